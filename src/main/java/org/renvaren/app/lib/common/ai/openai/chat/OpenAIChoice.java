package org.renvaren.app.lib.common.ai.openai.chat;

import m0.c_2;

import org.renvaren.app.lib.common.ai.AIMessage;

/**
 * One entry of a chat response's choices. Either message or delta may be missing, and the getters
 * return null in that case.
 */
public class OpenAIChoice {
	@c_2("index")
	private int mIndex;
	@c_2("message")
	private AIMessage mMessage;
	@c_2("delta")
	private AIMessage mDelta;
	@c_2("finish_reason")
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

	/**
	 * Returns null when no full message is present.
	 */
	public String getMessageText() {
		String result = null;
		if (mMessage != null) {
			result = mMessage.getContent();
		}
		return result;
	}
}
