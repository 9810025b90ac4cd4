/*
 * Builds and maintains the portal's top menu bar as a Swing component. On the left is a logo with
 * the environment name. Beside it is a header strip, with login text on the left and link buttons
 * on the right, above a row of application buttons split into internal apps (left) and external
 * apps (right). The constructor only lays out empty panels; updateData(UIUpdateData) fills them in
 * response to init, login and logout events while holding a private lock, then the private
 * updateData() refreshes the buttons and repaints.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.data.PortalUtil;
import com.jalderia.fabgui.portal.gui.style.MenuBarButton;
import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

/**
 * Menu bar holding the site logo with the environment name, the login label,
 * the header links (admin, home, config, logout, help) and the application
 * buttons (internal apps left, external apps right).
 * 
 * @see com.jalderia.fabgui.webgui.plugin.UIComponent
 * @see com.jalderia.fabgui.webgui.gui.update.InitUpdateData
 * 
 */
public class MenuBar extends UIComponent implements PortalConstants {
	private static final org.apache.log4j.Logger LOG = Logger.getLogger(MenuBar.class);

	private static final long serialVersionUID = 2964419557681203072L;

	// header panel
	private JPanel headerPanel = new JPanel();

	private JPanel headerLeftPanel = new JPanel();

	private JPanel headerRightPanel = new JPanel();

	// button panel
	private JPanel buttonPanel = new JPanel();

	// int app panel
	private FlowPanel intAppPanel = new FlowPanel();

	// ext app panel
	private FlowPanel extAppPanel = new FlowPanel();

	// the whole panel
	private JPanel bigPanel = new JPanel();

	/**
	 * Produces month/day/year, a literal comma, then 24-hour hour and minute; it is only used
	 * inside the synchronized block of updateData(UIUpdateData).
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy',' HH:mm");

	private Label lblLogin;

	/**
	 * Application buttons built from the COUNT/ITEM config entries on an init event; while this is
	 * null the private updateData() does nothing.
	 */
	private MenuBarButton m_theButtons[] = null;

	/**
	 * Header buttons stay null until a config entry for them is present, so every use checks for
	 * null first.
	 */
	private MenuBarButton m_logoutButton = null;

	private MenuBarButton m_adminButton = null;

	private MenuBarButton configButton = null;

	private MenuBarButton helpButton = null;

	private MenuBarButton homeButton = null;

	/**
	 * Lock for the event handler, so concurrent update events do not interleave panel changes.
	 */
	private Object m_theSyncObject = null;

	/**
	 * Shows the site logo; once setHomeLink has run, clicking it fires the home action.
	 */
	private Label lblIcon = null;

