/*
 * Builds and runs the lot filter editor. Its top row holds an add button, a read-only summary
 * field, an apply button, an actions drop-down and a show/hide toggle, and below it sits a
 * scrollable column of FilterExpressionPanel rows. The expressionPanels list and contentPanel's
 * children are kept in step by addExpression, removeExpression and the reset paths, and
 * updateSummary reads that list to refresh the summary text and tooltip. setFilter loads a
 * LotFilter's expressions into rows, while the apply and save actions first make every row
 * complete its edit and then notify the registered FilterCompositionListeners. Unsaved state
 * combines the panel's own flag with each row's flag and shows as a yellow summary background.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.menu.MenuItem;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.config.FilterConfigurationReader;
import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.ActionManager;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.actions.FilterActionsMenu;
import com.jalderia.fabgui.xfactor.client.gui.util.DropDownButton;
import com.jalderia.fabgui.xfactor.client.gui.util.MigLayoutBuilder;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.gui.util.PopupMenuAdapter;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.Callback;
import com.jalderia.fabgui.xfactor.util.events.EditAdapter;
import com.jalderia.fabgui.xfactor.util.events.GenericCallbackEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.google.gson.Gson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Filter panel implementation for lot filter composition.
 *
 */
public class FilterCompositionPanel extends XFPanel implements FilterEditor {

	/** The logger instance. */
	private final Logger						log							= Logger.getLogger(FilterCompositionPanel.class);

	/**
	 * Source of every caption and format string read in initProperties, each with a literal
	 * default.
	 */
	private PropertiesManagerBase				propMan;
	private FilterConfigurationReader			filterConfigurationReader;
	/**
	 * Built from the configured date and time formats joined by a single space; formatArgument
	 * uses it for DATE and DATE_RANGE arguments.
	 */
	private SimpleDateFormat					dateTimeFormat;
	/**
	 * Stays null until setUserSettingsManager is called, and the auto-collapse and dense-layout
	 * checks test it for null first.
	 */
	private UserSettingsManager					userSettingsManager			= null;
	private ActionManager						actionManager				= null;

	/**
	 * A HashSet, so registering the same listener twice has no effect and the fire methods notify
	 * listeners in no defined order.
	 */
	private final Collection<FilterCompositionListener>	filterCompositionListeners	= new HashSet<FilterCompositionListener>();
	private PropertyChangeListener				userSettingsPropertyChangeListener;

	/**
	 * One entry per expression row, in the same order as the rows added to contentPanel; the
	 * summary, the expression lists and the unsaved check all walk it.
	 */
	private final List<FilterExpressionPanel>	expressionPanels			= new LinkedList<FilterExpressionPanel>();

	/**
	 * Null while no stored filter is loaded; the summary then shows newFilterName and getFilter
	 * returns null.
	 */
	private LotFilter							lotFilter					= null;
	/**
	 * Compared with the user ID of the filter's folder to decide whether Save is enabled; it stays
	 * empty if the security manager lookup fails.
	 */
	private String								userId						= "";

	private String								borderTitle;
	private String								newFilterName;
	/**
	 * MessageFormat patterns. The filter formats take name, row count and the joined expression
	 * texts as indexes 0 to 2, and the expression formats take lot attribute, argument type,
	 * operator and formatted argument as indexes 0 to 3.
	 */
	private String								filterSummaryFormat;
	private String								filterSummaryTooltipFormat;
	private String								expressionSummaryFormat;
	private String								expressionSummaryTooltipFormat;
	private String								addExpressionCaption;
	private String								addExpressionTooltip;
	private String								applyFilterCaption;
	private String								applyFilterTooltip;
	private String								hideFilterCaption;
	private String								hideFilterTooltip;
	private String								showFilterCaption;
	private String								showFilterTooltip;
	private String								saveFilterCaption;
	private String								saveFilterTooltip;
	private String								saveFilterAsNewCaption;
	private String								saveFilterAsNewTooltip;
	private String								resetFilterCaption;
	private String								resetFilterTooltip;
	private String								filterActionsCaption;
	private String								filterActionsTooltip;
	private String								unsavedChangesConfirmation;
	private String								unsavedChangesDialogTitle;

