/*
 * Renders chart series on a Canvas and turns taps into point events. Setters only store state and
 * call invalidate. onDraw refills the legend's series in mChart, carves the legend out of the area
 * with drawLegend, then hands what remains to drawPie or drawAxes. Both drawers record every drawn
 * point as a Hit in mHits. onTouchEvent matches a lifted finger against those hits, and
 * onPointHited packs the point into UMEventArgs and sends it through the ThirdControl. mHits and
 * the shared text paint mText are the state these steps pass between them.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.DockStyle;
import garvalor.mobile.platform.charts.Legend;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.series.Series;

/**
 * 图表视图：画出 chartdata 的各个系列。有饼图系列时画第一个饼图系列（每个键一块），否则按键分类画柱状
 * 和折线系列，值轴从 0 起。图例（garvalor Legend）停靠在 dockStyleName 指定的一边（默认右边，
 * none 为不显示）。rotated 时分类轴竖放、值轴横放。开启命中测试后，点中一个点（柱、折线点或饼块）
 * 触发 onseriespointhited 事件，参数为 seriesname、key、value、id、seriesindex、index。
 */
public abstract class umpchartview extends View implements UMControl {
	/**
	 * Event name under which listeners registered with setEvent receive taps on a point.
	 */
	public static final String ON_POINT_HITED = "onseriespointhited";

	/**
	 * Colours are ARGB with full alpha. colorOf cycles through the chosen palette, so series and
	 * slices beyond its length reuse earlier colours.
	 */
	private static final int[] PALETTE_DEFAULT = { 0xFF3366CC, 0xFFFF9900, 0xFF109618, 0xFFDC3912, 0xFF990099,
			0xFF0099C6, 0xFFDD4477, 0xFF66AA00 };
	private static final int[] PALETTE_WARM = { 0xFFD73027, 0xFFFC8D59, 0xFFFEE090, 0xFFE6550D, 0xFFA50F15,
			0xFFFDAE6B };
	private static final int[] PALETTE_COOL = { 0xFF2C7BB6, 0xFF00A6CA, 0xFF00CCBC, 0xFF90EB9D, 0xFF4575B4,
			0xFF74ADD1 };
	private static final int[] PALETTE_GRAY = { 0xFF252525, 0xFF636363, 0xFF969696, 0xFFBDBDBD, 0xFF404040,
			0xFF7F7F7F };
	/**
	 * The value axis is split into 5 equal steps, giving 6 tick labels. GAP is the pixel spacing
	 * used around the legend, the plot and the labels.
	 */
	private static final int TICKS = 5;
	private static final float GAP = 4;

	/**
	 * Event dispatch, the property string and the init and setup calls all go through this object.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	/**
	 * Replaced as a whole by setSerisedata, and never null.
	 */
	private List<chartdata> mSeries = new ArrayList<chartdata>();
	private final ChartControl mChart = new ChartControl();
	/**
	 * The legend is built on mChart, whose series list onDraw refills before the legend is
	 * measured and drawn.
	 */
	private final Legend mLegend = new Legend(mChart);
	private boolean mLegendVisible = true;
	private int[] mPalette = PALETTE_DEFAULT;
	private boolean mDark = false;
	private boolean mRotated = false;
	private boolean mHitTestEnabled = false;
	private float mAxisXLabelAngle = 0;
	private float mAxisYLabelAngle = 0;
	private String mBeginText = "";
	private String mEndText = "";
	/**
	 * Hit targets from the last draw, in draw order. onTouchEvent reads them and onDraw rebuilds
	 * them.
	 */
	private final List<Hit> mHits = new ArrayList<Hit>();
	/**
	 * One paint is shared by all text. drawLabel and the begin and end texts each set the
	 * alignment themselves before drawing, because the previous caller leaves its own alignment
	 * behind.
	 */
	private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

	public umpchartview(Context context) {
		super(context);
		// Paint text size is in pixels, so labels do not scale with screen density.
		mText.setTextSize(12);
	}

