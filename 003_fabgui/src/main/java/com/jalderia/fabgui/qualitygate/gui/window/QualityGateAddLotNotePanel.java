/*
 * A dialog panel for adding lot notes to one lot or to several. The user picks a note title from a
 * combo box filled from the QUALITYGATE_LOTNOTES_TITLES property and types the text either in a
 * text pane or, for the DOWNGRADE title, in a structured downgrade mask; the two share one
 * CardLayout. The constructors run guiInit and then dataInit, which loads the templates and the
 * reason codes. With several lots, notes are first collected in a table and the OK button stays
 * disabled while that table is empty. saveLotNotes turns the result into tasks that
 * QualityGateMainWindow.performQLotAction runs, and qLastVisibleInputField decides which card
 * supplies the description.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.qualitygate.gui.table.QualityGateAffectedLotTable;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.gui.table.CMultipleLotNotesLotsTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class QualityGateAddLotNotePanel extends Panel implements IShippingConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Frame 0 of a Throwable created in the static initializer belongs to this class, so the
	 * logger is named after it.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	/**
	 * These card names are used both to register the cards and as the values of
	 * qLastVisibleInputField.
	 */
	private static final String DOWNGRADE_MASK_ID = "DowngradeMaskPanel";
	private static final String TEXT_PANE_ID = "TextPane";

	/**
	 * Holds the card that setInputFieldMask showed last; getLotNoteDescription,
	 * setLotNoteDescription and saveLotNotes branch on it.
	 */
	private String qLastVisibleInputField;
	private final QualityGateMainWindow qControlWindow;
	
	/**
	 * The lots that receive the notes; it must hold at least one lot before guiInit, because the
	 * downgrade mask reads the operation number of element 0.
	 */
	private List<CShippingLotGUI> qLotList;
	/**
	 * True only for the list constructor; then the notes table, its buttons and the affected-lots
	 * table exist and the DOWNGRADE template is not offered.
	 */
	private boolean qMultipleLotNotesEnabled;

	
	private ComboBox qComboBoxTemplates;
	private JTextPane qJTextPane;
	private CDowngradeMaskPanel qDowngradeMaskPanel;
	private CardLayout qCardLayout;
	private Panel qPanel;
	/**
	 * Collected notes in multi-lot mode; stays null in single-lot mode, as do the three buttons
	 * and qLotNotesTable.
	 */
	private CMultipleLotNotesLotsTableModel qMultipleLotTableModel;
	
	private Button qBTNAddLotNote;
	private Button qBTNChgLotNote;
	private Button qBTNDelLotNote;
	
	private Table qLotNotesTable;
	
	/**
	 * Wraps the single lot in a list before guiInit, since the downgrade mask built there reads
	 * qLotList.get(0).
	 */
	public QualityGateAddLotNotePanel(QualityGateMainWindow pControlWindow, CShippingLotGUI pLot){
		this.qControlWindow = pControlWindow;
		qLotList = new LinkedList<>();
		qLotList.add(pLot);
		guiInit(false);
		dataInit();
	}
	
	/**
	 * Keeps the given list itself rather than a copy, so changes to it show in saveLotNotes.
	 */
	public QualityGateAddLotNotePanel(QualityGateMainWindow qgControlWindow, List<CShippingLotGUI> pLot){
		this.qControlWindow = qgControlWindow;
		this.qLotList = pLot;
		guiInit(true);
		dataInit();
	}
	
	/**
	 * Builds every component; the item listener set here keeps each template's text while the user
	 * switches between titles.
	 */
	protected void guiInit(boolean pMultipleLotNotesEnabled){
		this.qMultipleLotNotesEnabled = pMultipleLotNotesEnabled;
		this.qComboBoxTemplates = new ComboBox();
		qComboBoxTemplates.setEditable(false);
		qJTextPane = new JTextPane();
		qDowngradeMaskPanel = new CDowngradeMaskPanel();
		Label titleLabel = new Label("Title");
		ScrollPane textScrollPane = new ScrollPane(qJTextPane, true);
		qPanel = new Panel();
		qCardLayout = new CardLayout();
		qPanel.setLayout(qCardLayout);
		qPanel.add(qDowngradeMaskPanel, DOWNGRADE_MASK_ID);
		qPanel.add(textScrollPane, TEXT_PANE_ID);
		// Recorded as the active input; setInputFieldMask updates it on every card switch.
		qLastVisibleInputField = TEXT_PANE_ID;
		
		// Two columns, a fixed-width label and a growing field, and the middle row grows with the
		// dialog.
		this.setLayout(new MigLayout("fill","[pref!][grow,fill]","[pref!][grow, fill][]"));
		this.add(titleLabel);
		this.add(qComboBoxTemplates);
		this.add(qPanel, "newline, grow, span");
		
		if(qMultipleLotNotesEnabled){
			
			qBTNAddLotNote = new Button(LanguageManager2.getString("fabgui.qualitygate.button.ADD"), new AddLotAddAction());
			qBTNDelLotNote = new Button(LanguageManager2.getString("fabgui.qualitygate.button.REMOVE"), new AddLotRemoveAction());
			qBTNChgLotNote = new Button(LanguageManager2.getString("fabgui.qualitygate.button.CHANGE"), new AddLotChangeAction());
			
			this.add(new ScrollPane(createAddLotNotesTable(),true), "newline, grow, span, hmax 100lp");
			this.add(new CButtonPanel(new AbstractButton[] {qBTNAddLotNote, qBTNChgLotNote, qBTNDelLotNote}), "newline, spanx, alignx center, growx");
			this.add(new ScrollPane(createQAffectedLotsTable(),true), "newline, grow, span, hmax 100lp");
			
			// Selecting a collected note loads its title and description back into the editor, so
			// Change can edit it; the description only lands when the text pane is the active
			// card.
			qLotNotesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					int selectedIdx = qLotNotesTable.getSelectedRow();
					if(selectedIdx>=0){
						CLotNoteInfo lLotNote = qMultipleLotTableModel.getAt(selectedIdx);
						setLotPreferredEntry(lLotNote.getTitle());
						setLotNoteDescription(lLotNote.getDescription());
					}
				}
			});
		}
		
		qPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.qualitygate.panel.DESCRIPTION")));
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// On DESELECTED the pane text is stored in the element being left, and on SELECTED the new
		// element's stored text is loaded. For example, text typed under A stays with A, and B
		// shows its default or earlier text.
		qComboBoxTemplates.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent event) {
				CLotNoteElement qlotNoteElement = (CLotNoteElement) event.getItem();
				if(event.getStateChange()== ItemEvent.DESELECTED){
					qlotNoteElement.setqLotNoteCurrentValue(qJTextPane.getText());
				}else if(event.getStateChange()== ItemEvent.SELECTED){
					qJTextPane.setText(qlotNoteElement.getqLotNoteCurrentValue());
					setInputFieldMask(qlotNoteElement.getqLotNoteTitle());
				}
			}
		});
	}
	
	/**
	 * Each property entry has the form TITLE=default text. "SCRAP=Wafer broken" gives title SCRAP
	 * with that default, and "INFO" or "INFO=" gives an empty default. Text after a second "=" is
	 * dropped by split.
	 */
	protected void dataInit() {
		String[] parameters = qControlWindow.getShippingPropertiesValues("QUALITYGATE_LOTNOTES_TITLES");
		if (parameters != null){
			for (String qparameter : parameters) {
				String[] parameterValues = qparameter.split("=");
				String title = parameterValues[0];
				String value = "";
				if (parameterValues.length >= 2 && parameterValues[1] != null) value = parameterValues[1];

				// the downgrade mask is only offered for a single lot
				if (!qMultipleLotNotesEnabled || !title.equals("DOWNGRADE"))
					qComboBoxTemplates.addItem(new CLotNoteElement(title, value));
			}
		}
				
		// Reason codes are fetched after the templates, for the downgrade mask's code list.
		getReasonFromSiView();
	}

	/**
	 * Locks the layered pane and shows a wait cursor while the "WaferScrap" reason codes are
	 * fetched from the data manager service, then passes them to the downgrade mask.
	 */
	@SuppressWarnings("unchecked")
	protected void getReasonFromSiView() {
		qControlWindow.getLayeredPane().lock();
		qControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			IShippingDataManager mgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
			List<String> list = mgr.getReasonCodes("WaferScrap", qControlWindow.getUser(), qControlWindow.getUserPassword()).getResultData();
			setReasonCodes(list);
		} catch (ServiceConnectionException ex) {
			qControlWindow.getLayeredPane().unlock();
			log.error("Error while getting the reason codes from SiView!", ex);
			// The details show the cause's message when the wrapped exception has a cause, and the
			// wrapped exception's own message otherwise.
			OptionPane.showMessageDialog(qControlWindow.getLayeredPane(),LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
					LanguageManager2.getString("fabgui.shipping.ERROR_GET_REASON_CODES")+"Details:"+(ex.getException().getCause() != null ? ex.getException().getCause() : ex.getException()).getMessage(), OptionPane.OPTION_OK);
			return;
		} catch (Exception ex) {
			qControlWindow.getLayeredPane().unlock();
			log.error("Error while getting the reason codes from SiView!", ex);
			qControlWindow.showErrorMessageDialog();
			return;
		}finally{
			qControlWindow.getLayeredPane().unlock();
			qControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	public void setReasonCodes(List<String> codeList){
		qDowngradeMaskPanel.setReasonCodes(codeList);
	}

	/**
	 * Linear search by title; the first match is selected and its card shown, while a null title
	 * or no match leaves the selection as it is.
	 */
	public void setLotPreferredEntry(String preferredLotNoteTitle){
		if(qComboBoxTemplates == null || preferredLotNoteTitle == null) return;
		
		for(int i =0; i< qComboBoxTemplates.getItemCount(); i++){
			if(((CLotNoteElement)qComboBoxTemplates.getItemAt(i)).getqLotNoteTitle().equals(preferredLotNoteTitle)){
				qComboBoxTemplates.setSelectedIndex(i);
				setInputFieldMask(preferredLotNoteTitle);
				break;
			}
		}
	}

	/**
	 * The DOWNGRADE title shows the mask and any other title shows the text pane. A switch happens
	 * only when the other card is the visible one, because CardLayout hides the cards it is not
	 * showing.
	 */
	protected void setInputFieldMask(String titleText){
		if(titleText.equals("DOWNGRADE")){
			if(qJTextPane.isVisible()){
				qCardLayout.show(qPanel, DOWNGRADE_MASK_ID);
				qLastVisibleInputField = DOWNGRADE_MASK_ID;
			}

		}else{
			if(qDowngradeMaskPanel.isVisible()){
				qCardLayout.show(qPanel, TEXT_PANE_ID);
				qLastVisibleInputField = TEXT_PANE_ID;
			}

		}
	}

	/**
	 * Replaces all model items with the given values and puts the default into the editor; the
	 * combo's model must be a DefaultComboBoxModel.
	 */
	private void fillComboBox(ComboBox comboBox, CDefaultAttributValues parameters) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) comboBox.getModel();
		model.removeAllElements();
		for (int i = 0; i < parameters.getValues().length; i++) {
			model.addElement(parameters.getValues()[i]);
		}
		comboBox.getEditor().setItem(parameters.getDefaultValue());
	}
	
	/**
	 * Single selection, so Change and Remove always act on exactly one row.
	 */
	private Table createAddLotNotesTable(){
		this.qMultipleLotTableModel = new CMultipleLotNotesLotsTableModel();
		qLotNotesTable = new Table( qMultipleLotTableModel );
		qLotNotesTable.setCellRenderer(new CTableRenderer());
		qLotNotesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return qLotNotesTable;
	}
	
	/**
	 * Lists the lots the notes will go to.
	 */
	private Table createQAffectedLotsTable(){
	  	QualityGateAffectedLotTable qModel = new QualityGateAffectedLotTable(qControlWindow);
	  	Table affectedLotsTable = new Table( qModel );
	  	affectedLotsTable.setCellRenderer(new CTableRenderer());
	  	qModel.add(qLotList);
		return affectedLotsTable;
	}
	
	/**
	 * The button mask is handed to OptionPane. OPTION_OK is taken as the OK
	 * button that the change listener enables and disables.
	 */
	public int showDialog(LayeredPane theOwner, String theTitle){	
		// OK and Cancel buttons, with Cancel as the default.
		int lButtons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;

		final InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this,
				OptionPane.getButtonIDs(lButtons)  );
		
		if(qMultipleLotNotesEnabled){
			installChangeListener(theDialog.getButton(OptionPane.getButtonID(OptionPane.OPTION_OK)));
		}
		
		// Blocks until a button closes the dialog, then maps the pressed button's ID back to an
		// OptionPane constant.
		String theResult = theDialog.showAndWait(OptionPane.getButtonID(lButtons));
		return OptionPane.getOption(theResult);
	}
	
	/**
	 * OK starts disabled and is re-evaluated on every model event, so removing the last note
	 * disables it again.
	 */
	public void installChangeListener(final Button okButton){
		okButton.setEnabled(false);
		qMultipleLotTableModel
				.addTableModelListener(new TableModelListener() {
					
					public void tableChanged(TableModelEvent pe) {
						if(qMultipleLotTableModel.getRowCount()>0){
							okButton.setEnabled(true);
						}else{
							okButton.setEnabled(false);
						}
					}
				});
	}
	
	/**
	 * Needs a selected template; the title comes from the selected CLotNoteElement.
	 */
	public String getLotNoteTitle(){
		return (((CLotNoteElement)qComboBoxTemplates.getSelectedItem()).getqLotNoteTitle());
	}

	/**
	 * Writes only to the text pane, so the text is ignored while the downgrade mask is active.
	 */
	public void setLotNoteDescription(String pText){
		if(qLastVisibleInputField.equalsIgnoreCase(TEXT_PANE_ID)){
			qJTextPane.setText(pText);
	    }
	}

	/**
	 * Returns the pane text or the mask's formatted text, depending on the card that was shown
	 * last.
	 */
	public String getLotNoteDescription() throws  Exception{
		if(qLastVisibleInputField.equalsIgnoreCase(TEXT_PANE_ID)){
			return (qJTextPane.getText());
		}else if(qLastVisibleInputField.equalsIgnoreCase(DOWNGRADE_MASK_ID)){
			return(qDowngradeMaskPanel.getText());
		}else{
			throw new Exception ("No matching Inputmask found!");
		}
	}

	/**
	 * In multi-lot mode one task is queued per lot, and each adds every collected note. In
	 * single-lot mode one task adds the current title and description. The main window runs the
	 * list and then the refresh runnable.
	 */
	public void saveLotNotes(Runnable qRefreshRunnable) {
		ArrayList<QualityGateMainWindow.CTaskCallableMapping> tasksToDo = new ArrayList<>();
		
		if(qMultipleLotNotesEnabled){

			for(final CShippingLotGUI lot: qLotList){
				CTask qLotNoteSaveTask = new CTask(lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"),lot.getLotID()));
				Callable<Void> qLotNoteSaveCallable = new Callable<Void>() {
					
					public Void call() throws Exception {
						IShippingDataManager qMgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
						// The table is read when the task runs, not when it is queued, so the
						// notes present at execution are the ones saved.
						for(CLotNoteInfo lLotNote : qMultipleLotTableModel.getElements()){
							// add a lot note for the given title
							qMgr.addLotNote(lot.getLotID(), lLotNote.getTitle(), lLotNote.getDescription(), qControlWindow.getUser(), qControlWindow.getUserPassword());
						}
						return null;
					}
				};
				
				tasksToDo.add( new QualityGateMainWindow.CTaskCallableMapping(qLotNoteSaveTask, qLotNoteSaveCallable) );
			}
			
		} else {
			
			final CShippingLotGUI lLot = qLotList.get(0);
			
			CTask lLotNoteSaveTask = new CTask(lLot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"),lLot.getLotID()));
			Callable<Void> lLotNoteSaveCallable = new Callable<Void>() {

				public Void call() throws Exception {
					IShippingDataManager lMgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
		
					// Title and description are read when the task runs; an exception from
					// getLotNoteDescription propagates out of call.
					lMgr.addLotNote(lLot.getLotID(), getLotNoteTitle(), getLotNoteDescription(), qControlWindow.getUser(), qControlWindow.getUserPassword());
					return null;
				}
			};
			tasksToDo.add( new QualityGateMainWindow.CTaskCallableMapping(lLotNoteSaveTask, lLotNoteSaveCallable) );
			
			if(qLastVisibleInputField.equalsIgnoreCase(DOWNGRADE_MASK_ID)) {
				// the downgrade mask is active: queue a script parameter task for the lot

				CTask lSaveScriptParameterTask = new CTask(lLot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"),lLot.getLotID()));
				Callable<Void> lSaveScriptParameterCallable = new Callable<Void>() {

					public Void call() throws Exception {
						IShippingDataManager lMgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

						// script parameters are not saved yet
						return null;
					}
				};
				tasksToDo.add( new QualityGateMainWindow.CTaskCallableMapping(lSaveScriptParameterTask, lSaveScriptParameterCallable) );
				
				
			}
			
		}
		// The main window runs the tasks in list order and passes the refresh runnable on.
		qControlWindow.performQLotAction(tasksToDo, qRefreshRunnable);
	}

	/**
	 * Input mask for manual downgrade lot notes.
	 */
	protected class CDowngradeMaskPanel extends Panel{
		private static final long serialVersionUID = 1L;

		private CAutoCompleteComboBox<String> autoCodeComboBox;
		private TextField claimOP;
		private TextField reasonOP;
		private TextField comments;

		public CDowngradeMaskPanel(){
			init();
		}

		/**
		 * With "wrap" and two columns, each label and field pair forms one row; the separator
		 * spans both columns.
		 */
		public void init(){
			String layoutCol = "[pref!][grow,fill,sizegroup]";
			this.setLayout(new MigLayout("fill, wrap",layoutCol,null));

			this.add(new JSeparator(), "span 2, grow, wrap");

			autoCodeComboBox = new CAutoCompleteComboBox<String>(true);
			autoCodeComboBox.setMarkChanges(false);
			autoCodeComboBox.setEditable(true);
			this.add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CODE")));
			this.add(autoCodeComboBox);

			// The claim operation is prefilled from the first lot's operation number.
			this.claimOP = new TextField(qLotList.get(0).getOperationNr());
			this.add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CLAIM_OP")));
			this.add(claimOP);

			this.reasonOP = new TextField();
			this.add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_REASON_OP")));
			this.add(reasonOP);

			this.comments = new TextField();
			this.add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_COMMENTS")));
			this.add(comments);
		}
		
		/**
		 * Joins the fields into one line. Code D12, claim 1000, empty reason and comment "edge
		 * chip" give "DOWNGRADE Code:D12 Claim-Oper:1000 Reason-Oper: edge chip " with a trailing
		 * space. The combo needs a selected item.
		 */
		protected String getText() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DOWNGRADE");
			buffer.append(" ");
			buffer.append("Code");
			buffer.append(":");
			buffer.append(this.autoCodeComboBox.getSelectedItem().toString().trim());
			buffer.append(" ");
			buffer.append("Claim-Oper");
			buffer.append(":");
			buffer.append(this.claimOP.getText().trim());
			buffer.append(" ");
			buffer.append("Reason-Oper");
			buffer.append(":");
			buffer.append(this.reasonOP.getText().trim());
			buffer.append(" ");
			buffer.append(this.comments.getText().trim());
			buffer.append(" ");
			return buffer.toString();
		}
		
		public void setClaimOP(String operationNumber) {
			this.claimOP.setText(operationNumber);	
		}

		/**
		 * Clears the combo, then adds the codes in list order, keeping duplicates.
		 */
		public void setReasonCodes(List<String> codeList){
			this.autoCodeComboBox.removeAllItems();
			for(String code:codeList){
				this.autoCodeComboBox.addItem(code);
			}
		}
	}

	@SuppressWarnings("serial")
	private class AddLotAddAction extends CSimpleUIAction<Void,Void>{
		
		/**
		 * Builds a note from the current title and description and appends it to the table. On
		 * failure it hides the waiting bar and shows the deepest cause's message.
		 */
		public void done() {
			
			try {
				// Add the current entry to the lot note list
				CLotNoteInfo newLotNote = new CLotNoteInfo();
				newLotNote.setTitle(getLotNoteTitle());
				newLotNote.setDescription(getLotNoteDescription());
				qMultipleLotTableModel.add(newLotNote);
			} catch (Exception ex) {
				log.error("Error while adding a lot note!", ex);
				qControlWindow.getWaitingBarDialog().hide();
				OptionPane.showMessageDialog(qControlWindow.getLayeredPane(), 
						LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), 
						"Error", LanguageManager2.getString("fabgui.shipping.ERROR")+ " " + CUtils.getDeepestCause(ex).getMessage(), 
						OptionPane.OPTION_OK);
				
			}
		}
	}
	
	
	@SuppressWarnings("serial")
	private class AddLotRemoveAction extends CSimpleUIAction<Void,Void>{
		
		/**
		 * With no row selected the index is -1 and nothing is removed.
		 */
		public void done() {
			int selectedIndex = qLotNotesTable.getSelectedRow();
			if(selectedIndex>=0){
				qMultipleLotTableModel.removeAt(selectedIndex);
			}
		}
	}
	
	@SuppressWarnings("serial")
	private class AddLotChangeAction extends CSimpleUIAction<Void,Void>{
		
		/**
		 * Edits the selected note object in place, then fires an update so the table redraws that
		 * row.
		 */
		public void done() {
			int selectedIndex = qLotNotesTable.getSelectedRow();
			if(selectedIndex>=0){
				try {
					CLotNoteInfo lotNote = qMultipleLotTableModel.getAt(selectedIndex);
					lotNote.setTitle(getLotNoteTitle());
					lotNote.setDescription(getLotNoteDescription());
					qMultipleLotTableModel.fireTableDataUpdated(lotNote);
				} catch (Exception ex) {
					log.error("Error while changing the lot note data!", ex);
					qControlWindow.showErrorMessageDialog();
				}
			}
		}
	}
	
	
	/**
	 * Combo entry whose toString returns the title, so the combo shows titles. The current value
	 * starts as the default and is updated each time the entry is deselected.
	 */
	public static class CLotNoteElement{
		private  String qLotNoteTitle;
		private String qLotNoteDefaultValue;
		private String qLotNoteCurrentValue;
		
		public CLotNoteElement(String plotNoteTitle, String plotNoteDefaultValue){
			this(plotNoteTitle,plotNoteDefaultValue,plotNoteDefaultValue);
		}
		
		public CLotNoteElement(String plotNoteTitle, String plotNoteDefaultValue, String plotNoteCurrentValue){
			this.qLotNoteTitle=plotNoteTitle;
			this.qLotNoteDefaultValue=plotNoteDefaultValue;
			this.qLotNoteCurrentValue=plotNoteCurrentValue;
		}
		
		public String getqLotNoteTitle() {
			return qLotNoteTitle;
		}
		public void setqLotNoteTitle(String qLotNoteTitle) {
			this.qLotNoteTitle = qLotNoteTitle;
		}
		public String getqLotNoteDefaultValue() {
			return qLotNoteDefaultValue;
		}
		public void setqLotNoteDefaultValue(String qLotNoteDefaultValue) {
			this.qLotNoteDefaultValue = qLotNoteDefaultValue;
		}
		public String getqLotNoteCurrentValue() {
			return qLotNoteCurrentValue;
		}
		public void setqLotNoteCurrentValue(String qLotNoteCurrentValue) {
			this.qLotNoteCurrentValue = qLotNoteCurrentValue;
		}
		
		@Override
		public String toString() {
			return getqLotNoteTitle();
		}
		
	}
}
