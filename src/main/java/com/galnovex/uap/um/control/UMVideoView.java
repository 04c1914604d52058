/*
 * Plays one video source inside a UM page. It builds a player whenever the surface is created and
 * releases it when the surface is destroyed. Properties set the source, looping, control-bar
 * visibility and autoplay; src is resolved through the activity's expression parser and loaded by
 * setPlaySrc, which picks a network, asset or local-file path by prefix. Once the video is
 * prepared, a background thread copies the playback position into the seek bar every half second,
 * and releasing the seek bar seeks the player. Names it does not handle, and all events, go to the
 * ThirdControl delegate.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * Plays a video on a SurfaceView with a seek bar and a bar of ahead, play and next buttons. Only
 * the Context constructor builds these children; the two AttributeSet constructors leave them and
 * mContext null.
 */
public class UMVideoView extends LinearLayout implements UMControl,SurfaceHolder.Callback {
    protected ThirdControl mControl = new ThirdControl(this);
    private MediaPlayer player;
    private String mSrc;
    /**
     * Set and cleared only by the progress thread started in onPrepared.
     */
    private boolean isPlaying;
    private SurfaceView surface;
    private SurfaceHolder surfaceHolder;
    int position;

    /**
     * Position in milliseconds saved by surfaceDestroyed; surfaceCreated sets it back to zero.
     */
    private int currentPosition = 0;
    private LinearLayout bottom_layout = null;
    
    private ImageView ahead_btn = null;
    
    private ImageView next_btn = null;
    
    private ImageView play_btn = null;
    
    private Drawable aheadItem = BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_prev.png");
     
    /**
     * playItem is the image shown while the player runs, and pauseItem the one shown while it is
     * paused.
     */
    private Drawable playItem = BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_pause.png");
    private Drawable pauseItem = BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_play.png");
      
    private Drawable nextItem = BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_next.png");
    
    private SeekBar seekBar = null;
    
    /**
     * Boxed, so getProperty can return its toString. It is applied to the player each time a
     * source is loaded.
     */
    private Boolean mLoop = false;
    
    /**
     * Also gates src changes: only after autoplay has been set does a new src replace the source
     * of an existing player.
     */
    private boolean isAutoPlay = false;
    
