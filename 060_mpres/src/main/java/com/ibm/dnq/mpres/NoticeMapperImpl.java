package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps problem notices and cursor positions onto the elements of a
 * presentation DOM.
 * <p>
 * The <code>PresentationDOM</code> supplied to the constructor must
 * have a document with a <code>webform</code> child element, and its
 * <code>getNotices</code> method must return a list of
 * <code>ProblemNotice</code> objects.
 * </p>
 * @see PresentationDOM#getNotices
 */
public final class NoticeMapperImpl
{
  /** ***************************************************************************
   * Copyright notice.
   */
  private static final String COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
    "(C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Ltd.";


  /** ***************************************************************************
   * Class name for tracing.
   */
  private static final String CLS = NoticeMapperImpl.class.getName();


  /** ***************************************************************************
   * Logger for tracing.
   */
  private static final Logger LOGGER = Logger.getLogger(CLS);


  /** ***************************************************************************
   * Method name for tracing -- mapCursor.
   */
  private static final String MTHmpc = "mapCursor";


  /** ***************************************************************************
   * Method name for tracing -- mapNotice.
   */
  private static final String MTHmpn = "mapNotice";


  /** ***************************************************************************
   * Method name for tracing -- resolveReference.
   */
  private static final String MTHrsr = "resolveReference";


  /** ***************************************************************************
   * Method name for tracing -- resolveToPanel.
   */
  private static final String MTHrtp = "resolveToPanel";


  /** ***************************************************************************
   * Method name for tracing -- resolveInPanel.
   */
  private static final String MTHrip = "resolveInPanel";


  /** ***************************************************************************
   * Method name for tracing -- resolveInLayout.
   */
  private static final String MTHril = "resolveInLayout";


  /** ***************************************************************************
   * Method name for tracing -- resolveRefSection.
   */
  private static final String MTHrrs = "resolveRefSection";


  /** ***************************************************************************
   * Method name for tracing -- matchRelativeRef.
   */
  private static final String MTHmrr = "matchRelativeRef";


  /** ***************************************************************************
   * Method name for tracing -- matchSection.
   */
  private static final String MTHmsc = "matchSection";


  /** ***************************************************************************
   * The attribute value for placing the cursor position.
   */
  private static final String CURSOR_POSITION_ID = "dnqcp";


  /** ***************************************************************************
   * The presentation DOM to which the notices will be mapped.
   *
   * @see #getNotices()
   * @see #mapNotices(List)
   * @see #mapCursor(String)
   */
  private final PresentationDOM pres_dom;


  /** ***************************************************************************
   * The webform DOM <code>webform</code> element.
   *
   * @see #NoticeMapperImpl
   * @see #resolveReference(String,boolean)
   */
  private final Element webform_root;


  /** ***************************************************************************
   * List of the notices mapped, each with a linkage position assigned.
   */
  private ArrayList<ProblemNotice> mapped_notices;


  /** ***************************************************************************
   * Create a notice mapper for a given presentation DOM.
   *
   * @param pdom the <code>PresentationDOM</code> object to which the
   * notices will be mapped.
   *
   * @exception DOMException if an error occurs when the presentation
   * DOM is accessed.
   *
   * @exception LocException if the webform DOM's document does not
   * have a <code>webform</code> child element.
   */
  public NoticeMapperImpl(PresentationDOM pdom)
    throws DOMException, LocException
  {
    pres_dom = pdom;
    webform_root = PDOMHelper.getChildByName(pdom.getDocument(), "webform", 0);
    if (webform_root == null)
      throw new LocException(MsgPresMessages.PDOM_NODE_MISSING_2, new Object[]{"webform", pdom.getDocument()});
    // Notices already on the presentation DOM are copied in at construction, so later mapped
    // notices are appended after them and their link numbers continue from that count.
    List<? extends ProblemNotice> initial = pres_dom.getNotices();
    // The list stays null when there are no initial notices; getNotices and mapNotices both treat
    // null as empty.
    if (!initial.isEmpty())
      mapped_notices = new ArrayList<ProblemNotice>(initial);
  }


