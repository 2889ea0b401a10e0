/*
 * Gives typed, row-by-row access to a SQLJ result set: each getter reads one column of the current
 * row at a position looked up once, when the iterator is built. Column labels come from
 * AddRemoveAttrCTRelCursor.decode, so its output must match a column label of the query's result.
 */
package com.ibm.dni.dbsp.cfg;

public class DeleteCTRelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
{
  /**
   * This initializer runs right after the super call in either constructor, so the wrapped result
   * set is already in place when it looks up the column.
   */
  private int levelColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));

  private int nameColumn;

  private int attrTypeColumn;

  public DeleteCTRelCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
    nameColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
    attrTypeColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
  }

  public DeleteCTRelCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
    nameColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
    attrTypeColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
  }

  public int CT_LEVEL() throws java.sql.SQLException 
  {
    // getIntNoNull returns a primitive int, so there is no value by which a SQL NULL could come
    // back.
    return resultSet.getIntNoNull(levelColumn);
  }

  public String CTA_NAME() throws java.sql.SQLException 
  {
    return resultSet.getString(nameColumn);
  }

  public String CTA_ATTR_TYPE() throws java.sql.SQLException 
  {
    return resultSet.getString(attrTypeColumn);
  }
}
