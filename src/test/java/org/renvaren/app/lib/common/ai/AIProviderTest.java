/*
 * Checks AIProvider and its helpers: auth headers built from the key and header type,
 * copy-constructor equality, exact and case-sensitive enum lookups, AIProviders ordering and
 * de-duplication, and the per-object Retrofit cache in AIApiClient.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AIProviderTest {
    @Test
    void authHeadersFollowTheHeaderType() {
        AIProvider provider = new AIProvider(AIProviderService.OPENAI);
        provider.setApiKey("sk-1");
        // A fresh provider uses the bearer form by default.
        assertEquals(Map.of("Authorization", "Bearer sk-1"), provider.getAuthHeaders());
        provider.setAuthHeaderType(AIAuthHeaderType.API_KEY);
        assertEquals(Map.of("api-key", "sk-1"), provider.getAuthHeaders());
        provider.setAuthHeaderType(AIAuthHeaderType.X_API_KEY);
        assertEquals(Map.of("x-api-key", "sk-1"), provider.getAuthHeaders());
        provider.setAuthHeaderType(AIAuthHeaderType.NONE);
        // NONE gives an empty map, so no auth header is sent.
        assertEquals(Map.of(), provider.getAuthHeaders());
    }

    @Test
    void aCopyIsEqualUntilItsAssistantIdChanges() {
        AIProvider provider = new AIProvider(AIProviderService.OPENAI);
        provider.setAssistantId("asst_1");
        // The copy starts equal. Changing its assistant id makes the two unequal and leaves the
        // original's id untouched, so equality takes in the assistant id.
        AIProvider copy = new AIProvider(provider);
        assertEquals(provider, copy);
        copy.setAssistantId("asst_2");
        assertNotEquals(provider, copy);
        assertEquals("asst_1", provider.getAssistantId());
    }

    @Test
    void fromStringIsExactAndCaseSensitive() {
        assertEquals(AIAuthHeaderType.X_API_KEY, AIAuthHeaderType.fromString("x-api-key"));
        // fromString matches the exact text only, and a different spelling or case gives null
        // rather than an exception.
        assertNull(AIAuthHeaderType.fromString("API-KEY"));
        assertEquals(AIProviderService.OPENAI, AIProviderService.fromString("openai"));
        assertNull(AIProviderService.fromString("OpenAI"));
    }

    @Test
    void providerListKeepsOneEntryPerServiceInPriorityOrder() {
        AIProviders providers = new AIProviders();
        AIProvider openAI = providers.addIfNotAlready(AIProviderService.OPENAI);
        AIProvider groq = providers.addIfNotAlready(AIProviderService.GROQ);
        AIProvider xai = providers.addIfNotAlready(AIProviderService.XAI);
        AIProvider gemini = providers.addIfNotAlready(AIProviderService.GEMINI);
        // Adding a service already present returns the existing instance and adds nothing, so the
        // size stays 4.
        assertSame(openAI, providers.addIfNotAlready(AIProviderService.OPENAI));
        assertEquals(4, providers.size());

        openAI.setEnabled(false);
        // The disabled first entry is skipped and the next enabled one is returned.
        assertSame(groq, providers.getFirstEnabledProvider());

        // The target index is a gap before the item now at that index. Moving index 0 to 2 puts
        // openAI just before xai, at index 1. The next move, 2 to 0, puts xai first.
        providers.reorder(0, 2);
        assertEquals(List.of(groq, openAI, xai, gemini), providers);
        providers.reorder(2, 0);
        assertEquals(List.of(xai, groq, openAI, gemini), providers);

        // Removal is by service, and the others keep their order.
        providers.remove(AIProviderService.GROQ);
        assertEquals(List.of(xai, openAI, gemini), providers);
    }

    @Test
    void retrofitIsReusedOnlyForTheSameProviderObject() {
        AIProvider provider = new AIProvider(AIProviderService.GROQ);
        AIProvider equalCopy = new AIProvider(provider);
        // The cache is keyed on the provider object itself: the same object gets the same
        // Retrofit, while an equal copy gets a new one.
        assertSame(AIApiClient.getAIServiceRetrofit(provider), AIApiClient.getAIServiceRetrofit(provider));
        assertNotSame(AIApiClient.getAIServiceRetrofit(provider), AIApiClient.getAIServiceRetrofit(equalCopy));
    }
}
