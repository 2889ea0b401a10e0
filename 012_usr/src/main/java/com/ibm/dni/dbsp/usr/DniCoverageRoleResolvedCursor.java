package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Positioned iterator over a result set with exactly one column, read by position rather than by
 * name.
 */
public class DniCoverageRoleResolvedCursor extends ResultSetIterImpl implements
		PositionedIterator {
	// constructs iterator from a ResultSet
	public DniCoverageRoleResolvedCursor(RTResultSet resultSet)
			throws SQLException {
		// The 1 is the column count the base class checks the result set against, so it must match
		// the number of getColN accessors.
		super(resultSet, 1);
	}

	// constructs iterator from a ResultSet,
	// setting the fetch direction and fetch size
	public DniCoverageRoleResolvedCursor(RTResultSet resultSet,
			int fetchDirection, int fetchSize) throws SQLException {
		super(resultSet, fetchDirection, fetchSize, 1);
	}

	/**
	 * Throws instead of returning a default when the column is SQL NULL.
	 */
	public short getCol1() throws SQLException {
		return resultSet.getShortNoNull(1);
	}

}
