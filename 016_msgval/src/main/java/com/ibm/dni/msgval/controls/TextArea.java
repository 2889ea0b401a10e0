package com.ibm.dni.msgval.controls;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.controls.prompt.Prompt;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * This is the basic object that contains the typed in values
 */
public class TextArea  extends ControlDef implements Serializable {
	
	static final long serialVersionUID = 3L;

	private int iHeight;
	private String name;
	private int iMax;
	private boolean fEditable;
	private boolean fTranslateToUpperCase;
	/**
	 * Zero means there is no display literal object. getLiteral then returns an empty string
	 * without loading user exits.
	 */
	private int iDisplayLiteralNumber;
	private String displayLiteralControlData;
	/**
	 * Zero means there is no edit object. edit and deEdit then pass the input through unchanged.
	 */
	private int iEditNumber;
	private String editControlData;
	/**
	 * Unlike the edit and display literal numbers, zero gets no special case: compare always calls
	 * the user exits.
	 */
	private int iCompareNumber;
	private String compareControlData;
	private Variables variables;
	private String packageName;
	private List<Prompt> prompts;
	private boolean fConcatenatePrompt;
	private String imbeddedMessageReference;
	private ExpansionArea expansionArea;
	private int iDialogPromptNumber;
	private String dialogPromptControlData;
	/**
	 * An empty key means no tooltip. It must not be null, because getToolTipKey calls length() on
	 * it.
	 */
	private String nlsToolTipKey;

	/**
	 * Class contains the compiled settings for a textarea.  This can be an input box
	 * or be textarea box.
	 * 
	 * @param packageName Package name of the user exits.
	 * @param iX X co-ordinate of the object.
	 * @param iY Y co-ordinate of the object.
	 * @param iWidth Width of the object.
	 * @param iHeight Height of the object.
	 * @param name The name of the control.
	 * @param iMax The maximum length the data in the field can be.
	 * @param fEditable TRUE if the field is editable.
	 * @param fTranslateToUpperCase TRUE if the value in the field should be translated to upper case.
	 * @param iCompareNumber The compare number of a compare object.
	 * @param compareControlData Data to pass to the compare object.
	 * @param iDisplayLiteralNumber The literal number of a literal display (inquire) object.
	 * @param displayLiteralControlData Data to pass to the display literal (inquire) object.
	 * @param iEditNumber The edit number of a edit object.
	 * @param editControlData Data to pass to the edit object.
	 * @param iDialogPromptNumber The number of a dialog prompt object
	 * @param dialogPromptControlData Data to pass to the dialog prompt object.
	 * @param variables A list of variables used when evaluating the prompts
	 * @param prompts Used to generate the drop down list.
	 * @param fConcatenatePrompt TRUE if prompts are concatenated.
	 * @param imbeddedMessageReference The reference of the imbedded message
	 * @param expansionArea The expansion area of the control
	 * @param toolTipKey The tooltip id to use along with this field.
	 */
	public TextArea(String packageName,
			int iX, int iY, int iWidth,
			int iHeight, String name, int iMax, boolean fEditable, 
			boolean fTranslateToUpperCase,
			int iCompareNumber, String compareControlData, 
			int iDisplayLiteralNumber, String displayLiteralControlData, 
			int iEditNumber, String editControlData,
			int iDialogPromptNumber, String dialogPromptControlData,
			Variables variables, List<Prompt> prompts, boolean fConcatenatePrompt,
			String imbeddedMessageReference, ExpansionArea expansionArea,
			String toolTipKey) {
		super(iX,iY,iWidth);
		this.packageName = packageName;
		this.iHeight = iHeight;
		this.name = name;
		this.iMax = iMax;
		this.fEditable = fEditable;
		this.fTranslateToUpperCase = fTranslateToUpperCase;
		this.iCompareNumber = iCompareNumber;
		this.compareControlData = compareControlData;
		this.iDisplayLiteralNumber = iDisplayLiteralNumber;
		this.displayLiteralControlData = displayLiteralControlData;
		this.iEditNumber = iEditNumber;
		this.editControlData = editControlData;
		this.iDialogPromptNumber = iDialogPromptNumber;
		this.dialogPromptControlData = dialogPromptControlData;
		this.variables = variables;
		this.prompts = prompts;
		this.fConcatenatePrompt = fConcatenatePrompt;
		this.imbeddedMessageReference = imbeddedMessageReference;
		this.expansionArea = expansionArea;
		this.nlsToolTipKey = toolTipKey;
	}

	/**
	 * Test if the values should be viewed as equals
	 */
	public boolean compare (MessageEditingAndValidationApi api,
			String testId,
			String value1,
			String value2) throws LocException {
		// The user exits are looked up by package name on every call, not held in this object.
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		return userExits.compare(iCompareNumber,compareControlData,
				testId,value1,value2);		
	}
	
	/**
	 * Return the data passed to the dialog prompt object.
	 * @return The data passed to the dialog prompt object.
	 */
	public String getDialogPromptControlData() {
		return dialogPromptControlData;
	}
	
	/**
	 * Return the number of the dialog prompt object.
	 * @return The number of the dialog prompt object.
	 */
	public int getDialogPromptNumber() {
		return iDialogPromptNumber;
	}
	
	/**
	 * Returns the details of the expansion area given on the control.
	 * @return Details of the expansion area given on the control.
	 */
	public ExpansionArea getExpansionArea() {
		return expansionArea;
	}
	/**
	 * Returns the height of the field.
	 * @return Height of the field.
	 */
	public int getHeight() {
		return iHeight;
	}
	/**
	 * Returns the reference of the imbedded message.
	 * @return Reference of the imbedded message.
	 */
	public String getImbeddedMessageReference () {
		return imbeddedMessageReference;
	}

