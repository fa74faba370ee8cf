/*
 * Shows a small treemap in a desktop window and prints each press event; Fruit's 0 is raised to
 * its children's sum.
 */
package github.eekidu.sftreemap

import androidx.compose.ui.window.singleWindowApplication

/** 示例：在窗口里显示 SfTreeMap，打印每次按下 */
fun main() {
  val fruit = Data(0.0, "Fruit", listOf(Data(3.0, "Apple"), Data(2.0, "Pear")))
  val data = Data(0.0, children = listOf(fruit, Data(4.0, "Tea"), Data(2.0, "Milk")))
  singleWindowApplication(title = "SfTreeMap") { SfTreeMap(data, onNodePress = PressLog(::println)) }
}
