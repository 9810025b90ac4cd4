package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.TimedEntry;
import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.gui.action.ActivityAction;
import com.jalderia.fabgui.webgui.gui.action.InfoDialogAction;
import com.jalderia.fabgui.webgui.gui.action.LogInfoAction;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.RefreshUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.LoginSecurity;
import com.jalderia.fabgui.webgui.service.LogoutSecurity;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

public class UIDialogComponent extends UIPlugInComponent {
	/**
	 * Our local logger.
	 */
	private final static Logger log = Logger.getLogger(UIDialogComponent.class);
	/**
	 * Startpunkt für neue Dialoge. Basiert auf 10;10
	 */
	private static Point m_theLocation = null;
	/**
	 * Unser Key.
	 */
	private String m_theKey = "$Default";
	/**
	 * Die Object-Config-Panel
	 */
	private UIComponent m_theConfigPanel = null;
	/**
	 * Der Sycnchronisations Punkt.
	 */
	private Object m_theSyncObject = null;
	/**
	 * Das Security-Interface.
	 */
	private UISecurityInterface m_theSecurity = null;
	/**
	 * Anzahl der aktiven Handlungen
	 */
	private int m_theActiveCount = 0;
	/**
	 * Liste aller aktuellen Handlungen.
	 */
	private Vector m_theActivityList = null;
	/**
	 * Ein Wartecursor
	 */
	private Cursor m_theArrowWaitCursor = null;
	/**
	 * Syncronisations-Punkt
	 */
	private Object m_theActivitySyncObject = null;
	/**
	 * Reverenz auf einen Dialog.
	 */
	private UIDialog m_theParentDialog = null;
	/**
	 * Liste aller Dialoge.
	 */
	private Hashtable m_theDialogs = null;
	/**
	 * Garbage Collector für den Dialogbereich.
	 */
	private UITimer m_theTimer = null;

