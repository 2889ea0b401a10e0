/*
 * Named iterator over rows that pair an OU level, read as a non-null int, with five string
 * columns, each read from the current row. Every column index is found by name once: the level
 * index in its field initializer, the rest in the constructor. The accessors reuse those indexes
 * for every fetched row.
 */
package com.ibm.dni.dbsp.cfg;

public class AddRemoveCTOURelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    /**
     * Resolved before either constructor body runs but after super(...) has set the result set.
     */
    private int ouLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
    public int OU_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(ouLevelColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    private int ctavValueColumn;
    /**
     * Read as a String, so an SQL NULL comes back as null rather than as an error, unlike
     * OU_LEVEL.
     */
    public String CTAV_VALUE() throws java.sql.SQLException { return resultSet.getString(ctavValueColumn); }

    private int ctaAttrTypeColumn;
    public String CTA_ATTR_TYPE() throws java.sql.SQLException { return resultSet.getString(ctaAttrTypeColumn); }

    private int ctaNameColumn;
    public String CTA_NAME() throws java.sql.SQLException { return resultSet.getString(ctaNameColumn); }

    private int sourceColumn;
    public String SOURCE() throws java.sql.SQLException { return resultSet.getString(sourceColumn); }


  /**
   * Sets the five remaining indexes in declaration order. The three-argument constructor sets the
   * same five, and both lists must change together.
   */
  public AddRemoveCTOURelCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    ctavValueColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVDV\\THL^M"));
    ctaAttrTypeColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
    ctaNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }


  /**
   * Fetch direction and size are forwarded unchanged; the column setup is identical to the
   * one-argument form.
   */
  public AddRemoveCTOURelCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    ctavValueColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVDV\\THL^M"));
    ctaAttrTypeColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
    ctaNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }
}
