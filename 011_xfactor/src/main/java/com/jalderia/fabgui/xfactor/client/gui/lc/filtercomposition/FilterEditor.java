package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition;

import com.jalderia.fabgui.xfactor.data.orm.LotFilter;

/**
 * Filter Editors offer the user the possibility to specify a filter criteria set for the downloaded lots.
 *
 */
public interface FilterEditor {
	
	/**
	 * Set filter
	 * @param filter
	 * @param fireEvent shows if the FilterCompositionListeners shall be notified 
	 */
	boolean setFilter(LotFilter filter, boolean fireEvent);

	/**
	 * Returns the currently displayed filter object or null if no filter object is currently used
	 */
	LotFilter getFilter();

	
	/**
	 * Reset current filter to item, if at least one filter is selected in the dropdown list. 
	 * Reset shall also remove any unsaved changes.
	 * @return true if at least one filter found
	 */
	boolean resetFilter();

	/**
	 * Delete current filter
	 * @return true if deleted successfully, false otherwise (canceled by user or exception thrown)
	 */
	boolean deleteFilter();
	
	
	/**
	 * Checks if changes in the current object were made that can be saved.
	 */
	boolean isUnsavedChanges();
	
	
	/**
	 * Call this after unsaved changes have been saved, so the class can remove the detection mechanism.
	 */
	void resetUnsavedChanges();
	
	
	/**
	 * Add listener that is called when expressions of the filter component were changed. 
	 * If an implementation of this class does not fire FilterCompositionListener Events, the method has to be implemented, but can be empty.
	 * @param listener
	 */
	void addFilterCompositionListener(FilterCompositionListener listener);

	/**
	 * Remove listener that is called when expressions of the filter component were changed. 
	 * If an implementation of this class does not fire FilterCompositionListener Events, the method has to be implemented, but can be empty.
	 * @param listener
	 */
	void removeFilterCompositionListener(FilterCompositionListener listener);

	/**
	 * Execute as soon as 'Apply' button has been pressed after filter changed by user.
	 */
	void onApplyFilter();

}
