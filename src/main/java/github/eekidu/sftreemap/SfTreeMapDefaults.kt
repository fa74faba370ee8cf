/*
 * Holds the default look of a tree map cell: a margin, a green fill, zero corner radius, and an
 * Item composable that fills its slot with that colour and centres the node's title on one line.
 * Item reads the slot's measured size through BoxWithConstraints to pick a font size, and text
 * that does not fit is cut with an ellipsis.
 */
package github.eekidu.sftreemap

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import github.eekidu.sftreemap.model.Node

import kotlin.math.min

object SfTreeMapDefaults {
  /** Item 之间的间距 */
  val ItemMargin = 1.dp

  /** Item 的默认背景 */
  val ItemColor: Color = Color(0xFF6B9B48)

  /** 圆角半径，没有圆角 */
  val RoundCorner = 0.dp

  /**
   * 默认的 TreeMap Item Widget
   * @param node TreeMap 的节点对象
   */
  @SuppressLint("NotConstructor", "UnusedBoxWithConstraintsScope")
  @Composable
  fun Item(node: Node, color: Color = ItemColor) {
    BoxWithConstraints(
      modifier = Modifier.fillMaxSize().background(color),
      contentAlignment = Alignment.Center,
    ) {
      // 按盒子较短边缩放字号（占 18%），限制在 8..16 之间，避免过小/过大
      val shrinkFont: Float = min(maxWidth.value * 0.18f, maxHeight.value * 0.18f).coerceIn(8f, 16f)

      // Worked font sizes: a 40 by 100 dp box gives 7.2, raised to 8 sp; a 60 by 200 dp box gives
      // 10.8 sp; a box whose short side is over about 89 dp is capped at 16 sp.
      BasicText(
        text = node.title,
        modifier = Modifier.padding(2.dp),
        style =
          TextStyle(
            color = Color.White,
            fontSize = shrinkFont.sp,
            textAlign = TextAlign.Center,
          ),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        minLines = 1,
      )
    }
  }
}
