package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over three columns: two binary columns followed by a short.
 */
public class DniUserRemoveRoleCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniUserRemoveRoleCursor(RTResultSet resultSet) throws SQLException {
		// The 3 is the column count the base class checks.
		super(resultSet, 3);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniUserRemoveRoleCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 3);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

	// get column 2 from the cursor
	public byte[] getCol2() throws SQLException {
		return resultSet.getBytes(2);
	}

	// get column 3 from the cursor
	public short getCol3() throws SQLException {
		// Column 3 must not be SQL NULL, because getShortNoNull fails on NULL.
		return resultSet.getShortNoNull(3);
	}

}
