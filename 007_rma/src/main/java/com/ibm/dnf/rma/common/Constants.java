/*
 * Holds the fixed strings used to find and build elements in message trees: parser and root
 * element names, slash-separated element paths, child element names, namespace attributes, service
 * names and request type codes. It also holds two lookup maps from enum values to lower-case
 * names. Every member is static and the abstract class is never instantiated for use. The two maps
 * are filled by static initializers when the class loads, so every reader sees both entries
 * already in place.
 */
package com.ibm.dnf.rma.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Collection of the most common constants.
 */
public abstract class Constants {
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

	// MQMD Parser
	public static final String MQMD_PARSER_NAME = "MQHMD";
	/**
	 * Child element names looked up under the element named MQMD_ROOT_ELEMENT_NAME, not full
	 * paths.
	 */
	public static final String MQMD_ROOT_ELEMENT_NAME = "MQMD";
	public static final String MQMD_MESSAGE_ID = "MsgId";
	public static final String MQMD_CORREL_ID = "CorrelId";
	public static final String MQMD_MESSAGE_TYPE = "MsgType";
	public static final String MQMD_REPLY_TO_QUEUE = "ReplyToQ";
	public static final String MQMD_REPLY_TO_QMGR = "ReplyToQMgr";
	public static final String MQMD_FORMAT = "Format";
	public static final String MQMD_ENCODING = "Encoding";
	public static final String MQMD_CCSID = "CodedCharSetId";
	public static final String MQMD_USER_ID = "UserIdentifier";

	// MQRFH2 Parser
	public static final String MQRFH2_PARSER_NAME = "MQHRF2";
	public static final String MQRFH2_ROOT_ELEMENT_NAME = "MQRFH2";
	
	
	// MQ Message types
	public static final Integer MQMT_REQUEST = new Integer(1);//MQ constant
	/**
	 * A message type value of its own, distinct from MQMT_REQUEST, which is 1; both are boxed
	 * Integer objects, so compare them with equals rather than ==.
	 */
	public static final Integer MQMT_RMA_TRIGGER = new Integer(65536);//65536
	
	// MQ Message Format
    public static final String MQFMT_MQRFH2 = "MQHRF2  "; //MQFMT_HEADER_2

	// BLOB Parser
	public static final String MBBLOB_PARSER_NAME  = "BLOB";
	public static final String MBBLOB_ROOT_ELEMENT_NAME = "BLOB"; 
	
	//WBIFN
	public static final String WBIFN_VERSION_PATH = "ComIbmDni/Version";
	/**
	 * These paths have no root element in front, unlike the MSIF and SYNCH paths below, which
	 * start at MQRFH2; they must be resolved from an element that already contains ComIbmDni.
	 */
	public static final String WBIFN_OU_PATH = "ComIbmDni/OU";
	public static final String WBIFN_SYSOU = "SYSOU";
	public static final String WBIFN_DNFSYSOU = "DNFSYSOU";
	
	//MQRFH2/ComIbmDni/Function
	public static final String MSIF_ROOT_ELEMENT_PATH = "MQRFH2/ComIbmDni/Function/DNF_O_FT";
	/**
	 * Each path is MSIF_ROOT_ELEMENT_PATH plus two more steps, so changing the root value also
	 * means changing these four strings by hand, because none of them is built from it.
	 */
	public static final String MSIF_REQUEST_PDU_RCV_PATH = "MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification";
	public static final String MSIF_REQUEST_PDU_SND_PATH = "MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request";
	public static final String MSIF_RESPONSE_PDU_PATH = "MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Response";
	public static final String MSIF_DELNOTIF_PDU_PATH = "MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification";

	/**
	 * These paths sit under a different function folder from the MSIF paths, and SYNCH_PDU_PATH is
	 * the common parent of the request and response paths that follow.
	 */
	public static final String SYNCH_PDU_PATH  = "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize";	
	public static final String SYNCH_REQUEST_PDU_PATH  = "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Request";
	public static final String SYNCH_RESPONSE_PDU_PATH  = "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response";
	
