/*
 * Builds a map during a SAX parse from each element whose local name starts with "Cat" to the
 * Permission objects read from its Incl and Excl children. Each Permission is typed by its element
 * and takes the trimmed text as its request type. isValid then checks the collected categories,
 * and reset clears them and the validity flag so the handler can be reused for another parse.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractSaxHandler;
import com.ibm.dnf.rma.common.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Handler for fin permissions
 **/
public class PermissionsFinHandler extends XMLAnyHandler implements LexicalHandler {
	private Map<String, List<Permission>> categories;
	private List<Permission> permissions;
	private Permission permission;
	/**
	 * Set false when a category name repeats during parsing, and by isValid; only reset sets it
	 * back.
	 */
	private boolean valid = true;

	public PermissionsFinHandler(AbstractSaxHandler parentHandler) {
		super(parentHandler);

		categories = new HashMap<String, List<Permission>>();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
		String qName, Attributes attrs) throws SAXException {

		super.startElement(namespaceURI, localName, qName, attrs);

		// Each category start replaces the current list, so Incl and Excl elements are expected
		// only inside a category.
		if (localName.startsWith("Cat")) {
			permissions = new ArrayList<Permission>();
		} else if ("Incl".equals(localName)) {
			permission = new Permission();
			permission.setType(Permission.Type.INCLUDE);
		} else if ("Excl".equals(localName)) {
			permission = new Permission();
			permission.setType(Permission.Type.EXCLUDE);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException {

		super.endElement(namespaceURI, localName, qName);

		// a category that occurs twice makes the permissions invalid
		if (localName.startsWith("Cat")) {
			// put returns the earlier list for a repeated name, which marks the result invalid;
			// the later list replaces the earlier one.
			if (categories.put(localName, permissions) != null) {
				valid = false;
			}
			permissions = null;
		} else if ("Incl".equals(localName) || "Excl".equals(localName)) {
			permissions.add(permission);
			permission = null;
		}
	}

	// element text is the request type of the current permission
	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException {
		super.characters(ch, start, length);

		// Text counts only between an Incl or Excl start and end, and each call replaces the
		// request type rather than appending to it.
		if (permission != null) {
			String permRequestType = new String(ch, start, length);
			permission.setRequestType(permRequestType.trim());
		}
	}

	@Override
	public void reset() {
		super.reset();

		for (List<Permission> permissions : categories.values()) {
			permissions.clear();
		}
		categories.clear();
		valid = true;
	}

	public boolean isValid() {
		// Both loops stop once valid is false, including when a duplicate category has already
		// cleared it.
		for (Iterator<String> i = categories.keySet().iterator(); i.hasNext() && valid;) {
			String category = i.next();
			List<Permission> permissions = categories.get(category);
			for (Iterator<Permission> j = permissions.iterator(); j.hasNext() && valid;) {
				Permission permission = j.next();
				// A request type must be "All" in any case, or start with the category name after
				// its first three characters. In "Cat1", type "103" passes and "203" fails.
				if (permission.getRequestType().equalsIgnoreCase("All") ||
					permission.getRequestType().startsWith(category.substring(3))) {
					for (Permission peerPermission : permissions) {
						if (permission != peerPermission) {
							// Within a category, any other permission makes this one invalid if
							// the types differ, the request types are equal, or either is "All".
							// So "All" must stand alone, and Incl and Excl never mix.
							if (permission.getType() != peerPermission.getType() ||
								permission.getRequestType().equals(peerPermission.getRequestType()) ||
								permission.getRequestType().equalsIgnoreCase("All") ||
								peerPermission.getRequestType().equalsIgnoreCase("All")) {
								valid = false;
							}
						}
					}
				} else {
					valid = false;
				}
			}
		}
		return valid;
	}
}
