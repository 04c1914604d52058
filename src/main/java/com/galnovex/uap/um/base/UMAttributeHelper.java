/*
 * Applies string-keyed style attributes such as "width", "margin-top" or "background" to Android
 * views, and reads a subset back as strings. The single-attribute setProperty matches the name
 * case-insensitively and turns the value into layout params, padding, gravity, visibility, text
 * styling or an XDrawable background, returning true when a branch handled it. The batch
 * setProperty applies layout-type first, then margins and padding, then offers every other key to
 * UMTextViewHelper (for TextViews) and to the single-attribute method, and collects the keys
 * nobody accepted. Sizes go through getSize, which reads dp, xdp, px and sp suffixes plus
 * fill/wrap/match keywords. Unitless numbers are scaled from a 320x460 design once setDefault has
 * stored the screen size in the shared static width/height fields. getProperty converts pixel
 * values back to dp with px2dp.
 */
package com.galnovex.uap.um.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.PropertyBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.XDrawable;

import java.lang.reflect.Method;

/**
 * All members are static; the only mutable state is the width/height screen-size cache that
 * setDefault fills and getSize reads.
 */
public class UMAttributeHelper {
	private static final String TAG = "UMAttributeHelper";

    /**
     * Attribute keys as they appear in markup; setProperty and getProperty compare them with
     * equalsIgnoreCase, so case in the incoming name does not matter.
     */
    public static final String DISPLAY = "display";
    public final static String VISIBLE = "visible";
    public final static String ALIGN = "align";
    public final static String H_ALIGN = "halign";
    public final static String V_ALIGN = "valign";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";
    public final static String BACKGROUND = "background";
    public final static String TOP = "top";
    public final static String LEFT = "left";
    public static final String DISABLED = "disabled";// 设置视图不可用
    public static final String TEXT = "text";// 文本
    public final static String CLASS = "class";
    public final static String BIND_FIELD = "bindfield";
    public final static String VALUE = "value";
    public final static String LAYOUT_TYPE = "layout-type";
    public final static String PADDING = "padding";
    public final static String PADDING_LEFT = "padding-left";
    public final static String PADDING_RIGHT = "padding-right";
    public final static String PADDING_TOP = "padding-top";
    public final static String PADDING_BOTTOM = "padding-bottom";
    public final static String MARGIN_TOP = "margin-top";
    public final static String MARGIN_BOTTOM = "margin-bottom";
    public final static String MARGIN_LEFT = "margin-left";
    public final static String MARGIN_RIGHT = "margin-right";
    public final static String WEIGHT = "weight";
    public final static String ALPHA = "opacity";// 透明写法
    public final static String FONT_SIZE = "font-size";
    public final static String FONT_COLOR = "color";
    /**
     * Although the constant is mixed case, getProperty matches it with equalsIgnoreCase, so
     * "font-family" is also recognised.
     */
    public final static String FONT_FAMILY = "font-Family";
    /**
     * Only getProperty reads this key, through UMActivity.getViewId; setProperty has no branch for
     * it.
     */
    private final static String ID = "id";
    public final static String ANGLE = "angle";
    public final static String BACKGROUND_IMAGE = "background-image";


    /**
     * The whole-border keys go to XDrawable's setBroder_width and setBroder_color, while the
     * per-side keys below each call their own side setter.
     */
    private final static String BORDER_WIDTH = "border-width";
    private final static String BORDER_COLOR = "border-color";
    public final static String BORDER_TOP_WIDTH = "border-top-width";
    public final static String BORDER_TOP_COLOR = "border-top-color";
    public final static String BORDER_BOTTOM_WIDTH = "border-bottom-width";
    public final static String BORDER_BOTTOM_COLOR = "border-bottom-color";
    public final static String BORDER_LEFT_WIDTH = "border-left-width";
    public final static String BORDER_LEFT_COLOR = "border-left-color";
    public final static String BORDER_RIGHT_WIDTH = "border-right-width";
    public final static String BORDER_RIGHT_COLOR = "border-right-color";
    public final static String BORDER_RADIUS = "border-radius";
    public final static String GRADIENT_ORIENTATION = "gradient-orientation";
    public final static String GRADIENT = "gradient";
    //disabled 相关
    public static final String DISABLED_COLOR = "background-color-dis";
    /**
     * The disabled-look keys only draw while the view is disabled; toggling "disabled" reads them,
     * or the normal background keys, back from the UMControl and re-applies them.
     */
    public static final String DISABLED_IMG = "background-image-dis";
    public final static String MIN_HEIGHT = "min-height";
    /**
     * Used for both stops of a gradient built when the control has no stored background color.
     */
    private static final int DEFAULT_GRADIENT_COLOR = 0x00000000;


    /**
     * Horizontal variant: direction 0 makes unitless numbers scale against the screen width.
     */
    static public int getLayoutParameter(String dimension) {
        return getLayoutParameter(dimension, 0);
    }

    /**
     * Empty or null and "wrap" give WRAP_CONTENT, and "fill" gives FILL_PARENT; everything else
     * goes to getSize with the direction. The empty check must come first because getSize returns
     * 0 for an empty string, which would collapse the view instead of wrapping it. "match" reaches
     * getSize and also yields MATCH_PARENT.
     */
    static public int getLayoutParameter(String dimension, int direction) {
        if (dimension == null || dimension.equalsIgnoreCase("")) {
            return LayoutParams.WRAP_CONTENT;
        } else if (dimension.equalsIgnoreCase("fill")) {
            return LayoutParams.FILL_PARENT;
        } else if (dimension.equalsIgnoreCase("wrap")) {
            return LayoutParams.WRAP_CONTENT;
        }
        return getSize(dimension, direction);
    }

    /**
     * 设置控件的绑定字段
     *
     * @param control
     * @param bindfield
     * @return 绑定信息
     */
    static public IBinder setBindField(View control, String bindfield) {
        // Only IBindingAble controls are bound, otherwise null is returned. The binder comes from
        // getBinder(true), gets a fresh BindInfo for the field name, is stored back on the control
        // and is registered in the activity's binder group. The view's context must be a
        // UMActivity or the cast throws; the bindfield branch of setProperty checks this before
        // calling.
        IBinder binder = null;
        if (control instanceof IBindingAble) {
            IBindingAble ctlbinder = (IBindingAble) control;
            binder = ctlbinder.getBinder(true);
            binder.setBindInfo(new BindInfo(bindfield));
            ctlbinder.setBinder(binder);
            UMActivity ctx = (UMActivity) control.getContext();
            ctx.addBinderToGroup(binder);
        }
        return binder;
    }


