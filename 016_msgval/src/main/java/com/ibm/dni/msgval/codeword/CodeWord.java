package com.ibm.dni.msgval.codeword;

import java.io.Serializable;

/**
 * Instances of this class represent a code word with an explanation.
 */
public class CodeWord implements Serializable {
  private static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Vendor\n" +
    "\n 5655-FIN\n 5724-D96\n" +
    "\n \u00a9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n" +
    "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Example Vendor.\n";

  /**
   * Fixed serial version; change it only when the serialized form of this class changes.
   */
  static final long serialVersionUID = 1L;
  /**
   * <p>
   * Explanation.
   * </p>
   */
  String explanation;
  /**
   * <p>
   * Value.
   * </p>
   */
  String value;

  /**
   * <p>
   * Construct a code word.
   * </p>
   *
   * @param value String; value.
   * @param explanation String; explanation.
   */
  public CodeWord(String value, String explanation) {
    // Both values are stored as given, with no null check or copy.
    this.value = value;
    this.explanation = explanation;
  }

  /**
   * <p>
   * Get explanation.
   * </p>
   *
   * @return String.
   */
  public String getExplanation() {
    return explanation;
  }

  /**
   * <p>
   * Get value.
   * </p>
   *
   * @return String.
   */
  public String getValue() {
    return value;
  }
}
