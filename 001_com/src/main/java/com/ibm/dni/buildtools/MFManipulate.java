package com.ibm.dni.buildtools;

import java.io.File;

import org.apache.tools.ant.filters.TokenFilter;

/**
 * For the frmwrk driver we gen manifest file should contains all files under 
 * dds directory and updating size is required.
 */
public class MFManipulate implements TokenFilter.Filter {
	
	// use this variable to parse real path to manifest format
	String insFrom;
	
	public String filter(String token) {
		if (token.length() == 0)
			return token;
		
		Manifest mf = new Manifest();
		// get abstract path, not relative path
		File f = new File(token);
		if (f.isFile())
			mf.setFileType("F");
		else
			mf.setFileType("D");
		
		mf.setSrcDir(token);
		// reserve below substring, ${INS_FROM}/ logic directory dds/
		mf.setDestDir(token.replace(getInsFrom(), ""));
		mf.setFileMask(getFileMask());
		mf.setClassPath(isClassPath());
		
		// Each non-empty token becomes one manifest line, e.g. "F,/x/dds/a.txt,dds/a.txt,cp,750"
		// with insFrom "/x/" and file mask "750".
		return mf.toString();
	}
	
	public void setInsFrom(String insFrom) {
		this.insFrom = insFrom;
	}
	
	public String getInsFrom() {
		return insFrom;
	}
	
	boolean isClassPath;
	
	public void setClassPath(boolean isClassPath) {
		this.isClassPath = isClassPath;
	}
	
	public boolean isClassPath() {
		return isClassPath;
	}
	
	String fileMask;
	
	public void setFileMask(String fileMask) {
		this.fileMask = fileMask;
	}
	
	public String getFileMask() {
		return fileMask;
	}
}
