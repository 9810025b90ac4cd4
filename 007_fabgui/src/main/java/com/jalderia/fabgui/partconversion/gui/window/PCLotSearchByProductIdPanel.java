/*
 * Builds the lot search panel that filters by product. It has a product combo, an operation field
 * with a chooser button, a Before/Equals/After qualifier and an ERP item field. setProducts
 * refills the product list with a "*" entry first, and any product selection resets the operation
 * field to "*". The "..." button opens a chooser fed from the selected product's first main PD and
 * writes the chosen operation ID back into the field. getCriteria turns the current inputs into a
 * CSearchCriteria, and isValidInput rejects combinations that are not allowed, so callers should
 * check it before using the criteria.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.scheduler_new.data.CMainPD;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.COperationChooser;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.ILotSearchCriteriaPanel;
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

public class PCLotSearchByProductIdPanel extends JPanel implements ILotSearchCriteriaPanel {
    private static final Logger LOGGER = Logger.getLogger( PCLotSearchByProductIdPanel.class );
    /**
     * Product input: an auto-completing combo wrapped with its label key; setProducts fills it.
     */
    protected CComponentInput<ComboBox> pcCBProductList;
    /**
     * Wraps a panel, not a combo: it holds the operation text field and the chooser button built
     * in guiInit.
     */
    protected CComponentInput<JPanel> pcCBOperationList;
    protected TextField tFOperationID;
    protected Button bTNOperationList;
    protected CComponentInput<TextField> pcTFErpItem;
    protected          PCLotSelectionPanel            pcParent;
    protected static final String SMDEFAULTWILDCARD = "*";
    /**
     * Fallback text for the operation field, used on every product change and whenever the field
     * loses focus while blank.
     */
    protected static final String SMDEFAULTSTRING   = "*";
    protected static final String SMNAME = "PNL:ProductID"; 

    /**
     * Direction qualifier; guiInit fills it with Before, Equals and After and selects Equals.
     */
    protected CComponentInput<ComboBox> mCBQualifier;
    
    /**
     * guiInit runs before pcParent is assigned. The chooser action reads pcParent only when
     * clicked, which is always after the constructor has returned.
     */
    public PCLotSearchByProductIdPanel( final PCLotSelectionPanel parent ) {
        guiInit();
        this.pcParent = parent;
        addLotTypeListener();
    }
    protected final void addLotTypeListener() {
    }
    /**
     * Builds all four inputs and wires their listeners, then adds them to this panel in order:
     * product, operation, qualifier, ERP item.
     */
    protected final void guiInit() {
        setName( SMNAME );
        pcCBProductList = new CComponentInput<ComboBox>( "fabgui.LotSelectionPanel.ColumnName.0002", new CAutoCompleteComboBox( true ) );
        
        pcCBProductList.getComponent().setName( "CBProductList" );
            // The first column grows and fills, so the text field takes the spare width and the
            // button keeps its own width.
            final JPanel lPanel = new JPanel( new MigLayout( "fill, insets 0", "[grow, fill][]", "" ) );
            lPanel.setOpaque(false);
            // Swing does not pass setEnabled on to child components, so this listener copies the
            // wrapper's enabled state to the text field and the button.
            lPanel.addPropertyChangeListener( "enabled", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pPropertyChangeEvent) {
                    // A null new value counts as disabled.
                    final boolean lEnabled = Boolean.TRUE.equals( pPropertyChangeEvent.getNewValue() );
                    for( final Component lComp : lPanel.getComponents() ) {
                        lComp.setEnabled( lEnabled );
                    }
                }
            } );
            tFOperationID = new TextField( SMDEFAULTSTRING );
            tFOperationID.setName( "TFOperationID" );
            bTNOperationList = new Button( "...", -1 );
            bTNOperationList.setToolTipText("fabgui.LotSelectionPanel.Label.0008");
            bTNOperationList.setActionListener( new UIAction() {
                protected void onAction( final ActionEvent ptheEvent ) throws UIException {
                     final CComboBoxEntry<CProduct> currentProduct = (CComboBoxEntry)pcCBProductList.getComponent().getSelectedItem();
                    final PartsConversionChangeWindowInterface ctrlWindow = pcParent.getControlWindow();
                    // The chooser title comes from the label key, with the current product passed
                    // as its parameter.
                    final COperationChooser operationChooser = new COperationChooser( ctrlWindow.getLayeredPane(), CSchedulerStrings.getParamString( "fabgui.LotSelectionPanel.Label.0008", currentProduct ) );
                    // Only the first main PD of the selected product supplies the operation list
                    // shown in the chooser.
                    // A product without a main PD, such as the wildcard entry, gives an empty list.
                    final CMainPD[] lMainPDs = currentProduct.getReference().getMainPD().toArray(new CMainPD[0]);
                    // Empty strings go in as the last two arguments. The returned array is copied
                    // into a LinkedList before it is handed to the chooser.
                    final List<CFlowOperation> lFlowOperationList = lMainPDs.length == 0 ? new LinkedList<CFlowOperation>() : new LinkedList<CFlowOperation>( Arrays.asList( CUtils.getOperationList(ctrlWindow,lMainPDs[0].getMainPDID(),"","" ) ) );
                    // The chooser starts from the field's trimmed text, such as "*" right after a
                    // product change.
                    operationChooser.setData( PCLotSearchByProductIdPanel.this.tFOperationID.getText().trim(), lFlowOperationList );
                    // The dialog's default is the Cancel button, so only an explicit OK overwrites
                    // the field; cancelling or closing leaves the text as it was.
                    final int lResult = OptionPane.getOption( operationChooser.showAndWait( OptionPane.getButtonID( OptionPane.OPTION_CANCEL ) ) );
                    if( lResult == OptionPane.BUTTON_OK ) {
                        final CFlowOperation lFlowOperation = operationChooser.getSelectedOperation();
                        PCLotSearchByProductIdPanel.this.tFOperationID.setText( lFlowOperation.getOperationID() );
                    }
                }
            } );
            // Registered on the product combo. This also fires when setProducts selects index 1,
            // so an operation picked for the previous product is never kept.
            addProductChangeListener(new ItemListener() {
                public void itemStateChanged(ItemEvent pE) {
                    // Only react to the newly selected product.
                    if( pE.getStateChange() == ItemEvent.DESELECTED ) {
                        return;
                    }
                    tFOperationID.setText(SMDEFAULTSTRING);
                }
            }) ;

            // Putting "*" back when the field is left blank matters because isValidInput rejects
            // an operation field that is blank after trimming.
            tFOperationID.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent pE) {
                    if(tFOperationID.getText().trim().length() == 0){
                        tFOperationID.setText(SMDEFAULTSTRING);
                    }
                }

                
            })           ;
            lPanel.add( tFOperationID, "sizegroupy" );
            // sizegroupy gives the button the same height as the text field.
            lPanel.add( bTNOperationList, "sizegroupy, h 0:0" );
        pcCBOperationList = new CComponentInput<JPanel>( "fabgui.LotSelectionPanel.ColumnName.0025", lPanel );
        mCBQualifier = new CComponentInput<ComboBox>( "fabgui.LotSelectionPanel.Label.0005", new ComboBox() );
        mCBQualifier.setEnabled(true);

        // These calls set the text on the shared enum constants, so the keys apply to every user
        // of EDirectionCriteria, not only to this combo.
        CSearchCriteria.EDirectionCriteria.Before.setText("fabgui.LotSelectionPanel.Label.0010");
        CSearchCriteria.EDirectionCriteria.Equals.setText("fabgui.LotSelectionPanel.Label.0009");
        CSearchCriteria.EDirectionCriteria.After.setText("fabgui.LotSelectionPanel.Label.0011");
        mCBQualifier.getComponent().addItem(CSearchCriteria.EDirectionCriteria.Before);
        mCBQualifier.getComponent().addItem(CSearchCriteria.EDirectionCriteria.Equals);
        mCBQualifier.getComponent().addItem(CSearchCriteria.EDirectionCriteria.After);
        // Equals is the only direction that accepts a wildcard operation in isValidInput, so the
        // defaults ("*" operation, Equals) pass validation.
        mCBQualifier.getComponent().setSelectedItem(CSearchCriteria.EDirectionCriteria.Equals);

        pcTFErpItem = new CComponentInput<TextField>( "fabgui.LotSelectionPanel.ColumnName.0033", new TextField() );
		// The ERP item starts as the wildcard, like the operation field.
		pcTFErpItem.getComponent().setText("*");
        setOpaque( false );
        setLayout( new MigLayout( "fill, insets 0", "[grow, fill][grow, fill]", "" ) );
        add( pcCBProductList, "wmin 130lp" );
        add( pcCBOperationList, "wmin 160lp" );
        add( mCBQualifier, "wmin 70lp" );
        add( pcTFErpItem, "wmin 95lp" );
    }
    /**
     * Refills the product combo on the event dispatch thread and blocks until that is done.
     * invokeAndWait cannot be called from that thread itself, so callers must be on another
     * thread.
     */
    public void setProducts( final List<CProduct> pProducts ) {
        try {
            SwingUtilities.invokeAndWait( new Runnable() {
                public void run() {
                    pcCBProductList.getComponent().removeAllItems();
                    // The wildcard entry always comes first, at index 0. isValidInput treats a
                    // selection whose text is "*" as the wildcard case.
                    final CProduct lWildCardProduct = new CProduct();
                    lWildCardProduct.setProdSpecId( "*" );
                    pcCBProductList.getComponent().addItem( lWildCardProduct );
                    for( final CProduct currentProduct : pProducts ) {
                        pcCBProductList.getComponent().addItem( currentProduct );
                    }
                    // With at least one real product, the first one (index 1) is selected instead
                    // of the wildcard. An empty list leaves only the wildcard entry.
                    if( pcCBProductList.getComponent().getItemCount() > 1 ) {
                        pcCBProductList.getComponent().setSelectedIndex( 1 );
                    }
                }
            } );
        } catch( final Exception e ) {
            // A failure is logged and not rethrown, so the combo may be left partly filled.
            LOGGER.error( "Error while invoking the Product Filling.", e );
        }
    }
    public void addProductChangeListener( final java.awt.event.ItemListener listener ) {
        pcCBProductList.getComponent().addItemListener( listener );
    }
    /**
     * OperationID and ProductID are set only when a product is selected; Direction and ERPItemId
     * are always set. For example, product P1, operation " OP10 ", Equals and ERP "*" give
     * OperationID "OP10", ProductID P1's text, Direction Equals and ERPItemId "*". The operation
     * text is trimmed and the ERP text is not.
     */
    public CSearchCriteria getCriteria() {
        final CSearchCriteria criteria = new CSearchCriteria();
        final Object productSelItem = pcCBProductList.getComponent().getSelectedItem();
        if( productSelItem != null && tFOperationID.getText() != null ) {
            criteria.setSearchCriteria( CSearchCriteria.ESearchCriteria.OperationID, tFOperationID.getText().trim() );
        }
        if( productSelItem != null ) {
            criteria.setSearchCriteria( CSearchCriteria.ESearchCriteria.ProductID, productSelItem.toString() );
        }
        criteria.setSearchCriteria( CSearchCriteria.ESearchCriteria.Direction, mCBQualifier.getComponent().getSelectedItem() );
		String itemSearchCrit = pcTFErpItem.getComponent().getText();
        criteria.setSearchCriteria( CSearchCriteria.ESearchCriteria.ERPItemId,itemSearchCrit);
        return criteria;
    }

    public boolean isValidInput() {
        // Rejects an operation field that is blank after trimming, such as "   ".
        if((tFOperationID != null) && (tFOperationID.getText().trim().length()==0) ) return false;
	    String lOperationID = null;
	    if (tFOperationID != null){
            // The checked values are null-tested below; a null result counts as "no operation" or
            // "no ERP item".
            lOperationID = CUtils.checkSearchCriteriaValue(tFOperationID.getText());
        }
	    String lTFErpItem = null;
	    if (pcTFErpItem != null){
            lTFErpItem = CUtils.checkSearchCriteriaValue(pcTFErpItem.getComponent().getText());
        }

        // A direction other than Equals needs a checked operation value that is non-null and
        // contains neither "*" nor "%". For example, After with "OP10" passes this test, while
        // Before with "*" returns false.
        if(((CSearchCriteria.EDirectionCriteria)mCBQualifier.getComponent().getSelectedItem() != (CSearchCriteria.EDirectionCriteria.Equals))
                && ((lOperationID == null) || (lOperationID.contains("*") || (lOperationID.contains("%"))))
				) return false;
		
		// a wildcard product needs an operation or ERP item and the Equals qualifier
		if (
		    (pcCBProductList != null && pcCBProductList.getComponent() != null && 
						pcCBProductList.getComponent().getSelectedItem() != null && 
						pcCBProductList.getComponent().getSelectedItem().toString().equals("*")) && 
						(lOperationID == null && lTFErpItem == null || 
						!((CSearchCriteria.EDirectionCriteria)mCBQualifier.getComponent().getSelectedItem() == (CSearchCriteria.EDirectionCriteria.Equals))
						)) {
		    return false;
		}
		
        return true;
	}

    /**
     * Writes the value into the ERP field as given, with no trimming or wildcard default.
     */
    public void setPcTFErpItemTextData(String value) {
    	pcTFErpItem.getComponent().setText(value);
    }
    public CComponentInput<TextField> getPcTFErpItem() {
        return pcTFErpItem;
    }

    /**
     * Returns the operation text field itself, so callers can read or replace its text directly.
     */
    public  TextField getPcTFOperationID() {
    	return tFOperationID;
	}
}
