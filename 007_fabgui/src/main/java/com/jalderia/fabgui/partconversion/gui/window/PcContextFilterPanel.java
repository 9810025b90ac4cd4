/*
 * Builds the parts conversion context filter. It creates eight labelled text fields, a product,
 * route, operation ID and operation number for the "trans" side and the same four for the "tgt"
 * side, each starting at "*". The class is not a component itself: callers embed the Panel
 * returned by getContextFilter, read each field through its getter, and use resetInput and
 * switchActiveMode to restore or lock all eight together. Errors during construction are logged
 * and swallowed, so later calls can meet null fields or a null panel.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class PcContextFilterPanel {
	private UIPlugInInterface pluginInterf;
	private PartsConversionDataInterface pcDataInterf;
	private CComponentInput<TextField> transProduct;
	private CComponentInput<TextField> transRoute;
	private CComponentInput<TextField> transOperationId;
	private CComponentInput<TextField> transOperationNo;
	private CComponentInput<TextField> tgtProduct;
	private CComponentInput<TextField> tgtRoute;
	private CComponentInput<TextField> tgtOperationId;
	private CComponentInput<TextField> tgtOperationNo;
	private Panel contextFilter;
	private static final Logger LOGGER = Logger.getLogger(PcContextFilterPanel.class);

	
	/**
	 * The object is still built when createGUI throws. The exception is only logged, and any field
	 * not yet assigned stays null.
	 */
	public PcContextFilterPanel(final UIPlugInInterface pluginInteerf,
			final PartsConversionDataInterface pcDataInteerf) {
		
		this.pluginInterf = pluginInteerf;
		this.pcDataInterf = pcDataInteerf;
		
		try {
			createGUI();
		} catch (ServiceConnectionException e) {
			LOGGER.error("ServiceConnectionException : ", e);
		} catch (UIException e) {
			LOGGER.error("UI Exception : ", e);
		}
		
		
	}

	private  final void createGUI() throws UIException {

		transProduct = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0001", new TextField("*"));
		
		tgtProduct = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0002", new TextField("*"));
		LOGGER.info("pluginInterf is "+pluginInterf);
		LOGGER.info("pcDataInterf is "+pcDataInterf);
		transRoute = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0003", new TextField("*"));
		tgtRoute = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0004", new TextField("*"));
		transOperationId = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0005", new TextField("*"));
		tgtOperationId = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.0006", new TextField("*"));
		transOperationNo = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.00010", new TextField("*"));
		tgtOperationNo = new CComponentInput<TextField>(
				"fabgui.GenericPCSelectionPanel.Label.00011", new TextField("*"));

		// Sets every field to "*" again. Callers can use the same method later to restore the
		// defaults.
		resetInput();
		
		// "wrap" without a count wraps after the four declared columns, so the four trans fields
		// fill the first row and the four target fields the second.
		final MigLayout mlContext = new MigLayout("wrap", "[][][][]", "[][]");
		this.contextFilter = new Panel(mlContext);
		
		// "w 150!" fixes each input at 150 pixels, so the fields neither grow nor shrink.
		contextFilter.add(transProduct, "w 150!");
		contextFilter.add(transRoute, "w 150!");
		contextFilter.add(transOperationId, "w 150!");
		contextFilter.add(transOperationNo, "w 150!");
		contextFilter.add(tgtProduct, "w 150!");
		contextFilter.add(tgtRoute, "w 150!");
		contextFilter.add(tgtOperationId, "w 150!");
		contextFilter.add(tgtOperationNo, "w 150!");
		
	}
	
	/**
	 * Only the text of the eight fields changes; their enabled state is left as it is.
	 */
	public final void resetInput() throws UIException {
		transProduct.getComponent().setText("*");
		transRoute.getComponent().setText("*");
		transOperationId.getComponent().setText("*");
		transOperationNo.getComponent().setText("*");
		tgtProduct.getComponent().setText("*");
		tgtRoute.getComponent().setText("*");
		tgtOperationId.getComponent().setText("*");
		tgtOperationNo.getComponent().setText("*");
	}
	
	/**
	 * Each getter reads through CComponentInput.getValue rather than the text field directly, and
	 * they throw if createGUI failed before the field was created.
	 */
	public String getSelectedTransProd() {
		return transProduct.getValue();
	}

	public String getSelectedTransRoute() {
		return transRoute.getValue();
	}

	public String getSelectedTransOpId() {
		return transOperationId.getValue();
	}

	public String getSelectedTransOpNo() {
		return transOperationNo.getValue();
	}

	public String getSelectedTgtProd() {
		return tgtProduct.getValue();
	}

	public String getSelectedTgtRoute() {
		return tgtRoute.getValue();
	}

	public String getSelectedTgtOpId() {
		return tgtOperationId.getValue();
	}

	public String getSelectedTgtOpNo() {
		return tgtOperationNo.getValue();
	}

	public Panel getContextFilter() {
		return contextFilter;
	}
	
	/**
	 * Enables or disables all eight inputs at once; the panel itself is not changed.
	 */
	public void switchActiveMode(boolean switchEnabled) {
		transProduct.setEnabled(switchEnabled);
		transRoute.setEnabled(switchEnabled);
		transOperationId.setEnabled(switchEnabled);
		transOperationNo.setEnabled(switchEnabled);
		tgtProduct.setEnabled(switchEnabled);
		tgtRoute.setEnabled(switchEnabled);
		tgtOperationId.setEnabled(switchEnabled);
		tgtOperationNo.setEnabled(switchEnabled);
	}
	
}
