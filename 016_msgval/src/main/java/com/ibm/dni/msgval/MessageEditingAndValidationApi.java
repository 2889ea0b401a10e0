package com.ibm.dni.msgval;

import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.SerializedObjectLoader;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the class used for apis and is usually constructed as follows:<br>
 * <code>
 * 		messageEditingAndValidation = new MessageEditingAndValidationApi( <i>packageName</i> );
 * </code><br>
 * Where <i>packageName</i> is the name of the package of where the various
 * user exit java classes are held. There is also a constructor that takes the
 * object loader to use:<br>
 * <code>
 * 		messageEditingAndValidation = new MessageEditingAndValidationApi( <i>packageName</i>, <i>objectLoader</i> );
 * </code><br>
 * 
 * A message is either imported or created new, after which its values can be
 * queried and updated, and the message can be checked.
 * <br>
 * The message is held by the <code>MessageEditingAndValidationDom</code> object (by
 * default a W3C DOM). The root <code>Field</code> definition is held in this class.
 */
public class MessageEditingAndValidationApi {

	/**
	 * The class name doubles as the logger name and as the source class passed to every logp call,
	 * so log records can be filtered by this one name.
	 */
	private static final String CLS = MessageEditingAndValidationApi.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * These method names are passed to logp as the source method, so ENTRY and RETURN records can
	 * be paired up per operation.
	 */
	private static final String MTHconstructor = "contructor";
	private static final String MTHcheckMessage = "checkMessage";
	private static final String MTHerase = "erase";
	private static final String MTHexportMessage = "exportMessage";
	private static final String MTHgetNamesOfAttributeNodes = "getNamesOfAttributeNodes";
	private static final String MTHgetNamesOfChildNodes = "getNamesOfChildNodes";
	private static final String MTHgetDefinition = "getDefinition";
	private static final String MTHgetObject = "getObject";
	private static final String MTHimportMessage = "importMessage";
	private static final String MTHnewMessage = "newMessage";
	private static final String MTHnumberOf = "numberOf";
	private static final String MTHread = "read";
	private static final String MTHwrite = "write";

	/**
	 * The definition package name (as passed into the constructor) to aid in
	 *  the loading of user exit classes.
	 * 
	 */
	private String packageName;

	/**
	 * This is the root definition of the current message.
	 */
	Field definition= null;

	/**
	 * This holds the current message.
	 */
	MessageEditingAndValidationDom dom;

	/**
	 * The namespaces of the current message.
	 */
	Namespaces namespaces;

	/**
	 * Objects saved for reuse, keyed by name.
	 */
	Hashtable<String, Object> loadedObjects;

	/**
	 * The loader used by <code>getObject</code>.
	 */
	SerializedObjectLoader objectLoader;

    /**
     * Cache of all the User Exit api objects.
     */
    Map<String, MessageEditingAndValidationUserExits> allUserExits;

