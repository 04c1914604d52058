package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.entity.SimpleEntity;

import java.util.Collection;

/**
 * 持久化层可改变类型接口
 * 
 * 
 */
public interface IChangesetable {
	/**
	 * 添加新对象到集合
	 * 
	 * @param entity
	 */
	void addNew(SimpleEntity entity);

	/**
	 * 添加修改对象到集合
	 * 
	 * @param entity
	 */
	void addModified(SimpleEntity entity);

	/**
	 * 添加删除对象到集合
	 * 
	 * @param entity
	 */
	void addDelete(SimpleEntity entity);

	/**
	 * 添加对象到集合
	 * 
	 * @param entity
	 */
	void add(SimpleEntity entity);

	/**
	 * 添加对象集合
	 * 
	 * @param entity
	 */
	void add(Collection<? extends SimpleEntity> entity);

	/**
	 * 清空变化集合
	 * 
	 */
	void clearChangedSet();

	/**
	 * 移除变化集合中的指定对象
	 * 
	 * @param entity
	 */
	void remove(SimpleEntity entity);

	/**
	 * 移除变化集合中的指定索引对象
	 * 
	 * @param index
	 */
	void remove(int index);

	/**
	 * 变化集合对象总数
	 * 
	 * @return
	 */
	int size();
}
