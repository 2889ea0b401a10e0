package com.ibm.dni.api;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Some helping routines
 */
public class DniUtilities {
  static final String copyright =
    "\n"
      + "* Licensed materials - Property of Examplesoft\n"
      + "*\n"
      + "* SupportPac: WebSphere BI for FN Command Center\n"
      + "*\n"
      + "* (C) Copyright Examplesoft Inc. 2003\n"
      + "*\n"
      + "* All rights reserved.\n"
      + "* Examplesoft provides the code AS IS without any warranty or liability.\n"
      + "* These programs have not been thoroughly tested under all conditions.\n"
      + "* Examplesoft therefore, cannot guarantee or imply reliability, serviceability\n"
      + "* or function of these programs.\n"
      + "*\n"
      + "* US Government Users Restricted Rights - Use, duplication\n"
      + "* or disclosure restricted by GSA ADP Schedule Contract\n"
      + "* with Examplesoft Inc.\n";

  public static String EMPTY_STRING = "";
  public static String TRUE_STRING = new Boolean(true).toString();
  public static String FALSE_STRING = new Boolean(false).toString();

  /**
   * appendes 'value' with leading zeros in StringBuffer 's' up to number 'digits'
   * @param s
   * @param value
   * @param digits
   */
  public static void appendWithLeadingZero(
    StringBuffer s,
    int value,
    int digits) {
    // Pads only up to 'digits' and never truncates. For example, 7 with 2 digits gives "07" and
    // 12345 with 4 digits gives "12345".
    String toApp = String.valueOf(value);
    int toAppLen = toApp.length();
    for (int i = toAppLen; i < digits; i++)
      s.append('0');
    s.append(toApp);
  }

  /**
   * splits a given 'str' into an array of Strings
   * @param str
   * @param divider
   */
  public static String[] splitStringIntoArray(String str, char divider) {
    int start = 0;
    int pos;
    ArrayList<String> v = new ArrayList<>();
    do {
      pos = str.indexOf(divider, start);
      if (pos != -1) {
        v.add(str.substring(start, pos));
        start = pos + 1;
      }
    } while (pos != -1);
    String s = str.substring(start);
    if (s.length() > 0)
      v.add(s);
    String[] strs = new String[v.size()];
    strs = v.toArray(strs);
    return strs;
  }

  /**
   * inverse of splitStringIntoArray
   * @param strs
   * @param divider
   */
  public static String encodeArrayToString(String[] strs, char divider) {
    StringBuffer strbuf = new StringBuffer();
    for (int i = 0; i < strs.length; i++) {
      strbuf.append(strs[i]);
      if (i < strs.length - 1) {
        strbuf.append(divider);
      }
    }
    return strbuf.toString();
  }

  /**
   * gets the resourcebundle 'bundle' with locale 'locale' and the message 'msg' from it
   * @param bundle
   * @param msg
   * @param locale
   */
  public static String getMsg(
    String bundle,
    String msg,
    Locale locale) {
    try {
      ResourceBundle resbundle = ResourceBundle.getBundle(bundle, locale);
      if (resbundle == null)
        return "#" + bundle + ";" + msg + "#";
      String resMsg = resbundle.getString(msg);
      if (resMsg != null)
        return resMsg;
      else
        return "#" + bundle + ";" + msg + "#";
    } catch (MissingResourceException mre) {
      return "#" + bundle + ";" + msg + "#";
    }
  }

  /**
   * variation of the method before
   * takes the bundlename and the message as one string
   * @param bundleMsg
   */
  public static String getMsg(String bundleMsg, Locale locale) {
    if (bundleMsg == null)
      bundleMsg = "(null)";
    int pos = bundleMsg.indexOf(';');
    if (pos == -1)
      return "#" + bundleMsg + "#";
    return getMsg(
      bundleMsg.substring(0, pos),
      bundleMsg.substring(pos + 1),
      locale);
  }

  /**
   * converts a byte-array into a string
   * @param barray
   */
  public static String encodeByteArrayToString(byte[] barray) {
    if (barray == null)
      throw new IllegalArgumentException("barray must not be null");

    StringBuffer retVal = new StringBuffer();
    for (int i = 0; i < barray.length; i++) {
      // Shifts negative bytes into 0..255 so each byte gives exactly two lowercase hex digits. For
      // example, -1 gives "ff" and 10 gives "0a".
      int val = (int) barray[i];
      if (val < 0)
        val += 256;
      retVal.append(Integer.toHexString((val & 0xF0) >> 4));
      retVal.append(Integer.toHexString(val & 0xF));
    }
    return retVal.toString();
  }

