/*
 * Wraps a Table with a sorter and filterer stacked over an STB table model, and exposes these
 * pieces to panels and renderers. guiInit builds the chain model, filterer, sorter, table. View
 * rows must therefore be translated back through the sorter and then the filterer to reach model
 * entries, which getModelRowIndex and getSelectedEntries do. The class can also build a layered
 * pane with a translucent wait panel whose size follows the pane.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.gui.window.model.AbstractStbTableModel;
import com.jalderia.fabgui.shipping.util.CTableSorter;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Entry is the row type returned by the model's getAt, so selections come back as typed entries.
 */
public class StbTable<Model extends AbstractStbTableModel<Entry>, Entry> {

    private final Table table = new Table();
    private final ScrollPane scrollPane = new ScrollPane(table);
    private final Model model;
    private CTableSorter sorter;
    private TableFilterer filterer;
    private Label statusLabel;
    /**
     * This value becomes the table's selection mode in guiInit, so it must be set before guiInit
     * runs, as the constructor does.
     */
    protected int selectionModel;

    public StbTable(Model m,int aSelectionModel) {
        this.model = m;
        selectionModel = aSelectionModel;
        guiInit();
    }

    public Model getModel() {
        return model;
    }

    public Table getTable() {
        return table;
    }

    public JComponent getScrollPane() {
        return scrollPane;
    }

    public CTableSorter getSorter() {
        return sorter;
    }

    public TableFilterer getFilterer() {
        return filterer;
    }
    
    public final Label getStatusLabel() {
      return statusLabel;
    }
    
    public final void setStatusLabel(Label statusLabel) {
      this.statusLabel = statusLabel;
    }

    /**
     * Replaces any filters on the given column; a null filter only clears that column. Nothing
     * happens if the filterer has not been created.
     */
    public void applyFilter(int filterColumnNo,Filter filterValue) {
        if (filterer != null) {
            filterer.removeFilters(filterColumnNo);
            if (filterValue != null) {
                filterer.addFilter(filterColumnNo, filterValue);
            }
        }
    }

    protected final void guiInit() {
        filterer = new TableFilterer(model);
        filterer.setLockingAllowed(false);
        sorter = new CTableSorter();
        sorter.setTableModel(filterer);
        sorter.setLockedColumns(model.getNonSortableColumns());
        // Long columns sort by their numeric value through this comparator.
        sorter.setColumnComparator(Long.class, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o1.compareTo(o2);
            }
        });

        table.setModel(sorter);
        table.setColumnAdjustable(true);
        table.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
        table.setChangeTracking(false);
        table.setSelectionMode(selectionModel);
        table.setRowSelectionAllowed(true);
        table.setOversizeable(true);
        sorter.setTableHeader(table.getTableHeader());        

    }

    /**
     * Wraps contentPanel in a layered pane and creates a fade panel. On each resize, the listener
     * sets the fade panel to the layered pane's full size so it covers all of the content.
     */
    protected LayeredPane initFadePanel(JComponent contentPanel) {
        // the whole panel
        final LayeredPane layeredPane = new LayeredPane(contentPanel);
        // the translucent panel
        final CTransparentPanel fadePanel = createFadePanel();
        // the components listener that will resize the fading panel on changes to the LayeredPane
        ComponentListener componentListener = new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // resize the size of the fading panel to match the size of the LayeredPane, so that the whole contents
                // will be faded
                fadePanel.setSize(layeredPane.getSize());
            }
        };
        layeredPane.addComponentListener(componentListener);
        return layeredPane;
    }

    /**
     * Shows a wait cursor over a white background, with the bundled image centered by the fill
     * layout.
     */
    protected CTransparentPanel createFadePanel() {
        CTransparentPanel panel = new CTransparentPanel(true, 0.65f);
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        panel.setBackground(Color.WHITE);
        panel.setLayout(new MigLayout("fill", "[center]", "[center]"));
        URL imageUrl = getClass().getResource("/com/jalderia/fabgui/stb/gui/images/FabGUI.png");
        Label imageLabel = new Label("");
        imageLabel.setIcon(new ImageIcon(imageUrl));
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(imageLabel);
        return panel;
    }
    
    /**
     * Converts a view row to a model row in two steps, first the sorter and then the filterer; a
     * negative sorter result gives -1. For example, view row 0 may map to sorter row 5, and the
     * filterer may then map row 5 to model row 12.
     */
    public int getModelRowIndex(int viewRow) {
        int viewRowIndex = sorter.getModelRowIndex(viewRow);
        if (viewRowIndex < 0)
            return -1;
        return filterer.getModelRowIndex(viewRowIndex);
    }
    
    public List<Entry> getSelectedEntries() {
      List<Entry> result = new LinkedList<Entry>();
      int[] selectedRows = table.getSelectedRows();
      // Rows that map to a negative index are skipped, so the list may be shorter than the
      // selection. Entries keep the order of the table's selected rows.
      for (int row : selectedRows) {
        int selectedRow = getModelRowIndex(row);
        if (selectedRow >= 0)
          result.add(model.getAt(selectedRow));
      }
      return result;
    }

    void clearSelection() {
        table.clearSelection();
    }

}
