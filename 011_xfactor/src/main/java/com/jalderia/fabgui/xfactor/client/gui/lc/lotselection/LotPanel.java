package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.webgui.gui.menu.MenuItem;
import com.jalderia.fabgui.xfactor.client.config.TableConfigListener;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details.DetailPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.ExtendedTabbedPane;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.StatusListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.log4j.Logger;

/**
 * A Panel that is intended to centralize all functions/gui components used for searching, finding and displaying lots.
 * Lots can be searched for (LotFilter) - Lots can be displayed (LotTableView) - and processed (DetailView) in this panel.
 *
 * The LotPanel supports these "tabs":
 * (1) LotSelectionPanel (filter and lot list, standard view to choose lots)
 *     This tab cannot be removed (always present)
 * (2) For each selected lot: a DetailPanel that shows detail information on the selected lot and allows
 *     editing of the lot (move, rework, hold, ...).
 */
public class LotPanel extends XFPanel implements LotInformationCenter,LotSelector {

	private final Logger log = Logger.getLogger(LotPanel.class);

	// NLS
	private String lotListTabCaption;
	private String closeThisTabCaption;
	private String closeOtherTabsCaption;
	private String closeAllTabsCaption;
	private String goToLotListCaption;
	private String refreshCurrentTabCaption;
	private PropertiesManagerClient propMan;


	// Listener List
	private Collection <LotSelectionListener> lotSelectionListeners = new HashSet<LotSelectionListener>();

	// Content
	private LotSelectionPanel lotSelectionPanel;
	private ExtendedTabbedPane tabbedPane;


	public LotPanel(GUIServiceIF service) {
		super(service);
		propMan = service.getPropertiesManager();
		initProperties();
		init();
	}

	private void initProperties() {
		lotListTabCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.LotListTab.Caption", "Lot list");
		closeThisTabCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.CloseThisTab.Caption", "Close this tab");
		closeOtherTabsCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.CloseOtherTabs.Caption", "Close other tabs");
		closeAllTabsCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.CloseAllTabs.Caption", "Close all tabs");
		goToLotListCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.GoToLotList.Caption", "Go to lot list tab");
		refreshCurrentTabCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.LotSelection.RefreshCurrentTab.Caption", "Refresh current tab");
	}

