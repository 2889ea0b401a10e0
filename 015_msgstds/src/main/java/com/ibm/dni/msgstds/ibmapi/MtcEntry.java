package com.ibm.dni.msgstds.ibmapi;

import java.util.Locale;

/**
 * Common base of every catalog node (application, category and message type), each of which gives
 * a title per locale.
 */
public interface MtcEntry {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * @param locale the locale to retrieve
     * @return the title of this object
     */
    String getTitle(Locale locale);
}
