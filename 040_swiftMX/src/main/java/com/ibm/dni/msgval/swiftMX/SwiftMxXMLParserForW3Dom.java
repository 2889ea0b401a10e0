/*
 * Works out which message definition a parsed document belongs to from the namespace declared for
 * its root element's prefix. The namespace has its colons turned into dots to form a definition
 * name, which is passed to the user exits and then loaded from the configured package. The
 * document is accepted only when that definition declares exactly the same namespace. Every
 * failure is logged and rethrown as one ParseException, including a missing declaration, a
 * definition that cannot be loaded and a mismatch.
 */
package com.ibm.dni.msgval.swiftMX;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class SwiftMxXMLParserForW3Dom extends XMLParserForW3CDom {

	private final static String CLS = SwiftMxXMLParserForW3Dom.class.getName();
	private final static Logger l = Logger.getLogger(CLS);
	private String packageName;
	

	public SwiftMxXMLParserForW3Dom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits,
			boolean beautif, String packageName) {

		super(api, userExits, beautif);
		this.packageName = packageName;
		
	}


	public void identifyMessageFromDom() throws LocException {
		W3CDom dom = (W3CDom) api.getDom();
		try {
			// The document's last child is taken as the root element.
			Node rootNode = dom.getDocument().getLastChild();
			String name = rootNode.getNodeName();
			int ix = name.lastIndexOf(':');
			// A prefixed root such as "Doc:Document" looks up "xmlns:Doc", while an unprefixed
			// "Document" looks up the default "xmlns" declaration.
			String qname = ix == -1 ? "xmlns" : "xmlns:" + name.substring(0, ix);
			Node nmspc = rootNode.getAttributes().getNamedItem(qname);
			if (nmspc != null) {
				String s = nmspc.getNodeValue();
				StringBuilder messageDefinitionName = new StringBuilder(s);
				ix = messageDefinitionName.indexOf(":");
				// Every colon becomes a dot, so "urn:a:b" yields the definition name "urn.a.b".
				while (ix != -1) {
					messageDefinitionName.replace(ix, ix + 1, ".");
					ix = messageDefinitionName.indexOf(":");
				}
				String msgdefin = messageDefinitionName.toString();
				userExits.setDefinition(msgdefin);
				Field msgDefinition = (Field) api.getObject(packageName + '/' + msgdefin);
				// The comparison uses the original colon form of the namespace, not the dotted
				// name. A definition that is not a Field, or a null one, fails inside the try and
				// ends in the same ParseException.
				if (s.equals(msgDefinition.getNameSpace())) {
					return;
				}
			}
			// This throw only sends the no-match case into the shared catch below.
			throw new Exception("");
		} catch (Exception e) {
			l.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}
	}

}
