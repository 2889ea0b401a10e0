/*
 * Read-only SQLJ iterator: it implements NamedIterator without ForUpdate and has no updateColumns.
 * It resolves the indexes of two columns, a CT identifier and a lock indicator, once at
 * construction and then reads them from the current row.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CTResourceCursor extends ResultSetIterImpl  implements NamedIterator

{

		/**
		 * Both lookups pass the same decode arguments as the matching fields in the approve and
		 * commit cursors.
		 */
		private int ctUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));			
		private int levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));

    public CTResourceCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public CTResourceCursor(RTResultSet resultSet, int concurrency, int holdability) 
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] CT_UID()
		throws SQLException
		{ return resultSet.getBytes(ctUidColumn);}

	public String LEVEL_LOCK_INDICAT()
		throws SQLException
		{ return resultSet.getString(levelLockIndicatColumn);}

}
