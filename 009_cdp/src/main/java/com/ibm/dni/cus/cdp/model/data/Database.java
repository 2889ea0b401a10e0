/*
 * Merges descriptor data from several products into lookup tables and answers queries on them.
 * Callers fill the products map (through setProducts or getProducts), then call aggregateProducts.
 * That method rebuilds the merged resource class, server type, file type, placeholder and system
 * OU maps, reports conflicts through MessageWriter, and resolves each file type's placeholder
 * references against the merged placeholders. The lookup methods only give useful answers after
 * that merge, because they read the merged maps through keys built by each type's provideKey.
 * Every Database created is also registered in the static instances list.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.bundle.SVBSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

public class Database implements CDPConstants {
	/**
	 * once a descriptor is read, the resources are stored in the following attributes
	 */

	private static final ResourceBundle ccsid2codepage = loadResource("com.ibm.dni.cus.cdp.i18n.dniccsid2codepage");

	
	/**
	 * The order multiples step down by powers of ten, from ProductOrderMultiple at 100000 to
	 * ResSetOrderMultiple at 1. Of these, only FileOrderMultiple has accessors here. The maps that
	 * follow are keyed by whatever each element's key() returns.
	 */
	public long ProductOrderMultiple = 100000;	public long SVBOrderMultiple = 10000;	public long ResOrderMultiple = 1000;	public long StepOrderMultiple = 100;	public long FileOrderMultiple = 10;	public long ResSetOrderMultiple = 1;	public TreeMap<Object,Product> products = new TreeMap<Object, Product>();	public TreeMap<Object, ResourceClass> resourceclasses = new TreeMap<Object, ResourceClass>();	public TreeMap<Object, ServerType> serverTypes = new TreeMap<Object, ServerType>();	public TreeMap<Object, Step> steps = new TreeMap<Object, Step>();
	public TreeMap<Object, FileType> fileTypes = new TreeMap<Object, FileType>();
	/**
	 * After aggregateProducts this map holds every placeholder of every product. Each private map
	 * below holds only the private-visibility entries of one scope taken from it.
	 */
	public TreeMap<Object,Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	/**
	 * all instance scope placeholders are contained in this list
	 */
	public TreeMap<Object,Placeholder> privateInstancePlaceholders = new TreeMap<Object, Placeholder>();
	/**
	 * all server scope placeholders are contained in this list
	 */
	public TreeMap<Object,Placeholder> privateServerPlaceholders = new TreeMap<Object, Placeholder>();
	/**
	 * all ou scope placeholders are contained in this list
	 */
	public TreeMap<Object,Placeholder> privateOuPlaceholders = new TreeMap<Object, Placeholder>();
	/**
	 * all ou server scope placeholders are contained in this list
	 */
	public TreeMap<Object,Placeholder> privateServerOuPlaceholders = new TreeMap<Object, Placeholder>();
	/**
	 * all bundle scope placeholders are contained in this list
	 */
	public TreeMap<Object,Placeholder> privateBundlePlaceholders = new TreeMap<Object, Placeholder>();
	/**
	 * Keyed by system OU; each entry collects the names of the products that declared that OU.
	 */
	public TreeMap<Object,SystemOu> systemOus = new TreeMap<Object, SystemOu>();
	/**
	 * The SVBSet receives this Database during field initialisation, before the constructor body
	 * has run.
	 */
	public SVBSet svbSet = new SVBSet(this);
	/**
	 * The list is shared by all Database objects; Vector makes each add and remove synchronized.
	 */
	public static Vector<Database> instances = new Vector<Database>();
	/**
	 * constructor.
	 */
	public Database() {
		instances.add(this);
	}
	

    protected void finalize()
    throws Throwable 
    {
		instances.remove(this);
    }
        /**
	 * The placeholder instance with the provided name from provided name space is returned.
	 * If no placeholder is found <code>null</code> is returned.
	 * @param nameSpace
	 * @param name
	 * @return placeholder
	 */
	public Placeholder getPlaceholder (String nameSpace, String name) {
		// Searches the general map first and then the private instance, ou, ou-server and server
		// maps in that order. The bundle map is never searched.
		Placeholder placeholder = null;
		// If either argument is null, no lookup is done and null is returned.
		if (
				nameSpace != null && 
				name != null
		) {
			placeholder = placeholders.get(Placeholder.provideKey(nameSpace, name));
			if (placeholder == null)  {
				placeholder = privateInstancePlaceholders.get(Placeholder.provideKey(nameSpace, name));
			}
			if (placeholder == null)  {
				placeholder = privateOuPlaceholders.get(Placeholder.provideKey(nameSpace, name));
			}
			if (placeholder == null)  {
				placeholder = privateServerOuPlaceholders.get(Placeholder.provideKey(nameSpace, name));
			}
			if (placeholder == null)  {
				placeholder = privateServerPlaceholders.get(Placeholder.provideKey(nameSpace, name));
			}
		}
		try {
			if (placeholder != null) {
				// Returns a copy, so callers can change it (for example its alias) without
				// touching the stored placeholder. If cloning fails, the stored instance itself is
				// returned.
				placeholder = (Placeholder)placeholder.clone(); 
			}
		} catch (Throwable e) {			/**
			 * this should never happen
			 */
		}
		return placeholder;
	}

	public ResourceClass getResourceclass(String product, String name) {
		// The key is built from product and name. Only a null name short-circuits to null; a null
		// product is handed to provideKey as is.
		ResourceClass resourceClass = null;
	
		if (name != null) {
			resourceClass = resourceclasses.get(ResourceClass.provideKey(product, name));
		}
		return resourceClass;
	}
	public ResourceClass getResourceclassForCompleteName(String name) {
		// The argument is used directly as the map key, so it must equal the key the resource
		// class is stored under.
		ResourceClass resourceClass = null;
	
		if (name != null) {
			resourceClass = resourceclasses.get(name);
		}
		return resourceClass;
	}
	/**
	 * @param name
	 * @return
	 */
	public ServerType getServerType(String name) {
		ServerType serverType = null;
	
		if (name != null) {
			serverType = serverTypes.get(ServerType.provideKey(name));
		}
		return serverType;
	}	
	

	public ResourceClass getFirstResourceclass() {
		// Linear scan for the lowest getOrder(). The strict comparison keeps the first match in
		// key order on ties; an empty map returns null. For example, orders 30, 10, 20 give the
		// class with 10.
		ResourceClass resourceClass = null;
		int order = Integer.MAX_VALUE;
		Iterator iter = resourceclasses.values().iterator();
		while ( iter.hasNext()) {
			ResourceClass rc = (ResourceClass)iter.next();
			if ( rc.getOrder() < order ) {
				resourceClass = rc;
				order = rc.getOrder();
			}
		}
		return resourceClass;
	}

	public ResourceClass getNextResourceclass(String completeName) {
		// Finds the smallest order strictly above the current class's order. Classes with an equal
		// order are skipped. Because of the <= test, the last of several tied candidates in key
		// order wins. For example, current 10 and others 20 (key A), 20 (key B), 30 give B.
		// Returns null for an unknown name or the highest order.
		ResourceClass nextResourceClass = null;
		ResourceClass resourceClass = null;
		if (completeName != null) {
			resourceClass = getResourceclassForCompleteName(completeName);
		}
		
		if ( resourceClass != null ) {
			int order = Integer.MAX_VALUE;
			Iterator iter = resourceclasses.values().iterator();
			while ( iter.hasNext()) {
				ResourceClass rc = (ResourceClass)iter.next();
				if ( rc.getOrder() > resourceClass.getOrder()
						&& ! rc.getCompleteName().equals(completeName)
						&& rc.getOrder() <= order 
						) {
					nextResourceClass = rc;
					order = rc.getOrder();
				}
			}
		}
		return nextResourceClass;
	}

	/**
	 * @param product
	 * @param fileTypeName
	 * @return
	 */
	public FileType getFileType(String product,	String fileTypeName) {
		FileType fileType = null;
		if (fileTypeName != null) {
			fileType = fileTypes.get(FileType.provideKey(product, fileTypeName));
		}
		return fileType;
	}	
	
	/**
	 * @param completeFileTypeName
	 * @return
	 */
	public FileType getFileTypeForCompleteName(String completeFileTypeName) {
		FileType fileType = null;
	
		if (completeFileTypeName != null) {
			fileType = fileTypes.get(completeFileTypeName);
		}
		return fileType;
	}
	/**
	 * @param fileType
	 * @param stepName
	 * @return
	 */
	public Step getStep(FileType fileType, String stepName) {
		// The file type is looked up again in the merged map by product and name, so the steps
		// come from the registered file type, not from the object passed in.
		Step step = null;
		FileType fileTypeRepository = null;
		if ( fileType != null ) {
			fileTypeRepository = getFileType(fileType.getProduct(), fileType.getName());
		}
		if (fileTypeRepository != null && stepName != null) {
			step = fileTypeRepository.getSteps().get(Step.provideKey(stepName));
		}
		return step;
	}
	/**
	 * @param product
	 * @return
	 */
	public String getSystemOu(String product) {
		// Returns the name of the first system OU, in key order, whose product list contains the
		// product. A null product skips the loop and yields null.
		String systemOu = null;
		
		Iterator iter = systemOus.values().iterator();
		while ( product != null && iter.hasNext()) {
			SystemOu systemOuData = (SystemOu)iter.next();
			if ( systemOuData.getProducts().contains(product) ) {
				systemOu = systemOuData.getName();
				break;
			}
		}
		return systemOu;
	}


	/**
	 * @param name
	 * @return
	 */
	public String isSystemOu(String name) {
		// Returns the string form of the OU's product list rather than a boolean, or null when the
		// name is not a system OU.
		SystemOu systemOuData = systemOus.get(SystemOu.provideKey(name));
		if (systemOuData != null) {
			return systemOuData.getProducts().toString();
		}
		return null;
	}


	public TreeMap<Object, Product> getProducts() {
		return this.products;
	}


	/**
	 * @param products2
	 */
	public void setProducts(TreeMap<Object, Product> products2) {
		// Only the reference is swapped; the merged maps stay as they were until aggregateProducts
		// runs again.
		products = products2;
	}


	/**
	 * @return returns -1 if a severe error was detected
	 */
	public long aggregateProducts() {
		// The merged maps are replaced by new ones, so repeated calls start fresh; this includes
		// the placeholder and system OU maps.
		setResourceclasses(new TreeMap<Object, ResourceClass>());
		setServerTypes(new TreeMap<Object, ServerType>());
		setFileTypes(new TreeMap<Object, FileType>());
		setPlaceholders(new TreeMap<Object, Placeholder>());
		privateInstancePlaceholders = new TreeMap<Object, Placeholder>();
		privateServerPlaceholders = new TreeMap<Object, Placeholder>();
		privateOuPlaceholders = new TreeMap<Object, Placeholder>();
		privateServerOuPlaceholders = new TreeMap<Object, Placeholder>();
		privateBundlePlaceholders = new TreeMap<Object, Placeholder>();
		setSystemOus(new TreeMap<Object, SystemOu>());
		
		// Holds the highest step order seen among newly added file types; it is returned on
		// success.
		long stepOrder = 0;
		// Cleared by any conflict, but processing continues so that every problem is reported in
		// one run.
		boolean success = true;
		/**
		 * ResourceClass
		 */
		Product product = null;
		ResourceClass resourceType = null;		
		Iterator iter = products.values().iterator();
		while (iter.hasNext()) {
			product = (Product)iter.next();
			TextWriter.indicateActivity();			
			Iterator resourceTypes = product.getResourceclasses().values().iterator();
			while (resourceTypes.hasNext()) {
				resourceType = (ResourceClass) resourceTypes.next();
				ResourceClass resource = resourceclasses.get(resourceType.key());
				// A resource class is accepted when its key is new or when the existing entry has
				// the same order and product, in which case the later entry replaces it. The same
				// key from a different product, or with a different order, is a conflict.
				if (resource == null || (resource.getOrder() == resourceType.getOrder() && resource.getProduct().equals(resourceType.getProduct()))) {
					resourceclasses.put(resourceType.key(),resourceType);
				} else {
					success = false;
					Object[] messageArguments = new Object[] { 
				  		product.getName(),
				  		resourceType.getCompleteName(),
				  		resource.getProduct(),
			  		    product.getFileName(),
						resource.getProductFileName()
			  		}; 
					MessageWriter.print("SubsystemAlreadyExists",messageArguments);
				}
			}
			
			/**
			 *  ServerType
			 */
			TextWriter.indicateActivity();			
			Object  serverTypes2 = product.getServerTypes().values().iterator();
			Iterator serverTypes3 = ((Iterator)serverTypes2);
			while (serverTypes3.hasNext()) {
				ServerType serverType = (ServerType)serverTypes3.next();
				ServerType serverTypeEntry = serverTypes.get(serverType.key());
				// Unlike resource classes, only the product must match for a server type to
				// replace an existing entry; order is not compared.
				if (serverTypeEntry == null || serverTypeEntry.getProduct().equals(serverType.getProduct())) {
					serverTypes.put(serverType.key(), serverType);
				} else {
					boolean knownEntry = false;
					if (knownEntry == false) {
						Object[] messageArguments = new Object[] { 
						      				serverType.getName(), 
						      				product.getName(),
						      				serverTypeEntry.getProduct(),
						      			}; 
						MessageWriter.print("ServerTypeAlreadyExists2",messageArguments);
					}
					success = false;
				}
			}
			
			/**
			 * FileType
			 */
			TextWriter.indicateActivity();			
			Iterator fileTypes2 = product.getFileTypes().values().iterator();
			while (fileTypes2.hasNext()) {
				FileType fileType = (FileType)fileTypes2.next();
				FileType fileTypeEntry = fileTypes.get(fileType.key());
				// File types allow no replacement: any repeated key is a conflict and the first
				// one stays. Only the steps of accepted file types raise stepOrder; for example,
				// step orders 3 and 7 lift it to 7 if it was lower.
				if (fileTypeEntry == null) {
					fileTypes.put(fileType.key(), fileType);
					/**
					 * calculate the greatest step order
					 */
					Iterator stepIterator = fileType.getSteps().values().iterator();
					while (stepIterator.hasNext()) {
						Step step = (Step)stepIterator.next();
						if (step.getOrder() > stepOrder) {
							stepOrder = step.getOrder();
						}
					}
				} else {
					boolean knownEntry = false;
					if ( knownEntry == false ) {
						Object[] messageArguments = new Object[] { 
							product.getName(),
							fileType.getCompleteName(),
							fileType.getProduct()
						};
						MessageWriter.print("FileTypeAlreadyExists",messageArguments);
						success = false;
					}
				}
			}	
			
			/**
			 * Placeholders
			 */
			TextWriter.indicateActivity();			
			Iterator placeholders2 = product.getPlaceholders().values().iterator();
			while (placeholders2.hasNext()) {
				Placeholder placeholder = (Placeholder)placeholders2.next();
				Placeholder placeholderEntry = placeholders.get(placeholder.key());				
				Object[] messageArguments = null;
				// A repeated placeholder key is a conflict; the first placeholder stays in every
				// map.
				if (placeholderEntry != null) {
					messageArguments = new Object[] { 
							product.getName(),
							placeholder.getCompleteName(), 
							placeholderEntry.getNameSpace(),
						}; 
					success = false;
					MessageWriter.print("PlaceholderAlreadyExists",messageArguments);
				} else {
					placeholders.put(placeholder.key(),placeholder);
					// Only private placeholders are sorted by scope. A scope other than the five
					// listed stays only in the general map.
					if ( placeholder.getVisibility().equals("private")) {
						if ( placeholder.getScope().equals("instance")) {
							privateInstancePlaceholders.put(placeholder.key(),placeholder);
						} else if ( placeholder.getScope().equals("server")) {
							privateServerPlaceholders.put(placeholder.key(),placeholder);
						} else if ( placeholder.getScope().equals("ou")) {
							privateOuPlaceholders.put(placeholder.key(),placeholder);
						} else if ( placeholder.getScope().equals("ou-server")) {
							privateServerOuPlaceholders.put(placeholder.key(),placeholder);
						} else if ( placeholder.getScope().equals("bundle")) {
							privateBundlePlaceholders.put(placeholder.key(),placeholder);
						}
					} 
				}
			}

			/**
			 * SystemOus
			 */
			TextWriter.indicateActivity();			
			// An empty system OU means the product belongs to none. Products naming the same OU
			// are collected into one entry, in product key order.
			if (product.getSystemOu().length() > 0) {
				if (systemOus.containsKey(product.getSystemOu())) {
					SystemOu systemOu = systemOus.get(product.getSystemOu());
					systemOu.getProducts().add(product.getName());
				} else {
					ArrayList products = new ArrayList();
					products.add(product.getName());
					SystemOu systemOu = new SystemOu(product.getSystemOu(), products);
					systemOus.put(systemOu.key(), systemOu);
				}
			}
		}

		/*
		 * Resolve NameSpaces of all file type properties
		 */
		TextWriter.indicateActivity();		
		// This pass runs only after every product has been merged, so a file type may refer to a
		// placeholder defined by any product.
		iter = products.values().iterator();
		while (iter.hasNext()) {
			product = (Product)iter.next();
			Iterator fileTypes2 = product.getFileTypes().values().iterator();
			while (fileTypes2.hasNext()) {
				FileType fileType = (FileType)fileTypes2.next();
				Iterator iterator = fileType.getPlaceholders().values().iterator();
				// The resolved entries are collected here and swapped in afterwards; changing the
				// file type's map while iterating it would throw ConcurrentModificationException.
				TreeMap newPlaceholders = new TreeMap();

				while (iterator.hasNext()) {
					Placeholder placeholder = (Placeholder)iterator.next();
					Placeholder plhdr =placeholders.get(placeholder.key());
					// An unresolved reference is reported and left out of the new map, so the file
					// type loses it.
					if (plhdr == null)  {
						success = false;
						MessageWriter.print("ParseFileTypePropertyUnknown",
							new Object[] {placeholder.getCompleteName(), fileType.getCompleteName()});
					}
					else {
						// Placeholders of ou or ou-server scope may not be used by file types;
						// they are reported and dropped.
						if ((plhdr.getScope().equals("ou")) || plhdr.getScope().equals("ou-server")) {
							MessageWriter.print("ParseFileTypePropertyScope",
								new Object[] {placeholder.getCompleteName(), fileType.getCompleteName(), plhdr.getScope()});
							success = false;
						} else {
							try {
								// Each file type gets its own copy so that setting its alias does
								// not change the shared merged placeholder.
								plhdr = (Placeholder)plhdr.clone();
							}
							catch (Exception e){/* nop */}
							plhdr.setAlias(placeholder.getAlias());
							newPlaceholders.put(plhdr.key(), plhdr);
						}
					}
				}
				fileType.getPlaceholders().clear();
				fileType.getPlaceholders().putAll(newPlaceholders);
			}
		}
		/*
		 * Check whether SVBSet defines all Placeholdergroups which are used by Placeholders
		 * Iterate over all products
		 */
		TextWriter.indicateActivity();		
		// A placeholder's group is named group_product + "." + group; for example, group "g" of
		// product "p" is looked up as "p.g". The placeholder's own product is checked first, then
		// every product. The check runs when either part is non-empty.
		iter = products.values().iterator();
		while (iter.hasNext()) {
			product = (Product)iter.next();
			Iterator placeholderIter = product.getPlaceholders().values().iterator();
			/*
			 * Iterate over all Placeholders
			 */
			while (placeholderIter.hasNext()) {
				Placeholder placeholder = (Placeholder)placeholderIter.next();
				if ( placeholder.getGroup().length() > 0 ||
						placeholder.getGroup_product().length() > 0
						) {
					TraceWriter.trace("Placeholder " + placeholder.getCompleteName() + " belongs to Group: " + placeholder.getGroup() + " of svbset: " + placeholder.getGroup_product());
					boolean found = false;
					if ( product.getPlaceholderGroups().containsKey(placeholder.getGroup_product() + "." + placeholder.getGroup()) )
						found = true;					else {
						Iterator iter2 = products.values().iterator();
						while ( iter2.hasNext()) {
							Product seProduct = (Product)iter2.next();
							if ( seProduct.getPlaceholderGroups().containsKey(placeholder.getGroup_product() + "." + placeholder.getGroup()) )
								found = true;						}
					}
					if ( found == false ) {
						Object[] messageArguments = new Object[] { 
								placeholder.getCompleteName(), 
								placeholder.getGroup(),
								placeholder.getGroup_product(),
							}; 
						success = false;
						MessageWriter.print("ParsePlhGroupNotDefined",messageArguments);
					}
				}
			}
			
		}
		// On success the highest step order is returned, or 0 when no steps were merged; any error
		// yields -1.
		return success ? stepOrder : -1;
	}	
	
	/**
	 * @param ccsid
	 * @return
	 */
	public static String getConverter(String ccsid) 
	{ 
		// A missing key throws MissingResourceException, and a bundle that failed to load raises a
		// NullPointerException. Both are caught, so the caller gets null after an
		// UnsupportedEncoding message.
		String codepage = null;
		
		try{
	        codepage = ccsid2codepage.getString(ccsid);
		} catch ( Throwable t ) {
			codepage = null;
		}
	    if ( codepage == null ) {
			MessageWriter.print("UnsupportedEncoding", new Object[] {ccsid});
	    }
		return codepage;
	}

	/**
	 * Loads a resource bundle using the given name.
	 * 
	 * @param bundleName name of the resource bundle to load
	 * @return A ResourceBundle with the data loaded.
	 */
	public static ResourceBundle loadResource(String bundleName)
	{
		try
		{
			// Uses the default locale. Failures are handed to ExceptionUtilities and null is
			// returned, so the static field initializer that calls this does not fail class
			// loading.
			return ResourceBundle.getBundle(bundleName); 
		}
		catch (Exception e)
		{
			ExceptionUtilities.handleException(e);
			return null;
		}
	}

	/**
	 * @param scope
	 * @return
	 */
	public TreeMap<Object, Placeholder> getSystemPlaceholders(String scope) {
		// Returns a new map, so callers may change it freely; the placeholder objects themselves
		// are shared. An unknown scope yields an empty map, and a null scope throws
		// NullPointerException.
		TreeMap<Object, Placeholder> foundPlaceholders = new TreeMap<Object, Placeholder>();
		TreeMap<Object, Placeholder> placeholderMap = null;
		if ( scope.equals("instance") ) {
			placeholderMap = this.privateInstancePlaceholders;
		} else if ( scope.equals("server") ) {
			placeholderMap = this.privateServerPlaceholders;
		} else if ( scope.equals("ou") ) {
			placeholderMap = this.privateOuPlaceholders;
		} else if ( scope.equals("ou-server") ) {
			placeholderMap = this.privateServerOuPlaceholders;
		} else if ( scope.equals("bundle") ) {
			placeholderMap = this.privateBundlePlaceholders;
		} 
		if ( placeholderMap != null ) {
			foundPlaceholders.putAll(placeholderMap);
		}
		return 	foundPlaceholders;
	}


	/**
	 * @return Returns the serverTypes.
	 */
	public TreeMap<Object,ServerType> getServerTypes() {
		return serverTypes;
	}


	/**
	 * @return Returns the svbSet.
	 */
	public SVBSet getSvbSet() {
		return svbSet;
	}


	/**
	 * @return Returns the fileOrderMultiple.
	 */
	public long getFileOrderMultiple() {
		return FileOrderMultiple;
	}
	/**
	 * @param fileOrderMultiple The fileOrderMultiple to set.
	 */
	public void setFileOrderMultiple(long fileOrderMultiple) {
		FileOrderMultiple = fileOrderMultiple;
	}
