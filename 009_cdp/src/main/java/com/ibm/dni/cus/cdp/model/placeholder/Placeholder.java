package com.ibm.dni.cus.cdp.model.placeholder;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Common Descriptor Placeholder.
 * 
 * This class handles and maintains all the information about a placeholder used in the CDP product.
 * 
 *
 */
public class Placeholder extends ClonableModelObject implements CDPConstants {

	private static final long serialVersionUID = -7532723233250275728L;

	/**
	 * class for the sorted map keys:
	 *   orders by a numeric order value first,
	 *   then by the id of the contained object.
	 */
	private static class OrderKey implements Comparable
	{
		private long   order = 0;
		private String id    = "";
		
		public OrderKey(long nOrder, String sId)
		{
			order = nOrder;
			id    = sId;
		}
		
		public int compareTo(Object other)
		{
			if(other instanceof OrderKey){
				OrderKey o = (OrderKey)other;
				if(order > o.order) return 1;
				if(order < o.order) return -1;
				if(id.equals(o.id)) return 0;
				else return 2;
				
			}else return -5; // Different type compare ! 
		}
		
		public boolean equals(Object other)
		{
			// Equality goes through compareTo, so two keys are equal only when both the order and
			// the id match.
			if(other instanceof OrderKey) return(compareTo((OrderKey)other) == 0);
			else {
				return false;
			}
		}
		
		public String toString()
		{
			return "("+order+")"+id;
		}
		
	};
	
	/**
	 * allowed visibilities for attribute visibility
	 */
	private static final String[] AllowedVisibilities = new String[]{
		"public",
		"private"
	};
	
	/**
	 * allowed scopes for attribute scope
	 */
	private static final String[] AllowedScopes = new String[]{
		"instance",
		"server",
		"ou-server",
		"ou",
		"bundle"
	};
	
	/**
	 * name of the placeholder
	 */
	private String name		     				= "";

	/**
	 *    temporary alias name (for use in
	 *    re- or renaming of sources
	 */
	private String alias							= "";
	
	/**
	 * namespace to which this placeholder belongs
	 */
	private String nameSpace					= "";

	/**
	 * flag that sets whether this placeholder must be filled in any case
	 */	
	private boolean mandatory					= true;

	/**
	 * scope to which this placeholder belongs (instance, bundle, server, ou-server, ou)
	 */
	private String scope						= "";

	/**
	 * current assigned value
	 */
	private String value						= "";

	/**
	 * explanation that sets the topic of the placeholder
	 */
	private String explanation			    = "";

	/**
	 * pattern to which the placeholder must match
	 */
	private String pattern      				= "";
	
	/**
	 * visibility: public (modifyable) or private (computed)
	 */   
	private String visibility						= "public";
	/**
	 * private placeholders: method to retrieve value
	 */
	private String retrievalMethod			= "";
	
	/**
	 * Group name (for grouping within GUI)
	 */
	private String group;
	
  /**
   * Product name from where this Placeholder was originally introduced.
   */
	private String group_product;
	
	/**
	 * action
	 */
	private String action					    = "none";
	
	/**
	 * init value
	 */
	private String initValue					= "";
	
	/**
	 * newPh
	 * true  - placeholder is marked as new
	 * false - placeholder is not new
	 */
	private boolean newPh = false;
	
	/**
	 * toolPh
	 * true - this placeholder is tool specific
	 * false - this placeholder is not tool specific
	 */
	private boolean toolPh = false;
	
	/**
	 * description which will be added if value is changed by customization task
	 */
	private String valueChangeDescription       = "";
	
	/**
	 * old value at location if value is changed by customization task
	 */
	private String oldValue       = "";
	
	/**
	 * placeholder customization flags
	 * key:   flag name,
	 * value: value of the flag
	 */
	private HashMap<String, String> customizationControlSwitches = new HashMap<>();
	
	/**
	 * constructor depending on namespace and name
	 * 
	 * @param nspc	namespace for the placeholder
	 * @param ph	name of the placeholder
	 */
	public Placeholder(String nspc, String ph){
		// Only the name and namespace are set here. All other fields keep their defaults:
		// mandatory, public visibility, an empty scope and an empty value.
		name			= ph;
		nameSpace		= nspc;
	}

