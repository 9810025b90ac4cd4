/*
 * Builds the window panel that searches a lot's ERF ids: a lot id field, a status combo box and a
 * search button sit above a message line, a progress bar and a mode-2 SortableTable. The search
 * action, also fired by Enter in the text field, clears the table, asks the spec service for the
 * lot's ERF ids with the portal user's credentials, drops entries whose status differs from the
 * chosen filter unless the first combo entry is chosen, fills the table and reports a count and a
 * time or an error text. The plugin is always reached through the parent component, which
 * getPlugin casts to EMSSpecWindow. Style data must be read before the table panel is built,
 * because the message font comes from it.
 */
package com.jalderia.fabgui.fabspecs.gui.window;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.gui.action.SearchSpecAction;
import com.jalderia.fabgui.fabspecs.gui.components.SortableTable;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.fabspecs.util.FabSpecUtils;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.utils.layout.SpringUtilities;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

public class EMSSpecPanel extends Panel implements FabSpecConstants {


	/**
	 * Class logger shared by all panel instances.
	 */
	private static final Logger log = Logger.getLogger(EMSSpecPanel.class);

    private Color      	m_BgColor=null;     // Background color
    private Color      	m_FgColor=null;     // Foreground color
    private Color       m_ErrorColor=null;  // Error color
    private Font        m_Font_Normal=null; // Normal text font
    /**
     * Must be an EMSSpecWindow; getPlugin casts it on every call.
     */
    private Component			m_parent=null;

    /**
     * Status filter; its first entry means no filtering.
     */
    private ComboBox combo01 = null;
    private TextField tf01 = null;
    /**
     * Created in createTablePanel and filled by the search action.
     */
    private SortableTable m_table = null;
    private Button btnSearch = null;

    /**
     * Created in createTablePanel; setInfoText uses it, so no message can be set before that
     * method has run.
     */
    private Label lblMessage = null;

    private JProgressBar progressBar = null;

    /**
     * This method is the constructor of the EMSSpecPanel class
     */
    public EMSSpecPanel(Component parent){
        super();

        m_parent = parent;

        // getEnvironmentData runs before either panel is built so the fonts and colors it loads
        // are already set.
        log.debug("Constructor EMSSpecPanel() called");
        // Get environment data
        getEnvironmentData();

        setBackground( Color.GREEN );
        setLayout(new BorderLayout());

        Panel topPanel = new Panel();
        topPanel.setBackground( Color.YELLOW );
        // Create user selection panel
        topPanel.add( createSelectionPanel() );

        // createTablePanel runs after getEnvironmentData because the message label font is derived
        // from m_Font_Normal.
        Panel centerPanel = new Panel();
        centerPanel.setBackground( Color.BLUE );
        // Create table panel
        centerPanel.add( createTablePanel() );

        // The message label comes from createTablePanel above, so the setInfoText call below must
        // stay after it.
        add(topPanel, BorderLayout.NORTH);
        add(centerPanel, BorderLayout.CENTER);

        // Clear tool info area
        setInfoText( " ", false );
        log.debug("Constructor EMSSpecPanel() left");
    }

