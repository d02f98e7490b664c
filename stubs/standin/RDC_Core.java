/*
 * Stand-in for the Encryption Wizard's PL/SQL package RDC_Core on an Oracle server: an H2 function
 * alias (see install.sql). H2 tables are never compressed.
 */
public class RDC_Core
{
   public static int IsCompression(String Owner, String Table)
   {
      return 0;
   }
}
