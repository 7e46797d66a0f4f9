package app.shared.common;

/** String checks shared by the app. */
public final class TextHelper {
    private TextHelper() {
    }

    /** True when s starts with prefix; ignoreCase compares the two without regard to case. */
    public static boolean matches(String s, String prefix, boolean ignoreCase) {
        return s != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
