package org.renvaren.app.lib.common.ai.openai;

import org.renvaren.app.lib.common.ai.AIApiClient;
import org.renvaren.app.lib.common.ai.AIProvider;

/**
 * Creates the OpenAI service on the one cached Retrofit of AIApiClient.
 */
public abstract class OpenAIApiClient extends AIApiClient {
	public static OpenAIService getOpenAIService(AIProvider provider) {
		return getAIServiceRetrofit(provider).create(OpenAIService.class);
	}
}
