package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over a single binary column.
 */
public class DniUidReadCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniUidReadCursor(RTResultSet resultSet) throws SQLException {
		// The 1 is the column count the base class verifies.
		super(resultSet, 1);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniUidReadCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 1);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

}
