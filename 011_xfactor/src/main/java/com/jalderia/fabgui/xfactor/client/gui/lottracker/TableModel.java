package com.jalderia.fabgui.xfactor.client.gui.lottracker;

public class TableModel {
}
