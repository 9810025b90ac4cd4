/*
 * Builds SOAP request envelopes as strings for a set of remote operations, picking the builder
 * from the "methodName" entry of the Hashtable passed to the constructor. The constructor reads
 * that operation's arguments from the same table, calls one private builder once and stores its
 * result, which callers then read with getSoapMessage. Most builders assemble the XML tree with
 * the javax.xml.soap API, write the message into the shared stream field and turn the bytes into a
 * String. The newer wafer-selection builders and the ERP lot-completion builder instead fill
 * request objects and hand them to AxisUtils for serialization. Builders catch their own failures
 * and return null, so the stored message is null on error and stays the empty string when no
 * operation name matches.
 */
package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.shipping.data.erp.OneERPShippingData;
import com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecuteRequest;
import com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecuteRequestSelectionInfo;
import com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecuteRequestWaferIDs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.apache.log4j.Logger;

/**
 * Takes various data and creates an xml soap message. The only output
 * is a String instance containing the soap message.
 */
public class SoapMessageCreator {
    
    /**
     * Shared log4j logger; builders log on entry and several also log the finished message text or
     * the exception that stopped them.
     */
    private static final Logger log = Logger.getLogger(SoapMessageCreator.class);
    /**
     * Hashtable keys the constructor uses to read a call's arguments; callers must store values
     * under exactly these strings, with WAFER_IDS holding a String[] and the others String values.
     */
    public static final String WAFER_IDS = "waferIDs";
    public static final String PROCESS_LAYER = "processLayer";
    public static final String PROCESS_TYPE = "processType";
    public static final String SELECTION_SYSTEM = "selectionSystem";
    public static final String LOT_ID = "lotID";
    /**
     * Operation name for the newer removal request, compared against methodName in the
     * constructor's dispatch.
     */
    public static final String REMOVE_WAFER_SELECTION = "removeWaferSelectionForContextNew";
    
    public static final String SOAP_ENV = "SOAP-ENV";              // namespace prefix of the soap envelope
    /**
     * Envelope namespace URI; transferReticles qualifies its functionName, arguments,
     * nameValuePair, name and value elements with it under the SOAP-ENV prefix.
     */
    public static final String NAMESPACE_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String NAMESPACE_ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    
    /**
     * Scratch buffer that each hand-built builder replaces with a fresh ByteArrayOutputStream
     * before writing. It is instance state shared by all builders, so only one build may use it at
     * a time. Its bytes become text through ByteArrayOutputStream.toString, which decodes with the
     * platform default charset.
     */
    ByteArrayOutputStream stream = null;
    /**
     * Result returned by getSoapMessage. It stays the empty string when methodName matches none of
     * the dispatched names, and becomes null when the chosen builder catches an exception.
     */
    String m_SoapMsg = "";
    
    /**
     * Creates the soap message for the method named by "methodName" in the given hash.
     */
    public SoapMessageCreator(Hashtable hash) {
        // The dispatch key must be present: if methodName is missing, this cast yields null and
        // the following equals call throws a NullPointerException out of the constructor. Each
        // branch reads only the entries its builder needs, so other keys in the table are ignored.
        String methodName = (String)hash.get("methodName");
        // The old query and the old removal share one builder because the method name itself
        // becomes the body element name, so the two messages differ only in that tag.
        if (methodName.equals("getAllSelectedWafersNoConflict") ||
            methodName.equals("removeWaferSelectionForContext")) {
            m_SoapMsg = getWaferSelectionMsg(methodName,
                    (String[])hash.get(WAFER_IDS),
                    (String)hash.get(PROCESS_LAYER),
                    (String)hash.get(PROCESS_TYPE),
                    (String)hash.get(SELECTION_SYSTEM)); 
        }  else if (methodName.equals("getAllSelectedWafersNoConflictNew")) {
            // The newer query reads the lot family under the key spelled lotFamiliy and the lot ID
            // under LOT_ID.
            m_SoapMsg = getWaferSelectionNew(methodName,
                    (String[])hash.get(WAFER_IDS),
                    (String)hash.get(PROCESS_LAYER),
                    (String)hash.get(PROCESS_TYPE),
                    (String)hash.get(SELECTION_SYSTEM),
                    (String)hash.get("lotFamiliy"),
                    (String)hash.get(LOT_ID)); 
        }  else if (methodName.equals("removeWaferSelectionForContextNew")) {
            // The newer removal reads the same keys as the newer query and also places
            // selectionSystem into its request.
            m_SoapMsg = removeWaferSelectionForContextNew(methodName,
                    (String[])hash.get(WAFER_IDS),
                    (String)hash.get(PROCESS_LAYER),
                    (String)hash.get(PROCESS_TYPE),
                    (String)hash.get(SELECTION_SYSTEM),
                    (String)hash.get("lotFamiliy"),
                    (String)hash.get(LOT_ID)); 
        }  else if (!methodName.equals(REMOVE_WAFER_SELECTION)) {
            // The remaining operation names are tested one after another; a name that matches none
            // of them leaves m_SoapMsg at its empty default.
            if (methodName.equals("setWaferSelectionByMap")) {
               // waferSelections must be an array of Hashtables, one per selection, each carrying
               // waferIDs, operationType, processLayer, reason, selectFlag, selectingSystem,
               // timestamp and userID.
               m_SoapMsg = setWaferSelectionByMap((Hashtable[])hash.get("waferSelections"));
           } else if (methodName.equals("setWaferSelectionNew")) {
              // Takes the same waferSelections array as the map-based variant but flattens it into
              // a single request; setWaferSelectionNew shows how several maps are combined.
              m_SoapMsg = setWaferSelectionNew((Hashtable[])hash.get("waferSelections"));
           } else if (methodName.equals("invokeAdvancedEIServices")) {
               m_SoapMsg = invokeAdvancedEIServices((String)hash.get("userID"),(String)hash.get("sessionID"));
           } else if (methodName.equals("reticleMoveCarrier")) {
               // loc1 and loc2 are each read as a three-entry array in the order portID, type,
               // locationId.
               m_SoapMsg = reticleMoveCarrier((String)hash.get("reticleMoveCarrier"),(String[])hash.get("loc1"),(String[])hash.get("loc2"));
           } else if (methodName.equals("moveCarrier")) {
               m_SoapMsg = moveCarrier((String)hash.get("moveCarrier"),(String)hash.get("selMode"));
           } else if (methodName.equals("transferReticles")) {
               // transferReticles reads its own keys, so the whole table is passed through.
               m_SoapMsg = transferReticles(hash);
           } else if (methodName.equals("sendTurnKeyMessage")) {
               // The lot, the wafer list and the shipping type come from the lotID, waferIDs and
               // shippingType keys.
               m_SoapMsg = sendTurnKeyMessage((String)hash.get("lotID"), (String[])hash.get("waferIDs"), (String)hash.get("shippingType"));
           } else if (methodName.equals("OneErpMesLotComplete")) {
               // The lot-completion message needs the OneERPShippingData object stored under
               // shippingData.
               m_SoapMsg = getERPMessage(hash);
           } else if (methodName.equals("sendBtfTkSortUpdate")) {
               m_SoapMsg = sendBtfTkSortUpdateMessage(hash);
           } else if (methodName.equals("sendMRBShippingAvailibilityMessage")) {
              // Only a single lot ID is sent in the availability query.
              m_SoapMsg = sendMRBShippingAvailibilityMessage((String)hash.get(LOT_ID));
           }  else if (methodName.equals("sendListRecipesMessage")) {
               // The equipment ID for the recipe listing comes from the eqpId key.
               m_SoapMsg = getEIListRecipesMessage((String)hash.get("eqpId"));
           }
        }        

    }
    
