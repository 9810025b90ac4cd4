/*
 * Lets the user pick one of several operations that share an id, listing each with its number,
 * name, mask level, department and mandatory flag. The panel is a five-column grid: a header, then
 * one row per operation made of a select button and four labels. showInDialog opens it in an
 * internal dialog, installs the delegate the buttons call, and returns the chosen operation once
 * showAndWait returns.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import net.miginfocom.swing.MigLayout;

public final class OperationChooseWindow extends Panel
{

  interface Delegate
  {
    void onOperationSelected(Operation op);

    void onCancel();
  }

  private final List<Operation> ops;

  private Operation selectedOp;

  /**
   * Set only by showInDialog; until then the operation buttons do nothing, because their action
   * checks for null.
   */
  private Delegate delegate;
  
  private LayeredPane parent;

  public OperationChooseWindow(LayeredPane parent, List<Operation> ops)
  {
    this.ops = ops;
    this.parent = parent;
    setOpaque(true);
    setStyle(new StyleID("GUI.Style.AppPanel"));
    setLayout(new MigLayout("wrap, gap 20", "[grow, fill] [grow, fill] [grow, fill] [grow, fill] [grow, fill]",
            "[align top]"));

    // Reads the first operation's id, so the list must not be empty.
    add(new Label("Found multiple operations with ID:" + ops.get(0).getOperationId()), "wrap, spanx 5");

    Label opsLabel = new Label("fabgui.TOOLWISH.Label.0011");
    // Section titles use 1.6 times the label's current font size; the operations title takes one
    // column and the details title the other four.
    Font titleFont = opsLabel.getFont().deriveFont(opsLabel.getFont().getSize2D() * 1.6f);
    opsLabel.setFont(titleFont);
    add(opsLabel);

    Label detailsLabel = new Label("fabgui.TOOLWISH.Label.0010");
    detailsLabel.setFont(titleFont);
    add(detailsLabel, "wrap, spanx 4");

    for (final Operation o : this.ops)
    {
      // Each operation fills exactly five cells, one button and four labels, so with the
      // five-column layout and wrap every operation lands on its own row.
      add(new Button(o.getOperationId() + "  " + o.getOperationNumber(), new UIAction()
      {

        protected void onAction(ActionEvent theData)
        {
          if (delegate != null)
          {
            delegate.onOperationSelected(o);
          }
        }
      }));
      String str = LanguageManager2.getParamString("fabgui.TOOLWISH.Label.0006", new Object[]
      {""});
      add(new Label(str + " " + o.getOperationName()));
      str = LanguageManager2.getParamString("fabgui.TOOLWISH.Label.0007", new Object[]
      {""});
      add(new Label(str + " " + o.getMaskLevel()));
      str = LanguageManager2.getParamString("fabgui.TOOLWISH.Label.0008", new Object[]
      {""});
      add(new Label(str + " " + o.getDepartmentNumber()));
      str = LanguageManager2.getParamString("fabgui.TOOLWISH.Label.0009", new Object[]
      {""});
      Label isMandCB;
      // The mandatory flag is shown as the localized label prefixed with "is" or "not".
      if (o.isMandatoryOperationFlag())
        isMandCB = new Label("is " + str);
      else
        isMandCB = new Label("not " + str);
      add(isMandCB);
    }
  }

  public Operation showInDialog()
  {
    String title = LanguageManager2.getParamString("fabgui.TOOLWISH.Label.0005",
            new Object[] {""});
    final InternalDialog dialog = new InternalDialog(parent, title, this, 
                                                     new String[] {"fabgui.GUI.Button.0004"});
    // The delegate stores the choice and disposes the dialog, letting showAndWait return; it
    // writes to the window's field, since an anonymous class cannot assign a local variable.
    this.delegate = new Delegate()
    {
      public void onOperationSelected(Operation op)
      {
        selectedOp = op;
        dialog.dispose();
      }

      public void onCancel()
      {
        selectedOp = null;
        dialog.dispose();
      }
    };
    dialog.showAndWait("");
    // Returns whatever the delegate last stored, null until an operation has been chosen.
    return this.selectedOp;
  }
}
