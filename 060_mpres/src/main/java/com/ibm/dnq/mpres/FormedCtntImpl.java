package com.ibm.dnq.mpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Attribute;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageImpl;
import com.ibm.dnq.mpres.mdnav.FieldRefBuilder;
import com.ibm.dnq.mpres.mdnav.MDUtil;
import com.ibm.dnq.mpres.mdnav.MsgDefNav;
import com.ibm.dnq.util.FieldRef;
import com.ibm.dnq.util.Parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Data store for message content in formed format.
 * This content is extracted from the message content in internal format
 * based on a presentation description
 * and not normalized with respect to the message definition,
 * i.e. it may also contain nodes created by the presentation component
 * that are not part of the message definition.
 * 
 * The data store is implemented with a hash map from reference
 * to String for the actual data values,
 * an auxiliary hash map from reference to integer
 * for multi-occurrence counters,
 * another auxiliary hash map from reference to integer with
 * the values for switched fields,
 * and a hash map with the retyped data values.
 */

public class FormedCtntImpl implements MPFormedContent
{
   private static final String COPYRIGHT =
"Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private static final String CLS = FormedCtntImpl.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLS);

   // method names for logging
   private static final String MTHgocc = "getOccurrenceCount";
   private static final String MTHwfld = "walkFieldDefinitionRFI";
   private static final String MTHfktw = "filterKeysToWrite";
   private static final String MTHwrti = "writeToInternal";
   private static final String MTHpprm = "processParams";
   private static final String MTHsfv = "setFieldValue";
   private static final String MTHcroc = "createOccurrence";
   private static final String MTHrmoc = "removeOccurrence";
   private static final String MTHcrc = "checkRetypedContent";
   private static final String MTHviso = "visitOccurrenceRFI";
   /**
    * The marker string for empty line(s).
    */
   private static final String EMPTY_LINE_MARKER =
      "\u0000";

   public static final Pattern CRLF_LINEBREAK = Pattern.compile("\r\n");

    // Members
   private final MessageCtntImpl message_content;
   private final MessageEditingAndValidationApi meav_api;
   private final Map<String,String> formed_content;  //HashMap
   private Map<String,Integer> occ_counters;  //HashMap
   private Map<String,String>  retyped_content;  //HashMap
   private Map<String,Integer> choice_selections;  //HashMap

   /**
    * Construct empty formed content object for the given message content.
    */
   public FormedCtntImpl(MessageCtntImpl msgctnt)
   {
      super();
      if (msgctnt == null)  {
         throw new NullPointerException();
      }
      message_content = msgctnt;
      meav_api = msgctnt.getMessageValidator().getInternalApi();
      formed_content = new HashMap<String,String>();
      occ_counters = new HashMap<String,Integer>();
      choice_selections = new HashMap<String,Integer>();
      retyped_content = new HashMap<String,String>();
   }

   /**
    * Return message content object of which this is part.
    * @return
    * message content object of which this is part
    */
   public final MPMessageContent getMessageContent() {
      return message_content;
   }
   /**
    * Return contained message validator
    * @return message validator
    */
   public final MessageValidator getMessageValidator()
   {
      return message_content.getMessageValidator();
   }

