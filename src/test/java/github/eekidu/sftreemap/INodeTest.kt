/*
 * Checks that toNode raises each parent value to at least its children's sum, sorts children by
 * descending value unless Data opts out, and links parent, index and depth.
 */
package github.eekidu.sftreemap

import github.eekidu.sftreemap.model.Node
import org.junit.Assert.assertEquals
import org.junit.Test

/** 调用方实现的 [INode] */
class Data(
  override val value: Double,
  override val obj: Any? = null,
  override val children: List<INode>? = null,
  private val sort: Boolean = true,
) : INode {
  /**
   * false keeps children in the given order.
   */
  override fun enableAutoSort() = sort
}

class INodeTest {
  @Test
  fun toNodeRaisesSortsAndLinks() {
    val unsorted = Data(10.0, "b", listOf(Data(4.0, "y", emptyList()), Data(5.0, "z")), false)
    val root = Data(5.0, "root", listOf(Data(1.0, "a", listOf(Data(3.0))), unsorted)).toNode()
    val (b, a) = root.children!!
    val (y, z) = b.children!!
    val leaf = a.children!!.single()
    // root 5 becomes 10 + 3, b keeps 10 because 4 + 5 is less, and a 1 becomes 3.
    assertEquals(listOf(13.0, 10.0, 3.0), listOf(root.value, b.value, a.value))
    assertEquals(listOf("root", "b", "a", "y", "z", ""), listOf(root, b, a, y, z, leaf).map { it.title })
    assertEquals(listOf(0, 1, 0, 1), listOf(b, a, y, z).map { it.index })
    assertEquals(listOf(0, 1, 2), listOf(root, a, leaf).map { it.depth })
    assertEquals(listOf(null, root, a), listOf(root, a, leaf).map { it.parent })
    assertEquals(listOf(emptyList<Node>(), null), listOf(y.children, z.children))
  }
}
