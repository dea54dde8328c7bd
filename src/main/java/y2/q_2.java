package y2;

import java.util.ResourceBundle;

//------------------------------------------------------------------------------
/**
 * The string table in src/main/resources/strings.properties. A key it lacks gives "".
 */
public class q_2 {
    public static final q_2 INSTANCE = new q_2();
    private final ResourceBundle mStrings = ResourceBundle.getBundle("strings");

    public String c(String key) {
        return mStrings.containsKey(key) ? mStrings.getString(key) : "";
    }
}
//------------------------------------------------------------------------------
