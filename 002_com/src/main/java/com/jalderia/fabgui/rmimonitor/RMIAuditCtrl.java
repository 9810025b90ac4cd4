/*
 * Runs an RMI controller that lists the services bound in a registry, describes the methods of
 * other bound remote objects, calls those methods by reflection, and can unbind, rebind or drop
 * them. The static cl* methods and main form the client side: each one looks up a controller by
 * URL, forwards one request, and wraps the controller's answer in its own step-by-step trace. On
 * the server side, each request looks up the target by name, asks it for its rmiaudit() signature
 * strings, and parses them with Parser. A call may run only if a signature matches or the
 * instance-wide admin flag set through administrator() is on. Two static fields hold state shared
 * across calls: the registry location last stored by bindToPort, and a table of unbound remote
 * objects that srvUnbindObject fills and srvRebindObject drains.
 */
package com.jalderia.fabgui.rmimonitor;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.rmiaudit.invocation.InvocationCall;
import com.jalderia.fabgui.rmiaudit.invocation.InvocationFunction;
import com.jalderia.fabgui.rmiaudit.invocation.InvocationParameter;
import com.jalderia.fabgui.rmiaudit.status.RMIStatusCheck;
import com.jalderia.fabgui.rmiaudit.status.RMIStatusCheckResult;
import com.jalderia.fabgui.rmimonitor.gui.MonApp;
import com.jalderia.fabgui.rmimonitor.syntax.Parser;
import com.jalderia.fabgui.rmimonitor.util.ApplicationSet;
import com.jalderia.fabgui.rmimonitor.util.Authentication;
import com.jalderia.fabgui.rmimonitor.util.MethodSet;
import com.jalderia.fabgui.rmimonitor.util.ResultSet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.Hashtable;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

/**
 * Extending UnicastRemoteObject exports each instance as soon as it is constructed, which is why
 * the constructor declares RemoteException and why bindToPort can register "this" directly.
 */
public class RMIAuditCtrl extends UnicastRemoteObject implements IRMIAuditCtrl {
	
	// logger of this class
	private static final Logger LOG = Logger.getLogger(RMIAuditCtrl.class);

	
	/**
	 * Registry URL most recently passed to bindToPort. It is static, so every instance shares it,
	 * and srvListServices, srvListServices2, unbindFromPort and both getFullStatusCheck overloads
	 * all read it.
	 */
	static String m_theRMILocation = "";
	
	// remote objects that were unbound and may be rebound later, keyed by name
	static Hashtable m_theRemoteStack = new Hashtable();
    
	
	/**
	 * No setup of its own; the superclass constructor does the RMI export.
	 */
	public RMIAuditCtrl() throws RemoteException { }
	
	/**
	 * Appends the fixed service name to the host part, so bindToHost("//h:1099") binds to
	 * "//h:1099/RMIAuditController".
	 */
	public boolean bindToHost(String rmihost)
	{ return bindToPort(rmihost+"/RMIAuditController"); }
	
	public boolean bindToPort(String rmiAddress)
	{
		boolean l_success = false;
		// The location is stored before the rebind is attempted. A failed rebind therefore still
		// changes the address that later unbind, listing and status calls use.
		m_theRMILocation = rmiAddress;
		try
		{
			LOG.info("Try to rebind to "+m_theRMILocation);
			RMIBinding.rebind(m_theRMILocation,this);
			l_success = true;
			LOG.info("Successfully rebound to "+m_theRMILocation);
		}
		catch (Exception e) { LOG.info("Rebind failed to "+m_theRMILocation+"\n"+e); }
		
		return l_success;
	}
	
	/**
	 * Unbinds whatever name bindToPort stored last. Any exception is only logged and reported as
	 * false.
	 */
	public boolean unbindFromPort()
	{
		boolean l_success = false;
		try
		{
			LOG.info("Try to unbind from "+m_theRMILocation);
			RMIBinding.unbind(m_theRMILocation);
			l_success = true;
			LOG.info("Successfully unbound from "+m_theRMILocation);
		}
		catch (Exception e) { LOG.info("Unbind failed from "+m_theRMILocation+"\n"+e); }
		
		return l_success;
	}
	
	/**
	 * Ends the JVM with status 0 straight away; no unbind is done first.
	 */
	public void shutdownVM()
	{ System.exit(0); }
	
	/**
	 * Per-instance admin flag, false at start and changed only by administrator(). When it is on,
	 * admin() works, method listing falls back to plain reflection when rmiaudit is missing, and
	 * the execute calls skip the signature match.
	 */
	boolean m_adminAudit = false;
	
	/**
	 * Trace text written by admin2. It is reset at the start of each admin2 call, so
	 * srvExecuteMethod2 reads it right after its own admin2 call returns.
	 */
	String m_adminTrace  = "";
	
	// ----------- ADMIN FUNCTION --------------
	@Override
	public final Object admin(String app, String methodname, Class[] ptypes, Object[] pobj)
	{
		// Without the admin flag, the caller gets an error string instead of an invocation.
		if (!m_adminAudit)
		{ return "Error: administrator rights required\n"; }
		return invokeAdmin(app,methodname,ptypes,pobj);
	}

