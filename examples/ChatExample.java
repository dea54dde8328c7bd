/*
 * Runs a one-shot command-line chat. It builds a CUSTOM provider from the first three arguments
 * and sends the fourth through OpenAIManager. The main thread then blocks on a latch until the
 * listener sees the end marker or an error, and exits with 0 or 1. The listener runs on another
 * thread, so the latch is what keeps main from exiting before the reply arrives.
 */
import java.util.concurrent.CountDownLatch;

import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.openai.OpenAIManager;

/**
 * Sends one message to a custom OpenAI-compatible server and prints the streamed reply.
 * Arguments: base URL, API key, model, message.
 */
public class ChatExample {
    public static void main(String[] args) throws InterruptedException {
        AIProvider provider = new AIProvider(AIProviderService.CUSTOM);
        provider.setCustomBaseUrl(args[0]);
        provider.setApiKey(args[1]);
        provider.setModel(args[2]);

        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener write the exit status, since it may
        // capture only effectively final locals.
        int[] exitCode = {0};
        // The final true asks for a streamed reply; the test's call with false sends "stream":
        // false and gets one whole reply.
        new OpenAIManager(provider).sendMessageToChat(args[3], 0.7f, new ResponseListener() {
            public void onResponseSuccess(String response) {
                // "[DONE]" arrives as an ordinary success after the last text piece and marks the
                // end of the stream.
                if (response.equals("[DONE]")) {
                    System.out.println();
                    done.countDown();
                } else {
                    System.out.print(response);
                    System.out.flush();
                }
            }
            public void onResponseError(String errorMessage) { fail("Error: " + errorMessage); }
            public void onFailure(String failureMessage) { fail("Failure: " + failureMessage); }
            private void fail(String text) {
                System.err.println(text);
                exitCode[0] = 1;
                done.countDown();
            }
        }, true);
        done.await();
        System.exit(exitCode[0]); // OkHttp's threads would keep the JVM alive
    }
}