   /**
    * Return contained message content
    */
   public final String getMessageContent(String ref)
   {
      String result = formed_content.get(ref);
      if (result != null && EMPTY_LINE_MARKER.equals(result))
         result = "";
      return result;
   }
   /**
    * Return contained choice selection
    */
   public final Integer getChoiceSelection(String ref)
   {
      return choice_selections.get(ref);
   }
   public final String getKeyByPrefix(String prefix)
   {
      String result = null;
      boolean done = false;
      for (Iterator iter = formed_content.keySet().iterator();
         iter.hasNext() && !done;
      ) {
         String k = (String) iter.next();
         if (k.startsWith(prefix)) {
            //  could have 2 keys: prefix and different, longer prefix
            result = k;
            done = k.length() > prefix.length();
         }
      }
      return result;
   }
   // getOccurrenceCount
   public int getOccurrenceCount(String baseref, boolean recount)
   {
      Integer iobj = occ_counters.get(baseref);
      if (iobj != null && !recount) return iobj.intValue();
      boolean trcfinest = LOGGER.isLoggable(Level.FINEST);
      if (trcfinest) LOGGER.logp(Level.FINEST,CLS,MTHgocc,"recount for "+baseref);
      String maxkey = null;
      for (Iterator<String> iter = formed_content.keySet().iterator();
         iter.hasNext();
      ) {
         String key = iter.next();
         if (key.startsWith(baseref))
            if (maxkey == null || occIndex(key,baseref) > occIndex(maxkey,baseref))
               maxkey = key;
      }
      if (trcfinest) LOGGER.logp(Level.FINEST,CLS,MTHgocc,
         "maximum suffix "+(maxkey!=null ? maxkey.substring(baseref.length()) : null));
      int count = 0;
         if (maxkey != null) {
          int open = maxkey.indexOf('[',baseref.length());
          int close = maxkey.indexOf(']',open+1);
          if (open == baseref.length() && close > open+1)
             try {
                count = Integer.parseInt(maxkey.substring(open+1,close));
             } catch (NumberFormatException nfx) {
                if (LOGGER.isLoggable(Level.FINE)) {
                   LOGGER.logp(Level.FINE,CLS,MTHgocc,
                      "bad occurrence index; prefix, maxkey:\n"+baseref+"\n"+maxkey);
                }
                count = 1;
             }
          else  //not indexed
             count = 1;  //number of occurrences = fixed 1
       }
       if (trcfinest)
          LOGGER.logp(Level.FINEST,CLS,MTHgocc,"recount result "+count);
      return count;
   }
   private static int occIndex(String key, String baseref) {
      final int open = key.indexOf('[',baseref.length());
      final int close = key.indexOf(']',open+1);
      if (open != baseref.length() || close <= open+1) return 0;
      try {
         return Integer.parseInt(key.substring(open+1,close));
      } catch (NumberFormatException nfx) {
         return 0;
      }
   }
   protected void clearFormedContent() {
      message_content.invalidateFormat(MPMessageContent.Format.FORMED);
      formed_content.clear();
      occ_counters.clear();
      choice_selections.clear();
      retyped_content.clear();
   }
   /**
    * Initialize formed content from current message in internal format
    * @throws LocException if an error occured while reading messages
    */
   protected void readFromInternal()
      throws LocException
   {
      clearFormedContent();
      final Field msgdef = meav_api.getDefinition();
      walkFieldDefinitionRFI(msgdef, null, false);
   }


