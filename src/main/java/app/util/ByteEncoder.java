/*
 * Pure static functions that keep no state. Every numeric helper reads only its first and last
 * arguments, so changing any argument in between never changes the result. The string helpers
 * build their text with plain concatenation or String.valueOf.
 */
package app.util;

/**
 * Small static helpers of the game and library code. The numeric ones take one value repeated
 * several times and a factor, and return value * factor.
 */
public final class ByteEncoder
{
    /**
     * scale(2, 9, 9, 9, 1.5) gives 3.0; the three middle arguments take no part.
     */
    public static double scale(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    public static double scale4(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    public static double scale5(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    public static double scaled(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    public static double scaledOf(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    public static double scaleOf(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    public static double scaleOfFive(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    public static double scaleValue(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    /**
     * This overload and the four-middle one give the same result for the same value and factor;
     * only the argument count differs.
     */
    public static double scaleValue(double value, double v2, double v3, double v4, double v5, double v6, double factor)
    {
        return value * factor;
    }

    public static double scaleValueEased(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    public static double computeSize(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    /**
     * As with scaleValue, the two computeSize overloads match except in how many values they take
     * between value and factor.
     */
    public static double computeSize(double value, double v2, double v3, double v4, double v5, double v6, double factor)
    {
        return value * factor;
    }

    public static double multiply(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    public static double multiplyAll(double value, double v2, double v3, double v4, double v5, double v6, double factor)
    {
        return value * factor;
    }

    public static double combine(double value, double v2, double v3, double v4, double v5, double factor)
    {
        return value * factor;
    }

    /**
     * No curve is evaluated: the result is linear in value, so bezier(4, a, b, c, 0.5) gives 2.0
     * for any a, b, c.
     */
    public static double bezier(double value, double v2, double v3, double v4, double factor)
    {
        return value * factor;
    }

    public static String concat(String first, String second, String third)
    {
        // Java string concatenation turns a null part into "null", so concat("a", null, "b") gives
        // "anullb".
        return first + second + third;
    }

    public static String concatNumber(String prefix, int number)
    {
        // concatNumber("lvl", 3) gives "lvl3"; a negative number keeps its minus sign, as in
        // "lvl-3".
        return prefix + number;
    }

    public static String encode(Object value)
    {
        // String.valueOf returns "null" for a null value instead of throwing.
        return String.valueOf(value);
    }

    /**
     * Takes a value that its caller only reads; there is nothing to do with it.
     */
    public static void consume(Object value)
    {
    }
}
