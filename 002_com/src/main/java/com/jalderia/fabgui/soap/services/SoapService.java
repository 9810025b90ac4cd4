/*
 * A SOAP-facing facade: each public method logs its request, looks up an RMI remote object by
 * address through getHandle, casts it to the matching interface and forwards the call. Failures
 * become null, fixed error strings or prefixed messages instead of exceptions. EI processor calls
 * use SoapServiceServlet.m_APCRemoteURL. The InterFabMove, reticle and web-adapter calls read the
 * "InterFabMoveRemote", "ReticleMoveRemote" and "WebAdapterRemote" runtime strings on every call.
 * The class keeps no state between calls, so every request performs a fresh lookup. handleMessage
 * first rewrites attribute values into a fixed set of types through the recursive checkClass pair.
 */
package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.ei.soapmq.MsgAttribute;
import com.jalderia.fabgui.ei.soapmq.MsgAttributeList;
import com.jalderia.fabgui.ei.soapmq.SoapEIProcessorIfc;
import com.jalderia.fabgui.extpriority.data.LotListReqData;
import com.jalderia.fabgui.ifabmove.data.TooManyLotsException;
import com.jalderia.fabgui.ifabmove.service.IMSoapDataInterface;
import com.jalderia.fabgui.reticlemove.data.TargetLocation;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveSoapDataInterface;
import com.jalderia.fabgui.soap.data.Axis;
import com.jalderia.fabgui.soap.data.Button;
import com.jalderia.fabgui.soap.data.ConnectionDescriptor;
import com.jalderia.fabgui.soap.data.Data;
import com.jalderia.fabgui.soap.data.EditField;
import com.jalderia.fabgui.soap.data.ExtendedQueryResult;
import com.jalderia.fabgui.soap.data.GUIElement;
import com.jalderia.fabgui.soap.data.GenericQueryResult;
import com.jalderia.fabgui.soap.servlet.SoapServiceServlet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Stellt Funktionen für SOAP zur Verfügung
 *
 */
public class SoapService {

    private static final Logger log = Logger.getLogger(SoapService.class);

    /**
     * Followed by a space, this marker is put in front of the results of showECCheckData,
     * downloadECCheckData, setPriority and setReticleTargetLocations. The array-based
     * setFacilityMove and the query methods return without it.
     */
    public static final String NO_ANSWER_REQ = "@NO_ANSWER_REQ@";

    public SoapService() {
    }

    /**
     * Forwards a notification to the remote EI processor.
     * 
     * @param conDesc details of connection
     * @param message notification message
     */
    public String viewNotification(ConnectionDescriptor conDesc, String message) {
        log.info("Notification (" + conDesc + ", " + message + ")");
        String aResult = null;
        // A fresh lookup per call; getHandle returns null when the lookup throws, which selects
        // the else branch.
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                // On RemoteException or any other exception aResult stays null. Only a failed
                // lookup yields the "error getting remote object" text, so callers can tell the
                // two cases apart.
                aResult = ((SoapEIProcessorIfc) aRemoteObject).processNotification(conDesc, message);
                log.info("processNotification executed successfully");
            } catch (RemoteException e) {
                log.error("Error processNotification() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        } else {
            aResult = "error getting remote object";
        }
        return aResult;
    }

    /**
     * Forwards a simple query to the remote EI processor.
     * 
     * @param conDesc details of connection
     * @param message query message
     *  
     */
    public String viewSimpleQuery(ConnectionDescriptor conDesc, String message) {
        // The three-argument log overload calls getters on conDesc, so a null descriptor throws
        // NullPointerException here before any lookup.
        log("SimpleQuery", conDesc, message);
        String aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                aResult = ((SoapEIProcessorIfc) aRemoteObject).processSimpleQuery(conDesc, message);
                log.info("processSimpleQuery executed successfully");
            } catch (RemoteException e) {
                log.error("Error processSimpleQuery() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        } else {
            aResult = "error getting remote object";
        }
        return aResult;
    }

