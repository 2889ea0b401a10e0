/*
 * Describes one source file of a customization bundle: its purpose, step, file type, directory,
 * ordering numbers and the versions it migrates between. The owning ResourceSet passed to the
 * constructor supplies the database that setStep, setType, check and getToolPlaceholders consult,
 * so it must be set before any of them runs. The validating setters change a field only when the
 * value is accepted and report the outcome as a boolean. check re-validates the current type and
 * step and prints a message for each problem. key combines purpose, versions, step and file name
 * into the map key.
 */
package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A Java Bean for describing a Customization bundle substituted Source File
 */
public class ResourceFile extends ClonableModelObject 
{
	private static final long serialVersionUID = 2001950875536069627L;
	/**
	 * Exact, case-sensitive values accepted by setPurpose; anything else leaves purpose unchanged.
	 */
	private final static String[] AllowedPurposes = { "create", "remove", "modify", "migrate" };	
	
	// The CCSID of the Source File
	private String ccsid = "";
	// The step of the Source File
	private String step = "";	
	// The Resource File Type
	private FileType type = new FileType("", "", "", true, true, "", new TreeMap<>(), new TreeMap<Object,Placeholder>());
	// The final order of the Resource File
	private long finalOrder = 0; 
	// The read order of the Resource File
	private long readOrder = 0;
	// The order of the Resource File (only reported for migrate)
	private long order = 0;
	// The name of the Source File
	private String fileName = "";
	// The directory of the Source File
	private String fileDir = "";
	// The Source File purpose (create, remove, modify, migrate)
	private String purpose = "";
	// The Source File Explanation
	private String explanation = ""; 
	// The Container Resource Set
	private ResourceSet resource = null;
	// The Server
	private String server = "";
	// The Organizational Unit
	private String ou = "";
	// The Source File version to migrated from
	private TreeMap<String, Version> fromVersions = new TreeMap<String, Version>();
	// The Source File version to migrated to
	private Version toVersion = new Version("0");
	// The Organizational Units associated with the resource file
	private ArrayList<String> systemOus;
	// The placeholder of a bundle of type modify
	private Placeholder modifyPlaceholder;
	// Customization Control Switches
	private HashMap<String,String> customizationControlSwitches = new HashMap<String,String>(); 

    /**
     * Constructor
     */
    public ResourceFile(ResourceSet _resource) 
    {
    	resource = _resource;
    } 
    
	public String getCcsid() { return ccsid; } 
	public String getFileName() { return fileName; } 	
	public String getPurpose() { return purpose; }
	
	/**
	 * Joins purpose, a version part, step and file name with underscores; the version part is
	 * empty unless purpose is migrate. For purpose modify, step s1 and file a.txt this gives
	 * modify__s1_a.txt. For migrate, the from versions in key order are joined by hyphens and
	 * followed by -> and the to version, each in its toString form.
	 */
	public Object key() {
		String s = "";
		if (purpose.equals("migrate")) {
			
			for (Iterator<Version> i=fromVersions.values().iterator(); i.hasNext(); )
			{
				Version v = i.next();
				s+=v;
				
				if (i.hasNext()) s+="-";
			}
					
			s+="->";
			s+=toVersion;
		}
		return purpose+"_"+s+"_"+step+"_"+fileName;
	}

	public void setCcsid(String _ccsid) 
	{
		ccsid = _ccsid;
	}
	
	public void setFileName(String _fileName) 
	{
		fileName = _fileName;
	}
	
	public boolean setPurpose(String _purpose) 
	{
		boolean itWas = false;

		// Stops at the first match; a null argument throws NullPointerException from equals.
		for (int i=0; !itWas && i<AllowedPurposes.length; i++) {
			if (_purpose.equals(AllowedPurposes[i])) itWas = true;
		}
		
		if (itWas) 
		{
			purpose = _purpose;
		}
		
		return itWas;
	}
	
	/**
	 * Yields fileName(purpose,step,typeName,ccsid)([from,...]->to), with from versions
	 * comma-separated in key order.
	 */
	public String toString() {
		String s = fileName;
		s+="("+purpose+","+step+","+type.getCompleteName()+","+ccsid+")";
		s+="([";
		for (Iterator<Version> i=fromVersions.values().iterator(); i.hasNext(); )
		{
			Version v = i.next();
			s+=v;
			
			if (i.hasNext()) s+=",";
		}
		s+="]"+"->"+toVersion+")";
		return s;
	}

	public String getStep() 
	{	
		return step;
	}
	
	public boolean setStep(FileType _fileType, String _step)
	{
		// The database lookup runs before the empty-step test, so resource must be non-null even
		// for an empty step; the file type given is only used for the lookup and is not stored.
		boolean okay = (resource.getDatabase().getStep(_fileType, _step) != null);
		
		// An empty step is accepted even when the database has no matching entry.
		if (_step.length()==0) okay = true;
		
		if (okay) 
		{
			step = _step;
		}
		
		return okay;
	}

