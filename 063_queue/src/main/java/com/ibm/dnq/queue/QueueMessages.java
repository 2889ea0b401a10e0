/*
 * Builds a fixed table of queue error messages as public static constants, created once when the
 * class is initialized. Each entry is a pair. The first part is a MessageCode built from a
 * DNQD-prefixed identifier, the bundle name, a key equal to that identifier, this class's loader,
 * false and null. The second is a MessageConst that wraps that MessageCode and adds a key string
 * equal to its own field name. The class has no methods and no mutable state, and static
 * initialization runs the field initializers top to bottom in source order.
 */
package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated; every
 * member that matters is static and is reached through the class name.
 */
public final class QueueMessages {
    
	/**
	 * A private compile-time constant string, fixed when the class is compiled; it plays no part
	 * in building the message table below.
	 */
	private static final String COPYRIGHT =
        "\n Licensed materials - Property of Acme\n" +
        "\n" +
        " 5655-FIN\n" +
        " 5724-D96\n" +
        "\n" +
        " \u00a9 Copyright Acme Corp. 2002, 2009  All Rights Reserved.\n" +
        "\n" +
        " US Government Users Restricted Rights - Use, duplication\n" + 
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Acme Corp.\n";
	
    /**
     * A compile-time constant, so classes compiled against it copy the string into their own code.
     * Changing the value means recompiling those callers. Reading only this field does not trigger
     * initialization of the class, so no MessageCode is created by it.
     */
    public static final String BUNDLE_NAME =
			"com.ibm.dnq.queue.nls.QueueMessages";
	
	/**
	 * Not a constant expression, so it is assigned during static initialization in source order.
	 * It must stay above the first MessageCode initializer: moving it below would make those
	 * initializers read it by simple name before its declaration, which Java rejects as an illegal
	 * forward reference. Every MessageCode in the table receives this same loader.
	 */
	private static final ClassLoader CLASS_LOADER = QueueMessages.class.getClassLoader();
	
	/**
	 * Private and empty so that no instance ever exists; the class only holds the static fields.
	 */
	private QueueMessages() {
	}
	
	/**
	 * Every MessageCode in the table has this shape. The identifier appears as the first argument,
	 * as the third argument and as the field name, and the last two arguments are false and null
	 * in every entry. Here the call is MessageCode("DNQD1001E",
	 * "com.ibm.dnq.queue.nls.QueueMessages", "DNQD1001E", CLASS_LOADER, false, null). Nothing ties
	 * the two literals to the field name, so all three spellings must be changed together when an
	 * entry is edited or added.
	 */
	public static final MessageCode DNQD1001E = new MessageCode("DNQD1001E", BUNDLE_NAME, "DNQD1001E", CLASS_LOADER, false, null);	
	/**
	 * Each MessageConst wraps the MessageCode declared directly above it, passes null as its
	 * second argument and uses its own field name as the key string, here
	 * "DATASOURCE_NOT_AVAILABLE_0". The MessageCode must come first in the source, because a
	 * static initializer may not read a field by simple name before that field's declaration;
	 * swapping the two lines of a pair would not compile.
	 */
	public static final MessageConst DATASOURCE_NOT_AVAILABLE_0 = new MessageConst(DNQD1001E, null, "DATASOURCE_NOT_AVAILABLE_0");
	
	public static final MessageCode DNQD1002E = new MessageCode("DNQD1002E", BUNDLE_NAME, "DNQD1002E", CLASS_LOADER, false, null);	
	public static final MessageConst DAOFACTORY_NOT_AVAILABLE_3 = new MessageConst(DNQD1002E, null, "DAOFACTORY_NOT_AVAILABLE_3");
	
	public static final MessageCode DNQD1003E = new MessageCode("DNQD1003E", BUNDLE_NAME, "DNQD1003E", CLASS_LOADER, false, null);	
	public static final MessageConst MSGID_CAN_NOT_BE_NULL_0 = new MessageConst(DNQD1003E, null, "MSGID_CAN_NOT_BE_NULL_0");
	
