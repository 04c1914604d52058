/*
 * Builds Android property animators from a JSON description, picking the kind from its "type"
 * field (scale, alpha, translate or rotate, case ignored, default scale) and returning null for
 * any other type. Each builder reads its own fields with defaults, then applies a duration
 * defaulting to 1000 ms, a repeat count clamped to zero or more, and an interpolator chosen by
 * "style". Scale and translate run two integer ValueAnimators together in an AnimatorSet that
 * write width and height, or left and top margins, into the target's layout params on every frame;
 * alpha and rotate animate a View property directly. The caller starts the returned animator.
 */
package com.galnovex.uap.um.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.util.XDrawable;

import org.json.JSONObject;

public class AnimatorFactory {
	
	/**
	 * Default duration in milliseconds when the JSON has no "duration".
	 */
	private static final int DURATION=1000;
	
	
	public static Animator getAnimator(JSONObject animationMeta,View target) {
		JSONObject item=animationMeta;
		String type=item.optString("type","scale");
		
		if (type.equalsIgnoreCase("scale")) {
			return getScaleAnimation(item,target);
		} else if (type.equalsIgnoreCase("alpha")) {
			return getAlphaAnimation(item, target);
		
		} else if (type.equalsIgnoreCase("translate")) {
			return getTranslateAnimation(item, target);
		} else if (type.equalsIgnoreCase("rotate")) {
			return getRotateAnimation(item, target);
		} 
		
		// Callers must handle null for any unrecognised type string.
		return null;
	}
	
