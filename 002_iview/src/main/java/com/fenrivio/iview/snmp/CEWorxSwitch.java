/*
 * Pushes configuration changes to a managed network switch over SNMP v2c and reports each outcome
 * as a boolean. Each public method follows the same path. It parses the request JSON where one is
 * taken, then calls getSnmpProperties to load the device's address and community strings from the
 * device tables into this object's fields. It builds a CSNMP session from those fields, sends one
 * or more MIBValue lists through set (or reads a value with get), and closes the session with
 * destroyContext. Most setters follow a successful set with saveEWorxConfiguration on the same
 * open session so the device stores the change. Exceptions are caught inside each method, printed
 * and turned into false, so callers only ever see true or false.
 */
package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.utils.CUtils;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds the connection details of the device most recently resolved by getSnmpProperties; each
 * public method reads them straight back to build its session. The only other state kept between
 * calls is the last port mirror mask. One instance can serve several devices in turn because every
 * public method reloads the fields before it uses them.
 */
public class CEWorxSwitch
{
	/**
	 * Latest mask built by createPortMirrorBitString: four characters, one per byte of a 32-bit
	 * port map. savePortMirrorSettings copies it out right after a successful build, before the
	 * next build overwrites it.
	 */
	private String m_strPortMirrorBitString = new String();
	/**
	 * Address the CSNMP session targets. getSnmpProperties fills it from the device tree row
	 * (stored IP, or a resolved DNS name) or from the device search entry. It is left empty when a
	 * DNS lookup fails.
	 */
	private String m_strIPAddress = new String();
	/**
	 * Read community written by getSnmpProperties and passed to CSNMP as snmpGetCommunity.
	 */
	private String m_strGetCommunity = new String();
	/**
	 * Write community written by getSnmpProperties; every set in this class relies on it being
	 * accepted by the device.
	 */
	private String m_strSetCommunity = new String();
	/**
	 * Id recorded by the last successful getSnmpProperties call, whichever lookup source was used.
	 */
	private int m_nDeviceId = 0;

