package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of a thread.message.delta event.
 */
public class OpenAIMessageDelta {
	@SerializedName("delta")
	private Delta mDelta;

	/**
	 * @return the text values of the content parts joined, or null when there is none
	 */
	public String getDeltaText() {
		if (mDelta == null || mDelta.mContent == null)
			return null;
		StringBuilder result = new StringBuilder();
		for (Content content : mDelta.mContent) {
			if (content.mText != null && content.mText.mValue != null)
				result.append(content.mText.mValue);
		}
		return result.length() == 0 ? null : result.toString();
	}

	private static class Delta {
		@SerializedName("content")
		private List<Content> mContent;
	}

	private static class Content {
		@SerializedName("text")
		private Text mText;
	}

	private static class Text {
		@SerializedName("value")
		private String mValue;
	}
}
