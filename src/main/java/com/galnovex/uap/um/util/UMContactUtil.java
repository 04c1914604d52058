/*
 * Writes one UMEmployee into the system contacts as a single batch. The batch opens with a
 * raw-contact insert, and each data row that follows points back to it. Empty fields produce no
 * row. The batch is applied at once: true on success, and false with a log line when the provider
 * throws.
 */
package com.galnovex.uap.um.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * 通讯录操作：需要write_contacts权限
 */
public class UMContactUtil {

	/**
	 * 把联系人存入手机通讯录：姓名、手机、职务与单位、地址、邮箱、办公电话，空的项不写
	 */
	public static boolean saveContactInfo(Context ctx, UMEmployee employee) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// This insert must stay first, because every data row takes its RAW_CONTACT_ID from
		// operation 0 through withValueBackReference. Null account type and name leave the contact
		// without a sync account.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		// The name row passes no type column, so add writes no type value for it.
		add(ops, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, employee.getEmployeeName(), null, 0);
		add(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, employee.getMobile(), Phone.TYPE, Phone.TYPE_MOBILE);
		add(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, employee.getOfficeTel(), Phone.TYPE, Phone.TYPE_WORK);
		add(ops, Email.CONTENT_ITEM_TYPE, Email.DATA, employee.getOfficeEmail(), Email.TYPE, Email.TYPE_WORK);
		add(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, employee.getAddress(),
				StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
		// An organization row is written when either the company or the title is set, even if the
		// other is null.
		if (!TextUtils.isEmpty(employee.getOrgName()) || !TextUtils.isEmpty(employee.getJobName())) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, employee.getOrgName())
					.withValue(Organization.TITLE, employee.getJobName())
					.withValue(Organization.TYPE, Organization.TYPE_WORK).build());
		}
		try {
			// Any exception from applyBatch, such as a missing write_contacts permission, is
			// logged and reported as false.
			ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			Log.e("UMContactUtil", "保存联系人失败 - " + e.getMessage());
			return false;
		}
	}

	private static void add(ArrayList<ContentProviderOperation> ops, String mimeType, String column,
			String value, String typeColumn, int type) {
		// A null or "" value returns without adding a row.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, mimeType).withValue(column, value);
		if (typeColumn != null) {
			b.withValue(typeColumn, type);
		}
		ops.add(b.build());
	}
}
