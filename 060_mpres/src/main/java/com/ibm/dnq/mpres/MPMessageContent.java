package com.ibm.dnq.mpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Content of a message in its formats (flat, formed, internal).
 */
public interface MPMessageContent
{
    /** The formats a message content is held in. */
    public enum Format { FLAT, FORMED, INTERNAL }

    /** Logger for the results of validation. */
    public static final Logger VALIDATION_LOGGER =
        Logger.getLogger(MPMessageContent.class.getPackage().getName() + ".validation");

    public boolean isAvailable();

    /**
     * Problems met while bringing the content into the format come back as notices; localized
     * failures come as LocException.
     */
    public List<ProblemNotice> updateFormat(Format fmt) throws LocException;

    public void assertFormat(Format fmt);

    public String getContentFlat();

    public void setContentFlat(String msg);

    public MPFormedContent getContentFormed();

    /**
     * Validation results are logged through VALIDATION_LOGGER, named after this package plus
     * ".validation".
     */
    public MessageValidator getMessageValidator();

    public List<ProblemNotice> validateMessage() throws LocException;

    public String getMessageTitle(Locale loc);
}
