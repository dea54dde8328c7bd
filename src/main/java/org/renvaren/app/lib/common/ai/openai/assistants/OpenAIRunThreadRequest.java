package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Payload to create a thread with the messages and run the assistant on it. The reply is always
 * streamed.
 */
public class OpenAIRunThreadRequest {
	@SerializedName("assistant_id")
	private final String mAssistantId;
	@SerializedName("thread")
	private final ThreadMessages mThread;
	@SerializedName("stream")
	private final boolean mStream = true;

	public OpenAIRunThreadRequest(String assistantId, AIMessages messages) {
		mAssistantId = assistantId;
		mThread = new ThreadMessages(messages);
	}

	private static class ThreadMessages {
		@SerializedName("messages")
		private final AIMessages mMessages;

		ThreadMessages(AIMessages messages) {
			mMessages = messages;
		}
	}
}
