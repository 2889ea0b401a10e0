/*
 * Runs the prepare command: it fills a BTDD of brokers, execution groups and BAR files and passes
 * it to BarCustomizerAndDeployer. executeCommand first picks a timeout. It then fills the BTDD
 * from the -btdd file, by marking entries for modification (-all), by comparing deployed flows
 * with shipped ones over a broker connection (-update), or from the -bar files. Next it checks any
 * -broker name against the BTDD. Finally it either customizes and deploys through a connected
 * BrokerApiHandler (-deploy) or only customizes into the -dir directory. The helpers share the
 * btdd field; the -update and -bar helpers first reset all its actions to none.
 */
package com.ibm.dni.bap.commands;

import com.ibm.dni.bap.BTDD;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.BarCustomizerAndDeployer;
import com.ibm.dni.bap.BarFileHandler;
import com.ibm.dni.bap.ShippedBarFile;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.BrokerTopology;
import com.ibm.dni.bap.broker.MsgFlowInfo;
import com.ibm.dni.bap.input.Exists;
import com.ibm.dni.bap.input.env.EnvVars;
import com.ibm.dni.bap.input.parameters.Parm;
import com.ibm.dni.bap.input.parameters.ParmDirectory;
import com.ibm.dni.bap.input.parameters.ParmFile;
import com.ibm.dni.bap.input.parameters.ParmFileList;
import com.ibm.dni.bap.input.parameters.ParmGroup;
import com.ibm.dni.bap.input.parameters.ParmGroupMandatoryOneOf;
import com.ibm.dni.bap.input.parameters.ParmGroupMayFollow;
import com.ibm.dni.bap.input.parameters.ParmGroupMustFollow;
import com.ibm.dni.bap.input.parameters.ParmGroupOptionalAllOf;
import com.ibm.dni.bap.input.parameters.ParmInt;
import com.ibm.dni.bap.input.parameters.ParmNoVal;
import com.ibm.dni.bap.input.parameters.ParmPredefined;
import com.ibm.dni.bap.input.parameters.ParmString;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class CmdPrepare extends Command {
	private static final String CMD_NAME = "prepare";

	//command parameters
	ParmString parmBroker = new ParmString( "-broker" );
	ParmFile parmBtdd = new ParmFile( "-btdd", Exists.must, "xml" );
	ParmNoVal parmAll = new ParmNoVal( "-all" );
	private static final String UPDATE_NEW = "new";
	private static final String UPDATE_OLD = "old";
	ParmPredefined parmUpdate = new ParmPredefined( "-update", new String[] { UPDATE_NEW, UPDATE_OLD } );
	private static final String RUN_FLOWS_SUBDIR = "run" + File.separator + "flows";
	ParmFileList parmBar = new ParmFileList( "-bar", Exists.must, "bar", EnvVars.envVarDnxPaths.paths, RUN_FLOWS_SUBDIR );
	ParmNoVal parmDeploy = new ParmNoVal( "-deploy" );
	ParmInt parmTimeout = new ParmInt( "-timeout", 60 );
	ParmDirectory parmDir = new ParmDirectory( "-dir", Exists.must );
	ParmGroup parmGrpOptionals = new ParmGroupOptionalAllOf( CMD_NAME, new Parm[] { parmBroker, parmTrace } );
	ParmGroup parmGrpFlowIdentification = new ParmGroupMandatoryOneOf( CMD_NAME, new Parm[] { parmBtdd, parmAll, parmUpdate, parmBar } );
	ParmGroup parmGrpOutputDestination = new ParmGroupMandatoryOneOf( CMD_NAME, new Parm[] { parmDeploy, parmDir } );
	ParmGroup parmGrpTimeout = new ParmGroupMayFollow( CMD_NAME, new Parm[] { parmDeploy, parmTimeout } ); 
	ParmGroup parmGrpBarDir = new ParmGroupMustFollow( CMD_NAME, new Parm[] { parmBar, parmDir } ); 

	private static final String srcClass = CmdPrepare.class.getName();
	static final Logger log = Logger.getLogger( srcClass );

	static final String mthRIB = "readInputBtdd";
	static final String mthMBFU = "modifyBtddForUpdate";

	/**
	 * Filled by executeCommand and then edited in place by the modifyBtdd helpers before it is
	 * handed to the customizer.
	 */
	BTDD btdd;
	BarFileHandler barHandler;

	public CmdPrepare() {
		cmdName = CMD_NAME;
		// parseCommand runs these groups in this order over the arguments and then rejects any
		// argument that none of them consumed. parameters feeds getParsedCommandString, which
		// lists each one that was specified.
		parmGroups = new ParmGroup[] { parmGrpOptionals, parmGrpFlowIdentification, parmGrpOutputDestination, parmGrpTimeout, parmGrpBarDir };
		parameters = new Parm[] { parmBroker, parmTrace, parmBtdd, parmAll, parmUpdate, parmBar, parmDeploy, parmTimeout, parmDir };
	}

	public final boolean executeCommand() {
		final String mthEC = "executeCommand";
		log.entering( srcClass, mthEC );

		//setting timeout value in seconds on broker api
		int timeoutValueInSeconds;
		// BAP_TIMEOUT is used only while -timeout still holds its default. Example: with no
		// -timeout and BAP_TIMEOUT at 120 the timeout is 120; -timeout 30 wins over BAP_TIMEOUT;
		// with neither given it is the default 60.
		if( parmTimeout.isDefaultValue() && EnvVars.envVarBapTimeout.wasSpecified() ) {
			//take value from BAP_TIMEOUT environment variable
			timeoutValueInSeconds = EnvVars.envVarBapTimeout.getNumericValue();
		} else {
			//take value from timeout parameter, which has either a manually specified value or the default of 60 seconds
			timeoutValueInSeconds = parmTimeout.getInt();
		}
		log.logp( Level.FINE, srcClass, mthEC, "setting timeout to", timeoutValueInSeconds );

		// Stays null unless -update needs a connection; the -deploy branch then reuses that
		// handler instead of fetching another one.
		BrokerApiHandler bkr = null;

		//fill BTDD object
		if ( parmBtdd.wasSpecified() ) {
			btdd = new BTDD( parmBtdd.getFile() );
		} else {
			btdd = new BTDD();
			btdd.dontSave = true;
			if ( parmAll.wasSpecified() ) {
				modifyBtddForUpdateAll();
			} else if ( parmUpdate.wasSpecified() ) {
				// modifyBtddForUpdate reads bkr.brkTopo, so the handler is connected here, before
				// the comparison runs.
				bkr = BrokerApiHandler.getInstance( timeoutValueInSeconds );
				bkr.connect();
				// new selects newer flows; any other -update value, compared ignoring case, is
				// treated as old.
				if ( parmUpdate.getValueAsString().equalsIgnoreCase( UPDATE_NEW ) ) {
					modifyBtddForUpdate( bkr, MsgFlowInfo.MsgFlowRelation.newer );
				} else {
					modifyBtddForUpdate( bkr, MsgFlowInfo.MsgFlowRelation.older );
				}
			} else if( parmBar.wasSpecified() ) {
				modifyBtddForGivenBars(); 
			} else {
				//user has specified neither -btdd, -all, -update, nor -bar, so that this command is unsupported
				throw new RuntimeException( "UNSUPPORTED COMMAND: " + getParsedCommandString() );
			}
		}

		//if broker(s) were given, check if the broker exists in given BTDD
		if ( parmBroker.wasSpecified() ) {
			String brokerName = parmBroker.getValueAsString();
			//if broker does not exist in BTDD file
			if ( btdd.brokers.get( brokerName ) == null ) {
				// The message arguments are the unknown broker name and the absolute path of the
				// BTDD file.
				Object[] params = new Object[] { brokerName, btdd.btddFile.getAbsolutePath() };
				log.logp( Level.FINE, srcClass, mthEC, BapMessages.DNIZ1312E.format( params ) );
				throw new BapException( BapMessages.DNIZ1312E, params );
			}
		}

		if ( parmDeploy.wasSpecified() ) {
			if ( bkr == null ) {
				// we need a broker object for customizing and deploying the bars
				bkr = BrokerApiHandler.getInstance( timeoutValueInSeconds );
			}
			bkr.connect();
			// disconnect sits in finally, so the connection is closed even when customizing or
			// deploying throws.
			try {
				BarCustomizerAndDeployer.customizeAndDeploy( btdd, parmBroker.getValueAsString(), bkr );
			} finally {
				bkr.disconnect();
			}
		} else {
			//call customizer
			BarCustomizerAndDeployer.customizeOnly( btdd, parmDir.getDirectory(), parmBroker.getValueAsString() );
		}

		log.exiting( srcClass, mthEC );
		return false;
	}

	/**
	 * Sets every broker and EG in btdd to modify, and every BAR to modify unless it is marked
	 * remove, so removals survive an -all run.
	 */
	private final void modifyBtddForUpdateAll() {
		for( BTDD.Btdd_Broker bkr : btdd.brokers.values() ) {
			bkr.action = BTDD.Action.modify;
			
			for( BTDD.Btdd_EG eg : bkr.exec_groups.values() ) {
				eg.action = BTDD.Action.modify;
				
				for( BTDD.Btdd_BarFile bar : eg.bars.values() ) {
					if( bar.action != BTDD.Action.remove ) {
						bar.action = BTDD.Action.modify;
					}
				}
			}
		}
		return;
	}
	
	/**
	 * Marks for update only the flows whose shipped version has the given relation to the deployed
	 * one. After resetting all actions to none, it walks each topology broker (filtered by
	 * -broker, ignoring case), then each EG and versioned flow. For each flow it looks up the
	 * shipped flow with the same unversioned name. On a match it sets the BTDD broker to modify,
	 * and sets the EG and BAR to modify or creates them with action add.
	 */
	private final void modifyBtddForUpdate( BrokerApiHandler bkr, MsgFlowInfo.MsgFlowRelation relation ) {
		final String mthEC = "modifyBtddForUpdate";
		log.entering( srcClass, mthEC, relation );
		setAllActionsInLoadedBtddToNone( btdd );

		for( BrokerTopology.BrokerInfo actBroker : bkr.brkTopo.getAllBrokers() ) {
			//ignore broker, if -broker was specified and broker name does not match
			if ( ( parmBroker.getValueAsString() == null ) || parmBroker.getValueAsString().equalsIgnoreCase( actBroker.name ) ) {
				for( BrokerTopology.EgInfo actEG : actBroker.EGs.values() ) {
					for( MsgFlowInfo actFlow : actEG.flowsWithVersion.values() ) {

						MsgFlowInfo actSipFlow = null;
						actSipFlow = BarFileHandler.getInstance().getShippedFlow( actFlow.getFlowNameWithoutVersion() );

						log.logp( Level.FINE, srcClass, mthEC, "comparing flow versions [shipped, deployed, desired relation]", new Object[] { actSipFlow, actFlow, relation } );
						//only flows shipped in the file system whose version has the desired relation to the deployed flow are updated
						if( actSipFlow != null ) {
							// The compare result must equal relation exactly; flows with no
							// shipped counterpart were already skipped above.
							MsgFlowInfo.MsgFlowRelation compResult = actFlow.compareTo( actSipFlow );
							log.logp( Level.FINE, srcClass, mthEC, "compare result, file system flow is: %1", compResult );
							if( compResult == relation ) {
								log.logp( Level.FINE, srcClass, mthEC, "compare results in an update action [actual, desired relation]", new Object[] { compResult, relation } );

								//broker in BTDD
								BTDD.Btdd_Broker btddBroker =  btdd.brokers.get( actBroker.name );
								// A topology broker that is missing from the BTDD is only reported
								// on stdout and in the log, not thrown, so the remaining brokers
								// are still processed.
								if ( btddBroker != null ) { 
									btddBroker.action = BTDD.Action.modify;
									//EG in Broker in BTDD
									BTDD.Btdd_EG btddEG = btddBroker.exec_groups.get( actEG.name );
									//EG does not yet exist in BTDD file
									if ( btddEG == null ) {
										log.logp( Level.FINE, srcClass, mthEC, "EG does currently not exist in the loaded BTDD, creating it", new Object[] { actEG.name } );
										//add EG-To-Add into broker-To-Add
										btddEG = btdd.new Btdd_EG( actEG.name, BTDD.Action.add, btddBroker );
										btddBroker.exec_groups.put( btddEG.name, btddEG );
									} else {
										btddEG.action = BTDD.Action.modify;
									}
									//BAR in EG in Broker in BTDD
									BTDD.Btdd_BarFile actBar = btddEG.bars.get( actSipFlow.barFile.getName() );
									//BAR does not exist currently
									if( actBar == null ) {
										// The BAR is looked up by the shipped BAR file's name;
										// when absent, it is created from that shipped file with
										// action add.
										log.logp( Level.FINE, srcClass, mthEC, "BAR does currently not exist in the loaded BTDD, creating it", new Object[] { actSipFlow.barFile.getName() } );
										actBar =  btdd.new Btdd_BarFile( actSipFlow.barFile, BTDD.Action.add, btddEG );
										btddEG.bars.put( actBar.name, actBar );
									} else {
										actBar.action = BTDD.Action.modify;
									}
								} else {
									String errorMsg = BapMessages.DNIZ1312E.format( new Object[] { actBroker.name, btdd.btddFile.getAbsolutePath() } );
									log.logp( Level.FINE, srcClass, mthEC, errorMsg );
									System.out.println( errorMsg );
								}
							}
						}
					}
				}
			}
		}
		log.exiting( srcClass, mthEC );
		return;
	}

	/**
	 * Resets existing actions to none, then adds one placeholder broker and EG, both named n/a,
	 * holding each -bar file as a BAR with action add. The broker gets the BTDD's
	 * all_combined_placeholders. Bars with the same name replace one another in the map, and the
	 * placeholder replaces any broker already named n/a.
	 */
	private final void modifyBtddForGivenBars() {
		setAllActionsInLoadedBtddToNone( btdd );

		//generic dummy broker and EG holding the bars given with -bar
		BTDD.Btdd_Broker broker = btdd.new Btdd_Broker( "n/a", BTDD.Action.add );
		broker.combined_placeholders = btdd.all_combined_placeholders;
		BTDD.Btdd_EG eg = btdd.new Btdd_EG( "n/a", BTDD.Action.add, broker );
		//tie it together
		broker.exec_groups.put( eg.name, eg );
		
		for( File file : parmBar.getFiles() ) {	
			BTDD.Btdd_BarFile bar = btdd.new Btdd_BarFile( new ShippedBarFile( file ), BTDD.Action.add, eg );
			eg.bars.put( bar.name, bar );
		}
		
		btdd.brokers.put( broker.name, broker );
		
	}
	
	/**
	 * Sets every broker, EG and BAR action in the given BTDD to none, so that after a helper runs
	 * only the entries it marks carry an action.
	 */
	private final static void setAllActionsInLoadedBtddToNone( BTDD btdd ) {
		for( BTDD.Btdd_Broker bkr : btdd.brokers.values() ) {
			bkr.action= BTDD.Action.none;
			for( BTDD.Btdd_EG eg : bkr.exec_groups.values() ) {
				eg.action = BTDD.Action.none;
				for( BTDD.Btdd_BarFile bar : eg.bars.values() ) {
					bar.action = BTDD.Action.none;
				}
						
			}
		}
		return;
	}
	
	final void printCmdUsage() {
		System.out.println( BapMessages.DNIZ1480I.msg() );
	}
}