	/**
	 * Summary field backgrounds for the unsaved and saved states; the saved color is the label
	 * background captured in init.
	 */
	private Color								unsavedChangesTrueColor;
	private Color								unsavedChangesFalseColor;

	/**
	 * Wraps topPanel so the show and hide buttons can be swapped in place without rebuilding the
	 * row.
	 */
	private MigLayoutBuilder					topPanelLayoutBuilder;

	private Panel								topPanel;
	private JButton								addExpressionButton;
	private JButton								applyButton;
	private JButton								showButton;
	private JButton								hideButton;
	private DropDownButton						filterActionsButton;
	private FilterActionsMenu					filterActionsPopUp;
	private TextField							summaryText;

	private ScrollPane							contentScrollPane;
	private Panel								contentPanel;

	/**
	 * Instantiates a new lot filter panel.
	 *
	 * @param service
	 */
	public FilterCompositionPanel(GUIServiceIF service) {
		super(service);

		// Order matters here. formatArgument needs the reader and the date format, and
		// initProperties must fill the captions before init creates the buttons and the first
		// summary.
		propMan = service.getPropertiesManager();
		filterConfigurationReader = new FilterConfigurationReader(propMan);
		dateTimeFormat = new SimpleDateFormat(filterConfigurationReader.getDateFormat() + " " + filterConfigurationReader.getTimeFormat());
		initProperties();
		init();
		initListeners();
		try {
			// The user ID is read last, and a failure is only logged, leaving userId at its
			// initial value.
			userId = service.getUIPlugIn().getSecurityManager().getUser();
		} catch (UIException e) {
			log.error("Error getting user ID: " + Helper.getStackTraceInformations(e));
		}
	}

