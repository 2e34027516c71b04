package logging;

import android.util.Log;

import util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class LogFormatter {

    /**
     * Tag names may not be more than 23 characters.
     *
     * @param tag The tag that will be used in logcat
     * @return The sanitized version of the tag
     */
    static String sanitizeTag(String tag) {
        // An empty tag falls back to a fixed default, so a log line always carries a tag.
        if (StringUtils2.isEmpty(tag)) {
            return "Zendesk";
        }
        // Longer tags keep only their first 23 characters; a 30-character tag loses its last 7.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    /**
     * Splits the text at line separators and wraps each line to at most lineSize characters.
     */
    static List<String> wrapText(String text, int lineSize) {
        final List<String> lines = new ArrayList<>();

        // A lineSize below 1 turns wrapping off, and the whole text comes back as one line.
        if (lineSize < 1) {
            if (!StringUtils2.isNotEmpty(text)) {
                lines.add("");
            } else {
                lines.add(text);
            }
            return lines;
        }

        // Empty text still yields one empty line, so callers never receive an empty list.
        if (!StringUtils2.isNotEmpty(text)) {
            lines.add("");
            return lines;
        }

        // Text shorter than lineSize is returned unsplit, even when it contains line separators.
        if (text.length() < lineSize) {
            lines.add(text);
            return lines;
        }

        int pos = 0;
        int length = text.length();

        while (pos < length) {

            // Find the next line separator; without one, the rest of the text is a single line.
            int newlinePos = text.indexOf(StringUtils2.LINE_SEPARATOR, pos);
            if (newlinePos == -1) {
                newlinePos = length;
            }

            // For each newline chunk, we have to wrap the line to the correct number of columns.
            do {
                // A chunk ends at the separator or after lineSize characters; lineSize 4 over
                // "abcdefghij" gives "abcd", "efgh", "ij".
                int endPos = Math.min(newlinePos, pos + lineSize);
                String subStr = text.substring(pos, endPos);
                lines.add(subStr);
                pos = endPos;
            }
            while (pos < newlinePos);

            // Once we have the substring that ends with a newline char, we move the cursor to the next char.
            pos++;
        }
        return lines;
    }

    /**
     * Unknown levels map to 'I', the same as INFO.
     */
    static char logLevelToChar(int level) {
        switch (level) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            case Log.ASSERT:
                return 'A';
            default:
                return 'I';
        }
    }
}
