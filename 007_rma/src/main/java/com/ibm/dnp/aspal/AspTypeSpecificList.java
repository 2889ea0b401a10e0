/*
 * Wraps a list of type patterns and hands back the same list it was given.
 */
package com.ibm.dnp.aspal;

import java.util.List;

/**
 * A list of type patterns.
 */
public class AspTypeSpecificList {

	private final List<AspTypePattern> items;

	public AspTypeSpecificList(List<AspTypePattern> items) {
		this.items = items;
	}

	public List<AspTypePattern> getItems() {
		return items;
	}
}
