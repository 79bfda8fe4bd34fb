package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.scheduler.LoggerHelper;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.AsnUnsInteger64;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextBasisFace;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.SnmpContextv2cPool;
import uk.co.westhawk.snmp.stack.SnmpContextv3;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * The SNMP front end every device page and job uses: one agent, one pooled Westhawk context of
 * version 1, 2c or 3 as the Properties given to the constructor say. nType 0 opens a GET context
 * with snmpGetCommunity, any other value a SET context with snmpSetCommunity (SNMPv3 uses snmpUser
 * for both). No member throws a checked exception: a failure returns false (or an empty list) and
 * leaves its text in getSNMPError(). Results are kept in fields and replaced by the next call.
 * A v2c/v3 agent's noSuchObject/noSuchInstance answer is a successful read whose text is
 * "No such object"/"No such instance", which the callers test for; SNMPv1 reports the same as a
 * noSuchName error, so there the read fails.
 */
public class CSNMP
{
	private	static LoggerHelper	logger = new LoggerHelper(CSNMP.class.getName());

	// Every request waits 10 s for an answer and then 5 s more after one resend, as CSNMPClient does.
	private static final int[]	RETRIES					= { 10000, 5000 };
	// Rows asked for per GETBULK when walking with v2c or v3
	private static final int	BULK_REPETITIONS		= 20;

	private Properties			m_snmpProps;
	private String				m_strSNMPError			= "";
	private String				m_strCommunity;
	private int					m_nSNMPVer				= 0;
	private int					m_nErrorStatus			= 0;	// error status of the last answer (0 when none)
	private SnmpContextPool		m_snmpContext			= null;
	private SnmpContextv2cPool	m_snmpContext2c			= null;
	private SnmpContextv3		m_snmpContext3			= null;

	private String				m_strGetResults			= "";
	private ArrayList<MIBValue>	m_arrayListMibValues	= new ArrayList<MIBValue>();
	private ArrayList<MIBValue>	m_MIBValueArrayList		= new ArrayList<MIBValue>();
	private int					m_nMIBRowCount			= -1;
	private int					m_nMIBColCount			= 0;
	private int					m_nIndex				= 0;
	private ArrayList<String>	m_IFStatsTableArrayList			= new ArrayList<String>();
	private ArrayList<String>	m_EtherStatsTableArrayList		= new ArrayList<String>();
	private ArrayList<String>	m_FlxPortStatsTableArrayList	= new ArrayList<String>();
	private ArrayList<DeviceTreeItem>	m_DeviceList	= new ArrayList<DeviceTreeItem>();

	public CSNMP(Properties snmpProps, int nType)
	{
		m_snmpProps = snmpProps;
		if (nType == 0)	// A GET request
			m_strCommunity = snmpProps.getProperty("snmpGetCommunity");
		else			// A SET request
			m_strCommunity = snmpProps.getProperty("snmpSetCommunity");
		createContext();
	}

	/**
	 * Reads one object. getGetResults() then holds its value as text.
	 */
	public boolean get(String strOID)
	{
		ArrayList<String> listOIDs = new ArrayList<String>();
		listOIDs.add(strOID);
		varbind[] varBind = sendRequest(BlockPdu.GET, listOIDs, null, "get(" + strOID + ")");
		if (varBind == null)
			return false;
		m_strGetResults = makeMIBValue(varBind[0]).sValue;
		return true;
	}

	public String getGetResults()
	{
		return m_strGetResults;
	}

	/**
	 * Sets every value of the list in one request (MIBValue.sOID, sValue, asnType). True only when the
	 * agent answered with no error; a refused value names its OID in getSNMPError().
	 */
	public boolean set(ArrayList<MIBValue> listMibValues)
	{
		ArrayList<String> listOIDs = new ArrayList<String>();
		ArrayList<AsnObject> listValues = new ArrayList<AsnObject>();
		try
		{
			for (MIBValue value : listMibValues)
			{
				listOIDs.add(value.sOID);
				listValues.add(makeAsnValue(value));
			}
		}
		catch (Exception exc)
		{
			setSNMPError("ERROR set: " + exc.toString());
			return false;
		}
		return sendRequest(BlockPdu.SET, listOIDs, listValues, "set") != null;
	}

	/**
	 * Reads all the objects in one request. getArrayListMibValues() then holds one value per OID, in
	 * the order of the request.
	 */
	public boolean getMultiple(ArrayList<String> listOIDs)
	{
		varbind[] varBind = sendRequest(BlockPdu.GET, listOIDs, null, "getMultiple");
		if (varBind == null)
			return false;
		ArrayList<MIBValue> listResults = new ArrayList<MIBValue>();
		for (varbind vb : varBind)
			listResults.add(makeMIBValue(vb));
		m_arrayListMibValues = listResults;
		return true;
	}

	public ArrayList<MIBValue> getArrayListMibValues()
	{
		return m_arrayListMibValues;
	}

	/**
	 * Walks several columns side by side, one GETNEXT for all of them per row, until the columns
	 * leave their roots. getMIBValueArrayList() then holds one flat list: for each row, one value per
	 * column in the order of strRootOids. A root may carry a leading part of the index, which limits
	 * the walk to the rows under it.
	 */
	public boolean getMIBTableByRow(String[] strRootOids)
	{
		int nCols = strRootOids.length;
		String[] strRoots = new String[nCols];
		ArrayList<String> listOIDs = new ArrayList<String>();
		for (int nLoop = 0; nLoop < nCols; nLoop++)
		{
			strRoots[nLoop] = trimOID(strRootOids[nLoop]);
			listOIDs.add(strRoots[nLoop]);
		}
		ArrayList<MIBValue> listResults = new ArrayList<MIBValue>();
		while (nCols > 0)
		{
			varbind[] varBind = sendRequest(BlockPdu.GETNEXT, listOIDs, null, "getMIBTableByRow(" + strRoots[0] + ")");
			if (varBind == null)
			{
				if (isEndOfV1Walk())
					break;
				return false;
			}
			ArrayList<MIBValue> listRow = new ArrayList<MIBValue>();
			for (int nLoop = 0; nLoop < nCols && nLoop < varBind.length; nLoop++)
			{
				MIBValue value = makeMIBValue(varBind[nLoop]);
				// a column that leaves its root (or the agent's view) ends the walk
				if (isException(value) || !value.sOID.startsWith(strRoots[nLoop] + ".")
					|| value.sOID.equals(listOIDs.get(nLoop)))
					break;
				listRow.add(value);
			}
			if (listRow.size() < nCols)
				break;
			listResults.addAll(listRow);
			listOIDs.clear();
			for (MIBValue value : listRow)
				listOIDs.add(value.sOID);
		}
		m_MIBValueArrayList = listResults;
		return true;
	}

	public ArrayList<MIBValue> getMIBValueArrayList()
	{
		return m_MIBValueArrayList;
	}

	/**
	 * Every object under strOID, in the agent's order (empty when the walk failed).
	 */
	public ArrayList<MIBValue> getListTable(String strOID)
	{
		ArrayList<MIBValue> listResults = walk(strOID);
		if (listResults == null)
			listResults = new ArrayList<MIBValue>();
		return listResults;
	}

