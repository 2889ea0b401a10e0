package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;

/**
* Presentation filters can be used to sanitize the presentation model
* before being converted/transformed into an actual view.
*/
public interface PresentationFilter
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
    * Process a Presentation DOM by scanning the content and adjusting
    * where necessary.
    *
    * @param pdom the presentation DOM to process by the filter.
    * @param session the MPSession to which this PDOM pertains.
    * @throws LocException there are processing problems.
    */
    public void processPDOM(PresentationDOM pdom, MPSession session)
        throws LocException;
}