	/**
	 * Looks up the target, resolves a public method by exact name and parameter types, and invokes
	 * it. The method's return value is dropped; the result is only the trace text. pobj must not
	 * be null, because its length is read before the try block, so a null array escapes instead of
	 * being traced.
	 */
	private Object invokeAdmin(String app, String methodname, Class[] ptypes, Object[] pobj)
	{
		String trace = "";
		LOG.info("admin: "+methodname);
		for (int i=0; i<pobj.length; i++)
		{ LOG.info("value: "+pobj[i]); }
		
		try
		{			
			// Turning a null name into a RemoteException sends it to the general catch, so it
			// appears in the trace rather than escaping.
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			
			Object remote = RMIBinding.lookup(app);
			LOG.info("Try to find "+methodname);
			trace += "Try to find "+methodname+"\n";	
			
			// getMethod matches only public methods whose parameter classes are exactly ptypes.
			// For example, int.class and Integer.class do not match each other.
			Method met = remote.getClass().getMethod(methodname,ptypes);
			LOG.info("Found method "+met.getName());
			trace += "Found method "+met.getName()+"\n";	
			
			LOG.info("Try to invoke "+methodname);
			trace += "Try to invoke "+methodname+" in "+app+"\n";	
			
			met.invoke(remote,pobj);
			LOG.info(methodname+" was successfully invoked");
			trace += methodname+" was successfully invoked\n";	
		}
		catch (NoSuchMethodException nme)
		{ 
			LOG.error("Error: Method "+methodname+" not available"); 
			trace += "Error: Method "+methodname+" not available\n";	
		}
		catch (Exception e)
		{ 
			LOG.error("Error: unexpected interruption"); 
			e.printStackTrace();
			trace += "Error: unexpected interruption.\n";	
			trace += e.getMessage()+"\n";
		}
		
		return trace;
	}

	
	/**
	 * Same steps as invokeAdmin, but it returns the invoked method's own result. On failure it
	 * returns an Exception object rather than throwing one, so the caller can detect failure with
	 * instanceof. Unlike admin, it checks no flag; srvExecuteMethod2 applies the access test
	 * before calling it.
	 */
	public final Object admin2(String app, String methodname, Class[] ptypes, Object[] pobj)
	{
		Object o = null;
		m_adminTrace = "";
		LOG.info("admin: "+methodname);
		for (int i=0; i<pobj.length; i++)
		{ LOG.info("value: "+pobj[i]); }
		
		try
		{			
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			
			Object remote = RMIBinding.lookup(app);
			LOG.info("Try to find "+methodname);
			m_adminTrace += "Try to find "+methodname+"\n";	
			
			Method met = remote.getClass().getMethod(methodname,ptypes);
			LOG.info("Found method "+met.getName());
			m_adminTrace += "Found method "+met.getName()+"\n";	
			
			LOG.info("Try to invoke "+methodname);
			m_adminTrace += "Try to invoke "+methodname+" in "+app+"\n";	
			m_adminTrace += "****************************************************\n";
			// A void method yields null here. srvExecuteMethod2 counts that as success, because
			// null is not an Exception.
			o = met.invoke(remote,pobj);
			LOG.info(methodname+" was successfully invoked");
			m_adminTrace += methodname+" was successfully invoked\n";	
		}
		catch (NoSuchMethodException nme)
		{ 
			LOG.error("Error: Method "+methodname+" not available"); 
			m_adminTrace += "Error: Method "+methodname+" not available\n";	
			// The failure is reported as a returned Exception whose message repeats the trace
			// line.
			o = new Exception("Error: Method "+methodname+" not available\n"); 
		}
		catch (Exception e)
		{ 
			LOG.error("Error: unexpected interruption"); 
			e.printStackTrace();
			m_adminTrace += "Error: unexpected interruption.\n";	
			m_adminTrace += e+"\n";
			o = new Exception("Error: unexpected interruption. "+e); 
		}
		
		return o;
	}
	
	
	
	
	// ------------- Interface Implemetation -----------------
	
	
	static String m_theUser = "";
	
    /**
     * Lists the registry that this controller itself was bound to through bindToPort.
     */
    @Override
    public String srvListServices() { return srvSpyServices(m_theRMILocation); }
    
    @Override
    public ApplicationSet srvListServices2() { return srvSpyServices2(m_theRMILocation); }
	
