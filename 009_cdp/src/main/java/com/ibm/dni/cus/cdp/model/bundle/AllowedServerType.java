package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * A server type a bundle may be assigned to, and whether the bundle is mandatory on it.
 */
public class AllowedServerType extends ClonableModelObject
{
	/**
	 * Defaults are an empty name and not mandatory, so a new object never returns null until a
	 * setter is given null.
	 */
	private static final long serialVersionUID = -2608317447392018846L;

	private String name = "";
	private boolean mandatory = false;

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public boolean isMandatory()
	{
		return mandatory;
	}
	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}
	public String toString()
	{
		// Prints as e.g. APP(true); a null name prints as "null".
		return name + "(" + mandatory + ")";
	}
}