	/**
	 * This is the constructor for the MessageEditingAndValidationApi class.
	 *
	 * @param packageName - This is name of the base package where the user exit
	 * code is held.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public MessageEditingAndValidationApi( String packageName )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHconstructor, "ENTRY");
		LOGGER.logp(Level.FINER, CLS, MTHconstructor, "packageName={0}", packageName);

		// A new instance has no message: definition stays null until importMessage or newMessage
		// sets it, and every operation that guards on it throws ERROR_MESSAGE_NOT_DETERMINED_0
		// until then.
		loadedObjects = new Hashtable<String, Object>();
		definition = null;
		namespaces = new Namespaces( new ArrayList<>() );
		dom = new W3CDom();

		// Save off the parameters in the object for later access.
		this.packageName = packageName;

		objectLoader = new SerializedObjectLoader();

        allUserExits = new Hashtable<String, MessageEditingAndValidationUserExits>();

        // Try loading up the user exit now.
        MessageEditingAndValidationUserExits.loadUserExits( this, packageName );

		LOGGER.logp(Level.FINE, CLS, MTHconstructor, "RETURN");
	}

	/**
	 * This is the constructor for the MessageEditingAndValidationApi class.
	 *
	 * @param packageName - This is name of the base package where the user exit
	 * code is held.
	 *
	 * @param objectLoader - The loader used by <code>getObject</code>.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public MessageEditingAndValidationApi( String packageName, SerializedObjectLoader objectLoader )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHconstructor, "ENTRY");
		LOGGER.logp(Level.FINER, CLS, MTHconstructor, "packageName={0}", packageName);

		// The same state is set up as in the one-argument constructor; only the object loader
		// differs, being the caller's instead of a fresh SerializedObjectLoader.
		loadedObjects = new Hashtable<String, Object>();
		definition = null;
		namespaces = new Namespaces( new ArrayList<>() );
		dom = new W3CDom();

		// Save off the parameters in the object for later access.
		this.packageName = packageName;

		this.objectLoader = objectLoader;

		allUserExits = new Hashtable<String, MessageEditingAndValidationUserExits>();

        // Try loading up the user exit now.
        MessageEditingAndValidationUserExits.loadUserExits( this, packageName );

		LOGGER.logp(Level.FINE, CLS, MTHconstructor, "RETURN");
	}

	/**
	 * This checks the current message and returns a {@code boolean} to indicate whether the check was
	 * perfect. All the errors found in the message are added to the list passed in, and
	 * duplicate errors are removed from it.<br>
	 * This can <b>only</b> be called once the importMessage or newMessage method has been called.
	 *
	 * @param errorList - The list the errors are added to.
	 *
	 * @return <code>true</code> - Validation passed.<br>
	 * 		<code>false</code> - Validation failed.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public boolean checkMessage( List<ValidationError> errorList )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHcheckMessage, "ENTRY");

		// The check needs a root definition to walk, so it fails here before any user exit is
		// loaded.
		if( definition == null ) throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );

		LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before field.checkMessage");
		// The root is passed both as the receiver and as the root argument, so the walk starts at
		// the top of the message.
		definition.checkMessage( this, errorList, definition );
		LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after field.checkMessage");

		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		// Each error is tidied and given its displayed reference before duplicates are removed, so
		// two errors that only differ in internal reference but map to the same displayed
		// reference collapse into one below.
		for( int i = 0; i < errorList.size(); i++ ) {
			ValidationError validationError = errorList.get( i );

			// Tidy up the error arguments.
			userExits.tidyUpErrorArgument( validationError );

			// Convert to the reference that is displayed.
			String displayedRef = Reference.findDisplayReference(
					this,
					userExits,
					dom,
					validationError.getReference());
			validationError.setReference( displayedRef );

			if( LOGGER.isLoggable(Level.FINEST) ) {
				Object[] errorValues = new Object[] { validationError.getRuleName(), validationError.getMessage(), validationError.getReference() };
				LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "ValidationError : ", errorValues);
			}
		}

		// Now remove any duplicates.
		for( int i = 0; i+1 < errorList.size(); i++ ) {
			ValidationError validationError = errorList.get( i );

			for( int j = i+1; j < errorList.size(); ) {
				ValidationError nextValidationError = errorList.get( j );
				if( validationError.equals( nextValidationError ) )
				{
					errorList.remove( j );
				}
				else
				{
					j++;
				}
			}
		}

		// Check if there is any errors.
		if( errorList.size() == 0 ) {
			LOGGER.logp(Level.FINE, CLS, MTHcheckMessage, "Message Ok");
			LOGGER.logp(Level.FINE, CLS, MTHcheckMessage, "RETURN");

			return true;
		}
		 else {
	        LOGGER.logp(Level.FINE, CLS, MTHcheckMessage, "Message incorrect");
			LOGGER.logp(Level.FINE, CLS, MTHcheckMessage, "RETURN");
			return false;
		}
	}

    /**
     * This compares the fingerprint passed in with this one, using the user exits.
     *
     *@param oldFingerPrint The field fingerprint to compare too.
     *
     *@return The error reported by the user exits for the comparison.
     */
    public ValidationError compareFingerPrint(String oldFingerPrint)
        throws LocException
    {
        // Comparison is left entirely to the user exits; this class adds no logic of its own.
        MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
        return userExits.compareFingerPrint(oldFingerPrint);
    }

	/**
	 * This is a convenient method to delete a saved object. This only deletes the item
	 * out of cache.
	 *
	 * @param name - This the property that was used when adding an object with
	 * saveObject.
	 */
	public void deleteSavedObject( String name )
	{
		// Removing an absent name is a no-op, so callers may delete without checking first.
		if( loadedObjects.containsKey( name ) ) {
			loadedObjects.remove( name );
		}
	}

