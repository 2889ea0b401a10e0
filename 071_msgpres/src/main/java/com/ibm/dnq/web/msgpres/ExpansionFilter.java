package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.refdata.BankAddress;
import com.ibm.dnq.mpres.MPSession;
import com.ibm.dnq.mpres.PDOMHelper;
import com.ibm.dnq.mpres.PresentationDOM;
import com.ibm.dnq.mpres.PresentationFilter;
import com.ibm.dnq.refdata.RefDataService;
import com.ibm.dnq.util.XPathHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The filter performing name-address expansions.
 */
public class ExpansionFilter
    implements PresentationFilter
{


// --------------------------------------- CLASS INFO ----------------------------------------------


/** Duplication restrictions. */
private static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


// ---------------------------------------------- trace setup --------------------------------------


private static final String CLS =
    ExpansionFilter.class.getName();



private static final Logger LOGGER =
    Logger.getLogger( CLS );



private static final String MTHppd = "processPDOM"; //$NON-NLS-1$



private static final String MTHpex = "performExpansion"; //$NON-NLS-1$



private static final String MTHbic = "expandBIC"; //$NON-NLS-1$



// ---------------------------------- immutable fields -----------------------------------------


/**
 * Refdata service to use for performing lookups.
 */
protected final RefDataService refdata_service;


// ----------------------------------------- constructors --------------------------------------


/**
 * Creates a new expansion filter using the specified refdata service.
 * 
 * @param refdsvc   the refdata service, {@code null} to disable expansions.
 */
public ExpansionFilter(
    RefDataService refdsvc)
{
    // A null service is allowed and makes expandBIC a no-op.
    this.refdata_service = refdsvc;
}


// ---------------------------------------------- methods ---------------------------------------


public void processPDOM(
    PresentationDOM pdom,
    MPSession sess)
    throws LocException
{
    try
    {
        performExpansions( pdom );
    }
    catch( XPathException xpx )
    {
        LOGGER.logp( Level.SEVERE, CLS, MTHppd, xpx.getMessage(), xpx );
        // An XPath failure is wrapped unchecked because the filter contract only allows
        // LocException.
        throw( new RuntimeException( xpx ));
    }
}


/**
 * Perform expansions on a presentationDOM. 
 * 
 * @param pdom      the presentation DOM.
 * @throws LocException in case of error.
 * @throws XPathException in case of error.
 */
protected void performExpansions(
    PresentationDOM pdom)
    throws LocException,
           XPathException
{
    final XPathHelper xph =
        new XPathHelper();
    final NodeList explist =
        xph.resolveToNodeList( pdom.getDocument(), "//expansion" ); //$NON-NLS-1$
    for( int i = 0; i < explist.getLength(); i++ )
    {
        final Element exp =
            (Element) explist.item( i );
        final String expid =
            exp.getAttribute( "expid" ); //$NON-NLS-1$
        final NodeList textareas =
            xph.resolveToNodeList( exp, "../textarea[@expid='" + expid + "']" ); //$NON-NLS-1$ $NON-NLS-2$
        if( textareas == null || textareas.getLength() < 1 )
        {
            if( LOGGER.isLoggable( Level.CONFIG ))
            {
                LOGGER.logp( Level.CONFIG, CLS, MTHpex, "no textarea for expansion " + expid ); //$NON-NLS-1$
            }
            continue;
        }
        final String expdata =
            exp.getAttribute( "expdata" ); //$NON-NLS-1$
        final int exptype =
            PDOMHelper.getAttrAsInt( exp, "exptype", -1 ); //$NON-NLS-1$
        switch( exptype )
        {
            // Type 1 is the only handled type; a missing exptype attribute reads as -1 and is only
            // logged.
            case 1: // BIC expansion
            {
                expandBIC( xph, exp, exptype, expid, expdata, textareas );
                break;
            }
            default:
            {
                if( LOGGER.isLoggable( Level.CONFIG ))
                {
                    LOGGER.logp( Level.CONFIG, CLS, MTHpex, "unknown expansion type " + exptype + " for " + expid ); //$NON-NLS-1$ $NON-NLS-2$
                }
            }
        }
    }
}


/**
 * Perform expansion with BIC type.
 * 
 * @param xph       the xpath helper.
 * @param exp       the expansion specifier node.
 * @param exptype   the expansion type specifier.
 * @param expid     the expansion id.
 * @param expdata   the expansion data (for output).
 * @param textareas the node containing input fields.
 * @throws LocException in case of error.
 * @throws XPathException in case of error.
 */
protected void expandBIC(
    XPathHelper xph,
    Element exp,
    int exptype,
    String expid,
    String expdata,
    NodeList textareas)
    throws LocException,
           XPathException
{
    if( refdata_service == null )
    {
        return;
    }
    String bic =
        null;
    // "XXX" is the default branch used when no branch can be read from the input.
    String branch = "XXX"; //$NON-NLS-1$
    if( textareas.getLength() == 1 )
    {
        final Element texar =
            (Element) textareas.item( 0 );
        final String input =
            PDOMHelper.getTextChildren( texar, null );
        if( input.length() < 1 )
        {
            if( LOGGER.isLoggable( Level.FINEST ))
            {
                LOGGER.logp( Level.FINEST, CLS, MTHbic, "no input to expand for " + expid ); //$NON-NLS-1$
            }
            return;
        }
        // With one field, the first 8 characters are the BIC. Only input of 11 or more characters
        // supplies a branch, taken from the last 3, e.g. "ABCDEFGH123" gives "ABCDEFGH" and "123".
        // Input shorter than 8 sets no bic, so nothing is looked up.
        if( input.length() >= 8 )
        {
            bic = input.substring( 0, 8 );
        }
        if( input.length() >= 11 )
        {
            branch = input.substring( input.length() - 3, input.length());
        }
    }
    else if( textareas.getLength() == 2 )
    {
        // With two fields, the first holds the BIC and the second the branch; an empty branch
        // falls back to "XXX". Any other field count leaves bic null.
        bic = PDOMHelper.getTextChildren( (Element) textareas.item( 0 ), null);
        branch = PDOMHelper.getTextChildren( (Element) textareas.item( 1 ), null);
        if( branch == null || branch.length() < 1 )
        {
            branch = "XXX"; //$NON-NLS-1$
        }
    }
    String expanded =
        null;
    if( bic != null )
    {
        try
        {
            final BankAddress ba =
                refdata_service.getBankAddressBB( bic, branch );
            expanded =
                formatBankAddress( ba );
        }
        catch( LocException lx )
        {
            // A lookup failure is logged, not thrown, so one bad BIC does not stop the other
            // expansions.
            LOGGER.logp( Level.CONFIG, CLS, MTHbic, "BIC expansion failed for \"" + bic + "," + branch + "\"", lx ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
        }
    }
    // The expansion node's text is only replaced when the lookup gave some text, so existing
    // content is kept otherwise.
    if( expanded != null && expanded.length() > 0 )
    {
        exp.setTextContent( expanded );
    }
}


/**
 * Format the output from an address record as multiline text.
 * 
 * @param ba        the bank address record, may be {@code null}.
 * @return the formatted address or {@code null}.
 */
protected String formatBankAddress(
    BankAddress ba)
{
    if( ba == null )
    {
        return( null );
    }
    final StringBuilder sb =
        new StringBuilder( 1024 );
    String value =
        trimString( ba.getInstitution_name());
    if( value != null )
    {
        sb.append( value ).append( '\n' );
    }
    value = trimString( ba.getPhysical_Address1());
    if( value != null )
    {
        sb.append( value ).append( '\n' );
    }
    // Zip and location share one line, separated by a space when both exist, e.g. "1000
    // Brussels\n".
    final String zip =
        trimString( ba.getZipCode());
    if( zip != null )
    {
        sb.append( zip );
    }
    value = trimString( ba.getLocation());
    if( value != null )
    {
        if( zip != null )
        {
            sb.append( ' ' );
        }
        sb.append( value ).append( '\n' );
    }
    else
    {
        // A zip alone still gets its line ended; with neither zip nor location this adds an empty
        // line.
        sb.append( '\n' ); // end of the zip/location line
    }
    value = trimString( ba.getCountry());
    if( value != null )
    {
        sb.append( value ).append( '\n' );
    }
    // Returns null when no field was present, so the caller leaves the node untouched.
    return( sb.length() > 0 ? sb.toString() : null );
}


/**
 * Remove leading or tailing chars recognized as {@code trim()} would.
 * 
 * @param text  the text to process.
 * @return the trimmed text or {@code null} if nothing remains.
 */
public static final String trimString(
    String text)
{
    if( text == null || text.length() < 1 )
    {
        return( null );
    }
    String result =
        text.trim();
    if( result.length() < 1 )
    {
        result = null;
    }
    return( result );
}


}
// class ExpansionFilter
