/*
 * Builds filter inputs: each method creates a named component and applies an optional default.
 * When a listener is given, the component is attached to the listener before any event
 * registration, so the listener can read it as soon as events arrive.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Date;

public class StbInputFieldHelper {

	public static ComponentInput<ComboBox> createComboBoxFilter(String titleId, String name, String defaultVal, AbstractStbTableComboBoxFilterListener listener) {
		ComboBox c = new ComboBox();
		// The title id is resolved to localized text and passed along with the component.
		ComponentInput<ComboBox> i = new ComponentInput<>(LanguageManager2.getString(titleId), c);
		c.setName(name);
		c.setEditable(true);
		if (defaultVal != null)
			c.addItem(defaultVal);
		if (listener != null) {
			listener.setComponent(c);
			c.addItemListener(listener);
		}
		return i;
	}

	public static ComponentInput<DateFieldFilterPanel> createDateFieldFilter(String titleId, String name, Date defaultVal, AbstractStbTableDateFieldFilterListener listener) {
		DateFieldFilterPanel p= new DateFieldFilterPanel();
		ComponentInput<DateFieldFilterPanel> i = new ComponentInput<>(LanguageManager2.getString(titleId), p);
		p.setName(name);
		// A Date default goes to setValue(Object), so it fills the date field but does not tick
		// the checkbox.
		if (defaultVal != null)
			p.setValue(defaultVal);
		if (listener != null) {
			listener.setComponent(p);
			p.addChangeListener(listener);
		}
		return i;
	}

	public static Label createFilterStatusLabel(String name, String defaultVal, AbstractStbTableListener<Label> listener) {
		Label l = new Label();
		l.setName(name);
		if (defaultVal != null)
			l.setText(defaultVal);
		// The label listener only receives the component; no event listener is registered.
		if (listener != null) {
			listener.setComponent(l);
		}
		return l;
	}


}
