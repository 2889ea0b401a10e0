package com.ibm.dnq.mpres;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.controls.ChildPanel;
import com.ibm.dni.msgval.controls.ControlDef;
import com.ibm.dni.msgval.controls.ExpansionArea;
import com.ibm.dni.msgval.controls.Label;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.msgdefs.Attribute;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnq.mpres.mdnav.FieldRefBuilder;
import com.ibm.dnq.mpres.mdnav.MDUtil;
import com.ibm.dnq.mpres.mdnav.MVVisitee;
import com.ibm.dnq.mpres.mdnav.MsgDefNav;
import com.ibm.dnq.mpres.mdnav.VisiteeImpl;
import com.ibm.dnq.util.FieldRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Text;

/**
 * Presentation DOM generator: generates a DOM tree from which an HTML page
 * representation of a message can be generated. The DOM is a generic one and
 * independent of technology like JSP.<p>
 * 
 * @see PresentationDOM
 */
public class PresDomGenImpl
{
    // ===================================================
    // Class Constants
    // ===================================================

    private static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, (C) Copyright Example Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /** class name for logging and message handling */
    private static final String CLS = PresDomGenImpl.class.getName();

    /** logger used */
    private static final Logger LOGGER = Logger.getLogger(CLS);

    //
    //  Identifiers used for tracing and messages
    //
    private static final String MTHgen = "generateDOM";
    private static final String MTHwfd = "walkFieldDefinition";
    private static final String MTHvip = "visitImbeddedProblem";
    private static final String MTHvfd = "visitFieldDefinition";
    private static final String MTHomi = "isOmissible";
    private static final String MTHvfo = "visitFieldOccurrence";
    private static final String MTHvch = "visitChoice";
    private static final String MTHval = "visitAlternative";
    private static final String MTHvpn = "visitPanel";
    private static final String MTHvcb = "visitCabinet";
    private static final String MTHwpd = "walkPanelDefinition";
    private static final String MTHvpc = "visitPanelControl";
    private static final String MTHftc = "fetchTextAreaContents";


    /** 
     *  max number of controls in the first panel of an option; more controls 
     *  cause the option to be omitted until the user selects a choice.
     *  @see #isOmissible(PDGVisitContext, MVVisitee, FieldRef)
     */
    public static final int LIMIT_PANEL_ELEMENTS = 20;

    /**
     *  max number of children of an <b>option</b>; more children cause 
     *  the option to be omitted until the user selects a choice.
     *  @see #isOmissible(PDGVisitContext, MVVisitee, FieldRef)
     */
    public static final int LIMIT_OPTION_CHILDREN = 18;

    // ===================================================
    // Member Variables
    // ===================================================

    /** operational mode */
    protected final OperationMode op_mode;


    /** view mode */
    protected final ViewMode view_mode;


    /** should be message editable or view only? */
    private final boolean is_editable;


    /** may be parts of the message omitted in views? */
    private final boolean is_omission_allowed;
    

    /** the source for the message text */
    private final PDOMSource message_content;


    /** cached copy of the API to access the VMS */
    private final MessageEditingAndValidationApi meav_api;


    /** 
     *  presentation DOM based on XML DOM; the presentation DOM holds
     *  error messages, script fragments, links, etc. The Presentation DOM
     *  is build step by step and is returned as final step to the caller.
     */
    private Document pres_dom;
    

    /** session ID for session specific links */
    private String session_id;


    /** model data controller holding all dynamic data for the PDOM */
    private PresentationMDC pres_mdc;


    /** 
     *  literal key mapping: map literal key object ID (constructed during
     *  generator run) to a literal key object
     */
    private Map<String, LiteralKey> literal_keys;
    

    /** number of literals mapped so far (counting) */
    private int literal_counter;
    

    /** a list of mapped problem notices for the presentation DOM */
    private List<ProblemNotice> mapped_notices;
    

    /** number of mapped notices (generate external problem ID's) */
    private int notice_counter;


    /** number of expansions areas so far (counting) */
    private int expansion_counter;




    //===========================================
    // Inner Classes
    //===========================================

    /**
     *  Immutable data object holding all info needed to represent
     *  an expansion.
     */
    private static final class ExpansionData
    {
        private static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, (C) Copyright Example Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

        public static final String EXPANSION_ID_PREFIX = "xa";

        /** expansion ID */
        private String exp_id;

        /** expansion type (as defined in the VMS) */
        private int exp_type;
        
        /** expansion data based on type */
        private String exp_data;
    
        public ExpansionData(int id, int xtype, String data)
        {
            // For id 3 the ID is "xa3".
            exp_id = EXPANSION_ID_PREFIX + id;
            exp_type = xtype;
            exp_data = data;
        }
            
        /** @return expansion ID */
        public final String getID()
        {
            return exp_id;
        }

        /** @return expansion type */
        public final int getType()
        {
            return exp_type;
        }

        /** @return expansion data */
        public final String getData()
        {
            return exp_data;
        }

        /**
         *  {@inheritDoc}<p>TRACE ONLY.
         */
        public final String toString()
        {
            StringBuilder sb = new StringBuilder(50);
            sb.append("ExpansionData.").append(exp_id)
                    .append('(').append(exp_type)
                    .append(',').append(exp_data)
                    .append(')');
            return sb.toString();
        }
    } // end ExpansionData


    //===========================================
    // Instance Methods
    //===========================================

    /**
     *  Create a presentation DOM generator implementation.<p>
     *  @param source message content source
     *  @param op operational mode
     *  @param view view mode
     *  @throws LocException the message validator API could not be obtained
     */
    public PresDomGenImpl(PDOMSource source, OperationMode op, ViewMode view)
        throws LocException
    {
        // Fails at once on null arguments, before anything is stored.
        source.getClass(); op.getClass(); view.getClass();  // force NPE if null
        
        message_content = source;
        meav_api = source.getMessageValidator().getInternalApi();
        op_mode = op;       
        view_mode = view;
        
        is_editable = op.isMessageEditable() && view.isInteractive();
        // Omission is tied to editability, so view modes always show every option they render.
        is_omission_allowed = is_editable;

        literal_keys = new HashMap<String, LiteralKey>();
        literal_counter = 0;
        mapped_notices = new ArrayList<ProblemNotice>();
        notice_counter = 0;
        expansion_counter = 0;
    }


    /** 
     *  Set a session ID in order to generate session specific links.
     *  <p>
     *  @param sessid the new session ID 
     */
    public final void setSessionID(String sessid) { session_id = sessid; }
    

    /** @return the session ID used for session specific links */
    public final String getSessionID() { return session_id; }


    /**
     *  Initialize the generator as preparation of the generation process.<p>
     *  @throws LocException missing resources for the DOM generator
     */
    private final void setupGenerator() throws LocException
    {
        Document doc = null;

        try { // create an empty XML document
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            dbfac.setValidating(false);
            DocumentBuilder db = dbfac.newDocumentBuilder();
            doc = db.newDocument();
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_DOCUMENT_FAILED_0, x);
            throw dnqx;
        }

