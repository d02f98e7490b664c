/*
 * Stand-in for the Encryption Wizard's PL/SQL package RDC_Encrypt_JDBC on an Oracle server: H2
 * function aliases (see install.sql), each taking the session's connection first. A message that
 * is null means success unless said otherwise. Where an admin password is set, a login argument
 * that differs from it gets an error message and changes nothing. Each call that checks a password
 * or changes something records one Internal_Audit row. Column values are encrypted block by block
 * through the first commit's JavaEncrypt and stored as hex.
 */
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

public class RDC_Encrypt_JDBC
{
   private static final String NoExpirationDate = "3000000";   // Julian day that stands for none
   private static final SecureRandom Random = new SecureRandom();

   public static String IsAdminPassword(Connection Conn) throws SQLException
   {
      return AdminPassword(Conn) == null ? null : "An Administrative Password is defined";
   }

   public static String Login(Connection Conn, String Password) throws SQLException
   {
      String Msg = Password != null && Password.equals(AdminPassword(Conn)) ? null : "Invalid Administrative Password...";
      Audit(Conn, "Login", Msg == null ? "Administrative login accepted" : Msg, "Select Admin_Password From RDC_Encrypt_License");
      return Msg;
   }

   public static String SetAdminPassword(Connection Conn, String NewPassword, String Login) throws SQLException
   {
      String Sql = "Update RDC_Encrypt_License Set Admin_Password = ?";
      String Msg = LoginError(Conn, Login);
      if (Msg == null) Update(Conn, Sql, Blank(NewPassword));
      Audit(Conn, "SetAdminPassword", Msg == null ? "Administrative Password " + (Blank(NewPassword) == null ? "removed" : "set") : Msg, Sql);
      return Msg;
   }

   public static String CheckEmailAddress(Connection Conn) throws SQLException
   {
      String Registered = Query(Conn, "Select Nvl2(Email_Address, 'Y', Decode(License_Type, 'P', 'Y', Null)) From RDC_Encrypt_License");
      return Registered != null ? null : "The Encryption Wizard is not registered.  Please open 'Administration', enter your demo " +
                                         "license code or production license number and click on 'Register Wizard'...";
   }

   /** No demo code can be checked here: every one is refused. */
   public static String CheckEmailAddress(Connection Conn, String Code) throws SQLException
   {
      return Refuse(Conn, "CheckEmailAddress", "Invalid demo license code, registration not completed...");
   }

   /** No production licence number can be checked here: every one is refused. */
   public static String SetLicense(Connection Conn, String Number) throws SQLException
   {
      return Refuse(Conn, "SetLicense", "Invalid production license number, registration not completed...");
   }

   public static String CheckEncryptionLicense(Connection Conn) throws SQLException
   {
      String Expired = Query(Conn, "Select To_Char(Expiration_Date, 'MM/DD/YYYY') From RDC_Encrypt_License " +
                                   "Where To_Char(Expiration_Date, 'J') <> ? And Expiration_Date < Current_Date", NoExpirationDate);
      return Expired == null ? null : "The Encryption Wizard license expired on " + Expired + ".  Please contact your vendor to renew it.";
   }

   public static String DefineRollbackSegment(Connection Conn, String Segment, String Login) throws SQLException
   {
      return SetRollbackSegment(Conn, "DefineRollbackSegment", Blank(Segment), Login);
   }

   public static String UndefineRollbackSegment(Connection Conn, String Login) throws SQLException
   {
      return SetRollbackSegment(Conn, "UndefineRollbackSegment", null, Login);
   }

   public static String ClearAuditLog(Connection Conn, String Owner, String Table, String Column, String Login) throws SQLException
   {
      String Sql = "Delete From JDBC_Encrypt_Audit Where Table_Owner = ? And Table_Name = Nvl(?, Table_Name) And Column_Name = Nvl(?, Column_Name)";
      String Msg = LoginError(Conn, Login);
      if (Msg == null) Msg = Update(Conn, Sql, Blank(Owner), Blank(Table), Blank(Column)) + " audit records cleared...";
      Audit(Conn, "ClearAuditLog", Msg, Sql);
      return Msg;
   }