    /**
     * This private method create the top panel, with the lot id field, the
     * status combo box and the search button
     *
     * @return Panel
     */
    private Panel createSelectionPanel()
    {
    	// Inputs are laid out by SpringLayout as a compact grid, built once all ten cells have
    	// been added.
    	Panel pnInputs = new Panel();
    	SpringLayout sl = new SpringLayout();
    	pnInputs.setLayout(sl);

    	final Label lblLotID = new Label("fabgui.FabSpec.Label.0015");
    	final Label lblStatus = new Label("fabgui.FabSpec.Label.0010");
    	tf01 = new TextField("");
    	tf01.setPreferredSize(new Dimension(125, (int)tf01.getPreferredSize().getHeight()));
    	// Enter in the lot id field clicks the search button, so both run the same search action.
    	tf01.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				btnSearch.doClick();
			}
      });

    	// The first entry, key 0001, is the no-filter choice; the search action finds it by
    	// comparing with this same translated text.
    	final String[] ERF_STATES = {LanguageManager2.getString("fabgui.FabSpec.ComboBox.0001"),
    			LanguageManager2.getString("fabgui.FabSpec.ComboBox.0002"),
    			LanguageManager2.getString("fabgui.FabSpec.ComboBox.0003"),
    			LanguageManager2.getString("fabgui.FabSpec.ComboBox.0004"),
    			LanguageManager2.getString("fabgui.FabSpec.ComboBox.0005")};

    	combo01 = new ComboBox(ERF_STATES);
    	combo01.setSelectedIndex(0);
      combo01.addItemListener(new ItemListener(){
        @Override
        public void itemStateChanged( ItemEvent ie )
        {
            if( ie.getStateChange() == ItemEvent.SELECTED){
            }
        }
    });
    combo01.setPreferredSize(new Dimension(125, (int)combo01.getPreferredSize().getHeight()));

    // Search handler: it runs the whole fetch, filter and fill inside onAction and turns any
    // exception into a red message.
    btnSearch = new Button("fabgui.FabSpec.Button.0001", 80, new SearchSpecAction() {
		@Override
		public void onAction(ActionEvent theData) throws UIException {

			// Measurement started here is ended after the try block, so failed searches are
			// measured too.
			PFMEventObject pfmOb = new PFMEventObject("FabSpecs", "EMSSpecPanel", "search ERFs");
    		pfmOb.startMeasure();

			try {
				setInfoText(" ", false);
				long time = System.currentTimeMillis();
				log.debug("createSelectionPanel() : "+FabSpecUtils.getTodayFormated());


				// The button stays disabled and the table empty until the fetch finishes; both are
				// restored after the try and catch blocks.
				btnSearch.setEnabled(false);
				m_table.removeAllRows();
				progressBar.setVisible( true );
				progressBar.setIndeterminate( true );

				// Throws on blank or unknown lot ids; those cases land in the generic catch below.
				LocalSpecIdObject [] sob = getErfSpecs();

    	        progressBar.setIndeterminate( false );
    	        log.debug("createSelectionPanel(): "+FabSpecUtils.getTodayFormated());
				log.debug("Time Diff: "+FabSpecUtils.timeDiff(time));
				int len=0;

				// The filter is the shown, translated text, and getStatus values are compared with
				// it by equals, so a status is kept only when it matches that text exactly.
				String filter = combo01.getSelectedItem().toString();
				if(sob != null){
					Vector vec = new Vector();
					// With five ERF ids of which two have the chosen status, the array is replaced
					// by one of length two.
					if(!filter.equals(LanguageManager2.getString("fabgui.FabSpec.ComboBox.0001"))){
						for(int i=0;i<sob.length;i++){
							if(sob[i].getStatus().equals(filter))
								vec.add(sob[i]);
						}
						sob = new LocalSpecIdObject[vec.size()];
						vec.toArray(sob);
					}
					// len stays 0 when the service returned null, so the message then reports zero
					// entries.
					len = sob.length;
					// Passing the plugin stores it in the table so each row's show action gets it.
					m_table.addRows(sob, getPlugin());
				}
				// A filtered search adds the translated suffix from key 0003 to the result
				// message.
				String filtered = !filter.equals(LanguageManager2.getString("fabgui.FabSpec.ComboBox.0001")) ?
						" - "+LanguageManager2.getString("fabgui.FabSpec.Label.0003") : "";

				String td = FabSpecUtils.timeDiffSmall(time);
				String text = LanguageManager2.getString("fabgui.FabSpec.Label.0004")+filtered;
				// Placeholders are filled only when present; with two rows "[spec-num]" becomes
				// "2" and "[time]" gets the timeDiffSmall text.
				if(text.indexOf("[spec-num]")!=-1)
					text = FabSpecUtils.replace(text, "[spec-num]", ""+len);
				if(text.indexOf("[time]")!=-1)
					text = FabSpecUtils.replace(text, "[time]", td);

				setInfoText(text, false);

	        }catch(SQLException e){
	        	 setInfoText( e.toString(), true);
	        	 log.error("ERROR onAction():"+e);
	        }catch(Exception e){

	        	// The error text is taken from the exception's own message, then for a UIException
	        	// from its wrapped exception, and finally from toString.
	        	String error = e.getMessage();
	        	if(error==null && (e instanceof UIException))
	        		error = ((UIException)e).getException().getMessage();

	        	if(error==null)
	        		error=e.toString();

	        	// Messages over 100 characters are cut; a 150-character message becomes its first
	        	// 99 characters followed by " . . .".
	        	if(error.length()>100)
	        		error = error.substring(0,99) + " . . .";

	        	setInfoText( error, true);
	        }

	        // Runs after success and after any caught exception, re-enabling the button and hiding
	        // the progress bar.
	        pfmOb.endMeasureUI(getPlugin(), true);
	        btnSearch.setEnabled(true);
	        progressBar.setVisible( false );
    	}

    });

    // The tooltip text is wrapped in html tags so Swing renders it as HTML.
    btnSearch.setToolTipText("<html>"+LanguageManager2.getString("fabgui.FabSpec.Label.0005")+"</html>");

    // Cells fill the grid row by row: the two labels plus three blank fillers form row one, and
    // the field, combo, button plus two fillers form row two.
    pnInputs.add(lblLotID);
    pnInputs.add(lblStatus);
    pnInputs.add(new Label(""));
    pnInputs.add(new Label(""));
    pnInputs.add(new Label(""));
    pnInputs.add(tf01);
    pnInputs.add(combo01);
    pnInputs.add(btnSearch);
    pnInputs.add(new Label(""));
    pnInputs.add(new Label(""));

    // Lays the ten cells out as two rows of five columns with no start offset, 20 pixels of
    // horizontal and 5 pixels of vertical padding.
    SpringUtilities.makeCompactGrid(pnInputs, 2, 5, 0, 0, 20, 5);

    Panel pnIcon = new Panel();
    Panel pnHolder = new Panel();
    pnHolder.setLayout(new BorderLayout(10,10));
    pnHolder.add(pnInputs, BorderLayout.WEST);

    pnHolder.add(pnIcon, BorderLayout.EAST);

    return pnHolder;
    }

    /**
     * This private method create the bottom panel, with the table and its adjustments.
     *
     * @return Panel
     */
    private Panel createTablePanel()
    {
    	Panel gapPanel = new Panel();
 		gapPanel.setBackground( Color.GREEN );

    	Panel messagePanel = new Panel();
    	messagePanel.setLayout(new BorderLayout());

    	Panel infoPanel = new Panel();
    	infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0,11));

    	lblMessage = new Label("");
    	// Message font is the normal font's family at bold size 10.
    	Font fontSmall = new Font(m_Font_Normal.getFamily(), Font.BOLD, 10);
        lblMessage.setFont(fontSmall);
    	messagePanel.add(lblMessage);

    	// Create Progress Bar
        Panel pbarPanel = new Panel();
        pbarPanel.setLayout( new FlowLayout( FlowLayout.CENTER,0 ,5 ));
        // Hidden until a search starts; the search action shows it and sets it indeterminate
        // during the fetch.
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(40,10));
        progressBar.setVisible( false );
        progressBar.setDoubleBuffered( true );
        pbarPanel.add(progressBar);

        messagePanel.add(infoPanel, BorderLayout.WEST);
       	messagePanel.add(pbarPanel, BorderLayout.EAST);

    	// Four headers matching the four cells each mode-2 row adds: ERF id button, low split op,
    	// high merge op and status.
    	String cols[] = {
    			LanguageManager2.getString("fabgui.FabSpec.Column.0001"),
    			LanguageManager2.getString("fabgui.FabSpec.Column.0002"),
    			LanguageManager2.getString("fabgui.FabSpec.Column.0003"),
    			LanguageManager2.getString("fabgui.FabSpec.Column.0004")
    	};

        // mode 2: ERF table
        m_table = new SortableTable(2, cols, this);
        // Reordering stays off because rowHasActiveErf reads view column 3, which must stay the
        // status column.
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.getTableHeader().setResizingAllowed(true);
        // Overrides the all-columns resize mode the SortableTable constructor set.
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );

        Panel tablePanel = new Panel();
        tablePanel.setLayout(new BorderLayout());
        // The header is placed above the scroll pane by hand, in the north of the table panel.
        tablePanel.add(m_table.getTableHeader(), BorderLayout.NORTH);
        ScrollPane scrollPane = new ScrollPane(m_table, true);

		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		tablePanel.add(scrollPane, BorderLayout.CENTER);

		gapPanel.add(tablePanel);
        // Add controls to the panel
		Panel pnHolder = new Panel();
		pnHolder.setLayout(new BorderLayout());
		pnHolder.add(messagePanel, BorderLayout.NORTH);
		pnHolder.add(tablePanel, BorderLayout.CENTER);
		// A preferred height of 50 keeps the table from demanding space; the width is pnHolder's
		// preferred width computed once its other children are in.
		tablePanel.setPreferredSize(new Dimension( (int) pnHolder.getPreferredSize().getWidth(), 50 ));
		return pnHolder;
    }

    /* ****************************************************************************************************
     *
     * Get environment data like fonts and colors
     *
     ******************************************************************************************************/
   	private void getEnvironmentData()
	{
 	   	// Each StyleManager lookup carries a default used when the style key gives no value.
 	   	log.debug("entering getEnvironmentData()");
			// Get fore and background colors
	  	m_FgColor = StyleManager.getColor( "FabSpec.Style.General.Color.Fg", Color.blue);
	  	m_ErrorColor = StyleManager.getColor( "FabSpec.Style.General.Color.Error", Color.red);
	  	m_Font_Normal = StyleManager.getFont( "FabSpec.Style.General.Font", new Font( "Arial", Font.PLAIN, 12 ) );
	  	m_BgColor	= StyleManager.getColor( "FabSpec.Style.General.Color.Bg", Color.LIGHT_GRAY );
	  	log.debug("leaving getEnvironmentData()");
	}

   /**
    * Errors use m_ErrorColor and normal text m_FgColor, so both must be loaded by
    * getEnvironmentData first.
    */
   public void setInfoText(String text, boolean isError)
    {
        lblMessage.setText( text);
        if( isError )
            lblMessage.setForeground(m_ErrorColor);
        else
        	lblMessage.setForeground(m_FgColor);
    }

   /**
    * Asks the parent window for the plugin each time; on a UIException it prints the trace and
    * returns null, which getUserData checks for.
    */
   public UIPlugInInterface getPlugin() {
		try {
			return ((EMSSpecWindow) m_parent).getUIPlugIn();
		} catch (UIException e) {
			e.printStackTrace();
		}

		return null;
	}

  /**
   * This method retrieves the list of erf ids from the spec service
   *
   * @return LocalSpecIdObject[]
   * @throws Exception
   */
  public LocalSpecIdObject[] getErfSpecs() throws Exception {
    // Checks run in order: service lookup, user object, non-blank lot id, lot existence, then the
    // ERF id fetch; each failure throws an Exception carrying the text the search action shows.
    LocalSpecIdObject[] ids = null;
    String lotid = tf01.getText().trim();

    try {
      // Get spec service
      FabSpecDataInterface theSpecService = (FabSpecDataInterface) getPlugin().getServiceManager().getLocalService("FabSpec.Service.FabSpecService");

      PortalUserObject uobj = getUserData();
      if(uobj==null){
    	  	log.error("PortalUserObject is null - abort method getSpec(UIPlugInInterface thePlugIn)");
    	  	throw(new Exception("Error getting user object"));
      }
      String userid = uobj.getUser();
      String passwd = uobj.getPassword();

      if(lotid.trim().equals(""))
    	  throw(new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0001")));
      // The lot is checked with the user's credentials before the ERF ids are fetched, so an
      // unknown lot gives the Error.0002 message instead of a result.
      if(!theSpecService.exitstsLotID(lotid, userid, passwd))
    	  throw(new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0002")));


      // Get erf ids of the lot
      ids = theSpecService.getErfIDs(lotid, uobj.getUser(), uobj.getPassword());

      } catch (Exception e) {
        // Logged here, then rethrown so the search action can show the message to the user.
        log.error("A Exception occured, during SpecID retrival", e);
        throw e;
      }
    return ids;
  }

  /**
   * Returns the plugin's security manager itself when it is a PortalUserObject; in every other
   * case, including a missing plugin or an exception, it returns null.
   */
  private PortalUserObject getUserData()
  {
     UIPlugInInterface  thePlugIn = getPlugin();
     PortalUserObject theUser = null;

     if( thePlugIn == null ){
        log.warn("Couldn't get a PlugIn instance.");
     }else{
       try
       {
       // Use the security manager when it is a portal user
        if( thePlugIn.getSecurityManager() instanceof PortalUserObject ){
        	 theUser = (PortalUserObject)thePlugIn.getSecurityManager();
        }else{
        	theUser = null;
         }
        } catch( Exception e ) {
          log.error("Could not get the getSecurityManager");
        }
     }

    return theUser;
  }

}
