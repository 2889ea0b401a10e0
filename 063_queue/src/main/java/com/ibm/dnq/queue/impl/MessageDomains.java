package com.ibm.dnq.queue.impl;

/**
 * This enum lists the DNQ message domains.
 */
public enum MessageDomains {
    /**
     * The constant names are the domain names; renaming one changes name() and valueOf().
     */
    DNIFIN,
    DNIFUNDS,
    DNIENI,
    DNISNSYS
}
