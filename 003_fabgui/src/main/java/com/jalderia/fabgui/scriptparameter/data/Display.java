/*
 * Describes one display host: its entities, a tool layout string that defaults to "horizontal",
 * and a log level that defaults to "DEBUG" and is set by neither constructor. toString and
 * getEntityIds render the entity list.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.util.ArrayList;

class Display {

	String hostname = "";

	/**
	 * A raw list; getEntityIds casts each element to Entity, so only Entity objects may be put
	 * here.
	 */
	ArrayList entities = new ArrayList();

	String split = "horizontal";

	String loglevel = "DEBUG";

	public Display() {
	}

	public Display(String hostname, String split, ArrayList entities) {
		this.hostname = hostname;
		this.entities = entities;
		this.split = split;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("Display: " + hostname + " , Tool-Anordnung: " + split
				+ " , ");

		for (int i = 0; i < entities.size(); i++) {
			buf.append(entities.get(i).toString());
			if (i != entities.size() - 1)
				buf.append(" , ");
		}
		return buf.toString();
	}

	public String getEntityIds() {
		String list = "";
		for (int i = 0; i < entities.size(); i++) {
			// IDs are joined by tabs with no trailing tab, so two entities E1 and E2 give
			// "E1\tE2".
			list += ((Entity) entities.get(i)).entityID;
			if (i != entities.size() - 1)
				list += "\t";
		}
		return list;
	}

	public ArrayList getEntities() {
		return this.entities;
	}

	public void addEntitiy(Entity entities) {
		this.entities.add(entities);
	}

	public void setEntities(ArrayList entities) {
		this.entities = entities;
	}

	public String getHostname() {
		return this.hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getLoglevel() {
		return this.loglevel;
	}

	public void setLoglevel(String loglevel) {
		this.loglevel = loglevel;
	}

	public String getSplit() {
		return this.split;
	}

	public void setSplit(String split) {
		this.split = split;
	}
}
