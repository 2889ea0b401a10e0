package com.ibm.dni.msgval.swiftFin2011;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.IbanTest;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2010.VariableTest;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Check class for Swift FIN 2011 message set.
 */
class CrossFieldCheck
{
   private final static String CLS = CrossFieldCheck.class.getName();
   private final static Logger LOGGER = Logger.getLogger(CLS);

   // Values passed to the exit
   private int iExitNumber;
   private String id;
   private MessageEditingAndValidationApi api;
   private UserExits userExits;
   private String packageName;
   private String reference;
   private String displayReference;
   private Hashtable passedVariables;
   private String string;
   private int iCurrentPosition;

   // The parms exit control data converted into a list
   private String exitControlData = "";
   private List parms = new ArrayList();

   // Used to hold parsed across fields
   private int iMessageType;
   private String messageTypeSuffix;

   /**
    * Splits exitControlData on line feeds into parms, in order. Empty lines are kept as empty
    * strings, so parameter positions stay stable. A trailing line feed adds a final empty
    * parameter, and empty control data leaves parms empty.
    */
   CrossFieldCheck(int iExitNumber, String exitControlData, String id,  
         MessageEditingAndValidationApi api, UserExits userExits, String packageName, String reference, 
         String displayReference, Hashtable passedVariables, String string, int iCurrentPosition)
   {
      // Set our class level variables
      this.iExitNumber = iExitNumber;
      this.id = id;
      this.api = api;
      this.userExits = userExits;
      this.packageName = packageName;
      this.reference = reference;
      this.displayReference = displayReference;
      this.passedVariables = passedVariables;
      this.string = string;
      this.iCurrentPosition = iCurrentPosition;

      // Save Program Parms
      this.exitControlData = exitControlData;

      // Convert parms to a list
      if (exitControlData.length() == 0)
      {
         return;
      }

      int iParmStart = 0;
      int iParmEnd = exitControlData.indexOf("\n");
      while (iParmEnd != -1)
      {
         if ((iParmEnd - iParmStart) == 0)
         {
            parms.add("");
         }
         else
         {
            parms.add(exitControlData.substring(iParmStart, iParmEnd));
         }
         iParmStart = iParmEnd + 1;
         iParmEnd = exitControlData.indexOf("\n", iParmStart);
      }

      // Handle Last Parm
      if ((exitControlData.length() - iParmStart) == 0)
      {
         parms.add("");
      }
      else
      {
         parms.add(exitControlData.substring(iParmStart, exitControlData.length()));
      }
   }

