/*
 * Reads text from an XProband at the picker's pick_path and turns it into the result type.
 * PickString returns the text as getString gives it, while PickInteger and PickBigDecimal trim and
 * parse it. The constructor passes XProband.class and the result class to AbstractPicker. In the
 * numeric pickers, null, blank and unparsable input all give null. A parse failure is not thrown;
 * it is logged at FINE to MessageAnalyzer.EXTRACTION_LOGGER.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.XProband;

import java.math.BigDecimal;
import java.util.logging.Level;

public abstract class XPathPicker<R>
  extends AbstractPicker<XProband, R> {
  protected XPathPicker(final Class<R> result) {
    super(XProband.class, result);
  }

  public static class PickString extends XPathPicker<String> {
    public PickString() {
      super(String.class);
    }

    public String pick(final XProband source)
      throws LocException {
      // The text is returned as read, without trimming, unlike the numeric pickers.
      final String result = source.getString(null, pick_path);
      return result;
    }
  }

  public static class PickInteger extends XPathPicker<Integer> {
    public PickInteger() {
      super(Integer.class);
    }

    public Integer pick(final XProband source)
      throws LocException {
      Integer result = null;
      String value = source.getString(null, pick_path);
      if (value != null) {
        // Trimming lets " 42 " parse as 42. Text that trims to nothing skips parsing and returns
        // null.
        value = value.trim();
        if (value.length() > 0) {
          try {
            // "4x" throws NumberFormatException. This is caught below, so the method returns null.
            result = new Integer(value);
          } catch (NumberFormatException nfx) {
            // The isLoggable check avoids building the message string when FINE logging is off.
            if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINE)) {
              MessageAnalyzer.EXTRACTION_LOGGER.logp(Level.FINE,
                getClass().getName(), "pick",
                "bad integer: " + value, nfx);
            }
          }
        }
      }
      return result;
    }
  }

  public static class PickBigDecimal extends XPathPicker<BigDecimal> {
    public PickBigDecimal() {
      super(BigDecimal.class);
    }
    public BigDecimal pick(final XProband source)
      throws LocException {
      BigDecimal result = null;
      String value = source.getString(null, pick_path);
      if (value != null) {
        value = value.trim();
        if (value.length() > 0) {
          try {
            // Commas become dots, so "12,50" parses as 12.50. Text such as "1,234.56" becomes
            // "1.234.56", which fails to parse and yields null.
            result = new BigDecimal(value.replace(',', '.'));
          } catch (NumberFormatException nfx) {
            if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINE)) {
              MessageAnalyzer.EXTRACTION_LOGGER.logp(Level.FINE,
                getClass().getName(), "pick",
                "bad BigDecimal: " + value, nfx);
            }
          }
        }
      }
      // The result is null unless the parse succeeded.
      return result;
    }
  }

  private static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
