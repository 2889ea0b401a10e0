/*
 * Interface with no methods; its only member is a public string constant, which every implementing
 * class inherits.
 */
package com.ibm.dnf.rma.common;

public interface UpdateIndicatorIf
{
  public static final String COPYRIGHT = "\n" +
  " Licensed materials - Property of Examplesoft\n" +
  "\n" +
  " 5655-FIN\n" +
  " 5724-D96\n" +
  "\n" +
  " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
  "\n" +
  " US Government Users Restricted Rights - Use, duplication\n" +
  " or disclosure restricted by GSA ADP Schedule Contract\n" +
  " with Examplesoft.\n" ;
}
