/*
 * Turns a presentation DOM into markup by walking it recursively and writing through a
 * MarkupTarget. walkNode maps each element name to a node type and calls the matching visit
 * method. The visit method returns a context that decides which children are walked and is passed
 * to them as their entry context. The matching leave method then runs with that same context.
 * Layout controls pile up in a panel builder and are written as rows and cells whenever a section,
 * choice, option, occurrence or the root closes. generateMarkup must run first, because it resets
 * the shared fields that every visit method reads: counters, error notices, fragment writer and
 * panel builder.
 */
package com.ibm.dnq.mpres.mugen;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.mpres.FormField;
import com.ibm.dnq.mpres.MarkupGenerator;
import com.ibm.dnq.mpres.MarkupTarget;
import com.ibm.dnq.mpres.MsgPresMessages;
import com.ibm.dnq.mpres.OperationMode;
import com.ibm.dnq.mpres.PDOMHelper;
import com.ibm.dnq.mpres.PresentationDOM;
import com.ibm.dnq.mpres.ProblemNotice;
import com.ibm.dnq.mpres.ViewMode;
import com.ibm.dnq.mpres.panel.ClassicPanelBuilder;
import com.ibm.dnq.mpres.panel.PanelBuilder;
import com.ibm.dnq.mpres.panel.PanelInfo;
import com.ibm.dnq.mpres.panel.PanelItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves as its own visitor: generateMarkup sets node_visitor to this, so walkNode dispatches back
 * into the visit and leave methods below. All per-run state sits in instance fields, so each
 * generateMarkup call replaces the state of the previous one.
 */
final public class ClassicMuGenImpl implements MarkupGenerator, MuGenVisitor
{
  private static final String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String CLS = ClassicMuGenImpl.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Method names passed to LogUtil.log and Logger.logp as the source method of each log record.
   */
  private static final String MTHgmup = "generateMarkup";
  private static final String MTHwlkn = "walkNode";
  private static final String MTHvttl = "visitTitle";
  private static final String MTHpctl = "processControl";
  private static final String MTHgplc = "getPanelChildren";



  private static final int CASE_UNKNOWN = 0;
  private static final int CASE_DOCUMENT = 1;
  private static final int CASE_ROOT = 2;
  private static final int CASE_TITLE = 3;
  private static final int CASE_FIELD = 4;
  private static final int CASE_OPTION = 5;
  private static final int CASE_CHOICE = 6;
  private static final int CASE_ALTERNATIVE = 7;
  private static final int CASE_PANEL = 8;
  private static final int CASE_CABINET = 9;



  /**
   * Node kinds walkNode dispatches on. DOCUMENT comes from the DOM node type rather than from
   * NODE_TYPE_MAP; UNKNOWN covers unmapped elements and all other node types, and their subtrees
   * are skipped.
   */
  protected enum PDNodeType
  {
    UNKNOWN,
    DOCUMENT,
    ROOT,
    TITLE,
    FIELD,
    OPTION,
    CHOICE,
    ALTERNATIVE,
    PANEL,
    CABINET;
    private static final String CPYR = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  }



  /**
   * Exact, case-sensitive element names mapped to node kinds; filled once by the static
   * initializer below and wrapped so it cannot be changed.
   */
  private static final Map<String, PDNodeType> NODE_TYPE_MAP;



  /**
   * State of one field or option, read back by leaveField and leaveOption and by nested
   * occurrences through OccContext.field_context. occ_max > 1 marks a repeating sequence;
   * super(true) lets walkNode descend into every child.
   */
  private static class FieldContext extends MuGenContext.Impl
  {
    private boolean is_section;
    private boolean is_collapsible;
    private boolean has_border;
    private String sequence_id;
    private String sequence_js;
    private int occ_used;
    private int occ_max;
    private boolean occ_add;
    private boolean occ_del;
    private FieldContext()
    {
      super(true);
    }
  }



  /**
   * State for one occurrence (choice, alternative, panel or cabinet). field_context is set only
   * when the entry context is a FieldContext; visitOccurrenceIntro reads it without a null check,
   * so these elements are expected directly under a field or option.
   */
  private static class OccContext extends MuGenContext.Impl
  {
    protected FieldContext field_context;
    protected String occ_id;
    protected int occ_num;
    protected boolean has_border;
    protected OccContext(MuGenContext ctxt, boolean children)
    {
      super(children);
      if (ctxt instanceof FieldContext)
        field_context = (FieldContext)ctxt;
    }
  }



