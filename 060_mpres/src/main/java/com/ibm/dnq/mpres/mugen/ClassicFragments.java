package com.ibm.dnq.mpres.mugen;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.mpres.FormButton;
import com.ibm.dnq.mpres.FormField;
import com.ibm.dnq.mpres.MarkupTarget;
import com.ibm.dnq.mpres.PresentationDOM;
import com.ibm.dnq.mpres.ProblemNotice;
import com.ibm.dnq.mpres.panel.PanelInfo;
import com.ibm.dnq.mpres.panel.PanelItem;
import com.ibm.dnq.util.MarkupUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Class for rendering fragment definitions,
 * which are constructed from basic markup definitions.
 *
 */
public final class ClassicFragments {

	/** Copyright for static use. */
	@SuppressWarnings("unused")
private static final String COPYRIGHT =
		"Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96,"+
		" (C) Copyright Example Corp. 2002, 2009"+
		"   All Rights Reserved. US Government Users Restricted Rights"+
		" - Use, duplication or disclosure restricted by GSA ADP Schedule"+
		" Contract with Example Corp.";
	

    /** Class name for logger and tracing. */
    private static final String CLS = ClassicFragments.class.getName();
   
    /** Logger for exceptional situations etc. */
    private static final Logger LOGGER = Logger.getLogger(CLS);
    
    /** Method name for writing expansion code. */
    private static final String MTHwec = "writeExpansionCode";


    //----------------------------------------------------------------------

    /** File name (base name) for fragment resources. */
    private static final String FRAGMENTS_BUNDLE = "nls.classicfrags";

    /** Factor applied to the width of text fields. */
    private static final double TEXTAREAWIDTH_FACTOR = 1.0;

    /** Whether to embed grid rows for visual layout debugging. */
    private static final boolean EMBED_VISUAL_LAYOUT = false;

    /** Whether to embed layout comments. */
    @SuppressWarnings("unused")
    private static final boolean EMBED_LAYOUT_COMMENTS = false;
    
    //----------------------------------------------------------------------
    
    /** Current presentation DOM. */
	private PresentationDOM pres_dom;
	
	/** Current markup target. */
	private MarkupTarget markup_target;
	
	/** Current locale to be used. */
	private Locale markup_locale;
	
	/** Tabulator index for form elements. */
	private int tab_index;

	//----------------------------------------------------------------------
	
	/** Table for JavaScript code adapters. */
    private Map<String,String> javascript_adapters;
    
	/** Information for expansion icons. */
    private Map<String,ExpansionInfo> expansion_infos;
    
	/** Fragments resource bundle. */
    private ResourceBundle frags_bundle;


    /** Icon for an opened section. */
    private String img_section_opened;


    /** Icon for a closed section. */
    private String img_section_closed;
    

	/*==================================================================*
	 * constants
	 *==================================================================*/

	/** Constants with JavaScript function names. */
	private static final class JS {
	    
	    //
	    // --- only constants ---
	    //
	    
	    private static final String COPYRIGHT =
	            "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96,"+
	            " (C) Copyright Example Corp. 2002, 2009"+
	            "   All Rights Reserved. US Government Users Restricted Rights"+
	            " - Use, duplication or disclosure restricted by GSA ADP Schedule"+
	            " Contract with Example Corp.";

	    /** Prepare for form submission. */
	    private static final String PREPARE_SUBMIT = "qPS";
	    
	    /** Select an option. */
	    private static final String SELECT_OPTION = "qSO";

	    /** Swap the state of a collapsible section. */
	    private static final String SWAP_STATE = "dnqSwapState";

	    /** Show an occurrence. */
	    private static final String SHOW_OCC = "dnqShowOcc";

	    /** Switch to a different occurrence. */
	    private static final String SWITCH_OCC = "dnqSwitchOcc";

        /** Open a prompt window. */
        private static final String OPEN_PROMPT = "qOP";

        /** Enable expansion. */
        private static final String ENABLE_EXPANSION = "qEE";

	} //JS


	/*==================================================================*
	 * construction and parametrization
	 *==================================================================*/
	 
	/** Constructor.
	 * @param pdom current presentation DOM
	 * @param target current markup target
	 * @param loc current locale
	 * @param tabidx initial tab index (from where value is incremented)
	 */
	ClassicFragments(PresentationDOM pdom, MarkupTarget target, Locale loc, int tabidx) {
        pres_dom       = pdom;
        markup_target  = target;
        markup_locale  = loc;
        tab_index      = tabidx;

        javascript_adapters = new HashMap<String,String>(111);
        expansion_infos = new LinkedHashMap<String,ExpansionInfo>();
        
        // getBundle throws MissingResourceException when no bundle exists, so construction fails
        // rather than leaving frags_bundle null.
        frags_bundle = ResourceBundle.getBundle(FRAGMENTS_BUNDLE, loc);

        // Icon links are resolved once here and reused for every collapsible title.
        img_section_opened = getLink(Icons.SECTION_OPENED);
        img_section_closed = getLink(Icons.SECTION_CLOSED);
	}


	/*==================================================================*
	 * rendering methods
	 *==================================================================*/

	/**
	 * Introduce the root table.
     * @throws IOException in case writing got stuck
	 */
	final void introRootTable() throws IOException {
		print("\n<table class=\"nil\">\n");
	}

