/*
 * Holds one immutable chat message. Gson writes its fields as the JSON keys "role" and "content",
 * and only the content has a getter.
 */
package org.renvaren.app.lib.common.ai;

import com.google.gson.annotations.SerializedName;

//------------------------------------------------------------------------------
public class AIMessage {
    @SerializedName("role")
    private final String mRole;
    @SerializedName("content")
    private final String mContent;

    public AIMessage(String role, String content) {
        mRole = role;
        mContent = content;
    }
    public String getContent() {
        return mContent;
    }
}
//------------------------------------------------------------------------------