    private Context mContext;
    /**
     * 重写三个构造方法
     *  
     * @param context
     */
    public UMVideoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public UMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 视频播放控件代码创建解析
     */
    private void initView() {
        // Children stack vertically: a surface 500 pixels high, the seek bar, then the button bar.
        setOrientation(LinearLayout.VERTICAL);
        
        surface = new SurfaceView(mContext);
        // 获取view持有者对象
        surfaceHolder = surface.getHolder();
        // 将本控件作为SurfaceView更新的回调
        surfaceHolder.addCallback(this);
        // 设置播放时屏幕大小
        surfaceHolder.setFixedSize(320, 220);
        // 设置SurfaceView类型
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        seekBar = new SeekBar(mContext);
        // The bar's units are milliseconds, because onPrepared sets its max to the duration.
        // Seeking happens only on release and only while the player is playing, so a drag while
        // paused moves the bar but not the video.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			public void onStopTrackingTouch(SeekBar seekBar) {
				// 获得seekbar当前状态
				int progress = seekBar.getProgress(); 

				// 如果video正在播放
				if (player != null && player.isPlaying()){
				      
				// 设置视频播放初始位置
					player.seekTo(progress);    
				} 
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {}
        	
        });
        
        bottom_layout = new LinearLayout(mContext);
        // The same params object is used for each button: 100 by 100 pixels with weight 1, so the
        // three buttons split the bar's spare width equally.
        LayoutParams bottom_params = new LinearLayout.LayoutParams(100,100, 1.0f);
        bottom_layout.setLayoutParams(bottom_params);
        bottom_layout.setBackgroundColor(Color.GRAY);
        
        ahead_btn = new ImageView(mContext);
        ahead_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
			}
		});
        
        play_btn = new ImageView(mContext);
        // Toggles playback and swaps the icon. It does nothing until surfaceCreated has made a
        // player.
        play_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(player != null && player.isPlaying()) {
					player.pause();
					
					play_btn.setImageDrawable(pauseItem);
				}
					
				else if(player != null){
					player.start();
					
					play_btn.setImageDrawable(playItem);
				}
			}
		});
        
        next_btn = new ImageView(mContext);
        next_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
			} 
		});
        
        bottom_layout.addView(ahead_btn, bottom_params);
        bottom_layout.addView(play_btn, bottom_params);
        bottom_layout.addView(next_btn, bottom_params);
        
        ahead_btn.setImageDrawable(aheadItem);
        next_btn.setImageDrawable(nextItem);
        play_btn.setImageDrawable(playItem);
        
        addView(surface,LayoutParams.MATCH_PARENT,500);
        addView(seekBar,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        addView(bottom_layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void init() {
    }

    @Override
    public void setup() {
    }

    /**
     * src is parsed as an expression against the hosting UMActivity, so the view's Context must be
     * one. Before autoplay is set, a new src is only stored, and it is loaded when the surface is
     * next created or autoplay is set.
     */
    @Override
    public void setProperty(String name, String value) {
        if (name.equalsIgnoreCase("src")) {
            mSrc = ((UMActivity) getContext()).parseExpr(value);
            
            if(isAutoPlay && player != null && player.isPlaying()){
            	player.stop(); 
            	player.release();
            	player = null;
            	
            	// surfaceCreated makes the new player and loads the new source into it.
            	surfaceCreated(surfaceHolder);
            }else if(isAutoPlay && player != null){
            	// reset returns the player to the idle state, which setDataSource requires, before
            	// the new source is loaded.
            	player.reset();
            	setPlaySrc();
            }
            
        }else if(name.equalsIgnoreCase("loop")){
        	mLoop = true;
        	if(player != null){
        		player.setLooping(mLoop);
        	}
        }
        else if(name.equalsIgnoreCase("controls")){
        	// Only the exact word controls, in any case, shows the button bar; any other value
        	// hides it.
        	if("controls".equalsIgnoreCase(value))
        		bottom_layout.setVisibility(View.VISIBLE); 
        	else
        		bottom_layout.setVisibility(View.GONE);
        }else if(name.equalsIgnoreCase("autoplay")){
        	// The first autoplay loads the source before turning autoplay on, so a local or asset
        	// source is prepared without starting. A later autoplay toggles the play button and
        	// loads the source again.
        	if(isAutoPlay){
        		play_btn.callOnClick();
        		setPlaySrc();
        	}else{
        		setPlaySrc();
        		isAutoPlay = true;
        	}
        }
        else {
        	// stop pauses rather than stops, so the play button can resume playback, and the name
        	// is still passed on to mControl.
        	if(name.equalsIgnoreCase("stop") && player != null && player.isPlaying()){
        		player.pause();
        		play_btn.setImageDrawable(pauseItem);
        	}
            mControl.setProperty(name, value);
        }
    }

    @Override
    public void setProperty(UMAttributeSet params) {
        mControl.setProperty(params);
    }

    @Override
    public String getProperty(String name) {
        if (name.equalsIgnoreCase("src")) {
            return mSrc;
        }else if(name.equalsIgnoreCase("loop")){
        	return mLoop.toString();
        }else if(name.equalsIgnoreCase("autoplay")){
        	return isAutoPlay+"";
        }
        return mControl.getProperty(name);
    }

    @Override
    public void setEvent(String eventName, OnEventListener l) {
        mControl.setEvent(eventName, l);
    }

    /**
     * 监听SurfaceView，一旦创建就初始化播放器并加载视频源
     *  
     * @param holder
     */
    public void surfaceCreated(SurfaceHolder holder) {
    	
    	// A new player is made on every surface creation; surfaceDestroyed releases the previous
    	// one.
    	player = new MediaPlayer();
    	player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    	

        player.setDisplay(surfaceHolder);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Starts playback only if autoplay is on, rewinds to 0 and sizes the seek bar to the
            // duration before starting the progress thread. For a 90-second video the max is
            // 90000, and each 500 ms tick sets the progress to the current position.
            public void onPrepared(MediaPlayer mp) {
            	//开始播放视频
                if(isAutoPlay){
			        player.start();
                }
                // 从开始位置播放视频
                player.seekTo(0);
                // 获得视频播放时长
                seekBar.setMax(player.getDuration());
                // 开线程
                new Thread() {
                    @SuppressWarnings("static-access")
                    public void run() {
                        // Each pass copies the player's position into the seek bar and then sleeps
                        // 500 ms. Any exception, including an interrupted sleep, ends the loop, is
                        // printed, and clears isPlaying.
                        try {
                            isPlaying = true;
                            while (isPlaying) {
                                // 获得当前播放位置
                                int current = player.getCurrentPosition();
                                // 将当前播放位置付给seekbar
                                seekBar.setProgress(current);
                                sleep(500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isPlaying = false;
                    }
                }.start();
            }

        });
        
        if (currentPosition > 0) {
            // 重置记录的播放位置
        	currentPosition = 0; 
        }
        setPlaySrc();

    }
    
    private void setPlaySrc(){
    	try {
        	if(mSrc.toLowerCase().startsWith("http")){
        		player.setDataSource(mSrc);
        		player.setLooping(mLoop);//循环播放	
        		player.prepareAsync();
        	}else if(mSrc.toLowerCase().startsWith("file:///android_asset/")){
        		String path = mSrc.substring("file:///android_asset/".length());
            	AssetFileDescriptor fd = getContext().getAssets().openFd(path);
            	player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        		player.setLooping(mLoop);
        		player.prepare();
        	}else{
        		//SDcard文件
	            player.setDataSource(ThirdControl.getFile(getContext(), mSrc).getAbsolutePath());
	    		player.setLooping(mLoop);
	    		player.prepare();
        	}
            // An http source is still preparing here; onPrepared starts it.
            if(isAutoPlay && !mSrc.toLowerCase().startsWith("http")){
				player.start();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * Saves the position of a playing player before stopping it, then releases the player whether
     * or not it was playing.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null && player.isPlaying()) {
            currentPosition = player.getCurrentPosition();
            player.stop();
        }
        player.release();
    }
    
    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

}
