/*
 * Generic Swing table model base that keeps its rows in a list of objects and fires the matching
 * table event after each change. Row and column counts come from that list and from the subclass's
 * column names, and subclasses supply getValueAt. Mutations lock on the row list, and most of them
 * fire their event after leaving the lock. Status icons are built once in the constructor as
 * shared label entries. getStatus and getStandardLabelEntry reconfigure those shared instances on
 * each call, so a returned entry reflects only the latest call.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Abstract class to remove the some duplicates from the table models
 * 
 */
public abstract class ATableModel<T> extends AbstractTableModel {
    /**
     * Row storage, where the list index equals the table row and the list is used as the lock.
     * getElements hands out this list itself, so changes made through it fire no table events.
     */
    protected final ArrayList<T> m_Objects = new ArrayList<T>();
    /**
     * A single text-only entry that getStandardLabelEntry rewrites on every call.
     */
    private final LabelEntry m_StandardLabelEntry;
    private final LabelEntry m_LESuccessImage;
    private final LabelEntry m_LEFailedImage;
    private final LabelEntry m_LEWarningImage;
    private final LabelEntry m_LENotDoneImage;
    private final LabelEntry m_LENotAvailableImage;
    private final LabelEntry m_LEQGFAILEDIMAGE;
    private final LabelEntry m_LEQGSuccessImage;
    private final LabelEntry m_LEQGWarningImage;

    public ATableModel() {
        // Each processing state gets a centered icon label loaded from the class path, wrapped in
        // a LabelEntry with empty text.
        URL theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/OK.gif");
        Label m_SuccessImage = new Label("");
        // Only the success label sets a black background; the other labels keep their default.
        m_SuccessImage.setBackground(Color.BLACK);
        m_SuccessImage.setHorizontalAlignment(SwingConstants.CENTER);
        m_SuccessImage.setIcon(new ImageIcon(theURL));
        m_LESuccessImage = new LabelEntry(m_SuccessImage, "");

        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/error.gif");
        Label m_FailedImage = new Label();
        m_FailedImage.setHorizontalAlignment(SwingConstants.CENTER);
        m_FailedImage.setIcon(new ImageIcon(theURL));
        m_LEFailedImage = new LabelEntry(m_FailedImage, "");

        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/Warning.gif");
        Label m_WarningImage = new Label();
        m_WarningImage.setHorizontalAlignment(SwingConstants.CENTER);
        m_WarningImage.setIcon(new ImageIcon(theURL));
        m_LEWarningImage = new LabelEntry(m_WarningImage, "");
        
        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/kreis_uhr4.gif");
        Label m_NotDoneImage = new Label();
        m_NotDoneImage.setHorizontalAlignment(SwingConstants.CENTER);
        m_NotDoneImage.setIcon(new ImageIcon(theURL));
        m_LENotDoneImage = new LabelEntry(m_NotDoneImage, "");
        
        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/kreis07.gif");
        Label m_NotAvailableImage = new Label();
        m_NotAvailableImage.setHorizontalAlignment(SwingConstants.CENTER);
        m_NotAvailableImage.setIcon(new ImageIcon(theURL));
        m_LENotAvailableImage = new LabelEntry(m_NotAvailableImage, "");

        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/QGerror.gif");
        Label m_QGFAILEDIMAGE = new Label();
        m_QGFAILEDIMAGE.setHorizontalAlignment(SwingConstants.CENTER);
        m_QGFAILEDIMAGE.setIcon(new ImageIcon(theURL));
        m_LEQGFAILEDIMAGE = new LabelEntry(m_QGFAILEDIMAGE, "");

        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/QGsuccess.gif");
        Label m_QGSUCCESSIMAGE = new Label();
        m_QGSUCCESSIMAGE.setHorizontalAlignment(SwingConstants.CENTER);
        m_QGSUCCESSIMAGE.setIcon(new ImageIcon(theURL));
        m_LEQGSuccessImage = new LabelEntry(m_QGSUCCESSIMAGE, "");

        theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/QGwarning.gif");
        Label m_QGWARNINGIMAGE = new Label();
        m_QGWARNINGIMAGE.setHorizontalAlignment(SwingConstants.CENTER);
        m_QGWARNINGIMAGE.setIcon(new ImageIcon(theURL));
        m_LEQGWarningImage = new LabelEntry(m_QGWARNINGIMAGE, "");

        m_StandardLabelEntry = new LabelEntry("");
    }

