/*
 * Predicates that decide whether a MetaInfoConfig candidate should be taken into account, with
 * five shared, stateless instances declared as constants on the interface itself. ANY accepts
 * every non-null candidate and NONE accepts nothing. The other three accept a non-null candidate
 * only when one particular getter returns non-null, so a caller can keep just the configurations
 * that supply a new header path, a header utility or a list of header fields.
 */
package com.ibm.dnq.maxhf.impl;

/** 
 * Filter for meta information configuration objects.
 */
public interface MetaInfoConfigFilter
{

    static final String COPYRIGHT =  "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    static final MetaInfoConfigFilter ANY = new MetaInfoConfigFilter()
      {
        private static final String CPYR = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        public final boolean accept( MetaInfoConfig mic )
        {
            // A null candidate is rejected, so ANY means any present configuration rather than
            // literally any argument.
            return null != mic;
        }
      };
      
    static final MetaInfoConfigFilter NONE = new MetaInfoConfigFilter()
      {
        private static final String CPYR = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        public final boolean accept( MetaInfoConfig mic )
        {
            // The argument is ignored, so no candidate is ever accepted, whether null or fully
            // populated.
            return false;
        }
      };
      
    static final MetaInfoConfigFilter NEW_HEADER_PATH = new MetaInfoConfigFilter()
      {
        private static final String CPYR = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        public final boolean accept( MetaInfoConfig mic )
        {
            // The null test comes first so that && short-circuits and getNewHeaderPath is never
            // called on a null candidate; an empty path string still passes, since only null is
            // tested.
            return null != mic
              && null != mic.getNewHeaderPath();
        }
      };
      
    static final MetaInfoConfigFilter HEADER_UTIL = new MetaInfoConfigFilter()
      {
        private static final String CPYR = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        public final boolean accept( MetaInfoConfig mic )
        {
            // Only the presence of a HeaderUtil is tested; the returned object is not otherwise
            // inspected.
            return null != mic
              && null != mic.getHeaderUtility();
        }
      };
        
    static final MetaInfoConfigFilter HEADER_FIELDS = new MetaInfoConfigFilter()
      {
        private static final String CPYR = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        public final boolean accept( MetaInfoConfig mic )
        {
            // An empty list passes because only null is rejected, so a caller that needs at least
            // one field must check the size itself.
            return null != mic
              && null != mic.getHeaderFields();
        }
      };

    /** 
     * @param mic the candidate to consider.
     * @return true if the meta info configuration object should be considered.
     */
    public boolean accept( MetaInfoConfig mic );

}
