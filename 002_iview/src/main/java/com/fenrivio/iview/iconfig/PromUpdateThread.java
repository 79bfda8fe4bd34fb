/*
 * Runs one PROM update job on its own thread, started as soon as the object is built. The job id
 * selects a record from UpdateTable. That record's user name, password and IP address open a
 * HubCtrlView session, and its file and option fields are passed to that view's updatePROMFile.
 * The volatile active flag starts true and is cleared once the update returns, whatever the
 * outcome, so another thread can poll getIsActive to learn when the work has finished.
 */
package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;

/*
 * @(#)PromUpdateThread.java
 *
 *	hubCTRL iConfig Utility
 */
public class PromUpdateThread implements Runnable
{
	/* Instance Variables */
	private Thread			updateTaskThread;
	private int				nJobId;
	private volatile boolean	bIsActive;


    /*
     *	Function:		PromUpdateThread Class Constructor
     *
     *	Arguments:		(int) nInitJobId
     *
     *	Returns:		None
     */
	public PromUpdateThread(int nInitJobId)
	{
		setJobId(nInitJobId);

		// Create our update task thread.  
		updateTaskThread = new Thread(this, "PromUpdateThread");
		// The job id and active flag are set before start(), so the new thread sees both, and the
		// flag is already true before run can clear it.
		setIsActive(true);
		updateTaskThread.start();
	}
	
	public PromUpdateThread()
	{
		// A job id of zero makes updatePROMFile skip the lookup and return false, so this thread
		// only logs a failure, clears the flag and exits.
		setJobId(0);

		// Create our update task thread.  
		updateTaskThread = new Thread(this, "PromUpdateThread");
		setIsActive(true);
		updateTaskThread.start();
	}	
	
	
	public void run()
	{
		try
		{
			if (updatePROMFile())
			{
				System.out.println("PromUpdateThread was SUCCESSFUL");
				setIsActive(false);
			}
			else
			{
				System.out.println("PromUpdateThread has FAILED");
				setIsActive(false);
			}
  // Let the task thread sleep for a bit.
			Thread.sleep(1000);
  }
		catch (InterruptedException e) 
		{
		}
		System.out.println("PromUpdateThread Exiting");
	}

	public boolean getIsActive()
	{
		return bIsActive;
	}
	
	private boolean updatePROMFile()
	{
		boolean bReturn = false;

		int				nTempJobId = -1;

		nTempJobId = getJobId();
		if (nTempJobId != 0)
		{
			UpdateTable tempUpdateTable = new UpdateTable();
			if (tempUpdateTable.getUpdateItem(nTempJobId))
			{
				UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();
				HubCtrlView tempHubCtrlView = new HubCtrlView();
				//open the device session
				tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), nTempJobId);
				//make sure we have access
				if (tempHubCtrlView.isInSession())
				{
					if (tempHubCtrlView.updatePROMFile(nTempJobId, tempUpdateItem.getFilename(), tempUpdateItem.getDeviceTypeId(), tempUpdateItem.getNoHeader(), tempUpdateItem.getIsNew(), tempUpdateItem.getNewLargeProm(), tempUpdateItem.getReboot(), tempUpdateItem.getGetCommunity()))
					{
						bReturn = true;
					}

					//close the device session
					tempHubCtrlView.closeSession();
				}
				else
				{
					System.out.println(tempHubCtrlView.getSNMPError());
				}
			}
		}

		return bReturn;
	}
	
	private void setJobId(int nValue)
	{
		nJobId = nValue;
	}

	private int getJobId()
	{
		return nJobId;
	}

	
	private void setIsActive(boolean bValue)
	{
		bIsActive = bValue;
	}

}
