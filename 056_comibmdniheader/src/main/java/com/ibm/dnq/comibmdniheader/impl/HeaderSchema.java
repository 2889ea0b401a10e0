package com.ibm.dnq.comibmdniheader.impl;

/**
 * This file lists the location of each section of the COMIBMDNIHeader:
 * each element of the enumeration in this class gives the path corresponding to a specific section.
 * 
 * In particular, this gives the path of the following sections:
 * <br>MQRFH2
 * <br>Environment
 * <br><ul>Sections related to ComIbmDni:
 *     <li>ComIbmDni
 *     <li>ComIbmDni/MsgStandardInfo
 *     <li>ComIbmDni/History
 *     <li>ComIbmDni/Dnq
 * </ul>
 * <ul>In ComIbmDni/Dnq:
 *     <li>HeaderList
 *     <li>Properties
 *     <li>ER
 * </ul>
 * <ul>In ComIbmDni/Dnq/HeaderList:
 *     <li>MSIF
 *     <li>DNIFUNDS
 *     <li>DNIFIN
 *     <li>DNIENI
 * </ul>
 * <ul>In ComIbmDni/Dnq/Properties:
 *     <li>NetworkInformation
 *     <li>NetworkInformation/Completion
 * </ul>
 * <ul>In ComIbmDni/Dnq/ER:
 *     <li>CurrentAction
 * </ul>
 * There is a section of the enum for each path containing one node,
 * but also sections for combinations of these paths.
 * 
 */

public enum HeaderSchema {

    /** MQRFH2 root element */
    MQRFH2("//MQRFH2"),

    /** Environment root element */
    ENVIRONMENT("//Environment"),

    /** ComIbmDni section */
    DNI("ComIbmDni"),

    /** ComIbmDni/Dnq section */
    DNQ("Dnq"),

    /** ComIbmDni/Dnq/ER */
    ER("ER"),

    /** ComIbmDni/MsgStandardInfo section */
    MSG_INFO("MsgStandardInfo"),

    /** ComIbmDni/History section */
    HISTORY("History"),

    /** ComIbmDni/Dnq/Properties section */
    PROPERTIES("Properties"),

    /** ComIbmDni/Dnq/ER/CurrentAction section */
    CURRENTACTION("CurrentAction"),

    /** ComIbmDni/Dnq/HeaderList section */
    HEADERLIST("HeaderList"),

    /** ComIbmDni/Dnq/Properties/NetworkInformation section */
    NETWORK("NetworkInformation"),

    /** ComIbmDni/Dnq/Properties/NetworkInformation/Completion section */
    COMPLETION("Completion"),

    /** ComIbmDni/Dnq/HeaderList/MSIF section */
    MSIF("MSIF"),

    /** ComIbmDni/Dnq/HeaderList/DNIFUNDS section */
    FUNDS("DNIFUNDS"),

    /** ComIbmDni/Dnq/HeaderList/DNIFIN section */
    FIN("DNIFIN"),

    /** ComIbmDni/Dnq/HeaderList/DNIENI section */
    ENI("DNIENI"),

    /** ComIbmDni/MsgStandardInfo section */
    DNI_MSGINFO(DNI, MSG_INFO),

    /** ComIbmDni/History section */
    DNI_HISTORY(DNI, HISTORY),

    /** ComIbmDni/Dnq section */
    DNI_DNQ(DNI, DNQ),

    /** ComIbmDni/Dnq/HeaderList section */
    DNI_DNQ_HEADER(DNI_DNQ, HEADERLIST),

    /** Dni/Dnq/Properties */
    DNI_DNQ_PROPS(DNI_DNQ, PROPERTIES),

    /** Dni/Dnq/Properties/NetworkInformation */
    DNI_DNQ_PROPS_NETWORK(DNI_DNQ_PROPS, NETWORK),

    /** Dni/Dnq/Properties/NetworkInformation/Completion */
    DNI_DNQ_PROPS_NETWORK_COMPLETION(DNI_DNQ_PROPS_NETWORK, COMPLETION),

    /** ComIbmDni/Dnq/ER */
    DNI_DNQ_ER(DNI_DNQ, ER),

