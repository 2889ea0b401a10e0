/*
 * Static helpers for broker plugin nodes that build response trees, turn exceptions into broker
 * user exceptions, and load lookup data from a database. buildResponse appends a
 * Response/Completion subtree to a request element: Ok on success, or on failure one Reason per
 * validation problem. caughtDnqException and caughtException convert exceptions into
 * MbUserException against the "dnicymsg" catalog. A localized exception keeps its own number only
 * when its user-response code starts with DNIY and is below 5000; any other exception falls back
 * to the generic 3303 form. loadCountryCodes and loadCurrencies run a PASSTHRU select and fill a
 * set or map supplied by the caller, rethrowing any failure as a LocException with
 * DATABASE_ACCESS_ERROR.
 */
package com.ibm.dni.mst.broker;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbSQLStatement;
import com.ibm.broker.plugin.MbUserException;
import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class Common is intended as a set of common, reusable routines from which all
 * DNI nodes can use, such as response generation.
 * 
 */
public class Common {
	private static final String CLS = Common.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	// Method names
	private static final String MTHbuildResponseFolder = "buildResponseFolder";
	/**
	 * These method-name constants are passed as the source method in the log calls; buildResponse
	 * logs under MTHbuildResponseFolder.
	 */
	private static final String MTHcaughtDnqException = "caughtDnqException";
	private static final String MTHcaughtException = "caughtException";
	private static final String MTHloadCountryCodes = "loadCountryCodes";
	private static final String MTHloadCurrencies = "loadCurrencies";

