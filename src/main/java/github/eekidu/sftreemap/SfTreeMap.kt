/*
 * Draws a treemap. The INode tree becomes a Node tree, and each nonzero leaf gets one child
 * composable. At measure time the available size is written into the root, squarify lays the tree
 * out, and each child is placed on its leaf's rectangle. Node x, y, width and height are shared
 * state: squarify writes them, and the press handler reads them to find the leaf under the
 * pointer.
 */
package github.eekidu.sftreemap

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import github.eekidu.sftreemap.model.Node

import kotlin.math.roundToInt

/**
 * TreeMap 控件：按 squarified 算法把 [data] 铺满自身，每个叶子节点画一个 [item]
 */
@Composable
fun SfTreeMap(
  data: INode,
  modifier: Modifier = Modifier,
  itemMargin: Dp = SfTreeMapDefaults.ItemMargin,
  roundCorner: Dp = SfTreeMapDefaults.RoundCorner,
  onNodePress: OnNodePress? = null,
  item: @Composable (Node) -> Unit = ComposableSingletonsSfTreeMapKt.defaultItem,
) {
  val root = remember(data) { data.toNode() }
  val leaves = remember(root) { leaves(root) }
  // Each gesture reports start on down and waits until that same pointer lifts. It then reports
  // the leaf under the up position, which can differ from the leaf that was pressed.
  val press = if (onNodePress == null) Modifier else Modifier.pointerInput(leaves, onNodePress) {
    // Half-open bounds give a point on a shared edge to one leaf only, and the margin around an
    // item still counts as part of that item.
    fun hit(p: Offset) = leaves.firstOrNull { p.x >= it.x && p.y >= it.y && p.x < it.x + it.width && p.y < it.y + it.height }
    awaitEachGesture {
      val down = awaitFirstDown()
      onNodePress.onNodePressStart(hit(down.position), down.position.x, down.position.y)
      var up = down
      while (up.pressed) up = awaitPointerEvent().changes.first { it.id == down.id }
      val (x, y) = up.position
      val node = hit(up.position)
      // Press fires only over a leaf, while end always fires, with null over blank space.
      node?.also { onNodePress.onNodePress(it, x, y) }
      onNodePress.onPressEnd(node, x, y)
    }
  }
  Layout(
    content = {
      leaves.forEach {
        // Half the margin on each side leaves a full itemMargin between neighbours.
        Box(Modifier.padding(itemMargin / 2).clip(RoundedCornerShape(roundCorner)), propagateMinConstraints = true) { item(it) }
      }
    },
    modifier = modifier.then(press),
  ) { measurables, constraints ->
    root.width = constraints.maxWidth.toFloat()
    root.height = constraints.maxHeight.toFloat()
    // A zero area skips layout, because scale would be 0 and the row thickness would divide by it.
    if (root.width * root.height > 0f) squarify(root)
    // Children were emitted in leaves order, so zip pairs each one with its own leaf.
    val placeables = measurables.zip(leaves) { measurable, node ->
      val left = node.x.roundToInt()
      val top = node.y.roundToInt()
      // Rounding both edges and then subtracting makes neighbours meet exactly: x 119.6 with width
      // 80 gives left 120 and width 200 − 120 = 80.
      measurable.measure(Constraints.fixed((node.x + node.width).roundToInt() - left, (node.y + node.height).roundToInt() - top))
    }
    layout(constraints.maxWidth, constraints.maxHeight) {
      placeables.forEachIndexed { i, placeable -> placeable.place(leaves[i].x.roundToInt(), leaves[i].y.roundToInt()) }
    }
  }
}

/** 要画的叶子节点，值为 0 的节点没有面积 */
private fun leaves(node: Node): List<Node> = when {
  // A zero value drops the whole subtree.
  TreeMapTools.equalsDouble(node.value, 0.0) -> emptyList()
  node.children.isNullOrEmpty() -> listOf(node)
  else -> node.children!!.flatMap(::leaves)
}

/** 在 [node] 的矩形里按行排下子节点，子节点面积占 value / node.value */
private fun squarify(node: Node) {
  val children = node.children?.filterNot { TreeMapTools.equalsDouble(it.value, 0.0) } ?: return
  // scale is px² per unit of value, so 240 × 100 with value 12 gives 2000; if the children sum to
  // less than node.value, the rest stays blank.
  val scale = node.width * node.height / node.value
  var x = node.x
  var y = node.y
  var w = node.width
  var h = node.height
  var i = 0
  while (i < children.size) {
    // 行沿较短的一边排，只要最差长宽比不变差就继续加入
    val side = minOf(w, h)
    val k = side * side / scale
    var end = i + 1
    // The row grows while its worst ratio does not rise. With side 100 and k 5, [6] scores 1.2 and
    // [6, 2] scores 6.4, so 6 stands alone.
    while (end < children.size && worst(children.subList(i, end + 1), k) <= worst(children.subList(i, end), k)) end++
    val row = children.subList(i, end)
    // The row spans the short side, and thick is its depth: 6 × 2000 / 100 = 120.
    val thick = (row.sumOf { it.value } * scale / side).toFloat()
    var pos = 0f
    row.forEach {
      val len = (it.value * scale).toFloat() / thick
      // A wide or square rectangle gets a column at its left edge; a tall one gets a row along its
      // top.
      if (w >= h) {
        it.x = x; it.y = y + pos; it.width = thick; it.height = len
      } else {
        it.x = x + pos; it.y = y; it.width = len; it.height = thick
      }
      pos += len
      squarify(it)
    }
    // The finished row is cut off the free rectangle.
    if (w >= h) { x += thick; w -= thick } else { y += thick; h -= thick }
    i = end
  }
}

/** 一行中最差的长宽比，[k] 为短边的平方 / scale */
private fun worst(row: List<Node>, k: Double): Double {
  val sum = row.sumOf { it.value }
  // Each tile's length over thickness is k × value / sum², so the extremes are the largest tile's
  // ratio and the inverse of the smallest tile's.
  return maxOf(k * row.maxOf { it.value } / (sum * sum), sum * sum / (k * row.minOf { it.value }))
}
