/*
 * Turns a childpanel reference element into a layout element found under a base element, or names
 * it for external handling. resolveChildPanel finds the base's direct child whose name attribute
 * matches the reference and checks it with isBranchStrange. It then locates a panel inside it with
 * searchPanel, takes that panel's first layout child and checks it with isLayoutStrange. Any
 * failure returns null. externalizeChildPanel returns the reference's name, which
 * AbstractPanelBuilder.addChildPanel records.
 */
package com.ibm.dnq.mpres.mugen;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.mpres.PDOMHelper;
import com.ibm.dnq.mpres.panel.PanelBuilder;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MuGenResolver implements PanelBuilder.ChildPanelResolver {

	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	private static final String CLS = MuGenResolver.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS);
	private static final String MTHrcp = "resolveChildPanel";
	private static final String MTHspl = "searchPanel";
	private static final String MTHxcp = "externalizeChildPanel";

	private Element local_root;

	public MuGenResolver( Element base) {
		this.local_root = base;
	}

	public final Element resolveChildPanel( Element cpref) throws DOMException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		if ( trcfiner) {
			LOGGER.entering( CLS, MTHrcp, cpref);
		}
		
		String name = cpref.getAttribute( "name");
		// DOM getAttribute returns an empty string for a missing attribute, so the length test is
		// what catches references without a name.
		if ( name == null || name.length() < 1) {
			if ( trcfiner) {
				LOGGER.exiting( CLS, MTHrcp, "no child panel name to resolve");
			}
			return null;
		}

		if ( LOGGER.isLoggable( Level.FINE)) {
			LOGGER.logp( Level.FINE, CLS, MTHrcp, "child panel name: " + name);
		}
		// Only direct children of local_root are compared and the first match wins; non-element
		// nodes keep bname null and never match.
		Node branch = local_root.getFirstChild();
		boolean found = false;
		while ( branch != null && !found) {
			String bname = null;
			if ( branch.getNodeType() == Node.ELEMENT_NODE) {
				bname = ((Element)branch).getAttribute( "name");
			}
			found = (bname != null && name.equals( bname));
			if ( !found) {
				branch = branch.getNextSibling();
			}
		}
		if ( !found) {
			if ( trcfiner) {
				LOGGER.exiting( CLS, MTHrcp, "no branch found");
			}
			return null;
		} else if ( LOGGER.isLoggable( Level.FINE)) {
			LOGGER.logp( Level.FINE, CLS, MTHrcp, "found branch " + branch);
		}
		if ( isBranchStrange( branch)) {
			if ( trcfiner) {
				LOGGER.exiting( CLS, MTHrcp, "branch considered strange");
			}
			return null;
		}
		Element layout = null;
		Element panel = searchPanel( branch);
		if ( panel != null) {
			// Takes the first child named layout; if the panel has none, n ends as null and layout
			// stays null, which isLayoutStrange then rejects.
			Node n = panel.getFirstChild();
			while ( n != null && !"layout".equals( n.getNodeName())) {
				n = n.getNextSibling();
			}
			layout = (Element)n;
		}
		if ( isLayoutStrange( layout)) {
			if ( trcfiner) {
				LOGGER.exiting( CLS, MTHrcp, "layout considered strange");
			}
			return null;
		}
		if ( trcfiner) {
			LOGGER.exiting( CLS, MTHrcp, layout);
		}
		return layout;
	}

	/**
	 * We reject any branch with errors and child panel attributes.
	 */
	private final boolean isBranchStrange( Node n) {
		// Starts as strange so that a null or non-element node is rejected; an element is rejected
		// if it carries an error, collapse or border attribute, whatever its value.
		boolean strange = true;
		if ( n != null && n.getNodeType() == Node.ELEMENT_NODE) {
			Element elem = (Element)n;
			strange = elem.hasAttribute( "error") ||
					elem.hasAttribute("collapse") ||
					  elem.hasAttribute("border");
		}
		return strange;
	}

	/**
	 * We are only interested in providing support for certain types
	 * of child panels here, so we reject some layouts.
	 */
	private final boolean isLayoutStrange( Element elem) {
		if ( elem == null) {
			return true;
		}
		// A layout is rejected when PDOMHelper.getChildByName finds a childpanel for it.
		Element cp = PDOMHelper.getChildByName( elem, "childpanel", 0);
		return (cp != null);
	}

	/**
	 * Depth-first search in document order for the first panel element, descending only into
	 * field, option, strucalt, choice and cabinet elements. A panel inside option inside field is
	 * found, but one under any other element is not. Returns null when none is found.
	 */
	private final Element searchPanel( Node base) {
		Element panel = null;
		Node candidate = base.getFirstChild();
		while ( panel == null && candidate != null) {
			if ( candidate.getNodeType() == Node.ELEMENT_NODE) {
				if ( "panel".equals( candidate.getNodeName())) {
					panel = (Element)candidate;
					if ( LOGGER.isLoggable( Level.FINE)) {
						LOGGER.logp( Level.FINE, CLS, MTHspl, "found panel " + panel + " at " +
							panel.getAttribute( "refid"));
					}
				} else {
					String cn = candidate.getNodeName();
					if ( "field".equals( cn) ||
						 "option".equals( cn) ||
						 "strucalt".equals( cn) ||
						 "choice".equals( cn) ||
						 "cabinet".equals( cn)) {
						panel = searchPanel( candidate);
					}
				}
			}
			candidate = candidate.getNextSibling();
		}
		return panel;
	}

	/**
	 * The name string itself serves as the external child panel; a null return for an empty name
	 * makes the caller drop the entry.
	 */
	public Object externalizeChildPanel( Element cpref) throws LocException, DOMException {
		String name = cpref.getAttribute( "name");
		if ( name == null || name.length() < 1) {
			if ( LOGGER.isLoggable( Level.FINE)) {
				LOGGER.exiting( CLS, MTHxcp, "no child panel name to externalize");
			}
			return null;
		}

		if ( LOGGER.isLoggable( Level.FINE)) {
			LOGGER.logp( Level.FINE, CLS, MTHxcp, "child panel name: " + name);
		}
		return name;
	}

}
