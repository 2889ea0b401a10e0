package com.ibm.dni.msgstds.ibmapi;

import java.util.List;

/**
 * Each catalog consists of a list of applications and an application consists of a list of categories.
 *
 */
public interface MtcApplication extends MtcEntry {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Returns the categories of this application, one level down from the catalog's application
     * list.
     */
    List<MtcCategory> getCategoryList();
}
