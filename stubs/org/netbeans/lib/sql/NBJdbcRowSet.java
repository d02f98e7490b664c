/*
 * Stand-in for the NetBeans JDBC form library's NBJdbcRowSet (org.netbeans.lib.sql), which no
 * registry serves. InternalAudit only sets it up, so the cached row set's members serve.
 */
package org.netbeans.lib.sql;

import java.sql.SQLException;

public class NBJdbcRowSet extends NBCachedRowSet
{
   public NBJdbcRowSet() throws SQLException
   {
   }
}
