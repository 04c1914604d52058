/*
 * Builds a fixed, code-defined screen as a nested tree of controls and forwards its user events to
 * a script controller. onCreate calls onInit, which registers every control name with its id,
 * optionally waits for a debugger, builds the whole tree through getCurrentWindow and installs it
 * as the content view. The get…View builders call each other depth-first. Each one constructs a
 * control, passes it with its id and a flat attribute array to ThirdControl.createControl, keeps
 * the returned control in a field and adds its children in order. The action… methods route the
 * onclick, oninput and onload events named in those attributes to ActionProcessor and then to the
 * container's script exec.
 */
package com.zenteza.tide;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.PropertyBinder;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMNumberEdit;
import com.galnovex.uap.um.control.UMScrollView;
import com.galnovex.uap.um.control.XHorizontalLayout;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMPDebugClient;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.Map;

/**
 * Declared abstract, so only a subclass can be instantiated; that subclass inherits the whole
 * layout, the name-to-id registration and the action routing below.
 */
public abstract class EditorderActivity extends UMWindowActivity {

	/**
	 * Root window of the screen. It stays null until getCurrentWindow runs from onInit, and it is
	 * replaced with a fresh window on every later call.
	 */
	protected UMWindow Editorder = null;

	/**
	 * Every ID_ constant is used twice: once in registerControl and once in the matching
	 * createControl call, so the name lookup and the built control hold the same id.
	 */
	protected static final int ID_EDITORDER = 158988733;
	protected static final int ID_VIEWPAGE0 = 540729465;
	protected static final int ID_NAVIGATORBAR0 = 482006116;
	protected static final int ID_BUTTON0 = 306448920;
	protected static final int ID_LABEL0 = 291769605;
	protected static final int ID_CONTAINER = 291693059;
	protected static final int ID_SCROLLVIEW_PANEL0 = 2014292919;
	protected static final int ID_PANEL0 = 884222348;
	protected static final int ID_PANEL2 = 781603622;
	protected static final int ID_IMAGE1 = 1163599829;
	protected static final int ID_TTT = 2088968456;
	protected static final int ID_PANEL6 = 1573892415;
	protected static final int ID_PANEL7 = 1113045338;
	protected static final int ID_LABEL8 = 1752766491;
	protected static final int ID_LABEL9 = 1982925518;
	protected static final int ID_LABEL10 = 1358711550;
	protected static final int ID_LABEL11 = 1499139976;
	protected static final int ID_PANEL8 = 668764280;
	protected static final int ID_LABEL12 = 1097549856;
	protected static final int ID_LABEL13 = 1422223662;
	protected static final int ID_LABEL14 = 1702911093;
	protected static final int ID_NUMBER0 = 2057536672;
	protected static final int ID_PANEL3 = 997362373;
	protected static final int ID_PANEL4 = 496652153;
	protected static final int ID_LABEL2 = 1163705143;
	protected static final int ID_LABEL3 = 765242492;
	protected static final int ID_LABEL4 = 4745567;
	protected static final int ID_LABEL5 = 1335590795;
	protected static final int ID_LABEL6 = 1511771013;
	protected static final int ID_IMAGE0 = 1426761153;
	protected static final int ID_PANEL1 = 54739269;
	protected static final int ID_PANEL5 = 747851054;
	protected static final int ID_LABEL1 = 904563706;
	protected static final int ID_LABEL7 = 834731812;
	protected static final int ID_WREGISTERBUTTON = 1079432826;

	/**
	 * Each control field stays null until its builder runs. A builder assigns the field twice:
	 * first the new control, then whatever createControl returns. After the tree is built, the
	 * fields hold the controls that were actually added to their parents.
	 */
	protected XVerticalLayout viewPage0 = null;
	protected XHorizontalLayout navigatorbar0 = null;
	protected UMButton button0 = null;
	protected UMLabel label0 = null;
	protected XVerticalLayout container = null;
	protected UMScrollView Scrollview_panel0 = null;
	protected XVerticalLayout panel0 = null;
	protected XHorizontalLayout panel2 = null;
	protected UMImage image1 = null;
	protected UMLabel ttt = null;
	protected XVerticalLayout panel6 = null;
	protected XHorizontalLayout panel7 = null;
	protected UMLabel label8 = null;
	protected UMLabel label9 = null;
	protected UMLabel label10 = null;
	protected UMLabel label11 = null;
	protected XHorizontalLayout panel8 = null;
	protected UMLabel label12 = null;
	protected UMLabel label13 = null;
	protected UMLabel label14 = null;
	/**
	 * number0 is the only editable control in the tree. Its edits raise number0_oninput, which
	 * reaches actionNumber0_oninput.
	 */
	protected UMNumberEdit number0 = null;
	protected XHorizontalLayout panel3 = null;
	protected XHorizontalLayout panel4 = null;
	protected UMLabel label2 = null;
	protected UMLabel label3 = null;
	protected UMLabel label4 = null;
	protected UMLabel label5 = null;
	protected UMLabel label6 = null;
	protected UMImage image0 = null;
	protected XVerticalLayout panel1 = null;
	protected XHorizontalLayout panel5 = null;
	protected UMLabel label1 = null;
	protected UMLabel label7 = null;
	protected UMButton wregisterbutton = null;

