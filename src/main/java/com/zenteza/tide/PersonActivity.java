/*
 * Builds a fixed profile-style screen from code and sends its user events to script handlers. Each
 * builder method creates one control and stores it in a protected field. It adds children depth
 * first, so the call order sets the on-screen order. onCreate calls onInit, which maps each
 * control name to its ID, builds the whole tree through getCurrentWindow and sets it as the
 * content view. onAfterInit then calls onLoad, which fires the page and window onload actions.
 * Every action method fills an event, hands it to ActionProcessor and then runs a script string in
 * the container.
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
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMScrollView;
import com.galnovex.uap.um.control.UMTextbox;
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
 * Abstract base activity holding the layout and the action wiring for one window. The `unused`
 * warning is suppressed because many fields and constants are read only by name through idmap or
 * by other code.
 */
@SuppressWarnings("unused")
public abstract class PersonActivity extends UMWindowActivity
{
 /**
  * Each ID constant is used in two places: once in createControl, when its control is built, and
  * once in registerControl, under the control's field name. Changing a value here changes both
  * places together.
  */
 protected static final int ID_ADDR=1249314706;
  protected static final int ID_BUTTON0=1449159721;
  protected static final int ID_BUTTON1=1073655782;
  protected static final int ID_BZLX=1126501877;
  protected static final int ID_DQ=1343566154;
  protected static final int ID_IMAGEBUTTON0=906645618;
  protected static final int ID_LABEL0=1195249316;
  protected static final int ID_LABEL1=2116136753;
  protected static final int ID_LABEL10=888589807;
  protected static final int ID_LABEL11=1619790843;
  protected static final int ID_LABEL12=1371989774;
  protected static final int ID_LABEL13=1446881804;
  protected static final int ID_LABEL14=418022;
  protected static final int ID_LABEL17=537806798;
  protected static final int ID_LABEL19=1093280321;
  protected static final int ID_LABEL2=142698034;
  protected static final int ID_LABEL20=1064953910;
  protected static final int ID_LABEL3=980775248;
  protected static final int ID_LABEL4=566281110;
  protected static final int ID_LABEL5=1827440724;
  protected static final int ID_LABEL6=856992051;
  protected static final int ID_LABEL7=146372172;
  protected static final int ID_LABEL8=529669400;
  protected static final int ID_LABEL9=1306934178;
  protected static final int ID_NAVIGATORBAR0=493695575;
  protected static final int ID_PANEL0=418637911;
  protected static final int ID_PANEL1=1128951954;
  protected static final int ID_PANEL10=492919976;
  protected static final int ID_PANEL17=934263204;
  protected static final int ID_PANEL2=141499357;
  protected static final int ID_PANEL3=562152540;
  protected static final int ID_PANEL4=218748345;
  protected static final int ID_PANEL5=288533454;
  protected static final int ID_PANEL6=1066796820;
  protected static final int ID_PANEL9=347216590;
  protected static final int ID_PERSON=772344405;
  protected static final int ID_PLOGIN=1407279500;
  protected static final int ID_SCROLLVIEW_PLOGIN=209282952;
  protected static final int ID_TEL=840403055;
  protected static final int ID_TX=953374496;
  protected static final int ID_VIEWPAGE0=1039926285;
  protected static final int ID_YHLX=1096048758;
  protected static final int ID_ZCSJ=105226265;
  
