package com.jalderia.fabgui.webgui.application;

/**
 * Linked the signers of the application's jars for Java Web Start, whose jar cache could drop
 * them. The JDK this client runs on has no Web Start, so there is nothing to link.
 */
final class JarSignersHardLinker
{
	private JarSignersHardLinker() {}

	/**
	 * This does nothing, and calls to it have no effect.
	 */
	static void go()
	{
	}
}