	public EditorderActivity() {
		super();
	}

	/**
	 * Must stay equal to the "controller" attribute given to the window in getCurrentWindow. Both
	 * currently read EditorderController, and changing one without the other leaves the two out of
	 * step.
	 */
	public String getControllerName() {
		return "EditorderController";
	}

	public String getContextName() {
		return "";
	}

	/**
	 * Equal to this package and to the "namespace" attribute set on the window in
	 * getCurrentWindow.
	 */
	public String getNameSpace() {
		return "com.zenteza.tide";
	}

	/**
	 * super.onCreate runs before onInit, so the base activity is set up before the control tree is
	 * built and setContentView is called.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		ULog.logLC("onCreate", this);
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	/**
	 * This and the other lifecycle overrides only log the event through ULog.logLC and then
	 * delegate to super. They add no behaviour of their own.
	 */
	protected void onStart() {
		ULog.logLC("onStart", this);
		super.onStart();
	}

	protected void onRestart() {
		ULog.logLC("onRestart", this);
		super.onRestart();
	}

	protected void onResume() {
		ULog.logLC("onResume", this);
		super.onResume();
	}

	protected void onPause() {
		ULog.logLC("onPause", this);
		super.onPause();
	}

	protected void onStop() {
		ULog.logLC("onStop", this);
		super.onStop();
	}

	protected void onDestroy() {
		ULog.logLC("onDestroy", this);
		super.onDestroy();
	}

	/**
	 * The order of steps matters. Names are registered first, then the container is fetched, then
	 * the optional debug wait runs, and only then is the tree built and shown. The debug wait
	 * therefore happens before any control exists.
	 */
	public void onInit(Bundle savedInstanceState) {
		ULog.logLC("onInit", this);
		registerControl();
		// The return value is discarded here. The same getContainer call later receives every
		// script exec in the action methods.
		getContainer();
		String sys_debug = ApplicationContext.getCurrent(EditorderActivity.this).getValue("sys_debug");
		// Only a case-insensitive "true" blocks in waitForDebug. For example, "TRUE" or "True"
		// waits, while null, "1" or "yes" skip the wait and building continues at once.
		if (sys_debug != null && sys_debug.equalsIgnoreCase("true")) {
			UMPDebugClient.waitForDebug();
		}
		// The activity is passed both as the UMActivity context and as the IBinderGroup. Every
		// PropertyBinder created by the builders is therefore added to this activity.
		this.currentPage = getCurrentWindow(this, this);
		// The framework's setContentView is called with the root window, so the tree built just
		// above is what the screen shows.
		super.setContentView(currentPage);
	}

