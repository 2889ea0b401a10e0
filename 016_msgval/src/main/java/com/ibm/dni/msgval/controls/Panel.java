package com.ibm.dni.msgval.controls;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Panels contain the list of controls that are rendered to the screen.
 */
public class Panel implements Serializable {
	
	static final long serialVersionUID = 3L;

	private List<ControlDef> contents;
	private Variables variables;
	private Conditions conditions;
	private Expression expression;
	
	/**
	 * The panel contains the information needed to maintain its controls.
	 * @param contents The controls on the panel
	 * @param variables Values set or tested using the variable action
	 * @param conditions The conditions to test for the panel.
	 * @param expression Order in which to test the result of the test.
	 */
	public Panel(List<ControlDef> contents, Variables variables,
			Conditions conditions,
			Expression expression) {
		super();
		this.contents = contents;
		this.variables = variables;
		this.conditions = conditions;
		this.expression = expression;
	}
	
	/**
	 * Test if the panel's conditions are met.  This is done via the passed variables. 
	 * @param api The api object
	 * @param userExits The user exit object that allows the user exits to be called
	 * @param currentSection The section reference the conditions are tested against
	 * @return Boolean true indicates that the conditions are met
	 * @throws LocException
	 */
	public boolean arePanelConditionsMet(MessageEditingAndValidationApi api, 
			MessageEditingAndValidationUserExits userExits,
			String currentSection) throws LocException {
		
		//If there are no conditions then assume result is true
		if (conditions.size() == 0) {
			// Returns before variables are resolved or user exits run, so a panel without
			// conditions does no further work.
			return true;
		}	
		
		//Obtain the variable values;
		Hashtable<String,PassedVariable> myVariables = new Hashtable<String,PassedVariable>();
		// Variables must be resolved first, because the condition tests read them from
		// myVariables.
		variables.getPassedVariables(myVariables,api,userExits,currentSection);			
		
		//Test condition actions
		Hashtable<String,Result> myResults = new Hashtable<String,Result>();
		// This fills myResults keyed by condition id. Expression.evaluate looks each EvaluateId up
		// in this table.
		conditions.getResults(myResults,api,userExits,currentSection,currentSection,myVariables,"",0);
		
		//Test the expressions
		List<Result> error = new ArrayList<Result>(); //there is no field level error to display
		// The error list is never read afterwards: a panel uses only the true or false outcome.
		if (expression.evaluate(myResults,error) == false) {
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Obtain the controls on this panel
	 * @return List of the controls found on this panel.
	 */
	public List<ControlDef> getContents() {
		return contents;
	}	
}
