package bhv.and.test.bonbon.util;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern DIACRITIC_MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * Null-safe: a null string counts as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Drops the accents so that matching ignores them, e.g. "Đường Lê Lợi" becomes "Duong Le Loi".
     * The letters đ and Đ are not built from a combining mark, so they are mapped on their own.
     */
    public static String removeDiacritic(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        return DIACRITIC_MARKS.matcher(normalized).replaceAll("")
                .replace('đ', 'd')
                .replace('Đ', 'D');
    }

    /**
     * Removes every whitespace character, including those inside the text: "0912 345 678"
     * becomes "0912345678".
     */
    public static String removeAllWhiteSpace(String text) {
        return text.replaceAll("\\s+", "");
    }

    /**
     * A hash that agrees with equalsIgnoreCase: texts equal ignoring case hash alike. Null gives 0.
     */
    public static int hashCodeIgnoreCase(String text) {
        if (text == null) return 0;
        int h = 0;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(text.charAt(i)));
        }
        return h;
    }
}
