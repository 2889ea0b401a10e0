package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.mpres.MarkupTarget;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Provide a servlet-based implementation of the markup target interface to JSPs.
  * This is the most basic target for use through a servlet.
  *
  * The only state is in the member objects, which are final.
  */
public final class ServletMarkupTarget implements MarkupTarget
{
    // the CtorArg data
    private final HttpServletRequest servlet_request;
    private final HttpServletResponse servlet_response;
    private final Writer target_writer;
    /**
     * Joined between context path and uri in getLink, so it should start with a slash and not end
     * with one.
     */
    private final String resource_dir;			// "resource directory" prefix for anchor hrefs

    /** Create an instance from the given servlet request and response objects, writing to the given output.
      * @param sreq the servlet request object, non-null
      * @param srsp the servlet response object, non-null
      * @param out the output target, or the servlet response object's writer if null
      * @param resdir the resource directory for anchors (href attribute content), or the servlet path of the request if null
      * @throws java.io.IOException if the response's writer cannot be obtained
      */
    public ServletMarkupTarget(HttpServletRequest sreq, HttpServletResponse srsp, Writer out, String resdir)
        throws IOException
    {
        this.servlet_request = sreq;
        this.servlet_response = srsp;
        // A supplied writer takes precedence; otherwise the response writer is fetched here, which
        // can throw IOException.
        this.target_writer = (out != null) ? out : srsp.getWriter();
        // With no resource directory given, links resolve relative to the servlet path of this
        // request.
        this.resource_dir = (resdir != null) ? resdir : sreq.getServletPath();
    }

    // interface MarkupTarget
    /** Return the locale of the inbound client request.
      */
    public final Locale getLocale()
    {
        return this.servlet_request.getLocale();
    }

    /** Encode the name for use in the markup language.
      * At present, this means returning the name unchanged.
      * The name is *not* checked for validity.
      */
    public final String encodeField(String name)
    {
        // The name is passed through unescaped, so callers must supply names fit for the markup.
        return name;
    }

    /** Encode the namespace for use in the markup language.
      * At present, this means returning the namespace unchanged.
      * The value is *not* checked for validity.
      */
    public final String encodeNamespace(String value)
    {
        return value;
    }

    /** Build a link from the context path, the resource directory and the given uri, encoded by the response.
      */
    public final String getLink(String uri)
    {
        StringBuilder sb = new StringBuilder(30+uri.length());
        // For context "/app", resource dir "/res" and uri "a.css" this gives "/app/res/a.css"
        // before encoding.
        sb.append(this.servlet_request.getContextPath()).append(this.resource_dir).append('/').append(uri);
        // encodeURL may add a session identifier when cookies are not in use.
        return this.servlet_response.encodeURL(sb.toString());
    }

    // interface Appendable
    public final ServletMarkupTarget append(char c) throws IOException
    {
        this.target_writer.append(c);
        return this;
    }
    public final ServletMarkupTarget append(CharSequence seq) throws IOException
    {
        this.target_writer.append(seq);
        return this;
    }
    public final ServletMarkupTarget append(CharSequence seq, int start, int end) throws IOException
    {
        this.target_writer.append(seq, start, end);
        return this;
    }
}
