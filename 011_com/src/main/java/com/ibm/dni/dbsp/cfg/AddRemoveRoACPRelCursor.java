/*
 * Named iterator that also implements ForUpdate. Rows read through it can be targets of a
 * positioned update limited to the columns named in updateColumns. It reads an RO uid as bytes, a
 * status string and an ACP level as a non-null int.
 */
package com.ibm.dni.dbsp.cfg;

public class AddRemoveRoACPRelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator, sqlj.runtime.ForUpdate {  

    private int roUidColumn;
    public byte[] RO_UID() throws java.sql.SQLException { return resultSet.getBytes(roUidColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    /**
     * This is the only index set by an initializer. It is resolved before the constructor body
     * sets the RO uid and status indexes, even though those fields are declared above it.
     */
    private int acpLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
    public int ACP_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(acpLevelColumn); }

/**
 * Lists the one column a positioned update through this iterator may change.
 */
public static final String updateColumns = "ACP_LEVEL";


  public AddRemoveRoACPRelCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    roUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
  }


  public AddRemoveRoACPRelCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    roUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
  }
}
