package com.ibm.dnf.rma.common;

/**
 * Plain holder for a saved filter; its criteria are joined by the operator. The copy constructor
 * shares the criteria object rather than copying it.
 */
public class Filter {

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

    /**
     * Filter criteria join operator. Possible values are:
	 * <ul><li>AND</li><li>OR</li></ul>
     */
    public enum Operator {
    	AND("and"), OR("or");
    	
    	private String id;
    	
    	Operator(String id){
    		this.id = id;
    	}
    	
    	public String getId(){
    		return this.id;
    	}

    	@Override
		public String toString(){
    		StringBuilder sb = new StringBuilder();
    		
    		// Turns the constant name into mixed case, part by part: OR becomes "Or" and AND
    		// becomes "And". A name such as MARK_AS_READ would become "MarkAsRead", with the
    		// underscores dropped.
    		for (String part : super.toString().split("_"))
    			sb
    				.append(part.substring(0, 1))
    				.append(part.substring(1).toLowerCase());
    		
    		return sb.toString();
		}
    	
    	/**
    	 * Returns the operator whose ID matches the given string (trimmed, case ignored),
    	 * or null if there is none.
    	 */
    	public static Operator getValue(String id)
    	{
    		Operator[] values = Operator.values();

    		// A null ID gives null instead of throwing, the same as an unknown ID.
    		if(id == null)
    		{
    			return null;
    		}

    		// Blanks around the ID are ignored, so " AND " matches the same as "and".
    		id = id.trim();

    		int i = 0;
    		int max = values.length;

    		// The match ignores case, so "And", "AND" and "and" all find AND. The lookup in
    		// NetworkAction compares case-sensitively.
    		while( (i < max) && (id.equalsIgnoreCase(values[i].getId()) == false) ) {
    			i++;
    		}

    		return i < max ? values[i] : null;
    	}
    }
    
    /**
     * ID of the filter.
     */
    protected String id;
    /**
     * User ID of the filter owner.
     */
    protected String userId;
    /**
     * Flag indicates if this filter is defined as default.
     */
    protected boolean isDefault;
    /**
     * Filter name.
     */
    protected String name;
    /**
     * Filter description.
     */
    protected String description;
    /**
     * Filter criteria join operator. Possible values are:
     * <ul><li>AND</li><li>OR</li></ul>
     */
    protected Operator operator;
    /**
     * Criteria of the filter.
     */
    protected FilterCriteriaIf criteria;
    /**
     * Raw data of the filter.
     */
    protected String rawData;
    
    /**
     * Constructs an empty instance of the class.
     */
    public Filter() {
		super();
	}
    
    /** Prepare shallow clone of the given instance (raw data is not copied). */
    public Filter(Filter filter) {
		super();
		// Every field but rawData is copied, so a copy starts with a null rawData. The copy also
		// shares the same criteria instance, so a change made through one filter is seen through
		// the other.
		this.id = filter.id;
		this.userId = filter.userId;
		this.isDefault = filter.isDefault;
		this.name = filter.name;
		this.description = filter.description;
		this.operator = filter.operator;
		this.criteria = filter.criteria;
	}

    /**
     * Sets ID of the filter.
     * @param id
     */
    public void setId(String id) {
		this.id = id;
	}

    /**
     * Sets User ID of the filter owner;
     * @param userId
     */
    public void setUserId(String userId) {
		this.userId = userId;
	}

    /**
     * Sets flag indicating if this filter is defined as default.
     * @param isDefault
     */
    public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

    /**
     * Sets filter name.
     * @param name
     */
    public void setName(String name) {
		this.name = name;
	}

    /**
     * Sets filter description.
     * @param description
     */
    public void setDescription(String description) {
		this.description = description;
	}

    /**
     * Sets filter criteria join operator. Possible values are:
     * <ul><li>AND</li><li>OR</li></ul>
     * @param operator
     */
    public void setOperator(Operator operator) {
		this.operator = operator;
	}
    
    /** Sets criteria of the filter. */
    public void setCriteria(FilterCriteriaIf criteria) {
		this.criteria = criteria;
	}

    /**
     * Sets raw data of the filter.
     * @param rawData
     */
    public void setRawData(String rawData) {
		this.rawData = rawData;
	}

    /**
     * Returns ID of the filter.
     * @return
     */
    public String getId() {
		return id;
	}

    /**
     * Returns user ID of the filter owner.
     * @return
     */
    public String getUserId() {
		return userId;
	}

    /**
     * Returns flag indicating if this filter is defined as default.
     * @return
     */
    public boolean isDefault() {
		return isDefault;
	}

    /**
     * Returns filter name.
     * @return
     */
    public String getName() {
		return name;
	}

    /**
     * Returns filter description.
     * @return
     */
    public String getDescription() {
		return description;
	}

    /**
     * Returns filter criteria join operator. Possible values are:
     * <ul><li>AND</li><li>OR</li></ul>
     * @return
     */
    public Operator getOperator() {
		return operator;
	}

    /**
     * Returns criteria of the filter.
     * @return
     */
    public FilterCriteriaIf getCriteria() {
		return criteria;
	}

    /**
     * Returns raw data of the filter.
     * @return
     */
    public String getRawData() {
		return rawData;
	}

    /** {@inheritDoc} */
	@Override
	public String toString() {
		// rawData is left out of this text, so two filters that differ only in raw data print the
		// same.
		StringBuilder sb = new StringBuilder();
		sb.append("{ID=").append(StringUtil.toString(id));
		sb.append(",UserId=").append(StringUtil.toString(userId));
		sb.append(",IsDefault=").append(StringUtil.toString(isDefault));
		sb.append(",Name=").append(StringUtil.toString(name));
		sb.append(",Description=").append(StringUtil.toString(description));
		sb.append(",Operator=").append(StringUtil.toString(operator));
		sb.append(",Criteria=").append(StringUtil.toString(criteria));
		sb.append("}");
		
		return sb.toString();
	}
}
