/*
 * Typed SQLJ named iterator, not updatable, whose rows carry two byte-array identifiers, an int
 * level and two status strings. Column positions are found once per instance from decoded names
 * and kept in the int fields. Each accessor reads the current row at its stored index, so the
 * accessors only give meaningful values once the iterator has moved onto a row.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ResetOUCursor extends ResultSetIterImpl implements NamedIterator
{
    private int scomUidColumn;
    private int xLcstatColumn;
    private int ouLevelLcstatusColumn;
    private int ouLevelColumn;
    private int ouUidColumn;
    
    public byte[] OU_UID() throws SQLException {
        return this.resultSet.getBytes(this.ouUidColumn);
    }
    
    public int OU_LEVEL() throws SQLException {
        // Uses getIntNoNull, so a NULL level is reported as an SQLException, never as 0.
        return this.resultSet.getIntNoNull(this.ouLevelColumn);
    }
    
    public String OU_LEVEL_LCSTATUS() throws SQLException {
        return this.resultSet.getString(this.ouLevelLcstatusColumn);
    }
    
    public String X_LCSTAT() throws SQLException {
        return this.resultSet.getString(this.xLcstatColumn);
    }
    
    public byte[] SCOM_UID() throws SQLException {
        return this.resultSet.getBytes(this.scomUidColumn);
    }
    
    public ResetOUCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        // findColumn can throw SQLException, so construction fails if the result set lacks a
        // column whose name decode yields here.
        this.ouUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.ouLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.ouLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
    
    public ResetOUCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        // The two extra ints go straight to the superclass constructor; column resolution matches
        // the one-argument form.
        super(resultSet, n, n2);
        this.ouUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.ouLevelColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.ouLevelLcstatusColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
        this.xLcstatColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.scomUidColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    }
}
