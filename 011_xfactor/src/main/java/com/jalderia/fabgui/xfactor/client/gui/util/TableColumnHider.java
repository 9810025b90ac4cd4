package com.jalderia.fabgui.xfactor.client.gui.util;

public class TableColumnHider {
}
