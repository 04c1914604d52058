/*
 * Static entry points that script events call for file work: writing and reading files, deleting,
 * creating folders, copying, downloading, uploading, unzipping, reporting file info and scaling
 * images. Each method reads its parameters by key from a UMEventArgs and, except joinFileName and
 * the temp-file helpers, resolves paths through ThirdControl.getFile against the event's activity.
 * The disk and network work is passed to UMFileManager, Downloader, FileUpLoader and UMZipUtils.
 * Results come back as a returned string, a value set on the activity's UMContext, or a callback.
 * The only shared state is the Random used for temp-file names.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.download.Downloader;
import com.galnovex.uap.um.download.SimpleListener;
import com.galnovex.uap.um.file.FileUpLoader;
import com.galnovex.uap.um.lexer.UMParser;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.service.UMFileDownloadService;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMFileManager;
import com.galnovex.uap.um.util.UMZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class UMFile {
	private static final String UAPTEMP = "UAPTEMP_";
	private static final String PATH = "path";
	private static final String URL = "url";
	private static final String FILE_NAME = "filename";
	public static String INFTERNAL_FILE = "DownloadFile";
	/**
	 * Used only by getExternalStorageRandomFileName to build temp-file names.
	 */
	private static Random mRand = new Random();
	
	
	public static void write(UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		
		String path=null;
		if(args.containkey(PATH)){
		path = args.getString(PATH);
		path =ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
		}
		// An absent or empty charset falls back to UTF-8.
		String charset = args.getString("charset", "");
		if(charset.equals("")){
			charset = "UTF-8";
		}
		String content="";
		if(args.containkey("content")){
		content = args.getString("content");
		if(content.equals("")){
			content="";
		}
		}
		
		String type = args.getString("type", "text");
		Boolean append = args.getBoolean("append", false);
		byte[] data = null;
		
		// With type "binary" the content is a list of byte numbers rather than text, so it is
		// parsed instead of encoded.
		if (type.equalsIgnoreCase("binary")) {
			data=StringToByteArray(content);
		} else {
			data = content.getBytes(Charset.forName(charset));
		}

		// Write the content to the target file
		UMFileManager.UMFileWriteModle writeIn;
		// append picks adding to the file's end; otherwise the file is rewritten from scratch.
		if (append) {
			writeIn = UMFileManager.UMFileWriteModle.UMFileAddWriting;
		} else {
			writeIn = UMFileManager.UMFileWriteModle.UMFileReWriting;
		}
		try {
			UMFileManager.openWriter(path, writeIn, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns text such as "[1, -2, 127]" into bytes: the brackets are dropped, the rest is split on
	 * commas, and each trimmed piece gives {1, -2, 127}. Each piece must parse as a signed byte
	 * from -128 to 127, or Byte.valueOf throws NumberFormatException.
	 */
	private static byte[] StringToByteArray(String content) {
		if(content.startsWith("["))
			content=content.substring(1);
		if(content.endsWith("]"))
		content=content.substring(0,content.length()-1);
		content=content.trim();
		String [] sbyte=content.split(",");
		byte [] rs=new byte[sbyte.length];
		for(int i=0;i<sbyte.length;i++){
			rs[i]=Byte.valueOf(sbyte[i].trim());
		}
		return rs;
	}

	public static String read(UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		String path=null;
			if(args.containkey(PATH)){
				path = args.getString(PATH);
				path =ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
			}
		String charset = args.getString("charset", "");
		if(charset.equals("")){
			charset = "UTF-8";
		}
		// Read the target file
		byte[] data = UMFileManager.openReader(path, UMFileManager.UMFileReaderModle.UMFileUpdating);
		 String content= new String(data, Charset.forName(charset));
		 if(content.equals("")){
		 content = "";
		 }

		// The text is stored under "content" on the activity's context and also returned.
		ctx.getUMContext().setValue("content", content);
		return content;
	}
	
	public static void delete(UMEventArgs args) {
		args.check(PATH);
		String path = args.getString(PATH);
		// Unlike write and read, the path is joined onto the files directory from getFilesDir
		// instead of being resolved on its own.
		path = getFilesDir(args) + "/" +path;
		File file = new File(path);
		// Anything that is not a regular file, including a path that does not exist, is handed to
		// the directory delete.
		if (file.isFile()) {
			UMFileManager.umDelFile(path);
		} else {
			UMFileManager.umDeleteDir(path);
		}
	}
	
	public static void createDir(UMEventArgs args) {
		RTHelper.enterService(UMFile.class, "createDir", args);
		args.check(PATH);
		String path = args.getString(PATH);
		path = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
		UMFileManager.umCreateDir(path);
		RTHelper.exitService(UMFile.class, "createDir", args);
	}
	
	/**
	 * Appends "." plus ext unless the lowercased name already ends with ext; for example ("notes
	 * ", "txt") gives "notes.txt", and "Notes.TXT" with "txt" stays as it is.
	 */
	public static String joinFileName(String name, String ext) {
		String rs = name.trim();
		if(!rs.toLowerCase().endsWith(ext))
			rs += "." + ext;
		return rs;
	}
	
	/**
	 * Returns "SUCCESS" or a string beginning "ERROR - ", and never throws.
	 */
	public static String copyFile(UMEventArgs args){
		RTHelper.enterService(UMFile.class, "copyFile", args);
		String from = args.getString("from");
		String to = args.getString("to");
		boolean override = args.getBoolean("override", false);
		if(TextUtils.isEmpty(from))
			return "ERROR - from is empty";
		if(TextUtils.isEmpty(to))
			return "ERROR - to is empty";
		UMActivity ctx = args.getUMActivity();
		// 表达式解析
		from = new UMParser().parseExpr(from, ctx);
		File fileFrom = null;
		boolean isAssets = false;
		// Asset paths are read through the AssetManager and get no File, so the existence check
		// below skips them; a missing asset fails when opened and is reported by the catch.
		if(from.startsWith("file:///android_asset/")){
			isAssets = true;
		}else{		
			fileFrom = ThirdControl.getFile(ctx,from);
		}
		if(fileFrom != null && !fileFrom.exists())
			return "ERROR - " + from + " is not exists";
		File fileTo = ThirdControl.getFile(ctx,to);
		// An existing destination is kept unless override is true.
		if(!override && fileTo.exists())
			return "ERROR - " + to + " has exists";
		
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			if(isAssets){
				inStream = ctx.getAssets().open(from.replace("file:///android_asset/", ""));
			}
			if(fileFrom != null){
				inStream = new FileInputStream(fileFrom);
			}			
			outStream = new FileOutputStream(fileTo);
			int byteSize = 1444;
			byte[] bt = new byte[byteSize];
			int size = 0;
			// Copies in 1444-byte blocks until read returns -1.
			while ((size = inStream.read(bt)) != -1) {
				outStream.write(bt, 0, size);
			}
			outStream.flush();			
			outStream.close();
			inStream.close();
		} catch (Exception e) {
			return "ERROR - " + e.getMessage();
		}
		RTHelper.exitService(UMFile.class, "copyFile", args);
		return "SUCCESS";
	}
	
	//下载文件
	public static void download(UMEventArgs args) {
		// locate is the folder to save into, and filename is the name to save under.
		String url = args.getString(URL);
		String file=args.getString("locate","");
		boolean override = args.getBoolean("override", false);
		String fileName = args.getString(FILE_NAME);
		
		if(url==null||url.equals("")){
			return;
		}
		int lastPot = url.lastIndexOf("/") + 1;
		if(fileName==null||fileName.equals(""))
		 fileName = url.substring(lastPot,url.length()); 
		if(!"".equals(file)){
			File folder=ThirdControl.getFile(args.getUMActivity(), file);
			// mkdir makes just the last folder, so its parent must already exist.
			if(!folder.exists()){
				folder.mkdir();
			}
		}
		 File downFile = new File(ThirdControl.getFile(args.getUMActivity(), file) + "/" + fileName); 
		 
		file = downFile.getAbsolutePath();
		ServiceCallback cbObject = getServiceCallback(args); 
		File oldFile = new File(file);
		// An existing file without override counts as already downloaded: the callback gets
		// isfinish true and the path, and no request is made.
		if (oldFile.exists()) {
		    if (!override) {
		        JSONObject res = new JSONObject();
		        try {
		            res.put("isfinish", true);
		            res.put(PATH, oldFile.getAbsolutePath());
		            cbObject.execute(res);
		        } catch (JSONException e) {
		            cbObject.error("404", e.getMessage());
		        }
                return;
            }
		    // With override, the old file is deleted first, so the download writes a fresh file.
		    oldFile.delete();
		}
		 SimpleListener listener = new SimpleListener(args, cbObject);
         Downloader.run(args.getUMActivity(), listener, url, file);
	}
	
	
	/**
	 * Uses a ServiceCallback passed under "callback_object" if there is one and removes that key
	 * from args; in every other case a new UMFileDownloadService is built.
	 */
	private static ServiceCallback getServiceCallback(UMEventArgs args) {
		ServiceCallback cbObject = null;
        Object cbobj = args.get("callback_object");
        if (cbobj == null) {
            cbObject = new UMFileDownloadService(args.getUMActivity(), args);
        } else if (cbobj instanceof ServiceCallback) {
            args.popString("callback_object", "");
            cbObject = (ServiceCallback)cbobj;
        } else {
            cbObject = new UMFileDownloadService(args.getUMActivity(), args);
        }
        return cbObject;
    }
	
	public static void upload(final UMEventArgs args) {
		final String url = args.getString(URL);
		String file =args.getString(FILE_NAME);
		// When the file does not exist, nothing is uploaded and no callback runs.
		File uploadFile=new File(file);
		if(!uploadFile.exists()){
		}else{
		final String bindfield=args.getString("bindfield");
		// When compressionRatio is present, the image is re-encoded in place as JPEG before
		// upload; the ratio scales to a quality, so 0.5 gives 50.
		if(args.containkey("compressionRatio")){
			String albumpath=file;
			String compreStr=args.getString("compressionRatio", "0.5");
			Float compressionRatio=Float.valueOf(compreStr);
			Bitmap bm=BitmapUtil.newFile(albumpath);
			FileOutputStream fos=null;
			try {
				fos=new FileOutputStream(albumpath);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			bm.compress(Bitmap.CompressFormat.JPEG, (int)(100*compressionRatio), fos);
		}
		new FileUpLoader(url,file, new SimpleCallback() {

			@Override
			public void callback(int what, Object value) {
				UMActivity ctx = args.getUMActivity();
				// The result is dropped when there is no activity, when the value is null, which
				// shows "unknown error", or when what is -1, which shows the value as a toast.
				if (!check(ctx, bindfield, what, value))
					return;
				// The server reply is parsed as JSON and bound to bindfield on the context; a
				// reply that is not JSON is only logged, and the script callback still runs.
				if(!TextUtils.isEmpty(bindfield)){
			        try {
			            JSONObject json = new JSONObject(value.toString());
			            ctx.getUMContext().setValue(bindfield, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
				}
				RTHelper.execCallBack(args);
			}

			private boolean check(UMActivity ctx, String bindfield, int what,
					Object value) {
				if (ctx == null)
					return false;
				if (value == null) {
					if(ctx!=null)
					Toast.makeText(ctx, "unknown error",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (what == -1) {
					if(ctx!=null)
					Toast.makeText(ctx, value.toString(), Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}

		}).start();
		}
	}
	
	/**
	 * ThirdControl.getFile with an empty path gives the base folder that delete and isExists
	 * resolve against.
	 */
	public static String getFilesDir(UMEventArgs args) {
		return ThirdControl.getFile(args.getUMActivity(), "").getAbsolutePath();
	}
	
	public static boolean isExists(UMEventArgs args) {
		try {
			// Any exception, such as a missing path key, is treated as false.
			File f = new File(getFilesDir(args) + "/" + args.getString(PATH));
			if(f.exists())
				return true;
			else 
				return false;
		} catch(Exception e) {
			
		}
	return false;
	}
	
	public static void upZipFile(UMEventArgs args) {
		try {
			UMZipUtils.upZipFile(args);
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public static File getRandomFileName(String fileExt) {
		File rs = null;
		try {
			// Creates an empty file in the default temp folder; if that throws IOException, a name
			// under external storage is used instead.
			rs = File.createTempFile(UAPTEMP, "." + fileExt);
			rs.getParentFile().mkdirs();
		} catch(IOException ex) {
			ex.printStackTrace();
			rs = getExternalStorageRandomFileName(fileExt);
		}
		return rs;
	}

	
	public static File getExternalStorageRandomFileName(String fileExt) {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if(path.endsWith("/")) {
			path +=  "temp/";
		} else {
			path += "/temp/";
		}
		// The file is only named here and is not created; just its parent temp folder is made.
		int seqno = mRand.nextInt(Integer.MAX_VALUE) + 1000;
		File rs = new File(path, UAPTEMP + seqno + "." + fileExt);
		rs.getParentFile().mkdirs();
		return rs;
	}
	
	@SuppressLint("SimpleDateFormat")
    public static String getFileInfo(UMEventArgs args) {
        String path = args.getString(PATH, "");
        // An empty path or a missing file both give the empty JSON object "{}".
        if ("".equals(path))
            return "{}";
        JSONObject json = new JSONObject();
        File file = ThirdControl.getFile(args.getUMActivity(), path);
        if (file == null || !file.exists()) {
            return "{}";
        }
        long modTime = file.lastModified();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            json.put("modifiedTime", dateFormat.format(new Date(modTime)));
            json.put("size", file.length());
            // Files under /data/data/ report the path the caller gave, not the absolute one; other
            // files report their absolute path.
            if (file.getAbsolutePath().startsWith("/data/data/"))
                json.put(PATH, path);
            else
                json.put(PATH, file.getAbsolutePath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
	
	public static void compressImg(UMEventArgs args){
	    String src = args.getString("src", "");
	    if (TextUtils.isEmpty(src)) return;
        // A missing width or height reads as 0.
        int newWidth = args.getInt("compressWidth", 0);
        int newHeight = args.getInt("compressHeight", 0);
        String path = args.getString(PATH, "");
        path = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
        Bitmap bitmap = BitmapUtil.getBitmap(src,args.getUMActivity());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis is scaled on its own, so the aspect ratio can change; for example, 800x600 to
        // 400x300 gives 0.5 on both axes.
        float scaleWidth = (float)newWidth / width;
        float scaleHeight = (float)newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);            
            if(fos != null) {
                // The scaled image is always written as PNG to path, replacing any existing file.
                bitmap.compress(Bitmap.CompressFormat.PNG,90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
	}
}
