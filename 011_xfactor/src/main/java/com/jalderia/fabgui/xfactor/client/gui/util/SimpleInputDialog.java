package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.Group;

import org.apache.commons.lang3.StringUtils;

/**
 * A simple JPanel/Dialog to create a dialog with a series of texts and associated text inputs for adding/modification dialogs.
 * The title is used for the dialog window title.
 *
 */
public class SimpleInputDialog extends Panel {

	private static final long serialVersionUID = 1L;

	private String title;
    private List<Label> labelComps;
    private List<String> initValues;
    private List<TextField> textFields;

    private boolean confirmed = false;

    /**
     * Create a simple input panel for a set of values with a given list of labels (one per input).
     * Results can be retrieved with <code>getValues()</code> after display dialog.
     *
     * @param title panel/dialog title
     * @param labels to describe the input values
     */
    public SimpleInputDialog(String title, String[] labels) {
        // Passes an array of nulls, which the other constructor stores as each field's initial
        // text.
        this(title, labels, new String[labels.length]);
    }

    /**
     * Create a simple input panel for a set of values with a given list of labels (one per input).
     * Prefill inputs with init values.
     * Results can be retrieved with <code>getValues()</code> after display dialog.
     *
     * @param title panel/dialog title
     * @param labels labels to describe the input values
     * @param values prefill values for input components (values beyond the number of labels are ignored, missing ones are left empty)
     */
    public SimpleInputDialog(String title, String[] labels, String[] values) {
        super();
    	// A blank title falls back to the class name.
    	this.title = StringUtils.defaultIfBlank(title, this.getClass().getName());
        if ((labels == null) || (labels.length == 0)) {
            throw new IllegalArgumentException("The SimpleInputDialog needs at least one label.");
        }
        labelComps = new ArrayList<Label>(labels.length);
        initValues = new ArrayList<String>(labels.length);
        textFields = new ArrayList<TextField>(labels.length);

        GroupLayout dialogLayout = new GroupLayout(this);
        dialogLayout.setAutoCreateGaps(true);
        dialogLayout.setAutoCreateContainerGaps(true);
        this.setLayout(dialogLayout);

        List<Group> hGroupList = new ArrayList<>();
        for (int idx = 0; idx < labels.length; idx++) {
        	// Each row aligns its label and field on the baseline; the rows are stacked in entries
        	// with a 10-pixel gap after each.
        	Group hGroup = dialogLayout.createBaselineGroup(true, false);
        	Label label = new Label(labels[idx]);
        	labelComps.add(label);
			hGroup.addComponent(label);

	        // Missing values become empty, and any values past the label count are ignored.
	        String initValue = (values == null || values.length <= idx) ? "" : values[idx];
	        initValues.add(initValue);
	        TextField tf = new TextField(initValue);
			textFields.add(tf);
			hGroup.addComponent(tf);

			hGroupList.add(hGroup);
        }
        Group labelCol = dialogLayout.createParallelGroup(Alignment.LEADING, false);
        for (Label label : labelComps) {
        	labelCol.addComponent(label);
        }

        Group tFCol = dialogLayout.createParallelGroup();
        for (TextField tf : textFields) {
        	tFCol.addComponent(tf);
        }

        Group entries = dialogLayout.createSequentialGroup();
        for (Group hGroup : hGroupList) {
        	entries.addGroup(hGroup).addGap(10);
        }

        Panel topSpace = new Panel();
        Panel bottomSpace = new Panel();
		// topSpace and bottomSpace are placed in both axes around the label and field columns.
		dialogLayout.setHorizontalGroup(
									dialogLayout.createSequentialGroup()
										.addComponent(topSpace)
										.addGroup(dialogLayout.createSequentialGroup()
											.addGap(10)
											.addGroup(labelCol)
											.addGap(10)
											.addGroup(tFCol)
											.addGap(10)
											.addContainerGap()
											)
										.addComponent(bottomSpace));
		dialogLayout.setVerticalGroup(
									dialogLayout.createSequentialGroup()
										.addComponent(topSpace)
										.addGap(10)
										.addGroup(entries)
										.addComponent(bottomSpace));
    }

    /**
     * Set the preferred width of the edit fields.
     *
     * @param width
     */
    public void setPreferredEditWidth(int width) {
    	for (TextField tf : textFields) {
			// Only the width changes; each field keeps its current preferred height.
			tf.setPreferredSize(new Dimension(width, (int) tf.getPreferredSize().getHeight()));
		}
    }

    /**
     * Display a modal dialog with this content package on the given owner internal frame (so over all others, not just the owner...
     *
     * @param owner that will be dimmed to indicate blocking modality
     * @return true if OK was hit, false otherwise.
     */
    public boolean showDialog(LayeredPane owner) {
    	if (owner == null) {
    		// With no owner nothing is shown and confirmed keeps its previous value.
    		return false;
    	}
    	// 8 = cancel, 9 = OK/cancel buttons, 1 = OK
    	int res = OptionPane.BUTTON_CANCEL;
    	// OPTION_OK_CANCEL asks for OK and Cancel buttons; only a result of BUTTON_OK counts as OK.
    	res = StackedDialog.showDialogOnTop(owner, title, this, OptionPane.OPTION_OK_CANCEL);
    	confirmed = (res == OptionPane.BUTTON_OK);
    	return confirmed;
    }

    /**
     * Get the entered texts if the dialog was confirmed, otherwise the initial values.
     */
    public String[] getValues() {
    	String[] values = new String[textFields.size()];
    	if (confirmed) {
    		for (int i = 0; i < textFields.size(); i++) {
    			values[i] = textFields.get(i).getText();
    		}
    	} else {
    		// initValues has the same size as the array, so toArray fills it in place.
    		values = initValues.toArray(values);
    	}

    	return values;
    }

}
