/*
 * Stand-in for the INSTEAD OF triggers that let an Updateable decrypted view (view type 'U') take
 * Insert, Update and Delete on an Oracle server. H2 fires it once for each row of the view; it
 * writes the row through to the view's table, encrypting the values of the encrypted columns as
 * EncryptData does. A row is found by its old values, an encrypted column compared after
 * decrypting. Every name is qualified, so it works whatever schema the caller is in.
 */
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.h2.api.Trigger;

public class RDC_Encrypt_Trigger implements Trigger
{
   private String ViewOwner;
   private String ViewName;

   public void init(Connection Conn, String Schema, String TriggerName, String View, boolean Before, int Type)
   {
      ViewOwner = Schema;
      ViewName = View;
   }

   public void fire(Connection Conn, Object[] OldRow, Object[] NewRow) throws SQLException
   {
      // Table owner, table, column, then type, key and salt flag where the column is encrypted
      List<String[]> Columns = RDC_Encrypt_JDBC.Rows(Conn, "Select T.Table_Owner, T.Table_Name, C.Column_Name, E.Encryption_Type, E.Key_Value, E.Salt_Flag " +
            "From RDC_Encrypt_User.Encrypted_Table T Join Information_Schema.Columns C On C.Table_Schema = T.View_Owner And C.Table_Name = T.View_Name " +
            "Left Join RDC_Encrypt_User.Encrypted_Tab_Columns E On E.Table_Owner = T.Table_Owner And E.Table_Name = T.Table_Name " +
            "And E.Column_Name = C.Column_Name And E.Status = 'E' Where T.View_Owner = ? And T.View_Name = ? Order By C.Ordinal_Position", ViewOwner, ViewName);
      String Sets = "", Where = "";
      List<Object> Values = new ArrayList<>(), OldValues = new ArrayList<>();
      for (int i = 0; i < Columns.size(); i++)
      {
         String[] Column = Columns.get(i);
         if (NewRow != null)
         {
            Sets += (i == 0 ? " Set " : ", ") + RDC_Encrypt_JDBC.Quote(Column[2]) + " = ?";
            Values.add(Column[3] == null || NewRow[i] == null ? NewRow[i] : RDC_Encrypt_JDBC.EncryptText(NewRow[i].toString(), Column[4], Column[3], Column[5]));
         }
         if (OldRow != null)
         {
            Where += (i == 0 ? " Where " : " And ") + (Column[3] == null ? RDC_Encrypt_JDBC.Quote(Column[2])
                     : "RDC_Encrypt_JDBC.DecryptValue(" + RDC_Encrypt_JDBC.Quote(Column[2]) + ", ?, ?, ?)") + " Is Not Distinct From ?";
            if (Column[3] != null) OldValues.addAll(List.of(Column[0], Column[1], Column[2]));
            OldValues.add(OldRow[i]);
         }
      }
      String Table = RDC_Encrypt_JDBC.Name(Columns.get(0)[0], Columns.get(0)[1]);
      Values.addAll(OldValues);
      RDC_Encrypt_JDBC.Update(Conn, (OldRow == null ? "Insert Into " : NewRow == null ? "Delete From " : "Update ") + Table + Sets + Where, Values.toArray());
   }
}
