/*
 * Maps each provider service to its API base URL and to the web pages for signing in, managing API
 * keys, billing and model lists, plus two info texts. Every getter switches on the service and
 * starts from an empty string, so a null service, CUSTOM where no page exists, or a constant
 * without a case returns "" instead of throwing. getBaseUrl feeds AIApiClient when it builds its
 * Retrofit instance, and the info getters return the text StringTable gives for a key rather than
 * the key itself.
 */
package org.renvaren.app.lib.common.ai;

//------------------------------------------------------------------------------
public class AIUrls {
    /**
     * Base URLs end in "/" because Retrofit requires it and resolves each endpoint's relative path
     * beneath it, so any extra path segments in a base URL are inherited by every request.
     */
    private static final String OPENAI_BASE_URL = "https://api.openai.com/v1/";
    private static final String OPENAI_PLATFORM_WEBSITE = "https://platform.openai.com/";
    private static final String OPENAI_API_KEYS_WEBSITE = "https://platform.openai.com/api-keys";
    private static final String OPENAI_BILLING_WEBSITE = "https://platform.openai.com/account/billing/";
    private static final String OPENAI_MODELS_WEBSITE = "https://platform.openai.com/docs/models";
    /**
     * The only public constant, so code outside this class can link to it directly; no getter here
     * returns it.
     */
    public static final String OPENAI_ASSISTANTS_WEBSITE = "https://platform.openai.com/assistants";
    private static final String ANTHROPIC_BASE_URL = "https://api.anthropic.com/v1/";
    private static final String ANTHROPIC_CONSOLE_WEBSITE = "https://console.anthropic.com/";
    private static final String ANTHROPIC_API_KEYS_WEBSITE = "https://console.anthropic.com/settings/keys";
    private static final String ANTHROPIC_BILLING_WEBSITE = "https://console.anthropic.com/settings/plans";
    private static final String ANTHROPIC_MODELS_WEBSITE = "https://docs.anthropic.com/en/docs/models-overview";
    private static final String FIREWORKS_BASE_URL = "https://api.fireworks.ai/inference/v1/";
    private static final String FIREWORKS_WEBSITE = "https://fireworks.ai/";
    private static final String FIREWORKS_API_KEYS_WEBSITE = "https://fireworks.ai/api-keys";
    private static final String FIREWORKS_BILLING_WEBSITE = "https://fireworks.ai/billing";
    private static final String FIREWORKS_MODELS_WEBSITE = "https://fireworks.ai/models";

    private static final String GEMINI_BASE_URL = "https://generativelanguage.googleapis.com/v1beta/openai/";
    private static final String GEMINI_WEBSITE = "https://ai.google.dev/";
    private static final String GEMINI_API_KEYS_WEBSITE = "https://ai.google.dev/gemini-api/docs/api-key";
    private static final String GEMINI_BILLING_WEBSITE = "https://ai.google.dev/gemini-api/docs/billing";
    private static final String GEMINI_MODELS_WEBSITE = "https://ai.google.dev/gemini-api/docs/models/gemini";
    private static final String GROQ_BASE_URL = "https://api.groq.com/openai/v1/";
    private static final String GROQ_CONSOLE_WEBSITE = "https://console.groq.com/";
    private static final String GROQ_API_KEYS_WEBSITE = "https://console.groq.com/keys";
    private static final String GROQ_BILLING_WEBSITE = "https://console.groq.com/settings/billing";
    private static final String GROQ_MODELS_WEBSITE = "https://console.groq.com/docs/models";
    /**
     * Shares its host with the base URL above but is used only as the sign-in page.
     */
    private static final String TOGETHER_BASE_URL = "https://api.together.xyz/v1/";
    private static final String TOGETHER_WEBSITE = "https://api.together.xyz/";
    private static final String TOGETHER_API_KEYS_WEBSITE = "https://api.together.xyz/settings/api-keys";
    private static final String TOGETHER_BILLING_WEBSITE = "https://api.together.xyz/settings/billing";
    private static final String TOGETHER_MODELS_WEBSITE = "https://docs.together.ai/docs/inference-models";
    private static final String XAI_BASE_URL = "https://api.x.ai/v1/";
    private static final String XAI_WEBSITE = "https://x.ai/api"; // The web page with links to all the pages for xAI (x.ai)
    private static final String XAI_API_KEYS_WEBSITE = "https://console.x.ai/"; // The console page for xAI (x.ai)
    private static final String XAI_BILLING_WEBSITE = "https://console.x.ai/"; // The console page for xAI (x.ai)
    private static final String XAI_MODELS_WEBSITE = "https://docs.x.ai/docs#models"; // The models section of the xAI (x.ai) docs

