package com.ibm.dnp.use;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * An enumeration of products. <code><pre>
 * static final int s = Product.ID_LIST.size();
 * static final String[] ids = new String[s];
 * static
 * {
 *   for (int i=0; i&ltids.length; i++)
 *     ids[i] = Product.ID_LIST.get(i);
 * }
 * </pre></code>
 */
public enum Product
{

    /**
     * Financial Transaction Manager
     */
    FTM, 


    /**
     * WBI Framework Network
     */
    WBIFN,


    /**
     * Unknown product. This must the only instance of this enum where the
     * product definition is not known.
     */
    Unknown;


    /**
     * The current product.
     */
    public static final Product WHICH;


    /**
     * The list of product ids.
     */
    public static final List<String> ID_LIST;


    /*
     * Initialize static fields. Read the product information from the product
     * information file. If the file does not exist or it does not define the
     * product or product id list, the product is Unknown and the default id
     * list is used.
     */
    static
    {
        try
        {
            Properties props = null;

            // A missing resource leaves props null, so both defaults below apply; a load failure
            // is rethrown and fails class initialisation.
            InputStream is = Product.class.getClassLoader().
                    getResourceAsStream("product-info.prp");
            if (is != null)
            {
                props = new Properties();
                props.load(is);
                is.close();
            }

            Product prod = Unknown;
            // Default id list, kept unless the file supplies a non-empty "product.ids" value.
            String[] ida = new String[] {"5655-FIN", "5655-Y11", "5724-D96", "5725-F79"};

            if (props != null)
            {
                String pw = props.getProperty("product.which");
                if (pw != null)
                    for (Product p : values())
                        if (p.name().equalsIgnoreCase(pw.trim()))
                            prod = p;


                String ids = props.getProperty("product.ids");
                if (ids != null)
                {
                    // Splits on commas and drops the whitespace around them, so "A , B" gives [A,
                    // B]; an empty value still yields one empty element and replaces the defaults.
                    String[] idsplit = ids.split("\\s*,\\s*");
                    if (idsplit.length > 0)
                        ida = idsplit;
                }
            }

            WHICH = prod;
            // Wrapped unmodifiable so callers cannot change the shared id list.
            ID_LIST = Collections.unmodifiableList(Arrays.asList(ida));

        }
        catch(Exception x)
        {
            System.err.println(Product.class.getName() + ": " + x);
            // Any failure here makes the enum unusable; later uses of the class see
            // NoClassDefFoundError.
            throw new RuntimeException(x);
        }
    }
}
