package com.ibm.dnq.mpres;

import java.util.List;

/**
 * The code words offered for a field and how a chosen one merges with the field's value.
 */
public interface CWOptions
{
    /** Merge modes with the shortcut the client is told. */
    public enum MergeMode
    {
        /**
         * The first letter of each shortcut is single or multi, the second replace or append.
         */
        SINGLE_REPLACE("SR"), SINGLE_APPEND("SA"), MULTI_REPLACE("MR"), MULTI_APPEND("MA");

        private final String shortcut;

        private MergeMode(String sc) { shortcut = sc; }

        public String getShortcut() { return shortcut; }
    }

    public List<? extends CWItem> getItems();

    /**
     * Tells how a chosen item of getItems() is merged into the field's value.
     */
    public MergeMode getMergeMode();
}
