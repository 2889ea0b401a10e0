package com.ibm.dnf.rma.common;

/**
 * Network actions.
 */
public enum NetworkAction implements ActionIf {
	/**
	 * getValue finds a constant by this ID, so changing an ID breaks any stored or sent values
	 * that use the old one.
	 */
	IGNORE("ignore"), 
	RECEIVE("receive"), 
	REJECT("reject"), 
	SEND("send"), 
	SYNCHRONIZE("synchronize");
	
	private String id;

	NetworkAction(String id) {
		this.id = id;
	}
	
	@Override
	public String getId() {
		return this.id;
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		// Prints the constant as mixed case with no underscores, for example SYNCHRONIZE becomes
		// "Synchronize".
		for (String part : super.toString().split("_"))
			sb.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
		
		return sb.toString();
	}
	
	/**
	 * Returns the action whose ID equals the given (trimmed) string, or null if there is none.
	 */
	public static NetworkAction getValue(String id) {
		NetworkAction[] values = NetworkAction.values();
		
		if (id == null)
			return null;
		
		id = id.trim();
		
		int i = 0;
		int max = values.length;
		
		// The comparison is case-sensitive, unlike Filter.Operator, so "Send" matches nothing and
		// gives null.
		while (i < max && !values[i].getId().equals(id)) 
			++i;
		
		return i < max ? values[i] : null;
	}
}
