package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.common.data.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Model to work with lists of operations.
 *
 *
 */
final class OperationListModel extends AbstractListModel {

    private static final long serialVersionUID = 1L;

    private final List<Operation> operations;

    /**
     * Create a new fixed instance for the operation list model.
     *
     * @param operations the operations to use within this model. Use <code>null</code> for an empty model.
     */
    public OperationListModel(final List<Operation> operations) {
        // A defensive, unmodifiable copy keeps later changes to the caller's list out of the
        // model; null stays null and means empty.
        this.operations = (operations == null) ? null : Collections.unmodifiableList(
                new ArrayList<Operation>(operations));
    }

    @Override
    public int getSize() {
        return (this.operations == null) ? 0 : this.operations.size();
    }

    @Override
    public Object getElementAt(final int index) {
        // On a null-backed model this throws, since getSize is 0 and no index is valid.
        return this.operations.get(index);
    }

}
