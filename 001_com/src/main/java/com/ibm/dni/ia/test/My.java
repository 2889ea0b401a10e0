/*
 * Declares an empty subclass of GUIAutomationFixture that adds no members of its own.
 */
package com.ibm.dni.ia.test;

import com.zerog.ia.test.fixtures.GUIAutomationFixture;

public class My extends GUIAutomationFixture {
}
