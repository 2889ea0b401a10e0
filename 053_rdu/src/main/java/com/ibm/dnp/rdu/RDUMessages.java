/*
 * Defines a fixed catalogue of message identifiers for the rdu package as static constants and
 * nothing else. Each DNPR code string becomes a MessageCode built with the shared BUNDLE_NAME and
 * CLASS_LOADER. Each of those codes is then wrapped by exactly one named MessageConst, which is
 * what callers pick by meaning. All values are created once, in declaration order, when the class
 * is first initialized. There is no mutable state and there are no methods, only a private
 * constructor. Adding a message therefore means adding a code field and a matching MessageConst
 * that refers to it.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Class of all messages used in RDU 
 */
public final class RDUMessages {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Examplesoft\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Examplesoft.\n"; //$NON-NLS-1$

	/**
	 * This is the only constructor and it is private, so Java adds no public default one. Together
	 * with final on the class, no instance or subclass can exist, and every member is reached
	 * statically, as in RDUMessages.SQL_1.
	 */
	private RDUMessages() {
		// This class is not meant to be instantiated
	}

	/**
	 * Java treats this as a compile-time constant, so its value is inlined into classes that read
	 * RDUMessages.BUNDLE_NAME, and changing it means recompiling those callers too. Reading it
	 * alone does not start initialization of this class, unlike reading any MessageCode or
	 * MessageConst field.
	 */
	public static final String BUNDLE_NAME = "com.ibm.dnp.rdu.nls.RDUMessages";

	/**
	 * This is not a constant expression, so it is assigned during class initialization in textual
	 * order and must stay above the MessageCode fields. If it were moved below them, a qualified
	 * reference such as RDUMessages.CLASS_LOADER would still compile, but it would hand null to
	 * every constructor declared earlier. getClassLoader itself returns null when this class was
	 * loaded by the bootstrap loader.
	 */
	private static final ClassLoader CLASS_LOADER = RDUMessages.class.getClassLoader();

