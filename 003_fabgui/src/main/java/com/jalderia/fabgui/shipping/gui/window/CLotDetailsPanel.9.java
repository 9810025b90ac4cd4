package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.service.SubConLogic;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.IChangeListener;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {

  private static Logger log = Logger.getLogger( CLotDetailsPanel.class );

  private final CShippingMainWindow m_ControlWindow;
  private LabeledInput m_TFSalesOrderInfo;
  private final CValidationComboBoxModel<CERPEntry> m_ShipToFirmModel;

  private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

  /**
   * different lot actions in the shipping transaction,
   */
  enum ELotActions {

    /** standard shipment */
    StdShipment( "StdShipment" ),
    /** a not standard shipment */
    NonStdShipment( "NonStdShipment" ),
    /** the sub contract shipment action */
    SubconShipment( "SubconShipment" ),
    OtherActions( "OtherActions" ),
    /** manual 1ERP feed */
    Manual1ERPFeed( "Manual 1ERP Feed" );

    private final String m_Name;

    /**
     * The given name is the display text returned by toString. For Manual1ERPFeed it contains
     * spaces and differs from the constant name.
     */
    private ELotActions( String p_Name ){
      m_Name = p_Name;
    }

    @Override
    public String toString(){
      return m_Name;
    }
  }

  public class CScriptParameterPanel extends CTransparentPanel {

    private String m_UPShipPaidByOrig;
    private CUserParameterValue m_UPSubConIDBump;
    private CUserParameterValue m_UPSubConIDSort;
    private CChangeMarkTextField m_TF1ERPMatNr;
    private CChangeMarkTextField m_TFCustItem;
    private Label m_LBCustItem;
    private CChangeMarkTextField m_TFSalesOrderInfo;
    private Button showErpItemsButton;
    private CChangeMarkTextField m_TFCostCenter;
    private CAutoCompleteComboBox<CERPEntry> m_TFShipToFirm;
    private CChangeMarkTextField m_TFShipToEngLastName;
    private CChangeMarkTextField m_TFShipFromEngLastName;
    private CChangeMarkTextField m_TFShip1ERPCode;
    private CChangeMarkTextField m_TFShipComment;

    private CChangeMarkTextArea m_TFShipToAddress;
    private CChangeMarkTextArea m_TFShipLabelNote;
    private CChangeMarkTextField m_TFTurnKeyType;
    private CChangeMarkTextField m_TFSubConIDBump;
    private CChangeMarkTextField m_TFSubConIDSort;
    private CChangeMarkTextField m_TFPurchaseOrder;
    private CAutoCompleteComboBox<String> m_TFShipPaidBy;
    private CShippingLotGUI m_lotData = null;
    private ELotActions m_Type = null;
    private CheckBox m_CB1ERPDataTransmission;
    private CheckBox ymsTriggerCheckBox;
    private CheckBox nonProBankInCheckBox;
    private CheckBox b2bCheckBox;
    private AtomicBoolean trackedInAsmView;

    /**
     * create our very special panels with script parameters here..
     */
    protected void guiInit() throws UIException {

      // Every getMandatoryBoolean below reads a required setting. The keys differ per shipment
      // type, so a type only needs its own keys configured.
      final ConfigurationValues config = m_ControlWindow.getConfigurationValues();

      //define GUI layout in which the information will be displayed
      final String l_Columns = "[right][fill, grow][right][fill, grow]";
      final String l_Rows = "";
      // The column spec holds four cells, two label/field pairs per row, and "wrap" starts a new
      // row after every fourth cell. Each branch below must add cells in pairs, or later fields
      // shift into label columns.
      final MigLayout l_LayoutMgr = new MigLayout( "wrap, insets 2 2 2 2", l_Columns, l_Rows );

      setLayout( l_LayoutMgr );

      m_TF1ERPMatNr = new CChangeMarkTextField();
      m_TF1ERPMatNr.setName( "DetailPanel:TF:MaterialNumber" );
      m_TF1ERPMatNr.setVisualMark( false );

      m_TFCustItem = new CChangeMarkTextField();
      m_TFCustItem.setVisible( false );
      m_LBCustItem = new Label( LanguageManager2.getString( "fabgui.shipping.CUSTITEM" ) );
      m_LBCustItem.setVisible( false );

      // The button that opens the ERP item selection is placed in the layout only for non-standard
      // shipments.
      showErpItemsButton = new Button( "...", new UIAction() {

        @Override
        protected void onAction( ActionEvent theData ) throws UIException {
          showAndSelectErpItems();
        }
      } );

      m_TFSalesOrderInfo = new CChangeMarkTextField();
      m_TFSalesOrderInfo.setName( "DetailPanel:TF:SalesOrderInfo" );
      m_TFSalesOrderInfo.setVisualMark( false );

      m_TFShipToFirm = new CAutoCompleteComboBox<>( true );

      m_TFShipToFirm.setName( "DetailPanel:CB:ShipToFirm" );
      m_TFShipToFirm.setModel( m_ShipToFirmModel );

      // m_Type must be set before guiInit runs, or this comparison throws. Only non-standard and
      // subcon shipments derive the ship-to engineer from the chosen firm, so only they get the
      // listener and an editable firm combo.
      if ( (m_Type.equals( ELotActions.NonStdShipment )) || (m_Type.equals( ELotActions.SubconShipment )) ) {
        m_TFShipToFirm.addItemListener( new ItemListener() {
          @Override
          public void itemStateChanged( final ItemEvent p_ItemStateChangeEvent ){
            // A selection change fires a DESELECTED event for the old item and a SELECTED event
            // for the new one. Acting only on the second keeps the engineer field and label note
            // from being updated twice, once from the entry being left.
            if ( p_ItemStateChangeEvent.getStateChange() == ItemEvent.DESELECTED ) {
              return;
            }
            //take the contact of the selected firm as ship-to engineer
            final CERPEntry l_CurrentSelectedEntry = (CERPEntry) m_TFShipToFirm.getSelectedItem();
            m_TFShipToEngLastName.setText( l_CurrentSelectedEntry.getShipToContact() );
            // This runs after the engineer field is set, so the label note is recomputed from the
            // new contact.
            determineLabelNote();
          }
        } );
        m_TFShipToFirm.setEditable( true );
      }

      m_TFCostCenter = new CChangeMarkTextField();
      m_TFCostCenter.setVisualMark( false );

      m_TFShipToEngLastName = new CChangeMarkTextField();
      m_TFShipToEngLastName.setName( "DetailPanel:TF:ShipToEngineerLast" );
      m_TFShipToEngLastName.setVisualMark( false );

      m_TFTurnKeyType = new CChangeMarkTextField();
      m_TFTurnKeyType.setName( "DetailPanel:TF:TurnKeyType" );
      m_TFTurnKeyType.setVisualMark( false );
      m_TFTurnKeyType.setEditable( false );

      m_TFSubConIDBump = new CChangeMarkTextField();
      m_TFSubConIDBump.setName( "DetailPanel:TF:SubConIDBump" );
      m_TFSubConIDBump.setVisualMark( false );

      m_TFSubConIDSort = new CChangeMarkTextField();
      m_TFSubConIDSort.setName( "DetailPanel:TF:SubConIDSort" );
      m_TFSubConIDSort.setVisualMark( false );

      m_TFShipFromEngLastName = new CChangeMarkTextField();
      m_TFShipFromEngLastName.setName( "DetailPanel:TF:ShipFromEngineerLast" );
      m_TFShipFromEngLastName.setVisualMark( false );

      m_TFShip1ERPCode = new CChangeMarkTextField();
      m_TFShip1ERPCode.setEditable( false );
      m_TFShip1ERPCode.setName( "DetailPanel:TF:Ship1ERPCode" );
      m_TFShip1ERPCode.setVisualMark( false );
      m_TFShip1ERPCode.setVisible( false );

      m_TFShipToAddress = new CChangeMarkTextArea();
      m_TFShipToAddress.setName( "DetailPanel:TF:ShipLabelNote" );
      m_TFShipToAddress.setVisualMark( false );
      m_TFShipToAddress.setMinimumSize( new Dimension( 51, 30 ) );
      m_TFShipToAddress.setRows( 3 );
      m_TFShipToAddress.setLineWrap( true );
      m_TFShipToAddress.setWrapStyleWord( true );
      m_TFShipToAddress.setEditable( false );

      final ScrollPane scrollerShipToAddress = new ScrollPane( m_TFShipToAddress );
      scrollerShipToAddress.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
      scrollerShipToAddress.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );

      m_TFShipLabelNote = new CChangeMarkTextArea();
      m_TFShipLabelNote.setName( "DetailPanel:TF:ShipLabelNote" );
      m_TFShipLabelNote.setVisualMark( false );
      m_TFShipLabelNote.setMinimumSize( new Dimension( 51, 30 ) );
      m_TFShipLabelNote.setRows( 2 );

      final ScrollPane scroller = new ScrollPane( m_TFShipLabelNote );
      scroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

      m_TFPurchaseOrder = new CChangeMarkTextField();
      m_TFPurchaseOrder.setVisualMark( false );

      // The original paid-by value starts empty on every build of the panel.
      m_UPShipPaidByOrig = "";
      m_TFShipPaidBy = new CAutoCompleteComboBox<>( true );
      m_TFShipPaidBy.setName( "DetailPanel:CB:ShipPaidBy" );
      // The property is optional. When it is absent, the paid-by combo keeps its default model and
      // offers no entries. When present, it is a semicolon list, e.g. "A;B" gives two entries, "A"
      // and "B", in that order.
      if ( m_ControlWindow.getPropValue( "SHIP_PAID_BY" ) != null ) { //property may be missing
        final String[] paidByVals = m_ControlWindow.getPropValue( "SHIP_PAID_BY" ).split( ";" );

        final CValidationComboBoxModel<String> model = new CValidationComboBoxModel<String>();
        for ( int i = 0; i < paidByVals.length; i++ )
          model.addElement( paidByVals[i] );
        m_TFShipPaidBy.setModel( model );
      }

      m_TFShipComment = new CChangeMarkTextField();
      m_TFShipComment.setName( "DetailPanel:TF:ShipComment" );
      m_TFShipComment.setVisualMark( false );
      m_CB1ERPDataTransmission = new CheckBox( LanguageManager2.getString( "fabgui.shipping.TransferTo1ERP" ) );
      // Transfer to 1ERP is on by default for every shipment type. The user has to opt out.
      m_CB1ERPDataTransmission.setSelected( true );


      // The YMS, non-production bank-in and B2B checkboxes start hidden and unselected. Only the
      // branches above make them visible, depending on type and configuration.
      ymsTriggerCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.YmsTrigger"));
      ymsTriggerCheckBox.setSelected(false);
      ymsTriggerCheckBox.setVisible(false);

      nonProBankInCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.SubCon.NonProBankIn"));
      nonProBankInCheckBox.setSelected(false);
      nonProBankInCheckBox.setVisible(false);

      b2bCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.B2B_TRANSFER"));
      b2bCheckBox.setSelected(false);
      b2bCheckBox.setVisible(false);

      // The flag starts false on every build of the panel.
      trackedInAsmView = new AtomicBoolean(false);

      // Each branch lays out its own field set. OtherActions and Manual1ERPFeed match none of them
      // and get only the checkboxes added after the branches.
      if ( m_Type.equals( ELotActions.StdShipment ) ) {

          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );
          add( m_TF1ERPMatNr, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.TurnKeyType" ) ), "wmin 5lp" );
          add( m_TFTurnKeyType, "wmin 51p" );
          m_TFTurnKeyType.setEditable( false );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDBump" ) ), "wmin 5lp" );
          add( m_TFSubConIDBump, "wmin 51p, growx" );
          m_TFSubConIDBump.setEditable( false );

          // Two empty labels fill one label/field pair, so SubConIDSort starts on the next grid
          // row.
          add( new Label( "" ), " " );
          add( new Label( "" ), " " );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDSort" ) ), "wmin 5lp" );
          add( m_TFSubConIDSort, "wmin 51p, growx" );
          m_TFSubConIDSort.setEditable( false );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          add( scroller, "wmin 5lp, span y 2, span x 3, growy,wrap" ); //has to span 2 GUI rows
          add( new Label( "" ), " " ); //to fill one row so that the remaining rows fill the space to the right of the "SHIP_LABEL_NOTE" on the prev
          add( new Label( "" ), " " ); //to fill another row so that the remaining rows fill the space to the right of the "SHIP_LABEL_NOTE" on the prev

        }

        else if ( m_Type.equals( ELotActions.NonStdShipment ) ) {

          final boolean ymsTriggerEnabled = config.getMandatoryBoolean( configKeys.YMS_TRIGGER_ENABLED_NONSTD );
          final boolean b2bFlagEditable = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_B2B_EDITABLE );
          final boolean erpItemEditable = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_ERPITEM_EDITABLE );
          final boolean custItemVisible = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_SHOW_CUSTITEM );

          ymsTriggerCheckBox.setVisible( ymsTriggerEnabled );
          b2bCheckBox.setVisible( true );
          b2bCheckBox.setEnabled( b2bFlagEditable );

          m_TF1ERPMatNr.setEditable( erpItemEditable);

          // In non-standard shipments the sales order info is shown but cannot be edited.
          m_TFSalesOrderInfo.setEditable( false );

          // The customer item label and field are always added to the grid here. The setting only
          // controls whether they are shown.
          m_TFCustItem.setVisible( custItemVisible );
          m_LBCustItem.setVisible( custItemVisible );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.REQUEST_NO" ) ), "wmin 5lp" );
          add( m_TFShipComment, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );

          // The item field and its "..." button share one grid cell. The nested layout lets the
          // field take the growing first column while the button keeps its natural width.
          final Panel erpPanel = new Panel();
          erpPanel.setLayout( new MigLayout( "wrap, insets 0 0 0 0", "[fill, grow][]", "" ) );
          erpPanel.add( m_TF1ERPMatNr );
          // Zero margins keep the button no taller than the text field beside it.
          showErpItemsButton.setMargin( new Insets( 0, 0, 0, 0 ) );
          erpPanel.add( showErpItemsButton );
          add( erpPanel, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.COST_CENTER" ) ), "wmin 5lp" );
          add( m_TFCostCenter, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOFIRM" ) ), "wmin 5lp" );
          add( m_TFShipToFirm, "wmin 5lp, wmax 220" );

          add( m_LBCustItem, "wmin 5lp" );
          add( m_TFCustItem, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_FROMENG" ) ), "wmin 5lp" );
          add( m_TFShipFromEngLastName, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_PAID_BY" ) ), "wmin 5lp" );
          add( m_TFShipPaidBy, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOENG" ) ), "wmin 5lp" );
          add( m_TFShipToEngLastName, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.PURCHASE_ORDER" ) ), "wmin 5lp" );
          add( m_TFPurchaseOrder, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TO_ADDRESS" ) ), "wmin 5lp" );
          // The address area spans the remaining three columns, and "wrap" ends the row, so the
          // label note starts on a fresh row.
          add( scrollerShipToAddress, "wmin 5lp, wmax 450, span x 3, growy,wrap" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          add( scroller, "wmin 5lp, wmax 450,span x 3,growy,wrap" );

        }

        else if ( m_Type.equals( ELotActions.SubconShipment ) ) {

          final boolean ymsTriggerEnabled = config.getMandatoryBoolean( configKeys.YMS_TRIGGER_ENABLED_SUBCON );
          ymsTriggerCheckBox.setVisible( ymsTriggerEnabled );

          final boolean nonProBankEnabled = config.getMandatoryBoolean( configKeys.INTERNAL_SUBCON_SHIPMENT_NONPROBANK_ENABLED );

          //deselect the checkbox whenever the panel is built
          nonProBankInCheckBox.setSelected( false );
          nonProBankInCheckBox.setVisible( nonProBankEnabled );

          //1. row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );
          add( m_TF1ERPMatNr, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );

          //2. row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOENG" ) ), "wmin 5lp" );
          add( m_TFShipToEngLastName, "wmin 51p" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.TurnKeyType" ) ), "wmin 5lp" );
          add( m_TFTurnKeyType, "wmin 5lp" );

          //3rd row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOFIRM" ) ), "wmin 5lp" );
          add( m_TFShipToFirm, "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDBump" ) ), "wmin 5lp" );
          add( m_TFSubConIDBump, "wmin 5lp" );

          //4th row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_COMMENT" ) ), "wmin 5lp" );
          add( m_TFShipComment, "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDSort" ) ), "wmin 5lp" );
          add( m_TFSubConIDSort, "wmin 5lp" );

          // These two labels pad the row so the label note pair starts in the first column.
          add( new Label( "" ), " " );
          add( new Label( "" ), "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          add( scroller, "wmin 5lp, " );

        }

        // "span x" gives each checkbox a full row of its own. "hidemode 3" on the following ones
        // means a hidden checkbox takes no space and leaves no gap.
        add( m_CB1ERPDataTransmission, "gaptop 10,align left,span x" );
        add( ymsTriggerCheckBox, "gaptop 6,align left,span x, hidemode 3" );
        add( nonProBankInCheckBox, "gaptop 6,align left,span x, hidemode 3" );
        add( b2bCheckBox, "gaptop 6,align left,span x, hidemode 3" );

      //supplies the subcon script parameters from the subcon id fields
      class SubConTabSubConLogicDelegate implements SubConLogic.SubConLogicDelegate {
        @Override
        public List<CUserParameterValue> getScriptParameters( final CShippingLotData lotData ){
          //create script parameters
          final List<CUserParameterValue> result = new LinkedList<>();
          result.add( new CUserParameterValue( m_UPSubConIDBump.getDataType(),
                                               m_TFSubConIDBump.getText(),
                                               m_UPSubConIDBump.getParameterName() ) );
          result.add( new CUserParameterValue( m_UPSubConIDSort.getDataType(),
                                               m_TFSubConIDSort.getText(),
                                               m_UPSubConIDSort.getParameterName() ) );
          return result;
        }
      }

      // One delegate instance is shared by every change event of this panel.
      final SubConLogic.SubConLogicDelegate delegate = new SubConTabSubConLogicDelegate();

      // UIException is logged and not rethrown, so a failed checkbox update does not break text
      // entry. The checkboxes then keep their previous state.
      final IChangeListener subConChangeListener = new IChangeListener() {
        @Override
        public void textChanged( final Object p_source, final boolean p_isDefaultText ){
          try {
            // m_lotData is read when the event fires, not when the listener is created, so it sees
            // whichever lot is loaded at that time.
            initSubConCheckBoxes( ymsTriggerCheckBox, nonProBankInCheckBox, m_lotData, delegate );
          } catch ( UIException ex ) {
            log.error( ex );
          }
        }
      };

      //re-evaluate the subcon checkboxes whenever a subcon id changes
      m_TFSubConIDBump.addChangeListener( subConChangeListener );
      m_TFSubConIDSort.addChangeListener( subConChangeListener );

    }
  }
}
