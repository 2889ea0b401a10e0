package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnq.util.Parameters;

import java.util.List;

/**
 * Formed content of a message: the source of the presentation DOM that takes the values of a
 * submitted form.
 */
public interface MPFormedContent extends PDOMSource
{
    public MPMessageContent getMessageContent();

    /**
     * ref is the reference the notice is attached to.
     */
    public ProblemNotice toNotice(Message msg, String ref);

    /**
     * Problems found while taking over the submitted parameters come back as notices.
     */
    public List<ProblemNotice> interpretParameters(OperationMode opmode, PresentationMDC mdc, Parameters params);

    public CWOptions lookupOptions(PresentationMDC mdc, String refid) throws LocException;

    public String createOccurrence(String reference);

    public String removeOccurrence(String reference);

    /**
     * Problems found in the retyped content come back as notices; localized failures come as
     * LocException.
     */
    public List<ProblemNotice> checkRetypedContent(OperationMode opmode, PresentationMDC mdc) throws LocException;
}
