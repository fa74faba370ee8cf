package github.eekidu.sftreemap

import github.eekidu.sftreemap.model.Node

/** 监听 TreeMap 节点的按下事件 */
interface OnNodePress {
    /**
     * 节点按下事件，用于获取按下的节点
     * @param node 获取按下的节点
     * @param x 按下的坐标
     * @param y 按下的坐标
     */
    fun onNodePressStart(node: Node?, x: Float, y: Float)

    /**
     * 节点点击事件，方便获取点击的节点
     * @param node 点击的节点
     * @param x 点击的坐标
     * @param y 点击的坐标
     */
    fun onNodePress(node: Node, x: Float, y: Float)

    /**
     * 节点按下抬起事件，方便获取按下的节点
     * @param node 抬起的节点
     * @param x 抬起的坐标
     * @param y 抬起的坐标
     */
    fun onPressEnd(node: Node?, x: Float, y: Float)
}
