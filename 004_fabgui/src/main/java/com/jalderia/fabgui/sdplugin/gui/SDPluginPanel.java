/*
 * Shows the live state of one stocker: a header with its name, one OutportPanel per port, a
 * one-column table of carriers removed from the stocker, and an error panel that stays hidden
 * until an error arrives. The inner CallBack receives carrier updates through the CorbaHelper
 * singleton. It routes each carrier either to its port panel or to the removed table, and takes it
 * out of the other view. Registration starts in the constructor, and register and unregister check
 * m_registered, so each acts only when the state actually changes.
 */
package com.jalderia.fabgui.sdplugin.gui;

import com.telnotix.stockerdisplay.corba.CarrierData;
import com.telnotix.stockerdisplay.corba.GuiCallbackOperations;
import com.telnotix.stockerdisplay.corba.GuiConfigData;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.sdplugin.gui.helper.GuiHelper;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Table;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

class SDPluginPanel extends Panel implements SDPluginConstants {
    private static final Logger LOGGER = Logger.getLogger(SDPluginPanel.class);
    private Panel m_outportPanel;
    private Label m_outportLabel;
    
    private Panel m_onTheWayPanel;
    private Label m_onTheWayLabel;
    private Table m_onTheWayTable;
    /**
     * Single column header key, reused by every setDataVector call on the removed table.
     */
    private Vector m_colNames = new Vector();
    private Vector m_onTheWayColData = new Vector();
    private SDTableModel m_onTheWayTableModel;
    private ScrollPane m_onTheWayScrollPane;

    private Label m_errorLabel;
    private Panel m_errorPanel;
    private TextArea m_errorArea;
    /**
     * Carrier of the last error shown. clearError hides the panel only for this carrier.
     */
    private String m_errorCarrier;
    
    /**
     * Maps each port id of the stocker item to its OutportPanel. It is filled once in initGUI and
     * is what carrier events are looked up against.
     */
    private Hashtable m_outportList = new Hashtable();

    /**
     * Tracks whether this panel's callback is registered with CorbaHelper, so repeated register or
     * unregister calls are skipped.
     */
    private boolean m_registered = false;
    private StockerItem m_item;

    /**
     * Constructor
     */
    protected SDPluginPanel(StockerItem item) {
        // The item must be set before initGUI, which reads the stocker name and the ports from it.
        // Registration follows the GUI build because the callbacks use the components built there.
        m_item = item;
        initGUI();
        CorbaHelper corbaHelper = CorbaHelper.getInstance();
        corbaHelper.register(new CallBack(), item);
        m_registered = true;
    }

