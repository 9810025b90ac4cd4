/*
 * Edits the children of a Swing component whose layout must be a MigLayout, which the constructor
 * checks once. Each edit keeps the existing per-component constraints that the layout stores.
 * replaceComponent swaps one child in place, reusing its constraint and index. insertComponent
 * rebuilds the whole child list to slip a new component before or after a reference child.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import net.miginfocom.swing.MigLayout;

public class MigLayoutBuilder {

    public enum RelativePosition {
        BEFORE,
        AFTER;
    }

    private JComponent parentComponent;

    /**
     * The casts to MigLayout in the other methods depend on the check made here.
     */
    public MigLayoutBuilder(JComponent parentComponent) {
        if (parentComponent == null) {
            throw new IllegalArgumentException("Parent container must not be null!");
        }
        
        if (!(parentComponent.getLayout() instanceof MigLayout)) {
            throw new IllegalStateException("Unsupported Layout " + parentComponent.getLayout().getClass().getName());
        }
        
        this.parentComponent = parentComponent;
    }

    public JComponent getParentComponent() {
        return parentComponent;
    }
    
    public boolean replaceComponent(JComponent originalComponent, JComponent newComponent) {
        boolean res = false;
    
        // A null constraint means the layout does not manage this component, so nothing changes
        // and false is returned.
        Object constraint = ((MigLayout) parentComponent.getLayout()).getComponentConstraints(originalComponent);
        if (constraint != null) {
            int compCount = parentComponent.getComponentCount();
            for (int i = 0; i < compCount; ++i) {
                if (parentComponent.getComponent(i) == originalComponent) {
                    // The new component is added before the original is removed, so it keeps the
                    // position: for an original at index 2, the new one goes to 2, the original
                    // shifts to 3 and is then removed.
                    parentComponent.add(newComponent, constraint, i);
                    parentComponent.remove(originalComponent);
                    parentComponent.revalidate();
                    res = true;
                    break;
                }
            }
        }
        
        return res;
    }
    
    public void insertComponent(Component newComponent, Object constraints, RelativePosition position, Component referenceComponent) {
        MigLayout layout = ((MigLayout) parentComponent.getLayout());
        Component[] allComps = parentComponent.getComponents();
        
        // The constraints are captured first because removeAll drops them from the layout.
        Map<Component, Object> constraintMap = new HashMap<>();
        for (Component c : allComps) {
            constraintMap.put(c, layout.getComponentConstraints(c));
        }
        parentComponent.removeAll();

        // Given children A, B, C, reference B and AFTER, the result is A, B, new, C; if the
        // reference is not a child, the new component is never added.
        for (Component c : allComps) {
            if (c == referenceComponent && position == RelativePosition.BEFORE) {
                parentComponent.add(newComponent, constraints);
            }
            
            parentComponent.add(c, constraintMap.get(c));
            
            if (c == referenceComponent && position == RelativePosition.AFTER) {
                parentComponent.add(newComponent, constraints);
            }
        }
        layout.invalidateLayout(parentComponent);
    }

}
