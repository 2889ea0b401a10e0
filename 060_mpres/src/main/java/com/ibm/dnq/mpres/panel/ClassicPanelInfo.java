package com.ibm.dnq.mpres.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Implementation that arranges rows into a grid that is 100 columns
 * wide.<p>
 */
final class ClassicPanelInfo implements PanelInfo {

	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	public static final int COLUMN_MAX = 100;

	/**
	 * Shared sentinel for rows without a title. It is compared by equals, so one instance serves
	 * every row.
	 */
	private static final PanelItem EMPTY_TITLE = new PanelItem.Impl( -1, -1, 1, 1, 0, null);

	private boolean title_column;

	// row data. Consists of a List of List
	private ArrayList panel_rows = new ArrayList();

	final boolean isEmpty() {
		return panel_rows.isEmpty();
	}

	/**
	 * One extra column appears once any title has been added.
	 */
	public int getColumns() {
		return COLUMN_MAX + (title_column ? 1 : 0);
	}

	/**
	 * Get the items in a row
	 * @param row the row (0-based)
	 * @return List with all items in the row or NULL if
	 *         that row is nonexistent
	 */
	private final List getRowItems( int row) {
		// panel_rows is never null, so row bounds are the only real check.
		if ( row >= 0 && panel_rows != null && row < panel_rows.size()) {
			return (List)panel_rows.get( row);
		} else {
			return null;
		}
	}

	/**
	 * Get the first panel item in a row
	 * @param row 0-based index of row
	 * @return the first panel item, or NULL if row is empty
	 */
	public final PanelItem getFirstItem( int row) {
		List rowitems = getRowItems( row);
		if ( rowitems == null || rowitems.isEmpty()) {
			return null;
		} else {
			return (PanelItem)rowitems.get( 0);
		}
	}

	/**
	 * Get the panel item after the given item
	 * @param row 0-based index of row
	 * @return the next panel item, or NULL if last item of row
	 */
	public final PanelItem getNextItem( int row, PanelItem item) {
		if ( item == null) {
			return null;
		}
		List rowitems = getRowItems( row);
		if ( rowitems == null) {
			return null;
		}
		int idx = -1;
		// Finds the first match by equals, so the shared EMPTY_TITLE instance always resolves to
		// its first position.
		for ( int i = 0; i < rowitems.size() && idx < 0; i++) {
			if ( item.equals( rowitems.get( i))) {
				idx = i;
			}
		}
		PanelItem next = null;
		if ( idx >= 0 && (idx + 1) < rowitems.size()) {
			next = (PanelItem)rowitems.get( idx + 1);
		}
		return next;
	}

	final void addTitle( PanelItem pi) {
		if ( pi == null) {
			return;
		}
		if ( !title_column) {
			// new title column! We have to go back and
			// add an EMPTY_TITLE element to each row if there
			// is no title yet
			for ( int i = 0; i <= getLastRow(); i++) {
				List rowitems = getRowItems( i);
				if ( rowitems != null && !rowitems.isEmpty()) {
					PanelItem pi0 = (PanelItem)rowitems.get( 0);
					if ( pi0.getColumn() >= 0) {
						rowitems.add( 0, EMPTY_TITLE);
					}
				}
			}
			title_column = true;
		}

		List rowitems = getRowItems( pi.getRow());
		if ( rowitems == null) {
			rowitems = new ArrayList();
			// List.add(index) throws IndexOutOfBoundsException if the row is more than one past
			// the end. Rows must therefore be created in order.
			panel_rows.add( pi.getRow(), rowitems);
			if ( title_column) {
				rowitems.add( EMPTY_TITLE);
			}
		}
		// ignore empty title - just set it
		if ( !rowitems.isEmpty() && EMPTY_TITLE.equals( rowitems.get( 0))) {
			rowitems.set( 0, pi);
		} else {
			// a 2nd title??? add it, but why do we have one?
			rowitems.add( 0, pi);
		}
	}

	/**
	 * Add a panel item at the end of its row, creating the row if
	 * needed. The items in a row are not necessarily in order.
	 * @param pi the new item to add
	 */
	final void addItem( PanelItem pi) throws RuntimeException {
		if ( pi == null) {
			return;
		}

		List rowitems = getRowItems( pi.getRow());
		if ( rowitems == null) {
			rowitems = new ArrayList();
			// note how the population strategy of this (logical) 2-dimensional
			// array causes each row to start at exactly the same column
			// (but may be missing the title column)
			panel_rows.add( pi.getRow(), rowitems);
			if ( title_column) {
				rowitems.add( EMPTY_TITLE);
			}
		}
			rowitems.add( pi);
	}

	/**
	 * Append a new empty row at the end. If there is a title column,
	 * the row starts with an empty title.
	 */
	final void addRow() {
		List rowitems = new ArrayList();
		panel_rows.add( rowitems);
		if ( title_column) {
			rowitems.add( EMPTY_TITLE);
		}
	}

	final int getLastRow() {
		// Returns 0 for an empty panel as well as for a one-row panel. Callers tell them apart
		// with isEmpty().
		return (panel_rows.isEmpty() ? 0 : panel_rows.size() - 1);
	}
}
