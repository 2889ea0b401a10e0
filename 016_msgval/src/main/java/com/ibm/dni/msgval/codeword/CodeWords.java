package com.ibm.dni.msgval.codeword;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to load the code word files and put them in a hashtable.
 * The load process is done on demand.  Once a code word file is loaded
 * it is kept in the hashtable.
 */
public class CodeWords {

	/**
	 * Log records go to the logger named after MessageEditingAndValidationApi, not this class.
	 */
	private static final String CLS = MessageEditingAndValidationApi.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHgetCodeWordTable = "getCodeWordTable";

	/**
	 * Hashtable locks each call, but the get and put below are separate steps. Two threads can
	 * both load the same file, and the later put wins.
	 */
	private static Hashtable<String,Hashtable<String,List<CodeWord>>> codeWordFiles = 
		new Hashtable<String,Hashtable<String,List<CodeWord>>>();

	/**
	 * Returns a code word table from a code word file.
	 * @param api
	 * @param file The file name that we on demand load into the hashtable of file names.
	 * @param table The conversion tables that we need within the file loaded.
	 * @return CodeWord Used to help convert codes into text and from text to codes.
	 * @throws LocException
	 */
	public static List<CodeWord> getCodeWordTable(MessageEditingAndValidationApi api, String file, String table) 
		throws LocException {

		Hashtable<String,List<CodeWord>> codeWordFile = codeWordFiles.get(file);
		
		if (codeWordFile == null) {
			//Read the file in
			codeWordFile = (Hashtable<String,List<CodeWord>>)api.getObject(file);
			// Entries are never removed, so a file is read once and then reused. A null result
			// from getObject makes this put throw NullPointerException.
			codeWordFiles.put(file,codeWordFile);
		}
		
		List<CodeWord> codeWordTable = codeWordFile.get(table);
		// An unknown table is logged and then thrown with the file and table names as message
		// values.
		if (codeWordTable == null) {
			//table does not exist in code word file
			Object[] errorValues = {file,table};
			LOGGER.logp(Level.SEVERE,
					CLS,
					MTHgetCodeWordTable,
					ValidationMessages.ERROR_UNKNOWN_CODE_WORD_TABLE_2.getMessageCode(null).msg(),
					errorValues);
			throw new LocException (ValidationMessages.ERROR_UNKNOWN_CODE_WORD_TABLE_2,errorValues);

		}
		return codeWordTable;
	}
}
