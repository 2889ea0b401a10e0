/*
 * Read-only SQLJ named iterator that exposes a single byte-array column from each row of the
 * wrapped result set. The constructor finds that column's position once, from its decoded name.
 * The accessor then reads the current row at the stored index.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class UpdCOSRegCursor extends ResultSetIterImpl implements NamedIterator
{
    private int cssSubscriberIdColumn;
    
    public byte[] CSS_SUBSCRIBER_ID() throws SQLException {
        return this.resultSet.getBytes(this.cssSubscriberIdColumn);
    }
    
    public UpdCOSRegCursor(final RTResultSet resultSet) throws SQLException {
        super(resultSet);
        // Construction fails with SQLException if findColumn finds no column under the decoded
        // name.
        this.cssSubscriberIdColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DSR]XQEUL\\DJJ`RGU"));
    }
    
    public UpdCOSRegCursor(final RTResultSet resultSet, final int n, final int n2) throws SQLException {
        super(resultSet, n, n2);
        this.cssSubscriberIdColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DSR]XQEUL\\DJJ`RGU"));
    }
}