	/**
	 * Close the root table.
    * @throws IOException in case writing got stuck
	 */
	final void extroRootTable() throws IOException {
		print("\n</table>\n");
    }
    	

	/**
	 * Print a title with optional type and optional literal.
	 * @param mtype metatype name to be used as formal type name, or null
	 * @param litkey literal identifier to lookup final text, or null
     * @throws IOException in case writing got stuck
	 */
	final void printTitle(String mtype, String litkey) throws IOException {
		
		// With neither a type nor a literal, nothing is written, not even the spacer row.
		if (   (litkey == null || litkey.length() < 1)
		    && (mtype == null || mtype.length() < 1) )
			return;
		
		print("<tr><td align=\"left\"");
		print(">\n");
		
		print("<div style=\"white-space: nowrap; font-weight: bold;");
		print(" padding-bottom: 5px;\">\n&nbsp;");
		
		boolean havemt = false;
		
		if (mtype != null && mtype.length() > 0) {
		
			print(MarkupUtil.escapeHtmlText(mtype));
			havemt = true;
		}
		
		if (litkey != null && litkey.length() > 0) {

			String title = lookupLiteral(litkey);
			
			if (havemt)
				print(": ");
			
			print(MarkupUtil.escapeHtmlText(title));
		}
		
		print("\n</div>");
		print("\n</td></tr>\n");

		print("<tr style=\"height: 5px;\"><td>&nbsp;</td></tr>\n");		
	}


	/**
	 * Introduce a section.
	 * @param txtkey      identifier of associated title literal (in property file),
	 *                    or null if no title is wanted.
	 * @param notice most severe problem notice for this section (or null)    
	 * @param collapse if true, then collapse/expand feature is inserted; can
	 *                 be turned off for major sections (tabs).
	 * @param tagref   collapsible element tag reference
     * @throws IOException in case writing got stuck
	 */
	final void introSection(String txtkey, ProblemNotice notice,
	                        boolean collapse, String tagref)
				throws IOException {
		
		print("<tr><td>\n");
		
		// A null key gives a null title, which leaves out the bold text in the non-collapsible
		// case.
		String title = lookupLiteral(txtkey);
		
		if (collapse) {
		
			printCollapsibleTitle(title, tagref);
		}
		else if (title != null) {
		
			print("<b>");
			print(title);
			print("</b>");
		}
		
		if (notice != null) {
		
			printWarningSymbol(notice, true);
		}
		
		print("<br/>\n</td></tr>\n");
	
		if (collapse) {
		
			introCollapsiblePart(tagref, null);
		}
	}

	
	/**
	 * Close a section.
	 */
	final void extroSection(boolean collapse, String tagref)
				throws IOException {
		
		if (collapse) {
		
			extroCollapsiblePart(tagref);
		}
	}

	 
	/**
	 * Print collapsible title text.
	 * <b>caution</b> to be followed by <code>introCollapsiblePart</code>
	 * and <code>extroCollapsiblePart</code>
	 * @param title text to be embedded, or <code>null</code>
	 * @param collid unique reference to detail section that is to be opened/closed
     * @throws IOException in case writing got stuck
	 */
	final void printCollapsibleTitle(String title, String collid)
				throws IOException {
	
		print("<a href=\"javascript:");
		print(JS.SWAP_STATE);
		print("('");
		print(collid);
		print("');\">");
		
		print("<img src=\"");
		print(img_section_opened);
		// The image id carries the collapsible id, so the swap function can find both this image
		// and the div with the matching id.
		print("\" border=\"0\" id=\"xc_img_");
		print(collid);
		print("\"/>\n");
	
		if (title != null) {
		
			print("<b>");
			print(title);
			print("</b>");
		}
		else
			print("&nbsp;+&nbsp;");
			
		print("</a>");
	}


	/**
	 * Introduce collapsible section body.
	 * @param collid unique identification per occurrence and sequence
	 * @param csscls CSS class name for main section table.
     * @throws IOException in case writing got stuck
	 */
	final void introCollapsiblePart(String collid, String csscls)
				throws IOException {
	
		// div: using this construct also for visibility managed by JavaScript
		print("<tr><td><div id=\"xc_div_");
		print(collid);

			if (csscls != null) {
				print("\" class=\"");
				print(csscls);
			}
		
			print("\">\n");
		
		// normal cell with contents
		
		print("<table class=\"");
		if (csscls != null)
			print(csscls);
		else
			print("nil");
		print("\">\n");
	}


	/**
	 * Close collapsible section body.
     * @throws IOException in case writing got stuck
	 */
	final void extroCollapsiblePart(String collid)
				throws IOException {
	
		print("\n</table></div></td></tr>\n");
	}

		
	/**
	 * Introduce a border around an occurrence.
	 * @param occnum number of this occurrence for top display
	 * @param collapsible whether the rendered section is collapsible
     * @throws IOException in case writing got stuck
	 */
	final String introOccurrenceBorder(String seqid, int occnum,
	                                   boolean collapsible)
				throws IOException {
		
		print("<tr");
		
		print("><td>\n");
		
		print("<div class=\"border\" style=\"");
		
		if (!collapsible)
			print(" margin-top:5px;");
			
		print("\">\n");
		
		print("<table class=\"nil\">\n");
		
		return null; //no tag ID for separate JavaScript
	}

	
	/**
	 * Close the border around an occurrence.
     * @throws IOException in case writing got stuck
	 */
	final void extroOccurrenceBorder()
				throws IOException {
	
		print("</table></div></td></tr>\n");
	}


