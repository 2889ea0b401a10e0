/*
 * Holds one event: the OU, an event id, a date and string parameters, and turns it into readable
 * text through the RMAMessages resource bundle. getFormattedText uses the event id as a bundle key
 * and fills its pattern with the parameters, or builds a raw fallback when the key is missing. The
 * explanation, system action and user action texts use the same id with a suffix, and each returns
 * null when the id or the key is missing. Fields are set through plain setters, with no checks.
 */
package com.ibm.dnf.rma.common;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventRecord {
    private static final String COPYRIGHT =
            "\n" +
            " Licensed materials - Property of Example Corp\n" +
            "\n" +
            " 5655-FIN\n" +
            " 5724-D96\n" +
            "\n" +
            " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
            "\n" +
            " US Government Users Restricted Rights - Use, duplication\n" +
            " or disclosure restricted by GSA ADP Schedule Contract\n" +
            " with Example Corp.\n";

    protected String ou;
    protected String eventId;
    protected Date date;
    /**
     * The setter stores the caller's array reference itself, so later changes to that array show
     * up in the formatted text and in toString.
     */
    protected String[] parameterValues;

    public void setOu(String anOU) {
        ou = anOU;
    }

    public void setEventId(String anEventId) {
        eventId = anEventId;
    }

    public void setParameterValues(String[] aParameterValuesArray) {
        parameterValues = aParameterValuesArray;
    }

    public void setDate(Date aDate) {
        date = aDate;
    }

    public String getOu() {
        return (ou);
    }

    public String getEventId() {
        return (eventId);
    }

    public String[] getParameterValues() {
        return (parameterValues);
    }

    public Date getDate() {
        return (date);
    }
    
    /**
     * Returns an empty string when eventId is null. The bundle is looked up again on every call.
     */
    public String getFormattedText() {
        String txt = "";
        if (this.eventId != null) {
            ResourceBundle resourceBundle =
                    ResourceBundle.getBundle("com.ibm.dnf.rma.common.nls.RMAMessages");
            String rawText = null;
            try {
                rawText = resourceBundle.getString(this.eventId);
            } catch (MissingResourceException mre) {}
            if (rawText != null) {
                MessageFormat formatter =
                    new MessageFormat(rawText);
                // Uses MessageFormat with the parameter array as arguments; a placeholder such as
                // {3} with no matching parameter stays in the text as {3}.
                txt = formatter.format(this.parameterValues);
            } else {
                // no text for this eventId, just concatenate raw contents of this class
                StringBuilder b = new StringBuilder(32);
                b.append(eventId).append(":");
                // At most ten parameters; a shorter or null array gives fewer.
                for (int i = 0; parameterValues != null && i < 10 && i < parameterValues.length; i++) {
                    b.append(" '").append(parameterValues[i]).append("'");
                }
                txt = b.toString();
            }
        }
        return txt;
    }
    
    public String getExplanation() {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("com.ibm.dnf.rma.common.nls.RMAMessages");
        String exp = null;
        try {
            if (this.eventId != null) {
                // The explanation text lives under the event id plus _exp; the system and user
                // action texts below use _sys and _usr in the same way.
                String key = eventId + "_exp";
                exp = resourceBundle.getString(key);
            }
        } catch (MissingResourceException mre) {}
        return exp;
    }

    /**
     * Returns null when eventId is null or when the bundle has no id plus _sys key.
     */
    public String getSystemAction() {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("com.ibm.dnf.rma.common.nls.RMAMessages");
        String act = null;
        try {
            if (this.eventId != null) {
                String key = eventId + "_sys";
                act = resourceBundle.getString(key);
            }
        } catch (MissingResourceException mre) {}
        return act;
    }

    /**
     * Returns null when eventId is null or when the bundle has no id plus _usr key.
     */
    public String getUserAction() {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("com.ibm.dnf.rma.common.nls.RMAMessages");
        String act = null;
        try {
            if (this.eventId != null) {
                String key = eventId + "_usr";
                act = resourceBundle.getString(key);
            }
        } catch (MissingResourceException mre) {}
        return act;
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        
        b.append("{OU=").append(StringUtil.toString(ou));
        
        b.append(",eventId=").append(StringUtil.toString(eventId));
        
        b.append(",Date=").append(StringUtil.toString(date));
        
        // At most ten parameters, as in getFormattedText; null entries are skipped.
        for (int param = 0 ; parameterValues != null && param < 10 && param < parameterValues.length ; param++) {
            // Null entries are skipped but keep their index, so {a, null, c} gives Parameter0 and
            // Parameter2 with no Parameter1.
            if (this.parameterValues[param] != null) {
                b.append(",Parameter"+param+"=").append(StringUtil.toString(parameterValues[param]));
            }
        }
    
        b.append("}");
        return b.toString();
    }
}