	/**
	 * Maps 35 names to the 35 ID_ constants, one entry per control field. Each name is spelled
	 * exactly like its field, including the capitals in Editorder and Scrollview_panel0. A new
	 * control needs an entry here, a constant and a createControl call that use the same id.
	 */
	private void registerControl() {
		this.idmap.put("Editorder", ID_EDITORDER);
		this.idmap.put("viewPage0", ID_VIEWPAGE0);
		this.idmap.put("navigatorbar0", ID_NAVIGATORBAR0);
		this.idmap.put("button0", ID_BUTTON0);
		this.idmap.put("label0", ID_LABEL0);
		this.idmap.put("container", ID_CONTAINER);
		this.idmap.put("Scrollview_panel0", ID_SCROLLVIEW_PANEL0);
		this.idmap.put("panel0", ID_PANEL0);
		this.idmap.put("panel2", ID_PANEL2);
		this.idmap.put("image1", ID_IMAGE1);
		this.idmap.put("ttt", ID_TTT);
		this.idmap.put("panel6", ID_PANEL6);
		this.idmap.put("panel7", ID_PANEL7);
		this.idmap.put("label8", ID_LABEL8);
		this.idmap.put("label9", ID_LABEL9);
		this.idmap.put("label10", ID_LABEL10);
		this.idmap.put("label11", ID_LABEL11);
		this.idmap.put("panel8", ID_PANEL8);
		this.idmap.put("label12", ID_LABEL12);
		this.idmap.put("label13", ID_LABEL13);
		this.idmap.put("label14", ID_LABEL14);
		this.idmap.put("number0", ID_NUMBER0);
		this.idmap.put("panel3", ID_PANEL3);
		this.idmap.put("panel4", ID_PANEL4);
		this.idmap.put("label2", ID_LABEL2);
		this.idmap.put("label3", ID_LABEL3);
		this.idmap.put("label4", ID_LABEL4);
		this.idmap.put("label5", ID_LABEL5);
		this.idmap.put("label6", ID_LABEL6);
		this.idmap.put("image0", ID_IMAGE0);
		this.idmap.put("panel1", ID_PANEL1);
		this.idmap.put("panel5", ID_PANEL5);
		this.idmap.put("label1", ID_LABEL1);
		this.idmap.put("label7", ID_LABEL7);
		this.idmap.put("wregisterbutton", ID_WREGISTERBUTTON);
	}

	/**
	 * First lets the current page run its own onLoad, skipped when onInit has not yet set
	 * currentPage. It then fires the viewpage0 load action directly, with viewPage0 as the control
	 * and a fresh UMEventArgs owned by this call.
	 */
	public void onLoad() {
		ULog.logLC("onLoad", this);
		if (currentPage != null) {
			currentPage.onLoad();
		}
		UMEventArgs args = new UMEventArgs(this);
		actionViewpage0_onload(viewPage0, args);
	}

	public void onDatabinding() {
		ULog.logLC("onDatabinding", this);
		super.onDatabinding();
	}

	public void onReturn(String methodName, Object returnValue) {
	}

	/**
	 * This is how the load action is reached from here: onAfterInit calls onLoad, which calls
	 * actionViewpage0_onload.
	 */
	public void onAfterInit() {
		ULog.logLC("onAfterInit", this);
		onLoad();
	}

	/**
	 * getUMContext is called for its effect before delegating, and its result is discarded. The
	 * returned map comes entirely from the base implementation.
	 */
	public Map<String, String> getPlugout(String id) {
		getUMContext();
		return super.getPlugout(id);
	}

	/**
	 * Builds the top bar. It holds a 44 by 44 back button with an icon and click action, followed
	 * by label0. label0 has width 0 and weight 1, so it takes the rest of the row. With 8 padding
	 * on each side, label0 gets the full width minus 8 + 8 + 44 = 60. label0 gets no content or
	 * binder here.
	 */
	public View getNavigatorbar0View(UMActivity context, IBinderGroup binderGroup) {
		this.navigatorbar0 = new XHorizontalLayout(context);
		// This pattern repeats in every builder. createControl receives the new control, its id
		// and alternating attribute names and values, and its return value is cast back to the
		// constructed type. Keep the cast and the constructor type the same when changing a
		// control.
		this.navigatorbar0 = (XHorizontalLayout) ThirdControl.createControl(this.navigatorbar0, ID_NAVIGATORBAR0,
				new String[] { "padding-left", "8", "padding-right", "8", "halign", "LEFT", "height", "44.0", "color",
						"#ffffff", "width", "fill", "font-size", "17", "background", "#83CE33", "layout-type", "vbox",
						"font-family", "default", "valign", "center" });
		this.button0 = new UMButton(context);
		this.button0 = (UMButton) ThirdControl.createControl(this.button0, ID_BUTTON0,
				new String[] { "halign", "center", "height", "44", "color", "#ffffff", "layout-type", "hbox", "width",
						"44", "font-size", "20", "onclick", "action:button0_onclick", "font-family", "default",
						"font-pressed-color", "#2dbb69", "valign", "center", "background-image", "icon_back.png" });
		this.navigatorbar0.addView(this.button0);
		this.label0 = new UMLabel(context);
		this.label0 = (UMLabel) ThirdControl.createControl(this.label0, ID_LABEL0,
				new String[] { "halign", "center", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0",
						"font-family", "default", "valign", "center" });
		this.navigatorbar0.addView(this.label0);
		return this.navigatorbar0;
	}

