package github.eekidu.sftreemap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SfTreeMapTest {
  @get:Rule
  val rule = createComposeRule()

  private fun show(data: INode, itemMargin: Dp = 0.dp) = rule.setContent {
    SfTreeMap(data, Modifier.size(200.dp, 100.dp), itemMargin) { Box(Modifier.testTag(it.title)) }
  }

  private fun assertBounds(tag: String, left: Int, top: Int, right: Int, bottom: Int) =
    assertEquals(DpRect(left.dp, top.dp, right.dp, bottom.dp), rule.onNodeWithTag(tag).getBoundsInRoot())

  @Test
  fun defaultItemShowsTitles() {
    rule.setContent { SfTreeMap(Data(0.0, children = listOf(Data(3.0, "a"), Data(1.0, "b")))) }
    rule.onNodeWithText("a").assertIsDisplayed()
    rule.onNodeWithText("b").assertIsDisplayed()
  }

  @Test
  fun squarifiedRows() {
    show(Data(0.0, children = listOf(Data(2.0, "2a"), Data(6.0, "6"), Data(2.0, "2b"))))
    assertBounds("6", 0, 0, 120, 100)
    assertBounds("2a", 120, 0, 200, 50)
    assertBounds("2b", 120, 50, 200, 100)
  }

  @Test
  fun surplusBlankZeroHiddenMarginInset() {
    show(Data(10.0, children = listOf(Data(5.0, "5"), Data(0.0, "0"))), itemMargin = 10.dp)
    assertBounds("5", 5, 5, 95, 95)
    rule.onNodeWithTag("0").assertDoesNotExist()
  }
}
