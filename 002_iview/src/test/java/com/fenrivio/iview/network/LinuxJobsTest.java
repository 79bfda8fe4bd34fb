/*
 * Runs the servlet jobs that touch the file system and external programs on a Linux host: database
 * backup and restore, the import and ZTP file lists, system settings, the trap address, chassis
 * import and firmware upgrade. Class setup loads the configured folders once into a shared
 * SystemTable. Each test takes its file and segment names from strName, unique per instance. Files
 * made through put or added to files, and segments made through segment, are recorded so cleanUp
 * removes them after every test, even when an assertion failed.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs whose Linux branch sits beside the Windows one: backup/restore, file lists, settings, traps, imports, upgrade. */
class LinuxJobsTest
{
	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");
	private final String strName = "i18-" + System.nanoTime();
	private final ArrayList<Integer> segments = new ArrayList<Integer>();
	private final ArrayList<Path> files = new ArrayList<Path>();
	/**
	 * Filled once by findSystemFilePaths in setUp; the tests take every folder path from it.
	 */
	private static SystemTable paths;

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		paths = new SystemTable();
		assertTrue(paths.findSystemFilePaths());
	}

	@AfterEach
	void cleanUp() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
		for (Path file : files)
			Files.deleteIfExists(file);
	}

	private Path put(String strFolder, String strFile, String strText) throws Exception
	{
		// The path is recorded before writing, so cleanUp deletes it even if the write fails
		// partway.
		Path file = Paths.get(strFolder, strFile);
		files.add(file);
		return Files.writeString(file, strText);
	}

	private int segment(String strSegment)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		// Reuses a segment of that name if one exists, otherwise adds it and looks it up again;
		// either way its id is kept for cleanUp.
		if (!table.findParentDeviceId(strSegment))
			assertTrue(table.addParentDevice(strSegment) && table.findParentDeviceId(strSegment));
		segments.add(table.getParentDeviceId());
		return table.getParentDeviceId();
	}

	private static Path stub(String strFile)
	{
		// Resolves the shared stub programs three folders above the working directory, with
		// normalize collapsing the ".." steps.
		return Paths.get(System.getProperty("user.dir")).resolve("../../../stubs/bin/" + strFile).normalize();
	}

	@Test
	void backupThenRestoreBringsAChangedRowBack() throws Exception
	{
		String strFile = strName + ".sql";
		// Recorded before the backup runs, so the backup file is deleted even if a later step
		// fails.
		files.add(Paths.get(paths.getDbBackupFilePath(), strFile));
		int nSegmentId = segment(strName);
		// the restore replaces the whole shared database: keep the time between backup and restore short
		assertEquals("Database backup complete.", ServletCall.post(servlet, admin, "page_action_type", "backupDatabase", "backup_filename", strFile));
		// The segment is removed after the backup; the restore must bring it back under the same
		// id.
		assertTrue(new DeviceTreeTable().removeSegments(new ArrayList<Integer>(Arrays.asList(nSegmentId))));
		assertEquals("Database has been restored successfully.", ServletCall.post(servlet, admin, "page_action_type", "restoreDatabase", "restore_filename", strFile));
		DeviceTreeTable table = new DeviceTreeTable();
		assertTrue(table.findParentDeviceId(strName));
		assertEquals(nSegmentId, table.getParentDeviceId());
	}

	@Test
	void fileListsNameTheFilesPutThere() throws Exception
	{
		put(paths.getImportFilePath(), strName + ".csv", "SEGMENT\n");
		put(paths.getConfigFilePath(), strName + ".txt", "config");
		String strImport = ServletCall.post(servlet, admin, "page_action_type", "getImportFileList");
		assertTrue(strImport.contains("\"" + strName + ".csv\""), strImport);
		String strZtp = ServletCall.post(servlet, admin, "page_action_type", "findZtpConfigImportList");
		// ZTP entries come as {"filename":...} objects, while the import list names files as bare
		// strings.
		assertTrue(strZtp.contains("{\"filename\":\"" + strName + ".txt\"}"), strZtp);
	}

	@Test
	void updateSystemSettingsStoresALinuxFolderAndRefusesOneWithoutTheClosingSlash() throws Exception
	{
		// Snapshot of every current setting, with numbers turned into strings, so the finally
		// block can write them all back.
		JSONObject objOld = new JSONObject();
		objOld.put("PROMPATH", paths.getPROMFilePath()).put("EXPORTPATH", paths.getExportFilePath())
			.put("IMPORTPATH", paths.getImportFilePath()).put("CONFIGPATH", paths.getConfigFilePath())
			.put("DBBACKUPPATH", paths.getDbBackupFilePath()).put("ZTPTEMPLATESPATH", paths.getZTPTemplatesPath())
			.put("SSHPORT", "" + paths.getSSHPort()).put("TFTPPORT", "" + paths.getTFTPPort())
			.put("MAXBACKUPFILES", "" + paths.getMaxBackupFiles()).put("NETWORKSCANTIMEOUT", "" + paths.getNetworkScanTimeout())
			.put("USERSESSIONTIMEOUT", "" + paths.getUserSessionTimeout()).put("USECUSTOMNAMING", "" + paths.getUseCustomNaming());
		Path folder = Files.createDirectories(Paths.get(paths.getDbBackupFilePath(), strName));
		files.add(folder);
		// Copied through toString so objOld keeps the old values; the new backup folder ends with
		// the closing slash.
		JSONObject objNew = new JSONObject(objOld.toString()).put("DBBACKUPPATH", folder + "/").put("USECUSTOMNAMING", "0");
		try
		{
			String strResults = ServletCall.post(servlet, admin, "page_action_type", "updateSystemSettings", "json_obj", objNew.toString());
			assertTrue(strResults.contains("\"DBBACKUPPATH\":\"" + folder + "/\""), strResults);
			SystemTable table = new SystemTable();
			assertTrue(table.findDbBackupFilePath());
			assertEquals(folder + "/", table.getDbBackupFilePath());
			// The backup folder goes back to its old value, and PROMPATH is given without the
			// closing slash, which the job refuses.
			objNew.put("DBBACKUPPATH", paths.getDbBackupFilePath()).put("PROMPATH", folder.toString());
			assertEquals("Failed to updateSystemSettings: Security Vulnerability detected.",
				ServletCall.post(servlet, admin, "page_action_type", "updateSystemSettings", "json_obj", objNew.toString()));
		}
		finally
		{
			// Restores the old settings straight through the table even when the test failed.
			assertTrue(new SystemTable().updateSystemSettings(objOld.toString()));
		}
	}

	@Test
	void trapReceiverAddressIsALocalAddressOfThisMachine() throws Exception
	{
		// Reflection reaches the private method; getByInetAddress returns null for an address not
		// bound to an interface of this machine, which fails the assertion.
		Method method = NetworkServlet.class.getDeclaredMethod("getHostServerIpv4Address", String.class);
		method.setAccessible(true);
		String strAddress = (String) method.invoke(servlet, "127.0.18.5");
		assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(strAddress)), strAddress);
	}

	@Test
	void importChassisFileAddsTheSegmentOfTheListOnce() throws Exception
	{
		String strFile = strName + ".dat";
		Path decoder = Paths.get(paths.getImportFilePath(), "IMCDecode");
		// The decoder is copied next to the import files and made executable before the import
		// calls it.
		Files.copy(stub("IMCDecode"), decoder, StandardCopyOption.REPLACE_EXISTING);
		decoder.toFile().setExecutable(true);
		put(paths.getImportFilePath(), strFile, "<version>1</version><category><name>" + strName + "</name><devices><device><sys>chs1</sys>"
			+ "<ip>127.0.18.9</ip><name>Hub</name><type>18</type></device></devices></category>");
		// The decoder's output file is recorded so cleanUp removes it too.
		files.add(Paths.get(paths.getImportFilePath(), strFile + ".out"));
		try
		{
			String strResults = ServletCall.post(servlet, admin, "page_action_type", "importChassisFile", "filename", strFile);
			assertTrue(strResults.contains(strName) && strResults.contains("127.0.18.9"), strResults);
		}
		finally
		{
			// The segment is recorded for cleanUp only if the import created it.
			if (new DeviceTreeTable().findParentDeviceId(strName))
				segment(strName);
		}
		// A second import of the same file is answered with this failure text.
		assertEquals("importChassisFile - FAILED", ServletCall.post(servlet, admin, "page_action_type", "importChassisFile", "filename", strFile));
	}

	@Test
	void runProViewUpgradeSucceedsWithTheFileAndFailsWithout() throws Exception
	{
		// The upgrade program is put where the job looks for it under the host's base folder, as
		// an executable script.
		Path updater = TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/eki_proview_fwupdate.exe");
		Files.copy(stub("eki_proview_fwupdate.sh"), updater, StandardCopyOption.REPLACE_EXISTING);
		updater.toFile().setExecutable(true);
		DeviceTreeTable table = new DeviceTreeTable();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setParentId(segment(strName));
		item.setIPAddress("127.0.18.7");
		item.setSysName("pv1");
		// The MAC is set because the failure message quotes it.
		item.setMACAddress("00:11:22:33:44:55");
		assertTrue(table.addDevice(item) && table.getDevice(item.getParentId(), "127.0.18.7"));
		String strDeviceId = Integer.toString(table.getUMAParentDeviceId());
		put(paths.getPROMFilePath(), strName + ".bin", "firmware");

		String strResults = ServletCall.post(servlet, admin, "page_action_type", "runProViewUpgrade", "device_id", strDeviceId, "fwfilename", strName + ".bin");
		assertTrue(strResults.contains("COMPLETE: Device Management Control has been upgrade."), strResults);
		// No file exists under the "-none" name, so the upgrade must report the error with the
		// device's MAC and no COMPLETE.
		strResults = ServletCall.post(servlet, admin, "page_action_type", "runProViewUpgrade", "device_id", strDeviceId, "fwfilename", strName + "-none.bin");
		assertTrue(strResults.contains("ERROR: Device Management Control has not been upgrade. \"00:11:22:33:44:55\""), strResults);
		assertFalse(strResults.contains("COMPLETE"));
	}
}
