/*
 * Serves fixed, in-memory configuration data through the CfgDataService interface. The constructor
 * builds every answer up front, and no method reads an outside source. Each configuration object
 * is a small unmodifiable map from attribute name to value, built by fillMap. Each one is filed
 * under a colon-joined key such as OU1:DnqERQueue:FIN1Create in an outer unmodifiable map, built
 * by fillMapMap from MapMap pairs. getConfiguration picks one of these prebuilt outer maps from
 * the OU and COS names it is given, and falls back to a shared empty map. All fields are final and
 * hold unmodifiable maps, so every caller gets the same map objects.
 */
package com.ibm.dnq.config.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CfgDataServiceMock implements CfgDataService
{

    static final String COPYRIGHT =
            "\n Licensed materials - Property of IBM\n\n " +
                    "5655-FIN\n 5724-D96\n\n" +
                    " \u00a9 Copyright IBM Corp. 2002, 2009  All Rights Reserved.\n\n" +
                    " US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";
    
    
    /**
     * Attribute maps for the four objects in cosMap1_DummyCO. Their keys are Attribute1 to
     * Attribute4, and each value joins lower-case parts with colons, for example ou1:ct1:co1:val1.
     */
    private final Map<String, String> coMap1;

    private final Map<String, String> coMap2;
    private final Map<String, String> coMap3;
    private final Map<String, String> coMap4;
    private final Map<String, String> coMap5;
    private final Map<String, String> coMap6;
    private final Map<String, String> coMap7;
    
    // For CT DnqERQueue, Attribute 'Purpose'
    private final Map<String, String> coMap_RW_1;
    private final Map<String, String> coMap_RW_2;
    private final Map<String, String> coMap_RW_3;
    private final Map<String, String> coMap_RW_4;
    private final Map<String, String> coMap_RW_5;
    // For CT DnqERLocalAddress
    private final Map<String, String> coMap_RW_6;
    private final Map<String, String> coMap_RW_7;
    private final Map<String, String> coMap_RW_8;
    private final Map<String, String> coMap_RW_9;
    // For CT DnqERQueue, Attribute 'Purpose'
    private final Map<String, String> coMap_RW_10;
    private final Map<String, String> coMap_RW_11;
    private final Map<String, String> coMap_RW_12;
    private final Map<String, String> coMap_RW_13;
    private final Map<String, String> coMap_RW_14;
    private final Map<String, String> coMap_RW_15;
    private final Map<String, String> coMap_RW_16;
    private final Map<String, String> coMap_RW_17;
    // For CT DnqERLocalAddress
    private final Map<String, String> coMap_RW_18;
    private final Map<String, String> coMap_RW_19;
    private final Map<String, String> coMap_RW_20;
    // For CT DnqERQueue, Attribute 'Purpose'
    private final Map<String, String> coMap_RW_21;
    private final Map<String, String> coMap_RW_22;
    private final Map<String, String> coMap_RW_23;
    private final Map<String, String> coMap_RW_24;
    private final Map<String, String> coMap_RW_25;
    private final Map<String, String> coMap_RW_26;
    private final Map<String, String> coMap_RW_27;
    // For CT DnqERLocalAddress
    private final Map<String, String> coMap_RW_28;
    private final Map<String, String> coMap_RW_29;

    /**
     * Package-private, unlike the other outer maps. It holds four objects under the keys
     * OU1:CT1:CO1, OU1:CT1:CO2, OU1:CT2:CO1 and OU1:CT2:CO2, mapped to coMap1 to coMap4 in that
     * order.
     */
    final Map<String, Map<String, String>> cosMap1_DummyCO;
    /**
     * getConfiguration returns this map whenever OU is SYSOU, whatever COS is. Its keys are
     * SYSOU:DNIOUCOS:OU1, OU2 and OU3, and each maps ENABLED to an empty string.
     */
    private final Map<String, Map<String, String>> cosMap2_OU;
    /**
     * getConfiguration returns cosMap3 to cosMap5 for COS DnqERCos with OU1, OU2 and OU3
     * respectively.
     */
    private final Map<String, Map<String, String>> cosMap3_RW_OU1;
    private final Map<String, Map<String, String>> cosMap4_RW_OU2;
    private final Map<String, Map<String, String>> cosMap5_RW_OU3;
    /**
     * Shared fallback result for every request that matches no prebuilt map. Because it is
     * unmodifiable, a caller that tries to add to it gets UnsupportedOperationException rather
     * than changing what later callers receive.
     */
    private final Map<String, Map<String, String>> cosMapEmpty = Collections.unmodifiableMap(new HashMap<String, Map<String, String>>());

    /**
     * Separator used in every composite key and in the colon-joined values of coMap1 to coMap4.
     */
    private static final String colon = ":";
    private static final String purpose = "Purpose";
    private static final String use = "USE";
    private static final String tmplAdmin = "TEMPLATEADMIN";
    private static final String enabled = "ENABLED";
    /**
     * Value for attributes that are present but carry no data, such as USE, TEMPLATEADMIN, ENABLED
     * and the virtual address fields. A lookup of those names therefore yields an empty string,
     * while a name absent from the map yields null.
     */
    private static final String blank = "";
    private static final String address = "Address";
    private static final String addressType = "AddressType";

    /**
     * Attribute names used only in coMap1 to coMap4.
     */
    private static final String att1 = "Attribute1";
    private static final String att2 = "Attribute2";
    private static final String att3 = "Attribute3";
    private static final String att4 = "Attribute4";

    /**
     * Keys of cosMap1_DummyCO; for example, ou1Cos1Res3 evaluates to OU1:CT2:CO1. These keys are
     * upper case, while the values inside the attribute maps use lower case.
     */
    private static final String ou1Cos1Res1 = "OU1" + CfgDataServiceMock.colon + "CT1" + CfgDataServiceMock.colon + "CO1";
    private static final String ou1Cos1Res2 = "OU1" + CfgDataServiceMock.colon + "CT1" + CfgDataServiceMock.colon + "CO2";
    private static final String ou1Cos1Res3 = "OU1" + CfgDataServiceMock.colon + "CT2" + CfgDataServiceMock.colon + "CO1";
    private static final String ou1Cos1Res4 = "OU1" + CfgDataServiceMock.colon + "CT2" + CfgDataServiceMock.colon + "CO2";

    /**
     * Keys of cosMap2_OU, all under SYSOU:DNIOUCOS.
     */
    private static final String sysouDnioucosOu1 = "SYSOU" + CfgDataServiceMock.colon + "DNIOUCOS" + CfgDataServiceMock.colon + "OU1";
    private static final String sysouDnioucosOu2 = "SYSOU" + CfgDataServiceMock.colon + "DNIOUCOS" + CfgDataServiceMock.colon + "OU2";
    private static final String sysouDnioucosOu3 = "SYSOU" + CfgDataServiceMock.colon + "DNIOUCOS" + CfgDataServiceMock.colon + "OU3";



    /**
     * Builds every attribute map before the outer maps that point to it, because fillMapMap stores
     * whichever map each field refers to at the time of the call. The key_ locals exist only to
     * carry each composite key down to its MapMap in the outer-map calls at the end.
     */
    public CfgDataServiceMock()
    {
        // coMap1 has two attributes, and its Attribute2 value is a single space, not the empty
        // blank constant.
        this.coMap1 =
                fillMap(att1, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val1",
                        att2, " ");

        this.coMap2 =
                fillMap(att1, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val1",
                        att2, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co2" + CfgDataServiceMock.colon + "val2");

        // coMap3 is coMap4 plus Attribute4; the first three values are identical in both maps.
        this.coMap3 =
                fillMap(att1, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val1",
                        att2, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co2" + CfgDataServiceMock.colon + "val2",
                        att3, "ou1" + CfgDataServiceMock.colon + "ct2" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val3",
                        att4, "ou1" + CfgDataServiceMock.colon + "ct2" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val4");

        this.coMap4 =
                fillMap(att1, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val1",
                        att2, "ou1" + CfgDataServiceMock.colon + "ct1" + CfgDataServiceMock.colon + "co2" + CfgDataServiceMock.colon + "val2",
                        att3, "ou1" + CfgDataServiceMock.colon + "ct2" + CfgDataServiceMock.colon + "co1" + CfgDataServiceMock.colon + "val3");

        this.cosMap1_DummyCO =
                fillMapMap(new MapMap(ou1Cos1Res1, this.coMap1),
                        new MapMap(ou1Cos1Res2, this.coMap2),
                        new MapMap(ou1Cos1Res3, this.coMap3),
                        new MapMap(ou1Cos1Res4, this.coMap4));

        // coMap5 to coMap7 have equal content but are separate objects, one for each OU key in
        // cosMap2_OU.
        this.coMap5 =
                fillMap(CfgDataServiceMock.enabled, CfgDataServiceMock.blank);

        this.coMap6 =
                fillMap(CfgDataServiceMock.enabled, CfgDataServiceMock.blank);

        this.coMap7 =
                fillMap(CfgDataServiceMock.enabled, CfgDataServiceMock.blank);

        this.cosMap2_OU =
                fillMapMap(new MapMap(CfgDataServiceMock.sysouDnioucosOu1, this.coMap5),
                        new MapMap(CfgDataServiceMock.sysouDnioucosOu2, this.coMap6),
                        new MapMap(CfgDataServiceMock.sysouDnioucosOu3, this.coMap7));
        
        // For CT DnqERQueue, Attribute 'Purpose'
        this.coMap_RW_1 =
        fillMap(CfgDataServiceMock.purpose, "Authorize", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        // For example, key returns OU1:DnqERQueue:FIN1Authorize here. The same OU:type:name
        // pattern names every object built below, and the type part is either DnqERQueue or
        // DnqERLocalAddress.
        final String key_coMap_RW_1 = key("OU1", "DnqERQueue", "FIN1Authorize");
        
        this.coMap_RW_2 =
        fillMap(CfgDataServiceMock.purpose, "Create", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_2 = key("OU1", "DnqERQueue", "FIN1Create");

        this.coMap_RW_3 =
        fillMap(CfgDataServiceMock.purpose, "Edit", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_3 = key("OU1", "DnqERQueue", "FIN1Edit");

        // Several queues share Purpose General, so only the object name in the key tells FIN1Input
        // apart from FIN1Rts. Each queue map has exactly three attributes: Purpose, USE and
        // TEMPLATEADMIN.
        this.coMap_RW_4 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_4 = key("OU1", "DnqERQueue", "FIN1Input");

        this.coMap_RW_5 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_5 = key("OU1", "DnqERQueue", "FIN1Rts");

        // An LT local address whose Address value equals the object name in its key. The same
        // Address and AddressType pair is repeated for OU2 and OU3 under their own keys.
        this.coMap_RW_6 =
        fillMap(CfgDataServiceMock.address, "PTSATWFF", CfgDataServiceMock.addressType, "LT");
        final String key_coMap_RW_6 = key("OU1", "DnqERLocalAddress", "PTSATWFF");
        
        // The three virtual addresses in OU1 carry a blank Address and AddressType, so both
        // attributes are present but empty.
        this.coMap_RW_7 =
        fillMap(CfgDataServiceMock.address, CfgDataServiceMock.blank, CfgDataServiceMock.addressType, CfgDataServiceMock.blank);
        final String key_coMap_RW_7 = key("OU1", "DnqERLocalAddress", "Virtual Alpha");
        
        this.coMap_RW_8 =
        fillMap(CfgDataServiceMock.address, CfgDataServiceMock.blank, CfgDataServiceMock.addressType, CfgDataServiceMock.blank);
        final String key_coMap_RW_8 = key("OU1", "DnqERLocalAddress", "Virtual  Gamma");
            
        this.coMap_RW_9 =
        fillMap(CfgDataServiceMock.address, CfgDataServiceMock.blank, CfgDataServiceMock.addressType, CfgDataServiceMock.blank);
        final String key_coMap_RW_9 = key("OU1", "DnqERLocalAddress", "Virtual  Delta");

        // For CT DnqERQueue, Attribute 'Purpose'
        this.coMap_RW_10 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        // OU2 queue names start with Funds1 instead of FIN1, and this OU adds Correlation and
        // split first and second authorize queues.
        final String key_coMap_RW_10 = key("OU2", "DnqERQueue", "Funds1Application");
        
        this.coMap_RW_11 =
        fillMap(CfgDataServiceMock.purpose, "Authorize", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_11 = key("OU2", "DnqERQueue", "Funds1AuthorizeFirst");

        this.coMap_RW_12 =
        fillMap(CfgDataServiceMock.purpose, "Authorize", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_12 = key("OU2", "DnqERQueue", "Funds1AuthorizeSecond");

        this.coMap_RW_13 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_13 = key("OU2", "DnqERQueue", "Funds1Correlation");

        this.coMap_RW_14 =
        fillMap(CfgDataServiceMock.purpose, "Create", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_14 = key("OU2", "DnqERQueue", "Funds1Create");

        this.coMap_RW_15 =
        fillMap(CfgDataServiceMock.purpose, "Edit", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_15 = key("OU2", "DnqERQueue", "Funds1Edit");

        this.coMap_RW_16 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_16 = key("OU2", "DnqERQueue", "Funds1Input");
            
        this.coMap_RW_17 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_17 = key("OU2", "DnqERQueue", "Funds1RtS");
            
        this.coMap_RW_18 =
        fillMap(CfgDataServiceMock.address, "PTSATWFF", CfgDataServiceMock.addressType, "LT");
        final String key_coMap_RW_18 = key("OU2", "DnqERLocalAddress", "PTSATWFF");

        // DN-type addresses hold a comma-separated distinguished name as the Address value. LT
        // entries, by contrast, hold a short name.
        this.coMap_RW_19 =
            fillMap(CfgDataServiceMock.address, "ou=IBMX,o=IBMADEFFAXXX,o=dummy", CfgDataServiceMock.addressType, "DN");
        final String key_coMap_RW_19 = key("OU2", "DnqERLocalAddress", "IBMX");

        this.coMap_RW_20 =
            fillMap(CfgDataServiceMock.address, "ou=IBMY,o=IBMADEFFAYYY,o=dummy", CfgDataServiceMock.addressType, "DN");
        final String key_coMap_RW_20 = key("OU2", "DnqERLocalAddress", "IBMY");
        
        // For CT DnqERQueue, Attribute 'Purpose'
        this.coMap_RW_21 =
        fillMap(CfgDataServiceMock.purpose, "Authorize", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_21 = key("OU3", "DnqERQueue", "FIN2AuthorizeFirst");
        
        // Among all OUs here, only OU3's queues carry Purpose DblAuthorize (this one) or Retype
        // (FIN2Retype below).
        this.coMap_RW_22 =
        fillMap(CfgDataServiceMock.purpose, "DblAuthorize", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_22 = key("OU3", "DnqERQueue", "FIN2AuthorizeSecond");

        this.coMap_RW_23 =
        fillMap(CfgDataServiceMock.purpose, "Create", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_23 = key("OU3", "DnqERQueue", "FIN2Create");
        
        this.coMap_RW_24 =
        fillMap(CfgDataServiceMock.purpose, "Edit", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_24 = key("OU3", "DnqERQueue", "FIN2Edit");
            
        this.coMap_RW_25 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_25 = key("OU3", "DnqERQueue", "FIN2Input");

        this.coMap_RW_26 =
        fillMap(CfgDataServiceMock.purpose, "Retype", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_26 = key("OU3", "DnqERQueue", "FIN2Retype");
        
        this.coMap_RW_27 =
        fillMap(CfgDataServiceMock.purpose, "General", CfgDataServiceMock.use, CfgDataServiceMock.blank, CfgDataServiceMock.tmplAdmin, CfgDataServiceMock.blank);
        final String key_coMap_RW_27 = key("OU3", "DnqERQueue", "FIN2RtS");

        this.coMap_RW_28 =
        fillMap(CfgDataServiceMock.address, "PTSATWFF", CfgDataServiceMock.addressType, "LT");
        final String key_coMap_RW_28 = key("OU3", "DnqERLocalAddress", "PTSATWFF");
        
        this.coMap_RW_29 =
        fillMap(CfgDataServiceMock.address, "ou=IBMX,o=IBMADEFFAXXX,o=dummy", CfgDataServiceMock.addressType, "DN");
        final String key_coMap_RW_29 = key("OU1", "DnqERLocalAddress", "IBMX");
    
        
        
        // Nine objects for OU1: five queues followed by four local addresses. fillMapMap puts them
        // in a HashMap, so their listed order is not kept.
        this.cosMap3_RW_OU1 =  // OU1
            fillMapMap(new MapMap(key_coMap_RW_1, this.coMap_RW_1),   // *** ERQueue: FIN1Authorize
                       new MapMap(key_coMap_RW_2, this.coMap_RW_2),   // *** ERQueue: FIN1Create
                       new MapMap(key_coMap_RW_3, this.coMap_RW_3),   // *** ERQueue: FIN1Edit
                       new MapMap(key_coMap_RW_4, this.coMap_RW_4),   // *** ERQueue: FIN1Input
                       new MapMap(key_coMap_RW_5, this.coMap_RW_5),   // *** ERQueue: FIN1Rts
                       new MapMap(key_coMap_RW_6, this.coMap_RW_6),   // *** ERLocalAddress: PTSATWFF
                       new MapMap(key_coMap_RW_7, this.coMap_RW_7),   // *** ERLocalAddress: Virtual Alpha
                       new MapMap(key_coMap_RW_8, this.coMap_RW_8),   // *** ERLocalAddress: Virtual Gamma
                       new MapMap(key_coMap_RW_9, this.coMap_RW_9));  // *** ERLocalAddress: Virtual Delta
        // Eleven objects for OU2: eight queues followed by three local addresses.
        this.cosMap4_RW_OU2 = // OU2
            fillMapMap(new MapMap(key_coMap_RW_10, this.coMap_RW_10),  // *** ERQueue: Application
                       new MapMap(key_coMap_RW_11, this.coMap_RW_11),  // *** ERQueue: AuthorizeFirst
                       new MapMap(key_coMap_RW_12, this.coMap_RW_12),
                       new MapMap(key_coMap_RW_13, this.coMap_RW_13),
                       new MapMap(key_coMap_RW_14, this.coMap_RW_14),
                       new MapMap(key_coMap_RW_15, this.coMap_RW_15),
                       new MapMap(key_coMap_RW_16, this.coMap_RW_16),
                       new MapMap(key_coMap_RW_17, this.coMap_RW_17),
                       new MapMap(key_coMap_RW_18, this.coMap_RW_18),
                       new MapMap(key_coMap_RW_19, this.coMap_RW_19),  // *** ERLocalAddress: IBMX
                       new MapMap(key_coMap_RW_20, this.coMap_RW_20)); // *** ERLocalAddress: IBMY
        // Nine objects: seven queues followed by two local addresses.
        this.cosMap5_RW_OU3 = // OU3
            fillMapMap(new MapMap(key_coMap_RW_21, this.coMap_RW_21),
                       new MapMap(key_coMap_RW_22, this.coMap_RW_22),
                       new MapMap(key_coMap_RW_23, this.coMap_RW_23),
                       new MapMap(key_coMap_RW_24, this.coMap_RW_24),
                       new MapMap(key_coMap_RW_25, this.coMap_RW_25),
                       new MapMap(key_coMap_RW_26, this.coMap_RW_26),
                       new MapMap(key_coMap_RW_27, this.coMap_RW_27),
                       new MapMap(key_coMap_RW_28, this.coMap_RW_28),
                       new MapMap(key_coMap_RW_29, this.coMap_RW_29)); // *** ERLocalAddress: IBMX
            }
    
    /**
     * Joins the three parts with colons, for example key("OU2", "DnqERLocalAddress", "IBMX") gives
     * OU2:DnqERLocalAddress:IBMX. The parts are not checked, so a null part becomes the text null
     * in the key.
     */
    private String key(String ou, String ct, String co)
    {
        return ou + CfgDataServiceMock.colon + ct + CfgDataServiceMock.colon + co;
    }

    /**
     * Treats the arguments as alternating name and value, for example ("Address", "PTSATWFF",
     * "AddressType", "LT") gives a map of two entries. With no arguments the result is an empty
     * map.
     */
    private Map<String, String> fillMap(String... pairs)
    {
        // An odd count such as three arguments would leave one name without a value, so it is
        // refused before any map is built.
        if (pairs.length % 2 != 0) { throw new IllegalArgumentException("Number of entries has to be even"); }
        final Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2)
        {
            // A repeated name keeps only its last value, because put replaces the earlier entry.
            map.put(pairs[i], pairs[i + 1]);
        }
        // The local HashMap is never handed out directly, so callers cannot change the returned
        // data through it.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs a composite key with its attribute map, so that fillMapMap can take any number of
     * entries as varargs.
     */
    private static class MapMap
    {
        final String id;
        final Map<String, String> map;

        public MapMap(String id, Map<String, String> map)
        {
            this.id = id;
            this.map = map;
        }
    }

    /**
     * Collects the pairs into one outer map keyed by each MapMap id. With no arguments the result
     * is an empty unmodifiable map.
     */
    private Map<String, Map<String, String>> fillMapMap(MapMap... mapmaps)
    {
        final Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();

        for (final MapMap mapmap : mapmaps)
        {
            // The inner map is stored by reference, not copied. A repeated id keeps only the last
            // map given for it.
            map.put(mapmap.id, mapmap.map);
        }

        return Collections.unmodifiableMap(map);
    }

    /**
     * Matching is case-insensitive throughout, so sysou or dnqercos also match. The result is
     * always one of the prebuilt unmodifiable maps; no new data is created per call.
     */
    public Map<String, Map<String, String>> getConfiguration(String COS, String OU) throws LocException
    {
        // The SYSOU check comes first and ignores COS, so SYSOU wins even when COS is DnqERCos. A
        // null OU is fine here, since the call is made on the literal.
        if ("SYSOU".equalsIgnoreCase(OU)) { return this.cosMap2_OU; }
        // When OU is not SYSOU, COS must not be null, because equalsIgnoreCase is called on it and
        // a null COS throws NullPointerException.
        if (COS.equalsIgnoreCase("DnqERCos"))
        { 
            // Any OU other than OU1, OU2 or OU3, including null, falls through to the empty map
            // even when COS matches.
            if      ("OU1".equalsIgnoreCase(OU))           { return this.cosMap3_RW_OU1; }
            else if ("OU2".equalsIgnoreCase(OU))           { return this.cosMap4_RW_OU2; }
            else if ("OU3".equalsIgnoreCase(OU))           { return this.cosMap5_RW_OU3; }
        }
        // The assertion runs only when assertions are enabled in the JVM; otherwise the empty map
        // is returned unchecked.
        assert this.cosMapEmpty.isEmpty();
        return this.cosMapEmpty;
    }
    


    public Map<String, Map<String, List<String>>> getSecurity(String applName, String scope, List<String> empty)
            throws LocException
    {
        return null;
    }

    /**
     * Takes no action: the config map and the registry are not read, because all data is already
     * fixed by the constructor. Calling it, or skipping it, has no effect on getConfiguration.
     */
    public void init(Map<String, String> config, ServiceRegistry registry) throws LocException
    {
    }

    @Override
    public Map<String, Map<String, Map<String, String>>> getSecurityWithAttrValue(String applName, String scope, List<String> coctList)
        throws LocException, DnqWilException
    {
        
        throw new RuntimeException("Not implemented.");
       
        
    }



}
