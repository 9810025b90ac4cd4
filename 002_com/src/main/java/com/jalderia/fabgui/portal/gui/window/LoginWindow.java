/*
 * Builds the portal login screen and performs the login. A Swing panel holds user name and
 * password fields, a login button and an HTML message pane, laid over a background image taken
 * from the style. Pressing Enter in either field, or the button, runs LoginAction. LoginAction
 * asks the portal service to log in, reports the outcome in the message pane, and hands a
 * successful user object to the plug-in. updateData reacts to configuration changes by showing
 * version and environment text and, when a token is present, logging in automatically. On show and
 * hide events it resets the fields and opens or disposes a hint dialog.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.utils.layout.SpringUtilities;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceNotFoundException;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This class describes the PortalLogin dialog.
 *
 */
public class LoginWindow extends UIComponent implements PortalConstants {
	
	/**
	 * The logger for this class
	 */
	private static final Logger LOG = Logger.getLogger(LoginWindow.class);
	
	/**
	 * The serial version UID
	 */
	private static final long serialVersionUID = 686535187604167225L;
	
	/**
	 * The Synchronisation object
	 */
	private Object m_theSyncObject = null;
	
	/**
	 * The User Name textfield
	 */
	private TextField m_theNameTF = null;
	
	/**
	 * The User Password textfield
	 */
	private PasswordField m_thePasswordTF = null;
	
	
	/**
	 * The Login Button.
	 */
	private Button m_theLoginButton = null;
	
	/**
	 * The message text pane
	 */
	private JTextPane m_theMessageText = null;
	
	/**
	 * Set to white in the constructor and applied to every panel built there, so the panels blend
	 * into one surface.
	 */
	private Color m_bgColor;
	
	/**
	 * A Panel which will show an Image
	 */
	private MainPanel m_mainPanel;
	
	/**
	 * Same family and style as this component's font but size 11; used only by the message pane.
	 */
	private java.awt.Font m_Font_Small;
	
	/**
	 * Popup Dialog for hints
	 */
	
	private JDialog m_dialog = null;
	
	/**
	 * Document shown by the message pane; setMessageText rewrites it, so the pane and that method
	 * must keep sharing this instance.
	 */
	private HTMLDocument styleDoc = new HTMLDocument();
	
	/**
	 * Serves both as the pane's editor kit and as the tool that inserts HTML into styleDoc.
	 */
	private HTMLEditorKit htmlKit = new HTMLEditorKit();
	
	/**
	 * Centres the login grid horizontally inside the main panel's single GridBag cell.
	 */
	JPanel loginLayerPanel = null;
	
	private static final GridBagConstraints gbc = new GridBagConstraints();
	
	static {
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
	}
	
	
	/**
	 * This constructor will create the Portal Server Login dialog.
	 *
	 * @param theSelector ui component selector
	 *
	 * @throws Exception if a problem occurred
	 */
	public LoginWindow( Selector theSelector ) throws Exception {
		super(theSelector);
		try {
			
			// Created first because its constructor loads the style image; the panel later
			// stretches that image to this component's size.
			m_mainPanel = new MainPanel(this);
			
			// Lock that keeps updateData calls from running their state changes at the same time.
			m_theSyncObject = new Object();
			
			m_Font_Small = new java.awt.Font(getFont().getFamily(), getFont().getStyle(), 11);
			
			m_bgColor = Color.white;
			
			
			m_theNameTF = new TextField("");
			m_theNameTF.setColumns(10);
			// Each field gets its own LoginAction, so Enter in either field starts a login just
			// like the button does.
			m_theNameTF.addActionListener(new LoginAction());
			
			m_thePasswordTF = new PasswordField();
			m_thePasswordTF.setColumns(10);
			m_thePasswordTF.addActionListener(new LoginAction());
			
			
			loginLayerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 5));
			loginLayerPanel.setBackground(m_bgColor);
			
			
			JPanel loginPanel = new JPanel();
			
			loginPanel.setLayout(new SpringLayout());
			
			loginPanel.setBackground(m_bgColor);
			
			
			Label lbl0 = new Label("fabgui.Portal.Label.0002");
			
