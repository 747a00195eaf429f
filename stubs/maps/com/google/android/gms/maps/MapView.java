// Stand-in for com.google.android.gms.maps.MapView (play-services-maps): the real view draws its map through
// Google Play services' maps module, which can't be had here (under Robolectric MapsInitializer answers
// SERVICE_INVALID and getMapAsync never calls back). This one keeps the members the app calls: the lifecycle
// calls and getMapAsync, whose GoogleMap is handed over on the main thread once onCreate has run. There are no
// tiles to draw: the view lists the map's markers, one row each with its title and snippet, and a row stands
// for the marker's info window (a click on it is an info window click).

package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final LinearLayout markerRows;
    private final GoogleMap map;
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markerRows = new LinearLayout(context);
        markerRows.setOrientation(LinearLayout.VERTICAL);
        addView(markerRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        map = new GoogleMap(this);
    }

    /** The map exists from here on; callbacks asked for before are answered now. */
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is ignored here, while the real MapView restores its map state from
        // it.
        created = true;
        deliver();
    }

    /** Answered on the main thread, later, as the real map is: at once only after onCreate. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (created) {
            deliver();
        }
    }

    // Nothing to start, pause or stop: there is no renderer behind this view.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    private void deliver() {
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        handler.post(() -> {
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        });
    }

    void showMarker(final Marker marker) {
        TextView row = new TextView(getContext());
        row.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
        row.setOnClickListener(v -> map.infoWindowClicked(marker));
        markerRows.addView(row);
    }

    void clearMarkers() {
        markerRows.removeAllViews();
    }
}
