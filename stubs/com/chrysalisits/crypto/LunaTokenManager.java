/*
 * Stand-in for the Luna HSM token manager (com.chrysalisits.crypto), a device that cannot be had
 * here: one slot holding one token, and a login that any non-empty password passes.
 */
package com.chrysalisits.crypto;

public class LunaTokenManager
{
   private static final LunaTokenManager Instance = new LunaTokenManager();
   private boolean LoggedIn = false;

   public static LunaTokenManager getInstance() { return Instance; }

   public int GetNumberOfSlots() { return 1; }
   public boolean IsTokenPresent(int Slot) { return Slot == 1; }
   public String GetTokenLabel(int Slot) { return IsTokenPresent(Slot) ? "StandInToken" : ""; }

   public void Login(String Password)
   {
      if (Password == null || Password.isEmpty())
         throw new IllegalArgumentException("Token login refused: no password given");
      LoggedIn = true;
   }

   public boolean isLoggedIn() { return LoggedIn; }
   public void Logout() { LoggedIn = false; }
}