	/**
	 * The values of every object under strOID (one column), as text. getMIBRowCount() then gives the
	 * index of its last row.
	 */
	public ArrayList<String> getTable(String strOID)
	{
		ArrayList<String> listResults = new ArrayList<String>();
		ArrayList<MIBValue> listValues = walk(strOID);
		if (listValues != null)
			for (MIBValue value : listValues)
				listResults.add(value.sValue);
		setMIBCounts(listResults.size(), listValues == null ? 0 : 1);
		return listResults;
	}

	/**
	 * The table under the entry OID strOID as one flat list, row by row, one text per column (the
	 * columns the agent has, in column order; "" where a row lacks one). getMIBRowCount() and
	 * getMIBColCount() then describe it.
	 */
	public ArrayList<String> getMIBTable(String strOID)
	{
		ArrayList<String> listResults = new ArrayList<String>();
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(strOID);
		TreeSet<Integer> setColumns = getColumns(mapRows);
		if (mapRows != null)
			for (TreeMap<Integer, MIBValue> mapRow : mapRows.values())
				for (Integer nColumn : setColumns)
					listResults.add(mapRow.containsKey(nColumn) ? mapRow.get(nColumn).sValue : "");
		setMIBCounts(mapRows == null ? 0 : mapRows.size(), setColumns.size());
		return listResults;
	}

	/**
	 * The table under the entry OID strOID, one OAMLogTableRow per row holding a MIBValue per column
	 * (in column order; an empty value with the cell's OID where a row lacks one).
	 * getMIBRowCount() and getMIBColCount() then describe it.
	 */
	public ArrayList<OAMLogTableRow> getOAMMIBTable(String strOID)
	{
		ArrayList<OAMLogTableRow> listResults = new ArrayList<OAMLogTableRow>();
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(strOID);
		TreeSet<Integer> setColumns = getColumns(mapRows);
		if (mapRows != null)
			for (String strIndex : mapRows.keySet())
			{
				OAMLogTableRow row = new OAMLogTableRow();
				for (Integer nColumn : setColumns)
				{
					MIBValue value = mapRows.get(strIndex).get(nColumn);
					if (value == null)
					{
						value = new MIBValue();
						value.sOID = trimOID(strOID) + "." + nColumn + "." + strIndex;
					}
					row.m_MIBValues.add(value);
				}
				listResults.add(row);
			}
		setMIBCounts(mapRows == null ? 0 : mapRows.size(), setColumns.size());
		return listResults;
	}

	/**
	 * The index of the last row of the table read last (its number of rows less one, -1 for none):
	 * CSNMPView walks the rows from 0 up to and including this value.
	 */
	public int getMIBRowCount()
	{
		return m_nMIBRowCount;
	}

	public int getMIBColCount()
	{
		return m_nMIBColCount;
	}

	/**
	 * Walks the index column strOID of a table and finds the lowest index from 1 up that no row
	 * uses yet; getIndex() then gives it, for the row to be created.
	 */
	public boolean getEworxNextIndex(String strOID)
	{
		ArrayList<MIBValue> listValues = walk(strOID);
		if (listValues == null)
			return false;
		TreeSet<String> setUsed = new TreeSet<String>();
		for (MIBValue value : listValues)
			setUsed.add(value.sOID.substring(trimOID(strOID).length() + 1));
		int nIndex = 1;
		while (setUsed.contains(Integer.toString(nIndex)))
			nIndex++;
		m_nIndex = nIndex;
		return true;
	}

	public int getIndex()
	{
		return m_nIndex;
	}

	/**
	 * The interfaces table (ifEntry 1.3.6.1.2.1.2.2.1): 22 columns a row, one flat list.
	 */
	public boolean getIFStatsTable()
	{
		ArrayList<String> listResults = getFixedTable("1.3.6.1.2.1.2.2.1", 22);
		if (listResults != null)
			m_IFStatsTableArrayList = listResults;
		return listResults != null;
	}

	public ArrayList<String> getIFStatsTableArrayList()
	{
		return m_IFStatsTableArrayList;
	}

	/**
	 * The RMON statistics table (etherStatsEntry 1.3.6.1.2.1.16.1.1.1): 21 columns a row, one flat list.
	 */
	public boolean getEtherStatsTable()
	{
		ArrayList<String> listResults = getFixedTable("1.3.6.1.2.1.16.1.1.1", 21);
		if (listResults != null)
			m_EtherStatsTableArrayList = listResults;
		return listResults != null;
	}

	public ArrayList<String> getEtherStatsTableArrayList()
	{
		return m_EtherStatsTableArrayList;
	}

	/**
	 * The media converter port table (entry 1.3.6.1.4.1.661.8.12.1): 15 columns a row, one flat list.
	 */
	public boolean getPortStatsTable()
	{
		ArrayList<String> listResults = getFixedTable("1.3.6.1.4.1.661.8.12.1", 15);
		if (listResults != null)
			m_FlxPortStatsTableArrayList = listResults;
		return listResults != null;
	}

	public ArrayList<String> getFlxPortStatsTableArrayList()
	{
		return m_FlxPortStatsTableArrayList;
	}

	/**
	 * Reads the chassis module type column (1.3.6.1.4.1.661.6.1.5.1.4, indexed by unit and slot as
	 * mcModulPortsInfo is; the last part of the index is the slot).
	 * getDeviceList() then holds one item per occupied slot (type not 0), with its type and slot.
	 */
	public boolean getChassisModuleTypes()
	{
		String strModuleTypeOID = "1.3.6.1.4.1.661.6.1.5.1.4";
		ArrayList<MIBValue> listValues = walk(strModuleTypeOID);
		if (listValues == null)
			return false;
		ArrayList<DeviceTreeItem> listDevices = new ArrayList<DeviceTreeItem>();
		try
		{
			for (MIBValue value : listValues)
			{
				int nType = Integer.parseInt(value.sValue.trim());
				if (nType == 0)
					continue;
				DeviceTreeItem item = new DeviceTreeItem();
				item.setDeviceTypeId(nType);
				item.setSlotId(Integer.parseInt(value.sOID.substring(value.sOID.lastIndexOf('.') + 1)));
				listDevices.add(item);
			}
		}
		catch (NumberFormatException nfe)
		{
			setSNMPError("ERROR getChassisModuleTypes: unexpected module table entry: " + nfe.getMessage());
			return false;
		}
		m_DeviceList = listDevices;
		return true;
	}

	public ArrayList<DeviceTreeItem> getDeviceList()
	{
		return m_DeviceList;
	}

	/**
	 * The community sent with every later request (SNMPv1/v2c).
	 */
	public void setClientCommunity(String strValue)
	{
		m_strCommunity = strValue;
	}

	/**
	 * Gives the context back to its pool (v3: destroys its own context). Requests made afterwards fail.
	 */
	public void destroyContext(String strCallingFunction)
	{
		logger.logDebug("destroyContext:" + strCallingFunction);
		if (m_snmpContext != null)
			m_snmpContext.destroy();
		if (m_snmpContext2c != null)
			m_snmpContext2c.destroy();
		if (m_snmpContext3 != null)
			m_snmpContext3.destroy();
		m_snmpContext = null;
		m_snmpContext2c = null;
		m_snmpContext3 = null;
	}

	/**
	 * Text of the last failure ("" before any). A successful call does not clear it.
	 */
	public String getSNMPError()
	{
		return m_strSNMPError;
	}

