/*
 * Stand-in for the maps API's Projection, as the map's getProjection() gives it: toScreenLocation the
 * screen point of a position and fromScreenLocation the position at a screen point, each the other's inverse, for the camera
 * and the view's size at the time it was taken. Positions are laid out in Web Mercator, 256 pixels
 * to the world at zoom 0, as map tiles are.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	/** The world's size in pixels at a zoom. */
	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	/** A longitude as a share of the world's width, from 0 at 180 W. */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** A latitude as a share of the world's height, from 0 at the top. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	public Point toScreenLocation(LatLng position) {
		double size = worldSize(camera.zoom);
		double x = (worldX(position.longitude) - worldX(camera.target.longitude)) * size + width / 2.0;
		double y = (worldY(position.latitude) - worldY(camera.target.latitude)) * size + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize(camera.zoom);
		double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / size;
		double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / size;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(latitude, x * 360 - 180);
	}
}
