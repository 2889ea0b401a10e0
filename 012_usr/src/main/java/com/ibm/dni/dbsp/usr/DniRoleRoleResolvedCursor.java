/*
 * Wraps a SQLJ result set as a positioned iterator over eight columns and gives typed access to
 * each by position: columns 1 and 3 to 7 as String, 2 as byte[] and 8 as short. Both constructors
 * pass the column count 8 to the base class.
 */
package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DniRoleRoleResolvedCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// constructs iterator from a ResultSet
	public DniRoleRoleResolvedCursor(RTResultSet resultSet) throws SQLException {
		// This count must stay in step with getCol8, the highest accessor below.
		super(resultSet, 8);
	}

	// constructs iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniRoleRoleResolvedCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 8);
	}

	public String getCol1() throws SQLException {
		return resultSet.getString(1);
	}

	public byte[] getCol2() throws SQLException {
		return resultSet.getBytes(2);
	}

	public String getCol3() throws SQLException {
		return resultSet.getString(3);
	}

	public String getCol4() throws SQLException {
		return resultSet.getString(4);
	}

	public String getCol5() throws SQLException {
		return resultSet.getString(5);
	}

	public String getCol6() throws SQLException {
		return resultSet.getString(6);
	}

	public String getCol7() throws SQLException {
		return resultSet.getString(7);
	}

	/**
	 * Returns a primitive short, so unlike the String and byte[] getters it cannot return null.
	 */
	public short getCol8() throws SQLException {
		return resultSet.getShortNoNull(8);
	}
}