	/**
	 * Introduce sequence section.
	 * @param txtkey      identifier of associated title literal (in property file)    
	 * @param notice reported problem (or null)
	 * @param cursor identifier for user interface cursor, or null
	 * @param collid identifier for collapsible section
	 * @param occused number of occurrences used for head display
	 * @param add whether to render button for adding occurrence
	 * @return reference to corresponding JavaScript function, or null (no reference created)
     * @throws IOException in case writing got stuck
	 */
	final String introSequence(String txtkey, ProblemNotice notice, String cursor,
	                           String collid, int occused, boolean add)
				throws IOException {
		
		print("<tr class='sh'");
		
		if (cursor != null && cursor.length() > 0) {
		   print(" id='");
			print(cursor);
			print("'");
		}
		print("><td>");

		String title = lookupLiteral(txtkey);
	
		// An empty or missing title becomes "..." so the collapse link still has something to
		// click.
		if (title == null || title.length() < 1) {
		    title = "...";
		}
		
		printCollapsibleTitle(title, collid);
		print("&nbsp;(");
		print(String.valueOf(occused));
		print(")&nbsp;");
		
		if (notice != null) {
		
			printWarningSymbol(notice, true);
		}

		if (add) {

			String tta = getMsg("tooltip.occ.add");

			print("&nbsp;\n");
			print("<input type=\"image\" alt=\"");
			print(tta);
			print("\" title=\"");
			print(tta);
			print("\" name=\"");
			print(FormButton.ButtonType.OCC_CREATE.getPrefix());
			print(collid);
			print("\"");
			printTabIndex();
			print(" src=\"");
			print(getLink(Icons.NEW));
			print("\"/>\n");
		}
		
		// add a hidden field with the total number of occurrences
		
		String name = 
				encFN(FormField.FieldType.OCCURRENCES.buildFieldName(collid));
		
		print("<input type=\"hidden\" name=\"");
		print(name);
		print("\" value=\"");
		print(String.valueOf(occused));
		print("\" />\n");

		print("</td></tr>\n");
	
		// Must be closed by extroSequence with the same collid so the section tags balance.
		introCollapsiblePart(collid, "sb"); //sequence specific value
		
		return null; //no tag ID for separate JavaScript
	}


	/**
	 * Finalize sequence section.
	 */
	final void extroSequence(String collid, String jsid)
				throws IOException {

		extroCollapsiblePart(collid);
	}


	/**
	 * Print header info for an occurrence section.
	 * @param occid tag identification for occurrence section
	 * @param cursor identifier for user interface cursor, or null
	 * @param add  whether to render additional add button
	 * @param del  whether to render additional delete button
	 * @param occnum number of this occurrence for top display
	 * @param inmsg number of total occurrences in message
	 * @param txtkey additional text to be rendered on top, or null
	 */
	final void printOccurrenceHeader(String seqid, String jsid,
	                                 String occid, String occjs, String cursor,
	                                 boolean add, boolean del,
	                                 int occnum, int inmsg, String txtkey)
			throws IOException {
	
		print("<tr class='oh'");
		if (cursor != null && cursor.length() > 0) {
		   print(" id='");
			print(cursor);
			print("'");
		}
		print("><td>");

		print("(");
		print(occnum);
		print("/");
		print(inmsg);
		print(")");
		
		print("&nbsp;&nbsp;");
		
		
		if (del) {
		
			String ttd = getMsg("tooltip.occ.del");

			print("<input type=\"image\" alt=\"");
			print(ttd);
			print("\" title=\"");
			print(ttd);
			print("\" name=\"");
			print(FormButton.ButtonType.OCC_REMOVE.getPrefix());
			print(occid);
			print("\"");
			printTabIndex();
			print(" src=\"");
			print(getLink(Icons.DELETE));
			print("\" onclick=\"");
			print(JS.PREPARE_SUBMIT);
			print("('d");
			print("');\" />\n");
		}
		
		if (txtkey != null && txtkey.length() > 0) {

			String ttl = lookupLiteral(txtkey);
		
			print("&nbsp;<span class='oht'>");

			print(ttl);
		
			print("</span>");
		}

	
		print("</td></tr>\n");
	}


