package com.ibm.dnf.rma.common;

import java.util.EnumSet;

/**
 * Log entry for a change to a query or an answer. The update indicator set starts empty and not
 * null, but a setter may replace it with null.
 */
public class QueryAnswerLogRecord
extends AbstractLogRecord
{
	
    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of IBM\n" +
    "\n" +
    " 5655-FIN\n" + " 5724-D96\n" +
    "\n" + 
    " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + 
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with IBM Corp.\n";	

	/** Query or answer ID. */
	protected String id;
	/** Query or answer type. */
	protected AbstractQueryAnswer.Type type;
	/** Query or answer properties. */
	protected AbstractQueryAnswerProps properties;
	/** Update indicator set. */
	protected EnumSet<QueryAnswerUpdateIndicator> updateIndicatorSet 
		= EnumSet.noneOf(QueryAnswerUpdateIndicator.class);

	/**
	 * Sets query or answer ID.
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets query or answer type.
	 * @param type
	 */
	public void setType(AbstractQueryAnswer.Type type) {
		this.type = type;
	}

	/**
	 * Sets query or answer properties.
	 * @param properties
	 */
	public void setProperties(AbstractQueryAnswerProps properties) {
		this.properties = properties;
	}

	/**
	 * Sets update indicator set.
	 * @param updateIndicatorSet
	 */
	public void setUpdateIndicatorSet(
			EnumSet<QueryAnswerUpdateIndicator> updateIndicatorSet) {
		// The set is stored as given, not copied. Passing null clears the initial empty set.
		this.updateIndicatorSet = updateIndicatorSet;
	}

	/**
	 * Returns query or answer ID.
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns query or answer type.
	 * @return
	 */
	public AbstractQueryAnswer.Type getType() {
		return type;
	}

	/**
	 * Returns query or answer properties.
	 * @return
	 */
	public AbstractQueryAnswerProps getProperties() {
		return properties;
	}

	/**
	 * Returns update indicator set.
	 * @return
	 */
	public EnumSet<QueryAnswerUpdateIndicator> getUpdateIndicatorSet() {
		return updateIndicatorSet;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		String s = super.toString(); 
		// reopen the parent's "{...}" so the fields below are appended inside it
		sb.append(s.substring(0, s.lastIndexOf('}')));
		sb.append(",ID=").append(StringUtil.toString(this.id));
		sb.append(",Type=").append(StringUtil.toString(this.type));
		sb.append(",Properties=").append(StringUtil.toString(this.properties)); 
		sb.append(",UpdateIndicatorSet=").append(StringUtil.toString(this.updateIndicatorSet));
		sb.append("}"); 
		
		return sb.toString();
	}
}
