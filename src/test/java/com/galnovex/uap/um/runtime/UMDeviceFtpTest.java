/*
 * Runs the device FTP upload and download services against a real FTP server on loopback, with two
 * users sharing one temporary home folder: one may write and one may not. Each test call goes
 * through the page bridge with a shared login fragment naming host, port, user and a 'done'
 * callback. The call then waits until the window holds one more callback entry and returns that
 * entry. Setup must start the server before it builds the login text, because that text carries
 * the listener's bound port.
 */
package com.galnovex.uap.um.runtime;

import static com.galnovex.uap.um.service.ServiceWindow.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.service.ServiceWindow;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B6 FTP upload and download through the bridge, against an FTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UMDeviceFtpTest {
	/**
	 * The FTP users' home folder; remote paths such as /in resolve under it, so the test can read
	 * uploaded files straight from disk.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private FtpServer server;
	private ServiceWindow w;
	private String login;

	@Before
	public void open() throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress(InetAddress.getLoopbackAddress().getHostAddress());
		// Port 0 asks the system for any free port; the port actually bound is read back from the
		// listener once the server has started.
		lf.setPort(0);
		Listener listener = lf.createListener();
		sf.addListener("default", listener);
		BaseUser user = new BaseUser();
		user.setName("tide");
		user.setPassword("bags");
		user.setHomeDirectory(home.getRoot().getAbsolutePath());
		// WritePermission gives this user the store rights that uploads need; the copy below gets
		// an empty list, so its uploads are refused.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		sf.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		sf.getUserManager().save(user);
		// The copy constructor keeps the password and home folder, so only the name and the rights
		// differ between the two users.
		BaseUser reader = new BaseUser(user);
		reader.setName("reader");
		reader.setAuthorities(Collections.<Authority>emptyList());
		sf.getUserManager().save(reader);
		server = sf.createServer();
		server.start();
		// Built after start so that getPort returns the bound port rather than the 0 asked for.
		login = "host:'ftp://localhost',port:'" + listener.getPort() + "',username:'tide',callback:'done'";
		w = ServiceWindow.start();
	}

	@After
	public void close() {
		server.stop();
	}

	/** Calls the service as the page script does and waits for its callback. */
	private UMEventArgs ftp(String method, String args) throws Exception {
		// Taking the count before the call makes the new callback the entry at index n, even after
		// earlier calls in the same test have added entries.
		int n = w.done.size();
		// The shared login and the per-call arguments are joined into one object literal, such as
		// "{host:...,port:'...',username:...,callback:'done',password:...,remotePath:'/in'}".
		new AndroidInvoker(w).call("UMDevice." + method, "{" + login + "," + args + "}");
		until(() -> w.done.size() > n);
		return w.done.get(n);
	}

	@Test
	public void fileGoesUpAndComesBack() throws Exception {
		File local = new File(w.getFilesDir(), "bill.txt");
		Files.write(local.toPath(), "12 kg paper".getBytes(StandardCharsets.UTF_8));
		UMEventArgs up = ftp("ftpUpload", "password:'bags',remotePath:'/in',localFileFullName:'" + local + "',remoteFileName:'b1.txt'");
		assertEquals("上传成功", up.getString("uploadstatus"));
		// The reported remote path joins remotePath and remoteFileName: "/in" + "/" + "b1.txt".
		assertEquals("/in/b1.txt", up.getString("uploadfilefullpath"));
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(home.getRoot(), "in/b1.txt").toPath()));

		// a relative local path lies under the app's files
		UMEventArgs down = ftp("ftpDownload", "password:'bags',remoteFileFullName:'/in/b1.txt',localPath:'got'");
		assertEquals("下载成功", down.getString("downloadstatus"));
		// The relative localPath 'got' resolves under the app's files folder, and the file keeps
		// its remote name b1.txt.
		File got = new File(w.getFilesDir(), "got/b1.txt");
		assertEquals(got.getAbsolutePath(), down.getString("downloadfilefullpath"));
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(got.toPath()));

		// a file in the storage's root, sent without compression, stays
		File root = new File(Environment.getExternalStorageDirectory(), "bill.txt");
		// The storage root is created first so that the copy has a folder to land in.
		root.getParentFile().mkdirs();
		Files.copy(local.toPath(), root.toPath());
		assertEquals("上传成功", ftp("ftpUpload", "password:'bags',remotePath:'/in',localFileFullName:'" + root + "'").getString("uploadstatus"));
		// The local file is still there after a successful upload.
		assertTrue(root.exists());
	}

	@Test
	public void failuresAreAnsweredUnderTheirStatus() throws Exception {
		// With no local file named, the service answers with the "local path not set" status.
		assertEquals("本地路径未设置", ftp("ftpUpload", "password:'bags',remotePath:'/in'").getString("uploadstatus"));
		// A wrong password ends in the generic upload-failed status.
		assertEquals("上传失败", ftp("ftpUpload", "password:'x',remotePath:'/in',fileNamePath:'/'").getString("uploadstatus"));
		// A download of a remote file that does not exist answers with the "file does not exist"
		// status under downloadstatus.
		assertEquals("文件不存在", ftp("ftpDownload", "password:'bags',remotePath:'/in',fileName:'none.txt',fileNamePath:'got'")
				.getString("downloadstatus"));
		// Only the user name is swapped in the shared login; the password stays valid because the
		// reader was copied from the first user.
		login = login.replace("'tide'", "'reader'");
		File r = new File(w.getFilesDir(), "r.txt");
		Files.write(r.toPath(), new byte[] { 1 });
		assertEquals("a server that may not store it", "上传失败",
				ftp("ftpUpload", "password:'bags',remotePath:'/in',localFileFullName:'" + r + "'").getString("uploadstatus"));
	}
}
