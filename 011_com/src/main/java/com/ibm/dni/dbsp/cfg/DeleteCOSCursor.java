/*
 * Presents a result set as a named SQLJ iterator with ten typed accessors. Unlike the ACP variant,
 * it does not implement ForUpdate and declares no update columns, so it cannot drive positioned
 * updates. Column positions are cached once per instance: one by a field initializer and the other
 * nine by whichever constructor runs, each through findColumn on a name from
 * AddRemoveAttrCTRelCursor.decode.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCOSCursor extends ResultSetIterImpl implements NamedIterator {
	private int cosNameIndex;
	private int sourceIndex;
	private int xLcstatIndex;
	private int agentUsrIdIndex;
	private int levelStatusTokenIndex;
	private int cosDescriptionIndex;
	private int cosLevelLcstatusIndex;
	private int cosLevelIndex;
	private int scomUidIndex;
	/**
	 * The initializer runs before either constructor body, so this lookup is shared and is the
	 * first to be resolved.
	 */
	private int cosUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));

	/**
	 * Both constructors resolve the same nine columns. A column added to only one leaves its index
	 * at the default 0 when the other constructor builds the iterator.
	 */
	public DeleteCOSCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		cosNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]KELC"));
		cosLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
		cosLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
		cosDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Identical lookups; the type and concurrency arguments are only passed on to
	 * ResultSetIterImpl.
	 */
	public DeleteCOSCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		cosNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]KELC"));

		cosLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
		cosLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
		cosDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Gives null for SQL NULL, in line with JDBC getBytes.
	 */
	public byte[] COS_UID() throws SQLException {
		return resultSet.getBytes(cosUidIndex);
	}

	public String COS_NAME() throws SQLException {
		return resultSet.getString(cosNameIndex);
	}

	/**
	 * getIntNoNull raises an SQLException instead of mapping SQL NULL to 0.
	 */
	public int COS_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(cosLevelIndex);
	}

	public String COS_LEVEL_LCSTATUS() throws SQLException {
		return resultSet.getString(cosLevelLcstatusIndex);
	}

	public String COS_DESCRIPTION() throws SQLException {
		return resultSet.getString(cosDescriptionIndex);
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
