package com.ibm.dni.dbsp.cfg;

import com.ibm.dni.crypto.DniqCrypto;
import com.ibm.dni.crypto.DniqCryptoException;
import com.ibm.dni.crypto.DniqCryptoFactory;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTStatement;

import unnamed.b;

public class DniConfiguration implements b{
public static void addCO2OU(String coname, String ouname,
		String ctrelkey, String ctname,
		String attrvalue, String agentuserid,
		String secret,String ePNb,
		String pNb,
		int[] status, String[] sqlstate,
		int[] sqlcode,String[] diagnosis)
{

	Add2OUCursor c1 = null;
	AddAttrCursor c2 = null;
	AddRemoveCTOURelCursor c3 = null;
	AddCTCursor c4=null;
	int level=0;
	byte[] cturid=null;
	byte[] oururid=null;
	String source = AddRemoveAttrCTRelCursor.A_B_C_D("");
	String decrypt = AddRemoveAttrCTRelCursor.A_B_C_D("");
	AddRemoveAttrCTRelCursor.A_B_C_D("");
	String mark = AddRemoveAttrCTRelCursor.A_B_C_D("!");
	status[0] = 0;


	try {
		String conametrim=b(coname);
		String ounametrim=b(ouname);
		String ctrekeytrim=b(ctrelkey);
		String ctnametrim=b(ctname);
		String attrtrim=b(attrvalue);

	// 1. check if the OU exists in the DB
		diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JYN");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 89);
	  	try {
				__sJS.setString(1,ounametrim);
				c1 = new Add2OUCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
		diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWF_-jp|rttar6tzmlt\u007fp");

		if (c1.next()){
			if (c1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D("C"))){
				if (!c1.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("JR"))){
					status[0]=3123;
					diagnosis[0]=c1.OU_LEVEL_LCSTATUS();
				}
				else if (c1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("E"))) {
					status[0]=3127;
				}
				else if (!(c1.AGENT_USR_ID().trim().equals(agentuserid.trim()))){
					status[0]=3131;
					diagnosis[0]=c1.AGENT_USR_ID();
				}
				else{
					oururid=c1.OU_UID();
					level=c1.OU_LEVEL();
					c1.X_LCSTAT();
				}
			}
			else
			{
				oururid=c1.OU_UID();
				level=c1.OU_LEVEL()+1;//bring the attribute keyvalue to new ou level that will be added
				String ouinhdesc=c1.OU_DESCRIPTION(); 
				String decrypt2=AddRemoveAttrCTRelCursor.A_B_C_D("V");
				source=c1.SOURCE();

	diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("DTHCQA'jn\u007f+PCERAF2x~ahp");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 90);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setString(2,ounametrim);
				__sJS.setInt(3,level);
				__sJS.setString(4,AddRemoveAttrCTRelCursor.A_B_C_D("JR"));
				__sJS.setString(5,agentuserid);
				__sJS.setString(6,AddRemoveAttrCTRelCursor.A_B_C_D("O"));
				__sJS.setString(7,AddRemoveAttrCTRelCursor.A_B_C_D("C"));
				__sJS.setString(8,source);
				__sJS.setString(9,AddRemoveAttrCTRelCursor.A_B_C_D("V"));
				__sJS.setString(10,ouinhdesc);
				__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
				
			}
		}
		else{
			status[0]=3023;
			diagnosis[0]=ounametrim;
		}
		if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWF_-o|~d\u007fa"); }
		c1.close();
   
