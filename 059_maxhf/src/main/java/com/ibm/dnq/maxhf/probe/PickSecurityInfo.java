/*
 * Locates the node at pick_path, takes its first child element, and wraps that child's local name
 * and text in a SecurityInfo.Impl; it returns null if either node is missing.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.XProband;

public class PickSecurityInfo extends AbstractPicker<XProband,SecurityInfo>
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public PickSecurityInfo ()
{ 
	super (XProband.class, SecurityInfo.class); 
}


public SecurityInfo pick (final XProband source) throws LocException
{
	XProband.XNode base = source.locateNode(null, this.pick_path);
	if (base == null) return(null);

	// "*[1]" takes the first child element whatever its name, so for a child <Std>abc</Std> the
	// result pairs "Std" with "abc".
	XProband.XNode stdnode = source.locateNode(base, "*[1]" );
	if (stdnode == null) return(null);

	String secid = source.getString( stdnode, "." );
	String secstd = stdnode.getLocalName();

	return (new SecurityInfo.Impl(secstd, secid));
}

}
