/*
 * Server side of the filter-tree service: loads, saves and deletes filter graphs through a
 * FilterGraphService built on the EntityManager passed in, then prepares the returned graph for
 * the caller. Every public method holds the EntityManager's monitor for the whole query plus
 * cleanup, so calls sharing that instance run one at a time. After each query, sanitizeGraph swaps
 * the child and expression collections for ArrayLists and detaches the graph's root and every
 * filter expression. Runtime failures are rethrown as a new RuntimeException that carries only a
 * message.
 */
package com.jalderia.fabgui.xfactor.service.rmi.filter;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.service.FilterGraphService;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

// TODO: no cleanup of graph before saving?
public final class FilterRemoteServiceImpl extends AbstractRemoteService implements FilterRemoteService {

    private static final Logger log = Logger.getLogger(FilterRemoteServiceImpl.class);
    private static final long serialVersionUID = -906299452912345269L;
    /**
     * Shared with filterGraphService, and used as the lock object by all public methods.
     */
    private final EntityManager entityManager;
    private FilterGraphService filterGraphService;

    public FilterRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException {
        super(servlet);
        this.entityManager = entityManager;
        this.filterGraphService = new FilterGraphService(entityManager);
    }

    @Override
    public String _getServiceName() throws RemoteException {
        return "XF.Service.Filter"; // TODO: get name from constant class
    }

    @Override
    public FilterFolder findSharedRootNode() throws RemoteException {
        FilterFolder result;
        // Unlike the other methods, a failure here is rethrown without being logged.
        synchronized (entityManager) {
            try {
                result = filterGraphService.getSharedRootNode();
                sanitizeGraph(result);
            } catch (RuntimeException rtEx) {
                throw new RuntimeException("Failed to load root node from database: " + rtEx.getMessage());
            }
        }
        return result;
    }

    @Override
    public FilterFolder findRootNodeForUser(String userId) throws RemoteException {
        FilterFolder result;
        synchronized (entityManager) {
            try {
                result = filterGraphService.getRootNodeForUser(userId);
                sanitizeGraph(result);
            } catch (RuntimeException rtEx) {
                final String msg = "Failed to load root node for userId=" + userId + " from database: " + rtEx.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtEx));
                throw new RuntimeException(msg);
            }
        }
        return result;
    }

    @Override
    public FilterTreeNode saveOrUpdateFilterGraph(final FilterTreeNode startNode) throws RemoteException {
        // A null start node returns null before the lock is taken, so nothing is queried or
        // thrown.
        if (startNode == null) {
            return null;
        }
        FilterTreeNode result;
        synchronized (entityManager) {
            try {
                result = filterGraphService.saveOrUpdateFilterGraph(startNode);
                // Sanitizes the whole tree reached from result's graph root, not only the part
                // below result.
                sanitizeGraph(result.getGraphRoot());
            } catch (RuntimeException rtEx) {
                final String msg = "Failed to save node[name=" + startNode.getName() + "] in database: " + rtEx.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtEx));
                // The new exception carries only the message text; the stack trace is written only
                // to the debug log.
                throw new RuntimeException(msg);
            }
        }
        return result;
    }

    @Override
    public FilterTreeNode deleteFilterGraph(final FilterTreeNode startNode) throws RemoteException {
        if (startNode == null) {
            return null;
        }
        FilterTreeNode result;
        synchronized (entityManager) {
            try {
                result = filterGraphService.deleteFilterGraph(startNode);
                sanitizeGraph(result);
            } catch (RuntimeException rtEx) {
                final String msg = "Failed to delete node[name=" + startNode.getName() + "]: " + rtEx.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtEx));
                throw new RuntimeException(msg);
            }
        }
        return result;
    }

    /**
     * Iterate all the nodes linked to <code>rootNode</code> and assign the list of
     * child nodes to an instance of <code>ArrayList</code>, then detach
     * <code>rootNode</code>.
     * 
     * @param rootNode
     * @return rootNode
     */
    private FilterTreeNode sanitizeGraph(FilterTreeNode rootNode) {
        if (rootNode != null) {
            rootNode = sanitizeForSerialization(rootNode);
            // Detaching comes after the copy, so every child and expression collection is read
            // while the node is still managed. JPA does not guarantee that unloaded lazy state can
            // be read once an entity is detached.
            entityManager.detach(rootNode);
        }
        return rootNode;
    }

    /**
     * Implementation details of {@link #sanitizeGraph(FilterTreeNode)}:
     * <ol>
     * <li>Substitute child list with a new ArrayList which is Serializable</li>
     * <li>For lot filters, copy the filter expressions into a new ArrayList and detach them</li>
     * <li>Recurse depth first to all children</li>
     * </ol>
     * 
     * @param rootNode Root node
     * @return rootNode Clean graph
     */
    private FilterTreeNode sanitizeForSerialization(FilterTreeNode rootNode) {
        // Replaces whatever collection the persistence provider supplied with a plain ArrayList
        // holding the same nodes in the same order.
        rootNode.setChildNodes(new ArrayList<FilterTreeNode>(rootNode.getChildNodes()));
        if (rootNode instanceof LotFilter) {
            LotFilter lotFilter = (LotFilter) rootNode;
            lotFilter.setFilterExpressions(new ArrayList<LotFilterExpression>(lotFilter.getFilterExpressions()));
            for (final LotFilterExpression expression : lotFilter.getFilterExpressions()) {
                // Each expression is detached on its own. Child nodes are not detached in this
                // method; only the root is detached, by sanitizeGraph.
                entityManager.detach(expression);
            }
        }
        // The recursion keeps no set of visited nodes, so it relies on the child links forming a
        // tree. Each call replaces that child's own collections.
        for (FilterTreeNode childNode : rootNode.getChildNodes()) {
            sanitizeForSerialization(childNode);
        }
        return rootNode;
    }

}
