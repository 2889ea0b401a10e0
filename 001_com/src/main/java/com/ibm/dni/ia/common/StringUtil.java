package com.ibm.dni.ia.common;

import java.util.ArrayList;

public class StringUtil {
	
	static final String copyright =
		"\n* Licensed materials - Property of Example Corp." +
		"\n*" +
		"\n* (5655-R18) Example WebSphere Business Integration for Financial Networks for z/OS" +
		"\n* (5724-D96) Example WebSphere Business Integration for Financial Networks for Multiplatforms" +
		"\n*" +
		"\n* © Copyright Example Corp. 2002, 2009" +
		"\n*" +
		"\n* All rights reserved." +
		"\n*" +
		"\n* US Government Users Restricted Rights - Use, duplication" +
		"\n* or disclosure restricted by GSA ADP Schedule Contract" +
		"\n* with Example Corp.\n";

	/**
	 * Splits on a single character, keeping empty inner parts but dropping one empty trailing
	 * part; e.g. "a,,b," with ',' gives [a, "", b].
	 */
	public static String[] splitStringIntoArray(String input, char divider) {
		int pos; 
		int start = 0;
		ArrayList<String> parts = new ArrayList<String>();
		do {
			pos = input.indexOf(divider, start);
			if (pos != -1) {
				parts.add(input.substring(start, pos));
				start = pos+1;
			}
		} while (pos != -1);
		// After the loop, start points past the last divider, or at 0 when there was none, so the
		// whole input is returned as one part.
		String last = input.substring(start);
		if (last.length() > 0) {
			parts.add(last);
		}
		String result[] = new String[parts.size()];
		return parts.toArray(result);
	}

	/**
	 * Compares two versions field by field as numbers, e.g. "6.0.2.0" < "6.0.10.0"; a field counts
	 * by its leading digits ("DSP=" as 0) and a missing field as 0.
	 *
	 * @return less than 0 when first is older than second, 0 when equal, more than 0 when newer
	 */
	public static int versionCompareTo(String first, String second, char divider) {
		String[] a = splitStringIntoArray(first, divider);
		String[] b = splitStringIntoArray(second, divider);
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = leadingNumber(i < a.length ? a[i] : "");
			long y = leadingNumber(i < b.length ? b[i] : "");
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static long leadingNumber(String field) {
		int end = 0;
		while (end < field.length() && end < 18 && Character.isDigit(field.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Long.parseLong(field.substring(0, end));
	}
}
