/*
 * Builds a search panel that narrows a lot search by product, with a product combo box seeded with
 * a '*' wildcard entry, an operation ID field with a button that opens an operation chooser, a
 * before/equals/after direction combo and an ERP item field. The parent selection panel's lot type
 * combo drives which inputs are active: the operation and direction inputs are enabled only for
 * WIP, Scrapped and Shipped lots. isValidInput decides whether the current inputs may be searched,
 * and getCriteria turns them into a CSearchCriteria whose keys depend on the same lot type rule.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.scheduler_new.data.CMainPD;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria.EDirectionCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria.ESearchCriteria;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion.CAutoCompleteComboBox;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotSearchByProductIdPanel extends JPanel implements ILotSearchCriteriaPanel
{
	/**
	 * The logger name comes from the first stack frame of a fresh Throwable, which is this class,
	 * so it equals this class's fully qualified name.
	 */
	private final static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	protected CComponentInput<ComboBox>	m_CBProductList;

	/**
	 * Its component is the panel holding the operation ID field and its chooser button, not a
	 * combo box.
	 */
	protected CComponentInput<JPanel>    m_CBOperationList;
	protected TextField                 m_TFOperationID;    
	protected Button                    m_BTNOperationList;

	protected CComponentInput<TextField> m_TFErpItem;

	protected CLotSelectionPanel	    m_Parent;

	/**
	 * Value the operation ID field starts with and falls back to whenever it is left blank.
	 */
	protected final static String       sm_DefaultWildcard                  = "*";
	/**
	 * Spec ID given to the wildcard product, and the text isValidInput compares the selected
	 * product against.
	 */
	protected final static String       sm_DefaultString                    = "*";

	protected static final String		sm_Name = "PNL:ProductID";

	protected CComponentInput<ComboBox> m_CBQualifier;

	public CLotSearchByProductIdPanel(CLotSelectionPanel p_Parent)
	{
		guiInit();

		m_Parent = p_Parent;
		// Must follow the assignment of m_Parent, because the listener is registered on the
		// parent's lot type combo.
		addLotTypeListener();
	}

	protected void addLotTypeListener() 
	{
		m_Parent.getCBLotType().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent p_Event)
			{
				// A selection change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one, so only the second is acted on.
				if (p_Event.getStateChange() == ItemEvent.DESELECTED)
					return;

				// Selecting Shipped, for example, enables both inputs, while any lot type other
				// than WIP, Scrapped or Shipped disables them.
				if (p_Event.getItem() != CLotData.ELotType.WIP && p_Event.getItem() != CLotData.ELotType.Scrapped && p_Event.getItem() != CLotData.ELotType.Shipped)
				{
					m_CBOperationList.setEnabled(false);
					m_CBQualifier.setEnabled(false);
				}
				else 
				{
					m_CBOperationList.setEnabled(true);		
					m_CBQualifier.setEnabled(true);
				}				
			}
		});

	}

	protected void guiInit()
	{
		this.setName(sm_Name);

		m_CBProductList = new CComponentInput<>("fabgui.SCHED.ColumnName.0002", new CAutoCompleteComboBox<CProduct>(true));
		m_CBProductList.getComponent().setName("CBProductList");

		final JPanel l_Panel = new JPanel(new MigLayout("fill, insets 0", "[grow, fill][]", ""));
		l_Panel.setOpaque(false);

		// Swing does not pass a container's enabled state on to its children, so this listener
		// copies it to the text field and the button.
		l_Panel.addPropertyChangeListener("enabled", new PropertyChangeListener()
		{
			@Override
            public void propertyChange(final PropertyChangeEvent event)
            {
                boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
                for (Component comp : l_Panel.getComponents())
                {
                    comp.setEnabled(isEnabled);
                }
            }
        });
		m_TFOperationID = new TextField(sm_DefaultWildcard);
		m_TFOperationID.setName("TFOperationID");
		m_BTNOperationList = new Button("...", -1);
		m_BTNOperationList.setToolTipText("fabgui.SCHED.Label.0008");

		m_BTNOperationList.setActionListener(new UIAction()
		{
			@Override
			protected void onAction(ActionEvent p_theData) throws UIException
			{
				CComboBoxEntry<CProduct> l_CurrentProduct = (CComboBoxEntry<CProduct>) m_CBProductList.getComponent().getSelectedItem();
				if (l_CurrentProduct == null || l_CurrentProduct.getReference() == null
				        || l_CurrentProduct.getReference().getMainPD() == null || l_CurrentProduct.getReference().getMainPD().isEmpty())
					return;

				final CLotSelectionPanel m_Parent = CLotSearchByProductIdPanel.this.m_Parent;
				ILotInformationChangeWindow ctrlWindow = CLotSelectionPanel.getControlWindow();
				COperationChooser l_OperationChooser = new COperationChooser(ctrlWindow.getLayeredPane(),
				        CSchedulerStrings.getParamString("fabgui.SCHED.Label.0008", l_CurrentProduct));

				// Operations are loaded from the first main PD of the selected product only; a
				// product without a main PD does not open the chooser.
				LinkedList<CFlowOperation> l_FlowOperationList = new LinkedList<>(Arrays.asList(CUtils.getOperationList(ctrlWindow, l_CurrentProduct.getReference().getMainPD().toArray(new CMainPD[0])[0].getMainPDID(), "", "")));
				// The row whose operation ID equals the field text is preselected. With the
				// default '*', no row matches, so no row is selected and the chooser's OK button
				// stays disabled until the user picks a row.
				l_OperationChooser.setData(m_TFOperationID.getText().trim(), l_FlowOperationList);
				// OK / Cancel buttons
				int l_Result = OptionPane.getOption(l_OperationChooser.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));

				// OK pressed
				if (l_Result == 1)
				{
					// Reached only after OK, which the chooser enables only while a table row is
					// selected, so a selected operation is present here.
					CFlowOperation l_FlowOperation = l_OperationChooser.getSelectedOperation();
					m_TFOperationID.setText(l_FlowOperation.getOperationID());
				}
			}
		});

		// to clear 'OperationID', if Product was changed
		this.addProductChangeListener(new ItemListener()
		{
			@Override
            public void itemStateChanged(ItemEvent p_Event)
			{
				// Reacts only to the SELECTED half of a product change, so each change resets the
				// field once.
				if (p_Event.getStateChange() == ItemEvent.DESELECTED)
					return;

				m_TFOperationID.setText(sm_DefaultWildcard);
			}
		});

		m_TFOperationID.addFocusListener(new FocusAdapter()
		{
			@Override
            public void focusLost(FocusEvent p_E)
			{
				// Blank or whitespace-only text is turned back into '*', which keeps the field
				// from failing the emptiness check in isValidInput.
				if (m_TFOperationID.getText().trim().length() == 0)
					m_TFOperationID.setText(sm_DefaultWildcard);
			}
		});

		l_Panel.add(m_TFOperationID, "sizegroupy");
		// The shared vertical size group together with a zero minimum and preferred height lets
		// the button take the text field's height instead of its own.
		l_Panel.add(m_BTNOperationList, "sizegroupy, h 0:0");

		m_CBOperationList = new CComponentInput<>("fabgui.SCHED.ColumnName.0025", l_Panel);

		m_CBQualifier = new CComponentInput<>("fabgui.SCHED.ComboBox.0002", new ComboBox());
		m_CBQualifier.setEnabled(true);
		// The texts are set on shared enum constants, so every user of these constants sees them,
		// not just this panel.
		EDirectionCriteria.Before.setText("fabgui.SCHED.Label.0010");
		EDirectionCriteria.Equals.setText("fabgui.SCHED.Label.0009");
		EDirectionCriteria.After.setText("fabgui.SCHED.Label.0011");
		m_CBQualifier.getComponent().addItem(EDirectionCriteria.Before);
		m_CBQualifier.getComponent().addItem(EDirectionCriteria.Equals);
		m_CBQualifier.getComponent().addItem(EDirectionCriteria.After);
		// Equals is the default because it is the only direction under which isValidInput accepts
		// wildcard operation IDs.
		m_CBQualifier.getComponent().setSelectedItem(EDirectionCriteria.Equals);

		m_TFErpItem = new CComponentInput<>("fabgui.SCHEDNew.ColumnName.0033", new TextField());
		m_TFErpItem.getComponent().setText("*");

		// Set up panel design.
		this.setOpaque(false);
		this.setLayout(new MigLayout("fill, insets 0", "[grow, fill][grow, fill]", ""));

		// Add components.
		this.add(m_CBProductList, "wmin 130lp");
		this.add(m_CBOperationList, "wmin 160lp");
		this.add(m_CBQualifier, "wmin 70lp");
		this.add(m_TFErpItem, "wmin 95lp");
	}

	/**
	 * Rebuilds the product list on the Swing event thread and blocks until it has finished; an
	 * exception caught here is logged, not rethrown.
	 */
	public void setProducts(final List<CProduct> p_Products) {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					m_CBProductList.getComponent().removeAllItems();

					// The wildcard product always sits at index 0, ahead of the given products.
					CProduct l_WildCardProduct = new CProduct();
					l_WildCardProduct.setProdSpecId(sm_DefaultString);
					m_CBProductList.getComponent().addItem(l_WildCardProduct);

					for (CProduct l_CurrentProduct : p_Products)
						m_CBProductList.getComponent().addItem(l_CurrentProduct);

					// A count above 1 means at least one real product was given; with an empty
					// list the wildcard stays selected. Changing the selection also fires the
					// product listener, which resets the operation ID to '*'.
					if (m_CBProductList.getComponent().getItemCount() > 1)
					{
						// select the first real Product instead of the wildcard
						m_CBProductList.getComponent().setSelectedIndex(1);
					}
				}
			});
		} catch (Exception p_Ex) {
			log.error("Error while invoking the Product Filling.", p_Ex);
		}
	}

	public void addProductChangeListener(ItemListener p_Listener)
	{
		m_CBProductList.getComponent().addItemListener(p_Listener);
	}

	@Override
	public CSearchCriteria getCriteria()
	{
		CSearchCriteria l_Criteria = new CSearchCriteria();
		ComboBox cbLotType = m_Parent.getCBLotType();
		Object lotTypeSelItem = cbLotType.getSelectedItem();
		Object productSelItem = m_CBProductList.getComponent().getSelectedItem();

		// The operation ID is added only for the same three lot types that enable its input, so
		// for other lot types the criteria carry no OperationID entry.
		if (productSelItem != null && (lotTypeSelItem == CLotData.ELotType.WIP || lotTypeSelItem == CLotData.ELotType.Scrapped || lotTypeSelItem == CLotData.ELotType.Shipped) && m_TFOperationID.getText() != null)
			l_Criteria.setSearchCriteria(ESearchCriteria.OperationID, m_TFOperationID.getText().trim());

		l_Criteria.setSearchCriteria(ESearchCriteria.ProductID, productSelItem.toString());
		// The direction is always added, even while its combo is disabled for other lot types.
		l_Criteria.setSearchCriteria(ESearchCriteria.Direction, m_CBQualifier.getComponent().getSelectedItem());
		String itemSearchCrit = m_TFErpItem.getComponent().getText();
		// Unlike the operation ID, the ERP item text is passed on untrimmed.
		l_Criteria.setSearchCriteria(ESearchCriteria.ERPItemId, itemSearchCrit);

		return l_Criteria;
	}

	@Override
	public boolean isValidInput()
	{
		// An operation ID that is empty after trimming always makes the input invalid.
		if ((m_TFOperationID != null) && (m_TFOperationID.getText().trim().length() == 0))
			return false;

		String l_OperationID = null;
		if (m_TFOperationID != null)
		{
			l_OperationID = m_TFOperationID.getText();
			l_OperationID = CUtils.checkSearchCriteriaValue(l_OperationID);
		}

		String l_TFErpItem = null;
		if (m_TFErpItem != null)
		{
			l_TFErpItem = m_TFErpItem.getComponent().getText();
			l_TFErpItem = CUtils.checkSearchCriteriaValue(l_TFErpItem);
		}

		// first condition to search

		if ((EDirectionCriteria) m_CBQualifier.getComponent().getSelectedItem() != EDirectionCriteria.Equals)
		{
			// Before and After need a concrete operation, so an operation ID such as '*' or '10%'
			// is rejected under either direction.
			if (l_OperationID == null || l_OperationID.contains("*") || l_OperationID.contains("%"))
				return false;
		}

		// second condition to search

		if (m_CBProductList != null && m_CBProductList.getComponent() != null && m_CBProductList.getComponent().getSelectedItem() != null)
		{
			// With the wildcard product, the input is rejected when both checked values are null,
			// or when the direction is anything but Equals. For example, product '*' with
			// direction After fails even when the operation ID is concrete.
			if (m_CBProductList.getComponent().getSelectedItem().toString().equals(sm_DefaultString) && ((l_OperationID == null && l_TFErpItem == null) || ((EDirectionCriteria) m_CBQualifier.getComponent().getSelectedItem() != EDirectionCriteria.Equals)))
				return false;
		}

		// Reached when no rule above rejected the input, for example a real product with direction
		// Equals and operation ID '*'.
		return true;
	}
}
