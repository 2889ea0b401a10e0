package com.ibm.dnq.web.bic;

import com.ibm.dnp.refdata.BankAddress;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Builds JSON text by plain string concatenation. Field values are escaped before insertion, so a
 * quote, backslash or control character in the data is written as a JSON escape sequence.
 */
public class JsonGenerator {
   public static final String COPYRIGHT = "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";

    //Diag
    private static final String CLS = JsonGenerator.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    //Method name constants
    private static final String MTHjson = "bankATOjson";
    private static final String MTHjsonL = "bankATOjsonL";

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    
    //------------------------------------------------------------------
    /**
     * bankATOjson Method
     * @param bankA bank address info
     * @return JSON string of bank address info
     *
     * <i>Simple example JSON data</i>
     * <pre>
     * {"Result":
     * {"inst":"Sample Bank",
     * "adr1":"1 Sample Street",
     * "adr2":"",
     * "adr3":"",
     * "adr4":"",
     * "zip":"00000",
     * "n":"Sample City",
     * "id":"SMPLXX00XXX",
     * "cty":"XX"}}
     * </pre>
     * If bankA is null, {"Result":} is returned.
     */
    public String bankAToJson (BankAddress bankA )
    {
        final String MTH = MTHjson;
        LOGGER.entering(CLS, MTH);
        
        String instName = "";
        String addr1 = "";
        String addr2 = "";
        String addr3 = "";
        String addr4 = "";
        String zip = "";
        String loc = "";
        String cty = "";
        String branch = "";
        String bic = "";
        
        // The wrapper is always opened and closed, so a null address gives {"Result":}.
        StringBuffer resp = new StringBuffer("{\"Result\":");
        
        if (bankA != null){
        	
        	if(bankA.getInstitution_name()!=null){
        		instName = bankA.getInstitution_name().trim();
        	}
        	if(bankA.getPhysical_Address1()!=null){
        		addr1 = bankA.getPhysical_Address1().trim();
        	}
               
        	if(bankA.getPhysical_Address2()!=null){
        		addr2 = bankA.getPhysical_Address2().trim();
        	}
        	if(bankA.getPhysical_Address3()!=null){
        		addr3 = bankA.getPhysical_Address3().trim();
        	}
        	if(bankA.getPhysical_Address4()!=null){
        		addr4 = bankA.getPhysical_Address4().trim();
        	}
        	if(bankA.getZipCode()!=null){
                zip = bankA.getZipCode().trim();
        	}
        	if(bankA.getLocation()!=null){
            	loc = bankA.getLocation().trim();
        	}
        	if(bankA.getCountry()!=null){
            	// Every field is trimmed, and a null field becomes an empty string in the output.
            	cty = bankA.getCountry().trim();  
        	}
        	if(bankA.getBranch()!=null){
        		branch = bankA.getBranch().trim();
        	}
        	if(bankA.getBic()!=null){
        		bic = bankA.getBic().trim();	
        	}
            
            //build JSON response data
            resp.append("{\"inst\":\"" + esc(instName) + "\",");
            resp.append("\"adr1\":\"" + esc(addr1) + "\",");
            resp.append("\"adr2\":\"" + esc(addr2) + "\",");
            resp.append("\"adr3\":\"" + esc(addr3) + "\",");
            resp.append("\"adr4\":\"" + esc(addr4) + "\",");
            resp.append("\"zip\":\"" + esc(zip) + "\",");
            resp.append("\"n\":\"" + esc(loc) + "\",");
            // The id joins BIC and branch, for example "SMPLXX00" plus "XXX" gives "SMPLXX00XXX".
            resp.append("\"id\":\"" + esc(bic + branch) + "\",");
            resp.append("\"cty\":\"" + esc(cty) + "\"}");
            
        } 
        
        // This closes the Result wrapper whether or not an object was written.
        resp.append("}"); //ends Result handle
        
        LOGGER.exiting(CLS, MTH);
        return resp.toString();
    }  
    
    
    /**
     * bankATOjsonL Method
     * @param bankAList bank address list
     * @return JSON string of bank address info
     *
     * <i>Simple example JSON data</i>
     * <pre>
     * {"blst":
     * [{"id":"SMPLXX00XXX","inst":"Sample Bank","n":"Sample City","cty":"XX","branchI":""}, 
     * {"id":"SMPLXX00AAA","inst":"Sample Bank","n":"Sample Town","cty":"XX","branchI":"Branch A"}]}
     *
     * <br>or if only 1 in list, output of bankATOjson for that entry
     * <br>
     * <br>if list is null or empty return {"blst":[]}
     * </pre>
     */ 
    public String bankAToJsonL (ArrayList<BankAddress> bankAList )
    {
        final String MTH = MTHjsonL;
        LOGGER.entering(CLS, MTH);
        
        // These locals are reused across loop iterations, so each field is reset in an else branch
        // to stop a value from the previous entry carrying over.
        String bic = "";        
        String branch = "";
        String loc = "";
        String name = "";
        String cty = "";
        String branchI = "";

        BankAddress bankA = null;
        
        StringBuffer resp = new StringBuffer("{\"blst\":[");
        
        if (bankAList != null){
        	// With two or more entries the result is an array under "blst"; a null entry in the
        	// list would throw here.
        	if(bankAList.size() > 1){
        		
                for(int i = 0; i<bankAList.size(); i++){
                	/* build JSON array of objects */
                	bankA = bankAList.get(i);
              
                	if(bankA.getInstitution_name()!=null){
                		name = bankA.getInstitution_name().trim();
                	}else{
                		name = "";	
                	}
                	if(bankA.getLocation()!=null){
                		loc = bankA.getLocation().trim();
                	}else{
                		loc = "";
                	}

    				if(bankA.getCountry()!=null){
    				        cty = bankA.getCountry().trim();
    				}else{
    					cty = "";
    				}
    				if(bankA.getBranchInformation()!=null){
    					branchI = bankA.getBranchInformation().trim();
			        }else{
			        	branchI = "";
			        }
    				if(bankA.getBranch()!=null){
    					branch = bankA.getBranch().trim();
    				}else{
    					branch = "";
    				}
       				if(bankA.getBic()!=null){
       					bic = bankA.getBic().trim();
       				}else{
       					bic = "";
       				}

       				//build JSON response data
       				resp.append("{\"id\":\"" + esc(bic + branch) + "\",");
       				resp.append("\"inst\":\"" + esc(name) + "\",");
       				resp.append("\"n\":\"" + esc(loc) + "\",");
       				resp.append("\"cty\":\"" + esc(cty) + "\",");
       				resp.append("\"branchI\":\"" + esc(branchI) + "\"}");            
                   
                	// The comma goes between elements only, so there is none after the last entry.
                	if(i+1 < bankAList.size()){
                		resp.append(", ");
                	} 
        		}
        	}
  
        	// A single entry returns the {"Result":...} form instead of a one-element array, so
        	// callers must handle both shapes. An empty list falls through and gives {"blst":[]}.
        	if(bankAList.size() == 1){
        	 //if list size is 1 then return the single object JSON of that entry
        	 return this.bankAToJson(bankAList.get(0));
        	}
        } 
         
        resp.append("]}"); //ends blst array
        LOGGER.exiting(CLS, MTH);
        return resp.toString();
    }      
}
