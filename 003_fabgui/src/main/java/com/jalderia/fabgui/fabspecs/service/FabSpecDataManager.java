/*
 * Implements the FabSpec local service by forwarding each call to the remote service obtained from
 * getRemoteService. Every method fetches the remote reference anew and casts it to
 * FabSpecRemoteDataInterface. Most methods wrap a RemoteException in a ServiceConnectionException
 * and rethrow UIException unchanged; getMetaData, getErfIDs, callErfSpecSystem and exitstsLotID
 * let remote failures pass through. Some methods add local logic on top of the remote call.
 * getPDString and getLogRecipeString pick values out of the C05 parameters, and getSpecsFromUData
 * turns a user-data map into a LocalSpecIdObject.
 */
package com.jalderia.fabgui.fabspecs.service;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.FabSpecUserObject;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.data.ParameterObject;
import com.jalderia.fabgui.fabspecs.util.FabSpecUtils;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class FabSpecDataManager extends AbstractLocalService implements
		FabSpecDataInterface, FabSpecConstants {

	private static final Logger log = Logger
			.getLogger(ComponentFactory.class);

	public FabSpecDataManager() {

		log.debug("Install local service.");
		
	}

	/**
	 * Name of this local service.
	 * 
	 */

	public String getServiceName() {
		// FabSpecWindow looks the service up under this exact name, so changing it breaks that
		// lookup.
		return "FabSpec.Service.FabSpecService";
	}

	public ParameterObject getParameters(String lotID, String user, String pwd)
			throws ServiceConnectionException, UIException {
		log.debug("getParameters() for lot id :" + lotID);
		ParameterObject l_returnParameter = null;
		// A null or empty lot id skips the remote call entirely, and the method returns null.
		if ((lotID != null) && (lotID.length() > 0)) {
			FabSpecRemoteDataInterface theRemoteService = null;
			try {
				theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			} catch (UIException e) {
				log.error(
						"Got an Exception while calling the RemoteService: " + e);
				throw e;
			}
			try {
				l_returnParameter = theRemoteService
						._getParameters(lotID, user, pwd);
			} catch (RemoteException e) {
				log.error(
						"Got an RemoteException while calling the RemoteService: "
								+ e);
				// The RemoteException is kept as the cause, so callers see a
				// ServiceConnectionException and not a RemoteException.
				throw new ServiceConnectionException("getParameters - RemoteException",
						e);
			} catch (UIException e) {
				log.error(
						"Got an UIException while calling the RemoteService: "
								+ e);
				throw e;
			}

		}
		log.info("leaving getParameters()");
		return l_returnParameter;
	}

	public ParameterObject getC05Parameters(String lotID, String user,
			String pwd) throws ServiceConnectionException, UIException {
		log.debug("getC05Parameters() for lot id :" + lotID);
		ParameterObject l_returnParameter = null;
		// The same guard applies here: for example, lotID "" gives null, and getPDString then also
		// gives null.
		if ((lotID != null) && (lotID.length() > 0)) {
			FabSpecRemoteDataInterface theRemoteService = null;
			try {
				theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			} catch (UIException e) {
				log.error(
						"Got an Exception while calling the RemoteService: " + e);
				throw e;
			}
			try {
				l_returnParameter = theRemoteService._getC05Parameters(lotID,
						user, pwd);
			} catch (RemoteException e) {
				log.error(
						"Got an Exception while calling the RemoteService: " + e);
				throw new ServiceConnectionException(
						"getC05Parameters - RemoteException", e);
			} catch (UIException e) {
				log.error(
						"Got an Exception while calling the RemoteService: " + e);
				throw e;
			}

		}
		log.info("leaving getC05Parameters()");
		return l_returnParameter;

	}

	public String getPDString(String lotID, String user, String pwd)
			throws ServiceConnectionException, UIException {
		// Returns null when getC05Parameters returns null, which always happens
		// for an empty lot id.
		ParameterObject params = getC05Parameters(lotID, user, pwd);
		return (params == null) ? null : params.getValue4Parameter("PD");
	}

	public String getLogRecipeString(String lotID, String user, String pwd)
			throws ServiceConnectionException, UIException {
		ParameterObject params = getC05Parameters(lotID, user, pwd);
		// Reads the "LRCP" value from the same C05 parameter set that getPDString reads "PD" from,
		// at the cost of one remote call each.
		return (params == null) ? null : params.getValue4Parameter("LRCP");
	}

	public String setUserData2SecurityService(String username, String pwd)
			throws ServiceConnectionException,
			UIException {
		log.debug("setUserData2SecurityService(username, pwd) called");
		String l_theSecurityToken = null;

		// A null username logs an error and returns null without contacting the remote side; an
		// empty username is still sent.
		if (username != null) {
			FabSpecRemoteDataInterface theRemoteService = null;
			try {
				theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			} catch (UIException e) {
				log.error(
						"Got an Exception while calling the RemoteService: ",
						e);
				throw e;
			}

			try {
				l_theSecurityToken = theRemoteService
						._setUserData2SecurityService(username, pwd);
				if (l_theSecurityToken != null)
					log.debug("a security token was returned");
			} catch (RemoteException e) {
				log.error(
						"Got an RemoteException while calling the RemoteService: "
								+ e);
				throw new ServiceConnectionException(
						"setUserData2SecurityService - RemoteException", e);
			} catch (UIException e) {
				log.error(
						"Got an UIException while calling the RemoteService: "
								+ e);
				throw e;
			}

		} else
			log
					.error("Didn't get a username so I cant set anything to the SecurityService");
		log.info("leaving setUserData2SecurityService()");
		return l_theSecurityToken;
	}

	public LocalSpecIdObject[] findDocumentsByKeyword(String theLocation,
			String theClassCode, LocalKeywordObject encKeywords) throws
			ServiceConnectionException, UIException {
		log.debug("findDocumentsByKeyword(EnclosedNVPairs ) called");

		LocalSpecIdObject[] l_returnParameter = null;
		// A null keyword object returns null without a remote call; null location or class code
		// are passed through.
		if (encKeywords != null) {
			FabSpecRemoteDataInterface theRemoteService = null;
			try {
				theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			} catch (UIException e) {
				log.error(
						"Got an Exception while calling the RemoteService: "
								+ e,
						e);
				throw e;
			}

			try {
				l_returnParameter = theRemoteService._findDocumentsByKeyword(
						theLocation, theClassCode, encKeywords);
			} catch (RemoteException e) {
				log
						.error(
								"Got an RemoteException while calling the RemoteService: "
										+ e);
				throw new ServiceConnectionException(
						"findDocumentsByKeyword - RemoteException", e);
			} catch (ServiceConnectionException e) {
				log
						.error(
								"Got an RemoteException while calling the RemoteService: "
										+ e);
			} catch (UIException e) {
				log
						.error(
								"Got an UIException while calling the RemoteService: "
										+ e);
				throw e;
			}
		}
		log.info("leaving findDocumentsByKeyword()");
		return l_returnParameter;
	}

	public LocalSpecIdObject[] getMetaData(LocalSpecIdObject lsidObj,
			String theSecToken) throws RemoteException, UIException {
		log.debug("getMetaData called");
		LocalSpecIdObject[] l_returnParameter = null;
		FabSpecRemoteDataInterface theRemoteService = null;
		try {
			theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
		} catch (UIException e) {
			log.error("Got an Exception while calling the RemoteService: " + e,
					e);
			throw e;
		}

		try {
			// Both exception types are rethrown unchanged after logging; a RemoteException reaches
			// the caller unwrapped.
			l_returnParameter = theRemoteService._getMetaData(lsidObj,
					theSecToken);
		} catch (RemoteException e) {
			log.error(
					"Got an RemoteException while calling the RemoteService: "
							+ e);
			throw e;
		} catch (UIException e) {
			log.error(
					"Got an UIException while calling the RemoteService: " + e);
			throw e;
		}
		log.info("leaving getMetaData()");
		return l_returnParameter;
	}

	public void addUserContext(String theContext, FabSpecUserObject logindata)
			throws UIException {
		// logindata is dereferenced here for the log line, before any remote call.
		log.debug("addUserContext(" + theContext + ","
				+ logindata.getUsername() + ")");
		FabSpecRemoteDataInterface theRemoteService;
		try {
			theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			// Only RemoteException is wrapped; a UIException from getRemoteService or the remote
			// call propagates as declared.
			theRemoteService._addUserContext(theContext, logindata);
		} catch (RemoteException rmex) {
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	public void removeUserContext(String theContext) throws UIException {
		log.debug("removeUserContext(" + theContext + ")");
		FabSpecRemoteDataInterface theRemoteService;
		try {
			theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			theRemoteService._removeUserContext(theContext);
		} catch (RemoteException rmex) {
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}

	}

	public HashMap getUData(String className, String objectName,
			String user, String pwd) throws UIException, ServiceConnectionException {
		HashMap map = new HashMap();
		log.debug("getUData(" + className + "," + objectName + ",...)");
		FabSpecRemoteDataInterface theRemoteService;
		try {
			theRemoteService = (FabSpecRemoteDataInterface) getRemoteService();
			// The empty map made above is replaced by whatever the remote call returns, which may
			// be null.
			map = theRemoteService._getUData( className, objectName, user, pwd );
		} catch (RemoteException rmex) {
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return map;
	}

	
	public LocalSpecIdObject[] getSpecsFromUData(String className,
			String objectName, String user, String pwd) throws Exception, ServiceConnectionException {
		
		try{
		
			// Any ServiceConnectionException from getUData is caught below and replaced by a plain
			// Exception.
			HashMap map = getUData( className, objectName, user, pwd );
			if( map == null )
				return null;
			LocalSpecIdObject sob;
			// "SpecificationID" is checked before "Specification": for a map holding both, only
			// the "SpecificationID" value becomes the result.
			if( map.containsKey("SpecificationID" ) ){
				sob = FabSpecUtils.stringToSpecificationID( map.get("SpecificationID").toString() );
				sob.setCategory("Operation");
				// The category defaults to "Operation" and becomes "Logical Recipe" only when
				// className is exactly "LRCP"; a null className throws here and is reported as a
				// parse error.
				if( className.equals("LRCP") )
					sob.setCategory("Logical Recipe");
				return new LocalSpecIdObject[] { sob };
			}
			if( map.containsKey("Specification" ) ){
				sob = FabSpecUtils.stringToSpecificationID( map.get("Specification").toString() );
				sob.setCategory("Operation");
				if( className.equals("LRCP") )
					sob.setCategory("Logical Recipe");
				return new LocalSpecIdObject[] { sob };
			}
		} catch(Exception e){
			log.error("Error while parsing specifications");
			// The new exception carries only a fixed message; the original exception is not
			// attached.
			throw new Exception("Error while parsing UDATA specifications" );
		}
		
		// An empty array means that the map exists but has neither specification key, unlike null,
		// which means there is no map at all.
		return new LocalSpecIdObject[0];
		
	}

	public boolean exitstsLotID(String lotID, String user, String pwd) throws UIException, RemoteException {
		boolean retvalue = false;
		
		try {
			
			FabSpecRemoteDataInterface theRemoteService =
				(FabSpecRemoteDataInterface) getRemoteService();
			// A RemoteException from the remote call is not caught, so it propagates as declared.
			retvalue = theRemoteService._exitstsLotID( lotID, user, pwd );
			
		} catch (UIException rmex) {
			log.error("Exception in exitstsLotID: " + rmex);
			throw rmex;
		}
		return retvalue;
	}

	public LocalSpecIdObject[] getErfIDs(String lotid, String user, String pwd)
			throws Exception {
		LocalSpecIdObject[] ids = null;
		FabSpecRemoteDataInterface theRemoteService;
		try {
			theRemoteService = 
				(FabSpecRemoteDataInterface) getRemoteService();
		} catch (UIException e) {
			log.error("Got an Exception while calling the RemoteService: ", e );
			throw e;
		}
		
		try {
			// Any exception is logged with its stack trace and rethrown unchanged.
			ids = theRemoteService._getErfIDs( lotid, user, pwd );
		} catch (Exception e) {
			log.error("Exception while calling the RemoteService: ", e );
			throw e;
		}
		return ids;
	}

	public URL callErfSpecSystem(String erfid) throws UIException, RemoteException {
		FabSpecRemoteDataInterface theRemoteService;
		try {
			theRemoteService = 
				(FabSpecRemoteDataInterface) getRemoteService();
		} catch (UIException e) {
			log.error("Got an Exception while calling the RemoteService: ", e );
			throw e;
		}
		
		try {
			// Only UIException is caught; a RemoteException propagates to the caller.
			return theRemoteService._callErfSpecSystem( erfid );
		} catch (UIException e) {
			log.error("Exception while calling the RemoteService: " + e );
			throw e;
		}
	}

	public FabSpecConfiguration getConfiguration() throws UIException {
		try {
			// The remote getConfiguration carries no leading underscore, unlike the other
			// forwarded calls.
			return ((FabSpecRemoteDataInterface) getRemoteService()).getConfiguration();
		} catch (UIException e) {
			log.error("Exception while calling the RemoteService: " + e );
			throw e;
		} catch (RemoteException e) {
			log.error("Exception while calling the RemoteService: " + e );
			throw new ServiceConnectionException("getConfiguration - RemoteException", e);
		}
	}
	
	public boolean exitstsLogRecipe(String lrecipe) throws UIException {
		try {
			// The remote check result is returned directly; a RemoteException is wrapped like in
			// getConfiguration.
			return ((FabSpecRemoteDataInterface) 
				getRemoteService())._exitstsLogRecipe(lrecipe);
		} catch (UIException e) {
			log.error("Exception while calling the RemoteService: " + e );
			throw e;
		} catch (RemoteException e) {
			log.error("Exception while calling the RemoteService: " + e );
			throw new ServiceConnectionException("getConfiguration - RemoteException", e);
		}
	}

}
