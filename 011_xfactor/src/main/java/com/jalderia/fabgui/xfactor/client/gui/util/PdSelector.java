/*
 * Swing panel that lets the user pick PD ids from a list, with an optional text field kept in step
 * with the list selection, and that marks rows carrying intermediate target categories. setPdList
 * fills the list model and switches the CardLayout from the initializing card to the content card.
 * setTargetMap must come before setPdList, because updatePdList reads manualTargetsByPdId while
 * filling rows and records each row's categories in PdAndTargetListSelectionModel. That selection
 * model refuses disabled rows, and DisabledItemListCellRenderer reads the same model to gray,
 * italicize or colour rows and to append their categories. Typing in the field selects the first
 * matching row, and selecting a row rewrites the field; each side detaches the other's listener
 * while it writes, so the two handlers do not feed each other.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTargetCategory;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * Starts on the initializing card; what getSelectedPdId and isSelectionValid report depends on
 * whether the text field is shown and on the selection mode.
 */
public class PdSelector extends Panel {
    private static final long serialVersionUID = 1L;

    /**
     * Keys of the two CardLayout cards; setPdList switches between them depending on whether the
     * PD list is null.
     */
    private static final String INITIALIZING_CARD_ID = "INITIALIZING_CARD_ID";
    private static final String CONTENT_CARD_ID = "CONTENT_CARD_ID";

    /**
     * setVisibleRowCount replaces any count below MINIMUM_VISIBLE_ROW_COUNT with
     * DEFAULT_VISIBLE_ROW_COUNT.
     */
    public static final int DEFAULT_VISIBLE_ROW_COUNT = 10;
    public static final int MINIMUM_VISIBLE_ROW_COUNT = 1;

    /**
     * Null until setPdList supplies a list; while it is null the initializing card stays shown and
     * the model is empty.
     */
    private List<String> pdIds;

    private DocumentListener pdFieldListener;
    /**
     * The good colour is the field's own background captured in init, so marking the field valid
     * restores its original look rather than a fixed colour.
     */
    private Color selectedPdGoodColor;
    private Color selectedPdBadColor;

    private TextField selectedPdField;

    /**
     * These three are set by the constructor before init runs, so init builds the list and the
     * field from them.
     */
    private int selectionMode;
    private int visibleRowCount;
    private boolean showPdTextField;

    /**
     * flowList gets listSelectionModel as its selection model in init, so
     * flowList.getSelectionModel() and listSelectionModel are the same object afterwards.
     */
    private ListSelectionListener pdListListener;
    private com.jalderia.fabgui.webgui.gui.list.List flowList;
    private DefaultListModel flowListModel;
    private PdAndTargetListSelectionModel listSelectionModel;

    /*
     * As the presence of the manual target map influences the rendering of the PD
     * selection list, this is done here to display the manual targets present of
     * the pds / intermediate target categories as well.
     */
    private Map<String, List<IntermediateTarget>> manualTargetsByPdId = new HashMap<>();

    private JScrollPane flowListScroll;

    /**
     * Defaults: single selection, text field shown, DEFAULT_VISIBLE_ROW_COUNT rows.
     */
    public PdSelector() {
        this(ListSelectionModel.SINGLE_SELECTION, true);
    }

    public PdSelector(int selectionMode, boolean showPdTextField) {
        this(selectionMode, showPdTextField, DEFAULT_VISIBLE_ROW_COUNT);
    }

    public PdSelector(int selectionMode, boolean showPdTextField, int visibleRowCount) {
        // Both setters check flowList for null because they run here before init creates the list,
        // so at this point they only store the values.
        setselectionMode(selectionMode);
        this.setVisibleRowCount(visibleRowCount);
        this.showPdTextField = showPdTextField;

        init();
    }

