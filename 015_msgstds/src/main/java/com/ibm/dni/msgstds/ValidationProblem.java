package com.ibm.dni.msgstds;

/** Describes a problem found during the validation of a message type instance.
 *
 */
public interface ValidationProblem {

    public static final String COPYRIGHT = "";

    /** Returns an error code string.
     *
     */
    public String getErrorCode();

    /** Returns a general description regarding the validation error (unlocalized).  */
    public String getDescription();

    /** Returns a hint regarding the localization (unlocalized).  */
    public String getLocation();

    /**
     * A second code distinct from getErrorCode; callers should not assume both hold the same
     * value.
     */
    public String getValidationErrorCode();
}
