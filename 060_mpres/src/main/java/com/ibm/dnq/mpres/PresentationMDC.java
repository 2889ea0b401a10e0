package com.ibm.dnq.mpres;

import com.ibm.dni.msgval.controls.TextArea;

import java.util.Map;
import java.util.Set;

/**
* The interface documents the additional MPT information which
* exists on top of a Presentation DOM.
*
* The instances of this interface must be WebSphere VM segregated
* as reference information shall never persist between transactions.
*/
public interface PresentationMDC
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
    * Retrieve the instance ID.
    *
    * @return the instance ID (unique per session).
    */
    public String getInstanceID();

    /**
    * Retrieve an 'ID' associated with a reference
    * (and create a new association if necessary).
    *
    * @param ref reference to generate/retrieve an 'ID' for.
    * @return 'ID' for the supplied reference.
    */
    public String toID(String ref);

    /**
    * Exact reverse of method 'toID'.
    *
    * @param id an existing 'ID' that a reference should be retrieved for.
    * @return reference replacing the 'ID' or null.
    */
    public String toRef(String id);

    /**
    * Retrieve full reference map (referenced by 'IDs').
    *
    * @return full reference map.
    */
    public Map<String, String> getRefMap();

    /**
    * Add omitted data under its substitute reference.
    *
    * @param key reference code for the substitute data.
    * @param data the data (original content) to be substituted.
    */
    public void addData(String key, String data);

    /**
    * Return the map containing all omitted data.
    *
    * @return the map containing all omitted data.
    */
    public Map<String, String> getDataMap();

    /**
    * Register a text area (for a GM free-text-field).
    *
    * @param ref key (reference) to the GM free-text-field.
    * @param ta the text area for the GM free-text-field.
    */
    public void registerTextArea(String ref, TextArea ta);

    /**
    * Return a text area for a GM free-text field.
    *
    * @param ref key (reference) to the GM free-text-field.
    * @return the text area for the GM free-text-field.
    */
    public TextArea getTextArea(String ref);

    /**
    * Return map of all text areas for GM free-text fields.
    *
    * @return map of all text areas by reference.
    */
    public Map<String, TextArea> getTextAreas();

    /**
    * Register a managed field to be re-typed.
    *
    * @param ref reference to the field to be re-typed.
    */
    public void registerRetypeField(String ref);

    /**
    * Retrieve set of all fields (references) to be re-typed.
    *
    * @return the set of all fields (references) to be re-typed.
    */
    public Set<String> getRetypeFields();
}
