/*
 * Stand-in for the Oracle JDBC driver and an Oracle server with the Encryption Wizard installed:
 * jdbc:oracle:thin:@host:port:SID (or a (DESCRIPTION=...) descriptor naming SID or SERVICE_NAME)
 * opens the H2 database <standin.data>/<SID> (default folder oracle-data) in Oracle mode, only if
 * it exists, with the user and password given. Host and port are not used. Statements get the
 * parentheses that H2 needs on the stand-in packages' functions called without arguments.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
   private static final String Prefix = "jdbc:oracle:thin:@";
   private static final Pattern DescriptorName = Pattern.compile("\\((?:SID|SERVICE_NAME)\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE);
   private static final Pattern BareFunction = Pattern.compile("\\b((?:RDC_Encrypt_JDBC|RDC_Encrypt_Util|RDC_Core)\\.\\w+)\\b(?!\\s*\\()", Pattern.CASE_INSENSITIVE);

   static
   {
      try { DriverManager.registerDriver(new OracleDriver()); }
      catch (SQLException e1) { throw new ExceptionInInitializerError(e1); }
   }

   public boolean acceptsURL(String Url) { return Url != null && Url.startsWith(Prefix); }

   public Connection connect(String Url, Properties Info) throws SQLException
   {
      if (!acceptsURL(Url)) return null;
      String Address = Url.substring(Prefix.length());
      String Sid;
      if (Address.trim().startsWith("("))
      {
         Matcher Name = DescriptorName.matcher(Address);
         if (!Name.find()) throw new SQLException("ORA-12504: TNS:listener was not given the SID in CONNECT_DATA");
         Sid = Name.group(1);
      }
      else
      {
         String[] Parts = Address.split(":");
         // Only host:port:SID is read; the //host:port/service form the Oracle driver also takes
         // fails here.
         if (Parts.length != 3 || Parts[2].trim().isEmpty()) throw new SQLException("Invalid connection string: " + Url);
         Sid = Parts[2].trim();
      }
      File Database = new File(System.getProperty("standin.data", "oracle-data"), Sid);
      // An unknown SID fails with H2's not-found error, not an Oracle ORA- error.
      Connection H2 = new org.h2.Driver().connect("jdbc:h2:" + Database.getAbsolutePath()
            + ";IFEXISTS=TRUE;MODE=Oracle;SCHEMA=RDC_ENCRYPT_USER", Info);
      return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
            (Target, Method, Args) -> {
               if (Method.getName().startsWith("prepare") && Args != null && Args[0] instanceof String)
                  Args[0] = BareFunction.matcher((String) Args[0]).replaceAll("$1()");
               try { return Method.invoke(H2, Args); }
               catch (InvocationTargetException e1) { throw e1.getCause(); }
            });
   }

   public DriverPropertyInfo[] getPropertyInfo(String Url, Properties Info) { return new DriverPropertyInfo[0]; }
   public int getMajorVersion() { return 1; }
   public int getMinorVersion() { return 0; }
   public boolean jdbcCompliant() { return false; }
   public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
