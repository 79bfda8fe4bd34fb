package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.BackupLogTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceUMAItem;
import com.fenrivio.iview.database.DeviceUMATable;
import com.fenrivio.iview.database.SystemTable;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Runnable that starts its own thread from the constructor and makes one UMA inventory pass over a
 * segment. getIsActive reports true from construction until that pass returns.
 */
public class CUMAInventoryThread implements Runnable{

	private static final long serialVersionUID = 4046898865193941873L;
	private Thread inventoryTaskThread;
	private volatile boolean m_bIsActive;
	private int m_nSegmentId;

	public CUMAInventoryThread(int nSegmentId){
		super();
		//we need to pass in segment id
		setSegmentId(nSegmentId);
		inventoryTaskThread = new Thread(this, "CUMAInventoryThread");
		setIsActive(true);
		// Started last so the segment id and active flag are already set when run() begins. Work
		// begins as soon as the constructor returns.
		inventoryTaskThread.start();
		
	}

	@Override
	public void run(){
		//get devices
		SystemTable tempSysTable = new SystemTable();
		// The check's result is not used. The stop marker and inactive state are set whether or
		// not the segment's device list could be built.
		tempSysTable.setInventoryStart();
		performUMAInventoryCheck();
		tempSysTable.setInventoryStop();
		setIsActive(false);
		System.out.println("Processing UMA Complete...");
	}
	/**
	 * Returns true if the device inventory thread is currently running.
	 * @return bValue - active state
	 */
	public boolean getIsActive(){
		return m_bIsActive;
	
	}
	/**
	 * perform a UMA inventory of the devices in the segment
	 * @return true if successful
	 */
	private boolean performUMAInventoryCheck() {

		boolean bReturn = false; 
		boolean bHasExistingRemote = false;
		boolean bFoundRemote = false;
		boolean bFoundCurr = false;
		boolean bOk = false;

		int nLoop = 0;
		int nLoop1 = 0;
		int nLoop2 = 0;
		int nLoop3 = 0;
		int nMax = 0;

		DeviceTreeItem tempTreeItem;
		int nDeviceId;
		int nParentDeviceId;
		int nDeviceTypeId;
		int nUseDNS;
		String strTempIPAddress;
		String strDNSName;
		String strTempGetCommunity;

		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceUMATable tempDeviceUMATable = new DeviceUMATable();
		BackupLogTable tempBackupLogTable = new BackupLogTable();
		
		//get segment id
		
		int nSegmentId = getSegmentId();

		// If the list cannot be built, no device is touched and the method returns false.
		if(tempDeviceTreeTable.buildTreeItemIPAddressList(nSegmentId)){
			ArrayList<DeviceTreeItem> tempTreeItemIPAddressList = tempDeviceTreeTable.getDeviceTreeItemList(); //all chassis
			nMax = tempTreeItemIPAddressList.size();
			
			//in chassis loop find all uma modules and add
			
			for(nLoop = 0; nLoop < nMax; nLoop++){
				// Find any new network changes and update database..
				
				tempTreeItem = tempTreeItemIPAddressList.get(nLoop);

				strTempIPAddress = tempTreeItem.getIPAddress();
				strTempGetCommunity = tempTreeItem.getGetCommunity();
				nParentDeviceId = tempTreeItem.getDeviceId(); //this is the parent
				nDeviceTypeId = tempTreeItem.getDeviceTypeId();
				nUseDNS = tempTreeItem.getUseDNS();

				// nLoop is zero-based, so the first device logs as "0 of N".
				System.out.println("Processing UMA " + Integer.toString(nLoop) + " of " + Integer.toString(nMax) + "IPAddress = " + strTempIPAddress);
							
				// Only a value of exactly 1 switches to DNS. On lookup failure the stored address
				// is kept.
				if (nUseDNS == 1) {
					strDNSName = tempTreeItem.getDNS();
					try{
						InetAddress tempInetAddress = InetAddress.getByName(strDNSName);
						// From here on the resolved address is used for SNMP and as the host
						// string passed to the UMA table. Database lookups still use the stored
						// address.
						strTempIPAddress = tempInetAddress.getHostAddress();
					}
					catch (Exception e)
					{
						System.out.println("performUMAInventoryCheck:Exception during DNS Lookup: " + e.getMessage());
						//just continue if fails and try old address
					}					
				}
				
				//load the device from db and update its inventory

				tempDeviceTreeTable.getDevice(tempTreeItem.getParentId(), tempTreeItem.getIPAddress());
				// Updates the record that getDevice loaded just above, which was found by the
				// stored address rather than the resolved one. This runs for every device type,
				// including types that are otherwise skipped.
				tempDeviceTreeTable.updateDeviceTreeItemInventory();

				Properties snmpProps = new Properties();

				snmpProps.setProperty("snmpIp", strTempIPAddress);
				snmpProps.setProperty("snmpGetCommunity", strTempGetCommunity);
				// 161 is the standard SNMP agent port. Port and version are passed as strings in
				// the properties.
				snmpProps.setProperty("snmpPort" , "161");
				snmpProps.setProperty("snmpVersion" , "2");

				int nFlags = 0;
				
				CUMADevices cumaDevices = new CUMADevices(snmpProps,nFlags);

				// Types not listed in either branch get only the log line and the tree inventory
				// update.
				if(nDeviceTypeId == 18){ //chassis
					//process: compare device type and slot id with the db. If exists update.
					//otherwise add.

					if(cumaDevices.findChassisUMADevices(nParentDeviceId, strTempIPAddress)){

						// Both lists shrink as entries are matched below. Whatever is still in
						// them at the end is added as new.
						ArrayList<DeviceUMAItem> arrayListNewUMADevices = cumaDevices.getArrayListHostDevices();
						ArrayList<DeviceUMAItem> arrayListNewRemoteUMADevices = cumaDevices.getArrayListRemoteDevices();

						// If nothing comes back for this parent, every discovered item is treated
						// as new.
						if(tempDeviceUMATable.getAllUMADevices(nParentDeviceId)){

							//loop through all returned and if slotid exist then update db in this case replace
							//the current. If not exist then add as new.
							//if current does not exist in new then remove the current from the db

							ArrayList<DeviceUMAItem> arrayListOldUMADevices = tempDeviceUMATable.getArrayListUMADevices();

							int nCountNewUMADevices = arrayListNewUMADevices.size();
							int nCountOldUMADevices = arrayListOldUMADevices.size();

							int nCountNewRemoteUMADevices = 0;

							DeviceUMAItem tempOldUMAItem, tempNewUMAItem;
							DeviceUMAItem tempOldRemoteUMAItem, tempNewRemoteUMAItem;

							System.out.println("Processing " + Integer.toString(nCountNewUMADevices) + " New Devices and " + Integer.toString(nCountOldUMADevices) + " Old Devices in Chassis " + strTempIPAddress );

							// An old item matches a new one only when both device type id and slot
							// id are equal. The first match wins.
							for(nLoop1 = 0; nLoop1 < nCountOldUMADevices; nLoop1++){
								tempOldUMAItem = arrayListOldUMADevices.get(nLoop1);

								bFoundCurr = false;

								for(nLoop2 = 0; nLoop2 < nCountNewUMADevices; nLoop2++){
									tempNewUMAItem = arrayListNewUMADevices.get(nLoop2);

									// if existing and new's device type id and slot id match then update into the database
									// and if there is a remote UMA, ensure it matches, check if there was one
									// in db

									if((tempOldUMAItem.getDeviceTypeId() == tempNewUMAItem.getDeviceTypeId()) && (tempOldUMAItem.getSlotId() == tempNewUMAItem.getSlotId())){
										bFoundCurr = true;

										// Carries the stored device id over so that the update
										// overwrites the existing row rather than creating a new
										// one.
										tempNewUMAItem.setDeviceId(tempOldUMAItem.getDeviceId());
										tempDeviceUMATable.updateUMADevice(tempNewUMAItem);

										// delete the new item from the tempArrayList of newDevices

										System.out.println("Updating DeviceId = " + Integer.toString(tempNewUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempNewUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempNewUMAItem.getSlotId()) + ", in Host = " + strTempIPAddress);
										
										// nLoop2 is an int, so this removes by index. The break at
										// the end of this branch keeps the shifted indexes from
										// being visited. Removal keeps the item from being added
										// again at the end.
										arrayListNewUMADevices.remove(nLoop2);
										nCountNewUMADevices = arrayListNewUMADevices.size();

										bFoundRemote = false;
										bHasExistingRemote = false;

										// Loads the stored remote into the table's current item.
										// If no remote matched, the read further down runs with no
										// table call in between, so it sees this item.
										if(tempDeviceUMATable.getUMADevice(tempOldUMAItem.getDeviceId())){
											bHasExistingRemote = true;
										}

					        			nCountNewRemoteUMADevices = arrayListNewRemoteUMADevices.size();

					        			for(nLoop3 = 0; nLoop3 < nCountNewRemoteUMADevices; nLoop3++){

					        				tempNewRemoteUMAItem = arrayListNewRemoteUMADevices.get(nLoop3);

					        				// A remote belongs to a host when its host slot id
					        				// equals the host's slot id. Only the first such
					        				// remote is handled, because of the break below.
					        				if(tempNewRemoteUMAItem.getHostSlotId() == tempNewUMAItem.getSlotId()){
					        					//we found the match in new but does it exist in db

					        					bFoundRemote = true;

					        					if(bHasExistingRemote){

					        						//we have a match in db and new value so make sure they match.
					        						//if no match then get nParentId from new value and add
					        						//new one.

					        						tempOldRemoteUMAItem = tempDeviceUMATable.getDeviceUMAItem();

					        						if(tempNewRemoteUMAItem.getDeviceTypeId() == tempOldRemoteUMAItem.getDeviceTypeId()){
					        							//update
					        							tempNewRemoteUMAItem.setDeviceId(tempOldRemoteUMAItem.getDeviceId());
					        							tempNewRemoteUMAItem.setParentDeviceId(tempNewUMAItem.getDeviceId());
					        							tempDeviceUMATable.updateUMADevice(tempNewRemoteUMAItem);
					        							
					        							System.out.println("Updating Remote DeviceId = " + Integer.toString(tempNewRemoteUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempNewRemoteUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempNewRemoteUMAItem.getSlotId()));

					        							// Removal by index is followed by the break, so the
					        							// shifted list is not iterated further. Remotes left
					        							// unmatched are added at the end.
					        							arrayListNewRemoteUMADevices.remove(nLoop3);
					        						}
					        						else{
					        							//remove old and add new one
					        							tempDeviceUMATable.removeUMADevice(tempOldRemoteUMAItem);
					        							System.out.println("Remove Old Remote DeviceId = " + Integer.toString(tempOldRemoteUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempOldRemoteUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempOldRemoteUMAItem.getSlotId()));

					        							nDeviceId = tempDeviceUMATable.findDeviceId(tempNewUMAItem.getParentDeviceId(), tempNewUMAItem.getDeviceTypeId(), tempNewUMAItem.getSlotId(), tempNewUMAItem.getDeviceCategory());
					        							tempNewRemoteUMAItem.setParentDeviceId(nDeviceId);
					        							tempDeviceUMATable.addUMADevice(tempNewRemoteUMAItem);
					        							System.out.println("Add New Remote DeviceId = " + Integer.toString(tempNewRemoteUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempNewRemoteUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempNewRemoteUMAItem.getSlotId()));

					        							arrayListNewRemoteUMADevices.remove(nLoop3);
					        						}
					        					}
					        					else{
					        						//no matching db version - get nParentId from new value and add
					        						tempNewRemoteUMAItem.setParentDeviceId(tempNewUMAItem.getDeviceId());
					        						tempDeviceUMATable.addUMADevice(tempNewRemoteUMAItem);
					        						System.out.println("Adding New Remote DeviceId = " + Integer.toString(tempNewRemoteUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempNewRemoteUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempNewRemoteUMAItem.getSlotId()));

					        						arrayListNewRemoteUMADevices.remove(nLoop3);
					        					}

					        					break;
					        				}
					        			}

					        			// A stored remote with no discovered remote in the same
					        			// slot is deleted.
					        			if(bHasExistingRemote && !bFoundRemote){
					        				//remove old remote because new has not found match
					        				tempOldRemoteUMAItem = tempDeviceUMATable.getDeviceUMAItem();
					        				tempDeviceUMATable.removeUMADevice(tempOldRemoteUMAItem);
					        				System.out.println("Removing Old Remote DeviceId = " + Integer.toString(tempOldRemoteUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempOldRemoteUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempOldRemoteUMAItem.getSlotId()));
					        			}

										break;
									}
								}

								// A stored host that matched no discovered item is removed, using
								// its parent and device ids.
								if(!bFoundCurr){
									//loop through all new and if did not find current then remove current
									tempDeviceUMATable.removeUMADevices(tempOldUMAItem.getParentDeviceId(), tempOldUMAItem.getDeviceId());
									System.out.println("Current does not exist in new so remove the current from the db");
								}
							}

							//now need to add any remaining new devices. these are previously unknowns not mapped from before

							//add any new devices not already updated
							System.out.println("Add any new devices not already updated");
							// Adds the unmatched hosts and unmatched remotes together.
							// strTempIPAddress may be the DNS-resolved address.
							tempDeviceUMATable.addUMADevices(arrayListNewUMADevices, arrayListNewRemoteUMADevices, strTempIPAddress);
						}
						else{
							//all newly discovered devies into DB as new
							System.out.println("No devices found for chassis, so add all the new devices");
							tempDeviceUMATable.addUMADevices(arrayListNewUMADevices, arrayListNewRemoteUMADevices, strTempIPAddress);
						}
					}
					else{
						System.out.println("performUMAInventoryCheck failed to findChassisUMADevice");
					}
				}
				else if((nDeviceTypeId == 17) || (nDeviceTypeId == 19) || (nDeviceTypeId == 90) || (nDeviceTypeId == 92)){ //standalone host

					//if existing then update accordingly
					//newUMA previous not exist then add
					//newUMA previous exist then check if same. If not same then delete
					//out of database all backups/device and add new

					bFoundRemote = false;
					bHasExistingRemote = false;

					// At most one UMA item per host is reconciled here: the one stored for this
					// parent and the one discovered by findHostUMADevice.
					if(tempDeviceUMATable.getRemoteUMADevice(nParentDeviceId)){
						bHasExistingRemote = true;
					}

					if(cumaDevices.findHostUMADevice(nDeviceTypeId, nParentDeviceId, strTempIPAddress)){
						bFoundRemote = true;
					}

					if(bHasExistingRemote){
						if(bFoundRemote){
							//get both the old and the new
							DeviceUMAItem tempOldUMAItem = tempDeviceUMATable.getDeviceUMAItem();
							DeviceUMAItem tempNewUMAItem = cumaDevices.getDeviceUMAItem();
							//if equal then update db
							if(tempOldUMAItem.getDeviceTypeId() == tempNewUMAItem.getDeviceTypeId()){
								tempNewUMAItem.setDeviceId(tempOldUMAItem.getDeviceId());
								tempDeviceUMATable.updateUMADevice(tempNewUMAItem);

								System.out.println("Updating Standalone Remote DeviceId = " + Integer.toString(tempNewUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempNewUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempNewUMAItem.getSlotId()));
							}
							else{
								//remove all from db and add the new item
								tempDeviceTreeTable.deleteUMADevices(tempOldUMAItem.getParentDeviceId());

								System.out.println("1) Removing Standalone Remote DeviceId = " + Integer.toString(tempOldUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempOldUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempOldUMAItem.getSlotId()));

								//delete backup item for this parent id
								tempBackupLogTable.deleteBackupItems(tempOldUMAItem.getParentDeviceId());

								// Added only after the parent's UMA devices and its backup log
								// entries have been deleted.
								cumaDevices.addHostUMADevice();
							}
						}
						else{
							//remove all from db as they have gone
							DeviceUMAItem tempOldUMAItem = tempDeviceUMATable.getDeviceUMAItem();
							// When nothing is discovered, the devices are deleted but backup log
							// entries are left in place.
							tempDeviceTreeTable.deleteUMADevices(tempOldUMAItem.getParentDeviceId());

							System.out.println("2) Removing Standalone Remote DeviceId = " + Integer.toString(tempOldUMAItem.getDeviceId()) + ", nParentId = " + Integer.toString(tempOldUMAItem.getParentDeviceId()) + ", slot = " + Integer.toString(tempOldUMAItem.getSlotId()));
						}
					}
					else if(bFoundRemote){
						//add the new one to db
						cumaDevices.addHostUMADevice();
					}
				}
			}
			// The loop exits normally only with nLoop equal to nMax, including when nMax is 0. So
			// a built list always returns true.
			if(nLoop == nMax){
				bReturn = true;
			}
		}

		return bReturn;
	}
	/**
	 * set the active state for the task
	 * @param bValue - active state
	 */
	private void setIsActive(boolean bValue){
		m_bIsActive = bValue;
	}
	/**
	 * set current segment id
	 * @param nValue - current segment id
	 */
	private void setSegmentId(int nValue){
		m_nSegmentId = nValue;
	}
	/**
	 * get current segment id
	 * @return current segment id
	 */
	private int getSegmentId(){
		return m_nSegmentId;
	
	}

}
