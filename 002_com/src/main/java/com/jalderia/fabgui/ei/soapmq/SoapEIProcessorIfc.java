package com.jalderia.fabgui.ei.soapmq;

import com.jalderia.fabgui.soap.data.Button;
import com.jalderia.fabgui.soap.data.ConnectionDescriptor;
import com.jalderia.fabgui.soap.data.EditField;
import com.jalderia.fabgui.soap.data.ExtendedQueryResult;
import com.jalderia.fabgui.soap.data.GUIElement;
import com.jalderia.fabgui.soap.data.GenericQueryResult;

/**
 * Remote interface whose methods each take a ConnectionDescriptor first and may throw
 * RemoteException; Serializable lets implementations be passed by value.
 */
public interface SoapEIProcessorIfc extends java.rmi.Remote, java.io.Serializable {

	// Notifications are simple informative messages.
	public String processNotification(ConnectionDescriptor connectDescriptor,
			String notificationMessage) throws java.rmi.RemoteException;

	// This is a simple query with a single prompt.
	public String processSimpleQuery(ConnectionDescriptor connectDescriptor,
			String thePrompt) throws java.rmi.RemoteException;

	// This is a generic query built from edit fields and buttons.
	public GenericQueryResult processGenericQuery(ConnectionDescriptor connectDescriptor,
			String thePrompt, EditField[] processDescriptors, Button[] buttonDescriptors) throws java.rmi.RemoteException;

	// This is the extended query type built from GUI elements and buttons.
	public ExtendedQueryResult processExtendedQuery(ConnectionDescriptor connectDescriptor,
			String thePrompt, GUIElement[] processDescriptors, Button[] buttonDescriptors) throws java.rmi.RemoteException;

	// This is a special notification for logtool.
	public String processLogToolLog(ConnectionDescriptor connectDescriptor,
			String logMessage) throws java.rmi.RemoteException;

	// Shows EC check data of the given type for an equipment.
	public String showECCheckData(ConnectionDescriptor connectDescriptor,
			String equipId, String checkType, String checkData) throws java.rmi.RemoteException;

	// Downloads EC check data of the given type from an equipment.
	public String downloadECCheckData(ConnectionDescriptor connectDescriptor,
			String equipId, String checkType) throws java.rmi.RemoteException;
	
	// Uploads EC check data to an equipment.
	public String uploadECCheckData(ConnectionDescriptor connectDescriptor,
			String equipId, String checkData) throws java.rmi.RemoteException;

}
