/*
 * Appends elements to a DOM tree through chained calls: element adds a child under the current
 * node and remembers it, text fills it, right descends into it, left climbs back to the parent,
 * and optional or mandatory toggle whether these calls do anything.
 */
package com.ibm.dnq.comibmdniheader.impl.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DomBuilder {

	private final Document doc;
	private Node root;
	private Node last;
	private boolean ignore = false;

	public DomBuilder(Document doc, Node root) {
		this.doc = doc;
		this.root = root;
	}

	public DomBuilder element(String name) {
		if (!ignore) {
			last = doc.createElement(name);
			root.appendChild(last);
		}
		return this;
	}

	public DomBuilder text(String text) {
		if (!ignore) {
			last.setTextContent(text);
		}
		return this;
	}

	public DomBuilder right() {
		if (!ignore) {
			root = last;
		}
		return this;
	}

	public DomBuilder left() {
		if (!ignore) {
			root = (Element)root.getParentNode();
		}
		return this;
	}

	/**
	 * Turns building off only when every argument is null; optional(null, "x") keeps it on, and
	 * optional() with no arguments turns it off until mandatory() is called.
	 */
	public DomBuilder optional(Object... objs) {
		ignore = true;
		for (Object obj : objs) {
			if (obj != null) {
				ignore = false;
			}
		}
		return this;
	}

	public DomBuilder mandatory() {
		ignore = false;
		return this;
	}
}
