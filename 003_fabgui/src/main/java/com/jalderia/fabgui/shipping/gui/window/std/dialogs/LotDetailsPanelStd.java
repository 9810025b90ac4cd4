/*
 * Shows a read-only summary of one shipping lot: a strip of labelled fields, and below it a split
 * pane with the EDR and ERF status tables on the left and the lot notes on the right. The
 * constructor builds every component first and only then copies the lot's values into the fields
 * and refills each table model, because the fill methods write into fields that guiInit creates.
 * The control window supplies the URL prefixes that the EDR model is built with. showDialog wraps
 * the panel in an internal dialog that has a single OK button.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.gui.window.LotNotePanel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSplitPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class LotDetailsPanelStd extends Panel {
	private final StdShipMainCtrlWindow	window;
	private final CShippingLotGUI				lot;

	/**
	 * Each of these pairs a label with a non-editable TextField; setLotData reaches the text field
	 * through getComponent and a cast, so the wrapped component must stay a TextField.
	 */
	private LabeledInput								lotIdTF;
	private LabeledInput								subLotTypeTF;
	private LabeledInput								bankIdTF;
	private LabeledInput								operationTF;
	private LabeledInput								dieQtyTF;
	private LabeledInput								waferQtyTF;

	private Table												edrTable;
	private CEDRStatusTableModel				edrTableModel;
	private CErfStatusTableModel				erfTableModel;
	/**
	 * Created at field initialisation, before the constructor body runs, so guiInit can size it
	 * and place it in the split pane.
	 */
	private final LotNotePanel					lotNotePanel	= new LotNotePanel();

	private static final long						serialVersionUID							= -6354154177045158293L;
	static final Logger													LOG												= Logger.getLogger(LotDetailsPanelStd.class);
	
	public LotDetailsPanelStd(StdShipMainCtrlWindow aControlWindow, CShippingLotGUI aLot){
		window = aControlWindow;
		lot = aLot;
		guiInit();
		setLotData();
		
	}
	protected final void guiInit(){
		Panel lotInfoPanel = createInfoPanel();
		Panel contentPanel = createContentPanel();
		contentPanel.setPreferredSize(new Dimension(500, 250));
		lotNotePanel.setPreferredSize(new Dimension(400, 250));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, contentPanel, lotNotePanel);
		// A negative location makes JSplitPane place the divider from the left component's
		// preferred size, here the 500-pixel width set on the content panel, leaving the notes
		// panel the rest.
		splitPane.setDividerLocation(-1);
		setLayout(new MigLayout());
		// The info strip only stretches horizontally, while the split pane starts a new row and
		// grows in both directions to take the remaining space.
		add(lotInfoPanel, "growx");
		add(splitPane, "newline, grow");
		
	}
	protected Panel createInfoPanel(){
		//Contains the lot info panel
		Panel panel = new Panel();
		panel.setStyle(new StyleID("GUI.Style.AppPanel"));
		// All four column specs share sizegroup group1, so MigLayout gives them one common width,
		// and fill makes each field use its whole cell.
		String l_LayoutInfoCol = "["+ "sizegroup group1, fill]"
														+"["+ "sizegroup group1, fill]"
														+"["+ "sizegroup group1, fill]"
														+"["+ "sizegroup group1, fill]";
		panel.setLayout(new MigLayout("insets dialog", l_LayoutInfoCol, ""));
		TextField textField = new TextField("");
		lotIdTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTID"), textField);
		lotIdTF.setOpaque(false);
		// Reassigning textField for the next field only changes the local reference, because each
		// LabeledInput already holds the field that was passed to it.
		textField.setEditable(false);
		// The field is at least 5lp wide and prefers its own preferred width plus 3lp.
		panel.add(lotIdTF,"width 5lp:pref+3lp:max");
		
		textField = new TextField("");
		subLotTypeTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), textField);
		subLotTypeTF.setOpaque(false);
		textField.setEditable(false);
		panel.add(subLotTypeTF, "width 5lp:pref+3lp:max");

		textField = new TextField("");
		operationTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.OPERATION"), textField);
		operationTF.setOpaque(false);
		textField.setEditable(false);
		panel.add(operationTF,"grow, width 5lp:pref+3lp:max");
		
		textField = new TextField("");
		bankIdTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.BANKID"), textField);
		bankIdTF.setOpaque(false);
		textField.setEditable(false);
		panel.add(bankIdTF,"width 5lp:pref+3lp:max");

		textField = new TextField("");
		dieQtyTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.DIE_QTY"), textField);
		dieQtyTF.setOpaque(false);
		textField.setEditable(false);
		panel.add(dieQtyTF,"width 5lp:pref+3lp:max");

		textField = new TextField("");
		waferQtyTF = new LabeledInput(LanguageManager2.getString("fabgui.shipping.WAFER_QTY"), textField);
		waferQtyTF.setOpaque(false);
		textField.setEditable(false);
		// wrap ends the row after the last field, so anything added later starts on a new row.
		panel.add(waferQtyTF,"width 5lp:pref+3lp:max, wrap");
		
		
		return panel;
		
	}
	protected Panel createContentPanel(){
		//Contains the erf and edr table
		MigLayout layout = new MigLayout("fill, wrap", "[grow,fill, 100%]", "[fill]");
		Panel panel = new Panel(layout);
		// Every step runs inside one try, so if any of them throws (the server lookups included),
		// the error is logged and the panel is still returned. Because both views are only added
		// at the end, a failure leaves the panel empty.
		try{
			//ERFTable
			erfTableModel = new CErfStatusTableModel();
			TableSplitter splitter = new TableSplitter(Table.class, erfTableModel, 1);
			((Table)splitter.getScrollTable()).setOversizeable(true);
			((Table)splitter.getScrollTable()).setName("DetailPanel:TB:ERFScrollTable");
			((Table)splitter.getLockedTable()).setName("DetailPanel:TB:ERFLockedTable");
			splitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.ERF_STATUS")));
			splitter.setShading(true);
			String edrUrlPrefix = window.getEnvironmentParameterFromServer("URL_SHOW_EDR_DATA");
			// A missing parameter becomes an empty string, so the EDR model always receives
			// non-null prefixes.
			if (edrUrlPrefix == null) edrUrlPrefix = "";
			String mrbUrlPrefix = window.getEnvironmentParameterFromServer("URL_SHOW_MRB_DATA");
			if (mrbUrlPrefix == null) mrbUrlPrefix = "";
			//EDRTable
			edrTableModel = new CEDRStatusTableModel(window, edrUrlPrefix, mrbUrlPrefix);
			edrTable = new Table(edrTableModel);
			edrTable.setName("DetailPanel:TB:EDRTable");
			edrTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// The last column takes up any resizing, which is why the loop packs every column
			// except the last: with four columns it packs 0, 1 and 2 with a 2-pixel margin. This
			// runs before setLotData fills the model, so the widths come from the headers and from
			// any rows the new model already holds.
			edrTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
			for (int c = 0; c < edrTable.getColumnCount() - 1; c++)
				packColumn(edrTable, c, 2);
			ScrollPane edrTableScrollPane = new ScrollPane(edrTable, true);
			edrTableScrollPane.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.EDR_STATUS")));
			panel.add(new LabeledInput(LanguageManager2.getString("fabgui.shipping.EDRDETAILS"), edrTableScrollPane));
			panel.add(new LabeledInput(LanguageManager2.getString("fabgui.shipping.ERFDETAILS"), splitter));
		}catch(Exception e){
			LOG.error("error creating content panel", e);
		}
				
		
		return panel;
	}
	private void setLotData() {
		((TextField)lotIdTF.getComponent()).setText(lot.getLotID());
		((TextField)subLotTypeTF.getComponent()).setText(lot.getSubLotType());
		((TextField)bankIdTF.getComponent()).setText(lot.getBankID());
		((TextField)operationTF.getComponent()).setText(lot.getOperationName());
		// Stays empty when the lot has no total good die count or its result data is null;
		// otherwise it is the result data's toString.
		String dieCount = "";
		if (lot.getTotalGoodDieCount() != null && lot.getTotalGoodDieCount().getResultData() != null) dieCount = lot.getTotalGoodDieCount().getResultData().toString();
		((TextField)dieQtyTF.getComponent()).setText(dieCount);
		String waferQty = "";
		// The quantity is the length of the wafer array, so 25 entries give "25"; a null array
		// leaves the field empty.
		if (lot.getWaferData() != null) waferQty = String.valueOf(lot.getWaferData().length);
		((TextField)waferQtyTF.getComponent()).setText(waferQty);
		// The three tables are refilled after the fields are set, and each fill method clears its
		// model before adding.
		fillEdrTable(lot);
		fillErfTable(lot);
		fillLotNoteTable(lot);
	}
	private void fillEdrTable(final CShippingLotGUI p_lot) {
		LOG.debug(">> " + LotDetailsPanelStd.class.getSimpleName() + ":" + "filleDRTable" + "()");
		// The model is cleared first, so refilling does not duplicate rows. EDR data and the MRB
		// object are added as separate entries. A lot without EDR data shows empty EDR data.
		edrTableModel.clear();
		EDRShipmentData l_EDRData = p_lot.getEDRData() == null ? new EDRShipmentData() : p_lot.getEDRData();
		edrTableModel.add(l_EDRData.getEDRData());
		edrTableModel.add(l_EDRData.getMRBObject());
		LOG.debug("<< " + LotDetailsPanelStd.class.getSimpleName() + ":" + "filleDRTable" + "()");
	}
	private void fillErfTable(final CShippingLotGUI p_lot) {
		LOG.debug(">> " + LotDetailsPanelStd.class.getSimpleName() + ":" + "fillErfTable" + "()");
		// Cleared first so that a repeated fill does not stack rows.
		erfTableModel.clear();
		// The spec IDs are copied to an array and each one is looked up, so the table gets one row
		// per spec ID in the order getSpecIDs returns them. With no spec IDs the table stays
		// empty.
		String[] l_SpecIDs = p_lot.getErfData().getSpecIDs().toArray(new String[0]);
		for (String l_SpecID : l_SpecIDs) {
			ERFShipmentRecord l_Record = p_lot.getErfData().get(l_SpecID);
			erfTableModel.add(l_Record);
		}
		LOG.debug("<< " + LotDetailsPanelStd.class.getSimpleName() + ":" + "fillErfTable" + "()");
		
	}
	private void fillLotNoteTable(final CShippingLotGUI lot){
		LOG.debug(">> " + LotDetailsPanelStd.class.getSimpleName() + ":" + "fillLotNoteTable" + "()");
		// Everything returned by getLotNoteInfo goes in through a single add call on the freshly
		// cleared model.
		lotNotePanel.getLotNoteTableModel().clear();
		lotNotePanel.getLotNoteTableModel().add(lot.getLotNoteInfo());
		LOG.debug("<< " + LotDetailsPanelStd.class.getSimpleName() + ":" + "fillLotNoteTable" + "()");
	}
	public int showDialog(LayeredPane theOwner, String theTitle) {
		int l_Buttons = OptionPane.OPTION_OK;
		// The dialog offers only an OK button; the button ID string that showAndWait returns is
		// converted back into the matching OptionPane option code.
		InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));
		String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
		return OptionPane.getOption(theResult);
	}
	
	/**
	 * The width is the larger of the header's preferred width and every cell's rendered preferred
	 * width, plus the margin on both sides. For example, a 40-pixel header, a widest cell of 65
	 * and a margin of 2 give 69. When the column has no header renderer of its own, the table
	 * header's default renderer is used.
	 */
	private void packColumn(Table table, int vColIndex, int margin) {
    TableColumnModel colModel = table.getColumnModel();
    TableColumn col = colModel.getColumn(vColIndex);
    int width = 0;
    TableCellRenderer renderer = col.getHeaderRenderer();
    if (renderer == null)
      renderer = table.getTableHeader().getDefaultRenderer();
    Component comp = renderer.getTableCellRendererComponent(
      table, col.getHeaderValue(), false, false, 0, 0);
    width = comp.getPreferredSize().width;
    for (int r=0; r < table.getRowCount(); r++) {
      renderer = table.getCellRenderer(r, vColIndex);
      comp = renderer.getTableCellRendererComponent(
            table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
      width = Math.max(width, comp.getPreferredSize().width);
    }
    width+=2*margin; // Add margin
    col.setPreferredWidth(width);
	}
}
