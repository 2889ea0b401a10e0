package com.ibm.dnq.mpres;

import java.io.IOException;
import java.util.Locale;

/**
 * Where markup goes: the writer, the client's locale, and the encoding of names and links.
 */
public interface MarkupTarget extends Appendable
{
    /**
     * The Appendable methods are redeclared to return MarkupTarget, so appends chain without
     * casts.
     */
    public MarkupTarget append(char c) throws IOException;

    public MarkupTarget append(CharSequence seq) throws IOException;

    public MarkupTarget append(CharSequence seq, int start, int end) throws IOException;

    public Locale getLocale();

    /**
     * Names of form fields pass through here before they are written to the markup.
     */
    public String encodeField(String name);

    public String encodeNamespace(String value);

    public String getLink(String uri);
}
