package com.ibm.dni.mst.broker;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbSQLStatement;
import com.ibm.broker.plugin.MbUserException;
import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dnp.nlsutil.LocException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Common {
	private static final String			CLS							= Common.class.getName();
	private static final Logger			LOGGER						= Logger.getLogger(CLS);
	private static final String			BUILD_RESPONSE_FOLDER		= "buildResponseFolder";
	private static final String			CAUGHT_DNQ_EXCEPTION		= "caughtDnqException";
	private static final String			CAUGHT_EXCEPTION			= "caughtException";
	private static final String			LOAD_COUNTRY_CODES			= "loadCountryCodes";
	private static final String			LOAD_CURRENCIES				= "loadCurrencies";
	
	/**
	 * Helper method that will create a Response element below the given
	 * parent and populate it from the passed list of ValidationProblem
	 * objects.
	 * 	<Response>
	 *		<Completion>
	 *			<Code>...</Code> // Ok or Failed
	 *			<ReasonList> // only if Failed
	 *				<Reason>
	 *					<Code>Failed</Code>
	 *					<Value>...</Value> // error code of the problem
	 *					<Reference>...</Reference> // location, if any
	 *					<Parameter1>msg1</Parameter1>
	 *					<Parameter2>msg2</Parameter2>
	 *				</Reason>
	 *				...
	 *			</ReasonList>
	 *		</Completion>
	 *	</Response>
	 * 		            
	 * @param correlationName -- broker correlation label
	 * @param pbParent -- element the Response is appended to
	 * @param isOk -- Ok or Failed
	 * @param problems -- list of ValidationProblem objects
	 * @param params -- message inserts; replaced by the arguments of problems that are Messages
	 * @throws MbUserException
	 */
	public static void buildResponse(String correlationName,
			MbElement pbParent, boolean isOk, List<ValidationProblem> problems, Object[] params) throws MbUserException {

		LOGGER.entering(CLS, BUILD_RESPONSE_FOLDER, BUILD_RESPONSE_FOLDER);

		// Any failure while building the tree is rethrown as an MbUserException through
		// caughtException, so the caller never receives a partly built Response without an
		// exception.
		try {
			// With a null parent nothing is built and the method returns normally.
			if (pbParent != null) {
				MbElement pbResp = pbParent.createElementAsLastChild(MbElement.TYPE_NAME);
				pbResp.setName("Response");
				MbElement pbCompletion = pbResp.createElementAsFirstChild(MbElement.TYPE_NAME);
				pbCompletion.setName("Completion");

				if (isOk) {
					LOGGER.logp(Level.FINER, CLS, BUILD_RESPONSE_FOLDER, "State=OK");
					pbCompletion.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Code","Ok");
				} else {
					LOGGER.logp(Level.FINER, CLS, BUILD_RESPONSE_FOLDER, "State=FAILED");
					pbCompletion.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Code","Failed");
					MbElement pbReasonList = pbCompletion.createElementAsLastChild(MbElement.TYPE_NAME);
					pbReasonList.setName("ReasonList");
					// On the failed path problems must not be null; an empty list yields an empty
					// ReasonList.
					Iterator<ValidationProblem> it = problems.iterator();
					while (it.hasNext()) {
						ValidationProblem problem = it.next();
						MbElement pbReason = pbReasonList.createElementAsLastChild(MbElement.TYPE_NAME);
						pbReason.setName("Reason");
						if (LOGGER.isLoggable(Level.FINER)) {
							LOGGER.logp(Level.FINER, CLS, BUILD_RESPONSE_FOLDER, "reason={0}",new Object[]{problem.getDescription()});
						}
						pbReason.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Code", "Failed");
						LOGGER.logp(Level.FINER, CLS, BUILD_RESPONSE_FOLDER, "problem.desc=" + problem.getDescription());
						pbReason.createElementAsLastChild(MbElement.TYPE_NAME_VALUE,"Value", problem.getErrorCode());
						String problemLocation = problem.getLocation();
						/* A location starting with '-' is not an offset in the source string
						 * and is therefore not reported as a Reference.
						 */
						if (problemLocation != null && problemLocation.length() > 0 && problemLocation.charAt(0) != '-')
							pbReason.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Reference",problemLocation);
						//If the problem contains parameters for message formatting, append them as elements 
						if (problem instanceof com.ibm.dnp.nlsutil.Message) {
							// A Message problem replaces params for this and every later problem
							// in the list, so a problem that is not a Message inherits the
							// arguments of the last Message before it.
							params = ((com.ibm.dnp.nlsutil.Message)problem).getArguments();
						}
						// Parameters are numbered from 1 by array position, and a null entry is
						// skipped without renumbering, so arguments {a, null, c} give Parameter1
						// and Parameter3.
						if (params != null) {
							for (int i = 0; i < params.length; i++) {
								if (params[i] != null) {
								/*
								 *  Add the arguments to the error+parameter message
								 *  to be returned to the user.
								 */ 
								pbReason.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Parameter" + Integer.toString(i+1), params[i].toString());
								}
							}
						}
					}
				}
			}
		} catch (Exception iee) {
			caughtException(correlationName, iee);
		}

		LOGGER.exiting(CLS, BUILD_RESPONSE_FOLDER);
	}

	/**
	 * Helper method that handles LocExceptions. DNIY messages below 5000 are
	 * propagated back to the broker as an MbUserException carrying the
	 * exception arguments followed by the message code. All other errors are
	 * converted into an Exception and processed by #caughtException
	 * 
	 * @param correlationName
	 *           the broker correlation label
	 * @param de
	 *           the exception to process
	 */
	public static void caughtDnqException(String correlationName, LocException de)
			throws MbUserException {
		Object[] params;
		LOGGER.entering(CLS, CAUGHT_DNQ_EXCEPTION, "Entering caughtDnqException");
		LOGGER.logp(Level.FINER, CLS, CAUGHT_DNQ_EXCEPTION, "Message: "	+ de.getMessage());

		String exceptionId;

		exceptionId = de.getMessageConst().getMessageCode(com.ibm.dnp.nlsutil.MessageConst.CodeType.USER_RSP).getCode();
		// Get id of the nested generic error.
		int errCodeInt = Integer.parseInt(exceptionId.substring(4, 8));
		/*
		 * If the nested message is a DNIY message below 5000 pass the message through and throw the MbUserException
		 * else treat the message as a general exception
		 */ 
		if ((exceptionId.substring(0,4).equals("DNIY")) && (errCodeInt < 5000)) {
			LOGGER.logp(Level.FINER, CLS, CAUGHT_DNQ_EXCEPTION, "Exception error message={0}", exceptionId);
			Object[] arguments = de.getArguments();
			int arg_len = 0;
			if (arguments != null) arg_len = arguments.length;
			// One slot more than the arguments, because the message code is appended last; with no
			// arguments the array holds only the code.
			params = new String[arg_len + 1];

			for (int i= 0; i < arg_len; i++) {
				params[i] = (arguments[i] == null) ? null : arguments[i].toString();
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, CAUGHT_DNQ_EXCEPTION, "parameter{0} ={1}",new Object[]{Integer.toString(i),params[i]});
				}
			}
			LOGGER.logp(Level.FINER, CLS, CAUGHT_DNQ_EXCEPTION, "throwing MbUserException");
			//The last parameter is always the original message number
			params[arg_len] = exceptionId;
			// The four digits are passed as the message number, and the full code with its suffix
			// travels as the last insert.
			throw new MbUserException(	
					correlationName,
					"evaluate",
					"dnicymsg",
					exceptionId.substring(4,8),
					"", 
					params);
		} else {
			LOGGER.exiting(CLS, CAUGHT_DNQ_EXCEPTION, "Exiting caughtDnqException");
			// Only the message text survives this conversion; the code and arguments of the
			// LocException are dropped and the message becomes DNIY3303E.
			caughtException(correlationName, new Exception(de.getMessage()));
		}
	}

	/**
	 * Helper method that converts any exception into an MbUserException
	 * with message DNIY3303E, carrying the exception message and the
	 * message code as inserts.
	 *
	 * @param correlationName
	 *            the broker correlation label
	 * @param msge
	 *            the exception to process
	 */
	public static void caughtException(String correlationName, Exception msge) throws MbUserException {
		String[] params2 = new String[2] ;
		LOGGER.entering(CLS, CAUGHT_EXCEPTION, "Entering caughtException");
		if (msge.getMessage() == null) {
			params2[0] = new String("Exception has no message");
		} else {
			params2[0] = msge.getMessage();
		}
		params2[1] = "DNIY3303E";
		LOGGER.logp(Level.FINER, CLS, CAUGHT_EXCEPTION, "throwing MbUserException error message ={0}", params2[0] );
		
		throw new MbUserException(	
				correlationName,
				"evaluate",
				"dnicymsg",
				/* The numeric part of the message code */
				"3303",
				"caughtException", 
				params2);
	}

	/**
	 * Load the set of defined Country Codes which is stored in a table named DNI_COUNTRY_INFO in the given schema.
	 * 
	 * A call to SET looks like: SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CTY_CODE FROM schema.DNI_COUNTRY_INFO
	 * WHERE ignore_for_query=''N'' ');
	 * 
	 * @param pbNode
	 *           broker Node used for database access
	 * @param pbAssy
	 *           broker MbMessageAssembly used to create a fresh input assembly and related output assembly
	 * @param spDatabaseName
	 *           the data source name
	 * @param spDB2ConsoleSchema
	 *           the schema containing the table
	 * @param setCountryCodes
	 *           a HashSet which will be populated by the set of CTY_CODEs
	 * @exception LocException
	 */
	public static void loadCountryCodes(MbNode pbNode, MbMessageAssembly pbAssy, String spDatabaseName, String spDB2ConsoleSchema, HashSet<String> setCountryCodes) throws LocException {
		MbSQLStatement pbSQLStmt;
		MbElement pbAux;
		MbElement pbWrkElem;
		MbMessageAssembly pbOutAssy;
		MbMessage pbOutMsg;

		LOGGER.entering(CLS, LOAD_COUNTRY_CODES, LOAD_COUNTRY_CODES);

		StringBuffer sbSelect = new StringBuffer();

		try {
			// The select writes its result into this copy, leaving the caller's message unchanged.
			pbOutMsg = new MbMessage(pbAssy.getMessage());
			pbOutAssy = new MbMessageAssembly(pbAssy,pbOutMsg);

			sbSelect.append("SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CTY_CODE FROM ");
			/* Use the configurable name of the Dni Schema */
			sbSelect.append(spDB2ConsoleSchema);
			// The doubled quotes are needed because the inner SELECT sits inside a quoted PASSTHRU
			// string literal; the schema name is inserted unquoted into that text.
			sbSelect.append(".DNI_COUNTRY_INFO WHERE ignore_for_query=''N'' ');");
			pbSQLStmt = pbNode.createSQLStatement(spDatabaseName, sbSelect.toString());
			// Database warnings are treated as errors, so they also end in the
			// DATABASE_ACCESS_ERROR LocException below.
			pbSQLStmt.setTreatWarningsAsErrors(true);
			pbSQLStmt.select(pbAssy,pbOutAssy);
			pbAux = pbOutAssy.getMessage().getRootElement().getFirstElementByPath("XMLNS");
			// If the result has no XMLNS folder, the set is left unchanged and no error is raised.
			if(pbAux != null) {
				for(pbWrkElem = pbAux.getFirstChild() ; pbWrkElem != null ; pbWrkElem = pbWrkElem.getNextSibling()) {
					// Rows are added to the caller's set without clearing it first, so entries
					// from earlier loads remain; a row with no CTY_CODE value throws and is
					// reported as a database access error.
					setCountryCodes.add((String)pbWrkElem.getFirstElementByPath("CTY_CODE").getFirstChild().getValue());
				}
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, "Ctry", setCountryCodes.toString());
				}
			}
		}
		catch (Exception e) {
			// Every failure, including a cast or missing element while reading the rows, is
			// reported as the same database access error with the original message as its only
			// insert.
			Object[] params = new Object[] {e.getMessage()};
			LOGGER.logp(Level.SEVERE, CLS, LOAD_COUNTRY_CODES, StdsMessages.DATABASE_ACCESS_ERROR.getUserResponseCode().getMessageText(),params);
			throw new LocException(StdsMessages.DATABASE_ACCESS_ERROR, params);
		}

		LOGGER.exiting(CLS, LOAD_COUNTRY_CODES);
	}

	/**
	 * Load the set of currencies' fractional digits which is stored in a table named DNI_CURRENCY_INFO in the given
	 * schema.
	 * 
	 * A call to SET looks like: SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CUR_CODE,FRACTIONAL_DIGIT FROM
	 * schema.DNI_CURRENCY_INFO WHERE ignore_for_query=''N'' ');
	 * 
	 * @param pbNode
	 *           the broker Node used for database access
	 * @param pbAssy
	 *           the broker MbMessageAssembly used to create a fresh input assembly and related output assembly
	 * @param spDatabaseName
	 *           the data source name
	 * @param spDb2ConsoleSchema 
	 *           the schema containing the table
	 * @param mapCurFractionalDigits
	 *           a HashMap from Strings to Integers which is populated by the set of CUR_CODEs, fractional digits pairs
	 * @exception LocException
	 */
	public static void loadCurrencies(MbNode pbNode, MbMessageAssembly pbAssy, String spDatabaseName, String spDb2ConsoleSchema, HashMap<String,Integer> mapCurFractionalDigits) throws LocException {
		MbSQLStatement pbSQLStmt;
		MbElement pbAux;
		MbElement pbWrkElement;
		MbMessageAssembly pbOutAssy;
		MbMessage pbOutMsg;
		StringBuffer sbSelect;

		LOGGER.entering(CLS, LOAD_CURRENCIES, LOAD_CURRENCIES);

		sbSelect = new StringBuffer();

		try {
			pbOutMsg = new MbMessage(pbAssy.getMessage());
			pbOutAssy = new MbMessageAssembly(pbAssy,pbOutMsg);

			sbSelect.append("SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CUR_CODE,FRACTIONAL_DIGIT FROM ");
			/* Use the configurable name of the Dni Schema */
			sbSelect.append(spDb2ConsoleSchema);
			sbSelect.append(".DNI_CURRENCY_INFO WHERE ignore_for_query=''N'' ');");
			pbSQLStmt = pbNode.createSQLStatement(spDatabaseName, sbSelect.toString());
			pbSQLStmt.setTreatWarningsAsErrors(true);
			pbSQLStmt.select(pbAssy,pbOutAssy);
			pbAux = pbOutAssy.getMessage().getRootElement().getFirstElementByPath("XMLNS");
			if(pbAux != null) {
				for(pbWrkElement = pbAux.getFirstChild() ; pbWrkElement != null ; pbWrkElement = pbWrkElement.getNextSibling()) {
					// A repeated CUR_CODE keeps the fractional digits of the last row read; the
					// value must arrive as an Integer or the cast fails and is reported as a
					// database access error.
					mapCurFractionalDigits.put((String)pbWrkElement.getFirstElementByPath("CUR_CODE").getFirstChild().getValue(),(Integer)pbWrkElement.getFirstElementByPath("FRACTIONAL_DIGIT").getFirstChild().getValue());
				}
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, "Codes", mapCurFractionalDigits.toString());
				}
			}
		}
		catch (Exception e) {
			Object[] params = new Object[] {e.getMessage()};
			LOGGER.logp(Level.SEVERE, CLS, LOAD_CURRENCIES, StdsMessages.DATABASE_ACCESS_ERROR.getUserResponseCode().getMessageText(),params);
			throw new LocException(StdsMessages.DATABASE_ACCESS_ERROR, params);
		}
		LOGGER.exiting(CLS, LOAD_CURRENCIES);
	}
}
