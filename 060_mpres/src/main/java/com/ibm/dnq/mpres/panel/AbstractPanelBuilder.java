/*
 * Base for panel builders that turn a layout element into panel content and collect child panels
 * that are not inlined. addToPanel stores the resolver, runs the prepareLayoutElement hook and
 * then the subclass's processLayoutElement at indent 0 and level 0. Subclasses call addChildPanel
 * for references they keep external. The collected list grows across addToPanel calls, and only
 * resetPanel empties it.
 */
package com.ibm.dnq.mpres.panel;

import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public abstract class AbstractPanelBuilder implements PanelBuilder {
	
	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	private static final String CLS = AbstractPanelBuilder.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS);

	protected static final String MTHrst = "resetPanel";
	protected static final String MTHprp = "prepareLayoutElement";
	protected static final String MTHple = "processLayoutElement";

	protected ChildPanelResolver child_panel_resolver;

	private List external_child_panels;

	protected AbstractPanelBuilder() {
		// The list must exist before resetPanel clears it; any subclass override of resetPanel
		// also runs here, before that subclass's own field initializers.
		external_child_panels = new ArrayList();
		resetPanel();
	}

	public final List getChildPanels() {
		return Collections.unmodifiableList( external_child_panels);
	}

	protected final void addChildPanel( Element elem) throws LocException, DOMException {
		// Without a resolver the element itself is stored; with one, its externalized value is
		// stored, and a null result drops the entry.
		Object childpanel = elem;
		if ( child_panel_resolver != null) {
			childpanel = child_panel_resolver.externalizeChildPanel( elem);
		}
		if ( childpanel != null) {
			external_child_panels.add( childpanel);
		}
	}

	public void resetPanel() {
		if ( LOGGER.isLoggable( Level.FINER)) {
			LOGGER.logp( Level.FINER, CLS, MTHrst, "resetting child panels");
		}
		external_child_panels.clear();
	}

	public final void addToPanel( Element layout, ChildPanelResolver cpr) throws LocException, DOMException {
		this.child_panel_resolver = cpr;
		prepareLayoutElement( layout);
		processLayoutElement( layout, 0, 0);
	}

	protected void prepareLayoutElement( Element layout) throws LocException, DOMException {
		// no-op
	}

	protected abstract void processLayoutElement( Element layout, int indent, int level)
		throws LocException, DOMException;

	/**
	 * Maps align "left", "center" and "right" to 4, 5 and 6; any other or missing value returns
	 * def, so with def 4 an align of "justify" yields 4.
	 */
	protected final int getAlignment( Element elem, int def) {
		int align = def;
		String alignAttr = elem.getAttribute( "align");
		if ( "left".equals( alignAttr)) {
			align = 4;
		} else if ( "center".equals( alignAttr)) {
			align = 5;
		} else if ( "right".equals( alignAttr)) {
			align = 6;
		}
		return align;
	}
}
