/*
 * Feeds a chart control the text of its bound field as its data source; the chart is only shown,
 * so collecting stores nothing.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMChartView;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMChartViewBinder extends UMBinder {

	public UMChartViewBinder(IUMContextAccessor ac) {
		super(ac);
	}

	/**
	 * 绑定字段的值（{"ChartData":[...]}）作为图表的数据源
	 */
	@Override
	public void dataBinding() {
		View v = getControl();
		// An empty value is passed on as well.
		if (v instanceof UMChartView) {
			((UMChartView) v).setProperty("datasource", getValue().toString());
		}
	}

	/**
	 * 图表只显示数据，不回写
	 */
	@Override
	public void dataCollect(String value) {
	}
}
