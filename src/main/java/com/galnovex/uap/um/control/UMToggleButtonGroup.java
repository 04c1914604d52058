/*
 * A linear layout that holds switch buttons and makes them act as a set. addView accepts only
 * IUMSwitchButton children, gives each one equal weight, records it in views and hooks its touch
 * release to onTabClick. In SINGLE style, the default, a tap turns every button off and the tapped
 * one on. It then passes that button's value to an auto-collecting binder and runs the onchange
 * action. Other styles toggle only the tapped button. The selected value is read and written by
 * scanning the children for the one that is on.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMButtonGroupStyle;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMToggleButtonGroupBinder;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

public class UMToggleButtonGroup extends LinearLayout implements UMControl,IBindingAble {
	public interface OnTabClickListener {
		void onClick(View v, int position);
	}

	private boolean enabled = false;
	private String lastPropertyName = null;
	/**
	 * Buttons in the order they were added. getSelectedButton and the tab listener use indices
	 * into this list, while other methods use getChildAt; the two agree only when every child came
	 * in through addView(View).
	 */
	private List<IUMSwitchButton> views = new ArrayList<IUMSwitchButton>();
	private UMButtonGroupStyle mStyle = UMButtonGroupStyle.SINGLE;
	private OnTabClickListener ontabclick = null;
	protected ThirdControl mControl = new ThirdControl(this);
	private String mOnChangeEvent = "";
	String TAG = "CODE";

	public UMToggleButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMToggleButtonGroup(Context context) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void addView(final View child) {
		// Both param and params give weight 1, so the buttons split the group's length into equal
		// parts.
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		
		if (child instanceof IUMSwitchButton) {

			LayoutParams params = null;
			// 设置按钮布局参数
			if(getOrientation() == LinearLayout.HORIZONTAL){
				params = new LayoutParams (
				0, LayoutParams.FILL_PARENT);
			}else{
				params = new LayoutParams (
				 LayoutParams.FILL_PARENT, 0);
			}

			params.weight = 1;
			child.setLayoutParams(params);
			// Returns false so the touch still reaches the button. Once setParent has linked the
			// button here, its own onClick skips toggling.
			child.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						onTabClick(v);
					}
					return false;
				}
			});
			((IUMSwitchButton) child).setParent(this);

			// This two-argument overload does not lead back into this method.
			addView(child, param);
			views.add((IUMSwitchButton) child);
		} else {
			// Any child that does not implement IUMSwitchButton is refused with a
			// RuntimeException.
			throw new RuntimeException("\u4e0d\u80fd\u6dfb\u52a0\u672a\u5b9e\u73b0\u63a5\u53e3"
					+ IUMSwitchButton.class.getName() + "\u7684\u89c6\u56fe");
		}
	}


	private void collectData(String value){
		// Skipped when there is no binder or its auto-collect is off.
		IBinder binder = getBinder(false);
		 if(binder != null && binder.isAutoCollect()){
			 binder.dataCollect(value);
		 }
	 }
	public void onTabClick(View v) {
		if (mStyle == UMButtonGroupStyle.SINGLE) {
			//点了当前的按钮之后，其他的状态默认都是off
			 for(IUMSwitchButton item:views){
				 item.off();
			 }
			((IUMSwitchButton) v).on();
			// Requires the context to be a UMActivity and the tapped view to be a UMToggleButton,
			// or the casts throw.
			UMEventArgs args = new UMEventArgs((UMActivity) getContext());
			String value = ((UMToggleButton) v).getMValue(); // 点之后，点的的那个值
			args.put("value", value);
			collectData(value);
			// With no onchange action set, the value is still collected but no action runs.
			if(TextUtils.isEmpty(mOnChangeEvent)){
				
			}else{
				ActionProcessor.execView(this, mOnChangeEvent, args);
			}

		} else {
			// 当按钮一个一个切换时，只在点击时改变其当前状态
			((IUMSwitchButton) v).switch_(((IUMSwitchButton) v).isOn());
		}
		
		
		if (ontabclick != null) {
			// The position is -1 if the view is not in views.
			int position = views.indexOf(v);
			ontabclick.onClick(v, position);
		}
	}

	public void setStyle(UMButtonGroupStyle style) {
		this.mStyle = style;
	}



	/**
	 * Gives the index in views of the first button that is on, or -1 when none is.
	 */
	public int getSelectedButton() {

		for (int i = 0; i < views.size(); i++) {

			if (views.get(i).isOn()) {

				return i;
			}
		}
		return -1;
	}

	/**
	 * Only the "togglenumber" mode is read: index is parsed as a child position and that child's
	 * on text is returned. Any other mode gives null, and an index that is not a number makes
	 * parseInt throw.
	 */
	public String getSelectedValue(String mode, String index){
		String textOn = null;
		if (mode.equalsIgnoreCase("togglenumber")) {
			int i = Integer.parseInt(index);
			UMToggleButton sToggleButton = (UMToggleButton) getChildAt(i);
			textOn= sToggleButton.getMTextOn();
		}
		return textOn;
	}

	/**
	 * The flag goes straight to each child's setEnabled, so false disables every button. The
	 * "disabled" property passes false when the value is "disabled".
	 */
	public void setUMToggleGroupDisabled(boolean enabled) {
		this.enabled = enabled;
		for (int index = 0; index < getChildCount(); index++) {
			UMToggleButton sToggleButton = (UMToggleButton) getChildAt(index);
			sToggleButton.setEnabled(enabled);
		}
	}

	@Override
	public void setProperty(String name, String value) {
		if(name.equals("onchange")){
			mOnChangeEvent = value;
		}else if (name.equals("orientation")) {
			if (value.equals("horizontal")) {
				this.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				this.setOrientation(LinearLayout.VERTICAL);
			}
			
		}else if(name.equals("disabled")){
			if (value.equalsIgnoreCase("disabled")) {
				setUMToggleGroupDisabled(false);
			} else {
				setUMToggleGroupDisabled(true);
			}
		}else if (name.equalsIgnoreCase("selectedvalue")) {
			// Every child whose value matches, ignoring case, is turned on and the rest off, so
			// several buttons or none may end up on. Calling on() and off() directly runs no
			// onchange action and collects no data.
			for (int index = 0; index < getChildCount(); index++) {
				UMToggleButton sToggleButton = (UMToggleButton) getChildAt(index);
				if(value.equalsIgnoreCase(sToggleButton.getMValue())){
				sToggleButton.on();
				}else{
				sToggleButton.off();
				}
			}
		} else {
			mControl.setProperty(name, value);
		}

	}

	@Override
	public void setProperty(UMAttributeSet params) {

		if(params.containsKey("onchange")){
			// The onchange action is stored here; "disabled" goes through setProperty(String).
			mOnChangeEvent = params.pop("onchange");
		}
		if (params.containsKey("disabled")) {
			setProperty("disabled", params
					.get("disabled"));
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
		lastPropertyName = name;
		// Returns the value of the first child that is on, or an empty string when none is, where
		// getSelectedButton gives -1.
		if(name.equalsIgnoreCase("selectedvalue")){
			for (int index = 0; index < getChildCount(); index++) {
				UMToggleButton sToggleButton = (UMToggleButton) getChildAt(index);
				if(sToggleButton.isOn()){
					String value = sToggleButton.getMValue();
					Log.v("selectedvalue", "" + value);
					return value;
				}
			}
			return "";
		}
		if(name.equalsIgnoreCase("font-pressed-color"))
		{
			
		}
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder(boolean isCreate) {

		return mControl.getBinder(this,UMToggleButtonGroupBinder.class,isCreate);
	}

	@Override
	public IBinder getBinder() {

		return mControl.getBinder(this,UMToggleButtonGroupBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
