/*
 * Builds the DNIFIN folder under the DNQ properties folder of the header's DOM document from a
 * DnqFinSectionSpec. setFinSection first drops any earlier DNIFIN folder. It then turns each spec
 * value into a string with one of the private toString overloads and hands the strings to a
 * DomBuilder chain in a fixed element order. Integers become decimal text, decimals get 13
 * fraction digits, and dates are formatted as year-month-day through one shared, locked formatter.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSpec;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Utility class to set the DNIFIN section
 */
public class DnqFinSectionSetterImpl extends AbstractHeaderSetter implements DnqFinSectionSetter
{
   /**
    * Shared by every instance and thread, so each use sits inside synchronized; it uses the JVM
    * default time zone, so the written day follows that zone.
    */
   private static final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd");

   /**
    * Constructor
    * 
    * @param header
    */
   public DnqFinSectionSetterImpl(ComIbmDniHeader header)
   {
      super(header.getDocument());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFinSection(DnqFinSectionSpec spec) throws DOMException
   {
      final String folder = "DNIFIN";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      // This runs before any spec value is read, so the old folder is already gone if a conversion
      // below throws.
      removeChild(props,folder);//cleanup
      
      // Which overload runs depends on the getter's declared type; a null value stays null and is
      // handed to its optional guard.
      String sessionId = toString(spec.getSessionId());
      String sessionOSN = toString(spec.getSessionOSN());
      String sessionISN = toString(spec.getSessionISN());
      String remoteISN = toString(spec.getRemoteISN());
      String valueDate = toString(spec.getValueDate());
      String amount = toString(spec.getAmount());
      // The plain string fields go in unchanged, with no trimming or checks.
      String currency = spec.getCurrency();
      String appref = spec.getApplicationReference();
      String delmon = spec.getDeliveryMonitoring();
      String obsper = spec.getObsolescencePeriod();
      String relref = spec.getRelatedReference();
      String service = spec.getService();
      String tranref = spec.getTransactionReference();
      
      // Add DNIFIN
      (new DomBuilder(doc,props))
         .element(folder)
         .right()
         .optional(sessionId)
            .element("SessionId").text(sessionId)
         .optional(sessionOSN)
            .element("SessionOSN").text(sessionOSN)
         .optional(sessionISN)
            .element("SessionISN").text(sessionISN)
         .optional(remoteISN)
            .element("RemoteISN").text(remoteISN)
         .optional(valueDate)
            .element("ValueDate").text(valueDate)
         .optional(amount)
            .element("Amount").text(amount)
         .optional(currency)
             .element("Currency").text(currency)
         .optional(appref)
             .element("ApplicationReference").text(appref)
         .optional(delmon)
             .element("DeliveryMonitoring").text(delmon)
         .optional(obsper)
             .element("ObsolescencePeriod").text(obsper)
         .optional(relref)
             .element("RelatedReference").text(relref)
         .optional(service)
             .element("Service").text(service)
         .optional(tranref)
             .element("TransactionReference").text(tranref)
                ;                
   }
   
   private String toString(Integer value)
   {
      return value != null  ? value.toString() : null;
   }
   private String toString(BigDecimal value)
   {
      final int FRACTION_DIGITS = 13;
      if (value == null) return null;
      
      // Example: 12.5 becomes 12.5000000000000. Because rounding is UNNECESSARY, a value that
      // would need rounding to 13 fraction digits, such as one with 14 nonzero fraction digits,
      // throws ArithmeticException out of setFinSection.
      value = value.setScale(FRACTION_DIGITS, RoundingMode.UNNECESSARY);
      String string = value.toString();
      string = string.replace(',', '.');      
      return string;
   }
   private String toString(Date value)
   {
      if (value == null) return null;
      String s;
      
      synchronized (timeStampFormat)
      {
          // Only the date is kept; the time of day is dropped.
          s = timeStampFormat.format(value); 
      }
         
      return s;
   }
}
