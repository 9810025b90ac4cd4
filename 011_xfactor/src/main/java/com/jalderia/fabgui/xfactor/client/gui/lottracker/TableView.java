/*
 * Builds the content of the Table tab: a LottrackerTable backed by a TableModel, a module filter
 * combo box above it and an export button below it. setData reloads the model with the selected
 * lots and rebuilds the module list from the new data. Choosing a module asks the model to filter
 * its rows. Export opens a save dialog and writes CSV or PDF depending on the file extension. The
 * model receives the lottracker local service when it is built; if the lookup fails, this is
 * logged and the model is given null.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * What the user sees, when he chooses the "Table" Tab. Table lots and their Counters.
 * Display data in a table
 */
public class TableView extends XFPanel {

    private static final long serialVersionUID = -5228247447011860874L;
    private static final Logger Log = Logger.getLogger(TableView.class);

    private LottrackerTable table;
    private TableModel model;
    private ComboBox modulefilter;
    private JButton btnExport;
    private PropertiesManagerBase propMan;

    public TableView(final GUIServiceIF service) {
        super(service);
        // propMan must be set before init, because init reads every label and button text from it.
        propMan = service.getPropertiesManager();
        init();
    }

    protected void init() {
    	LottrackerLocalService lottrackerService = null;

        table = new LottrackerTable();
        try {
			// If the lookup fails, the error is logged and construction goes on, so the model is
			// built with a null service.
			lottrackerService = getService().getLocalService("XF.Service.Lottracker", LottrackerLocalService.class);
		} catch (UIException e1) {
			Log.error("An error occured on prepareData.", e1);
		}

        // The model starts with an empty lot list, so the module range and the rows stay empty
        // until setData runs.
        model = new TableModel(propMan, new ArrayList<FatLot>(), lottrackerService);

        modulefilter = new ComboBox();
        // The box is filled before the item listener is attached, so this first fill starts no
        // filtering.
        setModuleRange();
        modulefilter.setPreferredSize(new Dimension(50, 20));
        modulefilter.addItemListener(new ItemListener() {

                    @Override
                    public void itemStateChanged(final ItemEvent e) {
                        // The combo reports a deselect as well as a select for each change;
                        // handling only SELECTED runs the filter once per choice.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            Log.debug("module filter: " + modulefilter.getSelectionText());
                            filterModuleEntries(modulefilter.getSelectionText());
                        }
                    }
                });

        Label lblModule = new Label(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0015"));
        lblModule.setHorizontalAlignment(SwingConstants.RIGHT);
        lblModule.setLabelFor(modulefilter);

        table.setOpaque(true);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setTableHeader(new TableGroupHeader());
        table.setColumnModel(new TableGroupColumnModel());
        table.setModel(model);
        // Must come after setModel, because it walks the columns created from the model and reads
        // each start width from it; a width of 0 hides that column.
        table.initColumnSizes();
        setBorder(new TitledBorder(new LineBorder(getForeground()), "Lottracker Table View"));

        final JScrollPane scroll = new JScrollPane(table);
        // Auto-resize is switched off by initColumnSizes, so wide tables rely on the horizontal
        // scroll bar shown here when needed.
        scroll.setMinimumSize(new Dimension(900, 100));
        scroll.setPreferredSize(new Dimension(1200, 300));
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        Panel filterpanel = new Panel();
        filterpanel.setLayout(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = new Insets(3, 3, 3, 3);
        cons.gridx = 0;
        cons.gridy = 0;
        cons.anchor = GridBagConstraints.EAST;
        filterpanel.add(lblModule, cons);
        cons.gridx = 1;
        filterpanel.add(modulefilter, cons);

        btnExport = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0001"));
        btnExport.setToolTipText(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0001.ToolTip"));
        btnExport.setVerticalTextPosition(AbstractButton.CENTER);
        btnExport.setHorizontalTextPosition(AbstractButton.LEFT);
        btnExport.setPreferredSize(new Dimension(90, 20));
        btnExport.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        if (e.getSource() == btnExport) {
                            exportTable();
                        }
                    }
                });

        Panel exportpanel = new Panel();
        exportpanel.setLayout(new GridBagLayout());
        GridBagConstraints cons_ex = new GridBagConstraints();
        cons_ex.insets = new Insets(3, 3, 3, 3);
        cons_ex.gridx = 0;
        cons_ex.gridy = 0;
        cons_ex.anchor = GridBagConstraints.CENTER;
        exportpanel.add(btnExport, cons_ex);

        setLayout(new BorderLayout());
        add(filterpanel, java.awt.BorderLayout.NORTH);
        add(scroll, java.awt.BorderLayout.CENTER);
        add(exportpanel, java.awt.BorderLayout.SOUTH);
    }

    public void setData(final List<FatLot> selectedLots) {
        Log.debug("setData");
        ((TableModel) table.getModel()).initWith(selectedLots, null);
        setModuleRange();
    }

    public void setModuleRange() {

        Log.debug("setModuleRange");

        // "ALL" is always the first entry, followed by the model's module names in the order the
        // model returns them.
        modulefilter.removeAllItems();
        modulefilter.addItem("ALL");

        for (String module : model.getModuleRange()) {
            modulefilter.addItem(module);
        }

    }

    private void filterModuleEntries(final String module) {
        Log.debug("filterModuleEntries for " + module);
        ((TableModel) table.getModel()).filterModuleEntries(module);
    }

    /**
     * The frame serves only as the parent of the file chooser; the whole export runs in the
     * constructor, and actionPerformed does nothing.
     */
    private class ExportTableFrame extends Frame implements ActionListener {

        private static final long serialVersionUID = -3811083896418899026L;

        private ExportTableFrame() {

            setSize(300, 100);
            JFileChooser fd = new JFileChooser();
            // The filter lists csv and pdf, but the user can still type any name. The extension
            // test ignores case, so "Report.CSV" goes to the CSV export. A name with another
            // extension or none is only logged, and nothing is written.
            fd.setFileFilter(new FileNameExtensionFilter("*.csv, *.pdf", "csv", "pdf"));
            // Blocks until the dialog is closed; Cancel or closing the dialog skips the export.
            int state = fd.showSaveDialog(this);
            if (state == JFileChooser.APPROVE_OPTION) {
                if ((fd.getSelectedFile() != null) && (fd.getSelectedFile().getName().toLowerCase().endsWith(".csv"))) {
                    ((TableModel) table.getModel()).exportTable(fd.getSelectedFile());
                } else if ((fd.getSelectedFile() != null) && (fd.getSelectedFile().getName().toLowerCase().endsWith(".pdf"))) {
                    ((TableModel) table.getModel()).exportTablePDF(fd.getSelectedFile());
                } else {
                    Log.error("It is only possible to export table to CSV or PDF.");
                }
            }
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        }
    }

    private void exportTable() {
        // Building the frame runs the whole dialog and export; the frame is never shown and is
        // disposed right afterwards.
        ExportTableFrame frm = new ExportTableFrame();
        frm.dispose();
    }
}
