package com.ibm.dnq.mpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;

/**
* The PDOM source interface provides abstract access to the necessary
* SM information (for generation of the structure).
*
* Additionally there is access to the administrator of the value-
* managed fields (optional).
*/
public interface PDOMSource
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
    * Return the managed fields administrator (or null).
    *
    * @return the managed fields administrator (or null).
    */
    public MessageValidator getMessageValidator();

    /**
    * Return the SM message content for a reference.
    *
    * @param ref reference identifying the content.
    * @return the SM message content.
    */
    public String getMessageContent(String ref);

    /**
    * Return a choice selection (i.e. the alternative selected).
    *
    * @param ref unique reference identifying the choice.
    * @return the selected alternative for the choice (or null).
    */
    public Integer getChoiceSelection(String ref);

    /**
    * Get a key (reference) from the SM message content by prefix
    * (i.e., something occurring where prefix relates to the option
    * key (reference) stored in the content).
    *
    * @param prefix the prefix to retrieve a key by.
    * @return the retrieved key for that prefix (or null).
    */
    public String getKeyByPrefix(String prefix);

    /**
    * Return the number of occurrences of a repeating group (contained in the SM).
    *
    * If the second argument is true the "satisfying" algorithm will be applied to
    * count only occurrences actually used (i.e. storing significant data).
    * 
    * @param ref unique reference identifying the structure (reference).
    * @param satisfy if true the "satisfying" algorithm will be applied before counting.
    * @return number of occurrences of the repeating group.
    */
    public int getOccurrenceCount(String ref, boolean satisfy);
}
