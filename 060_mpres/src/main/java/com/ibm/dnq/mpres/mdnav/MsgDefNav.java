package com.ibm.dnq.mpres.mdnav;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.mpres.MsgPresMessages;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Navigation on message definition tree.
 */
public class MsgDefNav {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Class name for Logger
    private static final String CLS = MsgDefNav.class.getName();
    // Logger
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // Method names for Loggers
    private static final String MTHgfd = "getFieldDef";
    private static final String MTHlfd = "locateFieldDef";

    // API to access the message definitions
    protected final MessageEditingAndValidationApi meav_api;

    public MsgDefNav(MessageEditingAndValidationApi meavapi) {
        meav_api = meavapi;
    }

    public MsgDefNav(MessageValidator msgval) {
        this(msgval.getInternalApi());
    }

    /**
     * Return the field definition for a given reference.
     *
     * @param ref  the field reference
     *
     * @throws LocException when a field definition does not exist for the given {@code ref}
     *
     * @return the field definition
     */
    public Field getFieldDef(String ref) throws LocException {
        // The walk starts from a single-element list holding the root definition, so the first
        // path element must match the root.
        Field current = null;
        List<? extends MsgDef> children =
            Collections.singletonList(meav_api.getDefinition());

        // find field definition from begin of reference to end
        for (int scanned = 0; scanned < ref.length();) {
            // find path element by path element
            int nextslash = ref.indexOf('/', scanned + 1);
            if (nextslash < 0) {
                // path element ends where ref ends
                nextslash = ref.length();
            }
            String relref = ref.substring(scanned + 1, nextslash);
            String paref = ref.substring(0, scanned);
            // locate a direct child with the matching relative reference
            current = locateFieldDef(paref, relref, children);
            // The exception carries the full reference and the offset of the failing element.
            if (current == null) {
                // field not found
                // -> get out of the loop
                LocException lx =
                    new LocException(MsgPresMessages.MDNAV_FIELD_NOT_FOUND_2,
                                     new Object[] { ref, Integer.valueOf(scanned)});
                LogUtil.log(LOGGER, CLS, MTHgfd, lx);
                throw lx;
            }
            String curef = ref.substring(0, nextslash);
            children = current.getChildDefinitions(meav_api, curef);
            scanned = nextslash;
        }
        return current;
    }


    /**
     * Return the field definition for a given path element.
     * See {@link FieldRefBuilder#appendPathElement} for {@code relref} syntax.
     *
     * @param paref       the parent reference
     * @param relref      the relative reference
     * @param candidates  the list of field definition to search for the reference
     *
     * @return the field definition matching the defined reference or null if not found
     */
    public Field locateFieldDef(String paref, String relref,
                                List<? extends MsgDef> candidates)
        throws LocException {

        if (paref == null || relref == null
            || candidates == null || candidates.isEmpty()) {
            // (nothing to compare or nothing to compare with)
            // -> no candidates
            return null;
        }

        // The occurrence index is dropped, so "b[00002]" matches the definition "b" regardless of
        // occurrence.
        int occidx = relref.indexOf('[');
        if (occidx >= 0) {
            relref = relref.substring(0, occidx);
        }
        // Non-Field candidates are skipped, so a match is always a Field.
        String relrefnons = stripNamespace(relref);
        Field result = null;
        for (Iterator<? extends MsgDef> iter = candidates.iterator();
             result == null && iter.hasNext(); ) {
            MsgDef candidate = iter.next();
            if (candidate instanceof Field) {
                String candiref = MDUtil.getRelRef(meav_api, candidate, paref);
                // An exact match wins; the namespace-free comparison is only tried when it fails,
                // and the first matching candidate ends the loop.
                if (relref.equals(candiref)) {
                    result = (Field) candidate;
                }

                if (result == null) {
                    // -> if there was not an exact match, compare without namespaces
                    String candirefnons = stripNamespace(candiref);
                    if (relrefnons.equals(candirefnons)) {
                        result = (Field) candidate;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Descend through the {@link MsgDef} path from the given {@link Field field}
     * using the given selector with its index sequence.
     *
     * The {@code fldref} should be the full reference to {@code fld}.
     * If {@code stopatnodeless} is {@code true}, the descent will stop if
     * the currently reached field is "nodeless".
     *
     * @param fld            the field
     * @param fldref         the field's full reference
     * @param slctr          the selector
     * @param stopatnodeless detect and stop at nodeless field
     *
     * @return the field reference generated by the descent through the given selector, never {@code null}
     */
    public FieldRefBuilder
    buildSelectorRef(Field fld, CharSequence fldref,
                     Selector slctr, boolean stopatnodeless)
        throws LocException {
        // Explicit null checks make a null argument fail before any reference is built.
        fld.getClass(); // null pointer check field
        fldref.getClass(); // null pointer check field reference
        slctr.getClass(); // null pointer check selector

        // start from given field reference
        FieldRefBuilder frb = new FieldRefBuilder(fldref);
        Field here = fld; // currently resolved field
        // use the descendent indices to descend through the selected fields
        for (Object idx : slctr.getDescendentIndices()) {
            here = (Field) here.getChildDefinitions(meav_api, frb.getReference())
                .get(((Integer)idx).intValue());
            String relref = MDUtil.getRelRef(meav_api, here, frb.getReference());
            frb.appendReference(relref);
            // When stopping, the nodeless element has already been appended, so the returned
            // reference includes it.
            if (stopatnodeless && relref.startsWith("nodeless::")) {
                break;
            }
        }
        return frb;
    }

    /**
     * Removes the namespace segment of the given {@code relref}.
     * The namespace segment is defined as the part of the reference
     * which ends with a ':' character.
     *
     * @param relref  the relative reference
     *
     * @return the stripped reference (without namespace part)
     */
    public static final String stripNamespace(String relref) {
        // Only the first colon counts, e.g. "ns:name" gives "name". A trailing colon or "::" such
        // as "nodeless::x" is left whole.
        if (relref == null || relref.length() < 1) {
            return relref;
        }
        int colon = relref.indexOf(':');
        if (colon < 0) {
            // no namespace present
            return relref;
        }
        // leave ':' out
        ++colon;
        // colon not last and not followed by another colon
        if (colon < relref.length()
            && relref.charAt(colon) != ':') {
            // strip namespace
            relref = relref.substring(colon);
        }
        return relref;
    }

}
