/*
 * Holds the settings of one message flow for deployment: its full and short names, bar file path,
 * action, version and deployed version, deployed name, broker and execution group names, and
 * commit and instance counts. Values arrive through the five-argument constructor or the
 * individual setters. Both version setters pass their input through the same normalizing step, so
 * stored versions share one form. print writes every field of a given instance to the trace
 * through DniPutMessages, one labelled line each, and ends with a separator line.
 */
package com.ibm.dni.bap;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DniFlowProperty {
  static final String copyright =
    "\n* Example Company Confidential\n*"
      + "\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*"
      + "\n* (C) Copyright Example Company 2002, 2009\n*"
      + "\n* The source code for this program is not published or"
      + "\n* otherwise divested of its trade secrets, irrespective of"
      + "\n* what has been deposited with the U.S. Copyright Office.\n";
  static final String cln = "DniFlowProperty";
  // Attributes
  private String flowName = "";
  /**
   * DniGlobal.setFlowNameVersion fills this with the flow name minus a numeric "_version" suffix,
   * while flowName keeps the full name.
   */
  private String flowName1 = "";
  private String bar = "";
  private String action = "";
  private String flowVersion = "";
  private String deployedName = "";
  private String deployedVersion = "";
  private String brkName = "";
  private String exgName = "";
  private int commitInterval = 0;
  /**
   * Defaults to 1 while commitInterval and additionalInstances default to 0, so an instance from
   * the no-argument constructor carries a commit count of one.
   */
  private int commitCount = 1;
  private int additionalInstances = 0;

  private static final String sourceClass = DniFlowProperty.class.getName();
  static Logger logger = Logger.getLogger(sourceClass);

  public DniFlowProperty() {}

  // flowName is the field here, not a parameter, so it keeps its current value
  public DniFlowProperty(
    String bar,
    String action,
    int commitInterval,
    int commitCount,
    int numberInstances) {
    // Logged at FINE through java.util.logging, so the message appears only when this class's
    // logger is set to FINE or finer; labels and values are joined with no separators.
    logger.logp(
      Level.FINE,
      sourceClass,
      "DniFlowProperty",
      "flow property: flow name: "
        + flowName
        + "action: "
        + action
        + "commit interval: "
        + commitInterval
        + "commit count: "
        + commitCount
        + "additional instances: "
        + numberInstances
        + "bar: "
        + bar);
    // setProperty takes its parameters in a different order from this constructor: bar moves from
    // first place to third.
    setProperty(
      flowName,
      action,
      bar,
      commitInterval,
      commitCount,
      numberInstances);
  }

  /**
   * Stores six values together; numberInstances lands in additionalInstances, and the broker,
   * execution group, version and deployed fields are left as they were.
   */
  private void setProperty(
    String flowName,
    String action,
    String bar,
    int commitInterval,
    int commitCount,
    int numberInstances) {
    this.flowName = flowName;
    this.action = action;
    this.bar = bar;
    this.commitInterval = commitInterval;
    this.commitCount = commitCount;
    this.additionalInstances = numberInstances;
  }

  public String getFlowName() {
    return flowName;
  }

  public String getFlowName1() {
    return flowName1;
  }

  public int getCommitInterval() {
    return commitInterval;
  }

  public int getCommitCount() {
    return commitCount;
  }
  public int getAdditionalInstances() {
    return additionalInstances;
  }
  public void setFlowName(String flowname) {
    flowName = flowname;
  }
  public void setFlowName1(String flowname) {
    flowName1 = flowname;
  }
  public void setCommitInterval(int interval) {
    commitInterval = interval;
  }
  public void setCommitCount(int count) {
    commitCount = count;
  }
  public void setAdditionalInstances(int number) {
    additionalInstances = number;
  }

  public String getBar() {
    return bar;
  }
  /**
   * Returns the part after the last '/', so "/opt/bars/orders.bar" gives "orders.bar"; with no
   * '/', lastIndexOf gives -1 and substring(0) returns the whole string. Only forward slashes act
   * as separators.
   */
  public String getBarFileName() {
    int ii = bar.lastIndexOf("/");
    return bar.substring(ii + 1);
  }

  public void setBar(String barf) {
    bar = barf;
  }

  public String getVersion() {
    return flowVersion;
  }
  public void setVersion(String version) {
    flowVersion = normalizeVersionString(version);
  }

  public void setDeployedVersion(String version) {
    deployedVersion = normalizeVersionString(version);
  }
  /**
   * Pads only strings of exactly four characters: "0123" becomes "10123" and "9001" stays as it
   * is, while "12" or "12345" pass through unchanged.
   */
  private String normalizeVersionString(String version) {
    String newVersion = version;
    if (version.length() == 4) {
      if (version.charAt(0) != '9') {
        /* four-character versions not starting with '9' get a leading "1" */
        newVersion = "1" + version;
      }
    }
    return newVersion;
  }

  public String getDeployedVersion() {
    return deployedVersion;
  }

  public String getDeployedName() {
    return deployedName;
  }
  public void setDeployedName(String deployedName) {
    this.deployedName = deployedName;
  }

  public String getAction() {
    return action;
  }
  public void setAction(String action) {
    this.action = action;
  }
  public String getBrokerName() {
    return brkName;
  }
  public void setBrokerName(String name) {
    brkName = name;
  }
  public String getExgName() {
    return exgName;
  }
  public void setExgName(String name) {
    exgName = name;
  }

  /**
   * Prints the fields of fpr, not of this instance. Each line goes to putTrace with this class's
   * name and the label "DniFlowProperty", and the bar file name is derived from the path at print
   * time.
   */
  public void print(DniFlowProperty fpr) {
    String cn = "DniFlowProperty";
    DniPutMessages.putTrace(cln, cn, "\tflowName            =" + " " + fpr.getFlowName());
    DniPutMessages.putTrace(cln, cn, "\tflowName1           =" + " " + fpr.getFlowName1());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tbar file path/name  =" + " " + fpr.getBar());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tbar file name       =" + " " + fpr.getBarFileName());
    DniPutMessages.putTrace(cln, cn, "\taction              =" + " " + fpr.getAction());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tflowVersion         =" + " " + fpr.getVersion());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tdeployedVersion     =" + " " + fpr.getDeployedVersion());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tdeployedName        =" + " " + fpr.getDeployedName());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tbrokerName          =" + " " + fpr.getBrokerName());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\texecutionGroupName  =" + " " + fpr.getExgName());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tcommitInterval      =" + " " + fpr.getCommitInterval());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tcommitCount         =" + " " + fpr.getCommitCount());
    DniPutMessages.putTrace(
      cln,
      cn,
      "\tadditionalInstances =" + " " + fpr.getAdditionalInstances());
    DniPutMessages.putTrace(
      cln,
      cn,
      "---------------------------------------------------------");
  }

} // class DniFlowProperty
