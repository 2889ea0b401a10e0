/*
 * Base for the primitive datatypes. Each subclass supplies a type tag, a value key, a text form
 * and a native Java object. getLocalizedRepresentation loads the Localization bundle for the given
 * locale. It looks up a pattern under the subclass's value key, such as "date" or "int", and
 * formats the native object with MessageFormat as argument 0.
 */
package com.ibm.dni.api.datatypes;

import com.ibm.dni.api.DniException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DniPrimitiveDatatype is the top-most class above all primitive datatypes.
 */
public abstract class DniPrimitiveDatatype {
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

  /** Datatype for DT
   */

  public static final String DT = "dt";
  /**
   * DniDate reports this tag and DniInt reports DT.
   */
  public static final String DNIDT = "dnidt";

  public abstract String getDatatypeType();
  /**
   * Also used as the resource key in getLocalizedRepresentation, so every subclass's value needs a
   * matching bundle entry.
   */
  public abstract String getDatatypeValue();
  public abstract String getDatarepresentation();

  public abstract Object getNativeObject();

  /**
   * A missing bundle becomes DniException INTERNAL_ERROR. A missing key is not caught: getString
   * throws the unchecked MissingResourceException to the caller.
   */
  public String getLocalizedRepresentation(Locale loc) throws DniException {
    Object[] objs = new Object[1];
    objs[0] = getNativeObject();
    ResourceBundle bundle = null;
    try {
      bundle =
        ResourceBundle.getBundle(
          "com.ibm.dni.api.datatypes.Localization",
          loc);
    } catch (MissingResourceException mre) {
      throw new DniException(DniException.INTERNAL_ERROR, "missing resource");
    }
    String msg = bundle.getString(getDatatypeValue());
    // The pattern is parsed with the given locale, so date and number subformats follow that
    // locale's conventions.
    MessageFormat msgfmt = new MessageFormat(msg, loc);
    msgfmt.setLocale(loc);
    return msgfmt.format(objs);
  }
}
