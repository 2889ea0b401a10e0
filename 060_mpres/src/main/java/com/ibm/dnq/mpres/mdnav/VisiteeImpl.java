/*
 * Wraps message definition fields as immutable visitor steps, each optionally paired with the
 * selector that led to it, its index in the child list and its distance to that selector. The two
 * static convert methods turn a list or an array of definitions into such steps for a walker
 * context's children, keeping only Field entries. toString gives a trace form built from
 * MDUtil.toTrace.
 */
package com.ibm.dnq.mpres.mdnav;

import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message definition {@link MVVisitee}.
 */
public class VisiteeImpl implements MVVisitee {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // selector used for current visit
    private final Selector child_sel;
    // index of this entry in child list
    private final int sel_index;
    // distance to visited parent selector
    private final int sel_level;

    // field definition of entry
    private final Field field_def;


    /**
     * A plain field visit: the selector stays null, and index and level are -1, meaning no
     * selector is involved.
     */
    public VisiteeImpl(Field def) {
        this(null, -1, -1, def);
    }

    public VisiteeImpl(Selector sel, int sid, int slv, Field def) {
        child_sel = sel;
        sel_index = sid;
        sel_level = slv;
        field_def = def;
    }

    // getter for child_sel
    @Override
    public final Selector getSelector() {
        return child_sel;
    }

    // getter for sel_index
    @Override
    public final int getSelectorIndex() {
        return sel_index;
    }

    // getter for sel_level
    @Override
    public final int getSelectorLevel() {
        return sel_level;
    }

    // getter for field_def
    @Override
    public final Field getFieldDef() {
        return field_def;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        sb.append(super.toString()).append('(');
        if (field_def != null) {
            sb.append(MDUtil.toTrace(field_def));
        } else {
            sb.append("null");
        }
        // Selector name and level are added only when a selector is set, so a plain field traces
        // as "...(name)" and a selector visit at level 2 as "...(name,selname,2)".
        if (child_sel != null) {
            // also visited selector
            sb.append(',').append(MDUtil.toTrace(child_sel))
                .append(',').append(sel_level);
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Elements that are not Field instances are skipped, so the result can be shorter than the
     * input. Null or empty input returns the immutable empty list; any other input returns a new
     * ArrayList, even when no element is a Field.
     */
    public static final List<MVVisitee> convert(List<?> mdl) {
        if (mdl == null || mdl.isEmpty()) {
            return Collections.emptyList();
        }
        List<MVVisitee> result = new ArrayList<MVVisitee>(mdl.size());
        for (Object candidate : mdl) {
            if (candidate instanceof Field) {
                result.add(new VisiteeImpl((Field)candidate));
            }
        }
        return result;
    }

    /**
     * Array form with the same rules as the list form: non-Field entries are dropped, and null or
     * empty input gives the immutable empty list.
     */
    public static final List<MVVisitee> convert(MsgDef[] mda) {
        if (mda == null || mda.length < 1) {
            return Collections.emptyList();
        }
        List<MVVisitee> result = new ArrayList<MVVisitee>(mda.length);
        for (MsgDef candidate : mda) {
            if (candidate instanceof Field) {
                result.add(new VisiteeImpl((Field)candidate));
            }
        }
        return result;
    }

}
