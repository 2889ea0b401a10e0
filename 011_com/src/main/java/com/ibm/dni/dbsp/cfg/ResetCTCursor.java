/*
 * Read-only SQLJ named iterator over rows holding two byte-array identifiers, a non-null int level
 * and two string status values. Each constructor resolves all five column positions by name up
 * front. The accessors are then indexed reads of the current row, valid only after the iterator
 * has been advanced onto a row. Because lookup happens once, a missing column fails at
 * construction rather than on the first read.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ResetCTCursor extends ResultSetIterImpl implements NamedIterator
{
    private int scomUidColumn;
    private int xLcstatColumn;
    private int ctLevelLcstatusColumn;
    private int ctLevelColumn;
    private int ctUidColumn;
    
    public byte[] CT_UID() throws SQLException {
        return this.resultSet.getBytes(this.ctUidColumn);
    }
    
    public int CT_LEVEL() throws SQLException {
        // A NULL in this column raises an SQLException from getIntNoNull instead of yielding 0.
        return this.resultSet.getIntNoNull(this.ctLevelColumn);
    }
    
    public String CT_LEVEL_LCSTATUS() throws SQLException {
        return this.resultSet.getString(this.ctLevelLcstatusColumn);
    }
    
    public String X_LCSTAT() throws SQLException {
        return this.resultSet.getString(this.xLcstatColumn);
    }
    
    public byte[] SCOM_UID() throws SQLException {
        return this.resultSet.getBytes(this.scomUidColumn);
    }
    
    public ResetCTCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        // Each name is decoded by AddRemoveAttrCTRelCursor.decode before findColumn maps it to an
        // index. The same five lookups run again in the other constructor.
        this.ctUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.ctLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.ctLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
    
    public ResetCTCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        // Differs from the one-argument constructor only in the two ints, which it hands unchanged
        // to ResultSetIterImpl.
        super(resultSet, n, n2);
        this.ctUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.ctLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.ctLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
}
