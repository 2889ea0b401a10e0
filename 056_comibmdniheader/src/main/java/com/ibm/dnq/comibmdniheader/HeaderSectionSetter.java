package com.ibm.dnq.comibmdniheader;

/**
 * Common super interface for all "setter" interfaces that allow setting values in
 * header sections.
 */
public interface HeaderSectionSetter {
}
