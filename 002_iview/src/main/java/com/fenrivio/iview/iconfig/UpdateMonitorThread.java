package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateTable;

import java.util.ArrayList;

/**
 * The constructor starts the worker at once. The thread runs jobs while any are scheduled, then
 * marks itself inactive and ends, so it does not restart on its own.
 */
public class UpdateMonitorThread implements Runnable {
	private Thread monitorTaskThread;
	private volatile boolean m_bIsActive;
	
	
	private ArrayList<Integer>     			m_UpdateJobIdList;
	
	private PromUpdateThread				g_promUpdateThread = null;	
	
	
	public UpdateMonitorThread() {
		this.monitorTaskThread = new Thread(this, "UpdateMonitorThread");

		// This is set before start() so getIsActive is already true when the constructor returns.
		setIsActive(true);

		this.monitorTaskThread.start();
	}

	@Override
	public void run() {
		// Every pass queries the table again and runs only the first job id, so a job still
		// scheduled afterwards is picked up again.
		while (checkForJobs()) {
			runUpdateJob();
		}
		
		setIsActive(false);
	}
	
	public boolean getIsActive() {
		return m_bIsActive;
	}

	/**
	 * Determines if there are any scheduled update jobs.
	 * 	
	 * If there are, this method returns true and stores the list of their
	 * 	JobIds.
	 * 
	 * If there are none, this method returns false.
	 */
	private boolean checkForJobs() {
		boolean bReturn = false;
		
		UpdateTable updateTable = new UpdateTable();
		
		if (updateTable.checkForScheduledJobs()) {
			setUpdateJobIdList(updateTable.getUpdateJobIdList());
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * This method will start and run the current update job.
	 */
	private boolean runUpdateJob() {
		boolean bReturn = false;
		
		int nMax;
		ArrayList<Integer> tempUpdateJobIdList = getUpdateJobIdList();

		int nTempJobId;
		nMax = tempUpdateJobIdList.size();
		
		if (nMax > 0) {
			//	Get JobId so we can start processing it
			nTempJobId = ((Integer)tempUpdateJobIdList.get(0)).intValue();

			try {
				//	Start processing job
				if(g_promUpdateThread == null) {
					//  First instance of processor
					g_promUpdateThread = new PromUpdateThread(nTempJobId);
					
				}else if(g_promUpdateThread != null && g_promUpdateThread.getIsActive() == false) {
					g_promUpdateThread = new PromUpdateThread(nTempJobId);
					
				} else if(g_promUpdateThread != null && g_promUpdateThread.getIsActive() == true) {
					while(g_promUpdateThread.getIsActive() == true) {
						Thread.sleep(5000);
					}
					
					g_promUpdateThread = new PromUpdateThread(nTempJobId);
				} else {
					g_promUpdateThread = new PromUpdateThread(nTempJobId);
				}
				
				System.out.println("UpdateMonitorThread - Processing JobId = " + Integer.toString(nTempJobId));

				while(g_promUpdateThread.getIsActive() == true) {
					Thread.sleep(5000);
				}
				
			} catch (InterruptedException e) {
				// An interrupt ends only this job's wait; the run loop carries on. The return
				// value is always false.
				System.out.println("EXCEPTION during runUpdateJob");
			}
		}
		return bReturn;
	}

	private void setIsActive(boolean bValue) {
		m_bIsActive = bValue;
	}

	private ArrayList<Integer> getUpdateJobIdList() {
		return m_UpdateJobIdList;
	}
	
	private void setUpdateJobIdList(ArrayList<Integer> listValue) {
		m_UpdateJobIdList = listValue;
	}
}