	//MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request
	public static final String MSIF_REFERENCE = "Reference";
	/**
	 * Single child element names, not paths, to be looked up relative to the send request element.
	 */
	public static final String MSIF_TRANSFER_OPTION_SET = "TransferOptionSet";
	public static final String MSIF_TRANSFER_OPTIONS = "TransferOptions";
	public static final String MSIF_LOCAL_DN = "LocalDN";
	public static final String MSIF_REMOTE_DN = "RemoteDN";
	public static final String MSIF_REQUEST_TYPE = "RequestType";
	
	//MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification
	public static final String MSIF_RECEIVE_DETAILS = "ReceiveDetails";
	/**
	 * Single child names that are read relative to the received notification element.
	 */
	public static final String MSIF_SWIFT_REFERENCE = "SwiftRef";
	public static final String MSIF_REQUEST_REFERENCE = "RequestRef";	
	public static final String MSIF_REQUEST_SIGNATURE_LIST = "RequestSignatureList";

	//MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Response
	public static final String MSIF_ACK_DETAILS = "AckDetails";
	/**
	 * Single child names under the send response element.
	 */
	public static final String MSIF_SNF_REFERENCE = "SnfRef";
	public static final String MSIF_ACK_DESCRIPTION = "AckDescription";
	public static final String MSIF_ACK_INFO = "AckInfo";

	//MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification	
	public static final String MSIF_SEND_OPTIONS = "SendOptions";
	/**
	 * Single child names under the delivery acknowledgement notification element.
	 */
	public static final String MSIF_DELIV_NOTIF = "DeliveryNotif";
	public static final String MSIF_PAYLOAD_TYPE = "PayloadType";
	//MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification/Signature	
	public static final String MSIF_SIGNATURE_OPTIONS = "SignatureOptions";
	/**
	 * The trailing 1 is part of each element name as written, so lookups must use the name with
	 * the digit.
	 */
	public static final String MSIF_DIGEST_REF1 = "DigestRef1";
	public static final String MSIF_DIGEST_ALGORITHM1 = "DigestAlgorithm1";
	public static final String MSIF_DIGEST_VALUE1 = "DigestValue1";
	public static final String MSIF_PRODUCT_INFO_OPTIONS = "ProductInfoOptions";
	public static final String MSIF_PRODUCT_NAME1 = "ProductName1";
	public static final String MSIF_PRODUCT_VERSION1 = "ProductVersion1";
	public static final String MSIF_VENDOR_NAME1 = "VendorName1";
	
	//SwSec Signature List Element Names
	public static final String SW_SEC_SIGNATURE_PATH = "SwSec:SignatureList/SwSec:Signature";
	/**
	 * SW_SEC_SIGNATURE_PATH walks two prefixed steps, while SW_SEC_SIGNATURE is the same last step
	 * without its prefix. RMA_STS and SW_RMA_STS likewise name one element with and without the Sw
	 * prefix, for trees that do and do not keep prefixes.
	 */
	public static final String SW_SEC_SIGNATURE = "Signature";	
	public static final String SW_REFERENCE = "Sw:Reference";	
	public static final String SW_DIGEST_REF = "Sw:DigestRef";	
	public static final String SW_DIGEST_VAL = "Sw:DigestValue";
	public static final String RMA_STS = "RMASts";	
	public static final String SW_RMA_STS = "Sw:RMASts";
	
	//Application header and completion Element Names
	public static final String MSIF_APP_HDR = "AppHdr";
	public static final String MSIF_AH_MSG_REF = "MsgRef";

	public static final String MSIF_COMPLETION = "Completion";	
    public static final String MSIF_COMPLETION_CODE = "Code";
    /**
     * Unlike the other completion names, this is a two-step relative path, so it must be passed to
     * code that accepts paths, not single names.
     */
    public static final String MSIF_REASON_PATH = "ReasonList/Reason";
    public static final String MSIF_EXPLANATION = "Explanation";

	//Synchronization info Names
	public static final String SYNCH_OWN_BIC = "OwnBic";
	public static final String SYNCH_CORRESPONDENT_BIC = "CorrespondentBic";
	public static final String SYNCH_SERVICE = "Service";
	public static final String SYNCH_TYPE = "Type";
	public static final String SYNCH_INSTANCE = "InstanceName";
	public static final String SYNCH_QM = "QueueManager";
	public static final String SYNCH_CREATION_TIME = "CreationDtTm";
	