	public FileType getType() 
	{
		return type;
	}
	
	public boolean setType(FileType _type)
	{
		// Only product and name are matched; the object passed in, not the database's entry, is
		// what gets stored.
		boolean okay = (resource.getDatabase().getFileType(_type.getProduct(),_type.getName()) != null);
		
		if (okay) 
		{
			type = _type;
		}
		
		return okay;
	}
	
	/**
	 * Stores the type without consulting the database, so check may later report it as missing.
	 */
	public void setTypeNoCheck(FileType _type)
	{
		type = _type;
	}

	public boolean check(String bundleInfo)
	{
		// okay collects the overall result while okay1 tracks each test, so both tests run and
		// both messages can print before false is returned.
		boolean okay = true;
		boolean okay1 = true;
		
		if (resource.getDatabase().getFileType(type.getProduct(),type.getName()) == null)
		{
			okay1 = false;
			MessageWriter.print("ResourceFileTypeMissing", new Object[]{type,fileName,bundleInfo});
		}
		if (!okay1) okay = false;

		okay1 = true;
		
		// An empty step skips the lookup, matching setStep's rule.
		if (step.length() > 0 && resource.getDatabase().getStep(type, step) == null)
		{
			okay1 = false;
			MessageWriter.print("ResourceFileStepMissing", new Object[]{step,fileName,bundleInfo});
		}
		if (!okay1) okay = false;
		
		return okay;		
	}

	public String getExplanation() { return explanation; }	
	public void setExplanation(String _explanation) { explanation = _explanation; }
	public ResourceSet getResource() { return resource; }
	public long getFinalOrder() { return finalOrder; }
	public void setFinalOrder(long _finalOrder) { finalOrder = _finalOrder; }
	public void setResource(ResourceSet _resource) { resource = _resource; }
	public String getOu() { return ou; }
	public String getServer() { return server; }
	public void setOu(String _ou) { ou = _ou; }
	public void setServer(String _server) { server = _server; }
	public String getFileDir() { return fileDir; }
	public void setFileDir(String _fileDir) { fileDir = _fileDir; }
	public String getCompleteFilePath() { return FileSystemUtilities.mountFilePath(new String[]{fileDir},fileName); }
	/**
	 * Keeps only those placeholders referenced by the resource set whose key also appears in this
	 * file type's placeholder map as registered in the database, keyed by placeholder key.
	 */
	public TreeMap<Object, Placeholder> getToolPlaceholders() {
		
		TreeMap<Object, Placeholder> out = new TreeMap<Object, Placeholder>();
		
		TreeMap<Object, Placeholder> in = getResource().getReferencedPlaceholders();
		
		FileType fileType = resource.getDatabase().getFileType(getType().getProduct(),getType().getName());
		
		for (Iterator<Placeholder> j=in.values().iterator(); j.hasNext(); )
		{
			Placeholder p = j.next();
		
			if (fileType.getPlaceholders().get(p.key())!=null)
			{
				out.put(p.key(), p);
			}

		}
		
		return out;
	}
	
	public TreeMap<String, Version> getFromVersions() {
	
		// The map itself is returned, so changes through it alter this file's versions and its
		// key.
		return fromVersions;
	}

	public Version getToVersion() {		
			
		return toVersion;
	}
	
	public void setFromVersions(TreeMap<String, Version> versions) {
			
		fromVersions = versions;
	}

	public void setToVersion(Version to) {	
			
		toVersion = to;
	}
	
	public long getOrder() {
		
		// Outside migrate the stored order is ignored and 0 is reported.
		long o = 0;
				
		if (purpose.equals("migrate")) 
		{
			o = order;
		}
		return o;
	}
	
	public void setOrder(long order2) {
			
		order = order2;
	}

	public long getReadOrder() {
		
		return readOrder;
	}

	public void setReadOrder(long o) {
		readOrder = o;		
	}

	public ArrayList<String> getSystemOus()  {
		return systemOus;
	}
	
	public void setSystemOus(ArrayList<String> l) {
		systemOus = l;
	}
	
	public HashMap<String,String> getCustomizationControlSwitches() {
		return customizationControlSwitches;
	}

	public void setCustomizationControlSwitches(HashMap<String, String> switches) {
		customizationControlSwitches = switches;
		
	}

	public Placeholder getModifyPlaceholder() {
		return modifyPlaceholder;
	}

	public void setModifyPlaceholder(Placeholder modifyPlaceholder) {
		this.modifyPlaceholder = modifyPlaceholder;
	}


}