   /**
    * Expand keys set to include keys existing in DOM
    * that are represented by any keys in the set, if any.
    * Ref string X is represented by ref string Y, if Y is prefix of X.
    * @param keys
    * Set of keys for structural nodes that are relevant.
    * If null, assume all nodes involved, that is for full message.
    * @return
    * A new set for keys to be really written, includes keys and more.
    */
   protected SortedSet<String> expandKeysToWrite(Set<String> keys) {
      if (keys == null)
         return new TreeSet<String>(formed_content.keySet());
      if (keys.isEmpty())
         return new TreeSet<String>();
      final SortedSet<String> expa = new TreeSet<String>(keys);
      for (final Iterator<String> iter = formed_content.keySet().iterator();
         iter.hasNext();
      ) {
         final String candidate = iter.next();
         boolean needed = false;
         Iterator<String> keyter = keys.iterator();
         for (; !needed && keyter.hasNext(); ) {
            final String ref = keyter.next();
            needed = ref != null && candidate.startsWith(ref);
         }
         if (needed) expa.add(candidate);
      }
      return expa;
   }
   /**
    * Prune key list for switched fields
    * @param allkeys 
    * List of all message reference nodes (MsgRef) to be written to DOM
    * @param erase
    * List of all message reference nodes (MsgRef) to be deleted in DOM;
    * if null, nothing is collected for deletion
    */
   protected void filterKeysToWrite(
      SortedSet<String> allkeys, SortedSet<String> erase
   ) throws LocException
   {
      final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
      if (trcfiner) LOGGER.entering(CLS,MTHfktw,new Object[]{allkeys,erase});

      Iterator<String> choices = null;
      
      // Mark for each switch, what must be kept and what not
      choices = (new TreeSet<String>(choice_selections.keySet())).iterator();
      final MsgDefNav mdnav = new MsgDefNav(meav_api);
      while (choices.hasNext()) {
         final String choice = choices.next().toString();
         final Integer selected = choice_selections.get(choice);

         Selector selector = null;
         Field choicefld = null;
         if (selected != null && selected.intValue() >= 0) {
            choicefld = mdnav.getFieldDef(choice);
            // select the selector child
            selector = choicefld.getSelectors().get(selected);

            // If it is selected, but without content,
            //   follow erase rule: erase = 1 -> implicitly erase
            //   selected anyway (must also not write empty node).
            if (selector != null && selector.isErase()) selector = null;
         }
         String chosenprefix = null;
         if (selector != null) {  //some valid selection
            // build FieldRef and retrieve base reference
            final FieldRefBuilder frb =
               mdnav.buildSelectorRef(choicefld, choice, selector, true);
            chosenprefix = frb.getBaseReference();
            allkeys.add(chosenprefix);
         } else if (erase != null) //if non-null, assume erasure wanted
            erase.add(choice);

         // Now remove unselected choices from allkeys (written set);
         // may fail if last key equals choice without trailing slash,
         // but in this case cannot remove anything anyway.
         for (Iterator<String> iter = allkeys.iterator(); iter.hasNext(); ) {
            final String candidate = iter.next();
            // remove candidate if representing unselected choice
            if (candidate.startsWith(choice)
                && (chosenprefix == null || !candidate.startsWith(chosenprefix))
            ) {
               iter.remove();
            }
         }
      }
      if (trcfiner) {
         LOGGER.logp(Level.FINER,CLS,MTHfktw,"to be written: "+allkeys);
         LOGGER.logp(Level.FINER,CLS,MTHfktw,"to be deleted: "+erase);
         LOGGER.exiting(CLS,MTHfktw);
      }
   }
   /**
    * Write formed content onto message DOM.
    * If full message, the DOM is cleared first;
    * otherwise deselected choices and empty nodes are erased.
    * @param validate
    * Whether to check message (not yet normalized)
    * @param keys
    * Keys of the nodes to write; null or empty for the full message
    * @return
    * Unmodifiable list of problems encountered
    */
   protected List<ProblemNotice> writeToInternal(boolean validate, Set<String> keys)
   {
      final boolean fullmsg = keys == null || keys.isEmpty();
      final ArrayList<ProblemNotice> errors = new ArrayList<ProblemNotice>();
      final SortedSet<String> ktw = expandKeysToWrite(keys);
      final SortedSet<String> kte = fullmsg ? null : new TreeSet<String>();
      try {
         filterKeysToWrite(ktw, kte);
      } catch (LocException lx) {
          if (LOGGER.isLoggable(Level.FINE))
             LOGGER.logp(Level.FINE,CLS,MTHwrti,
                "could not filter keys to write",lx);
          errors.add(toNotice(lx,null));
      }
      // must erase entire message because the
      //  MessageEditingAndValidationApi is not empty on start
      if (fullmsg) {
         try {
            //may also return null
            final String pckg = meav_api.getDefinition().getPackageName();
            final MessageEditingAndValidationUserExits meavux =
               MessageEditingAndValidationUserExits.getUserExits(
                  meav_api, pckg);
            meav_api.getDom().clear();
            if (null != meavux)
               meavux.init();
         } catch (LocException lx) {
             if (LOGGER.isLoggable(Level.FINE))
                LOGGER.logp(Level.FINE,CLS,MTHwrti,
                   "problem when clearing message validator",lx);
             errors.add(toNotice(lx,null));
         }
      }
      Iterator<String> iter = null;
      //erase deselected choices first
      if (kte != null && !kte.isEmpty())
         for (iter = kte.iterator(); iter.hasNext(); ) {
            String ref = iter.next();
            try {
               meav_api.erase(ref);
            } catch (LocException lx) {
               if (LOGGER.isLoggable(Level.FINE))
                  LOGGER.logp(Level.FINE,CLS,MTHwrti,
                     "could not erase "+ref,lx);
               errors.add(toNotice(lx,ref));
            }
        }
        iter = ktw.iterator();
        while (iter.hasNext()) {
           final String ref = iter.next();
           String value = formed_content.get(ref);
           if (value == null || value.length() < 1) {
              if (!fullmsg)
                 try {
                    meav_api.erase(ref);
                 } catch (LocException lx) {
                     if (LOGGER.isLoggable(Level.FINE))
                        LOGGER.logp(Level.FINE,CLS,MTHwrti,
                           "could not erase node "+ref,lx);
                     errors.add(toNotice(lx,ref));
                 }
           } else {
              if (EMPTY_LINE_MARKER.equals(value))
                 value = "";
              try {
                 meav_api.write(ref,value);
              } catch (LocException lx) {
                  if (LOGGER.isLoggable(Level.FINE))
                     LOGGER.logp(Level.FINE,CLS,MTHwrti,
                        "could not write to node "+ref,lx);
                  errors.add(toNotice(lx,ref));
              }
            }
        }
        if (validate) {
           final ArrayList<ValidationError> notNormalizedErrors = new ArrayList<ValidationError>();
           try {
              meav_api.checkMessage(notNormalizedErrors);
           } catch (LocException lx) {
               errors.add(toNotice(lx,null));
           }
           //Normalize the reference strings of the validation errors so that they are
           //actually usable/resolvable by this.
           final Iterator<ValidationError> viter = notNormalizedErrors.iterator();
           while (viter.hasNext()) {
              final ValidationError dnive = viter.next();
              dnive.setReference(normalizeMsgReference(dnive.getReference()));
              errors.add(toNotice(dnive,dnive.getReference()));
           }
        }
        if (errors != null && !errors.isEmpty())  {
           Iterator<ProblemNotice> niter = errors.iterator();
           while (niter.hasNext()) {
              LogUtil.log(MPMessageContent.VALIDATION_LOGGER,CLS,MTHwrti,
                 niter.next());
           }
        }
        return Collections.unmodifiableList(errors);
   }
   final protected static String rmSuffix(String str, String sfx)
   {
      return str.substring(0,str.length()-sfx.length());
   }
   /**
    * Normalize a message reference from the DNI format to the internal format
    * (as used by the presentation services).
    *
    * This specifically takes care of the text references #text(n)
    * and of the occurrence indexes of the path elements.
    *
    *    @param reference the reference in DNI format
    *    @return the reference in internal format
    */
   final protected static String normalizeMsgReference(String reference) {

      if (reference == null) {
         return null;
      }

      final StringBuilder normalized = new StringBuilder(reference.length()+50);
      int startpos = 0;
      boolean stop = false;
      while (!stop) {
        String pathPart = null;
        int occurence = 1;
        final int slashPos = reference.indexOf('/', startpos+1);
        if (slashPos != -1) {
          pathPart = reference.substring(startpos, slashPos);
          startpos = slashPos;
        }
        else {
          pathPart = reference.substring(startpos);
          stop = true;
        }
        if (pathPart.indexOf("#text") != -1) {
          int posOccEnd = pathPart.length() - 1;
          if (pathPart.charAt(posOccEnd) == ')') {
            int posOccBegin = pathPart.lastIndexOf('(');
            try {
              occurence = Integer.parseInt(pathPart.substring(posOccBegin+1, posOccEnd));
            }
            catch (NumberFormatException nfe) {
            }
            pathPart = pathPart.substring(0, posOccBegin);
          }
          normalized.append(pathPart).append('(');
          normalized.append(occurence);
          normalized.append(')');
        }
        else if (pathPart.indexOf("attribute::") != -1) {
           normalized.append(pathPart);
        }
        else {
          int posOccEnd = pathPart.length() - 1;
          if (pathPart.charAt(posOccEnd) == ']') {
            int posOccBegin = pathPart.lastIndexOf('[');
            try {
              occurence = Integer.parseInt(pathPart.substring(posOccBegin+1, posOccEnd));
            }
            catch (NumberFormatException nfe) {
            }
            pathPart = pathPart.substring(0, posOccBegin);
          }
          normalized.append(pathPart);
          FieldRef.appendIndex(normalized, occurence);
        }
      }

      return normalized.toString();

    }

