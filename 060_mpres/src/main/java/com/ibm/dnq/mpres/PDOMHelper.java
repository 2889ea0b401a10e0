package com.ibm.dnq.mpres;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
* Helper class for operations on PDOM (Presentation-side DOM).
* This class can neither be instantiated nor subclassed;
* it provides static methods only.
*/
public final class PDOMHelper
{
    /** This constant is a copyright statement. */
    private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** Class name (fully qualified), for the internal logger. */
    private static final String CLS = PDOMHelper.class.getName();

    /** Logger for the messenger. */
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** Method name for method 'getAttrAsInt'. */
    private static final String METHOD_GET_ATTR_AS_INT = "getAttrAsInt";

    /** Method name for method 'getChildByName'. */
    private static final String METHOD_GET_CHILD_BY_NAME = "getChildByName";

    /** This class cannot be instantiated. */
    private PDOMHelper()
    {
    }

    /**
    * Return integer attribute value (or default).
    *
    * @param elem the element.
    * @param name the attribute name.
    * @param def integer default value.
    * @return the integer attribute value.
    */
    public static final int getAttrAsInt(final Element elem, final String name, final int def)
    {
        // The default is kept whenever the attribute is absent, empty or not a valid int, so
        // callers never see an exception for bad content.
        int value = def;
        final String avas = elem.getAttribute(name);

        // The standard DOM getAttribute returns an empty string for an absent attribute; the null
        // test only guards other DOM implementations.
        if (avas != null && avas.length() > 0)
        {
            try
            {
                // Only plain decimal text parses: "12" gives 12, while "12 " or "0x0C" falls back
                // to the default.
                value = Integer.parseInt(avas);
            }
            catch (final Exception x)
            {
                // A malformed value is logged at FINE only, so it stays silent at default log
                // levels.
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.logp(
                        Level.FINE, CLS, METHOD_GET_ATTR_AS_INT,
                        "attribute '"
                        + name
                        + "' of element '"
                        + elem.getNodeName()
                        + "' has non-int value: '"
                        + avas
                        + "'");
            }
        }

        return value;
    }

    /**
    * Concatenate all text children of an element
    * (ignore all non-text children).
    *
    * @param elem the element.
    * @param glue string to insert between text bodies.
    * @return the text body.
    * @throws DOMException there are DOM problems.
    */
    public static final String getTextChildren(final Element elem, final String glue)
        throws DOMException
    {
        if (elem == null)
            return "";

        // Only direct text children are read; text nested inside child elements is not included.
        final StringBuilder sb = new StringBuilder(100);
        boolean first = true;
        Node n = elem.getFirstChild();

        while (n != null)
        {
            if (n.getNodeType() == Node.TEXT_NODE)
            {
                // The glue goes between text nodes and never before the first, so "a","b" with
                // glue "," gives "a,b".
                if (first)
                    first = false;
                else if (glue != null)
                    sb.append(glue);

                final Text t = (Text)n;

                // Empty text nodes still count for glue placement, so consecutive separators can
                // appear.
                if (t.getLength() > 0)
                    sb.append(t.getData());
            }
            n = n.getNextSibling();
        }

        return sb.toString();
    }

    /**
    * Return child element by name
    * (simple extension to standard DOM);
    *
    * @param parent the (parent) node on which to try.
    * @param name the name to look for.
    * @param index index (0..n).
    * @return the child element by that name or null if not found.
    * @throws DOMException there are DOM problems.
    */
    public static final Element getChildByName(final Node parent, final String name, final int index)
        throws DOMException
    {
        // A null parent or name, or a negative index, yields null rather than an exception.
        if (parent == null || name == null || index < 0)
            return null;

        Element result = null;

        Node n = parent.getFirstChild();
        int found = 0;

        // The loop stops at the first match beyond the index, so siblings after it are never
        // visited.
        while (n != null && result == null)
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
            {
                found++;

                // The index is zero-based: index 0 is returned when found reaches 1, index 2 when
                // found reaches 3.
                if (found > index)
                {
                    result = (Element)n;
                }
            }

            n = n.getNextSibling();
        }

