/*
 * Runs cross-field validation exits over a parsed FIN message, reading nodes through the editing
 * API by slash-separated path references built from `reference`. The constructor splits the exit
 * control data into the `parms` list, and each check method reads its settings from that list.
 * Each check returns a `Result` carrying only the id and a reference when the data passes, and
 * adds a message constant with its arguments when it does not. Several recursive helpers walk a
 * relative path one step at a time, visiting every occurrence by a 1-based index.
 * `checkMultiLineFields` first calls `buildMessageTypeFromParameter`, which fills the message type
 * fields that its later branches test.
 */
package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.IbanTest;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the context of one exit call: the node path under test, its display form, the API used for
 * reads and the parsed parameters. The check methods only read this state, apart from the message
 * type fields, which `buildMessageTypeFromParameter` writes.
 */
class CrossFieldCheck{
  private static final String CLS=CrossFieldCheck.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Used only to build the "invalid parameters passed" texts, so a rule author can see which exit
   * is misconfigured.
   */
  private int iExitNumber;
  /**
   * `reference` is the internal path of the node under test and is the base of every read.
   * `displayReference` is the form shown in error arguments. `exitControlData` keeps the raw text,
   * because `VariableTest.check` receives it unsplit.
   */
  private String id, exitControlData="", packageName, reference, displayReference;
  private MessageEditingAndValidationApi api;
  private UserExits userExits;
  private Hashtable<String, PassedVariable> passedVariables;
  /**
   * Holds one entry per newline-separated segment of the exit control data, in order. Empty
   * segments are kept as "", so the position of each parameter stays fixed.
   */
  private List<String> parms=new ArrayList<String>();
  /**
   * Set by `buildMessageTypeFromParameter`; it holds the three-digit message type parsed as an
   * int, for example 103.
   */
  private int iMessageType;
  /**
   * Holds the text after the three-digit type, or "" when there is none.
   */
  private String messageTypeSuffix;

   /**
    * Stores the call context and splits `exitControlData` at each "\n" into `parms`. For example,
    * "F20\n\nABC" gives ["F20", "", "ABC"], and a trailing newline adds a final "". An empty
    * string leaves `parms` empty.
    */
   CrossFieldCheck(int iExitNumber, String exitControlData, String id, MessageEditingAndValidationApi api,
      UserExits userExits, String packageName, String reference, String displayReference, Hashtable<String, PassedVariable> passedVariables, String string, int iCurrentPosition){
    this.iExitNumber=iExitNumber;
    this.id=id;
    this.api=api;
    this.userExits=userExits;
    this.packageName=packageName;
    this.reference=reference;
    this.displayReference=displayReference;
    this.passedVariables=passedVariables;
    this.exitControlData=exitControlData;
    // With no control data, no parameters are added. Checks that test the size of `parms` then
    // throw their programming error.
    if(exitControlData.length()==0) return;
    int iStart=0;
    int iPosition=exitControlData.indexOf("\n");
    // Each pass adds the text between `iStart` and the next newline, then moves `iStart` past that
    // newline.
    while(iPosition!=-1){
      int iLength=iPosition-iStart;
      if(iLength==0){
        parms.add("");
      }else{
        parms.add(exitControlData.substring(iStart, iPosition));
      }
      iStart=iPosition+1;
      iPosition=exitControlData.indexOf("\n", iStart);
    }
    // Adds the text after the last newline, or the whole string when it has no newline.
    int iLength=exitControlData.length()-iStart;
    if(iLength==0){
      parms.add("");
    }else{
      parms.add(exitControlData.substring(iStart, exitControlData.length()));
    }
  }

