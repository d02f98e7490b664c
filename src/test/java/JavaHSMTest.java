import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JavaHSMTest {
    @Test
    void initMasterKeyStoresTheKeyAndReportsWhatItUsed() {
        assertEquals("", RDC$JavaHSM.InitMasterKey(null, "token-pass", "TestKey", -1, "HmacSHA1", 512));
        assertEquals("TestKey", RDC$JavaHSM.GetJavaParameter("InsertKeyName"));
        // 64 is the 512 passed in, expressed in bytes, and the algorithm reported is HmacSHA256
        // even though HmacSHA1 was requested.
        assertEquals("64", RDC$JavaHSM.GetJavaParameter("KeyGenLength"));
        assertEquals("HmacSHA256", RDC$JavaHSM.GetJavaParameter("CipherAlgorithm"));
    }

    @Test
    void emptyPasswordFailsWithTheLoginMessage() {
        String Result = RDC$JavaHSM.InitMasterKey(null, "", "TestKey", -1, "HmacSHA1", 512);
        // An empty token password fails at the login step.
        assertTrue(Result.startsWith("Slot Num not found: Login: "), Result);
    }

    @Test
    void aFailedKeyGenerationLogsOutSoTheNextLoginChecksThePassword() {
        // Key generation fails on the unknown MAC name. The next call, with an empty password,
        // must then fail at login, which shows the session was not left logged in.
        String Result = RDC$JavaHSM.InitMasterKey(null, "token-pass", "TestKey", -1, "NoSuchMac", 512);
        assertTrue(Result.startsWith("Failure to insert Master Key. GenKey: "), Result);
        Result = RDC$JavaHSM.InitMasterKey(null, "", "TestKey", -1, "HmacSHA1", 512);
        assertTrue(Result.startsWith("Slot Num not found: Login: "), Result);
    }

    @Test
    void obfuscateSeedIsStablePerSeed() {
        assertEquals("", RDC$JavaHSM.InitMasterKey(null, "token-pass", "SeedKey", 1, "HmacSHA1", 512));
        byte[] First = RDC$JavaHSM.ObfuscateSeed(null, "token-pass", "SeedKey", 1, "seed one".getBytes());
        // The same seed under the same key gives identical bytes, and a different seed gives
        // different bytes.
        assertArrayEquals(First, RDC$JavaHSM.ObfuscateSeed(null, "token-pass", "SeedKey", 1, "seed one".getBytes()));
        assertFalse(java.util.Arrays.equals(First, RDC$JavaHSM.ObfuscateSeed(null, "token-pass", "SeedKey", 1, "seed two".getBytes())));
    }

    @Test
    void unknownAliasGivesNullAndTheGetKeyMessage() {
        assertNull(RDC$JavaHSM.ObfuscateSeed(null, "token-pass", "NeverStored", -1, "seed".getBytes()));
        // The failed lookup returns null and records a GetKey message that names the alias.
        assertTrue(RDC$JavaHSM.GetJavaParameter("LastException").startsWith("GetKey: Could not retrieve HSMkey: NeverStored"));
    }
}
