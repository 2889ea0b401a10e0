package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over an eleven-column result set; columns 1 and 4 are binary and column 2 is
 * a short.
 */
public class DniRoleReadCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniRoleReadCursor(RTResultSet resultSet) throws SQLException {
		// The 11 must equal the number of columns the query returns, or the base class check
		// fails.
		super(resultSet, 11);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniRoleReadCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 11);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

	// get column 2 from the cursor
	public short getCol2() throws SQLException {
		// Column 2 must not be SQL NULL; getShortNoNull raises an error instead of returning zero.
		return resultSet.getShortNoNull(2);
	}

	// get column 3 from the cursor
	public String getCol3() throws SQLException {
		return resultSet.getString(3);
	}

	// get column 4 from the cursor
	public byte[] getCol4() throws SQLException {
		return resultSet.getBytes(4);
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

	// get column 9 from the cursor
	public String getCol9() throws SQLException {
		return resultSet.getString(9);
	}

	// get column 10 from the cursor
	public String getCol10() throws SQLException {
		return resultSet.getString(10);
	}

	// get column 11 from the cursor
	public String getCol11() throws SQLException {
		return resultSet.getString(11);
	}

}
