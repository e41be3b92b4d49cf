/*
 * Joins a message and a value by concatenation; a null value appears as "null".
 */
package util;

/**
 * String helper of the data-binding mapper: joins a message and the value it reports.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String message, Object value) {
        return message + value;
    }
}
