/*
 * Keeps the client-side copy of two filter trees, a shared one and one per user, and sends changes
 * to them through the FilterLocalService looked up under "XF.Service.Filter". reload fetches or
 * creates both root folders and must run before the roots are used, since they start as null.
 * Renaming, adding and deleting nodes go to the service first. Save and delete results are checked
 * by comparing the sent and returned node graphs, new database IDs are copied back onto the local
 * nodes, and registered FilterTreeListener objects are told what changed.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.filter.FilterLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class FilterManager {
	private static final transient Logger log = Logger.getLogger(FilterManager.class);

	private GUIServiceIF service;
	private PropertiesManagerBase propMan;
	/**
	 * Display names for the two root folders, read from properties and used only when reload has
	 * to create a missing root.
	 */
	private String sharedRootNodeName;
	private String userRootNodeName;

	/**
	 * Both roots stay null until reload succeeds; save() replaces them with the objects the
	 * service returns.
	 */
	private FilterFolder sharedRoot = null;
	private FilterFolder userRoot = null;
	/**
	 * Empty until the security manager supplies a user; a blank value makes isInUserTree return
	 * false and makes reload ask again.
	 */
	private String userId = "";

	/**
	 * A HashSet, so a listener equal to one already added is not registered twice, and
	 * notification order is unspecified.
	 */
	private Collection<FilterTreeListener> filterTreeListener = new HashSet<FilterTreeListener>();

	/**
	 * Reads the root names first, then asks for the user; a UIException there is only logged,
	 * leaving userId empty so that reload can retry.
	 */
	public FilterManager(GUIServiceIF service) {
		if (service == null)
			throw new IllegalArgumentException("Service must not be null!");

		this.service = service;
		this.propMan = service.getPropertiesManager();

		initProperties();

		try {
			userId = service.getUIPlugIn().getSecurityManager().getUser();
		} catch (UIException e) {
			log.error("Error getting user ID: " + Helper.getStackTraceInformations(e));
		}
	}

	private void initProperties() {
		sharedRootNodeName = propMan.getProperty("ELM_EN", "LCGUI.Filters.SharedRootNodeName",
		    "Shared filters");
		userRootNodeName = propMan
		    .getProperty("ELM_EN", "LCGUI.Filters.UserRootNodeName", "User filters");
	}

	/**
	 * Loads the shared root, then the user root, and creates and persists an empty folder for
	 * whichever one the service does not find (the user folder carries userId, the shared one a
	 * null user). Each root fires nodeChanged with its old and new value, with null as the old
	 * value on first load, and fireReloaded comes last, after both roots are set.
	 */
	public void reload() throws Exception {
		// The constructor may have failed to get the user, so it is fetched again here, this time
		// letting a failure propagate.
		if (StringUtils.isBlank(userId)) {
			userId = service.getUIPlugIn().getSecurityManager().getUser();
		}

		FilterLocalService filterService = service.getLocalService("XF.Service.Filter",
		    FilterLocalService.class);

		FilterTreeNode oldSharedRoot = sharedRoot;

		sharedRoot = filterService.findSharedRootNode();

		if (sharedRoot == null) {
			sharedRoot = (FilterFolder) filterService
			    .saveOrUpdateFilterGraph(createFilterFolder(null, sharedRootNodeName, null));
		}

		fireNodeChanged(oldSharedRoot, sharedRoot);

		FilterTreeNode oldUserRoot = userRoot;

		userRoot = filterService.findRootNodeForUser(userId);

		if (userRoot == null) {
			userRoot = (FilterFolder) filterService
			    .saveOrUpdateFilterGraph(createFilterFolder(null, userRootNodeName, userId));
		}

		fireNodeChanged(oldUserRoot, userRoot);

		fireReloaded();
	}

	/**
	 * Builds a folder ready for saving, with an empty child list; a null parent makes it a root.
	 */
	protected FilterFolder createFilterFolder(FilterTreeNode parent, String name, String userId) {
		FilterFolder result = new FilterFolder();
		result.setUserId(userId);
		result.setName(name);
		result.setParentNode(parent);
		result.setChildNodes(new LinkedList<FilterTreeNode>());

		return result;
	}

	public FilterFolder getSharedRoot() {
		return sharedRoot;
	}

	public FilterFolder getUserRoot() {
		return userRoot;
	}

	/**
	 * Walks up to the graph root and compares its user ID. With userId "u1", a node under a root
	 * folder whose user ID is "u1" gives true, while a node under a root whose user ID is null, as
	 * created for the shared tree, gives false.
	 */
	public boolean isInUserTree(FilterTreeNode node) {
		boolean result = false;

		if (!StringUtils.isBlank(userId)) {
			FilterTreeNode graphRoot = node != null ? node.getGraphRoot() : null;
			result = graphRoot instanceof FilterFolder && userId.equals(((FilterFolder) graphRoot).getUserId());
		}

		return result;
	}

	/**
	 * Depth-first search by equals in the shared tree, then in the user tree; a null node, or
	 * roots not yet loaded, gives false.
	 */
	public boolean isPartOfFilterTree(FilterTreeNode node) {
		return isPartOfFilterTree(sharedRoot, node) || isPartOfFilterTree(userRoot, node);
	}

	private boolean isPartOfFilterTree(FilterTreeNode root, FilterTreeNode node) {
		if (root == null || node == null)
			return false;

		if (root.equals(node))
			return true;

		if (root.getChildNodes() != null) {
			for (FilterTreeNode child : root.getChildNodes()) {
				if (isPartOfFilterTree(child, node))
					return true;
			}
		}

		return false;
	}

	/**
	 * Renames in place and saves; on failure the old name is restored so the local node matches
	 * what was stored. save returns the same node object, so the change event carries it as both
	 * the old and the new value.
	 */
	public FilterServiceResult changeNodeName(FilterTreeNode node, String newName) throws Exception {
		String oldName = node.getName();

		node.setName(newName);

		FilterServiceResult result = save(node);

		if (result.isFailure()) {
			node.setName(oldName);
		} else {
			fireNodeChanged(node, result.getNode());
		}

		return result;
	}

	/**
	 * Checks run in this order: non-null node, parent inside a loaded tree, parent is a folder. A
	 * new folder inherits the parent's user ID, which is null under a shared root created by
	 * reload. Only LotFilter additions fire filterCreated, and no nodeChanged event is sent.
	 */
	public FilterServiceResult addNode(FilterTreeNode parent, FilterTreeNode newNode) throws Exception {
		if (newNode == null)
			throw new IllegalArgumentException("Node to add and parent node must not be null!");

		if (!isPartOfFilterTree(parent))
			throw new IllegalArgumentException("Parent node must be part of the current filter tree!");

		if (parent == null || !(parent instanceof FilterFolder))
			throw new IllegalArgumentException("Parent node must be a FilterFolder!");

		// Linked to the parent before the service call; the parent's child list is not changed
		// here.
		newNode.setParentNode(parent);

		if (newNode instanceof FilterFolder) {
			((FilterFolder) newNode).setUserId(((FilterFolder) parent).getUserId());
		}

		FilterServiceResult result = add(newNode);

		if (result.isSuccess()) {
			if (newNode instanceof LotFilter) {
				fireFilterCreated((LotFilter) newNode);
			}
		} else
			log.error("Can't find newly created LotFilter object in service result!");

		return result;
	}

	/**
	 * Saves both whole trees, and the result is true only if both returned graphs match what was
	 * sent. The fields are replaced with the returned objects even when the check fails, so root
	 * references obtained earlier may no longer be the current roots.
	 */
	public boolean save() throws Exception {
		FilterLocalService filterService = service.getLocalService("XF.Service.Filter",
		    FilterLocalService.class);

		FilterTreeNode resultNodeShared = filterService.saveOrUpdateFilterGraph(sharedRoot);
		FilterTreeNode resultNodeUser = filterService.saveOrUpdateFilterGraph(userRoot);

		boolean result = checkServiceInputOutput(sharedRoot, resultNodeShared)
		    && checkServiceInputOutput(userRoot, resultNodeUser);

		// update local variables with ORM objects returned by service
		sharedRoot = (FilterFolder) resultNodeShared;
		userRoot = (FilterFolder) resultNodeUser;

		return result;
	}

	/**
	 * Saves a node with its subgraph, copies new IDs back, and reports success from the structural
	 * comparison; the result wraps the caller's node, not the returned one.
	 */
	protected FilterServiceResult save(FilterTreeNode node) throws Exception {
		FilterLocalService filterService = service.getLocalService("XF.Service.Filter",
		    FilterLocalService.class);

		FilterTreeNode resultNode = filterService.saveOrUpdateFilterGraph(node);
		
		updateSavedObjectIds(node, resultNode);

		return new FilterServiceResult(checkServiceInputOutput(node, resultNode), node);
	}

	/**
	 * Like save, except that success only requires a non-null reply from the service, without the
	 * structural comparison.
	 */
	private FilterServiceResult add(FilterTreeNode node) throws RemoteException, UIException {
		FilterLocalService filterService = service.getLocalService("XF.Service.Filter",
		    FilterLocalService.class);

		FilterTreeNode resultNode = filterService.saveOrUpdateFilterGraph(node);

		updateSavedObjectIds(node, resultNode);

		return new FilterServiceResult(resultNode != null, node);
	}

	/**
	 * Copies the returned ID onto the node and, for a LotFilter, gives each expression with ID 0
	 * the ID of the equal saved expression. IDs of deeper child nodes are not copied, and a null
	 * reply leaves the node untouched.
	 */
	private void updateSavedObjectIds(FilterTreeNode node, FilterTreeNode resultNode) {
		if (resultNode == null)
			return;
		
		// add newly generated DB IDs to existing nodes
		node.setId(resultNode.getId());

		if (resultNode instanceof LotFilter) {
			for (LotFilterExpression lfe : ((LotFilter) node).getFilterExpressions()) {
				// Only expressions not yet stored (ID 0) are matched; existing IDs are kept.
				if (lfe.getId() == 0) {
					for (LotFilterExpression savedLfe : ((LotFilter) resultNode).getFilterExpressions()) {
						if (lfe.equals(savedLfe)) {
							lfe.setId(savedLfe.getId());
						}
					}
				}
			}
		}
	}

	/**
	 * Deletes through the service, then detaches the node locally. filterDeleted fires for each
	 * LotFilter in the detached subtree, then nodeChanged with null as the new value. The local
	 * tree is changed whatever the service returned, and only the result flag reflects the
	 * comparison.
	 */
	public FilterServiceResult deleteNode(FilterTreeNode node) throws Exception {
		if (!isPartOfFilterTree(node))
			throw new IllegalArgumentException("Parent node must be part of the current filter tree!");

		FilterLocalService filterService = service.getLocalService("XF.Service.Filter",
		    FilterLocalService.class);

		FilterTreeNode resultNode = filterService.deleteFilterGraph(node);

		// For a root only the parent link is cleared.
		if (!node.isRoot())
			node.getParentNode().getChildNodes().remove(node);

		node.setParentNode(null);

		for (LotFilter filter : findLotFiltersInTree(node)) {
			fireFilterDeleted(filter);
		}

		fireNodeChanged(node, null);

		return new FilterServiceResult(checkServiceInputOutput(node, resultNode), node);
	}

	/**
	 * Recursively compares a sent graph with the returned one: names must match, child lists must
	 * both be null or have the same size, and children are compared by position, with every pair
	 * checked because &= does not stop early. IDs pass if exactly one side is 0 or both are equal
	 * and non-zero: 0 vs 42 passes, 5 vs 5 passes, 5 vs 7 fails, and 0 vs 0 fails because no ID
	 * was assigned. Two null nodes match, while one null fails.
	 */
	protected static boolean checkServiceInputOutput(FilterTreeNode node1, FilterTreeNode node2) {
		if (node1 == null || node2 == null) {
			return node1 == null && node2 == null;
		}

		if (!StringUtils.equals(node1.getName(), node2.getName()))
			return false;

		long id1 = node1.getId();
		long id2 = node2.getId();
		if ((id1 != 0 && id2 != 0 && id1 != id2) || (id1 == 0 && id2 == 0)) {
			return false;
		}

		if (node1.getChildNodes() == null || node2.getChildNodes() == null) {
			return node1.getChildNodes() == null && node2.getChildNodes() == null;
		} else if (node1.getChildNodes().size() != node2.getChildNodes().size())
			return false;

		boolean result = true;

		for (int idx = 0; idx < node1.getChildNodes().size(); ++idx) {
			result &= checkServiceInputOutput(node1.getChildNodes().get(idx), node2.getChildNodes().get(idx));
		}

		return result;
	}

	/**
	 * Pre-order list, so a LotFilter comes before the filters below it; a null root gives an empty
	 * list.
	 */
	public List<LotFilter> findLotFiltersInTree(FilterTreeNode rootNode) {
		List<LotFilter> result = new LinkedList<LotFilter>();

		if (rootNode == null)
			return result;

		if (rootNode instanceof LotFilter)
			result.add((LotFilter) rootNode);

		for (FilterTreeNode child : rootNode.getChildNodes()) {
			result.addAll(findLotFiltersInTree(child));
		}

		return result;
	}

	public void addFilterTreeListener(FilterTreeListener listener) {
		filterTreeListener.add(listener);
	}

	public void removeFilterTreeListener(FilterTreeListener listener) {
		filterTreeListener.remove(listener);
	}

	protected void fireReloaded() {
		for (FilterTreeListener l : filterTreeListener) {
			l.reloaded();
		}
	}

	/**
	 * Sent for replaced roots, renames and deletions, with a null new node on deletion.
	 */
	protected void fireNodeChanged(FilterTreeNode oldNode, FilterTreeNode newNode) {
		GenericChangeEvent<FilterTreeNode> event = new GenericChangeEvent<FilterTreeNode>(this, oldNode, newNode);

		for (FilterTreeListener l : filterTreeListener) {
			l.nodeChanged(event);
		}
	}

	protected void fireFilterCreated(LotFilter filter) {
		GenericEvent<LotFilter> event = new GenericEvent<LotFilter>(this, filter);

		for (FilterTreeListener l : filterTreeListener) {
			l.filterCreated(event);
		}
	}

	protected void fireFilterDeleted(LotFilter filter) {
		GenericEvent<LotFilter> event = new GenericEvent<LotFilter>(this, filter);

		for (FilterTreeListener l : filterTreeListener) {
			l.filterDeleted(event);
		}
	}

	/**
	 * Outcome of one service call: the success flag and the local node it concerns, with isFailure
	 * as its negation.
	 */
	public class FilterServiceResult implements Serializable {
		private static final long serialVersionUID = -2795304549197325349L;

		private boolean success = false;
		private FilterTreeNode node = null;

		public FilterServiceResult() {
		}

		public FilterServiceResult(boolean success, FilterTreeNode node) {
			this.success = success;
			this.node = node;
		}

		public FilterTreeNode getNode() {
			return node;
		}

		public void setNode(FilterTreeNode node) {
			this.node = node;
		}

		public boolean isSuccess() {
			return success;
		}

		public boolean isFailure() {
			return !success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
}
