/*
 * Presents a result set as a named, updatable SQLJ iterator with ten typed accessors. Column
 * positions are resolved once per instance: one through a field initializer and the other nine in
 * whichever constructor runs, each by passing a name from AddRemoveAttrCTRelCursor.decode to
 * findColumn. Callers advance with the inherited next() and then call the accessors, which read
 * the current row at the cached positions.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteACPCursor extends ResultSetIterImpl implements NamedIterator, ForUpdate {
	private int acpNameIndex;
	private int sourceIndex;
	private int xLcstatIndex;
	private int agentUsrIdIndex;
	private int levelStatusTokenIndex;
	private int acpDescriptionIndex;
	private int acpLevelLcstatusIndex;
	private int acpLevelIndex;
	/**
	 * Only this column may be changed by a positioned update through the iterator; every other
	 * column is read-only here.
	 */
	public static final String updateColumns = "X_LCSTAT";
	private int scomUidIndex;
	/**
	 * Runs after the superclass constructor has taken the result set and before either constructor
	 * body, so both constructors share this lookup.
	 */
	private int acpUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]RMC"));

	/**
	 * Both constructors must look up the same nine columns. A lookup added to only one leaves that
	 * index field at its default 0 when the other constructor is used.
	 */
	public DeleteACPCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		acpNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]KELC"));
		acpLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
		acpLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCEWGI`ZP\\FC"));
		acpDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]AAVE[A[`FCA"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Same lookups as the one-argument constructor; the type and concurrency values are only
	 * forwarded to ResultSetIterImpl.
	 */
	public DeleteACPCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		acpNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]KELC"));
		acpLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
		acpLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCEWGI`ZP\\FC"));
		acpDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]AAVE[A[`FCA"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Returns the raw key bytes, or null when the column is SQL NULL, as getBytes does in JDBC.
	 */
	public byte[] ACP_UID() throws SQLException {
		return resultSet.getBytes(acpUidIndex);
	}

	public String ACP_NAME() throws SQLException {
		return resultSet.getString(acpNameIndex);
	}

	/**
	 * getIntNoNull raises an SQLException on SQL NULL rather than returning 0.
	 */
	public int ACP_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(acpLevelIndex);
	}

	public String ACP_LEVEL_LCSTATUS() throws SQLException {
		return resultSet.getString(acpLevelLcstatusIndex);
	}

	public String ACP_DESCRIPTION() throws SQLException {
		return resultSet.getString(acpDescriptionIndex);
	}

	public String LEVEL_STATUS_TOKEN() throws SQLException {
		return resultSet.getString(levelStatusTokenIndex);
	}

	public String AGENT_USR_ID() throws SQLException {
		return resultSet.getString(agentUsrIdIndex);
	}

	public String X_LCSTAT() throws SQLException {
		return resultSet.getString(xLcstatIndex);
	}

	public byte[] SCOM_UID() throws SQLException {
		return resultSet.getBytes(scomUidIndex);
	}

	public String SOURCE() throws SQLException {
		return resultSet.getString(sourceIndex);
	}
}
