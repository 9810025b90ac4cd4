/*
 * Models the lot information change table, where each group element holds an original lot
 * snapshot, the current lot data and the user's pending edits. getValueAt produces two kinds of
 * row: for rows whose entry type is CurrentData it compares original and current values and
 * returns a label showing the current text with a tooltip naming both, and for other rows it shows
 * only the fields the user changed, in a pink bold label. Both kinds return one of two shared
 * LabelEntry fields, so a returned entry is overwritten by the next call that uses the same field.
 * getMergedData combines current data with the user edits.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.IEntryType;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CGroupElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.gui.table.CUserChangeElement;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.AChangeTableModel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class CLotInformationChangeTableModel extends AChangeTableModel<CGroupElement<CLotInformationChangeData, CUserChangeElement>>
{
  /**
   * Column names of first table, when the status of the lots are requested
   */
  public enum TableColumn
  {
    /**
     * Declaration order defines column position, because at and displayNames both index values()
     * and getValueAt switches on the constant; reordering moves columns without touching
     * getValueAt.
     */
    CHANGEABLE("fabgui.SCHED.ColumnName.0028"),
    STATE("fabgui.SCHED.ColumnName.0029"),
    ERF("fabgui.SCHED.ColumnName.0034"),
    LOT_ID("fabgui.SCHED.ColumnName.0008"),
    PRODUCT_ID("fabgui.SCHED.ColumnName.0002"),
    ROUTE_ID("fabgui.SCHED.ColumnName.0003"),
    ROUTE_STATE("fabgui.SCHED.ColumnName.0052"),
    OPERATION_ID("fabgui.SCHED.ColumnName.0025"),
    OPERATION_NUMBER("fabgui.SCHED.ColumnName.0030"),
    PRIORITY("fabgui.SCHED.ColumnName.0031"),
    SUBLOT_TYPE("fabgui.SCHED.ColumnName.0004"),
    CUSTOMER_CODE("fabgui.SCHED.ColumnName.0005"),
    MFG("fabgui.SCHED.ColumnName.0007"),
    OWNER("fabgui.SCHED.ColumnName.0012"),
    ERP_ITEM("fabgui.SCHEDNew.ColumnName.0033"),
    TURNKEY_TYPE("fabgui.SCHEDNew.ColumnName.0047"),
    TARGET("fabgui.SCHEDNew.ColumnName.0046"),
    QUANTITY("fabgui.SCHED.ColumnName.0014"),
    START_DATE("fabgui.SCHED.ColumnName.0015"),
    FINISH_DATE("fabgui.SCHED.ColumnName.0016"),
    COMMENT("fabgui.SCHED.ColumnName.0006"),
    LOT_STATE("fabgui.SCHED.ColumnName.0035"),
    ERP_SALES_ORDER("fabgui.SCHED.ColumnName.0048");

    private final String displayName;

    public String getDisplayName()
    {
      return displayName;
    }

    private TableColumn(String lookupName)
    {
      // The header text is resolved once, when the enum is initialized, and stored, so it keeps
      // the language that was active at that moment.
      this.displayName = LanguageManager2.getString(lookupName);
    }

    public static String[] displayNames()
    {
      final TableColumn[] values = values();
      final String[] names = new String[values.length];
      for (int i = 0; i < values.length; i++)
      {
        names[i] = values[i].displayName;
      }
      return names;
    }

    public static TableColumn at(int position)
    {
      TableColumn result = null;
      final TableColumn[] values = values();
      // values() returns a fresh array of all constants; positions at or past the 23 columns give
      // null, which getValueAt renders as an empty string.
      if (values != null && (position < values.length))
      {
        result = values[position];
      }
      return result;
    }
  }

  /**
   * Names the logger after this class by reading the class of the top stack frame of a Throwable
   * created during static initialization.
   */
  private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
  /**
   * Shared label for user-change rows; every changed cell returns this same instance after its
   * text is replaced.
   */
  private final LabelEntry m_ChangedEntry;
  /**
   * Shared plain label for current-data cells, filled by getCustomizedLabelEntry,
   * convertResultToLabel and getLotStatus.
   */
  private final LabelEntry m_CurrentLabelEntry;

  public CLotInformationChangeTableModel()
  {
    super();
    Label l_ChangedLabel = new Label();
    l_ChangedLabel.setForeground(Color.PINK);
    // Bold is derived from the label's own current font, so only the weight changes.
    l_ChangedLabel.setFont(l_ChangedLabel.getFont().deriveFont(Font.BOLD));
    m_ChangedEntry = new LabelEntry(l_ChangedLabel, "");

    Label l_CurrentLabel = new Label();
    m_CurrentLabelEntry = new LabelEntry(l_CurrentLabel, "");
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    final TableColumn col = TableColumn.at(columnIndex);
    if (col == null)
    {
      return "";
    }
    else
    {
      // Rows typed CurrentData show lot values; every other row shows the user's pending changes
      // from the same group element.
      if (getEntryTypeAt(rowIndex) == IEntryType.EEntryType.CurrentData)
      {
        CLotInformationChangeData l_OriginalValue = getAt(rowIndex).getOriginalElement();

        CLotInformationChangeData l_CurrentValue = getAt(rowIndex).getCurrentElement();

        switch (col)
        {
          case CHANGEABLE:
            // Comes from the original snapshot, not the current data, and is returned as a
            // Boolean.
            return l_OriginalValue.isChangeable();
            
          case STATE:

            // Status text appears only on user-change rows, so current-data rows leave this column
            // blank.
            return "";

          case ERF:
            return convertResultToLabel(l_CurrentValue.getERFResult(false));
          case LOT_ID:
            return l_CurrentValue.getLotId();
            
          case PRODUCT_ID:
            // Passing false commits the original text, then sets the current text with a tooltip
            // naming both; for example original product A and current B give the message 0008
            // pattern filled with A as {0} and B as {1}.
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getProductId(), l_CurrentValue.getProductId(), false);
            
          case ROUTE_ID:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getRouteId(), l_CurrentValue.getRouteId(), false);
            
          case ROUTE_STATE:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getRouteState(), l_CurrentValue.getRouteState(), false);
            
          case OPERATION_ID:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getOperationId(), l_CurrentValue.getOperationId(), false);
          case OPERATION_NUMBER:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getOperationNo(), l_CurrentValue.getOperationNo(), false);
            
          case PRIORITY:
            // Both priority classes are converted with toString, so both must be non-null for this
            // cell.
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getPriorityClass().toString(), l_CurrentValue.getPriorityClass().toString(), false);
            
          case SUBLOT_TYPE:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getSubLotType(), l_CurrentValue.getSubLotType(), false);
            
          case CUSTOMER_CODE:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getCustomerCode(), l_CurrentValue.getCustomerCode(), false);
            
          case MFG:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getManufacturingOrderNumber(), l_CurrentValue.getManufacturingOrderNumber(), false);
            
          case OWNER:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getLotOwner(), l_CurrentValue.getLotOwner(), false);
            
          case ERP_ITEM:
            // ERP item, turnkey type, target and the ERP sales order come from the current data
            // alone, with no comparison or tooltip.
            return l_CurrentValue.getErpItem();
            
          case TURNKEY_TYPE:
            return l_CurrentValue.getTurnKeyType();
            
          case TARGET:
            return l_CurrentValue.getTarget();
            
          case QUANTITY:
            // Quantity is also shown without a comparison, and the quantity object must be
            // non-null.
            return l_CurrentValue.getProductQTY().toString();
            
          case START_DATE:
            // Both dates are formatted with the fabgui.GUI.DateFormat key before the comparison,
            // so the tooltip shows formatted times rather than raw values.
            String l_OriginalTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_OriginalValue.getPlannedStartDate().getTime());
            String l_CurrentTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_CurrentValue.getPlannedStartDate().getTime());
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalTime, l_CurrentTime, false);
          case FINISH_DATE:

            // These variables were declared in the START_DATE case; all cases share one switch
            // scope, so they are reassigned here instead of being declared again.
            l_OriginalTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_OriginalValue.getPlannedFinishDate().getTime());
            l_CurrentTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_CurrentValue.getPlannedFinishDate().getTime());
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalTime, l_CurrentTime, false);
          case COMMENT:
            return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getLotComment(), l_CurrentValue.getLotComment(), false);
          case LOT_STATE:

            // The shared label is handed to the data object, which builds the lot status cell from
            // it.
            return l_CurrentValue.getLotStatus(m_CurrentLabelEntry);

          case ERP_SALES_ORDER:
            return l_CurrentValue.getERPSalesOrder();
        }
      }
      else
      {
        // Each field below is shown only when its changed flag is set; otherwise the case breaks
        // and the method falls through to the final empty string.
        CUserChangeElement l_UserChangedElement = getAt(rowIndex).getUserChangedElement();
        switch (col)
        {
          case STATE:
            // The status text is derived from the process state of the user change by the
            // inherited getStatus.
            return getStatus(l_UserChangedElement.getProcessState());

          case LOT_ID:
            // This literal caption in the lot ID column marks the row as holding changes rather
            // than lot data.
            return "Changed:";
            
          case PRODUCT_ID:
            if (l_UserChangedElement.isProductIDChanged())
            {
              // The new value is written into the shared pink entry and committed before it is
              // returned; the cases that follow repeat this pattern.
              m_ChangedEntry.setText(l_UserChangedElement.getProductId());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case ROUTE_ID:
            if (l_UserChangedElement.isRouteIdChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getRouteId());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case ROUTE_STATE:
            if (l_UserChangedElement.isRouteStateChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getRouteState());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case OPERATION_ID:
            if (l_UserChangedElement.isCurrentOperationIDChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getOperationId());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case OPERATION_NUMBER:
            if (l_UserChangedElement.isCurrentOperationNumberChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getOperationNo());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case PRIORITY:
            if (l_UserChangedElement.isPriorityClassChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getPriorityClass().toString());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            else
            {
              // Returns blank directly instead of breaking, which has the same effect as the other
              // cases.
              return "";
            }

          case SUBLOT_TYPE:
            if (l_UserChangedElement.isSubLotTypeChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getSubLotType());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case CUSTOMER_CODE:
            if (l_UserChangedElement.isCustomerCodeChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getCustomerCode());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case MFG:
            if (l_UserChangedElement.isManufacturingOrderNumberChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getManufacturingOrderNumber());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case OWNER:
            if (l_UserChangedElement.isLotOwnerChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getLotOwner());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case ERP_ITEM:
            if (l_UserChangedElement.isERPItemChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getErpItem());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case TURNKEY_TYPE:
            if (l_UserChangedElement.isTurnKeyTypeChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getTurnKeyType());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case TARGET:
            if (l_UserChangedElement.isTargetChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getTarget());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case QUANTITY:
            if (l_UserChangedElement.isProductQTYChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getProductQTY().toString());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case START_DATE:
            if (l_UserChangedElement.isPlannedStartTimeChanged())
            {
              // Uses the same date format key as the current-data rows so old and new dates read
              // alike.
              String l_Date = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_UserChangedElement.getPlannedStartDate().getTime());
              m_ChangedEntry.setText(l_Date);
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case FINISH_DATE:
            if (l_UserChangedElement.isPlannedFinishTimeChanged())
            {
              String l_Date = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_UserChangedElement.getPlannedFinishDate().getTime());
              m_ChangedEntry.setText(l_Date);
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
          case COMMENT:
            if (l_UserChangedElement.isLotCommenChanged())
            {
              m_ChangedEntry.setText(l_UserChangedElement.getLotComment());
              m_ChangedEntry.commit();
              return m_ChangedEntry;
            }
            
            break;
        }
      }
    }
    // Reached for user-change fields that were not changed and for the CHANGEABLE, ERF, LOT_STATE
    // and ERP_SALES_ORDER columns, which the second switch does not list.
    return "";
  }

  /**
   * Mutates and returns the entry it was given. With p_CommitChanges true it commits the actual
   * text and clears the tooltip; with false it commits the original text, then sets the actual
   * text without a further commit and adds a tooltip formatted from message 0008.
   */
  public LabelEntry getCustomizedLabelEntry(LabelEntry p_Entry, String p_OriginalText, String p_ActualText, boolean p_CommitChanges)
  {
    if (p_CommitChanges == true)
    {
      p_Entry.setText(p_ActualText);
      p_Entry.commit();
      p_Entry.setToolTipText(null);
    }
    else
    {
      p_Entry.setText(p_OriginalText);
      p_Entry.commit();
      p_Entry.setText(p_ActualText);
      p_Entry.setToolTipText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0008"), p_OriginalText, p_ActualText));
    }
    return p_Entry;
  }


  private LabelEntry convertResultToLabel(CResult<List<CListEntry>> result)
  {
    // Joins the entries' string forms with ", ", so entries X, Y and Z become "X, Y, Z"; a null
    // result or null list yields an empty string.
    final StringBuilder erfs = new StringBuilder("");
    String toolTip = null;
    if (result != null)
    {
      if (result.getResultData() != null)
      {
        for (final CListEntry erfEntry : result.getResultData())
        {
          if (erfs.length() > 0)
          {
            erfs.append(", ");
          }
          erfs.append(erfEntry);
        }
      }
      toolTip = result.getResultToolTip();
    }
    // The same text is passed as original and actual, so the formatted tooltip names it twice
    // until the result's own tooltip replaces it below.
    LabelEntry entry = getCustomizedLabelEntry(m_CurrentLabelEntry, erfs.toString(), erfs.toString(), false);
    if (toolTip != null)
    {
      entry.setToolTipText(toolTip);
    }
    return entry;
  }

  public String getTime(Date p_Date)
  {
    // Formats with the same date key as getValueAt; p_Date must be non-null.
    return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", p_Date.getTime());
  }

  @Override
  public String[] getColumnNames()
  {
    return TableColumn.displayNames();
  }

  public CLotInformationChangeData getMergedData(int p_RowIndex)
  {
    // Passes a new CLotInformationChangeData, built from the row's current element, to the user
    // element's merge and keeps what the merge returns, tagged as MergedData; p_RowIndex must
    // refer to an existing row.
    CLotInformationChangeData l_NewData = new CLotInformationChangeData(getAt(p_RowIndex).getCurrentElement());
    CUserChangeElement l_UserElement = getAt(p_RowIndex).getUserChangedElement();
    l_NewData = l_UserElement.getMergedElement(l_NewData);
    l_NewData.setEntryType(IEntryType.EEntryType.MergedData);

    return l_NewData;
  }
}
