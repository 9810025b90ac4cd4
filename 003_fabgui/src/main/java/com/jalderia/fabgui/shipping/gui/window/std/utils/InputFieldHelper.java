package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Date;
import java.util.List;

/**
 * Helper class to create panel inputs in order to display parameters on panels.
 */
public class InputFieldHelper {

	//---------------------------------------------------------------------------------------------------------
	// Parameter inputs
	//---------------------------------------------------------------------------------------------------------

	/**
	 * Creates a {@link CheckBox} filter.
	 * @param titleKey key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @param listener triggered to react on user inputs
	 * @return component input for the check box
	 */
	public static ComponentInput<CheckBox> createCheckBoxFilter(final String titleKey, final String name, final Boolean defaultVal, final AbstractCheckBoxTableFilterListener listener) {
		final CheckBox checkBox = new CheckBox();
		final String title = LanguageManager2.getString(titleKey);
		final ComponentInput<CheckBox> i = new ComponentInput<>(title, checkBox);
		checkBox.setName(name);
		// A null default leaves the check box unselected.
		if (defaultVal != null) {
			checkBox.setSelected(defaultVal);
		}
		if (listener != null) {
			// The component is attached before the listener is registered, so getFilterValue sees
			// the box from the first event.
			listener.setComponent(checkBox);
			checkBox.addItemListener(listener);
		}
		return i;
	}

	/**
	 * Creates a {@link ComboBox} filter.
	 * @param titleId key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @param listener triggered to react on user inputs
	 * @return component input for the combo box
	 */
	public static ComponentInput<ComboBox> createComboBoxFilter(final String titleId, final String name, final String defaultVal, final AbstractComboBoxTableFilterListener listener) {
		final ComboBox c = new ComboBox();
		final ComponentInput<ComboBox> i = new ComponentInput<>(LanguageManager2.getString(titleId), c);
		c.setName(name);
		// Editable, so users can type values that are not in the list; a null default leaves it
		// with no items.
		c.setEditable(true);
		if (defaultVal != null) {
			c.addItem(defaultVal);
		}
		if (listener != null) {
			listener.setComponent(c);
			c.addItemListener(listener);
		}
		return i;
	}

	/**
	 * Creates a {@link TextField} filter.
	 * @param titleId key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @return component input for the text field
	 */
	public static ComponentInput<TextField> createTextFieldFilter(final String titleId, final String name, final String defaultVal) {
		final TextField c = new TextField();
		final ComponentInput<TextField> i = new ComponentInput<>(LanguageManager2.getString(titleId), c);
		c.setName(name);
		c.setEditable(true);
		if (defaultVal != null) {
			c.setText(defaultVal);
		}
		return i;
	}

	/**
	 * Creates a {@link DateFieldFilterPanel} filter.
	 * @param titleId key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @param listener triggered to react on user inputs
	 * @return component input for the date field
	 */
	public static ComponentInput<DateFieldFilterPanel> createDateFieldFilter(final String titleId, final String name, final Date defaultVal, final AbstractDateFieldTableFilterListener listener) {
		final DateFieldFilterPanel p = new DateFieldFilterPanel();
		final ComponentInput<DateFieldFilterPanel> i = new ComponentInput<>(LanguageManager2.getString(titleId), p);
		p.setName(name);
		// The default only fills the date; the check box stays unchecked, so the filter is
		// inactive until the user selects it.
		if (defaultVal != null) {
			p.setValue(defaultVal);
		}
		if (listener != null) {
			listener.setComponent(p);
			p.addChangeListener(listener);
		}
		return i;
	}

	/**
	 * Creates a {@link DateFieldFilterPanel} filter that is added to the panel list of a date range listener.
	 * @param titleId key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @param listener triggered to react on user inputs
	 * @return component input for the date field
	 */
	public static ComponentInput<DateFieldFilterPanel> createDateRangeFieldFilter(final String titleId, final String name, final Date defaultVal, final AbstractDateFieldListTableFilterListener listener) {
		final DateFieldFilterPanel p = new DateFieldFilterPanel();
		final ComponentInput<DateFieldFilterPanel> i = new ComponentInput<>(LanguageManager2.getString(titleId), p);
		p.setName(name);
		if (defaultVal != null) {
			p.setValue(defaultVal);
		}
		if (listener != null) {
			// The panel joins the listener's list without replacing it; with no list set, the
			// panel still notifies the listener but is never read.
			if (listener.getComponent() != null) {
				listener.getComponent().add(p);
			}
			p.addChangeListener(listener);
		}
		return i;
	}

	/**
	 * Creates a {@link Label} filter to display the status of this filter.
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @param listener listener the label is assigned to
	 * @return label to display the filter status
	 */
	public static Label createFilterStatusLabel(final String name, final String defaultVal, final AbstractTableListener<Label> listener) {
		final Label l = new Label();
		l.setName(name);
		if (defaultVal != null) {
			l.setText(defaultVal);
		}
		if (listener != null) {
			listener.setComponent(l);
		}
		return l;
	}

	/**
	 * Creates a non-editable {@link TextField} intended to display a read-only value.
	 * @param titleId key of the languange manager to access the title (see {@link LanguageManager2}) of the field
	 * @param name name of the field to access via {@link Component#getName()}}
	 * @param defaultVal value to display this field
	 * @return labeled input for the text field
	 */
	public static LabeledInput createLabeledConstTextField(final String titleId, final String name, final String defaultVal) {
		// The default is set at construction and set again below when not null.
		final TextField c = new TextField(defaultVal);
		final LabeledInput i = new LabeledInput(LanguageManager2.getString(titleId), c);
		i.setOpaque(false);
		if (name != null) {
			c.setName(name);
		}
		// Read-only: users see the value but cannot change it.
		c.setEditable(false);
		if (defaultVal != null) {
			c.setText(defaultVal);
		}
		return i;
	}

	// *************************************************************************************************************************************************************************
	// PREVENT INSTANCIATION
	// *************************************************************************************************************************************************************************

	private InputFieldHelper() {
		/* do not instantiate */
	}
}
