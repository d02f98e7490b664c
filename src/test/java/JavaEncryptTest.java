/*
 * Round-trips fixed blocks through JavaEncrypt's AES and Blowfish routines, pins the return values
 * of both self-tests, and checks that a failure leaves a prefixed message in GetLastException.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class JavaEncryptTest {
    /**
     * 16 ASCII bytes, exactly one AES block.
     */
    private static final byte[] Block16 = "Sixteen byte blk".getBytes(StandardCharsets.US_ASCII);

    @Test
    void aesRoundTripsWithBothKeyLengths() {
        // Keys of 16 and 32 characters, giving 128-bit and 256-bit AES keys. After each success
        // GetLastException is empty.
        for (String Key : new String[] {"0123456789abcdef", "0123456789abcdef0123456789abcdef"}) {
            byte[] Cipher = JavaEncrypt.Encrypt(Block16, Key.getBytes(), 16);
            assertEquals("", JavaEncrypt.GetLastException());
            assertFalse(java.util.Arrays.equals(Block16, Cipher));
            assertArrayEquals(Block16, JavaEncrypt.Decrypt(Cipher, Key.getBytes(), 16));
            assertEquals("", JavaEncrypt.GetLastException());
        }
    }

    @Test
    void blowfishRoundTrips() {
        // 8 bytes, exactly one Blowfish block.
        byte[] Block8 = "8 bytes!".getBytes(StandardCharsets.US_ASCII);
        byte[] Key = "0123456789abcdef".getBytes();
        byte[] Cipher = JavaEncrypt.EncryptBlowFish(Block8, Key, 8);
        assertFalse(java.util.Arrays.equals(Block8, Cipher));
        assertArrayEquals(Block8, JavaEncrypt.DecryptBlowFish(Cipher, Key, 8));
        assertEquals("", JavaEncrypt.GetLastException());
    }

    @Test
    void selfTestsPass() {
        assertEquals(32, JavaEncrypt.SelfTest());
        assertEquals(56, JavaEncrypt.SelfTestBlowFish());
    }

    @Test
    void wrongKeyLengthLeavesItsMessage() {
        // A 5-byte key is rejected, and the message is prefixed with the failing method's name.
        JavaEncrypt.Encrypt(Block16, "short".getBytes(), 16);
        assertTrue(JavaEncrypt.GetLastException().startsWith("JavaEncrypt.Encrypt: "), JavaEncrypt.GetLastException());
    }
}
