package com.galnovex.uap.um.md;

/**
 * 实体之间的关系类型： <br>
 * Composition是整体和部分关系，Association是普通关联关系<br>
 * 
 * @see MDType
 * 
 */
public enum MDRelationType {
	/**
	 * Only Composition is stored as relation code 0 in MDRelationBase.
	 */
	Composition, Association
}