	/**
	 * Print a choice selection attribute in read-write mode.
	 * <br/><b>caution</b> This method needs to be followed by
	 * <code>extroChoiceSelectionRW(String,String)</code> and
	 * by a loop with <code>introChoiceOption(...)</code>-<code>extroChoiceOption(boolean)</code>.
	 * @param txtkey message key to be used with the lookupLiteral method
	 * @param notice reported problem (or null)
	 * @param cursor identifier for user interface cursor, or null
	 * @param choiceid unique identifier for this choice attribute among the renderings of all occurrences
	 * @param pname HTML name for the selection menu
	 * @param chctxt context for this choice, or null (used for the refresh button)
	 * @param neither whether to render an empty selection option (for "neither")
	 * @param options choice options to select among
	 * @param selected identifier of selected choice option
     * @throws IOException in case writing got stuck
	 */
	final void introChoiceSelectionRW(String txtkey, ProblemNotice notice, String cursor,
	                                  String choiceid, String pname, String chctxt,
	                                  boolean neither, List<OptionInfo> options, String selected)
					throws IOException {

		print("<tr class='ch'");
		if (cursor != null && cursor.length() > 0) {
		   print(" id='");
			print(cursor);
			print("'");
		}
		print("><td>");
		
		if (txtkey != null)
			print(lookupLiteral(txtkey));

		print("&nbsp;\n<select size='1'");
		printTabIndex();

		print("name='");
		print(pname);
		print("' id='");
		print(choiceid);
		print(".menu' onchange=\"");
		print(JS.SELECT_OPTION);
		print("('");
		print(choiceid);
		// The handler receives the choice id with a trailing dot, which together with an option id
		// forms the option row ids choiceid.opid built in introChoiceOption.
		print(".');\">\n");
		
		if (neither) {
		
			print("<option value=''>");
			print(getMsg("choice.empty.rw"));
			print("</option>\n");
		}

      boolean needrefreshbutton = false;
      boolean hiderefreshbutton = true;

		for (OptionInfo oinfo : options) {
		
			// Compared from the option side, so a null selected matches no option.
			boolean chosen = oinfo.getOptionID().equals(selected);
			
			print("<option value='");
			print(oinfo.getOptionID());
			
			// An omitted option turns on the refresh row; the row is shown at once only when the
			// omitted option is also the selected one.
			if (oinfo.getOmitted()) {
				print("' class='om");
            needrefreshbutton = true;
            if (chosen)
               hiderefreshbutton = false;
			}
				
			if (chosen)
				print("' selected='selected");
			
			print("'>");
			print(lookupLiteral(oinfo.getTitleKey()));
			if (oinfo.getOmitted())
				print("...");
			print("</option>\n");
		}
		
		print("</select>\n");
		
		if (notice != null) {
		
			printWarningSymbol(notice, true);
		}
		
		print("</td></tr>\n");

      if (needrefreshbutton) {
   		print("<tr class='co'");
         if (hiderefreshbutton)
            print(" style='display:none;'");
         print(" id='");
         print(choiceid);
         print(".reload'>");
         print("<td class='om'>");
         printRefreshButton(chctxt);
         print("&nbsp;");
   		print(getMsg("choice.panel.omitted"));
   		print("</td></tr>\n");
      }
   }


	/**
	 * Print a choice selection attribute in read-only mode.
	 * @param txtkey message key to be used with the lookupLiteral method
	 * @param notice reported problem (or null)
	 * @param option chosen option (or null)
     * @throws IOException in case writing got stuck
	 */
	final void introChoiceSelectionRO(String txtkey, ProblemNotice notice, OptionInfo option)
		throws IOException {

		print("<tr class='ch'><td>");

		if (txtkey != null) {
		
			print(lookupLiteral(txtkey));
		}
			
		print("&nbsp;\n");

		if (option != null) {
		
			print(lookupLiteral(option.getTitleKey()));
		}
		else
			print(getMsg("choice.empty.ro"));
		
		print("</td></tr>\n");
   }


	/**
	 * Finalize a choice selection attribute in read-write mode.
	 * @param selected identifier of the selected option of the choice attribute
     * @throws IOException in case writing got stuck
	 */
	final void extroChoiceSelectionRW(String choiceid, String selected)
			throws IOException {
	
		// nothing
	}


	/**
	 * Finalize a choice selection attribute in read-only mode.
     * @throws IOException in case writing got stuck
	 */
	final void extroChoiceSelectionRO()
			throws IOException {
	
		// nothing
	}


	/**
	 * Introduce a choice option.
	 * @param opkey message key to be used with the lookupLiteral method
	 * @param notice reported problem (or null)
	 * @param edit whether to enable "editable" mode
	 * @param chopid choice identifier
	 * @param opid choice option identifier
	 * @param isselected whether this is the chosen option
	 * @param omitted whether this option is omitted (no table row rendered)
     * @throws IOException in case writing got stuck
  	 */
	final void introChoiceOption(String opkey, ProblemNotice notice, boolean edit, String chopid, String opid,
			boolean isselected, boolean omitted)
			throws IOException {

   // The warning row is printed even for omitted options, so a problem on an omitted option still
   // shows.
   if (notice != null) {
      print("<tr><td>");
      printWarningSymbol(notice, true);
      print("&nbsp;");
      print(lookupLiteral(opkey));
      print("</td></tr>\n");
   }

   if (omitted)
      return;
      
   print("<tr class='co'");
   if (edit && chopid != null) {
      print(" id=\"");
      print(chopid);
      print(".");
      print(opid);
      print("\"");
   }
   // In edit mode only the selected option's row starts visible; the others are hidden until a
   // choice is made on the client.
   if (edit && !isselected)
      print(" style='display:none;'");
   print(">");

   print("<td><table class='pl'>\n");
		
	} 
	

	/**
	 * Close a choice option.
	 * <br/><b>caution</b> This method must be called always.
	 * @param omitted whether this option is omitted
	 */
	final void extroChoiceOption(boolean omitted)
				throws IOException {

 		// This must receive the same omitted flag as introChoiceOption, or the table tags will not
 		// match.
 		if (omitted)
			return;
		
		print("</table></td></tr>\n");
	}


