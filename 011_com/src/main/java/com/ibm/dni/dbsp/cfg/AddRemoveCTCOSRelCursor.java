/*
 * Named iterator over rows holding a COS level as a non-null int and three string columns. The
 * level index is resolved by name in its field initializer; the other three are resolved in either
 * constructor. The names come from AddRemoveAttrCTRelCursor.decode.
 */
package com.ibm.dni.dbsp.cfg;

public class AddRemoveCTCOSRelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    /**
     * The initializer runs after super(...) has stored the result set, so findColumn can already
     * search it.
     */
    private int cosLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
    public int COS_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(cosLevelColumn); }

    private int coNameColumn;
    public String CO_NAME() throws java.sql.SQLException { return resultSet.getString(coNameColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    private int sourceColumn;
    public String SOURCE() throws java.sql.SQLException { return resultSet.getString(sourceColumn); }


  /**
   * The three-argument constructor repeats these exact lookups. Changing one without the other
   * would leave an index at 0 for iterators built through that constructor.
   */
  public AddRemoveCTCOSRelCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    coNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }


  public AddRemoveCTCOSRelCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    coNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }
}