	/******************************************************************************
	 * Private Methods (shared by the table builders)
	 *****************************************************************************/

	private void createContext()
	{
		try
		{
			String strHost = m_snmpProps.getProperty("snmpIp");
			int nPort = Integer.parseInt(m_snmpProps.getProperty("snmpPort").trim());
			// Westhawk names its UDP socket "Standard"
			String strSocketType = "TCP".equalsIgnoreCase(m_snmpProps.getProperty("snmpTransport")) ? "TCP" : "Standard";
			m_nSNMPVer = Integer.parseInt(m_snmpProps.getProperty("snmpVersion").trim());
			switch (m_nSNMPVer)
			{
				case 1:
					m_snmpContext = new SnmpContextPool(strHost, nPort, strSocketType);
					m_snmpContext.setCommunity(m_strCommunity);
					break;
				case 2:
					m_snmpContext2c = new SnmpContextv2cPool(strHost, nPort, strSocketType);
					m_snmpContext2c.setCommunity(m_strCommunity);
					break;
				case 3:
					// a context of its own: the v3 pool hands out a destroyed context again once discovery
					// has set its engine ID (the pool entry is looked up by the changed key)
					m_snmpContext3 = new SnmpContextv3(strHost, nPort, strSocketType);
					m_snmpContext3.setUserName(m_snmpProps.getProperty("snmpUser"));
					String strAuthProto = m_snmpProps.getProperty("snmpAuthProto", "");
					String strPrivProto = m_snmpProps.getProperty("snmpPrivProto", "");
					// MD5 or SHA turn authentication on, anything else leaves it off
					if (strAuthProto.equalsIgnoreCase("MD5") || strAuthProto.equalsIgnoreCase("SHA"))
					{
						m_snmpContext3.setUseAuthentication(true);
						m_snmpContext3.setUserAuthenticationPassword(m_snmpProps.getProperty("snmpAuthPassword"));
						m_snmpContext3.setAuthenticationProtocol(strAuthProto.equalsIgnoreCase("MD5") ? SnmpContextv3.MD5_PROTOCOL : SnmpContextv3.SHA1_PROTOCOL);
					}
					else
						m_snmpContext3.setUseAuthentication(false);
					// DES or AES turn privacy on; this Westhawk build takes no other privacy protocol
					// value, so with privacy off none is set
					if (strPrivProto.equalsIgnoreCase("DES") || strPrivProto.equalsIgnoreCase("AES"))
					{
						m_snmpContext3.setUsePrivacy(true);
						m_snmpContext3.setUserPrivacyPassword(m_snmpProps.getProperty("snmpPrivPassword"));
						m_snmpContext3.setPrivacyProtocol(strPrivProto.equalsIgnoreCase("DES") ? SnmpContextv3.DES_ENCRYPT : SnmpContextv3.AES_ENCRYPT);
					}
					else
						m_snmpContext3.setUsePrivacy(false);
					break;
				default:
					setSNMPError("ERROR createContext: unsupported SNMP version " + m_nSNMPVer);
					break;
			}
		}
		catch (Exception exc)
		{
			setSNMPError("ERROR createContext: " + exc.toString());
		}
	}

	/**
	 * Sends one request of nPduType (BlockPdu.GET, GETNEXT, GETBULK or SET; listValues holds the
	 * values to set, null for the others) and returns the answer's bindings, or null with the reason in getSNMPError() when there is no context, no answer or the
	 * agent answered with an error status (kept in m_nErrorStatus).
	 */
	private varbind[] sendRequest(int nPduType, ArrayList<String> listOIDs, ArrayList<AsnObject> listValues, String strRequest)
	{
		BlockPdu pdu = null;
		m_nErrorStatus = 0;
		SnmpContextBasisFace context = m_snmpContext3;
		if (m_snmpContext != null)
		{
			// the community is applied on every request, so setClientCommunity takes effect
			m_snmpContext.setCommunity(m_strCommunity);
			context = m_snmpContext;
		}
		else if (m_snmpContext2c != null)
		{
			m_snmpContext2c.setCommunity(m_strCommunity);
			context = m_snmpContext2c;
		}
		if (context == null)
		{
			// the reason the context could not be made stays the error
			if (!m_strSNMPError.startsWith("ERROR createContext"))
				setSNMPError("ERROR " + strRequest + ": no SNMP context (destroyed)");
			return null;
		}
		try
		{
			pdu = new BlockPdu(context);
			pdu.setRetryIntervals(RETRIES);
			pdu.setPduType(nPduType);
			if (nPduType == BlockPdu.GETBULK)
				pdu.setBulkParameters(0, BULK_REPETITIONS);
			for (int nLoop = 0; nLoop < listOIDs.size(); nLoop++)
				if (listValues == null)
					pdu.addOid(listOIDs.get(nLoop));
				else
					pdu.addOid(listOIDs.get(nLoop), listValues.get(nLoop));
			varbind[] varBind = pdu.getResponseVariableBindings();
			if (varBind != null && (varBind.length > 0 || listOIDs.isEmpty()))
				return varBind;
			setSNMPError("ERROR " + strRequest + ": empty answer from " + context.getHost() + ":" + context.getPort());
		}
		catch (PduException pdue)
		{
			m_nErrorStatus = pdu.getErrorStatus();
			String strError = "ERROR " + strRequest + ": " + pdue.getMessage() + " (" + context.getHost() + ":" + context.getPort() + ")";
			int nIndex = pdu.getErrorIndex();
			if (m_nErrorStatus != 0 && nIndex > 0 && nIndex <= listOIDs.size())
				strError += ", OID " + listOIDs.get(nIndex - 1);
			setSNMPError(strError);
		}
		catch (Exception exc)
		{
			setSNMPError("ERROR " + strRequest + ": " + exc.toString());
		}
		return null;
	}

	/**
	 * True when the last request failed because an SNMPv1 agent had nothing after the OID asked
	 * for (noSuchName to a GETNEXT): the normal end of a v1 walk.
	 */
	private boolean isEndOfV1Walk()
	{
		return (m_nSNMPVer == 1) && (m_nErrorStatus == 2);
	}

	/**
	 * Every object under strRootOid in the agent's order: GETNEXT for v1, GETBULK for v2c and v3.
	 * Empty when there is none, null when the agent could not be read (reason in getSNMPError()).
	 */
	private ArrayList<MIBValue> walk(String strRootOid)
	{
		ArrayList<MIBValue> listResults = new ArrayList<MIBValue>();
		String strRoot = trimOID(strRootOid);
		String strLast = strRoot;
		int nPduType = (m_nSNMPVer == 1) ? BlockPdu.GETNEXT : BlockPdu.GETBULK;
		boolean bEnd = false;
		while (!bEnd)
		{
			ArrayList<String> listOIDs = new ArrayList<String>();
			listOIDs.add(strLast);
			varbind[] varBind = sendRequest(nPduType, listOIDs, null, "walk(" + strRoot + ")");
			if (varBind == null)
			{
				if (isEndOfV1Walk())
					break;
				return null;
			}
			for (varbind vb : varBind)
			{
				MIBValue value = makeMIBValue(vb);
				// past the subtree, at the end of the agent's view, or an agent that does not move on
				if (isException(value) || !value.sOID.startsWith(strRoot + ".") || value.sOID.equals(strLast))
				{
					bEnd = true;
					break;
				}
				listResults.add(value);
				strLast = value.sOID;
			}
		}
		return listResults;
	}