	/**
	 * Header row, 70 high with a grey bottom border. It holds the 60 by 60 download image and the
	 * 22-point label ttt, which gets no content or binder here.
	 */
	public View getPanel2View(UMActivity context, IBinderGroup binderGroup) {
		this.panel2 = new XHorizontalLayout(context);
		this.panel2 = (XHorizontalLayout) ThirdControl.createControl(this.panel2, ID_PANEL2,
				new String[] { "border-bottom-width", "1px", "halign", "CENTER", "height", "70", "layout-type", "vbox",
						"background", "#ffffff", "width", "fill", "valign", "center", "padding-bottom", "8",
						"border-bottom-color", "#808080" });
		this.image1 = new UMImage(context);
		this.image1 = (UMImage) ThirdControl.createControl(this.image1, ID_IMAGE1,
				new String[] { "margin-right", "6", "height", "60", "layout-type", "hbox", "width", "60", "scaletype",
						"fitcenter", "src", "icon_download.png" });
		this.panel2.addView(this.image1);
		this.ttt = new UMLabel(context);
		this.ttt = (UMLabel) ThirdControl.createControl(this.ttt, ID_TTT,
				new String[] { "halign", "center", "height", "wrap", "widthwrap", "47.0", "color", "#000000",
						"heightwrap", "31.0", "layout-type", "hbox", "font-size", "22", "width", "wrap", "font-family",
						"default", "valign", "center" });
		this.panel2.addView(this.ttt);
		return this.panel2;
	}

	/**
	 * Price row. Left to right, a fixed label, the label bound to #{price}, a fixed unit label and
	 * the label bound to #{jldw}, all 15 point. The row therefore reads as the price followed by
	 * the jldw value.
	 */
	public View getPanel7View(UMActivity context, IBinderGroup binderGroup) {
		this.panel7 = new XHorizontalLayout(context);
		this.panel7 = (XHorizontalLayout) ThirdControl.createControl(this.panel7, ID_PANEL7,
				new String[] { "halign", "LEFT", "height", "30", "layout-type", "vbox", "background", "#ffffff",
						"width", "fill", "valign", "center" });
		this.label8 = new UMLabel(context);
		this.label8 = (UMLabel) ThirdControl.createControl(this.label8, ID_LABEL8,
				new String[] { "halign", "center", "widthwrap", "36.0", "width", "wrap", "content", "单价:",
						"margin-right", "15", "height", "wrap", "color", "#000000", "heightwrap", "22.0", "font-size",
						"15", "layout-type", "hbox", "font-family", "default", "valign", "center" });
		this.panel7.addView(this.label8);
		this.label9 = new UMLabel(context);
		this.label9 = (UMLabel) ThirdControl.createControl(this.label9, ID_LABEL9,
				new String[] { "halign", "center", "height", "wrap", "widthwrap", "56.0", "color", "#808080",
						"heightwrap", "22.0", "layout-type", "hbox", "font-size", "15", "width", "wrap", "font-family",
						"default", "valign", "center" });
		// Binds label9's "content" property to the expression #{price} and registers the binder
		// with binderGroup. With this activity as the group, the binding belongs to the activity
		// rather than to the control.
		binderGroup.addBinderToGroup(new PropertyBinder(context, this.label9, "content", "#{price}"));
		this.panel7.addView(this.label9);
		this.label10 = new UMLabel(context);
		this.label10 = (UMLabel) ThirdControl.createControl(this.label10, ID_LABEL10,
				new String[] { "content", "元/", "halign", "center", "height", "wrap", "widthwrap", "20.0", "color",
						"#808080", "heightwrap", "22.0", "layout-type", "hbox", "font-size", "15", "width", "wrap",
						"font-family", "default", "valign", "center" });
		this.panel7.addView(this.label10);
		this.label11 = new UMLabel(context);
		this.label11 = (UMLabel) ThirdControl.createControl(this.label11, ID_LABEL11,
				new String[] { "halign", "center", "height", "wrap", "widthwrap", "48.0", "color", "#808080",
						"heightwrap", "22.0", "layout-type", "hbox", "font-size", "15", "width", "wrap", "font-family",
						"default", "valign", "center" });
		// label11 and label13 both bind "content" to #{jldw}, so the price row and the quantity
		// row show the same jldw value.
		binderGroup.addBinderToGroup(new PropertyBinder(context, this.label11, "content", "#{jldw}"));
		this.panel7.addView(this.label11);
		return this.panel7;
	}

