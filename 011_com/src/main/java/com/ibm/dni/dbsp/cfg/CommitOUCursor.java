/*
 * Presents an SQLJ result set as a named, updatable iterator. Each column position is resolved
 * once per instance by passing a name from AddRemoveAttrCTRelCursor.decode to findColumn, and each
 * accessor reads the current row at that cached position.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CommitOUCursor extends ResultSetIterImpl implements NamedIterator, ForUpdate {
	private int agentUsrIdIndex;
	private int ouLevelIndex;
	private int ouUidIndex;
	/**
	 * Lists the columns that a positioned update through this ForUpdate iterator may change.
	 */
	public static final String updateColumns = "OU_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID";
	/**
	 * Instance initializers run after super(...) returns and before either constructor body, so
	 * this lookup serves both constructors without being repeated in them.
	 */
	private int scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));

	public CommitOUCursor(RTResultSet resultSet) throws SQLException {
		super(resultSet);
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		ouUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
		ouLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
	}

	public CommitOUCursor(RTResultSet resultSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(resultSet, resultSetType, resultSetConcurrency);
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		ouUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
		ouLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
	}

	public byte[] SCOM_UID() throws SQLException {
		return resultSet.getBytes(scomUidIndex);
	}

	public String AGENT_USR_ID() throws SQLException {
		return resultSet.getString(agentUsrIdIndex);
	}

	public byte[] OU_UID() throws SQLException {
		return resultSet.getBytes(ouUidIndex);
	}

	/**
	 * getIntNoNull rejects an SQL NULL with an SQLException rather than returning 0, so callers
	 * never see a NULL level as 0.
	 */
	public int OU_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(ouLevelIndex);
	}
}
