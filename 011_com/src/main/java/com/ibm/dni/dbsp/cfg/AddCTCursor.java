/*
 * Named iterator exposing a CT uid as bytes and one string column per row, with both column
 * indexes resolved by name when the iterator is built.
 */
package com.ibm.dni.dbsp.cfg;

public class AddCTCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    private int ctUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
    public byte[] CT_UID() throws java.sql.SQLException { return resultSet.getBytes(ctUidColumn); }

    private int levelLockIndicatColumn;
    public String LEVEL_LOCK_INDICAT() throws java.sql.SQLException { return resultSet.getString(levelLockIndicatColumn); }


  /**
   * Only the second index is set here; the uid index was already filled by its field initializer
   * after super(...) returned.
   */
  public AddCTCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }


  public AddCTCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }
}
