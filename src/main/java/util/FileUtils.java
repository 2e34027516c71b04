/*
 * Derives a lowercased extension from a path, and formats byte counts with SI or binary prefixes.
 */
package util;

import java.util.Locale;

public class FileUtils {

    public static String getFileExtension(String path) {
        String ext = "";
        if (StringUtils2.isNotEmpty(path)) {
            int index = path.lastIndexOf(".");
            if (index != -1) {
                // The text after the last dot, so "a.tar.GZ" gives "gz".
                ext = path.substring(index + 1).toLowerCase(Locale.US).trim();
            }
        }
        return ext;
    }


    public static String formatFileSize(Long size, boolean si) {
        if (size == null || size < 0) {
            return "";
        }

        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        // Example: 1536 with binary units gives exp 1, so the result is "1.5 KiB".
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(unit, exp), pre);
    }
}
