/*
 * Stand-in for the Encryption Wizard's PL/SQL package RDC_Encrypt_Util on an Oracle server: H2
 * function aliases (see install.sql), each taking the session's connection first.
 */
import java.sql.Connection;
import java.sql.SQLException;

public class RDC_Encrypt_Util
{
   public static String GetVersionNo(Connection Conn)
   {
      return "5.0 H2 stand-in";
   }

   public static int CountEncryptedColumns(Connection Conn) throws SQLException
   {
      return Integer.parseInt(RDC_Encrypt_JDBC.Query(Conn, "Select Count(*) From Encrypted_Tab_Columns Where Status = 'E'"));
   }
}
