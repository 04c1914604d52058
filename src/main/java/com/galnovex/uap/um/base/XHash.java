/*
 * Wraps a string-keyed HashMap and reads entries back as typed values, each getter falling back to
 * a caller default when the key is absent or holds null. A value already of the target boxed type
 * is returned as is; anything else is turned into text and parsed, and a parse failure is
 * swallowed so the default stands. The pop variants read the same way and then remove the key, so
 * a second pop of the same key returns the default.
 */
package com.galnovex.uap.um.base;

import java.util.HashMap;
import java.util.Set;

public class XHash {
	/**
	 * Null values may be stored; every typed getter treats a key mapped to null the same as a
	 * missing key.
	 */
	protected HashMap<String,Object> innerData = new HashMap<String,Object>();
	
	public void put(String name, Object value){
		innerData.put(name, value);
	}
	
	public Object get(String name){
		return innerData.get(name);
	}
	
	public Set<String> keySet(){
		return innerData.keySet();
	}
	
	public String getString(String name){
		// The default is an empty string, so a missing or null entry reads as "" rather than null.
		return getString(name, "");
	}
	
	public String getString(String name, String defvalue){
		String rs = defvalue;
		Object value = get(name);
		// Non-string values go through toString, so a stored Integer 5 reads as "5".
		if (value!=null)
			if (value instanceof String)
				rs = (String)value;
			else
				rs = value.toString();
		return rs;
	}
	
	public String popString(String name, String defvalue){
		String rs = getString(name, defvalue);
		// The read happens before removal, so the returned value is the entry as it was before
		// being dropped.
		if (innerData.containsKey(name))
			innerData.remove(name);
		return rs;
	}
	
	public boolean getBoolean(String name, boolean defvalue){
		boolean rs = defvalue;
		Object value = get(name);
		if (value!=null)
			if (value instanceof Boolean)
				rs = (Boolean)value;
			else
			{
				try{
					// Boolean.parseBoolean never throws and gives true only for "true" in any
					// case, so stored text such as "yes" yields false, not the default.
					rs = Boolean.parseBoolean(value.toString());
				}catch (Exception e){
					
				}
			}
		return rs;
	}
	
	public boolean popBoolean(String name, boolean defvalue){
		boolean rs = getBoolean(name, defvalue);
		if (innerData.containsKey(name))
			innerData.remove(name);
		return rs;
	}	
	
	public int getInt(String name, int defvalue){
		int rs = defvalue;
		Object value = get(name);
		if (value!=null)
			if (value instanceof Integer)
				rs = (Integer)value;
			else
			{
				try{
					// A stored Long 7 is not an Integer, so it is parsed from "7"; text such as
					// "7.5", or a number outside int range, throws and leaves the default.
					rs = Integer.parseInt(value.toString());
				}catch (Exception e){
					
				}
			}
		return rs;
	}
	
	public int popInt(String name, int defvalue){
		int rs = getInt(name, defvalue);
		if (innerData.containsKey(name))
			innerData.remove(name);
		return rs;
	}	
	
	public long getLong(String name, long defvalue){
		long rs = defvalue;
		Object value = get(name);
		if (value!=null)
			if (value instanceof Long)
				rs = (Long)value;
			else
			{
				try{
					rs = Long.parseLong(value.toString());
				}catch (Exception e){
					
				}
			}
		return rs;
	}
	
	public double getDouble(String name, double defvalue){
		double rs = defvalue;
		Object value = get(name);
		if (value!=null)
			if (value instanceof Double)
				rs = (Double)value;
			else
			{
				try{
					// An Integer 3 is not a Double, so it is parsed from "3" and returns 3.0.
					rs = Double.parseDouble(value.toString());
				}catch (Exception e){
					
				}
			}
		return rs;
	}

	public short getShort(String name, short defvalue){
		short rs = defvalue;
		Object value = get(name);
		if (value!=null)
			if (value instanceof Short)
				rs = (Short)value;
			else
			{
				try{
					// Short only spans -32768 to 32767, so "40000" fails to parse and the default
					// is kept.
					rs = Short.parseShort(value.toString());
				}catch (Exception e){
					
				}
			}
		return rs;
	}	

	public int getInt(String name) {
		// Zero is the fallback when the key is missing or unparseable.
		return getInt(name, 0); 
	}
	
	/**
	 * Returns true even when the key maps to null, which the typed getters treat as missing.
	 */
	public boolean containkey(String key){
		return innerData.containsKey(key);
	}
}
