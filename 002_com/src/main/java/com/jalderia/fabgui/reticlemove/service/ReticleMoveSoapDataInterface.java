/*
 * Remote interface with a single call that takes an array of TargetLocation entries and returns a
 * String; callers must handle both RemoteException and UIException.
 */
package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.reticlemove.data.TargetLocation;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ReticleMoveSoapDataInterface extends Remote {

	public String _setReticleTargetLocations(TargetLocation[] locations) throws RemoteException, UIException;

}
