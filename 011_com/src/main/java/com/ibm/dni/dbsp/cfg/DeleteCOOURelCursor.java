/*
 * Named, read-only iterator that returns three String columns of the current row. Each position is
 * found once per instance by passing a decoded name to findColumn.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCOOURelCursor extends ResultSetIterImpl implements NamedIterator {
	private int coNameIndex;
	private int ouNameIndex;
	/**
	 * Set by the initializer before either constructor body runs, so neither constructor repeats
	 * it.
	 */
	private int ctaNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));

	public DeleteCOOURelCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		// The two remaining lookups appear in both constructors and must be kept identical.
		coNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
		ouNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^NFID"));
	}

	public DeleteCOOURelCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		coNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
		ouNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^NFID"));
	}

	public String CTA_NAME() throws SQLException {
		return resultSet.getString(ctaNameIndex);
	}

	public String CO_NAME() throws SQLException {
		return resultSet.getString(coNameIndex);
	}

	public String OU_NAME() throws SQLException {
		return resultSet.getString(ouNameIndex);
	}
}