	public static final MessageCode DNQD1004E = new MessageCode("DNQD1004E", BUNDLE_NAME, "DNQD1004E", CLASS_LOADER, false, null);	
	public static final MessageConst MESSAGE_LOCKED_BY_OTHER_USER_2 = new MessageConst(DNQD1004E, null, "MESSAGE_LOCKED_BY_OTHER_USER_2");
	
	public static final MessageCode DNQD1005E = new MessageCode("DNQD1005E", BUNDLE_NAME, "DNQD1005E", CLASS_LOADER, false, null);	
	public static final MessageConst MESSAGE_LOCK_REQUIRED_BEFORE_DOING_UPDATE_0 = new MessageConst(DNQD1005E, null, "MESSAGE_LOCK_REQUIRED_BEFORE_DOING_UPDATE_0");
	
	public static final MessageCode DNQD1006E = new MessageCode("DNQD1006E", BUNDLE_NAME, "DNQD1006E", CLASS_LOADER, false, null);	
	public static final MessageConst ID_NOT_FOUND_1 = new MessageConst(DNQD1006E, null, "ID_NOT_FOUND_1");
	
	public static final MessageCode DNQD1007E = new MessageCode("DNQD1007E", BUNDLE_NAME, "DNQD1007E", CLASS_LOADER, false, null);	
	public static final MessageConst PARAMETERLIST_CAN_NOT_HAVE_NULL_VALUE_0 = new MessageConst(DNQD1007E, null, "PARAMETERLIST_CAN_NOT_HAVE_NULL_VALUE_0");
	
