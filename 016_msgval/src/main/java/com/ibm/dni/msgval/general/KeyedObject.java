package com.ibm.dni.msgval.general;

/**
* This class implements an object that associates an arbitrary object to a key.
*/
public class KeyedObject
{
		// copyright
		private static final String COPYRIGHT =
		  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
		  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
		  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
		  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
	/**
	 * Neither field is ever reassigned after construction, so the pairing stays fixed.
	 */
	private String key;			// the key of the object
	private Object object;		// the object (or delegate)

	/**
	 * Constructor for the delegate class.
	 *
	 * @param aKey String
	 * @param aObject Object
	 */
	public KeyedObject(String aKey, Object aObject)
	{
		// Both arguments are stored unchecked; a null key or object is kept and returned as it is.
		key = aKey;
		object = aObject;
	}

	/**
	 * Getter method to retrieve the key or association for the object.
	 *
	 * @return String
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Getter method to retrieve the object.
	 *
	 * @return Object
	 */
	public Object getObject()
	{
		return object;
	}
}
