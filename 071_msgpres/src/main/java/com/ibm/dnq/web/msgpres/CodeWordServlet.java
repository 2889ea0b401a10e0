package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.mpres.CWItem;
import com.ibm.dnq.mpres.CWOptions;
import com.ibm.dnq.mpres.PresentationMDC;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.String2JSON;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Retrieves the code word for a specific message reference. The servlet expects
 * a presentation session to be stored in the servlet session, stored in
 * {@link com.ibm.dnq.web.msgpres.MsgPState msgp state} object.
 * <p>
 * The servlet sets the
 * {@link com.ibm.dnq.web.msgpres.CWConstants#VAR_CODEWORD_OPTIONS code word}
 * variable that is stored in the request and renders the response itself.
 * </p>
 * <p>The servlet expects the request path to have following format:</p><ol>
 * <li>"/" <em>resultkind</em></li>
 * <li>"/" <em>refid</em></li>
 * <li>optional "/" <em>renid</em></li>
 * </ol>
 * <p>
 * The JSON data contains implicit information about the request. Namely, the
 * data will be encapsulated in an array called <code>ResultSet</code>, so the
 * data must be accessed as <code>response.ResultSet</code>. Each entry in 
 * the array will have following named values:
 * <ol>
 * <li><code>CW</code> is the code word;</li>
 * <li><code>Desc</code> is the code word description;</li>
 * <li><code>Merge</code> represents the merge mode shortcut.</li>
 * </ol>
 * </p>
 */
public final class CodeWordServlet
    extends ERBasicServlet
{


// ---------------------------- CLASS INFO ---------------------------------


/** Duplication restrictions. */
private static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


/**
 * Logger name and source class for every logp call; records are filtered per class.
 */
private static final String CLS =
    CodeWordServlet.class.getName();


private static final Logger LOGGER =
    Logger.getLogger( CLS );


// ---------------------------- METHOD INFO --------------------------------


private static final String MTHini = "init"; //$NON-NLS-1$


private static final String MTHeva = "evalAction"; //$NON-NLS-1$


private static final String MTHlcw = "lookupCodeWords"; //$NON-NLS-1$


// ---------------------------- STATIC DATA --------------------------------


/**
 * The path to the default JSP.
 */
public static final String JSP_DEFAULT =
    "/WEB-INF/jsp/CWView.jsp"; //$NON-NLS-1$


// ---------------------------- METHODS ------------------------------------


@Override
protected void initDefaultHeaderJsps()
{
}


@Override
protected void initDefaultFooterJsps()
{
}


@Override
protected void executeActionPhase(
    ServletCallContext scc,
    BasicHttpResult bhr)
    throws LocException
{
    MsgPState mps = null;
    // getSession(false) so a code word lookup never creates a session; without one mps stays null
    // and evalAction returns early.
    HttpSession sess = scc.getRequest().getSession( false );
    if( sess != null )
    {
        mps = (MsgPState) sess.getAttribute( MsgPState.LOOKUP_KEY );
    }
    try
    {
        // Path info is everything after the servlet path, e.g. "/x/REF1/R2", parsed into result
        // kind, reference id and optional rendition id.
        evalAction( scc, mps, bhr, scc.getRequest().getPathInfo() );
    }
    catch( LocException lx )
    {
        // A failed lookup is only logged at FINE; the request attribute stays unset and the render
        // phase writes an empty ResultSet.
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, "executeActionPhase", "failed to process action", lx ); //$NON-NLS-1$
        }
        /*
         * If there was a problem in executing the action, the request
         * will show no CW options.
         */
    }
}


/**
 * The response is built by hand rather than through a JSP, so the output is always the same
 * envelope, {"ResultSet":[...]}, even when no options were found.
 */
