package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;

/**
 * Payload to supply to OpenAI to generate text.
 */
public class OpenAIChatRequest {
	/**
	 * Default reply cap, applied by the constructor through setMaxTokens.
	 */
	private static final int DEFAULT_MAX_TOKENS = 1024;
	@SerializedName("model")
	private final String mModel;
	@SerializedName("messages")
	private final AIMessages mMessages;
	@SerializedName("temperature")
	private final float mTemperature;
	/**
	 * setMaxTokens leaves exactly one of max_tokens and max_completion_tokens non-null; the other
	 * stays null.
	 */
	@SerializedName("max_tokens")
	private Integer mMaxTokens;
	@SerializedName("max_completion_tokens")
	private Integer mMaxCompletionTokens;
	@SerializedName("user")
	private String mUser;
	@SerializedName("stream")
	private final boolean mStream;

	/**
	 * @param provider    the AI provider needed to know the provider service which determines max tokens field to use
	 * @param model       the name of the model to pass in to get a text generation
	 * @param messages    the list of system, assistant, and user messages
	 * @param temperature 0.0f thru 1.0f
	 * @param stream      whether to stream response back or string out
	 */
	public OpenAIChatRequest(AIProvider provider, String model, AIMessages messages, float temperature, boolean stream) {
		mModel = model;
		mMessages = messages;
		mTemperature = temperature;
		mStream = stream;
		// provider must not be null; its service decides which token field is filled.
		setMaxTokens(provider, DEFAULT_MAX_TOKENS);
	}

	/**
	 * For OpenAI, maxTokens is set with maxCompletionTokens; other providers use maxTokens instead.
	 * Only one of maxTokens or maxCompletionTokens is set depending on the provider; the other value is left null.
	 *
	 * @param provider  AI provider used to determine which field for maxTokens is used.
	 * @param maxTokens the desired maximum number of tokens the AI is allowed to return
	 */
	public void setMaxTokens(AIProvider provider, int maxTokens) {
		// Any service other than OPENAI gets max_tokens instead of max_completion_tokens.
		if (provider.getProviderService() == AIProviderService.OPENAI) {
			mMaxCompletionTokens = maxTokens;
			mMaxTokens = null;
		} else {
			mMaxTokens = maxTokens;
			mMaxCompletionTokens = null;
		}
	}

	/**
	 * A user identifier.
	 *
	 * @param user user identification string
	 */
	public void setUser(String user) {
		mUser = user;
	}
}
