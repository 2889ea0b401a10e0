/*
 * Installer rule that reports whether a named service is running, in order to block the install.
 * The OS name chooses the method. On AIX and the listed Windows versions, a status command runs
 * and its output is searched for "active" or "RUNNING". On SunOS or Solaris, it checks for a pid
 * file under the install directory. Any other OS name, or an exception while running the command,
 * leaves the result false. The OS name must match one of the literal strings exactly.
 */
package com.ibm.sao.ia.rule;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CheckIsRunningServiceRule extends CustomCodeRule {
	static final String copyright = "\n" + "* Licensed materials - Property of Example Corp\n" + "*\n" +
	 "* (5655-R18) Example Payments Suite for z/OS\n" +
	 "* (5724-D96) Example Payments Suite for Multiplatforms\n" + 
	 "*\n" + 
	 "* © Copyright Example Corp. 2002, 2009\n" + 
	 "*\n" + 
	 "* All rights reserved.\n" + 
	 "*\n" + 
	 "* US Government Users Restricted Rights - Use, duplication\n" + 
	 "* or disclosure restricted by GSA ADP Schedule Contract\n" + 
	 "* with Example Corp.\n";
	
	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodeRule#evaluateRule()
	 */
	public boolean evaluateRule(){
        // False unless a check below finds the service; unmatched systems therefore never block.
        boolean isBlock = false;
        String command = "";
        // 1 means AIX, 2 means Solaris, 3 means Windows, and 0 means the OS name matched none of
        // them.
        int osType = 0;
        // Get the current environment on OS Name
        if("AIX".equals(this.ruleProxy.substitute("$prop.os.name$"))){
        	command = "/usr/bin/lssrc -s ibm.dnf.sagaddon";
        	osType = 1;
        }else if("SunOS".equals(this.ruleProxy.substitute("$prop.os.name$"))
        		|| "Solaris".equals(this.ruleProxy.substitute("$prop.os.name$"))
        		){ // Solaris
        	// No command is set here; case 2 of the switch checks a file instead.
        	osType = 2;
        }else if("Windows XP".equals(this.ruleProxy.substitute("$prop.os.name$"))
        		|| "Windows Server 2003".equals(this.ruleProxy.substitute("$prop.os.name$"))
        		|| "Windows 2003".equals(this.ruleProxy.substitute("$prop.os.name$"))
        		){ //Windows
        	command = "CMD /C SC QUERY WBIFN_SagAddOn";
        	osType = 3;
        }
        
        switch (osType) {
        case 1:
        // AIX and Windows share one path; only the command string differs.
        case 3:
            try {
                //Get the Runtime instance
                Runtime rt = Runtime.getRuntime();
                
                Logger.getLogger().warning("Execute command:" + command);
                Process proc = rt.exec(command);
                
                InputStream stdin = proc.getInputStream();
                InputStreamReader isr = new InputStreamReader(stdin);
                BufferedReader br = new BufferedReader(isr);
                
                //create a string buffer to collect the output of the command
                StringBuffer stdout = new StringBuffer();

                //read the output
                String line = null;
                // The output is read to the end before waitFor, which keeps a full output pipe
                // from stalling the child process.
                while ( (line = br.readLine()) != null )
                   stdout.append(line + "\n");

                Logger.getLogger().warning(stdout.toString());
                
                // A plain substring test over all output lines together; either word anywhere is
                // enough to block.
                if(stdout.toString().contains("active") || stdout.toString().contains("RUNNING") ){
                	isBlock = true;
                }
                
                // Record result of command line
                int exitVal = proc.waitFor();

                Logger.getLogger().warning("Process exitValue: " + exitVal);
            }catch (Exception e){
                // isBlock keeps whatever it held when the exception was thrown.
                e.printStackTrace();
            }
        	break;
        case 2:
        	// Check is the pid file exist on solaris system
            File file = new File(this.ruleProxy.substitute("$USER_INSTALL_DIR$")
                    + "/" + "dnfsssao.pid");
            if(file.exists()){
            	isBlock = true;
            }
            break;
        default:
            break;
        }
        return isBlock;

	}
}
