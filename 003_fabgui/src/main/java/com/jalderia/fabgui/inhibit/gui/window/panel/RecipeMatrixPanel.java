/*
 * Shows inhibits as a grid of machine recipes against main tools and their chambers, and turns
 * clicks on that grid into inhibits to create or cancel. A search asks the inhibit service for
 * equipments first, then for the recipes and inhibits of their main tools. buildMatrix turns the
 * three lists into m_columnNames and m_content, and showMatrix puts a new table over that content.
 * Clicks rewrite the text of the MyLabelEntry cells, and the create and cancel panels get their
 * lists from the cells of m_content whose text is "+" or "-". A new search rebuilds every cell, so
 * all marks are lost.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.gui.window.table.MyLabelEntry;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTableMarker;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.gui.window.table.InhibitFilterer;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.GuiState;
import com.jalderia.fabgui.inhibit.util.MyProgressDialog;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * The equipment x recipe inhibit matrix: one row per machine recipe (plus the tool row on top),
 * one column for the recipe itself and one per main tool and chamber. "X" marks a cell that an
 * inhibit names directly, "x" one that is inhibited through its tool or recipe; a click marks an
 * empty cell "+" (to create) or an "X" cell "-" (to cancel), and the create and cancel panels
 * below act on the marked cells.
 */
