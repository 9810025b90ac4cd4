/*
 * A Swing panel for searching specifications and opening one of them. The constructor builds three
 * stacked areas: class, keyword and value inputs with a search button at the top, a message line,
 * progress bar and result table in the middle, and spec ID and version fields with a show button
 * at the bottom. setConfig fills the class combo, and itemStateChanged refills the keyword combo
 * from the configuration whenever the class changes. A search goes through getSpecifications,
 * which either takes the credential-based branch in handleSpecClassC05 or sends a keyword query to
 * the service; the results fill the table. Selecting a row copies its ID and version into the
 * bottom fields, which getChoosenSpecID joins back together for the show action.
 */
package com.jalderia.fabgui.fabspecs.gui.window;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.gui.action.SearchSpecAction;
import com.jalderia.fabgui.fabspecs.gui.action.ShowFabSpecAction;
import com.jalderia.fabgui.fabspecs.gui.components.SortableTable;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.fabspecs.util.FabSpecUtils;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.utils.layout.SpringUtilities;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class FabSpecPanel extends Panel implements FabSpecConstants, ItemListener
{
	/** The Logger instance */
	private static final Logger log = Logger.getLogger(FabSpecPanel.class);

	/**
	 * Background color read from the style settings; it is loaded in getEnvironmentData but not
	 * applied anywhere in this panel.
	 */
	private Color m_BgColor = null;

	/**
	 * Normal message color for setInfoText, read from the style settings with blue as fallback.
	 */
	private Color m_FgColor = null;

	/**
	 * Color setInfoText uses when isError is true, with red as fallback.
	 */
	private Color m_ErrorColor = null;

	/**
	 * Base font whose family createTablePanel reuses for the bold, 10-point message label.
	 */
	private Font m_Font_Normal = null;

	/**
	 * Spec class combo; each selection change rebuilds the keyword combo in itemStateChanged.
	 */
	private ComboBox combo01 = null;

	/**
	 * Keyword combo; when it shows the Error.0005 placeholder entry, the value field is disabled.
	 */
	private ComboBox combo02 = null;

	/**
	 * Search value field; pressing Enter in it clicks the search button.
	 */
	private TextField tf01 = null;

	/**
	 * Result table; its row selection copies the spec into the bottom fields.
	 */
	private SortableTable m_table = null;

	/**
	 * Status line written only through setInfoText.
	 */
	private Label lblMessage = null;

	/**
	 * Disabled while a search runs so it cannot be started twice.
	 */
	private Button btnSearch = null;

	/**
	 * Disabled while the show action runs.
	 */
	private Button btnShow = null;

	/** This is the application's parent instance */
	private UIComponent m_parent;

	/** Reference to Self */
	public FabSpecPanel _self;

	/** Textfield containing the SpecID */
	private TextField specidField01 = null;

	/** Textfield containing the SpecID version */
	private TextField specidField02 = null;

	/** Progressbar used to show to the user that the operation is running */
	private JProgressBar progressBar = null;

	/** Configuration Object */
	private FabSpecConfiguration config = null;

	/**
	 * Creator
	 * 
	 * @param parent
	 */
	public FabSpecPanel(UIComponent parent)
	{
		// Parent
		m_parent = parent;
		// Kept so that anonymous listeners, where this refers to the listener, can pass the panel
		// on, as the show action does.
		_self = this;

		// Get Environment
		getEnvironmentData();

		// Build order matters: the environment data must exist before createTablePanel reads the
		// font, and setInfoText below needs lblMessage, which createTablePanel creates.
		this.setBackground(Color.green);

		setLayout(new BorderLayout());

		Panel topPanel = new Panel();
		topPanel.add(createSelectionPanel());
		Panel centerPanel = new Panel();
		centerPanel.setBackground(Color.blue);
		centerPanel.add(createTablePanel());
		Panel bottomPanel = new Panel();
		bottomPanel.setBackground(Color.yellow);
		bottomPanel.add(createSpecIDPanel());

		add(topPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		add(bottomPanel, BorderLayout.SOUTH);

		// Starts with a blank message in the normal color.
		setInfoText(" ", false);
	}

	/**
	 * Reads colors and font from StyleManager, each with a fallback used when the key is not
	 * configured. The constructor calls this before building any panel.
	 */
	private void getEnvironmentData()
	{
		m_BgColor = StyleManager.getColor("FabSpec.Style.General.Color.Bg", Color.LIGHT_GRAY);
		m_FgColor = StyleManager.getColor("FabSpec.Style.General.Color.Fg", Color.BLUE);
		m_ErrorColor = StyleManager.getColor("FabSpec.Style.General.Color.Error", Color.RED);
		m_Font_Normal = StyleManager.getFont("FabSpec.Style.General.Font", new Font("Arial", Font.PLAIN, 12));
	}

	/**
	 * Called after construction. It must run before the class combo fires any selection, because
	 * itemStateChanged reads config.
	 */
	void setConfig(FabSpecConfiguration config)
	{
		// Assigned before the combo is refilled, since refilling can raise selection events that
		// reach itemStateChanged.
		this.config = config;

		// Remove all previous entries
		combo01.removeAllItems();

		List<String> types = config.getSpecClasses();
		for (String item : types)
		{
			combo01.addItem(item);
		}
		// Set the default value
		combo01.setSelectedItem(config.getDefaultSpecClass());

		// Fires the class branch by hand so the keyword combo is filled for the default class,
		// even when setting the default produced no selection event.
		itemStateChanged(new ItemEvent(combo01, ItemEvent.SELECTED, combo01, ItemEvent.SELECTED));
	}

	/**
	 * Creates the selection panel on the upper area of the application window.
	 * 
	 * @return {@link Panel}
	 */
	private Panel createSelectionPanel()
	{
		Panel pnInputs = new Panel();
		SpringLayout sl = new SpringLayout();
		pnInputs.setLayout(sl);

		// Specification Class
		Label lblType = new Label("fabgui.FabSpec.Label.0012"); //$NON-NLS-1$
		Label lblKwd = new Label("fabgui.FabSpec.Label.0009"); //$NON-NLS-1$
		combo01 = new ComboBox();
		combo01.setPreferredSize(new Dimension(125, (int) (combo01.getPreferredSize().getHeight())));
		combo01.addItemListener(this);
		combo02 = new ComboBox();
		combo02.setPreferredSize(new Dimension(125, (int) (combo02.getPreferredSize().getHeight())));
		combo02.addItemListener(this);
		Label lblValue = new Label("fabgui.FabSpec.Label.0013"); //$NON-NLS-1$
		tf01 = new TextField("");
		tf01.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				btnSearch.doClick();
			}
		});
		tf01.setPreferredSize(new Dimension(125, (int) (tf01.getPreferredSize().getHeight())));
		// Search Button
		btnSearch = new Button("fabgui.FabSpec.Button.0001", 80, new SearchSpecAction()
		{
			@Override
			public void onAction(ActionEvent theData)
			{
				// Performance Measuring
				PFMEventObject pfmOb = new PFMEventObject("FabSpecs", "PCMSSpecPanel", "search PCMSSpecs");
				pfmOb.startMeasure();
				try
				{
					long time = System.currentTimeMillis();
					log.debug("createSelectionPanel() : " + FabSpecUtils.getTodayFormated());
					btnSearch.setEnabled(false);
					// Rows are cleared before the query, so a failed search leaves an empty table
					// rather than old results.
					m_table.removeAllRows();
					progressBar.setVisible(true);
					progressBar.setIndeterminate(true);
					LocalSpecIdObject[] sob = getSpecifications();
					progressBar.setIndeterminate(false);
					log.debug("createSelectionPanel(): " + FabSpecUtils.getTodayFormated());
					log.debug("Time Diff: " + FabSpecUtils.timeDiff(time));
					// len stays 0 when the service returns null, so the message then reports zero
					// specs.
					int len = 0;
					if (sob != null)
					{
						len = sob.length;
						m_table.addRows(sob, getPlugin());
					}
					String td = FabSpecUtils.timeDiffSmall(time);
					// Number of found specifications
					String text = LanguageManager2.getString("fabgui.FabSpec.Label.0004");
					// Placeholders are replaced only where the localized text contains them. For
					// example, with three results the text "[spec-num] found in [time]" becomes "3
					// found in " followed by the short time difference.
					if (text.indexOf("[spec-num]") != -1)
					{
						text = FabSpecUtils.replace(text, "[spec-num]", "" + len);
					}
					if (text.indexOf("[time]") != -1)
					{
						text = FabSpecUtils.replace(text, "[time]", td);
					}
					setInfoText(text, false);

				}
				catch (Exception e)
				{
					String error = e.getMessage();
					// Long messages are shortened: a 150-character message keeps its first 99
					// characters plus " . . .". A null message is passed on unchanged.
					if (error != null && error.length() > 100)
					{
						error = error.substring(0, 99) + " . . .";
					}
					setInfoText(error, true);
					m_table.removeAllRows();
				}
				// Runs after both the success path and the caught-exception path, so the button is
				// always re-enabled and the bar hidden once an Exception has been handled.
				pfmOb.endMeasureUI(getPlugin(), true);
				btnSearch.setEnabled(true);
				progressBar.setVisible(false);
			}
		});
		btnSearch.setToolTipText("<html>" + LanguageManager2.getString("fabgui.FabSpec.Label.0007") + "</html>");
		pnInputs.add(lblType);
		pnInputs.add(lblKwd);
		pnInputs.add(lblValue);
		// FIXME - hack for alignment
		pnInputs.add(new Label(""));
		pnInputs.add(combo01);
		pnInputs.add(combo02);
		pnInputs.add(tf01);
		pnInputs.add(btnSearch);

		// Cells fill row by row in the order they were added. Row one holds the three labels and
		// an empty filler label; row two holds both combos, the value field and the button.
		SpringUtilities.makeCompactGrid(pnInputs, 2, 4, // rows, cols
				0, 0, // initX, initY
				20, 5);// xPad, yPad

		Panel pnHolder = new Panel();
		pnHolder.setLayout(new BorderLayout(10, 10));
		pnHolder.add(pnInputs, BorderLayout.WEST);

		return pnHolder;
	}

	/**
	 * The panel which contains the table for the formerly selected specs
	 * 
	 * @return Panel {@link Panel}
	 */
	private Panel createTablePanel()
	{
		Panel gapPanel = new Panel();
		gapPanel.setBackground(Color.green);

		Panel messagePanel = new Panel();
		messagePanel.setLayout(new BorderLayout());

		Panel infoPanel = new Panel();
		infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 11));

		// Text for the information message
		lblMessage = new Label("");
		// Small Font on small label
		Font fontSmall = new Font(m_Font_Normal.getFamily(), Font.BOLD, 10);
		lblMessage.setFont(fontSmall);
		messagePanel.add(lblMessage);

		// Progress Bar
		Panel pbarPanel = new Panel();
		pbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
		progressBar = new JProgressBar();
		progressBar.setPreferredSize(new Dimension(40, 10));
		progressBar.setVisible(false);
		progressBar.setDoubleBuffered(true);
		pbarPanel.add(progressBar);
		messagePanel.add(infoPanel, BorderLayout.WEST);
		messagePanel.add(pbarPanel, BorderLayout.EAST);

		// Columnnames
		String[] cols = {
				LanguageManager2.getString("fabgui.FabSpec.Column.0006"), // $NON-NLS-1$
				LanguageManager2.getString("fabgui.FabSpec.Column.0007"), // $NON-NLS-1$
				LanguageManager2.getString("fabgui.FabSpec.Column.0008"), // $NON-NLS-1$
				LanguageManager2.getString("fabgui.FabSpec.Column.0009"), // $NON-NLS-1$
				LanguageManager2.getString("fabgui.FabSpec.Column.0010"), // $NON-NLS-1$
				LanguageManager2.getString("fabgui.FabSpec.Column.0011") // $NON-NLS-1$
		};
		// Table
		m_table = new SortableTable(1, cols, this);

		// Selection model for the rows in the table
		ListSelectionModel rowSM = m_table.getSelectionModel();
		// Only one line may be selected at a time
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Copy the selected SpecId into the spec text boxes

		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			// Copies the selected spec into the bottom fields, without version into the first and
			// the version into the second. It does nothing when the selection is empty or the row
			// yields no spec, and waits until adjusting has ended so the fields update once per
			// finished selection.
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// retrieve the current selected row.
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty())
				{
					int selectedRow = lsm.getMinSelectionIndex();
					LocalSpecIdObject specId = m_table.getSpecFromRow(selectedRow);
					if (specId != null)
					{
						if (!e.getValueIsAdjusting())
						{
							specidField01.setText(specId.getDisplayNameWithoutVersion());
							specidField02.setText(specId.getVersion());
						}
					}
				}
			}
		});

		// Panel in the center
		Panel tablePanel = new Panel();
		tablePanel.setLayout(new BorderLayout());
		// Make headers not draggable
		tablePanel.add(m_table.getTableHeader(), BorderLayout.NORTH);
		// With reordering disabled, the column order stays as in the cols array.
		m_table.getTableHeader().setReorderingAllowed(false);
		m_table.getTableHeader().setResizingAllowed(true);
		// Horizontal scrolling is turned off below, so width changes are taken up by the last
		// column.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Put the table into scroll
		ScrollPane scrollPane = new ScrollPane(m_table, true);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tablePanel.add(scrollPane, BorderLayout.CENTER);

		gapPanel.add(tablePanel);

		Panel pnHolder = new Panel();
		pnHolder.setLayout(new BorderLayout());
		pnHolder.add(messagePanel, BorderLayout.NORTH);
		pnHolder.add(tablePanel, BorderLayout.CENTER);
		// The width comes from pnHolder after both children have been added; the height is fixed
		// at 50 pixels.
		tablePanel.setPreferredSize(new Dimension((int) (pnHolder.getPreferredSize().getWidth()), 50));

		return pnHolder;
	}

	/**
	 * Builds the bottom area: the spec ID and version fields with the show button, in a two-row
	 * grid like the selection panel's but offset 20 pixels down.
	 */
	private Panel createSpecIDPanel()
	{
		Panel pnInputs = new Panel();
		SpringLayout sl = new SpringLayout();
		pnInputs.setLayout(sl);

		// SpecId
		Label lblType = new Label("fabgui.FabSpec.Label.0014"); //$NON-NLS-1$
		specidField01 = new TextField("");
		specidField01.setPreferredSize(new Dimension(300, (int) (specidField01.getPreferredSize().getHeight())));
		Label lblKwd = new Label("Version"); //$NON-NLS-1$
		specidField02 = new TextField("");
		specidField02.setPreferredSize(new Dimension(50, (int) (specidField02.getPreferredSize().getHeight())));
		// Show Button
		btnShow = new Button("fabgui.FabSpec.Button.0002", 80, new SearchSpecAction()
		{
			// When the ID field holds something other than a lone "-", this picks the versioned or
			// unversioned call key and hands the spec's display name to ShowFabSpecAction. Any
			// exception is logged and shown as an error message, and the button is re-enabled
			// afterwards.
			@Override
			public void onAction(ActionEvent theData)
			{
				try
				{
					long time = System.currentTimeMillis();
					log.debug("createSpecIDPanel() : " + FabSpecUtils.getTodayFormated());
					btnShow.setEnabled(false);

					// Don't do anything, if there is nothing to do.
					if (!(specidField01.getText().trim().equals("-")))
					{
						String call = "FabSpec.SpecCallWOVersion";
						// getChoosenSpecID parses the two fields again on each call; the fields
						// are read within this single handler.
						if (getChoosenSpecID().hasVersion())
						{
							call = "FabSpec.SpecCallVersion";
						}

						ShowFabSpecAction sfa = new ShowFabSpecAction(getPlugin(), getChoosenSpecID().getDisplayName(), _self);
						sfa.callPCMS(getChoosenSpecID().getDisplayName(), call);
					}
					log.debug("createSpecIDPanel(): " + FabSpecUtils.getTodayFormated());
					log.debug("Time Diff: " + FabSpecUtils.timeDiff(time));
				}
				catch (Exception e)
				{
					log.error("Exception: ", e);
					setInfoText(e.getMessage(), true);
				}
				btnShow.setEnabled(true);
			}
		});
		btnShow.setToolTipText(LanguageManager2.getString("fabgui.FabSpec.Tooltip.0001"));
		pnInputs.add(lblType);
		pnInputs.add(lblKwd);
		// FIXME - hack for alignment
		pnInputs.add(new Label(""));
		pnInputs.add(new Label(""));
		pnInputs.add(specidField01);
		pnInputs.add(specidField02);
		pnInputs.add(btnShow);
		// FIXME - hack for alignment
		pnInputs.add(new Label(""));
		// Row one: the ID label, the "Version" label and two filler labels. Row two: ID field,
		// version field, show button and one filler label.
		SpringUtilities.makeCompactGrid(pnInputs, 2, 4, // rows, cols
				0, 20, // initX, initY
				20, 5);// xPad, yPad

		Panel pnHolder = new Panel();
		pnHolder.setLayout(new BorderLayout(10, 10));
		pnHolder.add(pnInputs, BorderLayout.WEST);

		return pnHolder;
	}

	/**
	 * Retrieves the specifications for the current selection.
	 * 
	 * @return LocalSpecIdObject[] Array of {@link LocalSpecIdObject}
	 * @throws Exception
	 */
	protected LocalSpecIdObject[] getSpecifications() throws Exception
	{
		// Both combos need a selection. A null item throws here, before the try, and the exception
		// reaches the search action's catch.
		String type = combo01.getSelectedItem().toString();
		String keyword = combo02.getSelectedItem().toString();
		String value = tf01.getText().trim();
		try
		{
			FabSpecDataInterface theSpecService = (FabSpecDataInterface) this.getPlugin().getServiceManager().getLocalService("FabSpec.Service.FabSpecService");
			// Class "C05" takes the credential-based path; every other class runs a keyword query.
			if (type.equals("C05"))
			{
				return handleSpecClassC05(value, keyword, theSpecService);
			}
			else
			{
				// Create a new LocalKeywordObject
				LocalKeywordObject pairs = new LocalKeywordObject();
				// A keyword pair is sent only when a value was typed and the keyword is not the
				// placeholder entry; otherwise the query has no keywords.
				if (value != null && value.length() > 0 && !keyword.equals(LanguageManager2.getString("fabgui.FabSpec.Error.0005")))
				{
					// Only add a keyword, if one is selected
					pairs.addKeyword(keyword, value);
				}
				// The first character of the class entry is the version and the rest, trimmed, is
				// the class code: an entry "A12 " gives "A" and "12". An empty entry would make
				// substring throw.
				String theVersion = type.substring(0, 1);
				String theClassCode = type.substring(1, type.length()).trim();
				// Send the query to the service
				setInfoText(LanguageManager2.getString("fabgui.FabSpec.Text.0001"), false);
				LocalSpecIdObject[] ids = theSpecService.findDocumentsByKeyword(theVersion, theClassCode, pairs);
				log.info("Specification ID have been retrieved");
				setInfoText(" ", false);
				return ids;

			}
		}
		catch (Exception e)
		{
			// Logged here and rethrown so the search action can show the message.
			log.error("A Exception occured, during SpecID retrival", e);
			throw e;
		}
	}

	/**
	 * Resolves the typed value into user-data specs using the logged-in user's credentials. Lot ID
	 * and Operation ID query "PD" data, and Logical Recipe ID queries "LRCP". For a lot, the lot's
	 * logical recipe specs are added too. Each result is then replaced by its metadata object. An
	 * empty value, an unknown keyword, a missing user or a failed lookup raises an Exception with
	 * a localized message.
	 */
	private LocalSpecIdObject[] handleSpecClassC05(String value, String keyword, FabSpecDataInterface theSpecService) throws Exception
	{
		// Get the user object of the logged-in user
		PortalUserObject uobj = getUserData();
		if (uobj == null)
		{
			FabSpecPanel.log.error("PortalUserObject is null - abort method getSpec(UIPlugInInterface thePlugIn)");
			throw new Exception("Error getting user object");
		}
		String userid = uobj.getUser();
		String passwd = uobj.getPassword();
		if (!value.equals(""))
		{
			// First check, if its a lot ID
			String pdString = "";
			String objString;
			if (keyword.equals("Lot ID"))
			{
				// A lot must exist and must map to a non-blank PD string, which then becomes the
				// object looked up below.
				if (!theSpecService.exitstsLotID(value, userid, passwd))
				{
					throw new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0002"));
				}
				else
				{
					pdString = theSpecService.getPDString(value, userid, passwd);
					objString = pdString;
					if (objString == null || objString.trim().equals(""))
					{
						throw new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0002"));
					}
				}
			}
			// then, if its a PD-String
			else if (keyword.equals("Operation ID"))
			{
				// An operation ID is used as the object string directly, with no existence check.
				objString = value;
				pdString = value;
			}
			// then, if its a logical recipe ID
			else if (keyword.equals("Logical Recipe ID"))
			{
				if (!theSpecService.exitstsLogRecipe(value))
				{
					throw new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0010"));
				}
				else
				{
					objString = value;
				}
			}
			else
			{
				throw new Exception("Keyword exception");
			}
			setInfoText(" ", false);
			// Only Logical Recipe ID switches to "LRCP"; Lot ID and Operation ID both query "PD".
			String udataType = "PD";
			if (keyword.equals("Logical Recipe ID"))
				udataType = "LRCP";

			LocalSpecIdObject[] sids = theSpecService.getSpecsFromUData(udataType, objString, userid, passwd);
			// If it's a Lot ID, we need to combine the Logical Recipe and the PD versioned Specs.
			// BUT: They need to be ordered by Spec ID
			if (keyword.equals("Lot ID"))
			{
				// Now, get the logical recipe
				try
				{
					ArrayList<LocalSpecIdObject> list = new ArrayList<LocalSpecIdObject>(Arrays.asList(sids));
					String lcrp = theSpecService.getLogRecipeString(value, userid, passwd);
					LocalSpecIdObject[] sids2 = theSpecService.getSpecsFromUData("LRCP", lcrp, userid, passwd);
					if (sids2 != null)
					{
						// Now Add
						list.addAll(Arrays.asList(sids2));
					}
					// create array again
					sids = list.toArray(new LocalSpecIdObject[list.size()]);
					// And sort
					Arrays.sort(sids);
				}
				catch (Exception e)
				{
					log.error("Error adding Logical Recipe specifications: ", e);
				}
			}
			if (sids == null)
			{
				throw new Exception(LanguageManager2.getString("No UDATA found"));
			}

			// Now look for every specification, if the Spec Version Metadata is set
			// and create the correct LocalSpecIdObjects
			for (int i = 0; i < sids.length; i++)
			{
				try
				{
					// Only the first element of the metadata result is kept. One failure aborts
					// the whole search, with a message naming the object string and the spec.
					sids[i] = theSpecService.getMetaData(sids[i], "")[0];
				}
				catch (Exception ex)
				{
					log.error("Error getting Metadata for " + value, ex);
					throw new Exception(LanguageManager2.getParamString("fabgui.FabSpec.Error.0009", new Object[] { objString, sids[i].getDisplayName() }));
				}
			}
			// everything ok.
			return sids;
		}
		else
		{
			// An empty value never reaches the service; the error message depends on whether the
			// keyword is Lot ID.
			if (keyword.equals("Lot ID"))
			{
				throw new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0001"));
			}
			else
			{
				throw new Exception(LanguageManager2.getString("fabgui.FabSpec.Error.0004"));
			}
		}
	}

	/**
	 * Reacts to both combos, telling the source apart by comparing hash codes with the two fields.
	 * A class selection refills the keyword combo and selects its first entry; a keyword change
	 * enables the value field unless the placeholder is chosen.
	 */
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// filter change on SpecClass
		if (e.getSource() instanceof ComboBox)
		{
			// If the spec class is selected
			if ((((ComboBox) e.getSource()).hashCode() == combo01.hashCode()) && (combo01 != null) && (e.getStateChange() == ItemEvent.SELECTED))
			{
				String specType = combo01.getSelectedItem().toString();
				List<String> items = null;
				// A class missing from the map, or a null map, gets a single placeholder entry,
				// which also disables the value field.
				Map<String, List<String>> keywords = config.getKeywordsForSpecClass();
				if (keywords != null && keywords.containsKey(specType))
				{
					items = keywords.get(specType);
				}
				else
				{
					items = new ArrayList<String>();
					items.add(LanguageManager2.getString("fabgui.FabSpec.Error.0005"));
				}
				combo02.removeAllItems();
				for (int i = 0; i < items.size(); i++)
				{
					combo02.addItem(items.get(i));
				}
				if (combo02.getItemCount() != 0)
					combo02.setSelectedIndex(0);
			}
			// check on selected keyword
			else if ((((ComboBox) e.getSource()).hashCode() == combo02.hashCode()) && (combo02 != null))
			{
				// The keyword branch runs on both select and deselect events. A null selection
				// leaves the value field enabled.
				if ((((ComboBox) e.getSource()).getSelectedItem() != null) && ((((ComboBox) e.getSource()).getSelectedItem()).equals(LanguageManager2.getString("fabgui.FabSpec.Error.0005"))))
				{
					tf01.setEnabled(false);
				}
				else
				{
					tf01.setEnabled(true);
				}
			}
		}

	}

	/**
	 * Prints text into the info box on top of the configuration window.
	 * 
	 * @param text
	 * @param isError
	 */
	public void setInfoText(String text, boolean isError)
	{
		// isError switches only the color; the text is shown as given.
		lblMessage.setText(text);
		if (isError)
			lblMessage.setForeground(m_ErrorColor);
		else
			lblMessage.setForeground(m_FgColor);
	}

	/**
	 * Returns null, after logging, when the parent throws UIException.
	 */
	public UIPlugInInterface getPlugin()
	{
		try
		{
			return m_parent.getUIPlugIn();
		}
		catch (UIException e)
		{
			log.error(e);
			return null;
		}
	}

	/**
	 * Returns the Spec ID string as entered
	 * 
	 * @return LocalSpecIdObject {@link LocalSpecIdObject}
	 */
	public LocalSpecIdObject getChoosenSpecID()
	{
		// Rejoins the two fields with "-", so "ABC" and "3" give "ABC-3" and an empty version
		// gives "ABC-", before FabSpecUtils parses the string.
		return FabSpecUtils.stringToSpecificationID(specidField01.getText() + "-" + specidField02.getText());
	}

	/**
	 * The security manager object itself serves as the user when it is a PortalUserObject. A
	 * missing plugin, another type or an exception gives null, which handleSpecClassC05 turns into
	 * an error.
	 */
	private PortalUserObject getUserData()
	{

		PortalUserObject theUser = null;
		UIPlugInInterface thePlugIn = getPlugin();

		// Check to ensure that we have the plugin instance
		if (thePlugIn == null)
		{
			log.warn("Couldn't get a PlugIn instance.");
		}
		else
		{
			try
			{
				if (thePlugIn.getSecurityManager() instanceof PortalUserObject)
				{
					theUser = (PortalUserObject) thePlugIn.getSecurityManager();
				}
				else
				{
					theUser = null;
				}
			}
			catch (Exception e)
			{
				log.error("Could not get the getSecurityManager");
			}
		}

		return theUser;
	}
}
