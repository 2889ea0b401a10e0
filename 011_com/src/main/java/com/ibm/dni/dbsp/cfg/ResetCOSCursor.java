/*
 * Typed SQLJ named iterator, without ForUpdate, over rows holding two byte-array identifiers, an
 * int level and two string status values. The constructors map each of the five columns to its
 * position by name exactly once. The accessors then read the current row at those stored indexes.
 * A caller therefore advances the iterator before reading, and may call the accessors in any
 * order.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ResetCOSCursor extends ResultSetIterImpl implements NamedIterator
{
    private int scomUidColumn;
    private int xLcstatColumn;
    private int cosLevelLcstatusColumn;
    private int cosLevelColumn;
    private int cosUidColumn;
    
    public byte[] COS_UID() throws SQLException {
        return this.resultSet.getBytes(this.cosUidColumn);
    }
    
    public int COS_LEVEL() throws SQLException {
        // getIntNoNull turns a NULL level into an SQLException instead of a 0. The string and byte
        // accessors in this class have no such guard.
        return this.resultSet.getIntNoNull(this.cosLevelColumn);
    }
    
    public String COS_LEVEL_LCSTATUS() throws SQLException {
        return this.resultSet.getString(this.cosLevelLcstatusColumn);
    }
    
    public String X_LCSTAT() throws SQLException {
        return this.resultSet.getString(this.xLcstatColumn);
    }
    
    public byte[] SCOM_UID() throws SQLException {
        return this.resultSet.getBytes(this.scomUidColumn);
    }
    
    public ResetCOSCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        // Column names are kept encoded and passed through AddRemoveAttrCTRelCursor.decode before
        // the lookup. Because findColumn can throw SQLException, a result set lacking any one of
        // these columns makes construction fail.
        this.cosUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.cosLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.cosLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
    
    public ResetCOSCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        super(resultSet, n, n2);
        this.cosUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.cosLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.cosLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
}