   public static String DeleteInternalAudit(Connection Conn) throws SQLException
   {
      return Update(Conn, "Delete From Internal_Audit") + " internal audit records deleted...";
   }

   public static String RegisterColumn(Connection Conn, String Key, String Owner, String Table, String Column, String Type,
                                       int Salt, String Login) throws SQLException
   {
      String Msg = LoginError(Conn, Login);
      if (Msg == null) Msg = Register(Conn, Key, Owner, Table, Column, Type, Salt);
      Audit(Conn, "RegisterColumn", Msg == null ? "Registered " + Owner + "." + Table + "." + Column : Msg,
            "Insert Into Encrypted_Tab_Columns (Table_Owner, Table_Name, Column_Name, Encryption_Type, Key_Value, Salt_Flag, Status)");
      return Msg;
   }

   /**
    * A blank table means every table of the owner, a blank column every column. With ColumnsChosen
    * 0 the character columns in scope are registered first. Returns how many columns were
    * encrypted, or the error that stopped it (the column it stopped on is left at 'P').
    */
   public static String EncryptData(Connection Conn, String Key, String Owner, String Table, String Column, String Type,
                                    String ViewOwner, String ViewPrefix, String ViewType, int Index, int Salt,
                                    int ColumnsChosen, String Login) throws SQLException
   {
      String Msg = LoginError(Conn, Login);
      String Sql = "Update <table> Set <column> = <ciphertext>";
      try
      {
         if (Msg == null)
         {
            Owner = Blank(Owner);
            Table = Blank(Table);
            Column = Blank(Column);
            if (ColumnsChosen == 0)
               for (String[] Found : Rows(Conn, "Select Table_Name, Column_Name From Valid_Tab_Columns V Where Owner = ? And Table_Name = Nvl(?, Table_Name) " +
                                                "And Column_Name = Nvl(?, Column_Name) And Not Exists (Select 1 From Encrypted_Tab_Columns E Where " +
                                                "E.Table_Owner = V.Owner And E.Table_Name = V.Table_Name And E.Column_Name = V.Column_Name)", Owner, Table, Column))
                  Register(Conn, Key, Owner, Found[0], Found[1], Type, Salt);

            int Count = 0;
            for (String[] Found : Columns(Conn, Owner, Table, Column, "R", "P"))
            {
               SetStatus(Conn, Owner, Found, "P");
               String Error = SelfTestError(Found[2]);
               if (Error != null) { Msg = Error; break; }
               Sql = "Alter Table " + Name(Owner, Found[0]) + " Alter Column " + Quote(Found[1]) + " Set Data Type Varchar";
               Update(Conn, Sql);
               Sql = Rewrite(Conn, Owner, Found, true);
               SetStatus(Conn, Owner, Found, "E");
               AuditColumn(Conn, Owner, Found, "ENCRYPT");
               Count++;
            }
            if (Msg == null && ("R".equals(ViewType) || "U".equals(ViewType)))
               for (String[] Encrypted : Rows(Conn, "Select Distinct Table_Name From Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = Nvl(?, Table_Name) And Status = 'E'", Owner, Table))
               {
                  Sql = CreateView(Conn, Owner, Encrypted[0], Blank(ViewOwner) == null ? "RDC_ENCRYPT_USER" : ViewOwner.trim(), StrTrim(ViewPrefix) + Encrypted[0], ViewType);
               }
            if (Msg == null) Msg = Count + " column(s) encrypted...";
         }
      }
      catch (SQLException e1) { Msg = e1.getMessage(); }
      Audit(Conn, "EncryptData", Msg, Sql);
      return Msg;
   }

