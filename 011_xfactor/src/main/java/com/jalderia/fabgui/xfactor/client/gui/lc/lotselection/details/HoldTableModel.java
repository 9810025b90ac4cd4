/*
 * Supplies the rows of the hold details table. Each row is one of three hold kinds (LotHold,
 * LotFutureHold or ProcessHold), all kept in a single list of Object. setData replaces the rows
 * and maps each future or process hold to the track entry with the same operation number. isPast
 * reads that map to tell whether the entry has an actual odd. getValueAt picks each cell by row
 * type and column, while the renderer fetches reason descriptions and comments through separate
 * getters.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * HoldTableModel
 * 
 * Table model for the hold table.
 * 
 *
 */
public class HoldTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 5233190863508864917L;
	private static final Logger log = Logger.getLogger(HoldTableModel.class);
	private PropertiesManagerBase propMan;
	/**
	 * Localized labels for the category column, one per hold kind.
	 */
	private String lotHoldCategory;
	private String futureHoldCategory;
	private String processHoldCategory;
	
	// column parameters
	public static final int OPE_NO_IDX = 0;
	public static final String OPE_NO_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.OpeNo";
	public static final String OPE_NO_DEFAULT = "Ope no";
	public static final int MAIN_PD_IDX = 1;
	public static final String MAIN_PD_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.MainPd";
	public static final String MAIN_PD_DEFAULT = "Main PD";
	public static final int CATEGORY_IDX = 2;
	public static final String CATEGORY_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.Category";
	public static final String CATEGORY_DEFAULT = "Category";
	public static final int HOLD_TYPE_IDX = 3;
	public static final String HOLD_TYPE_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.HoldType";
	public static final String HOLD_TYPE_DEFAULT = "Hold type";
	public static final int REASON_CODE_IDX = 4;
	public static final String REASON_CODE_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.ReasonCode";
	public static final String REASON_CODE_DEFAULT = "Reason code";
	public static final int CLAIM_TIME_IDX = 5;
	public static final String CLAIM_TIME_PROP = 
			"fabgui.XF.LCGUI.Details.Hold.TableHeader.ClaimTime";
	public static final String CLAIM_TIME_DEFAULT = "Timestamp";
	public static final int COMMENT_IDX = 6;
	public static final String COMMENT_PROP = "fabgui.XF.LCGUI.Details.Hold.TableHeader.Comment";
	public static final String COMMENT_DEFAULT = "Comment";
	/**
	 * Shown for a lot hold's operation and route when no lot status is set.
	 */
	public static final String NOT_AVAILABLE = "N/A";
	
	// column model
	private List<String> columnNames;
	
	// data
	private List<Object> holds;
	/**
	 * Keyed by the hold object itself, so lookups rely on the hold classes' equals and hashCode.
	 * LotHold rows are never entered.
	 */
	private Map<Object, LotTrackEntry> oddByHoldPd;
	private LotStatus lotStatus;

	
	public HoldTableModel(PropertiesManagerBase propertiesManager) {
		this.propMan =  propertiesManager;
		// Properties come first so the category labels exist before any getValueAt call. initData
		// then leaves an empty, non-null list, so getRowCount returns 0 until setData is called.
		initProperties();
		initColumns();
		initData();
	}
	
	
	private void initProperties() {

		lotHoldCategory = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.Category.LotHold", "Lot hold");
		futureHoldCategory = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.Category.FutureHold", "Future hold");
		processHoldCategory = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.Category.ProcessHold", "Process hold");
	}

	
	private void initData() {
		holds = new ArrayList<>();
		lotStatus = null;
		oddByHoldPd = new HashMap<Object, LotTrackEntry>();
	}
	
	
	/**
	 * A null holds list or a null lot status clears the table instead of showing partial data. The
	 * given list is stored, not copied.
	 */
	public void setData(LotStatus lotStatus, List<Object> holds, List<LotTrackEntry> odds) {
		if ((holds == null) || (lotStatus == null)) {
			initData();
		} else {
			this.holds = holds;
			this.lotStatus = lotStatus;
			// mapping of the odd entry onto the hold pd
			this.oddByHoldPd = new HashMap<Object, LotTrackEntry>();
			if (odds != null) {
				// Every odd is compared against each hold. If several odds share a hold's
				// operation number, the last one in the list wins. When odds is null, the map
				// stays empty and no row counts as past.
				for (Object hold : holds) {
					// hold pd relevant for future holds and process holds
					if (hold instanceof LotFutureHold) {
						LotFutureHold futureHold = (LotFutureHold) hold;
						for (LotTrackEntry odd : odds) {
							if (odd.getOpeNo().equals(futureHold.getOpeNo())) {
								oddByHoldPd.put(hold, odd);
							}
						}
					}
					if (hold instanceof ProcessHold) {
						ProcessHold processHold = (ProcessHold) hold;
						for (LotTrackEntry odd : odds) {
							if (odd.getOpeNo().equals(processHold.getOpeNo())) {
								oddByHoldPd.put(hold, odd);
							}
						}
					}
				}
			}
		}
		// Fired on both branches, so listeners such as a JTable refresh after clearing as well as
		// after loading.
		fireTableDataChanged();
	}
	
	
	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public int getRowCount() {
		return holds.size();
	}
	
	
	/**
	 * is the row in the past? this is the case when the odd entry mapped
	 * to the hold has an actual odd
	 */
	public boolean isPast(int rowIndex) {
		// rowIndex is a model index, so callers behind a sorter must convert it first. There is no
		// bounds check, so an out-of-range index throws from List.get.
		Object hold = holds.get(rowIndex);
		LotTrackEntry odd = oddByHoldPd.get(hold);
		// A hold with no matched entry counts as current; this includes every LotHold.
		if ((odd != null) && (odd.getActualOdd() != null)) {
			return true;
		} 
		return false;
	}
	
	
	public String getResonDescription(int rowIndex) {
		String result = null;
		Object row = holds.get(rowIndex);
		if (row instanceof LotHold) {
			result = ((LotHold) row).getReasonDescription();
		} else if (row instanceof LotFutureHold) {
			result = ((LotFutureHold) row).getReasonDescription();
		} else if (row instanceof ProcessHold) {
			result = ((ProcessHold) row).getReasonDescription();
		}
		// Returns "" instead of null, so the renderer's blank check never sees null. Unknown row
		// types also give "".
		return StringUtils.defaultString(result);
	}
	
	
	public String getHoldComment(int rowIndex) {
	    String result = null;
	    Object row = holds.get(rowIndex);
	    if (row instanceof LotHold) {
	        result = ((LotHold) row).getComment();
	    } else if (row instanceof LotFutureHold) {
	        result = ((LotFutureHold) row).getComment();
	    } else if (row instanceof ProcessHold) {
	        result = ((ProcessHold) row).getComment();
	    }
	    // Follows the same null-to-empty rule as getResonDescription.
	    return StringUtils.defaultString(result);	    
	}

	
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Unlike isPast and the text getters, an invalid row is logged and answered with null
		// rather than throwing.
		if ((rowIndex < 0) || (rowIndex >= holds.size())) {
			log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
			return null;
		}
		Object row = holds.get(rowIndex);
		if (row instanceof LotHold) {
			LotHold hold = (LotHold) row;
			switch (columnIndex) {
				case OPE_NO_IDX:
					// A lot hold carries no operation of its own, so it shows the lot's current
					// operation and route.
					return (lotStatus != null) ? lotStatus.getCurrentOpeNo() : NOT_AVAILABLE;
				case MAIN_PD_IDX:
					return (lotStatus != null) ? lotStatus.getCurrentRoute() : NOT_AVAILABLE;
				case CATEGORY_IDX:
					return lotHoldCategory;
				case HOLD_TYPE_IDX:
					return hold.getHoldType();
				case REASON_CODE_IDX:
					return hold.getReasonCode();
				case CLAIM_TIME_IDX:
					return hold.getCreatedAt();
				case COMMENT_IDX:
					return hold.getComment();
				default:
					// Invalid columns fall out of the switch to the final return null.
					log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
			}
		} else if (row instanceof LotFutureHold) {
			LotFutureHold hold = (LotFutureHold) row;
			switch (columnIndex) {
				case OPE_NO_IDX:
					return hold.getOpeNo();
				case MAIN_PD_IDX:
					return hold.getMainPdId();
				case CATEGORY_IDX:
					return futureHoldCategory;
				case HOLD_TYPE_IDX:
					return hold.getHoldType();
				case REASON_CODE_IDX:
					return hold.getReasonCode();
				case CLAIM_TIME_IDX:
					return hold.getCreatedAt();
				case COMMENT_IDX:
					return hold.getComment();
				default:
					log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
			}
		} else if (row instanceof ProcessHold) {
			ProcessHold hold = (ProcessHold) row;
			switch (columnIndex) {
				case OPE_NO_IDX:
					return hold.getOpeNo();
				case MAIN_PD_IDX:
					return hold.getMainPdId();
				case CATEGORY_IDX:
					return processHoldCategory;
				case HOLD_TYPE_IDX:
					return hold.getHoldType();
				case REASON_CODE_IDX:
					return hold.getReasonCode();
				case CLAIM_TIME_IDX:
					return hold.getCreatedAt();
				case COMMENT_IDX:
					return hold.getComment();
				default:
					log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
			}
		} else {
			// Rows of any other type show N/A in every column, including out-of-range columns.
			return NOT_AVAILABLE;
		}
		return null;
	}


	@Override
	public String getColumnName(int index) {
		return columnNames.get(index);
	}


	private void initColumns() {
		columnNames = new ArrayList<>();
		// Calling add(index, value) with indexes ascending from 0 appends each header at its _IDX
		// position. Adding them out of order would throw.
		columnNames.add(OPE_NO_IDX,
				propMan.getProperty("ELM_EN", OPE_NO_PROP, OPE_NO_DEFAULT));
		columnNames.add(MAIN_PD_IDX,
				propMan.getProperty("ELM_EN", MAIN_PD_PROP, MAIN_PD_DEFAULT));
		columnNames.add(CATEGORY_IDX,
				propMan.getProperty("ELM_EN", CATEGORY_PROP, CATEGORY_DEFAULT));
		columnNames.add(HOLD_TYPE_IDX,
				propMan.getProperty("ELM_EN", HOLD_TYPE_PROP, HOLD_TYPE_DEFAULT));
		columnNames.add(REASON_CODE_IDX,
				propMan.getProperty("ELM_EN", REASON_CODE_PROP, REASON_CODE_DEFAULT));
		columnNames.add(CLAIM_TIME_IDX,
				propMan.getProperty("ELM_EN", CLAIM_TIME_PROP, CLAIM_TIME_DEFAULT));
		columnNames.add(COMMENT_IDX,
				propMan.getProperty("ELM_EN", COMMENT_PROP, COMMENT_DEFAULT));
	}

	
}
