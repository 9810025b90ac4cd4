/*
 * Tracks the results of six checks for one shipping lot in a hashtable keyed by Short ids, and
 * derives the lot's overall done and failed state from them. The constructor seeds every slot with
 * a fresh CResult, so the getters return an object before any setter runs. reset clears every
 * stored result, marks the lot's own check result as not done and clears its error text.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds the results of the individual checks of a shipping lot.
 */
public class CCheck implements IShippingConstants, Serializable {
	/* Class variables */
	private static final long serialVersionUID = -4893207028535555865L;
	/**
	 * These per-instance keys are found by value through Short.equals, so a key built elsewhere
	 * with the same number reaches the same slot.
	 */
	private final Short sm_IDLotInfo       = new Short((short)1);
	private final Short sm_IDeDR           = new Short((short)2);
	private final Short sm_IDERF           = new Short((short)3);
	private final Short sm_IDActiveChilds  = new Short((short)5);
	private final Short sm_IDLotNoteInfos  = new Short((short)6);
	private final Short sm_IDLotDIECount  = new Short((short)7);
	/* Instance variables */
	protected CShippingLotGUI m_Lot;
	protected Hashtable<Short,CResult<String>> m_ResultSet;

	public CCheck (CShippingLotGUI p_Lot) {
		m_Lot = p_Lot;
		m_ResultSet = new Hashtable<Short,CResult<String>>();

		// Seeding all six slots means isDone and isFailed always see exactly six results.
		// Hashtable rejects null values, so a setter given null throws NullPointerException.
		m_ResultSet.put( sm_IDLotInfo, new CResult<String>() );
		m_ResultSet.put( sm_IDeDR, new CResult<String>() );
		m_ResultSet.put( sm_IDERF, new CResult<String>() );
		m_ResultSet.put( sm_IDActiveChilds, new CResult<String>() );
		m_ResultSet.put( sm_IDLotNoteInfos, new CResult<String>() );
		m_ResultSet.put( sm_IDLotDIECount, new CResult<String>() );
	}

	public CResult<String> getLotInfo () {
		return m_ResultSet.get( sm_IDLotInfo );
	}

	/**
	 * The setter replaces the stored object. A CResult obtained earlier from the getter no longer
	 * affects this check.
	 */
	public void setLotInfo ( CResult<String> p_lotInfo ) {
		m_ResultSet.put( sm_IDLotInfo, p_lotInfo );
	}

	public CResult<String> getEDR () {
		return m_ResultSet.get( sm_IDeDR );
	}

	public void setEDR ( CResult<String> p_edr ) {
		m_ResultSet.put( sm_IDeDR, p_edr );
	}

	public CResult<String> getERF () {
		return m_ResultSet.get( sm_IDERF );
	}

	public void setERF ( CResult<String> p_erf ) {
		m_ResultSet.put( sm_IDERF, p_erf );
	}

	public String getLotID () {
		return m_Lot.getLotID();
	}

	public CResult<String> getActiveChilds () {
		return m_ResultSet.get( sm_IDActiveChilds );
	}

	/**
	 * The raw CResult parameter accepts a result of any type argument without a compile-time
	 * check.
	 */
	public void setActiveChilds ( CResult p_activeChilds ) {
		m_ResultSet.put( sm_IDActiveChilds, p_activeChilds );
	}

	public CResult<String> getDieCount () {
		return m_ResultSet.get( sm_IDLotDIECount );
	}

	public void setDieCount ( CResult p_DieCount ) {
		m_ResultSet.put( sm_IDLotDIECount, p_DieCount );
	}

	public CResult<String> getLotNoteInfos () {
		return m_ResultSet.get( sm_IDLotNoteInfos );
	}

	public void setLotNoteInfos ( CResult p_lotNoteInfos ) {
		m_ResultSet.put( sm_IDLotNoteInfos, p_lotNoteInfos );
	}

	/**
	 * Any state other than NOTDONE or NOTAVAILABLE counts as done, so a lot with a FAILED check is
	 * still done. isFailed tells those two cases apart.
	 */
	public boolean isDone () {
		boolean l_IsDone = true;

		for ( CResult<String> l_CurrenResult : m_ResultSet.values() ) {
			if ( l_CurrenResult.getResult().equals( CResult.ProcessingState.PROCESSING_NOTDONE ) ||
					 l_CurrenResult.getResult().equals( CResult.ProcessingState.PROCESSING_NOTAVAILABLE ) ) {
				l_IsDone = false;
				break;
			}
		}

		return l_IsDone;
	}

	/**
	 * Returns true as soon as one of the six results is FAILED.
	 */
	public boolean isFailed () {
		boolean l_IsFailed = false;

		for ( CResult<String> l_CurrenResult : m_ResultSet.values() ) {
			if ( l_CurrenResult.getResult().equals( CResult.ProcessingState.PROCESSING_FAILED ) ) {
				l_IsFailed = true;
				break;
			}
		}

		return l_IsFailed;
	}

	public void reset () {
		// Results are reset in place, so objects already handed out by the getters see the reset
		// too.
		for ( CResult<String> l_CurrenResult : m_ResultSet.values() ) {
			l_CurrenResult.reset();
		}

		m_Lot.getCheckResult().setResult( CResult.ProcessingState.PROCESSING_NOTDONE );
		m_Lot.clearErrorTextLines();
	}

	public boolean isValidSiViewLot() {
		return m_Lot.isValidSiViewLot();
	}
}
