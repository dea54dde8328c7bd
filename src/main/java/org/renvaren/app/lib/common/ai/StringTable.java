/*
 * Loads the "strings" resource bundle once into a shared instance. Lookups turn a missing key into
 * an empty string rather than the MissingResourceException that ResourceBundle.getString throws.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ResourceBundle;

//------------------------------------------------------------------------------
/**
 * The string table in src/main/resources/strings.properties. A key it lacks gives "".
 */
public class StringTable {
    public static final StringTable INSTANCE = new StringTable();
    private final ResourceBundle mStrings = ResourceBundle.getBundle("strings");

    public String getString(String key) {
        return mStrings.containsKey(key) ? mStrings.getString(key) : "";
    }
}
//------------------------------------------------------------------------------
