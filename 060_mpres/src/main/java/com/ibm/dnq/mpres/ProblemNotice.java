package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.Message;

/**
* Notices are regular "messages" in that they support
* localization but specifically can refer to a
* presentation-side structure element.
*/
public interface ProblemNotice extends Message
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
    * Return the reference to a presentation-side element
    * where the problem notice is applicable.
    *
    * A null value means the notice is not field related.
    *
    * @return the reference or null.
    */
    public String getFieldReference();

    /**
    * Return the URL link (address) or null if the problem
    * shall not be related to an online address.
    *
    * You shall use parameters within the notice message to
    * refer to data within the link URL.
    *
    * @return the URL or null.
    */
    public String getLink();

    /**
    * Set the URL link (address) or null if the problem
    * shall not be related to an online address.
    *
    * You shall use parameters within the notice message to
    * refer to data within the link URL.
    *
    * @param link the URL or null.
    */
    public void setLink(String link);
}
