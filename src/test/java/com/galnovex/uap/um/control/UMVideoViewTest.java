/*
 * Tests the video control on Robolectric's shadow media player. setUp reports every source as 8000
 * ms long with a 300 ms preparation delay, and a create listener records each player made, so
 * tests can reach the newest one and check that older ones were released. showVideo builds the
 * control from attribute text, sets it as content and calls surfaceCreated itself, which is when a
 * player appears; the looper is then advanced by fixed times to get past preparation. The After
 * method destroys the surface so that no player outlives its test.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** UMVideoView (C): file and http sources on Robolectric's media player, its controls and progress bar. */
@RunWith(RobolectricTestRunner.class)
public class UMVideoViewTest {
	/**
	 * Every MediaPlayer in creation order; the last one is the one in use.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private RecordingWindow win;
	private UMVideoView video;

	@Before
	public void setUp() throws Exception {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// clip is what src=#{clip} resolves to, a path under the files directory.
		win.setUMContext("{\"clip\":\"movies/clip.mp4\"}");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(8000, 300));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// EMULATE makes a call in the wrong state act as on a device, moving the player to its
			// error state, instead of throwing.
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(player);
		});
	}

	@After
	public void release() {
		if (video != null) {
			video.surfaceDestroyed(null);
		}
	}

	private ShadowMediaPlayer showVideo(String attrs) {
		video = (UMVideoView) ThirdControl.createControl(new UMVideoView(win), attrs);
		win.setContentView(video);
		SurfaceView surface = (SurfaceView) video.getChildAt(0);
		video.surfaceCreated(surface.getHolder());
		// The last player recorded is the one surfaceCreated just made for this control.
		return shadowOf(players.get(players.size() - 1));
	}

	private ImageView playButton() {
		// Child 2 is the control bar; its second child is the play/pause button.
		return (ImageView) ((LinearLayout) video.getChildAt(2)).getChildAt(1);
	}

	@Test
	public void fileVideoAutoplaysLoopsAndTheBarFollows() throws Exception {
		File f = new File(win.getFilesDir(), "movies/clip.mp4");
		f.getParentFile().mkdirs();
		// An empty file is enough, since the media info provider gives every source the same
		// duration.
		new FileOutputStream(f).close();
		ShadowMediaPlayer player = showVideo("src=#{clip};loop=true;autoplay=true;controls=controls");
		assertEquals(DataSource.toDataSource(f.getAbsolutePath()), player.getDataSource());
		assertTrue(players.get(players.size() - 1).isLooping());
		// 2000 ms is well past the 300 ms preparation delay, so autoplay has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(player.getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(View.VISIBLE, video.getChildAt(2).getVisibility());

		// Child 1 is the seek bar; its maximum is the 8000 ms duration.
		SeekBar bar = (SeekBar) video.getChildAt(1);
		assertEquals(8000, bar.getMax());
		// Progress is waited for in real time, 20 ms at a time for at most 100 tries, not by
		// idling the looper.
		for (int i = 0; i < 100 && bar.getProgress() < 1000; i++)
			Thread.sleep(20);
		assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 1000);

		// stop leaves the player paused; the play button starts it again and swaps its image.
		video.setProperty("stop", "");
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		Object playImage = playButton().getDrawable();
		playButton().performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertFalse(playImage == playButton().getDrawable());
	}

	@Test
	public void httpVideoStartsWhenPreparedAndANewSourceReplacesIt() {
		// controls=none hides the bar; an http source is prepared asynchronously, so the player
		// stays PREPARING until the 300 ms delay has passed.
		ShadowMediaPlayer player = showVideo("controls=none;src=http://localhost/a.mp4;autoplay=true");
		assertEquals(View.GONE, video.getChildAt(2).getVisibility());
		assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// After stop a new src goes to the same player, which prepares and starts again.
		video.setProperty("stop", "");
		video.setProperty("src", "http://localhost/b.mp4");
		assertEquals(DataSource.toDataSource("http://localhost/b.mp4"), player.getDataSource());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// while it plays, a new source comes in a new player and the old one is released
		video.setProperty("src", "http://localhost/c.mp4");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		player = shadowOf(players.get(players.size() - 1));
		assertEquals(DataSource.toDataSource("http://localhost/c.mp4"), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// Every earlier player must have reached END, that is, been released.
		for (MediaPlayer old : players.subList(0, players.size() - 1))
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
	}
}
