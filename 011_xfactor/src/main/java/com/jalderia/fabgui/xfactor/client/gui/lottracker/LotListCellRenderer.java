package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.Lot;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a lot of a lot list as its render mode says; virtual lots are set in italics. Values that
 * are no lots are shown as text.
 */
public class LotListCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	private final LotListRenderMode mode;

	public LotListCellRenderer(LotListRenderMode mode) {
		this.mode = mode;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The super call resets text, colors and font from the list on every call, so the italics
		// set below never carry over to the next cell.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Lot) {
			Lot lot = (Lot) value;
			if (mode == LotListRenderMode.NAME_AND_MAINPD && lot.getMainRoute() != null) {
				setText(lot.getLotId() + " (" + lot.getMainRoute() + ")");
			} else {
				setText(lot.getLotId());
			}
			// For a FatLot the virtual flag is read from its metadata lot, not from the wrapper.
			Lot metaData = value instanceof FatLot ? ((FatLot) value).getMetaData() : lot;
			if (metaData instanceof VirtualLot) {
				setFont(getFont().deriveFont(Font.ITALIC));
			}
		}
		return this;
	}
}