	private static Animator getRotateAnimation(JSONObject item,final View target) {
		// Both angles default to 0, so a description without them produces no visible rotation.
		float fromDegrees = (float)item.optDouble("fromDegrees", 0);
		float toDegrees = (float)item.optDouble("toDegrees", 0);
		float pivotX = (float) item.optDouble("pivotX",0);//在X坐标值
		float pivotY = (float) item.optDouble("pivotY",0);//在Y坐标值
		long duration=getDuration(item);
		int repeatCount = getRepeatCount(item);
		
		// The pivot is set on the view itself, in pixels from its top-left corner, and stays set
		// after the animation ends.
		target.setPivotX(pivotX);
		target.setPivotY(pivotY);
		
		// An XDrawable background is replaced by a bitmap snapshot of itself before rotating, and
		// the view is invalidated so the new background is drawn.
		if(target.getBackground() instanceof XDrawable){
			Bitmap bitmap=drawable2Bitmap(target.getBackground(), target);
			target.setBackground(bitmapToDrawble(bitmap));
		}
		target.invalidate();
		
		// Animates the view's rotation property in degrees between the two angles.
		ObjectAnimator rs = ObjectAnimator.ofFloat(target,"rotation",fromDegrees,toDegrees);
		rs.setRepeatCount(repeatCount);
		rs.setDuration(duration);
		rs.setTarget(target);
		rs.setInterpolator(getInterpolator(getStyle(item)));
		return rs;
	}
	
	
	/**
	 * bitmap转drawable
	 * @param bitmap
	 * @return
	 */
	public static Drawable bitmapToDrawble(Bitmap bitmap){
		
		// Uses the constructor without Resources, so the drawable gets the default density rather
		// than the screen's.
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * drawable 转bitmap
	 * @param drawable
	 * @param target
	 * @return
	 */
	private static Bitmap drawable2Bitmap(Drawable drawable,View target){
		// The view must already be laid out, because createBitmap throws IllegalArgumentException
		// for a width or height of 0; translucent drawables get ARGB_8888 to keep alpha, opaque
		// ones the smaller RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(target.getWidth(),target.getHeight(),drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds come from the drawable's intrinsic size, not the view's, so a larger drawable is
		// clipped at the bitmap edge and a smaller one leaves the rest empty.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	private static Animator getTranslateAnimation(JSONObject item,
			View target) {
		AnimatorSet rs = new AnimatorSet();
		// Positions arrive as strings defaulting to "0" and are turned into ints by
		// UMAttributeHelper.getLayoutParameter.
		int fromX = UMAttributeHelper.getLayoutParameter(item.optString("fromX","0"));
		int toX=UMAttributeHelper.getLayoutParameter(item.optString("toX","0"));
		int fromY=UMAttributeHelper.getLayoutParameter(item.optString("fromY","0"));
		int toY=UMAttributeHelper.getLayoutParameter(item.optString("toY","0"));
		long duration=getDuration(item);
		int repeatCount=getRepeatCount(item);
		String style=getStyle(item);
		// play(...).with(...) starts the vertical and horizontal animators at the same moment, and
		// they share duration, repeat count and style.
		rs.play(getTranslateY(target,fromY,toY,duration,repeatCount,style)).with(
				getTranslateX(target,fromX,toX,duration,repeatCount,style));
		return rs;
	}

	private static String getStyle(JSONObject item) {
		return item.optString("style","linear");						
	}

	private static Animator getTranslateX(final View target, int fromX, int toX,
			long duration, int repeatCount, String style) {
		ValueAnimator rs=ValueAnimator.ofInt(fromX, toX);
		rs.addUpdateListener(new UMAnimatorUpdateListener(target) {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated value becomes an absolute left margin, replacing whatever margin
				// the view had; layout params without margins get no movement, though
				// setLayoutParams still runs.
				int left=((Integer)animation.getAnimatedValue()).intValue();
				ViewGroup.LayoutParams lp=target.getLayoutParams();
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)lp;
					mlp.leftMargin=left;
				}
				// Setting the params again on each frame makes the parent lay the view out with
				// the new margin.
				target.setLayoutParams(lp);
			}

			
		});
		rs.setDuration(duration);
		rs.setTarget(target);
		rs.setRepeatCount(repeatCount);
		rs.setInterpolator(getInterpolator(style));
		return rs;
	}

	private static Animator getTranslateY(final View target, int fromY, int toY,
			long duration, int repeatCount, String style) {
		ValueAnimator rs=ValueAnimator.ofInt(fromY, toY);
		rs.addUpdateListener(new UMAnimatorUpdateListener(target) {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Same scheme as getTranslateX, applied to the top margin.
				int top=((Integer)animation.getAnimatedValue()).intValue();
				ViewGroup.LayoutParams lp=target.getLayoutParams();
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)lp;
					mlp.topMargin=top;
				}
				target.setLayoutParams(lp);
			}

			
		});
		rs.setDuration(duration);
		rs.setTarget(target);
		rs.setRepeatCount(repeatCount);
		rs.setInterpolator(getInterpolator(style));
		return rs;
	}

	/**
	 * Comparison ignores case, and any unknown style falls back to linear, as does the default
	 * "linear" from getStyle.
	 */
	private static TimeInterpolator getInterpolator(String style) {
		if (style.equalsIgnoreCase("decelerate")) {
			return new DecelerateInterpolator();
		} else if(style.equalsIgnoreCase("bounce")) {
			return new BounceInterpolator();
		} else if(style.equalsIgnoreCase("accelerate")) {
			return new AccelerateInterpolator();
		} 
		return new LinearInterpolator();
	}

	private static int getRepeatCount(JSONObject item) {
		int repeatCount = item.optInt("repeatCount", 0);
		// A negative value, including -1 which ValueAnimator treats as INFINITE, becomes 0, so the
		// animation plays once.
		if (repeatCount < 0) {
			repeatCount = 0;
		}
		return repeatCount;
	}

	private static Animator getAlphaAnimation(JSONObject item,View target) {
		// With both fields missing the view animates from 0 to 0, so it stays fully transparent
		// and keeps alpha 0 afterwards.
		float from=(float)item.optDouble("fromAlpha", 0);
		float to=(float)item.optDouble("toAlpha", 0);
		ObjectAnimator rs = ObjectAnimator.ofFloat(target,"alpha",from,to);
		rs.setRepeatCount(getRepeatCount(item));
		rs.setInterpolator(getInterpolator(getStyle(item)));
		rs.setDuration(getDuration(item));
		rs.setTarget(target);
		return rs;
	}

	private static long getDuration(JSONObject item) {
		// optLong also falls back to the default when the value cannot be read as a number.
		return item.optLong("duration", DURATION);
	}

	@SuppressWarnings("deprecation")
	private static Animator getScaleAnimation(JSONObject item,View target) {
		AnimatorSet rs = new AnimatorSet();
		// Sizes are read from "fromWidth", "toWidth", "fromHeight" and "toHeight", each defaulting
		// to "0", so a missing end grows from or shrinks to zero size.
		int fromX = UMAttributeHelper.getLayoutParameter(item.optString("fromWidth","0"));
		int toX=UMAttributeHelper.getLayoutParameter(item.optString("toWidth","0"));
		int fromY=UMAttributeHelper.getLayoutParameter(item.optString("fromHeight","0"));
		int toY=UMAttributeHelper.getLayoutParameter(item.optString("toHeight","0"));
		float pivotX = (float) item.optDouble("pivotX", 0);
		float pivotY = (float) item.optDouble("pivotY", 0);
		int duration=item.optInt("duration", DURATION);
		int repeatCount = item.optInt("repeatCount", 0);
		if (repeatCount < 0) {
			repeatCount = 0;
		}
		target.setPivotX(pivotX);
		target.setPivotY(pivotY);
		// The height and width animators start together, the width one first, so that its last frame
		// is in when the height animator ends and writes the final size back to the control.
		rs.play(getScaleWidthAnimation(target,fromX,toX,duration,repeatCount,getStyle(item))).with(
				getScaleHeightAnimation(target,fromY,toY,duration,repeatCount,getStyle(item)));
		return rs;
	}

	private static Animator getScaleWidthAnimation(final View target, int from, int to,
			int duration, int repeatCount, String style) {
		ValueAnimator rs=ValueAnimator.ofInt(from, to);
		rs.addUpdateListener(new UMAnimatorUpdateListener(target) {
			@SuppressWarnings("rawtypes")
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int width=((Integer)animation.getAnimatedValue()).intValue();
				ViewGroup.LayoutParams lp=target.getLayoutParams();
				// Writes the pixel width straight into the layout params, so the view must already
				// have layout params or this throws NullPointerException.
				lp.width=width;
				target.setLayoutParams(lp);
			}
		});
		rs.setDuration(duration);
		rs.setTarget(target);
		rs.setRepeatCount(repeatCount);
		rs.setInterpolator(getInterpolator(style));
		return rs;
	}

	private static Animator getScaleHeightAnimation(final View target, int from, int to,
			int duration, int repeatCount, String style) {
		ValueAnimator rs=ValueAnimator.ofInt(from, to);
		rs.addUpdateListener(new UMAnimatorUpdateListener(target) {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int h=((Integer)animation.getAnimatedValue()).intValue();
				ViewGroup.LayoutParams lp=target.getLayoutParams();
				lp.height=h;
				target.setLayoutParams(lp);
			}
		});
		
		// Only the height animator carries this listener, so the final size is pushed back once
		// per scale animation.
		rs.addListener(new Animator.AnimatorListener() {			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The final pixel sizes are converted to dp and written into the control's
				// properties; the target must be a UMControl or the casts throw
				// ClassCastException, and this also runs after a cancel, since Android calls
				// onAnimationEnd then as well.
				ViewGroup.LayoutParams lp=target.getLayoutParams();
				((UMControl) target).setProperty("height", ""+UMAttributeHelper.px2dp(lp.height));
				((UMControl) target).setProperty("width", ""+UMAttributeHelper.px2dp(lp.width));
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		rs.setRepeatCount(repeatCount);
		rs.setDuration(duration);
		rs.setTarget(target);
		rs.setInterpolator(getInterpolator(style));
		return rs;
	}
}
