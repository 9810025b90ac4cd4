package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

/**
 * <code>StatePanel</code>
 *
 */

public class StatePanel extends Panel implements OIConstants
{
	private Color m_theNotDefinedColor = null;
	private Color m_theOKColor = null;
	private Color m_theErrorColor = null;


	public StatePanel (int theState )
	{
		m_theNotDefinedColor = StyleManager.getColor( "OI.Style.StatePanel.Color.NotDef.Bg", Color.yellow );
		m_theOKColor = StyleManager.getColor( "OI.Style.StatePanel.Color.OK.Bg", Color.green );
		m_theErrorColor = StyleManager.getColor( "OI.Style.StatePanel.Color.Error.Bg", Color.red );

		setState( theState );
	}//end StatePanel()


	/**
		Set the state of the entity /agent
		@parameter	theState	state of the entity /agent (1 = OK, 2 = Error, otherwise Not Defined)
	*/

	public void  setState( int theState )
	{

		// 1 shows the OK colour, 2 the error colour, and any other value the not-defined colour.
		Color theColor = ( theState == 1 ? m_theOKColor : ( theState == 2 ? m_theErrorColor : m_theNotDefinedColor  ) );
		setBackground( theColor );
	}//end setState()



}//end class StatePanel
