package com.jalderia.fabgui.helper;

import java.util.Vector;

public class VectorHelper {
    /**
     * Adds an object to the given position of a vector. If the position
     * is higer than a current size of the vector. All undeclared objects are filled with empty strings.
     *
     * @param theVector   vector where the object should be added.
     * @param thePosition position where the object going to be added.
     * @param theObject   object which should be added.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void add(Vector theVector, int thePosition, Object theObject) {
        // Indexes from the current size up to thePosition are padded with empty strings. With size
        // 2 and position 5, indexes 2 to 4 get "" and the object goes at 5. A lower position
        // replaces the existing element.
        int theSize = theVector.size();

        if (thePosition >= theSize) {
            for (int i = theSize; i < thePosition; i++) {
                theVector.add(i, new String());
            }
            theVector.add(thePosition, theObject);
        } else {
            theVector.set(thePosition, theObject);
        }
    }
}
