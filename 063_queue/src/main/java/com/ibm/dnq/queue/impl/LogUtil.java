package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqRuntimeException;

import java.util.logging.Logger;

/**
 * Utility to accommodate logging and throwing of an exception
 */
public final class LogUtil {
    
    /**
     * Logs and returns the exception
     */
    public static final LocException logException(Logger LOGGER,  String CLS, String method, MessageConst msg, Object[] args) {
        LocException lx = new LocException(msg, args);
        // Logger.throwing records at FINER level, so these entries appear only when that level is
        // enabled.
        LOGGER.throwing(CLS, method, lx);
        return lx;
    }
    
    /**
     * Logs and returns the exception
     */
    public static final LocException logException(Logger LOGGER,  String CLS, String method, MessageConst msg, Object[] args, LocException lxCause) {
        LocException lx = new LocException(msg, args, lxCause);
        LOGGER.throwing(CLS, method, lx);
        return lx;
    }    
    
    /**
     * Logs and returns the exception
     */
    public static final <T extends Exception> T    // return the exception
        logException(final Logger LOGGER, final String CLS, final String method, final T lx) {
        LOGGER.throwing(CLS, method, (Throwable)lx);
        return lx;
    }

    /**
     * Logs and returns the runtime exception
     */
    public static final DnqRuntimeException logRuntimeEx(final Logger LOGGER, final String CLS, final String method, final MessageConst msg, final Object[] args) {
        DnqRuntimeException dnqRE = new DnqRuntimeException(msg, args);
        LOGGER.throwing(CLS, method, dnqRE);
        return dnqRE;
    }
}