	/**
	 * Quantity row. The jldw-bound label13 sits between the two fixed labels "数量(" and "):", and
	 * number0 follows with width 0 and weight 1 to fill the rest of the row.
	 */
	public View getPanel8View(UMActivity context, IBinderGroup binderGroup) {
		this.panel8 = new XHorizontalLayout(context);
		this.panel8 = (XHorizontalLayout) ThirdControl.createControl(this.panel8, ID_PANEL8,
				new String[] { "halign", "LEFT", "height", "30", "layout-type", "vbox", "background", "#ffffff",
						"width", "fill", "margin-top", "5", "valign", "center" });
		this.label12 = new UMLabel(context);
		this.label12 = (UMLabel) ThirdControl.createControl(this.label12, ID_LABEL12,
				new String[] { "content", "数量(", "halign", "center", "height", "30", "widthwrap", "37.0", "color",
						"#000000", "layout-type", "hbox", "font-size", "15", "width", "wrap", "font-family", "default",
						"valign", "center" });
		this.panel8.addView(this.label12);
		this.label13 = new UMLabel(context);
		this.label13 = (UMLabel) ThirdControl.createControl(this.label13, ID_LABEL13,
				new String[] { "halign", "center", "height", "30", "widthwrap", "48.0", "color", "#000000",
						"layout-type", "hbox", "font-size", "15", "width", "wrap", "font-family", "default", "valign",
						"center" });
		binderGroup.addBinderToGroup(new PropertyBinder(context, this.label13, "content", "#{jldw}"));
		this.panel8.addView(this.label13);
		this.label14 = new UMLabel(context);
		this.label14 = (UMLabel) ThirdControl.createControl(this.label14, ID_LABEL14,
				new String[] { "content", "):", "halign", "center", "height", "30", "widthwrap", "9.0", "color",
						"#000000", "layout-type", "hbox", "font-size", "15", "width", "wrap", "font-family", "default",
						"valign", "center" });
		this.panel8.addView(this.label14);
		this.number0 = new UMNumberEdit(context);
		// number0 starts at 1, with precision 2 and bounds of minus and plus 9.99999999E8. Each
		// input fires the number0_oninput action. Its text is blue on white with a grey bottom
		// border.
		this.number0 = (UMNumberEdit) ThirdControl.createControl(this.number0, ID_NUMBER0,
				new String[] { "min", "-9.99999999E8", "padding-left", "4", "padding-right", "4",
						"border-bottom-width", "1px", "halign", "LEFT", "weight", "1", "precision", "2", "max",
						"9.99999999E8", "roundvalue", "5", "placeholder", "", "width", "0", "border-bottom-color",
						"#808080", "oninput", "action:number0_oninput", "height", "30", "color", "#0000ff",
						"layout-type", "hbox", "background", "#ffffff", "font-size", "15", "margin-left", "10",
						"value", "1", "font-family", "default", "roundtype", "value" });
		this.panel8.addView(this.number0);
		return this.panel8;
	}

	/**
	 * Hidden at build time through display none. Its two rows fit its fixed height of 70: panel7
	 * is 30 high, and panel8 adds a margin-top of 5 and is 30 high, so 30 + 5 + 30 = 65.
	 */
	public View getPanel6View(UMActivity context, IBinderGroup binderGroup) {
		this.panel6 = new XVerticalLayout(context);
		this.panel6 = (XVerticalLayout) ThirdControl.createControl(this.panel6, ID_PANEL6,
				new String[] { "padding-left", "15", "padding-right", "15", "halign", "center", "height", "70",
						"layout-type", "vbox", "background", "#ffffff", "width", "fill", "display", "none", "valign",
						"TOP" });
		View panel7 = getPanel7View(context, binderGroup);
		this.panel6.addView(panel7);
		View panel8 = getPanel8View(context, binderGroup);
		this.panel6.addView(panel8);
		return this.panel6;
	}

