/*
 * A date range filter whose ends may each be open, plus a notSet flag that decides how a missing
 * date is treated. The first constructor checks only the order of start and end, and only when
 * both are given; the setters skip even that check. isWithin answers for a null date from notSet
 * alone, and for any other date checks it against whichever bounds are non-null, with both bounds
 * inclusive.
 */
package com.ibm.dnf.rma.common;

import java.util.Date;

public class DateTimeFilterCriterion implements DateTimeFilterCriterionIf {
    private static final String COPYRIGHT =
            "\n" +
            " Licensed materials - Property of Example Corp\n" +
            "\n" +
            " 5655-FIN\n" +
            " 5724-D96\n" +
            "\n" +
            " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
            "\n" +
            " US Government Users Restricted Rights - Use, duplication\n" +
            " or disclosure restricted by GSA ADP Schedule Contract\n" +
            " with Example Corp.\n";

    protected Date startTime;
    protected Date endTime;
    protected boolean notSet;

    /**
     * A start equal to the end is accepted, because Date.after is strict; for example, 10:00 to
     * 10:00 gives a range that matches exactly one instant.
     */
    public DateTimeFilterCriterion(Date aStartTime, Date anEndTime) {
        if (aStartTime != null && anEndTime != null) {
            if (aStartTime.after(anEndTime)) {
                throw new IllegalArgumentException("start after end: "
                                                        + aStartTime
                                                        + " > "
                                                        + anEndTime);
            }
        }
        startTime = aStartTime;
        endTime = anEndTime;
    }

    /**
     * Leaves both bounds null, so every non-null date passes isWithin and only null dates depend
     * on aNotSet.
     */
    public DateTimeFilterCriterion(boolean aNotSet) {
        notSet = aNotSet;
    }

    /**
     * All fields keep their defaults, so null dates are rejected and every non-null date is
     * accepted.
     */
    public DateTimeFilterCriterion() {
        super();
    }

    public final Date getStart() {
        return startTime;
    }

    public final Date getEnd() {
        return endTime;
    }

    public final boolean isNotSet() {
        return notSet;
    }

    /**
     * Unlike the two-date constructor, this setter does not check the order against the end, so a
     * start after the end can be stored, and then every non-null date fails isWithin.
     */
    public final void setStart(Date aStartTime) {
        startTime = aStartTime;
    }

    public final void setEnd(Date anEndTime) {
        endTime = anEndTime;
    }

    public final void setNotSet(boolean aNotSet) {
        notSet = aNotSet;
    }

    /**
     * Bounds are inclusive: with a start of 10:00 and an end of 12:00, the date 12:00 is not after
     * the end, so it returns true; 12:01 returns false.
     */
    public boolean isWithin(Date postDate) {
        if (postDate == null) {
            return (notSet);
        } else {
            if (startTime != null
                    && startTime.after(postDate)) {
                return (false);
            }
            if (endTime != null
                    && postDate.after(endTime)) {
                return (false);
            }
            return (true);
        }
    }

    public String toString() {
        // Starts with Object.toString, which gives the class name and hash code, followed by the
        // three field values.
        StringBuilder builder =
            new StringBuilder(super.toString());
    
        builder.append(" start ").append(getStart());
        builder.append(" end ").append(getEnd());
        builder.append(" notSet ").append(isNotSet());
        return (builder.toString());
    }
}
