/*
 * Base for catalog entries. It stores a class loader, a resource bundle name and a title key, and
 * getTitle resolves a localized title from that bundle. When no bundle name is given, or the
 * lookup fails, the key itself serves as the title.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MtcEntry;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class
MtcEntryImpl
    implements MtcEntry
{
    private static final String
        CLS = MtcEntryImpl.class.getName(),
        GET_TITLE_METHOD = "getTitle";

    private static final Logger
        LOGGER = Logger.getLogger(CLS);

    protected final ClassLoader class_loader;
    protected final String bundle_name;
    protected final String title_key;

    protected
    MtcEntryImpl(
        ClassLoader cl,
        String bn,
        String tk
    )
    {
        // The title key is required; the loader and bundle name may be null.
        tk.getClass(); // NPE if null

        this.class_loader = cl;
        this.bundle_name = bn;
        this.title_key = tk;
    }

    /**
     * Return the user-readable title of this entry for the given locale.
     * Falls back to the title key if the bundle lookup fails.
     */
    public final String
    getTitle(Locale loc)
    {
        // Locale is required even when no bundle name is set.
        loc.getClass(); // NPE if null

        String msg = null;

        // With no bundle name the lookup is skipped, and the title is the key.
        if (bundle_name != null)
        {
            try
            {
                ClassLoader cl = this.class_loader;
                // A null loader is replaced, at call time, by the context loader of the calling
                // thread.
                if (cl == null)
                    cl = Thread.currentThread().getContextClassLoader();

                ResourceBundle bundle = ResourceBundle.getBundle(
                    bundle_name, loc, cl
                );

                msg = bundle.getString(title_key);
            }
            catch (Exception x)
            {
                // Any failure, such as a missing bundle or key, is logged at CONFIG level and
                // swallowed, so the fallbacks below apply.
                if (LOGGER.isLoggable(Level.CONFIG))
                    LOGGER.logp(
                        Level.CONFIG,CLS,GET_TITLE_METHOD,
                        bundle_name+"::"+title_key+"::"+loc,
                        x
                    );
            }
        }

        // Fall back to using key.
        if (msg == null && title_key != null)
            msg = title_key;

        // And, fallback for fallback.
        if (msg == null)
            msg = "";

        return(msg);
    }


    public String
    toString()
    {
        // Produces the class name and title key, for example a class name followed by ":" and the
        // key.
        StringBuilder sb = new StringBuilder(132);

        sb.append(getClass().getName()).append(':')
          .append(title_key)
          ;

        return(sb.toString());
    }

} // MtcEntryImpl
