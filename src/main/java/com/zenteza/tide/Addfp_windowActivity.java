/*
 * Builds the screen for the window whose controller is Addfp_windowController, entirely in code.
 * The screen has a green top bar with a back-icon button, a scrolling white panel, and a footer
 * with a price line and a button. On create, onInit fills the inherited idmap with each control's
 * name and numeric id. It then calls getCurrentWindow, which walks a chain of get…View builders.
 * Each builder creates its control through ThirdControl.createControl with an alternating
 * key/value attribute array, stores it in the matching protected field, and adds its children in
 * order. The "action:" attribute values share their ids with the action… methods at the end, which
 * pass the event to ActionProcessor and then to the container as a JavaScript call.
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
 * Abstract, so it is only usable through a subclass. Every control is kept in a protected field so
 * subclasses can reach it, but each field stays null until its builder has run during onInit.
 */
public abstract class Addfp_windowActivity  extends UMWindowActivity{
	
	/**
	 * Each id is used twice: passed to createControl for its control, and registered under the
	 * control's name in registerControl. A control that is added or renamed needs both places
	 * changed together.
	 */
	protected static final int ID_LABEL7 = 118539061;
	protected static final int ID_LABEL6 = 980518757;
	protected static final int ID_LABEL5 = 999600854;
	protected static final int ID_LABEL4 = 750630866;
	protected static final int ID_LABEL3 = 1971390798;
	protected static final int ID_LABEL2 = 792759078;
	protected static final int ID_LABEL1 = 510520769;
	protected static final int ID_IMAGE1 = 1129754942;
	protected static final int ID_IMAGE0 = 1666619794;
	protected static final int ID_LABEL0 = 1240118590;
	protected static final int ID_BUTTON0 = 770073028;
	protected static final int ID_NAVIGATORBAR0 = 1344018195;
	protected static final int ID_TTT = 884133774;
	protected static final int ID_WREGISTERBUTTON = 1193155185;
	protected static final int ID_NUMBER0 = 976937202;
	protected static final int ID_LABEL8 = 1558419384;
	protected static final int ID_LABEL9 = 802143496;
	protected static final int ID_LABEL10 = 338179812;
	protected static final int ID_LABEL11 = 533633856;
	protected static final int ID_LABEL12 = 1517831456;
	protected static final int ID_LABEL13 = 1171528593;
	protected static final int ID_LABEL14 = 2047472787;
	protected static final int ID_PANEL3 = 212890792;
	protected static final int ID_PANEL8 = 580066933;
	protected static final int ID_PANEL7 = 736549442;
	protected static final int ID_PANEL6 = 1205911333;
	protected static final int ID_PANEL5 = 710359723;
	protected static final int ID_PANEL4 = 1354669922;
	protected static final int ID_PANEL2 = 1233037319;
	protected static final int ID_PANEL1 = 408129231;
	protected static final int ID_PANEL0 = 425853853;
	protected static final int ID_SCROLLVIEW_PANEL0 = 1817681718;
	protected static final int ID_CONTAINER = 373839089;
	protected static final int ID_VIEWPAGE0 = 2082146439;
	protected static final int ID_ADDFP_WINDOW = 1942528097;
	
	/**
	 * Each field is assigned only inside the get…View builder of the same name; Addfp_window is
	 * set in getCurrentWindow.
	 */
	protected UMWindow Addfp_window = null;
	protected XVerticalLayout viewPage0 = null;
	protected XHorizontalLayout navigatorbar0 = null;
	protected UMButton button0 =null;
	protected UMLabel label0 =null;
	protected XVerticalLayout container = null;	
	protected UMScrollView Scrollview_panel0 = null;
	protected XVerticalLayout panel0 = null;	
	protected XHorizontalLayout panel2 = null;	
	protected UMImage image1 =null;
	protected UMLabel  ttt =null;
	protected XVerticalLayout panel6 = null;	
	protected XHorizontalLayout panel7 = null;	
	protected UMLabel label8 =null;
	protected UMLabel  label9 =null;
	protected UMLabel  label10 =null;
	protected UMLabel  label11 =null;
	protected XHorizontalLayout panel8 = null;	
	protected UMLabel  label12 =null;
	protected UMLabel label13 =null;
	protected UMLabel  label14 =null;
	protected UMNumberEdit  number0 =null;
	protected XHorizontalLayout panel3 = null;	
	protected XHorizontalLayout panel4 = null;	
	protected UMLabel  label2 =null;
	protected UMLabel  label3 =null;
	protected UMLabel  label4 =null;
	protected UMLabel  label5 =null;
	protected UMLabel  label6 =null;
	protected UMImage image0 =null;
	protected XVerticalLayout panel1 = null;	
	protected XHorizontalLayout  panel5 = null;	
	protected UMLabel label1 =null;
	protected UMLabel label7 =null;
	protected UMButton wregisterbutton =null;
	/**
	 * Must match the "controller" attribute given to the window in getCurrentWindow.
	 */
	@Override
	public String getControllerName() {
		return "Addfp_windowController";
	}
	@Override
	public String getContextName() {
		return "";
	}
	@Override
	public String getNameSpace() {
		// Same value as the package and the "namespace" attribute on the window.
		return "com.zenteza.tide";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ULog.logLC("onCreate", this);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base activity is set up before idmap is filled and the
		// content view is replaced.
		onInit(savedInstanceState);
	}

