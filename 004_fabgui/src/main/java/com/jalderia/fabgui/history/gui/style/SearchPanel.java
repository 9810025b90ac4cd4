/*
 * Builds the top panel of the history view: the upper row chooses a time window for a server
 * query, and the lower row filters the rows already in the history table by one column. A duration
 * combo box either derives start and end from the current time (relative entries) or unlocks the
 * date and time fields for free entry. The query button refreshes the window and turns the fields
 * into a SearchParameter through getSearchParameters. It then hands that parameter to the history
 * service under a new data-link ticket bound to the table model. The apply and reset buttons drive
 * the table's TableFilterer, and error text goes to a StatusPanel that has to be supplied through
 * setStatusPanel.
 */
package com.jalderia.fabgui.history.gui.style;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.gui.util.TimeInputVerifier;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.StringFilter;
import com.jalderia.fabgui.webgui.gui.style.TableFilterer;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.style.TitledBorder;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

/**
 * 
 * Implementation of the search panel (top).
 *  
 *
 */
public class SearchPanel extends Panel implements HistoryConstants {

    /**
	 * serial version uid
	 */
	static final long	serialVersionUID		= 1l;

	/** the PlugIn local refence */
    private UIPlugInInterface     m_thePlugIn			                            = null;

    /** the history service local reference */
    private HistoryDataInterface                m_theLocalService                               = null;

    /** local reference of the filterer */
    private TableFilterer         m_theTableFilterer	                            = null;

    /** the local reference of the history table */
    private HistoryTable          m_theHistoryTable                               = null;

    /**
     * Value read from the plug-in data key "TOOL.Key.Entity" and sent as the "EQP" query
     * parameter; the query button sets it to null when that read throws, and getSearchParameters
     * keeps the previous value on failure.
     */
    private String                m_theEntity                                     = null;

    /** the upper panel, containing the time/date gui elements */
    private Panel                 m_theUpperPanel	                                = null;

    /** the lower panel, containing the search focusing gui elements */
    private Panel                 m_theLowerPanel	                                = null;

    /** start time text field */
    private TextField             m_theStartTimeTextField	                        = null;

    /** end time text field */
    private TextField             m_theEndTimeTextField	                            = null;
    
    /**
     * Holds the value for the lower-row column filter, which submitFilter and setFilter read and
     * write.
     */
    private TextField			  m_theSearchTextField								= null;

    /** timespan combo box */
    private ComboBox              m_theDurationComboBox                             = null;

    /** selection combo box for the search criteria */
    private ComboBox              m_theCriteriaComboBox	                            = null;

    /** apply button */
    private Button                m_theApplyButton                                  = null;

    /** reset button */
    private Button                m_theResetButton                                  = null;

    /** query button */
    private Button                m_theQueryButton                                  = null;

    private Button				  m_theForwardButton									= null;

    private Button				  m_theBackwardButton									= null;
    
    /** the labels of the duration combo box */
    private Vector                m_theTimeSpanLabels	                            = null;

    /** time span values in hours */
    private long[]                m_theTimeSpanValues	                            = { 6, 12, 18, 24, 48, 72, 96, 120 };

    /** the search criteria labels/vector */
    private Vector                m_theSearchCriteria	                            = null;

    /**
     * Carries only the date of the window start; the hour and minute come from
     * m_theStartTimeTextField and are joined in getSearchParameters.
     */
    private DateField 			  m_theStartDateField 								= null;
    
    /**
     * Carries only the date of the window end; its time part is m_theEndTimeTextField.
     */
    private DateField		  	  m_theEndDateField									= null;
    
    /**
     * Stays null until setStatusPanel is called, and the query button writes to it when end
     * precedes start.
     */
    private StatusPanel 		  m_theStatusPanel									= null;

