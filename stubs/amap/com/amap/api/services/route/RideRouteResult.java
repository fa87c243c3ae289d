// Stand-in for the AMap search library (com.amap.api.services.route.RideRouteResult): the result
// type of RouteSearch.OnRouteSearchListener.onRideRouteSearched; this stand-in only plans drive
// routes and never makes one, so it is empty.
package com.amap.api.services.route;

public class RideRouteResult {
}
