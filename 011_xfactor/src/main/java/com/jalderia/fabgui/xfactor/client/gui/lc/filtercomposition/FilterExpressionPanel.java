/*
 * Shows one lot filter expression (attribute, operator and one or two arguments) in a panel with
 * two cards: a read-only display card with edit and remove buttons, and an edit card with combo
 * boxes, text fields, confirm and cancel. The configuration reader fills the attribute combo.
 * Picking an attribute refills the operator combo, and picking an operator shows or hides the
 * argument fields by its GUI argument type. setData pushes an expression into both cards through
 * object2Gui, which decodes its JSON argument. On confirm, gui2Object parses the fields, snapshots
 * the old state and writes the result back into the same expression. Edit listeners hear of begin,
 * abort, completion (old and new value) and deletion.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.config.FilterConfigurationReader;
import com.jalderia.fabgui.xfactor.client.config.FilterExpressionConfiguration;
import com.jalderia.fabgui.xfactor.client.config.OperatorArgument;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.gui.util.WebGuiUtilities;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.EditListener;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class FilterExpressionPanel extends XFPanel {
    private static final long serialVersionUID = 1L;

    private final Logger log = Logger.getLogger(FilterExpressionPanel.class);

    /**
     * Keys under which the two cards are registered in the CardLayout; show() must use the same
     * strings.
     */
    private final String EDIT_CARD_ID    = "EDIT_CARD_ID";
    private final String DISPLAY_CARD_ID = "DISPLAY_CARD_ID";

    /**
     * Source of all captions, tooltips and error texts read in initProperties.
     */
    private PropertiesManagerBase propMan;

    /**
     * Supplies the attribute configurations, the date and time patterns and the wildcard text
     * shown to users in place of the stored "%".
     */
    private FilterConfigurationReader configReader;

    /**
     * Button captions and tooltips; they must be loaded before init, because init passes them to
     * the buttons it creates.
     */
    private String editExpressionCaption;
            
    private String editExpressionTooltip;
            
    private String removeExpressionCaption;
            
    private String removeExpressionTooltip;
            
    private String confirmExpressionCaption;
            
    private String confirmExpressionTooltip;
            
    private String cancelExpressionCaption;
            
    private String cancelExpressionTooltip;
            
    /**
     * MessageFormat patterns for error dialogs: {0} is the offending input or argument type, and
     * {1} in noValidDate is the date pattern that was tried.
     */
    private String unsupportedArgumentType;
            
    private String noValidInteger;
            
    private String noValidReal;
            
    private String noValidDate;
            
    /**
     * MigLayout layout constraints: fill, no top inset and 5 pixels on the other sides.
     */          
    private String migLayoutCons;

    /**
     * MigLayout column constraints: attribute, operator, arguments and the two buttons.
     */
    private String migColumnCons;

    /**
     * MigLayout column constraints for a <b>Dense</b> Layout.
     */
    private String migColumnConsDense;

    /**
     * A single row, since the attribute, operator, arguments and buttons all sit on one line in
     * both cards.
     */
    private String migRowCons;
    
    /**
     * Changes only the column constraints of the display card; the edit card always uses
     * migColumnCons.
     */
    private boolean denseLayout = false;
    
    /**
     * Read-only card, shown first because it is the first card added to the CardLayout.
     */
    private Panel displayPanel;
    
    private Label lotAttributeLabel;
    
    private Label operatorLabel;
    
    private Label firstArgumentLabel;
    
    /**
     * Separate "and" labels are needed for each card because a Swing component can have only one
     * parent.
     */
    private Label andLabelDisp;
    
    private Label secondArgumentLabel;
    
    private JButton btnEdit;
    
    private JButton btnDelete;
    
    private Panel editPanel;
    
    private ComboBox lotAttributeCombo;
    
    private ComboBox operatorCombo;
    
    private TextField firstArgumentField;
    
    private Label andLabelEdit;
    
    private TextField secondArgumentField;
    
    private JButton btnConfirm;
    
    private JButton btnAbort;
    
    /**
     * Date-only parser, non-lenient, so out-of-range parts such as month 13 fail instead of
     * rolling over.
     */
    private SimpleDateFormat dateFormat;
    
    /**
     * Date plus time, joined by one space; it is used for every displayed date and for parsing
     * input that contains a space.
     */
    private SimpleDateFormat dateTimeFormat;
    
    /**
     * The live expression being shown; gui2Object mutates this same instance, so callers holding
     * it see confirmed edits without a new setData.
     */
    private LotFilterExpression data;

    /**
     * Copy of data taken just before the last confirmed change, sent as the old value in
     * editComplete events.
     */
    private LotFilterExpression dataOld;
    
    /**
     * Rebuilt with the attribute combo; object2Gui uses it to turn a stored attribute name back
     * into the combo item. With duplicate names, the last configuration wins.
     */
    private Map<String, FilterExpressionConfiguration> expressionByAttribute;
    
    /**
     * Holds only the operators of the attribute currently selected and is replaced whenever that
     * selection changes, so the attribute must be selected before an operator is looked up.
     */
    private Map<LotFilterOperator, OperatorArgument> operatorArgumentByOp;
    
    /**
     * True while the edit card is shown; it guards startEdit, abortEdit, completeEdit and the
     * delete button.
     */
    private boolean inEditMode = false;

    /**
     * A HashSet, so adding a listener twice has no effect and the order of notification is not
     * defined.
     */
    private Collection<EditListener<LotFilterExpression>> editListeners = new HashSet<>();
    
    /**
     * The formats are built first and the texts loaded next, because init creates buttons from
     * those texts. If the date format were "dd.MM.yyyy" and the time format "HH:mm",
     * dateTimeFormat would use "dd.MM.yyyy HH:mm".
     */
    public FilterExpressionPanel(GUIServiceIF service, FilterConfigurationReader configReader) {
        super(service);
        this.configReader = configReader;
        
        propMan = configReader.getPropertiesManager();
        
        dateFormat = new SimpleDateFormat(configReader.getDateFormat());
        dateFormat.setLenient(false);
        dateTimeFormat = new SimpleDateFormat(configReader.getDateFormat()+" "+configReader.getTimeFormat());
        dateTimeFormat.setLenient(false);
        
        initProperties();
        init();
    }

    /**
     * Each text is fetched under "ELM_EN" by its key, with an English text passed along, so the
     * panel has a caption for every button and a pattern for every error.
     */
    private void initProperties() {
        editExpressionCaption = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.EditExpression.Caption",
                "Edit");
        editExpressionTooltip = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.EditExpression.Tooltip",
                "Edit expression");
        
        removeExpressionCaption = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.RemoveExpression.Caption",
                "Remove");
        removeExpressionTooltip = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.RemoveExpression.Tooltip",
                "Remove expression");
        
        confirmExpressionCaption = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.ConfirmExpression.Caption",
                "OK");
        confirmExpressionTooltip = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.ConfirmExpression.Tooltip",
                "Confirm changes");
        cancelExpressionCaption = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.CancelExpression.Caption",
                "Cancel");
        cancelExpressionTooltip = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.CancelExpression.Tooltip",
                "Cancel changes");
        
        unsupportedArgumentType = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.Error.UnsupportedExpression",
                "Unsupported lot filter expression argument type: {0}");
        noValidInteger = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.Error.LongFormat",
                "Input [{0}] is not a valid integer number!");
        noValidReal = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.Error.DoubleFormat",
                "Input [{0}] is not a valid real number!");
        noValidDate = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.FilterComposition.Error.DateFormat",
                "Input [{0}] is not a valid date/time of format [{1}]!");
    }

    /**
     * Builds the display card and the edit card and stacks them in a CardLayout. Combo listeners
     * keep the display labels and argument field visibility in step with the selection, and the
     * unsaved-changes flag is cleared at the end so this setup does not count as a user change.
     */
    private void init() {
        migLayoutCons   = "fill, ins 0 5 5 5";
        migColumnCons   = "[75px:135px:15%, grow 20, shrink 100]rel[75px:135px:15%, grow 20, shrink 100]rel[125px:200px:50%, grow 100, shrink 200]unrel[]rel[]";
        migColumnConsDense   = "[]rel[]rel[]push[]rel[]";
        migRowCons      = "[]";

        andLabelDisp = new Label("and");
        andLabelEdit = new Label("and");
    	
    	// create display variables
        displayPanel = new Panel();
        lotAttributeLabel = new Label();
        operatorLabel = new Label();
        firstArgumentLabel = new Label();
        secondArgumentLabel = new Label();
        // The edit button only switches to the edit card; the fields already hold the values from
        // the last object2Gui or confirmed edit.
        UIAction action = new UIAction() {
            @Override protected void onAction(ActionEvent theData) throws UIException {
                startEdit();
            }
        };
        btnEdit = XFResources.createButton("edit.png", editExpressionCaption, false, action, editExpressionTooltip);
        // Delete is ignored while editing, so listeners are never asked to delete an expression
        // whose edits are still pending.
        action = new UIAction() {
            @Override protected void onAction(ActionEvent theData) throws UIException {
            	if(!inEditMode) {
                    fireDelete();
            	}
            }
        };
        btnDelete = XFResources.createButton("delete.png", removeExpressionCaption, false, action, removeExpressionTooltip);

    	// Honours denseLayout at creation time; setDenseLayout changes the same constraint later.
    	displayPanel.setLayout(new MigLayout(migLayoutCons, denseLayout ? migColumnConsDense : migColumnCons, migRowCons));
        displayPanel.add(lotAttributeLabel, "");
        displayPanel.add(operatorLabel, "");
        // "split 3" puts the first argument, the "and" label and the second argument into the
        // third column, and hidemode 2 gives hidden ones zero size and zero gaps.
        displayPanel.add(firstArgumentLabel, "growx, shrink, hidemode 2, split 3");
        displayPanel.add(andLabelDisp, "hidemode 2");
        displayPanel.add(secondArgumentLabel, "growx, shrink, hidemode 2");
        displayPanel.add(btnEdit, "");
        displayPanel.add(btnDelete, "");
        WebGuiUtilities.decorateComponent(displayPanel);
        
    	// create edit variables
        editPanel = new Panel();
        lotAttributeCombo = new ComboBox();
        addUnsavedChangesListener(lotAttributeCombo);
        initAttributeComboBox();
        // Mirrors the chosen attribute into the display label and refills the operator combo with
        // that attribute's operators, which in turn fires the operator listener.
        lotAttributeCombo.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
            	lotAttributeLabel.setText(lotAttributeCombo.getSelectedItem().toString());
            	initOperatorComboBox((FilterExpressionConfiguration)lotAttributeCombo.getSelectedItem());
            }
        });
        operatorCombo = new ComboBox();
        addUnsavedChangesListener(operatorCombo);
        // When the operator combo is emptied during a refill the selection is null, so the type
        // falls back to NULL and both argument fields are hidden.
        operatorCombo.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
            	Object selectedItem = operatorCombo.getSelectedItem();
            	operatorLabel.setText(selectedItem!=null ? selectedItem.toString() : "");
            	OperatorArgument opArg = (OperatorArgument)operatorCombo.getSelectedItem();
            	LotFilterArgumentType type = opArg==null ? LotFilterArgumentType.NULL : opArg.getGuiArgumentType();
            	arrangeArgumentComponents(type);
            }
        });
        firstArgumentField = new TextField();
        addUnsavedChangesListener(firstArgumentField);
        secondArgumentField = new TextField();
        addUnsavedChangesListener(secondArgumentField);
        action = new UIAction() {
            @Override protected void onAction(ActionEvent theData) throws UIException {
                completeEdit();
            }
        };
        btnConfirm = XFResources.createButton("check.png", confirmExpressionCaption, false, action, confirmExpressionTooltip);
        action = new UIAction() {
            @Override protected void onAction(ActionEvent theData) throws UIException {
                abortEdit();
            }
        };
        btnAbort = XFResources.createButton("undo.png", cancelExpressionCaption, false, action, cancelExpressionTooltip);

    	// The edit card always uses the normal column constraints.
    	editPanel.setLayout(new MigLayout(migLayoutCons, migColumnCons, migRowCons));
        editPanel.add(lotAttributeCombo, "growx");
        editPanel.add(operatorCombo, "growx");
        editPanel.add(firstArgumentField, "growx, shrink, hidemode 2, split 3");
        editPanel.add(andLabelEdit, "hidemode 2");
        editPanel.add(secondArgumentField, "growx, shrink, hidemode 2");
        editPanel.add(btnConfirm, "");
        editPanel.add(btnAbort, "");
        
    	// The display card is added first, so it is the one visible until startEdit.
    	setLayout(new CardLayout());
        add(displayPanel, DISPLAY_CARD_ID);
        add(editPanel, EDIT_CARD_ID);
        
        // set button sizes to the same value
        MySwingUtilities.equalizeComponentSizes(new Component[] {btnEdit, btnDelete, btnConfirm, btnAbort});
        
        // trigger default (first entry)
        if(lotAttributeCombo.getItemCount()>0) {
        	lotAttributeCombo.setSelectedIndex(0);
        }
        
        // Selecting the default entries above may have flagged changes; clearing here starts the
        // panel in a saved state.
        setUnsavedChanges(false);
    }
    
    /**
     * The unsaved-changes listener is detached while items are removed, added and the first is
     * selected, so refilling the list is not reported as a user edit.
     */
    private void initAttributeComboBox() {
    	removeUnsavedChangesListener(lotAttributeCombo);
    	lotAttributeCombo.removeAllItems();
    	expressionByAttribute = new HashMap<>();
    	for(FilterExpressionConfiguration config :configReader.getConfigurations()) {
    		lotAttributeCombo.addItem(config);
    		expressionByAttribute.put(config.getAttributeName(), config);
    	}
    	if(lotAttributeCombo.getItemCount()>0) {
    		lotAttributeCombo.setSelectedIndex(0);
    	}
    	addUnsavedChangesListener(lotAttributeCombo);
    }
    
    /**
     * Same detach, refill, reattach pattern as the attribute combo. The first operator is selected
     * so the argument fields match a real operator straight away.
     */
    private void initOperatorComboBox(FilterExpressionConfiguration config) {
    	removeUnsavedChangesListener(operatorCombo);
    	operatorCombo.removeAllItems();
    	operatorArgumentByOp = new HashMap<>();
    	for(OperatorArgument op : config.getOperatorArguments()) {
    		operatorCombo.addItem(op);
    		operatorArgumentByOp.put(op.getLotFilterOperator(), op);
    	}
    	if(operatorCombo.getItemCount()>0) {
    		operatorCombo.setSelectedIndex(0);
    	}
    	addUnsavedChangesListener(operatorCombo);
    }
    
    /**
     * Decides field visibility from the operator's GUI argument type. For example, REAL shows only
     * the first field, DATE_RANGE shows both fields and the "and" labels, and NULL hides all of
     * them. Display labels and edit fields are switched together so both cards stay aligned.
     */
    private void arrangeArgumentComponents(LotFilterArgumentType argumentType) {
    	boolean first = false;
    	boolean second = false;
        switch(argumentType) {
        case STRING:
        case STRING_LIST:
        case WILDCARD:
        case WILDCARD_LIST:
        case INTEGER:
        case INTEGER_LIST:
        case REAL:
        case DATE:
        	first = true;
        	second = false;
        	break;

        case INTEGER_RANGE:
        case REAL_RANGE:
        case DATE_RANGE:
        	first = true;
        	second = true;
        	break;

        case NULL:
        	// nothing to display
        	break;
        	
        default:
            String msg = MessageFormat.format(unsupportedArgumentType, data.getArgumentType());
            log.error(msg);
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        }
        firstArgumentLabel.setVisible(first);
        firstArgumentField.setVisible(first);
        andLabelDisp.setVisible(second);
        andLabelEdit.setVisible(second);
        secondArgumentLabel.setVisible(second);
        secondArgumentField.setVisible(second);
    }
    
	public boolean isDenseLayout() {
		return denseLayout;
	}

	/**
	 * Only acts on a real change; it swaps the display card's column constraints and lays that
	 * card out again at once.
	 */
	public void setDenseLayout(boolean denseLayout) {
		if(this.denseLayout != denseLayout) {
			this.denseLayout = denseLayout;
	        ((MigLayout)displayPanel.getLayout()).setColumnConstraints(denseLayout ? migColumnConsDense : migColumnCons);
	        displayPanel.doLayout();
		}
	}

	/**
	 * Returns the live instance, not a copy, so it reflects the last confirmed edit.
	 */
	public LotFilterExpression getData() {
		return data;
	}

	/**
	 * Replaces the expression and refreshes both cards from it, which also clears the
	 * unsaved-changes flag.
	 */
	public void setData(LotFilterExpression param) {
		data = param;
        object2Gui();
	}

	/**
	 * Lets the owner mark the current state as saved once it has stored the expression.
	 */
	public void setDataSaveOK() {
        setUnsavedChanges(false);
	}

    /**
     * The same instance this panel uses for parsing is returned.
     */
    public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

    public SimpleDateFormat getDateTimeFormat() {
		return dateTimeFormat;
	}

	public boolean isInEditMode() {
		return inEditMode;
	}

	/**
	 * Listeners are told before the card switches, and a second call while editing does nothing.
	 */
	public void startEdit() {
		log.debug("startEdit: inEditMode="+inEditMode);
        if(!inEditMode) {
            fireEditBegin();
            ((CardLayout)getLayout()).show(this, EDIT_CARD_ID);
            inEditMode=true;
        }
    }
    
	/**
	 * Fields are restored from data, which only changes on confirm, so all typed changes are
	 * discarded before listeners hear of the abort.
	 */
	public void abortEdit() {
		log.debug("abortEdit: inEditMode="+inEditMode);
        if(inEditMode) {
        	object2Gui();
            fireEditAbort();
            ((CardLayout)getLayout()).show(this, DISPLAY_CARD_ID);
            inEditMode=false;
        }
    }
    
	/**
	 * Returns false when an argument does not parse; the dialog has already been shown, the panel
	 * stays on the edit card and no listener is notified. It returns true when not editing, so
	 * callers can treat that as nothing left to confirm.
	 */
	public boolean completeEdit() {
		log.debug("completeEdit: inEditMode="+inEditMode);
        if(inEditMode) {
        	if(!gui2Object()) {
        		return false;
        	}
        	// Runs only after gui2Object succeeded, so the display card never shows input that
        	// failed to parse.
        	edit2displayPanel();
            fireEditComplete();
            ((CardLayout)getLayout()).show(this, DISPLAY_CARD_ID);
            inEditMode=false;
        }
        return true;
    }
    
    /**
     * Copies the raw field text, not a reformatted value, so the display shows exactly what was
     * typed.
     */
    private void edit2displayPanel() {
    	lotAttributeLabel.setText(lotAttributeCombo.getSelectedItem().toString());
    	operatorLabel.setText(operatorCombo.getSelectedItem().toString());
    	firstArgumentLabel.setText(firstArgumentField.getText());
    	secondArgumentLabel.setText(secondArgumentField.getText());
    }
    
    /**
     * Clears the argument labels and selects the attribute, which refills the operator list, then
     * selects the operator. It decodes the JSON argument and formats it into the display labels by
     * the operator's GUI type, and finally copies the labels into the edit fields so both cards
     * show the same text.
     */
    private void object2Gui() {
        log.debug("object2Gui: data="+data);
        firstArgumentLabel.setText("");
        secondArgumentLabel.setText("");
        
    	if(data==null || StringUtils.isBlank(data.getLotAttribute())) {
    		lotAttributeCombo.setSelectedIndex(0);
    	}
    	else {
    		lotAttributeCombo.setSelectedItem(expressionByAttribute.get(data.getLotAttribute()));
    	}
    	
    	if(data!=null) {
    		// Must follow the attribute selection above, because operatorArgumentByOp is rebuilt
    		// by that selection's listener.
    		OperatorArgument op = operatorArgumentByOp.get(data.getOperator());
    		operatorCombo.setSelectedItem(op);
    		
            // The JSON is decoded with the type token of the stored service argument type, while
            // the switch below formats by the operator's GUI argument type.
            Object arg = new Gson().fromJson(data.getArgument(), LotFilterArgumentType.getTypeToken(data.getArgumentType()));
    		
            // For example, an INTEGER_LIST argument [3, 7] is shown as "3, 7", and an
            // INTEGER_RANGE [3, 7] shows "3" and "7" in the two labels.
            switch(op.getGuiArgumentType()) {
                case STRING:
                case INTEGER:
                	firstArgumentLabel.setText(arg.toString());
                	break;
                	
                case STRING_LIST:
                case INTEGER_LIST:
                    Collection<Object> list = (Collection<Object>)arg;
                	StringBuilder text = new StringBuilder();
                	for(Object o : list) {
                		if(text.length()>0) {
                			text.append(", ");
                		}
                		text.append(o.toString());
                	}
                	firstArgumentLabel.setText(text.toString());
                	break;
                	
                case WILDCARD:
                	// The stored "%" is shown as the configured wildcard; if that were "*", "LOT%"
                	// would show as "LOT*". Pattern.quote makes "%" match literally.
                	firstArgumentLabel.setText(arg.toString().replaceAll(Pattern.quote("%"), configReader.getWildcard()));
                	break;
                    
                case WILDCARD_LIST:
                    Collection<Object> list2 = (Collection<Object>)arg;
                	StringBuilder text2 = new StringBuilder();
                	for(Object o : list2) {
                		if(text2.length()>0) {
                			text2.append(", ");
                		}
                		text2.append(o.toString());
                	}
                	// The wildcard is replaced once on the joined text rather than per element,
                	// which gives the same result.
                	firstArgumentLabel.setText(text2.toString().replaceAll(Pattern.quote("%"), configReader.getWildcard()));
                	break;
                    
                case REAL:
                	Double real = (Double) arg;
                	// String.valueOf uses Double.toString, which is locale independent and parses
                	// back to the same value, so 1.5 shows as "1.5".
                	firstArgumentLabel.setText(String.valueOf(real));
                	break;
                    
                case DATE:
                	// Dates are stored as epoch milliseconds and always shown with the date-time
                	// pattern, even if they were entered as a date only.
                	Date date = new Date((Long)arg);
                	firstArgumentLabel.setText(dateTimeFormat.format(date));
                	break;
                	
                case INTEGER_RANGE:
                	List<Long> ints = (List<Long>)arg;
                	firstArgumentLabel.setText(ints.get(0).toString());
                	secondArgumentLabel.setText(ints.get(1).toString());
                	break;
                    
                case REAL_RANGE:
                	List<Double> reals = (List<Double>)arg;
                	firstArgumentLabel.setText(String.valueOf(reals.get(0)));
                	secondArgumentLabel.setText(String.valueOf(reals.get(1)));
                	break;
                    
                case DATE_RANGE:
                	List<Long> dates = (List<Long>)arg;
                	// Each bound is epoch milliseconds, formatted the same way as a single DATE.
                	firstArgumentLabel.setText(dateTimeFormat.format(new Date(dates.get(0))));
                	secondArgumentLabel.setText(dateTimeFormat.format(new Date(dates.get(1))));
                	break;
                	
                case NULL:
                	// nothing to do
                	break;
                	
                default:
                    String msg = MessageFormat.format(unsupportedArgumentType, op.getGuiArgumentType());
                    log.error(msg);
                    OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
            }
    	}
    	
    	// Filling the fields from the label text means edit and display start out identical.
    	firstArgumentField.setText(firstArgumentLabel.getText());
    	secondArgumentField.setText(secondArgumentLabel.getText());

        // Setting the combos and fields above may have flagged changes; the panel now matches
        // data, so the flag is cleared.
        setUnsavedChanges(false);
    }
    
    /**
     * Parses the edit fields by the operator's GUI type. It returns false at the first value that
     * fails, before the attribute, operator or argument of data are touched. On success it
     * snapshots data into dataOld and then writes the attribute, operator, service argument type
     * and JSON argument.
     */
    private boolean gui2Object() {
        log.debug("gui2Object: data="+data);
        if(data==null) {
            data = new LotFilterExpression();
        }

        FilterExpressionConfiguration conf = (FilterExpressionConfiguration)lotAttributeCombo.getSelectedItem();
        OperatorArgument op = (OperatorArgument)operatorCombo.getSelectedItem();
        
        Object arg = null;
        
        switch(op.getGuiArgumentType()) {
        case STRING:
        	arg = firstArgumentField.getText();
        	break;
        	
        case STRING_LIST:
        	// Split by Helper into elements of the attribute's configured type.
        	arg = Helper.splitString(firstArgumentField.getText(), conf.getType());
        	break;
        	
        case WILDCARD:
        	// Inverse of the display mapping: with "*" as the configured wildcard, "LOT*" is
        	// stored as "LOT%".
        	arg = firstArgumentField.getText().replaceAll(Pattern.quote(configReader.getWildcard()), "%");
        	break;
        	
        case WILDCARD_LIST:
        	arg = Helper.splitString(firstArgumentField.getText().replaceAll(Pattern.quote(configReader.getWildcard()), "%"), conf.getType());
        	break;
        	
        case INTEGER:
            // parseLong has already shown the error dialog, so returning false is all that is left
            // to do here.
            arg = parseLong(firstArgumentField.getText());
            if(arg==null) {
            	return false;
            }
        	break;
        	
        case INTEGER_LIST:
            List<Long> longList = new LinkedList<>();
            // Entries are split as strings and parsed one by one; blank entries are skipped, so a
            // stray separator does not fail the whole list.
            for(String src : Helper.splitString(firstArgumentField.getText(), String.class)) {
            	if(!StringUtils.isBlank(src)) {
                    Long val = parseLong(src);
                    if(val==null) {
                    	return false;
                    }
            		longList.add(val);
            	}
            }
            arg = longList;
        	break;
        	
        case REAL:
            arg = parseDouble(firstArgumentField.getText());
            if(arg==null) {
            	return false;
            }
        	break;
        	
        case DATE:
            Date date = parseDate(firstArgumentField.getText());
            if(date==null) {
            	return false;
            }
        	// Stored as epoch milliseconds, which is what the DATE branch of object2Gui expects to
        	// read back.
        	arg = date.getTime();
        	break;
        	
        case INTEGER_RANGE:
            Long l1 = parseLong(firstArgumentField.getText());
            Long l2 = parseLong(secondArgumentField.getText());
            if(l1!=null && l2!=null) {
            	// A two-element list in field order: the first field's value, then the second
            	// field's value.
            	Collection<Long> longRange = new ArrayList<>(2);
                longRange.add(l1);
                longRange.add(l2);
                arg = longRange;
            }
            else {
            	return false;
            }
        	break;
        	
        case REAL_RANGE:
            Double d1 = parseDouble(firstArgumentField.getText());
            Double d2 = parseDouble(secondArgumentField.getText());
            if(d1!=null && d2!=null) {
            	Collection<Double> doubleRange = new ArrayList<>(2);
                doubleRange.add(d1);
                doubleRange.add(d2);
                arg = doubleRange;
            }
            else {
            	return false;
            }
        	break;
        	
        case DATE_RANGE:
            Date date1 = parseDate(firstArgumentField.getText());
            Date date2 = parseDate(secondArgumentField.getText());
            if(date1!=null && date2!=null) {
            	List<Long> dateRange = new ArrayList<>(2);
                dateRange.add(date1.getTime());
                dateRange.add(date2.getTime());
                arg = dateRange;
            }
            else {
            	return false;
            }
        	break;
        	
        // arg stays null, which the serializer below writes as the JSON text "null".
        case NULL:
        	break;
        	
        default:
            String msg = MessageFormat.format(unsupportedArgumentType, data.getArgumentType());
            log.error(msg);
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        	return false;
        }
        
        // The copy must be taken before the setters below, or editComplete would report the new
        // value as the old one too.
        dataOld = data.createCopy(true);
        data.setLotAttribute(conf.getAttributeName());
        data.setOperator(op.getLotFilterOperator());
        data.setArgumentType(op.getServiceArgumentType());
        // serializeNulls keeps null entries in lists and maps rather than dropping them from the
        // JSON.
        data.setArgument(new GsonBuilder().serializeNulls().create().toJson(arg));
        return true;
    }
        
    /**
     * Trims before parsing, so " 42 " yields 42, while "4.2" fails, shows a dialog quoting the
     * trimmed input, and returns null.
     */
    protected Long parseLong(String source) {
    	String trimmedSource = source.trim();
        try {
        	return Long.parseLong(trimmedSource);
        }
        catch(NumberFormatException ex) {
        	String msg = MessageFormat.format(noValidInteger, trimmedSource);
        	log.error(msg);
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        	return null;
        }
    }
    
    /**
     * Double.parseDouble does not depend on the locale, so "1.5" and "1e3" parse while "1,5" fails
     * with a dialog and null.
     */
    protected Double parseDouble(String source) {
    	String trimmedSource = source.trim();
        try {
        	return Double.parseDouble(trimmedSource);
        }
        catch(NumberFormatException ex) {
        	String msg = MessageFormat.format(noValidReal, trimmedSource);
        	log.error(msg);
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
        	return null;
        }
    }
    
    /**
     * Input containing a space is parsed with the date-time pattern, and anything else with the
     * date-only pattern, which yields midnight in the default time zone. Both formats are
     * non-lenient, and the error message names the pattern that was tried.
     */
    protected Date parseDate(String source) {
    	String trimmedSource = source.trim();
    	SimpleDateFormat format = trimmedSource.contains(" ") ? dateTimeFormat : dateFormat;
        try {
        	return format.parse(trimmedSource);
        }
        catch(ParseException ex) {
        	String msg = MessageFormat.format(noValidDate, trimmedSource, format.toPattern());
			log.error(msg);
			OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
			return null;
        }
    }

    /**
     * Listeners receive begin, abort, complete and delete events from the fire methods below.
     */
    public void addEditListener(EditListener<LotFilterExpression> listener) {
        editListeners.add(listener);
    }
    
    public void removeEditListener(EditListener<LotFilterExpression> listener) {
        editListeners.remove(listener);
    }
    
    public void clearUnsavedChanges() {
        setUnsavedChanges(false);
    }
    
    /**
     * Carries the current data, which is null if setData was never called.
     */
    protected void fireEditBegin() {
        log.debug("fireEditBegin");
        for (EditListener<LotFilterExpression> l : editListeners) {
            l.editBegin(new GenericEvent<>(this, data));
        }
    }

    /**
     * Carries no payload, since data was never changed during the aborted edit.
     */
    protected void fireEditAbort() {
        log.debug("fireEditAbort");
        for (EditListener<LotFilterExpression> l : editListeners) {
            l.editAbort();
        }
    }
    
    /**
     * The old value is the snapshot from gui2Object and the new value is the live instance this
     * panel keeps mutating.
     */
    protected void fireEditComplete() {
        log.debug("fireEditComplete");
        for (EditListener<LotFilterExpression> l : editListeners) {
            l.editComplete(new GenericChangeEvent<>(this, dataOld, data));
        }
    }

    /**
     * Carries the live expression; the panel does not remove itself, which is left to the
     * listeners.
     */
    protected void fireDelete() {
        log.debug("fireDelete");
        for (EditListener<LotFilterExpression> l : editListeners) {
            l.delete(new GenericEvent<>(this, data));
        }
    }

}
