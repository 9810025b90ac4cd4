package com.jalderia.fabgui.stb.util;

/**
 * The STB plug-in's helper library: shipping's static helpers (invokeAndWait,
 * geetDeepestCauseMessage, ...) under the STB package.
 */
public class CUtils extends com.jalderia.fabgui.shipping.util.CUtils
{
}