	/**
	 * These lifecycle overrides only log through ULog.logLC and delegate. Android requires the
	 * super call in each of them, so it must stay.
	 */
	@Override
	protected void onStart() {
		ULog.logLC("onStart", this);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		ULog.logLC("onRestart", this);
		super.onRestart();
	}
	@Override
	protected void onResume() {
		ULog.logLC("onResume", this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		ULog.logLC("onPause", this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		ULog.logLC("onStop", this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		ULog.logLC("onDestroy", this);
		super.onDestroy();
	}	
	@Override
	public void onInit(Bundle savedInstanceState) {
		ULog.logLC("onInit", this);
		// Runs first so that idmap already holds every name-to-id pair before the container is
		// fetched and the view tree is built.
		this.registerControl();
		getContainer();
		String sys_debug = ApplicationContext.getCurrent(this).getValue("sys_debug");
		// The null check comes before equalsIgnoreCase. Because the comparison ignores case,
		// "TRUE" or "True" also enables the debug wait; a missing key or any other value skips it,
		// and the wait always happens before any view exists.
		if (sys_debug != null && sys_debug.equalsIgnoreCase("true")) {
			 UMPDebugClient.waitForDebug();
		}              
		// onLoad reads currentPage later and skips the window's own onLoad while it is still null.
		this.currentPage = this.getCurrentWindow(this, this);
		super.setContentView(this.currentPage);
	}
	
	/**
	 * Adds one entry for each of the 35 ID constants, keyed by the same string as the field name.
	 * Building views does not depend on this, but any lookup by name only finds controls listed
	 * here.
	 */
	private void registerControl() {
		idmap.put("Addfp_window",    ID_ADDFP_WINDOW);
		idmap.put("viewPage0",    ID_VIEWPAGE0);
		idmap.put("navigatorbar0",    ID_NAVIGATORBAR0);
		idmap.put("button0", ID_BUTTON0);
		idmap.put("label0", ID_LABEL0);
		idmap.put("container",    ID_CONTAINER);
		idmap.put("Scrollview_panel0",    ID_SCROLLVIEW_PANEL0);
		idmap.put("panel0",    ID_PANEL0);
		idmap.put("panel2",    ID_PANEL2);
		idmap.put("image1", ID_IMAGE1);
		idmap.put("ttt", ID_TTT);
		idmap.put("panel6",    ID_PANEL6);
		idmap.put("panel7",    ID_PANEL7);
		idmap.put("label8", ID_LABEL8);
		idmap.put("label9", ID_LABEL9);
		idmap.put("label10", ID_LABEL10);
		idmap.put("label11", ID_LABEL11);
		idmap.put("panel8",    ID_PANEL8);
		idmap.put("label12", ID_LABEL12);
		idmap.put("label13", ID_LABEL13);
		idmap.put("label14", ID_LABEL14);
		idmap.put("number0", ID_NUMBER0);
		idmap.put("panel3",    ID_PANEL3);
		idmap.put("panel4",    ID_PANEL4);
		idmap.put("label2", ID_LABEL2);
		idmap.put("label3", ID_LABEL3);
		idmap.put("label4", ID_LABEL4);
		idmap.put("label5", ID_LABEL5);
		idmap.put("label6", ID_LABEL6);
		idmap.put("image0", ID_IMAGE0);
		idmap.put("panel1",    ID_PANEL1);
		idmap.put("panel5",    ID_PANEL5);
		idmap.put("label1", ID_LABEL1);
		idmap.put("label7", ID_LABEL7);
		idmap.put("wregisterbutton",    ID_WREGISTERBUTTON);
	}

	/**
	 * Reached from onAfterInit. The window's own onLoad runs first, then the viewpage0 onload
	 * action fires with viewPage0 as the control. viewPage0 is set only by getViewPage0View, so
	 * this expects the view tree to have been built.
	 */
	@Override
	public void onLoad(){
		ULog.logLC("onLoad", this);
		if(currentPage!=null){
			currentPage.onLoad();
		}

		// A fresh event object whose source is this activity; the action method then adds the
		// language and containerName entries to it.
		UMEventArgs e = new UMEventArgs(this);
		actionViewpage0_onload(this.viewPage0,e);
	}

	@Override
	public void onDatabinding(){
		ULog.logLC("onDatabinding", this);
		super.onDatabinding();
	}

	@Override
	public void onReturn(String methodName,Object returnValue){
	}

	@Override
	public void onAfterInit(){
		// The only call to onLoad in this class, so the page's load action depends on the base
		// calling this hook.
		ULog.logLC("onAfterInit", this);
		onLoad();
	}

	@Override
	public Map<String, String> getPlugout(String compid) {
		this.getUMContext();
		return super.getPlugout(compid);
	}
	/**
	 * Builds the whole tree top-down and returns its root. The views argument is handed to every
	 * builder and collects the PropertyBinder objects created on the way; this class creates
	 * three.
	 */
	public UMWindow getCurrentWindow(UMActivity context, IBinderGroup views){
		Addfp_window = (UMWindow) ThirdControl.createControl(new UMWindow(context), ID_ADDFP_WINDOW,
				new String[] {"halign","center","height","fill","layout-type","linear","width","fill","layout","vbox","controller","Addfp_windowController","valign","TOP","namespace","com.zenteza.tide"});
		// The local viewPage0 shadows the field of the same name. The field itself is assigned
		// inside getViewPage0View, not here.
		View viewPage0 = this.getViewPage0View(context, views);
		Addfp_window.addView(viewPage0);

		return Addfp_window;
	}

	
	 public View getViewPage0View(UMActivity context, IBinderGroup views){
		// Its "onload" attribute uses the id viewpage0_onload, the same one actionViewpage0_onload
		// sends to ActionProcessor. The order of adds puts the top bar above the container.
		viewPage0 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_VIEWPAGE0,
				new String[] {"halign","center","height","fill","onload","action:viewpage0_onload","layout-type","vbox","background","#F5F5F5","width","fill","valign","TOP"});
		View navigatorbar0 = this.getNavigatorbar0View(context, views);
		viewPage0.addView(navigatorbar0);
		View container = this.getContainerView(context, views);
		viewPage0.addView(container);

		return viewPage0;
	}

	
	 public View getNavigatorbar0View(UMActivity context, IBinderGroup views){
		// A 44-high bar; its back button is 44 by 44 and uses icon_back.png as the background
		// image.
		navigatorbar0 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_NAVIGATORBAR0,
				new String[] {"padding-left","8","padding-right","8","halign","LEFT","height","44.0","color","#ffffff","width","fill","font-size","17","background","#83CE33","layout-type","vbox","font-family","default","valign","center"});
		// The onclick value names button0_onclick, the id used by actionButton0_onclick.
		button0 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON0,
				new String[] {"halign","center","height","44","color","#ffffff","layout-type","hbox","width","44","font-size","20","onclick","action:button0_onclick","font-family","default","font-pressed-color","#2dbb69","valign","center","background-image","icon_back.png"});
		navigatorbar0.addView(button0);
		// label0 has no content attribute and no binder here. Its width 0 with weight 1 sizes it
		// by weight rather than by a fixed width.
		label0 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL0,
				new String[] {"halign","center","height","fill","weight","1","layout-type","hbox","width","0","font-family","default","valign","center"});
		navigatorbar0.addView(label0);