  /**
   * strips path and extension from a file name and returns it in upper case
   * @param fileName
   */
  public static String getShortFileName(String fileName) {
    String retVal = fileName.substring(fileName.lastIndexOf('/') + 1);
    if (retVal.lastIndexOf('.') != -1)
      retVal = retVal.substring(0, retVal.lastIndexOf('.'));
    return retVal.toUpperCase();
  }

  /**
   * inverse of encodeByteArrayToString
   * @param str
   */
  public static byte[] decodeStringToByteArray(String str) {
    if (str == null)
      throw new IllegalArgumentException("str must not be null");
    if ((str.length() % 2) != 0)
      throw new IllegalArgumentException("str must have even length");
    // Two hex characters per byte, upper or lower case. For example, "ff0a" gives {-1, 10},
    // because the cast wraps 255 to -1.
    byte[] barray = new byte[str.length() / 2];
    for (int i = 0; i < barray.length; i++) {
      barray[i] =
        (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
    }
    return barray;
  }
  /**
    prints a byte-array as hex dump
    @param byteArray that gets dumped
    @param stream PrintStream that is output
    */
  public static void printByteArrayAsHexDump(
    byte[] byteArray,
    PrintStream stream) {

    // Each full row covers 16 bytes. The final call prints the remaining partial row, and when the
    // length is a multiple of 16 that row holds only the offset and blanks.
    int line;
    for (line = 0; line < byteArray.length / 16; line++) {
      printByteArrayAsHexDumpWriteLine(byteArray, line * 16, stream);
    }
    printByteArrayAsHexDumpWriteLine(byteArray, line * 16, stream);
  }

  private static void printByteArrayAsHexDumpWriteLine(
    byte[] b,
    int offset,
    PrintStream stream) {
    StringBuffer s = new StringBuffer();
    String ofs = Integer.toHexString(offset);
    // Left-pads the hex offset to 8 digits, so offset 32 prints as "00000020".
    for (int i = 0; i < (8 - ofs.length()); i++) {
      s.append('0');
    }
    s.append(ofs);
    s.append(' ');

    int max = offset + 16;
    for (int i = offset; i < max; i++) {
      if (i >= b.length) {
        s.append("   ");
      } else {
        int t = (int) b[i];
        if (t < 0)
          t += 256;
        ofs = Integer.toHexString(t);
        if (ofs.length() == 1)
          s.append('0');
        s.append(ofs);
        s.append(' ');
      }
    }
    s.append(' ');

    for (int i = offset; i < max; i++) {
      if (i >= b.length)
        s.append(' ');
      else if (b[i] < 0x20 || b[i] > 0x7f)
        s.append('.');
      else
        s.append((char) b[i]);
    }

    stream.println(s);
  }

  /**
    checks, whether a certain text fits to a certain mask or not
    @param text to be tested
    @param mask
    */
  public static boolean isStringFittingMask(String text, String mask) {
    if (text == null || mask == null)
      throw new IllegalArgumentException("text and mask must not be null");

    for (int pos = 0; pos < mask.length(); pos++) {
      if (mask.charAt(pos) == '%') {
        return true;
      }
      if (pos < text.length()) {
        if (mask.charAt(pos) != text.charAt(pos)) {
          // non matched chars -> outside

          return false;
        }
      } else { // if(pos >= text.length)
        // text too short -> outside

        return false;
      }
    }
    if (text.length() > mask.length())
      // text too long -> outside
      return false;
    // text fits mask

    return true;
  }

  /**
    replaces a certain pattern in a string by a new pattern
    @param text (string)
    @param pattern (string)
    @param replacement (string)
    */
  public static String replacePatternInString(
    String text,
    String pattern,
    String replacement) {
    int start = 0;
    int pos = 0;
    while (pos != -1) {
      pos = text.indexOf(pattern, start);
      if (pos > -1) {
        text =
          text.substring(0, pos)
            + replacement
            + text.substring(pos + pattern.length());
        // Searching continues after the inserted replacement, so a replacement that contains the
        // pattern is not replaced again.
        start = pos + replacement.length();
      }
    }
    return text;
  }

}
