/*
 * Wraps a whole number parsed with Long.parseLong. A parse failure, including text outside the
 * long range, becomes a DniException with WRONG_NUMBER_FORMAT and the input as the message. The
 * value reports type DT and value key "int", prints in canonical decimal form, and yields a Long
 * as its native object.
 */
package com.ibm.dni.api.datatypes;

import com.ibm.dni.api.DniException;

/**
 * Class for int
 */
public class DniInt extends DniPrimitiveDatatype {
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

  public static final String dtv = "int";

  /**
   * A long despite the class name, so values beyond the int range are accepted.
   */
  long val;

  public DniInt(String strVal) throws DniException {
    try {
      // Empty text, null, "12a" and values past the long limits all throw NumberFormatException
      // here.
      val = Long.parseLong(strVal);
    } catch (NumberFormatException nfe) {
      throw new DniException(DniException.WRONG_NUMBER_FORMAT, strVal);
    }
  }

  public String getDatatypeType() {
    return DniPrimitiveDatatype.DT;
  }

  public String getDatatypeValue() {
    return dtv;
  }

  public String getDatarepresentation() {
    // Leading zeros are not kept, so "007" prints back as "7", and equals treats both texts as the
    // same value.
    return Long.toString(val);
  }

  public String toString() {
    return getDatarepresentation();
  }

  public boolean equals(Object o) {
    if (o instanceof DniInt)
      return val == ((DniInt) o).val;
    else
      return false;
  }

  public Object getNativeObject() {
    return new Long(val);
  }
}