	/**
	 * Konstruktor.
	 * 
	 * @param theSelector
	 *            der ConfigParameter für diese Komponente
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UIDialogComponent(Selector theSelector) throws UIException {
		this(theSelector, "$Default");
	}

	/**
	 * Konstruktor.
	 * 
	 * @param theSelector
	 *            der ConfigParameter für diese Komponente
	 * @param theKey
	 *            der Key
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UIDialogComponent(Selector theSelector, String theKey)
			throws UIException {
		// Den Abstrakten Konstruktor starten.
		super(theSelector);
		// Die Attribute setzen.
		m_theKey = theKey;
		// This lock object is replaced again a few lines below, before it can be used. Only the
		// second instance is ever shared.
		m_theSyncObject = new Object();
		m_theActivityList = new Vector();
		m_theActivitySyncObject = new Object();
		m_theSyncObject = new Object();
		// The dialog table maps "type_key" to a TimedEntry wrapping a UIDialog. All access to it
		// locks on the table itself.
		m_theDialogs = new Hashtable();
		// Gemeinsamer Startpunkt für kaskadierte Dialoge.
		if (m_theLocation == null)
			m_theLocation = new Point(10, 10);
		// Alle Daten Nodes vordefinieren.
		// Als Default wird "$Parent" hierfür ablegt.
		setDataKey("GUI.Key.Parent", "$Parent");
		// Einen Standart verwenden.
		setDataKey("GUI.Key.Login", "GUI.Window.Message(GUI.Window.Login)");
		// Einen Standart verwenden.
		setDataKey("GUI.Key.Lock", "GUI.Window.Message(GUI.Window.Lock)");
		// Einen Standart verwenden.
		setDataKey("GUI.Key.Invalidate",
				"GUI.Window.Message(GUI.Window.Invalidate)");
		// Einen Standart verwenden.
		setDataKey("GUI.Key.NoRights", "GUI.Window.NoRights");
		// Per Default ist der Wert leer.
		setDataKey("GUI.Key.User", "");
		// Per default ist als Security-Interface:
		m_theSecurity = new LogoutSecurity();
		// Ein Timer für die Garbage Collection erzeugen.
		m_theTimer = new UITimer(10000L) {
			// This garbage collector runs on the timer thread and holds the dialog table lock for
			// the whole sweep. getDialog, showDialog, logout and the update copy all wait for it
			// to finish.
			public void timer() {
				log.info("PlugInDialog-Timer checks now");
				// Nun erfolgt das alleinige Sperren des Bereichs.
				synchronized (m_theDialogs) {
					// Hashtable's key Enumeration does not fail fast, so removing the current
					// entry while iterating does not throw here.
					Enumeration theKeys = m_theDialogs.keys();
					while (theKeys.hasMoreElements()) {
						String theKey = (String) theKeys.nextElement();
						log.info("Key: " + theKey);
						TimedEntry theEntry = (TimedEntry) m_theDialogs
								.get(theKey);
						// Zugriff auf das eigentliche Objekt.
						UIDialog theDialog = (UIDialog) theEntry.getObject();
						// Sichtbare Dialoge gelten als benutzt, unsichtbare
						// werden nach ihrem Timeout entfernt.
						if (theDialog.isVisible())
							theEntry.access();
						else {
							log.info("Key: " + theKey + " HAVE TO CLEAN");
							// A visible dialog has its access time refreshed on every sweep. Its
							// timeout therefore only counts from the last sweep in which it was
							// still visible.
							if (theEntry.isTimedOut(theDialog.getTimeout())) {
								log.info("Key: " + theKey + " DO CLEAN");
								m_theDialogs.remove(theKey);
								// The dialog is removed from the table before it is disposed, so a
								// concurrent lookup cannot hand out a disposed dialog once the
								// lock is released.
								theDialog.dispose();
							}
						}
					}
				}
			}
		};
		// Sowie der Komponente den Timer starten und Stoppen.
		addAncestorListener(new AncestorListener() {
			// The GC timer runs only while this component is in a displayed hierarchy. It is
			// started when the component is added and stopped when it is removed.
			public void ancestorAdded(AncestorEvent theEvent) {
				log.info("PlugInDialog-Timer started");
				m_theTimer.start();
			}

			public void ancestorMoved(AncestorEvent theEvent) {
			}

			public void ancestorRemoved(AncestorEvent theEvent) {
				log.info("PlugInDialog-Timer stopped");
				m_theTimer.stop();
			}
		});
		//
		// Standart-Aktionen über Tastenkombinationen.
		//
		try {
			//
			// LOG-Appender mit SHIFT+ALT und M. Für Meldungs Konsole.
			//
			setKeyAction(KeyEvent.VK_M, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new LogInfoAction(this, "", "M", false));
			//
			// LOG-Appender mit SHIFT+ALT und E. Für Error Konsole.
			//
			setKeyAction(KeyEvent.VK_E, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new LogInfoAction(this, "", "E", false));
			//
			// LOG-Appender mit SHIFT+ALT und L. Für Logging.
			//
			setKeyAction(KeyEvent.VK_L, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new LogInfoAction(this, "", "L", false));
			//
			// ActivityAction mit SHIFT+ALT und A. Für das Öffnen des
			// Activity-Dialogs.
			//
			setKeyAction(KeyEvent.VK_A, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new ActivityAction(this, false));
			//
			// ActivityAction mit SHIFT+ALT und R. Für das Öffnen des
			// Runtime-Activity-Dialogs.
			//
			setKeyAction(KeyEvent.VK_R, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new ActivityAction(this, true));
			//
			// InfoDialogAction mit SHIFT+ALT und I. Für das Anzeigen
			// des Info-Dialogs (Über...).
			//
			setKeyAction(KeyEvent.VK_I, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK,
					new InfoDialogAction(this));
		} catch (UIException uiex) {
			log.warn("Error installing key action: ", uiex);
		}
	}

	/**
	 * Zeigt an, das für die Komponente eine Action läuft. Ein Wartecursor wird
	 * angezeigt.
	 * 
	 * @param theFlag
	 *            true, wenn eine Handlung eingeloggt wird. False bei der
	 *            Beendigung.
	 * @param theActivity
	 *            die Beschreibung der Handlung.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void setActive(boolean theFlag, String theActivity)
			throws UIException {
		//
		// Die Handlungen können aus verschiedenen Threads kommen,
		// deswegen wird der Bereich gesperrt.
		//
		synchronized (m_theActivitySyncObject) {
			// DebugMeldung ausgeben.
			log.debug("setActive(" + ((theFlag) ? ("TRUE") : ("FALSE")) + ", <"
					+ theActivity + ">)");
			// The wait cursor is set only on the transition from zero to one activity, and cleared
			// only when the count returns to zero. This lets nested or parallel activities share
			// one cursor.
			if (theFlag) {
				if (m_theActiveCount == 0) {
					// Das Setzen der Symbole.
					try {
						// The custom cursor is built once and cached. A failure at any step falls
						// back to the standard wait cursor, and that fallback is retried on each
						// later zero-to-one transition.
						if (m_theArrowWaitCursor == null) {
							// Die Debugmeldung.
							log.debug("Create ArrowWaitCursor.");
							Toolkit theToolkit = Toolkit.getDefaultToolkit();
							log.debug("Size: "
									+ theToolkit.getBestCursorSize(32, 32));
							log.debug("Colors: "
									+ theToolkit.getMaximumCursorColors());
							Image theImage = theToolkit.getImage(getClass()
									.getResource(
											StyleManager.getString(
													"GUI.Style.Cursor.Wait",
													"")));
							// Die Debugmeldung.
							log.debug("Image(" + theImage + ").");
							// Warten, bis das Bild geladen ist.
							MediaTracker theTracker = new MediaTracker(this);
							theTracker.addImage(theImage, 0);
							try {
								// The cursor must not be created before the image has loaded.
								// Interruption or errors while waiting are ignored, and creation
								// is still attempted.
								theTracker.waitForID(0);
							} catch (Exception ex) {
							}
							theTracker.removeImage(theImage, 0);
							// Der Hotspot des Cursors.
							Point thePoint = new Point(5, 2);
							m_theArrowWaitCursor = theToolkit
									.createCustomCursor(theImage, thePoint,
											"ArrowWaitCursor");
						}
						// Die Debugmeldung.
						log.debug("Set ArrowWaitCursor(" + m_theArrowWaitCursor
								+ ").");
						// Das Setzen des neuen Cursors.
						setCursor(m_theArrowWaitCursor);
					} catch (Exception ex) {
						// Im Sonderfall einen Standardkursor benutzen.
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
					}
				}
				// The count and the list are updated together under the activity lock. A start
				// call must be paired with exactly one finish call carrying the same description.
				m_theActiveCount++;
				m_theActivityList.add(theActivity);
			} else {
				// Finishing an activity that was never registered, or was already finished, is
				// ignored. The count therefore never goes below the number of entries in the list.
				// For duplicate names, only one occurrence is removed per call.
				int theIndex = m_theActivityList.indexOf(theActivity);
				if (theIndex == -1)
					return;
				m_theActivityList.remove(theIndex);
				m_theActiveCount--;
				if (m_theActiveCount == 0) {
					// DebugMeldung ausgeben.
					log.debug("Set Null-Cursor.");
					// Den Cursor zurücksetzen.
					setCursor(null);
				}
			}
			// DebugMeldung ausgeben.
			log.info("Activities: " + m_theActivityList);
		}
	}

	/**
	 * Löscht alle aktiven Handlungen in der Liste, und setzt den Arbeitscursor
	 * dieses Elements auf 'null' zurück.
	 * 
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void clearActive() throws UIException {
		// This resets the count without matching finish calls. Finish calls that arrive later find
		// nothing to remove and return early.
		synchronized (m_theActivitySyncObject) {
			m_theActivityList.clear();
			m_theActiveCount = 0;
			setCursor(null);
		}
	}

	/**
	 * Meldet einen Benutzer mit dem Security-Interface an.
	 * 
	 * @param theSecurity
	 *            das Security-Interface.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void login(UISecurityInterface theSecurity) throws UIException {
		log.debug("login(" + theSecurity + ")");
		// Daten-Prüfung.
		if (theSecurity == null) {
			logout();
			return;
		}
		//
		// Alle benötigten Daten auslesen.
		//
		UIDialog theParent = getDlgParent();
		// Eine Referenz auf die eigene Konfig-Beschreibung.
		ConfigEntry theCfgEntry = this.getConfig();
		// This requires a non-null value under GUI.Key.User. The constructor presets it to the
		// empty string.
		String theUser = getData("GUI.Key.User").toString();
		//
		// Die neuen Dimensionen des Fensters.
		//
		String[] theSizeEntry = theCfgEntry.getArray("LOGINSIZE", new String[] {
				"90%", "90%" });
		// Daraus eine Dimension bilden.
		Dimension theSize = calculateDimension(theSizeEntry);
		//
		// Der neue Ort des Fensters.
		//
		String[] theLocationEntry = theCfgEntry.getArray("LOCATION",
				new String[] { "CENTER" });
		// Die Dimenionen auswerten.
		Point theLocation = calculateLocation(theLocationEntry, theSize);
		//
		// Das Container-Fenster ändern, außer bei geerbten
		// Anmeldungen ($PARENT, $KEY).
		//
		if (theParent != null) {
			// Logins inherited through $PARENT or $KEY leave the container window unchanged. Only
			// a direct user login resizes it to LOGINSIZE, which defaults to 90% of the screen in
			// each direction.
			if (theUser == null || theUser.equals("$PARENT")
					|| theUser.startsWith("$KEY") == true) {
			} else {
				theParent.setResizable(true);
				// The window is hidden before it is resized and moved, and shown again afterwards.
				// This makes the new bounds and location take effect together.
				theParent.setVisible(false);
				theParent.setSize(theSize);
				theParent.setLocation(theLocation);
				theParent.setVisible(true);
			}
		}
		// Speichern der User-Kennung.
		setData("GUI.Key.User", theSecurity.getUser());
		// Das Security-Interface.
		m_theSecurity = theSecurity;
		// Ein Update absetzen.
		doUpdate(new LoginUpdateData(theSecurity.getUser()));
	}

	/**
	 * Meldet den Benutzer wieder ab.
	 * 
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void logout() throws UIException {
		log.debug("logout()");
		//
		// Das Security-Interface ist nun wieder das
		// leere Element.
		//
		m_theSecurity = new LogoutSecurity();
		// Ein Update absetzen.
		doUpdate(new LogoutUpdateData(getSecurityManager().getUser()));
		//
		// Alle benötigten Daten auslesen.
		//
		UIDialog theParent = getDlgParent();
		// Eine Referenz auf die eigene Konfig-Beschreibung.
		ConfigEntry theCfgEntry = this.getConfig();
		// Nun erfolgt das alleinige Sperren des Bereichs.
		synchronized (m_theDialogs) {
			// Every cached child dialog is disposed on logout, not just hidden. The table is
			// cleared afterwards, so later showDialog calls create new dialogs.
			Enumeration theEnum = m_theDialogs.keys();
			while (theEnum.hasMoreElements()) {
				Object theKey = theEnum.nextElement();
				// DebugMeldung ausgeben.
				log.info("Destroy dialog: " + theKey);
				// Die Tabelle.
				TimedEntry theEntry = (TimedEntry) m_theDialogs.get(theKey);
				// Den eigentlichen Wert auslesen.
				UIDialog theDialog = (UIDialog) theEntry.getObject();
				// Den Dialog zerstören.
				theDialog.dispose();
			}
			m_theDialogs.clear();
			//
			// Die neuen Dimensionen des Fensters.
			//
			if (theParent != null) {
				// After logout the container returns to SIZE, which defaults to 500x300 pixels
				// here, while the initial setup defaults to 75%.
				String[] theSizeEntry = theCfgEntry.getArray("SIZE",
						new String[] { "500", "300" });
				// Daraus eine Dimension bilden.
				Dimension theSize = calculateDimension(theSizeEntry);
				//
				// Der neue Ort des Fensters.
				//
				String[] theLocationEntry = theCfgEntry.getArray("LOCATION",
						new String[] { "CENTER" });
				// Die Dimenionen auswerten.
				Point theLocation = calculateLocation(theLocationEntry, theSize);
				//
				// Die neuen Dimensionen auf das Fenster anwenden.
				//
				theParent.setVisible(false);
				theParent.setSize(theSize);
				theParent.setLocation(theLocation);
				theParent.setVisible(true);
			}
		}
	}

	/**
	 * Prüft, ob ein Element gerade in einem Login-Status ist.
	 * 
	 * @return true, wenn einer angemeldet ist.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public boolean isLogin() throws UIException {
		//
		// Obsoleprüfung.
		//
		if (isObsolete())
			return false;
		//
		// Anmeldestatus des Elements.
		//
		return m_theSecurity.isLogin();
	}

	/**
	 * Definiert eine Action, die nach einer Tasteneingabe ausgeführt werden
	 * kann. Eine bestehende Action für diese Tasten wird ersetzt.
	 * 
	 * @param theKeyCode
	 *            der Keycode des Buttons, welcher den Event aufruft.
	 * @param theModifiers
	 *            der Modifiers des Buttons.
	 * @param theAction
	 *            die Aktion.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void setKeyAction(int theKeyCode, int theModifiers, UIAction theAction)
			throws UIException {
		//
		// Debugmeldung ausgeben.
		//
		log.debug("setKeyAction(" + theKeyCode + "," + theModifiers + ","
				+ theAction + ")");
		//
		// Erzeuge einen neuen Keystroke.
		//
		KeyStroke theKeyStroke = KeyStroke.getKeyStroke(theKeyCode,
				theModifiers);
		//
		// Entferne alte Bestimmung.
		//
		unregisterKeyboardAction(theKeyStroke);
		//
		// Setze das Plug-In auf die Action.
		//
		theAction.setUIPlugIn(this);
		//
		// Registriere neue Bestimmung.
		//
		registerKeyboardAction(theAction, theKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Entfernt eine existierende Action, die nach einer Tasteneingabe
	 * ausgeführt wird.
	 * 
	 * @param theKeyCode
	 *            der Keycode des Buttons, welcher den Event aufruft.
	 * @param theModifiers
	 *            der Modifiers des Buttons.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void removeKeyAction(int theKeyCode, int theModifiers)
			throws UIException {
		//
		// Debugmeldung ausgeben.
		//
		log.debug("setKeyAction(" + theKeyCode + "," + theModifiers + ")");
		//
		// Erzeuge einen neuen Keystroke.
		//
		KeyStroke theKeyStroke = KeyStroke.getKeyStroke(theKeyCode,
				theModifiers);
		//
		// Entferne alte Bestimmung.
		//
		unregisterKeyboardAction(theKeyStroke);
	}

	/**
	 * Fordert ein Securitiy-Interface an.
	 * 
	 * @return das Interface
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UISecurityInterface getSecurityManager() throws UIException {
		return m_theSecurity;
	}

	/**
	 * Das Doupdate für diese Element.
	 * 
	 * @param theEvent
	 *            der jewaelige Event.
	 * @param theParent
	 *            das NoeadKey, das diese Element ausgezeichnet hat.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void doUpdate(UIUpdateData theEvent, String theParent)
			throws UIException {
		//
		// Debugmeldung ausgeben.
		//
		log.info("doUpdate(" + theEvent + "," + theParent + ")");
		//
		// Pfad-Überprüfung.
		//
		if (theParent.equals("$Parent") == false) {
			// Only a non-"$Parent" target that differs from this component's own name is forwarded
			// up. "$Parent", or a match with the local name, is handled here. getDialog,
			// getDialogs and showDialog apply the same rule.
			log.info("forward doUpdate to [" + theParent + "], local is ["
					+ getData("GUI.Key.Parent", "$Parent") + "]");
			if (theParent.equals(getData("GUI.Key.Parent", "$Parent")) == false) {
				//
				// Den Update aufrufen.
				//
				super.doUpdate(theEvent, theParent);
				return;
			}
		}
		// Nun den Parent-Prozess.
		doUpdate(theEvent);
	}

	/**
	 * Setzt den 'Eltern'-Dialog. Diese Element ist somit Kind von diesen
	 * Dialog.
	 * 
	 * @param theDialog
	 *            der definierte Dialog.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void setDlgParent(UIDialog theDialog) throws UIException {
		log.debug("setDlgParent(" + theDialog + ")");
		m_theParentDialog = theDialog;
	}

	/**
	 * Liefert den 'Eltern'-Dialog.
	 * 
	 * @return der definierte Dialog.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UIDialog getDlgParent() throws UIException {
		return m_theParentDialog;
	}

	/**
	 * Fordert einen bestimmten Dialog in diesen Panel an.
	 * 
	 * @param theType
	 *            die ID des Dialogs.
	 * @param theKey
	 *            der Key dieses Dialogs.
	 * @param theParent
	 *            der andere Einstiegspunkt.
	 * @return den Dialog.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UIDialog getDialog(String theType, String theKey, String theParent)
			throws UIException {
		log.info("getDialog(" + theType + "," + theKey + "," + theParent + ")");
		//
		// Pfad-Überprüfung.
		//
		if (theParent.equals("$Parent") == false) {
			log.info("forward getDialog to [" + theParent + "], local is ["
					+ getData("GUI.Key.Parent", "$Parent") + "]");
			if (theParent.equals(getData("GUI.Key.Parent", "$Parent")) == false) {
				//
				// An den Parent weiterleiten.
				//
				return super.getDialog(theType, theKey, theParent);
			}
		}
		//
		// Das Dialogkey
		//
		String theID = theType + "_" + theKey;
		//
		// Zugriff auf die Dialoge synchronisieren.
		//
		synchronized (m_theDialogs) {
			//
			// Ist der Dialog schon da.
			//
			if (m_theDialogs.containsKey(theID)) {
				TimedEntry theEntry = (TimedEntry) m_theDialogs.get(theID);
				//
				// Den Container zurückgeben.
				//
				return (UIDialog) theEntry.getObject();
			}
		}
		// Kein Dialog vorhanden.
		return null;
	}

	/**
	 * Fordert alle aktiven Dialoge in diesen Panel an.
	 * 
	 * @param theType
	 *            die ID des Dialogs.
	 * @param theParent
	 *            der andere Einstiegspunkt.
	 * @return die Dialoge.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public UIDialog[] getDialogs(String theType, String theParent)
			throws UIException {
		log.info("getDialogs(" + theType + "," + theParent + ")");
		//
		// Pfad-Überprüfung.
		//
		if (theParent.equals("$Parent") == false) {
			log.info("forward getDialogs to [" + theParent + "], local is ["
					+ getData("GUI.Key.Parent", "$Parent") + "]");
			if (theParent.equals(getData("GUI.Key.Parent", "$Parent")) == false) {
				//
				// An den Parent weiterleiten.
				//
				return super.getDialogs(theType, theParent);
			}
		}
		//
		// Das Dialog-Prefix-Key
		//
		String theID = theType + "_";
		//
		// Die Vektor, von Dialogen.
		//
		Vector theDialogs = new Vector();
		//
		// Zugriff auf die Dialoge synchronisieren.
		//
		synchronized (m_theDialogs) {
			Enumeration theKeys = m_theDialogs.keys();
			while (theKeys.hasMoreElements()) {
				//
				// Den Key auslesen.
				//
				String theKey = (String) theKeys.nextElement();
				//
				// Siehe ob ein Eintrag in den Bereich rein passt.
				//
				if (theKey.startsWith(theID)) {
					TimedEntry theEntry = (TimedEntry) m_theDialogs.get(theKey);
					//
					// Den Container übernehmen.
					//
					theDialogs.add(theEntry.getObject());
				}
			}
		}
		// Nun ein Array der Dialoge machen.
		UIDialog[] theArray = new UIDialog[theDialogs.size()];
		theDialogs.toArray(theArray);
		//
		// Den Value zurueckgeben.
		//
		return theArray;
	}

	/**
	 * Fordert einen bestimmten Dialog in diesen Panel an. Existiert der Dialog
	 * nicht, so wird dieser erzeugt.
	 * 
	 * @param theType
	 *            die ID des Dialogs.
	 * @param theKey
	 *            der Key dieses Dialogs.
	 * @param theParent
	 *            der andere Einstiegspunkt.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void showDialog(String theType, String theKey, String theParent)
			throws UIException {
		log.info("showDialog(" + theType + "," + theKey + "," + theParent + ")");
		//
		// Pfad-Überprüfung.
		//
		if (theParent.equals("$Parent") == false) {
			log.info("forward showDialog to [" + theParent + "], local is ["
					+ getData("GUI.Key.Parent", "$Parent") + "]");
			if (theParent.equals(getData("GUI.Key.Parent", "$Parent")) == false) {
				//
				// An den Parent weiterleiten.
				//
				super.showDialog(theType, theKey, theParent);
				return;
			}
		}
		//
		// Ohne Login wird kein Dialog angezeigt.
		//
		if (isLogin() == false) {
			log.warn("Create dialog without log-in: [" + theType + "," + theKey
					+ "] on [" + getData("GUI.Key.Parent", "$Parent") + "]");
			return;
		}
		//
		// Das Dialogkey
		//
		String theID = theType + "_" + theKey;
		//
		// Zugriff auf die Dialoge synchronisieren.
		//
		synchronized (m_theDialogs) {
			//
			// Ist der Dialog schon da.
			//
			if (m_theDialogs.containsKey(theID)) {
				// Den Dialog bestimmen.
				TimedEntry theEntry = (TimedEntry) m_theDialogs.get(theID);
				// Showing a dialog again refreshes its timeout, so the GC does not dispose a
				// dialog that has just been reopened.
				theEntry.access();
				// Den Dialog sozusagen für den Benutzer sichtbar machen.
				UIDialog theDialog = (UIDialog) theEntry.getObject();
				theDialog.show();
			} else {
				//
				// Erzeuge den neuen Bereich.
				//
				log.info("Create dialog: [" + theType + "," + theKey + "] on ["
						+ getData("GUI.Key.Parent", "$Parent") + "]");
				//
				// Die Komponente erzeugen.
				//
				UIDialogComponent theDialogPanel = new UIDialogComponent(
						new Selector(theType), theKey);
				//
				// Einen Dialog erzeugen.
				//
				UIDialog theDialog = new UIDialog();
				//
				// Setzen der Panels vom Dialog auf die Panels.
				//
				theDialog.setUIComponent(theDialogPanel);
				//
				// Setzen des UIPlugin.
				//
				theDialogPanel.setUIPlugIn(this);
				// The dialog is registered before it is shown, so updates sent while it is being
				// shown already reach it.
				m_theDialogs.put(theID, new TimedEntry(theDialog));
				// Den Dialog sozusagen für den Benutzer sichtbar machen.
				theDialog.show();
			}
		}
	}

	/**
	 * Methode zum zerstören aller Komponenten.
	 * 
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	public void destroy() throws UIException {
		//
		// Debugnachricht ausgeben.
		//
		log.debug("destroy()");
		done();
	}

	/**
	 * Beendet die Komponente. Setzt die Komponente und den Eltern-Dialog auf
	 * unsichtbar.
	 */
	public void done() {
		try {
			setVisible(false);
			UIDialog theParent = getDlgParent();
			if (theParent != null) {
				theParent.setVisible(false);
			}
		} catch (Exception ex) {
			log.warn("done() Error", ex);
		}
		//
		// Den Abstrakten Mechanismus.
		//
		super.done();
	}

