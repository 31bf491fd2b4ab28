/*
 * Computes the MD5 digest of a byte array, or of a string's bytes, as lowercase hexadecimal. Both
 * entry points return an empty string instead of throwing.
 */
package bg.alranor.common.util;

import bg.alranor.common.Debug;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class MD5 {

    public static String get(byte[] binary) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            if (binary != null) {
                algorithm.update(binary);
            }
            // The digest is read as a positive BigInteger and padded to 32 hex digits, so leading
            // zero bytes still show as zeros.
            return String.format("%032x", new BigInteger(1, algorithm.digest()));
        } catch (Exception ex) {
            Debug.trace(ex, "MD5.get()");
        }
        return "";
    }

    public static String get(String data) {
        if (data != null) {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on hosts with different defaults.
            return MD5.get(data.getBytes());
        }
        return "";
    }

    private MD5() {
        super();
    }
}