    /**
     * Every entry has the same shape. The field name, the first string and the third string are
     * the same code text, for example DNPR2100E three times, and the trailing false and null are
     * the same for every code. Keep all three spellings in step when adding or renumbering,
     * because nothing here checks them against each other. If any constructor throws,
     * initialization fails with ExceptionInInitializerError, and later uses of the class get
     * NoClassDefFoundError.
     */
    public static final MessageCode DNPR2100E = new MessageCode( "DNPR2100E", BUNDLE_NAME, "DNPR2100E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2101E = new MessageCode( "DNPR2101E", BUNDLE_NAME, "DNPR2101E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2102E = new MessageCode( "DNPR2102E", BUNDLE_NAME, "DNPR2102E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2103E = new MessageCode( "DNPR2103E", BUNDLE_NAME, "DNPR2103E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2104E = new MessageCode( "DNPR2104E", BUNDLE_NAME, "DNPR2104E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2105E = new MessageCode( "DNPR2105E", BUNDLE_NAME, "DNPR2105E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2106E = new MessageCode( "DNPR2106E", BUNDLE_NAME, "DNPR2106E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2107E = new MessageCode( "DNPR2107E", BUNDLE_NAME, "DNPR2107E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2108E = new MessageCode( "DNPR2108E", BUNDLE_NAME, "DNPR2108E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2109E = new MessageCode( "DNPR2109E", BUNDLE_NAME, "DNPR2109E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2110E = new MessageCode( "DNPR2110E", BUNDLE_NAME, "DNPR2110E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2111E = new MessageCode( "DNPR2111E", BUNDLE_NAME, "DNPR2111E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2112E = new MessageCode( "DNPR2112E", BUNDLE_NAME, "DNPR2112E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2113E = new MessageCode( "DNPR2113E", BUNDLE_NAME, "DNPR2113E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2114E = new MessageCode( "DNPR2114E", BUNDLE_NAME, "DNPR2114E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2115E = new MessageCode( "DNPR2115E", BUNDLE_NAME, "DNPR2115E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2116E = new MessageCode( "DNPR2116E", BUNDLE_NAME, "DNPR2116E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2117E = new MessageCode( "DNPR2117E", BUNDLE_NAME, "DNPR2117E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2118E = new MessageCode( "DNPR2118E", BUNDLE_NAME, "DNPR2118E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2119E = new MessageCode( "DNPR2119E", BUNDLE_NAME, "DNPR2119E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2120E = new MessageCode( "DNPR2120E", BUNDLE_NAME, "DNPR2120E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2121E = new MessageCode( "DNPR2121E", BUNDLE_NAME, "DNPR2121E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2122E = new MessageCode( "DNPR2122E", BUNDLE_NAME, "DNPR2122E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2123E = new MessageCode( "DNPR2123E", BUNDLE_NAME, "DNPR2123E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2124E = new MessageCode( "DNPR2124E", BUNDLE_NAME, "DNPR2124E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2125E = new MessageCode( "DNPR2125E", BUNDLE_NAME, "DNPR2125E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2126E = new MessageCode( "DNPR2126E", BUNDLE_NAME, "DNPR2126E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2127E = new MessageCode( "DNPR2127E", BUNDLE_NAME, "DNPR2127E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2128E = new MessageCode( "DNPR2128E", BUNDLE_NAME, "DNPR2128E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2129E = new MessageCode( "DNPR2129E", BUNDLE_NAME, "DNPR2129E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2130E = new MessageCode( "DNPR2130E", BUNDLE_NAME, "DNPR2130E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2131E = new MessageCode( "DNPR2131E", BUNDLE_NAME, "DNPR2131E", CLASS_LOADER, false, null );
    /**
     * No field exists for DNPR2132E, so the numbering goes straight from 2131 to 2133. The
     * MessageConst INVALID_CUFILEENTRY_4 further down is the one that uses this code.
     */
    public static final MessageCode DNPR2133E = new MessageCode( "DNPR2133E", BUNDLE_NAME, "DNPR2133E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2134E = new MessageCode( "DNPR2134E", BUNDLE_NAME, "DNPR2134E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2135E = new MessageCode( "DNPR2135E", BUNDLE_NAME, "DNPR2135E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2136E = new MessageCode( "DNPR2136E", BUNDLE_NAME, "DNPR2136E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2137E = new MessageCode( "DNPR2137E", BUNDLE_NAME, "DNPR2137E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2138E = new MessageCode( "DNPR2138E", BUNDLE_NAME, "DNPR2138E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2139E = new MessageCode( "DNPR2139E", BUNDLE_NAME, "DNPR2139E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2140E = new MessageCode( "DNPR2140E", BUNDLE_NAME, "DNPR2140E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2141E = new MessageCode( "DNPR2141E", BUNDLE_NAME, "DNPR2141E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2142E = new MessageCode( "DNPR2142E", BUNDLE_NAME, "DNPR2142E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2143E = new MessageCode( "DNPR2143E", BUNDLE_NAME, "DNPR2143E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2144E = new MessageCode( "DNPR2144E", BUNDLE_NAME, "DNPR2144E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2145E = new MessageCode( "DNPR2145E", BUNDLE_NAME, "DNPR2145E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2146E = new MessageCode( "DNPR2146E", BUNDLE_NAME, "DNPR2146E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2147E = new MessageCode( "DNPR2147E", BUNDLE_NAME, "DNPR2147E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2148E = new MessageCode( "DNPR2148E", BUNDLE_NAME, "DNPR2148E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2149E = new MessageCode( "DNPR2149E", BUNDLE_NAME, "DNPR2149E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2150E = new MessageCode( "DNPR2150E", BUNDLE_NAME, "DNPR2150E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2151E = new MessageCode( "DNPR2151E", BUNDLE_NAME, "DNPR2151E", CLASS_LOADER, false, null );
    /**
     * DNPR2152E has no field; the sequence jumps from 2151 to 2153, and DNPR2153E is wrapped by
     * INVALID_FILE_3.
     */
    public static final MessageCode DNPR2153E = new MessageCode( "DNPR2153E", BUNDLE_NAME, "DNPR2153E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2154E = new MessageCode( "DNPR2154E", BUNDLE_NAME, "DNPR2154E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2155E = new MessageCode( "DNPR2155E", BUNDLE_NAME, "DNPR2155E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2156E = new MessageCode( "DNPR2156E", BUNDLE_NAME, "DNPR2156E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2157I = new MessageCode( "DNPR2157I", BUNDLE_NAME, "DNPR2157I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2158I = new MessageCode( "DNPR2158I", BUNDLE_NAME, "DNPR2158I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2159I = new MessageCode( "DNPR2159I", BUNDLE_NAME, "DNPR2159I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2160I = new MessageCode( "DNPR2160I", BUNDLE_NAME, "DNPR2160I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2161I = new MessageCode( "DNPR2161I", BUNDLE_NAME, "DNPR2161I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2162I = new MessageCode( "DNPR2162I", BUNDLE_NAME, "DNPR2162I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2163I = new MessageCode( "DNPR2163I", BUNDLE_NAME, "DNPR2163I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2164I = new MessageCode( "DNPR2164I", BUNDLE_NAME, "DNPR2164I", CLASS_LOADER, false, null );
    /**
     * After 2165 the next declared code is 2170, so 2166 to 2169 have no fields.
     */
    public static final MessageCode DNPR2165E = new MessageCode( "DNPR2165E", BUNDLE_NAME, "DNPR2165E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2170I = new MessageCode( "DNPR2170I", BUNDLE_NAME, "DNPR2170I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2171I = new MessageCode( "DNPR2171I", BUNDLE_NAME, "DNPR2171I", CLASS_LOADER, false, null );
    /**
     * 2172 and 2173 are absent. This matches the MessageConst names below, which skip from
     * USER_RESPONSE_TYPE_1 to USER_RESPONSE_TYPE_4.
     */
    public static final MessageCode DNPR2174I = new MessageCode( "DNPR2174I", BUNDLE_NAME, "DNPR2174I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2175E = new MessageCode( "DNPR2175E", BUNDLE_NAME, "DNPR2175E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2176I = new MessageCode( "DNPR2176I", BUNDLE_NAME, "DNPR2176I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2177I = new MessageCode( "DNPR2177I", BUNDLE_NAME, "DNPR2177I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2178I = new MessageCode( "DNPR2178I", BUNDLE_NAME, "DNPR2178I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2179I = new MessageCode( "DNPR2179I", BUNDLE_NAME, "DNPR2179I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2180I = new MessageCode( "DNPR2180I", BUNDLE_NAME, "DNPR2180I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2181I = new MessageCode( "DNPR2181I", BUNDLE_NAME, "DNPR2181I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2182E = new MessageCode( "DNPR2182E", BUNDLE_NAME, "DNPR2182E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2183E = new MessageCode( "DNPR2183E", BUNDLE_NAME, "DNPR2183E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2184E = new MessageCode( "DNPR2184E", BUNDLE_NAME, "DNPR2184E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2185E = new MessageCode( "DNPR2185E", BUNDLE_NAME, "DNPR2185E", CLASS_LOADER, false, null );
    /**
     * DNPR2186E is declared further down, after DNPR2199E, and 2187 and 2188 have no field.
     * Declaration order only affects the sequence of initialization, so the late placement does
     * not change how other classes refer to 2186.
     */
    public static final MessageCode DNPR2189I = new MessageCode( "DNPR2189I", BUNDLE_NAME, "DNPR2189I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2190E = new MessageCode( "DNPR2190E", BUNDLE_NAME, "DNPR2190E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2191E = new MessageCode( "DNPR2191E", BUNDLE_NAME, "DNPR2191E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2192E = new MessageCode( "DNPR2192E", BUNDLE_NAME, "DNPR2192E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2193I = new MessageCode( "DNPR2193I", BUNDLE_NAME, "DNPR2193I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2194E = new MessageCode( "DNPR2194E", BUNDLE_NAME, "DNPR2194E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2195E = new MessageCode( "DNPR2195E", BUNDLE_NAME, "DNPR2195E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2196E = new MessageCode( "DNPR2196E", BUNDLE_NAME, "DNPR2196E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2197E = new MessageCode( "DNPR2197E", BUNDLE_NAME, "DNPR2197E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2198E = new MessageCode( "DNPR2198E", BUNDLE_NAME, "DNPR2198E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2199E = new MessageCode( "DNPR2199E", BUNDLE_NAME, "DNPR2199E", CLASS_LOADER, false, null );
    /**
     * This code is out of numeric order but still sits above ARG_ERROR_4, the MessageConst that
     * uses it, which is all the initialization order requires.
     */
    public static final MessageCode DNPR2186E = new MessageCode( "DNPR2186E", BUNDLE_NAME, "DNPR2186E", CLASS_LOADER, false, null );
    /**
     * Start of a run of eleven consecutive codes, 2200 through 2210, all ending in E and used by
     * BIC_DIR_0 and the FI group below.
     */
    public static final MessageCode DNPR2200E = new MessageCode( "DNPR2200E", BUNDLE_NAME, "DNPR2200E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2201E = new MessageCode( "DNPR2201E", BUNDLE_NAME, "DNPR2201E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2202E = new MessageCode( "DNPR2202E", BUNDLE_NAME, "DNPR2202E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2203E = new MessageCode( "DNPR2203E", BUNDLE_NAME, "DNPR2203E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2204E = new MessageCode( "DNPR2204E", BUNDLE_NAME, "DNPR2204E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2205E = new MessageCode( "DNPR2205E", BUNDLE_NAME, "DNPR2205E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2206E = new MessageCode( "DNPR2206E", BUNDLE_NAME, "DNPR2206E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2207E = new MessageCode( "DNPR2207E", BUNDLE_NAME, "DNPR2207E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2208E = new MessageCode( "DNPR2208E", BUNDLE_NAME, "DNPR2208E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2209E = new MessageCode( "DNPR2209E", BUNDLE_NAME, "DNPR2209E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2210E = new MessageCode( "DNPR2210E", BUNDLE_NAME, "DNPR2210E", CLASS_LOADER, false, null );
    /**
     * Numbering resumes at 2250 after 2210, so 2211 to 2249 have no fields. 2250 through 2260 are
     * used by BANK_DIR_0 and the B3 group.
     */
    public static final MessageCode DNPR2250E = new MessageCode( "DNPR2250E", BUNDLE_NAME, "DNPR2250E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2251E = new MessageCode( "DNPR2251E", BUNDLE_NAME, "DNPR2251E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2252E = new MessageCode( "DNPR2252E", BUNDLE_NAME, "DNPR2252E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2253E = new MessageCode( "DNPR2253E", BUNDLE_NAME, "DNPR2253E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2254E = new MessageCode( "DNPR2254E", BUNDLE_NAME, "DNPR2254E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2255E = new MessageCode( "DNPR2255E", BUNDLE_NAME, "DNPR2255E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2256E = new MessageCode( "DNPR2256E", BUNDLE_NAME, "DNPR2256E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2257E = new MessageCode( "DNPR2257E", BUNDLE_NAME, "DNPR2257E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2258E = new MessageCode( "DNPR2258E", BUNDLE_NAME, "DNPR2258E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2259E = new MessageCode( "DNPR2259E", BUNDLE_NAME, "DNPR2259E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2260E = new MessageCode( "DNPR2260E", BUNDLE_NAME, "DNPR2260E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2261I = new MessageCode( "DNPR2261I", BUNDLE_NAME, "DNPR2261I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2262I = new MessageCode( "DNPR2262I", BUNDLE_NAME, "DNPR2262I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2263I = new MessageCode( "DNPR2263I", BUNDLE_NAME, "DNPR2263I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2264I = new MessageCode( "DNPR2264I", BUNDLE_NAME, "DNPR2264I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2265I = new MessageCode( "DNPR2265I", BUNDLE_NAME, "DNPR2265I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2266I = new MessageCode( "DNPR2266I", BUNDLE_NAME, "DNPR2266I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2267I = new MessageCode( "DNPR2267I", BUNDLE_NAME, "DNPR2267I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2268I = new MessageCode( "DNPR2268I", BUNDLE_NAME, "DNPR2268I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2269I = new MessageCode( "DNPR2269I", BUNDLE_NAME, "DNPR2269I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2270I = new MessageCode( "DNPR2270I", BUNDLE_NAME, "DNPR2270I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2271I = new MessageCode( "DNPR2271I", BUNDLE_NAME, "DNPR2271I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2272I = new MessageCode( "DNPR2272I", BUNDLE_NAME, "DNPR2272I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2273I = new MessageCode( "DNPR2273I", BUNDLE_NAME, "DNPR2273I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2274I = new MessageCode( "DNPR2274I", BUNDLE_NAME, "DNPR2274I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2275I = new MessageCode( "DNPR2275I", BUNDLE_NAME, "DNPR2275I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2276I = new MessageCode( "DNPR2276I", BUNDLE_NAME, "DNPR2276I", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2277E = new MessageCode( "DNPR2277E", BUNDLE_NAME, "DNPR2277E", CLASS_LOADER, false, null );
    public static final MessageCode DNPR2280E = new MessageCode( "DNPR2280E", BUNDLE_NAME, "DNPR2280E", CLASS_LOADER, false, null );
    /**
     * This is the highest code declared. After 2277 only 2280 and 2290 follow, with no fields in
     * between.
     */
    public static final MessageCode DNPR2290E = new MessageCode( "DNPR2290E", BUNDLE_NAME, "DNPR2290E", CLASS_LOADER, false, null );

    /**
     * Each MessageConst takes one MessageCode declared above, passes null as its middle argument
     * and repeats its own field name as the last string. A MessageCode must be declared before any
     * MessageConst that names it, because Java rejects a simple-name forward reference inside a
     * static initializer. A qualified forward reference would compile but would receive null.
     */
    public static final MessageConst UNKNOWN_ERROR_1 = 
      new MessageConst( DNPR2100E, null, "UNKNOWN_ERROR_1" );

    /**
     * Constants sharing a prefix and differing only by suffix number are separate codes, not a
     * sequence. WRONG_PARAMETER_1, _2 and _3 map to 2101, 2106 and 2107.
     */
    public static final MessageConst WRONG_PARAMETER_1 =
      new MessageConst( DNPR2101E, null, "WRONG_PARAMETER_1" );

    public static final MessageConst IO_PROBLEM_1 =
      new MessageConst( DNPR2102E, null, "IO_PROBLEM_1" );

    public static final MessageConst ARG_ERROR_1 =
      new MessageConst( DNPR2103E, null, "ARG_ERROR_1" );

    /**
     * DB_ERROR_1 and DB_ERROR_2 take the adjacent codes 2104 and 2105.
     */
    public static final MessageConst DB_ERROR_1 =
      new MessageConst( DNPR2104E, null, "DB_ERROR_1" );

    public static final MessageConst DB_ERROR_2 =
      new MessageConst( DNPR2105E, null, "DB_ERROR_2" );

    public static final MessageConst WRONG_PARAMETER_2 =
      new MessageConst( DNPR2106E, null, "WRONG_PARAMETER_2" );

    public static final MessageConst WRONG_PARAMETER_3 =
      new MessageConst( DNPR2107E, null, "WRONG_PARAMETER_3" );

    /**
     * INVALID_FILE_1 and _2 use 2108 and 2109, while INVALID_FILE_3 sits much later at 2153, so
     * the suffix number does not predict the code.
     */
    public static final MessageConst INVALID_FILE_1 =
      new MessageConst( DNPR2108E, null, "INVALID_FILE_1" );

    public static final MessageConst INVALID_FILE_2 =
      new MessageConst( DNPR2109E, null, "INVALID_FILE_2" );

    public static final MessageConst ZIP_FILE_ERROR_1 =
      new MessageConst( DNPR2110E, null, "ZIP_FILE_ERROR_1" );

    /**
     * The CU file group is spread out. INVALID_CUFILE_1 is 2111 and INVALID_CUFILE_2 is 2118, and
     * its entry constants 1, 2, 3, 4, 5 and 8 use 2112, 2113, 2131, 2133, 2134 and 2195.
     */
    public static final MessageConst INVALID_CUFILE_1 =
      new MessageConst( DNPR2111E, null, "INVALID_CUFILE_1" );

    public static final MessageConst INVALID_CUFILEENTRY_1 =
      new MessageConst( DNPR2112E, null, "INVALID_CUFILEENTRY_1" );

    public static final MessageConst INVALID_CUFILEENTRY_2 =
      new MessageConst( DNPR2113E, null, "INVALID_CUFILEENTRY_2" );

    public static final MessageConst LOCK_HISTORY_ERROR =
      new MessageConst( DNPR2114E, null, "LOCK_HISTORY_ERROR" );

    public static final MessageConst LOGFILE_ERROR =
      new MessageConst( DNPR2115E, null, "LOGFILE_ERROR" );

    public static final MessageConst IO_ERROR_1 =
      new MessageConst( DNPR2116E, null, "IO_ERROR_1" );

    public static final MessageConst IO_ERROR_2 =
      new MessageConst( DNPR2117E, null, "IO_ERROR_2" );

    public static final MessageConst INVALID_CUFILE_2 =
      new MessageConst( DNPR2118E, null, "INVALID_CUFILE_2" );

    /**
     * The CT group follows a similar layout with 2119 to 2122, then entries 4, 5 and 8 at 2135,
     * 2136 and 2196. There is no INVALID_CTFILEENTRY_3.
     */
    public static final MessageConst INVALID_CTFILE_1 =
      new MessageConst( DNPR2119E, null, "INVALID_CTFILE_1" );

    public static final MessageConst INVALID_CTFILEENTRY_1 =
      new MessageConst( DNPR2120E, null, "INVALID_CTFILEENTRY_1" );

    public static final MessageConst INVALID_CTFILEENTRY_2 =
      new MessageConst( DNPR2121E, null, "INVALID_CTFILEENTRY_2" );

    public static final MessageConst INVALID_CTFILE_2 =
      new MessageConst( DNPR2122E, null, "INVALID_CTFILE_2" );

    /**
     * The BI entry constants run from 1 to 9 by name. In that name order their codes are 2124,
     * 2125, 2127, 2128, 2129, 2137, 2138, 2194 and 2189, so entry 8 has a higher code than entry
     * 9.
     */
    public static final MessageConst INVALID_BIFILE_1 =
      new MessageConst( DNPR2123E, null, "INVALID_BIFILE_1" );

    public static final MessageConst INVALID_BIFILEENTRY_1 =
      new MessageConst( DNPR2124E, null, "INVALID_BIFILEENTRY_1" );

    public static final MessageConst INVALID_BIFILEENTRY_2 =
      new MessageConst( DNPR2125E, null, "INVALID_BIFILEENTRY_2" );

    public static final MessageConst INVALID_BIFILE_2 =
      new MessageConst( DNPR2126E, null, "INVALID_BIFILE_2" );

    public static final MessageConst INVALID_BIFILEENTRY_3 =
      new MessageConst( DNPR2127E, null, "INVALID_BIFILEENTRY_3" );

    public static final MessageConst INVALID_BIFILEENTRY_4 =
      new MessageConst( DNPR2128E, null, "INVALID_BIFILEENTRY_4" );

    public static final MessageConst INVALID_BIFILEENTRY_5 =
      new MessageConst( DNPR2129E, null, "INVALID_BIFILEENTRY_5" );

    /**
     * The SQL_n names map to 2130, 2143 through 2148, 2151 and 2165 for n from 1 to 9. For
     * instance, SQL_8 resolves to DNPR2151E.
     */
    public static final MessageConst SQL_1 =
      new MessageConst( DNPR2130E, null, "SQL_1" );

    public static final MessageConst INVALID_CUFILEENTRY_3 =
      new MessageConst( DNPR2131E, null, "INVALID_CUFILEENTRY_3" );

    /**
     * Name suffix 4 wraps DNPR2133E, the code right after the missing 2132, so in this group too
     * the name number and code digits differ.
     */
    public static final MessageConst INVALID_CUFILEENTRY_4 =
      new MessageConst( DNPR2133E, null, "INVALID_CUFILEENTRY_4" );

    public static final MessageConst INVALID_CUFILEENTRY_5 =
      new MessageConst( DNPR2134E, null, "INVALID_CUFILEENTRY_5" );

    public static final MessageConst INVALID_CTFILEENTRY_4 =
      new MessageConst( DNPR2135E, null, "INVALID_CTFILEENTRY_4" );

    public static final MessageConst INVALID_CTFILEENTRY_5 =
      new MessageConst( DNPR2136E, null, "INVALID_CTFILEENTRY_5" );

    public static final MessageConst INVALID_BIFILEENTRY_6 =
      new MessageConst( DNPR2137E, null, "INVALID_BIFILEENTRY_6" );

    public static final MessageConst INVALID_BIFILEENTRY_7 =
      new MessageConst( DNPR2138E, null, "INVALID_BIFILEENTRY_7" );

    /**
     * The input/output constants are five separate fields. IO_PROBLEM_1, IO_PROBLEM_2, IO_ERROR_1,
     * IO_ERROR_2 and IO_EXCEPTION_1 use 2102, 2149, 2116, 2117 and 2139, so each call site selects
     * its own code.
     */
    public static final MessageConst IO_EXCEPTION_1 =
      new MessageConst( DNPR2139E, null, "IO_EXCEPTION_1" );

    public static final MessageConst BI_ERROR_1 =
      new MessageConst( DNPR2140E, null, "BI_ERROR_1" );

    public static final MessageConst BI_ERROR_2 =
      new MessageConst( DNPR2141E, null, "BI_ERROR_2" );

    /**
     * ARG_ERROR_1 to ARG_ERROR_4 resolve to 2103, 2142, 2198 and 2186, with the last one declared
     * out of numeric order.
     */
    public static final MessageConst ARG_ERROR_2 =
      new MessageConst( DNPR2142E, null, "ARG_ERROR_2" );

    public static final MessageConst SQL_2 =
      new MessageConst( DNPR2143E, null, "SQL_2" );

    public static final MessageConst SQL_3 =
      new MessageConst( DNPR2144E, null, "SQL_3" );

    public static final MessageConst SQL_4 =
      new MessageConst( DNPR2145E, null, "SQL_4" );

    public static final MessageConst SQL_5 =
      new MessageConst( DNPR2146E, null, "SQL_5" );

    public static final MessageConst SQL_6 =
      new MessageConst( DNPR2147E, null, "SQL_6" );

    public static final MessageConst SQL_7 =
      new MessageConst( DNPR2148E, null, "SQL_7" );

    public static final MessageConst IO_PROBLEM_2 =
      new MessageConst( DNPR2149E, null, "IO_PROBLEM_2" );

    public static final MessageConst PWUSER_PROMPTING =
      new MessageConst( DNPR2150E, null, "PWUSER_PROMPTING" );

    public static final MessageConst SQL_8 =
      new MessageConst( DNPR2151E, null, "SQL_8" );

    public static final MessageConst INVALID_FILE_3 =
      new MessageConst( DNPR2153E, null, "INVALID_FILE_3" );

    /**
     * The three ZIP_FILE_ERROR constants use 2110, 2154 and 2155.
     */
    public static final MessageConst ZIP_FILE_ERROR_2 =
      new MessageConst( DNPR2154E, null, "ZIP_FILE_ERROR_2" );

    public static final MessageConst ZIP_FILE_ERROR_3 =
      new MessageConst( DNPR2155E, null, "ZIP_FILE_ERROR_3" );

    /**
     * TRACEFILE_ERROR uses 2156E, while the similarly spelled TRACE_FILE_ERROR further down uses
     * 2175E. They are distinct fields, so choosing one or the other selects a different code.
     */
    public static final MessageConst TRACEFILE_ERROR =
      new MessageConst( DNPR2156E, null, "TRACEFILE_ERROR" );

    /**
     * USER_RESPONSE_k resolves to code 2157 plus k for k from 0 to 7. For example, USER_RESPONSE_5
     * gives 2157 + 5 = 2162, which is DNPR2162I.
     */
    public static final MessageConst USER_RESPONSE_0 =
      new MessageConst( DNPR2157I, null, "USER_RESPONSE_0" );

    public static final MessageConst USER_RESPONSE_1 =
      new MessageConst( DNPR2158I, null, "USER_RESPONSE_1" );

    public static final MessageConst USER_RESPONSE_2 =
      new MessageConst( DNPR2159I, null, "USER_RESPONSE_2" );

    public static final MessageConst USER_RESPONSE_3 =
      new MessageConst( DNPR2160I, null, "USER_RESPONSE_3" );

    public static final MessageConst USER_RESPONSE_4 =
      new MessageConst( DNPR2161I, null, "USER_RESPONSE_4" );

    public static final MessageConst USER_RESPONSE_5 =
      new MessageConst( DNPR2162I, null, "USER_RESPONSE_5" );

    public static final MessageConst USER_RESPONSE_6 =
      new MessageConst( DNPR2163I, null, "USER_RESPONSE_6" );

    public static final MessageConst USER_RESPONSE_7 =
      new MessageConst( DNPR2164I, null, "USER_RESPONSE_7" );

    public static final MessageConst SQL_9 =
      new MessageConst( DNPR2165E, null, "SQL_9" );

    /**
     * USER_RESPONSE_TYPE_k resolves to 2170 plus k. Type 4 gives 2174, and types 2 and 3 have no
     * constant, just as 2172 and 2173 have no code.
     */
    public static final MessageConst USER_RESPONSE_TYPE_0 =
      new MessageConst( DNPR2170I, null, "USER_RESPONSE_TYPE_0" );

    public static final MessageConst USER_RESPONSE_TYPE_1 =
      new MessageConst( DNPR2171I, null, "USER_RESPONSE_TYPE_1" );

    public static final MessageConst USER_RESPONSE_TYPE_4 =
      new MessageConst( DNPR2174I, null, "USER_RESPONSE_TYPE_4" );

    public static final MessageConst TRACE_FILE_ERROR =
      new MessageConst( DNPR2175E, null, "TRACE_FILE_ERROR" );

    public static final MessageConst DB_UPDATE =
      new MessageConst( DNPR2176I, null, "DB_UPDATE" );

    public static final MessageConst NUMBER_OF_ROW =
      new MessageConst( DNPR2177I, null, "NUMBER_OF_ROW" );

    public static final MessageConst NUMBER_OF_PROCESSED_ROWS =
      new MessageConst( DNPR2178I, null, "NUMBER_OF_PROCESSED_ROWS" );

    public static final MessageConst READING_FILE =
      new MessageConst( DNPR2179I, null, "READING_FILE" );

    public static final MessageConst LOAD_COMPLETED =
      new MessageConst( DNPR2180I, null, "LOAD_COMPLETED" );

    public static final MessageConst SUMMARY =
      new MessageConst( DNPR2181I, null, "SUMMARY" );

    /**
     * UNLOCK_HISTORY_ERROR at 2182 and LOCK_HISTORY_ERROR at 2114 are independent entries despite
     * their paired names.
     */
    public static final MessageConst UNLOCK_HISTORY_ERROR =
      new MessageConst( DNPR2182E, null, "UNLOCK_HISTORY_ERROR" );

    public static final MessageConst SELECT_ERROR =
      new MessageConst( DNPR2183E, null, "SELECT_ERROR" );

    public static final MessageConst LT_ERROR =
      new MessageConst( DNPR2184E, null, "LT_ERROR" );

    public static final MessageConst RDU_PROCESSING =
      new MessageConst( DNPR2185E, null, "RDU_PROCESSING" );

    public static final MessageConst INVALID_BIFILEENTRY_9 =
      new MessageConst( DNPR2189I, null, "INVALID_BIFILEENTRY_9" );

    /**
     * LOGFILE_ERROR, LOGFILE_ERROR_2 and LOGFILE_ERROR_3 resolve to 2115, 2190 and 2199.
     */
    public static final MessageConst LOGFILE_ERROR_2 =
      new MessageConst( DNPR2190E, null, "LOGFILE_ERROR_2" );

    public static final MessageConst IMPORT_FILE_W1 =
      new MessageConst( DNPR2191E, null, "IMPORT_FILE_W1" );

    public static final MessageConst IMPORT_FILE_W2 =
      new MessageConst( DNPR2192E, null, "IMPORT_FILE_W2" );

    public static final MessageConst IMPORT_FILE_W3 =
      new MessageConst( DNPR2193I, null, "IMPORT_FILE_W3" );

    public static final MessageConst INVALID_BIFILEENTRY_8 =
      new MessageConst( DNPR2194E, null, "INVALID_BIFILEENTRY_8" );

    public static final MessageConst INVALID_CUFILEENTRY_8 =
      new MessageConst( DNPR2195E, null, "INVALID_CUFILEENTRY_8" );

    public static final MessageConst INVALID_CTFILEENTRY_8 =
      new MessageConst( DNPR2196E, null, "INVALID_CTFILEENTRY_8" );

    public static final MessageConst IMPORT_FILE_W4 =
      new MessageConst( DNPR2197E, null, "IMPORT_FILE_W4" );

    public static final MessageConst ARG_ERROR_3 =
      new MessageConst( DNPR2198E, null, "ARG_ERROR_3" );

    public static final MessageConst LOGFILE_ERROR_3 =
      new MessageConst( DNPR2199E, null, "LOGFILE_ERROR_3" );

    /**
     * This wraps the out-of-order DNPR2186E. It compiles only because that code field appears
     * above this line, even though its number is lower than its neighbours'.
     */
    public static final MessageConst ARG_ERROR_4 =
      new MessageConst( DNPR2186E, null, "ARG_ERROR_4" );

    /**
     * BIC_DIR_0, BANK_DIR_0 and BICPLUSIBAN_DIR_0 use 2200, 2250 and 2280, each at the start of a
     * numbering run.
     */
    public static final MessageConst BIC_DIR_0 =
      new MessageConst( DNPR2200E, null, "BIC_DIR_0" );

  /**
   * The FI group runs through 2201 to 2210. It covers file constants 1 and 2 at 2201 and 2204,
   * entries 1, 2, 4, 6, 7 and 8 at 2202, 2203, 2205, 2206, 2207 and 2210, and FI_ERROR_1 and _2 at
   * 2208 and 2209.
   */
  public static final MessageConst INVALID_FIFILE_1 =
    new MessageConst( DNPR2201E, null, "INVALID_FIFILE_1" );

  public static final MessageConst INVALID_FIFILEENTRY_1 =
    new MessageConst( DNPR2202E, null, "INVALID_FIFILEENTRY_1" );

  public static final MessageConst INVALID_FIFILEENTRY_2 =
    new MessageConst( DNPR2203E, null, "INVALID_FIFILEENTRY_2" );

  public static final MessageConst INVALID_FIFILE_2 =
    new MessageConst( DNPR2204E, null, "INVALID_FIFILE_2" );

  public static final MessageConst INVALID_FIFILEENTRY_4 =
    new MessageConst( DNPR2205E, null, "INVALID_FIFILEENTRY_4" );

  public static final MessageConst INVALID_FIFILEENTRY_6 =
    new MessageConst( DNPR2206E, null, "INVALID_FIFILEENTRY_6" );

  public static final MessageConst INVALID_FIFILEENTRY_7 =
    new MessageConst( DNPR2207E, null, "INVALID_FIFILEENTRY_7" );

  /**
   * FI_ERROR_1 and _2 sit beside BI_ERROR_1 and _2 at 2140 and 2141 and B3_ERROR_1 and _2 at 2258
   * and 2259, each pair on consecutive codes.
   */
  public static final MessageConst FI_ERROR_1 =
    new MessageConst( DNPR2208E, null, "FI_ERROR_1" );

  public static final MessageConst FI_ERROR_2 =
    new MessageConst( DNPR2209E, null, "FI_ERROR_2" );

  
    /**
     * Despite its different indentation, this is an ordinary static final constant like the rest
     * of the FI group.
     */
    public static final MessageConst INVALID_FIFILEENTRY_8 =
      new MessageConst( DNPR2210E, null, "INVALID_FIFILEENTRY_8" );

  public static final MessageConst BANK_DIR_0 =
    new MessageConst( DNPR2250E, null, "BANK_DIR_0" );

  /**
   * The B3 names are not spelled uniformly. INVALID_B3_FILE_1 and INVALID_B3_FILEENTRY_1 and _2
   * have an underscore after B3, while INVALID_B3FILE_2 and the later entries do not, so callers
   * must use each name exactly as declared.
   */
  public static final MessageConst INVALID_B3_FILE_1 =
    new MessageConst( DNPR2251E, null, "INVALID_B3_FILE_1" );

  public static final MessageConst INVALID_B3_FILEENTRY_1 =
    new MessageConst( DNPR2252E, null, "INVALID_B3_FILEENTRY_1" );

  public static final MessageConst INVALID_B3_FILEENTRY_2 =
    new MessageConst( DNPR2253E, null, "INVALID_B3_FILEENTRY_2" );

  public static final MessageConst INVALID_B3FILE_2 =
    new MessageConst( DNPR2254E, null, "INVALID_B3FILE_2" );

  public static final MessageConst INVALID_B3FILEENTRY_4 =
    new MessageConst( DNPR2255E, null, "INVALID_B3FILEENTRY_4" );

  public static final MessageConst INVALID_B3FILEENTRY_6 =
    new MessageConst( DNPR2256E, null, "INVALID_B3FILEENTRY_6" );

  /**
   * INVALID_B3FILEENTRY_5 takes 2257, one above entry 6 at 2256, so here name order and code order
   * cross.
   */
  public static final MessageConst INVALID_B3FILEENTRY_5 =
    new MessageConst( DNPR2257E, null, "INVALID_B3FILEENTRY_5" );

  public static final MessageConst B3_ERROR_1 =
    new MessageConst( DNPR2258E, null, "B3_ERROR_1" );

  public static final MessageConst B3_ERROR_2 =
    new MessageConst( DNPR2259E, null, "B3_ERROR_2" );

  public static final MessageConst INVALID_B3FILEENTRY_8 =
    new MessageConst( DNPR2260E, null, "INVALID_B3FILEENTRY_8" );

  public static final MessageConst INVALID_B3FILEENTRY_9 =
    new MessageConst( DNPR2261I, null, "INVALID_B3FILEENTRY_9" );

  /**
   * DELETING_NON_WP, the two DELETING_BIC_TABLE_LOCKED constants and
   * DELETING_BIC_TABLE_NON_MIGRATION use 2262, 2263, 2264 and 2275.
   */
  public static final MessageConst DELETING_NON_WP =
   	new MessageConst( DNPR2262I, null, "DELETING_NON_WP" );

  public static final MessageConst DELETING_BIC_TABLE_LOCKED =
	new MessageConst( DNPR2263I, null, "DELETING_BIC_TABLE_LOCKED" );

  public static final MessageConst DELETING_BIC_TABLE_LOCKED_MIGRATION =
	new MessageConst( DNPR2264I, null, "DELETING_BIC_TABLE_LOCKED_MIGRATION" );

  /**
   * The six MIGRATE constants at 2265 to 2270 cover every ordered pair of BI, FI and BD, which is
   * 3 times 2 = 6, with no constant for a name migrating to itself.
   */
  public static final MessageConst MIGRATE_BI_TO_BD =
	new MessageConst( DNPR2265I, null, "MIGRATE_BI_TO_BD" );

  public static final MessageConst MIGRATE_BI_TO_FI =
	new MessageConst( DNPR2266I, null, "MIGRATE_BI_TO_FI" );

  public static final MessageConst MIGRATE_FI_TO_BI =
	new MessageConst( DNPR2267I, null, "MIGRATE_FI_TO_BI" );

  public static final MessageConst MIGRATE_FI_TO_BD =
	new MessageConst( DNPR2268I, null, "MIGRATE_FI_TO_BD" );

  public static final MessageConst MIGRATE_BD_TO_FI =
	new MessageConst( DNPR2269I, null, "MIGRATE_BD_TO_FI" );

  public static final MessageConst MIGRATE_BD_TO_BI =
	new MessageConst( DNPR2270I, null, "MIGRATE_BD_TO_BI" );

  /**
   * The four AMOUNT constants take the consecutive codes 2271 to 2274.
   */
  public static final MessageConst AMOUNT_NOT_MIGRATED =
	new MessageConst( DNPR2271I, null, "AMOUNT_NOT_MIGRATED" );

  public static final MessageConst AMOUNT_NOT_WP_DELETED_WHILE_MIGRATION =
	new MessageConst( DNPR2272I, null, "AMOUNT_NOT_WP_DELETED_WHILE_MIGRATION" );

  public static final MessageConst AMOUNT_WRITE_PROTECTED =
	new MessageConst( DNPR2273I, null, "AMOUNT_WRITE_PROTECTED" );

  public static final MessageConst AMOUNT_MIGRATED =
	new MessageConst( DNPR2274I, null, "AMOUNT_MIGRATED" );

  public static final MessageConst DELETING_BIC_TABLE_NON_MIGRATION =
	new MessageConst( DNPR2275I, null, "DELETING_BIC_TABLE_NON_MIGRATION" );

  public static final MessageConst NON_NEEDED_MIGRATION =
	new MessageConst( DNPR2276I, null, "NON_NEEDED_MIGRATION" );

  public static final MessageConst DELTA_MIGRATION =
	new MessageConst( DNPR2277E, null, "DELTA_MIGRATION" );

  public static final MessageConst BICPLUSIBAN_DIR_0 =
	new MessageConst( DNPR2280E, null, "BICPLUSIBAN_DIR_0" );

  /**
   * This is the last entry and wraps DNPR2290E. A new message needs both a code field above and a
   * MessageConst here, with the code field placed first.
   */
  public static final MessageConst BD_ACTIVATION_DATE =
	new MessageConst( DNPR2290E, null, "BD_ACTIVATION_DATE" );


}
