/*
 * Replays the app's launch under Robolectric and reports what the first real window shows. start
 * resolves an intent through the package manager to the activity class that the manifest names,
 * and builds it. launch starts the launcher activity, advances the clock past its delay, starts
 * the activity it asked for, and sends that window's WebView the page-finished event. The test
 * prints the view tree under the content view and draws the decor view into a PNG. HomeTest reuses
 * start, launch and launcher.
 */
package com.zenteza.tide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric, doing the host's part as Android would: the launcher
 * activity from the manifest, its delay, the window it opens, that window's script page loading.
 * Prints the window's control tree and writes target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Starts the activity the intent resolves to, as the system would. */
	static Activity start(Intent intent) throws Exception {
		// If no activity matches, ri is null and the next line fails with a NullPointerException.
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// Loading the class by name lets any activity from the manifest be built, and asSubclass
		// fails at once if the class is not an Activity.
		Class<? extends Activity> cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
		// Passing the intent means getIntent() in the built activity returns it, action included.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches the app and returns the window the splash opened, its script page loaded. */
	static UMActivity launch(Intent launcher) throws Exception {
		Activity welcome = start(launcher);
		// 680 ms lets the splash's delayed start run; HomeTest shows that nothing is started at
		// 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(680));
		// getNextStartedActivity also removes the intent from the queue of started activities.
		UMActivity window = (UMActivity) start(shadowOf(welcome).getNextStartedActivity());
		WebView page = (WebView) window.getContainer().getView();
		// Robolectric's WebView loads nothing, so the finished event that the window's client
		// handles is sent by hand with the URL it last loaded.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		// Runs what the finished page queued on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return window;
	}

	static Intent launcher() {
		// Limiting the intent to this package keeps the match to the app's own launcher activity.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void start() throws Exception {
		UMActivity window = launch(launcher());
		View root = window.getWindow().getDecorView();
		print(root.findViewById(android.R.id.content), "");
		// The decor view must already be laid out, because createBitmap throws for a width or
		// height of 0.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start.png");
		try (FileOutputStream os = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void print(View v, String indent) {
		// Buttons extend TextView, so their labels are printed too.
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		// INVISIBLE is reported as "hidden".
		String shown = v.getVisibility() == View.VISIBLE ? "shown" : v.getVisibility() == View.GONE ? "gone" : "hidden";
		// One line per view gives its id, class, text and visibility, indented two more spaces per
		// level.
		System.out.println(indent + UMActivity.getViewId(v) + " " + v.getClass().getSimpleName() + text + " " + shown);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
