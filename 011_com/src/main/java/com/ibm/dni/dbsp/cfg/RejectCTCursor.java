/*
 * Wraps a SQLJ result set as a typed named iterator that also allows positioned updates, with rows
 * carrying two byte-array identifiers and an int level. Each constructor looks up the three column
 * positions by name once. The accessors then read the current row at those stored indexes, so the
 * iterator must be on a row before any of them is called.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class RejectCTCursor extends ResultSetIterImpl implements NamedIterator, ForUpdate
{
    private int scomUidColumn;
    private int ctLevelColumn;
    private int ctUidColumn;
    /**
     * Lists the columns that positioned updates through this ForUpdate iterator are declared to
     * change.
     */
    public static final String updateColumns = "CT_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID";
    
    public byte[] CT_UID() throws SQLException {
        return this.resultSet.getBytes(this.ctUidColumn);
    }
    
    public int CT_LEVEL() throws SQLException {
        // Uses the no-null getter, so a NULL level raises an SQLException instead of reading as 0.
        return this.resultSet.getIntNoNull(this.ctLevelColumn);
    }
    
    public byte[] SCOM_UID() throws SQLException {
        return this.resultSet.getBytes(this.scomUidColumn);
    }
    
    public RejectCTCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        this.ctUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.ctLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
    
    public RejectCTCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        super(resultSet, n, n2);
        this.ctUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.ctLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
}
