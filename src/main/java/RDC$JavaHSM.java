import com.chrysalisits.crypto.LunaTokenManager;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class RDC$JavaHSM
{
	/**
	 * Set by Login and then used by the callers for isLoggedIn and Logout, so Login must run
	 * before those calls.
	 */
	public static LunaTokenManager TokenManager = null;
	/**
	 * Slot value that makes Login scan every slot instead of using one slot number.
	 */
	static final int NullSlotNum = -1;
	/**
	 * Smallest encoded length in bytes that GetKey accepts for a retrieved key.
	 */
	static final int MinKeyLength = 16;
	static String SHA1 = "HmacSHA1";
	static String SHA256 = "HmacSHA256";
	static String RandomSHA = "SHA1PRNG";
	static String KeyGenProviderName = "SunJCE";
	static String CipherProviderName = "SunJCE";
	static String KeyStoreProviderName = "LunaJCAProvider";
	static String KeyStoreName = "Luna";
    static String LastException = "";

	// Parameters accessed externally
	static String GetKeyName = "";
	/**
	 * Diagnostic fields filled as side effects of each step; the -1 and empty values mean that
	 * step has not run or did not reach the assignment.
	 */
	static String LoginSlotNum = "";
	static String KeyGenProvider = "";
	static String KeyGenAlgorithm = "";
	static int KeyGenLength = -1;
	static int InsertKeyLength = -1;
	static String InsertKeyAlgorithm = "";
	static String InsertKeyName = "";
	static String KeyStoreProvider = "";
	static int GetKeyLength = -1;
	static String GetKeyAlgorithm = "";
	static String CipherProvider = "";
	static String CipherAlgorithm = "";
	static int InputKeyLength = -1;
	static String InputKeyAlgorithm = "";
	static int OutputKeyLength = -1;

	/**
	 * Runs one initialisation with a 512-bit HmacSHA1 key and prints the recorded provider,
	 * algorithm and last error.
	 */
	public static void main(String [] args) {
		String result = "";
		result = InitMasterKey(null, "HSM_PASSWORD_PLACEHOLDER", "RDC$MasterKey", NullSlotNum, SHA1, 512);
		System.out.println("Init: " + result);

		result = GetJavaParameter("CipherProvider");
		System.out.println( result );
		result = GetJavaParameter("CipherAlgorithm");
		System.out.println( result );
		result = GetJavaParameter("LastException");
		System.out.println( result );
	}


/*
* Access HSM parameters and/or parameters from other java layers
*/
public static String GetJavaParameter(String parameter) {
	// A name containing a dot after its first character is treated as a system property key, for
	// example a key of the form a.b, instead of a field name.
	if (parameter.indexOf('.') > 0) {
		return (System.getProperty(parameter));
	}

	if (parameter.equals("LastException")) {
		return (LastException);
	} else if (parameter.equals("GetKeyName")) {
		return (GetKeyName);
	} else if (parameter.equals("InsertKeyName")) {
		return (InsertKeyName);
	} else if (parameter.equals("LoginSlotNum")) {
		return (String.valueOf(LoginSlotNum));
	} else if (parameter.equals("KeyGenProvider")) {
		return (KeyGenProvider);
	} else if (parameter.equals("KeyGenAlgorithm")) {
		return (KeyGenAlgorithm);
	} else if (parameter.equals("KeyGenLength")) {
		return (String.valueOf(KeyGenLength));
	} else if (parameter.equals("InsertKeyLength")) {
		return (String.valueOf(InsertKeyLength));
	} else if (parameter.equals("InsertKeyAlgorithm")) {
		return (InsertKeyAlgorithm);
	} else if (parameter.equals("KeyStoreProvider")) {
		return (KeyStoreProvider);
	} else if (parameter.equals("GetKeyLength")) {
		return (String.valueOf(GetKeyLength));
	} else if (parameter.equals("GetKeyAlgorithm")) {
		return (GetKeyAlgorithm);
	} else if (parameter.equals("CipherProvider")) {
		return (CipherProvider);
	} else if (parameter.equals("CipherAlgorithm")) {
		return (CipherAlgorithm);
	} else if (parameter.equals("InputKeyAlgorithm")) {
		return (InputKeyAlgorithm);
	} else if (parameter.equals("InputKeyLength")) {
		return (String.valueOf(InputKeyLength));
	} else if (parameter.equals("OutputKeyLength")) {
		return (String.valueOf(OutputKeyLength));
	}

	// Any name that matches no field gets this fixed text rather than null.
	return ("Copyright Example Corp.");
}

/**
 * Length is in bits, as KeyGenerator.init expects, and KeyGenLength later records bytes: a request
 * of 512 gives a 64-byte key. Returns null with LastException set on failure.
 */
private static SecretKey GenKey(int Length, String Algorithm) {
	SecureRandom RNG = null;
	SecretKey                             MacKey = null;
	KeyGenerator KeyGen = null;

	try
	{
		RNG = SecureRandom.getInstance(RandomSHA);
		KeyGen = KeyGenerator.getInstance(Algorithm, KeyGenProviderName);

		KeyGenProvider = KeyGen.getProvider().getName();
		KeyGenAlgorithm = KeyGen.getAlgorithm();

		// The SHA1PRNG generator supplies the randomness for the key.
		KeyGen.init(Length, RNG);
		MacKey = KeyGen.generateKey();
	}
	catch (Exception Err) {
		LastException = "GenKey: " + Err.getMessage();
		return null;
   }

	KeyGenLength = MacKey.getEncoded().length;
	return MacKey;
}



/*
*   Computes an HMAC over the data, preferring HmacSHA256 and falling back to HmacSHA1
*/
private static byte[] ExecuteCipher(byte[] Data, Key HSMkey) {
	// Returns null when no key was found, without setting LastException, so the caller keeps any
	// message from GetKey.
	Mac MacObj = null;

	if (HSMkey == null) {
		return null;
	}

	try
	{
		// HmacSHA256 is tried first; only if it cannot be obtained does the catch fall back to
		// HmacSHA1.
		MacObj = Mac.getInstance(SHA256, CipherProviderName);
		CipherAlgorithm = MacObj.getAlgorithm();
		CipherProvider = MacObj.getProvider().getName();
	}
	catch (Exception Err) {
	   try
	   {
		   MacObj = Mac.getInstance(SHA1, CipherProviderName);
		   CipherAlgorithm = MacObj.getAlgorithm();
		   CipherProvider = MacObj.getProvider().toString();
		}
		catch (Exception Err1) {
	        LastException = "ExecuteCipher 2 (Type): " + Err1.getMessage();
	        return null;
	    }
	}

	try
	{
		MacObj.init(HSMkey);
	}
	catch (Exception Err) {
   		LastException = "ExecuteCipher (Init): " + Err.getMessage();
   		return null;
	}

	// The input key details are recorded only after init succeeds, so they describe a key the MAC
	// accepted.
	InputKeyLength = HSMkey.getEncoded().length;
	InputKeyAlgorithm = HSMkey.getAlgorithm();

	byte[] Obfuscation = null;

	try
	{
		Obfuscation = MacObj.doFinal(Data);
	}
	catch (Exception Err) {
		LastException = "ExceuteCipher (Do Final): " + Err.getMessage();
		return null;
	}

	// The HMAC length depends on the chosen algorithm: 32 bytes for HmacSHA256 and 20 for
	// HmacSHA1.
	OutputKeyLength = Obfuscation.length;
	return Obfuscation;
}


/*
* Get a HSM key that has already been stored
*/
private static Key GetKey(String AliasName) {
	KeyStore KS = null;
	Key RetrievedHSMkey = null;

	try
	{
		KS = KeyStore.getInstance(KeyStoreName, KeyStoreProviderName);
	    // The Luna keystore is loaded with a null stream and password, so access relies on the
	    // token session opened by Login.
	    KS.load(null, null);
	}
	catch (Exception Err) {
	    LastException = "GetKey (Load): " + Err.getMessage();
  	    return null;
	}

	try
	{
		GetKeyName = AliasName;
		RetrievedHSMkey = KS.getKey(AliasName, null);
   }
   catch (Exception Err) {
  		LastException = "GetKey: " + Err.getMessage();
  		return null;
   }

   // The earlier LastException text is appended to give context from prior steps.
   if (RetrievedHSMkey == null)
   {
		LastException = "GetKey: Could not retrieve HSMkey: " + AliasName + "-" + LastException;
		return null;
   }

   GetKeyAlgorithm = RetrievedHSMkey.getAlgorithm();
   GetKeyLength = RetrievedHSMkey.getEncoded().length;

   // Rejects keys without an algorithm or shorter than 16 bytes when encoded.
   if ( GetKeyAlgorithm == null || GetKeyLength < MinKeyLength )
   {
		LastException = "GetKey: Could not retrieve HSMkey: " + AliasName + "-" + LastException;
		return null;
   }

   return RetrievedHSMkey;
}


/**
 * Returns false for a null key, which happens when GenKey failed, so a generation error surfaces
 * as an insert failure.
 */
private static boolean InsertKey(SecretKey HSMkey, String AliasName) {
	KeyStore KS = null;

	if (HSMkey == null) {
		return false;
	}

	// Registers the Luna provider at preference position 3 so the keystore lookup by provider name
	// can find it.
	Security.insertProviderAt(new com.chrysalisits.crypto.LunaJCAProvider(), 3);

	try
	{
		KS = KeyStore.getInstance(KeyStoreName, KeyStoreProviderName);
		KS.load(null, null);
	}
	catch (Exception Err) {
	    LastException = KeyStoreProviderName + "InitMasterKey.InsertKey (Load): " + Err.getMessage();
  		return false;
	}

	try
	{
		// The key is stored with no password and no certificate chain, and the containsAlias check
		// confirms it was written.
		KS.setKeyEntry(AliasName, HSMkey, null, null);

		if (! KS.containsAlias(AliasName) ) {
			LastException = "InitMasterKey.InsertKey: Key Value not successfully saved";
			return false;
		}
	}
	catch (Exception Err) {
   		LastException = "InitMasterKey.InsertKey: " + Err.getMessage();
   		return false;
	}

	// Storage details are recorded only after the alias is confirmed.
	KeyStoreProvider = KS.getProvider().getName();
	InsertKeyAlgorithm = HSMkey.getAlgorithm();
	InsertKeyLength = HSMkey.getEncoded().length;
	InsertKeyName = AliasName;

	return true;
}


/*
*     SlotNum of -1 scans all slots for a present token
*/
private static String Login(String Password, int SlotNum)
{
	int i;
	// The returned label is empty if no present token was found, and Login is still attempted.
	String TokenLabel = "";

	LastException = "";

	Security.insertProviderAt(new com.chrysalisits.crypto.LunaJCAProvider(), 3);
	TokenManager = LunaTokenManager.getInstance();

	try
	{
		// An existing session returns "1" instead of a token label, so callers treat any non-null
		// result as success.
		if (TokenManager.isLoggedIn())
			return "1";

		if (TokenManager.GetNumberOfSlots() < 1)
		{
			LastException = "Login (GetSlots): No available HSM slots detected.";
			return null;
   		}

		LoginSlotNum = String.valueOf(SlotNum);

		if (SlotNum == NullSlotNum) {
			// Slots are numbered from 1 to the slot count inclusive. The label is overwritten on
			// each match, so the highest-numbered slot with a token wins: with tokens in slots 1
			// and 3, slot 3's label is kept.
			for (i=1; i<(TokenManager.GetNumberOfSlots()+1); i++) {
				if (TokenManager.IsTokenPresent(i)) {
					TokenLabel = TokenManager.GetTokenLabel(i);
				}
			}
		}
		else if (TokenManager.IsTokenPresent(SlotNum) )
			TokenLabel = TokenManager.GetTokenLabel (SlotNum);
	}
	catch (Exception Err) {
   		LastException = "Login (GetTokenLabel): " + Err.getMessage();
   		return null;
	}


	try
	{
		// Logs in to the token session as a whole; the slot scan above only chooses the label
		// returned.
		TokenManager.Login(Password);
	}
	catch (Exception Err) {
   		LastException = "Login: " + Err.getMessage();
   		return null;
   }

	return (TokenLabel);
}



/*
*    SlotNum of -1 scans all slots for a present token
*    Returns a blank string if successful, otherwise an error message is returned
*/
public static String InitMasterKey(String Token,
		String Password, String AliasName, int SlotNum, String Algorithm, int Length)
{
	// A fixed test input that is HMACed after insertion to confirm the stored key can be used.
	String Seed = "ABC45678901234567890123456789012ABC45678901234567890123456789012";
	SecretKey newKey = null;
	LastException = "";

	// Both checks are needed: Login returning non-null is followed by a direct check that the
	// session is active.
	if (Login(Password, SlotNum) == null) return "Slot Num not found: " + LastException;
	if (! TokenManager.isLoggedIn())                 return "Failure to Login: " + LastException;


	// Save the master key
	newKey = GenKey(Length, Algorithm);

	// Logs out before returning on a failed insert, and appends the key generator's provider name
	// to the message.
	if (! InsertKey(newKey, AliasName))
	{
		TokenManager.Logout();
		return "Failure to insert Master Key. " + LastException + KeyGenProvider;
	}
	// Need to obfuscate a large seed to confirm function
	ObfuscateSeed(null, Password, AliasName, SlotNum, Seed.getBytes());

	TokenManager.Logout();
    return LastException;
}



/*
*    The alias names the HSM key used to create the obfuscation value.
*    Returns null if unsuccessful, with the error message in LastException
*/
public static byte[] ObfuscateSeed(String Token, String Password, String AliasName, int SlotNum, byte[] Data)
{
    // Each call opens and closes its own session, so calls do not depend on an earlier login.
    Key HSMkey = null;
	LastException = "";

	if (Login(Password, SlotNum) == null) {
		   LastException = "ObfuscateSeed: Password, SlotNum combination not valid: " + LastException;
		   return null;
	}
	if (! TokenManager.isLoggedIn()) {
    	   LastException = "ObfuscateSeed: Failure to Login: " + LastException;
    	   return null;
    }

	// If GetKey fails, ExecuteCipher gets null and returns null, leaving GetKey's message in
	// LastException.
	HSMkey = GetKey(AliasName);
	byte[] obfuscation = ExecuteCipher(Data, HSMkey);

	// Logs out on every path that reached a session, including when the HMAC failed.
	TokenManager.Logout();
    return obfuscation;
}

}
