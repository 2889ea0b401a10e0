package com.ibm.dni.dbsp.cfg;

import unnamed.b;

public class DniConfiguration implements b {

    /**
     * Returns the build information string
     * @return  String which represents the build information
     */
    public static String getBuildInfo() {
        return AddRemoveAttrCTRelCursor.A_B_C_D("");
    }

    /**
     * Writes the support information for the given option into the first element of s
     * @param   o  the requested option; a default option is used when null or blank
     * @param   s  array whose first element receives the information text
     */
    public static void getInfo(String o, String[] s) {
        try {

            if (o == null || o.trim().length() == 0) {
                o = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }

            o.toUpperCase();

            s[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            if (!o.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
                !o.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
                !o.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("");
            }

            if (o.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) ||
                o.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("");

                s[0] +=   getBuildInfo();
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("");

                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("");

            }

            // JVM runtime environment properties
            if (o.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || o.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("");

                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
                s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + System.getProperty(AddRemoveAttrCTRelCursor.A_B_C_D("")) + AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
        } catch(Exception ex) {
            // append the exception message to the text built so far
            s[0] += AddRemoveAttrCTRelCursor.A_B_C_D("") + ex.getMessage();
        }
    }

}