	/**
	 * Walks the table under its entry OID and sorts the cells into rows: row index (the OID after
	 * entry.column) to column number to value, rows in the order the agent first gives them.
	 * Null when the walk failed.
	 */
	private LinkedHashMap<String, TreeMap<Integer, MIBValue>> walkTableRows(String strEntryOid)
	{
		ArrayList<MIBValue> listValues = walk(strEntryOid);
		if (listValues == null)
			return null;
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = new LinkedHashMap<String, TreeMap<Integer, MIBValue>>();
		int nRootLength = trimOID(strEntryOid).length() + 1;
		for (MIBValue value : listValues)
		{
			String strSuffix = value.sOID.substring(nRootLength);
			int nPos = strSuffix.indexOf('.');
			if (nPos == -1)
				continue;	// not a table cell
			String strIndex = strSuffix.substring(nPos + 1);
			if (!mapRows.containsKey(strIndex))
				mapRows.put(strIndex, new TreeMap<Integer, MIBValue>());
			mapRows.get(strIndex).put(Integer.valueOf(strSuffix.substring(0, nPos)), value);
		}
		return mapRows;
	}

	private TreeSet<Integer> getColumns(LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows)
	{
		TreeSet<Integer> setColumns = new TreeSet<Integer>();
		if (mapRows != null)
			for (TreeMap<Integer, MIBValue> mapRow : mapRows.values())
				setColumns.addAll(mapRow.keySet());
		return setColumns;
	}

