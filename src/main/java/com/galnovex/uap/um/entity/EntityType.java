package com.galnovex.uap.um.entity;

/**
 * 实体类型枚举定义
 */
public enum EntityType {
	// 表
	Table,
	// 服务
	Service;
}
