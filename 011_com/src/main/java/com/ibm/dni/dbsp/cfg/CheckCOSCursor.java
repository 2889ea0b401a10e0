/*
 * Read-only SQLJ iterator that exposes a single column, a COS identifier as raw bytes. Its index
 * is resolved once at construction and read from the current row on each call.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CheckCOSCursor extends ResultSetIterImpl  implements NamedIterator

{
		/**
		 * The lookup runs after the superclass has stored resultSet. A failing lookup raises an
		 * SQLException from the constructor.
		 */
		private int cosUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));			

    public CheckCOSCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public CheckCOSCursor(RTResultSet resultSet, int concurrency, int holdability) 
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] COS_UID()
		throws SQLException
		{ return resultSet.getBytes(cosUidColumn);}

}
