package com.ibm.dni.msgval.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The reference forms the DOM and the definitions exchange: prefixed, as callers write them, and
 * namespaced, as the DOM matches nodes.
 */
public class ReferenceTest {

  private final Namespaces namespaces = new Namespaces(new ArrayList<Namespace>(Arrays.asList(
      new Namespace("urn:d", "", "", true), new Namespace("http://x/p", "p", "p", false))));

  @Test
  public void splitsFirstStepIntoNamespacedNames() throws LocException {
    List<String> names = new ArrayList<String>();
    DynamicInteger occurrence = new DynamicInteger(0);
    StringBuilder remaining = new StringBuilder();

    Reference.splitReferenceAndConvertToNameSpaced("(a|p:b)[2]/c/d", namespaces, null, names, occurrence, remaining);
    assertEquals(Arrays.asList("\"urn:d\":a", "\"http://x/p\":b"), names);
    assertEquals(2, occurrence.iValue);
    assertEquals("c/d", remaining.toString());

    // a '/' inside a quoted namespace does not end the step
    Reference.splitReferenceAndConvertToNameSpaced("\"http://x/p\":b", namespaces, null, names, occurrence, remaining);
    assertEquals(Arrays.asList("\"http://x/p\":b"), names);
    assertEquals(0, occurrence.iValue);
    assertEquals("", remaining.toString());

    for (String invalid : new String[] { "q:a", "a[x]", "(a|)" }) {
      try {
        Reference.splitReferenceAndConvertToNameSpaced(invalid, namespaces, null, names, occurrence, remaining);
        fail(invalid);
      } catch (LocException e) {
        assertEquals(ValidationMessages.ERROR_INVALID_REFERENCE_1, e.getMessageConst());
      }
    }
  }

  @Test
  public void convertsBetweenNamespacedAndPrefixedForms() throws LocException {
    assertEquals("/a/p:b[1]/#text",
        Reference.convertNamespacedNameToPrefixedName("/\"urn:d\":a/\"http://x/p\":b[1]/#text", namespaces));
    assertEquals("/a/b[1]", Reference.removePrefixFromArgument("/p:a/\"urn:d\":b[1]", namespaces));
    assertEquals("", Reference.removeAncestorAndParentFromReference(""));
    try {
      Reference.convertNamespacedNameToPrefixedName("\"urn:other\":a", namespaces);
      fail();
    } catch (LocException e) {
      assertEquals(ValidationMessages.ERROR_INVALID_REFERENCE_1, e.getMessageConst());
    }
  }
}
