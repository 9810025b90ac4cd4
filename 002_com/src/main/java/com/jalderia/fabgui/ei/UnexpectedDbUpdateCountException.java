package com.jalderia.fabgui.ei;

/**
 * This exception is thrown by the {@link EiDbService} to indicate that a
 * missmatch of the expected insert/update count and the real insert/update
 * count occurred.
 */
public class UnexpectedDbUpdateCountException extends Exception{}
