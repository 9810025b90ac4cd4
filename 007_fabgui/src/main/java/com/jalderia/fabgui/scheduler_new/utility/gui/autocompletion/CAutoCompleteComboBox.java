package com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.utility.IChangeListener;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.WideComboBox;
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

public class CAutoCompleteComboBox<T> extends WideComboBox implements  ISchedulerConstants {
  /**
   * The logger name is taken from the stack trace, so it equals this class's name without naming
   * it literally.
   */
  private static Logger      log            = Logger.getLogger((new Throwable()).getStackTrace()[0].getClassName());
  /**
   * Default text foreground color
   */
  private Color              m_DefaultForeground   = null;

  /**
   * TextField Foreground color, when invalid entries
   * are entered (only if editable is true)
   */
  private final Color        m_InvalidForeground   = Color.RED;

  /**
   * Default object, if there is one.
   */
  private Object             m_DefaultObject;

  /**
   * Shows, if the text differs from the default object.
   */
  private boolean m_HasChanged;

  private boolean m_MarkChanges;

  /**
   * Shows, if autocompletion is active.
   */
  private boolean                               m_AutoCompleteMode;
  /**
   * Created by the first setEditable(true).
   */
  private CAutoCompleteComboBox<T>.ItemStateChangeDocumentListener   m_Listener;
  private LinkedList<IChangeListener>           m_ChangeListeners;
  private CAutoCompletion m_AutoCompletion;

  public CAutoCompleteComboBox(boolean p_AutoComplete) {
    super();
    init(p_AutoComplete);
  }
  /**
   * Constructs a JComboBox that uses the specified data model.
   * 
   * @param p_Model the data model for this combo box
   */
  public CAutoCompleteComboBox(ComboBoxModel p_Model, boolean p_AutoComplete) {
    super(p_Model);
    init(p_AutoComplete);
  }


  /**
   * Constructs a JComboBox that contains the elements
   * in the specified array.
   * By default the first item in the array (and therefore the data model)
   * becomes selected.
   *
   * @param p_Objects  an array of objects to insert into the combo box
   *
   */
  public CAutoCompleteComboBox(T[] p_Objects, boolean p_AutoComplete) {
    super();
    init(p_AutoComplete);

    // The items are added after init, so each one is wrapped as a valid CComboBoxEntry by
    // addItem(Object).
    addAll(Arrays.asList(p_Objects));
  }

  /**
   * Constructs a JComboBox that contains the elements in the specified list.
   * By default the first item in the data model becomes selected.
   */
  public CAutoCompleteComboBox(List<T>  p_Vector, boolean p_AutoComplete) {
    super();
    init(p_AutoComplete);
    addAll(p_Vector);
  }

