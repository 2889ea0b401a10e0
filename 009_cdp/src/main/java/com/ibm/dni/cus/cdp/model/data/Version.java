/*
 * Parses a dotted version string into a chain of Tree nodes, one node per part, and orders
 * versions part by part. Parts that are whole numbers compare numerically and other parts compare
 * lexically, while a "*" part matches any value at its position. An unparsable input leaves the
 * chain null; isError reports this, and compareTo sorts such a version below any valid one. equals
 * is defined through compareTo.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.Tree;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Version extends ClonableModelObject {

	private static final long serialVersionUID = 616131619116540167L;
	private Tree vt = null;
	private static final String MatchAll = "*";
	private boolean containsMatchAll = false;
	
	/***
	 * 
	 * @param s String
	 */
	public Version(String s)
	{
		// StringTokenizer skips empty tokens, so "1..2" yields the parts 1 and 2. An empty string
		// yields no part and leaves vt null, so isError returns true.
		StringTokenizer st = new StringTokenizer(s, ".");
		
		Tree n = null;
		while (st.hasMoreTokens())
		{
			String v = st.nextToken().trim();
			try
			{
				// check, if the version is a MatchAll (*)
				if (v.equals(MatchAll))
				{
					containsMatchAll = true;
				}				
				if (n == null)
				{
					// The first part becomes the root, and each later part is added as the only
					// child of the previous node, so the version forms a single path.
					n = new Tree(v);
					vt = n;
				}
				else
				{
					Tree nn = new Tree(v);
					n.addChild(nn);
					n = nn;
				}
			}
			catch(Exception e)
			{
				// Any exception while building discards the whole chain instead of keeping a
				// partial version.
				vt = null;
				break;
			}
		}	      
	}
	/***
	 * 
	 * @param vt Tree
	 */
	private Version(Tree vt)
	{
		this.vt = vt;
	}
	/***
	 *  
	 * @return String
	 */
	public String toString()
	{
		return toString1(vt);
		
	}
	
	private String toString1(Tree n)
	{
		String sv = "";
		if (n != null)
		{
			sv += n.getRoot().toString();
			Iterator iter = n.childrenIterator();
			if (iter.hasNext())
			{
				Tree c = (Tree)iter.next();
				sv += "."+toString1(c);
			}
		}
		return sv;
	}
	/***
	 * 
	 * @return boolean
	 */
	public boolean isError()
	{
		return (vt == null);
	}
	/***
	 * 
	 * @return int
	 */
	public int compareTo(Object obj)
	{
		if (!(obj instanceof Version))
		{
			// -5 marks an argument that is not a Version; because it is non-zero, equals returns
			// false for such an argument.
			return -5;
		}
		
		Version v = (Version)obj;
		
		Tree n1 = vt;
		Tree n2 = v.vt;

		if ((n1 == null) && (n2 == null))
		{
			return 0;
		}
		else if ((n1 != null) && (n2 == null))
		{
			return 1;
		}
		else if ((n1 == null) && (n2 != null))
		{
			return -1;
		}
		
		String root1 = (String)n1.getRoot();
		String root2 = (String)n2.getRoot();
		
		// a MatchAll part matches any value
		int result;
		if (root1.equals(MatchAll) || root2.equals(MatchAll))
		{
			result = 0;
		}
		else
		{
			try
			{
				// BigInteger handles parts of any length. For "9" against "10" the numeric result
				// is -1, whereas the lexical fallback would give a positive value.
				result = new BigInteger(root1).compareTo(new BigInteger(root2));
			}
			catch (NumberFormatException e)
			{
				result = root1.compareTo(root2);
			}
		}
		
		if (result == 0)
		{
			Iterator iter1 = n1.childrenIterator();
			Iterator iter2 = n2.childrenIterator();
			
			if ((iter1.hasNext()) && (iter2.hasNext()))
			{
	            Tree n1c = (Tree)iter1.next();
	            Tree n2c = (Tree)iter2.next();

	            return (new Version(n1c).compareTo(new Version(n2c)));
			}
			else if ((iter1.hasNext()) && (!iter2.hasNext()))
			{
				// A longer version with an equal prefix is greater, so "1.2.0" compared with "1.2"
				// returns 1; a "*" matches only its own single part.
				return 1;
			}
			else if ((!iter1.hasNext()) && (iter2.hasNext()))
			{
				return -1;
			}
			
			result = 0;
		}
		else
		{
			if (result < 0)
			{
				result = -1;
			}
			if (result > 0)
			{
				result = 1;
			}
		}
	
		return result;
	}
	/***
	 * 
	 * @param o Object
	 * @return boolean
	 */
    public boolean equals(Object o)
    {
        return compareTo(o) == 0;
    }

	public static void main(String[] args)
	{
		Version fromVersion = new Version("1.1.0.9");
		Version toVersion = new Version("1.1.0.10");

		System.out.println("** " + fromVersion + " ** " + fromVersion.isError());
		System.out.println("** " + toVersion  + " ** " + toVersion.isError());
		
		System.out.println("** " + fromVersion.compareTo(toVersion));
		System.out.println("** " + fromVersion.equals(toVersion));
	
		if (fromVersion.compareTo(toVersion) > 0)
		{
			System.out.println("to version is grater than resource set versions -> error");
		}
		else
		{
			System.out.println("ok");
		}
			
		TreeMap hashMap = new TreeMap();
		hashMap.put(fromVersion.toString(), fromVersion);
		hashMap.put(toVersion.toString(), toVersion);
		
		Version v3 = new Version("1.1.3.395");
		System.out.println("** " + v3.equals(toVersion));
		if (hashMap.containsValue(v3))
		{
			System.out.println("** -> v3 contained.");
		}
		else
		{
			System.out.println("** -> v3 not contained.");
		}
		
	}

	/** 
	 * @return Returns the containsMatchAll.
	 */
	public boolean containsMatchAll()
	{
		return containsMatchAll;
	}
}