	//******************************************************************************	
	public boolean savePortSettings (int nDeviceId, String strJSON)
	{
		// Writes five per-port values in one set call: description, enable state, speed, duplex
		// and flow control. Each column OID gets the JSON PORT value appended as its row index,
		// and a configuration save follows. Returns true only when both the set and the save
		// succeed. Example: PORT "3" and DESCRIPTION "uplink" give the varbind ...7000.3.1.1.1.2.3
		// = "uplink".
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Column prefixes end in a dot, so appending the port index yields a complete instance
		// OID.
		String strDescriptionOID = "1.3.6.1.4.1.10297.202.7000.3.1.1.1.2.";
		String strEnableStateOID = "1.3.6.1.4.1.10297.202.7000.3.1.1.1.3.";
		String strSpeedOID = "1.3.6.1.4.1.10297.202.7000.3.1.1.1.5.";
		String strDuplexOID = "1.3.6.1.4.1.10297.202.7000.3.1.1.1.6.";
		String strFlowControlConfigOID = "1.3.6.1.4.1.10297.202.7000.3.1.1.1.7.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		int nPortState = 0;
		
		try
		{
			// Parsing comes first, so malformed JSON throws before any device lookup or SNMP
			// traffic, and the catch returns false.
			objJSON = new JSONObject(new JSONTokener(strJSON));
			// False means neither the device tree nor the search table supplied connection
			// details; the method then returns false without opening a session.
			if (getSnmpProperties(nDeviceId))
			{
				// These getters return what getSnmpProperties just stored, which is why that call
				// must come first; the "public" defaults above are replaced on this path.
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				// SNMP version 2 with community strings over UDP to the standard agent port 161.
				// The user, auth and privacy entries are left empty for this community-based
				// session.
				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				// The device id goes in as a plain decimal string; for example, device 42 gives
				// "42".
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				// CSNMP is built from the properties just set; every method in this class passes 1
				// as the second argument.
				snmpManager = new CSNMP (snmpProps,1);
				
				// getString throws when PORT is missing, so an absent key ends in the catch with
				// false and no set is sent.
				strPort = objJSON.getString("PORT");
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strDescriptionOID + strPort;
				tempMIBValue.sValue = objJSON.getString("DESCRIPTION");
				// asnType 4 is the ASN.1 OCTET STRING tag and is used for the free-text
				// description. The numeric settings below use 2, the INTEGER tag.
				tempMIBValue.asnType = 4;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strEnableStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("STATE");
				tempMIBValue.asnType = 2;
				// nPortState only feeds the log line printed after a successful set; it is not
				// sent to the device.
				nPortState = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSpeedOID + strPort;
				tempMIBValue.sValue = objJSON.getString("SPEED");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strDuplexOID + strPort;
				tempMIBValue.sValue = objJSON.getString("DUPLEX");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strFlowControlConfigOID + strPort;
				tempMIBValue.sValue = objJSON.getString("FLOW");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// All five varbinds go out in a single set call. If that call fails, the save step
				// is skipped and the method returns false.
				if (snmpManager.set(setListMibValues))
				{
					System.out.println("Port State = " + Integer.toString(nPortState));
					// The save runs on the same open session, so it reaches the same device before
					// destroyContext closes the session.
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
					else
					{ System.out.println("saveEworxConfiguration FAILED"); }
				}

				// Reached whether the set or save succeeded or not, as long as nothing threw
				// earlier.
				snmpManager.destroyContext("CEWorxSwitch.savePortSettings");
			}
		}
		catch (Exception e)
		{
			// Any exception, including JSON errors and missing keys, lands here and leaves bReturn
			// false.
			System.out.println("CEWorxSwitch.savePortSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxStormPortSettings (int nDeviceId, String strJSON)
	{
		// Writes the eight storm-control columns for one port in one set call, keyed by the JSON
		// PORT value, then saves the configuration. The JSON must carry STATE, ACTION and the
		// enable/rate pairs for broadcast, unknown multicast and unknown unicast. Any missing key
		// makes getString throw, and the method returns false before anything is sent.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Columns 2 to 9 of the same table entry, each with the port appended as its row index.
		// For example, PORT "7" gives ...7000.5.1.3.1.2.7 for the state column.
		String strStormControlPortStateOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.2.";
		String strStormControlPortActionOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.3.";
		String strStormEnableBroadcastOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.4.";
		String strStormbroadcastRateOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.5.";
		String strStormenableunknownMulticastOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.6.";
		String strStormUnknownMulticastRateOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.7.";
		String strStormEnableUnknownUnicastOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.8.";
		String strStormUnknownUnicastRateOID = "1.3.6.1.4.1.10297.202.7000.5.1.3.1.9.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				// The port string is appended unchanged, so it must already be the table's numeric
				// row index.
				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormControlPortStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("STATE");
				// Every storm value is sent with asnType 2, so the JSON strings must hold whole
				// numbers that the INTEGER columns accept.
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormControlPortActionOID + strPort;
				tempMIBValue.sValue = objJSON.getString("ACTION");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormEnableBroadcastOID + strPort;
				// Enable flags and rates alternate in column order 4 to 9: broadcast, unknown
				// multicast, then unknown unicast.
				tempMIBValue.sValue = objJSON.getString("BROADCAST_ENABLE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormbroadcastRateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("BROADCAST_RATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormenableunknownMulticastOID + strPort;
				tempMIBValue.sValue = objJSON.getString("MULTICAST_ENABLE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormUnknownMulticastRateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("MULTICAST_RATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormEnableUnknownUnicastOID + strPort;
				tempMIBValue.sValue = objJSON.getString("UNICAST_ENABLE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strStormUnknownUnicastRateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("UNICAST_RATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// Success needs both this set and the following save; a failed set skips the save.
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxStormPortSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxStormPortSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxIngressBWSettings (int nDeviceId, String strJSON)
	{
		// Sets the ingress bandwidth state and rate for one port in a single set call, then saves
		// the configuration. Only PORT, STATE and BANDWIDTH_RATE are read from the JSON.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Both columns sit under table arc 6.3.1; the egress method below uses the same layout
		// under 6.3.2.
		String strIngressBandwidthStateOID = "1.3.6.1.4.1.10297.202.7000.6.3.1.1.1.2.";
		String strIngressBandwidthRateOID = "1.3.6.1.4.1.10297.202.7000.6.3.1.1.1.3.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				// PORT selects the row; a key missing from the JSON throws here, before any
				// varbind is built.
				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				// The state is written in the same request as the rate, so the device receives
				// both together.
				tempMIBValue.sOID = strIngressBandwidthStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIngressBandwidthRateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("BANDWIDTH_RATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// A failed set returns false without attempting the save.
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				// The label passed to destroyContext names this method, matching its error
				// message.
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxIngressBWSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxIngressBWSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxEgressBWSettings (int nDeviceId, String strJSON)
	{
		// Same two-column write as saveEWorxIngressBWSettings, with the same JSON keys (PORT,
		// STATE, BANDWIDTH_RATE). Its OID prefixes sit under arc 6.3.2 instead of 6.3.1, so the
		// values reach a different table.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// The local names read Ingress, but these prefixes are the 6.3.2 columns; editing them
		// here does not affect the ingress method.
		String strIngressBandwidthStateOID = "1.3.6.1.4.1.10297.202.7000.6.3.2.1.1.2.";
		String strIngressBandwidthRateOID = "1.3.6.1.4.1.10297.202.7000.6.3.2.1.1.3.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIngressBandwidthStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIngressBandwidthRateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("BANDWIDTH_RATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// Save and result follow the same rule as the ingress method: both requests must
				// succeed for true.
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxEgressBWSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxEgressBWSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxEgressQueueSettings (int nDeviceId, String strJSON)
	{
		// Writes state and rate limit for one egress queue, then saves the configuration. The row
		// index comes from the JSON QUEUE value rather than from a port.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Columns 3 and 4 of the queue table; this method writes no other columns.
		String strEgressqueueBandwidthStateOID = "1.3.6.1.4.1.10297.202.7000.6.3.3.1.1.3.";
		String strEgressqueueBandwidthCirOID = "1.3.6.1.4.1.10297.202.7000.6.3.3.1.1.4.";
		String strQueue = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				// A missing QUEUE key throws before any varbind is built.
				strQueue = objJSON.getString("QUEUE");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strEgressqueueBandwidthStateOID + strQueue;
				tempMIBValue.sValue = objJSON.getString("STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strEgressqueueBandwidthCirOID + strQueue;
				// RATE_LIMIT goes to the column named Cir, sent as an INTEGER.
				tempMIBValue.sValue = objJSON.getString("RATE_LIMIT");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxEgressQueueSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxEgressQueueSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean savePortMirrorSettings (int nDeviceId, String strJSON)
	{
		// Configures one mirror session indexed by SESSION_ID: state, destination port, ingress
		// state, and the transmit and receive source port sets. SOURCE_TX and SOURCE_RX are
		// comma-separated 1-based port numbers. createPortMirrorBitString turns each list into a
		// four-byte mask, which is sent as asnType 3, the BIT STRING tag. All five varbinds go in
		// one set, followed by a configuration save.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strTx = new String();
		String strRx = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strMonitorSessionStateOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.2.";
		String strDestinationPortOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.3.";
		String strIngressStateOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.4.";
		String strSourceTxPortOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.5.";
		String strSourceRxPortOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.6.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				// Despite its name, strPort holds the session id here; it is appended to every
				// column prefix.
				strPort = objJSON.getString("SESSION_ID");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strMonitorSessionStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("SESSION_STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strDestinationPortOID + strPort;
				// DEST_PORT is sent as a plain integer, not a mask, so it names a single port.
				tempMIBValue.sValue = objJSON.getString("DEST_PORT");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIngressStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("INGRESS_STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// Four zero bytes form the fallback mask used when a source list cannot be parsed,
				// so the session is still written with no source ports selected.
				byte[] tempPort = new byte[4];
				tempPort[0] = 0x00;
				tempPort[1] = 0x00;
				tempPort[2] = 0x00;
				tempPort[3] = 0x00;

				// 32 is the mask width in bits. A port below 1 or above 32 makes the builder fail,
				// and the zero mask is used instead. Example: SOURCE_TX "1,2" gives the bytes C0
				// 00 00 00.
				if (createPortMirrorBitString(objJSON.getString("SOURCE_TX"),32))
				{ strTx = getPortMirrorBitString(); }
				else
				{ strTx = new String(tempPort,"ISO-8859-1"); }
				// ISO-8859-1 maps each of the four bytes to one char from 0 to 255, so the string
				// carries the raw mask bytes into the set.
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSourceTxPortOID + strPort;
				tempMIBValue.sValue = strTx;
				// The transmit mask is sent as a BIT STRING so the agent reads it bit by bit.
				tempMIBValue.asnType = 3;
				setListMibValues.add(tempMIBValue);

				// The receive list overwrites the shared mask field, which is why strTx was copied
				// out before this call.
				if (createPortMirrorBitString(objJSON.getString("SOURCE_RX"),32))
				{ strRx = getPortMirrorBitString(); }
				else
				{ strRx = new String(tempPort,"ISO-8859-1"); }
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSourceRxPortOID + strPort;
				tempMIBValue.sValue = strRx;
				tempMIBValue.asnType = 3;
				setListMibValues.add(tempMIBValue);

				// The five varbinds go out together; only after they succeed is the save
				// requested.
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.savePortMirrorSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.savePortMirrorSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean disableEWorxPortMirrorSettings (int nDeviceId, String strJSON)
	{
		// Writes only the session state and ingress state for one SESSION_ID, then saves the
		// configuration. The destination and source columns are left as they are on the device.
		// The JSON supplies both state values; the method does not choose them itself.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Columns 2 and 4 of the same mirror table that savePortMirrorSettings writes.
		String strMonitorSessionStateOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.2.";
		String strIngressStateOID = "1.3.6.1.4.1.10297.202.7000.3.2.1.1.4.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				// SESSION_ID is appended as the row index, as in savePortMirrorSettings.
				strPort = objJSON.getString("SESSION_ID");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strMonitorSessionStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("SESSION_STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIngressStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("INGRESS_STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.disableEWorxPortMirrorSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.disableEWorxPortMirrorSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEEESettings (int nDeviceId, String strJSON)
	{
		// Writes the single EEE state column for the JSON PORT row and saves the configuration if
		// the set succeeds.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strEeeStateOID = "1.3.6.1.4.1.10297.202.7000.3.5.1.1.2.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strEeeStateOID + strPort;
				// EEE_STATE must be a whole number, because it is sent as an INTEGER.
				tempMIBValue.sValue = objJSON.getString("EEE_STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEEESettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEEESettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean resetPortCounter (int nDeviceId, String strJSON)
	{
		// Clears one port's counters by writing the constant 1 to the counter clear column at the
		// JSON PORT index. Unlike the settings methods, it sends no save-configuration request
		// afterwards; a successful set alone makes the result true.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strPortCounterClearOID = "1.3.6.1.4.1.10297.202.7000.1.3.1.1.2.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPortCounterClearOID + strPort;
				// The value is fixed, so PORT is the only key read from the JSON.
				tempMIBValue.sValue = "1";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{ bReturn = true; }

				snmpManager.destroyContext("CEWorxSwitch.resetPortCounter");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.resetPortCounter ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean resetSabrePortCounter (int nDeviceId, String strJSON, int nSwitchType)
	{
		// Clears one port's counters on the switch family chosen by nSwitchType, and no
		// configuration save follows. That family's clear column sits under a different subtree
		// from the one resetPortCounter uses, and its row index is built from the tree port
		// number.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strPortCounterClearOID = new String();
		String strCE304PortCounterClearOID = "1.3.6.1.4.1.10297.202.200.11.1.4.1.1.1.2.";
		String strCE7028PortCounterClearOID = "1.3.6.1.4.1.10297.202.202.11.1.4.1.1.1.2.";
		String strPort = new String();
		

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		// Type 3 picks the 202.202 subtree. Every other value, including 0 or unknown types, falls
		// back to the 202.200 subtree. The choice is made before the try block and cannot throw.
		if (nSwitchType == 3)
		{ strPortCounterClearOID = strCE7028PortCounterClearOID; }
		else
		{ strPortCounterClearOID = strCE304PortCounterClearOID; }

		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				// create the port num as index from tree port num
				// the index is 1000000 plus the port number
				strPort = objJSON.getString("PORT");
				int nPortNumTemplate = 1000000;
				// Example: PORT "12" gives 1000012, so the OID ends in ...1.1.1.2.1000012. A
				// non-numeric PORT throws NumberFormatException, which is caught below, and
				// nothing is sent.
				int nTempPort = Integer.parseInt(strPort);
				nPortNumTemplate = nPortNumTemplate + nTempPort;
				strPort = Integer.toString(nPortNumTemplate);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPortCounterClearOID + strPort;
				tempMIBValue.sValue = "1";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{ bReturn = true; }

				snmpManager.destroyContext("CEWorxSwitch.resetSabrePortCounter");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.resetSabrePortCounter ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean addEWorxSNMPCommunity (int nDeviceId, String strJSON)
	{
		// Adds a row to the device's community table in three set steps on one session: create the
		// row, fill in its name and access rights, then activate it. A configuration save follows.
		// Each step runs only if the one before succeeded, so a failure part way returns false and
		// skips the later steps.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strIndex = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// This OID has no trailing dot: it names the index column itself, which getEworxNextIndex
		// queries to find the next free row number.
		String strSnmpCommunityIndexOID = "1.3.6.1.4.1.10297.202.7000.7.2.2.1.1";
		String strSnmpCommunityStringOID = "1.3.6.1.4.1.10297.202.7000.7.2.2.1.2.";
		String strSnmpCommunityAccessRightOID = "1.3.6.1.4.1.10297.202.7000.7.2.2.1.3.";
		String strSnmpCommunityRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.2.1.99.";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				if (snmpManager.getEworxNextIndex(strSnmpCommunityIndexOID))
				{
					// getIndex returns the row number found above, and that number becomes the
					// suffix of every column OID below.
					strIndex = Integer.toString(snmpManager.getIndex());

					tempMIBValue = new MIBValue();
					tempMIBValue.sOID = strSnmpCommunityRowStatusOID + strIndex;
					// RowStatus 5, createAndWait in the standard SNMP row convention, creates the
					// row without activating it. This lets the name and rights be written before
					// the row takes effect.
					tempMIBValue.sValue = "5";
					tempMIBValue.asnType = 2;
					setListMibValues.add(tempMIBValue);

					if (snmpManager.set(setListMibValues))
					{
						// Cleared so the create request is not repeated alongside the column
						// values.
						setListMibValues.clear();
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpCommunityStringOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("NAME");
						// The community name is text (asnType 4); RIGHTS is sent as an INTEGER.
						tempMIBValue.asnType = 4;
						setListMibValues.add(tempMIBValue);

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpCommunityAccessRightOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("RIGHTS");
						tempMIBValue.asnType = 2;
						setListMibValues.add(tempMIBValue);

						if (snmpManager.set(setListMibValues))
						{
							// The list still holds the name and rights, so this third set sends
							// them again together with RowStatus 1 (active).
							tempMIBValue = new MIBValue();
							tempMIBValue.sOID = strSnmpCommunityRowStatusOID + strIndex;
							tempMIBValue.sValue = "1";
							tempMIBValue.asnType = 2;
							setListMibValues.add(tempMIBValue);

							if (snmpManager.set(setListMibValues))
							{
								// The save runs only after activation, so it stores the row in its
								// active state.
								if (saveEWorxConfiguration(snmpManager))
								{ bReturn = true; }
							}
						}
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.addEWorxSNMPCommunity");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.addEWorxSNMPCommunity ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean addEWorxSNMPTrapSetting (int nDeviceId, String strJSON)
	{
		// Adds a trap host row to the trap host table with the same create, fill, activate and
		// save sequence as addEWorxSNMPCommunity. The JSON supplies IP_ADDRESS, COMMUNITY and
		// VERSION.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strIndex = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Index column without a trailing dot, queried for the next free row number.
		String strSnmpTrapHostIndexOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.1";
		String strSnmpTrapHostIpaddressOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.2.";
		String strSnmpTrapHostCommunityNameOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.3.";
		String strSnmpTrapHostVersionOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.4.";
		String strSnmpTrapHostRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.99.";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				if (snmpManager.getEworxNextIndex(strSnmpTrapHostIndexOID))
				{
					strIndex = Integer.toString(snmpManager.getIndex());

					tempMIBValue = new MIBValue();
					tempMIBValue.sOID = strSnmpTrapHostRowStatusOID + strIndex;
					// createAndWait first, so the three columns can be written before activation.
					tempMIBValue.sValue = "5";
					tempMIBValue.asnType = 2;
					setListMibValues.add(tempMIBValue);

					if (snmpManager.set(setListMibValues))
					{
						setListMibValues.clear();
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpTrapHostIpaddressOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("IP_ADDRESS");
						// The trap host address is sent as text (asnType 4), unlike the switch's
						// own address settings, which use 64.
						tempMIBValue.asnType = 4;
						setListMibValues.add(tempMIBValue);

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpTrapHostCommunityNameOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("COMMUNITY");
						tempMIBValue.asnType = 4;
						setListMibValues.add(tempMIBValue);

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpTrapHostVersionOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("VERSION");
						// VERSION is sent as an INTEGER, so it must be numeric text.
						tempMIBValue.asnType = 2;
						setListMibValues.add(tempMIBValue);

						if (snmpManager.set(setListMibValues))
						{
							// As in the community method, the list is not cleared here, so the
							// activate request also carries the three column values.
							tempMIBValue = new MIBValue();
							tempMIBValue.sOID = strSnmpTrapHostRowStatusOID + strIndex;
							tempMIBValue.sValue = "1";
							tempMIBValue.asnType = 2;
							setListMibValues.add(tempMIBValue);

							if (snmpManager.set(setListMibValues))
							{
								if (saveEWorxConfiguration(snmpManager))
								{ bReturn = true; }
							}
						}
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.addEWorxSNMPTrapSetting");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.addEWorxSNMPTrapSetting ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean addEWorxSnmpUser (int nDeviceId, String strJSON)
	{
		// Adds an SNMPv3 user row with the create, fill, activate and save sequence. A password is
		// included only when its matching protocol value is not 1. Example: AUTH_PROTOCOL "1" and
		// PRIV_PROTOCOL "3" send the auth protocol without a password, and send the privacy
		// protocol together with PRIV_PASSWORD.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strIndex = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;
		int nTempValue = 0;

		String strSnmpv3UserIndexOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.1";
		String strSnmpv3UserNameOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.2.";
		String strSnmpv3UserAccessRightOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.3.";
		String strSnmpv3UserAuthProtocolOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.4.";
		String strSnmpv3UserAuthPasswordOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.5.";
		String strSnmpv3UserPrivProtocolOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.6.";
		String strSnmpv3UserPrivPasswordOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.7.";
		String strSnmpv3UserRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.99.";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				if (snmpManager.getEworxNextIndex(strSnmpv3UserIndexOID))
				{
					// The next free row number becomes the index for all user columns below.
					strIndex = Integer.toString(snmpManager.getIndex());

					tempMIBValue = new MIBValue();
					tempMIBValue.sOID = strSnmpv3UserRowStatusOID + strIndex;
					tempMIBValue.sValue = "5";
					tempMIBValue.asnType = 2;
					setListMibValues.add(tempMIBValue);

					if (snmpManager.set(setListMibValues))
					{
						setListMibValues.clear();
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpv3UserNameOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("USER_NAME");
						tempMIBValue.asnType = 4;
						setListMibValues.add(tempMIBValue);

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpv3UserAccessRightOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("USER_ACCESS");
						tempMIBValue.asnType = 2;
						setListMibValues.add(tempMIBValue);

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpv3UserAuthProtocolOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("AUTH_PROTOCOL");
						tempMIBValue.asnType = 2;
						setListMibValues.add(tempMIBValue);
						// The protocol string must be a whole number; anything else throws here,
						// and the method returns false without activating the row.
						nTempValue = Integer.parseInt(tempMIBValue.sValue);

						// A protocol value of 1 skips AUTH_PASSWORD entirely, so that key may be
						// absent from the JSON in that case.
						if (nTempValue != 1)
						{
							tempMIBValue = new MIBValue();
							tempMIBValue.sOID = strSnmpv3UserAuthPasswordOID + strIndex;
							tempMIBValue.sValue = objJSON.getString("AUTH_PASSWORD");
							tempMIBValue.asnType = 4;
							setListMibValues.add(tempMIBValue);
						}

						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpv3UserPrivProtocolOID + strIndex;
						tempMIBValue.sValue = objJSON.getString("PRIV_PROTOCOL");
						tempMIBValue.asnType = 2;
						setListMibValues.add(tempMIBValue);
						nTempValue = Integer.parseInt(tempMIBValue.sValue);

						// Same rule for privacy: PRIV_PASSWORD is read only when PRIV_PROTOCOL is
						// not 1.
						if (nTempValue != 1)
						{
							tempMIBValue = new MIBValue();
							tempMIBValue.sOID = strSnmpv3UserPrivPasswordOID + strIndex;
							tempMIBValue.sValue = objJSON.getString("PRIV_PASSWORD");
							tempMIBValue.asnType = 4;
							setListMibValues.add(tempMIBValue);
						}

						// The varbind count depends on the two checks: four when both protocols
						// are 1, five or six otherwise.
						if (snmpManager.set(setListMibValues))
						{
							tempMIBValue = new MIBValue();
							tempMIBValue.sOID = strSnmpv3UserRowStatusOID + strIndex;
							tempMIBValue.sValue = "1";
							tempMIBValue.asnType = 2;
							setListMibValues.add(tempMIBValue);

							// As in the other add methods, activation resends the filled columns
							// together with RowStatus 1.
							if (snmpManager.set(setListMibValues))
							{
								if (saveEWorxConfiguration(snmpManager))
								{ bReturn = true; }
							}
						}
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.addEWorxSnmpUser");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.addEWorxSnmpUser ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean deleteEWorxSNMPCommunity (int nDeviceId, String strJSON)
	{
		// Removes a community row by writing RowStatus 6 (destroy in the standard SNMP row
		// convention) to the row given by the JSON INDEX value, then saves the configuration.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strSnmpCommunityRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.2.1.99.";
		String strIndex = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				// INDEX is appended as given, with no check; it should be the row number the
				// community was created under.
				strIndex = objJSON.getString("INDEX");
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSnmpCommunityRowStatusOID + strIndex;
				tempMIBValue.sValue = "6";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);
	
				if (snmpManager.set(setListMibValues))
				{
					// Without the save, the deletion would reach the running state but not the
					// stored configuration.
					if (saveEWorxConfiguration(snmpManager))
					{
						bReturn = true;
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.deleteEWorxSNMPCommunity");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.deleteEWorxSNMPCommunity ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean deleteEWorxSNMPTrapSetting (int nDeviceId, String strJSON)
	{
		// Removes a trap host row by writing RowStatus 6 to the JSON INDEX row of the trap host
		// table, then saves the configuration.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strSnmpTrapHostRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.3.1.99.";
		String strIndex = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				// The row index comes straight from the JSON and is not checked against the device
				// before the set.
				strIndex = objJSON.getString("INDEX");
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSnmpTrapHostRowStatusOID + strIndex;
				tempMIBValue.sValue = "6";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);
	
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{
						bReturn = true;
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.deleteEWorxSNMPTrapSetting");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.deleteEWorxSNMPTrapSetting ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean deleteEWorxSNMPUser (int nDeviceId, String strJSON)
	{
		// Removes an SNMPv3 user row by writing RowStatus 6 to the JSON INDEX row of the user
		// table, then saves the configuration.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strSnmpv3UserRowStatusOID = "1.3.6.1.4.1.10297.202.7000.7.2.4.1.99.";
		String strIndex = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				// A missing INDEX key throws here, and nothing is sent.
				strIndex = objJSON.getString("INDEX");
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSnmpv3UserRowStatusOID + strIndex;
				tempMIBValue.sValue = "6";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);
	
				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{
						bReturn = true;
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.deleteEWorxSNMPUser");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.deleteEWorxSNMPUser ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxNetworkSettings (int nDeviceId, String strJSON)
	{
		// Changes one of four management service port numbers, chosen by the JSON PORT value, to
		// the JSON VALUE, then saves the configuration. Here PORT selects a setting, not a switch
		// port: 1 to 4 match the arcs 2.7.1 to 2.7.4 of the four scalar OIDs. Any other value
		// leaves bOk false, so nothing is sent and the method returns false.
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// Scalar OIDs ending in .0, so no index is appended.
		String strHttpNetworkPortOID = "1.3.6.1.4.1.10297.202.7000.2.7.1.0";
		String strHttpsNetworkPortOID = "1.3.6.1.4.1.10297.202.7000.2.7.2.0";
		String strTelnetNetworkPortOID = "1.3.6.1.4.1.10297.202.7000.2.7.3.0";
		String strSshNetworkPortOID = "1.3.6.1.4.1.10297.202.7000.2.7.4.0";

		String strPort = new String();
		int nPort = 0;

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strPort = objJSON.getString("PORT");
				// A non-numeric PORT throws here and is caught; no set is attempted.
				nPort = Integer.parseInt(strPort);

				switch (nPort)
				{
					case 1:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strHttpNetworkPortOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 2:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strHttpsNetworkPortOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 3:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strTelnetNetworkPortOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 4:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSshNetworkPortOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					default:
						break;
				}
				// bOk stops a null tempMIBValue being added when no case matched.
				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxNetworkSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxNetworkSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxUnitCfgSettings (int nDeviceId, String strJSON)
	{
		// Writes one unit-wide scalar, picked by the JSON PORT value (1 to 8), with the JSON
		// VALUE, then saves the configuration. Example: PORT "4" sends VALUE to the jumbo frame
		// size scalar as an INTEGER. Selectors 1 to 3 send text (asnType 4) for name, location and
		// contact.
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		// These OIDs begin with a dot, unlike the table prefixes elsewhere; they are passed to
		// CSNMP exactly as written.
		String strSystemNameOID = ".1.3.6.1.4.1.10297.202.7000.1.1.1.0";
		String strSystemLocationOID = ".1.3.6.1.4.1.10297.202.7000.1.1.2.0";
		String strSystemContactOID = ".1.3.6.1.4.1.10297.202.7000.1.1.3.0";
		String strJumboFramePktSizeOID = ".1.3.6.1.4.1.10297.202.7000.3.7.1.0";
		String strDhcpAutoProvisionEnableOID = ".1.3.6.1.4.1.10297.202.7000.8.7.1.0";
		String strTcpModbusStateOID = ".1.3.6.1.4.1.10297.202.7000.7.4.1.0";
		String strTcpModbusTimeoutOID = ".1.3.6.1.4.1.10297.202.7000.7.4.2.0";
		String strSnmpStateOID = ".1.3.6.1.4.1.10297.202.7000.7.2.1.0";

		String strPort = new String();
		int nPort = 0;

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strPort = objJSON.getString("PORT");
				// The selector must be numeric; parseInt throws otherwise, and the catch returns
				// false.
				nPort = Integer.parseInt(strPort);

				switch (nPort)
				{
					case 1:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSystemNameOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 4;
						bOk = true;
						break;

					case 2:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSystemLocationOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 4;
						bOk = true;
						break;

					case 3:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSystemContactOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 4;
						bOk = true;
						break;

					case 4:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strJumboFramePktSizeOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 5:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strDhcpAutoProvisionEnableOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 6:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strTcpModbusStateOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 7:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strTcpModbusTimeoutOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 8:
						// Selector 8 writes the same SNMP state scalar that
						// saveEWorxSnmpDisableSetting writes.
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strSnmpStateOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					default:
						break;
				}

				// Unknown selectors leave bOk false; the session is still opened and closed, but
				// nothing is set.
				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxUnitCfgSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxUnitCfgSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxSnmpDisableSetting (int nDeviceId, String strJSON)
	{
		// Writes the fixed value 2 to the device's SNMP state scalar and returns the set result.
		// No JSON is parsed and no configuration save follows. This differs from the unit
		// configuration path, whose selector 8 can write the same scalar and then save.
		boolean bReturn = false;
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strSnmpStateOID = ".1.3.6.1.4.1.10297.202.7000.7.2.1.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;

		try
		{
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strSnmpStateOID;
				tempMIBValue.sValue = "2";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// A successful set alone makes the result true.
				if (snmpManager.set(setListMibValues))
				{ bReturn = true; }

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxSnmpDisableSetting");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxSnmpDisableSetting ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean runEWorxDeviceReset (int nDeviceId)
	{
		// Sends two sets in order on one session: first 1 to the factory default action scalar,
		// then 1 to the reboot action scalar. The reboot request is sent only if the first set
		// succeeded. Returns true only when both sets succeed; the method does not wait for the
		// device to come back.
		boolean bReturn = false;
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strFactoryDefaultActionOID = ".1.3.6.1.4.1.10297.202.7000.8.5.1.0";
		String strRebootActionOID = ".1.3.6.1.4.1.10297.202.7000.8.6.1.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;

		try
		{
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strFactoryDefaultActionOID;
				tempMIBValue.sValue = "1";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					tempMIBValue = new MIBValue();
					tempMIBValue.sOID = strRebootActionOID;
					tempMIBValue.sValue = "1";
					tempMIBValue.asnType = 2;
					// Cleared so the reboot request does not resend the factory default action.
					setListMibValues.clear();
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.runEWorxDeviceReset");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.runEWorxDeviceReset ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean runEWorxDhcpRequest (int nDeviceId)
	{
		// Writes the fixed value 2 to the IPv4 mode scalar, the OID that selector 1 of
		// saveEWorxNetworkIPSettings writes from JSON. No configuration save follows, and the
		// session keeps the address loaded at the start.
		boolean bReturn = false;
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strIpv4ModeOID = ".1.3.6.1.4.1.10297.202.7000.2.1.1.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;

		try
		{
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4ModeOID;
				tempMIBValue.sValue = "2";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{ bReturn = true; }

				snmpManager.destroyContext("CEWorxSwitch.runEWorxDhcpRequest");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.runEWorxDhcpRequest ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//*********************************************************************************
	public boolean runEWorxDeviceReboot (int nDeviceId)
	{
		// Triggers a reboot, then waits for the agent to answer again. After the reboot set
		// succeeds, it pauses through CUtils.functionPause(20000). It then probes the system name
		// scalar with get up to 10 times, pausing through functionPause(1000) between failed
		// probes. Returns true on the first successful probe; after 10 failures, or if the reboot
		// set fails, it returns false.
		boolean bReturn = false;
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strRebootActionOID = ".1.3.6.1.4.1.10297.202.7000.8.6.1.0";
		String strSystemNameOID = ".1.3.6.1.4.1.10297.202.7000.1.1.1.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		// Counts failed probes; also printed on exit.
		int nRebootLoopCount = 0;

		try
		{
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strRebootActionOID;
				tempMIBValue.sValue = "1";
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{ 
					System.out.println("REBOOT COMMAND SENT");
					// The first probe is delayed so the device has begun its restart before it is
					// polled.
					CUtils.functionPause(20000);
					while (!bReturn)
					{
						// Any successful read of the name scalar counts as the device being back;
						// the returned value is not checked.
						if (snmpManager.get(strSystemNameOID))
						{
							bReturn = true; 
							break;
						}
						else
						{
							nRebootLoopCount += 1;
							System.out.println("REBOOT COUNT = " + Integer.toString(nRebootLoopCount));
							// Example: ten failed probes run after the initial 20000 pause with
							// nine 1000 pauses between them, and the loop then ends with bReturn
							// still false.
							if (nRebootLoopCount >= 10)
							{ break; }
						}
						CUtils.functionPause(1000);
					}
				}

				snmpManager.destroyContext("CEWorxSwitch.runEWorxDeviceReboot");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.runEWorxDeviceReboot ERROR = " + e.getMessage());
		}
		// Printed on every path, including failures and exceptions; 0 means the first probe
		// succeeded or the reboot set never succeeded.
		System.out.println("FINAL REBOOT COUNT = " + Integer.toString(nRebootLoopCount));
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxNetworkIPSettings (int nDeviceId, String strJSON)
	{
		// Writes one IPv4 setting chosen by the JSON PORT value and saves the configuration. The
		// values are 1 mode, 2 address, 3 mask, 4 gateway, and 5 and 6 the DNS servers, matching
		// arcs 2.1.1 to 2.1.6. When the address itself changes, the device tree row is updated,
		// and the save goes through a new session opened on the new address.
		boolean bReturn = false;
		boolean bOk = false;
		boolean bNewIPAddress = false;
		JSONObject objJSON = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strNewIPAddress = new String();
		DeviceTreeItem tempTreeItem = null;
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strIpv4ModeOID = ".1.3.6.1.4.1.10297.202.7000.2.1.1.0";
		String strIpv4AddressOID = ".1.3.6.1.4.1.10297.202.7000.2.1.2.0";
		String strIpv4SubnetMaskOID = ".1.3.6.1.4.1.10297.202.7000.2.1.3.0";
		String strIpv4GatewayOID = ".1.3.6.1.4.1.10297.202.7000.2.1.4.0";
		String strIpv4DnsServer1OID = ".1.3.6.1.4.1.10297.202.7000.2.1.5.0";
		String strIpv4DnsServer2OID = ".1.3.6.1.4.1.10297.202.7000.2.1.6.0";

		String strPort = new String();
		int nPort = 0;

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				// The tree row is read before any SNMP traffic so it can be updated after an
				// address change. Ids of 0 or below skip both the lookup and the tree update.
				if (nDeviceId > 0)
				{
					if (tempTreeTable.getDevice(nDeviceId))
					{ tempTreeItem = tempTreeTable.getDeviceTreeItem(); }
				}

				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				strPort = objJSON.getString("PORT");
				nPort = Integer.parseInt(strPort);

				switch (nPort)
				{
					case 1:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4ModeOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 2:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4AddressOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						// asnType 64 is the SNMP IpAddress tag, used for the dotted-quad values in
						// cases 2 to 6; the mode in case 1 is an INTEGER.
						tempMIBValue.asnType = 64;
						// Only the address case sets bNewIPAddress, so only it triggers the tree
						// update and reconnect below.
						bNewIPAddress = true;
						strNewIPAddress = tempMIBValue.sValue;
						bOk = true;
						break;

					case 3:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4SubnetMaskOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 64;
						bOk = true;
						break;

					case 4:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4GatewayOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 64;
						bOk = true;
						break;

					case 5:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4DnsServer1OID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 64;
						bOk = true;
						break;

					case 6:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strIpv4DnsServer2OID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 64;
						bOk = true;
						break;

					default:
						break;
				}

				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (bNewIPAddress)
						{
							if (nDeviceId > 0)
							{
								// Stores the new address so later lookups of this device through
								// its tree row use it.
								tempTreeItem.setIPAddress(strNewIPAddress);
								tempTreeTable.updateDeviceTreeItem(tempTreeItem);
							}
							// The old session is closed before snmpProps is pointed at the new
							// address; all other properties, including the communities, are
							// reused.
							snmpManager.destroyContext("CEWorxSwitch.saveEWorxNetworkIPSettings");
							snmpProps.setProperty("snmpIp",strNewIPAddress);
							// saveEWorxConfiguration uses this new session next, so the save
							// request goes to the changed address.
							snmpManager = new CSNMP (snmpProps,1);
						}

						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}
				// Closes whichever session is current: the original one, or the one opened on the
				// new address.
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxNetworkIPSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxNetworkIPSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveAllEWorxNetworkIPSettings (int nDeviceId, String strJSON)
	{
		// Writes all six IPv4 settings (mode, address, mask, gateway and two DNS servers) in one
		// set. After a successful set it reconnects to the JSON IP_ADDRESS to send the
		// configuration save. The device tree row gets the new address only when MODE parses to 1
		// and the device id is positive.
		boolean bReturn = false;
		JSONObject objJSON = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		String strNewIPAddress = new String();
		DeviceTreeItem tempTreeItem = null;
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strIpv4ModeOID = ".1.3.6.1.4.1.10297.202.7000.2.1.1.0";
		String strIpv4AddressOID = ".1.3.6.1.4.1.10297.202.7000.2.1.2.0";
		String strIpv4SubnetMaskOID = ".1.3.6.1.4.1.10297.202.7000.2.1.3.0";
		String strIpv4GatewayOID = ".1.3.6.1.4.1.10297.202.7000.2.1.4.0";
		String strIpv4DnsServer1OID = ".1.3.6.1.4.1.10297.202.7000.2.1.5.0";
		String strIpv4DnsServer2OID = ".1.3.6.1.4.1.10297.202.7000.2.1.6.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		int nUseDhcp = 0;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				// Reading the tree row first makes it available for the update after the set.
				if (nDeviceId > 0)
				{
					if (tempTreeTable.getDevice(nDeviceId))
					{ tempTreeItem = tempTreeTable.getDeviceTreeItem(); }
				}

				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4ModeOID;
				tempMIBValue.sValue = objJSON.getString("MODE");
				tempMIBValue.asnType = 2;
				// MODE must be numeric; parseInt throws for anything else, and the method returns
				// false before any set.
				nUseDhcp = Integer.parseInt(tempMIBValue.sValue);
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4AddressOID;
				tempMIBValue.sValue = objJSON.getString("IP_ADDRESS");
				tempMIBValue.asnType = 64;
				// Kept for both the tree update and the reconnect after the set.
				strNewIPAddress = tempMIBValue.sValue;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4SubnetMaskOID;
				tempMIBValue.sValue = objJSON.getString("SUBNET");
				tempMIBValue.asnType = 64;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4GatewayOID;
				tempMIBValue.sValue = objJSON.getString("GATEWAY");
				tempMIBValue.asnType = 64;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4DnsServer1OID;
				tempMIBValue.sValue = objJSON.getString("DNS_1");
				tempMIBValue.asnType = 64;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strIpv4DnsServer2OID;
				tempMIBValue.sValue = objJSON.getString("DNS_2");
				tempMIBValue.asnType = 64;
				setListMibValues.add(tempMIBValue);

				// All six values travel in one set, so this method cannot send a partial change.
				if (snmpManager.set(setListMibValues))
				{
					// With any other mode, the tree row keeps its old address even though the save
					// is sent to IP_ADDRESS.
					if (nUseDhcp == 1)
					{
						if (nDeviceId > 0)
						{
							tempTreeItem.setIPAddress(strNewIPAddress);
							tempTreeTable.updateDeviceTreeItem(tempTreeItem);
						}
					}
					// The first session is closed before the second is created. The close at the
					// end then closes the second session, or the first one when the set failed.
					snmpManager.destroyContext("CEWorxSwitch.saveAllEWorxNetworkIPSettings");
					// create an snmp to the new address
					snmpProps.setProperty("snmpIp",strNewIPAddress);
					snmpManager = new CSNMP (snmpProps,1);

					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveAllEWorxNetworkIPSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveAllEWorxNetworkIPSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxStormGlobalSettings (int nDeviceId, String strJSON)
	{
		// Writes one of two global storm-control scalars chosen by the JSON INDEX value: 1 for the
		// unit and 2 for the preamble/IFG setting, matching arcs 5.1.1 and 5.1.2. Other values
		// send nothing and return false. A successful set is followed by a configuration save.
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strStromControlUnitOID = ".1.3.6.1.4.1.10297.202.7000.5.1.1.0";
		String strStromControlPreambleIFGOID = ".1.3.6.1.4.1.10297.202.7000.5.1.2.0";

		String strIndex = new String();
		int nIndex = 0;

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strIndex = objJSON.getString("INDEX");
				// A non-numeric INDEX throws here and is caught.
				nIndex = Integer.parseInt(strIndex);

				switch (nIndex)
				{
					case 1:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strStromControlUnitOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 2:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strStromControlPreambleIFGOID;
						tempMIBValue.sValue = objJSON.getString("VALUE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					default:
						break;
				}

				// bOk is true only for INDEX 1 or 2.
				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxStormGlobalSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxStormGlobalSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxPoEGlobalSettings (int nDeviceId, String strJSON)
	{
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strPoeMaxPowerAvailableOID = ".1.3.6.1.4.1.10297.202.7000.7.3.1.2.0";
		String strPoeOverLoadDisconnectOID = ".1.3.6.1.4.1.10297.202.7000.7.3.1.4.0";

		String strIndex = new String();
		int nIndex = 0;

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strIndex = objJSON.getString("INDEX");
				// INDEX must be numeric text; parseInt throws otherwise.
				nIndex = Integer.parseInt(strIndex);

				switch (nIndex)
				{
					case 2:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strPoeMaxPowerAvailableOID;
						tempMIBValue.sValue = objJSON.getString("RATE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					case 4:
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID = strPoeOverLoadDisconnectOID;
						tempMIBValue.sValue = objJSON.getString("TYPE");
						tempMIBValue.asnType = 2;
						bOk = true;
						break;

					default:
						break;
				}

				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}
				snmpManager.destroyContext("CEWorxSwitch.saveEWorxPoEGlobalSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxPoEGlobalSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxPoePortSettings (int nDeviceId, String strJSON)
	{
		// Writes state, legacy mode, power limit class and priority for one PoE port, then saves
		// the configuration. The power limit column is added only when PLFC_STATE equals 2.
		// Example: PLFC_STATE 1 sends four varbinds and ignores POWER_LIMIT; PLFC_STATE 2 sends
		// five.
		boolean bReturn = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strPoePortStateOID = "1.3.6.1.4.1.10297.202.7000.7.3.2.1.2.";
		String strPoePortLegacyOID = "1.3.6.1.4.1.10297.202.7000.7.3.2.1.3.";
		String strPoePortPowerLimitClassOID = "1.3.6.1.4.1.10297.202.7000.7.3.2.1.4.";
		String strPoePortPriorityOID = "1.3.6.1.4.1.10297.202.7000.7.3.2.1.5.";
		String strPoePortPowerLimitOID = "1.3.6.1.4.1.10297.202.7000.7.3.2.1.6.";
		String strPort = new String();

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		int nPLFC = 0;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);
				
				strPort = objJSON.getString("PORT");

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPoePortStateOID + strPort;
				tempMIBValue.sValue = objJSON.getString("STATE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPoePortLegacyOID + strPort;
				tempMIBValue.sValue = objJSON.getString("LEGACY_MODE");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPoePortPowerLimitClassOID + strPort;
				tempMIBValue.sValue = objJSON.getString("PLFC_STATE");
				tempMIBValue.asnType = 2;
				// The same key is read twice: getString gives the text for the varbind, and getInt
				// converts the value to a number for the check below. A non-numeric value throws
				// and ends in the catch.
				nPLFC = objJSON.getInt("PLFC_STATE");
				setListMibValues.add(tempMIBValue);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strPoePortPriorityOID + strPort;
				tempMIBValue.sValue = objJSON.getString("PRIORITY");
				tempMIBValue.asnType = 2;
				setListMibValues.add(tempMIBValue);

				// POWER_LIMIT is read only in this case, so it may be absent otherwise.
				if (nPLFC == 2)
				{
					tempMIBValue = new MIBValue();
					tempMIBValue.sOID = strPoePortPowerLimitOID + strPort;
					tempMIBValue.sValue = objJSON.getString("POWER_LIMIT");
					tempMIBValue.asnType = 2;
					setListMibValues.add(tempMIBValue);
				}

				if (snmpManager.set(setListMibValues))
				{
					if (saveEWorxConfiguration(snmpManager))
					{ bReturn = true; }
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxPoePortSettings");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxPoePortSettings ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean saveEWorxQoSBasicSetting (int nDeviceId, String strJSON)
	{
		// Writes the JSON VALUE to the QoS mode scalar and saves the configuration. bOk is set
		// unconditionally, so the guard below passes whenever VALUE was read.
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;

		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strQosModeOID = ".1.3.6.1.4.1.10297.202.7000.6.1.1.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				tempMIBValue = new MIBValue();
				tempMIBValue.sOID = strQosModeOID;
				// VALUE is sent as an INTEGER.
				tempMIBValue.sValue = objJSON.getString("VALUE");
				tempMIBValue.asnType = 2;
				bOk = true;

				if (bOk)
				{
					setListMibValues.add(tempMIBValue);
					if (snmpManager.set(setListMibValues))
					{
						if (saveEWorxConfiguration(snmpManager))
						{ bReturn = true; }
					}
				}

				snmpManager.destroyContext("CEWorxSwitch.saveEWorxQoSBasicSetting");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.saveEWorxQoSBasicSetting ERROR = " + e.getMessage());
		}
		return(bReturn);
	}

	//******************************************************************************	
	public boolean isEWorxQoSBasicSet (int nDeviceId)
	{
		// Reads the QoS mode scalar, the one saveEWorxQoSBasicSetting writes, and reports true
		// only when the agent returns 1. A failed get, a non-numeric result or any other number
		// gives false.
		boolean bReturn = false;
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		CSNMP snmpManager = null;

		String strQosModeOID = ".1.3.6.1.4.1.10297.202.7000.6.1.1.0";

		int nQoSModeValue = 0;

		try
		{
			if (getSnmpProperties(nDeviceId))
			{
				strIPAddress = getIPAddress();
				strGetCommunity = getGetCommunity();
				strSetCommunity = getSetCommunity();

				snmpProps.setProperty("snmpIp",strIPAddress);
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
				snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				snmpProps.setProperty("snmpTransport","UDP");
				snmpProps.setProperty("snmpUser","");
				snmpProps.setProperty("snmpAuthProto","");
				snmpProps.setProperty("snmpAuthPassword","");
				snmpProps.setProperty("snmpPrivProto","");
				snmpProps.setProperty("snmpPrivPassword","");
				snmpProps.setProperty("snmpVersion","2");
				snmpProps.setProperty("snmpDeviceTypeId",Integer.toString(nDeviceId));

				snmpManager = new CSNMP (snmpProps,1);

				if (snmpManager.get(strQosModeOID))
				{
					// getGetResults returns the text of the last get on this session; parseInt
					// throws for non-numeric text, which the catch turns into false.
					nQoSModeValue = Integer.parseInt(snmpManager.getGetResults());
					if (nQoSModeValue == 1)
					{ bReturn = true; }
				}
				snmpManager.destroyContext("CEWorxSwitch.isEWorxQoSBasicSet");
			}
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.isEWorxQoSBasicSet ERROR = " + e.getMessage());
		}
		return (bReturn);
	}

	//******************************************************************************	
	// private functions
	//******************************************************************************	
	private boolean createPortMirrorBitString (String strInPorts, int nNumPorts)
	{
		// Turns a comma-separated list of 1-based port numbers into a four-byte mask stored in
		// m_strPortMirrorBitString, and returns true when a mask was stored. Port n sets bit 32 -
		// n of a big-endian 32-bit word, so port 1 is the top bit of the first byte. Example:
		// "1,3,9" gives 10100000 10000000 00000000 00000000, the bytes A0 80 00 00.
		boolean bReturn = false;
		String strOutPort = null;
		StringBuffer strBuffer = new StringBuffer ();
		int nPort = 0;
		int nPos = 0;
		int nLoop = 0;
		// The array width follows nNumPorts, but the output is always packed into four bytes; the
		// only caller passes 32, which fills them exactly.
		String []chPortArray = new String[nNumPorts];

		try
		{
			// Every position starts as "0", so an empty input yields an all-zero mask and still
			// returns true.
			for (nLoop = 0; nLoop < nNumPorts; nLoop++)
			{ chPortArray[nLoop] = "0"; }

			if (strInPorts.length() > 0)
			{
				nPos = strInPorts.indexOf(',');
				// Each pass marks the number before the next comma and drops it from strInPorts.
				// The last number, left after the final comma, is marked after the loop.
				// Duplicates mark the same position again.
				while (nPos != -1)
				{
					// parseInt rejects spaces, so "1, 3" throws here, and a port of 0 or above
					// nNumPorts throws on the array index. Either way the catch runs before
					// strOutPort is set.
					nPort = Integer.parseInt(strInPorts.substring(0,nPos));
					nPort--;
					chPortArray[nPort] = "1";
					strInPorts = strInPorts.substring(nPos+1);
					nPos = strInPorts.indexOf(',');
				}
				nPort = Integer.parseInt(strInPorts.substring(0));
				nPort--;
				chPortArray[nPort] = "1";
			}

			// Array slot 0 (port 1) becomes the leftmost binary digit, the most significant bit.
			for (nLoop = 0; nLoop < nNumPorts; nLoop++)
			{ strBuffer.append(chPortArray[nLoop]); }
			strOutPort = strBuffer.toString();
			// parsed as long so that a set top bit (port 1) does not overflow
			nPort = (int) Long.parseLong(strOutPort,2);
			// putInt writes big-endian, so the first binary digit ends up in the first byte of the
			// mask.
			ByteBuffer portBytes = ByteBuffer.allocate(4).putInt(nPort);
			byte[] bytePortArray = portBytes.array();
			// ISO-8859-1 maps each byte to exactly one char, keeping all four byte values through
			// the String round trip.
			strOutPort = new String(bytePortArray,"ISO-8859-1");
		}
		catch (Exception e)
		{
			System.out.println("CEWorxSwitch.createPortMirrorBitString ERROR = " + e.getMessage());
		}
		finally
		{
			System.out.println("CEWorxSwitch.createPortMirrorBitString FINALLY");
			// strOutPort is non-null only once the binary string was built. A parse failure
			// therefore leaves the field holding the previous mask and returns false, and the
			// caller uses its own zero mask instead.
			if (strOutPort != null)
			{ 
				setPortMirrorBitString(strOutPort);
				bReturn = true;
			}
		}
		return (bReturn);
	}

	//******************************************************************************	
	private boolean saveEWorxConfiguration (CSNMP snmpManager)
	{
		// Sends 1 to the save-configuration scalar on the caller's open session and returns the
		// set result. It never opens or closes a session, so callers must invoke it before
		// destroyContext. Every caller invokes it only after its own set succeeded, so false here
		// means the change went through but was not saved.
		boolean bReturn = false;
		String strSaveConfigurationOID = ".1.3.6.1.4.1.10297.202.7000.9.4.3.0";

		ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
		MIBValue tempMIBValue = null;

		tempMIBValue = new MIBValue();
		tempMIBValue.sOID = strSaveConfigurationOID;
		tempMIBValue.sValue = "1";
		tempMIBValue.asnType = 2;
		setListMibValues.add(tempMIBValue);

		if (snmpManager.set(setListMibValues))
		{ bReturn = true; }
		return (bReturn);
	}

	//******************************************************************************	
	private boolean getSnmpProperties (int nDeviceId)
	{
		// Loads the address and community strings for nDeviceId into this object's fields, and
		// returns true when a source supplied them. CUtils.checkUseSearchDevice picks the source:
		// true reads the device tree row for the id, and false reads the device search table entry
		// without passing the id. When the chosen lookup fails, nothing is written, and the false
		// result stops the caller.
		boolean bReturn = false;
		boolean bOk = false;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		int nUseDNS = 0;

		String strIPAddress = new String();
		String strGetCommunity = new String();
		String strSetCommunity = new String();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		if (CUtils.checkUseSearchDevice(nDeviceId) )
		{
			if (tempTreeTable.getDevice(nDeviceId))
			{
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				nUseDNS = tempTreeItem.getUseDNS();
				// With UseDNS 1, the stored host name is resolved on every call. If resolution
				// fails the exception is only printed: strIPAddress stays empty and bOk still
				// becomes true.
				if (nUseDNS == 1)
				{
					try
					{
						InetAddress tempInetAddress = InetAddress.getByName(tempTreeItem.getDNS());
						strIPAddress = tempInetAddress.getHostAddress();
					}
					catch (Exception e)
					{ System.out.println("getSnmpProperties:getHostAddress:Exception during DNS Lookup: " + e.getMessage()); }
				}
				else
				{
					strIPAddress = tempTreeItem.getIPAddress();
				}
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
				bOk = true;
			}
		}
		else
		{
			// The search table path finds its entry without the id, yet still records nDeviceId
			// through setDeviceId.
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bOk = true;
			}
		}
		if (bOk)
		{
			// All four fields are written together, so the getters the caller uses next describe
			// one device.
			setIPAddress(strIPAddress);
			setGetCommunity(strGetCommunity);
			setSetCommunity(strSetCommunity);
			setDeviceId(nDeviceId);
			bReturn = true;
		}
		return(bReturn);
	}

	//******************************************************************************	
	private void setPortMirrorBitString (String strValue)
	{ m_strPortMirrorBitString = strValue; }

	//******************************************************************************	
	private String getPortMirrorBitString ()
	{ return (m_strPortMirrorBitString); }

	//******************************************************************************	
	private void setIPAddress (String strValue)
	{ m_strIPAddress = strValue; }

	//******************************************************************************	
	private String getIPAddress ()
	{ return (m_strIPAddress); }

	//******************************************************************************	
	private void setGetCommunity (String strValue)
	{ m_strGetCommunity = strValue; }

	//******************************************************************************	
	private String getGetCommunity ()
	{ return (m_strGetCommunity); }

	//******************************************************************************	
	private void setSetCommunity (String strValue)
	{ m_strSetCommunity = strValue; }

	//******************************************************************************	
	private String getSetCommunity ()
	{ return (m_strSetCommunity); }

	//******************************************************************************	
	private void setDeviceId (int nValue)
	{ m_nDeviceId = nValue; }

	//******************************************************************************	
	private int getDeviceId ()
	{ return (m_nDeviceId ); }

	//******************************************************************************	
}