	/**
	 * @param plugin
	 * @param requestElement
	 * @param fStateOK
	 * @param problems
	 * @param params
	 * @throws MbUserException
	 */
	public static void buildResponse(String plugin, MbElement requestElement,
			boolean fStateOK, List<? extends ValidationProblem> problems, Object[] params)
			throws MbUserException {
		LOGGER.entering(CLS, MTHbuildResponseFolder, MTHbuildResponseFolder);
		// The level is checked once so that the FINER trace arguments are only built when that
		// level is enabled.
		boolean tracefiner = LOGGER.isLoggable(Level.FINER);

		try {
			// When requestElement is null, nothing is built and the method returns normally.
			if (requestElement != null) {
				// Build the top level response folder
				MbElement responseElement = requestElement
						.createElementAsLastChild(MbElement.TYPE_NAME);
				responseElement.setName("Response");
				// Completion is the first child of Response; its Code goes first, and ReasonList
				// is added after it.
				MbElement compl = responseElement
						.createElementAsFirstChild(MbElement.TYPE_NAME);
				compl.setName("Completion");
				// Are we in failure state?
				if (fStateOK) {
					if (tracefiner) {
						LOGGER.logp(Level.FINER, CLS, MTHbuildResponseFolder,
								"State=OK");
					}

					compl.createElementAsFirstChild(
							MbElement.TYPE_NAME_VALUE, "Code", "Ok");
				} else {
					if (tracefiner) {
						LOGGER.logp(Level.FINER, CLS, MTHbuildResponseFolder,
								"State=FAILED");
					}

					compl.createElementAsFirstChild(
							MbElement.TYPE_NAME_VALUE, "Code", "Failed");
					MbElement reasonListElement = compl
							.createElementAsLastChild(MbElement.TYPE_NAME);
					reasonListElement.setName("ReasonList");

					// loop through each problem handling it as need
					for (ValidationProblem problem : problems) {
						// A null problems list makes the loop throw a NullPointerException, which
						// the catch turns into the 3303 exception. An empty list leaves an empty
						// ReasonList.
						MbElement reasonElement = reasonListElement
								.createElementAsLastChild(MbElement.TYPE_NAME);
						reasonElement.setName("Reason");
						if (tracefiner) {
							LOGGER.logp(Level.FINER, CLS,
									MTHbuildResponseFolder,
									"reason={0}",
									new Object[] { problem.getDescription() });
						}
						// Every Reason's Code is "Failed"; the problem's own error code is written
						// under Value.
						reasonElement.createElementAsFirstChild(
								MbElement.TYPE_NAME_VALUE, "Code", "Failed");
						if (tracefiner) {
							LOGGER.logp(Level.FINER, CLS,
									MTHbuildResponseFolder, "problem.desc="
											+ problem.getDescription());
						}

						reasonElement.createElementAsLastChild(
								MbElement.TYPE_NAME_VALUE, "Value",
								problem.getErrorCode());
						// A reference is written only when the location is non-empty and does not
						// start with '-'. For example, a ParsingProblem at position -1 gives "-1"
						// and is skipped, while position 12 gives Reference "12".
						String reference = problem.getLocation();
						if (reference != null && reference.length() > 0
								&& reference.charAt(0) != '-') {
							reasonElement.createElementAsLastChild(
									MbElement.TYPE_NAME_VALUE, "Reference",
									reference);
						}
						String validationErrorCode = problem
								.getValidationErrorCode();
						if (validationErrorCode != null
								&& validationErrorCode.length() > 0) {
							reasonElement.createElementAsLastChild(
									MbElement.TYPE_NAME_VALUE,
									"ValidationErrorCode", validationErrorCode);
						}
						// A LocMessage problem replaces params with its own arguments, and that
						// replacement stays in effect for the later problems in the loop.
						if (problem instanceof LocMessage) {
							params = ((LocMessage) problem).getArguments();
						}
						if (params != null) {
							for (int j = 0; j < params.length; j++) {
								if (params[j] != null) {
									// Parameter names are 1-based and null entries are skipped
									// without renumbering, so {a, null, c} gives Parameter1 and
									// Parameter3.
									reasonElement.createElementAsLastChild(
											MbElement.TYPE_NAME_VALUE,
											"Parameter"
													+ Integer.toString(j + 1),
											params[j].toString());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while building the tree is rethrown as the generic 3303 user exception.
			caughtException(plugin, e);
		}

		// This is reached only on a normal return, because caughtException always throws.
		LOGGER.exiting(CLS, MTHbuildResponseFolder);
	}

	/**
	 * @param plugin
	 * @param e
	 */
	public static void caughtDnqException(String plugin, LocException e)
			throws MbUserException {
		LOGGER.entering(CLS, MTHcaughtDnqException,
				"Entering caughtDnqException");
		boolean tracefiner = LOGGER.isLoggable(Level.FINER);

		if (tracefiner) {
			LOGGER.logp(Level.FINER, CLS, MTHcaughtDnqException, "Message: "
					+ e.getMessage());
		}

		// The user-response code is expected to have a four-letter prefix followed by four digits
		// at positions 4 to 8.
		String messageNumber = e.getMessageConst()
				.getMessageCode(MessageConst.CodeType.USER_RSP).getCode();

		// Only want to include error numbers that begin with
		// DNIY and are less than 5000
		int iMessageId = Integer.parseInt(messageNumber.substring(4, 8));
		// The digits are parsed before the prefix is tested, so a code shorter than 8 characters
		// throws here. For example, "DNIY3302E" gives 3302 and is kept, while "DNIY5001E" falls
		// through to the generic path.
		if (messageNumber.substring(0, 4).equals("DNIY") && iMessageId < 5000) {
			if (tracefiner) {
				LOGGER.logp(Level.FINER, CLS, MTHcaughtDnqException,
						"Exception error message={0}", messageNumber);
			}

			// Convert inserts
			Object[] args = e.getArguments();
			int iSize = 0;
			if (args != null) {
				iSize = args.length;
			}
			// The array has one more slot than there are arguments, and the last slot holds the
			// full message number. For example, two arguments give ["a", "b", "DNIY3302E"].
			Object[] inserts = new String[iSize + 1];
			for (int i = 0; i < iSize; i++) {
				inserts[i] = (args[i] == null) ? null : args[i].toString();
				if (tracefiner) {
					Object[] traceValues = { Integer.toString(i), inserts[i] };
					LOGGER.logp(Level.FINER, CLS, MTHcaughtDnqException,
							"parameter{0} ={1}", traceValues);
				}
			}

			if (tracefiner) {
				LOGGER.logp(Level.FINER, CLS, MTHcaughtDnqException,
						"throwing MbUserException");
			}

			inserts[iSize] = messageNumber;
			// The catalog key is the four digits alone, for example "3302".
			throw new MbUserException(plugin, "evaluate", "dnicymsg",
					messageNumber.substring(4, 8), "", inserts);
		} else {
			// Exit is logged first because caughtException always throws and never returns here.
			// Only the message text is carried over into the new Exception.
			LOGGER.exiting(CLS, MTHcaughtDnqException,
					"Exiting caughtDnqException");
			caughtException(plugin, new Exception(e.getMessage()));
		}
	}

	/**
	 * @param plugin
	 * @param e
	 */
	public static void caughtException(String plugin, Exception e)
			throws MbUserException {
		LOGGER.entering(CLS, MTHcaughtException, "Entering caughtException");

		// The first insert is the message, or a fixed placeholder when the message is null; the
		// second is always "DNIY3303E".
		String[] inserts = new String[2];
		if (e.getMessage() == null) {
			inserts[0] = "Exception has no message";
		} else {
			inserts[0] = e.getMessage();
		}

		inserts[1] = "DNIY3303E";

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.logp(Level.FINER, CLS, MTHcaughtException,
					"throwing MbUserException error message ={0}", inserts[0]);
		}

		// This throws on every call, so callers never continue past it.
		throw new MbUserException(plugin, "evaluate", "dnicymsg", "3303",
				MTHcaughtException, inserts);
	}

	/**
	 * @param javaPluginNode
	 * @param assembly
	 * @param dataBase
	 * @param schema
	 * @param set
	 */
	public static void loadCountryCodes(MbNode javaPluginNode,
			MbMessageAssembly assembly, String dataBase, String schema,
			HashSet<String> set) throws LocException {
		LOGGER.entering(CLS, MTHloadCountryCodes, MTHloadCountryCodes);

		try {
			// The select writes into a new message built from the incoming one, so the result rows
			// end up in newAssembly.
			MbMessage newMsg = new MbMessage(assembly.getMessage());
			MbMessageAssembly newAssembly = new MbMessageAssembly(assembly,
					newMsg);

			StringBuffer statement = new StringBuffer();

			// Single quotes are doubled inside the PASSTHRU literal so the database receives 'N'.
			// The schema is appended as given.
			statement
					.append("SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CTY_CODE FROM ");
			statement.append(schema);
			statement
					.append(".DNI_COUNTRY_INFO WHERE ignore_for_query=''N'' ');");

			MbSQLStatement state = javaPluginNode.createSQLStatement(dataBase,
					statement.toString());
			// With warnings treated as errors, a database warning ends in the catch and becomes
			// DATABASE_ACCESS_ERROR.
			state.setTreatWarningsAsErrors(true);

			// Each result row arrives as a Data child under XMLNS and holds a CTY_CODE element.
			state.select(assembly, newAssembly);

			MbElement countryCodeRootElement = newAssembly.getMessage()
					.getRootElement();
			MbElement countryCodesElement = countryCodeRootElement
					.getFirstElementByPath("XMLNS");
			// Without an XMLNS element, the set is left unchanged and no error is raised.
			if (countryCodesElement != null) {
				MbElement data = countryCodesElement.getFirstChild();
				while (data != null) {
					// If a row lacks CTY_CODE or its value, a NullPointerException results and is
					// reported as DATABASE_ACCESS_ERROR.
					String ctr_code = (String) (data
							.getFirstElementByPath("CTY_CODE").getFirstChild()
							.getValue());
					// The set is added to and never cleared, and duplicate codes collapse into one
					// entry.
					set.add(ctr_code);
					data = data.getNextSibling();
				}
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, "Ctry", set.toString());
				}
			}
		} catch (Exception e) {
			// The exception message is the single insert, both for the SEVERE log and for the
			// LocException.
			Object[] errorValues = { e.getMessage() };
			LOGGER.logp(Level.SEVERE, CLS, MTHloadCountryCodes,
					StdsMessages.DATABASE_ACCESS_ERROR.getUserResponseCode()
							.getMessageText(), errorValues);
			throw new LocException(StdsMessages.DATABASE_ACCESS_ERROR,
					errorValues);
		}
		LOGGER.exiting(CLS, MTHloadCountryCodes);
	}

	/**
	 * @param javaPluginNode
	 * @param assembly
	 * @param dataBase
	 * @param schema
	 * @param map
	 */
	public static void loadCurrencies(MbNode javaPluginNode,
			MbMessageAssembly assembly, String dataBase, String schema,
			HashMap<String, Integer> map) throws LocException {
		LOGGER.entering(CLS, MTHloadCurrencies, MTHloadCurrencies);

		try {
			MbMessage newMsg = new MbMessage(assembly.getMessage());
			MbMessageAssembly newAssembly = new MbMessageAssembly(assembly,
					newMsg);

			StringBuffer statement = new StringBuffer();

			statement
					.append("SET OutputRoot.XMLNS.Data[] = PASSTHRU('SELECT CUR_CODE,FRACTIONAL_DIGIT FROM ");
			statement.append(schema);
			statement
					.append(".DNI_CURRENCY_INFO WHERE ignore_for_query=''N'' ');");

			MbSQLStatement state = javaPluginNode.createSQLStatement(dataBase,
					statement.toString());
			state.setTreatWarningsAsErrors(true);

			state.select(assembly, newAssembly);

			MbElement rootElement = newAssembly.getMessage().getRootElement();
			MbElement codesElement = rootElement.getFirstElementByPath("XMLNS");
			if (codesElement != null) {
				MbElement data = codesElement.getFirstChild();
				while (data != null) {
					String code = (String) (data
							.getFirstElementByPath("CUR_CODE").getFirstChild()
							.getValue());
					// The digit value is cast to Integer, so a row whose value is another type
					// fails with ClassCastException and becomes DATABASE_ACCESS_ERROR.
					Integer digit = (Integer) (data
							.getFirstElementByPath("FRACTIONAL_DIGIT")
							.getFirstChild().getValue());
					// When a currency code appears twice, the later row's digit overwrites the
					// earlier one.
					map.put(code, digit);
					data = data.getNextSibling();
				}
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, "Codes", map.toString());
				}
			}
		} catch (Exception e) {
			Object[] errorValues = { e.getMessage() };
			LOGGER.logp(Level.SEVERE, CLS, MTHloadCurrencies,
					StdsMessages.DATABASE_ACCESS_ERROR.getUserResponseCode()
							.getMessageText(), errorValues);
			throw new LocException(StdsMessages.DATABASE_ACCESS_ERROR,
					errorValues);
		}
		LOGGER.exiting(CLS, MTHloadCurrencies);
	}

}
