package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Rendering implementation based on Presentation DOM intermediary structure.
*/
public class RenderingImpl extends AbstractRenderingImpl
{
    /** This constant is a copyright statement. */
    private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** Class name (fully qualified), for the internal logger. */
    private static final String CLS = RenderingImpl.class.getName();

    /** Logger for the messenger. */
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** Method name for method 'prepareGeneration'. */
    private static final String METHOD_PREPARE_GENERATION = "prepareGeneration";

    /** Method name for method 'generateMarkup'. */
    private static final String METHOD_GENERATE_MARKUP = "generateMarkup";

    /** Method name for method 'mapNoticesAndCursor'. */
    private static final String METHOD_MAP_NOTICES_AND_CURSOR = "mapNoticesAndCursor";

    /** The markup generator to be used. */
    protected final MarkupGenerator markup_generator;

    /** Presentation filters to process the PDOM with. */
    protected List<? extends PresentationFilter> pres_filters;

    /**
    * Constructor with presentation filter list.
    *
    * @param session the session.
    * @param view the view mode.
    * @param mugen the markup generator.
    * @param filters list of presentation filters.
    */
    public RenderingImpl(
        final MPSession session, final ViewMode view,
        final MarkupGenerator mugen,
        final List<? extends PresentationFilter> filters)
    {
        super(session, view);

        // A null generator causes a NullPointerException here, not later during markup generation.
        mugen.getClass(); // check that a generator is given
        markup_generator = mugen;

        // The list is kept by reference, not copied, and may be null, meaning no filters.
        pres_filters = filters;
    }

    /**
    * Prepare rendering: generate the Presentation DOM, map notices
    * and cursor, and process the PDOM by the presentation filters.
    *
    * @throws LocException there are problems with generation.
    */
    @Override
    public void prepareGeneration() throws LocException
    {
        // switches for trace and timing
        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        // Timing is only measured when FINER is enabled, so normal runs skip the clock calls.
        final long before = trcfiner ? System.currentTimeMillis() : 0L;

        // generate the presentation DOM
        final PDOMSource source = getSession().getMessageContent().getContentFormed();
        pres_dom = generatePDOM(source, getSession().getOpMode(), getViewMode());
        // The metadata is taken from the new PDOM so that later steps use the mapping built during
        // generation.
        pres_mdc = pres_dom.getMetadata();

        // post-process notices and cursor from SM
        mapNoticesAndCursor();

        // process the PDOM by filters (if any)
        if (pres_filters != null && !pres_filters.isEmpty())
        {
            for (final PresentationFilter filter : pres_filters)
            {
                if (trcfiner)
                {
                    final long now = System.currentTimeMillis();
                    // The elapsed time is counted from the start of generation, not from the
                    // previous filter.
                    LOGGER.logp(
                        Level.FINER,
                        CLS,
                        METHOD_PREPARE_GENERATION,
                        "filter " + filter + " starting after " + (now - before) + " ms");
                }

                try
                {
                    // Filters run in list order on the same PDOM, so each one sees the changes of
                    // the ones before it.
                    filter.processPDOM(pres_dom, getSession());
                }
                catch (final Exception x)
                {
                    // a failing filter is only logged and does not stop the presentation
                    LOGGER.logp(
                        Level.FINE,
                        CLS,
                        METHOD_PREPARE_GENERATION,
                        "processing failed for filter " + filter,
                        x);
                }
            }
        }

        if (trcfiner)
        {
            final long after = System.currentTimeMillis();

            LOGGER.logp(
                Level.FINER,
                CLS,
                METHOD_PREPARE_GENERATION,
                "generated Presentation DOM in " + (after - before) + " ms");

            // The full document trace is built only at FINEST, since it can be large.
            if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.logp(
                    Level.FINEST,
                    CLS,
                    METHOD_PREPARE_GENERATION,
                    "generated Presentation DOM:\n" + PDOMHelper.traceDocument(pres_dom));
        }
    }

    /**
    * Default implementation uses PDOM generator.
    * This method can be overridden for special behavior when
    * generating the PDOM in a derived implementation.
    *
    * @param source source of the SM content.
    * @param opmode operation mode of the generator.
    * @param vmode view mode of the generator.
    * @return Presentation DOM generated.
    * @throws LocException there are problems with generation.
    */
    protected PresentationDOM generatePDOM(final PDOMSource source, final OperationMode opmode, final ViewMode vmode)
        throws LocException
    {
        final PresDomGenImpl pdgi = new PresDomGenImpl(source, opmode, vmode);
        // The session ID seeds the MDC instance ID, so generated IDs are tied to this session.
        pdgi.setSessionID(getSession().getSessionID());
        return pdgi.generateDOM();
    }

    /**
    * Map notices and cursor information from SM
    * to presentation-specific values.
    *
    * @throws LocException there are problems with mapping.
    */
    protected void mapNoticesAndCursor() throws LocException
    {
        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);

        final NoticeMapperImpl mapper = new NoticeMapperImpl(pres_dom);
        mapper.mapNotices(getSession().getNotices());
        // The mapper's output replaces the inherited notice list on every preparation.
        mapped_notices = mapper.getNotices();

        if (trcfiner)
            LOGGER.logp(Level.FINER, CLS, METHOD_MAP_NOTICES_AND_CURSOR, "mapped notices: " + mapped_notices.size());

        // A null or empty cursor leaves the previously mapped cursor unchanged.
        final String cref = getSession().getCursor(true);

        if (cref != null && cref.length() > 0)
        {
            mapped_cursor = mapper.mapCursor(cref);

            if (trcfiner)
                LOGGER.logp(
                    Level.FINER,
                    CLS,
                    METHOD_MAP_NOTICES_AND_CURSOR,
                    "mapped cursor: " + mapped_cursor + " at " + cref);
        }
    }

    /**
    * Transfer the structure from SM content
    * to rendered markup.
    *
    * This method uses the markup generator to produce the markup.
    *
    * @param target target where to write the markup to.
    * @throws LocException there are problems with generation.
    * @throws IOException there are problems with IO operations.
    */
    @Override
    public void generateMarkup(final MarkupTarget target) throws LocException, IOException
    {
        // switches for trace and timing
        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        final long before = trcfiner ? System.currentTimeMillis() : 0L;

        // simply invoke the "generate" method of the markup generator
        markup_generator.generateMarkup(pres_dom, target, getViewMode(), getNotices());

        if (trcfiner)
        {
            final long after = System.currentTimeMillis();
            LOGGER.logp(Level.FINER, CLS, METHOD_GENERATE_MARKUP, "generated markup in " + (after - before) + " ms");
        }
    }
}
