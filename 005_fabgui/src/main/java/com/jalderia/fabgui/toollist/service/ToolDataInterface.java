/*
 * Contract for the client-side toollist service: entity name lists, the tool list, saving
 * favorites and per-entity GUI support checks.
 */
package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Vector;

/**
 * The interface <code>ToolDataInterface</code> defines the required functionality for the client
 * side toollist service.
 */
 public interface ToolDataInterface extends LocalService
 {
	public Vector getEntityNames(String theDisplay, String theUser, String theEntity) throws UIException;
	public ToolListData getToolList() throws UIException;
	public void saveFavorites(String theUser, Vector theEntities) throws UIException;
	/**
	 * Answers whether the entity supports the GUI feature named by the key; CfgGuiSupportCallback
	 * passes its selector argument as the key.
	 */
	public boolean isEntityGUISupport(String theEntity, String theKey) throws UIException;
	public void setStartupEntity(String theEntity);
 }
