package com.ibm.dnq.mpres.panel;

import org.w3c.dom.Element;

/**
 * Item placed in a panel layout.
*/
public interface PanelItem {
	public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
							"US Government Users Restricted Rights - Use, duplication or disclosure "  +
							"restricted by GSA ADP Schedule Contract with IBM Corp."; 
	/**
	 * Alignment codes; left, center and right are consecutive, while zero leaves the choice to the
	 * generator.
	 */
	public static final int ALIGN_DONT_CARE = 0;
	public static final int ALIGN_LEFT = 4;
	public static final int ALIGN_CENTER = 5;
	public static final int ALIGN_RIGHT = 6;
	/** 
	 * zero based column in panel layout that this item stands in */
	public int getColumn();
	/** 
	 * zero based row in panel layout that this item stands in */
	public int getRow();
	/** 
	 * number of columns the item stretches or <= 0 if it fills the rest of space */
	public int getWidth();
	/** 
	 * number of rows the item stretches */
	public int getHeight();
	/** 
	 * alignment constant (ALIGN_DONT_CARE..ALIGN_LEFT..etc.) */
	public int getAlignment();

	/**
	 * The layout element this item was created from.
	 */
	public Element getElement();

	/**
	 * Plain value holder: the constructor stores every argument as given, with no range or null
	 * checks.
	 */
	public static class Impl implements PanelItem{
		private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. " +
								"US Government Users Restricted Rights - Use, duplication or disclosure "  +
								"restricted by GSA ADP Schedule Contract with IBM Corp."; 
		/**
		 * Width zero or below means the item fills the rest of the row, as getWidth describes.
		 */
		protected int item_column,item_row,item_width,item_height,item_align;
		protected Element item_element;
		
		public Impl( int col, int row, int width, int height, int align, Element elem){
			item_column = col;
			item_row = row;
			item_width = width;
			item_height = height;
			item_align = align;
			item_element = elem;
		}
		public int getColumn() { return item_column;}
		public int getRow() { return item_row;}
		public int getWidth() { return item_width;}
		public int getHeight() { return item_height;}
		public int getAlignment() { return item_align;}
		public Element getElement() { return item_element;}
	}
}