	/**
	 * Calls the target's no-argument rmiaudit() by reflection and expects a String[] of signature
	 * strings. Each string is parsed in ONLYARGTYPES mode and printed as a method name plus one
	 * line per parameter type. If rmiaudit is missing and the admin flag is on, every public
	 * method of the target's class is dumped instead.
	 */
	@Override
	public String srvListMethods(String app)
	{
		String trace = "";
		LOG.info("srvListMethods: "+app);
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			Object remote = RMIBinding.lookup(app);
			
			try
			{
				LOG.info("Try to find rmiaudit");
				trace += "Try to find AUDIT \n";	
				Method met = remote.getClass().getMethod("rmiaudit");
				LOG.info("Found method "+met.getName());
				trace += "Found AUDIT \n";	
				
				LOG.info("Try to invoke rmiaudit");
				trace += "Try to request AUDIT  in "+app+"\n";	
				Object o = met.invoke(remote);
				LOG.info("rmiaudit was successfully invoked");
				trace += "AUDIT was successfully done\n";	
				
				String audit = "AUDIT results:\n";
				
				// If rmiaudit returns anything other than a String[], the cast throws
				// ClassCastException, which the outer general catch turns into an "unexpected
				// interruption" trace.
				String[] m = (String[])o;
				for (int i=0; i<m.length; i++)
				{	
					Parser p = new Parser(m[i],Parser.ONLYARGTYPES);
					audit += "\n";
					audit += "method:  "+p.getMethod()+"\n";
					Class[] c = p.getTypes();
					for (int j=0; j<c.length; j++)
					{ audit += "param:   "+String.valueOf(c[j])+"\n"; }
				}
				
				LOG.info(audit);
				trace += audit;
			}
			catch (NoSuchMethodException nsme)
			{ 
				if (m_adminAudit)
				{
					trace += "AUDIT not found. List all Java declared methods"+"\n";	
						
					if (app == null)
					{ throw new RemoteException("Application is null. Please, try again."); }
					
					// Looks the target up a second time and lists all public methods of its
					// runtime class, including inherited ones.
					Object rem = RMIBinding.lookup(app);
					Method[] m = rem.getClass().getMethods();
					for (int i=0; i<m.length; i++)
					{
						trace += "\n";
						trace += "method: "+m[i].getName()+"\n";	
						trace += "params: ";
						for (int j=0; j<m[i].getParameterTypes().length; j++)
						{ trace += m[i].getParameterTypes()[j].getName(); }
						trace += "\n";
						trace += "return: "+m[i].getReturnType().getName()+"\n";	
						trace += "excpt:  ";
						for (int j=0; j<m[i].getExceptionTypes().length; j++)
						{ trace += m[i].getExceptionTypes()[j].getName(); }
						trace += "\n";
					}
					trace += "\n";
					trace += "AUDIT not found. List all Java declared methods"+"\n";	
				}
					
				// This hint is appended in both cases, including after the admin listing.
				trace += "AUDIT not found. Please implement rmiaudit in "+app+"\n";	
			}
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re.getMessage()+"\n";
		}
		catch (MalformedURLException me)
		{ 
			// Plain assignment, not +=, so this branch throws away the trace built so far.
			trace = "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e.getMessage()+"\n";
			e.printStackTrace();
		}
			
			
		return trace;
	}
	
	
	/**
	 * Same audit path as srvListMethods, but it parses in ARGTYPESANDNAMES mode and also records
	 * each method in the returned MethodSet with its parameter names, return type and comment. The
	 * set is marked successful only after the audit loop or the admin listing finishes. The admin
	 * listing adds no entries to the set.
	 */
	@Override
	public MethodSet srvListMethods2(String app)
	{
		MethodSet set = new MethodSet();
		
		String trace = "";
		LOG.info("srvListMethods: "+app);
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			Object remote = RMIBinding.lookup(app);
			
			try
			{
				LOG.info("Try to find rmiaudit");
				trace += "Try to find AUDIT \n";	
				Method met = remote.getClass().getMethod("rmiaudit");
				LOG.info("Found method "+met.getName());
				trace += "Found AUDIT \n";	
				
				LOG.info("Try to invoke rmiaudit");
				trace += "Try to request AUDIT  in "+app+"\n";	
				Object o = met.invoke(remote);
				LOG.info("rmiaudit was successfully invoked");
				trace += "AUDIT was successfully done\n";	
				
				String audit = "AUDIT results:\n";
				
				String[] m = (String[])o;
				for (int i=0; i<m.length; i++)
				{	
					Parser p = new Parser(m[i],Parser.ARGTYPESANDNAMES);
					audit += "\n";
					audit += "method:  "+p.getMethod()+"\n";
					Class[]  c = p.getTypes();
					String[] n = p.getNames();
					for (int j=0; j<c.length; j++)
					{ 
						audit += "ptype:   "+String.valueOf(c[j])+"\n"; 
						audit += "pname:   "+n[j]+"\n"; 
					}
					Class  r = p.getReturn();
					// A signature without a parsable return type is shown as "unknown".
					audit += "return:  "+ ((r==null)?"unknown":r.toString()) +"\n"; 
					String cm = p.getComment();
					audit += "comment:  "+ ((cm==null)?"":cm) +"\n"; 	
					
					// One MethodSet entry is added per audit string, so the entry order follows
					// the order of the rmiaudit array.
					set.setMethod(p.getMethod(),p.getTypes(),p.getNames(),p.getReturn(),p.getComment()); 
				}
				
				LOG.info(audit);
				trace += audit;
				set.result(true);
			}
			catch (NoSuchMethodException nsme)
			{ 
				if (m_adminAudit)
				{
					trace += "AUDIT not found. List all Java declared methods"+"\n";	
						
					if (app == null)
					{ throw new RemoteException("Application is null. Please, try again."); }
					
					Object rem = RMIBinding.lookup(app);
					Method[] m = rem.getClass().getMethods();
					for (int i=0; i<m.length; i++)
					{
						trace += "\n";
						trace += "method: "+m[i].getName()+"\n";	
						trace += "params: ";
						for (int j=0; j<m[i].getParameterTypes().length; j++)
						{ trace += m[i].getParameterTypes()[j].getName(); }
						trace += "\n";
						trace += "return: "+m[i].getReturnType().getName()+"\n";	
						trace += "\n";
					}
					trace += "\n";
					trace += "AUDIT not found. List all Java declared methods"+"\n";	
					
					// The admin fallback counts as success even though the set holds no methods,
					// so callers get zero entries with a true flag.
					set.result(true);
				}
					
				trace += "AUDIT not found. Please implement rmiaudit in "+app+"\n";	
			}
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace = "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		// The trace is attached whatever the outcome, so the client can always show what happened.
		set.comment(trace);		
		
		return set;
	}
	
	
	/**
	 * Parses execString into a method name, argument types and values. It marks the call
	 * accessible if any rmiaudit entry has the same name, the same number of parameters and equal
	 * types position by position. For example, if the parsed call is hello with {int,int}, an
	 * entry parsed as hello with {int,int} matches, while one with {int} fails the length test.
	 * The call then goes through invokeAdmin.
	 */
	@Override
	public String srvExecuteMethod(String app, String execString)
	{
		boolean isAccessible = false;
		boolean isAuthorized = false;
		
		// Parsing happens outside the try block, so anything the Parser throws reaches the RMI
		// caller rather than the trace.
		Parser parser     = new Parser(execString,Parser.ARGTYPESANDVALUES);
		String method     = parser.getMethod();
		Class[] argtypes  = parser.getTypes();
		Object[] argvalues= parser.getValues();
		
		String trace = "";
		LOG.info("srvExecuteMethod: "+app+"/"+execString);
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			Object remote = RMIBinding.lookup(app);
			
			LOG.info("Try to find rmiaudit");
			trace += "Try to find AUDIT \n";	
			Method met = remote.getClass().getMethod("rmiaudit");
			LOG.info("Found method "+met.getName());
			trace += "Found AUDIT \n";	
			
			LOG.info("Try to invoke rmiaudit");
			trace += "Try to request AUDIT  in "+app+"\n";	
			Object o = met.invoke(remote);
			LOG.info("rmiaudit was successfully invoked");
			trace += "AUDIT was successfully done\n";	
			
			String[] m = (String[])o;
			for (int i=0; i<m.length; i++)
			{	
				boolean matched = true;
				Parser p   = new Parser(m[i],Parser.ONLYARGTYPES);
				if (! method.equals(p.getMethod()))
				{ matched = false; }
				Class[] c  = p.getTypes();
				if (c.length != argtypes.length)
				{ matched = false; }
				// The loop stops at the shorter array, so an arity mismatch never indexes past
				// either end; matched is already false in that case.
				for (int j=0; j<c.length && j<argtypes.length; j++)
				{ 
					if (! c[j].equals(argtypes[j]))
					{ matched = false; }
				}
				// The scan does not stop at the first match, so duplicate audit entries each add a
				// trace line.
				if (matched)
				{ 
					isAccessible = true; 
					trace += "Method "+m[i]+" is matched. Try to execute\n";	
				}
			}
		}
		catch (NoSuchMethodException nsme)
		{
			trace += "Error: AUDIT is not available\n";
			trace += nsme.getMessage()+"\n";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re.getMessage()+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace = "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e.getMessage()+"\n";
		}
		
		// The admin flag skips the signature match, even when the target has no rmiaudit at all.
		// invokeAdmin is called directly, so admin()'s own flag check is not repeated.
		if (isAccessible || m_adminAudit)
		{  
			trace += (String)invokeAdmin(app,method,argtypes,argvalues); 
		}
		else
		{ trace += "Function call "+execString+" is not supported by "+app+"\n"; }
		
		return trace;
	}
	
	
	
	/**
	 * Does the same audit matching as srvExecuteMethod, parsing entries in ARGTYPESANDNAMES mode,
	 * then calls admin2 so that the invoked method's real return value goes into the ResultSet.
	 * The user is used only in the audit log written at the end.
	 */
	@Override
	public ResultSet srvExecuteMethod2(String user, String app, String execString)
	{
		boolean isAccessible = false;
		boolean isAuthorized = false;
		
		Parser parser     = new Parser(execString,Parser.ARGTYPESANDVALUES);
		String method     = parser.getMethod();
		Class[] argtypes  = parser.getTypes();
		Object[] argvalues= parser.getValues();
		
		String trace = "";
		ResultSet set = new ResultSet();
		
		LOG.info("srvExecuteMethod: "+app+"/"+execString);
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			Object remote = RMIBinding.lookup(app);
			
			LOG.info("Try to find rmiaudit");
			trace += "Try to find AUDIT \n";	
			Method met = remote.getClass().getMethod("rmiaudit");
			LOG.info("Found method "+met.getName());
			trace += "Found AUDIT \n";	
			
			LOG.info("Try to invoke rmiaudit");
			trace += "Try to request AUDIT  in "+app+"\n";	
			Object o = met.invoke(remote);
			LOG.info("rmiaudit was successfully invoked");
			trace += "AUDIT was successfully done\n";	
			
			String[] m = (String[])o;
			for (int i=0; i<m.length; i++)
			{	
				boolean matched = true;
				Parser p   = new Parser(m[i],Parser.ARGTYPESANDNAMES);
				if (! method.equals(p.getMethod()))
				{ matched = false; }
				Class[] c  = p.getTypes();
				if (c.length != argtypes.length)
				{ matched = false; }
				for (int j=0; j<c.length && j<argtypes.length; j++)
				{ 
					if (! c[j].equals(argtypes[j]))
					{ matched = false; }
				}
				if (matched)
				{ 
					isAccessible = true; 
					trace += "Method "+m[i]+" is matched. Try to execute\n";	
				}
			}
		}
		catch (NoSuchMethodException nsme)
		{
			trace += "Error: AUDIT is not available\n";
			trace += nsme+"\n";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace = "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		if (isAccessible || m_adminAudit)
		{  
			trace += "Function call "+execString+" is supported by "+app+"\n"; 
			
			Object r = admin2(app,method,argtypes,argvalues);
			
			set.setResult(r);
			
			// Any returned Exception marks failure, whether admin2 built it or the target method
			// returned one as its normal value.
			if (r instanceof Exception)
			{ set.result(false); }
			else
			{ set.result(true); }
			
			// Read right after admin2 because admin2 resets this field on every call.
			trace += m_adminTrace;
		}
		else
		{ trace += "Function call "+execString+" is NOT supported by "+app+"\n"; }
		
		
		set.comment(trace);			
		// Logged whether or not the call was allowed to run.
		logExecuteMethod(user,app,execString,set);
		
		return set;
	}

	/**
	 * Looks the object up before unbinding it so the live remote reference is kept, then files it
	 * under its name for srvRebindObject. If the lookup or the unbind fails, nothing is stored.
	 */
	@Override
	public String srvUnbindObject(String app)
	{
		String trace = "Unbind an object\n";
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
						
			trace += "Try to find "+app+"\n";
			Remote theApp = RMIBinding.lookup(app);
											
			trace += "Found app \n";
			trace += "Try to unbind "+app+"\n";
			RMIBinding.unbind(app);
			trace += "Successfully unbound \n";
			
			// Recreates the table if it is null so the put below cannot fail.
			if (m_theRemoteStack == null)
			{ m_theRemoteStack = new Hashtable(); }
			
			// Only the newest reference is kept for a name; an earlier unbind of the same name is
			// replaced.
			m_theRemoteStack.remove(app);
			m_theRemoteStack.put(app,theApp);
			
			trace += "Store app in stack \n";
				
		}
		catch (Exception e)
		{ 
			LOG.error("Error: unexpected interruption"); 
			e.printStackTrace();
			trace += "Error: unexpected interruption.\n";	
			trace += e+"\n";
		}
		
		
		return trace;
	}
	
		
	/**
	 * Can restore only names that srvUnbindObject stored. The entry is removed only after the
	 * rebind succeeds, so a failed rebind leaves it in place for another try. A null name makes
	 * Hashtable.containsKey throw, which the general catch records.
	 */
	@Override
	public String srvRebindObject(String app)
	{
		Remote theApp = null;		
		String trace = "Rebind an object\n";
		
		try
		{
			if (m_theRemoteStack != null && m_theRemoteStack.containsKey(app))
			{
				theApp = (Remote)m_theRemoteStack.get(app);
				trace += app+" found in stack.\n";
				trace += "Try to rebind\n";
				RMIBinding.rebind(app,theApp);
				trace += "Successfully rebound\n";
				m_theRemoteStack.remove(app);
			}
			else
			{
				trace += app+" was not stored in stack. Rebind failed!\n";
			}
		}
		catch (Exception e)
		{ 
			LOG.error("Error: unexpected interruption"); 
			e.printStackTrace();
			trace += "Error: unexpected interruption.\n";	
			trace += e+"\n";
		}
		
		return trace;
	}
	
	/**
	 * Looks the object up and optionally unbinds it, then drops the local reference. Nothing here
	 * stops or unexports the remote object. It is also not stored in the rebind table, so
	 * srvRebindObject cannot bring it back.
	 */
	@Override
	public String srvKillObject(String app, boolean unregister)
	{
		String trace = "Destroy a remote object\n";
		
		try
		{
			if (app == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
						
			trace += "Try to find "+app+"\n";
			Remote theApp = RMIBinding.lookup(app);
											
			trace += "Found app \n";
			
			if (unregister)
			{
				trace += "Try to unbind "+app+"\n";
				RMIBinding.unbind(app);
				trace += "Successfully unbound \n";
			}
			else
			{
				trace += "Object is not unbound before! \n";
			}
				
			theApp = null;
			trace += "Now, app reference is set to null. Possibly the object exists furthermore\n";
				
		}
		catch (Exception e)
		{ 
			LOG.error("Error: unexpected interruption"); 
			e.printStackTrace();
			trace += "Error: unexpected interruption.\n";	
			trace += e+"\n";
		}
		
		return trace;
	}
	
	
	/**
	 * Lists the names bound at any registry URL given, as one " - name" line each; the listing is
	 * made from this controller's host.
	 */
	@Override
	public String srvSpyServices(String spylocation)
	{
		String trace = "";
		
		try
		{
			String[] l_result = RMIBinding.list(spylocation);
			
			for (int i=0; i<l_result.length; i++)
			{ trace += " - "+l_result[i]+"\n"; }
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re.getMessage()+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
		}
		catch (Exception e)
		{ trace += "Error: unexpected interruption\n"; trace += e.getMessage()+"\n"; }
		
		return trace;
	}
	

	/**
	 * Same listing as srvSpyServices, but it also collects bare names. The result flag is set only
	 * when the listing succeeds.
	 */
	@Override
	public ApplicationSet srvSpyServices2(String spylocation)
	{
		ApplicationSet set = new ApplicationSet();
		
		String trace = "";
		
		try
		{
			String[] l_result = RMIBinding.list(spylocation);
			
			for (int i=0; i<l_result.length; i++)
			{ 
				String s = l_result[i];
				trace += " - "+s+"\n";
				// Keeps the text after the last "/", so "//h:1099/Foo" becomes "Foo". A name with
				// no slash gives lastIndexOf -1, so substring(0) keeps the whole name.
				set.setApp(s.substring(s.lastIndexOf("/")+1)); 	
			}
			set.result(true);
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (Exception e)
		{ trace += "Error: unexpected interruption\n"; trace += e+"\n"; }
		
		set.comment(trace);
		
		return set;
	}
	
	
	
	
	
	
	
	//
	//
	//   MAIN PROGRAM - KERNEL PROGRAM
	//
	//
	public static final void main(String[] args)
	{
		// Chooses the action by argument count. With no arguments it starts the GUI. One argument
		// lists the services of the controller at args[0]; two arguments list the methods of
		// application args[1]. Three or more either run a binding command named in args[1]
		// (UNBIND, REBIND, KILL, UNBINDKILL, matched case-insensitively) on args[2], or execute a
		// call in application args[1]. The process always ends through System.exit.
		int exit = 0;	
		
		if (args==null || args.length==0)
		{
			// None of the later branches match zero arguments, so after this call control goes on
			// to the final exit with code 0.
			MonApp.main(null);
			
		}
		
		
		if (args!=null && args.length==1)
		{
			ApplicationSet rs = clListServices2(args[0]);
			System.out.println(rs.comment());
			if (rs.isSUCCESS())
			{
				System.out.println("------ Results -----");
				System.out.println("#Apps: "+rs.getNoA());
				for (int i=0; i<rs.getNoA(); i++)
				{ System.out.println("  "+rs.getApp(i)); }
				System.out.println("--------------------");
				exit = 0; 
			}
			else
			{ exit = 1; }
		}
		if (args!=null && args.length==2)
		{ 
			MethodSet rs = clListMethods2(args[0],args[1]);
			System.out.println(rs.comment());
			if (rs.isSUCCESS())
			{
				System.out.println("------ Results -----");
				System.out.println("#Methods: "+rs.getNoM());
				for (int i=0; i<rs.getNoM(); i++)
				{ System.out.println("  "+rs.getMethodName(i)+"..."); }
				System.out.println("--------------------");
				exit = 0; 
			}
			else
			{ exit = 1; }
		}
		
		// Binding commands print their trace and leave exit at 0 whatever the outcome.
		if (args!=null && args.length>2)
		{ 
			if (args[1].equalsIgnoreCase("UNBIND"))
			{ System.out.println(clUnbindObject(args[0],args[2])); }
			else if (args[1].equalsIgnoreCase("REBIND"))
			{ System.out.println(clRebindObject(args[0],args[2])); }
			else if (args[1].equalsIgnoreCase("KILL"))
			{ System.out.println(clKillObject(args[0],args[2],false)); }
			else if (args[1].equalsIgnoreCase("UNBINDKILL"))
			{ System.out.println(clKillObject(args[0],args[2],true)); }
			else
			{
				// The remaining tokens are joined with no separator, so a call that the shell
				// split into "x(" and "1)" becomes "x(1)".
				String params = "";
				for (int i=2; i<args.length; i++)
				{ params += args[i]; }
				// A fixed user name is passed; the controller uses it only when logging the
				// execution.
				ResultSet rs = clExecuteMethod2("TestUser",args[0],args[1],params);
				System.out.println(rs.comment());
				if (rs.isSUCCESS())
				{
					System.out.println("------ Results -----");
					System.out.println(rs.traceResult());
					System.out.println("--------------------");
					exit = 0; 
				}
				else
				{ exit = 1; }
			}
		}
		
		System.out.println("EXIT: "+exit);
		System.exit(exit);
	}
	
	
	
	/**
	 * Looks up the controller at rmictrl and forwards the request. Exceptions from both the lookup
	 * and the forwarded remote call land in the same catch blocks, so a failing remote call is
	 * reported as an unreachable registry.
	 */
	public static final String clListServices(String rmictrl)
	{ 
        String trace = "***** List bound services on RMI location *****\n";
        
        try
        {
            trace += "Contact RMIController ("+rmictrl+")\n";
                
            if (rmictrl == null)
            { throw new RemoteException("Application is null. Please, try again."); }
            IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
            
            trace += "Transmit execution code \n";
            
            trace += "\n";
            trace += ctrl.srvListServices()+"\n";
            trace += "\n";
            
            trace += "RMIController passed execution";
        }
        catch (RemoteException re)
        { 
            trace += "Error: RMI registry is not reachable\n";
            trace += re.getMessage()+"\n";
        }
        catch (MalformedURLException me)
        { 
            trace += "Error: RMI registry name is out of convention\n";
            trace += me.getMessage()+"\n";
        }
        catch (NotBoundException nbe)
        { 
            trace += "Error: Service is currently not bound\n";
            trace += nbe.getMessage()+"\n";
        }
        catch (Exception e)
        { 
            trace += "Error: unexpected interruption\n"; 
            trace += e.getMessage()+"\n";
        }
        
		return trace;
		
	}
	
	
	
	/**
	 * Replaces the local empty set with the controller's set, then writes back a comment that
	 * wraps the server's trace in the client's own steps. On failure, the empty set created here
	 * is returned with only the client trace.
	 */
	public static final ApplicationSet clListServices2(String rmictrl)
	{ 
        String trace = "***** List bound services on RMI location *****\n";
        ApplicationSet set = new ApplicationSet();
        
        try
        {
            trace += "Contact RMIController ("+rmictrl+")\n";
                
            if (rmictrl == null)
            { throw new RemoteException("Application is null. Please, try again."); }
            IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
            
            trace += "Transmit execution code \n";
            
            trace += "\n";
            set = ctrl.srvListServices2();
            trace += set.comment();
            trace += "\n";
            
            trace += "RMIController passed execution";
        }
        catch (RemoteException re)
        { 
            trace += "Error: Remote Access Problem\n";
            trace += re+"\n";
        }
        catch (MalformedURLException me)
        { 
            trace += "Error: RMI registry name is out of convention\n";
            trace += me+"\n";
        }
        catch (NotBoundException nbe)
        { 
            trace += "Error: Service is currently not bound\n";
            trace += nbe+"\n";
        }
        catch (Exception e)
        { 
            trace += "Error: unexpected interruption\n"; 
            trace += e+"\n";
        }
        
        set.comment(trace);		
		return set;
	}
	

	/**
	 * Plain-text variant: the controller's whole srvListMethods trace is inserted between the
	 * client's own contact and completion lines.
	 */
	public static final String clListMethods(String rmictrl, String app)
	{
		String trace = "***** List methods in application "+app+" *****\n";
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
			
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			        
			trace += "Transmit execution code \n";
			
			trace += "\n";  
			trace += ctrl.srvListMethods(app);
			trace += "\n"; 
			
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re.getMessage()+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe.getMessage()+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e.getMessage()+"\n";
		}
		
		return trace;
	}
	
	
	/**
	 * Returns the controller's MethodSet, with its comment replaced by the client trace around the
	 * server trace. If the controller cannot be reached, an empty MethodSet carries only the error
	 * text.
	 */
	public static final MethodSet clListMethods2(String rmictrl, String app)
	{
		String trace = "***** List methods in application "+app+" *****\n";
		MethodSet set = new MethodSet();
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
			
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			        
			trace += "Transmit execution code \n";
			
			trace += "\n";  
			set = ctrl.srvListMethods2(app);
			trace += set.comment();
			trace += "\n"; 
			
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: Remote Access Problem\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		set.comment(trace);
		
		return set;
	}
	
	
	/**
	 * Sends the execution string unchanged; parsing and the access test happen on the controller,
	 * which returns its full trace text.
	 */
	public static final String clExecuteMethod(String rmictrl, String app, String execString)
	{
		String trace = "***** Execute method "+execString+" in application "+app+" *****\n";
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
			
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			
			trace += "Transmit execution code \n";
			trace += "\n";  
			trace += ctrl.srvExecuteMethod(app,execString)+"\n";
			trace += "\n"; 
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re.getMessage()+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe.getMessage()+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e.getMessage()+"\n";
		}
		
		return trace;
	}
	
	

	/**
	 * Forwards the user, application and execution string to srvExecuteMethod2 and returns its
	 * ResultSet, with the comment rebuilt to hold both the client and server traces.
	 */
	public static final ResultSet clExecuteMethod2(String user, String rmictrl, String app, String execString)
	{
		String trace = "***** Execute method "+execString+" in application "+app+" *****\n";
		ResultSet set = new ResultSet();
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
			
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			
			trace += "Transmit execution code \n";
			trace += "\n";  
			set = ctrl.srvExecuteMethod2(user,app,execString);
			trace += set.comment();
			trace += "\n"; 
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: Remote Access Problem\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me.getMessage()+"\n";
			trace += me+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		set.comment(trace);		
		return set;
	}

	
	/**
	 * Asks the controller to unbind app and keep it in its rebind table. The kept reference lives
	 * in the controller's JVM, so a later clRebindObject must go to the same controller.
	 */
	public static final String clUnbindObject(String rmictrl, String app)
	{ 
		String trace = "***** Unbind application "+app+" (to stack) by "+rmictrl+" *****\n";
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
			
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			
			trace += "Transmit unbind order\n";
			trace += "\n";  
			trace += ctrl.srvUnbindObject(app)+"\n";
			trace += "\n"; 
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		return trace;
	
	}
	
	/**
	 * The header line depends on whether the object is also to be unbound; the request itself is
	 * passed as the unregister flag to srvKillObject.
	 */
	public static final String clKillObject(String rmictrl, String app, boolean unregister)
	{ 
		String trace = "";
		
		if (unregister)
		{ trace += "***** Unbind and destroy application "+app+" by "+rmictrl+" *****\n"; }
		else
		{ trace += "***** Destroy application without unbind"+app+" by "+rmictrl+" *****\n"; }	
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
				
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
				
			trace += "Transmit order\n";
			trace += "\n";  
			trace += ctrl.srvKillObject(app,unregister)+"\n";
			trace += "\n"; 
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
			
		return trace;
		
	}
	
	
	/**
	 * Asks the controller to rebind app from its own table; this only works for names that
	 * controller unbound earlier through srvUnbindObject.
	 */
	public static final String clRebindObject(String rmictrl, String app)
	{ 
		String trace = "***** Rebind application "+app+" (from stack)  by "+rmictrl+" *****\n";
		
		try
		{
			trace += "Contact RMIController ("+rmictrl+")\n";
				
			if (rmictrl == null)
			{ throw new RemoteException("Application is null. Please, try again."); }
			IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
			        
			trace += "Transmit rebind order\n";
			trace += "\n";  
			trace += ctrl.srvRebindObject(app)+"\n";
			trace += "\n"; 
			trace += "RMIController passed execution";
		}
		catch (RemoteException re)
		{ 
			trace += "Error: RMI registry is not reachable\n";
			trace += re+"\n";
		}
		catch (MalformedURLException me)
		{ 
			trace += "Error: RMI registry name is out of convention\n";
			trace += me+"\n";
		}
		catch (NotBoundException nbe)
		{ 
			trace += "Error: Service is currently not bound\n";
			trace += nbe+"\n";
		}
		catch (Exception e)
		{ 
			trace += "Error: unexpected interruption\n"; 
			trace += e+"\n";
		}
		
		return trace;
	}
	
	
	
	/**
	 * Has the controller list a registry other than its own, so the listing is made from the
	 * controller's host rather than from the client.
	 */
	public static final String clSpyServices(String rmictrl, String spylocation)
	{
		String trace = "***** List bound services on foreign RMI location *****\n";
        
        try
        {
            trace += "Contact RMIController ("+rmictrl+")\n";
                
            if (rmictrl == null)
            { throw new RemoteException("Application is null. Please, try again."); }
            IRMIController ctrl = (IRMIController)RMIBinding.lookup(rmictrl);
            
            trace += "Transmit execution code \n";
            
            trace += "\n";
            trace += ctrl.srvSpyServices(spylocation)+"\n";
            trace += "\n";
            
            trace += "RMIController passed execution";
        }
        catch (RemoteException re)
        { 
            trace += "Error: RMI registry is not reachable\n";
            trace += re+"\n";
        }
        catch (MalformedURLException me)
        { 
            trace += "Error: RMI registry name is out of convention\n";
            trace += me+"\n";
        }
        catch (NotBoundException nbe)
        { 
            trace += "Error: Service is currently not bound\n";
            trace += nbe+"\n";
        }
        catch (Exception e)
        { 
            trace += "Error: unexpected interruption\n"; 
            trace += e+"\n";
        }
        
		return trace;
	}
	
	
	
	//
	//
	// This API call is independet from global admin flag (first parameter)
	//
	//
	@Override
	public void administrator(boolean admin, String pwd)
	{ 
		// The flag changes only when pwd equals the literal compared here. Any other value leaves
		// it as it was without reporting anything, and a null pwd makes equals throw to the remote
		// caller.
		if (pwd.equals("<ADMIN_PASSWORD>"))
		{ m_adminAudit = admin; }
	}
	
	@Override
	public void hello()
	{ 
		// Logs the current time; it is used as a simple reachability check.
		LOG.info("HELLO WORLD @ "+Calendar.getInstance().getTime());
	}
	
	@Override
	public String[] hello(int a, int b)
	{ 
		
		// The % operation throws ArithmeticException when b is 0, before the method returns.
		String result = "a + b = "+(a+b)+
					    "a - b = "+(a-b)+
					    "a * b = "+(a*b)+
					    "a % b = "+(a%b)+"\n";
		
		String[] res = null;
		return res;
	}
		
	/**
	 * Returns "<null>" for a null argument, otherwise the full stack trace text followed by a
	 * newline. The plain getMessage value is kept only if writing the trace throws an IOException.
	 */
	private static String Exception2String(Exception e)
	{
		if (e == null) return "<null>";
		String msg = e.getMessage();
		
		try
		{
			StringWriter sw  = new StringWriter();
			PrintWriter  pw  = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
		
			msg = sw.toString()+"\n";
		
			pw.close();
			sw.close();
		}
		catch (IOException ioex) {}
		
		return msg;
	}

	@Override
	public String[] rmiaudit()
	{  
		// These are the signature strings that srvListMethods and the execute calls parse when
		// another controller audits this one.
		return new String[] { "rmiaudit()",
				              "hello()V",
							  "administrator(Z supervisor_flag, L/java/lang/String; passwd)V /*Not for public usage!*/",
		                      "traceFullStatusCheck()L/java/lang/String;/*Lists all application status.*/"     }; 
	}
	
	@Override
	public String checkStatus()
	{ return "CHECK PASSED SUCCESSFULLY"; 	}

	
	@Override
	public InvocationCall[] supportInvocationCalls()
	{
		// Describes three callable functions, each with a return type, name, description and
		// parameter list: two hello overloads and getFullStatusCheck.
		InvocationCall[] call = new InvocationCall[] { InvocationCall.create(new InvocationFunction(boolean.class,"hello","Hello World Example"),
                                                                       		  new InvocationParameter[] {}) ,
				InvocationCall.create(new InvocationFunction(String[].class,"hello","Hello World Example 2"),
                                      new InvocationParameter[] { new InvocationParameter(int.class,"a") ,
                                                                  new InvocationParameter(int.class,"b") }) , 
                InvocationCall.create(new InvocationFunction(RMIStatusCheckResult[].class,"getFullStatusCheck","Lists all application status."),
                                          new InvocationParameter[] { }) };
		return call;
	}
	
	
	@Override
	public RMIStatusCheckResult doStatusInspection()
	{
		// Builds a fixed two-level tree: the root holds s11 and s12, and s11 holds s111 to s113.
		RMIStatusCheckResult s1 = new RMIStatusCheckResult(1,"Everything is ok.");
		RMIStatusCheckResult s11 = new RMIStatusCheckResult("DATABASE",1,"Database checked...");
		RMIStatusCheckResult s111 = new RMIStatusCheckResult("Trigger ",0,"- COMPLETE");
		RMIStatusCheckResult s112 = new RMIStatusCheckResult("Stored Procedures",0,"- COMPLETE");
		RMIStatusCheckResult s113 = new RMIStatusCheckResult("Update Cylcle",1,"- DELAY 3");
		RMIStatusCheckResult s12 = new RMIStatusCheckResult("NETWORK",0,"Network....checked - FINE");
		
		s1.setSubResults(new RMIStatusCheckResult[] { s11 , s12 });
		s11.setSubResults(new RMIStatusCheckResult[] { s111 , s112 , s113 });
		
		// Blocks the calling thread for 10 seconds before answering; an interrupt only cuts the
		// wait short and is ignored.
		try { Thread.sleep(10000); }
		catch (Exception ex) { }

		return s1;
	}
	
	@Override
	public String traceFullStatusCheck()
	{
		// Gets the status array for the stored registry location. Only the top-level entries are
		// printed; sub-results are not walked here.
		RMIStatusCheckResult[] result = getFullStatusCheck();
		
		String txt = "";
		
		txt += "Check Application Status"+"\n";
		
		txt += "************************"+"\n";
		txt += result.length+" information"+"\n";
		
		txt += "\n";
		
		for (int i=0; i<result.length; i++)
		{ 
			// Each row is the identifier passed through RMIStatusCheck.fill with width 25 and ".",
			// then the status with width 15 and " ", then the message.
			txt += RMIStatusCheck.fill(result[i].getIdentifier(),25,".");
			txt += RMIStatusCheck.fill(result[i].getStatus(),15," ");
			txt += "- "+result[i].getMessage();
			txt += "\n";
		}
		
		return txt;
	}
	
	/**
	 * Writes one log block per execution request, carrying the caller-supplied user name and the
	 * result object.
	 */
	private static void logExecuteMethod(String user, String app, String execString, ResultSet set)
	{
		LOG.info("---------------  execute RMI Method ----------");
		LOG.info(" Current User:\t"+user);
		LOG.info(" Application:\t\t"+app);
		LOG.info(" ExecString:\t\t"+execString);
		LOG.info(" Result:\t\t\t"+set.getResult());
		LOG.info("----------------------------------------------");
		
	}
	
	@Override
	public RMIStatusCheckResult[] getFullStatusCheck()
	{ return RMIStatusCheck.doStatusInspection(m_theRMILocation); }
	
	@Override
	public RMIStatusCheckResult[] getFullStatusCheck(long timeout)
	{ return RMIStatusCheck.doStatusInspection(m_theRMILocation,timeout); }
	
	@Override
	public void setUser(String user) throws RemoteException
	{
		// Stores the name in a static field, so the last call from any client wins for all
		// instances.
		m_theUser = user;          
	}
	
	/**
	 * Copies the password characters into a String, looks up the MES resource bound at RMIHost,
	 * and returns the rights array it reports for the user and the password transformed by
	 * Authentication.createPW. Any failure, including the lookup, is rethrown as a LoginException
	 * carrying only the cause's message.
	 */
	@Override
	public String[] checkSiViewLogin(String RMIHost, String user, char[] password) throws LoginException
	{
		LOG.info("perform SiView Login User: "+user); 
		String[] field = null;
		String pw = new String( String.copyValueOf(password) );
		try {
			IMESResource mes = (IMESResource)RMIBinding.lookup(RMIHost);
			field = mes.getFabGuiRightsEncryptPW(user, Authentication.createPW(pw));
			return field;
		} 
		catch (Exception ex) {
			LOG.error("Error during check SiViewLogin." + ex.toString());
			throw new LoginException(ex.getMessage());
		}
	}
	
	
}
