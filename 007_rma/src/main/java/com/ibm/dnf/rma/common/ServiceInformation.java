/*
 * Holds a service name together with its AspRMAAuthorisationSection; both are set at construction
 * and can be replaced through setters, and neither is checked, so either may be null.
 */
package com.ibm.dnf.rma.common;

import com.ibm.dnp.aspal.AspRMAAuthorisationSection;


public class ServiceInformation {
  private static final String COPYRIGHT = "\n" +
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

   // Instance data
  private String name                         = null;
  private AspRMAAuthorisationSection authSection = null;
  
  // Create methods 
  public ServiceInformation( String svcName, 
                             AspRMAAuthorisationSection asaxs )
  {
    // Both arguments are stored as given, so this object shares the caller's section object rather
    // than holding a copy.
    this.name = svcName;
    this.authSection = asaxs;
  }
  // Getter
  public String getName() {
    return name;
  }
  // Setter 
  public void setName(String svcName) {
    this.name = svcName;
  }
  // Getter
  public AspRMAAuthorisationSection getAuthSection() {
    return authSection;
  }
  // Setter
  public void setAuthSection(AspRMAAuthorisationSection authSection) {
    this.authSection = authSection;
  }
  
}
