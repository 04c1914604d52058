/*
 * A two-state button that swaps its text, background colour, text colour and background image
 * between an on set and an off set. The state lives in mIsOn. on() and off() set it, call the
 * matching switch listener, then refresh the text, the colours and the images in that order, so an
 * image set for the state replaces the colour just painted. Properties fill the on and off fields,
 * and each setProperty call ends by replaying the current state, so changes show at once. A click
 * toggles the button only when it has no group; inside a UMToggleButtonGroup the group drives the
 * state.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMSwitchListener;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMToggleButtonBinder;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMToggleButton extends UMButton implements IUMSwitchButton,
		View.OnClickListener, IBindingAble {

	/**
	 * Current state. It is false until on() runs, so the first property call shows the off look.
	 */
	protected boolean mIsOn;
	protected int onImage1 = -1;
	protected int offImage1 = -1;// 图标
	
	/**
	 * Colour strings for Color.parseColor. An empty string means that colour is left unchanged.
	 */
	protected String onColor = "";
	protected String offColor = "";
	protected String onTextColor = "";//字体颜色
	protected String offTextColor = "";
	
	
	protected UMSwitchListener mSwitchOn = null;
	protected UMSwitchListener mSwitchOff = null;
	protected String mTextOn = null;// 开关开
	protected String mTextOff = null;// 开关关
	protected String mId = null;
	protected String mValue = null;
	
	private Drawable onImage;// 开的图片
	private Drawable offImage;// 关的图片

	protected UMToggleButtonGroup mGroup=null;
	protected Context mContext;

	public UMToggleButton(Context context) {
		super(context);
		mContext = context;
		setOnClickListener(this);
	}

	public String getMValue() {
		return mValue;
	}

	/**
	 * Returned for the "value" property; setProperty(String) sets it together with mValue.
	 */
	protected String mSelectValue;

	public String getMId() {
		return mId;
	}

	public void setMTextOn(String textOn) {
		this.mTextOn = textOn;
	}

	public String getMTextOn() {
		return mTextOn;
	}

	public void setMTextOff(String textOff) {
		this.mTextOff = textOff;
	}

	public String getMTextOff() {
		return mTextOff;
	}

	public void setSwitchOn(UMSwitchListener switchlistener) {
		mSwitchOn = switchlistener;
	}

	public void setSwitchOff(UMSwitchListener switchlistener) {
		mSwitchOff = switchlistener;
	}
	
	public void setParent(UMToggleButtonGroup group) {
		mGroup=group;
	}

	@Override
	public void on() {
			mIsOn = true;
			if (mSwitchOn != null)
				mSwitchOn.onSwitch(this);
			refreshText();
			refreshColorResource();
			refreshImageResource();
	}
	
	@Override
	public void switch_(boolean isON) {
		if (isON) {
			off();
		} else {
			on();
		}
	}

	@Override
	public void off() {
			mIsOn = false;
			if (mSwitchOff != null)
				mSwitchOff.onSwitch(this);
			refreshText();
			refreshColorResource();
			refreshImageResource();
	}

	/**
	 * 重置图片
	 */
	protected void refreshImageResource() {

		// When on without an on image, the background stays as refreshColorResource set it. When
		// off, an off image wins; with neither an off image nor an off colour, resetBackground
		// restores the default.
		if (mIsOn) {
			if (onImage != null)
				setBackground(onImage);

		} else {
			if (offImage != null) {
				setBackground(offImage);
			} else {
				// 无关图片且关背景色无值时恢复默认背景
				if (TextUtils.isEmpty(offColor)) {
					resetBackground();
				}
			}
		}
	}
	
	/**
	 * 重置颜色
	 */
	protected  void refreshColorResource(){
		// Color.parseColor throws IllegalArgumentException on a string it cannot read, so a bad
		// colour property fails here on the next on() or off().
		if(mIsOn){
			if (!onColor.equals("")) {
				setBackgroundColor(Color.parseColor(onColor));
			}
			if (!onTextColor.equalsIgnoreCase("")) {
				setTextColor(Color.parseColor(onTextColor));
			}
		}else{
			if (!offColor.equals("")) {
				setBackgroundColor(Color.parseColor(offColor));
			}
			if (!offTextColor.equalsIgnoreCase("")) {
				setTextColor(Color.parseColor(offTextColor));
			}
		}
	}
	
	
	/**
	 * 重置文字
	 */
	protected void refreshText(){
		// A null text keeps the current label. The "text" property sets both strings, so the label
		// is the same in either state.
		if (mIsOn) {
			if (mTextOn != null)
				setText(mTextOn);
		} else {
			if (mTextOff != null)
				setText(mTextOff);
		}
	}

	@Override
	public void setOnImageResource(int res) {

	}

	@Override
	public void setOffImageResource(int res) {

	}

	@Override
	public boolean isOn() {
		return mIsOn;
	}

	@Override
	public void onClick(View v) {
		// Inside a group, the group's touch listener has already switched the button, so toggling
		// here as well would undo that.
		if(mGroup == null){
		switch_(mIsOn);
		}
	}

	@Override
	public void setProperty(String name, String value) {
		// The ifs from here down to "value" are independent. A name they match also falls through
		// the else-if chain below to mControl.setProperty, so "texton", "color" and the rest reach
		// mControl too.
		if (name.equalsIgnoreCase("background-image-off")) {
		Bitmap backgroundBitmap = BitmapUtil.getBitmap(value,getContext());
		offImage = new BitmapDrawable(backgroundBitmap);
	}
	if(name.equalsIgnoreCase("background-image-on")){
		Bitmap backgroundBitmap = BitmapUtil.getBitmap(value,getContext());
		onImage = new BitmapDrawable(backgroundBitmap);
	}
	
	
	if(name.equalsIgnoreCase("background-color-off")){
	    offColor=new String(value);
	}
	
	if(name.equalsIgnoreCase("background-color-on")){
	    onColor=new String(value);
	}
	if(name.equalsIgnoreCase("font-pressed-color")){
		this.onTextColor = value;
	}
	if(name.equalsIgnoreCase("color")){
		this.offTextColor = value;
	}
	if(name.equalsIgnoreCase("texton")){
		mTextOn = value;
		refreshText();
	}
	if(name.equalsIgnoreCase("textoff")){
		mTextOff = value;
		refreshText();
	}
	if (name.equalsIgnoreCase("value")) {
		mSelectValue = value;
		mValue = value;
	}

	if (name.equals("text")) {
		this.mTextOn = value;
		this.mTextOff = value;
	} else if (name.equals("id")) {
		this.mId = value;
	} else if (name.equals("checked")) {
		// Through switch_, "true" turns the button on and "false" turns it off; any other value
		// keeps the state.
		if (value.equalsIgnoreCase("true")) {
			switch_(false);
		} else if (value.equalsIgnoreCase("false")) {
			switch_(true);
		}
	} else if(name.equals("onchange")){
		//不处理
	}else if (name.equals("disabled")) {
			if (value.equalsIgnoreCase("disabled")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
	}else {
		mControl.setProperty(name, value);
	}
		
		// Replays the current state after every property so new texts, colours and images show at
		// once. This also calls the matching switch listener each time.
		if(mIsOn){
			on();
		}else{
			off();
		}
	}

		
		
	@Override
	public void setProperty(UMAttributeSet params) {
		
		// Copies the two-state keys into fields first, so the replay below uses them.
		if(params.containsKey("font-pressed-color")){
			onTextColor=new String(params.get("font-pressed-color"));
		}
		
		if(params.containsKey("color")){
			offTextColor=new String(params.get("color"));
		}
		
		if(params.containsKey("background-image-off")){
			Bitmap backgroundBitmap = BitmapUtil.getBitmap(new String(params.get("background-image-off")),getContext());
			offImage = new BitmapDrawable(backgroundBitmap);
			
		}

		if(params.containsKey("background-image-on")){
			Bitmap backgroundBitmap = BitmapUtil.getBitmap(new String(params.get("background-image-on")),getContext());
			onImage = new BitmapDrawable(backgroundBitmap);
		}

		if(params.containsKey("background-color-off")){
			offColor=new String(params.get("background-color-off"));
		}
		
		if(params.containsKey("background-color-on")){
			onColor=new String(params.get("background-color-on"));
		}

		// The disabled look is applied only when the button is already disabled at this moment.
		if (params.containsKey("background-image-dis")&&!isEnabled()) {
			setBackgroundResource(BitmapUtil
					.getImageResourceIDByImageFileName(getContext(), new String(params.get("background-image-dis"))));
		}
		if (params.containsKey("background-color-dis")&&!isEnabled()) {
			setUMButtonEnable(false);
			
			setBackgroundColor(Color.parseColor(new String(params.get("background-color-dis"))));
		}
		
		// Routed through setProperty(String), which also forwards the key to mControl and replays
		// the state.
		if(params.containsKey("texton")){
			setProperty("texton", params.get("texton"));
		}
		if(params.containsKey("textoff")){
			setProperty("textoff", params.get("textoff"));
		}
		
		if (params.containsKey("value")) {
			mValue = new String(params.pop("value"));
			setProperty("value", mValue);
		}
	
		// Replays the state with all fields in place, then hands the full set to mControl.
		if(mIsOn){
			on();
		}else{
			off();
		}
		mControl.setProperty(params);

	}

	@Override
	public void setEvent(final String eventName,
			final OnEventListener listener) {

		mControl.setEvent(eventName, listener);

	}

	@Override
	public void init() {

		mControl.init();
	}

	@Override
	public void setup() {

		mControl.setup();
	}

	@Override
	public String getProperty(String name) {
		// These four keys are answered from the button's own fields; "checked" gives "true" or
		// "false" from mIsOn.
		if (name.equalsIgnoreCase("textoff")) {
			return mTextOff;
		} else if (name.equalsIgnoreCase("texton")) {
			return mTextOn;
		}  else if (name.equalsIgnoreCase("value")) {
			return mSelectValue;
		} else if (name.equalsIgnoreCase("checked")) {
			return mIsOn ? "true" : "false";
		}
		return super.getProperty(name);
	}
	
	@Override
	public void setParent(Object obj) {
		// Throws ClassCastException if obj is not a UMToggleButtonGroup.
		setParent((UMToggleButtonGroup)obj);
	}

	@Override
	public IBinder getBinder(boolean isCreate) {
		return mControl.getBinder(this,
				UMToggleButtonBinder.class, isCreate);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this,
				UMToggleButtonBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
