/*
 * Lets code read or assign a primitive long identifier on any implementing entity.
 */
package com.jalderia.fabgui.db.fabgui.entity;

public interface IdEntity {

	public long getId();

	public void setId(long id);

}
