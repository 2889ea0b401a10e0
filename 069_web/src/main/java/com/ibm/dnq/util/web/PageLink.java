package com.ibm.dnq.util.web;

/**
 * Generic representation of a page link.
 * The intent is that different rel/type/media combinations are easier to
 * define and use since it looks like a BO rather than just another string.
 */
public interface PageLink
{
 /**
  * Interface constants are implicitly public, so this text is visible through every implementing
  * class.
  */
 public static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /** Link relation value for Style Sheet links, {@value}. */
 public static final String REL_STYLESHEET = "stylesheet";

 /** Link type value for CSS Style Sheet links, {@value}. */
 public static final String TYPE_TEXT_CSS = "text/css";

 /** Link media value for print style sheet links, {@value}. */
 public static final String MEDIA_PRINT = "print";

 /** Get the HREF for this link (possibly a relative URL or a plain filename). */
 public String getHref();

 /** Get the relation of the link target to the current page (may be empty or null). */
 public String getRel();

 /** Get the content type of the target resource (may be empty or null). */
 public String getType();

 /** Get the target device output media (may be empty or null). */
 public String getMedia();
}
