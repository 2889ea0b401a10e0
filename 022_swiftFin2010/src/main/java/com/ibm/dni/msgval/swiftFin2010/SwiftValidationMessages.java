package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 *  Message codes and keys for the SWIFT FIN 2010 validation messages.
 */

public final class SwiftValidationMessages
{
    /**
     * Declared as a compile-time String constant, so the notice text is written into this class
     * file as it stands.
     */
    private final static String COPYRIGHT =
       "\n Licensed materials - Property of Northwind Systems\n" +
       "\n 5655-FIN\n" +
       " 5724-D96\n" +
       "\n \u00a9 Copyright Northwind Systems 2002, 2009  All Rights Reserved.\n" +
       "\n US Government Users Restricted Rights - Use, duplication" +
       "\n or disclosure restricted by GSA ADP Schedule Contract" +
       "\n with Northwind Systems.\n";

	/**
	 * Private and empty so the class cannot be instantiated. Together with the final class
	 * modifier, this keeps the class a holder of static message constants only.
	 */
	private SwiftValidationMessages(){
		
	}

    /**
     * Base name of the resource bundle that holds the text for every message in this class. Each
     * MessageCode below is built with this name, and each MessageConst key must match a key in
     * that bundle, so moving or renaming the properties file means changing this string. It is a
     * compile-time constant, so its value is already fixed when the static fields below are
     * initialised, whatever their order. In every entry below the code ID and the subSystemKey are
     * the same string. The "#n" index in the field comments does not follow the code number: up to
     * #67 the code is DNIY5000E plus the index, but DNIY5068E is never defined, so from #68 onward
     * the code is one higher than the index (#68 uses DNIY5069E, #95 uses DNIY5096E). When adding
     * an entry, take the next code number after the last one used, not the next index.
     */
    public static final String BUNDLE_NAME   = "com.ibm.dni.msgval.swiftFin2010.nls.SwiftValidationMessages";
    /**
     * This field must stay above every MessageCode declaration. Static fields that are not
     * compile-time constants are initialised in source order, so if this line moved below a
     * MessageCode, that code would be built with a null class loader. The loader that loaded this
     * class is handed to every MessageCode, so the bundle named above is looked up through the
     * same loader as this class.
     */
    private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();
	
