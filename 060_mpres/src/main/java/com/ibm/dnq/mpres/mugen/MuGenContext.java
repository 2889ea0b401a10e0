/*
 * Tells a traversal whether to descend into a node's children and which child nodes to visit; each
 * visit method of MuGenVisitor returns one of these. Impl answers from a single flag, and the
 * shared VISIT_CHILDREN and SKIP_CHILDREN instances cover both settings.
 */
package com.ibm.dnq.mpres.mugen;

import com.ibm.dnq.mpres.PDOMHelper;

import org.w3c.dom.Node;

	public interface MuGenContext {
		static final String COPYRIGHT =
			"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
			"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
			"All Rights Reserved. US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted " +
			"by GSA ADP Schedule Contract with Sample Vendor Ltd.";
		static final MuGenContext VISIT_CHILDREN = new Impl( true);
		static final MuGenContext SKIP_CHILDREN = new Impl( false);
		boolean hasChildren();
		Node[] getChildren( Node parent);
		class Impl implements MuGenContext {
			private static final String COPYRIGHT =
				"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
				"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
				"All Rights Reserved. US Government " +
				"Users Restricted Rights - Use, duplication or disclosure restricted " +
				"by GSA ADP Schedule Contract with Sample Vendor Ltd.";
			protected boolean has_children;
			public Impl(boolean children) {
				has_children = children;
			}
			public boolean hasChildren() {
				return has_children;
			}
			/**
			 * When has_children is false this returns null rather than an empty array, so callers
			 * must check for null.
			 */
			public Node[] getChildren( Node parent) {
				return (has_children ? PDOMHelper.toNodeArray( parent.getChildNodes()) : null);
			}
		}
	}
