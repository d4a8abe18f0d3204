package helper;

/**
 * String building helpers.
 */
public class StringHelper {
    /**
     * A builder that starts with the given text.
     */
    public static StringBuilder prefix(String text) {
        return new StringBuilder(text);
    }
}
