package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * This data class is used to store the list of files inside of a product.
 */
public class ProductFile extends ClonableModelObject {
	private static final long serialVersionUID = 5080461566410915781L;
	private String path = "";
	private String ccsid  = "";
	
		/**
	 * Constructor
	 * @param fileName
	 * @param ccsid
	 */
	public ProductFile(String fileName, String ccsid) {
		super();
		this.path = fileName;
		this.ccsid = ccsid;
	}
	/**
	 * Getter method for path
	 * @return path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * Getter method for ccsid
	 * @return ccsid
	 */
	public String getCcsid() {
		return ccsid;
	}
	
	/**
	 * @param path
	 * @return key built from the path
	 */
	public static Object provideKey (String path) {
		return path;
	}
	
	public Object key() {
		return provideKey(path);
	}
	
	/**
	 * returns the product file as a string
	 */
	public String toString() {
		return path + "(" + ccsid + ")";
	}
}
