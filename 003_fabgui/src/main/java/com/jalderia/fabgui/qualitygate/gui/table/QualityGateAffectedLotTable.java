/*
 * Table model that lists lots, one CShippingLotGUI per row, with an index, the lot and operation
 * IDs, and EDR, ERF and PCRB check results. The owning QualityGateMainWindow is kept so the PCRB
 * column can read its ignored PPCD IDs.
 */
package com.jalderia.fabgui.qualitygate.gui.table;

import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class QualityGateAffectedLotTable extends ATableModel<CShippingLotGUI> {

  
  private static final long serialVersionUID = 1L;


  /**
   * Read on every PCRB cell request, so a change to the window's ignored list shows on the next
   * getValueAt call.
   */
  private final QualityGateMainWindow qControlWindow ; 
  
  
  public QualityGateAffectedLotTable (QualityGateMainWindow pControlWindow){
    this.qControlWindow = pControlWindow;
  }
  
  /**
   * Static, so the headers are resolved once when the class loads, in the language set at that
   * time; their order must match the column cases in getValueAt.
   */
  private static final String[] columnNames = { 
                                              LanguageManager2.getString ( "fabgui.shipping.INDEX" ),
                                              LanguageManager2.getString ( "fabgui.shipping.LOTID" ),
                                              LanguageManager2.getString ( "fabgui.shipping.OPERATION" ),
                                              LanguageManager2.getString ( "fabgui.shipping.EDRCHECK" ),
                                              LanguageManager2.getString ( "fabgui.shipping.ERFCHECK" ),
                                                LanguageManager2.getString("fabgui.qualitygate.column.PCRBCHECK")
};

  @Override
  public String[] getColumnNames ( )
  {
    return columnNames;
  }

  @Override
  public Object getValueAt ( int prowIndex,
                           int pcolumnIndex ) {
    switch (pcolumnIndex) {
      case 0:
        // Row numbers are shown 1-based: row 0 displays 1.
        return (prowIndex + 1 );
      case 1:
        return (getAt(prowIndex).getLotID());
      case 2: 
        return (getAt(prowIndex).getOperationID());
      case 3: 
        // A lot without EDR data shows an empty cell rather than failing.
        if (getAt(prowIndex).getEDRData() != null){
          return getAt(prowIndex).getEDRData().getResult() ;
        }
        
      
      else {
        return "";
      }
      case 4: 
        if (getAt(prowIndex).getErfData() != null)
          return (getAt(prowIndex).getErfData().createERFResultForQualityGate());
      else {
        return "";
      }
      case 5:   
       
        // As in column 4, a lot without ERF data yields "", otherwise CUtils builds the result
        // from the ERF data, the window's ignored PPCD IDs and a true flag.
        return getAt(prowIndex).getErfData() == null ? "" : CUtils.createPCRBResult(getAt(prowIndex).getErfData(), qControlWindow.getPPCDIdsIgnored(), true);
      default: return "";
    }

  }





}
