/*
 * Stand-in for the NetBeans JDBC form library's ComboBoxModel (org.netbeans.lib.sql.models), which
 * no registry serves: the list stand-in's items, with a selection that stays after a reload while
 * it is still listed and else falls to the first item (the blank pick-list row).
 */
package org.netbeans.lib.sql.models;

import org.netbeans.lib.sql.NBCachedRowSet;

public class ComboBoxModel extends ListModel implements javax.swing.ComboBoxModel
{
   private Object Selected;

   /** The last three arguments are not used. */
   public ComboBoxModel(NBCachedRowSet RowSet, String Column, Object Unused1, Object Unused2, Object Unused3)
   {
      super(RowSet, Column, Unused1, Unused2, Unused3);
   }

   protected void Reloaded()
   {
      if (!Items.contains(Selected)) Selected = Items.isEmpty() ? null : Items.get(0);
   }

   public void setSelectedItem(Object Item)
   {
      Selected = Item;
      fireContentsChanged(this, -1, -1);
   }

   public Object getSelectedItem() { return Selected; }
}