   /**
    * Decrypts each 'E' or 'P' column in scope back in place (a blank column: the whole table; a
    * blank table: the whole owner). Returns how many columns were decrypted.
    */
   public static String DecryptData(Connection Conn, String Owner, String Table, String Column, int Index, String Login) throws SQLException
   {
      String Msg = LoginError(Conn, Login);
      String Sql = "Update <table> Set <column> = <plain text>";
      try
      {
         if (Msg == null)
         {
            Owner = Blank(Owner);
            int Count = 0;
            List<String> Tables = new ArrayList<>();
            for (String[] Found : Columns(Conn, Owner, Blank(Table), Blank(Column), "E", "P"))
            {
               Sql = Rewrite(Conn, Owner, Found, false);
               Update(Conn, "Delete From Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = ? And Column_Name = ?", Owner, Found[0], Found[1]);
               AuditColumn(Conn, Owner, Found, "DECRYPT");
               if (!Tables.contains(Found[0])) Tables.add(Found[0]);
               Count++;
            }
            for (String Decrypted : Tables)
            {
               String[] View = Rows(Conn, "Select View_Owner, View_Name From Encrypted_Table Where Table_Owner = ? And Table_Name = ?", Owner, Decrypted).get(0);
               if (View[1] != null && Columns(Conn, Owner, Decrypted, null, "E", "P").isEmpty())
               {
                  Update(Conn, "Drop View If Exists " + Name(View[0], View[1]));
                  Update(Conn, "Update Encrypted_Table Set View_Owner = Null, View_Name = Null Where Table_Owner = ? And Table_Name = ?", Owner, Decrypted);
               }
            }
            Msg = Count + " column(s) decrypted...";
         }
      }
      catch (SQLException e1) { Msg = e1.getMessage(); }
      Audit(Conn, "DecryptData", Msg, Sql);
      return Msg;
   }

   /** The plain text of one value of a registered column, as the decrypted views show it (whatever schema they are read from). */
   public static String DecryptValue(Connection Conn, String Value, String Owner, String Table, String Column) throws SQLException
   {
      List<String[]> Found = Rows(Conn, "Select Encryption_Type, Key_Value, Salt_Flag From RDC_Encrypt_User.Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = ? And Column_Name = ?", Owner, Table, Column);
      String Plain = Value == null || Found.isEmpty() ? null : DecryptText(Value, Found.get(0)[1], Found.get(0)[0], Found.get(0)[2]);
      return Plain == null ? Value : Plain;
   }

   /** How many tables have a registered or part-way column (a blank owner or table: all). */
   public static int CountRecoveryTables(Connection Conn, String Owner, String Table) throws SQLException
   {
      return CountTables(Conn, Owner, Table, "R", "P");
   }

   /** How many tables have a column whose status is the marker ('K': part-way re-key). */
   public static int CountRecoveryTables(Connection Conn, String Owner, String Table, String Marker) throws SQLException
   {
      return CountTables(Conn, Owner, Table, Marker, Marker);
   }

//*************************************************************************
//* Helpers...                                                            *
//*************************************************************************

   static String Query(Connection Conn, String Sql, Object... Values) throws SQLException
   {
      List<String[]> Found = Rows(Conn, Sql, Values);
      return Found.isEmpty() ? null : Found.get(0)[0];
   }

   static List<String[]> Rows(Connection Conn, String Sql, Object... Values) throws SQLException
   {
      List<String[]> Found = new ArrayList<>();
      try (PreparedStatement Stmt = Prepare(Conn, Sql, Values); ResultSet Result = Stmt.executeQuery())
      {
         while (Result.next())
         {
            String[] Row = new String[Result.getMetaData().getColumnCount()];
            for (int i = 0; i < Row.length; i++) Row[i] = Result.getString(i + 1);
            Found.add(Row);
         }
      }
      return Found;
   }

   static int Update(Connection Conn, String Sql, Object... Values) throws SQLException
   {
      try (PreparedStatement Stmt = Prepare(Conn, Sql, Values)) { return Stmt.executeUpdate(); }
   }

   private static PreparedStatement Prepare(Connection Conn, String Sql, Object... Values) throws SQLException
   {
      PreparedStatement Stmt = Conn.prepareStatement(Sql);
      for (int i = 0; i < Values.length; i++) Stmt.setObject(i + 1, Values[i]);
      return Stmt;
   }

   private static String AdminPassword(Connection Conn) throws SQLException
   {
      return Blank(Query(Conn, "Select Admin_Password From RDC_Encrypt_License"));
   }