  /**
   * Every control field stays null until its builder method runs inside onInit, so code that reads
   * these fields must run after onInit has finished.
   */
  protected UMWindow Person=null;
  protected XVerticalLayout viewPage0=null;
  protected XHorizontalLayout navigatorbar0=null;
  protected UMButton button0=null;
  protected UMLabel label0=null;
  protected UMButton button1=null;
  
/**
 * Fields from here down belong to the scrolling form. Each form row holds a caption label, a
 * one-unit-wide grey label used as a divider, and a value control.
 */
protected UMScrollView Scrollview_plogin=null;
  protected XVerticalLayout plogin=null;
  protected XHorizontalLayout panel0=null;
  protected UMLabel label7=null;
  protected UMLabel label8=null;
  protected XHorizontalLayout panel4=null;
  protected UMImage tx=null;
  protected XHorizontalLayout panel1=null;
  protected UMLabel label3=null;
  protected UMLabel label4=null;
protected UMLabel zcsj=null;
  protected XHorizontalLayout panel2=null;
  protected UMLabel label5=null;
  protected UMLabel label6=null;
protected UMLabel dq=null;
  protected XHorizontalLayout panel9=null;
  protected UMLabel label11=null;
  protected UMLabel label12=null;
  protected XHorizontalLayout panel10=null;
protected UMLabel yhlx=null;
  protected XHorizontalLayout panel5=null;
  protected UMLabel label9=null;
  protected UMLabel label10=null;
protected UMLabel label17=null;
  protected XHorizontalLayout panel6=null;
  protected UMLabel label13=null;
  protected UMLabel label14=null;
protected UMLabel bzlx=null;
  protected XHorizontalLayout panel3=null;
  protected UMLabel label1=null;
  protected UMLabel label2=null;
protected UMTextbox addr=null;
  protected UMImageButton imagebutton0=null;
  protected XHorizontalLayout panel17=null;
  protected UMLabel label19=null;
  protected UMLabel label20=null;
protected UMTextbox tel=null;
  
/**
 * Root of the build: creates the window and then attaches the page built below. Attributes are
 * passed as alternating name and value strings, so "orientation","vertical" is one pair. The
 * onload value "action:person_onload" carries the same id that actionPerson_onload uses, and
 * "controller" matches getControllerName.
 */
public UMWindow getCurrentWindow(UMActivity context,IBinderGroup binderGroup)
{
Person = (UMWindow)ThirdControl.createControl(new UMWindow(context),ID_PERSON,new String[]{"orientation","vertical","halign","center","width","fill","namespace","com.zenteza.tide","canvaswidth","375","canvasheight","667","height","fill","onload","action:person_onload","layout","vbox","layout-type","linear","controller","PersonController","valign","TOP"});
// Each child view is fully built, with its own children added, before it is attached. Construction
// therefore runs depth first, in the same order the controls appear on screen.
View _viewPage0=getViewPage0View(context,binderGroup);
    Person.addView(_viewPage0);

    return Person;
}
public View getViewPage0View(UMActivity context,IBinderGroup binderGroup)
{
// Page body with a light grey #F5F5F5 background. The two addView calls below put the navigation
// bar above the scroll view, and swapping them swaps their vertical order.
viewPage0 = (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context),ID_VIEWPAGE0,new String[]{"halign","center","height","fill","onload","action:viewpage0_onload","layout-type","vbox","background","#F5F5F5","width","fill","valign","TOP"});
View _navigatorbar0=getNavigatorbar0View(context,binderGroup);
    viewPage0.addView(_navigatorbar0);
    View _scrollview_plogin=getScrollview_ploginView(context,binderGroup);
    viewPage0.addView(_scrollview_plogin);

    return viewPage0;
}
public View getNavigatorbar0View(UMActivity context,IBinderGroup binderGroup)
{
// Top bar, 44 high, with 8 units of padding on each side and a green #83CE33 background. It lays
// out its three children left to right.
navigatorbar0= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_NAVIGATORBAR0,new String[]{"padding-left","8","padding-right","8","halign","LEFT","height","44.0","color","#ffffff","width","fill","font-size","16","background","#83CE33","layout-type","vbox","font-family","default","valign","center"});
// Left 44-by-44 button drawn with icon_back.png. Its onclick value carries the action id used by
// actionButton0_onclick.
button0 = (UMButton)ThirdControl.createControl(new UMButton(context),ID_BUTTON0,new String[]{"halign","center","height","44","color","#ffffff","layout-type","hbox","width","44","font-size","20","onclick","action:button0_onclick","font-family","default","font-pressed-color","#2dbb69","valign","center","background-image","icon_back.png"});
    navigatorbar0.addView(button0);
    // Width 0 with weight 1 lets this label take whatever width the two 44-wide buttons leave. On
    // the 375-wide canvas that is 375 − 8 − 8 − 44 − 44 = 271.
    label0 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL0,new String[]{"halign","center","height","fill","weight","1","layout-type","hbox","width","0","font-family","default","valign","center"});
    navigatorbar0.addView(label0);
    // Right-hand button drawn with icon_disk.png. Its onclick action id matches
    // actionButton1_onclick.
    button1 = (UMButton)ThirdControl.createControl(new UMButton(context),ID_BUTTON1,new String[]{"halign","center","height","44","color","#ffffff","layout-type","hbox","width","44.0","font-size","20","onclick","action:button1_onclick","font-family","default","font-pressed-color","#2dbb69","valign","center","background-image","icon_disk.png"});
    navigatorbar0.addView(button1);

