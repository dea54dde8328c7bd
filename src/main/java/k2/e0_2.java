package k2;

import java.util.HashMap;

//------------------------------------------------------------------------------
/**
 * String features by key. Two instances with the same entries are equal.
 */
public class e0_2 extends HashMap<String, String> {
    public void e(e0_2 other) {
        putAll(other);
    }
    public boolean f(String key) {
        return containsKey(key);
    }
    public String m(String key) {
        return get(key);
    }
    public void u(String key, String value) {
        put(key, value);
    }
}
//------------------------------------------------------------------------------
