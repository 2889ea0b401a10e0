/*
 * Declares a package-private class with no fields, methods or declared constructors.
 */
package com.ibm.dnq.mpres;

class PDOMHelper$1
{
}
