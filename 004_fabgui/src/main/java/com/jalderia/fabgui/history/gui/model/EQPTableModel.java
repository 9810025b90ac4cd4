/*
 * Serves table cells from a HistoryDataInterface service instead of DefaultTableModel's own
 * storage. Each call resolves this model's data-link ticket and then asks the service for the row
 * count or for the value in the named column. Column names come from setDBColumnNames, and cells
 * need setLocalService and setPlugIn before they can build buttons. Column 0 becomes a ButtonEntry
 * that opens a detail dialog for OPE, PORT and SAP/PM rows. Other column-0 cells are plain
 * strings, and all other columns are LabelEntry cells built from a code-label prototype.
 */
package com.jalderia.fabgui.history.gui.model;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.gui.action.StartMaintenanceDetailDialogAction;
import com.jalderia.fabgui.history.gui.action.StartOperationDetailDialogAction;
import com.jalderia.fabgui.history.gui.action.StartPortmodeDetailDialogAction;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class EQPTableModel
extends CachedTableModel
implements HistoryConstants
{
	/*
	Constants
	*/
	private static final Logger LOG = Logger.getLogger( EQPTableModel.class);

	static final long serialVersionUID = 1L;

	/**
	 * While this is null, the table reports 0 rows and empty cells.
	 */
	protected HistoryDataInterface m_theLocalService = null;
	protected String m_ID = null;
	protected static int m_IDCount = 0;
	/**
	 * Column names are looked up by column index. Each name is used as the service's column key.
	 */
	protected Vector m_theTableHeader = null;
	protected Hashtable m_theColumnActions = null;
	private UIPlugInInterface	m_thePlugIn = null;
	/**
	 * Each non-first-column cell is built from this entry's prototype.
	 */
	private LabelEntry m_theCodeLabelPrototype = null;

	/*
	Constructor
	*/
	public EQPTableModel()
	{
		m_theCodeLabelPrototype = new LabelEntry( new CodeLabel(), "");
		m_theColumnActions = new Hashtable();
		// The static counter is incremented before it is read, so the first model gets "TM1" and
		// the third gets "TM3".
		m_ID = "TM"+(++m_IDCount);
	}

	/*
	Methods
	*/
	public void addColumnAction( String theColumnName, UIAction theAction)
	{
		// setDBColumnNames must have been called first. Every column whose name matches gets the
		// action, and a warning is logged for each column that does not match.
		for( int i = 0; i < m_theTableHeader.size(); i++)
		{
			if( m_theTableHeader.get( i).equals( theColumnName) == true)
			{
				Integer idx = new Integer( i);
				m_theColumnActions.put( idx, theAction);
			}
			else
			{
				LOG.warn( "No matching column found.");
			}
		}
	}

	public void setPlugIn( UIPlugInInterface thePlugIn)
	{
		m_thePlugIn = thePlugIn;
	}

	public int getRowCount()
	{
		try
		{
			if( m_theLocalService == null)
			{
				LOG.warn( "LocalService not found.");
				return 0;
			}

			// A null ticket means no data is linked to this model, so the table is empty.
			String theDataLinkTicket = m_theLocalService.getDataLinkTicket( this);

			if( theDataLinkTicket == null)
			{
				return 0;
			}

			int theDataSetCount = m_theLocalService.getDataSetCount( theDataLinkTicket);

			return theDataSetCount;
		}
		catch( Exception e)
		{
			// Any failure is logged and the table shows 0 rows.
			LOG.error( "Error: "+e);
		}

		return 0;
	}

	public Object getValueAt( int rowIndex, int columnIndex)
	{
		try
		{
			if( m_theLocalService == null)
			{
				LOG.warn( "LocalService not found.");
				return new String("");
			}
			Object theObject;

			try
			{
				// A missing header, ticket or service value that raises NullPointerException is
				// shown as an empty cell.
				theObject = m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), (String)m_theTableHeader.get( columnIndex), rowIndex);
			}
			catch( NullPointerException npe)
			{
				theObject = new String("");
			}

			if( theObject == null)
			{
				theObject = new String("");
			}

			// Only column 0 can become a button, and only for rows that have a KEY; OPE, PORT and SAP/PM
			// rows open their detail dialog for that KEY.
			if( columnIndex == 0)
			{
				// Rows without a KEY never get a button, even in column 0.
				if( m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), "KEY", rowIndex) != null)
				{
					// If EVENT_TYPE is missing, calling toString on it throws. The catch below
					// then turns the whole cell into an empty string.
					String theEventType = m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), "EVENT_TYPE", rowIndex).toString();

					if( theEventType.equals( "OPE") == true)
					{
						String theRefID = m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), "KEY", rowIndex).toString();
						// The entity is read from "TOOL.Key.Entity" and defaults to "". It becomes
						// the action's key, so the reference id is stored as
						// "HIST.<entity>.OPE.RefID".
						String theEntity = (String)m_thePlugIn.getData( "TOOL.Key.Entity", "");

						StartOperationDetailDialogAction action = new StartOperationDetailDialogAction( 
								m_thePlugIn, 
								"HIST.Dialog.Operation.Details", 
								theEntity, 
								"$Parent",
								theRefID);
						ButtonEntry theEntry = new ButtonEntry( theObject.toString(), action);
						// The tooltip shows the KEY that the dialog will open.
						theEntry.setToolTipText( theRefID);
						return theEntry;
					}
					else if( theEventType.equals( "PORT") == true)
					{
						String theRefID = m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), "KEY", rowIndex).toString();
						String theEntity = (String)m_thePlugIn.getData( "TOOL.Key.Entity", "");
						StartPortmodeDetailDialogAction action = new StartPortmodeDetailDialogAction( 
								m_thePlugIn, 
								"HIST.Dialog.Portmode.Details", 
								theEntity, 
								"$Parent",
								theRefID);
						ButtonEntry theEntry = new ButtonEntry( theObject.toString(), action);
						theEntry.setToolTipText( theRefID);
						return theEntry;
					}
					else if( theEventType.equals( "SAP/PM") == true)
					{
						String theRefID = m_theLocalService.getValue( m_theLocalService.getDataLinkTicket( this), "KEY", rowIndex).toString();
						String theEntity = (String)m_thePlugIn.getData( "TOOL.Key.Entity", "");

						StartMaintenanceDetailDialogAction action = new StartMaintenanceDetailDialogAction( 
								m_thePlugIn, 
								"HIST.Dialog.Maintenance.Details", 
								theEntity, 
								"$Parent",
								theRefID);
						ButtonEntry theEntry = new ButtonEntry( theObject.toString(), action);
						theEntry.setToolTipText( theRefID);
						return theEntry;
					}
					else
					{
						// Event types other than OPE, PORT and SAP/PM stay plain text.
						return new String( theObject.toString());
					}
				}
				else
				{
					return new String( theObject.toString());
				}
			}
			else
			{
				// Every column except 0 is rendered through a fresh LabelEntry holding the value's
				// text.
				return new LabelEntry( m_theCodeLabelPrototype.getPrototype(), theObject.toString());
			}
		}
		catch( Exception e)
		{
			// Errors, including a UIException from an action constructor, are logged with their
			// stack trace, and the cell becomes "".
			LOG.error( "Error: ", e);
		}

		return new String("");
	}

	public void setLocalService( HistoryDataInterface theLocalService)
	{
		m_theLocalService = theLocalService;
	}

	public void setDBColumnNames( Vector theTableHeader)
 	{
		 // The vector is kept by reference, so later changes to the caller's vector change the
		 // column lookups.
		 m_theTableHeader = theTableHeader;
	 }
}
