package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chat completion, whole or one streamed chunk of it.
 */
public class OpenAIChatResponse {
	@SerializedName("choices")
	private List<OpenAIChoice> mChoices;

	public List<OpenAIChoice> getChoices() {
		return mChoices;
	}

	/**
	 * @return the first choice's delta text, or null when there are no choices
	 */
	public String getGeneratedDeltaText() {
		return (mChoices == null || mChoices.isEmpty()) ? null : mChoices.get(0).getDeltaText();
	}

	/**
	 * @return the first choice's message text, or null when there are no choices
	 */
	public String getGeneratedText() {
		return (mChoices == null || mChoices.isEmpty()) ? null : mChoices.get(0).getMessageText();
	}
}
