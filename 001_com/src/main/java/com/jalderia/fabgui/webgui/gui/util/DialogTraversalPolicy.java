/*
 * Swing focus traversal policy that keeps the layout-based order of LayoutFocusTraversalPolicy but
 * can fix which component gets focus first. Every query delegates to the superclass and logs the
 * class name of the result at info level; only getDefaultComponent and getInitialComponent swap in
 * the stored component, when one is set.
 */
package com.jalderia.fabgui.webgui.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.LayoutFocusTraversalPolicy;

import org.apache.log4j.Logger;

// ---------------------------------------------------------------------------
// DialogTraversalPolicy
// ---------------------------------------------------------------------------

public class DialogTraversalPolicy extends LayoutFocusTraversalPolicy {
	/**
	 * Shared by all methods here, each of which logs at info level.
	 */
	private static final Logger log = Logger.getLogger(DialogTraversalPolicy.class);

	/** The component initially selected */
	private Component m_theInitialComponent = null;

	/** Default constructor */
	public DialogTraversalPolicy() {
	}

	/** Constructor with the initial component */
	public DialogTraversalPolicy(Component theInitialComponent) {
		// init the receiver
		this();

		// save the initial component
		setInitialComponent(theInitialComponent);
	}

	/** set the initial component */
	public void setInitialComponent(Component theInitialComponent) {
		// Passing null hands default and initial focus back to the superclass choice; the next,
		// previous, first and last lookups ignore this field.
		log.info("setInitialComponent(" + theInitialComponent + ")");

		m_theInitialComponent = theInitialComponent;
	}

	public Component getComponentAfter(Container theCycleRoot,
			Component theComponent) {
		Component theReturn = super.getComponentAfter(theCycleRoot,
				theComponent);
		// Null means the superclass found no component; logging the word null keeps getClass from
		// being called on it.
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getComponentAfter(...)->[" + theClass + "]");

		return theReturn;
	}

	public Component getComponentBefore(Container theCycleRoot,
			Component theComponent) {
		Component theReturn = super.getComponentBefore(theCycleRoot,
				theComponent);
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getComponentBefore(...)->[" + theClass + "]");

		return theReturn;
	}

	public Component getDefaultComponent(Container theCycleRoot) {
		Component theReturn = super.getDefaultComponent(theCycleRoot);
		// When set, the stored component replaces the superclass result regardless of
		// theCycleRoot, so every cycle root gets the same default.
		if (m_theInitialComponent != null) {
			theReturn = m_theInitialComponent;
		}
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getDefaultComponent(...)->[" + theClass + "]");

		return theReturn;
	}

	public Component getFirstComponent(Container theCycleRoot) {
		Component theReturn = super.getFirstComponent(theCycleRoot);
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getFirstComponent(...)->[" + theClass + "]");

		return theReturn;
	}

	public Component getLastComponent(Container theCycleRoot) {
		Component theReturn = super.getLastComponent(theCycleRoot);
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getLastComponent(...)->[" + theClass + "]");

		return theReturn;
	}

	/**
	 * Swing asks for this when the window is first shown, so a set initial component takes focus
	 * in place of the superclass pick.
	 */
	public Component getInitialComponent(Window theWindow) {
		Component theReturn = super.getInitialComponent(theWindow);
		if (m_theInitialComponent != null) {
			theReturn = m_theInitialComponent;
		}
		String theClass = (theReturn == null) ? "null" : theReturn.getClass()
				.getName();

		log.info("getInitialComponent(...)->[" + theClass + "]");

		return theReturn;
	}
}
