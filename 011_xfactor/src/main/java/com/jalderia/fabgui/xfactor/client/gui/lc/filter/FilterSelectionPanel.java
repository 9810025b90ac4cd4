/*
 * Wraps a TreePanel in a titled panel and connects it to a FilterEditor and a FilterManager. Tree
 * selections are pushed into the editor, and the selection is rolled back when the editor refuses
 * them. Save and save-as requests from the editor run on SwingWorker threads; the save-as dialogs
 * run on the event thread through invokeAndWait, and each request ends with a Boolean callback.
 * Manager events keep the editor in step with renamed, created and deleted filters.
 * setFilterManager and setFilterEditor move the listeners from the old object to the new one.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.FilterCompositionAdapter;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.FilterCompositionListener;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.FilterEditor;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.events.GenericCallbackEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.awt.Dimension;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class FilterSelectionPanel extends XFPanel {
	private static final transient Logger log = Logger.getLogger(FilterSelectionPanel.class);

	private PropertiesManagerBase propMan;

	/**
	 * Set from outside through setFilterEditor; the tree listener and the unsaved-change methods
	 * call it without a null check, so it must be set before they run.
	 */
	private FilterEditor filterEditor = null;

	/**
	 * Created once in init and moved between editors and managers by the setters, so removal finds
	 * the same instance.
	 */
	private FilterCompositionListener filterCompositionListener;
	private FilterTreeListener filterTreeListener;

	// properties
	private String borderTitle;
	private String saveAsTitle;
	private String noNameError;
	private String noFolderError;

	private TreePanel treePanel;

	public FilterSelectionPanel(GUIServiceIF service) {
		super(service);

		propMan = service.getPropertiesManager();

		initProperties();
		init();
	}

	private void initProperties() {
		borderTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.BorderTitle",
		    "Filter selection");
		saveAsTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.SaveAsTitle",
		    "Save as new filter");

		noNameError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.Error.NoFilterName",
		    "You must enter a filter name!");
		noFolderError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.Error.NoFolderSelected",
		    "You must select a folder as destination.");
	}

	private void init() {
		// Gives the anonymous workers a reference to the panel to use as the event source.
		final XFPanel thisPanel = this;
		
		treePanel = new TreePanel(getService());
		treePanel.setEditAllowed(isEditAllowed());
		treePanel.addFilterSelectionListener(new FilterSelectionListener() {

			@Override
			public void filterSelectionChanged(FilterSelectionEvent event) {
				LotFilter selectedFilter = event.getNewFilter();

				boolean successful = false;

				// With no editor set, or with a selection that is not a filter, successful stays
				// false.
				if (filterEditor != null && selectedFilter != null) {
					successful = filterEditor.setFilter(selectedFilter, event.isToBeAppliedNow());
				}

				if (!successful) {
					// The old filter is selected again and any cell edit is cancelled, so the tree
					// shows what the editor still holds.
					treePanel.getFilterTree().setSelectedItem(event.getOldFilter());

					treePanel.getFilterTree().getCellEditor().cancelCellEditing();
				}
			}
		});

		filterCompositionListener = new FilterCompositionAdapter() {
			@Override
			public void saveFilter(GenericCallbackEvent<LotFilter, Boolean> event) {
				new SwingWorker<Void, Void>() {

					@Override
					protected Void doInBackground() throws Exception {
						// A filter with ID 0 is not stored yet, so its parent node is saved
						// instead.
						FilterTreeNode nodeToSave = event.getValue().getId() != 0 ? event.getValue() : event
						    .getValue().getParentNode();

						boolean result = treePanel.actionSave(nodeToSave);

						// The callback is completed on the worker thread, not on the event thread.
						if (event.getCallback() != null) {
							event.getCallback().complete(new GenericEvent<Boolean>(thisPanel, result));
						}

						return null;
					}
				}.execute();
			}

			@Override
			public void saveFilterAsNew(GenericCallbackEvent<List<LotFilterExpression>, Boolean> event) {
				new SwingWorker<Void, Void>() {

					@Override
					protected Void doInBackground() throws Exception {
						// The dialogs and tree updates must run on the event thread.
						final boolean[] result = new boolean[1];
						// invokeAndWait blocks the worker until the dialog loop ends; the
						// one-element array carries the result out of the lambda.
						SwingUtilities.invokeAndWait(() -> result[0] = actionSaveAsNew(event.getValue()));

						if (event.getCallback() != null) {
							event.getCallback().complete(new GenericEvent<Boolean>(thisPanel, result[0]));
						}

						return null;
					}
				}.execute();
			}
		};

		filterTreeListener = new FilterTreeAdapter() {
			@Override
			public void nodeChanged(GenericChangeEvent<FilterTreeNode> event) {
				// clear the editor only if the current filter lies in the changed subtree
				LotFilter current = filterEditor.getFilter();

				if (current == null)
					return;

				// A changed LotFilter replaces the editor's filter without applying it, whether or
				// not it is the one being edited.
				if (event.getValue() instanceof LotFilter) {
					// update filter in filter editor if filter changed
					filterEditor.setFilter((LotFilter) event.getValue(), false);
				} else {
					for (LotFilter filter : getFilterManager().findLotFiltersInTree(event.getValue())) {
						if (filter.equals(current)) {
							filterEditor.setFilter(null, false);

							return;
						}
					}
				}
			}

			@Override
			public void filterCreated(GenericEvent<LotFilter> event) {
				// A newly added filter is loaded into the editor at once, without being applied.
				filterEditor.setFilter(event.getValue(), false);
			}

			@Override
			public void filterDeleted(GenericEvent<LotFilter> event) {
				// The editor's current filter may be null, in which case this comparison is false.
				if (event.getValue().equals(filterEditor.getFilter())) {
					filterEditor.deleteFilter();
				}
			}
		};

		// A single growing cell, so the tree panel fills the whole panel inside an inset of 5.
		setLayout(new MigLayout("fill, ins 5", "[grow]", "[grow]"));

		add(treePanel, "grow");

		setBorder(new TitledBorder(new LineBorder(getForeground()), borderTitle));
	}

	public FilterManager getFilterManager() {
		return treePanel.getFilterManager();
	}

	/**
	 * Moves the tree listener from the old manager to the new one before handing the manager to
	 * the tree panel, so only one manager notifies this panel.
	 */
	public void setFilterManager(FilterManager filterManager) {
		if (treePanel.getFilterManager() != null)
			treePanel.getFilterManager().removeFilterTreeListener(filterTreeListener);

		if (filterManager != null)
			filterManager.addFilterTreeListener(filterTreeListener);

		treePanel.setFilterManager(filterManager);
	}

	public FilterEditor getFilterEditor() {
		return filterEditor;
	}

	/**
	 * Moves the composition listener in the same way, so only the current editor sends save
	 * requests here.
	 */
	public void setFilterEditor(FilterEditor filterEditor) {
		if (this.filterEditor != null)
			this.filterEditor.removeFilterCompositionListener(filterCompositionListener);

		if (filterEditor != null)
			filterEditor.addFilterCompositionListener(filterCompositionListener);

		this.filterEditor = filterEditor;
	}

	/**
	 * Runs on the event thread when called from saveFilterAsNew. It shows a SaveAsPanel that
	 * shares the main tree's model, asks for a name and a target folder, then builds a new
	 * LotFilter from copies of the given expressions and saves it under that folder. It returns
	 * false when the manager is missing or the dialog is left without OK.
	 */
	protected boolean actionSaveAsNew(List<LotFilterExpression> expressions) {
		boolean result = false;

		FilterManager manager = treePanel.getFilterManager();
		FilterTreeNode selectedNode = null;
		String filterName = null;

		if (manager == null) {
			String msg = "Internal Error: Can't save filter. FilterManager is null! Please restart your client and try again.";
			log.error(msg);

			OptionPane.showMessageDialog(getService().getLayeredPane(),
			    "Error", "Error", msg,
			    OptionPane.OPTION_OK);

			return false;
		}

		SaveAsPanel saveAsPanel = new SaveAsPanel(getService(), manager);

		FilterTreeCellRenderer renderer = new FilterTreeCellRenderer();
		renderer.setFilterManager(treePanel.getFilterManager());
		renderer.setLeafIcon(XFResources.getImageIcon("document_view.png"));
		renderer.setOpenIcon(XFResources.getImageIcon("folder.png"));
		renderer.setClosedIcon(XFResources.getImageIcon("folder_closed.png"));

		// The dialog's tree uses the same model as the main tree, with its own renderer and icons.
		saveAsPanel.getTreePanel().getFilterTree().setModel(treePanel.getFilterTree().getModel());
		saveAsPanel.getTreePanel().getFilterTree().setCellRenderer(renderer);
		saveAsPanel.setEditAllowed(isEditAllowed());
		saveAsPanel.setPreferredSize(new Dimension(400, 400));

		int dialogResult;

		// Repeats until OK is pressed with a non-blank name and a folder selected, or another
		// button ends the dialog. For example, OK with a blank name shows noNameError and reopens
		// the dialog.
		do {
			dialogResult = OptionPane.showDialog(getService().getLayeredPane(), saveAsTitle, saveAsPanel,
			    OptionPane.OPTION_OK_CANCEL);

			log.debug("saveAsNew: dialogResult=" + dialogResult);

			if (dialogResult == OptionPane.BUTTON_OK) {
				filterName = saveAsPanel.getFilterName();
				result = !StringUtils.isBlank(filterName);

				if (!result) {
					OptionPane.showMessageDialog(getService().getLayeredPane(),
					    "Error", "Error",
					    noNameError, OptionPane.OPTION_OK);
				} else {
					selectedNode = saveAsPanel.getSelectedNode();

					result = selectedNode instanceof FilterFolder;

					if (!result) {
						OptionPane.showMessageDialog(getService().getLayeredPane(),
						    "Error", "Error",
						    noFolderError, OptionPane.OPTION_OK);
					}
				}
			}
		} while (dialogResult == OptionPane.BUTTON_OK && !result);

		// Reached with result false only when the dialog was left without OK.
		if (!result)
			return false;

		LotFilter filter = new LotFilter();
		filter.setName(filterName);

		// Each expression is copied with createCopy(false), and the copy, not the original, is
		// assigned to the new filter.
		for (LotFilterExpression expression : expressions) {
			LotFilterExpression unassignedCopy = expression.createCopy(false);
			unassignedCopy.setLotFilter(filter);
		}

		// The unsaved flags are cleared before the save call, so they are cleared even if that
		// save fails.
		clearUnsavedChanges();

		return treePanel.actionSaveNewTreeNode(selectedNode, filter);
	}

	@Override
	public void setEditAllowed(boolean editAllowed) {
		super.setEditAllowed(editAllowed);

		// treePanel is null until init has run, so earlier calls only affect the panel itself.
		if (treePanel != null) {
			treePanel.setEditAllowed(editAllowed);
		}
	}

	/**
	 * Resets both the panel's own flag and the editor's.
	 */
	public void clearUnsavedChanges() {
		super.setUnsavedChanges(false);

		filterEditor.resetUnsavedChanges();
	}

	@Override
	public boolean isUnsavedChanges() {
		// True if either the panel or the editor holds unsaved changes.
		return super.isUnsavedChanges() || filterEditor.isUnsavedChanges();
	}

}
