/*
 * Runs SfTreeMap under a compose test rule on a 240 by 100 tree that has blank space and a zero
 * leaf. The tests check item bounds with margins, the default item's text, and the order and
 * targets of press callbacks, which PressLog writes one line each.
 */
package github.eekidu.sftreemap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import github.eekidu.sftreemap.model.Node
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** Logs each callback as one line */
class PressLog(val out: (String) -> Unit) : OnNodePress {
  override fun onNodePressStart(node: Node?, x: Float, y: Float) = out("start ${node?.title} $x $y")
  override fun onNodePress(node: Node, x: Float, y: Float) = out("press ${node.title} $x $y")
  override fun onPressEnd(node: Node?, x: Float, y: Float) = out("end ${node?.title} $x $y")
}

class SfTreeMapTest {
  @get:Rule
  val rule = createComposeRule()

  /** In 240 x 100: 6 gets the left 120, the 2s stack in the next 80, 40 stays blank, 0 gets none */
  private val data = Data(12.0, children = listOf(Data(2.0, "2a"), Data(6.0, "6"), Data(2.0, "2b"), Data(0.0, "0")))

  /**
   * Each item is an empty Box tagged with its title, so bounds and existence are looked up by tag.
   */
  private fun show(itemMargin: Dp = 0.dp, onNodePress: OnNodePress? = null) = rule.setContent {
    SfTreeMap(data, Modifier.size(240.dp, 100.dp), itemMargin, onNodePress = onNodePress) { Box(Modifier.testTag(it.title)) }
  }

  private fun assertBounds(tag: String, left: Int, top: Int, right: Int, bottom: Int) =
    assertEquals(DpRect(left.dp, top.dp, right.dp, bottom.dp), rule.onNodeWithTag(tag).getBoundsInRoot())

  @Test
  fun defaultItemShowsTitle() {
    // A root with no children fills the whole area with the default title item.
    rule.setContent { SfTreeMap(Data(1.0, "a")) }
    rule.onNodeWithText("a").assertIsDisplayed()
  }

  @Test
  fun squarifiedRowsInsetByMargin() {
    show(itemMargin = 10.dp)
    // The rectangle 0..120 by 0..100, minus half of the 10 margin on each side.
    assertBounds("6", 5, 5, 115, 95)
    // 2a and 2b share the 80-wide column starting at 120, 50 high each, inset by 5.
    assertBounds("2a", 125, 5, 195, 45)
    assertBounds("2b", 125, 55, 195, 95)
    // A zero value produces no child at all.
    rule.onNodeWithTag("0").assertDoesNotExist()
  }

  @Test
  fun pressReportsLeafUnderPointer() {
    val log = mutableListOf<String>()
    show(onNodePress = PressLog { log += it })
    rule.onRoot().performTouchInput {
      // The centre of 6, then the blank strip right of x 200, then a drag from 2a down into 2b.
      click(Offset(60f, 50f))
      click(Offset(220f, 50f))
      down(Offset(160f, 25f))
      moveTo(Offset(160f, 75f))
      up()
    }
    // Blank space gives no press but still an end with null, and the drag reports 2b, the leaf
    // under the lift.
    val events = "start 6 60.0 50.0,press 6 60.0 50.0,end 6 60.0 50.0,start null 220.0 50.0,end null 220.0 50.0," +
      "start 2a 160.0 25.0,press 2b 160.0 75.0,end 2b 160.0 75.0"
    assertEquals(events, log.joinToString(","))
  }
}
