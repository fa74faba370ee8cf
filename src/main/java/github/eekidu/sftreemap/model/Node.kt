/*
 * Holds one treemap node's value, tree links, custom data and the pixel rectangle that layout
 * writes.
 */
package github.eekidu.sftreemap.model

/** TreeMap 的节点 */
class Node(var value: Double) : Comparable<Node> {
  /** 节点携带的自定义数据 */
  var extObject: Any? = null
  var parent: Node? = null
  var depth = 0

  /** 在父节点中的索引 */
  var index = 0
  var children: List<Node>? = null

  /** 显示的标题 */
  val title: String
    get() = extObject?.toString() ?: ""

  /** 布局给出的矩形，单位 px */
  var x = 0f
  var y = 0f
  var width = 0f
  var height = 0f

  /** value 大的排在前面 */
  override fun compareTo(other: Node): Int = other.value.compareTo(value)
}