  /**
   * Choice-level data that visitOption reads from its entry context: choice_id is passed into each
   * option's markup, and selected_option is compared with each option's opt id.
   */
  private static class ChoiceContext extends ClassicMuGenImpl.OccContext
  {
    protected String param_name;
    protected String choice_id;
    protected String choice_text;
    protected ProblemNotice error_notice;

    /**
     * Starts true and is set false by visitChoice and by each visitOption.
     */
    protected boolean is_first;
    protected String selected_option;
    protected ChoiceContext(MuGenContext ctxt, boolean children)
    {
      super(ctxt, children);
      is_first = true;
    }
  }




  /**
   * Built with children off, so by default walkNode does not descend into a panel's DOM children;
   * the panel builder reads the layout instead. Only child panels found by visitPanel are walked,
   * and they come from child_nodes because getChildren ignores its argument.
   */
  private static class PanelContext extends ClassicMuGenImpl.OccContext
  {
    protected Element layout_elem;
    protected Node[] child_nodes;
    protected PanelContext(MuGenContext ctxt, Node layout)
    {
      super(ctxt, false);
      // A missing layout leaves layout_elem null, and that null is passed to addToPanel.
      if (layout instanceof Element)
        layout_elem = (Element)layout;
    }
    public Node[] getChildren(Node n) {return child_nodes;}
    private void setChildren(Node[] na)
    {
      // An empty array leaves has_children false, so walkNode walks nothing below the panel.
      has_children = (na != null) && (na.length > 0);
      child_nodes = na;
    }
  }




  private PresentationDOM pres_dom;
  private MarkupTarget markup_target;
  /**
   * Print mode: true whenever the view is not interactive; it makes every text field read-only.
   */
  private boolean is_print;
  private boolean is_retype;
  private boolean is_editable;
  /**
   * Source of unique ids for sections and choices; reset to 1 on each run.
   */
  private int misc_counter;
  /**
   * Problem notices keyed by their link, which elements name in their "error" attribute; null when
   * the run has no notices.
   */
  private Map<String, ProblemNotice> error_map;
  private MuGenVisitor node_visitor;
  private ClassicFragments html_frags;
  private PanelBuilder panel_builder;

  static
  {
    Map<String, PDNodeType> ntm = new HashMap<>(16);
    ntm.put("webform", PDNodeType.ROOT);
    ntm.put("title", PDNodeType.TITLE);
    ntm.put("field", PDNodeType.FIELD);
    ntm.put("option", PDNodeType.OPTION);
    ntm.put("choice", PDNodeType.CHOICE);
    ntm.put("strucalt", PDNodeType.ALTERNATIVE);
    ntm.put("panel", PDNodeType.PANEL);
    ntm.put("cabinet", PDNodeType.CABINET);
    NODE_TYPE_MAP = Collections.unmodifiableMap(ntm);
  }



  /**
   * Prepares per-run state from the DOM's operation and view modes. It runs outside
   * generateMarkup's try block, so its exceptions reach the caller without being wrapped.
   */
  private final void initGenerator(PresentationDOM pdom, MarkupTarget target, List<? extends ProblemNotice> lnot)
    throws LocException
  {
    pres_dom = pdom;
    markup_target = target;
    OperationMode op = pdom.getOpMode();
    ViewMode view = pdom.getViewMode();
    // Retype mode needs both flags. is_editable needs an interactive view and is_print needs a
    // non-interactive one, so the two are never true together.
    is_retype = op.isMessageRetypeable() && op.isCommentEditable();
    is_editable = op.isMessageEditable() && view.isInteractive();
    is_print = !view.isInteractive();
    misc_counter = 1;
    int tabidx = 1;
    error_map = null;
    if ((lnot != null) && (!lnot.isEmpty()))
    {
      // tabidx starts at 1 and grows by one per notice: three notices give 4, which is handed to
      // ClassicFragments.
      tabidx += lnot.size();
      error_map = new HashMap<>(lnot.size());
      for (ProblemNotice problem : lnot)
      {
        // Two notices with the same link keep only the later one.
        error_map.put(problem.getLink(), problem);
      }
    }
    html_frags = new ClassicFragments(pdom, target, target.getLocale(), tabidx);
    // A new builder each run, so panel content pending from an earlier run is dropped.
    panel_builder = createPanelBuilder();
  }



  protected PanelBuilder createPanelBuilder()
  {
    return new ClassicPanelBuilder();
  }



