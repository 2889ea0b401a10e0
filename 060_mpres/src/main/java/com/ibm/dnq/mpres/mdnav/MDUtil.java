package com.ibm.dnq.mpres.mdnav;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;

/**
 * Various utilities for handling the message definition tree data.
 */
public final class MDUtil {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    // no instances
    private MDUtil() {

    }

    /**
     * Get relative reference of given message definition node.
     *
     * @param meavapi         the {@link MessageEditingAndValidationApi}
     * @param md              the {@link MsgDef message definition}
     * @param parefstr        the parent reference
     * @throws LocException
     * @return the relative reference of the {@code md}
     */
    public static final String getRelRef(MessageEditingAndValidationApi meavapi,
                                   MsgDef md, String parefstr)
        throws LocException {
        // Resolution of the relative reference is delegated to the definition, which receives the
        // parent reference as context.
        return md.getRelativeReference(meavapi, parefstr);
    }


    /**
     * Get relative reference of given {@link TextArea} control.
     * The prefixed name is used as relative path field reference.
     *
     * @param meavapi the {@link MessageEditingAndValidationApi}
     * @param ta      the {@link TextArea}
     * @throws LocException
     *
     * @return the prefixed name of the {@code ta}
     */
    public static final String getRelRef(MessageEditingAndValidationApi meavapi,
                                   TextArea ta)
        throws LocException {
        // use the name as the relative reference
        return ta.getPrefixedName(meavapi);
    }

    /**
     * Get {@link MsgDef NameSpacedName} of given message definition node.
     *
     * @param md message definition
     *
     * @return the {@link MsgDef#getNameSpacedName NameSpacedName} of the {@code md}
     */
    public static final String getNSName(MsgDef md) {
        return md.getNameSpacedName();
    }

    /**
     * Nicely formatted {@code toString} for tracing only.
     *
     * @param md the message definition
     *
     * @return the field name as String for tracing
     */
    public static final String toTrace(MsgDef md) {
        return md.getNameSpacedName();
    }

    /**
     * Nicely formatted {@code toString} for message definition tracing only.
     *
     * @param slct the {@link Selector}
     *
     * @return the NameSpacedName of the {@code slct}
     */
    public static final String toTrace(Selector slct) {
        return slct.getNameSpacedName();
    }

}
