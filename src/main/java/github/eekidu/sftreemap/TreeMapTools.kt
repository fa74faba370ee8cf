package github.eekidu.sftreemap

import kotlin.math.abs

/**
 * Tolerance is absolute 0.01, so values like 0.001 and 0.009 compare equal.
 */
object TreeMapTools {
  /** 判断 [d1] 和 [d2] 这两个 Double 是否相等*/
  fun equalsDouble(d1: Double, d2: Double): Boolean = abs(d1 - d2) < 0.01
}