  /** ***************************************************************************
   * Return the list of mapped notices.
   * The existing problem notices from the presentation DOM are
   * returned, with their updated linkage information.
   * <p>
   * The list of mapped notices is a live unmodifiable list, which may be
   * modified by the <code>mapNotices</code> method.
   * </p>
   *
   * @return the list of mapped notices.
   * An empty list is returned if there are no notices present.
   *
   * @see PresentationDOM#getNotices
   * @see #mapNotices(List)
   */
  public final List<? extends ProblemNotice> getNotices()
  {
    // The unmodifiable view wraps the live list, so later calls to mapNotices show through a list
    // returned earlier.
    List<ProblemNotice> result = null;
    if (mapped_notices == null)
      result = Collections.emptyList();
    else
      result = Collections.unmodifiableList(mapped_notices);
    return result;
  }


  /** ***************************************************************************
   * Map the supplied notices into the presentation DOM.
   *
   * @param notices a list of {@link ProblemNotice} objects to be mapped
   * into the presentation DOM.
   *
   * @exception DOMException if an error occurs when the presentation
   * DOM is accessed.
   *
   * @see PresentationDOM#getNotices
   * @see #getNotices()
   */
  public final void mapNotices(List<ProblemNotice> notices)
    throws DOMException
  {
    // A null or empty list leaves mapped_notices untouched, so getNotices still returns the empty
    // list if nothing was ever mapped.
    if (notices == null || notices.isEmpty())
      return;
    if (mapped_notices == null)
      mapped_notices = new ArrayList<ProblemNotice>(notices.size());
    else
      mapped_notices.ensureCapacity(mapped_notices.size() + notices.size());
    for (ProblemNotice problem : notices)
    {
      // Every notice is kept, even one with no field reference; such a notice gets no link and
      // touches no element.
      mapped_notices.add(problem);
      String ref = problem.getFieldReference();
      if (ref != null && ref.length() > 0)
      {
        // The link is numbered from the list size after adding, so it is unique and 1-based: with
        // 2 notices already held, the next one gets "dnqwfn3".
        problem.setLink("dnqwfn" + mapped_notices.size());
        // This must follow setLink, because mapNotice copies the notice's current link into a new
        // error attribute or replaces it with the element's existing one.
        mapNotice(ref, problem);
      }
    }
  }


  /** ***************************************************************************
   * Map a cursor position to the presentation DOM.
   *
   * @param ref the reference to the webform DOM field to contain the
   * cursor.
   * If <code>null</code> or a zero-length string is passed, this
   * method returns <code>null</code> indicating that no cursor
   * position was specified.
   *
   * @return the identifier assigned to the presentation DOM element
   * specified by <code>ref</code> to hold the cursor (the element's
   * existing <code>error</code> identifier, if it has one), or
   * <code>null</code> if there is no element corresponding to
   * <code>ref</code>.
   *
   * @exception DOMException if an error occurs when the presentation
   * DOM is accessed.
   */
  public final String mapCursor(String ref) throws DOMException
  {
    boolean trcfiner = LOGGER.isLoggable(Level.FINER);
    if (trcfiner) LOGGER.entering(CLS, MTHmpc, ref);
    if (ref == null || ref.length() < 1)
    {
      if (trcfiner) LOGGER.exiting(CLS, MTHmpc, "no cursor position");
      return null;
    }
    Element elem = resolveReference(ref, true);
    if (elem == null)
    {
      if (trcfiner) LOGGER.exiting(CLS, MTHmpc, "no element found");
      return null;
    }
    String id = null;
    // An element that already carries a notice reuses that notice's error id as the cursor
    // position, so no cursor attribute is added.
    if (elem.hasAttribute("error"))
      id = elem.getAttribute("error");
    else
    {
      // Every other cursor element gets the same fixed id, so at most one cursor per call is
      // expected to be marked.
      id = CURSOR_POSITION_ID;
      Attr a = pres_dom.getDocument().createAttribute("cursor");
      a.setValue(id);
      elem.getAttributes().setNamedItem(a);
    }
    if (trcfiner) LOGGER.exiting(CLS, MTHmpc, id);
    return id;
  }


