package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IChangeListener;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel
{
   enum ELotActions
   {
      StdShipment     ("StdShipment"),
      NonStdShipment  ("NonStdShipment"),
      SubconShipment  ("SubconShipment"),
      OtherActions    ("OtherActions"),
      Manual1ERPFeed  ("Manual 1ERP Feed");
      
      private final String m_Name;
      
      ELotActions(String p_Name)
      {
         m_Name = p_Name;
      }
      
      @Override
      public String toString()
      {
         return m_Name;
      }
   }

   private static Logger log = Logger.getLogger(CLotDetailsPanel.class);

   private final CShippingMainWindow m_ControlWindow;
   
   private LabeledInput m_TFSalesOrderInfo;
   private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

   
   private CShippingLotGUI       m_CurrentLot;

   /**
    * This panel contains a set of GUI components displaying the Script Parameter
    */
   public class CScriptParameterPanel extends CTransparentPanel
   {
      private CUserParameterValue m_UP1ERPMatNr;
      private CUserParameterValue m_UP1ERPSalesOrderInfo;
      private CUserParameterValue m_UPPurchaseOrder;
      private CUserParameterValue m_UPCustomerNCSLInfo;
      private CUserParameterValue m_UPShipLabelNote;
      private CUserParameterValue m_UPShipPaidBy;
      private String m_UPShipPaidByOrig;
      private CUserParameterValue m_UPShipToFirm;
      private CUserParameterValue m_UPShipToEng;
      private CUserParameterValue m_UPShipFromEng;
      private CUserParameterValue m_UPShipComment;
      private CUserParameterValue m_UPTurnKeyType;
      private CUserParameterValue m_UPSubConIDBump;
      private CUserParameterValue m_UPSubConIDSort;
      
      private CChangeMarkTextField        m_TF1ERPMatNr;
      private CChangeMarkTextField        m_TFCustItem;
      private CChangeMarkTextField      m_TFSalesOrderInfo;
      private CAutoCompleteComboBox<CERPEntry>  m_TFShipToFirm;
      private CChangeMarkTextField      m_TFShipToEngLastName;
      private CChangeMarkTextField      m_TFShipFromEngLastName;
      private CChangeMarkTextField      m_TFShip1ERPCode;
      private CChangeMarkTextField      m_TFShipComment;
      private CChangeMarkTextArea       m_TFShipToAddress;
      private CChangeMarkTextArea       m_TFShipLabelNote;
      private CChangeMarkTextField         m_TFTurnKeyType;
      private CChangeMarkTextField         m_TFSubConIDBump;
      private CChangeMarkTextField         m_TFSubConIDSort;
      
      private CChangeMarkTextField         m_TFPurchaseOrder;
      private CAutoCompleteComboBox<String>           m_TFShipPaidBy;
      
      private CShippingLotGUI       m_lotData = null;

      private AtomicBoolean m_BypassChangeListeners;
      private ELotActions           m_Type = null;
      
      private CheckBox              m_CB1ERPDataTransmission;
      private CheckBox		        b2bCheckBox;
      private AtomicBoolean         trackedInAsmView;
   
      
      /**
       * This method adds a listener to the shipTo firm combo box
       * @param p_Listener
       */
      public void addShipToFirmItemListener(ItemListener p_Listener)
      {
         m_TFShipToFirm.addItemListener(p_Listener);
      }
      
      /**
       * This method looks up items from ERP.
       * @throws UIException in case of error
       */
      private Map<String, ErpItemInfo> lookupErpItems()
         throws UIException
      {
         // look up ERP
         IShippingDataManager service = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
         String productId = m_lotData.getProductID();
         String customerCode = m_lotData.getCustomerCode();
         CUserParameterValue spTarget = m_lotData.getScriptParameter("GateCD_Target_PLN");
         String target  = spTarget.getValue();
         CUserParameterValue spTurnKeyType = m_lotData.getScriptParameter("TurnkeyType");
         String turnkeyType = spTurnKeyType.getValue();
         Map<String, ErpItemInfo> erpItemInfos =
            service.lookupErpItem(productId, customerCode, target, turnkeyType);
         
         return erpItemInfos;
      }
      
      /**
       * This method shows a list of ERP item infos and lets the user select one from the list.
       * It returns the selected item.
       * @return selected erp item
       */
      private Map.Entry<String, String> showAndSelectErpItems()
      {
         try
         {
            Map<String, ErpItemInfo> erpItemInfos = lookupErpItems();
			
            // show panel
            ErpItemPanel panel = new ErpItemPanel(m_ControlWindow, m_lotData.getLotID(), erpItemInfos);
            int result = OptionPane.showDialog(this, LanguageManager2.getString("fabgui.shipping.ITEMID"), panel, 2057);
            Map.Entry<String, String> selection = panel.getSelection();
            
            // check selection
            if ((result != 1) || (selection == null))
            {
               return null;
            }            
            
            // set value of text field, if selection is not empty
            if ((selection.getKey() != null) && (selection.getKey().trim().length() > 0))
            {
               m_TF1ERPMatNr.setText(selection.getKey().trim());
            }
            // The customer item is filled only while its field is shown, so a hidden field keeps
            // its previous text.
            if (m_TFCustItem.isVisible() && (selection.getValue() != null) &&  (selection.getValue().trim().length() > 0))
            {
               m_TFCustItem.setText(selection.getValue().trim());
            }
            
            return selection;
         }
         catch (UIException e)
         {
            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                  LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
                  MessageFormat.format("Error", CUtils.geetDeepestCauseMessage(e)),
                  1);
         }
         
         return null;
      }
      
      /**
       * This method fills the ship-to fields from the given ERP entry
       * @param erpEntry
       */
      private void updateShipToFirm(CERPEntry erpEntry)
      {
         try
         {
            m_TFShipToEngLastName.setText(erpEntry.getShipToContact());
            // When the entry has no non-blank paid-by value, the first combo entry is selected and
            // the remembered original becomes the empty string, so the original always matches
            // what is shown.
            if (m_TFShipPaidBy != null && 
                  erpEntry.getShipPaidBy() != null && 
                  !erpEntry.getShipPaidBy().trim().equals(""))
            {
               m_TFShipPaidBy.setSelectedItem(erpEntry.getShipPaidBy(), true);
               m_UPShipPaidByOrig = erpEntry.getShipPaidBy();
            }
            else
            {
               m_TFShipPaidBy.setSelectedIndex(0);
               m_UPShipPaidByOrig = "";
            }
            
            // The caret is reset after the address is set so the start of the address is visible
            // rather than its end.
            m_TFShipToAddress.setText(erpEntry.getShipToAddress(), true);
            m_TFShipToAddress.setCaretPosition(0);
            if (m_TFShip1ERPCode != null)
            {
            	m_TFShip1ERPCode.setText(erpEntry.getShipTolocationID());
            }
            
            // The label note is recomputed after the ship-to fields change, since it is derived
            // from the newly selected firm.
            determineLabelNote();
            
            // The B2B flag needs the lot's customer code, so it is left unchanged while no lot has
            // been loaded.
            if (null != m_lotData)
            {
        	   String customerCode = m_lotData.getCustomerCode();
        	   String shipTo = erpEntry.getShipTolocation();
        	   boolean b2bFlag = determineB2BFlag(customerCode, shipTo);
        	   
        	   b2bCheckBox.setSelected(b2bFlag);
        	}
         }
         catch (UIException e)
         {
            log.error(e);
         }
      }

      /**
       * This method initialize change listeners
       * 
       */
      protected void listenerInit()
      {
         // The bypass flag starts cleared; while it is set, the ship-to firm listener ignores
         // selection events so programmatic changes do not refill the fields.
         m_BypassChangeListeners = new AtomicBoolean(false);
         // Only non-standard shipments refill the ship-to fields from a combo selection, and only
         // subcon shipments derive the firm from the subcon IDs; other types get no listeners.
         if (m_Type.equals(ELotActions.NonStdShipment))
         {
            // handle combo box selection event
            m_TFShipToFirm.addItemListener
               (
                  new ItemListener()
                  {
                     public void itemStateChanged(ItemEvent p_e)
                     {
                        if (m_BypassChangeListeners.get())
                        {
                           return;
                        }
                        
                        // A combo change fires a DESELECTED and a SELECTED event; reacting only to
                        // SELECTED applies each new entry once.
                        if (p_e.getStateChange() == ItemEvent.SELECTED)
                        {
                           CERPEntry entry = (CERPEntry) m_TFShipToFirm.getSelectedItem();
                           updateShipToFirm(entry);
                        }
                     }
                  }
               );
         }
         else if (m_Type.equals(ELotActions.SubconShipment))
         {
            IChangeListener subconShipToChangeListener = new IChangeListener()
            {
               public void textChanged(Object p_source,
                     boolean p_isDefaultText)
               {
                  CChangeMarkTextField obj = (CChangeMarkTextField) p_source;
                  // Only edits that differ from the field's default text trigger the lookup.
                  if (obj.isChanged())
                  {
                     String ownFabSubConId = m_ControlWindow.getPropValue(
                           "SUBCON_BUMB_ID_GF");

                     String subconIdBump = m_TFSubConIDBump.getText();
                     if (subconIdBump != null)
                     {
                        subconIdBump = subconIdBump.trim();
                     }

                     String subconIdSort = m_TFSubConIDSort.getText();
                     if (subconIdSort != null)
                     {
                        subconIdSort = subconIdSort.trim();
                     }

                     // The bump ID wins when it is non-empty and differs from the own-fab ID;
                     // otherwise the sort ID is used if it differs from the own-fab ID. For
                     // example, bump equal to the own-fab ID with sort "X" selects "X".
                     String shipSubconId = null;
                     if (subconIdBump != null && subconIdBump.length() > 0 &&
                           !subconIdBump.equals(ownFabSubConId))
                     {
                        shipSubconId = subconIdBump;
                     }
                     else if (subconIdSort != null &&
                           !subconIdSort.equals(ownFabSubConId))
                     {
                        shipSubconId = subconIdSort;
                     }

                     if (shipSubconId != null)
                     {
                        CERPEntry curEntry = (CERPEntry) m_TFShipToFirm
                              .getSelectedItem();

                        CERPEntry newEntry = getCERPEntry(shipSubconId);

                        // The firm is switched only when the ID matches a known entry different
                        // from the current one, so typing the current firm again changes nothing.
                        if (newEntry != null && !newEntry.equals(curEntry))
                        {
                           m_TFShipToFirm.setSelectedItem(newEntry);
                           updateShipToFirm(newEntry);

                           // The current texts become the new defaults so these fields no longer
                           // count as changed after the firm has been taken over.
                           m_TFSubConIDBump.setDefaultString(m_TFSubConIDBump.
                                 getText());
                           m_TFSubConIDSort.setDefaultString(m_TFSubConIDSort.
                                 getText());
                        }
                     }
                  }
               }
            };
            
            // One listener serves both fields because the choice depends on both values together.
            m_TFSubConIDBump.addChangeListener(subconShipToChangeListener);
            m_TFSubConIDSort.addChangeListener(subconShipToChangeListener);
         }
      }
      
      /**
       * Checks the ship-to firm and engineer name fields
       * @return true if the ship-to firm and both engineer names are empty
       */
      public boolean isUserChangedValues()
      {
         // Read the values
         String   l_ShipToFirm = "";
         if(m_TFShipToFirm != null)
         {
            l_ShipToFirm = getSelectedShipToFirm();
         }
         String   l_ShipToEngLast = m_TFShipToEngLastName.getText();
         String   l_ShipFromEngLast = m_TFShipFromEngLastName.getText();
         
         return ((l_ShipToFirm.length() == 0) &&
                (l_ShipToEngLast.length() == 0) &&
                (l_ShipFromEngLast.length() == 0));
      } 
      
      /**
       * This method initialize the shipTo firm selection
       * @param shipToFirm
       * @param defaultFlag
       */
      protected CERPEntry setShipToFirm(String shipToFirm,
            final boolean defaultFlag)
      {
         // The entry is looked up now and returned at once, while the combo selection itself is
         // applied later on the Swing event thread, so callers must use the returned entry rather
         // than reading the combo back.
         final CERPEntry item = get1ERPSelectedComboBoxItem(m_TFShipToFirm,
               shipToFirm);

         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               m_TFShipToFirm.setSelectedItem(item, defaultFlag);
            }
         });

         return item;
      }

      /**
       * This method determines whether the shipto criteria is contained by the
       * combo box model
       * @param p_ShipToFirm
       */
      protected boolean containsShipToFirm(String p_ShipToFirm)
      {
         // Matches on the exact ship-to location string; a null location in any entry would throw
         // here.
         for(int i=0; i<m_TFShipToFirm.getModel().getSize(); i++)
         {
            if(((CERPEntry) m_TFShipToFirm.getModel().getElementAt(i)).getShipTolocation().equals(p_ShipToFirm))
            {
               return true;
            }
         }
         return false;
      }

      /**
       * This method gets the CERPEntry object for the given ship-to location value
       * @param value
       */
      protected CERPEntry getCERPEntry(String value)
      {
         // Returns the first entry whose ship-to location equals the value, or null when none
         // matches.
         for(int i=0; i<m_TFShipToFirm.getModel().getSize(); i++)
         {
            if(((CERPEntry) m_TFShipToFirm.getModel().getElementAt(i)).getShipTolocation().equals(value))
            {
               return (CERPEntry) m_TFShipToFirm.getModel().getElementAt(i);
            }
         }
         return null;
      }

      /**
       * This Method returns the selected shipToFirm
       * @return The string representation of the selected shipToFirm.
       */
      public String getSelectedShipToFirm()
      {
         String   l_ShipToFirm="";
         // An empty string, not null, stands for no selection, so callers can test its length
         // directly.
         if( m_TFShipToFirm.getSelectedItem()!=null)
         {
            l_ShipToFirm=(( CERPEntry)  m_TFShipToFirm.getSelectedItem()).getShipTolocation();
         }
         return l_ShipToFirm;
      }

       public CShippingLotGUI getLotData()
      {
         return m_lotData;
      }

       /**
        * This method fills the panel with data.
        */
       public void setLotData(CShippingLotGUI p_Lot)
       {
          // The lot is stored first because methods called further down, such as the label note
          // and B2B lookups, read it.
          m_lotData = p_Lot;

          // read all the script parameter values first
          setUPShipToFirm( p_Lot.getScriptParameter("ShipToFirm"));
          setUPShipComment( p_Lot.getScriptParameter("ShipComment"));
          setUPShipToEng( p_Lot.getScriptParameter("ShipToEngineer"));
          setUPShipFromEng( p_Lot.getScriptParameter("ShipFromEngineer"));
          setUP1ERPMaterialNumber( p_Lot.getScriptParameter("ERPItem"));
          setUPSalesOrderInfo( p_Lot.getScriptParameter("ERPSalesOrder"));
          setUPPurchaseOrder( p_Lot.getScriptParameter("PurchaseOrder"));
          setUPCustomerNCSLInfo( p_Lot.getScriptParameter("CustomerNCSLInformation"));
          setUPCustomerNCSLPrintFlag( p_Lot.getScriptParameter("CustomerNCSLPrintFlag"));
          setUPCustomerQualityCode( p_Lot.getScriptParameter("CustomerQualityCode"));
          setUPCustomerLotGrade( p_Lot.getScriptParameter("CustomerLotGrade"));
          setUPShipLabelNote( p_Lot.getScriptParameter("ShipLabelNote"));
          setUPShipPaidBy( p_Lot.getScriptParameter("ShipPaidBy"));
          setUPTurnKeyType( p_Lot.getScriptParameter("TurnkeyType"));
          setUPSubConIDBump( p_Lot.getScriptParameter("TurnkeySubconIDBump"));
          setUPSubConIDSort( p_Lot.getScriptParameter("TurnkeySubconIDSort"));
          
          // set the values into the GUI
          if(m_TFShipToFirm != null)
          {
             // The returned entry is used directly because the combo selection is applied
             // asynchronously and is not set yet.
             CERPEntry l_CurrentSelectedEntry = setShipToFirm( m_UPShipToFirm.getValue(), true);
                        
             if ( l_CurrentSelectedEntry != null)
             {
                m_TFShip1ERPCode.setText( l_CurrentSelectedEntry.getShipTolocationID());
                m_TFShipToAddress.setText( l_CurrentSelectedEntry.getShipToAddress(), true);
             }
             
        	 // Paid-by is first taken from the firm entry and falls back to the first combo entry;
        	 // the lot's own ShipPaidBy value is applied at the end of this method and overrides
        	 // it.
        	 if (l_CurrentSelectedEntry != null &&
        			 l_CurrentSelectedEntry.getShipPaidBy() != null &&
        			 l_CurrentSelectedEntry.getShipPaidBy().trim().length() > 0)
        	 {
        		 m_TFShipPaidBy.setSelectedItem(l_CurrentSelectedEntry.getShipPaidBy(), true);
                 m_UPShipPaidByOrig = l_CurrentSelectedEntry.getShipPaidBy();
        	 }
        	 else
        	 {
        		 m_TFShipPaidBy.setSelectedIndex(0);
                 m_UPShipPaidByOrig = "";
        	 }
          }
          
          // Show the rest text values in the dedicated fields
          m_TF1ERPMatNr.setText( m_UP1ERPMatNr.getValue(), true);
          m_TFSalesOrderInfo.setText( m_UP1ERPSalesOrderInfo.getValue(), true);
          m_TFPurchaseOrder.setText(m_UPPurchaseOrder.getValue(), true);
          m_TFShipComment.setText( m_UPShipComment.getValue(), true);
         
          // Set text of checkbox if lot is tracked in ASMVIEW
          String asmLotCompleteEnabledStr = m_ControlWindow
                .getRuntimeParameterFromServer(configKeys.ASMVIEW_LOTCOMPLETE_ENABLED);
          // The setting counts as enabled only for the text "true" in any letter case; null or any
          // other text disables it.
          boolean asmLotCompleteEnabled = 
                asmLotCompleteEnabledStr != null && 
                "true".equals(asmLotCompleteEnabledStr.toLowerCase());
          
          // only if asm lot complete is enabled and the lot is tracked in ASMVIEW
          // update the checkbox text. 
          trackedInAsmView.set( p_Lot.isTrackedInAsmView() && asmLotCompleteEnabled);
          // Only standard shipments of lots tracked in ASMVIEW, with the setting enabled, transfer
          // to ASMVIEW; all others keep the 1ERP text.
          if( m_Type.equals( ELotActions.StdShipment) && trackedInAsmView.get())
          {
             m_CB1ERPDataTransmission.setText("fabgui.shipping.TransferToAsmView");
          }
          else
          {
             m_CB1ERPDataTransmission.setText("fabgui.shipping.TransferTo1ERP");
          }

          // handle ShipLabelNote differently: add RFB content if not exists in ShipLabelNote
          String   rfb = m_CurrentLot.getScriptParameter("RFB").getValue();          
          // The RFB text is appended only when it is non-blank and not already contained in the
          // note, so reloading the same lot does not repeat it. For example, note "A" with RFB "B"
          // becomes "A B". Without the default flag, the appended text shows as a change.
          if(rfb != null && !rfb.trim().equals("") && m_UPShipLabelNote.getValue() != null && m_UPShipLabelNote.getValue().indexOf(rfb)==-1)
          {
             m_TFShipLabelNote.setText(m_UPShipLabelNote.getValue() + " " + rfb);
          }
          else
          {
             m_TFShipLabelNote.setText(m_UPShipLabelNote.getValue(), true);
          }
          
          // Determine activities
          if (m_Type.equals(ELotActions.NonStdShipment) ||
              m_Type.equals(ELotActions.SubconShipment)) 
          {
             determineLabelNote();
          }
          
          m_TFShipToEngLastName.setText( m_UPShipToEng.getValue(), true);
          m_TFShipFromEngLastName.setText( m_UPShipFromEng.getValue(), true);
          m_TFTurnKeyType.setText( m_UPTurnKeyType.getValue(), true);
          m_TFSubConIDBump.setText( m_UPSubConIDBump.getValue(), true);
          m_TFSubConIDSort.setText( m_UPSubConIDSort.getValue(), true);
          
          // Set the script parameters into the GUI
          m_TFShipPaidBy.setSelectedItem( m_UPShipPaidBy.getValue(), true);
       }

       /**
        * This method determines the value in the given combo box.
        * @param p_Model - the model of the combo box
        * @param p_ItemName - the value which we are looking for
        * @return - the matching model entry, or p_ItemName if none matches
        */
       protected String getSelectedComboBoxItem(CValidationComboBoxModel<String> p_Model, String p_ItemName)
       {
          String l_Entry = null;
          
          // Returns the matching model entry when one equals the name, otherwise the given name
          // itself, so the result is null only when the name is null.
          for(int i=0; i<p_Model.getSize(); i++)
          {
             l_Entry = p_Model.getElementAt(i);
             
             if(l_Entry.equals(p_ItemName))
             {
                break;
             }
             l_Entry = null;
          }
          
          if(l_Entry == null)
          {
             l_Entry = p_ItemName;
          }
          return l_Entry;
       }
       

       /**
        * @param p_setUP1ERPMaterialNumber The 1ERP material number to set.
        */
       public void setUP1ERPMaterialNumber(CUserParameterValue p_setUP1ERPMaterialNumber)
       {
          m_UP1ERPMatNr = p_setUP1ERPMaterialNumber;
       }
       
       /**
        * @param p_SalesOrderInfo The sales order info to set.
        */
       public void setUPSalesOrderInfo(CUserParameterValue p_SalesOrderInfo)
       {
          m_UP1ERPSalesOrderInfo = p_SalesOrderInfo;
       }

       /**
        * @param purchaseOrder The purchase order value.
        */
       public void setUPPurchaseOrder(CUserParameterValue purchaseOrder)
       {
          m_UPPurchaseOrder = purchaseOrder;
       }

       /**
        * @param p_shipToFirm The ship-to firm to set.
        */
       public void setUPShipToFirm(CUserParameterValue p_shipToFirm)
       {
          m_UPShipToFirm = p_shipToFirm;
       }

       /**
        * @param p_shipToEng The ship-to engineer to set.
        */
       public void setUPShipToEng(CUserParameterValue p_shipToEng)
       {
          m_UPShipToEng = p_shipToEng;
       }

       /**
        * @param p_shipFromEng The ship-from engineer to set.
        */
       public void setUPShipFromEng(CUserParameterValue p_shipFromEng)
       {
          m_UPShipFromEng = p_shipFromEng;
       }
       
       /**
        * @param p_shipComment The ship comment to set.
        */
       public void setUPShipComment(CUserParameterValue p_shipComment)
       {
          m_UPShipComment = p_shipComment;
       }
       
        /**
        * @param uPTurnKeyType The uPTurnKeyType to set.
        */
       public void setUPTurnKeyType(CUserParameterValue uPTurnKeyType)
       {
          m_UPTurnKeyType = uPTurnKeyType;
       }
       
       public void setUPSubConIDBump(CUserParameterValue uPSubConIDBump)
       {
          m_UPSubConIDBump = uPSubConIDBump;
       }
       
       public void setUPSubConIDSort(CUserParameterValue uPSubConIDSort)
       {
          m_UPSubConIDSort = uPSubConIDSort;
       }
      /**
       * @param uPCustomerNCSLInfo the uPCustomerNCSLInfo to set.
       */
      public void setUPCustomerNCSLInfo(CUserParameterValue uPCustomerNCSLInfo)
      {
          m_UPCustomerNCSLInfo = uPCustomerNCSLInfo;
      }


   }
   
}
