package org.renvaren.app.lib.common.ai;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.HashMap;

//------------------------------------------------------------------------------
public abstract class BaseAIManager {
    private final AIProvider mProvider;
    private final HashMap<String, String> mResponseState = new HashMap<>();

    public BaseAIManager(AIProvider provider) {
        mProvider = provider;
    }

    /**
     * Returns the "error.message" of an error body such as {"error":{"message":"..."}}; a body
     * that is not JSON or has no such field is returned as it is.
     */
    protected String getErrorMessageFromResponseBody(String json) {
        try {
            JsonElement error = JsonParser.parseString(json).getAsJsonObject().get("error");
            JsonElement message = error.getAsJsonObject().get("message");
            if (message.isJsonPrimitive())
                return message.getAsString();
        } catch (RuntimeException e) {
            // Not the expected shape: fall back to the body text.
        }
        return json;
    }
    public AIProvider getProvider() {
        return mProvider;
    }
    protected HashMap<String, String> getResponseState() {
        return mResponseState;
    }
    /**
     * The provider's model, or the service's first catalogue model when none is set.
     */
    public String getTextModel() {
        return mProvider.hasModel() ? mProvider.getModel() : AIModels.getFirstAvailableTextModel(mProvider.getProviderService());
    }

    protected abstract void processAsynchronousResponse(InputStream responseBody, ResponseListener listener, int streamType);
    public abstract void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId);
}
//------------------------------------------------------------------------------
