// Stand-in for the AMap search library (com.amap.api.services.route.RideRouteResult): the result
// type of RouteSearch.OnRouteSearchListener.onRideRouteSearched; this stand-in only plans drive
// routes, so it carries just the start and target points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RideRouteResult extends RouteResult {
    public RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
