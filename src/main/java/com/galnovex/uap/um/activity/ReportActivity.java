/*
 * Shows the text passed in the intent extra "msg" in a scrolling white panel with a black rounded
 * border, with a full-width button below it that hands the same text to
 * UMDeviceResource.sendEmail. onCreate builds the whole view tree in code and stores the text in
 * message, which onClick later reads, so the button only sends what onCreate loaded.
 */
package com.galnovex.uap.um.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnovex.uap.um.device.UMDeviceResource;

public class ReportActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Fixed view id given to the button so onClick can recognise it through v.getId().
	 */
	private static final int REPORT_OK = 1234322;
	private String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout main=new LinearLayout(this);
		main.setBackgroundColor(Color.GRAY);
		main.setPadding(20, 20, 20, 20);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setAlpha(0.85F);
		ScrollView scroll=new ScrollView(this);
		// The weight is set after addView because addView is what creates the
		// LinearLayout.LayoutParams the next line casts; a weight of 1 lets the scroll area take
		// all height the button leaves.
		main.addView(scroll,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams)scroll.getLayoutParams()).weight=1;
		GradientDrawable bg=new GradientDrawable();
		bg.setCornerRadius(20);
		bg.setColor(Color.WHITE);
		bg.setStroke(6, Color.BLACK);
		scroll.setBackground(bg);
		scroll.setPadding(20, 20, 20, 20);
		TextView content=new TextView(this);
		content.setBackgroundColor(Color.WHITE);
		// getStringExtra returns null when the extra is absent, which replaces the empty default
		// and is later passed on as null.
		message=this.getIntent().getStringExtra("msg");
		content.setText(message);
		content.setTextColor(Color.BLACK);
		content.setSingleLine(false);
		scroll.addView(content,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		Button cmdOk=new Button(this);cmdOk.setId(REPORT_OK);
		cmdOk.setText("马上报告");
		cmdOk.setOnClickListener(this);
		// Added after the scroll view with a fixed 200-pixel height, so it stays below the text
		// however long it is.
		main.addView(cmdOk,ViewGroup.LayoutParams.MATCH_PARENT,200);
		setContentView(main);		
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// Only the button's id is handled; clicks from any other view do nothing.
		switch(v.getId()){

			case REPORT_OK:
			{
				// Sends exactly the text shown on screen, as read from the intent in onCreate.
				UMDeviceResource.sendEmail(this, "", "报告异常", message, null,null);
			}
			break;

		}
	}	
}