	/**
	 * Obtain the literal to display for this field.
	 * @return 	The literal that is to be displayed, or an empty string if there is
	 * no display literal object.
	 */
	public String getLiteral(MessageEditingAndValidationApi api,String reference) throws LocException {
		// With zero, the user exits are not loaded at all.
		if (iDisplayLiteralNumber == 0) {
			return "";
		}
		
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		return userExits.getLiteral(iDisplayLiteralNumber,displayLiteralControlData,reference);
	}
	
	/**
	 * Returns the maximum length of the field.
	 * @return Maximum length of the field.
	 */
	public int getMax() {
		return iMax;
	}

	/**
	 * Returns the namespaced name of the textarea.
	 * @return Namespaced name of the textarea.
	 */
	public String getNameSpacedName() {
		return name;
	}

	/**
	 * Returns the prefixed name of the textarea.
	 * @return The namespaced name of the field converted to its prefixed form.
	 */
	public String getPrefixedName(MessageEditingAndValidationApi api) throws LocException {
		// The stored name stays namespaced. The prefixed form depends on the namespaces the given
		// api returns at call time.
		return Reference.convertNamespacedNameToPrefixedName (name, api.getNamespaces());
	}
	
	/**
	 * Obtain a list of the codewords associated with this field.
	 * @param api The api object
	 * @param currentSection The reference used to obtain the variable values
	 * @return List of codewords associated with this field.
	 */
	public List<CodeWord> getPrompts(MessageEditingAndValidationApi api,String currentSection) throws LocException {	
		//Obtain the variable values;
		Hashtable<String,PassedVariable> myVariables = new Hashtable<String,PassedVariable>();
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		// variables may be null. Prompts are then evaluated against an empty variable table.
		if (variables != null) {
			variables.getPassedVariables(myVariables,api,userExits,currentSection);
		}
		return Prompt.getPromptsFromList(api,userExits,currentSection,myVariables,prompts);
	}

	/**
	 * Return the tooltip literal key associated with the field.
	 * @return The tooltip literal key associated with the field.
	 * @throws LocException
	 */
	public LiteralKey getToolTipKey() throws LocException {
		// Only an empty key means no tooltip. A null key throws NullPointerException here.
		if (nlsToolTipKey.length() == 0) {
			return null;
		}

		// The tooltip bundle sits under the user-exit package. For example, package "pkg" gives
		// the bundle "pkg/nls/tips".
		return new LiteralKey(packageName + "/nls/tips",nlsToolTipKey);
	}
	
	/**
	 * Returns TRUE if prompts are concatenated.
	 * @return TRUE if prompts are concatenated.
	 */
	public boolean isConcatenatePrompt() {
		return fConcatenatePrompt;
	}

	/**
	 * Returns TRUE if the current contents of the field can be edited.
	 * @return TRUE if the current contents of the field can be edited.
	 */
	public boolean isEditable() {
		return fEditable;
	}
	
	/**
	 * Check if any prompts conditions are met.  This is done via the passed variables.
	 * If a prompt has no condition the prompts are available.
	 */
	public boolean isPromptsAvailable(MessageEditingAndValidationApi api,String currentSection)
		throws LocException
	{	
		// No prompts at all means none are available, even though no condition applies.
		if (prompts == null || prompts.size() == 0) {
			return false;
		}
		
		//If there are no conditions then have prompts
		if (Prompt.hasPromptWithoutCondition(prompts))
			return true;
	
		//Obtain the variable values;
		Hashtable<String,PassedVariable> myVariables = new Hashtable<String,PassedVariable>();
		// This point is reached only when every prompt has a condition. One unconditional prompt
		// returns true above without resolving variables or loading user exits.
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		// As in getPrompts, null variables leave the variable table empty.
		if (variables != null){
			variables.getPassedVariables(myVariables,api,userExits,currentSection);
		}
		
		return Prompt.hasPrompts(api,userExits,currentSection,myVariables,prompts);
	}

	/**
	 * Checks if the user must retype the message again in order to verify it
	 * @param api
	 * @param panelReference
	 * @return
	 * @throws LocException
	 */
	public boolean isRetype(MessageEditingAndValidationApi api, String panelReference) throws LocException {
		MessageEditingAndValidationUserExits userExits;
		userExits = MessageEditingAndValidationUserExits.getUserExits(api,packageName);

		// Only this control's package name is used. The decision rests with the user exits for the
		// given panel reference.
		return userExits.isRetype(panelReference);
	}
	
	/**
	 * Returns TRUE if the value should be translated to upper case.
	 * @return TRUE if the value should be translated to upper case.
	 */
	public boolean isTranslateToUpperCase() {
		return fTranslateToUpperCase;
	}

	/**
	 * Take the edited display of the control and translate it to the real
	 * value.  If there is no edit object then the value passed in is returned.
	 */
	public String deEdit(MessageEditingAndValidationApi api,String reference,String input)
		throws LocException {
		
		// Mirrors edit: with a zero edit number both return the input unchanged. Otherwise both
		// pass the same edit number and control data to the user exits.
		if (iEditNumber == 0) {
			return input;
		}
		
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		return userExits.deEdit(iEditNumber,editControlData,reference,input);
	}	
	
	/**
	 * Edit the value. If there is no edit 
	 * object this is a simple pass through edit.
	 */
	public String edit(MessageEditingAndValidationApi api,String reference,String input) 
		throws LocException {
		
		// Same zero check as deEdit. With no edit object, edit and deEdit round-trip any input
		// unchanged.
		if (iEditNumber == 0) {
			return input;
		}
		
		MessageEditingAndValidationUserExits userExits = 
			MessageEditingAndValidationUserExits.getUserExits(api,packageName);
		return userExits.edit(iEditNumber,editControlData,reference,input);

	}
}
