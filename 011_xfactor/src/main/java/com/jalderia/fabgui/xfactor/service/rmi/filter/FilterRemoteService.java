package com.jalderia.fabgui.xfactor.service.rmi.filter;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

import java.rmi.RemoteException;

public interface FilterRemoteService extends RemoteService {

    /**
     * @return the default filter folder marked as 'shared'
     */
    FilterFolder findSharedRootNode() throws RemoteException;

    /**
     * @param userId
     * @return the personal filter folder for the given user ID
     */
    FilterFolder findRootNodeForUser(String userId) throws RemoteException;
    
    /**
     * Saves the whole graph reachable from startNode and returns the saved node.
     */
    FilterTreeNode saveOrUpdateFilterGraph(FilterTreeNode startNode) throws RemoteException;

    /**
     * Deletes the graph starting at startNode and returns what the data service reports for it.
     */
    FilterTreeNode deleteFilterGraph(FilterTreeNode startNode) throws RemoteException;
}