    /**
     * Forwards a generic query to the remote EI processor.
     *
     *  @param conDesc details of connection
     *  @param message query message
     *  @param editFields edit fields of the query
     *  @param buttons buttons of the query
     */
    public GenericQueryResult viewGenericQuery(
        ConnectionDescriptor conDesc,
        String message,
        EditField[] editFields,
        Button[] buttons) {
        // Logs the edit-field and button arrays by reference only, via their default toString, not
        // their contents.
        log("GenericQuery", conDesc, message, editFields, buttons);
        GenericQueryResult aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        // There is no else branch here, so a failed lookup returns null just like a failed call.
        if (aRemoteObject != null) {
            try {
                aResult = ((com.jalderia.fabgui.ei.soapmq.SoapEIProcessorIfc) aRemoteObject).processGenericQuery(
                    conDesc,
                    message,
                    editFields,
                    buttons);
                log.info("processSimpleQuery executed successfully");
            } catch (RemoteException e) {
                log.error("Error processSimpleQuery() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        }
        return aResult;
    }

    /**
     * Forwards ECCheck-Data to the remote EI processor.
     *  
     *  @param conDesc details of connection
     *  @param message message
     *  @param fileName name of the file
     *  @param fileData content of the file
     */
    public String showECCheckData(
        ConnectionDescriptor conDesc,
        String message,
        String fileName,
        String fileData) {
        // The whole fileData content goes into the info log.
        log.info("showECCheckData (" + conDesc + ", " + message + "," + fileName + "," + fileData + ")");

        String aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                aResult =
                    ((com.jalderia.fabgui.ei.soapmq.SoapEIProcessorIfc) aRemoteObject).showECCheckData(
                        conDesc,
                        message,
                        fileName,
                        fileData);
                log.info("showECCheckData executed successfully");
            } catch (RemoteException e) {
                log.error("Error showECCheckData() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        } else {
            aResult = "error getting remote object";
        }

        // On a failed call aResult is null, so the caller receives "@NO_ANSWER_REQ@ null"; on a
        // failed lookup it receives the marker followed by the error text.
        return NO_ANSWER_REQ + " " + aResult;
    }

    /**
     * Requests a download of ECCheck-Data from the remote EI processor.
     *
     *  @param conDesc details of connection
     *  @param message message
     *  @param filePath target path of the download
     */
    public String downloadECCheckData(ConnectionDescriptor conDesc, String message, String filePath) {
        log.info("showECCheckData (" + conDesc + ", " + message + "," + filePath + ")");

        String aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                aResult =
                    ((com.jalderia.fabgui.ei.soapmq.SoapEIProcessorIfc) aRemoteObject).downloadECCheckData(
                        conDesc,
                        message,
                        filePath);
                log.info("showECCheckData executed successfully");
            } catch (RemoteException e) {
                log.error("Error showECCheckData() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        } else {
            aResult = "error getting remote object";
        }

        return NO_ANSWER_REQ + " " + aResult;
    }

    /**
     *  Uploads ECCheck-Data via the remote EI processor
     *
     */
    public String uploadECCheckData(ConnectionDescriptor conDesc, String message, String filePath) {
        log.info("uploadECCheckData (" + conDesc + ", " + message + ")");

        // This default is what the method returns when the remote call throws, because the catch
        // below leaves aResult untouched.
        String aResult = "UPLOAD INCOMPLETE";
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                aResult =
                    ((com.jalderia.fabgui.ei.soapmq.SoapEIProcessorIfc) aRemoteObject).uploadECCheckData(
                        conDesc,
                        message,
                        filePath);
                log.info("uploadECCheckData executed successfully");
                // Maps a blank or null result to the incomplete message; a non-blank result such
                // as "3 files" becomes "SUCCESS 3 files".
                if (aResult != null && aResult.trim().length() != 0) {
                    aResult = "SUCCESS " + aResult;
                } else {
                    aResult = "UPLOAD INCOMPLETE";
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Error uploadECCheckData() ", e);
            }
        } else {
            aResult = "error getting remote object";
        }

        return aResult;
    }

    /**
     *  Forwards an extended query to the remote EI processor.
     *
     */
    public ExtendedQueryResult viewExtendedQuery(
        ConnectionDescriptor conDesc,
        String message,
        GUIElement[] guiElements,
        Button[] buttons) {
        log("ExtendedQuery", conDesc, message, guiElements, buttons);
        ExtendedQueryResult aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                // As in viewGenericQuery, a missing remote object or a failed call both return
                // null.
                aResult =
                    ((SoapEIProcessorIfc) aRemoteObject).processExtendedQuery(conDesc, message, guiElements, buttons);
                log.info("processExtendedQuery executed successfully");
            } catch (RemoteException e) {
                log.error("Error processExtendedQuery() ", e);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
            }
        }
        return aResult;
    }

