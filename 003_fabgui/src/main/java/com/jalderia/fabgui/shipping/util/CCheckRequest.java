package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class contains information about one lot and their 
 * test request.
 *
 */
public class CCheckRequest
{

	/**
	 * the lot to check
	 */
	private CShippingLotGUI		m_Lot;
	
	/**
	 * the list of the specific test types
	 */
	private List<ECheckRequest> m_CheckRequests;
	
	/**
	 * this value indicates if the old check states should be
	 * overridden or if the old state should be leave unchanged.
	 */
	private boolean				m_ResetOldCheckStates;

	/**
	 * this enum contains the list of the available checks
	 */
	public enum ECheckRequest
	{
		/**
		 * if this entry is in the list, then all checks
		 * should be done.
		 */
		All,

		/**
		 * the information about the lot. This means, that
		 * we will check if the lot exists etc.
		 */
		LotInformation,

		/**
		 * all active child lots of the parent lot
		 */
		ActiveChilds,

		/**
		 * the DR test for the lot
		 */
		DRCheck,

		/**
		 * the ERF test for the lot
		 */
		ERFCheck,

		/**
		 * this test will check if there are some valid shipping notes
		 * for the lot and the customer.
		 */
		LotNotes,

		/**
		 * this request will check the availability of the
		 * die count parameter
		 */
		DieCount,

		/**
		 * This test will check the input values for the script parameter.
		 */
		ScriptParameter;
	}

	/**
	 * create a new check request.
	 *
	 * @param p_lot
	 * @param p_checkRequests
	 * @param p_resetOldCheckStates
	 */
	public CCheckRequest( CShippingLotGUI p_lot, List<ECheckRequest> p_checkRequests, boolean p_resetOldCheckStates )
	{
		// The list is stored as given, not copied, so later changes by the caller show up here.
		m_CheckRequests = p_checkRequests;
		m_Lot = p_lot;
		m_ResetOldCheckStates = p_resetOldCheckStates;
	}

	/**
	 * create a new check request. In this configuration, it's always
	 * necessary to override the old check states.
	 *
	 * @param p_lot
	 * @param p_checkRequests
	 */
	public CCheckRequest( CShippingLotGUI p_lot, List<ECheckRequest> p_checkRequests )
	{
		// This form always resets the old check states; use the three-argument form to keep them.
		m_CheckRequests = p_checkRequests;
		m_Lot = p_lot;
		m_ResetOldCheckStates = true;
	}
	
	/**
	 * create a checks for the lot list
	 *
	 * @param p_lotList
	 * @param p_Requests
	 * @return
	 */
	public static List<CCheckRequest> createCheckList( List<CShippingLotGUI> p_lotList, ECheckRequest[] p_Requests )
	{
		// Every lot shares one fixed-size view over the same array, so add or remove on any lot's
		// list throws and element writes reach all lots.
		ArrayList<CCheckRequest> l_CheckList = new ArrayList<CCheckRequest>( p_lotList.size() );
		for ( CShippingLotGUI l_Lot : p_lotList )
		{
			// Requests built here keep the old check states, unlike the two-argument constructor.
			l_CheckList.add( new CCheckRequest( l_Lot, Arrays.asList( p_Requests ), false ) );
		}
		return l_CheckList;
	}

	/**
	 * @return the lot
	 */
	public CShippingLotGUI getLot()
	{
		return m_Lot;
	}

	/**
	 * @param p_lot
	 *            the lot to set
	 */
	public void setLot( CShippingLotGUI p_lot )
	{
		m_Lot = p_lot;
	}

	/**
	 * @return the checkRequests
	 */
	public List<ECheckRequest> getCheckRequests()
	{
		return m_CheckRequests;
	}

	/**
	 * @param p_checkRequests
	 *            the checkRequests to set
	 */
	public void setCheckRequests( List<ECheckRequest> p_checkRequests )
	{
		m_CheckRequests = p_checkRequests;
	}

	/**
	 * @return the resetOldCheckStates
	 */
	public boolean isResetOldCheckStates()
	{
		return m_ResetOldCheckStates;
	}

	/**
	 * @param p_resetOldCheckStates
	 *            the resetOldCheckStates to set
	 */
	public void setResetOldCheckStates( boolean p_resetOldCheckStates )
	{
		m_ResetOldCheckStates = p_resetOldCheckStates;
	}
}