	//Name: Doc
	public static final String DOC_NS_PREFIX = "Doc:";
	public static final String DOC_DOCUMENT = "Document";

	public static final String DOC_ISSR = "Issr";
	public static final String DOC_CRSPDT = "Crspdt";
	public static final String DOC_SVCNM = "SvcNm";
	public static final String DOC_ISSD_DT_TM = "IssdDtTm";
	
	public static final String DOC_FR_DT = "FrDt";
	public static final String DOC_TO_DT = "ToDt";
	public static final String DOC_PERMSSN = "Permssn";
	public static final String DOC_FIN_PERMSSN = "FINSvcPermssn";
	public static final String DOC_RJCT_CD = "RjctCd";
    public static final String DOC_RSN = "Rsn";
	public static final String DOC_CAT = "Cat";
	public static final String DOC_INCL = "Incl";
	public static final String DOC_EXCL = "Excl";
	public static final String DOC_TT_DSTN = "TTDstn";
	public static final String DOC_AUTHSTN = "Authstn";
	public static final String DOC_VLDTY = "Vldty";
	public static final String DOC_VLDTYPRD = "VldtyPrd";
	public static final String DOC_JUSTFN = "Justfn";
	public static final String DOC_CR_DT_TM = "CrDtTm";

	public static final String DOC_LAU_VAL = "LAUVal";

	// Name: Tag
	public static final String DOC_TAG = "Tag";
	public static final String DOC_VAL = "Val";

	// Name: QryInfo
	public static final String DOC_QRY_INFO = "QryInfo";
	
	// Name: QueryType
	public static final String DOC_QRY_INFO_QUERY_TYPE = "QueryType";
	/**
	 * Holds the same string, Text, as DOC_TEXT and DOC_ANSWR_INFO_ANSWER_TYPE_TEXT; they are
	 * separate constants, so changing one leaves the others as they are.
	 */
	public static final String DOC_QRY_INFO_QUERY_TYPE_TEXT = "Text";
	
	// Name: QryTxt
	public static final String DOC_QRY_TXT = "QryTxt";
	
	// Name: Text
	public static final String DOC_TEXT = "Text";
	
	// Name: AnswrInfo
	public static final String DOC_ANSWR_INFO = "AnswrInfo";
	
	// Name: AnswerType
	public static final String DOC_ANSWR_INFO_ANSWER_TYPE = "AnswerType";
	public static final String DOC_ANSWR_INFO_ANSWER_TYPE_TEXT = "Text";
	
	// Name: AnswrTxt
	public static final String DOC_ANSWR_TXT = "AnswrTxt";
	
	// Name: Txt
	public static final String DOC_TXT = "Txt";
	
	/**
	 * Attribute name and namespace URI form a pair for declaring the Xsi prefix on a document
	 * root.
	 */
	public static final String SNL_ATTR_XMLNS_XSI = "xmlns:Xsi";
	public static final String SNL_XMLNS_XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public static final String SNL_ATTR_XMLNS_DOC = "xmlns:Doc";
	/**
	 * Ends in a dollar sign and is only a prefix, so a full namespace value needs text appended to
	 * it.
	 */
	public static final String SNL_XMLNS_DOC_PREFIX = "urn:swift:xsd:swift.rma$";

	/**
	 * Public, static and filled once at class load with exactly two entries; looking up any
	 * Authorisation.Type other than TO_SND or TO_RCV returns null from the HashMap.
	 */
	public static Map<Authorisation.Type, String> RMA_OBJECT_TYPE_MAP = new HashMap<Authorisation.Type, String>();

	static {
		RMA_OBJECT_TYPE_MAP.put(Authorisation.Type.TO_SND, "toSnd");
		RMA_OBJECT_TYPE_MAP.put(Authorisation.Type.TO_RCV, "toRcv");
	}

	/**
	 * Same pattern for query and answer direction: two entries, SENT and RECEIVED, and null for
	 * any other key.
	 */
	public static Map<AbstractQueryAnswer.Type, String> RMA_OBJECT_TYPE_MAP_QNA = new HashMap<AbstractQueryAnswer.Type, String>();

