/*
 * Lists an entity's past queries in a read-only, sortable table of six columns. The constructor
 * builds the table, places a TableSorter between it and the FlatTableModel and sets the header
 * keys; setHistory then fills the model with one row per QueryEntry. The first cell of a row is a
 * button labelled with the query's timestamp that opens that query in a read-only QueryPanel
 * inside a dialog. All cells go to the model as one flat Vector, six per row in header order.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.CreateDialogAction;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.Dialog;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * <code>QueryHistoryPanel</code>
 * 
 * @see com.jalderia.fabgui.operatorinterface.data.QueryEntry
 *
 */

public class QueryHistoryPanel extends Panel implements OIConstants
{
	private static Logger log = Logger.getLogger(QueryHistoryPanel.class);
	// table model
	private FlatTableModel m_theTableModel = null;

	/**
	 * Builds an empty table; rows appear only after setHistory.
	 */
	public QueryHistoryPanel()
	{
		super( false );

		// With no configured background colour the panel is transparent.
		Color theBgColor = StyleManager.getColor( "OI.Style.QueryPanel.Color.Bg", null );

		if ( theBgColor == null )
		{
			setOpaque( false );
		} else
		{
			setBackground( theBgColor );
		}//end if 

		m_theTableModel = new FlatTableModel();

		// creates application table
		Table theTable = new Table();
		// set read only
		theTable.setEditable( false );
		// Rows cannot be selected; the timestamp buttons are the only interactive cells.
		theTable.setRowSelectionAllowed( false );
		// sets the autoresize mode
		theTable.setAutoResizeMode( JTable.AUTO_RESIZE_NEXT_COLUMN );
		theTable.setOversizeable( true );

		// The table sees the sorter rather than the model, so the shown row order can differ from
		// the order cells were added.
		TableSorter theTableSorter = new TableSorter(); //create the model
		theTable.setModel( theTableSorter ); // set it as the model for the table
		theTable.setShading(true);
		theTableSorter.setTableHeader( theTable.getTableHeader() );
		theTableSorter.setTableModel( m_theTableModel );
		// add table to panel
		add( new ScrollPane( theTable ), BorderLayout.CENTER );

		// table column headers
		Vector theHeadline = new Vector();
		// Six header keys, matching the six cells setHistory adds per row; the two counts must
		// stay equal or the cells shift columns.
		theHeadline.add( "fabgui.OI.HeadLine.0001" );
		theHeadline.add( "fabgui.OI.HeadLine.0002" );
		theHeadline.add( "fabgui.OI.HeadLine.0003" );
		theHeadline.add( "fabgui.OI.HeadLine.0004" );
		theHeadline.add( "fabgui.OI.HeadLine.0005" );
		theHeadline.add( "fabgui.OI.HeadLine.0006" );

		m_theTableModel.setHeaderData( theHeadline );

	}

	/**
		@parameter	theEntity	entity of the current query panel
		@parameter	theQueryHistory	(m)	queries of the interface instance

	*/

	public QueryHistoryPanel( String theEntity, List theQueryHistory )
	{
		// Chains to the no-arg constructor so the table and model exist before they are filled.
		this();
		setHistory( theEntity, theQueryHistory );
	}

	/**
	 * theQueryHistory must hold QueryEntry objects; a null list throws at size(), an empty one
	 * gives a model with no rows.
	 */
	public void setHistory( String theEntity, List theQueryHistory )
	{
		CodeLabel theLabelClone = null;

		// One empty CodeLabel is shared by every LabelEntry built in this call.
		theLabelClone = new CodeLabel( "" );


		//------------------------------------------------
		// fill model with data
		//------------------------------------------------
		Vector theCells = new Vector();

		String theQuery;
		ButtonEntry theButtonEntry;
		int theCount = theQueryHistory.size();
		log.debug("Query-Size: "+theCount);

		for ( int i = 0; i < theCount; i++ )
		{

			QueryEntry theQueryEntry = ( QueryEntry ) theQueryHistory.get( i );
			log.debug("Add query entry: "+theQueryEntry);
			theButtonEntry = new ButtonEntry( theQueryEntry.getTimeStamp(),
			new CreateDialogAction( theEntity, theQueryEntry )
			{
				// opens the stored query in a read-only dialog
				public void onAction( ActionEvent theEvent, String theEntity, Object theObject )
				{
					QueryEntry theQuery = ( QueryEntry ) theObject;
					// The title reads entity, timestamp and translated text joined by " - "; the
					// QueryPanel gets no plug-in and the read-only flag.
					Dialog theDialog = Dialog.createDialog( QueryHistoryPanel.this, theEntity + " - " + theQuery.getTimeStamp() + " - " + LanguageManager2.getString( "fabgui.OI.Dialog.0002" ), new QueryPanel( null, theEntity, theQuery, true ), new String[]
					{
						"fabgui.GUI.Button.0005"
					} );

					// The dialog is fixed at 400 by 400 and centred before it is shown.
					theDialog.setSizeAndCenter( 400, 400 );
					theDialog.show( "fabgui.GUI.Button.0001", null );
				}
			} );


			//------------------------------------------------
			// add RowEntry to Vector
			//------------------------------------------------
			String theSubject;
			String theSource;
			String theCategory;

			theQuery = theQueryEntry.getQuery();
			theSubject = theQueryEntry.getSubject();
			theCategory = theQueryEntry.getCategory();
			theSource = theQueryEntry.getSource();
			
			// A null, empty or "N/A" category is shown as a blank cell.
			if (theCategory == null || theCategory.equals("") || theCategory.equals("N/A") ){
				theCategory = "";
			}//end if 
			// Cells are added in header order: timestamp button, source, category, display,
			// subject, result.
			theCells.add( theButtonEntry );
			theCells.add( new LabelEntry( theLabelClone, theQueryEntry.getSource() ) );
			theCells.add( new LabelEntry( theLabelClone, theCategory ) );			
			theCells.add( new LabelEntry( theLabelClone, theQueryEntry.getDisplay() ) );		
			// The subject cell is derived from both the subject and the query text, with the
			// argument 37.
			theCells.add( new LabelEntry( theLabelClone, Utilities.getSubjectFromText( theSubject, theQuery , 37) ) );
			theCells.add( new LabelEntry( theLabelClone, theQueryEntry.getResult() ) );
		} // end of for ()

		// All rows reach the model in one call, as a freshly built Vector.
		m_theTableModel.setCellData( theCells );
	}//end setHistory()

	//end of QueryHistoryPanel
}
