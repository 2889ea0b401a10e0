package com.ibm.dni.msgstds.ibmapi;

/**
 * Reads the addressing details of a message without parsing it against a definition set.
 */
public interface MTInspector {

    /**
     * Determines the direction and the local and remote addresses of a message
     * @param format the message format, SWIFTFIN or XML
     * @param message the message
     * @return the relationship, or null if it can't be determined
     */
    Relationship determineRelationship(String format, String message);

    /**
     * Determines the FIN copy service code of a message
     * @param format the message format, SWIFTFIN or XML
     * @param message the message
     * @return the service code, or null if the message has none
     */
    String determineFINCopyService(String format, String message);
}
