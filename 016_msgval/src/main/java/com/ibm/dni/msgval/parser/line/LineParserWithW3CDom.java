/*
 * Converts between a line-oriented text message and a W3C DOM tree, driven by the message's Field
 * and Data definitions and each definition's extension for the named format. Export walks the
 * definitions and the DOM nodes in step. It writes start tags, padded data and end tags, and the
 * tag text comes from the subclass's getTag. Import walks the same definitions over the message
 * string, consuming tags and data, creating elements and text nodes, and removing elements it
 * finds absent. Both directions share cursors, counters and flags through DynamicInteger and
 * DynamicBoolean holders passed down the recursion. Both entry points require the API's DOM to be
 * a W3CDom, and import runs the subclass's identifyMessage before parsing.
 */
package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.DynamicBoolean;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class LineParserWithW3CDom extends MessageEditingAndValidationParser {
	/**
	 * Class name and method names used as the source identifiers in every logp, entering and
	 * exiting call below.
	 */
	private static final String CLS=LineParserWithW3CDom.class.getName();
	private static final Logger LOGGER=Logger.getLogger(CLS);
	private static final String MTHexportMessage       = "exportMessage";
	private static final String MTHexportMessage_private        = "exportMessage_private";
	private static final String MTHimportMessage       = "importMessage";
	private static final String MTHimportMessage_private        = "importMessage_private";

  /**
   * Passed on to extract-by length finding, identify variables and conditions, and the
   * dropped-element check, so all of them see the same exits.
   */
  protected MessageEditingAndValidationUserExits userExits; 

  /**
   * The API supplies the definition, DOM, namespaces and instance counts used by both directions;
   * the superclass keeps it as api.
   */
  public LineParserWithW3CDom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits) {
    super(api);
		this.userExits = userExits;
  }

	//************************************************************************************************************
	//* Export message
	//************************************************************************************************************

	public String exportMessage(String formatName) throws LocException, ParseException {
		// Serialises the whole DOM held by the API into one string by recursing over the root
		// definition.
		LOGGER.logp(Level.FINE,CLS,MTHexportMessage,"ENTRY");

		MessageEditingAndValidationDom dom = api.getDom();
		// Both directions navigate org.w3c.dom nodes directly, so any other DOM implementation is
		// rejected as a programming error before any output is built.
		if (!(dom instanceof W3CDom)) {
			Object[] errorValues=new Object[] {
				"Dom must be of type W3CDom"
			};
			LOGGER.logp(Level.SEVERE,CLS,MTHexportMessage,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
		W3CDom w3cDom = (W3CDom)dom;
		Document document = w3cDom.getDocument();
		StringBuilder output=new StringBuilder();
		// Starts at the root definition and the document's first child with an empty reference and
		// a sibling counter of zero; because that counter is zero, the null sibling list is never
		// read when counting occurrences at the root.
		exportMessage(formatName,output,api.getDefinition(),document.getFirstChild(),"",1,true,null,1,null,new DynamicInteger(0),0,false);
		String out=output.toString();
		LOGGER.logp(Level.FINER,CLS,MTHexportMessage,"output={0}",out);
		LOGGER.logp(Level.FINE,CLS,MTHexportMessage,"RETURN");
		return out; 
	}

	/**
	 * Writes one definition's text for one DOM node, or for an absent node when node is null. The
	 * sibling list, the shared counter and the sibling count describe the caller's child list: the
	 * counter rises once per DOM node this call consumes, and the caller uses that to move its own
	 * cursor. The parent contents and the definition position locate this definition among its
	 * siblings for the end-tag rules. messageIsNode is not read.
	 */
	private void exportMessage(String formatName,StringBuilder output,MsgDef definition,Node node,String parentReference,int occurrence,boolean messageIsNode,List<MsgDef> parentContents,int definitionPosition,NodeList parentSiblings,DynamicInteger parentSiblingsExported,int numberOfParentSiblings,boolean nextSiblingIsAlwaysInNetwork) throws LocException, ParseException {
		if (LOGGER.isLoggable(Level.FINE)) {
			String name="";
			if (node!=null) {
				name=node.getNodeName();
			}
			Object[] traceValues=new Object[] {
				parentReference,
				name,
				definition.getNameSpacedName()
			};
			LOGGER.entering(CLS,MTHexportMessage_private,traceValues);
		}

		if (definition instanceof Field) {
			if (LOGGER.isLoggable(Level.FINER)) {
			  LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"Field definition = {0}",definition.getNameSpacedName());
			}
		  Field mainDefinition = (Field)definition;
		  FieldExtension extendedDefinition = (FieldExtension)mainDefinition.getParserDefinition(formatName);
			if (extendedDefinition == null) {
				Object[] errorValues=new Object[] {
					"Extension object for Field "+mainDefinition.getNameSpacedName()+" not found"
				};
				LOGGER.logp(Level.SEVERE,CLS,MTHexportMessage_private,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			// With a null node these stay empty, so an absent field produces only its tags and the
			// output of its absent children.
			Node child = null;
			NodeList nodeChildren = null; 
			DynamicInteger childrenExported = new DynamicInteger(0);
			int numberOfChildren = 0;
			if (node != null) {
			  child = node.getFirstChild();
			  nodeChildren = node.getChildNodes();
			  numberOfChildren = nodeChildren.getLength();
			}
			else {
				// An absent field writes nothing for empty-if-absent; for no-higher-sibling only
				// once every node of the parent is exported; for mandatory-or-present only past
				// the minimum. For example, with min 0 the first absent occurrence writes nothing,
				// while with min 1 its tags are still written.
				if (extendedDefinition.presence==FieldExtension.getNotInNetworkIfEmpty()) {
					return;
				}
				if (extendedDefinition.presence==FieldExtension.getNotInNetworkIfEmptyAndNoHigherSibling() &&
					  parentSiblingsExported.iValue==numberOfParentSiblings) {
					return;
				}
				if (extendedDefinition.presence==FieldExtension.getInNetworkWhenMandatoryOrPresent() && occurrence>mainDefinition.getMin()) {
					return;
				}
			}
			String myReference=parentReference; 
			int physicalOccurrence = 1;
			// Counts the earlier exported siblings that have the same namespaced name, so the
			// reference carries the physical index. With two such siblings already exported, this
			// occurrence is [3]. Only the nodes before the counter are inspected, and the counter
			// is raised after this, so the node itself is never counted.
			for (int i=0;i<parentSiblingsExported.iValue;i++) {
				Node sibling = parentSiblings.item(i);
				String fullName = W3CDom.getFullNameForNode(sibling,api.getNamespaces()); 
			  if (fullName.equals(mainDefinition.getNameSpacedName())) {
				  physicalOccurrence++;
			  }
			}
			myReference += "/" + mainDefinition.getPrefixedName(api.getNamespaces()) + "[" + physicalOccurrence + "]";
			// Only a real DOM node advances the caller's counter; an absent field consumes no
			// node, so the caller's cursor must stay put.
			if(node != null) {
				parentSiblingsExported.iValue++;
			} 
			LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"my reference = {0}",myReference);
			// Export has no message text or cursor to offer the tag exits, so an empty string and
			// 0 are passed.
			String startTag=getTag(api,extendedDefinition.iStartTagExitNumber,extendedDefinition.startTagExitControlData,myReference,false,"",0);
			String endTag=getTag(api,extendedDefinition.iEndTagExitNumber,extendedDefinition.endTagExitControlData,myReference,false,"",0);
			// When the start tag is marked before-first-occurrence-only, occurrences 2, 3 and so
			// on are written without it.
			if ((!extendedDefinition.beforeFirstOccurrenceOnly || occurrence == 1) && startTag.length() > 0) {
				output.append(startTag);
				LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"Adding start tag = {0}",startTag);
			}
			// Child definitions are resolved with this occurrence's indexed reference, so they may
			// differ between occurrences.
			List<MsgDef> contents = mainDefinition.getChildDefinitions(api,myReference); 
			NEXT_CHILD:
			for (int i=0;i<contents.size();i++) {
      	// Looks ahead one definition and tells the child whether its next definition is a field
      	// that is always in the network. This lets a sibling-only end tag still be written before
      	// that field.
      	boolean childNextSiblingIsAlwaysInNetwork = false;
      	if (i + 1 < contents.size()) {
      		MsgDef nextChildDefinition = contents.get(i+1);
      		if (nextChildDefinition instanceof Field) {
      			Field nextFieldDefinition = (Field)nextChildDefinition;
      			FieldExtension extendedNextFieldDefinition = (FieldExtension)nextFieldDefinition.getParserDefinition(formatName);
      			childNextSiblingIsAlwaysInNetwork = extendedNextFieldDefinition.presence==FieldExtension.getAlwaysInNetwork();
      		}
      	}
				MsgDef childDefinition = contents.get(i);
				int childOccurrence = 1;
				boolean childMatches=true;
				// Each pass tries the current DOM child against this definition and exports one
				// occurrence per match; the first node that does not match is left for the next
				// definition.
				while(childMatches) {
					boolean childDefinitionIsContentTypeChoice=false;
					if (childDefinition instanceof Field) {
				    Field fieldDefinition = (Field)childDefinition;
						childDefinitionIsContentTypeChoice=fieldDefinition.isContentTypeChoice();
					}
					childMatches=false;
					if (child!=null) {
						String fullChildName = W3CDom.getFullNameForNode(child,api.getNamespaces());
						// Data definitions match any text node; field definitions are asked about
						// the occurrence number that would be written next.
						if (childDefinition instanceof Data) {
							if (child.getNodeType()==Node.TEXT_NODE) {
								childMatches=true;
							}
				    }
						else if (child!=null&&childDefinition.isDefinitionForNode(fullChildName, api, myReference, childOccurrence)) {
							childMatches=true;
						}
						else if (child != null && childDefinition.isDefinitionForNode(fullChildName, api, myReference, 1)) {
							// a definition whose only child is data also matches further occurrences of the node
							List<MsgDef> grandChildDefinitions = childDefinition.getChildDefinitions(api, myReference + "/" + fullChildName);
							if (grandChildDefinitions.size() == 1 && grandChildDefinitions.get(0) instanceof Data){
								childMatches = true;
							}							
						}
					}
					if (childMatches) {
						// The recursive call raises childrenExported by the nodes it consumed, and
						// the cursor steps forward by the same amount so it lands on the first
						// unconsumed child.
						int childrenExportedBeforeCall = childrenExported.iValue;
						exportMessage(formatName,output,childDefinition,child,myReference,childOccurrence,true,contents,i,nodeChildren,childrenExported,numberOfChildren,childNextSiblingIsAlwaysInNetwork);
						while (childrenExportedBeforeCall < childrenExported.iValue) {
							childrenExportedBeforeCall++; 
						  child = child.getNextSibling();
						}
						childOccurrence++;
					}
					else if (mainDefinition.isContentTypeChoice()&&childOccurrence>1) {
						child=null;
						break NEXT_CHILD;
					}
					else if (!childDefinitionIsContentTypeChoice&&childOccurrence==1) {
						exportMessage(formatName,output,childDefinition,null,myReference,childOccurrence,true,contents,i,nodeChildren,childrenExported,numberOfChildren,childNextSiblingIsAlwaysInNetwork);
					}
				}
			}
			// A node still unconsumed after all definitions has no definition at this place, so
			// export fails with the reference and the node name; the position is 0 because export
			// has no message offset.
			if (child!=null) {
				Object[] errorValues=new Object[] {
					myReference,
					child.getNodeName()
				};
				LOGGER.logp(Level.FINE,CLS,MTHexportMessage_private,ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2.getMessageCode(null).msg(),errorValues);
				throw new ParseException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2,errorValues,0);
			}
			if (endTag.length() > 0) {
				boolean addEndTag=false;
				// presentWhenNextSiblingsAbsent is a count N of following sibling definitions
				// whose absence calls for this end tag. Import applies the same N by skipping
				// those definitions when it finds the tag.
				if (extendedDefinition.presentWhenNextSiblingsAbsent>0) {
					// This was the parent's last node, so no later sibling is in the DOM. The tag
					// is written only if the first later field definition is always in the network
					// and will therefore follow it.
					if (parentSiblingsExported.iValue==numberOfParentSiblings) {
						// See if the next sibling is always in the message.  If it is, we need to add the end tag for this sibling
						// (as it is present in the instance document)
						boolean higherSiblingIsAlwaysInNetwork = false;
						// This scans the parent's later definitions, and the first field found
						// there decides whether the next sibling is always in the network.
						for (int j=definitionPosition + 1;j<parentContents.size();j++){
							MsgDef higherSibling = parentContents.get(j);
				      if (higherSibling instanceof Field) {
				    	  Field nextFieldDefinition = (Field)higherSibling;
				    	  FieldExtension extendedNextFieldDefinition = (FieldExtension)nextFieldDefinition.getParserDefinition(formatName);
				    	  higherSiblingIsAlwaysInNetwork = extendedNextFieldDefinition.presence==FieldExtension.getAlwaysInNetwork();
				    	  break;
				      }	
						;
						}
						if (higherSiblingIsAlwaysInNetwork) {
						  addEndTag=true;
						}
					}
					else if(parentSiblingsExported.iValue<numberOfParentSiblings) {
						addEndTag=true;
						for (int j=1;j<=extendedDefinition.presentWhenNextSiblingsAbsent&&definitionPosition + j < parentContents.size()&&addEndTag;j++) {
							String siblingName = parentContents.get(definitionPosition+j).buildReference(api,0);
							if (api.numberOf(siblingName,parentReference)>0) {
								addEndTag=false;
							}
						}
					}
				}
				else if (!extendedDefinition.endTagIsSiblingOnly||nextSiblingIsAlwaysInNetwork||parentSiblingsExported.iValue<numberOfParentSiblings) {
					addEndTag=true;
				}
  			if (addEndTag) {
  				output.append(endTag);
				  LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"Adding end tag = {0}",endTag);
  			}
  		}
		}
		else {
			LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"Data definition");
			// Data writes its node's text, or an empty string when it is absent, after padding; a
			// present text node counts as one consumed sibling of the parent.
			Data mainDefinition = (Data)definition;
			DataExtension extendedDefinition = (DataExtension)mainDefinition.getParserDefinition(formatName);
			if (extendedDefinition == null) {
				Object[] errorValues=new Object[] {
					"Extension object for Data not found"
				};
				LOGGER.logp(Level.SEVERE,CLS,MTHexportMessage_private,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			String data="";
			if (node!=null) {
				parentSiblingsExported.iValue++;
				data = node.getNodeValue(); 
			}
			// Only the first extract-by rule pads on export, whereas import tries every rule in
			// turn to find a length.
			data = extendedDefinition.extractBy.get(0).pad(api,parentReference,data);
			if (data.length() > 0) {
				output.append(data);
				LOGGER.logp(Level.FINEST,CLS,MTHexportMessage_private,"Adding data = {0}",data);
			}
		};
	  LOGGER.exiting(CLS,MTHexportMessage_private);
	}

	//************************************************************************************************************
	//* Import message
	//************************************************************************************************************

  public abstract void identifyMessage(String name,String message) throws LocException ,ParseException;
  
  /**
   * Parses message into the DOM. The subclass identifies the message after the DOM type check, and
   * then the recursion runs from the document node.
   */
  public void importMessage(String formatName,String message) throws LocException,ParseException {
		LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "ENTRY");
    
		// check type
		MessageEditingAndValidationDom dom = api.getDom();
		if (!(dom instanceof W3CDom)) {
			Object[] errorValues=new Object[] {
				"Dom must be of type W3CDom"
			};
			LOGGER.logp(Level.SEVERE,CLS,MTHimportMessage,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
    
    // identify message
    
    identifyMessage(formatName,message);
    
		// import message
    
    W3CDom w3cDom = (W3CDom)dom;
    // currentPosition is the cursor into message. ifLastChildPosition is the end of the content
    // that must stay consumed. The booleans report presence and last-sibling status to the caller,
    // and higherEndSeparators is a stack of enclosing fields' end tags that bounds data lengths.
    DynamicInteger currentPosition = new DynamicInteger(0);
		DynamicInteger contentPosition=new DynamicInteger(0);
		DynamicInteger ifLastChildPosition = new DynamicInteger(0);
		DynamicBoolean childPresent=new DynamicBoolean(false);
		DynamicBoolean childMustBeLastSibling=new DynamicBoolean(false);
		List<String> higherEndSeparators = new ArrayList<String>();
		
		Document document = w3cDom.getDocument();
		// The root definition is the only entry of a one-element sibling list at index 0, so no
		// previous sibling definition is ever found for it.
		List<MsgDef> contents=new ArrayList<MsgDef>();
		contents.add(api.getDefinition());
		
    importMessage(
                  formatName,
    							w3cDom,
      							message,
      							api.getDefinition(),
      							document,
      							document,
      							"",
      							true,
      							currentPosition,
      							contents,
		                contentPosition,
		                ifLastChildPosition,
		                childPresent,
		                childMustBeLastSibling,
		                higherEndSeparators
      							);

		// if position is not equal to the length of the message then return error
      							
    if (currentPosition.iValue != message.length()) {
      // Parsing succeeds only if every character was consumed. The error quotes up to 24
      // characters from the stop offset: a 100-character message stopped at 60 quotes characters
      // 60 to 83, and a non-positive remainder quotes nothing.
      int snippetLength = message.length() - currentPosition.iValue;
      if (snippetLength > 24) {
        snippetLength = 24;
      }
      String snippet = "";
      if (snippetLength > 0) {
      	snippet = message.substring(currentPosition.iValue, currentPosition.iValue + snippetLength);
      }
			Object[] errorValues=new Object[] {
				Integer.toString(currentPosition.iValue),
        snippet
			};
			LOGGER.logp(Level.FINE,CLS,MTHimportMessage,ValidationMessages.ERROR_NO_MATCHING_DEFINITION_2.getMessageCode(null).msg(),errorValues);
			ParseException e = new ParseException(ValidationMessages.ERROR_NO_MATCHING_DEFINITION_2,errorValues,currentPosition.iValue);
			LOGGER.logp(Level.FINE,CLS,MTHimportMessage,"RETURN");
			throw e;
    }
    
		Node node = document.getFirstChild();
		if (node!=null) {
			
			// check for elements that the formatted editor view may drop
			
			String editorView=(String)api.getSavedObject("ComIbmDni:editorView");
			Boolean editorViewDisplayOnly=(Boolean)api.getSavedObject("ComIbmDni:editorViewDisplayOnly");
		  if (editorView!=null&&editorView.equals("FormattedView")&&(editorViewDisplayOnly==null||editorViewDisplayOnly.equals(Boolean.FALSE))) {
		  	Field definition=api.getDefinition();
		  	checkForElementsDroppedByEditor(userExits, node, definition, "/"+definition.buildReference(api, 1));
			}
		}

		// return normally
		LOGGER.logp(Level.FINE,CLS,MTHimportMessage,"RETURN");
	}

  /**
   * Parses one definition at the cursor under parentNode. The sibling definitions and
   * siblingPosition are the caller's list and loop index, which this call may advance. iAmPresent
   * and iMustBeLastSibling report back to the caller, and the position holders are shared across
   * the whole recursion.
   */
  protected void importMessage(
  													String formatName,
  													W3CDom dom,
  													String message, 
  													MsgDef definition, 
  													Document document, 
  													Node parentNode,
  													String parentReference,
  													boolean messageIsNode,
  													DynamicInteger currentPosition,
  	                        List<MsgDef> siblingsDefinitions,
		                              DynamicInteger siblingPosition,
  	                        DynamicInteger ifLastChildPosition,
		  												  DynamicBoolean iAmPresent,
		  												  DynamicBoolean iMustBeLastSibling,
		  												  List<String>higherEndSeparators
  	                        ) throws LocException, ParseException {
    
    if (LOGGER.isLoggable(Level.FINEST)) {
    	Object[] traceValues=new Object[] {
    		Integer.toString(currentPosition.iValue),
    		parentReference,
    		parentNode.getNodeName(),
    		definition.getNameSpacedName()
    	};
    	LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "position={0}, parentReference={1}, nodeName={2}, definitionName={3}", traceValues);
    }
    if (!(definition instanceof Field)) {
			if (LOGGER.isLoggable(Level.FINER)) {
			  LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Data definition");
			}
    	Data mainDefinition=(Data)definition;
		  DataExtension extendedDefinition = (DataExtension)mainDefinition.getParserDefinition(formatName);
			if (extendedDefinition == null) {
				Object[] errorValues=new Object[] {
					"Extension object for Data not found"
				};
				LOGGER.logp(Level.SEVERE,CLS,MTHimportMessage_private,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			/*
			 *  Find length of data
			 */
			
			int firstEndSeparatorPosition=-1;
			for (int i=0;i<higherEndSeparators.size();i++) {
				int endSeparatorPosition=message.indexOf(higherEndSeparators.get(i),currentPosition.iValue);
				if (endSeparatorPosition >= 0) {
					if (firstEndSeparatorPosition == -1) {
						firstEndSeparatorPosition	= endSeparatorPosition;
					}
					else {
						firstEndSeparatorPosition = Math.min(firstEndSeparatorPosition,endSeparatorPosition);
					}
				}
			}
			// Rules are tried in order. A negative length means the rule does not apply and the
			// next one is tried. Zero ends the search with nothing consumed and the data absent. A
			// positive length consumes that many characters.
			for (int i=0;i<extendedDefinition.extractBy.size();i++) {
				ExtractBy extractBy = extendedDefinition.extractBy.get(i);
				int dataLength = extractBy.findLength(api,userExits,this,message,currentPosition.iValue,firstEndSeparatorPosition);
				if (dataLength==0) {
					break;
				}
				else if (dataLength>=0) {
					String data=message.substring(currentPosition.iValue,currentPosition.iValue+dataLength);
					iAmPresent.fValue=true;
					currentPosition.iValue+=dataLength;
					// Consumed data always stays consumed, so the caller's restore point moves to
					// its end.
					ifLastChildPosition.iValue=currentPosition.iValue;
					if (data.length() > 0) {
						data = extractBy.strip(data);

						// If there is already a text node in the document, replace it, otherwise
						// append a text node.  If the text node is empty, don't insert it.
						
						NodeList nodeChildren = parentNode.getChildNodes();
						for  (int j = 0; j < nodeChildren.getLength(); j ++) {
							Node child = nodeChildren.item(j);
							if(child.getNodeType() == Node.TEXT_NODE){
								child.setNodeValue(data);
								return;
							}
						}
						if (data.length() > 0) {
							parentNode.appendChild(document.createTextNode(data));
						}
						if (LOGGER.isLoggable(Level.FINEST)) {
							Object[] traceValues=new Object[] {
								parentNode.getNodeName(),
								data
							};
			    		LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Node = {0} append text node with data = \"{1}\"", traceValues);
						}						
					}
					break;
				}
			}
    }
    else {
      Field mainDefinition = (Field)definition;
		  FieldExtension extendedDefinition = (FieldExtension)mainDefinition.getParserDefinition(formatName);
			if (extendedDefinition == null) {
				Object[] errorValues=new Object[] {
					"Extension object for Field "+mainDefinition.getNameSpacedName()+" not found"
				};
				LOGGER.logp(Level.SEVERE,CLS,MTHimportMessage_private,ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),errorValues);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			String myReference = parentReference+"/" + mainDefinition.getPrefixedName(api.getNamespaces());
			int max=mainDefinition.getMax();
			// A repeating field with identify conditions whose only child is data gets a limit of
			// 32767. Its repetitions then end through absence, tags or zero consumption rather
			// than the declared maximum.
			if (max>1&&extendedDefinition.identifyConditions.size()>0) {
				List<MsgDef> childDefinitions=mainDefinition.getChildDefinitions(api,myReference,message,currentPosition.iValue);
				if (childDefinitions.size()==1&&(childDefinitions.get(0) instanceof Data)) {
					max=32767;
				}
			}
  		// Each pass parses one occurrence; the loop leaves by return when an occurrence is absent,
  		// consumes nothing, or the field occurs once.
  		for (int i=1;i<=max;i++) {
  			int oldPosition=currentPosition.iValue;

        // The following code for working out the physical repetition of this field is (essentially)
        // duplicated in the exportMessage method.  Changes/defects identified here may well also
        // need to be applied to exportMessage.
        
        myReference = parentReference; 
        // The index counts existing children of parentNode whose name, built as quoted URI, colon
        // and local name with a null URI as empty, equals the field's namespaced name. The first
        // occurrence is therefore [1], and with two already present it is [3].
        NodeList siblings = parentNode.getChildNodes(); 
        int physicalOccurrence = 1;
        for (int j = 0; j < siblings.getLength(); j++) {
        	Node sibling = siblings.item(j);
        	String uri = sibling.getNamespaceURI(); 
        	if (uri == null) {
        		uri="";
        	}
        	String fullName = "\"" + uri + "\":" + sibling.getLocalName();
          if (fullName.equals(mainDefinition.getNameSpacedName())) {
          	physicalOccurrence++;
          }
        }
        myReference += "/" + mainDefinition.getPrefixedName(api.getNamespaces()) + "[" + physicalOccurrence + "]";  				
			  // On import the tag exits also receive the message and cursor, so a tag may depend
			  // on the text being parsed.
			  String startTag=getTag(api,extendedDefinition.iStartTagExitNumber,extendedDefinition.startTagExitControlData,myReference,true,message,currentPosition.iValue);
			  String endTag=getTag(api,extendedDefinition.iEndTagExitNumber,extendedDefinition.endTagExitControlData,myReference,true,message,currentPosition.iValue);
  			
  			/*
  			 *  Check presence of this field - only default presence is checked here.  Min-max is done by parent
  			 */
  			
  			boolean fieldPresent=false;
  			// Optional presence rules evaluate the identify expression here: empty-if-absent,
  			// no-higher-sibling, and mandatory-or-present past the minimum. A false result means
  			// the occurrence is absent, so nothing is consumed and no element is created.
  			if (extendedDefinition.presence==FieldExtension.getNotInNetworkIfEmpty()||extendedDefinition.presence==FieldExtension.getNotInNetworkIfEmptyAndNoHigherSibling()||extendedDefinition.presence==FieldExtension.getInNetworkWhenMandatoryOrPresent()&&i>mainDefinition.getMin()) {
					Hashtable<String,PassedVariable> myVariables =new Hashtable<String,PassedVariable>();
					if (extendedDefinition.identifyVariables!=null) {
						extendedDefinition.identifyVariables.getPassedVariables(myVariables,api,userExits,parentReference);
					}
					Hashtable<String,Result> results=new Hashtable<String,Result>();
					extendedDefinition.identifyConditions.getResults(results,api,userExits,parentReference,parentReference,myVariables,message,currentPosition.iValue);
					if (!extendedDefinition.identifyExpression.evaluate(results,new ArrayList<>())) {
						LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Field not present");
  					return;
  				}
  				// Identification alone marks the field present when conditions produced results
  				// and no start tag is checked for this occurrence; otherwise presence waits for
  				// the tag or for present children.
  				if (results.size()>0&&(startTag.length()==0||extendedDefinition.beforeFirstOccurrenceOnly&&i>1)) {
  					fieldPresent=true;
  				}
  			}
  			/*
  			 *  Check for start tag 
  			 */ 
  			
  			if ((!extendedDefinition.beforeFirstOccurrenceOnly || i == 1) && startTag.length() > 0) {
  				// A missing start tag ends the field quietly unless the field has identify
  				// conditions, in which case it is an error quoting up to 24 characters at the
  				// cursor.
  				if (message.length() < currentPosition.iValue + startTag.length()||!startTag.equals(message.substring(currentPosition.iValue,currentPosition.iValue+startTag.length()))) {
		  			if (extendedDefinition.identifyConditions.size() > 0) {
			      	int snippetLength = message.length() - currentPosition.iValue;
			      	if (snippetLength > 24) {
			        	snippetLength = 24;
			      	}
			      	String snippet = "";
			      	if (snippetLength > 0) {
			        	snippet = message.substring(currentPosition.iValue, currentPosition.iValue + snippetLength);
			      	}
				  		Object[] errorValues=new Object[] {
				    		Integer.toString(currentPosition.iValue),
				    		myReference,
				        snippet
				  		};
							LOGGER.logp(Level.FINEST,CLS,MTHimportMessage_private,ValidationMessages.ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_3.getMessageCode(null).msg(),errorValues);
							throw new ParseException(ValidationMessages.ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_3,errorValues,currentPosition.iValue);
		  			}
						LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Field not present");
  					return;
          }
  				// An always-in-network field is not made present by its start tag alone; it needs
  				// its end tag or present children below.
  				if (extendedDefinition.presence!=FieldExtension.getAlwaysInNetwork()) {
  				  fieldPresent=true;
  				}
  				currentPosition.iValue+=startTag.length();
  			}
  			// The restore point is set after the start tag, so the cursor returns here if no child
  			// keeps anything consumed.
  			ifLastChildPosition.iValue=currentPosition.iValue;
  			
  			/*
  			 *  Set up child end separators
  			 */
  			
  			if (endTag.length()>0) {
  				// Pushed for as long as the children are parsed, so nested data lengths stop at
  				// this field's end tag.
  				higherEndSeparators.add(endTag);
  			}
  			
  			/*
  			 *  Add element for field
  			 */
  			
  			DynamicBoolean childMustBeLastSibling=new DynamicBoolean(false);
  			Node node=parentNode;
  			
        // The local name is the text after the last colon of the namespaced name, with the
        // namespace's message prefix added when that prefix is non-empty. The element is attached
        // before its children are parsed so their text nodes and occurrence counts see it.
        String name = mainDefinition.getNameSpacedName();
        name = name.substring(name.lastIndexOf(':') + 1, name.length());
        String namespace = mainDefinition.getNameSpace();
  			Namespace ns = api.getNamespaces().getNamespaceDefinitionForNamespace(namespace);
        String prefix = ns.getMessagePrefix();
        if (prefix.length() > 0) {
        	name = prefix + ":" + name;
        }
        node = document.createElementNS(namespace, name);
        parentNode.appendChild(node);
  	  	NamedNodeMap attributes = node.getAttributes();
        // At the root, and only when the root's namespace is non-empty, xmlns attributes are added
        // for every namespace flagged for the document node. Below the root, a namespace that
        // differs from the parent's is declared on the element itself unless the document node
        // declares it. An empty prefix gives a plain xmlns attribute.
        if (parentNode == document) {
        	if (namespace.length() > 0) {
        		List<Namespace> namespaces=api.getNamespaces().getNamespaces();
        		for (int j=0;j<namespaces.size();j++) {
        		  ns = namespaces.get(j);
        		  if (ns.isNamespaceAttributeWrittenToDocumentNode()) {
					    	String defaultPrefix = ns.getMessagePrefix();
						    String attributeName;
						    if (defaultPrefix.equals("")) {
						       attributeName = "xmlns";
						    }
						    else {
						    	 attributeName = "xmlns:" + defaultPrefix;
						    }
						    Node attribute = document.createAttribute(attributeName);
						    attribute.setNodeValue(ns.getNamespace());
						    attributes.setNamedItem(attribute);	
        		  }
        		}
        	}
        }
        else {
			  	if (!parentNode.getNamespaceURI().equals(namespace)) {
			  		if (!ns.isNamespaceAttributeWrittenToDocumentNode()) {
				    	String defaultPrefix = ns.getMessagePrefix();
					    String attributeName;
					    if (defaultPrefix.equals("")) {
					       attributeName = "xmlns";
					    }
					    else {
					    	 attributeName = "xmlns:" + defaultPrefix;
					    }
					    Node attribute = document.createAttribute(attributeName);
					    attribute.setNodeValue(ns.getNamespace());
					    attributes.setNamedItem(attribute);		
			  		}
		  		}
        }
				if (LOGGER.isLoggable(Level.FINEST)) {
					Object[] traceValues=new Object[] {
						parentNode.getNodeName(),
						node.getNodeName()
					};
	    		LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Node = {0} append child = {1}", traceValues);
				}
  			
  			/*
  			 *  Now get child definitions
  			 */
  			
  			List<MsgDef> contents = mainDefinition.getChildDefinitions(api,myReference,message,currentPosition.iValue);
  			// Children are parsed in definition order until one reports that it must be the last
  			// sibling. Each child may move contentPosition forward to skip definitions its end tag
  			// stands in for, and j resumes from there.
  			for (int j=0;j<contents.size()&&!childMustBeLastSibling.fValue;j++) {
					DynamicBoolean childIsPresent=new DynamicBoolean(false);
					DynamicInteger contentPosition=new DynamicInteger(j);
			  	MsgDef childDefinition = contents.get(j);
  				importMessage(formatName,dom,message,childDefinition,document,node,myReference,true,currentPosition,contents,contentPosition,ifLastChildPosition,childIsPresent,childMustBeLastSibling,higherEndSeparators);
			  	j=contentPosition.iValue;
  				if (childIsPresent.fValue) {
  					fieldPresent=true;
  			    /*
  			     *  If this is a content type choice field and we have found an element then finish now
  			     */
  			    if (mainDefinition.isContentTypeChoice()) {  			    	
    			    break;
    			  }				  				
				  }
  			}
  			
  			/*
  			 *  Remove end separator from list
  			 */
  			
  			if (endTag.length()>0) {
  				// Removes the last entry, which is this field's own tag because each child pops
  				// what it pushes. The cursor then goes back to the restore point, which returns a
  				// trailing sibling-only end tag consumed by the last child so this level can match
  				// it.
  				higherEndSeparators.remove(higherEndSeparators.size()-1);
  			}
  			
  			/*
  			 * Set currentPosition back to point after fields content
  			 */ 
  			
  			currentPosition.iValue=ifLastChildPosition.iValue;
  			
  			/*
  			 * If this field must be present in the network then set it present
  			 */
  			if (extendedDefinition.presence==FieldExtension.getAlwaysInNetwork()&&(endTag.length()>0&&message.length()>=currentPosition.iValue+endTag.length()&&endTag.equals(message.substring(currentPosition.iValue,currentPosition.iValue+endTag.length())))) {
  				fieldPresent=true;
  			}
  			
  			/*
  			 *  If field not present then remove it from the parent node (if node has not yet been removed)
  			 */
   			if (!fieldPresent) {
  				if (LOGGER.isLoggable(Level.FINEST)) {
  					Object[] traceValues=new Object[] {
  						parentNode.getNodeName(),
  						node.getNodeName()
  					};
  	    		LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Node = {0} removing child = {1}", traceValues);
  				}
   			  // An absent optional field is removed and ends the repetition. An always-in-network
   			  // field carries on so its end tag is still checked, and it is reported present to
   			  // the parent.
   			  parentNode.removeChild(node);
   			  node=null;
 			  	if (extendedDefinition.presence!=FieldExtension.getAlwaysInNetwork()) {
 			  		return;
 			  	}
 			  }
 			   iAmPresent.fValue=true;
  			/*
  			 *  Look for end delimiter, but if this is the sibling only version then exit from
  			 *  here anyway.  This is because the end delimiter (if present) will be detected in
  			 *  our parent.
  			 */
   			if (endTag.length()>0) {
  				// A found end tag is consumed. A sibling-only tag leaves the restore point alone
  				// so the parent's reset can give it back. The index then advances by N, so N 2
  				// found at index 3 resumes the parent's loop at index 6.
  				if (message.length()>=currentPosition.iValue+endTag.length()&&endTag.equals(message.substring(currentPosition.iValue,currentPosition.iValue+endTag.length()))) {
  					currentPosition.iValue+=endTag.length();
  					if (!extendedDefinition.endTagIsSiblingOnly) {
    					ifLastChildPosition.iValue=currentPosition.iValue;
    				}
    				siblingPosition.iValue+=extendedDefinition.presentWhenNextSiblingsAbsent;
  				}
  				else if (extendedDefinition.presentWhenNextSiblingsAbsent==0) {
  					// A missing sibling-only tag marks the end of the sibling list, so the parent
  					// stops parsing further children. A missing required tag is an error. With N
  					// above zero a missing tag is accepted, because the following siblings may be
  					// present.
  					if (extendedDefinition.endTagIsSiblingOnly) {
  						iMustBeLastSibling.fValue=true;
  				  	return;
  					}
  					else {
			      	int snippetLength = message.length() - currentPosition.iValue;
			      	if (snippetLength > 24) {
			        	snippetLength = 24;
			      	}
			      	String snippet = "";
			      	if (snippetLength > 0) {
			        	snippet = message.substring(currentPosition.iValue, currentPosition.iValue + snippetLength);
			      	}
			  		  Object[] errorValues=new Object[] {
			    	  	Integer.toString(currentPosition.iValue),
			      		myReference,
			        	snippet
			  			};
							LOGGER.logp(Level.FINEST,CLS,MTHimportMessage_private,ValidationMessages.ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_3.getMessageCode(null).msg(),errorValues);
							throw new ParseException(ValidationMessages.ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_3,errorValues,currentPosition.iValue);
						}
					}
  			}			
  			/*
  			 * Nothing was consumed: remove the node and stop
  			 */
  			if (oldPosition==currentPosition.iValue) {
  				// An occurrence that consumed nothing ends the repetition. Its element is dropped
  				// unless the previous sibling definition ends with a sibling-only tag, in which
  				// case the empty element is kept.
  				if (node != null && !isPreviousEndTagSiblingOnly(formatName,siblingsDefinitions,siblingPosition.iValue)) {
  					if (LOGGER.isLoggable(Level.FINEST)) {
  						Object[] traceValues=new Object[] {
  							parentNode.getNodeName(),
  							node.getNodeName()
  						};
  		    		LOGGER.logp(Level.FINEST, CLS, MTHimportMessage_private, "Node = {0} removing child = {1}", traceValues);
  					}
   					parentNode.removeChild(node);
  				}
  		  	return;
  			}
  			else if (node!=null&&!node.hasChildNodes()&&startTag.length()==0&&endTag.length()==0) {
  		  	parentNode.removeChild(node);
  			}
				// Single-occurrence fields stop after one pass.
				if (mainDefinition.getMax()==1) {
					return;
				}
  		}
    }
	}
  
  /**
   * Subclass hook taking an exit number and its control data, the message and position, and the
   * nearest enclosing end-separator position in the same form as computed during import, -1 when
   * none.
   */
  public abstract int findLength(int exitNumber,String controlData,String message,int position,int firstEndSeparatorPosition) throws LocException;
	/**
	 * Returns the tag text for an exit number and its control data; an empty result means no tag.
	 * importing separates export, which passes an empty message and position 0, from import, which
	 * passes the message and cursor.
	 */
	public abstract String getTag(MessageEditingAndValidationApi api,int exitNumber,String controlData,String myReference,boolean importing,String message,int position) throws LocException;

  /**
   * True only when the definition just before position is a field whose end tag has non-empty
   * control data and is sibling-only. Position 0 and a preceding data definition give false.
   */
  private boolean isPreviousEndTagSiblingOnly(String formatName,List<MsgDef> siblings,int position) {
	  if (position==0) {
	    return false;
		}
		MsgDef definition=siblings.get(position-1);
		if (definition instanceof Field) {
	    Field mainDefinition = (Field)definition;
		  FieldExtension extendedDefinition = (FieldExtension)mainDefinition.getParserDefinition(formatName);
		  if (extendedDefinition.endTagExitControlData.length()==0) {
		  	return false;
		  }
     	if (extendedDefinition.endTagIsSiblingOnly) {
		  	return true;
     	}
		}
		return false;
	}

}
