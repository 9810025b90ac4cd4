/*
 * Shows a tree of lot filters and filter folders, with a toolbar to add, rename, delete, expand,
 * collapse and reload nodes. Each change goes through the FilterManager: addNode, changeNodeName,
 * deleteNode, save or reload. When a call fails or throws, the panel shows an error dialog and
 * reloads the tree from the manager. The panel changes the tree model directly only when setting
 * root folders or adding a node. Removals and replacements arrive through filterTreeListener's
 * nodeChanged callback. Clicking a LotFilter node notifies the registered
 * FilterSelectionListeners, and a double click asks them to apply the filter at once.
 * isUnsavedChanges and actionRename require the parent component to be a FilterSelectionPanel.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.CellEditorAdapter;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.gui.util.SimpleInputDialog;
import com.jalderia.fabgui.xfactor.client.gui.util.StackedDialog;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class TreePanel extends XFPanel {
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(FilterSelectionPanel.class);

    /**
     * Supplies every caption, tooltip and message text read in initProperties.
     */
    private PropertiesManagerBase propMan;
    /**
     * Set through setMode; FULL shows the new-filter and reload buttons, and any other value hides
     * them.
     */
    private TreePanelMode mode;
    /**
     * May be null, for instance after the one-argument constructor; every action checks it and
     * shows an internal-error dialog instead of acting.
     */
    private FilterManager filterManager = null;
    /**
     * Passed as the old value of each FilterSelectionEvent, and handed back to the parent's filter
     * editor by actionRename when there are unsaved changes.
     */
    private LotFilter lastSelectedFilter = null;
    /**
     * Attached to the manager in setFilterManager, and detached and re-attached around the
     * manager's reload in actionReload.
     */
    private FilterTreeListener filterTreeListener;
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private Collection<FilterSelectionListener> filterSelectionListeners = new HashSet<>();

    /**
     * The text fields below are filled by initProperties, which must run before init because init
     * builds the buttons and messages from them.
     */
    private String newFilterButtonCaption;
    private String newFilterButtonTooltip;
    private String newFolderButtonCaption;
    private String newFolderButtonTooltip;
    private String renameButtonCaption;
    private String renameButtonTooltip;
    private String deleteButtonCaption;
    private String deleteButtonTooltip;
    private String expandAllButtonCaption;
    private String expandAllButtonTooltip;
    private String collapseAllButtonCaption;
    private String collapseAllButtonTooltip;
    private String reloadButtonCaption;
    private String reloadButtonTooltip;
    private String loadingFilterMessage;
    private String loadingFilterError;
    private String savingFilterMessage;
    private String savingFilterError;
    private String createNewFilter;
    private String createNewFolder;
    private String createNewNode;
    private String enterNameLabel;
    private String deleteConfirmation;
    private String noParentFolderError;
    private String noNodeNameError;
    private String dbServiceResultError;
    private String creatingNodeError;
    private String deletingNodeError;
    private String nothingSelectedError;

    /**
     * Created in init; setMode and setButtonEnabledState dereference them, so neither may run
     * before init.
     */
    private JButton newFilterButton;
    private JButton newFolderButton;
    private JButton renameButton;
    private JButton deleteButton;
    private JButton expandAllButton;
    private JButton collapseAllButton;
    private JButton reloadButton;
    /**
     * Holds both the shared and the user root folder, set through its model's setRootFolders.
     */
    private FilterTree filterTree;
    private ScrollPane filterTreeScroll;


    /**
     * Leaves filterManager null, so the tree stays empty and edit actions report an internal error
     * until setFilterManager is called.
     */
    public TreePanel(GUIServiceIF service) {
        super(service);
        this.propMan = service.getPropertiesManager();

        // Properties first: init reads the captions and tooltips when it creates the buttons.
        initProperties();
        init();
    }


    /**
     * Stores the manager directly, without attaching filterTreeListener and without loading root
     * folders; setFilterManager performs both of those steps.
     */
    public TreePanel(GUIServiceIF service, FilterManager filterManager) {
        super(service);
        this.propMan = service.getPropertiesManager();
        this.filterManager = filterManager;

        initProperties();
        init();
    }


    /**
     * Each lookup passes the same first argument, a property key and the English text given as the
     * last argument.
     */
    private void initProperties() {
        this.newFilterButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFilter.Caption", "New filter");
        this.newFilterButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFilter.Tooltip", "Create a new filter");
        this.newFolderButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFolder.Caption", "New folder");
        this.newFolderButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFolder.Tooltip", "Create a new folder");
        this.renameButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Rename.Caption", "Rename");
        this.renameButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Rename.Tooltip", "Rename the selected filter or folder.");
        this.deleteButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Delete.Caption", "Delete");
        this.deleteButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Delete.Tooltip", "Delete the selected filter or folder.");
        this.expandAllButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.ExpandAll.Caption", "Expand");
        this.expandAllButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.ExpandAll.Tooltip", "Expand all nodes of the filter tree view.");
        this.collapseAllButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.CollapseAll.Caption", "Collapse");
        this.collapseAllButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.CollapseAll.Tooltip", "Collapse all nodes of the filter tree view.");
        this.reloadButtonCaption = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Reload.Caption", "Reload");
        this.reloadButtonTooltip = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Reload.Tooltip", "Reload filter tree from database.");
        this.loadingFilterMessage = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.Common.LoadingFilter", "Loading filter...");
        this.loadingFilterError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.Common.Error.LoadingFilter", "Error while loading filter!");
        this.savingFilterMessage = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.Common.SavingFilter", "Saving filter...");
        this.savingFilterError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.Common.Error.SavingFilter", "Error while saving filter!");
        this.createNewFilter = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFilterTitle", "Create new filter");
        this.createNewFolder = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewFolderTitle", "Create new folder");
        this.createNewNode = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.NewNodeTitle", "Create new filter/folder");
        this.enterNameLabel = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.EnterName", "Enter name:");
        // Used as a MessageFormat pattern in actionDeleteSelectedNode, where {0} becomes the node
        // name, so a single quote in a localized text must be doubled.
        this.deleteConfirmation = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.DeleteConfirmation", "Do you want to delete the selected item [{0}]?");
        this.noParentFolderError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.NoParentFolder",
                "First select a folder as parent for the new filter/folder!");
        this.noNodeNameError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.NoNodeName", "Please enter a name different than blank!");
        this.dbServiceResultError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.DbServiceResult",
                "Database returned unexpected data. Filter tree needs to be refreshed.");
        this.creatingNodeError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.CreatingNode", "Can't create filter/folder:");
        this.deletingNodeError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.DeletingNode", "Can't delete filter/folder:");
        this.nothingSelectedError = propMan.getProperty("ELM_EN", //$NON-NLS-1$
                "fabgui.XF.LCGUI.FilterSelection.Error.NothingSelected",
                "Can't delete FilterTreeNode! Nothing selected!");
    }


    /**
     * Builds the buttons, the toolbar and the tree with its listeners, editor and layout, then
     * applies the edit-allowed state and FULL mode; the string fields must already be set.
     */
    private void init() {
        UIAction action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                // A fresh LotFilter is created on every click, so each dialog fills and saves its
                // own new node.
                actionAddFilterTreeNode(new LotFilter(), createNewFilter);
            }
        };
        this.newFilterButton = XFResources.createButton("document_add.png", //$NON-NLS-1$
                newFilterButtonCaption, false, action, newFilterButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                // The same flow as the new-filter action, but with a fresh FilterFolder and the
                // folder dialog title.
                actionAddFilterTreeNode(new FilterFolder(), createNewFolder);
            }
        };
        this.newFolderButton = XFResources.createButton("folder_add.png", //$NON-NLS-1$
                newFolderButtonCaption, false, action, newFolderButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                actionRename();
            }
        };
        this.renameButton = XFResources.createButton("font.png", //$NON-NLS-1$
                renameButtonCaption, false, action, renameButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                actionDeleteSelectedNode();
            }
        };
        this.deleteButton = XFResources.createButton("delete.png", //$NON-NLS-1$
                deleteButtonCaption, false, action, deleteButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                // Expands every node, then scrolls so the selection stays in view after the tree's
                // height changes.
                filterTree.expandAll(true);
                filterTree.scrollSelectionToVisible();
            }
        };
        this.expandAllButton = XFResources.createButton("navigate_bottom.png", //$NON-NLS-1$
                expandAllButtonCaption, false, action, expandAllButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                // Collapses every node; scrolling afterwards keeps whatever selection is still
                // visible in view.
                filterTree.expandAll(false);
                filterTree.scrollSelectionToVisible();
            }
        };
        this.collapseAllButton = XFResources.createButton("navigate_top.png", //$NON-NLS-1$
                collapseAllButtonCaption, false, action, collapseAllButtonTooltip);

        action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                actionReload();
            }
        };
        this.reloadButton = XFResources.createButton("refresh.png", //$NON-NLS-1$
                reloadButtonCaption, false, action, reloadButtonTooltip);

        // The toolbar is fixed in place and grouped by separators: editing buttons, then view
        // buttons, then reload.
        JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        toolBar.add(this.newFilterButton);
        toolBar.add(this.newFolderButton);
        toolBar.add(this.renameButton);
        toolBar.add(this.deleteButton);
        toolBar.addSeparator();
        toolBar.add(this.expandAllButton);
        toolBar.add(this.collapseAllButton);
        toolBar.addSeparator();
        toolBar.add(this.reloadButton);

        this.filterTree = new FilterTree();
        // Any selection change recomputes which edit buttons are enabled.
        this.filterTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                setButtonEnabledState();
            }
        });
        // Only clicks on a LotFilter node notify selection listeners; clicks on folder nodes do
        // nothing here.
        this.filterTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getPathForLocation returns null for a click on empty space, so component stays
                // null there.
                TreePath selPath = filterTree.getPathForLocation(e.getX(), e.getY());
                Object component = null;
                if (selPath != null) {
                    component = selPath.getLastPathComponent();
                }

                // instanceof is false for null, so a click on empty space, like any
                // non-SortedMutableFilterTreeNode, goes to the MouseAdapter default.
                if (component instanceof SortedMutableFilterTreeNode) {
                    FilterTreeNode userObject = ((SortedMutableFilterTreeNode) component).getUserObject();
                    if ((userObject != null) && (userObject instanceof LotFilter)) {
                        // applyNow is true only for exactly two clicks; a single or a triple click
                        // only previews the filter.
                        fireFilterSelectionChanged((LotFilter) ((SortedMutableFilterTreeNode) component).getUserObject(),
                                e.getClickCount() == 2);
                    }
                } else {
                    super.mouseClicked(e);
                }
            }
        });
        // A node may be edited in place when editing is allowed on the panel or the node lies in
        // the user's own tree, the same rule setButtonEnabledState uses for the rename and delete
        // buttons.
        FilterTreeNodeSecurity filterTreeNodeSecurity = new FilterTreeNodeSecurity() {
            @Override
            public boolean isEditable(FilterTreeNode node) {
                return TreePanel.this.isEditAllowed()
                        || ((TreePanel.this.filterManager != null) && TreePanel.this.filterManager.isInUserTree(node));
            }
        };
        // The cast requires FilterTree's renderer to be a DefaultTreeCellRenderer, or construction
        // throws ClassCastException.
        FilterTreeCellEditor treeCellEditor = new FilterTreeCellEditor(this.filterTree,
                (DefaultTreeCellRenderer) this.filterTree.getCellRenderer(), filterTreeNodeSecurity);
        // When in-place editing ends normally, a blank name is rejected with a dialog and nothing
        // is saved; any other name is saved for the current selection by changeTreeNodeName.
        treeCellEditor.addCellEditorListener(new CellEditorAdapter() {
            @Override
            public void editingStopped(ChangeEvent e) {
                String newName = filterTree.getCellEditor().getCellEditorValue().toString();
                // StringUtils.isBlank treats null, empty and whitespace-only text alike, so "   "
                // is rejected.
                if (StringUtils.isBlank(newName)) {
                    StackedDialog.showMessageDialogOnTop(TreePanel.this.getService().getLayeredPane(), "Error", "Error", noNodeNameError, OptionPane.OPTION_OK);
                } else {
                    changeTreeNodeName(filterTree.getCellEditor().getCellEditorValue().toString());
                }
            }
        });
        this.filterTree.setCellEditor(treeCellEditor);
        // When the tree loses focus to the editor's text field, this attaches cellFocusAdapter to
        // that field, so that leaving the field later cancels the edit instead of keeping it open.
        this.filterTree.addFocusListener(new FocusAdapter() {
            // One instance per tree listener, so the equality check below can recognise it among
            // registered listeners.
            private FocusAdapter cellFocusAdapter = new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    filterTree.getCellEditor().cancelCellEditing();
                }
            };

            @Override
            public void focusLost(FocusEvent e) {
                // cancel editing once the editor text field loses focus
                if ((filterTree.getSelectionRows() != null) && (filterTree.getSelectionRows().length > 0)) {
                    // The cast relies on DefaultTreeCellEditor returning its EditorContainer from
                    // getTreeCellEditorComponent.
                    DefaultTreeCellEditor.EditorContainer editorContainer = (DefaultTreeCellEditor.EditorContainer) filterTree.getCellEditor()
                            .getTreeCellEditorComponent(filterTree, filterTree.getCellEditor().getCellEditorValue(), true, true, true,
                                    filterTree.getSelectionRows()[0]);
                    List<FocusListener> registeredListeners = Arrays.asList(editorContainer.getFocusListeners());
                    boolean isRegistered = false;
                    for (FocusListener listener : registeredListeners) {
                        if (cellFocusAdapter.equals(listener)) {
                            isRegistered = true;
                        }
                    }
                    // The adapter is added only when the scan above did not find it, and it goes
                    // on the container's first child, taken as the text field.
                    if (!isRegistered) {
                        Component editorTextField = editorContainer.getComponent(0);
                        editorTextField.addFocusListener(cellFocusAdapter);
                    }
                }
            }
        });
        // The tree scrolls inside a lowered bevel border.
        this.filterTreeScroll = new ScrollPane(this.filterTree);
        this.filterTreeScroll.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // A null new value means the node was removed, so it is dropped from the model; otherwise
        // the old node is replaced by the new value in place.
        this.filterTreeListener = new FilterTreeAdapter() {
            @Override
            public void nodeChanged(GenericChangeEvent<FilterTreeNode> event) {
                if (event.getValue() == null) {
                    TreePanel.this.filterTree.getModel().removeNode(event.getOldValue());
                } else {
                    TreePanel.this.filterTree.getModel().replaceNode(event.getOldValue(), event.getValue());
                }
            }
        };

        // Registers the four editing buttons with XFPanel's edit-allowed switch; the overridden
        // setEditAllowedEnabledState then narrows their state by the current selection.
        addEditAllowedSwitchComponent(this.newFilterButton);
        addEditAllowedSwitchComponent(this.newFolderButton);
        addEditAllowedSwitchComponent(this.renameButton);
        addEditAllowedSwitchComponent(this.deleteButton);
        // With nothing selected yet, this leaves new filter, new folder, rename and delete
        // disabled.
        setEditAllowedEnabledState();

        // One growing column, with the toolbar row above a growing tree row and no gap between
        // them; "ins 0" removes the panel insets.
        setLayout(new MigLayout("fill, ins 0", "[grow]", "[]0px[grow]"));
        add(toolBar, "growx, wrap");
        add(this.filterTreeScroll, "grow, span 4");

        // Gives the listed toolbar buttons one common size.
        MySwingUtilities.equalizeComponentSizes(new Component[] {this.newFilterButton, this.newFolderButton, this.deleteButton,
                this.expandAllButton, this.collapseAllButton, this.reloadButton});

        // Runs last, because setMode changes the visibility of buttons created above.
        setMode(TreePanelMode.FULL);
    }


    /**
     * Shows the manager's already-loaded roots when both are present; otherwise it schedules a
     * full reload, and with no manager it clears the tree.
     */
    private void initFilters() {
        if (this.filterManager != null) {
            FilterFolder sharedFF = this.filterManager.getSharedRoot();
            FilterFolder userFF = this.filterManager.getUserRoot();
            if ((sharedFF != null) && (userFF != null)) {
                this.filterTree.getModel().setRootFolders(sharedFF, userFF);
            } else {
                // doInBackground does nothing; the worker only makes actionReload run later in
                // done, on the event dispatch thread, after the current event has finished.
                new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        return null;
                    }

                    @Override
                    protected void done() {
                        actionReload();
                    }
                }.execute();
            }
        } else {
            this.filterTree.getModel().setRootFolders(null, null);
        }
    }


    public FilterManager getFilterManager() {
        return filterManager;
    }


    /**
     * Moves filterTreeListener from the old manager to the new one, then loads the tree; passing
     * null detaches the listener and empties the tree.
     */
    public void setFilterManager(FilterManager filterManager) {
        if (this.filterManager != null) {
            this.filterManager.removeFilterTreeListener(this.filterTreeListener);
        }
        if (filterManager != null) {
            filterManager.addFilterTreeListener(this.filterTreeListener);
        }

        this.filterManager = filterManager;
        initFilters();
    }


    public TreePanelMode getMode() {
        return mode;
    }


    /**
     * Only the new-filter and reload buttons depend on the mode; in any mode other than FULL,
     * including null, both are hidden while the other buttons keep their visibility.
     */
    public void setMode(TreePanelMode mode) {
        this.mode = mode;
        this.newFilterButton.setVisible(mode == TreePanelMode.FULL);
        this.reloadButton.setVisible(mode == TreePanelMode.FULL);
    }


    /**
     * Has an effect only when the tree uses a FilterTreeCellRenderer; with any other renderer the
     * call does nothing.
     */
    public void enableSharedTreeEditing(boolean enable) {
        TreeCellRenderer renderer = this.filterTree.getCellRenderer();
        if (renderer instanceof FilterTreeCellRenderer) {
            ((FilterTreeCellRenderer) renderer).enableSharedFolder(enable);
        }
    }


    /**
     * Enables buttons from the selection: adding needs a folder, and rename or delete needs a node
     * other than either root; each also needs edit permission or a node in the user tree. Example:
     * with the user root selected in the user tree, new filter and new folder are enabled, while
     * rename and delete stay disabled because the node is a root.
     */
    private void setButtonEnabledState() {
        FilterTreeNode selectedItem = this.filterTree.getSelectedItem();
        // The selection may be null here; that is passed on to isInUserTree as is.
        boolean itemIsInUserTree = (this.filterManager != null) && this.filterManager.isInUserTree(selectedItem);
        boolean itemIsFolder = selectedItem instanceof FilterFolder;
        // A null selection counts as a root here, so with nothing selected all four edit buttons
        // end up disabled.
        boolean itemIsNotRoot = (selectedItem != null) && !selectedItem.equals(this.filterTree.getModel().getSharedRootFolder())
                && !selectedItem.equals(this.filterTree.getModel().getUserRootFolder());

        this.newFilterButton.setEnabled(itemIsFolder && (isEditAllowed() || itemIsInUserTree));
        this.newFolderButton.setEnabled(itemIsFolder && (isEditAllowed() || itemIsInUserTree));
        this.renameButton.setEnabled(itemIsNotRoot && (isEditAllowed() || itemIsInUserTree));
        this.deleteButton.setEnabled(itemIsNotRoot && (isEditAllowed() || itemIsInUserTree));
        // Expand, collapse and reload do not depend on the selection or on permissions.
        this.expandAllButton.setEnabled(true);
        this.collapseAllButton.setEnabled(true);
        this.reloadButton.setEnabled(true);
    }


    @Override
    protected void setEditAllowedEnabledState() {
        // The base state runs first, so the selection rule below has the last word on the four
        // editing buttons.
        super.setEditAllowedEnabledState();
        setButtonEnabledState();
    }


    public FilterTree getFilterTree() {
        return filterTree;
    }


    /**
     * Runs actionSaveNewTreeNode on a SwingWorker background thread and discards its boolean
     * result.
     */
    protected void addNewTreeNode(final FilterTreeNode parentNode, final FilterTreeNode newNode) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                actionSaveNewTreeNode(parentNode, newNode);
                return null;
            }
        }.execute();
    }


    /**
     * Needs a folder selected as the parent, asks for a name, then saves synchronously; returns
     * false on a missing parent, a cancelled dialog or a blank name, and otherwise returns the
     * save result.
     */
    protected boolean actionAddFilterTreeNode(FilterTreeNode node, String inputTitle) {
        LayeredPane parentComponent = getService().getLayeredPane();
        FilterTreeNode selectedItem = this.filterTree.getSelectedItem();
        if (!(selectedItem instanceof FilterFolder)) {
            log.error(noParentFolderError);
            StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", noParentFolderError, OptionPane.OPTION_OK);
            return false;
        }
        // A blank title falls back to the generic new filter/folder title.
        SimpleInputDialog dialog = new SimpleInputDialog(StringUtils.isBlank(inputTitle) ? createNewNode : inputTitle,
                new String[] {enterNameLabel});
        dialog.setPreferredEditWidth(300);
        // When showDialog returns false, nothing is created and the method returns false.
        if (dialog.showDialog(parentComponent)) {
            String[] values = dialog.getValues();

            // The dialog has exactly one field, so the name is the first value.
            String newObjectName = values[0];
            if (StringUtils.isBlank(newObjectName)) {
                log.error(noNodeNameError);
                StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", noNodeNameError, OptionPane.OPTION_OK);
                return false;
            }
            // The name is set on the caller's fresh node before it is saved under the selected
            // folder.
            node.setName(newObjectName);
            return actionSaveNewTreeNode(selectedItem, node);

        }
        return false;
    }


    /**
     * The selection is captured before the worker starts; the rename and the reselection then run
     * on the background thread, and a null selection does nothing.
     */
    protected void changeTreeNodeName(final String newName) {
        final FilterTreeNode selectedItem = this.filterTree.getSelectedItem();
        if (selectedItem != null) {
            new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    actionChangeTreeNodeName(selectedItem, newName);
                    filterTree.setSelectedItem(selectedItem);
                    return null;
                }
            }.execute();
        }
    }


    /**
     * Returns true whenever a manager exists, because success is set after the try block whatever
     * the result or exception; false means only that the manager was null.
     */
    protected boolean actionChangeTreeNodeName(FilterTreeNode node, String newName) {
        boolean success = false;
        if (this.filterManager != null) {
            // Each failure path hides the progress display before its error dialog, and the shared
            // hideProgress after the block closes it on the success path.
            displayProgress(this.savingFilterMessage);
            try {
                FilterManager.FilterServiceResult res = this.filterManager.changeNodeName(node, newName);
                if (res.isFailure()) {
                    hideProgress();
                    StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.dbServiceResultError, OptionPane.OPTION_OK);
                    // After a failed result, the tree is rebuilt from the manager so it matches
                    // the stored state again.
                    actionReload();
                }
            } catch (Exception e) {
                log.error(this.savingFilterError + Helper.getStackTraceInformations(e));
                hideProgress();
                StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.savingFilterError + Helper.LINEFEED + e.getMessage(),
                        OptionPane.OPTION_OK);
                actionReload();
            }
            hideProgress();
            success = true;
        } else {
            String msg = "Internal Error: Can't save tree node. FilterManager is null! Please restart your client and try again.";
            log.error(msg);
            StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        }
        return success;
    }


    /**
     * Reloads the manager, rebuilds both root folders and restores the previous selection; returns
     * true only when no exception was thrown.
     */
    protected boolean actionReload() {
        boolean success = false;
        if (this.filterManager != null) {
            displayProgress(this.loadingFilterMessage);
            try {
                // The node is remembered before the reload so it can be selected again once the
                // model holds the new roots.
                FilterTreeNode selectedNode = this.filterTree.getSelectedItem();

                // The listener is detached while the manager reloads, so events raised by the
                // reload are not applied to the old model that is replaced just below.
                this.filterManager.removeFilterTreeListener(this.filterTreeListener);
                this.filterManager.reload();
                this.filterManager.addFilterTreeListener(this.filterTreeListener);

                this.filterTree.getModel().setRootFolders(this.filterManager.getSharedRoot(), this.filterManager.getUserRoot());

                this.filterTree.setSelectedItem(selectedNode);
                // A restored LotFilter selection is announced to the selection listeners without
                // applying it.
                if (selectedNode instanceof LotFilter) {
                    fireFilterSelectionChanged((LotFilter) selectedNode, false);
                }

                success = true;
            } catch (Exception e) {
                log.error(this.loadingFilterError + Helper.getStackTraceInformations(e));
                hideProgress();
                StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.loadingFilterError + Helper.LINEFEED + e.getMessage(),
                        OptionPane.OPTION_OK);
            }
            hideProgress();
        } else {
            String msg = "Internal Error: Can't reload filter. FilterManager is null! Please restart your client and try again.";
            log.error(msg);
            StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        }

        return success;
    }


    /**
     * Adds newNode under parentNode through the manager; returns true only when the manager
     * reports success, in which case the node is also added to the model, selected and expanded.
     */
    protected boolean actionSaveNewTreeNode(FilterTreeNode parentNode, FilterTreeNode newNode) {
        boolean success = false;
        if (this.filterManager != null) {
            displayProgress(this.savingFilterMessage);
            try {
                FilterManager.FilterServiceResult res = this.filterManager.addNode(parentNode, newNode);
                if (res.isSuccess()) {
                    // The model is updated here directly, unlike renames and deletions, which
                    // reach it through filterTreeListener.
                    this.filterTree.getModel().addFilterTreeNode(newNode);
                    this.filterTree.setSelectedItem(newNode);
                    this.filterTree.expandSelected(true);
                    success = true;
                } else {
                    hideProgress();
                    StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.dbServiceResultError, OptionPane.OPTION_OK);
                    // A rejected add triggers a reload so the tree again matches what the manager
                    // holds.
                    actionReload();
                }

            } catch (Exception e) {
                log.error("Can't create filter: " + Helper.getStackTraceInformations(e));
                hideProgress();
                StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.creatingNodeError + Helper.LINEFEED + e.getMessage(),
                        OptionPane.OPTION_OK);
                actionReload();
            }
            hideProgress();
        } else {
            String msg = "Internal Error: Can't save new tree node. FilterManager is null! Please restart your client and try again.";
            log.error(msg);
            StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        }
        return success;
    }


    /**
     * Saves one node, and afterwards restores the unsaved-changes flag it had before the save only
     * if the save succeeded. Example: flag true, save succeeds, flag ends true; flag true, save
     * fails, flag ends false and the tree is reloaded.
     */
    protected boolean actionSave(FilterTreeNode node) {
        boolean success = false;
        if (this.filterManager != null) {
            displayProgress(this.savingFilterMessage);
            try {
                FilterManager.FilterServiceResult res = this.filterManager.save(node);
                // The previous flag is read before clearing, since the flag is cleared whatever
                // the result.
                boolean lastChangesState = isUnsavedChanges();
                setUnsavedChanges(false);
                if (res.isFailure()) {
                    hideProgress();
                    StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.dbServiceResultError, OptionPane.OPTION_OK);
                    actionReload();
                } else if (lastChangesState) {
                    setUnsavedChanges(true);
                }

            } catch (Exception e) {
                log.error(this.savingFilterError + Helper.getStackTraceInformations(e));
                hideProgress();
                StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", this.savingFilterError + Helper.LINEFEED + e.getMessage(),
                        OptionPane.OPTION_OK);
                actionReload();
            }
            hideProgress();
            // As in actionChangeTreeNodeName, true means only that a manager was present.
            success = true;
        } else {
            String msg = "Internal Error: Can't save tree node. FilterManager is null! Please restart your client and try again.";
            log.error(msg);
            StackedDialog.showMessageDialogOnTop(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        }
        return success;
    }


    /**
     * With pending edits, the last selected filter is handed back to the parent's filter editor
     * first; in-place editing starts only if no unsaved changes remain after that call.
     */
    private void actionRename() {
        if (isUnsavedChanges()) {
            ((FilterSelectionPanel) getParent()).getFilterEditor().setFilter(lastSelectedFilter, true);
        }
        if (!isUnsavedChanges()) {
            this.filterTree.startEditingCurrent();
        }
    }


    /**
     * Asks for confirmation using the node name, then deletes through the manager. On success this
     * method leaves the tree model alone, and the listener's null-value branch is the path that
     * removes nodes.
     */
    protected void actionDeleteSelectedNode() {
        LayeredPane parentComponent = getService().getLayeredPane();
        if (this.filterManager != null) {
            FilterTreeNode selectedItem = this.filterTree.getSelectedItem();
            if (selectedItem != null) {
                int res = StackedDialog.showMessageDialogOnTop(parentComponent, "Delete", "Question",
                        MessageFormat.format(this.deleteConfirmation, selectedItem.getName()), OptionPane.OPTION_YES_NO);
                // Any answer other than yes, including closing the dialog, leaves the node in
                // place.
                if (res == OptionPane.BUTTON_YES) {
                    displayProgress(this.savingFilterMessage);
                    try {
                        // The unsaved-changes flag is cleared before the delete is attempted, so
                        // it stays cleared even if the delete fails.
                        setUnsavedChanges(false);
                        if (this.filterManager.deleteNode(selectedItem).isFailure()) {
                            hideProgress();
                            StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", this.dbServiceResultError, OptionPane.OPTION_OK);
                            actionReload();
                        }
                    } catch (Exception e) {
                        log.error(this.deletingNodeError + Helper.getStackTraceInformations(e));
                        hideProgress();
                        StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", this.deletingNodeError + Helper.LINEFEED + e.getMessage(),
                                OptionPane.OPTION_OK);
                        actionReload();
                    }
                    hideProgress();
                }
            } else {
                log.error(this.nothingSelectedError);
                StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", this.nothingSelectedError, OptionPane.OPTION_OK);
            }
        } else {
            String msg = "Internal Error: Can't delete tree node. FilterManager is null! Please restart your client and try again.";
            log.error(msg);
            StackedDialog.showMessageDialogOnTop(parentComponent, "Error", "Error", msg, OptionPane.OPTION_OK);
        }
    }


    /**
     * Listeners are notified for every selection change from fireFilterSelectionChanged.
     */
    public void addFilterSelectionListener(FilterSelectionListener listener) {
        this.filterSelectionListeners.add(listener);
    }


    public void removeFilterSelectionListener(FilterSelectionListener listener) {
        this.filterSelectionListeners.remove(listener);
    }


    /**
     * A null filter is ignored. Listeners receive the previous and the new filter, and afterwards
     * lastSelectedFilter is taken from the tree's current selection, not from newFilter, and only
     * when that selection is a LotFilter.
     */
    protected void fireFilterSelectionChanged(LotFilter newFilter, boolean applyNow) {
        if (newFilter != null) {
            FilterSelectionEvent event = new FilterSelectionEvent(this, this.lastSelectedFilter, newFilter, applyNow);
            for (FilterSelectionListener l : this.filterSelectionListeners) {
                l.filterSelectionChanged(event);
            }

            FilterTreeNode selectedItem = getFilterTree().getSelectedItem();
            if (selectedItem instanceof LotFilter) {
                this.lastSelectedFilter = (LotFilter) selectedItem;
            }
        }
    }


    /**
     * Maps the new lead selection path to its node; a folder or a missing node becomes null, which
     * the other overload ignores.
     */
    protected void fireFilterSelectionChanged(TreeSelectionEvent selectionEvent) {
        FilterTreeNode newFilterTreeNode = this.filterTree.getModel().getFilterTreeNode(selectionEvent.getNewLeadSelectionPath());
        LotFilter newFilter = newFilterTreeNode instanceof LotFilter ? (LotFilter) newFilterTreeNode : null;
        fireFilterSelectionChanged(newFilter, false);
    }


    /**
     * Reads the flag from the parent, so this panel must sit inside a FilterSelectionPanel or the
     * cast throws.
     */
    @Override
    public boolean isUnsavedChanges() {
        return ((FilterSelectionPanel) getParent()).isUnsavedChanges();
    }
}
