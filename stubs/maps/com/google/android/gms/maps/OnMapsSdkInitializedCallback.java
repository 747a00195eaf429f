// Stand-in for com.google.android.gms.maps.OnMapsSdkInitializedCallback (play-services-maps; see MapView).

package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
