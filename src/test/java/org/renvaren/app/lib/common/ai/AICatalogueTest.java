/*
 * Pins the static catalogue lookups: per-service model lists in table order, display names, base
 * URLs, service web pages, and info texts drawn from the string table. Unknown input, CUSTOM and
 * null give an empty list, null or an empty string rather than an exception.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AICatalogueTest {
    @Test
    void modelsAreListedPerServiceInTableOrder() {
        assertEquals(List.of("gemini-1.5-pro", "gemini-1.5-flash", "gemini-2.0-flash-exp"),
                AIModels.getAvailableTextModels(AIProviderService.GEMINI));
        assertEquals(List.of(), AIModels.getAvailableTextModels(AIProviderService.CUSTOM));
        assertEquals("gpt-4o-mini", AIModels.getFirstAvailableTextModel(AIProviderService.OPENAI));
        // BaseAIManager.getTextModel falls back to this value, so for a CUSTOM provider with no
        // model set it yields null.
        assertNull(AIModels.getFirstAvailableTextModel(AIProviderService.CUSTOM));
        // The query "GPT-4O" and the returned name "GPT-4o" differ in case.
        assertEquals("GPT-4o", AIModels.getModelDisplayName("GPT-4O"));
        assertNull(AIModels.getModelDisplayName("unknown-model"));
        assertEquals(List.of("tts-1", "tts-1-hd"), AIModels.getAvailableTTSModels());
    }

    @Test
    void baseUrlsAndWebsites() {
        assertEquals("https://api.groq.com/openai/v1/", AIUrls.getBaseUrl(new AIProvider(AIProviderService.GROQ)));
        AIProvider custom = new AIProvider(AIProviderService.CUSTOM);
        custom.setCustomBaseUrl("http://localhost:8089/v1/");
        // A CUSTOM provider's base URL is the one set on it, returned unchanged.
        assertEquals("http://localhost:8089/v1/", AIUrls.getBaseUrl(custom));

        assertEquals("https://console.anthropic.com/settings/keys", AIUrls.getApiKeysWebsite(AIProviderService.ANTHROPIC));
        assertEquals("https://x.ai/api", AIUrls.getSignInWebsite(AIProviderService.XAI));
        assertEquals("https://console.x.ai/", AIUrls.getBillingWebsite(AIProviderService.XAI));
        assertEquals("https://fireworks.ai/models", AIUrls.getModelsWebsite(AIProviderService.FIREWORKS));
        assertEquals("", AIUrls.getSignInWebsite(AIProviderService.CUSTOM));
        assertEquals("", AIUrls.getModelsWebsite(null));
    }

    @Test
    void infoTextsComeFromTheStringTable() {
        // Every service, checked in turn, must have service info; the message argument names the
        // failing service.
        for (AIProviderService service : AIProviderService.values()) {
            assertFalse(AIUrls.getProviderServiceInfo(service).isEmpty(), service.getText());
            // CUSTOM is skipped because its model info is empty, as the assertion after the loop
            // shows.
            if (service != AIProviderService.CUSTOM)
                assertTrue(AIUrls.getProviderModelInfo(service).startsWith(service.getDisplayName()), service.getText());
        }
        assertEquals("", AIUrls.getProviderModelInfo(AIProviderService.CUSTOM));
        assertEquals("", AIUrls.getProviderServiceInfo(null));
    }
}
