package com.jalderia.fabgui.mes.mgr.rmi;

import com.jalderia.fabgui.mes.basicservice.MESBasicTASettings;
import com.jalderia.fabgui.mes.mgr.MESCallException;
import com.jalderia.fabgui.mes.mgr.SettingBar;
import com.jalderia.fabgui.mes.mgr.util.LoginException;
import com.jalderia.fabgui.mes.transaction.RMT;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface. Every method declares RemoteException, and all arguments and results must be
 * serializable to cross RMI.
 */
@Deprecated
public interface IMESResource extends Remote {

	public abstract String[] rmiaudit() throws RemoteException;

	public abstract String dump() throws RemoteException;

	/**
	 * This method is used by the GUI to get the support matrix table to display
	 * the supports and the GUI takes the particular fields that it needs
	 * 
	 * @throws RemoteException
	 */
	public abstract SettingBar[] getSupportedMESMatrixArray()
			throws RemoteException;

	/**
	 * This method is used by the GUI to get the support matrix table to display
	 * the supports and the GUI takes the particular fields that it needs
	 * 
	 * @throws RemoteException
	 * 
	 */
	public abstract String[] getSupportedMESTransactionArray()
			throws RemoteException;

	/**
	 * This method is used by the GUI to get the support matrix table to display
	 * the supports and the GUI takes the particular fields that it needs
	 * 
	 * @throws RemoteException
	 */
	public abstract String[] getSupportedMESServiceArray()
			throws RemoteException;

	/**
	 * Records the settings of one transaction for one MES system.
	 */
	public abstract void updateSupportedMESTransaction(
			String transactionName, String mesSystem, MESBasicTASettings laSettings)
			throws RemoteException;

	/**
	 * Authenticates the GUI user. Determines the rights and accesses of the user
	 * that are allowed within the GUI. The rights and accesses are formatted as
	 * Strings in this method. All the accesses allowed for user are returned
	 * as a list of Strings which are coded in a specific format.
	 *
	 * ACCESS STRING FORMAT IS
	 * <ClassName>:<Action>
	 * ClassName is the name of class for which the user is allowed access
	 * Action is what he is allowed to do to this class.
	 * for example toolrackinspect:read means that user is allowed to
	 * only read the toolrackinspect object.
	 *
	 * @param user					java.lang.String object containing the user name of the GUI user.
	 * @param password	        java.lang.String object containing the password of the GUI user.
	 *
	 * @return						String array containing the access strings of the user
	 *
	 * @throws RemoteException
	 * @throws LoginException
	 */
	public abstract String[] getFabGuiRights(String user,
			String password) throws RemoteException,
			LoginException;

	/**
	 * This method is the same as getFabGuiRights(String user, String password)
	 * EXCEPT THAT THE PASSWORD IS ENCRYPTED HERE.
	 *
	 * @param user		java.lang.String obj containing the user name of the GUI user.
	 * @param password	java.lang.String obj containing the encrypted password of the GUI user.
	 * @return			String array containing the access strings of the user
	 *
	 * @throws RemoteException
	 * @throws LoginException
	 */
	public abstract String[] getFabGuiRightsEncryptPW(String user,
			String password) throws RemoteException,
			LoginException;

	/**
	 * Returns the list of rights associated with a user as a String.
	 *
	 * NOTE THAT THE PASSWORD IS ENCRYPTED HERE.
	 *
	 * @param user		 java.lang.String obj containing the user name of the GUI user.
	 * @param password 	 java.lang.String obj containing encrypted password string of the GUI user.
	 * @return         	 java.lang String object containing the list of rights and resources
	 *                   pertaining to the user in a single String.
	 * @throws RemoteException
	 */
	public abstract String getFabGuiRightsAsString(String user,
			String password) throws RemoteException;

	/**
	 * Runs the given transaction on the respective external system.
	 * @param irmt_in The transaction itself
	 * @return The transaction answer
	 * @throws RemoteException
	 * @throws MESCallException
	 */
	public abstract RMT runMES(RMT irmt_in) throws RemoteException,
			MESCallException;
}