	/**
	 * constructor depending on namespace and name
	 * as well as value for the placeholder
	 * 
	 * @param nspc	namespace for the placeholder
	 * @param ph	name of the placeholder
	 * @param val	value of the placeholder
	 */
	public Placeholder(String nspc, String ph, String val){
		name			= ph;
		nameSpace		= nspc;
		value			= val;
	}

	/**
	 * creates in-depth-string of a placeholder content:
	 * 
	 * @return returns string of placeholder values
	 */
	public String toString(){
		String res = nameSpace + "." + name;
    // The alias appears in braces only when it is non-empty.
    if(alias.length() > 0) res += "{"+alias+"}";
			res += "(" + value + ")";
			res += " " + scope;
		if(mandatory)	res += " " + DescriptorResource.getDescriptorString("Mandatory");
		else			res += " " + DescriptorResource.getDescriptorString("Optional");
		if(getVisibility().equals("private")) res += " [" +DescriptorResource.getDescriptorString("VisibilityPrivate") + "]";
		if(getInitValue().length() > 0) res += " " + DescriptorResource.getDescriptorString("initValue") + "[" + getInitValue() + "]";
      if(isToolPh()) res += " isToolPh:" + String.valueOf(isToolPh());
      // At most the first 32 characters of the description are shown.
      if(getValueChangeDescription().length() > 0) res += " " + DescriptorResource.getDescriptorString("valueChangeDescription") + "[" + getValueChangeDescription().substring(0,Math.min(32, getValueChangeDescription().length())) + " ... ]";
      
		return res;
	}

	public static String phsToExtString(TreeMap<Object, Placeholder> phs,String start,String delim){
		String res = start;
		boolean lastLF = false;
		for(Iterator i = phs.values().iterator(); i.hasNext();){
			Placeholder p = (Placeholder) i.next();
		  if(!p.getVisibility().equals("private")){
		  	// Each public placeholder gets its own line, with the delimiter in front of it.
		  	res += delim + p.toExtString();
  		  res += "\n";
  		  lastLF = true;
		  }
		}
		// If every placeholder is private, or the map is empty, the result is the empty string and
		// even the start text is dropped.
		if(!lastLF) res = "";
		return res;
	}
	
	/**
	 * creates in-depth-string of a placeholder content:
	 * 
	 * @return returns string of placeholder values
	 */
	public String toExtString(){
		// The empty check runs before the null check, so a null value throws here and never
		// reaches the "(null)" branch. An empty value prints the name itself in parentheses.
		String res = null;
		if(value.length() == 0) 	res = nameSpace + "." + name + "(" + name + ")";
		else if(value == null) 	res = nameSpace + "." + name + "(null)";
		else			    				res = nameSpace + "." + name + "(" + value    + ")";
		if(mandatory)	res += " " + DescriptorResource.getDescriptorString("Mandatory");
		else			    res += " " + DescriptorResource.getDescriptorString("Optional");
		if(getVisibility().equals("private")) res += " [" + DescriptorResource.getDescriptorString("VisibilityPrivate") + "]";
    if(isNewPh()) res += " <!--NEW-->";
		return res;
	}

	/**
	 * creates in-depth-string of a placeholder content:
	 * 
	 * @return returns string of placeholder values
	 */
	public String toStringMore(){
		String res = nameSpace + "." + name;
    if(alias.length() > 0) res += "{"+alias+"}"; 
			res += "(" + scope + ",";	
			res += mandatory + ",";
		// String concatenation would already print a null pattern as "null", so both branches give
		// the same text.
		if(pattern != null) res += pattern + ",";
		else				res += null    + ",";
		res += initValue    + ",";
		res += value 		+ ",";
		res += initValue	+ ",";
		res += visibility	+ ",";
		res += " isToolPh:" + String.valueOf(toolPh)	+ ",";
    res += " isNew:" + String.valueOf(newPh)	+ ",";
		res += explanation + ",";
		res += valueChangeDescription + ")";
		return res;
	}
	
