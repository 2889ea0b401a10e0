package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over fourteen columns: binary in 1 and 6-8, a short in 3, and strings
 * elsewhere.
 */
public class DniUserReadCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// construct iterator from a ResultSet
	public DniUserReadCursor(RTResultSet resultSet) throws SQLException {
		// The 14 must equal the query's column count; keep it in step with the accessors.
		super(resultSet, 14);
	}

	// construct iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniUserReadCursor(RTResultSet resultSet, int fetchDirection,
			int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 14);
	}

	// get column 1 from the cursor
	public byte[] getCol1() throws SQLException {
		return resultSet.getBytes(1);
	}

	// get column 2 from the cursor
	public String getCol2() throws SQLException {
		return resultSet.getString(2);
	}

	// get column 3 from the cursor
	public short getCol3() throws SQLException {
		// Column 3 must not be SQL NULL, because getShortNoNull fails on NULL.
		return resultSet.getShortNoNull(3);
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
	public byte[] getCol6() throws SQLException {
		return resultSet.getBytes(6);
	}

	// get column 7 from the cursor
	public byte[] getCol7() throws SQLException {
		return resultSet.getBytes(7);
	}

	// get column 8 from the cursor
	public byte[] getCol8() throws SQLException {
		return resultSet.getBytes(8);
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

	// get column 12 from the cursor
	public String getCol12() throws SQLException {
		return resultSet.getString(12);
	}

	// get column 13 from the cursor
	public String getCol13() throws SQLException {
		return resultSet.getString(13);
	}

	// get column 14 from the cursor
	public String getCol14() throws SQLException {
		return resultSet.getString(14);
	}

}
