/*
 * Decides during an uninstall whether the other installed products must also be removed, because
 * the DNI product is being removed while some of them are not. The rule reads four registry count
 * variables and the $FEATURE_UNINSTALL_LIST$ text through ruleProxy. It folds the counts into a
 * weighted sum and tests product names from the shared InitialAction.prop properties against the
 * list. It returns true only when the DNI name is listed, the switch did not find the whole
 * installed set listed, and at least one other product counted as installed is missing from the
 * list.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Determine if uninstall other features is required currently.
 * 
 * (DNI component removed is required to uninstall all other products)
 * 
 * Conditions:
 * 1. Check register information to list all the installed products.
 * 2. Compare with uninstall product list to find if uninstall other features required.
 * 3. DNI need uninstall other features.
 * 
 */
public class PreUninstallDependencyRule extends CustomCodeRule {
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

  @Override
  public boolean evaluateRule() {
    // retv stays false unless the final condition below holds, so an uninstall list without the
    // DNI name always yields false.
    boolean retv = false;
    // Each REG_*_COUNT_EQ value counts as installed only when it substitutes to exactly "1"; any
    // other text counts as absent.
    String REG_DNI31_COUNT_EQ = ruleProxy
        .substitute("$REG_DNI31_COUNT_EQ$");
    String REG_DNF31_COUNT_EQ = ruleProxy
        .substitute("$REG_DNF31_COUNT_EQ$");
    String REG_MM31_COUNT_EQ = ruleProxy
        .substitute("$REG_MM31_COUNT_EQ$");
    String REG_MSIF31_COUNT_EQ = ruleProxy
        .substitute("$REG_MSIF31_COUNT_EQ$");

    // All name checks below use String.contains on this one string, so each is a substring test,
    // not an item-by-item comparison.
    String remove_FEATURE_UNINSTALL_LIST = ruleProxy
        .substitute("$FEATURE_UNINSTALL_LIST$");
    Logger.getLogger().info(
        "remove_FEATURE_UNINSTALL_LIST='"
            + remove_FEATURE_UNINSTALL_LIST + "'");
    
    // Weights 1, 2, 3 and 4 for DNI, DNF, MM and MSIF give the sum the switch keys on; for example
    // DNI and MM installed give 1 + 3 = 4, and all four give 10.
    int prodCount = 0;
    if ("1".equals(REG_DNI31_COUNT_EQ)) prodCount++;
    if ("1".equals(REG_DNF31_COUNT_EQ)) prodCount += 2;
    if ("1".equals(REG_MM31_COUNT_EQ)) prodCount += 3;
    if ("1".equals(REG_MSIF31_COUNT_EQ)) prodCount += 4;
    Logger.getLogger().info("prodCount='"+prodCount+"'");

    boolean removeAll = false;
    // Each case sets removeAll only when the DNI name and every other name tested for that sum
    // appear in the list; sums with no case, such as 0, 2 or 9, leave removeAll false.
    switch (prodCount) {
      case 1:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME")))
          removeAll = true;
        break;
      // DNI plus DNF gives 1 + 2 = 3, and this case requires both names in the list.
      case 3:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_DNF_NAME")))
          removeAll = true;
        break;
      case 4:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MM_NAME")))
          removeAll = true;
        break;
      case 5:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MSIF_NAME")))
          removeAll = true;
        break;
      // DNI, DNF and MM give 1 + 2 + 3 = 6, and this case requires all three names.
      case 6:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_DNF_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MM_NAME")))
          removeAll = true;
        break;
      case 7:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_DNF_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MSIF_NAME")))
          removeAll = true;
        break;
      case 8:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MM_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MSIF_NAME")))
          removeAll = true;
        break;
      // DNI, DNF, MM and MSIF together give 1 + 2 + 3 + 4 = 10, and this case requires all four
      // names.
      case 10:
        if (remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
            .getProperty("PROD_DNI_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_DNF_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MM_NAME"))
            && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
                .getProperty("PROD_MSIF_NAME")))
          removeAll = true;
        break;
      default:
        break;
    }
    // When removeAll is true, the listed set already covers what the case tested, so the condition
    // below cannot return true.
    Logger.getLogger().warning("removeAll='"+removeAll+"'");

    // Example: DNI and MM installed and the list names only DNI; the sum is 4, MM is not listed so
    // removeAll stays false; DNI is listed, and MM has count "1" but is not listed, so the rule
    // returns true.
    if (!removeAll
          && remove_FEATURE_UNINSTALL_LIST.contains(InitialAction.prop
              .getProperty("PROD_DNI_NAME"))
          && (("1".equals(REG_DNF31_COUNT_EQ) && !remove_FEATURE_UNINSTALL_LIST
          .contains(InitialAction.prop.getProperty("PROD_DNF_NAME")))
          || ("1".equals(REG_MM31_COUNT_EQ) && !remove_FEATURE_UNINSTALL_LIST
              .contains(InitialAction.prop.getProperty("PROD_MM_NAME"))) 
          || ("1"
              .equals(REG_MSIF31_COUNT_EQ) && !remove_FEATURE_UNINSTALL_LIST
              .contains(InitialAction.prop.getProperty("PROD_MSIF_NAME"))))) {
      retv = true;
    }

    // A true result signals that other products must also be uninstalled; false means the
    // selection needs no extension.
    return retv;
  }
}
