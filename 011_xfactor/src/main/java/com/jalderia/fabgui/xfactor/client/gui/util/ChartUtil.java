/*
 * Reads chart styling settings from the ELM_CFG property group and applies them to JFreeChart
 * charts, titles, legends and axes. Each setting has a static field that stays null until its
 * getter first reads the property, so each value is fetched once and then reused. formatChart,
 * formatAxis and formatLegend draw on these getters, and formatChart and legendIn2Boxes both pass
 * legends through formatLegend. formatLegend and formatAxis build font styles with
 * createFontStyle. addLinesToChart puts a line dataset and renderer at index 1 of a CategoryPlot,
 * and legendIn2Boxes expects that renderer when it builds one legend box per renderer.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.EmptyBlock;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public class ChartUtil {

    /**
     * Cache slot for the chart background color; null means the property has not been read yet.
     * Every getter below follows this pattern, so a change to the property after the first read is
     * not picked up while this class stays loaded.
     */
    private static Color backgroundColor = null;

    public static Color getBackgroundColor() {
        // Color.decode throws NumberFormatException for text it cannot parse. The field then stays
        // null, so the next call reads and decodes the property again.
        if (backgroundColor == null) {
            backgroundColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.BackgroundColor", "#FFFFFF"));
        }
        return backgroundColor;
    }

    private static Color plotBackgroundColor = null;

    public static Color getPlotBackgroundColor() {
        if (plotBackgroundColor == null) {
            plotBackgroundColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.PlotBackgroundColor", "#E1E1E1"));
        }
        return plotBackgroundColor;
    }

    private static Color titleColor = null;

    public static Color getTitleColor() {
        if (titleColor == null) {
            titleColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.TitleColor", "#FFFFFF"));
        }
        return titleColor;
    }

    private static Color titleBackgroundColor = null;

    public static Color getTitleBackgroundColor() {
        if (titleBackgroundColor == null) {
            titleBackgroundColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.TitleBackgroundColor", "#808080"));
        }
        return titleBackgroundColor;
    }

    private static Color borderColor = null;

    public static Color getBorderColor() {
        if (borderColor == null) {
            borderColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.BorderColor", "#000000"));
        }
        return borderColor;
    }

    private static Color axisCaptionColor = null;

    public static Color getAxisCaptionColor() {
        if (axisCaptionColor == null) {
            axisCaptionColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.AxisCaptionColor", "#000000"));
        }
        return axisCaptionColor;
    }

    private static String axisCaptionFont = null;

    public static String getAxisCaptionFont() {
        if (axisCaptionFont == null) {
            axisCaptionFont = PropertiesManagerClient.getInstance().getProperty("ELM_CFG",
                    "LotTracker.Chart.AxisCaptionFront", "Arial");
        }
        return axisCaptionFont;
    }

    /**
     * Boxed so that null can mark the value as unread. The int getter unboxes the cached Integer,
     * and formatAxis uses it as the point size of the label font.
     */
    private static Integer axisCaptionSize = null;

    public static int getAxisCaptionSize() {
        if (axisCaptionSize == null) {
            axisCaptionSize = PropertiesManagerClient.getInstance()
                    .getPropertyInteger("ELM_CFG", "LotTracker.Chart.AxisCaptionSize", 12);
        }
        return axisCaptionSize;
    }

    private static Boolean axisCaptionBold = null;

    /**
     * Together with getAxisCaptionItalic, this flag feeds createFontStyle in formatAxis. There it
     * can add bold to the label's existing style but never remove it.
     */
    public static boolean getAxisCaptionBold() {
        if (axisCaptionBold == null) {
            axisCaptionBold = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.AxisCaptionBold", true);
        }
        return axisCaptionBold;
    }

    private static Boolean axisCaptionItalic = null;

    public static boolean getAxisCaptionItalic() {
        if (axisCaptionItalic == null) {
            axisCaptionItalic = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.AxisCaptionItalic", false);
        }
        return axisCaptionItalic;
    }

    private static Color axisTickColor = null;

    public static Color getAxisTickColor() {
        if (axisTickColor == null) {
            axisTickColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.AxisTickColor", "#000000"));
        }
        return axisTickColor;
    }

    /**
     * Family name for tick labels; formatAxis passes it to the Font constructor along with the
     * tick size and style.
     */
    private static String axisTickFont = null;

    public static String getAxisTickFont() {
        if (axisTickFont == null) {
            axisTickFont = PropertiesManagerClient.getInstance().getProperty("ELM_CFG",
                    "LotTracker.Chart.AxisTickFont", "Arial");
        }
        return axisTickFont;
    }

    private static Integer axisTickSize = null;

    public static int getAxisTickSize() {
        if (axisTickSize == null) {
            axisTickSize = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG",
                    "LotTracker.Chart.AxisTickSize", 11);
        }
        return axisTickSize;
    }

    private static Boolean axisTickBold = null;

    public static boolean getAxisTickBold() {
        if (axisTickBold == null) {
            axisTickBold = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.AxisTickBold", false);
        }
        return axisTickBold;
    }

    private static Boolean axisTickItalic = null;

    public static boolean getAxisTickItalic() {
        if (axisTickItalic == null) {
            axisTickItalic = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.AxisTickItalic", false);
        }
        return axisTickItalic;
    }

    private static Color legendTextColor = null;

    /**
     * formatLegend uses the legend text settings below together: the color becomes the item paint,
     * and the font name, size, bold and italic become the item font.
     */
    public static Color getLegendTextColor() {
        if (legendTextColor == null) {
            legendTextColor = Color.decode(PropertiesManagerClient.getInstance()
                    .getProperty("ELM_CFG", "LotTracker.Chart.LegendTextColor", "#000000"));
        }
        return legendTextColor;
    }

    private static String legendTextFont = null;

    public static String getLegendTextFont() {
        if (legendTextFont == null) {
            legendTextFont = PropertiesManagerClient.getInstance().getProperty("ELM_CFG",
                    "LotTracker.Chart.LegendTextFont", "Arial");
        }
        return legendTextFont;
    }

    private static Integer legendTextSize = null;

    public static int getLegendTextSize() {
        if (legendTextSize == null) {
            legendTextSize = PropertiesManagerClient.getInstance()
                    .getPropertyInteger("ELM_CFG", "LotTracker.Chart.LegendTextSize", 9);
        }
        return legendTextSize;
    }

    private static Boolean legendTextBold = null;

    public static boolean getLegendTextBold() {
        if (legendTextBold == null) {
            legendTextBold = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.LegendTextBold", false);
        }
        return legendTextBold;
    }

    private static Boolean legendTextItalic = null;

    public static boolean getLegendTextItalic() {
        if (legendTextItalic == null) {
            legendTextItalic = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.LegendTextItalic", false);
        }
        return legendTextItalic;
    }

    private static Integer legendMargin = null;

    /**
     * formatChart applies this one number to all four legend margins; with the default of 10, each
     * side gets 10.
     */
    public static int getLegendMargin() {
        if (legendMargin == null) {
            legendMargin = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG",
                    "LotTracker.Chart.LegendMargin", 10);
        }
        return legendMargin;
    }

    private static Boolean useLotColors = null;

    public static boolean getUseLotColors() {
        if (useLotColors == null) {
            useLotColors = PropertiesManagerClient.getInstance()
                    .getPropertyBoolean("ELM_CFG", "LotTracker.Chart.UseLotColors", false);
        }
        return useLotColors;
    }

    /**
     * Cached list reference: every caller of getLotColors receives this same list object, so a
     * change made through one caller is seen by all later callers.
     */
    private static List<Color> lotColors = null;

    public static List<Color> getLotColors() {
        if (lotColors == null) {
            lotColors = PropertiesManagerClient.getInstance()
                    .getPropertyList("ELM_CFG", "LotTracker.Chart.LotColors", Color.class);
        }
        return lotColors;
    }

    /**
     * Shape and stroke sizes are kept in boxed Float fields so that null can mark them unread.
     * Each getter unboxes to float, and each size has its own key and default.
     */
    private static Float targetShapeSize = null;

    public static float getTargetShapeSize() {
        if (targetShapeSize == null) {
            targetShapeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.TargetShapeSize", 1.5f);
        }
        return targetShapeSize;
    }

    private static Float targetStrokeSize = null;

    public static float getTargetStrokeSize() {
        if (targetStrokeSize == null) {
            targetStrokeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.TargetStrokeSize", 1.5f);
        }
        return targetStrokeSize;
    }

    private static Float historyShapeSize = null;

    public static float getHistoryShapeSize() {
        if (historyShapeSize == null) {
            historyShapeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.HistoryShapeSize", 3.0f);
        }
        return historyShapeSize;
    }

    private static Float historyStrokeSize = null;

    public static float getHistoryStrokeSize() {
        if (historyStrokeSize == null) {
            historyStrokeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.HistoryStrokeSize", 3.0f);
        }
        return historyStrokeSize;
    }

    private static Float forecastShapeSize = null;

    public static float getForecastShapeSize() {
        if (forecastShapeSize == null) {
            forecastShapeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.ForecastShapeSize", 5.0f);
        }
        return forecastShapeSize;
    }

    private static Float forecastStrokeSize = null;

    public static float getForecastStrokeSize() {
        if (forecastStrokeSize == null) {
            forecastStrokeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.ForecastStrokeSize", 1.0f);
        }
        return forecastStrokeSize;
    }

    private static Float iTargetShapeSize = null;

    public static float getITargetShapeSize() {
        if (iTargetShapeSize == null) {
            iTargetShapeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.ITargetShapeSize", 6.0f);
        }
        return iTargetShapeSize;
    }

    private static Float iTargetStrokeSize = null;

    public static float getITargetStrokeSize() {
        if (iTargetStrokeSize == null) {
            iTargetStrokeSize = PropertiesManagerClient.getInstance().getPropertyFloat("ELM_CFG",
                    "LotTracker.Chart.ITargetStrokeSize", 1.5f);
        }
        return iTargetStrokeSize;
    }

    /**
     * Shifts the hue of a color by phase degrees and keeps its saturation and brightness. The hue
     * is stored as a fraction of a full turn, so phase is divided by 360 before it is added.
     */
    public static Color rotateColor(Color color, double phase) {
        float[] hsb = new float[3];
        Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        // Java's % keeps the sign, so the result lies in (-1, 1). Example: hue 0.9 and phase 72
        // give 0.9 + 0.2 = 1.1, which reduces to 0.1. A negative phase can leave a negative hue,
        // which HSBtoRGB accepts because it uses only the fractional part (-0.1 acts as 0.9).
        hsb[0] = (float) (hsb[0] + phase / 360) % 1;
        // The Color(int) constructor ignores the alpha byte, so the returned color is opaque even
        // if the input was translucent.
        Color newColor = new Color(Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
        return newColor;
    }

    /**
     * Styles an existing chart in place: title colors, legend position, margin and fonts, and a
     * border with a stroke of width 1.0. A null chart is ignored, and a missing title or legend is
     * skipped.
     */
    public static void formatChart(JFreeChart chart) {
        if (chart == null) {
            return;
        }

        TextTitle title = chart.getTitle();
        if (title != null) {
            title.setBackgroundPaint(getTitleBackgroundColor());
            title.setPaint(getTitleColor());
            title.setExpandToFitSpace(true);
        }

        LegendTitle legend = chart.getLegend();
        if (legend != null) {
            legend.setPosition(RectangleEdge.TOP);
            int margin = getLegendMargin();
            legend.setMargin(margin, margin, margin, margin);
            formatLegend(legend);
        }

        chart.setBorderVisible(true);
        chart.setBorderPaint(getBorderColor());
        chart.setBorderStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
    }

    /**
     * Sets the label and tick-label fonts and colors of any axis from the caption and tick
     * settings; a null axis is ignored.
     */
    public static void formatAxis(Axis axis) {
        if (axis == null) {
            return;
        }
        Font labelFont = axis.getLabelFont();
        // The label style builds on the axis's current label font, so an existing bold or italic
        // stays set. Example: a BOLD label with caption bold false and italic true becomes BOLD |
        // ITALIC.
        int labelStyle = createFontStyle(labelFont, getAxisCaptionBold(), getAxisCaptionItalic());
        axis.setLabelFont(new Font(getAxisCaptionFont(), labelStyle, getAxisCaptionSize()));
        axis.setLabelPaint(getAxisCaptionColor());

        // Passing null drops the tick font's current style, so tick labels carry only the
        // configured bold and italic flags.
        int tickStyle = createFontStyle(null, getAxisTickBold(), getAxisTickItalic());
        axis.setTickLabelFont(new Font(getAxisTickFont(), tickStyle, getAxisTickSize()));
        axis.setTickLabelPaint(getAxisTickColor());

    }

    /**
     * Restyles legend item text from the legend settings and keeps the style bits of the current
     * item font, as formatAxis does for labels. Called by formatChart and legendIn2Boxes.
     */
    public static void formatLegend(LegendTitle legend) {
        if (legend == null) {
            return;
        }
        Font legendFont = legend.getItemFont();
        int legendStyle = createFontStyle(legendFont, getLegendTextBold(), getLegendTextItalic());
        legend.setItemFont(new Font(getLegendTextFont(), legendStyle, getLegendTextSize()));
        legend.setItemPaint(getLegendTextColor());
    }

    /**
     * Combines style bits with bitwise OR, so flags can only be added to the base style, never
     * cleared. With a null base the result starts from 0 (plain). For example, bold true and
     * italic false give Font.BOLD, and both true give BOLD | ITALIC.
     */
    public static int createFontStyle(Font base, boolean bold, boolean italic) {
        if (base != null) {
            return base.getStyle() | (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        }
        return 0 | (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    }

    /**
     * Adds lineDataset as dataset 1 of the plot, drawn by its own line-and-shape renderer at index
     * 1; dataset 0 and its renderer are left as they are. Any dataset or renderer already at index
     * 1 is replaced, and a null argument leaves the plot unchanged.
     */
    @SuppressWarnings("deprecation")
    public static void addLinesToChart(CategoryPlot plot, DefaultCategoryDataset lineDataset) {
        if (plot == null || lineDataset == null) {
            return;
        }
        plot.setDataset(1, lineDataset);
        LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
        renderer2.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
        // Only series 0 and 1 get fixed paints; any further series use the renderer's normal paint
        // lookup.
        renderer2.setSeriesPaint(0, Color.RED);
        renderer2.setSeriesPaint(1, Color.BLACK);
        plot.setRenderer(1, renderer2);
        // FORWARD draws dataset 0 first and dataset 1 after it, so the lines appear on top of the
        // primary data.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
    }

    /**
     * Creates a numeric axis with the given title, styles it through formatAxis and installs it as
     * range axis 1 of the plot. A null plot or title leaves the plot unchanged.
     */
    public static void addY2Axis(CategoryPlot plot, String y2AxisTitle) {
        if (plot == null || y2AxisTitle == null) {
            return;
        }
        ValueAxis y2Axis = new NumberAxis(y2AxisTitle);
        // An angle of PI turns the axis label half a turn from its normal orientation.
        y2Axis.setLabelAngle(Math.PI);
        formatAxis(y2Axis);
        plot.setRangeAxis(1, y2Axis);
    }

    /**
     * Adds a subtitle that holds two framed legends, one for each renderer at indices 0 and 1, so
     * it belongs after addLinesToChart has set renderer 1. The plot must be a CategoryPlot or the
     * cast throws ClassCastException; a null chart is ignored.
     */
    @SuppressWarnings("deprecation")
    public static void legendIn2Boxes(JFreeChart chart) {

        if (chart == null) {
            return;
        }

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        LegendTitle legend1 = new LegendTitle(plot.getRenderer(0));
        legend1.setMargin(new RectangleInsets(2, 2, 2, 2));
        legend1.setFrame(new BlockBorder());
        formatLegend(legend1);

        LegendTitle legend2 = new LegendTitle(plot.getRenderer(1));
        legend2.setMargin(new RectangleInsets(2, 2, 2, 2));
        legend2.setFrame(new BlockBorder());
        formatLegend(legend2);

        // In a BorderArrangement the first legend sits on the left edge and the second on the
        // right.
        BlockContainer container = new BlockContainer(new BorderArrangement());
        container.add(legend1, RectangleEdge.LEFT);
        container.add(legend2, RectangleEdge.RIGHT);
        // Added with no edge key, the empty block fills the center slot between the two boxes. Its
        // 2000-unit width pushes them apart, and its zero height adds no height.
        container.add(new EmptyBlock(2000.0, 0.0));

        CompositeTitle legends = new CompositeTitle(container);
        // The CompositeTitle wraps the container so that both legend boxes are added to the chart
        // as a single subtitle.
        chart.addSubtitle(legends);
    }

}
