package com.ibm.dnq.util.web;

import java.util.List;

/**
 * Generate URLs typically based on a set of arguments.
 * @see com.ibm.dnq.util.web.UrlGenImpl
 * @see com.ibm.dnq.util.web.NullUrlGen
 */
public interface UrlGenerator
{
 /**
  * Implementing classes such as NullUrlGen inherit this constant.
  */
 public static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /** Null URL generator that always returns "#". */
 public static final UrlGenerator NULL = new NullUrlGen("#");

 /** Lookup key, the fully qualified name of this interface. */
 public static final String LOOKUP_KEY = UrlGenerator.class.getName();

 /**
  * Generate and return the URL for the specified set of arguments.
  * @param args the arguments to generate the URL(s) for, or null
  * @return the URL corresponding to the provided arguments
  */
 public String generateUrl(String... args);

 /**
  * Generate and return the URL for the specified set of arguments.
  * @param args the arguments to generate the URL(s) for, or null
  * @return the URL corresponding to the provided arguments
  */
 public String generateUrl(List<String> args);
}
