// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: Direction, a Directions API response.
package com.bribenor.googledirection.model;

import java.util.List;

public class Direction {
    private String status;
    private List<Route> routeList;

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
