package y2;

//------------------------------------------------------------------------------
public class r_2 {
    /**
     * True when the string is null or empty.
     */
    public static boolean B(String text) {
        return text == null || text.isEmpty();
    }
    /**
     * True when the string holds at least one character.
     */
    public static boolean D(String text) {
        return !B(text);
    }
}
//------------------------------------------------------------------------------
