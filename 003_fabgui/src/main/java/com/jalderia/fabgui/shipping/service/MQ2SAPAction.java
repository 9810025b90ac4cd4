/*
 * Holds the lot details panel passed to its constructor; it defines no other behavior.
 */
package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.shipping.gui.window.CLotDetailsPanel;

public class MQ2SAPAction {

	private CLotDetailsPanel m_lotDetailPanel=null;
	
	public MQ2SAPAction(CLotDetailsPanel l_lotDetailPanel){
		m_lotDetailPanel=l_lotDetailPanel;
	}
	

}
