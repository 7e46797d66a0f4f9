/*
 * Local stand-in for sdk.payment.core.Utils, part of the card-payment SDK core, which is not
 * served anywhere reachable from here. Real helpers: hex text of bytes in the form the EMV
 * library's AtrUtils.getDescriptionFromAts matches (upper-case pairs such as "3B 02 14 50"), and
 * a null-safe string comparison.
 */
package sdk.payment.core;

public final class Utils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Utils() {
    }

    /** Upper-case hex pairs separated by single spaces; "" for null or no bytes. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder(bytes.length * 3 - 1);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return out.toString();
    }

    /** True when both are null, or both are non-null and equal (ignoring case if asked). */
    public static boolean stringEquals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
