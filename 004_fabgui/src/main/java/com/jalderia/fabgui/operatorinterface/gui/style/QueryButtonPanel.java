/*
 * Shows the response buttons of one query, or for a read-only query a text line listing their
 * labels. setButtons builds either a ButtonPanel whose buttons look up the entity through the
 * "OI.Service.Equipment" service and confirm the query with the values of the shared
 * ParameterPanel, or a SubTitleBar. It then swaps the new component in on the Swing event thread.
 * enableButton only has an effect once setButtons has installed a ButtonPanel.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.QueryButtonAction;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.SubTitleBar;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * <code>QueryButtonPanel</code> 
 * 
 */

public class QueryButtonPanel extends Panel implements OIConstants
{
	/**
	 * Set once in the constructor; it supplies the parameter values sent when a button confirms
	 * the query.
	 */
	private ParameterPanel m_theParameterPanel = null;
	/**
	 * Null until setButtons runs; afterwards a ButtonPanel when editable or a SubTitleBar when
	 * read-only, which decides whether enableButton does anything.
	 */
	private JComponent m_theButtonPanel = null;

	public QueryButtonPanel( ParameterPanel thePanel )
	{

		setOpaque( false );
		
		// parameter panel
		m_theParameterPanel = thePanel;

		// placeholder until the buttons of a query are set
		add( new SubTitleBar( "..." ), BorderLayout.CENTER );
	}

	/**
	 * Each element of theButtons is a Map read through the keys Value, Label, Type and Width.
	 */
	public void setButtons( final String theEntity, final String theDisplay, Vector theButtons, UIPlugInInterface thePlugIn, final long theQueueID, final String theAgent, final boolean theROFlag )
	{

		// Null gets a default OK and CANCEL pair whose labels are language keys; an empty but
		// non-null Vector instead stops at the count check below.
		if ( theButtons == null ) 
		{		
			//set buttons 
			theButtons   = new Vector();
			Hashtable theOKButton = new Hashtable();
			theOKButton.put( "Label" , "fabgui.GUI.Button.0006");
			theOKButton.put( "Value" , "OK");					
			theOKButton.put( "Type" , "OK");
			theButtons.add( theOKButton );
			Hashtable theCANCELButton = new Hashtable();
			theCANCELButton.put( "Label" , "fabgui.GUI.Button.0007");
			theCANCELButton.put( "Value" , "CANCEL");					
			theCANCELButton.put( "Type" , "CANCEL");
			theButtons.add( theCANCELButton );			
		}//end if 

		int theCount = theButtons.size();

		// Returns before the placeholder is replaced, so an empty list leaves the current content
		// shown.
		if ( theCount == 0 ) return;

		if ( ! theROFlag  ) 
		{
			Button[] theButtonArray = new Button[ theCount ];

			Button theButton;
			for ( int i = 0; i < theCount; i++ )
			{

				Properties theDefinition = new Properties();
				// Copying into Properties lets the getProperty defaults apply; a missing key, or
				// one whose value is not a String, falls back to the default.
				theDefinition.putAll( ( Map ) theButtons.get( i ) );

				final String theValue = theDefinition.getProperty( "Value", "OK" );
				final String theLabel = theDefinition.getProperty( "Label", theValue );
				// Only Type "OK" gives the action a true flag, which is later handed to
				// getParameter; any other type, such as "CANCEL", gives false.
				final String theType = theDefinition.getProperty( "Type", "OK" );
				String theSize = theDefinition.getProperty( "Width", "125" );
				int tmpSize = -1;
				try
				{
					// A missing Width gives 125, while a non-numeric one such as "abc" leaves -1
					// for the Button.
					tmpSize = Integer.parseInt( theSize );
				} catch( Exception ex )
				{
				}

				theButton = new Button( theLabel, tmpSize, new QueryButtonAction( thePlugIn, theEntity, theDisplay, theQueueID, theAgent, theType.equals( "OK" ), theValue )
				{

					public void onAction( ActionEvent theData, String theEntity, String theDisplay, long theQueueID, String theAgent, boolean theFlag, String theState )
					{
						try
						{
							// The lookup happens on every click, so the current service state is
							// used.
							UIPlugInInterface thePlugIn = getUIPlugIn();

							EIDataInterface theDataInterface = (EIDataInterface)thePlugIn.getServiceManager().getLocalService( "OI.Service.Equipment" );
							EntityEntry theEntry = theDataInterface.getEntity( theEntity, theDisplay );
							// A UIException while confirming is only logged, so the click has no
							// other visible effect.
							theEntry.confirmQuery( theQueueID, theAgent, theState, m_theParameterPanel.getParameter( theFlag ) );

						} catch( UIException oiex )
						{
							oiex.printStackTrace();
						}// end of try-catch 
					}
				} );

				theButtonArray[ i ] = theButton;
			}//end for 
			m_theButtonPanel = new ButtonPanel( theButtonArray );
		} else
		{
			// Read-only form: each label is translated and bracketed, so labels A and B give "  [A
			// text]  [B text]  ".
			StringBuffer theBuffer = new StringBuffer( "  " );

			for ( int i = 0; i < theCount; i++ )
			{

				Properties theDefinition = new Properties();
				theDefinition.putAll( ( Map ) theButtons.get( i ) );

				final String theValue = theDefinition.getProperty( "Value", "OK" );
				final String theLabel = theDefinition.getProperty( "Label", theValue );

				theBuffer.append( "[" + LanguageManager2.getString( theLabel ) + "]  " );
			}//end for 
			m_theButtonPanel = new SubTitleBar( theBuffer.toString() );
		}//end if

		// The swap is posted to the event thread, so the new bar appears after this method
		// returns; validate lays the panel out again.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				removeAll();

				add( m_theButtonPanel, BorderLayout.CENTER );
				validate();
			}
		} );


	}//end setButtons 

	public void enableButton(String name, boolean enable)
	{

		// Before setButtons, or when a read-only SubTitleBar is shown, the call is ignored.
		if (m_theButtonPanel instanceof com.jalderia.fabgui.webgui.gui.style.ButtonPanel)
		{
				((ButtonPanel)m_theButtonPanel).enableButton( name , enable);
		}//end if 
	}

}
