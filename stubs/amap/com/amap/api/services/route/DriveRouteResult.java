// Stand-in for the AMap search library (com.amap.api.services.route.DriveRouteResult): the answer
// to a DriveRouteQuery: its paths, start/target points and the estimated taxi fare.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;
    private final float taxiCost;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, List<DrivePath> paths, float taxiCost) {
        super(start, target);
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public List<DrivePath> getPaths() { return paths; }
    public float getTaxiCost() { return taxiCost; }
}
