package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.List;

/**
 * Rendering of a session in a view mode: prepare, register the form, write the markup.
 */
public interface MPRendering
{
    public MPSession getSession();

    public ViewMode getViewMode();

    public List<? extends ProblemNotice> getNotices();

    /**
     * Comes first: it yields the presentation metadata that registerForm passes on in
     * AbstractRenderingImpl.
     */
    public void prepareGeneration() throws LocException;

    public void registerForm();

    public String getInstanceID();

    public void generateMarkup(MarkupTarget target) throws LocException, IOException;
}
