/*
 * Declares the state of one message's presentation: operation and view mode, content, header,
 * context, notices, a cursor reference and a retry counter. Forms are registered as
 * PresentationMDC objects, while lookupForm, interpretForm and checkRetypedData address a form by
 * an id string; the last two return problem notice lists and may throw LocException.
 */
package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.util.Parameters;

import java.util.List;

/**
 * Presentation session of one message: operation and view mode, content, header and context,
 * notices, cursor, retry count and the form currently shown.
 */
public interface MPSession
{
    public String getSessionID();

    public OperationMode getOpMode();

    public ViewMode getViewMode();

    public void setViewMode(ViewMode vm);

    public boolean hasNoPayload();

    public MPMessageContent getMessageContent();

    public MPContext getContext();

    public ComIbmDniHeader getComIbmDniHeader();

    public ComIbmDniHeader getComIbmDni();

    public List<ProblemNotice> getNotices();

    public void setNotices(List<ProblemNotice> pnl);

    public void setCursor(String ref);

    public String getCursor(boolean clear);

    public int getRetryCount();

    public void setRetryCount(int count);

    public void registerForm(PresentationMDC mdc);

    public PresentationMDC lookupForm(String formid);

    public List<ProblemNotice> interpretForm(String formid, Parameters params) throws LocException;

    public List<ProblemNotice> checkRetypedData(String formid) throws LocException;
}
