package com.galnovex.uap.um.entity;

/**
 * 实体状态枚举定义
 */
public enum EntityStatus {
	// 新增
	AddNew,
	// 编辑
	Modified,
	// 删除
	Deleted,
	// 未改变
	Unchanged;
}
