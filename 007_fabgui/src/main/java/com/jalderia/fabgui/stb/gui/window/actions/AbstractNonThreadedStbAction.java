package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.MainWindow;
import com.jalderia.fabgui.webgui.plugin.UIAction;

/**
 * Base action that is not executed in a separate thread.
 *
 * @param <E> The type of the underlying table entry
 * @param <C> The type of the underlying main controller
 */
abstract class AbstractNonThreadedStbAction<E, C> extends UIAction {

	private final MainWindow<E, C> mainWindowCtrl;

	public AbstractNonThreadedStbAction(MainWindow<E, C> aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	public final MainWindow<E, C> getMainWindow() {
		return mainWindowCtrl;
	}

	public final C getController() {
		return getMainWindow().getController();
	}

	/**
	 * Returning false keeps every subclass on the calling thread, and the method is final so no
	 * subclass can change that.
	 */
	@Override
	public final boolean isThreadExecuted() {
		return false;
	}
}
