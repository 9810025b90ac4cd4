package com.jalderia.fabgui.lotctrl.server;

import java.util.regex.Pattern;

/**
 * The search patterns of the lot control windows: "*" or "%" stand for any text, "?" or "_" for one
 * character; matching ignores case. An empty pattern or "*" matches everything.
 */
public final class Wildcard {

    private Wildcard() {
    }

    public static boolean isAll(String pattern) {
        // The pattern is trimmed first, so "  *  " or an all-blank pattern also means match-all.
        return pattern == null || pattern.trim().length() == 0 || pattern.trim().equals("*") || pattern.trim().equals("%");
    }

    public static boolean matches(String pattern, String value) {
        if (isAll(pattern)) {
            return true;
        }
        if (value == null) {
            // A null value only matches a match-all pattern.
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.trim().toCharArray()) {
            if (c == '*' || c == '%') {
                regex.append(".*");
            } else if (c == '?' || c == '_') {
                regex.append('.');
            } else {
                // Each other character is quoted, so "." or "+" in a lot id match literally.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // The whole value must match, and DOTALL lets "*" span line breaks. Example: "ab*" matches
        // "ABC", but not "xabc".
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }
}
