/*
 * Immutable, serializable holder for one route: its id, description and owner id, set once in the
 * constructor. Only toString adds behavior.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import java.io.Serializable;

final public class RouteData implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form's version stable across recompiles, as
     * long as the fields stay compatible.
     */
    private final static long serialVersionUID = 1L;

    private final String routeId;

    private final String routeDescription;

    private final String routeOwnerId;

    public RouteData(final String routeId, final String routeDescription, final String routeOwnerId) {

        this.routeId = routeId;
        this.routeDescription = routeDescription;
        this.routeOwnerId = routeOwnerId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public String getRouteOwnerId() {
        return routeOwnerId;
    }

    @Override
    public String toString() {

        // The owner field is labelled routeOwner. For example, values R1, Main and U1 give
        // RouteData[routeId = 'R1', routeDescription = 'Main', routeOwner='U1].
        return "RouteData[routeId = '" + routeId + "', routeDescription = '" + routeDescription + "', routeOwner='"
                + routeOwnerId + ']';
    }

}
