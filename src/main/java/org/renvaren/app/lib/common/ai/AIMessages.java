package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

//------------------------------------------------------------------------------
/**
 * The messages as sent on the wire: a JSON array of AIMessage.
 */
public class AIMessages extends ArrayList<AIMessage> {
    public AIMessages(Messages messages) {
        super(messages);
    }
}
//------------------------------------------------------------------------------
