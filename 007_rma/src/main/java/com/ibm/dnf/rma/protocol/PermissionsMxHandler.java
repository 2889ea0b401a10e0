/*
 * Gathers every non-blank text piece during a SAX parse and notes whether any Incl or Excl element
 * started. isValid then requires exactly one of the two kinds and no entry that is a prefix of
 * another. reset clears all state so the handler can be reused.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractSaxHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Handler for mx permissions
 **/
public class PermissionsMxHandler extends XMLAnyHandler implements LexicalHandler {
	private boolean include = false;
	private boolean exclude = false;
	private List<String> permissions = new ArrayList<String>();

	public PermissionsMxHandler(AbstractSaxHandler parentHandler) {
		super(parentHandler);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
		String qName, Attributes attrs) throws SAXException {

		super.startElement(namespaceURI, localName, qName, attrs);
		if ("Incl".equals(localName)) {
			include = true;
		} else if ("Excl".equals(localName)) {
			exclude = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException {
		super.characters(ch, start, length);

		// Text from every element is collected, not only from Incl and Excl, and is trimmed first.
		String permission = new String(ch, start, length).trim();
		if (permission.length() != 0) {
			permissions.add(permission);
		}
	}

	@Override
	public void reset() {
		super.reset();

		include = false;
		exclude = false;
		permissions.clear();
	}

	public boolean isValid() {
		boolean valid = true;

		// Neither kind present, or both, makes the set invalid.
		if (include == exclude) {
			valid = false;
		} else {
			for (String i: permissions) {
				for (String j: permissions) {
					// References are compared, so equal strings from separate pieces still meet
					// and invalidate each other. "ab" with "abc" also fails, because one starts
					// with the other.
					if (i != j) {
						if (j.length() < i.length()) {
							if (i.startsWith(j)) {
								valid = false;
							}
						} else {
							if (j.startsWith(i)) {
								valid = false;
							}
						}
					}
				}
			}
		}
		return valid;
	}
}
