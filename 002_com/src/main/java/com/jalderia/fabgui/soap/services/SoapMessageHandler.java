package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.types.TurnkeySortResultUpdateResult;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.MRBLotReport;
import com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteResponse;
import com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteResponseWaferIDs;
import com.jalderia.fabgui.soap.wrapper.SOAPEncoder;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.server.AxisServer;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SoapMessageHandler {

	private static final Logger log = Logger.getLogger(SoapMessageHandler.class);

    Hashtable[] m_Data = null; // parsed data, set by the constructor

    // parses the SOAP message according to the given method name
    public SoapMessageHandler(String methodName, String soapMsg) {

    	if (methodName.equals("getSelectedWafersForContextNoConflict")) {
            m_Data = this.parseGetSelectedWafersForContextNoConflict(soapMsg);
        } else if (methodName.equals("getSelectedWafers")) {
            m_Data = this.parseGetSelectedWafers(soapMsg);
        } else if (methodName.equals("getSelectedWafersNoConflict")) {
            m_Data = this.parseGetSelectedWafersNoConflict(soapMsg);
        } else if (methodName.equals("getAllSelectedWafersNoConflict")) {
            m_Data = this.parseGetAllSelectedWafersNoConflict(soapMsg);
        } else if (methodName.equals("getAllSelectedWafersNoConflictNew")) {
            m_Data = this.parseGetAllSelectedWafersNoConflictNew(soapMsg);
        } else if (methodName.equals("setWaferSelectionByMap")
        		|| methodName.equals("setWaferSelectionNew")) {
            m_Data = this.parseSetWaferSelectionByMap(soapMsg);
        } else if (methodName.equals("removeWaferSelectionForContext")) {
            m_Data = this.parseRemoveWaferSelectionForContext(soapMsg);
        } else if (methodName.equals("transferReticles")) {
            m_Data = this.parseTransferReticles(soapMsg);
        } else if (methodName.equals("moveCarrier")) {
            m_Data = this.parseMoveCarrier(soapMsg);
        } else if (methodName.equals("sendTurnKeyMessage")) {
            m_Data = this.parseSendTurnKeyMessage(soapMsg);
        } else if (methodName.equals("OneErpMesLotComplete")) {
            m_Data = this.parseGetERPResponse(soapMsg);
        } else if (methodName.equals("sendBtfTkSortUpdate")) {
            m_Data = this.parseGetBtfTkSortUpdateResult(soapMsg);
        } else if (methodName.equals("sendMRBShippingAvailibilityMessage")) {
            m_Data = this.parseGetMRBResponse(soapMsg);
        } else if (methodName.equals("sendListRecipesMessage")) {
        	m_Data = this.parseListRecipesResponse(soapMsg);
        }
    }

    /**
     * Result is always a one-element array; on success it holds the key "recipeList", otherwise an
     * "error" or "fault" key set by handleListRecipesError.
     */
    private Hashtable[] parseListRecipesResponse(String soapMsg) {
    	log.info("parseListRecipesResponse");

    	// try to parse soap message
    	Hashtable  resElem 		= new Hashtable();
    	List<String> recipeList = new ArrayList<String>();
    	if(soapMsg.isEmpty()) {
    		handleListRecipesError("ListRecipes: No response from EI (TimeOut). Check MQ connection!", resElem, "error", "NO_SOAPMSG", null);
    	} else {
	    	SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
			SOAPMessage soapMessage = soapEncoder.toSOAPMessage();
			try {
				SOAPBody soapBody = soapMessage.getSOAPBody();
				SOAPFault soapFault = soapBody.getFault();
				if (soapFault != null) { // check for soap fault
					String faultString = soapFault.getFaultString();
					handleListRecipesError("EMS ERS ListRecipes: Fehler in EI Communication: ", resElem, "fault", faultString, null);
				} else {
					Iterator elementsIterator = soapBody.getChildElements();
					// Only the first body child is read; any later body elements are ignored.
					if (elementsIterator.hasNext()) {
						Object object = elementsIterator.next();
						// If the first body child is not a SOAPElement nothing is put into the
						// map, so the caller gets an empty table with neither a result nor an
						// error key.
						if (object instanceof SOAPElement) {
							SOAPElement bodyElement = (SOAPElement) object;
							bodyElement.getEncodingStyle();
							// The first child of the response element is taken as the recipe list
							// and each of its children contributes its text, so whitespace text
							// nodes between elements would also be added as entries.
							Node recipeListNode = bodyElement.getFirstChild();
							if(recipeListNode!=null){
								// The list is put into the map before it is filled; it is the same
								// object that the loop then adds to.
								resElem.put("recipeList", recipeList);
								NodeList recipes = recipeListNode.getChildNodes();
								int countRecipes = recipes.getLength();
								for(int i=0;i<countRecipes;i++){
									Node oneRecipeNode= recipes.item(i);
									recipeList.add(oneRecipeNode.getTextContent());
								}
							}
							else {
								handleListRecipesError("ListRecipes: No 'recipeList' node!", resElem, "error", "INCORRECT_SOAPMSG", null);
							}
						}
					} else {
						handleListRecipesError("ListRecipes: Empty Message Body", resElem, "error", "INCORRECT_SOAPMSG", null);
					}
				}
			} catch (SOAPException e) {
				handleListRecipesError("ListRecipes: Incorrect SOAP message received.\n", resElem, "error", "INCORRECT_SOAPMSG", e);
			}
    	}

    	return new Hashtable[] {resElem};
	}


	/**
	 * Logs the message with faultString appended and stores faultString under faultKey in res; the
	 * exception is only logged.
	 */
	private void handleListRecipesError(String string, Map res, String faultKey, String faultString, SOAPException e) {
		if (e == null) {
			log.error(string + faultString);
		} else {
			log.error(string + faultString, e);
		}
		res.put(faultKey, faultString);
	}


	private Hashtable[] parseGetSelectedWafersForContextNoConflict(String soapMsg) {
        log.info("parseGetSelectedWafersForContextNoConflict");

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (!soapMsg.equals("")) {
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    log.error("AMMOException: " + faultString);

                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedDataVector.add(tmp);
                } else {
                    // get list of all elements of the body (children of GenericFunction element)
                    Iterator elementsIterator = soapBody.getChildElements();

                    // Separating all inforamtions
                    Hashtable bodyElements = new Hashtable();
                    // Indexes every body element that has a non-empty id, so href references like
                    // "#id0" can be resolved below.
                    while (elementsIterator.hasNext()) {
                        Object object = elementsIterator.next();
                        if (object instanceof SOAPElement) {
                            SOAPElement bodyElement = (SOAPElement) object;
                            String attribute = bodyElement.getAttribute("id");
                            if ((attribute != null) && (!attribute.equals(""))) {
                                bodyElements.put(bodyElement.getAttribute("id"), bodyElement);
                            }
                        }
                    }

                    // go through all bodyElements and retrieve their information
                    Enumeration values = bodyElements.elements();
                    // Each indexed element gives one result table, including elements that are
                    // only targets of references, so referenced parts also appear as entries of
                    // their own. Hashtable enumeration order is unspecified, so the result order
                    // need not follow the message.
                    while (values.hasMoreElements()) {
                        Hashtable elementValues = new Hashtable();
                        SOAPElement element = (SOAPElement) values.nextElement();
                        // retrieve AliasName:Value Pairs
                        Iterator childElementsIterator = element.getChildElements();
                        // maybe there are childs
                        if (childElementsIterator != null) {
                            while (childElementsIterator.hasNext()) {
                                Object childElementObject = childElementsIterator.next();
                                // go through
                                if (childElementObject instanceof SOAPElement) {
                                    SOAPElement childElement = (SOAPElement) childElementObject;
                                    // retrieve value (or string representation) of child element, put value in hashtable
                                    String childElementValue = childElement.getValue();
                                    if ((childElementValue) != null) {
                                        elementValues.put(childElement.getLocalName(), childElementValue);
                                    }
                                    // add parameter to bodyElements
                                    // at this point, the value of the child element represents the value of servicedata of the bodyElement
                                    // in order to retrieve the service data equivalent, we have to retrieve the childs of the bodyelements with id ref = href
                                    String id = childElement.getAttribute("href");
                                    String realID = "";
                                    if ((id != null) && (!id.equals(""))) {
                                        // Drops the first character of the href, e.g. "#id3"
                                        // becomes "id3", to look the element up in the id table.
                                        realID = id.substring(1);
                                    }
                                    // With no href the key stays "" and nothing is found, since
                                    // only non-empty ids are indexed.
                                    SOAPElement linkedElement = (SOAPElement) bodyElements.get(realID);
                                    if (linkedElement != null) {
                                        // add child elements of this element to element values
                                        Iterator linkedChildElementsIterator = linkedElement.getChildElements();
                                        while (linkedChildElementsIterator.hasNext()) {
                                            Object linkedChildElementObject = linkedChildElementsIterator.next();
                                            // go through
                                            if (linkedChildElementObject instanceof SOAPElement) {
                                                SOAPElement linkedChildElement = (SOAPElement) linkedChildElementObject;
                                                // retrieve value (or string representation) of child element, put value in hashtable
                                                String value = linkedChildElement.getValue();
                                                if (value == null) // if no simple value is present, check for href
                                                {
                                                    String id2 = linkedChildElement.getAttribute("href");
                                                    String realID2 = "";
                                                    if ((id2 != null) && (!id2.equals(""))) {
                                                        realID2 = id2.substring(1);
                                                        SOAPElement refElement = (SOAPElement) bodyElements.get(realID2);
                                                        // A second-level href must point to an indexed
                                                        // element, otherwise refElement is null and getValue
                                                        // throws NullPointerException, which the
                                                        // SOAPException catch does not handle.
                                                        value = refElement.getValue();
                                                    }
                                                }
                                                if (value != null) {
                                                    // Values are keyed by local name, so a later child
                                                    // with the same name overwrites an earlier one.
                                                    elementValues.put(linkedChildElement.getLocalName(), value);
                                                }
                                            } // end if
                                        }
                                    }
                                }
                            } // end of while loop lioping through childs
                        } // end if there are child elements present
                        // Added even when empty, so an element without children still yields an
                        // empty table.
                        parsedDataVector.add(elementValues);
                    } // end while
                } // END IF ERROR
            } // END TRY BLOCK
            catch (SOAPException e) {
                // On a SOAPException the tables already collected stay in the vector, with the
                // error table added after them.
                log.error("AMMOException: Incorrect SOAP message received.\n" + e);
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedDataVector.add(tmp);
            }
        } else { // soapMsg is empty
            log.error("AMMOException: No response from AMMO. Check MQ connection!");

            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
    }

    private Hashtable[] parseGetSelectedWafers(String soapMsg) {
        log.info("parseGetSelectedWafers");

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (!soapMsg.equals("")) {
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedDataVector.add(tmp);
                } else {
                    // get list of all elements of the body (children of GenericFunction element)
                    Iterator elementsIterator = soapBody.getChildElements();

                    // Separating all inforamtions
                    Hashtable bodyElements = new Hashtable();
                    while (elementsIterator.hasNext()) {
                        Object object = elementsIterator.next();
                        if (object instanceof SOAPElement) {
                            SOAPElement bodyElement = (SOAPElement) object;
                            String attribute = bodyElement.getAttribute("id");
                            if ((attribute != null) && (!attribute.equals(""))) {
                                bodyElements.put(bodyElement.getAttribute("id"), bodyElement);
                            }
                        }
                    }

                    // go through all bodyElements and retrieve their information
                    Enumeration values = bodyElements.elements();
                    while (values.hasMoreElements()) {
                        Hashtable elementValues = new Hashtable();
                        SOAPElement element = (SOAPElement) values.nextElement();
                        // retrieve AliasName:Value Pairs
                        Iterator childElementsIterator = element.getChildElements();
                        // maybe there are childs
                        if (childElementsIterator != null) {
                            while (childElementsIterator.hasNext()) {
                                Object childElementObject = childElementsIterator.next();
                                // go through
                                if (childElementObject instanceof SOAPElement) {
                                    SOAPElement childElement = (SOAPElement) childElementObject;
                                    // retrieve value (or string representation) of child element, put value in hashtable
                                    String childElementValue = childElement.getValue();
                                    if ((childElementValue) != null) {
                                        elementValues.put(childElement.getLocalName(), childElementValue);
                                    }
                                    // add parameter to bodyElements
                                    // at this point, the value of the child element represents the value of servicedata of the bodyElement
                                    // in order to retrieve the service data equivalent, we have to retrieve the childs of the bodyelements with id ref = href
                                    String id = childElement.getAttribute("href");
                                    String realID = "";
                                    if ((id != null) && (!id.equals(""))) {
                                        realID = id.substring(1);
                                    }
                                    SOAPElement linkedElement = (SOAPElement) bodyElements.get(realID);
                                    if (linkedElement != null) {
                                        // add child elements of this element to element values
                                        Iterator linkedChildElementsIterator = linkedElement.getChildElements();
                                        while (linkedChildElementsIterator.hasNext()) {
                                            Object linkedChildElementObject = linkedChildElementsIterator.next();
                                            // go through
                                            if (linkedChildElementObject instanceof SOAPElement) {
                                                SOAPElement linkedChildElement = (SOAPElement) linkedChildElementObject;
                                                // retrieve value (or string representation) of child element, put value in hashtable
                                                String value = linkedChildElement.getValue();
                                                if (value == null) // if no simple value is present, check for href
                                                {
                                                    String id2 = linkedChildElement.getAttribute("href");
                                                    String realID2 = "";
                                                    if ((id2 != null) && (!id2.equals(""))) {
                                                        realID2 = id2.substring(1);
                                                        SOAPElement refElement = (SOAPElement) bodyElements.get(realID2);
                                                        value = refElement.getValue();
                                                    }
                                                }
                                                if (value != null) {
                                                    elementValues.put(linkedChildElement.getLocalName(), value);
                                                }
                                            } // end if
                                        }
                                    }
                                }
                            } // end of while loop lioping through childs
                        } // end if there are child elements present
                        parsedDataVector.add(elementValues);
                    } // end while
                } // END IF ERROR
            } // END TRY BLOCK
            catch (SOAPException e) {
                log.error("AMMOException: Incorrect SOAP message received.", e);

                // return empty message, stored in a new hash table
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedDataVector.add(tmp);
            }
        } else { // soapMsg is empty
            log.error("AMMOException: No response from AMMO. Check MQ connection!");

            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
    }

    private Hashtable[] parseGetAllSelectedWafersNoConflictNew(String soapMsg) {
        log.info("parseGetAllSelectedWafersNoConflictNew");
        log.debug("received SOAP message: " + soapMsg);

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (soapMsg != null && !soapMsg.equals("")) {
            try {

            	log.info("parseGetAllSelectedWafersNoConflictNew Message received: " + MQUtils.removeRFHHeader(soapMsg));
            	// The RFH header is removed before deserializing; the message is expected to hold
            	// an ExecuteResponse.
            	Object deserializeObject = AxisUtils.deserializeObject(MQUtils.removeRFHHeader(soapMsg), ExecuteResponse.class);

            	ExecuteResponse response  = ((ExecuteResponse)deserializeObject);

            	// An ExecuteResponse is never also a SOAPFault here unless its class implements
            	// that interface, so a fault normally shows up as a deserialization exception
            	// instead.
            	if(response!=null && response instanceof SOAPFault){
            		String faultString = ((SOAPFault)response).getFaultString();
            		// return fault, stored in a new hash table
					Hashtable tmp = new Hashtable();
					tmp.put("fault", faultString);
					parsedDataVector.add(tmp);
            	}
            	else if(response!=null){
            		ExecuteResponseWaferIDs waferIDs = response.getWaferIDs();

            		// The WaferIDs array sets the count; the timestamp, selection system, comment
            		// and selection info arrays are indexed with the same i and must be at least
            		// as long, otherwise an exception leads to INCORRECT_SOAPMSG after the rows
            		// already added.
            		for(int i=0;i<waferIDs.getVal().length;i++){
            			Hashtable retVal = new Hashtable();
            			// Empty photoLayer and operationType keep the same row shape as the other
            			// selection parsers.
            			retVal.put("photoLayer","");
            			retVal.put("operationType", "");
            			retVal.put("waferID", waferIDs.getVal(i));

            			Hashtable parameters = new Hashtable();
            			// Blank optional fields are left out of the map instead of being stored as
            			// empty strings; getVal(i) must not return null or trim throws.
            			if (!response.getTimestamp().getVal(i).trim().equals("")) {
            				parameters.put("timestamp", response.getTimestamp().getVal(i));
            			}
            			if (!response.getSelectionSystem().getVal(i).trim().equals("")) {
            				parameters.put("selectingSystem", response.getSelectionSystem().getVal(i));
            			}
            			if (!response.getComment().getVal(i).trim().equals("")) {
            				parameters.put("reason", response.getComment().getVal(i));
            			}
            			// selectFlag is always set, even when blank.
            			parameters.put("selectFlag", response.getSelectionInfo().getVal(i));

            			// Wrapped in a one-element array so callers read waferSelectionData in the
            			// same way as the output of parseGetAllSelectedWafersNoConflict.
            			Hashtable[] selectionData = new Hashtable[] { parameters };
            			retVal.put("waferSelectionData", selectionData);

            			parsedDataVector.add(retVal);
            		}
            	}
            }
            catch (Exception e) {
                log.error("Exception: Incorrect SOAP message received." + e);
                Hashtable tmp = new Hashtable();
				tmp.put("error", "INCORRECT_SOAPMSG");
				parsedDataVector.add(tmp);
            }
        } else { // soapMsg is null or empty
            log.error("Exception: No response from Catalyst. Check MQ connection!");

            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////

        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
    }


    private Hashtable[] parseGetSelectedWafersNoConflict(String soapMsg) {
        log.info("parseGetSelectedWafersNoConflict");

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (!soapMsg.equals("")) {
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();

                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedDataVector.add(tmp);
                    log.error("AMMOException: " + faultString);
                } else {
                    // get list of all elements of the body (children of GenericFunction element)
                    Iterator elementsIterator = soapBody.getChildElements();

                    // Separating all inforamtions
                    Hashtable bodyElements = new Hashtable();
                    while (elementsIterator.hasNext()) {
                        Object object = elementsIterator.next();
                        if (object instanceof SOAPElement) {
                            SOAPElement bodyElement = (SOAPElement) object;
                            String attribute = bodyElement.getAttribute("id");
                            if ((attribute != null) && (!attribute.equals(""))) {
                                bodyElements.put(bodyElement.getAttribute("id"), bodyElement);
                            }
                        }
                    }

                    // go through all bodyElements and retrieve their information
                    Enumeration values = bodyElements.elements();
                    while (values.hasMoreElements()) {
                        Hashtable elementValues = new Hashtable();
                        SOAPElement element = (SOAPElement) values.nextElement();
                        // retrieve AliasName:Value Pairs
                        Iterator childElementsIterator = element.getChildElements();
                        // maybe there are childs
                        if (childElementsIterator != null) {
                            while (childElementsIterator.hasNext()) {
                                Object childElementObject = childElementsIterator.next();
                                // go through
                                if (childElementObject instanceof SOAPElement) {
                                    SOAPElement childElement = (SOAPElement) childElementObject;
                                    // retrieve value (or string representation) of child element, put value in hashtable
                                    String childElementValue = childElement.getValue();
                                    if ((childElementValue) != null) {
                                        elementValues.put(childElement.getLocalName(), childElementValue);
                                    }

                                    // add parameter to bodyElements
                                    // at this point, the value of the child element represents the value of servicedata of the bodyElement
                                    // in order to retrieve the service data equivalent, we have to retrieve the childs of the bodyelements with id ref = href
                                    String id = childElement.getAttribute("href");
                                    String realID = "";
                                    if ((id != null) && (!id.equals(""))) {
                                        realID = id.substring(1);
                                    }
                                    SOAPElement linkedElement = (SOAPElement) bodyElements.get(realID);
                                    if (linkedElement != null) {
                                        // add child elements of this element to element values
                                        Iterator linkedChildElementsIterator = linkedElement.getChildElements();
                                        while (linkedChildElementsIterator.hasNext()) {
                                            Object linkedChildElementObject = linkedChildElementsIterator.next();
                                            // go through
                                            if (linkedChildElementObject instanceof SOAPElement) {
                                                SOAPElement linkedChildElement = (SOAPElement) linkedChildElementObject;
                                                // retrieve value (or string representation) of child element, put value in hashtable
                                                String value = linkedChildElement.getValue();
                                                if (value == null) // if no simple value is present, check for href
                                                {
                                                    String id2 = linkedChildElement.getAttribute("href");
                                                    String realID2 = "";
                                                    if ((id2 != null) && (!id2.equals(""))) {
                                                        realID2 = id2.substring(1);
                                                        SOAPElement refElement = (SOAPElement) bodyElements.get(realID2);
                                                        value = refElement.getValue();
                                                    }
                                                }
                                                if (value != null) {
                                                    elementValues.put(linkedChildElement.getLocalName(), value);
                                                }
                                            } // end if
                                        }
                                    }
                                }
                            } // end of while loop lioping through childs
                        } // end if there are child elements present
                        parsedDataVector.add(elementValues);
                    } // end while
                } // END IF ERROR
            } // END TRY BLOCK
            catch (SOAPException e) {
                log.error("AMMOException: Incorrect SOAP message received.\n" + e);
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedDataVector.add(tmp);
            }
        } else { // soapMsg is empty
            log.error("AMMOException: No response from AMMO. Check MQ connection!");

            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
    }

    private Hashtable[] parseGetAllSelectedWafersNoConflict(String soapMsg) {
        log.debug("parseGetAllSelectedWafersNoConflict");
        log.debug("received SOAP message: " + soapMsg);

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (!soapMsg.equals("")) {
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedDataVector.add(tmp);
                    log.error("AMMOException: " + faultString);
                } else {
                    // get list of all elements of the body (children of GenericFunction element)
                    Iterator elementsIterator = soapBody.getChildElements();

                    // Separating all inforamtions
                    Hashtable bodyElements = new Hashtable();
                    while (elementsIterator.hasNext()) {
                        Object object = elementsIterator.next();
                        if (object instanceof SOAPElement) {
                            SOAPElement bodyElement = (SOAPElement) object;
                            String attribute = bodyElement.getAttribute("id");
                            // Unlike the other parsers, elements with an empty id are indexed too,
                            // all under the key "", so the last such element wins.
                            if ((attribute != null)) {
                                bodyElements.put(bodyElement.getAttribute("id"), bodyElement);
                            }
                        }
                    }

                    // go through all bodyElements and retrieve their information
                    Enumeration values = bodyElements.elements();
                    while (values.hasMoreElements()) {
                        Hashtable elementValues = new Hashtable();
                        SOAPElement element = (SOAPElement) values.nextElement();
                        // check for WaferSelectionInfoMap, which holds all relevant Information
                        String type = element.getAttribute("xsi:type").substring(element.getAttribute("xsi:type").indexOf(":") + 1);
                        // Only WaferSelectionInfoMap elements produce results; every other indexed
                        // element serves only as a reference target.
                        if (type.equals("WaferSelectionInfoMap")) {
                            // retrieve AliasName:Value Pairs
                            Iterator childElementsIterator = element.getChildElements();
                            // maybe there are childs
                            if (childElementsIterator != null) {
                                while (childElementsIterator.hasNext()) {
                                    Object childElementObject = childElementsIterator.next();
                                    // go through
                                    if (childElementObject instanceof SOAPElement) {
                                        SOAPElement childElement = (SOAPElement) childElementObject;
                                        // retrieve value (or string representation) of child element, put value in hashtable
                                        String childElementValue = childElement.getValue();
                                        if (childElementValue != null)
                                            childElementValue = childElementValue.trim();

                                        // A child with no text (after trimming) is treated as a
                                        // container of references, each resolved into one wafer
                                        // selection table; a child with text becomes a plain
                                        // key/value pair.
                                        if (childElementValue == null || childElementValue.equals("")) {

                                            Vector waferSelectionDataVector = new Vector();

                                            Iterator childChildElementsIterator = childElement.getChildElements();
                                            // maybe there are childs
                                            if (childChildElementsIterator != null) {
                                                while (childChildElementsIterator.hasNext()) {
                                                    Object childChildElementObject = childChildElementsIterator.next();
                                                    // go through
                                                    if (childChildElementObject instanceof SOAPElement) {
                                                        Hashtable waferSelectionData = new Hashtable();
                                                        SOAPElement childChildElement = (SOAPElement) childChildElementObject;
                                                        // add parameter to bodyElements
                                                        // at this point, the value of the child element represents the value of servicedata of the
                                                        // bodyElement
                                                        // in order to retrieve the service data equivalent, we have to retrieve the childs of the
                                                        // bodyelements
                                                        // with id ref = href
                                                        String id = childChildElement.getAttribute("href");
                                                        String realID = "";
                                                        if ((id != null) && (!id.equals(""))) {
                                                            realID = id.substring(1);
                                                        }
                                                        SOAPElement linkedElement = (SOAPElement) bodyElements.get(realID);
                                                        if (linkedElement != null) {
                                                            // add child elements of this element to element values
                                                            Iterator linkedChildElementsIterator = linkedElement.getChildElements();
                                                            while (linkedChildElementsIterator.hasNext()) {
                                                                Object linkedChildElementObject = linkedChildElementsIterator.next();
                                                                // go through
                                                                if (linkedChildElementObject instanceof SOAPElement) {
                                                                    SOAPElement linkedChildElement = (SOAPElement) linkedChildElementObject;
                                                                    // retrieve value (or string representation) of child element, put value in hashtable
                                                                    String value = linkedChildElement.getValue();
                                                                    if (value == null) // if no simple value is present, check for href
                                                                    {
                                                                        String id2 = linkedChildElement.getAttribute("href");
                                                                        String realID2 = "";
                                                                        if ((id2 != null) && (!id2.equals(""))) {
                                                                            realID2 = id2.substring(1);
                                                                            SOAPElement refElement = (SOAPElement) bodyElements.get(realID2);
                                                                            value = refElement.getValue();
                                                                        }
                                                                    }
                                                                    if (value != null) {
                                                                        waferSelectionData.put(linkedChildElement.getLocalName(), value);
                                                                    }
                                                                } // end if
                                                            }
                                                            // References that cannot be resolved are skipped, so
                                                            // the array can be shorter than the number of
                                                            // children.
                                                            waferSelectionDataVector.add(waferSelectionData);
                                                        }

                                                    } // end of childChildElement is SOAPElement
                                                } // end of while loop lioping through childs
                                                Hashtable[] waferSelections = new Hashtable[waferSelectionDataVector.size()];
                                                waferSelectionDataVector.copyInto(waferSelections);
                                                // The array is stored under a fixed key, so several
                                                // container children in one map overwrite each other
                                                // and only the last one remains.
                                                elementValues.put("waferSelectionData", waferSelections);
                                            }
                                        } else {
                                            elementValues.put(childElement.getLocalName(), childElementValue);
                                        }
                                    } // end of childElement is SOAPElement
                                } // end of while loop lioping through childs
                                parsedDataVector.add(elementValues);
                            }
                        }
                    } // end while
                } // END IF ERROR
            } // END TRY BLOCK
            catch (SOAPException e) {
                log.error("AMMOException: Incorrect SOAP message received.\n" + e);
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedDataVector.add(tmp);
            }
        } else { // soapMsg is empty
            log.error("AMMOException: No response from AMMO. Check MQ connection!");

            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////

        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
        // end of Parsing AMMO message
    }

    /**
     * Returns one slot that is set only on a fault or an error, and stays null on a good reply. No
     * dispatch branch in the constructor calls this method.
     */
    private Hashtable[] parseSetWaferSelection(String soapMsg) {
        log.debug("parseSetWaferSelection");

        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[1];

        // try to parse soap message
        if (!soapMsg.equals("")) {

            // create SOAPMessage
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedData[0] = tmp;
                    log.error("SOAPMQException: " + faultString);
                }
            } // END TRY BLOCK
            catch (SOAPException e) {
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedData[0] = tmp;
                log.error("SOAPMQException: Incorrect SOAP message received.\n" + e);
            }

        } else { // soapMsg is empty
            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedData[0] = tmp;
            log.error("SOAPMQException: No response from other System. Check MQ connection!");
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        return parsedData;
    }

    private Hashtable[] parseSetWaferSelectionByMap(String soapMsg) {
    	// The header is removed first, so the empty check below applies to the stripped body.
    	soapMsg = MQUtils.removeRFHHeader(soapMsg);
        log.debug("parseSetWaferSelectionByMap");

        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[1];

        // try to parse soap message
        if (!soapMsg.equals("")) {

            // create SOAPMessage
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedData[0] = tmp;
                    log.error("AMMOException: " + faultString);
                }

            } // END TRY BLOCK
            catch (SOAPException e) {

                // return empty message, stored in a new hash table
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedData[0] = tmp;
                log.error("AMMOException: Incorrect SOAP message received.\n" + e);
            }

        } else { // soapMsg is empty
            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedData[0] = tmp;
            log.error("AMMOException: No response from AMMO. Check MQ connection!");
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        return parsedData;
    }

    private Hashtable[] parseRemoveWaferSelectionForContext(String soapMsg) {
        log.debug("parseRemoveWaferSelectionForContext");

        // create array of hashtables, stays empty on success
        Hashtable[] parsedData = new Hashtable[0];

        // try to parse soap message
        if (!soapMsg.equals("")) {

            // create SOAPMessage
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();

            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedData = new Hashtable[] { tmp };
                    log.error("AMMOException: " + faultString);
                }

            } // END TRY BLOCK
            catch (SOAPException e) {

                // return empty message, stored in a new hash table
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedData = new Hashtable[] { tmp };
                log.error("AMMOException: Incorrect SOAP message received.\n" + e);
            }

        } else { // soapMsg is empty
            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedData = new Hashtable[] { tmp };
            log.error("AMMOException: No response from AMMO. Check MQ connection!");
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        return parsedData;
    }

    private Hashtable[] parseTransferReticles(String soapMsg) {

        log.info("parseTransferReticles - message to parse: " + soapMsg);
        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();
        // All name/value pairs go into this single table.
        Hashtable results = new Hashtable();

        // try to parse soap message
        if (!soapMsg.equals("")) {
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            SOAPMessage soapMessage = soapEncoder.toSOAPMessage();
            try {
                // get message's soap body
                SOAPBody soapBody = soapMessage.getSOAPBody();
                // check for soap fault
                SOAPFault soapFault = soapBody.getFault();
                if (soapFault != null) // check for soap fault
                {
                    String faultString = soapFault.getFaultString();
                    // return fault, stored in a new hash table
                    Hashtable tmp = new Hashtable();
                    tmp.put("fault", faultString);
                    parsedDataVector.add(tmp);
                } else {
                    // Only the first body child is read, and in it only the first child node as
                    // the result list; every grandchild of that list is taken as a name/value pair
                    // node.
                    Iterator elementsIterator = soapBody.getChildElements();
                    // Separating all inforamtions
                    if (elementsIterator.hasNext()) {
                        Object object = elementsIterator.next();
                        if (object instanceof SOAPElement) {
                            SOAPElement bodyElement = (SOAPElement) object;
                            NodeList genericFunctionChilds = bodyElement.getChildNodes();
                            if (genericFunctionChilds.getLength() > 0) {
                                // first generic Function has a resultList element, which has all information about the movements
                                Node resultListNode = genericFunctionChilds.item(0);
                                NodeList resultListChilds = resultListNode.getChildNodes();
                                if (resultListChilds.getLength() > 0) {
                                    for (int i = 0; i < resultListChilds.getLength(); i++) {
                                        // this node represents a namevalue pair
                                        Node nameValuePairNode = resultListChilds.item(i);
                                        // this node value will be needed later to create a hashtable
                                        String name = "";
                                        String value = "";
                                        NodeList nameValuePairChilds = nameValuePairNode.getChildNodes();
                                        if (nameValuePairChilds.getLength() > 0) {
                                            for (int k = 0; k < nameValuePairChilds.getLength(); k++) {
                                                // this node represents data for a name value pair element
                                                Node nameValuePairChild = nameValuePairChilds.item(k);
                                                // check if name of the child, name or value
                                                String type = nameValuePairChild.getLocalName();
                                                NodeList nameValuePairChildsChilds = nameValuePairChild.getChildNodes();
                                                if (nameValuePairChildsChilds.getLength() > 0) {
                                                    for (int m = 0; m < nameValuePairChildsChilds.getLength(); m++) {
                                                        // this node represents data for a name value pair element
                                                        Node nameValuePairChildChild = nameValuePairChildsChilds.item(m);
                                                        // check if name of the child, name
                                                        if (type.equals("name")) {
                                                            name = nameValuePairChildChild.getNodeValue();
                                                        } else if (type.equals("value")) {
                                                            value = nameValuePairChildChild.getNodeValue();
                                                        }
                                                    }
                                                    // This put runs once per name or value child, so
                                                    // pairs can be stored with a stale or empty key, and
                                                    // a null key or value from getNodeValue would throw
                                                    // NullPointerException.
                                                    results.put(name, value);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } // END IF ERROR
            } // END TRY BLOCK
            catch (SOAPException e) {
                log.error("SOAPException: Incorrect SOAP message received." + e);
                Hashtable tmp = new Hashtable();

                tmp.put("error", "INCORRECT_SOAPMSG");
                parsedDataVector.add(tmp);
            }
        } else { // soapMsg is empty
            log.error("SOAPException: No response from AMHS. Check MQ connection!");
            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "NO_SOAPMSG");
            parsedDataVector.add(tmp);
        }
        // create array of hashtables
        Hashtable[] parsedData = parsedDataVector.isEmpty() ? new Hashtable[] { results } : (Hashtable[]) parsedDataVector.toArray(new Hashtable[0]);
        return parsedData;
    } // END parseTransferReticles

    private Hashtable[] parseMoveCarrier(String soapMsg) {
        log.debug("parseMoveCarrier");

        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[1];

        // return parsed message
        Hashtable tmp = new Hashtable();
        // The raw reply is passed through unparsed under "message".
        tmp.put("message", soapMsg);
        parsedData[0] = tmp;
        return parsedData;
    }


    private Hashtable[] parseSendTurnKeyMessage(String soapMsg) {
        log.debug("parseSendTurnKeyMessage");

        if ( soapMsg == null )
	        return null;
        // create array of hashtables
        Hashtable[] parsedData = null;
        try{
            SOAPEncoder soapEncoder = new SOAPEncoder(soapMsg);
            // Converts the message to a SOAPMessage and discards the result.
            soapEncoder.toSOAPMessage();

        	Document document = parseResponse(soapMsg);
	        NodeList childs = document.getChildNodes();
	        // The first top-level element gives "result" as its whole text content; "soapMsg"
	        // keeps the raw input.
	        for(int i=0; i< childs.getLength(); i++){
	            int type = childs.item(i).getNodeType();
				if(type==Node.ELEMENT_NODE)
				{
				    parsedData = new Hashtable[1];
					Hashtable tmp = new Hashtable();
					tmp.put( "soapMsg", soapMsg );
					tmp.put( "result", childs.item(i).getTextContent() );
		            parsedData[0] = tmp;
		            return parsedData;
				}
	        }
        }
        catch(Exception e){
        	// On failure the error table is built but not returned, so the caller receives the
        	// raw-message fallback below.
        	e.printStackTrace();
            Hashtable tmp = new Hashtable();
			tmp.put( "error", "INCORRECT_SOAPMSG" );
        }

        // return unparsed message
        parsedData = new Hashtable[1];
        Hashtable tmp = new Hashtable();
        tmp.put( "message", soapMsg );
        parsedData[0] = tmp;

        return parsedData;
    }

    /**
     * No dispatch branch in the constructor calls this method; it follows the same steps as
     * parseSendTurnKeyMessage without the SOAPEncoder call.
     */
    private Hashtable[] parseSendOneERPRequestMessage(String soapMsg) {
        log.debug("parseSendOneERPRequestMessage");

        if ( soapMsg == null )
            return null;
        // create array of hashtables
        Hashtable[] parsedData = null;
        try{
            Document document = parseResponse(soapMsg);
            NodeList childs = document.getChildNodes();
            for(int i=0; i< childs.getLength(); i++){
                int type = childs.item(i).getNodeType();
                if(type==Node.ELEMENT_NODE)
                {
                    parsedData = new Hashtable[1];
                    Hashtable tmp = new Hashtable();
                    tmp.put( "soapMsg", soapMsg );
                    tmp.put( "result", childs.item(i).getTextContent() );
                    parsedData[0] = tmp;
                    return parsedData;
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            Hashtable tmp = new Hashtable();
            tmp.put( "error", "INCORRECT_SOAPMSG" );
        }

        // return unparsed message
        parsedData = new Hashtable[1];
        Hashtable tmp = new Hashtable();
        tmp.put( "message", soapMsg );
        parsedData[0] = tmp;

        return parsedData;
    }

    private Hashtable[] parseGetERPResponse(String soapMsg) {
		log.info("parseGetERPResponse");

        // create vector that can contain many hashtables
        Vector parsedDataVector = new Vector();

        // try to parse soap message
        if (soapMsg == null || soapMsg.equals("")) {
            log.error("Exception: No response from ERP system.");
            // return empty message, stored in a new hash table
            Hashtable tmp = new Hashtable();
            tmp.put("error", "No response from ERP system");
            parsedDataVector.add(tmp);
        }
        else {
        	try {

        		// The header is stripped only for logging; parseResponse below gets the raw
        		// message.
        		log.info("parseGetERPResponse Message received: " + MQUtils.removeRFHHeader(soapMsg));
                Hashtable parameters = new Hashtable();

	            // parseResponse rejects any document with a DOCTYPE, which ends up in the catch as
	            // INCORRECT_SOAPMSG.
	            Document doc = parseResponse(soapMsg);
				doc.getDocumentElement().normalize();

				String message = "";
			    // The first "code" under any "return" element gives the overall result; in the
			    // sample in main that element is empty, so its text is "" and it adds "code: "
			    // with no value.
			    Node overallResultCode = findNode( doc.getDocumentElement(), "return", "code", true, false );
			    if(overallResultCode!=null){
			    	String overallResultCodeValue = overallResultCode.getTextContent();
			    	if(overallResultCodeValue!=null){
			    		// Any code starting with "E" (either case) is reported as "Error"; the
			    		// later contains("Error") check depends on this replacement to choose the
			    		// "error" key.
			    		if(overallResultCodeValue.toUpperCase().startsWith("E"))
		    				overallResultCodeValue="Error";
			    		message += overallResultCode.getLocalName() + ":" + overallResultCodeValue + " ";
			    	}
			    }
			    Node overallResultMsg = findNode( doc.getDocumentElement(), "return", "msg", true, false );
			    if(overallResultMsg!=null){
			    	overallResultMsg.getTextContent();
			    	message += overallResultMsg.getLocalName() + ": " + overallResultMsg.getTextContent() + " ";
			    }

			    Node lotDetailResult = findNode( doc.getDocumentElement(), "details", "lotId", true, false );
			    if(lotDetailResult!=null){
		    		message += lotDetailResult.getLocalName() + ":" + lotDetailResult.getTextContent() + " ";
		    		// Once a details/lotId exists, details/code and details/msg must also exist,
		    		// otherwise getTextContent throws and the catch below reports
		    		// INCORRECT_SOAPMSG.
		    		Node lotDetailResultCode = findNode( doc.getDocumentElement(), "details", "code", true, false );
		    		String value = lotDetailResultCode.getTextContent();
		    		if(value.toUpperCase().startsWith("E"))
		    			value="Error";
		    		message += lotDetailResultCode.getLocalName() + ":" + value + " ";
		    		Node lotDetailResultMsg = findNode( doc.getDocumentElement(), "details", "msg", true, false );
		    		message += lotDetailResultMsg.getLocalName() + ":" + lotDetailResultMsg.getTextContent() + " ";
			    }

		 	    // The key is chosen by text search over the whole message, so a "msg" text
		 	    // containing "Error" also ends up under "error".
		 	    if (message.contains("Error")) {
		 	    	parameters.put("error", message);
		 	    } else {
		 	    	parameters.put("msg", message);
		 	    }

		 	    parsedDataVector.add(parameters);
        	}
        	catch (Exception e) {
                log.error("Exception: Incorrect SOAP message received.", e);

                // return empty message, stored in a new hash table
                Hashtable tmp = new Hashtable();
                tmp.put("error", "INCORRECT_SOAPMSG: " + e.getMessage());
                parsedDataVector.add(tmp);
            }
        }
        /////////////// END OF PARSING MESSAGE //////////////////////////
        // create array of hashtables
        Hashtable[] parsedData = new Hashtable[parsedDataVector.size()];
        // ..and copy hashtables from vector to array
        parsedDataVector.copyInto(parsedData);
        return parsedData;
    }

	@SuppressWarnings("rawtypes")
	private Hashtable<?, ?>[] parseGetBtfTkSortUpdateResult(String soapMsg) {

		final String opName = "parseGetBtfTkSortUpdateResult";
		log.info("parseGetBtfTkSortUpdateResult");

		// Returns null on a null or empty message, so m_Data is then null.
		if (soapMsg == null || soapMsg.length() == 0) {
			return null;
		}

		TurnkeySortResultUpdateResult result = null;

		Hashtable<?, ?>[] parsedData = new Hashtable[1];
		Hashtable tmp = new Hashtable();
		parsedData[0] = tmp;

		try {

			AxisServer server = new AxisServer();
			MessageContext msgContext = new MessageContext(server);

			Reader reader = new StringReader(soapMsg);
			DeserializationContext dser = new DeserializationContext(new InputSource(reader), msgContext, "request");
			TypeMapping tm = dser.getTypeMappingRegistry().getDefaultTypeMapping();

			// Registers the bean mapping before parse() so Axis can deserialize
			// sortResultUpdateReturn into TurnkeySortResultUpdateResult.
			QName qSortResultUpdateResult = new QName("urn:TurnkeySortResultUpdateOperations", "sortResultUpdateReturn");
			tm.register(TurnkeySortResultUpdateResult.class, qSortResultUpdateResult,
					new BeanSerializerFactory(TurnkeySortResultUpdateResult.class, qSortResultUpdateResult),
					new BeanDeserializerFactory(TurnkeySortResultUpdateResult.class, qSortResultUpdateResult));

			dser.parse();

			SOAPEnvelope env = dser.getEnvelope();
			SOAPBodyElement body = env.getFirstBody();
			QName qName = new QName("urn:TurnkeySortResultUpdateOperations",
					"sortResultUpdateReturn");
			MessageElement elem = body.getChildElement(qName);
			// If the element is missing, "result" is put as null; Hashtable rejects null values,
			// so this throws and the catch records INCORRECT_SOAPMSG.
			if (elem == null) {
				log.error("TurnkeySortResultUpdateResult not found");
			} else {
				result = (TurnkeySortResultUpdateResult) elem.getValueAsType(
						qName, TurnkeySortResultUpdateResult.class);
			}

			tmp.put("soapMsg", soapMsg);
			tmp.put("result", result);

		} catch (Exception e) {
			log.error("error parsing BTF Turnkey response", e);
			tmp.put("error", "INCORRECT_SOAPMSG");
		}

		// "message" is always set, whether parsing succeeded or failed.
		tmp.put("message", soapMsg);

		return parsedData;
	}


	private Hashtable[] parseGetMRBResponse(String soapMsg) {

		final String opName = "parseGetMRBResponse";
		log.info("parseGetMRBResponse");

		if (soapMsg == null || soapMsg.length() == 0) {
			return null;
		}

		try {

			AxisServer server = new AxisServer();
			MessageContext msgContext = new MessageContext(server);

			Reader reader = new StringReader(soapMsg);
			DeserializationContext dser = new DeserializationContext(
					new InputSource(reader), msgContext, "request");
			TypeMapping tm = dser.getTypeMappingRegistry()
					.getDefaultTypeMapping();

			// Registers the MRBLotReport bean mapping before parse() so nested reports can be
			// deserialized.
			QName qNameMrbLotReport = new QName("http://schemas.datacontract.org/2004/07/MRB.Common.Models","MRBLotReport");

			tm.register(
					MRBLotReport.class,qNameMrbLotReport,
					new BeanSerializerFactory(MRBLotReport.class,
							qNameMrbLotReport),
					new BeanDeserializerFactory(MRBLotReport.class,
							qNameMrbLotReport)
					);


			dser.parse();

			SOAPEnvelope env = dser.getEnvelope();

			RPCElement rpcElem = null;

			SOAPBodyElement body = env.getFirstBody();

			// A body that is not an RPC element is reported through the catch below.
			if (!(body instanceof RPCElement)) {
				throw new SOAPException("parse exception - do not understand the body.");
			}

			rpcElem = (RPCElement)env.getFirstBody();
			MessageElement struct = rpcElem.getRealElement();

			// The result element is looked up first in the tempuri namespace, then in the Arrays
			// namespace.
			MessageElement response = struct.getChildElement(new QName(	"http://tempuri.org/", "GetLotShippingAvailabilityResult"));
			if (response == null) {
				response = struct.getChildElement(new QName(	"http://schemas.microsoft.com/2003/10/Serialization/Arrays", "GetLotShippingAvailabilityResult"));
			}
			if (response != null) {

				MessageElement arrayOfLotReports = response.getChildElement(new QName(
						"http://schemas.microsoft.com/2003/10/Serialization/Arrays", "ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7bmur"
						));
				// If there is a wrapping array element it is descended into; otherwise key/value
				// pairs are read directly from the result.
				if (arrayOfLotReports != null) {
					response = arrayOfLotReports;
				}

				QName qName = new QName("http://schemas.microsoft.com/2003/10/Serialization/Arrays", "KeyValueOfstringArrayOfMRBLotReportSyc7bmur");

				Iterator lotReportIter = response.getChildElements(qName);

				MessageElement lotReport = null;
				List<ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur> mrbResults = new ArrayList<ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur>();
				while (lotReportIter.hasNext()) {
					lotReport = (MessageElement) lotReportIter.next();
					if (lotReport == null) {
						log.error("KeyValueOfstringArrayOfMRBLotReportSyc7bmur not found");
						continue;
					}

					mrbResults.add((ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur) lotReport.getValueAsType(qName,
							ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur.class));
				}

				// return parsed messages
				Hashtable[] parsedData = new Hashtable[1];
				Hashtable tmp = new Hashtable();
				tmp.put("soapMsg", soapMsg);
				// "result" holds the deserialized key/value pairs as an array, which is empty if
				// none were found.
				tmp.put("result", mrbResults.toArray(new ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[mrbResults.size()]));
				parsedData[0] = tmp;

				return parsedData;
			}
			log.error("GetLotShippingAvailabilityResult not found");

		}
		catch (Exception e) {
			log.error("error parsing MRB response", e);
			// The error table is built but not returned, so errors, like a missing result, end in
			// the raw "message" fallback.
			Hashtable tmp = new Hashtable();
			tmp.put("error", "INCORRECT_SOAPMSG");
		}

		// return unparsed message
		Hashtable[] parsedData = new Hashtable[1];
		Hashtable tmp = new Hashtable();
		tmp.put("message", soapMsg);
		parsedData[0] = tmp;

		return parsedData;
	}


    // returns the data parsed by the constructor
    public Hashtable[] getParsedData() {
        return m_Data;
    }


	/**
	 * Test run of the ERP detail extraction on a fixed sample reply; prints the built message.
	 */
	public static void main(String args[]) {
		String soapMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
		"<lotCompleteStdResponse xmlns:imp1=\"urn:OneErpMesLotCompleteStdServiceOperations\" xmlns=\"urn:OneErpMesLotCompleteStdServiceOperations\"><imp1:return><ns1:code xmlns:ns1=\"urn:OneErpMesLotCompleteStdServiceTypes\" xmlns=\"urn:OneErpMesLotCompleteStdServiceTypes\"/><ns1:details xmlns:ns1=\"urn:OneErpMesLotCompleteStdServiceTypes\" xmlns=\"urn:OneErpMesLotCompleteStdServiceTypes\"><ns1:code>E</ns1:code><ns1:lotId>U135V.00</ns1:lotId><ns1:msg>Invalid Customer</ns1:msg></ns1:details><ns1:msg xmlns:ns1=\"urn:OneErpMesLotCompleteStdServiceTypes\" xmlns=\"urn:OneErpMesLotCompleteStdServiceTypes\">Invalid Customer</ns1:msg></imp1:return></lotCompleteStdResponse>";

		try {
			String message = "";
            Document doc = parseResponse(soapMsg);
			doc.getDocumentElement().normalize();
	        doc.getDocumentElement().getChildNodes();
	        Node found=null;

			// get details/lotID
			found = findNode( doc.getDocumentElement(), "details", "lotId", true, false );
			message += found.getLocalName() + ":" + found.getTextContent() + " ";
			// get details/code
			found = findNode( doc.getDocumentElement(), "details", "code", true, false );
			String value = found.getTextContent();
			if(value.toUpperCase().startsWith("E"))
				value="Error";
			message += found.getLocalName() + ":" + value + " ";
			// get details/msg
			found = findNode( doc.getDocumentElement(), "details", "msg", true, false );
			message += found.getLocalName() + ":" + found.getTextContent() + " ";
			System.out.println(message);
		}
		catch(Exception e){
			e.printStackTrace();
            Hashtable tmp = new Hashtable();
			tmp.put( "error", "INCORRECT_SOAPMSG" );
		}

	}

    /**
     * Depth-first search for the first node named elementName (case-insensitive) whose parent is
     * named parentName; names are compared by local name, so namespace prefixes are ignored. With
     * deep false only direct children of root are checked. Returns null when nothing matches or
     * root has no children.
     */
    public static Node findNode( Node root, String parentName, String elementName, boolean deep, boolean elementsOnly )
    {
        if ( ! root.hasChildNodes() )
            return ( null );

        Node   matchingNode = null;
        String nodeName     = null;
        Node   child        = null;

        NodeList childNodes  = root.getChildNodes();
        int      noChildren  = childNodes.getLength();

        // The loop stops as soon as a recursive call found a match, so the first match in document
        // order wins.
        for ( int i = 0; i < noChildren && matchingNode == null; i++ )
        {
            child = childNodes.item( i );

			// get node local name
            nodeName = child.getLocalName();

            // get parent node local name
            String parentNodeName = null;
            if(child.getParentNode()!=null)
            	parentNodeName = child.getParentNode().getLocalName();

            // Both the element name and the parent's local name must match; text nodes have a null
            // local name and are skipped here but still searched into when deep is set.
            if ( nodeName != null && nodeName.equalsIgnoreCase( elementName ) && parentNodeName != null && parentNodeName.equalsIgnoreCase( parentName ) )
                return( child );

            if ( deep )
                matchingNode = findNode( child, parentName, elementName, deep, elementsOnly );
        }

        // Attributes are only searched when elementsOnly is false, and only the attributes of root
        // itself; the parentName condition does not apply to them and names are compared
        // case-sensitively by full node name.
        if ( ! elementsOnly )
        {
            // getAttributes returns null for nodes that are not elements, so this branch expects
            // root to be an element.
            NamedNodeMap childAttrs = root.getAttributes();
            noChildren             = childAttrs.getLength();

            for ( int i = 0; i < noChildren && matchingNode == null; i++ )
            {
                child    = childAttrs.item( i );
                nodeName = child.getNodeName();

                if ( nodeName != null & nodeName.equals( elementName ) )
                    return( child );
            }
        }

        return( matchingNode );
    }

    /**
     * Prints each element's name with its full text content, recursing through every descendant,
     * so nested text is printed repeatedly.
     */
    public static void traverse( Node node ){
    	int type = node.getNodeType();

    	if(type==Node.ELEMENT_NODE) System.out.println( node.getNodeName() + ":" + node.getTextContent() );

        NodeList childs = node.getChildNodes();
        for(int i=0; i< childs.getLength(); i++) traverse(childs.item(i));
    }

    static Document parseResponse(String soapMsg) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed so getLocalName returns names without prefixes, which
		// findNode depends on.
		factory.setNamespaceAware(true);
		// SOAP messages carry no DTD, so reject doctypes and external entities
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = builder.parse(new InputSource(new StringReader(soapMsg)));

		return document;
	}
} // END CLASS SOAPMESSAGEHANDLER
