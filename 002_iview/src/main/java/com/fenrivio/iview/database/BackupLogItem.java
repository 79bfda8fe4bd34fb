/*
 * Holds one backup log entry as plain mutable fields, each with a getter and setter;
 * BackupLogTable.getBackupLogItems builds one per row read from backup_log_table.
 */
package com.fenrivio.iview.database;

public class BackupLogItem {
	
	private int nBackupId;
	private int nDeviceId;
	private int nParentId;
	/**
	 * The update time stays the text read from the database, not a parsed date.
	 */
	private String dtLastUpdate;
	private String strStatus;
	private String strErrorDetail;
	private String strFileName;
	private int nArchive;
	
	public BackupLogItem() {
		
	}
	
	/**
	 * Sets only the three ids; the status, error detail, file name and update time stay null and
	 * the archive value stays 0.
	 */
	public BackupLogItem(int backupId, int deviceId, int parentId) {
		nBackupId = backupId;
		nDeviceId = deviceId;
		nParentId = parentId;
	}
	
	public int getBackupId() {
		return nBackupId;
	}
	
	public void setBackupId(int backupId) {
		nBackupId = backupId;
	}
	
	public int getDeviceId() {
		return nDeviceId;
	}
	
	public void setDeviceId(int deviceId) {
		nDeviceId = deviceId;
	}
	
	public int getParentId() {
		return nParentId;
	}
	
	public void setParentId(int parentId) {
		nParentId = parentId;
	}
	
	public String getLastUpdate() {
		return dtLastUpdate;
	}
	
	public void setLastUpdate(String lastUpdate) {
		dtLastUpdate = lastUpdate;
	}
	
	public String getStatus() {
		return strStatus;
	}
	
	public void setStatus(String status) {
		strStatus = status;
	}
	
	public String getErrorDetail() {
		return strErrorDetail;
	}
	
	public void setErrorDetail(String errorDetail) {
		strErrorDetail = errorDetail;
	}
	
	public String getFileName() {
		return strFileName;
	}
	
	public void setFileName(String fileName) {
		strFileName = fileName;
	}
	
	public int getArchive() {
		return nArchive;
	}
	
	public void setArchive(int archive) {
		nArchive = archive;
	}
}
