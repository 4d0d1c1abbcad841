/*
 * Formats a double with exactly one decimal digit, e.g. 2 gives "2.0".
 */
package com.ralvivex.huita.util2;

import java.text.DecimalFormat;

public class NumberFormats {

    public static String formatOneDecimal(double x) {
        return new DecimalFormat("0.0").format(x);
    }
}