  /** ***************************************************************************
   * Map a particular problem notice.
   *
   * @param ref the reference to the webform DOM field for the notice.
   *
   * @param notice the problem notice object to be mapped.
   * If <code>ref</code> names a presentation DOM element which already
   * has an <code>error</code> attribute, the notice's link is set to
   * that attribute's value instead.
   *
   * @exception DOMException if an error occurs when the presentation
   * DOM is accessed.
   */
  protected void mapNotice(String ref, ProblemNotice notice)
    throws DOMException
  {
    boolean trcfiner = LOGGER.isLoggable(Level.FINER);
    if (trcfiner) LOGGER.entering(CLS, MTHmpn, new Object[]{ref,notice});
    // When the reference resolves only partially, the deepest element reached still takes the
    // notice, so a notice is never lost for want of an exact match.
    Element elem = resolveReference(ref, false);
    String id = notice.getLink();
    if (elem != null)
      if (elem.hasAttribute("error"))
        notice.setLink(elem.getAttribute("error"));
      else
      {
        Attr a = pres_dom.getDocument().createAttribute("error");
        a.setValue(id);
        elem.getAttributes().setNamedItem(a);
      }
    if (trcfiner) LOGGER.exiting(CLS, MTHmpn, "notice link: " + notice.getLink());
  }


  /** ***************************************************************************
   * Resolve a form path reference into the presentation DOM.
   *
   * @param ref the form path reference.
   *
   * @param cursor <code>true</code> if resolving for cursor position,
   * <code>false</code> if resolving for a notice.
   *
   * @return the element in the presentation DOM corresponding to the
   * form path reference, or the element reached when the reference
   * could not be resolved further.
   */
  private final Element resolveReference(String ref, boolean cursor)
    throws DOMException
  {
    // The limit of -1 keeps trailing empty sections. resolveRefSection treats an empty section as
    // "stay on the current element", so "a/b/" resolves like "a/b".
    String[] path = ref.split("/", -1);
    ResolveState rs = new ResolveState(path, 0, webform_root);

    boolean panel = resolveToPanel(rs);
    // Only a path that stopped on a panel is searched further through its layout; a path that
    // stopped elsewhere returns the element it reached.
    if (!rs.isResolved())
    {
      if (panel)
        resolveInPanel(rs);
    }
    else
    {
      boolean tracefine = LOGGER.isLoggable(Level.FINE);
      // After full resolution the target may be moved upward. A cursor inside an option goes to
      // the enclosing choice. A notice goes to the choice only if the grandparent really is a
      // choice element.
      Node parent = rs.wfdom_element.getParentNode();
      if (parent != null)
        if ("option".equals(parent.getNodeName()))
        {
          if (cursor)
          {
            if (tracefine)
              LOGGER.logp(Level.FINE, CLS, MTHrsr, "reassigning cursor to grandparent choice");
            // The grandparent is cast without a type check, so an option whose parent is the
            // document node would fail here.
            rs.updateState((Element)parent.getParentNode(), -1);
          }
          else
          {
            Node choice = parent.getParentNode();
            if (choice != null && choice.getNodeType() == Node.ELEMENT_NODE && "choice".equals(choice.getNodeName()))
            {
              if (tracefine)
                LOGGER.logp(Level.FINE, CLS, MTHrsr, "reassigning missing choice to parent");
              rs.updateState((Element)choice, -1);
            }
          }
        }
        else if (!cursor && "cabinet".equals(rs.wfdom_element.getNodeName()))
        {
          if (parent.getNodeType() == Node.ELEMENT_NODE && "field".equals(parent.getNodeName()))
          {
            if (tracefine)
              LOGGER.logp(Level.FINE, CLS, MTHrsr, "reassigning missing cabinet to parent");
            rs.updateState((Element)parent, -1);
          }
        }
        else if ((cursor && !ref.endsWith("]")) && ("field".equals(parent.getNodeName()) || "option".equals(parent.getNodeName())))
        {
          if (tracefine)
            LOGGER.logp(Level.FINE, CLS, MTHrsr, "reassigning cursor from occurrence to parent");
          rs.updateState((Element)parent, -1);
        }
    }
    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.logp(Level.FINE, CLS, MTHrsr,
        "located " + (rs.isResolved() ? "fully" : String.valueOf(rs.path_position))
          + ": " + rs.wfdom_element);
    return rs.wfdom_element;
  }


