package org.renvaren.app.lib.common.ai;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AIManager extends BaseAIManager {
    private List<Thread> mThreads;
    public AIManager(AIProvider aiProvider) {
        super(aiProvider);
    }

    protected List<Thread> getThreads() {
        if (mThreads == null)
            mThreads = new ArrayList<>();
        return mThreads;
    }

    /*
    Call to the AI API is made asynchronously. When the response comes in, it's processed
    on a separate background thread (that we create). To get the results back to the main
    (UI) thread, we can use a listener to call listener events with the response data.
     */
    protected void callApiAsynchronous(Call<ResponseBody> call, ResponseListener listener, int thisCallType) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful status with no body is also sent to onResponseError, not to the
                // stream processing.
                if (response.isSuccessful() && response.body() != null) {
                    // The response comes is as a stream, so we have to process it in a loop, piece by piece.
                    // No way to know beforehand the size. So we do it in a background thread
                    // and send listener broadcasts to the main thread as we go.
                    Runnable processResponseRunnable = new Runnable() {
                        public void run() {
                            // The stream is read on this new thread, so onResponse returns without
                            // waiting for the body to be consumed.
                            processAsynchronousResponse(response.body().byteStream(), listener, thisCallType);
                        }
                    };
                    // Start the background thread
                    Thread thread = new Thread(processResponseRunnable);
                    thread.start();
                    // The thread is added only after it starts, so it may already be finished when
                    // it is added.
                    getThreads().add(thread);
                } else {
                    String errorMessage;
                    // If system returned a message, use it. Otherwise, handle
                    // the error messages.
                    errorMessage = response.message();
                    // The error body is read only when the status message is empty;
                    // otherwise the status message is reported as is.
                    if (StringUtils.isEmpty(errorMessage)) {
                        // Get the error from the response body.
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                // If reading the body throws, errorMessage keeps the status
                                // message.
                                String json = errorBody.string();
                                errorMessage = getErrorMessageFromResponseBody(json);
                            } catch (IOException err) {
                                // Ignore any error here.
                            }
                        }
                    }
                    listener.onResponseError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                String msg = e.getMessage();
                // Host lookup failures get one fixed message. Any other failure passes on the
                // throwable's own message, which may be null.
                if (e instanceof UnknownHostException) {
                    msg = "Unable to connect to server."; // Standardize this message
                }
                listener.onFailure(msg);
            }
        });
    }
}
