/*
 * Checks that a product the current one depends on is installed at an accepted version, and blocks
 * the installation otherwise. evaluateRule reads $DEPENDANCE_PROD_NAME$, $DEPENDANCE_REG_NAME$ and
 * $DEPENDANCE_REG_VRMF$ through ruleProxy, so a caller must set these before each call; the
 * $CURRENT_*$ values are only logged. It loads every registry object stored under the dependence
 * registry name and compares each one's string form with the accepted versions. When none matches,
 * it formats title, label and message text from resource patterns into three installer variables
 * and returns true, meaning block; any match returns false.
 */
package com.ibm.dni.ia.rule.patch;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.ibm.dni.ia.common.StringUtil;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Determines whether the product the current product depends upon is installed with one of the
 * required version/release/modification/fix levels (comma separated list in
 * $DEPENDANCE_REG_VRMF$).
 * 
 * If no installed version matches, the TITLE, LABEL and MSG variables are set and the rule
 * blocks.
 * 
 */
public class ExamineOtherProductDependence extends CustomCodeRule {
  final static String copyright = "\n"
      + "* Licensed materials - Property of Acme\n"
      + "*\n"
      + "* (5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS\n"
      + "* (5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms\n"
      + "*\n" + "* " + "\u00a9 Copyright Acme" + " 2002, 2009\n"
      + "*\n" + "* All rights reserved.\n" + "*\n"
      + "* US Government Users Restricted Rights - Use, duplication\n"
      + "* or disclosure restricted by GSA ADP Schedule Contract\n"
      + "* with Acme.\n" + "";

  private static final String CLASS_NAME = "ExamineOtherProductDependence";

  /**
   * Names of the installer variables that receive the formatted text; each is wrapped in $ signs
   * when set, for example $ExamineOtherProductDependence.Msg$.
   */
  private final String TITLE_VAR = "ExamineOtherProductDependence.Title";
  private final String LABEL_VAR = "ExamineOtherProductDependence.Label";
  private final String MSG_VAR = "ExamineOtherProductDependence.Msg";

  @Override
  public boolean evaluateRule() {
    boolean isBlock = false;

    String CURRENT_PROD_NAME = ruleProxy.substitute("$CURRENT_PROD_NAME$");
    Logger.getLogger().info("$CURRENT_PROD_NAME$='" + CURRENT_PROD_NAME + "'");
    String CURRENT_REG_NAME = ruleProxy.substitute("$CURRENT_REG_NAME$");
    Logger.getLogger().info("$CURRENT_REG_NAME$='" + CURRENT_REG_NAME + "'");
    String CURRENT_REG_VRMF = ruleProxy.substitute("$CURRENT_REG_VRMF$");
    Logger.getLogger().info("$CURRENT_REG_VRMF$='" + CURRENT_REG_VRMF + "'");

    String DEPENDANCE_PROD_NAME = ruleProxy
        .substitute("$DEPENDANCE_PROD_NAME$");
    Logger.getLogger().info(
        "$DEPENDANCE_PROD_NAME$='" + DEPENDANCE_PROD_NAME + "'");
    String DEPENDANCE_REG_NAME = ruleProxy
        .substitute("$DEPENDANCE_REG_NAME$");
    Logger.getLogger().info(
        "$DEPENDANCE_REG_NAME$='" + DEPENDANCE_REG_NAME + "'");
    String DEPENDANCE_REG_VRMF = ruleProxy
        .substitute("$DEPENDANCE_REG_VRMF$");
    Logger.getLogger().info(
        "$DEPENDANCE_REG_VRMF$='" + DEPENDANCE_REG_VRMF + "'");

    String[] DEPENDANCE_REG_VRMFs = null;
    List<String> DEPENDANCE_REG_VRMF_list = null;
    // A comma splits the value into several accepted versions; without one, the whole string, even
    // an empty one, becomes a single-entry list.
    if (DEPENDANCE_REG_VRMF.length() != 0
        && DEPENDANCE_REG_VRMF.contains(",")) {
      DEPENDANCE_REG_VRMFs = StringUtil.splitStringIntoArray(
          DEPENDANCE_REG_VRMF, ',');
      DEPENDANCE_REG_VRMF_list = Arrays.asList(DEPENDANCE_REG_VRMFs);
    } else {
      DEPENDANCE_REG_VRMF_list = new ArrayList<String>();
      DEPENDANCE_REG_VRMF_list.add(DEPENDANCE_REG_VRMF);
    }

    RegistryObjectFactory rof = RegistryObjectFactory
        .getRegistryObjectManagerFactory(ruleProxy);

    // results only collects markers for matched versions, so whether it is empty is all that
    // matters.
    ArrayList<Boolean> results = new ArrayList<Boolean>();
    ArrayList<String> arglist = null;
    String resolvedTitlePattern = null;
    String resolvedLabelPattern = null;
    String resolvedMsgPattern = null;
    // Every registry entry under DEPENDANCE_REG_NAME is examined; an empty array selects the
    // noAnyInstalledProd texts below.
    RegistryObject dependenceTargets[] = rof
    .getRegistryObjectsByRegName(DEPENDANCE_REG_NAME);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < dependenceTargets.length; i++) {
      // Matching is an exact string comparison against the accepted entries, and only a match adds
      // an entry, always false.
      if (DEPENDANCE_REG_VRMF_list.contains(dependenceTargets[i].toString()))
        results.add(new Boolean(false));
      sb.append(dependenceTargets[i].toString());
      if (i != dependenceTargets.length - 1) sb.append(",");
    }