		return navigatorbar0;
	}

	
	 /**
	  * The scroll view is added before panel1, so the footer panel comes after the scrolling area
	  * in this vertical container.
	  */
	 public View getContainerView(UMActivity context, IBinderGroup views){
		container = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_CONTAINER,
				new String[] {"halign","center","height","fill","layout-type","vbox","background","#f2f2f2","width","fill","valign","TOP","padding-bottom","10"});
		View Scrollview_panel0 = this.getScrollview_panel0View(context, views);
		container.addView(Scrollview_panel0);
		View panel1 = this.getPanel1View(context, views);
		container.addView(panel1);

		return container;
	}

	
	 public View getScrollview_panel0View(UMActivity context, IBinderGroup views){
		// Height 0 with weight 1 sizes the scroll view by weight within the container, while
		// panel1 keeps its fixed height of 95. The hscrollenabled attribute is set to disabled.
		Scrollview_panel0 = (UMScrollView) ThirdControl.createControl(new UMScrollView(context), ID_SCROLLVIEW_PANEL0,
				new String[] {"height","0","weight","1","layout-type","vbox","layout","vbox","width","fill","hscrollenabled","disabled"});
		View panel0 = this.getPanel0View(context, views);
		Scrollview_panel0.addView(panel0);

		return Scrollview_panel0;
	}

	
	 /**
	  * Stacks three rows in this order: the header row panel2, the hidden price and quantity block
	  * panel6, and the hidden selector row panel3. Its height is wrap, so it grows with whichever
	  * rows are shown.
	  */
	 public View getPanel0View(UMActivity context, IBinderGroup views){
		panel0 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL0,
				new String[] {"padding-top","8","halign","center","height","wrap","layout-type","vbox","background","#ffffff","width","fill","valign","TOP","padding-bottom","8"});
		View panel2 = this.getPanel2View(context, views);
		panel0.addView(panel2);
		View panel6 = this.getPanel6View(context, views);
		panel0.addView(panel6);
		View panel3 = this.getPanel3View(context, views);
		panel0.addView(panel3);

		return panel0;
	}

	
	 public View getPanel2View(UMActivity context, IBinderGroup views){
		// A 70-high row with a grey bottom border that holds a 60 by 60 image and the label ttt.
		// ttt gets no content attribute or binder here.
		panel2 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL2,
				new String[] {"border-bottom-width","1px","halign","CENTER","height","70","layout-type","vbox","background","#ffffff","width","fill","valign","center","padding-bottom","8","border-bottom-color","#808080"});
		image1 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE1,
				new String[] {"margin-right","6","height","60","layout-type","hbox","width","60","scaletype","fitcenter","src","icon_download.png"});
		panel2.addView(image1);
		ttt = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_TTT,
				new String[] {"halign","center","height","wrap","widthwrap","47.0","color","#000000","heightwrap","31.0","layout-type","hbox","font-size","22","width","wrap","font-family","default","valign","center"});
		panel2.addView(ttt);

		return panel2;
	}

	
	 public View getPanel6View(UMActivity context, IBinderGroup views){
		// Starts with display set to none. Its height of 70 holds panel7 (30) plus panel8 (30 with
		// a 5 top margin), which is 65 in all.
		panel6 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL6,
				new String[] {"padding-right","15","padding-left","15","halign","center","height","70","layout-type","vbox","background","#ffffff","width","fill","display","none","valign","TOP"});
		View panel7 = this.getPanel7View(context, views);
		panel6.addView(panel7);
		View panel8 = this.getPanel8View(context, views);
		panel6.addView(panel8);

		return panel6;
	}

	
	 public View getPanel7View(UMActivity context, IBinderGroup views){
		panel7 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL7,
				new String[] {"halign","LEFT","height","30","layout-type","vbox","background","#ffffff","width","fill","valign","center"});
		// Fixed text (单价:) that begins the price row. The values come from the bound labels after
		// it.
		label8 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL8,
				new String[] {"halign","center","widthwrap","36.0","width","wrap","content","单价:","margin-right","15","height","wrap","color","#000000","heightwrap","22.0","font-size","15","layout-type","hbox","font-family","default","valign","center"});
		panel7.addView(label8);
		label9 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL9,
				new String[] {"halign","center","height","wrap","widthwrap","56.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		// label9 has no content attribute; its content property is bound to the #{price}
		// expression and registered in the views group.
		views.addBinderToGroup(new PropertyBinder(context, label9, "content", "#{price}")); 
		panel7.addView(label9);
		label10 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL10,
				new String[] {"content","元/","halign","center","height","wrap","widthwrap","20.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		panel7.addView(label10);
		label11 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL11,
				new String[] {"halign","center","height","wrap","widthwrap","48.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		// label11 is bound to #{jldw}, so the row reads label8, the price, the fixed text 元/, then
		// this value.
		views.addBinderToGroup(new PropertyBinder(context, label11, "content", "#{jldw}")); 
		panel7.addView(label11);

		return panel7;
	}

	
	 public View getPanel8View(UMActivity context, IBinderGroup views){
		panel8 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL8,
				new String[] {"halign","LEFT","height","30","layout-type","vbox","background","#ffffff","width","fill","margin-top","5","valign","center"});
		label12 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL12,
				new String[] {"content","数量(","halign","center","height","30","widthwrap","37.0","color","#000000","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		panel8.addView(label12);
		label13 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL13,
				new String[] {"halign","center","height","30","widthwrap","48.0","color","#000000","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		// label13 is bound to the same #{jldw} expression as label11, so both labels are driven by
		// one value.
		views.addBinderToGroup(new PropertyBinder(context, label13, "content", "#{jldw}")); 
		panel8.addView(label13);
		label14 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL14,
				new String[] {"content","):","halign","center","height","30","widthwrap","9.0","color","#000000","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});
		panel8.addView(label14);
		// The number edit accepts -9.99999999E8 to 9.99999999E8 with precision 2 and starts at 1.
		// Width 0 with weight 1 sizes it by weight beside the three labels. Each input fires
		// number0_oninput, the id used by actionNumber0_oninput.
		number0 = (UMNumberEdit) ThirdControl.createControl(new UMNumberEdit(context), ID_NUMBER0,
				new String[] {"min","-9.99999999E8","padding-left","4","padding-right","4","border-bottom-width","1px","halign","LEFT","weight","1","precision","2","max","9.99999999E8","roundvalue","5","placeholder","","width","0","border-bottom-color","#808080","oninput","action:number0_oninput","height","30","color","#0000ff","layout-type","hbox","background","#ffffff","font-size","15","margin-left","10","value","1","font-family","default","roundtype","value"});
		panel8.addView(number0);

		return panel8;
	}

	
	 public View getPanel3View(UMActivity context, IBinderGroup views){
		// Hidden at first (display none). The onclick sits on this row rather than on a child, so
		// its id panel3_onclick is the one actionPanel3_onclick sends.
		panel3 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL3,
				new String[] {"padding-right","15","padding-left","15","halign","LEFT","height","35","layout-type","vbox","width","fill","onclick","action:panel3_onclick","display","none","valign","center"});
		View panel4 = this.getPanel4View(context, views);
		panel3.addView(panel4);

		return panel3;
	}

	
	 public View getPanel4View(UMActivity context, IBinderGroup views){
		// Holds a red "*" marker, label3, an empty blue label4 sized by weight, label5, an empty
		// 12-wide label6 and the arrow image, added left to right in that order.
		panel4 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL4,
				new String[] {"padding-right","15","halign","CENTER","height","33","layout-type","hbox","background","#e8ffff","width","fill","valign","center"});
		label2 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL2,
				new String[] {"content","*","halign","center","height","wrap","widthwrap","15.0","color","#e50011","heightwrap","15.0","layout-type","hbox","font-size","14","width","wrap","font-family","default","valign","center"});
		panel4.addView(label2);
		label3 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL3,
				new String[] {"content","品牌:","halign","left","height","fill","widthwrap","34.0","color","#000000","layout-type","hbox","font-size","14","width","wrap","font-family","default","valign","center"});
		panel4.addView(label3);
		label4 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL4,
				new String[] {"halign","left","height","fill","weight","1","color","#0000ff","layout-type","hbox","font-size","18","width","0","margin-left","30","font-family","default","valign","center"});
		panel4.addView(label4);
		label5 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL5,
				new String[] {"content","选择","halign","right","height","fill","widthwrap","30.0","color","#808080","layout-type","hbox","font-size","14","width","wrap","font-family","default","valign","center"});
		panel4.addView(label5);
		label6 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL6,
				new String[] {"halign","center","height","fill","color","#000000","layout-type","hbox","font-size","14","width","12","font-family","default","valign","center"});
		panel4.addView(label6);
		image0 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE0,
				new String[] {"height","14","layout-type","hbox","width","11","scaletype","fitcenter","margin-top","2","src","arrow.png"});
		panel4.addView(image0);

		return panel4;
	}

	
	 public View getPanel1View(UMActivity context, IBinderGroup views){
		// Fixed 95-high footer: padding 5, the panel5 row of 30, the button's top margin of 10,
		// the 44-high button and bottom padding of 5 add up to 94.
		panel1 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL1,
				new String[] {"padding-top","5","halign","right","height","95","layout-type","vbox","width","fill","valign","TOP","padding-bottom","5"});
		View panel5 = this.getPanel5View(context, views);
		panel1.addView(panel5);
		// Starts with display set to none. Its onclick id wregisterbutton_onclick matches
		// actionWregisterbutton_onclick.
		wregisterbutton = (UMButton) ThirdControl.createControl(new UMButton(context), ID_WREGISTERBUTTON,
				new String[] {"halign","center","width","fill","display","none","font-pressed-color","#2dbb69","margin-right","10","height","44","color","#ffffff","layout-type","vbox","background","#83CE33","font-size","20","margin-left","10","value","加入回收袋","onclick","action:wregisterbutton_onclick","font-family","default","margin-top","10","valign","center"});
		panel1.addView(wregisterbutton);

		return panel1;
	}

	
	 public View getPanel5View(UMActivity context, IBinderGroup views){
		panel5 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL5,
				new String[] {"padding-right","15","padding-left","15","halign","RIGHT","height","30","layout-type","vbox","width","fill","valign","center"});
		// label1 and label7 get fixed initial content ("￥" and "0.00") and no binder, so nothing
		// in this class updates the total.
		label1 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL1,
				new String[] {"content","￥","halign","center","height","wrap","widthwrap","23.0","color","#ff0000","heightwrap","31.0","layout-type","hbox","font-size","22","width","wrap","font-family","default","valign","center"});
		panel5.addView(label1);
		label7 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL7,
				new String[] {"content","0.00","halign","center","height","wrap","widthwrap","42.0","color","#ff0000","heightwrap","31.0","layout-type","hbox","font-size","22","width","wrap","font-family","default","valign","center"});
		panel5.addView(label7);

		return panel5;
	}

	//event
	
    public void actionWregisterbutton_onclick(View control, UMEventArgs e) {
        // Both keys are put into e before either call, so ActionProcessor and the container script
        // see the same arguments. ActionProcessor always runs first, then the container runs
        // "this.wregisterbutton_onclick()" with the clicked control's view id.
        String id = "wregisterbutton_onclick";
        e.put("language","javascript");
        e.put("containerName","");
        ActionProcessor.exec(this, id, e);
        this.getContainer().exec(id, "this.wregisterbutton_onclick()", UMActivity.getViewId(control), e);
    }
	
    /**
     * Same sequence for the back button: ActionProcessor runs first, then the container script
     * with the button's view id.
     */
    public void actionButton0_onclick(View control, UMEventArgs e) {
        String id = "button0_onclick";
        e.put("language","javascript");
        e.put("containerName","");
        ActionProcessor.exec(this, id, e);
        this.getContainer().exec(id, "this.button0_onclick()", UMActivity.getViewId(control), e);
    }
	
    /**
     * The control here is panel3, the row that owns the onclick attribute, so its view id is the
     * one passed on.
     */
    public void actionPanel3_onclick(View control, UMEventArgs e) {
        String id = "panel3_onclick";
        e.put("language","javascript");
        e.put("containerName","");
        ActionProcessor.exec(this, id, e);
        this.getContainer().exec(id, "this.panel3_onclick()", UMActivity.getViewId(control), e);
    }
	
    /**
     * The script calls viewPage0_onload with a capital P, while the action id is all lower case. A
     * rename on the script side must update this string, not the id.
     */
    public void actionViewpage0_onload(View control, UMEventArgs e) {
        String id = "viewpage0_onload";
        e.put("language","javascript");
        e.put("containerName","");
        ActionProcessor.exec(this, id, e);
        this.getContainer().exec(id, "this.viewPage0_onload()", UMActivity.getViewId(control), e);
    }
	
    /**
     * Runs on every input event from number0. The event args carry the language and an empty
     * containerName like the other actions.
     */
    public void actionNumber0_oninput(View control, UMEventArgs e) {
        String id = "number0_oninput";
        e.put("language","javascript");
        e.put("containerName","");
        ActionProcessor.exec(this, id, e);
        this.getContainer().exec(id, "this.number0_oninput()", UMActivity.getViewId(control), e);
    }
}
