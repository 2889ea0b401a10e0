/*
 * Read side of a date filter: the start and end bounds, which may be null, the notSet flag for
 * missing dates, and isWithin, which tests a date against these bounds.
 */
package com.ibm.dnf.rma.common;

import java.util.Date;

public interface DateTimeFilterCriterionIf {
    public static final String COPYRIGHT =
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

	public Date getStart();
	public Date getEnd();
	public boolean isNotSet();
	public boolean isWithin(Date aDate);
}
