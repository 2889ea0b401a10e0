/*
 * A mutable record for one reason entry in a service result. It holds a code, a value, an
 * explanation, up to ten datatype parameters and a message text. Only the code is set by the
 * constructor; every other field stays null until its setter is called. No setter checks its
 * input, so null can be stored in any field. DniServiceCompletion keeps an array of these and
 * reads each entry's message text in its toString.
 */
package com.ibm.dni.api.datatypes;

public class DniReason {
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

  /**
   * Set through setCode from the constructor, so a subclass that overrides setCode changes how
   * construction stores it.
   */
  protected String code;
  protected String value;
  protected String explanation;
  /**
   * Ten separate fields, not an array, so each slot has its own getter and setter. The accessors
   * below run 1, 10, 2 to 9, and callers must name the slot number explicitly. A slot that was
   * never set returns null.
   */
  protected DniPrimitiveDatatype parameter1;
  protected DniPrimitiveDatatype parameter2;
  protected DniPrimitiveDatatype parameter3;
  protected DniPrimitiveDatatype parameter4;
  protected DniPrimitiveDatatype parameter5;
  protected DniPrimitiveDatatype parameter6;
  protected DniPrimitiveDatatype parameter7;
  protected DniPrimitiveDatatype parameter8;
  protected DniPrimitiveDatatype parameter9;
  protected DniPrimitiveDatatype parameter10;

  // field to save the messageText
  protected String messageText;

  ////////////////////////////////////////
  //
  //  Constructors
  //
  ////////////////////////////////////////

  public DniReason(String _code) {
    // The only value required at construction, and null is accepted.
    setCode(_code);
  }

  ////////////////////////////////////////
  //
  //  public methods
  //
  ////////////////////////////////////////

  public String getCode() {
    return code;
  }
  public String getExplanation() {
    return explanation;
  }
  public DniPrimitiveDatatype getParameter1() {
    return parameter1;
  }
  public DniPrimitiveDatatype getParameter10() {
    return parameter10;
  }
  public DniPrimitiveDatatype getParameter2() {
    return parameter2;
  }
  public DniPrimitiveDatatype getParameter3() {
    return parameter3;
  }
  public DniPrimitiveDatatype getParameter4() {
    return parameter4;
  }
  public DniPrimitiveDatatype getParameter5() {
    return parameter5;
  }
  public DniPrimitiveDatatype getParameter6() {
    return parameter6;
  }
  public DniPrimitiveDatatype getParameter7() {
    return parameter7;
  }
  public DniPrimitiveDatatype getParameter8() {
    return parameter8;
  }
  public DniPrimitiveDatatype getParameter9() {
    return parameter9;
  }
  public String getValue() {
    return value;
  }
  public void setCode(String code) {
    this.code = code;
  }
  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }
  public void setParameter1(DniPrimitiveDatatype parameter1) {
    this.parameter1 = parameter1;
  }
  public void setParameter10(DniPrimitiveDatatype parameter10) {
    this.parameter10 = parameter10;
  }
  public void setParameter2(DniPrimitiveDatatype parameter2) {
    this.parameter2 = parameter2;
  }
  public void setParameter3(DniPrimitiveDatatype parameter3) {
    this.parameter3 = parameter3;
  }
  public void setParameter4(DniPrimitiveDatatype parameter4) {
    this.parameter4 = parameter4;
  }
  public void setParameter5(DniPrimitiveDatatype parameter5) {
    this.parameter5 = parameter5;
  }
  public void setParameter6(DniPrimitiveDatatype parameter6) {
    this.parameter6 = parameter6;
  }
  public void setParameter7(DniPrimitiveDatatype parameter7) {
    this.parameter7 = parameter7;
  }
  public void setParameter8(DniPrimitiveDatatype parameter8) {
    this.parameter8 = parameter8;
  }
  public void setParameter9(DniPrimitiveDatatype parameter9) {
    this.parameter9 = parameter9;
  }
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * A null value appears as "null" in DniServiceCompletion.toString, because StringBuffer.append
   * writes that text for a null String.
   */
  public String getMessageText() {
    return messageText;
  }

  public void setMessageText(String messageText) {
    this.messageText = messageText;
  }
}