    /**
     * Utility method for wrapping a message into ProblemNotice.
     * Allow null message; refstr should be not null for non-fatal problems.
     */
    public final ProblemNotice toNotice(Message msg, String ref)
    {
       return new NoticeImpl(msg,ref,null);
    }

   /**
    * Assign parameter values to formed content.
    * Ignore excess parameters.
    * @param opmode
    * Current processing mode, that is, whether for initial or re-edit
    * @param mdc
    * Presentation metadata of current message
    * @param params
    * Caller's current parameters
    * @return
    * List of problems encountered, maybe null if no problems.
    * If this is not null,
    * value has been stored for all sections as far as possible.
    */
   public List<ProblemNotice> interpretParameters(
      OperationMode opmode,
      PresentationMDC mdc,
      Parameters params
   )
   {
      if (opmode == null || mdc == null || params == null) {
         throw new NullPointerException();
      }

      final List<ProblemNotice> problems = new ArrayList<ProblemNotice>();
      SortedSet<String> structurals = null;

      if (opmode.isMessageEditable()) {
         clearFormedContent();
         structurals = new TreeSet<String>();
      } else if (opmode.isMessageRetypeable()) {
         retyped_content.clear();
      }
      final Map<String,String> datamap = mdc.getDataMap();
      processParams(opmode, mdc, params, datamap.keySet(),
                    structurals, problems);
      if (!datamap.isEmpty()) {  //must process special message
         processParams(opmode,
            mdc, 
            new Parameters.MapOfString(datamap),
            null, structurals, problems);
      }
      if (structurals != null && !structurals.isEmpty()) {
         List<ProblemNotice> pnl = writeToInternal(false, structurals);
         if (pnl != null && !pnl.isEmpty()) problems.addAll(pnl);
      }
      if (opmode.isMessageEditable())
         message_content.markFormat(MPMessageContent.Format.FORMED);
      return problems.isEmpty() ? null : problems;
   }
   /**
    * Assign parameter values to formed content.
    * Ignore excess parameters.
    * This method must not complete before assigning
    * as many parameters as possible.
    * @param opmode
    * Current processing mode, that is, whether for initial or re-edit
    * @param mdc
    * Presentation metadata of current message
    * @param params
    * Caller's current parameters
    * @param excludes
    * Names of parameters that must not be processed here,
    * because they require separate processing;
    * maybe null
    * @param structurals
    * Set receiving the references of structural nodes, maybe null
    * @param problems
    * List receiving the problems encountered
    */
   protected void processParams(
      OperationMode opmode,
      PresentationMDC mdc,
      Parameters params,
      Set<String> excludes,
      SortedSet<String> structurals,
      List<ProblemNotice> problems
   ) {
      final boolean trcfinest = LOGGER.isLoggable(Level.FINEST);
      if (excludes == null) excludes = Collections.emptySet();
      final Iterator iter;
      iter = params.getNames();
      int debugfldcnt = 0;
      while (iter.hasNext()) {
        final String pname = (String) iter.next();
        if (excludes.contains(pname)) {
           if (trcfinest) {
              LOGGER.logp(Level.FINEST,CLS,MTHpprm,
                 "excludes contains "+pname);
           }
           continue;
        }
        FormField field = FormField.fromName(pname);
        if (field != null) {
           final String pref = mdc.toRef(field.getReference());
           final String pval = params.getValue(pname);
           if (pref == null) {
              if (LOGGER.isLoggable(Level.FINE))
                 LOGGER.logp(Level.FINE,CLS,MTHpprm,
                    "unknown short ref: "+field.getReference());
              continue;
           }
           debugfldcnt += 1;
           if (trcfinest)
              if (pval.length() > 0)
                 LOGGER.logp(Level.FINEST,CLS,MTHpprm,field+" = "+pval);
           boolean structural = false;
           switch (field.getType()) {
              case STRUCTURAL :
                 structural = true;
              case PLAIN  :
                  break;
              case SELECTOR   :
                 //convert to int
                 Integer num = null;
                 if (pval != null && pval.length() > 0)
                    try {
                       num = new Integer(pval);
                    } catch (NumberFormatException nfx) {
                       if (LOGGER.isLoggable(Level.FINE)) LOGGER.logp(Level.FINE,CLS,MTHpprm,
                          "bad number "+pval+" for "+field,nfx);
                       num = null;
                    }
                 else if (pval != null)
                    // retain the information that the selection was erased
                    num = Integer.MIN_VALUE;
                 choice_selections.put(pref, num);
                 continue;
              case RETYPE     :
                 // Data retyping, checking done later (checkRetypedContent)
                 if (opmode.isMessageRetypeable()) {
                    setFieldValue(pref,pval,mdc,retyped_content,problems);
                 }
                 continue;
              case OCCURRENCES:
                 // Convert to integer number
                 Integer number = null;
                 try {
                    number = new Integer(pval);
                 } catch (NumberFormatException nfx) {
                    if (LOGGER.isLoggable(Level.FINE))
                       LOGGER.logp(Level.FINE,CLS,MTHpprm,
                          "bad number "+pval+" for "+field,nfx);
                 }
                 occ_counters.put(pref, number);
                 continue;
              default :
                 continue;
        }
        if (structural) {
            if (structurals != null) structurals.add(pref);
         }
         // do not skip structural nodes for editable message
         if (opmode.isMessageEditable() && (structural || pval.length() > 0))
            setFieldValue(pref,
               pval, mdc, formed_content, problems);
         }
      }
      if (LOGGER.isLoggable(Level.FINE)) {
         LOGGER.logp(Level.FINE,CLS,MTHpprm,
            "processed "+debugfldcnt+" fields, have "
            +mdc.getRefMap().size()+" mappings");
      }
   }
   /**
    * Assign one parameter value to the given content map.
    * Reference consistent with parameter data.
    */
   protected void setFieldValue(
      String ref, String value,
      PresentationMDC mdc,
      Map<String,String> content,
      List<ProblemNotice> problems
   )
   {
      final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
      if (trcfiner) LOGGER.entering(CLS,MTHsfv,
         new Object[]{ref,value});
         final TextArea ta = mdc.getTextArea(ref);
         if (ta == null && trcfiner)
            LOGGER.logp(Level.FINER,CLS,MTHsfv,
               "text area unavailable");
         // uppercase before de-editing
         if (ta != null && value != null && ta.isTranslateToUpperCase())
            value = value.toUpperCase();
         try {
            if (ta != null)
               value = ta.deEdit(meav_api,ref,value);
         } catch (LocException lx) {
            if (LOGGER.isLoggable(Level.FINE))
               LOGGER.logp(Level.FINE,CLS,MTHsfv,
                  "could not de-edit "+ref
                  +": "+value,lx);
            final ProblemNotice notice = toNotice(lx,ref);
            LogUtil.log(LOGGER,CLS,MTHsfv,notice);
            if (problems != null) problems.add(notice);
         } catch (Exception x) {
            if (LOGGER.isLoggable(Level.FINE))
               LOGGER.logp(Level.FINE,CLS,MTHsfv,
                  "could not de-edit "+ref
                  +": "+value,x);
         }
         // multi-line field: one entry per line
         if (ta != null && ta.getMax() > 1) {
            final String[] lines = value.split("\r?\n",0);
            if (trcfiner) LOGGER.logp(Level.FINER,CLS,MTHsfv,
               "split into "+lines.length+" lines");
            final FieldRef fr = new FieldRef(ref);
            if (LOGGER.isLoggable(Level.FINE)) {
               if (fr.getIndex() >= 0)
                  LOGGER.logp(Level.FINE,CLS,MTHsfv,
                     "attention: multi-line field ref without []\n"+ref);
            }
            for (int i = 0; i < lines.length; i++) {
               fr.setIndex(i+1);
               String line = lines[i];
               if (line.length() < 1) line = EMPTY_LINE_MARKER;
               content.put(fr.toString(),line);
            }
         } else {
            value = CRLF_LINEBREAK.matcher(value).replaceAll("\n");
            content.put(ref,value);
         }
      if (trcfiner) LOGGER.exiting(CLS,MTHsfv);
   }

