/*
 * Builds the home screen as a fixed tree of framework controls and routes their events to action
 * methods. onCreate hands off to onInit, which fills the inherited idmap with name-to-id pairs,
 * may wait for a debug client, and then calls getCurrentWindow. That call descends through the
 * get...View methods; each one creates its container, stores it in a field and adds the children
 * it builds. The finished window becomes the content view and is kept in the inherited
 * currentPage, which onLoad later loads before firing the viewPage0 load action. Click actions
 * either fill args and open another window through UMView.open, or hand a script call to the
 * container's exec.
 */
package com.zenteza.tide;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.control.UMImageButton;
import com.galnovex.uap.um.control.UMImageFlipper;
import com.galnovex.uap.um.control.UMImageFlipperItem;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMScrollView;
import com.galnovex.uap.um.control.XHorizontalLayout;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMPDebugClient;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.Map;

/**
 * Abstract, so it is used through a subclass; it declares no abstract methods itself, so a
 * subclass can extend or override the lifecycle, build and action methods below. Control fields
 * and ID_ constants are protected, so a subclass can reach any built control directly.
 */
public abstract class HomeActivity extends UMWindowActivity {

	//IDE自动生成的控件id引用
	protected static final int ID_HOME = 1575531601;
	/**
	 * registerControl and every createControl call use these constants, so the id map and the
	 * created controls always agree.
	 */
	protected static final int ID_VIEWPAGE0 = 2034590469;
	/**
	 * Adding a control takes three matching edits: a constant here, its idmap.put in
	 * registerControl, and the same constant in its createControl call. A value changed in only
	 * one of those places leaves the name lookup and the created control out of step.
	 */
	protected static final int ID_NAVIGATORBAR0 = 596458989;
	protected static final int ID_DQ = 1918531026;
	protected static final int ID_LABEL0 = 2079251779;
	protected static final int ID_BUTTON1 = 1860593796;
	protected static final int ID_TX = 1238775180;
	/**
	 * ID_IMAGEFLIPPER0_0 to ID_IMAGEFLIPPER0_2 belong to the three items that getImageflipper0View
	 * adds to imageflipper0, in that order.
	 */
	protected static final int ID_IMAGEFLIPPER0 = 738079220;
	protected static final int ID_IMAGEFLIPPER0_0 = 579540154;
	protected static final int ID_IMAGEFLIPPER0_1 = 1273491965;
	protected static final int ID_IMAGEFLIPPER0_2 = 680694142;
	protected static final int ID_PANEL0 = 1120746793;
	protected static final int ID_SCROLLVIEW_WPANEL0 = 898164646;
	protected static final int ID_WPANEL0 = 1568766047;
	protected static final int ID_WPANEL1 = 719705291;
	protected static final int ID_WIMAGEBUTTON0 = 422071970;
	protected static final int ID_WIMAGEBUTTON1 = 1871407572;
	protected static final int ID_WIMAGEBUTTON2 = 168859710;
	protected static final int ID_IMAGEBUTTON5 = 1379002702;
	protected static final int ID_WPANEL2 = 1444164476;
	protected static final int ID_WIMAGEBUTTON3 = 2092876569;
	protected static final int ID_WIMAGEBUTTON4 = 672813267;
	protected static final int ID_WIMAGEBUTTON5 = 588559731;
	protected static final int ID_IMAGEBUTTON6 = 1031803360;
	protected static final int ID_WPANEL3 = 1599097422;
	protected static final int ID_WIMAGEBUTTON6 = 1079784382;
	protected static final int ID_WIMAGEBUTTON7 = 2005937662;
	protected static final int ID_WIMAGEBUTTON8 = 2115749611;
	protected static final int ID_IMAGEBUTTON7 = 1726595152;
	protected static final int ID_NAVIGATORBAR1 = 2075001298;
	protected static final int ID_BUTTON0 = 1597534184;
	protected static final int ID_LABEL1 = 1304979619;
	protected static final int ID_BUTTON2 = 282022204;
	protected static final int ID_PANEL1 = 1759840062;
	protected static final int ID_PANEL2 = 612075240;
	protected static final int ID_IMAGE0 = 2133155381;
	protected static final int ID_IMAGE1 = 1367416918;
	protected static final int ID_PANEL3 = 293780281;
	protected static final int ID_LABEL2 = 688634412;
	protected static final int ID_LABEL3 = 502723737;
	protected static final int ID_LABEL4 = 1738246532;
	protected static final int ID_PANEL4 = 1283372075;
	protected static final int ID_LABEL5 = 1477262317;
	protected static final int ID_LABEL6 = 1321922662;
	protected static final int ID_LABEL7 = 1600996376;
	protected static final int ID_LABEL8 = 1402562367;
	protected static final int ID_LABEL9 = 1919739767;
	protected static final int ID_LABEL10 = 1576463668;
	protected static final int ID_TOOLBAR0 = 1004025484;
	protected static final int ID_IMAGEBUTTON0 = 1416085871;
	protected static final int ID_IMAGEBUTTON1 = 2060105132;
	protected static final int ID_IMAGEBUTTON2 = 1238288632;
	protected static final int ID_IMAGEBUTTON3 = 1463747141;

