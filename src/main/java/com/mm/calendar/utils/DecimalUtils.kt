package com.mm.calendar.utils

import java.math.BigDecimal

object DecimalUtils {

    // Divides x by y, truncating the result to two decimal places
    @JvmStatic
    fun divide2(x: Double, y: Double): Double {
        // A zero y throws ArithmeticException; ROUND_DOWN gives -10/3 = -3.33, not -3.34.
        return BigDecimal.valueOf(x).divide(BigDecimal.valueOf(y), 2, BigDecimal.ROUND_DOWN).toDouble()
    }
}
