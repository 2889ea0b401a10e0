/*
 * Resolves XML namespace prefixes from one map of prefix to URI that callers can change at any
 * time through updateMapping. Lookups go both ways: prefix to URI, and URI to one prefix or to all
 * of its prefixes. The xml and xmlns URIs always resolve to their standard prefixes in
 * getPrefixes, even when the map does not hold them.
 */
package com.ibm.dnq.maxhf.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Namespace context capable to remember namespace bindings set out against
 * <code>updateMapping()</code>.
 *
 */
public class NamespaceContextImpl implements NamespaceContext {
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Only one URI is stored per prefix, but several prefixes can share a URI; the empty-string key
   * holds the default namespace.
   */
  protected Map<String,String> pfx_to_uri = new HashMap<String,String>(); // prefix -> namespace


  /**
   * Class constructor.
   * @param prefill  if <code>true</code>, prefill bindings for well-known
   *                 prefixes: <code>xml</code> and <code>xmlns</code>
   */
  public NamespaceContextImpl(final boolean prefill) {
    // Without prefill, the xml and xmlns prefixes resolve to "" until the caller binds them.
    if (prefill) {
      prefillContext();
    }
  }


  /**
   * Prefill bindings for well-known prefixes: <code>xml</code> and
   * <code>xmlns</code>
   */
  protected void prefillContext() {
    pfx_to_uri.put(XMLConstants.XML_NS_PREFIX,
                   XMLConstants.XML_NS_URI);
    pfx_to_uri.put(XMLConstants.XMLNS_ATTRIBUTE,
                   XMLConstants.XMLNS_ATTRIBUTE_NS_URI);
    return;
  }


/* ----- interface implementation -------------------------------------- */

  public String getNamespaceURI(final String pfx) {
    if (pfx == null) {
      throw new IllegalArgumentException("null");
    }
    String result = pfx_to_uri.get(pfx);
    // An unbound prefix gives "" rather than null, so callers never have to handle a null URI.
    if (result == null) {
      result = "";
    }
    return result;
  }

  public String getPrefix(final String uri) {
    if (uri == null) {
      throw new IllegalArgumentException("null");
    }
    // The default namespace is checked first, so "" wins over any other prefix bound to the same
    // URI.
    String mapped = pfx_to_uri.get("");  // default namespace
    if (uri.equals(mapped)) {
      return "";
    }
    String result = null;
    // HashMap order is not defined, so when several prefixes share the URI, which one is returned
    // is arbitrary; null means the URI is not bound.
    for(final String pfx : pfx_to_uri.keySet()) {
      mapped = pfx_to_uri.get(pfx);
      if (uri.equals(mapped)) {
        result = pfx;
        break;
      }
    }
    return result;
  }

  public Iterator<String> getPrefixes(final String uri) {
    if (uri == null) {
      throw new IllegalArgumentException("null");
    }
    List<String> matches = null;
    // These two URIs get a fixed answer without looking in the map.
    if (XMLConstants.XML_NS_URI.equals(uri)) {
      matches = Collections.singletonList(XMLConstants.XML_NS_PREFIX);
    } else
    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(uri)) {
      matches = Collections.singletonList(XMLConstants.XMLNS_ATTRIBUTE);
    }
    if (matches == null) {
      matches = new ArrayList<String>();
      for(final String pfx : pfx_to_uri.keySet()) {
        final String mapped = pfx_to_uri.get(pfx);
        // The default prefix is left out. After binding both "a" and "" to urn:x, this yields only
        // "a", while getPrefix("urn:x") returns "".
        if (uri.equals(mapped) && !"".equals(pfx)) {
          matches.add(pfx);
        }
      }
    }
    return Collections.unmodifiableList(matches).iterator();
  }

  /**
   * A null URI removes the binding for the prefix; any other value replaces the earlier binding
   * for it.
   */
  public void updateMapping(final String pfx,
                            final String uri) {
    if (uri == null) {
      pfx_to_uri.remove(pfx);
    } else {
      pfx_to_uri.put(pfx, uri);
    }
    return;
  }

  public String toString() {
    final StringBuilder sb = new StringBuilder(1011);
    sb.append(getClass().getName()).append('#').append(pfx_to_uri);
    return sb.toString();
  }
}
