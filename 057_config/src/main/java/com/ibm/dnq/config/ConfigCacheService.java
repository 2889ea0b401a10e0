package com.ibm.dnq.config;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.PermanentService;

import java.util.List;
import java.util.Set;

/**
 * The ConfigCacheService is the interface that reflects the handling of
 * the data pulled into the ACDM cache.
 *
 */
public interface ConfigCacheService extends PermanentService {
	
	/** Return a List of Organizational Unit Names
	 * 
	 * @return List<String> This returns a List of Strings representing the Organizational Unit names.
	 */
	public List<String> getAllOUNam() 	throws LocException;

	/** Given a platform, Organizational Unit Name, user and Application Name, return a List of names
	 * 	from ACDM for this input.
	 * 
	 * @param inPlat - String - platform
	 * @param inOU - String - OU name
	 * @param inUser - String - user
	 * @param inApp - String - application
	 * @return List<String> This returns a List of names for this input
	 */
	public List<String> getAttNamList(String inPlat, String inOU, String inUser, String inApp) throws LocException;
	
	/** Return a Set of names from ACDM for a given platform, Organizational Unit, User and Application Name
	 * 
	 * @param inPlat - Platform
	 * @param inOU - Organizational Unit Name
	 * @param inUser - User
	 * @param inApp - Application
	 * @return Set<String> - A Set of names from ACDM for this input
	 * @throws LocException
	 */
	public Set<String> getAttNamSet(String inPlat, String inOU, String inUser, String inApp) throws LocException;
	
	/** Return a List of Configuration Objects
	 * 
	 * @param inOU - Organizational Unit Name
	 * @param inClass - Class Type Name
	 * @return List<ConfigObject> A List of Configuration Objects from ACDM for this input
	 * @throws LocException
	 */
	public List<ConfigObject> getConfigObjectList(String inOU, String inClass) throws LocException;
	

	/** Return a Configuration Object
	 * 
	 * @param inPlat
	 * @param inUser
	 * @param inOU
	 * @param inObject
	 * @return ConfigObject
	 *
	 * @exception LocException
	 */
	public ConfigObject getConfigObject(String inPlat, String inUser, String inOU, String inObject) throws LocException;
	
}
