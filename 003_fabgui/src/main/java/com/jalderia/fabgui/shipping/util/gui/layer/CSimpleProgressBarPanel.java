package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

/**
 * Small start-up panel shown centred on a layered pane: a bold step label above a progress bar
 * that moves one step per addStep.
 */
public class CSimpleProgressBarPanel extends Panel {

	private final LayeredPane      m_ComponentHolder;
	private final Label            m_Label;
	private final ProgressBar      m_ProgressBar;
	private final ComponentAdapter m_ResizeListener;

	public CSimpleProgressBarPanel(LayeredPane p_Parent, boolean p_Indeterminate) {
		m_ComponentHolder = p_Parent;
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder()),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		setLayout(new MigLayout("wrap", "[fill,grow]", "[][]"));

		m_Label = new Label();
		m_Label.setFont(new Font(m_Label.getFont().getName(), Font.BOLD, m_Label.getFont().getSize() + 2));
		add(m_Label);
		m_ProgressBar = new ProgressBar();
		m_ProgressBar.setIndeterminate(p_Indeterminate);
		add(m_ProgressBar);

		// The listener is created once and kept in a field so that setDialogVisible(false) removes
		// the same instance it added. A new adapter on each call would stay registered.
		m_ResizeListener = new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent p_e) {
				centerOnParent();
			}
		};
	}

	/**
	 * Shows the panel on the modal layer of the layered pane (kept centred while shown) or removes it.
	 */
	public void setDialogVisible(boolean p_Flag) {
		if (p_Flag) {
			m_ComponentHolder.add(this, LayeredPane.MODAL_LAYER, true);
			m_ComponentHolder.addComponentListener(m_ResizeListener);
			// Centres straight away, because adding the panel fires no resize on the parent.
			centerOnParent();
		}
		else {
			m_ComponentHolder.remove(this);
			m_ComponentHolder.removeComponentListener(m_ResizeListener);
		}
	}

	/** Sets the number of steps (the progress bar's maximum). */
	public void setMaximumSize(int p_Size) {
		m_ProgressBar.setMaximum(p_Size);
	}

	/** Moves the bar one step on and shows the step's name. */
	public void addStep(String p_TaskName) {
		// Locks on the bar's model so that reading, incrementing and writing the value happen as
		// one step with the label change, for every caller that locks the same model.
		synchronized (m_ProgressBar.getModel()) {
			m_ProgressBar.setValue(m_ProgressBar.getValue() + 1);
			m_Label.setText(p_TaskName);
		}
	}

	private void centerOnParent() {
		// Integer halves of the free space, e.g. parent 801 wide and panel 200 wide give x = (801
		// - 200) / 2 = 300. The panel's current size is kept, so a 0x0 panel lands on the parent's
		// centre point.
		setBounds((m_ComponentHolder.getWidth() - getWidth()) / 2, (m_ComponentHolder.getHeight() - getHeight()) / 2,
				getWidth(), getHeight());
	}
}
