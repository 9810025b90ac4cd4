/*
 * Builds a read-only sortable table whose rows are added as one flat cell vector through a
 * FlatTableModel wrapped in a TableSorter. Mode 2 makes four-cell ERF rows: an ERF id button bound
 * to a ShowErfSpecAction, two operation labels and a status label. Any other mode makes six-cell
 * spec rows led by a ShowFabSpecAction button. The plugin stored by the two-argument addRows is
 * reused by later single-argument calls. SortableTableRenderer calls rowHasActiveErf to decide
 * which rows are bold.
 */
package com.jalderia.fabgui.fabspecs.gui.components;

import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.gui.action.ShowErfSpecAction;
import com.jalderia.fabgui.fabspecs.gui.action.ShowFabSpecAction;
import com.jalderia.fabgui.fabspecs.gui.style.FlatTableModel;
import com.jalderia.fabgui.fabspecs.gui.window.EMSSpecPanel;
import com.jalderia.fabgui.fabspecs.gui.window.FabSpecPanel;
import com.jalderia.fabgui.fabspecs.util.FabSpecUtils;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.LinkTable;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TableShader;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * In questa classe viene creata la tabella che viene visualizzata sotto i
 * filtri, nelle finestre della lista SpecId e degli ErfId.
 */

public class SortableTable extends LinkTable {

	/**
	 * Value 2 selects the ERF row layout in addRows; any other value selects the spec layout.
	 */
	private int m_mode=0;
	private FlatTableModel m_theTableModel = null;
	/**
	 * Passed to each row's show action; set only by addRows(ids, plugin), so it stays null until
	 * that overload has run.
	 */
	private UIPlugInInterface m_plugin = null;
	/**
	 * Cast to EMSSpecPanel in mode 2 and to FabSpecPanel otherwise, so a panel of the other type
	 * throws ClassCastException while rows are built.
	 */
	private Panel	m_panel 		 = null;

	/**
	 * CONSTRUCTOR
	 *
	 *
	 * @param mode
	 */
  public SortableTable( final int mode, String[] cols, Panel panel ) {
 	  super();

 	  m_theTableModel = new FlatTableModel();

 	  m_panel = panel;
    m_mode = mode;

    // The sorter is the model the JTable sees; it must be given the header and the flat model
    // before it can show or sort anything.
    TableSorter theTableSorter = new TableSorter();
    setModel(theTableSorter);
    setShading(true);
    theTableSorter.setTableHeader(getTableHeader());
    theTableSorter.setTableModel(m_theTableModel);

    setSelectionBackground(new Color(191, 210, 239));

    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
    setToolTipText(null);

    // --- Head Strings
    final Vector theHeadline = new Vector();
    for (int i=0; i<cols.length; i++) {
      theHeadline.add(cols[i]);
    }

    // The header must be set before the renderer loop below, because getColumnCount takes its
    // value from these column identifiers.
    m_theTableModel.setHeaderData(theHeadline);

    // Load table renderer
    for (int i = 0; i < getColumnCount(); i++) {
			// Renderers are keyed by column class, so columns that share a class share the
			// renderer installed last.
			setDefaultRenderer(getColumnClass(i), new TableShader(new SortableTableRenderer() ) );
		}

    // Applies an initial sorting status to the first column.
    theTableSorter.setSortingStatus(0, 1);
  	}

  public boolean rowHasActiveErf(int row)
  {
	  // In mode 2 view column 3 holds the status label; the row index is a view index, so it reads
	  // through the sorter's current order.
	  Object ob = getValueAt(row, 3);

	  if (ob==null)
		  return false;
	  String str = ob.toString();

	  return "active".equals(str);
  }


  /**
   * Diese Methode dient zum aktualisieren der Tabelle. Die alten Werte werden
   * rausgeschmissen und durch neue ersetzt.
   */
  public void removeAllRows() {
		// An empty vector makes setCellData set the row count to zero.
		m_theTableModel.setCellData(new Vector());
	}

	public LocalSpecIdObject getSpecFromRow(int row) {
		// Out-of-range rows, including -1 when nothing is selected, give null instead of an
		// exception.
		if(row<0 || row>=getRowCount())
			return null;
		// Column 0 holds the button entry, whose string form is parsed back into a spec id.
		return FabSpecUtils.stringToSpecificationID(getValueAt(row, 0).toString());
	}

  /**
	 * Diese Methode dient zum hinzufuegen von neuen Eintraegen in die Tabelle.
   *
   * @param ids
   * @param plugin
   */
    public void addRows(LocalSpecIdObject[] ids, UIPlugInInterface plugin)
    {
    	m_plugin = plugin;
    	addRows(ids);
    }

    /**
     * Row cells go into one row-major vector that FlatTableModel splits by the header column
     * count, so cells per row must match that count; three ERF ids in mode 2 give twelve cells,
     * which become three rows of four.
     */
    public void addRows(LocalSpecIdObject[] ids)
  {
    Vector vec = new Vector();
    for (int i=0; i<ids.length; i++) {
    	LocalSpecIdObject singleID = ids[i];
      // mode 2: ERF table
      if(m_mode == 2)
      {
    	  ShowErfSpecAction showAction = new ShowErfSpecAction(m_plugin,
    			  singleID.getErfid(), (EMSSpecPanel)m_panel);

    	  vec.add(new ButtonEntry(singleID.getErfid(), showAction));
    	  vec.add(new LabelEntry( singleID.getLowSplitOp() )  );
    	  vec.add(new LabelEntry(singleID.getHigMergeOp()));
    	  vec.add(new LabelEntry( singleID.getStatus()) );
      }
      else
      {
    	  vec.add(new ButtonEntry( singleID.getDisplayName(), new ShowFabSpecAction( m_plugin, singleID.getDisplayName(), (FabSpecPanel)m_panel ) ) );
    	  vec.add(new LabelEntry( singleID.getTitleShort() ));
    	  vec.add(new LabelEntry( singleID.getModule() ));
    	  vec.add(new LabelEntry( singleID.getAuthor() ));
    	  vec.add(new LabelEntry( singleID.getApprovalDate() ));
    	  vec.add(new LabelEntry( singleID.getCategory() ));

      }
    }

    // Replaces every existing row rather than appending to them.
    m_theTableModel.setCellData(vec);
  }

}
