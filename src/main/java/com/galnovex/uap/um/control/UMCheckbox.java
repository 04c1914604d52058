/*
 * A checkbox control that hides the system check mark, shows a separate background image for the
 * checked and unchecked states, sends its state to a data binder and fires an "onchange" event. A
 * user toggle runs the change listener, which updates the image, collects the value and raises
 * onchange through ThirdControl. setProperty("checked") changes state through the same listener
 * but clears isInvokeOnChangeEvent around the change, so no onchange fires. A "bindfield" in the
 * attribute set creates a UMCheckBoxBinder that uses the hosting context as its data source.
 * "readonly" and "disabled" both map onto the view's enabled state.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMCheckBoxBinder;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMCheckbox extends CheckBox implements UMControl ,IBindingAble {

    /** 选中图片，未选中图片 */
    private Drawable mImageNormal = null;
    /**
     * Both images stay null until check-on-image or check-off-image is set.
     */
    private Drawable mImageSelected = null;
    protected ThirdControl mControl = new ThirdControl(this);
    /**
     * 是否需要调用onchange事件，默认调用
     */
    public boolean isInvokeOnChangeEvent = true;

    public UMCheckbox(Context context) {
        super(context);
        this.initView();
        // Not focusable, so focus does not stop on the box.
        this.setFocusable(false);
    }

    /**
     * 初始化界面风格
     */
    private void initView() {
        // The button drawable is cleared before the listener is installed, so no system mark is
        // ever drawn.
        updateDefaultStatus();
        setDefaultListener();
    }

    /**
     * 设置checkbox的选中监听事件
     */

    private void setDefaultListener() {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Runs on every state change, whether from a tap or from setChecked, so the image
                // and the bound data always follow the state.
                updateCheckBoxStatus();
                collectData(isChecked);
                if (isInvokeOnChangeEvent) {
                    // onchange is raised with this checkbox as the source and no extra data.
                    mControl.onEvent("onchange", UMCheckbox.this, null);
                }
            }
        });
    }

    /**
     * A transparent ColorDrawable as the button leaves only the background visible.
     */
    private void updateDefaultStatus() {
        /*
         * 选中或未选中时，都去掉系统默认风格，采用自绘（透明）
         */

        this.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 按选中状态切换背景图片，未设置图片时使用默认风格
     */
    private void updateCheckBoxStatus() {
        // When the image for the new state is missing, only the button drawable is reset and the
        // background stays as it was. For example, with only check-on-image set, unchecking keeps
        // showing that image.
        if (isChecked())
        {
            if(mImageSelected == null )
            {
                updateDefaultStatus();
            }
            else
                setBackground(mImageSelected);
        }

        else
        {
            if(mImageNormal == null )
            {
                updateDefaultStatus();
            }
            else
                setBackground(mImageNormal);
        }

    }

    /**
     * Only passes the listener to CompoundButton; the default listener is replaced if another is
     * set.
     */
    public void setOnCheckedChangeListener(
            OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    /**
     *
     * 描述：checkbox只读或非只读状态的设置
     *
     * @param readOnly
     */
    public void setUMCheckboxReadOnly(boolean readOnly) {
        // Read-only is shown by disabling the view, so it also stops taps.
        this.setEnabled(!readOnly);
    }

    // ============Attribute的设置==============
    @Override
    public void setProperty(String name, String value) {

        if (name.equalsIgnoreCase("checked")) {
            // CompoundButton calls the listener only when the state actually changes, so
            // collectData is also called below to push the value even when it is unchanged.
            isInvokeOnChangeEvent = false;
            // "checked" or "true" in any case checks the box; any other value unchecks it.
            this.setChecked(value.equalsIgnoreCase("checked")
                            || value.equalsIgnoreCase("true"));
            collectData(isChecked());
            // Restored right after, so later user taps raise onchange again.
            isInvokeOnChangeEvent = true;

        }

        else if (name.equalsIgnoreCase("readonly"))
            setUMCheckboxReadOnly("true".equalsIgnoreCase(value));
        else if (name.equalsIgnoreCase("disabled"))
            setUMCheckboxReadOnly("disabled".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
        /**
         * 设置check-on背景图片
         */
        else if (name.equalsIgnoreCase("check-on-image")) {

            // The image is applied at once to match the current checked state.
            mImageSelected = new BitmapDrawable(
                    BitmapUtil.getBitmap(value, getContext()));
            if (mImageSelected != null) {
                updateCheckBoxStatus();
            }

        }

        else if (name.equalsIgnoreCase("check-off-image")) {

            // Applied at once as well, so the image is visible as soon as the box is unchecked.
            mImageNormal = new BitmapDrawable(
                    BitmapUtil.getBitmap(value, getContext()));
            if (mImageNormal != null) {
                updateCheckBoxStatus();
            }

        }

        else
            mControl.setProperty(name, value);

    }


    private void collectData(boolean value) {
        IBinder binder = this.getBinder();
        // Data is pushed only when a binder exists and is set to auto-collect; the value is sent
        // as "true" or "false".
        if ((binder != null) && binder.isAutoCollect()) {
            binder.dataCollect(value + "");
        }
    }

    @Override
    public void setProperty(UMAttributeSet params) {

        // The hosting context must implement IUMContextAccessor; otherwise the cast below throws
        // ClassCastException.
        if (params.containsKey("bindfield")) {
            IBinder binder = getBinder(true);
            binder.setBindInfo(new BindInfo(params.get("bindfield")));
            binder.setControl(this);
            binder.setDataSource((IUMContextAccessor) getContext());
        }

        // The full set, bindfield included, is still passed to ThirdControl.
        mControl.setProperty(params);
    }

    @Override
    public void setEvent(String eventName, OnEventListener listener) {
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
        if (name.equalsIgnoreCase("checked")) {
            // Returns "true" or "false", matching what collectData sends.
            return isChecked() ? "true" : "false";
        } else if (name.equalsIgnoreCase("readonly")) {
            // "readonly" and "disabled" both read the enabled state, so they always return the
            // same value.
            return isEnabled() ? "false" : "true";
        } else if (name.equalsIgnoreCase("disabled")) {
            return isEnabled() ? "false" : "true";
        } else if (name.equalsIgnoreCase("type")) {
            // Reports a fixed type of "checkbox".
            return "checkbox";
        }

        return mControl.getProperty(name);
    }

    @Override
    public IBinder getBinder(boolean create) {
        return mControl.getBinder(this, UMCheckBoxBinder.class, create);
    }

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMCheckBoxBinder.class);
    }

    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }

    @Override
    public String getAllProperty() {
        // Returns the ThirdControl's string form rather than this view's own state.
        return mControl.toString();
    }
}
