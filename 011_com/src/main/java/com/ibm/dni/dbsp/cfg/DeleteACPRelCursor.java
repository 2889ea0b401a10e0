/*
 * Named, updatable iterator over two columns. ACP_LEVEL is both readable here and the one column a
 * positioned update may change, while RO_UID is read as raw bytes.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteACPRelCursor extends ResultSetIterImpl implements NamedIterator, ForUpdate {
	private int acpLevelIndex;
	public static final String updateColumns = "ACP_LEVEL";
	private int roUidIndex;

	public DeleteACPRelCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		// Repeated in the other constructor; both must stay in step or an index field keeps its
		// default 0.
		acpLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
		roUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
	}

	public DeleteACPRelCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		acpLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
		roUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
	}

	public int ACP_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(acpLevelIndex);
	}

	public byte[] RO_UID() throws SQLException {
		return resultSet.getBytes(roUidIndex);
	}
}
