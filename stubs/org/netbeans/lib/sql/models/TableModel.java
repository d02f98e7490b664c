/*
 * Stand-in for the NetBeans JDBC form library's TableModel (org.netbeans.lib.sql.models), which no
 * registry serves: it shows the row set's current rows (none after a close) under the given titles.
 */
package org.netbeans.lib.sql.models;

import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

import org.netbeans.lib.sql.NBCachedRowSet;

public class TableModel extends AbstractTableModel
{
   public static class Column
   {
      final String ColumnName;
      final String Title;

      /** Editable is not used: the stand-in's tables are read-only. */
      public Column(String ColumnName, String Title, boolean Editable)
      {
         this.ColumnName = ColumnName;
         this.Title = Title;
      }
   }

   private final NBCachedRowSet RowSet;
   private final Column[] Columns;

   public TableModel(NBCachedRowSet RowSet, Column[] Columns)
   {
      this.RowSet = RowSet;
      this.Columns = Columns;
      RowSet.addListener(this::fireTableDataChanged);
   }

   public int getRowCount() { return RowSet.size(); }
   public int getColumnCount() { return Columns.length; }
   public String getColumnName(int Index) { return Columns[Index].Title; }

   public Object getValueAt(int Row, int Index)
   {
      try { return RowSet.getString(Row + 1, Columns[Index].ColumnName); }
      catch (SQLException e1) { return null; }
   }
}