	static {
		RMA_OBJECT_TYPE_MAP_QNA.put(AbstractQueryAnswer.Type.SENT, "sent");
		RMA_OBJECT_TYPE_MAP_QNA.put(AbstractQueryAnswer.Type.RECEIVED, "received");
	}

	
	//Other
	public static final String RMA_PRODUCT_NAME = "WBIFNRMA";
	/**
	 * Fixed identification strings; they are plain literals, so nothing reads them from the
	 * runtime or the build.
	 */
	public static final String RMA_PRODUCT_VERSION = "3.1.1";
	public static final String RMA_VENDOR_NAME = "PTSADEJJ";
	public static final String RMA_SERVICE_FIN_LIVE = "swift.fin";
	/**
	 * The pilot service name is the live name followed by !p, so the two can be told apart by an
	 * exact string comparison.
	 */
	public static final String RMA_SERVICE_FIN_PILOT = "swift.fin!p";

	//RequestTypes without version
	
	public static final String RMA_REQUEST_TYPE_AUTH_FIN_LIVE_WO_VERSION = "xrma.001.001";
	/**
	 * Codes without a version suffix; for authorise, revoke and reject, the live and pilot forms
	 * differ only in the last segment, 001 against 002, while query and answer have a single code
	 * each.
	 */
	public static final String RMA_REQUEST_TYPE_AUTH_FIN_PILOT_WO_VERSION = "xrma.001.002";
	public static final String RMA_REQUEST_TYPE_AUTH_OTHER_LIVE_WO_VERSION = "xrma.006.001";
	public static final String RMA_REQUEST_TYPE_AUTH_OTHER_PILOT_WO_VERSION = "xrma.006.002";

	public static final String RMA_REQUEST_TYPE_REVOKE_LIVE_WO_VERSION = "xrma.002.001";
	public static final String RMA_REQUEST_TYPE_REVOKE_PILOT_WO_VERSION = "xrma.002.002";
	public static final String RMA_REQUEST_TYPE_REJECT_LIVE_WO_VERSION = "xrma.003.001";
	public static final String RMA_REQUEST_TYPE_REJECT_PILOT_WO_VERSION = "xrma.003.002";
	public static final String RMA_REQUEST_TYPE_RMA_QUERY_WO_VERSION = "xrma.004.001";
	public static final String RMA_REQUEST_TYPE_RMA_ANSWER_WO_VERSION = "xrma.005.001";

	/**
	 * Ends with a dot, so a payload type is formed by appending a suffix straight onto it.
	 */
	public static final String RMA_PAYLOAD_TYPE_PREFIX = "swift.rma.";

	/**
	 * A standard algorithm name string; the two digest reference names below are plain labels, not
	 * algorithm names.
	 */
	public static final String RMA_DIGEST_ALGORITHM = "SHA-256";
	public static final String RMA_DIGEST_REF_AUTH = "Authorisation";
	public static final String RMA_DIGEST_REF_RVCTN = "Revocation";

	public static final String BIC_MAP_CT = "DnfBic8Map";
	public static final String RM_PRAMS_CT = "DnfRmParameters";
	public static final String RMA_COS = "DnfRmCos";
	
	public static final String CONF_OS_BOU_ATT = "BOU";
	public static final String APPROVAL_STEPS_ATT = "ApprovalSteps";
	public static final String APPROVAL_USER_RESTRICT_ATT = "ApprovalUserRestriction";

	public static final String EVT_SK_BUSINESS_UA = "RMUACT";
	public static final String EVT_SK_BUSINESS_FINAL = "RMFINAL";
	public static final String EVT_SK_ERROR = "RMERROR";
	public static final String EVT_SK_INFO = "RMINFO";
	
	public static final String EVT_DROP_RSN_NETWORK = "Network";
	
    public static final String UPREF_TYPE_RL_FILTER = "ComIbmDniRmaRelationshipListFilter";
    /**
     * The default variant is the filter type name with Default appended, so the two must be
     * changed together.
     */
    public static final String UPREF_TYPE_RL_FILTER_DEFAULT = "ComIbmDniRmaRelationshipListFilterDefault";
}
