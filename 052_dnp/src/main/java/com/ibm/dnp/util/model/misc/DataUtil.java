/*
 * Null-safe String equality: two nulls are equal, and a null never equals a non-null.
 */
package com.ibm.dnp.util.model.misc;

public final class DataUtil
{
	private DataUtil()
	{
		// intentionally empty
	}

	public static final boolean same(String s1, String s2)
	{
		return ((s1 == s2) || (s1 != null && s1.equals(s2)));
	}

}
