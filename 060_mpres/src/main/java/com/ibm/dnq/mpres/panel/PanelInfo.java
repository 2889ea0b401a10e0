package com.ibm.dnq.mpres.panel;

/**
panel info returned from PanelBuilder for generators
*/
public interface PanelInfo {
	public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
							"US Government Users Restricted Rights - Use, duplication or disclosure "  +
							"restricted by GSA ADP Schedule Contract with IBM Corp."; 
	/**
	 * number of columns used in panel layout */
	public int getColumns();
	/**
	 * get first item for some row or null if item does not stand in that row
	 * @param row zero based row index
	 */
	public PanelItem getFirstItem(int row);
	/**
	 * get second and following item for some row or null if no more items
	 * @param row zero based row index
	 * @param item predecessor (previous) panel item
	 */
	public PanelItem getNextItem(int row, PanelItem item);
	
}
