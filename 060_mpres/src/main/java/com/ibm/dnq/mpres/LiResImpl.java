package com.ibm.dnq.mpres;

import com.ibm.dni.msgval.general.LiteralKey;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Literal resolver over the literal keys of a presentation DOM; the texts come from the bundles
 * of the message standards' class loader.
 */
public class LiResImpl implements LiteralResolver
{
    private final Map<String, LiteralKey> literal_keys;
    private final ClassLoader class_loader;

    public LiResImpl(Map<String, LiteralKey> keys, ClassLoader cl)
    {
        literal_keys = keys;
        class_loader = cl;
    }

    public String getLiteral(String id, Locale loc)
    {
        final LiteralKey lk = literal_keys.get(id);
        // An unknown id gives null, as LiteralResolver requires.
        if (lk == null)
            return null;
        try {
            return getLiteral(lk, loc, class_loader);
        } catch (MissingResourceException mrx) {
            return lk.getKey();
        }
    }

    /** The text of the literal key in the locale (null: default locale). */
    public static String getLiteral(LiteralKey lk, Locale loc, ClassLoader cl)
    {
        // Looked up through the given class loader; both getBundle and getString may throw
        // MissingResourceException.
        return ResourceBundle.getBundle(lk.getResourceBundleBaseName(),
            loc == null ? Locale.getDefault() : loc, cl).getString(lk.getKey());
    }
}
