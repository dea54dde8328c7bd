/*
 * Declares Retrofit calls for chat, assistant runs and speech. Each call takes the caller's auth
 * headers through @HeaderMap. The paths have no leading slash, so they resolve beneath a base such
 * as /v1/.
 */
package org.renvaren.app.lib.common.ai.openai;

import java.util.Map;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * OpenAI API endpoints, relative to the provider's base URL.
 */
public interface OpenAIService {
	@POST("chat/completions")
	Call<OpenAIChatResponse> getChatCompletion(@HeaderMap Map<String, String> headers, @Body OpenAIChatRequest request);

	@Streaming
	@POST("chat/completions")
	Call<ResponseBody> getChatCompletionStream(@HeaderMap Map<String, String> headers, @Body OpenAIChatRequest request);

	/**
	 * The fixed beta header is sent together with the headers from the map.
	 */
	@Streaming
	@Headers("OpenAI-Beta: assistants=v2")
	@POST("threads/runs")
	Call<ResponseBody> createAndRunThread(@HeaderMap Map<String, String> headers, @Body OpenAIRunThreadRequest request);

	@Streaming
	@POST("audio/speech")
	Call<ResponseBody> getSpeech(@HeaderMap Map<String, String> headers, @Body OpenAISpeechRequest request);
}