return navigatorbar0;
}
public View getScrollview_ploginView(UMActivity context,IBinderGroup binderGroup)
{
// Horizontal scrolling is disabled, so the form can only scroll vertically inside the space left
// below the 44-high bar.
Scrollview_plogin= (UMScrollView)ThirdControl.createControl(new UMScrollView(context),ID_SCROLLVIEW_PLOGIN,new String[]{"height","fill","layout-type","vbox","layout","vbox","width","fill","hscrollenabled","disabled"});
View _plogin=getPloginView(context,binderGroup);
    Scrollview_plogin.addView(_plogin);

return Scrollview_plogin;
}
public View getPloginView(UMActivity context,IBinderGroup binderGroup)
{
// Form column with height "wrap", so it grows with its rows and the scroll view takes over once
// they exceed the screen. The rows are added in the order panel0, 1, 2, 9, 5, 6, 3, 17, not in
// numeric order; reordering these calls reorders the rows.
plogin= (XVerticalLayout)ThirdControl.createControl(new XVerticalLayout(context),ID_PLOGIN,new String[]{"halign","center","height","wrap","layout-type","vbox","background","#ffffff","width","fill","valign","TOP"});
View _panel0=getPanel0View(context,binderGroup);
    plogin.addView(_panel0);
    View _panel1=getPanel1View(context,binderGroup);
    plogin.addView(_panel1);
    View _panel2=getPanel2View(context,binderGroup);
    plogin.addView(_panel2);
    View _panel9=getPanel9View(context,binderGroup);
    plogin.addView(_panel9);
    View _panel5=getPanel5View(context,binderGroup);
    plogin.addView(_panel5);
    View _panel6=getPanel6View(context,binderGroup);
    plogin.addView(_panel6);
    View _panel3=getPanel3View(context,binderGroup);
    plogin.addView(_panel3);
    View _panel17=getPanel17View(context,binderGroup);
    plogin.addView(_panel17);

return plogin;
}
public View getPanel17View(UMActivity context,IBinderGroup binderGroup)
{
// Last row, 44 high, drawn with the list_row_down1.png row background like the other panel rows
// below.
panel17= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL17,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
// Caption column: 70 wide and right-aligned. The 1-wide label after it, with 10 of margin on each
// side, makes the divider, so each row spends 70 + 1 + 20 = 91 units before its value.
label19 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL19,new String[]{"content","手机","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel17.addView(label19);
    label20 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL20,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel17.addView(label20);
    // Editable text box bound through bindfield "tel", holding up to 256 characters in blue
    // #0000ff. With width 0 and weight 1 it fills the width left after the caption and divider.
    tel = (UMTextbox)ThirdControl.createControl(new UMTextbox(context),ID_TEL,new String[]{"bindfield","tel","padding-right","15","halign","RIGHT","weight","1","placeholder","","width","0","maxlength","256","height","30","color","#0000ff","layout-type","hbox","background","#ffffff","font-size","17","font-family","default"});
    panel17.addView(tel);

return panel17;
}
public View getPanel3View(UMActivity context,IBinderGroup binderGroup)
{
// Address row. It is the only row whose value box shares its width with a trailing button.
panel3= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL3,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label1 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL1,new String[]{"content","我的地址","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel3.addView(label1);
    label2 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL2,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel3.addView(label2);
    // Text box bound through bindfield "addr". Here weight 1 fills the row minus 91 for the
    // caption and divider and minus 42 for imagebutton0, so on a 375-wide row it gets 375 − 91 −
    // 42 = 242 units.
    addr = (UMTextbox)ThirdControl.createControl(new UMTextbox(context),ID_ADDR,new String[]{"bindfield","addr","padding-right","15","halign","RIGHT","weight","1","placeholder","","width","0","maxlength","256","height","30","color","#0000ff","layout-type","hbox","background","#ffffff","font-size","17","font-family","default"});
    panel3.addView(addr);
    // Icon-only button, 42 by 42, drawing a 25-by-25 icon that switches to tab_position_touch.png
    // while pressed. It is not a toggle (istogglebutton false). Its onclick id matches
    // actionImagebutton0_onclick.
    imagebutton0 = (UMImageButton)ThirdControl.createControl(new UMImageButton(context),ID_IMAGEBUTTON0,new String[]{"halign","center","width","42","icon-width","25","istogglebutton","false","font-pressed-color","#2dbb69","imagebuttontype","icon","icon-height","25","height","42","color","#919191","layout-type","hbox","font-size","10","icon-background-image","tab_position.png","value","图标名称","icon-pressed-image","tab_position_touch.png","onclick","action:imagebutton0_onclick","font-family","default","valign","center","checked","false","icon-text-spacing","3"});
    panel3.addView(imagebutton0);

return panel3;
}
public View getPanel6View(UMActivity context,IBinderGroup binderGroup)
{
// Row whose value is a read-only label rather than a text box.
panel6= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL6,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label13 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL13,new String[]{"content","编制类型","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel6.addView(label13);
    label14 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL14,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel6.addView(label14);
    // Grey #808080 label bound through bindfield "bzlx", right-aligned with 15 units of right
    // padding so its text sits clear of the row edge.
    bzlx = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_BZLX,new String[]{"padding-right","15","bindfield","bzlx","halign","right","height","30","weight","1","color","#808080","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});
    panel6.addView(bzlx);

return panel6;
}
public View getPanel5View(UMActivity context,IBinderGroup binderGroup)
{
// Row whose value label uses a binding key that differs from its control name.
panel5= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL5,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label9 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL9,new String[]{"content","所属加盟商","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel5.addView(label9);
    label10 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL10,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel5.addView(label10);
    // Bound through bindfield "jms", not "label17". Data for this row is matched on "jms", while
    // idmap finds the control under "label17".
    label17 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL17,new String[]{"padding-right","15","bindfield","jms","halign","right","height","30","weight","1","color","#808080","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});
    panel5.addView(label17);

return panel5;
}
public View getPanel9View(UMActivity context,IBinderGroup binderGroup)
{
// Row whose value column is a nested container (panel10) rather than a control added directly.
panel9= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL9,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label11 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL11,new String[]{"content","用户类型","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel9.addView(label11);
    label12 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL12,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel9.addView(label12);
View _panel10=getPanel10View(context,binderGroup);
    panel9.addView(_panel10);

return panel9;
}
public View getPanel10View(UMActivity context,IBinderGroup binderGroup)
{
// Inner container that takes the rest of the row through weight 1 and width 0. It is 42 high
// inside the 44-high row.
panel10= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL10,new String[]{"halign","CENTER","height","42","weight","1","layout-type","hbox","width","0","valign","center"});
// Fills panel10 through its own weight 1. Unlike zcsj, no bindfield attribute is given here.
yhlx= (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_YHLX,new String[]{"padding-right","15","halign","right","height","35","weight","1","color","#808080","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});
    panel10.addView(yhlx);

return panel10;
}
public View getPanel2View(UMActivity context,IBinderGroup binderGroup)
{
// Row laid out like panel1: caption, divider and a grey value label.
panel2= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL2,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label5 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL5,new String[]{"content","所在地区","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel2.addView(label5);
    label6 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL6,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel2.addView(label6);
    // Value label with the same styling as zcsj. No bindfield attribute is given.
    dq = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_DQ,new String[]{"padding-right","15","halign","right","height","30","weight","1","color","#808080","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});
    panel2.addView(dq);

return panel2;
}
public View getPanel1View(UMActivity context,IBinderGroup binderGroup)
{
// Row whose value label is filled by binding.
panel1= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL1,new String[]{"halign","CENTER","height","44","layout-type","vbox","width","fill","valign","center","background-image","list_row_down1.png"});
label3 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL3,new String[]{"content","注册时间","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel1.addView(label3);
    label4 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL4,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel1.addView(label4);
    // Grey read-only label bound through bindfield "zcsj"; its 30 height fits inside the 44-high
    // row.
    zcsj = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_ZCSJ,new String[]{"padding-right","15","bindfield","zcsj","halign","right","height","30","weight","1","color","#808080","layout-type","hbox","font-size","14","width","0","font-family","default","valign","center"});
    panel1.addView(zcsj);

return panel1;
}
public View getPanel0View(UMActivity context,IBinderGroup binderGroup)
{
// Top row, taller than the rest at 86. It uses a 1px bottom border in #400040 instead of the
// list_row_down1.png background.
panel0= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL0,new String[]{"border-bottom-width","1px","halign","CENTER","height","86","layout-type","vbox","background","#ffffff","width","fill","valign","center","border-bottom-color","#400040"});
label7 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL7,new String[]{"content","头像","halign","right","height","20","color","#000000","layout-type","hbox","font-size","14","width","70","font-family","default","valign","center"});
    panel0.addView(label7);
    label8 = (UMLabel)ThirdControl.createControl(new UMLabel(context),ID_LABEL8,new String[]{"margin-right","10","halign","center","height","35","color","#000000","layout-type","hbox","background","#c0c0c0","font-size","14","width","1","margin-left","10","font-family","default","valign","center"});
    panel0.addView(label8);
// The value side of this row is panel4, which holds the image.
View _panel4=getPanel4View(context,binderGroup);
    panel0.addView(_panel4);

return panel0;
}
public View getPanel4View(UMActivity context,IBinderGroup binderGroup)
{
// Right-aligned holder that takes the remaining width through weight 1, with 15 units of right
// padding. Its height of 82 leaves room for the 80-high image inside the 86-high row.
panel4= (XHorizontalLayout)ThirdControl.createControl(new XHorizontalLayout(context),ID_PANEL4,new String[]{"padding-right","15","halign","RIGHT","height","82","weight","1","layout-type","hbox","background","#ffffff","width","0","valign","center"});
// 80-by-80 image scaled with fitcenter and an empty src, so its picture has to be set later. Its
// onclick id matches actionTx_onclick.
tx= (UMImage)ThirdControl.createControl(new UMImage(context),ID_TX,new String[]{"height","80","layout-type","hbox","width","80","onclick","action:tx_onclick","scaletype","fitcenter","src",""});
    panel4.addView(tx);

return panel4;
}
 /**
  * Must stay equal to the window's "controller" attribute set in getCurrentWindow.
  */
 @Override
  public String getControllerName()
  {
    return "PersonController" ;
  }
  
  /**
   * Returns an empty context name.
   */
  @Override
  public String getContextName()
  {
    return "" ;
  }
  
  /**
   * Same value as the window's "namespace" attribute and the Java package.
   */
  @Override
  public String getNameSpace()
  {
    return "com.zenteza.tide";
  }
  
  /**
   * super.onCreate has to run first, as Android requires. onInit then builds and installs the view
   * tree. Only after that does setEvent attach person_onload to the activity.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
  ULog.logLC("onCreate", this) ;
  super.onCreate(savedInstanceState);
  this.onInit(savedInstanceState);
  super.setEvent("onload", "action:person_onload");
  }
  
  /**
   * Like the other lifecycle methods below, this only logs the call through ULog.logLC and then
   * delegates to the superclass.
   */
  protected void onStart()
  {
   ULog.logLC("onStart", this) ;
   super.onStart();
  }
  
  protected void onRestart()
  {
   ULog.logLC("onRestart", this) ;
   super.onRestart();
  }
  
  protected void onResume()
  {
   ULog.logLC("onResume", this) ;
   super.onResume();
  }
  
  protected void onPause()
  {
   ULog.logLC("onPause", this) ;
   super.onPause();
  }
  
  protected void onStop()
  {
   ULog.logLC("onStop", this) ;
   super.onStop();
  }
  
  protected void onDestroy()
  {
   ULog.logLC("onDestroy", this) ;
   super.onDestroy();
  }
  
  /**
   * Fills the inherited idmap with one entry for each of the 43 ID constants, keyed by the exact
   * field name, including the capitalized "Person" and "Scrollview_plogin". A control added to the
   * layout without an entry here cannot be found under its name through idmap.
   */
  private void registerControl()
  {
  idmap.put("Person",ID_PERSON);
    idmap.put("viewPage0",ID_VIEWPAGE0);
    idmap.put("navigatorbar0",ID_NAVIGATORBAR0);
    idmap.put("button0",ID_BUTTON0);
    idmap.put("label0",ID_LABEL0);
    idmap.put("button1",ID_BUTTON1);
    idmap.put("Scrollview_plogin",ID_SCROLLVIEW_PLOGIN);
    idmap.put("plogin",ID_PLOGIN);
    idmap.put("panel0",ID_PANEL0);
    idmap.put("label7",ID_LABEL7);
    idmap.put("label8",ID_LABEL8);
    idmap.put("panel4",ID_PANEL4);
    idmap.put("tx",ID_TX);
    idmap.put("panel1",ID_PANEL1);
    idmap.put("label3",ID_LABEL3);
    idmap.put("label4",ID_LABEL4);
    idmap.put("zcsj",ID_ZCSJ);
    idmap.put("panel2",ID_PANEL2);
    idmap.put("label5",ID_LABEL5);
    idmap.put("label6",ID_LABEL6);
    idmap.put("dq",ID_DQ);
    idmap.put("panel9",ID_PANEL9);
    idmap.put("label11",ID_LABEL11);
    idmap.put("label12",ID_LABEL12);
    idmap.put("panel10",ID_PANEL10);
    idmap.put("yhlx",ID_YHLX);
    idmap.put("panel5",ID_PANEL5);
    idmap.put("label9",ID_LABEL9);
    idmap.put("label10",ID_LABEL10);
    idmap.put("label17",ID_LABEL17);
    idmap.put("panel6",ID_PANEL6);
    idmap.put("label13",ID_LABEL13);
    idmap.put("label14",ID_LABEL14);
    idmap.put("bzlx",ID_BZLX);
    idmap.put("panel3",ID_PANEL3);
    idmap.put("label1",ID_LABEL1);
    idmap.put("label2",ID_LABEL2);
    idmap.put("addr",ID_ADDR);
    idmap.put("imagebutton0",ID_IMAGEBUTTON0);
    idmap.put("panel17",ID_PANEL17);
    idmap.put("label19",ID_LABEL19);
    idmap.put("label20",ID_LABEL20);
    idmap.put("tel",ID_TEL);
  }
  
  /**
   * Names are registered before any control is created. getContainer is called here, but its
   * result is not kept.
   */
  public void onInit(Bundle savedInstanceState)
  {
    ULog.logLC("onInit", this) ;
    registerControl();
    this.getContainer();
    // The sys_debug value is compared to "true" ignoring case. Null or any other value skips the
    // wait, so the build goes ahead at once.
    String isdebug = ApplicationContext.getCurrent(this).getValue("sys_debug");
    if (isdebug != null && isdebug.equalsIgnoreCase("true")) {
      UMPDebugClient.waitForDebug();
    }
    // The activity is passed as both the context and the binder group, so it has to implement
    // IBinderGroup. currentPage keeps the root window for onLoad.
    currentPage = getCurrentWindow(this, this) ;
    super.setContentView(currentPage);
  }
  
  /**
   * The null check skips the page-level onLoad when no tree has been built, but the onload actions
   * below still run.
   */
  public void onLoad()
  {
    ULog.logLC("onLoad", this) ;
    if (currentPage != null) {
      currentPage.onLoad();
    }
    UMEventArgs event = new UMEventArgs(this);
          // The viewPage0 onload action is dispatched here, with a new UMEventArgs; super.onLoad
          // then runs the window's person_onload, set through setEvent in onCreate.
          actionViewpage0_onload(viewPage0,event);
          super.onLoad();
  }
  
  /**
   * Logs the call, then leaves data binding to the superclass.
   */
  public void onDatabinding()
  {
    ULog.logLC("onDatabinding", this) ;
    super.onDatabinding();
  }
  
  /**
   * Empty body: values handed back from another view are not handled in this class.
   */
  public void onReturn(String source, Object value)
  {
  }
  
  /**
   * The only call to onLoad in this class, so this is where the onload actions fire.
   */
  public void onAfterInit()
  {
    ULog.logLC("onAfterInit", this) ;
    onLoad();
  }
  
  /**
   * getUMContext is called before delegating, and its return value is discarded.
   */
  public Map<String, String> getPlugout(String portName)
  {
    getUMContext() ;
    return super.getPlugout(portName);
  }
  public void actionReturnclick(View v, UMEventArgs event)
  {
    // Action id only; no control on this page uses it in an attribute.
    String actionid = "returnclick" ;
    event.put("viewid","com.zenteza.tide.Me");
      event.put("iskeep","false");
      event.put("animation-type","Fade");
      event.put("containerName","");
    // ActionProcessor runs first with the filled event. UMView.open then opens com.zenteza.tide.Me
    // with a Fade animation, and iskeep is "false". No control in this page names "returnclick" in
    // its attributes.
    ActionProcessor.exec(this, actionid, event);
    UMView.open(event);
}

/**
 * Shared action pattern: the event is tagged with language javascript and an empty containerName.
 * ActionProcessor then handles the action id, and after that the container runs the named script
 * function with the id of the view that fired it.
 */
public void actionButton0_onclick(View v, UMEventArgs event)
{
  String actionid = "button0_onclick" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.button0_onclick()",UMActivity.getViewId(v),event);
}

/**
 * Same pattern as actionButton0_onclick, running the script this.button1_onclick() for the
 * right-hand bar button.
 */
public void actionButton1_onclick(View v, UMEventArgs event)
{
  String actionid = "button1_onclick" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.button1_onclick()",UMActivity.getViewId(v),event);
}

/**
 * Runs this.imagebutton0_onclick() for the address row's icon button, after ActionProcessor has
 * handled the event.
 */
public void actionImagebutton0_onclick(View v, UMEventArgs event)
{
  String actionid = "imagebutton0_onclick" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.imagebutton0_onclick()",UMActivity.getViewId(v),event);
}

/**
 * Action id "tx_onclick", but the script run is this.onclick(), not a name built from the action
 * id as in the button handlers.
 */
public void actionTx_onclick(View v, UMEventArgs event)
{
  String actionid = "tx_onclick" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.onclick()",UMActivity.getViewId(v),event);
}

/**
 * Called from onLoad with viewPage0 as the view and a fresh event. It runs the script
 * this.onload().
 */
public void actionViewpage0_onload(View v, UMEventArgs event)
{
  String actionid = "viewpage0_onload" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.onload()",UMActivity.getViewId(v),event);
}

/**
 * Runs the same this.onload() script as actionViewpage0_onload but under the action id
 * person_onload, the id given to setEvent in onCreate.
 */
public void actionPerson_onload(View v, UMEventArgs event)
{
  String actionid = "person_onload" ;
   event.put("language","javascript");
     event.put("containerName","");
  ActionProcessor.exec(this, actionid, event);
  this.getContainer().exec(actionid,"this.onload()",UMActivity.getViewId(v),event);
}

}
