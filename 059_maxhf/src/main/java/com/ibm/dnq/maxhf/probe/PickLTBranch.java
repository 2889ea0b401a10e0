/*
 * Locates the node at pick_path and joins the text of its LTIdentifier child with the text of its
 * BranchCode child, if there is one. It returns null when the node is missing or the LTIdentifier
 * text is absent or empty; a missing branch only shortens the result.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.XProband;

/**
 * Concatenates the LT identifier with the branch code, if any.
 */
public class PickLTBranch extends AbstractPicker<XProband,String>
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public PickLTBranch ()
{ 
	super (XProband.class, String.class); 
}


public String pick (final XProband source) throws LocException
{
	XProband.XNode base = source.locateNode(null, this.pick_path);
	if (base == null) return(null);

	String bic8 = source.getString(base, "*[local-name()='LTIdentifier']");
	if ((bic8 == null) || (bic8.length() < 1)) return(null);

	// The capacity of 11 is only a starting size, so longer parts still fit; e.g. "ABCDEFGH" plus
	// "XXX" gives "ABCDEFGHXXX".
	StringBuilder result = new StringBuilder(11);
	result.append(bic8);

	String branch = source.getString(base, "*[local-name()='BranchCode']");
	if (branch != null) result.append(branch);

	return (result.toString());
}

}
