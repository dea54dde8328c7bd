/*
 * Adds a shortcut that wraps a role and content pair in an AIMessage and appends it after the
 * earlier messages.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

//------------------------------------------------------------------------------
/**
 * The caller's conversation, in order.
 */
public class Messages extends ArrayList<AIMessage> {
    public void add(String role, String content) {
        add(new AIMessage(role, content));
    }
}
//------------------------------------------------------------------------------