	public umpchartview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mText.setTextSize(12);
	}

	public umpchartview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mText.setTextSize(12);
	}

	/**
	 * left, top, right or bottom (any case); any other name hides the legend.
	 */
	public void setDockStyleName(String name) {
		// The legend stays hidden unless the trimmed name matches a dock side. Fill is excluded.
		// Example: " TOP " shows the legend at the top, while "none" hides it.
		mLegendVisible = false;
		for (DockStyle d : DockStyle.values()) {
			if (d != DockStyle.Fill && d.name().equalsIgnoreCase(name.trim())) {
				mLegend.setDockStyle(d);
				mLegendVisible = true;
			}
		}
		invalidate();
	}

	/**
	 * "dark" draws on a dark ground with light text; any other name is the light look.
	 */
	public void setAppearanceName(String name) {
		mDark = "dark".equalsIgnoreCase(name.trim());
		invalidate();
	}

	/**
	 * warm, cool or gray; any other name is the default palette.
	 */
	public void setPaletteName(String name) {
		String n = name.trim().toLowerCase();
		// Both spellings, "gray" and "grey", select the gray palette.
		mPalette = n.equals("warm") ? PALETTE_WARM : n.equals("cool") ? PALETTE_COOL
				: (n.equals("gray") || n.equals("grey")) ? PALETTE_GRAY : PALETTE_DEFAULT;
		invalidate();
	}

	public void setRotated(boolean rotated) {
		mRotated = rotated;
		invalidate();
	}

	public void setIsHitTestEnabled(boolean enabled) {
		// No invalidate here, because this only affects touch handling and not drawing.
		mHitTestEnabled = enabled;
	}

	public void setAxisXLabelAngle(float angle) {
		mAxisXLabelAngle = angle;
		invalidate();
	}

	public void setAxisYLabelAngle(float angle) {
		mAxisYLabelAngle = angle;
		invalidate();
	}

	/**
	 * Written under the start of the horizontal axis.
	 */
	public void setBeginText(String text) {
		mBeginText = text == null ? "" : text;
		invalidate();
	}

	/**
	 * Written under the end of the horizontal axis.
	 */
	public void setEndText(String text) {
		mEndText = text == null ? "" : text;
		invalidate();
	}

	public void setSerisedata(List<chartdata> list) {
		// A null list becomes an empty one, so the isEmpty check in onDraw never meets null.
		mSeries = list == null ? new ArrayList<chartdata>() : list;
		invalidate();
	}

	private int colorOf(int i) {
		// Example: with the default 8-colour palette, index 9 gets the colour at index 1.
		return mPalette[i % mPalette.length];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Cleared before any early return, so an empty or abandoned draw leaves no stale hit
		// targets behind.
		mHits.clear();
		if (mDark) {
			canvas.drawColor(0xFF202020);
		}
		mText.setColor(mDark ? Color.WHITE : Color.BLACK);
		if (mSeries.isEmpty()) {
			return;
		}
		RectF area = new RectF(getPaddingLeft() + GAP, getPaddingTop() + GAP, getWidth() - getPaddingRight() - GAP,
				getHeight() - getPaddingBottom() - GAP);
		// Only the first pie series is found. When one exists, every other series is left out of
		// the drawing.
		int pieIndex = -1;
		for (int i = 0; i < mSeries.size() && pieIndex < 0; i++) {
			if (mSeries.get(i).getChartType() == chartdata.PIE) {
				pieIndex = i;
			}
		}
		// 图例：饼图每块一项，其他每个系列一项
		mChart.getDataSeries().clear();
		if (pieIndex >= 0) {
			String[] keys = mSeries.get(pieIndex).getKeyArr();
			for (int j = 0; j < keys.length; j++) {
				// The legend entries use colorOf(j), the same colour drawPie gives slice j, so
				// each legend entry matches its slice.
				mChart.getDataSeries().add(new Series(keys[j], new DrawColor(colorOf(j))));
			}
		} else {
			for (int i = 0; i < mSeries.size(); i++) {
				// The index here matches colorOf(s) in drawAxes, so each legend colour matches its
				// series' bars or line.
				mChart.getDataSeries().add(new Series(mSeries.get(i).getSeriseName(), new DrawColor(colorOf(i))));
			}
		}
		if (mLegendVisible) {
			// The chart then gets only the space the legend did not take.
			area = drawLegend(canvas, area);
		}
		if (pieIndex >= 0) {
			drawPie(canvas, pieIndex, area);
		} else {
			drawAxes(canvas, area);
		}
	}

	/**
	 * Draws the legend at its side of area and returns what is left for the chart.
	 */
	private RectF drawLegend(Canvas canvas, RectF area) {
		Dimension size = mLegend.measure(new Dimension(area.width(), area.height()));
		float x, y;
		RectF rest = new RectF(area);
		// The default branch covers Right and any other side, docking the legend at the right
		// edge, centred vertically.
		switch (mLegend.getDockStyle()) {
		case Left:
			x = area.left;
			y = area.centerY() - size.height / 2;
			rest.left += size.width + GAP;
			break;
		case Top:
			x = area.centerX() - size.width / 2;
			y = area.top;
			rest.top += size.height + GAP;
			break;
		case Bottom:
			x = area.centerX() - size.width / 2;
			y = area.bottom - size.height;
			rest.bottom -= size.height + GAP;
			break;
		default:
			x = area.right - size.width;
			y = area.centerY() - size.height / 2;
			rest.right -= size.width + GAP;
			break;
		}
		mLegend.layout(new RectF(x, y, x + size.width, y + size.height));
		mLegend.createDrawCommand().execute(canvas);
		return rest;
	}

	private void drawPie(Canvas canvas, int index, RectF area) {
		chartdata data = mSeries.get(index);
		// Keys and values without a partner are ignored.
		int n = Math.min(data.getKeyArr().length, data.getValueArr().length);
		float total = 0;
		for (int j = 0; j < n; j++) {
			// Negative values count as 0 in the total, and they get zero-width slices below.
			total += Math.max(0, data.getValue(j));
		}
		// With no positive value there is nothing to share out, so nothing is drawn and no hits
		// are recorded.
		if (total <= 0) {
			return;
		}
		// The radius fits the shorter side of the area, so the pie is a circle centred in the
		// area.
		float r = Math.min(area.width(), area.height()) / 2;
		RectF oval = new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 从正上方开始顺时针
		float start = -90;
		for (int j = 0; j < n; j++) {
			// Example: values 1 and 3 give a total of 4. The first slice sweeps 90 degrees from
			// -90 to 0, and the second sweeps 270 degrees.
			float sweep = Math.max(0, data.getValue(j)) / total * 360;
			paint.setColor(colorOf(j));
			canvas.drawArc(oval, start, sweep, true, paint);
			mHits.add(new Hit(index, j, oval, start, sweep));
			start += sweep;
		}
	}

	private static String format(float v) {
		// Whole numbers print without decimals, for example 2.0 prints as "2", while others keep
		// one decimal, for example 1.4 prints as "1.4".
		return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
	}

	private void drawAxes(Canvas canvas, RectF area) {
		// The first series' keys define the categories for every series. Other series draw at most
		// that many points.
		String[] keys = mSeries.get(0).getKeyArr();
		int n = keys.length;
		if (n == 0) {
			return;
		}
		// Both bounds start at 0, so the value range always includes 0. Example: values 3 and 7
		// give min 0 and max 7, and ticks 0, 1.4, 2.8, 4.2, 5.6, 7.
		float min = 0, max = 0;
		int bars = 0;
		for (chartdata d : mSeries) {
			for (int j = 0; j < d.getValueArr().length; j++) {
				min = Math.min(min, d.getValue(j));
				max = Math.max(max, d.getValue(j));
			}
			if (d.getChartType() != chartdata.LINE) {
				bars++;
			}
		}
		// When every value is equal, for example all 0, the range is widened by 1, so valuePos
		// never divides by zero.
		if (max == min) {
			max = min + 1;
		}
		String[] ticks = new String[TICKS + 1];
		for (int t = 0; t <= TICKS; t++) {
			ticks[t] = format(min + (max - min) * t / TICKS);
		}
		// When rotated, the tick labels run along the horizontal axis and the keys along the
		// vertical one.
		String[] xLabels = mRotated ? ticks : keys;
		String[] yLabels = mRotated ? keys : ticks;
		float line = mText.getFontSpacing();
		float yLabelWidth = 0, xLabelWidth = 0;
		for (String s : yLabels) {
			yLabelWidth = Math.max(yLabelWidth, mText.measureText(s));
		}
		for (String s : xLabels) {
			xLabelWidth = Math.max(xLabelWidth, mText.measureText(s));
		}
		// The band height grows with the label angle. Example: at 90 degrees with the widest label
		// 40 px, the band is 40 px plus one line.
		float xBand = line + Math.abs((float) Math.sin(Math.toRadians(mAxisXLabelAngle))) * xLabelWidth;
		// One text line is reserved under the labels, only when a begin or an end text is set.
		float endBand = (mBeginText.length() > 0 || mEndText.length() > 0) ? line : 0;
		// The top is inset by half a line so the top tick label, which is centred on its line, is
		// not clipped.
		final RectF plot = new RectF(area.left + yLabelWidth + GAP, area.top + line / 2, area.right - GAP,
				area.bottom - xBand - endBand);
		// When the area is too small, no axes are drawn. The legend may still appear, and mHits
		// stays empty.
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		// Example: a plot 400 px wide with 4 keys gives a slot of 100 px per category.
		float slot = (mRotated ? plot.height() : plot.width()) / n;

		Paint grid = new Paint();
		grid.setColor(mDark ? 0xFF505050 : 0xFFDDDDDD);
		Paint axis = new Paint();
		axis.setColor(mDark ? Color.LTGRAY : Color.DKGRAY);
		axis.setStrokeWidth(2);

		// 值轴刻度与网格线
		for (int t = 0; t <= TICKS; t++) {
			float p = valuePos(plot, min + (max - min) * t / TICKS, min, max);
			if (mRotated) {
				canvas.drawLine(p, plot.top, p, plot.bottom, grid);
				drawLabel(canvas, ticks[t], p, plot.bottom + GAP, mAxisXLabelAngle, Paint.Align.CENTER);
			} else {
				canvas.drawLine(plot.left, p, plot.right, p, grid);
				drawLabel(canvas, ticks[t], plot.left - GAP, p, mAxisYLabelAngle, Paint.Align.RIGHT);
			}
		}
		// 分类标签
		for (int i = 0; i < n; i++) {
			// Labels, like line points, sit at the centre of their slot.
			float c = (mRotated ? plot.top : plot.left) + (i + 0.5f) * slot;
			if (mRotated) {
				drawLabel(canvas, keys[i], plot.left - GAP, c, mAxisYLabelAngle, Paint.Align.RIGHT);
			} else {
				drawLabel(canvas, keys[i], c, plot.bottom + GAP, mAxisXLabelAngle, Paint.Align.CENTER);
			}
		}

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Bars grow from the zero line. Because min is at most 0 and max at least 0, the zero line
		// lies inside the plot.
		float zero = valuePos(plot, 0, min, max);
		// 80% of a slot is shared among the bar series. Example: a 100 px slot with 2 bar series
		// gives bars 40 px wide.
		float barWidth = slot * 0.8f / Math.max(1, bars);
		int bar = 0;
		for (int s = 0; s < mSeries.size(); s++) {
			chartdata d = mSeries.get(s);
			// Values past the first series' key count are not drawn.
			int count = Math.min(n, d.getValueArr().length);
			paint.setColor(colorOf(s));
			if (d.getChartType() == chartdata.LINE) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				Path path = new Path();
				for (int i = 0; i < count; i++) {
					float c = (mRotated ? plot.top : plot.left) + (i + 0.5f) * slot;
					float v = valuePos(plot, d.getValue(i), min, max);
					float x = mRotated ? v : c, y = mRotated ? c : v;
					if (i == 0) {
						path.moveTo(x, y);
					} else {
						path.lineTo(x, y);
					}
					// Each line point gets a 24 px square tap target, bigger than the dot drawn
					// for it.
					mHits.add(new Hit(s, i, new RectF(x - 12, y - 12, x + 12, y + 12)));
				}
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
				// Dots are drawn at the centres of this series' hits, which are exactly the points
				// just added.
				for (Hit h : mHits) {
					if (h.series == s) {
						canvas.drawCircle(h.rect.centerX(), h.rect.centerY(), 4, paint);
					}
				}
			} else {
				paint.setStyle(Paint.Style.FILL);
				for (int i = 0; i < count; i++) {
					// A 10% margin opens the slot, then the bar series sit side by side. Example:
					// with a slot of 100 and a bar width of 40, series 0 spans 10 to 50 and series
					// 1 spans 50 to 90.
					float c0 = (mRotated ? plot.top : plot.left) + i * slot + slot * 0.1f + bar * barWidth;
					float v = valuePos(plot, d.getValue(i), min, max);
					// Taking min and max of the zero and value positions lets negative values draw
					// on the other side of the zero line.
					RectF r = mRotated ? new RectF(Math.min(zero, v), c0, Math.max(zero, v), c0 + barWidth)
							: new RectF(c0, Math.min(zero, v), c0 + barWidth, Math.max(zero, v));
					canvas.drawRect(r, paint);
					mHits.add(new Hit(s, i, r));
				}
				// The counter advances only for bar series, so line series take no bar position.
				bar++;
			}
		}
		// 坐标轴：分类轴在值 0 处
		if (mRotated) {
			canvas.drawLine(zero, plot.top, zero, plot.bottom, axis);
			canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, axis);
		} else {
			canvas.drawLine(plot.left, zero, plot.right, zero, axis);
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, axis);
		}
		if (endBand > 0) {
			// The begin and end texts share one baseline at the bottom of the area, inside the
			// reserved band.
			float baseline = area.bottom - mText.descent();
			mText.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(mBeginText, plot.left, baseline, mText);
			mText.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mEndText, plot.right, baseline, mText);
		}
	}

	private float valuePos(RectF plot, float v, float min, float max) {
		// Example: v = 3.5 with min 0 and max 7 gives f = 0.5, the middle of the plot. Unrotated
		// values grow upward from plot.bottom.
		float f = (v - min) / (max - min);
		return mRotated ? plot.left + f * plot.width() : plot.bottom - f * plot.height();
	}

	/**
	 * A label anchored at (x, y): under the point for CENTER, left of it for RIGHT; turned by
	 * angle degrees about the anchor.
	 */
	private void drawLabel(Canvas canvas, String text, float x, float y, float angle, Paint.Align align) {
		canvas.save();
		canvas.rotate(angle, x, y);
		mText.setTextAlign(align);
		// For CENTER the top of the text sits at y, because ascent is negative. For RIGHT the text
		// is centred vertically on y.
		float baseline = align == Paint.Align.CENTER ? y - mText.ascent() : y - (mText.ascent() + mText.descent()) / 2;
		canvas.drawText(text, x, baseline, mText);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With hit testing off, the view handles touches in the default way.
		if (!mHitTestEnabled) {
			return super.onTouchEvent(event);
		}
		// Only a lifted finger counts as a tap. The first hit in draw order wins where targets
		// overlap.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (Hit h : mHits) {
				if (h.contains(event.getX(), event.getY())) {
					onPointHited(h.series, h.point);
					break;
				}
			}
		}
		// Returning true also claims ACTION_DOWN, which the view must do to receive the later
		// ACTION_UP.
		return true;
	}

	private void onPointHited(int series, int point) {
		chartdata d = mSeries.get(series);
		UMEventArgs args = null;
		// Arguments are filled only when the view sits in a UMActivity; otherwise null is passed
		// to the event.
		if (getContext() instanceof UMActivity) {
			args = new UMEventArgs((UMActivity) getContext());
			args.put("seriesname", d.getSeriseName());
			args.put("seriesindex", series);
			args.put("index", point);
			args.put("key", d.getKeyArr()[point]);
			args.put("value", d.getValueArr()[point]);
			// A point beyond the id array gets an empty id.
			args.put("id", point < d.getId().length ? d.getId()[point] : "");
		}
		mControl.onEvent(ON_POINT_HITED, this, args);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * Where a point was drawn: a rectangle (bar, line point) or a pie slice.
	 */
	private static class Hit {
		final int series;
		final int point;
		final RectF rect;
		/**
		 * start and sweep are used only when slice is true; for rectangle hits they stay 0.
		 */
		final float start;
		final float sweep;
		final boolean slice;

		Hit(int series, int point, RectF rect) {
			this(series, point, rect, 0, 0, false);
		}

		Hit(int series, int point, RectF oval, float start, float sweep) {
			this(series, point, oval, start, sweep, true);
		}

		private Hit(int series, int point, RectF rect, float start, float sweep, boolean slice) {
			this.series = series;
			this.point = point;
			this.rect = rect;
			this.start = start;
			this.sweep = sweep;
			this.slice = slice;
		}

		boolean contains(float x, float y) {
			if (!slice) {
				return rect.contains(x, y);
			}
			float dx = x - rect.centerX(), dy = y - rect.centerY();
			// A touch outside the pie's circle misses every slice; the radius is half the oval's
			// width.
			if (dx * dx + dy * dy > rect.width() * rect.width() / 4) {
				return false;
			}
			// Screen y points down, so atan2 gives clockwise angles in the range -180 to 180, the
			// same convention drawArc uses.
			float a = (float) Math.toDegrees(Math.atan2(dy, dx));
			// The angle is made relative to the slice start and folded into 0 to 360. Example:
			// with start -90 and sweep 90, a touch at a = 0 gives rel 90 and is inside. A touch at
			// a = -135 gives rel 315 and misses.
			float rel = ((a - start) % 360 + 360) % 360;
			return rel <= sweep;
		}
	}
}
