/*
 * Wraps a RadioButton so string-named properties and attribute sets from the UM layer can set its
 * label, value, read-only and visibility state, and checked-state visuals, passing unknown
 * properties, events and binder calls to a ThirdControl. The icon, colour and background-image
 * setters each pick a look from the current checked state and then install an
 * OnCheckedChangeListener that switches it on later changes. A CompoundButton keeps only one such
 * listener, so the last of these calls decides what happens on a check change. Data collection
 * through the binder runs only from the colour listener.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMRadioButtonBinder;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * 添加UMRadioButton控件类。<br>
 *
 */
public class UMRadioButton extends RadioButton implements UMControl, IBindingAble {
	/**
	 * Last text given to setUMRadioButtonLabelText; getUMRadioButtonLabel returns this field, not
	 * getText().
	 */
	private String label;
	private boolean readonly = false;
	private boolean visible = true;
	/**
	 * Only stored and returned by setUMRadioButtonSelected/getSelected; it does not change or
	 * follow the RadioButton's checked state.
	 */
	private boolean selected = false;
	private String id = null;
	/**
	 * Filled from the "value" key in setProperty(UMAttributeSet).
	 */
	private String mValue = null;
	private boolean isChecked = false;
	int halign;
	int valign;

	/**
	 * Kept as fields so a "pressed-color" entry can reuse the "background" colour parsed earlier
	 * in the same attribute set; 0 if none was given.
	 */
	private int normalColor;
	private int selectColor;
	private int imgNormal;
	private int imgSelected;

	public String getMValue() {
		return mValue;
	}

	public void setMValue(String mValue) {
		this.mValue = mValue;
	}

	/**
	 * 设置RadioButton标题。<br>
	 * 
	 * @param text
	 *            要显示的标题字符串
	 */
	public void setUMRadioButtonLabelText(String text) {
		label = text;
		setText(text);
	}

	/**
	 * 获取RadioButton标题。<br>
	 * 
	 * @return 返回RadioButton标题字符串
	 */
	public String getUMRadioButtonLabel() {
		return label;
	}

	/**
	 * 设置RadioButton选择状态。<br>
	 * 
	 * @param value
	 *            设置True为选中，false为未选
	 */
	public void setUMRadioButtonSelected(boolean value) {
		selected = value;
	}

	/**
	 * 获取RadioButton选择状态。<br>
	 * 
	 * @return true 为已选择，false 为未选
	 */
	public boolean getSelected() {
		return selected;
	}

