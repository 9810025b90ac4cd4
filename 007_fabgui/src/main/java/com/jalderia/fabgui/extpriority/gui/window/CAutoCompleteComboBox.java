/*
 * Combo box that keeps its items as CComboBoxEntry objects marked valid or invalid. Invalid
 * entries are drawn in red, and selecting one turns the box red and sets a tooltip naming it.
 * Values added through addItem, addAll or the list constructors become valid entries.
 * setSelectedItem adds an invalid entry for any value whose text matches no item. In editable mode
 * without autocomplete, typing posts editor actions that the item listener resolves to a matching
 * entry by text, while verify compares the text with a default value and reports a changed flag to
 * every registered change listener.
 */
package com.jalderia.fabgui.extpriority.gui.window;

import com.jalderia.fabgui.scheduler_new.utility.IChangeListener;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion.CAutoCompletion;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class CAutoCompleteComboBox<T> extends ComboBox {
	/**
	 * Logging
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * Color restored for valid selections and unchanged text; captured in init and replaced only
	 * by setForeground with the bypass flag false.
	 */
	private Color  m_DefaultForeground     = null;
	/**
	 * Assigned in every constructor before init runs, because the item listener and the renderer
	 * installed there read it.
	 */
	private final Color  m_InvalidForeground;

	/**
	 * Baseline whose toString verify compares with the editor text; while it is null the box never
	 * counts as changed.
	 */
	private Object m_DefaultObject;
	private boolean m_HasChanged;
	private boolean m_MarkChanges;
	/**
	 * When true the SwingX decorator handles typing, so the document listener and the item
	 * listener's text lookup stand aside.
	 */
	private boolean m_AutoCompleteMode;
	
	/**
	 * Created once by setEditable and reused, so the same instance can later be removed from the
	 * editor document.
	 */
	private ItemStateChangeDocumentListener m_Listener;
	private LinkedList<IChangeListener> m_ChangeListeners;
	
	private CAutoCompletion m_AutoCompletion;
	
	
	public CAutoCompleteComboBox(boolean p_AutoComplete) {
		m_InvalidForeground = Color.RED;
		init(p_AutoComplete);
	}
	
	
	public CAutoCompleteComboBox(ComboBoxModel p_Model, boolean p_AutoComplete) {
		super(p_Model);		
		m_InvalidForeground = Color.RED;
		init(p_AutoComplete);
	}
	
	public CAutoCompleteComboBox(T[] p_Objects, boolean p_AutoComplete) {
		m_InvalidForeground = Color.RED;
		init(p_AutoComplete);
		// Items are added after init, so the item listener and the wrapping renderer are already
		// in place.
		addAll(Arrays.asList(p_Objects));
	}
	
	public CAutoCompleteComboBox(List<T> p_Vector, boolean p_AutoComplete) {
		m_InvalidForeground = Color.RED;
		init(p_AutoComplete);
		addAll(p_Vector);
	}
	

	protected void init(boolean p_AutoComplete) {
		m_AutoCompleteMode = p_AutoComplete;
		
		this.setAutoComplete(m_AutoCompleteMode);
		
		m_DefaultForeground = this.getForeground();
		
		m_ChangeListeners = new LinkedList<IChangeListener>();

		// The current renderer is wrapped, so its drawing stays and only the text color of entries
		// is adjusted.
		this.setRenderer(new CellRenderer(this.getRenderer()));
		
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent p_Event) {
				if(p_Event.getStateChange() == ItemEvent.SELECTED) {
					if(p_Event.getItem() instanceof CComboBoxEntry) {
						if(((CComboBoxEntry<?>)p_Event.getItem()).isValid()) {
							CAutoCompleteComboBox.this.setForeground(m_DefaultForeground);
						} else {
							CAutoCompleteComboBox.this.setForeground(m_InvalidForeground);
							CAutoCompleteComboBox.this.setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0032"), ((CComboBoxEntry<?>)p_Event.getItem()).toString()));
						}
					} else if(!m_AutoCompleteMode && CAutoCompleteComboBox.this.isEditable() && CAutoCompleteComboBox.this.getEditor().getEditorComponent() != null) {
						/*
						 * Look for the matching entry inside the combo box
						 */
						String l_ComboBoxText = ((JTextField) CAutoCompleteComboBox.this.getEditor().getEditorComponent()).getText();
						
						// Example: editor text B with entries A and B gives index 1; selecting it
						// fires a new SELECTED event whose item is the entry, handled by the first
						// branch.
						int l_EntryFound = CAutoCompleteComboBox.this.getEntryIndex(l_ComboBoxText);
						
						if(l_EntryFound > -1) {
							CAutoCompleteComboBox.this.setSelectedIndex(l_EntryFound);
						} else {
							// No entry has this text, so it is flagged in red without being added
							// to the list.
							CAutoCompleteComboBox.this.setForeground(m_InvalidForeground);
							CAutoCompleteComboBox.this.setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0032"), l_ComboBoxText));
						}	
					}
				}
			}
		});

		
	}
	

	/**
	 * Example: with default Alpha, editor text Alph marks the box changed, and typing back to
	 * Alpha clears the flag; non-text-field editors are not checked.
	 */
	protected void verify() {
		if(this.getEditor().getEditorComponent() instanceof JTextField) {
			Document l_Document = ((JTextField) this.getEditor().getEditorComponent()).getDocument();
			
			try {
				if(m_DefaultObject != null && !l_Document.getText(0, l_Document.getLength()).equals(m_DefaultObject.toString())) {
					setHasChanged(true);
				} else {
					setHasChanged(false);
				}
			} catch (BadLocationException p_Ex) {}
		}
	}
	
	
	protected void setHasChanged(boolean p_hasChanged) {
		m_HasChanged = p_hasChanged;
		
		// With marking off the color stays as it is, but the flag still changes and listeners are
		// still told.
		if(p_hasChanged) {
			if(m_MarkChanges) {
				setForeground(StyleManager.getColor("SCHEDNew.Style.General.Color.TextChanged", Color.BLUE.brighter()),true);
			}
		} else {
			setForeground(m_DefaultForeground,true);
		}
		
		// Fires on every call, even when the flag keeps its previous value.
		this.fireChangeEvent();
	}


	public  void setSelectedItem(T p_anObject,boolean p_DefaultFlag) {
		// With the flag set, the object also becomes the baseline for verify; a null object throws
		// NullPointerException at toString.
		if(p_DefaultFlag) {
			m_DefaultObject = p_anObject;
			setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0033"), p_anObject.toString()));
		}
		
		int l_EntryFound = this.getEntryIndex(p_anObject.toString());
		
		if(l_EntryFound > -1) {
			this.setSelectedIndex(l_EntryFound);
		} else {
			/*
			 * The element is not part of the list of values 
			 */
			CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
			// Unknown values are kept as invalid entries so they can still be shown in red and
			// later dropped by removeInvalidIDVEntries.
			l_Entry.setValid(false);
			l_Entry.setReference(p_anObject);
			
			this.addItem(l_Entry);
			super.setSelectedItem(l_Entry);
		}
	}
	
	public void removeInvalidIDVEntries() {
		// Entries are collected first and removed afterwards, because removing while walking the
		// indices would shift later items and skip some.
		LinkedList<CComboBoxEntry<T>> l_InValidEntries = new LinkedList<CComboBoxEntry<T>>();

		for(int i = 0; i < this.getModel().getSize(); i++) {
			CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>) this.getModel().getElementAt(i);
			
			if(!l_Entry.isValid()) {
				l_InValidEntries.add(l_Entry);
			}
		}
		
		/*
		 * Remove all invalid entries 
		 */
		for(CComboBoxEntry<T> l_Entry : l_InValidEntries) {
			this.removeItem(l_Entry);
		}
	}

	
	/**
	 * Linear scan without a break, so with duplicate texts the last match wins: for entries A, B,
	 * A, looking up A gives 2, and no match gives -1.
	 */
	protected int getEntryIndex(String p_ElementToFind) {
		int l_EntryFound = -1;
	
		for(int i = 0; i < this.getModel().getSize(); i++) {
			// Every model element is assumed to be a CComboBoxEntry; any other element throws
			// ClassCastException here.
			CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>) this.getModel().getElementAt(i);
			
			if(l_Entry.toString().equals(p_ElementToFind)) {
				l_EntryFound = i;
			}
		}
		
		return l_EntryFound;
	}
	
	
	/**
	 * With the bypass flag false the color also becomes the remembered default; state coloring
	 * passes true, so the default is not overwritten.
	 */
	protected void setForeground(Color p_ForegroundColor,boolean p_ByPassDefaultForegorundSet) {
		if(!p_ByPassDefaultForegorundSet) {
			this.m_DefaultForeground = p_ForegroundColor;
		}
		super.setForeground(p_ForegroundColor);
	}
	
	
	/**
	 * Leaves the remembered default alone, so later state coloring returns to the color captured
	 * in init.
	 */
	public void setForeground(Color p_ForegroundColor) {
		super.setForeground(p_ForegroundColor);
	}
	
	
	public boolean isMarkChanges() {
		return m_MarkChanges;
	}


	public void setMarkChanges(boolean p_markChanges) {
		m_MarkChanges = p_markChanges;
	}


	public boolean isChanged() {
		return m_HasChanged;
	}


	public void addChangeListener(IChangeListener p_Listener) {
		m_ChangeListeners.add(p_Listener);
	}
	

	public void removeChangeListener(IChangeListener p_Listener) {
		m_ChangeListeners.remove(p_Listener);
	}
	
	public void removeAllChangeListeners() {
		m_ChangeListeners.clear();
	}
	
	
	public void fireChangeEvent() {
		for(IChangeListener l_Listener : m_ChangeListeners) {
			l_Listener.textChanged(this, isChanged());
		}
	}
	

	/**
	 * Beeping is switched off only for the model swap and then set on, whatever its earlier
	 * setting.
	 */
	public void setModel(ComboBoxModel p_model) {
		if(m_AutoCompletion != null) {
			m_AutoCompletion.setBeep(false);
		}
		
		super.setModel(p_model);
		
		if(m_AutoCompletion != null) {
			m_AutoCompletion.setBeep(true);
		}
	}
	

	/**
	 * Entries added as invalid by setSelectedItem count as valid afterwards, so
	 * removeInvalidIDVEntries no longer drops them.
	 */
	public void validateAllElements() {
		for(int i = 0; i < this.getModel().getSize(); i++) {
			CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>) this.getModel().getElementAt(i);

			l_Entry.setValid(true);
		}
	}
	
	/**
	 * Chosen when the argument's static type is a CComboBoxEntry, so such entries are stored as
	 * given without wrapping.
	 */
	public void addItem(CComboBoxEntry<?> p_Entry) {
		super.addItem(p_Entry);
	}
	
	/**
	 * Wraps any other value in a valid entry. The inner call picks the CComboBoxEntry overload,
	 * which keeps it from recursing, but an entry passed with static type Object is wrapped a
	 * second time.
	 */
	@SuppressWarnings("unchecked")
	public void addItem(Object p_anObject) {
		CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
		
		l_Entry.setValid(true);
		l_Entry.setReference((T)p_anObject);
		
		this.addItem(l_Entry);
	}
	
	public void addAll(List<T> p_Objects) {
		// With T unbounded, this call resolves to addItem(Object), so every element is wrapped as
		// a valid entry.
		for(T l_Element : p_Objects) {
			this.addItem(l_Element);
		}
	}
	
	/**
	 * Installed by init around the previous renderer; values that are not CComboBoxEntry keep the
	 * wrapped renderer's colors.
	 */
	public class CellRenderer implements ListCellRenderer {
		private final ListCellRenderer m_CellRenderer;
		
		public CellRenderer(ListCellRenderer p_CellRenderer) {
			m_CellRenderer = p_CellRenderer;
		}
		
		/* Delegates rendering to the wrapped renderer and colors
		 * invalid entries with the invalid foreground. */
		public Component getListCellRendererComponent(JList p_list, Object p_value, int p_index, boolean p_isSelected,
				boolean p_cellHasFocus) {
			Component l_Result = m_CellRenderer.getListCellRendererComponent(p_list, p_value, p_index, p_isSelected, p_cellHasFocus);
		
			if(p_value instanceof CComboBoxEntry) {
				if(!((CComboBoxEntry<?>)p_value).isValid()) {
					l_Result.setForeground(m_InvalidForeground);
				} else {
					l_Result.setForeground(m_DefaultForeground);
				}
			}
			
			return l_Result;
		}
	}


	/**
	 * Passing false only clears the flag; nothing here removes a decoration applied earlier.
	 */
	public void setAutoComplete(boolean p_Flag) {
		m_AutoCompleteMode = p_Flag;
		
		if(m_AutoCompleteMode) {
			AutoCompleteDecorator.decorate(this);
		}
	}
	

	/**
	 * The editor component must be a JTextField, or the casts below throw ClassCastException.
	 */
	public void setEditable(boolean p_IsEditable) {
		if(p_IsEditable) {
			if(m_Listener == null) {
				m_Listener = new ItemStateChangeDocumentListener();
			}
			// Editing is switched on before the document is read, so the listener goes on the
			// editor actually in use.
			super.setEditable(true);
			
			((JTextField) this.getEditor().getEditorComponent()).getDocument().addDocumentListener(m_Listener);
		} else {
			((JTextField) this.getEditor().getEditorComponent()).getDocument().removeDocumentListener(m_Listener);
			
			super.setEditable(false);
		}
	}
	
	
	/**
	 * Copies the box's selection, background and foreground colors onto the text field editor,
	 * using the disabled colors while the box is disabled; without an editor it does nothing.
	 */
	protected void styleEditor()
	{
		ComboBoxEditor theEditor = getEditor();
		
		if (theEditor == null)
			return;
		
		((JTextField)theEditor.getEditorComponent()).setSelectionColor (getSelectionBackground());
		((JTextField)theEditor.getEditorComponent()).setSelectedTextColor(getSelectionForeground());
		theEditor.getEditorComponent().setBackground(isEnabled ()? getBackground ()
																 : getDisabledBackground ());
		theEditor.getEditorComponent().setForeground(isEnabled ()? getForeground ()
																 : getDisabledForeground ());
		repaint ();
	}
	
	
	
	

	/**
	 * Outside autocomplete mode, each insert or removal posts an action event on the editor field.
	 * A combo box normally answers that by taking the typed text as its selection, and the item
	 * listener from init then looks for an entry with that text.
	 */
	protected class ItemStateChangeDocumentListener implements DocumentListener {
		/**
		 * Attribute changes leave the text as it is, so they are ignored.
		 */
		public void changedUpdate(DocumentEvent p_e) {}

		public void insertUpdate(DocumentEvent p_e) {
			if(!m_AutoCompleteMode) {
				((JTextField) CAutoCompleteComboBox.this.getEditor().getEditorComponent()).postActionEvent();
			}
		}

		public void removeUpdate(DocumentEvent e) {
			if(!m_AutoCompleteMode) {
				((JTextField) CAutoCompleteComboBox.this.getEditor().getEditorComponent()).postActionEvent();
			}
		}
	}
}
