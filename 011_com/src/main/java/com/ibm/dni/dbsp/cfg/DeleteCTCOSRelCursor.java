/*
 * Named, read-only iterator returning two String columns by cached position, each found once per
 * instance through findColumn on a decoded name.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCTCOSRelCursor extends ResultSetIterImpl implements NamedIterator {
	private int cosNameIndex;
	/**
	 * Resolved by this initializer for both constructors; only the other name is looked up in each
	 * constructor body.
	 */
	private int coNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));

	public DeleteCTCOSRelCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		cosNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]KELC"));
	}

	public DeleteCTCOSRelCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		cosNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]KELC"));
	}

	public String CO_NAME() throws SQLException {
		return resultSet.getString(coNameIndex);
	}

	public String COS_NAME() throws SQLException {
		return resultSet.getString(cosNameIndex);
	}
}
