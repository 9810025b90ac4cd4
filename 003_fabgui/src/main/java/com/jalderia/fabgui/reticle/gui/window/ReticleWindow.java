/*
 * Swing window of the Reticle plugin that, once initialised, shows a ReticleInputPanel as its work
 * area. The constructor reads the configuration and fetches the plugin interface; updateData lets
 * the base class handle each event, fetches the interface again, and only on an InitUpdateData
 * builds the input panel under a lock.
 */
package com.jalderia.fabgui.reticle.gui.window;

import com.jalderia.fabgui.reticle.ReticleConstants;
import com.jalderia.fabgui.reticle.service.ReticleDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class ReticleWindow extends UIWindow implements ReticleConstants {
	
	private static final Logger LOG = Logger.getLogger(ReticleWindow.class);

    // Synchronize object
    private Object m_theSyncObject = null;
    /** Receiver textfield */
    private JTextField tfReceiver = new JTextField();
    /** Subject textfield */
    private JTextField tfsubject = new JTextField();
    /** Text textarea */
    private JTextArea taText = new JTextArea();
    TextField reticleField;
    ButtonGroup buttonGroup;

    JTextArea resultArea;
    Label stateLabel;
    JTable podTable;
    RadioButton podRadioButton;
    RadioButton autoRadioButton;

    JPanel tablePanel = new JPanel();

    // reticle service interface
    ReticleDataInterface m_ReticleDataIfc;

    /**
     * Stays null when the lookup in the constructor fails; updateData replaces it on every call.
     */
    UIPlugInInterface m_plugInIfc = null;

    /*
     * ------------------------------------------------- Constructor ------------------------------------------------- 
     */
    public ReticleWindow(Selector theSelector) {
        super(theSelector);

        getConfig();

        // Created in the constructor so it exists before any updateData call can lock on it.
        m_theSyncObject = new Object();

        try {
            m_plugInIfc = this.getUIPlugIn();
        } catch (UIException e1) {
        	// The failure is only logged; the window is still built and updateData tries the
        	// lookup again.
        	LOG.error("UIException - could not get UIPlugInInterface: " + e1);
        }

    }

    /*
     * --------------------- Update Data -------------------------------- 
     */
    @Override
    public void updateData(UIUpdateData theEvent) throws UIException {

    	LOG.debug("updateData(" + theEvent + ")");

        // The base class sees every event first, including those that return early below.
        super.updateData(theEvent);

        m_plugInIfc = this.getUIPlugIn();

        // Without a plugin interface the event is ignored and no input panel is created.
        if (m_plugInIfc == null) {
            return;
        }

        // Serializes panel creation, so two InitUpdateData events on this window cannot build
        // panels at the same time.
        synchronized (m_theSyncObject) {
            // show the reticle input panel on initialisation
            if (theEvent instanceof InitUpdateData) {
                // Each InitUpdateData builds a fresh panel and replaces the current work place
                // with it.
                ReticleInputPanel pane = new ReticleInputPanel(this);
                // Prints a fixed build label to standard output, not to the log.
                System.out.println("RETICLE V9.8.2 build 2011-04-13 10:26");
                setWorkPlace(pane, false);
            }
        }
    }

    public String getReceiver() {
        // The receiver, subject and text fields are not placed on the window, so these getters
        // give their empty text.
        return tfReceiver.getText();
    }

    public String getSubject() {
        return tfsubject.getText();
    }

    public String getText() {
        return taText.getText();
    }
}
