// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The deployment descriptor of a BAR (META-INF/broker.xml):
 * <pre>
 * &lt;Broker&gt;
 *   &lt;CompiledMessageFlow name="DNI_Order_0003"&gt;
 *     &lt;ConfigurableProperty uri="DNI_Order_0003#InQueue.queueName" override="DNIvQPFX.IN"/&gt;
 *   &lt;/CompiledMessageFlow&gt;
 * &lt;/Broker&gt;
 * </pre>
 * A property is identified by its uri; it is overridden when it has an override attribute.
 */
public class DeploymentDescriptor {
    private final Document doc;

    DeploymentDescriptor(InputStream in, String barName) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            if (in == null) {
                doc = f.newDocumentBuilder().newDocument();
                doc.appendChild(doc.createElement("Broker"));
            } else {
                doc = f.newDocumentBuilder().parse(in);
            }
        } catch (Exception e) {
            throw new IOException("bad deployment descriptor in " + barName + ": " + e.getMessage(), e);
        }
    }

    private Element property(String id) {
        NodeList nl = doc.getElementsByTagName("ConfigurableProperty");
        for (int i = 0; i < nl.getLength(); i++) {
            if (((Element) nl.item(i)).getAttribute("uri").equals(id)) {
                return (Element) nl.item(i);
            }
        }
        return null;
    }

    public Enumeration<String> getOverriddenPropertyIdentifiers() {
        List<String> ids = new ArrayList<String>();
        NodeList nl = doc.getElementsByTagName("ConfigurableProperty");
        for (int i = 0; i < nl.getLength(); i++) {
            if (((Element) nl.item(i)).hasAttribute("override")) {
                ids.add(((Element) nl.item(i)).getAttribute("uri"));
            }
        }
        return Collections.enumeration(ids);
    }

    /** The override of the property, or null if it is not overridden. */
    public String getOverride(String id) {
        Element p = property(id);
        return p == null || !p.hasAttribute("override") ? null : p.getAttribute("override");
    }

    /** Sets the override; a new property goes to the flow named before its '#'. */
    public void setOverride(String id, String value) {
        Element p = property(id);
        if (p == null) {
            p = doc.createElement("ConfigurableProperty");
            p.setAttribute("uri", id);
            Element parent = doc.getDocumentElement();
            NodeList flows = doc.getElementsByTagName("CompiledMessageFlow");
            for (int i = 0; i < flows.getLength(); i++) {
                if (id.startsWith(((Element) flows.item(i)).getAttribute("name") + "#")) {
                    parent = (Element) flows.item(i);
                }
            }
            parent.appendChild(p);
        }
        p.setAttribute("override", value);
    }

    void write(OutputStream out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            throw new IOException("cannot write deployment descriptor: " + e.getMessage(), e);
        }
    }
}
