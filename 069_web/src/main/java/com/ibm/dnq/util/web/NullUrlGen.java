package com.ibm.dnq.util.web;

import java.util.List;

/**
 * Null URL Generator, always returning the same URL.
 */
public class NullUrlGen implements UrlGenerator
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /**
  * Never null; the constructor replaces null with "#".
  */
 private final String null_url;

 /**
  * Constructor creates new instance with null_url set to specified value.
  * @param url the URL to return, constructor converts null to "#"
  */
 public NullUrlGen(String url) { null_url = url != null ? url : "#"; }

 /**
  * The arguments are ignored, including null.
  */
 public final String generateUrl(String... args) { return null_url; }

 public final String generateUrl(List<String> args) { return null_url; }
}
