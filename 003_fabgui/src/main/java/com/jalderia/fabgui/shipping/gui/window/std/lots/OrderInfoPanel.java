/*
 * Shows the selected order's fields as read-only labeled text fields above the lot table, with a
 * status line and a progress bar under them. The constructor builds the layout, applies filters to
 * the hold-flag and wafer-quantity columns, and hides the hold-flag column. It also hooks the
 * scroll table so that every selection or model change rewrites the status line. orderChanged
 * fills each field by matching its component name against the id constants. install should run
 * before the status line shows a real total, because it captures the model's row count and
 * attaches the progress bar to the lot check dialog; uninstall detaches the progress bar.
 */
package com.jalderia.fabgui.shipping.gui.window.std.lots;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CProgressBarPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedEvent;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedListener;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.InputFieldHelper;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

/**
 * Shows information about the current selected Order e.g. orderNumber, lotCount...
 * MIGLayout used.
 */
public class OrderInfoPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow> implements StdShippingPanel, OrderChangedListener {
	/**
	 * Created in guiInit with the controller's lot check handler; install and uninstall attach and
	 * detach its listeners on that handler's dialog.
	 */
	CProgressBarPanelStd progressBar;
	/**
	 * Prefix of every field id below. The ids become component names that orderChanged matches on,
	 * so each id must stay unique within this panel.
	 */
	public static final String PANELID = "OrderInfo:";
	public static final String ORDERINFO_ORDERNOID = PANELID + "ORDERNO";
	public static final String ORDERINFO_ITEMID = PANELID + "ITEM";
	public static final String ORDERINFO_SIZETOTALID = PANELID + "SIZETOTAL";
	public static final String ORDERINFO_SIZEOPENID = PANELID + "SIZEOPEN";
	public static final String ORDERINFO_RESERVEDQTYID = PANELID + "RESERVEDQTY";
	public static final String ORDERINFO_AVAILQTYID = PANELID + "AVAILQTY";
	public static final String ORDERINFO_OSDID = PANELID + "OSD";
	public static final String ORDERINFO_CSDID = PANELID + "CSD";
	public static final String ORDERINFO_VIRTUAL_LINE = PANELID + "VIRTUAL_LINE";
	public static final String ORDERINFO_SHIPEARLYID = PANELID + "SHIPEARLY";
	public static final String ORDERINFO_OVERSHIPPCTID = PANELID + "OVERSHIPPCT";
	public static final String ORDERINFO_UNDERSHIPPCTID = PANELID + "UNDERSHIPPCT";
	public static final String ORDERINFO_PEGGINGID = PANELID + "PEGGING";
	public static final String ORDERINFO_LINESTATUSID = PANELID + "LINESTATUS";
	public static final String ORDERINFO_HOLDFLAGID = PANELID + "HOLDFLAG";
	public static final String ORDERINFO_LOTID = PANELID + "LOTID";
	public static final String ORDERINFO_NDPW = PANELID + "NDPW";
	
	/**
	 * Static, so all instances share these formatters for the helpers below; both use the default
	 * locale.
	 */
	private static DateFormat dateFormat = DateFormat.getDateInstance();
	private static NumberFormat numFormat = NumberFormat.getInstance();
	
	private static final long serialVersionUID = -4371300057683787122L;
	/**
	 * Row count of the lot model captured in install. It stays 0 until install runs, so the status
	 * line reports a total of 0 before then.
	 */
	private int lotCountTotal;
	/**
	 * The scrolling part of the shipping table's splitter; its column indexes are the model's
	 * column ordinals minus one.
	 */
	private final JTable table;
	private final StdShippingTable<OrderLotsTableModel, CShippingLotGUI> shippingTable;
	/**
	 * Filled by updateStatusLabel and placed on the bottom row next to the progress bar.
	 */
	private final Label statusLabel = new Label("");
	
