package com.jalderia.fabgui.scheduler_new.data;

import com.jalderia.fabgui.scheduler.SetRouteStateUdata;

import java.io.Serializable;

/**
 * The CMainPD implements a Main Process Definition
 */
public class CMainPD implements SetRouteStateUdata, Serializable
{

    private String orderType;
    private String mfgLayer;
    private String mainPDID;
    private String routeState;

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public String getMFGLayer()
    {
        return mfgLayer;
    }

    public void setMFGLayer(String mfgLayer)
    {
        this.mfgLayer = mfgLayer;
    }

    public String getMainPDID()
    {
        return mainPDID;
    }

    public void setMainPDID(String mainPDID)
    {
        this.mainPDID = mainPDID;
    }


    public String getRouteState() {
        return routeState;
    }
    public void setRouteState(String routeState) {
        this.routeState = routeState;
    }


    //-------------------------------------------------------------------
    // operation interface: RouteState user data for modification
    //-------------------------------------------------------------------
    /**
     * Returns the route ID (usually main flow route ID) for which the state must be defined.
     *
     * @return route ID
     */
    public String getRouteIdForRouteState() {
        // The route used for the route state is always this object's main PD ID.
        return this.getMainPDID();
    }

    /**
     * Sets the route state.
     *
     * @param p_routeState state for the route
     */
    public void setRouteStateUdata(String p_routeState) {
        // User data from the route-state interface is stored as the plain route state.
        this.setRouteState(p_routeState);
    }

}
