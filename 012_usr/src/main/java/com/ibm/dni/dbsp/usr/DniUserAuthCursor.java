package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over four columns: strings in 1 and 4, and binary in 2 and 3.
 */
public class DniUserAuthCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniUserAuthCursor(RTResultSet resultSet) throws SQLException {
		// The 4 is the column count the base class verifies.
		super(resultSet, 4);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniUserAuthCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 4);
	}

	// get column 1 from the cursor
	public String getCol1() throws SQLException {
		return resultSet.getString(1);
	}

	// get column 2 from the cursor
	public byte[] getCol2() throws SQLException {
		return resultSet.getBytes(2);
	}

	// get column 3 from the cursor
	public byte[] getCol3() throws SQLException {
		return resultSet.getBytes(3);
	}

	// get column 4 from the cursor
	public String getCol4() throws SQLException {
		return resultSet.getString(4);
	}

}
