/*
 * Expands #{...} placeholders in a string by looking each name up in the current activity, a data
 * source or the app's resources. parseExpr finds the first placeholder and picks a resolver by the
 * name's prefix (cursor., plug., control./ctl., res., app., element.). It then replaces every copy
 * of that placeholder with the result and rescans the new string from the start. Names without a
 * prefix come from the activity's UM context in the first overload and from the data source in the
 * second; only the first overload resolves control references. A resolver that does nothing leaves
 * its placeholder in place, so the 100-pass limit is what ends the loop.
 */
package com.galnovex.uap.um.lexer;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;
import com.galnovex.uap.um.core.nativeweb.NativeWebProject;
import com.galnovex.uap.um.service.ServiceRuntime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class UMParser {

	
	private static final String CursorBegin="cursor.";
	private static final String PlugBegin="plug.";
	private static final String ControlBegin="control.";
	private static final String CtlBegin="ctl.";
	private static final String ResBegin="res.";
	private static final String AppBegin="app.";
	private static final String ElementBegin="element.";
    /**
     * Matches "#{", then one or more characters other than '#', '{' and '}', then "}"; a nested
     * form such as #{a#{b}} therefore matches only the inner #{b}.
     */
    protected static final Pattern pExpr = Pattern.compile("\\#{1}\\{{1}[^#{}]+\\}{1}");

	public String parseExpr(String expr, UMActivity act) {
		Matcher matcher = pExpr.matcher(expr);
		
		int index=0;
		while(matcher.find() && (index<100)) {
			String key =  matcher.group();
			// Strips the two-character "#{" and the trailing "}", so "#{ctl.name.value}" gives
			// "ctl.name.value"; the prefix tests below ignore letter case.
			String name = key.substring(2, key.length() - 1);
			if (name.toLowerCase().startsWith(CursorBegin))
				expr = parseCursorExpr(key,name,expr,act);
			else 
				if (name.toLowerCase().startsWith(PlugBegin))
					expr = parsePlugExpr(key, name, expr,act);
				else
					if (name.toLowerCase().startsWith(ControlBegin)||name.toLowerCase().startsWith(CtlBegin))
						expr = parseCtlExpr(key, name, expr, act);
					else
						if (name.toLowerCase().startsWith(ResBegin))
						    expr = parseResExpr(key,name,expr,act);
						else
							if (name.toLowerCase().startsWith(AppBegin))
							    expr = parseAppExpr(key,name,expr,act);
							else
								if (name.toLowerCase().startsWith(ElementBegin))
									expr = parseElementExpr(key,name,expr,act);
								else
								   if (act != null && name.equals("CONTEXT")) {
										// Only the exact name CONTEXT (case-sensitive) inserts the
										// whole context's string form; any other unprefixed name
										// is looked up as a single context key.
										expr = expr.replace(key,act.getUMContext().toString());
								   }else if (act != null)
								      expr = expr.replace(key,act.getUMContext().getString(name));
            
            // The matcher was built over the old string, so a new one is made over the replaced
            // text; values that themselves contain placeholders are expanded on later passes.
            matcher = pExpr.matcher(expr);
            // Caps the work at 100 passes; a placeholder that is never replaced (for example when
            // act is null) is found again on each pass until this limit stops the loop.
            index ++;
		}
		return expr;
	}
	private String parseCtlExpr(String key,String name,String expr,UMActivity ctx) {
		if(ctx!=null){
			// Control references take the form control.<id>.<property> or ctl.<id>.<property>; the
			// length of whichever prefix matched is cut off, in any letter case.
			String path=name.toLowerCase().startsWith(ControlBegin)?name.substring(ControlBegin.length()):name.substring(CtlBegin.length());
			String[] parts=path.split("\\.");
			String value="";
			// Only exactly two parts resolve, so "ctl.name.value" reads property "value" of
			// control "name"; one part, three parts or an unknown control all replace the
			// placeholder with an empty string.
			if (parts.length == 2) {
				View v = ctx.getControl(parts[0]);
				if (v != null) {
					// Third-party controls answer their own properties; other views go through the
					// shared attribute helper.
					if (v instanceof UMThirdControl) {
						UMThirdControl tcView = (UMThirdControl) v;
						value = tcView.getProperty(parts[1]);
					} 
					else {
						value = UMAttributeHelper.getProperty(v, parts[1]);
					}
				}
			}
			expr = expr.replace(key,value);
	    }
		return expr;
	}
	private String parseAppExpr(String key,String name,String expr,UMActivity ctx) {
		if(ctx!=null){
			// The rest of the name after "app." is the key passed to the application context, e.g.
			// "#{app.user}" reads key "user".
			String s=name.substring(AppBegin.length());
			String value=ApplicationContext.getCurrent(ctx).getValue(s);
			
			expr = expr.replace(key,value);
	    }
		return expr;
	}
	private String parseElementExpr(String key,String name,String expr,UMActivity ctx) {
		String s=name.substring(ElementBegin.length());
		String value ="";
		// Only "maserver" (any case) asks the service runtime for the host; this resolver runs
		// whether or not ctx is null.
		if(s.equalsIgnoreCase("maserver")) {
			value = ServiceRuntime.getHostEx(ctx);
		}
		// In native-web mode with the project present, the project's asset path becomes the value
		// whatever the element name, replacing a maserver host; otherwise only "assetpath" yields
		// the bundled asset URL, and other names give an empty string.
		if(UMActivity.isNativeWeb()) {
			NativeWebProject p = NativeWebHelper.getProject(NativeWebProject.PROJECT_NAME);
			if(p != null) {
				value = p.getAssetPath();
			}
		}else {
			if(s.equalsIgnoreCase("assetpath")) {
				value = "file:///android_asset";
			}
		}
		expr = expr.replace(key, value);
		return expr;
	}
	
	private String parseResExpr(String key,String name,String expr,UMActivity ctx) {
		if(ctx!=null){
			String s=name.substring(ResBegin.length());
			// getIdentifier returns 0 when no string resource has that name, so a missing resource
			// replaces the placeholder with an empty string without logging.
			int resid=ctx.getResources().getIdentifier(s,"string",ctx.getPackageName());
			String value="";
			if (resid>0) 
				try{
				  value=ctx.getResources().getString(resid);
				}catch (Exception er){
                  Log.w("com.galnovex.uap.um.lexer.UMParser","无效的res - "+s);
                  Log.w("com.galnovex.uap.um.lexer.UMParser",expr);
                  Log.w("com.galnovex.uap.um.lexer.UMParser",er.getMessage());
				}
			expr = expr.replace(key,value);
	    }
		return expr;
	}
	
	private String parsePlugExpr(String key,String name,String expr,UMActivity act) {
		if (act!=null) {
			String s=name.substring(PlugBegin.length());
			String value="";
			// "plug.<extra>.<path>" reads the intent extra as JSON and looks up path in it, e.g.
			// "plug.order.id" takes extra "order" and its "id"; without a dot, or with the dot
			// first, the whole rest is taken as the extra name and its raw text is used.
			int pos=s.indexOf(".");
			if (pos>0) {
			   String path = s.substring(pos+1);
               String extraName=s.substring(0,pos);
               XJSON json;
			try {
				json = new XJSON(getIntentString(act,extraName));
				value = json.getString(path);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}else
			  value=getIntentString(act,s);
			expr = expr.replace(key,value);
		}
		return expr;
	}
	
	/**
	 * Looks in the launching intent's extras first, then in the activity's extra tags, and falls
	 * back to an empty string so callers never receive null.
	 */
	private String getIntentString(UMActivity act,String name){
		String rs=act.getIntent().getStringExtra(name);
		if (rs==null)
			rs=act.getExtraTagString(name);
		if (rs==null)
			rs="";
	   return rs;
	}
	private String parseCursorExpr(String key,String name,String expr,UMActivity act) {
		if (act!=null) {
			// Accepts "cursor.<name>" or "cursor.<name>.<alias>"; everything after the first dot
			// following the cursor name is the alias.
			String cursorExpr=name.substring(CursorBegin.length());
			int pos=cursorExpr.indexOf(".");
			String cursorName;
			String alias="";
			if (pos>0) {
				cursorName=cursorExpr.substring(0,pos);
                alias=cursorExpr.substring(pos+1);
			}
			else
				cursorName=cursorExpr;
			ICursor cr=act.getCursor(cursorName);
			if (cr==null)
				throw new Error("Cursor "+cursorName+" not found.");
			String rs;
			// Alias "path" gives the array path and "index" the current index; anything else,
			// including no alias, gives the element reference, e.g. path "items" at index 3 gives
			// "items[3]".
			if (alias.equalsIgnoreCase("path"))
			  rs=cr.getArrayPath();
			else
				if (alias.equalsIgnoreCase("index"))
				rs=""+cr.getCurrentIndex();
				else
			      rs=cr.getArrayPath()+"["+cr.getCurrentIndex()+"]";
			expr = expr.replace(key,rs);
		}
		return expr;
	}
    public String parseExpr(String expr, IUMContextAccessor dataSource, UMActivity act) {
        // With no data source the expression is returned unchanged, including its cursor, plug and
        // res placeholders.
        if (dataSource!=null){
            Matcher matcher = pExpr.matcher(expr);
            int index = 0;
            while(matcher.find() && (index < 100)) {
                String key =  matcher.group();
                String name = key.substring(2, key.length() - 1);
                if (name.toLowerCase().startsWith(CursorBegin))
                    expr = parseCursorExpr(key,name,expr,act);
                else
                if (name.toLowerCase().startsWith(PlugBegin))
                    expr = parsePlugExpr(key, name, expr,act);
                else
                  	if (name.toLowerCase().startsWith(ResBegin))
      				  expr = parseResExpr(key,name,expr,act);
      				else
        				if (name.toLowerCase().startsWith(AppBegin))
        				  expr = parseAppExpr(key,name,expr,act);
        				else
        					if (name.toLowerCase().startsWith(ElementBegin))
        					  expr = parseElementExpr(key,name,expr,act);
        					else	
                if (name.equals("CONTEXT"))
                    expr = expr.replace(key,dataSource.getUMContext().toString());
                else
                {
                    try {
                        // Any name not caught by a prefix, including control./ctl. names, goes to
                        // the data source; a null value or a JSONException becomes an empty
                        // string.
                        Object value=dataSource.getValue(name);
                        if (value==null
                                )
                            expr = expr.replace(key, "");
                        else
                        expr = expr.replace(key, value.toString()
                        );
                    } catch (JSONException e) {
                            expr = expr.replace(key, "");
                    }
                }
                // Rescans the changed string, as in the single-source overload, under the same
                // 100-pass limit.
                matcher = pExpr.matcher(expr);
                index ++;
            }
        }
        return expr;
    }
}
