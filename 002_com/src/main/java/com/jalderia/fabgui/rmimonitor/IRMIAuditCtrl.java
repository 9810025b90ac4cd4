package com.jalderia.fabgui.rmimonitor;

import com.jalderia.fabgui.rmiaudit.invocation.IInvocationAudit;
import com.jalderia.fabgui.rmiaudit.status.IRMIStatusCheck;
import com.jalderia.fabgui.rmiaudit.status.RMIStatusCheckResult;
import com.jalderia.fabgui.rmimonitor.util.ApplicationSet;
import com.jalderia.fabgui.rmimonitor.util.MethodSet;
import com.jalderia.fabgui.rmimonitor.util.ResultSet;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.login.LoginException;

/**
 * This is the super interface for all RMIAudit controller implementations, that will be 
 * used in client applications.
 */
public interface IRMIAuditCtrl extends Remote, IInvocationAudit, IRMIStatusCheck
{
	/** the RMI key for this controller. */
	public static final String RMICONTROLLER = "/RMIAuditController";
	/** defines which key to use when instantiating a new RMIAudit controller implementation. */
	public static final String RMICONTROLINST = "/RMIAuditController";
	/** defines which key to use when trying to load an RMIAudit message. */
	public static final String RMIAUDITMETHOD = "rmiaudit";
		
	/** defines which login facility is to be used for this audit controller and client applications.*/
	public static final String LOGINFACILITY = "FAB30";
	/** defines which login system value is to be used for this controller.*/ 
	public static final String LOGINSYSTEM = "ES_";	

	/**
	 * Allows to execute a service even via remote clients. Do not remove this method!! You should just deactivate
	 * the functionality in your implementation when there is no administrator logged in.
	 */
	public Object admin(String param_Service, String param_Method, Class[] param_Parameterclasses, Object[] param_Parameters)
		throws RemoteException;

	/**
	 * Show all services to be audited.
	 */
	public String srvListServices() throws RemoteException;
	
	/**
	 * Show all methods of a certain service that exist at runtime.
	 */
	public String srvListMethods(String param_Service) throws RemoteException;
	
	/**
	 * Execute a selected method of a service.
	 */
	public String srvExecuteMethod(String param_Service, String param_Method) throws RemoteException;
	
	/**
	 * Show details of a controlled service.
	 */
	public String srvSpyServices(String param_Service) throws RemoteException;
	
	/**
	 * Remove a controlled service
	 */
	public String srvUnbindObject(String param_Service) throws RemoteException;
	
	/**
	 * Readd a controlled service.
	 */
	public String srvRebindObject(String param_Service) throws RemoteException;
	
	/**
	 * Removes a service from the controlled ones and terminates this service.
	 */
	public String srvKillObject(String param_Service, boolean permanent) throws RemoteException;
	
	/**
	 * Enables the administrative set-up of the controller service.
	 */
	public void administrator(boolean param_admin, String param_User)
		throws RemoteException;
	
	/**
	 * Show a sign of life of the RMI Controller.
	 */
	public void hello() throws RemoteException;
	
	/**
	 * Executes and returns a verbose statement.
	 */
	public String[] hello(int i, int j) throws RemoteException;
	
	/**
	 * Like srvListServices but returns the list of services as set of output strings.
	 */
	public ApplicationSet srvListServices2() throws RemoteException;
	
	/**
	 * Like srvListMethods but returns the list of methods as set of output strings.
	 */
	public MethodSet srvListMethods2(String param_Service) throws RemoteException;
	
	/**
	 * Like srvExecuteMethod but returns the results as set of output strings.
	 */
	public ResultSet srvExecuteMethod2(String param_Service, String param_Method, String param_Parms)
		throws RemoteException;
	
	/**
	 * Like srvSpyServices but gives a more detailed output.
	 */
	public ApplicationSet srvSpyServices2(String param_Service) throws RemoteException;
	
	/**
	 * This method is used by RMI Controller clients to figure out which methods the
	 * controller supports officially.
	 */
	public String[] rmiaudit() throws RemoteException;
	
	/**
	 * Function to perform a status check on the RMI Audit server.
	 * @return String Holding information about the status of the RMI Audit server and the client applications
	 * attached to it.
	 */
	public String checkStatus() throws RemoteException;
	
	/**
	 * Function to dump the full stati of all objects controlled by this RMIAudit controller.
	 * @return RMIStatusCheckResult[] The status check result of the whole system.
	 */
	public RMIStatusCheckResult[] getFullStatusCheck() throws RemoteException;
	
	/**
	 * Function to dump the full stati of all objects controlled by this RMIAudit controller.
	 * @param delay long The delay in milliseconds between two status checks.
	 * @return RMIStatusCheckResult[] The status check result of the overall RMI Audit system.
	 */
	public RMIStatusCheckResult[] getFullStatusCheck(long delay) throws RemoteException;
	
	/**
	 * Full dump of the system status as string, with cr/lf at the end of each line. Useful to visualize the status
	 * console-like.
	 * @return String The whole status-string.
	 */
	public String traceFullStatusCheck() throws RemoteException;
	
	/**
	 * <p>Method to use to read all currently available SI*View login info.</p>
	 * @param loginuser String The login name.
	 * @param loginpw String The password.	 
	 * @param aes char[] Authorization key information.
	 * @return String[] A set of connection parameters for SI*View.
	 */
	public String[] checkSiViewLogin(String loginuser, String loginpw, char[] aes)
		throws RemoteException, LoginException;
	
	/**
	 * Method used by servers to set the registry user temporarily (e.g. at login start) for correct auditing.
	 * ATTENTION! Do not forget to reset this into "" at the end of the login process, since otherwise this may
	 * alter the user info in a later audit process!!
	 * @param a_reguser the username of the user logging into the system.
	 */
	public void setUser(String a_reguser) throws RemoteException;
}