	/**
	 * Print panel warning.
	 */
	final void printPanelWarning(ProblemNotice notice)
			throws IOException {
	
		if (notice == null)
			return;
		
		print("<tr><td>");
		
		printWarningSymbol(notice, true);
		
		print("</td></tr>\n");
	}


	/**
	 * Introduce panel section.
	 */
	final void introPanel(PanelInfo pi)
				throws IOException {

		print("<tr><td>\n<table class=\"nil\">\n");
		
		printGridRow(pi.getColumns());			
	}


	/**
	 * Finalize panel section.
	 */
	final void extroPanel(PanelInfo pi)
				throws IOException {

		print("</table></td></tr>\n");			
	}


	/**
	 * Introduce panel row.
	 * @param row 1-based panel row (for grid formatting)
	 */
	final void introPanelRow(PanelInfo pi, int row)
				throws IOException {

		print("<tr style=\"vertical-align:top;");
		
		print("\">\n");			
	}


	/**
	 * Finalize panel row.
	 * <br/><b>caution</b> This method must be preceded by a call of
	 * <code>introPanelRow(PanelInfo pi, int row)</code>.
	 */
	final void extroPanelRow(PanelInfo pi, int row)
				throws IOException {

		print("</tr>\n");			
	}


	/**
	 * Introduce panel cell.
	 * @param pit panel item for layout definition
	 */
	final void introPanelCell(PanelItem pit)
				throws IOException {

		print("<td");
		
		switch (pit.getAlignment()) {
			// Alignment codes other than 5 and 6 leave the cell at its default alignment.
			case 5: // centered
				print(" align=\"center\"");
				break;
			case 6: // right-aligned
				print(" align=\"right\"");
				break;
			default:
				// nothing
				break;
		} //switch align
		
		// A width of 1 or less emits no colspan, which is the same as a single column.
		if (pit.getWidth() > 1) {
			print(" colspan=\"");
			print(String.valueOf(pit.getWidth()));
			print("\"");
		}
		
		print(">\n");
	}


	/**
	 * Finalize panel cell.
	 * <br/><b>caution</b> This method must be preceded by a call of
	 * <code>introPanelCell(PanelItem pit)</code>.
	 */
	final void extroPanelCell(PanelItem pit)
				throws IOException {

		print("</td>\n");
	}


	/*================================================================*
	 * lower level rendering methods
	 *================================================================*/
	
	/*-----------------*
	 * complex methods
	 *-----------------*/
	 
	/**
	 * Render a single label.
	 * @param litkey literal key
	 * @param emphd emphasize display (for example like bold)
	 * @param empht emphasize type (and not so much display)
     * @throws IOException in case writing got stuck
	 */
	final void printLabel(String litkey, boolean emphd, boolean empht)
				throws IOException {

		print("<div style=\"white-space:nowrap;");
		if (emphd)
			print(" font-weight:bold;");
		if (empht)
			print(" font-style:italic;");
		print("\">");
				
		String text = lookupLiteral(litkey);		
		text = MarkupUtil.escapeHtmlText(text);
		print(text);
			
		print("</div>");
	}

	
	/**
	 * Render a text field (single line input or text area).
	 * @param name  HTML name of input (or null)
	 * @param value initial text value (or null)
	 * @param prompts prompts reference for the code words button (or null)
	 * @param refresh context for an additional refresh button (or null)
	 * @param expid identification for expansion icon (or null)
     * @throws IOException in case writing got stuck
	 */
	final void printTextField(String id,
	                          String name,
							  String value,
							  int width, int height,
							  boolean ro,
							  ProblemNotice notice,
	                          String prompts,
							  String refresh,
							  String expid)
			throws IOException {

		//used as local identifier to manage table alignment
		String valign = null;

		// The wrapper table is opened only when an extra cell follows the field; valign doubles as
		// the flag that the table must be closed below.
		if (notice != null || prompts != null || refresh != null) {
			
			print("<table class=\"nil\">\n<tr><td>");
			
			// multi-line fields require different alignment
			valign=(height > 1 ? "top" : "middle");
		}
		
		String statustextfn = null;
		if (notice != null) {
		
			String statustext = getMessage(notice);
			
			// Quotes are escaped because the text is put inside a single-quoted JavaScript string
			// below.
			statustext = encodeJavaScriptString(statustext);
			
			// The function name comes from the notice link, so two fields with the same notice
			// link would define the same function and the later one wins.
			statustextfn = "onFocusText"+notice.getLink();
				
			print("\n<script type='text/javascript'>");
			print("function ");
			print(statustextfn);
			print("(){return '");
			print(statustext);
			print("';");
			print("}</script>\n");
		}
		
		boolean area = height > 1;
		
		if (area) {

			print("<textarea cols=\"");
			// With a factor of 1.0, cols equals width; the int cast truncates any fraction.
			print(String.valueOf((int)(TEXTAREAWIDTH_FACTOR * width)));

			print("\" rows=\"");
			print(String.valueOf(height));
			print("\" ");
		}
		else {

			// side-effect: if the prefilled value is longer, then don't
			// cut it off, but make the visible area longer
			if (value != null && value.length() > width)
				width = value.length();
			
			print("<input type=\"text\" size=\"");
			print(String.valueOf((int)(TEXTAREAWIDTH_FACTOR * width)));

			print("\" maxlength=\"");
			print(String.valueOf(width));
			print("\" ");
		}
		
		print("\n\tclass=\"");		
		print(ro ?
				"tf ro"
				:"tf");
		print("\" ");
		
		if (ro)
			print("readonly=\"readonly\" ");
		else
			printTabIndex();
		
		if (id != null) {
			print("\n\tid=\"");
			print(id);
			print("\" ");
		}
		
		if (name != null) {
			print("\n\tname=\"");
			print(name);
			print("\" ");
		}
		
		if (expid != null) {
		
			ExpansionInfo xi = obtainExpansionInfo(expid);
			xi.setReadOnly(ro);

			if (name != null)
				xi.setParamName(name);
		}
		
		if (statustextfn != null) {
			print("\n\tonfocus=\"");
			print("window.status=");
			print(statustextfn);
			print("();");
			print("\" onblur=\"");
			print("window.status='';");
			print("\"\n\t");
		}
		
		if (area) {
		
			print("\n\t>");
			
			if (value != null) {
				value = MarkupUtil.escapeHtmlText(value);
				
				print(value);
			}

			print("</textarea>\n");
		}
		else {
			
			if (value != null) {
				
				value = MarkupUtil.escapeHtmlAttr(value);
				
				print("\n\tvalue=\"");
				print(value);
				print("\" ");
			}			
			
			print("/>\n");			
		}
		
		if (valign != null)
			print("\n</td>\n");
		
		if (notice != null) {
		
			print("<td valign=\"");
			print(valign);
			print("\">");
			
			// If the field id equals the notice link, the warning image leaves out its own id so
			// the page does not carry the same id twice.
			boolean duplicateid = id != null && id.equals(notice.getLink());
			printWarningSymbol(notice, !duplicateid);
			
			print("</td>");
		}

		if (prompts != null) {
		
		    // The button id is built from the field name, so a null name gives "cws_null".
		    String bid = "cws_" + name;
		    String ttc = getMsg("tooltip.codewords");
		    
			print("<td valign=\"");
			print(valign);
			print("\"><button type=\"button\" class=\"cws\" title=\"");
			print(ttc);
			print("\" id=\"");
			print(bid);
			print("\"");
			printTabIndex();
			
			print("onclick=\"");
			print(JS.OPEN_PROMPT);
			print("(event,'");
			print(bid);
			print("','");
			print(prompts);
			print("','");
			print(name);
			print("');\" onkeypress=\"keypress(event);\">");
			
			print("<img src=\"");
			print(getLink(Icons.CODEWORDS));
			print("\">");
			
			print("</button></td>\n");
		}

		if (refresh != null) {
		
			print("<td valign=\"");
			print(valign);
			print("\">");
			printRefreshButton(refresh);
			print("</td>\n");
		}

		if (valign != null) {
		
			print("\n</tr></table>\n");
		}
	}


