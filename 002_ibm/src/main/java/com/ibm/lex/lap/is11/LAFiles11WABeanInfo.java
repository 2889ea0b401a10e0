/*
 * Supplies JavaBeans introspection metadata for the LAFiles11WA bean. A bean descriptor files the
 * bean under two designer categories with an HTML details text, and eleven property descriptors
 * document the bean's properties. These hide four internal properties, describe the user-set
 * license and product fields, and mark the packaging options as expert. Both the descriptor and
 * the array are built on first request and cached in instance fields, so later calls return the
 * same objects.
 */
package com.ibm.lex.lap.is11;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LAFiles11WABeanInfo extends SimpleBeanInfo {

    /**
     * Cached bean descriptor; it stays null until getBeanDescriptor first runs.
     */
    private java.beans.BeanDescriptor bd = null;
    /**
     * Cached property descriptor array, filled once by getPropertyDescriptors.
     */
    private java.beans.PropertyDescriptor[] pds = null;
    private static final String copyright_notice = "Licensed Materials - Property of Acme Labs (c) Copyright Acme Labs. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";

    public LAFiles11WABeanInfo() {
    }


    // --------------------------------------------------
    // Bean Descriptor - additional information about the bean
    // --------------------------------------------------
    public java.beans.BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
	    try {
		bd = new java.beans.BeanDescriptor(LAFiles11WA.class);
		// The "categories" value holds two single-quoted category paths separated by a space, so
		// the bean appears under both.
		bd.setValue("categories", "'/Actions/IBM Custom Actions' '/IBM Custom Beans/Actions'");
		bd.setValue("details", "The <b>LA Files11WA</b> bean is responsible for installing the License Aggreement files to the user's machine without using the product tree.");
	    }
	    catch (Throwable t) {
		// If setting the attributes throws, a plain descriptor with no categories or details
		// replaces it, so the method still returns a descriptor.
		bd = new java.beans.BeanDescriptor(LAFiles11WA.class);		// include default if exception encountered
	    }
	}

	return bd;

    }


    // --------------------------------------------------
    // Property Descriptors
    // --------------------------------------------------
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	if(pds == null) {
	    // The array is sized for exactly the eleven properties set below, at indexes 0 to 10.
	    pds = new java.beans.PropertyDescriptor[11];
	    try {
		// This constructor finds the getter and setter by JavaBeans naming, for example
		// getIJAREntry and setIJAREntry, and throws IntrospectionException if they are absent.
		pds[0] = new java.beans.PropertyDescriptor("IJAREntry",
				LAFiles11WA.class);
		// Properties 0 to 3 are marked hidden so the designer's property sheet does not list them.
		pds[0].setHidden(true);

		pds[1] = new java.beans.PropertyDescriptor("totalBytes",
                                LAFiles11WA.class);
		pds[1].setHidden(true);

		pds[2] = new java.beans.PropertyDescriptor("ijarLength",
				LAFiles11WA.class);
		pds[2].setHidden(true);

		pds[3] = new java.beans.PropertyDescriptor("ijarOffset",
				LAFiles11WA.class);
		pds[3].setHidden(true);

		pds[4] = new java.beans.PropertyDescriptor("ProductId",
				LAFiles11WA.class);
		pds[4].setShortDescription("Used for AIX Server 5.0 License Registering, Unique Alphanumeric Product Identification");

		pds[5] = new java.beans.PropertyDescriptor("ProductDescription",
				LAFiles11WA.class);
		pds[5].setShortDescription("Used for AIX Server 5.0 License Registering, Description that will be seen by clients in list of registered licensed products");

		pds[6] = new java.beans.PropertyDescriptor("LA_Home",
				LAFiles11WA.class);
		pds[6].setShortDescription("Specify a directory which contains the License Agreement files.");

		pds[7] = new java.beans.PropertyDescriptor("InstallationDirectory",
				LAFiles11WA.class);
		pds[7].setShortDescription("Base installation directory, 'TargetLicenseFolderToAppend' sub-directory will be created inside.");

		pds[8] = new java.beans.PropertyDescriptor("TargetLicenseFolderToAppend",
				LAFiles11WA.class);
		// Properties 8 to 10 are flagged expert, so a designer shows them only in its expert view.
		pds[8].setExpert(true);
		pds[8].setShortDescription("Folder name to be appended to this component's target folder in which the license files will be installed.");

		pds[9] = new java.beans.PropertyDescriptor("ExternalFiles",
					LAFiles11WA.class);
		pds[9].setExpert(true);
			pds[9].setShortDescription("Use this option to package the license files externally to the archive.");

	    pds[10] = new java.beans.PropertyDescriptor("ExternalDiskNum",
				LAFiles11WA.class);
        pds[10].setExpert(true);
		pds[10].setShortDescription("This value can be used to set which disk number to place the External License Files.");
	    }
	    catch(java.lang.Exception e) {
	    }
	}
	// Every call after the first returns this same cached array.
	return pds;
    }
}