	//	verbose form for key #0:
	public static final MessageCode DNIY5000E = new MessageCode( 
         "DNIY5000E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5000E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #0:
	public static final MessageConst ERROR_FIN2010_DUPLICATE_CODE_WORD_2 = new MessageConst( 
         DNIY5000E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_DUPLICATE_CODE_WORD_2" );      /* key    */
	//	verbose form for key #1:
	public static final MessageCode DNIY5001E = new MessageCode( 
         "DNIY5001E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5001E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #1:
	public static final MessageConst ERROR_FIN2010_INVALID_CODE_WORD_2 = new MessageConst( 
         DNIY5001E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INVALID_CODE_WORD_2" );      /* key    */
	//	verbose form for key #2:
	public static final MessageCode DNIY5002E = new MessageCode( 
         "DNIY5002E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5002E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #2:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_INVALID_FORMAT_2 = new MessageConst( 
         DNIY5002E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_INVALID_FORMAT_2" );      /* key    */
	//	verbose form for key #3:
	public static final MessageCode DNIY5003E = new MessageCode( 
         "DNIY5003E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5003E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #3:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_INVALID_MIXUTRE_1 = new MessageConst( 
         DNIY5003E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_INVALID_MIXUTRE_1" );      /* key    */
	//	verbose form for key #4:
	public static final MessageCode DNIY5004E = new MessageCode( 
         "DNIY5004E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5004E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #4:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_MANDATORY_2 = new MessageConst( 
         DNIY5004E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_MANDATORY_2" );      /* key    */
	//	verbose form for key #5:
	public static final MessageCode DNIY5005E = new MessageCode( 
         "DNIY5005E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5005E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #5:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_SPANS_A_LINE_1 = new MessageConst( 
         DNIY5005E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_SPANS_A_LINE_1" );      /* key    */
	//	verbose form for key #6:
	public static final MessageCode DNIY5006E = new MessageCode( 
         "DNIY5006E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5006E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #6:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_WRONG_POSITION_2 = new MessageConst( 
         DNIY5006E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_WRONG_POSITION_2" );      /* key    */
	//	verbose form for key #7:
	public static final MessageCode DNIY5007E = new MessageCode( 
         "DNIY5007E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5007E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #7:
	public static final MessageConst ERROR_FIN2010_DOUBLE_SLASH_ONLY_AFTER_TEXT_1 = new MessageConst( 
         DNIY5007E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_DOUBLE_SLASH_ONLY_AFTER_TEXT_1" );      /* key    */
	//	verbose form for key #8:
	public static final MessageCode DNIY5008E = new MessageCode( 
         "DNIY5008E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5008E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #8:
	public static final MessageConst ERROR_FIN2010_LINE_MUST_START_WITH_2 = new MessageConst( 
         DNIY5008E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_LINE_MUST_START_WITH_2" );      /* key    */
	//	verbose form for key #9:
	public static final MessageCode DNIY5009E = new MessageCode( 
         "DNIY5009E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5009E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #9:
	public static final MessageConst ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2 = new MessageConst( 
         DNIY5009E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2" );      /* key    */
	//	verbose form for key #10:
	public static final MessageCode DNIY5010E = new MessageCode( 
         "DNIY5010E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5010E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #10:
	public static final MessageConst ERROR_FIN2010_CURRENCY_OR_PCT_1 = new MessageConst( 
         DNIY5010E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_OR_PCT_1" );      /* key    */
	//	verbose form for key #11:
	public static final MessageCode DNIY5011E = new MessageCode( 
         "DNIY5011E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5011E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #11:
	public static final MessageConst ERROR_FIN2010_CURRENCY_OR_PCT_REN_YLD_1 = new MessageConst( 
         DNIY5011E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_OR_PCT_REN_YLD_1" );      /* key    */
	//	verbose form for key #12:
	public static final MessageCode DNIY5012E = new MessageCode( 
         "DNIY5012E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5012E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #12:
	public static final MessageConst ERROR_FIN2010_CURRENCY_OR_BON_TO_WTS_1 = new MessageConst( 
         DNIY5012E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_OR_BON_TO_WTS_1" );      /* key    */
	//	verbose form for key #13:
	public static final MessageCode DNIY5013E = new MessageCode( 
         "DNIY5013E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5013E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #13:
	public static final MessageConst ERROR_FIN2010_UNKNOWN_WHEN_DATE_AND_TIME_EMPTY_1 = new MessageConst( 
         DNIY5013E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_UNKNOWN_WHEN_DATE_AND_TIME_EMPTY_1" );      /* key    */
	//	verbose form for key #14:
	public static final MessageCode DNIY5014E = new MessageCode( 
         "DNIY5014E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5014E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #14:
	public static final MessageConst ERROR_FIN2010_SW61_CODE_1 = new MessageConst( 
         DNIY5014E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_SW61_CODE_1" );      /* key    */
	//	verbose form for key #15:
	public static final MessageCode DNIY5015E = new MessageCode( 
         "DNIY5015E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5015E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #15:
	public static final MessageConst ERROR_FIN2010_UNKOWN_OR_EMPTY_1 = new MessageConst( 
         DNIY5015E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_UNKOWN_OR_EMPTY_1" );      /* key    */
	//	verbose form for key #16:
	public static final MessageCode DNIY5016E = new MessageCode( 
         "DNIY5016E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5016E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #16:
	public static final MessageConst ERROR_FIN2010_INVALID_OPTION_3 = new MessageConst( 
         DNIY5016E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INVALID_OPTION_3" );      /* key    */
	//	verbose form for key #17:
	public static final MessageCode DNIY5017E = new MessageCode( 
         "DNIY5017E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5017E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #17:
	public static final MessageConst ERROR_FIN2010_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2 = new MessageConst( 
         DNIY5017E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2" );      /* key    */
	//	verbose form for key #18:
	public static final MessageCode DNIY5018E = new MessageCode( 
         "DNIY5018E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5018E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #18:
	public static final MessageConst ERROR_FIN2010_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2 = new MessageConst( 
         DNIY5018E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2" );      /* key    */
	//	verbose form for key #19:
	public static final MessageCode DNIY5019E = new MessageCode( 
         "DNIY5019E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5019E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #19:
	public static final MessageConst ERROR_FIN2010_PRIORITY_1 = new MessageConst( 
         DNIY5019E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_PRIORITY_1" );      /* key    */
	//	verbose form for key #20:
	public static final MessageCode DNIY5020E = new MessageCode( 
         "DNIY5020E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5020E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #20:
	public static final MessageConst ERROR_FIN2010_QUALIFIER_EXCEEDS_MAX_3 = new MessageConst( 
         DNIY5020E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_QUALIFIER_EXCEEDS_MAX_3" );      /* key    */
	//	verbose form for key #21:
	public static final MessageCode DNIY5021E = new MessageCode( 
         "DNIY5021E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5021E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #21:
	public static final MessageConst ERROR_FIN2010_NO_QUALIFIER_FOUND_2 = new MessageConst( 
         DNIY5021E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_NO_QUALIFIER_FOUND_2" );      /* key    */
	//	verbose form for key #22:
	public static final MessageCode DNIY5022E = new MessageCode( 
         "DNIY5022E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5022E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #22:
	public static final MessageConst ERROR_FIN2010_CURRENCY_MUST_BE_THE_SAME_1 = new MessageConst( 
         DNIY5022E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_MUST_BE_THE_SAME_1" );      /* key    */
	//	verbose form for key #23:
	public static final MessageCode DNIY5023E = new MessageCode( 
         "DNIY5023E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5023E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #23:
	public static final MessageConst ERROR_FIN2010_INCOMPATABLE_VALUES_3 = new MessageConst( 
         DNIY5023E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INCOMPATABLE_VALUES_3" );      /* key    */
	//	verbose form for key #24:
	public static final MessageCode DNIY5024E = new MessageCode( 
         "DNIY5024E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5024E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #24:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_OCCURS_3 = new MessageConst( 
         DNIY5024E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_OCCURS_3" );      /* key    */
	//	verbose form for key #25:
	public static final MessageCode DNIY5025E = new MessageCode( 
         "DNIY5025E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5025E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #25:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2 = new MessageConst( 
         DNIY5025E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2" );      /* key    */
	//	verbose form for key #26:
	public static final MessageCode DNIY5026E = new MessageCode( 
         "DNIY5026E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5026E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #26:
	public static final MessageConst ERROR_FIN2010_MUST_BE_THE_SUM_OF_3 = new MessageConst( 
         DNIY5026E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_THE_SUM_OF_3" );      /* key    */
	//	verbose form for key #27:
	public static final MessageCode DNIY5027E = new MessageCode( 
         "DNIY5027E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5027E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #27:
	public static final MessageConst ERROR_FIN2010_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5 = new MessageConst( 
         DNIY5027E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5" );      /* key    */
	//	verbose form for key #28:
	public static final MessageCode DNIY5028E = new MessageCode( 
         "DNIY5028E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5028E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #28:
	public static final MessageConst ERROR_FIN2010_MUST_BE_WHEN_IS_AND_IS_6 = new MessageConst( 
         DNIY5028E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_WHEN_IS_AND_IS_6" );      /* key    */
	//	verbose form for key #29:
	public static final MessageCode DNIY5029E = new MessageCode( 
         "DNIY5029E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5029E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #29:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_CONTAINS_3 = new MessageConst( 
         DNIY5029E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_CONTAINS_3" );      /* key    */
	//	verbose form for key #30:
	public static final MessageCode DNIY5030E = new MessageCode( 
         "DNIY5030E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5030E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #30:
	public static final MessageConst ERROR_FIN2010_MUST_BE_WHEN_IS_AND_IS_NOT_3 = new MessageConst( 
         DNIY5030E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_WHEN_IS_AND_IS_NOT_3" );      /* key    */
	//	verbose form for key #31:
	public static final MessageCode DNIY5031E = new MessageCode( 
         "DNIY5031E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5031E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #31:
	public static final MessageConst ERROR_FIN2010_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3 = new MessageConst( 
         DNIY5031E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3" );      /* key    */
	//	verbose form for key #32:
	public static final MessageCode DNIY5032E = new MessageCode( 
         "DNIY5032E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5032E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #32:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3 = new MessageConst( 
         DNIY5032E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3" );      /* key    */
	//	verbose form for key #33:
	public static final MessageCode DNIY5033E = new MessageCode( 
         "DNIY5033E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5033E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #33:
	public static final MessageConst ERROR_FIN2010_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4 = new MessageConst( 
         DNIY5033E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4" );      /* key    */
	//	verbose form for key #34:
	public static final MessageCode DNIY5034E = new MessageCode( 
         "DNIY5034E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5034E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #34:
	public static final MessageConst ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3 = new MessageConst( 
         DNIY5034E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3" );      /* key    */
	//	verbose form for key #35:
	public static final MessageCode DNIY5035E = new MessageCode( 
         "DNIY5035E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5035E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #35:
	public static final MessageConst ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_PRESENT_1 = new MessageConst( 
         DNIY5035E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_PRESENT_1" );      /* key    */
	//	verbose form for key #36:
	public static final MessageCode DNIY5036E = new MessageCode( 
         "DNIY5036E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5036E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #36:
	public static final MessageConst ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3 = new MessageConst( 
         DNIY5036E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3" );      /* key    */
	//	verbose form for key #37:
	public static final MessageCode DNIY5037E = new MessageCode( 
         "DNIY5037E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5037E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #37:
	public static final MessageConst ERROR_FIN2010_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3 = new MessageConst( 
         DNIY5037E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3" );      /* key    */
	//	verbose form for key #38:
	public static final MessageCode DNIY5038E = new MessageCode( 
         "DNIY5038E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5038E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #38:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3 = new MessageConst( 
         DNIY5038E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3" );      /* key    */
	//	verbose form for key #39:
	public static final MessageCode DNIY5039E = new MessageCode( 
         "DNIY5039E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5039E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #39:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3 = new MessageConst( 
         DNIY5039E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3" );      /* key    */
	//	verbose form for key #40:
	public static final MessageCode DNIY5040E = new MessageCode( 
         "DNIY5040E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5040E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #40:
	public static final MessageConst ERROR_FIN2010_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3 = new MessageConst( 
         DNIY5040E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3" );      /* key    */
	//	verbose form for key #41:
	public static final MessageCode DNIY5041E = new MessageCode( 
         "DNIY5041E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5041E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #41:
	public static final MessageConst ERROR_FIN2010_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1 = new MessageConst( 
         DNIY5041E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1" );      /* key    */
	//	verbose form for key #42:
	public static final MessageCode DNIY5042E = new MessageCode( 
         "DNIY5042E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5042E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #42:
	public static final MessageConst ERROR_FIN2010_CURRENCY_CHILD2_1 = new MessageConst( 
         DNIY5042E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_CHILD2_1" );      /* key    */
	//	verbose form for key #43:
	public static final MessageCode DNIY5043E = new MessageCode( 
         "DNIY5043E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5043E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #43:
	public static final MessageConst ERROR_FIN2010_CURRENCY_CHILD3_1 = new MessageConst( 
         DNIY5043E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CURRENCY_CHILD3_1" );      /* key    */
	//	verbose form for key #44:
	public static final MessageCode DNIY5044E = new MessageCode( 
         "DNIY5044E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5044E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #44:
	public static final MessageConst ERROR_FIN2010_MUST_BE_WHEN_OCCURS_X_TIMES_4 = new MessageConst( 
         DNIY5044E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_WHEN_OCCURS_X_TIMES_4" );      /* key    */
	//	verbose form for key #45:
	public static final MessageCode DNIY5045E = new MessageCode( 
         "DNIY5045E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5045E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #45:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst( 
         DNIY5045E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_IS_AND_IS_5" );      /* key    */
	//	verbose form for key #46:
	public static final MessageCode DNIY5046E = new MessageCode( 
         "DNIY5046E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5046E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #46:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_5 = new MessageConst( 
         DNIY5046E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_5" );      /* key    */
	//	verbose form for key #47:
	public static final MessageCode DNIY5047E = new MessageCode( 
         "DNIY5047E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5047E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #47:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3 = new MessageConst( 
         DNIY5047E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3" );      /* key    */
	//	verbose form for key #48:
	public static final MessageCode DNIY5048E = new MessageCode( 
         "DNIY5048E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5048E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #48:
	public static final MessageConst ERROR_FIN2010_MUST_BE_NEGATIVE_WHEN_IS_3 = new MessageConst( 
         DNIY5048E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_NEGATIVE_WHEN_IS_3" );      /* key    */
	//	verbose form for key #49:
	public static final MessageCode DNIY5049E = new MessageCode( 
         "DNIY5049E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5049E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #49:
	public static final MessageConst ERROR_FIN2010_MUST_BE_POSITIVE_WHEN_IS_3 = new MessageConst( 
         DNIY5049E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_POSITIVE_WHEN_IS_3" );      /* key    */
	//	verbose form for key #50:
	public static final MessageCode DNIY5050E = new MessageCode( 
         "DNIY5050E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5050E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #50:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4 = new MessageConst( 
         DNIY5050E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4" );      /* key    */
	//	verbose form for key #51:
	public static final MessageCode DNIY5051E = new MessageCode( 
         "DNIY5051E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5051E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #51:
	public static final MessageConst ERROR_FIN2010_A_B_MUST_DIFFER_WHEN_PRESENT_3 = new MessageConst( 
         DNIY5051E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_A_B_MUST_DIFFER_WHEN_PRESENT_3" );      /* key    */
	//	verbose form for key #52:
	public static final MessageCode DNIY5052E = new MessageCode( 
         "DNIY5052E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5052E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #52:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3 = new MessageConst( 
         DNIY5052E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3" );      /* key    */
	//	verbose form for key #53:
	public static final MessageCode DNIY5053E = new MessageCode( 
         "DNIY5053E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5053E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #53:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_SUM_OF_3 = new MessageConst( 
         DNIY5053E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_SUM_OF_3" );      /* key    */
	//	verbose form for key #54:
	public static final MessageCode DNIY5054E = new MessageCode( 
         "DNIY5054E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5054E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #54:
	public static final MessageConst ERROR_FIN2010_ONLY_OPTIONS_WHEN_IS_4 = new MessageConst( 
         DNIY5054E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ONLY_OPTIONS_WHEN_IS_4" );      /* key    */
	//	verbose form for key #55:
	public static final MessageCode DNIY5055E = new MessageCode( 
         "DNIY5055E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5055E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #55:
	public static final MessageConst ERROR_FIN2010_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6 = new MessageConst( 
         DNIY5055E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6" );      /* key    */
	//	verbose form for key #56:
	public static final MessageCode DNIY5056E = new MessageCode( 
         "DNIY5056E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5056E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #56:
	public static final MessageConst ERROR_FIN2010_NON_REPEATING_QUALIFIER_REPEATS_2 = new MessageConst( 
         DNIY5056E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_NON_REPEATING_QUALIFIER_REPEATS_2" );      /* key    */
	//	verbose form for key #57:
	public static final MessageCode DNIY5057E = new MessageCode( 
         "DNIY5057E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5057E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #57:
	public static final MessageConst ERROR_FIN2010_NON_REPEATING_INDICATOR_REPEATS_2 = new MessageConst( 
         DNIY5057E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_NON_REPEATING_INDICATOR_REPEATS_2" );      /* key    */
	//	verbose form for key #58:
	public static final MessageCode DNIY5058E = new MessageCode( 
         "DNIY5058E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5058E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #58:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_FOR_HEADER_CC_1 = new MessageConst( 
         DNIY5058E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_FOR_HEADER_CC_1" );      /* key    */
	//	verbose form for key #59:
	public static final MessageCode DNIY5059E = new MessageCode( 
         "DNIY5059E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5059E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #59:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7 = new MessageConst( 
         DNIY5059E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7" );      /* key    */
	//	verbose form for key #60:
	public static final MessageCode DNIY5060E = new MessageCode( 
         "DNIY5060E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5060E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #60:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7 = new MessageConst( 
         DNIY5060E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7" );      /* key    */
	//	verbose form for key #61:
	public static final MessageCode DNIY5061E = new MessageCode( 
         "DNIY5061E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5061E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #61:
	public static final MessageConst ERROR_FIN2010_MUST_BE_PRESENT_FOR_COMBINATION_2 = new MessageConst( 
         DNIY5061E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_PRESENT_FOR_COMBINATION_2" );      /* key    */
	//	verbose form for key #62:
	public static final MessageCode DNIY5062E = new MessageCode( 
         "DNIY5062E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5062E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #62:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_FOR_COMBINATION_2 = new MessageConst( 
         DNIY5062E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_FOR_COMBINATION_2" );      /* key    */
	//	verbose form for key #63:
	public static final MessageCode DNIY5063E = new MessageCode( 
         "DNIY5063E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5063E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #63:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4 = new MessageConst( 
         DNIY5063E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4" );      /* key    */
	//	verbose form for key #64:
	public static final MessageCode DNIY5064E = new MessageCode( 
         "DNIY5064E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5064E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #64:
	public static final MessageConst ERROR_FIN2010_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1 = new MessageConst( 
         DNIY5064E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1" );      /* key    */
	//	verbose form for key #65:
	public static final MessageCode DNIY5065E = new MessageCode( 
         "DNIY5065E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5065E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #65:
	public static final MessageConst ERROR_FIN2010_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1 = new MessageConst( 
         DNIY5065E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1" );      /* key    */
	//	verbose form for key #66:
	public static final MessageCode DNIY5066E = new MessageCode( 
         "DNIY5066E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5066E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #66:
	public static final MessageConst ERROR_FIN2010_SW301 = new MessageConst( 
         DNIY5066E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_SW301" );      /* key    */
	//	verbose form for key #67:
	public static final MessageCode DNIY5067E = new MessageCode( 
         "DNIY5067E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5067E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #67:
	public static final MessageConst ERROR_FIN2010_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2 = new MessageConst( 
         DNIY5067E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2" );      /* key    */
	//	verbose form for key #68:
	public static final MessageCode DNIY5069E = new MessageCode( 
         "DNIY5069E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5069E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #68:
	public static final MessageConst ERROR_FIN2010_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0 = new MessageConst( 
         DNIY5069E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0" );      /* key    */
	//	verbose form for key #69:
	public static final MessageCode DNIY5070E = new MessageCode( 
         "DNIY5070E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5070E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #69:
	public static final MessageConst ERROR_FIN2010_FIELD_SW119_CANNOT_BE_CHANGED_0 = new MessageConst( 
         DNIY5070E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIELD_SW119_CANNOT_BE_CHANGED_0" );      /* key    */
	//	verbose form for key #70:
	public static final MessageCode DNIY5071E = new MessageCode( 
         "DNIY5071E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5071E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #70:
	public static final MessageConst ERROR_FIN2010_UNS_OR_3NUMERICS_1 = new MessageConst( 
         DNIY5071E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_UNS_OR_3NUMERICS_1" );      /* key    */
	//	verbose form for key #71:
	public static final MessageCode DNIY5072E = new MessageCode( 
         "DNIY5072E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5072E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #71:
	public static final MessageConst ERROR_FIN2010_INVALID_RETRIEVAL_FOR_GPA_0 = new MessageConst( 
         DNIY5072E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INVALID_RETRIEVAL_FOR_GPA_0" );      /* key    */
	//	verbose form for key #72:
	public static final MessageCode DNIY5073E = new MessageCode( 
         "DNIY5073E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5073E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #72:
	public static final MessageConst ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5 = new MessageConst( 
         DNIY5073E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5" );      /* key    */
	//	verbose form for key #73:
	public static final MessageCode DNIY5074E = new MessageCode( 
         "DNIY5074E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5074E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #73:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3 = new MessageConst( 
         DNIY5074E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3" );      /* key    */
	//	verbose form for key #74:
	public static final MessageCode DNIY5075E = new MessageCode( 
         "DNIY5075E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5075E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #74:
	public static final MessageConst ERROR_FIN2010_ONE_AND_ONLY_ONE_CODE_WORDS_2 = new MessageConst( 
         DNIY5075E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_ONE_AND_ONLY_ONE_CODE_WORDS_2" );      /* key    */
	//	verbose form for key #75:
	public static final MessageCode DNIY5076E = new MessageCode( 
         "DNIY5076E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5076E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #75:
	public static final MessageConst ERROR_FIN2010_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3 = new MessageConst( 
         DNIY5076E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3" );      /* key    */
	//	verbose form for key #76:
	public static final MessageCode DNIY5077E = new MessageCode( 
         "DNIY5077E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5077E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #76:
	public static final MessageConst ERROR_FIN2010_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3 = new MessageConst( 
         DNIY5077E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3" );      /* key    */
	//	verbose form for key #77:
	public static final MessageCode DNIY5078E = new MessageCode( 
         "DNIY5078E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5078E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #77:
	public static final MessageConst ERROR_FIN2010_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2 = new MessageConst( 
         DNIY5078E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2" );      /* key    */
	//	verbose form for key #78:
	public static final MessageCode DNIY5079E = new MessageCode( 
         "DNIY5079E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5079E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #78:
	public static final MessageConst ERROR_FIN2010_E11_4 = new MessageConst( 
         DNIY5079E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_E11_4" );      /* key    */
	//	verbose form for key #79:
	public static final MessageCode DNIY5080E = new MessageCode( 
         "DNIY5080E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5080E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #79:
	public static final MessageConst ERROR_FIN2010_UTC_FORMAT_1 = new MessageConst( 
         DNIY5080E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_UTC_FORMAT_1" );      /* key    */
	//	verbose form for key #80:
	public static final MessageCode DNIY5081E = new MessageCode( 
         "DNIY5081E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5081E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #80:
	public static final MessageConst ERROR_FIN2010_UTC_NEGATIVE_ZERO_1 = new MessageConst( 
         DNIY5081E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_UTC_NEGATIVE_ZERO_1" );      /* key    */
	//	verbose form for key #81:
	public static final MessageCode DNIY5082E = new MessageCode( 
         "DNIY5082E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5082E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #81:
	public static final MessageConst ERROR_FIN2010_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6 = new MessageConst( 
         DNIY5082E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6" );      /* key    */
	//	verbose form for key #82:
	public static final MessageCode DNIY5083E = new MessageCode( 
         "DNIY5083E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5083E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #82:
	public static final MessageConst ERROR_FIN2010_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6 = new MessageConst( 
         DNIY5083E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6" );      /* key    */
	//	verbose form for key #83:
	public static final MessageCode DNIY5084E = new MessageCode( 
         "DNIY5084E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5084E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #83:
	public static final MessageConst ERROR_FIN2010_CHARACTER2_MUST_CD_1 = new MessageConst( 
         DNIY5084E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_CHARACTER2_MUST_CD_1" );      /* key    */
	//	verbose form for key #84:
	public static final MessageCode DNIY5085E = new MessageCode( 
         "DNIY5085E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5085E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #84:
	public static final MessageConst ERROR_FIN2010_MANDATORY_HEADER_INFORMATION_MISSING_0 = new MessageConst( 
         DNIY5085E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MANDATORY_HEADER_INFORMATION_MISSING_0" );      /* key    */
	//	verbose form for key #85:
	public static final MessageCode DNIY5086E = new MessageCode( 
         "DNIY5086E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5086E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #85:
	public static final MessageConst ERROR_FIN2010_F119_MUST_EQUAL_INDICATOR_2 = new MessageConst( 
         DNIY5086E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_F119_MUST_EQUAL_INDICATOR_2" );      /* key    */
	//	verbose form for key #86:
	public static final MessageCode DNIY5087E = new MessageCode( 
         "DNIY5087E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5087E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #86:
	public static final MessageConst ERROR_FIN2010_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0 = new MessageConst( 
         DNIY5087E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0" );      /* key    */
	//	verbose form for key #87:
	public static final MessageCode DNIY5088E = new MessageCode( 
         "DNIY5088E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5088E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #87:
	public static final MessageConst ERROR_FIN2010_X_TO_Y_COUNTRY_3 = new MessageConst( 
         DNIY5088E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_X_TO_Y_COUNTRY_3" );      /* key    */
	//	verbose form for key #88:
	public static final MessageCode DNIY5089E = new MessageCode( 
         "DNIY5089E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5089E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #88:
	public static final MessageConst ERROR_FIN2010_FIELD50F_NUMERICAL_ORDER_1 = new MessageConst( 
         DNIY5089E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIELD50F_NUMERICAL_ORDER_1" );      /* key    */
	//	verbose form for key #89:
	public static final MessageCode DNIY5090E = new MessageCode( 
         "DNIY5090E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5090E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #89:
	public static final MessageConst ERROR_FIN2010_FIELD50F_CANNOT_REPEAT_1 = new MessageConst( 
         DNIY5090E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIELD50F_CANNOT_REPEAT_1" );      /* key    */
	//	verbose form for key #90:
	public static final MessageCode DNIY5091E = new MessageCode( 
         "DNIY5091E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5091E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #90:
	public static final MessageConst ERROR_FIN2010_FIELD50F_NUMBER_WITHOUT_3 = new MessageConst( 
         DNIY5091E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIELD50F_NUMBER_WITHOUT_3" );      /* key    */
	//	verbose form for key #91:
	public static final MessageCode DNIY5092E = new MessageCode( 
         "DNIY5092E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5092E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #91:
	public static final MessageConst ERROR_FIN2010_FIELD50F_NUMBER8_1 = new MessageConst( 
         DNIY5092E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_FIELD50F_NUMBER8_1" );      /* key    */
	//	verbose form for key #92:
	public static final MessageCode DNIY5093E = new MessageCode( 
         "DNIY5093E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5093E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #92:
	public static final MessageConst ERROR_FIN2010_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1 = new MessageConst( 
         DNIY5093E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1" );      /* key    */
	//	verbose form for key #93:
	public static final MessageCode DNIY5094E = new MessageCode( 
         "DNIY5094E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5094E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #93:
	public static final MessageConst ERROR_FIN2010_E24_3 = new MessageConst( 
         DNIY5094E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_E24_3" );      /* key    */
	//	verbose form for key #94:
	public static final MessageCode DNIY5095E = new MessageCode( 
         "DNIY5095E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5095E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #94:
	public static final MessageConst ERROR_FIN2010_INVALID_TRAILERS_0 = new MessageConst( 
         DNIY5095E,        /* code */
          null,                         /* count  */
          "ERROR_FIN2010_INVALID_TRAILERS_0" );      /* key    */
	//	verbose form for key #95:
	public static final MessageCode DNIY5096E = new MessageCode( 
         "DNIY5096E", /* code ID */
    	  BUNDLE_NAME,     /* bundle name */
          "DNIY5096E",                  /* subSystemKey */
    	  CLASS_LOADER,    /* class loader */
          false,           /* meshEnabled */
          null             /* targetCode */ );
	//	verbose form for value #95:
	public static final MessageConst ERROR_INVALID_NAMESPACE_0 = new MessageConst( 
         DNIY5096E,        /* code */
          null,                         /* count  */
          "ERROR_INVALID_NAMESPACE_0" );      /* key    */
}