   public CWOptions lookupOptions(PresentationMDC mdc,String refid)
      throws LocException
   {
      if (mdc == null || refid == null) {
         throw new NullPointerException();
      }
      final String ref = mdc.toRef(refid);
      TextArea ta = mdc.getTextArea(ref);
      if (ta == null) return null; // not a text area!
      final List cwl = ta.getPrompts(meav_api,ref);
      if (cwl == null || cwl.size() < 1)
         return null;  //no options -> silently don't display
      else {
         CWOptions.MergeMode mm = null;
         if (ta.getMax() > 1)
            mm = ta.isConcatenatePrompt() ?
                 CWOptions.MergeMode.MULTI_APPEND
               : CWOptions.MergeMode.MULTI_REPLACE;
         else
            mm = ta.isConcatenatePrompt() ?
                 CWOptions.MergeMode.SINGLE_APPEND
               : CWOptions.MergeMode.SINGLE_REPLACE;
         final List<CWItem> items = new ArrayList<CWItem>(cwl.size());
         for (Iterator i = cwl.iterator(); i.hasNext(); ) {
            final CodeWord cw = (CodeWord) i.next();
            String descr = cw.getExplanation();
            if (descr != null && descr.length() < 1) descr = null;
            items.add(new ItemImpl(cw.getValue(),descr));
         }
         final CWOptions result = new OptionsImpl(items,mm);
         return result;
      }
   }
   
