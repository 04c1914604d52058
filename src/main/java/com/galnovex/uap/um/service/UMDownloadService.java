/*
 * Decodes a Base64 payload from the response's "fields" entry and writes it as a file in a folder
 * named after the activity. The folder is on external storage when there is space, otherwise in
 * the app's private files directory. The folder path goes into the args as "filepath", the file is
 * opened unless "isneedopen" is false, and any named "callback" then runs.
 */
package com.galnovex.uap.um.service;

import android.os.Environment;
import android.util.Base64;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.util.UMFileManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UMDownloadService extends SimpleServiceCallback {

	public UMDownloadService(final UMActivity ac) {
		super(ac);
	}

	public UMDownloadService(final UMActivity ac, final UMEventArgs arg) {
		super(ac, arg);
	}

	@Override
	public void execute(final JSONObject response) {
		final UMEventArgs args = getEventArgs();
		final UMActivity activity = this.getActivity();
		String root = null;
		// Base64 packs 3 bytes into 4 characters, so 2,796,204 characters estimate 2,097,153
		// bytes, which integer division turns into 2 MB; payloads under 1 MB ask for 0.
		if (UMFileManager.isAvaiableSpace((int) (response.optString("fields").length() * 3L / 4 / (1024 * 1024)))) {
			root = Environment.getExternalStorageDirectory().getPath();
		} else {

			root = args.getUMActivity().getFilesDir().getPath();

		}
		final String filepath = root + "/" + args.getUMActivity().getLocalClassName() + "/";
		args.put("filepath", filepath);
		try {
			final byte[] result = Base64.decode(response.getString("fields").getBytes(), Base64.DEFAULT);

			final String fileName = UMFile.joinFileName(args.getString("filename"), args.getString("filetype"));
			UMFileManager.umWriteFile(filepath, fileName, result);
			if (args.getBoolean("isneedopen", true)) {
				UMDevice.openFile(args);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Exceptions above are caught, so the callback still runs when decoding or writing failed.
		if (args.containkey("callback")) {
			activity.run(args.getString("callback"), args);
		}
	}
}