  /**
   * Sets `iMessageType` and `messageTypeSuffix`, either from the rule parameter or from the
   * message path itself. It throws a programming error when no parameters were passed at all.
   */
  void buildMessageTypeFromParameter(String parm)throws LocException{
    if(parms.size()==0){
      Object[] errorValues={"Error in rules parm indicating message type expected"};
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    // A parameter starting with this three-letter literal means the message type is taken from
    // `reference`. For example, ".../Document/mt:MT103_STP/SeqA" gives type 103 and suffix "STP".
    if(parm.substring(0,3).equals("IBM")){
      // Searching for ":MT" after the last "Document" skips any earlier ":MT" in the path. The
      // three characters after it are parsed as the type.
      int j=reference.lastIndexOf("Document");
      int i=reference.indexOf(":MT", j)+3;
      iMessageType =Integer.parseInt(reference.substring(i, i+3));
      // The suffix ends at the first '[' or '/' after the type, whichever comes first. When no '['
      // comes before the '/', the '/' position is used.
      int k=reference.indexOf('[', i);
      int l=reference.indexOf('/', i);
      if((k==-1)||(k>l)) k=l;
      // When the terminator directly follows the three digits, or no terminator is found, there is
      // no suffix. Otherwise the separator character after the digits is skipped.
      if((k!=-1)&&((i+3)!=k)){
        messageTypeSuffix=reference.substring(i+4, k);
      }else{
        messageTypeSuffix="";
      }
    }else{
      // Otherwise the parameter itself starts with the type digits. For example, "103:STP" gives
      // 103 and "STP", because index 3 holds the separator. "103" or "103x" gives an empty suffix.
      iMessageType =Integer.parseInt(parm.substring(0,3));
      if(parm.length()>4){
        messageTypeSuffix=parm.substring(4, parm.length());
      }else{
        messageTypeSuffix="";
      }
    }
  }

  /**
   * `parms[0]` is a relative path that may cross repeating nodes, and `parms[1]` is the value to
   * look for. The check passes when the text of any leaf occurrence equals that value.
   */
  Result checkAnyInRSEquals()throws LocException{
    if(parms.size()<2){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkAnyInRSEquals",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    StringBuilder errorReference=new StringBuilder();
    String value=parms.get(1);
    if(checkAnyInRSEquals(reference, parms.get(0), value, errorReference)) return new Result(id, errorReference.toString()); // must return the reference of a field that matches
    // With no match, the error names the whole path pattern and the expected value, not a
    // particular occurrence.
    Object[] errorValues={displayReference+"/"+parms.get(0), "=", value};
    return new Result(id, reference+"/"+parms.get(0), ValidationMessages.ERROR_LITERAL_3, errorValues);
  }

  /**
   * Splits off the first path step, visits each occurrence of it under `parentReference` in turn
   * and recurses on the rest of the path. It returns true at the first leaf whose text equals
   * `value`. For example, with the path "SeqB/F20", it checks SeqB[1]/F20[1..n] before SeqB[2].
   */
  boolean checkAnyInRSEquals(String parentReference, String reference, String value, StringBuilder errorReference)throws LocException{
    // Only the first '/' matters. The rest of the path, which may contain more steps, is handled
    // by the recursive call.
    int position=reference.indexOf('/');
    String name;
    String remaining;
    if(position==-1){
      name=reference;
      remaining="";
    }else{
      name=reference.substring(0, position);
      remaining=reference.substring(position+1, reference.length());
    }
    // With no occurrences, the loop does nothing and the method returns false.
    int iNumberOf=api.numberOf(name, parentReference);
    for(int i=1; i<=iNumberOf; i++){
      String myReference=parentReference+"/"+name+"["+Integer.toString(i)+"]";
			// The builder is overwritten on every visit, so after a true result it holds the path
			// of the matching occurrence.
			errorReference.delete(0,errorReference.length());
			errorReference.append(myReference);
      // A leaf is read through its "#text" child. A leaf that reads as null is skipped, not
      // compared.
      if(remaining.length()==0){
        String data=api.read(myReference+"/#text");
        if(data!=null){
          if(value.equals(data)) return true;
        }
      }else{
        // A match found deeper down stops the whole search at once, leaving `errorReference` on
        // the branch that matched.
        if(checkAnyInRSEquals(myReference, remaining, value, errorReference)) return true;
      }
    }
    return false;
  }

  /**
   * Ties the presence of Block4 to the message type read from Block2. The type is compared as a
   * three-character string.
   */
  Result checkBlock4Presence()throws LocException{
    int block4=api.numberOf("Block4", reference); // no repeating
    String messageType=api.read(reference+"/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
    // Type 077 passes whether Block4 is present or not.
    if(messageType.equals("077")) return  new Result(id, reference);
    // These four types must have no Block4; any Block4 is reported on its path.
    if(messageType.equals("035") || messageType.equals("043") || messageType.equals("048") || messageType.equals("049")){
      if(block4!=0){
        Object[] errorValues={displayReference+"/Block4"};
        return new Result(id, reference+"/Block4", ValidationMessages.ERROR_MUST_BE_ABSENT_1, errorValues);
      }
    }else{
      // Every other type, including any the lists do not name, must have Block4.
      if(block4==0){
        Object[] errorValues={displayReference+"/Block4"};
        return new Result(id, reference+"/Block4", ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues);
      }
    }
    return new Result(id, reference);
  }


  /**
   * Checks that a code word appears only at one allowed position: one occurrence of a subfield,
   * starting at one character position. `parms` 0–2 name the field, an optional first subfield and
   * the repeating subfield, and `parms` 3–5 give the same for the formatted view. `parms[6]` is
   * the code word, and `parms` 7 and 8 are the 1-based occurrence and position.
   */
  Result checkCodewordAllowedPosition()throws LocException{
    if(parms.size()<9){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkCodewordAllowedPosition",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String field=parms.get(0);
    String firstSubfield=parms.get(1);
    String repeatingSubfield=parms.get(2);
    // The saved editor view decides which path triple applies, because the formatted view uses
    // different node names.
    String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
    if((editorView!=null) && (editorView.equals("FormattedView"))){
      field=parms.get(3);
      firstSubfield=parms.get(4);
      repeatingSubfield=parms.get(5);
    }
    String codeword=parms.get(6);
    int occurrence=0, position=0;
    // Non-numeric occurrence or position values are turned into the same programming error as too
    // few parameters.
    try{
      occurrence=Integer.parseInt(parms.get(7));
      position=Integer.parseInt(parms.get(8));
    }catch(Exception e){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkCodewordAllowedPosition",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }

    // The occurrences are numbered over one combined list. When a first subfield is named, it is
    // entry 1, and repeating occurrence n becomes entry n+1.
    int iNumberOfOccurrences=api.numberOf(repeatingSubfield, reference+"/"+field);
    if(firstSubfield.length()!=0){
      iNumberOfOccurrences++;
    }
    // For example, with a first subfield and two repeating occurrences, entries 1–3 map to
    // first[1], rep[1] and rep[2].
    for(int i=1; i<=iNumberOfOccurrences; i++){
      String fieldX;
      if(firstSubfield.length()!=0){
        if(i==1){
          fieldX=reference+"/"+field+"/"+firstSubfield+"[1]/#text";
        }else{
          fieldX=reference+"/"+field+"/"+repeatingSubfield+"["+Integer.toString(i-1)+"]/#text";
        }
      }else{
        fieldX=reference+"/"+field+"/"+repeatingSubfield+"["+Integer.toString(i)+"]/#text";
      }
      String data=api.read(fieldX);
      if(data!=null){
        // Only the first match in each entry is compared, and entries that read as null are
        // skipped.
        int index=data.indexOf(codeword);
        if(index!=-1){
          // Passes only when the entry number equals `occurrence` and the 0-based index plus one
          // equals `position`. For example, a code word at index 0 of entry 1 passes for
          // occurrence 1 and position 1; a match anywhere else is reported at once.
          if((i==occurrence)&&((index+1)==position)){
            // do nothing
          }else{
            Object[] errorValues={displayReference+"/"+field+"/"+repeatingSubfield, codeword};
            return new Result(id, reference+"/"+field+"/"+repeatingSubfield, SwiftValidationMessages.ERROR_FIN2010_CODE_WORD_WRONG_POSITION_2, errorValues);
          }
        }
      }
    }
    return new Result(id, reference);
  }

  /**
   * Checks the code words found in one subfield across the occurrences of a repeating field.
   * `parms[2]` picks the mode: NORMAL tests forbidden pairs, NONREP also rejects repeated words,
   * and ORDER enforces a list order. The remaining `parms` are "first,second" pairs, or single
   * words in ORDER mode.
   */
  Result checkCodewordCombinations()throws LocException{
    final int NORMAL=0;
    final int NONREP=1;
    final int ORDER=2;
    List<String> exceptions=new ArrayList<String>();
    if(parms.size()<3){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkCodewordCombinations",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String field=parms.get(0);
    String subfield=parms.get(1);
    List<String> codeWordsL1=new ArrayList<String>();
    List<String> codeWordsL2=new ArrayList<String>();

    String parm3=parms.get(2);
    int iTest;
    // "NONREP" may carry exceptions separated by dashes. Those words are allowed to repeat.
    if(parm3.equals("NORMAL")) iTest=NORMAL;
    else if(parm3.length()>=6 && parm3.substring(0, 6).equals("NONREP")){
      iTest=NONREP;
      // For example, "NONREP-AB-CD" splits at the dashes into the exceptions ["AB", "CD"]. The
      // loop ends when no dash follows.
      if(parm3.length()>7 && parm3.substring(0, 7).equals("NONREP-")){
        int iPos2;
        int iPos=6;
        while(iPos!=-1){
          iPos2=parm3.indexOf("-", iPos+1);
          if(iPos2>0){
            exceptions.add(parm3.substring(iPos+1, iPos2));
          }else{
            exceptions.add(parm3.substring(iPos+1, parm3.length()));
          }
          iPos=iPos2;
        }
      }
    }else if(parm3.equals("ORDER")) iTest=ORDER;
    else{
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkCodewordCombinations",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    // In ORDER mode, the list position of each word is its rank. In the other modes, each
    // parameter is split at its first comma into two parallel lists, so index k of L1 and L2 forms
    // pair k.
    for(int l=3; l<parms.size(); l++){
      if(iTest==ORDER){
        codeWordsL1.add(parms.get(l));
      }else{
        String parm=parms.get(l);
        // A missing comma, or a comma in first place, leaves no first word, so the parameter is
        // rejected.
        int iPos=parm.indexOf(",");
        if(iPos<=0){
          Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
          LOGGER.logp(Level.SEVERE,CLS,"checkCodewordCombinations",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
          throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
        codeWordsL1.add(parm.substring(0, iPos));
        codeWordsL2.add(parm.substring(iPos+1, parm.length()));
      }
    }
    // A single occurrence cannot form a combination, so zero or one occurrence passes.
    int iNumberOfOccurrences=api.numberOf(field, reference);
    if(iNumberOfOccurrences<2) return  new Result(id, reference);

    // Holds the list index of the last ranked word seen. A later word with a smaller index is out
    // of order.
    int iOrderPos=0; // preset to zero
    List<String> codeWords=new ArrayList<String>();
    for(int i=1; i<=iNumberOfOccurrences; i++){
      String fieldX=reference+"/"+field+"["+Integer.toString(i)+"]/"+subfield;
      String data=api.read(fieldX+"/#text");
      // An occurrence whose subfield cannot be read ends the check with a passing Result, even if
      // later occurrences exist.
      if(data==null) return  new Result(id, reference);
      // Compares the new word with every earlier word; a repeat is an error unless it is one of
      // the exceptions.
      if(iTest==NONREP){ // NONREP
        for(int r=0; r<codeWords.size(); r++){
          if((codeWords.get(r)).equals(data)){
            boolean fExFound=false;
            for(int iEx=0; iEx<exceptions.size(); iEx++){
              if((exceptions.get(iEx)).equals(data)){
                fExFound=true;
                break;
              }
            }
            if(fExFound) continue; // this is an exception
            Object[] errorValues={displayReference, field, data+","+data};
            return new Result(id, fieldX, SwiftValidationMessages.ERROR_FIN2010_INCOMPATABLE_VALUES_3, errorValues);
          }
        }
      }
      // Words that are not in the ORDER list are ignored. For example, with the list [A, B, C] and
      // the data B then A, A has index 0, which is below 1, so A is reported.
      if(iTest==ORDER){ // ORDER
        for(int r=0; r<codeWordsL1.size(); r++){
          if((codeWordsL1.get(r)).equals(data)){
            if(r<iOrderPos){
              Object[] errorValues={fieldX, data};
              return new Result(id, fieldX, SwiftValidationMessages.ERROR_FIN2010_CODE_WORD_WRONG_POSITION_2, errorValues);
            }
            iOrderPos=r;
            break;
          }
        }
      }
      codeWords.add(data);
    }
    // ORDER mode stops here; the pair test below runs for NORMAL and NONREP.
    if(iTest==ORDER){
      return new Result(id, reference);
    }

    // For each found word that is the first word of a pair, any found occurrence of the second
    // word is an error. The error points at the occurrence of the second word and quotes the pair
    // as it was given.
    for(int iC0=0; iC0<codeWords.size(); iC0++){
      String cw0=codeWords.get(iC0);
      for(int iC1=0; iC1<codeWordsL1.size(); iC1++){
        String cw1=codeWordsL1.get(iC1);
        String cw2=codeWordsL2.get(iC1);
        if(cw0.equals(cw1)){
          for(int iC2=0; iC2<codeWords.size(); iC2++){
            String cwx=codeWords.get(iC2);
            if(cw2.equals(cwx)){
              // `3+iC1` maps the pair index back to its parameter, because the pairs start at
              // `parms[3]`.
              Object[] errorValues={displayReference, field, parms.get(3+iC1)};
              String fieldX=reference+"/"+field+"["+Integer.toString(iC2+1)+"]/"+subfield;
              return new Result(id, fieldX, SwiftValidationMessages.ERROR_FIN2010_INCOMPATABLE_VALUES_3, errorValues);
            }
          }
        }
      }
    }
    return new Result(id, reference);
  }

  /**
   * Reads the namespace bound to the "mt" prefix and looks for one of five dotted type markers.
   */
  Result checkDocumentPresent()throws LocException{
    String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
    // When none of the markers is in the namespace, the error asks for a Document node under
    // `reference`.
    if((namespace.indexOf(".035.")==-1)&&(namespace.indexOf(".043.")==-1)&&(namespace.indexOf(".048.")==-1)&&(namespace.indexOf(".049.")==-1)&&(namespace.indexOf(".077.")==-1)){
      Object[] errorValues={displayReference+"/Document"};
      return new Result(id, reference+"/Document", ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues);
    }
    return new Result(id, reference);
  }

  /**
   * Checks that no qualifier repeats across the occurrences reached by the path in `parms[0]`.
   * `parms[1]` is either "*" for all qualifiers or a space-separated list that limits which ones
   * are tested.
   */
  Result checkDuplicateQualifiers()throws LocException{
    if(parms.size()<2){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkDuplicateQualifiers",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String value=parms.get(1);
    List<String> values=new ArrayList<String>();
    // With "*", the list stays empty, which the helper treats as "test every qualifier".
    if(!value.equals("*")){
      int iStartPosition=0;
      int iEndPosition;
      // The `<=` bound adds an entry after a trailing space. For example, "SAFE " gives ["SAFE",
      // ""], and "" gives [""].
      while(iStartPosition<=value.length()){
        iEndPosition=value.indexOf(" ", iStartPosition);
        if(iEndPosition==-1) iEndPosition=value.length();
        values.add(value.substring(iStartPosition, iEndPosition));
        iStartPosition=iEndPosition+1;
      }
    }
    List<String> foundValues=new ArrayList<String>();
    // The helper shares `foundValues` across every branch of the path, so a duplicate under
    // different parents still counts.
    if(checkDuplicateQualifiers(reference, parms.get(0), values, foundValues)){
      return new Result(id, reference);  // field is valid
    }
    // A failure is reported with a null message constant and no arguments, pointing at the path
    // pattern.
    Object[] errorValues={};
    return new Result(id, reference+"/"+parms.get(0), null, errorValues);
  }

  /**
   * Walks the path one step at a time, like `checkAnyInRSEquals`. At each leaf it takes the last
   * four characters of the name of the first child node as the qualifier. It returns false as soon
   * as a qualifier that is being tested appears a second time.
   */
  boolean checkDuplicateQualifiers(String parentReference, String reference, List<String> values, List<String> foundValues)throws LocException{
    int position=reference.indexOf('/');
    String name;
    String remaining;
    if(position==-1){
      name=reference;
      remaining="";
    }else{
      name=reference.substring(0, position);
      remaining=reference.substring(position+1, reference.length());
    }
    int iNumberOf=api.numberOf(name, parentReference);
    for(int i=1; i<=iNumberOf; i++){
      String myReference=parentReference+"/"+name+"["+Integer.toString(i)+"]";
      if(remaining.length()==0){
        List<String> childNodes=api.getNamesOfChildNodes(myReference);
        if(childNodes.size()!=0){  // zero can no found, but being safe
          String qualifier=childNodes.get(0);
          // This assumes the child name has at least four characters; a name ending in "SAFE", for
          // example, yields "SAFE".
          qualifier=qualifier.substring(qualifier.length()-4, qualifier.length());
          // Qualifiers outside a non-empty filter list are not recorded, so they may repeat
          // freely.
          if(values.size()==0 || values.contains(qualifier)){
            if(foundValues.contains(qualifier)) return false;
            foundValues.add(qualifier);
          }
        }
      }else{
        // this should only ever have one repeating field at a time
        if(!checkDuplicateQualifiers(myReference, remaining, values, foundValues)) return false;
      }
    }
    return true;
  }

  /**
   * Checks that the subfield in `parms[1]` has no repeated value across all occurrences reached by
   * the path in `parms[0]`.
   */
  Result checkDuplicateSubfieldsInGenericField()throws LocException{
    if(parms.size()<2){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkDuplicateSubfieldsInGenericField",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    List<String> foundValues=new ArrayList<String>();
    // On failure, the same null-message Result as `checkDuplicateQualifiers` is returned, pointing
    // at the path pattern.
    if(checkDuplicateSubfieldsInGenericField(reference, parms.get(0), parms.get(1), foundValues)){
      return new Result(id, reference);  // field is valid
    }
    Object[] errorValues={};
    return new Result(id, reference+"/"+parms.get(0), null, errorValues);
  }

  /**
   * Walks the path as the other helpers do and records each non-null subfield value in
   * `foundValues`. The first value seen twice makes it return false.
   */
  boolean checkDuplicateSubfieldsInGenericField(String parentReference, String reference, String subfield, List<String> foundValues)throws LocException{
    int position=reference.indexOf('/');
    String name;
    String remaining;
    if(position==-1){
      name=reference;
      remaining="";
    }else{
      name=reference.substring(0, position);
      remaining=reference.substring(position+1, reference.length());
    }
    int iNumberOf=api.numberOf(name, parentReference);
    for(int i=1; i<=iNumberOf; i++){
      String myReference=parentReference+"/"+name+"["+Integer.toString(i)+"]";
      if(remaining.length()==0){
        // The subfield is appended as given, with no "#text" step added here.
        String value=api.read(myReference+"/"+subfield);
        if(value!=null){
          if(foundValues.contains(value)) return false;
          foundValues.add(value);
        }
      }else{
        // this should only ever have one repeating field at a time
        if(!checkDuplicateSubfieldsInGenericField(myReference, remaining, subfield, foundValues)) return false;
      }
    }
    return true;
  }

  /**
   * Decides whether field 119 is shown. The message type is read two levels above `reference`, and
   * F119 is counted in its parent.
   */
  Result checkF119ConditionalDisplay()throws LocException{
    String mt=api.read(reference+"/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
    int i=api.numberOf("F119", reference+"/..");
    // Passes when the type cannot be read, when exactly one F119 exists, or when the type is in
    // the list. Otherwise the Result carries the "F119 invisible" literal.
    if(mt==null || (i==1 || mt.equals("104") || mt.equals("502") || mt.equals("503") || mt.equals("504") || mt.equals("505") || mt.equals("506") || mt.equals("507") || mt.equals("509") || mt.equals("515") || mt.equals("574"))){
      return new Result(id, reference);
    }
    Object[] errorValues={"F119 invisible"};
    return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
  }

  Result checkF119ReadOnly()throws LocException{
    String mt=api.read(reference+"/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
    // A missing message type and the listed types pass. Any other type yields the "visible" result.
    if(mt==null || mt.equals("102") || mt.equals("103") || mt.equals("202") || mt.equals("205") || mt.equals("574")){
      return new Result(id, reference);
    }
    Object[] errorValues={"F119 visible"};
    return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
  }

  /** Checks the numbering of the name and address lines of field 50F.
    */
  Result checkField50F()throws LocException{
    // The extra rule on number 8 applies only when the party identifier has an Account.
    boolean line1CountryFormat=true;
    if(api.numberOf(reference+"/PartyIdentifier/Account", "")>0) line1CountryFormat=false;

    int previous=0;
    boolean number2Present=false, number3Present=false, number4Present=false, number5Present=false, number6Present=false, number7Present=false, number8Present=false;
    // The line numbers must start at 1 and never decrease, and only 1 and 2 may repeat. For
    // example, 1,2,2,3 passes, but 1,3,3 fails on the repeated 3.
    int numberOf=api.numberOf("Line", reference+"/NameAndAddress");
    for(int i=1; i<=numberOf; i++){
      String ref=reference+"/"+"NameAndAddress/Line["+Integer.toString(i)+"]/Number";
      String number=api.read(ref+"/#text");
      int current;
      // A missing Number reads as null, and `parseInt` rejects it, so it becomes 0 as well.
      try{
        current=Integer.parseInt(number);
      }catch(Exception e){
        current=0; // will get caught by range check below
      }
      // Values outside 1–9 end the check early with the passing Result, so the rules below are not
      // applied to that field.
      if(current<1 || current>9) return new Result(id, reference);
      // Because `previous` starts at 0, the first line must be 1; otherwise it could never equal
      // `previous` on the first pass.
      if(i==1 && current!=1){
        Object[] errorValues={ref, "=", "1"};
        return new Result(id, ref, ValidationMessages.ERROR_LITERAL_3, errorValues);
      }
      if(previous==current){
        if(current>2){
          Object[] errorValues={ref};
          return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_CANNOT_REPEAT_1, errorValues);
        }
      }else{
        // For example, 1,2,3,2 fails at the fourth line.
        if(current<previous){
          Object[] errorValues={ref};
          return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_NUMERICAL_ORDER_1, errorValues);
        }
      }
      switch(current){
        case 1: break;
        case 2: number2Present=true; break;
        case 3: number3Present=true; break;
        case 4: number4Present=true; break;
        case 5: number5Present=true; break;
        case 6: number6Present=true; break;
        case 7: number7Present=true; break;
        case 8: number8Present=true; break;
      }
      previous=current;
    }
    // The pair errors point at the Number pattern for all lines, not at a single line.
    String ref=reference+"/NameAndAddress/Line/Number/#text";
    // A 2 needs a 3. The 4 and 5 lines need each other. An 8 needs a 6 or a 7 only when an Account
    // is present.
    if(number2Present && !number3Present){
      Object[] errorValues={ref, "2", "3"};
      return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_NUMBER_WITHOUT_3, errorValues);
    }
    if(number4Present && !number5Present){
      Object[] errorValues={ref, "4", "5"};
      return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_NUMBER_WITHOUT_3, errorValues);
    }
    if(number5Present && !number4Present){
      Object[] errorValues={ref, "5", "4"};
      return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_NUMBER_WITHOUT_3, errorValues);
    }
    if(number8Present && !line1CountryFormat && !number6Present && !number7Present){
      Object[] errorValues={ref};
      return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2010_FIELD50F_NUMBER8_1, errorValues);
    }
    return new Result(id, reference);
  }

  /**
   * Builds the path `reference`/`parms[0]`/field/`parms[2]` and passes when that node exists. In
   * the formatted view, a choice field is first resolved and a screen node is inserted between the
   * field and `parms[2]`.
   */
  Result checkFieldPresence()throws LocException{
    String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
    StringBuilder ref=new StringBuilder(reference+"/"+parms.get(0));
    String field=parms.get(1);
    if((editorView!=null) && (editorView.equals("FormattedView"))){
      // A field given as "(F50A|F50K)" is tried alternative by alternative. For example, if F50A
      // is absent, the next step takes "F50K", and cutting at length-1 drops the closing
      // parenthesis.
      if(field.charAt(0)=='('){
        String f=field;
        int i=1;
        while(i!=-1){
          int j=f.indexOf('|', i);
          if(j==-1){
            field=f.substring(i, f.length()-1);
            i=-1;
          }else{
            field=f.substring(i, j);
            i=j+1;
          }
          // The first alternative that exists under the path ends the loop. If none exists,
          // `field` ends up empty.
          if(api.numberOf(field, ref.toString())==0){
            field="";
          }else{
            i=-1;
          }
        }
      }
      // An empty field, whether no alternative exists or `parms[1]` was given empty, is reported
      // at `reference` with a null message.
      if(field.length()==0){
        Object[] errorValues={};
        return new Result(id, reference, null, errorValues);
      }
      ref.append("/"+field);
      // Uses the first screen child form when it exists, and otherwise appends the other screen
      // child form without checking it.
      if(api.numberOf("screen:SWIFT"+field, ref.toString())!=0){
        ref.append("/screen:SWIFT"+field);
      }else{
        ref.append("/screen:IBM"+field);
      }
    }else{
      // In other views, the field text, including any parenthesised choice, is appended as a path
      // step unchanged.
      ref.append("/"+field);
    }

    ref.append("/"+parms.get(2));
    // An absolute path with an empty parent is counted; any nonzero count means the node is
    // present.
    if(api.numberOf(ref.toString(), "")!=0){
      return new Result(id, ref.toString());
    }
    Object[] errorValues={};
    return new Result(id, ref.toString(), null, errorValues);
  }


  /**
   * Compares the settlement sign, currency and amount in SeqB with the first SETT amount in any
   * SeqC3. All three are compared as raw strings, so "100," and "100,00" differ.
   */
  Result checkE75()throws LocException{
    // using field currency codes, amounts, signs
    String ref19SeqB=reference+"/SeqB/F19a/SETT/F19A";
    String sign19SeqB=api.read(ref19SeqB+"/Sign/#text");
    String currency19SeqB=api.read(ref19SeqB+"/CurrencyCode/#text");
    String amount19SeqB=api.read(ref19SeqB+"/Amount/#text");
    // Without any SeqC3 carrying a single SETT, the loop returns nothing and the check passes.
    int iNumberOfC3s=api.numberOf("SeqC/SeqC3", reference);
    for(int i=1; i<=iNumberOfC3s; i++){
      String refC3=reference+"/SeqC/SeqC3["+Integer.toString(i)+"]";
      int iNumberOfSW19As=api.numberOf("F19a", refC3);
      for(int j=1; j<=iNumberOfSW19As; j++){
        String ref19SeqC3=refC3+"/F19a["+Integer.toString(j)+"]";
        int iNoSW19As=api.numberOf("SETT", ref19SeqC3);
        // Only F19a occurrences holding exactly one SETT take part.
        if(iNoSW19As!=1) continue;
        ref19SeqC3=ref19SeqC3+"/SETT/F19A";
        String sign19SeqC3=api.read(ref19SeqC3+"/Sign/#text");
        // Two nulls count as equal, so absent signs on both sides match, but a null on one side
        // only is a mismatch.
        if((sign19SeqB==null && sign19SeqC3==null) || (sign19SeqB!=null && sign19SeqC3!=null && sign19SeqB.equals(sign19SeqC3))){
          String currency19SeqC3=api.read(ref19SeqC3+"/CurrencyCode/#text");
          if((currency19SeqB==null && currency19SeqC3==null) || (currency19SeqB!=null && currency19SeqC3!=null && currency19SeqB.equals(currency19SeqC3))){
            String amount19SeqC3=api.read(ref19SeqC3+"/Amount/#text");
            if((amount19SeqB==null && amount19SeqC3==null) || (amount19SeqB!=null && amount19SeqC3!=null && amount19SeqB.equals(amount19SeqC3))){
              return new Result(id, reference);
            }
          }
        }
        // the first SETT found in SeqC3 decides the result
        Object[] errorValues={displayReference+"SeqB/F19a/F19A SETT", refC3+"/F19a/F19A  SETT"};
        return new Result(id, ref19SeqC3, ValidationMessages.ERROR_MUST_BE_SAME_AS_2, errorValues);
      }
    }
    // Reached only when no SeqC3 holds a SETT F19a.
    return new Result(id, reference);
  }

  /**
   * Compares the FROM subbalance type with the TOBA subbalance type of each SeqB2a occurrence.
   */
  Result checkE81MT538()throws LocException{
    // FROM subbalance type must not be the same as any TOBA subbalance type
    String sw93from=api.read(reference+"/F93a/FROM/F93A/SubbalanceType/#text");
    // Only a four-character FROM value is compared; anything else passes.
    if(sw93from!=null && sw93from.length()==4){
      int iNumberOfSeqB2as=api.numberOf("SeqB2a", reference);
      for(int i=1; i<=iNumberOfSeqB2as; i++){
        String refB2a=reference+"/SeqB2a["+Integer.toString(i)+"]";
        String sw93toba=api.read(refB2a+"/F93a/TOBA/F93A/SubbalanceType/#text");
        // The first equal TOBA is reported on its own SubbalanceType node, with a null message.
        if(sw93toba!=null && sw93toba.length()==4 && sw93from.equals(sw93toba)){
          Object[] errorValues={};
          return new Result(id, refB2a+"/F93a/TOBA/F93A/SubbalanceType", null, errorValues);
        }
      }
    }
    return new Result(id, reference);
  }

  /**
   * Applies the settlement amount rules to message types 540–547. The first three characters after
   * the last ":MT" in `reference` are taken as the type.
   */
  Result checkE88E89()throws LocException{
    // all 19C and 19E3 must be same currency
    // sum of 19C must equal 19E3
    boolean fDifferentCurrency=false;
    Amount sumOfAmounts=new Amount(); // sum of 19C
    Amount fieldAmount=new Amount();
    int position=reference.lastIndexOf(":MT");
    String mt=reference.substring(position+3, position+6);
    String field19CQualifier, field19E3Qualifier;
    String lastCurrency="", fieldReferenceToWrongCurrency="",  fieldReferenceToWrongField19="";
    // Types 540–543 use the SETT qualifier and 544–547 use ESTT; any other type passes at once.
    if(mt.equals("540") || mt.equals("542") || mt.equals("541") || mt.equals("543")){
      field19CQualifier="SETT";
      field19E3Qualifier="SETT";
    }else if(mt.equals("544") || mt.equals("546") || mt.equals("545") || mt.equals("547")){
      field19CQualifier="ESTT";
      field19E3Qualifier="ESTT";
    }else{
      return new Result(id, reference);
    }
    int iNumberOfSeqCs=api.numberOf("SeqC", reference);
    // Without SeqC there is nothing to sum, so the check passes.
    if(iNumberOfSeqCs<1) return new Result(id, reference);
    int iField19Count=0;
    for(int iOccRS=1; iOccRS<=iNumberOfSeqCs; iOccRS++){
      String refC=reference+"/SeqC["+Integer.toString(iOccRS)+"]";
      String displayRefC=displayReference+"/SeqC["+Integer.toString(iOccRS)+"]";
      int iNumberOfFieldOccurrences=api.numberOf("F19a", refC);
      boolean fField19Present=false;
      for(int i=1; i<=iNumberOfFieldOccurrences; i++){
        String refC19=refC+"/F19a["+Integer.toString(i)+"]";
        int iNoCSTTs=api.numberOf(field19CQualifier, refC19);
        // Only F19a occurrences holding exactly one of the chosen qualifier take part.
        if(iNoCSTTs!=1) continue;
        // When the message has a single SeqC, any qualified F19a in it is an error.
        if(iNumberOfSeqCs==1){
          Object[] errorValues={displayRefC+"/F19a "+field19CQualifier, displayReference+"/SeqC", "1"};
          return new Result(id, refC19+"/"+field19CQualifier, SwiftValidationMessages.ERROR_FIN2010_MUST_BE_ABSENT_WHEN_OCCURS_3, errorValues);
        }
        iField19Count++;
        fField19Present=true;
        String currency=api.read(refC19+"/"+field19CQualifier+"/F19A/CurrencyCode/#text");
        // A missing or malformed currency stops the check with a pass and skips every later rule.
        if(currency==null || currency.length()!=3) return  new Result(id, reference);
        // The first currency becomes the reference currency. Only the first SeqC currency that
        // differs is remembered, and every later mismatch leaves the flag set.
        if(!fDifferentCurrency){
          if(lastCurrency.length()==0){
            lastCurrency=currency;
          }else if(!currency.equals(lastCurrency)){
            fDifferentCurrency=true;
            fieldReferenceToWrongCurrency=refC19+"/"+field19CQualifier+"/F19A/CurrencyCode";
          }
        }
        String amount=api.read(refC19+"/"+field19CQualifier+"/F19A/Amount/#text");
        try{
          // The amount is parsed with an empty currency and the precision arguments 0 and 2. If it
          // does not parse, the check gives up with a pass.
          fieldAmount.set(amount, "", 0, 2);
        }catch(Exception e){
          return new Result(id, reference);
        }
        String sign=api.read(refC19+"/"+field19CQualifier+"/F19A/Sign/#text");
        // Only the sign "N" marks an amount as negative; an absent or other sign is positive. The
        // one `fieldAmount` is reused, so its sign must be reset on every pass.
        if(sign!=null && sign.equals("N")){
          fieldAmount.setNegative(true);
        }else{
          fieldAmount.setNegative(false);
        }
        sumOfAmounts.add(fieldAmount);
      }
      if(!fField19Present){
        // Remembers the last SeqC without the qualified F19a, so the none-or-all error can point
        // at it.
        fieldReferenceToWrongField19=refC+"/F19a"+"/"+ field19CQualifier;
      }
    }
    // When no SeqC has the field, the sum rules do not apply.
    if(iField19Count==0) return  new Result(id, reference);
    // A count that differs from the number of SeqC occurrences reports the none-or-all error at
    // the remembered SeqC.
    if(iField19Count!=iNumberOfSeqCs){
      Object[] errorValues={"F19a/"+field19CQualifier, displayReference+"/SeqC"};
      return new Result(id, fieldReferenceToWrongField19, SwiftValidationMessages.ERROR_FIN2010_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2, errorValues);
    }
    // The currency error is raised only after the presence rule holds, and it points at the first
    // SeqC currency that differed.
    if(fDifferentCurrency){
      Object[] errorValues={displayReference+"/SeqC/F19a/"+field19CQualifier+" & "+displayReference+"/SeqE/SeqE3/F19a/" +field19E3Qualifier};
      return new Result(id, fieldReferenceToWrongCurrency, SwiftValidationMessages.ERROR_FIN2010_CURRENCY_MUST_BE_THE_SAME_1, errorValues);
    }
    // Each qualified F19a in SeqE3 must use the SeqC currency, and its signed amount must equal
    // the SeqC sum.
    int iNumberOfSeqE3s=api.numberOf("SeqE/SeqE3", reference);
    boolean fFieldPresent=false;
    for(int iOccRS=1; iOccRS<=iNumberOfSeqE3s; iOccRS++){
      String refE3=reference+"/SeqE/SeqE3["+Integer.toString(iOccRS)+"]";
      int iNumberOfFieldOccurrences=api.numberOf("F19a", refE3);
      for(int i=1; i<=iNumberOfFieldOccurrences; i++){
        String refE19=refE3+"/F19a["+Integer.toString(i)+"]";
        int iNoCSTTs=api.numberOf(field19E3Qualifier, refE19);
        if(iNoCSTTs!=1) continue;
        fFieldPresent=true;
        String currency=api.read(refE19+"/"+field19E3Qualifier+"/F19A/CurrencyCode/#text");
        if(currency==null || currency.length()!=3) return  new Result(id, reference);
        // `lastCurrency` here is the single SeqC currency, since the differing case has already
        // returned.
        if(!currency.equals(lastCurrency)){
          fieldReferenceToWrongCurrency=refE19+"/"+field19E3Qualifier+"/F19A/CurrencyCode";
          Object[] errorValues={displayReference+"/SeqC/F19a/"+field19CQualifier+" & "+displayReference+"/SeqE/SeqE3/F19a/"+field19E3Qualifier};
          return new Result(id, fieldReferenceToWrongCurrency, SwiftValidationMessages.ERROR_FIN2010_CURRENCY_MUST_BE_THE_SAME_1, errorValues);
        }
        String amount=api.read(refE19+"/"+field19E3Qualifier+"/F19A/Amount/#text");
        try{
          fieldAmount.set(amount, "", 0, 2);
        }catch(Exception e){
          return new Result(id, reference);
        }
        String sign=api.read(refE19+"/"+field19E3Qualifier+"/F19A/Sign/#text");
        if(sign!=null && sign.equals("N")){
          fieldAmount.setNegative(true);
        }else{
          fieldAmount.setNegative(false);
        }
        // When the sum differs, the expected sum is shown with "N" added when it is negative. The
        // error points at Sign when the signs differ, and at Amount otherwise.
        if(sumOfAmounts.compareTo(fieldAmount)!=0){
          String displayAmount=sumOfAmounts.get(0, false, true, false, 0);
          if(sumOfAmounts.isNegative()) displayAmount="N"+displayAmount;
          String positionReference=refE19+"/"+field19E3Qualifier+"/F19A/Amount"; // assume amount is different
          if(sumOfAmounts.isNegative()!=fieldAmount.isNegative()){
            positionReference=refE19+"/"+field19E3Qualifier+"/F19A/Sign";
            // sign is different + list SeqC as other position to fix
          }
          Object[] errorValues={displayReference+"/SeqE/SeqE3/F19a/"+field19E3Qualifier, displayAmount, displayReference+"/SeqC/F19a/"+field19CQualifier};
          return new Result(id, positionReference, SwiftValidationMessages.ERROR_FIN2010_MUST_BE_THE_SUM_OF_3, errorValues);
        }
      }
    }
    // Types 540, 542, 544 and 546 require the qualified F19a in SeqE3 once SeqC carries it; the
    // other four types may omit it.
    if(!fFieldPresent){
      if(mt.equals("540") || mt.equals("542") || mt.equals("544") || mt.equals("546")){
        Object[] errorValues={displayReference+"/SeqE/SeqE3/F19a/"+field19E3Qualifier};
        return new Result(id, reference+"/SeqE/SeqE3/F19a/"+field19E3Qualifier, ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues);
      }
    }
    return new Result(id, reference);
  }

  /**
   * Passes only when the F56C text is at least two characters long and starts with '/'. A missing
   * field fails too, with a null message at the F56C path.
   */
  Result checkF56CForClearing()throws LocException{
    String refF56C=reference+"/F56a/F56C/#text";
    String data=api.read(refF56C);
    if(data==null || data.length()<2 || data.charAt(0)!='/'){
      Object[] errorValues={};
      return new Result(id, refF56C, null, errorValues);
    }
    return new Result(id, refF56C);
  }

  /** Parms are the field name, the subfield name and then the code words.
    * An error is generated when more than one code word is found and one of the following is false
    * - no occurrence repeats any codeword given,
    * - no more code words are found than given and
    * - all codewords given are used
    */
  Result checkGenericCodewordCombinations()throws LocException{
    if(parms.size()<3){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkGenericCodewordCombinations",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String fieldReference=reference+"/"+parms.get(0);
    List<String> codeWords=new ArrayList<String>();
    List<String> foundCodeWords=new ArrayList<String>();
    StringBuilder codeWordsErrorParameter=new StringBuilder();
    // The code word list, joined with commas, is quoted in the error. For example, the parameters
    // "A", "B" become "A,B".
    for(int i=2; i<parms.size(); i++){
      String codeWord=parms.get(i);
      codeWords.add(codeWord);
      if(i>2) codeWordsErrorParameter.append(",");
      codeWordsErrorParameter.append(codeWord);
    }
    boolean correctData=true;
    int iNumberOf=api.numberOf(parms.get(0), reference);
    // The loop stops at the first repeat of a listed word. Words outside the list are recorded but
    // never counted as repeats.
    for(int i=1; i<=iNumberOf && correctData; i++){
      String ref=fieldReference+"["+Integer.toString(i)+"]"+"/"+parms.get(1);
      String codeWord=api.read(ref+"/QuantityTypeCode/#text");
      if(codeWord!=null){
        if(codeWords.contains(codeWord)){
          if(foundCodeWords.contains(codeWord)) correctData=false;
        }
        foundCodeWords.add(codeWord);
      }
    }
    // For the list [A, B], the data A,B passes, A,A fails on the repeat, A,C fails because B is
    // unused, and a single A passes, because fewer than two found words never produce an error.
    if(foundCodeWords.size()>codeWords.size()) correctData=false;
    for(int i=0; i<codeWords.size() && correctData; i++){
      if(!foundCodeWords.contains(codeWords.get(i))) correctData=false;
    }
    if(foundCodeWords.size()>1 && !correctData){
      Object[] errorValues={displayReference+"/"+parms.get(0), codeWordsErrorParameter.toString()};
      return new Result(id, fieldReference, SwiftValidationMessages.ERROR_FIN2010_ONE_AND_ONLY_ONE_CODE_WORDS_2, errorValues);
    }
    return new Result(id, reference);
  }


  /** Tests the account of field 59 as an IBAN.
    */
  Result checkIBANF59()throws LocException{
    // The choice step "(F59|F59A)" lets one path read the account of either field form.
    String referenceOfAccount=reference+"/F59a/(F59|F59A)/Account/#text";
    String data=null;
    if(referenceOfAccount.indexOf("#text")!=-1){
      data=api.read(referenceOfAccount);
    }
    // A missing account or a one-character account is tested as an empty string.
    if(data==null || data.length()==1) data="";
    IbanTest test=new IbanTest(0, 0, 0, false);
    return test.check(id, api, userExits, referenceOfAccount, displayReference+"/F59a/(F59|F59A)/Account", passedVariables, data, 0);
  }

  /**
   * Passes as soon as some SeqB occurrence has both the F32B and F33B currencies and they differ.
   * Every other case, including no SeqB at all, returns the null-message Result.
   */
  Result checkMT102CurrenciesInSeqB()throws LocException{
    int numberOfSeqB=api.numberOf("SeqB", reference);
    for(int i=1; i<=numberOfSeqB; i++){
      String data1=api.read(reference+"/SeqB["+Integer.toString(i)+"]/F32a/F32B/Currency/#text");
      String data2=api.read(reference+"/SeqB["+Integer.toString(i)+"]/F33a/F33B/Currency/#text");
      if(data1!=null && data2!=null){
        if(!data1.equals(data2)){
          return new Result(id, reference);
        }
      }
    }
    Object[] errorValues={};
    return new Result(id, reference, null, errorValues);
  }

  /** Tests the lines of a multi-line field and, for some fields and message types,
    * runs a variable test on the joined lines.
    */
  Result checkMultiLineFields()throws LocException{
    // `parms[0]` gives the message type, as read by `buildMessageTypeFromParameter`, and
    // `parms[1]` names the field. `exitControlData` is later passed whole to `VariableTest.check`.
    if(parms.size()<2){
      Object[] errorValues={"Check user checkMultiLineFields() expects at least 2 parameters"};
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
    String field=parms.get(1);
    // This must run before the branches below, which test `iMessageType`.
    buildMessageTypeFromParameter(parms.get(0));
    StringBuilder string=new StringBuilder();
    List<String> lines=new ArrayList<String>();
    List<String> displayReferences=new ArrayList<String>();
    // build up string, need to create lines array anyway as used for later tests
    if((editorView==null || !editorView.equals("FormattedView")) &&
         (field.equals("F53J") ||
          field.equals("F56J") ||
          field.equals("F57J") ||
          field.equals("F58J") ||
          (field.equals("F72") && 
         (iMessageType ==102 ||
           iMessageType ==103 ||
           iMessageType ==104 ||
           iMessageType ==107 ||
           iMessageType ==200 ||
           iMessageType ==201 ||
           iMessageType ==202 ||
           iMessageType ==203 ||
           iMessageType ==204 ||
           iMessageType ==205 ||
           iMessageType ==206 ||
           iMessageType ==207 ||
           iMessageType ==300 ||
           iMessageType ==303 ||
           iMessageType ==304 ||
           iMessageType ==305 ||
           iMessageType ==360 ||
           iMessageType ==361 ||
           iMessageType ==362 ||
           iMessageType ==364 ||
           iMessageType ==365 ||
           iMessageType ==405 ||
           iMessageType ==306 ||
           iMessageType ==320 ||
           iMessageType ==330 ||
           iMessageType ==340 ||
           iMessageType ==341 ||
           iMessageType ==350 ||
           iMessageType ==620)) ||
          field.equals("F82J") ||
          field.equals("F83J") ||
          field.equals("F84J") ||
          field.equals("F85J") ||
          field.equals("F86J") ||
          field.equals("F87J") ||
          field.equals("F88J"))){
      // The J-option fields, and F72 in the listed types, are read as FirstLine plus
      // AdditionalLine occurrences outside the formatted view. The lines are joined with CRLF into
      // one string.
      String line=api.read(reference+"/FirstLine[1]/#text");
      if(line!=null){
        lines.add(line);
        displayReferences.add(displayReference+"/FirstLine");
        string.append(line);
      }
      // A missing additional line is kept as "", so `lines` and `displayReferences` stay aligned
      // with the occurrence numbers.
      int numberOf=api.numberOf("AdditionalLine", reference);
      for(int i=1; i<=numberOf; i++){
        line=api.read(reference+"/AdditionalLine["+Integer.toString(i)+"]/#text");
        string.append("\r\n");
        if(line==null) line="";
        lines.add(line);
        displayReferences.add(displayReference+"/AdditionalLine["+Integer.toString(i)+"]");
        string.append(line);
      }
    }else if(field.equals("F77E") && !(editorView!=null && editorView.equals("FormattedView"))){
      // F77E outside the formatted view is read from Text1 and the Text2 lines.
      String line=api.read(reference+"/Text1[1]/#text");
      if(line!=null){
        lines.add(line);
        displayReferences.add(displayReference+"/Text1");
        string.append(line);
      }
      int numberOf=api.numberOf("Text2/Line", reference);
      for(int i=1; i<=numberOf; i++){
        line=api.read(reference+"/Text2/Line["+Integer.toString(i)+"]/#text");
        string.append("\r\n");
        if(line==null) line="";
        lines.add(line);
        displayReferences.add(displayReference+"/Text2/Line["+Integer.toString(i)+"]");
        string.append(line);
      }
    }else{
      // All other layouts read plain Line occurrences, with CRLF only between lines.
      int numberOf=api.numberOf("Line", reference);
      for(int i=1; i<=numberOf; i++){
        String line=api.read(reference+"/Line["+Integer.toString(i)+"]/#text");
        if(i>1) string.append("\r\n");
        if(line==null) line="";
        lines.add(line);
        displayReferences.add(displayReference+"/Line["+Integer.toString(i)+"]");
        string.append(line);
      }
    }

    // For the D options with a party identifier, and for F50K and F59 with an account, the first
    // line is also checked for a leading ':' or '-'.
    boolean firstLineAllowsColonAndDash=true;
    if(field.equals("F51D") || field.equals("F52D") || field.equals("F53D") || field.equals("F54D") ||
        field.equals("F55D") || field.equals("F56D") || field.equals("F57D") || field.equals("F58D")){
      if(api.numberOf(reference+"/../PartyIdentifier[1]", "")>0) firstLineAllowsColonAndDash=false;
    }else if(field.equals("F50K") || field.equals("F59")){
      if(api.numberOf(reference+"/../Account[1]", "")>0) firstLineAllowsColonAndDash=false;
    }
    // An empty F70F is reported as a length and character set error covering 1 to 8000 characters.
    if(field.equals("F70F") && string.length()==0){
      Object[] errorValues={displayReference+"/Line", "1", "8000", userExits.characterSetGetTitle("SWIFTZ")};
      return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, errorValues);
    }

    for(int i=0; i<lines.size(); i++){
      String line=lines.get(i);
      // Lines after the first, and the first when the flag is false, must not start with ':' or
      // '-'. F77E lines may still start with ':'.
      if((i>0 || !firstLineAllowsColonAndDash) && line.length()>0){
        char c=line.charAt(0);
        // firstLineAllowsColonAndDash controls the ':' and '-' test on the first line, false will also
        // test the first line for a leading ':' or '-'
        if((field.equals("F77E") && c==':')){
          // do nothing
        }else if(c==':' || c=='-'){
          Object[] errorValues={displayReferences.get(i), "1", "1", userExits.getTestAsLiteral(1), String.valueOf(c)};
          return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues);
        }
      }
      if(line.length()>0){
        // For F95Q, F95T, F95U and F95V, a non-empty line may not start or end with '/' or contain
        // "//". The end error reports the line length as both the start and the end position.
        if((field.equals("F95Q") || field.equals("F95T") || field.equals("F95U") || field.equals("F95V"))){
          if(line.charAt(0)=='/'){
            Object[] errorValues={displayReferences.get(i), "1", "1", userExits.getTestAsLiteral(1), "/"};
            return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues);
          }
          if(line.charAt(line.length()-1)=='/'){
            Object[] errorValues={displayReferences.get(i), Integer.toString(line.length()), Integer.toString(line.length()), userExits.getTestAsLiteral(1), "/"};
            return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues);
          }
          if(line.indexOf("//")!=-1){
            Object[] errorValues={displayReferences.get(i), "//"};
            return new Result(id, reference, ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2, errorValues);
          }
        }
      }
    }
    // following only run if tests to this point pass
    if(field.equals("F72")){
      // Each variable test below receives the joined text and a fixed test number, chosen by the
      // field and, for some fields, the message type.
      return VariableTest.check(id, 6, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, string.toString());
    }else if(field.equals("F53J") || field.equals("F56J") || field.equals("F57J") || field.equals("F58J") || field.equals("F82J") || field.equals("F83J") || field.equals("F84J") ||
             field.equals("F85J") || field.equals("F86J") || field.equals("F87J") || field.equals("F88J") || field.equals("FXXJ")){
      return VariableTest.check(id, 2, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, string.toString());
    }else if(field.equals("F77A")){
      // F77A, F79 and F86 are tested only for the message types listed; for other types they fall
      // through to the passing Result.
      if(iMessageType ==416 ||
         iMessageType ==455 ||
         iMessageType ==456 ||
         iMessageType ==747 ||
         iMessageType ==754){
        return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, string.toString());
      }
    }else if(field.equals("F77D")){
      if(iMessageType ==303 && reference.indexOf("SeqC")!=-1){
        // Only the first line of F77D in SeqC of MT303 is tested; a field with no lines is tested
        // as empty.
        return VariableTest.check(id, 20, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, lines.isEmpty() ? "" : lines.get(0));
      }
    }else if(field.equals("F79")){
      if(iMessageType ==195 ||
         iMessageType ==199 ||
         iMessageType ==295 ||
         iMessageType ==299 ||
         iMessageType ==582 ||
         iMessageType ==649 ||
         iMessageType ==705 ||
         iMessageType ==707 ||
         iMessageType ==986){
        return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, string.toString());
      }
    }else if(field.equals("F86")){
      if(iMessageType ==940 ||
         iMessageType ==942){
        return VariableTest.check(id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, string.toString());
      }
    }
    // Fields with no variable test pass once the line rules hold.
    return new Result(id, reference);
  }

  /**
   * Counts the occurrences reached by the path in `parms[2]` whose subfields match every
   * "name;value" parameter from `parms[3]` on, then compares that count with `parms[1]`.
   * `parms[0]` picks the comparison: "=", "!=", "lt", "le", "ge", or any other text for
   * greater-than.
   */
  Result checkNumberOfFieldsWithMatchingSubfields()throws LocException{
    if(parms.size()<4){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkNumberOfFieldsWithMatchingSubfields",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    // Both pass and failure point at the path pattern, not at a single occurrence.
    String errorReference=reference+"/"+parms.get(2);
    DynamicInteger numberFound=new DynamicInteger(0);
    checkNumberOfFieldsWithMatchingSubfields(reference, parms.get(2), numberFound);
    // A non-numeric count is not caught here, so the parse exception reaches the caller.
    int iNumber=Integer.valueOf(parms.get(1)).intValue();
    boolean fValid=false;
    String test=parms.get(0);
    // For example, "le", "1", "SeqB/F22F", "Indicator;*" passes when at most one F22F has an
    // Indicator.
    if(test.equals("=")){
      if(numberFound.iValue==iNumber) fValid=true;
    }else if(test.equals("!=")){
      if(numberFound.iValue!=iNumber) fValid=true;
    }else if(test.equals("lt")){
      if(numberFound.iValue<iNumber) fValid=true;
    }else if(test.equals("le")){
      if(numberFound.iValue<=iNumber) fValid=true;
    }else if(test.equals("ge")){
      if(numberFound.iValue>=iNumber) fValid=true;
    }else{
      if(numberFound.iValue>iNumber) fValid=true;
    }
    if(fValid){
      return new Result(id, errorReference);
    }else{
      Object[] errorValues={};
      return new Result(id, errorReference, null, errorValues);
    }
  }


  /**
   * Walks the path as the other helpers do and adds one to `numberFound` for each leaf occurrence
   * that matches every subfield condition.
   */
  void checkNumberOfFieldsWithMatchingSubfields(String parentReference, String reference, DynamicInteger numberFound)throws LocException{
    int position=reference.indexOf('/');
    String name;
    String remaining;
    if(position==-1){
      name=reference;
      remaining="";
    }else{
      name=reference.substring(0, position);
      remaining=reference.substring(position+1, reference.length());
    }
    int iNumberOf=api.numberOf(name, parentReference);
    for(int i=1; i<=iNumberOf; i++){
      String myReference=parentReference+"/"+name+"["+Integer.toString(i)+"]";
      if(remaining.length()==0){
        boolean fFieldMatches=true;
        for(int j=3; j<parms.size(); j++){
          String parm=parms.get(j);
          int iSemiColonPosition=parm.indexOf(";");
          // Each condition needs a non-empty name before its ';'.
          if(iSemiColonPosition<=0){
            Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE,CLS,"checkNumberOfFieldsWithMatchingSubfields",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
          }
          String subfieldName=parm.substring(0, iSemiColonPosition);
          String value="";
          // "name;" leaves the value empty, which means the subfield must be absent.
          if(iSemiColonPosition+1<parm.length()){
            value=parm.substring(iSemiColonPosition+1, parm.length());
          }
          String data=null;
          // A read that fails because the reference is invalid is treated as an absent subfield;
          // any other failure is rethrown with the same message and arguments.
          try{
            data=api.read(myReference+"/"+subfieldName+"/#text");
          }catch(LocException e){
            if(e.getMessageConst()!=ValidationMessages.ERROR_INVALID_REFERENCE_1){
              throw new LocException(e.getMessageConst(), e.getArguments());
            }
          }
          // An absent subfield matches only an empty value. A present one matches "*" or its exact
          // text, and never an empty value.
          if(data==null){
            if(value.length()>0){
              fFieldMatches=false;
            }
          }else{
            if(value.length()==0){
              fFieldMatches=false;
            }else if((!value.equals("*")) && (!value.equals(data))){
              fFieldMatches=false;
            }
          }
        }
        // A leaf counts only when no condition failed. With no conditions, every leaf counts.
        if(fFieldMatches) numberFound.iValue++;
      }else{
        // this should only ever have one repeating field at a time
        checkNumberOfFieldsWithMatchingSubfields(myReference, remaining, numberFound);
      }
    }
  }

  /** Cross field exit that tests, for each qualifier in the ordered list that is present,
    * that the qualifier following it in the list is present too.
    * Parms are 1) Field to test in within message, 2) Literal of ordered qualifiers
    * separated by a space
    */
  Result checkRequiredQualifiers()throws LocException{
    if(parms.size()<2){
      Object[] errorValues={"Cross Field Exit "+Integer.toString(iExitNumber)+", invalid parameters passed"};
      LOGGER.logp(Level.SEVERE,CLS,"checkRequiredQualifiers",ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
    String value=parms.get(1);
    List<String> values=new ArrayList<String>();
    int iStartPosition=0;
    int iEndPosition;
    // Splits at single spaces as `checkDuplicateQualifiers` does, so a trailing space adds an
    // empty last entry.
    while(iStartPosition<=value.length()){
      iEndPosition=value.indexOf(" ", iStartPosition);
      if(iEndPosition==-1) iEndPosition=value.length();
      values.add(value.substring(iStartPosition, iEndPosition));
      iStartPosition=iEndPosition+1;
    }

    List<String> foundValues=new ArrayList<String>();
    // Collects the qualifiers of every occurrence of the field, repeats included.
    getQualifiers(reference, parms.get(0), foundValues);
    // For example, with "A B C", a present A needs B and a present B needs C. The first broken
    // link is reported, and the last word needs nothing after it.
    for(int i=0; i<(values.size()-1); i++){
      if(foundValues.contains(values.get(i)) && !foundValues.contains(values.get(i+1))){
        Object[] errorValues={displayReference, parms.get(0), values.get(i+1), parms.get(0), values.get(i)};
        return new Result(id, reference+"/"+parms.get(0), SwiftValidationMessages.ERROR_FIN2010_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5, errorValues);
      }
    }
    return new Result(id, reference+"/"+parms.get(0));
  }

   /**
   * Test if the Block 5 trailers are valid
   */
  Result checkTrailersInScreenEditor()throws LocException{
    int numberOfTrailers = api.numberOf("Trailer", reference); //$NON-NLS-1$
    if(numberOfTrailers == 0){
      return new Result(id, reference);
    }
    // Rebuilds the trailer block text, for example "{5:{t1}{t2}}", from the text of each Trailer
    // occurrence.
    StringBuilder trailers = new StringBuilder("{5:");
    for(int i = 1; i <= numberOfTrailers; i++){
      String trailer = api.read(reference + "/Trailer[" + i + ']'); //$NON-NLS-1$
      trailers.append('{' + trailer + '}');
    }
    trailers.append('}');
    // A separate API instance for the same package parses and validates the block on its own, so
    // the message being edited is not changed.
    MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
    try {
      workingApi.importMessage("SWIFTFIN", trailers.toString()); //$NON-NLS-1$
    } catch (Exception e) {
      Object[] errorValues ={};
      return new Result(id, reference, SwiftValidationMessages.ERROR_FIN2010_INVALID_TRAILERS_0, errorValues);
    }
    List<ValidationError> errorList = new ArrayList<ValidationError>();
    // When validation fails, only the first error is passed on, with its message constant.
    if (workingApi.checkMessage(errorList)){
      return new Result(id, reference);
    }
    ValidationError error = errorList.get(0);
    Object[] errorValues = error.getArguments();
    String argument=(String)errorValues[0];
    // The 12-character block prefix is replaced by `reference`, so "/Block5_Type/Trailer[2]"
    // becomes `reference` + "/Trailer[2]". Only a String first argument longer than 12 characters
    // is rewritten.
    if(argument.length()>12 && argument.substring(0,12).equals("/Block5_Type")){
      errorValues[0]=reference+argument.substring(12, argument.length());
    }
    return new Result(id, reference, error.getMessageConst(), errorValues);
  }
  /** Tests the location codes and the reference code of the common reference in field 22
    * against the logical terminal addresses and the rate or price of the message.
    */
  Result checkT22T94T95()throws LocException{
    int position=reference.lastIndexOf("MT");
    String homeLt, corrLt, ref22, displayRef22, cValReference, cValue, cVal;
    boolean commonReferenceNotSplit=false;
    // Takes the three characters after the last "MT" in the path as the type.
    String mt=reference.substring(position+2, position+5);
    homeLt=api.read(reference+"/../../../mtmsg:Block1/LogicalTerminalAddress/#text");
    // Both terminal addresses must be exactly 12 characters; if either is not, the check cannot
    // run and passes.
    if(homeLt==null || homeLt.length()!=12) return new Result(id, reference); // cannot test
    corrLt=api.read(reference+"/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
    if(corrLt==null || corrLt.length()!=12) return new Result(id, reference); // cannot test

    // The message type picks the F22 path. An unlisted type passes at once.
    if(mt.equals("300") ||
       mt.equals("303") ||
       mt.equals("306") ||
       mt.equals("340") ||
       mt.equals("341") ||
       mt.equals("350") ||
       mt.equals("360") ||
       mt.equals("361") ||
       mt.equals("362")){
      ref22=reference+"/SeqA/F22a_2/F22C";
      displayRef22=displayReference+"/SeqA/F22a_2/F22C";
    }else if(mt.equals("320") ||
             mt.equals("330") ||
             mt.equals("364") ||
             mt.equals("365")){
      ref22=reference+"/SeqA/F22a_3/F22C";
      displayRef22=displayReference+"/SeqA/F22a_3/F22C";
    }else if(mt.equals("305") ||
             mt.equals("601")){
      String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
      if(editorView!=null && editorView.equals("FormattedView")){
        ref22=reference+"/F22a/F22/screen:IBMF22/CommonReference";
        displayRef22=displayReference+"/F22a/F22/screen:IBMF22/CommonReference";
      }else{
        // Outside the formatted view, 305, 600 and 601 hold the common reference as one
        // 16-character string that is split below. The formatted view holds it in separate
        // subfields.
        commonReferenceNotSplit=true;
        ref22=reference+"/F22a/F22/CommonReference";
        displayRef22=displayReference+"/F22a/F22/CommonReference";
      }
    }else if(mt.equals("600")){
      String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
      if(editorView!=null && editorView.equals("FormattedView")){
        ref22=reference+"/SeqA/F22a/F22/screen:IBMF22/CommonReference";
        displayRef22=displayReference+"/SeqA/F22a/F22/screen:IBMF22/CommonReference";
      }else{
        commonReferenceNotSplit=true;
        ref22=reference+"/SeqA/F22a/F22/CommonReference";
        displayRef22=displayReference+"/SeqA/F22a/F22/CommonReference";
      }
    }else{
      return new Result(id, reference);
    }

    String lc1, exIn, lc2;
    if(commonReferenceNotSplit){
      String commonReference=api.read(ref22+"/#text");
      if(commonReference==null || commonReference.length()!=16) return new Result(id, reference);
      // The 16 characters split as 6 + 4 + 6. For example, "AAAACC1234BBBBDD" gives "AAAACC",
      // "1234" and "BBBBDD".
      lc1=commonReference.substring(0, 6);
      exIn=commonReference.substring(6, 10);
      lc2=commonReference.substring(10, 16);
    }else{
      // In the split form, each location code is a bank code followed by an optional location
      // code, and the pair must total six characters.
      lc1=api.read(ref22+"/BankCode1/#text");
      if(lc1==null) return new Result(id, reference);
      String loc1=api.read(ref22+"/LocationCode1/#text");
      if(loc1!=null) lc1=lc1+loc1;
      if(lc1.length()!=6) return new Result(id, reference);

      exIn=api.read(ref22+"/ReferenceCode/#text");
      if(exIn==null || exIn.length()!=4) return new Result(id, reference);

      lc2=api.read(ref22+"/BankCode2/#text");
      if(lc2==null) return new Result(id, reference);
      String loc2=api.read(ref22+"/LocationCode2/#text");
      if(loc2!=null) lc2=lc2+loc2;
      if(lc2.length()!=6) return new Result(id, reference);
    }

    // A location code is characters 0–3 plus 6–7 of an address. For example, "AAAABBCCXDDD" gives
    // "AAAACC". The first code must match the home or the correspondent address.
    if(!lc1.equals(homeLt.substring(0, 4)+homeLt.substring(6, 8))){
      if(!lc1.equals(corrLt.substring(0, 4)+corrLt.substring(6, 8))){
        Object[] errorValues={displayRef22+"/First Bank Location Code", lc1};
        if(commonReferenceNotSplit){
          return new Result(id, ref22, SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
        }else{
          return new Result(id, ref22+"/BankCode1", SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
        }
      }else{
        // When the first code matches the correspondent, the second must match the home address.
        if(!lc2.equals(homeLt.substring(0, 4)+homeLt.substring(6, 8))){
          // first bank is Corresponding
          Object[] errorValues={displayRef22+"/Second Bank Location Code", lc2};
          if(commonReferenceNotSplit){
            return new Result(id, ref22, SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
          }else{
            return new Result(id, ref22+"/BankCode2", SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
          }
        }
      }
    }else{
      // When the first code matches the home address, the second must match the correspondent.
      if(!lc2.equals(corrLt.substring(0, 4)+corrLt.substring(6, 8))){
        Object[] errorValues={displayRef22+"/Second Bank Location Code", lc2};
        if(commonReferenceNotSplit){
          return new Result(id, ref22, SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
        }else{
          return new Result(id, ref22+"/BankCode2", SwiftValidationMessages.ERROR_FIN2010_LT_DOES_NOT_MATCH_LC_2, errorValues);
        }
      }
    }

    // Check.compare test 4 between the second and the first location code must also pass; a
    // failure is reported with that test's literal.
    if(!Check.compare(userExits, lc2, lc1, 4, 6)){
      Object[] errorValues={displayRef22+"/Second Bank Location Code", userExits.getTestAsLiteral(4), lc1};
      if(commonReferenceNotSplit){
        return new Result(id, ref22, ValidationMessages.ERROR_LITERAL_3, errorValues);
      }else{
        return new Result(id, ref22+"/BankCode2", ValidationMessages.ERROR_LITERAL_3, errorValues);
      }
    }

    cValReference="";
    cValue="";
    cVal="";
    // For 360, 361, 364 and 365 (F30a_3) and for 362 (F30a_2), the expected reference code is
    // characters 2–5 of an 8-character F30P. For example, "12345678" gives "3456".
    if(mt.equals("360") ||
       mt.equals("361") ||
       mt.equals("364") ||
       mt.equals("365")){
      cValReference="SeqA/F30a_3/F30P";
      cValue=api.read(reference+"/SeqA/F30a_3/F30P/#text");
      if(cValue==null || cValue.length()!=8) return new Result(id, reference);
      cVal=cValue.substring(2, 6);
    }else if(mt.equals("362")){
      cValReference="SeqA/F30a_2/F30P";
      cValue=api.read(reference+"/SeqA/F30a_2/F30P/#text");
      if(cValue==null || cValue.length()!=8) return new Result(id, reference);
      cVal=cValue.substring(2, 6);
    }else{
      // The other types take a rate, price or amount, with fallbacks for 303 and 306, and reduce
      // it to four digits.
      if(mt.equals("300")){
        cValReference="SeqB/F36a/F36";
        cValue=api.read(reference+"/SeqB/F36a/F36/#text");
      }else if(mt.equals("303")){
        cValReference="SeqB/F36a/F36";
        cValue=api.read(reference+"/SeqB/F36a/F36/#text");
        if(cValue==null){
          cValReference="SeqC/F36a/F36A";
          cValue=api.read(reference+"/SeqC/F36a/F36A/#text");
        }
      }else if(mt.equals("305")){
        cValReference="F36a/F36";
        cValue=api.read(reference+"/F36a/F36/#text");
      }else if(mt.equals("306")){
        cValReference="SeqD/F36a/F36";
        cValue=api.read(reference+"/SeqD/F36a/F36/#text");
        if(cValue==null){
          cValReference="SeqG/F37a_1/F37U";
          cValue=api.read(reference+"/SeqG/F37a_1/F37U/#text");
        }
      }else if(mt.equals("320") ||
               mt.equals("330")){
        cValReference="SeqB/F37a/F37G";
        cValue=api.read(reference+"/SeqB/F37a/F37G/Rate/#text");
      }else if(mt.equals("340") ||
               mt.equals("341")){
        cValReference="SeqB/F37a/F37M";
        cValue=api.read(reference+"/SeqB/F37a/F37M/Rate/#text");
      }else if(mt.equals("350")){
        cValReference="SeqB/F37a/F37J";
        cValue=api.read(reference+"/SeqB/F37a/F37J/#text");
      }else if(mt.equals("600")){
        cValReference="SeqA/F33a/F33G";
        cValue=api.read(reference+"/SeqA/F33a/F33G/Price/#text");
      }else if(mt.equals("601")){
        cValReference="F32a_2/F32B/Amount";
        cValue=api.read(reference+"/F32a_2/F32B/Amount/#text");
      }
      // A missing value leaves nothing to compare, so the check passes.
      if(cValue==null) return new Result(id, reference);
      cVal=significantFourDigits(cValue);
    }

    // The reference code in F22 must equal the derived four digits. The error shows both the
    // expected code and the source value.
    if(!exIn.equals(cVal)){
      Object[] errorValues={displayRef22+"/ReferenceCode", cVal, displayReference+"/"+cValReference, cValue};
      if(commonReferenceNotSplit){
        return new Result(id, ref22, ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, errorValues);
      }else{
        return new Result(id, ref22+"/ReferenceCode", ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, errorValues);
      }
    }
    return new Result(id, reference);
  }





  /**
   * Walks the path as the other helpers do and appends, for each leaf occurrence, the last four
   * characters of its first child's name. Duplicates are kept.
   */
  void getQualifiers(String parentReference, String reference, List<String> foundValues)throws LocException{
    int position=reference.indexOf('/');
    String name;
    String remaining;
    if(position==-1){
      name=reference;
      remaining="";
    }else{
      name=reference.substring(0, position);
      remaining=reference.substring(position+1, reference.length());
    }
    int iNumberOf=api.numberOf(name, parentReference);
    for(int i=1; i<=iNumberOf; i++){
      String myReference=parentReference+"/"+name+"["+Integer.toString(i)+"]";
      if(remaining.length()==0){
        List<String> childNodes=api.getNamesOfChildNodes(myReference);
        if(childNodes.size()!=0){ // zero can no found, but being safe
          String qualifier=childNodes.get(0);
          qualifier=qualifier.substring(qualifier.length()-4, qualifier.length());
          foundValues.add(qualifier);
        }
      }else{
        // this should only ever have one repeating field at a time
        getQualifiers(myReference, remaining, foundValues);
      }
    }
  }

  /**
   * Reads digits from the right, skipping non-digits and any trailing zeros before the first
   * non-zero digit, and keeps at most four of them. The result is left-padded with zeros to four
   * digits. For example, "1,2345" gives "2345", "12,5" gives "0125" and "100," gives "0001".
   */
  String significantFourDigits(String amount){
    String rcString="";
    char c;
    for(int i=(amount.length()-1); i>=0; i--){
      if(rcString.length()>=4) break;
      c=amount.charAt(i);
      if((c<'0') || (c>'9')) continue;
      // Zeros are skipped only while nothing has been kept. Once a digit is kept, later zeros
      // count, so "0,950" gives "0095".
      if((rcString.length()<=0) && (c=='0')) continue;
      rcString=amount.substring(i, i+1)+rcString;
    }
    while(rcString.length()<4){
      rcString="0"+rcString;
    }
    return rcString;
  }
}
