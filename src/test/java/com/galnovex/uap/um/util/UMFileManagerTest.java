/*
 * Exercises UMFileManager's static delete and move inside a JUnit temporary folder that is removed
 * after each test. The delete test checks that only the named file goes, and that deleting a name
 * twice does nothing. The move test checks that a failed copy leaves the source intact, and that
 * moving a file into its own folder keeps it.
 */
package com.galnovex.uap.um.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7 UMFileManager: a file is deleted by its own name, and a move removes the source only once it is copied. */
@RunWith(RobolectricTestRunner.class)
public class UMFileManagerTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void deletesTheFileOfThatNameOnly() throws Exception {
		File a = dir.newFile("a.txt");
		File data = dir.newFile("data.txt");
		// data.txt sits beside a.txt, so the test would catch a delete that matched more than the
		// exact name.
		UMFileManager.umDeleteFile(dir.getRoot().getPath(), "a.txt");
		assertFalse(a.exists());
		assertTrue(data.exists());
		// A second delete of the same name must neither throw nor touch the other file.
		UMFileManager.umDeleteFile(dir.getRoot().getPath(), "a.txt");
		assertTrue("a name no longer there deletes nothing", data.exists());
	}

	@Test
	public void aFailedMoveKeepsTheSource() throws Exception {
		File from = dir.newFolder("from");
		File bill = new File(from, "bill.txt");
		byte[] text = "12 kg paper".getBytes(StandardCharsets.UTF_8);
		Files.write(bill.toPath(), text);
		// the target's disk is full
		Files.createSymbolicLink(new File(dir.newFolder("to"), "bill.txt").toPath(), Paths.get("/dev/full"));
		// The source folder, the file name and the target folder are passed as separate strings.
		UMFileManager.umMoveFileTo(from.getPath(), "bill.txt", new File(dir.getRoot(), "to").getPath());
		assertArrayEquals(text, Files.readAllBytes(bill.toPath()));

		// Source and target are the same folder, so copying onto itself and then deleting the
		// source would lose the file.
		UMFileManager.umMoveFileTo(from.getPath(), "bill.txt", from.getPath());
		assertArrayEquals("a move into its own folder keeps the file", text, Files.readAllBytes(bill.toPath()));
	}
}