    // A single accepted installed version is enough to clear the block, whatever the other entries
    // are.
    if (results.contains(new Boolean(false))) {
      isBlock = false;
    } else {
      // Something is installed, but at no accepted version, so the
      // dependenceInstalledProdInsufficient patterns are used.
      if (dependenceTargets.length != 0) {
        // resolve $title$
        resolvedTitlePattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.dependenceInstalledProdInsufficient.title");
        // MessageFormat fills {0} with the dependence product name; the same text is formatted
        // once for the log and again for the variable.
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        Logger.getLogger().info(
            MessageFormat.format(resolvedTitlePattern, arglist.toArray()));
        ruleProxy.setVariable("$" + TITLE_VAR + "$", MessageFormat.format(
            resolvedTitlePattern, arglist.toArray()));

        // resolve $label$
        resolvedLabelPattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.dependenceInstalledProdInsufficient.label");
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        Logger.getLogger().info(
            MessageFormat.format(resolvedLabelPattern, arglist.toArray()));
        ruleProxy.setVariable("$" + LABEL_VAR + "$", MessageFormat.format(
            resolvedLabelPattern, arglist.toArray()));

        // resolve $msg$
        resolvedMsgPattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.dependenceInstalledProdInsufficient.msg");
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        arglist.add(1, sb.toString());
        arglist
            .add(2, DEPENDANCE_REG_VRMF_list.toString().substring(1,
                DEPENDANCE_REG_VRMF_list.toString().length() - 1));
        Logger.getLogger().info(
            MessageFormat.format(resolvedMsgPattern, arglist.toArray()));
        ruleProxy.setVariable("$" + MSG_VAR + "$", MessageFormat.format(
            resolvedMsgPattern, arglist.toArray()));
      } else {
        // resolve $title$
        resolvedTitlePattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.title");
        // No registry entry was found, so the noAnyInstalledProd patterns are used with the same
        // argument layout.
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        Logger.getLogger().info(
            MessageFormat.format(resolvedTitlePattern, arglist.toArray()));
        ruleProxy.setVariable("$" + TITLE_VAR + "$", MessageFormat.format(
            resolvedTitlePattern, arglist.toArray()));

        // resolve $label$
        resolvedLabelPattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.label");
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        Logger.getLogger().info(
            MessageFormat.format(resolvedLabelPattern, arglist.toArray()));
        ruleProxy.setVariable("$" + LABEL_VAR + "$", MessageFormat.format(
            resolvedLabelPattern, arglist.toArray()));

        // resolve $msg$
        resolvedMsgPattern = ruleProxy
            .getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.msg");
        arglist = new ArrayList<String>();
        arglist.add(0, DEPENDANCE_PROD_NAME);
        // With nothing installed there are no versions to list, so {1} repeats the product name
        // where the other branch puts sb.
        arglist.add(1, DEPENDANCE_PROD_NAME);
        arglist
            .add(2, DEPENDANCE_REG_VRMF_list.toString().substring(1,
                DEPENDANCE_REG_VRMF_list.toString().length() - 1));
        Logger.getLogger().info(
            MessageFormat.format(resolvedMsgPattern, arglist.toArray()));
        ruleProxy.setVariable("$" + MSG_VAR + "$", MessageFormat.format(
            resolvedMsgPattern, arglist.toArray()));
      }

      // Both message branches end here, so the rule blocks whenever no accepted version was found,
      // whether or not anything was installed.
      isBlock = true;
    }

    // true blocks the installation; false lets the installer continue.
    return isBlock;
  }

}
