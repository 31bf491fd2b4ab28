/*
 * Checks that MD5.get returns lowercase hex digests for text and bytes; null bytes give the
 * empty-input digest, while a null String gives an empty string.
 */
package bg.alranor.common.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MD5Test {

    @Test
    public void givesTheHexDigestOfAKnownText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.get("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.get("abc".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("0391decd016f97219929fc7f3c00c4ff", MD5.get("page17"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.get((byte[]) null));
        assertEquals("", MD5.get((String) null));
    }
}