        return result;
    }

    /**
    * Returns simple array of node objects for a node list object
    * (for easy iteration/manipulation).
    *
    * @param nl the node list.
    * @return extracted array of nodes.
    */
    public static final Node[] toNodeArray(final NodeList nl)
    {
        // A null list maps to a null array, not an empty one, so callers must check for null.
        if (nl == null)
            return null;

        // The array is a snapshot, so removing nodes while iterating over it does not shift
        // positions the way a live NodeList would.
        final Node[] na = new Node[nl.getLength()];

        for (int i = 0; i < na.length; i++)
            na[i] = nl.item(i);

        return na;
    }

    /**
    * Traces a PDOM document to a string buffer.
    * This method can be called in debug situations.
    *
    * @param doc the document to trace.
    * @return traced representation of document tree.
    */
    public static final String traceDocument(final Document doc)
    {
        if (doc == null)
            return "Document is null";

        // The large initial capacity avoids repeated growth when tracing whole documents.
        final StringBuilder sb = new StringBuilder(50000);

        try
        {
            // No PDOM context is passed, so attribute values are printed without literal or
            // reference resolution.
            final TraceHelper th = new TraceHelper(null, sb);
            th.trace(doc, 0);
        }
        catch (final IOException iox)
        {
            // A StringBuilder's append never throws IOException, so this branch only satisfies the
            // checked signature.
            sb.append(iox); // cannot occur
        }

        return sb.toString();
    }

    /**
    * Traces a PDOM document to a string buffer.
    * This method can be called in debug situations.
    * This variant traces the document of the PDOM.
    *
    * @param pdom the PDOM who's document to trace.
    * @return traced representation of document tree.
    */
    public static final String traceDocument(final PresentationDOM pdom)
    {
        if (pdom == null)
            return "PresentationDOM is null";

        final StringBuilder sb = new StringBuilder(50000);

        try
        {
            traceDocument(pdom, sb);
        }
        catch (final IOException iox)
        {
            sb.append(iox); // cannot occur
        }

        return sb.toString();
    }

    /**
    * Traces a PDOM document to the specified output.
    * This method can be called in debug situations.
    * This variant traces the document of the PDOM.
    *
    * @param pdom the PDOM who's document to trace.
    * @param target target to write text to.
    * @throws IOException there are problems on the output.
    */
    public static final void traceDocument(final PresentationDOM pdom, final Appendable target)
        throws IOException
    {
        if (pdom == null)
        {
            target.append("PresentationDOM is null");
            return;
        }

        final TraceHelper th = new TraceHelper(pdom, target);
        // Starting at the document node gives it depth 0 and the root element depth 1.
        th.trace(pdom.getDocument(), 0);
    }

    /**
    * Helper class to trace content of a PDOM.
    *
    * A private class to separate the functionality
    * outside static calls might have for other purposes.
    */
    private static final class TraceHelper
    {
        /** This constant is a copyright statement. */
        private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
            + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

        /** Presentation DOM working on (can be null). */
        private final PresentationDOM presentation_dom;

        /** MDC for the presentation DOM (can be null). */
        private final PresentationMDC presentation_mdc;

        /** Target to receive text while tracing. */
        private final Appendable trace_output;

        /**
        * Constructor with Presentation DOM context.
        *
        * @param pdom Presentation DOM (can be null).
        * @param target target to write traced text to.
        * @throws IOException there are problems on the output.
        */
        private TraceHelper(final PresentationDOM pdom, final Appendable target) throws IOException
        {
            presentation_dom = pdom;
            presentation_mdc = (pdom != null) ? pdom.getMetadata() : null;
            trace_output = target;

            // The header line is written on construction, so every trace begins with the PDOM
            // identity, printing "null" when there is no PDOM.
            trace_output.append("PresentationDOM: ").append(String.valueOf(pdom)).append('\n');
        }

        /**
        * Recursive trace method.
        *
        * @param node node to process.
        * @param depth recursion depth.
        * @throws IOException there are problems on the output.
        */
        private final void trace(final Node node, final int depth) throws IOException
        {
            // Every line starts with its depth so the nesting can be read without indentation.
            trace_output.append(String.valueOf(depth)).append(": ");

            if (node == null)
            {
                trace_output.append("<null>\n");
                return;
            }

            if (node.getNodeType() == Node.TEXT_NODE)
                trace_output.append("(tx) ").append(((Text)node).getData()).append('\n');
            else
                trace_output.append(node.getNodeName()).append('\n');

            final NamedNodeMap nnm = node.getAttributes();

            for (int i = 0; nnm != null && i < nnm.getLength(); i++)
            {
                final Attr attr = (Attr)nnm.item(i);

                trace_output.append('\t').append(attr.getName()).append("\t=").append(attr.getValue());

                String moreinfo = null;

                if (presentation_dom != null)
                {
                    final String key = attr.getValue();

                    // Only values starting with "_$" are looked up as literals; every other value
                    // skips the resolver.
                    if (key.startsWith("_$"))
                        moreinfo = presentation_dom.getLiteralResolver().getLiteral(key, null);
                }

                // When no literal is found, the value is tried as a generated ID and mapped back
                // to its reference.
                if (presentation_mdc != null && moreinfo == null)
                    moreinfo = presentation_mdc.toRef(attr.getValue());

                if (moreinfo != null)
                    trace_output.append(" = ").append(moreinfo);

                trace_output.append('\n');
            }

            if (node.hasChildNodes())
            {
                Node child = node.getFirstChild();

                while (child != null)
                {
                    // Recursion depth follows the document depth, so very deep trees can exhaust
                    // the stack.
                    trace(child, depth + 1);
                    child = child.getNextSibling();
                }
            }
        }
    }
}