    /**
     * Each row holds the combo label, the span in hours and a kind flag: "L" rows (indices 0 to 6)
     * are relative to now, and the single "F" row (index 7) is free entry with no hours. For
     * example, row 4 is labelled "2d" and yields 48 hours.
     */
    private String[][] m_theSelectValues                                                          = 
    {
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 6h", "6" , "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 12h", "12", "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 18h", "18", "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 24h", "24", "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 2d", "48" , "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 3d", "72", "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0001)") + " 4d", "96", "L"},
     {LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.DurationCombobox.0002)"), "", "F"}
    };
    
    /**
     * Has to be called before the query button can report an inverted window, because the
     * constructor does not create a status panel.
     */
    public void setStatusPanel(StatusPanel theStatusPanel)
    {
    	this.m_theStatusPanel = theStatusPanel;
    }
    
    /**
     * Pads values 0 to 9 with a leading zero so minutes always have two digits, e.g. 7 gives "07"
     * and 42 stays "42".
     */
    private String twoDigestString(int theValue)
    {
    	String theString = new String();
    	
    	if (theValue > 9)
    	{
    		theString = Integer.toString(theValue);
    	} else {
    		theString = "0" + theValue;
    	}
    	
    	return theString;
    }
    
    /**
     * the constructor
     * @param theHistoryTable reference to history table 
     * @param theLocalService reference to the local service
     * @param thePlugIn reference to the plugin
     */
    public SearchPanel(HistoryTable theHistoryTable, HistoryDataInterface theLocalService, UIPlugInInterface thePlugIn)
    {
        m_theTableFilterer       = theHistoryTable.getFilter();
        m_theHistoryTable        = theHistoryTable;
        m_theLocalService        = theLocalService;
        m_thePlugIn 	         = thePlugIn ;
        
        // Hands the plug-in to the service before any button can start a request through it.
        this.m_theLocalService.setUIPlugIn(m_thePlugIn);
        
        // initialize the search criteria
        this.m_theSearchCriteria = new Vector();
        this.m_theSearchCriteria.add("Event");
        this.m_theSearchCriteria.add("Event Type");
        this.m_theSearchCriteria.add("Event Extension");
        this.m_theSearchCriteria.add("Lot ID");
        this.m_theSearchCriteria.add("Qty");
        this.m_theSearchCriteria.add("Product");
        this.m_theSearchCriteria.add("Claim User");
        this.m_theSearchCriteria.add("Claim Time");
        
        // initialize the time span labels
        this.m_theTimeSpanLabels = new Vector();
        
        // Labels come from column 0 in row order, so a combo index is also a row index into
        // m_theSelectValues, which updateTimeSpan relies on.
        for( int i = 0; i < this.m_theSelectValues.length; i++ )
          m_theTimeSpanLabels.add(m_theSelectValues[i][0]);
        
        // Two stacked rows in one column: the upper panel for the time window, the lower panel for
        // the column filter.
        this.setLayout( new GridLayout (2, 1, 5, 0) );

        // create both panels 
        this.m_theUpperPanel = new Panel();
        this.m_theLowerPanel = new Panel();

        // set layout for both panels
        this.m_theUpperPanel.setLayout( new FlowLayout(FlowLayout.LEFT, 5, 5) );
        this.m_theLowerPanel.setLayout( new FlowLayout(FlowLayout.LEFT, 5, 5) );

        // set border for both panels
        this.m_theUpperPanel.setBorder( new TitledBorder("fabgui.HIST.UpperBorder.0001") );
        this.m_theLowerPanel.setBorder( new TitledBorder("fabgui.HIST.LowerBorder.0001") );

        // set duration combo box
        this.m_theDurationComboBox = new ComboBox(this.m_theTimeSpanLabels);
        this.m_theDurationComboBox.setSelectedIndex(0);
        
        // relative time spans lock the date/time fields, the free entry unlocks them
        this.m_theDurationComboBox.addActionListener(new ActionListener() 
        {
			
			public void actionPerformed(ActionEvent e) 
			{
				// Indices 0 to 6 are the "L" rows, so the fields are locked and refilled from the
				// current time; index 7 is the free-entry row and only re-enables them.
				if (SearchPanel.this.m_theDurationComboBox.getSelectedIndex() < 7)
				{
					SearchPanel.this.m_theStartDateField.setEnabled(false);
					SearchPanel.this.m_theEndDateField.setEnabled(false);
					SearchPanel.this.m_theStartTimeTextField.setEnabled(false);
					SearchPanel.this.m_theEndTimeTextField.setEnabled(false);
					
					SearchPanel.this.updateTimeSpan();
				} else {
					SearchPanel.this.m_theStartDateField.setEnabled(true);
					SearchPanel.this.m_theEndDateField.setEnabled(true);
					SearchPanel.this.m_theStartTimeTextField.setEnabled(true);
					SearchPanel.this.m_theEndTimeTextField.setEnabled(true);
				}
			}
		});
        
        this.m_theCriteriaComboBox = new ComboBox(this.m_theSearchCriteria);

        this.m_theStartTimeTextField = new TextField("00:00");
        this.m_theStartTimeTextField.setInputVerifier(new TimeInputVerifier());
        this.m_theStartTimeTextField.setColumns(5);
        
        this.m_theEndTimeTextField = new TextField("00:00");
        this.m_theEndTimeTextField.setInputVerifier(new TimeInputVerifier());
        this.m_theEndTimeTextField.setColumns(5);
        
        // the calendar components
        this.m_theStartDateField = CalendarFactory.createDateField();
        // A throwaway TextField supplies the background and border, so the calendar fields look
        // like the other text inputs.
        this.m_theStartDateField.getFormattedTextField().setBackground(new TextField().getBackground());
        this.m_theStartDateField.setBorder(new TextField().getBorder());
        
        this.m_theEndDateField = CalendarFactory.createDateField();
        this.m_theEndDateField.getFormattedTextField().setBackground(new TextField().getBackground());
        this.m_theEndDateField.setBorder(new TextField().getBorder());
        
        this.m_theSearchTextField = new TextField("");
        this.m_theSearchTextField.setColumns(15);
        
        // add components to upper panel
        this.m_theUpperPanel.add( this.m_theDurationComboBox );
        this.m_theUpperPanel.add( new Label(LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Label.0006)")) );
        this.m_theUpperPanel.add( this.m_theStartDateField );
        this.m_theUpperPanel.add(this.m_theStartTimeTextField );
        this.m_theUpperPanel.add( new Label(LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Label.0015)")) );
        this.m_theUpperPanel.add( this.m_theEndDateField );
        this.m_theUpperPanel.add(this.m_theEndTimeTextField );
        
        // The query button stores the entity, refreshes a relative window to the current time,
        // builds the parameters, and either reports an inverted window or starts a new cached
        // request.
        this.m_theUpperPanel.add( this.m_theQueryButton = new Button(LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Button.0001)"), new UIAction( m_thePlugIn ) 
         	 {
         		public void onAction( ActionEvent theEvent )
         		{
         			try
         			{
         				SearchPanel.this.m_theEntity = (String) SearchPanel.this.m_thePlugIn.getData( "TOOL.Key.Entity", "" );
         			}
             		catch( UIException uiex ) 
             		{
             			SearchPanel.this.m_theEntity = null;
                     }

         			// Recomputes a relative window right before the parameters are built, so the
         			// "now" end is the moment of the click rather than the moment of selection;
         			// free-entry windows are left as typed.
         			SearchPanel.this.updateTimeSpan();
         			
         			SearchParameter theSearchParameter = SearchPanel.this.getSearchParameters();
         			
         			// Compares the parsed start and end of the parameter object; equal times pass
         			// and go on to the query.
         			if (theSearchParameter.getEndTime().getTime() < theSearchParameter.getStartTime().getTime())
         			{
         				SearchPanel.this.m_theStatusPanel.setStatusLabelText(LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Label.0016)"), Color.RED);	
         			} else {
         				// generate ticket ID for data link
         				String theDataLinkTicket = SearchPanel.this.m_theLocalService.createDataLinkTicket();
         				
         				SearchPanel.this.m_theLocalService.disconnectDataLink(SearchPanel.this.m_theHistoryTable.getModel());
         				SearchPanel.this.m_theHistoryTable.getModel().fireTableDataChanged();
         				SearchPanel.this.m_theLocalService.connectDataLink(theDataLinkTicket, SearchPanel.this.m_theHistoryTable.getModel());
         				
         				SearchPanel.this.m_theLocalService.startCachedRequest(theDataLinkTicket, theSearchParameter);
         		    	
         			}
         		}
         	 }));

        // add components to lower panel
        this.m_theLowerPanel.add( this.m_theCriteriaComboBox );
        this.m_theLowerPanel.add( new Label(LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Label.0017)")) );
        this.m_theLowerPanel.add( this.m_theSearchTextField );
        this.m_theLowerPanel.add( this.m_theApplyButton = new Button(  LanguageManager2.getTextFor(LanguageManager2.getLanguage(), "$Lan(fabgui.HIST.Button.0002)"), new UIAction( m_thePlugIn ) 
          	 {
          		public void onAction( ActionEvent theEvent )
          		{
          			// Delegates to submitFilter, which replaces any earlier filter with one built
          			// from the combo selection and the text field.
          			SearchPanel.this.submitFilter();
          		}
          	 }) );
        this.m_theLowerPanel.add( this.m_theResetButton = new Button( "fabgui.HIST.Button.0003", new UIAction( m_thePlugIn ) 
        	 {
        		public void onAction( ActionEvent theEvent )
        		{
        			// Clears the text and every table filter, the same two steps as resetFilter.
        			SearchPanel.this.m_theSearchTextField.setText("");
        			SearchPanel.this.m_theTableFilterer.removeAllFilters();
        		}
        	 }) );
        
        // disable
        this.m_theDurationComboBox.setSelectedIndex(0);
        this.m_theStartDateField.setEnabled(false);
        this.m_theEndDateField.setEnabled(false);
        this.m_theStartTimeTextField.setEnabled(false);
        this.m_theEndTimeTextField.setEnabled(false);
        
        // add both panels 
        this.add( this.m_theUpperPanel );
        this.add( this.m_theLowerPanel );


    }

    /**
     * This method will set a filter condition. 
     * @param theSearchCriteria column name
     * @param theFilterValue filter value
     */
    public void setFilter(String theSearchCriteria, String theFilterValue)
    {
    	// Looks up the criteria label by exact match; when no label matches, the loop ends with i
    	// equal to the list size and that index is what is passed to the combo box.
    	int i = 0;
    	for (i = 0; i < this.m_theSearchCriteria.size(); i++)
    	{
    		if (((String)this.m_theSearchCriteria.get(i)).equals(theSearchCriteria))
    		{
    			break;
    		}
    	}
    	this.m_theCriteriaComboBox.setSelectedIndex(i);
    	this.m_theSearchTextField.setText(theFilterValue);
    }
    
    /**
     * This method will be called by the button.
     * The filter criteria will be interpreted.
     * The filter will be applied to the selected columns
     * 
     */
	public void submitFilter() 
	{
		int i = 0;

		// Earlier filters are removed first, so at most one column filter added here is active at
		// a time.
		this.m_theTableFilterer.removeAllFilters();
		String theSelection = this.m_theCriteriaComboBox.getSelectionText();
		
		// The combo label is matched against the table model's column names, so the criteria
		// labels must equal those names; with no match, i ends equal to the column count and is
		// used as the column index.
		for (i = 0; i < this.m_theTableFilterer.getTableModel().getColumnCount(); i++)
		{
			if (this.m_theTableFilterer.getTableModel().getColumnName(i).equals(theSelection))
			{
				break;
			}
		}
		
    	StringFilter theStringFilter = new StringFilter(this.m_theSearchTextField.getText(), 1);
    	this.m_theTableFilterer.addFilter(i, theStringFilter);
		
	}
	
	/**
	 * Selects the first row, the 6 hour relative span.
	 */
	public void resetTimeSpan()
	{
		this.m_theDurationComboBox.setSelectedIndex(0);
	}
	
	/**
	 * this method will updates the date/time picker
	 * 
	 *
	 */
	public void updateTimeSpan()
	{
		// dynamic timespan
		if (this.m_theSelectValues[this.m_theDurationComboBox.getSelectedIndex()][2].equals("L"))
		{
			// Only the first calendar gets seconds and milliseconds cleared, but the second is set
			// from its millis, so both carry whole minutes.
			Calendar theCalendar       = Calendar.getInstance();
			Calendar theOtherCalendar  = Calendar.getInstance();

			// set milliseconds and seconds to zero
			theCalendar.set(Calendar.MILLISECOND, 0);
			theCalendar.set(Calendar.SECOND, 0);

			// get the selected time span
			int theIndex         = this.m_theDurationComboBox.getSelectedIndex();
			// Parses the hours column of the selected row, e.g. "48" for the 2d entry.
			int theFactor        = Integer.parseInt(this.m_theSelectValues[theIndex][1]);

			// end is now
			this.m_theEndDateField.setValue(new Date(theCalendar.getTimeInMillis()));
			// The hour is not padded while the minute is, so 9:05 in the morning is written as
			// "9:05".
			this.m_theEndTimeTextField.setText(theCalendar.get(Calendar.HOUR_OF_DAY) + ":" + this.twoDigestString(theCalendar.get(Calendar.MINUTE)));

			// start is the selected number of hours before now
			theOtherCalendar.setTimeInMillis(theCalendar.getTimeInMillis() - ((60) * 60 * 1000 * theFactor));
			this.m_theStartDateField.setValue(new Date(theOtherCalendar.getTimeInMillis()));
			this.m_theStartTimeTextField.setText(theOtherCalendar.get(Calendar.HOUR_OF_DAY) + ":" + this.twoDigestString(theOtherCalendar.get(Calendar.MINUTE)));
		}
	}
	
	/**
	 * This method will build the search parameters from the date/time fields. 
	 * 
	 * @return the search parameters
	 */
	public SearchParameter getSearchParameters()
	{
		// Produces four query parameters: EQP, Starttime, Endtime and RequestType. Each timestamp
		// is the date field's year, month and day followed by the raw text of the matching time
		// field.
		SearchParameter theSearchParameters = null;
		Calendar        theCalendar			= Calendar.getInstance();

		theSearchParameters = new SearchParameter();

		try
		{
			// A failed read is ignored, so EQP carries whatever entity was stored last, possibly
			// null.
			this.m_theEntity = (String) m_thePlugIn.getData( "TOOL.Key.Entity", "" );
		}
		catch( UIException uiex ) { }

		theSearchParameters.setQueryParameter("EQP", this.m_theEntity);
		
		theCalendar.setTimeInMillis(((Date)this.m_theStartDateField.getValue()).getTime());
		// Calendar months count from 0, hence the +1. Day 5 of the third month reads back month
		// index 2 and is written as year-3-5 followed by the time text such as 14:05, with no zero
		// padding on month or day.
		theSearchParameters.setQueryParameter("Starttime", theCalendar.get(Calendar.YEAR) + "-" + (theCalendar.get(Calendar.MONTH) + 1) + "-" + theCalendar.get(Calendar.DAY_OF_MONTH) + " " + this.m_theStartTimeTextField.getText());

		theCalendar.setTimeInMillis(((Date)this.m_theEndDateField.getValue()).getTime());
		theSearchParameters.setQueryParameter("Endtime", theCalendar.get(Calendar.YEAR) + "-" + (theCalendar.get(Calendar.MONTH) + 1) + "-" + theCalendar.get(Calendar.DAY_OF_MONTH) + " " + this.m_theEndTimeTextField.getText());

		// Sent as the constant "1" on every query built here.
		theSearchParameters.setQueryParameter("RequestType", "1");

		return theSearchParameters;
	}
	
	/**
	 * This method will reset the filter
	 * 
	 */
	public void resetFilter()
	{
		// Clears the text before dropping the filters, leaving the lower row in the same state as
		// after the reset button.
		this.m_theSearchTextField.setText("");
		this.m_theTableFilterer.removeAllFilters();
	}
	
}