public class RecipeMatrixPanel extends Panel implements IInhibitPanel, InhibitConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(RecipeMatrixPanel.class);

	private final UIWindow m_ParentWindow;
	private UIPlugInInterface m_PlugInIfc;
	/**
	 * The local service looked up by name in the constructor; every data call of this panel goes
	 * through it.
	 */
	private IInhibitDataInterface m_InhibitIfc;
	private InhibitUser m_User;
	/**
	 * Set as the window's workplace; the progress dialog is drawn on it.
	 */
	private LayeredPane m_theLayeredPane;
	private MyProgressDialog m_ProgrDlg;

	private RecipeMatrixFilterPanel m_pFilter;
	private CreateInhibitPanel m_CreateInhPanel;
	private CancelInhibitPanel m_CancelInhPanel;
	/**
	 * The search button is disabled until enableSearchMatrix finds input that the filter panel
	 * accepts.
	 */
	private final Button m_cmdSearchButton = new Button("fabgui.INHB.Button.0004", 120);
	/**
	 * applyViewFilter passes true to the filterer only while FILTER[1] is selected.
	 */
	private final ComboBox m_cmbView = new ComboBox(FILTER);
	private final Label m_lblMessage = new Label("");
	private final Label m_lblFound = new Label("");
	/**
	 * Holds a single table splitter, which showMatrix replaces after each search.
	 */
	private final Panel m_matrixHolder = new Panel(false);
	private TableSplitter m_theSplitter;

	/** The result of the last search. */
	private List<SerializableEquipment> m_equipments = new ArrayList<SerializableEquipment>();
	private List<SerializableRecipe> m_recipes = new ArrayList<SerializableRecipe>();
	private List<SerializableInhibit> m_inhibits = new ArrayList<SerializableInhibit>();
	/**
	 * Null until a search finds at least one equipment. After that it holds one name per matrix
	 * column, as many as each row of m_content has cells.
	 */
	private Object[] m_columnNames = null;
	/**
	 * Row ROW_TOOL is the tool row, and the row below it belongs to m_recipes.get(0), and so on.
	 * The cells are MyLabelEntry objects whose text carries the click marks.
	 */
	private Object[][] m_content = null;

	public RecipeMatrixPanel(UIWindow parent) throws UIException {
		m_ParentWindow = parent;
		try {
			m_PlugInIfc = m_ParentWindow.getUIPlugIn();
			m_InhibitIfc = (IInhibitDataInterface) m_PlugInIfc.getServiceManager().getLocalService(parent,
					"INHB.Service.InhibitService");
			m_User = new InhibitUser(m_PlugInIfc);

			m_theLayeredPane = new LayeredPane(this);
			// This must come before the progress dialog, which is created on this layered pane.
			m_ParentWindow.setWorkPlace(m_theLayeredPane, false);
			m_ProgrDlg = new MyProgressDialog(m_PlugInIfc, m_theLayeredPane);
			displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0001"));

			createGUI();
		} finally {
			// The finally hides the dialog even when the service lookup or createGUI throws.
			// hideProgress runs later on the event thread and checks for a null dialog, because a
			// failure can occur before the dialog exists.
			hideProgress();
		}
	}

	private void createGUI() {
		m_cmdSearchButton.setName("MATRIX_SearchButton");
		m_pFilter = new RecipeMatrixFilterPanel(this, m_InhibitIfc, m_cmdSearchButton);
		m_cmdSearchButton.setActionListener(new UIAction() {
			@Override
			public void onAction(ActionEvent e) {
				doPerformSearch(true);
			}
		});
		m_cmbView.setName("MATRIX_CBOView");
		m_cmbView.addActionListener(new UIAction() {
			@Override
			public void onAction(ActionEvent e) {
				applyViewFilter();
			}
		});

		Panel pTop = new Panel(false);
		pTop.setLayout(new BorderLayout());
		pTop.add(m_pFilter, BorderLayout.WEST);
		pTop.add(new RecipeMatrixLegend(), BorderLayout.EAST);

		Panel pInfo = new Panel(false);
		pInfo.setLayout(new FlowLayout(FlowLayout.LEFT));
		pInfo.add(m_lblFound);
		pInfo.add(m_cmbView);
		m_lblMessage.setForeground(StyleManager.getColor("GUI.Style.Message.Error.Color", Color.red));
		pInfo.add(m_lblMessage);

		m_matrixHolder.setLayout(new BorderLayout());
		// This first, empty table means m_theSplitter is set before any search, and
		// applyViewFilter dereferences it whenever the combo box fires.
		m_theSplitter = TableHelper.createMatrixTable(this, FIXED_COLS, COLWITH_MATRIX_LOCKED, COLWITH_MATRIX_SCROLL);
		m_matrixHolder.add(m_theSplitter, BorderLayout.CENTER);

		Panel pMiddle = new Panel(false);
		pMiddle.setLayout(new BorderLayout());
		pMiddle.add(pInfo, BorderLayout.NORTH);
		pMiddle.add(m_matrixHolder, BorderLayout.CENTER);

		m_CreateInhPanel = new CreateInhibitPanel(m_User, this);
		m_CancelInhPanel = new CancelInhibitPanel(m_User, this);
		Panel pBottom = new Panel(false);
		pBottom.setLayout(new FlowLayout(FlowLayout.LEFT));
		pBottom.add(m_CreateInhPanel);
		pBottom.add(m_CancelInhPanel);

		setLayout(new BorderLayout());
		add(new HidePane(pTop), BorderLayout.NORTH);
		add(pMiddle, BorderLayout.CENTER);
		add(new HidePane(pBottom), BorderLayout.SOUTH);

		// Sets the button state and the message from the filter panel's initial values.
		enableSearchMatrix();
	}

	/**
	 * Enables the search only for an equipment filter the filter panel accepts, and warns about
	 * a short one.
	 */
	public void enableSearchMatrix() {
		m_cmdSearchButton.setEnabled(m_pFilter.isSearchEnabled());
		if (m_pFilter.shouldShowWarnMessage()) {
			setMessageText(LanguageManager2.getString("fabgui.INHB.Error.0007"));
		} else {
			setMessageText("");
		}
	}

	/**
	 * Loads equipments, recipes and inhibits for the filter and shows them as a new matrix.
	 */
	public void doPerformSearch(boolean showProgrDlg) {
		// The measurement is closed in the finally, so it covers building and showing the matrix
		// on both success and failure.
		PFMEventObject pfmObject = new PFMEventObject("Inhibit", this.getClass().getName(), PERF_ACTION_SHOWINHMATR);
		pfmObject.startMeasure();
		if (showProgrDlg) {
			displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0003"));
		}
		setMessageText("");
		try {
			String[] eqps = m_pFilter.getEquipments();
			// "*" is passed as the module, so the module does not restrict the tools.
			m_equipments = m_InhibitIfc.getEquipments(eqps, "*", m_pFilter.getLocationOfEnt());
			// The main tool ids stay in the order of m_equipments, and that order decides the
			// order of the tool columns.
			String[] mainTools = new String[m_equipments.size()];
			for (int i = 0; i < mainTools.length; i++) {
				mainTools[i] = m_equipments.get(i).getMaintool();
			}
			// When no equipment is found, neither the recipe nor the inhibit service is called.
			m_recipes = mainTools.length == 0 ? new ArrayList<SerializableRecipe>()
					: m_InhibitIfc.getRecipeMatrix(mainTools, m_pFilter.getRecipe());
			m_inhibits = mainTools.length == 0 ? new ArrayList<SerializableInhibit>()
					: m_InhibitIfc.getInhibitsOfEqpRec(mainTools, m_recipes);
		} catch (Exception e) {
			LOG.error("Error by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
			// Any failure clears all three lists, so an empty matrix is shown together with the
			// deepest cause's message after the localized prefix.
			m_equipments = new ArrayList<SerializableEquipment>();
			m_recipes = new ArrayList<SerializableRecipe>();
			m_inhibits = new ArrayList<SerializableInhibit>();
			setMessageText(LanguageManager2.getString("fabgui.global.0026") + CommonUtilities.getDeepestCause(e).getMessage());
		} finally {
			// This runs after a success as well as a failure, so the shown table always matches
			// the three lists.
			buildMatrix();
			showMatrix();
			pfmObject.endMeasureUI(m_PlugInIfc, true);
			GuiState.setState("SEARCHMATRIX");
			if (showProgrDlg) {
				hideProgress();
			}
		}
	}

	/**
	 * Column names and cells of the matrix from the last search: columns logical recipe, machine
	 * recipe, recipe inhibit, then per main tool its tool column and one column per chamber; row 0
	 * holds the tool and chamber inhibits, each further row one recipe.
	 */
	private void buildMatrix() {
		// No equipment means no matrix: both arrays go back to null, and showMatrix,
		// applyViewFilter and getMarkedCells treat null as nothing to show or mark.
		if (m_equipments.isEmpty()) {
			m_columnNames = null;
			m_content = null;
			return;
		}
		// Three fixed columns come first, then, for each equipment, one tool column plus one
		// column per chamber. For example, T1 with chambers A and B and T2 with none give 3 + 3 +
		// 1 = 7 columns.
		List<Object> names = new ArrayList<Object>();
		names.add(TITLE_COL_LOCKED[COL_LRECIPE]);
		names.add(TITLE_COL_LOCKED[COL_MRECIPE]);
		names.add(TITLE_COL_RECIPEINH);
		for (SerializableEquipment eqp : m_equipments) {
			names.add(TITLE_COL_TOOL);
			names.addAll(eqp.getSubtools());
		}
		m_columnNames = names.toArray();

		// The matrix has one row more than there are recipes, for the tool row.
		Object[][] content = new Object[m_recipes.size() + 1][names.size()];
		// tool row
		content[ROW_TOOL][COL_LRECIPE] = new MyLabelEntry(TITLE_ROW_TOOL);
		content[ROW_TOOL][COL_MRECIPE] = new MyLabelEntry(CELL_EMPTY);
		content[ROW_TOOL][COL_RECIPEINH] = new MyLabelEntry(CELL_EMPTY);
		// col starts at COL_RECIPEINH and is incremented before each use, so the first tool column
		// directly follows the recipe column. getToolOfColumn counts the columns in the same way.
		int col = COL_RECIPEINH;
		for (SerializableEquipment eqp : m_equipments) {
			content[ROW_TOOL][++col] = toolCell(eqp.getMaintool(), null);
			for (String chamber : eqp.getSubtools()) {
				content[ROW_TOOL][++col] = toolCell(eqp.getMaintool(), chamber);
			}
		}
		// recipe rows
		int row = ROW_TOOL;
		for (SerializableRecipe rec : m_recipes) {
			row++;
			// A missing logical recipe is shown as an empty cell.
			content[row][COL_LRECIPE] = new MyLabelEntry(rec.getLogicalRecipe() == null ? CELL_EMPTY : rec.getLogicalRecipe());
			content[row][COL_MRECIPE] = new MyLabelEntry(rec.getMachineRecipe());
			content[row][COL_RECIPEINH] = recipeCell(rec.getMachineRecipe());
			col = COL_RECIPEINH;
			for (SerializableEquipment eqp : m_equipments) {
				// defined is true when the recipe lists this main tool, and its chambers share the
				// flag. toggleCell puts "+" only on defined cells, so a create can only be marked
				// where the recipe exists on the tool.
				boolean defined = rec.getMaintools() != null && rec.getMaintools().contains(eqp.getMaintool());
				content[row][++col] = toolRecipeCell(eqp.getMaintool(), null, rec.getMachineRecipe(), defined);
				for (String chamber : eqp.getSubtools()) {
					content[row][++col] = toolRecipeCell(eqp.getMaintool(), chamber, rec.getMachineRecipe(), defined);
				}
			}
		}
		m_content = content;
	}

	/** A tool (chamber == null) or chamber cell of the tool row. */
	private MyLabelEntry toolCell(String tool, String chamber) {
		SerializableInhibit direct = null;
		SerializableInhibit inherited = null;
		for (SerializableInhibit inh : m_inhibits) {
			if (inh.isRecipeSpecific() || !inh.isForMainTool(tool)) {
				continue;
			}
			if (chamber == null ? (inh.isEqpSpecific() && !inh.isChamberSpecific()) : inh.isForSubToolOfMainTool(tool, chamber)) {
				direct = inh;
			} else if (chamber != null && inh.isEqpSpecific() && !inh.isChamberSpecific()) {
				inherited = inh;
			}
		}
		MyLabelEntry entry = cell(direct, inherited, true);
		entry.setToolInhibit(direct != null || inherited != null);
		return entry;
	}

	/** The recipe inhibit cell of a recipe row. */
	private MyLabelEntry recipeCell(String recipe) {
		SerializableInhibit direct = null;
		for (SerializableInhibit inh : m_inhibits) {
			if (inh.isForRecipe(recipe) && !inh.isEqpSpecific() && !inh.isChamberSpecific()) {
				direct = inh;
			}
		}
		MyLabelEntry entry = cell(direct, null, true);
		entry.setRecipeInhibit(direct != null);
		return entry;
	}

	/** A tool or chamber cell of a recipe row. */
	private MyLabelEntry toolRecipeCell(String tool, String chamber, String recipe, boolean defined) {
		SerializableInhibit direct = null;
		SerializableInhibit inherited = null;
		for (SerializableInhibit inh : m_inhibits) {
			boolean forTool = chamber == null ? inh.isEqpSpecific() && !inh.isChamberSpecific() && inh.isForMainTool(tool)
					: inh.isForSubToolOfMainTool(tool, chamber);
			if (inh.isRecipeSpecific()) {
				if (!inh.isForRecipe(recipe)) {
					continue;
				}
				if (forTool) {
					direct = inh;
				} else if (!inh.isEqpSpecific() && !inh.isChamberSpecific()) {
					inherited = inh;
				} else if (chamber != null && inh.isEqpSpecific() && !inh.isChamberSpecific() && inh.isForMainTool(tool)) {
					inherited = inh;
				}
			} else if (forTool || (chamber != null && inh.isEqpSpecific() && !inh.isChamberSpecific() && inh.isForMainTool(tool))) {
				inherited = inh;
			}
		}
		MyLabelEntry entry = cell(direct, inherited, defined);
		entry.setToolRecipeInhibit(direct != null || inherited != null);
		return entry;
	}

	/**
	 * A direct inhibit takes precedence over an inherited one. Only a direct cell gets an inhibit
	 * id, so only "X" cells can feed getToCancelInhibitList. The TS marker carries the id of
	 * whichever inhibit is shown, and toggleCell uses it for highlighting.
	 */
	private MyLabelEntry cell(SerializableInhibit direct, SerializableInhibit inherited, boolean defined) {
		String text = direct != null ? SIGN_X : (inherited != null ? SIGN_x : CELL_EMPTY);
		MyLabelEntry entry = new MyLabelEntry(new Label(), text, defined);
		SerializableInhibit inh = direct != null ? direct : inherited;
		if (inh != null) {
			entry.setInhibitId(direct != null ? direct.getInhibitId() : null);
			entry.setTSMarker(inh.getInhibitId());
			// The tooltip is the inhibit name followed by the claim memo, and a null memo adds
			// nothing.
			entry.setToolTipText(inh.getInhName() + " " + (inh.getClaimmemo() == null ? "" : inh.getClaimmemo()));
		}
		return entry;
	}

	/** Replaces the shown matrix by one built from the current content. */
	private void showMatrix() {
		// Removing the old splitter also drops its table and its mouse listener, so listeners do
		// not pile up across searches.
		m_matrixHolder.removeAll();
		m_theSplitter = TableHelper.createMatrixTable(this, FIXED_COLS, COLWITH_MATRIX_LOCKED, COLWITH_MATRIX_SCROLL);
		m_matrixHolder.add(m_theSplitter, BorderLayout.CENTER);
		m_lblFound.setText(" " + m_recipes.size() + RECIPES_FOUND);
		if (m_content != null) {
			// Only the scroll part of the split table reacts to clicks.
			m_theSplitter.getScrollTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					JTable table = m_theSplitter.getScrollTable();
					int row = table.rowAtPoint(me.getPoint());
					int col = table.columnAtPoint(me.getPoint());
					if (row >= 0 && col >= 0) {
						// The column is converted to its model index so that reordered columns
						// still hit the right cell. toggleCell converts the row itself.
						toggleCell(table, row, table.convertColumnIndexToModel(col));
					}
				}
			});
			// Applies the current combo box choice to the new table.
			applyViewFilter();
		}
		// The new matrix carries no marks, so both buttons are refreshed.
		m_CreateInhPanel.setCreateButtonEnabled();
		m_CancelInhPanel.setCancelButtonEnabled();
		m_matrixHolder.revalidate();
		m_matrixHolder.repaint();
	}

	/**
	 * A click on a scroll table cell marks it: "" becomes "+", "X" becomes "-", and back. It also
	 * highlights all cells of the inhibit the cell belongs to.
	 */
	private void toggleCell(JTable table, int viewRow, int modelCol) {
		// A view row passes through two models: the sorter maps it to a filterer row, and the
		// filterer maps that to a row of the data model underneath. Only that last row can be
		// compared with ROW_TOOL.
		TableSorter sorter = (TableSorter) table.getModel();
		InhibitFilterer filterer = (InhibitFilterer) sorter.getTableModel();
		int realRow = filterer.getModelRowIndex(sorter.getModelRowIndex(viewRow));
		TableModel dataModel = filterer.getTableModel();
		Object value = dataModel.getValueAt(realRow, modelCol);
		// Cells that are not MyLabelEntry objects cannot be marked.
		if (!(value instanceof MyLabelEntry)) {
			return;
		}
		MyLabelEntry entry = (MyLabelEntry) value;
		if (table.getCellRenderer(viewRow, table.convertColumnIndexToView(modelCol)) instanceof MyTableMarker) {
			((MyTableMarker) table.getCellRenderer(viewRow, table.convertColumnIndexToView(modelCol))).setTSIdentifier(entry.getTSMarker());
		}
		String text = entry.getText();
		boolean isTool = realRow == ROW_TOOL;
		boolean isRecipe = modelCol == COL_RECIPEINH;
		// An empty cell becomes "+" only if it is defined and is not the tool row's recipe column.
		// The three flags record whether it stands for a tool inhibit, a recipe inhibit or a
		// tool-recipe inhibit. An "x" cell matches no branch and stays unchanged.
		if (CELL_EMPTY.equals(text) && entry.isRecDefined() && !(isTool && isRecipe)) {
			entry.setText(SIGN_PLUS);
			entry.setFutureInhibit(isTool, isRecipe, !isTool && !isRecipe);
		} else if (SIGN_PLUS.equals(text)) {
			entry.setText(CELL_EMPTY);
			entry.setFutureInhibit(false, false, false);
		} else if (SIGN_X.equals(text)) {
			entry.setText(SIGN_MINUS);
			entry.setFutureCancel(isTool, isRecipe, !isTool && !isRecipe);
		} else if (SIGN_MINUS.equals(text)) {
			entry.setText(SIGN_X);
			entry.setFutureCancel(false, false, false);
		}
		// The buttons follow the marks, so they are rechecked after every click.
		m_theSplitter.repaint();
		m_CreateInhPanel.setCreateButtonEnabled();
		m_CancelInhPanel.setCancelButtonEnabled();
	}

	private void applyViewFilter() {
		JTable table = m_theSplitter.getScrollTable();
		// This does nothing before the first result, or when the table model is not a TableSorter.
		if (m_content == null || !(table.getModel() instanceof TableSorter)) {
			return;
		}
		InhibitFilterer filterer = (InhibitFilterer) ((TableSorter) table.getModel()).getTableModel();
		filterer.doFilter(FILTER[1].equals(m_cmbView.getSelectedItem()));
	}

	/** The cells marked with the given sign, as (row, column) pairs of the content. */
	private List<int[]> getMarkedCells(String sign) {
		// The scan runs row by row and starts at COL_RECIPEINH, so the two recipe name columns are
		// never reported. The create list follows this order.
		List<int[]> cells = new ArrayList<int[]>();
		if (m_content == null) {
			return cells;
		}
		for (int row = 0; row < m_content.length; row++) {
			for (int col = COL_RECIPEINH; col < m_content[row].length; col++) {
				if (m_content[row][col] != null && sign.equals(m_content[row][col].toString())) {
					cells.add(new int[] { row, col });
				}
			}
		}
		return cells;
	}

	/** The main tool and chamber (null for the tool column) of a content column after the recipe column. */
	private String[] getToolOfColumn(int col) {
		int idx = COL_RECIPEINH;
		for (SerializableEquipment eqp : m_equipments) {
			if (++idx == col) {
				return new String[] { eqp.getMaintool(), null };
			}
			for (String chamber : eqp.getSubtools()) {
				if (++idx == col) {
					return new String[] { eqp.getMaintool(), chamber };
				}
			}
		}
		return null;
	}

	public List<SerializableEquipment> getEuipments() {
		return m_equipments;
	}

	public Object[] getSubColumnNames() {
		return m_columnNames;
	}

	public Object[][] getMatrixContent() {
		return m_content;
	}

	/**
	 * Scans the whole matrix each time it is called.
	 */
	public boolean isSelectedForCreate() {
		return !getMarkedCells(SIGN_PLUS).isEmpty();
	}

	public boolean isSelectedForCancel() {
		return !getMarkedCells(SIGN_MINUS).isEmpty();
	}

	/**
	 * One inhibit per "+" cell with the values of the create panel: the tool row names the tool or
	 * chamber, the recipe column the machine recipe, the other cells both.
	 */
	public List<SerializableInhibit> getToCreateInhibitList() {
		List<SerializableInhibit> list = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
		// The complete memo is set from the claim memo before any inhibit is taken from the create
		// panel.
		m_CreateInhPanel.setCompleteMemo(m_CreateInhPanel.getClaimMemo());
		for (int[] cell : getMarkedCells(SIGN_PLUS)) {
			SerializableInhibit inh = m_CreateInhPanel.getInhibitToCreate();
			List<SerializableInhibitEntity> entities = Collections.synchronizedList(new ArrayList<SerializableInhibitEntity>());
			int seq = 0;
			if (cell[1] != COL_RECIPEINH) {
				String[] tool = getToolOfColumn(cell[1]);
				if (tool[1] == null) {
					entities.add(new SerializableInhibitEntity("Equipment", seq++, tool[0], "*", ""));
				} else {
					entities.add(new SerializableInhibitEntity("Chamber", seq++, tool[0], tool[1], ""));
				}
			}
			if (cell[0] != ROW_TOOL) {
				// The machine recipe is read from the name column of the marked row.
				entities.add(new SerializableInhibitEntity("Machine Recipe", seq++, m_content[cell[0]][COL_MRECIPE].toString(), "*", ""));
			}
			inh.setEntities(entities);
			list.add(inh);
		}
		return list;
	}

	/** The inhibits of the "-" cells, each once. */
	public List<SerializableInhibit> getToCancelInhibitList() {
		// The map is keyed by inhibit id, so several "-" cells of one inhibit give a single entry,
		// kept in the order they were first marked. setCancel changes the objects held in
		// m_inhibits themselves.
		Map<String, SerializableInhibit> byId = new LinkedHashMap<String, SerializableInhibit>();
		for (int[] cell : getMarkedCells(SIGN_MINUS)) {
			String inhId = ((MyLabelEntry) m_content[cell[0]][cell[1]]).getInhibitId();
			for (SerializableInhibit inh : m_inhibits) {
				if (inh.getInhibitId() != null && inh.getInhibitId().equals(inhId)) {
					inh.setCancel(true);
					byId.put(inhId, inh);
				}
			}
		}
		return Collections.synchronizedList(new ArrayList<SerializableInhibit>(byId.values()));
	}

	public void resetInputsAfterCreate() {
		m_CreateInhPanel.resetInputs();
	}

	public void resetInputsAfterUpdate() {
		// Runs a new search with the progress dialog, which reloads the data and drops all marks.
		doPerformSearch(true);
	}

	public UIPlugInInterface getPlugInIfc() {
		return m_PlugInIfc;
	}

	public IInhibitDataInterface getInhibitIfc() {
		return m_InhibitIfc;
	}

	public Panel getCreateInhPanel() {
		return m_CreateInhPanel;
	}

	public Panel getCancelInhPanel() {
		return m_CancelInhPanel;
	}

	public Panel getMiddlePanel() {
		return m_matrixHolder;
	}

	public void setMessageText(String msg) {
		m_lblMessage.setText(msg);
	}

	public void displayProgress(String text) {
		m_ProgrDlg.display(text);
	}

	public void hideProgress() {
		// Hiding is posted to the event thread, and the null check covers a dialog that was never
		// created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_ProgrDlg != null) {
					m_ProgrDlg.hide();
				}
			}
		});
	}

	public LayeredPane getLayeredPane() {
		return m_theLayeredPane;
	}

	public UIWindow getParentWindow() {
		return m_ParentWindow;
	}
}
