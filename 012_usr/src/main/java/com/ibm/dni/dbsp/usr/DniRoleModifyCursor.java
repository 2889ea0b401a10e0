package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over an eight-column result set with the same column types as
 * DniRoleApproveCursor.
 */
public class DniRoleModifyCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniRoleModifyCursor(RTResultSet resultSet) throws SQLException {
		// The 8 is the column count the base class verifies; changing the query's column list
		// means changing this and the accessors.
		super(resultSet, 8);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniRoleModifyCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 8);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

	// get column 2 from the cursor
	public short getCol2() throws SQLException {
		// Column 2 must not be SQL NULL, because getShortNoNull fails on NULL.
		return resultSet.getShortNoNull(2);
	}

	// get column 3 from the cursor
	public String getCol3() throws SQLException {
		return resultSet.getString(3);
	}

	// get column 4 from the cursor
	public String getCol4() throws SQLException {
		return resultSet.getString(4);
	}

	// get column 5 from the cursor
	public String getCol5() throws SQLException {
		return resultSet.getString(5);
	}

	// get column 6 from the cursor
	public String getCol6() throws SQLException {
		return resultSet.getString(6);
	}

	// get column 7 from the cursor
	public String getCol7() throws SQLException {
		return resultSet.getString(7);
	}

	// get column 8 from the cursor
	public String getCol8() throws SQLException {
		return resultSet.getString(8);
	}

}
