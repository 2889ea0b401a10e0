/*
 * Holds one parsed directory record as protected String, Integer and java.sql.Date fields, which
 * concrete subclasses fill by implementing setValues over a text line starting at a given index.
 * Callers can also set each field through the public setters and read it back through the getters,
 * which do no trimming, padding or width checks. dump renders most fields into one tab-separated
 * line and pairs string values with their lengths, so a parsed record can be checked against the
 * widths noted beside the fields. Nothing here enforces an order of calls: a field read before it
 * is set returns null, or 0 for row.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.sql.Date;

/**
 * The class is abstract only because of setValues; every other method is a plain accessor or the
 * dump formatter, so a subclass only has to supply the parsing of its own layout.
 */
public abstract class SWIFTRecord {
	/**
	 * Kept as a String rather than a modFlags value, so whatever text the parser extracts is
	 * stored unchecked.
	 */
	protected String modificationF;//modification flag, see modFlags
	/**
	 * Set only through setRow and read through getRow, and dump does not print it. Inside dump,
	 * the local StringBuilder of the same name hides this field.
	 */
	protected int row;
	
	/**
	 * The width notes beside these fields are the same numbers that TableSchema exposes as
	 * constants.
	 */
	protected String recordKey;//12 char
	
	protected String instName;//105 char
	protected String cityHeading;//35 char
	protected String branchInfo;//70 char
	protected String bic;//8 char
	protected String branch;//3 char
	protected String uBic;//8 char
	protected String uBranch;//3 char
	protected String ibanBic;//8 char
	protected String ibanBranch;//3 char
	protected String routingBic;//8 char
	protected String routingBranch;//3 char
	protected String parentBankCode; //12 char
	
	protected String ctyCode;//2 char
	protected String natID;//15 char
	protected String uniqueNatID;//15 char
	protected String ibanCtyCode;//2 char
	protected String ibanNatID;//15 char
	protected String uIbanNatID;//15 char
	protected String otherNatID1;//17 char
	protected String otherNatID2;//17 char
	/**
	 * Boxed Integer so an absent value can stay null; dump tests it for null before printing it.
	 */
	protected Integer chipsUID;
	
	protected String subtypeI;//4 char
	protected String serviceCodes;//60 char
	protected String branchQualifier;//35 char
	protected String specialCode;//6 char
	
	protected String phyAddress1;//35 char
	protected String phyAddress2;//35 char
	protected String phyAddress3;//35 char
	protected String phyAddress4;//35 char
	protected String zipCode; //15 char
	protected String location;//105 char
	protected String ctyName;//70 char 
	protected String pobNumber;//35 char
	protected String pobZipCode;//15 char
	protected String pobLocation;//105 char
	protected String pobCtyName;//70 char
	
	/**
	 * java.sql.Date values, which dump prints through Date.toString in yyyy-mm-dd form;
	 * activationDate never reaches dump.
	 */
	protected Date natIDExpiryDate;
	protected Date updateDate;
	protected Date activationDate;
	
	/**
	 * Package-private enum of single-letter flags. Because modificationF is a String, any link
	 * between the two goes through the constant names.
	 */
	enum modFlags{
		M,//modify
		A,//add
		U,
		D//delete
	};
	
	/*
	this method reads the data from the given record into corresponding variables. the index variable decides the start index.
	 */	
	abstract public void setValues(String data, int index) throws LocException ;
	
	/**
	 * Each getter returns the stored reference as it is, so null means the field was never set or
	 * was set to null.
	 */
	public String getBic() {
		return bic;
	}
	
	public String getBranch() {
		return branch;
	}
	
	public String getBranchInfo() {
		return branchInfo;
	}
	
	public String getBranchQualifier() {
		return branchQualifier;
	}
	
	public Integer getChipsUID() {
		return chipsUID;
	}
	
	public String getCityHeading() {
		return cityHeading;
	}
	
	public String getCtyCode() {
		return ctyCode;
	}
	
	public String getCtyName() {
		return ctyName;
	}
	
	public String getIbanBic() {
		return ibanBic;
	}
	