	/**
	 * Home is the root window. It and every control field below stay null until getCurrentWindow
	 * runs from onInit, so any code that reads them earlier sees null.
	 */
	protected UMWindow Home = null;
	protected XVerticalLayout viewPage0 = null;
 		/**
 		 * navigatorbar0 holds dq, label0, button1 and tx, added left to right in that order.
 		 */
 		protected XHorizontalLayout navigatorbar0 = null;
 			protected UMImageButton dq = null;
 			protected UMLabel label0 = null;
 			protected UMButton button1 = null;
 			protected UMImage tx = null;
 		/**
 		 * The three flipper items are the slides of imageflipper0; their order here is also their
 		 * add order.
 		 */
 		protected UMImageFlipper imageflipper0 = null;
 			protected UMImageFlipperItem imageflipper0_0 = null;
 			protected UMImageFlipperItem imageflipper0_1 = null;
 			protected UMImageFlipperItem imageflipper0_2 = null;
 		protected XVerticalLayout panel0 = null;
 			/**
 			 * Scrollview_wpanel0 is the only scroll container in the tree. wpanel0 and everything
 			 * under it sit inside it, while navigatorbar0, imageflipper0 and toolbar0 are built
 			 * outside it.
 			 */
 			protected UMScrollView Scrollview_wpanel0 = null;
 				protected XVerticalLayout wpanel0 = null;
 					protected XHorizontalLayout wpanel1 = null;
 						protected UMImageButton wimagebutton0 = null;
 						protected UMImageButton wimagebutton1 = null;
 						protected UMImageButton wimagebutton2 = null;
 						protected UMImageButton imagebutton5 = null;
 					protected XHorizontalLayout wpanel2 = null;
 						protected UMImageButton wimagebutton3 = null;
 						protected UMImageButton wimagebutton4 = null;
 						protected UMImageButton wimagebutton5 = null;
 						protected UMImageButton imagebutton6 = null;
 					protected XHorizontalLayout wpanel3 = null;
 						protected UMImageButton wimagebutton6 = null;
 						protected UMImageButton wimagebutton7 = null;
 						protected UMImageButton wimagebutton8 = null;
 						protected UMImageButton imagebutton7 = null;
 					protected XHorizontalLayout navigatorbar1 = null;
 						protected UMButton button0 = null;
 						protected UMLabel label1 = null;
 						protected UMButton button2 = null;
 					protected XVerticalLayout panel1 = null;
 						protected XHorizontalLayout panel2 = null;
 							protected UMImage image0 = null;
 							protected UMImage image1 = null;
 						protected XHorizontalLayout panel3 = null;
 							protected UMLabel label2 = null;
 							protected UMLabel label3 = null;
 							protected UMLabel label4 = null;
 						protected XHorizontalLayout panel4 = null;
 							protected UMLabel label5 = null;
 							protected UMLabel label6 = null;
 							protected UMLabel label7 = null;
 							protected UMLabel label8 = null;
 							protected UMLabel label9 = null;
 							protected UMLabel label10 = null;
 				/**
 				 * toolbar0 is added directly to viewPage0, as its last child, even though its
 				 * declaration is indented under Scrollview_wpanel0.
 				 */
 				protected XHorizontalLayout toolbar0 = null;
 					protected UMImageButton imagebutton0 = null;
 					protected UMImageButton imagebutton1 = null;
 					protected UMImageButton imagebutton2 = null;
 					protected UMImageButton imagebutton3 = null;

    
	/**
	 * Matches the controller attribute set on the Home window in getCurrentWindow. The two are
	 * separate literals, so renaming the controller means editing both.
	 */
	public String getControllerName() {
		return "HomeController";
	}

	public String getContextName() {
		return "";
	}

	/**
	 * Same text as the package name, the namespace attribute on Home and the prefix of every
	 * viewid the action methods put. Each is a separate literal.
	 */
	public String getNameSpace() {
		return "com.zenteza.tide";
	}

	  

