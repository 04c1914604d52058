/*
 * Entity that can resolve its metadata. getMDEntity looks it up by entity name on first use and
 * reuses it afterwards. getVersion reads versionno as a long, giving -1 when it is absent or
 * unparsable.
 */
package com.galnovex.uap.um.entity;

import com.galnovex.uap.um.exception.PLException;
import com.galnovex.uap.um.md.MDEntity;
import com.galnovex.uap.um.md.MetadataInstance;

import java.sql.SQLException;

public abstract class SimpleEntity extends Entity {
	/**
	 * 主键字段
	 */
	final static public String IDField = "recid";
	/**
	 * 状态字段
	 */
	final static public String StatusField = "status";
	/**
	 * 版本字段
	 */
	final static public String VersionField = "versionno";

	private EntityStatus status = EntityStatus.Unchanged;
	private EntityFinder mFinder = null;
	private MDEntity mMd = null;

	public SimpleEntity(String entityName) {
		super(entityName);
	}

	public EntityFinder finder() {
		return mFinder;
	}

	public MDEntity getMDEntity() throws SQLException, PLException {
		// A null lookup result is not remembered, so the next call looks it up again.
		if (mMd == null) {
			this.mMd = new MetadataInstance().find(super.getEntityName());
		}

		return mMd;
	}

	public long getVersion() {
		return getLong(Entity.VersionField, -1);
	}
}
