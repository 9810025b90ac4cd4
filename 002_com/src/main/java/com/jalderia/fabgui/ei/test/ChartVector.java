/*
 * Builds a two-entry definition list: a heading Label, then one XYChart entry whose Value is a
 * nested Properties tree. That tree holds chart, plot area, legend and both axes as Properties,
 * plus a Vector of two line series. Because this Value is an object rather than a String,
 * getProperty returns null for it, and it has to be read with get.
 */
package com.jalderia.fabgui.ei.test;

import java.util.Properties;
import java.util.Vector;

public class ChartVector extends Vector
{
    public ChartVector()
    {
        // Empty here, so every putAll below adds nothing.
        Properties theColors = new Properties();

        Properties theDefinition = null;

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Label");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("Label",      "Demo Chart XY-Type");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "XYChart");

        Properties theChart = new Properties();
        theChart.put ("Class",   "Scatter");
        theChart.put ("FgColor", "default");
        theChart.put ("BgColor", "default");

        Properties theArea = new Properties();
        theArea.put ("FgColor",   "lightgray");
        theArea.put ("BgColor",   "default");

        Properties theLegend = new Properties();
        theLegend.put ("FgColor", "default");
        theLegend.put ("BgColor", "default");
        // Fonts are given as one pipe-separated string of name, style and size, repeated unchanged
        // on the legend and both axes.
        theLegend.put ("Font",    "Andale Mono|Plain|8");

        Properties theXAxis = new Properties();
        theXAxis.put ("Label",     "Distance");
        theXAxis.put ("Options",   "");
        theXAxis.put ("LineWidth", "2");
        theXAxis.put ("LineColor", "blue");
        theXAxis.put ("Font",      "Andale Mono|Plain|8");

        Properties theYAxis = new Properties();
        theYAxis.put ("Label",     "Speed");
        theYAxis.put ("Options",   "");
        theYAxis.put ("LineWidth", "2");
        theYAxis.put ("LineColor", "red");
        theYAxis.put ("Font",      "Andale Mono|Plain|8");

        Properties theLine = null;
        Vector     theLines = new Vector();

        theLine = new Properties();
        theLine.put ("Class",      "Line");
        theLine.put ("Label",      "VW Passat");
        // XData and YData each hold 13 pipe-separated numbers. In this series the sixth entries
        // are 50 and 100. The second series has the same counts, so keep both lists equally long
        // when editing.
        theLine.put ("XData",      "0|10|20|30|40|50|60|70|80|90|100|110|120");
        theLine.put ("YData",      "0|30|55|75|90|100|105|110|115|120|125|128|132");
        theLine.put ("EdgeColor",  "yellow");
        theLine.put ("LineColor",  "#FF0000");
        theLine.put ("Symbol",     "TriangleSymbol");
        theLine.put ("SymbolSize", "10");
        theLines.add (theLine);

        theLine = new Properties();
        theLine.put ("Class",      "Line");
        theLine.put ("Label",      "Opel Astra");
        theLine.put ("XData",      "0|10|20|30|40|50|60|70|80|90|100|110|120");
        theLine.put ("YData",      "0|25|37|47|56|63|69|70|78|85|93|102|122");
        theLine.put ("EdgeColor",  "white");
        theLine.put ("LineColor",  "#000080");
        theLine.put ("Symbol",     "CircleSymbol");
        theLine.put ("SymbolSize", "10");
        theLines.add (theLine);

        // Because this map holds Properties and a Vector as values, Properties.store on it, or on
        // the definition containing it, throws ClassCastException, since store requires String
        // keys and values.
        Properties theChartData = new Properties();
        theChartData.put ("Chart",     theChart);
        theChartData.put ("Area",      theArea);
        theChartData.put ("Legend",    theLegend);
        theChartData.put ("XAxis",     theXAxis);
        theChartData.put ("YAxis",     theYAxis);
        theChartData.put ("Data",      theLines);

        // The chart data is attached only after all its parts are filled, then the entry is
        // appended as the second vector element.
        theDefinition.put ("Value", theChartData);
        this.add (theDefinition);
    }
}
