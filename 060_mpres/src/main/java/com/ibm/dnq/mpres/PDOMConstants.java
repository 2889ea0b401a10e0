package com.ibm.dnq.mpres;

/**
* PDOM (Presentation-side DOM) uses some additional element and attribute
* names internally which do not collide with existing SM content XML
* (i.e., cannot occur in any valid Structure Definitions). These are
* simply defined as constants at this central place.
*/
public interface PDOMConstants
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** Root element. */
    public static final String ELEM_ROOT = "webform";

    /** Element for Title of Structure. */
    public static final String ELEM_TITLE = "title";

    /** Element for any "atomic" field. */
    public static final String ELEM_FIELD = "field";

    /** Element for any "atomic" field option (radio buttons, check boxes and combos). */
    public static final String ELEM_OPTION = "option";

    /** Element for choice containing one or more alternatives. */
    public static final String ELEM_CHOICE = "choice";

    /** Element for any alternative within a "choice" element. */
    public static final String ELEM_ALTERNATIVE = "strucalt";

    /** Element for panels. */
    public static final String ELEM_PANEL = "panel";

    /** Element for cabinets (panel collectors). */
    public static final String ELEM_CABINET = "cabinet";

    /** Element defining control layout. */
    public static final String ELEM_LAYOUT = "layout";

    /** Element for any label (for a control such as a field). */
    public static final String ELEM_CONTROL_LABEL = "label";

    /** Element for the child panel pertaining to a control (for a choice alternative or an option). */
    public static final String ELEM_CONTROL_CHILDPANEL = "childpanel";

    /** Element for the GM free-text area. */
    public static final String ELEM_CONTROL_TEXTAREA = "textarea";

    /** Element for an expansion control. */
    public static final String ELEM_CONTROL_EXPANSION = "expansion";

    /** Attribute name for title type (in floating out panel titles). */
    public static final String ATTR_TITLE_MT = "mt";

    /** Attribute name for a key (in floating out title, field label etc.). */
    public static final String ATTR_TEXT_KEY = "key";

    /** Attribute name for a short-form reference (in Cabinets). */
    public static final String ATTR_SHORT_REF = "refid";

    /** Attribute name for SM/DCL element name. */
    public static final String ATTR_NAME = "name";

    /** Attribute name for reporting an error. */
    public static final String ATTR_ERROR = "error";

    /** Attribute name for reporting a cursor position. */
    public static final String ATTR_CURSOR = "cursor";

    /** Attribute name for instructing a group (panel) to be displayed collapsible. */
    public static final String ATTR_COLLAPSIBLE = "collapse";

    /** Attribute name for instructing a group (panel) to be displayed preceded by an additional empty line. */
    public static final String ATTR_BORDER = "border";

    /** Attribute name for marking non-empty occurrence of repeating group. */
    public static final String ATTR_OCC_USED = "occused";

    /** Attribute name for maximum number of occurrences of repeating group (0 means n). */
    public static final String ATTR_OCC_MAX = "occmax";

    /** Attribute name for occurrence number of repeating group. */
    public static final String ATTR_OCCURRENCE = "occnum";

    /** Attribute name for telling the view to offer button "Add" for a repeating group. */
    public static final String ATTR_OCC_ADD = "occadd";

    /** Attribute name for telling the view to offer button "Del" for a repeating group occurrence. */
    public static final String ATTR_OCC_DEL = "occdel";

    /** Attribute name to flag that there neither is a child structure for an option nor an input field (e.g. none). */
    public static final String ATTR_CHOICE_NEITHER = "neither";

    /** Attribute name to denote whether a choice or option is selected. */
    public static final String ATTR_CHOICE_SELECTED = "chosen";

    /** Attribute name for option ID in options of combo fields. */
    public static final String ATTR_OPTION_ID = "opt";

    /** Attribute name for omit indicator (in control layout element). */
    public static final String ATTR_OPTION_OMIT = "omit";

    /** Attribute name for x-coordinate in control layout element. */
    public static final String ATTR_CONTROL_X = "x";

    /** Attribute name for y-coordinate in control layout element. */
    public static final String ATTR_CONTROL_Y = "y";

    /** Attribute name for width in control layout element. */
    public static final String ATTR_CONTROL_WIDTH = "width";

    /** Attribute name for height in control layout element. */
    public static final String ATTR_CONTROL_HEIGHT = "height";

    /** Attribute name for label alignment in control layout element. */
    public static final String ATTR_LABEL_ALIGN = "align";

    /** Attribute name for label emphasis flag in control layout attribute. */
    public static final String ATTR_LABEL_EMPH_DEF = "emphd";

    /** Attribute name for label emphasis type in control layout attribute. */
    public static final String ATTR_LABEL_EMPH_TYPE = "empht";

    /** Attribute name for read-only flag in control layout attribute. */
    public static final String ATTR_TEXTAREA_READONLY = "ro";

    /** Attribute name for IGM free-text area flag in control layout attribute. */
    public static final String ATTR_TEXTAREA_RETYPE = "retype";

    /** Attribute name for selected codewords in a GM free-text area. */
    public static final String ATTR_TEXTAREA_CODEWORDS = "cwlist";

    /** Attribute name for initial content of a GM free-text area. */
    public static final String ATTR_TEXTAREA_IMSGTYPE = "imsg";

    /** Attribute name for initial relative reference to previous message of a GM free-text area. */
    public static final String ATTR_TEXTAREA_RELREF = "relref";

    /** Attribute name for expansion ID (in control layout attribute). */
    public static final String ATTR_EXPANSION_ID = "expid";

    /** Attribute name for expansion type (in control layout attribute). */
    public static final String ATTR_EXPANSION_TYPE = "exptype";

    /** Attribute name for expansion data (in control layout attribute). */
    public static final String ATTR_EXPANSION_DATA = "expdata";
}