	/**
	 * Fuehrt einen Dump der aktiven Actions durch.
	 */
	public void dumpActivityList() {
		log.info("Count=" + m_theActiveCount + " ; Actions=" + m_theActivityList);
	}

	/**
	 * Leitet ein Update an alle Dialoge weiter.
	 * 
	 * @param theEvent
	 *            der Event, der die Änderung belegt.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	private void updateDialogComponent(UIUpdateData theEvent)
			throws UIException {
		log.debug("updateDialogComponent(" + theEvent + ")");
		//
		// Eine Kopie der Dialoge unter Sperre anlegen.
		//
		Hashtable theDialogs = null;
		// The table is copied under the lock and iterated outside it, so dialog updates cannot
		// deadlock with the GC sweep. A dialog disposed after the copy was taken may still receive
		// this update.
		synchronized (m_theDialogs) {
			theDialogs = (Hashtable) m_theDialogs.clone();
		}
		//
		// Nun das Update an die einzelnen Komponenten absenden.
		//
		try {
			// The first UIException stops the update for all remaining dialogs. It is only logged,
			// not rethrown.
			Enumeration theDialogKeys = theDialogs.keys();
			while (theDialogKeys.hasMoreElements()) {
				// Den naechsten Key auslesen.
				String theKey = (String) theDialogKeys.nextElement();
				TimedEntry theEntry = (TimedEntry) theDialogs.get(theKey);
				// Den eigentlichen Wert auslesen.
				UIDialog theDialog = (UIDialog) theEntry.getObject();
				log.debug("updateData() to Dialog: " + theKey);
				//
				// Entsprechend dem Update den Dialog anpassen.
				//
				if (theEvent.isForwarded())
					theDialog.getUIComponent().doUpdate(theEvent);
			}
		} catch (UIException uiex) {
			//
			// Das Fehlerupdate.
			//
			log.error("Error while updating: " + uiex);
		}
		log.info("updateDialogComponentEnd(" + theEvent + ")");
	}

	/**
	 * Eine Methode, um Daten zu manipulieren. Diese sollte bei den Objekten
	 * implementiert werden, die individuell mit den Daten umgehen wollen.
	 * 
	 * @param theEvent
	 *            das auslösende Event-Objekt.
	 * @exception UIException
	 *                ein Interface-Fehler ist aufgetreten.
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		//
		// Erster Schritt: Ausführen der Superklasse.
		//
		super.updateData(theEvent);
		//
		// Das PlugIn.
		//
		UIPlugInInterface thePlugIn = this.getUIPlugIn();
		//
		// Alles nachfolgende muss synchronized sein.
		//
		synchronized (m_theSyncObject) {
			//
			// Bei der Initialisierung wird der Dialog eingerichtet.
			//
			if (theEvent instanceof InitUpdateData) {
				//
				// Eine Referenz auf den Container von diesen
				// PlugInDialog.
				//
				UIDialog theParent = getDlgParent();
				// Eine Referenz auf die eigene Konfig-Beschreibung.
				ConfigEntry theCfgEntry = this.getConfig();
				// Das Bild-Objekt.
				Image theImage = theCfgEntry.getImage("ICON", StyleManager
						.getImage("GUI.Style.Icon.WebGUI", null));
				//
				// Das Setzen des Icons.
				//
				if ((theImage != null) && (theParent != null)) {
					theParent.setIconImage(theImage);
				}
				//
				// Die verschiedenen Data-Märker definieren.
				//
				setData("GUI.Key.Login", theCfgEntry.getString("LOGIN",
						"GUI.Window.Message(GUI.Window.Login)"));
				setData("GUI.Key.Lock", theCfgEntry.getString("LOCK",
						"GUI.Window.Message(GUI.Window.Lock)"));
				setData("GUI.Key.Invalidate", theCfgEntry.getString(
						"INVALIDATE", "GUI.Window.Message(GUI.Window.Invalidate)"));
				setData("GUI.Key.NoRights", theCfgEntry.getString("NORIGHTS",
						"GUI.Window.NoRights"));
				//
				// Die Dimensionen des Dialoges per Config setzen.
				//
				String[] theSizeEntry = theCfgEntry.getArray("SIZE",
						new String[] { "75%", "75%" });
				//
				// Eine neue Dimension bestimmen.
				//
				Dimension theSize = calculateDimension(theSizeEntry);
				//
				// Das Fenster ist eventuell nicht vorhanden und
				// wird somit nicht gesetzt.
				//
				if (theParent != null) {
					theParent.setSize(theSize);
				}
				//
				// Die neue Position des Fensters.
				//
				String[] theLocationEntry = theCfgEntry.getArray("LOCATION",
						new String[] { "CENTER" });
				// Die Dimenionen auswerten.
				Point theLocation = calculateLocation(theLocationEntry, theSize);
				//
				// Das Fenster ist eventuell nicht vorhanden und
				// wird somit nicht gesetzt.
				//
				if (theParent != null) {
					theParent.setLocation(theLocation);
				}
				// The title depends on KEY. If KEY is empty, the instance key is dropped and only
				// the translated TITLE is shown. Otherwise the key is stored under that data name,
				// and the title becomes "key - title".
				String theTitleKey = theCfgEntry.getString("KEY", "");
				String theTitleID = theCfgEntry.getString("TITLE", "ID=["
						+ getConfigID() + "]");
				String theKeyValue = m_theKey;
				if (theTitleKey.equals(""))
					theKeyValue = "";
				else
					setDataKey(theTitleKey, theKeyValue);
				//
				// Den Titel des Dialogs setzen.
				//
				if (theParent != null) {
					if (theKeyValue.equals("") == false
							&& theTitleID.equals("") == false)
						theParent.setTitle(theKeyValue + " - "
								+ LanguageManager2.getString(theTitleID));
					else if (theKeyValue.equals("") == false)
						theParent.setTitle(theKeyValue);
					else
						theParent.setTitle(LanguageManager2.getString(theTitleID));
				}
				// NAME becomes this component's routing name. Requests whose target equals this
				// name are handled locally instead of being forwarded.
				String theName = theCfgEntry.getString("NAME", "$Parent");
				//
				// Der Key für den Parent. Der Standart ist ja $Parent.
				//
				setData("GUI.Key.Parent", theName);
				// The GC interval comes from TIMER in milliseconds and defaults to 10000, the same
				// as the constructor's value.
				int theDelay = theCfgEntry.getInteger("TIMER", 10000);
				//
				// setzen des Delays.
				//
				m_theTimer.setDelay(theDelay);
				// Die ID der Komponente.
				String theID = theCfgEntry.getString("COMPONENT",
						"GUI.Window.Message(GUI.Window.AdapterError)");
				// DebugMeldung ausgeben.
				log.debug("ComponentID=[" + theID + "] on [" + getConfigID()
						+ "]");
				//
				// Das Login.
				//
				String theUser = theCfgEntry.getString("USER", "");
				// DebugMeldung ausgeben.
				log.debug("Cfg-User=<" + theUser + ">");
				//
				// Besteht das ein $-Zeichen vorweg?
				//
				if (theUser.startsWith("$") == false
						|| (theUser.equals("$PARENT") && thePlugIn instanceof UIDialogAdapter)) {
					// USER syntax works as follows. Values starting with "$" stay as they are,
					// except $PARENT of the client's first dialog, which has no parent dialog.
					// "@name" is a fixed user name. Anything else is looked up as the
					// GUI.Param.User data value, with the raw string as default.
					if (theUser.startsWith("@")) {
						// Nur ein Staticuser.
						theUser = theUser.substring(1);
					} else {
						// Ein Parameter-User entsprechend laden.
						theUser = (String) getData("GUI.Param.User", theUser);
					}
				}
				//
				// Service Zugriff holen.
				//
				CfgDataInterface theCfgService = (CfgDataInterface) thePlugIn
						.getServiceManager().getLocalService(
								"GUI.Service.ConfigService");
				//
				// Der Schlüssel der Userentry.
				//
				ConfigKey theCfgKey = new ConfigKey("USER", theUser,
						"GUI.Data.UserDefinition");
				// Die Userentry über den Service auslesen.
				ConfigEntry theUserEntry = theCfgService.getConfiguration(
						thePlugIn, theCfgKey);
				//
				// Anmeldungstag ermitteln, dies entscheidet über Standardlogin.
				//
				boolean theLoginFlag = theUserEntry.getString("AUTOLOGIN", "N")
						.equals("Y");
				// The NAME from the user definition replaces the user name, so a definition can
				// map to $PARENT or $KEY.
				theUser = theUserEntry.getString("NAME", theUser);
				// DebugMeldung ausgeben.
				log.debug("User-Kennung: <" + theUser + ">");
				// Setzen des Root-Users.
				setData("GUI.Key.User", theUser);
				//
				// Das Profil.
				//
				if (theUser.equals("$PARENT")) {
					//
					// Parent-Daten übernehmen.
					//
					login(this.getUIPlugIn().getSecurityManager());
				} else if (theUser.startsWith("$KEY")) {
					//
					// Key-Daten übernehmen.
					//
					Selector theSelector = new Selector(theUser);
					// $KEY needs exactly one non-empty argument naming a data entry that holds a
					// UISecurityInterface. In every other case a refresh is sent instead of a
					// login.
					int theCount = theSelector.getArgumentCount();
					boolean theErrorFlag = true;
					if (theCount == 1) {
						String theSecurityKey = theSelector
								.getArgument(0, "");
						if (theSecurityKey.equals("") == false) {
							Object theObject = this.getData(theSecurityKey,
									null);
							if (theObject != null
									&& theObject instanceof UISecurityInterface) {
								theErrorFlag = false;
								login((UISecurityInterface) theObject);
							}
						}
					}
					if (theErrorFlag) {
						// The refresh here calls updateData recursively while the init lock is
						// held. Java monitors are reentrant, so the same thread can enter the lock
						// again.
						log
								.warn("Could not perform $KEY login. Check the key and the security object on it.");
						//
						// Ein Refresh-Event verschicken.
						//
						this.updateData(new RefreshUpdateData());
					}
				} else if (theLoginFlag == true) {
					// RIGHTS is a comma-separated list. Empty tokens are skipped by
					// StringTokenizer, so "A,,B" yields two rights.
					String theUserRights = theUserEntry.getString("RIGHTS", "");
					//
					// Definition der Userrechte.
					//
					StringTokenizer theST = new StringTokenizer(theUserRights,
							",");
					// The auto-login only happens when AUTOLOGIN is exactly "Y".
					Vector theRights = new Vector();
					while (theST.hasMoreTokens()) {
						theRights.add(theST.nextToken());
					}
					// DebugMeldung ausgeben.
					log.info("AutoLogin-> User: <" + theUser + ">; Login: <"
							+ (theLoginFlag == true ? "true" : "false")
							+ ">; Rights: <" + theRights + ">");
					// Nun den Login ausführen.
					login(new LoginSecurity(theUser, theRights));
				} else {
					//
					// Ohne Login wird ein Refresh-Event verschickt.
					//
					this.updateData(new RefreshUpdateData());
				}
				// Anlegen der Komponente. It comes after the login: its init update runs on a thread
				// of its own and reads the user's rights (the security manager) that the login sets.
				m_theConfigPanel = ComponentFactory
						.createUIComponent(this, theID);
				// Der Klassenname wird in das DebugLog geschrieben.
				log.debug("ComponentClass=["
						+ m_theConfigPanel.getClass().getName() + "]");
				// The configured component is placed in the centre and made visible explicitly.
				setComponent(m_theConfigPanel, "Center");
				// Die Visibility Notwendig.
				m_theConfigPanel.setVisible(true);
				// DebugMeldung ausgeben.
				log.info("User: <" + getSecurityManager().getUser()
						+ ">; Login: <"
						+ (theLoginFlag == true ? "true" : "false") + ">");
				//
				// Definieren des Timers.
				//
				m_theTimer.setID("DialogComponent-GC of CfgID=<"
						+ this.getConfigID() + ">; Component=<" + theID + ">");
			}
		}
		// Nun das Update an die Dialoge weiterleiten.
		updateDialogComponent(theEvent);
		// Nun die Oberflaeche updaten.
		if (theEvent.isForwarded())
			if (m_theConfigPanel != null)
				m_theConfigPanel.doUpdate(theEvent);
		//
		// DebugMeldung ausgeben.
		//
		log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Bestimmt aus einer Dimension-Beschreibung eine dazu passende reelle
	 * Dimension.
	 * 
	 * @param theDefinition
	 *            die Definition.
	 * @return die tatsächliche Dimension.
	 */
	private Dimension calculateDimension(String[] theDefinition) {
		//
		// Die Bildschirmgröße als Basis.
		//
		Dimension theSize = new Dimension(Toolkit.getDefaultToolkit()
				.getScreenSize());
		// An empty array or a single "FULL" gives the whole screen size. A single value is applied
		// to both width and height, and only the first two entries are used.
		int theArgCount = theDefinition.length;
		//
		// Ist die Size Vorbelegt?
		//
		if (theArgCount == 0) {
			return theSize;
		}
		//
		// Nun auf FULL testen.
		//
		if (theArgCount == 1 && theDefinition[0].equals("FULL")) {
			return theSize;
		}
		//
		// Setzen auf zwei Argumente.
		//
		if (theArgCount == 1) {
			// A single entry is duplicated so that "50%" means half the width and half the height.
			theDefinition = new String[] { theDefinition[0], theDefinition[0]};
		}
		// Die neue Breite bestimmten.
		int theWidth = calculateSize((int) theSize.getWidth(), theDefinition[0]);
		// Die neue Hoehe bestimmten.
		int theHeight = calculateSize((int) theSize.getHeight(),
				theDefinition[1]);
		return new Dimension(theWidth, theHeight);
	}