	/**
	 * super.onCreate runs before onInit, so the base activity is set up before the control tree is
	 * built and set as content.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		ULog.logLC("onCreate", this);
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	/**
	 * This callback and the lifecycle callbacks that follow each log their name through ULog.logLC
	 * and then defer to the superclass, with no other work.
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

	public void onInit(Bundle savedInstanceState) {
		// registerControl runs next, before any control exists, so idmap already holds each
		// name-to-id pair when the tree is built. The braces after that call only group the
		// container and debug steps.
		ULog.logLC("onInit", this);
		//注册控件id
		registerControl();{
			//获取容器
			 getContainer();
			//连接调试服务器
			String sys_debug = ApplicationContext.getCurrent(this).getValue("sys_debug");
			// The null check comes first, so an absent sys_debug value skips the wait.
			// equalsIgnoreCase accepts "true", "TRUE" or "True"; any other value, for example "1"
			// or "yes", does not wait.
			if(sys_debug != null && sys_debug.equalsIgnoreCase("true")){
				// This is a plain synchronous call made before getCurrentWindow, so the window is
				// not built until it returns.
				UMPDebugClient.waitForDebug();
			}
		}

		//获取窗口对象
		currentPage = this.getCurrentWindow(this, this);
		// getCurrentWindow sets the Home field and its result is also stored in currentPage.
		// Calling super.setContentView skips any setContentView override in this class or a
		// subclass.
		super.setContentView(currentPage);
	}
	
	/**
	 * Keys are control names and values their ids, the same ID_ constants that createControl is
	 * given for those controls.
	 */
	private void registerControl() {
		idmap.put("Home", ID_HOME);
		idmap.put("viewPage0", ID_VIEWPAGE0);
		idmap.put("navigatorbar0", ID_NAVIGATORBAR0);
		idmap.put("dq", ID_DQ);
		idmap.put("label0", ID_LABEL0);
		idmap.put("button1", ID_BUTTON1);
		idmap.put("tx", ID_TX);
		idmap.put("imageflipper0", ID_IMAGEFLIPPER0);
		idmap.put("imageflipper0_0", ID_IMAGEFLIPPER0_0);
		idmap.put("imageflipper0_1", ID_IMAGEFLIPPER0_1);
		idmap.put("imageflipper0_2", ID_IMAGEFLIPPER0_2);
		idmap.put("panel0", ID_PANEL0);
		idmap.put("Scrollview_wpanel0", ID_SCROLLVIEW_WPANEL0);
		idmap.put("wpanel0", ID_WPANEL0);
		idmap.put("wpanel1", ID_WPANEL1);
		idmap.put("wimagebutton0", ID_WIMAGEBUTTON0);
		idmap.put("wimagebutton1", ID_WIMAGEBUTTON1);
		idmap.put("wimagebutton2", ID_WIMAGEBUTTON2);
		idmap.put("imagebutton5", ID_IMAGEBUTTON5);
		idmap.put("wpanel2", ID_WPANEL2);
		idmap.put("wimagebutton3", ID_WIMAGEBUTTON3);
		idmap.put("wimagebutton4", ID_WIMAGEBUTTON4);
		idmap.put("wimagebutton5", ID_WIMAGEBUTTON5);
		idmap.put("imagebutton6", ID_IMAGEBUTTON6);
		idmap.put("wpanel3", ID_WPANEL3);
		idmap.put("wimagebutton6", ID_WIMAGEBUTTON6);
		idmap.put("wimagebutton7", ID_WIMAGEBUTTON7);
		idmap.put("wimagebutton8", ID_WIMAGEBUTTON8);
		idmap.put("imagebutton7", ID_IMAGEBUTTON7);
		idmap.put("navigatorbar1", ID_NAVIGATORBAR1);
		idmap.put("button0", ID_BUTTON0);
		idmap.put("label1", ID_LABEL1);
		idmap.put("button2", ID_BUTTON2);
		idmap.put("panel1", ID_PANEL1);
		idmap.put("panel2", ID_PANEL2);
		idmap.put("image0", ID_IMAGE0);
		idmap.put("image1", ID_IMAGE1);
		idmap.put("panel3", ID_PANEL3);
		idmap.put("label2", ID_LABEL2);
		idmap.put("label3", ID_LABEL3);
		idmap.put("label4", ID_LABEL4);
		idmap.put("panel4", ID_PANEL4);
		idmap.put("label5", ID_LABEL5);
		idmap.put("label6", ID_LABEL6);
		idmap.put("label7", ID_LABEL7);
		idmap.put("label8", ID_LABEL8);
		idmap.put("label9", ID_LABEL9);
		idmap.put("label10", ID_LABEL10);
		idmap.put("toolbar0", ID_TOOLBAR0);
		idmap.put("imagebutton0", ID_IMAGEBUTTON0);
		idmap.put("imagebutton1", ID_IMAGEBUTTON1);
		idmap.put("imagebutton2", ID_IMAGEBUTTON2);
		idmap.put("imagebutton3", ID_IMAGEBUTTON3);
	}

	//窗口载入
	 public void onLoad() {
		// currentPage is null until onInit has run. The check lets an early onLoad skip the window
		// load without failing, but the viewPage0 action below still runs, with whatever viewPage0
		// holds at that time.
		ULog.logLC("onLoad", this);//加载子控件引用
		if (null != currentPage) {
			currentPage.onLoad();
		}
		
		// A new UMEventArgs bound to this activity is made on every load, so keys that one onload
		// action puts do not carry into the next.
		UMEventArgs args = new UMEventArgs(this);
		//window的onload方法走到这里
 		this.actionViewpage0_onload(viewPage0, args);  
	}
 
 	/**
 	 * Logs, then leaves all data-binding work to the superclass.
 	 */
 	public void onDatabinding() {
		ULog.logLC("onDatabinding", this);
		//window的ondatabinding逻辑加在这
		super.onDatabinding();
	}
	 
	//返回处理方法
	 public void onReturn(String functionName, Object args) {
		//返回处理方法逻辑载入这里,参数说明
		//functionName:弹出时传入的方法名
		//args：返回参数
 	}
		 

	/**
	 * The only caller of onLoad in this class. After init it runs onLoad, which loads currentPage
	 * and then fires actionViewpage0_onload with viewPage0 as the control.
	 */
	public void onAfterInit(){
		ULog.logLC("onAfterInit", this);
		onLoad();
	}
	
	/**
	 * The result of getUMContext is not used. The plug-out map returned is the superclass's,
	 * unchanged.
	 */
	public Map<String,String> getPlugout(String id){
 		getUMContext();
		//插接线逻辑
		return super.getPlugout(id);
	}
 
	//创建控件navigatorbar0
   public View getNavigatorbar0View(UMActivity context, IBinderGroup binderGroup) {
   	    // Each attribute array alternates names and values, so its length must stay even and each
   	    // value must directly follow its name. For example, "height","44.0" sets this bar's height
   	    // to 44, and "title" holds the bar's text.
   	    navigatorbar0 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_NAVIGATORBAR0,
	    	new String[]{"padding-left","8","padding-right","8","halign","LEFT","width","fill","title","潮回收","height","44.0","color","#83CE33","layout-type","vbox","font-size","17","background","#ffffff","font-family","default","valign","center"});

			//创建控件dq
			dq = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_DQ,
		    	new String[]{"halign","center","widthwrap","75.0","text-align","right","width","wrap","icon-width","18","istogglebutton","false","font-pressed-color","#2dbb69","icon-height","22","height","50.0","color","#919191","layout-type","hbox","font-size","17","icon-background-image","gps.png","icon-pressed-image","gps01.png","onclick","action:dq_onclick","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// dq's onclick is "action:dq_onclick", the name that actionDq_onclick below uses as its
		// actionid. Its icon swaps between gps.png and the pressed image gps01.png.
		navigatorbar0.addView(dq);


		//创建控件label0
			label0 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL0,
		    	new String[]{"halign","center","height","fill","weight","1","layout-type","hbox","width","0","font-family","default","valign","center"});

		// label0 has width 0 and weight 1. It takes whatever width the fixed-size dq, button1 and
		// tx leave, so button1 and tx end up at the right edge.
		navigatorbar0.addView(label0);


