/*
 * Holds one configured AI service: which service it is, whether it is enabled, its API key, model,
 * optional custom base URL, and a string feature map carrying the assistant id and auth header
 * type. getAuthHeaders turns the key and stored header type into the headers a request sends.
 * Copies made by the copy constructor or copyFrom get their own feature container, and equals
 * compares every field, feature map included.
 */
package org.renvaren.app.lib.common.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

//------------------------------------------------------------------------------
public class AIProvider {
    /**
     * Feature map keys; the auth header type is stored as its enum text code, not as the constant.
     */
    public static final String FEATURE_AUTH_HEADER_TYPE = "auth-header-type";
    public static final String FEATURE_ASSISTANT_ID = "assistant-id";
    private AIProviderService mProviderService;
    private boolean mEnabled;
    private String mApiKey;
    private String mModel;
    private String mCustomBaseUrl;
    private Features mFeatures; // Holds the assistant-id and auth-header-type features

    //--------------------------------------------------------------------------
    public AIProvider(AIProviderService providerService) {
        this.mEnabled = true;
        this.mProviderService = providerService;
        this.mFeatures = new Features();
    }

    /**
     * The mEnabled assignment is overwritten by copyFrom, which sets every field from other; other
     * must not be null.
     */
    public AIProvider(AIProvider other) {
        this.mEnabled = true;
        copyFrom(other);
    }

    //--------------------------------------------------------------------------
    public void copyFrom(AIProvider other) {
        this.mProviderService = other.getProviderService();
        this.mEnabled = other.isEnabled();
        this.mApiKey = other.getApiKey();
        this.mModel = other.getModel();
        this.mCustomBaseUrl = other.getCustomBaseUrl();
        // A new container is filled with the other's entries, so later feature edits on either
        // provider do not show up in the other.
        this.mFeatures = new Features();
        this.mFeatures.putAll(other.getFeatures());
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean equals(Object theOther) {
        if (this == theOther)
            return true;
        if (theOther instanceof AIProvider) {
            // Two providers are equal only when all six fields match, with the feature maps
            // compared by their own equals.
            if (this.mEnabled == ((AIProvider) theOther).mEnabled &&
                Objects.equals(this.mProviderService, ((AIProvider) theOther).mProviderService) &&
                Objects.equals(this.mApiKey, ((AIProvider) theOther).mApiKey) &&
                Objects.equals(this.mModel, ((AIProvider) theOther).mModel) &&
                Objects.equals(this.mCustomBaseUrl, ((AIProvider) theOther).mCustomBaseUrl) &&
                Objects.equals(this.mFeatures, ((AIProvider) theOther).mFeatures))
                return true;
        }
        return false;
    }

    //--------------------------------------------------------------------------
    public String getApiKey() {
        return mApiKey;
    }
    public String getAssistantId() {
        return getFeatures().get(FEATURE_ASSISTANT_ID);
    }
    public AIAuthHeaderType getAuthHeaderType() {
        // An absent entry falls back to bearer auth; a stored code that matches no type gives
        // null, because fromString returns null for it.
        AIAuthHeaderType result = AIAuthHeaderType.AUTHORIZATION_BEARER; // Default value
        if (getFeatures().containsKey(FEATURE_AUTH_HEADER_TYPE))
            result = AIAuthHeaderType.fromString(getFeatures().get(FEATURE_AUTH_HEADER_TYPE));
        return result;
    }
    /**
     * Builds a fresh map holding at most one header; with the default type and key "k" it is
     * Authorization mapped to "Bearer k", and NONE gives an empty map.
     */
    public Map<String, String> getAuthHeaders() {
        Map<String, String> result = new HashMap<>();
        switch (getAuthHeaderType()) {
            case API_KEY:
                result.put("api-key", getApiKey());
                break;
            case AUTHORIZATION_BEARER:
                result.put("Authorization", "Bearer " + getApiKey());
                break;
            case X_API_KEY:
                result.put("x-api-key", getApiKey());
                break;
            default: // None
                break;
        }
        return result;
    }
    public String getCustomBaseUrl() {
        return mCustomBaseUrl;
    }
    public Features getFeatures() {
        return mFeatures;
    }
    public String getModel() {
        return mModel;
    }
    public AIProviderService getProviderService() {
        return mProviderService;
    }
    /**
     * These has checks treat both null and the empty string as missing.
     */
    public boolean hasApiKey() {
        return StringUtils.isNotEmpty(mApiKey);
    }
    public boolean hasAssistantId() {
        return StringUtils.isNotEmpty(getAssistantId());
    }
    public boolean hasCustomBaseUrl() {
        return StringUtils.isNotEmpty(mCustomBaseUrl);
    }
    public boolean hasModel() {
        return StringUtils.isNotEmpty(mModel);
    }
    public boolean hasProviderService() {
        return mProviderService != null;
    }
    public boolean isEnabled() { return mEnabled; }
    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }
    public void setAssistantId(String assistantId) {
        getFeatures().put(FEATURE_ASSISTANT_ID, assistantId);
    }
    /**
     * Stores the type's text code, so type must not be null.
     */
    public void setAuthHeaderType(AIAuthHeaderType type) { getFeatures().put(FEATURE_AUTH_HEADER_TYPE, type.getText()); }
    public void setCustomBaseUrl(String customBaseUrl) { this.mCustomBaseUrl = customBaseUrl; }
    public void setEnabled(boolean enabled) { this.mEnabled = enabled; }
    public void setModel(String model) {
        mModel = model;
    }
    public void setProviderService(AIProviderService providerService) {
        mProviderService = providerService;
    }
}
//------------------------------------------------------------------------------
