/*
 * Builds a Swing panel where the user enters a lot or carrier ID and picks what to sample: a
 * process definition (PD) from an editable, type-ahead combo box, or a process layer and type
 * chosen in a second mode set by radio buttons. Pressing the button or Enter resolves the input to
 * lot data. If those lots span more than one route, a route dialog decides which lots are used.
 * The result then fills the shared Cache singleton, and the module and PD boxes are rebuilt from
 * it before the parent window's wafer selection panel is told to perform. The current and entered
 * PD IDs read from the cache drive both the PD list order and its highlighting. The candidate
 * vectors back the prefix filtering of the three editable combos, so each rebuild of a combo must
 * refresh its vector too.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.Cache;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class SelectionPanel extends Panel implements SamplingConstants
{
	private static final Logger LOG = Logger.getLogger(SelectionPanel.class);

	/**
	 * Holds a lot ID or a carrier ID. Any edit to its text clears the PD, layer and type selection
	 * through the document listener.
	 */
	private TextField m_LotIDTextField;
	private ComboBox m_ProcessLayerInput;
	private ComboBox m_ProcessTypeInput;
   private ComboBox m_ProcessDefInput;
   private ComboBox m_ProcessDefModule;
   private ComboBox m_ProcessDefFilter;
	private ViewEditListener m_ViewEditListener;
	private SamplingWindow m_ParentWindow;
	private UIPlugInInterface m_PlugInIfc;
	private SamplingDataInterface m_SamplingDataIfc;
   private String m_ProcessLayer=" ";
   private String m_ProcessType = " ";
   /**
    * Both PD IDs are copied from the cache after a successful createCache. The current PD is drawn
    * red and bold in the PD list and the entered PD blue and bold. An entered PD that is missing
    * from the filtered list is put on top, above a separator.
    */
   private String m_CurrentPDID = ""; 
   private String m_EnteredPDID = "";
   private Button m_EditButton;
   private ButtonGroup m_btnGroup;
   private Label m_MessageLabel=new Label(" ");
	private int m_EditSorterColumn=-1;
	private boolean m_EditSorterAscending=false;
	private int m_ViewSorterColumn=-1;
	private boolean m_ViewSorterAscending=false;
	/**
	 * Sizes of the full, unfiltered layer and type lists, set when layer/type mode is chosen.
	 * ComboBoxListener compares narrowed list sizes against them to decide whether to draw the
	 * warning border.
	 */
	private int m_LayerMax;
   private int m_TypeMax;
   /**
    * Position at which fillPdBox added the current PD. The renderer highlights the current PD only
    * at this index, so a second entry with the same text keeps the normal style.
    */
   private int m_CurPDIndex=0;
   /**
    * Route chosen in the last route dialog, never null. Picking a different route clears the PD
    * selection.
    */
   private String lastSelectedRoute="";
	/**
	 * Full candidate lists for the three editable combos. The key listeners rebuild each combo
	 * from these, so the typed prefix filters the lists without losing entries.
	 */
	private Vector<String> processDefInputVec = new Vector<String>();
	private Vector<String> processLayerInputVec = new Vector<String>();
	private Vector<String> processTypeInputVec = new Vector<String>();
	
   public SelectionPanel(SamplingWindow parent)
   {
   	m_ParentWindow = parent;
      try
      {
   		m_PlugInIfc = parent.getUIPlugIn();
   		// If the plug-in throws here, the error is only logged and the sampling service stays
   		// null.
   		m_SamplingDataIfc = (SamplingDataInterface) m_PlugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService");
   	}
   	catch (UIException e)
   	{
   		LOG.error("UIException - SelectionPanel: ", e);
   	}
      
      setOpaque(false);
      createGUI();
   }
   
   private void createGUI()
   {
      Panel mainPanel = new Panel(false);
      // Nine columns with 15-pixel gaps after the second column. Column 7 grows, which pushes the
      // legend in column 8 to the right edge.
      mainPanel.setLayout(new MigLayout("insets 0 10 0 10", "[][]15[]15[]15[]15[]15[][grow][]"));
      
      // Lot ID Input
      m_LotIDTextField = new TextField();
      m_LotIDTextField.addKeyListener(new LotIdFieldListener());
      // Clearing on every document change keeps a PD, layer or type chosen for one lot from being
      // applied to a different lot or carrier.
      m_LotIDTextField.getDocument().addDocumentListener(new LotIdDocumentListener());
      LabeledInput lotIDInput = new LabeledInput("Lot/Carrier: ", m_LotIDTextField);
      lotIDInput.setOpaque(false);
      
      // Process Definition Input
      m_ProcessDefInput = new ComboBox(new String[] { m_CurrentPDID });
      m_ProcessDefInput.setEditable(true);
      m_ProcessDefInput.setRenderer(new ComboBoxRenderer());
      m_ProcessDefInput.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Up, Down and Enter are left alone so they can still move through and accept the
				// popup entries. Any other key rebuilds the list from processDefInputVec as a
				// blank entry plus each candidate starting with the typed text (case-sensitive).
				// For example, with candidates AB10, AB20 and CD30, typing AB leaves blank, AB10
				// and AB20 and opens the popup. Typing X leaves only the blank entry and the popup
				// stays closed.
				if(e.getKeyCode()!=KeyEvent.VK_UP && e.getKeyCode()!=KeyEvent.VK_DOWN && e.getKeyCode()!=KeyEvent.VK_ENTER) {
					String text=m_ProcessDefInput.getEditor().getItem().toString();
					m_ProcessDefInput.removeAllItems();
					int matches = 0;
					m_ProcessDefInput.addItem("");
					for(int i=0;i<processDefInputVec.size();i++) {
						if(processDefInputVec.get(i).startsWith(text)) {
							m_ProcessDefInput.addItem(processDefInputVec.get(i));
							matches++;
						}
					}
					// Removing and adding items changes the editor text, so the typed text is
					// written back afterwards.
					m_ProcessDefInput.getEditor().setItem(new String(text));
					m_ProcessDefInput.hidePopup();
					if(matches!=0) m_ProcessDefInput.showPopup();
				}
			}
		});
      LabeledInput processDefInput = new LabeledInput("Process Definition ID: ", m_ProcessDefInput);
      processDefInput.setOpaque(false);
      
      // Process Definition Module
      m_ProcessDefModule = new ComboBox(new String[] {"All"} );
      // Any change of module refills the PD list. This also runs when showSelectionData rebuilds
      // the module list and the selection changes on the way.
      m_ProcessDefModule.addItemListener(new ItemListener()
      {
	      public void itemStateChanged(ItemEvent e)
         {
         	fillPdBox();
         }
      });
      LabeledInput processDefModule = new LabeledInput("Module Filter", m_ProcessDefModule);
      processDefModule.setOpaque(false);
      
      // Process Definition Filter
      ArrayList<String> filterVals = new ArrayList<String>();
      filterVals.add("Show All");
      try {
         Object theFilter = getUIPlugin().getData("GUI.Param.SMPL.PDFilter");
         if(theFilter!=null && theFilter.toString().indexOf("|")!=-1) {
            String[] filtervals = theFilter.toString().split("\\|");
            filterVals.addAll(Arrays.asList(filtervals));
         }
      } catch(UIException ex) {
         //Ignore. We just won't have the filter
      }
      m_ProcessDefFilter = new ComboBox(filterVals.toArray());
      m_ProcessDefFilter.addItemListener(new ItemListener()
      {
	      public void itemStateChanged(ItemEvent e)
         {
         	fillPdBox();
         }
      });
      LabeledInput processDefFilter = new LabeledInput("PD Filter", m_ProcessDefFilter);
      processDefFilter.setOpaque(false);
      
      // Process Layer Input
      m_ProcessLayerInput = new ComboBox(new String[] { "" });
      m_ProcessLayerInput.setSelectedItem(m_ProcessLayer);
      m_ProcessLayerInput.setEditable(true);
      // The action command tells the shared ComboBoxListener class which combo fired. Each combo
      // gets its own listener instance, so the last-selected values are tracked per combo.
      m_ProcessLayerInput.setActionCommand("processLayer");
      m_ProcessLayerInput.addActionListener(new ComboBoxListener());
      // Same prefix filtering as the PD box, against processLayerInputVec.
      m_ProcessLayerInput.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if(e.getKeyCode()!=KeyEvent.VK_UP && e.getKeyCode()!=KeyEvent.VK_DOWN && e.getKeyCode()!=KeyEvent.VK_ENTER) {
					String text=m_ProcessLayerInput.getEditor().getItem().toString();
					m_ProcessLayerInput.removeAllItems();
					int matches = 0;
					m_ProcessLayerInput.addItem("");
					for(int i=0;i<processLayerInputVec.size();i++) {
						if(processLayerInputVec.get(i).startsWith(text)) {
							m_ProcessLayerInput.addItem(processLayerInputVec.get(i));
							matches++;
						}
					}
					m_ProcessLayerInput.getEditor().setItem(new String(text));
					m_ProcessLayerInput.hidePopup();
					if(matches!=0) m_ProcessLayerInput.showPopup();
				}
			}
		});
      // Layer and type stay disabled until the second radio button switches to layer/type mode.
      m_ProcessLayerInput.setEnabled(false);
      LabeledInput processLayerInput = new LabeledInput("Process Layer: ", m_ProcessLayerInput);
      processLayerInput.setOpaque(false);
      
		// Process Type Input
		m_ProcessTypeInput = new ComboBox(new String[] { "" });
		m_ProcessTypeInput.setSelectedItem(m_ProcessType);
		m_ProcessTypeInput.setEditable(true);
		m_ProcessTypeInput.setActionCommand("processType");
		m_ProcessTypeInput.addActionListener(new ComboBoxListener());
		// Same prefix filtering, against processTypeInputVec.
		m_ProcessTypeInput.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if(e.getKeyCode()!=KeyEvent.VK_UP && e.getKeyCode()!=KeyEvent.VK_DOWN && e.getKeyCode()!=KeyEvent.VK_ENTER) {
					String text=m_ProcessTypeInput.getEditor().getItem().toString();
					m_ProcessTypeInput.removeAllItems();
					int matches = 0;
					m_ProcessTypeInput.addItem("");
					for(int i=0;i<processTypeInputVec.size();i++) {
						if(processTypeInputVec.get(i).startsWith(text)) {
							m_ProcessTypeInput.addItem(processTypeInputVec.get(i));
							matches++;
						}
					}
					m_ProcessTypeInput.getEditor().setItem(new String(text));
					m_ProcessTypeInput.hidePopup();
					if(matches!=0) m_ProcessTypeInput.showPopup();
				}
			}
		});
      m_ProcessTypeInput.setFont(StyleManager.getFont("SMPL.Style.General.Font", m_ProcessTypeInput.getFont()));
		m_ProcessTypeInput.setEnabled(false);
		LabeledInput processTypeInput = new LabeledInput("Process Type: ", m_ProcessTypeInput);
		processTypeInput.setOpaque(false);
      
      // View / Commit Button
      m_ViewEditListener = new ViewEditListener();
      // The button runs processViewEditAction, the same action Enter in the lot field triggers.
      m_EditButton = new Button("fabgui.SMPL.Button.0003", 70, m_ViewEditListener);
      m_EditButton.setActionCommand("edit");
      m_EditButton.setEnabled(true);
      
      // Message Label
      m_MessageLabel.setForeground(StyleManager.getColor("SMPL.Style.Message.Error.Color", Color.red));
      m_MessageLabel.setAlignmentX(CENTER_ALIGNMENT);
      // A fixed height of 15 keeps the layout from shifting when the message text is emptied or
      // set.
      m_MessageLabel.setPreferredSize(new Dimension((int) m_MessageLabel.getPreferredSize().getWidth(), 15));
      
      mainPanel.add(lotIDInput,"growx, w 100");
      
      // Radio buttons - to enter process layer
      Panel radioBtnPanel = new Panel();
      radioBtnPanel.setLayout(new GridLayout(2, 1));
      radioBtnPanel.setOpaque(false);
      m_btnGroup = new ButtonGroup();
      RadioButton rdBtn01 = new RadioButton();
      rdBtn01.setSelected(true);
      rdBtn01.setMnemonic(1);
      rdBtn01.setOpaque(false);
      rdBtn01.addItemListener(new RadioBtnListener());
      m_btnGroup.add(rdBtn01);
      RadioButton rdBtn02 = new RadioButton();
      rdBtn02.setMnemonic(2);
      rdBtn02.setOpaque(false);
      rdBtn02.addItemListener(new RadioBtnListener());
      m_btnGroup.add(rdBtn02);
      radioBtnPanel.add(rdBtn01);
      radioBtnPanel.add(rdBtn02);
      // Spans two rows so each radio button lines up with its own row: PD inputs on the first,
      // layer and type on the second.
      mainPanel.add(radioBtnPanel,"span 1 2, growy");
      mainPanel.add(processDefInput,"span 2 1,growx");
      mainPanel.add(processDefModule,"growx");
      mainPanel.add(processDefFilter,"growx, width ::100");
      // Legend
      mainPanel.add(getLegendPanel(), "cell 8 0 1 3, wrap");
      mainPanel.add(m_EditButton,"growx");
      mainPanel.add(processLayerInput,"");
      mainPanel.add(processTypeInput,"");
      mainPanel.add(new Label(), "wrap");
      // The third row holds only the message label, across five columns.
      mainPanel.add(m_MessageLabel,"span 5 1");
      add(mainPanel);
   }
   
   /**
    * Lays the labels out three per row: symbol, dots, meaning. A "wrap" on every third constraint
    * ends each row. The two arrays are parallel, so an entry added to one needs a matching entry
    * in the other. The legend font is two points smaller than the panel font.
    */
   public Panel getLegendPanel()
   {
		Panel pnLegend = new Panel(new MigLayout());
		
		pnLegend.setOpaque(false);
		Font font = new Font(pnLegend.getFont().getFamily(), pnLegend.getFont().getStyle(), pnLegend.getFont().getSize() - 2);
		
		String POINTS = "......";
		String[] labels = new String[] { "X", POINTS, "MUST", "0", POINTS, "DO NOT CARE", "-", POINTS, "EXCLUDE", "?", POINTS, "NO_DATA", "Conflict", POINTS, "CONFLICT" };
		String[] contraints = new String[] { "", "", "wrap", "", "", "wrap", "", "", "wrap", "", "", "wrap", "", "", "wrap" };

		for (int i = 0; i < labels.length; i++)
		{
			Label label = new Label(labels[i]);
			
			label.setFont(font);
			pnLegend.add(label, contraints[i]);
		}
		return pnLegend;
	}
   
   public int getEditSorterColumn()
	{
		return m_EditSorterColumn;
	}
	
	public boolean getEditSorterAscending()
	{
		return m_EditSorterAscending;
	}
	
	public int getViewSorterColumn()
	{
		return m_ViewSorterColumn;
	}
	
	public boolean getViewSorterAscending()
	{
		return m_ViewSorterAscending;
	}
   
   /**
	 * Sets the message for this window.
	 *
	 * @param text java.lang.String - the resource string to be displayed or the fully entered string
	 */
	public void setMessage(String text)
	{
		m_MessageLabel.setText(text);
	}
	
	/**
	 * Counts distinct route IDs and returns true only for exactly one. An empty set gives false,
	 * and lots with a null route count as one route.
	 */
	private boolean isSingleRoute(Set<LotData> lotDatas) {
		Set<String> routeSet = new HashSet<String>();
		for(LotData lotData : lotDatas) {
			routeSet.add(lotData.getRouteId());
		}
		return routeSet.size() == 1;
	}

	/**
	 * Empty input gives an empty set. Input containing a '.' is taken as a single lot ID without
	 * any lookup. Anything else is treated as a carrier ID, whose lots come from the sampling
	 * service.
	 */
	private Set<LotData> getLotData(String userInput) throws UIException, DatabaseException {
		if(userInput.isEmpty()) {
			return Collections.emptySet();	
		}
		if(userInput.indexOf(".") >= 0) {
			return Collections.singleton(new LotData(userInput, false, ""));
		}
		return m_SamplingDataIfc.getLotsInCarrier(userInput);
	}
	
	/**
	 * Lots on a single route are returned unchanged and leave lastSelectedRoute untouched. Mixed
	 * routes open a dialog, and its result is returned as is, so it may be null or empty. The
	 * route of the first returned lot is compared with the last one chosen; a change clears the PD
	 * selection.
	 */
	private Set<LotData> selectLotDatas(String userInput) throws UIException, DatabaseException {
		Set<LotData> lotDatas = getLotData(userInput);
		if(!lotDatas.isEmpty() && !isSingleRoute(lotDatas)) {
			RouteSelectionPanel panel = new RouteSelectionPanel(userInput, lotDatas);
			Set<LotData> result = panel.showInDialog(m_ParentWindow.getLayeredPane());
			if(result != null && !result.isEmpty()) {
				String routeId = result.iterator().next().getRouteId();
				if(!lastSelectedRoute.equals(routeId)) {
					clearPdSelection();
				}
				lastSelectedRoute = (routeId == null) ? "" : routeId;
			}
			return result;
		}
		return lotDatas;
	}
   
   /**
    * Shows the "no lots" message key and stops when nothing is resolved. Otherwise it times
    * showSelectionData, and the finally ends the measurement even when loading throws. Any
    * exception closes the waiting dialog and puts the exception text in the message label.
    */
   public void processViewEditAction()
   {
      try {
         m_MessageLabel.setText(" ");
      	Set<LotData> lotDatas = selectLotDatas(m_LotIDTextField.getText().trim());
      	if(lotDatas == null || lotDatas.isEmpty()) {
      		m_MessageLabel.setText("fabgui.SMPL.Message.0005");
         	return;
      	}
      	PFMEventObject pfmObject = new PFMEventObject("Sampling","SelectionPanel","WaferSelections");
      	pfmObject.startMeasure();		
      	try {
         	showSelectionData(lotDatas);
      	} finally {
      		pfmObject.endMeasureUI(m_PlugInIfc,true);
      	}
      } catch(Exception e) {
         LOG.error(e);
         setApplicationWorking(false,"");
         m_MessageLabel.setText(e.toString());
      }
   }
   
   /**
    * Disables the button and opens the waiting dialog before building the cache. Layer, type and
    * PD are read as trimmed text, or null when nothing is selected. A createCache result of 0 is
    * treated as success; any other value closes the waiting dialog here, while on success this
    * method leaves it open.
    */
   private void showSelectionData(Set<LotData> lotDatas) {
      setApplicationWorking(true,LanguageManager2.getString("fabgui.SMPL.Progress.0001"));
      m_MessageLabel.setText("fabgui.SMPL.Message.0006");
      String processLayer = (m_ProcessLayerInput.getSelectedItem() != null ? m_ProcessLayerInput.getSelectedItem().toString() : null);
      if (processLayer != null) processLayer = processLayer.trim();
      String processType = (m_ProcessTypeInput.getSelectedItem() != null ? m_ProcessTypeInput.getSelectedItem().toString().trim() : null);
      if (processType != null) processType = processType.trim();
      String pdID = (m_ProcessDefInput.getSelectedItem() != null ? m_ProcessDefInput.getSelectedItem().toString().trim() : null);
      if (pdID != null) pdID = pdID.trim();
      // TODO: Need to synchronize this?
      int returnCode=Cache.getInstance().createCache(lotDatas,pdID,processLayer,processType,this,m_SamplingDataIfc);
      if(returnCode==0) {
         m_CurrentPDID =  Cache.getInstance().getCurrentOperation();
         m_EnteredPDID = Cache.getInstance().getEnteredPD();
         // Rebuilds the module filter as "All" plus each distinct module, in first-seen order over
         // forward then backward operations. Element 1 of each operation is its module and element
         // 0 its PD ID.
         m_ProcessDefModule.removeAllItems();
         m_ProcessDefModule.addItem("All");
         ArrayList<String[]> operationsFor = Cache.getInstance().getOperationsFor();
         ArrayList<String[]> operationsBack = Cache.getInstance().getOperationsBack();
         HashSet list = new HashSet();
         for(String[] pdItem : operationsFor) {
            if(!list.contains(pdItem[1])) {
               m_ProcessDefModule.addItem(pdItem[1]);
               list.add(pdItem[1]);
            }
         }
         for(String[] pdItem : operationsBack) {
            if(!list.contains(pdItem[1])) {
               m_ProcessDefModule.addItem(pdItem[1]);
               list.add(pdItem[1]);
            }
         }
         
         // In layer/type mode the layer and type resolved by the cache are shown back in their
         // combos.
         if(m_btnGroup.getSelection().getMnemonic() == 2){
				m_ProcessLayerInput.setSelectedItem(Cache.getInstance().getProcessLayer());
				m_ProcessTypeInput.setSelectedItem(Cache.getInstance().getProcessType());
			}
         
         // fillPdBox reads the cache just built, so it must run after a successful createCache and
         // before the wafer panel performs.
         fillPdBox();
         m_ParentWindow.getWaferSelectionPanel().perform();
      } else {
         setApplicationWorking(false,"");
      }
   }

   /**
    * Index -1 empties the three selections. Module and filter go back to their first entries,
    * "All" and "Show All", which refills the PD list through their item listeners.
    */
   private void clearPdSelection() {
      m_ProcessLayerInput.setSelectedIndex(-1);
      m_ProcessTypeInput.setSelectedIndex(-1);
      m_ProcessDefInput.setSelectedIndex(-1);
      m_ProcessDefModule.setSelectedIndex(0);
      m_ProcessDefFilter.setSelectedIndex(0);
   }
   
   /**
    * Lists backward operations first, then the current PD, then forward operations. An entry is
    * kept only if its module matches the module filter (or the filter is "All") and its PD
    * contains the filter text (or the filter is "Show All"). For example, with backward P1,P2 as
    * stored, current C, forward F1, no filtering and entered PD F1, the items are P2, P1, C, F1
    * with F1 selected and C recorded at index 2.
    */
   public void fillPdBox() {
      boolean isContained=false;
      m_ProcessDefInput.removeAllItems();
      processDefInputVec.removeAllElements();
      ArrayList<String[]> operationsFor = Cache.getInstance().getOperationsFor();
      ArrayList<String[]> operationsBack = Cache.getInstance().getOperationsBack();
      Object filter = m_ProcessDefFilter.getSelectedItem();
      for(int i=0;i<operationsBack.size();i++) {
         // operationsBack is walked from its last element to its first, so the list as stored is
         // shown in reverse order above the current PD. Each match is inserted at the current
         // item count; the box starts empty here, so matches come out in the reversed order.
         String pd = operationsBack.get(operationsBack.size()-1-i)[0];
         String module = operationsBack.get(operationsBack.size()-1-i)[1];
         if(m_ProcessDefModule.getSelectedItem()!=null && (m_ProcessDefModule.getSelectedItem().equals("All") || module.equals(m_ProcessDefModule.getSelectedItem())) && filter!=null && (filter.toString().equals("Show All")|| pd.indexOf(filter.toString()) !=-1)) {
            m_ProcessDefInput.insertItemAt(pd,m_ProcessDefInput.getItemCount());
            if(pd.equals(m_EnteredPDID))
               isContained=true;
         }
      }
      
      String module = Cache.getInstance().getCurrentModule();
      // The current PD is added without a duplicate check, and its position is kept for the
      // renderer.
      if(m_ProcessDefModule.getSelectedItem()!=null && (m_ProcessDefModule.getSelectedItem().equals("All") || module.equals(m_ProcessDefModule.getSelectedItem())) && filter!=null && (filter.toString().equals("Show All") || m_CurrentPDID.indexOf(filter.toString()) !=-1)) {
         m_ProcessDefInput.addItem(m_CurrentPDID);
         m_CurPDIndex=m_ProcessDefInput.getItemCount()-1;
      }
      // An entered PD equal to the current PD counts as contained even if the filter hid it, so it
      // never gets the header and separator.
      if(m_EnteredPDID.equals(m_CurrentPDID))
         isContained=true;
      
      for(int z = 0;z<operationsFor.size();z++) {
         String pd = operationsFor.get(z)[0];
         String module2 = operationsFor.get(z)[1];
         if(m_ProcessDefModule.getSelectedItem()!=null && (m_ProcessDefModule.getSelectedItem().equals("All") || module2.equals(m_ProcessDefModule.getSelectedItem())) && filter!=null && (filter.toString().equals("Show All") || pd.indexOf(filter.toString()) !=-1)) {
            // Forward entries already in the box, such as a repeat of the current PD, are not
            // added twice.
            if(!containsComboItem(m_ProcessDefInput,pd)) {
               m_ProcessDefInput.addItem(pd);
            }
            if(pd.equals(m_EnteredPDID)) {
               isContained=true;
            }
         }
      }
      // The "SEPARATOR" entry is a marker that ComboBoxRenderer draws as a line under the entered
      // PD.
      if(!isContained){
         m_ProcessDefInput.insertItemAt(m_EnteredPDID,0);
         m_ProcessDefInput.insertItemAt("SEPARATOR",1);
      }
      if (m_EnteredPDID.equals("")) {
			m_ProcessDefInput.setSelectedItem(m_CurrentPDID);
		} else {
			m_ProcessDefInput.setSelectedItem(m_EnteredPDID);
		}
      // The type-ahead candidates are refreshed from the final items, so they follow the same
      // filters and order.
      for(int i=0;i< m_ProcessDefInput.getItemCount();i++) {
			if(m_ProcessDefInput.getItemAt(i) != null) processDefInputVec.add(m_ProcessDefInput.getItemAt(i).toString().trim());
		}
   }
   /**
	 * Sets the edit button as enabled or disabled. Also shows or hides the "Please Wait"
	 * window according to the state of the application
	 * @param working boolean - true if starting processing, false if finished
	 */
	public void setApplicationWorking(boolean working,String text)
	{
		// The button stays disabled until a later call passes false.
		m_EditButton.setEnabled(!working);
		m_ParentWindow.showWaitingDialog(working,text);
		repaint();
		validate();
	}
	

   /**
    * Item events fire for both the button losing selection and the one gaining it. The isSelected
    * check makes only the newly selected button act.
    */
   class RadioBtnListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if ((e.getItemSelectable() instanceof RadioButton) && ((RadioButton) e.getItemSelectable()).isSelected()) {
				RadioButton btn = (RadioButton) e.getItemSelectable();
				int actionCmd = btn.getMnemonic();
				if (actionCmd==1){
					m_ProcessLayerInput.setEnabled(false);
					m_ProcessTypeInput.setEnabled(false);
					m_ProcessDefInput.setEnabled(true);
					// Mode 1 empties layer and type, so showSelectionData passes blanks for them.
					m_ProcessLayerInput.setSelectedItem("");
					m_ProcessTypeInput.setSelectedItem("");
				} else {
					try {
						m_ProcessLayerInput.removeAllItems();
						m_ProcessTypeInput.removeAllItems();
						m_ProcessLayerInput.setEnabled(true);
						m_ProcessTypeInput.setEnabled(true);
						m_ProcessDefInput.setEnabled(false);
						// Mode 2 first shows the cache's layer and type, then loads the full lists
						// using an empty filter. Null entries go into the combos but are left out
						// of the candidate vectors.
						m_ProcessLayerInput.setSelectedItem(Cache.getInstance().getProcessLayer());
						m_ProcessTypeInput.setSelectedItem(Cache.getInstance().getProcessType());

						String[] layers=m_SamplingDataIfc.getProcessLayerToType("");
						m_LayerMax=layers.length;
						String[] types=m_SamplingDataIfc.getProcessTypeToLayer("");
						m_TypeMax=types.length;
						processLayerInputVec.removeAllElements();
						m_ProcessLayerInput.addItem("");
						for(int i=0;i<m_LayerMax;i++) {
							m_ProcessLayerInput.addItem(layers[i]);
							if(layers[i] != null) processLayerInputVec.add(layers[i].toString().trim());
						}
						processTypeInputVec.removeAllElements();
						m_ProcessTypeInput.addItem("");
						for(int i=0;i<m_TypeMax;i++) {
							m_ProcessTypeInput.addItem(types[i]);
							if(types[i] != null) processTypeInputVec.add(types[i].toString().trim());
						}
						m_ProcessLayerInput.repaint();
						m_ProcessTypeInput.repaint();
					} catch (UIException ex) {
						ex.printStackTrace();
					} catch (DatabaseException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
   
   class ViewEditListener extends UIAction
   {
	   public void onAction(ActionEvent e)
      {
		      processViewEditAction();
      }
   }

   /**
    * Cross-filters the two combos: choosing a layer narrows the type list to that layer, and
    * choosing a type narrows the layer list. Only a value different from the last one handled
    * triggers a lookup. This way a repeat event with the same value, such as one fired while the
    * other combo is being rebuilt, does nothing.
    */
   class ComboBoxListener extends UIAction
   {
   	String lastSelectedLayerItem = "";
   	String lastSelectedTypeItem = "";
   	
   	public ComboBoxListener()
      {
   	}

	   public void onAction(ActionEvent e)
      {
         String source = e.getActionCommand();
         if(source.equals("processLayer")){
         	String selectedItem = (m_ProcessLayerInput.getSelectedItem() != null ? m_ProcessLayerInput.getSelectedItem().toString().trim() : null);
				if(selectedItem != null && !selectedItem.equals(lastSelectedLayerItem)){
					lastSelectedLayerItem = selectedItem;
					try {
						String[] types=m_SamplingDataIfc.getProcessTypeToLayer(selectedItem);
						// An orange border means the type list is narrower than the full one. For
						// example, 12 types in all but 4 for this layer gives the border.
						// Otherwise the lot field's border is copied to restore the normal look.
						if (types.length < m_TypeMax) {
				            m_ProcessTypeInput.setBorder(BorderFactory.createLineBorder(new Color(255,170, 85)));
						} else {
							 m_ProcessTypeInput.setBorder(m_LotIDTextField.getBorder());
						}
						
						// The previous type is put back after the rebuild, even if the narrowed
						// list no longer holds it.
						String selectedType = (m_ProcessTypeInput.getSelectedItem()!=null?m_ProcessTypeInput.getSelectedItem().toString().trim():null);	
						m_ProcessTypeInput.removeAllItems();
						processTypeInputVec.removeAllElements();
						m_ProcessTypeInput.addItem("");
						for(int i=0;i< types.length;i++){
							m_ProcessTypeInput.addItem(types[i]);
							if(types[i] != null) processTypeInputVec.add(types[i].toString().trim());
						}
						m_ProcessTypeInput.setSelectedItem(selectedType);
						m_ProcessTypeInput.repaint();
					} catch (UIException ex) {
						ex.printStackTrace();
					} catch(DatabaseException ex) {
						LOG.warn(ex.getMessage());
					}
				}
         }else if(source.equals("processType")){
         	String selectedItem =(m_ProcessTypeInput.getSelectedItem()!=null? m_ProcessTypeInput.getSelectedItem().toString().trim():null);
				if(selectedItem != null && !selectedItem.equals(lastSelectedTypeItem)){
					lastSelectedTypeItem = selectedItem;
					try {
						String[] layers=m_SamplingDataIfc.getProcessLayerToType(selectedItem);
						// Same border rule for layers, against m_LayerMax.
						if (layers.length < m_LayerMax) {
				        	m_ProcessLayerInput.setBorder( BorderFactory.createLineBorder(new Color(255,170, 85))); 
						} else {
							m_ProcessLayerInput.setBorder(m_LotIDTextField.getBorder());
						}
						
						String selectedLayer = (m_ProcessLayerInput.getSelectedItem()!=null?m_ProcessLayerInput.getSelectedItem().toString().trim():null); 
						m_ProcessLayerInput.removeAllItems();
						processLayerInputVec.removeAllElements();
						m_ProcessLayerInput.addItem("");
						for(int i=0;i< layers.length;i++){
							m_ProcessLayerInput.addItem(layers[i]);
							if(layers[i] != null) processLayerInputVec.add(layers[i].toString().trim());
						}
						m_ProcessLayerInput.setSelectedItem(selectedLayer);
						m_ProcessLayerInput.repaint();
					} catch (UIException ex) {
						ex.printStackTrace();
					} catch (DatabaseException ex) {
						ex.printStackTrace();
					}
				}
         }
      }
   }

   /**
    * Compares each item's toString with the given text; items are visited in order and the first
    * match returns true.
    */
   public boolean containsComboItem(ComboBox cbox,String item){
		for(int i=0;i<cbox.getItemCount();i++){
			if(cbox.getItemAt(i).toString().equals(item)) return true;
		}
	
		return false;
	}
   
   private final class LotIdFieldListener implements KeyListener {
		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override 
		public void keyPressed(KeyEvent e) {
		}
		
		@Override
		public void keyReleased(KeyEvent e) {
			// Acting on key release of Enter starts the same view action as the button.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				processViewEditAction();
			}
		}
	}
   
   /**
    * All three document events clear, so typing, pasting and deleting in the lot field all reset
    * the PD selection.
    */
   private final class LotIdDocumentListener implements DocumentListener {
		
		@Override
		public void insertUpdate(DocumentEvent e) {
			clearPdSelection();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			clearPdSelection();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			clearPdSelection();
		}
	}
   
   /**
    * Builds a new component for every cell. The "SEPARATOR" marker becomes a horizontal line. The
    * current PD is red and bold only at m_CurPDIndex, and the entered PD is blue and bold.
    * Selected rows are made opaque, because a JLabel paints no background otherwise.
    */
   private final class ComboBoxRenderer implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(value.equals("SEPARATOR")){
				JSeparator sep = new JSeparator(javax.swing.SwingConstants.HORIZONTAL);
				return sep;
			}else{
				JLabel label = new JLabel((String)value);
				if(value.equals(m_CurrentPDID) && m_CurPDIndex == index) {
					label.setForeground(Color.RED);
					java.awt.Font labelFont = label.getFont();
					label.setFont(new Font(labelFont.getName(), Font.BOLD, labelFont.getSize()));
				}else if(value.equals(m_EnteredPDID)){
					label.setForeground(Color.BLUE);
					java.awt.Font labelFont = label.getFont();
					label.setFont(new Font(labelFont.getName(), Font.BOLD, labelFont.getSize()));
				}
				if(isSelected){
					label.setOpaque(true);
					label.setBackground(Color.GRAY);
				}
				return label;
			}
		}
	}
	
	/**
	 * Returns null when the parent window throws, after printing the stack trace.
	 */
	public UIPlugInInterface getUIPlugin()
   {
      UIPlugInInterface plugin = null;

      try
      {
         plugin = m_ParentWindow.getUIPlugIn();
      }
      catch (UIException e)
      {
         e.printStackTrace();
      }
      return plugin;
   }

   public SamplingWindow getParentWindow() {
      return m_ParentWindow;
   }

   /**
   * This method checks to see if the pd selected is the current pd
   * @return a boolean, true iff yes
   */
   public boolean isCurrentPDSelected() {
      synchronized(m_ProcessDefInput) {
	      if (!m_ProcessDefInput.getSelectedItem().toString().trim().equals("") &&
             m_ProcessDefInput.getSelectedItem().toString().trim().equals(m_CurrentPDID))
         {
	      	return true;
	      }
         return false;
      }
   }
   
}
