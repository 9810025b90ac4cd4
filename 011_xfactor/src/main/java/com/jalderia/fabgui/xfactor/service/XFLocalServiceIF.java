/*
 * Declares the client-side XFactor service: a blocking liveness check, the session user kept for
 * this client, and property sets returned as a string-keyed map.
 */
package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.properties.PropertySet;

import java.util.Map;

public interface XFLocalServiceIF extends LocalService {

	
	/** Checks <i>synchronously</i> if the server is alive. */ 
	public String checkServerAlive();

	void setSessionUser(SessionUser su);

	SessionUser getSessionUser();
	
	
	Map<String, PropertySet> getPropertySets() throws Exception;

	

}