	/**
	 * 设置单选按钮的选中图标和非选中图标
	 * 
	 * @param imgNormal
	 *            非选中图标
	 * @param imgSelected
	 *            选中图标
	 */
	public void setUMRadioButton(final int imgNormal, final int imgSelected) {

		this.imgNormal = imgNormal;
		this.imgSelected = imgSelected;

		// A resource id of 0 means no image. If the id for the current state is 0, the button
		// drawable is cleared with setButtonDrawable(0).
		if (this.isChecked() && imgSelected != 0) {

			this.setButtonDrawable(imgSelected);
		} else if (!this.isChecked() && imgNormal != 0) {
			this.setButtonDrawable(imgNormal);
		} else {
			this.setButtonDrawable(0);
		}
		// Replaces any listener set by the other setters or by the "oppositestyle" property.
		setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An id of 0 leaves the drawable as it is. Example with imgNormal 0 and
				// imgSelected R: unchecked start clears the drawable, checking shows R, and
				// unchecking again keeps R.
				if (UMRadioButton.this.isChecked() && imgSelected != 0) {
					buttonView.setButtonDrawable(imgSelected);
				} else if (!UMRadioButton.this.isChecked() && imgNormal != 0) {
					buttonView.setButtonDrawable(imgNormal);
				}
			}
		});
	}

	/**
	 * 设置单选按钮颜色
	 * 
	 * @param normalColor
	 *            没选中的颜色
	 * @param selectColor
	 *            选中的颜色
	 */
	public void setUMRadioButtonColor(final int normalColor, final int selectColor) {

		this.imgNormal = normalColor;
		this.imgSelected = selectColor;
		if (this.isChecked() && selectColor != 0) {

			this.setBackgroundColor(selectColor);
		} else if (!this.isChecked() && normalColor != 0) {
			this.setBackgroundColor(normalColor);
		} else {
			this.setBackgroundColor(android.R.attr.checkboxStyle);
		}
		setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the checked state from the view, so the colour follows the new state on
				// every change.
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(selectColor);
				} else {
					buttonView.setBackgroundColor(normalColor);
				}
				
				// Runs after recolouring, so the binder is told of the new state only when this
				// colour listener is the active one.
				collectData(isChecked);
			}
		});
	}
	
	//数据收集
	private void collectData(boolean value){
		IBinder binder = getBinder();
		// Nothing is sent when no binder is found or auto-collect is off.
		if (binder != null && binder.isAutoCollect()) {
			// Concatenation turns the boolean into the string "true" or "false".
			binder.dataCollect(value + "");
		}
	}

	/**
	 * 设置单选按钮的选中背景图片和非选中图片
	 * 
	 * @param residNormal
	 *            非选中的背景
	 * @param residSelected
	 *            选中的背景
	 */
	public void setUMRadioButtonBackgroundImg(final int residNormal, final int residSelected) {

		// A 0 id for the current state leaves the existing background untouched here. The listener
		// below applies its id even when it is 0.
		if (this.isChecked() && residSelected != 0) {

			this.setBackgroundResource(residSelected);
		} else if (!this.isChecked() && residNormal != 0) {
			this.setBackgroundResource(residNormal);
		}
		setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView.isChecked()) {
					buttonView.setBackgroundResource(residSelected);
				} else {
					buttonView.setBackgroundResource(residNormal);
				}
			}
		});
	}

	@Override
	public void setOnCheckedChangeListener(
			android.widget.CompoundButton.OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}

	/**
	 * 判断该RadioButton是否为只读属性。<br>
	 * 
	 * @return 返回只读状态true 或 false
	 */
	public boolean isUMRadioButtonReadOnly() {
		return readonly;
	}

	/**
	 * 设置该RadioButton是否为只读属性。<br>
	 * 
	 * @param value
	 *            true为只读状态，false为非只读状态
	 */
	public void setUMRadioButtonReadOnly(boolean value) {
		readonly = value;
		// Read-only is expressed by disabling the view, which also blocks user checking.
		if (value) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	/**
	 * 判断该RadioButton是否为可见属性。<br>
	 * 
	 * @return 返回Visible true 或 false
	 */
	public boolean isUMRadioButtonVisible() {
		return visible;
	}

	/**
	 * 设置该RadioButton是否为可见属性。<br>
	 * 
	 * @param value
	 *            true为显示状态，false为隐藏状态
	 */
	public void setUMRadioButtonVisible(boolean value) {
		visible = value;
		if (value) {
			this.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the button but keeps its layout space.
			this.setVisibility(View.INVISIBLE);
		}
	}

	public UMRadioButton(Context context) {
		this(context, null);
	}

	public UMRadioButton(Context context, AttributeSet attrs) {
		// Passing the platform radioButtonStyle attribute keeps the theme's radio button look when
		// no style is given.
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public UMRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setEvent(String event, OnEventListener l) {
		mControl.setEvent(event, l);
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
	public void setProperty(String name, String value) {
		// Only the value "checked" (any case) acts, and it can only check; any other value leaves
		// the state unchanged.
		if (name.equals("checked")) {
			if (value.equalsIgnoreCase("checked")) {
				this.setChecked(true);
			}
		} else if (name.equals("content")) {
			this.setUMRadioButtonLabelText(value);
		} else if (name.equals("readonly")) {
			// Boolean.valueOf gives true only for "true" in any case; every other string makes the
			// button editable.
			this.setUMRadioButtonReadOnly(Boolean.valueOf(value));
		} else if (name.equals("disabled")) {
			if (value.equalsIgnoreCase("disabled")) {
				this.setUMRadioButtonReadOnly(true);
			} else {
				this.setUMRadioButtonReadOnly(false);
			}
		} else if (name.equals("style")) {
			if (value.equalsIgnoreCase("oppositestyle")) {
				// Hides the normal radio image and shows the platform radio image in the
				// right-hand compound drawable slot, with a listener that swaps the on and off
				// images.
				this.setButtonDrawable(android.R.color.transparent);
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(
						android.R.drawable.radiobutton_off_background), null);
				this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (UMRadioButton.this.isChecked()) {
							buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
									UMRadioButton.this.getResources().getDrawable(
											android.R.drawable.radiobutton_on_background), null);
						} else if (!UMRadioButton.this.isChecked()) {
							buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
									UMRadioButton.this.getResources().getDrawable(
											android.R.drawable.radiobutton_off_background), null);
						}
					}
				});

			}
		} else if (name.equals("background-color-dis")) {
			// Applies only if the view is already disabled, so "readonly" or "disabled" has to be
			// set before this property.
			if (!(this.isEnabled())) {
				this.setEnabled(false);
				setBackgroundColor(Color.parseColor(value));
			}
		} else if (name.equals("background-image-dis")) {
			if (!(this.isEnabled())) {
				int image_id;
				try {
					image_id = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);

					// Only positive resource ids are applied. Lookup failures are caught and
					// logged, so the background stays as it was.
					if (image_id > 0) {
						setBackgroundResource(image_id);
					}
				} catch (Exception e) {
					Log.e("tag", "can't use");
				}

			}

		} else {
			// Every name not handled above goes to the shared ThirdControl.
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {

		// 给控件设置值
		if (params.containsKey("value")) {
			mValue = new String(params.pop("value"));
		}

		// 设置背景颜色
		if (params.containsKey("background")) {
			// Color.parseColor throws IllegalArgumentException for an unparsable string, and that
			// is not caught here.
			normalColor = Color.parseColor(new String(params.pop("background")));
			this.setBackgroundColor(normalColor);
		}

		// 选中状态的颜色
		if (params.containsKey("pressed-color")) {
			selectColor = Color.parseColor(new String(params.pop("pressed-color")));
			// If "background" was absent, normalColor is still 0. An unchecked button then takes
			// the else branch of setUMRadioButtonColor.
			this.setUMRadioButtonColor(normalColor, selectColor);
		}

		// 背景图片
		if (params.containsKey("background-image")) {
			imgNormal = BitmapUtil.getImageResourceIDByImageFileName(getContext(), new String(params.pop("background-image")));
			this.setBackgroundResource(imgNormal);
		}

		// 选中状态图片
		if (params.containsKey("pressed-image")) {

			imgSelected = BitmapUtil.getImageResourceIDByImageFileName(getContext(), new String(params.pop("pressed-image")));
			// Installs the background-image listener in place of the colour listener from
			// "pressed-color", so with both keys data collection no longer runs on check changes.
			this.setUMRadioButtonBackgroundImg(imgNormal, imgSelected);
		}

		// The rest of the attribute handling is done by ThirdControl.
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getAttributes().get(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder(boolean isCreate) {
		return this.mControl.getBinder(this, UMRadioButtonBinder.class, isCreate);
	}

	@Override
	public IBinder getBinder() {
		return this.mControl.getBinder(this, UMRadioButtonBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	/**
	 * Field initializers run after the RadioButton super constructor returns, so mControl is not
	 * yet assigned while that constructor runs.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

}