	public OrderInfoPanel(StdShipMainCtrlWindow c, StdShippingTable<OrderLotsTableModel, CShippingLotGUI> table) {
		super(c);
		// guiInit runs before shippingTable is assigned, so it must not touch the table; it only
		// needs the controller set by super.
		guiInit();
		shippingTable = table;
		// filter lots by hold flag and by a wafer count of 0
		final StringFilter holdFilter = new StringFilter("true", 7);
		shippingTable.applyFilter(OrderLotsTableModel.TableColumn.HOLDFLAG.ordinal(), holdFilter);
		final StringFilter filter = new StringFilter("0", 7);
		shippingTable.applyFilter(OrderLotsTableModel.TableColumn.WAFERQTY.ordinal(), filter);
		
		this.table = table.getSplitter().getScrollTable();
		// hide holdflag column in table
		this.table.getColumnModel().getColumn(OrderLotsTableModel.TableColumn.HOLDFLAG.ordinal() - 1).setMinWidth(0);
		this.table.getColumnModel().getColumn(OrderLotsTableModel.TableColumn.HOLDFLAG.ordinal() - 1).setMaxWidth(0);
		
		// Selection changes alter the selected count and model changes alter the row counts, so
		// both refresh the status line.
		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				updateStatusLabel();
			}
		});
		this.table.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				updateStatusLabel();
			}
		});
	}
	
	/**
	 * Fills the localized status text with four values: the total captured in install, the number
	 * of rows hidden by the filters, the row count of the scroll table's model, and the selected
	 * row count. For example, 20 rows in the shipping model with 15 shown gives 20 - 15 = 5
	 * hidden.
	 */
	private void updateStatusLabel() {
		// filtered lots = all lots in the model minus the displayed rows
		final int totalRowCount = shippingTable.getModel().getRowCount();
		final int displayRowCount = table.getRowCount();
		final String statusText = LanguageManager2.getParamString("fabgui.shipping.LOT_LIST_STATUS_LABEL", new Object[] { lotCountTotal, totalRowCount - displayRowCount,
						table.getModel().getRowCount(), table.getSelectedRowCount() });
		statusLabel.setText(statusText);
	}
	
	@Override
	protected final void guiInit() {
		// Shared width constraint for every labeled field in the first two rows.
		final String btnConstraints = "width 50lp:max";
		setName(PANELID);
		setStyle(new StyleID("GUI.Style.AppPanel"));
		// One growing column; the rows hold the two field lines and then the status line.
		setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));
		setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", this.getBackground()));
		setShaper(new RectangleShaper(10, 15));
		// First row
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.ORDERNO", ORDERINFO_ORDERNOID, ""), btnConstraints + ", split 8");
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.ITEMID", ORDERINFO_ITEMID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.SIZETOTAL", ORDERINFO_SIZETOTALID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.SIZEOPEN", ORDERINFO_SIZEOPENID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.RESERVEDQTY", ORDERINFO_RESERVEDQTYID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.AVAILQTY", ORDERINFO_AVAILQTYID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.OSD", ORDERINFO_OSDID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.CSD", ORDERINFO_CSDID, ""), btnConstraints + ", wrap");
		
		//Second row
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.VIRTLINENO", ORDERINFO_VIRTUAL_LINE, ""), btnConstraints + ", split 8");
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.SHIPEARLY", ORDERINFO_SHIPEARLYID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.OVERSHIPPCT", ORDERINFO_OVERSHIPPCTID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.UNDERSHIPPCT", ORDERINFO_UNDERSHIPPCTID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.LINESTATUS", ORDERINFO_LINESTATUSID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.HOLDFLAG", ORDERINFO_HOLDFLAGID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.LOTID", ORDERINFO_LOTID, ""), btnConstraints);
		add(InputFieldHelper.createLabeledConstTextField("fabgui.shipping.NDPW", ORDERINFO_NDPW, ""), btnConstraints + ", wrap");
		
		// The status label and the progress bar share the bottom row through split 2; only the
		// label grows horizontally.
		statusLabel.setOpaque(false);
		add(statusLabel, "bottom, split 2, growx");
		// getController must already return the controller here, since guiInit runs inside the
		// constructor right after super.
		progressBar = new CProgressBarPanelStd("fabgui.shipping.PROGRESSBAR_HINT", new ProgressBar(),
						getController().getLotCheckHandler());
		progressBar.setOpaque(false);
		add(progressBar, "bottom, right, growx 0, growy 0");
	}
	
	/**
	 * Formats with the shared number format, so 12345 gives 12,345 in an English locale. null
	 * becomes an empty string, so a missing value clears the field.
	 */
	private static String intToString(final Integer aValue) {
		if (aValue == null) {
			return "";
		} else {
			return numFormat.format(aValue);
		}
	}
	
	/**
	 * Same null rule as intToString, using the default-locale date format.
	 */
	private static String dateToString(final Date aValue) {
		if (aValue == null) {
			return "";
		} else {
			return dateFormat.format(aValue);
		}
	}
	
	/**
	 * Without an order or its data nothing is written, so the fields keep the previous order's
	 * values. Otherwise each LabeledInput whose inner component is a TextField is matched by that
	 * component's name against the id constants and filled from the order data or the check data.
	 * Components with other ids are left unchanged.
	 */
	@Override
	public void orderChanged(final OrderChangedEvent event) {
		CShippingOrderData orderData = null;
		OrderCheckData checkData = null;
		final CheckedEntry<CShippingOrderData, OrderCheckData> order = event.getOrder();
		if (order != null) {
			orderData = order.getData();
			checkData = order.getCheckData();
		}
		if (orderData != null) {
			for (final Component c : getComponents()) {
				if (c instanceof LabeledInput) {
					final LabeledInput i = (LabeledInput) c;
					final String id = i.getComponent().getName();
					if (i.getComponent() instanceof TextField) {
						final TextField tf = (TextField) i.getComponent();
						if (ORDERINFO_ORDERNOID.equals(id)) {
							tf.setText(orderData.getOrderNumber());
							// The tooltip shows the order number and the virtual line together as
							// HTML.
							tf.setToolTipText("<html>OrderNumber: " + orderData.getOrderNumber() + "<br>VirtualLine: "
											+ orderData.getOrderVirtualLineNumber() + "</html>");
						} else if (ORDERINFO_ITEMID.equals(id)) {
							tf.setText(orderData.getItemId());
						} else if (ORDERINFO_SIZETOTALID.equals(id)) {
							tf.setText(intToString(orderData.getSizeTotal()));
						} else if (ORDERINFO_SIZEOPENID.equals(id)) {
							tf.setText(intToString(orderData.getSizeOpen()));
						} else if (ORDERINFO_RESERVEDQTYID.equals(id)) {
							tf.setText(intToString(orderData.getReservedQty()));
						} else if (ORDERINFO_AVAILQTYID.equals(id)) {
							// Available quantity comes from the check data, not the order data.
							// Without check data the field is emptied and its tooltip is not
							// changed.
							String qty = "";
							if (checkData != null) {
								qty = checkData.getQuantityStr();
								tf.setToolTipText(checkData.getQtyTooltipText());
							}
							tf.setText(qty);
						} else if (ORDERINFO_OSDID.equals(id)) {
							tf.setText(dateToString(orderData.getOsd()));
						} else if (ORDERINFO_CSDID.equals(id)) {
							tf.setText(dateToString(orderData.getCsd()));
						} else if (ORDERINFO_VIRTUAL_LINE.equals(id)) {
							tf.setText(orderData.getOrderVirtualLineNumber());
						} else if (ORDERINFO_SHIPEARLYID.equals(id)) {
							tf.setText(orderData.getShipEarly());
						} else if (ORDERINFO_OVERSHIPPCTID.equals(id)) {
							tf.setText(intToString(orderData.getOvershipPct()));
						} else if (ORDERINFO_UNDERSHIPPCTID.equals(id)) {
							tf.setText(intToString(orderData.getUndershipPct()));
						} else if (ORDERINFO_LINESTATUSID.equals(id)) {
							tf.setText(orderData.getLineStatus());
						} else if (ORDERINFO_HOLDFLAGID.equals(id)) {
							tf.setText(orderData.getHoldFlag());
						} else if (ORDERINFO_LOTID.equals(id)) {
							// The brackets from the lot id collection's toString are stripped, so
							// [L1, L2] shows as L1, L2. Missing check data or lot ids leaves the
							// field empty.
							String lotIdStr = "";
							if (checkData != null && checkData.getLotIds() != null) {
								lotIdStr = checkData.getLotIds().toString();
							}
							if (lotIdStr != null && lotIdStr.startsWith("[") && lotIdStr.endsWith("]")) {
								lotIdStr = lotIdStr.substring(1, lotIdStr.length() - 1);
							}
							tf.setText(lotIdStr);
						} else if (ORDERINFO_NDPW.equals(id)) {
							tf.setText(intToString(orderData.getNdpw()));
						}
					}
				}
			}
		}
	}
	
	@Override
	public void validateButtonStates() {
		// Nothing to do here - only some info...
		
	}
	
	/**
	 * Captures the total that the status line reports. The progress bar is attached only when the
	 * controller, its lot check handler and that handler's dialog all exist.
	 */
	@Override
	public void install(final StdShipMainCtrlWindow mainWindowCtrl) {
		// count all lots in list (filtered + displayed)
		lotCountTotal = shippingTable.getModel().getRowCount();
		
		if (mainWindowCtrl != null && mainWindowCtrl.getLotCheckHandler() != null && mainWindowCtrl.getLotCheckHandler().getDialog() != null) {
			this.progressBar.installListeners(mainWindowCtrl.getLotCheckHandler().getDialog());
		}
	}
	
	/**
	 * Detaches the progress bar listeners without checking whether install attached them.
	 */
	@Override
	public void uninstall(final StdShipMainCtrlWindow mainWindowCtrl) {
		this.progressBar.removeListeners();
	}
}