	/**
	 * A table of fixed layout: for each row, the text of columns 1 to nCols ("" where the row lacks
	 * one), in one flat list. Null when the walk failed.
	 */
	private ArrayList<String> getFixedTable(String strEntryOid, int nCols)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(strEntryOid);
		if (mapRows == null)
			return null;
		ArrayList<String> listResults = new ArrayList<String>();
		for (TreeMap<Integer, MIBValue> mapRow : mapRows.values())
			for (int nColumn = 1; nColumn <= nCols; nColumn++)
				listResults.add(mapRow.containsKey(nColumn) ? mapRow.get(nColumn).sValue : "");
		return listResults;
	}

	private void setMIBCounts(int nRows, int nCols)
	{
		m_nMIBRowCount = nRows - 1;
		m_nMIBColCount = nCols;
	}

	/**
	 * The OID, its type and its value as text. Octet strings with bytes that are not printable come
	 * as hex ("00:1A:2B"), as do MAC addresses and VLAN port lists; the mirror and injector port
	 * lists as bit strings ("10100000", most significant bit first), as CSNMPClient gives them.
	 * Exceptions come as Westhawk names them ("No such object", "No such instance", "End of MIB view").
	 */
	private MIBValue makeMIBValue(varbind vb)
	{
		MIBValue value = new MIBValue();
		AsnObject res = vb.getValue();
		value.sOID = vb.getOid().toString();
		value.asnType = res.getRespType();
		value.bGood = !isException(value);
		if (value.asnType == 4)
		{
			AsnOctets oct = (AsnOctets) res;
			byte[] data = oct.getBytes();
			if (value.sOID.startsWith("1.3.6.1.4.1.10297.202.7000.3.2.1.1.5.") || value.sOID.startsWith("1.3.6.1.4.1.10297.202.7000.3.2.1.1.6.")
				|| value.sOID.startsWith("1.3.6.1.4.1.10297.206.1000.2.6.3.1.8.") || value.sOID.startsWith("1.3.6.1.4.1.10297.206.1000.2.6.3.1.9."))
			{
				StringBuilder sb = new StringBuilder(data.length * 8);
				for (int nBit = 0; nBit < 8 * data.length; nBit++)
					sb.append(((data[nBit / 8] << (nBit % 8)) & 0x80) == 0 ? '0' : '1');
				value.sValue = sb.toString();
				return value;
			}
			boolean bHexString = value.sOID.startsWith("1.3.6.1.2.1.17.7.1.4.3.1") || value.sOID.startsWith("1.3.6.1.2.1.2.2.1.6.");
			// bytes below 32 other than LF and CR, and bytes of 0x80 and above (negative in Java), are not text
			for (int nLoop = 0; nLoop < data.length && !bHexString; nLoop++)
				bHexString = (data[nLoop] < 32) && (data[nLoop] != 10) && (data[nLoop] != 13);
			value.sValue = bHexString ? oct.toHex() : oct.toDisplayString();
		}
		else
			value.sValue = res.toString();
		return value;
	}

	/**
	 * The Westhawk value for a MIBValue to set, chosen by its asnType.
	 */
	private AsnObject makeAsnValue(MIBValue value)
	{
		switch (value.asnType)
		{
			case MIBValue.ASN_INTEGER:
				return new AsnInteger(Integer.parseInt(value.sValue.trim()));
			case MIBValue.ASN_OCTETSTRING:
			case MIBValue.ASN_BITS:
				return new AsnOctets(value.sValue);
			case MIBValue.ASN_OBJECTID:
				return new AsnObjectId(value.sValue.trim());
			case MIBValue.ASN_IPADDRESS:
				String[] strParts = value.sValue.trim().split("\\.");
				byte[] ipBuff = new byte[4];
				for (int nLoop = 0; nLoop < 4; nLoop++)
					ipBuff[nLoop] = (byte) Integer.parseInt(strParts[nLoop]);
				return new AsnOctets(ipBuff, MIBValue.ASN_IPADDRESS);
			case MIBValue.ASN_COUNTER32:
			case MIBValue.ASN_UNSIGNED32:
				return new AsnUnsInteger(Long.parseLong(value.sValue.trim()));
			case MIBValue.ASN_GUAGE32:
			case MIBValue.ASN_TIMETICKS:
				return new AsnUnsInteger(Long.parseLong(value.sValue.trim()), value.asnType);
			case MIBValue.ASN_COUNTER64:
				return new AsnUnsInteger64(Long.parseLong(value.sValue.trim()));
			case MIBValue.ASN_MACADDRESS:
				// "00:1A:2B:3C:4D:5E" as six bytes
				String[] strBytes = value.sValue.trim().split(":");
				byte[] macBuff = new byte[6];
				for (int nLoop = 0; nLoop < 6; nLoop++)
					macBuff[nLoop] = (byte) Integer.parseInt(strBytes[nLoop], 16);
				return new AsnOctets(macBuff);
			default:
				throw new IllegalArgumentException("Invalid data type(" + value.asnType + ") specified in SET request, OID " + value.sOID);
		}
	}

	/**
	 * noSuchObject, noSuchInstance and endOfMibView (response types -128, -127 and -126).
	 */
	private boolean isException(MIBValue value)
	{
		return (value.asnType == -128) || (value.asnType == -127) || (value.asnType == -126);
	}

	/**
	 * The OID without leading or trailing dots: callers pass column roots as "1.3.6.1.x." too.
	 */
	private String trimOID(String strOID)
	{
		String strReturn = strOID.trim();
		while (strReturn.startsWith("."))
			strReturn = strReturn.substring(1);
		while (strReturn.endsWith("."))
			strReturn = strReturn.substring(0, strReturn.length() - 1);
		return strReturn;
	}

	private void setSNMPError(String strValue)
	{
		m_strSNMPError = strValue;
		logger.logInfo(strValue);
	}

	// ---- table builders: statistics, LLDP, SFP, link OAM and Y.1564 ----

	// Each builder leaves its grid in getGetResults(): {"total":"n","page":"1","rows":[{"cell":[...]}]},
	// the first cell of a row its index (or the part of it that names the row), then the columns below.
	private static final String	IF_ENTRY_OID			= "1.3.6.1.2.1.2.2.1";			// IF-MIB ifEntry
	private static final String	IFX_ENTRY_OID			= "1.3.6.1.2.1.31.1.1.1";		// IF-MIB ifXEntry
	private static final String	DOT3_STATS_ENTRY_OID	= "1.3.6.1.2.1.10.7.2.1";		// EtherLike-MIB dot3StatsEntry
	private static final String	ETHER_STATS_ENTRY_OID	= "1.3.6.1.2.1.16.1.1.1";		// RMON-MIB etherStatsEntry
	private static final String	FLX_PORT_ENTRY_OID		= "1.3.6.1.4.1.661.8.12.1";		// media converter port table
	private static final String	SENSOR_ENTRY_OID		= "1.3.6.1.2.1.99.1.1.1";		// ENTITY-SENSOR-MIB entPhySensorEntry
	private static final String	ENT_NAME_OID			= "1.3.6.1.2.1.47.1.1.1.1.7";	// ENTITY-MIB entPhysicalName
	private static final String	LLDP_REM_ENTRY_OID		= "1.0.8802.1.1.2.1.4.1.1";		// LLDP-MIB lldpRemEntry
	private static final String	OAM_STATS_ENTRY_OID		= "1.3.6.1.2.1.158.1.3.1";		// DOT3-OAM-MIB dot3OamStatsEntry
	private static final String	OAM_EVENT_LOG_ENTRY_OID	= "1.3.6.1.2.1.158.1.6.1";		// DOT3-OAM-MIB dot3OamEventLogEntry
	private static final String	Y1564_ENTRY_OID			= "1.3.6.1.4.1.661.4.21.1.1";	// the Y.1564 test table C1564 sets
	// ifDescr to ifSpecific; ifName to ifCounterDiscontinuityTime; the dot3Stats error counters and
	// duplex status; etherStatsDataSource to etherStatsPkts1024to1518Octets; the port table's columns
	private static final int[]	IF_COLUMNS				= columnRange(2, 22);
	private static final int[]	IFX_COLUMNS				= columnRange(1, 19);
	private static final int[]	DOT3_STATS_COLUMNS		= { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 16, 18, 19 };
	private static final int[]	ETHER_STATS_COLUMNS		= columnRange(2, 19);
	private static final int[]	FLX_PORT_COLUMNS		= columnRange(2, 15);
	// entPhysicalName (joined in as column 0), then sensor type, scale, precision, value, status, units
	private static final int[]	SENSOR_COLUMNS			= columnRange(0, 6);
	// chassis ID subtype and ID, port ID subtype and ID, port description, system name and
	// description, capabilities supported and enabled
	private static final int[]	LLDP_COLUMNS			= columnRange(4, 12);
	private static final int[]	OAM_STATS_COLUMNS		= columnRange(1, 17);
	// timestamp, OUI, type, location, window hi/lo, threshold hi/lo, value, running and event totals
	private static final int[]	OAM_EVENT_LOG_COLUMNS	= columnRange(2, 12);
	// the test settings C1564 writes (yEvcIdentifier to yEvcAdvTestPolicingTime); the results are
	// the columns the agent keeps after them
	private static final int[]	Y1564_STATUS_COLUMNS	= columnRange(2, 8);

	/**
	 * RMON statistics (etherStatsTable) of a device or chassis slot: every valid row
	 * (etherStatsStatus 1), or every row when nIncludeAllRows is not 0.
	 */
	public boolean createRmonTable(int nIncludeAllRows)
	{
		return createStatusGrid("createRmonTable", ETHER_STATS_ENTRY_OID, ETHER_STATS_COLUMNS, nIncludeAllRows, 21, "1");
	}

	/**
	 * Interface statistics (ifTable) of a device or chassis slot: the interfaces that are up
	 * (ifOperStatus 1), or every interface when nIncludeAllRows is not 0.
	 */
	public boolean createIFStatsTable(int nIncludeAllRows)
	{
		return createStatusGrid("createIFStatsTable", IF_ENTRY_OID, IF_COLUMNS, nIncludeAllRows, 8, "1");
	}

	/**
	 * Media converter port statistics: the ports whose media is available (flxPortMediaAvailable 3,
	 * as CSNMPView tests it), or every port when nIncludeAllRows is not 0.
	 */
	public boolean createPortStatsTable(int nIncludeAllRows)
	{
		return createStatusGrid("createPortStatsTable", FLX_PORT_ENTRY_OID, FLX_PORT_COLUMNS, nIncludeAllRows, 4, "3");
	}

	public boolean createSfpStatsTable(int nIncludeAllRows)
	{
		return createSfpStatsTable(0, nIncludeAllRows);
	}

	/**
	 * SFP diagnostics from the sensors of ENTITY-SENSOR-MIB, each named by its entPhysicalName:
	 * those of sensor type nSfpStatsType (8 temperature, 4 voltage, 5 bias current, 14 power in dBm;
	 * 0 for all), only those that read (status ok, 1) unless nIncludeAllRows is not 0.
	 */
	public boolean createSfpStatsTable(int nSfpStatsType, int nIncludeAllRows)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows("createSfpStatsTable", SENSOR_ENTRY_OID);
		if (mapRows == null)
			return false;
		if (nSfpStatsType != 0)
			keepRows(mapRows, 1, Integer.toString(nSfpStatsType));
		if (nIncludeAllRows == 0)
			keepRows(mapRows, 5, "1");
		ArrayList<MIBValue> listNames = walk(ENT_NAME_OID);
		if (listNames == null)
			return false;
		for (MIBValue value : listNames)
		{
			String strIndex = value.sOID.substring(ENT_NAME_OID.length() + 1);
			if (mapRows.containsKey(strIndex))
				mapRows.get(strIndex).put(0, value);
		}
		return makeGrid(mapRows, -1, SENSOR_COLUMNS);
	}

	/**
	 * ifTable of a standard device: the first nNumPorts interfaces of ifType nType (0 for any).
	 */
	public boolean createStdIFStatsTable(int nNumPorts, int nType)
	{
		return createPortsGrid("createStdIFStatsTable", IF_ENTRY_OID, IF_COLUMNS, nNumPorts, nType);
	}

	/**
	 * etherStatsTable of a standard device: the first nNumPorts rows whose data source is an
	 * interface of ifType nType (0 for any).
	 */
	public boolean createStdRmonStatsTable(int nNumPorts, int nType)
	{
		return createPortsGrid("createStdRmonStatsTable", ETHER_STATS_ENTRY_OID, ETHER_STATS_COLUMNS, nNumPorts, nType);
	}

	public boolean createStdIFMIBStatsTable(int nNumPorts)
	{
		return createPortsGrid("createStdIFMIBStatsTable", IFX_ENTRY_OID, IFX_COLUMNS, nNumPorts, 0);
	}

	public boolean createEWorxIFStatsTable(int nNumPorts)
	{
		return createPortsGrid("createEWorxIFStatsTable", IF_ENTRY_OID, IF_COLUMNS, nNumPorts, 0);
	}

	public boolean createInjectorIFStatsTable(int nNumPorts)
	{
		return createPortsGrid("createInjectorIFStatsTable", IF_ENTRY_OID, IF_COLUMNS, nNumPorts, 0);
	}

	public boolean createEWorxIfMibStatisticsTable(int nNumPorts)
	{
		return createPortsGrid("createEWorxIfMibStatisticsTable", IFX_ENTRY_OID, IFX_COLUMNS, nNumPorts, 0);
	}

	public boolean createEWorxEtherMibStatisticsTable(int nNumPorts)
	{
		return createPortsGrid("createEWorxEtherMibStatisticsTable", DOT3_STATS_ENTRY_OID, DOT3_STATS_COLUMNS, nNumPorts, 0);
	}

	public boolean createEWorxRmonMibStatisticsTable(int nNumPorts)
	{
		return createPortsGrid("createEWorxRmonMibStatisticsTable", ETHER_STATS_ENTRY_OID, ETHER_STATS_COLUMNS, nNumPorts, 0);
	}

	/**
	 * Both switch types answer the standard IF-MIB alike (nSwitchType picks only the private
	 * subtree of the counter clear, CEWorxSwitch.resetSabrePortCounter).
	 */
	public boolean createSabreIfMibStatisticsTable(int nNumPorts, int nSwitchType)
	{
		return createPortsGrid("createSabreIfMibStatisticsTable", IFX_ENTRY_OID, IFX_COLUMNS, nNumPorts, 0);
	}

	public boolean createSabreRmonMibStatisticsTable(int nNumPorts, int nSwitchType)
	{
		return createPortsGrid("createSabreRmonMibStatisticsTable", ETHER_STATS_ENTRY_OID, ETHER_STATS_COLUMNS, nNumPorts, 0);
	}

	/**
	 * The LLDP neighbours (lldpRemTable), each row named by its local port number.
	 */
	public boolean createEWorxLLDPTable()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows("createEWorxLLDPTable", LLDP_REM_ENTRY_OID);
		return (mapRows != null) && makeGrid(mapRows, 1, LLDP_COLUMNS);
	}

	public boolean createInjectorLLDPTable()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows("createInjectorLLDPTable", LLDP_REM_ENTRY_OID);
		return (mapRows != null) && makeGrid(mapRows, 1, LLDP_COLUMNS);
	}

	/**
	 * The 802.3ah OAM counters (dot3OamStatsTable) of port nPortNum, one row.
	 */
	public boolean createLinkOamStatisticsTable(int nPortNum)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readRowsOfPort("createLinkOamStatisticsTable", OAM_STATS_ENTRY_OID, Integer.toString(nPortNum));
		return (mapRows != null) && makeGrid(mapRows, 0, OAM_STATS_COLUMNS);
	}

	/**
	 * The 802.3ah OAM event log (dot3OamEventLogTable) of port nPortNum, each row named by its log index.
	 */
	public boolean createLinkOamEventLogTable(int nPortNum)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readRowsOfPort("createLinkOamEventLogTable", OAM_EVENT_LOG_ENTRY_OID, Integer.toString(nPortNum));
		return (mapRows != null) && makeGrid(mapRows, 1, OAM_EVENT_LOG_COLUMNS);
	}

	/**
	 * The Y.1564 test settings of port strPortId as the test runs (its enable state among them).
	 */
	public boolean create1564StatusTable(String strPortId)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readRowsOfPort("create1564StatusTable", Y1564_ENTRY_OID, strPortId);
		return (mapRows != null) && makeGrid(mapRows, -1, Y1564_STATUS_COLUMNS);
	}

	/**
	 * The Y.1564 results of port strPortId: the columns of its test row after the settings.
	 */
	public boolean create1564ResultsTable(String strPortId)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readRowsOfPort("create1564ResultsTable", Y1564_ENTRY_OID, strPortId);
		return (mapRows != null) && makeGrid(mapRows, -1, getColumns(mapRows).tailSet(9).stream().mapToInt(Integer::intValue).toArray());
	}

	private static int[] columnRange(int nFirst, int nLast)
	{
		int[] nColumns = new int[nLast - nFirst + 1];
		for (int nLoop = 0; nLoop < nColumns.length; nLoop++)
			nColumns[nLoop] = nFirst + nLoop;
		return nColumns;
	}

	/**
	 * The rows of the table under strEntryOid; null when the walk failed or the agent has none
	 * (no such table), with the reason in getSNMPError().
	 */
	private LinkedHashMap<String, TreeMap<Integer, MIBValue>> readTableRows(String strCaller, String strEntryOid)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(strEntryOid);
		if ((mapRows != null) && mapRows.isEmpty())
		{
			setSNMPError("ERROR " + strCaller + ": the agent has no rows under " + strEntryOid);
			return null;
		}
		return mapRows;
	}

	/**
	 * The rows of port strPort (index strPort, or strPort and more); null as readTableRows, or
	 * when the port has none.
	 */
	private LinkedHashMap<String, TreeMap<Integer, MIBValue>> readRowsOfPort(String strCaller, String strEntryOid, String strPort)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows(strCaller, strEntryOid);
		if (mapRows == null)
			return null;
		mapRows.keySet().removeIf(strIndex -> !strIndex.equals(strPort) && !strIndex.startsWith(strPort + "."));
		if (mapRows.isEmpty())
		{
			setSNMPError("ERROR " + strCaller + ": no row for port " + strPort + " under " + strEntryOid);
			return null;
		}
		return mapRows;
	}

	/**
	 * Every row, or when nIncludeAllRows is 0 only those whose column nColumn holds strInUse.
	 */
	private boolean createStatusGrid(String strCaller, String strEntryOid, int[] nColumns, int nIncludeAllRows, int nColumn, String strInUse)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows(strCaller, strEntryOid);
		if (mapRows == null)
			return false;
		if (nIncludeAllRows == 0)
			keepRows(mapRows, nColumn, strInUse);
		return makeGrid(mapRows, -1, nColumns);
	}

	/**
	 * The first nNumPorts rows of a table indexed by interface (etherStatsTable: by its data
	 * source), only interfaces of ifType nIfType unless it is 0.
	 */
	private boolean createPortsGrid(String strCaller, String strEntryOid, int[] nColumns, int nNumPorts, int nIfType)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = readTableRows(strCaller, strEntryOid);
		if (mapRows == null)
			return false;
		if (nIfType != 0)
		{
			ArrayList<MIBValue> listTypes = walk(IF_ENTRY_OID + ".3");
			if (listTypes == null)
				return false;
			TreeSet<String> setIfIndexes = new TreeSet<String>();
			for (MIBValue value : listTypes)
				if (value.sValue.equals(Integer.toString(nIfType)))
					setIfIndexes.add(value.sOID.substring(IF_ENTRY_OID.length() + 3));
			for (String strIndex : new ArrayList<String>(mapRows.keySet()))
			{
				String strIfIndex = strIndex;
				// an etherStats row names its interface in etherStatsDataSource, as ifIndex.N
				if (strEntryOid.equals(ETHER_STATS_ENTRY_OID))
				{
					MIBValue value = mapRows.get(strIndex).get(2);
					strIfIndex = (value == null) ? "" : value.sValue.substring(value.sValue.lastIndexOf('.') + 1);
				}
				if (!setIfIndexes.contains(strIfIndex))
					mapRows.remove(strIndex);
			}
		}
		ArrayList<String> listIndexes = new ArrayList<String>(mapRows.keySet());
		for (int nLoop = Math.max(nNumPorts, 0); nLoop < listIndexes.size(); nLoop++)
			mapRows.remove(listIndexes.get(nLoop));
		return makeGrid(mapRows, -1, nColumns);
	}

	private void keepRows(LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows, int nColumn, String strValue)
	{
		mapRows.values().removeIf(mapRow -> !mapRow.containsKey(nColumn) || !mapRow.get(nColumn).sValue.equals(strValue));
	}

	/**
	 * Writes the grid of mapRows into getGetResults(): per row, first its index (or part nIndexPart
	 * of it, counted from 0; -1 for all of it), then the text of the columns nColumns ("" where the
	 * row lacks one). Always true.
	 */
	private boolean makeGrid(LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows, int nIndexPart, int[] nColumns)
	{
		StringBuilder sbGrid = new StringBuilder("{\"total\":\"" + mapRows.size() + "\",\"page\":\"1\",\"rows\":[");
		String strSeparator = "";
		for (String strIndex : mapRows.keySet())
		{
			TreeMap<Integer, MIBValue> mapRow = mapRows.get(strIndex);
			sbGrid.append(strSeparator).append("{\"cell\":[");
			sbGrid.append(org.json.JSONObject.quote(nIndexPart < 0 ? strIndex : strIndex.split("\\.")[nIndexPart]));
			for (int nColumn : nColumns)
				sbGrid.append(",").append(org.json.JSONObject.quote(mapRow.containsKey(nColumn) ? mapRow.get(nColumn).sValue : ""));
			sbGrid.append("]}");
			strSeparator = ",";
		}
		m_strGetResults = sbGrid.append("]}").toString();
		return true;
	}

	// ---- table builders: managed-switch settings and checks ----

	// Each settings builder reads the objects the matching CEWorxSwitch save method writes and leaves
	// them as a grid (makeGrid): the first cell of a row is what the save takes to pick the row or
	// the setting (PORT, SESSION_ID, QUEUE, INDEX), the others the values in the order the save
	// writes them, "" where the switch lacks one. False with the reason in getSNMPError() when the
	// switch could not be read.
	private static final String	EWORX_MIB				= "1.3.6.1.4.1.10297.202.7000.";	// the switch MIB CEWorxSwitch writes
	private static final String	ENT_PHYSICAL_ENTRY_OID	= "1.3.6.1.2.1.47.1.1.1.1";		// ENTITY-MIB entPhysicalEntry
	// a Sabre port table row is indexed by 1000000 plus the port (CEWorxSwitch.resetSabrePortCounter)
	private static final int	SABRE_PORT_BASE			= 1000000;

	public boolean createEWorxPortSettingsTable(int nNumPorts)
	{
		// description, enable state, speed, duplex, flow control
		return createSettingsPortGrid(EWORX_MIB + "3.1.1.1", new int[] {2, 3, 5, 6, 7}, nNumPorts);
	}

	public boolean createEWorxStormPortSettingsTable(int nNumPorts)
	{
		// state, action, broadcast enable and rate, unknown multicast enable and rate, unknown unicast enable and rate
		return createSettingsPortGrid(EWORX_MIB + "5.1.3.1", columnRange(2, 9), nNumPorts);
	}

	public boolean createEWorxIngressBWSettingsTable(int nNumPorts)
	{
		// state, bandwidth rate
		return createSettingsPortGrid(EWORX_MIB + "6.3.1.1.1", new int[] {2, 3}, nNumPorts);
	}

	public boolean createEWorxEgressBWSettingsTable(int nNumPorts)
	{
		// state, bandwidth rate (the .6.3.2 table saveEWorxEgressBWSettings writes)
		return createSettingsPortGrid(EWORX_MIB + "6.3.2.1.1", new int[] {2, 3}, nNumPorts);
	}

	public boolean createEWorxEEESettingsTable(int nNumPorts)
	{
		return createSettingsPortGrid(EWORX_MIB + "3.5.1.1", new int[] {2}, nNumPorts);
	}

	public boolean createEWorxPoEPortsSettingsTable(int nNumPorts)
	{
		// state, legacy mode, power limit class state (PLFC), priority, power limit
		return createSettingsPortGrid(EWORX_MIB + "7.3.2.1", columnRange(2, 6), nNumPorts);
	}

	/**
	 * Every column the switch has in a PoE port's row, in column order: the settings and whatever
	 * it reports beside them.
	 */
	public boolean createEWorxPoEPortsStatusTable(int nNumPorts)
	{
		return createSettingsPortGrid(EWORX_MIB + "7.3.2.1", null, nNumPorts);
	}

	/**
	 * A row a mirror session: session state, destination port, ingress state, then the TX and RX
	 * source ports (of ports 1 to nNumPorts) as the comma list savePortMirrorSettings takes ("1,3").
	 */
	public boolean createEWorxPortMirrorSettingsTable(int nNumPorts)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "3.2.1.1");
		if (mapRows == null)
			return false;
		for (TreeMap<Integer, MIBValue> mapRow : mapRows.values())
			for (int nColumn = 5; nColumn <= 6; nColumn++)
				if (mapRow.containsKey(nColumn))
				{
					// makeMIBValue gives these port lists as bits, port 1 first
					String strBits = mapRow.get(nColumn).sValue;
					StringBuilder sbPorts = new StringBuilder();
					for (int nPort = 1; nPort <= nNumPorts && nPort <= strBits.length(); nPort++)
						if (strBits.charAt(nPort - 1) == '1')
							sbPorts.append(sbPorts.length() > 0 ? "," : "").append(nPort);
					mapRow.get(nColumn).sValue = sbPorts.toString();
				}
		return makeGrid(mapRows, -1, columnRange(2, 6));
	}

	/**
	 * The queues of port nPortIndex: the rows of the queue table indexed port.queue, that index
	 * being the QUEUE saveEWorxEgressQueueSettings appends; state, committed rate.
	 */
	public boolean createEWorxEgressQueueSettingsTable(int nNumPorts, int nPortIndex)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "6.3.3.1.1");
		if (mapRows == null)
			return false;
		mapRows.keySet().removeIf(strIndex -> !strIndex.startsWith(nPortIndex + "."));
		return makeGrid(mapRows, -1, new int[] {3, 4});
	}

	/**
	 * The rows of the community table (their index is the INDEX a delete takes): community, access right.
	 */
	public boolean createEWorxSNMPCommunitySettingsTable(int nNumPorts)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "7.2.2.1");
		return (mapRows != null) && makeGrid(mapRows, -1, new int[] {2, 3});
	}

	/**
	 * The trap hosts: address, community, version.
	 */
	public boolean createEWorxSNMPTrapSettingsTable()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "7.2.3.1");
		return (mapRows != null) && makeGrid(mapRows, -1, new int[] {2, 3, 4});
	}

	/**
	 * The SNMPv3 users: name, access right, authentication protocol, privacy protocol (the
	 * passwords addEWorxSnmpUser writes are not shown).
	 */
	public boolean createEWorxSNMPUserSettingsTable()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "7.2.4.1");
		return (mapRows != null) && makeGrid(mapRows, -1, new int[] {2, 3, 4, 6});
	}

	public boolean createEWorxNetworkPortSettingsTable(int nNumPorts)
	{
		// HTTP, HTTPS, Telnet and SSH ports (saveEWorxNetworkSettings PORT 1 to 4)
		return createSettingsScalarGrid(new int[] {1, 2, 3, 4}, EWORX_MIB, new String[] {"2.7.1.0", "2.7.2.0", "2.7.3.0", "2.7.4.0"});
	}

	public boolean createEWorxUnitCfgSettingsTable(int nNumPorts)
	{
		// name, location, contact, jumbo frame size, DHCP auto provisioning, Modbus TCP state and
		// timeout, SNMP state (saveEWorxUnitCfgSettings PORT 1 to 8)
		return createSettingsScalarGrid(columnRange(1, 8), EWORX_MIB, new String[] {"1.1.1.0", "1.1.2.0", "1.1.3.0",
			"3.7.1.0", "8.7.1.0", "7.4.1.0", "7.4.2.0", "7.2.1.0"});
	}

	public boolean createEWorxNetworkIPSettingsTable(int nNumPorts)
	{
		// mode, address, subnet mask, gateway, DNS servers 1 and 2 (saveEWorxNetworkIPSettings PORT 1 to 6)
		return createSettingsScalarGrid(columnRange(1, 6), EWORX_MIB, new String[] {"2.1.1.0", "2.1.2.0", "2.1.3.0",
			"2.1.4.0", "2.1.5.0", "2.1.6.0"});
	}

	public boolean createEWorxStormGlobalSettingsTable()
	{
		// unit, preamble and IFG (saveEWorxStormGlobalSettings INDEX 1 and 2)
		return createSettingsScalarGrid(new int[] {1, 2}, EWORX_MIB, new String[] {"5.1.1.0", "5.1.2.0"});
	}

	public boolean createEWorxQoSBasicSettingsTable()
	{
		// QoS mode (saveEWorxQoSBasicSetting; 1 is basic, as isEWorxQoSBasicSet reads it)
		return createSettingsScalarGrid(new int[] {1}, EWORX_MIB, new String[] {"6.1.1.0"});
	}

	public boolean createEWorxPoEGlobalTable()
	{
		// maximum power available, overload disconnect (saveEWorxPoEGlobalSettings INDEX 2 and 4)
		return createSettingsScalarGrid(new int[] {2, 4}, EWORX_MIB, new String[] {"7.3.1.2.0", "7.3.1.4.0"});
	}

	/**
	 * The PoE ports of the switch, a row a port of its PoE port table with the port's PoE state;
	 * a switch without PoE has none (total 0).
	 */
	public boolean runEWorxPoeCheck()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(EWORX_MIB + "7.3.2.1");
		return (mapRows != null) && makeGrid(mapRows, -1, new int[] {2});
	}

	/**
	 * The SFP modules plugged into the switch. The code names no SFP object of the switch MIB, so
	 * they are read from the standard ENTITY-MIB: a row for each physical entity whose
	 * description (column 2) or name (column 7) says SFP, with both; none plugged in gives total 0.
	 */
	public boolean runEWorxSfpCheck()
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(ENT_PHYSICAL_ENTRY_OID);
		if (mapRows == null)
			return false;
		mapRows.values().removeIf(mapRow -> !((mapRow.containsKey(2) ? mapRow.get(2).sValue : "") + " "
			+ (mapRow.containsKey(7) ? mapRow.get(7).sValue : "")).toUpperCase().contains("SFP"));
		return makeGrid(mapRows, -1, new int[] {2, 7});
	}

	/**
	 * Port configuration of a Sabre switch: its port table, the one whose column 2
	 * CEWorxSwitch.resetSabrePortCounter writes (under 202.202 for nSwitchType 3, else under
	 * 202.200). A row a port, named by its port number, with every column the switch has.
	 */
	public boolean openPortConfig(int nSwitchType)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows("1.3.6.1.4.1.10297.202."
			+ ((nSwitchType == 3) ? "202" : "200") + ".11.1.4.1.1.1");
		if (mapRows == null)
			return false;
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapPorts = new LinkedHashMap<String, TreeMap<Integer, MIBValue>>();
		for (String strIndex : mapRows.keySet())
			mapPorts.put(strIndex.matches("\\d{7,9}") ? Integer.toString(Integer.parseInt(strIndex) - SABRE_PORT_BASE) : strIndex, mapRows.get(strIndex));
		return makeGrid(mapPorts, -1, getColumns(mapPorts).stream().mapToInt(Integer::intValue).toArray());
	}

	/**
	 * Unit configuration of a Sabre switch. The code names no unit object of the Sabre MIB (the
	 * switch is found through the MIB-2 system group, Network.findSabreSwitchModule), so both
	 * models give the system group: description, object id, up time, contact, name, location, each
	 * named by its number in the group.
	 */
	public boolean openUnitConfig(int nSwitchType)
	{
		return createSettingsScalarGrid(columnRange(1, 6), "1.3.6.1.2.1.1.", new String[] {"1.0", "2.0", "3.0", "4.0", "5.0", "6.0"});
	}

	/**
	 * A row for each port from 1 to nNumPorts that the table under strEntryOid has, with the
	 * columns nColumns (every column they have when null).
	 */
	private boolean createSettingsPortGrid(String strEntryOid, int[] nColumns, int nNumPorts)
	{
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = walkTableRows(strEntryOid);
		if (mapRows == null)
			return false;
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapPorts = new LinkedHashMap<String, TreeMap<Integer, MIBValue>>();
		for (int nPort = 1; nPort <= nNumPorts; nPort++)
			if (mapRows.containsKey(Integer.toString(nPort)))
				mapPorts.put(Integer.toString(nPort), mapRows.get(Integer.toString(nPort)));
		return makeGrid(mapPorts, -1, (nColumns != null) ? nColumns : getColumns(mapPorts).stream().mapToInt(Integer::intValue).toArray());
	}

	/**
	 * Reads the scalars strRoot + strOIDs in one request: a row each, named by its selector, with
	 * its value ("" when the switch has no such object).
	 */
	private boolean createSettingsScalarGrid(int[] nSelectors, String strRoot, String[] strOIDs)
	{
		ArrayList<String> listOIDs = new ArrayList<String>();
		for (String strOID : strOIDs)
			listOIDs.add(strRoot + strOID);
		varbind[] varBind = sendRequest(BlockPdu.GET, listOIDs, null, "createSettingsScalarGrid(" + listOIDs.get(0) + ")");
		if (varBind == null)
			return false;
		LinkedHashMap<String, TreeMap<Integer, MIBValue>> mapRows = new LinkedHashMap<String, TreeMap<Integer, MIBValue>>();
		for (int nLoop = 0; nLoop < nSelectors.length && nLoop < varBind.length; nLoop++)
		{
			MIBValue value = makeMIBValue(varBind[nLoop]);
			mapRows.put(Integer.toString(nSelectors[nLoop]), new TreeMap<Integer, MIBValue>());
			if (!isException(value))
				mapRows.get(Integer.toString(nSelectors[nLoop])).put(1, value);
		}
		return makeGrid(mapRows, -1, new int[] {1});
	}
}
