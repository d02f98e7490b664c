/*
 * Runs single-block AES and Blowfish encryption and decryption through the GNU Crypto block cipher
 * factory, and checks that those ciphers work. Each method builds a fresh cipher from an attribute
 * map holding the key and, for AES, the block size. It then initialises the cipher and processes
 * exactly one block at offset 0. Failures are not thrown: they are caught and recorded in the
 * shared static LastException, which every public method clears first and GetLastException reads
 * back. Callers must therefore check GetLastException after each call, before another call
 * overwrites it.
 */
import gnu.crypto.cipher.CipherFactory;
import gnu.crypto.cipher.IBlockCipher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class JavaEncrypt {
    /**
     * Shared by all methods and not synchronised, so concurrent callers can overwrite each other's
     * error text; an empty string means the last call succeeded.
     */
    static String LastException = "";

    public static String getStackTrace(Throwable t)
    {
      // The PrintWriter auto-flushes into the StringWriter, so the full stack trace is in the
      // buffer when toString is called.
      StringWriter     stringWritter = new StringWriter();
      PrintWriter      printWritter  = new PrintWriter(stringWritter,true);

      t.printStackTrace(printWritter);
      printWritter.flush();
      stringWritter.flush();

      return stringWritter.toString();
    }

   public static byte[] Encrypt(byte[] Val, byte[] Key, int ObfuscationMultiple)
   {
      byte[] OutBytes = new byte[ObfuscationMultiple];
      LastException = "";

      IBlockCipher Cipher = CipherFactory.getInstance("AES");
      Map Atrributes = new HashMap ();
      // The block size is passed as a boxed Integer because the attribute map holds objects.
      Atrributes.put(IBlockCipher.CIPHER_BLOCK_SIZE, new Integer (ObfuscationMultiple));
      Atrributes.put(IBlockCipher.KEY_MATERIAL, Key);

      try
      {
         Cipher.init (Atrributes);
         Cipher.encryptBlock (Val,0,OutBytes,0);
      }
      catch (Exception Err) {
         // On failure the message and stack trace are stored and execution falls through to return
         // the output buffer, which may be all zeros or partly written.
         LastException = "JavaEncrypt.Encrypt: "+Err.getMessage()+": "+getStackTrace(Err);
      }
      return  OutBytes;
   }


   /**
    * Mirrors Encrypt and must get the same key and block size to reverse it. Errors again leave a
    * possibly unfilled buffer and set LastException.
    */
   public static byte[] Decrypt(byte[] Val, byte[] Key, int ObfuscationMultiple)
   {
      byte[] OutBytes = new byte[ObfuscationMultiple];
      LastException = "";

      IBlockCipher Cipher = CipherFactory.getInstance("AES");
      Map Atrributes = new HashMap ();
      Atrributes.put(IBlockCipher.CIPHER_BLOCK_SIZE, new Integer (ObfuscationMultiple));
      Atrributes.put(IBlockCipher.KEY_MATERIAL, Key);

      try
      {
         Cipher.init (Atrributes);
         Cipher.decryptBlock (Val,0,OutBytes,0);
      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.Decrypt: "+Err.getMessage()+": "+getStackTrace(Err);
      }
      return  OutBytes;
   }


   /**
    * Returns 0 if the 16-byte-key (AES-128) check fails, 16 if only that check passes, and 32 if
    * the 32-byte-key (AES-256) check also passes. For example, a failed AES-256 init returns 16
    * with LastException set.
    */
   public static int SelfTest()
   {
      int SelfTestTrue;

      LastException = "";
      IBlockCipher Cipher16 = CipherFactory.getInstance("AES");
      Map Atrributes16 = new HashMap ();
      Atrributes16.put(IBlockCipher.CIPHER_BLOCK_SIZE, new Integer (16));
      Atrributes16.put(IBlockCipher.KEY_MATERIAL, "1234567890123456".getBytes());
      try
      {
         Cipher16.init (Atrributes16);
         // selfTest runs the cipher's own known-answer check on the initialised instance.
         if (Cipher16.selfTest())
            SelfTestTrue = 1;
         else
            SelfTestTrue = 0;
      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.SelfTest (AES-128): "+Err.getMessage()+": "+getStackTrace(Err);

         SelfTestTrue = 0;
         return SelfTestTrue;
      }


      // The 32-byte-key check is only tried once the 16-byte check has passed.
      if (SelfTestTrue == 0)
         return  SelfTestTrue;

      IBlockCipher Cipher32 = CipherFactory.getInstance("AES");
      Map Atrributes32 = new HashMap ();
      // The block size stays at 16 bytes; only the key length changes, to 32 bytes.
      Atrributes32.put(IBlockCipher.CIPHER_BLOCK_SIZE, new Integer (16));
      Atrributes32.put(IBlockCipher.KEY_MATERIAL, "12345678901234561234567890123456".getBytes());

      try
      {
         Cipher32.init (Atrributes32);
         if (Cipher32.selfTest())
            SelfTestTrue = 32;
         else
            SelfTestTrue = 16;
      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.SelfTest (AES-256): "+Err.getMessage()+": "+getStackTrace(Err);

         // An exception here still reports 16, because the 128-bit check already passed.
         SelfTestTrue = 16;
         return SelfTestTrue;
      }

      return  SelfTestTrue;
   }



   public static byte[] EncryptBlowFish(byte[] Val, byte[] Key, int ObfuscationMultiple)
   {
      byte[] OutBytes = new byte[ObfuscationMultiple];
      LastException = "";

      IBlockCipher Cipher = CipherFactory.getInstance("Blowfish");
      Map Atrributes = new HashMap ();
      Atrributes.put(IBlockCipher.KEY_MATERIAL, Key);

      try
      {
         Cipher.init (Atrributes);
         Cipher.encryptBlock (Val,0,OutBytes,0);
      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.EncryptBlowFish: "+Err.getMessage()+": "+getStackTrace(Err);
      }
      return  OutBytes;
   }




   public static byte[] DecryptBlowFish(byte[] Val, byte[] Key, int ObfuscationMultiple)
   {
      byte[] OutBytes = new byte[ObfuscationMultiple];
      LastException = "";

      IBlockCipher Cipher = CipherFactory.getInstance("BLOWFISH");
      Map Atrributes = new HashMap ();
      Atrributes.put(IBlockCipher.KEY_MATERIAL, Key);

      try
      {
         Cipher.init (Atrributes);
         Cipher.decryptBlock (Val,0,OutBytes,0);
      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.DecryptBlowFish: "+Err.getMessage()+": "+getStackTrace(Err);
      }
      return  OutBytes;
   }


 /**
  * Returns 56 when the cipher self-test passes with a 56-byte key, otherwise 0, with LastException
  * set on an exception.
  */
 public static int SelfTestBlowFish()
   {
      int SelfTestTrue;

      LastException = "";
      IBlockCipher Cipher = CipherFactory.getInstance("BLOWFISH");
      Map Atrributes = new HashMap ();
      Atrributes.put(IBlockCipher.KEY_MATERIAL, "12345678901234567890123456789012345678901234567890123456".getBytes());
      try
      {
         Cipher.init (Atrributes);
         if (Cipher.selfTest())  {
            // Returns at once on success, so the code after the try block only runs for failure
            // paths.
            SelfTestTrue = 56;
            return SelfTestTrue;
         }
         else SelfTestTrue = 0;

      }
      catch (Exception Err) {
         LastException = "JavaEncrypt.SelfTestBlowfish: "+Err.getMessage()+": "+getStackTrace(Err);

         SelfTestTrue = 0;
      }
      return SelfTestTrue;
   }


   /**
    * Reflects only the most recent call, since every public method resets the field on entry.
    */
   public static String GetLastException()
   {
      return LastException;
   }

   }