    public int getColumnCount() {
        return getColumnNames().length;
    }

    public String getColumnName(int p_Column) {
        return getColumnNames()[p_Column];
    }

    public int getRowCount() {
        return m_Objects.size();
    }

    /**
     * Maps a processing state to its prebuilt entry, so every row with the same state gets the
     * same instance. States with no mapping yield null.
     */
    protected LabelEntry getStatusComponent(CResult.ProcessingState p_State) {
        switch (p_State) {
        case PROCESSING_SUCCESS:
            return m_LESuccessImage;
        case PROCESSING_FAILED:
            return m_LEFailedImage;
        case PROCESSING_WARNING:
            return m_LEWarningImage;
        case PROCESSING_NOTDONE:
            return m_LENotDoneImage;
        case PROCESSING_NOTAVAILABLE:
            return m_LENotAvailableImage;
        case PROCESSING_QGFAILED:
            return m_LEQGFAILEDIMAGE;
        case PROCESSING_QGWARNING:
            return m_LEQGWarningImage;
        case PROCESSING_QGSUCCESS:
            return m_LEQGSuccessImage;
        default:
            return null;
        }
    }

    protected Object getStatus(CResult<?> l_Result) {
        LabelEntry l_LabelEntry = getStatusComponent(l_Result.getResult());
        if (l_LabelEntry != null) {
            // The tooltip is written onto the shared entry. Because all rows of one state share
            // it, the tooltip shown matches the last result rendered.
            l_LabelEntry.setToolTipText(l_Result.getResultToolTip());
            l_LabelEntry.commit();
            return l_LabelEntry;
        }
        // States without an icon render as an empty cell.
        return "";
    }

    public void add(T p_Obj) {
        int l_FirstRow = -1;
        int l_LastRow = -1;
        synchronized (m_Objects) {
            // The size before adding is the new row's index. With 3 rows, the new object becomes
            // row 3, so first and last are both 3.
            l_FirstRow = m_Objects.size();
            m_Objects.add(p_Obj);
            l_LastRow = m_Objects.size() - 1;
        }
        if (l_FirstRow <= l_LastRow) {
            fireTableRowsInserted(l_FirstRow, l_LastRow);
        }
    }

    public void add(List<T> p_Objs) {
        int l_FirstRow = -1;
        int l_LastRow = -1;
        synchronized (m_Objects) {
            // For an empty list, last stays one below first, so the check below skips the event.
            l_FirstRow = m_Objects.size();
            l_LastRow = l_FirstRow - 1;
            m_Objects.addAll(p_Objs);
            // Example: 5 existing rows plus 2 new items give first = 5 and last = 6.
            if (p_Objs.size() > 0) {
                l_LastRow = m_Objects.size() - 1;
            }
        }
        if (l_FirstRow <= l_LastRow) {
            fireTableRowsInserted(l_FirstRow, l_LastRow);
        }
    }

    public void add(T[] p_Objs) {
        add(Arrays.asList(p_Objs));
    }

    /**
     * Replaces each keyed index in place, then fires one update spanning the lowest to the highest
     * key. Keys {2, 7} refresh rows 2 through 7, including the unchanged rows between them. An
     * empty table leaves first at MAX_VALUE, which is above last, so no event fires.
     */
    public void replaceAt(Hashtable<Integer, T> p_LotsToReplace) {
        int l_FirstRow = Integer.MAX_VALUE;
        int l_LastRow = -1;
        synchronized (m_Objects) {
            for (Integer l_Idx : p_LotsToReplace.keySet()) {
                if (l_Idx < l_FirstRow) {
                    l_FirstRow = l_Idx;
                }
                if (l_Idx > l_LastRow) {
                    l_LastRow = l_Idx;
                }
                // intValue() selects remove(int index). Passing the Integer itself would call
                // remove(Object) and search for an equal element instead.
                m_Objects.remove(l_Idx.intValue());
                m_Objects.add(l_Idx, p_LotsToReplace.get(l_Idx));
            }
        }
        if (l_FirstRow <= l_LastRow) {
            fireTableRowsUpdated(l_FirstRow, l_LastRow);
        }
    }

