package com.ibm.dnq.mpres;

import java.util.Collections;
import java.util.List;

/**
 * Base of renderings: the session, the view mode and what preparing the generation yields
 * (presentation DOM and metadata, mapped notices and cursor).
 */
public abstract class AbstractRenderingImpl implements MPRendering
{
    private final MPSession mp_session;
    private final ViewMode view_mode;

    /**
     * Filled when the generation is prepared; until then getNotices gives an empty list and
     * getInstanceID gives null.
     */
    protected PresentationDOM pres_dom;
    protected PresentationMDC pres_mdc;
    protected List<? extends ProblemNotice> mapped_notices;
    protected String mapped_cursor;

    protected AbstractRenderingImpl(MPSession session, ViewMode view)
    {
        // getClass() throws NullPointerException for a null session, so construction fails at once
        // and not later. The view may be null.
        session.getClass(); // null pointer check
        mp_session = session;
        view_mode = view;
    }

    public final MPSession getSession()
    {
        return mp_session;
    }

    public final ViewMode getViewMode()
    {
        return view_mode;
    }

    public final List<? extends ProblemNotice> getNotices()
    {
        // An empty list rather than null lets callers iterate before the generation is prepared.
        return mapped_notices == null ? Collections.<ProblemNotice>emptyList() : mapped_notices;
    }

    /** Tell the session about the form of this rendering. */
    public void registerForm()
    {
        // Hands the presentation metadata to the session.
        mp_session.registerForm(pres_mdc);
    }

    public String getInstanceID()
    {
        return pres_mdc == null ? null : pres_mdc.getInstanceID();
    }
}
