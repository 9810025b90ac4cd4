/*
 * Builds a panel with a title row (title label, horizontal separator and a collapse/expand button)
 * above a scroll pane that holds caller-supplied content, and lets that content be hidden and
 * shown again. Only one of the two prebuilt buttons sits in the title row at a time. hideContent
 * and showContent toggle the scroll pane's visibility and swap the buttons through a
 * MigLayoutBuilder created over this panel at the end of init. By default the scroll pane passes
 * mouse-wheel events up to its parent, so an enclosing scroller keeps working while the pointer is
 * over the content. After each visibility or content change the parent container is revalidated so
 * the surrounding layout reflows.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CollapsiblePanel extends Panel {

    private static final long serialVersionUID = 1L;

    public static enum ButtonPosition {
        LEFT, MIDDLE, RIGHT
    }
    /**
     * Picks the image set for both buttons; LARGE_PLUS_MINUS alone yields captioned buttons, the
     * others image-only ones.
     */
    public static enum ButtonStyle {
        SMALL_PLUS_MINUS, LARGE_PLUS_MINUS, ROUNDED_PLUS_MINUS, ROUNDED_FILLED_PLUS_MINUS, SIMPLE_TRIANGLE, MICROSOFT_WINDOWS
    }
    private final Logger log = Logger.getLogger(CollapsiblePanel.class);
    private static final String HIDE_CAPTION = "Hide";
    private static final String HIDE_TOOLTIP = "Collapse this panel and hide its content.";
    private static final String SHOW_CAPTION = "Show";
    private static final String SHOW_TOOLTIP = "Expand this panel and show its content.";

    /**
     * Created over this panel after all children are added; used to swap the hide and show buttons
     * in place.
     */
    private MigLayoutBuilder layoutBuilder;
    private ButtonStyle buttonStyle;
    private Label titleLabel = new Label();
    /**
     * Its visibility is the panel's expanded state; no separate flag is kept.
     */
    private ScrollPane contentScrollPane;
    /**
     * Both buttons exist from init on, but only the one matching the current state is in the
     * layout.
     */
    private JButton hideButton;
    private JButton showButton;

    public CollapsiblePanel(String title, ButtonPosition buttonPosition) {
        this(title, buttonPosition, ButtonStyle.MICROSOFT_WINDOWS);
    }

    public CollapsiblePanel(String title, ButtonPosition buttonPosition, ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        this.titleLabel.setText(title);
        // The style must be stored before init, because init builds the buttons from it.
        init(buttonPosition);
    }


    /**
     * Makes the button shown while expanded; its action calls hideContent. Each call returns a new
     * button with a new action, which setButtonStyle relies on.
     */
    private JButton createHideButton() {
        UIAction action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                hideContent();
            }
        };
        switch (buttonStyle) {
        case ROUNDED_FILLED_PLUS_MINUS:
                return XFResources.createSimpleImageButton("hide_rounded_filled.png", action, HIDE_TOOLTIP);
        case ROUNDED_PLUS_MINUS:
            return XFResources.createSimpleImageButton("hide_rounded.png", action, HIDE_TOOLTIP);
        case LARGE_PLUS_MINUS:
            return XFResources.createButton("edit_remove.png", HIDE_CAPTION, false, action, HIDE_TOOLTIP);
        case SIMPLE_TRIANGLE:
            return XFResources.createSimpleImageButton("hide_triangle.png", action, HIDE_TOOLTIP);
        case MICROSOFT_WINDOWS:
            return XFResources.createSimpleImageButton("win2k_minimize.png", action, HIDE_TOOLTIP);
        case SMALL_PLUS_MINUS:
            return XFResources.createSimpleImageButton("hide_plusminus.png", action, HIDE_TOOLTIP);
        default:
            throw new RuntimeException("Unknown button style: " + buttonStyle);
        }
    }


    /**
     * Mirrors createHideButton with the show images; the action calls showContent.
     */
    private JButton createShowButton() {
        UIAction action = new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                showContent();
            }
        };
        switch (buttonStyle) {
        case ROUNDED_FILLED_PLUS_MINUS:
                return XFResources.createSimpleImageButton("show_rounded_filled.png", action, SHOW_TOOLTIP);
        case ROUNDED_PLUS_MINUS:
            return XFResources.createSimpleImageButton("show_rounded.png", action, SHOW_TOOLTIP);
        case LARGE_PLUS_MINUS:
            return XFResources.createButton("edit_add.png", SHOW_CAPTION, false, action, SHOW_TOOLTIP);
        case SIMPLE_TRIANGLE:
            return XFResources.createSimpleImageButton("show_triangle.png", action, SHOW_TOOLTIP);
        case MICROSOFT_WINDOWS:
            return XFResources.createSimpleImageButton("win2k_maximize.png", action, SHOW_TOOLTIP);
        case SMALL_PLUS_MINUS:
            return XFResources.createSimpleImageButton("show_plusminus.png", action, SHOW_TOOLTIP);
        default:
            throw new RuntimeException("Unknown button style: " + buttonStyle);
        }
    }


    /**
     * Builds the scroll pane and title row, then adds the content row. The hide button is the one
     * placed, so the panel starts expanded. The layout builder is created last so it sees the
     * finished component tree.
     */
    private void init(ButtonPosition alignment) {
      contentScrollPane  = new ScrollPane(new Panel()) {
        private static final long serialVersionUID = 1L;

        // With wheel scrolling off, the event is re-targeted to the parent with coordinates
        // converted to the parent's space, so an outer scroll pane scrolls instead; with no parent
        // the event is dropped.
        @Override
        protected void processMouseWheelEvent(MouseWheelEvent e) {
          if (!isWheelScrollingEnabled()) {
            if (getParent() != null) {
              getParent().dispatchEvent(SwingUtilities.convertMouseEvent(this, e, getParent()));
            }
            return;
          }
          super.processMouseWheelEvent(e);
        }
      };
        // Off by default, so wheel events go to the parent unless setWheelScrollingEnabled(true)
        // is called.
        contentScrollPane.setWheelScrollingEnabled(false);
        contentScrollPane.setViewportView(new Panel());
        hideButton = createHideButton();
        showButton = createShowButton();
        switch (alignment) {
        case LEFT:
            setLayout(new MigLayout("fill, ins 5", "[][][grow]", "[][grow]"));
            add(this.hideButton, "");
            add(titleLabel, "");
            add(new JSeparator(SwingConstants.HORIZONTAL), "growx, wrap");
            break;
        case MIDDLE:
            setLayout(new MigLayout("fill, ins 5", "[][][grow]", "[][grow]"));
            add(titleLabel, "");
            add(hideButton, "");
            add(new JSeparator(SwingConstants.HORIZONTAL), "growx, wrap");
            break;
        case RIGHT:
            // RIGHT puts the separator in the middle growing column, pushing the button to the
            // right edge; wrap ends the title row after the button.
            setLayout(new MigLayout("fill, ins 5", "[][grow][]", "[][grow]"));
            add(titleLabel, "");
            add(new JSeparator(SwingConstants.HORIZONTAL), "growx");
            add(hideButton, "wrap");
            break;
        }
        // Spans the three title-row columns; hidemode 2 gives the hidden scroll pane zero size and
        // zero gaps, so a collapsed panel shrinks to its title row.
        add(contentScrollPane,  "spanx 3, hidemode 2, grow");
        layoutBuilder = new MigLayoutBuilder(this);
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(String title) {
        this.titleLabel.setText(title);
        this.validate();
    }

    /**
     * The viewport is made transparent so the panel background shows through.
     */
    public void setContent(Component component) {
        contentScrollPane.setViewportView(component);
        contentScrollPane.getViewport().setOpaque(false);
        // A Table's header becomes the scroll pane's column header so it stays fixed while rows
        // scroll, and its grid color is set to the scroll pane background so grid lines blend into
        // it.
        if (component instanceof Table) {
            contentScrollPane.setColumnHeaderView(((Table)component).getTableHeader());
            contentScrollPane.getColumnHeader().setOpaque(false);
            JTableHeader tHeader = ((Table)component).getTableHeader();
            tHeader.getTable().setGridColor(contentScrollPane.getBackground());
        }
        validateParent();
    }

    public Component getContent() {
        return contentScrollPane.getViewport().getView();
    }

    public void setWheelScrollingEnabled(boolean handleWheel) {
        contentScrollPane.setWheelScrollingEnabled(handleWheel);
    }

    public boolean isWheelScrollingEnabled() {
        return contentScrollPane.isWheelScrollingEnabled();
    }

   /**
    * These size accessors act on the scroll pane only, so they bound the content area; the title
    * row adds its own height.
    */
   public java.awt.Dimension getMinimumContentSize() {
		return contentScrollPane.getMinimumSize();
	}

	public void setMinimumContentSize(java.awt.Dimension preferredSize) {
		this.contentScrollPane.setMinimumSize(preferredSize);
	}

	public java.awt.Dimension getPreferredContentSize() {
		return contentScrollPane.getPreferredSize();
	}

	public void setPreferredContentSize(java.awt.Dimension preferredSize) {
		this.contentScrollPane.setPreferredSize(preferredSize);
	}

	public java.awt.Dimension getMaximumContentSize() {
		return contentScrollPane.getMaximumSize();
	}

	public void setMaximumContentSize(java.awt.Dimension preferredSize) {
		this.contentScrollPane.setMaximumSize(preferredSize);
	}

	public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    /**
     * Rebuilds both buttons in the new style and swaps in the new one of whichever pair member is
     * placed: the hide button when expanded, the show button when collapsed. The other new button
     * waits for the next toggle.
     */
    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        JButton oldHideButton = hideButton;
        hideButton = createHideButton();
        JButton oldShowButton = showButton;
        showButton = createShowButton();
        if (contentScrollPane.isVisible()) {
            layoutBuilder.replaceComponent(oldHideButton, hideButton);
        } else {
            layoutBuilder.replaceComponent(oldShowButton, showButton);
        }
    }

    public void showContent (boolean show) {
        if (show) {
            showContent();
        } else {
            hideContent();
        }
    }

    public void showContent() {
        log.debug("showContentPanel: contentScrollPane.isVisible()" + contentScrollPane.isVisible());
        // The visibility check makes repeat calls no-ops, so replaceComponent only swaps out the
        // button actually in the layout.
        if (!contentScrollPane.isVisible()) {
            contentScrollPane.setVisible(true);
            layoutBuilder.replaceComponent(showButton, hideButton);
            validateParent();
        }
    }

    /**
     * Mirrors showContent: hides the scroll pane, puts the show button where the hide button was
     * and revalidates the parent.
     */
    public void hideContent() {
        log.debug("hideContentPanel: contentScrollPane.isVisible()" + contentScrollPane.isVisible());
        if (contentScrollPane.isVisible()) {
            contentScrollPane.setVisible(false);
            layoutBuilder.replaceComponent(hideButton, showButton);
            validateParent();
        }
    }

    /**
     * Validates the parent, not this panel, so the surrounding layout picks up the changed height;
     * without a parent nothing happens.
     */
    private void validateParent() {
        Container parent = getParent();
        if (parent != null) {
            parent.validate();
        }
    }
}
