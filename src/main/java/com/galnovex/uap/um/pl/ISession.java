/*
 * A change set that can also be written back in one commit call.
 */
package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;

/**
 * 持久化层操作会话接口
 * 
 * 
 */
public interface ISession extends IChangesetable {
	int commit() throws PLException, SQLException;
}
