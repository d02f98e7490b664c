/*
 * Stand-in for the NetBeans JDBC form library's ListModel (org.netbeans.lib.sql.models), which no
 * registry serves: the items are one column of a row set, reloaded each time the row set executes;
 * a close keeps them.
 */
package org.netbeans.lib.sql.models;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import org.netbeans.lib.sql.NBCachedRowSet;

public class ListModel extends AbstractListModel implements javax.swing.ListModel
{
   protected final List<String> Items = new ArrayList<>();
   private final NBCachedRowSet RowSet;
   private final String Column;

   /** The last three arguments are not used. */
   public ListModel(NBCachedRowSet RowSet, String Column, Object Unused1, Object Unused2, Object Unused3)
   {
      this.RowSet = RowSet;
      this.Column = Column;
      RowSet.addListener(this::Reload);
      if (RowSet.getExecuteOnLoad())
      {
         try { RowSet.execute(); }
         catch (SQLException e1) { e1.printStackTrace(); }
      }
   }

   private void Reload()
   {
      try
      {
         RowSet.getRow();                 // throws once closed: a close keeps the items
         Items.clear();
         for (int i = 1; i <= RowSet.size(); i++)
         {
            String Item = RowSet.getString(i, Column);
            Items.add(Item == null ? "" : Item);
         }
      }
      catch (SQLException e1) { return; }
      Reloaded();
      fireContentsChanged(this, 0, Math.max(Items.size() - 1, 0));
   }

   /** Called after each reload, before the listeners hear of it. */
   protected void Reloaded()
   {
   }

   public int getSize() { return Items.size(); }
   public Object getElementAt(int Index) { return Items.get(Index); }
}
