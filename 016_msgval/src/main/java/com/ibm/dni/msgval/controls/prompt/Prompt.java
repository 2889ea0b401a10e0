package com.ibm.dni.msgval.controls.prompt;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Abstract class that is used as a parent for each prompt type.
It specifies the methods that have to be implemented as part of the abstract class,
This class is also used for processing generic to all prompt types. */
public abstract class Prompt implements Serializable
{
    /** String class name consistent across loggers */
    private static final String CLS = Prompt.class.getName();
    /** Logger object shared between other control classes */
    private final static Logger LOGGER = Logger.getLogger(CLS);
    /** String method name for enter/exiting */
    private static final String MTHusePrompt = "usePrompt";

    /**
     * The serialized form of Prompt is tied to this value, and subclasses depend on it being read
     * back in the same way.
     */
    static final long serialVersionUID = 3L;

    /** Set of Condition objects that indicate when this prompt is required */
    private Conditions conditions;
    /** Expression that is used to work out if the prompt is required based on values
    from earlier checks. */
    private Expression expression;

    /**
    * Constructor used to set up most attributes of the class
    * @param conditions - attributes that make up a set of conditions which must be true before the prompt can be used
    * @param expression - a logical expression showing which of the conditions must be true
    */
    public Prompt(Conditions conditions, Expression expression)
    {
        // Conditions must not be null, because usePrompt and hasPromptWithoutCondition call size
        // on it without a null check.
        this.conditions = conditions;
        // Expression is only evaluated when there is at least one condition, so it may be null for
        // a prompt that has no conditions.
        this.expression = expression;
    }

    /**
    * Abstract method that has to be implemented by all subclasses to enable them to get prompts
    * @param api - API interface instance
    * @param userExits - user exit interface instance
    * @param reference - reference associated with the section the prompts are being obtained for.
    *                    This is a concatenation of the linSection field and additional parts of
    *                    the reference up to the parent of the element with the RequireTitle attribute.
    * @param passedVariables - variables in a table from the rule passed into this processing
    * @param listCodeWords - that is extended with the prompts
    */
    public abstract void getPrompts(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> passedVariables, List<CodeWord> listCodeWords) throws LocException;



    /**
    * Contains a loop that goes through each prompt from the list calling the subclass specific
    * prompt processing.
    * @param api - API interface instance
    * @param userExits - user exit interface instance that allows the application to provide access to other files
    * @param reference - reference associated with the section the prompts are being obtained for.
    *                    This is a concatenation of the linSection field and additional parts of
    *                    the reference up to the parent of the element with the RequireTitle attribute.
    * @param variables - variables that are in the context of the prompt
    * @param prompts - list of prompts to be searched
    * @return - a List object of the prompts from the rule required for this section
    */
    public static List<CodeWord> getPromptsFromList(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> variables, List<Prompt> prompts) throws LocException
    {
        // Create a List object to hold the prompts that will need to be returned
        List<CodeWord> values = new ArrayList<CodeWord>();

        // Every prompt appends to the same list, so the result keeps list order, and duplicate
        // code words from different prompts are all kept. An empty prompt list gives an empty
        // list, not null.
        int iNumberOfPrompts = prompts.size();
        // Loop through complete list of prompts
        for (int i = 0; i < iNumberOfPrompts; i++)
        {
            // Each subclass checks its own conditions inside getPrompts, so this loop does no
            // filtering of its own.
            Prompt prompt = prompts.get(i);
            // Allow the abstract class to call the appropriate subclass that will create the prompt
            prompt.getPrompts(api,userExits,reference,variables,values);
        }


        // Give back list of retrieved prompts
        return values;
    }


