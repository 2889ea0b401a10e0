/*
 * Lists the actions on queries and answers, each bound to a camel-case string id, with lookup from
 * an id and a readable name.
 */
package com.ibm.dnf.rma.common;

/**
 * Actions on queries and answers.
 */
public enum QueryAnswerAction implements ActionIf {
	APPROVE("approve"), 
	CREATE("create"), 
	BREAK_LOCK("breakLock"),
	DELETE("delete"), 
	DISCARD("discard"), 
	MARK_AS_ANSWERED("markAsAnswered"), 
	MARK_AS_READ("markAsRead"), 
	REFUSE("refuse"), 
	RESEND("resend"), 
	SAVE_AS_DRAFT("saveAsDraft"), 
	SET_MASTER_BICS("setMasterBics"), 
	UPDATE("update");
	
	private String id;

	QueryAnswerAction(String id) {
		this.id = id;
	}
	
	@Override
	public String getId() {
		return this.id;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// Splits the constant name on underscores and capitalises each part, so MARK_AS_READ gives
		// "MarkAsRead".
		for (String part : super.toString().split("_"))
			sb.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
		
		return sb.toString();
	}
	
	/**
	 * Returns the action whose ID equals the given (trimmed) string, or null if there is none.
	 */
	public static QueryAnswerAction getValue(String id) {
		QueryAnswerAction[] values = QueryAnswerAction.values();
		
		if (id == null)
			return null;
		
		id = id.trim();
		
		int i = 0;
		int max = values.length;
		
		// Matching is case-sensitive after trimming, so " markAsRead " finds MARK_AS_READ but
		// "MarkAsRead" returns null.
		while (i < max && !values[i].getId().equals(id))
			++i;
		
		return i < max ? values[i] : null;
	}

}
