package com.ibm.dnf.rma.protocol;

import com.ibm.dnp.aspal.AspAccessor;
import com.ibm.dnp.aspal.AspSNServiceProfile;
import com.ibm.dnp.aspal.AspServiceID;
import com.ibm.dnp.aspal.AspServiceIdentifier;
import com.ibm.dnp.aspal.AspServiceType;
import com.ibm.dnp.aspal.AspTypePattern;
import com.ibm.dnp.aspal.AspTypeSpecificList;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RequestTypeSelector provides a Request Type selection mechanism.
 *
 */
public class RequestTypeSelector {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	protected final AspAccessor profileAccessor;
	protected final List<AspServiceID> serviceIdList;

	/**
	 * Create a Request Type selector. The Request Types (AspTypePattern) of all services matching
	 * the AspServiceID list will be scanned for matches.
	 *
	 * @param profileAccessor The profile accessor.
	 * @param serviceIdList The service id's to scan for request types.
	 *
	 * @exception IllegalArgumentException On illegal arguments.
	 */
	public RequestTypeSelector(
		AspAccessor profileAccessor,
		List<AspServiceID> serviceIdList) {
		super();
		if (profileAccessor == null)
			throw new IllegalArgumentException("AspAccessor is null");
		if (serviceIdList == null)
			throw new IllegalArgumentException("AspServiceID list is null");
		this.profileAccessor = profileAccessor;
		this.serviceIdList = serviceIdList;
	}

	/**
	 * Create a Request Type selector. The Request Types (AspTypePattern) of all services matching
	 * the IDs array will be scanned for matches.
	 *
	 * @param profileAccessor The profile accessor.
	 * @param requestIds The service id's to scan for request types.
	 *
	 * @exception IllegalArgumentException On illegal arguments.
	 */
	public RequestTypeSelector(AspAccessor profileAccessor, String[] requestIds) {
		// toIDs runs before the delegated constructor, so a null array or element fails here with
		// IllegalArgumentException.
		this(profileAccessor, toIDs(requestIds));
	}

	/**
	 * Convert String[] to List<AspServiceID>.
	 *
	 * @param requestIds String[] to convert.
	 *
	 * @return Unmodifiable List<AspServiceID> of request ids.
	 *
	 * @exception IllegalArgumentException On illegal argument.
	 */
	public final static List<AspServiceID> toIDs(String[] requestIds) {
		if (requestIds == null)
			throw new IllegalArgumentException("String[] is null");
		List<AspServiceID> list = new ArrayList<AspServiceID>(requestIds.length);
		for (String id : requestIds) {
			if (id == null)
				throw new IllegalArgumentException("String[] contains null");
			// Every id is treated as a SWIFTNET service; the third argument is always null.
			list.add(new AspServiceIdentifier(id, AspServiceType.SWIFTNET, null));
		}
		// The list is unmodifiable, so callers cannot change the ids scanned later.
		return Collections.unmodifiableList(list);
	}

	/**
	 * Find a Request Type begining with the prefix.<BR>
	 * The AspServiceID list was verified at construction time bu no verification
	 * on the AspAccess is performed.<BR>
	 * If an AspServiceID is not available at processing time it will be skipped.<BR>
	 * If more than one matching Request Type exists, the lexically biggest is returned.
	 *
	 * @param requestTypePrefix The Request Type prefix.
	 *
	 * @return Request Type begining with the prefix or null if no such exists.
	 *
	 * @exception LocException Thrown by AspAccessor.
	 */
	public String findRequestType(String requestTypePrefix) throws LocException {
		String savedType = null;
		// loop through associated services until we find a response
		for (AspServiceID serviceId : serviceIdList) {
			// A service without a profile is skipped, and the search goes on to the next id.
			AspSNServiceProfile profile = profileAccessor.getSNProfile(serviceId);
			if (profile != null) {
				AspTypeSpecificList typeList = profile.getGeneralInfo().getRequestTypeList();
				if (typeList != null) {
					// Resets per service so only matches from a single service are compared.
					savedType = null;
					// The raw cast is needed because getItems is used here as an untyped list;
					// every item must be an AspTypePattern or a ClassCastException follows.
					for (AspTypePattern pattern : (List<AspTypePattern>) (List) typeList.getItems()) {
						String type = pattern.getPattern();
						// Only exact patterns count; an empty prefix matches every exact pattern.
						if (pattern.isExact() && type.startsWith(requestTypePrefix)) {
							// Keeps the lexically largest match, e.g. "a.b.v2" wins over "a.b.v1".
							if ((savedType == null) || (savedType.compareTo(type) < 0)) {
								savedType = type;
							}
						}
					}
				}
			}
			// The first service yielding any match ends the search, so list order decides priority
			// over later services.
			if (savedType != null)
				break;
		}
		return savedType;
	}

}
