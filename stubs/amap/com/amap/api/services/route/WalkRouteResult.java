// Stand-in for the AMap search library (com.amap.api.services.route.WalkRouteResult): the result
// type of RouteSearch.OnRouteSearchListener.onWalkRouteSearched; this stand-in only plans drive
// routes, so it carries just the start and target points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkRouteResult extends RouteResult {
    public WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
