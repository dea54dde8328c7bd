/*
 * Lists the ways an API key can be placed in request headers, each paired with a lowercase text
 * code. The code is what gets stored in a provider's feature map, and fromString turns it back
 * into a constant through a table filled once when the enum loads.
 */
package org.renvaren.app.lib.common.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

//------------------------------------------------------------------------------
public enum AIAuthHeaderType {
    NONE                        ("none"),
    AUTHORIZATION_BEARER        ("authorization-bearer"),
    API_KEY                     ("api-key"),
    X_API_KEY                   ("x-api-key");

    private final String mText;
    AIAuthHeaderType(final String text) { this.mText = text; }
    public String getText() { return this.mText; }

    // To go from String to enum: type = AIAuthHeaderType.fromString("api-key");
    private static final Map<String, AIAuthHeaderType> mLookup = new HashMap<>();
    static {
        for (AIAuthHeaderType type : EnumSet.allOf(AIAuthHeaderType.class))
            mLookup.put(type.getText(), type);
    }
    /**
     * Matching is exact and case-sensitive, so null or any unknown code gives null.
     */
    public static AIAuthHeaderType fromString(String text) {
        return (text != null) ? mLookup.get(text) : null;
    }
}
//------------------------------------------------------------------------------
