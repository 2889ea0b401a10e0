/*
 * Named iterator over rows holding a CT uid read as bytes and three string columns, each read from
 * the current row. Column indexes are found by name at construction. The uid index is set in its
 * field initializer, and the other three in whichever constructor runs.
 */
package com.ibm.dni.dbsp.cfg;

public class AddAttrCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    /**
     * Set after super(...) has stored the result set but before the constructor body runs, so the
     * name lookup already has a result to search.
     */
    private int ctUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
    public byte[] CT_UID() throws java.sql.SQLException { return resultSet.getBytes(ctUidColumn); }

    private int levelLockIndicatColumn;
    public String LEVEL_LOCK_INDICAT() throws java.sql.SQLException { return resultSet.getString(levelLockIndicatColumn); }

    private int ctaAttrTypeColumn;
    public String CTA_ATTR_TYPE() throws java.sql.SQLException { return resultSet.getString(ctaAttrTypeColumn); }

    private int levelStatusTokenColumn;
    public String LEVEL_STATUS_TOKEN() throws java.sql.SQLException { return resultSet.getString(levelStatusTokenColumn); }


  /**
   * The three lookups here must match the three-argument constructor. An index missing from one
   * constructor would stay 0 for iterators built through it.
   */
  public AddAttrCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
    ctaAttrTypeColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
    levelStatusTokenColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
  }


  /**
   * Fetch direction and size are only forwarded to the superclass; the column setup matches the
   * one-argument form.
   */
  public AddAttrCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
    ctaAttrTypeColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
    levelStatusTokenColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
  }
}
