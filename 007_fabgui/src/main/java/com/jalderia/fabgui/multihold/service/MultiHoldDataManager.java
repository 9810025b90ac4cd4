/*
 * Acts as the local proxy for the remote multi-hold service, registered here under the name
 * MH.Service.MultiHoldService. Each method gets the remote stub from the base class, casts it to
 * MultiHoldRemoteDataInterface and delegates one call. Five calls also need the current portal
 * user's name and password: the carrier lookup, bank release, process hold change, bank hold and
 * operation list. Those methods read the credentials from the plug-in's security manager before
 * calling. Failures are logged and rethrown as ServiceConnectionException with the service name.
 * Apart from its logger, the class keeps no state of its own between calls.
 */
package com.jalderia.fabgui.multihold.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The local proxy for the remote multi hold service, which forwards all calls
 * to the remote service interface.
 */
public class MultiHoldDataManager extends AbstractLocalService implements MultiHoldDataInterface {

   /**
    * Shared class logger. Several methods log a debug line on entry, and every catch block logs
    * the failure before wrapping it.
    */
   private static final Logger LOG = Logger.getLogger(MultiHoldDataManager.class);

   /**
    * Creates a new MultiHoldDataManager object, which acts as a proxy class for
    * a local service based on the service interface of the remote service.
    */
   public MultiHoldDataManager() {
      // Only logs. The remote stub is not cached here; each method asks getRemoteService() for it
      // on every call.
      LOG.debug("Install local APC service.");
   }
   
   
   /**
    * Besides naming the service, this string is put into every ServiceConnectionException this
    * class throws, so the error identifies which service failed.
    */
   @Override
   public String getServiceName() {
      return "MH.Service.MultiHoldService";
   }
   
   /**
    * The credentials are read before the try block, so a UIException from the security manager
    * lookup reaches the caller unwrapped.
    */
   public String[] getLotIDsForCarrierID (final String carrierID) throws UIException, SiViewException {
		LOG.debug("getLotIDsForCarrierID()");
		
		String user = getUserName();
	
		String pwd = getPW();
	 
        try {
        	// Only RemoteException is caught here, so the other checked exceptions declared by the
        	// remote method pass through to the caller unchanged.
        	final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
            return theRemoteService.getLotIDsForCarrierID(carrierID, user, pwd);
            
        } catch (final RemoteException rmex) {
            LOG.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
	}
   
   /**
    * Returns the portal user's password, or null when the security manager is not a
    * PortalUserObject. That null is passed to the remote service as it is.
    */
   private String getPW()throws UIException{
      final UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
	  String pw = null;
	    // instanceof is false for a null reference, so a missing security manager also ends in a
	    // null result.
	    if(secIfc instanceof PortalUserObject && secIfc != null) {
	        final PortalUserObject userData = (PortalUserObject) secIfc;
	   		pw = userData.getPassword();
	    }
      return pw;
   }
   
   /**
    * Same lookup as getPW, but for the user name. Each credential-taking call therefore queries
    * the security manager twice, once for each value.
    */
   private String getUserName()throws UIException{
      final UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
      String user = null;
	    if(secIfc instanceof PortalUserObject && secIfc != null) {
	    	final PortalUserObject userData = (PortalUserObject) secIfc;
	    	user = userData.getUser();
	    }
      return user;
   }

   @Override
   public Hashtable<String, String> releaseBankLots(String[] lotIDs, String releaseReasonCode, String claimMemo) throws SiViewException, UIException {
	   LOG.debug("releaseBankLots()");

		String user = getUserName();
		
		String pwd = getPW();
	   
	   try {
		   // Note the argument order: the remote releaseBankLots takes user and password first,
		   // while the other credential-taking remote calls take them after their data arguments.
		   final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
		   final Hashtable<String, String> result = theRemoteService.releaseBankLots(user, pwd, lotIDs, releaseReasonCode, claimMemo);
		   return result;
        } catch (final RemoteException rmex) {
            LOG.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
   }
   
	/**
	 * The lookups from here through getRouteEntries send no credentials and catch only
	 * RemoteException. A DatabaseException thrown remotely reaches the caller unchanged. result is
	 * returned only after a successful call, because the catch always throws.
	 */
	public String[] getProdIDs() throws UIException, DatabaseException{
	       String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            result = theRemoteService.getProdIDs();
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}
	
	public String[] getRouteTypes() throws UIException, DatabaseException {
		String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            result = theRemoteService.getRouteTypes();
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}
	
	public String[] getProdGroups() throws UIException, DatabaseException {
		String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            result = theRemoteService.getProdGroups();
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}

	public LinkedHashMap<String, ArrayList<String>> getRoutes() throws UIException, DatabaseException {
		try {
	        final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	        return theRemoteService.getRoutes();
		 } catch (final RemoteException rmex) {
	         LOG.error("Exception: " + rmex);
	         throw new ServiceConnectionException(getServiceName(), rmex);
	     }
	}

	public String[] getPDIDs() throws UIException, DatabaseException {
		String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            result = theRemoteService.getPDIDs();
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}

	public String[] getPDIDsForRoute(String route) throws UIException, DatabaseException {
		String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            result = theRemoteService.getPDIDsForRoute(route);
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}

	@Override
	public String[] getOperationIDForPDID(String pdid, String mainpd)
			throws UIException, DatabaseException {
		String[] result = null;
	       try {
	            final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
	            // Both IDs are forwarded unchanged; nothing is checked locally before the call.
	            result = theRemoteService.getOperationIDForPDID(pdid, mainpd);
	        } catch (final RemoteException rmex) {
	            LOG.error("Exception: " + rmex);
	            throw new ServiceConnectionException(getServiceName(), rmex);
	        }
	       return result;
	}

	public String[] getTechnologies() throws UIException, DatabaseException {
		String[] result = null;
		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			result = theRemoteService.getTechnologies();
		}
		catch(final RemoteException rmex) {
			LOG.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
		}

		return result;
	}

	public RouteEntry[] getRouteEntries(FilterCriteria criteria) throws UIException, DatabaseException {
		RouteEntry[] result = null;
		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			// criteria is passed by value to the remote method, so it must be serializable when
			// the stub is a real RMI stub.
			result = theRemoteService.getRouteEntries(criteria);
		}
		catch(RemoteException rmex) {
			LOG.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
		}

		return result;
	}

