package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class compares two tool wish records and prepares a report
 * in a table which displays the differences in the two tool wish records.
 * Comments are not part of the diff report.
 */
final class ToolWishDataDiff {
	
	private static final Logger log = Logger.getLogger(ToolWishDataDiff.class);
	
	private final AbstractToolWishData dataOld;
	private final AbstractToolWishData dataNew;
	private boolean hasChanges = false;
	private StringBuilder buf = null;

	/** Constructs the object for compare two tool wish datasets. The diff is not evaluated until {@link #generateReport()} is called. */
	public ToolWishDataDiff(AbstractToolWishData dataOld, AbstractToolWishData dataNew) {
		this.dataOld = dataOld;
		this.dataNew = dataNew;
	}
	
	/**
	 * Compares the tool wish lists returned by the APC before and after the submit and collects
	 * the differences into the report. Must only be called once.
	 * @return <code>true</code> if diff was successfully collected and report generated; <code>false</code> if an error occurred
	 */
	public synchronized boolean generateReport() {

		if (this.dataOld==null || this.dataNew==null) {
			return false;
		}
		
		// The check comes after the null test, so with a missing dataset the method returns false
		// every time and buf stays null; showDiff and getReport then throw.
		if (this.buf != null) throw new IllegalStateException("Method generateReport() must only be called once!"); //$NON-NLS-1$
		this.buf = new StringBuilder();

		try {
			analyzeChanges(this.dataOld, this.dataNew);
		} catch(Exception e) {
			// Any exception while comparing, such as a null wish or score, only yields false; buf
			// keeps whatever was appended before the failure.
			log.info(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Determines the state of the difference.
	 * @return <code>true</code> if the report data was generated and if there have been changes in the data or if an error occurred
	 */
	public synchronized boolean showDiff() {
		if (this.buf == null) throw new IllegalStateException("Method generateReport() must be called before accessing the diff information!"); //$NON-NLS-1$
		// Checked before hasChanges, so this status hides even the structural error messages.
		if ("OK_NOCHECK".equals(this.dataNew.getToolWishStatusCode())) {
			// this status code suppresses the report display
			return false;
		}
		return this.hasChanges;
	}
	
	/** Returns the content of the report in an HTML format. Only available after successful generation of the report. */
	public synchronized String getReport() {
		if (this.buf == null) throw new IllegalStateException("Method generateReport() must be called before accessing the diff information!"); //$NON-NLS-1$
		return this.buf.toString();
	}
	
	
	/**
	 * This method compares the list of tools returned from the APC server before and after the submit of new data.
	 * A different number of tools, a different set of tool IDs or a different chamber set-up is reported as error;
	 * otherwise the changed wishes, scores and chamber wishes are listed in an HTML table.
	 */
	private void analyzeChanges(AbstractToolWishData dataOld, AbstractToolWishData dataNew) {
		
		List<ToolWishEntry> entriesOld = dataOld.getToolWishEntries();
		List<ToolWishEntry> entriesNew = dataNew.getToolWishEntries();
		
		// The entries are compared by position, so both lists must have the same length and the
		// same tool order; any mismatch stops the analysis with one error message and no table.
		if (entriesOld.size() != entriesNew.size()) {
			// this is a real error
			log.error("checkForChanges after submit: APC returned a different number of tools after submit "+ //$NON-NLS-1$
					"(original list contained "+entriesOld.size()+" elements and new list contains "+entriesNew.size()+")."); //$NON-NLS-1$ //$NON-NLS-2$
			this.buf.append(LanguageManager2.getParamString("fabgui.TOOLWISH.Error.0003", //$NON-NLS-1$
					new Object[]{entriesOld.size(), entriesNew.size()}));
			this.hasChanges = true;
			return;
		}
		
		for (int i=0; i<entriesOld.size(); i++) {
			ToolWishEntry entryOld = entriesOld.get(i);
			ToolWishEntry entryNew = entriesNew.get(i);
			
			if (!entryOld.getEntityID().equals(entryNew.getEntityID())) {
				// this is a real error
				log.error("checkForChanges after submit: APC returned a different set of tools after the submit "+ //$NON-NLS-1$
						"(one of the tools returned was "+entryNew.getEntityID()+" which is not part of the original set)."); //$NON-NLS-1$ //$NON-NLS-2$
				this.buf.append(LanguageManager2.getParamString("fabgui.TOOLWISH.Error.0004", new Object[]{entryNew.getEntityID()})); //$NON-NLS-1$
				this.hasChanges = true;
				return;
			}

			// Only chamber names and their order are compared here; differing values are not an
			// error and show up in the table below.
			if (!sameChambers(entryOld, entryNew, false)) {
				// this is a real error
				log.error("checkForChanges after submit: APC returned a different chamber set-up for at least one tool after the submit "+ //$NON-NLS-1$
						"(tool "+entryNew.getEntityID()+" has different chamber setup)."); //$NON-NLS-1$ //$NON-NLS-2$
				this.buf.append(LanguageManager2.getParamString("fabgui.TOOLWISH.Error.0005", new Object[]{entryNew.getEntityID()})); //$NON-NLS-1$
				this.hasChanges = true;
				return;
			}
		}
		
		// The table header is written only once all structural checks pass, so an error report
		// never holds a partial table.
		this.buf.append("<html><head>"); //$NON-NLS-1$
		this.buf.append(LanguageManager2.getString("fabgui.TOOLWISH.HTML.0001")); //$NON-NLS-1$
		this.buf.append("</head><body>"); //$NON-NLS-1$
		this.buf.append(LanguageManager2.getString("fabgui.TOOLWISH.Error.0006")); //$NON-NLS-1$
		this.buf.append("<br><br><table>"); //$NON-NLS-1$
		this.buf.append(LanguageManager2.getString("fabgui.TOOLWISH.HTML.0002")); //$NON-NLS-1$
		
		for (int i=0; i<entriesOld.size(); i++) {
			ToolWishEntry entryOld = entriesOld.get(i);
			ToolWishEntry entryNew = entriesNew.get(i);
			
			String wishOld = entryOld.getToolWish();
			String wishNew = entryNew.getToolWish();
			boolean wishChanged = !wishOld.equals(wishNew);
			
			String scoreOld = entryOld.getToolScore();
			String scoreNew = entryNew.getToolScore();
			boolean scoreChanged = !scoreOld.equals(scoreNew);
			
			// Equal chambers with equal values give one line for the tool; otherwise every chamber
			// gets its own line repeating the tool's wish and score columns.
			if (sameChambers(entryOld, entryNew, true)) {
				// format: wishChanged wishOld wishNew scoreChanged scoreOld scoreNew chamberChanged, chamberOld, chamberNew
				addTableLine(entryOld.getEntityID(), wishChanged, wishOld, wishNew, scoreChanged, scoreOld, scoreNew, false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
				
			} else {
				// For this entry, there are chamber differences. Each chamber is added to the table as own entry.
				
				for (int idx=0; idx<entryOld.getChamberWishes().size(); idx++) {
					ToolWishEntry.ChamberWish chamberWishOld = entryOld.getChamberWishes().get(idx);
					// The first loop guarantees the same chamber count, so the index is valid on
					// both lists.
					ToolWishEntry.ChamberWish chamberWishNew = entryNew.getChamberWishes().get(idx);

					boolean chamberWishChanged = !chamberWishOld.getValue().equals(chamberWishNew.getValue());
					String chamberWishTextOld = chamberWishOld.getChamber()+" = "+chamberWishOld.getValue(); //$NON-NLS-1$
					String chamberWishTextNew = chamberWishNew.getChamber()+" = "+chamberWishNew.getValue(); //$NON-NLS-1$

					// format: wishChanged wishOld wishNew scoreChanged scoreOld scoreNew chamberChanged, chamberOld, chamberNew
					addTableLine(entryOld.getEntityID(), wishChanged, wishOld, wishNew, scoreChanged, scoreOld, scoreNew, chamberWishChanged, chamberWishTextOld, chamberWishTextNew);
				}
			}
		}

		this.buf.append("</table></body></html>"); //$NON-NLS-1$
	}
	
	private void addTableLine(String entityId, boolean wishChanged, String wishOld, String wishNew, boolean scoreChanged, String scoreOld, String scoreNew, boolean chamberChanged, String chamberOld, String chamberNew) {
		
		// Unchanged lines are skipped and hasChanges is set only here, so an all-unchanged list
		// produces a table with just the header and showDiff returns false.
		if (wishChanged || scoreChanged || chamberChanged) {
			this.hasChanges = true;
			this.buf.append("<tr>"); //$NON-NLS-1$
			// Values go into the HTML without escaping, so markup in an ID or value is rendered.
			this.buf.append("<td class=\"entityId\">").append(entityId).append("</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.buf.append(getCell(wishChanged, true, wishOld));
			this.buf.append(getCell(wishChanged, false, wishNew));
			this.buf.append(getCell(scoreChanged, true, scoreOld));
			this.buf.append(getCell(scoreChanged, false, scoreNew));
			this.buf.append(getCell(chamberChanged, true, chamberOld));
			this.buf.append(getCell(chamberChanged, false, chamberNew));
			this.buf.append("</tr>"); //$NON-NLS-1$
		}
		
	}
	
	/** 
	 * Checks two tool wish entries if the lists of chambers are equal in their content and the order. 
	 * compareValues: If true, the chamber values are compared as well; if false, this method only compares the chamber names.
	 */
	private boolean sameChambers(ToolWishEntry entryOld, ToolWishEntry entryNew, boolean compareValues) {
		List<ToolWishEntry.ChamberWish> chamberWishesOld = entryOld.getChamberWishes();
		List<ToolWishEntry.ChamberWish> chamberWishesNew = entryNew.getChamberWishes();

		if (chamberWishesOld.size() != chamberWishesNew.size()) {
			return false;
		}
		
		for (int idx=0; idx<chamberWishesOld.size(); idx++) {
			ToolWishEntry.ChamberWish chamberWishOld = chamberWishesOld.get(idx);
			ToolWishEntry.ChamberWish chamberWishNew = chamberWishesNew.get(idx);
			if (!chamberWishOld.getChamber().equals(chamberWishNew.getChamber())) {
				return false;
			}
			if (compareValues) {
				if (!chamberWishOld.getValue().equals(chamberWishNew.getValue())) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	private String getCell(boolean changed, boolean old, String value) {
		StringBuilder buf = new StringBuilder();
		buf.append("<td>"); //$NON-NLS-1$
		if (changed) {
			// Only changed cells get the old-value or new-value span; the styling comes from the
			// localized head text.
			buf.append(old ? "<span class=\"old-value\">" : "<span class=\"new-value\">"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		buf.append(value);
		if (changed) {
			buf.append("</span>"); //$NON-NLS-1$
		}
		buf.append("</td>"); //$NON-NLS-1$
		return buf.toString();
	}

}
