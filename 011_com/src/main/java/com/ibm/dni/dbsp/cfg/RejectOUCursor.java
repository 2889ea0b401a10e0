/*
 * Typed SQLJ named iterator that can be the target of positioned updates, over rows holding two
 * byte-array identifiers and an int level. The constructors resolve each column index once from
 * its decoded name. After that, every accessor is a plain indexed read of whichever row the
 * iterator currently sits on, which means a caller must advance the iterator before reading.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class RejectOUCursor extends ResultSetIterImpl implements NamedIterator, ForUpdate
{
    private int scomUidColumn;
    private int ouLevelColumn;
    private int ouUidColumn;
    /**
     * Declares the columns a positioned update through this cursor may set, as the SQLJ ForUpdate
     * convention expects.
     */
    public static final String updateColumns = "OU_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID";
    
    public byte[] OU_UID() throws SQLException {
        return this.resultSet.getBytes(this.ouUidColumn);
    }
    
    public int OU_LEVEL() throws SQLException {
        // An int cannot hold SQL NULL, so a NULL level surfaces here as an SQLException rather
        // than a silent zero.
        return this.resultSet.getIntNoNull(this.ouLevelColumn);
    }
    
    public byte[] SCOM_UID() throws SQLException {
        return this.resultSet.getBytes(this.scomUidColumn);
    }
    
    public RejectOUCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        this.ouUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.ouLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
    
    public RejectOUCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        super(resultSet, n, n2);
        this.ouUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.ouLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
}
