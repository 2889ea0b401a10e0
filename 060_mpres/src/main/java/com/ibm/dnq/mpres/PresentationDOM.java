package com.ibm.dnq.mpres;

import java.util.List;

import org.w3c.dom.Document;

/**
* The Presentation DOM is a SM-JP(Java)-like DOM representing
* a typical hierarchical message structure to be rendered.
*/
public interface PresentationDOM
{
    /** This public constant is a copyright statement. */
    public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
    * Get the document which actually is the Presentation DOM.
    *
    * @return the PDOM's document.
    */
    public Document getDocument();

    /**
    * Return the metadata (MDC) for the presentation DOM.
    *
    * @return the metadata for the presentation DOM.
    */
    public PresentationMDC getMetadata();

    /**
    * Get the literal resolver associated with the PDOM.
    *
    * @return the literal resolver.
    */
    public LiteralResolver getLiteralResolver();

    /**
    * Get notices associated with this PDOM.
    *
    * @return the notices.
    */
    public List<ProblemNotice> getNotices();

    /**
    * Return the operation mode the PDOM has been built for.
    *
    * @return the operation mode.
    */
    public OperationMode getOpMode();

    /**
    * Return the view mode the PDOM has been built for.
    *
    * @return the view mode.
    */
    public ViewMode getViewMode();
}
