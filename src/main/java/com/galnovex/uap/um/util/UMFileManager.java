/*
 * Static helpers that create, delete, rename, read, write, copy and move files and directories,
 * and check free space on external storage. Many methods first store their path and name arguments
 * in shared static fields, so each call overwrites what the previous one left there. umMoveFileTo
 * builds on umCopyFileTo and then umDeleteFile. The constructor only stores a Context in a static
 * field, which umDelFile uses for its toast. Most failures are logged or printed rather than
 * thrown.
 */
package com.galnovex.uap.um.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 文件管理工具类:创建、删除、重命名、读写、拷贝与移动文件及目录.<br/>
 */
public class UMFileManager {

	/** 文本目录 */
	private static String mPath;
	/** 文本名字 */
	private static String mName;
	/** 待写文本 */
	private static String mWriteStr;
	/** 重命名 */
	private static String mReName;
	private boolean append = false;
	/** 为false时,目录中已有同名文件则不再创建 */
	private static boolean isHide = true;

	/**
	 * The context goes into a static field, so every instance shares it and the most recently
	 * constructed one wins; until then umDelFile's toast gets null.
	 */
	public UMFileManager(Context context) {
		mContext = context;
	}

	private static Context mContext = null;

	/** 写入文件时,覆盖或追加的两种模式 */
	public enum UMFileWriteModle {
		/**
		 * openWriter switches on these constants directly; getValue exposes the int codes to
		 * callers.
		 */
		UMFileReWriting(0), UMFileAddWriting(1);

		private final int value;

		public int getValue() {
			return value;
		}

		UMFileWriteModle(int value) {
			this.value = value;
		}
	}

	/** 读取文件时,要区分被保护与可更新的两种情况 */
	public enum UMFileReaderModle {
		/**
		 * openReader reads only for UMFileUpdating; UMFileReading makes it log and return null.
		 */
		UMFileReading(0), UMFileUpdating(1);

		private final int value;

		public int getValue() {
			return value;
		}

		UMFileReaderModle(int value) {
			this.value = value;
		}
	}

	/**
	 * 创建目录<br/>
	 * 
	 * @param dirName
	 *            目录路径
	 */
	public static void umCreateDir(String dirName) {
		// mkdirs also creates any missing parent directories.
		mPath = dirName;
		File file = new File(mPath);
		if (!file.exists())
			file.mkdirs();
		else
			Log.i("tag", "指定目录已存在！");
	}