@Override
protected void executeRenderPhase(
    HttpServletRequest sreq,
    HttpServletResponse srsp,
    BasicHttpResult bhr)
    throws ServletException, IOException
{
    /*
     * The whole response is rendered here directly as JSON.
     */
    CWOptions cwopts = (CWOptions) sreq.getAttribute( CWConstants.VAR_CODEWORD_OPTIONS );
    StringBuilder sb =
        new StringBuilder( 1024 );
    
    sb.append( "{\"" ); //$NON-NLS-1$
    sb.append( CWConstants.JSON_RESULTSET_KEY );
    sb.append( "\":[" ); //$NON-NLS-1$
        
    if( cwopts != null )
    {
        // Commas go before every item except the first, so the array never has a leading or
        // trailing comma.
        boolean first = true;
        // The merge shortcut is read once per option set, because every item repeats the same
        // value.
        String merge =
            cwopts.getMergeMode().getShortcut();
        for( CWItem ci : cwopts.getItems() )
        {
            if( !first )
            {
                sb.append( ',' );
            }
            sb.append( "{" ); //$NON-NLS-1$
            sb.append( String2JSON.createNameValueJSON(
                CWConstants.JSON_NAME_KEY, ci.getCodeWord()));
            sb.append( "," ); //$NON-NLS-1$
            sb.append( String2JSON.createNameValueJSON(
                CWConstants.JSON_DESC_KEY, ci.getDescription()));
            /*
             * The merge mode belongs to the whole option set and is
             * repeated in every item.
             */
            sb.append( "," ); //$NON-NLS-1$
            sb.append( String2JSON.createNameValueJSON(
                CWConstants.JSON_MERGE_MODE_KEY, merge ));
            sb.append( "}" ); //$NON-NLS-1$
            
            first = false;
        }
    }

    sb.append( "]}" ); //$NON-NLS-1$
    
    // The content type is text/plain with UTF-8, even though the body is JSON; no-cache keeps the
    // browser from serving stale code words for the same path.
    srsp.setContentType( "text/plain; charset=UTF-8" ); //$NON-NLS-1$
    srsp.addHeader( "Cache-Control", "no-cache" ); //$NON-NLS-1$ $NON-NLS-2$
    PrintWriter out = srsp.getWriter();

    out.print( sb.toString());
    
    // Closing the writer commits the response; nothing may be written after this.
    out.close();
}


/**
 * Evaluate the action and place code word information into a request
 * variable. The servlet will leave the request variable empty, if there
 * is an error.
 * <p>
 * If the path is not long enough (or there is no path), the variable will
 * not be set.</p>
 * 
 * @param scc       the servlet call context.
 * @param mps       the message-presentation session, if exists.
 * @param bhr       the http result.
 * @param path      the path to evaluate.
 * @throws LocException in case of error.
 */
protected void evalAction(
    ServletCallContext scc,
    MsgPState mps,
    BasicHttpResult bhr,
    String path)
    throws LocException
{
    if( mps == null || mps.getMPSession() == null )
    {
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, MTHeva,
                "no presentation session, cannot evaluate action" ); //$NON-NLS-1$
        }
        return;
    }
    String[] fields =
        null;
    // A path of just "/" has length 1 and yields no fields; substring(1) drops the leading slash
    // before splitting.
    if( path != null && path.length() > 1 )
    {
        fields =
            path.substring( 1 ).split( "/" ); //$NON-NLS-1$
    }
    // split never returns an empty array for a non-empty string, so this guard only catches the
    // null case.
    if( fields == null || fields.length < 1 )
    {
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, MTHeva,
                "empty path, no action: " + path ); //$NON-NLS-1$
        }
        return;
    }
    // Both result kind and reference id are required; "/x" alone sets no attribute.
    if( fields.length < 2 )
    {
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, MTHeva,
                "too few arguments in path: " + path ); //$NON-NLS-1$
        }
        return;
    }
    // The result format is read but not used further in this method.
    String resultformat =
        fields[0];
    String refid =
        fields[1];
    // With no third path element, this marker is passed as the rendition id to lookupForm.
    String renditionid = "@NOSESSION@"; //$NON-NLS-1$
    if( fields.length > 2 )
    {
        renditionid = fields[2];
    }
    CWOptions cwopts =
        lookupCodeWords( mps, renditionid, refid );
    // Can store null when the lookup found no metadata; the render phase treats null like an empty
    // result.
    scc.getRequest().setAttribute( CWConstants.VAR_CODEWORD_OPTIONS, cwopts );
}


/**
 * Lookup the code words by reference id.
 * 
 * @param mps       the message-presentation state.
 * @param renid     the rendition id.
 * @param refid     the reference id.
 * @return options if found.
 * @throws LocException in case of error.
 */
protected CWOptions lookupCodeWords(
    MsgPState mps,
    String renid,
    String refid)
    throws LocException
{
    // Callers must have checked that the session exists; evalAction does this before calling here.
    final PresentationMDC mdc = mps.getMPSession().lookupForm( renid );
    if( mdc == null )
    {
        if( LOGGER.isLoggable( Level.FINE ))
        {
            LOGGER.logp( Level.FINE, CLS, MTHlcw, "missing metadata" ); //$NON-NLS-1$
        }
        return null;
    }
    final CWOptions result =
        mps.getMPSession().getMessageContent().getContentFormed().lookupOptions( mdc, refid );
    if( LOGGER.isLoggable( Level.FINE ))
    {
        LOGGER.logp( Level.FINE, CLS, MTHlcw, "result " + result ); //$NON-NLS-1$
    }
    return result;
}


} // class CodeWordServlet

// CodeWordServlet
