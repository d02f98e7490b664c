/*
 * Stand-in for the Luna HSM's JCA provider (com.chrysalisits.crypto), a device that cannot be had
 * here: a provider offering the KeyStore type "Luna", whose keys live in memory for the life of the
 * process, one store shared by every KeyStore instance. Loading fails while the token is not
 * logged in.
 */
package com.chrysalisits.crypto;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LunaJCAProvider extends Provider
{
   private static final Map<String, Key> Keys = new ConcurrentHashMap<>();

   public LunaJCAProvider()
   {
      super("LunaJCAProvider", "1.0", "Luna HSM stand-in");
      put("KeyStore.Luna", Store.class.getName());
   }

   public static class Store extends KeyStoreSpi
   {
      public void engineLoad(InputStream Stream, char[] Password)
      {
         if (!LunaTokenManager.getInstance().isLoggedIn())
            throw new IllegalStateException("Token not logged in");
      }

      public Key engineGetKey(String Alias, char[] Password) { return Keys.get(Alias); }

      public void engineSetKeyEntry(String Alias, Key HSMKey, char[] Password, Certificate[] Chain) { Keys.put(Alias, HSMKey); }

      public void engineSetKeyEntry(String Alias, byte[] HSMKey, Certificate[] Chain) throws KeyStoreException
      {
         throw new KeyStoreException("Only key objects are stored");
      }

      public void engineSetCertificateEntry(String Alias, Certificate Cert) throws KeyStoreException
      {
         throw new KeyStoreException("Certificates are not stored");
      }

      public void engineDeleteEntry(String Alias) { Keys.remove(Alias); }
      public boolean engineContainsAlias(String Alias) { return Keys.containsKey(Alias); }
      public Enumeration<String> engineAliases() { return Collections.enumeration(Keys.keySet()); }
      public int engineSize() { return Keys.size(); }
      public boolean engineIsKeyEntry(String Alias) { return Keys.containsKey(Alias); }
      public boolean engineIsCertificateEntry(String Alias) { return false; }
      public Certificate[] engineGetCertificateChain(String Alias) { return null; }
      public Certificate engineGetCertificate(String Alias) { return null; }
      public String engineGetCertificateAlias(Certificate Cert) { return null; }
      public Date engineGetCreationDate(String Alias) { return null; }
      public void engineStore(OutputStream Stream, char[] Password) { }
   }
}
