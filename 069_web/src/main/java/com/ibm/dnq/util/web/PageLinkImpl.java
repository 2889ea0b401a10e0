package com.ibm.dnq.util.web;

/**
 * Implementation of the PageLink interface holding the link attributes.
 * For certain well known relation/media combinations, use one of the
 * relation-specific static creator methods to create a corresponding
 * PageLinkImpl instance for that type of link.
 */
public class PageLinkImpl implements PageLink
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /** Link HREF, may be a relative URL or a plain filename. */
 protected String link_href;

 /** Link relation, may be null, but we usually don't want that. */
 protected String link_rel;

 /** Link content type, may be null. */
 protected String link_type;

 /** Link display/output media, may be null. */
 protected String link_media;

 /** Protected constructor; use the static creator methods. */
 protected PageLinkImpl(String href, String rel, String typ, String media)
 {
  // Values are stored unchanged, with no null or format checks.
  link_href = href;
  link_rel = rel;
  link_type = typ;
  link_media = media;
 }

 /**
  * Create a new PageLink to refer to a CSS stylesheet.
  * The new link's type is {@link PageLink#TYPE_TEXT_CSS} and its
  * resource relation is {@link PageLink#REL_STYLESHEET}.
  * @param href URL of the stylesheet
  * @return a new PageLink instance
  */
 public static final PageLink linkStylesheet(String href)
 {
  // Media is left null, so the stylesheet is not limited to any media type.
  return new PageLinkImpl(href, REL_STYLESHEET, TYPE_TEXT_CSS, null);
 }

 /**
  * Create a new PageLink to refer to a CSS stylesheet with its
  * media attribute set to a specific media type.
  * The new link's type is {@link PageLink#TYPE_TEXT_CSS} and its
  * resource relation is {@link PageLink#REL_STYLESHEET}.
  * @param href URL of the stylesheet
  * @param media the target media
  * @return a new PageLink instance
  */
 public static final PageLink linkStylesheetMedia(String href, String media)
 {
  return new PageLinkImpl(href, REL_STYLESHEET, TYPE_TEXT_CSS, media);
 }

 /**
  * Get the HREF part of this link, may be a relative URL or a plain filename.
  * @return this link's HREF value
  */
 public final String getHref() { return link_href; }

 /** Get this link's relation to the current page, may be null. */
 public String getRel() { return link_rel; }

 /** Get the content type of this link's target resource, may be null. */
 public String getType() { return link_type; }

 /** Get the media for which this link's target resource is intended, may be null. */
 public String getMedia() { return link_media; }
}
