package com.ibm.dnq.cfgdata;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.List;
import java.util.Map;

/**
 * Der CfgDataService stellt die Methoden zu Abfrage von Konfigurationsdaten 
 * und Security-Informationen zur Verfuegung.
 */
public interface CfgDataService extends PermanentService
{
	/**
	 * Every implementing class inherits this constant because interface fields are implicitly
	 * public static final.
	 */
	static final String COPYRIGHT = 
		  "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009  "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Fuehrt eine Abfrage der Konfigurationsdaten eines ConfigObjects und 
     * aller untergeordneten ConfigObjects durch und gibt
     * diese als Map<ConfigObject,Map<Attribut,Wert>> zurueck.
     * 
     * @param configObjectName Der Name des ConfigObjects.
     * 
     * @param ouName Die OU, fuer die die Konfigurationsdaten ermittelt werden sollen.
     * 
     * @return <code>Map</code> Liefert die Konfigurationsdaten
     * @throws LocException 
     * @throws DnqWilException 
     */
 	public Map<String,Map<String,String>> getConfiguration(String configObjectName, String ouName)
 		throws LocException, DnqWilException;
 	
 	
    /**
     * Dient der Abfrage einer SecuritiyList für einen bestimmten Benutzernamen
     * und die jeweilige OU mit einer optionalen Liste von SecurityKontexten.
     * 
     * @param user Der Benutzername zum Security Daten holen.
     * @param ouName Die OU des Benutzers.
     * @param coctList Liste von Strings der Security Kontexte nach denen gefragt wird.
     * @return <code>Map</code> Liefert die Security Daten
     * @throws LocException
     * 
     * <pre>
     *  In der Map wird jedes ConfigObjekt ueber den ConfigObject-Schluessel referenziert.
     *  In der List<String> sind die Attributnamen abgelegt.
     * </pre>
     * 
     * @throws DnqWilException 
     */
    public Map<String,Map<String,List<String>>> getSecurity(String user, String ouName, List<String> coctList) 
    	throws LocException, DnqWilException;

 	
    /**
     * Dient der Abfrage einer SecuritiyList für einen bestimmten Benutzernamen
     * und die jeweilige OU mit einer optionalen Liste von SecurityKontexten,
     * einschliesslich der Attributwerte.
     * 
     * @param user Der Benutzername zum Security Daten holen.
     * @param ou Die OU des Benutzers.
     * @param coctList Liste von Strings der Security Kontexte nach denen gefragt wird.
     * @return <code>Map</code> Liefert die Security Daten
     * @throws LocException
     * 
     * <pre>
     *  In der Map wird jedes ConfigObjekt ueber den ConfigObject-Schluessel referenziert.
     * </pre>
     * 
     * @throws DnqWilException 
     */
    public Map<String,Map<String,Map<String,String>>> getSecurityWithAttrValue(String user, String ou, List<String> coctList) 
    	throws LocException, DnqWilException;

}