			lbl0.setLabelFor(m_theNameTF);
			
			lbl0.setBackground(m_bgColor);
			
			loginPanel.add(lbl0);
			loginPanel.add(m_theNameTF);
			
			Label lbl1 = new Label("fabgui.Portal.Label.0003");
			
			lbl1.setLabelFor(m_thePasswordTF);
			
			lbl1.setBackground(m_bgColor);
			
			loginPanel.add(lbl1);
			loginPanel.add(m_thePasswordTF);
			
			m_theLoginButton = new Button("fabgui.Portal.Button.0001", KeyEvent.VK_A, new LoginAction());
			
			
			
			JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 2));
			
			btnPanel.setBackground(m_bgColor);
			
			btnPanel.add(m_theLoginButton);
			
			
			// Empty filler in the first column of the third row, so the button panel lands under
			// the fields in the second column.
			loginPanel.add(new JLabel());
			loginPanel.add(btnPanel);
			
			loginLayerPanel.add(loginPanel);
			
			// Lays the six children out as 3 rows by 2 columns in the order they were added,
			// starting at 6,6 with 10 px horizontal and 5 px vertical gaps. Adding or removing a
			// child without changing these counts breaks the grid.
			SpringUtilities.makeCompactGrid(loginPanel, 3, 2, 6, 6, 10, 5);
			
			m_theMessageText = new JTextPane();
			m_theMessageText.setContentType("text/html");
			// setEditorKit installs a fresh document, so setDocument must follow it; otherwise
			// setMessageText would write into a document that is not displayed.
			m_theMessageText.setEditorKit(htmlKit);
			m_theMessageText.setDocument(styleDoc);
			
			m_theMessageText.setFont(m_Font_Small);
			m_theMessageText.setBackground(m_bgColor);
			m_theMessageText.setEditable(false);
			m_theMessageText.addHyperlinkListener(new HyperlinkListener() {
				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only clicks (ACTIVATED) are handled; the link is opened through the plug-in,
					// and a failure is only printed.
					if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
						try {
							getUIPlugIn().showDocument("Browser", "SpecSystem", e.getURL());
						} catch (UIException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
			
			
			
			// One growing column and one growing row, with a 2 px top, 0 px bottom and 5 px side
			// insets.
			JPanel pnBottom = new JPanel(new MigLayout("insets 2 5 0 5","[grow]","[grow]"));
			pnBottom.setBackground(m_bgColor);
			// Keeps the message pane at least 38 px high, so a two-line message such as the
			// version line stays visible.
			pnBottom.add(m_theMessageText," h 38::");
			
			GridBagLayout gbagLayout = new GridBagLayout();
			m_mainPanel.setLayout(gbagLayout);
			
			GridBagConstraints gbConstraints = new GridBagConstraints();
			
			// No weights are set, so GridBag centres the cell; the uneven insets then shift the
			// login block down and right over the background image.
			gbConstraints.insets = new Insets(87,126,10,20);
			m_mainPanel.add(loginLayerPanel,gbConstraints);
			
			m_mainPanel.setBackground(m_bgColor);
			setComponent(m_mainPanel, "Center");
			setComponent(pnBottom, "South");
			setBackground(m_bgColor);
			
			setOpaque(true);
		} catch (Exception t) {
			// The stack trace is printed, then the exception is rethrown so the caller still sees
			// the failure.
			t.printStackTrace();
			throw t;
		}
	}
	
	
	/**
	 * This class represents the Main Panel with the background Image.
	 */
	class MainPanel extends JPanel {
		
		/**
		 * The Image to be used.
		 */
		private Image m_image = null;
		
		/**
		 * Component whose size the image is stretched to, rather than this panel's own size.
		 */
		private JComponent m_parent;
		
		/**
		 * This Constructor will create the Main Panel with an
		 * initialy set image.
		 * This is Style dependend.
		 */
		public MainPanel(JComponent parent) {
			m_parent = parent;
			try {
				String image = StyleManager.getString("PortalGUI.Style.Image.Login", "");
				// Any failure here, including a missing resource, leaves m_image null;
				// paintComponent then logs an error instead of drawing.
				m_image = ImageIO.read(getClass().getResource(image));
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		/**
		 * This method will draw the image
		 *
		 * @param theGraphics the graphics object
		 */
		@Override
		protected void paintComponent(Graphics theGraphics) {
			if( m_image!=null ) {
				// Scales the image to the parent's full width and height on every paint.
				theGraphics.drawImage(m_image,
						0, 0,
						m_parent.getWidth(), m_parent.getHeight(),
						this);
				
			} else {
				// Logged on every repaint for as long as the image is missing.
				LOG.error("could not draw Login image");
			}
		}
	}
	
	/**
	 * This method will update the states of the components.
	 *
	 * @param theEvent the new event
	 * @throws UIException if a problem occurred
	 */
	@Override
	public void updateData(final UIUpdateData theEvent) throws UIException {
		
		LOG.debug("updateData("+theEvent+")");
		
		super.updateData(theEvent);
		
		
		final UIPlugInInterface thePlugIn = getUIPlugIn();
		
		
		synchronized(m_theSyncObject) {
			
			// Version, environment and token handling run only when the configuration is reported
			// as changed, not on every event.
			if ( true == isConfigChanged(true) ) {
				
				LOG.debug("Config changed/new: Have to update.");
				
				
				//-------------------------------
				// Test for Environment Name
				//-------------------------------
				PortalDataInterface thePortalService = (PortalDataInterface)
						thePlugIn.getServiceManager().getLocalService(
						"Portal.Service.PortalService");
				String env = thePortalService.getEnvironment();
				String theSessionId = (String)thePlugIn.getData(
						"GUI.Key.Display", "");
				
				// The version line is shown only for a non-blank environment. For example, version
				// 5.2, environment PROD and display S1 produce "<br>v5.2 PROD S1"; the leading
				// break pushes the text down in the pane.
				if(   null!=env
						&& false==env.trim().equals("") ) {
					String text = "<br>v"+thePortalService.getFabGUIVersionNumber()+" " 
							+ env;
					if( theSessionId != null ) {
						text += " " + theSessionId;
					}
					setMessageText(text, false);
				}
				
				
				String token = (String) thePlugIn.getData("GUI.Param.Token", "");
				if (token != null && ! token.isEmpty()) {
					// Deferred to the event thread, so the login runs after this method returns
					// and the lock is released. The boolean result of doAutologinByToken is
					// discarded here.
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							doAutologinByToken(token);
						}
					});
				}
			}
			
			// When the window becomes visible, the name is filled with the default user, the
			// password is cleared and focus goes to the password field.
			if( theEvent instanceof VisibleUpdateData ) {
				String theDefUser = (String) thePlugIn.getData("GUI.Key.User", "");
				m_theNameTF.setText(theDefUser);
				m_thePasswordTF.setText("");
				m_thePasswordTF.requestFocus();
				showHints();
			}
			if ( theEvent instanceof HiddenUpdateData ) {
				if( m_dialog != null ) {
					// The reference is kept after disposal, so a later showHints sees a non-null
					// dialog and does not build or show it again.
					m_dialog.dispose();
				}
			}
		}
		LOG.info("updateDataEnd("+theEvent+")");
	}
	
	/**
	 * LoginAction turns this off while a login is running and back on in its finally block.
	 */
	public void enableLoginButton(boolean enable) {
		m_theLoginButton.setEnabled(enable);
	}
	
	
	public void setMessageText(String text, boolean error) {
		try {
			SimpleAttributeSet sas = new SimpleAttributeSet();
			// Replacing the whole length with an empty string clears the pane; the insert that
			// follows therefore goes in at offset 0.
			styleDoc.replace(0, styleDoc.getLength(), "", sas);
			// The text is inserted as HTML, so callers may pass markup such as <br>. Any failure
			// is only printed.
			htmlKit.insertHTML(styleDoc, styleDoc.getLength(), "<font size=\"3\">"+text+"</font>", 0, 0, null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUser() {
		return m_theNameTF.getText();
	}
	
	public String getPassword() {
		// Converts the field's char array into a String for the portal service.
		return new String(m_thePasswordTF.getPassword());
	}
	
	/**
	 * Logs in with the credentials belonging to the given token.
	 *
	 * @param token the login token
	 * @return true if the login was performed
	 */
	private boolean doAutologinByToken(String token) {
		boolean succes = false;
		try {
			PortalDataInterface theSMPLService = (PortalDataInterface)
					getUIPlugIn().getServiceManager().getLocalService(
					"Portal.Service.PortalService");
			CfgDataInterface theCFGService = (CfgDataInterface)
					getUIPlugIn().getServiceManager().getLocalService(
					"GUI.Service.ConfigService");
			// Restrictions are read before the login so the acknowledgement message can use their
			// URLs.
			ConfigKey cfgKeyCheck = new ConfigKey("Portal.Data.LoginRestrictions");
			ConfigEntry theCfgEntryCheck = theCFGService.getConfiguration(
					getUIPlugIn(),
					cfgKeyCheck);
			
			PortalUserObject uobj = theSMPLService.doLogin(token);
			// No user object for the token means no login, and false is returned.
			if (uobj == null) {
				LOG.warn("Can't get credentials for token");
				return false;
			}
			
			// Both user and password must be non-null; otherwise a warning is logged and false is
			// returned.
			if (uobj.getPassword() != null && uobj.getUser() != null) {
				// Pending acknowledgements stop the login: the URLs are shown, the name is
				// prefilled, and false is returned.
				if (theSMPLService.checkSpecAcknowledgements(uobj.getUser())) {
					setAcknowledgURLs(theCFGService, theCfgEntryCheck);
					m_theNameTF.setText(uobj.getUser());
					return false;
				}
				// The config service is attached to the user object before the plug-in receives
				// it.
				uobj.setCfgService(theCFGService);
				login(uobj);
				succes = true;
			} else {
				LOG.warn("Credentials from token are invalid");
			}
		} catch (UIException ex) {
			LOG.error(ex);
		} catch (Exception ex) {
			LOG.error(ex);
		}
		return succes;
	}
	
	
	
	/**
	 * This class handles the login action.
	 *
	 */
	class LoginAction extends UIAction {
		
		
		/**
		 * This method will be called when an action was performed.
		 *
		 * @param ae the Action event
		 */
		public void onAction(ActionEvent ae) {

			try {
				
				// Measurement starts here but ends only on the path that actually logs in.
				PFMEventObject eventObject = new PFMEventObject("Portal", "LoginAction", "login");
				eventObject.startMeasure();
				
				LOG.debug("LoginAction Received.");
				
				// Disables the button, shows a wait cursor and clears old text; the finally block
				// undoes the first two on every path, including the early returns.
				enableLoginButton(false);
				
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				setMessageText("", false);
				
				
				PortalDataInterface theSMPLService = (PortalDataInterface)
						LoginWindow.this.getUIPlugIn().getServiceManager().getLocalService(
						"Portal.Service.PortalService");
				// NT login stays on unless Portal.NTLoginRequired, after getEnvironment, is
				// exactly "NO". Any config failure keeps the default.
				boolean ntLogin = true;
				CfgDataInterface theCFGService = null;		
				ConfigEntry theCfgEntryCheck = null;
				try {
					theCFGService = (CfgDataInterface)
							LoginWindow.this.getUIPlugIn().getServiceManager().getLocalService(
							"GUI.Service.ConfigService");
					ConfigKey cfgKeyCheck = new ConfigKey("Portal.Data.LoginRestrictions");
					theCfgEntryCheck = theCFGService.getConfiguration(
							LoginWindow.this.getUIPlugIn(),
							cfgKeyCheck);
					String value = theCFGService.getEnvironment(theCfgEntryCheck.getString("Portal.NTLoginRequired", "YES")); 
					if (value.equals("NO"))
					{
						ntLogin = false;	
					}
				} catch (Exception e) {
					LOG.error("Error geting config [LoginRestrictions] using NT Login as default");
				}

				
				// Uses the name and password currently typed into the fields.
				PortalUserObject uobj = theSMPLService.doLogin(getUser(), getPassword(), ntLogin);
				
				String message = LanguageManager2.getString(uobj.getLoginReturnMessage());
				String detail =uobj.getLoginReturnMessageDetail();
				
				// Three outcomes: the success message without the login right shows a rights
				// error, any other message is shown as the error (its placeholder empty, a detail
				// below fills it), and only success with the right proceeds.
				if ( message.equals(LanguageManager2.getString("fabgui.Portal.Dialog.0001"))
						&& null!=uobj
						&& uobj.hasRight("Portal.Right.Login")==false ) {
					setMessageText(LanguageManager2.getString("fabgui.Portal.Error.0008"), true);
				} else if ( !message.equals(LanguageManager2.getString("fabgui.Portal.Dialog.0001")) ) {
					setMessageText(MessageFormat.format(message, ""), true);
				} else {
					
					// Even with the right granted, pending acknowledgements show the URLs instead
					// of logging in. Otherwise the login image is hidden before handing the user
					// over.
					if (theSMPLService.checkSpecAcknowledgements(LoginWindow.this.getUser())) {
						setAcknowledgURLs(theCFGService, theCfgEntryCheck);
					} else {
						setBackground(StyleManager.getColor("PortalGUI.Style.Color.Bg", Color.white));
						m_mainPanel.setVisible(false);
						login(uobj);
						eventObject.endMeasureUI(LoginWindow.this.getUIPlugIn(), true);
					}
				}
				
				// A non-blank detail replaces whatever message was set above. For example, message
				// "Failed {0}" with detail " E42 " becomes "Failed [SiView: E42]".
				if (! detail.trim().equals("")) {
					setMessageText(MessageFormat.format(message, "[SiView: " + detail.trim() + "]"), true);
				}
				
			} catch (ServiceNotFoundException snf) {
				
				// A missing service and any other exception each get their own fixed message;
				// finally still runs after the return.
				setMessageText(LanguageManager2.getString(
						"fabgui.LoginWindow.MessageText.0001"), true);
				LOG.error("SiViewService Not Found.", snf);
				snf.printStackTrace();
				return;
			} catch (Exception ex) {
				setMessageText(LanguageManager2.getString(
						"fabgui.LoginWindow.MessageText.0002"), true);
				LOG.error("Connection Error.", ex);
				ex.printStackTrace();
				return;
			} finally {
				enableLoginButton(true);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				updateUI();
			}
		}
	}
	
	
	/**
	 * Reads up to two acknowledgement URLs; a config failure leaves both empty.
	 */
	private void setAcknowledgURLs(CfgDataInterface theCFGService,
			ConfigEntry theCfgEntryCheck) {
		String ackUrl = "";
		String ackUrl2 = "";		
		try {
			ackUrl = theCFGService.getEnvironment(theCfgEntryCheck.getString("Portal.AckCheckUrl", ""));
			ackUrl2 = theCFGService.getEnvironment(theCfgEntryCheck.getString("Portal.AckCheckUrl2", ""));
		} catch (Exception ex) {
			LOG.error("Error geting config [LoginRestrictions] using NT Login as default");
		}
		
		// One URL or none gives message 0009; both give 0010. For example, "" and "u2" select 0009
		// filled with u2, while "u1" and "u2" select 0010 with both.
		if (ackUrl.isEmpty() || (! ackUrl.isEmpty() &&  ackUrl2.isEmpty())) {
			if (ackUrl.isEmpty() && ! ackUrl2.isEmpty()) {
				ackUrl = ackUrl2;
			}
			setMessageText(MessageFormat.format(LanguageManager2.getString("fabgui.Portal.Error.0009"), ackUrl), true);
		} else {
			setMessageText(MessageFormat.format(LanguageManager2.getString("fabgui.Portal.Error.0010"), ackUrl, ackUrl2), true);
		}
	}
	
	
	/**
	 * Passes the user object to the plug-in, which carries out the actual login; UIException
	 * propagates to the caller.
	 */
	public void login(PortalUserObject user) throws UIException {
		getUIPlugIn().login(user);
	}
	
	public void showHints() {
		boolean showHints = false;
		
		try {
			CfgDataInterface theCFGService = (CfgDataInterface)
					getUIPlugIn().getServiceManager().getLocalService(
					"GUI.Service.ConfigService");
			ConfigKey cfgKeyCheck = new ConfigKey("Portal.Data.LoginRestrictions");
			ConfigEntry  theCfgEntryCheck = theCFGService.getConfiguration(
					getUIPlugIn(),
					cfgKeyCheck);
			theCfgEntryCheck.getCfgID();
			
			// Only the exact value "YES" enables the hint, and a missing key defaults to it. If
			// reading the configuration fails, showHints stays false.
			String value = theCfgEntryCheck.getString("Portal.ShowHint", "YES");
			
			if (value.equals("YES")) {
				showHints = true;
			}
			
		} catch (Exception ex) {
			LOG.error("Error geting config [ShowHint] using default: don't show them. ");
		}
		
		LOG.info("hints:" + showHints);
		
		// The dialog is built at most once per window, because the reference is never reset.
		if (showHints && m_dialog == null) { 
			Color bgcolor = StyleManager.getColor("PortalGUI.Style.HintPopup.Color.Bg", Color.gray);
			
			
			// Style sizes default to 400 by 100 pixels.
			int height  = StyleManager.getInteger("PortalGUI.Style.HintPopup.Height", 100);
			int width   = StyleManager.getInteger("PortalGUI.Style.HintPopup.Width", 400);
			
			JPanel panel = new JPanel();
			panel.setBackground(bgcolor);
			panel.setLayout(new BorderLayout(10,10));
			
			JTextArea item = new JTextArea(LanguageManager2.getString("fabgui.Portal.Message.0001"));
			
			item.setBackground(bgcolor);
			item.setEditable(false);
			item.setLineWrap(true);
			item.setWrapStyleWord(true);			
			panel.add(item);
			
			// The owner is the frame that contains this component.
			m_dialog = new JDialog(JOptionPane.getFrameForComponent(this));
			m_dialog.setBackground(bgcolor);
			m_dialog.setSize(new Dimension(width, height));
			
			m_dialog.getContentPane().add(panel);
			
			m_dialog.setTitle(LanguageManager2.getString(
					"fabgui.Portal.Titel.0001"));
			
			
			
			// Positioned before it is made visible, so it appears directly at its corner.
			setHintLocation();
			
			m_dialog.setVisible(true);
		}
	}
	
	public void setHintLocation() {
		if( m_dialog == null ) {
			return;
		}
		
		// Places the dialog 10 px inside the chosen corner of this component on screen. For
		// example, at origin (100,50) with width 800 and a dialog 400 wide, RightTop gives x =
		// 100+800-400-10 = 490 and y = 60. An unknown alignment leaves (0,0).
		String strAlign = StyleManager.getString("PortalGUI.Style.HintPopup.Alignment", "RightTop");
		int x = 0;
		int y = 0;
		if( strAlign.equals("RightTop") ) {
			// getLocationOnScreen throws if this component is not showing, so this method may be
			// called only while the window is visible.
			x = (int)getLocationOnScreen().getX()+this.getWidth()-m_dialog.getWidth()-10;
			y = (int)getLocationOnScreen().getY()+10;
		} else if( strAlign.equals("LeftTop") ) {
			x = (int)getLocationOnScreen().getX()+10;
			y = (int)getLocationOnScreen().getY()+10;
		} else if( strAlign.equals("LeftBottom") ) {
			x = (int)getLocationOnScreen().getX()+10;
			y = (int)getLocationOnScreen().getY()+this.getHeight()-m_dialog.getHeight()-10;
		} else if( strAlign.equals("RightBottom") ) {
			x = (int)getLocationOnScreen().getX()+this.getWidth()-m_dialog.getWidth()-10;
			y = (int)getLocationOnScreen().getY()+this.getHeight()-m_dialog.getHeight()-10;
		}
		
		m_dialog.setLocation(x, y);
	}
	
	
}
