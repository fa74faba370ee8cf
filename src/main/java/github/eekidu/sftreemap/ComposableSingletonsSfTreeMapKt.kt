package github.eekidu.sftreemap

import androidx.compose.runtime.Composable
import github.eekidu.sftreemap.model.Node

/**
 * 定义 Item 默认组合块（满足 SfTreeMap 的 @Composable (Node) -> Unit 签名）
 */
internal object ComposableSingletonsSfTreeMapKt {
  /**
   * Holds one shared lambda so the default item content is a single stable instance rather than a
   * new lambda on each composition.
   */
  internal val defaultItem: @Composable (Node) -> Unit = { node ->
    SfTreeMapDefaults.Item(node)
  }
}