	/**
	 * 创建文件<br/>
	 * 
	 * @param path
	 *            文本目录
	 * @param name
	 *            文本名字
	 */
	public static void umCreateFile(String path, String name) {
		mPath = path;
		mName = name;
		File file = new File(mPath);
		if (!file.exists())
			file.mkdirs();
		String pathName = mPath + File.separator + mName;
		File newFile = new File(pathName);
		// The scan compares only the end of each entry's path with name, so with name "a.txt" an
		// entry "old_a.txt" also matches; with isHide false any match ends the method before
		// anything is created.
		File[] listFiles = file.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			if (listFiles[i].toString().endsWith(mName)) {
				if(isHide == false){
					Log.i("tag", "文件未成功建立……");
					return;
				}
				try {
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// createNewFile leaves an existing file untouched, so its contents are kept and the
		// success message is logged in that case too.
		try {
			newFile.createNewFile();
			Log.i("tag", "创建成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件<br/>
	 * 
	 * @param path
	 *            文本目录
	 * @param name
	 *            文本名字
	 */
	public static void umDeleteFile(String path, String name) {
		mPath = path;
		mName = name;
		File file = new File(mPath);
		if (file.exists()) {
			// Names are compared exactly and the method returns after the first match.
			File[] listFiles = file.listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				// Only the entry named name is deleted.
				if (listFiles[i].getName().equals(mName)) {
					if (listFiles[i].delete())
						Log.i("tag", "成功删除！" + mName);
					else
						Log.i("tag", mName + "删除失败！");
					return;
				}
			}
			// Reached only when no entry matched; a missing directory skips the whole block
			// without logging.
			Log.i("tag", mName + "不存在，删除失败！");
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            文本路径(包含文本名字)
	 */
	public static void umDelFile(String path) {
		// Takes the full path including the file name, unlike umDeleteFile.
		mPath = path;
		File file = new File(mPath);
		if (!file.exists())
			Toast.makeText(mContext, "not exist", Toast.LENGTH_LONG).show();
		else {
			file.delete();
		}
	}

	/**
	 * 删除目录<br/>
	 * 
	 * @param dirpath
	 * @category 递归删除目录下的文件与子目录后再删除目录本身
	 */
	public static void umDeleteDir(String dirpath) {
		// Children are removed before the directory because File.delete removes a directory only
		// when it is empty; for dir/a/b.txt the order is b.txt, then a, then dir.
		mPath = dirpath;
		File dir = new File(mPath);
		if (dir.exists() && dir.isFile() == false) {
			File[] listFiles = dir.listFiles();
			for (File currentFile : listFiles) {
				if (currentFile.isFile()) {
					currentFile.delete();
				} else if (currentFile.isDirectory()) {
					umDeleteDir(currentFile.toString());
				}
			}
			dir.delete();
			Log.i("tag", "该目录成功删除！");
		} else
			Log.i("tag", "不存在" + mPath + "目录，删除失败！");
	}

	/**
	 * 开启输出流,按写入模式写入文件<br/>
	 * 
	 * @param pathName
	 *            文件路径
	 * @param modle
	 *            写入模式
	 * @param writeData
	 *            待写入内容
	 * @return 写入成功返回true
	 */
	@SuppressLint("NewApi")
	public static boolean openWriter(String pathName, UMFileWriteModle modle,
			byte[] writeData) {
		// A missing file is created empty first, along with any missing parent directories.
		File pathFile = new File(pathName);
		if (!pathFile.exists()) {
			try {
				File parent = pathFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();

				}
				pathFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// On SDK level 9 and below nothing is written and false is returned.
		if (Build.VERSION.SDK_INT > 9) {// 需在API>9(2.3)以上版本运行getTotalSpace()
			switch (modle) {
			case UMFileReWriting: {
				try {
					// getTotalSpace gives the size of the whole partition holding the file; in
					// overwrite mode only the new data length is compared with it.
					if (pathFile.getTotalSpace() >= writeData.length) {
						FileOutputStream out = new FileOutputStream(
								pathName);
						out.write(writeData);
						out.close();
						Log.i("tag", "写入文件成功！");
						return true;
					} else {
						Log.e("tag", "磁盘已满！");
						return false;
					}
				} catch (Exception exception) {
					// Any exception falls through to break, so the method ends with false.
					exception.printStackTrace();
				}
				break;
			}
			case UMFileAddWriting: {
				try {
					// In append mode the current file length is added, e.g. a 100-byte file plus
					// 20 new bytes needs a result of at least 120.
					if (pathFile.getTotalSpace() >= pathFile.length()
							+ writeData.length) {
						FileOutputStream writer = new FileOutputStream(pathName, true);
						writer.write(writeData);
						writer.close();
						Log.i("tag", "写入文件成功！");
						return true;
					} else {
						Log.e("tag", "磁盘已满！");
						return false;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 写入文件<br/>
	 * 
	 * @param path
	 *            文本目录
	 * @param name
	 *            文本名字
	 * @param text
	 *            待写文本
	 * 
	 * @category 在创建文件后,我们可用到FileOutputStream.write()方法,对目标文件进行覆盖写入.
	 */
	public static void umWriteFile(String path, String name, String text) {
		// text is encoded with the platform default charset because getBytes gets no charset
		// argument; the success message is logged even if writing threw.
		mPath = path;
		mName = name;
		mWriteStr = text;
		File file = new File(mPath);
		if (!file.exists())
			file.mkdirs();
		String pathName = mPath + File.separator + mName;
		File pathFile = new File(pathName);
		if (!pathFile.exists()) {
			try {
				pathFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(pathName);
			byte[] bytes = mWriteStr.getBytes();
			out.write(bytes);
			out.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Log.i("tag", "写入文件成功！");
	}

	/**
	 * Same steps as the String overload, but writes raw bytes and drops any exception without
	 * printing it.
	 */
	public static void umWriteFile(String path, String name, byte[] data) {
		mPath = path;
		mName = name;
		File file = new File(mPath);
		if (!file.exists())
			file.mkdirs();
		String pathName = mPath + File.separator + mName;
		File pathFile = new File(pathName);
		if (!pathFile.exists()) {
			try {
				pathFile.createNewFile();
			} catch (IOException e) {
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(pathName);
			out.write(data);
			out.close();
		} catch (Exception exception) {
		}
		Log.i("tag", "写入文件成功！");
	}

	/**
	 * 开启输入流,按读取模式读出文件内容<br/>
	 * 
	 * @param pathName
	 *            文件路径
	 * @param modle
	 *            读取模式
	 * @return 文件内容,失败时为null
	 */
	public static byte[] openReader(String pathName, UMFileReaderModle modle) {
		// buffer stays null for UMFileReading, and that null is what the caller receives.
		byte[] buffer = null;
		switch (modle) {
		case UMFileReading: {
			Log.i("tag", "文件被保护，不能读取！");
			break;
		}
		case UMFileUpdating: {
			File pathFile = new File(pathName);
			// A missing path is created as an empty file, so the read then yields an empty array;
			// a directory path returns null when FileInputStream fails to open it.
			if (pathFile.isDirectory() || !pathFile.exists()) {
				Log.i("tag", "读取文件失败，找不到指定文件！");
				try {
					pathFile.createNewFile();
				} catch (IOException e) {
					return null;
				}
			}
			try {
				FileInputStream in = new FileInputStream(pathName);
				// The buffer is sized by available() and filled by a single read call.
				int length = in.available();
				buffer = new byte[length];
				in.read(buffer);
				in.close();
			} catch (Exception exception) {
				return null;
			}
			break;
		}
		default: {
			break;
		}
		}
		return buffer;
	}

	/**
	 * 读取文件<br/>
	 * 
	 * @param path
	 *            文本目录
	 * @param name
	 *            文本名字
	 * @return 文件文本
	 * @category 以FileInputStream的read()方法读取文件,按UTF-8解码.
	 */
	public static String umReadFile(String path, String name) {
		mPath = path;
		mName = name;
		File dir = new File(mPath);
		// Returns null when the directory is missing or is a regular file, when the target is
		// missing or a directory, or on any read error.
		if (!dir.exists() || dir.isFile() == true) {
			Log.i("tag", "读取文件失败，文件目录不存在！");
			return null;
		} else {

			String pathName = mPath + File.separator + mName;
			File pathFile = new File(pathName);
			if (pathFile.isDirectory() || !pathFile.exists()) {
				Log.i("tag", "读取文件失败，找不到指定文件！");
				return null;
			} else {
				try {
					FileInputStream in = new FileInputStream(pathName);
					int length = in.available();
					byte[] buffer = new byte[length];
					in.read(buffer);
					String text = EncodingUtils.getString(buffer, "UTF-8");
					in.close();
					return text;
				} catch (Exception exception) {
					return null;
				}
			}
		}
	}

	/**
	 * 重命名<br/>
	 * 
	 * @param path
	 *            文件路径
	 * @param name
	 *            文件名
	 * @param reName
	 *            重命名文件名
	 * @category 根据文件当前路径建立重命名后的File,再执行File.renameTo()即可.
	 */
	public static void umRenameFile(String path, String name, String reName) {
		mPath = path;
		mName = name;
		mReName = reName;
		File dir = new File(mPath);
		if (!dir.exists()) {
			Log.i("tag", "指定路径" + mPath + "查找不到！");
		} else {
			String pathName = mPath + File.separator + mName;
			// Both names resolve in the same directory, so this renames in place rather than
			// moving between directories.
			String pathReName = mPath + File.separator + mReName;
			File f = new File(pathName);
			File re = new File(pathReName);
			if (!f.exists()) {
				Log.i("tag", mName + "不存在！");
			} else {
				f.renameTo(re);
				Log.i("tag", mName + "已修改为" + mReName + "！");
			}
		}
	}

	/**
	 * 拷贝文件<br/>
	 * 
	 * @param srcFilePath
	 *            拷贝对象文件
	 * @param destFilePath
	 *            粘贴到的路径文件
	 * @category 事实上,复制的方法就是已知源文件路径,目标文件路径,以输出流的方式,将源文件读出并write到目的文件
	 * @return 拷贝成功时返回true
	 */
	public static boolean umCopyFileTo(String srcFilePath, String destFilePath) {
		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);
		// Only directories are rejected here. A missing source throws FileNotFoundException, which
		// is caught below; either way false is returned.
		if (srcFile.isDirectory() || destFile.isDirectory()) {
			Log.i("tag", "拷贝失败");
			return false;
		}
		try {
			FileInputStream fis = new FileInputStream(srcFile);
			// Opening the output stream truncates an existing destination.
			FileOutputStream fos = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			int readLen;
			while (true) {
				// Only readLen bytes are written each round, so the last partial chunk is not
				// padded; a 2500-byte file is written as 1024, 1024 and 452 bytes.
				readLen = fis.read(buf);
				if (readLen == -1)
					break;
				fos.write(buf, 0, readLen);
			}

			fos.flush();
			fos.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		Log.i("tag", "拷贝成功！");
		return true;
	}

	/**
	 * 移动文件<br/>
	 * 
	 * @param srcFilePath
	 *            拷贝对象文件目录
	 * @param fileName
	 *            文件名
	 * @param destFilePath
	 *            粘贴到的路径文件目录
	 * @category 事实上,移动文件等价于复制模拟,复制后的源文件即删除
	 */
	public static void umMoveFileTo(String srcFilePath, String fileName,
			String destFilePath) {
		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);
		// Both arguments must be existing, different directories; fileName is joined to each.
		if (srcFile.isDirectory() == false
				|| destFile.isDirectory() == false
				|| srcFile.getAbsoluteFile().equals(destFile.getAbsoluteFile())) {
			Log.i("tag", "移动文件失败！");
			return;
		} else {
			String srcFileName = srcFilePath + File.separator + fileName;
			File srcFileNameFile = new File(srcFileName);
			if (!srcFileNameFile.exists()) {
				Log.i("tag", "移动文件失败，" + fileName + "不存在！");
				return;
			} else {
				String destFileName = destFilePath + File.separator + fileName;
				File destFileNameFile = new File(destFileName);
				try {
					// The empty file created here is overwritten by umCopyFileTo.
					destFileNameFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The source is removed only after the copy succeeds.
				if (!umCopyFileTo(srcFileName, destFileName)) {
					return;
				}
				// umDeleteFile also overwrites the shared mPath and mName.
				umDeleteFile(srcFilePath, fileName);
				Log.i("tag", "移动成功！");
			}
		}
	}

	/**
	 * 判断存储卡剩余空间<br/>
	 * 
	 * @param spaceMB
	 *            所需空间大小(MB)
	 * @return 剩余空间大于spaceMB时返回true
	 */
	public static boolean isAvaiableSpace(int spaceMB) {
		boolean enough = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			// Block size and count are held as long so their product cannot overflow int on large
			// volumes.
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			// Bytes are divided by 1048576 to get whole megabytes; 5000 blocks of 4096 bytes is
			// 20480000 bytes, which truncates to 19.
			long availableSpare = (blocks * blockSize) / (1024 * 1024);
			Log.d("剩余空间", "availableSpare = " + availableSpare);
			// The comparison is strict, so exactly spaceMB megabytes returns false, and unmounted
			// storage returns false as well.
			if (availableSpare > spaceMB) {
				enough = true;
			}
		}
		return enough;
	}

}
