package com.ibm.dnq.mpres.panel;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.mpres.PDOMHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lays out items on a grid of COLUMN_MAX columns, one row per distinct y value in a layout.
 */
public class ClassicPanelBuilder extends AbstractPanelBuilder {

	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	private static final String CLS = ClassicPanelBuilder.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS);

	private ClassicPanelInfo panel_info;

	public boolean isPanelEmpty() {
		// Also reports empty before the first reset, but the constructor's reset always creates
		// panel_info.
		return (panel_info == null || panel_info.isEmpty());
	}

	public PanelInfo getPanelInfo() {
		return this.panel_info;
	}

	public void resetPanel() {
		super.resetPanel();
		if ( LOGGER.isLoggable( Level.FINER)) {
			LOGGER.logp( Level.FINER, CLS, MTHrst, "resetting panel info");
		}
		panel_info = new ClassicPanelInfo();
	}

	protected void prepareLayoutElement( Element layout) throws LocException, DOMException {
		// if we're not the first panel, make a new row
		// this way, we know that every panel starts with an empty
		// row
		if ( !panel_info.isEmpty()) {
			panel_info.addRow();
		}

		// create panel title field, if any
		if ( layout.hasAttribute( "key")) {
			// Column -1 marks the title, and alignment 4 is the same value as "left" in
			// getAlignment.
			PanelItem pi = new PanelItem.Impl( -1, panel_info.getLastRow(), 1, 1, 4, layout);
			if ( LOGGER.isLoggable( Level.FINER)) {
				LOGGER.logp( Level.FINER, CLS, MTHple,	"panel title in row " + pi.getRow());
			}
			panel_info.addTitle( pi);
		}
	}

	/**
	 * <p><em><b>This is used for all panels - the top level ones as
	 * well the child panels!</b></em></p>
	 * 
	 * <p>Process the children of a layout element and add them
	 * to the panel info. Since all elements are arranged as horizontal
	 * columns within a row, we just keep track of the current x and y
	 * coordinates.</p>
	 */
	protected void processLayoutElement( Element layout, int indent, int level) 
		throws LocException, DOMException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		final boolean trcfinest = LOGGER.isLoggable( Level.FINEST);
		if ( trcfiner) {
			LOGGER.entering( CLS, MTHple, new Object[] { layout, new Integer( indent)});
		}
		
		NodeList nl = layout.getChildNodes();
		int curx = 0; // current column
		int cury = 0; // current row
		for ( int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item( i);
			if ( Node.ELEMENT_NODE == n.getNodeType()) {
				Element e = (Element)n;

				// column in which the new item starts
				// this is indent + x
				int x = indent + PDOMHelper.getAttrAsInt( e, "x", 1);
				// row in which the new item starts
				int y = PDOMHelper.getAttrAsInt( e, "y", 1);
				// number of columns the item takes
				int w = PDOMHelper.getAttrAsInt( e, "width", 1);
				// number of rows the item takes
				int h = 1;

				if ( trcfinest) {
					LOGGER.logp( Level.FINEST, CLS, MTHple, "element " + e.getNodeName() +
						" (x,y,w,h)=(" + x + "," + y + "," + w + "," + h + ")");
				}

				// row in which we're adding the item is the last
				// row, all previously added items already fill out
				// the row completely
				int row = panel_info.getLastRow();
				// A new y value starts a new row. Items that go back to a smaller y stay on the
				// current row.
				if ( cury < y) {
					// but if the new item is at the beginning of the next row
					// and the row is not complete, fill out the row
					if ( curx < ClassicPanelInfo.COLUMN_MAX) {
						// Pads the rest of the row, for example curx 30 gives a blank from column
						// 30 that is 70 wide.
						PanelItem bpi = new PanelItem.Impl( curx, row, ClassicPanelInfo.COLUMN_MAX - curx, 1, 0, null);
						panel_info.addItem( bpi);
					}
					// start on next row
					row++;
					curx = 0;
					cury = y;
				}

				if ( "childpanel".equals( n.getNodeName())) {
					// handle child panels
					boolean done = false;
					if ( child_panel_resolver != null) {
						Element cplayout = child_panel_resolver.resolveChildPanel( e);
						if ( cplayout != null) {
							// if there is no empty row, add one
							if ( row > panel_info.getLastRow()) {
								panel_info.addRow();
							}
							// Child items are shifted right by x. Row handling inside the child
							// starts fresh with cury = 0.
							processLayoutElement( cplayout, x, level + 1);
							done = true;
						}
					}
					// Unresolved child panels are only externalized at the top level. Nested ones
					// that cannot be resolved are dropped.
					if ( !done && level < 1) {
						// if we haven't dealt with the method above
						// create an external entry
						// no deeper nesting is allowed
						addChildPanel( e);
					}
				} else {
					// all "normal" items

					int align = getAlignment( e, 4);

					// remember that elements in a row are not necessarily
					// consecutive, and we have to insert blank spaces
					if ( curx < x) {
						PanelItem bpi = new PanelItem.Impl( curx, row, x - curx, 1, 0, null);
						if ( trcfinest) {
							LOGGER.logp( Level.FINEST, CLS, MTHple, "blank item, width " + bpi.getWidth());
						}
						panel_info.addItem( bpi);
						curx = x;
					}
					PanelItem pi = new PanelItem.Impl( x, row, w, h, align, e);
					if ( trcfiner) {
						LOGGER.logp( Level.FINER, CLS, MTHple, "panel item " + e.getNodeName() +
								" (x,row,w,h,a)=(" + pi.getColumn() + "," + pi.getRow() + "," + pi.getWidth() +
								"," + pi.getHeight() + "," + pi.getAlignment() + ")");
					}
					panel_info.addItem( pi);
				}

				// curx advances even for child panels, so the next item on this row is padded from
				// x + w.
				curx = x + w;
			}

		}
		
		if ( trcfiner) {
			LOGGER.exiting( CLS, MTHple);
		}
	}
}