	/**
	 * Print a Refresh button.
	 * @param context context appended to the refresh button name (or null)
	 */
	private final void printRefreshButton(String context)
			throws IOException {

		String ttr = getMsg("tooltip.refresh");

		print("<input type=\"image\" src=\"");
		print(getLink(Icons.REFRESH));
		print("\" name=\"");
		print(FormButton.ButtonType.REFRESH.getPrefix());
		
		if (context != null) {
		
			print(context);
		}
		
		print("\" alt=\"");
		print(ttr);
		print("\" title=\"");
		print(ttr);
		print("\"");
				
		printTabIndex();
		print("/>");
	}

	
	/**
	 * Render a text field for printing (read-only box, line breaks kept).
	 * @param value text value (or null)
	 * @param mark whether to render the box highlighted
	 * @param notice reported problem (or null)
	 */
	final void printPrintableTextField(String value, int width, int height,
	        boolean mark, ProblemNotice notice)
	throws IOException {

		//HTML insert breaks         
		if (value != null) {
			
			value = MarkupUtil.escapeHtmlText(value);
			// Escaping runs first so that the inserted br tags are not escaped as well; both CRLF
			// and LF become a line break.
			value = value.replaceAll("\r?\n", "\n<br/>\n");
		}
		
		String valign = null;
							
		if (notice != null) {
		
			print("<table class=\"nil\">\n<tr><td>");
			// valign also marks that the wrapper table was opened and must be closed.
			valign=(height > 1 ? "top" : "middle");
		}
		
			print("<div style=\"white-space: nowrap; padding: 3px; margin-bottom: 3px;");
			
			if (mark) {
			
				print(" border: 1px solid #000000;");
				print(" background-color: #cccccc;");
			}
			else {
			
				print(" border: 1px solid #cccccc;");
				print(" background-color: #EEEEEE;");
			}
			
			print("\">\n");
			
			if (value != null && value.length() > 0) {
			
				print(value);
			}
			else
				print("&nbsp;");
				
			print("\n</div>");

			
		if (valign != null) {
		
			print("\n</td>\n");
		}
		
		if (notice != null) {

			print("<td valign=\"");
			print(valign);
			print("\">");
			                  			
			printWarningSymbol(notice, false);
			
			print("</td>");
		}

		if (valign != null) {
		
			print("\n</tr></table>\n");
		}
	}


	/*-----------------*
	 * elementary methods
	 *-----------------*/

