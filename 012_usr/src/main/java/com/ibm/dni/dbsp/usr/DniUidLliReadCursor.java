package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over two columns: binary in column 1 and a string in column 2.
 */
public class DniUidLliReadCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniUidLliReadCursor(RTResultSet resultSet) throws SQLException {
		// The 2 is the column count the base class checks the result set against.
		super(resultSet, 2);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniUidLliReadCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 2);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

	// get column 2 from the cursor
	public String getCol2() throws SQLException {
		return resultSet.getString(2);
	}

}
