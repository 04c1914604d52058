/*
 * Shows and hides badge views attached to named controls of an activity, styled from the event
 * arguments. Badges are kept per target name in a HashMap stored as the activity's "badgeMap"
 * property. Repeated ShowBadge calls for the same target therefore restyle the existing badge
 * instead of creating another. HideBadge hides a badge and drops its entry, so the next ShowBadge
 * for that target builds a new one.
 */
package com.galnovex.uap.um.runtime;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMBadgeView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;

public class UMBadgeService {
	private static final String BADGE_MAP = "badgeMap";
	/**
	 * Holds the badge most recently created or fetched by ShowBadge; it is shared by every
	 * activity.
	 */
	private static UMBadgeView badge = null;
	
    public static void ShowBadge(UMEventArgs args)
    {
        String targetStr = args.getString("target");
        // This is the map taken from the activity property, or a new empty map when none is stored
        // yet. It is written back as the property at the end, but only when the target control
        // exists.
        HashMap<String,UMBadgeView> badgeMap;
        if (args.getUMActivity().getProperty(BADGE_MAP) == null){
            badgeMap = new HashMap<String,UMBadgeView>();
        }else {
            badgeMap = (HashMap<String, UMBadgeView>)args.getUMActivity().getProperty(BADGE_MAP);
        }
        UMActivity act;
        args.check("target");
        args.check("text");
        act = args.getUMActivity();
        getBadgeMap(act);
        // When no control has the target name, nothing is shown and the local map is not stored.
        View view = act.getControl(targetStr);
        if (view != null) {
            if (!badgeMap.containsKey(targetStr))//判断是否是新创建的
            {
                badge = new UMBadgeView(act, view);
                badgeMap.put(targetStr, badge);
            }
            else
            {
                badge = badgeMap.get(targetStr);
            }
            badge.setText(args.getString("text"));
            // "bgcolor" takes precedence over "background"; both are parsed with Color.parseColor,
            // for example "#FF0000".
            if (!(args.getString("bgcolor").isEmpty()))
                badge.setBadgeBackgroundColor(Color.parseColor(args.getString("bgcolor")));
            else if (!args.getString("background").isEmpty())
                badge.setBadgeBackgroundColor(Color.parseColor(args.getString("background")));
            if (args.getString("textsize") != null && args.getString("textsize").length() > 0)
                badge.setTextSize(Float.parseFloat(args.getString("textsize")));
            if (args.getString("textcolor") != null && args.getString("textcolor").length() > 0)
                badge.setTextColor(Color.parseColor(args.getString("textcolor")));
            if (args.getString("position") != null && args.getString("position").length() > 0)
            {
                String value = args.getString("position");
                // 1: top left, 2: top right, 3: bottom left, 4: bottom right
                int pos = 1;
                if (value.equalsIgnoreCase("topleft")) {
                    pos = 1;
                } else if (value.equalsIgnoreCase("topright")) {
                    pos = 2;
                } else if (value.equalsIgnoreCase("bottomleft")) {
                    pos = 3;
                } else if (value.equalsIgnoreCase("bottomright")) {
                    pos = 4;
                }
                badge.setBadgePosition(pos);
            }
            //判断图片
            if (!(args.getString("bgimg").isEmpty()))
            {
                // An image in "bgimg" wins over "background-image"; the bitmap is loaded through
                // BitmapUtil with the activity as context.
                badge.setBackground(new BitmapDrawable(BitmapUtil.getBitmap(args.getString("bgimg"), act)));
            }
            else if (!(args.getString("background-image").isEmpty()))
            {
                badge.setBackground(new BitmapDrawable(BitmapUtil.getBitmap(args.getString("background-image"), act)));
            }
            // Each size and margin goes through UMAttributeHelper.getSize and is applied only when
            // its argument is non-empty.
            if (args.getString("height") != null && args.getString("height").length() > 0)
                badge.setHeight(UMAttributeHelper.getSize(args.getString("height")));
            if (args.getString("width") != null && args.getString("width").length() > 0)
                badge.setWidth(UMAttributeHelper.getSize(args.getString("width")));
            if (args.getString("margin-right") != null && args.getString("margin-right").length() > 0)
                badge.setRightBadgeMargin(UMAttributeHelper.getSize(args.getString("margin-right")));
            if (args.getString("margin-left") != null && args.getString("margin-left").length() > 0)
                badge.setLeftBadgeMargin(UMAttributeHelper.getSize(args.getString("margin-left")));
            if (args.getString("margin-top") != null && args.getString("margin-top").length() > 0)
                badge.setTopBadgeMargin(UMAttributeHelper.getSize(args.getString("margin-top")));
            if (args.getString("margin-bottom") != null && args.getString("margin-bottom").length() > 0)
                badge.setBottomBadgeMargin(UMAttributeHelper.getSize(args.getString("margin-bottom")));
            badge.show();
            // Storing the map here makes the badge just added visible to later ShowBadge and
            // HideBadge calls.
            args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
        }
    }
    
    /**
     * Returns the activity's badge map, creating and storing an empty one on first use, so it
     * never returns null.
     */
    private static HashMap<String,UMBadgeView> getBadgeMap(UMActivity ctx){
        Object property = ctx.getProperty(BADGE_MAP);
        if (property == null) {
           property=new HashMap<String,UMBadgeView>();
           ctx.setProperty(BADGE_MAP, property);
        }
        return (HashMap<String,UMBadgeView>)property;
    }
    public static void HideBadge(UMEventArgs args)
    {
        args.check("target");
        String targetStr = args.getString("target");
        HashMap<String,UMBadgeView> badgeMap = getBadgeMap(args.getUMActivity());
        // Targets without a badge are ignored; removing the entry lets a later ShowBadge create a
        // new view for that target.
        if (badgeMap!=null && badgeMap.containsKey(targetStr)){
            UMBadgeView view = badgeMap.get(targetStr);
            if (view != null) {
                view.hide();
                badgeMap.remove(targetStr);
               args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
            }
        }
    }
}