	/**
	 * Print the contents of an expansion area.
	 * This may also involve registrations
	 * for JavaScript driven expansion.
	 * @param expid identification for expansion icon (or null)
	 * @param exptype type of expansion
	 * @param expdata optional data (or null) depending on the type
     * @throws IOException in case writing got stuck
	 */
	final void printExpansionArea(String text, String expid,
	        int exptype, String expdata)
	throws IOException {
	
		if (text == null && expid == null)
		    return;
		
		print("<div class=\"xa\"");
		if (expid != null) {
		
			print(" id='");
			print(expid);
			print("'");
			
				// The div id and the expansion area id are the same, so the enabling script finds
				// the area by this id.
				ExpansionInfo xi = obtainExpansionInfo(expid);
			
				// expansion area

				xi.setAreaID(expid);
			
				// expansion type

				xi.setType(exptype);
				xi.setData(expdata);				
		}		
		print(">");
		
		if (text != null) {
		
			text = MarkupUtil.escapeHtmlText(text);
			
			print(text);
		}
		else
			print("&nbsp;");

		print("</div>");
	}

	/**
	 * Create a JavaScript code adapter and return the corresponding reference.
	 * @param jscode JavaScript code to be embedded; or null to create a code
	 * adapter (adapter is not written on the HTML page)
	 * @return reference to the code adapter
	 */
	final String createJS(String jscode) {
	
		// Keys are numbered by the current map size, so they stay unique only while adapters are
		// never removed; the first adapter is jsDNQ0, the second jsDNQ1, each passed through the
		// namespace encoding.
		String key = markup_target.encodeNamespace("jsDNQ"+javascript_adapters.size());

		// A null body is still stored, which reserves the name for createJSID; writeJavaScriptCode
		// skips it and writes no function for it.
		javascript_adapters.put(key, jscode);
		
		return key;
	}

	
	/**
	 * Create a code adapter and return its identifier.
	 * @see #createJS(String)
	 */
	final String createJSID() {
	
		return createJS(null);
	}

	
	/**
	 * Write all collected JavaScript adapters
	 * to the current markup output target.
    * @throws IOException in case writing got stuck
	 */
	final void writeJavaScriptCode()
			throws IOException {
	
		if (javascript_adapters.isEmpty())
			return;
		
		print("<script type=\"text/javascript\">\n");
		
		// The map is a HashMap, so functions come out in no defined order; each function is
		// independent, so the order does not matter.
		for (Iterator<String> iter = javascript_adapters.keySet().iterator();
			 iter.hasNext(); ) {
		
			String func = iter.next();
			String body = javascript_adapters.get(func);
			
			// Entries created by createJSID have no body and produce no function here.
			if (body != null) {

				print("function ");
				print(func);
				print("() {\n");
				print(body);
				print("\n}\n");
			}
		}
		
		print("</script>\n");
	}


	/*================================================================*
	 * lower level rendering methods
	 *================================================================*/

    /** Escape single and double quotes for a JavaScript string literal. */
	static final String encodeJavaScriptString(String before) {
	
	    // Java replacement strings treat backslash as an escape, so "\\\\'" yields a single
	    // backslash before the quote; for example it's becomes it\'s inside a single-quoted
	    // JavaScript literal.
	    String after = before.replaceAll("'", "\\\\'").replaceAll("\"","\\\\\"");
	    
		return after;
	}
	
	
	/**
	 * Obtain an (old or new) expansion information instance.
	 * @param expid identifier of expansion (must not be null or empty)
	 * @return expansion information (associated with the expansion identifier)
	 */
	final ExpansionInfo obtainExpansionInfo(String expid) {
	
		// printTextField and printExpansionArea can render in either order, and both fill the one
		// shared entry for the same expid.
		ExpansionInfo result = expansion_infos.get(expid);
		
		if (result == null) {
			result = new ExpansionInfo(expid);

			expansion_infos.put(expid, result);
		}
		
		return result;
	}

	
	/**
	 * Construct JavaScript code for managing expansions that were registered
	 * for read-write purposes.
	 */
	final void writeExpansionCode()
			throws IOException {
		
		if (expansion_infos.isEmpty())
			return;
		
		print("<script type=\"text/javascript\">\n");
		
		// A LinkedHashMap keeps the order in which expansions were first registered, so calls come
		// out in rendering order.
		for (ExpansionInfo exinf : expansion_infos.values()) {
		
			// Read-only fields get no client-side expansion, so they never call the enabling
			// function.
			if (exinf.isReadOnly())
				continue;

			// An expansion needs both a field name from printTextField and an area from
			// printExpansionArea; if either side was never rendered the entry is logged and
			// skipped.
			if (   exinf.getParamName() == null
				|| exinf.getAreaID() == null) {
			
				if (LOGGER.isLoggable(Level.CONFIG))
					LOGGER.logp(Level.CONFIG, CLS, MTHwec,
					 	 		"incomplete expansion "+exinf);
				continue;
			}
			
			print(JS.ENABLE_EXPANSION);
			print("('");
			print(exinf.getParamName());
			print("','");
			print(exinf.getAreaID());
			print("',");
			print(exinf.getType());
			
			if (exinf.getData() != null) {
				
				print(",\"");
				print(encodeExpansionData(exinf.getData()));
				print("\"");
			}
				
			print(");\n");				
		}
		
		print("</script>\n");
	}

	
	/** Compiled pattern for line break issues. */
	protected static final Pattern LINEBREAK = Pattern.compile("\\r?\\n");
	
	
	/** Encode expansion data. */
	final static String encodeExpansionData(String before) {

		// Each CRLF or LF becomes the two characters backslash and n, so the data fits on one line
		// inside the double-quoted JavaScript argument; "a\r\nb" becomes "a\nb" as literal text.
		String after = LINEBREAK.matcher(before).replaceAll("\\\\n");

		return after;
	}

	
	/*================================================================*
	 * lower level rendering methods
	 *================================================================*/

