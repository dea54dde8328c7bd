/*
 * Names the supported AI services, each with a lowercase text code used in stored settings and in
 * the model table, and a display name for the interface. fromString maps a stored code back to its
 * constant through a table built once at class load; CUSTOM is the one service whose base URL
 * comes from the user's settings.
 */
package org.renvaren.app.lib.common.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

//------------------------------------------------------------------------------
public enum AIProviderService {
    OPENAI                        ("openai", "OpenAI"),
    ANTHROPIC                     ("anthropic", "Anthropic Claude"),
    FIREWORKS                     ("fireworks", "Fireworks AI"),
    GEMINI                        ("gemini", "Google Gemini"),
    GROQ                          ("groq", "Groq"),
    TOGETHER                      ("together", "Together AI"),
    XAI                           ("xai", "xAI Grok"),
    CUSTOM                        ("custom", "Custom Provider");

    private final String mText;
    private final String mDisplayName;

    AIProviderService(final String text, final String displayName) {
        this.mText = text;
        this.mDisplayName = displayName;
    }
    public String getText() {
        return this.mText;
    }
    public String getDisplayName() {
        return this.mDisplayName;
    }

    // To go from String to enum: service = AIProviderService.fromString("openai");
    private static final Map<String, AIProviderService> mLookup = new HashMap<>();
    static {
        for (AIProviderService service : EnumSet.allOf(AIProviderService.class))
            mLookup.put(service.getText(), service);
    }
    /**
     * Lookup is exact and case-sensitive, unlike AIModels, which compares these codes ignoring
     * case; null or unknown text gives null.
     */
    public static AIProviderService fromString(String text) {
        return (text != null) ? mLookup.get(text) : null;
    }
}
//------------------------------------------------------------------------------