	/**
	 * Bestimmt aus einer Location-Beschreibung eine dazu passende reelle
	 * Location.
	 * 
	 * @param theDefinition
	 *            die Definition.
	 * @param theSize
	 *            die aktuelle Größe des Fensters.
	 * @return die tatsächliche Location.
	 */
	private Point calculateLocation(String[] theDefinition, Dimension theSize) {
		//
		// Die zentrierte Position als Default.
		//
		Point centerPoint = WindowUtilities.getScreenCenterPoint();
		// The centred default is the screen centre minus half the window size. For example, a
		// centre of 960;540 and a size of 500;300 give 710;390. This offset also becomes the base
		// for percentage locations below.
		int theXOffset = centerPoint.x - ((int) theSize.getWidth()) / 2;
		int theYOffset = centerPoint.y - ((int) theSize.getHeight()) / 2;
		Point theDefault = new Point(theXOffset, theYOffset);
		int theArgCount = theDefinition.length;
		//
		// Ist der Location Vorbelegt?
		//
		if (theArgCount == 0) {
			return theDefault;
		}
		//
		// Nun auf CENTER überprüfen.
		//
		if (theArgCount == 1 && theDefinition[0].equals("CENTER")) {
			return theDefault;
		}
		//
		// Kaskadierte Position weiterschieben.
		//
		if (theArgCount == 1 && theDefinition[0].equals("CASCADE")) {
			// CASCADE returns the shared static Point object itself and then moves it, so the
			// caller's returned location is shifted by the same move. Each caller gets a point
			// that is already one step ahead, and every dialog component in the process advances
			// the same position.
			Point theLocation = m_theLocation;

			// Each cascade step moves 30 right and 50 down from the shared start at 10;10. A first
			// call from 10;10 gives 40;60, then 70;110, and so on. X wraps back to 40 once it
			// passes 500, and Y wraps back to 60 once it passes 300.
			int theXPosition = (int) m_theLocation.getX() + 30;
			int theYPosition = (int) m_theLocation.getY() + 50;
			if (theXPosition > 500) {
				theXPosition = 40;
			}
			if (theYPosition > 300) {
				theYPosition = 60;
			}
			m_theLocation.move(theXPosition, theYPosition);
			return theLocation;
		}
		//
		// Setzen auf zwei Argumente.
		//
		if (theArgCount == 1) {
			theDefinition = new String[] { theDefinition[0], theDefinition[0]};
		}
		// Die Auswertung fuer XStart.
		int calcXOffset = calculateSize(theXOffset, theDefinition[0]);
		// Die Auswertung fuer YStart.
		int calcYOffset = calculateSize(theYOffset, theDefinition[1]);
		//
		// Nun ein Point generieren.
		//
		return new Point(calcXOffset, calcYOffset);
	}

