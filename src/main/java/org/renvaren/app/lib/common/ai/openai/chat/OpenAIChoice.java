/*
 * Holds one choice from a chat completion response as Gson maps it. Non-streamed responses fill
 * message and streamed chunks fill delta, and each text getter returns the content of its field,
 * or null when that field is absent.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessage;

public class OpenAIChoice {
	@SerializedName("index")
	private int mIndex;
	@SerializedName("message")
	private AIMessage mMessage;
	@SerializedName("delta")
	private AIMessage mDelta;
	@SerializedName("finish_reason")
	private String mFinishReason;

	/**
	 * @return change in response at this index, or null if there is no delta
	 */
	public String getDeltaText() {
		String result = null;
		if (mDelta != null) {
			result = mDelta.getContent();
		}
		return result;
	}

	public String getFinishReason() {
		return mFinishReason;
	}

	public String getMessageText() {
		String result = null;
		if (mMessage != null) {
			result = mMessage.getContent();
		}
		return result;
	}
}
