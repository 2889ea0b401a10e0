/*
 * Builds the DNIFUNDS folder under the DNQ properties folder from a DnqFundsSectionSpec: units,
 * security id and standard, order reference and trade date-time. All values are turned into
 * strings before the old folder is removed. A DomBuilder chain then writes them, each guarded by
 * its own value.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSectionSpec;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Utility class to set the DNIFUNDS section
 */
public class DnqFundsSectionSetterImpl extends AbstractHeaderSetter implements DnqFundsSectionSetter
{

	/**
	 * @param header
	 */
   public DnqFundsSectionSetterImpl(ComIbmDniHeader header)
   {
      super(header.getDocument());
   }

   /**
    * This shared formatter is only used while holding its lock, as SimpleDateFormat is not
    * thread-safe. The time zone is the JVM default.
    */
   private static DateFormat _dniDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

   @Override
   public void setFundsSection(DnqFundsSectionSpec spec) throws DOMException
   {
      final String  folder = "DNIFUNDS";

      String units = toString(spec.getUnits());
      String secId = toString(spec.getSecurityId());
      String secSt = toString(spec.getSecurityStandard());
      String ordRf = toString(spec.getOrderReference());
      // Stays null when the spec has no trade time, so its optional guard gets null; the pattern
      // has seconds but no milliseconds or zone.
      String trdDT = null;
      if (spec.getTradeDateTime() != null) {
         synchronized (_dniDateTimeFormat) {
            trdDT = _dniDateTimeFormat.format(spec.getTradeDateTime());
         }
      }

      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      // All conversions above have already run, so an exception from them leaves the previous
      // folder untouched.
      removeChild(props,folder);
      (new DomBuilder(doc,props))
         .element(folder)
         .right()
         .optional(units)
         .element("Units").text(units)
         .optional(secId)
         .element("FinInstrmDtlsId").text(secId)
         .optional(secSt)
         .element("FinInstrmDtlsStandard").text(secSt)
         .optional(ordRf)
         .element("OrderReference").text(ordRf)
         .optional(trdDT)
         .element("TradeDateTime").text(trdDT);
   }

   private String toString(String value)
   {
      return value;
   }

   /**
    * A value that cannot take 13 fraction digits without rounding keeps its own scale instead of
    * failing. For example, 1.5 gives 1.5000000000000, while a value with 14 nonzero fraction
    * digits is written as it is.
    */
   private String toString(BigDecimal value) 
   {
      final int FRACTION_DIGITS = 13;
      if (value == null) return null;
      try {
         value = value.setScale(FRACTION_DIGITS);
      } catch (ArithmeticException ax) {
         // scale cannot be set without rounding; keep the value as is
      }
      String string = value.toString();
      string = string.replace(',', '.');      
      return string;
   }
}