		//创建控件button1
			button1 = (UMButton)ThirdControl.createControl(new UMButton(context), ID_BUTTON1,
		    	new String[]{"halign","center","width","44.0","display","none","font-pressed-color","#2dbb69","height","fill","color","#83CE33","font-size","17","layout-type","hbox","value","登录","onclick","action:button1_onclick","font-family","default","valign","center"});

		// button1 and tx are both created with display none, so the bar starts with only dq and
		// the spacer label shown. Nothing in this class changes their display.
		navigatorbar0.addView(button1);


		//创建控件tx
			tx = (UMImage)ThirdControl.createControl (new UMImage (context), ID_TX,
		    	new String[]{"height","30","layout-type","hbox","width","30","onclick","action:tx_onclick","display","none","scaletype","fitcenter","src",""});

		// tx is a 30 by 30 image created with an empty src. Its onclick leads to actionTx_onclick.
		navigatorbar0.addView(tx);
		return navigatorbar0;
   }

	//创建控件imageflipper0
   public View getImageflipper0View(UMActivity context, IBinderGroup binderGroup) {
   	    // The flipper is 160 high and fills the width. Its attributes turn on autoflip and isloop
   	    // and set a fixed interval; descheight 0 and empty item titles leave only the images.
   	    imageflipper0 = (UMImageFlipper)ThirdControl.createControl(new UMImageFlipper(context), ID_IMAGEFLIPPER0,
	    	new String[]{"titleheight","10","height","160","descheight","0","interval","4000","flipperbtnvisible","true","layout-type","vbox","width","fill","scaletype","fitxy","isloop","true","autoflip","true"});

			//创建图片项imageflipper0_0
			imageflipper0_0 = (UMImageFlipperItem)ThirdControl.createControl(new UMImageFlipperItem(context), ID_IMAGEFLIPPER0_0,
		    	new String[]{"title","","description","","layout-type","vbox","src","flipper1.png"});

		// Add order is slide order: flipper1.png, then flipper2.png, then flipper3.png.
		imageflipper0.addView(imageflipper0_0);
			//创建图片项imageflipper0_1
			imageflipper0_1 = (UMImageFlipperItem)ThirdControl.createControl(new UMImageFlipperItem(context), ID_IMAGEFLIPPER0_1,
		    	new String[]{"title","","description","","layout-type","vbox","src","flipper2.png"});

		imageflipper0.addView(imageflipper0_1);
			//创建图片项imageflipper0_2
			imageflipper0_2 = (UMImageFlipperItem)ThirdControl.createControl(new UMImageFlipperItem(context), ID_IMAGEFLIPPER0_2,
		    	new String[]{"title","","description","","layout-type","vbox","src","flipper3.png"});

		imageflipper0.addView(imageflipper0_2);
		return imageflipper0;
   }

	//创建控件wpanel1
   public View getWpanel1View(UMActivity context, IBinderGroup binderGroup) {
   	    // First of three rows of category buttons, all built the same way. Four 82-wide buttons
   	    // take 328 of the 375 canvas width, leaving 47 on a centred row. The height of 88 equals
   	    // wpanel2's 80 plus this row's padding-top of 8.
   	    wpanel1 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_WPANEL1,
	    	new String[]{"padding-top","8","margin-right","0","halign","CENTER","height","88","width","fill","background","#ffffff","layout-type","vbox","margin-left","0","margin-bottom","0","margin-top","0","valign","center"});

			//创建控件wimagebutton0
			wimagebutton0 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON0,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon01.png","value","电视机","onclick","dsj","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// The onclick here is a bare action name, not "action:"-prefixed like the toolbar's. "dsj"
		// matches actionDsj, whose invclass_name is the same text as this button's value.
		wpanel1.addView(wimagebutton0);


		//创建控件wimagebutton1
			wimagebutton1 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON1,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon02.png","value","电脑","onclick","dianao","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "dianao" matches actionDianao, which opens Flwindow with this button's value as
		// invclass_name.
		wpanel1.addView(wimagebutton1);


		//创建控件wimagebutton2
			wimagebutton2 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON2,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon03.png","value","冰箱","onclick","binxiang","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "binxiang" matches actionBinxiang.
		wpanel1.addView(wimagebutton2);


		//创建控件imagebutton5
			imagebutton5 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON5,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon04.png","value","洗衣机","onclick","xiyiji","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// imagebutton5 falls outside the wimagebutton numbering but is built like the others; its
		// onclick "xiyiji" matches actionXiyiji.
		wpanel1.addView(imagebutton5);
		return wpanel1;
   }

	//创建控件wpanel2
   public View getWpanel2View(UMActivity context, IBinderGroup binderGroup) {
   	    // Second row. It has no padding, so its height is 80 rather than 88. It uses icons
   	    // icon05.png to icon08.png, continuing the first row's icon01.png to icon04.png.
   	    wpanel2 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_WPANEL2,
	    	new String[]{"margin-right","0","halign","CENTER","height","80","layout-type","vbox","background","#ffffff","width","fill","margin-left","0","margin-bottom","0","margin-top","0","valign","center"});

			//创建控件wimagebutton3
			wimagebutton3 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON3,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon05.png","value","空调","onclick","kongtiao","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "kongtiao" matches actionKongtiao.
		wpanel2.addView(wimagebutton3);


		//创建控件wimagebutton4
			wimagebutton4 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON4,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon06.png","value","油烟机","onclick","yongyanji","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "yongyanji" matches actionYongyanji.
		wpanel2.addView(wimagebutton4);


		//创建控件wimagebutton5
			wimagebutton5 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON5,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon07.png","value","小电器","onclick","xiaodianqi","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "xiaodianqi" matches actionXiaodianqi.
		wpanel2.addView(wimagebutton5);


		//创建控件imagebutton6
			imagebutton6 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON6,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon08.png","value","手机","onclick","shouji","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "shouji" matches actionShouji.
		wpanel2.addView(imagebutton6);
		return wpanel2;
   }

	//创建控件wpanel3
   public View getWpanel3View(UMActivity context, IBinderGroup binderGroup) {
   	    // Third row: 88 high, like wpanel1, but with padding-bottom 8 instead of padding-top, so
   	    // the three rows have padding above the first and below the last.
   	    wpanel3 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_WPANEL3,
	    	new String[]{"margin-right","0","halign","CENTER","height","88","layout-type","vbox","background","#ffffff","width","fill","margin-left","0","margin-bottom","0","valign","center","padding-bottom","8"});

			//创建控件wimagebutton6
			wimagebutton6 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON6,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon09.png","value","危险废物","onclick","weixianfw","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "weixianfw" matches actionWeixianfw.
		wpanel3.addView(wimagebutton6);


		//创建控件wimagebutton7
			wimagebutton7 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON7,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon10.png","value","五金","onclick","wujin","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "wujin" matches actionWujin. That action's invclass_name is a longer text than
		// this button's value, so the opened window receives that longer text, not the label.
		wpanel3.addView(wimagebutton7);


		//创建控件wimagebutton8
			wimagebutton8 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_WIMAGEBUTTON8,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon11.png","value","报废车辆","onclick","baofeiche","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "baofeiche" matches actionBaofeiche.
		wpanel3.addView(wimagebutton8);


		//创建控件imagebutton7
			imagebutton7 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON7,
		    	new String[]{"halign","center","width","82","icon-width","50","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icontext","icon-height","50","height","82","color","gray","layout-type","hbox","font-size","14","icon-background-image","icon12.png","value","其他","onclick","qita","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "qita" matches actionQita, which opens Syflwin. The other eleven category
		// actions all open Flwindow.
		wpanel3.addView(imagebutton7);
		return wpanel3;
   }

	//创建控件navigatorbar1
   public View getNavigatorbar1View(UMActivity context, IBinderGroup binderGroup) {
   	    // Section header row placed below the three category rows inside the scrolling area. It is
   	    // 44 high with 4 of padding above and below and a 15 top margin separating it from
   	    // wpanel3.
   	    navigatorbar1 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_NAVIGATORBAR1,
	    	new String[]{"padding-left","15","padding-right","8","padding-top","4","halign","LEFT","width","fill","padding-bottom","4","height","44","color","#ffffff","layout-type","vbox","font-size","17","background","#ffffff","font-family","default","margin-top","15","valign","center"});

			//创建控件button0
			button0 = (UMButton)ThirdControl.createControl(new UMButton(context), ID_BUTTON0,
		    	new String[]{"halign","left","widthwrap","84.0","width","wrap","font-pressed-color","#2dbb69","height","25","color","#83CE33","font-size","20","layout-type","hbox","value","热门回收","font-family","default","valign","center","disabled","disabled"});

		// button0 is disabled and has no onclick, so no action method here handles it; it serves
		// as the header text.
		navigatorbar1.addView(button0);


		//创建控件label1
			label1 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL1,
		    	new String[]{"halign","center","height","fill","weight","1","color","#000000","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});

		// label1 has width 0 and weight 1, so it takes the space between button0 and button2 and
		// pushes button2 to the right edge.
		navigatorbar1.addView(label1);


		//创建控件button2
			button2 = (UMButton)ThirdControl.createControl(new UMButton(context), ID_BUTTON2,
		    	new String[]{"halign","right","widthwrap","77.0","width","wrap","font-pressed-color","#2dbb69","margin-right","20","height","25","color","#808080","layout-type","hbox","font-size","16","value","全部分类>","onclick","openSyflwin","font-family","default","valign","center"});

		// onclick "openSyflwin" matches actionOpenSyflwin. That action opens Syflwin with no
		// category key, unlike actionQita, which adds rc_name.
		navigatorbar1.addView(button2);
		return navigatorbar1;
   }

	//创建控件panel2
   public View getPanel2View(UMActivity context, IBinderGroup binderGroup) {
   	    // A 1px top border separates this row from the header above. Its two images are 114 and 19
   	    // wide, with 20 of margin between them.
   	    panel2 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL2,
	    	new String[]{"padding-left","15","border-top-color","#808080","halign","LEFT","height","48","layout-type","vbox","background","#ffffff","width","fill","valign","center","padding-bottom","4","border-top-width","1px"});

			//创建控件image0
			image0 = (UMImage)ThirdControl.createControl (new UMImage (context), ID_IMAGE0,
		    	new String[]{"margin-right","20","height","28","layout-type","hbox","width","114","scaletype","fitcenter","margin-top","4","src","syzg.png"});

		panel2.addView(image0);


		//创建控件image1
			image1 = (UMImage)ThirdControl.createControl (new UMImage (context), ID_IMAGE1,
		    	new String[]{"height","28","layout-type","hbox","width","19","scaletype","fitcenter","margin-top","4","src","top.png"});

		panel2.addView(image1);
		return panel2;
   }

	//创建控件panel3
   public View getPanel3View(UMActivity context, IBinderGroup binderGroup) {
   	    // label2 and label4 size to their text (widthwrap 126 and 82), while label3, with width 0
   	    // and weight 1, takes the width left between them.
   	    panel3 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL3,
	    	new String[]{"padding-right","15","padding-left","5","halign","LEFT","height","44","layout-type","vbox","background","#ffffff","width","fill","valign","center"});

			//创建控件label2
			label2 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL2,
		    	new String[]{"padding-right","0","padding-left","0","halign","center","widthwrap","126.0","width","wrap","content","【三星手机】","margin-right","0","height","wrap","color","#0080FF","heightwrap","29.0","layout-type","hbox","font-size","20","margin-left","0","font-family","default","valign","center"});

		panel3.addView(label2);


		//创建控件label3
			label3 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL3,
		    	new String[]{"padding-left","0","padding-right","0","halign","center","weight","1","width","0","content","型号GALAXY S6/全网通","margin-right","0","height","20","color","#000000","layout-type","hbox","font-size","14","margin-left","0","font-family","default","valign","center"});

		panel3.addView(label3);


		//创建控件label4
			label4 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL4,
		    	new String[]{"content","￥200起","halign","center","height","wrap","widthwrap","82.0","color","#83CE35","heightwrap","31.0","layout-type","hbox","font-size","22","width","wrap","font-family","default","valign","center"});

		panel3.addView(label4);
		return panel3;
   }

	//创建控件panel4
   public View getPanel4View(UMActivity context, IBinderGroup binderGroup) {
   	    // Row of fixed text labels. label7 and label9 hold a "|" separator with 10 of margin on
   	    // each side, splitting the three values.
   	    panel4 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL4,
	    	new String[]{"padding-right","15","padding-left","15","halign","LEFT","height","30","layout-type","vbox","background","#ffffff","width","fill","valign","center"});

			//创建控件label5
			label5 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL5,
		    	new String[]{"content","收益","halign","center","height","wrap","widthwrap","32.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});

		panel4.addView(label5);


		//创建控件label6
			label6 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL6,
		    	new String[]{"content","7.3%","halign","center","height","wrap","widthwrap","33.0","color","#ff0000","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});

		panel4.addView(label6);


		//创建控件label7
			label7 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL7,
		    	new String[]{"halign","center","widthwrap","4.0","width","wrap","content","|","margin-right","10","height","wrap","color","#FFCA00","heightwrap","22.0","font-size","15","layout-type","hbox","margin-left","10","font-family","default","valign","center"});

		panel4.addView(label7);


		//创建控件label8
			label8 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL8,
		    	new String[]{"content","15天","halign","center","height","wrap","widthwrap","32.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});

		panel4.addView(label8);


		//创建控件label9
			label9 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL9,
		    	new String[]{"halign","center","widthwrap","4.0","width","wrap","content","|","margin-right","10","height","wrap","color","#FFCA00","heightwrap","22.0","font-size","15","layout-type","hbox","margin-left","10","font-family","default","valign","center"});

		panel4.addView(label9);


		//创建控件label10
			label10 = (UMLabel)ThirdControl.createControl(new UMLabel(context), ID_LABEL10,
		    	new String[]{"content","200人上传回收","halign","center","height","wrap","widthwrap","104.0","color","#808080","heightwrap","22.0","layout-type","hbox","font-size","15","width","wrap","font-family","default","valign","center"});

		panel4.addView(label10);
		return panel4;
   }

	//创建控件panel1
   public View getPanel1View(UMActivity context, IBinderGroup binderGroup) {
   	    // Stacks panel2, panel3 and panel4 top to bottom, with 40 of padding below.
   	    panel1 = (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL1,
	    	new String[]{"halign","center","height","wrap","heightwrap","1125.0","layout-type","vbox","width","fill","valign","TOP","padding-bottom","40"});

			// These local View variables shadow the same-named fields. Each getPanelNView has
			// already stored its control in the field, so the local and the field refer to the
			// same object.
			View panel2 = this.getPanel2View(context, binderGroup);
			panel1.addView(panel2);
			View panel3 = this.getPanel3View(context, binderGroup);
			panel1.addView(panel3);
			View panel4 = this.getPanel4View(context, binderGroup);
			panel1.addView(panel4);
		return panel1;
   }

	//创建控件wpanel0
   public View getWpanel0View(UMActivity context, IBinderGroup binderGroup) {
   	    // Content of the scroll area, stacked top to bottom: the three category rows, the
   	    // navigatorbar1 header, then panel1. It has a wrap height, so it grows with its children.
   	    wpanel0 = (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context), ID_WPANEL0,
	    	new String[]{"halign","center","height","wrap","layout-type","vbox","background","#eeeeee","width","fill","valign","TOP"});

			// As in getPanel1View, locals shadow the fields. The fields are set inside each called
			// builder, not by these assignments.
			View wpanel1 = this.getWpanel1View(context, binderGroup);
			wpanel0.addView(wpanel1);
			View wpanel2 = this.getWpanel2View(context, binderGroup);
			wpanel0.addView(wpanel2);
			View wpanel3 = this.getWpanel3View(context, binderGroup);
			wpanel0.addView(wpanel3);
			View navigatorbar1 = this.getNavigatorbar1View(context, binderGroup);
			wpanel0.addView(navigatorbar1);
			View panel1 = this.getPanel1View(context, binderGroup);
			wpanel0.addView(panel1);
		return wpanel0;
   }

	//创建控件Scrollview_wpanel0
   public View getScrollview_wpanel0View(UMActivity context, IBinderGroup binderGroup) {
   	    // hscrollenabled is disabled on this scroll view. Its single child is wpanel0, which holds
   	    // the whole scrolling content.
   	    Scrollview_wpanel0 = (UMScrollView)ThirdControl.createControl (new UMScrollView (context), ID_SCROLLVIEW_WPANEL0,
	    	new String[]{"height","fill","layout-type","vbox","layout","vbox","width","fill","hscrollenabled","disabled"});

			View wpanel0 = this.getWpanel0View(context, binderGroup);
			Scrollview_wpanel0.addView(wpanel0);
		return Scrollview_wpanel0;
   }

	//创建控件panel0
   public View getPanel0View(UMActivity context, IBinderGroup binderGroup) {
   	    // Height 0 with weight 1 makes panel0 take the height its siblings leave. On the 667-high
   	    // canvas, that is 667 − 44 (navigatorbar0) − 160 (imageflipper0) − 49 (toolbar0) = 414.
   	    panel0 = (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL0,
	    	new String[]{"halign","center","height","0","weight","1","layout-type","vbox","width","fill","valign","TOP"});

			View Scrollview_wpanel0 = this.getScrollview_wpanel0View(context, binderGroup);
			panel0.addView(Scrollview_wpanel0);
		return panel0;
   }

	//创建控件toolbar0
   public View getToolbar0View(UMActivity context, IBinderGroup binderGroup) {
   	    // Bottom tab bar, 49 high. Its four buttons each have width 0 and weight 1, so they share
   	    // the width equally: 375 / 4 = 93.75 each on the canvas width.
   	    toolbar0 = (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context), ID_TOOLBAR0,
	    	new String[]{"halign","LEFT","height","49","layout-type","vbox","width","fill","valign","center","background-image","tabbar"});

			//创建控件imagebutton0
			imagebutton0 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON0,
		    	new String[]{"halign","center","weight","1","width","0","icon-width","25","istogglebutton","true","font-pressed-color","#e50011","icon-height","25","height","fill","color","#919191","layout-type","hbox","font-size","10","icon-background-image","tab_home.png","value","首页","icon-pressed-image","tab_home_touch","font-family","default","valign","center","checked","true","icon-text-spacing","3"});

		// imagebutton0 is the only toolbar button that is a toggle and starts checked. It has no
		// onclick, so no action method here handles it.
		toolbar0.addView(imagebutton0);


		//创建控件imagebutton1
			imagebutton1 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON1,
		    	new String[]{"halign","center","weight","1","width","0","icon-width","25","istogglebutton","false","font-pressed-color","#e50011","icon-height","25","height","fill","color","#919191","layout-type","hbox","font-size","10","icon-background-image","bag.png","value","回收袋","icon-pressed-image","bag1.png","onclick","action:imagebutton1_onclick","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick "action:imagebutton1_onclick" leads to actionImagebutton1_onclick, a script
		// action.
		toolbar0.addView(imagebutton1);


		//创建控件imagebutton2
			imagebutton2 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON2,
		    	new String[]{"halign","center","weight","1","width","0","icon-width","25","istogglebutton","false","font-pressed-color","#e50011","icon-height","25","height","fill","color","#919191","layout-type","hbox","font-size","10","icon-background-image","gps.png","value","周边","icon-pressed-image","gps01.png","onclick","action:imagebutton2_onclick","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// imagebutton2 uses the same icon pair as dq (gps.png and gps01.png) but its own action,
		// actionImagebutton2_onclick.
		toolbar0.addView(imagebutton2);


		//创建控件imagebutton3
			imagebutton3 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context), ID_IMAGEBUTTON3,
		    	new String[]{"halign","center","weight","1","width","0","icon-width","25","istogglebutton","false","font-pressed-color","#e50011","icon-height","25","height","fill","color","#919191","layout-type","hbox","font-size","10","icon-background-image","my.png","value","我的","icon-pressed-image","my1.png","onclick","action:imagebutton3_onclick","font-family","default","valign","center","checked","false","icon-text-spacing","3"});

		// onclick leads to actionImagebutton3_onclick, another script action.
		toolbar0.addView(imagebutton3);
		return toolbar0;
   }

	//创建控件viewPage0
   public View getViewPage0View(UMActivity context, IBinderGroup binderGroup) {
   	    // The onload attribute names viewpage0_onload, and onLoad in this class also calls
   	    // actionViewpage0_onload directly with this control.
   	    viewPage0 = (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context), ID_VIEWPAGE0,
	    	new String[]{"halign","center","height","fill","onload","action:viewpage0_onload","layout-type","vbox","background","#F5F5F5","width","fill","valign","TOP"});

			// Children are added top to bottom: navigatorbar0, imageflipper0, panel0, toolbar0.
			// panel0 is the only one with a weight, so it absorbs the spare height.
			View navigatorbar0 = this.getNavigatorbar0View(context, binderGroup);
			viewPage0.addView(navigatorbar0);
			View imageflipper0 = this.getImageflipper0View(context, binderGroup);
			viewPage0.addView(imageflipper0);
			View panel0 = this.getPanel0View(context, binderGroup);
			viewPage0.addView(panel0);
			View toolbar0 = this.getToolbar0View(context, binderGroup);
			viewPage0.addView(toolbar0);
		return viewPage0;
   }

	//创建控件Home
   public UMWindow getCurrentWindow(UMActivity context, IBinderGroup binderGroup) {
   	    // Root window with a 375 by 667 design canvas. The controller and namespace attributes
   	    // repeat the values returned by getControllerName and getNameSpace.
   	    Home = (UMWindow)ThirdControl.createControl(new UMWindow(context), ID_HOME,
	    	new String[]{"orientation","vertical","canvasheight","667","canvaswidth","375","halign","center","height","fill","layout-type","linear","width","fill","layout","vbox","controller","HomeController","valign","TOP","namespace","com.zenteza.tide"});

			// This call starts the whole descending build. Once it returns, every control field in
			// the class has been assigned.
			View viewPage0 = this.getViewPage0View(context, binderGroup);
			Home.addView(viewPage0);
		return Home;
   }


	//[kongtiao]-> 空调
	public void actionKongtiao(View control, UMEventArgs args) { 
		// Category actions share one shape. They put the target viewid, iskeep, animation-type,
		// the category in invclass_name and containerName into args, then pass that same args
		// object to ActionProcessor.exec and then to UMView.open, so both calls get the filled
		// keys.
		String actionid = "kongtiao";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		// invclass_name is the only value that differs among the Flwindow actions. Here it is the
		// same text as wimagebutton3's value.
		args.put("invclass_name","空调");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[xiaodianqi]-> 小电器
	public void actionXiaodianqi(View control, UMEventArgs args) { 
		// Same shape as actionKongtiao; only actionid and invclass_name change. Reached from
		// wimagebutton5.
		String actionid = "xiaodianqi";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","小电器");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[wujin]-> 厨房五金
	public void actionWujin(View control, UMEventArgs args) { 
		// Reached from wimagebutton7. The invclass_name it sends differs from that button's shown
		// value.
		String actionid = "wujin";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","厨房五金");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[baofeiche]-> 报废车辆
	public void actionBaofeiche(View control, UMEventArgs args) { 
		// Reached from wimagebutton8 in wpanel3.
		String actionid = "baofeiche";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","报废车辆");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[xiyiji]-> 洗衣机
	public void actionXiyiji(View control, UMEventArgs args) { 
		// Reached from imagebutton5, the last button of wpanel1.
		String actionid = "xiyiji";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","洗衣机");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[shouji]-> 手机
	public void actionShouji(View control, UMEventArgs args) { 
		// Reached from imagebutton6, the last button of wpanel2.
		String actionid = "shouji";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","手机");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[button1_onclick]-> 登录
	public void actionButton1_onclick(View control, UMEventArgs args) {
		// Script actions share another shape. They mark args with language javascript, run
		// ActionProcessor.exec, and then ask the container to exec a this.name() script, passing
		// the actionid, the script text, the clicked control's view id and the same args.
		String actionid = "button1_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		// The actionid and the script text are separate literals, so renaming one does not rename
		// the other.
		getContainer().exec(actionid,"this.button1_onclick()",UMActivity.getViewId(control),args);
	} 

	//[weixianfw]-> 危险废物
	public void actionWeixianfw(View control, UMEventArgs args) { 
		// Reached from wimagebutton6, the first button of wpanel3.
		String actionid = "weixianfw";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","危险废物");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[tx_onclick]-> 头像
	public void actionTx_onclick(View control, UMEventArgs args) {
		// Reached from tx in navigatorbar0, which is created with display none.
		String actionid = "tx_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.tx_onclick()",UMActivity.getViewId(control),args);
	} 

	//[imagebutton2_onclick]-> 周边
	public void actionImagebutton2_onclick(View control, UMEventArgs args) {
		// Reached from the toolbar's imagebutton2. The script call is this.imagebutton2_onclick().
		String actionid = "imagebutton2_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.imagebutton2_onclick()",UMActivity.getViewId(control),args);
	} 

	//[viewpage0_onload]-> Viewpage0
	public void actionViewpage0_onload(View control, UMEventArgs args) {
		// Called from onLoad with viewPage0 as the control, and also named by viewPage0's onload
		// attribute. The script text below spells the control name as viewPage0.
		String actionid = "viewpage0_onload";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.viewPage0_onload()",UMActivity.getViewId(control),args);
	} 

	//[dsj]-> 电视机
	public void actionDsj(View control, UMEventArgs args) { 
		// Reached from wimagebutton0, the first category button.
		String actionid = "dsj";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","电视机");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[dianao]-> 电脑
	public void actionDianao(View control, UMEventArgs args) { 
		// Reached from wimagebutton1.
		String actionid = "dianao";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","电脑");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[openSyflwin]-> 全部分类
	public void actionOpenSyflwin(View control, UMEventArgs args) { 
		// Unlike the category actions, this opens Syflwin and puts neither invclass_name nor
		// rc_name, so the opened window gets no category key.
		String actionid = "openSyflwin";
		args.put("viewid","com.zenteza.tide.Syflwin");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[dq_onclick]-> 潮回收
	public void actionDq_onclick(View control, UMEventArgs args) {
		// Reached from dq in navigatorbar0 through its "action:dq_onclick" attribute. The script
		// text it runs is the literal below.
		String actionid = "dq_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.imagebutton4_onclick()",UMActivity.getViewId(control),args);
	} 

	//[yongyanji]-> 油烟机
	public void actionYongyanji(View control, UMEventArgs args) { 
		// Reached from wimagebutton4. The actionid spelling matches that button's onclick value
		// exactly.
		String actionid = "yongyanji";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","油烟机");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[imagebutton3_onclick]-> 我的
	public void actionImagebutton3_onclick(View control, UMEventArgs args) {
		// Reached from the toolbar's last button, imagebutton3.
		String actionid = "imagebutton3_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.imagebutton3_onclick()",UMActivity.getViewId(control),args);
	} 

	//[imagebutton1_onclick]-> 回收袋
	public void actionImagebutton1_onclick(View control, UMEventArgs args) {
		// Reached from the toolbar's imagebutton1.
		String actionid = "imagebutton1_onclick";
		args.put("language","javascript");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);

		getContainer().exec(actionid,"this.imagebutton1_onclick()",UMActivity.getViewId(control),args);
	} 

	//[qita]-> 其他
	public void actionQita(View control, UMEventArgs args) { 
		// Opens the same Syflwin target as actionOpenSyflwin, but also puts rc_name, so this
		// button and button2 reach one window with different args.
		String actionid = "qita";
		args.put("viewid","com.zenteza.tide.Syflwin");
		args.put("iskeep","true");
		args.put("rc_name","其他类");
		args.put("animation-type","Fade");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 

	//[binxiang]-> 冰箱
	public void actionBinxiang(View control, UMEventArgs args) { 
		// Reached from wimagebutton2. invclass_name is the same text as that button's value.
		String actionid = "binxiang";
		args.put("viewid","com.zenteza.tide.Flwindow");
		args.put("iskeep","true");
		args.put("animation-type","Fade");
		args.put("invclass_name","冰箱");
		args.put("containerName","");
		ActionProcessor.exec(this,actionid, args);
		UMView.open(args);
	} 
	
	
}