	/**
	 * Catches every Exception, not just RemoteException. The remote method's own declared
	 * exception, a ClassCastException from the stub cast or any runtime error therefore all reach
	 * the caller as ServiceConnectionException.
	 */
	public ProcessHoldResult changeProcessHolds(RouteEntry currentEntry) throws SiViewException, UIException {
		LOG.debug("changeProcessHolds()");
		ProcessHoldResult result = null;
		String user = getUserName();
		
		String pwd = getPW();
	   
		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			result = theRemoteService.changeProcessHolds(currentEntry, user, pwd);
		}
		catch(Exception rmex) {
			LOG.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
		}

		return result;
	}

	/**
	 * No credentials are sent, and type is forwarded unchanged. Because of the catch-all below, a
	 * remote DatabaseException arrives as ServiceConnectionException too.
	 */
	public List<MultiHoldDataRow> getMultipleLots(String[] lotIds, String type) throws UIException, DatabaseException {
		LOG.debug("getMultipleLots()");
		List<MultiHoldDataRow> lots = null;
		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			lots = theRemoteService.getMultipleLots(lotIds, type);
		} catch(Exception ex) {
			 LOG.error("getMultipleLots(): " + ex);
              throw new ServiceConnectionException(getServiceName(), ex);
		}

		return lots;
	}

	/**
	 * The credentials are read before the try, so a UIException from that lookup propagates as is.
	 * Everything thrown inside the try is wrapped.
	 */
	public List<MultiHoldResult> setBankHolds(String[] lotIds, ReasonCodeObject rsco, String memo) throws UIException, DatabaseException {
		LOG.debug("setBankHolds()");
		List<MultiHoldResult> lotResults = null;
		final String user = getUserName();
		final String pwd = getPW();

		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			// The reason code object is split into two strings, its toString() and getRscObj().
			// Since this happens inside the try, a null rsco surfaces as
			// ServiceConnectionException rather than a bare NullPointerException.
			lotResults = theRemoteService.setBankHolds(lotIds, user, pwd, rsco.toString(), rsco.getRscObj(), memo);
		} catch(Exception ex) {
			 LOG.error("setBankHolds(): " + ex);
             throw new ServiceConnectionException(getServiceName(), ex);
		}

		return lotResults;
	}

	/**
	 * The remote getOperationList declares only RemoteException. The catch-all turns that, and any
	 * other failure in the call, into ServiceConnectionException.
	 */
	public List<Operation> getOperationList(String routeId) throws UIException {
		LOG.debug("getOperationList()");
		String user = getUserName();
		String pwd = getPW();
		List<Operation> ops = null;

		try {
			final MultiHoldRemoteDataInterface theRemoteService = (MultiHoldRemoteDataInterface) getRemoteService();
			ops = theRemoteService.getOperationList(routeId, user, pwd);
		} catch(Exception ex) {
			 LOG.error("getOperationList(): " + ex);
            throw new ServiceConnectionException(getServiceName(), ex);
		}

		return ops;
	}

}