	/**
	 * 
	 * @return returns the complete name (namespace.name) of the placeholder
	 */
	public String getCompleteName(){
		return nameSpace + "." + name;
	}

	public String getPureName(){
		return name;
	}
	
	/**
	 * construct for access-key for this map
	 */
	public static Object provideKey(String nameSpace, String name)
	{
		// A key has the form "namespace.name", for example "hhh.abc". This matches
		// getCompleteName, so maps keyed with this value line up with equals.
		return nameSpace + "." + name;
	}
	
	/**
	 * constructs key for the PHSet's map access
	 */
	public Object key()
	{
		return Placeholder.provideKey(nameSpace, name);
	}
	
	/**
	 * checks the value assigned to the placeholder
	 * against the pattern.
	 * 
	 * @param aValue  value to be checked
	 * @return		  true, if given value matches the pattern
	 */
	public boolean checkValue(String aValue){
		boolean isOk = true;
		// An empty pattern accepts any value. Pattern.matches must match the whole value, not just
		// part of it.
		if(pattern.length() > 0) {
			try{
				isOk = Pattern.matches(pattern,aValue);
			}catch(Exception e){
				ExceptionUtilities.handleException(e, true);
				isOk = false;
			} 
		}
		return isOk;
	}
	
	/**
	 * checks the value assigned to the placeholder
	 * against the pattern.
	 * 
	 * @return		  true, if given value matches the pattern
	 */
	public boolean checkValue(){
		return checkValue(value);
	}
	
	/**
	 * test function for Placeholder
	 * 
	 * @param args	args[0] - contains the pattern
	 * 			    args[1] - value to be checked againts the pattern
	 * 			    args[3] - initial value
	 */
	public static void main(String[] args) {
		Placeholder p = null;
		
		if(args.length > 1){
			p = new Placeholder("hhh","abc",args[1]);
			p.setScope("server");
			p.setPattern(args[0]);
			// This branch needs at least four arguments, because args[3] is read even though the
			// check only requires more than one.
			p.setInitValue(args[3]);						
			System.out.println("Check: " + p.checkValue());
		}else {
			p = new Placeholder("hhh","abc","e:\\abc\\def\\");
			p.setScope("server");
			// When fewer than two arguments are given, reading args[0] and args[3] throws
			// ArrayIndexOutOfBoundsException.
			p.setPattern(args[0]);		
			p.setInitValue(args[3]);						
			System.out.println("Check: " + p.checkValue());
		}

		System.out.println(p.toStringMore());
	}
	
	/**
	 * checks if given object is a Placeholder and has the same content than
	 * the calling object.
	 * Checks namespace and name and returns true, if
	 * given values are the same as the ones from the calling object.
	 */
	public boolean equals(Object p){
		// Identity depends only on namespace and name, so two placeholders with different values,
		// scopes or patterns still count as equal.
		if(!(p instanceof Placeholder)) return false;
		Placeholder pl = (Placeholder) p;
		String nsWithName = nameSpace + "." + name;
		return nsWithName.equals(pl.getCompleteName());
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean b) {
		mandatory = b;
	}

	public String getScope() {
		return scope;
	}

	/**
	 * @param aScope scope to be set, must be one of the allowed scopes
	 * @return true, if the scope is allowed and assigned to the placeholder
	 */
	public boolean setScope(String aScope) {
		boolean found = false;
		for(int i=0;!found && i<AllowedScopes.length;i++){
			// The comparison is exact and case-sensitive, and aScope must not be null. An unknown
			// scope leaves the current scope unchanged and returns false.
			if(aScope.equals(AllowedScopes[i])) found = true;
		}
		if(found) scope	= aScope;
		return found;
	}

	/**
	 * @return value of the placeholder
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param aValue value of the placeholder
	 */
	public void setValue(String aValue) {
		value = aValue;
	}

  /**
   * check if a value is already set at this placeholder
   */
  public boolean checkValueSet(){
    return value.length()>0;
  }
  
	/**
	 * @return explanation
	 */
	public String getExplanation() {
		return explanation;
	}

