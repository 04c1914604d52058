package com.galnovex.uap.um.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;

import java.io.File;
import java.io.InputStream;

/**
 * Loads the images that controls name: app drawables by name (with or without an extension),
 * files by path, assets, and images packaged with the framework.
 */
public class BitmapUtil {

	/**
	 * The drawable resource of that name in the app, ".png"-style extension and folders dropped;
	 * 0 when there is none.
	 */
	public static int getImageResourceIDByImageFileName(Context ctx, String name) {
		if (name == null || name.length() == 0) {
			return 0;
		}
		String n = name.substring(name.lastIndexOf('/') + 1);
		int dot = n.lastIndexOf('.');
		if (dot > 0) {
			n = n.substring(0, dot);
		}
		return ctx.getResources().getIdentifier(n, "drawable", ctx.getPackageName());
	}

	public static Bitmap loadIdImage(String name, Context ctx) {
		int id = getImageResourceIDByImageFileName(ctx, name);
		return id == 0 ? null : BitmapFactory.decodeResource(ctx.getResources(), id);
	}

	/**
	 * A file by its path: absolute, or under the app's files.
	 */
	public static Bitmap loadFileImage(String path, Context ctx) {
		if (path == null || path.length() == 0) {
			return null;
		}
		if (path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		File f = path.startsWith("/") ? new File(path) : new File(ctx.getFilesDir(), path);
		return f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
	}

	public static Bitmap loadFromSdCard(String path) {
		return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
	}

	public static Bitmap newFile(String path) {
		return loadFromSdCard(path);
	}

	/**
	 * An image by name: an app drawable first, then a file, then an asset.
	 */
	public static Bitmap getBitmap(String value, Context ctx) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		value = value.trim();
		Bitmap bm = loadIdImage(value, ctx);
		if (bm == null) {
			bm = loadFileImage(value, ctx);
		}
		if (bm == null) {
			try {
				InputStream is = ctx.getAssets().open(value);
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				bm = null;
			}
		}
		return bm;
	}

	/**
	 * An image packaged with the framework's classes, under the given folder.
	 */
	public static Drawable getDrawableFromSrc(String path, String name) {
		InputStream is = BitmapUtil.class.getClassLoader().getResourceAsStream(path + name);
		if (is == null) {
			return null;
		}
		Bitmap bm = BitmapFactory.decodeStream(is);
		return bm == null ? null : new BitmapDrawable(bm);
	}

	/**
	 * A drawable that shows the pressed image while pressed and the disabled one while disabled;
	 * an id of 0 or less is left out.
	 */
	public static StateListDrawable createSelector(Context ctx, int normal, int pressed, int disabled) {
		StateListDrawable bg = new StateListDrawable();
		if (pressed > 0) {
			bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					ctx.getResources().getDrawable(pressed));
		}
		if (disabled > 0) {
			bg.addState(new int[] { -android.R.attr.state_enabled }, ctx.getResources().getDrawable(disabled));
		}
		if (normal > 0) {
			bg.addState(new int[] {}, ctx.getResources().getDrawable(normal));
		}
		return bg;
	}

	/**
	 * Shows an image named relative to the running native-web project's resources (or by an absolute path);
	 * a name the project lacks is looked up as getBitmap does.
	 */
	public static void displayRelativePathImage(ImageView image, String value, Context ctx) {
		File f = NativeWebHelper.getFile(ctx, value);
		Bitmap bm = f != null && f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : getBitmap(value, ctx);
		if (bm != null) {
			image.setImageBitmap(bm);
		}
	}
}
