/*
 * Stand-in for the maps API's GoogleMap (maps.c under the app's shortened names). The map is a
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
import com.google.android.gms.maps.model.e;
import com.google.android.gms.maps.model.t;

import java.util.ArrayList;
import java.util.List;

public class c {

	/** How near a marker, in dp, a tap must fall to be a tap on it. */
	private static final float markerTouchRadius = 24;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public int mapType = 1;
	public final List<t> tileProviders = new ArrayList<t>();
	public final List<com.google.android.gms.maps.model.j> markers = new ArrayList<com.google.android.gms.maps.model.j>();
	public final List<e> circles = new ArrayList<e>();

	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
	private j mapClickListener;
	private k markerClickListener;
	private l cameraChangeListener;
	private m loadedCallback;
	private i infoWindowAdapter;

	private MapView view;
	private View infoWindow;
	private com.google.android.gms.maps.model.j infoWindowMarker;

	View createView(Context context) {
		view = new MapView(context, this);
		return view;
	}

	/** Map type. */
	public void a(int type) {
		mapType = type;
	}

	/** Adds a tile overlay. */
	public void a(TileOverlayOptions options) {
		tileProviders.add(options.provider);
		invalidate();
	}

	public void a(j listener) {
		mapClickListener = listener;
	}

	public void a(k listener) {
		markerClickListener = listener;
	}

	public void a(l listener) {
		cameraChangeListener = listener;
	}

	public void a(m callback) {
		loadedCallback = callback;
	}

	public void a(i adapter) {
		infoWindowAdapter = adapter;
	}

	/** Moves the camera; the camera-change listener hears of it from the main looper. */
	public void a(a_2 update) {
		final CameraPosition moved = update.applyTo(camera);
		camera = moved;
		invalidate();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.a(moved);
				}
			}
		});
	}

	/** The camera position. */
	public CameraPosition b() {
		return camera;
	}

	/** The projection for the current camera and view size. */
	public Projection c() {
		return view == null ? new Projection(camera, 0, 0)
				: new Projection(camera, view.getWidth(), view.getHeight());
	}

	public e a(CircleOptions options) {
		e circle = new e(options);
		circles.add(circle);
		return circle;
	}

	public com.google.android.gms.maps.model.j a(MarkerOptions options) {
		com.google.android.gms.maps.model.j marker = new com.google.android.gms.maps.model.j(options, this);
		markers.add(marker);
		return marker;
	}

	/** Removes a marker and its info window. */
	public void removeMarker(com.google.android.gms.maps.model.j marker) {
		markers.remove(marker);
		if (marker == infoWindowMarker) {
			hideInfoWindow();
		}
	}

	/** Shows a marker's info window through the adapter, over the marker. */
	public void showInfoWindow(com.google.android.gms.maps.model.j marker) {
		hideInfoWindow();
		if (view == null || infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.a(marker);
		if (window == null) {
			window = infoWindowAdapter.b(marker);
		}
		if (window == null) {
			return;
		}
		window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Point point = c().a(marker.b());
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
					loadedCallback.a();
				}
			}
		});
	}

	/** A tap on the view: on the nearest marker within reach, else on the map. */
	void onTap(float x, float y) {
		Projection projection = c();
		double nearest = markerTouchRadius * view.getResources().getDisplayMetrics().density;
		com.google.android.gms.maps.model.j tapped = null;
		for (com.google.android.gms.maps.model.j marker : markers) {
			Point point = projection.a(marker.b());
			double distance = Math.hypot(point.x - x, point.y - y);
			if (distance <= nearest) {
				nearest = distance;
				tapped = marker;
			}
		}
		if (tapped != null) {
			if (markerClickListener == null || !markerClickListener.a(tapped)) {
				showInfoWindow(tapped);
			}
		} else {
			hideInfoWindow();
			if (mapClickListener != null) {
				mapClickListener.a(projection.a(new Point(Math.round(x), Math.round(y))));
			}
		}
	}
}
