/*
 * Argument checks; checkNotEmpty throws IllegalArgumentException for a null or zero-length string.
 */
package support;

public final class Preconditions {
    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
