package com.skt.Tmap;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the map SDK's launcher API (TMapTapi). Its API-key authentication is a licence
 * check against the map company's server, which can't be had: this stand-in always refuses it,
 * and the route and point requests, which need an authenticated key, then do nothing.
 */
public class TMapTapi {
    public interface OnAuthenticationListenerCallback {
        void SKTMapApikeySucceed();
        void SKTMapApikeyFailed(String errorMsg);
    }

    private final Context context;
    private OnAuthenticationListenerCallback listener = null;

    public TMapTapi(Context context) { this.context = context; }

    public void setOnAuthenticationListener(OnAuthenticationListenerCallback listener) { this.listener = listener; }

    public void setSKTMapAuthentication(String apiKey) {
        if (listener != null) listener.SKTMapApikeyFailed("API key refused: no licence server [" + apiKey + "]");
    }

    public boolean isTmapApplicationInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.skt.tmap.ku", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean invokeRoute(String name, float lon, float lat) { return false; }

    public boolean invokeSetLocation(String name, float lon, float lat) { return false; }
}