    private void init() {
        // Create the components
        selectedPdField = new TextField();
        this.selectedPdGoodColor = selectedPdField.getBackground();
        this.selectedPdBadColor = new Color(250, 128, 114); // red-ish

        flowListModel = new DefaultListModel();
        flowList = new com.jalderia.fabgui.webgui.gui.list.List();
        flowList.setModel(flowListModel);
        flowList.setSelectionMode(selectionMode);
        // The custom model is given the mode itself, because setSelectionModel replaces the model
        // that the previous call configured.
        this.listSelectionModel = new PdAndTargetListSelectionModel();
        listSelectionModel.setSelectionMode(this.getSelectionMode());
        flowList.setSelectionModel(listSelectionModel);
        // The renderer reads listSelectionModel for every row, so the model has to be in place
        // before the list paints.
        flowList.setCellRenderer(new DisabledItemListCellRenderer());
        flowList.setVisibleRowCount(visibleRowCount);
        flowListScroll = new JScrollPane(flowList);

        // Every kind of document change reruns the search in pdTextTyped.
        pdFieldListener = new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                pdTextTyped();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                pdTextTyped();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                pdTextTyped();
            }
        };

        pdListListener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Events sent while the selection is still adjusting are ignored; only the final
                // selection updates the text field.
                if (!e.getValueIsAdjusting()) {
                    // Detaching the document listener keeps setText from calling pdTextTyped,
                    // which would select rows again while this selection event is still being
                    // delivered.
                    selectedPdField.getDocument().removeDocumentListener(pdFieldListener);

                    if (flowList.getSelectedValue() != null) {
                        selectedPdField.setText(flowList.getSelectedValue().toString());
                        setPdTextFieldValid(true);
                    } else {
                        selectedPdField.setText("");
                        setPdTextFieldValid(false);
                    }

                    selectedPdField.getDocument().addDocumentListener(pdFieldListener);
                }
            }
        };

        /*
         * Add the $#$! listeners
         */
        selectedPdField.getDocument().addDocumentListener(pdFieldListener);
        flowList.getSelectionModel().addListSelectionListener(pdListListener);

        /* ************************************************************** *
         * Do the layout
         * ************************************************************** */
        Panel contentPanel = new Panel();
        // flowy stacks the text field above the scroll pane, and hidemode 2 lets the hidden text
        // field take no space.
        contentPanel.setLayout(new net.miginfocom.swing.MigLayout("fill, flowy, ins 0", "[]", "[]rel[]"));
        contentPanel.add(selectedPdField, "growx, hidemode 2");
        contentPanel.add(flowListScroll, "growx");

        // Visibility is set only here; setShowPdTextField later changes just the flag that
        // isSelectionValid reads.
        selectedPdField.setVisible(showPdTextField);

        Panel initializingPanel = new Panel();
        initializingPanel.setLayout(new net.miginfocom.swing.MigLayout("fill", "[center]", "[center]"));
        initializingPanel.add(new Label("Initializing PD selector..."), "");

        // CardLayout shows the first card added, so the initializing panel stays visible until
        // setPdList is given a non-null list.
        setLayout(new java.awt.CardLayout());
        add(initializingPanel, INITIALIZING_CARD_ID);
        add(contentPanel, CONTENT_CARD_ID);
    }

    public void setVisibleRowCount(int visibleRowCount) {
        // Example: 0 or -5 becomes 10, while 1 or 25 is kept as given.
        this.visibleRowCount = visibleRowCount < MINIMUM_VISIBLE_ROW_COUNT ? DEFAULT_VISIBLE_ROW_COUNT : visibleRowCount;

        if (flowList != null) {
            flowList.setVisibleRowCount(this.visibleRowCount);
        }
    }

    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    /**
     * This is {@link ListSelectionModel#SINGLE_SELECTION} by default.
     */
    public void setselectionMode(int selectionMode) {
        // Any other value, for example -1, is rejected before the field changes.
        if (selectionMode != ListSelectionModel.SINGLE_SELECTION &&
            selectionMode != ListSelectionModel.SINGLE_INTERVAL_SELECTION &&
            selectionMode != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            throw new IllegalArgumentException("Invalid selection mode!");
        }

        this.selectionMode = selectionMode;

        if (flowList != null) {
            flowList.setSelectionMode(selectionMode);
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public boolean isShowPdTextField() {
        return showPdTextField;
    }

    /**
     * Make the internal component that displays the PD names visible or not.
     */
    public void setShowPdTextField(boolean showPdTextField) {
        this.showPdTextField = showPdTextField;
    }

    /**
     * Stored by reference and read only by updatePdList, so it must be set before setPdList for
     * the categories to appear.
     */
    public void setTargetMap(Map<String, List<IntermediateTarget>> manualTargetsByPdId) {
    	this.manualTargetsByPdId = manualTargetsByPdId;
    }


    /**
     * Populate this component with a list of PD ids.
     */
    public void setPdList(List<String> pdIds) {
        // The list is kept as given and copied into the model; null empties the model.
        this.pdIds = pdIds;
        updatePdList();
        if (pdIds != null) {
            ((java.awt.CardLayout) getLayout()).show(this, CONTENT_CARD_ID);
        } else {
            ((java.awt.CardLayout) getLayout()).show(this, INITIALIZING_CARD_ID);
        }
        // Validating the parent lets it lay out again for the card that was just shown.
        if (getParent() != null) {
            getParent().validate();
        }
    }

    public List<String> getPdList() {
        return pdIds;
    }

    public void setSelectedPdId(String pdId) {
        // Setting the text fires the document listener, so pdTextTyped selects the first row that
        // equals or starts with pdId.
        this.selectedPdField.setText(pdId);
    }

    public String getSelectedPdId() {
        // In single selection with the field shown, a row chosen by a mere prefix match leaves
        // text that is no PD id, so the method returns null even though a row is selected.
        if (isSelectionValid()) {
            return (String) flowList.getSelectedValue();
        } else {
            return null;
        }
    }

    /**
     *
     * @return A list of all selected PD names.
     */
    public List<String> getSelectedPdIds() {
        // Reads the values straight from the model by index and ignores the text field and
        // isSelectionValid; with nothing selected the result is an empty list.
        int[] selectedIndices = flowList.getSelectedIndices();
        List<String> result = new ArrayList<String>(selectedIndices.length);

        for (int idx : selectedIndices) {
            result.add((String) flowListModel.getElementAt(idx));
        }

        return result;
    }

    /**
     * Return true if there is a valid PD selection. Valid here means that the value
     * in the text field is one of the PD IDs.
     */
    public boolean isSelectionValid() {
        // The text is checked only in single selection with the field shown; every other case
        // ignores the field and needs at least one selected index.
        if (selectionMode == ListSelectionModel.SINGLE_SELECTION && showPdTextField) {
            String pd = selectedPdField.getText();
            if (StringUtils.isBlank(pd) || flowListModel.indexOf(pd) < 0) {
                return false;
            }
        } else {
            if (flowList.getSelectedIndices().length == 0) {
                return false;
            }
        }

        return true;
    }

    public PdAndTargetListSelectionModel getSelectionModel() {
    	return listSelectionModel;
    }

    private void updatePdList() {
        // Both listeners stay detached while the model is rebuilt, so clearing and refilling it
        // neither rewrites the text field nor runs the prefix search; they are attached again at
        // the end.
        selectedPdField.getDocument().removeDocumentListener(pdFieldListener);
        flowList.getSelectionModel().removeListSelectionListener(pdListListener);

        flowList.clearSelection();
        flowListModel.removeAllElements();

        if (pdIds != null) {
            for (String pdId : pdIds) {
                flowListModel.addElement(pdId);
                // flowListModel.size() - 1 is the row just added, so targets are keyed by row
                // index; for example the third PD's targets go under key 2.
                if (manualTargetsByPdId.get(pdId) != null) {
                	for (IntermediateTarget iTarget : manualTargetsByPdId.get(pdId)) {
                		listSelectionModel.addTargetForIndex(flowListModel.size() - 1, iTarget.getCategory());
                	}
                }
            }

            // An id already in the field is kept and selected if it appears in the new list;
            // otherwise, say PD7 when the new list lacks it, the field is cleared and marked bad.
            int idx = flowListModel.indexOf(selectedPdField.getText());
            if (StringUtils.isBlank(selectedPdField.getText()) || idx < 0) {
                flowList.clearSelection();
                selectedPdField.setText("");
                setPdTextFieldValid(false);
            } else {
                flowList.setSelectedIndex(idx);
                flowList.ensureIndexIsVisible(idx);
                setPdTextFieldValid(true);
            }
        }

        selectedPdField.getDocument().addDocumentListener(pdFieldListener);
        flowList.getSelectionModel().addListSelectionListener(pdListListener);
    }

    /**
     * Only the background colour signals validity; the text is left as it is.
     */
    private void setPdTextFieldValid(boolean pdGood) {
        if (pdGood) {
            selectedPdField.setBackground(selectedPdGoodColor);
        } else {
            selectedPdField.setBackground(selectedPdBadColor);
        }
    }

    private void pdTextTyped() {
        // The first model entry that equals or starts with the text wins, and only an exact equal
        // counts as a match. With entries PD1 and PD2, typing PD selects PD1 and leaves the field
        // red, while PD2 skips PD1 and selects PD2 in green. Empty text is a prefix of every
        // entry, so the first row is selected and the field turns red.
        int idx = -1;
        boolean match = false;
        String currentText = selectedPdField.getText();

        // Search for a matching PD
        for (Object o : flowListModel.toArray()) {
            String s = (String) o;
            if (s.equals(currentText)) {
                idx = flowListModel.indexOf(o);
                match = true;
                break;
            } else if (s.startsWith(currentText)) {
                idx = flowListModel.indexOf(o);
                break;
            }

        }

        // Select it if found
        if (idx >= 0) {
            // The list listener is detached so the new selection does not call setText on the
            // document that is still notifying its listeners, which a Swing document rejects.
            flowList.getSelectionModel().removeListSelectionListener(pdListListener);
            flowList.setSelectedIndex(idx);
            flowList.ensureIndexIsVisible(idx);
            flowList.getSelectionModel().addListSelectionListener(pdListListener);
        }

        // When no row is found, the previous selection stays and the field is marked bad.
        setPdTextFieldValid(match);
    }

    /**
     * The {@link ListSelectionModel} for this class which should handle the enabling / disabling of rows + information of selected / overwritable {@link IntermediateTargetCategory}
     *
     */
    public class PdAndTargetListSelectionModel extends DefaultListSelectionModel {

    	private static final long serialVersionUID = -7369902854143453264L;

    	/**
    	 * Maps each row index to the categories of that row's manual targets, filled by
    	 * updatePdList; each row's set is intersected with the shared disabledCategories and
    	 * overwritableCategories sets.
    	 */
    	private Map<Integer, Set<IntermediateTargetCategory>> targetIndexes = new HashMap<Integer, Set<IntermediateTargetCategory>>();
    	private Set<IntermediateTargetCategory> disabledCategories = new HashSet<IntermediateTargetCategory>();
    	private Set<IntermediateTargetCategory> overwritableCategories = new HashSet<IntermediateTargetCategory>();

    	/**
    	 * Merges the given categories into the set already held; entries that are there stay.
    	 */
    	public void setDisabledCategories(Set<IntermediateTargetCategory> categories) {
    		this.disabledCategories.addAll(categories);
    	}

    	public void addDisabledCategory(IntermediateTargetCategory category) {
    		this.disabledCategories.add(category);
    	}

    	public void removeDisabledCategory(IntermediateTargetCategory category) {
    		this.disabledCategories.remove(category);
    	}

    	public void setOverwritableCategories(Set<IntermediateTargetCategory> categories) {
    		// Like setDisabledCategories, this adds to the set already held rather than replacing
    		// it.
    		this.overwritableCategories.addAll(categories);
    	}

    	public void addOverwritableCategory(IntermediateTargetCategory category) {
    		this.overwritableCategories.add(category);
    	}

    	public void removeOverwritableCategory(IntermediateTargetCategory category) {
    		this.overwritableCategories.remove(category);
    	}

    	/**
    	 * Creates the row's set on first use; adding the same category twice leaves a single
    	 * entry.
    	 */
    	public void addTargetForIndex(int index, IntermediateTargetCategory category) {
    		if (!targetIndexes.containsKey(index)) {
    			targetIndexes.put(index, new HashSet<IntermediateTargetCategory>());
    		}
    		targetIndexes.get(index).add(category);
    	}

    	/**
    	 * False for a row without an entry or with an empty set.
    	 */
    	public boolean hasTargetAtIndex(int index) {
			if (!targetIndexes.containsKey(index) || targetIndexes.get(index).isEmpty()) {
				return false;
			}
			return true;
    	}

    	/**
    	 * True when some row carrying the category is not selected; category X at rows 1 and 4
    	 * with only row 1 selected gives true.
    	 */
    	public boolean hasAnyTargetOfCategoryUnselected(IntermediateTargetCategory category) {
    		for (Map.Entry<Integer, Set<IntermediateTargetCategory>> mapEntry : targetIndexes.entrySet()) {
    			if (mapEntry.getValue().contains(category) && !isSelectedIndex(mapEntry.getKey())) {
    				return true;
    			}
			}
    		return false;
    	}

    	/**
    	 * Returns the stored set itself, not a copy, or a new empty set for a row without targets.
    	 */
    	public Set<IntermediateTargetCategory> getCategoriesAtIndex(int index) {
    		if (targetIndexes.containsKey(index)) {
    			return targetIndexes.get(index);
    		}
    		return new HashSet<IntermediateTargetCategory>();
    	}

		/**
		 * Works on a copy, so the stored set is untouched; row categories {A, B} with disabled {B,
		 * C} give {B}.
		 */
		public Set<IntermediateTargetCategory> getDisabledCategoriesAtIndex(int index) {
			if (targetIndexes.containsKey(index)) {
				Set<IntermediateTargetCategory> categoriesAtIndex = new HashSet<>(targetIndexes.get(index));
				categoriesAtIndex.retainAll(disabledCategories);
				return categoriesAtIndex;
    		}

			return new HashSet<IntermediateTargetCategory>();
		}

		public Set<IntermediateTargetCategory> getOverwritableCategoriesAtIndex(int index) {
			if (targetIndexes.containsKey(index)) {
				Set<IntermediateTargetCategory> categoriesAtIndex = new HashSet<>(targetIndexes.get(index));
				categoriesAtIndex.retainAll(overwritableCategories);
				return categoriesAtIndex;
    		}

			return new HashSet<IntermediateTargetCategory>();
		}

    	/**
    	 * A row is enabled unless one of its categories is disabled; rows without targets are
    	 * always enabled.
    	 */
    	public boolean isItemAtIndexEnabled(int index) {
    		if (getDisabledCategoriesAtIndex(index).isEmpty()) {
    			return true;
    		}
    		return false;


    	}

    	/**
    	 * Only index0 is used, so each call selects at most one row whatever the mode or index1.
    	 * For a disabled index0 the search follows the direction of movement: with row 2 disabled,
    	 * anchor 1 and a click on row 2, rows 2 then 3 are tried and row 3 is selected; with
    	 * anchor 3 it tries 2 then 1 and selects row 1. An anchor of -1, as before any selection,
    	 * also searches forward. If no enabled row is found, the selection stays as it was.
    	 */
    	@Override
    	public void setSelectionInterval(int index0, int index1) {
    		if (isItemAtIndexEnabled(index0)) {
    			super.setSelectionInterval(index0, index0);
    		} else {
    			if (getAnchorSelectionIndex() < index0) {
    				for (int idx = index0; idx < flowListModel.getSize(); idx++) {
    					if (isItemAtIndexEnabled(idx)) {
    						super.setSelectionInterval(idx, idx);
    						return;
    					}
    				}
    			} else {
    				for (int idx = index0; idx >= 0; idx--) {
    					if (isItemAtIndexEnabled(idx)) {
    						super.setSelectionInterval(idx, idx);
    						return;
    					}
    				}
    			}

    		}
    	}
    }

    /**
     * Renders disabled items in the PD list grayed and italic => disabled
     * Also set's foreground colour to blue if {@link IntermediateTargetCategory} is overwritable
     *
     */
    private class DisabledItemListCellRenderer extends ListRenderer {

    	/**
    	 * Decorates the component from ListRenderer only for rows that have targets; other rows
    	 * are returned as ListRenderer built them.
    	 */
    	@Override
    	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        		boolean cellHasFocus) {

    		Component master = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    		if (listSelectionModel.hasTargetAtIndex(index)) {
    			Set<IntermediateTargetCategory> disabledCategories = listSelectionModel.getDisabledCategoriesAtIndex(index);
    			Set<IntermediateTargetCategory> overwritableCategories = listSelectionModel.getOverwritableCategoriesAtIndex(index);
    			String toolTipText = "";
    			// Disabled categories take precedence, so a row with both kinds is shown disabled
    			// and never blue.
    			if (!disabledCategories.isEmpty()) {
    				master.setEnabled(false);
    				master.setFont(master.getFont().deriveFont(Font.ITALIC));
    				toolTipText = "<html><div style=\"width:240px;\"><p>Some selected lots already have ITargets defined at this PD which can't be overwritten by the selected ITarget category.</p></div></html>";
    				// If the disabled row is selected, the whole selection is cleared while the
    				// row is painted.
    				if (isSelected) {
    					listSelectionModel.clearSelection();
    				}
    			} else if (!overwritableCategories.isEmpty()) {
    				if (master instanceof JComponent) {
    					JComponent component = (JComponent) master;
    					component.setForeground(Color.BLUE);
    					toolTipText = "<html><div style=\"width:240px;\"><p>Some selected lots have ITargets at this PD that can be overwritten by the current ITarget category.</p></div></html>";
    				}
    			}

    			// The category list and tool tip are applied only when the component is this Label
    			// type; the tool tip stays empty when the row is neither disabled nor
    			// overwritable.
    			if (master instanceof com.jalderia.fabgui.webgui.gui.style.Label) {
    				com.jalderia.fabgui.webgui.gui.style.Label label = (com.jalderia.fabgui.webgui.gui.style.Label) master;
    				label.setText(label.getText() + " - " + present(listSelectionModel.getCategoriesAtIndex(index)));
    				label.setToolTipText(toolTipText);
    			}
    		}

    		return master;
    	}

    	/**
    	 * Categories A and B give (A, B) and an empty set gives (); the order follows the set's
    	 * iteration order.
    	 */
    	private String present(Set<IntermediateTargetCategory> categories) {
    		StringBuilder sb = new StringBuilder("(");

    		boolean firstAdded = false;
    		for (IntermediateTargetCategory category : categories) {
    			if (firstAdded) {
    				sb.append(", ");
    			}

    			sb.append(category.toPresentationString());
    			firstAdded = true;
    		}

    		sb.append(")");
    		return sb.toString();

    	}
    }
}
