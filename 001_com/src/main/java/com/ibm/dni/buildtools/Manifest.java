/*
 * Holds one install-manifest entry and renders it with toString as a comma-separated line of type,
 * source, destination, cp and file mask, skipping any part that is null or, for cp, false.
 */
package com.ibm.dni.buildtools;

/**
 * A small wrapper to generate install manifest string.
 */
public class Manifest {
	String fileType;
	String srcDir;
	String destDir;
	boolean isClassPath;
	String fileMask;
	
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	public String getFileType() {
		return fileType;
	}
	
	public void setSrcDir(String srcDir) {
		this.srcDir = srcDir;
	}
	
	public String getSrcDir() {
		return srcDir;
	}
	
	public void setDestDir(String destDir) {
		this.destDir = destDir;
	}
	
	public String getDestDir() {
		return destDir;
	}
	
	public void setClassPath(boolean isClassPath) {
		this.isClassPath = isClassPath;
	}
	
	public String getClassPath() {
		String retVal = "";
		
		if (isClassPath)
			retVal = "cp";
		
		return retVal;
	}
	
	public void setFileMask(String fileMask) {
		this.fileMask = fileMask;
	}
	
	public String getFileMask() {
		return fileMask;
	}

	@Override
	public String toString(){
		String retVal = "";
		
		// fileType is placed without a null check, so an unset type prints as null; e.g. type F,
		// src a/b, dest b, flag set, no mask gives F,a/b,b,cp.
		retVal = fileType;
		
		if (srcDir!=null)
			retVal += ","+srcDir;
		
		if (destDir!=null)
			retVal += ","+destDir;
		
		if (isClassPath)
			retVal +=","+getClassPath();
		
		if (fileMask!=null)
			retVal +=","+fileMask;
		
		return retVal;
	}
}