    /**
     * Gives the page for creating API keys; CUSTOM and null return "", which callers should read
     * as no page to show.
     */
    static public String getApiKeysWebsite(AIProviderService providerService) {
        // Starting from "" rather than null means this getter never returns null.
        String result = "";
        if (providerService != null) {
            // There is no default branch: a new enum constant compiles without a case here and
            // returns "", and the same holds for every switch below.
            switch (providerService) {
                case CUSTOM:
                    break;
                case OPENAI:
                    result = OPENAI_API_KEYS_WEBSITE;
                    break;
                case ANTHROPIC:
                    result = ANTHROPIC_API_KEYS_WEBSITE;
                    break;
                case FIREWORKS:
                    result = FIREWORKS_API_KEYS_WEBSITE;
                    break;
                case GEMINI:
                    result = GEMINI_API_KEYS_WEBSITE;
                    break;
                case GROQ:
                    result = GROQ_API_KEYS_WEBSITE;
                    break;
                case TOGETHER:
                    result = TOGETHER_API_KEYS_WEBSITE;
                    break;
                case XAI:
                    result = XAI_API_KEYS_WEBSITE;
                    break;
            }
        }
        return result;
    }

    /**
     * aiProvider must not be null, since its service is read first; every value returned goes
     * unchanged into Retrofit's builder, which rejects anything that is not an absolute URL ending
     * in "/".
     */
    static public String getBaseUrl(AIProvider aiProvider) {
        // Takes the whole provider rather than the service because only the provider object
        // carries the custom URL.
        AIProviderService providerService = aiProvider.getProviderService();
        // Unlike the website getters, this one can return null, through CUSTOM's stored URL.
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                // The custom URL is not checked or normalized here, so a value missing its
                // trailing "/" reaches Retrofit as is.
                case CUSTOM:
                    result = aiProvider.getCustomBaseUrl();
                    break;
                case OPENAI:
                    result = OPENAI_BASE_URL;
                    break;
                case ANTHROPIC:
                    result = ANTHROPIC_BASE_URL;
                    break;
                case FIREWORKS:
                    result = FIREWORKS_BASE_URL;
                    break;
                case GEMINI:
                    result = GEMINI_BASE_URL;
                    break;
                case GROQ:
                    result = GROQ_BASE_URL;
                    break;
                case TOGETHER:
                    result = TOGETHER_BASE_URL;
                    break;
                case XAI:
                    result = XAI_BASE_URL;
                    break;
            }
        }
        return result;
    }

    /**
     * Gives the billing page, with "" for CUSTOM and null.
     */
    static public String getBillingWebsite(AIProviderService providerService) {
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                case CUSTOM:
                    break;
                case OPENAI:
                    result = OPENAI_BILLING_WEBSITE;
                    break;
                case ANTHROPIC:
                    result = ANTHROPIC_BILLING_WEBSITE;
                    break;
                case FIREWORKS:
                    result = FIREWORKS_BILLING_WEBSITE;
                    break;
                case GEMINI:
                    result = GEMINI_BILLING_WEBSITE;
                    break;
                case GROQ:
                    result = GROQ_BILLING_WEBSITE;
                    break;
                case TOGETHER:
                    result = TOGETHER_BILLING_WEBSITE;
                    break;
                case XAI:
                    result = XAI_BILLING_WEBSITE;
                    break;
            }
        }
        return result;
    }

    /**
     * Gives the page listing the service's models; CUSTOM and null return "", and nothing links
     * these pages to the ids in AIModels, so the two are kept current separately.
     */
    static public String getModelsWebsite(AIProviderService providerService) {
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                case CUSTOM:
                    break;
                case OPENAI:
                    result = OPENAI_MODELS_WEBSITE;
                    break;
                case ANTHROPIC:
                    result = ANTHROPIC_MODELS_WEBSITE;
                    break;
                case FIREWORKS:
                    result = FIREWORKS_MODELS_WEBSITE;
                    break;
                case GEMINI:
                    result = GEMINI_MODELS_WEBSITE;
                    break;
                case GROQ:
                    result = GROQ_MODELS_WEBSITE;
                    break;
                case TOGETHER:
                    result = TOGETHER_MODELS_WEBSITE;
                    break;
                case XAI:
                    result = XAI_MODELS_WEBSITE;
                    break;
            }
        }
        return result;
    }

    /**
     * The strings here are keys passed to StringTable.INSTANCE.getString, and its result is
     * returned, not the key itself. CUSTOM and null both pass "". Renaming a key changes what is
     * looked up.
     */
    static public String getProviderModelInfo(AIProviderService providerService) {
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                case CUSTOM:
                    break;
                case OPENAI:
                    // Key names are written out per service rather than built from getText, and
                    // several differ from the text code, so renaming an enum constant does not
                    // change the key it looks up.
                    result = "AI_Provider_OpenAI_Model_Info";
                    break;
                case ANTHROPIC:
                    result = "AI_Provider_Anthropic_Model_Info";
                    break;
                case FIREWORKS:
                    result = "AI_Provider_Fireworks_AI_Model_Info";
                    break;
                case GEMINI:
                    result = "AI_Provider_Google_Gemini_Model_Info";
                    break;
                case GROQ:
                    result = "AI_Provider_Groq_Model_Info";
                    break;
                case TOGETHER:
                    result = "AI_Provider_Together_AI_Model_Info";
                    break;
                case XAI:
                    result = "AI_Provider_xAI_Model_Info";
                    break;
            }
        }
        return StringTable.INSTANCE.getString(result);
    }

    /**
     * Unlike getProviderModelInfo, CUSTOM has its own key here, so only a null service sends "" to
     * StringTable.INSTANCE.getString; the text found for the key is returned, not the key.
     */
    static public String getProviderServiceInfo(AIProviderService providerService) {
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                case CUSTOM:
                    result = "AI_Provider_Custom_Provider_Info";
                    break;
                case OPENAI:
                    result = "AI_Provider_OpenAI_Info";
                    break;
                case ANTHROPIC:
                    result = "AI_Provider_Anthropic_Info";
                    break;
                case FIREWORKS:
                    result = "AI_Provider_Fireworks_AI_Info";
                    break;
                case GEMINI:
                    result = "AI_Provider_Google_Gemini_Info";
                    break;
                case GROQ:
                    result = "AI_Provider_Groq_Info";
                    break;
                case TOGETHER:
                    result = "AI_Provider_Together_AI_Info";
                    break;
                case XAI:
                    result = "AI_Provider_xAI_Info";
                    break;
            }
        }
        return StringTable.INSTANCE.getString(result);
    }

    /**
     * Gives the page a user opens to sign in, which is a console page for some services and the
     * main site for others.
     */
    static public String getSignInWebsite(AIProviderService providerService) {
        String result = "";
        if (providerService != null) {
            switch (providerService) {
                // CUSTOM has no fixed site, so it returns "" like the other page getters.
                case CUSTOM:
                    break;
                case OPENAI:
                    result = OPENAI_PLATFORM_WEBSITE;
                    break;
                case ANTHROPIC:
                    result = ANTHROPIC_CONSOLE_WEBSITE;
                    break;
                case FIREWORKS:
                    result = FIREWORKS_WEBSITE;
                    break;
                case GEMINI:
                    result = GEMINI_WEBSITE;
                    break;
                case GROQ:
                    result = GROQ_CONSOLE_WEBSITE;
                    break;
                case TOGETHER:
                    result = TOGETHER_WEBSITE;
                    break;
                case XAI:
                    result = XAI_WEBSITE;
                    break;
            }
        }
        return result;
    }
}
//------------------------------------------------------------------------------
