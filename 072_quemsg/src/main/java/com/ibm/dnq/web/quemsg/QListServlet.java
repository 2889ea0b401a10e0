/*
 * Answers a request with the queues of the org unit that owns the queue stored in the session's
 * MLState, written as JSON text of display names and string ids. init requests the base services
 * before any request is served. executeRenderPhase reads MLState from the session, asks
 * buildQueueList for the queues and writes them out. buildQueueList reads the queues through
 * topology_service and leaves out those whose purpose is CREATE.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnq.topology.Queue;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.web.BasicHttpResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet returning the queues of the selected message's organizational unit
 * as a JSON list of names and ids.
 */
public final class QListServlet extends ERBasicServlet {

    private static final String COPYRIGHT =
            "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private static final String CLS = QListServlet.class.getName();

    private static final Logger LOGGER = Logger.getLogger(CLS);


    private static final String MTHini = "init";

    private static final String MTHeva = "evalAction";

    private static final String MTHlcw = "lookupCodeWords";


    public static final String JSP_DEFAULT = "/WEB-INF/jsp/CWView.jsp";


    /**
     * Overridden method resulting in the following services being available
     * to the task request servlet:
     *  {@link ERBasicServlet.BaseServices#SECURITY },
     *  {@link ERBasicServlet.BaseServices#TOPOLOGY },
     *  {@link ERBasicServlet.BaseServices#QUEUE }.
     */
    @Override
    public void init()
            throws ServletException
    {
        // Set of base services handed to initServices once, when the servlet starts.
        EnumSet<ERBasicServlet.BaseServices>  services = EnumSet.of(
                                                              BaseServices.SECURITY,
                                                              BaseServices.TOPOLOGY,
                                                              BaseServices.QUEUE
                                                         );
        initServices(services);
    }

    @Override
    protected void executeRenderPhase(HttpServletRequest sreq, HttpServletResponse srsp, BasicHttpResult bhr)
            throws ServletException, IOException
    {

        srsp.setContentType("text/plain; charset=UTF-8");
        // Asks clients not to reuse a stored copy, so each call shows the queues as they are now.
        srsp.addHeader("Cache-Control", "no-cache"); 
        PrintWriter out = srsp.getWriter();

        // getSession(true) creates a session if none exists, so a fresh session has no MLState and
        // leads to the fixed text below rather than JSON.
        MLState mls = (MLState)sreq.getSession(true).getAttribute(MLState.LOOKUP_KEY);
        
        try {
            if(mls != null) {
                List<QInfo> qil = buildQueueList(mls);
                Iterator it = qil.iterator();
                // A comma is written only between entries, checked via hasNext. Two queues give
                // {"Qnames":[{"n":"A","v":"1"},{"n":"B","v":"2"}]}, and an empty list gives
                // {"Qnames":[]}.
                out.append("{\"Qnames\":[");
                while( it.hasNext() ) {
                    QInfo q = (QInfo)it.next();
                    out.append("{\"n\":\"" + q.getDisplayName() + "\",\"v\":\"" + q.getID().getStringID() + "\"}");

                    if(it.hasNext() ) {
                        out.append(",");                    
                    }
                    
                }
                
                out.append("]}");
            }
            else {
                out.append("mls == null ");                
            }
        } catch (LocException e) {
            out.append("error locexception" );

        }
 
        out.close();

    }
    

    /**
     * Normalizes the org unit of the session queue and returns null when that gives null.
     * Otherwise it returns a new list in topology order; for example, three queues with one of
     * purpose CREATE give two QInfo entries.
     */
    protected List<QInfo> buildQueueList(MLState mls)
            throws LocException {

        ArrayList<QInfo>  result = null;

        OrgUnitMO  oumo = ModelBuilder.MO.normalMO(mls.getQueue().getOrgUnitMO());

        if (oumo != null) {
            List<? extends Queue>  topoqueues = topology_service.getQueues(oumo);

            result = new ArrayList<QInfo>(topoqueues.size());

            for (Queue topoque : topoqueues) {

                if (QueuePurpose.CREATE.equals(topoque.getID().getPurpose())) {
                    continue;
                }

                // Every entry gets the normalized org unit, the queue's ID, and the fixed values 0
                // and null.
                QInfo qif = new QInfo(oumo, topoque.getID(), 0, null);
                result.add(qif);
            }
        }

        return result;
    }

}
