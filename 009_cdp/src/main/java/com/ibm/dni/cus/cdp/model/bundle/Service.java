package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * A service a bundle provides: its id and description.
 */
public class Service extends ClonableModelObject
{
	private static final long serialVersionUID = 3094761215348276021L;

	private String name = "";
	private String explanation = "";

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getExplanation()
	{
		return explanation;
	}
	public void setExplanation(String explanation)
	{
		this.explanation = explanation;
	}
	/**
	 * Services are keyed by their id.
	 */
	public Object key()
	{
		// The key is the name field itself, so setName also changes the key while the object is
		// held under the old one.
		return name;
	}
	public String toString()
	{
		return name + "(" + explanation + ")";
	}
}
