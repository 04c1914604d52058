/*
 * Drives the device services that the page script reaches through AndroidInvoker. Each test calls
 * "UMDevice.method" with a JSON argument and checks what Robolectric records: started activities
 * and services, system-service shadows, dialogs, values bound into the window's context, and
 * callback entries in w.done. Setup grants phone-state permission and mounts external storage
 * before the window starts, because device info reads the IMEI and several services write under
 * the storage root. Nested content providers are registered under the contacts and media
 * authorities, so the services' inserts, queries and scans land in lists the tests can read back.
 * A jpeg helper writes camera images, and CallCard supplies the view for the incoming-call window.
 */
package com.galnovex.uap.um.runtime;

import static com.galnovex.uap.um.service.ServiceWindow.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.UMMapActivity;
import com.galnovex.uap.um.control.tellservice.ListeningCallService;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.ServiceWindow;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** B6 device services through the bridge: the page script's adrinvoker.call("UMDevice.x", "{json}"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UMDeviceTest {
	private ServiceWindow w;

	@Before
	public void open() {
		// The permission is granted before the window starts, so getDeviceInfo is allowed to read
		// the device id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Mounted storage lets openFile and the photo services use
		// Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		w = ServiceWindow.start();
	}

	private String call(String method, String json) {
		return new AndroidInvoker(w).call(method, json);
	}

	/**
	 * Each call removes one started activity from the shadow's queue, so tests read intents in the
	 * order the services started them.
	 */
	private Intent next() {
		return shadowOf(w).getNextStartedActivity();
	}

	@Test
	public void argumentsAreReadAsExpressionsAndFailuresAnswered() throws Exception {
		// "shop" is put into the context so the argument expression #{shop.tel} resolves to
		// "0571-8812" before the dial intent is built.
		w.getUMContext().put("shop", new JSONObject("{tel:'0571-8812'}"));
		call("UMDevice.callPhone", "{tel:'#{shop.tel}'}");
		Intent dial = next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0571-8812", dial.getDataString());

		// text that is no JSON object brings no arguments
		assertEquals("UMDevice.callPhone 执行异常!\n必须配置参数 - tel", call("UMDevice.callPhone", "tel:1"));
		// A name with no method part after the service ends in a thrown Error rather than an
		// answer text.
		assertThrows(Error.class, () -> call("UMDevice", "{}"));
	}

	@Test
	public void deviceInfoIsBoundAndCalledBackOnce() throws Exception {
		// Sets the IMEI that the telephony shadow reports.
		shadowOf(w.getSystemService(TelephonyManager.class)).setDeviceId("86120");
		JSONObject info = new JSONObject(call("UMDevice.getDeviceInfo", "{bindfield:'dev',callback:'done'}"));
		// deviceid is Build.SERIAL with the IMEI appended, so the IMEI shows up both on its own
		// and as its suffix.
		assertEquals(Build.SERIAL + "86120", info.getString("deviceid"));
		assertEquals("86120", info.getString("imei"));
		// 320 is the width of Robolectric's default screen.
		assertEquals(320, info.getJSONObject("screen").getInt("width"));
		// bindfield stores the same object in the context under "dev", and the 'done' callback
		// runs exactly once.
		assertEquals(info.toString(), w.getUMContext().getValue("dev").toString());
		assertEquals(1, w.done.size());
	}

	@Test
	public void memoryStorageTimeZoneAndOrientation() throws Exception {
		JSONObject mem = new JSONObject(call("UMDevice.getMemoryInfo", "{bindfield:'mem'}"));
		// MemTotal keeps its text form with a " kB" unit, as in /proc/meminfo.
		assertTrue(mem.toString(), mem.getString("MemTotal").endsWith(" kB"));
		assertEquals(mem.toString(), w.getUMContext().getValue("mem").toString());

		// The arguments are block count, free blocks and available blocks. With Robolectric's
		// 4096-byte blocks, 2^20 blocks give 4.0 and 2^18 available blocks give 1.0 in GiB.
		// MemFree therefore follows the available count; the 2^19 free blocks would give 2.0.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 18);
		JSONObject rom = new JSONObject(call("UMDevice.getInternalMemoryInfo", "{callback:'done'}"));
		assertEquals(4.0, rom.getDouble("MemTotal"), 0);
		assertEquals(1.0, rom.getDouble("MemFree"), 0);
		assertEquals(1, w.done.size());

		// The zone id is both returned and bound under "tz".
		assertEquals(TimeZone.getDefault().getID(), call("UMDevice.getTimeZoneID", "{bindfield:'tz'}"));
		assertEquals(TimeZone.getDefault().getID(), w.getUMContext().getString("tz"));
		assertEquals(TimeZone.getDefault().getDisplayName(), call("UMDevice.getTimeZoneDisplayName", "{}"));
		TimeZone start = TimeZone.getDefault();
		// The service reads the default zone on every call, so changing it changes the next
		// answer; the old default is restored afterwards so later tests keep it.
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Chatham"));
		assertEquals("Pacific/Chatham", call("UMDevice.getTimeZoneID", "{}"));
		assertEquals(TimeZone.getDefault().getDisplayName(), call("UMDevice.getTimeZoneDisplayName", "{}"));
		TimeZone.setDefault(start);
		// The default Robolectric configuration is portrait.
		assertEquals("portrait", call("UMDevice.currentOrientation", "{}"));
	}

	@Test
	public void messagesMailPagesAndMapsGoToTheirWindows() throws Exception {
		call("UMDevice.sendMsg", "{tel:'138,139',body:'pick up at 9'}");
		Intent sms = next();
		// The comma-separated list becomes a semicolon-separated smsto URI: "138,139" becomes
		// "smsto:138;139".
		assertEquals("smsto:138;139", sms.getDataString());
		assertEquals("pick up at 9", sms.getStringExtra("sms_body"));

		call("UMDevice.sendMMS", "{receive:'138',message:'bags',imgpath:'/sdcard/a.jpg'}");
		Intent mms = next();
		// The image path is sent as a file Uri in EXTRA_STREAM, and the receiver goes into the
		// "address" extra.
		assertEquals(Uri.fromFile(new File("/sdcard/a.jpg")), mms.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("138", mms.getStringExtra("address"));

		call("UMDevice.sendMail", "{receive:'a@x.example,b@x.example',cc:'c@x.example',title:'bill',content:'12 kg'}");
		// The started activity wraps the mail intent in EXTRA_INTENT, and receive is split on
		// commas into the EXTRA_EMAIL array.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "a@x.example", "b@x.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "c@x.example" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("12 kg", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Without a title the mail is still sent, and cc is still filled.
		call("UMDevice.sendMail", "{receive:'a@x.example',cc:'c@x.example',content:'5 kg'}");
		mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "c@x.example" }, mail.getStringArrayExtra(Intent.EXTRA_CC));

		// The url is opened with ACTION_VIEW.
		call("UMDevice.openWebView", "{url:'http://localhost/rates'}");
		Intent web = next();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://localhost/rates", web.getDataString());

		call("UMDevice.openAddressBook", "{}");
		assertEquals(ContactsContract.Contacts.CONTENT_URI, next().getData());

		// The map activity gets the keyword as an extra.
		call("UMDevice.gotoMapView", "{keyword:'回收站'}");
		Intent map = next();
		assertEquals(UMMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("回收站", map.getStringExtra("keyword"));

		// Each number gets its own text through SmsManager, so the last one sent goes to 139, the
		// final number; the callback reports success under "issend".
		call("UMDevice.SendMutilMessage", "{phones:'138,139',content:'done',callback:'done'}");
		assertEquals("139", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("发送成功", w.done.get(0).getString("issend"));
	}

	@Test
	public void localFileOpensWithItsTypeAndVibrationAndFlashRun() throws Exception {
		File doc = new File(w.getFilesDir(), "docs/rate.pdf");
		doc.getParentFile().mkdirs();
		Files.write(doc.toPath(), new byte[] { 37, 80, 68, 70 });
		// filepath, filename and filetype are joined into docs/rate.pdf under the files folder.
		// That file is copied to the storage root under the bare name "rate", and the MIME type
		// comes from filetype.
		call("UMDevice.openFile", "{filename:'rate',filetype:'pdf',filepath:'docs/'}");
		Intent open = next();
		File copy = new File(Environment.getExternalStorageDirectory(), "rate");
		assertEquals(Uri.fromFile(copy), open.getData());
		assertEquals("application/pdf", open.getType());
		assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(copy.toPath()));
		// A type with no known MIME mapping shows an alert saying the format is not supported, and
		// no activity is started.
		call("UMDevice.openFile", "{filename:'a.xyz',filetype:'xyz',filepath:'docs/'}");
		assertEquals("不支持此格式文件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// s is taken as milliseconds of vibration.
		call("UMDevice.vibrator", "{s:120}");
		assertEquals(120, shadowOf(w.getSystemService(Vibrator.class)).getMilliseconds());
		// Both flash calls return an empty answer and fire the callback once each, so two entries
		// follow.
		assertEquals("", call("UMDevice.openFlash", "{callback:'done'}"));
		assertEquals("", call("UMDevice.closeFlash", "{callback:'done'}"));
		assertEquals(2, w.done.size());
	}

	/** A content provider of the phone, answering nothing but what a store overrides. */
	public static class Store extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String sel, String[] selArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String sel, String[] selArgs) {
			return 0;
		}
	}

	/** The phone's media store: a file sent as a file Uri is scanned into a content Uri on that file. */
	public static class Media extends Store {
		/**
		 * The recorded paths are in order; the photo test reads the first one to find where the
		 * camera is to write.
		 */
		final List<String> scanned = new ArrayList<String>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned.add(path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + scanned.size()));
			return out;
		}
	}

	/** The phone's contacts store: raw contacts and their data rows; phones read back with their names. */
	public static class Contacts extends Store {
		/**
		 * Data rows in insertion order; raw counts the raw contacts inserted so far, which also
		 * serves as their id.
		 */
		private final List<ContentValues> data = new ArrayList<ContentValues>();
		private int raw;

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// Raw-contact inserts get ids 1, 2 and so on. Every other insert is a data row, whose
			// id is its position in data.
			if (uri.equals(ContactsContract.RawContacts.CONTENT_URI))
				return ContentUris.withAppendedId(uri, ++raw);
			data.add(v);
			return ContentUris.withAppendedId(uri, data.size());
		}

		/**
		 * Finds the StructuredName row with the same raw contact id and answers its display name,
		 * or null when none is stored. Both ids are read from the stored values, so equals
		 * compares values of the same type.
		 */
		private Object name(Object rawId) {
			for (ContentValues v : data)
				if (v.get(Data.RAW_CONTACT_ID).equals(rawId) && StructuredName.CONTENT_ITEM_TYPE.equals(v.get(Data.MIMETYPE)))
					return v.get(StructuredName.DISPLAY_NAME);
			return null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String order) {
			// Only phone rows are returned, with columns in projection order, and the selection
			// and sort order are ignored. DISPLAY_NAME is joined from the name row, and CONTACT_ID
			// answers the raw contact id.
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues v : data) {
				if (!Phone.CONTENT_ITEM_TYPE.equals(v.get(Data.MIMETYPE)))
					continue;
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++)
					row[i] = projection[i].equals(Phone.DISPLAY_NAME) ? name(v.get(Data.RAW_CONTACT_ID))
							: projection[i].equals(Phone.CONTACT_ID) ? v.get(Data.RAW_CONTACT_ID) : v.get(projection[i]);
				c.addRow(row);
			}
			return c;
		}
	}

	@Test
	public void savedContactIsReadBackAtOnceAndInTheBackground() throws Exception {
		// Registered under the contacts authority so saveContact and the readers reach this store.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// saveContact inserts one raw contact, then a name row and two phone rows under it.
		call("UMDevice.saveContact", "{employeename:'王师傅',tel:'13800001111',officetel:'0571-1',orgname:'回收站'}");
		// getContactPerson groups both phones under one person in insertion order, while
		// getAddrBook below gives one entry per phone.
		String people = "[{\"name\":\"王师傅\",\"phones\":[\"13800001111\",\"0571-1\"]}]";
		assertEquals(people, call("UMDevice.getContactPerson", "{}"));
		assertEquals("[{\"phone\":\"13800001111\",\"name\":\"王师傅\"},{\"phone\":\"0571-1\",\"name\":\"王师傅\"}]",
				call("UMDevice.getAddrBook", "{}"));

		// With a callback the call answers "callback" at once, and the list comes later from the
		// background. The test therefore polls until the entry arrives, then checks both the
		// callback's "contacts" value and the bound value.
		assertEquals("callback", call("UMDevice.getContactPerson", "{bindfield:'people',callback:'done'}"));
		until(() -> w.done.size() == 1);
		assertEquals(people, w.done.get(0).getString("contacts"));
		assertEquals(people, w.getUMContext().getValue("people").toString());
	}

	/**
	 * Writes a 64x64 bitmap with a diagonal of differing pixels as a quality-100 JPEG. Re-encoding
	 * at a low ratio then has to shrink it.
	 */
	private static void jpeg(File f, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 64; i++)
			b.setPixel(i, i, color + i * 0x10203);
		try (FileOutputStream os = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, os);
		}
	}

	@Test
	public void photoFromCameraOrCroppedFromAlbumIsBoundAndCalledBack() throws Exception {
		Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		call("UMDevice.capturePhoto", "{bindfield:'photo',callback:'done',compressionRatio:'0.1'}");
		// Item 0 of the source dialog is the camera; item 1, used below, is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult cam = shadowOf(w).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		// The camera output is the content Uri that Media answered for the first scan.
		assertEquals(Uri.parse("content://media/external/file/1"), cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The scanned path is the file behind that Uri, so the test writes the JPEG there as the
		// camera would.
		File shot = new File(media.scanned.get(0));
		jpeg(shot, 0xFF336699);
		long full = shot.length();
		// Once the result is OK, the service binds the shot's path, calls back with it as
		// albumpath, and re-encodes the file at ratio 0.1, so it ends up smaller.
		shadowOf(w).receiveResult(cam.intent, Activity.RESULT_OK, null);
		assertEquals(shot.getPath(), w.getUMContext().getString("photo"));
		assertEquals(shot.getPath(), w.done.get(0).getString("albumpath"));
		assertTrue(shot.length() < full);

		call("UMDevice.capturePhoto", "{bindfield:'photo',callback:'done'}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult album = shadowOf(w).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		Uri picked = Uri.parse("content://media/internal/images/media/7");
		shadowOf(w).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// A picked image is not used as it is; the service goes on to a crop activity on the
		// picked Uri.
		IntentForResult crop = shadowOf(w).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		// The crop's output Uri path is what gets bound and called back once the crop succeeds.
		String cropped = ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		shadowOf(w).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals(cropped, w.getUMContext().getString("photo"));
		assertEquals(cropped, w.done.get(1).getString("albumpath"));

		// a crop the user cancels binds nothing and calls nothing back
		call("UMDevice.openPhotoAlbum", "{bindfield:'photo',callback:'done'}");
		// The pick succeeds; the crop that follows is cancelled.
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(cropped, w.getUMContext().getString("photo"));
		assertEquals(2, w.done.size());
	}

	@Test
	public void qrImageDecodesAndScreenshotIsWritten() throws Exception {
		// The service answers the path of the written image; 'twocode-size' 240 gives a
		// 240-pixel-wide image.
		String path = call("UMDevice.createTwocodeImage", "{'twocode-content':'TIDE-77','twocode-size':'240'}");
		Bitmap qr = BitmapFactory.decodeFile(path);
		assertEquals(240, qr.getWidth());
		int[] px = new int[240 * 240];
		qr.getPixels(px, 0, 240, 0, 0, 240, 240);
		// ZXing reads the pixels back, which shows the image encodes the given content.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, px)));
		assertEquals("TIDE-77", new QRCodeReader().decode(image).getText());

		call("UMDevice.screenshot", "{bindfield:'shot',callback:'done'}");
		String out = w.done.get(0).getString("outpath");
		assertEquals(out, w.getUMContext().getString("shot"));
		// The screenshot has the width of the window's decor view.
		assertEquals(w.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(out).getWidth());
	}

	/** A window class as the call window names it. */
	public static class CallCard {
		static View shown;

		public View getCurrentWindow(UMActivity ctx, IBinderGroup group, UMDslConfigure conf) {
			TextView t = new TextView(ctx);
			t.setText("回收员来电");
			return shown = t;
		}
	}

	@Test
	public void callWindowFloatsWhileThePhoneRings() {
		// viewId is the full class name, and width and opacity become the floating window's layout
		// params.
		call("UMDevice.openTellWindowService", "{viewId:'" + CallCard.class.getName() + "',width:'200',opacity:'0.8'}");
		Intent started = shadowOf(w).getNextStartedService();
		assertEquals(ListeningCallService.class.getName(), started.getComponent().getClassName());
		// A started service does not run by itself under Robolectric, so the test creates it from
		// the intent it was given.
		Robolectric.buildService(ListeningCallService.class, started).create();
		TelephonyManager tm = w.getSystemService(TelephonyManager.class);
		// Ringing adds the view to the window manager with width 200 and alpha 0.8, and going idle
		// removes it, leaving no parent.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "138");
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) CallCard.shown.getLayoutParams();
		assertEquals(200, lp.width);
		assertEquals(0.8f, lp.alpha, 0);
		assertNotNull(CallCard.shown.getParent());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertNull(CallCard.shown.getParent());
		// Closing stops the same service that opening started.
		call("UMDevice.closeTellWindowService", "{}");
		assertEquals(started.getComponent(), shadowOf(w).getNextStoppedService().getComponent());
	}
}