  /** ***************************************************************************
   * Resolves to the next panel in the form path.
   *
   * @param rs the resolve state to be used during resolution.
   *
   * @return <code>true</code> if the next panel was found in the
   * form path, and the <code>ResolveState</code> passed in was
   * updated to match; <code>false</code> otherwise.
   */
  private final boolean resolveToPanel(ResolveState rs)
    throws DOMException
  {
    if (rs == null || rs.isResolved())
      return false;
    boolean panel = false;
    Element next = rs.wfdom_element;
    while (next != null && !panel && !rs.isResolved())
    {
      // Each step descends one path section from the element reached so far, and stops at the
      // first panel so the panel's layout can take over the rest.
      next = resolveRefSection(rs.wfdom_element, rs.getNextSection());
      if (next != null)
      {
        // Advancing one step per section keeps path_position in step with the element reached.
        rs.updateState(next, 1);
        panel = "panel".equals(next.getNodeName());
      }
    }
    return panel;
  }


  /** ***************************************************************************
   * Given that the resolution state identifies a panel, attempt to
   * identify the element within the panel to which the next element
   * within the form path refers.
   *
   * @param rs the resolve state to be used during resolution.
   *
   * @return <code>true</code> if a matching element was found within
   * the panel's layout, <code>false</code> otherwise.
   */
  private final boolean resolveInPanel(ResolveState rs)
    throws DOMException
  {
    if (rs == null || rs.isResolved())
      return false;
    Element layout = PDOMHelper.getChildByName(rs.wfdom_element, "layout", 0);
    if (layout == null)
    {
      if (LOGGER.isLoggable(Level.FINER))
        LOGGER.logp(Level.FINER, CLS, MTHrip, "no layout child");
      return false;
    }
    Element elem = resolveInLayout(rs, layout);
    boolean match = (elem != null);
    // A layout match is taken as consuming the rest of the path, so the state is marked fully
    // resolved.
    if (match)
      rs.updateState(elem, -1);
    return match;
  }


  /** ***************************************************************************
   * Resolve within a panel's layout for the next element within the
   * form path.
   *
   * @param rs the resolve state to be used during resolution.
   *
   * @param layout the <code>layout</code> element of the panel.
   *
   * @return the resolved element corresponding to the next element
   * within the form path, or <code>null</code> if the element could
   * not be resolved.
   * The element is either a matching <code>textarea</code> within the
   * layout, or one resolved within a matching child panel.
   */
  private final Element resolveInLayout(ResolveState rs, Element layout)
    throws DOMException
  {
    boolean trcfiner = LOGGER.isLoggable(Level.FINER);
    if (trcfiner)
      LOGGER.entering(CLS, MTHril, new Object[]{rs, layout});
    boolean childpanel = false;
    Element elem = null;
    // A matching textarea ends the scan. A matching childpanel is only noted, and is followed
    // after the scan only if no textarea matched, so textareas take precedence.
    for (Node n = layout.getFirstChild(); n != null && elem == null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        String name = n.getNodeName();
        if ("textarea".equals(name))
        {
          Element e = (Element)n;
          String relref = e.getAttribute("relref");
          if (trcfiner)
            LOGGER.logp(Level.FINER, CLS, MTHril, "textarea " + relref);
          if (matchRelativeRef(rs, relref))
            elem = e;
        }
        else if ("childpanel".equals(name))
        {
          Element e = (Element)n;
          String cpn = e.getAttribute("name");
          if (trcfiner)
            LOGGER.logp(Level.FINER, CLS, MTHril, "child panel " + cpn);
          if (!childpanel)
          {
            childpanel = matchSection(rs.getNextSection(), cpn);
            if (trcfiner)
              LOGGER.logp(Level.FINER, CLS, MTHril, "child panel match: " + childpanel);
          }
        }
      }
    if (elem == null && childpanel)
    {
      if (trcfiner)
        LOGGER.logp(Level.FINER, CLS, MTHril, "looking for child panel");
      // The copy lets the child-panel descent fail without disturbing the caller's state; only a
      // successful match is taken back as the result element.
      ResolveState cprs = rs.copyState();
      boolean panel = resolveToPanel(cprs);
      if (panel && !cprs.isResolved())
      {
        if (trcfiner)
          LOGGER.logp(Level.FINER, CLS, MTHril, "child panel found, recursing");
        boolean match = resolveInPanel(cprs);
        if (match)
          elem = cprs.wfdom_element;
      }
    }
    if (trcfiner)
      LOGGER.exiting(CLS, MTHril, elem);
    return elem;
  }