        pres_dom = doc;
        pres_mdc = new PresMdcImpl(session_id);
    }


    /**
     *  Generate a new presentation DOM for the given message.<p>
     * 
     *  @return PDOM instance (<b>null</b> is unlikely)
     *  @throws LocException something broke
     */
    public final PresentationDOM generateDOM()
        throws LocException
    {
        LOGGER.entering(CLS, MTHgen);

        // The DOM and the model data controller are created again for each run, but literal keys,
        // notices and counters keep growing across runs on the same instance.
        setupGenerator(); // no finally - state undefined on failure

        Element root = createRoot();
        createTitle(root);
        Field rootdef = meav_api.getDefinition();
        PDGVisitContext vc = new PDGVisitContext(root);
        walkFieldDefinition(vc, new VisiteeImpl(rootdef), null);

        LiteralResolver lires = new LiResImpl(literal_keys, 
                message_content.getMessageValidator().getBundleClassLoader());
        PresentationDOM pdom = new PresDomImpl(pres_dom, pres_mdc, lires, mapped_notices, op_mode, view_mode);
        
        LOGGER.exiting(CLS, MTHgen, pdom);
        return pdom;
    }	


    // ===========================================
    // Generation Code
    // ===========================================

    /**
     * Start walking the message definition tree (rooted at <B>visitee</B>) 
     * relative to the given parent field reference (<B>paref</B>).<p>
     * The walk stops when the field's conditional display conditions are not met,
     * when the field is skipped or omitted, or when its children cannot be determined.
     *
     * @param context  visitor context corresponding to the given visitee
     * @param visitee model data definition for the message
     * @param paref base field reference (based on relation to the parent)
     * @throws LocException generator failed (e.g. input could not be read in or XML problem) 
     */
    private final void walkFieldDefinition(PDGVisitContext context, MVVisitee visitee, FieldRef paref)
        throws LocException
    {
        Field fld = visitee.getFieldDef();

        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        if (trcfiner)
        {
            LOGGER.entering(CLS, MTHwfd, new Object[] { MDUtil.toTrace(fld), paref });
        }

        // manage relative/absolute reference of given field:
        // - relref is the relative reference of the field based on the parent
        //      either relative (for top level occurrence) or absolute
        // - curef is the current reference of the field, i.e. the 
        //      reference including the occurrence number and full namespace
        //      and type information

        String parefstr = (paref != null)? paref.getReference() : "";

        // A field whose display conditions fail creates no node and none of its children are
        // walked.
        if (!fld.isConditionalDisplayConditionsMet(meav_api, parefstr))  
            return;
   
        String relref = MDUtil.getRelRef(meav_api, fld, parefstr);
    
        // Top-level fields get an absolute reference starting with "/"; all others are built as a
        // child of the parent's reference.
        FieldRef curef = null;
        if (paref != null)
            curef = paref.createChildRef(relref, -1);
        else
            curef = new FieldRef("/" + relref, -1);

        PDGVisitContext subcontext = visitFieldDefinition(context, visitee, curef, relref, parefstr);

        if (subcontext == null || subcontext.isOmitted())
            return;

        List<? extends MVVisitee> children = subcontext.getChildren();
        int occurrences = subcontext.getOccurrences();

        // if no children have been setup so far 
        // --> determine children (decending fields) of the current field to ideally
        // let the context match the definition
        if (children == null)
        {
            // build a list of children from the current field (moves through a selector!)
            // find all fields that are children of the field specified by parent reference 
            // using the specified field context and the message validator's live data
            try
            {
                children = VisiteeImpl.convert(
                        fld.getChildDefinitions(meav_api, curef.getBase()));
            }
            catch (Exception x)
            {
                // This will fail for imbedded messages where the base data is
                // missing at this point (validation will have fixed this up!).
                LogUtil.log(LOGGER, CLS, MTHwfd, x);
                // A notice is attached to the field node. A null return ends the walk for this
                // field, so its occurrences are never visited.
                children = visitImbeddedProblem(subcontext, fld, curef, x);
                if (children == null)
                {
                    // need to report the problem
					if (trcfiner)
					{
					    LOGGER.exiting(CLS, MTHwfd, "imbedded message type unknown");
					}
                    return;
                }
            }
        }

        // walk all occurrences of the current field (which also may change the selection...)
        for (int occ = 1; occ <= occurrences; occ++)
        {
            // The same FieldRef object is reused for every occurrence and only its index changes;
            // each child then builds its own reference from it.
            curef.setIndex(occ);
            PDGVisitContext subsubctxt = visitFieldOccurrence(subcontext, visitee, curef, children);

            List<? extends MVVisitee> occchildren = null; // may remain null 
            // A null context from an occurrence visit means the children are walked under the
            // field's context.
            if (subsubctxt == null) // happens when this occurrence is not valid, i.e. omitted
                subsubctxt = subcontext;
            else
                occchildren = subsubctxt.getChildren();

            // Occurrence handling may replace the child list, for example with the chosen option
            // of a choice or the child panels of a panel.
            if (occchildren == null) // may be invalidated by occurrence handling
                occchildren = children;

            // walk each of the children
            for (MVVisitee child : occchildren)
                walkFieldDefinition(subsubctxt, child, curef);

        } // end walk occurrences

        if (trcfiner)
        {
            LOGGER.exiting(CLS, MTHwfd);
        }
    } // end walkFieldDefinition


    /**
     *  Something horrid went horribly wrong:
     *  generate a Notice describing and attached to the field.<p>
     * 
     *  @param context visitor context
     *  @param fld field definition
     *  @param fldref field reference
     *  @param dart cause of the problem
     *  @return <code>null</code> (no children available)
     *  @throws LocException Notice construction failed
     */
    private final List<? extends MVVisitee> visitImbeddedProblem(
            PDGVisitContext context, 
            Field fld,
            FieldRef fldref,
            Throwable dart)
        throws LocException
    {
        String ref = fldref.getBase();
    
        Message msg = new LocException(MsgPresMessages.CHILDREN_NOT_AVAILABLE_1, 
                new Object[] { ref }, dart);
        LogUtil.log(LOGGER, CLS, MTHvip, msg);
        ProblemNotice pn = new NoticeImpl(msg, ref, null);
        attachNotice(context.getElement(), pn);
    
        return null; // means "problem"        
    }
    

    /**
     * Start visiting a field definition: create a node in the PDOM. 
     * Analyze the number of occurrences that the section is supposed to hold or
     * will be able to hold. If a field has no occurrences it is skipped in view
     * modes, but will be displayed in edit modes: a skeleton will be generated.<p>
     *
     * @param context visitor context corresponding to the given visitee
     * @param visitee model data definition for the message 
     * @param ref full field reference
     * @param relrefstr relative field occurrence reference 
     * @param parefstr <b>parent</b> field occurrence reference based on <b>ref</b> (i.e. with field indices)
     * @return a new visitor context that has the designated node and a non-null
     *      number of occurrences (zero occurrences possible); may be omitted;
     *      <code>null</code> if the field is skipped
     * @throws LocException generator failed (e.g. input could not be read in or HTML problem) 
     */
    private final PDGVisitContext visitFieldDefinition(PDGVisitContext context, MVVisitee visitee, FieldRef ref, String relrefstr, String parefstr)
        throws LocException
    {
        Field flddef = visitee.getFieldDef();

        if (LOGGER.isLoggable(Level.FINEST))
        {
            StringBuilder sb = new StringBuilder(1000);
            sb.append("title ").append(flddef.getTitleKey()).append('\n').append(relrefstr);
            sb.append("\nchoice:").append(flddef.isContentTypeChoice())
            .append(",border:").append(flddef.isBorder())
            .append(",collapse:").append(flddef.isCollapsable());
            LOGGER.logp(Level.FINEST, CLS, MTHvfd, sb.toString());
        }

        PDGVisitContext subcontext = context.newVisitSubContext(null);
        determineOccurrences(subcontext, flddef, ref);

        // need at least 1 occurrence for edit/retype modes
        // no occurrences for view modes -> skip
        if (subcontext.getOccurrences() < 1 && !is_editable) 
            return null;

        // generate field node; creation depends on parent status
        // - parent status: parent selector or parent not collapsable (immediate display)
        //      yes -> add style and alternate control elements
        //      no -> add naming information based on occurrences or title

        Element fieldnode = null;

        // determine standard field element type and basic attributes
        String name = relrefstr;
        String frf = ref.getBase();
        String ftk = null;
        String nodename = "field";

        boolean omit = false; // stays false unless overwritten
        // Collapsing needs an interactive view; top-level fields, which have an empty parent
        // reference, are never collapsible or bordered.
        boolean collapsible = flddef.isCollapsable() && view_mode.isInteractive() ;
        boolean border = flddef.isBorder();
        if (parefstr.length() < 1)
            collapsible = border = false;

        int selidx = -1; // >= 0 if the field has the role of an <option> element
        // A selector at level 0 means this field is one option shown among its siblings; deeper
        // levels are plain fields on the chosen path.
        if (visitee.getSelector() != null && visitee.getSelectorLevel() < 1)
        {   // this is an <option> element being display along its siblings
            nodename = "option";
            name = stripNamespace(name);
            ftk = mapLiteralKey(visitee.getSelector().getValueKey());
            selidx = visitee.getSelectorIndex();

            omit = isOmissible(context, visitee, ref); 
        }
        subcontext.setOmitted(omit);
        
        // display style: title (key) - skip, pushdown or direct
        // if part of model configuration (max occurrences!) and
        // head has global context (no nesting)
        boolean showhere = flddef.getMax() > 1
            || collapsible;
        boolean pushdown = !showhere;

        String mappedtitlekey = null;
        if (pushdown && !isEmpty(flddef.getTitleKey()))
        {   // pushdown field: make sure first field in subtree gets the name ...
            mappedtitlekey = mapLiteralKey(flddef.getTitleKey());
            subcontext.setPushdownTitle(mappedtitlekey);
        }
        else
        {   pushdown = false; }

        if (isEmpty(ftk) && showhere)
        {   // take field title key if none has been determined so far
            if (mappedtitlekey == null)
                mappedtitlekey = mapLiteralKey(flddef.getTitleKey());
            ftk = mappedtitlekey;
        }

        // As a last resort the first Label in the first panel supplies the title key;
        // mapLiteralKey registers a literal only for that label.
        if (isEmpty(ftk) && showhere && flddef.getPanels() != null
                && !flddef.getPanels().isEmpty())
        {   // take first label key of first panel 
            Panel pnl = flddef.getPanels().get(0);
            LiteralKey likey = null;
            Iterator ctrliter = pnl.getContents().iterator();
            while (likey == null && ctrliter.hasNext())
            {
                Object candidate = ctrliter.next();
                if (candidate instanceof Label) {
                    likey = ((Label) candidate).getLabelKey();
                }
            }
            if (likey != null) {
                ftk = mapLiteralKey(likey);
            }
        }

        if (isEmpty(ftk) && collapsible) {
            collapsible = false; // no title to show when collapsed
        }

        // clear pushdown if it has been set; new pushdown title has been set
        if (!isEmpty(ftk) || pushdown)
        {
            // Once a title is shown here, or a new pushdown title has been set, the parent's
            // pushdown title is cleared all the way up so it appears only once.
            String pfa = context.getPushdownTitle();
            if (!isEmpty(pfa))
            {   // pushdown name has been used for this node
                PDGVisitContext pvc = context;
                while (pvc != null) {
                    pvc.setPushdownTitle(null);
                    pvc = pvc.getParent();
                }
            }
        }

        // check for namespace prefix and reduce relative reference to name
        int dblcolon = relrefstr.indexOf("::");
        // The namespace is dropped from the name attribute; the part after the last "::" is kept.
        if (dblcolon >= 0) {
            name = relrefstr.substring(dblcolon + 2);
        }

        // create field element in presentation DOM
        try
        {
            fieldnode = pres_dom.createElement(nodename);
            Attr a = null;
            NamedNodeMap attribs = fieldnode.getAttributes();

            if (!isEmpty(ftk))
            {
                a = pres_dom.createAttribute("key");
                a.setValue(ftk);
                attribs.setNamedItem(a);
            }

            a = pres_dom.createAttribute("name");
            a.setValue(name);
            attribs.setNamedItem(a);

            if (selidx >= 0)
            {
                a = pres_dom.createAttribute("opt");
                a.setValue(String.valueOf(selidx));
                attribs.setNamedItem(a);
            }

            if (omit)
            {   // omit subtree rooted at this field node
                a = pres_dom.createAttribute("omit");
                a.setValue("omit");
                attribs.setNamedItem(a);
            }

            if (collapsible)
            {
                a = pres_dom.createAttribute("collapse");
                a.setValue("collapse"); 
                attribs.setNamedItem(a);
            }
            
            if (border)
            {   a = pres_dom.createAttribute("border");
                a.setValue("border"); 
                attribs.setNamedItem(a);
            }

            // Passing the subcontext gives the attribute code the occurrence count computed above;
            // single-occurrence fields get no occurrence attributes.
            addOccurrenceAttributes(fieldnode, frf, subcontext, flddef.getMax(), false);

            context.getElement().appendChild(fieldnode);
        }
        catch (Exception x)
        {   // something was wrong in setting up the XML DOM
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { nodename, frf }, x);
        
            throw dnqx;
        }

        subcontext.setElement(fieldnode);
        // Omitted and empty fields get an empty child list, so walkFieldDefinition does not look
        // up or walk their children.
        if (omit
            || subcontext.getOccurrences() < 1)
                subcontext.setChildren(PDGVisitContext.NO_CHILDREN);

        return subcontext;
    } // end visitFieldDefinition


    // ===========================================
    // Selection and Occurrence Handling - Walking
    // ===========================================

    /** 
     *  This is the selector heuristics deciding whether an <b>option</b> is
     *  omitted. Only options of a selector are considered, and only if omission
     *  is allowed:<br>
     *  <ol>
     *   <li>Another option has been chosen: omit.</li>
     *   <li>The option has been chosen: do not omit.</li>
     *   <li>Multi field occurrence: do not omit.</li>
     *   <li>UI element count of 1st panel: too many controls? omit.</li>
     *   <li>Children count: too many children? omit.</li>
     * </ol>
     * @param context visitor context
     * @param visitee current visitee
     * @param ref full visitee reference
     * @return true: option is omissible, false else
     */
    protected boolean isOmissible(PDGVisitContext context, MVVisitee visitee, FieldRef ref)
    {
        if (!is_omission_allowed) {
            return false;
        }

        Boolean result = null;

        if (visitee.getSelector() != null && visitee.getSelectorLevel() < 1)
        {
            // checks in order:
            // 1. does the parent element have a 'chosen' attribute?
            // 2. is the current selectorIndex the same as the 'chosen' attribute?
            // 3. does the field have multiple occurrences -> keep
            // 4. are there more than LIMIT_PANEL_ELEMENTS to be displayed?
            // 5. are there more than LIMIT_OPTION_CHILDREN children?
            String selectedoption = context.getElement().getAttribute("chosen");
            final boolean haveselection = selectedoption.length() > 0;

            final int selidx = visitee.getSelectorIndex();
            final boolean isselected = selidx >= 0
                && haveselection
                && String.valueOf(selidx).equals(selectedoption);

            if (LOGGER.isLoggable(Level.FINEST))
            {
                LOGGER.logp(Level.FINEST, CLS, MTHomi, 
                        "elem=" + context.getElement() + " selidx=" + selidx + ", selopt=" + selectedoption + ", " + ref);
            }

            // An existing "chosen" attribute that names another option always omits this option,
            // even in edit mode.
            if (haveselection && !isselected)
            {
                result = Boolean.TRUE;
            }
            else if (!isselected)
            {
                // Repeating fields are never omitted on size grounds.
                if (result == null && visitee.getFieldDef().getMax() > 1) {
                    result = Boolean.FALSE;
                }

                if (result == null && visitee.getFieldDef().getPanels().size() > 0)
                {
                    Panel pnl = visitee.getFieldDef().getPanels().get(0);
                    final int panelelements = pnl.getContents().size();
                    // Only the first panel is counted: more than 20 controls means omit, 20 or
                    // fewer means keep, and the child count is then not checked.
                    result = panelelements > LIMIT_PANEL_ELEMENTS;
                }

                if (result == null) 
                {
                    int children = -1;
                    try 
                    {
                        children = visitee.getFieldDef().getChildDefinitions(meav_api, ref.getBase()).size();
                    }
                    catch (LocException lx)
                    {   // ignore
                    }

                    // A failed lookup or zero children leaves the result undecided, which means
                    // the option is not omitted.
                    if (children > 0)
                        result = children > LIMIT_OPTION_CHILDREN;
                }
            }
        }

        if (result != null && result && LOGGER.isLoggable(Level.FINEST))
        {
            LOGGER.logp(Level.FINEST, CLS, MTHomi, "omitting " + visitee);
        }

        // Undecided means "not omitted", including for the selected option and for non-option
        // fields.
        return result != null ? result : false;
    } // end isOmissible

    
    /**
     * Visit the given field occurrence and determine the nature of the children:
     * a choice with selectors, an alternative (choice without selectors),
     * a panel based structure or a cabinet (structure without panel).<p>
     * 
     * @param context visitor context
     * @param visitee current visitee
     * @param ref full field reference
     * @param children correct children for given field and occurrence
     * @return the new visitor context for the occurrence or null
     * @throws LocException failed to use model data
     */
    private final PDGVisitContext visitFieldOccurrence(
            PDGVisitContext context, 
            MVVisitee visitee,
            FieldRef ref, 
            List<? extends MVVisitee> children)
        throws LocException
    {
        PDGVisitContext subcontext = null; 
        
        Field fld = visitee.getFieldDef();
        
        if (fld.isContentTypeChoice())
        { 
            if (fld.getSelectors().size() > 0) {
                subcontext = visitChoice(context, visitee, ref, children);
            }
            else {
                subcontext = visitAlternative(context, visitee, ref, children); 
             }
        }
        else
        {   // structured
            List panels = fld.getPanels();
            Panel pan = null;
            if (panels != null && !panels.isEmpty()) {
                pan = fld.getPanel(meav_api, ref.getReference()); // this field occurrence may have a panel...
            }

            if (pan != null) {
                subcontext = visitPanel(context, visitee, ref, pan, children);
            } else {
                subcontext = visitCabinet(context, visitee, ref, children);
            }
        }

        return subcontext;        
    } // end visitFieldOccurrence

    

    /**
     *  Determine the number of occurrences of the given field.
     *  <p>
     *  Fields with at most one occurrence have exactly one occurrence in
     *  edit modes; in view modes they have one if message content exists.
     *  For all other fields the occurrence count is taken from the
     *  message content.
     *  <p>
     *  @param context handling context
     *  @param fld field that provides basic occurrence information
     *  @param ref root field reference for message part
     *  @throws LocException message part access failed (grave flaw)
     */
    private final void determineOccurrences(PDGVisitContext context,
            Field fld, FieldRef ref)
        throws LocException
    {
        int occurrences = 0;
        if (fld.getMax() <= 1)
        {   // at most 1 occurrence at all
            // Single fields always get one occurrence in edit modes; in view modes they get one
            // only if some content key starts with their base reference.
            if (is_editable) { // exactly one in edit
                occurrences = 1; 
            }
            else
            {   // determine if flat occurrence in view mode
                String key = message_content.getKeyByPrefix(ref.getBase());
                if (key != null)
                    occurrences = 1;
            }
        }
        else
        {   // count the occurrences in the message content
            occurrences = message_content.getOccurrenceCount(
                    ref.getBase(), !view_mode.isInteractive());
        }

        context.setOccurrences(occurrences); 
        // occurrences may be 0 at this juncture
    }


    // ===========================================
    // Standard Visit Code
    // ===========================================


    /**
     * <p>
     * Create the root node for a generated Presentation DOM.
     * <p>
     * @return the root element
     * @throws LocException the node could not be created
     */
    private final Element createRoot() 
        throws LocException
    {
        Element root = null;
        
        try
        {
            root = pres_dom.createElement("webform");
            pres_dom.appendChild(root);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "webform", "" }, x);
            throw dnqx;
        }

        return root;
    }


    /**
     *  <p>
     *  Create the Presentation DOM node for the element representing the
     *  root level title information.<p>
     *  @param root PDOM root node
     *  @return the title element
     *  @throws LocException the node could not be created
     */
    private final Element createTitle(Element root)
        throws LocException
    {
        Element title = null;

        String mt = meav_api.getMessageType();
        String tk = mapLiteralKey(meav_api.getMessageTitleKey());

        try
        {
            title = pres_dom.createElement("title");

            Attr a = null;

            if (!isEmpty(mt))
            {
                a = pres_dom.createAttribute("mt");
                a.setValue(mt);
                title.getAttributes().setNamedItem(a);
            }

            if (!isEmpty(tk))
            {
                a = pres_dom.createAttribute("key");
                a.setValue(tk);
                title.getAttributes().setNamedItem(a);
            }

            root.appendChild(title);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] {"title", "" }, x);
            throw dnqx;
        }

        return title;
    } // end createTitle


    /**
     * Visit a field occurrence as decribed in the choice semantics. Choices
     * allow or enforce the setup of actual message data.
     *
     * @param context visitor context
     * @param visitee current visitee
     * @param ref occurrence reference for the visitee
     * @param children child definitions as provided by visitFieldOccurrence(...)
     * @return new field context
     * @throws LocException could not display resources
     * @see #visitFieldOccurrence(PDGVisitContext, MVVisitee, FieldRef, List)
     */
    private final PDGVisitContext visitChoice(
            PDGVisitContext context, 
            MVVisitee visitee,
            FieldRef ref, 
            List<? extends MVVisitee> children)
        throws LocException
    {
        Field flddef = visitee.getFieldDef();
        String occref = ref.getReference();
        Element occnode = null;

        try
        {
            occnode = pres_dom.createElement("choice");
            addOccurrenceAttributes(occnode, occref, ref.getIndex());
            
            // add pushdown key if non-empty
            String pdt = context.getPushdownTitle();
            if (!isEmpty(pdt))
            {
                addAttribute(occnode, "key", pdt);
            }
            
            context.getElement().appendChild(occnode);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "choice", occref }, x);
            throw dnqx;
        }

        PDGVisitContext subcontext = context.newVisitSubContext(occnode);
        // An empty pushdown title stops the parent's title from being reused inside the options.
        subcontext.setPushdownTitle(""); // don't let it trickle down, well...

        Integer selection = message_content.getChoiceSelection(occref);
        int selected = -1; // index of selected option in the following loop
        String keysuffix = null;

        if (selection == null)
        {   // can we find anything at all?
            String keyused = message_content.getKeyByPrefix(occref);
            // A key no longer than the occurrence reference leaves no suffix, so no option can
            // match through the content.
            if (keyused != null && keyused.length() > occref.length())
                keysuffix = keyused.substring(occref.length());
        }

        List<MVVisitee> childlist = new ArrayList<MVVisitee>(children.size());
        List selectors = flddef.getSelectors();
        Iterator iter = selectors.iterator();
        int index = -1;
        while (iter != null && iter.hasNext())
        {
            Selector candidate = (Selector) iter.next();
            ++index;
            
            // An erase selector creates no child; it only marks the choice with "neither". In view
            // mode, a selected or negative selection ends the loop there.
            if (candidate.isErase())
            {   // erase selector: no visual tags, even if selected
                addAttribute(occnode, "neither", null);
                if (!is_editable && isSelectedOption(selection, index, true)) {
                    // Setting the iterator to null ends the while loop.
                    iter = null; // this is the end
                }
                continue;
            }

            // Uses only the first descendant index of the selector; deeper levels are handled
            // through the selector level in visitAlternative.
            MVVisitee child = children.get(((Integer) candidate.getDescendentIndices().get(0)).intValue());

            // check whether this option is the right one...
            boolean itsme = false;
            // With no explicit selection, the option is matched by comparing the key suffix found
            // in the content with the option's reference suffix, once an option index has been
            // removed.
            if (selected < 0 && selection == null && child != null && keysuffix != null)
            {   // try to match key suffix to option suffix
                MsgDefNav mdn = new MsgDefNav(meav_api);
                FieldRefBuilder frb = mdn.buildSelectorRef(visitee.getFieldDef(), occref, candidate, false);
                String suffix = frb.getReference().substring(occref.length());
                if (suffix.endsWith("]")) 
                    suffix = suffix.substring(0, suffix.lastIndexOf('['));
                // The suffix must end at the key's end or at a non-alphanumeric character, so that
                // "ab" does not match a key suffix that starts with "abc".
                itsme = keysuffix.startsWith(suffix)
                    && (keysuffix.length() == suffix.length()
                        || !Character.isLetterOrDigit(keysuffix.charAt(suffix.length())));
            }
            // Once an option has been selected, no later option can match, so only the first match
            // is marked.
            itsme |= selected < 0 && isSelectedOption(selection, index, false);

            if (is_editable || itsme)
            {   // add all options in edit mode, only the matching one otherwise
                MVVisitee v = new VisiteeImpl(candidate, index, 0, child.getFieldDef());
                childlist.add(v);
                // The selected position refers to childlist, which in edit mode can differ from
                // the selector index.
                if (itsme)
                    selected = childlist.size() - 1;                }

            // In view mode only the matching option is needed, so the loop stops at the first
            // match.
            if (!is_editable && selected >= 0) {
                iter = null;
            }
        }

        if (selected >= 0) {
            // "chosen" holds the selector index, not the position in childlist; isOmissible
            // compares it against option selector indices.
            String chosen = String.valueOf(childlist.get(selected).getSelectorIndex());
            addAttribute(occnode, "chosen", chosen);
        }

        subcontext.setChildren(childlist);
        return subcontext;
    } // end visitChoice

    
    /**
     *  Determine if a selection given as an <b>Integer</b> (<code>null</code><b>if not set at all</b>)
     *  matches the option (to be tested) given as an index.
     *  @param selection value determined for a choice selection
     *  @param optindex index of the option to check
     *  @param empty true: a negative selection matches as well
     *  @return true <b>iff</b> <code>selection != null</code> and the selection matches the option
     */
    protected boolean isSelectedOption(Integer selection, int optindex, boolean empty)
    {
        if (selection == null) {
            return false;
        }

        boolean result = selection.intValue() == optindex;
        if (!result && empty) {
            result = selection.intValue() < 0;
        }

        return result;
    }


    /**
     * Visit a field alternative as described in the explicit children semantics. Alternatives
     * do not set any actual message data.
     *
     * @param context visitor context
     * @param visitee current visitee
     * @param ref occurrence reference for the visitee
     * @param children child definitions as provided by visitFieldOccurrence(...)
     * @return the new field context or <code>null</code> if no valid alternative exists
     * @throws LocException could not display resources
     * @see #visitFieldOccurrence(PDGVisitContext, MVVisitee, FieldRef, List)
     */
    private final PDGVisitContext visitAlternative(PDGVisitContext context, MVVisitee visitee,
        FieldRef ref, List<? extends MVVisitee> children)
        throws LocException
    {
        // look at explicit selection (which may be already preset) first !!!
        String occref = ref.getReference();
        MVVisitee chosen = null;

        if (visitee.getSelector() != null)
        {   // do we have a selection already ? yes: follow it
            List indices = visitee.getSelector().getDescendentIndices();
            int newlevel = visitee.getSelectorLevel() + 1;
            // When the selector points deeper than this level, that alternative is followed
            // directly and the content is not looked at.
            if (newlevel < indices.size())
            {   // descent into selection directly
                MVVisitee child = children.get(((Integer) indices.get(newlevel)).intValue());
                chosen = new VisiteeImpl(visitee.getSelector(), visitee.getSelectorIndex(), newlevel, child.getFieldDef());
            }
        }

        if (chosen == null)
        {   // can the message content match any alternative? yes:
            // get content relative reference from message content source
            // and match it against the children's relative references
            String key = message_content.getKeyByPrefix(occref);
            if (key != null && key.length() > occref.length())
            {
                // The "+ 1" skips the separator after the occurrence reference; this is only
                // reached when the key is longer than the reference.
                key = key.substring(occref.length() + 1);
                Iterator<? extends MVVisitee> iter = children.iterator();
                while (chosen == null && iter.hasNext())
                {
                    MVVisitee candidate = iter.next();
                    String childrelref = MDUtil.getRelRef(meav_api, candidate.getFieldDef(), occref);
                    // The first child whose relative reference is a prefix of the remaining key
                    // wins, so child order decides which one is chosen when references overlap.
                    if (key.startsWith(childrelref)) {
                        chosen = candidate;
                    }
                }
            }
        }

        if (chosen == null)
        {   // try default (which must be there)
            int index = visitee.getFieldDef().getPositionOfDefaultDisplay(meav_api, occref);
            // An invalid default position returns null, and walkFieldDefinition then walks this
            // occurrence with the field's own children and context.
            if (index < 0 || index >= children.size())
            {   // broken
                if (LOGGER.isLoggable(Level.CONFIG)) {
                    LOGGER.logp(Level.CONFIG, CLS, "visitAlternative", "invalid default alternative at " + ref);
                }

                return null;
            }
            chosen = children.get(index);
        }

        Element occnode = null;
        try
        {
            occnode = pres_dom.createElement("strucalt");
                // Occurrence numbers are added only for repeating fields or occurrences after the
                // first.
                if (ref.getIndex() > 1 || visitee.getFieldDef().getMax() > 1) {
                addOccurrenceAttributes(occnode, occref, ref.getIndex());
            }

            context.getElement().appendChild(occnode);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "strucalt", occref }, x);
            throw dnqx;
        }

        PDGVisitContext subcontext = context.newVisitSubContext(occnode);
        subcontext.setChildren(Collections.singletonList(chosen));

        return subcontext;
    } // end visitAlternative


    /**
     * Visit a panel field occurrence: create the panel node and walk
     * the panel layout.
     *
     * @param context visitor context
     * @param visitee current visitee
     * @param ref occurrence reference for the visitee
     * @param pan panel to be used for the layout
     * @param children child definitions as provided by visitFieldOccurrence(...)
     * @return the new field context
     * @throws LocException could not display resources
     * @see #visitFieldOccurrence(PDGVisitContext, MVVisitee, FieldRef, List)
     */
    private final PDGVisitContext visitPanel(PDGVisitContext context, MVVisitee visitee,
        FieldRef ref, Panel pan, List<? extends MVVisitee> children)
        throws LocException
    {
        Element occnode = null;

        try
        {
            occnode = pres_dom.createElement("panel");
            if (ref.getIndex() > 1 || visitee.getFieldDef().getMax() > 1) {
                addOccurrenceAttributes(occnode, ref.getReference(), ref.getIndex());
            }

            context.getElement().appendChild(occnode);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "panel", ref.getReference()}, x);
            throw dnqx;
        }

        PDGVisitContext subcontext = context.newVisitSubContext(occnode);
        walkPanelDefinition(subcontext, visitee, ref, pan, children);
        subcontext.setPushdownTitle(""); // don't let it trickle down, well...
        return subcontext;
    } // end visitPanel


    /**
     * Visit a cabinet field occurrence, i.e. it does not use a panel (any more).<p>
     * Attribute values of the field are registered as plain form field data.
     *
     * @param context visitor context
     * @param visitee current visitee
     * @param ref occurrence reference for the visitee
     * @param children child definitions as provided by visitFieldOccurrence(...)
     * @return the new field context
     * @throws LocException could not display resources
     * @see #visitFieldOccurrence(PDGVisitContext, MVVisitee, FieldRef, List)
     */
    private final PDGVisitContext visitCabinet(PDGVisitContext context, MVVisitee visitee,
        FieldRef ref, List<? extends MVVisitee> children)
        throws LocException
    {
        Element occnode = null;

        try
        {
            occnode = pres_dom.createElement("cabinet");
            if (ref.getIndex() > 1 || visitee.getFieldDef().getMax() > 1) {
                addOccurrenceAttributes(occnode, ref.getReference(), ref.getIndex());
            }

            context.getElement().appendChild(occnode);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "cabinet", ref.getReference()}, x);
            throw dnqx;
        }

        List attrlist = visitee.getFieldDef().getAttributes();
        if (attrlist != null && !attrlist.isEmpty())
        {
            Iterator iter = attrlist.iterator();
            while (iter.hasNext())
            {   // generate form field for Attribute with a value
                Attribute attr = (Attribute) iter.next();
                // Attribute values are read with an "/attribute::name" reference and registered as
                // plain form data; absent values are skipped.
                String fullref = ref.toString() + "/attribute::" + attr.getName();
                String value = message_content.getMessageContent(fullref);
                if (value != null)
                {	
                    String param = FormField.FieldType.PLAIN.buildFieldName(pres_mdc.toID(fullref));
                    pres_mdc.addData(param, value);
                }
            }
        }

        PDGVisitContext subcontext = context.newVisitSubContext(occnode);
        return subcontext;
    } // end visitCabinet


    /**
     * Set the field reference and occurrence attributes of the given element.
     * Nothing is set if <b>max</b> is at most 1 and no reference is needed.
     *
     * @param elem target node
     * @param ref occurrence field reference
     * @param context visitor context
     * @param max maximum occurrences for this field
     * @param needref true: always set the reference attribute
     * @throws DOMException could not set attributes
     */
    private final void addOccurrenceAttributes(
            Element elem, 
            String ref,
            PDGVisitContext context, 
            int max, 
            boolean needref)
        throws DOMException
    {
        // Single-occurrence fields get no attributes unless a reference is explicitly requested.
        if (max <= 1 && !needref) {
            return;
        }

        String sref = pres_mdc.toID(ref);

        Attr a = null;
        NamedNodeMap attribs = elem.getAttributes();

        a = pres_dom.createAttribute("refid");
        a.setValue(sref);
        attribs.setNamedItem(a);

        if (max <= 1) { // don't bother to add other occurrence data
            return;
        }

        int occurrences = context.getOccurrences();

        // The add and delete controls apply only when editing: add while below the maximum, delete
        // while at least one occurrence exists.
        boolean add = is_editable && occurrences < max;
        boolean del = is_editable && occurrences > 0;

        a = pres_dom.createAttribute("occused");
        a.setValue(String.valueOf(occurrences));
        attribs.setNamedItem(a);

        a = pres_dom.createAttribute("occmax");
        a.setValue(String.valueOf(max));
        attribs.setNamedItem(a);

        if (add) {
            a = pres_dom.createAttribute("occadd");
            a.setValue("occadd");
            attribs.setNamedItem(a);
        }

        if (del)
        {
            a = pres_dom.createAttribute("occdel");
            a.setValue("occdel");
            attribs.setNamedItem(a);
        }
    } // end addOccurrenceAttributes


    /**
     *  Add some minimal occurrence data for the given field; the reference
     *  is only added if <b>ref</b> has been supplied.
     */
    private final void addOccurrenceAttributes(Element elem, String ref, int occnum)
        throws DOMException
    {
        Attr a = null;
        NamedNodeMap attribs = elem.getAttributes();

        if (ref != null && ref.length() > 0)
        {
            a = pres_dom.createAttribute("refid");
            a.setValue(pres_mdc.toID(ref));
            attribs.setNamedItem(a);
        }

        a = pres_dom.createAttribute("occnum");
        a.setValue(String.valueOf(occnum));
        attribs.setNamedItem(a);
    }
    
        
    /**
     *  Add an attribute to the given element.
     *  @param elem the element to add the attribute to
     *  @param name the attribute name (mandatory)
     *  @param value the attribute's value (optional, default: name)
     *  @throws LocException failure message to PresDom generator failure message 
     *  {@link MsgPresMessages#PDOM_CREATE_ATTRIBUTE_FAILED_3}
     */
    private final void addAttribute(Element elem, String name, String value)
        throws LocException
    {
        if (value == null) {
            value = name;
        }
        
        try
        {
            Attr a = pres_dom.createAttribute(name);
            a.setValue(value);
            elem.getAttributes().setNamedItem(a);
        }
        catch (Exception x)
        {
            String ref = determineRef(elem);
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ATTRIBUTE_FAILED_3, 
                new Object[] { name, elem.getNodeName(), ref}, x);
            
            throw dnqx;
        }
    }

    

    /**
     * Start walking the layout of a panel: place controls according to the layout
     * given in the panel definition. Child panels determine the children
     * to be walked for the occurrence.<p>
     *
     * @param subcontext visitor context
     * @param visitee current visitee
     * @param ref field reference
     * @param pan panel with layout information
     * @param children child definitions as provided by visitFieldOccurrence(...)
     * @throws LocException could not access and process resources
     * @see Panel
     */
    private final void walkPanelDefinition(
            PDGVisitContext subcontext, 
            MVVisitee visitee,
            FieldRef ref, 
            Panel pan,
            List<? extends MVVisitee> children)
        throws LocException
    {   
        List<MVVisitee> childlist = new ArrayList<MVVisitee>(children.size());

        Element layoutnode = null;

        try
        {   // create layout node
            layoutnode = pres_dom.createElement("layout");
            subcontext.getElement().appendChild(layoutnode);
        }
        catch (Exception x)
        {
            LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { "layout", ref }, x);
            throw dnqx;
        }

        String pdt = subcontext.getPushdownTitle();
        if (!isEmpty(pdt))
        {
            assignPanelTitle(subcontext, pdt, layoutnode);
        }

        // The map lives for one panel, so a text area and an expansion area that share an
        // ExpansionArea get the same expansion ID.
        Map<ExpansionArea, ExpansionData> ea2ed = new HashMap<ExpansionArea, ExpansionData>();

        Iterator iter = pan.getContents().iterator();
        while (iter.hasNext())
        {
            ControlDef ctrl = (ControlDef) iter.next();
            // The control node is null for unknown control types; none of the branches below match
            // them.
            Element ctrlnode = visitPanelControl(subcontext, ctrl, layoutnode);

            if (ctrl instanceof ChildPanel)
            {   // handle child panel: determine field def -- use the same as
                // for ordinary fields in panels
                String name = ((ChildPanel) ctrl).getName();
                // A child panel is linked to the child field whose namespaced name ends with the
                // panel name; unmatched panels are only traced.
                MVVisitee child = locateChild(children, name);
                
                if (child != null)
                {   // needs to match the field
                    childlist.add(child);
                    
                    String relref = MDUtil.getRelRef(meav_api, child.getFieldDef(), ref.getReference());
                    addAttribute(ctrlnode, "name", relref);
                }
                else
                {   // hmmm..
                    if (LOGGER.isLoggable(Level.CONFIG)) {
                        LOGGER.logp(Level.CONFIG, CLS, "walkPanelDefinition", "child panel: no child with name '" + name + "' at " + ref);
                    }
                }
            }
            else if (ctrl instanceof TextArea)
            {
                TextArea texar = (TextArea) ctrl;
                ExpansionData exdat = null;
                if (texar.getExpansionArea() != null) {
                    exdat = getExpData(ea2ed, texar.getExpansionArea());
                }
                visitPanelTextArea(subcontext, ref, texar, ctrlnode, exdat);
            }
            else if (ctrl instanceof ExpansionArea)
            {
                ExpansionArea expar = (ExpansionArea) ctrl;
                ExpansionData exdat = getExpData(ea2ed, expar);
                visitPanelExpArea(subcontext, ref, expar, ctrlnode, exdat);
            }
        } // end panel iteration

        // Only child fields that a child panel refers to are walked for a panel occurrence, in
        // panel order.
        subcontext.setChildren(childlist);
    } // end walkPanelDefinition

    
    /**
     *  Assign the given (group) label text to the panel layout node (<b>layout</b> tag).
     *  @param ctx visitor context
     *  @param pdt pushdown title
     *  @param layoutnode target layout node to assign title/label to
     *  @throws LocException failed to assign required attribute
     */
    private final void assignPanelTitle(PDGVisitContext ctx, String pdt, Element layoutnode)
        throws LocException
    {
        NamedNodeMap attribs = layoutnode.getAttributes();
        Attr a = pres_dom.createAttribute("key");
        a.setValue(pdt);
        attribs.setNamedItem(a);
    }


    /**
     * Visit a panel control definition: create the control element
     * in the layout with its position and text attributes.
     *
     * @param subcontext handling context
     * @param ctrl UI control definition (based on the panel definition)
     * @param layout current layout element
     * @return the created control element or <code>null</code> for an unknown control type
     * @throws LocException panel control with mandatory fields could not be created
     */
    private final Element visitPanelControl(
            PDGVisitContext subcontext, 
            ControlDef ctrl, 
            Element layout)
        throws LocException
    {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.logp(Level.FINEST, CLS, MTHvpc, ctrl.getClass().getName() + " xyw=" 
                + ctrl.getX() + "," + ctrl.getY() + "," + ctrl.getWidth());
        }

        String elemname = null;
        String textkey = null;
        String alignment = null;
        boolean emphd = false;

        if (ctrl instanceof Label)
        {
            Label l = (Label) ctrl;
            elemname = "label";
            textkey = mapLiteralKey(l.getLabelKey());
            alignment = l.getPosition();
            emphd = l.isBold();
        }
        else if (ctrl instanceof ChildPanel)
        {   // handle further processing elsewhere - here we do not have
            // access to the message data
            elemname = "childpanel";
        }
        else if (ctrl instanceof TextArea) {
            elemname = "textarea";
        }
        else if (ctrl instanceof ExpansionArea) {
            elemname = "expansion";
        }

        if (elemname == null) // not found
        {
            if (LOGGER.isLoggable(Level.CONFIG)) {
                LOGGER.logp(Level.CONFIG, CLS, MTHvpc, "unknown control type " + ctrl);
            }

            return null;
        }

        Element ctrlnode = createControlElement(
                subcontext,
                layout,
                elemname,
                ctrl.getX(),
                ctrl.getY(),
                ctrl.getWidth(),
                textkey,
                alignment,
                emphd,
                false);

        return ctrlnode;
    } // end visitPanelControl


    /**
     *  Create a control element and add it to the layout element.
     *  @param ctx PDGVisitContext
     *  @param layout layout element
     *  @param elemname element name
     *  @param x x-position
     *  @param y y-position
     *  @param w width
     *  @param tk title key
     *  @param algn text alignment
     *  @param emphd emphasized text
     *  @param empht emphasized type
     *  @return the created element (not <code>null</code>) or an <i>LocException</i>
     *  is throws if the creation failed.
     */
    private final Element createControlElement(
            PDGVisitContext ctx,
            Element         layout, 
            String          elemname, 
            int             x, 
            int             y, 
            int             w, 
            String          tk, 
            String          algn,
            boolean         emphd,
            boolean         empht)
        throws LocException
    {
        Element ctrlnode = null;

        try
        {
            ctrlnode = pres_dom.createElement(elemname);

            NamedNodeMap attribs = ctrlnode.getAttributes();
            Attr a = null; 

            a = pres_dom.createAttribute("x");
            a.setValue(String.valueOf(x));
            attribs.setNamedItem(a);

            a = pres_dom.createAttribute("y");
            a.setValue(String.valueOf(y));
            attribs.setNamedItem(a);

            a = pres_dom.createAttribute("width");
            a.setValue(String.valueOf(w));
            attribs.setNamedItem(a);

            if (!isEmpty(tk))
            {
                a = pres_dom.createAttribute("key");
                a.setValue(tk);
                attribs.setNamedItem(a);
            }

            if (!isEmpty(algn))
            {
                a = pres_dom.createAttribute("align");
                a.setValue(algn);
                attribs.setNamedItem(a);
            }

            if (emphd)
            {   a = pres_dom.createAttribute("emphd");
                a.setValue("emphd"); 
                attribs.setNamedItem(a);
            }

            if (empht)
            {   a = pres_dom.createAttribute("empht");
                a.setValue("empht"); 
                attribs.setNamedItem(a);
            }

            layout.appendChild(ctrlnode);
        }
        catch (Exception e)
        {
            String ref = ctx == null ? "" : determineRef(ctx.getElement()); 
            LocException lx = new LocException(MsgPresMessages.PDOM_CREATE_ELEMENT_FAILED_2, 
                new Object[] { elemname, ref }, e);
            
            throw lx;
        }
    
        return ctrlnode;
    } // end createControlElement


    /**
     * Visit a text area control definition: assign the reference and
     * state attributes to the text area node, register the text area
     * with the model data controller and fetch its contents.
     *
     * @param subcontext handling context
     * @param ref field reference
     * @param texar text area definition
     * @param texarnode PDOM tag to be used
     * @param exdat expansion data or <code>null</code>
     * @throws LocException panel control with mandatory fields could not be created
     * @see #getExpData(Map, ExpansionArea)
     */
    private final void visitPanelTextArea(
            PDGVisitContext subcontext, 
            FieldRef ref, 
            TextArea texar,
            Element texarnode,
            ExpansionData exdat)
        throws LocException
    {
        if (texar.getHeight() > 1) {
            addAttribute(texarnode, "height", String.valueOf(texar.getHeight()));
        }

        String relref = MDUtil.getRelRef(meav_api, texar);
        FieldRef txtref = normalizeTextAreaRelRef(ref, relref);
        String txtrefstr = txtref.getReference();
        String shortref = pres_mdc.toID(txtrefstr);

        boolean retype = texar.isRetype(meav_api, txtrefstr);

        if (retype) {
            pres_mdc.registerRetypeField(txtrefstr);
        }

        boolean imbedded = !isEmpty(texar.getImbeddedMessageReference());

        addAttribute(texarnode, "refid", shortref);
        addAttribute(texarnode, "relref", relref); // plain short text node

        if (!texar.isEditable()) {
            addAttribute(texarnode, "ro", null);
        }
        if (retype) {
            addAttribute(texarnode, "retype", null);
        }
        if (texar.isPromptsAvailable(meav_api, txtrefstr)) {
            addAttribute(texarnode, "cwlist", null);
        }
        if (imbedded)
        {
            addAttribute(texarnode, "imsg", null);
        }
        if (exdat != null)
        {
            addAttribute(texarnode, "expid", exdat.getID());
        }

        // Retype fields stay empty when the operation mode allows retyping, so the value has to be
        // typed in again.
        if (!retype || !op_mode.isMessageRetypeable()) {
            fetchTextAreaContents(txtref, texar, texarnode);
        }

        pres_mdc.registerTextArea(txtrefstr, texar);
    } // end visitPanelTextArea


    /**
     * Visit an expansion area control definition: assign the height and
     * expansion attributes to the expansion node.
     *
     * @param subcontext handling context
     * @param ref field reference
     * @param expar expansion area definition
     * @param exparnode PDOM tag to be used
     * @param exdat expansion data
     * @throws LocException panel control with mandatory fields could not be created
     * @see #getExpData(Map, ExpansionArea)
     */
    private final void visitPanelExpArea(
            PDGVisitContext subcontext, 
            FieldRef ref, 
            ExpansionArea expar,
            Element exparnode,
            ExpansionData exdat)
        throws LocException
    {
        if (expar.getHeight() > 1) {
            addAttribute(exparnode, "height", String.valueOf(expar.getHeight()));
        }

        // The caller always supplies data from getExpData, so exdat is never null here.
        addAttribute(exparnode, "expid", exdat.getID());
        addAttribute(exparnode, "exptype", String.valueOf(exdat.getType()));

        if (exdat.getData() != null)
        {
            addAttribute(exparnode, "expdata", exdat.getData());
        }        
    } // end visitPanelExpArea


    /**
     *  Convert the given relative reference to a textarea field as returned
     *  by the message validator to a reference that allows to access the
     *  actual text immediately. Use indexing to access the content if the
     *  text is based on multiple lines.
     *  <p>
     *  A text node reference is related to the namespace and type of the
     *  root (parent) element. Interactive handling is namespace and type
     *  sensitive!
     *  <p>
     *  @param baseref base reference the reference is related to
     *  @param relref relative textarea reference as returned by the MV
     *  @return full textarea reference based on the given reference
     */
    protected FieldRef normalizeTextAreaRelRef(FieldRef baseref, String relref)
    {
        if (relref == null || relref.length() < 1)
        {   // hmmm - return text.inline reference immediately
            String ref = baseref.getReference();
            return new FieldRef(ref);
        }

        // check for occurrence indices and pad short ones with
        // leading zeros to a length of 5 characters
        int idx = relref.indexOf('[');
        while (idx >= 0)
        {
            int idx2 = relref.indexOf(']', idx);
            // An unmatched '[' ends the padding scan and leaves the rest of the reference
            // unchanged.
            if (idx2 < 0)
                break; // actually makes no sense - generate traceback?

            // An empty "[]" has nothing to pad and is skipped.
            if (idx + 1 < idx2) // not index without occurrence indices
            {
                // Only indices shorter than five characters are padded; longer ones are left as
                // they are and the scan resumes after the closing bracket.
                if ((idx2 - 1 - idx) < 5) 
                {   // occurrence indices too short: from '[x.y]' to '[00x.y]'
                    StringBuilder sb = new StringBuilder(relref.length() + 4);
                    sb.append(relref);
                    // Pads the bracket content to five characters; for "[3]" idx2-idx is 2, so
                    // "000000".substring(2) inserts "0000" and the result is "[00003]".
                    sb.insert(idx + 1, "000000".substring(idx2 - idx));
                    relref = sb.toString();
                    // Skips past the opening bracket and the inserted zeros; the following indexOf
                    // then finds the next '[' after this one, since the padded index holds no '['.
                    idx += 7;
                }
                else { // continue
                    idx = idx2 + 1;
                }
            }
            else { // continue
                idx = idx2 + 1;
            }

            idx = relref.indexOf('[', idx);
        }
        
        /*
         *  identify last namespace spec, add it now already and later when
         *  a new step begins, i.e. after a '/' 
         */
        StringBuilder sb = new StringBuilder(
                baseref.length() + 1 + 3 + relref.length() + 3 + 60);
        sb.append(baseref.getReference());
       
        // Remembers where the relative part starts, so that only slashes inside the appended part
        // get a namespace prefix.
        idx = sb.length(); // ignore any starting '/'
        String nspfx = null;
        // The namespace prefix of the last step in the base reference runs from the opening quote
        // to the closing "\":"; it is copied in front of every new step of the relative reference.
        int nsend = sb.lastIndexOf("\":");        
        int nsbgn = sb.lastIndexOf("\"", nsend - 1);
        // Without both quote positions no prefix is applied, and the relative reference is
        // appended unchanged.
        if (nsend >= 0 && nsbgn >= 0) 
            nspfx = sb.substring(nsbgn, nsend + 2);

        // relref directly starts with name spec if other than next level
        if (!relref.startsWith("/"))
            sb.append('/');
        sb.append(relref);
        
        // check existing name space spec and recheck on '/'
        if (nspfx != null)
        {   // iterate refrefs after current location
            idx = sb.indexOf("/", idx);
            while (idx >= 0)
            {
                ++idx;
                
                // check if added well and adjust index
                boolean inserted = ntarrInsertNamespaceIf(sb, idx, nspfx);
                // Moves past the inserted prefix so that the next slash search does not look
                // inside it.
                if (inserted)
                    idx += nspfx.length();
                
                idx = sb.indexOf("/", idx);
            }
        }

        // A "#text" reference is given the index "(1)" so that the first line of the text is
        // addressed.
        if (relref.endsWith("#text"))
            sb.append("(1)"); // simple index

        FieldRef txtref = new FieldRef(sb.toString());
        // Resetting the parsed index lets FieldRef normalize the occurrence index it read.
        if (txtref.getIndex() >= 0)
            txtref.setIndex(txtref.getIndex());

        return txtref;
    } // end normalizeTextAreaRelRef
   

    /**
     *  Insert a namespace prefix at the given index location 
     *  if it makes sense in the given context <i>(undecidable)</i>.
     *  <p>
     * 
     *  @param sb the <b>StringBuilder</b> holding the reference
     *  @param idx the index where to determine if the prefix should
     *          be inserted.
     *  @param nspfx prefix to be set
     *  @return <code>true</code> on success (= prefix added) 
     */
    protected boolean ntarrInsertNamespaceIf(StringBuilder sb, int idx, String nspfx)
    {
        // identify cases where to not insert the namespace prefix
        boolean insert = true;
        // keyword 'attribute'
        if (sb.indexOf("attribute::", idx) == idx) {
           // Attribute steps never get a namespace prefix.
           insert = false;
        }

        // digits, character or standard axis specifier ended by '::'
        if (insert && idx < sb.length())
        {
            int dblcolon = sb.indexOf("::", idx);
            if (dblcolon > idx)
            {   // check for a word followed by '::'
                boolean skipto = true;
                for (int i = idx; skipto && i < dblcolon; i++)
                {
                    skipto = Character.isLetterOrDigit(sb.charAt(i));
                }
                // A leading "word::" axis specifier is skipped, so the prefix goes after it and
                // not in front of the axis.
                if (skipto)
                   idx = dblcolon + 2; // skip it
            }
        }

        if (insert && idx < sb.length())
        {   // #text or... skip it
            char c = sb.charAt(idx);
            // Text nodes ('#') and steps that already carry a quoted namespace ('"') are left as
            // they are.
            insert = c != '#' && c != '"';
        }

        if (insert) {
            sb.insert(idx, nspfx);        
        }
        
        return insert;
    }


    /**
     * Textarea content retrieval, i.e. collecting the textual contents of
     * a text area field. In the end it is one or more <i>Text</i> node(s) that is
     * put up for display. Each line is edited by the text area definition
     * before it is added; multi-line text areas are read line by line
     * until no more content is found.<p>
     *  
     * @param textref resolved reference to a message data field that can be immediately
     *      used to access message part content
     * @param texar text area definition
     * @param texarnode tag to append text node in the PDOM to
     * @throws LocException input error based on a wrong field reference or
     *      failure to create a text node
     * @see #normalizeTextAreaRelRef(FieldRef,String)
     * @see #visitPanelTextArea(PDGVisitContext, FieldRef, TextArea, Element, ExpansionData)
     */
    private final void fetchTextAreaContents(FieldRef textref, TextArea texar, Element texarnode)
        throws LocException
    {
        // Single-line areas read exactly one value; multi-line areas set index 1, 2, ... until the
        // content source returns null, so a gap ends the text early.
        boolean multiline = texar.getMax() > 1;

        boolean cancel = false;
        int i = 1;

        while (!cancel)
        {
            if (multiline)
            {   // consume occurrences to enable final text
                textref.setIndex(i);
            }
            else {
                cancel = true;
            }
            
            String lineref = textref.getReference();
            String line = message_content.getMessageContent(lineref);

            if (line == null)
                cancel = true;
            else
            {   // invoke the editing on field since it is plain text
                // note: tags will be left in...
                try {
                    // If editing fails, the unedited line is still shown and the failure is only
                    // traced.
                    line = texar.edit(meav_api, lineref, line);
                }
                catch (LocException lx)
                {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.logp(Level.FINE, CLS, MTHftc, "failed to 'edit' " + lineref, lx);
                    }
                }

                try
                {   // create a (text) node and append it to the text area
                    Text linenode = pres_dom.createTextNode(line);
                    texarnode.appendChild(linenode);
                }
                catch (Exception x)
                {
                    LocException dnqx = new LocException(MsgPresMessages.PDOM_CREATE_TEXTNODE_FAILED_1, 
                        new Object[] { textref }, x);
                    throw dnqx;
                }
            }

            ++i;
        }
    }


    /** attempt to determine a child definition based on a (panel) child's name (must be local) */
    protected MVVisitee locateChild(List<? extends MVVisitee> children, String name)
    {   // remove any additional decoration ('/[]')
        int slash = name.indexOf('/');
        if (slash >= 0) {
            // Anything after the first slash is dropped before name matching.
            name = name.substring(0, slash);
        }

        // attempt to locate by tagname
        MVVisitee child = null;
        Iterator<? extends MVVisitee> iter = children.iterator();
        while (child == null && iter.hasNext())
        {
            MVVisitee candidate = iter.next();
            // Matching is by suffix, so a short name can match a longer child name; the first
            // match wins.
            if (MDUtil.getNSName(candidate.getFieldDef()).endsWith(name)) {
                child = candidate;
            }
        }
        return child;
    } // end locateChild


    // ===========================================
    // Misc Information Handling - Walking
    // ===========================================

    /**
     *  Map the given literal key into the literal key map and return an
     *  ID for the given element to be used as attribute value in the DOM.
     *  Dynamic ID generation is used to allow for tracking of used versus
     *  unused resources.
     *  Generate an empty String as ID if the given literal key is
     *  empty based on <b>isEmpty(LiteralKey)</b>.
     * @param likey literal key
     * @return ID that maps onto the literal key given
     */
    protected final String mapLiteralKey(LiteralKey likey)
    {
        if (isEmpty(likey)) {
            return "";
        }

        // IDs take the form "_$0", "_$1", and so on; the same key mapped twice gets two IDs.
        String id = "_$" + literal_counter;
        ++literal_counter;
        literal_keys.put(id, likey);
        return id;
    }

    /** 
     *  Map the given problem notice into the notice list and set the 
     *  internal cross reference for the DOM and external use.
     *  'dnqpdg<n>' format is used.<p>
     *  @param notice notice element
     *  @param elem element to attach the notice to
     */
    protected final void attachNotice(Element elem, ProblemNotice notice)
        throws LocException
    {
        String id = "dnqpdg" + notice_counter;
        ++notice_counter;

        // An element keeps its first error ID, so later notices share that link; the counter still
        // advances.
        if (elem.hasAttribute("error"))
        {   // reuse elements ID
            id = elem.getAttribute("error");
        } 
        else {
            // This attaches the new ID as the element's "error" attribute.
            addAttribute(elem, "error", id);
        }

        notice.setLink(id);
        mapped_notices.add(notice);
    }

    /** 
     *  Determine or create a unique expansion data object for the given expansion area.
     *  @param ea2ed explicit ExpansionArea mapping needed
     *  @param exar expansion area
     *  @return data determined for the <b>ExpansionArea</b> (never null)
     */
    protected ExpansionData getExpData(Map<ExpansionArea, ExpansionData> ea2ed, ExpansionArea exar)
    {
        ExpansionData result = ea2ed.get(exar);

        if (result == null)
        {
            // Expansion IDs are "xa" plus a counter that runs across the whole generator.
            result = new ExpansionData(expansion_counter++, 
                    exar.getExpansionNumber(), exar.getExpansionControlData());
            ea2ed.put(exar, result);
        }

        return result;
    }

    /**
     * <p>
     * Determine the field reference used for the display of the specified PDOM element.
     * <p>
     * @param elem the element hopefully containing the field reference to be
     *      determined
     * @return field reference or empty if either the element does not have an
     *      associated field reference or the reference could not be resolved (tracing only!)
     */
    private final String determineRef(Element elem)
    {
        if (elem == null) {
            return "";
        }
        
        String ref = "";
        
        try
        {
            String sref = elem.getAttribute("refid");
            // Lookup failures are ignored because the result is used only in error messages.
            if (!isEmpty(sref))
                ref = pres_mdc.toRef(sref);
        }
        catch (Exception ignore) { /* */ }
        
        return ref;
    }
    
    private static final String stripNamespace(String name)
    {
        if (name != null)
        {
            // Everything up to the last closing quote-colon of a namespace prefix is removed.
            int index = name.lastIndexOf("\":");
            if (index >= 0)
                name = name.substring(index + 2);
        }
        return name;
    }
    
    /**
     * Check whether the given string is null or empty.
     *
     * @param s the string to check
     * 
     * @return true iff the given string is null or empty
     */
    public static final boolean isEmpty(String s)
    {
        return s == null 
            || s.length() < 1;
    }


    /**
     * Check whether the given literal key is null or empty.
     *
     * @param likey the literal key to check
     *
     * @return true iff the given literal key is null or has an empty key
     */
    public static final boolean isEmpty(LiteralKey likey)
    {
        return likey == null
            || likey.getKey().length() < 1;
    }
} // end class PresDomGenImpl
