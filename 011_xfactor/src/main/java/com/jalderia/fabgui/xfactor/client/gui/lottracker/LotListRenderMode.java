package com.jalderia.fabgui.xfactor.client.gui.lottracker;

public enum LotListRenderMode {
}