  /**
   * Initialize some common parameter.
   */
  protected void init(boolean p_AutoComplete) {
    setAutoComplete(p_AutoComplete);
    // The foreground is captured after decoration, as the base colour for valid entries.
    m_DefaultForeground = getForeground();
    m_ChangeListeners   = new LinkedList<IChangeListener>();

    setRenderer(new CellRenderer(getRenderer()));
    addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent p_Event) {
        // Only selection events are handled; the DESELECTED event of the same change is ignored.
        if (p_Event.getStateChange() == ItemEvent.SELECTED) {
          if (p_Event.getItem() instanceof CComboBoxEntry) {
            if (((CComboBoxEntry)p_Event.getItem()).isValid()) {
              setForeground(m_DefaultForeground);
            } else {
              setForeground(m_InvalidForeground);
              // The tooltip stays set after a later valid selection. Only the colour is reset.
              setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0032"), ((CComboBoxEntry)p_Event.getItem()).toString()));
            }
          } else if (!m_AutoCompleteMode && isEditable() && getEditor().getEditorComponent() != null) {
            String  l_ComboBoxText = ((JTextField)getEditor().getEditorComponent()).getText();
            // In plain editable mode, typed text is matched to an existing entry by its toString.
            int     l_EntryFound   = getEntryIndex(l_ComboBoxText);
            if (l_EntryFound > -1) {
              setSelectedIndex(l_EntryFound);
            } else {
              setForeground(m_InvalidForeground);
              setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0032"), l_ComboBoxText));
            }
          }
        }
      }
    });
  }

  /**
   * A change is flagged when the editor text differs from the default's toString. With no default
   * object it is always unchanged.
   */
  protected void verify() {
    if (this.getEditor().getEditorComponent() instanceof JTextField) {
      Document        l_Document = ((JTextField) this.getEditor().getEditorComponent()).getDocument();
      try {
        if (m_DefaultObject != null && !l_Document.getText(0, l_Document.getLength()).equals(m_DefaultObject.toString())) {
          setHasChanged(true);
        } else {
          setHasChanged(false);
        }
      } catch (BadLocationException p_Ex) {
      }
    }
  }

  protected void setHasChanged(boolean p_hasChanged) {
    m_HasChanged = p_hasChanged;
    if (p_hasChanged) {
      if (m_MarkChanges) {
        // The true flag keeps the change colour from becoming the stored default colour.
        this.setForeground(StyleManager.getColor("SCHEDNew.Style.General.Color.TextChanged", Color.BLUE.brighter()), true);
      }
    } else {
      setForeground(m_DefaultForeground, true);
    }
    // Listeners are notified on every call, even when the state did not change.
    fireChangeEvent();
  }


  public void setSelectedItem(T p_anObject, boolean p_DefaultFlag) {

    if (p_DefaultFlag) {
      m_DefaultObject = p_anObject;
      setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0033"), p_anObject.toString()));
    }

    // Matching is by toString, so distinct objects with equal text are treated as the same entry.
    int  l_EntryFound = getEntryIndex(p_anObject.toString());

    if (l_EntryFound > -1) {
      setSelectedIndex(l_EntryFound);
    } else {
      // An unknown value is still shown. It is added as an invalid entry, and
      // removeInvalidIDVEntries can drop it later.
      CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
      l_Entry.setValid(false);
      l_Entry.setReference(p_anObject);
      addItem(l_Entry);
      // The super call bypasses any index lookup and selects the new wrapper directly.
      super.setSelectedItem(l_Entry);
    }

  }

  /**
   * Remove all invalid IDV entries from list.
   */
  public void removeInvalidIDVEntries() {
    // Invalid entries are collected first, because removing them while looping over the model
    // would shift the indices.
    LinkedList<CComboBoxEntry<T>>   l_InValidEntries = new LinkedList<CComboBoxEntry<T>>();
    for (int i = 0; i < getModel().getSize(); i++) {
      // This cast assumes every model element is a CComboBoxEntry. A plain element raises
      // ClassCastException here and in getEntryIndex and validateAllElements.
      CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>)getModel().getElementAt(i);
      if (!l_Entry.isValid()) {
        l_InValidEntries.add(l_Entry);
      }
    }
    for (CComboBoxEntry<T> l_Entry : l_InValidEntries) {
      removeItem(l_Entry);
    }
  }

  protected int getEntryIndex(String p_ElementToFind) {
    int     l_EntryFound = -1;
    for (int i = 0; i < getModel().getSize(); i++) {
      CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>)getModel().getElementAt(i);
      if (l_Entry.toString().equals(p_ElementToFind)) {
        // There is no break, so with duplicate texts the last matching index wins. For example,
        // "A","B","A" gives 2.
        l_EntryFound = i;
      }
    }
    return l_EntryFound;
  }


  protected void setForeground(Color p_ForegroundColor, boolean p_ByPassDefaultForegorundSet) {
    if (!p_ByPassDefaultForegorundSet) {
      // When the flag is false, the colour also becomes the new default used for valid entries.
      m_DefaultForeground = p_ForegroundColor;
    }
    super.setForeground(p_ForegroundColor);
  }

  public void setForeground(Color p_ForegroundColor) {
    super.setForeground(p_ForegroundColor);
  }

  /**
   * Method to return markChanges.
   */
  public boolean isMarkChanges() {
    return m_MarkChanges;
  }


  /**
   * Method to set markChanges.
   * 
   * @param p_markChanges p_markChanges
   */
  public void setMarkChanges(boolean p_markChanges) {
    m_MarkChanges = p_markChanges;
  }

  /**
   * Method to return hasChanged.
   */
  public boolean isChanged() {
    return m_HasChanged;
  }

  /**
   * Method to add ChangeListener.
   * 
   * @param p_Listener p_Listener
   */
  public void addChangeListener(IChangeListener p_Listener) {
    m_ChangeListeners.add(p_Listener);
  }

  /**
   * Method to remove a single ChangeListener.
   * 
   * @param p_Listener p_Listener
   */
  public void removeChangeListener(IChangeListener p_Listener) {
    m_ChangeListeners.remove(p_Listener);
  }

  /**
   * Remove all ChangeListeners.
   */
  public void removeAllChangeListeners() {
    m_ChangeListeners.clear();
  }

  /**
   * Method for firing a change event.
   * 
   */
  public void fireChangeEvent() {
    for (IChangeListener l_Listener : m_ChangeListeners) {
      l_Listener.textChanged(this, isChanged());
    }
  }

  @SuppressWarnings("unchecked")
  public void setModel(ComboBoxModel p_model) {
    if (m_AutoCompletion != null) {
      // Beeping is muted while the model is swapped, so setting a model does not sound as a failed
      // completion.
      m_AutoCompletion.setBeep(false);
    }
    super.setModel(p_model);
    if (m_AutoCompletion != null) {
      m_AutoCompletion.setBeep(true);
    }
   }

  /**
   * Set's all elements in the list to be valid
   *
   */
  public void validateAllElements() {
    for (int i = 0; i < getModel().getSize(); i++) {
      CComboBoxEntry<T> l_Entry = (CComboBoxEntry<T>)getModel().getElementAt(i);
      l_Entry.setValid(true);
    }
  }

  /**
   * Adds an item to the item list.
   * This method works only if the JComboBox uses a mutable data model.
   * 
   * @param p_Entry the item to add
   */
  public void addItem(CComboBoxEntry<?> p_Entry) {
    super.addItem(p_Entry);
  }
  
  @SuppressWarnings("unchecked")
  public void addItem(Object p_anObject) {
    CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
    l_Entry.setValid(true);
    // The cast is unchecked, so the type is not checked here. An item of the wrong type fails
    // later, when its reference is read as T.
    l_Entry.setReference((T)p_anObject);
    // This calls the CComboBoxEntry overload, so an entry is never wrapped twice.
    addItem(l_Entry);
  }

  /**
   * Adds all items to the item list.
   * This method works only if the JComboBox uses a mutable data model.
   * 
   * @param p_Objects the items to add
   */
  public void addAll(List<T> p_Objects) {
    for (T l_Element : p_Objects) {
      addItem(l_Element);
    }
  }

  /**
   * Renderer, showing invalid entries in the invalid foreground color.
   */
  public class CellRenderer implements ListCellRenderer {

    private final ListCellRenderer m_CellRenderer;

    public CellRenderer(ListCellRenderer p_CellRenderer) {
      super();
      this.m_CellRenderer = p_CellRenderer;
    }

    public Component getListCellRendererComponent(JList p_list, Object p_value, int p_index, boolean p_isSelected, boolean p_cellHasFocus) {
      Component l_Result = m_CellRenderer.getListCellRendererComponent(p_list, p_value, p_index, p_isSelected, p_cellHasFocus);
      if (p_value instanceof CComboBoxEntry) {
        if (!((CComboBoxEntry)p_value).isValid()) {
          // Both branches set the colour, because the shared renderer component is reused for
          // every row.
          l_Result.setForeground(m_InvalidForeground);
        } else {
          l_Result.setForeground(m_DefaultForeground);
        }
      }
      return l_Result;
    }
  }

  /**
   * Set's auto completion of entries in JComboBox, if parameter is true.
   * 
   * @param  p_Flag
   */
  public void setAutoComplete(boolean p_Flag) {
    m_AutoCompleteMode = p_Flag;
    if (m_AutoCompleteMode) {
      // Decoration is not undone when the flag is later set to false; only the mode flag changes.
      AutoCompleteDecorator.decorate(this);
    }
  }


  /**
   * If enabled, the document listener is added to the editor's document.
   * If disabled, the document listener is removed from the editor's document.
   */
  public void setEditable(boolean p_IsEditable) {
    if (p_IsEditable) {
      super.setEditable(true);
      if (this.m_Listener == null)
        this.m_Listener = new ItemStateChangeDocumentListener();
      ((JTextField)getEditor().getEditorComponent()).getDocument().addDocumentListener(this.m_Listener);
    } else {
      ((JTextField)getEditor().getEditorComponent()).getDocument().removeDocumentListener(this.m_Listener);
      super.setEditable(false);
    }
  }
  
  protected void styleEditor() {
    ComboBoxEditor theEditor = this.getEditor();
    if (theEditor == null)
      return;
    ((JTextField)theEditor.getEditorComponent()).setSelectionColor(getSelectionBackground());
    ((JTextField)theEditor.getEditorComponent()).setSelectedTextColor(getSelectionForeground());
    theEditor.getEditorComponent().setBackground(isEnabled ()? this.getBackground(): this.getDisabledBackground());
    theEditor.getEditorComponent().setForeground(isEnabled ()? this.getForeground(): this.getDisabledForeground());
    repaint();
}

  
  protected class ItemStateChangeDocumentListener implements DocumentListener {

    public void changedUpdate(DocumentEvent p_e) {
    }


    public void insertUpdate(DocumentEvent p_e) {
      // In plain editable mode, each edit posts an action event so the combo box treats the typed
      // text as a selection and the item listener can check it.
      if (!m_AutoCompleteMode) {
        ((JTextField)getEditor().getEditorComponent()).postActionEvent();
      }
    }


    public void removeUpdate(DocumentEvent e) {
      if (!m_AutoCompleteMode) {
        ((JTextField)getEditor().getEditorComponent()).postActionEvent();
      }
    }
  }



  
}