    /**
     * 设置属性
     *
     * @param control
     * @param name
     * @param value
     * @return 返回是否成功设置
     */
    static public boolean setProperty(View control, String name, String value) {
        //绑定
    	if (value.indexOf("#{") >= 0 && value.indexOf("}") > 0 && control.getContext() instanceof UMActivity && !TextUtils.isEmpty(value)) {
			// True from this method means the attribute was handled; the batch overload keeps
			// every key for which it returns false. A value containing "#{" and "}" is not applied
			// now: a PropertyBinder for this view, name and raw value is registered with the
			// activity, and the method reports success.
			UMActivity ctx = (UMActivity) control.getContext();
			PropertyBinder binder = new PropertyBinder(ctx, control, name, value);
			ctx.addBinderToGroup(binder);
			return true;
    	} else if (name.equalsIgnoreCase(BIND_FIELD) && control instanceof IBindingAble) {
            if (control.getContext() instanceof UMActivity && !TextUtils.isEmpty(value))
                setBindField(control, value);
            return true;
        }
        else if (name.startsWith("on") && control instanceof UMThirdControl) {
            // For third-party controls any name starting with "on" is an event; the value is taken
            // as the action name. When the event fires, the listener runs ActionProcessor.execView
            // with the view and event args, and an empty action name makes the event do nothing.
            final String method = value;
            OnEventListener eventListener = new OnEventListener() {
                @Override
                public void onEvent(View v, UMEventArgs args) {
                	if(!TextUtils.isEmpty(method)) {
                		ActionProcessor.execView(v, method, args);
                	}
                }
            };

            ((UMThirdControl) control).setEvent(name, eventListener);
            // The same name and value are also passed to ThirdControl.isEventAndProcessTheEvent
            // after the listener is installed.
            ThirdControl.isEventAndProcessTheEvent(control, name, value);
            return true;
        } else if (name.equalsIgnoreCase(ALPHA)) {
            // An empty value resets to fully opaque (1). A non-numeric value only logs a warning
            // and is still reported as handled; "0.5" makes the view half transparent.
            if (Common.isEmpty(value)) {
                control.setAlpha(1);
            } else {
                try {
                    control.setAlpha(Float.valueOf(value));
                } catch (Exception e) {
                    Log.w(TAG, "alpha value is invaild - " + value);
                }
            }
            return true;
        } else if (name.equalsIgnoreCase(WIDTH)) {
            // With no params yet, getLayoutParams(null) falls back to the "linear" type, so the
            // view gets LinearLayout.LayoutParams. The second setLayoutParams makes the new width
            // take effect on layout.
            LayoutParams lp = control.getLayoutParams();
            if (lp == null) {
                lp = getLayoutParams(null);
                control.setLayoutParams(lp);
            }
            lp.width = getLayoutParameter(value, 0);
            control.setLayoutParams(lp);
            return true;
        }

        else if (name.equalsIgnoreCase(HEIGHT)) {
            LayoutParams lp = control.getLayoutParams();
            if (lp == null) {
                lp = getLayoutParams(null);
                control.setLayoutParams(lp);
            }
            // Direction 1 makes a unitless height scale against the screen height over 460 instead
            // of the width over 320.
            lp.height = getLayoutParameter(value, 1);
            control.setLayoutParams(lp);
            return true;
        } else if (name.equalsIgnoreCase(LAYOUT_TYPE)) {
            // The params are replaced by a new object of the requested type, carrying over only
            // the current width and height; margins and weight on the old params do not move
            // across.
            LayoutParams lp = control.getLayoutParams();
            if (lp == null) {
                lp = getLayoutParams(value);
            } else {
                lp = getLayoutParams(value, lp.width, lp.height);
            }
            control.setLayoutParams(lp);
            return true;
        } else if (name.equalsIgnoreCase(WEIGHT)) {
            // Weight needs LinearLayout.LayoutParams, so other params are converted, keeping
            // margins when the old params have them. The value is read with Float.parseFloat, so a
            // non-number throws NumberFormatException out of this method.
            LayoutParams lp = control.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                control.setLayoutParams(lp);
            }
            if (!(lp instanceof LinearLayout.LayoutParams)) {
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    lp = new LinearLayout.LayoutParams((MarginLayoutParams) lp);
                } else {
                    lp = new LinearLayout.LayoutParams(lp);
                }
                control.setLayoutParams(lp);
            }
            ((LinearLayout.LayoutParams) lp).weight = Float.parseFloat(value);
            return true;
        }

        else if (name.equalsIgnoreCase(VISIBLE)) {
            // getBoolean accepts "true", "t" or "1" in any case; any other value hides the view.
            // Only a VISIBLE view becomes INVISIBLE, so a view made GONE through "display" stays
            // GONE.
            if (getBoolean(value)) {
                control.setVisibility(View.VISIBLE);
            } else {
                if (control.getVisibility() == View.VISIBLE)
                    control.setVisibility(View.INVISIBLE);
            }
            return true;
        } else if (name.equalsIgnoreCase(DISPLAY)) {
            // "none" and "block" are compared case-sensitively. "block" restores only a GONE view,
            // so an INVISIBLE state set by "visible" is kept. Other values change nothing but
            // still count as handled.
            if (value.equals("none")) {
                control.setVisibility(View.GONE);
            } else if (value.equals("block")) {
                if (control.getVisibility() == View.GONE)
                    control.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (name.equalsIgnoreCase(FONT_SIZE)) {
            if (control instanceof UMTextView) {
                UMTextView tv = (UMTextView) control;
                // A bare number gets "sp" appended and goes through getSp2px, and the pixel result
                // is then applied as dip. With density 2 and scaled density 2, "14" gives 28.5 / 2
                // + 0.5 = 14.75, truncated to 14 dip, which is 28 px on screen.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize(value.endsWith("sp") ? value : value + "sp"));

            } else if (control instanceof UMEditText) {
                UMEditText tv = (UMEditText) control;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize(value.endsWith("sp") ? value : value + "sp"));
            } else {
                // Views other than UMTextView and UMEditText report the font size as not handled.
                return false;
            }
            return true;
        } else if (name.equalsIgnoreCase(FONT_COLOR)) {

            // Any TextView accepts a color. A string that getColor cannot parse becomes 0 instead
            // of throwing, so the catch below is reached only by setTextColor itself.
            if (control instanceof TextView) {
                TextView tv = (TextView) control;
                try {
                    tv.setTextColor(getColor(value));
                } catch (Exception e) {
                    Log.d(TAG, "color format error - " + value);
                }
            } else {
                return false;
            }
            return true;

        } else if (name.equalsIgnoreCase(PADDING)) {
            // All four sides get the same size; each call uses direction 0, so a unitless top or
            // bottom is also scaled by the screen width.
            control.setPadding(getSize(value), getSize(value), getSize(value), getSize(value));
            return true;
        } else if (name.equalsIgnoreCase(PADDING_LEFT)) {
            // Each single-side key keeps the other three paddings as they currently are on the
            // view.
            control.setPadding(getSize(value), control.getPaddingTop(), control.getPaddingRight(),
                    control.getPaddingBottom());
            return true;
        } else if (name.equalsIgnoreCase(PADDING_RIGHT)) {
            control.setPadding(control.getPaddingLeft(), control.getPaddingTop(), getSize(value),
                    control.getPaddingBottom());
            return true;
        } else if (name.equalsIgnoreCase(PADDING_TOP)) {
            control.setPadding(control.getPaddingLeft(), getSize(value), control.getPaddingRight(),
                    control.getPaddingBottom());
            return true;
        } else if (name.equalsIgnoreCase(PADDING_BOTTOM)) {
            control.setPadding(control.getPaddingLeft(), control.getPaddingTop(), control.getPaddingRight(),
                    getSize(value));
            return true;
        } else if (name.equalsIgnoreCase(MARGIN_TOP) && control.getLayoutParams() instanceof MarginLayoutParams) {
            // The margin keys edit the current MarginLayoutParams in place without calling
            // setLayoutParams or requestLayout, and they do not return. The batch overload has
            // already read these keys with pop in setMargin before its loop.
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            lp.topMargin = getSize(value);
        }

        // These margin checks are separate if statements. The alignment chain that follows hangs
        // off the margin-left check, so it is tested for every name except margin-left.
        if (name.equalsIgnoreCase(MARGIN_RIGHT) && control.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            lp.rightMargin = getSize(value);
        }

        if (name.equalsIgnoreCase(MARGIN_BOTTOM) && control.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            lp.bottomMargin = getSize(value);
        }

        if (name.equalsIgnoreCase(MARGIN_LEFT) && control.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            lp.leftMargin = getSize(value);
        }

        else if (name.equalsIgnoreCase(V_ALIGN)) {
            // A UMControl's stored halign is merged in so that setting the vertical axis keeps the
            // horizontal one; a null stored value gets getHAlign's default for the view type.
            if (control instanceof UMControl) {
                String halign = ((UMControl) control).getProperty(H_ALIGN);
                setGravity(control, getVAlign(value, control) | getHAlign(control, halign));
            } else {
                setGravity(control, getVAlign(value, control));
            }
            return true;
        } else if (name.equalsIgnoreCase(ALIGN)) {
            // getAlign parses a "|"-separated list such as "top|left" into one gravity value.
            setGravity(control, getAlign(value));
            return true;
        } else if (name.equalsIgnoreCase(H_ALIGN)) {
            if (control instanceof UMControl) {
                String valign = ((UMControl) control).getProperty(V_ALIGN);
                // Mirrors the valign branch: the stored valign is combined with the new horizontal
                // gravity so neither axis is lost.
                setGravity(control, getVAlign(valign, control) | getHAlign(control, value));
            } else {
                setGravity(control, getHAlign(control, value));
            }
            return true;
        } else if (name.equalsIgnoreCase(LEFT)) {
            // "left" and "top" are kept as margins. Params without margin support report the key
            // as not handled, and requestLayout is needed because the params object is changed in
            // place.
            LayoutParams lp = control.getLayoutParams();
            if (!(lp instanceof MarginLayoutParams)) {
                return false;
            }
            MarginLayoutParams mp = (MarginLayoutParams) lp;
            mp.leftMargin = getSize(value);
            control.requestLayout();

            return true;
        } else if (name.equalsIgnoreCase(TOP)) {
            LayoutParams lp = control.getLayoutParams();
            if (!(lp instanceof MarginLayoutParams)) {
                return false;
            }
            MarginLayoutParams mp = (MarginLayoutParams) lp;
            mp.topMargin = getSize(value);
            control.requestLayout();
            return true;
        } else if (name.equalsIgnoreCase(BACKGROUND)) {
            // A value starting with "#" is a color; anything else is treated as an image reference
            // loaded through BitmapUtil.getBitmap. When no bitmap loads, the background is cleared
            // and the key reported as not handled.
            if (value.startsWith("#")) {
                try {
                    // getXdDrawable reuses an XDrawable already on the view, so a color set here
                    // keeps any radius, borders or gradient set before.
                    XDrawable xDrawable = getXdDrawable(control);
                    xDrawable.setBackgroundColor(getColor(value));
                    control.setBackground(xDrawable);
                    xDrawable.invalidateSelf();
                } catch (Exception e) {
                    control.setBackgroundColor(Color.WHITE);
                }
            } else {
                try {
                    Bitmap backgroundBitmap = BitmapUtil.getBitmap(value, control.getContext());
                    if (backgroundBitmap == null) {
                        control.setBackground(null);
                        return false;
                    }
                    XDrawable xDrawable = getXdDrawable(control);
                    xDrawable.setBackgroundBitmap(backgroundBitmap);
                    control.setBackground(xDrawable);
                    xDrawable.invalidateSelf();
                } catch (Exception e) {
                    return false;
                }
            }

            return true;
        } else if (name.equalsIgnoreCase(BACKGROUND_IMAGE)) {
            // Same image path as the non-color case of "background": a missing bitmap clears the
            // background and returns false.
            try {
                Bitmap backgroundBitmap = BitmapUtil.getBitmap(value, control.getContext());
                if (backgroundBitmap == null) {
                    control.setBackground(null);
                    return false;
                }
                XDrawable xDrawable = getXdDrawable(control);
                xDrawable.setBackgroundBitmap(backgroundBitmap);
                control.setBackground(xDrawable);
                xDrawable.invalidateSelf();
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (name.equalsIgnoreCase(DISABLED)) {
            // Only the exact string "false" enables the view; any other value disables it. The
            // view must be a UMControl for the cast. setEnabled runs before re-applying the stored
            // look because the disabled-color and disabled-image branches draw only while
            // isEnabled() is false. On enabling, the normal background is re-applied only when a
            // disabled look was configured, and a stored background image is preferred over the
            // background.
            if (value.equals("false")) {
                control.setEnabled(true);
                UMControl ctl = (UMControl) control;
                if(!TextUtils.isEmpty(ctl.getProperty(DISABLED_COLOR)))
                {
                    ctl.setProperty(BACKGROUND, ctl.getProperty(BACKGROUND));
                } 
                else if(!TextUtils.isEmpty(ctl.getProperty(DISABLED_IMG)))
                {
                	if(!TextUtils.isEmpty(ctl.getProperty(BACKGROUND_IMAGE))){
                		ctl.setProperty(BACKGROUND_IMAGE, ctl.getProperty(BACKGROUND_IMAGE));
                	}else{
                		ctl.setProperty(BACKGROUND, ctl.getProperty(BACKGROUND));
                	}
                }
            } 
            else {
                control.setEnabled(false);
                UMControl ctl = (UMControl) control;
                if(!TextUtils.isEmpty(ctl.getProperty(DISABLED_COLOR)))
                {
                    ctl.setProperty(DISABLED_COLOR, ctl.getProperty(DISABLED_COLOR));
                } 
                else if(!TextUtils.isEmpty(ctl.getProperty(DISABLED_IMG)))
                {
                    ctl.setProperty(DISABLED_IMG, ctl.getProperty(DISABLED_IMG));
                }
                
            }
            return true;
        } else if (name.equalsIgnoreCase(DISABLED_COLOR)) {
            // Drawn only while the view is disabled. The "disabled" branch above reads this value
            // back from the control and re-applies it once the view is disabled.
            if (!control.isEnabled()) {
                try {
                    control.setEnabled(false);
                    XDrawable xDrawable = getXdDrawable(control);
                    xDrawable.setBackgroundColor(getColor(value));
                    control.setBackground(xDrawable);
                    xDrawable.invalidateSelf();
                } catch (Exception e) {
                    control.setBackgroundColor(Color.WHITE);
                    return false;
                }
                return true;
            }
        } 
        else if (name.equalsIgnoreCase(MIN_HEIGHT)) {
            // getSize is called with direction 0, so a unitless minimum height scales with the
            // screen width, not the height.
            control.setMinimumHeight(getSize(value));
            return true;
        }
        else if (name.equalsIgnoreCase(DISABLED_IMG)) {
            // Same rule as the disabled color: applied only while disabled. When no bitmap loads,
            // it returns false and leaves the current background in place.
            if (!control.isEnabled()) {
                try {
                    control.setEnabled(false);
                    Bitmap backgroundBitmap = BitmapUtil.getBitmap(value, control.getContext());
                    if (backgroundBitmap == null) {
                        return false;
                    }
                    XDrawable xDrawable = getXdDrawable(control);
                    xDrawable.setBackgroundBitmap(backgroundBitmap);
                    control.setBackground(xDrawable);
                    xDrawable.invalidateSelf();
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        }
        else if(name.equalsIgnoreCase(BORDER_RADIUS)){
            // Each border setter takes the shared XDrawable, changes one field, sets it again as
            // background and invalidates it to redraw. Radius, borders, color and images all build
            // up on one drawable object.
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setRadius(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
        }
        // The whole-border keys are separate if statements that do not return.
        if(name.equalsIgnoreCase(BORDER_WIDTH)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setBroder_width(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
        }
        if(name.equalsIgnoreCase(BORDER_COLOR)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setBroder_color(getColor(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
        }

        // Per-side border keys return true right after updating their single edge on the shared
        // XDrawable.
        if(name.equalsIgnoreCase(BORDER_TOP_WIDTH)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setTop_width(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }
        else if(name.equalsIgnoreCase(BORDER_TOP_COLOR)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setTop_color(getColor(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }
        else if(name.equalsIgnoreCase(BORDER_BOTTOM_WIDTH)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setBottom_width(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;

        }
        else if(name.equalsIgnoreCase(BORDER_BOTTOM_COLOR)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setBottom_color(getColor(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;

        }
        else if(name.equalsIgnoreCase(BORDER_LEFT_WIDTH)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setLeft_width(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }
        else if(name.equalsIgnoreCase(BORDER_LEFT_COLOR)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setLeft_color(getColor(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }

        else if(name.equalsIgnoreCase(BORDER_RIGHT_WIDTH)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setRight_width(getSize(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }
        else if(name.equalsIgnoreCase(BORDER_RIGHT_COLOR)){
            XDrawable xDrawable = getXdDrawable(control);
            xDrawable.setRight_color(getColor(value));
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
            return true;
        }
        
        if(name.equalsIgnoreCase(GRADIENT_ORIENTATION)){
            // Needs a UMThirdControl for the cast. getGradientDrawable returns the current
            // GradientDrawable background or builds a new one; only "LEFT_RIGHT" and "TOP_BOTTOM"
            // change its orientation.
            GradientDrawable bg = getGradientDrawable((UMThirdControl) control, true);
            if (value.equalsIgnoreCase("LEFT_RIGHT")) {
                bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            }
            if (value.equalsIgnoreCase("TOP_BOTTOM")) {
                bg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            }
        }
        if(name.equalsIgnoreCase(GRADIENT)){
             // Colors are comma-separated, such as "#ff0000,#0000ff" for two stops. Entries are
             // not trimmed, so " #0000ff" fails to parse and becomes 0 through getColor. A value
             // made only of commas splits into zero entries and returns false.
             String colorStr[] = value.split(",");
            if(colorStr.length == 0)
            {
                return false;
            }
            GradientDrawable bg = getGradientDrawable((UMThirdControl) control, true);
            int color[] = new int[colorStr.length];
            for (int i = 0; i < colorStr.length; i++) {
                color[i] = getColor(colorStr[i]);

            }
            bg.setColors(color);
            XDrawable xDrawable = getXdDrawable(control);
            // The gradient is wrapped into the shared XDrawable instead of becoming the view's
            // background directly, so borders and radius already set stay in effect.
            xDrawable.setGradientDrawable(bg);
            control.setBackground(xDrawable);
            xDrawable.invalidateSelf();
        }

        // Names that no returning branch handled end here and are reported as not handled, so the
        // batch overload puts them in its result set.
        return false;
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" and "#AARRGGBB". Any exception, including one
     * for null, yields 0, so callers cannot tell a bad string from an explicit zero color.
     */
    public static int getColor(String color) {
        int c = 0;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * An existing GradientDrawable background is returned as is. Otherwise, with creater false the
     * result is null, and with creater true a two-stop gradient is built. Both stops are the
     * control's stored background color, or the default when none is stored, so it starts uniform.
     * It is "LEFT_RIGHT" when that orientation is stored and TOP_BOTTOM otherwise. The new
     * drawable is not attached here.
     */
    private static GradientDrawable getGradientDrawable(UMThirdControl control, boolean creater) {
        Drawable bg = ((View)control).getBackground();
        if (!(bg instanceof GradientDrawable)) {
            if(creater){
                String color = control.getProperty(BACKGROUND);
                int colors[];
                if(TextUtils.isEmpty(color)) {
                    colors = new int[2];
                    colors[0] = DEFAULT_GRADIENT_COLOR;
                    colors[1] = DEFAULT_GRADIENT_COLOR;
                } else {
                    try {
                        int c = getColor(color);
                        colors = new int[2];
                        colors[0] = c;
                        colors[1] = c;
                    } catch (Exception e) {
                        colors = new int[2];
                        colors[0] = DEFAULT_GRADIENT_COLOR;
                        colors[1] = DEFAULT_GRADIENT_COLOR;
                    }
                }

                if(control.getProperty(GRADIENT_ORIENTATION).equals("LEFT_RIGHT"))
                {
                    bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                }
                else
                {
                    bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                }
            }
            else{
                return null;
            }
        }
        return  (GradientDrawable) bg;
    }

    /**
     * Trims and lowercases first, so " T " and "1" are true while "yes" or "on" are false; a null
     * argument throws.
     */
    static private boolean getBoolean(String v) {
        String value = v.toLowerCase().trim();
        return value.equals("true") || value.equals("t") || value.equals("1");
    }

    /**
     * Reflection lets any view with a public setGravity(int), such as TextView or LinearLayout,
     * take the gravity. For a view without it, getMethod throws NoSuchMethodException, which is
     * caught and printed, so the call does nothing.
     */
    static private void setGravity(View control, int value) {
        try {
            @SuppressWarnings("rawtypes")
            Class viewClass = control.getClass();
            @SuppressWarnings("unchecked")
            Method m = viewClass.getMethod("setGravity", int.class);
            if (m != null)
                m.invoke(control, value);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * An empty value gives TOP for non-TextViews and for UMTextArea, and CENTER_VERTICAL for other
     * TextViews. Unknown words also give CENTER_VERTICAL.
     */
    static private int getVAlign(String value, View control) {
        int auto = Gravity.CENTER_VERTICAL;
        if (TextUtils.isEmpty(value)) {
            if (!(control instanceof TextView) || control instanceof UMTextArea) {
                auto = Gravity.TOP;
            }

        }
        else if ("top".equalsIgnoreCase(value)) {
            auto = Gravity.TOP;
        } else if ("bottom".equalsIgnoreCase(value)) {
            auto = Gravity.BOTTOM;
        } else if ("center".equalsIgnoreCase(value)) {
            auto = Gravity.CENTER_VERTICAL;

        }
        return auto;
    }

    /**
     * An empty value gives LEFT for non-TextViews and CENTER_HORIZONTAL for TextViews.
     * Unrecognised words give CENTER_HORIZONTAL.
     */
    static private int getHAlign(View control, String value) {
        int auto = Gravity.CENTER_HORIZONTAL;
        if (TextUtils.isEmpty(value)) {
            if (!(control instanceof TextView))
                auto = Gravity.LEFT;
        }
        else if ("left".equalsIgnoreCase(value)) {
            auto = Gravity.LEFT;
        } else if ("right".equalsIgnoreCase(value)) {
            auto = Gravity.RIGHT;
        } else if ("center".equalsIgnoreCase(value)) {
            auto = Gravity.CENTER_HORIZONTAL;
        }
        return auto;
    }

    /**
     * Each "|"-separated token maps to one gravity and unknown tokens map to CENTER; the first
     * token replaces the default and the rest are OR'ed in. "top|left" gives TOP | LEFT, and ""
     * gives CENTER because the split yields one empty token.
     */
    static private int getAlign(String value) {
        int auto = Gravity.CENTER;
        if (value == null)
            return auto;

        String[] align = value.split("\\|");

        for (int i = 0; i < align.length; i++) {

            int h = Gravity.CENTER;
            if (align[i].equalsIgnoreCase("TOP")) {
                h = Gravity.TOP;
            } else if (align[i].equalsIgnoreCase("BOTTOM")) {
                h = Gravity.BOTTOM;
            } else if (align[i].equalsIgnoreCase("LEFT")) {
                h = Gravity.LEFT;
            } else if (align[i].equalsIgnoreCase("RIGHT")) {
                h = Gravity.RIGHT;
            }

            if (i == 0)
                auto = h;
            else
                auto = auto | h;
        }
        return auto;
    }

    /**
     * The single-argument form starts both dimensions at WRAP_CONTENT.
     */
    static private LayoutParams getLayoutParams(String value) {
        return getLayoutParams(value, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * An empty type counts as "linear", and "vbox" and "hbox" also get LinearLayout params. Any
     * unknown type gets plain ViewGroup.LayoutParams, which carry no margins, so "left", "top" and
     * the margin keys cannot be stored on them.
     */
    private static LayoutParams getLayoutParams(String value, int width, int height) {
        if (Common.isEmpty(value)) {
            value = "linear";
        }
        if (value.equalsIgnoreCase("linear") || value.equalsIgnoreCase("vbox") || value.equalsIgnoreCase("hbox")) {
            return new LinearLayout.LayoutParams(width, height);
        } else if (value.equalsIgnoreCase("list")) {
            return new AbsListView.LayoutParams(width, height);
        } else if (value.equalsIgnoreCase("relative")) {
            return new RelativeLayout.LayoutParams(width, height);
        } else {
            return new LayoutParams(width, height);
        }
    }

    /**
     * Unit suffixes for getSize. "xdp" also ends with "dp", so the dp test has to exclude it
     * explicitly.
     */
    final static private String SIZE_MATCH = "match";
    final static private String SIZE_FILL = "fill";
    final static private String SIZE_WRAP = "wrap";
    final static private String SIZE_DP = "dp";
    final static private String SIZE_XDP = "xdp";
    final static private String SIZE_PX = "px";
    final static private String SIZE_SP = "sp";
    /**
     * Screen size in pixels recorded by setDefault. -1 means not recorded yet, and then unitless
     * sizes are taken as raw pixels. Being static, the value is shared by every caller in the
     * process.
     */
    private static float width = -1;
    private static float height = -1;

    public static int getSize(String dimension) {
        return getSize(dimension, 0);
    }

    /**
     * 获取尺寸像素大小
     *
     * @param dimension
     * @param direction 1 表示纵向，其他表示横向
     */
    public static int getSize(String dimension, int direction) {
        // MATCH_PARENT is only the starting value; every path either returns early or assigns
        // value. Empty or null gives 0, unlike getLayoutParameter. The suffix tests run in the
        // order dp, xdp, px, sp, and only a bare number reaches the design-size scaling.
        int value = LayoutParams.MATCH_PARENT;

        if (dimension == null || dimension.equalsIgnoreCase("")) {
            return 0;
        } else if (dimension.equalsIgnoreCase(SIZE_FILL))
            value = LayoutParams.MATCH_PARENT;
        else if (dimension.equalsIgnoreCase(SIZE_WRAP))
            value = LayoutParams.WRAP_CONTENT;
        else if (dimension.equalsIgnoreCase(SIZE_MATCH))
            value = LayoutParams.MATCH_PARENT;
        else {
            try {
                float r = 0;
                if (dimension.endsWith(SIZE_DP) && !dimension.endsWith(SIZE_XDP)) {
                    r = Float.parseFloat(dimension.replace(SIZE_DP, ""));
                    // For example, "10dp" at density 2 gives 2 * 10 + 0.5 = 20.5, cast to 20 px.
                    return (int) getDp2px(r);
                }
                if (dimension.endsWith(SIZE_XDP)) {
                    r = Float.parseFloat(dimension.replace(SIZE_XDP, ""));
                    return (int) getXdp2px(r);
                }
                if (dimension.endsWith(SIZE_PX)) {
                    r = Float.parseFloat(dimension.replace(SIZE_PX, ""));
                    return (int) r;
                }
                if (dimension.endsWith(SIZE_SP)) {
                    r = Float.parseFloat(dimension.replace(SIZE_SP, ""));
                    return (int) getSp2px(r);
                }
                // Unitless numbers are raw pixels until setDefault has recorded the screen size.
                // After that they are scaled from the design size to the screen's pixels and
                // rounded. For example, "160" on a 720 px wide screen gives 160*720/320 = 360.
                if (width < 0) {
                    r = Float.parseFloat(dimension);
                } else {
                    // 按 320x460 的设计尺寸等比缩放
                    if (direction == 1) {
                        // Vertical sizes use the height: "230" on a 1280 px tall screen gives 230
                        // * 1280 / 460 = 640.
                        r = (Float.parseFloat(dimension) * height) / 460;
                    } else {
                        r = (Float.parseFloat(dimension) * width) / 320;
                    }
                    // Adding 0.5 before the int cast rounds positive results to the nearest pixel
                    // instead of truncating them.
                    r += 0.5f;
                }
                value = (int) r;
            } catch (Exception e) {
                // Parse failures are raised as java.lang.Error, not Exception, so callers' catch
                // (Exception) blocks, like those around background, do not stop it.
                throw new Error("无效的尺寸数字 - " + dimension);
            }
        }
        return value;
    }

    /**
     * Only the first call records the size; later calls keep it. The pixel size is read at that
     * moment, so the orientation then decides which side counts as width for all later scaling.
     */
    public static void setDefault(Activity at) {
        if (width < 0) {
            width = at.getWindowManager().getDefaultDisplay().getWidth();
            height = at.getWindowManager().getDefaultDisplay().getHeight();
        }
    }

    /**
     * Reads the current display size into a new Point each call; it does not use or update the
     * width/height cache.
     */
    @SuppressLint("NewApi")
    public static Point getWindows(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * 获取属性
     *
     * @param control
     * @param name
     * @return 属性值
     */
    static public String getProperty(View control, String name) {
        // Reads attributes back as strings; pixel values are divided by density in px2dp and
        // truncated. "10dp" set at density 2 is stored as 20 px and reads back as "10". Names
        // without a branch, including "class", give "".
        String value = null;
        if (name.equalsIgnoreCase(ID)) {
            value = UMActivity.getViewId(control);
        } else if ((name.equalsIgnoreCase(VALUE) || name.equalsIgnoreCase(TEXT)) && control instanceof TextView) {
            TextView tv = (TextView) control;
            value = tv.getText().toString();
        } else if (name.equalsIgnoreCase(FONT_SIZE) && control instanceof TextView) {
            TextView tv = (TextView) control;
            // Text size is read in pixels and converted: 28 px at density 2 reads back as "14".
            value = String.valueOf(px2dp((int) tv.getTextSize()));
        } else if (name.equalsIgnoreCase(FONT_FAMILY) && control instanceof TextView) {
            TextView tv = (TextView) control;
            // Only the three system typefaces are recognised by equality; any other typeface,
            // including the default, gives "".
            if (Typeface.SERIF.equals(tv.getTypeface()))
                return "serif";
            else if (Typeface.SANS_SERIF.equals(tv.getTypeface()))
                return "sans";
            else if (Typeface.MONOSPACE.equals(tv.getTypeface()))
                return "monospace";
            value = "";
        } else if (name.equalsIgnoreCase(DISABLED)) {
            // Reports the inverse of isEnabled as "true" or "false", matching the value
            // setProperty's "disabled" accepts.
            value = control.isEnabled() ? "false" : "true";
        } else if (name.equalsIgnoreCase(FONT_COLOR) && control instanceof TextView) {
            TextView tv = (TextView) control;
            // A negative color int has its alpha high bit set, so its first two hex digits, the
            // alpha byte, are cut off. Opaque red 0xFFFF0000 prints "ffff0000" and becomes
            // "#ff0000". Non-negative colors keep their hex digits as printed, with no zero
            // padding.
            value = tv.getCurrentTextColor() < 0 ? "#" + Integer.toHexString(tv.getCurrentTextColor()).substring(2)
                    : "#" + Integer.toHexString(tv.getCurrentTextColor());
        } else if (name.equalsIgnoreCase(VISIBLE)) {
            // Returns "gone" for GONE, which getBoolean would read as false if fed back into
            // "visible".
            if (control.getVisibility() == View.VISIBLE)
                return "true";
            else if(control.getVisibility() == View.GONE )
            	return "gone";
            else if (control.getVisibility() == View.INVISIBLE)
                return "false";
        } else if (name.equalsIgnoreCase(BACKGROUND)) {
            // A ColorDrawable is formatted like the text color; a BitmapDrawable gives "Bitmap";
            // other drawables, such as the XDrawable setProperty installs, give their toString();
            // no background gives "".
            Drawable bg = control.getBackground();
            if (bg instanceof ColorDrawable) {
                ColorDrawable color = (ColorDrawable) bg;
                value = color.getColor() < 0 ? "#" + Integer.toHexString(color.getColor()).substring(2) : "#"
                        + Integer.toHexString(color.getColor());
            } else if (bg instanceof BitmapDrawable) {
                value = "Bitmap";
            } else {

                value = bg == null ? "" : bg.toString();
            }
        } else if (name.equalsIgnoreCase(DISPLAY)) {
            // An INVISIBLE view reports "", since "display" only models GONE and VISIBLE.
            if (control.getVisibility() == View.GONE)
                return "none";
            else if (control.getVisibility() == View.VISIBLE)
                return "block";
            value = "";
        } else if (name.equalsIgnoreCase(LEFT)) {
            // getLeft and getTop read the margins that setProperty's "left" and "top" write, and
            // give 0 when the params have no margins.
            value = "" + px2dp(getLeft(control));
        } else if (name.equalsIgnoreCase(TOP)) {
            value = "" + px2dp(getTop(control));
        } else if (name.equalsIgnoreCase(MARGIN_TOP)) {
            // The margin reads cast without checking, so a view with no params or plain
            // LayoutParams throws ClassCastException or NullPointerException here.
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            value = "" + px2dp(lp.topMargin);
        } else if (name.equalsIgnoreCase(MARGIN_BOTTOM)) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            value = "" + px2dp(lp.bottomMargin);
        } else if (name.equalsIgnoreCase(MARGIN_LEFT)) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            value = "" + px2dp(lp.leftMargin);
        } else if (name.equalsIgnoreCase(MARGIN_RIGHT)) {
            MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
            value = "" + px2dp(lp.rightMargin);
        } else if (name.equalsIgnoreCase(PADDING_LEFT)) {
            value = "" + px2dp(control.getPaddingLeft());
        } else if (name.equalsIgnoreCase(PADDING_RIGHT)) {
            value = "" + px2dp(control.getPaddingRight());
        } else if (name.equalsIgnoreCase(PADDING_TOP)) {
            value = "" + px2dp(control.getPaddingTop());
        } else if (name.equalsIgnoreCase(PADDING_BOTTOM)) {
            value = "" + px2dp(control.getPaddingBottom());
        } else if (name.equalsIgnoreCase(HEIGHT)) {
            LayoutParams lp = control.getLayoutParams();
            if (lp != null) {
                // Negative heights are the MATCH_PARENT (-1) or WRAP_CONTENT (-2) markers and are
                // returned raw as "-1" or "-2", not converted to dp. With no params the result is
                // null.
                if (lp.height < 0) {
                    value = "" + lp.height;
                } else {
                    value = String.valueOf(px2dp(lp.height));
                }
            }
        } else if (name.equalsIgnoreCase(WIDTH)) {
            LayoutParams lp = control.getLayoutParams();
            if (lp != null) {
                // Same rule as height: negative markers are returned raw and real pixel widths are
                // converted to dp.
                value = lp.width < 0 ? "" + lp.width : String.valueOf(px2dp(lp.width));
            }
        } else if (name.equalsIgnoreCase(ALPHA)) {
            value = "" + control.getAlpha();
        } else if (name.equalsIgnoreCase(CLASS)) {
        	value = "";
        } else {
            value = "";
        }
        return value;
    }

    /**
     * 获取控件的Y坐标
     *
     * @param control
     * @return
     */
    private static int getTop(View control) {
        // Mirrors the "top" setter, which stores the position as the top margin.
        LayoutParams layout = control.getLayoutParams();
        return (layout instanceof MarginLayoutParams) ? ((MarginLayoutParams) layout).topMargin : 0;
    }

    /**
     * 从设备相关像素转成设备无关像素(dp)
     *
     * @param value
     * @return
     */
    public static int px2dp(int value) {
        // A density of 0 or less returns the value unchanged. Otherwise the result is truncated:
        // 25 px at density 1.5 gives 16.
        float density = ApplicationContext.getDensity();
        return (density <= 0) ? value : (int) (value / density);
    }

    /**
     * 获取控件的X坐标
     *
     * @param control
     * @return
     */
    private static int getLeft(View control) {
        LayoutParams layout = control.getLayoutParams();
        return (layout instanceof MarginLayoutParams) ? ((MarginLayoutParams) layout).leftMargin : 0;
    }

    // 根据density进行等比缩放
    public static int getDp2pxInt(int value) {
        // The float result already includes the 0.5 rounding offset, so the cast rounds to the
        // nearest pixel.
        return (int) getDp2px(value);
    }

    public static float getDp2px(float value) {
        // Without a positive density the value passes through as pixels; otherwise density * value
        // + 0.5, so int casts by callers round.
        return ApplicationContext.getDensity() <= 0 ? value : ApplicationContext.getDensity() * value + 0.5f;
    }

    private static float getSp2px(float value) {
        // The sp value is first scaled by density, then divided by the scaled density. With
        // density 2 and scaled density 2.4, 14 gives 28.5 / 2.4 + 0.5 = 12.375, which callers
        // truncate to 12.
        return ApplicationContext.getScaledDensity() <= 0 ? value : getDp2px(value) / ApplicationContext.getScaledDensity() + 0.5f;
    }

    private static float getXdp2px(float value) {
        // xdp scales from a 320-unit design width to ApplicationContext.getScreenWidth(), not to
        // the cached width field: "160xdp" on a 1080 px screen gives 540.5, used as 540.
        return ApplicationContext.getDensity() <= 0 ? value : value / 320 * ApplicationContext.getScreenWidth() + 0.5f;
    }

    /**
     * Formats a boolean in the same "true"/"false" strings that getBoolean(String) accepts.
     */
    public static String getBoolean(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * Reusing an XDrawable already on the view lets background, border and gradient settings build
     * up. Any other background is replaced by a fresh XDrawable once the caller calls
     * setBackground, since nothing is copied from it.
     */
    private static XDrawable getXdDrawable(View control) {
        XDrawable xDrawable;
        if (control.getBackground() instanceof XDrawable) {
            xDrawable = (XDrawable) control.getBackground();
        } else {
            xDrawable = new XDrawable();
        }
        return xDrawable;
    }

    public static RelativeLayout.LayoutParams convertToRelativeLayoutParamsAndSetToFill(
			ViewGroup.LayoutParams lp) {
		// RelativeLayout params are changed in place and returned as the same object. Other params
		// are copied into new RelativeLayout params, and margins are copied field by field when
		// the source has them; either way width and height end as MATCH_PARENT.
		RelativeLayout.LayoutParams rs;
		if (lp instanceof RelativeLayout.LayoutParams) {
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			rs = (RelativeLayout.LayoutParams) lp;
		} else {
			rs = new RelativeLayout.LayoutParams(lp);
			rs.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			rs.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			if (lp instanceof MarginLayoutParams) {
				MarginLayoutParams mlp = (MarginLayoutParams) lp;
				rs.leftMargin = mlp.leftMargin;
				rs.rightMargin = mlp.rightMargin;
				rs.topMargin = mlp.topMargin;
				rs.bottomMargin = mlp.bottomMargin;
			}
		}

		return rs;
	}
    /**
     * 批量设置属性
     * @param control
     * @param params
     * @return 无法设置的属性
     */
    static public UMAttributeSet setProperty(View control, UMAttributeSet params){
        if (params.containsKey("layout-type"))// 首先设置布局， 否则后续设置padding无效
            setProperty(control, LAYOUT_TYPE, params.pop(LAYOUT_TYPE));

        // Margins and padding are read with pop before the loop. Setting layout-type first matters
        // here too: that branch keeps only width and height, so running it after setMargin would
        // lose the margins.
        setMargin(control, params);

        setPadding(control, params);

        // Holds every key that no helper handled, with its value; this is what the caller gets
        // back.
        UMAttributeSet result = new UMAttributeSet();
       
        boolean isTextView = control instanceof TextView;
        

        for (String key : params.keySet()) {
            String value = params.get(key);
            // TextViews go to UMTextViewHelper first, and the generic setter runs only when it
            // declines the key, so a text-specific rule wins for the same name.
            if (isTextView) {
                if (UMTextViewHelper.setProperty((TextView) control, key, value)) {
                    continue;
                }
            }

            
            if (setProperty(control, key, value))
                continue;
           

            result.put(key, value);

        }

        return result;
    }

    /**
     * "align" takes priority: when present, halign and valign are ignored. Otherwise one or both
     * axes are set, and a TextView aligned right gets setSingleLine(false).
     */
    private static void setGravity(View control, UMAttributeSet params) {
        if (params.containsKey("align")) {
            setGravity(control, getAlign(params.get("align")));
            params.get("halign");
            params.get("valign");
        } else {
            // The two-argument get returns null for a missing key, which is how a missing axis is
            // told apart from an empty one.
            String valign = params.get("valign", null);
            String halign = params.get("halign", null);

            if (valign != null && halign != null) {
                setGravity(control, getVAlign(valign, control) | getHAlign(control, halign));
            } else if (valign != null) {
                setGravity(control, getVAlign(valign, control));
            } else if (halign != null) {
                setGravity(control, getHAlign(control, halign));
            }

            if (control instanceof TextView) {
                if (halign != null && halign.equalsIgnoreCase("right")) {
                    ((TextView) control).setSingleLine(false);
                }
            }
        }
    }

    private static void setPadding(View control, UMAttributeSet params) {
        // "padding" sets the base for all sides and each single-side key overrides it. With
        // padding "10px" and padding-left "20px", left is 20 and the others 10. A side left empty
        // becomes getSize("") = 0, so giving only padding-top resets the other three to 0.
        String top = "", bottom = "", left = "", right = "";
        String padding = params.pop("padding", "");
        if (!padding.equalsIgnoreCase("")) {
            top = bottom = left = right = padding;
        }
        top = params.pop("padding-top", top);
        bottom = params.pop("padding-bottom", bottom);
        left = params.pop("padding-left", left);
        right = params.pop("padding-right", right);
        if (!Common.isEmpty(top) || !Common.isEmpty(left) || !Common.isEmpty(right) || !Common.isEmpty(bottom)) {
            control.setPadding(getSize(left), getSize(top), getSize(right), getSize(bottom));
        }
    }

    private static void setMargin(View control, UMAttributeSet params) {
        String top = "", bottom = "", left = "", right = "";
        
        // A view without params gets MarginLayoutParams with WRAP_CONTENT on both axes so the
        // margins below have somewhere to go.
        LayoutParams slp = control.getLayoutParams();
        if(slp == null) {
        	slp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	control.setLayoutParams(slp);
        } 
        boolean isMargin = slp instanceof MarginLayoutParams;
        boolean isAbstr = slp instanceof LayoutParams;
        
        if(!isMargin){
            if(isAbstr){
                // Non-margin params are swapped for MarginLayoutParams built from them, which
                // carry over width and height.
                control.setLayoutParams(new MarginLayoutParams(slp));
            }
            else
                return;
        }
        
        // Unlike padding, an empty side here leaves that margin as it already is.
        top = params.pop("margin-top", top);
        bottom = params.pop("margin-bottom", bottom);
        left = params.pop("margin-left", left);
        right = params.pop("margin-right", right);
        // The params are read again from the view because the conversion above may have installed
        // a new MarginLayoutParams object.
        MarginLayoutParams lp = (MarginLayoutParams) control.getLayoutParams();
        if (!Common.isEmpty(top))
            lp.topMargin = getSize(top);
        if (!Common.isEmpty(bottom))
            lp.bottomMargin = getSize(bottom);
        if (!Common.isEmpty(left))
            lp.leftMargin = getSize(left);
        if (!Common.isEmpty(right))
            lp.rightMargin = getSize(right);
        // setLayoutParams is called again only when some margin was given, so the view lays out
        // again only when something changed.
        if (!Common.isEmpty(top) || !Common.isEmpty(left) || !Common.isEmpty(right) || !Common.isEmpty(bottom)) {

            control.setLayoutParams(lp);
        }
    }
}
