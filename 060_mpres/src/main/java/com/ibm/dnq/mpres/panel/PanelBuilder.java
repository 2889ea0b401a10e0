package com.ibm.dnq.mpres.panel;

import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
This interface defines how the builders work 
*/
public interface PanelBuilder {
	/**
	 * Every type in this package repeats this notice as a constant; it carries no behaviour and
	 * nothing reads it here.
	 */
	public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
            						"US Government Users Restricted Rights - Use, duplication or disclosure "  +
                                    "restricted by GSA ADP Schedule Contract with IBM Corp."; 

	/** add the content of the panel element found in the layout to existing panel */
	public void addToPanel(Element panel, ChildPanelResolver cpres) throws LocException, DOMException;

	/** @return true if panel collected no items so far */
	public boolean isPanelEmpty();

	/** get panel info according to the collected items */ 
	public PanelInfo getPanelInfo();

	/** get all child panels collected so far (if any) */
	public List getChildPanels();
	
	/** resets panel collected so far (if any) */
	public void resetPanel();

	/** resolves and exports child panels referenced from a panel layout */
	public interface ChildPanelResolver {
		public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
								"US Government Users Restricted Rights - Use, duplication or disclosure "  +
								"restricted by GSA ADP Schedule Contract with IBM Corp."; 
		/** get external panel layout for given panel reference */
		public Element resolveChildPanel(Element panelref) throws LocException, DOMException;
		
		/** export panel as child panel */
		public Object externalizeChildPanel(Element childpanel) throws LocException, DOMException;
	}
}
