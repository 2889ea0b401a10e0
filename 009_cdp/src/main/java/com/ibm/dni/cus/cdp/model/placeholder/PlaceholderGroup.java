package com.ibm.dni.cus.cdp.model.placeholder;

/**
 * A named group of placeholders in a namespace, with a rule kept as an opaque string.
 */
public class PlaceholderGroup
{

	static final String copyright =
		"\n"
			+ "* Example Corp Confidential\n"
			+ "*\n"
			+ "* OCO Source Materials\n"
			+ "*\n"
			+ "* 5655-FIN\n"
			+ "* 5724-D96\n"
			+ "*\n"
			+ "* (C) Copyright Example Corp. 2002, 2009\n"
			+ "*\n"
			+ "* The source code for this program is not published or\n"
			+ "* otherwise divested of its trade secrets, irrespective of\n"
			+ "* what has been deposited with the U.S. Copyright Office.\n";

	private String nameSpace;
	private String name;
	private String rule;

	public PlaceholderGroup(String nameSpace, String name, String rule)
	{
		super();
		this.nameSpace = nameSpace;
		this.name = name;
		this.rule = rule;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the rule.
	 * @return String
	 */
	public String getRule()
	{
		return rule;
	}

	/**
	 * Sets the rule.
	 * @param rule The rule to set
	 */
	public void setRule(String rule)
	{
		this.rule = rule;
	}

	/**
	 * @return String
	 */
	public String getCompleteName()
	{
		return nameSpace + "." + name;
	}

	/**
	 * Same "nameSpace.name" key format as Placeholder.provideKey, so groups and placeholders can
	 * collide in a shared map.
	 */
	public static Object provideKey(String nameSpace, String groupName)
	{
		return nameSpace + "." + groupName;
	}

	public Object key()
	{
		return PlaceholderGroup.provideKey(nameSpace, name);
	}

	public String toString()
	{
		return nameSpace + "." + name + " (" + rule + ")";
	}

}
