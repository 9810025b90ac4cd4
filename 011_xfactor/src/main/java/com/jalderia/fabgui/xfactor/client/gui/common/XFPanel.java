/*
 * Base Swing panel that sends its progress calls to one shared dialog per layered pane of its
 * service. It tracks an edit-allowed flag and applies it to registered components whenever the
 * panel is enabled. It also watches registered input components and raises an unsaved-changes flag
 * when they change. Progress dialogs live in a static map guarded by a lock; each is created on
 * first use and is hidden and dropped when a panel switches away from that service. The
 * unsaved-changes flag is fired as a bound property, so a parent panel that registers a child
 * panel gets its own flag raised when the child's turns true.
 */
package com.jalderia.fabgui.xfactor.client.gui.common;

import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.xfactor.client.gui.util.XFProgressDialog;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public abstract class XFPanel extends Panel {
	/** Class logger */
	private static final Logger	Log = Logger.getLogger(XFPanel.class);
	/**
	 * Property name fired by setUnsavedChanges; a parent panel listens for it on each child panel
	 * it registers.
	 */
	public static final String PROPERTY_CHANGE_UNSAVED_CHANGES = "PROPERTY_CHANGE_UNSAVED_CHANGES";
	private GUIServiceIF service = null;


	/**
	 * Static and keyed by the service's layered pane, so all panels using the same pane share one
	 * dialog; read and written only while holding progressDialogsLock.
	 */
	private static final HashMap<LayeredPane, XFProgressDialog> progressDialogs = new HashMap<LayeredPane, XFProgressDialog>();
	private static final Object progressDialogsLock = new Object();


	/**
	 * Starts false, so registered switch components are disabled the first time the state is
	 * applied, until setEditAllowed(true) is called.
	 */
	private boolean editAllowed = false;
	/**
	 * Components whose enabled state follows editAllowed; being a set, adding the same component
	 * twice keeps a single entry.
	 */
	private Set<Component> editAllowedSwitchComponents = new HashSet<Component>();
	private boolean unsavedChanges = false;

	/**
	 * Listeners are built lazily by addUnsavedChangesListener and then reused for every component,
	 * so removeUnsavedChangesListener can detach the same instance; null means no component of
	 * that kind was registered yet.
	 */
	private DocumentListener documentListener = null;
	private ItemListener itemListener = null;
	private TableModelListener tableModelListener = null;
	private ChangeListener changeListener = null;
	private PropertyChangeListener otherPanelChangeListener = null;


	/**
	 * Going through setService means the first call runs removeProgressDialog with a null service,
	 * which does nothing.
	 */
	public XFPanel(GUIServiceIF service) {
		setService(service);
	}


	public GUIServiceIF getService() {
		return service;
	}

	/**
	 * Hides and drops the dialog of the previous service's pane before switching, which also
	 * affects other panels on that pane; the next progress call builds a new dialog.
	 */
	public void setService(GUIServiceIF service) {
		removeProgressDialog(this.service);
		this.service = service;
	}


	public void displayProgress(String text) {
		Log.info("displayProgress: " + text);
		// getProgressDialog returns null only when service is null; otherwise it creates the
		// dialog on demand.
		XFProgressDialog dialog = getProgressDialog(service);
		if (dialog != null) {
			dialog.display(text);
		} else {
			Log.warn("Can't get progress dialog for service: " + service);
		}
	}

	public void hideProgress() {
		hideProgress(1);
	}

	/**
	 * Calls hide on the dialog howMany times, e.g. 3 gives three hide calls; zero or a negative
	 * count does nothing.
	 */
	public void hideProgress(int howMany) {
		Log.info("hideProgress: howMany=" + howMany);
		XFProgressDialog dialog = getProgressDialog(service);
		if (dialog != null) {
			for(int i=0; i<howMany; i++) {
				dialog.hide();
			}
		}else{
			Log.warn("Can't get progress dialog for service: " + service);
		}
	}

	public void suspendProgress() {
		Log.info("suspendProgress");
		XFProgressDialog dialog = getProgressDialog(service);
		if (dialog != null) {
			dialog.suspendProgress();
		} else {
			Log.warn("Can't get progress dialog for service: " + service);
		}
	}

	public void resumeProgress() {
		Log.info("resumeProgress");
		XFProgressDialog dialog = getProgressDialog(service);
		if (dialog != null) {
			dialog.resumeProgress();
		} else {
			Log.warn("Can't get progress dialog for service: " + service);
		}
	}

	public void changeProgressText(String text) {
		Log.info("changeProgressText: " + text);
		XFProgressDialog dialog = getProgressDialog(service);
		if (dialog != null) {
			dialog.tryChangeText(text);
		} else {
			Log.warn("Can't get progress dialog for service: " + service);
		}
	}

	public boolean isEditAllowed() {
		return editAllowed;
	}

	/**
	 * Applied at once, so switch components change immediately when the panel is enabled.
	 */
	public void setEditAllowed(boolean editAllowed) {
		this.editAllowed = editAllowed;
		setEditAllowedEnabledState();
	}


	@Override
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		setEditAllowedEnabledState();
	}

	/**
	 * The re-apply runs after the super call so that the switch components end with editAllowed,
	 * whatever that call set on them.
	 */
	@Override
	public void setEnabled(boolean isEnabled, boolean isRecursive) {
		super.setEnabled(isEnabled, isRecursive);
		setEditAllowedEnabledState();
	}

	protected void clearEditAllowedSwitchComponents() {
		editAllowedSwitchComponents.clear();
	}

	protected boolean addEditAllowedSwitchComponent(Component component) {
		return editAllowedSwitchComponents.add(component);
	}

	protected boolean removeEditAllowedSwitchComponent(Component component) {
		return editAllowedSwitchComponents.remove(component);
	}

	/**
	 * Acts only while this panel is enabled; e.g. enabled with editAllowed false disables every
	 * switch component, while a disabled panel leaves them unchanged.
	 */
	protected void setEditAllowedEnabledState() {
		if (isEnabled()) {
			for (Component c : editAllowedSwitchComponents) {
				c.setEnabled(editAllowed);
			}
		}
	}

	/**
	 * Text fields are watched through their document, combo boxes directly, tables and toggle
	 * buttons through their current model, date fields through a change listener, and nested
	 * panels through the unsaved-changes property; other types are ignored.
	 */
	protected void addUnsavedChangesListener(Component component) { 
		if(documentListener == null) {
			documentListener = new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					setUnsavedChanges(true);
				}
				@Override
				public void removeUpdate(DocumentEvent e) {
					setUnsavedChanges(true);
				}
				@Override
				public void changedUpdate(DocumentEvent e){
					setUnsavedChanges(true);
				}
			};
		}
		if(itemListener == null) {
			itemListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					setUnsavedChanges(true);
				}
			};
		}
		if(tableModelListener == null) {
			tableModelListener = new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					setUnsavedChanges(true);
				}
			};
		}
		if(changeListener == null) {
			changeListener = new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setUnsavedChanges(true);
				}
			};
		}
		if(otherPanelChangeListener == null) {
			otherPanelChangeListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Only a change to true is passed on; a child dropping back to false leaves
					// this panel's flag as it is.
					if(evt.getNewValue() instanceof Boolean && (Boolean)evt.getNewValue() == true) {
						setUnsavedChanges(true);
					}
				}
			};
		}


		// The instanceof order decides the branch, so JTextField subclasses are also handled
		// through their document.
		if(component instanceof JTextField) {
			JTextField t = (JTextField)component;
			t.getDocument().addDocumentListener(documentListener);
		} else if(component instanceof JComboBox) {
			JComboBox c = (JComboBox)component;
			c.addItemListener(itemListener);
		} else if(component instanceof JTable) {
			JTable table = (JTable)component;
			table.getModel().addTableModelListener(tableModelListener);
		} else if(component instanceof JRadioButton) {
			JRadioButton r = (JRadioButton)component;
			r.getModel().addItemListener(itemListener);
		} else if(component instanceof JCheckBox) {
			JCheckBox c = (JCheckBox)component;
			c.getModel().addItemListener(itemListener);
		} else if(component instanceof DateField){
			DateField d = (DateField)component;
			d.addChangeListener(changeListener);
		} else if (component instanceof XFPanel){
			XFPanel xfp = (XFPanel)component;
			xfp.addPropertyChangeListener(PROPERTY_CHANGE_UNSAVED_CHANGES, otherPanelChangeListener);
		}
	}
	
	protected void removeUnsavedChangesListener(Component component) { 
		
		// Each branch also requires that listener to exist, so removing before any registration
		// does nothing.
		if(component instanceof JTextField && documentListener != null) {
			JTextField t = (JTextField)component;
			t.getDocument().removeDocumentListener(documentListener);
		} else if(component instanceof JComboBox && itemListener != null) {
			JComboBox c = (JComboBox)component;
			c.removeItemListener(itemListener);
		} else if(component instanceof JTable && tableModelListener != null) {
			JTable table = (JTable)component;
			table.getModel().removeTableModelListener(tableModelListener);
		} else if(component instanceof JRadioButton && itemListener != null) {
			JRadioButton r = (JRadioButton)component;
			r.getModel().removeItemListener(itemListener);
		} else if(component instanceof JCheckBox && itemListener != null) {
			JCheckBox c = (JCheckBox)component;
			c.getModel().removeItemListener(itemListener);
		} else if(component instanceof DateField && changeListener != null){
			DateField d = (DateField)component;
			d.removeChangeListener(changeListener);
		} else if (component instanceof XFPanel && otherPanelChangeListener != null){
			XFPanel xfp = (XFPanel)component;
			xfp.removePropertyChangeListener(PROPERTY_CHANGE_UNSAVED_CHANGES, otherPanelChangeListener);
		}
	}

	

	/**
	 * Component.firePropertyChange for booleans notifies only when old and new differ, so a run of
	 * edits fires once on the false-to-true change.
	 */
	protected void setUnsavedChanges(boolean state) {
		boolean oldValue = unsavedChanges;
		unsavedChanges = state;
		firePropertyChange(PROPERTY_CHANGE_UNSAVED_CHANGES, oldValue, state);
	}

	public boolean isUnsavedChanges() {
		return unsavedChanges;
	}

	/**
	 * Hides the dialog before dropping the map entry so it is not left showing with nothing
	 * tracking it; a null service is ignored.
	 */
	private static void removeProgressDialog (GUIServiceIF service){
		if (service != null) {
			LayeredPane pane = service.getLayeredPane();
			synchronized (progressDialogsLock) {
				XFProgressDialog dialog = progressDialogs.get(pane);
				if (dialog != null) {
					dialog.hide();
				}
				progressDialogs.remove(pane);
			}
		}
	}

	private static XFProgressDialog getProgressDialog(GUIServiceIF service) {
		XFProgressDialog result = null;
		if (service != null) {
			LayeredPane pane = service.getLayeredPane();
			// Lookup and creation happen under one lock so two threads cannot create two dialogs
			// for the same pane; a null pane is a valid HashMap key and gets one shared dialog.
			synchronized (progressDialogsLock) {
				result = progressDialogs.get(pane);
				if (result == null) {
					result = new XFProgressDialog(service);
					progressDialogs.put(pane, result);
				}
			}
		}
		return result;
	}

}