    /**
     * method to create the SOAP message for the reticleMoveCarrier request
     * SOAP message looks like:
     * <pre>
     * <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/">
     *   <SOAP-ENV:Body>
     *     <ns:ReticleMoveCarrier xmlns:ns="urn:Amhsreticle">
     *       <reticleMoveCarrier>U53637.125</reticleMoveCarrier>
     *       <in1>
     *         <portID>a_B2.1</portID>
     *         <type>DEST</type>
     *         <locationId>B2.1</locationId>
     *       </in1>
     *       <in2>
     *         <portID>a_L2.1</portID>
     *         <type>DEST</type>
     *         <locationId>L2.1</locationId>
     *       </in2>
     *     </ns:ReticleMoveCarrier>
     *   </SOAP-ENV:Body>
     * </SOAP-ENV:Envelope>
     * 
     * </pre>
     * @param reticleMoveCarrier
     * @param loc1 port ID, type and location ID of the first location
     * @param loc2 port ID, type and location ID of the second location
     * @return XML String
     */
    private String reticleMoveCarrier(String reticleMoveCarrier, String loc1[], String loc2[]) {
        log.info("reticleMoveCarrier");
        SOAPMessage message = null;
        String strMessage = null;
        // Each call starts a new buffer so bytes from an earlier build on this instance never end
        // up in this message.
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // The ns prefix is declared once on the envelope; the body element below is created
            // with prefix ns and an empty URI, so its binding comes from this declaration.
            envelope.addNamespaceDeclaration("ns", "urn:Amhsreticle");
            SOAPBody body = envelope.getBody();
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("ReticleMoveCarrier", "ns", ""));
            // Children use an empty prefix and URI, which gives unqualified element names as in
            // the sample above.
            SOAPElement childElement1 = bodyElement.addChildElement(envelope.createName("reticleMoveCarrier", "", ""));
            childElement1.addTextNode(reticleMoveCarrier);
            
            SOAPElement childElement2 = bodyElement.addChildElement(envelope.createName("in1", "", ""));
                SOAPElement childElement21 = childElement2.addChildElement(envelope.createName("portID", "", ""));
                // loc1 must hold at least three entries; a shorter array throws
                // ArrayIndexOutOfBoundsException, which the generic catch prints, leaving
                // strMessage null.
                childElement21.addTextNode(loc1[0]);
                SOAPElement childElement22 = childElement2.addChildElement(envelope.createName("type", "", ""));
                childElement22.addTextNode(loc1[1]);
                SOAPElement childElement23 = childElement2.addChildElement(envelope.createName("locationId", "", ""));
                childElement23.addTextNode(loc1[2]);
                
            // in2 repeats the in1 layout with the second location's values.
            SOAPElement childElement3 = bodyElement.addChildElement(envelope.createName("in2", "", ""));
                SOAPElement childElement31 = childElement3.addChildElement(envelope.createName("portID", "", ""));
                childElement31.addTextNode(loc2[0]);
                SOAPElement childElement32 = childElement3.addChildElement(envelope.createName("type", "", ""));
                childElement32.addTextNode(loc2[1]);
                SOAPElement childElement33 = childElement3.addChildElement(envelope.createName("locationId", "", ""));
                childElement33.addTextNode(loc2[2]);
              