// 2. check if the CT exists, is not locked and is of the right type
		if (status[0]==0){
			diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM:2<YTXAdv~cqru");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 91);
	  	try {
				__sJS.setString(1,conametrim);
				__sJS.setString(2,ctnametrim);
				__sJS.setString(3,AddRemoveAttrCTRelCursor.A_B_C_D("B"));
				__sJS.setString(4,AddRemoveAttrCTRelCursor.A_B_C_D("E"));
				__sJS.setString(5,AddRemoveAttrCTRelCursor.A_B_C_D("C"));
				__sJS.setString(6,AddRemoveAttrCTRelCursor.A_B_C_D("E"));
				c2 = new AddAttrCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
			diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");

			if (c2.next()){
				if (c2.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("M"))) {
					status[0]=3091;
					diagnosis[0]=ctnametrim;
				}
				else if (c2.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D("C"))) {
					status[0]=3068;
					diagnosis[0]=ctnametrim;
				}
				else {
					cturid=c2.CT_UID();
					decrypt=c2.CTA_ATTR_TYPE();
					if ((decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("Q")))&&(attrtrim!=null)) {
						status[0]=3099; diagnosis[0]=decrypt;
					}
					if ((decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("S")))||(decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("T")))) {
						if(attrtrim==null) {status[0]=3099; diagnosis[0]=decrypt; }
					}
					if (decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("T"))) {
						if(secret==null||secret.length()==0) { status[0]=3101; diagnosis[0]=ctnametrim; }	
					}
					if (decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("S"))) {
					if(secret!=null)
						if(secret.length()>1) {status[0]=3102; diagnosis[0]=ctnametrim;}
					}
				}
			}
			else{
		
				//check if there exists in CT an entry 
				diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 92);
	  	try {
				__sJS.setString(1,conametrim);
				__sJS.setString(2,AddRemoveAttrCTRelCursor.A_B_C_D("B"));
				c4 = new AddCTCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
				diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");

				if (c4.next()){
					status[0]=3067;
					diagnosis[0]=ctnametrim;
				}
				else {
					status[0]=3090;
					diagnosis[0]=conametrim;
				}
				if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJ`-o|~d\u007fa"); }
					c4.close();
			}
			if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJ`-'/L_YNQAKXDML;yjpnqS"); }
		c2.close();
		}
   
		// re-encrypt the attribute value: decrypt with a key hashed from CS2/CS3,
		// encrypt again with a key hashed from CS1..CS4, pNb and the OU name
		if ((secret!=null)&&(secret.length()>1)){
			DniqCrypto objCrypt = DniqCryptoFactory.createDniqCrypto();
			byte[] decryptByte1=null;
			byte[] decryptByte2=null;
			byte[] orib64=null;

			int z=0;
			byte[] decrypt0byte = new byte[(b.CL2+b.CL3+1)<<1];
			for (z=0;z<(b.CL2<<1);z++){ 
				decrypt0byte[z]=b.CS2[z];
			}
			 for (int c=0;z<(b.CL2+b.CL3+1)<<1;z++){ 
				decrypt0byte[z]=b.CS3[c];
				c++;
			}
			byte[] oldhash = new byte[32];
			byte[] unbchb0 =new byte[24];
			byte[] hash0 = objCrypt.calculateSHA256(decrypt0byte);

			for (int g=0;g<24;g++){
				unbchb0[g]=hash0[g];
			}

			z=0;
			
			byte[] decrypt1byte = new byte[(b.CLEN+1)<<1];
			for (z=0;z<(b.CL1)<<1;z++){ 
				decrypt1byte[z]=b.CS1[z];
			}
			 for (int c=0;z<(b.CL1+b.CL2)<<1;z++){ 
				decrypt1byte[z]=b.CS2[c];
				c++;
			}
			 for (int c=0;z<(b.CL1+b.CL2+b.CL3)<<1;z++){ 
				decrypt1byte[z]=b.CS3[c];
				c++;
			}
			 for (int c=0;z<(b.CLEN+1)<<1;z++){ 
				decrypt1byte[z]=b.CS4[c];
				c++;
			}
			
			byte[] fullbytname = new byte[32]; 
			byte[] kl1name = new byte[24]; 
			try {
				byte[] baou = pNb.trim().getBytes(AddRemoveAttrCTRelCursor.A_B_C_D("VVE/64EC"));
				for (int k=0;k<(baou.length);k++){
						decrypt1byte[78+k]=baou[k]; }
				for (int k=((baou.length));k<18;k++){
						decrypt1byte[78+k]=(byte)0; }
				byte[] bactu = ounametrim.trim().getBytes(AddRemoveAttrCTRelCursor.A_B_C_D("VVE/64EC"));

				for (int k=0;k<(bactu.length);k++){
					decrypt1byte[98+k]=bactu[k]; }
				for (int k=(bactu.length);k<18;k++){
						decrypt1byte[98+k]=(byte)0; }
			}catch (UnsupportedEncodingException encex){  }
			hash0 = objCrypt.calculateSHA256(decrypt1byte);
			for (int g=0;g<24;g++){
				kl1name[g]=hash0[g];
			}

			attrtrim=objCrypt.encodeBase64(objCrypt.encrypt(objCrypt.decrypt(objCrypt.decodeBase64(attrtrim),unbchb0),kl1name));
			mark=AddRemoveAttrCTRelCursor.A_B_C_D("XDL/CL");
		}
		