	/**
	 * Selection row on a light background. It holds a red asterisk, a fixed label, label4 with
	 * weight 1 and a 30 left margin, a grey right-aligned label, a 12-wide label6 with no content,
	 * and an 11 by 14 arrow image. label4 and label6 get no content or binder here.
	 */
	public View getPanel4View(UMActivity context, IBinderGroup binderGroup) {
		this.panel4 = new XHorizontalLayout(context);
		this.panel4 = (XHorizontalLayout) ThirdControl.createControl(this.panel4, ID_PANEL4,
				new String[] { "padding-right", "15", "halign", "CENTER", "height", "33", "layout-type", "hbox",
						"background", "#e8ffff", "width", "fill", "valign", "center" });
		this.label2 = new UMLabel(context);
		this.label2 = (UMLabel) ThirdControl.createControl(this.label2, ID_LABEL2,
				new String[] { "content", "*", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color",
						"#e50011", "heightwrap", "15.0", "layout-type", "hbox", "font-size", "14", "width", "wrap",
						"font-family", "default", "valign", "center" });
		this.panel4.addView(this.label2);
		this.label3 = new UMLabel(context);
		this.label3 = (UMLabel) ThirdControl.createControl(this.label3, ID_LABEL3,
				new String[] { "content", "品牌:", "halign", "left", "height", "fill", "widthwrap", "34.0", "color",
						"#000000", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default",
						"valign", "center" });
		this.panel4.addView(this.label3);
		this.label4 = new UMLabel(context);
		this.label4 = (UMLabel) ThirdControl.createControl(this.label4, ID_LABEL4,
				new String[] { "halign", "left", "height", "fill", "weight", "1", "color", "#0000ff", "layout-type",
						"hbox", "font-size", "18", "width", "0", "margin-left", "30", "font-family", "default",
						"valign", "center" });
		this.panel4.addView(this.label4);
		this.label5 = new UMLabel(context);
		this.label5 = (UMLabel) ThirdControl.createControl(this.label5, ID_LABEL5,
				new String[] { "content", "选择", "halign", "right", "height", "fill", "widthwrap", "30.0", "color",
						"#808080", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default",
						"valign", "center" });
		this.panel4.addView(this.label5);
		this.label6 = new UMLabel(context);
		this.label6 = (UMLabel) ThirdControl.createControl(this.label6, ID_LABEL6,
				new String[] { "halign", "center", "height", "fill", "color", "#000000", "layout-type", "hbox",
						"font-size", "14", "width", "12", "font-family", "default", "valign", "center" });
		this.panel4.addView(this.label6);
		this.image0 = new UMImage(context);
		this.image0 = (UMImage) ThirdControl.createControl(this.image0, ID_IMAGE0,
				new String[] { "height", "14", "layout-type", "hbox", "width", "11", "scaletype", "fitcenter",
						"margin-top", "2", "src", "arrow.png" });
		this.panel4.addView(this.image0);
		return this.panel4;
	}

	/**
	 * Also hidden at build time through display none. Clicking this panel fires panel3_onclick,
	 * and its only child is the row built by getPanel4View.
	 */
	public View getPanel3View(UMActivity context, IBinderGroup binderGroup) {
		this.panel3 = new XHorizontalLayout(context);
		this.panel3 = (XHorizontalLayout) ThirdControl.createControl(this.panel3, ID_PANEL3,
				new String[] { "padding-left", "15", "padding-right", "15", "halign", "LEFT", "height", "35",
						"layout-type", "vbox", "width", "fill", "onclick", "action:panel3_onclick", "display", "none",
						"valign", "center" });
		View panel4 = getPanel4View(context, binderGroup);
		this.panel3.addView(panel4);
		return this.panel3;
	}

	/**
	 * The order of addView sets the vertical order: the header first, then the hidden price and
	 * quantity block, then the hidden selection row. The height is wrap, so it grows with
	 * whichever children are shown.
	 */
	public View getPanel0View(UMActivity context, IBinderGroup binderGroup) {
		this.panel0 = new XVerticalLayout(context);
		this.panel0 = (XVerticalLayout) ThirdControl.createControl(this.panel0, ID_PANEL0,
				new String[] { "padding-top", "8", "halign", "center", "height", "wrap", "layout-type", "vbox",
						"background", "#ffffff", "width", "fill", "valign", "TOP", "padding-bottom", "8" });
		View panel2 = getPanel2View(context, binderGroup);
		this.panel0.addView(panel2);
		View panel6 = getPanel6View(context, binderGroup);
		this.panel0.addView(panel6);
		View panel3 = getPanel3View(context, binderGroup);
		this.panel0.addView(panel3);
		return this.panel0;
	}

