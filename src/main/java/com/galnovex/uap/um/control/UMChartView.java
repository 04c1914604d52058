/*
 * Configures an inherited chart view from string properties: setProperty maps property names,
 * mostly matched regardless of case, onto the parent's chart setters. The datasource property
 * carries JSON that ChartDataParser turns into a list of chartdata series passed to setSerisedata
 * before a redraw. Names it does not know go on to the inherited mControl. getProperty always
 * returns null, and binding uses UMChartViewBinder.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.chartdata;
import com.galnovex.uap.um.base.umpchartview;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMChartViewBinder;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMChartView extends umpchartview implements IBindingAble {
    /**
     * Set only by the "id" property and null until then.
     */
    private String mId = null;
    /**
     * Created on the first parse and then cleared and refilled on each later one, so the same list
     * object is reused.
     */
    private List<chartdata> list = null;
    int halign;
    int valign;
    public UMChartView(Context context) {
        super(context);

    }

    public UMChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UMChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public String getMId() {
        return mId;
    }

    @Override
    public void setProperty(String name, String value) {
        // Unlike the other names, "id" is matched case-sensitively.
        if (name.equals("id")) {
            mId = new String(value);
        }

        else if (name.equalsIgnoreCase("datasource")) {
            // The value is JSON series data; see ChartDataParser.
            ChartDataParser(value);
        } else if (name.equalsIgnoreCase("dockstylename")) {
            setDockStyleName(value);
        } else if (name.equalsIgnoreCase("appearancename")) {
            setAppearanceName(value);
        } else if (name.equalsIgnoreCase("palettename")) {
            setPaletteName(value);
        } else if (name.equalsIgnoreCase("useanimation")) {
        } else if (name.equalsIgnoreCase("type")) {
        } else if (name.equalsIgnoreCase("rotated")) {
            // The useanimation and type names above, and seriespointhited below, have empty
            // branches, so they are dropped instead of reaching mControl. Boolean.valueOf gives
            // true only for "true" in any case; anything else gives false.
            setRotated(Boolean.valueOf(value));
        } else if (name.equalsIgnoreCase("ishittestenabled")) {
            setIsHitTestEnabled(Boolean.valueOf(value));
        } else if (name.equalsIgnoreCase("axisxlabelangle")) {
            // Float.valueOf throws NumberFormatException on text that is not a number, and this
            // propagates out of setProperty.
            setAxisXLabelAngle(Float.valueOf(value));
        } else if (name.equalsIgnoreCase("axisylabelangle")) {
            setAxisYLabelAngle(Float.valueOf(value));
        } else if (name.equalsIgnoreCase("begintext")) {
            setBeginText(value);
        } else if (name.equalsIgnoreCase("endtext")) {
            setEndText(value);
        } else if (name.equalsIgnoreCase("seriespointhited")) {
        } else if (name.equalsIgnoreCase("background-color")) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name and throws
            // IllegalArgumentException otherwise.
            setBackgroundColor(Color.parseColor(value));
        } else if (name.equalsIgnoreCase("background-img")) {
            // 设置背景图片
            setBackground(new BitmapDrawable(BitmapUtil.loadIdImage(value, getContext())));
        } else {
            // Every name not matched above goes to the inherited control handler.
            mControl.setProperty(name, value);
        }
    }

    /**
     * Example: {"ChartData":[{"seriseName":"A","chartType":1,"data":[{"key":"Jan","value":3}]}]}
     * gives one series named A, type 1, keys ["Jan"], values ["3"] and ids [""].
     */
    public void ChartDataParser(String data) {
        if (list == null) {
            list = new ArrayList<chartdata>();
        } else {
            list.clear();
        }

        // For null or empty data the list is still cleared, but setSerisedata and invalidate are
        // not called.
        if (data != null && data.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("ChartData");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry must be a JSON object; otherwise the cast throws
                    // ClassCastException, which the JSONException handler does not catch.
                    JSONObject seriesObject = (JSONObject) jsonArray.opt(i);
                    chartdata chart = new chartdata();
                    // The key is spelled "seriseName". A missing key throws JSONException and
                    // abandons the whole parse.
                    chart.setSeriseName(seriesObject.getString("seriseName"));
                    chart.setChartType(seriesObject.getInt("chartType"));
                    JSONArray dataArray = seriesObject.getJSONArray("data");
                    List<String> keylist = new ArrayList<String>();
                    List<String> valuelist = new ArrayList<String>();
                    List<String> idlist = new ArrayList<String>();
                    for (int j = 0; j < dataArray.length(); j++) {
                        JSONObject itemObject = dataArray.getJSONObject(j);
                        keylist.add(itemObject.getString("key"));
                        // getString turns a numeric value into text, so 3 becomes "3".
                        valuelist.add(itemObject.getString("value"));
                        // A missing id becomes "", so the key, value and id arrays stay the same
                        // length and aligned by index.
                        try {
                            idlist.add(itemObject.getString("id"));
                        } catch (Exception e) {
                            idlist.add("");
                        }
                    }
                    chart.setKeyArr(keylist.toArray(new String[keylist.size()]));
                    chart.setValueArr(valuelist.toArray(new String[valuelist.size()]));
                    chart.setId(idlist.toArray(new String[idlist.size()]));
                    list.add(chart);
                }
                // The chart is updated only after every series has parsed without error.
                setSerisedata(list);
                invalidate();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void setProperty(UMAttributeSet params) {
        mControl.setProperty(params);
    }

    @Override
    public String getProperty(String name) {
        // Always returns null, whatever the name.
        return null;
    }

    @Override
    public IBinder getBinder(boolean isCreate) {
        // The boolean tells mControl whether to create a UMChartViewBinder when none exists.
        return mControl.getBinder(this, UMChartViewBinder.class, isCreate);
    }

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMChartViewBinder.class);
    }

    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }
}