   //Implementation of functionality offered by MPControl start //
         /**
          * Creates occurrance of the specified field.
          * @param reference a field reference without occurrence
          * @return new occurrence of specified reference
          */
         public final String createOccurrence(String reference) {
                           
            if(LOGGER.isLoggable(Level.FINE))
               LOGGER.logp(Level.FINE, CLS, MTHcroc, reference);

            message_content.assertFormat(MPMessageContent.Format.FORMED);
            message_content.markFormat(MPMessageContent.Format.FORMED);

            String base = reference;
            Integer visocc = Integer.valueOf(getOccurrenceCount(base, false));

            Integer newocc = new Integer(visocc.intValue() + 1);
            occ_counters.put(base, newocc);

            final FieldRef fref = new FieldRef(reference + "[]");
            fref.setIndex(newocc);

            return fref.getReference();
         }
      
         /**
          * Removes occurance of the specified field.
          * @param reference field reference with occurrence
          * @return field reference without occurrence
          */
         public final String removeOccurrence(String reference) {
            
            if (LOGGER.isLoggable(Level.FINE))
               LOGGER.logp(Level.FINE, CLS, MTHrmoc, reference);

            message_content.assertFormat(MPMessageContent.Format.FORMED);
            message_content.markFormat(MPMessageContent.Format.FORMED);
            final FieldRef curref = new FieldRef(reference);
            final String baseref = curref.getBase();
            final int occindex = curref.getIndex();
            final int visocc = getOccurrenceCount(baseref, false);

            //Delete the occurrence, then shift the following ones down
            Set set = formed_content.keySet();
            String[] availableKeys = (String[])set.toArray(new String[set.size()]);
            for(int i=0;i<availableKeys.length;i++){
               if(availableKeys[i].startsWith(reference)){
                  formed_content.remove(availableKeys[i]);
               }
            }
            for(int i = occindex; i <= visocc + 1; i++){
               curref.setIndex(i+1);
               String sourceReference = curref.toString();
               curref.setIndex(i);
               String destinationReference = curref.toString();
               for(int j=0;j<availableKeys.length;j++){
                  if(availableKeys[j].startsWith(sourceReference)){
                     String value = formed_content.get(availableKeys[j]);
                     formed_content.remove(availableKeys[j]);
                     formed_content.put(destinationReference+availableKeys[j].substring(sourceReference.length()),value);
                  }
               }
            }
            //Same for the choice selections
            set = choice_selections.keySet();
            availableKeys = (String[])set.toArray(new String[set.size()]);
            for(int i=0;i<availableKeys.length;i++){
               if(availableKeys[i].startsWith(reference)){
                  choice_selections.remove(availableKeys[i]);
               }
            }
            for(int i = occindex; i <= visocc + 1; i++){
               curref.setIndex(i+1);
               String sourceReference = curref.toString();
               curref.setIndex(i);
               String destinationReference = curref.toString();
               for(int j=0;j<availableKeys.length;j++){
                  if(availableKeys[j].startsWith(sourceReference)){
                     Integer value = choice_selections.get(availableKeys[j]);
                     choice_selections.remove(availableKeys[j]);
                     choice_selections.put(destinationReference+availableKeys[j].substring(sourceReference.length()),value);
                  }
               }
            }
            //Decrease counter
            int newVisOcc = visocc-1;
            if(newVisOcc < 0)
               newVisOcc = 0;
            occ_counters.put(baseref, new Integer(newVisOcc));

            return baseref;
         }
         
