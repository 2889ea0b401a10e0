package com.ibm.dnq.util.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom page properties, with getter and setter methods.
 * The purpose is to eliminate the need for adding Javascript and CSS
 * <pre>&lt;script&gt;</pre> and <pre>&lt;style&gt;</pre> elements to pages.
 */
public class CustomPageProperties
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 public static final String LOOKUP_KEY = "pageprops";

 private String dynamic_title;

 /**
  * List of PageLink objects.
  */
 private List<PageLink> page_links;

 /**
  * Body event handler map, key is event name, value is handler.
  */
 private Map<String, String> body_event_handlers;

 /**
  * Create an initially empty set of custom page data.
  */
 public CustomPageProperties() { }

 /**
  * Create a copy of the specified properties.
  * @param pp the properties to copy, may be {@code null} to create an
  *    empty properties instance which may then be populated
  */
 public CustomPageProperties(CustomPageProperties pp)
 {
  this();
  // A null source leaves every field unset, the same as the no-argument constructor.
  if (pp == null) return;

  // override title
  setTitle(pp.getTitle());

  // shallow copy list (elements are safe to share)
  List<PageLink> pll = pp.getPageLinks();
  if (pll != null && !pll.isEmpty()) {
   // Five slots of spare room allow for links added later without growing the list.
   List<PageLink> links = new ArrayList<PageLink>(pll.size() + 5);
   links.addAll(pll);
   setPageLinks(links);
  }

  // and now the event handlers
  Map<String, String> handlers = pp.getBodyHandlers();
  // getBodyHandlers never returns null, so no null check is needed; an empty source leaves the
  // field null.
  if (!handlers.isEmpty()) {
   body_event_handlers = new LinkedHashMap<String, String>(handlers);
  }
 }

 /** Get the page title, or null if none is specified. */
 public String getTitle() { return dynamic_title; }

 /**
  * Set the page title; the result of getTitle refers to this string
  * reference exactly afterwards, i.e. it does not make a copy.
  * @param title the page title to use, or null if none is needed
  */
 public void setTitle(String title) { dynamic_title = title; }

 /**
  * Get the page links, or null if no page links are defined.
  * The result of this method refers to the current list exactly, i.e. the
  * list is not cloned.
  * @return the page links as a list of PageLink objects
  */
 public List<PageLink> getPageLinks() { return page_links; }

 /**
  * Set the page links, overriding any page link list that may already be in
  * place.
  * @param links the page links as a list of PageLink objects
  */
 public void setPageLinks(List<PageLink> links) { page_links = links; }

 /**
  * Add a page link object to the list of currently defined page links, if
  * any.  If no page links have been set previously, then a corresponding
  * list object will be created first.
  * @param link the PageLink object to be added at the end of the page links
  *    list (if any)
  */
 public void addPageLink(PageLink link)
 {
  if (link == null) return;
  // Created on demand; getPageLinks keeps returning null until the first link is added.
  if (page_links == null) page_links = new ArrayList<PageLink>();
  page_links.add(link);
 }

 /**
  * Add one or more style sheet links by converting the specified HREF links
  * into PageLink objects via PageLinkImpl.linkStylesheet(String).
  * @param hrefs the HREF strings to use for the individual style sheets,
  *    may be null or empty to do nothing
  */
 public void addStylesheets(String[] hrefs)
 {
  if (hrefs == null || hrefs.length < 1) return;

  // each link creates one entry
  if (page_links == null)
   page_links = new ArrayList<PageLink>(hrefs.length + 5);
  for (String href : hrefs) {
   // Null hrefs are skipped instead of making links with a null href.
   if (href == null) continue;
   page_links.add(PageLinkImpl.linkStylesheet(href));
  }
 }

 /**
  * Get the body handler map, or an empty map if none has been defined.
  * @return the body event handler map, or an empty map if undefined
  */
 public Map<String, String> getBodyHandlers()
 {
  Map<String, String> result = body_event_handlers;
  // The empty map is immutable, so callers must not add entries to the result; use setBodyHandler
  // instead.
  if (result == null) result = Collections.emptyMap();
  return result;
 }

 /**
  * Set a specific body event handler.
  * @param event the name of the event, eg "onload"
  * @param handler the function name to be invoked
  */
 public void setBodyHandler(String event, String handler)
 {
  if (body_event_handlers == null) {
   // A LinkedHashMap keeps handlers in insertion order; setting the same event again replaces its
   // handler and keeps its position.
   body_event_handlers = new LinkedHashMap<String, String>();
  }
  body_event_handlers.put(event, handler);
 }
}
