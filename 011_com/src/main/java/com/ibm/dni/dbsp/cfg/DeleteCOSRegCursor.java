/*
 * Named iterator over a single binary column, resolved once per instance in a field initializer.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCOSRegCursor extends ResultSetIterImpl implements NamedIterator {
	/**
	 * Because this initializer runs after super(...) returns, neither constructor needs a body of
	 * its own.
	 */
	private int cosUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));

	public DeleteCOSRegCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
	}

	public DeleteCOSRegCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
	}

	public byte[] COS_UID() throws SQLException {
		return resultSet.getBytes(cosUidIndex);
	}
}