	public static final MessageCode DNQD1008E = new MessageCode("DNQD1008E", BUNDLE_NAME, "DNQD1008E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_MESSAGE_FOUND_0 = new MessageConst(DNQD1008E, null, "NO_MESSAGE_FOUND_0");
	
	public static final MessageCode DNQD1009E = new MessageCode("DNQD1009E", BUNDLE_NAME, "DNQD1009E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_MESSAGE_AT_STARTINDEX_ERROR_1 = new MessageConst(DNQD1009E, null, "NO_MESSAGE_AT_STARTINDEX_ERROR_1");
	
	public static final MessageCode DNQD1010E = new MessageCode("DNQD1010E", BUNDLE_NAME, "DNQD1010E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_MESSAGE_AT_ENDINDEX_ERROR_1 = new MessageConst(DNQD1010E, null, "NO_MESSAGE_AT_ENDINDEX_ERROR_1");

	/**
	 * Both halves of every pair are public, so calling code can refer to an error either through
	 * its numbered MessageCode field or through the named MessageConst that wraps it. Both fields
	 * of a pair lead to the same MessageCode object.
	 */
	public static final MessageCode DNQD1011E = new MessageCode("DNQD1011E", BUNDLE_NAME, "DNQD1011E", CLASS_LOADER, false, null);	
	public static final MessageConst MESSAGE_NOT_UPDATABLE_2 = new MessageConst(DNQD1011E, null, "MESSAGE_NOT_UPDATABLE_2");
	
	public static final MessageCode DNQD1012E = new MessageCode("DNQD1012E", BUNDLE_NAME, "DNQD1012E", CLASS_LOADER, false, null);	
	public static final MessageConst QUEUE_TYPE_SHOULD_BE_MAIN_0 = new MessageConst(DNQD1012E, null, "QUEUE_TYPE_SHOULD_BE_MAIN_0");

	public static final MessageCode DNQD1013E = new MessageCode("DNQD1013E", BUNDLE_NAME, "DNQD1013E", CLASS_LOADER, false, null);	
	public static final MessageConst QUEUE_TYPE_SHOULD_BE_ASSOCIATED_0 = new MessageConst(DNQD1013E, null, "QUEUE_TYPE_SHOULD_BE_ASSOCIATED_0");

	public static final MessageCode DNQD1014E = new MessageCode("DNQD1014E", BUNDLE_NAME, "DNQD1014E", CLASS_LOADER, false, null);	
	public static final MessageConst STARTINDEX_CAN_NOT_BE_LESS_THAN_ZERO_1 = new MessageConst(DNQD1014E, null, "STARTINDEX_CAN_NOT_BE_LESS_THAN_ZERO_1");

	public static final MessageCode DNQD1015E = new MessageCode("DNQD1015E", BUNDLE_NAME, "DNQD1015E", CLASS_LOADER, false, null);	
	public static final MessageConst STARTINDEX_CAN_NOT_BE_BIGGER_THAN_ENDINDEX_2 = new MessageConst(DNQD1015E, null, "STARTINDEX_CAN_NOT_BE_BIGGER_THAN_ENDINDEX_2");
	
	public static final MessageCode DNQD1016E = new MessageCode("DNQD1016E", BUNDLE_NAME, "DNQD1016E", CLASS_LOADER, false, null);	
	public static final MessageConst UNKNOWN_ASSOCIATED_QUEUE_TYPE_ERROR_1 = new MessageConst(DNQD1016E, null, "UNKNOWN_ASSOCIATED_QUEUE_TYPE_ERROR_1");
	
	public static final MessageCode DNQD1017E = new MessageCode("DNQD1017E", BUNDLE_NAME, "DNQD1017E", CLASS_LOADER, false, null);	
	public static final MessageConst QUEUE_TYPE_IS_NOT_MAIN_2 = new MessageConst(DNQD1017E, null, "QUEUE_TYPE_IS_NOT_MAIN_2");
	
	public static final MessageCode DNQD1018E = new MessageCode("DNQD1018E", BUNDLE_NAME, "DNQD1018E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_MAINQUEUE_FOUND_BY_OID_1 = new MessageConst(DNQD1018E, null, "NO_MAINQUEUE_FOUND_BY_OID_1");

	public static final MessageCode DNQD1019E = new MessageCode("DNQD1019E", BUNDLE_NAME, "DNQD1019E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_QUEUE_OID_FOUND_2 = new MessageConst(DNQD1019E, null, "NO_QUEUE_OID_FOUND_2");

	public static final MessageCode DNQD1020E = new MessageCode("DNQD1020E", BUNDLE_NAME, "DNQD1020E", CLASS_LOADER, false, null);	
	public static final MessageConst ENDINDEX_OUT_OF_RANGE_ERROR_2 = new MessageConst(DNQD1020E, null, "ENDINDEX_OUT_OF_RANGE_ERROR_2");

	public static final MessageCode DNQD1021E = new MessageCode("DNQD1021E", BUNDLE_NAME, "DNQD1021E", CLASS_LOADER, false, null);	
	public static final MessageConst NO_SECURITYHANDLER_0 = new MessageConst(DNQD1021E, null, "NO_SECURITYHANDLER_0");

	public static final MessageCode DNQD1022E = new MessageCode("DNQD1022E", BUNDLE_NAME, "DNQD1022E", CLASS_LOADER, false, null);	
	public static final MessageConst DATABASE_ACCESS_ERROR_0 = new MessageConst(DNQD1022E, null, "DATABASE_ACCESS_ERROR_0");

	public static final MessageCode DNQD1023E = new MessageCode("DNQD1023E", BUNDLE_NAME, "DNQD1023E", CLASS_LOADER, false, null);	
	public static final MessageConst PAYLOAD_NOT_FOUND_BY_ID_1 = new MessageConst(DNQD1023E, null, "PAYLOAD_NOT_FOUND_BY_ID_1");

	public static final MessageCode DNQD1024E = new MessageCode("DNQD1024E", BUNDLE_NAME, "DNQD1024E", CLASS_LOADER, false, null);	
	public static final MessageConst HEADER_NOT_FOUND_BY_ID_1 = new MessageConst(DNQD1024E, null, "HEADER_NOT_FOUND_BY_ID_1");

	public static final MessageCode DNQD1025E = new MessageCode("DNQD1025E", BUNDLE_NAME, "DNQD1025E", CLASS_LOADER, false, null);	
	public static final MessageConst WORKFOLDER_NOT_FOUND_BY_ID_1 = new MessageConst(DNQD1025E, null, "WORKFOLDER_NOT_FOUND_BY_ID_1");
	
	/**
	 * The numbering jumps from DNQD1025E to DNQD1027E; no field in this class uses DNQD1026E.
	 * Nothing here compares identifiers, so two entries with the same identifier string would both
	 * compile and both be constructed.
	 */
	public static final MessageCode DNQD1027E = new MessageCode("DNQD1027E", BUNDLE_NAME, "DNQD1027E", CLASS_LOADER, false, null);	
    public static final MessageConst INTERNAL_ERROR_0 = new MessageConst(DNQD1027E, null, "INTERNAL_ERROR_0");
    
	public static final MessageCode DNQD1028E = new MessageCode("DNQD1028E", BUNDLE_NAME, "DNQD1028E", CLASS_LOADER, false, null);	
    public static final MessageConst METHOD_CAN_BE_INVOKED_ON_MAIN_QUEUE_ONLY_0 = new MessageConst(DNQD1028E, null, "METHOD_CAN_BE_INVOKED_ON_MAIN_QUEUE_ONLY_0");
    
	public static final MessageCode DNQD1029E = new MessageCode("DNQD1029E", BUNDLE_NAME, "DNQD1029E", CLASS_LOADER, false, null);	
    public static final MessageConst METHOD_CAN_NOT_BE_INVOKED_ON_MAIN_QUEUE_0 = new MessageConst(DNQD1029E, null, "METHOD_CAN_NOT_BE_INVOKED_ON_MAIN_QUEUE_0");
    
	public static final MessageCode DNQD1030E = new MessageCode("DNQD1030E", BUNDLE_NAME, "DNQD1030E", CLASS_LOADER, false, null);	
	public static final MessageConst MESSAGE_UNLOCK_FAILED_1 = new MessageConst(DNQD1030E, null, "MESSAGE_UNLOCK_FAILED_1");
	
	public static final MessageCode DNQD1031E = new MessageCode("DNQD1031E", BUNDLE_NAME, "DNQD1031E", CLASS_LOADER, false, null);	
	public static final MessageConst FULL_QUEUE_NAME_IS_NOT_LEGAL_1 = new MessageConst(DNQD1031E, null, "FULL_QUEUE_NAME_IS_NOT_LEGAL_1");
	
    /**
     * From here the lines are indented differently, but each pair keeps the same constructor
     * arguments and the same order as the entries above.
     */
    public static final MessageCode DNQD1032E = new MessageCode("DNQD1032E", BUNDLE_NAME, "DNQD1032E", CLASS_LOADER, false, null); 
    public static final MessageConst DAO_FACTORY_SERVICE_CLASS_NOT_FOUND_1 = new MessageConst(DNQD1032E, null, "DAO_FACTORY_SERVICE_CLASS_NOT_FOUND_1");
    
    public static final MessageCode DNQD1033E = new MessageCode("DNQD1033E", BUNDLE_NAME, "DNQD1033E", CLASS_LOADER, false, null); 
    public static final MessageConst DATASOURCE_NOT_FOUND_0 = new MessageConst(DNQD1033E, null, "DATASOURCE_NOT_FOUND_0");
    
    public static final MessageCode DNQD1034E = new MessageCode("DNQD1034E", BUNDLE_NAME, "DNQD1034E", CLASS_LOADER, false, null); 
    public static final MessageConst DATASOURCE_NAME_NOT_FOUND_1 = new MessageConst(DNQD1034E, null, "DATASOURCE_NAME_NOT_FOUND_1");
    
    public static final MessageCode DNQD1035E = new MessageCode("DNQD1035E", BUNDLE_NAME, "DNQD1035E", CLASS_LOADER, false, null); 
    public static final MessageConst SCHEMA_NOT_FOUND_1 = new MessageConst(DNQD1035E, null, "SCHEMA_NOT_FOUND_1");
    
    public static final MessageCode DNQD1036E = new MessageCode("DNQD1036E", BUNDLE_NAME, "DNQD1036E", CLASS_LOADER, false, null); 
    public static final MessageConst QUEUE_NAME_STARTED_WITH_ILLEGAL_STRING_2 = new MessageConst(DNQD1036E, null, "QUEUE_NAME_STARTED_WITH_ILLEGAL_STRING_2");

    public static final MessageCode DNQD1037E = new MessageCode("DNQD1037E", BUNDLE_NAME, "DNQD1037E", CLASS_LOADER, false, null);  
    public static final MessageConst FAILED_TO_INITIALIZNG_QUEUE_MANAGER_0 = new MessageConst(DNQD1037E, null, "FAILED_TO_INITIALIZNG_QUEUE_MANAGER_0");
    
    public static final MessageCode DNQD1038E = new MessageCode("DNQD1038E", BUNDLE_NAME, "DNQD1038E", CLASS_LOADER, false, null);  
    public static final MessageConst ADD_MESSAGE_NOT_SUPPORTED_1 = new MessageConst(DNQD1038E, null, "ADD_MESSAGE_NOT_SUPPORTED_1");
    
    public static final MessageCode DNQD1039E = new MessageCode("DNQD1039E", BUNDLE_NAME, "DNQD1039E", CLASS_LOADER, false, null);  
    /**
     * Each field holds one object created during class initialization and shared by every user of
     * the class. Because the fields are final the references never change, and the objects are
     * built in declaration order, one MessageCode then its MessageConst.
     */
    public static final MessageConst UNKNOWN_QUEUE_PURPOSE_1 = new MessageConst(DNQD1039E, null, "UNKNOWN_QUEUE_PURPOSE_1");
    
    public static final MessageCode DNQD1040E = new MessageCode("DNQD1040E", BUNDLE_NAME, "DNQD1040E", CLASS_LOADER, false, null);  
    public static final MessageConst QUEUE_NOT_ACCESSABLE_1 = new MessageConst(DNQD1040E, null, "QUEUE_NOT_ACCESSABLE_1");
    
    public static final MessageCode DNQD1041E = new MessageCode("DNQD1041E", BUNDLE_NAME, "DNQD1041E", CLASS_LOADER, false, null);  
    public static final MessageConst QUEUE_NOT_EXIST_1 = new MessageConst(DNQD1041E, null, "QUEUE_NOT_EXIST_1");
	
    public static final MessageCode DNQD1042E = new MessageCode("DNQD1042E", BUNDLE_NAME, "DNQD1042E", CLASS_LOADER, false, null);  
    public static final MessageConst UNABLE_TO_RETRIEVE_GENERATED_ID_FOR_INSERTED_MESSAGE_0 = new MessageConst(DNQD1042E, null, "UNABLE_TO_RETRIEVE_GENERATED_ID_FOR_INSERTED_MESSAGE_0");
	
    public static final MessageCode DNQD1043E = new MessageCode("DNQD1043E", BUNDLE_NAME, "DNQD1043E", CLASS_LOADER, false, null);  
    public static final MessageConst NO_CURRENT_USER_FOR_MESSAGE_0 = new MessageConst(DNQD1043E, null, "NO_CURRENT_USER_FOR_MESSAGE_0");
	
	public static final MessageCode DNQD1044E = new MessageCode("DNQD1044E", BUNDLE_NAME, "DNQD1044E", CLASS_LOADER, false, null);  
	public static final MessageConst NO_CURRENT_USER_FOR_MESSAGELOCK_BUT_REQUIRED_0 = new MessageConst(DNQD1044E, null, "NO_CURRENT_USER_FOR_MESSAGELOCK_BUT_REQUIRED_0");

	public static final MessageCode DNQD1045E = new MessageCode("DNQD1045E", BUNDLE_NAME, "DNQD1045E", CLASS_LOADER, false, null);  
	public static final MessageConst ERROR_WHILE_HANDLING_TRANSACTION_1 = new MessageConst(DNQD1045E, null, "ERROR_WHILE_HANDLING_TRANSACTION_1");
	
	public static final MessageCode DNQD1046E = new MessageCode("DNQD1046E", BUNDLE_NAME, "DNQD1046E", CLASS_LOADER, false, null);  
	public static final MessageConst MESSAGE_UPDATE_FAILED_1 = new MessageConst(DNQD1046E, null, "MESSAGE_UPDATE_FAILED_1");
	
	public static final MessageCode DNQD1047E = new MessageCode("DNQD1047E", BUNDLE_NAME, "DNQD1047E", CLASS_LOADER, false, null);  
	public static final MessageConst MESSAGE_LOCK_FAILED_1 = new MessageConst(DNQD1047E, null, "MESSAGE_LOCK_FAILED_1");
	
    public static final MessageCode DNQD1048E = new MessageCode("DNQD1048E", BUNDLE_NAME, "DNQD1048E", CLASS_LOADER, false, null);  
    public static final MessageConst ADD_MESSAGE_FAILED_0 = new MessageConst(DNQD1048E, null, "ADD_MESSAGE_FAILED_0");
    
    public static final MessageCode DNQD1049E = new MessageCode("DNQD1049E", BUNDLE_NAME, "DNQD1049E", CLASS_LOADER, false, null);  
    public static final MessageConst QUEUE_LIST_NOT_AVAILABLE_1 = new MessageConst(DNQD1049E, null, "QUEUE_LIST_NOT_AVAILABLE_1");
    
    public static final MessageCode DNQD1050E = new MessageCode("DNQD1050E", BUNDLE_NAME, "DNQD1050E", CLASS_LOADER, false, null);  
    public static final MessageConst MESSAGE_NOT_ACCESSIBLE_2 = new MessageConst(DNQD1050E, null, "MESSAGE_NOT_ACCESSIBLE_2");

    /**
     * Every identifier in the table starts with DNQD, is followed by four digits and ends in E.
     * The numbers run upward in source order.
     */
    public static final MessageCode DNQD1051E = new MessageCode("DNQD1051E", BUNDLE_NAME, "DNQD1051E", CLASS_LOADER, false, null);
    public static final MessageConst CREATE_MESSAGE_NOT_PERMITTED_3 = new MessageConst(DNQD1051E, null, "CREATE_MESSAGE_NOT_PERMITTED_3");
    
    public static final MessageCode DNQD1052E = new MessageCode("DNQD1052E", BUNDLE_NAME, "DNQD1052E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_OU_CONTEXT_2 = new MessageConst(DNQD1052E, null, "INVALID_OU_CONTEXT_2");

    public static final MessageCode DNQD1053E = new MessageCode("DNQD1053E", BUNDLE_NAME, "DNQD1053E", CLASS_LOADER, false, null);
    public static final MessageConst MSG_NO_LONGER_ON_QUEUE_3 = new MessageConst(DNQD1053E, null, "MSG_NO_LONGER_ON_QUEUE_3");

    public static final MessageCode DNQD1054E = new MessageCode("DNQD1054E", BUNDLE_NAME, "DNQD1054E", CLASS_LOADER, false, null);
    public static final MessageConst CONNECTION_ERROR_0 = new MessageConst(DNQD1054E, null, "CONNECTION_ERROR_0");
    
    public static final MessageCode DNQD1055E = new MessageCode("DNQD1055E", BUNDLE_NAME, "DNQD1055E", CLASS_LOADER, false, null);
    public static final MessageConst UNSUPPORTED_ENCODING_1 = new MessageConst(DNQD1055E, null, "UNSUPPORTED_ENCODING_1");
    
    public static final MessageCode DNQD1056E = new MessageCode("DNQD1056E", BUNDLE_NAME, "DNQD1056E", CLASS_LOADER, false, null);
    /**
     * This is the last pair. The table holds 55 MessageCode and 55 MessageConst fields, from
     * DNQD1001E to DNQD1056E without DNQD1026E. A new entry appended after this one keeps the
     * numbering in source order, which is also the order in which static initialization constructs
     * the objects.
     */
    public static final MessageConst UNCONFIGURED_QUEUE_2 = new MessageConst(DNQD1056E, null, "UNCONFIGURED_QUEUE_2");
}
