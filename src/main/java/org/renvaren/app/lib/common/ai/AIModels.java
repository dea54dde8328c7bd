/*
 * Keeps a fixed catalog of text models per provider service, plus two speech model ids held apart
 * from it, and answers lookups over that catalog. Rows are matched by provider text to list a
 * service's model ids, whose row order also picks the default model, and by model id to find a
 * display name. Nothing is cached: each call scans the whole table and returns a new result.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;
import java.util.List;

public class AIModels {
    public static final String TTS_1 = "tts-1";
    public static final String TTS_1_HD = "tts-1-hd";
    /**
     * Each row is provider text, model id and display name, read by index 0, 1 and 2; the first
     * row for a service becomes its default model, so row order matters within a service.
     */
    public static final String[][] MODEL_NAMES = { // Provider service text, model id, display name
            {AIProviderService.OPENAI.getText(), "gpt-4o-mini", "GPT-4o mini"},
            {AIProviderService.OPENAI.getText(), "gpt-4o", "GPT-4o"},
            {AIProviderService.OPENAI.getText(), "gpt-4-turbo", "GPT-4 Turbo"},
            {AIProviderService.OPENAI.getText(), "gpt-3.5-turbo", "GPT-3.5 Turbo"},

            {AIProviderService.ANTHROPIC.getText(), "claude-3-5-sonnet-latest", "Claude 3.5 Sonnet"},
            {AIProviderService.ANTHROPIC.getText(), "claude-3-5-haiku-latest", "Claude 3.5 Haiku"},
            {AIProviderService.ANTHROPIC.getText(), "claude-3-haiku-20240307", "Claude 3 Haiku"},
            {AIProviderService.ANTHROPIC.getText(), "claude-3-sonnet-20240229", "Claude 3 Sonnet"},

            {AIProviderService.XAI.getText(), "grok-2-1212", "Grok-2 (grok-2-1212)"},

            {AIProviderService.GEMINI.getText(), "gemini-1.5-pro", "Gemini 1.5 Pro"},
            {AIProviderService.GEMINI.getText(), "gemini-1.5-flash", "Gemini 1.5 Flash"},
            {AIProviderService.GEMINI.getText(), "gemini-2.0-flash-exp", "Gemini 2.0 Flash"},

            {AIProviderService.GROQ.getText(), "llama-3.3-70b-versatile", "Meta Llama 3.3 70B"},
            {AIProviderService.GROQ.getText(), "llama-3.1-70b-versatile", "Meta Llama 3.1 70B"},
            {AIProviderService.GROQ.getText(), "llama3-70b-8192", "Meta Llama 3 70B"},
            {AIProviderService.GROQ.getText(), "mixtral-8x7b-32768", "Mixtral 8x7B (Mistral AI)"},

            {AIProviderService.TOGETHER.getText(), "meta-llama/Meta-Llama-3.1-70B-Instruct-Turbo", "Meta Llama 3.1 70B"},
            {AIProviderService.TOGETHER.getText(), "meta-llama/Meta-Llama-3.1-405B-Instruct-Turbo", "Meta Llama 3.1 405B"},
            {AIProviderService.TOGETHER.getText(), "meta-llama/Meta-Llama-3-70B-Instruct-Turbo", "Meta Llama 3 70B"},
            {AIProviderService.TOGETHER.getText(), "mistralai/Mixtral-8x22B-Instruct-v0.1", "Mixtral 8x22B (Mistral AI)"},
            {AIProviderService.TOGETHER.getText(), "google/gemma-2-27b-it", "Gemma-2 (27B) (Google)"},

            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/llama-v3p3-70b-instruct", "Meta Llama 3.3 70B Instruct"},
            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/llama-v3p1-70b-instruct", "Meta Llama 3.1 70B Instruct"},
            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/llama-v3p1-405b-instruct", "Meta Llama 3.1 405B Instruct Long"},
            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/llama-v3-70b-instruct", "Meta Llama 3 70B Instruct"},
            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/mixtral-8x7b-instruct", "Mixtral MoE 8x7B"},
            {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/mixtral-8x22b-instruct", "Mixtral MoE 8x22B"},
    };

    /**
     * Speech models are not rows of MODEL_NAMES, so the text lookups below never return them.
     */
    public static List<String> getAvailableTTSModels() {
        List<String> availableModels = new ArrayList<>();
        availableModels.add(TTS_1);
        availableModels.add(TTS_1_HD);
        return availableModels;
    }

    /**
     * Compares column 0 to the service's text ignoring case and collects column 1 in table order;
     * service must not be null, and a service with no rows, such as CUSTOM, yields an empty list.
     */
    public static List<String> getAvailableTextModels(AIProviderService service) {
        List<String> availableModels = new ArrayList<>();
        for (String[] entry : MODEL_NAMES) {
            if (entry[0].equalsIgnoreCase(service.getText()))
                availableModels.add(entry[1]);
        }
        return availableModels;
    }

    /**
     * Returns the topmost row's id for the service, so reordering the table changes the default; a
     * service with no rows gives null.
     */
    public static String getFirstAvailableTextModel(AIProviderService service) {
        List<String> availableModels = getAvailableTextModels(service);
        return availableModels.isEmpty() ? null : availableModels.get(0);
    }

    /**
     * Matches on model id ignoring case and stops at the first hit; a null or unlisted id, such as
     * a model typed in for a custom provider, returns null, so display code must handle a null
     * name.
     */
    public static String getModelDisplayName(String model) {
        String result = null;
        for (String[] entry : MODEL_NAMES) {
            if (entry[1].equalsIgnoreCase(model)) {
                result = entry[2];
                break;
            }
        }
        return result;
    }
}
