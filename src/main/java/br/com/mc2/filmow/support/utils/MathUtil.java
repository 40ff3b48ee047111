/*
 * Halves a numeric string and rounds up to one decimal: "4.5" halves to 2.25, 22.5 rounds up to
 * 23, and the result is returned as "2.3".
 */
package br.com.mc2.filmow.support.utils;

public class MathUtil {
    public static String ceilNumber(String num) {
        Double d = Double.valueOf(num);
        Double result = Math.ceil((d / 2) * 10) / 10;
        return String.valueOf(result);
    }
}
