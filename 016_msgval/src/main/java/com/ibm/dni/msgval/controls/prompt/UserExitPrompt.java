package com.ibm.dni.msgval.controls.prompt;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/** UserExitPrompt objects give access to prompts in user exits. */
public class UserExitPrompt extends Prompt implements Serializable
{
    // Static members
    static final long serialVersionUID = 3L;

    /** Applications user number included in the parameters passed to the user exit. */
    private int iNumber;
    /** ControlData is indefinite length of data passed to the user exit program prompt function */
    private String controlData;

    /**
    * Constructor used to set up most attributes of the class
    * @param iNumber - application user number passed to the user exit
    * @param controlData - identifies a prompt to a user exit program used to display all the items
    * @param conditions - attributes that make up a set of conditions which must be true before the user exit function can be used
    * @param expression - a logical expression showing which of the conditions must be true
    */
    public UserExitPrompt(int iNumber, String controlData, Conditions conditions, Expression expression)
    {
        // The conditions are kept in Prompt, and usePrompt checks them before the user exit is
        // called.
        super(conditions, expression);
        this.iNumber = iNumber;
        this.controlData = controlData;
    }

    /**
    * Method to get prompts associated with the control
    * @param api - API interface instance
    * @param userExits - user exit interface instance that supplies the prompts
    * @param reference - reference associated with the section the prompts are being obtained for
    * @param passedVariables - variables in a table from the rule passed into this processing
    * @param listCodeWords - that is extended with the prompts
    */
    public void getPrompts(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> passedVariables, List<CodeWord> listCodeWords) throws LocException 
    {
        // Test if prompt should be used
        if (usePrompt(api,userExits,reference,passedVariables) == false)  
           return;   

        // Get data required by the prompt which is contained within controlData from the rules file
        // If variables have been used in the parameter then these need to be replaced before the user exit is called.

        String spromptparameter = PassedVariable.insertVariablesIntoParamter(controlData, reference, passedVariables);

        // Whatever the user exit returns is appended in its own order. The user exit gets the
        // prompt parameter after substitution, not the raw controlData.
        listCodeWords.addAll(userExits.getPrompts(iNumber,spromptparameter, reference));
    }
}
