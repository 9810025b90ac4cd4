/*
 * Hosts the stocker display tool window. On the init update it looks up the stocker data service,
 * builds an id for this instance and fills the stocker selector. It then builds the layout: a
 * selector bar on top and one SDPluginPanel in the center. Picking another stocker replaces the
 * center panel, and the old panel is unregistered first, so only the shown panel stays registered.
 * Visible updates re-register the current panel, hidden and done updates unregister it, and every
 * update is then passed on to the base window.
 */
package com.jalderia.fabgui.sdplugin.gui;

import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.sdplugin.service.SDPluginDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import org.apache.log4j.Logger;

public class SDPlugin extends UIWindow implements SDPluginConstants {
    private static final Logger LOGGER = Logger.getLogger(SDPlugin.class);
    private Label m_statusLabel = new Label();
    private Panel m_main;
    private ComboBox m_selection = new ComboBox();
    private Button m_testButton = new Button();
    /**
     * Panel for the stocker that is currently selected. It is replaced whenever the selection
     * changes, and it is null before the init update and briefly during a swap.
     */
    private SDPluginPanel m_stockerPanel;
    /**
     * Set in initUpdate, and the client info button reads from it, so the button only works after
     * the init update has run.
     */
    private SDPluginDataInterface m_localService;
    private LayeredPane m_mainLayeredPane;

    /**
     * Constructor
     * @param theSelector
     */
    public SDPlugin(Selector theSelector) {
        super(theSelector);
    }
    
