package util;

public class StringUtils2 {

    /**
     * One character, since callers step over a found separator with pos++.
     */
    public static final String LINE_SEPARATOR = "\n";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
