/*
 * Shows one query as a title bar, the query text above its parameter fields in a scroll pane, and
 * its buttons at the bottom. The no-arg constructor builds the empty parts, setQueryEntry fills
 * all three from a QueryEntry, and the four-argument constructor does both. Its ParameterPanel is
 * also given to the QueryButtonPanel, so a button click confirms the query with the values entered
 * here.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SubTitleBar;
import com.jalderia.fabgui.webgui.gui.style.TextPane;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * <code>QueryPanel</code>
 * 
 * 
 */

public class QueryPanel extends Panel implements OIConstants
{
	private static Logger log = Logger.getLogger(QueryPanel.class);

	private SubTitleBar m_theTitle = null;
	private TextPane m_theHTMLPanel = null;
	/**
	 * Shared with the button bar, which reads it when a button is clicked.
	 */
	private ParameterPanel m_theParameterPanel = null;
	private QueryButtonPanel m_theButtonStatusBar = null;

	public QueryPanel()
	{


		// panel color
		Color theBgColor = StyleManager.getColor( "OI.Style.QueryPanel.Color.Bg", null );

		if ( theBgColor == null )
		{
			setOpaque( false );
		} else
		{
			setBackground( theBgColor );
		}

		// Left blank here; setQueryEntry writes the title.
		m_theTitle = new SubTitleBar( "", true );
		// add to panel
		add( m_theTitle,   "North" );

		m_theHTMLPanel = new TextPane("");
		// parameter panel
		m_theParameterPanel = new ParameterPanel( true );

		// add query and parameter panel to the main panel
		add( new ScrollPane( new ParameterContainer(m_theHTMLPanel, m_theParameterPanel) ), BorderLayout.CENTER );

		// button bar of the query (location S)
		m_theButtonStatusBar = new QueryButtonPanel( m_theParameterPanel );
		add( m_theButtonStatusBar, BorderLayout.SOUTH );
	}

	/**
		Creates a panel showing the given query; errors while filling it are ignored.
	*/

	public QueryPanel( UIPlugInInterface thePlugIn, String theEntity, QueryEntry theEntry, boolean theROFlag )
	{
		// The components must exist before setQueryEntry fills them.
		this();

		// Any exception, such as one from a null entry, leaves the panel partly filled.
		try
		{
			setQueryEntry( thePlugIn, theEntity, theEntry, theROFlag );
		} catch( Exception ex )
		{
		}

	}//end QueryPanel()
	
	public void setQueryEntry( UIPlugInInterface thePlugIn, String theEntity, QueryEntry theEntry, boolean theROFlag )
	{
		// theEntry, its query text and its timestamp must be non-null, since methods are called on
		// them below.
		log.info( "Text=["+ theEntry.getQuery() + "]");
		log.info( "Parameter=["+ theEntry.getParameters() + "]");
		log.info( "Buttons=["+ theEntry.getButtons() + "]");
		
		String theTimestamp = theEntry.getTimeStamp();
				String theQDisplay = theEntry.getDisplay();
		// A timestamp of "N/A" or "" shows only the entity and translated headline; otherwise " -
		// timestamp - display" is appended.
		m_theTitle.setText( theEntity + " - " + LanguageManager2.getString( "fabgui.OI.HeadLine.0005" ) + ( theTimestamp.equals( "N/A" ) ? "" : (theTimestamp.equals( "" ) ? "" : " - " + theTimestamp  + " - " + theQDisplay )) );
		String text = theEntry.getQuery();
		// Every backslash in the text is doubled first.
		text = text.replaceAll("\\\\", "\\\\\\\\");
		// Then each backslash followed by n, in the already doubled text, is replaced with a
		// newline character, and the next line does the same for t and a tab.
		text = text.replaceAll("\\\\n", "\\\n");
		text = text.replaceAll("\\\\t", "\\\t");
		
		m_theHTMLPanel.setText(text);
		// Parameters are editable only when not read-only, hence the negation; the button bar gets
		// theROFlag unchanged.
		m_theParameterPanel.setParameter( theEntry.getParameters(), thePlugIn ,  !theROFlag);
		m_theButtonStatusBar.setButtons( theEntity, theEntry.getDisplay(), theEntry.getButtons(), thePlugIn, theEntry.getQueueID(), theEntry.getAgent(), theROFlag );

		
	}

	/**
		Enables or disables the query button with the given name.
	*/	

	public void enableButton(String name, boolean enable)
	{

			// Has no effect unless the button bar holds a ButtonPanel.
			m_theButtonStatusBar.enableButton(name, enable);
	}

}
