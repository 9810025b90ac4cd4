package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel for entering a filter name and choosing the destination folder when saving a filter.
 */
public class SaveAsPanel extends XFPanel {

    /**
     * Serial variable
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * This logger uses the name of FilterSelectionPanel, so its output appears under that class.
     */
    private final static Logger log = Logger.getLogger(FilterSelectionPanel.class);
    
    /** <code>PropertiesManagerBase</code> reference */
    private PropertiesManagerBase propMan;
    
    private FilterManager filterManager;
    
    /** Label caption of the name-field */
    private String nameLabel;
    /** Tooltip of the name-field */
    private String nameTooltip;
    /** Label caption of the destination-tree */
    private String destinationLabel;
    /** Tooltip of the destination-tree */
    private String destinationTooltip;

    private TextField nameField;
    private TreePanel treePanel;

    /**
     * @param pService
     * @param pFilterManager
     */
    public SaveAsPanel(GUIServiceIF pService, FilterManager pFilterManager) {
        super(pService);

        this.filterManager = pFilterManager;
        // The service must return a properties manager before initProperties runs.
        this.propMan = pService.getPropertiesManager();

        this.initProperties();
        this.init();
    }

    /**
     * Read properties from Properties Cache.
     */
    private void initProperties() {
        // Each text falls back to the given English default when no property is found.
        nameLabel = this.propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.SaveAsName.Caption", "Filter name");
        nameTooltip = this.propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.SaveAsName.Tooltip", "Enter a descriptive filter name.");
        destinationLabel = this.propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.SaveAsDestination.Caption", "Destination");
        destinationTooltip = this.propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterSelection.SaveAsDestination.Tooltip", "Select a folder in which the new filter should be stored.");
    }

    /**
     * Create GUI elements.
     */
    private void init() {

        // create input field for filter name 
        nameField = new TextField();
        nameField.setToolTipText(this.nameTooltip);
        LabeledInput lblNameField = new LabeledInput(this.nameLabel, nameField);
        lblNameField.setToolTipText(this.nameTooltip);
        
        // initialize tree to choose the destination folder
        treePanel = new TreePanel(this.getService(), this.filterManager);
        // The destination tree is put in selection mode so the user picks a folder rather than
        // edits the tree.
        treePanel.setMode(TreePanelMode.SELECTION);
        treePanel.setToolTipText(this.destinationTooltip);
        LabeledInput lblTreePanel = new LabeledInput(this.destinationLabel, treePanel);
        lblTreePanel.setToolTipText(this.destinationTooltip);
        
        // Prepare a selectionModel for the tree
        FilterTreeSelectionModel saveDialogSelectionModel = new FilterTreeSelectionModel();
        // Installs the folder-only selection model; only folders can be chosen as destination.
        treePanel.getFilterTree().setSelectionModel(saveDialogSelectionModel);
        
        // initialize layout
        setLayout(new MigLayout("fill, flowy", "[grow]", "[grow]unrel[]"));
        add(lblTreePanel, "grow");
        add(lblNameField, "growx");
    }
    
    /**
     * @return tree panel
     */
    public TreePanel getTreePanel(){
        return this.treePanel;
    }

    /**
     * @return text field used for filter name
     */
    public String getFilterName(){
        // Returns the raw text; may be empty.
        return nameField.getText();
    }
    
    /**
     * set text to be displayed in text field used for filter name
     * @param pName
     */
    public void setFilterName(String pName){
        this.nameField.setText(pName);
    }
    
    /**
     * @return selected node in the tree
     */
    public FilterTreeNode getSelectedNode(){
        // Null when no folder is selected.
        return treePanel.getFilterTree().getSelectedItem();
    }
    
    /* (non-Javadoc)
     * @see XFPanel#setEditAllowed(boolean)
     */
    @Override
    public void setEditAllowed(boolean editAllowed) {
        log.debug("setEditAllowed: editAllowed=" + editAllowed);
        
        super.setEditAllowed(editAllowed);
        
        treePanel.setEditAllowed(editAllowed);
        // The same flag also controls whether the shared tree can be edited.
        treePanel.enableSharedTreeEditing(editAllowed);
       
    }

}
