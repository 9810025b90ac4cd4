package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

/**
 * Nimmt Schaltknöpfe auf.
 * 
 * Korrigierte Version, die auch nachträglich removen von Schaltknöpfen erlaubt.
 */
public class CButtonPanel extends Panel {
	/**
	 * Typdefinitionen
	 * Schaltknöpfe zentriert darstellen
	 */
	public static final int CENTER = 0;
	/**
	 * Typdefinitionen
	 * Schaltknöpfe linksbündig darstellen
	 */
	public static final int LEFT = 1;
	/**
	 * Typdefinitionen
	 * Schaltknöpfe rechtsbündig darstellen
	 */
	public static final int RIGHT = 2;
	/**
	 * Typdefinitionen
	 * Schaltknöpfe über den gesamten zur Verfügung stehenden Platz verteilen
	 */
	public static final int FILL = 3;

	/**
	 * The buttons are kept apart from the container children, so a single button can be removed
	 * and the bar rebuilt from this list.
	 */
	private Vector<Component> m_theButton = null;
	private final MigLayout m_LayoutMgr;

	/**
	 * Konstruktor
	 *
	 *
	 * @param theButton Array mit Schaltknöpfen
	 */
	public CButtonPanel(AbstractButton[] theButton) {
		super();
		setStyleDefaults();
		setStyle(new StyleID("GUI", "ButtonPanel"));
		
		m_LayoutMgr = new MigLayout("align center");
		setLayout(m_LayoutMgr);

		setButtons(theButton);

	}
	/* (non-Javadoc)
	 * @see java.awt.Container#remove(java.awt.Component)
	 */
	public void remove(Component p_Comp) {
		
		// Removing a component that is not in the list leaves the list as it is, but the bar is
		// still rebuilt.
		m_theButton.remove(p_Comp);
		createButtonBar();
		
	}
	/* (non-Javadoc)
	 * @see java.awt.Container#removeAll()
	 */
	public void removeAll() {
		
		m_theButton.clear();
		createButtonBar();
	}
	/**
	 * Setzt die darzustellenden Schaltknöpfe.
	 *
	 *
	 * @param theButton Array mit Schaltknöpfen
	 */
	public void setButtons(AbstractButton[] theButton) {
		m_theButton = new Vector<Component>(Arrays.asList(theButton));
		
		createButtonBar();
	}
	
	/**
	 * Clears the container and re-adds the buttons in list order. The shared "sizegroup buttons"
	 * gives all buttons the same size.
	 */
	protected void createButtonBar() {
		super.removeAll();
		
		for (Component l_Component : m_theButton) {
			add(l_Component, "sizegroup buttons");
		}
	}


	/**
	 * Setzt die Ausrichtung der Schaltknöpfe.
	 *
	 *
	 * @param p_Alignment Ausrichtung, ist einer der Typdefinitionen
	 */
	public void setAlignment(int p_Alignment) {
		// Replaces the "align center" constraint set in the constructor. Values other than the
		// four constants leave the layout unchanged.
		switch (p_Alignment) {
			case CENTER:
				m_LayoutMgr.setLayoutConstraints("center");
				break;
			case LEFT:
				m_LayoutMgr.setLayoutConstraints("left");

				break;
			case RIGHT:
				m_LayoutMgr.setLayoutConstraints("right");

				break;
			case FILL:
				m_LayoutMgr.setLayoutConstraints("fill");

				break;
		}
	}
	
	public void setLayoutConstraints(LC p_LayoutConstrains) {
		m_LayoutMgr.setLayoutConstraints(p_LayoutConstrains);
	}
}
