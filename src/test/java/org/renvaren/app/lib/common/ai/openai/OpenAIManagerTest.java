/*
 * Drives OpenAIManager against an OkHttp MockWebServer set up as a CUSTOM provider under /v1/.
 * Each test then checks both what the listener received and the JSON the manager sent. Each test
 * enqueues one canned reply, makes one call, and waits on the Recorder latch, because callbacks
 * arrive on another thread. Only after that does it take the recorded request. The cases cover
 * streamed and plain chat, assistant runs, speech saved to a file, error and connection-failure
 * reporting, and the token-limit field used for the OpenAI service.
 */
package org.renvaren.app.lib.common.ai.openai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;

class OpenAIManagerTest {
	private MockWebServer server;
	private OpenAIManager manager;

	/** Records what reaches the listener; done on "[DONE]" (or any success when endText is null), an error or a failure. */
	private static class Recorder implements ResponseListener {
		final List<String> successes = new ArrayList<>();
		final List<String> errors = new ArrayList<>();
		final List<String> failures = new ArrayList<>();
		private final String mEndText;
		private final CountDownLatch mDone = new CountDownLatch(1);

		Recorder(String endText) { mEndText = endText; }
		/**
		 * Callbacks run on OkHttp threads; the test thread reads the lists only after await, and
		 * the latch count-down makes those writes visible to it.
		 */
		public synchronized void onResponseSuccess(String response) {
			successes.add(response);
			if (mEndText == null || mEndText.equals(response))
				mDone.countDown();
		}
		/**
		 * An error or failure ends the wait whatever the end text is.
		 */
		public synchronized void onResponseError(String errorMessage) { errors.add(errorMessage); mDone.countDown(); }
		public synchronized void onFailure(String failureMessage) { failures.add(failureMessage); mDone.countDown(); }
		Recorder await() throws InterruptedException {
			// The ten-second bound turns a missing callback into a failed assertion instead of a
			// hung test.
			assertTrue(mDone.await(10, TimeUnit.SECONDS), "listener was not called");
			return this;
		}
	}

	@BeforeEach
	void setUp() throws Exception {
		server = new MockWebServer();
		server.start();
		// The trailing slash in "/v1/" keeps the endpoint paths beneath it, as the "POST
		// /v1/chat/completions" check shows.
		manager = new OpenAIManager(customProvider(server.url("/v1/").toString()));
	}

	@AfterEach
	void tearDown() throws Exception {
		server.shutdown();
	}

	private static AIProvider customProvider(String baseUrl) {
		AIProvider provider = new AIProvider(AIProviderService.CUSTOM);
		provider.setCustomBaseUrl(baseUrl);
		provider.setApiKey("sk-test");
		provider.setModel("local-model");
		return provider;
	}

	private static JsonObject body(RecordedRequest request) {
		// Reading the recorded body consumes its buffer, so call this once per request.
		return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
	}

	/**
	 * Reads one string field from element index of the named array.
	 */
	private static String message(JsonObject body, String listName, int index, String field) {
		return body.getAsJsonArray(listName).get(index).getAsJsonObject().get(field).getAsString();
	}

	private static String chunk(String text) {
		// Builds one server-sent event in the chat delta shape. The text goes in without JSON
		// escaping, so callers pass plain letters only.
		return "data: {\"choices\":[{\"index\":0,\"delta\":{\"content\":\"" + text + "\"}}]}\n\n";
	}

	@Test
	void streamedChatSendsTheConversationAndPassesEachDelta() throws Exception {
		server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream")
				.setBody(chunk("Hel") + chunk("lo") + "data: {\"choices\":[]}\n\ndata: [DONE]\n\n"));
		manager.setUser(manager.generateRandomUserName());
		Messages messages = new Messages();
		messages.add("system", "Be brief.");
		messages.add("user", "Hi");

		Recorder listener = new Recorder("[DONE]");
		// An empty assistant id sends the conversation to chat completions rather than to a thread
		// run.
		manager.sendMessages(messages, listener, 0.5f, "");

