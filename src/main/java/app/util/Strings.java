package app.util;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    /** Joins the three parts in order. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
