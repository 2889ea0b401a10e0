package com.ibm.dni.msgval.controls;

import java.io.Serializable;

/**
 * Panels can have child panels.
 * Panels contain controls.
 */
public class ChildPanel extends ControlDef implements Serializable {
	
	static final long serialVersionUID = 3L;

	private int iHeight;
	private String name;

	/**
	 * 
	 * @param iX Predefined x co-ordinate of the object
	 * @param iY Predefined y co-ordinate of the object
	 * @param iWidth Predefined width of the child panel
	 * @param iHeight Predefined height of the child panel
	 * @param name Name of the child panel
	 */
	public ChildPanel(int iX, int iY, int iWidth, int iHeight, String name) {
		super(iX,iY,iWidth);
		// The ControlDef constructor takes only x, y and width, so height and name are kept by
		// this subclass. Both are stored as given, without checks.
		this.iHeight = iHeight;
		this.name = name;
	}

	/**
	 * Obtain the predefined height of the child panel.
	 * @return Integer predefined height of the child panel.
	 */
	public int getHeight() {
		return iHeight;
	}

	/**
	 * Obtain the name of the child panel
	 * @return String The name of the child panel
	 */
	public String getName() {
		return name;
	}	
}
