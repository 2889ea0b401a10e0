/*
 * Wraps a result set as a named iterator. Each accessor reads one column of whatever row the
 * inherited iteration is on: the OU uid as bytes, the OU level as a non-null int, and six string
 * columns. Each column's position is found by name once, while the iterator is built, and kept in
 * an int field that the matching accessor reuses for every row. The names passed to findColumn
 * come from AddRemoveAttrCTRelCursor.decode, so that method must stay unchanged for these lookups
 * to match the result's columns.
 */
package com.ibm.dni.dbsp.cfg;

public class Add2OUCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    /**
     * This index is resolved in the field initializer. That runs after super(...) has stored the
     * result set and before either constructor body resolves the other seven, so the lookup
     * already sees the wrapped result.
     */
    private int ouUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
    public byte[] OU_UID() throws java.sql.SQLException { return resultSet.getBytes(ouUidColumn); }

    private int ouLevelColumn;
    /**
     * getIntNoNull is the SQLJ accessor for a non-nullable int. It reports an SQL NULL as an
     * exception instead of returning 0, unlike the getString accessors, which hand back null.
     */
    public int OU_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(ouLevelColumn); }

    private int ouLevelLcstatusColumn;
    public String OU_LEVEL_LCSTATUS() throws java.sql.SQLException { return resultSet.getString(ouLevelLcstatusColumn); }

    private int ouDescriptionColumn;
    public String OU_DESCRIPTION() throws java.sql.SQLException { return resultSet.getString(ouDescriptionColumn); }

    private int levelStatusTokenColumn;
    public String LEVEL_STATUS_TOKEN() throws java.sql.SQLException { return resultSet.getString(levelStatusTokenColumn); }

    private int agentUsrIdColumn;
    public String AGENT_USR_ID() throws java.sql.SQLException { return resultSet.getString(agentUsrIdColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    private int sourceColumn;
    public String SOURCE() throws java.sql.SQLException { return resultSet.getString(sourceColumn); }


  /**
   * Both constructors must resolve the same seven indexes. An index left unassigned in one of them
   * stays at its default of 0, and its accessor would then read column 0 instead of the intended
   * column.
   */
  public Add2OUCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    ouLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
    ouLevelLcstatusColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
    ouDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^HBWFVBZ_CDD"));
    levelStatusTokenColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
    agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }


  /**
   * fetchDirection and fetchSize go straight to the superclass, and the column setup repeats the
   * one-argument constructor line for line.
   */
  public Add2OUCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    ouLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
    ouLevelLcstatusColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
    ouDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^HBWFVBZ_CDD"));
    levelStatusTokenColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
    agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
  }
}