	/**
	 * Height 0 with weight 1 lets the scroll view take the container height that panel1 leaves
	 * over. Horizontal scrolling is turned off, and panel0 is its single child.
	 */
	public View getScrollview_panel0View(UMActivity context, IBinderGroup binderGroup) {
		this.Scrollview_panel0 = new UMScrollView(context);
		this.Scrollview_panel0 = (UMScrollView) ThirdControl.createControl(this.Scrollview_panel0, ID_SCROLLVIEW_PANEL0,
				new String[] { "height", "0", "weight", "1", "layout-type", "vbox", "layout", "vbox", "width", "fill",
						"hscrollenabled", "disabled" });
		View panel0 = getPanel0View(context, binderGroup);
		this.Scrollview_panel0.addView(panel0);
		return this.Scrollview_panel0;
	}

	/**
	 * Right-aligned total row. A red currency sign is followed by label7, which starts as the text
	 * 0.00. No binder is attached to label7 here.
	 */
	public View getPanel5View(UMActivity context, IBinderGroup binderGroup) {
		this.panel5 = new XHorizontalLayout(context);
		this.panel5 = (XHorizontalLayout) ThirdControl.createControl(this.panel5, ID_PANEL5,
				new String[] { "padding-left", "15", "padding-right", "15", "halign", "RIGHT", "height", "30",
						"layout-type", "vbox", "width", "fill", "valign", "center" });
		this.label1 = new UMLabel(context);
		this.label1 = (UMLabel) ThirdControl.createControl(this.label1, ID_LABEL1,
				new String[] { "content", "￥", "halign", "center", "height", "wrap", "widthwrap", "23.0", "color",
						"#ff0000", "heightwrap", "31.0", "layout-type", "hbox", "font-size", "22", "width", "wrap",
						"font-family", "default", "valign", "center" });
		this.panel5.addView(this.label1);
		this.label7 = new UMLabel(context);
		this.label7 = (UMLabel) ThirdControl.createControl(this.label7, ID_LABEL7,
				new String[] { "content", "0.00", "halign", "center", "height", "wrap", "widthwrap", "42.0", "color",
						"#ff0000", "heightwrap", "31.0", "layout-type", "hbox", "font-size", "22", "width", "wrap",
						"font-family", "default", "valign", "center" });
		this.panel5.addView(this.label7);
		return this.panel5;
	}

	/**
	 * Bottom bar with a fixed height of 95. Padding 5, panel5 at 30, the button's margin-top of
	 * 10, the button at 44 and padding 5 sum to 94, so everything fits. The button fires
	 * wregisterbutton_onclick.
	 */
	public View getPanel1View(UMActivity context, IBinderGroup binderGroup) {
		this.panel1 = new XVerticalLayout(context);
		this.panel1 = (XVerticalLayout) ThirdControl.createControl(this.panel1, ID_PANEL1,
				new String[] { "padding-top", "5", "halign", "right", "height", "95", "layout-type", "vbox", "width",
						"fill", "valign", "TOP", "padding-bottom", "5" });
		View panel5 = getPanel5View(context, binderGroup);
		this.panel1.addView(panel5);
		this.wregisterbutton = new UMButton(context);
		this.wregisterbutton = (UMButton) ThirdControl.createControl(this.wregisterbutton, ID_WREGISTERBUTTON,
				new String[] { "halign", "center", "width", "fill", "font-pressed-color", "#2dbb69", "margin-right",
						"10", "height", "44", "color", "#ffffff", "layout-type", "vbox", "background", "#83CE33",
						"font-size", "20", "margin-left", "10", "value", "保存", "onclick",
						"action:wregisterbutton_onclick", "font-family", "default", "margin-top", "10", "valign",
						"center" });
		this.panel1.addView(this.wregisterbutton);
		return this.panel1;
	}

	/**
	 * Stacks the scroll view above panel1. Since panel1 is outside the scroll view, the total and
	 * the save button do not scroll with the content above them.
	 */
	public View getContainerView(UMActivity context, IBinderGroup binderGroup) {
		this.container = new XVerticalLayout(context);
		this.container = (XVerticalLayout) ThirdControl.createControl(this.container, ID_CONTAINER,
				new String[] { "halign", "center", "height", "fill", "layout-type", "vbox", "background", "#f2f2f2",
						"width", "fill", "valign", "TOP", "padding-bottom", "10" });
		View Scrollview_panel0 = getScrollview_panel0View(context, binderGroup);
		this.container.addView(Scrollview_panel0);
		View panel1 = getPanel1View(context, binderGroup);
		this.container.addView(panel1);
		return this.container;
	}