   private static String LoginError(Connection Conn, String Login) throws SQLException
   {
      String Admin = AdminPassword(Conn);
      return Admin == null || Admin.equals(Login) ? null : "Invalid Administrative Password, operation not performed...";
   }

   private static String Refuse(Connection Conn, String Module, String Msg) throws SQLException
   {
      Audit(Conn, Module, Msg, "Update RDC_Encrypt_License");
      return Msg;
   }

   private static String SetRollbackSegment(Connection Conn, String Module, String Segment, String Login) throws SQLException
   {
      String Sql = "Update RDC_Encrypt_License Set Default_Rollback_Segment = ?";
      String Msg = LoginError(Conn, Login);
      if (Msg == null)
      {
         Update(Conn, Sql, Segment);
         Msg = Segment == null ? "Default Rollback Segment undefined..." : "Default Rollback Segment set to " + Segment + "...";
      }
      Audit(Conn, Module, Msg, Sql);
      return Msg;
   }

   private static String Register(Connection Conn, String Key, String Owner, String Table, String Column, String Type, int Salt) throws SQLException
   {
      String Name = Owner + "." + Table + "." + Column;
      if (Query(Conn, "Select Column_Name From Valid_Tab_Columns Where Owner = ? And Table_Name = ? And Column_Name = ?", Owner, Table, Column) == null)
         return "Column " + Name + " is not a character column that can be encrypted...";
      if (Query(Conn, "Select Status From Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = ? And Column_Name = ?", Owner, Table, Column) != null)
         return "Column " + Name + " is already registered...";
      byte[] NewKey = new byte[16];
      Random.nextBytes(NewKey);
      if (Blank(Key) == null) Key = HexFormat.of().formatHex(NewKey);
      Update(Conn, "Insert Into Encrypted_Tab_Columns (Table_Owner, Table_Name, Column_Name, Encryption_Type, Key_Value, Salt_Flag, Status) Values (?, ?, ?, ?, ?, ?, 'R')",
             Owner, Table, Column, Blank(Type) == null ? "AES128" : Type.trim(), Key, Salt);
      Update(Conn, "Merge Into Encrypted_Table (Table_Owner, Table_Name) Key (Table_Owner, Table_Name) Values (?, ?)", Owner, Table);
      return null;
   }

   /** Table, column, type, key, salt flag and status of the owner's columns in scope with one of two statuses. */
   private static List<String[]> Columns(Connection Conn, String Owner, String Table, String Column, String Status1, String Status2) throws SQLException
   {
      return Rows(Conn, "Select Table_Name, Column_Name, Encryption_Type, Key_Value, Salt_Flag, Status From Encrypted_Tab_Columns Where Table_Owner = ? " +
                        "And Table_Name = Nvl(?, Table_Name) And Column_Name = Nvl(?, Column_Name) And Status In (?, ?) Order By Table_Name, Column_Name",
                  Owner, Table, Column, Status1, Status2);
   }

   private static int CountTables(Connection Conn, String Owner, String Table, String Status1, String Status2) throws SQLException
   {
      return Integer.parseInt(Query(Conn, "Select Count(Distinct Table_Owner || '.' || Table_Name) From Encrypted_Tab_Columns Where Table_Owner = Nvl(?, Table_Owner) " +
                                          "And Table_Name = Nvl(?, Table_Name) And Status In (?, ?)", Blank(Owner), Blank(Table), Status1, Status2));
   }

   private static void SetStatus(Connection Conn, String Owner, String[] Found, String Status) throws SQLException
   {
      Update(Conn, "Update Encrypted_Tab_Columns Set Status = ? Where Table_Owner = ? And Table_Name = ? And Column_Name = ?", Status, Owner, Found[0], Found[1]);
   }

