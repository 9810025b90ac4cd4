package com.jalderia.fabgui.xfactor.client.config;

public class FilterExpressionConfiguration {
}
