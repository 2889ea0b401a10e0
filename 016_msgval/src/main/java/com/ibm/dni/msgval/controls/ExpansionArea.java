package com.ibm.dni.msgval.controls;

import java.io.Serializable;

/**
 * An expansion area within a panel.  This is similar to a child panel.
 */
public class ExpansionArea extends ControlDef implements Serializable {
	
	static final long serialVersionUID = 3L;

	private int iHeight;
	/**
	 * Identifies which expansion area this is. The number travels with its control data below.
	 */
	private int iExpansionNumber;
	private String expansionControlData;
	
	/**
	 * This class contains the information required by an expansion area within a panel.
	 * @param iX Predefined x co-ordinate of the object
	 * @param iY Predefined y co-ordinate of the object
	 * @param iWidth Predefined width of the expansion area
	 * @param iHeight Predefined height of the expansion area
	 * @param iExpansionNumber Which expansion area is this
	 * @param expansionControlData Data associated with Expansion area number
	 */	
	public ExpansionArea(int iX, int iY, int iWidth,
			int iHeight, int iExpansionNumber, String expansionControlData) {
		// The ControlDef constructor takes only x, y and width, so height, expansion number and
		// control data are kept here. All are stored as given, without checks.
		super(iX,iY,iWidth);
		this.iHeight = iHeight;
		this.iExpansionNumber = iExpansionNumber;
		this.expansionControlData = expansionControlData;
	}

	/**
	 * Obtain the data associated with the expansion number
	 * @return expansionControlData data associated with Expansion area number
	 */	
	public String getExpansionControlData() {
		return expansionControlData;
	}

	/**
	 * Obtain the expansion number
	 * @return expansionNumber Which expansion area is this
	 */
	public int getExpansionNumber() {
		return iExpansionNumber;
	}

	/**
	 * Obtain height of expansion area
	 * @return iHeight Height of the expansion area
	 */
	public int getHeight() {
		return iHeight;
	}	
}