	/**
	 * Environment name under the logo, set from the portal service on init.
	 */
	private Label lblEnv = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param theSelector
	 * @throws UIException
	 */
	public MenuBar(Selector theSelector) throws UIException {
		super(theSelector);

		// Shared background for the header strip and login label, falling back to LIGHT_BLUE when
		// no style is configured.
		Color bgColor = StyleManager.getColor("PortalGUI.Style.CommandBar.Color.Bg", LIGHT_BLUE);

		intAppPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

		extAppPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 1));

		// The same constraints object is reused for both cells, so fill and weightx 0.6 carry over
		// to the external panel and the extra width is split evenly between the two columns.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.6;
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.add(intAppPanel, gbc);

		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		buttonPanel.add(extAppPanel, gbc);

		headerLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		headerLeftPanel.setBackground(bgColor);
		// Starts empty; a login event fills it and a logout event clears it.
		lblLogin = new Label("");
		lblLogin.setBackground(bgColor);
		headerLeftPanel.add(lblLogin);

		headerRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 2));
		headerRightPanel.setBackground(bgColor);
		headerPanel.setLayout(new BorderLayout());
		headerPanel.add(headerLeftPanel, BorderLayout.CENTER);
		headerPanel.add(headerRightPanel, BorderLayout.EAST);
		
		this.lblIcon = new Label("");
		this.lblIcon.setToolTipText(LanguageManager2.getString("fabgui.Portal.Tooltip.0001"));
		
		// - holder for the logo panel
		Panel iconPanelHolder = new Panel();
		iconPanelHolder.setLayout(new BorderLayout());
		// - the logo panel
		Panel iconPanel = new Panel();
		iconPanel.setLayout(new BorderLayout());
		iconPanel.setBackground(Color.white);
		// - add logo image to the logo panel
		iconPanel.add(lblIcon, BorderLayout.CENTER);
		// - raised border around the logo
		iconPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		// - add environment name
		this.lblEnv = new Label("development");
		// Falls back to this component's own font when the style key is missing.
		lblEnv.setFont(StyleManager.getFont("PortalGUI.Style.EnvLabel.Font", getFont())); // if none specified, get defaults
		lblEnv.setBackground(StyleManager.getColor("PortalGUI.Style.EnvLabel.Color.Bg", Color.darkGray));
		// Foreground equals background, so the environment text is invisible until a login event
		// turns it black.
		lblEnv.setForeground(lblEnv.getBackground());
		lblEnv.setHorizontalAlignment(SwingConstants.CENTER);
		iconPanel.add(lblEnv, BorderLayout.SOUTH);
		

		// Replaces the field's initial panel with one using BorderLayout: header on top, app
		// buttons below.
		bigPanel = new JPanel(new BorderLayout());
		bigPanel.add(headerPanel, BorderLayout.NORTH);
		bigPanel.add(buttonPanel, BorderLayout.CENTER);
		
		// Placing the logo panel at NORTH of its holder keeps it at its preferred height instead
		// of stretching to the full bar height.
		iconPanelHolder.add(iconPanel, BorderLayout.NORTH);
		setComponent(iconPanelHolder, BorderLayout.WEST);
		setComponent(bigPanel, BorderLayout.CENTER);

		m_theSyncObject = new Object();
	}

	/**
	 * Update the panels
	 * 
	 * @throws UIException
	 * @see com.jalderia.fabgui.webgui.plugin.UIComponent
	 */
	private void updateData() throws UIException {

		// Update our button list

		if (m_theButtons != null) {
			// Only reached after an init event has created the application buttons; the header
			// buttons are refreshed only in that case too.
			LOG.debug("updateData()");
			int theCount = m_theButtons.length;

			for (int i = 0; i < theCount; i++) {
				m_theButtons[i].updateData();
			}

			if (m_logoutButton != null)
				m_logoutButton.updateData();

			if (m_adminButton != null)
				m_adminButton.updateData();

			if (helpButton != null)
				this.helpButton.updateData();

			if (configButton != null)
				this.configButton.updateData();

			if (homeButton != null)
				this.homeButton.updateData();

			updateUI();
		}
	}

	/**
	 * Update the data from the updates received.
	 * 
	 * @param theEvent
	 * @throws UIException
	 * @see com.jalderia.fabgui.webgui.plugin.UIComponent
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		LOG.debug("updateData(" + theEvent + ")");

		// Lets the base class record the event before this class reads its config.
		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn();
		// Without a plug-in there are no services to query, so nothing in the bar is updated.
		if (thePlugIn == null)
			return;

		ConfigEntry theCfgEntry = getConfig();

		synchronized (m_theSyncObject) {

			try {
				// #P setting icon image
				CfgDataInterface theCfgService = null;
				// If the lookup fails, theCfgService stays null, the next call throws, and the
				// outer catch skips the icon for this event.
				try {
					theCfgService = (CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService(
							"GUI.Service.ConfigService");
				} catch (UIException e) {
					LOG.error("getIconLabelPanel()", e);
				}
				// The logo style value is passed through the config service's getEnvironment,
				// trimmed and parsed as a URL; any failure is printed and the rest of the update
				// still runs.
				String image = theCfgService.getEnvironment(
						StyleManager.getString("PortalGUI.Style.Image.SiteLogo", "")).trim();
				Image icon = getToolkit().getImage(new URL(image));
				this.lblIcon.setIcon(new ImageIcon(icon));

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// #P Update user and login time
			if (theEvent instanceof LoginUpdateData) {
				PortalDataInterface thePtlService = (PortalDataInterface) getUIPlugIn().getServiceManager()
						.getLocalService("Portal.Service.PortalService");
				PortalUserObject pdata = thePtlService.getLoginData();

				// Reveals the environment text hidden since construction.
				this.lblEnv.setForeground(Color.black);

				String loginText = LanguageManager2.getString("fabgui.Portal.Message.0002");
				String fullName = pdata.getFirstName() + " " + pdata.getLastName();
				loginText = PortalUtil.replace(loginText, "[user]", fullName);
				loginText = PortalUtil.replace(loginText, "[time]", sdf.format(new Date(pdata.getLogintime())));
				// When the plug-in returns a non-null display value, it is appended after a space.
				if (thePlugIn.getData("GUI.Key.Display", "") != null) {
					loginText += " " + thePlugIn.getData("GUI.Key.Display", "");
				}
				lblLogin.setText(loginText);
			}

			// #P Only update when configuration changes
			if (super.isConfigChanged(true)) {

				// #D initial event
				if (theEvent instanceof InitUpdateData) {
					// #P Get background color for button_panel
					buttonPanel.setBackground(StyleManager.getColor("PortalGUI.Style.MenuBar.Color.Bg",
							Color.blue));

					// #P Get environment string to display in Menubar window
					PortalDataInterface thePtlService = (PortalDataInterface) getUIPlugIn().getServiceManager()
							.getLocalService("Portal.Service.PortalService");
					String env = thePtlService.getEnvironment();
					this.lblEnv.setText(env == null ? "development" : env);

					// Create our buttons

					int theCount = theCfgEntry.getInteger("COUNT", 0);
					m_theButtons = new MenuBarButton[theCount];

					for (int i = 0; i < theCount; i++) {
						String theKey = "ITEM" + i;
						String theItemData[] = theCfgEntry.getArray(theKey, new String[0]);

						UIAction theAction = ComponentFactory.createUIAction(thePlugIn, theItemData[1]);
						m_theButtons[i] = new MenuBarButton(theItemData[0], theAction, false);

						if (theItemData[2].equals("0")) {
							intAppPanel.add(m_theButtons[i]);
						} else {
							extAppPanel.add(m_theButtons[i]);
						}
					}
				}

				// Each setter appends a new button to the header's right panel, so the call order
				// sets their left-to-right order, except that the admin button is inserted at
				// index 0 and ends up leftmost.
				if (theEvent instanceof InitUpdateData || theEvent instanceof LoginUpdateData) {
					String[] admin = theCfgEntry.getArray("ADMIN", new String[0]);
					setAdminButton(admin);
					String[] home = theCfgEntry.getArray("HOME", new String[0]);
					setHomeLink(home);
					String[] config = theCfgEntry.getArray("CONFIG", new String[0]);
					setConfigLink(config);
					String[] logout = theCfgEntry.getArray("LOGOUT", new String[0]);
					setLogoutButton(logout);
					String[] help = theCfgEntry.getArray("HELP", new String[0]);
					setHelpButton(help);
				}

			}

			// Runs regardless of the config-change check, so a login after a logout restores the
			// admin button when the user has the right.
			if (theEvent instanceof InitUpdateData
					|| (theEvent instanceof LoginUpdateData && this.m_adminButton == null)) {
				String[] admin = theCfgEntry.getArray("ADMIN", new String[0]);
				setAdminButton(admin);
			}
			// Only the admin button and the login text are removed; the other header links stay.
			if (theEvent instanceof LogoutUpdateData) {
				// clear admin button
				if (this.m_adminButton != null) {
					this.headerRightPanel.remove(this.m_adminButton);
					this.m_adminButton = null;
				}
				// clear username
				this.lblLogin.setText("");
			}
		}

		// Repainting happens outside the lock, followed by the per-button refresh.
		bigPanel.updateUI();
		updateData();

		LOG.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Adds the admin link only when the logged-in user has the admin right; the button is created
	 * once and reused, and it is inserted at index 0. An empty array skips it, and a failure
	 * creating the action is printed.
	 */
	private void setAdminButton(String[] theItemData) {
		// #D Administration button (if the user has the admin right)
		try {

			if (theItemData.length == 0)
				return;

			PortalDataInterface theSMPLService = (PortalDataInterface) getUIPlugIn().getServiceManager()
					.getLocalService("Portal.Service.PortalService");

			PortalUserObject pdata = theSMPLService.getLoginData();
			if (pdata.hasRight("Portal.Right.Admin")) {
				UIAction theAction = ComponentFactory.createUIAction(getUIPlugIn(), theItemData[1]);
				if (m_adminButton == null)
					m_adminButton = new MenuBarButton(theItemData[0], theAction, true);
				headerRightPanel.add(m_adminButton, 0);
			}

		} catch (UIException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ignores any action spec in the config: the button always uses LogoutAction, and a new button
	 * is appended on each call.
	 */
	private void setLogoutButton(String[] theItemData) {
		if (theItemData.length == 0)
			return;
		UIAction theAction = new LogoutAction();

		m_logoutButton = new MenuBarButton(theItemData[0], theAction, true);
		headerRightPanel.add(m_logoutButton);
	}

	private void setHelpButton(String[] theItemData) {
		try {
			if (theItemData.length == 0)
				return;

			UIAction theAction = ComponentFactory.createUIAction(getUIPlugIn(), theItemData[1]);
			helpButton = new MenuBarButton(theItemData[0], theAction, true);
			headerRightPanel.add(helpButton);
		} catch (UIException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Besides adding the home button, makes the logo clickable with the same action; each call
	 * registers one more listener on the logo.
	 */
	private void setHomeLink(String[] theItemData) {
		try {
			if (theItemData.length == 0)
				return;

			final UIAction theHomeAction = ComponentFactory.createUIAction(getUIPlugIn(), theItemData[1]);
			homeButton = new MenuBarButton(theItemData[0], theHomeAction, true);
			headerRightPanel.add(homeButton);

			// clicking the logo triggers the home action
			this.lblIcon.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Fires the home action with event id 1 and an empty command string, using the
					// clicked logo as the source.
					theHomeAction.actionPerformed(new ActionEvent(e.getSource(), 1, ""));
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					// The hand cursor is set on the whole menu bar; setting null on exit makes it
					// inherit its parent's cursor again.
					MenuBar.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}

				@Override
				public void mouseExited(MouseEvent e) {
					MenuBar.this.setCursor(null);
				}
			});

		} catch (UIException e) {
			e.printStackTrace();
		}
	}

	private void setConfigLink(String[] theItemData) {
		try {
			if (theItemData.length == 0)
				return;

			UIAction theAction = ComponentFactory.createUIAction(getUIPlugIn(), theItemData[1]);
			configButton = new MenuBarButton(theItemData[0], theAction, true);
			headerRightPanel.add(configButton);
		} catch (UIException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides and disposes the plug-in's dialog parent, then ends the JVM with status 0; if getting
	 * the dialog parent throws UIException, the exception is printed and the exit is not reached.
	 */
	class LogoutAction extends UIAction {
		public void onAction(ActionEvent ae) {
			try {
				MenuBar.this.getUIPlugIn().getDlgParent().setVisible(false);
				MenuBar.this.getUIPlugIn().getDlgParent().dispose();

				System.exit(0);
			} catch (UIException e) {
				e.printStackTrace();
			}
		}
	}

}