    private void initGUI(){
        Font defaultFont = new Font("Arial", Font.BOLD, 16);
    	Color tableBg = StyleManager.getColor("SD.Style.Table.Color.Bg", Color.GRAY);
    	Color tableFg = StyleManager.getColor("SD.Style.Table.Color.Fg", Color.BLACK);
    	Color headerFg = StyleManager.getColor("SD.Style.Header.Color.Fg", Color.BLACK);    	
    	Color errorBg = StyleManager.getColor("SD.Style.Error.Color.Bg", Color.RED);
    	Color errorFg = StyleManager.getColor("SD.Style.Error.Color.Fg", Color.BLACK);    	
    	Font headerFont = StyleManager.getFont("SD.Style.Header.Font", defaultFont);    	
    	Font removedFont = StyleManager.getFont("SD.Style.Removed.Font", defaultFont);
    	// Rows of the removed table are set to this font's height, so each row holds one line of
    	// that font.
    	int removedFontHeigth = Toolkit.getDefaultToolkit().getFontMetrics(removedFont).getHeight();
    	Font errorFont = StyleManager.getFont("SD.Style.Error.Font", defaultFont);
    	m_outportLabel = new Label(m_item.getStocker());
        m_outportLabel.setHorizontalAlignment(SwingConstants.CENTER);
        m_outportLabel.setFont(headerFont);
        m_outportLabel.setForeground(headerFg);
        m_outportLabel.setBackground(GuiHelper.darken(tableBg, 0.7));
        m_outportLabel.setOpaque(true);
        m_outportPanel = new Panel();
        m_outportPanel.setLayout(new BorderLayout());
        m_outportPanel.add(m_outportLabel, BorderLayout.NORTH);
        Panel innerPortPanel = new Panel();
        // One grid row per port in a single column. For example, three ports give a 3x1 grid.
        innerPortPanel.setLayout(new GridLayout(m_item.getPorts().length, 1));
        for (int i = 0; i < m_item.getPorts().length; i++){
            OutportPanel panel = new OutportPanel(m_item.getPorts()[i]);
        	m_outportList.put(m_item.getPorts()[i], panel);
            innerPortPanel.add(panel);
        }
        m_outportPanel.add(innerPortPanel, BorderLayout.CENTER);
        
        m_colNames.add("fabgui.SD.Error.0002");
        m_onTheWayTableModel = new SDTableModel();
        m_onTheWayTable = new Table(m_onTheWayTableModel);
        // This is the model's first refreshData call, so it takes the empty row vector and the
        // column names directly.
        m_onTheWayTableModel.refreshData(m_onTheWayColData, m_colNames);
        m_onTheWayTable.setDefaultRenderer(Object.class, new SDCellRenderer());
        // Disabled so the user can neither select nor edit rows; the table only displays.
        m_onTheWayTable.setEnabled(false);
        m_onTheWayTable.setBackground(tableBg);
        m_onTheWayTable.setForeground(tableFg);
        m_onTheWayTable.setOpaque(false);
        m_onTheWayTable.setFont(removedFont);
        m_onTheWayTable.setRowHeight(removedFontHeigth);

        m_onTheWayLabel = new Label("fabgui.SD.Error.0002");
        m_onTheWayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        m_onTheWayLabel.setFont(headerFont);
        m_onTheWayLabel.setForeground(headerFg);
        m_onTheWayLabel.setBackground(GuiHelper.darken(tableBg, 0.7));
        m_onTheWayLabel.setOpaque(true);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(m_onTheWayTable);
        panel.setOpaque(false);
        m_onTheWayScrollPane = new ScrollPane(panel);
        m_onTheWayScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only vertical scrolling is used, and its bar appears when the rows exceed the view
        // height.
        m_onTheWayScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        m_onTheWayScrollPane.getViewport().setBackground(tableBg);
        m_onTheWayScrollPane.setOpaque(false);
        m_onTheWayPanel = new Panel();
        m_onTheWayPanel.setLayout(new BorderLayout());
        m_onTheWayPanel.add(m_onTheWayLabel, BorderLayout.NORTH);
        m_onTheWayPanel.add(m_onTheWayScrollPane, BorderLayout.CENTER);
        m_onTheWayPanel.setOpaque(false);
        
        m_errorArea = new TextArea();
        m_errorArea.setEditable(false);
        m_errorArea.setLineWrap(true);
        m_errorArea.setWrapStyleWord(true);
        m_errorArea.setBackground(errorBg);
        m_errorArea.setForeground(errorFg);
        m_errorArea.setFont(errorFont);
        m_errorArea.setOpaque(true);
        
        m_errorLabel = new Label(" ");
        m_errorLabel.setBackground(GuiHelper.darken(errorBg, 0.7));
        m_errorLabel.setForeground(errorFg);
        m_errorLabel.setFont(errorFont);
        m_errorLabel.setOpaque(true);
        
        m_errorPanel = new Panel();
        m_errorPanel.setLayout(new BorderLayout());
        m_errorPanel.add(m_errorLabel, BorderLayout.NORTH);
        m_errorPanel.add(m_errorArea, BorderLayout.CENTER);
        // Hidden until setError reports an error.
        m_errorPanel.setVisible(false);
        
        this.setLayout(new BorderLayout());
        this.add(m_outportPanel, BorderLayout.NORTH);
        this.add(m_onTheWayPanel, BorderLayout.CENTER);
        this.add(m_errorPanel, BorderLayout.SOUTH);
    }
    
    protected void unregister(){
        if (m_registered){
            CorbaHelper.getInstance().unregister();
            m_registered = false;
        }
    }

    protected void register(){
        if (!m_registered){
            CorbaHelper.getInstance().register(new CallBack(), m_item);
            m_registered = true;
        }
    }

    private void addOutportCarrier(String carrier, String port, String targetTool, String targetPort, String userName){
    	// Carriers on ports that are not in the stocker item have no panel, so they are ignored.
    	OutportPanel portPanel = (OutportPanel)m_outportList.get(port);
    	if (portPanel != null){
    		portPanel.setData(carrier, targetTool, targetPort, userName);
    	}
    }
    
    /**
     * The carrier's port is not known here, so every port panel receives the id.
     */
    private void delOutportCarrier(String carrierID){
        Iterator ports = m_outportList.keySet().iterator();
        while(ports.hasNext()){
            OutportPanel portPanel = (OutportPanel)m_outportList.get(ports.next());
            portPanel.clearData(carrierID);
        }
    }
    
