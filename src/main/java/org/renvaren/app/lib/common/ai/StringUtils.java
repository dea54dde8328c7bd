package org.renvaren.app.lib.common.ai;

//------------------------------------------------------------------------------
public class StringUtils {
    /**
     * True when the string is null or empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
    /**
     * True when the string holds at least one character.
     */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
//------------------------------------------------------------------------------
