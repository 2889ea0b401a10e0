/*
 * Escapes strings for HTML or XML output. Each of the four methods scans its input once and looks
 * up each character in a fixed string of special characters. A match is replaced by an entity, and
 * the unchanged run before it is copied across. The buffer is only created at the first match, so
 * input that needs no escaping comes back as the same String object.
 */
package com.ibm.dnq.util;

/**
 * Trivial mark-up support for escaping text and attribute values
 * in HTML or XML pages.
 */
public final class MarkupUtil
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  
  
  // Attribute characters 
  private static final String ATTR_HTML_SPECIAL_CHARS = "<&\"'";
  /**
   * The position of a character in these strings is the switch case that picks its entity, so
   * their order must match the cases below.
   */
  private static final String ATTR_XML_SPECIAL_CHARS = "<&\"'";

  // Character data characters
  private static final String TEXT_HTML_SPECIAL_CHARS = "<&";
  private static final String TEXT_XML_SPECIAL_CHARS = "<&";

  private MarkupUtil() { }

  /**
   * Escape character data in the HTML attribute string.
   */
  public static final String escapeHtmlAttr(String attr)
  {
    // Null and empty input is returned as it is.
    if (attr == null || attr.length() < 1)
      return attr;
    StringBuffer sb = null;
    char[] attrca = attr.toCharArray();
    // match is the index of the last escaped character; -1 means none yet, so the next unchanged
    // run starts at index 0.
    int match = -1, len = attrca.length;
    for (int i = 0; i < len; i ++)
    {
      int hit = ATTR_HTML_SPECIAL_CHARS.indexOf(attrca[i]);
      if (hit >= 0)
      {
        if (sb == null)
          sb = new StringBuffer(i + 6 * (len - i));
        // Copies the run between the previous match and this one; for "a<b", i=1 and match=-1 copy
        // "a", then "&lt;" is added and the tail "b" follows below.
        sb.append(attrca, match + 1, i - match - 1);
        match = i;
        switch (hit)
        {
        case 0: sb.append("&lt;");  break;
        case 1: sb.append("&amp;"); break;
        case 2: sb.append("&quot;");  break;
        // HTML uses the numeric reference for the apostrophe.
        case 3: sb.append("&#39;"); break;
        }
      }
    }
    // Copies the tail after the last match; this is skipped when the last character was itself
    // escaped.
    if (sb != null && match < len - 1)
      sb.append(attrca, match + 1, len - match - 1);
    return (sb != null ? sb.toString() : attr);
  }

  /**
   * Escape character data in the XML attribute string.
   */
  public static final String escapeXmlAttr(String attr)
  {
    if (attr == null || attr.length() < 1)
      return attr;
    StringBuffer sb = null;
    char[] attrca = attr.toCharArray();
    int match = -1, len = attrca.length;
    for (int i = 0; i < len; i ++)
    {
      int hit = ATTR_XML_SPECIAL_CHARS.indexOf(attrca[i]);
      if (hit >= 0)
      {
        if (sb == null)
          sb = new StringBuffer(i + 6 * (len - i));
        sb.append(attrca, match + 1, i - match - 1);
        match = i;
        switch (hit)
        {
        case 0: sb.append("&lt;");  break;
        case 1: sb.append("&amp;"); break;
        case 2: sb.append("&quot;");  break;
        // XML uses the named entity for the apostrophe.
        case 3: sb.append("&apos;");  break;
        }
      }
    }
    if (sb != null && match < len - 1)
      sb.append(attrca, match + 1, len - match - 1);
    return (sb != null ? sb.toString() : attr);
  }

  /**
   * Escape character data in the HTML string.
   */
  public static final String escapeHtmlText(String text)
  {
    if (text == null || text.length() < 1)
      return text;
    StringBuffer sb = null;
    char[] textca = text.toCharArray();
    int match = -1, len = textca.length;
    for (int i = 0; i < len; i ++)
    {
      int hit = TEXT_HTML_SPECIAL_CHARS.indexOf(textca[i]);
      if (hit >= 0)
      {
        if (sb == null)
          sb = new StringBuffer(i + 6 * (len - i));
        sb.append(textca, match + 1, i - match - 1);
        match = i;
        switch (hit)
        {
        // Text escaping handles only '<' and '&', so quotes pass through unchanged.
        case 0: sb.append("&lt;");  break;
        case 1: sb.append("&amp;"); break;
        }
      }
    }
    if (sb != null && match < len - 1)
      sb.append(textca, match + 1, len - match - 1);
    return (sb != null ? sb.toString() : text);
  }

  /**
   * Escape character data in the XML string.
   */
  public static final String escapeXmlText(String text)
  {
    if (text == null || text.length() < 1)
      return text;
    StringBuffer sb = null;
    char[] textca = text.toCharArray();
    int match = -1, len = textca.length;
    for (int i = 0; i < len; i ++)
    {
      int hit = TEXT_XML_SPECIAL_CHARS.indexOf(textca[i]);
      if (hit >= 0)
      {
        if (sb == null)
          sb = new StringBuffer(i + 6 * (len - i));
        sb.append(textca, match + 1, i - match - 1);
        match = i;
        switch (hit)
        {
        case 0: sb.append("&lt;");  break;
        case 1: sb.append("&amp;"); break;
        }
      }
    }
    if (sb != null && match < len - 1)
      sb.append(textca, match + 1, len - match - 1);
    return (sb != null ? sb.toString() : text);
  }

  // class MarkupUtil
}
