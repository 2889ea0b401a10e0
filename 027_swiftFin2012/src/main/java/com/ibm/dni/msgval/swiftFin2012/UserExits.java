package com.ibm.dni.msgval.swiftFin2012;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dni.msgval.swiftFin2013.ContentChange;
import com.ibm.dni.msgval.swiftFin2013.DisplayLiteral;
import com.ibm.dni.msgval.swiftFin2013.E37;
import com.ibm.dni.msgval.swiftFin2013.E76;
import com.ibm.dni.msgval.swiftFin2013.GetPrompts;
import com.ibm.dni.msgval.swiftFin2013.VariableTest;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * User exits for the 2012 SWIFT FIN message package. They add SWIFT character sets, fingerprints,
 * header defaults, parsers, embedded message lookup and rule-code mapping on top of the base
 * class. Numbered exits not handled here fall through to the superclass.
 */
public class UserExits extends MessageEditingAndValidationUserExits {

	/**
	    *  Characters of the 'Swift' character set.
	    */
	   private static final String SWIFT =
	      "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	   
	   /**
	    *  Characters of the 'SwiftUpper' character set.
	    */
	   private static final String SWIFTUPPER =
	      "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	   
	   /**
	    *  Characters of the 'SwiftZ' character set.
	    */
	   private static final String SWIFTZ =
	   ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

	   /**
	    *  Natural language title for the 'Swift' character set.
	    */
	   private String CharacterSet_SWIFT;
	   
	   /**
	    *  Natural language title for the 'SwiftUpper' character set.
	    */
	   private String CharacterSet_SWIFTUPPER;

	   /**
	    *  Natural language title for the 'SwiftZ' character set.
	    */
	   private String CharacterSet_SWIFTZ;

		/**
		 * The full name of the namespace of the FIN envelope.
		 */
		public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2012";
		
		/**
		 * The full name of the namespace for extension fields of the envelope.
		 */
		public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2012";
		
		/**
		 * The full name of the namespace for the formatted view of any XML.
		 * That is the "screen:" part of the namespacename.
		 */
		public static final String screenNameSpace = "urn:ibm:xsd:screen.2012";
		
		/**
		 * The key under which the Sender LT is saved.
		 */
		private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
		
		/**
		 * The name of the SWIFT FIN text format.
		 */
		public static final String Swift_Text_View_Name = "SWIFTFIN";
		
		private static final String CLS=UserExits.class.getName();
		
		private static final Logger LOGGER=Logger.getLogger(CLS);

		

		/**
		 * The NLS bundle for the literals.
		 */
		public static final String NLS_Literals_Bundle =
			"com.ibm.dni.msgval.swiftFin2012.nls.Literals";


		/**
		 * UserExit. Constructor Adds the messageConstants (not NLS literals) for this
		 * package to the module specific lookup object.
		 * 
		 */
		public UserExits() {

			// Add this package's message constants (NOT literals) to module lookup
			messageConstLookup.addMessageConstants(
				SwiftValidationMessages.class,
				true);

			// Extract our custom NLS text using the default locale
			Locale loc = Formatter.getDefaultLocale();
			// The three character-set titles are read once, in the default locale at construction
			// time. A later locale change does not alter them, and a missing key makes the
			// constructor fail.
			ResourceBundle bundle =
				ResourceBundle.getBundle(
              NLS_Literals_Bundle,
              loc);

			CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
			CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
			CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");
		}
		
	   /**
	    *  Add a name space and prefix to the document
	    *
	    *@param  name_space  The Uniform Resource Name for the name space.
	    *@param  prefix      The prefix for the name space.
	    */
	   protected void addNameSpace(
	      String name_space,
	      String prefix) {
	      // Each namespace is registered with an empty third argument and false, the same way
	      // defaultSetting registers the "mt" prefix.
	      api.getNamespaces().addNamespace(
	         new Namespace(name_space, prefix, "", false));
	   }

		/**
		 * UserExit. Checks character sets.
		 * 
		 * @param data
		 *            the XML text to be checked
		 * @param setName
		 *            the name of the character set
		 * @return true if all characters are valid
		 * @exception LocException
		 *                if the character set is not defined
		 */

		public boolean characterSetCheck(String data, String setName)
			throws LocException {
			
			// Only the three SWIFT set names are handled here. Any other name goes to the
			// superclass, which decides what an unknown set means.
			String set;
			
		      if (setName.equals("SWIFT")) {
		          set = SWIFT;
		       }
		       else if (setName.equals("SWIFTUPPER")) {
			          set = SWIFTUPPER;
		       }
		       else if (setName.equals("SWIFTZ")) {
			          set = SWIFTZ;
		       }
		       else {
		          // The data is not scanned for names handled by the superclass.
		          return super.characterSetCheck(data, setName);
		       }

			// Perform the test
			for (int i = 0; i < data.length(); i++) {
				// Each character is tested one at a time against the allowed string. An empty data
				// string has no characters to fail, so it returns true.
				if (set.indexOf(data.charAt(i)) == -1) {
					return false;
				}
			}

			return true;
		}

		
		/**
		 * UserExit. Returns the natural language title for a character set.
		 * 
		 *@param  setName the name of the character set
		 *@return   The natural language title of the character set
		 */
		public String characterSetGetTitle(String setName)
			throws LocException {
			// The names must match those in characterSetCheck exactly, so a set that validates
			// also has a title.
			if (setName.equals("SWIFT")) {
		         return CharacterSet_SWIFT;
		      }
		      else if (setName.equals("SWIFTUPPER")) {
		         return CharacterSet_SWIFTUPPER;
		      }
		      else if (setName.equals("SWIFTZ")) {
		          return CharacterSet_SWIFTZ;
		      }

		      return super.characterSetGetTitle(setName);
		   }


		/**
		 * UserExit. Perform cross-field checks for SWIFT specific checks
		 * 
		 * @param iNumber
		 *            the ID for the user exit (1 or 2)
		 * @param controlData
		 *            text from the user exit definition
		 * @param reference
		 *            the xpath for the field
		 * @param list
		 *            the list to which error messages are to be added
		 * @throws LocException
		 */

		public void checkBulkCrossFieldValidations(
			int iNumber,
			String controlData,
			String reference,
			List<ValidationError> list)
			throws LocException {
			// Exit 1 runs the E76 check and then the qualifier checks, both adding to the same
			// error list. Exit 2 runs only E37.
			switch (iNumber) {
				case 1 :
					E76.checkMessage(api, reference, list, controlData);
					Qualifiers.checkMessage(
						api,
						packageName,
						reference,
						list,
						controlData);
					break;
				case 2 :
					E37.check(api, controlData, reference, list);
					break;
				default :
					super.checkBulkCrossFieldValidations(
						iNumber,
						controlData,
						reference,
						list);
					break;
			}
		}

		/**
		 * UserExit. Check a field against a SWIFT-specific User Exit function
		 * 
		 * @param iNumber
		 *            the number of the UserExit
		 * @param reference
		 *            the xpath of the field to be checked
		 * @param string
		 *            The message bundle string
		 * @param displayReference
		 *            the xpath for the field for display purposes
		 * @param passedVariables
		 *            The passed variables context for this UserExit
		 * @param controlData
		 *            Any data that has been added to the definition of UserExit in
		 *            the module
		 * @param id
		 *            The message bundle key for the UserExit
		 * @return Status of the validation.
		 * @exception LocException
		 *                Thrown if anything goes wrong with the operation (note that
		 *                validation failure is not a problem with the operation, so
		 *                a LocException is not thrown in this case).
		 */

		public Result checkUser(
			int iNumber,
			String controlData,
			String id,
			String reference,
			String displayReference,
			Hashtable<String, PassedVariable> passedVariables,
			String string,
			int iCurrentPosition)	throws LocException {
			// All field-level exits are handled by CheckUser. This class passes itself so
			// CheckUser can call back into it.
			return CheckUser.check(
				iNumber,
				controlData,
				id,
				api,
				this,
				packageName,
				reference,
				displayReference,
				passedVariables,
				string,
				iCurrentPosition);
		}

		
		/**
		 * UserExit. Perform a test on a SWIFT specific variable.
		 * 
		 * @param id
		 *            the name of the variable that is to be tested
		 * @param iNumber
		 *            the number assigned to the test
		 * @param controlData
		 *            text from the user exit definition
		 * @param reference
		 *            the xpath for the field to be tested
		 * @param passedVariables
		 *            the Hashtable of PassedVariable objects
		 * @return the result of the test
		 * @throws LocException
		 *            if the test failed to run
		 */
		public Result checkVariable(
			String id,
			int iNumber,
			String controlData,
			String reference,
			String displayReference,
			Hashtable<String, PassedVariable> passedVariables,
			String string)
			throws LocException {
			// All variable tests are handled by VariableTest, with the same callback to this
			// class.
			return VariableTest.check(
				id,
				iNumber,
				controlData,
				api,
				this,
				packageName,
				reference,
				displayReference,
				passedVariables,
				string);
		}

		
		/**
		 * UserExit. Checks whether the fingerprint of the message being imported
		 * matches the entry in the module.
		 * 
		 *@param oldFingerPrint
		 *            The finger print already present in the module
		 *@return        The error to return if the fingerprints don't match, null
		 *      if they do
		 *@throws LocException
		 *            Thrown if the operation fails
		 */
		public ValidationError compareFingerPrint(
			String oldFingerPrint)
			throws LocException {
			// A module with no stored fingerprint accepts any message.
			if (oldFingerPrint == null) {
				return null;
			}

			// The format of the fingerprint is:
			// i/o identifier (single space if missing)';'
			// message type (entered as the nameSpace)';'
			// 12 characters of the home LT address (zero length if not present)';'

			// Break up the old fingerprint into its constituent parts
		     int i = oldFingerPrint.indexOf(';');
		     // The fingerprint is "io;type;homeLT;". With
		     // "I;urn:swift:xsd:fin.103.2012;ABCDEFGHIJKL;" the parts are "I",
		     // "urn:swift:xsd:fin.103.2012" and "ABCDEFGHIJKL". The last part stops one character
		     // short of the end, which drops the closing ';'.
		     int j = oldFingerPrint.indexOf(';', i + 1);
		     String oldInputOutputIdentifier = oldFingerPrint.substring(0, i);
		     String oldType = oldFingerPrint.substring(i + 1, j);
		     String oldHomeLt =
		        oldFingerPrint.substring(j + 1, oldFingerPrint.length() - 1);

		     // Get the new fingerprint and break that into its parts, then compare
		     // the two parts. Return an error if different
		     String newFingerPrint = getFingerPrint();
		     // The new fingerprint comes from getFingerPrint, so it always has the same three-part
		     // layout with a trailing ';'.
		     i = newFingerPrint.indexOf(';');
		     j = newFingerPrint.indexOf(';', i + 1);
		     String newInputOutputIdentifier = newFingerPrint.substring(0, i);
		     String newType = newFingerPrint.substring(i + 1, j);
		     String newHomeLt =
		        newFingerPrint.substring(j + 1, newFingerPrint.length() - 1);

		     // Finally we can check the three attributes. Return with an error in any case
		     if (!oldType.equals(newType)) {
		        return new ValidationError(
		           ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0,
		           null,
		           null);
		     }
		     // A stored identifier of a single space means none was recorded, so any new
		     // identifier is accepted.
		     if (!oldInputOutputIdentifier.equals(" ")
		           && !oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
		           return new ValidationError(
		              SwiftValidationMessages.ERROR_FIN2012_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0,
		              null,
		              null);
		     }
		     // The home LT address is enforced only when a full 12-character address was stored.
		     // getFingerPrint stores an empty string otherwise.
		     if (oldHomeLt.length()==12
		    	 && !oldHomeLt.equals(newHomeLt)) {
		           return new ValidationError(
		              SwiftValidationMessages.ERROR_FIN2012_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0,
		              null,
		              null);
		     }
		     return null;
		}
		/**
		 * UserExit. Delegates content change handling to ContentChange.
		 * 
		 * @see com.ibm.dni.msgval.MessageEditingAndValidationUserExits#contentChange(int, String, String, String, int, int, boolean)
		 */
		public void contentChange(
	         int iNumber,
	         String controlData,
	         String nodeReference,
	         String subselector,
	         int numberOfChildren_before,
	         int numberOfChildren_after,
	         boolean possible)
	         throws LocException {
	    // Content changes are handled entirely by ContentChange.
	    ContentChange.contentChange(api,packageName, iNumber, controlData, nodeReference,
	                                  subselector, numberOfChildren_before,
	                                  numberOfChildren_after, possible);    
	    }
		
