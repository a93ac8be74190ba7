/*
 * Stand-in for the maps API's GoogleMap. The map is a
 * renderer and is not rebuilt: this keeps the camera, the tile overlays, the markers and circles
 * that are added, and the listeners, and calls them as a map does. Camera changes are posted to
 * the main looper after each move, the loaded callback once the view has been laid out, and a
 * tap on the view goes to the marker under it or else to the map-click listener. Its view draws
 * the overlays' tiles and the info window; nothing else is drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	/** How near a marker, in dp, a tap must fall to be a tap on it. */
	private static final float markerTouchRadius = 24;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public int mapType = MAP_TYPE_NORMAL;
	public final List<TileProvider> tileProviders = new ArrayList<TileProvider>();
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Circle> circles = new ArrayList<Circle>();

	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapLoadedCallback loadedCallback;
	private InfoWindowAdapter infoWindowAdapter;

	private MapView view;
	private View infoWindow;
	private Marker infoWindowMarker;

	View createView(Context context) {
		view = new MapView(context, this);
		return view;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/** Adds a tile overlay. */
	public void addTileOverlay(TileOverlayOptions options) {
		tileProviders.add(options.provider);
		invalidate();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** Moves the camera; the camera-change listener hears of it from the main looper. */
	public void moveCamera(CameraUpdate update) {
		final CameraPosition moved = update.applyTo(camera);
		camera = moved;
		invalidate();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(moved);
				}
			}
		});
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** The projection for the current camera and view size. */
	public Projection getProjection() {
		return view == null ? new Projection(camera, 0, 0)
				: new Projection(camera, view.getWidth(), view.getHeight());
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		return marker;
	}

	/** Removes a marker and its info window. */
	public void removeMarker(Marker marker) {
		markers.remove(marker);
		if (marker == infoWindowMarker) {
			hideInfoWindow();
		}
	}

	/** Shows a marker's info window through the adapter, over the marker. */
	public void showInfoWindow(Marker marker) {
		hideInfoWindow();
		if (view == null || infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			return;
		}
		window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Point point = getProjection().toScreenLocation(marker.getPosition());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(point.x - window.getMeasuredWidth() / 2, point.y - window.getMeasuredHeight(), 0, 0);
		view.addView(window, params);
		infoWindow = window;
		infoWindowMarker = marker;
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
	}

	private void invalidate() {
		if (view != null) {
			view.invalidate();
		}
	}

	/** The view has been laid out for the first time: the map has loaded. */
	void onLaidOut() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (loadedCallback != null) {
					loadedCallback.onMapLoaded();
				}
			}
		});
	}

	/** A tap on the view: on the nearest marker within reach, else on the map. */
	void onTap(float x, float y) {
		Projection projection = getProjection();
		double nearest = markerTouchRadius * view.getResources().getDisplayMetrics().density;
		Marker tapped = null;
		for (Marker marker : markers) {
			Point point = projection.toScreenLocation(marker.getPosition());
			double distance = Math.hypot(point.x - x, point.y - y);
			if (distance <= nearest) {
				nearest = distance;
				tapped = marker;
			}
		}
		if (tapped != null) {
			if (markerClickListener == null || !markerClickListener.onMarkerClick(tapped)) {
				showInfoWindow(tapped);
			}
		} else {
			hideInfoWindow();
			if (mapClickListener != null) {
				mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
			}
		}
	}

	/** The info window's view; its contents when getInfoWindow gives none. */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	/** A tap on the map, away from the markers. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** A tap on a marker; true consumes it, false lets the map show its info window. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** The camera after a move. */
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	/** The map has loaded. */
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}
}
