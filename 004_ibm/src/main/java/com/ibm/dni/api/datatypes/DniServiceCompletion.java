/*
 * Bundles a completion message, a completion code and an array of DniReason entries for one
 * service result. setCompletionCode accepts only Ok, Failed or PartialOk, ignoring case, and
 * stores the canonical spelling. Any other code, null included, throws IllegalArgumentException.
 * Because the constructor goes through the setters, a bad code also makes construction fail.
 * toString joins the message, the code and each reason's message text into one multi-line text.
 */
package com.ibm.dni.api.datatypes;

public class DniServiceCompletion {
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

  public static String CODE_OK = "Ok";
  public static String CODE_FAILED = "Failed";
  public static String CODE_PARTIALOK = "PartialOk";

  /**
   * Stored as given, and null is allowed here, but toString then fails.
   */
  String completionMessage;
  String completionCode;
  /**
   * The array reference is stored directly with no copy, so changes the caller makes to it
   * afterwards show up here.
   */
  DniReason[] reasonList;

  public DniServiceCompletion(
    String _completionMessage,
    String _completionCode,
    DniReason[] _reasonList) {
    setCompletionMessage(_completionMessage);
    setCompletionCode(_completionCode);
    setReasonList(_reasonList);
  }

  public String toString() {
    // new StringBuffer throws NullPointerException for a null message. The loop below also needs a
    // non-null reasonList and non-null entries. For the message "Done" and code Ok, the text
    // starts "Done\nExit status 'Ok':\n\nReasonList:", and each reason's message text follows on
    // its own line.
    StringBuffer sb = new StringBuffer(completionMessage);
    sb.append('\n');
    sb.append("Exit status '");
    sb.append(completionCode);
    sb.append("':\n\n");

    sb.append("ReasonList:");
    for (int i = 0; i < reasonList.length; i++) {
      sb.append('\n');
      sb.append(reasonList[i].getMessageText());
    }

    return sb.toString();
  }

  public String getCompletionCode() {
    return completionCode;
  }

  public String getCompletionMessage() {
    return completionMessage;
  }
  public DniReason[] getReasonList() {
    return reasonList;
  }
  public void setCompletionCode(String completionCode) {
    // For example, "partialok" is stored as "PartialOk". A null code fails every equalsIgnoreCase
    // check and gives the message "completionCode 'null' not allowed".
    if (CODE_OK.equalsIgnoreCase(completionCode))
      this.completionCode = CODE_OK;
    else if (CODE_FAILED.equalsIgnoreCase(completionCode))
      this.completionCode = CODE_FAILED;
    else if (CODE_PARTIALOK.equalsIgnoreCase(completionCode))
      this.completionCode = CODE_PARTIALOK;
    else
      throw new IllegalArgumentException(
        "completionCode '"
          + completionCode
          + "' not allowed");
  }

  public void setCompletionMessage(String completionMessage) {
    this.completionMessage = completionMessage;
  }
  public void setReasonList(DniReason[] reasonList) {
    this.reasonList = reasonList;
  }
}