//	3. check if the CT-OU relation entry exists and insert or update it
		if(status[0]==0){

	diagnosis[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUMG\\PIPBJbnxg");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 93);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setBytes(2,cturid);
				__sJS.setString(3,ctrekeytrim);
				__sJS.setString(4,ctnametrim);
				__sJS.setBytes(5,oururid);
				__sJS.setBytes(6,cturid);
				__sJS.setString(7,ctrekeytrim);
				__sJS.setString(8,ctnametrim);
				c3 = new AddRemoveCTOURelCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}

		diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWJ`TM[\\COESYAT8}yo{\u007f}n{\u0001EMXWMDU");

		boolean next = c3.next();
		if ((next)&&(!(c3.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("E"))))){
				
			if (c3.CTAV_VALUE()!=null) {
				diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("VRGCQA'cg~ys-EA0uqgswufs9^USD_KAbvwr|thl~m");
				if (c3.OU_LEVEL()==level){

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 97);
	  	try {
					__sJS.setString(1,attrtrim);
					__sJS.setString(2,mark);
					__sJS.setBytes(3,oururid);
					__sJS.setBytes(4,cturid);
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setInt(7,level);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}

				}
				else{
					source=c3.SOURCE();

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 98);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setBytes(2,cturid);
					__sJS.setString(3,source);
					__sJS.setString(4,AddRemoveAttrCTRelCursor.A_B_C_D("V"));
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setString(7,attrtrim);
					__sJS.setString(8,mark);
					__sJS.setInt(9,level);
					__sJS.setString(10,decrypt);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}

				}
		
			}
			}
		else if ((next)&&(c3.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("E")))&&(c3.OU_LEVEL()==level)) {
				diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("EEOGQA'cg~ys-L]A^2wsauuwl};`SUB]u\u007fdxqxzrjf\u0080o");

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 94);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setInt(2,level);
					__sJS.setBytes(3,cturid);
					__sJS.setString(4,ctnametrim);
					__sJS.setString(5,ctrekeytrim);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
						
				if ((decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("T")))||(decrypt.equals(AddRemoveAttrCTRelCursor.A_B_C_D("S")))) {
					if (!(c3.CTAV_VALUE().equals(attrtrim))){

						source=c3.SOURCE();

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 95);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setBytes(2,cturid);
					__sJS.setString(3,source);
					__sJS.setString(4,AddRemoveAttrCTRelCursor.A_B_C_D("V"));
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setString(7,attrtrim);
					__sJS.setString(8,mark);
					__sJS.setInt(9,level);
					__sJS.setString(10,decrypt);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
							
					}
				}	
			}
		else {
			// insert
			diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("JPRGWR'cg~ys-EA\\`2wsauuwl};`SUB]u\u007fdxqxzrjf\u0080o");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 96);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setBytes(2,cturid);
				__sJS.setString(3,AddRemoveAttrCTRelCursor.A_B_C_D("V"));
				__sJS.setString(4,AddRemoveAttrCTRelCursor.A_B_C_D("D"));
				__sJS.setString(5,ctrekeytrim);
				__sJS.setString(6,ctnametrim);
				__sJS.setString(7,attrtrim);
				__sJS.setString(8,mark);
				__sJS.setInt(9,level);
				__sJS.setString(10,decrypt);
				__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
			}
			if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJ`TM[\\COESYAT"); }
			c3.close();
		}
	}
	catch (SQLException e)
    {
      status[0] = 3001;
      sqlstate[0] = e.getSQLState().substring(0,5);
      sqlcode[0] = e.getErrorCode();
      try{ if (c1 != null) if (!c1.isClosed()) { c1.close();}}catch (Exception exc){}
      try{ if (c2 != null) if (!c2.isClosed()) { c2.close();}}catch (Exception exc){}
      try{ if (c3 != null) if (!c3.isClosed()) { c3.close();}}catch (Exception exc){}
      try{ if (c4 != null) if (!c4.isClosed()) { c4.close();}}catch (Exception exc){}
    }
    catch (DniqCryptoException dce)
    {
      status[0] = 3097;
      diagnosis[0] = dce.getMessage();
    }
    catch (Exception e)
    {
      diagnosis[0] = e.getMessage();
      status[0] = 3103;
    }
}
}