	/**
	 * Carries the onload attribute for viewpage0_onload. onLoad also calls that same action
	 * directly with this control.
	 */
	public View getViewPage0View(UMActivity context, IBinderGroup binderGroup) {
		this.viewPage0 = new XVerticalLayout(context);
		this.viewPage0 = (XVerticalLayout) ThirdControl.createControl(this.viewPage0, ID_VIEWPAGE0,
				new String[] { "halign", "center", "height", "fill", "onload", "action:viewpage0_onload",
						"layout-type", "vbox", "background", "#F5F5F5", "width", "fill", "valign", "TOP" });
		View navigatorbar0 = getNavigatorbar0View(context, binderGroup);
		this.viewPage0.addView(navigatorbar0);
		View container = getContainerView(context, binderGroup);
		this.viewPage0.addView(container);
		return this.viewPage0;
	}

	/**
	 * Entry point of the depth-first build, called once from onInit. Each call makes a completely
	 * new tree, reassigns every control field and adds every PropertyBinder to binderGroup again.
	 */
	public UMWindow getCurrentWindow(UMActivity context, IBinderGroup binderGroup) {
		this.Editorder = new UMWindow(context);
		this.Editorder = (UMWindow) ThirdControl.createControl(this.Editorder, ID_EDITORDER,
				new String[] { "halign", "center", "height", "fill", "layout-type", "linear", "width", "fill", "layout",
						"vbox", "controller", "EditorderController", "valign", "TOP", "namespace", "com.zenteza.tide" });
		View viewPage0 = getViewPage0View(context, binderGroup);
		this.Editorder.addView(viewPage0);
		return this.Editorder;
	}

	/**
	 * This is the pattern shared by every action method. The action id matches the name after
	 * "action:" in the control's attribute. args is tagged with language javascript and an empty
	 * containerName, then passed first to ActionProcessor.exec and then to the container exec with
	 * a script call on this and the view id of the control. The same args object reaches both
	 * calls.
	 */
	public void actionWregisterbutton_onclick(View control, UMEventArgs args) {
		String actionid = "wregisterbutton_onclick";
		args.put("language", "javascript");
		args.put("containerName", "");
		ActionProcessor.exec(this, actionid, args);
		getContainer().exec(actionid, "this.wregisterbutton_onclick()", UMActivity.getViewId(control), args);

	}

	/**
	 * Runs for the back button in the top bar, through the action:button0_onclick attribute set in
	 * getNavigatorbar0View.
	 */
	public void actionButton0_onclick(View control, UMEventArgs args) {
		String actionid = "button0_onclick";
		args.put("language", "javascript");
		args.put("containerName", "");
		ActionProcessor.exec(this, actionid, args);
		getContainer().exec(actionid, "this.button0_onclick()", UMActivity.getViewId(control), args);

	}

	/**
	 * Runs when the panel3 row is clicked. Because panel3 is built with display none, it can only
	 * be clicked after something else shows it.
	 */
	public void actionPanel3_onclick(View control, UMEventArgs args) {
		String actionid = "panel3_onclick";
		args.put("language", "javascript");
		args.put("containerName", "");
		ActionProcessor.exec(this, actionid, args);
		getContainer().exec(actionid, "this.panel3_onclick()", UMActivity.getViewId(control), args);

	}

	/**
	 * The action id is lower-case viewpage0_onload, while the script call spells viewPage0_onload.
	 * The two strings are used separately, so each must be kept as it stands.
	 */
	public void actionViewpage0_onload(View control, UMEventArgs args) {
		String actionid = "viewpage0_onload";
		args.put("language", "javascript");
		args.put("containerName", "");
		ActionProcessor.exec(this, actionid, args);
		getContainer().exec(actionid, "this.viewPage0_onload()", UMActivity.getViewId(control), args);

	}

	/**
	 * Runs on each input in number0. The control passed in is number0, so getViewId gives the
	 * container the number field's id.
	 */
	public void actionNumber0_oninput(View control, UMEventArgs args) {
		String actionid = "number0_oninput";
		args.put("language", "javascript");
		args.put("containerName", "");
		ActionProcessor.exec(this, actionid, args);
		getContainer().exec(actionid, "this.number0_oninput()", UMActivity.getViewId(control), args);

	}
}
