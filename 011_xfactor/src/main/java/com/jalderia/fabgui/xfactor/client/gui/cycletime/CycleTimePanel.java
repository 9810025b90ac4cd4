/*
 * Main panel for viewing and editing cycle-time entries in a sortable table, with add, remove,
 * reload and save buttons. init builds the CycleTimeTableModel, wraps it in a TableSorter,
 * installs CycleTimeCellRenderer and then loads the data, while start sets the view and edit
 * permissions. Edits stay in the table model as flags on each CycleTime (unsaved changes, marked
 * for deletion, validation errors) until a save sends the deletions and updates to
 * CycleTimeLocalService and merges the returned entities back into the model. A reload first
 * checks for unsaved changes and may save them before replacing the data.
 */
package com.jalderia.fabgui.xfactor.client.gui.cycletime;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFMainPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.ExcelClipboardAdapter;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.gui.util.WebGuiUtilities;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.data.orm.EntityValidationResult;
import com.jalderia.fabgui.xfactor.data.orm.ValidationErrorTranslator;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CycleTimePanel extends XFMainPanel {

	private static final long serialVersionUID = 6378049255850867067L;
	
	private static final Logger log = Logger.getLogger(CycleTimePanel.class);
	
	private PropertiesManagerBase propMan;
	private CycleTimeLocalService cycleTimeService;
	/**
	 * Built in the constructor with the key prefix "fabgui.XF.CT.Error.", and used during a save
	 * to turn each validation error of a rejected entity into message text.
	 */
	private ValidationErrorTranslator errorTranslator;
	
	private Table ctTable;
	private CycleTimeTableModel ctTableModel;
	private ExcelClipboardAdapter tblCtExcelAdapter;
	/**
	 * Shared by the table and by removeSelectedCt, which both need the view-to-model row mapping.
	 */
	private TableSorter tableSorter;
	
	// Navigation
	private JButton btnAdd, btnRemove, btnReload, btnSave;
	
	/**
	 * Constructor for this main panel.
	 */
	public CycleTimePanel(GUIServiceIF service) throws UIException {
		super(service);
		
		this.propMan = service.getPropertiesManager();
		// The service is looked up by name once here, and every load and save goes through it.
		this.cycleTimeService = service.getLocalService("XF.Service.CycleTime", CycleTimeLocalService.class);
		this.errorTranslator = new ValidationErrorTranslator(propMan, "ELM_EN", "fabgui.XF.CT.Error.");
	}
	

	@Override
	public void init() {
		ctTableModel = new CycleTimeTableModel(getService().getPropertiesManager());
		ctTable = new Table(ctTableModel);
		
		// The table must sit on the sorter rather than directly on the model, because
		// CycleTimeCellRenderer casts the table model to TableSorter.
		tableSorter = new TableSorter(ctTableModel);
		ctTable = new Table(tableSorter);
		
		tableSorter.setTableHeader(ctTable.getTableHeader());
		ctTable.setDefaultRenderer(Object.class, new CycleTimeCellRenderer(getService().getPropertiesManager()));
		ctTable.putClientProperty("JTable.autoStartsEdit", Boolean.TRUE);
		ctTable.setFillsViewportHeight(true);
		ctTable.setCellSelectionEnabled(true);
		ctTable.setEditMarking(true);
		ctTable.setMultiRowEditable(true);
		ctTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		ScrollPane ctTableScrollPane = new ScrollPane(ctTable);
		// Registers the table so that the panel can track its unsaved edits.
		addUnsavedChangesListener(ctTable);
		
		ctTable.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// Waiting until the selection stops adjusting avoids toggling the Remove button on
				// every intermediate event of a drag.
				if(! e.getValueIsAdjusting())
					btnRemove.setEnabled(e.getFirstIndex() >= 0 && isEditAllowed());
			}
		});
		
		tblCtExcelAdapter = new ExcelClipboardAdapter();
		// The clipboard adapter is read-only whenever editing is not allowed, and setEditAllowed
		// keeps this in step later on.
		tblCtExcelAdapter.setReadOnly(! isEditAllowed());
		tblCtExcelAdapter.connect(ctTable);

		// ==========================================================================================
		
		UIAction action = new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				addNewCt();
			}
		};
		
		String buttonLabel = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Add", "Add");
		String buttonTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Add.Tooltip", buttonLabel);
		btnAdd = XFResources.createButton("edit_add.png", "<html>" + buttonLabel + "</html>", false, action, buttonTooltip);

		action = new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				removeSelectedCt();
			}
		};
		
		buttonLabel = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Remove", "Remove");
		buttonTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Remove.Tooltip", buttonLabel);
		btnRemove = XFResources.createButton("edit_remove.png", "<html>" + buttonLabel + "</html>", false, action, buttonTooltip);
		// Remove starts disabled and is enabled only once the selection listener sees a selected
		// column while editing is allowed.
		btnRemove.setEnabled(false);
		
		action = new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				loadCt();
			}
		};

		buttonLabel = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Reload", "Reload");
		buttonTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Reload.Tooltip", buttonLabel);
		btnReload = XFResources.createButton(null, "<html>" + buttonLabel + "</html>", false, action, buttonTooltip);
		
		action = new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				saveCt();
			}
		};
		
		buttonLabel = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Save", "Save");
		buttonTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Button.Save.Tooltip", buttonLabel);
		btnSave = XFResources.createButton(null, "<html>" + buttonLabel + "</html>", false, action, buttonTooltip);

		
		Panel buttonPanelLeft = new Panel(new FlowLayout());
		buttonPanelLeft.add(btnAdd);
		buttonPanelLeft.add(btnRemove);

		Panel buttonPanelRight = new Panel(new FlowLayout());
		buttonPanelRight.add(btnReload);
		buttonPanelRight.add(btnSave);

		// ==========================================================================================

		WebGuiUtilities.decorateComponent(buttonPanelLeft);
		WebGuiUtilities.decorateComponent(buttonPanelRight);

		// All four buttons get one common height, while widths are only equalized within each
		// side's pair.
		MySwingUtilities.equalizeComponentSizes(MySwingUtilities.EqualizationMode.HEIGHT, new Component[]{btnAdd, btnRemove, btnReload, btnSave});
		MySwingUtilities.equalizeComponentSizes(MySwingUtilities.EqualizationMode.WIDTH,  new Component[]{btnAdd, btnRemove});
		MySwingUtilities.equalizeComponentSizes(MySwingUtilities.EqualizationMode.WIDTH,  new Component[]{btnReload, btnSave});

		// Reload is not in this list, so it stays usable without edit rights.
		addEditAllowedSwitchComponent(btnAdd);
		addEditAllowedSwitchComponent(btnRemove);
		addEditAllowedSwitchComponent(btnSave);

		// ==========================================================================================
		
		setLayout(new MigLayout("fill", "[grow][grow]", "[grow][]"));
		add(ctTableScrollPane, "grow, span 2 1, wrap");
		add(buttonPanelLeft, "align left");
		add(buttonPanelRight, "align right");

		// This call needs tblCtExcelAdapter to exist already, because the override below uses it.
		setEditAllowed(isEditAllowed());
		validate();
		
		// The initial load runs after the layout is complete, through the same unsaved-changes
		// check as the Reload button.
		loadCt();
	}

	@Override
	public void start() throws UIException {
		Map<String, String> privilegePermissionMap = new HashMap<String, String>();
		// The FOD-MS-CTT privilege must have VIEW permission for the panel to start, and EDIT
		// permission then decides whether editing is enabled.
		privilegePermissionMap.put("FOD-MS-CTT", "VIEW");
		super.start(privilegePermissionMap);

		setEditAllowed(hasPermission("FOD-MS-CTT", "EDIT"));		
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void updateData() {
	}
	
	@Override
	public void setEditAllowed(boolean editAllowed) {
		super.setEditAllowed(editAllowed);
		// Keeps the clipboard paste target in step with the button states managed by the
		// superclass.
		tblCtExcelAdapter.setReadOnly(! isEditAllowed());
	}
	
	/**
	 * Adds a new cycletime entry to the table. 
	 */
	protected void addNewCt() {
		ctTableModel.createAndAddNewEntry();
	}

	/**
	 * Removes the selected cycletime from the table, or marks it for deletion if persisted.
	 */
	protected void removeSelectedCt() {
		// The selected indices are view rows, and each one is mapped through the sorter; for
		// example, view row 0 may be model row 3 when the table is sorted.
		int[] viewRows  = ctTable.getSelectedRows(); 
		int[] modelRows = new int[viewRows.length];
		
		for(int arrayIndex=0; arrayIndex<viewRows.length; arrayIndex++)
			modelRows[arrayIndex] = tableSorter.getModelRowIndex(viewRows[arrayIndex]);
		
		// The model decides per entry whether to drop it or only flag it for deletion.
		ctTableModel.removeOrMarkEntriesForDeletion(modelRows);
	}

	/**
	 * Loads cycletimes from database into list/table.
	 */
	protected void loadCt() {
		new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				// The load is skipped when the user cancels, or when the save they chose fails.
				if(actionCheckUnsavedChanges())
					actionLoadCt();
			}
		}.execute(this);
	}

	/**
	 * Persists list of cycletimes into database.
	 */
	protected void saveCt() {
		new UIAction() {
			protected void onAction(ActionEvent theData) throws UIException {
				actionSaveCt();
			}
		}.execute(this);
	}

	/**
	 * Gets a list of cycletimes from database and applies it into table.
	 */
	private void actionLoadCt() {
		displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.CT.Progress.Load", "Loading cycle time targets..."));
		
		try {
			List<CycleTime> res = cycleTimeService.findByNamedQuery("CycleTime.findAllOrdered");
			// Freshly loaded entities start without flags or errors, so they show no state color
			// and do not count as unsaved changes.
			clearMarkers(res);
			ctTableModel.setData(res);
		} catch(Exception ex) {
			// Progress is paused while the error dialog is open and then resumed, and the
			// finally-hidden progress is reached in both the success and the failure case.
			suspendProgress();
			OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", ex.getMessage(), OptionPane.OPTION_OK);
			resumeProgress();
		}

		hideProgress(1);
	}

	/**
	 * Persists cycletimes found in the table.
	 */
	private boolean actionSaveCt() {
		boolean result = true;
		
		StringBuilder errorMessage = new StringBuilder();
		displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.CT.Progress.Save", "Saving cycle time targets..."));
		
		// The configured placeholder name is kept as the author whenever the security manager
		// cannot supply a user.
		String user = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Misc.UnknownUser", "Unknown user");
		
		try {
			user = getService().getUIPlugIn().getSecurityManager().getUser();
		} catch(UIException e) {
			log.error("Can't resolve service/user : " + Helper.getStackTraceInformations(e));
		}
		
		List<CycleTime> dbResDelete = null;
		List<CycleTime> dbResUpdate = null;
		
		List<CycleTime> toDelete = new LinkedList<CycleTime>();
		List<CycleTime> toUpdate = new LinkedList<CycleTime>();
		List<CycleTime> dupes    = new LinkedList<CycleTime>();

		Set<CycleTime> dupeCheck = new HashSet<CycleTime>();
		
		// Each entry goes into at most one list: deletion takes precedence, then the duplicate
		// check, then the unsaved-changes check.
		for(CycleTime ct : ctTableModel.getData()) {
			if(ct.isMarkedForDeletion()) {
				prepareForStorage(ct, user);
				toDelete.add(ct);
			} else if(! dupeCheck.add(ct)) {
				ct.getValidationResult().getErrors().add(EntityValidationResult.ErrorType.DUPLICATE_ENTITY);
				dupes.add(ct);
			} else if(ct.isMarkedUnsavedChanges()) {
				prepareForStorage(ct, user);
				toUpdate.add(ct);
			}
		}
		
		// Any duplicate aborts the whole save before the service is called, so nothing is deleted
		// or updated.
		if(dupes.size() > 0) {
			for(CycleTime ct : dupes) 
				errorMessage.append(ct.toShortString()).append(Helper.LINEFEED);
			
			String title = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Error.Duplicates", "Can't save duplicate entries!");
			
			hideProgress();
			OptionPane.showMessageDialog(getService().getLayeredPane(), title, "Error", errorMessage.toString(), OptionPane.OPTION_OK);
			
			return false;
		}
		
		try {
			// Deletions are sent before updates; if delete throws, saveOrUpdate is not attempted
			// and both result lists stay null.
			dbResDelete = cycleTimeService.delete(toDelete);
			dbResUpdate = cycleTimeService.saveOrUpdate(toUpdate);
		} catch(Exception ex) {
			errorMessage.append(ex.toString());
		}
		
		// The service returns the entities it processed, and those still marked invalid are
		// reported together with their translated error types.
		if(dbResDelete != null) {
			for(CycleTime ct : dbResDelete) {
				if(! ct.getValidationResult().isValid()) {
					errorMessage.append("Can't delete ").append(ct.toShortString()).append(" : ");
					
					for(EntityValidationResult.ErrorType error : ct.getValidationResult().getErrors())
						errorMessage.append(Helper.LINEFEED).append("-> ").append(errorTranslator.translate(error));
					
					errorMessage.append(Helper.LINEFEED);
				}
			}
		}
		
		if(dbResUpdate != null) {
			for(CycleTime ct : dbResUpdate) {
				if(! ct.getValidationResult().isValid()) {
					errorMessage.append("Can't update ").append(ct.toShortString()).append(" : ");
					
					for(EntityValidationResult.ErrorType error : ct.getValidationResult().getErrors())
						errorMessage.append(Helper.LINEFEED).append("-> ").append(errorTranslator.translate(error));
					
					errorMessage.append(Helper.LINEFEED);
				}
			}
		}
		
		// Errors are collected first so that one dialog reports the exception and every rejected
		// entity together.
		if(errorMessage.length() > 0) {
			String title = propMan.getProperty("ELM_EN", "fabgui.XF.CT.Error.Save", "Error while saving cycle time data!");
			suspendProgress();
			OptionPane.showMessageDialog(getService().getLayeredPane(), title, "Error", errorMessage.toString(), OptionPane.OPTION_OK);
			resumeProgress();
			result = false;
		}
		
		// The returned entities are merged back into the model even when errors occurred.
		ctTableModel.removeEntries(dbResDelete, true);
		ctTableModel.updateEntries(dbResUpdate, true);
		
		hideProgress(1);
		return result;
	}
	
	/**
	 * Prepares a cycletime for storage in database.
	 */
	private void prepareForStorage(CycleTime ct, String user) {
		// Author, timestamp and cleared errors are set on every entity just before it is sent, so
		// old validation errors do not carry over into the service call.
		ct.setAuthor(user);
		ct.getValidationResult().getErrors().clear();
		ct.setLastModified(new Date());
	}

	/**
	 * Checks if there's unsaved changes and asks user for storing these modifications.
	 */
	private boolean actionCheckUnsavedChanges() {
		// With no unsaved changes, the caller proceeds without asking.
		if(ctTableModel.hasUnsavedChanges()) {
			String msg = propMan.getProperty("ELM_EN", 
											 "fabgui.XF.CT.Message.UnsavedChanges", 
											 "There are unsaved changes. Do you want to save the changes before continuing?");
			
			int option = OptionPane.showMessageDialog(getService().getLayeredPane(), "Save changes?", "Question", msg, OptionPane.OPTION_YES_NO_CANCEL);
			
			// 2 = yes (save first), 4 = no (discard), anything else cancels
			switch(option) {
			// Choosing yes returns the save result, so a save that fails also stops the reload
			// that asked for it.
			case OptionPane.BUTTON_YES:  return actionSaveCt();
			case OptionPane.BUTTON_NO:  return true;
			default: return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Resets all CycleTime validationResults and removes unsaved-changes and deletion markers.
	 * @param cycleTimes The cycletimes to be cleared.
	 */
	private List<CycleTime> clearMarkers(List<CycleTime> cycleTimes) {
		// Works on the given list in place and returns the same list.
		for(CycleTime cycleTime : cycleTimes) {
			cycleTime.getValidationResult().getErrors().clear();
			cycleTime.setMarkedForDeletion(false);
			cycleTime.setMarkedUnsavedChanges(false);
		}
		
		return cycleTimes;
	}
}