  /** ***************************************************************************
   * Given the section of the element referred to, locate a given
   * child of the webform DOM element.
   * The occurrence number which may be assigned to the field is
   * also taken into account.
   * If an occurrence number is specified and the field has not yet
   * had that occurrence become visible, the field is returned instead.
   * <p>
   * Any prefix ending in <code>::</code> is removed from the section
   * before it is matched.
   * </p>
   *
   * @param elem the element whose children to examine.
   *
   * @param section the name (and possible occurrence number) to be
   * located as a child.
   *
   * @return the child element whose name matches <code>section</code>,
   * or <code>null</code> if no match was found.
   */
  private final Element resolveRefSection(Element elem, String section)
    throws DOMException
  {
    // An empty section, from "//" or a trailing "/", matches the element itself without consuming
    // anything special.
    if (section == null || section.length() < 1)
      return elem;
    // Sections starting with "#" never name a child element; they only take part in relref
    // matching through matchSection.
    if (section.startsWith("#"))
      return null;
    boolean trcfinest = LOGGER.isLoggable(Level.FINEST);
    int idx = section.indexOf("::");
    if (idx >= 0)
      section = section.substring(idx + 2);
    idx = section.indexOf('[');
    String name = (idx < 0) ? section : section.substring(0, idx);
    if (trcfinest)
      LOGGER.logp(Level.FINEST, CLS, MTHrrs, "name = " + name);

    // Extract the unqualified name.
    String uqname = null;
    // The name after the last single colon is also accepted, so a qualified section can match a
    // child named without its qualifier. Without a colon a single space is used, which a name
    // attribute is taken never to equal.
    int nsend = name.lastIndexOf(':');
    if (nsend >= 0)
      uqname = name.substring(nsend + 1);
    else
      uqname = " ";
    List<Element> candidates = new ArrayList<Element>();
    for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE)
        if ("field".equals(n.getNodeName()) || "option".equals(n.getNodeName()))
        {
          String cn = ((Element)n).getAttribute("name");
          if (name.equals(cn) || uqname.equals(cn))
            candidates.add((Element)n);
        }
    if (candidates.isEmpty())
    {
      if (trcfinest)
        LOGGER.logp(Level.FINEST, CLS, MTHrrs, "name not found");
      return null;
    }
    // With more than one candidate, those without children count as omitted and are dropped. A
    // single childless candidate is kept and returned as the field itself.
    if (candidates.size() > 1)
    {
      if (trcfinest)
        LOGGER.logp(Level.FINEST, CLS, MTHrrs, "have " + candidates.size() + " candidates, dropping omitted options");
      for (Iterator<Element> iter = candidates.iterator(); iter.hasNext(); )
      {
        Element e = iter.next();
        if (!e.hasChildNodes())
          iter.remove();
      }
    }
    if (candidates.isEmpty())
    {
      if (trcfinest)
        LOGGER.logp(Level.FINEST, CLS, MTHrrs, "no remaining candidate");
      return null;
    }
    // A name still ambiguous after the drop resolves to nothing, not to the first candidate.
    if (candidates.size() > 1)
    {
      if (trcfinest)
        LOGGER.logp(Level.FINEST, CLS, MTHrrs, "name is ambiguous");
      return null;
    }
    Element field = candidates.get(0);
    if (!field.hasChildNodes())
    {
      if (trcfinest)
        LOGGER.logp(Level.FINEST, CLS, MTHrrs, "found field without children, ignoring occurrence");
      return field;
    }
    // A missing, empty ("x[]") or non-numeric occurrence index defaults to 1. For example,
    // "amt[3]" parses 3 from between the brackets.
    int occnum = 1;
    if (idx >= 0)
      try
      {
        int idx2 = section.indexOf(']', idx + 1);
        if (idx2 > idx + 1)
          occnum = Integer.parseInt(section.substring(idx + 1, idx2));
      }
      catch (NumberFormatException nfx)
      {
        if (LOGGER.isLoggable(Level.CONFIG))
          LOGGER.logp(Level.CONFIG, CLS, MTHrrs, "bad occurrence in " + section);
      }
    if (trcfinest)
      LOGGER.logp(Level.FINEST, CLS, MTHrrs, "occ  = " + occnum);
    if (occnum > 1)
    {
      // With no occused attribute, only occurrence 1 is treated as visible. Asking for a higher
      // occurrence then yields the field itself instead of null.
      int inuse = PDOMHelper.getAttrAsInt(field, "occused", 1);
      if (inuse < occnum)
      {
        if (trcfinest)
          LOGGER.logp(Level.FINEST, CLS, MTHrrs, "occurrence not visible");
        return field;
      }
    }
    Element occurrence = null;
    for (Node n = field.getFirstChild(); n != null && occurrence == null; n = n.getNextSibling())
      if (isOccurrenceElement(n))
      {
        Element e = (Element)n;
        // A child without an occnum attribute counts as occurrence 1, which covers choice,
        // strucalt, panel and cabinet children that have no number.
        int eoccnum = PDOMHelper.getAttrAsInt(e, "occnum", 1);
        if (eoccnum == occnum)
          occurrence = e;
      }
    return occurrence;
  }


  /** ***************************************************************************
   * Indicate whether or not a child of a field is an occurrence.
   * <p>
   * Derived classes may override this method to handle special
   * handling of form path entries.
   * </p>
   *
   * @param n the field child node to be checked.
   *
   * @return <code>true</code> if <code>n</code> is a field occurrence,
   * <code>false</code> otherwise.
   */
  protected boolean isOccurrenceElement(Node n)
  {
    if (n == null || n.getNodeType() != Node.ELEMENT_NODE)
      return false;
    Element e = (Element)n;
    if (e.hasAttribute("occnum"))
      return true;
    String name = e.getNodeName();
    // These element names count as occurrences even with no occnum attribute.
    return
      "choice".equals(name)
        || "strucalt".equals(name)
        || "panel".equals(name)
        || "cabinet".equals(name);
  }


  /** ***************************************************************************
   * Determine if a <code>relref</code> attribute value matches
   * what is expected after resolving to a panel.
   *
   * @param rs the currently resolved path state.
   *
   * @param relref the value of a <code>relref</code> value to be
   * matched against the remaining form path.
   *
   * @return <code>true</code> if <code>relref</code> has matched all
   * remaining form path elements, <code>false</code> otherwise.
   */
  private final boolean matchRelativeRef(ResolveState rs, String relref)
  {
    // An empty relref matches only when nothing is left of the path, that is, when the textarea
    // stands for the panel itself.
    if (relref == null || relref.length() < 1)
      return rs.isResolved();
    if (rs.isResolved())
      return false;
    // Unlike resolveReference, this split drops trailing empty strings, so "a/b/" counts as two
    // sections here.
    String[] rrsections = relref.split("/");

    // The relref must account for exactly the remaining sections. For example, remaining sections
    // "a/b[2]" need a two-part relref that matches section by section.
    boolean match = (rrsections.length == (rs.path_sections.length - rs.path_position));
    for (int i = 0; match && i < rrsections.length; i++)
      match = matchSection(rrsections[i], rs.path_sections[rs.path_position + i]);

    if (LOGGER.isLoggable(Level.FINER))
      LOGGER.logp(Level.FINER, CLS, MTHmrr, "match=" + match + " for " + relref);
    return match;
  }


  /** ***************************************************************************
   * Match two form path sections.
   * The sections are identical if they resolve to the same field
   * occurrence number, or if they are identical.
   *
   * @param s1 first form path section to be matched.
   *
   * @param s2 second form path section to be matched.
   *
   * @return <code>true</code> if <code>s1</code> and <code>s2</code>
   * are identical, or if their field names and occurrence indices
   * match.
   */
  private final boolean matchSection(String s1, String s2)
  {
    // Identity and all nulls match.
    if (s1 == s2 || (s1 != null && s1.equals(s2)))
      return true;
    // No non-nulls match.
    if (s1 == null || s2 == null)
      return false;

    // Strip off prefix from both names.
    int ns = s1.indexOf("::");
    if (ns >= 0)
      s1 = s1.substring(ns + 2);
    ns = s2.indexOf("::");
    if (ns >= 0)
      s2 = s2.substring(ns + 2);

    // Identify ending of name part.
    char nameend = s1.startsWith("#") ? '(' : '[';
    int ne1 = s1.indexOf(nameend);
    int ne2 = s2.indexOf(nameend);
    String name1 = ne1 < 0 ? s1 : s1.substring(0, ne1);
    String name2 = ne2 < 0 ? s2 : s2.substring(0, ne2);
    if (!name1.equals(name2))
      return false;
    // A section with no index and one with "[1]" match, because a missing index counts as
    // occurrence 1.
    if (ne1 < 0 && ne2 < 0)
      return true;

    // Determine occurrence indices.
    char occend = nameend == '(' ? ')' : ']';
    int occ1 = 1;
    int occ2 = 1;
    if (ne1 >= 0)
      try
      {
        int ie1 = s1.indexOf(occend, ne1 + 1);
        if (ie1 > ne1 + 1)
          occ1 = Integer.parseInt(s1.substring(ne1 + 1, ie1));
      }
      catch (NumberFormatException nfx)
      {
        if (LOGGER.isLoggable(Level.CONFIG))
          LOGGER.logp(Level.CONFIG, CLS, MTHmsc, "bad index in s1: " + s1);
      }
    if (ne2 >= 0)
      try
      {
        int ie2 = s2.indexOf(occend, ne2 + 1);
        if (ie2 > ne2 + 1)
          occ2 = Integer.parseInt(s2.substring(ne2 + 1, ie2));
      }
      catch (NumberFormatException nfx)
      {
        if (LOGGER.isLoggable(Level.CONFIG))
          LOGGER.logp(Level.CONFIG, CLS, MTHmsc, "bad index in s2: " + s2);
      }
    return occ1 == occ2;
  }


  /** ***************************************************************************
   * Generic class for keeping a state for path resolution.
   *
   */
  private static final class ResolveState
  {
    /** **************************************************************************
     * The sequence of path sections to be resolved, specified as a
     * constructor argument.
     *
     */
    private final String[] path_sections;


    /** **************************************************************************
     * The current index into <code>path_sections</code>, representing
     * the section to be resolved next.
     * When this value reaches or exceeds the length of
     * <code>path_sections</code>, the state is "resolved".
     *
     */
    private int path_position;


    /** **************************************************************************
     * The current webform DOM element in scope for
     * <code>path_position</code>.
     * The element need not name the field specified by the next
     * path section yet.
     *
     */
    private Element wfdom_element;


    /** **************************************************************************
     * Create a resolve state.
     *
     * @param path the path sections to be resolved.
     *
     * @param pos the current position within <code>path</code>.
     *
     * @param elem the webform DOM element currently referenced.
     *
     * @see #path_sections
     * @see #path_position
     * @see #wfdom_element
     */
    ResolveState(String[] path, int pos, Element elem)
    {
      path_sections = path;
      path_position = pos;
      wfdom_element = elem;
    }


    /** **************************************************************************
     * Indicate whether or not the resolve state has resolved all
     * sections in the path.
     *
     * @return <code>true</code> if all sections in the path have
     * been resolved, <code>false</code> if there are sections remaining
     * to be resolved.
     */
    final boolean isResolved()
    {
      return path_position >= path_sections.length;
    }


    /** **************************************************************************
     * Obtain the next path position's section name.
     *
     * @return the next path position if there is one, or
     * <code>null</code> if the form path has been resolved fully.
     */
    final String getNextSection()
    {
      return isResolved() ? null : path_sections[path_position];
    }


    /** **************************************************************************
     * Update the resolve state with a corresponding change in the
     * current webform DOM element and path position.
     *
     * @param elem the new webform DOM element currently being resolved.
     *
     * @param steps the number of (forward) steps taken to move to
     * <code>elem</code>.
     * If less than zero, the position in the path is set past the end
     * of the path, indicating full resolution.
     */
    final void updateState(Element elem, int steps)
    {
      wfdom_element = elem;
      // Integer.MAX_VALUE stands for "past the end", so isResolved holds whatever the path length,
      // and later steps are never added to it.
      path_position = (steps < 0) ? Integer.MAX_VALUE : (path_position + steps);
    }


    /** **************************************************************************
     * Create a copy of the current resolve state.
     *
     * @return a copy of the current resolve state.
     */
    final ResolveState copyState()
    {
      return new ResolveState(path_sections, path_position, wfdom_element);
    }
  }
}
