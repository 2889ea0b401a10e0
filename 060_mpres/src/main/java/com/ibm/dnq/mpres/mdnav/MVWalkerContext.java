package com.ibm.dnq.mpres.mdnav;

import java.util.Collections;
import java.util.List;

/**
 * A context object as it is used by the visitor to traverse the message
 * definition tree.
 */
public interface MVWalkerContext {

    String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    static final List<MVVisitee> NO_CHILDREN =
        Collections.emptyList();

    MVWalkerContext getParent();

    /**
     * Get a sub context.
     *
     * @return the sub context
     */
    MVWalkerContext newSubContext();

    void setChildren(List<? extends MVVisitee> children);

    List<? extends MVVisitee> getChildren();

}