            message.writeTo(stream);
            // Closing a ByteArrayOutputStream has no effect on its contents, so toString still
            // returns everything written.
            stream.close();
            strMessage = stream.toString();
        } catch (SOAPException e) {
            // On any failure the stack trace is printed and null is returned, which the
            // constructor stores as the message.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strMessage;        
    }
    
    /**
     * method to create the SOAP message for the moveCarrier request
     * SOAP message looks like:
     * <pre>
     * <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/">
     *   <SOAP-ENV:Body>
     *     <ns:moveCarrier xmlns:ns="urn:Amhsreticle">
     *       <moveCarrier>U53637</moveCarrier>
     *       <selMode>PS_ROBOT_ON</selMode>
     *     </ns:moveCarrier>
     *   </SOAP-ENV:Body>
     * </SOAP-ENV:Envelope>
     * </pre>
     * @param moveCarrier
     * @param selMode
     * @return XML String
     */
    private String moveCarrier(String moveCarrier, String selMode) {
        log.info("moveCarrier");
        SOAPMessage message = null;
        String strMessage = null;
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // Declares the same urn namespace as reticleMoveCarrier on the envelope; the body
            // element reuses it through the prefix.
            envelope.addNamespaceDeclaration("ns", "urn:Amhsreticle");
            SOAPBody body = envelope.getBody();
            // The outer element and its first child share the name moveCarrier; only the outer one
            // carries the ns prefix.
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("moveCarrier", "ns", ""));
            SOAPElement childElement1 = bodyElement.addChildElement(envelope.createName("moveCarrier", "", ""));
            childElement1.addTextNode(moveCarrier);
            SOAPElement childElement2 = bodyElement.addChildElement(envelope.createName("selMode", "", ""));
            // selMode is written as given, for example PS_ROBOT_ON in the sample above.
            childElement2.addTextNode(selMode);
            message.writeTo(stream);
            stream.close();
            strMessage = stream.toString();
        } catch (SOAPException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strMessage;        
    }
    
    /**
     * method to create the SOAP message for transferReticles request
     * SOAP message looks like:<pre>
     * <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/">
     *   <SOAP-ENV:Body xmlns:NS2="http://www.telnotix.com/schemas/baselineservices">
     *     <NS2:genericFunction>
     *       <SOAP-ENV:functionName>transferReticles</SOAP-ENV:functionName>
     *       <SOAP-ENV:arguments>
     *         <SOAP-ENV:nameValuePair>
     *           <SOAP-ENV:name>method</SOAP-ENV:name>
     *           <SOAP-ENV:value>...</SOAP-ENV:value>
     *         </SOAP-ENV:nameValuePair>
     *         ... (id, selMode, eqpType, destination, originator)
     *       </SOAP-ENV:arguments>
     *     </NS2:genericFunction>
     *   </SOAP-ENV:Body>
     * </SOAP-ENV:Envelope>
     * </pre>
     * @param hash containing method, id, selMode, eqpType, destination and user
     * @return XML String
     */
    private String transferReticles(Hashtable hash) {
        log.info("transferReticles");
        // All argument values are read up front from the table. These keys are local to this
        // builder and are not among the class's shared key constants.
        String method = (String)hash.get("method");
        String id = (String)hash.get("id");
        String selMode = (String)hash.get("selMode");
        String eqpType = (String)hash.get("eqpType");
        String destination = (String)hash.get("destination");
        // The originator always wraps the user entry in the fixed prefix text and parentheses,
        // e.g. user u1 ends in "(u1)". A missing user becomes the text null inside the
        // parentheses, by Java string concatenation.
        String originator = "FabGUI (" + (String)hash.get("user") + ")";
        SOAPMessage message = null;
        String strMessage = null;
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            SOAPBody body = envelope.getBody();
            // The NS2 prefix is declared on the Body rather than on the envelope, matching the
            // sample, and genericFunction below is bound through it.
            body.addNamespaceDeclaration("NS2","http://www.telnotix.com/schemas/baselineservices");
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("genericFunction", "NS2", ""));
            // Unlike the other builders, the function name and every argument element are
            // qualified with the envelope namespace under the SOAP-ENV prefix.
            SOAPElement childElement1 = bodyElement.addChildElement(envelope.createName("functionName", "SOAP-ENV", NAMESPACE_ENV));
            childElement1.addTextNode("transferReticles");
            SOAPElement childElement2 = bodyElement.addChildElement(envelope.createName("arguments", "SOAP-ENV", NAMESPACE_ENV));
                // Each argument becomes a nameValuePair with a fixed name text and the value read
                // above; the six pairs appear in the order method, id, selMode, eqpType,
                // destination, originator.
                SOAPElement childElement21 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement211 = childElement21.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement211.addTextNode("method");
                SOAPElement childElement212 = childElement21.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement212.addTextNode(method);
                SOAPElement childElement22 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement221 = childElement22.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement221.addTextNode("id");
                SOAPElement childElement222 = childElement22.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement222.addTextNode(id);
                SOAPElement childElement23 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement231 = childElement23.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement231.addTextNode("selMode");
                SOAPElement childElement232 = childElement23.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement232.addTextNode(selMode);
                SOAPElement childElement24 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement241 = childElement24.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement241.addTextNode("eqpType");
                SOAPElement childElement242 = childElement24.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement242.addTextNode(eqpType);
                SOAPElement childElement25 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement251 = childElement25.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement251.addTextNode("destination");
                SOAPElement childElement252 = childElement25.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement252.addTextNode(destination);
                SOAPElement childElement26 = childElement2.addChildElement(envelope.createName("nameValuePair", "SOAP-ENV", NAMESPACE_ENV));
                SOAPElement childElement261 = childElement26.addChildElement(envelope.createName("name", "SOAP-ENV", NAMESPACE_ENV));
                childElement261.addTextNode("originator");
                SOAPElement childElement262 = childElement26.addChildElement(envelope.createName("value", "SOAP-ENV", NAMESPACE_ENV));
                childElement262.addTextNode(originator);
                
            message.writeTo(stream);
            stream.close();
            strMessage = stream.toString();
        } catch (SOAPException e) {
            // Failures here are logged at info level rather than printed, and the closing log line
            // then reports a null message.
            log.info("SOAPException: " + e);
        } catch (Exception ex) {
            log.info("Exception: " + ex);
        }
        log.info("transferReticles - created SoapMessage: " + strMessage);
        return strMessage;        
    }
    
    /**
     * method to create the SOAP message for the service getAllSelectedWafersNoConflict
     * SOAP message looks like:<pre>
      *<SOAP-ENV:Envelope
      *   xmlns:SOAP-ENC="http://schemas.xmlsoap.org/soap/encoding/"
      *   xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/"
      *   xmlns:ns="http://www.telnotix.com/ammo"
      *   xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
      *   xmlns:xsd="http://www.w3.org/2001/XMLSchema">
      * <SOAP-ENV:Body>
      *     <ns:getAllSelectedWafersNoConflict>
      *       <waferIDs SOAP-ENC:arrayType="xsd:string[1]" xsi:type="SOAP-ENC:Array" >
      *         <item>U53637.01</item>
      *       </waferIDs>
      *       <operationType>XYZ</operationType>
      *       <photoLayer>C1</photoLayer>
      *     </ns:getAllSelectedWafersNoConflict>
      *</SOAP-ENV:Body>
      *</SOAP-ENV:Envelope>
      *</pre>
     *
     * @param waferIDs String Array of wafer IDs to query
     * @return String SOAP message
     */
    private String getWaferSelectionMsg(String methodName, String[] waferIDs, String processLayer, String processType, String selectionSystem) {
        log.info("getWaferSelectionMsg by " + methodName);
        SOAPMessage message = null;
        String strMessage = null;
        // A fresh buffer per call keeps this message separate from anything written by an earlier
        // builder on the same instance.
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // set namespaces for envelope first
            envelope.addNamespaceDeclaration("SOAP-ENC", "http://schemas.xmlsoap.org/soap/encoding/");
            // The encoding, schema-instance and schema prefixes are declared on the envelope
            // because the waferIDs attributes below refer to SOAP-ENC, xsi and xsd by prefix.
            envelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.addNamespaceDeclaration("ns", "http://www.telnotix.com/ammo");
            envelope.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            envelope.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
            // now add the body element
            SOAPBody body = envelope.getBody();
            // The body element name is built from methodName, so this one builder yields either
            // getAllSelectedWafersNoConflict or removeWaferSelectionForContext, depending on the
            // caller.
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("ns:" + methodName));
            // next add the child of body
            SOAPElement childElement1 = bodyElement.addChildElement(WAFER_IDS);
            Name arrayTypeName = envelope.createName("arrayType","SOAP-ENC",null);
            childElement1.addAttribute(arrayTypeName, "xsd:string[" + waferIDs.length + "]");
            Name typeName = envelope.createName("type","xsi",null);
            childElement1.addAttribute(typeName, "SOAP-ENC:Array"); 
            // now loop over waferIDs to create item child of childElement1
            for (int i = 0; i < waferIDs.length; i++) {
                SOAPElement item = childElement1.addChildElement("item");
                item.addTextNode(waferIDs[i]);
            }
            // now add other child items to bodyElement
            SOAPElement childElement2 = bodyElement.addChildElement("operationType");
            childElement2.addTextNode(processType);
            SOAPElement childElement3 = bodyElement.addChildElement("photoLayer");
            childElement3.addTextNode(processLayer);
            // An empty string still counts as a value here; only null leaves the element out.
            if (selectionSystem != null) {
                // add selection system element only if there is some value 
                SOAPElement childElement4 = bodyElement.addChildElement(SELECTION_SYSTEM);
                childElement4.addTextNode(selectionSystem);
            }
            message.writeTo(stream);
            stream.close();
            strMessage = stream.toString();
            } catch (SOAPException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The resulting text, or null after a failure, is logged in full.
        log.info("getWaferSelectionMsg - created SoapMessage: " + strMessage);
        return strMessage;
    }
    
    /**
     * method to create the SOAP message for the service setWaferSelectionByMap
     * SOAP message looks like:<pre>
     * <SOAP-ENV:Envelope
     *          xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/"
     *          xmlns:ns="http://www.telnotix.com/ammo"
     *          xmlns:SOAP-ENC="http://schemas.xmlsoap.org/soap/encoding/"
     *          xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
     *          xmlns:xsd="http://www.w3.org/2001/XMLSchema">
     *  <SOAP-ENV:Body>
     *    <ns:setWaferSelectionByMap>
     *      <WaferSelectionDataMap SOAP-ENC:arrayType="xsd:WaferSelectionDataMap[1]" xsi:type="SOAP-ENC:Array" >
     *        <waferSelectionDataMap href="#id0"/>
     *      </WaferSelectionDataMap>
     *    </ns:setWaferSelectionByMap>
     *    <multiRef id="id0" xsi:type="WaferSelectionDataMap">
     *      <waferIDs SOAP-ENC:arrayType="xsd:string[1]" xsi:type="SOAP-ENC:Array">
     *        <item>FAB55555.06</item>
     *      </waferIDs>
     *      <operationType>EI</operationType>
     *      <photoLayer>C1</photoLayer>
     *      <selectionData href="#id1"/>
     *    </multiRef>
     *    <multiRef id="id1" xsi:type="waferSelectionData">
     *      <reason>addWaferSelectionForContext</reason>
     *      <selectFlag href="#id2"/>
     *      <selectingSystem>dummySelectingSystem</selectingSystem>
     *      <timestamp>2005-10-17T23:59:00+03:00</timestamp>
     *      <userID>...</userID>
     *    </multiRef>
     *    <multiRef id="id2" type="xsd:int">1</multiRef>
     *  </SOAP-ENV:Body>
     *</SOAP-ENV:Envelope>
     *</pre>
     *
     * @param waferSelectionData one map per wafer selection
     * @return String SOAP message
     */
    private String setWaferSelectionByMap(Hashtable[] waferSelectionData) {
        log.info("setWaferSelectionByMap");
        SOAPMessage message = null;
        String strMessage = null;
        stream = new ByteArrayOutputStream();
        // hrefCount ends up equal to the number of maps and serves as the offset of the second
        // block of multiRef ids.
        int hrefCount = 0; 
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // set namespaces for envelope first
            envelope.addNamespaceDeclaration("SOAP-ENC", "http://schemas.xmlsoap.org/soap/encoding/");
            envelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.addNamespaceDeclaration("ns", "http://www.telnotix.com/ammo");
            envelope.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            envelope.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
            // now add the body element
            SOAPBody body = envelope.getBody();
            // The operation name is fixed here, unlike getWaferSelectionMsg, which takes it from
            // the caller.
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("ns:setWaferSelectionByMap"));
            // next do children of WaferSelectionDataMap
            SOAPElement childElement1 = bodyElement.addChildElement("WaferSelectionDataMap");
            Name arrayTypeName = envelope.createName("arrayType","SOAP-ENC",null);
            // The array size is the number of maps, e.g. three maps give
            // xsd:WaferSelectionDataMap[3]. A null array throws at length before anything is
            // written.
            childElement1.addAttribute(arrayTypeName, "xsd:WaferSelectionDataMap[" + waferSelectionData.length + "]");
            Name typeName = envelope.createName("type","xsi",null);
            childElement1.addAttribute(typeName, "SOAP-ENC:Array");
            // now add all child items of WaferSelectionDataMap
            for (int i = 0; i < waferSelectionData.length; i++) {
                SOAPElement child1Element1 = childElement1.addChildElement("waferSelectionDataMap");
                Name nameChild1 = envelope.createName("href","",null);
                child1Element1.addAttribute(nameChild1, "#id" + i);
                hrefCount++;
            }
            // After the first loop hrefCount is n; wfrSelDataCount starts there and is raised once
            // per map in the next loop to 2n, the start of the selectFlag block.
            int wfrSelDataCount = hrefCount;
            // now create all multiRef elements to the WaferSelectionDataMap
            for (int i = 0; i < waferSelectionData.length; i++) {
                // multiRef elements are added to the Body itself, as siblings of the operation
                // element, not inside it.
                SOAPElement childElement2 = body.addChildElement("multiRef");
                Name nameChild2 = envelope.createName("id","",null);
                childElement2.addAttribute(nameChild2, "id" + i);
                Name typeNameChild2 = envelope.createName("type","xsi",null);
                childElement2.addAttribute(typeNameChild2, "WaferSelectionDataMap");
                // now add child elements to multirefs
                SOAPElement child1Element2 = childElement2.addChildElement("waferIDs");
                // Each map must hold a String[] under waferIDs; a missing entry throws
                // NullPointerException at length. That exception is neither a SOAPException nor an
                // IOException, so this method does not catch it and it leaves the constructor.
                String[] waferIDs = (String[])waferSelectionData[i].get("waferIDs");
                Name nameWaferIDs = envelope.createName("arrayType","SOAP-ENC",null);
                child1Element2.addAttribute(nameWaferIDs, "xsd:string[" + waferIDs.length + "]");
                Name nameWaferIDs2 = envelope.createName("type","xsi",null);
                child1Element2.addAttribute(nameWaferIDs2, "SOAP-ENC:Array");
                // now add the wafer IDs
                for (int t=0; t < waferIDs.length; t++) {
                    SOAPElement waferID = child1Element2.addChildElement("item");
                    waferID.addTextNode(waferIDs[t]);
                }
                SOAPElement operationType = childElement2.addChildElement("operationType");
                operationType.addTextNode((String)waferSelectionData[i].get("operationType"));
                SOAPElement processLayer = childElement2.addChildElement("photoLayer");
                processLayer.addTextNode((String)waferSelectionData[i].get("processLayer"));
                
                SOAPElement child2Element2 = childElement2.addChildElement("selectionData");
                Name nameChild2OfElement2 = envelope.createName("href","",null);
                // Map i points to its selection data at id(n + i); for n = 2 the second map
                // references #id3.
                child2Element2.addAttribute(nameChild2OfElement2, "#id" + (hrefCount + i));
                wfrSelDataCount++;
            }
            int selectionDataCount = wfrSelDataCount;
            // now create all multiRef elements to the selectionData references
            for (int i = 0; i < waferSelectionData.length; i++) {
                SOAPElement childElement3 = body.addChildElement("multiRef");
                Name nameChild3 = envelope.createName("id","",null);
                // The selection data ids use the same n + i values that the selectionData hrefs
                // produced, so each reference resolves to the matching map's data.
                childElement3.addAttribute(nameChild3, "id" + (i + hrefCount));
                Name typeNameChild3 = envelope.createName("type","xsi",null);
                childElement3.addAttribute(typeNameChild3, "waferSelectionData");
                // now add child elements to multirefs
                SOAPElement reasonElement = childElement3.addChildElement("reason");
                reasonElement.addTextNode((String)waferSelectionData[i].get("reason"));
                
                SOAPElement child2Element3 = childElement3.addChildElement("selectFlag");
                Name nameChild2OfElement3 = envelope.createName("href","",null);
                // wfrSelDataCount is 2n at this point, so the flag for map i is #id(2n + i); for n
                // = 2, map 1 points to #id5.
                child2Element3.addAttribute(nameChild2OfElement3, "#id" + (wfrSelDataCount + i));
                selectionDataCount++;
                
                SOAPElement selectingSystem = childElement3.addChildElement("selectingSystem");
                // The string fields are read with a plain cast, so each must be a String or
                // absent; any other type throws ClassCastException, which is not caught here.
                selectingSystem.addTextNode((String)waferSelectionData[i].get("selectingSystem"));
                SOAPElement timestampElement = childElement3.addChildElement("timestamp");
                timestampElement.addTextNode((String)waferSelectionData[i].get("timestamp"));
                SOAPElement userIdElement = childElement3.addChildElement("userID");
                userIdElement.addTextNode((String)waferSelectionData[i].get("userID"));
            }
            
            // now create all multiRef elements to the selectFlag references
            for (int i = 0; i < waferSelectionData.length; i++) {
                // The flag multiRefs come last and reuse the 2n + i numbering so they match the
                // selectFlag hrefs.
                SOAPElement childElement4 = body.addChildElement("multiRef");
                Name nameChild4 = envelope.createName("id","",null);
                childElement4.addAttribute(nameChild4, "id" + (i + wfrSelDataCount));
                // addTextNode returns the element the text was added to, so the type attribute
                // lands on the multiRef itself. The flag must be stored as a String here, while
                // setWaferSelectionNew accepts any object through toString.
                SOAPElement selectionDataElement = childElement4.addTextNode((String)waferSelectionData[i].get("selectFlag"));
                selectionDataElement.addAttribute(envelope.createName("type"), "xsd:int");
            }
            message.writeTo(stream);
            stream.close();
            strMessage = stream.toString();
            } catch (SOAPException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        log.info("setWaferSelectionByMap - created SoapMessage: " + strMessage);
        return strMessage;
    }
    
    /**
     * Flattens all selection maps into one request in which each wafer ID is paired with the
     * selectFlag of the map it came from, then serializes that request with AxisUtils instead of
     * building XML by hand. Every exception, including a missing selectFlag or waferIDs entry, is
     * caught and logged, and null is returned.
     */
    private String setWaferSelectionNew(Hashtable[] waferMap) {
        log.info("setWaferSelectionNew");
        try {
            String processType = "";
            String processLayer = "";
            String comment = "";
            String selectingSystem = "";
            String timestamp = "";
            String userID = "";
            String lotID = "";
            String lotFamiliy = "";
            // waferIDs and selectionVals grow in step, so index k in both always refers to the
            // same wafer.
            Vector<String> waferIDs = new Vector<String>();
            Vector<String> selectionVals = new Vector<String>();
            for (int i = 0; i < waferMap.length; i++) {
                Hashtable selectionMap = waferMap[i];
                // selectFlag may be any object because toString is used; a null value throws
                // NullPointerException, which the catch below handles.
                String selectFlag = selectionMap.get("selectFlag").toString();
                String[] waferIDArray = (String[])selectionMap.get("waferIDs");
                // Example: maps {waferIDs [A, B], selectFlag 1} and {waferIDs [C], selectFlag 0}
                // give waferIDs [A, B, C] and selectionVals [1, 1, 0].
                for (int j = 0; j < waferIDArray.length; j++) {
                    waferIDs.add(waferIDArray[j]);
                    selectionVals.add(selectFlag);
                }
                // The scalar fields are reassigned for every map, so the request carries the
                // values of the last map, and a missing entry becomes the empty string. The lot
                // family is read here under the key lotFamily.
                processType = selectionMap.get("operationType") == null ?"":selectionMap.get("operationType").toString();
                processLayer = selectionMap.get("processLayer") == null ?"":selectionMap.get("processLayer").toString();
                comment = selectionMap.get("reason") == null?"":selectionMap.get("reason").toString();
                selectingSystem = selectionMap.get("selectingSystem") == null?"":selectionMap.get("selectingSystem").toString();
                timestamp = selectionMap.get("timestamp") == null?"":selectionMap.get("timestamp").toString();
                userID = selectionMap.get("userID") == null?"":selectionMap.get("userID").toString();
                lotID = selectionMap.get(LOT_ID) == null?"":selectionMap.get(LOT_ID).toString();
                lotFamiliy = selectionMap.get("lotFamily") == null?"":selectionMap.get("lotFamily").toString();
            }
            
            ExecuteRequestSelectionInfo selection =  new ExecuteRequestSelectionInfo();
            // dim holds the single array length, 3 in the example above; an empty waferMap gives
            // dimension 0 and empty strings for every field.
            selection.setDim(new int[] {selectionVals.size()});
            selection.setVal(selectionVals.toArray(new String[selectionVals.size()]));
            
            ExecuteRequestWaferIDs soapWaferIDs = new ExecuteRequestWaferIDs();
            soapWaferIDs.setDim(new int[] {waferIDs.size()});
            soapWaferIDs.setVal(waferIDs.toArray(new String[waferIDs.size()]));
            
            // The user ID and the reason are joined with one space into the first constructor
            // argument, e.g. u1 and addWaferSelectionForContext give "u1
            // addWaferSelectionForContext".
            ExecuteRequest request = new ExecuteRequest(userID+" "+comment,  processType, 
                                                        processLayer, lotFamiliy, lotID,  
                                                        selectingSystem,  soapWaferIDs, selection);
            
            // The same flag pair, false then true, is passed in every AxisUtils call in this
            // class.
            String object = AxisUtils.serializeAxisObject(request,false,true);
            log.info("setWaferSelectionNew serializeAxisObject:"+object);
            return object;
        } catch (Exception ex) {
            log.error("setWaferSelectionNew ",ex);
        }
        log.error("setWaferSelectionNew - NO  SoapMessage created");
        return null;
    }
    
    /**
     * Builds the newer query request from the GetWaferSelection toolbox types and serializes it
     * with AxisUtils, returning null after logging any exception.
     */
    private String getWaferSelectionNew(String methodName, String[] waferIDs, String processLayer, String processType, String selectionSystem, String lotFamiliy, String lotID) {
        log.info("getWaferSelectionNew");
        try {
            com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteRequestWaferIDs soapWaferIDs = 
                new com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteRequestWaferIDs();
            // The array is passed directly as val, with its length as the single dim entry; a null
            // waferIDs throws here and is caught, giving null.
            soapWaferIDs.setDim(new int[] {waferIDs.length});
            soapWaferIDs.setVal(waferIDs);
            
            // Fully qualified names are needed because the class already imports ExecuteRequest
            // and ExecuteRequestWaferIDs from the SetWaferSelection package.
            com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteRequest request = new com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection.ExecuteRequest(
                                                        processLayer, processType,  lotFamiliy,
                                                        lotID,  soapWaferIDs);
            
            String object = AxisUtils.serializeAxisObject(request,false,true);
            log.info("getWaferSelectionNew serializeAxisObject:"+object);
            return object;
        } catch (Exception ex) {
            log.error("getWaferSelectionNew ",ex);
        }
        log.error("getWaferSelectionNew - NO  SoapMessage created");
        return null;
    }
    
    /**
     * Same construction as getWaferSelectionNew, but with the RemoveWaferSelection toolbox types,
     * whose request also takes selectionSystem.
     */
    private String removeWaferSelectionForContextNew(String methodName, String[] waferIDs, String processLayer, String processType, String selectionSystem, String lotFamiliy, String lotID) {
        log.info("removeWaferSelectionForContextNew");
        try {
            com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteRequestWaferIDs soapWaferIDs = 
                new com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteRequestWaferIDs();
            // With two wafer IDs, dim becomes {2} and val the same two strings in their given
            // order.
            soapWaferIDs.setDim(new int[] {waferIDs.length});
            soapWaferIDs.setVal(waferIDs);
            
            com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteRequest request = new com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteRequest(
                                                        processLayer, processType,  lotFamiliy,
                                                        lotID,  soapWaferIDs,  selectionSystem);
            
            String object = AxisUtils.serializeAxisObject(request,false,true);
            log.info("removeWaferSelectionForContextNew serializeAxisObject:"+object);
            return object;
        } catch (Exception ex) {
            log.error("getWaferSelectionNew ",ex);
        }
        log.error("getWaferSelectionNew - NO  SoapMessage created");
        return null;
    }
    
    /**
     * method to create the SOAP message for the Turn Key Interface (shipmentToSubCon)
     * SOAP message looks like:<pre>
     * <soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"
     *     xmlns:ns="urn:TurnKeyERPBranchStartOperations">
     *   <soap:Body>
     *     <ns:shipmentToSubCon>
     *       <ns:lotId>AY1234.00</ns:lotId>
     *       <ns:waferIds>AY1234.01</ns:waferIds>
     *       <ns:waferIds>AY1234.02</ns:waferIds>
     *       <ns:shipType>TKTUKEY_END</ns:shipType>
     *     </ns:shipmentToSubCon>
     *   </soap:Body>
     * </soap:Envelope>
     * </pre>
     */
    private String sendTurnKeyMessage(String lotID, String[] waferIDs, String shipppingType) {
        log.info("sendTurnKeyMessage");
        String object = "Problem occured";
        try {
            // The stream is created inside the try, so a failure anywhere ends in the catch and a
            // null result.
            stream = new ByteArrayOutputStream();
            
            MessageFactory messageFactory = MessageFactory.newInstance();
            SOAPMessage message = messageFactory.createMessage();
            SOAPPart soapPart = message.getSOAPPart();
           
            String operationName = "shipmentToSubCon";
            String prefix = "ns";
            String ns = "urn:TurnKeyERPBranchStartOperations";
            
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // The body element and every child are created with the ns prefix and its URI, so each
            // element name is namespace-qualified as in the sample.
            envelope.addNamespaceDeclaration("soap", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.addNamespaceDeclaration(prefix, ns);
            SOAPBody body = envelope.getBody();
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName(operationName, prefix, ns));

            bodyElement.addChildElement(envelope.createName("lotId", prefix, ns)).addTextNode(lotID);
            // Wafer IDs become repeated waferIds siblings rather than a SOAP-encoded array; an
            // empty array sends none, and a null array throws and is caught, giving null.
            for (String waferID : waferIDs) {
                bodyElement.addChildElement(envelope.createName("waferIds", prefix, ns)).addTextNode(waferID);    
            }
            bodyElement.addChildElement(envelope.createName("shipType", prefix, ns)).addTextNode(shipppingType);
            
            message.writeTo(stream);
            stream.close();
            return stream.toString();
        } catch (Exception ex){
            log.error("sendTurnKeyMessage ",ex);
        }
        log.error("sendTurnKeyMessage - NO  SoapMessage created"); 
        return null; 
    }
    
    /**
     * Builds the listRecipes request carrying one equipment ID typed as xsd:string. Unlike the
     * other hand-built builders, it closes the buffer in a finally block, which also runs after
     * the successful return.
     */
    private String getEIListRecipesMessage(String eqpid) {
        String opName = "getEIListRecipesMessage";
        log.fatal("getEIListRecipesMessage");
        // The buffer is created before the try so the finally block always has a stream to close.
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            SOAPMessage message = messageFactory.createMessage();
            
            SOAPPart soapPart = message.getSOAPPart();
            
            String operationName = "listRecipes";
            String operationPrefix ="ns1";
            String operationNs = "http://www.telnotix.com/schemas/baselineservices";
            
            String myTypePrefix = "xsi";
            String myTypeNs = "http://www.w3.org/2001/XMLSchema-instance";
            
            String myTypePrefix2 = "xsd";
            String myTypeNs2 = "http://www.w3.org/2001/XMLSchema";
             
            
            SOAPEnvelope envelope = soapPart.getEnvelope();
            envelope.addNamespaceDeclaration("soapenv", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            envelope.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
            SOAPBody body = envelope.getBody();
            

            
            // The element name is bound to its namespace URI directly, so no envelope-level ns1
            // declaration is needed.
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("listRecipes", "ns1", "http://www.telnotix.com/schemas/baselineservices"));
            // setEncodingStyle adds an encodingStyle attribute to the operation element; any
            // exception it throws is caught like any other.
            bodyElement.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding");
            SOAPElement elem = bodyElement.addChildElement(envelope.createName("equipmentID", "ns1", "http://www.telnotix.com/schemas/baselineservices"));
            elem.addNamespaceDeclaration("ns1", "http://www.telnotix.com/schemas/baselineservices");
            // addAttribute returns the same element, so the chained addTextNode puts the ID inside
            // equipmentID. The xsi:type value relies on the xsi and xsd declarations made on the
            // envelope.
            elem.addAttribute(envelope.createName("type", "xsi", "http://www.w3.org/2001/XMLSchema-instance"), "xsd:string").addTextNode(eqpid);
            
            
            message.writeTo(stream);
            // toString runs before the finally block closes the stream, and closing a
            // ByteArrayOutputStream leaves its contents intact anyway.
            String msgStr = stream.toString();
            return msgStr;
            
        } catch (Exception ex){
            log.error("getEIListRecipesMessage",ex);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                log.warn("Error during closing outStream",e);
            }
        }
        log.error("getEIListRecipesMessage - NO  SoapMessage created"); 
        return null;
    }
    
    
    /**
     * Builds a GetLotShippingAvailability request holding one lot ID, wrapped in a lots element
     * whose string child lives in a separate arrays namespace.
     */
    private String sendMRBShippingAvailibilityMessage(String lotId) {
        String opName = "sendMRBShippingAvailibilityMessage";
        log.info("sendMRBShippingAvailibilityMessage");
        
        try {
            stream = new ByteArrayOutputStream();
            MessageFactory messageFactory = MessageFactory.newInstance();
            SOAPMessage message = messageFactory.createMessage();
            
            SOAPPart soapPart = message.getSOAPPart();
            
            String operationName = "GetLotShippingAvailability";
            String operationPrefix ="tns";
            String operationNs = "http://tempuri.org/";
            
            String msTypePrefix = "ns1";
            String myTypeNs = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";

            SOAPEnvelope envelope = soapPart.getEnvelope();
            envelope.addNamespaceDeclaration("soap", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.addNamespaceDeclaration("tns", "http://tempuri.org/");
            SOAPBody body = envelope.getBody();
            // The operation element uses the tns prefix with an empty URI and relies on the
            // envelope declaration above for its binding, while its lots child names the URI
            // explicitly.
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("GetLotShippingAvailability", "tns", ""));

            // addChildElement returns the new element, so the chain nests string inside lots and
            // puts the lot ID as its text.
            bodyElement.addChildElement(envelope.createName("lots", "tns", "http://tempuri.org/"))
                .addChildElement("string", "ns1", "http://schemas.microsoft.com/2003/10/Serialization/Arrays").addTextNode(lotId);  
            
            message.writeTo(stream);
            stream.close();
            return stream.toString();
        } catch (Exception ex){
            log.error("sendMRBShippingAvailibilityMessage",ex);
        }
        log.error("sendMRBShippingAvailibilityMessage - NO  SoapMessage created"); 
        return null; 
    }
    
    /**
     * method to create the SOAP message to run advanced query to get the list of eqipments and processes to start 
     * SOAP message looks like:
     * <pre>
     * <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/">
     *   <SOAP-ENV:Body>
     *     <ns:genericFunction xmlns:ns="http://www.telnotix.com/schemas/baselineservices">
     *       <functionName>processAdvancedQuery</functionName>
     *       <arguments>
     *         <nameValuePair>
     *           <name>userId</name>
     *           <value>...</value>
     *         </nameValuePair>
     *         <nameValuePair>
     *           <name>sessionID</name>
     *           <value>xxxx</value>
     *         </nameValuePair>
     *       </arguments>
     *     </ns:genericFunction>
     *   </SOAP-ENV:Body>
     * </SOAP-ENV:Envelope>
     * </pre>
     * @param userId
     * @param sessionId
     * @return XML String
     */
    private String invokeAdvancedEIServices(String userId, String sessionId) {
        log.info("invokeAdvancedEIServices");
        SOAPMessage message = null;
        String strMessage = null;
        stream = new ByteArrayOutputStream();
        try {
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
            //Get the SOAPPart specified by the message.
            SOAPPart soapPart = message.getSOAPPart();
            // Get the SOAPEnvelope from the SOAPPart
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // set namespaces for envelope first
            envelope.addNamespaceDeclaration("SOAP-ENC", "http://schemas.xmlsoap.org/soap/encoding/");
            // The encoding prefix is declared although no element or attribute in this message
            // uses it.
            envelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.getHeader().detachNode(); //detach node because it should be empty
            // fetch the SOAPBody from the envelope
            SOAPBody body = envelope.getBody();
            // now add the body element
            SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName("ns:genericFunction"));
            // The ns prefix used in the element name is declared on genericFunction itself, not on
            // the envelope.
            bodyElement.addNamespaceDeclaration("ns", "http://www.telnotix.com/schemas/baselineservices");
            // next add the child of body
            SOAPElement childElement1 = bodyElement.addChildElement("functionName");
            childElement1.addTextNode("processAdvancedQuery");
            // arguments are passed as name/value pairs
            SOAPElement childElement2 = bodyElement.addChildElement("arguments");
            // The name texts are sent exactly as written, userId and then sessionID, in that
            // order.
            SOAPElement childElement3 = childElement2.addChildElement("nameValuePair");
            childElement3.addChildElement("name").addTextNode("userId");
            childElement3.addChildElement("value").addTextNode(userId);
            SOAPElement childElement4 = childElement2.addChildElement("nameValuePair");
            childElement4.addChildElement("name").addTextNode("sessionID");
            childElement4.addChildElement("value").addTextNode(sessionId);
            message.writeTo(stream);
            stream.close();
            strMessage = stream.toString();
            } catch (SOAPException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strMessage;
    }

    /**
     * Returns the message built during construction; the builder runs only once, so repeated calls
     * return the same string.
     */
    public String getSoapMessage() {
        return m_SoapMsg;
    }
    
     /**
     * @param hash containing the shipping data under "shippingData"
     * @return XML String
     */
    private String getERPMessage(Hashtable hash) {
        log.info("getERPMessage");
        try {
            // A null table, or one without shippingData, skips straight to the error log and
            // returns null.
            if (hash != null && hash.containsKey("shippingData")) {
                OneERPShippingData shipData = (OneERPShippingData) hash.get("shippingData");
                Object object = null;
                if (shipData != null) {
                    // isSendToAsmView decides which creator builds the request object:
                    // AsmLotCompletionCreator when it is true, ErpLotCompletionCreator otherwise,
                    // each obtained through getInstance.
                    if (shipData.isSendToAsmView()) {
                        object = AsmLotCompletionCreator.getInstance().create(shipData);
                    } else {
                        object = ErpLotCompletionCreator.getInstance().create(shipData);
                    }
                }
                // This builder uses serializeAxisObjectNS rather than serializeAxisObject, with
                // the same false, true flags.
                String message = AxisUtils.serializeAxisObjectNS(object, false, true);
                log.info("getERPMessage serializeAxisObjectNS:" + message);
                return message;
            }
        } catch (Exception ex) {
            log.error("getERPMessage ", ex);
        }
        log.error("getERPMessage - NO  SoapMessage created");
        return null;
    }

    /**
     * Builds an updateSortResult request for one lot and one operation, always marked as the final
     * update.
     */
    private String sendBtfTkSortUpdateMessage(Hashtable<?, ?> hash) {
        String opName = "sendBtfTkSortUpdateMessage";
        log.info("sendBtfTkSortUpdateMessage");

        try {
            if (hash != null) {
                // The lot and operation IDs are read with plain casts, so both must be Strings; a
                // null hash skips to the error log and returns null.
                String lotId = (String) hash.get("lotID");
                String opId = (String) hash.get("operationId");
                stream = new ByteArrayOutputStream();
                MessageFactory messageFactory = MessageFactory.newInstance();
                SOAPMessage message = messageFactory.createMessage();

                SOAPPart soapPart = message.getSOAPPart();

                String operationName = "updateSortResult";
                String prefix = "ns";
                String ns = "urn:TurnkeySortResultUpdateOperations";

                SOAPEnvelope envelope = soapPart.getEnvelope();
                envelope.addNamespaceDeclaration("soap", "http://schemas.xmlsoap.org/soap/envelope/");
                envelope.addNamespaceDeclaration(prefix, ns);
                SOAPBody body = envelope.getBody();
                // As in sendTurnKeyMessage, the operation element and its children are fully
                // qualified with the ns prefix and URI.
                SOAPBodyElement bodyElement = body.addBodyElement(envelope.createName(operationName, prefix, ns));

                bodyElement.addChildElement(envelope.createName("lotId", prefix, ns)).addTextNode(lotId);
                bodyElement.addChildElement(envelope.createName("operationId", prefix, ns)).addTextNode(
                        opId);
                // finalUpdate is fixed to the text true; callers cannot send a partial update
                // through this builder.
                bodyElement.addChildElement(envelope.createName("finalUpdate", prefix, ns)).addTextNode(
                        "true");

                message.writeTo(stream);
                stream.close();
                return stream.toString();
            }
        } catch (Exception ex) {
            log.error("sendBtfTkSortUpdateMessage", ex);
        }
        log.error("sendBtfTkSortUpdateMessage - NO SoapMessage created");
        return null;
    }

    //----------------------------------------------------------------------------------------------------------------
    // test
    public static void main(String[] args) {
        // Sample run for the turn-key message; the table mirrors what a caller passes to the
        // constructor.
        Hashtable<String,Object> hashParams = new Hashtable<String,Object>();
        hashParams.put("methodName", "sendTurnKeyMessage");
        hashParams.put("lotID", "U1234.00");
        hashParams.put("waferIDs", new String[] {"U1234.01", "U1234.02"});
        hashParams.put("shippingType", "shippingType");
        // The constructor already builds the message. The print below calls the private builder a
        // second time with the same values instead of using getSoapMessage, which works because
        // main belongs to the same class.
        SoapMessageCreator smc = new SoapMessageCreator(hashParams);
        System.out.println(smc.sendTurnKeyMessage((String)hashParams.get("lotID"), (String[])hashParams.get("waferIDs"), (String)hashParams.get("shippingType")));        
    }
}
