package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

/**
 * Abstract sampling cell renderer.
 */
abstract class AbstractSamplingCellRenderer implements TableCellRenderer, SamplingConstants {

    /**
     * Returns a Color which is slightly darker than the supplied Color
     *
     * @param color the Color.
     * @param factor factor (< 1.0) by which to make the Color darker.
     * @return the darker Color.
     */
    public Color darker(Color color, double factor) {
        // Each channel is truncated toward zero after scaling, so factor 0.8 turns 200 into 160
        // and 255 into 204. A factor above 1.0 can push a channel past 255, which Color rejects.
        return new Color(
                Math.max((int) (color.getRed() * factor), 0),
                Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0));
    }

    /**
     * Returns the background color which is appropriate to this wafer's active
     * selection state.
     *
     * @param value the state; one of "x", "o" , "-" , "?",
     * "Conflict".
     * @param isSelected true if cell is selected
     * @param defaultColor default if the state does not belong to a set of
     * known state
     * @return the background Color.
     */
    protected final Color getBgColor(String value, boolean isSelected, Color defaultColor) {
        Color bgColor;
        // Matching is exact and case-sensitive, and value must not be null. A string outside the
        // five known states falls through to defaultColor.
        if (value.equals("x")) {
            bgColor = StyleManager.getColor("SMPL.Style.Column.Color.Measure", Color.GREEN);
        } else if (value.equals("Conflict")) {
            bgColor = StyleManager.getColor("SMPL.Style.Column.Color.Error", Color.RED);
        } else if (value.equals("-")) {
            bgColor = StyleManager.getColor("SMPL.Style.Column.Color.Exclude", Color.WHITE);
        } else if (value.equals("o")) {
            bgColor = StyleManager.getColor("SMPL.Style.Column.Color.DontCare", Color.WHITE);
        } else if (value.equals("?")) {
            bgColor = StyleManager.getColor("SMPL.Style.Column.Color.NoData", Color.RED);
        } else {
            bgColor = defaultColor;
        }
        // Selected rows keep their state color but darken it by a factor of 0.8, so selection
        // stays visible without hiding the state.
        return isSelected ? darker(bgColor, 0.8) : bgColor;
    }

}
