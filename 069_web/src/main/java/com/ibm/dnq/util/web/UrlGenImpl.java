package com.ibm.dnq.util.web;

import java.util.Arrays;
import java.util.List;

/**
 * URL Generator Implementation
 */
public class UrlGenImpl implements UrlGenerator
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 public static final String HEX_DIGITS = "0123456789ABCDEF";

 private final String base_url;

 /**
  * Constructor initializes instance with its base_url.
  * Argument must start with "/" and will have any trailing "/" removed.
  * @param url the base URL, as internally stored by this instance
  */
 public UrlGenImpl(String url)
 {
  if (url.length() < 2 || !url.startsWith("/")) {
   throw new IllegalArgumentException(url);
  }

  // no trailing '/', please
  if (url.endsWith("/")) url = url.substring(0, url.length()-1);

  base_url = url;
 }

 public final String generateUrl(String... args)
 {
  List<String> plist = null;
  if (args != null) plist = Arrays.asList(args);
  return generateUrl(plist);
 }

 public String generateUrl(List<String> args)
 {
  if (args == null || args.isEmpty()) return base_url;

  StringBuilder sb = new StringBuilder(base_url);
  for (String p : args) {
   appendParam(sb, p);
  }
  return sb.toString();
 }

 /**
  * Append the specified parameter string into the provided string builder.
  * Safe chars as defined by {@link #isSafeChar(char)} are passed into
  * the URL as is, all other ASCII characters are '%' escaped.  Characters
  * outside of ASCII are rejected with an IllegalArgumentException.
  * @param sb StringBuilder instance to append to
  * @param param parameter string to append, may be null to default to empty
  */
 protected void appendParam(StringBuilder sb, String param)
 {
  int len = param != null ? param.length() : 0;
  sb.ensureCapacity(sb.length() + 1 + len);
  sb.append('/');
  for (int i = 0; param != null && i < len; ++i) {
   char c = param.charAt(i);
   if (c < '\u0000' || c > '\u007F') throw new IllegalArgumentException(param);
   if (isSafeChar(c)) sb.append(c);
   else sb.append('%')
    .append(HEX_DIGITS.charAt((c >> 4)&0x0F))
    .append(HEX_DIGITS.charAt(c&0x0F));
  }
 }

 /**
  * Check and return if the given char is a safe char.
  * @param c the char to be tested
  * @return true if the argument is a safe char
  */
 protected final boolean isSafeChar(char c)
 {
  return (c > 0x20 && c < 0x80) && (Character.isLetterOrDigit(c)
   || c == '-' || c == '.' || c == '_' || c == '~');
 }
}
