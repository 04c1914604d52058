/*
 * A drawing control that shows a canvas, a toolbar and a pen-size panel inflated from one layout,
 * and routes each button to the canvas (DrawView): undo, redo, clear, colour pick, pen size and
 * save. The "src" property names the picture the canvas starts from, which is handed to the canvas
 * after the first layout pass, when its size is known. Saving writes the canvas bitmap as a PNG to
 * the "out" folder under the last segment of src, and getProperty("out") then returns that full
 * path. A picture picked from the device is decoded off the UI thread, scaled to the last measured
 * canvas size and replaces the canvas bitmap. Properties and lifecycle calls this class does not
 * handle go to ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.umdraw.ColorPickerDialog;
import com.galnovex.uap.um.control.umdraw.DrawView;
import com.galnovex.uap.um.control.umdraw.PenSizeView;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawLayout extends LinearLayout implements android.view.View.OnClickListener, UMControl{
	/**
	 * Receives every property, init and setup call that this class does not handle itself.
	 */
	private ThirdControl mControl = new ThirdControl(this);

	Button btn_open;
	ImageView btn_undo, btn_redo, btn_save, btn_pen, btn_penColor, btn_clear;
	LinearLayout ll_penSize;
	SeekBar penSizeSb;
	PenSizeView penSizeView;
	int[] location;
	Drawable tempDr;
	int tempX;
	int tempY;
	private LayoutInflater mLayoutInflater;
	private Activity context;
	private View view;
	// 保存前
	private String src = "";
	// 保存后
	private String out_src;
	// 保存的最终路径
	private String save_src;
	private DrawView drawView;
	private int specWidth;
	/**
	 * True from the first exit() press until the handler message sent 2 seconds later clears it; a
	 * second press inside that window leaves the app.
	 */
	boolean isExit = false;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The delayed message from exit() ends the double-press window.
			isExit = false;
		}
	};

	public DrawLayout(Context context) {
		super(context);
		// The context must be an Activity, and the open-picture button further requires it to be a
		// UMActivity.
		this.context = (Activity) context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		view = mLayoutInflater.inflate(
				ResourceUtil.getLayoutId(context, "umdraw_main"), null);
		addView(view);
		// onCreate runs here and again each time "src" is set, so each run adds a fresh one-shot
		// layout listener.
		onCreate();
	}

	/**
	 * Static, so shared by every instance: width and height hold the canvas size from the latest
	 * layout pass and are the target size for picked pictures.
	 */
	public static int height;
	public static int width;
	/**
	 * Set to the size of the last scaled picture loaded from the device.
	 */
	public static int ScreenHeight;
	public static int ScreenWidth;
	public static int layoutheight;
	public static int layoutwidth;
	protected void onCreate() {
		drawView = (DrawView) view.findViewById(ResourceUtil.getId(context, "myView"));
		// Asks for a layout pass so the listener below also fires when onCreate is re-run on a
		// view that is already laid out.
		requestLayout();
		ViewTreeObserver vto = drawView.getViewTreeObserver();
		// The canvas size is only known after layout, so drawView.init waits for the first global layout
		// and uses src as it is at that moment.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Global layout fires on every later pass, so the listener removes itself first
				// and init runs once per registration.
				drawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				width = drawView.getWidth();
				height = drawView.getHeight();
				drawView.width=width;
				drawView.height=height;
				drawView.init(width, height, src);
			}
		});
		// Re-finds the child views and replaces their listeners on each onCreate run.
		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each toolbar button is made one sixth of this width tall, for example 720 px gives 120
		// px. The heights are changed after super.onMeasure has measured the children, so they
		// take effect from the following measure pass.
		specWidth = MeasureSpec.getSize(widthMeasureSpec);
		setLayoutParams(btn_clear);
		setLayoutParams(btn_penColor);
		setLayoutParams(btn_pen);
		setLayoutParams(btn_save);
		setLayoutParams(btn_redo);
		setLayoutParams(btn_undo);
	}	
		

	private void initView() {
		// Each toolbar button gets a two-state background built from a normal and a pressed image
		// resource, looked up by file name.
		int btn_undo_normal=BitmapUtil.getImageResourceIDByImageFileName(context, "back_normal");
		int btn_undo_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "back_pressed");
		int btn_penColor_normal =BitmapUtil.getImageResourceIDByImageFileName(context, "color_normal");
		int btn_penColor_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "color_pressed");
		int btn_clear_normal =BitmapUtil.getImageResourceIDByImageFileName(context, "eraser_normal");
		int btn_clear_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "eraser_pressed");
		int btn_redo_normal =BitmapUtil.getImageResourceIDByImageFileName(context, "fresh_normal");
		int btn_redo_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "fresh_pressed");
		int btn_pen_normal =BitmapUtil.getImageResourceIDByImageFileName(context, "line_normal");
		int btn_pen_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "line_pressed");
		int btn_save_normal =BitmapUtil.getImageResourceIDByImageFileName(context, "save_normal");
		int btn_save_pressed =BitmapUtil.getImageResourceIDByImageFileName(context, "save_pressed");

		btn_open = (Button) view.findViewById(ResourceUtil.getId(context, "openPic"));
		btn_undo = (ImageView) view.findViewById(ResourceUtil.getId(context, "undo"));
		btn_undo.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_undo_normal,btn_undo_pressed,-1));
		btn_redo = (ImageView) view.findViewById(ResourceUtil.getId(context, "redo"));
		btn_redo.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_redo_normal,btn_redo_pressed,-1));
		btn_save =(ImageView) view.findViewById(ResourceUtil.getId(context, "savePic"));
		btn_save.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_save_normal,btn_save_pressed,-1));
		btn_pen = (ImageView) view.findViewById(ResourceUtil.getId(context, "pen"));
		btn_pen.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_pen_normal,btn_pen_pressed,-1));
		btn_penColor = (ImageView) view.findViewById(ResourceUtil.getId(context, "penColor"));
		btn_penColor.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_penColor_normal,btn_penColor_pressed,-1));
		btn_clear=(ImageView) view.findViewById(ResourceUtil.getId(context, "clear"));
		btn_clear.setBackgroundDrawable(BitmapUtil.createSelector(context, btn_clear_normal,btn_clear_pressed,-1));
		btn_open.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");// 选择图片
				UMActivity act = (UMActivity)context;
				// Request code 10 is the one matched in the result listener; the listener is
				// registered on the activity on every click of this button.
				act.startActivityForResult(intent, 10);
				act.setOnUMActivityResultListener(new OnUMActivityResultListener(){
					@Override
					public void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data){
						switch (requestCode) {
						case 10:
							// A cancelled pick changes nothing.
							if (resultCode != Activity.RESULT_CANCELED) {
								// A non-cancelled result without an Intent has no picture to load.
								if (data == null) {
									return;
								}
								Uri uri = data.getData();
								if(uri != null){
									// Decoding runs on a background task; a Uri the provider
									// cannot resolve to a file leaves the canvas unchanged.
									getBm(uri);
								}
							}
							break;
						}
					}
					
				});
			}
		});
		btn_undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawView.undo();
			}
		});
		btn_redo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawView.redo();
			}
		});
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				savePic();

			}
		});
		btn_pen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkVisitable();

			}
		});
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawView.clear();
			}
		});
		btn_penColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openColorPickDialog();
			}
		});
		ll_penSize = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "ll_pen"));
		penSizeView = (PenSizeView) view.findViewById(ResourceUtil.getId(context, "penSizeIv"));
		penSizeSb = (SeekBar) view.findViewById(ResourceUtil.getId(context, "penSizeSb"));
		// The pen size ranges from 0 to 80. The listener is attached after setProgress, so the
		// starting value of 10 is not pushed to penSizeView or drawView.
		penSizeSb.setMax(80);
		penSizeSb.setProgress(10);
		penSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The preview and the canvas both get each new size, so the preview always matches
				// the stroke width.
				penSizeView.setPaintSize(progress);
				drawView.setSize(progress);
			}
		});
	}

	private void setLayoutParams(View view) {
		// Only ever given the ImageView toolbar buttons, which the cast relies on; called from
		// onMeasure after specWidth is set.
		view.getLayoutParams().height = specWidth / 6;
		((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
	
	}

	private void checkVisitable() {
		// Shows the panel only when it is GONE, raising it above its siblings; when it is VISIBLE
		// or INVISIBLE it is hidden instead.
		if (ll_penSize.getVisibility() == View.GONE) {
			ll_penSize.bringToFront();
			ll_penSize.setVisibility(View.VISIBLE);
		} else {
			ll_penSize.setVisibility(View.GONE);

		}
	}
	private void openColorPickDialog() {
		// The dialog always starts at blue, whatever the current pen colour; each chosen colour
		// goes to both the preview and the canvas.
		new ColorPickerDialog(context, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				penSizeView.setPaintColor(color);
				drawView.setColor(color);
			}
		}, Color.BLUE).show();
	}
	private void savePic() {
		// Saves the canvas as it is now and reports the outcome to the user.
		Bitmap bm = drawView.getBitmap();
		boolean saved = savePic(bm);
		if (saved) {
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "保存失敗", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The file name is the last segment of src, appended directly to out_src. out_src must
	 * therefore end with "/", and out must be set before saving. For example, src
	 * "a/b/pic.png" with out "out/" gives "out/pic.png"; with no src, out names the file. A path
	 * that is not absolute is placed under the app files directory.
	 */
	private boolean savePic(Bitmap bm) {
		boolean saved = false;
		// save_src is overwritten at the start of every attempt, so after a failed save
		// getProperty("out") still returns the path that was tried.
		save_src = "";
		String pic_name="";
		// Only the last "/" segment of src is kept; with an empty src the name is empty and
		// out_src alone names the file.
		if(src.contains("/")){
			String[] pic = src.split("/");
			pic_name = pic[pic.length-1];
		}else{
			pic_name = src;
		}
		save_src = out_src.trim()+ pic_name;
		if (!save_src.startsWith("/")) {
			String path = context.getFilesDir().getAbsolutePath();
			if (!path.endsWith("/")) {
				path += "/";
			}
			save_src = path + save_src;
		}
		File file = new File(save_src);
		// Creates any missing parent folders; if that fails, opening the stream throws, which is
		// caught and reported as not saved.
		file.getParentFile().mkdirs();

		// A null canvas bitmap gives a failed save without creating the file.
		if (file != null && bm != null) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// Only reached after the write, flush and close have all succeeded; any
				// IOException leaves the result false.
				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return saved;
	}
	private void getBm(final Uri uri){
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				String[] proj = {MediaStore.Images.Media.DATA };
				// Asks the content provider for the file path column of the picked image.
				Cursor actualimagecursor = context.managedQuery(uri, proj, null, null,null);
				// A null cursor or a provider without that column yields -1, which the check below
				// rejects.
				int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// A provider with no file path for the picture leaves the canvas as it is.
				if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst() || actualimagecursor.isNull(actual_image_column_index)) {
					return null;
				}
				String img_path = actualimagecursor.getString(actual_image_column_index);
				File file = new File(img_path);
				Bitmap bitmap = null;
				// A path that no longer exists on disk returns null, so the canvas keeps its
				// current bitmap.
				if (file.exists()) {
					Bitmap bm = BitmapUtil.loadFromSdCard(img_path);
					// Scaled to the static canvas size recorded at the latest layout pass.
					bitmap = BitmapUtil.zoomBitmap(bm, width, height);
					DrawLayout.ScreenHeight = bitmap.getHeight();
					DrawLayout.ScreenWidth = bitmap.getWidth();
				}
				return bitmap;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				// Runs on the UI thread, where the canvas bitmap may be replaced.
				if (result != null) {
					drawView.setBitmap(result);
				}
			}
		};
		task.execute();
	}
	
	/**
	 * The first call warns and opens a 2-second window; a second call inside it sends the user to
	 * the home screen and ends the process with System.exit.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true; 
			Toast.makeText(context,
					"再按一次退出", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
			System.exit(0);
		}
	}


	/**
	 * 设置属性
	 **/
	public void setProperty(String name, String value) {

		// Matched case-sensitively, unlike the other names. Color.parseColor accepts #RRGGBB,
		// #AARRGGBB or a colour name and throws IllegalArgumentException otherwise.
		if(name.equals("paint-color")){
		    int currentColor= Color.parseColor(value);
			drawView.setColor(currentColor);
			penSizeView.setPaintColor(currentColor);
		}else if (name.equalsIgnoreCase("out")) {
			// Only stored; it is read at the next save.
			out_src = value;
		}else if (name.equalsIgnoreCase("width")) {
			this.view.getLayoutParams().width = UMAttributeHelper.getSize(value);
		}else if (name.equalsIgnoreCase("src")) {
			// drawView is already set by the constructor, so a new src re-runs onCreate and the
			// canvas reloads from it at the next layout pass.
			src = value;
			if (drawView != null) {
				onCreate();
			}
		} else {
			mControl.setProperty(name, value);
		}
	}

	/**
	 * 获取属性
	 **/
	public String getProperty(String name) {
		// Matched case-sensitively; returns null until the first save attempt, then the full path
		// of the latest attempt.
		if(name.equals("out")){
			return save_src;
		}
		return mControl.getProperty(name);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}
	
	@Override
	public void setProperty(UMAttributeSet params) {
	    if (params.containsKey("height")) {
	    }
		// Every key of the set is handled by mControl; none of them reach the name-based
		// setProperty above.
		mControl.setProperty(params);
	}
	@Override
	public void setEvent(String eventName, OnEventListener l) {
		
	}
	@Override
	public String getAllProperty() {
		return null;
	}
	
	

}
