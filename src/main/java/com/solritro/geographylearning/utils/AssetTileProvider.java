/*
 * Serves map tiles from PNG files in the app's assets for a Google Maps tile overlay. getTile
 * loads the bytes for the requested tile and wraps them as a 256 by 256 tile, or returns null when
 * loading failed.
 */
package com.solritro.geographylearning.utils;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetTileProvider implements TileProvider {

    private AssetManager assets;
    private String tileRoot;

    public AssetTileProvider(AssetManager assets, String tileRoot) {
        this.tileRoot = tileRoot;
        this.assets = assets;        
    }

    private byte[] loadTileBytes(int x, int y, int zoom) {
        byte[] bytes = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try
        {
        	// A missing asset throws IOException here; it is caught and the method yields null.
        	String tilePath = buildTilePath(x, y, zoom);
        	in = assets.open(tilePath);
            out = new ByteArrayOutputStream();
			// Reads in 16 KB chunks until end of stream. An OutOfMemoryError while buffering also
			// yields null.
			byte[] buf = new byte[16384];
			int n = -1;
			while ((n = in.read(buf, 0, buf.length)) != -1)
				out.write(buf, 0, n);
			out.flush();
			bytes = out.toByteArray();
        }
        catch (IOException e)
        {   
            e.printStackTrace();
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        } finally {
        	// Both streams are closed even after a failure, and errors while closing are dropped.
        	if(in != null) {
        		try {	
        			in.close();
        		}
        		catch (Exception e) {
        			// Ignore it
        		}
        	}
        	if(out != null) {
        		try {	
        			out.close();
        		}
        		catch (Exception e) {
        			// Ignore it
        		}
        	}
        	
        }
        return bytes;
    }

    private String buildTilePath(int x, int y, int zoom) {
        // For root "tiles", x=3, y=5 and zoom=2 the path is "tiles/2/3/5.png".
        return tileRoot  + "/" + zoom + '/' + x + '/' + y + ".png";
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        byte[] data = loadTileBytes(x, y, zoom);
        return data == null ? null : new Tile(256, 256, data);
    }
}