    /** ComIbmDni/Dnq/ER/CurrentAction */
    DNI_DNQ_ER_CURRENTACTION(DNI_DNQ_ER, CURRENTACTION),

    /** MQRFH2/ComIbmDni */
    MQ_DNI(MQRFH2, DNI),

    /** MQRFH2/ComIbmDni/MsgStandardInfo section */
    MQ_DNI_MSGINFO(MQRFH2, DNI_MSGINFO),

    /** MQRFH2/ComIbmDni/History section */
    MQ_DNI_HISTORY(MQRFH2, DNI_HISTORY),

    /** MQRFH2/ComIbmDni/Dnq section */
    MQ_DNI_DNQ(MQRFH2, DNI_DNQ),

    /** MQRFH2/ComIbmDni/Dnq/ER section */
    MQ_DNI_DNQ_ER(MQRFH2, DNI_DNQ_ER),

    /** Environment/ComIbmDni section */
    ENV_DNI(ENVIRONMENT, DNI),

    /** Environment/Dni/Dnq section */
    ENV_DNI_DNQ(ENVIRONMENT, DNI_DNQ),

    /** Environment/Dni/Dnq/Properties section */
    ENV_DNI_DNQ_PROPS(ENVIRONMENT, DNI_DNQ_PROPS),

    /** Environment/Dni/Dnq/Properties/NetworkInformation */
    ENV_DNI_DNQ_NETWORK(ENVIRONMENT, DNI_DNQ_PROPS_NETWORK),

    /** Environment/Dni/Dnq/Properties/NetworkInformation/Completion */
    ENV_DNI_DNQ_NETWORK_COMPLETION(ENVIRONMENT, DNI_DNQ_PROPS_NETWORK_COMPLETION),

    /** Environment/Dni/Dnq/HeaderList section */
    ENV_DNI_DNQ_HEADER(ENVIRONMENT, DNI_DNQ_HEADER),

    /** Environment/Dni/Dnq/ER */
    ENV_DNI_DNQ_ER(ENVIRONMENT, DNI_DNQ_ER),

    /** Environment/Dni/Dnq/ER/CurrentAction */
    ENV_DNI_DNQ_ER_CURRENTACTION(ENVIRONMENT, DNI_DNQ_ER_CURRENTACTION);

    /**
     * The string representation of the path required to reach the corresponding section.
     */
    private final String path;

    /**
     * Constructor for a section whose path is given directly.
     */
    private HeaderSchema(String path) {
        // Single-node sections, and the two roots that start with "//" so they match anywhere in
        // the document.
        this.path = path;
    }

    /**
     * Constructor for a section whose path is built by joining the paths
     * of the given sections with "/".
     */
    private HeaderSchema(HeaderSchema... paths) {
        // Composite sections may only use constants declared earlier in the enum, since later ones
        // are still null when this runs.
        path = concatenate(paths);
    }

    /**
     * Returns the path contained in the enum, that is, all nodes necessary to get the corresponding section of the MQRFH2.
     */
    @Override
    public String toString() {
        // Callers rely on toString being the XPath text, and concatenate builds paths through it.
        return path;
    }

    /**
     * Concatenates the name of a section and its subsection to get the full path to the subsection.
     * @param paths the path to goal node, describe as: topLevelNode subNode, subSubNode, ..., "/"-separated sections
     * @return a String representation of the full path, separated by a "/"
     */
    public static String concatenate(HeaderSchema... paths) {
        // Each part is followed by "/", so DNI_DNQ gives "ComIbmDni/Dnq/" before trimming.
        String concat = "";
        for (HeaderSchema element : paths) {
            // Nested composites expand fully, e.g. MQ_DNI_DNQ_ER is "//MQRFH2/ComIbmDni/Dnq/ER".
            concat +=  element + "/";
        }
        // Drops the trailing slash, turning "ComIbmDni/Dnq/" into "ComIbmDni/Dnq". With no
        // arguments concat is empty and substring(0, -1) throws.
        final int WITHOUT_SLASH = 1;
        return concat.substring(0, concat.length() - WITHOUT_SLASH);
    }
}
