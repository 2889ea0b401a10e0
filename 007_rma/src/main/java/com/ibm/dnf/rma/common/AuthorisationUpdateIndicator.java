/*
 * Names the authorisation fields that a change can touch; AuthorisationLogRecord collects them in
 * an EnumSet, and toString renders each constant in camel case.
 */
package com.ibm.dnf.rma.common;

/**
 * An authorisation update indicator.
 */
public enum AuthorisationUpdateIndicator
implements UpdateIndicatorIf {
   ISSUED_DATE,
   VALIDITY_START,
   VALIDITY_END,
   REJECT_CODE,
   REJECT_REASON,
   PERMISSIONS,
   SIGNATURE,
   OWN_MASTER,
   COR_MASTER,
   MSIF_REFERENCE,
   MESSAGE_GROUP;
   
   /* (non-Javadoc)
    * @see com.ibm.dnf.rma.common.UpdateIndicatorIf#toString()
    */
   @Override
   public String toString() {
      StringBuffer str = new StringBuffer();
      // Splitting on underscores and then capitalising only the first letter of each part turns
      // MSIF_REFERENCE into MsifReference.
      String[] parts = super.toString().split("_");
      for (String part : parts) {
         str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
      }
      return str.toString();
   }   
}
