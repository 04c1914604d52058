package com.galnovex.uap.um.md;

/**
 * <br>
 * 表示父子实体的对应关系
 * 
 */
public enum MDType {
	/**
	 * Used for each side of an MDRelation through getParentType and getChildType.
	 */
	ONE, MORE
}
