package com.jalderia.fabgui.rmiaudit.status;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.rmimonitor.IRMIController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class RMIStatusCheck {

	private static final Logger LOG = Logger.getLogger(RMIStatusCheck.class);

	/**
	 * Name and empty signature of the no-argument method looked up by reflection on modules
	 * lacking IRMIStatusCheck.
	 */
	public static final String STATUSCHECK_FUNCNAME = "checkStatus";
	public static final Class[] STATUSCHECK_PARAMTYPE = new Class[] {};
	public static final Object[] STATUSCHECK_PARAMLIST = new Object[] {};

	/**
	 * Function checks up all applications registered to the rmi registry. While
	 * this function takes as much check operations as found applications, it is
	 * a very time crucial operation.
	 * 
	 * @param location
	 *            parameter given in the form [rmiregistryip]:[rmiregistryport]
	 * @return Returns an array of StatusCheckResult objects. Each object holds
	 *         the identified name and the given status value.
	 */
	public static RMIStatusCheckResult[] doStatusInspection(String location) {
		// Uses a fixed wait of 5000 ms.
		return doStatusInspection(location, 5000);
	}

	/**
	 * Function checks up all applications registered to the rmi registry. While
	 * this function takes as much check operations as found applications, it is
	 * a very time crucial operation.
	 * 
	 * @param location
	 *            parameter given in the form [rmiregistryip]:[rmiregistryport]
	 * @param timeout
	 *            Time to wait for the inspection threads. After the timeout is
	 *            reached, the already fetched results will be returned.
	 * @return Returns an array of StatusCheckResult objects. Each object holds
	 *         the identified name and the given status value.
	 */
	public static RMIStatusCheckResult[] doStatusInspection(String location,
			long timeout) {

		// Stays empty when the registry listing fails, so callers get a zero-length array, not
		// null.
		RMIStatusCheckResult[] monitors = new RMIStatusCheckResult[0];

		Vector list = new Vector();
		boolean error = false;
		String[] appList = new String[0];

		// PHASE I: Detect available applications to perform monitoring on...
		if (!error) {
			try {
				appList = RMIBinding.list(location);
			} catch (RemoteException rex) {
				LOG.error("ERROR: Remote access failed to rmiregistry");
				error = true;
			} catch (Exception ex) {
				LOG.error("ERROR: " + ex);
				error = true;
			}
		}

		// PHASE II: Perform all inspection tasks
		if (!error) {

			// One slot per registry entry; each thread writes only its own index, so slots never
			// collide.
			monitors = new RMIStatusCheckResult[appList.length];

			InspectionThread[] threads = new InspectionThread[monitors.length];
			for (int i = 0; i < appList.length; i++) {
				threads[i] = new InspectionThread(appList[i], monitors, i);
			}

			int t = 0;
			LOG.info("Start all Inspection Threads");
			for (t = 0; t < threads.length; t++) {
				threads[t].start();
			}

			try {
				// The wait always lasts the full timeout even if all threads finish early; a
				// negative timeout is treated as zero.
				Thread.sleep(Math.max(timeout, 0L));
			} catch (InterruptedException iex) {
			}
			LOG.info("Stop Inspection Threads");
			for (t = 0; t < threads.length; t++) {
				// Clearing the array only drops references; threads still running keep going and
				// may write into monitors after it is returned.
				threads[t] = null;
			}

			// PHASE III: Check up result/fill up all missing slots...
			for (int i = 0; i < monitors.length; i++) {
				if (monitors[i] == null) {

					// Assumes every entry contains "/"; otherwise indexOf returns -1 and substring
					// throws.
					String address = appList[i].substring(appList[i]
							.indexOf("/"));
					String module = "";
					try {
						// Keeps the text after the last "/", so "//host:1099/App" yields "App".
						module = address.substring(address.lastIndexOf("/") + 1);
					} catch (Exception ex) {
						module = address;
					}

					// Slots still empty after the wait were not filled in time and are marked
					// UNKNOWN.
					monitors[i] = new RMIStatusCheckResult(module,
							RMIStatusCheckResult.UNKNOWN,
							"INTERRUPTED BY TIME OUT");
				}
			}
		}
		return monitors;
	}

	public void runLocally(String check_address) {
		RMIStatusCheckResult[] results = new RMIStatusCheckResult[0];

		try {
			// Logs the literal text, not the value of check_address.
			LOG.info(" check_address");
			IRMIController ctrl = (IRMIController) RMIBinding
					.lookup(check_address);
			results = ctrl.getFullStatusCheck();

			LOG.info("Received " + results.length + " information");

			for (int i = 0; i < results.length; i++) {
				System.out.println(results[i]);
			}

		} catch (NotBoundException nbe) {
			LOG.error("ERROR: RMIController not bound to rmiregistry");
		} catch (RemoteException rex) {
			LOG.error("ERROR: Remote access failed to " + check_address);
			rex.printStackTrace();
		} catch (Exception ex) {
			LOG.error("ERROR: " + ex);
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		if (args == null || args.length == 0) {
			System.out.println("usage: RMIStatusCheck <rmihost:port>");
		} else {

			// instantiate a status check agent...
			RMIStatusCheck check = new RMIStatusCheck();
			// Appends the controller binding name, so "host:1099" becomes
			// "host:1099/RMIController".
			check.runLocally(args[0] + "/RMIController");

		}
	}

	/**
	 * Pads on the right up to len characters; longer text is returned unchanged. A multi-character
	 * fillchar can overshoot len.
	 */
	public static String fill(String text, int len, String fillchar) {
		for (int i = text.length(); i < len; i++) {
			text += fillchar;
		}
		return text;
	}

	/**
	 * Static synchronized so all inspection threads write through one class-wide lock.
	 */
	private static synchronized void setResult(RMIStatusCheckResult[] results,
			int idx, RMIStatusCheckResult res) {
		results[idx] = res;
	}

	/**
	 * Checks one registry entry and stores its result in a shared array at a fixed index.
	 */
	public static class InspectionThread extends Thread {

		RMIStatusCheckResult[] m_result = null;

		int m_idx = 0;

		String m_rmilocation = "";

		public InspectionThread(String rmilocation,
				RMIStatusCheckResult[] result, int idx) {
			m_result = result;
			m_idx = idx;
			m_rmilocation = rmilocation;
		}

		public void run() {

			RMIStatusCheckResult res = null;
			// strip everything in front of the first "/"
			String address = m_rmilocation
					.substring(m_rmilocation.indexOf("/"));

			// Try to extract only the module name...
			String module = null;
			Method met = null;

			Object remote = null;

			boolean error = false;

			try {
				module = address.substring(address.lastIndexOf("/") + 1);
			} catch (Exception ex) {
				module = address;
			}

			try {
				LOG.debug(" RUN [" + m_idx + "] " + "*** try to access "
						+ address + " ***");

				// Try to look for the object
				if (!error) {
					try {
						LOG.debug(" RUN [" + m_idx + "] " + "look for "
								+ address);

						remote = RMIBinding.lookup(address);
					} catch (NotBoundException nbe) {
						LOG.error(" RUN [" + m_idx + "] "
								+ "ERROR: Not bound to rmiregistry");
						error = true;
					} catch (RemoteException rex) {
						LOG.error("RUN [" + m_idx + "] "
								+ "ERROR: Remote access failed rmiregistry");
						error = true;
					} catch (Exception ex) {
						LOG.error(" RUN [" + m_idx + "] " + "ERROR: " + ex);
						error = true;
					}
				}

				// Special interface support States...
				if (remote instanceof IRMIStatusCheck) {
					if (!error) {
						LOG
								.info(" RUN [" + m_idx + "] "
										+ "Found interface IRMIStatusCheck. Perform inspection...");

						IRMIStatusCheck check = (IRMIStatusCheck) remote;

						try {
							res = check.doStatusInspection();
							// A result without identifier gets the module name so the report can
							// tell entries apart.
							if ((res.getIdentifier() == null)
									|| (res.getIdentifier().equals(""))) {
								// Assumes a non-null result; a null return is caught below and
								// counted as an error.
								res.setIdentfier(module);
							}
						} catch (Exception ex) {
							LOG.error(" RUN [" + m_idx + "] " + "ERROR: " + ex);
							error = true;
						}
					}
				} else {

					// Look for checkStatus (...) on Module
					if (!error) {
						LOG
								.debug(" RUN [" + m_idx + "] "
										+ "Found RMIController. Analyzing remote object...");

						try {
							LOG.debug(" RUN [" + m_idx + "] "
									+ "Perform status check...");
							LOG.debug(" RUN [" + m_idx + "] "
									+ "Try to find " + STATUSCHECK_FUNCNAME);
							// Only public methods are found by getMethod, including those
							// inherited.
							met = remote
									.getClass()
									.getMethod(STATUSCHECK_FUNCNAME,
											RMIStatusCheck.STATUSCHECK_PARAMTYPE);
							LOG.debug(" RUN [" + m_idx + "] " + "Found method "
									+ met.getName());
						} catch (NoSuchMethodException nsm) {
							LOG.debug(" RUN [" + m_idx + "] "
									+ STATUSCHECK_FUNCNAME
									+ " is not available.");
							error = true;
						} catch (Exception ex) {
							LOG.error(" RUN [" + m_idx + "] " + "ERROR: " + ex);
							error = true;
						}
					}

					// Invoke checkStatus(...) on Module
					if (!error) {
						try {
							LOG.info(" RUN [" + m_idx + "] "
									+ "Try to invoke " + STATUSCHECK_FUNCNAME);
							// The result is cast to String; a different return type raises
							// ClassCastException and ends as an error.
							String str = (String) met.invoke(remote,
									RMIStatusCheck.STATUSCHECK_PARAMLIST);
							LOG.debug(" RUN [" + m_idx + "] "
									+ STATUSCHECK_FUNCNAME
									+ " was successfully invoked");
							// The reflective path never knows the real status, so it always
							// reports UNDEFINED with the returned text as message.
							res = new RMIStatusCheckResult(module,
									RMIStatusCheckResult.UNDEFINED, str);
						} catch (IllegalAccessException iac) {
							LOG.error(" RUN [" + m_idx + "] "
									+ "Security problem during access.");
							error = true;
						} catch (IllegalArgumentException iarg) {

							String plist = "";
							for (int x = 0; x < met.getParameterTypes().length; x++) {
								plist += met.getParameterTypes()[x].getName()
										+ " ";
							}

							LOG.error(" RUN [" + m_idx + "] "
									+ "Wrong argument list. Expected params are: ("
									+ plist + ")");
							error = true;
						} catch (InvocationTargetException ite) {
							LOG.error(" RUN [" + m_idx + "] "
									+ "Exception in invoked method: "
									+ ite.getTargetException());
							error = true;
						} catch (Exception ex) {
							LOG.error(" RUN [" + m_idx + "] " + "ERROR: " + ex);
							error = true;
						}
					}
				}
				if (error) {
					// Any failure on either path, including a missing lookup, is reported as
					// NOTCHECKED with the same message.
					res = new RMIStatusCheckResult(module,
							RMIStatusCheckResult.NOTCHECKED,
							"Module does not support " + STATUSCHECK_FUNCNAME
									+ "!");
				}
				// Reached with res set on every normal path, so the slot is never left null by a
				// thread that finishes.
				RMIStatusCheck.setResult(m_result, m_idx, res);
			} catch (Exception ex) {
				LOG.error(" RUN [" + m_idx + "] "
						+ "ERROR: Interruption appeared.");
			}
		}
	}
}
