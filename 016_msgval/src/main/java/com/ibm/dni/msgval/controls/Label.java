package com.ibm.dni.msgval.controls;

import com.ibm.dni.msgval.general.LiteralKey;

import java.io.Serializable;

/**
 * The object is only for display purposes.
 */
public class Label extends ControlDef implements Serializable {
		
	static final long serialVersionUID = 3L;

	/**
	 * This field is public as well as returned by getLabelKey, so callers can replace it after
	 * construction.
	 */
	public LiteralKey labelKey;
	/**
	 * Names the control the label belongs to. The label's own coordinates come from ControlDef.
	 */
	private String position;
	private boolean fBold;

	/**
	 * This class contains the information required by a label.
	 * @param iX Predefined x co-ordinate of the object
	 * @param iY Predefined y co-ordinate of the object
	 * @param iWidth Predefined width of the label
	 * @param labelKey Label message key
	 * @param position Control to associate the label with.
	 * @param fBold TRUE if the label is bold
	 */
	public Label(int iX, int iY, int iWidth, LiteralKey labelKey,
			String position, boolean fBold) {
		super(iX,iY,iWidth);
		this.labelKey = labelKey;
		this.position = position;
		this.fBold = fBold;
	}
	
	/**
	 * Return whether the label is bold.
	 * @return Boolean Whether label is bold
	 */
	public boolean isBold() {
		return fBold;
	}
	
	/**
	 * Obtain the key to the literal of the label.
	 * @return LiteralKey with the key to the literal
	 */
	public LiteralKey getLabelKey() {
		return labelKey;
	}
	/**
	 * Obtain a position or the control associated with the label.
	 * @return String which is the control associated with the label
	 */
	public String getPosition() {
		return position;
	}
}
