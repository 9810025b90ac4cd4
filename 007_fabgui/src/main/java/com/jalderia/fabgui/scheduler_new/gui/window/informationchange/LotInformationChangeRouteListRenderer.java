package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Renders route entries of a list; the default route is shown in red.
 */
final class LotInformationChangeRouteListRenderer extends ListRenderer {

  private final JPanel panel = new JPanel();

  private final JLabel labelPd = new JLabel();

  public JPanel getPanel () {
    return panel;
  }

  public JLabel getLabelPd () {
    return labelPd;
  }

  public Color getFgColor () {
    return fgColor;
  }

  public Color getBgColor () {
    return bgColor;
  }

  public LayoutManager getLayout () {
    return layout;
  }

  public String getDefaultRoute () {
    return defaultRoute;
  }

  public void setDefaultRoute(String defaultRoute) {
    this.defaultRoute = defaultRoute;
  }

  /**
   * Initialised after the label and panel fields because it reads their default colours. Moving
   * these fields above labelPd or panel would cause a NullPointerException.
   */
  private final Color fgColor = labelPd.getForeground();

  private final Color bgColor = panel.getBackground();

  private final LayoutManager layout = new BorderLayout(12, 0);

  private String defaultRoute;

  public LotInformationChangeRouteListRenderer() {
    labelPd.setBorder(new EmptyBorder( 0, 2, 0, 0 ) );

    panel.setOpaque(true);
    panel.setLayout ( layout );
    panel.add ( labelPd, BorderLayout.WEST );
  }

  /**
   * This is the only method specified by
   * the {@link javax.swing.ListCellRenderer} interface.
   */
  @Override
  public Component getListCellRendererComponent ( JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus ) {

    // Verify Input.
    boolean isstring = ( value instanceof String );
    // Accepts only null or String values. Any other type throws.
    if (value != null && !isstring ) {
      throw new IllegalStateException ( "This renderer can only handle values of type "
              + String.class.getSimpleName() );
    }

    final String route = (String) value;
    // A null value leaves the label's previous text in place.
    if (route != null) {
      labelPd.setText(route.trim());
    }

    Color col = getColor(route);
    labelPd.setForeground(col);

    /* ensure we never carry over any tooltips from recycled labels */
    panel.setToolTipText(null);
    panel.setBackground(bgColor);

    // dont call super with value, a labels treatment as object would nullify our color manipulations.
    Component comp = super.getListCellRendererComponent(list, panel, index, isSelected, cellHasFocus);
    Color panelBg = StyleManager.getColor(isSelected ? "GUI.Style.Color.Selection.Bg" : "GUI.Style.Color.Input.Bg", comp.getBackground());
    comp.setBackground(panelBg);

    /* situation: the first element of the list is selected. The combobox entry field shoukd visualize this. The panel object is a new instance and
     * does not know from that in the list it previously has been selectee. In order to mark this case in the combo box, we set the foreground accordingly.
     */
    if (index < 0 && isSelected) {
      Color focusFg = StyleManager.getColor("GUI.Style.Color.Input.Bg", Color.WHITE);
      labelPd.setForeground(focusFg);
    }
    return comp;
  }

  private Color getColor(String route) {
    Color entryColor;

    // set color of txt
    if (defaultRoute == null || !defaultRoute.equals(route)) {
      entryColor = fgColor; // regular case
    }
    else {
      entryColor = Color.RED; // here we color the default route
    }
    return entryColor;
  }
}
