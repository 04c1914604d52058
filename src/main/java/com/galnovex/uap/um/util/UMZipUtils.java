/*
 * Unpacks a zip archive named by the path argument into the folderpath folder. Both paths are
 * resolved for the window through ThirdControl.getFile. Entries are written one by one, and any
 * entry whose resolved path falls outside the target folder stops the run.
 */
package com.galnovex.uap.um.util;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Unpacks zip files.
 */
public class UMZipUtils {

	/**
	 * Unpacks the zip "path" into the folder "folderpath" (both under the app's files unless absolute),
	 * keeping the entries' folders and overwriting files of the same name.
	 */
	public static void upZipFile(UMEventArgs args) throws ZipException, IOException {
		UMActivity ctx = args.getUMActivity();
		File zip = ThirdControl.getFile(ctx, args.getString("path"));
		File folder = ThirdControl.getFile(ctx, args.getString("folderpath"));
		folder.mkdirs();
		// The trailing separator makes the prefix check exact: a root of "/x/out/" does not accept
		// "/x/output/a".
		String root = folder.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folder, entry.getName());
				// An entry named "../a.txt" resolves outside root and throws ZipException. Entries
				// already written stay in place.
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new ZipException("entry outside the folder - " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Creates the parent folders for entries whose folder entry is absent from the
				// archive or comes later.
				out.getParentFile().mkdirs();
				InputStream is = zf.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8 KB chunks until read returns -1.
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.close();
				is.close();
			}
		} finally {
			// The archive is closed even when an entry throws.
			zf.close();
		}
	}
}
