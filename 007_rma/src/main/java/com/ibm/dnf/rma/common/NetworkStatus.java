package com.ibm.dnf.rma.common;

/**
 * Network statuses.
 */
public enum NetworkStatus {
	/**
	 * The IDs run from 1 to 4, and getValue looks them up. Changing a number breaks any stored or
	 * sent statuses.
	 */
	BOOTSTRAP(1),
	IN_PROGRESS(2),
	ERROR(3), 
	FINISHED(4);
	
	private int id;

	NetworkStatus(int id) {
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// Prints the constant as mixed case, for example IN_PROGRESS becomes "InProgress".
		for (String part : super.toString().split("_"))
			sb.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
		
		return sb.toString();
	}
	
	/**
	 * Returns the constant for an id, or null if no constant has that id.
	 */
	public static NetworkStatus getValue(int id)
	{
		NetworkStatus[] values = NetworkStatus.values();
		int i = 0;
		int max = values.length;
		
		while ((i < max) && (id != values[i].getId()) )
		{
			i++;
		}
		return i < max ? values[i] : null;
	}
}