    /**
     * Each row holds one cell: a String array of carrier, port, target tool, target port and user
     * name. A carrier is skipped if any row's id starts with it, so an existing row for C100
     * counts as a match for C10. New rows go at the top, and setDataVector refreshes the table.
     */
    private void addRemovedCarrier(String carrier, String port, String targetTool, String targetPort, String userName){
    	Vector removedData = m_onTheWayTableModel.getDataVector();
    	boolean removedContains = false;
    	for (int i = 0; i < removedData.size(); i++){
    		Vector carrierData = (Vector) removedData.get(i);
    		String[] remString = (String[])carrierData.get(0);
    		if (remString[0].startsWith(carrier)){
    			removedContains = true;
    		}
    	}
    	if (!removedContains){
    		Vector newCarrierData = new Vector();
    		String[] data = new String[5];
    		data[0] = carrier;
    		data[1] = port;
    		data[2] = targetTool;
    		data[3] = targetPort;
    		data[4] = userName;
    		newCarrierData.add(data);
    		removedData.add(0, newCarrierData);
    		m_onTheWayTableModel.setDataVector(removedData, m_colNames);
    	}
    }
    
    /**
     * Removes rows whose id starts with carrierID. The model is reset only when a row was removed,
     * so carriers that are not in the table cause no refresh.
     */
    private void delRemovedCarrier(String carrierID){
        Vector removedData = m_onTheWayTableModel.getDataVector();
        boolean removedContains = false;
        for (int i = 0; i < removedData.size(); i++){
            Vector carrierData = (Vector) removedData.get(i);
            String[] remString = (String[])carrierData.get(0);
            if (remString[0].startsWith(carrierID)){
                removedContains = true;
                removedData.remove(i);
            }
        }
        if (removedContains){
            m_onTheWayTableModel.setDataVector(removedData, m_colNames);
        }
    }
    
    /**
     * Empties every port panel and replaces the removed table with an empty vector, ready for a
     * full replay.
     */
    private void clearCarriers(){
        Iterator ports = m_outportList.keySet().iterator();
        while(ports.hasNext()){
            OutportPanel portPanel = (OutportPanel)m_outportList.get(ports.next());
            if (portPanel != null){
                portPanel.clearData();
            }
        }
		m_onTheWayTableModel.setDataVector(new Vector(), m_colNames);    
    }
    
	/**
	 * Callback handed to CorbaHelper. Each method updates this panel's components from one carrier
	 * event.
	 */
	protected class CallBack implements GuiCallbackOperations{
		
		public void newCarrierData(CarrierData carrierData){
			try{
				LOGGER.info("new Carrier: " + carrierData.carrierID + " - " + carrierData.removedFromStocker);
				// A carrier still in the stocker is shown at its port and dropped from the removed
				// table. A removed carrier is cleared from the ports and added to the top of the
				// removed table.
				if (!carrierData.removedFromStocker){
					addOutportCarrier(carrierData.carrierID, carrierData.portID, carrierData.targetTool, carrierData.targetPort, carrierData.userName);
	                delRemovedCarrier(carrierData.carrierID); 
				}else{
				    delOutportCarrier(carrierData.carrierID);
				    addRemovedCarrier(carrierData.carrierID, carrierData.portID, carrierData.targetTool, carrierData.targetPort, carrierData.userName);
                }
				
			}catch(Exception e){
				LOGGER.error("newCarrierData", e);
			}
		}
		
		public void deleteCarrier(String carrierID){
			LOGGER.info("delete Carrier: " + carrierID);
			// A deleted carrier is taken out of both the port panels and the removed table.
			delOutportCarrier(carrierID);
            delRemovedCarrier(carrierID);
		}
		public void initialData(CarrierData[] carriers, String carrierID, String errorMsg){
            LOGGER.info("initialData");
            // Full state replaces everything: both views are cleared and any old error is hidden
            // before each carrier is replayed through newCarrierData.
            clearCarriers();
            m_errorPanel.setVisible(false);
			for(int i = 0; i < carriers.length; i++){
				newCarrierData(carriers[i]);
			}
			// An error is shown only when both the id and the message are non-empty. Both must be
			// non-null here, or equals throws.
			if (!carrierID.equals("") && !errorMsg.equals("")){
                setError(carrierID, errorMsg);
            }
		}
        public void setError(String carrierID, String errorMsg) {
            LOGGER.info("setError: " + carrierID + " - " + errorMsg);
            m_errorCarrier = carrierID;
            // The label joins the localized error prefix with the carrier id.
            m_errorLabel.setText(LanguageManager2.getString("fabgui.SD.Error.0001") + carrierID);
            m_errorArea.setText(errorMsg);
            m_errorPanel.setVisible(true);
        }
        public void clearError(String carrierID) {
            LOGGER.info("clearError: " + carrierID);
            // Clear requests for other carriers are ignored, so clearing an older carrier does not
            // hide a newer error.
            if (m_errorCarrier != null && m_errorCarrier.equals(carrierID)){
                m_errorPanel.setVisible(false);
            }
        }
        /**
         * Configuration changes are accepted, but they do not change this panel.
         */
        public void guiConfigChanged(GuiConfigData newConfig) {
        }
	}
}