    public T replaceAt(int p_RowIndex, T p_ReleaseInfo) {
        T l_OldLot = null;
        synchronized (m_Objects) {
            // An out-of-range index throws here, before the list changes. Unlike most mutators,
            // this one fires its event while still holding the lock.
            l_OldLot = m_Objects.remove(p_RowIndex);
            m_Objects.add(p_RowIndex, p_ReleaseInfo);
            fireTableRowsUpdated(p_RowIndex, p_RowIndex);
        }
        return l_OldLot;
    }

    public T getAt(int p_RowIndex) {
        synchronized (m_Objects) {
            return m_Objects.get(p_RowIndex);
        }
    }

    public List<T> getElements() {
        return m_Objects;
    }
    
    public void remove(List<T> l_ElementsToRemove) {
        synchronized (m_Objects) {
            // removeAll drops every element equal to any given one. A whole-table refresh follows
            // because the removed rows may be scattered.
            m_Objects.removeAll(l_ElementsToRemove);
        }
        fireTableDataChanged();
    }

    public void remove(int[] l_Rows) {
        synchronized (m_Objects) {
            // Objects are collected first so that removing rows does not shift the indexes still
            // to be read. removeAll then also drops equal objects at rows that were not listed.
            ArrayList<T> l_ObjectList = new ArrayList<T>(l_Rows.length);
            for (int i = 0; i < l_Rows.length; i++) {
                l_ObjectList.add(m_Objects.get(l_Rows[i]));
            }
            m_Objects.removeAll(l_ObjectList);
        }
        fireTableDataChanged();
    }

    public void removeAt(int p_RowIdx) {
        synchronized (m_Objects) {
            m_Objects.remove(p_RowIdx);
        }
        fireTableRowsDeleted(p_RowIdx, p_RowIdx);
    }

    public void clear() {
        synchronized (m_Objects) {
            m_Objects.clear();
        }
        fireTableDataChanged();
    }

    public void remove(T p_ObjectToRemove) {
        synchronized (m_Objects) {
            // remove(Object) drops only the first equal occurrence.
            m_Objects.remove(p_ObjectToRemove);
        }
        fireTableDataChanged();
    }

    public int indexOf(T p_Object) {
        synchronized (m_Objects) {
            return m_Objects.indexOf(p_Object);
        }
    }

    /**
     * Swaps the new object into the old one's position; when the old object is absent, the new one
     * is appended instead.
     */
    public void replaceObject(T p_OldObject, T p_NewObject) {
        int i = 0;
        synchronized (m_Objects) {
            i = m_Objects.indexOf(p_OldObject);
            if (i > -1) {
                m_Objects.remove(i);
                m_Objects.add(i, p_NewObject);
            } else {
                m_Objects.add(p_NewObject);
            }
        }
        fireTableRowsUpdated(i, i);
    }

    /**
     * The old value is committed first, then the new value is set without a commit. When both
     * values are non-null and differ, the tooltip shows the old one: old "A" and new "B" give
     * "OldValue: <A>". Every call returns the same shared object.
     */
    public LabelEntry getStandardLabelEntry(String p_OldValue, String p_NewValue) {
        m_StandardLabelEntry.setToolTipText("");
        m_StandardLabelEntry.setText(p_OldValue);
        m_StandardLabelEntry.commit();
        m_StandardLabelEntry.setText(p_NewValue);
        if (p_OldValue != null && p_NewValue != null && !p_OldValue.equals(p_NewValue)) {
            m_StandardLabelEntry.setToolTipText("OldValue: <" + p_OldValue + ">");
        }
        return m_StandardLabelEntry;
    }

    /**
     * indexOf returns -1 when the element is not in the list.
     */
    public void fireTableDataUpdated(T p_Element) {
        int l_RowOfElement = this.indexOf(p_Element);
        fireTableRowsUpdated(l_RowOfElement, l_RowOfElement);
    }

    /**
     * The array's length sets the column count, and its indexes are used by getColumnName.
     */
    public abstract String[] getColumnNames();

    public abstract Object getValueAt(int p_RowIndex, int p_ColumnIndex);

}
