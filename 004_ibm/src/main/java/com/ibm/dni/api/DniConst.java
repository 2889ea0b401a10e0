/*
 * Gathers shared constants as public static fields: a set of interface names, each wrapped once in
 * its own DniString when the class loads, and one default timeout. Nothing is computed here; every
 * value is a literal, so this class only changes by editing those literals.
 */
package com.ibm.dni.api;

import com.ibm.dni.api.datatypes.DniString;

/* This class holds a collection of general constants
 */

public class DniConst {
  static final String copyright =
    "\n"
      + "* Licensed materials - Property of Examplesoft\n"
      + "*\n"
      + "* SupportPac: WebSphere BI for FN Command Center\n"
      + "*\n"
      + "* (C) Copyright Examplesoft Inc. 2003\n"
      + "*\n"
      + "* All rights reserved.\n"
      + "* Examplesoft provides the code AS IS without any warranty or liability.\n"
      + "* These programs have not been thoroughly tested under all conditions.\n"
      + "* Examplesoft therefore, cannot guarantee or imply reliability, serviceability\n"
      + "* or function of these programs.\n"
      + "*\n"
      + "* US Government Users Restricted Rights - Use, duplication\n"
      + "* or disclosure restricted by GSA ADP Schedule Contract\n"
      + "* with Examplesoft Inc.\n";

  // Element or attribute names in the interface
  public static DniString RESOURCEBUNDLE = new DniString("ResourceBundle");
  /**
   * The literals keep their exact case, such as "CLIUMG" and "MPU" in capitals and "pos" in lower
   * case. Changing a spelling changes the name that the field carries.
   */
  public static DniString REASONLIST = new DniString("ReasonList");
  public static DniString COMPLETION = new DniString("Completion");
  public static DniString COMIBMDNI = new DniString("ComIbmDni");
  public static DniString FUNCTION = new DniString("Function");
  public static DniString RESPONSE = new DniString("Response");
  public static DniString REQUEST = new DniString("Request");
  public static DniString REASON = new DniString("Reason");
  public static DniString PARAMS = new DniString("Params");
  public static DniString CLIUMG = new DniString("CLIUMG");
  public static DniString LOCAL = new DniString("Local");
  public static DniString CODE = new DniString("Code");
  public static DniString MPU = new DniString("MPU");
  public static DniString POS = new DniString("pos");
  public static DniString ID = new DniString("Id");

  /**
   * An int, not a DniString like the names above, and its unit is not stated here. The field is
   * not final, so code can reassign it at run time and every later reader sees the new value.
   */
  public static int DEFAULT_TIMEOUT = 60000;
}
