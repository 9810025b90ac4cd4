package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.xfactor.data.orm.LotStatus;

import java.util.List;

import javax.swing.JPopupMenu;

/**
 * Common interface to lot selection components
 */
public interface LotSelector {
	
	
	 /**
     * Selection
     * 
     * <p>Refresh data set.
     */
    public void refreshData();
    

  /**
   * Selection
   * 
   * <p>Refresh data set with the supplied new data
   * 
   * @param newData new data to refresh the table with
   */
  public void refreshData(List<LotStatus> newData);
    

    /**
     * Selection: return number of lots in selection panel.
     * @return number of lots
     */
    public int getLotCount();
    /**
     * Selection: return number of selected lots.
     * @return number of selected lots
     */
    public int getSelectedLotCount();
    
    /**
     * Selection: return IDs of selected lots.
     * 
     * @return selected lot IDs
     */
    public List<String> getSelectedLotIds();
    
    /**
     * Selection: return selected lots.
     * 
     * @return selected lots
     */
    public List<LotStatus> getSelectedLots();
    
    
    /**
     * The menu becomes the popup of the component that shows the lots.
     */
    public void setContextMenu(JPopupMenu menu);
    
    
    /**
     * Listeners receive data changed, selection changed and double click events.
     */
    public void addLotSelectionListener(LotSelectionListener listener);
    public void removeLotSelectionListener(LotSelectionListener listener);
}