   /**
    * Rewrites a column's non-null values in place: encrypting, every value of an 'R' column and
    * the values not yet ciphertext of a 'P' one; decrypting, the values that are ciphertext.
    * Returns the update's SQL.
    */
   private static String Rewrite(Connection Conn, String Owner, String[] Found, boolean Encrypt) throws SQLException
   {
      String Sql = "Update " + Name(Owner, Found[0]) + " Set " + Quote(Found[1]) + " = ? Where _ROWID_ = ?";
      for (String[] Value : Rows(Conn, "Select _ROWID_, " + Quote(Found[1]) + " From " + Name(Owner, Found[0]) + " Where " + Quote(Found[1]) + " Is Not Null"))
      {
         String Plain = Encrypt && Found[5].equals("R") ? null : DecryptText(Value[1], Found[3], Found[2], Found[4]);
         if (Encrypt == (Plain == null))
            Update(Conn, Sql, Encrypt ? EncryptText(Value[1], Found[3], Found[2], Found[4]) : Plain, Long.valueOf(Value[0]));
      }
      return Sql;
   }

   /**
    * Creates the view showing every column of the table, the encrypted ones decrypted; an
    * Updateable one (type 'U') writes through RDC_Encrypt_Trigger. Returns the view's SQL.
    */
   private static String CreateView(Connection Conn, String Owner, String Table, String ViewOwner, String ViewName, String ViewType) throws SQLException
   {
      StringBuilder Select = new StringBuilder();
      for (String[] Column : Rows(Conn, "Select Column_Name, (Select Status From Encrypted_Tab_Columns E Where E.Table_Owner = C.Table_Schema And E.Table_Name = C.Table_Name " +
                                        "And E.Column_Name = C.Column_Name) From Information_Schema.Columns C Where Table_Schema = ? And Table_Name = ? Order By Ordinal_Position", Owner, Table))
      {
         Select.append(Select.length() == 0 ? "Select " : ", ");
         if ("E".equals(Column[1]))
            Select.append("RDC_Encrypt_JDBC.DecryptValue(" + Quote(Column[0]) + ", " + Literal(Owner) + ", " + Literal(Table) + ", " + Literal(Column[0]) + ") " + Quote(Column[0]));
         else Select.append(Quote(Column[0]));
      }
      String Sql = "Create Or Replace View " + Name(ViewOwner, ViewName) + " As " + Select + " From " + Name(Owner, Table);
      Update(Conn, Sql);
      Update(Conn, "Drop Trigger If Exists " + Name(ViewOwner, ViewName + "$U"));
      if (ViewType.equals("U"))
         Update(Conn, "Create Trigger " + Name(ViewOwner, ViewName + "$U") + " Instead Of Insert, Update, Delete On " + Name(ViewOwner, ViewName) + " For Each Row Call 'RDC_Encrypt_Trigger'");
      Update(Conn, "Update Encrypted_Table Set View_Owner = ?, View_Name = ? Where Table_Owner = ? And Table_Name = ?", ViewOwner, ViewName, Owner, Table);
      return Sql;
   }

   private static String SelfTestError(String Type)
   {
      int Passed = Type.equals("BLOWFISH") ? JavaEncrypt.SelfTestBlowFish() : JavaEncrypt.SelfTest();
      int Needed = Type.equals("BLOWFISH") ? 56 : Type.equals("AES256") ? 32 : 16;
      return Passed >= Needed ? null : "Self test of " + Type + " failed: " + JavaEncrypt.GetLastException();
   }

   private static byte[] Block(boolean Encrypt, byte[] Block, String Key, String Type) throws SQLException
   {
      byte[] KeyBytes = Arrays.copyOf(Key.getBytes(StandardCharsets.UTF_8), Type.equals("AES256") ? 32 : 16);
      byte[] Out = Type.equals("BLOWFISH") ? (Encrypt ? JavaEncrypt.EncryptBlowFish(Block, KeyBytes, 8) : JavaEncrypt.DecryptBlowFish(Block, KeyBytes, 8))
                                           : (Encrypt ? JavaEncrypt.Encrypt(Block, KeyBytes, 16) : JavaEncrypt.Decrypt(Block, KeyBytes, 16));
      if (JavaEncrypt.GetLastException().length() > 0) throw new SQLException(JavaEncrypt.GetLastException());
      return Out;
   }

