/*
 * Renders cells of the hold details table on top of the date-formatting base renderer. It tints
 * unselected past holds and adds HTML tooltips. For each cell it finds the HoldTableModel, either
 * directly or inside a TableSorter, and converts the view row to a model row. It then asks the
 * model whether the hold is past and, for the reason code and comment columns, fetches the full
 * text. Header names and tooltip patterns are read once, in the constructor.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.DateFormatTableRenderer;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.lang3.StringUtils;

/**
 * HoldCellRenderer
 * 
 * Renderer for the table cells in the Hold details view.
 * Adds tooltips.
 *
 */
public class HoldCellRenderer extends DateFormatTableRenderer {

	private static final long serialVersionUID = 1L;
	private PropertiesManagerBase propMan;
	private static final Color DEFAULT_PAST_HOLD_COLOR = Color.decode("#CCCCCC");
	private Color pastHoldColor;
	private String reasonCodeColumnName;
	private String reasonDescriptionTooltip;
	private String commentColumnName;
	private String commentTooltip;

	public HoldCellRenderer(PropertiesManagerBase propertiesManager) {
		super(propertiesManager);
		this.propMan = propertiesManager;
		initProperties();
	}

	
	private void initProperties() {
		
		// DEFAULT_PAST_HOLD_COLOR is passed as the fallback when the configuration gives no
		// colour.
		pastHoldColor = propMan.getPropertyColor("ELM_CFG", "LCGUI.Details.PastEntriesColor", DEFAULT_PAST_HOLD_COLOR);
		// Uses the same key as HoldTableModel.REASON_CODE_PROP, so it matches the model's header
		// text. Tooltip columns are found by header name, not index, so both lookups must resolve
		// to the same string.
		reasonCodeColumnName = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.TableHeader.ReasonCode", "Reason code");
		// Both patterns are MessageFormat templates whose {0} takes the full text. For example,
		// the description "Tool down" with the default pattern gives a 300px box with "Reason code
		// description:" above "Tool down".
		reasonDescriptionTooltip = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.Comment.Tooltip", "<html><div width=300px><b>Reason code description:</b><br>{0}</div></html>");
		
		
		commentColumnName = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.TableHeader.Comment", "Comment");
		commentTooltip = propMan.getProperty("ELM_EN", 
				"fabgui.XF.LCGUI.Details.Hold.ReasonDescription.Tooltip", "<html><div width=300px><b>Hold comment:</b><br>{0}</div></html>");
	}

	
	@Override
	public Component getTableCellRendererComponent(JTable theTable, Object theValue,
			boolean isSelected, boolean hasFocus, int theRow, int theColumn) {

		// resolve the underlying hold model and its row index, also behind a sorter
		HoldTableModel model = null;
		// Without a sorter, the view row is used directly as the model row.
		int modelRowIndex = theRow;
		if (theTable.getModel() instanceof TableSorter) {
			TableSorter sorter = (TableSorter) theTable.getModel();
			if (sorter.getTableModel() instanceof HoldTableModel) {
				model = (HoldTableModel) sorter.getTableModel();
				// A sorted view lists rows in another order, so the row must be translated before
				// indexing the model's hold list.
				modelRowIndex = sorter.getModelRowIndex(theRow);
			}
		} else {
			if (theTable.getModel() instanceof HoldTableModel) {
				model = (HoldTableModel) theTable.getModel();
			}
		}
		
		// If no HoldTableModel is found, the cell gets neither the past colour nor a tooltip.
		boolean isPast = (model != null) && model.isPast(modelRowIndex);
		
		// call the default implementation first which can do the basic rendering job
		Component result = super.getTableCellRendererComponent(theTable, theValue,
				isSelected, hasFocus, theRow, theColumn);
		
		// if entry is in the past: indicate this with a color
		if (isPast && !isSelected) {
			// Selected rows keep their selection background so the highlight stays visible.
			result.setBackground(pastHoldColor);
		}
		
		// add tool tip to the cells, where a reason description or a comment is available
		if ((model != null) && (result instanceof JComponent)) {

			String columnText = null;
			String ttText = null;
			// Only non-blank text yields a tooltip. The model returns "" rather than null when
			// nothing is set.
			if (theTable.getColumnName(theColumn).equals(reasonCodeColumnName)) {
				columnText = model.getResonDescription(modelRowIndex);
				if (StringUtils.isNotBlank(columnText)) {
					ttText = MessageFormat.format(reasonDescriptionTooltip, columnText);
					((JComponent) result).setToolTipText(ttText);
				}
			} else if (theTable.getColumnName(theColumn).equals(commentColumnName)) {
				columnText = model.getHoldComment(modelRowIndex);
				if (StringUtils.isNotBlank(columnText)) {
					ttText = MessageFormat.format(commentTooltip, columnText);
					((JComponent) result).setToolTipText(ttText);
				}
			}
		}

		return result;
	}

	

}