	/**
	 * Berechnet aus der Gesamtgröße eine Größenbeschreibung. Diese darf hierbei
	 * pixelgroesse oder % groesse sein.
	 * 
	 * @param theDefault
	 *            der Defaultwert.
	 * @param theDefinition
	 *            die Beschreibung.
	 * @return die Größe des Fensters.
	 */
	private int calculateSize(int theDefault, String theDefinition) {
		// Any parse failure returns the given default instead of throwing. This covers a
		// non-numeric entry, "%" alone, or a null entry, so a bad config value silently keeps the
		// default size or position.
		try {
			int theValue = theDefault;
			if (theDefinition.endsWith("%")) {
				//
				// Muesste ein Prozentezeichen sein, dann geht die
				// Prozentrechnung los...
				//
				theDefinition = theDefinition.substring(0,
						(theDefinition.length() - 1));
				// Den Prozentwert auslesen.
				int thePercentage = Integer.parseInt(theDefinition);
				// Den Wert berechnen.
				theValue = theDefault * thePercentage / 100;
			} else {
				// Muss eine ganze Zahl sein. Diese nun als Size
				theValue = Integer.parseInt(theDefinition);
			}
			return theValue;
		} catch (Exception e) {
			// Den Defaultwert zurueckgeben.
			return theDefault;
		}
	}
}
