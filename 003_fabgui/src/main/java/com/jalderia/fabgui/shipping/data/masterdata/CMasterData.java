package com.jalderia.fabgui.shipping.data.masterdata;

import com.jalderia.fabgui.shipping.exception.ItemNotFoundException;

import java.io.Serializable;

/**
 * Each accessor holds both the instance lock and the shared string lock, always in that order.
 */
public class CMasterData implements Serializable {
	/**
	 * Locking on a string literal shares the monitor with every other use of the same interned
	 * literal.
	 */
	private final String m_SynchObject ="";
	private CLotType m_LotTypes[];
	private CPriorityClass m_PriorityClasses[];

	public synchronized CLotType[] getLotTypes() {
		synchronized (m_SynchObject) {
			return m_LotTypes;
		}
	}

	public synchronized void setLotTypes(CLotType[] p_lotTypes) {
		synchronized (m_SynchObject) {
			m_LotTypes = p_lotTypes;
		}
	}

	public synchronized CPriorityClass[] getPriorityClasses() {
		synchronized (m_SynchObject) {
			return m_PriorityClasses;
		}
	}

	public synchronized void setPriorityClasses(CPriorityClass[] p_priorityClasses) {
		synchronized (m_SynchObject) {
			m_PriorityClasses = p_priorityClasses;
		}
	}

	/**
	 * Looks up the leading characters of the given sub lot type.
	 * @return the leading characters, or an empty string if the sub lot type is unknown.
	 */
	public String getLeadingChar (String p_SubLotType){
		// Fails with NullPointerException if lot types or any lot type's sub lot types were never
		// set.
		CLotType [] l_LotTypes = getLotTypes();
		for (int i=0; i< l_LotTypes.length; i++){
			for (int j=0; j< l_LotTypes[i].getSubLotTypes().length; j++){			
				// Case-insensitive, first match wins: with "ab" and "AB" defined, the earlier
				// entry in array order is returned.
				if (l_LotTypes[i].getSubLotTypes()[j].getSubLotTypeID().equalsIgnoreCase(p_SubLotType)){					
					return l_LotTypes[i].getSubLotTypes()[j].getLeadingCharacters();
				}
			}
		}	
		// Empty string also results when the lookup value is null, since equalsIgnoreCase(null) is
		// false.
		return "";
	}
	
	/**
	 * Looks up the sub lot type for the given leading characters.
	 * @return the sub lot type id, or an empty string if none matches.
	 */
	public String getSubLotType (String p_LeadingChar){
		CLotType [] l_LotTypes = getLotTypes();
		for (int i=0; i< l_LotTypes.length; i++){
			for (int j=0; j< l_LotTypes[i].getSubLotTypes().length; j++){			
				// A sub lot type whose leading characters were set to null throws here instead of
				// being skipped.
				if (l_LotTypes[i].getSubLotTypes()[j].getLeadingCharacters().equalsIgnoreCase(p_LeadingChar)){					
					return l_LotTypes[i].getSubLotTypes()[j].getSubLotTypeID();
				}
			}
		}	
		return "";
	}
	
	/**
	 *
	 * @param l_PriorityClass id e.g. <code>2</code>
	 * @return reference to {@link CPriorityClass}
	 * @throws ItemNotFoundException if no such priority class is defined.
	 */
	public CPriorityClass findPriorityClass(final String l_PriorityClass)
			throws ItemNotFoundException
	{
		if(l_PriorityClass==null) { throw new ItemNotFoundException("Requested Priority class is <null>!"); }
		// Unlike the lookups above this match is case-sensitive, and an unset priority array
		// throws NullPointerException.
		for(final CPriorityClass l_Priority: getPriorityClasses()){
			if(l_Priority.getCodeID().equals(l_PriorityClass)){
				return l_Priority;
			}
		}
		throw new ItemNotFoundException("No such Priority class <"+l_PriorityClass+">.");
	}
}
