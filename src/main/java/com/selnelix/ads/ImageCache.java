/*
 * Reads and writes banner pictures as PNG files among the app's private files, one file per cache
 * key and placement, through a shared instance made on first use. Making the instance also creates
 * two folders on external storage.
 */
package com.selnelix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCache {
	public enum Placement {
		FULL_SCREEN(1), RIGHT_CORNER(2);
		
		private int code;
		
		Placement(int code) {
			this.code = code;
		}
	}
	
	public final static String rootDir = Environment.getExternalStorageDirectory()+File.separator+".ExampleStudio";
	public final static String picDir = rootDir+File.separator+"pic";
	
	public static ImageCache instance;

	public ImageCache() {
		createDirectories();
	}

	/**
	 * The first call builds the instance, which creates the folders.
	 */
	static public ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * mkdir makes only the last folder of a path, so the root must exist before the pic folder
	 * inside it.
	 */
	private void createDirectories() {
		File root = new File(rootDir);
		if (!root.exists())
			root.mkdir();
		
		File pic = new File(picDir);
		if (!pic.exists())
			pic.mkdir();
	}
	
	/**
	 * Any exception, such as a missing file, yields null, and a file that does not decode also
	 * gives null from decodeStream.
	 */
	public Bitmap loadBitmap(String filePath, Context context, ImageCache.Placement placement) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = context.openFileInput(fileName(filePath, placement));
		    bitmap = BitmapFactory.decodeStream(fis);
		    fis.close();			
		}
		catch(Exception e) {
			return null;
		}
	    return bitmap;
	}

	/**
	 * For key "97", FULL_SCREEN gives "97_fullscreenbmp.png" and RIGHT_CORNER gives
	 * "97_smallbmp.png".
	 */
	private static String fileName(String filePath, Placement placement) {
		return filePath + (placement == Placement.FULL_SCREEN ? "_fullscreenbmp.png" : "_smallbmp.png");
	}

	/**
	 * MODE_PRIVATE overwrites an earlier file of the same name, the quality value has no effect on
	 * PNG, and failures are only logged.
	 */
	public void saveBitmap(Bitmap bitmap, String filePath, Context context, Placement placement) {
		try (FileOutputStream fos = context.openFileOutput(fileName(filePath, placement), Context.MODE_PRIVATE)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);			
		}
		catch (Exception e) {
				Log.e("FileMgr", "savePicture", e);
		}
	}
}
