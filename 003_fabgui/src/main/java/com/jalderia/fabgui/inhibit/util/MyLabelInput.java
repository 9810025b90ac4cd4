/*
 * Wraps one input component beside a label and gives it a single text, enable and date interface,
 * whatever the component type. getText and setText dispatch on the runtime type of the wrapped
 * component (TextField, TextArea or ComboBox), while getDate reads a Panel holding a DateField and
 * a Spinner and merges them into one Date. setSelectable and setUnSelectable switch the field
 * between an editable state with a caller-supplied label and a locked state showing "*" under the
 * original title.
 */
package com.jalderia.fabgui.inhibit.util;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

import net.sf.nachocalendar.components.DateField;

public class MyLabelInput extends LabeledInput implements InhibitConstants {

	/**
	 * Title given at construction, kept so setUnSelectable can restore the label after
	 * setSelectable has replaced it.
	 */
	private String m_theTitel = null;
	
    public MyLabelInput(String titel, JComponent comp) {
        super(titel, comp);
        super.setOpaque(false);
        m_theTitel = titel;
    }

    public MyLabelInput(String titel, String string) {
        super(titel, string);
        super.setOpaque(false);
        m_theTitel = titel;
    }

    /**
     * Only the wrapped component changes state; the label and this container stay as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.getComponent().setEnabled(enabled);
    }

    /**
     * Precondition: the wrapped component must be a TextField, since the cast throws
     * ClassCastException for any other type; setSelectable and setUnSelectable both call this.
     */
    public void setEditable(boolean editable) {
        TextField tf = (TextField) super.getComponent();
        tf.setEditable(editable);
    }
    
    public void setSelectable(String label) {
    	setEditable(true);
    	setEnabled(true);
    	getLabel().setText(label);
    }
    public void setUnSelectable() {
    	setEditable(false);
    	setEnabled(false);
    	setText("*");
    	getLabel().setText(m_theTitel);
    }

    public String getText() {
        JComponent comp = super.getComponent();
        if (comp instanceof TextField) {
            TextField tf = (TextField) super.getComponent();
            return tf.getText();
        }
        if (comp instanceof TextArea) {
            TextArea ta = (TextArea) super.getComponent();
            return ta.getText();
        }
        if (comp instanceof ComboBox) {
        	ComboBox cb = (ComboBox) super.getComponent();
        	// Returns an empty string when the combo box has no selection.
        	return cb.getSelectedItem() == null ? "" : cb.getSelectedItem().toString();
        }
        // For any other component type the component's toString() is returned, not user input.
        return comp.toString();
    }
    public void setText(String text) {
        JComponent comp = super.getComponent();
        if (comp instanceof TextField) {
            TextField tf = (TextField) super.getComponent();
            tf.setText(text);
        }
        if (comp instanceof TextArea) {
            TextArea ta = (TextArea) super.getComponent();
            ta.setText(text);
        }
        if (comp instanceof ComboBox) {
        	ComboBox cb = (ComboBox) super.getComponent();
        	cb.setSelectedItem(text);
        }
    }

    
    /**
     * Takes year, month and day from the DateField and hour, minute and second from the Spinner;
     * returns null unless the wrapped component is a Panel.
     */
    public Date getDate() {
    	
    	// Each calendar starts at the current instant, so a Panel without a DateField or without a
    	// Spinner leaves today's date or the current time in its place.
    	Calendar caldate = new GregorianCalendar();
    	Calendar caltime = new GregorianCalendar();
    	Calendar calresult = new GregorianCalendar();
    	
    	JComponent comp = super.getComponent();
        if (comp instanceof Panel) {
            Panel panel = (Panel) super.getComponent();
            for (int i=0; i < panel.getComponentCount(); i++) {
            	JComponent compon = (JComponent)panel.getComponent(i);
            	if (compon instanceof Spinner) {
            		Spinner sp = (Spinner)compon;
            		Date time = (Date)sp.getValue();
            		caltime.setTime(time);
            	}else if (compon instanceof DateField){
            		DateField df = (DateField)compon;
            		Date date = (Date)df.getValue();
            		caldate.setTime(date);
            		
            	}
            }
            // Milliseconds are not set here and keep the value calresult got when it was created.
            // Example: a chosen day plus a spinner time of 14:30:05 gives that day at 14:30:05.
            calresult.set(caldate.get(Calendar.YEAR), caldate.get(Calendar.MONTH), caldate.get(Calendar.DATE), caltime.get(Calendar.HOUR_OF_DAY), caltime.get(Calendar.MINUTE), caltime.get(Calendar.SECOND));
            return new Date(calresult.getTime().getTime());
        }
        
    	return null;
    }
}
