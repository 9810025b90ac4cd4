package com.jalderia.fabgui.xfactor.service.soap;

import com.jalderia.fabgui.webservices.pcms.PcmsException;
import com.jalderia.fabgui.webservices.pcms.data.PcmsTableData;
import com.jalderia.fabgui.webservices.pcms.utils.PcmsHelper;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.SkipListHelper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Singleton that reads skip lists from a PCMS document in two passes: a relation table picks the
 * list table, which then maps process definitions to sampling values.
 */
public class XFPCMSService {

	private static final Logger Log = Logger.getLogger(XFPCMSService.class);
	private static XFPCMSService instance = null;

	// constants row/column names
	private String PCMS_INFOPATH_SKIP_COL_ROUTEID = "RouteID";
	private String PCMS_INFOPATH_SKIP_COL_PROJECTID = "ProjectID";
	private String PCMS_INFOPATH_SKIP_COL_LISTID = "ListID";
	private String PCMS_INFOPATH_SKIP_COL_PD = "PD";
	private String PCMS_INFOPATH_SKIP_COL_SMPL = "Sampling";
	
	private SkipListHelper skipListHelper = new SkipListHelper();

	
	private XFPCMSService() {
		Log.info("created");
	}
	
	/**
	 * Lazy creation without synchronization, so concurrent first calls can each build an instance;
	 * only the last one assigned is kept.
	 */
	public static XFPCMSService getInstance() {
		if (instance == null) {
			instance = new XFPCMSService();
		}
		return instance;
	}	
		
	/**
	 * retrieve the skiplist from pcms 
	 * 
	 * @param specId
	 * @param projectId
	 * @param mainPdId
	 * @return <b>map&lt;pd, smpl&gt;</b><br>
	 *         smpl=value defined in SMPLValue
	 */	
	public HashMap<String, SMPLValue> getSkipList(String specId, String projectId, String mainPdId, XFactorPlugInServlet servlet) {
		// Stays null when any id is null, the document is missing, no relation entry matches, the
		// list table is absent, or parsing fails.
		HashMap<String, SMPLValue> skiplist = null;
		
		
    	String xmlns = servlet.getRuntimeString("PCMS_INFOPATH_XMLNS");
    	String tableExpr = servlet.getRuntimeString("PCMS_INFOPATH_TABLE_XPATH");
    	String colExpr = servlet.getRuntimeString("PCMS_INFOPATH_COLDEF_XPATH");
    	String rowExpr = servlet.getRuntimeString("PCMS_INFOPATH_ROWS_XPATH");
    	
    	PcmsTableData relationTbl = null;
    	
		// All three ids are required; with any of them null no PCMS request is made and null is
		// returned.
		if (specId != null && projectId != null && mainPdId != null) {
			try {
				// get the entire document
				Document doc = PcmsHelper.getPcmsDocumentV2(servlet, specId, servlet.getRuntimeString("SiViewUser"), servlet.getRuntimeString("SiViewPwd"));
				if (doc != null) {
					String tableId = null;
					// The inner catch wraps every failure, including runtime errors, as a
					// PcmsException naming the table and spec; the outer catch logs it and null is
					// returned instead of throwing.
					try {
						// 1. get the information from SpecName - Config
						// #################################################################################
						// retrieve table ID from spec
						tableId = skipListHelper.retrieveRelationTableId(specId, doc);
						relationTbl = PcmsHelper.parseTable(doc, xmlns, tableExpr, colExpr, rowExpr, tableId);

						// get the skip listID by main PD and project
						tableId = this.getTableId(relationTbl, projectId, mainPdId);
						if (tableId == null) {
							Log.warn("No skip list relation entry available.");
							return null;
						}
								
						// 2. get the information from ListID - Config
						// #################################################################################
						// retrieve skip-list entries by listID previously read
						PcmsTableData skipListTbl = PcmsHelper.parseTable(doc, xmlns, tableExpr, colExpr, rowExpr, tableId);
						if (skipListTbl != null) {
							skiplist = this.getSkipList(skipListTbl);
						}
						else {
							Log.warn("No skip list data available for table: " + tableId);
						}

					}
					catch (Throwable e) {
						throw new PcmsException(MessageFormat.format("error parsing table {0} of spec {1}", tableId, specId), e);
					}
				}
			}
			catch (PcmsException e) {
				Log.error("PcmsException during getSkipList(" + specId + "," + projectId + "," + mainPdId+"): "+e.getMessage());
				Log.debug(Helper.getStackTraceInformations(e));
			}
		}

		return skiplist;
	}// getSkipList()
	
	
	/**
	 * returns the table ID from the relation table
	 * 
	 * @param relationTbl
	 * @param projectId
	 * @param mainPdId
	 * @return
	 */
	private String getTableId(PcmsTableData relationTbl, String projectId, String mainPdId) {
		String tableId = null;
		
		// sanity checks
		if (relationTbl == null) {
			Log.warn("No skip list available because no relation table available!");
			return tableId;
		}
		
		// The first row whose project and route match wins; later duplicates are ignored. Rows
		// with no route are skipped.
		for (Map<String, String> row: relationTbl.getData()) {
			String route = row.get(PCMS_INFOPATH_SKIP_COL_ROUTEID);
			if (route == null) continue;
			
			String proj = row.get(PCMS_INFOPATH_SKIP_COL_PROJECTID);
			if ((proj != null) && proj.equals(projectId) && route.equals(mainPdId)) {
				//process matching entry
				tableId = row.get(PCMS_INFOPATH_SKIP_COL_LISTID);
				break;
			}
		}
		
		return tableId;
	}// getTableId()	
	

	/**
	 * returns the skip list as HashMap
	 * 
	 * @param skipListTbl
	 * @return a map mapping the short process definition ID and the sampling value. Null if no table is given.
	 */
	private HashMap<String, SMPLValue> getSkipList(PcmsTableData skipListTbl) {
		HashMap<String, SMPLValue> skiplist = null;
		
		// sanity checks
		if (skipListTbl == null) {
			Log.warn("No skip list data available for table.");
			return skiplist;
		}
		
		skiplist = new HashMap<String, SMPLValue>();
		// Rows missing either the PD or the Sampling cell are dropped; a repeated PD keeps the
		// value of its last row.
		for (Map<String, String> row: skipListTbl.getData()) {

			// get the PD and the Sampling
			String pdId = row.get(PCMS_INFOPATH_SKIP_COL_PD);
			String smpl = row.get(PCMS_INFOPATH_SKIP_COL_SMPL);
			if (pdId != null && smpl != null) {
				// Unrecognised sampling text falls back to the SMPLValue default instead of
				// failing the whole list.
				skiplist.put(pdId, SMPLValue.valueOfOrDefault(smpl));
			}
		}
		
		return skiplist;
	}// getSkipList()	

}// class XFPCMSService()
