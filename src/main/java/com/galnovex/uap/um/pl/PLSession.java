package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.entity.EntityStatus;
import com.galnovex.uap.um.entity.EntityType;
import com.galnovex.uap.um.entity.SimpleEntity;
import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 持久化层操作会话对象，用于保持对象
 * 
 */
public class PLSession implements ISession {
	/**
	 * Pending entities in insertion order. Duplicates are kept, and each occurrence produces its
	 * own SQL at commit.
	 */
	private List<SimpleEntity> changeSet = new ArrayList<SimpleEntity>();

	/**
	 * 持久化层操作会话对象的构造器
	 * 
	 */
	private PLSession() {

	}

	/**
	 * 获取持久化会话操对象
	 * 
	 * @return
	 */
	public static ISession open() {
		return new PLSession();
	}

	/**
	 * 添加对象到会话对象，并将该个实体的状态改变为新增状态
	 * 
	 * @param entity
	 */
	@Override
	public void addNew(SimpleEntity entity) {
		this.add(entity, EntityStatus.AddNew);
	}

	/**
	 * 添加对象到会话对象，并将该个实体的状态改变为修改状态
	 * 
	 * @param entity
	 */
	@Override
	public void addModified(SimpleEntity entity) {
		this.add(entity, EntityStatus.Modified);
	}

	/**
	 * 添加对象到会话对象，并将该个实体的状态改变为删除状态
	 * 
	 * @param entity
	 */
	@Override
	public void addDelete(SimpleEntity entity) {
		this.add(entity, EntityStatus.Deleted);
	}

	/**
	 * 添加对象到会话对象集合中，并将改个实体的状态设定合适状态
	 * 
	 * @param entity
	 * @param status
	 */
	private void add(SimpleEntity entity, EntityStatus status) {
		// The status is set on the entity object itself before it is queued.
		entity.setStatus(status);
		this.add(entity);
	}

	/**
	 * 添加对象到会话对象
	 * 
	 * @param entity
	 */
	@Override
	public void add(SimpleEntity entity) {
		// The status is left as it is. Entities still marked Unchanged are skipped at commit.
		this.changeSet.add(entity);
	}

	/**
	 * 添加对象集合到会话集合中
	 * 
	 * @param entity
	 */
	@Override
	public void add(Collection<? extends SimpleEntity> entity) {
		this.changeSet.addAll(entity);
	}

	/**
	 * 清空会话集合
	 * 
	 */
	@Override
	public void clearChangedSet() {
		this.changeSet.clear();
	}

	/**
	 * 从会话集合中移除指定索引对象
	 * 
	 * @param index
	 */
	@Override
	public void remove(int index) {
		// Removing by index shifts every later entry down by one.
		this.changeSet.remove(index);
	}

	/**
	 * 从会话集合中移除指定对象
	 * 
	 * @param entity
	 */
	@Override
	public void remove(SimpleEntity entity) {
		this.changeSet.remove(entity);
	}

	/**
	 * 获取会话集合中对象总数
	 * 
	 * @return
	 */
	@Override
	public int size() {
		return this.changeSet.size();
	}

	/**
	 * 将会话集合中的数据写回数据库进行持久化
	 * 
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int commit() throws PLException, SQLException {
		// The set is cleared only after the updater commits. If any step throws, the updater rolls
		// back and the queued entities stay in place.
		EntityUpdater updater = EntityUpdaterFactory.getCurrent(EntityType.Table);
		try {
			updater.beginTransaction();
			int result = updater.executeUpdate(changeSet);
			updater.commit();
			this.clearChangedSet();
			return result;
		} catch (Throwable e) {
			updater.rollback();
			throw e;
		} finally {
			updater.close();
		}
	}

}
