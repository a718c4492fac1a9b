/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The map: its status (target and zoom), its overlays and its listeners. Draws nothing. */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    private final View view;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    OnMapStatusChangeListener statusChangeListener;
    OnMapDoubleClickListener doubleClickListener;
    OnMapTouchListener touchListener;

    BaiduMap(View view) {
        this.view = view;
    }

    /** Applies the update at once; the listener hears start with the old status, finish with the new. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStart();
        moveTo(update.applyTo(status, MIN_ZOOM, MAX_ZOOM));
        changeFinish();
    }

    /**
     * Applies the update at once, unlike the SDK, which animates the map to the new status over
     * time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** A change, from an update or a drag: its start, each move, and its end. */
    void changeStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    private void moveTo(MapStatus next) {
        status = next;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    /** A drag moves the target by screen pixels. */
    void panBy(float dx, float dy) {
        moveTo(new MapStatus(getProjection().fromScreenLocation(view.getWidth() / 2.0 + dx,
                view.getHeight() / 2.0 + dy), status.zoom));
    }

    void changeFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }
}
