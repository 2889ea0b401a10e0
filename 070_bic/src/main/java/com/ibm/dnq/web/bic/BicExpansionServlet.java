/*
 * Answers bank address lookups by BIC. It reads the BIC and BRANCH request parameters and writes
 * the JSON built by JsonGenerator straight into the response body. init fetches the reference data
 * service from the service registry once. Each GET or POST then goes through doEither, which picks
 * a service query and a JSON shape from the trimmed lengths of the two parameters.
 */
package com.ibm.dnq.web.bic;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.infra.jee.WSInfra;
import com.ibm.dnq.refdata.RefDataService;
import com.ibm.dnq.util.web.BasicHttpServlet;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The BicExpansionServlet realizes the reference data lookup
 * function via BIC expansion.
 */
public final class BicExpansionServlet extends BasicHttpServlet {
	
    public static final String COPYRIGHT = "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";

    //Diag
    private static final String CLS = BicExpansionServlet.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    //Method name constants
    private static final String MTHini = "init";
    
    //Request variable names
    private static final String BIC  = "BIC";
    private static final String BRANCH = "BRANCH";
    
    //The JSP URLs used to display the user feedback and result
    public static final String JSP_USER_MESSAGES = "/WEB-INF/jsp/user-messages.jsp";
    public static final String JSP_USER_RESULT = "/WEB-INF/jsp/BicExpUI.jsp";
    public static final String JSP_AJAX_RESULT = "/WEB-INF/jsp/BicExpAjax.jsp";
    
    //RefData Service
    protected RefDataService refData_service;
    
    //JSON converter
    JsonGenerator jsonG = new JsonGenerator();
    


    /**
     * Obtains the reference data service from the service registry.
     */
    public void init() throws ServletException {
        final String MTH = MTHini;
        LOGGER.entering(CLS, MTH);

        //Obtain the reference data service
        try {
           // The service is looked up by its class. A LocException is rewrapped as a
           // ServletException, so the container does not put the servlet into service and no
           // request runs with a null refData_service.
           refData_service = WSInfra.SERVICE_REGISTRY.getService(RefDataService.class);
        
        } catch (LocException dx) {
            throw new ServletException(dx.getLocalizedMessage(), dx);
        }
        LOGGER.exiting(CLS, MTH);
    }

    /**
     * GET and POST share doEither, so a lookup behaves the same whether the parameters come from
     * the query string or a form. The catch blocks pass exceptions on unchanged.
     */
    protected void doGet(HttpServletRequest sreq, HttpServletResponse srsp) throws ServletException, IOException {
        try {
        	doEither(sreq, srsp);
        } catch (ServletException se) {
            throw se;
        } catch (IOException ie) {
            throw ie;
        }
    }

    protected void doPost(HttpServletRequest sreq, HttpServletResponse srsp) throws ServletException, IOException {
        try {
        	doEither(sreq, srsp);
        } catch (ServletException se) {
            throw se;
        } catch (IOException ie) {
            throw ie;
        }
    }
    
    /**
     * Handles both GET and POST: looks up bank address data by BIC and optional
     * branch and writes the result as JSON to the response.
     */
    protected void doEither(HttpServletRequest sreq, HttpServletResponse srsp) throws ServletException, IOException {
    	  
    	  // Stays empty when no rule matches, giving an empty response body. That happens for a
    	  // missing BIC, a BIC longer than 8 characters after trimming, or a branch length that no
    	  // rule covers.
    	  String bicExpansionData = "";
    	  String bic = sreq.getParameter(BIC);
    	  String branch = sreq.getParameter(BRANCH);
    	  
    	  // Only lengths are tested on trimmed, upper-cased copies. The raw bic and branch values
    	  // are what reach the service.
    	  if (bic != null){
    		  
    		  //Do BPB
    		  if((bic.toUpperCase().trim().length() < 8)){
    			  
        		  // For a BIC under 8 characters, a 3-character branch queries by BIC and branch,
        		  // and a blank branch queries by BIC alone. Any other branch length matches
        		  // nothing; for example, bic "ABCD" with branch "XY" leaves the body empty.
        		  if (branch != null){
        				  
        			  if(branch.toUpperCase().trim().length() == 3){
        				  
        	    		  try{
            	  			// Each service failure is wrapped in a ServletException carrying its
            	  			// localized message. The same pattern repeats for every query below.
            	  			bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBpB(bic,branch));

            		  	  }catch(LocException le){
            			  	throw (new ServletException(le.getLocalizedMessage(),le));
            		  	  }
            	  	  }
        			  
        			  if(branch.toUpperCase().trim().length() == 0){
        				  
        				  try{
            	  			 bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBp(bic));
            			  }catch(LocException le){
            				  throw (new ServletException(le.getLocalizedMessage(),le));
            			  }
        			  }		
        		  }
        		  // A missing BRANCH parameter is handled like a blank one and lists by BIC alone.
        		  if(branch == null){  		  	  
        		      		  //Do List of BPB
        		  	 	try{
        		  	 		bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBp(bic));
        				  }catch(LocException le){
        					  throw (new ServletException(le.getLocalizedMessage(),le));
        				  }		  	  		  		  
        		  } //end3
    		  
    		  } //end2 --> if BPB
    		  
    		  //Do BICDir
    		  if((bic.toUpperCase().trim().length() == 8)){

        		  // With exactly 8 characters, a 3-character branch fetches a single address
        		  // through bankAToJson. The result is {"Result":{...}} rather than a blst array.
        		  if (branch != null){
        			  
        			  if(branch.toUpperCase().trim().length() == 3){
        				  
        	    		  try{
            	  			bicExpansionData = jsonG.bankAToJson(refData_service.getBankAddressBB(bic,branch));

            		  	  }catch(LocException le){
            			  	throw (new ServletException(le.getLocalizedMessage(),le));
            		  	  }
            	  	  }
        			  
        			  if(branch.toUpperCase().trim().length() == 0){
        				  try{
            	  			 bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBp(bic));
            			  }catch(LocException le){
            				  throw (new ServletException(le.getLocalizedMessage(),le));
            			  }
                	  }
        			  
        			  // A 1- or 2-character branch goes to getBankAddressListBBp. For example, bic
        			  // "ABCDEFGH" with branch "X" lists the matches, and a single match comes
        			  // back in the Result form.
        			  if(branch.toUpperCase().trim().length() == 1 || branch.toUpperCase().trim().length() == 2){
        				  
        				  try{
            	  			bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBBp(bic,branch));
            			  }catch(LocException le){
            				  throw (new ServletException(le.getLocalizedMessage(),le));
            			  }
                	  }	
        		  }
        		  
        		  if(branch == null){  		  	  
        		      //Do List of BPB
        		  	 try{
        		  		 bicExpansionData = jsonG.bankAToJsonL(refData_service.getBankAddressListBp(bic));
						}catch(LocException le){
							throw (new ServletException(le.getLocalizedMessage(),le));
						}		  	  		  		  
        		  } //end3
    		  
    		  } //end2 --> if BICDir
    	
    	  }// If BIC is null then bicExpansionData should be "".
    	  
    	//Stash the JSON result into the request.
    	sreq.setAttribute(BicExpConstants.KEY_RESULT_LIST, bicExpansionData);

    	//Send result data list to display
    	srsp.getWriter().write(bicExpansionData);
    	// Flushing commits the response.
    	srsp.getWriter().flush();

    }

}