   /** UTF-8 bytes behind a random salt block when Salt is 1, padded to whole blocks (each pad byte holds the pad length). */
   static String EncryptText(String Plain, String Key, String Type, String Salt) throws SQLException
   {
      int Size = Type.equals("BLOWFISH") ? 8 : 16;
      int SaltSize = "1".equals(Salt) ? Size : 0;
      byte[] Text = Plain.getBytes(StandardCharsets.UTF_8);
      byte[] Data = new byte[SaltSize + (Text.length / Size + 1) * Size];
      Random.nextBytes(Data);
      System.arraycopy(Text, 0, Data, SaltSize, Text.length);
      Arrays.fill(Data, SaltSize + Text.length, Data.length, (byte) (Data.length - SaltSize - Text.length));
      StringBuilder Hex = new StringBuilder();
      for (int i = 0; i < Data.length; i += Size)
         Hex.append(HexFormat.of().withUpperCase().formatHex(Block(true, Arrays.copyOfRange(Data, i, i + Size), Key, Type)));
      return Hex.toString();
   }

   /** The plain text, or null where the value is not ciphertext of this key and type. */
   static String DecryptText(String Hex, String Key, String Type, String Salt) throws SQLException
   {
      int Size = Type.equals("BLOWFISH") ? 8 : 16;
      int SaltSize = "1".equals(Salt) ? Size : 0;
      if (Hex.length() == 0 || Hex.length() % (2 * Size) != 0 || !Hex.matches("[0-9A-F]+")) return null;
      byte[] Data = HexFormat.of().parseHex(Hex);
      for (int i = 0; i < Data.length; i += Size)
         System.arraycopy(Block(false, Arrays.copyOfRange(Data, i, i + Size), Key, Type), 0, Data, i, Size);
      int Pad = Data[Data.length - 1];
      if (Pad < 1 || Pad > Size || Data.length - Pad < SaltSize) return null;
      for (int i = Data.length - Pad; i < Data.length; i++) if (Data[i] != Pad) return null;
      return new String(Data, SaltSize, Data.length - Pad - SaltSize, StandardCharsets.UTF_8);
   }

   private static void Audit(Connection Conn, String Module, String Msg, String Sql) throws SQLException
   {
      Update(Conn, "Insert Into Internal_Audit (Audit_Seq, Event_Message, Time_Stamp, User_Name, From_Terminal, From_Machine, OS_User, Calling_Program, " +
                   "Calling_Module, Logon_Time, SQL_Buffer) Select Internal_Audit_Seq.NextVal, ?, LocalTimestamp, User, 'Session ' || Session_Id(), ?, ?, ?, ?, " +
                   "Cast(Session_Start As Timestamp), ? From Information_Schema.Sessions Where Session_Id = Session_Id()",
             Msg, Machine(), System.getProperty("user.name"), System.getProperty("sun.java.command", "java").split(" ")[0],
             "RDC_Encrypt_JDBC." + Module, Sql);
   }

   private static void AuditColumn(Connection Conn, String Owner, String[] Found, String Type) throws SQLException
   {
      Update(Conn, "Insert Into JDBC_Encrypt_Audit (Table_Owner, Table_Name, Column_Name, Audit_Type, Time_Stamp, User_Name, OS_User, From_Machine, From_Terminal) " +
                   "Values (?, ?, ?, ?, LocalTimestamp, User, ?, ?, 'Session ' || Session_Id())", Owner, Found[0], Found[1], Type, System.getProperty("user.name"), Machine());
   }

   private static String Machine()
   {
      try { return InetAddress.getLocalHost().getHostName(); }
      catch (java.io.IOException e1) { return "localhost"; }
   }

   private static String Blank(String Str)
   {
      return Str == null || Str.trim().length() == 0 ? null : Str.trim();
   }

   private static String StrTrim(String Str)
   {
      return Str == null ? "" : Str.trim();
   }

   static String Quote(String Identifier)
   {
      return "\"" + Identifier.replace("\"", "\"\"") + "\"";
   }

   static String Name(String Owner, String Object)
   {
      return Quote(Owner) + "." + Quote(Object);
   }

   private static String Literal(String Value)
   {
      return "'" + Value.replace("'", "''") + "'";
   }
}