	/**
	 * @return pattern
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @param aExplanation sets explanation of placeholder
	 */
	public void setExplanation(String aExplanation) {
		explanation = aExplanation;
	}

	/**
	 * sets the pattern
	 * 
	 * @param aPattern 		pattern
	 */
	public void setPattern(String aPattern) {
		pattern = aPattern;		
	}

	/**
	 * @return namespace of the placeholder
	 */
	public String getNameSpace() {
		return nameSpace;
	}

	/**
	 * sets the namespace string of the placeholder
	 * 
	 * @param aNameSpace	namespace
	 */
	public void setNameSpace(String aNameSpace) {
		nameSpace = aNameSpace;
	}

	public String getVisibility() {
		return visibility;
	}

	/**
	 * @param aVisibility set visibility to the 
	 * value of the args
	 * 
	 * @return true, if visibility string is correct an
	 *         assigned to the placeholder
	 */
	public boolean setVisibility(String aVisibility) {
		boolean found = false;
		for(int i=0;!found && i<AllowedVisibilities.length;i++){
			// The comparison is exact and case-sensitive, and aVisibility must not be null. An
			// unknown visibility leaves the current value unchanged.
			if(aVisibility.equals(AllowedVisibilities[i])) found = true;
		}
		if(found) visibility	= aVisibility;
		return found;
	}

	public String getRetrievalMethod() {
		return retrievalMethod;
	}

	public void setRetrievalMethod(String aString) {
		retrievalMethod = aString;
	}

	/**
	 * gets the alias name for this placeholder.
	 * if none is assigned, this returns an empty string (length = 0).
	 * @return alias name of placeholder
	 */
	public String getAlias() {
		return(alias);
	}

	/**
	 * sets the alias name for this placeholder:
	 * @param anAlias string to be set
	 */
	public void setAlias(String anAlias) {
		alias = anAlias;
	}
	
	/**
   * sorts a provided Map of PhObjects by their
   * name-length in descending order to be 
   * able to extract phs in this correct nesting order.
   * 
   * For this usage within a SortedMap
   * the key information is duplicated in the SortedMap,
   * AND the PHs within the original Map.
   * 
   * The sort-Criterion goes onto a modified OrderKey.
   * 
   * @param phs map of placeholder objects
   * @return sorted map
   */
	public static SortedMap<Object, Placeholder> sortPlaceholdersByLength(TreeMap<Object, Placeholder> phs)
	{
		// not sorted extract, get all phs:
		SortedMap res = new TreeMap();
		
		// every PH is put under his
		// sort-key into a sorted map
		for(Iterator iPhs = phs.values().iterator(); iPhs.hasNext();)
		{
        Placeholder ph = (Placeholder) iPhs.next();
				String s = ph.getPureName();
        
        // A non-empty alias replaces the pure name as the length that is sorted on.
        if(ph.getAlias().length() > 0) s = ph.getAlias();
        
				// Subtracting the length from Long.MAX_VALUE turns ascending key order into
				// descending name length, so "abcdef" (order MAX-6) comes before "abc" (order
				// MAX-3). Longer names are therefore handled before shorter names they may
				// contain.
				res.put(new OrderKey(Long.MAX_VALUE-s.length(),(String)ph.key()),ph);
		}
		return res;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String string) {
		group = string;
	}

	public String getGroup_product() {
		return group_product;
	}

	public void setGroup_product(String string) {
		group_product = string;
	}

	public String getName() {
		return name;
	}

	public void setName(String string) {
		name = string;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String string) {
		action = string;
	}

	/**
	 * get Initial Value of the place holder
	 */
	public String getInitValue() {
		return initValue;
	}

	/**
	 * set Initial value of Place holder
	 * @param string
	 */
	public void setInitValue(String string) {
		initValue = string;
	}

  /**
   * newPh
   * true - ph is marked as new
   */
  public boolean isNewPh()
  {
      return newPh;
  }

	/**
	 * newPh = true  - ph is marked as new
	 * @param b
	 */
	public void setNewPh(boolean b)
	{
	    newPh = b;
	}
	
