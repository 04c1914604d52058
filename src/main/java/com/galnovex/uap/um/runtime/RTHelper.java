/*
 * Static helpers for the runtime services: they run a named script callback on the activity, log
 * the start and end of a service call, and dispatch a "Class.method" string by reflection to a
 * static method of this package.
 */
package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;

import java.lang.reflect.Method;

public class RTHelper {
	public static void execCallBack(UMEventArgs args)
	{
		// The callback runs only when the "callback" key holds a non-empty name, and it gets fresh
		// arguments rather than the caller's.
		if(args.containkey("callback"))
		{
			String cb=args.getString("callback","");
			if(!Common.isEmpty(cb))
				args.getUMActivity().run(cb, new UMEventArgs(args.getUMActivity()));
		}
	}
	public static void execCallBack(UMActivity ctx,String callback)
	{
		execCallBack(ctx, callback,new UMEventArgs(ctx)); 
	}
	public static void execCallBack(UMActivity ctx,String callback,UMEventArgs args)
	{
		if(!Common.isEmpty(callback)){
			ctx.run(callback,args);
		}
	}
	
	public static void enterService(Class serviceCls,String method,UMEventArgs args)
	{
		ULog.logService("[start]"+serviceCls.getName()+"."+method, args);
	}
	public static void exitService(Class serviceCls,String method,UMEventArgs args)
	{
		ULog.logService("[end]"+serviceCls.getName()+"."+method, args);
	}
	/**
	 * Runs a service named "Class.method", for example "UMCtx.getValue" calls
	 * UMCtx.getValue(args); the class is looked up only in com.galnovex.uap.um.runtime.
	 */
	public static String runService(String method,UMEventArgs args)
	{		
		ULog.logService(method,args);		
		int pos = method.indexOf('.');
		String cls=method.substring(0,pos);
		String name=method.substring(pos+1);

		try {
			// For "UMCtx.getValue", cls is "UMCtx" and name is "getValue", so this loads UMCtx
			// from this package; getMethod finds only public methods.
			Class c=Class.forName("com.galnovex.uap.um.runtime."+cls);

			Method m=c.getMethod(name, UMEventArgs.class);
			// The services are static, so the receiver passed to invoke is ignored.
			Object rs=m.invoke(c, args);
			if(rs!=null)
				return rs.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned when the service returns null or is void, and also after any reflection or
		// service exception.
		return "VOID";
	}	
}
