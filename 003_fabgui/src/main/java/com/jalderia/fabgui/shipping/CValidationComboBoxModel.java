package com.jalderia.fabgui.shipping;

import com.jalderia.fabgui.shipping.util.CComboBoxEntry;

import javax.swing.DefaultComboBoxModel;

/**
 * This model should be used, if you want to get a value in a validation combobox.
 * Every element is stored as a CComboBoxEntry, so for every element in this
 * combobox you can determine whether it should accepted as valid or invalid.
 */
public class CValidationComboBoxModel<T> extends DefaultComboBoxModel
{
	//data
	protected CComboBoxEntry<T> m_SelectedItem;	
	  
	// methods
	/**
	 * Adds an item at the end of the model
	 * 
	 * @param p_anObject
	 *            - This argument can either be an object of the specified
	 *            type, or a CComboBoxEntry<type>
	 */
	public void addElement(Object p_anObject)
	{
		// A plain object is wrapped in an entry that is marked valid, so the model only ever
		// stores CComboBoxEntry instances.
		if (!(p_anObject instanceof CComboBoxEntry))
		{
			CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
			l_Entry.setValid(true);
			l_Entry.setReference((T)p_anObject);
			super.addElement(l_Entry);
		} else
		{
			super.addElement(p_anObject);
		}
		
	}

	/**
	 * Sets the selected item to the entry matching the argument, either the
	 * CComboBoxEntry itself or its referenced object.<br>
	 * If nothing is selected yet, a CComboBoxEntry is taken as the selection,
	 * while any other object is added to the model.
	 * A null argument leaves the selection unchanged.
	 * 
	 * @param p_anObject
	 *            an Entry<type> or an object of the specified type to select
	 */
	public void setSelectedItem(Object p_anObject)
	{
		if (p_anObject != null)
		{
			if(m_SelectedItem!= null)
			{
				// Entries are matched by reference identity, not by equals, against either the
				// entry itself or the object it holds. If nothing matches, the selection stays as
				// it was.
				for(int i = 0; i < getSize(); i++)
				{
					if(getCComboBoxEntryAt(i) == p_anObject ||
					   getCComboBoxEntryAt(i).getReference() == p_anObject)
					{
						m_SelectedItem = getCComboBoxEntryAt(i);
						break;
					}
				}
			}
			else
			{
				// While no selection exists, a plain object is only added to the model and does
				// not become the selected item.
				if(p_anObject instanceof CComboBoxEntry)
				{
					m_SelectedItem = (CComboBoxEntry)p_anObject;
				}
				else // AddElement translates p_anObject to a CComboBoxEntry<T>
				{
					addElement(p_anObject);
				}
			}						
			// An index of -1 for both bounds tells listeners that the selection changed, not the
			// list contents.
			fireContentsChanged(this, -1, -1);
		} else
			p_anObject = null;
	}

	/**
	 * Show the current selected object
	 */
	public T getSelectedItem()
	{
		if(m_SelectedItem == null)
			return null;
		
		return m_SelectedItem.getReference();
	}

	/**
	 * Get the currently selected CComboBoxEntry
	 */
	public CComboBoxEntry<T> getSelectedComboBoxItem()
	{
		if(m_SelectedItem == null)
			return null;
		
		return m_SelectedItem;
	}
	
	/**
	 * set all CComboBoxEntry to valid.
	 */
	public void validateAllElements()
	{
		for(int i = 0; i < getSize(); i++)
		{
			// This cast relies on addElement having wrapped every element.
			CComboBoxEntry<T> l_Entry = (CComboBoxEntry)super.getElementAt(i);
			l_Entry.setValid(true);
		}
	}
	
	/**
	 * Get the CComboBoxEntry<T> at the given numerical index
	 * 
	 * @param index
	 * 		the index
	 */
	public CComboBoxEntry<T> getCComboBoxEntryAt(int index)
	{
		// The index must be in range. The superclass throws on a bad index rather than returning
		// null.
		if(super.getElementAt(index) == null)
			return null;

		return (CComboBoxEntry)super.getElementAt(index);
	}

	/**
	 * Removes all model elements and selectedObject
	 */
	public void removeAllElements()
	{
		super.removeAllElements();
		m_SelectedItem = null;
	}

	/**
	 * Removes the model element at the given index.
	 * If the removed element is the selected one,
	 * a new element will be calculated as selected element.
	 * 
	 * @param p_index
	 * 		the numerical index
	 */
	public void removeElementAt(int p_index)
	{
		// if we remove the selected object we have to set a new one
		if (getCComboBoxEntryAt(p_index) == m_SelectedItem)
		{
			// When the first element is removed, the selection moves to the next element. When it
			// is the only element, the selection is cleared.
			if (getSize() == 1)
				m_SelectedItem = null;
			else if (p_index == 0)
				setSelectedItem(getElementAt(p_index + 1));
			else
				setSelectedItem(getElementAt(p_index - 1));
		}

		// The superclass removal runs after the reselection, so p_index still refers to the
		// element being removed at that point.
		super.removeElementAt(p_index);
	}

	/**
	 * Get the value of the Entry<type> at the given numerical index
	 * 
	 * @param index
	 *            the index
	 * @return the item
	 */
	public T getElementAt(int index)
	{
		if(super.getElementAt(index) == null)
			return null;

		return ((CComboBoxEntry<T>)super.getElementAt(index)).getReference();
	}
}
