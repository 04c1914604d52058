/*
 * Builds an orders screen for the UM control framework entirely in code, and forwards each of its
 * UI events to a script handler. onCreate runs the base setup and then onInit. onInit fills idmap,
 * may wait for a debugger, and calls getCurrentWindow. That builder nests the get...View methods:
 * each one creates its control through ThirdControl.createControl, stores it in a protected field
 * and adds its children, down to the row templates of five bound lists shown one at a time in a
 * view flipper. onAfterInit leads to onLoad, which raises the page's load action. Every actionX
 * method tags the event args, runs ActionProcessor and then asks the container to run a script
 * call.
 */
package com.zenteza.tide;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMToggleButton;
import com.galnovex.uap.um.control.UMToggleButtonGroup;
import com.galnovex.uap.um.control.UMViewFlipper;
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
 * Declared abstract, so only a subclass can be instantiated. The subclass inherits the whole
 * control tree, the name table and every event forwarder built here.
 */
public abstract class MyddActivity extends UMWindowActivity {
	
	//生命周期代码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs before calling super, so the entry for each callback comes ahead of anything the
        // base class logs or does.
        ULog.logLC("onCreate", this);
        super.onCreate(savedInstanceState);
        // onInit runs only after super.onCreate returns, so the base activity is fully set up
        // before any control is built or any name is put in idmap.
        this.onInit(savedInstanceState);
    }
    
    /**
     * onStart through onDestroy below only add a lifecycle log line in front of the base
     * behaviour. Each override must keep its super call, because Android throws
     * SuperNotCalledException when an activity lifecycle override skips it.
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
		
    /**
     * Root window of the screen. It is assigned only in getCurrentWindow, so it stays null until
     * onInit has built the tree.
     */
    protected UMWindow Mydd = null;
	/**
	 * Each ID_ constant is used twice: once in registerControl and once in the createControl call
	 * that builds the control, so the name lookup and the built control hold the same id. The
	 * labels of the row templates that have no ID_ constant pass their id to createControl only.
	 */
	protected static final int ID_MYDD = 677060997;
	/**
	 * These fields start null and are filled as the builders run during onInit. Each builder
	 * assigns its field before adding children. A builder called a second time replaces the field
	 * with a new control, so a field points at the latest control that builder made.
	 */
	protected XVerticalLayout viewPage0 = null;
	protected static final int ID_VIEWPAGE0 = 1964299445;
	/**
	 * Title bar holding button0 on the left and label0 across the remaining width. The title text
	 * is an attribute of the bar itself.
	 */
	protected XHorizontalLayout navigatorbar0 = null;
	protected static final int ID_NAVIGATORBAR0 = 1187652761;
	/**
	 * Back button of the title bar. Its click reaches actionButton0_onclick through the action id
	 * in its onclick attribute.
	 */
	protected UMButton button0 = null;
	protected static final int ID_BUTTON0 = 234503558;
	protected UMLabel label0 = null;
	protected static final int ID_LABEL0 = 898089028;
	protected XVerticalLayout panel0 = null;
	protected static final int ID_PANEL0 = 744095647;
	/**
	 * Holds togglebutton0 to togglebutton4 in that order. A change of selection is routed to
	 * actionTogglebuttongroup0_onchange.
	 */
	protected UMToggleButtonGroup togglebuttongroup0 = null;
	protected static final int ID_TOGGLEBUTTONGROUP0 = 2090205741;
	protected UMToggleButton togglebutton0 = null;
	protected static final int ID_TOGGLEBUTTON0 = 1493567395;
	protected UMToggleButton togglebutton1 = null;
	protected static final int ID_TOGGLEBUTTON1 = 1782696312;
	protected UMToggleButton togglebutton2 = null;
	protected static final int ID_TOGGLEBUTTON2 = 2034886456;
	protected UMToggleButton togglebutton3 = null;
	protected static final int ID_TOGGLEBUTTON3 = 467110288;
	protected UMToggleButton togglebutton4 = null;
	protected static final int ID_TOGGLEBUTTON4 = 1622584819;
	/**
	 * Flipper whose five pages are panel1 to panel5, added in that order, so page index n shows
	 * panel n+1.
	 */
	protected UMViewFlipper flipperdefine0 = null;
	protected static final int ID_FLIPPERDEFINE0 = 2083455459;
	protected XVerticalLayout panel1 = null;
	protected static final int ID_PANEL1 = 1772815182;
	/**
	 * List on the first flipper page, bound to the list0 data field. Its rows are built by
	 * getPanel6View, so the row-control fields from panel6 to button8 belong to this list.
	 */
	protected UMListViewBase listviewdefine0 = null;
	protected static final int ID_LISTVIEWDEFINE0 = 1497096521;
	protected XHorizontalLayout panel6 = null;
	protected static final int ID_PANEL6 = 1326742613;
	protected UMImage image0 = null;
	protected static final int ID_IMAGE0 = 241327592;
	protected XVerticalLayout panel7 = null;
	protected static final int ID_PANEL7 = 833136831;
	protected UMLabel label4 = null;
	protected static final int ID_LABEL4 = 572084705;
	protected UMLabel label6 = null;
	protected static final int ID_LABEL6 = 1000123848;
	protected XHorizontalLayout panel8 = null;
	protected static final int ID_PANEL8 = 1175057495;
	protected UMLabel label7 = null;
	protected static final int ID_LABEL7 = 1964534654;
	protected UMLabel label8 = null;
	protected static final int ID_LABEL8 = 259979344;
	protected UMLabel label9 = null;
	protected static final int ID_LABEL9 = 1022946587;
	protected UMLabel label10 = null;
	protected static final int ID_LABEL10 = 953014564;
	protected XHorizontalLayout panel9 = null;
	protected static final int ID_PANEL9 = 1123844416;
	protected UMLabel label11 = null;
	protected static final int ID_LABEL11 = 591887215;
	protected UMLabel label12 = null;
	protected static final int ID_LABEL12 = 595853208;
	protected XVerticalLayout panel10 = null;
	protected static final int ID_PANEL10 = 318930914;
	protected UMLabel label15 = null;
	protected static final int ID_LABEL15 = 1417591937;
	protected UMLabel label19 = null;
	protected static final int ID_LABEL19 = 451555026;
	protected XHorizontalLayout panel12 = null;
	protected static final int ID_PANEL12 = 1727153621;
	protected XVerticalLayout panel13 = null;
	protected static final int ID_PANEL13 = 635608995;
	/**
	 * label70 and label72 form the appointment-time pair inside panel13. The same pair appears as
	 * label31/label74, label36/label37, label52/label53 and label65/label66 in the other four row
	 * templates.
	 */
	protected UMLabel label70 = null;
	protected static final int ID_LABEL70 = 1854008873;
	protected UMLabel label72 = null;
	protected static final int ID_LABEL72 = 686505860;
	protected XVerticalLayout panel14 = null;
	protected static final int ID_PANEL14 = 965898450;
	protected XVerticalLayout panel15 = null;
	protected static final int ID_PANEL15 = 164831699;
	protected UMLabel label73 = null;
	protected static final int ID_LABEL73 = 2033929754;
	/**
	 * button6 and button8 sit in the right column of list0's rows. Both keep pointing at the
	 * controls of the most recently built row.
	 */
	protected UMButton button6 = null;
	protected static final int ID_BUTTON6 = 180806434;
	protected UMButton button8 = null;
	protected static final int ID_BUTTON8 = 1552448376;
	protected XVerticalLayout panel2 = null;
	protected static final int ID_PANEL2 = 1629126885;
	/**
	 * Second page list, bound to list1, with rows from getPanel11View. The fields from panel11 to
	 * button2 are its row controls.
	 */
	protected UMListViewBase listviewdefine1 = null;
	protected static final int ID_LISTVIEWDEFINE1 = 940504905;
	protected XHorizontalLayout panel11 = null;
	protected static final int ID_PANEL11 = 421816636;
	protected UMImage image1 = null;
	protected static final int ID_IMAGE1 = 1004365899;
	protected XVerticalLayout panel16 = null;
	protected static final int ID_PANEL16 = 1072658364;
	protected UMLabel label3 = null;
	protected static final int ID_LABEL3 = 1962465304;
	protected UMLabel label13 = null;
	protected static final int ID_LABEL13 = 738426583;
	protected XHorizontalLayout panel17 = null;
	protected static final int ID_PANEL17 = 2133183325;
	protected UMLabel label14 = null;
	protected static final int ID_LABEL14 = 347019812;
	protected UMLabel label16 = null;
	protected static final int ID_LABEL16 = 1353002805;
	protected UMLabel label17 = null;
	protected static final int ID_LABEL17 = 1208568492;
	protected UMLabel label18 = null;
	protected static final int ID_LABEL18 = 1588854686;
	protected XHorizontalLayout panel18 = null;
	protected static final int ID_PANEL18 = 1090028044;
	protected UMLabel label23 = null;
	protected static final int ID_LABEL23 = 1409041116;
	protected UMLabel label24 = null;
	protected static final int ID_LABEL24 = 1666724563;
	protected XVerticalLayout panel19 = null;
	protected static final int ID_PANEL19 = 469780657;
	protected UMLabel label25 = null;
	protected static final int ID_LABEL25 = 1109444997;
	protected UMLabel label26 = null;
	protected static final int ID_LABEL26 = 1902924921;
	protected UMLabel label27 = null;
	protected static final int ID_LABEL27 = 1279767293;
	protected XVerticalLayout panel21 = null;
	protected static final int ID_PANEL21 = 1587940662;
	protected UMLabel label31 = null;
	protected static final int ID_LABEL31 = 1598220621;
	protected UMLabel label74 = null;
	protected static final int ID_LABEL74 = 2082743725;
	protected XVerticalLayout panel22 = null;
	protected static final int ID_PANEL22 = 2037716991;
	protected XVerticalLayout panel23 = null;
	protected static final int ID_PANEL23 = 530301128;
	protected UMLabel label75 = null;
	protected static final int ID_LABEL75 = 727862110;
	protected UMButton button2 = null;
	protected static final int ID_BUTTON2 = 562511004;
	protected XVerticalLayout panel3 = null;
	protected static final int ID_PANEL3 = 691441760;
	/**
	 * Third page list, bound to list2, with rows from getPanel20View. The fields from panel20 to
	 * button1 belong to its rows.
	 */
	protected UMListViewBase listviewdefine2 = null;
	protected static final int ID_LISTVIEWDEFINE2 = 900665502;
	protected XHorizontalLayout panel20 = null;
	protected static final int ID_PANEL20 = 1692622750;
	protected UMImage image2 = null;
	protected static final int ID_IMAGE2 = 569081589;
	protected XVerticalLayout panel24 = null;
	protected static final int ID_PANEL24 = 2093471849;
	protected UMLabel label1 = null;
	protected static final int ID_LABEL1 = 1556173306;
	protected UMLabel label20 = null;
	protected static final int ID_LABEL20 = 763942767;
	protected XHorizontalLayout panel25 = null;
	protected static final int ID_PANEL25 = 857653422;
	protected UMLabel label21 = null;
	protected static final int ID_LABEL21 = 710883493;
	protected UMLabel label22 = null;
	protected static final int ID_LABEL22 = 659734977;
	protected UMLabel label28 = null;
	protected static final int ID_LABEL28 = 469589187;
	protected UMLabel label29 = null;
	protected static final int ID_LABEL29 = 997566211;
	protected XHorizontalLayout panel26 = null;
	protected static final int ID_PANEL26 = 1220857961;
	protected UMLabel label30 = null;
	protected static final int ID_LABEL30 = 1136611633;
	protected UMLabel label32 = null;
	protected static final int ID_LABEL32 = 1687501212;
	protected XVerticalLayout panel27 = null;
	protected static final int ID_PANEL27 = 1250455430;
	protected UMLabel label33 = null;
	protected static final int ID_LABEL33 = 650966760;
	protected UMLabel label34 = null;
	protected static final int ID_LABEL34 = 1419322150;
	protected UMLabel label35 = null;
	protected static final int ID_LABEL35 = 601398896;
	protected XVerticalLayout panel28 = null;
	protected static final int ID_PANEL28 = 1358150052;
	protected UMLabel label36 = null;
	protected static final int ID_LABEL36 = 121688968;
	protected UMLabel label37 = null;
	protected static final int ID_LABEL37 = 1234567766;
	protected XVerticalLayout panel29 = null;
	protected static final int ID_PANEL29 = 1471015624;
	protected XVerticalLayout panel30 = null;
	protected static final int ID_PANEL30 = 2025054817;
	protected UMLabel label38 = null;
	protected static final int ID_LABEL38 = 1841358887;
	protected UMButton button1 = null;
	protected static final int ID_BUTTON1 = 944119592;
	protected XVerticalLayout panel4 = null;
	protected static final int ID_PANEL4 = 1952132781;
	/**
	 * Fourth page list, bound to list3, with rows from getPanel31View. The fields from panel31 to
	 * button3, including twocode and image6, belong to its rows.
	 */
	protected UMListViewBase listviewdefine3 = null;
	protected static final int ID_LISTVIEWDEFINE3 = 1651430100;
	protected XHorizontalLayout panel31 = null;
	protected static final int ID_PANEL31 = 440499006;
	protected UMImage image3 = null;
	protected static final int ID_IMAGE3 = 893922317;
	protected XVerticalLayout panel32 = null;
	protected static final int ID_PANEL32 = 2023607381;
	protected UMLabel label2 = null;
	protected static final int ID_LABEL2 = 687423634;
	protected UMLabel label39 = null;
	protected static final int ID_LABEL39 = 253140962;
	protected XHorizontalLayout panel33 = null;
	protected static final int ID_PANEL33 = 915170572;
	protected UMLabel label40 = null;
	protected static final int ID_LABEL40 = 1513371460;
	protected UMLabel label41 = null;
	protected static final int ID_LABEL41 = 1066042692;
	protected UMLabel label42 = null;
	protected static final int ID_LABEL42 = 1676123120;
	protected UMLabel label43 = null;
	protected static final int ID_LABEL43 = 1967938637;
	protected XHorizontalLayout panel34 = null;
	protected static final int ID_PANEL34 = 1438158241;
	protected UMLabel label44 = null;
	protected static final int ID_LABEL44 = 1397583356;
	protected UMLabel label45 = null;
	protected static final int ID_LABEL45 = 79518079;
	protected XVerticalLayout panel35 = null;
	protected static final int ID_PANEL35 = 544703333;
	protected UMLabel label46 = null;
	protected static final int ID_LABEL46 = 2071078687;
	protected UMLabel label47 = null;
	protected static final int ID_LABEL47 = 372375281;
	protected UMLabel label48 = null;
	protected static final int ID_LABEL48 = 1637005043;
	protected XVerticalLayout panel37 = null;
	protected static final int ID_PANEL37 = 1777040735;
	protected UMLabel label52 = null;
	protected static final int ID_LABEL52 = 1368817686;
	protected UMLabel label53 = null;
	protected static final int ID_LABEL53 = 1772274819;
	protected XVerticalLayout panel38 = null;
	protected static final int ID_PANEL38 = 1924127847;
	protected XVerticalLayout panel39 = null;
	protected static final int ID_PANEL39 = 72108175;
	protected UMLabel label54 = null;
	protected static final int ID_LABEL54 = 1202795425;
	/**
	 * Clickable image in list3's right column. Unlike the leading image of each row, it has no
	 * bindfield, so it always shows its src value.
	 */
	protected UMImage twocode = null;
	protected static final int ID_TWOCODE = 490911581;
	protected UMImage image6 = null;
	protected static final int ID_IMAGE6 = 1837480784;
	protected UMButton button3 = null;
	protected static final int ID_BUTTON3 = 151082760;
	protected XVerticalLayout panel5 = null;
	protected static final int ID_PANEL5 = 1203499083;
	/**
	 * Fifth page list, bound to list4, with rows from getPanel36View. The fields from panel36 to
	 * button7 belong to its rows.
	 */
	protected UMListViewBase listviewdefine4 = null;
	protected static final int ID_LISTVIEWDEFINE4 = 1898691579;
	protected XHorizontalLayout panel36 = null;
	protected static final int ID_PANEL36 = 855176407;
	protected UMImage image4 = null;
	protected static final int ID_IMAGE4 = 785550570;
	protected XVerticalLayout panel40 = null;
	protected static final int ID_PANEL40 = 1004058572;
	protected UMLabel label5 = null;
	protected static final int ID_LABEL5 = 1792274114;
	protected UMLabel label49 = null;
	protected static final int ID_LABEL49 = 963685825;
	protected XHorizontalLayout panel41 = null;
	protected static final int ID_PANEL41 = 852097486;
	protected UMLabel label50 = null;
	protected static final int ID_LABEL50 = 1795205905;
	protected UMLabel label51 = null;
	protected static final int ID_LABEL51 = 1829197247;
	protected UMLabel label55 = null;
	protected static final int ID_LABEL55 = 1631548881;
	protected UMLabel label56 = null;
	protected static final int ID_LABEL56 = 1427788744;
	protected XHorizontalLayout panel42 = null;
	protected static final int ID_PANEL42 = 1455135193;
	protected UMLabel label57 = null;
	protected static final int ID_LABEL57 = 1802665500;
	protected UMLabel label58 = null;
	protected static final int ID_LABEL58 = 1688163542;
	protected XVerticalLayout panel43 = null;
	protected static final int ID_PANEL43 = 1990473124;
	protected UMLabel label59 = null;
	protected static final int ID_LABEL59 = 1112822983;
	protected UMLabel label60 = null;
	protected static final int ID_LABEL60 = 1980108802;
	protected UMLabel label61 = null;
	protected static final int ID_LABEL61 = 545717382;
	protected XVerticalLayout panel45 = null;
	protected static final int ID_PANEL45 = 1211792911;
	protected UMLabel label65 = null;
	protected static final int ID_LABEL65 = 885874085;
	protected UMLabel label66 = null;
	protected static final int ID_LABEL66 = 1650694704;
	protected XVerticalLayout panel46 = null;
	protected static final int ID_PANEL46 = 1679935617;
	protected XVerticalLayout panel47 = null;
	protected static final int ID_PANEL47 = 665880852;
	protected UMLabel label67 = null;
	protected static final int ID_LABEL67 = 1728527113;
	protected UMButton button5 = null;
	protected static final int ID_BUTTON5 = 1459264707;
	protected UMButton button7 = null;
	protected static final int ID_BUTTON7 = 1106972775;
	/**
	 * Button below list4 on the fifth page. It is created with display none, so it takes no space
	 * until something changes that attribute.
	 */
	protected UMButton button4 = null;
	protected static final int ID_BUTTON4 = 1127717780;
	
    /**
     * Returns the same literal that getCurrentWindow passes as the window's controller attribute.
     * Change both together so the activity and its window name the same controller.
     */
    @Override
    public String getControllerName() {
        return "MyddController";
    }
    
    @Override
    public String getContextName() {
        return "";
    }
    
    /**
     * Returns the same string as this class's package and as the namespace attribute set on the
     * UMWindow in getCurrentWindow.
     */
    @Override
    public String getNameSpace() { 
        return "com.zenteza.tide"; 
    }
    
    @Override
    public void onInit(Bundle savedInstanceState) {
        ULog.logLC("onInit", this); 
        // Names go into idmap before any control exists, so lookups by name work as soon as the
        // tree is built.
        this.registerControl();
        // The returned container is not kept here. The action methods call getContainer() again
        // each time they run a script.
        this.getContainer();
        // The value comes from the application context. A null value skips the check without any
        // exception, because the null test runs first.
        String sys_debug = ApplicationContext.getCurrent(this).getValue("sys_debug");
        if (sys_debug != null && sys_debug.equalsIgnoreCase("true"))
            UMPDebugClient.waitForDebug();
        // Builds the whole tree in one pass, including all five list pages and the first instance
        // of each row template. currentPage then holds the root UMWindow, and onLoad uses it
        // later.
        currentPage = getCurrentWindow(this, this);
        // Calling super.setContentView directly bypasses any setContentView override in this class
        // or a subclass, so the built window is installed as given.
        super.setContentView(currentPage);
    }
    
    /**
     * Maps each control's name, spelled exactly like its field, to its ID_ constant. A control
     * added to a builder also needs an entry here, or it cannot be found by name.
     */
    private void registerControl(){
		// Entries follow the same depth-first order in which the builders create controls, which
		// makes it easy to check this list against the builders.
		idmap.put("Mydd", ID_MYDD);
		idmap.put("viewPage0", ID_VIEWPAGE0);
		idmap.put("navigatorbar0", ID_NAVIGATORBAR0);
		idmap.put("button0", ID_BUTTON0);
		idmap.put("label0", ID_LABEL0);
		idmap.put("panel0", ID_PANEL0);
		// The group entry is followed by its five buttons, matching the order in which
		// getTogglebuttongroup0View adds them.
		idmap.put("togglebuttongroup0", ID_TOGGLEBUTTONGROUP0);
		idmap.put("togglebutton0", ID_TOGGLEBUTTON0);
		idmap.put("togglebutton1", ID_TOGGLEBUTTON1);
		idmap.put("togglebutton2", ID_TOGGLEBUTTON2);
		idmap.put("togglebutton3", ID_TOGGLEBUTTON3);
		idmap.put("togglebutton4", ID_TOGGLEBUTTON4);
		idmap.put("flipperdefine0", ID_FLIPPERDEFINE0);
		// First flipper page: panel1, its list, then the controls of list0's row template.
		// Template controls get one entry each, however many rows the list shows.
		idmap.put("panel1", ID_PANEL1);
		idmap.put("listviewdefine0", ID_LISTVIEWDEFINE0);
		idmap.put("panel6", ID_PANEL6);
		idmap.put("image0", ID_IMAGE0);
		idmap.put("panel7", ID_PANEL7);
		idmap.put("label4", ID_LABEL4);
		idmap.put("label6", ID_LABEL6);
		idmap.put("panel8", ID_PANEL8);
		idmap.put("label7", ID_LABEL7);
		idmap.put("label8", ID_LABEL8);
		idmap.put("label9", ID_LABEL9);
		idmap.put("label10", ID_LABEL10);
		idmap.put("panel9", ID_PANEL9);
		idmap.put("label11", ID_LABEL11);
		idmap.put("label12", ID_LABEL12);
		idmap.put("panel10", ID_PANEL10);
		idmap.put("label15", ID_LABEL15);
		idmap.put("label19", ID_LABEL19);
		idmap.put("panel12", ID_PANEL12);
		idmap.put("panel13", ID_PANEL13);
		idmap.put("label70", ID_LABEL70);
		idmap.put("label72", ID_LABEL72);
		idmap.put("panel14", ID_PANEL14);
		idmap.put("panel15", ID_PANEL15);
		idmap.put("label73", ID_LABEL73);
		idmap.put("button6", ID_BUTTON6);
		idmap.put("button8", ID_BUTTON8);
		// Second flipper page group: panel2, listviewdefine1 and the names from list1's row
		// template, getPanel11View.
		idmap.put("panel2", ID_PANEL2);
		idmap.put("listviewdefine1", ID_LISTVIEWDEFINE1);
		idmap.put("panel11", ID_PANEL11);
		idmap.put("image1", ID_IMAGE1);
		idmap.put("panel16", ID_PANEL16);
		idmap.put("label3", ID_LABEL3);
		idmap.put("label13", ID_LABEL13);
		idmap.put("panel17", ID_PANEL17);
		idmap.put("label14", ID_LABEL14);
		idmap.put("label16", ID_LABEL16);
		idmap.put("label17", ID_LABEL17);
		idmap.put("label18", ID_LABEL18);
		idmap.put("panel18", ID_PANEL18);
		idmap.put("label23", ID_LABEL23);
		idmap.put("label24", ID_LABEL24);
		idmap.put("panel19", ID_PANEL19);
		idmap.put("label25", ID_LABEL25);
		idmap.put("label26", ID_LABEL26);
		idmap.put("label27", ID_LABEL27);
		idmap.put("panel21", ID_PANEL21);
		idmap.put("label31", ID_LABEL31);
		idmap.put("label74", ID_LABEL74);
		idmap.put("panel22", ID_PANEL22);
		idmap.put("panel23", ID_PANEL23);
		idmap.put("label75", ID_LABEL75);
		idmap.put("button2", ID_BUTTON2);
		// Third flipper page group: panel3, listviewdefine2 and the names from getPanel20View's
		// rows.
		idmap.put("panel3", ID_PANEL3);
		idmap.put("listviewdefine2", ID_LISTVIEWDEFINE2);
		idmap.put("panel20", ID_PANEL20);
		idmap.put("image2", ID_IMAGE2);
		idmap.put("panel24", ID_PANEL24);
		idmap.put("label1", ID_LABEL1);
		idmap.put("label20", ID_LABEL20);
		idmap.put("panel25", ID_PANEL25);
		idmap.put("label21", ID_LABEL21);
		idmap.put("label22", ID_LABEL22);
		idmap.put("label28", ID_LABEL28);
		idmap.put("label29", ID_LABEL29);
		idmap.put("panel26", ID_PANEL26);
		idmap.put("label30", ID_LABEL30);
		idmap.put("label32", ID_LABEL32);
		idmap.put("panel27", ID_PANEL27);
		idmap.put("label33", ID_LABEL33);
		idmap.put("label34", ID_LABEL34);
		idmap.put("label35", ID_LABEL35);
		idmap.put("panel28", ID_PANEL28);
		idmap.put("label36", ID_LABEL36);
		idmap.put("label37", ID_LABEL37);
		idmap.put("panel29", ID_PANEL29);
		idmap.put("panel30", ID_PANEL30);
		idmap.put("label38", ID_LABEL38);
		idmap.put("button1", ID_BUTTON1);
		// Fourth flipper page group, including twocode and image6, which sit in list3's right
		// column.
		idmap.put("panel4", ID_PANEL4);
		idmap.put("listviewdefine3", ID_LISTVIEWDEFINE3);
		idmap.put("panel31", ID_PANEL31);
		idmap.put("image3", ID_IMAGE3);
		idmap.put("panel32", ID_PANEL32);
		idmap.put("label2", ID_LABEL2);
		idmap.put("label39", ID_LABEL39);
		idmap.put("panel33", ID_PANEL33);
		idmap.put("label40", ID_LABEL40);
		idmap.put("label41", ID_LABEL41);
		idmap.put("label42", ID_LABEL42);
		idmap.put("label43", ID_LABEL43);
		idmap.put("panel34", ID_PANEL34);
		idmap.put("label44", ID_LABEL44);
		idmap.put("label45", ID_LABEL45);
		idmap.put("panel35", ID_PANEL35);
		idmap.put("label46", ID_LABEL46);
		idmap.put("label47", ID_LABEL47);
		idmap.put("label48", ID_LABEL48);
		idmap.put("panel37", ID_PANEL37);
		idmap.put("label52", ID_LABEL52);
		idmap.put("label53", ID_LABEL53);
		idmap.put("panel38", ID_PANEL38);
		idmap.put("panel39", ID_PANEL39);
		idmap.put("label54", ID_LABEL54);
		idmap.put("twocode", ID_TWOCODE);
		idmap.put("image6", ID_IMAGE6);
		idmap.put("button3", ID_BUTTON3);
		// Fifth flipper page group. button4 is registered last because getPanel5View adds it after
		// the list and its row template.
		idmap.put("panel5", ID_PANEL5);
		idmap.put("listviewdefine4", ID_LISTVIEWDEFINE4);
		idmap.put("panel36", ID_PANEL36);
		idmap.put("image4", ID_IMAGE4);
		idmap.put("panel40", ID_PANEL40);
		idmap.put("label5", ID_LABEL5);
		idmap.put("label49", ID_LABEL49);
		idmap.put("panel41", ID_PANEL41);
		idmap.put("label50", ID_LABEL50);
		idmap.put("label51", ID_LABEL51);
		idmap.put("label55", ID_LABEL55);
		idmap.put("label56", ID_LABEL56);
		idmap.put("panel42", ID_PANEL42);
		idmap.put("label57", ID_LABEL57);
		idmap.put("label58", ID_LABEL58);
		idmap.put("panel43", ID_PANEL43);
		idmap.put("label59", ID_LABEL59);
		idmap.put("label60", ID_LABEL60);
		idmap.put("label61", ID_LABEL61);
		idmap.put("panel45", ID_PANEL45);
		idmap.put("label65", ID_LABEL65);
		idmap.put("label66", ID_LABEL66);
		idmap.put("panel46", ID_PANEL46);
		idmap.put("panel47", ID_PANEL47);
		idmap.put("label67", ID_LABEL67);
		idmap.put("button5", ID_BUTTON5);
		idmap.put("button7", ID_BUTTON7);
		idmap.put("button4", ID_BUTTON4);
    }
    
    @Override
    public void onLoad() {
        ULog.logLC("onLoad", this); 
        // currentPage is set only in onInit, so this check covers onLoad running before the tree
        // exists. The window's own onLoad runs before the page load action below.
        if (currentPage != null)
            currentPage.onLoad();
        // A fresh UMEventArgs bound to this activity is made on each call. The action method adds
        // its language and containerName keys to it.
        UMEventArgs e = new UMEventArgs(this);
        // Raises the same action that viewPage0's onload attribute names, with the viewPage0 field
        // as the source control. The page load script therefore runs through this direct call.
        actionViewpage0_onload(viewPage0, e);
    }
    
    @Override
    public void onDatabinding() {
        ULog.logLC("onDatabinding", this); 
        // Adds only a log line. Data binding itself is left to the base class.
        super.onDatabinding();
    }

    /**
     * The body is empty, so values returned to this activity by name are dropped here. A subclass
     * must override this method to react to them.
     */
    @Override
	public void onReturn(String methodName, Object returnValue) {
	}

    @Override
    public void onAfterInit() {
        ULog.logLC("onAfterInit", this); 
        // Calls onLoad, so every call to onAfterInit fires the window's onLoad and the viewpage0
        // load action once more.
        this.onLoad();       
    }

	@Override
	public Map<String, String> getPlugout(String controlId) {
		// The result of getUMContext is discarded. The call is made only before the plug-out
		// lookup is passed unchanged to the base class.
		this.getUMContext();
		return super.getPlugout(controlId);
	}
	
	/**
	 * Builds the 44-high title bar: 8 units of padding on each side, the caption 我的订单 (my orders)
	 * in white, and a green background. It returns the bar after adding button0 and label0.
	 */
	public android.view.View getNavigatorbar0View(UMActivity context, IBinderGroup binderGroup) {
		// Attributes are a flat array of name and value strings in alternating order. Adding or
		// removing an attribute means adding or removing a name and its value together, or every
		// later pair shifts.
		navigatorbar0 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_NAVIGATORBAR0, new String[]{"padding-left", "8", "padding-right", "8", "halign", "LEFT", "width", "fill", "title", "我的订单", "height", "44.0", "color", "#ffffff", "layout-type", "vbox", "font-size", "17", "background", "#83CE33", "font-family", "default", "valign", "center"});
		{
			// A 44 by 44 button drawn with icon_back.png. Its onclick value action:button0_onclick
			// is the same id that actionButton0_onclick uses.
			button0 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON0, new String[]{"halign", "center", "height", "44", "color", "#ffffff", "layout-type", "hbox", "width", "44", "font-size", "20", "onclick", "action:button0_onclick", "font-family", "default", "font-pressed-color", "#2dbb69", "valign", "center", "background-image", "icon_back.png"});
			navigatorbar0.addView(button0);
		}
		{
			// Width 0 with weight 1 gives label0 whatever the bar has left. Example on a 360-wide
			// bar: 360 − 8 − 8 of padding − 44 for button0 = 300.
			label0 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL0, new String[]{"halign", "center", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "font-family", "default", "valign", "center"});
			navigatorbar0.addView(label0);
		}
		return navigatorbar0;
	}
	
	public android.view.View getTogglebuttongroup0View(UMActivity context, IBinderGroup binderGroup) {
		// A horizontal group 298 wide and 44 high. Its onchange value names the action that
		// actionTogglebuttongroup0_onchange forwards to the tbg0_onchange script.
		togglebuttongroup0 = (UMToggleButtonGroup) ThirdControl.createControl(new UMToggleButtonGroup(context), ID_TOGGLEBUTTONGROUP0, new String[]{"halign", "CENTER", "height", "44", "layout-type", "vbox", "layout", "hbox", "width", "298", "valign", "top", "onchange", "action:togglebuttongroup0_onchange"});
		{
			// Five buttons 59.6 wide fill the 298-wide group exactly (5 × 59.6 = 298). This first
			// button (已提交, submitted) is the only one created checked, and the flipper also starts
			// at index 0.
			togglebutton0 = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(context), ID_TOGGLEBUTTON0, new String[]{"halign", "center", "background-image-off", "label_4_left", "width", "59.6", "textoff", "已提交", "font-pressed-color", "#ffffff", "type", "button", "background-image-on", "label_4_left_touch", "height", "42.0", "color", "#2dbb69", "layout-type", "hbox", "font-size", "13", "value", "0", "font-family", "default", "texton", "已提交", "valign", "center", "checked", "true"});
			togglebuttongroup0.addView(togglebutton0);
		}
		{
			// Values run from 0 to 4 in the same order in which the flipper adds panel1 to panel5.
			// This one is 已抢单 (grabbed) and uses the middle background images.
			togglebutton1 = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(context), ID_TOGGLEBUTTON1, new String[]{"halign", "center", "background-image-off", "label_4_middle", "width", "59.6", "textoff", "已抢单", "font-pressed-color", "#ffffff", "type", "button", "background-image-on", "label_4_middle_touch", "height", "42.0", "color", "#2dbb69", "layout-type", "hbox", "font-size", "13", "value", "1", "font-family", "default", "texton", "已抢单", "valign", "center"});
			togglebuttongroup0.addView(togglebutton1);
		}
		{
			// texton and textoff are the same here, 已派单 (dispatched), so the label does not change
			// with the checked state. Only the background image and the pressed colour do.
			togglebutton2 = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(context), ID_TOGGLEBUTTON2, new String[]{"halign", "center", "background-image-off", "label_4_middle", "width", "59.6", "textoff", "已派单", "font-pressed-color", "#ffffff", "type", "button", "background-image-on", "label_4_middle_touch", "height", "42.0", "color", "#2dbb69", "layout-type", "hbox", "font-size", "13", "value", "2", "font-family", "default", "texton", "已派单", "valign", "center"});
			togglebuttongroup0.addView(togglebutton2);
		}
		{
			// Value 3, 预约成功 (appointment succeeded). The same text is on button2 and button1 in
			// the list1 and list2 rows.
			togglebutton3 = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(context), ID_TOGGLEBUTTON3, new String[]{"halign", "center", "background-image-off", "label_4_middle", "width", "59.6", "textoff", "预约成功", "font-pressed-color", "#ffffff", "type", "button", "background-image-on", "label_4_middle_touch", "height", "42.0", "color", "#2dbb69", "layout-type", "hbox", "font-size", "13", "value", "3", "font-family", "default", "texton", "预约成功", "valign", "center"});
			togglebuttongroup0.addView(togglebutton3);
		}
		{
			// The last button, 已入库 (stored), uses the right-edge images. togglebutton0 uses the
			// left-edge images and the three buttons between them use the middle ones.
			togglebutton4 = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(context), ID_TOGGLEBUTTON4, new String[]{"halign", "center", "background-image-off", "label_4_right", "width", "59.6", "textoff", "已入库", "font-pressed-color", "#ffffff", "type", "button", "background-image-on", "label_4_right_touch", "height", "42.0", "color", "#2dbb69", "layout-type", "hbox", "font-size", "13", "value", "4", "font-family", "default", "texton", "已入库", "valign", "center"});
			togglebuttongroup0.addView(togglebutton4);
		}
		return togglebuttongroup0;
	}
	
	/**
	 * Quantity row of list0's template: a fixed caption, then the values bound to sl and jldw,
	 * side by side and centred vertically.
	 */
	public android.view.View getPanel8View(UMActivity context, IBinderGroup binderGroup) {
		panel8 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL8, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "20.0", "layout-type", "vbox", "width", "fill", "valign", "center"});
		{
			// A static caption 数量: (quantity) with no bindfield. The next two labels take their
			// text from the row's sl and jldw fields.
			label7 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL7, new String[]{"content", "数量:", "halign", "center", "height", "wrap", "widthwrap", "34.0", "color", "#000000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel8.addView(label7);
		}
		{
			label8 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL8, new String[]{"bindfield", "sl", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel8.addView(label8);
		}
		{
			label9 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL9, new String[]{"bindfield", "jldw", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel8.addView(label9);
		}
		return panel8;
	}
	
	/**
	 * Money row, 100 wide like its parent column: a red ￥ sign followed by the value bound to
	 * money.
	 */
	public android.view.View getPanel9View(UMActivity context, IBinderGroup binderGroup) {
		panel9 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL9, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "22.0", "layout-type", "vbox", "width", "100", "valign", "center"});
		{
			label11 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL11, new String[]{"content", "￥", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color", "#ff0000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel9.addView(label11);
		}
		{
			// The bound amount uses font size 15 and heightwrap 22, against 14 and 20 for the ￥
			// sign beside it.
			label12 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL12, new String[]{"bindfield", "money", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#ff0000", "heightwrap", "22.0", "font-size", "15", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel9.addView(label12);
		}
		return panel9;
	}
	
	/**
	 * Left text column of list0's rows, 100 wide with 5 units of padding above and below. It
	 * stacks child_name, invpp_name, the quantity row, targets and the money row.
	 */
	public android.view.View getPanel7View(UMActivity context, IBinderGroup binderGroup) {
		panel7 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL7, new String[]{"padding-top", "5", "halign", "left", "height", "wrap", "heightwrap", "188.0", "layout-type", "hbox", "width", "100", "valign", "CENTER", "padding-bottom", "5"});
		{
			// The item name is the largest text in the row, at font size 18, bound to child_name.
			label4 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL4, new String[]{"bindfield", "child_name", "halign", "center", "widthwrap", "42.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "26.0", "font-size", "18", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel7.addView(label4);
		}
		{
			label6 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL6, new String[]{"bindfield", "invpp_name", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel7.addView(label6);
		}
		{
			// The local variable panel8 shadows the field of the same name. getPanel8View has
			// already stored the field, so both refer to the same view at this point.
			android.view.View panel8 = getPanel8View(context, binderGroup);
			panel7.addView(panel8);
		}
		{
			// Multiline targets text that takes the full column width. Its height wraps the
			// content, so long text makes this column taller.
			label10 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL10, new String[]{"bindfield", "targets", "halign", "left", "height", "wrap", "color", "#000000", "heightwrap", "100.0", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel7.addView(label10);
		}
		{
			android.view.View panel9 = getPanel9View(context, binderGroup);
			panel7.addView(panel9);
		}
		return panel7;
	}
	
	/**
	 * Appointment-time block: a fixed 预约时间: caption over the value bound to yysj, both blue at
	 * font size 10.
	 */
	public android.view.View getPanel13View(UMActivity context, IBinderGroup binderGroup) {
		panel13 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL13, new String[]{"halign", "left", "height", "wrap", "heightwrap", "30.0", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			// margin-bottom −3 pulls the yysj label up under the caption, and margin-top 3 keeps
			// the caption clear of what is above it.
			label70 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL70, new String[]{"halign", "center", "widthwrap", "47.0", "width", "wrap", "margin-bottom", "-3", "content", "预约时间:", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "margin-top", "3", "valign", "center"});
			panel13.addView(label70);
		}
		{
			label72 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL72, new String[]{"bindfield", "yysj", "halign", "center", "widthwrap", "20.0", "width", "wrap", "content", "yysj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel13.addView(label72);
		}
		return panel13;
	}
	
	/**
	 * Middle column of list0's rows, with width 0 and weight 1. On a 360-wide row it gets 360 − 10
	 * of padding − 44 image − 5 image margin − 100 left column − 65 right column = 136.
	 */
	public android.view.View getPanel10View(UMActivity context, IBinderGroup binderGroup) {
		panel10 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL10, new String[]{"halign", "left", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "valign", "TOP"});
		{
			// Unlike the other four templates, this middle column has no username label. It starts
			// with the fbsj value.
			label15 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL15, new String[]{"bindfield", "fbsj", "halign", "center", "widthwrap", "19.0", "width", "wrap", "content", "fbsj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel10.addView(label15);
		}
		{
			// The bound addr text is multiline but fixed at 70 high, so text longer than that
			// space does not make the row taller.
			label19 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL19, new String[]{"bindfield", "addr", "halign", "left", "width", "fill", "margin-bottom", "2", "type", "multiline", "content", "addr", "height", "70", "color", "#000000", "font-size", "14", "layout-type", "vbox", "font-family", "default", "margin-top", "2", "valign", "top"});
			panel10.addView(label19);
		}
		{
			// An empty 120-wide box with heightwrap 0.0, built inline rather than through its own
			// get method. Only list0's template has it.
			panel12 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL12, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "0.0", "layout-type", "vbox", "width", "120.0", "valign", "center"});
			panel10.addView(panel12);
		}
		{
			// The local panel13 shadows the field that getPanel13View has just set. Both refer to
			// the appointment-time block added last in this column.
			android.view.View panel13 = getPanel13View(context, binderGroup);
			panel10.addView(panel13);
		}
		return panel10;
	}
	
	/**
	 * Right column content of list0's rows: the state text, then two 65 by 30 buttons stacked
	 * underneath.
	 */
	public android.view.View getPanel15View(UMActivity context, IBinderGroup binderGroup) {
		panel15 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL15, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			// content and bindfield are both state. The label is fixed at 80 high at font size 14,
			// so it pushes the buttons below it down by that amount.
			label73 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL73, new String[]{"content", "state", "bindfield", "state", "halign", "center", "height", "80", "color", "#0000ff", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel15.addView(label73);
		}
		{
			// Orange button 确认收款 (confirm payment received). Its click reaches
			// actionButton6_onclick, which runs this.button6_onclick().
			button6 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON6, new String[]{"halign", "center", "width", "65", "font-pressed-color", "#0000ff", "height", "30", "color", "#ffffff", "font-size", "12", "background", "#f7931e", "layout-type", "vbox", "value", "确认收款", "onclick", "action:button6_onclick", "font-family", "default", "valign", "center"});
			panel15.addView(button6);
		}
		{
			// Green button 修改 (modify), 15 units below button6. Its click is forwarded by
			// actionButton8_onclick.
			button8 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON8, new String[]{"halign", "center", "width", "65", "height", "30", "color", "#ffffff", "font-size", "12", "background", "#2dbb69", "layout-type", "vbox", "value", "修改", "onclick", "action:button8_onclick", "font-family", "default", "margin-top", "15", "valign", "center"});
			panel15.addView(button8);
		}
		return panel15;
	}
	
	/**
	 * A fixed 65-wide, full-height holder for panel15. Its width is the 65 subtracted from the row
	 * in the middle-column example.
	 */
	public android.view.View getPanel14View(UMActivity context, IBinderGroup binderGroup) {
		panel14 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL14, new String[]{"halign", "left", "height", "fill", "layout-type", "hbox", "width", "65", "valign", "CENTER"});
		{
			android.view.View panel15 = getPanel15View(context, binderGroup);
			panel14.addView(panel15);
		}
		return panel14;
	}
	
	/**
	 * Row template for list0, 180 high on a white background. A 1-unit #C7C7C7 bottom border
	 * separates rows. The children, left to right, are the image, the text column, the middle
	 * column and the button column.
	 */
	public android.view.View getPanel6View(UMActivity context, IBinderGroup binderGroup) {
		panel6 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL6, new String[]{"padding-right", "5", "padding-left", "5", "border-bottom-width", "1", "halign", "LEFT", "height", "180", "layout-type", "vbox", "background", "#FFFFFF", "width", "fill", "valign", "center", "border-bottom-color", "#C7C7C7"});
		{
			// A 44 by 44 image bound to child_tp and fitted with fitcenter. Its 5-unit right
			// margin is included in the middle-column width example.
			image0 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE0, new String[]{"bindfield", "child_tp", "margin-right", "5", "height", "44", "layout-type", "hbox", "width", "44", "scaletype", "fitcenter", "src", "picture"});
			panel6.addView(image0);
		}
		{
			// Each call builds a new left column and replaces the panel7, label4, label6, label10
			// and panel9 fields with it.
			android.view.View panel7 = getPanel7View(context, binderGroup);
			panel6.addView(panel7);
		}
		{
			android.view.View panel10 = getPanel10View(context, binderGroup);
			panel6.addView(panel10);
		}
		{
			android.view.View panel14 = getPanel14View(context, binderGroup);
			panel6.addView(panel14);
		}
		return panel6;
	}
	
	public android.view.View getListviewdefine0View(UMActivity context, IBinderGroup binderGroup) {
		// Bound to list0, with pull-up and pull-down refresh and item click sent as action ids.
		// onitemcreate holds the script call text list0_onitemcreate() itself, with no action:
		// prefix.
		listviewdefine0 = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(context), ID_LISTVIEWDEFINE0, new String[]{"bindfield", "list0", "halign", "center", "width", "fill", "collapsed", "true", "onuprefersh", "action:listviewdefine0_onuprefersh", "height", "fill", "ondownrefersh", "action:listviewdefine0_ondownrefersh", "onitemcreate", "list0_onitemcreate()", "onitemclick", "action:listviewdefine0_onitemclick", "layout", "vbox", "layout-type", "vbox", "valign", "TOP"});
		// The row template is named by a string. The compiler does not check it, so renaming
		// getPanel6View means changing this string too.
		listviewdefine0.addListItemView("getPanel6View");
		return listviewdefine0;
	}
	
	/**
	 * First flipper page: a full-size vertical wrapper whose only child is listviewdefine0.
	 */
	public android.view.View getPanel1View(UMActivity context, IBinderGroup binderGroup) {
		panel1 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL1, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "CENTER"});
		{
			android.view.View listviewdefine0 = getListviewdefine0View(context, binderGroup);
			panel1.addView(listviewdefine0);
		}
		return panel1;
	}
	
	/**
	 * Quantity row for list1's rows, laid out like panel8 but with its own ids and fields, so each
	 * list's row controls keep separate names.
	 */
	public android.view.View getPanel17View(UMActivity context, IBinderGroup binderGroup) {
		panel17 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL17, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "20.0", "layout-type", "vbox", "width", "fill", "valign", "center"});
		{
			label14 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL14, new String[]{"content", "数量:", "halign", "center", "height", "wrap", "widthwrap", "34.0", "color", "#000000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel17.addView(label14);
		}
		{
			label16 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL16, new String[]{"bindfield", "sl", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel17.addView(label16);
		}
		{
			label17 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL17, new String[]{"bindfield", "jldw", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel17.addView(label17);
		}
		return panel17;
	}
	
	/**
	 * Money row for list1's rows, matching panel9's sizes and red colour.
	 */
	public android.view.View getPanel18View(UMActivity context, IBinderGroup binderGroup) {
		panel18 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL18, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "22.0", "layout-type", "vbox", "width", "100", "valign", "center"});
		{
			label23 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL23, new String[]{"content", "￥", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color", "#ff0000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel18.addView(label23);
		}
		{
			label24 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL24, new String[]{"bindfield", "money", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#ff0000", "heightwrap", "22.0", "font-size", "15", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel18.addView(label24);
		}
		return panel18;
	}
	
	/**
	 * Left text column of list1's rows, with the same bound fields child_name, invpp_name, sl,
	 * jldw, targets and money as list0's column.
	 */
	public android.view.View getPanel16View(UMActivity context, IBinderGroup binderGroup) {
		panel16 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL16, new String[]{"padding-top", "5", "halign", "left", "height", "wrap", "heightwrap", "188.0", "layout-type", "hbox", "width", "100", "valign", "CENTER", "padding-bottom", "5"});
		{
			label3 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL3, new String[]{"bindfield", "child_name", "halign", "center", "widthwrap", "42.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "26.0", "font-size", "18", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel16.addView(label3);
		}
		{
			label13 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL13, new String[]{"bindfield", "invpp_name", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel16.addView(label13);
		}
		{
			android.view.View panel17 = getPanel17View(context, binderGroup);
			panel16.addView(panel17);
		}
		{
			// Multiline targets label. Its fill width is limited by the 100-wide column.
			label18 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL18, new String[]{"bindfield", "targets", "halign", "left", "height", "wrap", "color", "#000000", "heightwrap", "100.0", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel16.addView(label18);
		}
		{
			android.view.View panel18 = getPanel18View(context, binderGroup);
			panel16.addView(panel18);
		}
		return panel16;
	}
	
	/**
	 * Appointment-time block of list1's rows. It is 120 wide, whereas panel13 in list0 fills the
	 * column.
	 */
	public android.view.View getPanel21View(UMActivity context, IBinderGroup binderGroup) {
		panel21 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL21, new String[]{"halign", "left", "height", "wrap", "heightwrap", "30.0", "layout-type", "vbox", "width", "120.0", "valign", "TOP"});
		{
			label31 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL31, new String[]{"halign", "center", "widthwrap", "47.0", "width", "wrap", "margin-bottom", "-3", "content", "预约时间:", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "margin-top", "3", "valign", "center"});
			panel21.addView(label31);
		}
		{
			label74 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL74, new String[]{"bindfield", "yysj", "halign", "center", "widthwrap", "20.0", "width", "wrap", "content", "yysj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel21.addView(label74);
		}
		return panel21;
	}
	
	/**
	 * Middle column of list1's rows, with width 0 and weight 1. It adds a username label above
	 * fbsj, which list0's template does not have.
	 */
	public android.view.View getPanel19View(UMActivity context, IBinderGroup binderGroup) {
		panel19 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL19, new String[]{"halign", "left", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "valign", "TOP"});
		{
			// A single-line username text across the full column width, with 2 units of space
			// below.
			label25 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL25, new String[]{"bindfield", "username", "halign", "left", "width", "fill", "margin-bottom", "2", "content", "username", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel19.addView(label25);
		}
		{
			label26 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL26, new String[]{"bindfield", "fbsj", "halign", "center", "widthwrap", "19.0", "width", "wrap", "content", "fbsj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel19.addView(label26);
		}
		{
			// Fixed 70-high multiline address, the same as label19 in list0's rows.
			label27 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL27, new String[]{"bindfield", "addr", "halign", "left", "width", "fill", "margin-bottom", "2", "type", "multiline", "content", "addr", "height", "70", "color", "#000000", "font-size", "14", "layout-type", "vbox", "font-family", "default", "margin-top", "2", "valign", "top"});
			panel19.addView(label27);
		}
		{
			android.view.View panel21 = getPanel21View(context, binderGroup);
			panel19.addView(panel21);
		}
		return panel19;
	}
	
	/**
	 * Right column content of list1's rows: the state label at font size 18, then one button.
	 */
	public android.view.View getPanel23View(UMActivity context, IBinderGroup binderGroup) {
		panel23 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL23, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			// Fixed at 80 high, like label73, but with a larger font, so longer state text fills
			// that height sooner.
			label75 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL75, new String[]{"content", "state", "bindfield", "state", "halign", "center", "height", "80", "color", "#0000ff", "layout-type", "vbox", "font-size", "18", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel23.addView(label75);
		}
		{
			// Orange 预约成功 button. Its click is forwarded by actionButton2_onclick to
			// this.button2_onclick().
			button2 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON2, new String[]{"halign", "center", "width", "65", "font-pressed-color", "#0000ff", "height", "30", "color", "#ffffff", "font-size", "12", "background", "#f7931e", "layout-type", "vbox", "value", "预约成功", "onclick", "action:button2_onclick", "font-family", "default", "valign", "center"});
			panel23.addView(button2);
		}
		return panel23;
	}
	
	/**
	 * A fixed 65-wide holder for panel23, so list1 rows reserve the same right-column width as
	 * list0 rows.
	 */
	public android.view.View getPanel22View(UMActivity context, IBinderGroup binderGroup) {
		panel22 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL22, new String[]{"halign", "left", "height", "fill", "layout-type", "hbox", "width", "65", "valign", "CENTER"});
		{
			android.view.View panel23 = getPanel23View(context, binderGroup);
			panel22.addView(panel23);
		}
		return panel22;
	}
	
	/**
	 * Row template for list1: 180 high, white, with the same bottom border and column order as
	 * panel6. The attribute order differs, which makes no difference because each name is paired
	 * with its value.
	 */
	public android.view.View getPanel11View(UMActivity context, IBinderGroup binderGroup) {
		panel11 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL11, new String[]{"border-bottom-width", "1", "padding-left", "5", "padding-right", "5", "halign", "LEFT", "height", "180", "layout-type", "vbox", "background", "#FFFFFF", "width", "fill", "valign", "center", "border-bottom-color", "#C7C7C7"});
		{
			image1 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE1, new String[]{"bindfield", "child_tp", "margin-right", "5", "height", "44", "layout-type", "hbox", "width", "44", "scaletype", "fitcenter", "src", "picture"});
			panel11.addView(image1);
		}
		{
			android.view.View panel16 = getPanel16View(context, binderGroup);
			panel11.addView(panel16);
		}
		{
			android.view.View panel19 = getPanel19View(context, binderGroup);
			panel11.addView(panel19);
		}
		{
			android.view.View panel22 = getPanel22View(context, binderGroup);
			panel11.addView(panel22);
		}
		return panel11;
	}
	
	public android.view.View getListviewdefine1View(UMActivity context, IBinderGroup binderGroup) {
		// Bound to list1. The events follow the same pattern as listviewdefine0, each forwarded by
		// the matching actionListviewdefine1_ method.
		listviewdefine1 = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(context), ID_LISTVIEWDEFINE1, new String[]{"bindfield", "list1", "halign", "center", "width", "fill", "collapsed", "true", "onuprefersh", "action:listviewdefine1_onuprefersh", "height", "fill", "ondownrefersh", "action:listviewdefine1_ondownrefersh", "onitemcreate", "list1_onitemcreate()", "onitemclick", "action:listviewdefine1_onitemclick", "layout", "vbox", "layout-type", "vbox", "valign", "TOP"});
		// Names getPanel11View as this list's row builder. The string must match that method's
		// name exactly.
		listviewdefine1.addListItemView("getPanel11View");
		return listviewdefine1;
	}
	
	/**
	 * Second flipper page, shown at index 1, holding only listviewdefine1.
	 */
	public android.view.View getPanel2View(UMActivity context, IBinderGroup binderGroup) {
		panel2 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL2, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "CENTER"});
		{
			android.view.View listviewdefine1 = getListviewdefine1View(context, binderGroup);
			panel2.addView(listviewdefine1);
		}
		return panel2;
	}
	
	/**
	 * Quantity row for list2's rows, bound to sl and jldw under the 数量: caption.
	 */
	public android.view.View getPanel25View(UMActivity context, IBinderGroup binderGroup) {
		panel25 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL25, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "20.0", "layout-type", "vbox", "width", "fill", "valign", "center"});
		{
			label21 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL21, new String[]{"content", "数量:", "halign", "center", "height", "wrap", "widthwrap", "34.0", "color", "#000000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel25.addView(label21);
		}
		{
			label22 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL22, new String[]{"bindfield", "sl", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel25.addView(label22);
		}
		{
			label28 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL28, new String[]{"bindfield", "jldw", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel25.addView(label28);
		}
		return panel25;
	}
	
	/**
	 * Money row for list2's rows.
	 */
	public android.view.View getPanel26View(UMActivity context, IBinderGroup binderGroup) {
		panel26 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL26, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "22.0", "layout-type", "vbox", "width", "100", "valign", "center"});
		{
			label30 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL30, new String[]{"content", "￥", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color", "#ff0000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel26.addView(label30);
		}
		{
			label32 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL32, new String[]{"bindfield", "money", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#ff0000", "heightwrap", "22.0", "font-size", "15", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel26.addView(label32);
		}
		return panel26;
	}
	
	/**
	 * Left text column of list2's rows, 100 wide with 188.0 as its wrap height hint.
	 */
	public android.view.View getPanel24View(UMActivity context, IBinderGroup binderGroup) {
		panel24 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL24, new String[]{"padding-top", "5", "halign", "left", "height", "wrap", "heightwrap", "188.0", "layout-type", "hbox", "width", "100", "valign", "CENTER", "padding-bottom", "5"});
		{
			label1 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL1, new String[]{"bindfield", "child_name", "halign", "center", "widthwrap", "42.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "26.0", "font-size", "18", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel24.addView(label1);
		}
		{
			label20 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL20, new String[]{"bindfield", "invpp_name", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel24.addView(label20);
		}
		{
			android.view.View panel25 = getPanel25View(context, binderGroup);
			panel24.addView(panel25);
		}
		{
			label29 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL29, new String[]{"bindfield", "targets", "halign", "left", "height", "wrap", "color", "#000000", "heightwrap", "100.0", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel24.addView(label29);
		}
		{
			android.view.View panel26 = getPanel26View(context, binderGroup);
			panel24.addView(panel26);
		}
		return panel24;
	}
	
	/**
	 * Appointment-time block of list2's rows, 120 wide.
	 */
	public android.view.View getPanel28View(UMActivity context, IBinderGroup binderGroup) {
		panel28 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL28, new String[]{"halign", "left", "height", "wrap", "heightwrap", "30.0", "layout-type", "vbox", "width", "120.0", "valign", "TOP"});
		{
			label36 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL36, new String[]{"halign", "center", "widthwrap", "47.0", "width", "wrap", "margin-bottom", "-3", "content", "预约时间:", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "margin-top", "3", "valign", "center"});
			panel28.addView(label36);
		}
		{
			label37 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL37, new String[]{"bindfield", "yysj", "halign", "center", "widthwrap", "20.0", "width", "wrap", "content", "yysj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel28.addView(label37);
		}
		return panel28;
	}
	
	/**
	 * Middle column of list2's rows: username, fbsj, addr and the time block, the same set as
	 * panel19.
	 */
	public android.view.View getPanel27View(UMActivity context, IBinderGroup binderGroup) {
		panel27 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL27, new String[]{"halign", "left", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "valign", "TOP"});
		{
			label33 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL33, new String[]{"bindfield", "username", "halign", "left", "width", "fill", "margin-bottom", "2", "content", "username", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel27.addView(label33);
		}
		{
			label34 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL34, new String[]{"bindfield", "fbsj", "halign", "center", "widthwrap", "19.0", "width", "wrap", "content", "fbsj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel27.addView(label34);
		}
		{
			label35 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL35, new String[]{"bindfield", "addr", "halign", "left", "width", "fill", "margin-bottom", "2", "type", "multiline", "content", "addr", "height", "70", "color", "#000000", "font-size", "14", "layout-type", "vbox", "font-family", "default", "margin-top", "2", "valign", "top"});
			panel27.addView(label35);
		}
		{
			android.view.View panel28 = getPanel28View(context, binderGroup);
			panel27.addView(panel28);
		}
		return panel27;
	}
	
	/**
	 * Right column content of list2's rows: state at font size 18, then the button1 button.
	 */
	public android.view.View getPanel30View(UMActivity context, IBinderGroup binderGroup) {
		panel30 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL30, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			label38 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL38, new String[]{"content", "state", "bindfield", "state", "halign", "center", "height", "80", "color", "#0000ff", "layout-type", "vbox", "font-size", "18", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel30.addView(label38);
		}
		{
			// Orange 预约成功 button, the same look as button2. Its click reaches
			// actionButton1_onclick and this.button1_onclick().
			button1 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON1, new String[]{"halign", "center", "width", "65", "font-pressed-color", "#0000ff", "height", "30", "color", "#ffffff", "font-size", "12", "background", "#f7931e", "layout-type", "vbox", "value", "预约成功", "onclick", "action:button1_onclick", "font-family", "default", "valign", "center"});
			panel30.addView(button1);
		}
		return panel30;
	}
	
	/**
	 * A fixed 65-wide holder for panel30.
	 */
	public android.view.View getPanel29View(UMActivity context, IBinderGroup binderGroup) {
		panel29 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL29, new String[]{"halign", "left", "height", "fill", "layout-type", "hbox", "width", "65", "valign", "CENTER"});
		{
			android.view.View panel30 = getPanel30View(context, binderGroup);
			panel29.addView(panel30);
		}
		return panel29;
	}
	
	/**
	 * Row template for list2, built the same way as panel11 with list2's own controls.
	 */
	public android.view.View getPanel20View(UMActivity context, IBinderGroup binderGroup) {
		panel20 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL20, new String[]{"border-bottom-width", "1", "padding-left", "5", "padding-right", "5", "halign", "LEFT", "height", "180", "layout-type", "vbox", "background", "#FFFFFF", "width", "fill", "valign", "center", "border-bottom-color", "#C7C7C7"});
		{
			image2 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE2, new String[]{"bindfield", "child_tp", "margin-right", "5", "height", "44", "layout-type", "hbox", "width", "44", "scaletype", "fitcenter", "src", "picture"});
			panel20.addView(image2);
		}
		{
			android.view.View panel24 = getPanel24View(context, binderGroup);
			panel20.addView(panel24);
		}
		{
			android.view.View panel27 = getPanel27View(context, binderGroup);
			panel20.addView(panel27);
		}
		{
			android.view.View panel29 = getPanel29View(context, binderGroup);
			panel20.addView(panel29);
		}
		return panel20;
	}
	
	public android.view.View getListviewdefine2View(UMActivity context, IBinderGroup binderGroup) {
		// Bound to list2. Its item click, item create and both refresh events are forwarded by the
		// actionListviewdefine2_ methods.
		listviewdefine2 = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(context), ID_LISTVIEWDEFINE2, new String[]{"bindfield", "list2", "halign", "center", "width", "fill", "collapsed", "true", "onuprefersh", "action:listviewdefine2_onuprefersh", "height", "fill", "ondownrefersh", "action:listviewdefine2_ondownrefersh", "onitemcreate", "list2_onitemcreate()", "onitemclick", "action:listviewdefine2_onitemclick", "layout", "vbox", "layout-type", "vbox", "valign", "TOP"});
		// Names getPanel20View as the row builder. Keep this string in step with that method's
		// name.
		listviewdefine2.addListItemView("getPanel20View");
		return listviewdefine2;
	}
	
	/**
	 * Third flipper page, index 2, holding only listviewdefine2.
	 */
	public android.view.View getPanel3View(UMActivity context, IBinderGroup binderGroup) {
		panel3 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL3, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "CENTER"});
		{
			android.view.View listviewdefine2 = getListviewdefine2View(context, binderGroup);
			panel3.addView(listviewdefine2);
		}
		return panel3;
	}
	
	/**
	 * Quantity row for list3's rows.
	 */
	public android.view.View getPanel33View(UMActivity context, IBinderGroup binderGroup) {
		panel33 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL33, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "20.0", "layout-type", "vbox", "width", "fill", "valign", "center"});
		{
			label40 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL40, new String[]{"content", "数量:", "halign", "center", "height", "wrap", "widthwrap", "34.0", "color", "#000000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel33.addView(label40);
		}
		{
			label41 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL41, new String[]{"bindfield", "sl", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel33.addView(label41);
		}
		{
			label42 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL42, new String[]{"bindfield", "jldw", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel33.addView(label42);
		}
		return panel33;
	}
	
	/**
	 * Money row for list3's rows.
	 */
	public android.view.View getPanel34View(UMActivity context, IBinderGroup binderGroup) {
		panel34 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL34, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "22.0", "layout-type", "vbox", "width", "100", "valign", "center"});
		{
			label44 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL44, new String[]{"content", "￥", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color", "#ff0000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel34.addView(label44);
		}
		{
			label45 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL45, new String[]{"bindfield", "money", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#ff0000", "heightwrap", "22.0", "font-size", "15", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel34.addView(label45);
		}
		return panel34;
	}
	
	/**
	 * Left text column of list3's rows.
	 */
	public android.view.View getPanel32View(UMActivity context, IBinderGroup binderGroup) {
		panel32 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL32, new String[]{"padding-top", "5", "halign", "left", "height", "wrap", "heightwrap", "188.0", "layout-type", "hbox", "width", "100", "valign", "CENTER", "padding-bottom", "5"});
		{
			label2 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL2, new String[]{"bindfield", "child_name", "halign", "center", "widthwrap", "42.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "26.0", "font-size", "18", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel32.addView(label2);
		}
		{
			label39 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL39, new String[]{"bindfield", "invpp_name", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel32.addView(label39);
		}
		{
			android.view.View panel33 = getPanel33View(context, binderGroup);
			panel32.addView(panel33);
		}
		{
			label43 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL43, new String[]{"bindfield", "targets", "halign", "left", "height", "wrap", "color", "#000000", "heightwrap", "100.0", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel32.addView(label43);
		}
		{
			android.view.View panel34 = getPanel34View(context, binderGroup);
			panel32.addView(panel34);
		}
		return panel32;
	}
	
	/**
	 * Appointment-time block of list3's rows, 120 wide.
	 */
	public android.view.View getPanel37View(UMActivity context, IBinderGroup binderGroup) {
		panel37 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL37, new String[]{"halign", "left", "height", "wrap", "heightwrap", "30.0", "layout-type", "vbox", "width", "120.0", "valign", "TOP"});
		{
			label52 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL52, new String[]{"halign", "center", "widthwrap", "47.0", "width", "wrap", "margin-bottom", "-3", "content", "预约时间:", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "margin-top", "3", "valign", "center"});
			panel37.addView(label52);
		}
		{
			label53 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL53, new String[]{"bindfield", "yysj", "halign", "center", "widthwrap", "20.0", "width", "wrap", "content", "yysj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel37.addView(label53);
		}
		return panel37;
	}
	
	/**
	 * Middle column of list3's rows, with username, fbsj, addr and the time block.
	 */
	public android.view.View getPanel35View(UMActivity context, IBinderGroup binderGroup) {
		panel35 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL35, new String[]{"halign", "left", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "valign", "TOP"});
		{
			label46 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL46, new String[]{"bindfield", "username", "halign", "left", "width", "fill", "margin-bottom", "2", "content", "username", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel35.addView(label46);
		}
		{
			label47 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL47, new String[]{"bindfield", "fbsj", "halign", "center", "widthwrap", "19.0", "width", "wrap", "content", "fbsj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel35.addView(label47);
		}
		{
			label48 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL48, new String[]{"bindfield", "addr", "halign", "left", "width", "fill", "margin-bottom", "2", "type", "multiline", "content", "addr", "height", "70", "color", "#000000", "font-size", "14", "layout-type", "vbox", "font-family", "default", "margin-top", "2", "valign", "top"});
			panel35.addView(label48);
		}
		{
			android.view.View panel37 = getPanel37View(context, binderGroup);
			panel35.addView(panel37);
		}
		return panel35;
	}
	
	/**
	 * Right column content of list3's rows, stacked top to bottom: state, then twocode, then
	 * image6, then button3, each below an 8-unit margin. Worked height: 20 + (8 + 44) + (8 + 44) +
	 * (8 + 30) = 162, which fits within the 180-high row.
	 */
	public android.view.View getPanel39View(UMActivity context, IBinderGroup binderGroup) {
		panel39 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL39, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			// Unlike the 80-high state labels of list0 to list2, this one wraps its text at font
			// size 12, so the images below move with the length of the text.
			label54 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL54, new String[]{"bindfield", "state", "halign", "center", "width", "fill", "type", "multiline", "content", "state", "height", "wrap", "color", "#0000ff", "heightwrap", "20.0", "font-size", "12", "layout-type", "vbox", "font-family", "default", "valign", "top"});
			panel39.addView(label54);
		}
		{
			// A 44 by 44 clickable image with no bindfield. Its click reaches
			// actionTwocode_onclick and this.twocode_onclick().
			twocode = (UMImage) ThirdControl.createControl(new UMImage(context), ID_TWOCODE, new String[]{"height", "44", "layout-type", "vbox", "width", "44", "onclick", "action:twocode_onclick", "scaletype", "fitcenter", "margin-top", "8", "src", "picture"});
			panel39.addView(twocode);
		}
		{
			// A second clickable 44 by 44 image, forwarded by actionImage6_onclick to
			// this.image6_onclick().
			image6 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE6, new String[]{"height", "44", "layout-type", "vbox", "width", "44", "onclick", "action:image6_onclick", "scaletype", "fitcenter", "margin-top", "8", "src", "picture"});
			panel39.addView(image6);
		}
		{
			// Green 拍照上传 (take photo and upload) button. Its click is forwarded to
			// this.button3_onclick().
			button3 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON3, new String[]{"halign", "center", "width", "65", "height", "30", "color", "#ffffff", "font-size", "12", "background", "#2dbb69", "layout-type", "vbox", "value", "拍照上传", "onclick", "action:button3_onclick", "font-family", "default", "margin-top", "8", "valign", "center"});
			panel39.addView(button3);
		}
		return panel39;
	}
	
	/**
	 * A fixed 65-wide holder for panel39, so the images and buttons are limited to 65 units
	 * across.
	 */
	public android.view.View getPanel38View(UMActivity context, IBinderGroup binderGroup) {
		panel38 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL38, new String[]{"halign", "left", "height", "fill", "layout-type", "hbox", "width", "65", "valign", "CENTER"});
		{
			android.view.View panel39 = getPanel39View(context, binderGroup);
			panel38.addView(panel39);
		}
		return panel38;
	}
	
	/**
	 * Row template for list3, with the same frame as the other row templates but a taller stack in
	 * its right column.
	 */
	public android.view.View getPanel31View(UMActivity context, IBinderGroup binderGroup) {
		panel31 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL31, new String[]{"border-bottom-width", "1", "padding-left", "5", "padding-right", "5", "halign", "LEFT", "height", "180", "layout-type", "vbox", "background", "#FFFFFF", "width", "fill", "valign", "center", "border-bottom-color", "#C7C7C7"});
		{
			image3 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE3, new String[]{"bindfield", "child_tp", "margin-right", "5", "height", "44", "layout-type", "hbox", "width", "44", "scaletype", "fitcenter", "src", "picture"});
			panel31.addView(image3);
		}
		{
			android.view.View panel32 = getPanel32View(context, binderGroup);
			panel31.addView(panel32);
		}
		{
			android.view.View panel35 = getPanel35View(context, binderGroup);
			panel31.addView(panel35);
		}
		{
			android.view.View panel38 = getPanel38View(context, binderGroup);
			panel31.addView(panel38);
		}
		return panel31;
	}
	
	public android.view.View getListviewdefine3View(UMActivity context, IBinderGroup binderGroup) {
		// Bound to list3. Each of its events is forwarded by an actionListviewdefine3_ method.
		listviewdefine3 = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(context), ID_LISTVIEWDEFINE3, new String[]{"bindfield", "list3", "halign", "center", "width", "fill", "collapsed", "true", "onuprefersh", "action:listviewdefine3_onuprefersh", "height", "fill", "ondownrefersh", "action:listviewdefine3_ondownrefersh", "onitemcreate", "list3_onitemcreate()", "onitemclick", "action:listviewdefine3_onitemclick", "layout", "vbox", "layout-type", "vbox", "valign", "TOP"});
		// Names getPanel31View as the row builder. A mismatch with the method name is not caught
		// at compile time.
		listviewdefine3.addListItemView("getPanel31View");
		return listviewdefine3;
	}
	
	/**
	 * Fourth flipper page, index 3, holding only listviewdefine3.
	 */
	public android.view.View getPanel4View(UMActivity context, IBinderGroup binderGroup) {
		panel4 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL4, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "CENTER"});
		{
			android.view.View listviewdefine3 = getListviewdefine3View(context, binderGroup);
			panel4.addView(listviewdefine3);
		}
		return panel4;
	}
	
	/**
	 * Quantity row for list4's rows. label55 is the jldw value here.
	 */
	public android.view.View getPanel41View(UMActivity context, IBinderGroup binderGroup) {
		panel41 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL41, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "20.0", "layout-type", "vbox", "width", "fill", "valign", "center"});
		{
			label50 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL50, new String[]{"content", "数量:", "halign", "center", "height", "wrap", "widthwrap", "34.0", "color", "#000000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel41.addView(label50);
		}
		{
			label51 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL51, new String[]{"bindfield", "sl", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel41.addView(label51);
		}
		{
			label55 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL55, new String[]{"bindfield", "jldw", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel41.addView(label55);
		}
		return panel41;
	}
	
	/**
	 * Money row for list4's rows.
	 */
	public android.view.View getPanel42View(UMActivity context, IBinderGroup binderGroup) {
		panel42 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL42, new String[]{"halign", "LEFT", "height", "wrap", "heightwrap", "22.0", "layout-type", "vbox", "width", "100", "valign", "center"});
		{
			label57 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL57, new String[]{"content", "￥", "halign", "center", "height", "wrap", "widthwrap", "15.0", "color", "#ff0000", "heightwrap", "20.0", "layout-type", "hbox", "font-size", "14", "width", "wrap", "font-family", "default", "valign", "center"});
			panel42.addView(label57);
		}
		{
			label58 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL58, new String[]{"bindfield", "money", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#ff0000", "heightwrap", "22.0", "font-size", "15", "layout-type", "hbox", "font-family", "default", "valign", "center"});
			panel42.addView(label58);
		}
		return panel42;
	}
	
	/**
	 * Left text column of list4's rows. label56 is the targets label, added between the quantity
	 * row and the money row.
	 */
	public android.view.View getPanel40View(UMActivity context, IBinderGroup binderGroup) {
		panel40 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL40, new String[]{"padding-top", "5", "halign", "left", "height", "wrap", "heightwrap", "188.0", "layout-type", "hbox", "width", "100", "valign", "CENTER", "padding-bottom", "5"});
		{
			label5 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL5, new String[]{"bindfield", "child_name", "halign", "center", "widthwrap", "42.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "26.0", "font-size", "18", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel40.addView(label5);
		}
		{
			label49 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL49, new String[]{"bindfield", "invpp_name", "halign", "center", "widthwrap", "34.0", "width", "wrap", "content", "label", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel40.addView(label49);
		}
		{
			android.view.View panel41 = getPanel41View(context, binderGroup);
			panel40.addView(panel41);
		}
		{
			label56 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL56, new String[]{"bindfield", "targets", "halign", "left", "height", "wrap", "color", "#000000", "heightwrap", "100.0", "layout-type", "vbox", "font-size", "14", "width", "fill", "font-family", "default", "valign", "top", "type", "multiline"});
			panel40.addView(label56);
		}
		{
			android.view.View panel42 = getPanel42View(context, binderGroup);
			panel40.addView(panel42);
		}
		return panel40;
	}
	
	/**
	 * Appointment-time block of list4's rows.
	 */
	public android.view.View getPanel45View(UMActivity context, IBinderGroup binderGroup) {
		panel45 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL45, new String[]{"halign", "left", "height", "wrap", "heightwrap", "30.0", "layout-type", "vbox", "width", "120.0", "valign", "TOP"});
		{
			label65 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL65, new String[]{"halign", "center", "widthwrap", "47.0", "width", "wrap", "margin-bottom", "-3", "content", "预约时间:", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "margin-top", "3", "valign", "center"});
			panel45.addView(label65);
		}
		{
			label66 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL66, new String[]{"bindfield", "yysj", "halign", "center", "widthwrap", "20.0", "width", "wrap", "content", "yysj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel45.addView(label66);
		}
		return panel45;
	}
	
	/**
	 * Middle column of list4's rows, the same bound set as the middle columns of list1 to list3.
	 */
	public android.view.View getPanel43View(UMActivity context, IBinderGroup binderGroup) {
		panel43 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL43, new String[]{"halign", "left", "height", "fill", "weight", "1", "layout-type", "hbox", "width", "0", "valign", "TOP"});
		{
			label59 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL59, new String[]{"bindfield", "username", "halign", "left", "width", "fill", "margin-bottom", "2", "content", "username", "height", "wrap", "color", "#000000", "heightwrap", "20.0", "font-size", "14", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel43.addView(label59);
		}
		{
			label60 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL60, new String[]{"bindfield", "fbsj", "halign", "center", "widthwrap", "19.0", "width", "wrap", "content", "fbsj", "height", "wrap", "color", "#0000ff", "heightwrap", "15.0", "font-size", "10", "layout-type", "vbox", "font-family", "default", "valign", "center"});
			panel43.addView(label60);
		}
		{
			label61 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL61, new String[]{"bindfield", "addr", "halign", "left", "width", "fill", "margin-bottom", "2", "type", "multiline", "content", "addr", "height", "70", "color", "#000000", "font-size", "14", "layout-type", "vbox", "font-family", "default", "margin-top", "2", "valign", "top"});
			panel43.addView(label61);
		}
		{
			android.view.View panel45 = getPanel45View(context, binderGroup);
			panel43.addView(panel45);
		}
		return panel43;
	}
	
	/**
	 * Right column content of list4's rows: the wrapping state label, then two buttons, each with
	 * 15 units of space above it.
	 */
	public android.view.View getPanel47View(UMActivity context, IBinderGroup binderGroup) {
		panel47 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL47, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			label67 = (UMLabel) ThirdControl.createControl(new UMLabel(context), ID_LABEL67, new String[]{"bindfield", "state", "halign", "center", "width", "fill", "type", "multiline", "content", "state", "height", "wrap", "color", "#0000ff", "heightwrap", "20.0", "font-size", "12", "layout-type", "vbox", "font-family", "default", "valign", "top"});
			panel47.addView(label67);
		}
		{
			// Grey 详细 (details) button with blue text that turns #80ff80 when pressed. Its click
			// is forwarded to this.button5_onclick().
			button5 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON5, new String[]{"halign", "center", "width", "65", "font-pressed-color", "#80ff80", "height", "30", "color", "#0000ff", "layout-type", "vbox", "font-size", "12", "background", "#c0c0c0", "value", "详细", "onclick", "action:button5_onclick", "font-family", "default", "margin-top", "15", "valign", "center"});
			panel47.addView(button5);
		}
		{
			// Green 付款 (pay) button, forwarded by actionButton7_onclick to this.button7_onclick().
			button7 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON7, new String[]{"halign", "center", "width", "65", "font-pressed-color", "#0000ff", "height", "30", "color", "#ffffff", "layout-type", "vbox", "font-size", "12", "background", "#2dbb69", "value", "付款", "onclick", "action:button7_onclick", "font-family", "default", "margin-top", "15", "valign", "center"});
			panel47.addView(button7);
		}
		return panel47;
	}
	
	/**
	 * A fixed 65-wide holder for panel47.
	 */
	public android.view.View getPanel46View(UMActivity context, IBinderGroup binderGroup) {
		panel46 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL46, new String[]{"halign", "left", "height", "fill", "layout-type", "hbox", "width", "65", "valign", "CENTER"});
		{
			android.view.View panel47 = getPanel47View(context, binderGroup);
			panel46.addView(panel47);
		}
		return panel46;
	}
	
	/**
	 * Row template for list4, with the same frame and column order as the other four templates.
	 */
	public android.view.View getPanel36View(UMActivity context, IBinderGroup binderGroup) {
		panel36 = (XHorizontalLayout) ThirdControl.createControl(new XHorizontalLayout(context), ID_PANEL36, new String[]{"border-bottom-width", "1", "padding-left", "5", "padding-right", "5", "halign", "LEFT", "height", "180", "layout-type", "vbox", "background", "#FFFFFF", "width", "fill", "valign", "center", "border-bottom-color", "#C7C7C7"});
		{
			image4 = (UMImage) ThirdControl.createControl(new UMImage(context), ID_IMAGE4, new String[]{"bindfield", "child_tp", "margin-right", "5", "height", "44", "layout-type", "hbox", "width", "44", "scaletype", "fitcenter", "src", "picture"});
			panel36.addView(image4);
		}
		{
			android.view.View panel40 = getPanel40View(context, binderGroup);
			panel36.addView(panel40);
		}
		{
			android.view.View panel43 = getPanel43View(context, binderGroup);
			panel36.addView(panel43);
		}
		{
			android.view.View panel46 = getPanel46View(context, binderGroup);
			panel36.addView(panel46);
		}
		return panel36;
	}
	
	public android.view.View getListviewdefine4View(UMActivity context, IBinderGroup binderGroup) {
		// Unlike the other four lists, this one has height 0 with weight 1. It takes the page
		// height left after button4, which becomes 38 + 3 margin = 41 once button4 is shown.
		listviewdefine4 = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(context), ID_LISTVIEWDEFINE4, new String[]{"bindfield", "list4", "halign", "center", "weight", "1", "width", "fill", "collapsed", "true", "onuprefersh", "action:listviewdefine4_onuprefersh", "height", "0", "ondownrefersh", "action:listviewdefine4_ondownrefersh", "onitemcreate", "list4_onitemcreate()", "layout-type", "vbox", "onitemclick", "action:listviewdefine4_onitemclick", "layout", "vbox", "valign", "TOP"});
		// Names getPanel36View as the row builder. The string and the method name must change
		// together.
		listviewdefine4.addListItemView("getPanel36View");
		return listviewdefine4;
	}
	
	/**
	 * Fifth flipper page, index 4: list4 above the receive button.
	 */
	public android.view.View getPanel5View(UMActivity context, IBinderGroup binderGroup) {
		panel5 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL5, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "CENTER"});
		{
			// The list is added before button4, so the weighted list sits above the button and
			// gives up room to it.
			android.view.View listviewdefine4 = getListviewdefine4View(context, binderGroup);
			panel5.addView(listviewdefine4);
		}
		{
			// Blue 收货 (receive goods) button with rounded corners and 15-unit side margins. It is
			// created with display none, and its click is forwarded to this.button4_onclick().
			button4 = (UMButton) ThirdControl.createControl(new UMButton(context), ID_BUTTON4, new String[]{"halign", "center", "border-radius", "10", "width", "fill", "margin-bottom", "3", "display", "none", "font-pressed-color", "#0000ff", "margin-right", "15", "height", "38", "color", "#ffffff", "layout-type", "vbox", "font-size", "20", "background", "#218dd5", "value", "收货", "margin-left", "15", "onclick", "action:button4_onclick", "font-family", "default", "valign", "center"});
			panel5.addView(button4);
		}
		return panel5;
	}
	
	public android.view.View getFlipperdefine0View(UMActivity context, IBinderGroup binderGroup) {
		// Height 0 with weight 1 gives the flipper the height its parent has left. viewindex 0
		// starts it on panel1. Its next and previous events are forwarded to the flipper0_next()
		// and flipper0_previous() scripts.
		flipperdefine0 = (UMViewFlipper) ThirdControl.createControl(new UMViewFlipper(context), ID_FLIPPERDEFINE0, new String[]{"halign", "center", "height", "0", "weight", "1", "onnextflipper", "action:flipperdefine0_onnextflipper", "layout-type", "vbox", "layout", "vbox", "width", "fill", "onpreviousflipper", "action:flipperdefine0_onpreviousflipper", "viewindex", "0", "valign", "TOP"});
		{
			// Pages must be added in this order, panel1 to panel5, because viewindex and the
			// toggle values 0 to 4 count positions in this sequence.
			android.view.View panel1 = getPanel1View(context, binderGroup);
			flipperdefine0.addView(panel1);
		}
		{
			android.view.View panel2 = getPanel2View(context, binderGroup);
			flipperdefine0.addView(panel2);
		}
		{
			android.view.View panel3 = getPanel3View(context, binderGroup);
			flipperdefine0.addView(panel3);
		}
		{
			android.view.View panel4 = getPanel4View(context, binderGroup);
			flipperdefine0.addView(panel4);
		}
		{
			android.view.View panel5 = getPanel5View(context, binderGroup);
			flipperdefine0.addView(panel5);
		}
		return flipperdefine0;
	}
	
	public android.view.View getPanel0View(UMActivity context, IBinderGroup binderGroup) {
		// The body below the title bar: the 44-high toggle group, then the flipper. Example on a
		// 640-high page: 640 − 44 title bar − 44 group = 552 for the flipper.
		panel0 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_PANEL0, new String[]{"halign", "center", "height", "fill", "layout-type", "vbox", "width", "fill", "valign", "TOP"});
		{
			// Built and added first so it stays above the flipper. The local variable shadows the
			// field, which the builder has already set.
			android.view.View togglebuttongroup0 = getTogglebuttongroup0View(context, binderGroup);
			panel0.addView(togglebuttongroup0);
		}
		{
			android.view.View flipperdefine0 = getFlipperdefine0View(context, binderGroup);
			panel0.addView(flipperdefine0);
		}
		return panel0;
	}
	
	public android.view.View getViewPage0View(UMActivity context, IBinderGroup binderGroup) {
		// The page layout with a light grey background. Its onload value is the same action id
		// that onLoad raises directly through actionViewpage0_onload.
		viewPage0 = (XVerticalLayout) ThirdControl.createControl(new XVerticalLayout(context), ID_VIEWPAGE0, new String[]{"halign", "center", "height", "fill", "onload", "action:viewpage0_onload", "layout-type", "vbox", "background", "#F5F5F5", "width", "fill", "valign", "TOP"});
		{
			// The title bar goes in first, so it sits above panel0 in the vertical page.
			android.view.View navigatorbar0 = getNavigatorbar0View(context, binderGroup);
			viewPage0.addView(navigatorbar0);
		}
		{
			android.view.View panel0 = getPanel0View(context, binderGroup);
			viewPage0.addView(panel0);
		}
		return viewPage0;
	}
	
	/**
	 * Entry point of the whole tree. Every other builder is reached from here, so one call
	 * rebuilds every control and replaces every control field.
	 */
	public UMWindow getCurrentWindow(UMActivity context, IBinderGroup binderGroup) {
		// The controller and namespace attributes repeat the values returned by getControllerName
		// and getNameSpace, so all three must change together.
		Mydd = (UMWindow)ThirdControl.createControl(new UMWindow(context), ID_MYDD, new String[]{"halign", "center", "height", "fill", "layout-type", "linear", "width", "fill", "layout", "vbox", "controller", "MyddController", "valign", "TOP", "namespace", "com.zenteza.tide"});
		{
			android.view.View viewPage0 = getViewPage0View(context, binderGroup);
			Mydd.addView(viewPage0);
		}
		return Mydd;
	}
	
	/**
	 * Every action method below follows the same steps: it names the action id, tags e with
	 * language and containerName, lets ActionProcessor.exec handle that id, and then asks the
	 * container to run a script call with the source view's id. Here the id matches the flipper's
	 * onnextflipper attribute.
	 */
	public void actionFlipperdefine0_onnextflipper(View control, UMEventArgs e) {
		String actionid = "flipperdefine0_onnextflipper";
		// e is changed in place, so the caller's event args carry these two keys after the call.
		// They hold the same values in every action method here.
		e.put("language", "javascript");
		e.put("containerName", "");
		// ActionProcessor runs first. If it throws, the script call on the next line is never
		// reached.
		ActionProcessor.exec(this, actionid, e);			
		// Script names do not follow the action id: the next-page event runs flipper0_next(). The
		// control's id is read through UMActivity.getViewId at call time.
		this.getContainer().exec(actionid, "flipper0_next()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by button6 in list0's rows. Button and image clicks call script methods with a this.
	 * prefix, unlike the list, flipper and group events.
	 */
	public void actionButton6_onclick(View control, UMEventArgs e) {
		String actionid = "button6_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs this.button6_onclick() for the 确认收款 button. Every row's button6 comes from the same
		// builder and carries ID_BUTTON6.
		this.getContainer().exec(actionid, "this.button6_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item click on listviewdefine2, the third flipper page.
	 */
	public void actionListviewdefine2_onitemclick(View control, UMEventArgs e) {
		String actionid = "listviewdefine2_onitemclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// The script name uses list2, not listviewdefine2. The list prefix to use is the number
		// after listviewdefine.
		this.getContainer().exec(actionid, "list2_onitemclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired when the selection in the five-button toggle group changes.
	 */
	public void actionTogglebuttongroup0_onchange(View control, UMEventArgs e) {
		String actionid = "togglebuttongroup0_onchange";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs the shortened script tbg0_onchange(), which does not follow the action id. Renaming
		// it means changing this literal.
		this.getContainer().exec(actionid, "tbg0_onchange()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-up refresh on listviewdefine2, matching its onuprefersh attribute spelling.
	 */
	public void actionListviewdefine2_onuprefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine2_onuprefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list2_onuprefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item create for listviewdefine0. The list's own onitemcreate attribute holds
	 * list0_onitemcreate() rather than this action id.
	 */
	public void actionListviewdefine0_onitemcreate(View control, UMEventArgs e) {
		String actionid = "listviewdefine0_onitemcreate";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs the same list0_onitemcreate() script text that the list attribute holds.
		this.getContainer().exec(actionid, "list0_onitemcreate()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-up refresh on listviewdefine1, the second flipper page.
	 */
	public void actionListviewdefine1_onuprefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine1_onuprefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list1_onuprefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by button1 (预约成功) in list2's rows.
	 */
	public void actionButton1_onclick(View control, UMEventArgs e) {
		String actionid = "button1_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs this.button1_onclick(). button2 in list1's rows has its own forwarder and script,
		// even though the text is the same.
		this.getContainer().exec(actionid, "this.button1_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item click on listviewdefine3, the fourth flipper page.
	 */
	public void actionListviewdefine3_onitemclick(View control, UMEventArgs e) {
		String actionid = "listviewdefine3_onitemclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list3_onitemclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the twocode image in list3's rows.
	 */
	public void actionTwocode_onclick(View control, UMEventArgs e) {
		String actionid = "twocode_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// The script name keeps the control name as written: this.twocode_onclick().
		this.getContainer().exec(actionid, "this.twocode_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Raised both by viewPage0's onload attribute and directly by onLoad, so the load script can
	 * run more than once when onAfterInit or onLoad is called again.
	 */
	public void actionViewpage0_onload(View control, UMEventArgs e) {
		String actionid = "viewpage0_onload";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs the shortened script vp0_onload(), which does not follow the action id.
		this.getContainer().exec(actionid, "vp0_onload()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-up refresh on listviewdefine3.
	 */
	public void actionListviewdefine3_onuprefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine3_onuprefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list3_onuprefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item create for listviewdefine2, whose attribute holds the script text list2_onitemcreate()
	 * directly.
	 */
	public void actionListviewdefine2_onitemcreate(View control, UMEventArgs e) {
		String actionid = "listviewdefine2_onitemcreate";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list2_onitemcreate()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-down refresh on listviewdefine3, matching its ondownrefersh attribute.
	 */
	public void actionListviewdefine3_ondownrefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine3_ondownrefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list3_ondownrefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-up refresh on listviewdefine0, the first flipper page.
	 */
	public void actionListviewdefine0_onuprefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine0_onuprefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list0_onuprefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the flipper's onpreviousflipper attribute. It pairs with
	 * actionFlipperdefine0_onnextflipper above.
	 */
	public void actionFlipperdefine0_onpreviousflipper(View control, UMEventArgs e) {
		String actionid = "flipperdefine0_onpreviousflipper";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs flipper0_previous(), the counterpart of the flipper0_next() script.
		this.getContainer().exec(actionid, "flipper0_previous()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item click on listviewdefine4, the fifth flipper page.
	 */
	public void actionListviewdefine4_onitemclick(View control, UMEventArgs e) {
		String actionid = "listviewdefine4_onitemclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list4_onitemclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-down refresh on listviewdefine1.
	 */
	public void actionListviewdefine1_ondownrefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine1_ondownrefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list1_ondownrefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item create for listviewdefine3. Its script text is also written directly in that list's
	 * onitemcreate attribute.
	 */
	public void actionListviewdefine3_onitemcreate(View control, UMEventArgs e) {
		String actionid = "listviewdefine3_onitemcreate";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list3_onitemcreate()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the grey 详细 button, button5, in list4's rows.
	 */
	public void actionButton5_onclick(View control, UMEventArgs e) {
		String actionid = "button5_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button5_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-up refresh on listviewdefine4.
	 */
	public void actionListviewdefine4_onuprefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine4_onuprefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list4_onuprefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the 付款 button, button7, in list4's rows, directly below button5.
	 */
	public void actionButton7_onclick(View control, UMEventArgs e) {
		String actionid = "button7_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button7_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the 拍照上传 button, button3, in list3's rows.
	 */
	public void actionButton3_onclick(View control, UMEventArgs e) {
		String actionid = "button3_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button3_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the back button in the title bar.
	 */
	public void actionButton0_onclick(View control, UMEventArgs e) {
		String actionid = "button0_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		// Runs this.button0_onclick(). Whatever the back button does is left to that script;
		// nothing here closes the activity.
		this.getContainer().exec(actionid, "this.button0_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-down refresh on listviewdefine0.
	 */
	public void actionListviewdefine0_ondownrefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine0_ondownrefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list0_ondownrefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item create for listviewdefine4.
	 */
	public void actionListviewdefine4_onitemcreate(View control, UMEventArgs e) {
		String actionid = "listviewdefine4_onitemcreate";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list4_onitemcreate()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item click on listviewdefine0.
	 */
	public void actionListviewdefine0_onitemclick(View control, UMEventArgs e) {
		String actionid = "listviewdefine0_onitemclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list0_onitemclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by button4 below list4. That button is created with display none, so this runs only
	 * after it has been shown.
	 */
	public void actionButton4_onclick(View control, UMEventArgs e) {
		String actionid = "button4_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button4_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-down refresh on listviewdefine4.
	 */
	public void actionListviewdefine4_ondownrefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine4_ondownrefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list4_ondownrefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item click on listviewdefine1, the second flipper page.
	 */
	public void actionListviewdefine1_onitemclick(View control, UMEventArgs e) {
		String actionid = "listviewdefine1_onitemclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list1_onitemclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by button2 (预约成功) in list1's rows.
	 */
	public void actionButton2_onclick(View control, UMEventArgs e) {
		String actionid = "button2_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button2_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by the 修改 button, button8, in list0's rows.
	 */
	public void actionButton8_onclick(View control, UMEventArgs e) {
		String actionid = "button8_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.button8_onclick()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Item create for listviewdefine1, whose attribute holds list1_onitemcreate() directly.
	 */
	public void actionListviewdefine1_onitemcreate(View control, UMEventArgs e) {
		String actionid = "listviewdefine1_onitemcreate";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list1_onitemcreate()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Pull-down refresh on listviewdefine2.
	 */
	public void actionListviewdefine2_ondownrefersh(View control, UMEventArgs e) {
		String actionid = "listviewdefine2_ondownrefersh";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "list2_ondownrefersh()", UMActivity.getViewId(control), e);
	}
	
	/**
	 * Fired by image6, the second clickable image in list3's rows, below twocode.
	 */
	public void actionImage6_onclick(View control, UMEventArgs e) {
		String actionid = "image6_onclick";
		e.put("language", "javascript");
		e.put("containerName", "");
		ActionProcessor.exec(this, actionid, e);			
		this.getContainer().exec(actionid, "this.image6_onclick()", UMActivity.getViewId(control), e);
	}
	
}
