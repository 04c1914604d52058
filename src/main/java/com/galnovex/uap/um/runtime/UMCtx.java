/*
 * Runtime services for an activity's data context: row editing, cursor navigation, binding and
 * collecting data, writing values into the page and application contexts, and merging JSON arrays.
 * Row services change the XJSON context from getUMContext and hand it back through setUMContext.
 * Cursor moves change a named cursor's index and then call dataBind so the UI is rebound. Most
 * services log their entry through RTHelper.enterService, and several finish by running the
 * "callback" argument.
 */
package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMCtx {
	static Random random = new Random();
	public static void addRow(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "addRow", args);
		args.check("node");
		
		UMActivity ctx=args.getUMActivity();
		String path=args.getString("node");
		XJSON json=ctx.getUMContext();
		try {
			JSONObject row = new JSONObject();
			// A new row gets a random id, versionno -1 and status AddNew, and is written at the
			// "node" path; JSON errors are rethrown as Error.
			row.put(IDField, genericId());
			row.put(VERSION,-1);
			row.put(STATUS,"AddNew");
			json.setValue(path, row);
		} catch (Exception e) {
			throw new Error(e);
		}
		ctx.setUMContext(json);		
	}
	public static String getValue(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "getValue", args);
		return args.getString("expr",args.getString("default",""));
	}
	static long  genericId()
	{
		long newKey;
		do
		{
			newKey = random.nextLong();
			if (newKey < 0)
				newKey = 0 - newKey;
			newKey = newKey + System.currentTimeMillis();
		}
		while (false);
		return newKey;
	}
	public static void deleteRow(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "deleteRow", args);
		args.check("node");
		
		UMActivity ctx=args.getUMActivity();
		XJSON json=ctx.getUMContext();
		// Marks the row at "node" as Deleted rather than removing it; a missing row or a
		// non-object value raises an exception that becomes an Error.
		try {				
			((JSONObject)json.getValue(args.getString("node"))).put(STATUS,"Deleted");					
		} catch (Exception e) {
			throw new Error(e);
		}
		ctx.setUMContext(json);
	}
	
	public static void editRow(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "editRow", args);
		args.check("node");
		
		UMActivity ctx=args.getUMActivity();
		XJSON json=ctx.getUMContext();
		try {
			JSONObject row = (JSONObject)json.getValue(args.getString("node"));
			// When no row exists at the path, it is created as a new AddNew row instead of being
			// marked Modified.
			if(row==null)
			    addRow(args);
			else
				row.put(STATUS,"Modified");	
		} catch (Exception e) {
			throw new Error(e);
		}
		ctx.setUMContext(json);
	}
	
	public static void moveFirst(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "moveFirst", args);
		args.check("cursor");


		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.setCurrentIndex(0);
		dataBind(args);
	}
	public static void movePrev(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "movePrev", args);
		args.check("cursor");

		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.prev();
		dataBind(args);
	}
	public static void moveLast(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "moveLast", args);
		args.check("cursor");

		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		try {
			// Reads the cursor's array from the context and points at its last element; an empty
			// array gives index -1.
			JSONArray array = (JSONArray)ctx.getUMContext().getValue(cr.getArrayPath());
	        cr.setCurrentIndex(array.length()-1);
	    }catch (JSONException e) {
	        e.printStackTrace();
	        throw new Error("无效的数据路径 - " + cr.getArrayPath());
	    }
	    dataBind(args);
	}
	public static void moveNext(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "moveNext", args);
		args.check("cursor");

		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.next();
		// If the advanced cursor points past the data (a null row or a failed lookup), moveLast
		// clamps it to the last row. On that path binding runs once inside moveLast and again
		// below.
		try{
			JSONObject row = (JSONObject)ctx.getUMContext().getValue(cr.getPath());
            if(row == null)
                throw new Exception("null");
		}
		catch(Exception e){
		    moveLast(args);
		}
		dataBind(args);
	}
	public static void dataBind(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "dataBind", args);
		UMActivity ac=args.getUMActivity();
		// The callback is stored on the activity before bindingAll, not run here.
		ac.setmBindCallBack(args.getString("callback"));
		ac.bindingAll();
		
	}
	public static void dataCollect(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "dataCollect", args);
		args.getUMActivity().dataCollect();
		RTHelper.execCallBack(args);		
	}
	public static String getResult(UMEventArgs args)
	{
		return args.getUMActivity().getExtraTagString("result");
	}
	public static void setResult(UMEventArgs args)
	{
		args.getUMActivity().setExtraTag("result",args.getString("result"));
	}
	public static void setUMContext(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "setUMContext", args);
	   	try {
			// Parses the "context" string as the new context, binding by default; the callback
			// runs only if parsing succeeds.
			args.getUMActivity().setUMContext(args.getString("context"),args.getBoolean("isDataBinding", true));
			RTHelper.execCallBack(args);
		} catch (JSONException e) {
			e.printStackTrace();
		}	   
	}
	public static void setValue(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "setValue", args);
		args.check("expr");
		args.check("value");
		UMActivity ctx = args.getUMActivity();
		// valueDataType selects the stored type. With "JSONArray" and value "[1,2]", a two-element
		// JSONArray is stored, and text that fails to parse stores an empty object or array. Other
		// types store the raw string.
		String type=args.getString("valueDataType","String");
		Object value=args.getString("value","");
		if(type.equalsIgnoreCase("JSONObject"))
		{
			try {
				value=new JSONObject(value.toString());
			} catch (Exception e) {
				value=new JSONObject();
			}
		}
		else if(type.equalsIgnoreCase("JSONArray"))
		{
			try {
				value=new JSONArray(value.toString());
			} catch (Exception e) {
				value=new JSONArray();
			}			
		}
		ctx.getUMContext().setValue(args.getString("expr"),value);		
		if(args.getBoolean("isDataBinding", true))	
		    ctx.dataBinding();
		RTHelper.execCallBack(args);
	}
	public static void setAppValue(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "setAppValue", args);
		ApplicationContext ctx=ApplicationContext.getCurrent(args.getUMActivity());
		// Copies every argument except containername (compared case-insensitively) into the
		// application context as strings.
		for (String key : args.keySet()) {
			if(!key.equalsIgnoreCase("containername"))
				ctx.setValue(key,args.getString(key));
		}
		RTHelper.execCallBack(args);
		RTHelper.exitService(UMCtx.class, "setAppValue", args);
	}
	public static void createCursor(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "createCursor", args);
		args.check("alias");
		args.check("arrayPath");
		UMActivity ctx = args.getUMActivity();
		ICursor cr = ctx.createCursor(args.getString("arrayPath"));
		ctx.putCursor(args.getString("alias"), cr);
	}
	public static void multiRefDataMapping(UMEventArgs args)
	{
		RTHelper.enterService(UMCtx.class, "multiRefDataMapping", args);
		String objectKey = args.getString("object");
		// A filter such as "type = 1" splits at the first '=' into "type" and "1"; a filter with
		// no '=' or one starting with '=' throws.
		String filter = args.getString("filter", "none");
		boolean append = args.getBoolean("append", true);
		String leftExpr = "";
		String rightExpr = "";
		if (!filter.equals("none")) {
			int pos = filter.indexOf("=");
			if (pos < 1)
				throw new Error("不正确的表示达，应该是xxx=yyy");
			leftExpr = filter.substring(0, pos).trim();
			rightExpr = filter.substring(pos + 1).trim();
		}
		JSONArray fromArray, objectArray;
		try {
			fromArray = new JSONArray(args.getString("from"));
		} catch (JSONException e1) {
			// An unparseable "from" ends the service silently, with no binding and no callback.
			return;
		}
		
		objectArray = args.getUMActivity().getUMContext().getJSONArray(objectKey);
		// With append false, or with no array yet at the key, the matches replace the stored array
		// instead of extending it.
		if (objectArray == null || !append)
			objectArray = new JSONArray();
		for (int i = 0; i < fromArray.length(); i++) {

			try {
				JSONObject item = fromArray.getJSONObject(i);
				// Without a filter every element is added. With "type=1", {"type":"1"} is added
				// and {"type":"2"} is skipped, and non-object elements are logged and skipped.
				if(Common.isEmpty(leftExpr)||item.optString(leftExpr).equals(rightExpr))
					objectArray.put(objectArray.length(), item);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		args.getUMActivity().setValue(objectKey, objectArray);
		args.getUMActivity().dataBinding();
		RTHelper.execCallBack(args);
	}
	/**
	 * Field names written into rows by addRow, editRow and deleteRow.
	 */
	private static final String IDField="recid";
	private static final String VERSION="versionno";
	private static final String STATUS = "status";
}
