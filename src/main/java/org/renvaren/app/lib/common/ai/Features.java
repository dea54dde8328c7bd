package org.renvaren.app.lib.common.ai;

import java.util.HashMap;

//------------------------------------------------------------------------------
/**
 * String features by key. Two instances with the same entries are equal.
 */
public class Features extends HashMap<String, String> {
}
//------------------------------------------------------------------------------
