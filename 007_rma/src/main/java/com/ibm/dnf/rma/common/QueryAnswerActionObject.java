package com.ibm.dnf.rma.common;

/**
 * Objects for the actions defined in <code>QueryAnswerAction</code>.
 */
public enum QueryAnswerActionObject implements ActionObjectIf {
	/**
	 * The IDs 1 and 2 are what getValue looks up. They are not the same as the NetworkActionObject
	 * numbers, where QUERY is 4 and ANSWER is 5.
	 */
	QUERY(1), ANSWER(2);
	
	private Integer id;
	
	QueryAnswerActionObject(Integer id){
		this.id = id;
	}
	
	@Override
	public Integer getId(){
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
	public static QueryAnswerActionObject getValue(int id) {
		QueryAnswerActionObject[] values = QueryAnswerActionObject.values();
		int i = 0;
		int max = values.length;
		
		// The Integer ID is unboxed before it is compared with the int argument, so this compares
		// values and not references.
		while (i < max && id != values[i].getId())
			++i;
		
		return i < max ? values[i] : null;
	}

}