    /**
     * Called at the end of initUpdate, after the selector has been filled, because the first panel
     * is built from the item selected there. The listeners are attached here, after filling, so
     * selections made while the list is being filled never reach them while m_main is still
     * unbuilt.
     */
    private void initialize(){
        setStatus(m_statusLabel);
        m_selection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try{
					ComboBox src = (ComboBox)e.getSource();
					StockerItem item = (StockerItem)src.getSelectedItem();
					// The old panel is unregistered before it is removed so its callback stops.
					// The new panel registers itself in its constructor.
					if (m_stockerPanel != null){
						m_main.setVisible(false);
						m_stockerPanel.unregister();
						m_main.remove(m_stockerPanel);
						m_stockerPanel = null;
					}
					m_stockerPanel = new SDPluginPanel(item);
					m_main.add(m_stockerPanel, BorderLayout.CENTER);
					m_main.setVisible(true);
				}catch(Exception ex){
					LOGGER.error(ex);
				}
			}
        	
        });
        m_testButton.setText("SD.Lan.SDPlugin.ClientInfo", -1);
        m_testButton.setActionListener(new UIAction(){
            protected void onAction(ActionEvent theData) throws UIException {
                ClientInfo[] clientInfo = m_localService.getClientInfo();
                ClientInfoWindow ciw = new ClientInfoWindow(clientInfo);
                Dimension dim = m_mainLayeredPane.getSize();
                // The dialog takes 70% of the pane in each direction. For example, a 1000x800 pane
                // gives a 700x560 dialog.
                ciw.setPreferredSize(new Dimension((int)(dim.width * 0.7), (int)(dim.height * 0.7)));
                InternalDialog clientDlg = new InternalDialog(
                m_mainLayeredPane, "fabgui.SD.Label.0001", ciw, new String[]{"fabgui.GUI.Button.0005"});
                clientDlg.show("", null);
            }
        });
        
        StockerItem item = (StockerItem)m_selection.getSelectedItem();
        m_stockerPanel = new SDPluginPanel(item);
        
        m_main = new Panel();
        m_main.setLayout(new BorderLayout());
        Panel selectionPanel = new Panel();
        selectionPanel.setLayout(new FlowLayout());
        Label selectionLabel = new Label("fabgui.SD.Label.0001");
        selectionPanel.add(selectionLabel, 0);
        selectionPanel.add(m_selection, 1);
        selectionPanel.add(m_testButton, 2);
        m_main.add(selectionPanel, BorderLayout.NORTH);
        m_main.add(m_stockerPanel, BorderLayout.CENTER);
        m_mainLayeredPane = new LayeredPane(m_main);
        setWorkPlace(m_mainLayeredPane, false);
        m_statusLabel.setText("fabgui.SD.Label.0002");
    }
    
    /**
     * Called every time this tool needs to update its content
     * @param theUpdateData
     *          the data for updating the tool
     * @throws UIException
     *           if a GUI exception has occurred
     */
    protected void updateData(UIUpdateData theUpdateData) throws UIException {
        if (theUpdateData instanceof InitUpdateData) {
            LOGGER.debug("updateData: init");
            initUpdate();
        } else if (theUpdateData instanceof VisibleUpdateData) {
            LOGGER.debug("updateData: visible");
            visibleUpdate();
        } else if (theUpdateData instanceof HiddenUpdateData) {
            LOGGER.debug("updateData: hidden");
            hiddenUpdate();
        } else if (theUpdateData instanceof DoneUpdateData) {
            LOGGER.debug("updateData: done");
            doneUpdate();
        }
        // Base handling runs after the matching branch for every update type, including types that
        // no branch handles.
        super.updateData(theUpdateData);
    }

    /**
     * Looks up the data service, builds the instance id and fills the stocker selection.
     */
    private void initUpdate() {
        try{
            UIPlugInInterface plugin = getUIPlugIn();
            m_localService = (SDPluginDataInterface) plugin.getServiceManager().getLocalService("SD.Service.StockerDisplay");
            String display = null;
            String user = null;
            if (plugin != null){
                display = (String)plugin.getData("GUI.Param.Display", "");
                user = plugin.getSecurityManager().getUser();
            }
            // A placeholder id part is used when the plugin gives no display parameter, and the
            // status label shows the matching message.
            if (display == null){
                m_statusLabel.setText("fabgui.SD.Label.0003");
                display = "NO_DISPLAY_ID";
            }
            Random random = new Random();
            // nextInt(9999) yields 0 to 9998, so two windows for the same display and user usually
            // get different ids, for example D1-op-42.
            int rnd = random.nextInt(9999);
            String myID = display + "-" + user + "-" + rnd;
            SDPluginProperties.setInstanceID(myID);
            int maxStrWidth = 0;
            StockerItem[] stockerItems = m_localService.getStockers();
            if (stockerItems != null){
                for (int i = 0; i < stockerItems.length; i++){
            		m_selection.addItem(stockerItems[i]);
            		if (stockerItems[i].toString().length() > maxStrWidth){
            			maxStrWidth = stockerItems[i].toString().length();
            		}
            	}
            	m_selection.setSelectedIndex(0);
            }
            // The width fits the longest item text in 'M' widths plus 5 pixels. For example, a
            // longest item of 10 characters with an 'M' 12 pixels wide gives 125 pixels. The
            // height keeps the preferred height.
            m_selection.setPreferredSize(new Dimension(maxStrWidth * 
                    m_selection.getFontMetrics(m_selection.getFont()).charWidth('M') + 5, 
                m_selection.getPreferredSize().height));
            initialize();
        }catch(UIException e){
            LOGGER.error("Exception", e);
        }catch(Exception ex){
            LOGGER.error("Exception", ex);
        }
    }
    
    private void doneUpdate(){
        if (m_stockerPanel != null){
        	m_stockerPanel.unregister();
        }
        
    }
    
    /**
     * Hidden and done updates both unregister so the panel stops taking callbacks while it is not
     * shown. The flag in SDPluginPanel turns a repeated call into a no-op.
     */
    private void hiddenUpdate(){
        if (m_stockerPanel != null){
            m_stockerPanel.unregister();
        }
    }
    
    /**
     * Re-registers the current panel when the window is shown again. Nothing happens if the panel
     * is still registered.
     */
    private void visibleUpdate(){
        if (m_stockerPanel != null){
            m_stockerPanel.register();
        }
    }
}