   /**
    * Sets iMessageType and messageTypeSuffix from the parameter. A parameter beginning with "IBM"
    * takes them from the reference instead. The parameter must be at least three characters long.
    */
   void buildMessageTypeFromParameter(String string) throws LocException
   {
      // Verify we have enough parms passed
      if (parms.size() == 0)
      {
         Object[] args = new Object[] {"Error in rules parm indicating message type expected"};
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Type1 String:
      //    IBM
      if (string.substring(0,3).equals("IBM") == true)
      {
         // Get message type
         int iPosition = reference.lastIndexOf("Document");
         // Finds ":MT" after the last "Document" and moves past it to the three-digit code. If no
         // ":MT" is found there, indexOf returns -1 and the index becomes 2.
         iPosition = reference.indexOf(":MT", iPosition) + 3;

         // Set message type
         iMessageType = Integer.parseInt(reference.substring(iPosition, iPosition + 3));

         // Extract message suffix
         int iSpace = reference.indexOf('[', iPosition);
         int iSlash = reference.indexOf('/', iPosition);
         // The suffix ends at the first '[' or '/', whichever comes first after the code. A
         // missing '[' falls back to the '/'.
         if ((iSpace == -1) || (iSpace > iSlash))
         {
            iSpace = iSlash;
         }
         if ((iSpace == -1) || ((iPosition + 3) == iSpace))
         {
            messageTypeSuffix = "";
         }
         else
         {
            // Skips the separator character that follows the three-digit code. For example,
            // ".../mt:MT103.STP/..." gives "STP".
            messageTypeSuffix = reference.substring(iPosition + 4, iSpace); // Do Not Include leading .
         }
      }

      // Type 2 String:
      //    Code
      //    Code#Suffix
      else
      {
         iMessageType = Integer.parseInt(string.substring(0,3));
         // In the "Code#Suffix" form, the suffix starts at index 4 with no separator. A parameter
         // of exactly four characters gives an empty suffix.
         if (string.length() > 4)
         {
            messageTypeSuffix = string.substring(4, string.length()); // Include leading #
         }
         else
         {
            messageTypeSuffix = "";
         }
      }
   }

   /**
    * Parameters are the relative path and the literal value. The check passes when any occurrence
    * along the path equals that value.
    */
   Result checkAnyInRSEquals() throws LocException
   {
      // Validate the number of parameters received is correct
      if (parms.size() < 2)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkAnyInRSEquals", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Build the path
      StringBuilder path = new StringBuilder();

      // Get the String value
      String checkAgainst =(String)parms.get(1);

      // Call the recursive method to see if it matches
      if (checkAnyInRSEquals(reference, (String)parms.get(0), checkAgainst, path) == true)
      {
         // If success then just return
         return new Result(id, path.toString());
      }

      // Handle returning the error.
      Object[] args = new Object[] {displayReference + "/" + (String)parms.get(0), "=", checkAgainst};
      return new Result(id, reference + "/" + (String)parms.get(0), ValidationMessages.ERROR_LITERAL_3, args);
   }

   /**
    * Walks relativeReference one node at a time across every repetition of each node. It returns
    * true as soon as any leaf #text equals checkAgainst. On return, path holds the last reference
    * visited, so an error can point at it.
    */
   boolean checkAnyInRSEquals(String reference, String relativeReference, String checkAgainst, StringBuilder path) throws LocException
   {
      // Extract first node of relative reference
      String node;
      String newRelativeReference;
      int iSlash = relativeReference.indexOf('/');
      if (iSlash == -1)
      {
         node = relativeReference;
         newRelativeReference = "";
      }
      else
      {
         node = relativeReference.substring(0, iSlash);
         newRelativeReference = relativeReference.substring(iSlash + 1, relativeReference.length());
      }

      // Check how many instances of that node there are
      int numberOfChildren = api.numberOf(node, reference);

      // Check each one
      for (int i = 1; i <= numberOfChildren; ++i)
      {
         // Build as we go so we get the last known good value when returning an error
         String newReference = reference + "/" + node + "[" + Integer.toString(i) + "]";
         // path is reset at each step, so it reflects only the node currently being tried.
         path.delete(0, path.length());
         path.append(newReference);

         // Check if at end of relative reference path
         if (newRelativeReference.length() == 0)
         {
            // Extract node value
            String value = api.read(newReference + "/#text");

            if (value != null && checkAgainst.equals(value) == true)
            {
               return true;
            }
         }
         else
         {
            // Recursive process the path
            if (checkAnyInRSEquals(newReference, newRelativeReference, checkAgainst, path) == true)
            {
               // If success then just return
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Only the first and last Line may be empty-checked. Middle lines are not tested here. When a
    * single Line exists, only the first check applies.
    */
   Result checkBlankLine() throws LocException
   {
      // Verify Line is not blank
      int numberOfChildren = api.numberOf("Line", reference);
      // Assumes the first Line has a readable #text whenever at least one Line exists. A null read
      // would fail at length().
      if ((numberOfChildren > 0) && (api.read(reference + "/Line/#text").length() == 0))
      {
         Object[] args = new Object[] {displayReference + "Line/#text", "1", "65", "SWIFTUPPER"};
         return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
      }

      if ((numberOfChildren > 1) && (api.read(reference + "/Line[" + Integer.toString(numberOfChildren) + "]/#text").length() == 0))
      {
         Object[] args = new Object[] {displayReference + "Line[" + Integer.toString(numberOfChildren) + "]/#text", "1", "65", "SWIFTUPPER"};
         return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
      }

      return new Result(id, reference);
   }

   /**
    * Message type 077 accepts any presence of Block 4. Types 035, 043, 048 and 049 must not have
    * it, and every other type must have it.
    */
   Result checkBlock4Presence() throws LocException
   {
      // Check if Block 4 is present (FIN 2011 Message Data)
      int totalNumberOfBlock4 = api.numberOf("Block4", reference);

      // Extract message type
      String messageTypeString = api.read(reference + "/Block2/MessageType/#text");

      if (messageTypeString.equals("077"))
      {
         return new Result(id, reference);
      }

      if (messageTypeString.equals("035") || messageTypeString.equals("043") || messageTypeString.equals("048") || messageTypeString.equals("049"))
      {
         if (totalNumberOfBlock4 != 0)
         {
            Object[] args = new Object[] {displayReference + "/Block4"};
            return new Result(id, reference + "/Block4", ValidationMessages.ERROR_MUST_BE_ABSENT_1, args);
         }
      }
      else
      {
         if (totalNumberOfBlock4 == 0)
         {
            Object[] args = new Object[] {displayReference + "/Block4"};
            return new Result(id, reference + "/Block4", ValidationMessages.ERROR_MUST_BE_PRESENT_1, args);
         }
      }

      return new Result(id, reference);
   }

   /**
    * Reports a code word that appears anywhere other than its configured line and one-based
    * character. A code word that never appears is accepted.
    */
   Result checkCodewordAllowedPosition() throws LocException
   {
      // Parms:
      //    Code word sequence name
      //    Sub Sequence name
      //    Field name
      //    Code word sequence name for Formatted View
      //    Sub Sequence name for Formatted View
      //    Field name for Formatted View
      //    Code word
      //    Line
      //    Character

      // Validate the number of parameters received is correct
      if (parms.size() < 9)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkCodewordAllowedPosition", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Get the parms
      String codeSequence = (String)parms.get(0);
      String subSequence = (String)parms.get(1);
      String fieldName = (String)parms.get(2);

      // Check if we are in the Formatted View
      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");
      if (editorViewSaved != null)
      {
         if (editorViewSaved.equals("FormattedView") == true)
         {
            // The Formatted View uses its own sequence, subsequence and field names, taken from
            // parameters 3 to 5.
            codeSequence = (String)parms.get(3);
            subSequence = (String)parms.get(4);
            fieldName = (String)parms.get(5);
         }
      }

      // Convert remaining parms into correct types
      String codeWord = (String)parms.get(6);
      int codeWordLine = 0;
      int codeWordCharacter = 0;

      try
      {
         // Get code word line and char
         codeWordLine = Integer.parseInt((String)parms.get(7));
         codeWordCharacter = Integer.parseInt((String)parms.get(8));
      }
      catch(Exception e)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkCodewordAllowedPosition", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      String value;
      int numberOfLines = api.numberOf(fieldName, reference + "/" + codeSequence);

      // When a subsequence is named, it supplies line 1, and the field's repetitions become lines
      // 2 onward. That is why the count grows by one.
      if (subSequence.length() != 0)
      {
         numberOfLines += 1;
      }

      for (int currentLine = 1; currentLine <= numberOfLines; ++currentLine)
      {
         // Build path to get value
         String path;
         if (subSequence.length() != 0)
         {
            if (currentLine == 1)
            {
               path = reference + "/" + codeSequence + "/" + subSequence + "[1]/#text";
            }
            else
            {
               path = reference + "/" + codeSequence + "/" + fieldName + "[" + Integer.toString(currentLine - 1) + "]/#text";
            }
         }
         else
         {
            path = reference + "/" + codeSequence + "/" + fieldName + "[" + Integer.toString(currentLine) + "]/#text";
         }

         // Field 72 of message 304 is split into code and narrative subfields,
         // so rebuild the line text from its parts
         value = null;
         // For message 304, the line text is rebuilt from its subfields as "/Code/Narrative", or
         // "//Narrative1" for a continuation line. The code word's column then matches what is
         // typed in the field.
         if ((reference.indexOf("mt:MT304") != -1) && (codeSequence.indexOf("F72") != -1))
         {
            if (editorViewSaved == null || editorViewSaved.equals("FormattedView") == false )
            {
               // Get value for codeword check
               String cv72c;
               String cv72n;
               if (currentLine == 1)
               {
                  cv72c = reference + "/" + codeSequence + "/" + subSequence + "/Code/#text";
                  cv72n = reference.toString() + "/" + codeSequence + "/" + subSequence + "/Narrative/#text";
               }
               else
               {
                  value = api.read(reference.toString() + "/" + codeSequence + "/" + fieldName + "[" + Integer.toString(currentLine - 1) + "]/Narrative1/#text");
                  if (value != null)
                  {
                     value = "//" + value;
                  }
                  cv72c = reference.toString() + "/" + codeSequence + "/" + fieldName + "[" + Integer.toString(currentLine - 1) + "]/Code/#text";
                  cv72n = reference.toString() + "/" + codeSequence + "/" + fieldName + "[" + Integer.toString(currentLine - 1) + "]/Narrative2/#text";
               }

               if (value == null)
               {
                  value = api.read(cv72c);
                  String value2 = api.read(cv72n);

                  if (value != null || value2 != null)
                  {
                     String value1 = value;

                     // If the code is missing but the narrative exists, the line becomes
                     // "//narrative". If the narrative is missing, it becomes "/code/".
                     if (value == null)
                     {
                        value = "//";
                     }
                     else
                     {
                        value = "/" + value1 + "/";
                     }

                     if (value2 == null)
                     {
                        value += "";
                     }
                     else
                     {
                        value += value2;
                     }
                  }
               }
            }
            else
            {
               value = api.read(path);
            }
         }
         else
         {
            value =  api.read(path);
         }

         if (value != null)
         {
            // Find Code word
            int position = value.indexOf(codeWord);
   
            if (position != -1)
            {
               // Position is zero-based from indexOf, while the configured character is one-based.
               // Only the first occurrence on each line is checked.
               if (currentLine != codeWordLine || ((position + 1) != codeWordCharacter))
               {
                  Object[] args = new Object[] {displayReference + "/" + codeSequence + "/" + fieldName, codeWord};
                  return new Result(id, reference + "/" + codeSequence + "/" + fieldName, SwiftValidationMessages.ERROR_FIN2011_CODE_WORD_WRONG_POSITION_2, args);
               }
            }
         }
      }
      return new Result(id, reference);
   }

   /**
    * Checks code words across the repetitions of a sequence in one of three modes. NORMAL rejects
    * configured incompatible pairs. NONREP also rejects any repeated code word except listed
    * exclusions. ORDER rejects code words that appear before a word already seen later in the
    * list.
    */
   Result checkCodewordCombinations() throws LocException
   {
      // Parms:
      //    Code word sequence name
      //    Sub Sequence name
      //    Check type ("NORMAL", "NONREP" or "ORDER")
      // If Check type is "NORMAL" or "NONREP" remaining parms are pairs of incompatible code words
      // "NONREP" may be followed by "-" separated code words that are allowed to repeat
      // If Check type is "ORDER" remaining parameters are list of code words in correct order

      // List to hold exceptions for 'NONREP'
      List exclusions = new ArrayList();

      // Validate the number of parameters received is correct
      if (parms.size() < 3)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Get parms
      final int CHECK_TYPE_NORMAL = 0;
      final int CHECK_TYPE_REPEAT_AFTER_29 = 1;
      final int CHECK_TYPE_ORDER = 2;
      int checkType = CHECK_TYPE_NORMAL;
      String codeWordSequence = (String)parms.get(0);
      String subSequence = (String)parms.get(1);

      // Next, depending upon the check type, lists need to be built or saved
      List firstCodeWordList = new ArrayList();
      List secondCodeWordList = new ArrayList();

      // Check for 'NONREP' with optional exclusions
      String checkTypeParm = (String)parms.get(2);

      if (checkTypeParm.equals("NORMAL") == true)
      {
         checkType = CHECK_TYPE_NORMAL;
      }
      else if ((checkTypeParm.length() >= 6) && (checkTypeParm.substring(0,6).equals("NONREP") == true))
      {
         checkType = CHECK_TYPE_REPEAT_AFTER_29;

         // Check for Exceptions
         if ((checkTypeParm.length() > 7) && (checkTypeParm.substring(0,7).equals("NONREP-") == true))
         {
            // Extract exception codewords
            int iStart = 6;
            int iEnd;
            while (iStart != -1)
            {
               iEnd = checkTypeParm.indexOf("-", iStart + 1);
               if (iEnd > 0)
               {
                  exclusions.add(checkTypeParm.substring(iStart+1, iEnd));
               }
               else
               {
                  exclusions.add(checkTypeParm.substring(iStart+1, checkTypeParm.length()));
               }
               iStart = iEnd;
            }
         }
      }
      else if (checkTypeParm.equals("ORDER") == true)
      {
         checkType = CHECK_TYPE_ORDER;
      }
      else
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Validate remaining parms and save them away if required
      for (int currentParm = 3; currentParm < parms.size(); ++currentParm)
      {
         if (checkType == CHECK_TYPE_ORDER)
         {
            firstCodeWordList.add(parms.get(currentParm));
         }
         else
         {
            String codeWord = (String)parms.get(currentParm);
            int iComma = codeWord.indexOf(",");
            // Each pair parameter needs a comma with a non-empty first code word, for example
            // "CODEA,CODEB".
            if (iComma <= 0)
            {
               Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
               LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
               throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
            }

            firstCodeWordList.add(codeWord.substring(0, iComma));
            secondCodeWordList.add(codeWord.substring(iComma + 1, codeWord.length()));
         }
      }

      // Extract value to check
      String foundCodeWord;

      // Get path to check
      String path;

      // Get number of lines associated with code word sequence
      int numberOfLines = api.numberOf(codeWordSequence, reference);

      // With fewer than two repetitions no combination or order can be wrong, so the check passes.
      if (numberOfLines < 2)
      {
         return new Result(id, reference);
      }

      // Required for later check
      int lastFoundCodeWordPosition = 0;

      // List to hold found codewords when processing list
      List codeWords = new ArrayList();

      // Each line in Code Word Sequence
      for (int currentLine = 1; currentLine <= numberOfLines; ++currentLine)
      {
         // Build path
         path = reference + "/" + codeWordSequence + "[" + Integer.toString(currentLine) + "]" + "/" + subSequence;

         // Get actual value
         foundCodeWord = api.read(path + "/#text");
         // A repetition with no code word stops the whole check as successful. Later repetitions
         // are not examined.
         if (foundCodeWord == null)
         {
            return new Result(id, reference);
         }

         // If processing an exclusion, check for a match
         if (checkType == CHECK_TYPE_REPEAT_AFTER_29)
         {
            // Check if code word has already occurred as long as it is not an exclusion
            for (int i = 0; i < codeWords.size(); ++i)
            {
               // Check for repeat
               if (((String)codeWords.get(i)).equals(foundCodeWord) == true)
               {
                  // Check if a repeat exclusion
                  boolean found = false;
                  for (int i2 = 0; i2 < exclusions.size(); ++i2)
                  {
                     if (((String)exclusions.get(i2)).equals(foundCodeWord) == true)
                     {
                        // exclusion, break out of loop
                        found = true;
                        break;
                     }
                  }

                  // If not exclusion
                  if (found == false)
                  {
                     Object[] args = new Object[] {displayReference, codeWordSequence, foundCodeWord + "," + foundCodeWord};
                     return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_INCOMPATABLE_VALUES_3, args);
                  }
               }
            }
         }

         // If processing for Order
         if (checkType == CHECK_TYPE_ORDER)
         {
            // Check if out of order
            for (int i = 0; i < firstCodeWordList.size(); ++i)
            {
               if (((String)firstCodeWordList.get(i)).equals(foundCodeWord) == true)
               {
                  // lastFoundCodeWordPosition holds the list index of the most recent listed word.
                  // A lower index means that word belongs earlier. Words not in the list are
                  // ignored.
                  if (i < lastFoundCodeWordPosition)
                  {
                     Object[] args = new Object[] {path, foundCodeWord};
                     return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_CODE_WORD_WRONG_POSITION_2, args);
                  }
                  lastFoundCodeWordPosition = i;
                  break;
               }
            }
         }

         // Add codeword to list for the 'pair' check
         codeWords.add(foundCodeWord);
      }

      // For Order checks we are done processing
      if (checkType == CHECK_TYPE_ORDER)
      {
         return new Result(id, reference);
      }

      // Process list now
      for (int i = 0; i < codeWords.size(); ++i)
      {
         String first = (String)codeWords.get(i);

         // Go through pairs list
         for (int i2 = 0; i2 < firstCodeWordList.size(); ++i2)
         {
            String firstList = (String)firstCodeWordList.get(i2);
            String secondList = (String)secondCodeWordList.get(i2);

            // Check if first is in the list
            if (first.equals(firstList) == true)
            {
               // Now check if second in in the list
               for (int i3 = 0; i3 < codeWords.size(); ++i3)
               {
                  if (secondList.equals((String)codeWords.get(i3)) == true)
                  {
                     // Failed, key on first code word found
                     Object[] args = new Object[] {displayReference, codeWordSequence, (String)parms.get(3 + i2)};

                     // Construct path
                     path = reference + "/" + codeWordSequence + "[" + Integer.toString(i3 + 1) + "]" + "/" + subSequence;
                     return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_INCOMPATABLE_VALUES_3, args);
                  }
               }
            }
         }
      }

      return new Result(id, reference);
   }

   /**
    * Fails when the "mt" namespace does not belong to message type 035, 043, 048, 049 or 077.
    */
   Result checkDocumentPresent() throws LocException
   {
      // Get namespace
      String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();

      // Determine if block present
      if ((namespace.indexOf(".035.") == -1) && (namespace.indexOf(".043.") == -1) &&
          (namespace.indexOf(".048.") == -1) && (namespace.indexOf(".049.") == -1) &&
          (namespace.indexOf(".077.") == -1))
      {
         Object[] args = new Object[] { displayReference + "/Document" };
         return new Result(id, reference + "/Document", ValidationMessages.ERROR_MUST_BE_PRESENT_1, args);
      }
      else
      {
         return new Result(id, reference);
      }
   }

   Result checkDuplicateQualifiers() throws LocException
   {
      boolean success;

      // Verify we have enough parms passed
      if (parms.size() < 2)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateQualifiers", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Build list of qualifiers to check
      String qualifiersString = (String)parms.get(1);
      // A parameter of "*" leaves the list empty, which means every qualifier is checked.
      // Otherwise qualifiers are separated by single spaces. Repeated spaces give empty entries,
      // and those never match.
      List qualifiers = new ArrayList();

      if (qualifiersString.equals("*") == false)
      {
         // Extract qualifiers
         int iStart = 0;
         do
         {           
            int iSpace = qualifiersString.indexOf(" ", iStart );
            if (iSpace == -1)
            {
               iSpace = qualifiersString.length();
            }

            String qualifier = qualifiersString.substring(iStart, iSpace);
            qualifiers.add(qualifier);

            iStart = iSpace + 1;
         } while(iStart <= qualifiersString.length());
      }

      // Process qualifiers to check
      List qualifiersSeen = new ArrayList();
      success = checkDuplicateQualifiers(reference, (String)parms.get(0), qualifiers, qualifiersSeen);

      if (success == true)
      {
         return new Result(id, reference);
      }

      // We always return an error reference
      Object[] args = new Object[] {};
      return new Result(id, reference + "/" + (String)parms.get(0), null, args);
   }

   /**
    * Qualifiers are the last four characters of the first child's name under each leaf occurrence.
    * qualifiersSeen is shared across the whole walk, so a duplicate anywhere along the path fails.
    * Child names shorter than four characters would throw.
    */
   boolean checkDuplicateQualifiers(String reference, String relativeReference, List qualifiersToCheck, List qualifiersSeen) throws LocException
   {
      // Extract first node of relative reference
      String node;
      String newRelativeReference;
      int iSlash = relativeReference.indexOf('/');
      if (iSlash == -1)
      {
         node = relativeReference;
         newRelativeReference = "";
      }
      else
      {
         node = relativeReference.substring(0, iSlash);
         newRelativeReference = relativeReference.substring(iSlash + 1, relativeReference.length());
      }

      // Check how many instances of that node there are
      int numberOfChildren = api.numberOf(node, reference);

      // allowedDuplicates is rebuilt for each parent, so repeats are tolerated only among siblings
      // under the same parent.
      List allowedDuplicates = new ArrayList();

      // Check each one
      for (int i = 1; i <= numberOfChildren; ++i)
      {
         // Build as we go so we get the last known good value when returning an error
         String newReference = reference + "/" + node + "[" + Integer.toString(i) + "]";

         if (newRelativeReference.length() == 0)
         {
            // get names of child node and parse qualifier off of end
            List names = api.getNamesOfChildNodes(newReference);

            // Verify qualifier exists
            if (names.size() != 0)
            {
               // Get first child node (should be the only child node)
               String childNode = (String)names.get(0);

               // Get qualifier for node
               String newQualifier = childNode.substring(childNode.length() - 4, childNode.length());

               // Do we check for this qualifier
               if ((qualifiersToCheck.size() == 0) || qualifiersToCheck.contains(newQualifier) == true)
               {
                  // Check if seen before and we have not explicitly allowed dups for one reason or another
                  if (qualifiersSeen.contains(newQualifier) == true)
                  {
                     if (allowedDuplicates.contains(newQualifier) == false)
                     {
                        return false;
                     }
                  }

                  // Add it to list of qualifiers we've seen
                  qualifiersSeen.add(newQualifier);

                  // The qualifier is added after the seen-check. As a result, the first repeat
                  // under a new parent is still rejected if the qualifier was seen under an
                  // earlier parent.
                  if (reference.indexOf("MT670") != -1 || reference.indexOf("MT671") != -1)
                  {
                     // Within MT670 and MT671 the same qualifier may repeat under one parent
                     allowedDuplicates.add(newQualifier);
                  }
               }
            }
         }
         else
         {
            // Recursive process the path
            if (checkDuplicateQualifiers(newReference, newRelativeReference, qualifiersToCheck, qualifiersSeen) == false)
            {
               return false;
            }
         }
      }

      return true;
   }

   Result checkDuplicateSubfieldsInGenericField() throws LocException
   {
      boolean success;

      // Verify we have enough parms passed
      if (parms.size() < 2)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateSubfieldsInGenericField", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Make sure we have field value to check against
      List fieldValues = new ArrayList();

      success = checkDuplicateSubfieldsInGenericField(reference, (String)parms.get(0), (String)parms.get(1), fieldValues);

      if (success == true)
      {
         return new Result(id, reference);
      }

      // We always return an error reference
      Object[] args = new Object[] {};
      return new Result(id, reference + "/" + (String)parms.get(0), null, args);
   }

   /**
    * Fails when two leaf occurrences hold equal subfield values. Missing values are skipped, and
    * fieldValues is shared across the whole walk.
    */
   boolean checkDuplicateSubfieldsInGenericField(String reference, String relativeReference, String subfieldName, List fieldValues) throws LocException
   {
      // Extract first node of relative reference
      String node;
      String newRelativeReference;
      int iSlash = relativeReference.indexOf('/');
      if (iSlash == -1)
      {
         node = relativeReference;
         newRelativeReference = "";
      }
      else
      {
         node = relativeReference.substring(0, iSlash);
         newRelativeReference = relativeReference.substring(iSlash + 1, relativeReference.length());
      }

      // Check how many instances of that node there are
      int numberOfChildren = api.numberOf(node, reference);

      // Check each one
      for (int i = 1; i <= numberOfChildren; ++i)
      {
         // Build as we go so we get the last known good value when returning an error
         String newReference = reference + "/" + node + "[" + Integer.toString(i) + "]";

         if (newRelativeReference.length() == 0)
         {
            // get value of child node and compare against list
            String value = api.read(newReference + "/" + subfieldName);

            if (value != null)
            {
               if (fieldValues.contains(value) == true)
               {
                  return false;
               }

               // Add it to list of field values we've seen
               fieldValues.add(value);
            }
         }
         else
         {
            // Recursive process the path
            if (checkDuplicateSubfieldsInGenericField(newReference, newRelativeReference, subfieldName, fieldValues) == false)
            {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Reports field 119 as invisible when its parent does not hold exactly one F119 and the message
    * type is not on the listed set. An unreadable message type passes.
    */
   Result checkF119ConditionalDisplay() throws LocException
   {
      // Get message type to see if F119 are required
      String messageTypeString = api.read(reference + "/../../Block2/MessageType/#text");

      // Get Number of F119 fields under parent field
      int numberOfF119 = api.numberOf("F119", reference + "/..");

      // Validate
      if (messageTypeString != null && numberOfF119 != 1 &&
         (messageTypeString.equals("104") == false && messageTypeString.equals("502") == false &&
          messageTypeString.equals("503") == false && messageTypeString.equals("504") == false &&
          messageTypeString.equals("505") == false && messageTypeString.equals("506") == false &&
          messageTypeString.equals("507") == false && messageTypeString.equals("509") == false &&
          messageTypeString.equals("515") == false && messageTypeString.equals("574") == false))
      {
         Object[] args = new Object[] {"F119 invisible"};
         return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      return new Result(id, reference);
   }

   Result checkF119ReadOnly() throws LocException
   {
      // Get message type to see if F119 are required
      String messageTypeString = api.read(reference + "/../../Block2/MessageType/#text");

      // Validate
      if (messageTypeString != null && messageTypeString.equals("102") == false && messageTypeString.equals("103") == false &&
          messageTypeString.equals("202") == false && messageTypeString.equals("205") == false &&
          messageTypeString.equals("574") == false)
      {
         Object[] args = new Object[] {"F119 visible"};
         return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      return new Result(id, reference);
   }

   /**
    * Validates field 50F line numbers. The first must be 1, and numbers must not decrease. Only 1
    * and 2 may repeat. A 2 requires a 3, 4 and 5 must come together, and an 8 with an account
    * requires a 6 or a 7.
    */
   Result checkField50F() throws LocException
   {
      // Required variables
      int previousLineIndicatorValue = 0;
      boolean sawLineIndicator2 = false;
      boolean sawLineIndicator3 = false;
      boolean sawLineIndicator4 = false;
      boolean sawLineIndicator5 = false;
      boolean sawLineIndicator6 = false;
      boolean sawLineIndicator7 = false;
      boolean sawLineIndicator8 = false;

      // Get editor view
      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");

      // Determine if we are dealing with Account / No Account
      boolean accountEntered = true;
      int numberOfAccounts = api.numberOf(reference + "/PartyIdentifier/Account", "");
      if (numberOfAccounts <= 0)
      {
         accountEntered = false;
      }

      // Get number of name and party line fields
      int numberOfLines = api.numberOf("Line2to5", reference + "/NameAndAddress");

      for (int index = 1; index <= numberOfLines; ++index)
      {
         // Build reference for line indicator
         String path = reference + "/" + "NameAndAddress/Line2to5[" + Integer.toString(index) + "]/Number";

         // Get Line Indicator Value
         int currentLineIndicatorValue;
         String lineIndicatorString = api.read(path + "/#text");
         try
         {
            currentLineIndicatorValue = Integer.parseInt(lineIndicatorString);
         }
         catch(Exception e)
         {
            currentLineIndicatorValue = 0;
         }

         // Validate always between 1 and 9
         if (currentLineIndicatorValue < 1 || currentLineIndicatorValue > 9)
         {
            return new Result(id, reference);
         }

         // If first Line Indicator not equal to 1 then error
         if (index == 1 && currentLineIndicatorValue != 1)
         {
            Object[] args = new Object[] {path, "=", "1"};
            return new Result(id, path, ValidationMessages.ERROR_LITERAL_3, args);
         }

         // If values the same error
         if (previousLineIndicatorValue == currentLineIndicatorValue)
         {
            // Only Line Indicators 1 and 2 may repeat
            if (currentLineIndicatorValue > 2)
            {
               Object[] args = new Object[] {path};
               return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_CANNOT_REPEAT_1, args);
            }
         }
         else if (currentLineIndicatorValue < previousLineIndicatorValue)
         {
            Object[] args = new Object[] {path};
            return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_NUMERICAL_ORDER_1, args);
         }

         // Update variables required for next loop
         switch (currentLineIndicatorValue)
         {
            case 2: sawLineIndicator2 = true; break;
            case 3: sawLineIndicator3 = true; break;
            case 4: sawLineIndicator4 = true; break;
            case 5: sawLineIndicator5 = true; break;
            case 6: sawLineIndicator6 = true; break;
            case 7: sawLineIndicator7 = true; break;
            case 8: sawLineIndicator8 = true; break;
         }

         previousLineIndicatorValue = currentLineIndicatorValue;
      }

      // Apply checks when all lines have been processed
      String path = reference + "/NameAndAddress/Line2to5/Number/#text";

      // Validate we have number 3 if we have number 2
      if (sawLineIndicator2 == true && sawLineIndicator3 == false)
      {
         Object[] args = new Object[] {path, "2", "3"};
         return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_NUMBER_WITHOUT_3, args);
      }

      // Validate we have number 5 if we have number 4, vice-versa
      if (sawLineIndicator4 == true && sawLineIndicator5 == false)
      {
         Object[] args = new Object[] {path, "4", "5"};
         return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_NUMBER_WITHOUT_3, args);
      }
      if (sawLineIndicator5 == true && sawLineIndicator4 == false)
      {
         Object[] args = new Object[] {path, "5", "4"};
         return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_NUMBER_WITHOUT_3, args);
      }

      // Validate we have number 6 or 7 if we have number 8 and an account is entered
      if (sawLineIndicator8 == true)
      {
         if (accountEntered == true)
         {
            if (sawLineIndicator6 == false && sawLineIndicator7 == false)
            {
               Object[] args = new Object[] {path};
               return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_FIELD50F_NUMBER8_1, args);
            }
         }
      }

      return new Result(id, reference);
   }

   /**
    * Counts occurrences of the field named by parameters 0 to 2 and fails when there are none. In
    * the Formatted View, the middle part may be a list of alternatives such as "(20|20C)". The
    * first one present is used.
    */
   Result checkFieldPresence() throws LocException
   {
      StringBuilder reference = new StringBuilder();
      int iSaveCount;
      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");

      // Save reference
      reference.append(this.reference + "/" + (String)parms.get(0));
      String saveString = (String)parms.get(1);

      // Handle Formatted View
      if (editorViewSaved != null)
      {
         if (editorViewSaved.equals("FormattedView") == true)
         {
            // Field name could be a code alternatives list. Verify that they exist
            // in the right order and choose the most appropriate one
            // Format:
            //    (20|20C)
            if (saveString.charAt(0) == '(')
            {
               int iNext = 1;
               String tempString = saveString;
               while (iNext != -1)
               {
                  int iSeparator = tempString.indexOf('|', iNext);
                  if (iSeparator == -1)
                  {
                     // The last alternative drops the closing ')'.
                     saveString = tempString.substring(iNext, tempString.length() - 1);
                     iNext = -1;
                  }
                  else
                  {
                     saveString = tempString.substring(iNext, iSeparator);
                     iNext = iSeparator + 1;
                  }

                  iSaveCount = api.numberOf(saveString, reference.toString());
                  if (iSaveCount == 0)
                  {
                     saveString = "";
                  }
                  else
                  {
                     iNext = -1;
                  }
               }
            }

            // Validate saveString
            if (saveString.length() == 0)
            {
               Object[] args = new Object[] {};
               return new Result(id, this.reference, null, args);
            }

            // Build Reference for Field
            reference.append("/" + saveString);

            // Use the SWIFT screen node if present, otherwise the IBM one
            iSaveCount = api.numberOf("screen:SWIFT" + saveString, reference.toString());
            if (iSaveCount != 0)
            {
               reference.append("/screen:SWIFT" + saveString);
            }
            else
            {
               reference.append("/screen:IBM" + saveString);
            }
         }
         else
         {
            // Not the Formatted View, build path to value
            reference.append("/" + saveString);
         }
      }
      else
      {
         // Save paths to check
         reference.append("/" + saveString);
      }

      // Followed by field Name
      reference.append("/" + (String)parms.get(2));

      // Returns number of fields for path specified
      iSaveCount = api.numberOf(reference.toString(), "");

      if (iSaveCount != 0)
      {
         return new Result(id, reference.toString());
      }
      else
      {
         Object[] args = new Object[] {};
         return new Result(id, reference.toString(), null, args);
      }
   }

   /**
    * Checks that the subscriber identifier code in sequence A matches the sender's Logical
    * Terminal Address. It is skipped when the address is absent, is not 12 characters long, or has
    * '0' at position 7.
    */
   Result checkD09() throws LocException
   {
      // Get the sender's Logical Terminal Address
      String node = reference + "/../../../Block1/LogicalTerminalAddress/#text";
      String logicalTerminalAddress = api.read(node);

      if (logicalTerminalAddress == null || logicalTerminalAddress.length() != 12 || logicalTerminalAddress.charAt(7) == '0')
      {
         return new Result(id, reference);
      }

      // Try to locate and extract subscribers
      String localIdentifierCode = null;
      int numberOf1st = api.numberOf("F95a", reference + "/SeqA");
      // Uses the first F95a occurrence that holds a SUBM identifier code, and stops searching as
      // soon as one is found.
      for (int index1st = 1; index1st <= numberOf1st && localIdentifierCode == null; ++index1st)
      {
         localIdentifierCode = api.read(reference + "/SeqA/F95a[" + Integer.toString(index1st) + "]/SUBM/F95P/IdentifierCode/#text");
      }

      // If found check against the sender's Logical Terminal Address
      if ((localIdentifierCode != null) && (localIdentifierCode.length() == 8 || localIdentifierCode.length() == 11))
      {
         boolean matches = true;

         // The first eight characters must match. After that, an eight-character code requires the
         // branch part of the address (characters 9-11) to be "XXX". An eleven-character code must
         // match that branch exactly. Address position 8 is never compared.
         if (logicalTerminalAddress.substring(0, 8).equals(localIdentifierCode.substring(0, 8)) == false)
         {
            matches = false;
         }
         else if (localIdentifierCode.length() == 8)
         {
            if (logicalTerminalAddress.substring(9, 12).equals("XXX") == false)
            {
               matches = false;
            }
         }
         else if (logicalTerminalAddress.substring(9, 12).equals(localIdentifierCode.substring(8, 11)) == false)
         {
            matches = false;
         }

         if (matches == false)
         {
            Object[] args = new Object[] {displayReference + "/SeqA/F95a/SUBM/F95P/IdentifierCode"};
            return new Result(id, reference + "/SeqA/F95a/SUBM/F95P/IdentifierCode/#text", SwiftValidationMessages.ERROR_MUST_MATCH_SENDERS_LT_1, args);
         }
      }

      return new Result(id, reference);
   }

   /**
    * Fails when any SeqB2a "TOBA" subbalance type equals the four-character "FROM" subbalance
    * type.
    */
   Result checkE81MT538() throws LocException
   {
      String balanceType = api.read(reference + "/F93a/FROM/F93A/SubbalanceType/#text");
      if (balanceType != null && balanceType.length() == 4)
      {
         int numberOf1st = api.numberOf("SeqB2a", reference);
         for (int i = 1; i <= numberOf1st; i++)
         {
            String quantityOfSecurities = reference + "/SeqB2a[" + Integer.toString(i) + "]";
            String tempValue = api.read(quantityOfSecurities + "/F93a/TOBA/F93A/SubbalanceType/#text");
            if ((tempValue != null) && (tempValue.length() == 4) && (balanceType.equals(tempValue) == true))
            {
               Object[] args = new Object[] {};
               return new Result(id, quantityOfSecurities + "/F93a/TOBA/F93A/SubbalanceType", null, args);
            }
         }
      }
      return new Result(id, reference);
   }

   Result checkF56CForClearing() throws LocException
   {
      String tempValue;
      Object[] args;

      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");
      String reqField = reference + "/F56a/F56C/#text";

      // Value must begin with '/' followed by at least one character
      tempValue = api.read(reqField);
      // Success is reported on the field itself, so any earlier error on it is cleared.
      if ((tempValue != null) && (tempValue.length() >= 2) && (tempValue.charAt(0) == '/'))
      {
         return new Result(id, reqField);
      }

      // Failed to get code
      args = new Object[] {};
      return new Result(id, reqField, null, args);
   }

   /**
    * Parameter 2 onward lists code words that must each appear exactly once. Errors are reported
    * only when more than one code word is present.
    */
   Result checkGenericCodewordCombinations() throws LocException
   {
      // Parms:
      //    Sequence Field
      //    SubField Field Name
      //    Quantity Type Code

      // Validate the number of parameters received is correct
      if (parms.size() < 3)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkGenericCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Get the path for codeword Check
      String path = reference + "/" + (String)parms.get(0);

      // Get the parms
      List allowedCodeWords = new ArrayList();
      List existingCodeWords = new ArrayList();
      StringBuilder codeWords = new StringBuilder();

      // Save allowed code words for later error
      for (int i = 2; i < parms.size(); ++i)
      {
         String codeWord = (String)parms.get(i);
         allowedCodeWords.add(codeWord);
         if (i > 2)
         {
            codeWords.append(",");
         }

         // Build CodeWord list
         codeWords.append(codeWord);
      }

      // Assume Right
      boolean result = true;

      // Save number of fields for code word subfield
      int numberOf1st = api.numberOf((String)parms.get(0), reference);

      for (int index1st = 1; index1st <= numberOf1st && result == true; ++index1st)
      {
         // Build path to codeword subfield
         String tempReference = path + "[" + Integer.toString(index1st) + "]" + "/" + (String)parms.get(1);

         // Get code word value
         String tempValue = api.read(tempReference + "/QuantityTypeCode/#text");

         // Validate we have a value
         if (tempValue != null)
         {
            // Check if code word exists
            if ((allowedCodeWords.contains(tempValue) == true) && (existingCodeWords.contains(tempValue) == true))
            {
               result = false;
            }

            // Add code word to list
            existingCodeWords.add(tempValue);
         }
      }

      // Validate we do not have more code words than allowed
      if (existingCodeWords.size() > allowedCodeWords.size())
      {
         result = false;
      }

      // Validate all allowed code words have been entered
      for (int index1st = 0; index1st < allowedCodeWords.size() && result == true; ++index1st)
      {
         // Check for Complete Match
         if (existingCodeWords.contains((String)allowedCodeWords.get(index1st)) == false)
         {
            result = false;
            break;
         }
      }

      if (existingCodeWords.size() > 1)
      {
         if (result == false)
         {
            // Build Field name without qualifier
            String fName = (String)parms.get(1);
            int iSlash = fName.indexOf("/");

            // Parameter 1 is expected in the form "Qualifier/Field". The message shows "Field
            // Qualifier".
            Object[] args = new Object[] {displayReference + "/" + (String)parms.get(0) + "/" + fName.substring(iSlash + 1, fName.length()) + " " + fName.substring(0, iSlash), codeWords.toString()};
            return new Result(id, path, SwiftValidationMessages.ERROR_FIN2011_ONE_AND_ONLY_ONE_CODE_WORDS_2, args);
         }
      }

      return new Result(id, reference);
   }

   Result checkIBANF59() throws LocException
   {
      // Get Provided IBAN
      String providedIBAN;
      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");
      // The path keeps the alternative "(F59|F59A)" for the api to resolve. It always contains
      // "#text", so the else branch is never taken.
      String reqField = reference + "/F59a/(F59|F59A)/Account/#text";

      // Get Number of F59 or F59A fields
      if (reqField.indexOf("#text") != -1)
      {
         // Handle potential error
         providedIBAN = api.read(reqField);
      }
      else
      {
         providedIBAN = null;
      }

      // If providedIBAN is missing or a single character then use an empty string
      if (providedIBAN == null || providedIBAN.length() == 1)
      {
         providedIBAN = "";
      }

      IbanTest check = new IbanTest(0, 0, 0, false);
      return check.check(id, api, userExits, reqField, displayReference + "/F59a/(F59|F59A)/Account", passedVariables, providedIBAN, 0);
   }

   /**
    * The check passes as soon as one SeqB occurrence has different 32B and 33B currencies. It
    * fails only when none differ.
    */
   Result checkMT102CurrenciesInSeqB() throws LocException
   {
      // Validate currencies inside of sequence B
      int numberOf1st = api.numberOf("SeqB", reference);

      for (int index1st = 1; index1st <= numberOf1st; ++index1st)
      {
         String currency32B = api.read(reference + "/SeqB[" + Integer.toString(index1st) + "]/F32a/F32B/Currency/#text");
         String currency33B = api.read(reference + "/SeqB[" + Integer.toString(index1st) + "]/F33a/F33B/Currency/#text");

         // Compare them
         if (currency32B != null && currency33B != null)
         {
            if (currency32B.equals(currency33B) == false)
            {
               return new Result(id, reference);
            }
         }
      }

      // If we got here the test failed, no further action required
      Object[] args = new Object[] {};
      return new Result(id, reference, null, args);
   }

   /**
    * Gathers the lines of a multi-line field into tempValues and errorRef, in the same order and
    * index for index, and joins them with CR LF. It then applies per-line start and end rules and
    * the Y/Z character-set tests that apply to each field and message type.
    */
   Result checkMultiLineFields() throws LocException
   {
      // Extract line 1 field
      String lineField1;

      // Check number of parms passed in
      if (parms.size() < 2)
      {
         Object[] args = new Object[] {"Check user checkMultiLineFields() expects at least 2 parameters"};
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Get the editor view
      String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");

      String allLines = (String)parms.get(1);
      buildMessageTypeFromParameter((String)parms.get(0));

      // Required Variables
      List tempValues = new ArrayList();
      List errorRef = new ArrayList();
      StringBuilder catenatedValues = new StringBuilder();

      // Special Handling for F72
      if ((allLines.equals("F72") == true) &&
          (iMessageType == 102 || iMessageType == 103 || iMessageType == 104 || iMessageType == 107 ||
           iMessageType == 200 || iMessageType == 201 || iMessageType == 202 ||
           iMessageType == 203 || iMessageType == 204 || iMessageType == 205 ||
           iMessageType == 206 || iMessageType == 207 || iMessageType == 300 ||
           iMessageType == 303 || iMessageType == 304 || iMessageType == 305 ||
           iMessageType == 360 || iMessageType == 361 || iMessageType == 362 ||
           iMessageType == 364 || iMessageType == 365 || iMessageType == 306 ||
           iMessageType == 320 || iMessageType == 330 || iMessageType == 340 ||
           iMessageType == 341 || iMessageType ==  350 || iMessageType == 620) &&
          (editorViewSaved == null || editorViewSaved.equals("FormattedView") == false))
      { 
         lineField1 = api.read(reference + "/Line1[1]/Code[1]/#text");
         if (lineField1 == null)
         {
            lineField1 = "";
         }

         String tempValue = api.read(reference + "/Line1[1]/Narrative[1]/#text");
         if (tempValue == null)
         {
            tempValue = "";
         }

         // In the unformatted view, field 72 line 1 is rebuilt as "/Code/Narrative". The
         // 35-character limit is enforced only when a code is present.
         String fullLine1 = "/" + lineField1 + "/" + tempValue;

         // Verify that if a CodeWord is present the size of the line is at most 35
         if ((fullLine1.length() > 35) && (lineField1.length() > 0))
         {
            Object[] args = new Object[] {reference + "/Line1[1]", "1", "35", userExits.characterSetGetTitle("SWIFT")};
            return new Result(id, reference + "/Line1[1]", ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
         }

         // Assume we have a value and add to list
         tempValues.add(fullLine1);

         errorRef.add(displayReference + "/Line1");
         catenatedValues.append(fullLine1);

         // Process Next Lines
         int numberOf1st = api.numberOf("Line2to6", reference);

         // Get lines to check
         for (int index1st = 1; index1st <= numberOf1st; ++index1st)
         {
            String line2to6 = reference + "/Line2to6[" + Integer.toString(index1st) + "]";
            tempValue = api.read(line2to6 + "/Narrative1/#text");

            // Validate we have data
            if (tempValue != null)
            {
               // Assume we have a value and add to list
               tempValues.add("//" + tempValue);

               errorRef.add(displayReference + "/Line2to6[" + Integer.toString(index1st) + "]");
               catenatedValues.append("\r\n//" + tempValue);
            }
            else
            {
               // CodeWord present need to process
               tempValue = api.read(line2to6 + "/Code[1]/#text");
               if (tempValue == null)
               {
                  tempValue = "";
               }
               String temp2Value = api.read(line2to6 + "/Narrative2[1]/#text");
               if (temp2Value == null)
               {
                  temp2Value = "";
               }
               temp2Value = "/" + tempValue + "/" + temp2Value;

               // Verify that if a CodeWord is present the size of the line is at most 35
               if ((temp2Value.length() > 35) && (tempValue.length() > 0))
               {
                  Object[] args = new Object[] {line2to6 , "1", "35", userExits.characterSetGetTitle("SWIFT")};
                  return new Result(id, reference + "/Line2to6[" + Integer.toString(index1st) + "]", ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
               }

               // Assume we have a value and add to list
               tempValues.add(temp2Value);

               errorRef.add(displayReference + "/Line2to6[" + Integer.toString(index1st) + "]");
               catenatedValues.append("\r\n" + temp2Value);
            }
         }
      }
      else if ((allLines.equals("F77E") == true) &&
               (editorViewSaved == null || editorViewSaved.equals("FormattedView") == false))
      {    
         // Get the values from Un-Formatted Editor View
         String tempValue = api.read(reference + "/Text1[1]/#text");
         if (tempValue != null)
         {
            // Assume we have a value and add to list
            tempValues.add(tempValue);

            errorRef.add(displayReference + "/Text1");
            catenatedValues.append(tempValue);
         }

         int numberOf1st = api.numberOf("Text2/Line", reference);

         // Get lines to check
         for (int index1st = 1; index1st <= numberOf1st; ++index1st)
         {
            tempValue = api.read(reference + "/Text2/Line[" + Integer.toString(index1st) + "]/#text");

            // Handle case where we do not have a value and add a blank value to make the erase search easier
            catenatedValues.append("\r\n");
            if (tempValue == null)
            {    
               tempValue = "";
            }
            // Assume we have a value and add to list
            tempValues.add(tempValue);

            errorRef.add(displayReference + "/Text2/Line[" + Integer.toString(index1st) + "]");
            catenatedValues.append(tempValue);
         }
      }
      else
      {
         // Get number of Line Fields
         int numberOf1st = api.numberOf("Line", reference);

         // Get lines to check
         for (int index1st = 1; index1st <= numberOf1st; ++index1st)
         {
            String tempValue = api.read(reference + "/Line[" + Integer.toString(index1st) + "]/#text");

            // Handle case where we do not have a value and add a blank value to make the erase search easier
            if (index1st > 1)
            {
               catenatedValues.append("\r\n");
            }

            if (tempValue == null)
            {    
               tempValue = "";
            }

            // Assume we have a value and add to list
            tempValues.add(tempValue);

            errorRef.add(displayReference + "/Line[" + Integer.toString(index1st) + "]");
            catenatedValues.append(tempValue);
         }
      }

      // For F51D to F58D fields the first line is also checked when a party identifier is entered.
      boolean firstLine = true;
      if (allLines.equals("F51D") || allLines.equals("F52D") || allLines.equals("F53D") || allLines.equals("F54D") ||
          allLines.equals("F55D") || allLines.equals("F56D") || allLines.equals("F57D") || allLines.equals("F58D"))
      {
         int numberOfPartyIdentifier = api.numberOf(reference + "/../PartyIdentifier[1]", "");
         if( numberOfPartyIdentifier > 0)
         {
            firstLine = false;
         }
      }
      // For F50K and F59 fields the first line is also checked when an account is entered.
      else if (allLines.equals("F50K") || allLines.equals("F59"))
      {
         int numberOfAccount = api.numberOf(reference + "/../Account[1]", "");
         if (numberOfAccount > 0)
         {
            firstLine = false;
         }
      }

      // Special Case for F70F
      if (allLines.equals("F70F") == true)
      {
         // An F70F with no text at all is reported as missing its mandatory 1 to 8000 characters.
         if (catenatedValues.length() == 0)
         {
            Object[] args = new Object[] {displayReference + "/Line", "1", "8000", userExits.characterSetGetTitle("SWIFTZ")};
            return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
         }
      }

      for (int index1st = 0; index1st < tempValues.size(); ++index1st)
      {
         // Get current value
         String value = (String)tempValues.get(index1st);

         // Verify that the checked lines do not begin with ':' or '-'.
         if ((index1st > 0 || firstLine == false) && value.length() > 0)
         {
            // Get first character
            char firstChar = value.charAt(0);

            // F77E lines may begin with ':'
            if ((allLines.equals("F77E") == false || firstChar != ':') &&
               (firstChar == ':' || firstChar == '-'))
            {
               // Get First Incorrect character
               Object[] args = new Object[] {(String)errorRef.get(index1st), "1", "1", Check.getTestAsLiteral(1), String.valueOf(firstChar)};
               return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, args);
            }
         }

         // Process only Fields 95Q, 95T, 95U and 95V
         if (value.length() > 0 &&
            (allLines.equals("F95Q") ||
             allLines.equals("F95T") ||
             allLines.equals("F95U") ||
             allLines.equals("F95V")))
         {
            // Verify that the beginning of the each line does not start with /.
            if (value.charAt(0) == '/')
            {
               // Get First Incorrect character
               Object[] args = new Object[] {(String)errorRef.get(index1st), "1", "1", Check.getTestAsLiteral(1), "/"};
               return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, args);
            }

            // Verify that the end of each line does not end with /
            if (value.charAt(value.length() - 1) == '/')
            {
               // Get First Incorrect character
               Object[] args = new Object[] {(String)errorRef.get(index1st), Integer.toString(value.length()), Integer.toString(value.length()), Check.getTestAsLiteral(1), "/"};
               return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, args);
            }

            // Verify that the line does not contain //.
            if (value.indexOf("//") != -1)
            {
               // Get First Incorrect character
               Object[] args = new Object[] {(String)errorRef.get(index1st), "//"};
               return new Result(id, reference, ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2, args);
            }
         }
      }

      // Special handling for fields that are Swift Y Sub-Type
      if (allLines.equals("F72") == true)
      {
         return VariableTest.check(id, 6, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, catenatedValues.toString());
      }
      else if (allLines.equals("F53J") == true ||
               allLines.equals("F56J") == true ||
               allLines.equals("F57J") == true ||
               allLines.equals("F58J") == true ||
               allLines.equals("F82J") == true ||
               allLines.equals("F83J") == true ||
               allLines.equals("F84J") == true ||
               allLines.equals("F85J") == true ||
               allLines.equals("F86J") == true ||
               allLines.equals("F87J") == true ||
               allLines.equals("F88J") == true ||
               allLines.equals("FXXJ") == true)
      {
         return VariableTest.check(id, 2, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, catenatedValues.toString());
      }
      else if (allLines.equals("F77A") == true && (iMessageType == 416 || iMessageType == 455 ||
               iMessageType == 456  || iMessageType == 747 ||iMessageType == 754))
      {
         return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, catenatedValues.toString());
      }
      else if (allLines.equals("F77D") == true && (iMessageType == 303 && reference.indexOf("SeqC") != -1))
      {
         // Only the first collected line is tested for F77D in 303 sequence C; with no lines an
         // empty value is tested.
         return VariableTest.check(id, 20, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, tempValues.isEmpty() ? "" : (String)tempValues.get(0));
      }
      else if (allLines.equals("F79") == true && (iMessageType == 195 || iMessageType == 199 ||
               iMessageType == 295 || iMessageType == 299 || iMessageType == 649 ||
               iMessageType == 705 || iMessageType == 707 || iMessageType == 986))
      {
         return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, catenatedValues.toString());
      }
      else if (allLines.equals("F86") == true && (iMessageType == 940 || iMessageType == 942))
      {
         return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, catenatedValues.toString());
      }