	/** Creates the tabbed pane with the child Components */
	private void init() {
		// Create the lot list panel that is always present as the first tab
		lotSelectionPanel = new LotSelectionPanel(getService());
		lotSelectionPanel.addLotSelectionListener(new LotSelectionAdapter() {
			public void doubleClicked(EventObject theOriginatingEvent) {
				showDetails(lotSelectionPanel.getSelectedLots());
			}
		});

		// Create the tabbed pane containing the lot selection view and the lot detail views
		tabbedPane = new ExtendedTabbedPane();
		// The tab strip height is forced to 0 while only the protected lot list tab exists, so the
		// tab row appears only once a detail tab is open.
		tabbedPane.setUI(new BasicTabbedPaneUI(){ // Hide tabs if only one tab is present
			protected int calculateTabAreaHeight(int tab_placement, int run_count, int max_tab_height) {return (tabbedPane.getTabCount() > 1) ? super.calculateTabAreaHeight(tab_placement, run_count, max_tab_height) : 0;};
		} );
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setCloseThisTabCaption(closeThisTabCaption);
		tabbedPane.setCloseOtherTabsCaption(closeOtherTabsCaption);
		tabbedPane.setCloseAllTabsCaption(closeAllTabsCaption);
		// Added as protected so the lot list tab cannot be closed and always stays at index 0,
		// which showDetails relies on.
		tabbedPane.addProtectedTab(lotListTabCaption, lotSelectionPanel);
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				/* Provide number of lots and selected lots to any listeners.
				 * - LotSelectionPanel always returns both as it could be more than one lot
				 * - DetailPanel always is a "selection" of one lot */
				if (isCurrentTabDetailPanel()) {
					// A detail tab always represents exactly one lot, so both counts are reported
					// as 1 regardless of whether its lot status is loaded.
					fireLotDataChanged(1);
					fireLotSelectionChanged(1);
				}
				else {
					fireLotDataChanged(lotSelectionPanel.getLotCount());
					fireLotSelectionChanged(lotSelectionPanel.getSelectedLotCount());
				}
			}
		});

		// Add a context menu to the tabs for superior tab handling
		createTabbedPaneContextMenuExtension();

		// Layout these tabby pane
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}


	/** Adds "go to lot list" and "refresh current tab" entries to the tab context menu */
	private void createTabbedPaneContextMenuExtension() {

		Action goToLotListAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Skips reselecting when already on the lot list, so no redundant change event is
				// fired.
				if (tabbedPane.getSelectedComponent() != lotSelectionPanel) {
					tabbedPane.setSelectedComponent(lotSelectionPanel);
				}
			}
		};
		MenuItem goToLotListItem = new MenuItem(goToLotListAction);
		goToLotListItem.setText(goToLotListCaption);

		Action refreshAction =  new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Component c = tabbedPane.getSelectedComponent();
				if (c instanceof LotSelectionPanel) {
					((LotSelectionPanel)c).refreshData();
				}
				else if (c instanceof DetailPanel) {
					((DetailPanel)c).reload();
				}
			}
		};
		MenuItem refreshItem = new MenuItem(refreshAction);
		refreshItem.setText(refreshCurrentTabCaption);


		tabbedPane.addContextMenuSeparator();
		tabbedPane.addContextMenuItem(goToLotListItem);
		tabbedPane.addContextMenuSeparator();
		tabbedPane.addContextMenuItem(refreshItem);
	}


	/** Replaces the write protect state of this panel recursively for all currently shown tabs */
	public void setEditAllowed(boolean theEditAllowed) {
		// Propagates to every tab, but tabs opened later are not updated by this call.
		super.setEditAllowed(theEditAllowed);
		for (int idx=0; idx<tabbedPane.getTabCount(); idx++) {
			Component c = tabbedPane.getComponentAt(idx);
			if (c instanceof XFPanel) {
				((XFPanel)c).setEditAllowed(theEditAllowed);
			}
		}
	}


	@Override public LotSelector getLotSelector() {return this;}

	public TableConfigListener getTableConfigListener() {return lotSelectionPanel.getTableConfigListener();}
	public void loadLots(List <LotFilterExpression> theFilterExpressions) {
		lotSelectionPanel.loadLots(theFilterExpressions);
		tabbedPane.setSelectedComponent(lotSelectionPanel);
	}
	@Override
	public void showDetails(List <LotStatus> theLots) {
		// Default to selected lots if none were provided by the caller
		if (theLots == null) {
			// Null means "use the current lot list selection"; an empty list opens nothing and
			// leaves the selection unchanged.
			theLots = lotSelectionPanel.getSelectedLots();
		}

		// Update detail panels
		int lastIndex = -1;
		for (LotStatus lot: theLots) {
			// Reuses an existing tab for the same lot id, so opening a lot twice does not create a
			// duplicate detail view.
			DetailPanel panel = getCurrentDetailPanels().get(lot.getLotId());
			if (panel == null) { // If no tab is open for the selected lot, create a new tab with a detail view in it
				panel = new DetailPanel(getService());
			}
			// The lot id is the tab title; the returned index of the last lot is remembered for
			// the final selection.
			lastIndex = tabbedPane.addClosableTab(lot.getLotId(), panel);
			panel.setLotId(lot.getLotId());
		}

		// Mark the last of the created/highlighted detail tabs as the current selection
		if (lastIndex > 0) {
			tabbedPane.setSelectedIndex(lastIndex);
		}
	}
	public void addStatusListener(StatusListener theStatusListener) {lotSelectionPanel.addStatusListener(theStatusListener);}
	public void removeStatusListener(StatusListener theStatusListener) {lotSelectionPanel.removeStatusListener(theStatusListener);}


	//
	// Convinience functions
	//

	/** @return true: If the currently active tab contains a DetailPanel <br>
	 *          false: The currently active tab contains a (or is) the LotSelectionPanel */
	protected boolean isCurrentTabDetailPanel() {
		return (tabbedPane.getSelectedComponent() instanceof DetailPanel);
	}


	/** @return Returns the currently visible detail panel or null if none (or the lot selection
	 * panel) is open. */
	protected DetailPanel getCurrentlyVisibleDetailPanel() {

		Component c = tabbedPane.getSelectedComponent();
		if (c instanceof DetailPanel) {
			return (DetailPanel) c;
		}

		return null;
	}


	/** @return Available detail panels (tabs) mapped to their lot id */
	private Map <String, DetailPanel> getCurrentDetailPanels() {
		// Rebuilt from the tab contents on each call; if two tabs report the same lot id, the
		// later tab wins.
		Map <String, DetailPanel> result = new HashMap<String, DetailPanel>();
		for (int idx=0; idx < tabbedPane.getTabCount(); idx++) {
			Component c = tabbedPane.getComponentAt(idx);
			if (c instanceof DetailPanel) {
				result.put(((DetailPanel)c).getLotId(), (DetailPanel)c);
			}
		}
		return result;
	}


	//
	// Forward LotSelector API calls to the correct Component
	//
	@Override
	public void refreshData() {
		// Calls are routed to the visible detail tab if there is one, otherwise to the lot list.
		DetailPanel detailPanel = getCurrentlyVisibleDetailPanel();
		// If no other detail panel than the main lot selection panel is visible, refresh it
		if (detailPanel == null) {
			lotSelectionPanel.refreshData();
		}
		else { // Otherwise re-load the one currently visible
			detailPanel.reload();
		}
	}

	@Override
	public void refreshData(List<LotStatus> theLotStatuses) {
		DetailPanel currentDetailPanel = getCurrentlyVisibleDetailPanel();
		// If no other detail panel than the main lot selection panel is visible, refresh it
		if (currentDetailPanel == null) {
			lotSelectionPanel.refreshData(theLotStatuses);
		}
		else { // Otherwise re-load the one currently visible
			// A detail tab reloads its own lot and ignores the given lot statuses.
			currentDetailPanel.reload();
		}
	}

	@Override
	public int getLotCount() {
		DetailPanel detailPanel = getCurrentlyVisibleDetailPanel();
		if (detailPanel == null) {
			return lotSelectionPanel.getLotCount();
		}
		// A detail tab whose lot status is not loaded counts as 0 lots, unlike the change listener
		// which always reports 1.
		return (detailPanel.getLotStatus() == null) ? 0 : 1;
	}

	@Override
	public int getSelectedLotCount() {
		DetailPanel detailPanel = getCurrentlyVisibleDetailPanel();
		if (detailPanel == null) {
			return lotSelectionPanel.getSelectedLotCount();
		}
		return (detailPanel.getLotStatus() == null) ? 0 : 1;
	}

	@Override
	public List<String> getSelectedLotIds() {
		DetailPanel detailPanel = getCurrentlyVisibleDetailPanel();
		if (detailPanel == null) {
			return lotSelectionPanel.getSelectedLotIds();
		}
		// Holds at most one id, the lot of the visible detail tab; empty when its status is not
		// loaded.
		List <String> result = new ArrayList<String>(1);
		if (detailPanel.getLotStatus() != null) {
			result.add(detailPanel.getLotStatus().getLotId());
		}
		return result;
	}

	@Override
	public List<LotStatus> getSelectedLots() {
		DetailPanel detailPanel = getCurrentlyVisibleDetailPanel();
		if (detailPanel == null) {
			return lotSelectionPanel.getSelectedLots();
		}
		List <LotStatus> result = new ArrayList<LotStatus>(1);
		if (detailPanel.getLotStatus() != null) {
			result.add(detailPanel.getLotStatus());
		}
		return result;
	}

	@Override
	public void setContextMenu(JPopupMenu theMenu) {
		// Only the lot list receives the context menu; detail tabs do not.
		lotSelectionPanel.setContextMenu(theMenu);
	}

	@Override
	public void addLotSelectionListener(LotSelectionListener theListener) {
		// Registered both with the lot list, for its own events such as double clicks, and
		// locally, for the counts fired on tab changes.
		lotSelectionPanel.addLotSelectionListener(theListener);
		// A HashSet, so adding the same listener twice registers it once here.
		lotSelectionListeners.add(theListener);
	}

	@Override
	public void removeLotSelectionListener(LotSelectionListener theListener) {
		lotSelectionPanel.removeLotSelectionListener(theListener);
		lotSelectionListeners.remove(theListener);

	}

	//
	// Fire events that originate from the different contained Components to our listeners
	//

	protected void fireLotDataChanged(int theNewLotCount) {
		// Listeners are notified on the calling thread, which for tab changes is the Swing event
		// thread.
		log.debug("fireLotDataChanged: newLotCount=" + theNewLotCount);
		GenericEvent <Integer> event = new GenericEvent<Integer>(this, theNewLotCount);
		for (LotSelectionListener l : lotSelectionListeners) {
			l.lotDataChanged(event);
		}
	}
	protected void fireLotSelectionChanged(int theSelectedLotCount) {
		log.debug("fireLotSelectionChanged: selectedLotCount=" + theSelectedLotCount);
		GenericEvent <Integer> event = new GenericEvent<Integer>(this, theSelectedLotCount);
		for (LotSelectionListener l : lotSelectionListeners) {
			l.lotSelectionChanged(event);
		}
	}
}
