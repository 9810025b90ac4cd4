package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

/**
 * This class comprises searchEngine specific search criteria.
 * 
 */
public class CSearchCriteria implements Serializable
{
	
	
	/**
	 * Available Search Criterias
	 */
	public enum ESearchCriteria
	{
		/**
		 * search lots with this product ID
		 */
		ProductID,
		/**
		 * Search for these lots. Use this with <code>EDirectionCriteria.Equals
		 * </code>
		 */
		LotIDList,
		/**
		 * Search for lots after/before or equal to this lotID
		 */
		LotID,
		/**
		 * If this field is set, the result list will contain only lots in this
		 * bank.
		 */
		BankID,
		/**
		 * If this field is set, the result list will contain only lots at this
		 * operation.
		 */
		OperationID,
		/**
		 * If this field is set, the result list will contain only lots of this
		 * type.
		 */
		LotType,
		/**
		 * Defines, whether the start lot information defined in field
		 * <code>startLotInfo</code> should be included in the result or not.
		 */
		Direction,
		/**
		 * If set to true only changeable lots will be returned from search. If
		 * set to false only not changeable lots will be returned. Otherwise all
		 * filtered lots wil be returned. Default is no filtering.
		 */
		Changeable,
		/**
		 * Search lots, which are in this state. Note: this filtering is done
		 * after
		 * <code>Changeable</code> filter.
		 */
		LotStatus,
		/**
		 * ERPItem of the Item which should be searched for
		 */
		ERPItemId,
		/** LotCategory as numeric ID */
		LotCategory,
		
		/**
		 * Searching of lots on this route
		 */
		RouteID;
	}
	
	
	/**
	 * Possible values to determine the search direction 
	 * for the <code>startLotInfo</code> field.</p>
	 *
	 */
	public enum EDirectionCriteria
	{
		/** Lots equal to this lot should be included. */
		Equals,
		/** Lots before this lot should be included. */
		Before,
		/** Lots after this lot should be included. */
		After;
		
		/**
		 * This text is mutable and shared by the whole JVM, because enum constants are singletons.
		 * A call to setText changes toString for every user of that constant.
		 */
		private String		m_IdentifierText;

		/**
		 * Constructor
		 */
		private EDirectionCriteria()
		{
			// By default the text equals the constant name, so Before prints as "Before".
			setText(name());
		}

		/**
		 * @param p_IdentifierText the m_IdentifierText to set
		 */
		public void setText(String p_IdentifierText)
		{
			m_IdentifierText = p_IdentifierText;
		}

		/**
		 * @return the text for this enum value.
		 */
		@Override
		public String toString()
		{
			return m_IdentifierText;
		}
	}

	
	/**
	 * All possible search Criterias
	 */
	public Hashtable<ESearchCriteria, Object>	m_Criterias			= null;

	private static final long	serialVersionUID	= 1541413289339371599L;

	
	/**
	 * Constructor
	 */
	public CSearchCriteria()
	{
		// Hashtable rejects null keys and values, so setSearchCriteria with a null value throws a
		// NullPointerException. To clear a criterion, use removeSearchCriteria instead.
		m_Criterias = new Hashtable<ESearchCriteria, Object>();
	}
	

	/**
	 * Sets a value to the specified search criteria
	 * @param p_Criteria
	 *            The criteria which should be set
	 * @param p_Value
	 *            The value to set
	 */
	public void setSearchCriteria(ESearchCriteria p_Criteria, Object p_Value)
	{
		m_Criterias.put(p_Criteria, p_Value);
	}


	/**
	 * @param p_Criteria
	 *            The criteria to get its value
	 * @return The value of the requested criteria
	 */
	public Object getSearchCriteria(ESearchCriteria p_Criteria)
	{
		return m_Criterias.get(p_Criteria);
	}
	
	
	/**
	 * @return A set of criterias currently set in this instance
	 */
	public Set<ESearchCriteria> getCriterias()
	{
		// This returns the live key set of the table, so removing from it also removes the
		// criterion here.
		return m_Criterias.keySet();
	}


	/**
	 * Remove the criteria from the list
	 * @param p_Criteria
	 *            The criteria to remove from the list
	 */
	public void removeSearchCriteria(ESearchCriteria p_Criteria)
	{
		m_Criterias.remove(p_Criteria);
	}

	
	
	/**
	 * @inheritDoc
	 */
	public String toString()
	{
		StringWriter l_Writer = new StringWriter();

		// The order of a Hashtable's keys is not defined, so the order of the criteria in the text
		// can change between runs.
		Enumeration<ESearchCriteria> l_Enum = m_Criterias.keys();

		while (l_Enum.hasMoreElements())
		{
			ESearchCriteria l_Criteria = l_Enum.nextElement();
			
			l_Writer.append(l_Criteria.name());
			l_Writer.append(" - <");
			l_Writer.append(m_Criterias.get(l_Criteria).toString());
			l_Writer.append("> | ");
		}

		return l_Writer.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		
		for (ESearchCriteria l_Criteria : ESearchCriteria.values())
		{
			// The hash walks every enum value in declaration order, so the same criteria give the
			// same hash no matter which order they were put in. Unset criteria add 0, matching
			// equals, which treats a missing value as null.
			result = prime * result + ((m_Criterias.get(l_Criteria) == null) ? 0 : m_Criterias.get(l_Criteria).hashCode());
		}
		
		return result;
	}
	
	/**
	 * @param p_SearchCriteriasToIgnore criterias that are ignored for equality test
	 * @param obj the other object
	 * @return is this object equal to the other object without taking care of criterias <code>p_SearchCriteriasToIgnore</code>?
	 */
	public boolean equals(ESearchCriteria p_SearchCriteriasToIgnore, Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final CSearchCriteria other = (CSearchCriteria) obj;
		
		for (ESearchCriteria l_Criteria : ESearchCriteria.values())
		{
			// Only one criterion can be ignored here. Arrays.asList on a single element makes a
			// one-element list, so a null argument ignores nothing.
			if (Arrays.asList(p_SearchCriteriasToIgnore).contains(l_Criteria) == false)
			{
				Object l_thisValue = this.m_Criterias.get(l_Criteria);
				Object l_otherValue = other.getSearchCriteria(l_Criteria);
				
				// A criterion set on one side only makes the objects unequal. One set to a value
				// that is equal on both sides counts as equal.
				if (l_thisValue == null && l_otherValue != null)
					return false;
				if (l_otherValue == null && l_thisValue != null)
					return false;
				if (l_thisValue != null && l_otherValue != null && l_thisValue.equals(l_otherValue) == false)
					return false;
			}
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final CSearchCriteria other = (CSearchCriteria) obj;
		
		// Values are compared per criterion with their own equals, so the same value given in
		// different types, such as a String and a Long, is unequal.
		for (ESearchCriteria l_Criteria : ESearchCriteria.values())
		{
			Object l_thisValue = this.m_Criterias.get(l_Criteria);
			Object l_otherValue = other.getSearchCriteria(l_Criteria);
			
			if (l_thisValue == null && l_otherValue != null)
				return false;
			if (l_otherValue == null && l_thisValue != null)
				return false;
			if (l_thisValue != null && l_otherValue != null && l_thisValue.equals(l_otherValue) == false)
				return false;
		}
		
		return true;
	}
}
