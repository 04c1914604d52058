/*
 * Records in the umservice_configure preferences whether the file named in the event arguments has
 * finished downloading, and reports the outcome to a ServiceCallback. When writeConfig is the
 * string true, the flag for the upper-cased filename is set to false as the download begins and to
 * true when it ends. An error calls the callback's error method with the URL, and success passes a
 * JSON object with isfinish and path.
 */
package com.galnovex.uap.um.download;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServiceCallback;

import org.json.JSONObject;

public class SimpleListener implements DownloadProgressListener
{
	private ServiceCallback cbObject = null;
	private UMEventArgs args;

	public SimpleListener()
	{
	}

	public SimpleListener(UMEventArgs args, ServiceCallback cbObject)
	{
		this.cbObject = cbObject;
		this.args = args;
	}

	@Override
	public void onBeforeDownload(String file)
	{
		if (args != null && "true".equals(args.getString("writeConfig")))
		{
			SharedPreferences shared = args.getUMActivity()
					.getSharedPreferences("umservice_configure",
							Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = shared.edit();
			edit.putString(args.getString("filename").toUpperCase(), "false");
			edit.commit();
		}
	}

	@Override
	public void updateDownloading(int action, long size, long max,
			double speed, double time)
	{
		if (action == Downloader.ERROR && cbObject != null)
		{
			// Only ERROR is reported; running and pause updates are ignored.
			cbObject.error("download", args.getString("url"));
		}
	}

	@Override
	public void onDownloaded(String file)
	{
		if (args != null && "true".equals(args.getString("writeConfig")))
		{
			SharedPreferences shared = args.getUMActivity()
					.getSharedPreferences("umservice_configure",
							Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = shared.edit();
			edit.putString(args.getString("filename").toUpperCase(), "true");
			edit.commit();
		}

		if (cbObject != null)
		{
			JSONObject json;
			try
			{
				json = new JSONObject();
				json.put("isfinish", true);
				json.put("path", file);
				cbObject.execute(json);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
