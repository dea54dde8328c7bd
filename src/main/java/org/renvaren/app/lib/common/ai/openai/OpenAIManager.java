/*
 * Sends conversations to an OpenAI-style service, either as chat completions (streamed or not) or
 * as assistant thread runs, and turns the replies into calls on a ResponseListener. The public
 * entry points build a Messages list and wrap it in AIMessages. They then clear the inherited
 * response state and hand a Retrofit call to callApiAsynchronous with a stream-type tag. The
 * streamed body comes back through the overridden processAsynchronousResponse, which routes it by
 * that tag to a line-by-line event parser that decodes each data line with Gson and forwards its
 * text fragment. Non-streamed chat and speech use Retrofit enqueue callbacks directly, and speech
 * audio is written to a file.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.AIManager;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIModels;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.StringUtils;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIMessageDelta;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenAIManager extends AIManager {

	/**
	 * Copied into the "user" field of every chat request, streamed or not; it stays null until
	 * setUser is called, and generateRandomUserName does not set it.
	 */
	private String mUser;

	/**
	 * Stream-type tags passed to callApiAsynchronous and switched on in
	 * processAsynchronousResponse; any other value makes that method do nothing.
	 */
	private static final int OPENAI_CHAT = 1;
	private static final int OPENAI_ASSISTANT = 2;

	/**
	 * @param provider Provider information to allow user to access the AI service.
	 */
	public OpenAIManager(AIProvider provider) {
		super(provider);
	}

	/**
	 * Picks each of the length characters independently from the 36 lowercase letters and digits;
	 * a length of 0 returns an empty string.
	 */
	private static String generateRandomString(int length) {
		StringBuilder sb = new StringBuilder();
		String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			int index = random.nextInt(characters.length());
			sb.append(characters.charAt(index));
		}
		return sb.toString();
	}

	/**
	 * @return an instance of the OpenAI service
	 */
	private OpenAIService getOpenAIService() {
		return OpenAIApiClient.getOpenAIService(getProvider());
	}

	/**
	 * Returns false only when Gson yields null for the data, for example the literal JSON null,
	 * after reporting an error, so the caller stops reading. Malformed JSON throws
	 * JsonSyntaxException, which is dropped and returns true, so one bad event does not end the
	 * stream. Null or empty delta text is not forwarded.
	 */
	private boolean handleAssistantResponse(Gson gson, String eventData, ResponseListener listener) {
		boolean result = true;
		try {
			OpenAIMessageDelta assistantResponse = gson.fromJson(eventData, OpenAIMessageDelta.class);
			if (assistantResponse != null) {
				String responseDelta = assistantResponse.getDeltaText();
				if (responseDelta != null && !responseDelta.isEmpty()) {
					listener.onResponseSuccess(responseDelta);
				}
			} else {
				listener.onResponseError("Error reading assistant stream");
				result = false;
			}
		} catch (JsonSyntaxException e) {
			// Ignore what we can't parse
		}
		return result;
	}

	/**
	 * Same contract as handleAssistantResponse, except that a response with no choices also counts
	 * as an error. Parse errors are logged to stderr rather than dropped silently, and in both
	 * cases the method still returns true.
	 */
	private boolean handleChatResponse(Gson gson, String eventData, ResponseListener listener) {
		boolean result = true;
		try {
			OpenAIChatResponse chatResponse = gson.fromJson(eventData, OpenAIChatResponse.class);
			if (chatResponse != null && chatResponse.getChoices() != null) {
				String responseDelta = chatResponse.getGeneratedDeltaText();
				if (responseDelta != null && !responseDelta.isEmpty()) {
					listener.onResponseSuccess(responseDelta);
				}
			} else {
				listener.onResponseError("Error reading chat completion stream");
				result = false;
			}
		} catch (JsonSyntaxException e) {
			System.err.println("JSON syntax error: " + e.getMessage());
		} catch (JsonParseException e) {
			System.err.println("General JSON parse error: " + e.getMessage());
		}
		return result;
	}

	@Override
	protected void processAsynchronousResponse(InputStream responseBody, ResponseListener listener, int streamType) {
		switch (streamType) {
			case OPENAI_CHAT -> processChatStreamResponse(responseBody, listener);
			case OPENAI_ASSISTANT -> processAssistantStreamResponse(responseBody, listener);
		}
	}

	/**
	 * An "event:" line sets eventType, which applies to every following "data:" line until the
	 * next event line. Only data under "thread.message.delta" is decoded, and other event types
	 * are skipped. For example, "event: thread.message.delta" followed by "data: {...}" reaches
	 * handleAssistantResponse. IOExceptions are printed, not reported to the listener.
	 */
	private void processAssistantStreamResponse(InputStream responseBody, ResponseListener listener) {
		String eventType = "";
		try (responseBody) {
			InputStreamReader inputStreamReader = new InputStreamReader(responseBody, StandardCharsets.UTF_8);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			Gson gson = new Gson();
			String line;
			while ((line = reader.readLine()) != null) {
				if (StringUtils.isNotEmpty(line)) {
					if (line.startsWith("event:")) {
						// The prefix is removed only when it is followed by a space, so "event:x"
						// leaves eventType as "event:x", which matches no handled type.
						eventType = line.replaceFirst("event: ", "").trim();
					} else {
						if (line.startsWith("data:")) {
							String eventData = line.replaceFirst("data: ", "").trim();
							if (StringUtils.isNotEmpty(eventData)) {
								// The check ignores case, and the listener always receives the
								// literal "[DONE]" as its end marker; reading continues after it
								// until the stream ends.
								if (eventData.equalsIgnoreCase("[DONE]")) {
									listener.onResponseSuccess("[DONE]");
								} else {
									if (eventType.equals("thread.message.delta")) {
										if (!handleAssistantResponse(gson, eventData, listener)) {
											break;
										}
									}
								}
							}
						}
					}
				}
				// Runs after every line, blank ones included, so an interrupt stops the read at
				// the next line. Thread.interrupted() also clears the thread's interrupt flag.
				if (Thread.interrupted()) {
					break;
				}
			}
			reader.close();
			inputStreamReader.close();
			responseBody.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chat streams carry no event lines, so every non-blank line is stripped of a "data: " prefix
	 * and decoded. For example, "data: {"choices":[...]}" becomes the JSON object, while a line
	 * without that prefix is passed to Gson as it is.
	 */
	private void processChatStreamResponse(InputStream responseBody, ResponseListener listener) {
		try (responseBody) {
			InputStreamReader inputStreamReader = new InputStreamReader(responseBody, StandardCharsets.UTF_8);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			Gson gson = new Gson();
			String line;
			while ((line = reader.readLine()) != null) {
				if (StringUtils.isNotEmpty(line)) {
					String eventData = line.replaceFirst("data: ", "").trim();
					if (StringUtils.isNotEmpty(eventData)) {
						if (eventData.equalsIgnoreCase("[DONE]")) {
							listener.onResponseSuccess("[DONE]");
						} else {
							if (!handleChatResponse(gson, eventData, listener)) {
								break;
							}
						}
					}
				}
				if (Thread.interrupted()) {
					break;
				}
			}
			reader.close();
			inputStreamReader.close();
			responseBody.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to myAudio.mp3 relative to the working directory, replacing any existing file. Returns
	 * false on an I/O error, in which case a partial file may remain.
	 */
	private boolean saveMp3ToFile(ResponseBody responseBody) {
		try {
			File file = new File("myAudio.mp3");
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				inputStream = responseBody.byteStream();
				outputStream = new FileOutputStream(file);
				// Copies in 4096-byte chunks until read returns -1 at end of stream.
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
			} catch (IOException e) {
				return false;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * A single request both creates the thread from these messages and runs the given assistant on
	 * it; the response state is reset before the call starts.
	 */
	private void sendMessagesToAssistant(String assistantId, AIMessages aiMessages, ResponseListener listener) {
		OpenAIRunThreadRequest runThreadRequest = new OpenAIRunThreadRequest(assistantId, aiMessages);
		getResponseState().clear();
		callApiAsynchronous(getOpenAIService().createAndRunThread(getProvider().getAuthHeaders(), runThreadRequest), listener, OPENAI_ASSISTANT);
	}

	public void sendMessagesToAssistant(String assistantId, Messages messages, ResponseListener listener) {
		sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
	}

	/**
	 * The listener gets the whole generated text in one onResponseSuccess, with no "[DONE]"
	 * marker. HTTP errors pass response.message() to onResponseError, and transport failures go to
	 * onFailure.
	 */
	private void sendMessagesToChatWithoutStreaming(AIMessages aiMessages, float temperature, ResponseListener listener) {
		OpenAIService openAIService = getOpenAIService();
		OpenAIChatRequest chatRequest = new OpenAIChatRequest(getProvider(), getTextModel(), aiMessages, temperature, false);
		chatRequest.setUser(getUser());

		getResponseState().clear();
		Call<OpenAIChatResponse> chatCompletionCall = openAIService.getChatCompletion(getProvider().getAuthHeaders(), chatRequest);
		chatCompletionCall.enqueue(new Callback<OpenAIChatResponse>() {
			@Override
			public void onFailure(Call<OpenAIChatResponse> call, Throwable t) {
				listener.onFailure(t.getMessage());
			}

			@Override
			public void onResponse(Call<OpenAIChatResponse> call, Response<OpenAIChatResponse> response) {
				if (response.isSuccessful() && response.body() != null) {
					String responseText = response.body().getGeneratedText();
					listener.onResponseSuccess(responseText);
				} else {
					listener.onResponseError(response.message());
				}
			}
		});
	}

	/**
	 * Setting the stream flag to true makes the reply arrive as data lines, which the OPENAI_CHAT
	 * tag routes to processChatStreamResponse.
	 */
	private void sendMessagesToChatWithStreaming(AIMessages aiMessages, float temperature, ResponseListener listener) {
		OpenAIService openAIService = getOpenAIService();
		OpenAIChatRequest chatStreamRequest = new OpenAIChatRequest(getProvider(),
				getTextModel(), aiMessages, temperature, true);
		chatStreamRequest.setUser(getUser());

		getResponseState().clear();
		callApiAsynchronous(openAIService.getChatCompletionStream(getProvider().getAuthHeaders(), chatStreamRequest), listener, OPENAI_CHAT);
	}

	/**
	 * The audio goes to a file, not to the listener; success is signalled with an empty string, a
	 * failure to save the file with an error.
	 */
	public void createSpeech(String inputText, String voice, ResponseListener listener) {
		OpenAIService openAIService = getOpenAIService();
		// The model is fixed to TTS_1. Unlike the chat paths, this call neither clears the
		// response state nor attaches the user.
		OpenAISpeechRequest speechRequest = new OpenAISpeechRequest(AIModels.TTS_1, inputText, voice);
		Call<ResponseBody> speechCall = openAIService.getSpeech(getProvider().getAuthHeaders(), speechRequest);
		speechCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				listener.onFailure(t.getMessage());
			}

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful() && response.body() != null) {
					// The whole file is written inside the callback before the listener is
					// notified.
					if (saveMp3ToFile(response.body())) {
						listener.onResponseSuccess("");
					} else {
						listener.onResponseError("Error saving speech audio");
					}
				} else {
					listener.onResponseError(response.message());
				}
			}
		});
	}

	/**
	 * The 10-character result is not stored; a caller must pass it to setUser for requests to
	 * carry it.
	 */
	public String generateRandomUserName() {
		return generateRandomString(10);
	}

	public String getUser() {
		return mUser;
	}

	/**
	 * Sends only a user message with no system prompt, unlike sendMessageToChat.
	 */
	public void sendMessageToAssistant(String assistantId, String message, ResponseListener listener) {
		Messages messages = new Messages();
		messages.add("user", message);
		sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
	}

	public void sendMessageToChat(String userMessage, float temperature, ResponseListener listener, boolean useStream) {
		Messages messages = new Messages();
		// Single-message chats always get this fixed system prompt ahead of the user's text.
		messages.add("system", "You are a helpful assistant.");
		messages.add("user", userMessage);
		sendMessagesToChat(messages, temperature, listener, useStream);
	}

	/**
	 * Send messages back and forth between user and AI.
	 *
	 * @param messages    Last message should be the user's message unless testing.
	 * @param listener    Where results will be sent.
	 * @param temperature float from 0.0f to 1.0f
	 * @param assistantId assistant to use; if empty, chat completion is used
	 */
	@Override
	public void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId) {
		// When the assistant id is not empty, an assistant run is used; otherwise chat
		// completion, always streamed.
		if (StringUtils.isNotEmpty(assistantId)) {
			sendMessagesToAssistant(assistantId, messages, listener);
		} else {
			sendMessagesToChat(messages, temperature, listener, true);
		}
	}

	/**
	 * @param messages    Last message should be the user's message.
	 * @param listener    Where results will be sent.
	 * @param temperature float from 0.0f to 1.0f
	 * @param useStream   use streaming chat completion
	 */
	public void sendMessagesToChat(Messages messages, float temperature, ResponseListener listener, boolean useStream) {
		// The conversion happens once and is shared by both the streamed and the non-streamed
		// path.
		AIMessages aiMessages = new AIMessages(messages);
		if (useStream) {
			sendMessagesToChatWithStreaming(aiMessages, temperature, listener);
		} else {
			sendMessagesToChatWithoutStreaming(aiMessages, temperature, listener);
		}
	}

	public void setUser(String newUser) {
		mUser = newUser;
	}
}
