/*
 * Named iterator over rows holding a CT level as a non-null int and three string columns. It also
 * holds the static decode method, which every iterator in this package calls to produce the column
 * names it passes to findColumn. Indexes are resolved once, during construction, and reused by the
 * accessors for each row.
 */
package com.ibm.dni.dbsp.cfg;

public class AddRemoveAttrCTRelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {  

    /**
     * decode here is this class's own static method, so it can be called from a field initializer.
     * getIntNoNull raises an error on SQL NULL instead of yielding 0.
     */
    private int ctLevelColumn = findColumn(decode("DV^PBTDL"));
    public int CT_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(ctLevelColumn); }

    private int ctaAttrTypeColumn;
    public String CTA_ATTR_TYPE() throws java.sql.SQLException { return resultSet.getString(ctaAttrTypeColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    private int sourceColumn;
    public String SOURCE() throws java.sql.SQLException { return resultSet.getString(sourceColumn); }


  /**
   * The other three indexes are set here, after the level index from the field initializer. The
   * three-argument constructor must set the same three.
   */
  public AddRemoveAttrCTRelCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    ctaAttrTypeColumn = findColumn(decode("DVD]FRSVX^T\\J"));
    xLcstatColumn = findColumn(decode("Y_OAXRHT"));
    sourceColumn = findColumn(decode("TOXRHA"));
  }


  public AddRemoveAttrCTRelCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    ctaAttrTypeColumn = findColumn(decode("DVD]FRSVX^T\\J"));
    xLcstatColumn = findColumn(decode("Y_OAXRHT"));
    sourceColumn = findColumn(decode("TOXRHA"));
  }

    // decode() - decodes obfuscated strings: each char is decremented, then XORed with its index
 public static String decode(String cipherText) {

     // Works on a copied char array, so the argument string is not changed. An empty argument
     // gives an empty result, and a null argument fails at length() with a NullPointerException.
     char[]  ach = new char[cipherText.length()];
     cipherText.getChars(0, cipherText.length(), ach, 0);
     int ichKey = 0;
     // chKey starts at 0 and rises by one per character together with ichKey, so each character is
     // XORed with its own position.
     char chKey = 0;

     for ( ; ichKey < ach.length; ichKey++) {
         // Char arithmetic wraps, so a code of 0 becomes 0xFFFF before the XOR. Example: code 0x50
         // at index 3 becomes 0x4F, then 0x4F ^ 3 = 0x4C.
         ach[ichKey] -= 1;
         ach[ichKey] ^= chKey++;
     }
     return new String(ach);
  }
}
