/*
 * Checked RemoteException subtype that carries only a message.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.rmi.RemoteException;

public class TooManyLotsException extends RemoteException{
	public TooManyLotsException(String message) {
        super(message);
    }
}
