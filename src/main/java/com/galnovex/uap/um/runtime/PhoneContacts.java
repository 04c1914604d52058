/*
 * Reads the device's phone numbers through the contacts content provider and groups the rows by
 * contact id, giving one JSON object per contact. getContactsSync queries on the calling thread.
 * getContacts runs the same query on a new thread, then returns to the UI thread to bind the
 * result and call the page's callback. The UMEventArgs given at construction supply the window and
 * the bindfield and callback names.
 */
package com.galnovex.uap.um.runtime;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取通讯录联系人：每个联系人一项 {name:"", phones:["", ...]}，需要read_contacts权限
 */
public class PhoneContacts {
	private UMEventArgs mArgs;

	public PhoneContacts(UMEventArgs args) {
		mArgs = args;
	}

	/**
	 * 同步读取
	 */
	public JSONArray getContactsSync() {
		// Keyed by contact id. Insertion order keeps contacts in the order their first number
		// appears in the cursor.
		LinkedHashMap<String, JSONObject> contacts = new LinkedHashMap<String, JSONObject>();
		ContentResolver resolver = mArgs.getUMActivity().getContentResolver();
		Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A null cursor skips the loop, so the result is an empty array.
		if (c != null) {
			try {
				while (c.moveToNext()) {
					String id = c.getString(0);
					// A contact with two numbers gives two rows with the same id. The first row
					// creates {name, phones:[]}, and the second only appends, so phones ends with
					// length 2.
					JSONObject item = contacts.get(id);
					if (item == null) {
						item = new JSONObject();
						item.put("name", c.getString(1));
						item.put("phones", new JSONArray());
						contacts.put(id, item);
					}
					item.getJSONArray("phones").put(c.getString(2));
				}
			} catch (JSONException e) {
			} finally {
				c.close();
			}
		}
		JSONArray rs = new JSONArray();
		for (JSONObject item : contacts.values()) {
			rs.put(item);
		}
		return rs;
	}

	/**
	 * 在后台线程读取，完成后在界面线程绑定到bindfield（如有），并以参数contacts执行callback
	 */
	public void getContacts() {
		new Thread() {
			@Override
			public void run() {
				final JSONArray rs = getContactsSync();
				final UMActivity ctx = mArgs.getUMActivity();
				ctx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An empty bindfield skips the binding; the callback still runs and gets
						// the contacts as JSON text.
						String bindfield = mArgs.getString("bindfield", "");
						if (bindfield.length() > 0) {
							ctx.getUMContext().setValue(bindfield, rs);
							ctx.dataBinding();
						}
						UMEventArgs args = new UMEventArgs(ctx);
						args.put("contacts", rs.toString());
						RTHelper.execCallBack(ctx, mArgs.getString("callback", ""), args);
					}
				});
			}
		}.start();
	}
}