    /**
     *  Same as above with the arguments in a different order.
     *
     */
    public ExtendedQueryResult viewExtendedQuery(
        ConnectionDescriptor conDesc,
        String message,
        Button[] buttons,
        GUIElement[] guiElements) {
        // Lets callers pass the button and GUI-element arrays in either order; both orders end in
        // the same forwarding call.
        return viewExtendedQuery(conDesc, message, guiElements, buttons);
    }

    /**
     * Unlike the query methods, every failure path here, lookup or call, returns the same fixed
     * error string rather than null.
     */
    public String processLogToolLog(ConnectionDescriptor conDesc, String message) {
        log("LogToolLog", conDesc, message);
        String aResult = null;
        Remote aRemoteObject = getHandle(SoapServiceServlet.m_APCRemoteURL);
        if (aRemoteObject != null) {
            try {
                aResult = ((SoapEIProcessorIfc) aRemoteObject).processLogToolLog(conDesc, message);
                log.info("processLogToolLog executed successfully");
            } catch (RemoteException e) {
                log.error("Error processLogToolLog() ", e);
                aResult = "error processLogToolLog";
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Exception ", e);
                aResult = "error processLogToolLog";
            }
        } else {
            aResult = "error processLogToolLog";
        }
        return aResult;
    }

    /**
     * Wraps RMIBinding.lookup so that every lookup failure is logged and becomes null; each caller
     * checks for null before casting.
     */
    public Remote getHandle(String rmiadress) {
        Remote obj = null;
        try {
            obj = RMIBinding.lookup(rmiadress);
        } catch (Exception ex) {
            log.error("Error getting RMI object ", ex);
        }
        return obj;
    }

    private Object invoke(String aClass, String aMethod, Class[] params, Object[] args) {
        return invoke(aClass, aMethod, params, args, true);
    }

