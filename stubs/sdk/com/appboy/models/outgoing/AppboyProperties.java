// Stand-in for the Appboy (Braze 8.x) AppboyProperties: the properties of one event, sent nowhere.
package com.appboy.models.outgoing;

public class AppboyProperties {
    public AppboyProperties addProperty(String key, Object value) {
        return this;
    }
}
