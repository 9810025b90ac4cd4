/*
 * Declares an agent with methods for listing applications, listing functions, executing a
 * function, and running or tracing a full status check, all typed on the invocation and status
 * classes. Each method body returns null, so a caller gets null rather than an empty array or
 * text.
 */
package com.jalderia.fabgui.rmiaudit;

import com.jalderia.fabgui.rmiaudit.invocation.InvocationApplication;
import com.jalderia.fabgui.rmiaudit.invocation.InvocationCall;
import com.jalderia.fabgui.rmiaudit.invocation.InvocationParameter;
import com.jalderia.fabgui.rmiaudit.status.RMIStatusCheckResult;

public class AuditAgent {

	public InvocationApplication [] srvGetApplicationList() {
		return null;
	}

	public InvocationCall [] srvGetFunctionList( InvocationApplication app ) {
		return null;
	}

	public InvocationParameter srvExecuteFunction( InvocationCall call ) {
		return null;
	}

	public RMIStatusCheckResult [] getFullStatusCheck() {
		return null;
	}

	public String traceFullStatusCheck() {
		return null;
	}

}
