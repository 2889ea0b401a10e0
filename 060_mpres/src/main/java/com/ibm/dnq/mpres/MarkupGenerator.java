package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.List;

/**
 * Writes the markup of a presentation DOM to a target.
 */
public interface MarkupGenerator
{
    /**
     * notices may be empty; AbstractRenderingImpl.getNotices never returns null.
     */
    public void generateMarkup(PresentationDOM pdom, MarkupTarget target, ViewMode vmode,
        List<? extends ProblemNotice> notices) throws LocException, IOException;
}
