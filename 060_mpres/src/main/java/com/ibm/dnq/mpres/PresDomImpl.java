package com.ibm.dnq.mpres;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;

/**
* Presentation DOM implementation.
*/
public class PresDomImpl implements PresentationDOM
{
    /** This constant is a copyright statement. */
    private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** Document which is the Presentation DOM. */
    private final Document presentation_doc;

    /** MDC for the presentation document. */
    private final PresentationMDC presentation_mdc;

    /** Literal resolver accessible during generation. */
    private final LiteralResolver literal_resolver;

    /** Mapped notices. */
    private final List<ProblemNotice> mapped_notices;

    /** Operation mode needed for async/final side. */
    private final OperationMode op_mode;

    /** View mode of the Frontend. */
    private final ViewMode view_mode;

    /** Constructor. */
    public PresDomImpl(
        final Document doc,
        final PresentationMDC mdc,
        final LiteralResolver lires,
        final List<ProblemNotice> pnl,
        final OperationMode opmode,
        final ViewMode vmode)
    {
        // These calls throw NullPointerException at construction, so a null document, metadata or
        // resolver fails fast instead of on later use.
        doc.getClass();
        mdc.getClass();
        lires.getClass();

        // A null or empty notice list becomes the shared empty list, so getNotices never returns
        // null.
        final List<ProblemNotice> mnl =
            (pnl != null && !pnl.isEmpty()) ? Collections.unmodifiableList(pnl) : Collections.<ProblemNotice> emptyList();

        presentation_doc = doc;
        presentation_mdc = mdc;
        literal_resolver = lires;
        mapped_notices = mnl;
        // The operation and view modes are not checked and may be null.
        op_mode = opmode;
        view_mode = vmode;
    }

    /**
    * Get the document associated with this PDOM.
    *
    * @return the PDOM's document.
    */
    public final Document getDocument()
    {
        return presentation_doc;
    }

    /**
    * Return the metadata (MDC) for the presentation DOM.
    *
    * @return the metadata for the presentation DOM.
    */
    public final PresentationMDC getMetadata()
    {
        return presentation_mdc;
    }

    /**
    * Get the literal resolver associated with the PDOM.
    *
    * @return the literal resolver.
    */
    public final LiteralResolver getLiteralResolver()
    {
        return literal_resolver;
    }

    /**
    * Get notices associated with this PDOM.
    *
    * @return the notices.
    */
    public final List<ProblemNotice> getNotices()
    {
        return mapped_notices;
    }

    /**
    * Return the operation mode the PDOM has been built for.
    *
    * @return the operation mode.
    */
    public final OperationMode getOpMode()
    {
        return op_mode;
    }

    /**
    * Return the view mode the PDOM has been built for.
    *
    * @return the view mode.
    */
    public final ViewMode getViewMode()
    {
        return view_mode;
    }
}
