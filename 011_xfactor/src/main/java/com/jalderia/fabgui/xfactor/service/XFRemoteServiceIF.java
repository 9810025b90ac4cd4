/*
 * Declares the server calls the XFactor client makes: a liveness ping and retrieval of the
 * property sets map.
 */
package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.service.properties.PropertySet;

import java.rmi.RemoteException;
import java.util.Map;

public interface XFRemoteServiceIF extends RemoteService {

	String ping() throws RemoteException;

	Map<String, PropertySet> getPropertySets() throws RemoteException;

}
