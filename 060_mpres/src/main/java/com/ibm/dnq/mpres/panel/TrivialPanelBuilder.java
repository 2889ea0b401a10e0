package com.ibm.dnq.mpres.panel;

import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
Trivial panel builder collects subsequent elements in one column, 
each one in one row. Only first column is filled for all elements */
 
public class TrivialPanelBuilder extends AbstractPanelBuilder implements PanelInfo {
    private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
    						"US Government Users Restricted Rights - Use, duplication or disclosure "  +
                            "restricted by GSA ADP Schedule Contract with IBM Corp."; 
    
	/**
	 * Created lazily on the first layout element, so it stays null until then.
	 */
	private ArrayList<PanelItem> panel_items;

	@Override
	public boolean isPanelEmpty() {
		// Null covers a builder that has not processed any layout yet.
		return panel_items==null || panel_items.isEmpty();
	}

	public PanelInfo getPanelInfo() {
		// This builder is its own panel info, so the result reflects later additions and resets
		// too.
		return this;
	}

	@Override
	public void resetPanel() {
		super.resetPanel();
		if( panel_items != null) {
			panel_items.clear();
		}
	}
	
	/** this is trivial impl with a single column for all items */ 
	public int getColumns() {
		return 1;
	}

	public PanelItem getFirstItem(int row) {
		// The row index equals the list position, because every item is added with its row set to
		// the current list size.
		if (row>=0 && row<panel_items.size()) {
			return panel_items.get(row);
		}
		return null;
	}

	public PanelItem getNextItem(int row, PanelItem item) {
		// One column means each row holds a single item, so there is never a next one.
		return null;
	}
	

	@Override
	protected void processLayoutElement(Element layout, int indent, int level)
			throws LocException, DOMException {
		NodeList nl = layout.getChildNodes();
		
		// Must run before the key check, which reads panel_items and would fail while it is still
		// null.
		prepareLayout(nl);
		if( layout.hasAttribute("key")) {
			//a layout carrying a key becomes an item itself
			PanelItem pi = new PanelItem.Impl(0,panel_items.size(),1,1,PanelItem.ALIGN_LEFT,layout);
			panel_items.add(pi);
		}

		for (int i=0;i<nl.getLength();i++) {
			Node n=nl.item(i);
			// Node type 1 is an element node; text and comment nodes are skipped.
			if (1==n.getNodeType()) {
				Element e = (Element) n;
				if ("childpanel".equals(n.getNodeName())){
					boolean done = false;
					if(child_panel_resolver != null){
						Element cplayout = child_panel_resolver.resolveChildPanel(e);
						if( cplayout != null) {
							//resolved
							processLayoutElement(cplayout,0,level+1);
							done = true;
						}
					}
					if( !done) {
						//if not resolved, add the reference as is
						//with trivial panel builder just one level of childpanel allowed  
						if( level < 1) {
							addChildPanel(e);
						}
					}
				} else {
					int align = getAlignment(e,PanelItem.ALIGN_LEFT);
					PanelItem pi = new PanelItem.Impl(0,panel_items.size(),1,1,align,e);
					panel_items.add(pi);
				}
			}
		}
		
	}
	protected void prepareLayout(NodeList nl) {
		if( panel_items == null) {
			panel_items = new ArrayList<>(nl.getLength());
		} else {
			// Growing by the child count covers the worst case where every child becomes an item.
			panel_items.ensureCapacity(panel_items.size()+nl.getLength());
		}

	}

}