	/**
	 * Print a tab index value, and increment the standard tab index
	 * (to the next tabulator level).
	 */
	final void printTabIndex()
			throws IOException {
		
		print(" tabindex=\"");
		print(String.valueOf(tab_index));
		print("\" ");
		// Every call takes the next index, so the tab order follows the order in which elements
		// are printed.
		tab_index++;
	}


	/**
	 * Output a warning symbol and display the warning
	 * text (translated) in the symbol alt and title text.
	 * @param wfn warning to be reported in the alt and title
	 */
	final void printWarningSymbol(ProblemNotice wfn, boolean id)
			throws IOException {

        String text = getMessage(wfn);

		if (text != null) {
			// Only double quotes are replaced, because the text is placed inside double-quoted alt
			// and title attributes.
			text = text.replaceAll("\"", "&quot;");
		}

        print("\n<img src=\"");
		print(getLink(Icons.WARNING));
		if (text != null) {
			print("\" alt=\"");
			print(text);
			print("\" title=\"");
			print(text);
		}
			
		// The id lets other markup refer to this symbol through the notice link; callers pass
		// false when that id is already taken.
		if (id && wfn != null) {
			
			print("\" id=\"");
			print(wfn.getLink());
		}
			
		print("\"></img>\n");
	}


	/**
	 * Obtain the problem notice text in the current locale
	 * (according to <code>markup_locale</code>).
	 * @param wfn problem notice or null
	 * @return text retrieved from notice resource bundle, or null
	 */
	final String getMessage(ProblemNotice wfn) {

		if (wfn == null)
			return null;

		return wfn.format(MessageConst.CodeType.USER_RSP, markup_locale);
    }


	/**
	 * Obtain a consistent link from an icon. This method
	 * ensures the consistent use of the link mechanism.
     * @param icon
	 * @return newly constructed link
	 */
	private final String getLink(Icons icon) {
	
		return markup_target.getLink(icon.getFilename());
	}
	

	/**
	 * Encode a fully qualified variable name.
	 * @param name name to be encoded
	 * @return encoded name
	 * @see MarkupTarget#encodeField(String)
	 */
	private final String encFN(String name) {
	
		return markup_target.encodeField(name);
	}
	

	/**
	 * Retrieve and prepare a fragments resource message
	 * for immediate inclusion on the current output target.
	 * @param key message identifier
	 * @return HTML markup text string
	 */
	private final String getMsg(String key) {
	
		String msg = null;
		if (frags_bundle != null) {
            try {
                msg = frags_bundle.getString(key);
            } catch (MissingResourceException mrx) {
                // intentionally ignored
            }
        }

		// A missing key or a missing bundle shows as the key between hash signs, for example
		// "#tooltip.refresh#", instead of failing.
		if (msg == null)
			msg="#"+key+"#";
		
		return msg;
	}
	
	
	/**
	 * Obtain a monolingual literal from a multilingual literal key.
	 * @param key     monolingual literal key
	 * @return corresponding literal
	 */
    private final String lookupLiteral(String key) {
		
    	// Null and empty keys are returned unchanged, so callers get null or an empty string back,
    	// not a lookup result.
    	if (   key != null
    	    && key.length() >= 1)
	        return pres_dom.getLiteralResolver().getLiteral(key, markup_locale);
		else
	        return key;
    }
    

    /**
     * Print a message to the current markup target.
     * @throws IOException in case writing got stuck
     */
    private final void print(Object msg) throws IOException {
    	
        // String.valueOf lets int arguments such as occurrence numbers print directly and turns
        // null into "null".
        markup_target.append(String.valueOf(msg));
    }


	/**
	 * Print a grid style line (for debugging).
	 * <b>caution</b> This method may not contain any updates to
	 * fields, i.e., it has to be stateless.
	 */
	final void printGridRow(int cols)
				throws IOException {
	
		if (EMBED_VISUAL_LAYOUT)
			print(gridRow(null, cols));
	}


	/**
	 * Internal helper method for <code>printGridRow</code>.
	 * <br/>
	 * <b>caution</b> This method may not contain any updates to
	 * fields, i.e., it has to be stateless.
	 */
	final StringBuffer gridRow(StringBuffer sb, final int cols) {
		
		// The buffer is sized at 30 characters per column plus 20 for the row tags; for example 4
		// columns reserves 140.
		if (sb == null)
			sb = new StringBuffer(20+ 30*cols);
			
		sb.append("<tr>");
			
		for (int i = 0; i < cols; i++) {
		
			// Columns alternate red and blue from the first column, so adjacent grid cells can be
			// told apart.
			if ((i%2)==0)
				sb.append("<td bgcolor='#ff0000'>.</td>");
			else
				sb.append("<td bgcolor='#0000ff'>.</td>");
		} //for i all columns
			
		sb.append("</tr>\n");
		
		return sb;
	}

	
} //class ClassicFragments
