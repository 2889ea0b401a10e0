package com.ibm.dnq.util;

import java.util.ArrayList;

/**
 * Composes a single string from a set of (sub-)strings and decomposes
 * such a composed string again.
 * <p>Items are joined with {@link #SEPARATOR}; separator and escape
 * characters inside an item are prefixed with {@link #ESCAPE}.</p>
 */
public final class DeComp
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Separator for composed strings.
   */
  public static final char SEPARATOR = ':';
  /**
   * Escape character.
   */
  public static final char ESCAPE = '\\';
  private static final String[] NO_ITEMS = new String[0];
  private DeComp() { }
  /**
   * Compose string from two items.
   */
  public static final String compose(String item1, String item2)
  {
    String[] sa = new String[] { item1, item2 };
    return compose(sa);
  }
  /**
   * Compose string from three items.
   */
  public static final String compose(String item1, String item2,
    String item3)
  {
    String[] sa = new String[] { item1, item2, item3 };
    return compose(sa);
  }
  /**
   * Compose string from four items.
   */
  public static final String compose(String item1, String item2,
    String item3, String item4)
  {
    String[] sa = new String[] { item1, item2, item3, item4 };
    return compose(sa);
  }
  /**
   * Compose string from several items.
   * @return Composed string or null.
   */
  public static final String compose(String[] items)
  {
    // A null or empty array yields null, while an array of one empty item yields "".
    if (items == null || items.length < 1)  return null;
    StringBuffer sb = new StringBuffer(200);
    for (int i = 0; i < items.length; i ++)
    {
      if (i > 0)
        sb.append(SEPARATOR);
      appendItem(sb, items[i]);
    }
    return sb.toString();
  }
  /**
   * Decompose composed string and verify number of items.
   * @param comp  Composed string.
   * @param num   Number of items.
   * @return Array of individual items.
   */
  public static final String[] decompose(String comp, int num)
  {
    // Never null, so the length check needs no guard; an empty or null string yields zero items.
    String[] sa = decompose(comp);
    if (sa.length != num)
      throw new IllegalArgumentException("[" + num + "] " + comp);
    return sa;
  }
  /**
   * Decompose composed string.
   * <p>Note that the tokens parsed from the string always return a
   * non-null array.</p>
   * @param comp  Composed string.
   * @return Array of individual items.
   */
  public static final String[] decompose(String comp)
  {
    if (comp == null || comp.length() < 1)
      return NO_ITEMS;
    ArrayList<String> al = new ArrayList<String>(comp.length() / 4 + 1);
    char[] ca = comp.toCharArray();
    StringBuffer sb = new StringBuffer(ca.length);
    for (int pos = 0; pos < ca.length; pos ++)
    {
      char c = ca[pos];
      // The escaped character is taken literally, so an escaped separator stays inside the item.
      if (c == ESCAPE)
        sb.append(ca[++pos]);
      else if (c == SEPARATOR)
      {
        al.add(sb.toString());
        sb.setLength(0);
      }
      else
        sb.append(c);
    }
    // The last item has no trailing separator, so it is added after the loop; "a:" gives "a" and
    // "".
    al.add(sb.toString());
    return al.toArray(new String[al.size()]);
  }
  /**
   * Append item to composed string buffer.
   */
  private static final void appendItem(StringBuffer sb, String item)
  {
    // Null and empty items both compose to nothing, so decompose returns them as "".
    if (item == null || item.length() < 1)
      return;
    char[] ca = item.toCharArray();
    int pos, done = 0;
    for (pos = 0; pos < ca.length; pos ++)
    {
      char c = ca[pos];
      if (c == ESCAPE || c == SEPARATOR)
      {
        // Copies the unescaped run before the special character; done then points at it, so the
        // next run starts with that character after its escape.
        if (done < pos)
          sb.append(ca, done, pos - done);
        sb.append(ESCAPE);
        done = pos;
      }
    }
    if (done < pos)
      sb.append(ca, done, pos - done);
  }
}