    /**
    * Determines whether any prompt in the list can be used for this section.
    * @param api - API interface instance
    * @param userExits - user exit interface instance that allows the application to provide access to other files
    * @param reference - reference associated with the section the prompts are being obtained for.
    *                    This is a concatenation of the linSection field and additional parts of
    *                    the reference up to the parent of the element with the RequireTitle attribute.
    * @param passedVariables - variables in a table from the rule passed into this processing
    * @param prompts - list of prompts to be searched
    * @return true if a usable prompt has been found in the list
    *         false if there are no prompts for this section
    */
    public static boolean hasPrompts(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> passedVariables, List<Prompt> prompts) throws LocException
    {
        // The loop stops at the first usable prompt, so the conditions of later prompts are not
        // evaluated. An empty list gives false.
        int iNumberOfPrompts = prompts.size();
        // Loop through complete list of prompts
        for (int i = 0; i < iNumberOfPrompts; i++)
        {
            // Get each prompt
            Prompt prompt = prompts.get(i);

            // Call method to calculate whether a match is found on the condition
            if (prompt.usePrompt(api,userExits,reference,passedVariables))
            {
                // At least one prompt applies, so the rest are not tested.
                return true;
            }
        }
        // No prompt met its conditions, or the list was empty.
        return false;
    }

    /**
    * Indicates whether a prompt had no associated conditions. If so it will always be included.
    * @param prompts List of prompts to search
    * @return true if a prompt has been found without a condition
    *         false if all prompts have at least one condition
    */
    public static boolean hasPromptWithoutCondition(List<Prompt> prompts)
    {
        // This test only looks at the condition count and does not evaluate anything, so it needs
        // no API or variables. An empty list gives false.
        int iNumberOfPrompts = prompts.size();
        // Loop through complete list of prompts
        for (int i = 0; i < iNumberOfPrompts; i++)
        {
            // Get each prompt
            Prompt prompt = prompts.get(i);

            // A prompt with no conditions is always used by usePrompt, so finding one is enough.
            if (prompt.conditions.size() == 0)
            {
                // One unconditional prompt is enough for the whole list to have something to show.
                return true;
            }
        }
        // Every prompt has at least one condition, or the list was empty.
        return false;
    }


    /**
    * Tests if a condition is true which indicates whether the prompt should be made available
    * for display to the user.
    * @param api - API interface instance
    * @param userExits - user exit interface instance that allows the application to provide access to other files
    * @param reference - reference associated with the section the prompts are being obtained for.
    *                    This is a concatenation of the linSection field and additional parts of
    *                    the reference up to the parent of the element with the RequireTitle attribute.
    * @param passedVariables - variables in a table from the rule passed into this processing
    * @return true if prompt has no conditions or the condition has been met
    *         false if conditions are not met
    */
    boolean usePrompt(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> passedVariables) throws LocException
    {
        // Every return below is logged as an exit, so the entering and exiting trace stays
        // balanced.
        LOGGER.entering(CLS, MTHusePrompt, reference);
        
        // No conditions means the prompt is always shown, and the expression is never evaluated on
        // this path.
        if (conditions.size() == 0)
        {
            // No conditions have to be met, return a successful search result      
            LOGGER.exiting(CLS, MTHusePrompt, "true");
            return true; 
        }

        // From here on, the conditions are evaluated and then combined by the expression.
        LOGGER.logp(Level.FINEST, CLS, MTHusePrompt, "Prompt is conditional");

        // Create a Hashtable to hold the results of each condition test.
        Hashtable<String, Result> results = new Hashtable<String, Result>();

        // Get the result for all the conditions
        conditions.getResults(results,api,userExits,reference,reference,passedVariables,"",0);


        // If results match expression then prompt can be shown
        boolean fCanShowPrompt = expression.evaluate(results, new ArrayList<Result>());
        // The result table is built fresh on each call, so the outcome depends only on the current
        // reference and variables.
        if (fCanShowPrompt)
        {
            // The exit is logged as true before returning, to keep the trace matched.
            LOGGER.exiting(CLS, MTHusePrompt, "true");
            return true; // Use prompt
        }
        else
        {
            // The exit is logged as false before returning, to keep the trace matched.
            LOGGER.exiting(CLS, MTHusePrompt, "false");
            return false; // Do not use prompt
        }
    }
}
