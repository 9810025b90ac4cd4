/*
 * Client-side inhibit service that forwards each request to a remote implementation returned by
 * getRemoteService and cast to IInhibitRemoteDataInterface. Most public methods follow the same
 * flow: log at debug level, look up the remote service, call the remote method of the same name,
 * and wrap a RemoteException in a ServiceConnectionException. Other exceptions pass through
 * unchanged. Calls that change inhibits or read reason codes first take credentials from the
 * plug-in's security manager, through getUser/getPW or through createUserInfo. updateInhibit is
 * the only call whose argument is assembled here, by setInhibitValues, getEntityInhibitInfo and
 * getEntityArray; the class keeps no state apart from static constants.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.InhibitToolsQueryParameter;
import com.jalderia.fabgui.inhibit.data.InhibitUpdateOperationParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.data.SiViewException;
import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InhibitDataManager extends AbstractLocalService implements IInhibitDataInterface {

	private static final long serialVersionUID = 1L;
	private final static Logger LOG = Logger.getLogger(InhibitDataManager.class);
	
	/**
	 * Typed zero-length arrays for List.toArray: the result gets the right component type, and
	 * toArray allocates a new array of the list's size whenever the list is non-empty. Because
	 * they hold no elements, one shared instance is enough.
	 */
	private static final String[] EMPTY_STRING_ARRAY = new String[0];
	private static final EntityIdentifier[] EMPTY_ENTITY_IDENTIFIER_ARRAY = new EntityIdentifier[0];
		
	
	
	/**
	 * Holds no instance state; the constructor only writes a debug message.
	 */
	public InhibitDataManager() {
		if(LOG.isDebugEnabled()) LOG.debug("Install local APC service.");

	}

	/**
	 * This name is put into every ServiceConnectionException built with getServiceName(), and into
	 * the ServiceExecutionException from createUserInfo, so callers can tell which service failed.
	 */
	public String getServiceName() {
		return "INHB.Service.InhibitService";
	}

	/**
	 * Returns the remote module list as it is, and a null from the remote is passed through. The
	 * local list is never returned, because the remote call either replaces it or throws.
	 */
	@Override
	public List<String> getModuleList() throws UIException, DatabaseException{

		if (LOG.isDebugEnabled()) LOG.debug("getModuleList()");

		// The synchronized wrapper is dropped as soon as the remote call returns, so callers get
		// the remote list, not a synchronized one.
		List<String> list = Collections.synchronizedList(new ArrayList<String>());
		try{
			IInhibitRemoteDataInterface theRemoteService = 
					(IInhibitRemoteDataInterface) this.getRemoteService();

			list = theRemoteService.getModuleList();

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return list;
	}

	/**
	 * Same flow as getModuleList; the returned list is the remote result itself.
	 */
	@Override
	public List <SubLotType> getSubLotList() throws UIException,
	DatabaseException {

		if (LOG.isDebugEnabled()) LOG.debug("getSubLotList()");		
		List <SubLotType> list = Collections.synchronizedList(new ArrayList<SubLotType>());

		try{

			final IInhibitRemoteDataInterface theRemoteService = 
					(IInhibitRemoteDataInterface) this.getRemoteService();
			list = theRemoteService.getSubLotList();

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return list;
	}

	/**
	 * Credentials are resolved before the remote lookup, so a UIException from getUIPlugIn aborts
	 * the cancel before any remote contact. The user and password travel with the inhibit, the
	 * reason code and the memo as separate arguments.
	 */
	@Override
	public SerializableSiViewReturn cancelInhibit(SerializableInhibit inh, String cancelReasonCode, String memo) throws UIException, SiViewException {
		
		if(LOG.isDebugEnabled()) LOG.debug("cancelInhibit()");

		SerializableSiViewReturn result = null;
		String user = getUser();
		String pwd = getPW();

		try {
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();

			result = theRemoteService.cancelInhibit(user, pwd,
					inh, cancelReasonCode, memo);

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return result;
	}


	/**
	 * Uses the user name from the security manager only when that manager is a PortalUserObject;
	 * any other manager gets a fixed default user. A null manager fails the instanceof test and
	 * also takes the default branch.
	 */
	private String getUser() throws UIException
	{
		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();
		String user;

		if (secIfc instanceof PortalUserObject){
			if (secIfc != null) {
				PortalUserObject userData = (PortalUserObject)secIfc;
				user = userData.getUser();
			}
			else
				user = "inhibit_default_user";
			
		}
		else
			user = "inhibit_default_user";

		return user;
	}

	/**
	 * Mirrors getUser: a PortalUserObject supplies its password, and any other or null manager
	 * gets a fixed fallback string. getUser and getPW each fetch the security manager on their
	 * own, so they are called one after the other.
	 */
	private String getPW() throws UIException
	{
		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();
		String pw;

		if (secIfc instanceof PortalUserObject){
			
			if (secIfc != null) {
				PortalUserObject userData = (PortalUserObject)secIfc;
				pw = userData.getPassword();
			}
			else
				pw = "PASSWORD_PLACEHOLDER";
		}
		else
			pw = "PASSWORD_PLACEHOLDER";

		return pw;
	}
	
	/**
	 * Like cancelInhibit, this reads credentials first and then passes user, password and the
	 * inhibit to the remote createInhibit; the remote result is returned unchanged.
	 */
	@Override
	public SerializableSiViewReturn
	createInhibit(SerializableInhibit inh) 
			throws UIException, SiViewException {
		if(LOG.isDebugEnabled()) LOG.debug("createInhibit()");

		SerializableSiViewReturn result = null;
		String user = this.getUser();
		String pwd = getPW();

		try{
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();
					
			result = theRemoteService.createInhibit(user, pwd, inh);

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return result;
	}
	
	@Override
	public List<SerializableInhibit> getInhibits(InhibitSearchParameter searchInhibitList) 
			throws UIException, DatabaseException
	{
		// The search parameter is logged through its own toString.
		if (LOG.isDebugEnabled()) LOG.debug("getInhibits module = " + searchInhibitList);

		List<SerializableInhibit> list = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
		try{
			IInhibitRemoteDataInterface theRemoteService = 
					(IInhibitRemoteDataInterface) this.getRemoteService();
					
			list = theRemoteService.getInhibits(searchInhibitList);

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return list;
	}
		
	
	
	/**
	 * Same flow as getInhibits, but calls the remote history query with its own search parameter.
	 */
	@Override
	public List<SerializableInhibit> getHistInhibits(InhibitSearchParameter searchHistoryInhibitList) 
			throws UIException, DatabaseException
	{
		if (LOG.isDebugEnabled()) LOG.debug("getHistInhibits module = " + searchHistoryInhibitList);

		List<SerializableInhibit> list = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
		try{
			IInhibitRemoteDataInterface theRemoteService = 
					(IInhibitRemoteDataInterface) this.getRemoteService();
					
			list = theRemoteService.getHistInhibits(searchHistoryInhibitList);

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return list;
	}

	@Override
	public List<SerializableEquipment> getEquipments(String[] equipments, String module, String location) throws UIException, DatabaseException {
		// Arrays.toString prints "null" for a null array, so a null equipments argument does not
		// break the log line.
		if (LOG.isDebugEnabled()) LOG.debug("getEquipments eqp = " + Arrays.toString(equipments) + " module = " + module + " location = " + location);

		try
		{
			final IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();
			// The remote list is returned directly, without a local default list.
			return theRemoteService.getEquipments(equipments, module, location);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}
	
	/**
	 * Only the equipment array is logged; the recipe list goes to the remote call unlogged.
	 */
	@Override
	public List<SerializableInhibit> getInhibitsOfEqpRec (String[] equipments, List<SerializableRecipe> recOfEqp)
			throws UIException, DatabaseException
	{
		if (LOG.isDebugEnabled()) LOG.debug("getInhibitsOfEqpRec eqp = " + Arrays.toString(equipments) );

		try
		{
			final IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();
			return theRemoteService.getInhibitsOfEqpRec(equipments, recOfEqp);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}
	
	/**
	 * The debug label reads getRecipes, while the call made is getRecipeMatrix.
	 */
	@Override
	public List<SerializableRecipe> getRecipeMatrix(final String[] equipments, final String recipe) throws UIException, DatabaseException {
		if (LOG.isDebugEnabled()) LOG.debug("getRecipes Eqp = " + Arrays.toString(equipments) + " recipe = " + recipe);
		
		try
		{
			final IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();
			return theRemoteService.getRecipeMatrix(equipments, recipe);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}

	/**
	 * Returns the remote location list for the given module and fac; the local synchronized list
	 * only fills the variable until the call replaces it.
	 */
	@Override
	public List<String> getLocationsOfModuleAndFac(String module, String fac) throws UIException, DatabaseException
	{
		if (LOG.isDebugEnabled()) LOG.debug("getLocationsOfModuleAndFac Module = " + module + " fac = " + fac);
		List<String> list = Collections.synchronizedList(new ArrayList<String>());
		try
		{
			IInhibitRemoteDataInterface theRemoteService = 
					(IInhibitRemoteDataInterface) this.getRemoteService();
			list = theRemoteService.getLocationsOfModuleAndFac(module, fac);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return list;
	}

	/**
	 * Blocks for as long as the remote waitForSynchronizeAfterCancel blocks, and returns its
	 * boolean. An InterruptedException from that call propagates to the caller.
	 */
	@Override
	public boolean waitForSynchronizeAfterCancel(final String inhId) throws UIException, DatabaseException, InterruptedException {

		if (LOG.isDebugEnabled()) LOG.debug("waitForSynchronizeAfterCancel id = " +inhId);
		boolean ret = false;
		try
		{
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface)this.getRemoteService();
			ret = theRemoteService.waitForSynchronizeAfterCancel(inhId);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return ret;
	}
	
	/**
	 * Create-side counterpart of waitForSynchronizeAfterCancel, with the same flow and exceptions.
	 */
	@Override
	public boolean waitForSynchronizeAfterCreate(final String inhId) throws UIException,
			DatabaseException, InterruptedException {
		if (LOG.isDebugEnabled()) LOG.debug("waitForSynchronizeAfterCreate id = " +inhId);
		boolean ret = false;
		try
		{
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface)this.getRemoteService();
			ret = theRemoteService.waitForSynchronizeAfterCreate(inhId);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return ret;
	}
	
	/**
	 * Credentials are read inside the try block, but a UIException from getUser or getPW is not a
	 * RemoteException, so it propagates unwrapped.
	 */
	@Override
	public Map<String, String> getReasonCodes() throws UIException, SiViewException {
		if (LOG.isDebugEnabled()) LOG.debug("getSortedReasonCodes");
		Map<String, String> ret = null;
		try
		{
			final String user = this.getUser();
			final String pwd = this.getPW();
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface)this.getRemoteService();
			ret = theRemoteService.getReasonCodes(user, pwd);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return ret;
	}

	
	/**
	 * Here getRemoteService is called outside the try block, so its UIException propagates
	 * directly. Only the remote call itself is wrapped, and nothing is logged on success.
	 */
	@Override
	public InhibitConfiguration getConfiguration() throws UIException {
		IInhibitRemoteDataInterface service = (IInhibitRemoteDataInterface) this.getRemoteService();
		try {
			return service.getConfiguration();
		}
		catch (RemoteException e) {
			LOG.error("RemoteException: ", e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}

	/**
	 * Description: Sends the given username and password to the instance
	 * of the Inhibit RemoteDataService.
	 * <p>
	 * Exceptions: ServiceConnectionException
	 * 
	 * @return	String theSecurityToken the client security token
	 */
	@Override
	public String setUserData2SecurityService(final String username, final String pwd) throws ServiceConnectionException, UIException {
		
		if (LOG.isDebugEnabled()) LOG.debug("setUserData2SecurityService(username, pwd) called");

		// The token stays null if no username is given or if the remote returns null; in both
		// cases null is returned.
		String l_theSecurityToken = null;
		if (username != null) {
			IInhibitRemoteDataInterface theRemoteService = null;
			//Geting the remote Service
			try {
				// A failed remote lookup is logged and rethrown as the same UIException.
				theRemoteService = (IInhibitRemoteDataInterface)
						this.getRemoteService();
			}
			catch (UIException e) {
				LOG.error("Got an Exception while calling the RemoteService: ", e);
				throw e;
			}

			//Calling the RemoteService to set the Data
			try {
				l_theSecurityToken = 
						theRemoteService.setUserData2SecurityService(username, pwd);
	
				if (l_theSecurityToken != null) {
					if (LOG.isDebugEnabled()) LOG.debug("returned a security token");
				}
			}
			catch (RemoteException e) {
				LOG.error("Got an RemoteException while calling the RemoteService: "+e);
				// Unlike the other methods, this wrap uses a method label as the service
				// identifier instead of getServiceName().
				throw new ServiceConnectionException("setUserData2SecurityService - RemoteException", e);
			}
			catch (UIException e) {
				LOG.error("Got an UIException while calling the RemoteService: "+e);
				throw e;
			}
		}
		else {
			LOG.error("Didn't get a username so I cant set anything to the SecurityService");
		}
		
		// Logged at info level on both paths, including when no username was given.
		LOG.info("leaving setUserData2SecurityService()");

		return l_theSecurityToken;
	}

	/**
	 * Credentials come from createUserInfo, which has no default user. Any security manager other
	 * than a PortalUserObject therefore raises a ServiceExecutionException after the remote lookup
	 * and before the remote call.
	 */
	@Override
	public List<String> getToolsFromUDATA(String toolgrp) throws UIException 
	{
		IInhibitRemoteDataInterface remoteService = (IInhibitRemoteDataInterface) getRemoteService();
		try
		{
			List<String> ret = remoteService.getToolsFromUDATA(
					new InhibitToolsQueryParameter(this.createUserInfo(), toolgrp));
			return ret;
		}
		catch (RemoteException e)
		{
			LOG.error("getToolsFromUDATA: " + e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}
	
	
	/**
	 * Builds a UserInfo from the security manager's user name and the PortalUserObject's password.
	 * The user name is read through the interface before the type check, so the error message can
	 * include it.
	 */
	private UserInfo createUserInfo() throws UIException
	{
		final UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
		
		String username = securityManager.getUser();
		if (securityManager instanceof PortalUserObject) {
			final String password = ((PortalUserObject)securityManager).getPassword();
			return new UserInfo(username, password);
		}
		else {
			// Thrown as the UIException subtype ServiceExecutionException, so callers that declare
			// UIException receive it without extra handling.
			throw new ServiceExecutionException(getServiceName(),
					"Can't determine user credentials "+
					"(user = '" + username + "'");
		}
	}
	
	
	/**
	 * The update parameter, credentials included, is built before the remote lookup, so a failure
	 * in createUserInfo aborts before any remote contact. MesCallFailedException and
	 * MesSystemException from the remote propagate unchanged.
	 */
	@Override public SerializableSiViewUpdateResult updateInhibit(SerializableInhibit inh) throws UIException, MesCallFailedException, MesSystemException
	{
		if(LOG.isDebugEnabled()) LOG.debug("updateInhibit()");

		SerializableSiViewUpdateResult result = null;
		InhibitUpdateOperationParameter param = setInhibitValues(inh);
		
		try{
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface) this.getRemoteService();
					
			result = theRemoteService.updateInhibit(param);

		} catch (RemoteException rmex){
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return result;
	}
	
	@Override
	public String getInhibitObjectByInhibitId(String inhibitId) throws UIException, DatabaseException {
		
		String inhObj = null;
		try {
			IInhibitRemoteDataInterface theRemoteService = (IInhibitRemoteDataInterface) this.getRemoteService();
			// Returns the remote string for the given inhibit id; a RemoteException is logged with
			// that id before it is wrapped.
			inhObj = theRemoteService.getInhibitObjectByInhibitId(inhibitId);
		} catch (RemoteException e) {
			LOG.error("Exception occured while fetching inhibit with ID: "+inhibitId, e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
		return inhObj;
	}

	@Override
	public boolean checkForValidUser(String userId)
			throws UIException, DatabaseException {
		boolean checkValidUserStatus = false;
		try {
			IInhibitRemoteDataInterface theRemoteService = (IInhibitRemoteDataInterface) this.getRemoteService();
			// Returns the remote verdict for userId as is; this method adds no checks of its own.
			checkValidUserStatus = theRemoteService.checkForValidUser(userId);

		} catch (RemoteException e) {
			LOG.error("Exception occured while validating user with userId: "+userId, e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
		return checkValidUserStatus;
	}

	@Override
	public boolean waitForSynchronizeAfterUpdate(String inhId, String claimMemo, String owner, String releaseTime)
			throws UIException, DatabaseException, InterruptedException {
		if (LOG.isDebugEnabled()) LOG.debug("waitForSynchronizeAfterUpdate id = " +inhId);
		boolean ret = false;
		try
		{
			IInhibitRemoteDataInterface theRemoteService =
					(IInhibitRemoteDataInterface)this.getRemoteService();
			// Forwards the memo, owner and release time along with the id, so the remote can
			// compare the synchronized state against the values just sent in updateInhibit.
			ret = theRemoteService.waitForSynchronizeAfterUpdate(inhId, claimMemo, owner, releaseTime);
		}
		catch (RemoteException rmex)
		{
			LOG.error("RemoteException: ", rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
		return ret;
	}
	
	@Override
	public List<String> getAllUser() throws UIException, DatabaseException {
		List<String> userList = null;
		try {
			IInhibitRemoteDataInterface theRemoteService = (IInhibitRemoteDataInterface) this.getRemoteService();
			userList = theRemoteService.getAllUser();
		} catch (RemoteException e) {
			LOG.error("Exception occured while fetching list of users", e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
		return userList;
	}
	
	/**
	 * The claim memo, start and end times, inhibit owner and estimated release time go into the
	 * parameter itself and also into the EntityInhibitInfo built by getEntityInhibitInfo. The
	 * attributes' owner, however, comes from getOwner, while both inhibit-owner settings use
	 * getInhibitOwner.
	 */
	private InhibitUpdateOperationParameter setInhibitValues(SerializableInhibit inh) throws UIException {
		
		EntityInhibitInfo info = getEntityInhibitInfo(inh);
		InhibitUpdateOperationParameter param = new InhibitUpdateOperationParameter.Builder()
				.setClaimmemo(inh.getClaimmemo())
				.setEndtime(inh.getEndtime())
				.setStarttime(inh.getStarttime())
				.setInhibitId(inh.getInhibitId())
				.setInhibitOwner(inh.getInhibitOwner())
				.setEstimatedReleaseTime(inh.getEstimatedReleaseTime())
		    	.setUserInfo(createUserInfo())
				.setEntityInhibitInfo(info)
				.build();
		return param;
	}

	private EntityInhibitInfo getEntityInhibitInfo(SerializableInhibit inhibit) {
		EntityIdentifier[] entityArray = getEntityArray(inhibit);
		// Copying into a new ArrayList needs a non-null sublot collection, since the ArrayList
		// copy constructor throws on null. An empty collection gives a zero-length array.
		String[] subLots = new ArrayList<String>(inhibit.getSublots()).toArray(EMPTY_STRING_ARRAY);
		// The attributes take the entity array, the sublots, start and end times, reason code,
		// claim memo, an owner identifier and the change time. The second part of the owner
		// identifier and the sixth argument are fixed empty strings.
		EntityInhibitAttributes attributes = new EntityInhibitAttributes(entityArray, subLots, inhibit.getStarttime(), inhibit.getEndtime(),
				inhibit.getReasoncode(), "",  inhibit.getClaimmemo(),  new ObjectIdentifier(inhibit.getOwner(), ""),  inhibit.getChangetime());
		// The inhibit is identified by its id paired with the inhibit object string held in the
		// inhibit.
		ObjectIdentifier inhibitOid = new ObjectIdentifier(inhibit.getInhibitId(), inhibit.getInhibitObj());
		EntityInhibitInfo info = new EntityInhibitInfo.Builder().setInhibitID(inhibitOid).setAttributes(attributes)
				.setInhibitOwner(inhibit.getInhibitOwner()).setReleaseTime(inhibit.getEstimatedReleaseTime()).build();
		return info;
	}

	/**
	 * Produces one EntityIdentifier per inhibit entity, in iteration order, using the real class
	 * name, the entity id and the entity attribute; for example, two entities give an array of
	 * length 2.
	 */
	private EntityIdentifier[] getEntityArray(SerializableInhibit inhibit) {
		List<EntityIdentifier> entityList = new ArrayList<EntityIdentifier>();
		for (SerializableInhibitEntity inhibitEntity : inhibit.getEntities()) {
			String className = inhibitEntity.getRealClassname();
			// Only the entity id fills the identifier; its second part is a fixed empty string.
			ObjectIdentifier oid = new ObjectIdentifier(inhibitEntity.getEntityId(), "");
			String attribute = inhibitEntity.getEntityattrib();
			EntityIdentifier entityIdentifier = new EntityIdentifier(className, oid, attribute);
			// Each entity is logged at info level, with the attribute in quotes so that an empty
			// value stays visible.
			LOG.info("entity: " + className + " / " + inhibitEntity.getEntityId() + " / '" + attribute + "'");
			entityList.add(entityIdentifier);
		}
		// With no entities, the list fits the zero-length constant, so toArray returns that shared
		// instance.
		EntityIdentifier[] entityArray = entityList.toArray(EMPTY_ENTITY_IDENTIFIER_ARRAY);
		return entityArray;
	}	


}