		/**
		 * UserExit. Carries out the deedit data operation
		 * 
		 * @param iNumber
		 *            The number associated with the user exit (1 or 2)
		 * @param controlData
		 *            Text from the user exit definition (empty in most cases)
		 * @param reference
		 *            the xpath of the field being edited
		 * @throws LocException
		 *            Thrown if anything goes wrong
		 */
		public String deEdit(int iNumber, String controlData, String reference, String input)
			throws LocException {

			String mt = null;
	         String deedit = null;
			// Carry out the actual deedit based on the number of the user exit
			switch (iNumber) {
				case 1 :
				    // Exit 1 pads a BIC-like address to 12 characters, but only for a 3-character
				    // message type not starting with '0'. System messages of type 0xx and an
				    // unreadable type return the input unchanged.
				    mt = api.read(
				          reference + "/ancestor::Application_Header/Message_Type/#text");
				       if (mt != null && mt.length()==3 && mt.charAt(0)!='0') {
				          // For 8 characters, "ABCDEFGH" becomes "ABCDEFGHXXXX".
				          if (input.length()==8) {
				             return input + "XXXX";
				          }
				          else if (input.length()==9) {
				             return input + "XXX";
				          }
				          else if (input.length()==11) {
			                  return input.substring(0, 8) + "X" + input.substring(8, 11);
				          }
				          else {
				             // Any other length, including a full 12 characters, is returned as
				             // entered.
				             return input;
				          }
			           }
			           else {
			              return input;
			           }
				   
				// Exit 2 performs no de-edit and returns the input itself.
				case 2: 
				    deedit = input;
				      return deedit;
				default :
					// All other calls call the default routine
					return super.deEdit(iNumber, controlData, reference, input);
			}
		}
		
		

		
		/**
		 * UserExit. Sets the default values for the message headers
		 * 
		 * @param file
		 *            the name of the message being created
		 * @param parm
		 *            the parameter identifying the message variant
		 * @param type
		 *            the message type
		 * @throws LocException
		 *            if the defaults could not be set
		 */
	   public void defaultSetting(
			String file,
						   String parm,
						   String type)
	    throws LocException {

	      // Call the superclass first
	    super.defaultSetting(file, parm, type);

	      // For Block5, only the superclass processing is needed
		   if (file.equals("Block5"))
				return;
		   
		   // The sender LT saved under SenderLT_Key is written into Block1 only if one was saved
		   // earlier.
		   String senderLT = (String)api.getSavedObject(SenderLT_Key);
	      // Construct the name space for the message.
	      String mt = type.substring(3, 6);
		   // The type string holds the message number in positions 3 to 5. For "FIN103" the number
		   // is "103".
		   String prefix = "gpa";
	      String messagePriority = null;
	      String field119 = null;
	      // Priority and field 119 are set only for FIN messages. GPA messages get the "gpa"
	      // prefix and neither value.
	      if (file.equals("FinMessage")) {
	         prefix = "fin";

	         // System messages of type 0xx get priority S and all others get N.
	         if (mt.charAt(0)=='0') {
			        messagePriority = "S";
	         }
	         else {
			        messagePriority = "N";
	         }
	         // The parm selects the validation flag in field 119, which is also built into the
	         // namespace. For example, "FIN103S" gives "urn:swift:xsd:fin.103.STP.2012".
	         if (parm.equals("FIN102S") || parm.equals("FIN103S")) {
			      field119 = "STP";
	         }
	         else if (parm.equals("FIN103R")) {
			      field119 = "REMIT";
	         }
	         else if (parm.equals("FIN202C") || parm.equals("FIN205C")) {
			      field119 = "COV";
	         }
	         else if (parm.equals("FIN574I")) {
			      field119 = "IRSLST";
	         }
	         else if (parm.equals("FIN574W")) {
			      field119 = "W8BENO";
	         }
	      }
	      // Without a field 119 flag the namespace is "urn:swift:xsd:fin.103.2012" or
	      // "urn:swift:xsd:gpa.nnn.2012".
	      String namespace = "urn:swift:xsd:" + prefix + '.' + mt;
	      if (field119 != null) {
	         namespace = namespace + '.' + field119;
	      }
	      namespace = namespace + ".2012";

	      // Add the namespace to the XML
	      Namespace ns = new Namespace(namespace, "mt", "", false);
	      // The namespace must be registered under "mt" before the header writes. getMtNameSpace
	      // and the fingerprint read it back through that prefix.
	      api.getNamespaces().addNamespace(ns);

	      // Now add the header defaults
	      String applicationIdentifier="F";
	         // Application identifier A marks a GPA message and F everything else. getMessageType
	         // reverses this mapping.
	         if (file.equals("GpaMessage")) {
	        	 applicationIdentifier = "A";
	         }

	      api.write("/mtmsg:" + file + "/Block1/ApplicationIdentifier/#text", applicationIdentifier);
	      api.write("/mtmsg:" + file + "/Block1/ServiceIdentifier/#text", "01");
	      if (senderLT != null){
	          api.write("/mtmsg:" + file + "/Block1/LogicalTerminalAddress/#text",
	              senderLT);
	      }
	      // The session and sequence numbers are written as zero-filled placeholders of 4 and 6
	      // digits.
	      api.write("/mtmsg:" + file + "/Block1/SessionNumber/#text", "0000");
	      api.write("/mtmsg:" + file + "/Block1/SequenceNumber/#text", "000000");
	      // New messages are always created as input messages. The message type is written
	      // separately as the three-digit number.
	      api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text", "I");
	      api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text", mt);
	      if (messagePriority != null) {
		         api.write(
		            "/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",
		            messagePriority);
	      }
	      if (field119 != null) {
		         // Field 119 goes into Block3 only when the parm asked for one.
		         api.write("/mtmsg:" + file + "/Block3/F119/#text", field119);
	      }

		   
		}

	
		/**
		 * UserExit. Carries out the edit data operation
		 * 
		 * @param iNumber
		 *            The number associated with the user exit (1 or 2)
		 * @param controlData
		 *            Text from the user exit definition (empty in most cases)
		 * @param reference
		 *            the xpath of the field being edited
		 * @throws LocException
		 *            Thrown if anything goes wrong
		 */
		public String edit(int iNumber, String controlData, String reference, String input)
			throws LocException {

			// Carry out the actual edit based on the number of the user exit
			switch (iNumber) {
				// Exits 1 and 2 perform no editing. Only other numbers reach the superclass.
				case 1 :
					  return input;
				case 2 : 
					  return input;
				default :
					// All other calls call the default routine
					return super.edit(iNumber, controlData, reference, input);
			}
		}

		
		/**
		 * UserExit. Returns a fingerprint of this message suitable for storing as
		 * the nameSpace of the root node. The format of the fingerprint is:
		 * 
		 * i/o identifier (single space if missing) ';' 
		 * message type
		 * (entered as the nameSpace) ';' 12 characters of the home LT address (zero
		 * length if not present) ';'
		 * 
		 * @return the fingerprint to be used for the root node nameSpace
		 * @throws LocException
		 *            Thrown if anything goes wrong
		 */
		public String getFingerPrint() throws LocException {

		      // Get the message type (which is the name space)
		      String type = api.getDefinition().getNameSpacedName();
		      // GPA and FIN messages use different root elements, so the definition name decides
		      // which root to read from.
		      String message = "/mtmsg:FinMessage";
		      if (type.indexOf("GpaMessage")!=-1) {
		         message = "/mtmsg:GpaMessage";
		      }

		      // Get the Home LT address
		      String homeLt =
		         api.read(
		            message + "/Block1/LogicalTerminalAddress/#text");

		      // Get the I/O identifier and set it appropriately
		      String inputOutputIdentifier =
		         api.read(
		            message
		               + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");

		      // Anything other than "I" or "O", including a missing value, becomes a single space.
		      // compareFingerPrint treats a single space as a wildcard.
		      if (inputOutputIdentifier == null
		         || !(inputOutputIdentifier.equals("I")
		            || inputOutputIdentifier.equals("O"))) {
		         inputOutputIdentifier = " ";
		      }

		      // If the Home LT address is not 12 characters, then blank it out
		      if (homeLt == null || homeLt.length() != 12) {
		         homeLt = "";
		      }
		      // The middle part is the namespace registered under "mt", or empty if none is
		      // registered.
		      return inputOutputIdentifier+";"+getMtNameSpace()+';'+homeLt+';';
		}

		/**
		 * UserExit. Returns the literal to display
		 * 
		 * @param iNumber
		 *            the number associated with this user exit
		 * @param controlData
		 *            the control data for this message
		 * @return the literal
		 */

		public String getLiteral(
			int iNumber,
			String controlData,
			String reference)
			throws LocException {
			
			// Literals are built entirely by DisplayLiteral.
			return DisplayLiteral.getLiteral(api, packageName, iNumber, controlData, reference);
		}

	    /**
	     * Searches for a named child node.
	     * Returns the first child node with the correct name.
	     *
	     * @param node The parent node beneath which the named child node
	     *             is to be searched for.
	     * @param name The name of the node to search for
	     * @return The node if found, null otherwise
	     */
		public static Node getNamedChildNode(Node node, String name) {

	        // If node is null, return null
	        if (node == null) {
	            return null;
	        }

	        // Get the first child node
	        Node child = node.getFirstChild();

	        // While there are more children, ...
	        while (child != null) {

	            // Look at the name of the child node
	            String childName = child.getLocalName();
	            // The match uses the local name only, so a child with any namespace prefix can
	            // match. Non-element children with a null local name are skipped.
	            if (childName != null && childName.equals(name)) {
	                return child;
	            }

	            // Not found yet, get the next child node
	            child = child.getNextSibling();
	        }

	        // Node not found, return null
	        return null;
	    }

	

	    /**
	     * UserExit. Returns the namespace for the message
	     *
	     */
	    public String getMtNameSpace() {
	         // If the "mt" prefix has not been registered yet, the lookup failure is turned into
	         // an empty string.
	         try {
				return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * Returns the text literal of a text node.
		 *
		 * @param node The text node
		 */
	    public static String getText(Node node) {

	        // Assume null for the text to return (so that we return a single empty
	        // source if there is no text node)
	        String result = null;

	        // If there is a node and it has children, the first child is a text node and we get its value
	       if (node != null && node.hasChildNodes()) {
	            // Only the first child is read. If it is not a text node, or the node has no
	            // children, the result is an empty string.
	            result = node.getFirstChild().getNodeValue();
	        }
	        if (result==null) {
	            result = "";
	        }
	       return result;
	    }

	
		

		/**
		 * UserExit. Returns the tooltip literal for the message document
		 * 
		 * @return the literal
		 */

		public LiteralKey getMessageToolTipKey() throws LocException {

		      // The message definition's top-level contents are expected to be the header blocks
		      // in order. Block4 is normally the fourth entry, or the third when the fourth is
		      // Block5.
		      Field mtmsg = api.getDefinition();

		      String reference = "/mtmsg:FinMessage";
		      if(mtmsg.getNameSpacedName().indexOf("GpaMessage")!=-1){
		          reference = "/mtmsg:GpaMessage";
		      }
				
			  try 
			   {
				   List<MsgDef> contents = mtmsg.getContents();
					 Field block4;
					 block4 = (Field)contents.get(3);
					 if ( ( block4.getNameSpacedName() ).equals("\"urn:swift:xsd:mtmsg.2012\":Block5") )
					 {
					    block4 = (Field)contents.get(2);
					 }
			     
		         // The first child definition of Block4 is the document. If it is still a wildcard
		         // (Any), the tooltip cannot be resolved and null is returned.
		         List<MsgDef> block4Contents=block4.getChildDefinitions(api, reference + "/Block4");
				 Object document = block4Contents.get(0);
				 if (document instanceof Any) {
					 return null;
				 }
			     Field message = (Field)(((Field)document).getContents().get(0));
		         return message.getToolTipKey();
			} catch (Exception e) {
				// Any failure in this lookup is reported as a programming error rather than a
				// validation failure.
				Object[] errorValues = new Object[] {"getMessageNlsToolTipKey failed to find docoument"};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
		}

		/**
		 * UserExit. Returns the title literal for the message document
		 * 
		 * @return the literal
		 */

		public LiteralKey getMessageTitleKey() throws LocException {

		      // This uses the same Block4 location as getMessageToolTipKey.
		      Field message = api.getDefinition();

		      String reference = "/mtmsg:FinMessage";
		      if(message.getNameSpacedName().indexOf("GpaMessage")!=-1){
		          reference = "/mtmsg:GpaMessage";
		      }
				
			  try 
			   {
				   List<MsgDef> contents = message.getContents();
					 Field block4 = (Field)contents.get(3);
					 if ( ( block4.getNameSpacedName() ).equals("\"urn:swift:xsd:mtmsg.2012\":Block5") )
					 {
					    block4 = (Field)contents.get(2);
					 }
			      	 
		         List<MsgDef> block4Contents=block4.getChildDefinitions(api, reference + "/Block4");
				 Object document = block4Contents.get(0);
				 if (document instanceof Any) {
			         // While the document is still a wildcard, the title falls back to a literal
			         // keyed by the message type, such as "FIN103".
			         String mt = getMessageType();
			            return new LiteralKey("com/ibm/dni/msgval/swiftFin2012/nls/literals", mt);
				 }
				 return ((Field)document).getMessageTitleKey();
			} catch (Exception e) {
				Object[] errorValues = new Object[] {"getMessageTitleKey failed to find docoument"};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
		}
		
		
		/**
		 * UserExit.  Returns the message type of the message
		 * 
		 * @return The message type as shown in the user interface (eg FIN111R)
		 * @throws LocException 
		 * 
		 *            Thrown if anything goes wrong
		 */
		public String getMessageType() throws LocException {
		      // This uses the same Block4 location as getMessageTitleKey.
		      Field message = api.getDefinition();

		      String reference = "/mtmsg:FinMessage";
		      if(message.getNameSpacedName().indexOf("GpaMessage")!=-1){
		          reference = "/mtmsg:GpaMessage";
		      }
				
			  try 
			   {
				   List<MsgDef> contents = message.getContents();
					 Field block4 = (Field)contents.get(3);
					 if ( ( block4.getNameSpacedName() ).equals("\"urn:swift:xsd:mtmsg.2012\":Block5") )
					 {
					    block4 = (Field)contents.get(2);
					 }
			      	 
		         List<MsgDef> block4Contents=block4.getChildDefinitions(api, reference + "/Block4");
				 Object document = block4Contents.get(0);
				 if (document instanceof Any) {
					 String type = null;
					 // While the document is still a wildcard, the type is built from the headers.
					 // For example, identifier F and type 103 give "FIN103", and any other
					 // identifier gives a "GPA" prefix.
					 String messageType = api.read(reference + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
					 String applicationIdentifier = api.read( reference + "/Block1/ApplicationIdentifier");
					 // A missing application identifier throws here and is reported as the
					 // programming error below.
					 if (applicationIdentifier.equals("F")) {
			            type = "FIN";
					 }
			            else {
			            type = "GPA";
			          }
			         return type + messageType;
				 }
				 return ((Field)document).getType();
			} catch (Exception e) {
				Object[] errorValues = new Object[] {"getMessageType failed to find docoument"};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
		}
		
	
		/**
		 * UserExit. Returns an instance of the parser class for the named format.
		 * 
		 * @return an instance of the parser
		 */

		public MessageEditingAndValidationParser getParser(String formatName)
			throws LocException {
			// The format names here must match those returned by isPackageForMessage and
			// getFormatNames. The only difference between the two XML parsers is the final
			// beautify flag.
			if (formatName.equals("SWIFTFIN")) {
			return new LineParser(api, this);
			}
			else if (formatName.equals("XML")) {
				return new XMLParser(api, this,packageName,false);
			} 
		    else if (formatName.equals("XML_BEAUTIFIED")) {
		        return new XMLParser(api, this,packageName,true);
		    }
			else {
				// An unrecognised format is an error rather than a null parser.
				Object[] errorValues = new Object[] {formatName};
	            throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
			}

		}

		
		 /**
	     *  Add the format names supported by this model to a List
	     *
	     * @param  list  the List into which format names are to
	     *      be added
	     */
		
	   public void getFormatNames(
	      List<String> list) {
	        // The SWIFT text format is listed ahead of the superclass formats.
	        list.add(Swift_Text_View_Name);
			super.getFormatNames(list);
	   }

		
		/**
		 * UserExit. Returns the list of prompts for the field
		 * 
		 * @param reference
		 *            the xpath of the field
		 * @param iNumber
		 *            the number associated with this user exit
		 * @return the list of prompts
		 * @throws LocException
		 *            Thrown if anything goes wrong
		 */

		public List<CodeWord> getPrompts(
			int iNumber,
			String parm,
			String reference)
			throws LocException {
			// Prompts are produced entirely by GetPrompts.
			return GetPrompts.getPrompts(iNumber, parm, api, packageName, reference);
		}

		
		
		/**
		 * UserExit. Returns the value of a variable.
		 * 
		 * @param iNumber
		 *            the number assigned to the variable
		 * @param controlData
		 *            text from the user exit definition
		 * @param reference
		 *            the xpath for the context field
		 * @return the value of the variable, null if the variable is not present
		 * @throws LocException
		 *            if the variable calculation failed
		 */
		public String getVariable(
			int iNumber,
			String controlData,
			StringBuilder reference)
			throws LocException {

			// This copy keeps the reference as it was on entry. Exits 1 and 4 append to the
			// builder, so the caller sees the extended path afterwards.
			String ref = reference.toString();
			int index;
			String data;
			switch (iNumber) {
	
				// User exit 1 returns the value of a specific SWIFT field. It takes the
				// screen field name as a parameter
				case 1 :
					// In the formatted view a field sits inside an extra screen node, so paths
					// differ by editor view.
					String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		            // For "Correspondent", the Block2 destination address is preferred. Otherwise
		            // a 9-character LT identifier plus branch code is used, for example
		            // "ABCDEFGHJ" and "KLM" give "ABCDEFGHJKLM". If neither is available the
		            // result is null.
		            if (controlData.equals("Correspondent")) {
		              String receiver = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
		              if (receiver != null) {
		                 return receiver;
		              }
		              String LTIdentifier = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
		              if (LTIdentifier != null && LTIdentifier.length()==9) {
		                 String BranchCode = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
		                 if (BranchCode == null) {
		                    return null;
		                 }
		                 return LTIdentifier + BranchCode;
		              }
		              return null;
		           }
		           else {
		              // The control data is the field name, a newline, then the rest of the path
		              index = controlData.indexOf("\n");
		              String field = controlData.substring(0, index);
		              String remainder = controlData.substring(index + 1, controlData.length());
		             
		              // In formatted view the field is wrapped in a screen node
		                    reference.append("/" + field);
		                    if (editorView != null && editorView.equals("FormattedView")) {
		                     
		                       // The SWIFT-defined screen wrapper is used if one exists, and the
		                       // IBM one otherwise.
		                       if (api.numberOf("screen:SWIFT" + field, reference.toString()) != 0) {
		                          reference.append("/screen:SWIFT" + field);
		                       }
		                       else {
		                          reference.append("/screen:IBM" + field);
		                       }
		                    }
		                    if (remainder.length() > 0) {
		                       reference.append("/" + remainder);
		                    }
		                    return api.read(reference.toString());
		           }
		          
				// User exit 3 returns the number of nodes matching the reference
				case 3 :
					// The leading character, normally '/', is dropped so the path can be counted
					// relative to the root "/". References shorter than 2 characters count as
					// zero.
					if (ref.length() < 2) {
						return "0";
					}
					return Integer.toString(
						api.numberOf(ref.substring(1, ref.length()), "/"));
	
				
				// User exit 4 returns a line of the field 72 narrative
		       case 4:
		           // Exit 4 returns narrative line N, where N comes from controlData.
		           editorView = (String) api.getSavedObject("ComIbmDni:editorView");

		           // In the formatted view, lines are addressed directly as Line[N].
		           if (editorView != null && editorView.equals("FormattedView")) {
		        	   reference.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
		              return api.read(reference.toString());
		           }
		           else {
		        	   String codeText, narrativeText;
		              // Line 1 has its own node. Lines 2 to 6 are entries in Line2to6, so line N
		              // maps to Line2to6[N-1]; for example, line 3 reads Line2to6[2]. A
		              // non-numeric controlData other than "1" throws NumberFormatException.
		              if (controlData.equals("1")) {
		        		  reference.append("/Narrative/Line1");
		        		  codeText = reference.toString() +  "/Code/#text";
		        		  narrativeText  = reference.toString() + "/Narrative/#text";
		              }
		              else {
		            	  reference.append("/Narrative/Line2to6[" + 
		            			  			Integer.toString(Integer.parseInt(controlData)-1) + "]");
		                  String narrative1 = api.read(reference.toString() + "/NodelessSequence1/Narrative1/#text" );
		                  // A continuation line is returned as "//" followed by its text.
		                  if (narrative1 != null) {
		                     return "//" + narrative1;
		                  }
		                  codeText  = reference.toString() + "/NodelessSequence2/Code/#text";
		          		  narrativeText  = reference.toString() + "/NodelessSequence2/Narrative2/#text";
		              }
		              String code = api.read(codeText);
		              String narrative = api.read(narrativeText);
		              // A line with neither part present is reported as absent.
		              if (code == null && narrative == null) {
		                 return null;
		              }
		              // A code is wrapped in slashes and an absent code becomes "//". For example,
		              // code "ACC" with narrative "TEXT" gives "/ACC/TEXT".
		              if (code == null) {
		                 code = "//";
		              }
		              else {
		                 code = "/" + code + "/";
		              }
		              if (narrative == null) {
		                 return code;
		              }
		              return code + narrative;
		           }
		        // User exit 5 returns the part before ("1") or after the first '/'
		        case 5 :

		            // Exit 5 splits at the first '/'. For "ABC/DEF", controlData "1" gives "ABC"
		            // and anything else gives "DEF". A missing field gives "".
		            data = api.read(reference.toString());

		            if (data == null){
		                return "";
		            }

		            else {

		                index = data.indexOf( '/' );

		                if (
		                    index != -1 ){

		                    if (
		                        controlData.equals("1") ){
		                        return data.substring( 0, index );
		                    }

		                    else {

		                        // A trailing slash, as in "ABC/", leaves nothing after it, so the
		                        // result is "".
		                        if (
		                            index == data.length() -1 ){
		                            return "";
		                        }

		                        else {
		                            return data.substring(index+1, data.length());
		                        }
		                    }
		                }

		                else {
		                    // Without a slash the whole value counts as the first part and the
		                    // second part is empty.
		                    if (
		                        controlData.equals("1") ){
		                        return data;
		                    }
		                    else {
		                        return "";
		                    }
		                }
		            }

				// The user exit number was not found in any of the defined cases.
				default :
					Object[] errorValues = 
						new Object[] {"GetVariable.getVariable", Integer.toString(iNumber)};
					
					
					
					// An unknown exit number is logged at SEVERE before the exception is thrown.
					LOGGER.logp(Level.SEVERE, CLS, "getVariable", ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
					throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
			}
		}

		
		
		

		/**
		 * UserExit. Returns the name of the imbedded message definition
		 * 
		 * @param iNumber
		 *            the number associated with this user exit
		 * @param controlData
		 *            text from the user exit definition
		 * @param reference
		 *            the xpath of the node for which this is invoked
		 * @param input
		 *            the message being parsed, or null when formatting
		 * @param iCurrentPosition
		 *            the current parse position in the input
		 * @param operationForReference
		 *            the reference of the calling operation, if any
		 * @return the name of the imbedded message structure, or null
		 * @throws LocException
		 */
		    public String identifyImbeddedMessageName(
				int iNumber,
				String controlData,
				String reference,
				String input,
				int iCurrentPosition,
				String operationForReference)
				throws LocException {
			// Every case returns the name of a definition to embed, or null to embed nothing.
			switch (iNumber) {
				case 1 :

					    try {
							// Exit 1 applies only in the formatted view.
							String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
							if (editorView == null) {
			                     return null;
							}
							else if (!editorView.equals("FormattedView")) {
							   return null;
		                    }

		                  String field = controlData;
		                  // With no controlData, the field name is taken from the reference after
		                  // the last "IBMS", up to any '[' index. For ".../screen:IBMSF50K[1]" the
		                  // field is "F50K".
		                  if (field.length()==0) {
		                   int i = reference.lastIndexOf("IBMS");
		                   int j = reference.indexOf('[', i);
		                   if (j == -1) {
		                	   j = reference.length();
		                   }
		                   field = reference.substring(i + 4, j);
		                  }

						  String name;
		                  // A caller already working on a SWIFT screen node keeps the SWIFT
		                  // definition. Otherwise the SWIFT definition is used if such a node
		                  // exists, and the IBM one if not.
		                  if (operationForReference != null && operationForReference.indexOf("\"urn:ibm:xsd:screen.2012\":SWIFT") != -1) {
			                     name = packageName + "/SWIFT" + field;
			                  }
			                  else if (api.numberOf("screen:SWIFT" + field, reference) != 0) {
					               name = packageName + "/SWIFT" + field;
					           }
					           else {
					        	   name = packageName + "/IBM" + field;
					           }

					      // For F22 in fin.600 or fin.601 messages, the "_1" variant of the
					      // definition is used. The prefix is the text between the last '/' and
					      // the last ':' of the reference.
					      if (controlData.equals("F22")) {
				              String prefix = reference.substring(reference.lastIndexOf('/') + 1, reference.lastIndexOf(':'));
				              String namespace = api.getNamespaces().
				                                   getNamespaceDefinitionForPrefix(prefix).getNamespace();
				              if (namespace.indexOf("fin.600") != -1 ||
				                  namespace.indexOf("fin.601") != -1) {
				                 name = name + "_1";
				              }
				           }

						   if (controlData.equals("F77E")) {
				                // The F77E reference is saved under the key "F77E" for later use
				                // elsewhere.
				                api.saveObject("F77E", reference);
				           }

						   return name;
		              }
		            catch (Exception e){
		               // Any failure in this exit, for example a missing "IBMS" in the reference,
		               // means nothing is embedded.
		               return null;
		              }
					
			   case 2:
				   
				   // Exit 2 embeds the definition named by controlData, but only in the formatted
				   // view.
				   String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
				   if (editorView != null && editorView.equals("FormattedView")) {
					  return packageName + "/" + controlData;
				   }
				   return null;

				case 3:
				   
					Namespace ns;
		           String namespace = null;
		           // MT021 and MT096 references take the first namespace whose prefix contains
		           // "imb". All other references take the "mt" namespace.
		           List<Namespace> namespaces = api.getNamespaces().getNamespaces();
		           for (int i = 0; i < namespaces.size() && namespace == null; i++) {
		            ns = namespaces.get(i);
		            String prefix = ns.getPrefix();
		         
		            if (reference.indexOf("MT021") != -1 || reference.indexOf("MT096") != -1) {
		               if (prefix.indexOf("imb") != -1) {
		                  namespace = ns.getNamespace();
		               }
		            }
		            else if (prefix.equals("mt")) {
		               namespace = ns.getNamespace();
		            }
		         }
		         if (namespace == null) {
		            return null;
		         }
		         
		         // Dropping the 14 characters of "urn:swift:xsd:" leaves the definition name. For
		         // example, "urn:swift:xsd:fin.103.2012" gives "fin.103.2012".
		         String name = namespace.substring(14, namespace.length());
		         // These five message types have no embedded definition.
		         if (name.equals("fin.035.2012")      || name.equals("fin.048.2012") || 
		             name.equals("fin.049.2012")      || name.equals("gpa.043.2012") ||
		             name.equals("gpa.049.2012")) {
		            return null;
		         }
		         
		         return packageName + "/" + name;
		         
				case 4:
					
		           // Exit 4 embeds the Trailers definition, only in the formatted view.
		           editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		            if (editorView != null && editorView.equals("FormattedView")) {
		               return packageName + "/Trailers";
		            }
		            return null;
					
				case 5:
	             
					editorView = (String)api.getSavedObject("ComIbmDni:editorView");
					if (editorView != null && editorView.equals("FormattedView")) {
						
		             // With exactly one child under the sibling NOTAGa, its namespaced name is
		             // used. The child looks like "\"urn:swift:xsd:fin.103.2012\":..." and
		             // characters 15 up to the last quote give "fin.103.2012". A child named with
		             // NOTAG embeds nothing.
		             String parentReference = reference.substring(0, reference.lastIndexOf("/"));
		              List<String> imbedded = api.getNamesOfChildNodes(parentReference + "/NOTAGa");
		              if (imbedded.size()==1) {
		                 String child = imbedded.get(0);
		            	  if (child.indexOf("NOTAG")!=-1) {
		                    return null;
		                 }
		            	  int i = child.lastIndexOf('"');
		                    return packageName + '/' + child.substring(15, i);
		              }
                      // Otherwise the embedded type comes from field 11a. Type 574 is never
                      // embedded. Types 202 and 205 use their COV definition, for example
                      // "fin.202.COV.2012".
                      String mt = api.read(parentReference + "/F11a/(F11R|F11S)/MTNumber/#text");
	                  String prefix = mt;
		              if (mt != null && !mt.equals("574")) {
		            	  if (mt.equals("202") || mt.equals("205")) {
		            		   mt = mt + ".COV";
		            	  }
		            	  String definitionName = packageName + "/fin." + mt + ".2012";
		            	  // If no definition with this name exists, nothing is embedded and no
		            	  // namespace is added.
		            	  try {
		            		  api.getObject(definitionName);
						} catch (Exception e) {
	            			return null;
						}
		            	  // The prefix is "imb" plus the plain type number, without the COV
		            	  // suffix.
		            	  addNameSpace("urn:swift:xsd:fin." + mt + ".2012", "imb" + prefix);
		            	  return definitionName;
	                  }
		            }
		            return null;
					
				case 6:
					
		           // Exit 6 embeds a retrieved or original message. When input is non-null it is
		           // being parsed from SWIFT text starting at iCurrentPosition.
		           editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		            if (editorView != null && editorView.equals("FormattedView")) {

		                // Are we being called by the parser?
		                if (input != null) {

		                    // Yes, extract the message type from the line
		                	try {
								// An 'A' straight after "{1:" marks a GPA message.
								int i = input.indexOf("{1:",iCurrentPosition);
								if (i == -1) {
				                  return null;
			                  }
		                    String finGpa = "fin";
							if (input.charAt(i + 3)=='A') {
		                       finGpa = "gpa";
		                    }

		                    i = input.indexOf("{2:", iCurrentPosition);
		                    // After "{2:", position 3 holds the I/O direction, so the type is the
		                    // next three characters. For "{2:I103..." the type is "103".
		                    String mt = input.substring(i + 4, i + 7);

		                    // Find the end of this block and skip over any block 3
		                    i = input.indexOf('}',i);
						    // A following Block3 is skipped up to its closing "}}", so the check
						    // below looks at the block after it.
						    if (input.substring(i + 1, i + 4).equals( "{3:") ){
		                      i = input.indexOf("}}", i) + 1;
		                    	}
		                    // If the following block starts with {421, then return
		                    if (input.substring(i + 1, i + 5).equals ("{421") ){
		                       // A block starting with {421 directly after the headers means there
		                       // is no embedded message.
		                       return null;
		                    	}
		                    // Add the appropriate qualifier
							if (mt.equals("102") && input.indexOf("{119:STP", iCurrentPosition) != -1) {
		                       mt = mt + ".STP";
		                      }
		                      if (mt.equals("103")) {
							      	if (input.indexOf("{119:STP", iCurrentPosition) != -1) {
		                                 mt = mt + ".STP";
		                            }
							    	if (input.indexOf("{119:REMIT", iCurrentPosition) != -1) {
		                               mt = mt + ".REMIT";
		                            }
		                       }
		                      if ((mt.equals("202") || mt.equals("205")) && input.indexOf("{119:COV", iCurrentPosition) != -1) {
		                         mt = mt + ".COV";
		                      }
		                      if (mt.equals("574")) {
		                    	  if (input.indexOf("{119:IRSLST", iCurrentPosition) != -1) {
		                             mt = mt + ".IRSLST";
		                        }
		                    	  if (input.indexOf("{119:W8BENO", iCurrentPosition) != -1) {
			                         mt = mt + ".W8BENO";
		                    	  } 
		                      }
		                      
		                      // Now see if this message exists, return null if it does not
		                	String definitionName = packageName + "/" + finGpa + '.' + mt + ".2012";
		            		// If no matching definition exists, nothing is embedded and no
		            		// namespace is added.
		            		try {
		          				  api.getObject(definitionName);
		          			  } catch (Exception e) {
		          				  return null;
		          			  }
		            		
			                  addNameSpace(
				                 "urn:swift:xsd:" + finGpa + '.' + mt + ".2012",
				                 "imb" + mt);
				              // The envelope is always FinMessage or GpaMessage. The specific type
				              // is carried only by the "imb" namespace added above.
				              if(finGpa.equals("gpa")){
				                  return packageName + "/GpaMessage";
				              }

		                    return packageName + "/FinMessage";
		                } catch (Exception e) {
		                	// Any failure while parsing the text, for example a missing "{2:",
		                	// means nothing is embedded.
		                	return null;
		                }
		            }

		            // We are being called for formatting. Find the corresponding node
		            List<String> child = api.getNamesOfChildNodes(reference);

		            // If there is no child node yet, work out the message from the calling reference
		            if (child.size()==0) {
		               // Without an existing child node, the type can only be worked out from a
		               // calling reference. Without one, nothing is embedded.
		               if (operationForReference != null) {
		            	   int i = reference.lastIndexOf("/");
		                  String retrievalName = "RetrievedMessage";
		                  // controlData "096" selects the OriginalMessage element name instead of
		                  // RetrievedMessage.
		                  if (controlData.equals("096")) {
		                	  retrievalName = "OriginalMessage";
		                  }
		                  try {
		                	// Count the nesting depth of retrieved messages in the reference
		                	  int depth = 0;
		                	// The number of retrieval elements in this reference gives the nesting
		                	// depth. The same occurrence is then found in the calling reference.
		                	i = reference.indexOf(retrievalName);
		                	while (i != -1) {
		                		++depth;
		                		i = reference.indexOf(retrievalName, i + 1);
		                	}

		                	// Find the corresponding node in the calling (preferred) reference
		                	i = 0;
		                	for (int j = 1; j <= depth && i != -1; j++) {
		                	i =	operationForReference.indexOf(retrievalName, i + 1);
		                	}
		                	  i =  operationForReference.indexOf("/", i + 1);
		                	// The fin/gpa prefix and the type are cut at fixed offsets after the
		                	// next '/'. The type runs up to ".2012", so both depend on the exact
		                	// layout of the calling reference.
		                	String finGpa = operationForReference.substring(i + 22, i + 25);
		                	String mt =	operationForReference.substring(i + 26,	operationForReference.indexOf(".2012", i + 2));
		                	String definitionName = packageName + "/" + finGpa + '.' + mt + ".2012";
		              	  try {
		              		  api.getObject(definitionName);
		      			  } catch (Exception e) {
		      				 return null;
		      			  }
		              	addNameSpace("urn:swift:xsd:" + finGpa + '.' + mt + ".2012", "imb" + mt);
		                if(finGpa.equals("gpa")){
		                 return packageName + "/GpaMessage";
		                }

		              return packageName + "/FinMessage";
		                
		                } catch (Exception e) {
		                	// Any failure in these offsets means nothing is embedded.
		                	return null;
		                }
		        }
		        return null;
		           }
		        
	    		   
		        String document =  child.get(0);
		        // Header and Choice3 children are not embeddable documents.
		        if (document.indexOf("headera") != -1) {
		           return null;
		        }
		        if (document.indexOf("Choice3") != -1) {
		           return null;
		        }
		        int i = document.lastIndexOf(':');
		        // The definition name is the child's name after the last ':'.
		        return packageName + "/" + document.substring(i + 1, document.length());
		            }
		            return null;

			default :
				return super.identifyImbeddedMessageName(iNumber, controlData, reference, input, iCurrentPosition, operationForReference);
			}
		    }
		/**
		 * UserExit. Returns true if an empty element is allowed by the
		 * editor for the given reference.
		 * 
		 * @see com.ibm.dni.msgval.MessageEditingAndValidationUserExits#isEmptyElementAllowedByEditor(String)
		 */

		   public boolean isEmptyElementAllowedByEditor(
		      String reference) {
		   // Only references containing F77E may be left as empty elements.
		   if (reference.indexOf("F77E")!=-1) {
			         return true;
			       }
			       return false;
		   }

		/**
		 * UserExit. Returns true if formatted view is supported
		 */
		public boolean isFormattedViewSupported() {
			return true;
		}
		
		/**
		 * UserExit. Returns the format name if this package is capable of
		 * processing this message, null otherwise
		 */

		public static String isPackageForMessage (String message) {

		      // Text starting with "{1:" is SWIFT FIN text. Otherwise, only an XML root of
		      // FinMessage that uses the 2012 envelope namespace is claimed.
		      if (message.length()>=3 && message.substring(0,3).equals("{1:")) {
		         return "SWIFTFIN";
		      }
		      
			// Find the first node in the XML document
			int nodePosition = findPositionOfNextNode(message, 0);
			if (nodePosition == -1) {
				return null;
			}
			String nodeName = getNodeName(message, nodePosition);

			if (!nodeName.equals("FinMessage")) {
	           return null;
	        }
			
			// Recognise the 2012 envelope namespace
	        if (message.indexOf("\"urn:swift:xsd:mtmsg.2012\"")!=-1) {
	           // XML input is handed to the beautifying XML parser.
	           return "XML_BEAUTIFIED";
	        }
			return null;
		}

		   /**
		    *  Find the position of the next node.
		    *
		    *@param  message            the message to be scanned
		    *@param  currentPosition    the position of the mark up char
		    *@return                    the position of the next node. -1 if the
		    *      there are no more nodes
		    */
		   private static int findPositionOfNextNode(
		      String message,
		      int currentPosition) {
		      
			  // Processing instructions and comments are skipped. The first '<' that starts
			  // neither is returned. An unterminated instruction or comment gives -1.
			  while (currentPosition < message.length()) {
		         if(message.startsWith("<?", currentPosition)){
		            currentPosition = message.indexOf("?>", currentPosition);
		         } else if(message.startsWith("<!--", currentPosition)) {
		            currentPosition = message.indexOf("-->", currentPosition);
		         } else if(message.substring(currentPosition,currentPosition+1).equals("<")) {
		        	 return currentPosition;
		         } 
		         
		         // indexOf returns -1 when no terminator is found, so the scan stops there.
		         if (currentPosition == -1) {
		            return -1;
		         }
					
		         ++currentPosition;
		      }
			 
		      // No more nodes
		      return -1;
		   }
		   
		   /**
		    *  Check for a namespace and return the node name.
		    *
		    *@param  message              Message being scanned for start of node
		    *@param  currentPosition      Position of the < markup
		    *@return                      The node name excluding any namespace
		    *      qualifier
		    */
		   private static String getNodeName(
		      String message,
		      int currentPosition) {
		      // The format of a root node is either '<NodeName ....' or '<NodeName/>'.
		      // Either way, the name ends at the first space or '>' after the currentPosition
		      int position = message.indexOf(' ', currentPosition);
		      // The name ends at whichever comes first, a space or '>'. A missing '>' does not cut
		      // the name short when a space exists. For "<a:FinMessage xmlns...>" the name is
		      // "FinMessage".
		      int close = message.indexOf('>', currentPosition);
		      if (position == -1 || (close < position && close != -1)) {
		         position = close;
		      }  
		      String name= message.substring(currentPosition + 1, position);
			 
		      // See if there is a namespace qualifier in the root node name
		      position = name.indexOf(':');
		      // The namespace prefix is dropped, so any prefix is accepted.
		      if (position != -1) {
		         name = name.substring(position + 1, name.length());
		      }
				
		      // If the last character of the root node name is '/', then we are '<NodeName/>'.
		      if (name.charAt(name.length()-1)=='/') {
		         // For a self-closing "<FinMessage/>", the trailing '/' is removed.
		         return name.substring(0, name.length() - 1);
		      }
		      
			  return name;
		   }

		   
		/**
		 * UserExit. Returns true if a field is a retype field
		 */

		   public boolean isRetype(String reference) throws LocException {
		     
		      StringBuilder ref = new StringBuilder(reference);
		      // Every "[n]" predicate is removed first, so positions do not affect the substring
		      // tests. For example, "/F32A[2]/Amount" becomes "/F32A/Amount".
		      int index = ref.indexOf("[");
		    		  
		      while (index != -1) {
		    		int end = ref.indexOf("]", index);
		         ref.delete(index, end+1);
		         index = ref.indexOf("[");
		      }
		      

		      String fieldName =  ref.toString();
		      
		       // This is a substring test on the whole path, so a shorter code also matches longer
		       // ones. F19 matches F19A and F19B, and F64 and F65 match any field starting with
		       // them. F36 is limited explicitly so that it excludes F36A, F36B, F36C and F36E.
		       if ((fieldName.indexOf("F13K") != -1 && fieldName.indexOf("Quantity") != -1) ||
		         fieldName.indexOf("F19") != -1 ||
		         fieldName.indexOf("F19A") != -1 ||
		         fieldName.indexOf("F19B") != -1 ||
		         fieldName.indexOf("F32A") != -1 ||
		         fieldName.indexOf("F32B") != -1 ||
		         fieldName.indexOf("F32C") != -1 ||
		         fieldName.indexOf("F32D") != -1 ||
		         fieldName.indexOf("F32E") != -1 ||
		         fieldName.indexOf("F32F") != -1 ||
		         fieldName.indexOf("F32G") != -1 ||
		         fieldName.indexOf("F32H") != -1 ||
		         fieldName.indexOf("F32J") != -1 ||
		         (fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Currency") != -1) ||
		         (fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Amount") != -1) ||
		         fieldName.indexOf("F32M") != -1 ||
		         fieldName.indexOf("F32N") != -1 ||
		         fieldName.indexOf("F32P") != -1 ||
		         fieldName.indexOf("F32R") != -1 ||
		         fieldName.indexOf("F32U") != -1 ||
		         fieldName.indexOf("F33A") != -1 ||
		         fieldName.indexOf("F33B") != -1 ||
		         fieldName.indexOf("F33C") != -1 ||
		         fieldName.indexOf("F33D") != -1 ||
		         fieldName.indexOf("F33E") != -1 ||
		         fieldName.indexOf("F33F") != -1 ||
		         fieldName.indexOf("F33G") != -1 ||
		         fieldName.indexOf("F33J") != -1 ||
		         (fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Currency") != -1) ||
		         (fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Amount") != -1) ||
		         fieldName.indexOf("F33N") != -1 ||
		         fieldName.indexOf("F33P") != -1 ||
		         fieldName.indexOf("F33R") != -1 ||
		         fieldName.indexOf("F33S") != -1 ||
		         fieldName.indexOf("F33T") != -1 ||
		         fieldName.indexOf("F34A") != -1 ||
		         fieldName.indexOf("F34B") != -1 ||
		         fieldName.indexOf("F34E") != -1 ||
		         fieldName.indexOf("F34F") != -1 ||
		         fieldName.indexOf("F34J") != -1 ||
		         fieldName.indexOf("F34N") != -1 ||
		         fieldName.indexOf("F34P") != -1 ||
		         fieldName.indexOf("F34R") != -1 ||
		         (fieldName.indexOf("F35A") != -1 && fieldName.indexOf("Quantity") != -1) ||
		         fieldName.indexOf("F35H") != -1 ||
		         (fieldName.indexOf("F35N") != -1 && fieldName.indexOf("Quantity") != -1) ||
		         (fieldName.indexOf("F35S") != -1 && fieldName.indexOf("Quantity") != -1) ||
		         (fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Currency") != -1) ||
		         (fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Price") != -1) ||
		         (fieldName.indexOf("F36") != -1 && fieldName.indexOf("F36A") == -1 &&
		           fieldName.indexOf("F36B") == -1 && fieldName.indexOf("F36C") == -1 && fieldName.indexOf("F36E") == -1) ||
		         fieldName.indexOf("F36A") != -1 ||
		         (fieldName.indexOf("F36B") != -1 && fieldName.indexOf("Quantity") != -1 &&
		           fieldName.indexOf("QuantityTypeCode") == -1) ||
		         (fieldName.indexOf("F36E") != -1 && fieldName.indexOf("Quantity") != -1 &&
		           fieldName.indexOf("QuantityTypeCode") == -1) ||
		         fieldName.indexOf("F37G") != -1 ||
		         fieldName.indexOf("F37H") != -1 ||
		         fieldName.indexOf("F37K") != -1 ||
		         fieldName.indexOf("F37L") != -1 ||
		         fieldName.indexOf("F37M") != -1 ||
		         fieldName.indexOf("F37P") != -1 ||
		         fieldName.indexOf("F37R") != -1 ||
		         fieldName.indexOf("F37U") != -1 ||
		         (fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Currency") != -1) ||
		         (fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Amount") != -1) ||
		         (fieldName.indexOf("F61") != -1 && fieldName.indexOf("Price") != -1) ||
		         fieldName.indexOf("F60F") != -1 ||
		         fieldName.indexOf("F60M") != -1 ||
		         fieldName.indexOf("F62F") != -1 ||
		         fieldName.indexOf("F62M") != -1 ||
		         fieldName.indexOf("F64") != -1 ||
		         fieldName.indexOf("F65") != -1 ||
		         fieldName.indexOf("F71F") != -1 ||
		         fieldName.indexOf("F71G") != -1 ||
		         fieldName.indexOf("F71H") != -1 ||
		         fieldName.indexOf("F71J") != -1 ||
		         fieldName.indexOf("F71K") != -1 ||
		         (fieldName.indexOf("F90B") != -1 && fieldName.indexOf("CurrencyCode") != -1) ||
		         (fieldName.indexOf("F90B") != -1 && fieldName.indexOf("Price") != -1) ||
		         fieldName.indexOf("F90C") != -1 ||
		         fieldName.indexOf("F90D") != -1 ||
		         (fieldName.indexOf("F90F") != -1 && fieldName.indexOf("CurrencyCode") != -1) ||
		         (fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Amount") != -1) ||
		         (fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Quantity") != -1 &&
		            fieldName.indexOf("QuantityTypeCode") == -1) ||
		         (fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode1") != -1) ||
		         (fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount1") != -1) ||
		         (fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode2") != -1) ||
		         (fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount2") != -1) ||
		         fieldName.indexOf("F92A") != -1 ||
		         fieldName.indexOf("F92B") != -1 ||
		         fieldName.indexOf("F92D") != -1 ||
		         (fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Sign") != -1) ||
		         (fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Rate") != -1) ||
		         fieldName.indexOf("F92F") != -1 ||
		         (fieldName.indexOf("F92J") != -1 && fieldName.indexOf("CurrencyCode") != -1) ||
		         (fieldName.indexOf("F92J") != -1 && fieldName.indexOf("Amount") != -1) ||
		         fieldName.indexOf("F92L") != -1 ||
		         fieldName.indexOf("F92N") != -1 ||
		         (fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Sign") != -1) ||
		         (fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Balance") != -1) ||
		         (fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Sign") != -1) ||
		         (fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Balance") != -1) ||
		         (fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Sign") != -1) ||
		         (fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Balance") != -1)) {
		            return true;
		       }
		      return false;
		   }

		   
		   /**
		    * UserExit. Maps an error to the appropriate SWIFT rule. This
		    * mechanism allows the validation function to raise error messages
		    * using its own standard codes, and then converts this to the error
		    * message number actually defined in the SWIFT rulebook.
		    *
		    * @param error  The ValidationError object to map.
		    */
		   public void tidyUpErrorArgument(
		      ValidationError error) {

		      // Find the message constant
		      MessageConst message_const = error.getMessageConst();

		      // Errors are mapped to rule codes in the order listed. The first matching branch
		      // wins.
		      String ruleName = error.getRuleName();
		      if (message_const.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) &&
		         ruleName.length()==0) {
		         String reference = error.getReference();
		         // For a missing mandatory item with no rule, these five exact paths get D92 and
		         // the MT530 F22a path gets D93. All other paths get T17. Exact matching means the
		         // index predicates must match exactly.
		         if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]") ||
		             reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT527[1]/mt:SeqA[1]/mt:F98a[1]") ||
		             reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]") ||
		             reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT558[1]/mt:SeqA[1]/mt:F98a[1]") ||
		             reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]")) {
		            error.setRuleName("D92");
		         }
		         else if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]")) {
		            error.setRuleName("D93");
		         }
		         else {
		            error.setRuleName("T17");
		         }
		      }
		      else if (ruleName.length()==3 && ruleName.charAt(0)=='K') {
		         // We have generated the correct rule code for the mandatory field occurrence rule
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1)) {
		         error.setRuleName("T31");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
		         error.setRuleName("T33");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) {
		         error.setRuleName("T33");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2) ||
		              message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2)) {
		         error.setRuleName("T43");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1) ||
		               message_const.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1)) {
		         error.setRuleName("T40");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
		         String reference = error.getReference();
		         // Fraction-length errors map to C89 for the listed commodity fields, for all of
		         // MT608, and for the listed MT620 amount fields. F39P in MT303 maps to D01, and
		         // all other fields to C03.
		         if ((reference.indexOf("F32F")!=-1 &&
		              (reference.indexOf("MT600")!=-1 || reference.indexOf("MT601")!=-1 ||
		                  reference.indexOf("MT604")!=-1 || reference.indexOf("MT605")!=-1 ||
		                  reference.indexOf("MT606")!=-1 || reference.indexOf("MT607")!=-1)) ||
		            reference.indexOf("MT608")!=-1 ||
		            (reference.indexOf("F68B")!=-1 && reference.indexOf("QuantityOfTheCommodity")!=-1) ||
		            (reference.indexOf("F68C")!=-1 && reference.indexOf("AmountOfTheUnderlyingCommodity")!=-1) ||
		            (reference.indexOf("MT620")!=-1 &&
		               (reference.indexOf("F32F")!=-1 || reference.indexOf("F32R")!=-1 ||
		                   reference.indexOf("F34J")!=-1 || reference.indexOf("F33J")!=-1))) {
		            error.setRuleName("C89");
		         }
		         else if (reference.indexOf("F39P")!=-1 && reference.indexOf("MT303")!=-1) {
		            error.setRuleName("D01");
		         }
		         else {
		            error.setRuleName("C03");
		         }
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_LENGTH_3)) {
		          // Length errors that are already T23 or T24 keep that rule. All others become
		          // T33.
		          if (!(ruleName.equals("T23") ||
		              ruleName.equals("T24"))) {
		             error.setRuleName("T33");
		          }
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) {
		         error.setRuleName("T43");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) {
		         error.setRuleName("T43");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) {
		         error.setRuleName("T40");
		      }
		      else if (message_const.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3)) {
		         String reference = error.getReference();
		         // Line-count errors map to T77 for the D-option party fields, for F50K, and for
		         // F59 in the listed payment types. All other fields get T30.
		         if (reference.indexOf("F42D")!=-1 ||
		            reference.indexOf("F50D")!=-1 ||
		            reference.indexOf("F50K")!=-1 ||
		            reference.indexOf("F51D")!=-1 ||
		            reference.indexOf("F52D")!=-1 ||
		            reference.indexOf("F53D")!=-1 ||
		            reference.indexOf("F54D")!=-1 ||
		            reference.indexOf("F55D")!=-1 ||
		            reference.indexOf("F56D")!=-1 ||
		            reference.indexOf("F57D")!=-1 ||
		            reference.indexOf("F58D")!=-1 ||
		            (reference.indexOf("F59")!=-1 &&
		               (reference.indexOf("MT102_STP")!=-1 ||
		                   reference.indexOf("MT103_STP")!=-1 ||
		                   reference.indexOf("MT104")!=-1 ||
		                   reference.indexOf("MT107")!=-1)) ||
		            reference.indexOf("F82D")!=-1 ||
		            reference.indexOf("F83D")!=-1 ||
		            reference.indexOf("F84D")!=-1 ||
		            reference.indexOf("F85D")!=-1 ||
		            reference.indexOf("F86D")!=-1 ||
		            reference.indexOf("F87D")!=-1 ||
		            reference.indexOf("F88D")!=-1) {
		            error.setRuleName("T77");
		         }
		         else {
		            error.setRuleName("T30");
		         }
		      }
		      

		      // Strip out any unneeded elements from the XPath locations of elements and attributes in the
		      // arguments.
		      Object arguments[] = error.getArguments();

		      // If there are no arguments, we're done
		      if(arguments==null) return;

		      // Look for String arguments
		      for (int i = 0; i < arguments.length; i++) {
		         // Only String arguments are rewritten, and each is stored back into the same
		         // array slot the error holds.
		         if (arguments[i] instanceof String) {
		            StringBuilder argument = new StringBuilder((String) arguments[i]);
		            int j = argument.indexOf("/screen:IBMS");
		            while (j != -1) {
		               // This removes the 11 characters "screen:IBMS" and keeps the slash, so the
		               // field name moves up into its place. Any "_" suffix up to the next '/' is
		               // then removed. For example, "/screen:IBMSF22_1/x" becomes "/F22/x".
		               argument.delete(j + 1, j + 12);
		               j = argument.indexOf("_", j + 1);
		               if (j != -1) {
		            	   int end = argument.indexOf("/", j + 1);
		                  if (end== -1) {
		                     argument.delete(j, argument.length());
		                  }
		                  else {
		                     argument.delete(j, end);
		                  }
		               }
		               j = argument.indexOf("/screen:IBMS");
		            }
		            // The remaining IBM and SWIFT screen wrapper steps are removed whole.
		            j = argument.indexOf("/screen:IBM");
		            while (j != -1) {
		               int end = argument.indexOf("/", j + 1);
		               if (end == -1) {
		                  argument.delete(j, argument.length());
		               }
		               else {
		                  argument.delete(j, end);
		               }
		               j = argument.indexOf("/screen:IBM");
		            }
		            j = argument.indexOf("/screen:SWIFT");
		            while (j != -1) {
		               int end = argument.indexOf("/", j + 1);
		               if (end == -1) {
		                  argument.delete(j, argument.length());
		               }
		               else {
		                  argument.delete(j, end);
		               }
		               j = argument.indexOf("/screen:SWIFT");
		            }
		            // Each "/#text" step is removed from the path.
		            j = argument.indexOf("/#text");
		            while (j != -1) {
		            	int end = argument.indexOf("/", j + 1);
		               if (end == -1) {
		                  argument.delete(j, argument.length());
		               }
		               else {
		                  argument.delete(j, end);
		               }
		               j = argument.indexOf("/#text");
		            }
		            j = argument.indexOf("[1]");
		            while (j != -1) {
		               argument.delete(j, j + 3);
		               // Each "[1]" is removed, and the search resumes at the same position. Other
		               // indexes such as "[2]" are kept.
		               j = argument.indexOf("[1]",j);
		            }
		            j = argument.indexOf("Nodeless");
		            while (j != -1) {
		               // Each step containing "Nodeless" is removed, from its preceding '/' up to
		               // the next '/'.
		               j = argument.lastIndexOf("/", j);
		               int end = argument.indexOf("/", j + 1);
		               if (end == -1) {
		                  argument.delete(j, argument.length());
		               }
		               else {
		                  argument.delete(j, end);
		               }
		               j = argument.indexOf("Nodeless");
		            }
		            arguments[i] = argument.toString();
		         }
		      }
		      // The superclass tidy-up runs after the SWIFT-specific rewriting.
		      super.tidyUpErrorArgument(error);
		   }

		   /**
		    *  Returns true if the namespace is that of a supported 2012 message type.
		    *
		    *@param  namespace  the namespace of the message
		    */
		   public static boolean validMessageType (String namespace) {
		      // This is an exact-match list of supported namespaces. Variants with field 119
		      // flags, such as "fin.103.STP", are separate entries, and MT574 is accepted only
		      // with a flag.
		      if (namespace.equals("urn:swift:xsd:gpa.009.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.015.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.020.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.021.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.022.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.023.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.031.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.032.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.036.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.037.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.041.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.042.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.043.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.045.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.047.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.049.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.051.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.052.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.056.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.057.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.061.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.062.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.063.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.065.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.067.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.069.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.072.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.074.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.077.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.081.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.090.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.092.2012") ||
		         namespace.equals("urn:swift:xsd:gpa.094.2012") ||
		         namespace.equals("urn:swift:xsd:fin.008.2012") ||
		         namespace.equals("urn:swift:xsd:fin.010.2012") ||
		         namespace.equals("urn:swift:xsd:fin.011.2012") ||
		         namespace.equals("urn:swift:xsd:fin.012.2012") ||
		         namespace.equals("urn:swift:xsd:fin.015.2012") ||
		         namespace.equals("urn:swift:xsd:fin.019.2012") ||
		         namespace.equals("urn:swift:xsd:fin.020.2012") ||
		         namespace.equals("urn:swift:xsd:fin.021.2012") ||
		         namespace.equals("urn:swift:xsd:fin.022.2012") ||
		         namespace.equals("urn:swift:xsd:fin.023.2012") ||
		         namespace.equals("urn:swift:xsd:fin.024.2012") ||
		         namespace.equals("urn:swift:xsd:fin.025.2012") ||
		         namespace.equals("urn:swift:xsd:fin.026.2012") ||
		         namespace.equals("urn:swift:xsd:fin.027.2012") ||
		         namespace.equals("urn:swift:xsd:fin.028.2012") ||
		         namespace.equals("urn:swift:xsd:fin.029.2012") ||
		         namespace.equals("urn:swift:xsd:fin.031.2012") ||
		         namespace.equals("urn:swift:xsd:fin.032.2012") ||
		         namespace.equals("urn:swift:xsd:fin.035.2012") ||
		         namespace.equals("urn:swift:xsd:fin.037.2012") ||
		         namespace.equals("urn:swift:xsd:fin.041.2012") ||
		         namespace.equals("urn:swift:xsd:fin.044.2012") ||
		         namespace.equals("urn:swift:xsd:fin.045.2012") ||
		         namespace.equals("urn:swift:xsd:fin.046.2012") ||
		         namespace.equals("urn:swift:xsd:fin.048.2012") ||
		         namespace.equals("urn:swift:xsd:fin.049.2012") ||
		         namespace.equals("urn:swift:xsd:fin.051.2012") ||
		         namespace.equals("urn:swift:xsd:fin.052.2012") ||
		         namespace.equals("urn:swift:xsd:fin.055.2012") ||
		         namespace.equals("urn:swift:xsd:fin.057.2012") ||
		         namespace.equals("urn:swift:xsd:fin.061.2012") ||
		         namespace.equals("urn:swift:xsd:fin.064.2012") ||
		         namespace.equals("urn:swift:xsd:fin.065.2012") ||
		         namespace.equals("urn:swift:xsd:fin.066.2012") ||
		         namespace.equals("urn:swift:xsd:fin.068.2012") ||
		         namespace.equals("urn:swift:xsd:fin.069.2012") ||
		         namespace.equals("urn:swift:xsd:fin.070.2012") ||
		         namespace.equals("urn:swift:xsd:fin.071.2012") ||
		         namespace.equals("urn:swift:xsd:fin.073.2012") ||
		         namespace.equals("urn:swift:xsd:fin.074.2012") ||
		         namespace.equals("urn:swift:xsd:fin.081.2012") ||
		         namespace.equals("urn:swift:xsd:fin.082.2012") ||
		         namespace.equals("urn:swift:xsd:fin.083.2012") ||
		         namespace.equals("urn:swift:xsd:fin.090.2012") ||
		         namespace.equals("urn:swift:xsd:fin.092.2012") ||
		         namespace.equals("urn:swift:xsd:fin.094.2012") ||
		         namespace.equals("urn:swift:xsd:fin.096.2012") ||
		         namespace.equals("urn:swift:xsd:fin.097.2012") ||
		         namespace.equals("urn:swift:xsd:fin.101.2012") ||
		         namespace.equals("urn:swift:xsd:fin.102.2012") ||
		         namespace.equals("urn:swift:xsd:fin.102.STP.2012") ||
		         namespace.equals("urn:swift:xsd:fin.103.2012") ||
		         namespace.equals("urn:swift:xsd:fin.103.STP.2012") ||
		         namespace.equals("urn:swift:xsd:fin.103.REMIT.2012") ||
		         namespace.equals("urn:swift:xsd:fin.104.2012") ||
		         namespace.equals("urn:swift:xsd:fin.105.2012") ||
		         namespace.equals("urn:swift:xsd:fin.107.2012") ||
		         namespace.equals("urn:swift:xsd:fin.110.2012") ||
		         namespace.equals("urn:swift:xsd:fin.111.2012") ||
		         namespace.equals("urn:swift:xsd:fin.112.2012") ||
		         namespace.equals("urn:swift:xsd:fin.190.2012") ||
		         namespace.equals("urn:swift:xsd:fin.191.2012") ||
		         namespace.equals("urn:swift:xsd:fin.192.2012") ||
		         namespace.equals("urn:swift:xsd:fin.195.2012") ||
		         namespace.equals("urn:swift:xsd:fin.196.2012") ||
		         namespace.equals("urn:swift:xsd:fin.198.2012") ||
		         namespace.equals("urn:swift:xsd:fin.199.2012") ||
		         namespace.equals("urn:swift:xsd:fin.200.2012") ||
		         namespace.equals("urn:swift:xsd:fin.201.2012") ||
		         namespace.equals("urn:swift:xsd:fin.202.2012") ||
		         namespace.equals("urn:swift:xsd:fin.202.COV.2012") ||
		         namespace.equals("urn:swift:xsd:fin.203.2012") ||
		         namespace.equals("urn:swift:xsd:fin.204.2012") ||
		         namespace.equals("urn:swift:xsd:fin.205.2012") ||
		         namespace.equals("urn:swift:xsd:fin.205.COV.2012") ||
		         namespace.equals("urn:swift:xsd:fin.207.2012") ||
		         namespace.equals("urn:swift:xsd:fin.210.2012") ||
		         namespace.equals("urn:swift:xsd:fin.256.2012") ||
		         namespace.equals("urn:swift:xsd:fin.290.2012") ||
		         namespace.equals("urn:swift:xsd:fin.291.2012") ||
		         namespace.equals("urn:swift:xsd:fin.292.2012") ||
		         namespace.equals("urn:swift:xsd:fin.295.2012") ||
		         namespace.equals("urn:swift:xsd:fin.296.2012") ||
		         namespace.equals("urn:swift:xsd:fin.298.2012") ||
		         namespace.equals("urn:swift:xsd:fin.299.2012") ||
		         namespace.equals("urn:swift:xsd:fin.300.2012") ||
		         namespace.equals("urn:swift:xsd:fin.303.2012") ||
		         namespace.equals("urn:swift:xsd:fin.304.2012") ||
		         namespace.equals("urn:swift:xsd:fin.305.2012") ||
		         namespace.equals("urn:swift:xsd:fin.306.2012") ||
		         namespace.equals("urn:swift:xsd:fin.307.2012") ||
		         namespace.equals("urn:swift:xsd:fin.320.2012") ||
		         namespace.equals("urn:swift:xsd:fin.321.2012") ||
		         namespace.equals("urn:swift:xsd:fin.330.2012") ||
		         namespace.equals("urn:swift:xsd:fin.340.2012") ||
		         namespace.equals("urn:swift:xsd:fin.341.2012") ||
		         namespace.equals("urn:swift:xsd:fin.350.2012") ||
		         namespace.equals("urn:swift:xsd:fin.360.2012") ||
		         namespace.equals("urn:swift:xsd:fin.361.2012") ||
		         namespace.equals("urn:swift:xsd:fin.362.2012") ||
		         namespace.equals("urn:swift:xsd:fin.364.2012") ||
		         namespace.equals("urn:swift:xsd:fin.365.2012") ||
		         namespace.equals("urn:swift:xsd:fin.370.2012") ||
		         namespace.equals("urn:swift:xsd:fin.380.2012") ||
		         namespace.equals("urn:swift:xsd:fin.381.2012") ||
		         namespace.equals("urn:swift:xsd:fin.390.2012") ||
		         namespace.equals("urn:swift:xsd:fin.391.2012") ||
		         namespace.equals("urn:swift:xsd:fin.392.2012") ||
		         namespace.equals("urn:swift:xsd:fin.395.2012") ||
		         namespace.equals("urn:swift:xsd:fin.396.2012") ||
		         namespace.equals("urn:swift:xsd:fin.398.2012") ||
		         namespace.equals("urn:swift:xsd:fin.399.2012") ||
		         namespace.equals("urn:swift:xsd:fin.400.2012") ||
		         namespace.equals("urn:swift:xsd:fin.410.2012") ||
		         namespace.equals("urn:swift:xsd:fin.412.2012") ||
		         namespace.equals("urn:swift:xsd:fin.416.2012") ||
		         namespace.equals("urn:swift:xsd:fin.420.2012") ||
		         namespace.equals("urn:swift:xsd:fin.422.2012") ||
		         namespace.equals("urn:swift:xsd:fin.430.2012") ||
		         namespace.equals("urn:swift:xsd:fin.450.2012") ||
		         namespace.equals("urn:swift:xsd:fin.455.2012") ||
		         namespace.equals("urn:swift:xsd:fin.456.2012") ||
		         namespace.equals("urn:swift:xsd:fin.490.2012") ||
		         namespace.equals("urn:swift:xsd:fin.491.2012") ||
		         namespace.equals("urn:swift:xsd:fin.492.2012") ||
		         namespace.equals("urn:swift:xsd:fin.495.2012") ||
		         namespace.equals("urn:swift:xsd:fin.496.2012") ||
		         namespace.equals("urn:swift:xsd:fin.498.2012") ||
		         namespace.equals("urn:swift:xsd:fin.499.2012") ||
		         namespace.equals("urn:swift:xsd:fin.500.2012") ||
		         namespace.equals("urn:swift:xsd:fin.501.2012") ||
		         namespace.equals("urn:swift:xsd:fin.502.2012") ||
		         namespace.equals("urn:swift:xsd:fin.503.2012") ||
		         namespace.equals("urn:swift:xsd:fin.504.2012") ||
		         namespace.equals("urn:swift:xsd:fin.505.2012") ||
		         namespace.equals("urn:swift:xsd:fin.506.2012") ||
		         namespace.equals("urn:swift:xsd:fin.507.2012") ||
		         namespace.equals("urn:swift:xsd:fin.508.2012") ||
		         namespace.equals("urn:swift:xsd:fin.509.2012") ||
		         namespace.equals("urn:swift:xsd:fin.510.2012") ||
		         namespace.equals("urn:swift:xsd:fin.513.2012") ||
		         namespace.equals("urn:swift:xsd:fin.514.2012") ||
		         namespace.equals("urn:swift:xsd:fin.515.2012") ||
		         namespace.equals("urn:swift:xsd:fin.516.2012") ||
		         namespace.equals("urn:swift:xsd:fin.517.2012") ||
		         namespace.equals("urn:swift:xsd:fin.518.2012") ||
		         namespace.equals("urn:swift:xsd:fin.519.2012") ||
		         namespace.equals("urn:swift:xsd:fin.524.2012") ||
		         namespace.equals("urn:swift:xsd:fin.526.2012") ||
		         namespace.equals("urn:swift:xsd:fin.527.2012") ||
		         namespace.equals("urn:swift:xsd:fin.530.2012") ||
		         namespace.equals("urn:swift:xsd:fin.535.2012") ||
		         namespace.equals("urn:swift:xsd:fin.536.2012") ||
		         namespace.equals("urn:swift:xsd:fin.537.2012") ||
		         namespace.equals("urn:swift:xsd:fin.538.2012") ||
		         namespace.equals("urn:swift:xsd:fin.540.2012") ||
		         namespace.equals("urn:swift:xsd:fin.541.2012") ||
		         namespace.equals("urn:swift:xsd:fin.542.2012") ||
		         namespace.equals("urn:swift:xsd:fin.543.2012") ||
		         namespace.equals("urn:swift:xsd:fin.544.2012") ||
		         namespace.equals("urn:swift:xsd:fin.545.2012") ||
		         namespace.equals("urn:swift:xsd:fin.546.2012") ||
		         namespace.equals("urn:swift:xsd:fin.547.2012") ||
		         namespace.equals("urn:swift:xsd:fin.548.2012") ||
		         namespace.equals("urn:swift:xsd:fin.549.2012") ||
		         namespace.equals("urn:swift:xsd:fin.558.2012") ||
		         namespace.equals("urn:swift:xsd:fin.559.2012") ||
		         namespace.equals("urn:swift:xsd:fin.564.2012") ||
		         namespace.equals("urn:swift:xsd:fin.565.2012") ||
		         namespace.equals("urn:swift:xsd:fin.566.2012") ||
		         namespace.equals("urn:swift:xsd:fin.567.2012") ||
		         namespace.equals("urn:swift:xsd:fin.568.2012") ||
		         namespace.equals("urn:swift:xsd:fin.569.2012") ||
		         namespace.equals("urn:swift:xsd:fin.574.IRSLST.2012") ||
		         namespace.equals("urn:swift:xsd:fin.574.W8BENO.2012") ||
		         namespace.equals("urn:swift:xsd:fin.575.2012") ||
		         namespace.equals("urn:swift:xsd:fin.576.2012") ||
		         namespace.equals("urn:swift:xsd:fin.577.2012") ||
		         namespace.equals("urn:swift:xsd:fin.578.2012") ||
		         namespace.equals("urn:swift:xsd:fin.579.2012") ||
		         namespace.equals("urn:swift:xsd:fin.581.2012") ||
		         namespace.equals("urn:swift:xsd:fin.586.2012") ||
		         namespace.equals("urn:swift:xsd:fin.590.2012") ||
		         namespace.equals("urn:swift:xsd:fin.591.2012") ||
		         namespace.equals("urn:swift:xsd:fin.592.2012") ||
		         namespace.equals("urn:swift:xsd:fin.595.2012") ||
		         namespace.equals("urn:swift:xsd:fin.596.2012") ||
		         namespace.equals("urn:swift:xsd:fin.598.2012") ||
		         namespace.equals("urn:swift:xsd:fin.599.2012") ||
		         namespace.equals("urn:swift:xsd:fin.600.2012") ||
		         namespace.equals("urn:swift:xsd:fin.601.2012") ||
		         namespace.equals("urn:swift:xsd:fin.604.2012") ||
		         namespace.equals("urn:swift:xsd:fin.605.2012") ||
		         namespace.equals("urn:swift:xsd:fin.606.2012") ||
		         namespace.equals("urn:swift:xsd:fin.607.2012") ||
		         namespace.equals("urn:swift:xsd:fin.608.2012") ||
		         namespace.equals("urn:swift:xsd:fin.609.2012") ||
		         namespace.equals("urn:swift:xsd:fin.620.2012") ||
		         namespace.equals("urn:swift:xsd:fin.643.2012") ||
		         namespace.equals("urn:swift:xsd:fin.644.2012") ||
		         namespace.equals("urn:swift:xsd:fin.646.2012") ||
		         namespace.equals("urn:swift:xsd:fin.649.2012") ||
		         namespace.equals("urn:swift:xsd:fin.670.2012") ||
		         namespace.equals("urn:swift:xsd:fin.671.2012") ||
		         namespace.equals("urn:swift:xsd:fin.690.2012") ||
		         namespace.equals("urn:swift:xsd:fin.691.2012") ||
		         namespace.equals("urn:swift:xsd:fin.692.2012") ||
		         namespace.equals("urn:swift:xsd:fin.695.2012") ||
		         namespace.equals("urn:swift:xsd:fin.696.2012") ||
		         namespace.equals("urn:swift:xsd:fin.698.2012") ||
		         namespace.equals("urn:swift:xsd:fin.699.2012") ||
		         namespace.equals("urn:swift:xsd:fin.700.2012") ||
		         namespace.equals("urn:swift:xsd:fin.701.2012") ||
		         namespace.equals("urn:swift:xsd:fin.705.2012") ||
		         namespace.equals("urn:swift:xsd:fin.707.2012") ||
		         namespace.equals("urn:swift:xsd:fin.710.2012") ||
		         namespace.equals("urn:swift:xsd:fin.711.2012") ||
		         namespace.equals("urn:swift:xsd:fin.720.2012") ||
		         namespace.equals("urn:swift:xsd:fin.721.2012") ||
		         namespace.equals("urn:swift:xsd:fin.730.2012") ||
		         namespace.equals("urn:swift:xsd:fin.732.2012") ||
		         namespace.equals("urn:swift:xsd:fin.734.2012") ||
		         namespace.equals("urn:swift:xsd:fin.740.2012") ||
		         namespace.equals("urn:swift:xsd:fin.742.2012") ||
		         namespace.equals("urn:swift:xsd:fin.747.2012") ||
		         namespace.equals("urn:swift:xsd:fin.750.2012") ||
		         namespace.equals("urn:swift:xsd:fin.752.2012") ||
		         namespace.equals("urn:swift:xsd:fin.754.2012") ||
		         namespace.equals("urn:swift:xsd:fin.756.2012") ||
		         namespace.equals("urn:swift:xsd:fin.760.2012") ||
		         namespace.equals("urn:swift:xsd:fin.767.2012") ||
		         namespace.equals("urn:swift:xsd:fin.768.2012") ||
		         namespace.equals("urn:swift:xsd:fin.769.2012") ||
		         namespace.equals("urn:swift:xsd:fin.790.2012") ||
		         namespace.equals("urn:swift:xsd:fin.791.2012") ||
		         namespace.equals("urn:swift:xsd:fin.792.2012") ||
		         namespace.equals("urn:swift:xsd:fin.795.2012") ||
		         namespace.equals("urn:swift:xsd:fin.796.2012") ||
		         namespace.equals("urn:swift:xsd:fin.798.2012") ||
		         namespace.equals("urn:swift:xsd:fin.799.2012") ||
		         namespace.equals("urn:swift:xsd:fin.800.2012") ||
		         namespace.equals("urn:swift:xsd:fin.801.2012") ||
		         namespace.equals("urn:swift:xsd:fin.802.2012") ||
		         namespace.equals("urn:swift:xsd:fin.824.2012") ||
		         namespace.equals("urn:swift:xsd:fin.890.2012") ||
		         namespace.equals("urn:swift:xsd:fin.891.2012") ||
		         namespace.equals("urn:swift:xsd:fin.892.2012") ||
		         namespace.equals("urn:swift:xsd:fin.895.2012") ||
		         namespace.equals("urn:swift:xsd:fin.896.2012") ||
		         namespace.equals("urn:swift:xsd:fin.898.2012") ||
		         namespace.equals("urn:swift:xsd:fin.899.2012") ||
		         namespace.equals("urn:swift:xsd:fin.900.2012") ||
		         namespace.equals("urn:swift:xsd:fin.910.2012") ||
		         namespace.equals("urn:swift:xsd:fin.920.2012") ||
		         namespace.equals("urn:swift:xsd:fin.935.2012") ||
		         namespace.equals("urn:swift:xsd:fin.940.2012") ||
		         namespace.equals("urn:swift:xsd:fin.941.2012") ||
		         namespace.equals("urn:swift:xsd:fin.942.2012") ||
		         namespace.equals("urn:swift:xsd:fin.950.2012") ||
		         namespace.equals("urn:swift:xsd:fin.970.2012") ||
		         namespace.equals("urn:swift:xsd:fin.971.2012") ||
		         namespace.equals("urn:swift:xsd:fin.972.2012") ||
		         namespace.equals("urn:swift:xsd:fin.973.2012") ||
		         namespace.equals("urn:swift:xsd:fin.985.2012") ||
		         namespace.equals("urn:swift:xsd:fin.986.2012") ||
		         namespace.equals("urn:swift:xsd:fin.990.2012") ||
		         namespace.equals("urn:swift:xsd:fin.991.2012") ||
		         namespace.equals("urn:swift:xsd:fin.992.2012") ||
		         namespace.equals("urn:swift:xsd:fin.995.2012") ||
		         namespace.equals("urn:swift:xsd:fin.996.2012") ||
		         namespace.equals("urn:swift:xsd:fin.998.2012") ||
		         namespace.equals("urn:swift:xsd:fin.999.2012")) {
		         return true;
		      }
		      else return false;
		   } 

	    
}
