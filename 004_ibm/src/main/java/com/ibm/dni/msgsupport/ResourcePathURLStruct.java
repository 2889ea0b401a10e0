/*
 * Mutable pair that MessageGenerator.getXMLProfileForMPU returns and caches per MPU: the
 * resourcepath of an index file and the URL of the profile that defines the MPU. Cached instances
 * are shared, so a caller changing one changes later lookups.
 */
package com.ibm.dni.msgsupport;

import java.net.URL;

/**
 * Resource path of a profile index file together with the URL of a profile.
 */
public class ResourcePathURLStruct
{
  static final String copyright = 
"\n"+
"* Licensed materials - Property of Example Corp\n"+
"*\n"+
"* SupportPac: WebSphere BI for FN Command Center\n"+
"*\n"+
"* (C) Copyright Example Corp. 2003\n"+
"*\n"+
"* All rights reserved.\n"+
"* Example Corp provides the code AS IS without any warranty or liability.\n"+
"* These programs have not been thoroughly tested under all conditions.\n"+
"* Example Corp therefore, cannot guarantee or imply reliability, serviceability\n"+
"* or function of these programs.\n"+
"*\n"+
"* US Government Users Restricted Rights - Use, duplication\n"+
"* or disclosure restricted by GSA ADP Schedule Contract\n"+
"* with Example Corp.\n";

  /**
   * Null when no profile was found, which getMessageForMPU reports as an error.
   */
  protected URL url = null;
  
  /**
   * Prefix put before the profile's FileName to form the bundle base name; empty if the index file
   * sets no resourcepath.
   */
  protected String resourcepath = null;
  
  public String getResourcepath()
  {
    return resourcepath;
  }

  public URL getUrl()
  {
    return url;
  }

  public void setResourcepath(String resourcepath)
  {
    this.resourcepath = resourcepath;
  }

  public void setUrl(URL url)
  {
    this.url = url;
  }

}
