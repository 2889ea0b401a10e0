/*
 * Named iterator exposing an RO uid as bytes and one string column per row, with both indexes
 * resolved by name during construction.
 */
package com.ibm.dni.dbsp.cfg;

public class AddRoCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    private int roUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
    public byte[] RO_UID() throws java.sql.SQLException { return resultSet.getBytes(roUidColumn); }

    private int levelLockIndicatColumn;
    public String LEVEL_LOCK_INDICAT() throws java.sql.SQLException { return resultSet.getString(levelLockIndicatColumn); }


  /**
   * Only the second index is set here; the uid index was filled by its field initializer once
   * super(...) returned.
   */
  public AddRoCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }


  public AddRoCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }
}
