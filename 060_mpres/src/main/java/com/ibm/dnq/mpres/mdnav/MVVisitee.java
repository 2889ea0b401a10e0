package com.ibm.dnq.mpres.mdnav;

import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.msgdefs.Field;

/**
 * <p>
 * An interface describing the attributes for a single step of a visitor on the
 * message definition tree. This can represent either a field or a selector and
 * should be fully immutable.
 * </p>
 */
public interface MVVisitee {

    String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The selector getters return null and -1 when the step represents a plain field.
     */
    Selector getSelector();
    int getSelectorIndex();
    int getSelectorLevel();
    Field getFieldDef();

}
