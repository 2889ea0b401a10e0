package com.ibm.dni.msgval.controls.prompt;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.codeword.CodeWords;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/** Used to maintain information about prompts that come from a table of code words */
public class CodeWordPrompt extends Prompt implements Serializable
{
    /**
     * The serialized form of this class is tied to this value, so it has to change whenever the
     * fields change in a way that older saved objects could not be read back.
     */
    static final long serialVersionUID = 3L;

    /** Name of file containing the prompts*/
    private String file;
    /** Name of table within the file containing the prompts */
    private String table;


    /**
    * Constructor used to set up most attributes of the class
    * @param file - the name of the prompt file
    * @param table - the table within the file with the details of the prompts required
    * @param conditions - attributes that make up a set of conditions which must be true before the prompt can be used
    * @param expression - a logical expression showing which of the conditions must be true
    */
    public CodeWordPrompt(String file, String table, Conditions conditions, Expression expression)
    {
        // Conditions and expression are held by Prompt, so usePrompt in getPrompts decides from
        // them whether this table is read at all.
        super(conditions, expression);
        this.file = file;
        // File and table are only used when the prompt applies, and are passed unchanged to
        // CodeWords.getCodeWordTable.
        this.table = table;
    }

    /**
    * Method to get prompts associated with the control
    * @param api - API interface instance
    * @param userExits - user exit interface instance
    * @param reference - reference associated with the section the prompts are being obtained for.
    *                    This is a concatenation of the linSection field and additional parts of 
    *                    the reference up to the parent of the element with the RequireTitle attribute.
    * @param passedVariables - variables in a table from the rule passed into this processing
    * @param listCodeWords - that is extended with the prompts
    */
    public void getPrompts(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, Hashtable<String,PassedVariable> passedVariables, List<CodeWord> listCodeWords) throws LocException 
    {
        // Test if prompt should be used
        if (usePrompt(api,userExits,reference,passedVariables) == false)
           return;    

        // Get data required by the prompt

        List<CodeWord> listCodeWordsTemp = CodeWords.getCodeWordTable(api,file,table);

        // Save data required by the prompt
        listCodeWords.addAll(listCodeWordsTemp);
    }
}
