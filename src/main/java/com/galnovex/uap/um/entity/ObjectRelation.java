package com.galnovex.uap.um.entity;

/**
 * 描述对象集关系配置
 */
public class ObjectRelation {
}