         /**
          * Compares the retyped content with the formed content.
          * @param opmode <code>OperationMode</code> operation mode of the current instance
          * @param mdc <code>PresentationMDC</code> the presentation metadata
          * @return list of problems, or null if none
          */
         public List<ProblemNotice> checkRetypedContent(OperationMode opmode, PresentationMDC mdc) throws LocException {
                        
            final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
            if (trcfiner) LOGGER.entering(CLS,MTHcrc);

            final List<ProblemNotice> problems = new ArrayList<ProblemNotice>();
            if (!opmode.isMessageRetypeable()) {
               final Message msg =
                  new MessageImpl(
                     MsgPresMessages.OPERATION_MODE_NOT_RETYPE_1
                  );
               problems.add(toNotice(msg,null));
               if (trcfiner) LOGGER.exiting(CLS,MTHcrc,
                  "wrong operation mode "+opmode);
               return problems;
            }

            final Set<String> fields = mdc.getRetypeFields();
            if (fields == null || fields.isEmpty()) {
               if (trcfiner) LOGGER.exiting(CLS,MTHcrc,
                  "no retype fields in metadata");
               return null;
            }
            for (final Iterator<String> iter = fields.iterator();
                 iter.hasNext();
            ) {
               final String ref = iter.next();
               String retyped = retyped_content.get(ref);
               String expected = formed_content.get(ref);
               if (retyped == null) retyped = "";
               if (expected == null) expected = "";
               try {
                  final TextArea ta = mdc.getTextArea(ref);
                  boolean ok = false;
                  if (ta != null) {
                     ok = ta.compare(meav_api,ref,expected,retyped);
                  } else {
                     if (trcfiner) LOGGER.logp(Level.FINER,CLS,MTHcrc,
                        "text area unavailable");
                     ok = expected.equals(retyped);
                  }
                  if (!ok) {
                     if (trcfiner) LOGGER.logp(Level.FINER,CLS,MTHcrc,
                        "incorrect input for "+ref);
                     final Message msg =
                        new MessageImpl(
                           MsgPresMessages.RETYPED_DATA_NOT_CORRECT_1,
                           new Object[]{ref}
                        );
                     problems.add(toNotice(msg,ref));
                  }
               } catch (LocException lx) {
                  LogUtil.log(LOGGER,CLS,MTHcrc,lx);
                  final Message msg =
                     new MessageImpl(
                        MsgPresMessages.RETYPE_COMPARISON_FAILED_1,
                        new Object[]{ref}
                     );
                  problems.add(toNotice(msg,ref));
                  problems.add(toNotice(lx,ref));
                  // for now, skip the checks for this field
               }
            }
            if (trcfiner) LOGGER.exiting(CLS,MTHcrc,problems);
            return problems.isEmpty() ? null : problems;
         }
         //Implementation of functionality offered by MPControl end //
   
