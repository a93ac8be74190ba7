/*
 * The stand-in map's view: it draws, for the camera's target and zoom, the tiles that the map's
 * overlays give for the visible area, holds the info window, reports its first layout as the map
 * having loaded, and hands taps to the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.util.HashMap;
import java.util.Map;

class MapView extends FrameLayout {

	private final GoogleMap map;
	/** Decoded tiles by provider, zoom, x and y; a missing tile is kept as null. */
	private final Map<String, Bitmap> tiles = new HashMap<String, Bitmap>();
	private boolean laidOut = false;

	MapView(Context context, GoogleMap map) {
		super(context);
		this.map = map;
		setWillNotDraw(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut && getWidth() > 0 && getHeight() > 0) {
			laidOut = true;
			map.onLaidOut();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.onTap(event.getX(), event.getY());
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraPosition camera = map.getCameraPosition();
		int zoom = Math.max(0, (int) Math.floor(camera.zoom));
		int count = 1 << zoom;
		double tileSize = Projection.worldSize(camera.zoom) / count;
		double left = Projection.worldX(camera.target.longitude) * tileSize * count - getWidth() / 2.0;
		double top = Projection.worldY(camera.target.latitude) * tileSize * count - getHeight() / 2.0;
		for (TileProvider provider : map.tileProviders) {
			for (int y = Math.max(0, (int) Math.floor(top / tileSize)); y < count && y * tileSize < top + getHeight(); y++) {
				for (int x = (int) Math.floor(left / tileSize); x * tileSize < left + getWidth(); x++) {
					Bitmap bitmap = tile(provider, Math.floorMod(x, count), y, zoom);
					if (bitmap != null) {
						float tileLeft = (float) (x * tileSize - left);
						float tileTop = (float) (y * tileSize - top);
						canvas.drawBitmap(bitmap, null, new RectF(tileLeft, tileTop,
								tileLeft + (float) tileSize, tileTop + (float) tileSize), null);
					}
				}
			}
		}
	}

	private Bitmap tile(TileProvider provider, int x, int y, int zoom) {
		String key = System.identityHashCode(provider) + "/" + zoom + "/" + x + "/" + y;
		if (!tiles.containsKey(key)) {
			Tile tile = provider.getTile(x, y, zoom);
			tiles.put(key, tile == null ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length));
		}
		return tiles.get(key);
	}
}
