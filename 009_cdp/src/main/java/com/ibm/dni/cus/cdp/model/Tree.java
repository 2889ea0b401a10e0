/*
 * Builds an ordered tree whose nodes each carry an arbitrary root object plus child subtrees, and
 * renders it as text. Children sit in a TreeMap keyed by a per-node counter, so iteration and
 * oneChild follow the order of addChild calls. toString recurses through toString1, choosing a
 * label by the root's type.
 */
package com.ibm.dni.cus.cdp.model;

import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;

import java.util.Iterator;
import java.util.TreeMap;

public class Tree extends ClonableModelObject {

	private static final long serialVersionUID = -4000241166259772100L;
	/**
	 * Counter behind child keys; the first child gets 1 and the value only grows, so no two
	 * children of a node share a key.
	 */
	private int key = 0;
	private Object root = null;
	private TreeMap<Integer,Tree> children = new TreeMap<Integer,Tree>();

	public Tree(Object root) {
		this.root = root;
	}
	
	public int numberOfChildren() { return children.size(); }

	public Iterator<Tree> childrenIterator()
	{
		return children.values().iterator();
	}
	
	public Object getRoot() { return root; }

	/**
	 * Keys are the counter's numbers, so iteration follows insertion order.
	 */
	public void addChild(Tree child) {
		key++;
		children.put(key, child);
	}

	/**
	 * Returns the child with the smallest key, which is the first one added; null when there are
	 * no children.
	 */
	public Tree oneChild() {
		Tree tree = null;

		if (numberOfChildren()>0) {
			Object key = children.firstKey();
			tree = children.get(key);
			
		}
		
		return tree;
	}
	
	public static void main(String[] args) 
	{				
	}
	
	/**
	 * Emits the root label, then the children's renderings in brackets separated by commas; a root
	 * A with leaf children B and C gives A[B[],C[]], and a null tree gives an empty string.
	 */
	private String toString1(Tree tree) {
		String s = ""; 
		
		if (tree!=null) {
			Object r = tree.getRoot();
			if (r instanceof ResourceFile) {
				ResourceFile resourceFile = (ResourceFile)r;
				s+=resourceFile.getFromVersions().toString()+resourceFile.getToVersion();
			}
			else if (r instanceof SVB) {
				SVB svb = (SVB)r;
				s+=svb.getCompleteName()+"("+svb.getDependencyOrder()+","+svb.getPrerequisiteOrder()+")";
			}
			else if (r instanceof ResourceSet) {
				ResourceSet rs = (ResourceSet)r;
				s+=rs.getName()+"("+rs.getDependencyOrder()+","+rs.getPrerequisiteOrder()+")";
			}
			else {
				s+=r.toString();
			}
			Iterator<Tree> i = tree.childrenIterator();
			s+= "[";
			while (i.hasNext()) 
			{
				Tree c = i.next();
				s+=toString1(c);
				if (i.hasNext()) s+=",";
				
			}	
			s+= "]";
		}
		
		return s;
	}
	
	public String toString()
	{
		String s = toString1(this);
		return s;
	}


}