/**
	 * @return Returns the resourceclasses.
	 */
	public TreeMap<Object,ResourceClass> getResourceclasses() {
		// This is the live map. aggregateProducts replaces it, so a reference kept across a merge
		// no longer reflects the Database.
		return resourceclasses;
	}
	/**
	 * @return Returns the systemOus.
	 */
	public TreeMap<Object,SystemOu> getSystemOus() {
		return systemOus;
	}
	/**
	 * @param systemOus The systemOus to set.
	 */
	public void setSystemOus(TreeMap<Object,SystemOu> systemOus) {
		// Called by aggregateProducts to start each merge with an empty map.
		this.systemOus = systemOus;
	}
	/**
	 * @return Returns the fileTypes.
	 */
	public TreeMap<Object,FileType> getFileTypes() {
		return fileTypes;
	}
	/**
	 * @param fileTypes The fileTypes to set.
	 */
	public void setFileTypes(TreeMap<Object,FileType> fileTypes) {
		this.fileTypes = fileTypes;
	}
	/**
	 * @param resourceclasses The resourceclasses to set.
	 */
	public void setResourceclasses(TreeMap<Object,ResourceClass> resourceclasses) {
		this.resourceclasses = resourceclasses;
	}
	/**
	 * @param serverTypes The serverTypes to set.
	 */
	public void setServerTypes(TreeMap<Object,ServerType> serverTypes) {
		this.serverTypes = serverTypes;
	}
	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object,Placeholder> getPlaceholders() {
		return placeholders;
	}
	/**
	 * @param placeholders The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object,Placeholder> placeholders) {
		this.placeholders = placeholders;
	}

}
