package com.ibm.dni.ia.rule.patch;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.util.ArrayList;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Runs the dependence checks for silent mode validation (if not silent mode, return true). In
 * silent mode, check in order:
 * 1. product no existence conditions (not AIX, MM component other than 3.1.0.2)
 * 2. newer product already installed (skips all next checks)
 * 3. product self dependence conditions (AIX, or MM component other than 3.1.0.2)
 * 4. other products dependence conditions (AIX, components other than DNI)
 * 5. MM dependence on other products conditions (AIX, MM component)
 * 
 * (In silent mode, if any of the checks failed, the installation is blocked)
 * 
 */
public class ExamineProductDependenceSilent extends CustomCodeRule {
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

  private static final String CLASS_NAME = "ExamineProductDependenceSilent";

  private final String MSG_VAR = "ExamineProductDependenceSilent.Msg";

  @Override
  public boolean evaluateRule() {
    // Runs on every evaluation, in silent mode or not, before the mode is checked.
    UIManager.put("Panel.background", ColorUIResource.WHITE);
    ruleProxy.setVariable("$LOG_FILE_NAME$", InitialAction.prop
        .getProperty("DEBUG_LOG_NAME"));
    
    String INSTALLER_UI = ruleProxy.substitute("$INSTALLER_UI$");
    
    // Outside silent mode the checks are skipped and the rule always returns true.
    if (INSTALLER_UI.equalsIgnoreCase("SILENT")) {
      boolean isBlock = false;

      String CURRENT_REG_NAME = ruleProxy.substitute("$CURRENT_REG_NAME$");
      String CURRENT_REG_VRMF = ruleProxy.substitute("$CURRENT_REG_VRMF$");
      String osname = ruleProxy.substitute("$prop.os.name$");
      // Any check that returns true adds a true entry, and any true entry blocks the install.
      ArrayList<Boolean> results = new ArrayList<Boolean>();

      // preCheck loop 01
      if (!osname.equalsIgnoreCase("AIX")
          && (CURRENT_REG_NAME
              .equals(InitialAction.prop.getProperty("COMP_MM_NAME")))
          && !CURRENT_REG_VRMF.equals("3.1.0.2")) {
        results.add(new Boolean(new ExamineProductNoExistence()
            .evaluateRule()));
      }

      // preCheck loop 02
      boolean isNewer = new ExamineProductMoreNewer().evaluateRule();
      // preCheck loop 03..
      if (isNewer) {
        // skip all next loops
        results.add(new Boolean(isNewer));
      } else {
        if (osname.equalsIgnoreCase("AIX")) {
          // [self dependence]
          ruleProxy.setVariable("$DEPENDANCE_PROD_NAME$", "$DEPENDANCE_PROD_NAME_0$");
          ruleProxy.setVariable("$DEPENDANCE_REG_NAME$", "$DEPENDANCE_REG_NAME_0$");
          ruleProxy.setVariable("$DEPENDANCE_REG_VRMF$", "$DEPENDANCE_REG_VRMF_0$");
          results.add(new Boolean(new ExamineProductSelfDependence()
              .evaluateRule()));
          
          // [other products dependence, all components except DNI]
          if (!CURRENT_REG_NAME.equals(InitialAction.prop.getProperty("COMP_DNI_NAME"))) {
            ruleProxy.setVariable("$DEPENDANCE_PROD_NAME$", "$DEPENDANCE_PROD_NAME_1$");
            ruleProxy.setVariable("$DEPENDANCE_REG_NAME$", "$DEPENDANCE_REG_NAME_1$");
            ruleProxy.setVariable("$DEPENDANCE_REG_VRMF$", "$DEPENDANCE_REG_VRMF_1$");
            // In the rule shown above, returning true means it found no acceptable installed level
            // and set its TITLE, LABEL and MSG variables.
            results.add(new Boolean(new ExamineOtherProductDependence()
                .evaluateRule()));
          }
          
          // [mm dependence other products]
          if (CURRENT_REG_NAME.equals(InitialAction.prop.getProperty("COMP_MM_NAME"))) {
            // always false, so these checks never block the installation
            boolean isEvaluateDependence = false;
            
            ruleProxy.setVariable("$DEPENDANCE_PROD_NAME$", "$DEPENDANCE_PROD_NAME_2$");
            ruleProxy.setVariable("$DEPENDANCE_REG_NAME$", "$DEPENDANCE_REG_NAME_2$");
            ruleProxy.setVariable("$DEPENDANCE_REG_VRMF$", "$DEPENDANCE_REG_VRMF_2$");
            // The check still runs and still sets its message variables, but ANDing with false
            // means its result never blocks.
            results.add(new Boolean(new ExamineOtherProductDependence()
            .evaluateRule() && isEvaluateDependence));
            
            ruleProxy.setVariable("$DEPENDANCE_PROD_NAME$", "$DEPENDANCE_PROD_NAME_3$");
            ruleProxy.setVariable("$DEPENDANCE_REG_NAME$", "$DEPENDANCE_REG_NAME_3$");
            ruleProxy.setVariable("$DEPENDANCE_REG_VRMF$", "$DEPENDANCE_REG_VRMF_3$");
            results.add(new Boolean(new ExamineOtherProductDependence()
            .evaluateRule() && isEvaluateDependence));
          }
        } else if (CURRENT_REG_NAME.equals(InitialAction.prop
            .getProperty("COMP_MM_NAME"))
            && !CURRENT_REG_VRMF.equals("3.1.0.2")) {
          ruleProxy.setVariable("$DEPENDANCE_PROD_NAME$", "$DEPENDANCE_PROD_NAME_0$");
          ruleProxy.setVariable("$DEPENDANCE_REG_NAME$", "$DEPENDANCE_REG_NAME_0$");
          ruleProxy.setVariable("$DEPENDANCE_REG_VRMF$", "$DEPENDANCE_REG_VRMF_0$");
          results.add(new Boolean(new ExamineProductSelfDependence()
              .evaluateRule()));         
        }
      }

      if (results.contains(new Boolean(true))) {
        isBlock = true;
      } else {
        isBlock = false;
      }

      String resolvedMsgPattern = ruleProxy
          .getValue("PreInstallDependencyPatchRule.dependenceCheckingFailure.msg");

      if (isBlock) Logger.getLogger().info(resolvedMsgPattern);
      Logger.getLogger().warning("Block installation is '" + isBlock + "'");

      // The message variable is set whether or not the install blocks.
      ruleProxy.setVariable("$" + MSG_VAR + "$", resolvedMsgPattern);

      // Inverted: the rule passes when nothing blocks.
      return !isBlock;
    }
    return true;
  }

}
