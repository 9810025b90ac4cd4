package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The Class PcOverViewSubScreen.
 */
public class PcOverViewSubScreen extends Panel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5951109776402033533L;

	/** The back button. */
	private Button backButton;

	/** The parent window. */
	private final PcOverviewWindow parentWindow;

	/** The content. */
	private Panel content;

	/** The reload on back op. */
	private boolean reloadOnBackOp = false;
	
	private PartsConversionDataInterface pcDataIfc = null;
	
	/**
	 * The global feedback dialog which can be used to show the starter bar
	 */
	private CWaitingBarDialog waitingDialog;

	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(PcOverViewSubScreen.class);

	/**
	 * Instantiates a new pc over view sub screen.
	 *
	 * @param panelTitle
	 *            the panel title
	 * @param parentWindow
	 *            the parent window
	 * @throws UIException 
	 */
	public PcOverViewSubScreen(String panelTitle, PcOverviewWindow parentWindow) throws UIException {
		this.parentWindow = parentWindow;
		// The title is only logged; the header built in initGui holds just the back button.
		LOGGER.info("panelTitle " + panelTitle);
		// Needs a non-null parentWindow with a plug-in. The cast throws ClassCastException if the
		// service under this name is not a PartsConversionDataInterface.
		pcDataIfc = (PartsConversionDataInterface) parentWindow
				.getUIPlugIn().getServiceManager().getLocalService("PC.Service.PartsConversionService");
		
		// Called from the constructor. initGui is final, so a subclass cannot override it and run
		// before its own fields are set.
		initGui();
	}

	/**
	 * Inits the gui.
	 */
	public final void initGui() {
		
		try {
			// If creation fails, the error is only logged and waitingDialog stays null; callers of
			// getWaitingDialog() must allow for that.
			this.waitingDialog=
				 new CWaitingBarDialog(getParentWindow().getUIPlugIn(),
						 getParentWindow().getLayeredPane());
		} catch (UIException e) {
			LOGGER.error(e.getMessage(), e);
		}
		
		Panel header = new Panel();
		content = new Panel();
		this.setLayout(new MigLayout("wrap 1", "[grow,fill]"));
		MigLayout layout2 = new MigLayout("wrap 1", "[grow,fill]");

		content.setLayout(layout2);

		header.setLayout(new MigLayout());
		String buttonLabel = LanguageManager2.getString("fabgui.PcOverViewPanel.Label.0014");
		backButton = new Button();

		backButton.setText(buttonLabel); // $NON-NLS-1$
		header.add(backButton);
		// With "wrap 1" each component takes its own row, so the header sits above the content.
		this.add(header, "span");
		this.add(content);


		setActionListeners();
	}

	/**
	 * Gets the content.
	 *
	 * @return the content
	 */
	public Panel getContent() {
		return content;
	}

	/**
	 * Sets the content.
	 *
	 * @param content
	 *            the new content
	 */
	public void setContent(Panel content) {
		// Only the reference changes; the panel added in initGui stays in the layout.
		this.content = content;
	}
	

	/**
	 * Sets the action listeners.
	 */
	private void setActionListeners() {

		backButton.setActionListener(new UIAction() {
			@Override
			protected void onAction(ActionEvent pTheData) throws UIException {

				// Back always returns to the overview and reruns its search.
				getParentWindow().showMainPanel(true);
			}
		});

	}

	/**
	 * @return the parentWindow
	 */
	public PcOverviewWindow getParentWindow() {
		return parentWindow;
	}

	/**
	 * Gets the waiting dialog.
	 * 
	 * @return the waiting dialog
	 */
	public CWaitingBarDialog getWaitingDialog() {
		return waitingDialog;
	}

	/**
	 * Sets the waiting dialog.
	 * 
	 * @param waitingDialog
	 *                     the new waiting dialog
	 */
	public void setWaitingDialog(CWaitingBarDialog waitingDialog) {
		this.waitingDialog = waitingDialog;
	}

	/**
	 * @return the pcDataIfc
	 */
	public PartsConversionDataInterface getPcDataIfc() {
		return pcDataIfc;
	}

	/**
	 * @param pcDataIfc the pcDataIfc to set
	 */
	public void setPcDataIfc(PartsConversionDataInterface pcDataIfc) {
		this.pcDataIfc = pcDataIfc;
	}

	/**
	 * Show error dialog.
	 * 
	 * @param errorMsg
	 *                     the error msg
	 */
	public void showErrorDialog(String errorMsg) {
		LOGGER.error(errorMsg);
		// Needs a waiting dialog; it is hidden before the modal message opens.
		getWaitingDialog().hide();
		OptionPane.showMessageDialog(
				getParentWindow().getLayeredPane(), 
				"Exception", 
				"Error", 
				"Exception: " + errorMsg, 
				OptionPane.OPTION_OK);
	}

	public boolean isReloadOnBackOp() {
		return reloadOnBackOp;
	}

	public void setReloadOnBackOp(boolean reloadOnBackOp) {
		this.reloadOnBackOp = reloadOnBackOp;
	}
	
	

}
