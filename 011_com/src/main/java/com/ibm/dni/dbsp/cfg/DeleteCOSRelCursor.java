/*
 * Named, read-only iterator returning one int and two other columns of the current row. One
 * position is set by a field initializer and the other two in whichever constructor runs.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCOSRelCursor extends ResultSetIterImpl implements NamedIterator {
	private int ctUidIndex;
	private int coNameIndex;
	/**
	 * Set before either constructor body, so it is missing from both.
	 */
	private int cosLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));

	public DeleteCOSRelCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		// These two lookups are duplicated in the second constructor and must match it.
		ctUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
		coNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
	}

	public DeleteCOSRelCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		ctUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
		coNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
	}

	/**
	 * An SQL NULL here raises an SQLException instead of yielding 0.
	 */
	public int COS_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(cosLevelIndex);
	}

	public byte[] CT_UID() throws SQLException {
		return resultSet.getBytes(ctUidIndex);
	}

	public String CO_NAME() throws SQLException {
		return resultSet.getString(coNameIndex);
	}
}
