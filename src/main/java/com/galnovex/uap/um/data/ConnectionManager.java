/*
 * Loads database login settings once from an XML file under the MA_HOME directory and hands out
 * JDBC connections for PostgreSQL. The static block fills user, passwd and connectionStr, which
 * getNewConnection passes to DriverManager. getConnection keeps a small rotating queue of open
 * connections and puts each returned connection back at the tail, so later callers share it.
 * getNewConnection gives a connection outside that queue.
 */
package com.galnovex.uap.um.data;

import com.galnovex.uap.um.exception.PLException;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/** <b>功能</b>：连接管理器
 */
public class ConnectionManager {
	private static int MAX = 100; //池最大容量
	private static int MIN = 5; //池最小容量
	
	private static String user = "";
	private static String passwd = "";
	private static String connectionStr = "";
	
	private static DatabaseType current = DatabaseType.Postgresql;
	
	private static Queue<Connection> pool = null;

	static {
		// Without MA_HOME the class cannot initialize. The value is joined to the file name with
		// no separator, so it must end with one.
		String path = System.getenv("MA_HOME");
		if (path == null || path.isEmpty()) {
			throw new Error("请配置MAHome");
		}
		try {
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// A parser that rejects these features only logs, and reading goes on with its
				// defaults.
				e.printStackTrace();
			}
			Document doc = reader.read(new File(path + "configure/connection.xml"));
			Element root = doc.getRootElement();
			for (Iterator<Element> i = root.elementIterator(); i.hasNext();) {
				Element element = i.next();
				// Every connection element is read, and later ones overwrite earlier values.
				// Attribute names match without regard to case, and info becomes the URL given to
				// DriverManager.
				if (element.getName().equalsIgnoreCase("connection")) {
					for (Iterator<Attribute> x = element.attributeIterator(); x.hasNext();) {
						Attribute attr = x.next();
						if (attr.getQualifiedName().equalsIgnoreCase("user")) {
							user = attr.getText();
						} else if (attr.getQualifiedName().equalsIgnoreCase("passwd")) {
							passwd = attr.getText();
						} else if (attr.getQualifiedName().equalsIgnoreCase("info")) {
							connectionStr = attr.getText();
						}
					}
				}
			}
		} catch (DocumentException e) {
			// On a parse failure the settings stay empty strings, and the failure only shows later
			// when a connection is opened.
			e.printStackTrace();
		}
		pool = new LinkedBlockingQueue<Connection>();
	}

	/** <b>功能</b>：用户名
	 * @return String
	 */
	public static String getUser() {
		return user;
	}

	/** <b>功能</b>：密码
	 * @return String
	 */
	public static String getPasswd() {
		return passwd;
	}

	/** <b>功能</b>：连接字符串
	 * @return String
	 */
	public static String getConnectionString() {
		return connectionStr;
	}
	
	/** <b>功能</b>：取得目前连接池中的连接对象数量
	 * @return int 连接对象数量
	 */
	public static int getPoolSize() {
		return pool.size();
	}

	/** <b>功能</b>：取得数据库连接
	 * @return Connection
	 * @throws PLException
	 * @throws SQLException
	 */
	public static Connection getConnection() throws PLException, SQLException {
		// Loops until an open connection is found; a closed one taken from the head is dropped
		// rather than re-queued. Example: with an empty queue the first five calls each add one
		// new connection, and from then on calls cycle through those five.
		for (int i = 0; i == 0;) {
			if (pool.size() < MIN) {
				pool.add(getNewConnection());
			}
			Connection _conn = pool.poll();
			if (_conn != null && !_conn.isClosed()) {
				pool.add(_conn);
				return _conn;
			}
		}
		throw new Error("执行到此处说明逻辑有问题");
	}

	/** <b>功能</b>：取得新的连接对象，不入池，由调用者独用并关闭（如事务）
	 * @return Connection
	 * @throws PLException
	 */
	public static Connection getNewConnection() throws PLException {
		Connection conn = null;
		// current is set only in its declaration here, so this switch takes the Postgresql branch.
		switch (current) {
		case Postgresql:
			try {
				Class.forName("org.postgresql.Driver").newInstance();
			} catch (Exception e) {
				throw new PLException(e);
			}

			try {
				conn = DriverManager.getConnection(getConnectionString(), getUser(), getPasswd());
			} catch (SQLException e) {
				throw new PLException(e);
			}
			
			break;
		default:
			throw new Error("不支持的数据库类型 - " + current);
		}

		return conn;
	}
	
	/** <b>功能</b>：当前的数据库类型
	 * @return DatabaseType 当前的数据库类型
	 */
	public static DatabaseType getCurrentDB() {
		return current;
	}
}
