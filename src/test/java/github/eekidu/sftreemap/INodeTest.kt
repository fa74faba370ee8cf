package github.eekidu.sftreemap

import github.eekidu.sftreemap.model.Node
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** 调用方实现的 [INode] */
class Data(
  override val value: Double,
  override val obj: Any? = null,
  override val children: List<INode>? = null,
  private val sort: Boolean = true,
) : INode {
  override fun enableAutoSort() = sort
}

class INodeTest {
  @Test
  fun toNodeRaisesSortsAndLinks() {
    val root = Data(5.0, "root", listOf(Data(3.0, "a", emptyList()), Data(1.0, "b", listOf(Data(4.0))))).toNode()
    assertEquals(7.0, root.value, 0.0)
    val (b, a) = root.children!!
    assertEquals(listOf("b", "a", "root"), listOf(b.title, a.title, root.title))
    assertEquals(listOf(0, 1), listOf(b.index, a.index))
    assertEquals(4.0, b.value, 0.0)
    assertSame(root, a.parent)
    assertEquals(1, a.depth)
    assertEquals(emptyList<Node>(), a.children)
    val leaf = b.children!!.single()
    assertEquals(listOf(2, null), listOf(leaf.depth, leaf.children))
    assertEquals("", leaf.title)
    assertNull(root.parent)
  }

  @Test
  fun parentNeverLoweredAndSortCanBeOff() {
    val root = Data(10.0, children = listOf(Data(3.0, "a"), Data(4.0, "b")), sort = false).toNode()
    assertEquals(10.0, root.value, 0.0)
    assertEquals(listOf("a", "b"), root.children!!.map { it.title })
  }
}