	/**
	 * Erase an item in the message.
	 *
	 * This can <b>only</b> be called once the importMessage or newMessage method has been called.
	 *
	 * @param reference - This is the reference of attributeNode or Node that has to be erased.
	 *
	 * @throws LocException - The message hasn't been determined or the erase failed.
	 */
	public void erase( String reference )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHerase, "ENTRY");
		LOGGER.logp(Level.FINE, CLS, MTHerase, "reference={0}", reference);

		// The same guard as checkMessage: no message, no erase.
		if( definition == null ) throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );

		// The reference being worked on is published under this shared name so that code called
		// back during the operation can find it. The previous value is kept so a nested operation
		// does not lose the outer one's reference.
		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		saveObject( "ComIbmDni:operationOnReference", reference );

		// On both success and failure the previous reference is put back, or the entry is deleted
		// when there was none. Hashtable rejects null values, so storing null is not an option.
		try {
			dom.erase( this, reference, definition );
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			// Rethrow as a plain LocException.
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
		if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
		else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

		LOGGER.logp(Level.FINE, CLS, MTHerase, "RETURN");
	}

	/**
	 * This converts the current message to the format passed in, using the parser
	 * the user exits supply for that format.
	 *
	 * @param formatName - The format to export to.
	 *
	 * @return String representation of message.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 * @throws ParseException - Unable to parse.
	 */
	public String exportMessage( String formatName )
	throws LocException, ParseException
	{
		LOGGER.logp(Level.FINE, CLS, MTHexportMessage, "ENTRY");
		LOGGER.logp(Level.FINER, CLS, MTHexportMessage, "formatName={0}", formatName);

		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );

		// The user exits choose the parser from the format name; the same name is then handed to
		// the parser too.
		MessageEditingAndValidationParser parse = userExits.getParser( formatName );
		String messageString = parse.exportMessage( formatName );

		LOGGER.logp(Level.FINE, CLS, MTHexportMessage, "RETURN");

		return messageString;
	}

	/**
	 * This gets the names of the attribute nodes based on the positional reference passed in.
	 * For this to work the message either need to be initialized with newMessage OR imported via the importMessage
	 * method.
	 *
	 * @param reference - this is the path to the element to get the attribute node names from.
	 *
	 * @return A list of all the names of the attribute nodes related to this element.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public List<String> getNamesOfAttributeNodes( String reference )
	throws LocException
	{
		LOGGER.logp( Level.FINE, CLS, MTHgetNamesOfAttributeNodes, "ENTRY" );
		LOGGER.logp( Level.FINE, CLS, MTHgetNamesOfAttributeNodes, "reference={0}", reference );

		// Like read and child-node lookup, this works on the reference with ancestor and parent
		// parts removed, while erase and write use the reference as given.
		if( definition == null ) throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );

		String newReference = Reference.removeAncestorAndParentFromReference( reference );

		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		saveObject( "ComIbmDni:operationOnReference", newReference );

		try {
			List<String> names = dom.getNamesOfAttributeNodes( this, newReference, definition );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHgetNamesOfAttributeNodes, "RETURN");

			return names;
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			// Rethrow as a plain LocException.
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
	}

	/**
	 * This gets the names of the child nodes based on the positional reference passed in.
	 * For this to work the message either need to be initialized with newMessage OR imported via the importMessage
	 * method.
	 *
	 * @param reference - this is the path to the element to get the child node names from.
	 *
	 * @return A list of all the names of the child nodes related to this element.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public List<String> getNamesOfChildNodes( String reference )
	throws LocException
	{
		LOGGER.logp( Level.FINE, CLS, MTHgetNamesOfChildNodes, "ENTRY" );
		LOGGER.logp( Level.FINE, CLS, MTHgetNamesOfChildNodes, "reference={0}", reference );
		// The guard logs RETURN before throwing so the trace still pairs with ENTRY.
		if( definition == null ) {
			LOGGER.logp(Level.FINE, CLS, MTHgetNamesOfChildNodes, "RETURN");
			throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );
		}

		String newReference = Reference.removeAncestorAndParentFromReference( reference );

		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		saveObject( "ComIbmDni:operationOnReference", newReference );

		try {
			List<String> list = dom.getNamesOfChildNodes( this, newReference, definition );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHgetNamesOfChildNodes, "RETURN");

			return list;
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			// Rethrow as a plain LocException.
			LOGGER.logp(Level.FINE, CLS, MTHgetNamesOfChildNodes, "RETURN");
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
	}

	/**
	 * This gets definition class the MessageEditingAndValidation is using.
	 *
	 * @return This is the actual definition class this is using.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public final Field getDefinition()
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHgetDefinition, "ENTRY");
		if( definition == null ) {
			// Unlike the other guards, this one also logs the failure at SEVERE before throwing.
			LOGGER.logp( Level.SEVERE,
					CLS,
					MTHgetDefinition,
					ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg() );
			throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );
		}

		LOGGER.logp(Level.FINE, CLS, MTHgetDefinition, "RETURN");
		return definition;
	}

	/**
	 * This is a convenient method to get the dom.
	 *
	 * @return This is the dom this uses for holding the message.
	 */
	public final MessageEditingAndValidationDom getDom() { return dom; }

    /**
     * This gets the fingerprint from the user exits.
     *
     *@return String representation of the fingerprint.
     */
    public String getFingerPrint()
        throws LocException
    {
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		return userExits.getFingerPrint();
    }

	/**
	 * This gets the formats that messages can be imported/exported with, as
	 * supplied by the user exits.
	 *
	 * @return The formats that import and export are supported in.
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public List<String> getFormatNames()
	throws LocException
	{
		// The user exits fill a fresh list, so the caller gets its own copy each time.
		List<String> formats = new ArrayList<String>();
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		userExits.getFormatNames( formats );

		return formats;
	}

	/**
	 * This gets the literal key that will give you locale specific response.
	 *
	 * @param key - A key starting with 'T' is looked up in the tips, any other in the
	 * 		literals; the first character is not part of the looked up key.
	 *
	 * @return This is the literal key used to lookup the message string, or {@code null} for an empty key.
	 */
	public LiteralKey getLiteralKey( String key )
	{
		// An empty key gives null. Otherwise the first character only chooses the bundle and is
		// always dropped: "Tabc" looks up "abc" in packageName/nls/tips, and "Xabc" looks up "abc"
		// in packageName/nls/literals. A null key throws NullPointerException.
		if( key.length() == 0 ) return null;
		if( key.charAt( 0 ) == 'T' ) {
			return new LiteralKey( packageName + "/nls/tips", key.substring(1, key.length() ) );
		} else {
			return new LiteralKey( packageName + "/nls/literals", key.substring(1, key.length() ) );
		}
	}

	/**
	 * This gets the literal key that will give you locale specific response for the
	 * ToolTip text about the message.
	 *
	 * @return This is the literal key used to lookup the message string.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public LiteralKey getMessageToolTipKey()
	throws LocException
	{
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		return userExits.getMessageToolTipKey();
	}

	/**
	 * This gets the literal key that will give you locale specific response for the
	 * title of this message.
	 *
	 * @return This is the literal key used to lookup the message string.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public final LiteralKey getMessageTitleKey()
	throws LocException
	{
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		return userExits.getMessageTitleKey();
	}

	/**
	 * This gets the message type that will give the high level description about
	 * the message.
	 *
	 * @return This is the message type.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public final String getMessageType()
	throws LocException
	{
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		return userExits.getMessageType();
	}

	/**
	 * This gets namespaces class the MessageEditingAndValidation is using.
	 *
	 * @return This is the namespaces class this is using.
	 */
	public final Namespaces getNamespaces() { return namespaces; }

	/**
	 * This loads an object through the object loader.
	 *
	 * @param name - This is the name of the object to load.
	 *
	 * @return This is the instance loaded.
	 *
	 * @throws LocException - The object could not be loaded.
	 */
	public final Object getObject( String name )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHgetObject, "ENTRY");
		LOGGER.logp(Level.FINE, CLS, MTHgetObject, "name={0}", name );
		try {
			// Any exception from the loader, checked or not, is turned into
			// ERROR_LOAD_OF_OBJECT_FAILED_2 with the name and the original message as its two
			// arguments.
			Object object = objectLoader.getObject( name );

			LOGGER.logp(Level.FINE, CLS, MTHgetObject, "RETURN");

			return object;
		} catch( Exception e  ) {
			Object[] errorValues = new Object[] { name, e.getMessage() };
			LOGGER.logp(Level.FINEST, CLS, MTHgetObject, ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2.getMessageCode(null).msg(), errorValues );

			LOGGER.logp(Level.FINE, CLS, MTHgetObject, "RETURN");
			throw new LocException( ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2, errorValues );
		}
	}

	/**
	 * This returns an object that has been saved with <code>saveObject</code>, or
	 * {@code null} if none is saved under the name.
	 */
	public Object getSavedObject( String name )
	{
		// Returns null when nothing is saved under the name. Because null values can never be
		// stored, null always means absent.
		return loadedObjects.get( name );
	}

	/**
	 * This imports the message passed in and makes this the current message,
	 * using the parser the user exits supply for the format.
	 *
	 * @param formatName - The format of the message to import.
	 * @param input - This contains the message itself.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 * @throws ParseException - Unable to parse, or the message couldn't be determined.
	 */
	public void importMessage( String formatName, String input )
	throws LocException, ParseException
	{
		LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "ENTRY");

		// Reset previous messages out of the way.
		definition = null;
		// The old message is cleared before parsing so that whatever the parser builds is the only
		// content. If parsing fails, this instance is left with no message.
		namespaces.getNamespaces().clear();
		dom.clear();

		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );

		MessageEditingAndValidationParser parse = userExits.getParser( formatName );
		// The parser is expected to set the package-visible definition field; that is how success
		// is detected below.
		parse.importMessage( formatName, input );

		if( definition == null ) {
			LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
			// A parse that completes without setting a definition is reported as a ParseException
			// at position 0.
			throw new ParseException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0 );
		}

		LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
		return;
	}

	/**
	 * This creates a new message based on the <i>name</i> described.
	 *
	 * @param name - This is the name of the definition to be used when
	 * 		composing this message.
	 * @param parm - A general parameter passed on to the user exits' default setting.
	 * @param type - The type passed on to the user exits' default setting.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public void newMessage( String name, String parm, String type )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "ENTRY");
		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "name={0}", name);

		// Reset previous messages out of the way.
		definition = null;
		namespaces.getNamespaces().clear();
		dom.clear();

		// Setup the new message time.
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		// The definition is set before defaultSetting so that the default values are written
		// against the new message's definition.
		userExits.setDefinition( name );
		userExits.defaultSetting( name, parm, type );

		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "RETURN");
	}

	/**
	 * This creates a new message based on the file, parameter and type of the
	 * data entry message passed in.
	 *
	 * @param dataEntryMessage - This contains the name, parameter and type of the message.
	 *
	 * @throws LocException - Class not found because user exit code couldn't be loaded.
	 */
	public void newMessage( DataEntryMessage dataEntryMessage )
	throws LocException
	{
		String name = dataEntryMessage.getFile();

		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "ENTRY");
		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "name={0}", name);

		// Reset previous messages out of the way.
		definition = null;
		// This overload clears the definition, namespaces and dom, like the other newMessage.
		namespaces.getNamespaces().clear();
		dom.clear();

		// Setup the new message time.
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		userExits.setDefinition( name );
		userExits.defaultSetting( name, dataEntryMessage.getParameter(), dataEntryMessage.getType() );
		LOGGER.logp(Level.FINE, CLS, MTHnewMessage, "RETURN");
	}

	/**
	 * This returns the number of occurrences of <i>of</i> within <i>in</i>.
	 *
	 * @param of - This is the positional reference or name of the element to count.
	 * @param in - This is the positional reference of the element to count
	 * 		within or "" to start at the root.
	 *
	 * @return The number of elements counted.
	 *
	 * @throws LocException - The count failed.
	 */
	public int numberOf( String of, String in )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHnumberOf, "ENTRY");
		// The check only avoids building the argument array when none of these levels is logged.
		if( LOGGER.isLoggable(Level.FINE)
				|| LOGGER.isLoggable(Level.FINER)
				|| LOGGER.isLoggable(Level.FINEST)
				)
		{
			Object[] traceValues = {of, in};
			LOGGER.logp(Level.FINE, CLS, MTHnumberOf, "of={0} in={1}", traceValues);
		}

		// Unlike the other operations, there is no definition guard here; definition is passed on
		// as it is.
		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		String newInReference = Reference.removeAncestorAndParentFromReference( in );

		String newOfReference;
		// With an empty in, of is a full reference from the root, so it gets stripped and becomes
		// the reference being worked on. Otherwise of is used as given inside the stripped in, and
		// in is published. Example: numberOf("B", "A") publishes the stripped "A".
		if( in.length() == 0 ) {
			newOfReference = Reference.removeAncestorAndParentFromReference( of );
			saveObject( "ComIbmDni:operationOnReference", newOfReference );
		} else {
			newOfReference = of;
			saveObject( "ComIbmDni:operationOnReference", newInReference );
		}

		try {
			int response = dom.numberOf( this, newOfReference, newInReference, definition );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			if( LOGGER.isLoggable(Level.FINER)
					|| LOGGER.isLoggable(Level.FINEST)
					)
			{
				Object[] traceValues = {of, in, Integer.toString( response )};
				LOGGER.logp(Level.FINE, CLS, MTHnumberOf, "of={0} in={1} return={2}", traceValues);
			}
			LOGGER.logp(Level.FINE, CLS, MTHnumberOf, "RETURN");
			return response;
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHnumberOf, "RETURN");

			// Rethrow as a plain LocException.
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
	}

	/**
	 * This returns the data of a node based on the positional reference passed in.
	 * For this to work the message either need to be initialized with newMessage OR imported via the importMessage
	 * method.
	 *
	 * @param reference - This is the positional reference of the element to read from.
	 *
	 * @return The data contained in the reference passed in.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public String read( String reference )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHread, "ENTRY");
		LOGGER.logp(Level.FINE, CLS, MTHread, "reference={0}", reference);

		// The reference is stripped before it is published and passed on, so nested callers see
		// the stripped form.
		if( definition == null ) throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );

		String newReference = Reference.removeAncestorAndParentFromReference( reference );

		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		saveObject( "ComIbmDni:operationOnReference", newReference );

		if( LOGGER.isLoggable( Level.FINEST) )
		{
			LOGGER.logp(Level.FINEST, CLS, MTHread, "Reference after removing ancsetors = " + newReference );
		}

		try {
			String response = dom.read( this, newReference, definition );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			if( LOGGER.isLoggable(Level.FINE)
					|| LOGGER.isLoggable(Level.FINER)
					|| LOGGER.isLoggable(Level.FINEST)
					)
			{
				Object[] traceValues = {reference, response};
				LOGGER.logp(Level.FINE, CLS, MTHread, "reference={0} return={1}", traceValues);
			}
			LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
			return response;
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");

			// Rethrow as a plain LocException.
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
	}

	/**
	 * This is a convenient method to save an object that can be reused within this
	 * instance.
	 *
	 * @param name - The name to save the object under.
	 * @param object - This is the object to save and reuse.
	 */
	public void saveObject( String name, Object object )
	{
		// Replaces any earlier object under the same name. Hashtable throws NullPointerException
		// on a null name or object.
		loadedObjects.put( name, object );
	}

	/**
	 * This writes data into a node based on the positional reference passed in.
	 * For this to work the message either need to be initialized with newMessage OR imported via the importMessage
	 * method.
	 *
	 * @param reference - this is the path to the element to write into.
	 * @param data - This is the data to be written into the reference defined.
	 *
	 * @throws LocException - The message hasn't been determined.
	 */
	public void write( String reference, String data )
	throws LocException
	{
		LOGGER.logp(Level.FINE, CLS, MTHwrite, "ENTRY");
		if( LOGGER.isLoggable(Level.FINE)
				|| LOGGER.isLoggable(Level.FINER)
				|| LOGGER.isLoggable(Level.FINEST)
				)
		{
			Object[] traceValues = {reference, data};
			LOGGER.logp(Level.FINE, CLS, MTHwrite, "reference={0} data={1}", traceValues);
		}

		// The guard comes before the user exits, so they are only consulted once a message exists.
		if( definition == null ) throw new LocException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0 );

		// The user exits may take over the write, in which case nothing more is done here.
		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits( this, packageName );
		// The user exits see the raw reference and data first; when they return false, the method
		// returns and the dom is left unchanged.
		if( !userExits.write( reference, data ) ) return;

		String oldOperationOnReference = (String)getSavedObject( "ComIbmDni:operationOnReference" );
		// The raw reference is published here, not a stripped one, matching what dom.write
		// receives.
		saveObject( "ComIbmDni:operationOnReference", reference );

		try {
			dom.write( this, reference, data, definition );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHwrite, "RETURN");

			return;
		} catch( LocException re  ) {
			if( oldOperationOnReference == null ) deleteSavedObject( "ComIbmDni:operationOnReference" );
			else saveObject( "ComIbmDni:operationOnReference", oldOperationOnReference );

			LOGGER.logp(Level.FINE, CLS, MTHwrite, "RETURN");

			// Rethrow as a plain LocException.
			throw new LocException( re.getMessageConst(), re.getArguments() );
		}
	}

}
