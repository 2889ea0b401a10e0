/*
 * Positional single-column iterator: rows are read by column number rather than by name, and
 * getCol1 returns the first column of the current row as a String.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.PositionedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CreateCursor extends ResultSetIterImpl implements PositionedIterator {
	public CreateCursor(RTResultSet aSet) throws SQLException {
		// The trailing 1 is the column count this positional iterator is built for.
		super(aSet, 1);
	}

	public CreateCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency, 1);
	}

	public String getCol1() throws SQLException {
		return resultSet.getString(1);
	}
}
