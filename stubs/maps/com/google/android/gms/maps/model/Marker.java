// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps; see ../MapView.java): a marker on
// the map, made by GoogleMap.addMarker, with the object the app tags it with.

package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * Position, title and snippet are fixed at creation here, while the real Marker has setters
     * that change them on the map.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
