package com.ibm.dnf.rma.common;

/**
 * Objects for the actions defined in <code>NetworkAction</code>.
 */
public enum NetworkActionObject implements ActionObjectIf {
	/**
	 * The IDs run from 1 to 7, and getValue finds a constant by its number. Renumbering a constant
	 * breaks any stored or sent values.
	 */
	AUTHORISATION(1), 
	REVOCATION(2), 
	REJECTION(3), 
	QUERY(4), 
	ANSWER(5),
	RESPONSE(6),
	DELIVERY_NOTIFICATION(7);

	private Integer id;

	NetworkActionObject(Integer id) {
		this.id = id;
	}
	
	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		for (String part : super.toString().split("_"))
			sb.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
		
		return sb.toString();
	}
	
	/**
	 * Returns the object with the given ID, or null if there is none.
	 */
	public static NetworkActionObject getValue(int id) {
		NetworkActionObject[] values = NetworkActionObject.values();
		int i = 0;
		int max = values.length;
		
		// The Integer ID is unboxed before it is compared with the int argument, so this compares
		// values and not references.
		while (i < max && id != values[i].getId())
			++i; 
		
		return i < max ? values[i] : null;
	}
}