  /**
   * Walks the whole DOM from the document node with no entry context at level 0. Any exception
   * thrown during the walk, LocException included, is logged and rethrown wrapped in a new
   * LocException.
   */
  public final void generateMarkup(PresentationDOM pdom, MarkupTarget con, ViewMode vmode, List<? extends ProblemNotice> lnot)
    throws LocException
  {
    initGenerator(pdom, con, lnot);
    try
    {
      node_visitor = this;
      // The document node returns VISIT_CHILDREN, which is how the root element gets reached.
      walkNode(pdom.getDocument(), null, 0);
      // The test-mode metadata comment is written after all other markup.
      if (test_mode)
        dumpMetaData();
    }
    catch (Exception x)
    {
      LogUtil.log(LOGGER, CLS, MTHgmup, x);
      LocException lx = new LocException(MsgPresMessages.PDOM_GENERATE_MARKUP_FAILED_0, null, x);
      LogUtil.log(LOGGER, CLS, MTHgmup, lx);
      throw lx;
    }
  }



  /**
   * Visits a node, walks the children chosen by the returned context, then calls the matching
   * leave method with that same context. Each child receives the subcontext as its entry context;
   * this is how options see their ChoiceContext and occurrences see their FieldContext. Recursion
   * depth follows the DOM depth.
   */
  private final void walkNode(Node n, MuGenContext entrycontext, int level)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    PDNodeType whatnode = PDNodeType.UNKNOWN;
    Element elem = null;
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
        elem = (Element)n;
        // A name missing from the map leaves the node UNKNOWN, so its whole subtree is skipped.
        PDNodeType nt = NODE_TYPE_MAP.get(n.getNodeName());
        if (nt != null)
          whatnode = nt;
        break;
      case Node.DOCUMENT_NODE:
        whatnode = PDNodeType.DOCUMENT;
        break;
      default:
        break;
    }
    if (LOGGER.isLoggable(Level.FINEST))
      LOGGER.logp(Level.FINEST, CLS, MTHwlkn, "level " + level + ", type " + whatnode);

    MuGenContext subcontext = null;
    switch (whatnode)
    {
      case DOCUMENT:
        subcontext = MuGenContext.VISIT_CHILDREN;
        break;
      case ROOT:
        subcontext = node_visitor.visitRoot(entrycontext, elem);
        break;
      case TITLE:
        subcontext = node_visitor.visitTitle(entrycontext, elem);
        break;
      case FIELD:
        subcontext = node_visitor.visitField(entrycontext, elem);
        break;
      case OPTION:
        subcontext = node_visitor.visitOption(entrycontext, elem);
        break;
      case CHOICE:
        subcontext = node_visitor.visitChoice(entrycontext, elem);
        break;
      case ALTERNATIVE:
        subcontext = node_visitor.visitAlternative(entrycontext, elem);
        break;
      case PANEL:
        subcontext = node_visitor.visitPanel(entrycontext, elem);
        break;
      case CABINET:
        subcontext = node_visitor.visitCabinet(entrycontext, elem);
        break;
      case UNKNOWN:
      default:
        subcontext = MuGenContext.SKIP_CHILDREN;
        break;
    }
    Node[] children = null;
    // A visitor that returns null gets the default: all DOM children are walked.
    if (subcontext != null)
    {
      if (subcontext.hasChildren())
        children = subcontext.getChildren(n);
    }
    else
    {
      if (n.hasChildNodes())
        children = MuGenContext.VISIT_CHILDREN.getChildren(n);
    }
    for (int i = 0; (children != null) && (i < children.length); i++)
      walkNode(children[i], subcontext, level + 1);
    // DOCUMENT, TITLE and UNKNOWN have no leave step.
    switch (whatnode)
    {
      case ROOT:
        node_visitor.leaveRoot(subcontext, elem);
        break;
      case FIELD:
        node_visitor.leaveField(subcontext, elem);
        break;
      case OPTION:
        node_visitor.leaveOption(subcontext, elem);
        break;
      case CHOICE:
        node_visitor.leaveChoice(subcontext, elem);
        break;
      case ALTERNATIVE:
        node_visitor.leaveAlternative(subcontext, elem);
        break;
      case PANEL:
        node_visitor.leavePanel(subcontext, elem);
        break;
      case CABINET:
        node_visitor.leaveCabinet(subcontext, elem);
        break;
    }
  }



  public MuGenContext visitRoot(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    // Opens the outer table that all later markup is written into.
    html_frags.introRootTable();
    return MuGenContext.VISIT_CHILDREN;
  }



  public void leaveRoot(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    // The last pending panel is written before the root table closes so that it lands inside it;
    // the expansion and JavaScript code follow the table.
    flushPanelInfo();
    html_frags.extroRootTable();
    html_frags.writeExpansionCode();
    html_frags.writeJavaScriptCode();
  }



  public MuGenContext visitTitle(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    // Titles write nothing, and nothing below them is walked.
    return MuGenContext.SKIP_CHILDREN;
  }



  /**
   * Decides whether a field opens a sequence, a section or neither. Example: key="Name" with no
   * occmax gives a section tagged with the next counter value; occmax="3" gives a sequence keyed
   * by refid instead. The counter advances even when tagref goes unused.
   */
  public MuGenContext visitField(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    FieldContext fctxt = new FieldContext();
    boolean collapse = elem.hasAttribute("collapse");
    boolean border = elem.hasAttribute("border");
    String tagref = markup_target.encodeNamespace(String.valueOf(misc_counter ++));
    String title = elem.getAttribute("key");
    ProblemNotice notice = this.getError(elem);
    // DOM getAttribute returns "" for a missing attribute, so the length check is what treats an
    // absent key as no title.
    boolean section = collapse || ((title != null) && (title.length() > 0)) || (notice != null);
    fctxt.is_section = section;
    fctxt.is_collapsible = collapse;
    fctxt.has_border = border;
    fctxt.occ_max = PDOMHelper.getAttrAsInt(elem, "occmax", 1);
    boolean sequence = fctxt.occ_max > 1;

    // Pending controls are written before anything opens, so they stay outside the new section,
    // sequence or border.
    if (section || sequence || border)
      flushPanelInfo();

    // A sequence takes precedence over a section. The script returned by introSequence is kept for
    // extroSequence and for each occurrence header.
    if (sequence)
    {
      fctxt.sequence_id = elem.getAttribute("refid");
      fctxt.occ_used = PDOMHelper.getAttrAsInt(elem, "occused", 1);
      fctxt.occ_add = elem.hasAttribute("occadd");
      fctxt.occ_del = elem.hasAttribute("occdel");
      String cursor = elem.getAttribute("cursor");
      fctxt.sequence_js = html_frags.introSequence(title, notice, cursor, fctxt.sequence_id,
                                                   fctxt.occ_used, fctxt.occ_add);
    }
    else
    {
      if (section)
      {
        fctxt.sequence_id = tagref;
        html_frags.introSection(title, notice, collapse, tagref);
      }
    }
    return fctxt;
  }



  /**
   * Closes whatever visitField opened, using the same occ_max and is_section tests.
   */
  public void leaveField(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    FieldContext fctxt = (FieldContext)context;
    // The sequence branch does not flush here; occurrences under a sequence flush on their own
    // leave, because flushPanelOnLeaveOcc sees occ_max > 1.
    if (fctxt.occ_max > 1)
      html_frags.extroSequence(fctxt.sequence_id, fctxt.sequence_js);
    else
    {
      if (fctxt.is_section)
      {
        // The flush happens before the section closes, so its last controls end up inside it.
        flushPanelInfo();
        html_frags.extroSection(fctxt.is_collapsible, fctxt.sequence_id);
      }
    }
  }



  /**
   * Writes one option of a choice. The entry context is cast to ChoiceContext, so an option
   * anywhere else fails with ClassCastException, which generateMarkup then wraps. It returns a
   * FieldContext so that occurrences below the option use the option's occmax.
   */
  public MuGenContext visitOption(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    ChoiceContext cctxt = (ChoiceContext)context;
    flushPanelInfo();
    String opttext = elem.getAttribute("key");
    String optid = elem.getAttribute("opt");
    boolean omitted = elem.hasAttribute("omit");
    FieldContext fctxt = new FieldContext();
    fctxt.is_collapsible = false;
    fctxt.has_border = false;
    fctxt.occ_max = PDOMHelper.getAttrAsInt(elem, "occmax", 1);
    boolean sequence = fctxt.occ_max > 1;
    // Missing attributes read as "", so an option without an opt id matches only an empty chosen
    // value.
    boolean selected = optid.equals(cctxt.selected_option);
    ProblemNotice notice = this.getError(elem);
    html_frags.introChoiceOption(opttext, notice, is_editable,
                                 cctxt.choice_id, optid, selected, omitted);
    // Omitted options never open a sequence, even when occmax > 1.
    if (sequence && !omitted)
    {
      fctxt.sequence_id = elem.getAttribute("refid");
      fctxt.occ_used = PDOMHelper.getAttrAsInt(elem, "occused", 1);
      fctxt.occ_add = elem.hasAttribute("occadd");
      fctxt.occ_del = elem.hasAttribute("occdel");
      // This reads the same key as opttext, so the sequence is titled like the option.
      String title = elem.getAttribute("key");
      String cursor = elem.getAttribute("cursor");
      fctxt.sequence_js = html_frags.introSequence(title, null, cursor, fctxt.sequence_id,
                                                   fctxt.occ_used, fctxt.occ_add);
    }
    cctxt.is_first = false;
    return fctxt;
  }



  public void leaveOption(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    // The flush comes first so that pending controls end up inside the option markup.
    flushPanelInfo();
    FieldContext fctxt = (FieldContext)context;
    boolean sequence = fctxt.occ_max > 1;
    // omit is read again from the element, so the result matches visitOption's decision.
    boolean omitted = elem.hasAttribute("omit");
    if (sequence && !omitted)
    {
      html_frags.extroSequence(fctxt.sequence_id, fctxt.sequence_js);
    }
    html_frags.extroChoiceOption(omitted);
  }



  /**
   * Opens a choice as an occurrence that always has a border. has_border is set before
   * visitOccurrenceIntro, which never clears it. The request parameter name comes from refid
   * through the SELECTOR field type and is then encoded.
   */
  public MuGenContext visitChoice(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    ChoiceContext cctxt = new ChoiceContext(context, true);
    cctxt.has_border = true;
    flushPanelInfo();
    visitOccurrenceIntro(cctxt, elem);
    String shref = elem.getAttribute("refid");
    cctxt.param_name = encFN(FormField.FieldType.SELECTOR.buildFieldName(shref));
    cctxt.choice_text = elem.getAttribute("key");
    cctxt.error_notice = this.getError(elem);
    String selected = elem.getAttribute("chosen");
    boolean neither = elem.hasAttribute("neither");
    cctxt.selected_option = selected;
    // Example: with the counter at 5 the id is the namespaced "dnqch5" and the counter moves on to
    // 6.
    cctxt.choice_id = markup_target.encodeNamespace("dnqch" + misc_counter);
    misc_counter ++;
    if (is_editable)
    {
      String cursor = elem.getAttribute("cursor");
      // In editable mode every option is listed, so the user can pick one.
      List<OptionInfo> options = collectOptionInfo(elem.getChildNodes());
      html_frags.introChoiceSelectionRW(cctxt.choice_text, cctxt.error_notice,
                                        cursor, cctxt.choice_id, cctxt.param_name, shref,
                                        neither, options, selected);
    }
    else
    {
      // In read-only mode only the chosen option is shown; the result is null when nothing is
      // chosen or no option matches.
      OptionInfo option = collectOptionInfo(elem.getChildNodes(), selected);
      html_frags.introChoiceSelectionRO(cctxt.choice_text, cctxt.error_notice, option);
    }
    cctxt.is_first = false;
    return cctxt;
  }



  /**
   * Makes one OptionInfo per child node, in document order. Each child is cast to Element, so any
   * text or whitespace node under the choice throws ClassCastException.
   */
  protected List<OptionInfo> collectOptionInfo(org.w3c.dom.NodeList options)
  {
    List<OptionInfo> result = new ArrayList<>(options.getLength());
    for (int i = 0; i < options.getLength(); i++)
    {
      Element opt = (Element)options.item(i);
      String optid = opt.getAttribute("opt");
      String tikey = opt.getAttribute("key");
      boolean omit = opt.hasAttribute("omit");
      result.add(new OptionInfo(optid, tikey, omit));
    }
    return result;
  }



  /**
   * Returns the first child whose opt equals selected; the loop stops once result is set. A null
   * or empty selected, or no match, gives null.
   */
  protected OptionInfo collectOptionInfo(org.w3c.dom.NodeList options, String selected)
  {
    if ((selected == null) || (selected.length() < 1))
      return null;
    OptionInfo result = null;
    for (int i = 0; (result == null) && (i < options.getLength()); i++)
    {
      Element opt = (Element)options.item(i);
      String optid = opt.getAttribute("opt");
      if (selected.equals(optid))
      {
        String tikey = opt.getAttribute("key");
        boolean omit = opt.hasAttribute("omit");
        result = new OptionInfo(optid, tikey, omit);
      }
    }
    return result;
  }



  public void leaveChoice(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    ChoiceContext cctxt = (ChoiceContext)context;
    // The selection markup closes before the occurrence border, the reverse of the order in which
    // they were opened.
    if (is_editable)
      html_frags.extroChoiceSelectionRW(cctxt.choice_id, cctxt.selected_option);
    else
      html_frags.extroChoiceSelectionRO();
    leaveOccurrenceExtro(cctxt, elem);
  }



  /**
   * An alternative is a plain occurrence with children. A notice attached to it is written as a
   * warning after any pending controls are flushed.
   */
  public MuGenContext visitAlternative(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    OccContext octxt = new OccContext(context, true);
    visitOccurrenceIntro(octxt, elem);
    ProblemNotice notice = getError(elem);
    if (notice != null)
    {
      flushPanelInfo();
      html_frags.printPanelWarning(notice);
    }
    return octxt;
  }



  public void leaveAlternative(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    OccContext octxt = (OccContext)context;
    flushPanelOnLeaveOcc(octxt);
    leaveOccurrenceExtro(octxt, elem);
  }



  public MuGenContext visitPanel(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    // Pending controls are flushed first so the warning appears after them.
    ProblemNotice notice = getError(elem);
    if (notice != null)
    {
      flushPanelInfo();
      html_frags.printPanelWarning(notice);
    }

    // Only the first child named "layout" is used.
    Element layout = PDOMHelper.getChildByName(elem, "layout", 0);
    PanelContext pctxt = new PanelContext(context, layout);
    visitOccurrenceIntro(pctxt, elem);


    MuGenResolver mgr = new MuGenResolver(elem);
    // The layout is merged into the pending panel. Unless child panels force a flush below, it is
    // written later by a section, occurrence or the root.
    panel_builder.addToPanel(pctxt.layout_elem, mgr);
    // Holds child panel names; getPanelChildren casts each one to String.
    java.util.List cpl = panel_builder.getChildPanels();
    // child panels are walked as separate nodes, so the current panel is written first
    if ((cpl != null) && (!cpl.isEmpty()))
    {
      Node[] children = getPanelChildren(elem, cpl);
      pctxt.setChildren(children);
      flushPanelInfo();
    }
    return pctxt;
  }



  /**
   * For each name, in list order, finds the first direct element child whose name attribute
   * matches; names with no match are logged at FINE and dropped. The result can be an empty array,
   * which setChildren treats as no children. Cost is names times children.
   */
  private final Node[] getPanelChildren(Element panel, java.util.List cpl)
  {
    if ((cpl == null) || cpl.isEmpty())
      return null;
    final boolean trcfine = LOGGER.isLoggable(Level.FINE);
    List<Node> cpn = new ArrayList<>(cpl.size());
    for (Iterator iter = cpl.iterator(); iter.hasNext();)
    {
      String name = (String)iter.next();
      Node child = null;
      for (Node candidate = panel.getFirstChild(); (child == null) && (candidate != null); candidate = candidate.getNextSibling())
      {
        if (candidate.getNodeType() == Node.ELEMENT_NODE)
        {
          Element e = (Element)candidate;
          if (name.equals(e.getAttribute("name")))
            child = candidate;
        }
      }
      if (child != null)
      {
        if (trcfine) LOGGER.logp(Level.FINE, CLS, MTHgplc, "found node for child panel " + name);
        cpn.add(child);
      }
      else
      {
        if (trcfine) LOGGER.logp(Level.FINE, CLS, MTHgplc, "node not found for child panel " + name);
      }
    }
    return cpn.toArray(new Node[cpn.size()]);
  }



  public void leavePanel(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    PanelContext pctxt = (PanelContext)context;
    // The flush runs before the border closes so the panel's controls stay inside it.
    flushPanelOnLeaveOcc(pctxt);
    leaveOccurrenceExtro(pctxt, elem);
  }



  /**
   * Handled like an alternative: an occurrence with children, plus a warning when a notice is
   * attached.
   */
  public MuGenContext visitCabinet(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    OccContext octxt = new OccContext(context, true);
    visitOccurrenceIntro(octxt, elem);
    ProblemNotice notice = getError(elem);
    if (notice != null)
    {
      flushPanelInfo();
      html_frags.printPanelWarning(notice);
    }
    return octxt;
  }



  public void leaveCabinet(MuGenContext context, Element elem)
    throws LocException, org.w3c.dom.DOMException, IOException
  {
    OccContext octxt = (OccContext)context;
    flushPanelOnLeaveOcc(octxt);
    leaveOccurrenceExtro(octxt, elem);
  }



  /**
   * Opens an occurrence's border and, in a sequence, its header. A border already requested (as
   * choices do) is kept; otherwise one is opened for a multi-occurrence sequence or a bordered
   * field. Example: occmax 3 and occnum="2" give a border tied to the sequence id and a header for
   * occurrence 2 of occ_used; occnum defaults to 0.
   */
  private final void visitOccurrenceIntro(OccContext octxt, Element elem)
    throws IOException
  {
    FieldContext fctxt = octxt.field_context;
    boolean multiocc = (fctxt.occ_max > 1);
    if (!octxt.has_border)
      octxt.has_border = (multiocc || fctxt.has_border);
    octxt.occ_num = PDOMHelper.getAttrAsInt(elem, "occnum", 0);
    String cursor = elem.getAttribute("cursor");
    octxt.occ_id = elem.getAttribute("refid");
    // Stays null when there is no border, and that null is what the header receives.
    String jsoid = null;
    if (octxt.has_border)
    {
      String sequence_ref = multiocc ? fctxt.sequence_id : null;
      jsoid = html_frags.introOccurrenceBorder(sequence_ref, octxt.occ_num, fctxt.is_collapsible);
    }
    if (multiocc)
    {
      // The header title comes from the parent's key, so the parent must be an Element.
      String tikey = ((Element)elem.getParentNode()).getAttribute("key");
      html_frags.printOccurrenceHeader(fctxt.sequence_id, fctxt.sequence_js,
                                       octxt.occ_id, jsoid, cursor,
                                       fctxt.occ_add, fctxt.occ_del,
                                       octxt.occ_num, fctxt.occ_used, tikey);
    }
  }



  private final void leaveOccurrenceExtro(OccContext octxt, Element elem)
    throws IOException
  {
    // has_border does not change after the intro, so this closes exactly the border the intro
    // opened.
    if (octxt.has_border)
      html_frags.extroOccurrenceBorder();
  }



  private final void flushPanelOnLeaveOcc(OccContext context)
    throws IOException
  {
    // Flushes when the occurrence has a border or sits in a multi-occurrence field, so its
    // controls end inside it; here a missing field_context is allowed.
    if (context.has_border || ((context.field_context != null) && (context.field_context.occ_max > 1)))
    {
      flushPanelInfo();
    }
  }



  private final void flushPanelInfo()
    throws IOException
  {
    // With nothing pending this is a no-op, so boundaries can call it freely.
    if (panel_builder.isPanelEmpty())
      return;
    processPanelInfo(panel_builder.getPanelInfo());
    // The reset stops the same controls from being written again at the next boundary.
    panel_builder.resetPanel();
  }



  /**
   * Writes a panel row by row, starting at row 0 and stopping at the first row with no first item.
   * Rows after an empty row are therefore not written, even if they hold items.
   */
  private final void processPanelInfo(PanelInfo pi)
    throws IOException
  {
    html_frags.introPanel(pi);
    boolean done = false;
    for (int row = 0; !done; row++)
    {
      PanelItem pit = pi.getFirstItem(row);
      if (pit == null)
        done = true;
      else
      {
        html_frags.introPanelRow(pi, row);
        for (; pit != null; pit = pi.getNextItem(row, pit))
        {
          html_frags.introPanelCell(pit);
          processControl(pit.getElement());
          html_frags.extroPanelCell(pit);
        }
        html_frags.extroPanelRow(pi, row);
      }
    }
    html_frags.extroPanel(pi);
  }






  /**
   * Writes one panel cell's control according to its tag. Tags it does not know write nothing and
   * are only logged at CONFIG.
   */
  private final void processControl(Element elem)
    throws IOException
  {
    if (elem == null)
    {
      // A null element fills an empty cell with a non-breaking space.
      this.print("&nbsp;");
    }
    else
    {
      String tag = elem.getTagName();
      if ("layout".equals(tag))
      {
        // A layout element used as a control is written as a label with only the empht emphasis.
        String text = elem.getAttribute("key");
        final boolean emphd = false;
        final boolean empht = true;
        html_frags.printLabel(text, emphd, empht);
      }
      else if ("label".equals(tag))
      {
        String text = elem.getAttribute("key");
        boolean emphd = elem.hasAttribute("emphd");
        boolean empht = elem.hasAttribute("empht");
        html_frags.printLabel(text, emphd, empht);
      }
      else if ("textarea".equals(tag))
      {
        int width = PDOMHelper.getAttrAsInt(elem, "width", 1);
        int height = PDOMHelper.getAttrAsInt(elem, "height", 1);
        String text = PDOMHelper.getTextChildren(elem, "\n");
        String id = null;
        ProblemNotice notice = this.getError(elem);
        // The field id is the notice link when a notice is attached, otherwise the cursor
        // attribute.
        if (notice != null)
          id = notice.getLink();
        if ((id == null) && elem.hasAttribute("cursor"))
          id = elem.getAttribute("cursor");
        boolean retypeable = elem.hasAttribute("retype");
        boolean retype = is_retype && retypeable;
        // Read-only rules: print mode always; in retype mode any field without retype; otherwise
        // when the view is not editable or the field has ro. Example: retype mode with a retype
        // field gives retype true and readonly false.
        boolean readonly = is_print;
        if (!readonly)
        {
          if (is_retype)
          {
            readonly = !retype;
          }
          else
          {
            readonly = !is_editable || elem.hasAttribute("ro");
          }
        }
        // retypeable fields without content are shown masked when they can't be edited
        if (retypeable && readonly && ((text == null) || (text.length() < 1)))
        {
          // Masking the empty value keeps a blank retype field from looking empty in the markup.
          text = "***";
        }
        // Prompts appear only in editable fields outside retype mode; refresh needs an editable
        // field with imsg.
        boolean prompts = (!readonly && !is_retype && elem.hasAttribute("cwlist"));
        boolean refresh = (!readonly && elem.hasAttribute("imsg"));
        String expid = null;
        if (elem.hasAttribute("expid"))
          expid = elem.getAttribute("expid");
        if (is_print)
        {
          html_frags.printPrintableTextField(text, width, height, retype, notice);
        }
        else
        {
          // Field type precedence is RETYPE, then STRUCTURAL for refresh fields, then PLAIN; the
          // type shapes the parameter name built from refid.
          FormField.FieldType fft = FormField.FieldType.PLAIN;
          if (retype)
            fft = FormField.FieldType.RETYPE;
          else
          {
            if (refresh)
              fft = FormField.FieldType.STRUCTURAL;
          }
          String sref = elem.getAttribute("refid");
          String param = fft.buildFieldName(sref);
          html_frags.printTextField(id, param, text, width, height, readonly, notice,
                                    prompts?sref:null, refresh?sref:null, expid);
        }
      }
      else if ("expansion".equals(tag))
      {
        String text = PDOMHelper.getTextChildren(elem, "\n");
        // An empty expansion body is passed on as null.
        if ("".equals(text))
          text = null;
        String expid = null;
        int exptype = 0;
        String expdata = null;
        // Expansion attributes are read only in editable mode; otherwise they stay at null and 0.
        if (is_editable)
        {
          expid = elem.getAttribute("expid");
          exptype = PDOMHelper.getAttrAsInt(elem, "exptype", 0);
          expdata = elem.getAttribute("expdata");
        }
        html_frags.printExpansionArea(text, expid, exptype, expdata);
      }
      else if (LOGGER.isLoggable(Level.CONFIG))
      {
        LOGGER.logp(Level.CONFIG, CLS, MTHpctl, "unknown control " + tag);
      }
    }
  }



  // writes the id-to-reference map as an HTML comment for automated tests
  protected void dumpMetaData()
    throws IOException
  {
    print("\n<!-- 14893 meta information for automated tests\n");
    Map<String, String> id2ref = pres_dom.getMetadata().getRefMap();
    for (Map.Entry<String, String> me : id2ref.entrySet())
    {
      print(me.getKey());
      print("=");
      print(me.getValue());
      print("\n");
    }
    print("-->\n");
  }



  // test mode is on when the marker resource is visible to the context class loader
  protected final static boolean test_mode;
  /**
   * Any exception during the lookup, such as a null context class loader, leaves test mode off.
   */
  static
  {
    boolean testmode = false;
    try
    {
      Object obj = Thread.currentThread().getContextClassLoader().getResource("com.ibm.dnq.mpres.testmode");
      testmode = (obj != null);
    }
    catch (Exception ignore)
    {
    }
    test_mode = testmode;
  }



  /**
   * Returns the notice named by the element's "error" attribute. It returns null when there is no
   * notice map, no element, no attribute, an empty id or an unknown id.
   */
  private final ProblemNotice getError(Element elem)
  {
    if ((error_map != null) && (elem != null) && (elem.hasAttribute("error")))
    {
      ProblemNotice wfn = null;
      String id = elem.getAttribute("error");
      if (id.length() > 0)
        wfn = error_map.get(id);
      return wfn;
    }
    else
      return null;
  }



  private final String encFN(String name)
  {
    return markup_target.encodeField(name);
  }



  private final void print(Object msg)
	throws IOException
  {
    // String.valueOf turns a null message into the text "null".
    markup_target.append(String.valueOf(msg));
  }



}
