/*
 * Stand-in for the NetBeans JDBC form library's NBCachedRowSet (org.netbeans.lib.sql), which no
 * registry serves: execute runs the command over plain JDBC, copies every row and closes the
 * connection; navigation and reads then work on the copy. Only the members the screens call, and
 * what the stand-in models need, are here.
 */
package org.netbeans.lib.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NBCachedRowSet
{
   private ConnectionSource Source;
   private String Command;
   private boolean ExecuteOnLoad = true;
   private boolean ReadOnly;
   private final Map<Integer, Object> Parameters = new TreeMap<>();
   private final List<Runnable> Listeners = new ArrayList<>();
   private List<Map<String, Object>> Rows;       // null before execute and after close
   private int Cursor;                           // 0 before the first row, size + 1 after the last

   public NBCachedRowSet() throws SQLException
   {
   }

   public void setCommand(String Command) { this.Command = Command; }
   public void setConnectionSource(ConnectionSource Source) { this.Source = Source; }
   public void setExecuteOnLoad(boolean ExecuteOnLoad) { this.ExecuteOnLoad = ExecuteOnLoad; }
   public boolean getExecuteOnLoad() { return ExecuteOnLoad; }
   public void setReadOnly(boolean ReadOnly) { this.ReadOnly = ReadOnly; }

   public void clearParameters() throws SQLException { Parameters.clear(); }
   public void setString(int Index, String Value) throws SQLException { Parameters.put(Index, Value); }
   public void setInt(int Index, int Value) throws SQLException { Parameters.put(Index, Value); }

   /** The stand-in models register here to hear of each execute and close. */
   public void addListener(Runnable Listener) { Listeners.add(Listener); }

   public void execute() throws SQLException
   {
      try
      {
         Class.forName(Source.getDriver());
      }
      catch (ClassNotFoundException e1) { throw new SQLException("Driver not found: " + Source.getDriver(), e1); }

      List<Map<String, Object>> Copy = new ArrayList<>();
      try (Connection Conn = DriverManager.getConnection(Source.getDatabase(), Source.getUsername(), Source.getPassword());
           PreparedStatement Stmt = Conn.prepareStatement(Command))
      {
         for (Map.Entry<Integer, Object> Parameter : Parameters.entrySet())
         {
            if (Parameter.getValue() == null) Stmt.setNull(Parameter.getKey(), Types.VARCHAR);
            else Stmt.setObject(Parameter.getKey(), Parameter.getValue());
         }
         try (ResultSet Result = Stmt.executeQuery())
         {
            ResultSetMetaData Meta = Result.getMetaData();
            while (Result.next())
            {
               Map<String, Object> Row = new HashMap<>();
               for (int i = 1; i <= Meta.getColumnCount(); i++)
                  Row.putIfAbsent(Meta.getColumnLabel(i).toUpperCase(), Result.getObject(i));
               Copy.add(Row);
            }
         }
      }
      Rows = Copy;
      Cursor = 0;
      Listeners.forEach(Runnable::run);
   }

   public void close() throws SQLException
   {
      Rows = null;
      Cursor = 0;
      Listeners.forEach(Runnable::run);
   }

   public boolean first() throws SQLException { return MoveTo(1); }
   public boolean last() throws SQLException { return MoveTo(Loaded().size()); }
   public boolean next() throws SQLException { return MoveTo(Math.min(Cursor + 1, Loaded().size() + 1)); }
   public boolean previous() throws SQLException { return MoveTo(Math.max(Cursor - 1, 0)); }
   public boolean isFirst() throws SQLException { return Loaded().size() > 0 && Cursor == 1; }
   public boolean isLast() throws SQLException { return Loaded().size() > 0 && Cursor == Rows.size(); }
   public int getRow() throws SQLException { return OnRow() ? Cursor : 0; }

   public String getString(String Column) throws SQLException
   {
      Object Value = Value(Cursor, Column);
      return Value == null ? null : Value.toString();
   }

   public int getInt(String Column) throws SQLException
   {
      Object Value = Value(Cursor, Column);
      return Value == null ? 0 : Value instanceof Number ? ((Number) Value).intValue() : Integer.parseInt(Value.toString().trim());
   }

   /** Rows held now: 0 before execute and after close. */
   public int size() { return Rows == null ? 0 : Rows.size(); }

   /** The value of a column in row Row (1-based), as text, for the stand-in models. */
   public String getString(int Row, String Column) throws SQLException
   {
      Object Value = Value(Row, Column);
      return Value == null ? null : Value.toString();
   }

   private boolean OnRow() throws SQLException { return Loaded().size() >= Cursor && Cursor >= 1; }

   private boolean MoveTo(int Row) throws SQLException
   {
      Loaded();
      Cursor = Row;
      return OnRow();
   }

   private Object Value(int Row, String Column) throws SQLException
   {
      if (Row < 1 || Row > Loaded().size()) throw new SQLException("No current row");
      Map<String, Object> Values = Rows.get(Row - 1);
      if (!Values.containsKey(Column.toUpperCase())) throw new SQLException("Invalid column name: " + Column);
      return Values.get(Column.toUpperCase());
   }

   private List<Map<String, Object>> Loaded() throws SQLException
   {
      if (Rows == null) throw new SQLException("Row set not executed");
      return Rows;
   }
}
