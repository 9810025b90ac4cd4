/*
 * One entity ID with an ordered list of port IDs, plus button and orientation settings that
 * default to "off" and "left". Both text forms join the ports with commas.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.util.ArrayList;

class Entity {

	String entityID;

	String escButtons;

	String orientation;

	/**
	 * Raw list holding port ID strings.
	 */
	ArrayList portIds;

	public Entity() {
		this.entityID = "";
		this.escButtons = "off";
		this.orientation = "left";
		portIds = new ArrayList();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		// An entity with an empty ID renders as "" even when it has ports.
		if (!entityID.equals("")) {
			buf.append(entityID + " [");
			for (int i = 0; i < portIds.size(); i++) {
				buf.append(portIds.get(i).toString());
				if (i != portIds.size() - 1)
					buf.append(",");
			}
			buf.append("]");
		}
		return buf.toString();
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public ArrayList getPortIDs() {
		return portIds;
	}

	public String getPortIDsAsString() {
		String list = "";
		for (int i = 0; i < portIds.size(); i++) {
			list += portIds.get(i);
			if (i != portIds.size() - 1)
				list += ",";
		}
		return list;
	}

	public void addPortID(String portId) {
		this.portIds.add(portId);
	}

	/**
	 * The first element becomes the ID and the rest replace the ports: {"E1","A","B"} gives E1
	 * [A,B]. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	public void setEntityAndPortID(String[] vals) {
		entityID = vals[0];
		portIds.clear();
		for (int i = 1; i < vals.length; i++)
			portIds.add(vals[i]);
	}
}