		assertEquals(List.of("Hel", "lo", "[DONE]"), listener.await().successes);
		RecordedRequest request = server.takeRequest();
		assertEquals("POST /v1/chat/completions", request.getMethod() + " " + request.getPath());
		assertEquals("Bearer sk-test", request.getHeader("Authorization"));
		JsonObject body = body(request);
		assertEquals("local-model", body.get("model").getAsString());
		assertTrue(body.get("stream").getAsBoolean());
		// For a CUSTOM provider the 1024 limit goes in max_tokens; the last test shows the OpenAI
		// service uses the other field.
		assertEquals(1024, body.get("max_tokens").getAsInt());
		assertFalse(body.has("max_completion_tokens"));
		assertEquals("Be brief.", message(body, "messages", 0, "content"));
		assertEquals("user", message(body, "messages", 1, "role"));
		assertEquals("Hi", message(body, "messages", 1, "content"));
		// The user name set above is ten lowercase letters or digits.
		assertTrue(body.get("user").getAsString().matches("[a-z0-9]{10}"));
	}

	@Test
	void plainChatPassesTheWholeReply() throws Exception {
		server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
				.setBody("{\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\",\"content\":\"Hello!\"},\"finish_reason\":\"stop\"}]}"));

		Recorder listener = new Recorder(null);
		// False asks for a plain reply, which arrives as one success; Recorder(null) finishes on
		// that first success.
		manager.sendMessageToChat("Hi", 0.2f, listener, false);

		assertEquals(List.of("Hello!"), listener.await().successes);
		JsonObject body = body(server.takeRequest());
		// sendMessageToChat puts a system message at index 0 before the given text.
		assertEquals("system", message(body, "messages", 0, "role"));
		assertEquals("Hi", message(body, "messages", 1, "content"));
		assertFalse(body.get("stream").getAsBoolean());
	}

	@Test
	void assistantRunPassesOnlyMessageDeltas() throws Exception {
		// A delta event template, with %s filled by String.format for each piece.
		String delta = "{\"object\":\"thread.message.delta\",\"delta\":{\"content\":[{\"index\":0,\"type\":\"text\",\"text\":{\"value\":\"%s\"}}]}}";
		// The reply carries a run-created event and a completed event with the same delta shape.
		// Neither reaches the listener, so only thread.message.delta events are passed on.
		server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
				"event: thread.run.created\ndata: {\"id\":\"run_1\",\"object\":\"thread.run\"}\n\n"
				+ "event: thread.message.delta\ndata: " + String.format(delta, "Hel") + "\n\n"
				+ "event: thread.message.delta\ndata: " + String.format(delta, "lo") + "\n\n"
				+ "event: thread.message.completed\ndata: " + String.format(delta, "Hello") + "\n\n"
				+ "event: done\ndata: [DONE]\n\n"));
		Messages messages = new Messages();
		messages.add("user", "Hi");

		Recorder listener = new Recorder("[DONE]");
		// A non-empty assistant id sends the request to threads/runs with the messages nested
		// under "thread".
		manager.sendMessages(messages, listener, 0.5f, "asst_1");

		assertEquals(List.of("Hel", "lo", "[DONE]"), listener.await().successes);
		RecordedRequest request = server.takeRequest();
		assertEquals("/v1/threads/runs", request.getPath());
		assertEquals("assistants=v2", request.getHeader("OpenAI-Beta"));
		JsonObject body = body(request);
		assertEquals("asst_1", body.get("assistant_id").getAsString());
		assertEquals("Hi", message(body.getAsJsonObject("thread"), "messages", 0, "content"));
		assertTrue(body.get("stream").getAsBoolean());
	}

	@Test
	void speechIsSavedToTheFile() throws Exception {
		// The file is compared with these bytes byte for byte, so any text conversion on the way
		// would fail the test.
		byte[] audio = {73, 68, 51, 0, 1, 2, -1};
		server.enqueue(new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(new okio.Buffer().write(audio)));
		// The manager writes to this name in the working directory; the finally block removes it
		// even when an assertion fails.
		Path file = Path.of("myAudio.mp3");
		try {
			Recorder listener = new Recorder(null);
			manager.createSpeech("Hello", "alloy", listener);

			// Completion is reported as one empty-string success once the file is written.
			assertEquals(List.of(""), listener.await().successes);
			assertArrayEquals(audio, Files.readAllBytes(file));
			RecordedRequest request = server.takeRequest();
			assertEquals("/v1/audio/speech", request.getPath());
			JsonObject body = body(request);
			// The speech model is "tts-1" even though the provider's model is "local-model", so
			// the chat model does not carry over to speech.
			assertEquals("tts-1", body.get("model").getAsString());
			assertEquals("Hello", body.get("input").getAsString());
			assertEquals("alloy", body.get("voice").getAsString());
		} finally {
			Files.deleteIfExists(file);
		}
	}

	/**
	 * Sends a one-message streamed chat without an assistant and waits for it; the error cases
	 * reuse it, including with a second manager.
	 */
	private Recorder streamedChat(OpenAIManager manager) throws InterruptedException {
		Messages messages = new Messages();
		messages.add("user", "Hi");
		Recorder listener = new Recorder("[DONE]");
		manager.sendMessages(messages, listener, 0.5f, "");
		return listener.await();
	}

	@Test
	void errorsReachTheListener() throws Exception {
		// No reason phrase: the message comes from the body, JSON or not.
		server.enqueue(new MockResponse().setStatus("HTTP/1.1 401 ").setBody("{\"error\":{\"message\":\"Incorrect API key provided.\"}}"));
		// The 401 body is JSON, so getErrorMessageFromResponseBody extracts error.message.
		assertEquals(List.of("Incorrect API key provided."), streamedChat(manager).errors);
		server.enqueue(new MockResponse().setStatus("HTTP/1.1 502 ").setBody("Bad gateway"));
		// A body that is not JSON is reported as it stands.
		assertEquals(List.of("Bad gateway"), streamedChat(manager).errors);
		// A reason phrase is reported as it is.
		server.enqueue(new MockResponse().setResponseCode(500));
		// setResponseCode fills in MockWebServer's reason phrase for the code, and that phrase is
		// what reaches the listener.
		assertEquals(List.of("Server Error"), streamedChat(manager).errors);

		// The reserved .invalid domain never resolves, so the call gets no HTTP response and ends
		// in onFailure with a fixed message.
		OpenAIManager unreachable = new OpenAIManager(customProvider("http://api.invalid/v1/"));
		assertEquals(List.of("Unable to connect to server."), streamedChat(unreachable).failures);
	}

	@Test
	void openAIRequestsCapCompletionTokens() {
		// Serialises the request directly with Gson and needs no server. For the OpenAI service
		// the limit moves to max_completion_tokens and max_tokens is left out.
		JsonObject json = new Gson().toJsonTree(new OpenAIChatRequest(new AIProvider(AIProviderService.OPENAI),
				"gpt-4o", new AIMessages(new Messages()), 1f, false)).getAsJsonObject();
		assertEquals(1024, json.get("max_completion_tokens").getAsInt());
		assertFalse(json.has("max_tokens"));
	}
}
