/*
 * Declares paired callbacks for a traversal: root, field, option, choice, alternative, panel and
 * cabinet elements each have a visit and a leave method, while title has only a visit method. Each
 * visit method receives the current MuGenContext and the element. It returns a MuGenContext whose
 * hasChildren and getChildren decide whether children are visited and which ones. Every callback
 * may throw LocException, DOMException or IOException.
 */
package com.ibm.dnq.mpres.mugen;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

interface MuGenVisitor {

	static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	MuGenContext visitRoot( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leaveRoot( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	/**
	 * Title has no leave counterpart, so any work for a title element must finish in this call.
	 */
	MuGenContext visitTitle( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitField( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leaveField( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitOption( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leaveOption( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitChoice( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leaveChoice( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitAlternative( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leaveAlternative( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitPanel( MuGenContext context, Element n) throws LocException, DOMException, IOException;
	void leavePanel( MuGenContext context, Element n) throws LocException, DOMException, IOException;

	MuGenContext visitCabinet( MuGenContext context, Element elem) throws LocException, DOMException, IOException;
	void leaveCabinet( MuGenContext context, Element elem) throws LocException, DOMException, IOException;
}
