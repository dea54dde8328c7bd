package org.renvaren.app.lib.common.ai;

//------------------------------------------------------------------------------
/**
 * Receives the results of a call; given by the library's caller.
 */
public interface ResponseListener {
    void onResponseSuccess(String response);
    void onResponseError(String errorMessage);
    void onFailure(String failureMessage);
}
//------------------------------------------------------------------------------
