package com.ibm.dni.cus.cdp.model.data;

import java.util.ArrayList;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * An OU of systems for the products that name it.
 */
public class SystemOu extends ClonableModelObject {
	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = -8664338539352989137L;

	static final String copyright =
	    "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n" +
	    "* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n" +
	    "* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * The name of the OU.
	 */
	private String name = "";
	
	/**
	 * Product names. 
	 */
	private ArrayList<String> products = new ArrayList<String>();
	
	/**
	 * Constructor. Create an SYSTEMOU.
	 */
	public SystemOu(String name, ArrayList<String> products) {
		this.name = name;
		this.products = products;
	}

	/**
	 * Returns the name of the OU.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the product names for which the OU has been created. 
	 */
	public ArrayList<String> getProducts() {
		return products;
	}
	
	/**
	 * Sets the name of OU.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Sets the products of the OU.
	 */
	public void setProducts(ArrayList<String> products) {
		this.products = products;
	}
	
	/**
	 * Returns the key. Only the name gets the key.
	 */
	public static Object provideKey(String name) {
		return name;
	}
	
	/**
	 * Returns the key for internal usage.
	 */
	public Object key() {
		// The key is the name alone, so the products are not part of it and setName changes it.
		return provideKey(name);
	}
	
	/**
	 * Returns the text representation.
	 */
	public String toString() {
		// A null name or product list prints as "null".
		return name+"("+products+")";
	}
}
