package com.ibm.dnf.rma.protocol;

/**
 * UnknownPdu represents an invalid request.
 */
public class UnknownPdu extends AbstractPdu
{
}
