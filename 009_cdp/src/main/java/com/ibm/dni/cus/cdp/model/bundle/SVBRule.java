/*
 * Holds an object type limited to six constant strings and a pair of minimum and maximum
 * occurrence counts. Each setter validates its input and returns false, leaving the field
 * unchanged, on a negative count or an unlisted type.
 */
package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

public class SVBRule extends ClonableModelObject
{
	private static final long serialVersionUID = 5676942082776927266L;

	public static final String Server = "server";
	public static final String OU = "ou";
	public static final String ServerOU = "ou-server";
	
	public static final String ServerInstance = "serverInstance";
	public static final String OUInstance = "ouInstance";
	public static final String ServerOUInstance = "ou-serverInstance";
	
	private static final String[] AllowedTypes = { Server, OU, ServerOU,
												   ServerInstance,OUInstance,ServerOUInstance};
	
	/**
	 * Starts empty, which is not an allowed type, until setObjectType succeeds.
	 */
	private String objectType = "";
	private int minOccurs = 0;
	/**
	 * Defaults to the largest int, so by default any count up to that limit is within the bound.
	 */
	private int maxOccurs = Integer.MAX_VALUE;

	public String toString()
	{
		return "(" + objectType + "," + minOccurs + "," + maxOccurs + ")" ;
	}
	public int getMaxOccurs()
	{	
		return maxOccurs;
	}
	public int getMinOccurs()
	{	
		return minOccurs;
	}
	public String getObjectType()
	{	
		return objectType;
	}
	public boolean setMaxOccurs(int maxOccurs)
	{
		// Zero is accepted; only negative values are rejected.
		boolean result = maxOccurs >= 0;
		if(result)
		{
			this.maxOccurs = maxOccurs;
		}
		return result;
	}
	public boolean setMinOccurs(int minOccurs)
	{	
		boolean result = minOccurs >= 0;
		if(result)
		{
			this.minOccurs = minOccurs;
		}
		return result;
	}
	/**
	 * Exact, case-sensitive match against AllowedTypes; a null value throws.
	 */
	public boolean setObjectType(String objectType)
	{	
		boolean result = false;
		for(int k=0;!result && k<AllowedTypes.length;k++)
		{
			if(objectType.equals(AllowedTypes[k]))
			{
				result = true;
			}	
		}
		if(result)
		{
			this.objectType = objectType;
		}
		return result;
	}
}
