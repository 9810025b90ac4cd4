/*
 * Date filter made of a checkbox and a date field; the date field is enabled only while the
 * checkbox is ticked, and listeners registered here hear both parts.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.event.ActionEvent;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

public class DateFieldFilterPanel extends Panel {
	
	private static final String ID_CHECKBOX = ":CHECKBOX";
	private static final String ID_DATEFIELD = ":DATEFIELD";
	
	private final CheckBox checkBox = new CheckBox();
	private final DateField dateField = new DateField();
	
	/**
	 * Held per instance, so each panel uses its own layout manager object.
	 */
	private final MigLayout layoutConstraints = new MigLayout("wrap, insets 2 2 2 2", "[][grow,fill]", "");
	
	private static final long serialVersionUID = -8252019325550961496L;

	public DateFieldFilterPanel() {
		super(false);
		guiInit();
	}
	
	protected final void guiInit() {
		setLayout(layoutConstraints);
		dateField.setAllowsInvalid(true);
		// Matches the initial enabled state to the checkbox before any click.
		dateField.setEnabled(checkBox.isSelected());
		Utilities.decorateComponent(dateField);
		checkBox.addActionListener(new UIAction() {
			@Override
			public void onAction(ActionEvent e) {
				dateField.setEnabled(checkBox.isSelected());
			}
		});
		add(checkBox);
		add(dateField);
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		// Child names derive from the panel name, e.g. "from" gives "from:CHECKBOX" and
		// "from:DATEFIELD".
		checkBox.setName(name + ID_CHECKBOX);
		dateField.setName(name + ID_DATEFIELD);
	}
	
	public boolean isSelected() {
		return checkBox.isSelected();
	}
	
	/**
	 * A boolean argument ticks or clears the checkbox; a Boolean object resolves to
	 * setValue(Object) and goes to the date field instead.
	 */
	public void setValue(boolean selected) {
		checkBox.setSelected(selected);
		// Keeps the date field's enabled state matching the checkbox after a change made in code.
		dateField.setEnabled(checkBox.isSelected());
	}
	
	public Object getValue() {
		return dateField.getValue();
	}
	
	public void setValue(Object value) {
		dateField.setValue(value);
	}

	public void addChangeListener(DateFieldFilterListener listener) {
		// The checkbox reports through item events and the date field through change events, so
		// one filter listener hears both.
		checkBox.addItemListener(listener);
		dateField.addChangeListener(listener);
	}
	
}