      return new Result(id, reference);
   }

   /**
    * Counts leaf occurrences whose subfields match every "name;value" parameter, then compares the
    * count with parameter 1 using the operator. A non-numeric count throws NumberFormatException.
    */
   Result checkNumberOfFieldsWithMatchingSubfields() throws LocException
   {
      // Parms:
      //    Test operator "=" "!=" "lt" "le" "ge" "gt"
      //    Expected number of occurrences
      //    Start of field reference
      //       subfieldname1;subfieldvalue1
      //       subfieldname2;subfieldvalue2

      // Validate the number of parameters received is correct
      if (parms.size() < 4)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Count the fields whose subfields match the expected values
      String path = reference + "/" + ((String)parms.get(2));
      DynamicInteger counter = new DynamicInteger(0);
      checkNumberOfFieldsWithMatchingSubfields(reference, (String)parms.get(2), counter);

      // Compare expected count before returning
      int testCount = Integer.valueOf((String)parms.get(1));
      boolean result = false;
      String operator = (String)parms.get(0);

      if (operator.equals("="))
      {
         if (counter.iValue == testCount)
         {
            result = true;
         }
      }
      else if (operator.equals("!="))
      {
         if (counter.iValue != testCount)
         {
            result = true;
         }
      }
      else if (operator.equals("lt"))
      {
         if (counter.iValue < testCount)
         {
            result = true;
         }
      }
      else if (operator.equals("le"))
      {
         if (counter.iValue <= testCount)
         {
            result = true;
         }
      }
      else if (operator.equals("ge"))
      {
         if (counter.iValue >= testCount)
         {
            result = true;
         }
      }
      else // any other operator is treated as "gt"
      {
         // Verify not exceeded
         if (counter.iValue > testCount)
         {
            result = true;
         }
      }

      if (result == true)
      {
         return new Result(id, path);
      }

      // We always return an error reference
      Object[] args = new Object[] {};
      return new Result(id, path, null, args);
   }

   void checkNumberOfFieldsWithMatchingSubfields(String reference, String relativeReference, DynamicInteger counter) throws LocException
   {
      // Extract first node of relative reference
      String node;
      String newRelativeReference;
      int iSlash = relativeReference.indexOf('/');
      if (iSlash == -1)
      {
         node = relativeReference;
         newRelativeReference = "";
      }
      else
      {
         node = relativeReference.substring(0, iSlash);
         newRelativeReference = relativeReference.substring(iSlash + 1, relativeReference.length());
      }

      // Check how many instances of that node there are
      int numberOfChildren = api.numberOf(node, reference);

      // Check each one
      for (int i = 1; i <= numberOfChildren; ++i)
      {
         // Build as we go so we get the last known good value when returning an error
         String newReference = reference + "/" + node + "[" + Integer.toString(i) + "]";

         // Check if at end of relative reference path
         if (newRelativeReference.length() == 0)
         {
            // If so, then compare all subfields to thoses passed in
            boolean match = true;

            for (int parmIndex = 3; parmIndex < parms.size(); ++parmIndex)
            {
               String fieldAndValue = (String)parms.get(parmIndex);
               int iSeperator = fieldAndValue.indexOf(";");
               if (iSeperator <= 0)
               {
                  Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
                  LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
                  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
               }

               String subfieldName = fieldAndValue.substring(0, iSeperator);
               // An empty expected value requires the subfield to be absent. "*" accepts any
               // present value, and any other value must match exactly.
               String expectedValue = "";
               if (iSeperator + 1 < fieldAndValue.length())
               {
                  expectedValue = fieldAndValue.substring(iSeperator + 1, fieldAndValue.length());
               }

               // Extract value of field and compare
               String fieldValue = null;
               try
               {
                  fieldValue = api.read(newReference + "/" + subfieldName + "/#text");
               }
               catch(LocException le)
               {
                  // An invalid-reference error is read as an absent subfield. Any other error is
                  // rethrown.
                  if (le.getMessageConst() != ValidationMessages.ERROR_INVALID_REFERENCE_1)
                  {
                     throw new LocException(le.getMessageConst(), le.getArguments());
                  }
               }

               if (fieldValue == null)
               {
                  if (expectedValue.length() > 0)
                  {
                     match = false;
                  }
               }
               else if (expectedValue.length() == 0)
               {
                  match = false;
               }
               else if (expectedValue.equals("*") == false)
               {
                  if (expectedValue.equals(fieldValue) == false)
                  {
                     match = false;
                  }
               }
            }

            // If we have a match
            if (match == true)
            {
               // increment count
               ++counter.iValue;
            }
         }
         else
         {
            // Recursive process the path
            checkNumberOfFieldsWithMatchingSubfields(newReference, newRelativeReference, counter);
         }
      }
   }

   /**
    * Qualifiers are listed in order, separated by spaces. Each one present requires the one that
    * follows it, but not the reverse.
    */
   Result checkRequiredQualifiers() throws LocException
   {
      // Verify we have enough parms passed
      if (parms.size() < 2)
      {
         Object[] args = new Object[] {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
         LOGGER.logp(Level.SEVERE, CLS, "checkRequiredQualifiers", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), args);
         throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
      }

      // Build list of required qualifiers in order
      String qualifiersString = (String)parms.get(1);
      List qualifiersRequired = new ArrayList();

      // Extract qualifiers
      int iStart = 0;
      do
      {           
         int iSpace = qualifiersString.indexOf(" ", iStart );
         if (iSpace == -1)
         {
            iSpace = qualifiersString.length();
         }

         String qualifier = qualifiersString.substring(iStart, iSpace);
         qualifiersRequired.add(qualifier);

         iStart = iSpace + 1;
      } while(iStart <= qualifiersString.length());

      // Get qualifiers to check
      List qualifiersEntered = new ArrayList();
      getQualifiers(reference, (String)parms.get(0), qualifiersEntered);

      // Each qualifier present requires the next one in the list
      for (int index = 0; index < qualifiersRequired.size() - 1; ++index)
      {
         if (qualifiersEntered.contains((String)qualifiersRequired.get(index)) == true &&
             qualifiersEntered.contains((String)qualifiersRequired.get(index+1)) == false)
         {
            // Build argument list and exit
            Object[] args = new Object[] {displayReference, (String)parms.get(0), (String)qualifiersRequired.get(index+1),
                                                                                      (String)parms.get(0), (String)qualifiersRequired.get(index)};
            return new Result(id, reference + "/" + (String)parms.get(0), SwiftValidationMessages.ERROR_FIN2011_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5, args); 
         }
      }

      return new Result(id, reference+ "/" + (String)parms.get(0));
   }

   /**
    * Wraps the trailers as "{5:{..}{..}}" and validates them by importing them into a separate api
    * instance. Any import failure becomes a single invalid-trailers error.
    */
   Result checkTrailersInScreenEditor() throws LocException
   {
      // Verify we've got a list of trailers to parse
      int numberOfTrailers = api.numberOf("Trailer", reference);

      if(numberOfTrailers == 0)
      {
         return new Result(id, reference);
      }

      // Build up string to try and parse
      StringBuilder trailersToParse = new StringBuilder("{5:");
      for(int currentTrailer = 1; currentTrailer <= numberOfTrailers; ++currentTrailer)
      {
         // Extract Trailer
         String trailerValue = api.read(reference + "/Trailer[" + currentTrailer + ']');

         trailersToParse.append('{' + trailerValue + '}');
      }
      trailersToParse.append('}');

      // Parse them and check result
      MessageEditingAndValidationApi temp = new MessageEditingAndValidationApi(packageName);

      try
      {
         temp.importMessage("SWIFTFIN", trailersToParse.toString());
      }
      catch(Exception e)
      {
         Object[] args = new Object[] {};
         return new Result(id, reference, SwiftValidationMessages.ERROR_FIN2011_INVALID_TRAILERS_0, args);
      }

      List errors = new ArrayList();

      if (temp.checkMessage(errors) == true)
      {
         return new Result(id, reference);
      }
      else
      {
         // Take first error, map back to this check and return it
         ValidationError ve = (ValidationError)errors.get(0);
         Object[] args = ve.getArguments();
         String firstArg = (String)args[0];

         // Error paths that start with "/Block5_Type" are remapped onto this reference, so the
         // error points at the edited field.
         if (firstArg.length() > 12 && firstArg.substring(0, 12).equals("/Block5_Type") == true)
         {
            // Rebuild reference
            args[0] = reference + firstArg.substring(12, firstArg.length());
         }

         return new Result(id, reference, ve.getMessageConst(), args);
      }
   }

   /**
    * Checks that the bank and location codes in field 22 match the sender and destination
    * addresses, in either order. It also checks that the four-character reference code matches a
    * value derived from a rate, price or date field. When a required value is missing or has the
    * wrong length, it returns success so that other checks can report the fault.
    */
   Result checkT22T94T95() throws LocException
   {
      // Extract message identifier
      int iMessagePrefix = reference.lastIndexOf("MT");
      // Takes the three characters after the last "MT" in the reference as the message type. For
      // example, ".../mt:MT300" gives "300".
      String messageType = reference.substring(iMessagePrefix + 2, iMessagePrefix + 5);

      // Get sender
      String senderAddress = api.read(reference + "/../../../mtmsg:Block1/LogicalTerminalAddress/#text");

      // The sender's Logical Terminal Address must be exactly 12 characters, because the slices
      // taken later (0-4 and 6-8) assume that length.
      if (senderAddress == null || senderAddress.length() != 12)
      {
         return new Result(id, reference);
      }

      // Get Country bank code from destination
      String destinationAddress = api.read(reference + "/../../../mtmsg:Block2/DestinationAddress/#text");

      if (destinationAddress == null || destinationAddress.length() != 12)
      {
         return new Result(id, reference);
      }

      // Determine reference field
      String referenceBase = reference;
      String displayReferenceBase = displayReference;

      boolean combinedField = false;

      if (messageType.equals("300") || messageType.equals("303") || messageType.equals("306") ||
          messageType.equals("340") || messageType.equals("341") || messageType.equals("350") ||
          messageType.equals("360") || messageType.equals("361") || messageType.equals("362"))
      {
         referenceBase += "/SeqA/F22a_2/F22C";
         displayReferenceBase += "/SeqA/F22a_2/F22C";
      }
      else if (messageType.equals("320") || messageType.equals("330") ||
               messageType.equals("364") || messageType.equals("365"))
      {
         referenceBase += "/SeqA/F22a_3/F22C";
         displayReferenceBase += "/SeqA/F22a_3/F22C";
      }
      else if (messageType.equals("305") || messageType.equals("601"))
      {
         // If in Formatted View then overwrite the reference we will check for errors
         String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");
         if (editorViewSaved != null && editorViewSaved.equals("FormattedView") == true)
         {
            referenceBase += "/F22a/F22/screen:IBMF22/CommonReference";
            displayReferenceBase += "/F22a/F22/screen:IBMF22/CommonReference";
         }
         else
         {
            // In the unformatted view, field 22 of these message types is a single 16-character
            // value and is not split into subfields. Errors then point at the whole field.
            combinedField = true;

            referenceBase += "/F22a/F22/CommonReference";
            displayReferenceBase += "/F22a/F22/CommonReference";
         }
      }
      else if (messageType.equals("600"))
      {
         // If in Formatted View then overwrite the reference we will check for errors
         String editorViewSaved = (String)api.getSavedObject("ComIbmDni:editorView");
         if (editorViewSaved != null && editorViewSaved.equals("FormattedView") == true)
         {
            referenceBase += "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
            displayReferenceBase += "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
         }
         else
         {
            combinedField = true;

            referenceBase += "/SeqA/F22a/F22/CommonReference";
            displayReferenceBase += "/SeqA/F22a/F22/CommonReference";
         }
      }
      else
      {
         return new Result(id, reference);
      }

      // get Reference Code
      String firstBankCode;
      String refCode;
      String secondBankCode;

      // A combined field holds both bank codes and the reference code in a single value
      if (combinedField == true)
      {
         // Get value to parse
         String value = api.read(referenceBase + "/#text");
         if (value == null || value.length() != 16)
         {
            return new Result(id, reference);
         }

         // Extract values
         firstBankCode = value.substring(0, 6);
         refCode = value.substring(6, 10);
         secondBankCode = value.substring(10, 16);
      }
      else
      {
         firstBankCode = api.read(referenceBase + "/BankCode1/#text");
         if (firstBankCode == null)
         {
            return new Result(id, reference);
         }

         String part2 = api.read(referenceBase + "/LocationCode1/#text");
         if (part2 != null)
         {
            // The bank code and location code subfields are joined so that they can be compared
            // with the six-character address code.
            firstBankCode += part2;
         }
         if (firstBankCode.length() != 6)
         {
            return new Result(id, reference);
         }

         refCode = api.read(referenceBase + "/ReferenceCode/#text");
         if (refCode == null || refCode.length() != 4)
         {
            return new Result(id, reference);
         }

         secondBankCode = api.read(referenceBase + "/BankCode2/#text");
         if (secondBankCode == null)
         {
            return new Result(id, reference);
         }

         part2 = api.read(referenceBase + "/LocationCode2/#text");
         if (part2 != null)
         {
            secondBankCode += part2;
         }
         if (secondBankCode.length() != 6)
         {
            return new Result(id, reference);
         }
      }

      // One bank code must match the sender and the other the destination
      if (firstBankCode.equals(senderAddress.substring(0, 4) + senderAddress.substring(6, 8)) == false)
      {
         // Validate first bank code against the destination
         if (firstBankCode.equals(destinationAddress.substring(0, 4) + destinationAddress.substring(6, 8)) == false)
         {
            Object[] args = new Object[] {displayReferenceBase + "/First Bank Location Code", firstBankCode};
            if (combinedField == true)
            {
               return new Result(id, referenceBase, SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
            }
            return new Result(id, referenceBase + "/BankCode1", SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
         }

         // Second bank code must then match the sender
         if (secondBankCode.equals(senderAddress.substring(0, 4) + senderAddress.substring(6, 8)) == false)
         {
            Object[] args = new Object[] {displayReferenceBase + "/Second Bank Location Code", secondBankCode};
            if (combinedField == true)
            {
               return new Result(id, referenceBase, SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
            }
            return new Result(id, referenceBase + "/BankCode2", SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
         }
      }
      else if (secondBankCode.equals(destinationAddress.substring(0, 4) + destinationAddress.substring(6, 8)) == false)
      {
         Object[] args = new Object[] {displayReferenceBase + "/Second Bank Location Code", secondBankCode};
         if (combinedField == true)
         {
            return new Result(id, referenceBase, SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
         }
         return new Result(id, referenceBase + "/BankCode2", SwiftValidationMessages.ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2, args);
      }

      // Compare the two bank codes
      if (Check.compare(userExits, secondBankCode, firstBankCode, 4, 6) == false)
      {
         Object[] args = new Object[] {displayReferenceBase + "/Second Bank Location Code", Check.getTestAsLiteral(4), firstBankCode};
         if (combinedField == true)
         {
            return new Result(id, referenceBase, ValidationMessages.ERROR_LITERAL_3, args);
         }
         return new Result(id, referenceBase + "/BankCode2", ValidationMessages.ERROR_LITERAL_3, args);
      }

      // Determine the field the reference code must be derived from
      String field22CLocation = "";
      String field22CContent ="";
      String field22CMessage = "";

      if (messageType.equals("360") || messageType.equals("361") ||
          messageType.equals("364") || messageType.equals("365"))
      {
         field22CLocation = "SeqA/F30a_3/F30P";
         field22CContent = api.read(reference + "/SeqA/F30a_3/F30P/#text");

         if (field22CContent == null || field22CContent.length() != 8)
         {
            return new Result(id, reference);
         }

         // For these message types the reference code is characters 2 to 5 of the eight-character
         // date. For example, "20121231" gives "1231".
         field22CMessage = field22CContent.substring(2, 6);
      }
      else if (messageType.equals("362"))
      {
         field22CLocation = "SeqA/F30a_2/F30P";
         field22CContent = api.read(reference + "/SeqA/F30a_2/F30P/#text");

         if (field22CContent == null || field22CContent.length() != 8)
         {
            return new Result(id, reference);
         }

         field22CMessage = field22CContent.substring(2, 6);
      }
      else if (messageType.equals("300"))
      {
         field22CLocation = "SeqB/F36a/F36";
         field22CContent = api.read(reference + "/SeqB/F36a/F36/#text");
      }
      else if (messageType.equals("303"))
      {
         field22CLocation = "SeqB/F36a/F36";
         field22CContent = api.read(reference + "/SeqB/F36a/F36/#text");

         // Message type 303 falls back to field 36A in sequence C when sequence B has no field 36.
         if (field22CContent == null)
         {
            field22CLocation = "SeqC/F36a/F36A";
            field22CContent = api.read(reference + "/SeqC/F36a/F36A/#text");
         }
      }
      else if (messageType.equals("305"))
      {
         field22CLocation = "F36a/F36";
         field22CContent = api.read(reference + "/F36a/F36/#text");
      }
      else if (messageType.equals("306"))
      {
         field22CLocation = "SeqD/F36a/F36";
         field22CContent = api.read(reference + "/SeqD/F36a/F36/#text");
         if (field22CContent == null)
         {
            field22CLocation = "SeqG/F37a_1/F37U";
            field22CContent = api.read(reference + "/SeqG/F37a_1/F37U/#text");
         }
      }
      else if (messageType.equals("320") || messageType.equals("330"))
      {
         field22CLocation = "SeqB/F37a/F37G";
         field22CContent = api.read(reference + "/SeqB/F37a/F37G/Rate/#text");
      }
      else if (messageType.equals("340") || messageType.equals("341"))
      {
         field22CLocation = "SeqB/F37a/F37M";
         field22CContent = api.read(reference + "/SeqB/F37a/F37M/Rate/#text");
      }
      else if (messageType.equals("350"))
      {
         field22CLocation = "SeqB/F37a/F37J";
         field22CContent = api.read(reference + "/SeqB/F37a/F37J/#text");
      }
      else if (messageType.equals("600"))
      {
         field22CLocation = "SeqA/F33a/F33G";
         field22CContent = api.read(reference + "/SeqA/F33a/F33G/Price/#text");
      }
      else if (messageType.equals("601"))
      {
         // The location recorded for the error message names Amount, and the value is read from
         // Amount.
         field22CLocation = "F32a_2/F32B/Amount";
         field22CContent = api.read(reference + "/F32a_2/F32B/Amount/#text");
      }

      // Validate we got a value
      if (field22CContent == null)
      {
         return new Result(id, reference);
      }

      // Extract value depending upon message type, defaulted before this point
      if (messageType.equals("360") || messageType.equals("361") || messageType.equals("364") ||
          messageType.equals("365") || messageType.equals("362"))
      {
         if (refCode.equals(field22CMessage) == false)
         {
            Object[] args = new Object[] {displayReferenceBase + "/ReferenceCode", field22CMessage, displayReference + "/" + field22CLocation, field22CContent};
            if (combinedField == true)
            {
               return new Result(id, referenceBase, ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, args);
            }
            return new Result(id, referenceBase + "/ReferenceCode", ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, args);
         }
      }
      else
      {
         // All other message types
         field22CMessage = significantFourDigits(field22CContent);
         if (refCode.equals(field22CMessage) == false)
         {
            Object[] args = new Object[] {displayReferenceBase + "/ReferenceCode", field22CMessage, displayReference + "/" + field22CLocation, field22CContent};
            if (combinedField == true)
            {
               return new Result(id, referenceBase, ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, args);
            }
            return new Result(id, referenceBase + "/ReferenceCode", ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, args);
         }
      }

      return new Result(id, reference);
   }

   /**
    * Collects the last four characters of the first child name under each leaf occurrence, in
    * document order. Duplicates are kept.
    */
   void getQualifiers(String reference, String relativeReference, List qualifiers) throws LocException
   {
      // Extract first node of relative reference
      String node;
      String newRelativeReference;
      int iSlash = relativeReference.indexOf('/');
      if (iSlash == -1)
      {
         node = relativeReference;
         newRelativeReference = "";
      }
      else
      {
         node = relativeReference.substring(0, iSlash);
         newRelativeReference = relativeReference.substring(iSlash + 1, relativeReference.length());
      }

      // Check how many instances of that node there are
      int numberOfChildren = api.numberOf(node, reference);

      // Check each one
      for (int i = 1; i <= numberOfChildren; ++i)
      {
         // Build as we go so we get the last known good value when returning an error
         String newReference = reference + "/" + node + "[" + Integer.toString(i) + "]";

         if (newRelativeReference.length() == 0)
         {
            // get names of child node and parse qualifier off of end
            List names = api.getNamesOfChildNodes(newReference);

            // Verify qualifier exists
            if (names.size() != 0)
            {
               // Get first child node (should be the only child node)
               String childNode = (String)names.get(0);

               // Get qualifier for node
               String newQualifier = childNode.substring(childNode.length() - 4, childNode.length());
               qualifiers.add(newQualifier);
            }
         }
         else
         {
            // Recursive process the path
            getQualifiers(newReference, newRelativeReference, qualifiers);
         }
      }
   }

   /**
    * Builds a four-digit code from the digits of a value, reading right to left and skipping
    * trailing zeros until a non-zero digit is found. Non-digit characters such as a decimal comma
    * are ignored. Example: "1,2345" gives "2345", "1,5000" gives "0015" and "0,05" gives "0005".
    */
   String significantFourDigits(String string)
   {
      // Take the last four digits, ignoring trailing zeros, and pad with leading zeros
      String tempMessageType = "";
      char single;
      for (int index = string.length() - 1; (index >= 0) && (tempMessageType.length() < 4); --index)
      {
         single = string.charAt(index);
         // A zero is kept only once a non-zero digit has already been taken, so trailing zeros
         // never count toward the four digits.
         if (((single >= '0') && (single <= '9')) &&
             ((tempMessageType.length() > 0) || (single != '0')))
         {
            tempMessageType = string.substring(index, index + 1) + tempMessageType;
         }
      }

      // Pads on the left to exactly four characters. A value with no non-zero digit, or an empty
      // value, gives "0000".
      while (tempMessageType.length() < 4)
      {
         tempMessageType = "0" + tempMessageType;
      }

      return tempMessageType;
   }
}
