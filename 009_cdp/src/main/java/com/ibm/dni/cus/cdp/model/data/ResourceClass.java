/*
 * Holds one resource class of a product as a serializable model object: its name, the product and
 * product file it belongs to, a sort order, a parent class name, and flags for purpose handling,
 * full deployment and whether it contains resources to transfer. Identity is the string product +
 * "." + name, which getCompleteName, key, provideKey, equals and toString all share. Two instances
 * with the same product and name therefore compare equal whatever their order, file name or flags.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

public class ResourceClass extends ClonableModelObject {

	private static final long serialVersionUID = -481667068836374096L;
	private String name = "";
    private String product = "";
    private String productFileName = "";
    /**
     * Starts at 1 with the no-argument constructor; toString shows it in parentheses after the
     * complete name.
     */
    private int order = 1;
    private boolean ignorePurpose = false;
    private String parentResourceClass = "";
    private boolean fullDeploy = false;
    private boolean containsResourcesToTransfer = false;

    public ResourceClass()
    {
    }

    /***
     * 
     * @param product String
     * @param productFileName String
     * @param name String
     * @param order int
     * @param isIgnorePurpose boolean
     * @param parentResourceClass String
     * @param isFullDeploy boolean
     */
    public ResourceClass(String product, String productFileName, String name, int order, boolean isIgnorePurpose,
    		String parentResourceClass, boolean isFullDeploy)
    {
        this.name = name;
        this.order = order;
        this.product = product;
        this.productFileName = productFileName;
        this.ignorePurpose = isIgnorePurpose;
        this.parentResourceClass = parentResourceClass;
        this.fullDeploy = isFullDeploy;
    }
    /***
     *  
     * @return String
     */
    public String getName()
    {
        return name;
    }
    /***
     *  
     * @return String
     */
    public String getCompleteName()
    {
        // Joins product and name with a dot, so product "core" and name "queues" give
        // "core.queues"; a null part appears as the text "null" through string concatenation.
        return product+"."+name;
    }
    /***
     *  
     * @return int
     */
    public int getOrder()
    {
        return order;
    }
    /***
     * 
     * @param order int
     */
    public void setOrder(int order)
    {
        this.order = order;
    }
    /***
     *  
     * @param product String
     * @param name String
     * @return Object
     */
    public static Object provideKey(String product, String name)
    {
        // Returns the same string key() gives for an instance with this product and name, so a map
        // keyed by key() can be probed from the two strings alone.
        return product+"."+name;
    }
    /***
     *  
     * @return Object
     */
    public Object key()
    {
        return provideKey(product, name);
    }
    /***
     *  
     * @return String
     */
    public String toString()
    {
        // Example: product "core", name "queues" and order 3 print as "core.queues(3)".
        return getCompleteName()+"("+order+")";
    }
    /***
     *  
     * @return String
     */
    public String getProduct()
    {
        return product;
    }

    /***
     *  
     * @return boolean
     */
    public boolean equals(Object o)
    {
       
        // Any argument that is not a ResourceClass, including null, is unequal; otherwise only the
        // complete names are compared.
        if (!(o instanceof ResourceClass))
        {
            return false;
        }
        
        ResourceClass rc = (ResourceClass)o;
        return this.getCompleteName().equals(rc.getCompleteName());
	
    }
    /***
     * 
     * @return ResourceClass
     * @exception CloneNotSupportedException if the class is not Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        ResourceClass clone = (ResourceClass)super.clone();
        // The clone is produced by the superclass and is then given this instance's product
        // through setProduct.
        clone.setProduct(product);
        return clone;
    }
    /***
     *  
     * @param product String
     */
    public void setProduct(String product) {
        this.product = product;
    }
	public String getProductFileName() {
		return productFileName;
	}

	public boolean isIgnorePurpose() {
		return ignorePurpose;
	}

	public void setIgnorePurpose(boolean isIgnorePurpose) {
		this.ignorePurpose = isIgnorePurpose;
	}

	public String getParentResourceClass() {
		return parentResourceClass;
	}

	public void setParentResourceClass(String parentResourceClass) {
		this.parentResourceClass = parentResourceClass;
	}

	public boolean isFullDeploy() {
		return fullDeploy;
	}

	public void setFullDeploy(boolean isFullDeploy) {
		this.fullDeploy = isFullDeploy;
	}

	public boolean isContainsResourcesToTransfer() {
		return containsResourcesToTransfer;
	}

	public void setContainsResourcesToTransfer(boolean containsResourcesToTransferInThisResourceClass) {
		this.containsResourcesToTransfer = containsResourcesToTransferInThisResourceClass;
	}

}
