package com.ibm.dnq.web.msgpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Check the message fingerprint.
 * <p>
 * The fingerprint taken from a message validator is compared with the
 * fingerprint stored in the checker.
 * </p>
 */
public class FingerprintChecker
    implements MessageEditChecker,
        Serializable
{


// ---------------------------- CLASS INFO ---------------------------------------------------


/** Duplication restrictions. */
private static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


//---------------------------- STATIC DATA --------------------------------------------------


/** The serial version UID. */
private static final long serialVersionUID =
    4635243115128763959L;


private static final String CLS =
    FingerprintChecker.class.getName();


private static final Logger LOGGER =
    Logger.getLogger( CLS );


private static final String MTHchk = "check"; //$NON-NLS-1$


// ---------------------------- FIELDS -------------------------------------------------------


/**
 * The message fingerprint to check.
 */
private final String message_fingerprint;


// ---------------------------- CONSTRUCTORS -------------------------------------------------


/**
 * Create a new fingerprint checker.
 * 
 * @param fp        the fingerprint.
 */
public FingerprintChecker(
    String fp)
{
    // Rejects a null fingerprint here, so check() can call equals on it without a null test.
    fp.getClass();
    this.message_fingerprint = fp;
}


/**
 * Create a new fingerprint checker for the message.
 * 
 * @param msgval    the message validator.
 * @throws LocException in case of error.
 */
public FingerprintChecker(
    MessageValidator msgval)
    throws LocException
{
    this( takeFingerprint( msgval ));
}


//---------------------------- METHODS ------------------------------------------------------


/**
 * Return the fingerprint.
 * @return the fingerprint.
 */
public final String getFingerprint()
{
    return( this.message_fingerprint );
}


public void check(
    MessageValidator msgval)
    throws LocException
{
    final String fp =
        takeFingerprint( msgval );
    // The stored fingerprint is the receiver, so a null fingerprint from the validator is a
    // mismatch, not a NullPointerException.
    if( !message_fingerprint.equals( fp ))
    {
        final LocException lx =
            new LocException( MsgPresMessages.MESSAGE_FINGERPRINT_MISMATCH_2,
                new Object[] { fp, message_fingerprint });
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, MTHchk, "fingerprint mismatch, " + fp + " != " + message_fingerprint, lx ); //$NON-NLS-1$
        }
        throw( lx );
    }
}


/**
 * Take a fingerprint from a validator.
 * @param msgval    the message validator.
 * @return the fingerprint.
 * @throws LocException in case of error.
 */
public static final String takeFingerprint(
    MessageValidator msgval)
    throws LocException
{
    return( msgval.getInternalApi().getFingerPrint());
}


}

// FingerprintChecker
