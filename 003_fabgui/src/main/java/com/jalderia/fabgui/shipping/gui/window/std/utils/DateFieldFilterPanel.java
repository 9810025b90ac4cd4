/*
 * Pairs a check box with a date field, and the date can be edited only while the box is checked.
 * The box state and the date value are read separately. A single DateFieldFilterListener added
 * through addChangeListener hears both box toggles and date changes.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.event.ActionEvent;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

/**
 * Panel with one optional date-field configured by a check box
 * See {@link OrderFilterPanel} and {@link AbstractDateFieldListTableFilterListener}
 */
public class DateFieldFilterPanel extends Panel {

	private static final String ID_CHECKBOX = ":CHECKBOX";
	private static final String ID_DATEFIELD = ":DATEFIELD";

	private final CheckBox checkBox = new CheckBox();
	private final DateField dateField = new DateField();
	
	/**
	 * Each DateFieldFilterPanel has its own MigLayout instance.
	 */
	private final MigLayout layoutConstraints = new MigLayout(
		"wrap, insets 2 2 2 2", "[][grow,fill]", "");
	
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -8252019325550961496L;

	public DateFieldFilterPanel() {
		super(false);
		guiInit();
	}

	/**
	 * Initializes GUI
	 */
	protected final void guiInit() {
		setLayout(layoutConstraints);
		dateField.setAllowsInvalid(true);
		// Matches the starting enabled state to the check box; the action listener below keeps the
		// two in step on clicks.
		dateField.setEnabled(checkBox.isSelected());

		Utilities.decorateComponent(dateField);

		checkBox.addActionListener(new UIAction() {
			@Override
			public void onAction(final ActionEvent e) {
				dateField.setEnabled(checkBox.isSelected());
			}

		});

		add(checkBox);
		add(dateField);
	}

	@Override
	public void setName(final String name) {
		super.setName(name);
		// Child names come from the panel's name; for example, "FROM" gives "FROM:CHECKBOX" and
		// "FROM:DATEFIELD".
		this.checkBox.setName(name + ID_CHECKBOX);
		this.dateField.setName(name + ID_DATEFIELD);
	}

	public boolean isSelected() {
		return checkBox.isSelected();
	}


	/**
	 * The check box is set in code here, not clicked, so the date field's enabled state is updated
	 * directly.
	 */
	public void setValue(final boolean selected) {
		checkBox.setSelected(selected);
		dateField.setEnabled(checkBox.isSelected());
	}

	/**
	 * Returns the date whether or not the box is checked; the filter listeners check isSelected
	 * first.
	 */
	public Object getValue() {
		return dateField.getValue();
	}

	public void setValue(final Object value) {
		dateField.setValue(value);
	}

	public void addChangeListener(final DateFieldFilterListener listener) {
		checkBox.addItemListener(listener);
		dateField.addChangeListener(listener);
	}
}
