package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * Model entry for a subsystem. Identity and key are both the product-qualified name
 * "product.name".
 */
public class Subsystem extends ClonableModelObject {
    private static final long serialVersionUID = -8054946421872854611L;
	private String name = "";
    private String product = "";
    private String productFileName = "";
    private int order = 1;

    /***
     * 
     * @param product String
     * @param productFileName String
     * @param name String
     * @param order int
     */
    public Subsystem(String product, String productFileName, String name, int order)
    {
        this.name = name;
        this.order = order;
        this.product = product;
        this.productFileName = productFileName;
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
        // For product "P" and name "S" this gives "P.S". equals compares this value.
        return product+"."+name;
    }
    /**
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
        // Same "product.name" form as getCompleteName, so keyed lookups match instances built with
        // the same pair.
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
       
        // A null argument returns false. Order and productFileName are ignored when comparing.
        if (!(o instanceof Subsystem))
        {
            return false;
        }
        
        Subsystem s = (Subsystem)o;
        return this.getCompleteName().equals(s.getCompleteName());
	
    }
    /***
     * 
     * @return Subsystem
     * @exception CloneNotSupportedException if the class is not Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        Subsystem clone = (Subsystem)super.clone();
        // Product is copied straight into the clone's field.
        clone.product = product;
        return clone;
    }
	public String getProductFileName() {
		return productFileName;
	}
}