         //------------------------------------------------------------------------
         // MPFormedContent private methods
         //------------------------------------------------------------------------
         /**
          * Walks recursively over the MsgDef structure and reads the
          * corresponding existing fields into the formed content
          *
          * @param fld   the current field definition from MessageValidator
          *
          * @param paref   a reference to the parent field,
          *    maybe null for the "root element"
          * @param emptydata
          * flag whether the parent is a choice, so that the data entry
          * is stored even if no data is present
          * @throws LocException unexpected error
          */
         private final void walkFieldDefinitionRFI(
            final Field fld, FieldRef paref, boolean emptydata
         ) throws LocException
         {
            String parefstr = paref != null ? paref.getReference() : "/";
            // calculate short reference from current and parent
            String relref = MDUtil.getRelRef(meav_api, fld, parefstr);
            FieldRef curef = null;
            if (paref != null)
               curef = paref.createChildRef(relref,-1);
            else
               curef = new FieldRef("/" + relref,-1);
            if (fld.isNode()) {
               // No contents, abort
               int exists = meav_api.numberOf(curef.getBase(),"");
               if (exists < 1) return;  //abort
            }
            final boolean multiocc = fld.getMax() > 1;
            MsgDef[] children = null;
            try {
               final List childlist = fld.getChildDefinitions(
                  meav_api,curef.getBase()
               );
               if (childlist != null && childlist.size() > 0)
                  children = (MsgDef[])
                     childlist.toArray(new MsgDef[childlist.size()]);
            } catch (Exception x) {
               LogUtil.log(MPMessageContent.VALIDATION_LOGGER,CLS,MTHwfld,x);
            }
            final boolean childemptydata = fld.isContentTypeChoice();
   
            int numoccs = 1;  //alone
            if (multiocc) {
               numoccs = meav_api.numberOf(relref,parefstr);
               if (LOGGER.isLoggable(Level.FINEST))  //trace
                  LOGGER.logp(Level.FINEST,CLS,MTHwfld,
                     "numberOf(relref,paref) = "+numoccs
                         +"\n"+relref+"\n"+parefstr);
            }
            for (int occ = 1; occ <= numoccs; occ++) {
               curef.setIndex(occ);  //1-based
               visitOccurrenceRFI(fld, curef, children, emptydata, multiocc);
               for (int c = 0; children != null && c < children.length; c++)
                  if (children[c] instanceof Field) {
                     final Field child = (Field) children[c];
                     walkFieldDefinitionRFI(child,curef, childemptydata);
               }
            }
            if (multiocc && numoccs > 1)
               occ_counters.put(curef.getBase(),new Integer(numoccs));
         }
   
         /**
          * Visits one occurrence of a field in internal form.
          * It transfers attribute values and data values
          * from internal to formed.
          * @return
          * indicator whether some entries were found and transferred for data value
          */
         private final boolean visitOccurrenceRFI(
            final Field fld, final FieldRef curef,
            final MsgDef[] children, boolean emptydata, boolean multiocc
         ) throws LocException {
            final boolean tracefinest = LOGGER.isLoggable(Level.FINEST);
            boolean exists = false;
   
            String curefstr = curef.getReference();
            final StringBuilder childrefsb =
               new StringBuilder(curefstr.length() + 50);
            childrefsb.append(curefstr);
            int crbaselen = childrefsb.length();
   
            // Process attributes
            final List attributes = fld.getAttributes();
            if (attributes != null && !attributes.isEmpty()) {
               childrefsb.setLength(crbaselen);
               childrefsb.append("/attribute::");
               int crattrlen = childrefsb.length();
               for (Iterator iter = attributes.iterator(); iter.hasNext(); ) {
                  Attribute attribute = (Attribute) iter.next();
                  childrefsb.setLength(crattrlen);
                  childrefsb.append(attribute.getName());
                  final String attref = childrefsb.toString();
                  final String data = meav_api.read(attref);
                  if (data != null) {
                     formed_content.put(attref,data);
                     exists = true;
                  }
               }
            }
            // Process data
            boolean hasdatachild = false;
            if (children != null && children.length > 0)
               for (int i = 0; i < children.length && !hasdatachild; i++)
                  hasdatachild |= children[i] instanceof Data;
            if (hasdatachild) {
               childrefsb.setLength(crbaselen);
               childrefsb.append("/#text(1)");
               final String dataref = childrefsb.toString();
               final String data = meav_api.read(dataref);
               if (data != null || emptydata) {
                  if (tracefinest)
                     LOGGER.logp(Level.FINEST,CLS,MTHviso,
                        dataref+" = "+data);
                  formed_content.put(dataref,data);
                  exists = true;
               }
               // Handle empty lines
               if (!exists && multiocc) {
                  final String baseref = dataref.substring(0,crbaselen);
                  int num = meav_api.numberOf(baseref,"");
                  if (num > 0) {
                     if (tracefinest)
                        LOGGER.logp(Level.FINEST,CLS,MTHviso,
                           dataref+" = <EMPTY_LINE_MARKER>");
                     formed_content.put(dataref,EMPTY_LINE_MARKER);
                     exists = true;
                  }
               }
            }
            if (fld instanceof Any) {
               final String data = meav_api.read(curefstr);
               if (data != null && data.length() > 0) {
                  if (tracefinest)
                     LOGGER.logp(Level.FINEST,CLS,MTHviso,
                        "(any) "+curefstr+'\n'+data);
                  formed_content.put(curefstr,data);
                  exists = true;
               }
            }
            return exists;
         }
   }
