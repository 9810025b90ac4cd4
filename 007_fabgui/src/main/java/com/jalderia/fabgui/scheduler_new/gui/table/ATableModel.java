/*
 * Backs a Swing table with an ordered list of row objects of type T; subclasses supply the column
 * names and cell values. Each mutation locks on m_Objects, then fires the matching
 * AbstractTableModel event so attached tables repaint. The row count comes from the list and the
 * column count from the name array. Status cells use one icon label entry per processing state,
 * built once per model; getStatus and getStandardLabelEntry reconfigure a shared entry on each
 * call, so callers must use the returned entry before asking for the next one.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CLegendEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public abstract class ATableModel<T> extends AbstractTableModel
{
    /** the Element list */
    protected final ArrayList<T> m_Objects = new ArrayList<T>();

    //The "standard" label components
    private final LabelEntry m_StandardLabelEntry;
    /**
     * Each icon entry loads its image from the classpath once, when the model is built; only the
     * success entry sets a black background, while the others pass null and keep the label's
     * default.
     */
    private final LabelEntry m_LESuccessImage = initLabelEntryWithIcon(
            "/com/jalderia/fabgui/scheduler_new/gui/images/OK.gif",
            Color.BLACK
        );;
    private final LabelEntry m_LEFailedImage = initLabelEntryWithIcon(
            "/com/jalderia/fabgui/scheduler_new/gui/images/error.gif", null
        );
    private final LabelEntry m_LEWarningImage = initLabelEntryWithIcon(
            "/com/jalderia/fabgui/scheduler_new/gui/images/Warning.gif",
            null
        );
    private final LabelEntry m_LENotDoneImage = initLabelEntryWithIcon(
           "/com/jalderia/fabgui/scheduler_new/gui/images/kreis_uhr4.gif",
            null);
    private final LabelEntry m_LENotAvailableImage = initLabelEntryWithIcon(
            "/com/jalderia/fabgui/scheduler_new/gui/images/kreis07.gif",
            null
        );
    private final LabelEntry m_LENeedsApproval = initLabelEntryWithIcon(
            "/com/jalderia/fabgui/scheduler_new/gui/images/Approval.gif",
            null
        );

    {
        m_StandardLabelEntry = new LabelEntry("");
    }

    public ATableModel()
    {
    }

    /**
     * Resolves the path relative to the runtime class, centres the image in a new label, and wraps
     * that label in an entry with empty text; a null colour leaves the background untouched.
     */
    protected final LabelEntry initLabelEntryWithIcon(String resourcePath, Color backgroundColor)
    {
        URL theURL = getClass().getResource(resourcePath);
        Label label = new Label();

        if(backgroundColor!=null)
            label.setBackground(backgroundColor);

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setIcon(new ImageIcon(theURL));

        LabelEntry labelEntry = new LabelEntry(label, "");

        return labelEntry;
    }

    /**
     * Returns all icons and their meaning.
     */
    public List<CLegendEntry> getIconLegend()
    {
        // Lists five states in display order (not done, success, failed, not available, needs
        // approval), each with its entry's icon and a message key for the describing text.
        LinkedList<CLegendEntry> l_ResultList = new LinkedList<CLegendEntry>();
        l_ResultList.add(new CLegendEntry(m_LENotDoneImage.getPrototype().getIcon(), "fabgui.SCHED.Message.0011"));
        l_ResultList.add(new CLegendEntry(m_LESuccessImage.getPrototype().getIcon(), "fabgui.SCHED.Message.0012"));
        l_ResultList.add(new CLegendEntry(m_LEFailedImage.getPrototype().getIcon(), "fabgui.SCHED.Message.0013"));
        l_ResultList.add(new CLegendEntry(m_LENotAvailableImage.getPrototype().getIcon(), "fabgui.SCHED.Message.0014"));
        l_ResultList.add(new CLegendEntry(m_LENeedsApproval.getPrototype().getIcon(), "fabgui.SCHED.Message.0063"));
        return l_ResultList;
    }

    public int getColumnCount()
    {
        return getColumnNames().length;
    }


    public String getColumnName(int p_Column)
    {
        return getColumnNames()[p_Column];
    }


    public int getRowCount()
    {
        return m_Objects.size();
    }

    /**
     * Returns one of this model's shared entries, so every cell in the same state gets the same
     * object; a state without a case yields null.
     */
    protected LabelEntry getStatusComponent(CResult.ProcessingState p_State)
    {
        switch(p_State)
        {
            case PROCESSING_SUCCESS : return  (m_LESuccessImage);
            case PROCESSING_FAILED  : return  (m_LEFailedImage);
            case PROCESSING_WARNING : return  (m_LEWarningImage);
            case PROCESSING_NOTDONE : return  (m_LENotDoneImage);
            case PROCESSING_NOTAVAILABLE: return(m_LENotAvailableImage);
            case PROCESSING_NEEDS_APPROVAL: return(m_LENeedsApproval);
            default: return  (null);
        }
    }


    /**
     * The chosen entry is shared, so setting its tooltip and committing overwrites whatever the
     * previous call set. A state with no icon gives an empty string, so the cell shows nothing.
     */
    protected Object getStatus(CResult<?> l_Result)
    {
        LabelEntry l_LabelEntry = getStatusComponent(l_Result.getResult());
        if (l_LabelEntry != null)
        {
            l_LabelEntry.setToolTipText(l_Result.getResultToolTip());
            l_LabelEntry.commit();
            return (l_LabelEntry);
        }
        return ("");
    }

    public void add(T p_Obj)
    {
        int l_FirstRow;
        int l_LastRow;
        synchronized (m_Objects)
        {
            // Reading the size before and after the add inside the lock gives the new row's index;
            // a list of 3 yields rows 3 to 3. The event fires after the lock is released.
            l_FirstRow = m_Objects.size();
            m_Objects.add(p_Obj);
            l_LastRow = (m_Objects.size() - 1);
        }
        if (l_FirstRow <= l_LastRow)
        {
            fireTableRowsInserted(l_FirstRow, l_LastRow);
        }
    }

    public void add(List<T> p_Objs)
    {
        int l_LastRow;
        int l_FirstRow;
        synchronized (m_Objects)
        {
            // For an empty list, l_LastRow stays one below l_FirstRow, so the check below skips
            // the event.
            l_FirstRow = m_Objects.size();
            l_LastRow = l_FirstRow - 1;
            // Example: 3 existing rows plus 2 new objects give first row 3 and last row 4.
            m_Objects.addAll(p_Objs);
            if (p_Objs.size() > 0)
            {
                l_LastRow = (m_Objects.size() - 1);
            }
        }
        if (l_FirstRow <= l_LastRow)
        {
            fireTableRowsInserted(l_FirstRow, l_LastRow);
        }
    }

    public void add(T[] p_Objs)
    {
        add(Arrays.asList(p_Objs));
    }

    public T replaceAt(int p_RowIndex, T p_ReleaseInfo)
    {
        T l_OldLot;
        synchronized (m_Objects)
        {
            // Removing and then inserting at the same index keeps the size and every other row's
            // position; an invalid index makes remove throw before anything changes.
            l_OldLot = m_Objects.remove(p_RowIndex);
            m_Objects.add(p_RowIndex, p_ReleaseInfo);
            fireTableRowsUpdated(p_RowIndex, p_RowIndex);
        }
        return l_OldLot;
    }

    public T getAt(int p_RowIndex)
    {
        synchronized (m_Objects)
        {
            return (m_Objects.get(p_RowIndex));
        }
    }

    public List<T> getElements()
    {
        // Hands out the backing list itself, without locking, so changes made through it fire no
        // table events.
        return m_Objects;
    }


    /**
     * removeAll drops every element equal to any given one, which can be more or fewer rows than
     * were passed, so the whole table is reported as changed.
     */
    public void remove(List<T> l_ElementsToRemove)
    {
        synchronized (m_Objects)
        {
            m_Objects.removeAll(l_ElementsToRemove);
        }
        fireTableDataChanged();
    }


    /**
     * Row indices are resolved to objects first, because removing by index one at a time would
     * shift the later rows; for [a,b,c,d], rows 1 and 2 collect b and c and leave [a,d].
     */
    public void remove(int[] l_Rows)
    {
        //Collect the elements of the given rows first, then remove them all at once
        synchronized (m_Objects)
        {
            ArrayList<T> l_ObjectList = new ArrayList<T>(l_Rows.length);
            for (int i = 0; i < l_Rows.length; i++)
            {
                l_ObjectList.add(m_Objects.get(l_Rows[i]));
            }
            m_Objects.removeAll(l_ObjectList);
        }
        fireTableDataChanged();
    }


    public void removeAt(int p_RowIdx)
    {
        synchronized (m_Objects)
        {
            m_Objects.remove(p_RowIdx);
        }
        fireTableRowsDeleted(p_RowIdx, p_RowIdx);
    }


    public void clear()
    {
        synchronized (m_Objects)
        {
            m_Objects.clear();
        }
        fireTableDataChanged();
    }


    public void remove(T p_ObjectToRemove)
    {
        synchronized (m_Objects)
        {
            m_Objects.remove(p_ObjectToRemove);
        }
        fireTableDataChanged();
    }

    public int indexOf(T p_Object)
    {
        synchronized (m_Objects)
        {
            return (m_Objects.indexOf(p_Object));
        }
    }


    public void replaceObject(T p_OldObject, T p_NewObject)
    {
        int i;
        synchronized (m_Objects)
        {
            // A found old object is swapped in place; otherwise the new object is appended at the
            // end.
            i = m_Objects.indexOf(p_OldObject);
            if (i > -1)
            {
                m_Objects.remove(i);
                m_Objects.add(i, p_NewObject);
            } else
            {
                m_Objects.add(p_NewObject);
            }
        }
        fireTableRowsUpdated(i, i);
    }

    public LabelEntry getStandardLabelEntry(String p_OldValue, String p_NewValue)
    {
        // The old value is set and committed first, then the new value is set without committing,
        // so the entry holds the old text as committed and the new text as current.
        m_StandardLabelEntry.setToolTipText("");
        m_StandardLabelEntry.setText(p_OldValue);
        m_StandardLabelEntry.commit();
        m_StandardLabelEntry.setText(p_NewValue);

        // Only when both values are non-null and differ does a tooltip appear: old "A" and new "B"
        // give OldValue: <A>. Otherwise it stays empty from the reset above.
        if (p_OldValue != null && p_NewValue != null && !p_OldValue.equals(p_NewValue))
        {
            m_StandardLabelEntry.setToolTipText("OldValue: <" + p_OldValue + ">");
        }
        return (m_StandardLabelEntry);
    }


    public void fireTableDataUpdated(T p_Element)
    {
        // Finds the row by equality and reports just that row as updated.
        int l_RowOfElement = indexOf(p_Element);
        fireTableRowsUpdated(l_RowOfElement, l_RowOfElement);
    }

    /**
     * return the columnNames of the sub-class.
     */
    public abstract String[] getColumnNames();

    public abstract Object getValueAt(int p_Row, int p_Column);
}
