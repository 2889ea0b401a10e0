/*
 * Describes a server type by name and product name. key and provideKey both use the bare name, so
 * the product is not part of the identity, and toString also prints only the name.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

public class ServerType extends ClonableModelObject {

	private static final long serialVersionUID = -7699252203605607813L;
	private String name = "";
    private String product = "";

    /***
     * 
     * @param product String
     * @param name String
     */
    public ServerType(String product, String name)
    {
        this.name = name;
        this.product = product;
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
     * @param name String
     */
    public void setName(String name)
    {
        this.name = name;
    }
    /***
     *  
     * @param name String
     * @return Object
     */
    public static Object provideKey(String name)
    {
        // Returns the name unchanged, matching key(), so entries keyed by key() can be looked up
        // from a name alone.
        return name;
    }    
    /***
     * 
     * @return Object
     */
    public Object key()
    {
        return provideKey(name);
    }      
    /***
     *  
     * @return String
     */
    public String toString()
    {
        return name;
    }    
    /***
     *  
     * @return String
     */
    public String getProduct()
    {
        return product;
    }      
}
