/*
 * Fills the message outline by running named probes against the message header, the message
 * contents and an internal API object. setMetaInfoConfig must run first and store a probe
 * configuration; without one, extraction only records a problem. performExtraction initialises
 * both sources, then handles the probe names in order: each name is resolved to a spec, the spec's
 * condition is checked against the outline as filled so far, a value is picked from the chosen
 * source, and the spec's updater writes that value. Failures go into the problems list and do not
 * stop the remaining probes.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnq.maxhf.probe.ProbeConfig;
import com.ibm.dnq.maxhf.probe.ProbeConfigParser;
import com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl;
import com.ibm.dnq.maxhf.probe.ProbeSet;
import com.ibm.dnq.maxhf.probe.ProbeSpec;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * XPath message analyzer for metadata extraction.<br>
 * <br>
 * Extends <code>AbstractAnalyzer</code> with means for metadata extraction
 * from message header, body, internal translation API entities.<br>
 *
 */
public class XPathAnalyzer
  extends AbstractAnalyzer
  implements ProbeConfigParser, MetaInfoConfig.Provisioning {

  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Class and method names passed to the logger as source information.
   */
  private static final String CLS = XPathAnalyzer.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHpfx = "performExtraction";
  private static final String MTHenp = "extractNamedProbe";
  private static final String MTHtpb = "takeProbe";

  /**
   * Stays null until setMetaInfoConfig succeeds, which puts the analyzer in the dummy mode handled
   * by performExtraction.
   */
  protected ProbeConfig probe_config;


/* ----- interface implementation -------------------------------------- */

  public ProbeConfig parseProbeConfig(final Map<String,String> config)
                                                      throws LocException {
    // A new parser is created on each call, so this object keeps no parser state between calls.
    final ProbeConfigParser parser = new ProbeConfigParserImpl();
    return parser.parseProbeConfig(config);
  }

  public void setMetaInfoConfig(final MetaInfoConfig miconf) throws LocException {
    probe_config = miconf.getProbeConfig();
    // A configuration without probes is refused at once, so a successful call always leaves
    // probe_config non-null.
    if (probe_config == null) {
      final LocException lx =
        new LocException(MsgInfoMessages.MISSING_PROBE_CONFIG_0);
      LogUtil.log(LOGGER, CLS, "setMetaInfoConfig", lx);
      throw lx;
    }
    return;
  }


/* ----- extraction --------------------------------------------------- */

  /**
   * Extracts all configured probes into the message outline.
   * @param problems  list to fill with occurred problems
   */
  protected void performExtraction(final List<Message> problems) {
    /*
     * dummy mode - analyzer is unable to extract metadata
     * because analyzer is not configured with probe config
     */
    if (probe_config == null) {
      // The missing configuration is logged and reported as a problem, not thrown, so the caller
      // still gets a result.
      final LocMessageImpl impl =
        new LocMessageImpl(MsgInfoMessages.MISSING_PROBE_CONFIG_0);
      LogUtil.log(EXTRACTION_LOGGER, CLS, MTHpfx, impl);
      problems.add(impl);
      return;
    } // if dummy mode -- analyzer is not configured
    if (msg_header != null) {
      try {
        // The header is set up before any probe runs. If setup fails, the field is cleared, and
        // probes that read the header then yield null.
        msg_header.init();
      } catch (final LocException lx) {
        if (LOGGER.isLoggable(Level.CONFIG)) {
          LOGGER.logp(Level.CONFIG, CLS, MTHpfx,
                      "failed to init message header XProband", lx);
        }
        problems.add(lx);
        msg_header = null;
      }
    }
    if (msg_contents != null) {
      try {
        // Same handling as the header: a failed setup reports the error and turns this source off
        // for all probes.
        msg_contents.init();
      } catch (final LocException lx) {
        if (LOGGER.isLoggable(Level.CONFIG)) {
          LOGGER.logp(Level.CONFIG, CLS, MTHpfx,
                      "failed to init message contents XProband", lx);
        }
        problems.add(lx);
        msg_contents = null;
      }
    }
    // Probes run in configured order. Later conditions see values written by earlier probes, so
    // reordering the names can change the result.
    for(final String pname : probe_config.getProbeNames()) {
      try {
        extractNamedProbe(msg_type, pname, problems);
      } catch (final LocException lx) {
        if (LOGGER.isLoggable(Level.CONFIG)) {
          LOGGER.logp(Level.CONFIG, CLS, MTHpfx,
                      "failed to extract probe " + pname, lx);
        }
        problems.add(lx);
      } catch (final RuntimeException rtx) {
        if (LOGGER.isLoggable(Level.CONFIG)) {
          LOGGER.logp(Level.CONFIG, CLS, MTHpfx,
                      "failed to extract probe " + pname, rtx);
        }
        final LocException lx =
          new LocException(MsgInfoMessages.PROBE_EXTRACTION_FAILED_1,
                           new Object[] {pname}, rtx);
        LogUtil.log(EXTRACTION_LOGGER, CLS, MTHpfx, lx);
        problems.add(lx);
      } // if RTE
    } // for all probes
    /*
     * if that was not extracted -- fall back to the analyzer's message type
     */
    if (msg_outline.getMessageType() == null) {
      msg_outline.setMessageType(msg_type);
    }
    return;
  }

  /**
   * Applicability checking, probe extraction.<br>
   * Checks probe set's type match pattern against message type.
   * @param mt     message type
   * @param pname  probe name
   * @param problems  list to receive extraction problems
   */
  protected void extractNamedProbe(final String mt,
                                   final String pname,
                                   final List<Message> problems)
                                    throws LocException {
    ProbeSpec pspec = null;
    // The first probe set that both contains the name and has a type pattern matching the message
    // type wins; a set that has the name but does not match is skipped.
    final Iterator<ProbeSet> iter = probe_config.getProbeSets().iterator();
    while ( (pspec == null)
            &&
            iter.hasNext() ) {
      final ProbeSet pset = iter.next();
      pspec = pset.getProbeSpec(pname);
      if (pspec != null) {
        // matches() needs the whole type to fit the pattern. A null mt makes matcher throw, which
        // performExtraction reports as a failed probe.
        boolean applicable = pset.getTypePattern().matcher(mt).matches();
        if (!applicable) {
          pspec = null;
        }
      }
    } // while no spec

    if (pspec != null) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTHenp, "probe spec " + pspec);
      }
      boolean applicable =
        (pspec.getCondition() == null)
        ||
        pspec.getCondition().isSatisfied(msg_outline);
      if (applicable) {
        final Object probe = takeProbe(pspec);
        // The updater is called even when takeProbe returns null because the source was missing.
        pspec.getUpdater().updateUnchecked(msg_outline, probe);
      } else {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLS, MTHenp,
                      "probe spec not applicable, condition not satisfied");
        }
      }
    } else {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTHenp, "no probe spec for " + pname);
      } // if fine
    } // if probe spec

    return;
  }

  /**
   * Extract probe value. Dismiss probe if source is absent.
   * @param pspec  probe specification.
   */
  protected Object takeProbe(final ProbeSpec pspec) throws LocException {
    final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
    if (trcfiner) {
      LOGGER.entering(CLS, MTHtpb, pspec);
    }
    Object result = null;
    // Each source is read only if it is present. An absent source, or a source kind not listed
    // here, leaves the result null.
    switch(pspec.getSource()) {
      case MESSAGE:
        if (msg_contents != null) {
          result = pspec.getPicker().pickUnchecked(msg_contents);
        } else {
          if (trcfiner) {
            LOGGER.logp(Level.FINER, CLS, MTHtpb, "no source for " + pspec.getSource());
          }
        }
        break;
      case HEADER:
        if (msg_header != null) {
          result = pspec.getPicker().pickUnchecked(msg_header);
        } else {
          if (trcfiner) {
            LOGGER.logp(Level.FINER, CLS, MTHtpb, "no source for " + pspec.getSource());
          }
        }
        break;
      case INTERNAL:
        if (meav_api != null) {
          result = pspec.getPicker().pickUnchecked(meav_api);
        } else {
          if (trcfiner) {
            LOGGER.logp(Level.FINER, CLS, MTHtpb, "no source for " + pspec.getSource());
          }
        }
        break;
      default:
        break;
    } // switch on source type
    if (trcfiner) {
      LOGGER.exiting(CLS, MTHtpb, result);
    }
    return result;
  }

}
