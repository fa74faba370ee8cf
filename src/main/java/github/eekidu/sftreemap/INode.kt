/*
 * Turns a user tree of weighted values into a Node tree: toNode starts transTree at depth 0 with
 * no parent, and transTree converts every child before finishing its parent. Children are sorted
 * unless enableAutoSort returns false, then numbered by their final position, and a parent's value
 * is raised to its children's total when it is smaller.
 */
package github.eekidu.sftreemap

import github.eekidu.sftreemap.model.Node

import java.util.ArrayList

interface INode {
    /** 节点的权重值 */
    val value: Double

    /** 节点携带的自定义数据 */
    val obj: Any?

    /** 子节点 */
    val children: List<INode>?

    /** 是否激活根据 value 自动排序 */
    fun enableAutoSort(): Boolean {
        return true
    }

    /** 将当前节点转成 [Node] */
    fun toNode(): Node {
        return transTree(this, null, 0)
    }

    /** 递归将 [INode] 转成 [Node] */
    fun transTree(node: INode, parent: Node?, depth: Int): Node {
        val newNode = Node(node.value)
        newNode.extObject = node.obj
        newNode.parent = parent
        newNode.depth = depth
        node.children?.also { children ->
            val newChildren = ArrayList<Node>(children.size)
            var sumValue = 0.0
            children.forEach {
                val newTreeNode = transTree(it, newNode, depth + 1)
                newChildren.add(newTreeNode)
                sumValue += newTreeNode.value
            }

            // 根据 value 排序
            if (node.enableAutoSort()) {
                newChildren.sort()
            }

            // 设置索引
            newChildren.forEachIndexed { index, child ->
                child.index = index
            }

            // 如果子节点的值的总和大于父节点的值，则使用子节点的和作为父节点的值
            if (newNode.value < sumValue) {
                // For example, a parent of 5 with children 3 and 4 becomes 7, while a parent of 10
                // keeps 10.
                newNode.value = sumValue
            }
            newNode.children = newChildren
        }
        return newNode
    }
}