	public String getIbanBranch() {
		return ibanBranch;
	}
	
	public String getIbanCtyCode() {
		return ibanCtyCode;
	}
	
	public String getIbanNatID() {
		return ibanNatID;
	}
	
	public String getInstName() {
		return instName;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getModificationF() {
		return modificationF;
	}
	
	public String getNatID() {
		return natID;
	}
	
	public Date getNatIDExpiryDate() {
		return natIDExpiryDate;
	}
	
	public String getOtherNatID1() {
		return otherNatID1;
	}
	
	public String getOtherNatID2() {
		return otherNatID2;
	}
	
	public String getParentBankCode() {
		return parentBankCode;
	}
	
	public String getPhyAddress1() {
		return phyAddress1;
	}
	
	public String getPhyAddress2() {
		return phyAddress2;
	}
	
	public String getPhyAddress3() {
		return phyAddress3;
	}
	
	public String getPhyAddress4() {
		return phyAddress4;
	}
	
	public String getPobCtyName() {
		return pobCtyName;
	}
	
	public String getPobLocation() {
		return pobLocation;
	}
	
	public String getPobNumber() {
		return pobNumber;
	}
	
	public String getPobZipCode() {
		return pobZipCode;
	}
	
	public String getRecordKey() {
		return recordKey;
	}
	
	public String getRoutingBic() {
		return routingBic;
	}
	
	public String getRoutingBranch() {
		return routingBranch;
	}
	
	public String getServiceCodes() {
		return serviceCodes;
	}
	
	public String getSpecialCode() {
		return specialCode;
	}
	
	public String getSubtypeI() {
		return subtypeI;
	}
	
	/**
	 * Reads the same field as getuBic further down. Both spellings exist, and only the lower-case
	 * u form has a matching setter.
	 */
	public String getUBic() {
		return uBic;
	}
	
	public String getUBranch() {
		return uBranch;
	}
	
	public String getUIbanNatID() {
		return uIbanNatID;
	}
	
	public String getUniqueNatID() {
		return uniqueNatID;
	}
	
	public Date getUpdateDate() {
		return updateDate;
	}
	
	public String getZipCode() {
		return zipCode;
	}
	
	public int getRow() {
		return row;
	}
	
	/**
	 * Builds one diagnostic line in the fixed column order below, with a tab between fields and no
	 * tab after the last. For most String fields it writes the value, a space and the value's
	 * length, so an 8-character bic prints as the value followed by 8, which makes padding or
	 * truncation visible. A null field leaves its column empty but still gets its tab, so columns
	 * line up across records. zipCode, row and activationDate are not written.
	 */
	public String dump(){
		StringBuilder row=new StringBuilder();
		if(this.getRecordKey()!=null)
			row.append(getRecordKey()+" "+getRecordKey().length());
		row.append("\t");
		if(this.getBic()!=null)
			row.append(getBic()+" "+getBic().length());
		row.append("\t");
		if(this.getBranch()!=null)
			row.append(getBranch()+" "+getBranch().length());
		row.append("\t");
		if(this.getBranchInfo()!=null)
			row.append(getBranchInfo()+" "+getBranchInfo().length());
		row.append("\t");
		if(this.getBranchQualifier()!=null)
			row.append(getBranchQualifier()+" "+getBranchQualifier().length());
		row.append("\t");
		// chipsUID, ctyCode, ibanCtyCode, ibanNatID, modificationF, both otherNatID fields and the
		// two dates are appended without a length.
		if(this.getChipsUID()!=null)
			row.append(getChipsUID());
		row.append("\t");
		if(this.getCityHeading()!=null)
			row.append(getCityHeading()+" "+getCityHeading().length());
		row.append("\t");
		if(this.getCtyCode()!=null)
			row.append(getCtyCode());
		row.append("\t");
		if(this.getCtyName()!=null)
			row.append(getCtyName()+" "+getCtyName().length());
		row.append("\t");
		if(this.getIbanBic()!=null)
			row.append(getIbanBic()+" "+getIbanBic().length());
		row.append("\t");
		if(this.getIbanBranch()!=null)
			row.append(getIbanBranch()+" "+getIbanBranch().length());
		row.append("\t");
		if(this.getIbanCtyCode()!=null)
			row.append(getIbanCtyCode());
		row.append("\t");
		if(this.getIbanNatID()!=null)
			row.append(getIbanNatID());
		row.append("\t");
		if(this.getInstName()!=null)
			row.append(getInstName()+" "+getInstName().length());
		row.append("\t");
		if(this.getLocation()!=null)
			row.append(getLocation()+" "+getLocation().length());
		row.append("\t");
		if(this.getModificationF()!=null)
			row.append(getModificationF());
		row.append("\t");
		if(this.getNatID()!=null)
			row.append(getNatID()+" "+getNatID().length());
		row.append("\t");
		if(this.getNatIDExpiryDate()!=null)
			row.append(getNatIDExpiryDate());
		row.append("\t");
		if(this.getOtherNatID1()!=null)
			row.append(getOtherNatID1());
		row.append("\t");
		if(this.getOtherNatID2()!=null)
			row.append(getOtherNatID2());
		row.append("\t");
		if(this.getParentBankCode()!=null)
			row.append(getParentBankCode()+" "+getParentBankCode().length());
		row.append("\t");
		if(this.getPhyAddress1()!=null)
			row.append(getPhyAddress1()+" "+getPhyAddress1().length());
		row.append("\t");
		if(this.getPhyAddress2()!=null)
			row.append(getPhyAddress2()+" "+getPhyAddress2().length());
		row.append("\t");
		if(this.getPhyAddress3()!=null)
			row.append(getPhyAddress3()+" "+getPhyAddress3().length());
		row.append("\t");
		if(this.getPhyAddress4()!=null)
			row.append(getPhyAddress4()+" "+getPhyAddress4().length());
		row.append("\t");
		if(this.getPobCtyName()!=null)
			row.append(getPobCtyName()+" "+getPobCtyName().length());
		row.append("\t");
		if(this.getPobLocation()!=null)
			row.append(getPobLocation()+" "+getPobLocation().length());
		row.append("\t");
		if(this.getPobNumber()!=null)
			row.append(getPobNumber()+" "+getPobNumber().length());
		row.append("\t");
		if(this.getPobZipCode()!=null)
			row.append(getPobZipCode()+" "+getPobZipCode().length());
		row.append("\t");
		// recordKey is written a second time here, so it fills both the first column and this one.
		if(this.getRecordKey()!=null)
			row.append(getRecordKey()+" "+getRecordKey().length());
		row.append("\t");
		if(this.getRoutingBic()!=null)
			row.append(getRoutingBic()+" "+getRoutingBic().length());
		row.append("\t");
		if(this.getRoutingBranch()!=null)
			row.append(getRoutingBranch()+" "+getRoutingBranch().length());
		row.append("\t");
		if(this.getServiceCodes()!=null)
			row.append(getServiceCodes()+" "+getServiceCodes().length());
		row.append("\t");
		if(this.getSpecialCode()!=null)
			row.append(getSpecialCode()+" "+getSpecialCode().length());
		row.append("\t");
		if(this.getSubtypeI()!=null)
			row.append(getSubtypeI()+" "+getSubtypeI().length());
		row.append("\t");
		if(this.getUBic()!=null)
			row.append(getUBic()+" "+getUBic().length());
		row.append("\t");
		if(this.getUBranch()!=null)
			row.append(getUBranch()+" "+getUBranch().length());
		row.append("\t");
		if(this.getUIbanNatID()!=null)
			row.append(getUIbanNatID()+" "+getUIbanNatID().length());
		row.append("\t");
		if(this.getUniqueNatID()!=null)
			row.append(getUniqueNatID()+" "+getUniqueNatID().length());
		row.append("\t");
		// The line ends with updateDate and no trailing tab, so an empty date leaves the line
		// ending in a tab.
		if(this.getUpdateDate()!=null)
			row.append(getUpdateDate());
		return row.toString();
	}
	
	//////////////////////////////setter methods///////////////////////
	public String getuBic() {
		return uBic;
	}

	public void setuBic(String uBic) {
		this.uBic = uBic;
	}

	public String getuBranch() {
		return uBranch;
	}


	public void setuBranch(String uBranch) {
		this.uBranch = uBranch;
	}


	public String getuIbanNatID() {
		return uIbanNatID;
	}

	public void setuIbanNatID(String uIbanNatID) {
		this.uIbanNatID = uIbanNatID;
	}

	/**
	 * Each setter stores its argument unchanged, with no trimming and no width check against
	 * TableSchema, so the parser alone decides what reaches each field.
	 */
	public void setModificationF(String modificationF){
		this.modificationF=modificationF;
	}
	
	public void setRecordKey(String key){
		this.recordKey=key;
	}
	
	public void setInstName(String name){
		this.instName=name;
	}
	
	public void setCityHeading(String heading){
		this.cityHeading=heading;
	}
	
	public void setBranchInfo(String info){
		this.branchInfo=info;
	}
	
	public void setBic(String bic){
		this.bic=bic;
	}
	
	public void setBranch(String branch){
		this.branch=branch;
	}
	
	public void setIbanBic(String bic){
		this.ibanBic=bic;
	}
	
	public void setIbanBranch(String branch){
		this.ibanBranch=branch;
	}
	
	public void setRoutingBic(String bic){
		this.routingBic=bic;
	}
	
	public void setRoutingBranch(String branch){
		this.routingBranch=branch;
	}
	
	public void setParentBankCode(String code){
		this.parentBankCode=code;
	}
	
	public void setCtyCode(String code){
		this.ctyCode=code;
	}
	
	public void setNatID(String iD){
		this.natID=iD;
	}
	
	public void setUniqueNatID(String iD){
		this.uniqueNatID=iD;
	}
	
	public void setIbanCtyCode(String code){
		this.ibanCtyCode=code;
	}
	
	public void setIbanNatID(String iD){
		this.ibanNatID=iD;
	}
	
	public void setOtherNatID1(String iD){
		this.otherNatID1=iD;
	}
	
	public void setOtherNatID2(String iD){
		this.otherNatID2=iD;
	}
	
	public void setChipsUID(Integer iD){
		this.chipsUID=iD;
	}
	
	public void setSubtypeI(String subtypeI){
		this.subtypeI=subtypeI;
	}
	
	public void setServiceCodes(String code){
		this.serviceCodes=code;
	}
	
	public void setBranchQualifier(String qualifier){
		this.branchQualifier=qualifier;
	}
	
	public void setSpecialCode(String code){
		this.specialCode=code;
	}
	
	public void setPhyAddress1(String address){
		this.phyAddress1=address;
	}
	
	public void setPhyAddress2(String address){
		this.phyAddress2=address;
	}
	
	public void setPhyAddress3(String address){
		this.phyAddress3=address;
	}
	
	public void setPhyAddress4(String address){
		this.phyAddress4=address;
	}
	
	public void setZipCode(String code){
		this.zipCode=code;
	}
	
	public void setLocation(String location){
		this.location=location;
	}
	
	public void setCtyName(String name){
		this.ctyName=name;
	}
	
	public void setPobNumber(String number){
		this.pobNumber=number;
	}
	
	public void setPobZipCode(String zipCode){
		this.pobZipCode=zipCode;
	}
	
	public void setPobLocation(String location){
		this.pobLocation=location;
	}
	
	public void setPobCtyName(String ctyName){
		this.pobCtyName=ctyName;
	}
	
	public void setNatIDExpiryDate(Date date){
		this.natIDExpiryDate=date;
	}
	
	public void setUpdateDate(Date date){
		this.updateDate=date;
	}
	
	/**
	 * setRow is the only place row changes, and nothing in this class derives it from the record
	 * text.
	 */
	public void setRow(int row) {
		this.row = row;
	}
	
	/**
	 * activationDate is set and read only through this pair and, unlike the other two dates, has
	 * no column in dump.
	 */
	public void setActivationDate(Date date){
		this.activationDate=date;
	}

	public Date getActivationDate() {
		return activationDate;
	}
	////////////////////////////setter methods/////////////////////// 
}
