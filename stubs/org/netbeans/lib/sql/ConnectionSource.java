/*
 * Stand-in for the NetBeans JDBC form library's ConnectionSource (org.netbeans.lib.sql), which no
 * registry serves: it only holds what NBCachedRowSet needs to open a JDBC connection.
 */
package org.netbeans.lib.sql;

public class ConnectionSource
{
   private String Database;
   private String Driver;
   private String Password;
   private String Username;

   public void setDatabase(String Database) { this.Database = Database; }
   public void setDriver(String Driver) { this.Driver = Driver; }
   public void setPassword(String Password) { this.Password = Password; }
   public void setUsername(String Username) { this.Username = Username; }

   public String getDatabase() { return Database; }
   public String getDriver() { return Driver; }
   public String getPassword() { return Password; }
   public String getUsername() { return Username; }
}