  /**
   * toolPh
   * true - tool specific placeholder
   */
  public boolean isToolPh()
  {
      return toolPh;
  }

  /**
   * toolPh = true  - tool specific place holder
   * @param b
   */
  public void setToolPh(boolean b)
  {
      toolPh = b;
  }	
	
  /**
   * description which will be added if value is changed by customization task
   */
  public String getValueChangeDescription(){
    return valueChangeDescription;
  }

    /**
     * set valueChangeDescription.
     * This values will be added to location descriptor if value is changed by customization task
     */
    public void setValueChangeDescription(String string) {
        valueChangeDescription = string;
    }

    /**
     * get oldValue at location
     */
    public String getOldValue() {
        return oldValue;
    }

    /**
     * set oldValue at location
     */
    public void setOldValue(String string) {
        oldValue = string;
    }
    

	/**
   * Sets the Initial Value of the place holder
   * @param aPhs -  Set of Place holders to be analyzed
   * @param aPlaceHolders - Set of all available Place Holders
   * @return placeholders whose initial value does not match their pattern
   */
  public static TreeMap<Object, Placeholder> setPhInitialValue(TreeMap<Object, Placeholder> aPhs,TreeMap<Object, Placeholder> aPlaceHolders) {
    TreeMap phsWithInvalidValues = new TreeMap();
    Placeholder ph;
    Placeholder wrPh;
    for(Iterator i = aPhs.values().iterator(); i.hasNext();){
      ph = (Placeholder) i.next();
      TraceWriter.trace("Added place holder :" + ph.getCompleteName());
      // This assumes every key in aPhs is also present in aPlaceHolders. A missing key gives null
      // and throws on the next line.
      wrPh = aPlaceHolders.get(ph.key());
      // Only placeholders that still have an empty value take their init value, so a value that is
      // already set is never overwritten.
      if(wrPh.getValue().length()==0){
        //no value set yet: the init value is used (wrPh is the in memory placeholder)
        if(wrPh.getInitValue().length()>0){
          TraceWriter.trace("Initial Value:" + wrPh.getInitValue() + " set to place holder :" + ph.getCompleteName());
          // The init value is written into the placeholder from aPlaceHolders, not into the one
          // taken from aPhs.
          wrPh.setValue(wrPh.getInitValue());
          // The init value is applied even when it fails the pattern. The caller gets these
          // placeholders back in the returned map, keyed by "namespace.name".
          if (!wrPh.checkValue()) {
            phsWithInvalidValues.put(wrPh.key(), wrPh);
          }
        }
      }
    }
    return phsWithInvalidValues;
  }
	  
  /**
   * Sets the Initial Value of the place holder
   * @param phs -  Set of Place holders to be analyzed
   * @return placeholders whose initial value does not match their pattern
   */
  public static TreeMap<Object, Placeholder> setPhInitialValue(TreeMap<Object, Placeholder> phs) {
    TreeMap phsWithInvalidValues = new TreeMap();
    Placeholder ph;
    for(Iterator i = phs.values().iterator(); i.hasNext();){
      ph = (Placeholder) i.next();
      TraceWriter.trace("Added place holder :" + ph.getCompleteName());
      if(ph.getValue().length()==0){
        //no value set yet: the init value is used
        if(ph.getInitValue().length()>0){
          TraceWriter.trace("Initial Value:" + ph.getInitValue() + " set to place holder :" + ph.getCompleteName());
          // Same rule as the two-map variant, except that here the placeholder is updated in place
          // within phs.
          ph.setValue(ph.getInitValue());
          if (!ph.checkValue()) {
            phsWithInvalidValues.put(ph.key(), ph);
          }
        }
      }
    }
    return phsWithInvalidValues;
  }	

  /**
   * placeholder customization flags
   */   
  public HashMap<String, String> getCustomizationControlSwitches() {
      // The live map is returned, so any change the caller makes to it affects this placeholder.
      return customizationControlSwitches;
  }

  /**
   * placeholder customization flags
   */   
  public void setCustomizationControlSwitches(HashMap<String, String> map) {
      // The given map is stored as-is, without a copy.
      customizationControlSwitches = map;
  }
  
  	
}
