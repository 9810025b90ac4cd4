/*
 * Renders cells of the targets table. Double and Float values are turned into text inside a Label
 * before being handed to the DateFormatTableRenderer base. When the table's model is a TableSorter
 * around a TargetTableModel, the renderer maps the view row to the model row and asks the model
 * for a comment tooltip, left-aligns the remaining-CT column, and tints unselected rows that are
 * past, late or due. The comment and remaining-CT columns are recognised by header text, read with
 * the same property keys and defaults the model uses.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.xfactor.client.gui.common.formatter.DecValueFormatter;
import com.jalderia.fabgui.xfactor.client.gui.common.formatter.LeftAlignmentFormatter;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.DateFormatTableRenderer;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.lang3.StringUtils;

/**
 * Table cell renderer for Targets.
 */
public class TargetCellRenderer extends DateFormatTableRenderer {

    private static final long serialVersionUID = 1L;

    // Property access
    private String commentColumnName;
    /**
     * Resolved from TargetTableModel's keys and defaults, so matching by column name finds the
     * columns the model labels.
     */
    private String remCtColumnName;
    /**
     * MessageFormat pattern whose {0} receives the comment text.
     */
    private String commentTooltipFormat;
    /**
     * Passed to getPropertyColor as the fallback when no past-entries colour is configured.
     */
    private static final Color DEFAULT_PAST_COLOR = Color.decode("#CCCCCC");
    private Color pastColor;

    // Formatters
    private LeftAlignmentFormatter laFormatter;
    private DecValueFormatter decValFormatter;


    /**
     * Construct using the given PropertiesManager
     * @param propertiesManager 
     */
    public TargetCellRenderer(PropertiesManagerBase propertiesManager) {
        super(propertiesManager);
        commentColumnName = propertiesManager.getProperty("ELM_EN", TargetTableModel.COMMENT_PROP, TargetTableModel.COMMENT_DEFAULT);
        remCtColumnName = propertiesManager.getProperty("ELM_EN", TargetTableModel.REM_CT_PROP, TargetTableModel.REM_CT_DEFAULT);
        commentTooltipFormat = propertiesManager.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Target.Comment.Tooltip", "<html><div width=150px>{0}</div></html>");
        pastColor = propertiesManager.getPropertyColor("ELM_CFG", "LCGUI.Details.PastEntriesColor", DEFAULT_PAST_COLOR);

        laFormatter = new LeftAlignmentFormatter();
        decValFormatter = new DecValueFormatter();
    }


    @Override
    public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
        Component result = null;
        // Decimals, such as the Double that TargetTableModel returns for remaining CT, are
        // formatted to text and wrapped in a left-aligned Label, which goes to the base renderer
        // instead of the number.
        if ((theValue instanceof Double) || (theValue instanceof Float)) {
            Label label = new Label();
            label.setText(decValFormatter.format(theValue).toString());
            laFormatter.format(label);
            result = super.getTableCellRendererComponent(theTable, label, isSelected, hasFocus, theRow, theColumn);
        } else {
            result = super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
        }

        // Any other kind of model gets the base result unchanged.
        if (theTable.getModel() instanceof TableSorter) {
            TableSorter sorter = (TableSorter) theTable.getModel();
            if (sorter.getTableModel() instanceof TargetTableModel) {
                TargetTableModel model = (TargetTableModel) sorter.getTableModel();
                // The sorter's mapping is used because theRow counts rows in the view, while
                // getData and the is* checks index the model's list.
                int modelIdx = sorter.getModelRowIndex(theRow);

                if (model != null) {
                    if (result instanceof JComponent) {
                        // Render comment column with tooltip
                        if (StringUtils.defaultString(commentColumnName).equals(theTable.getColumnName(theColumn))) {
                            // defaultString turns a null header name into an empty string, so the
                            // equals check cannot throw. Blank comments get no tooltip.
                            String commentText = model.getData().get(modelIdx).getComment();
                            if (StringUtils.isNotBlank(commentText)) {
                                // The default pattern wraps the comment in a 150px-wide HTML div,
                                // so long comments wrap inside the tooltip.
                                String tooltipText = MessageFormat.format(this.commentTooltipFormat, commentText);
                                ((JComponent) result).setToolTipText(tooltipText);
                            }
                        }
                        // Render 'Rem CT' column left aligned
                        if (StringUtils.defaultString(remCtColumnName).equals(theTable.getColumnName(theColumn)) && (result instanceof Label)) {
                            laFormatter.format((Label) result);
                        }
                        // Selected rows keep the selection colour.
                        if (!isSelected) {
                            // Render past entries with a different color
                            if (model.isPast(modelIdx)) {
                                // isLate and isDue return false for past rows, so the past tint
                                // never combines with the others. When a row is both late and due,
                                // the due colour is set last and wins.
                                result.setBackground(pastColor);
                            }
                            // Render late targets with a different color
                            if (model.isLate(modelIdx)) {
                                result.setBackground(Color.decode("#FFFFCC"));
                            }
                            // Render due targets with a different color
                            if (model.isDue(modelIdx)) {
                                result.setBackground(Color.decode("#FFCCCC"));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