	/**
	 * Reads each caption, tooltip and format from the properties manager, passing "ELM_EN" as the
	 * first argument and the literal default as the third.
	 */
	private void initProperties() {
		borderTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.BorderTitle", "Lot filter");
		newFilterName = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.NewFilterName", "New filter");
		filterSummaryFormat = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.FilterSummary",
				"{0} -> {1} expressions: {2}");
		filterSummaryTooltipFormat = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.FilterSummaryTooltip",
				"<html>{0} -> {1} expressions:<br><ul>{2}</ul></html>");
		expressionSummaryFormat = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ExpressionSummary", "{0}");
		expressionSummaryTooltipFormat = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ExpressionSummaryTooltip", "<li>{0} {2} {3}</li>");
		addExpressionCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.AddExpression.Caption", "Add");
		addExpressionTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.AddExpression.Tooltip", "Add expression");
		applyFilterCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ApplyFilter.Caption", "Apply filter");
		applyFilterTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ApplyFilter.Tooltip", "Refresh lot list using current filter settings");
		hideFilterCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.HideFilter.Caption", "Hide");
		hideFilterTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.HideFilter.Tooltip", "Hide filter composition panel");
		showFilterCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ShowFilter.Caption", "Show");
		showFilterTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ShowFilter.Tooltip", "Show filter composition panel");
		saveFilterCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.SaveFilter.Caption", "Save");
		saveFilterTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.SaveFilter.Tooltip", "Save current filter settings");
		saveFilterAsNewCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.SaveFilterAsNew.Caption", "Save as");
		saveFilterAsNewTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.SaveFilterAsNew.Tooltip", "Save current settings as new filter");
		resetFilterCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ResetFilter.Caption", "Reset");
		resetFilterTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.ResetFilter.Tooltip", "Removes all filter expressions.");
		filterActionsCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.FilterActions.Caption", "Filter actions");
		filterActionsTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.FilterActions.Tooltip", "Filter actions");
		unsavedChangesConfirmation = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterComposition.UnsavedChanges", "Do you really want to continue and discard unsaved changes?");
		unsavedChangesDialogTitle = propMan.getProperty("ELM_EN", "fabgui.XF.Dialog.Title.UnsavedChanges", "Save Changes?");
	}

	private void init() {
		// init summary text field with label default colors based on label
		Label template = new Label();
		// Takes its font and colors from a fresh Label, so the borderless read-only field looks
		// like a label.
		summaryText = new TextField();
		summaryText.setHorizontalAlignment(JTextField.LEFT);
		summaryText.setEditable(false);
		summaryText.setBorder(BorderFactory.createEmptyBorder());
		summaryText.setFont(template.getFont());
		summaryText.setForeground(template.getForeground());
		summaryText.setBackground(template.getBackground());
		unsavedChangesTrueColor = Color.YELLOW;
		// Captured here so that setUnsavedChanges(false) restores the label look.
		unsavedChangesFalseColor = template.getBackground();

		// init buttons etc.
		UIAction action = new UIAction() {
			// The content area is shown first, so the new row that starts editing is visible even
			// when the panel was collapsed.
			protected void onAction(final ActionEvent theData) throws UIException {
				showContentPanel();
				addNewExpression();
			}
		};
		addExpressionButton = XFResources.createButton("edit_add.png", addExpressionCaption,
				false, action, addExpressionTooltip);

		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				onApplyFilter();
			}
		};
		applyButton = new JButton(applyFilterCaption);
		applyButton.setToolTipText(applyFilterTooltip);
		applyButton.addActionListener(action);

		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				hideContentPanel();
			}
		};
		hideButton = XFResources.createButton("win2k_minimize.png", hideFilterCaption,
				false, action, hideFilterTooltip);

		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				showContentPanel();
			}
		};
		showButton = XFResources.createButton("win2k_maximize.png", showFilterCaption,
				false, action, showFilterTooltip);

		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				onSaveFilter();
			}
		};
		MenuItem saveActionItem = new MenuItem(saveFilterCaption);
		saveActionItem.addActionListener(action);
		saveActionItem.setToolTipText(saveFilterTooltip);
		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				onSaveFilterAsNew();
			}
		};
		MenuItem saveAsNewActionItem = new MenuItem(saveFilterAsNewCaption);
		saveAsNewActionItem.addActionListener(action);
		saveAsNewActionItem.setToolTipText(saveFilterAsNewTooltip);
		action = new UIAction() {
			protected void onAction(final ActionEvent theData) throws UIException {
				resetFilter();
			}
		};
		MenuItem resetFilterActionItem = new MenuItem(resetFilterCaption);
		resetFilterActionItem.addActionListener(action);
		resetFilterActionItem.setToolTipText(resetFilterTooltip);

		// The save, save-as and reset items are built here and handed to FilterActionsMenu, which
		// holds them in its popup.
		filterActionsPopUp = new FilterActionsMenu(getService());
		filterActionsPopUp.addPopupMenuListener(new PopupMenuAdapter() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Enablement is recomputed each time the popup opens, so it reflects the loaded
				// filter and the row count at that moment.
				setActionsMenuItemsEnabledState();
			}
		});
		filterActionsPopUp.setSaveActionItem(saveActionItem);
		filterActionsPopUp.setSaveAsNewActionItem(saveAsNewActionItem);
		filterActionsPopUp.setResetFilterActionItem(resetFilterActionItem);

		filterActionsButton = new DropDownButton(filterActionsCaption, XFResources.getImageIcon("navigate_close.png"));
		filterActionsButton.setToolTipText(filterActionsTooltip);
		filterActionsButton.setDirection(5);
		filterActionsButton.setMenu(filterActionsPopUp);

		setEditAllowedEnabledState();

		// plug-in all graphical elements in a MigLayout
		topPanel = new Panel();
		// Five columns: add, summary (the only growing one), apply, actions and the toggle.
		// showButton is not added here and only enters the row through a swap.
		topPanel.setLayout(new MigLayout("ins 5 5 10 5", "[][grow][][][]", "[]"));
		topPanel.add(addExpressionButton, "");
		topPanel.add(summaryText, "growx");
		topPanel.add(applyButton, "");
		topPanel.add(filterActionsButton, "");
		topPanel.add(hideButton, "");

		topPanelLayoutBuilder = new MigLayoutBuilder(topPanel);

		// Rows stack vertically in a BoxLayout inside the scroll pane.
		contentPanel = new Panel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentScrollPane = new ScrollPane(contentPanel);

		// plug-in top panel and content scroll panel into panel
		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(contentScrollPane, BorderLayout.CENTER);

		// set title border
		setBorder(new TitledBorder(new LineBorder(getForeground()), borderTitle));

		// equalize button sizes in top panel
		MySwingUtilities.equalizeComponentSizes(MySwingUtilities.EqualizationMode.HEIGHT, new Component[] {
				addExpressionButton,
				showButton,
				hideButton,
				applyButton,
				filterActionsButton
		});
		// After all five buttons share one height, the three icon buttons and then the two text
		// buttons are equalized within their own groups using the call without a mode argument.
		MySwingUtilities.equalizeComponentSizes(new Component[] {
				addExpressionButton,
				showButton,
				hideButton
		});
		MySwingUtilities.equalizeComponentSizes(new Component[] {
				applyButton,
				filterActionsButton
		});

		// Shows the initial summary; with the default formats this reads "New filter -> 0
		// expressions: ".
		updateSummary();
		validate();
	}

	private void initListeners() {
		// Only the dense-layout setting is handled. On that change every existing row is switched
		// to the manager's current value rather than to the event's new value.
		userSettingsPropertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("SETTING_DENSE_EXPRESSION_LAYOUT".equals(evt.getPropertyName())) {
					for (FilterExpressionPanel panel : expressionPanels) {
						panel.setDenseLayout(userSettingsManager.isDenseExpressionLayout());
					}
				}
			}
		};
	}

	private void setActionsMenuItemsEnabledState() {
		// Every component of the popup is visited, and items other than save and save-as,
		// including reset, are always enabled.
		for (Component c : filterActionsPopUp.getComponents()) {
			boolean enabled = true;
			if (c == filterActionsPopUp.getSaveActionItem()) {
				boolean isFilterPresent = lotFilter != null;
				boolean isUserFilter = isFilterPresent && lotFilter.getGraphRoot() instanceof FilterFolder
						&& userId.equals(((FilterFolder) lotFilter.getGraphRoot()).getUserId());
				// Because && binds tighter than ||, Save is enabled in two cases: editing is
				// allowed and a filter is loaded, or the loaded filter's graph root is a
				// FilterFolder whose user ID equals userId, even when editing is not allowed.
				enabled = isEditAllowed() && isFilterPresent || isUserFilter;
			} else if (c == filterActionsPopUp.getSaveAsNewActionItem()) {
				// Save as needs at least one row, even a row whose data is still null.
				enabled = expressionPanels.size() > 0;
			}
			c.setEnabled(enabled);
		}
	}

	public ActionManager getActionManager() {
		return actionManager;
	}

	/**
	 * The manager is also forwarded to the actions popup.
	 */
	public void setActionManager(ActionManager actionManager) {
		log.debug("setActionManager: actionManager=" + actionManager);
		this.actionManager = actionManager;
		filterActionsPopUp.setActionManager(actionManager);
	}

	public UserSettingsManager getUserSettingsManager() {
		return userSettingsManager;
	}

	public void setUserSettingsManager(UserSettingsManager userSettingsManager) {
		log.debug("setUserSettingsManager: userSettingsManager=" + userSettingsManager);

		// if already assigned, deregister from notifications
		if (this.userSettingsManager != null) {
			this.userSettingsManager.removePropertyChangeListener(userSettingsPropertyChangeListener);
		}
		// The property listener moves from the old manager to the new one, so passing null just
		// detaches it; the popup gets the same manager.
		if (userSettingsManager != null) {
			userSettingsManager.addPropertyChangeListener(userSettingsPropertyChangeListener);
		}
		this.userSettingsManager = userSettingsManager;
		filterActionsPopUp.setUserSettingsManager(userSettingsManager);
	}

	public boolean isContentPanelVisible() {
		return contentScrollPane.isVisible();
	}

	/**
	 * Does nothing when the content area is already visible. Otherwise it shows it, puts
	 * hideButton in the top row in place of showButton and revalidates the parent, because the
	 * panel's height changes.
	 */
	public void showContentPanel() {
		log.debug("showContentPanel: contentScrollPane.isVisible()" + contentScrollPane.isVisible());
		if (!contentScrollPane.isVisible()) {
			contentScrollPane.setVisible(true);
			topPanelLayoutBuilder.replaceComponent(showButton, hideButton);
			validateParent();
		}
	}

	/**
	 * Mirror of showContentPanel, putting showButton back in hideButton's place.
	 */
	public void hideContentPanel() {
		log.debug("hideContentPanel: contentScrollPane.isVisible()" + contentScrollPane.isVisible());
		if (contentScrollPane.isVisible()) {
			contentScrollPane.setVisible(false);
			topPanelLayoutBuilder.replaceComponent(hideButton, showButton);
			validateParent();
		}
	}

	/**
	 * Clears the current rows through resetFilter(true), which may ask the user about unsaved
	 * changes; if the user cancels, nothing is loaded and false is returned.
	 */
	@Override
	public boolean setFilter(LotFilter filter, boolean toBeAppliedNow) {
		log.debug("setFilter: filter" + filter + ", toBeAppliedNow=" + toBeAppliedNow);

		if (!resetFilter(true)) {
			return false;
		}

		if (filter != null) {
			lotFilter = filter;
			final List<LotFilterExpression> expressions = filter.getFilterExpressions();
			if (expressions != null) {
				for (LotFilterExpression expression : expressions) {
					// Rows are built from createCopy(true) results and added with internal set, so
					// per-row revalidation, scrolling and the unsaved flag are skipped and done
					// once after the loop.
					addExpression(expression.createCopy(true), true);
				}
			}
		}

		// The loaded rows count as saved, so the flag is cleared here because the internal reset
		// and the internal adds left it untouched.
		setUnsavedChanges(false);
		updateSummary();
		validateParent();

		if (toBeAppliedNow) {
			// Applying goes through onApplyFilter, so it still stops if any row fails to complete
			// its edit.
			onApplyFilter();
		}

		return true;
	}

	/**
	 * Writes the rows' current expressions, without the mandatory ones, back into the loaded
	 * filter object and returns that same object. With no filter loaded it returns null, even when
	 * rows exist.
	 */
	@Override
	public LotFilter getFilter() {
		log.debug("getFilter: lotFilter" + lotFilter);
		if (lotFilter == null) {
			return null;
		}
		lotFilter.setFilterExpressions(getLotFilterExpressions(false));
		return lotFilter;
	}

	@Override
	public boolean resetFilter() {
		return resetFilter(false);
	}

	@Override
	public boolean deleteFilter() {
		// Same clearing steps as resetFilter but with no unsaved-changes prompt, so it always
		// returns true.
		log.debug("deleteFilter: " + lotFilter);
		abortAllEdits();
		contentPanel.removeAll();
		expressionPanels.clear();
		lotFilter = null;
		updateSummary();
		if (userSettingsManager != null && userSettingsManager.isAutoCollapseFilter()) {
			hideContentPanel();
		}
		validateParent();
		setUnsavedChanges(false);
		return true;
	}

	/**
	 * With internal set, the caller (setFilter) takes over revalidation and clearing the unsaved
	 * flag.
	 */
	private boolean resetFilter(boolean internal) {
		log.debug("resetFilter: lotFilter" + lotFilter);

		if (isUnsavedChanges()) {
			// The progress display is paused around the modal dialog and resumed afterwards,
			// whatever the answer.
			hideProgress();
			final int option = OptionPane.showMessageDialog(getService().getLayeredPane(), unsavedChangesDialogTitle, "Warning",
					unsavedChangesConfirmation,
					OptionPane.OPTION_OK_CANCEL);
			resumeProgress();
			// An answer of BUTTON_CANCEL from this dialog aborts the reset; every other answer continues and
			// discards the edits.
			if (OptionPane.BUTTON_CANCEL == option) {
				return false;
			}
		}

		// Aborts each row's edit, then removes all rows from both the container and the list so
		// the two stay in step.
		abortAllEdits();
		contentPanel.removeAll();
		expressionPanels.clear();
		lotFilter = null;
		updateSummary();
		if (userSettingsManager != null && userSettingsManager.isAutoCollapseFilter()) {
			hideContentPanel();
		}

		if (!internal) {
			validateParent();
			setUnsavedChanges(false);
		}

		return true;
	}

	/**
	 * Returns the rows' non-null expressions in row order, then, if requested, the configured
	 * mandatory expressions. For example, two filled rows, one empty row and one mandatory
	 * expression give three entries.
	 */
	public List<LotFilterExpression> getLotFilterExpressions(boolean includeMandatoryExpressions) {
		log.debug("getLotFilterExpressions : includeMandatoryExpressions=" + includeMandatoryExpressions);

		List<LotFilterExpression> result = new ArrayList<LotFilterExpression>(expressionPanels.size());
		for (FilterExpressionPanel p : expressionPanels) {
			final LotFilterExpression ex = p.getData();
			if (ex != null) {
				result.add(ex);
			}
		}
		if (includeMandatoryExpressions) {
			result.addAll(filterConfigurationReader.getMandatoryExpressions());
		}
		return result;
	}

	public boolean completeAllEdits() {
		boolean result = true;
		for (FilterExpressionPanel p : expressionPanels) {
			// &= does not short-circuit, so every row is asked to complete its edit even after one
			// has failed. The result is true only if all succeed, and true when there are no rows.
			result &= p.completeEdit();
		}
		return result;
	}

	public void abortAllEdits() {
		for (FilterExpressionPanel p : expressionPanels) {
			p.abortEdit();
		}
	}

	private void addNewExpression() {
		addExpression(null, false);
	}

	/**
	 * A null expression creates an empty row that starts editing at once; a given expression fills
	 * the row and leaves it idle.
	 */
	private void addExpression(LotFilterExpression expression, boolean internal) {
		log.debug(String.format("addExpression : expression=%s, internal=%s", expression, internal));

		final FilterExpressionPanel newExPanel = new FilterExpressionPanel(getService(), filterConfigurationReader);
		if (userSettingsManager != null) {
			newExPanel.setDenseLayout(userSettingsManager.isDenseExpressionLayout());
		}
		if (expression != null) {
			newExPanel.setData(expression);
		}
		expressionPanels.add(newExPanel);
		// New rows inherit the panel's edit permission and the dense layout setting, so they match
		// the existing rows.
		newExPanel.setEditAllowed(isEditAllowed());
		newExPanel.addEditListener(new EditAdapter<LotFilterExpression>() {
			@Override
			public void delete(GenericEvent<LotFilterExpression> event) {
				// The listener detaches itself before the row is dropped, so the discarded row no
				// longer holds a listener that refers back to this panel.
				newExPanel.removeEditListener(this);
				removeExpression(newExPanel);
			}

			@Override
			public void editComplete(GenericChangeEvent<LotFilterExpression> event) {
				// A finished edit refreshes the summary and marks the filter as changed.
				updateSummary();
				setUnsavedChanges(true);
			}
		});
		contentPanel.add(newExPanel);

		if (expression == null) {
			newExPanel.startEdit();
		}
		updateSummary();
		if (!internal) {
			// Revalidating before scrolling lets the scroll range include the new row, so setting
			// the bar to its maximum brings that row into view.
			validateParent();
			final JScrollBar vertical = contentScrollPane.getVerticalScrollBar();
			vertical.setValue(vertical.getMaximum());
			setUnsavedChanges(true);
		}
	}

	private void removeExpression(final FilterExpressionPanel panel) {
		log.debug(String.format("removeExpression : panel=%s, panel.getData()=%s", panel, panel.getData()));

		// Removing a row always marks unsaved changes, then removes it from both the container and
		// the list.
		setUnsavedChanges(true);
		contentPanel.remove(panel);
		expressionPanels.remove(panel);
		updateSummary();
		validateParent();
	}

	/**
	 * Rows with null data are counted in the number but not listed. With the default formats, a
	 * filter named F whose two rows have lot attributes A and B shows "F -> 2 expressions: A, B",
	 * and the tooltip lists each row as an HTML list item of attribute, operator and argument.
	 */
	private void updateSummary() {
		final StringBuilder expressionSummaries = new StringBuilder();
		final StringBuilder expressionSummariesTooltip = new StringBuilder();
		final String filterName = lotFilter != null ? lotFilter.getName() : newFilterName;
		for (FilterExpressionPanel p : expressionPanels) {
			final LotFilterExpression exp = p.getData();
			if (exp != null) {
				final String arg = formatArgument(exp);
				final String msg = MessageFormat.format(expressionSummaryFormat,
						exp.getLotAttribute(), exp.getArgumentType().toString(), exp.getOperator().toString(), arg);
				final String msgTooltip = MessageFormat.format(expressionSummaryTooltipFormat,
						exp.getLotAttribute(), exp.getArgumentType().toString(), exp.getOperator().toString(), arg);
				if (expressionSummaries.length() > 0) {
					expressionSummaries.append(", ");
					expressionSummariesTooltip.append(Helper.LINEFEED);
				}
				expressionSummaries.append(msg);
				expressionSummariesTooltip.append(msgTooltip);
			}
		}
		summaryText.setText(MessageFormat.format(filterSummaryFormat, filterName, expressionPanels.size(), expressionSummaries.toString()));
		summaryText.setToolTipText(MessageFormat.format(filterSummaryTooltipFormat, filterName, expressionPanels.size(), expressionSummariesTooltip.toString()));
		// The ten-second dismiss delay is set on the shared ToolTipManager, so it holds for every
		// tooltip in the application, not only this one.
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		ToolTipManager.sharedInstance().registerComponent(summaryText);
	}

	/**
	 * Returns an empty string when the argument is null. Plain types are shown as stored, while
	 * date types are JSON-decoded with the type token for their argument type and rendered through
	 * dateTimeFormat.
	 */
	private String formatArgument(final LotFilterExpression expression) {
		String result = "";
		if (expression.getArgument() == null) {
			return result;
		}
		switch (expression.getArgumentType()) {
		case STRING:
		case STRING_LIST:
		case WILDCARD:
		case WILDCARD_LIST:
		case INTEGER:
		case INTEGER_LIST:
		case INTEGER_RANGE:
		case REAL:
		case REAL_RANGE:
			result = expression.getArgument();
			break;
		case DATE:
			// A DATE argument decodes to one Long of epoch milliseconds; a null decode leaves the
			// empty result.
			final Long date = (Long) new Gson().fromJson(expression.getArgument(),
					LotFilterArgumentType.getTypeToken(expression.getArgumentType()));
			if (date != null) {
				result = dateTimeFormat.format(new Date(date));
			}
			break;
		case DATE_RANGE:
			// A DATE_RANGE argument decodes to a list whose first two Longs are rendered as
			// "[start,end]", with no space after the comma.
			final List<Long> dateRange = (List<Long>) new Gson().fromJson(expression.getArgument(),
					LotFilterArgumentType.getTypeToken(expression.getArgumentType()));
			result = "[" + dateTimeFormat.format(new Date(dateRange.get(0))) + ","
					+ dateTimeFormat.format(new Date(dateRange.get(1))) + "]";
			break;
		}
		return result;
	}

	@Override
	public void addFilterCompositionListener(FilterCompositionListener listener) {
		filterCompositionListeners.add(listener);
	}

	@Override
	public void removeFilterCompositionListener(FilterCompositionListener listener) {
		filterCompositionListeners.remove(listener);
	}

	protected void fireApplyFilter(List<LotFilterExpression> expressions) {
		log.debug("fireApplyFilter: expressions=" + expressions);
		// One event instance carrying the expression list is passed to each listener in turn.
		final GenericEvent<List<LotFilterExpression>> event = new GenericEvent<List<LotFilterExpression>>(this, expressions);
		for (FilterCompositionListener l : filterCompositionListeners) {
			l.applyFilter(event);
		}
	}

	protected void fireSaveFilterAsNew(List<LotFilterExpression> expressions) {
		log.debug("fireSaveFilterAsNew: expressions=" + expressions);
		// The callback clears the unsaved state each time a completion reports true. Every
		// listener receives the same event, so any of them may trigger it.
		final GenericCallbackEvent<List<LotFilterExpression>, Boolean> event = new GenericCallbackEvent<List<LotFilterExpression>, Boolean>(this, expressions, new Callback<Boolean>() {
			@Override
			public void complete(GenericEvent<Boolean> event) {
				if (event.getValue()) {
					setDataSavedOK();
				}
			}
		});
		for (FilterCompositionListener l : filterCompositionListeners) {
			l.saveFilterAsNew(event);
		}
	}

	protected void fireSaveFilter(LotFilter filter) {
		log.debug("fireSaveFilter: filter=" + filter);
		// Same callback pattern as saving as new, but the event carries the loaded LotFilter,
		// which is null when no stored filter is loaded.
		final GenericCallbackEvent<LotFilter, Boolean> event = new GenericCallbackEvent<LotFilter, Boolean>(this, filter, new Callback<Boolean>() {
			@Override
			public void complete(GenericEvent<Boolean> event) {
				if (event.getValue()) {
					setDataSavedOK();
				}
			}
		});
		for (FilterCompositionListener l : filterCompositionListeners) {
			l.saveFilter(event);
		}
	}

	/**
	 * Completes all edits and submits the current lot filter expressions, including the mandatory
	 * ones, to {@link #fireApplyFilter(List)}.
	 */
	@Override
	public void onApplyFilter() {
		// Nothing is applied if any row fails to complete its edit. Otherwise the panel collapses
		// first when auto-collapse is set, and the mandatory expressions are appended.
		if (completeAllEdits()) {
			if (userSettingsManager != null && userSettingsManager.isAutoCollapseFilter()) {
				hideContentPanel();
			}
			fireApplyFilter(getLotFilterExpressions(true));
		}
	}

	/**
	 * Completes all edits, runs through all lot filter expressions and creates list of copies to be
	 * submitted to {@link #fireSaveFilterAsNew(List)}.
	 */
	protected void onSaveFilterAsNew() {
		if (completeAllEdits()) {
			List<LotFilterExpression> result = new ArrayList<LotFilterExpression>(expressionPanels.size());
			for (FilterExpressionPanel p : expressionPanels) {
				final LotFilterExpression exp = p.getData();
				if (exp != null) {
					result.add(exp);
				}
			}
			// The list sent to listeners holds createCopy(false) results of the rows' non-null
			// expressions, without the mandatory ones.
			List<LotFilterExpression> expressionCopies = new ArrayList<LotFilterExpression>();
			for (LotFilterExpression ex : getLotFilterExpressions(false)) {
				expressionCopies.add(ex.createCopy(false));
			}
			fireSaveFilterAsNew(expressionCopies);
		}
	}

	/**
	 * Completes all edits and submits the current filter to {@link #fireSaveFilter(LotFilter)}.
	 */
	protected void onSaveFilter() {
		// getFilter writes the rows' expressions back into the loaded filter before it is sent.
		if (completeAllEdits()) {
			fireSaveFilter(getFilter());
		}
	}

	/**
	 * Runs from a save callback; it clears this panel's flag and tells each row that its data was
	 * saved.
	 */
	private void setDataSavedOK() {
		setUnsavedChanges(false);
		for (FilterExpressionPanel p : expressionPanels) {
			p.setDataSaveOK();
		}
	}

	/**
	 * True as soon as any row reports unsaved changes; otherwise falls back to the panel's own
	 * flag kept by the superclass.
	 */
	@Override
	public boolean isUnsavedChanges() {
		for (FilterExpressionPanel p : expressionPanels) {
			if (p.isUnsavedChanges()) {
				return true;
			}
		}

		return super.isUnsavedChanges();
	}

	/**
	 * Passes the permission to every current row and to the actions popup; rows added later pick
	 * it up in addExpression.
	 */
	@Override
	public void setEditAllowed(boolean editAllowed) {
		super.setEditAllowed(editAllowed);
		for (FilterExpressionPanel panel : expressionPanels) {
			panel.setEditAllowed(editAllowed);
		}
		filterActionsPopUp.setEditAllowed(editAllowed);
	}

	/**
	 * Mirrors the flag in the summary background: yellow for unsaved, the captured label
	 * background otherwise.
	 */
	@Override
	public void setUnsavedChanges(boolean flag) {
		super.setUnsavedChanges(flag);
		if (flag) {
			summaryText.setBackground(unsavedChangesTrueColor);
		} else {
			summaryText.setBackground(unsavedChangesFalseColor);
		}
	}

	/**
	 * Unlike setDataSavedOK, this tells each row to clear its flag through clearUnsavedChanges
	 * instead of setDataSaveOK.
	 */
	@Override
	public void resetUnsavedChanges() {
		setUnsavedChanges(false);
		for (FilterExpressionPanel p : expressionPanels) {
			p.clearUnsavedChanges();
		}
	}

	/**
	 * Validates the parent so that layout changes in this panel, such as showing or hiding the
	 * content area, take effect; does nothing before the panel is added to a container.
	 */
	private void validateParent() {
		Container parent = getParent();
		if (parent != null) {
			parent.validate();
		}
	}
}