    /**
     * Loads the class by name and finds a method declared on it with exactly these parameter
     * types. With instantiate true it calls the no-argument constructor and uses that instance as
     * the target. Otherwise the Class object is passed as the receiver, which Method.invoke
     * ignores for static methods. Every exception is printed and the method returns null.
     */
    private Object invoke(String aClass, String aMethod, Class[] params, Object[] args, boolean instantiate) {
        Object retObj = null;
        try {
            Class c = Class.forName(aClass);
            Method m = c.getDeclaredMethod(aMethod, params);
            Object i = c;
            if (instantiate)
                i = c.newInstance();
            retObj = m.invoke(i, args);
            log.info("-------------- SOAP invoked the method " + aClass + "." + aMethod + "() --------------");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (java.lang.ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }

    private Object invoke(Object o, String aMethod, Class[] params, Object[] args) {
        Object retObj = null;
        try {
            Class c = o.getClass();
            // getDeclaredMethod searches only the runtime class itself, so a method that is
            // inherited and not redeclared raises NoSuchMethodException and yields null.
            Method m = c.getDeclaredMethod(aMethod, params);
            retObj = m.invoke(o, args);
            log.info("-------------- SOAP invoked the method " + c + "." + aMethod + "() --------------");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }

    private void log(String type, ConnectionDescriptor conDesc, String title, Data[] data, Axis xAxis, Axis yAxis, String displayOptions) {
        // Writes the common header with an empty message, then the title, the data array reference
        // and the display options.
        log(type, conDesc, "");
        log.info("Title: " + title);
        log.info("Data[]: " + data);
        log.info("displayOptions: " + displayOptions);
    }

    private void log(String type, ConnectionDescriptor conDesc, String message, EditField[] editFields, Button[] buttons) {
        log(type, conDesc, message);
        log.info("das EditField[]: " + editFields);
        log.info("das Button[]: " + buttons);
    }

    private void log(String type, ConnectionDescriptor conDesc, String message, GUIElement[] guiElements, Button[] buttons) {
        log(type, conDesc, message);
        log.info("das GUIElement[]: " + guiElements);
        log.info("das Button[]: " + buttons);
    }

    private void log(String type, ConnectionDescriptor conDesc, String message) {
        // Creating a new formatter per call keeps the SimpleDateFormat, which is not thread-safe,
        // out of shared use across concurrent requests.
        SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' hh:mm:ss ");
        String timeString = time.format(new Date(System.currentTimeMillis()));
        log.info("***************************** " + timeString + " *********************************");
        // String concatenation accepts a null conDesc, but the getter calls on the next lines do
        // not.
        log.info("SOAPService - " + type + " received: " + conDesc + " und die Message: " + message);
        log.info("ConnectionDescriptor - toolID: " + conDesc.getToolID());
        log.info("ConnectionDescriptor - sessionID: " + conDesc.getSessionID());
        log.info("ConnectionDescriptor - timeout: " + conDesc.getTimeout());
    }

    public String setPriority(
            String theLotID,
            int thePriority,
            String theClaimMemo) {
        log.info("setPriority(" + theLotID + "," + thePriority + "," + theClaimMemo + ")");
        // Delegates with doReset false, so the three-argument form never requests a reset.
        return setPriority(theLotID, thePriority, theClaimMemo, false);
    }

    public String setPriority(
            String theLotID,
            int thePriority,
            String theClaimMemo,
            boolean doReset) {
        log.info("setPriority(" + theLotID + "," + thePriority + "," + theClaimMemo + "," + doReset + ")");

        // The address is read from the runtime configuration on every call, so a changed setting
        // applies at once.
        Remote aRemoteObject = getHandle(SoapServiceServlet.getRuntime().getRuntimeString("InterFabMoveRemote"));

        if (aRemoteObject != null) {
            try {
                String theResult =
                        ((IMSoapDataInterface) aRemoteObject)._setPriority(theLotID, thePriority, theClaimMemo, doReset);
                log.debug("setPriority successful");
                return NO_ANSWER_REQ + " setPriority: " + theResult;
            } catch (Throwable ex) {
                log.warn("setPriority failed. " + ex);
                return NO_ANSWER_REQ + " setPriority: InterFabMove failed: " + ex;
            }
        } else {
            log.warn("setPriority failed. Remote is null.");
            return NO_ANSWER_REQ + " setPriority: InterFabMove mot available.";
        }
    }

    public String setFacilityMove(
            String theCarrierID,
            String theTargetFacility,
            int theBlocking,
            String theClaimMemo) {
        log.info("setFacilityMove(" + theCarrierID + "," + theTargetFacility + "," + theBlocking + "," + theClaimMemo + ")");
        // Fills in a duration of 24 and passes the claim memo on; the five-argument form with
        // doReset does the same.
        return setFacilityMove(theCarrierID, theTargetFacility, theBlocking, 24, theClaimMemo);
    }

    public String setFacilityMove(
            String theCarrierID,
            String theTargetFacility,
            int theBlocking,
            String theClaimMemo,
            boolean doReset) {
        log.info("setFacilityMove(" + theCarrierID + "," + theTargetFacility + "," + theBlocking + "," + theClaimMemo + "," + doReset + ")");
        return setFacilityMove(theCarrierID, theTargetFacility, theBlocking, 24, theClaimMemo, doReset);
    }

    public String setFacilityMove(
            String theCarrierID,
            String theTargetFacility,
            int theBlocking,
            int theDuration,
            String theClaimMemo) {
        log.info("setFacilityMove(" + theCarrierID + "," + theTargetFacility + "," + theBlocking + "," + theDuration + "," + theClaimMemo + ")");
        // Fills in doReset as false; all scalar overloads end in the six-argument form below.
        return setFacilityMove(theCarrierID, theTargetFacility, theBlocking, theDuration, theClaimMemo, false);
    }

    public String setFacilityMove(
            String theCarrierID,
            String theTargetFacility,
            int theBlocking,
            int theDuration,
            String theClaimMemo,
            boolean doReset) {
        // Returns a fixed message pointing callers to the LotListReqData[] overload without
        // contacting any remote object.
        return NO_ANSWER_REQ + " NOT IMPLEMENTED - Use LotArray";
    }

    public String setFacilityMove(LotListReqData[] listData, String claimMemo) {
        // A null listData throws NullPointerException here, before the lookup; an empty array is
        // forwarded with a count of 0.
        log.info("setFacilityMove(listData[" + listData.length + "])");
        for (int i = 0; i < listData.length; i++) {
            log.info(
                "["
                    + listData[i].getLotID()
                    + ","
                    + listData[i].getTargetFacility()
                    + ","
                    + listData[i].getBlocking()
                    + ","
                    + listData[i].getDuration()
                    + ","
                    + claimMemo
                    + ","
                    + listData[i].isReset()
                    + "]");
        }

        Remote aRemoteObject = getHandle(SoapServiceServlet.getRuntime().getRuntimeString("InterFabMoveRemote"));

        if (aRemoteObject != null) {
            try {
                String theResult = ((IMSoapDataInterface) aRemoteObject)._setFacilityMove(listData, claimMemo);
                log.debug("setFacilityMove successful");
                // For three entries and remote result "OK" this returns "setFacilityMove: Done for
                // [3] lots with message OK", without the NO_ANSWER_REQ prefix.
                return "setFacilityMove: Done for [" + listData.length + "] lots with message " + theResult;
            } catch (Throwable ex) {
                // When the thrown error's cause is a TooManyLotsException, only that cause's
                // message is returned; any other failure returns the whole exception text.
                if (ex.getCause() instanceof TooManyLotsException) {
                    log.warn(ex.getCause().getMessage());
                    return "setFacilityMove: " + ex.getCause().getMessage();
                } else {
                    log.warn("setFacilityMove failed. " + ex);
                    return "setFacilityMove: InterFabMove failed: " + ex;
                }
            }
        } else {
            log.warn("setFacilityMove failed. Remote is null.");
            return "setFacilityMove: InterFabMove Service not available.";
        }
    }

    public String setReticleTargetLocations(TargetLocation[] tgtLocations) {
        // A null array throws NullPointerException here. Each entry is logged before the lookup,
        // so entries appear in the log even if the service is unavailable.
        for (int i = 0; i < tgtLocations.length; i++) {
            log.info(
                "["
                    + tgtLocations[i].getReticleObject()
                    + ","
                    + tgtLocations[i].getLocation()
                    + ","
                    + tgtLocations[i].getClaimMemo()
                    + "]");
        }

        Remote aRemoteObject = getHandle(SoapServiceServlet.getRuntime().getRuntimeString("ReticleMoveRemote"));

        if (aRemoteObject != null) {
            try {
                String theResult = ((ReticleMoveSoapDataInterface) aRemoteObject)._setReticleTargetLocations(tgtLocations);
                log.debug("setReticleTargetLocation successful");
                // The success, failure and unavailable results of this method all carry the
                // NO_ANSWER_REQ prefix.
                return NO_ANSWER_REQ + " setReticleTargetLocation: " + theResult;
            } catch (Throwable ex) {
                log.warn("setReticleTargetLocation failed. " + ex);
                return NO_ANSWER_REQ + " setReticleTargetLocation failed: " + ex;
            }
        } else {
            log.warn("setReticleTargetLocation failed. Remote is null.");
            return NO_ANSWER_REQ + " setReticleTargetLocation not available.";
        }
    }

    public String eiPing(String theEntity, String theRunID) {
        log.info("eiPing(" + theEntity + "," + theRunID + ")");

        // A null setting reaches getHandle, and any lookup exception is logged there and turned
        // into null.
        String theWebAdapterRegistry = SoapServiceServlet.getRuntime().getRuntimeString("WebAdapterRemote");
        log.debug("eiPing(RMI=[" + theWebAdapterRegistry + "])");

        Remote aRemoteObject = getHandle(theWebAdapterRegistry);
        if (aRemoteObject != null) {
            try {
                String theResult = ((RemoteMachineManager) aRemoteObject)._eiPing(theEntity, theRunID);
                log.debug("eiPing successful");
                // The remote result is passed through unchanged, while every failure collapses to
                // the single string "ERROR".
                return theResult;
            } catch (Throwable ex) {
                log.warn("eiPing(" + theEntity + "," + theRunID + ") failed. " + ex);
                return "ERROR";
            }
        } else {
            log.warn("eiPing(" + theEntity + "," + theRunID + ") failed. Remote is null.");
            return "ERROR";
        }
    }

    public String handleMessage(String theTarget, long theTAID, MsgAttributeList theData) {
        log.info("handleMessage(" + theTarget + "," + theTAID + ",<data>)");
        log.info("handleMessage: [" + theData + "]");

        String theWebAdapterRegistry = SoapServiceServlet.getRuntime().getRuntimeString("WebAdapterRemote");
        log.debug("handleMessage(RMI=[" + theWebAdapterRegistry + "])");

        Remote aRemoteObject = getHandle(theWebAdapterRegistry);
        if (aRemoteObject != null) {
            try {
                // Normalisation happens only after a successful lookup and mutates the caller's
                // attribute values in place. An unsupported value type throws
                // IllegalArgumentException, which the Throwable handler turns into "ERROR".
                theData = checkClass(theData);
                String theResult = ((RemoteMachineManager) aRemoteObject)._handleMessage(theTarget, theTAID, theData);
                log.info("handleMessage(" + theTarget + "," + theTAID + ",<data>) successful");
                return theResult;
            } catch (Throwable ex) {
                log.warn("handleMessage(" + theTarget + "," + theTAID + ",<data>) failed. " + ex);
                return "ERROR";
            }
        } else {
            log.warn("handleMessage failed. Remote is null.");
            return "ERROR";
        }
    }

    /**
     * A null list is passed on as null. For each attribute, the value is replaced by its
     * normalised form, and the same list instance is returned.
     */
    private MsgAttributeList checkClass(MsgAttributeList theMsgAttributeList) {
        if (theMsgAttributeList == null)
            return null;
        MsgAttribute theAttributes[] = theMsgAttributeList.getProperties();

        for (int i = 0; i < theAttributes.length; i++) {
            MsgAttribute theAttribute = theAttributes[i];
            theAttribute.getKey();
            Object theValue = checkClass(theAttribute.getValue());
            theAttribute.setValue(theValue);
        }

        return theMsgAttributeList;
    }

    // Normalizes values to types accepted by the remote side; other numbers become Long
    private Object checkClass(Object theObject) {
        if (theObject == null)
            return null;
        if (theObject instanceof String)
            return theObject;
        if (theObject instanceof java.lang.Long)
            return theObject;
        if (theObject instanceof java.lang.Integer)
            return theObject;
        if (theObject instanceof java.lang.Short) {
            return theObject;
        }
        if (theObject instanceof java.lang.Byte) {
            return theObject;
        }
        // Number types other than the four kept above are narrowed with longValue. For example, a
        // Double 3.7 becomes 3L, and a BigInteger beyond the long range keeps only its low 64
        // bits.
        if (theObject instanceof java.lang.Number) {
            return ((Number) theObject).longValue();
        }
        if (theObject instanceof java.util.Vector) {
            Vector theVector = (Vector) theObject;
            // Elements are replaced in place and recursively, so nested Vectors and Maps inside
            // are normalised too.
            for (int i = 0; i < theVector.size(); i++) {
                theVector.set(i, checkClass(theVector.get(i)));
            }
            return theVector;
        }

        if (theObject instanceof java.util.Map) {
            Map theMap = (Map) theObject;
            Iterator theKeys = theMap.keySet().iterator();
            while (theKeys.hasNext()) {
                // Keys must be Strings; any other key type throws ClassCastException. Replacing
                // the value of an existing key is not a structural change, so the iteration can
                // continue.
                String theKey = (String) theKeys.next();
                theMap.put(theKey, checkClass(theMap.get(theKey)));
            }
            return theMap;
        }

        // Any other type, such as Boolean, Date, an array or an ArrayList, is rejected, and the
        // whole handleMessage call fails.
        log.error("Invalid class [" + theObject.getClass().getName() + "]");
        throw new IllegalArgumentException("Invalid class [" + theObject.getClass().getName() + "]");

    }

    /**
     * Reports whether the bytes decode without error in the named charset. csnam must be a
     * canonical name listed by availableCharsets. A fresh decoder reports malformed or unmappable
     * input by throwing; for example, the bytes C3 28 under "UTF-8" form an invalid sequence and
     * return false.
     */
    public static boolean test(byte[] b, String csnam) {
        Charset charset = Charset.availableCharsets().get(csnam);
        CharsetDecoder cd = charset.newDecoder();

        try {
            cd.decode(ByteBuffer.wrap(b));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
