/*
 * Turns incoming SNMP v1 and v2 traps into TrapEvent records with decoded variable bindings and
 * stores them through TrapTable. For v2 traps it also applies the user's link up/down filter and
 * may resend the trap to a configured host. The constructor wires a receiver whose error output
 * flows through a pipe to a background reader thread that copies it into the log;
 * startTrapListening and stopTrapListening then start and stop the receiver. For each v2 trap,
 * parseOIDValue classifies the trap OID, and each binding OID goes through checkForValidOID, which
 * picks a check method by prefix and reduces the OID to a database lookup key. Results pass
 * between these steps through three instance fields (description, lookup key and event type), so
 * each write must be followed directly by its matching read.
 */
package com.fenrivio.services.snmp;

import com.fenrivio.iview.database.TrapEvent;
import com.fenrivio.iview.database.TrapEventBinding;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.database.TrapTable;
import com.fenrivio.services.util.ErrorLogger;

import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import snmp.SNMPBadValueException;
import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPOctetString;
import snmp.SNMPSequence;
import snmp.SNMPTrapReceiverInterface;
import snmp.SNMPTrapSenderInterface;
import snmp.SNMPVariablePair;
import snmp.SNMPv1TrapListener;
import snmp.SNMPv1TrapPDU;
import snmp.SNMPv2TrapListener;
import snmp.SNMPv2TrapPDU;

/**
 * Receives SNMP v1/v2 traps, stores them in the trap table and forwards v2 traps
 * when trap forwarding is configured for the sending device.
 */
public class CSNMPTraps implements SNMPv1TrapListener, SNMPv2TrapListener, Runnable
{
  private static final long serialVersionUID = 3046898865193941872L;
  /**
   * Read end of the error pipe; run() drains it on the reader thread started in the constructor.
   */
  private PipedReader errorReader;
  /**
   * Write end of the same pipe, wrapped in a PrintWriter and handed to the trap receiver as its
   * error output.
   */
  private PipedWriter errorWriter;
  /**
   * Receiver with this object registered as both its v1 and its v2 listener.
   */
  private SNMPTrapReceiverInterface trapReceiverInterface;
  /**
   * Used only by performTrapForwarding to resend v2 traps.
   */
  private SNMPTrapSenderInterface trapSenderInterface;
  /**
   * Runs run() on this object; stopReaderThread interrupts it.
   */
  private Thread readerThread;
  private ErrorLogger logFile;
  /**
   * Trap description set by parseOIDValue only when it recognises the trap OID, and read by
   * processv2Trap.
   */
  private String m_strOIDDescription;
  /**
   * Database key for the binding being checked. Each check method sets it only on success, so a
   * failed check leaves the previous key in place.
   */
  private String m_strOIDLookupValue;
  /**
   * Event type set by parseOIDValue; it is the empty string for traps that are not cold start,
   * warm start, link down, link up or authentication failure.
   */
  private String m_strEventType;

  /**
   * Builds the error pipe and starts the reader thread before the receiver exists, so the
   * receiver's error stream already has a reader attached. Any exception stops the rest of the
   * setup and is only logged, leaving the later fields null; startTrapListening then returns false
   * because the receiver is null. If ErrorLogger itself fails, nothing is logged at all.
   */
  public CSNMPTraps()
  {
    try
    {
        logFile = new ErrorLogger();
        errorReader = new PipedReader();
        errorWriter = new PipedWriter(errorReader);
        readerThread = new Thread(this);
        // From here run() blocks on the pipe until the receiver writes some error text.
        readerThread.start();
        // create interfaces for receiving and sending traps
        trapReceiverInterface = new SNMPTrapReceiverInterface(new PrintWriter(errorWriter));
        // Both registrations point at this object, so v1 traps reach processv1Trap and v2 traps
        // reach processv2Trap.
        trapReceiverInterface.addv1TrapListener(this);
        trapReceiverInterface.addv2TrapListener(this);

        trapSenderInterface = new SNMPTrapSenderInterface();
    }
    catch (Exception e)
    {
        if (logFile != null)
        {
            logFile.writeLogEntry("Problem starting Trap Test: " + e.toString() + "\n");
        }
    }

  }

  /**
   * Returns true whenever the constructor got as far as creating the receiver and startReceiving
   * did not throw; a null receiver gives false and writes no log entry.
   */
  public boolean startTrapListening()
  {
      boolean bResults = false;

      if (trapReceiverInterface != null)
      {
          trapReceiverInterface.startReceiving();
          bResults = true;
          logFile.writeLogEntry("START : TrapListening");
          System.out.println("START : TrapListening");
      }

      return bResults;

  }

  /**
   * Returns true only when stopReceiving completes without a SocketException; that exception is
   * logged and the result stays false. The reader thread keeps running; stopReaderThread stops it
   * separately.
   */
  public boolean stopTrapListening()
  {
      boolean bResults = false;

      if (trapReceiverInterface != null)
      {
          try
          {
              trapReceiverInterface.stopReceiving();
              bResults = true;
              logFile.writeLogEntry("STOP : TrapListening");
          }
          catch(SocketException e)
          {
            logFile.writeLogEntry("stopTrapListening : Got socket exception: " + e.toString() + "\n");
          }
      }

      return bResults;

  }

  /**
   * Interrupts the reader thread and returns false in every case. run() exits at its next loop
   * check, or at once if it is blocked in a pipe read.
   */
  public boolean stopReaderThread()
  {
      boolean bResults = false;

      // When an interrupt arrives while PipedReader.read is waiting, the read throws an
      // InterruptedIOException, which run() catches and logs as the error reporter exiting.
      readerThread.interrupt();

      return bResults;
  }

  /**
   * Prints every field of a v1 trap to standard output and stores nothing; the receiver calls the
   * processv1Trap override below instead.
   */
  public void processv1Trap_old( SNMPv1TrapPDU pdu, String communityName)
  {
    System.out.println( "Got v1 trap:\n");
    System.out.println( "  community name:     " + communityName + "\n");
    System.out.println( "  enterprise OID:     " + pdu.getEnterpriseOID().toString() + "\n");
    System.out.println( "  agent address:      " + pdu.getAgentAddress().toString() + "\n");
    System.out.println( "  generic trap:       " + pdu.getGenericTrap() + "\n");
    System.out.println( "  specific trap:      " + pdu.getSpecificTrap() + "\n");
    System.out.println( "  timestamp:          " + pdu.getTimestamp() + "\n" );
    System.out.println( "  supplementary vars: " + pdu.getVarBindList().toString() + "\n" );
    System.out.println( "\n" );
  }

  /**
   * Stores a v1 trap, using its generic trap code as text for both the OID value and the
   * description. Unlike processv2Trap, it applies no user filter, does no forwarding, and keeps
   * each binding value as plain toString output without per-OID decoding.
   */
  @Override
  public void processv1Trap( SNMPv1TrapPDU pdu, String communityName)
  {
    TrapEvent tempTrapEvent = new TrapEvent();
    TrapTable tempTrapTable = new TrapTable();
    ArrayList<TrapEventBinding> tempList = new ArrayList<TrapEventBinding>();

    // For example, generic code 2 becomes "Generic:  LINKDOWN"; the specific trap number is not
    // used.
    String strGenericTrap = convertGenericTrapCode(pdu.getGenericTrap());

    // output Trap to error log file
    logFile.writeLogEntry("Got v1 trap: " + pdu.getAgentAddress().toString() + ", " + strGenericTrap + ", " + communityName + "\n");

    tempTrapEvent.setHostIPAddress(pdu.getAgentAddress().toString());
    tempTrapEvent.setCommunityName(communityName);
    // The v1 timestamp is a long count of hundredths of a second, passed as text so the time-ticks
    // branch can format it; 360000 becomes 0:1:0:0:0.
    tempTrapEvent.setSystemUpTime( convertSNMP2String("snmp.SNMPTimeTicks", Long.toString(pdu.getTimestamp())) );

    tempTrapEvent.setOIDValue( strGenericTrap );

    // The system name is looked up in the database by the agent address text.
    tempTrapEvent.setSysName( tempTrapTable.findTrapSystemName( tempTrapEvent.getHostIPAddress()) );
    tempTrapEvent.setOIDDescription( strGenericTrap );

    SNMPSequence varBindList = pdu.getVarBindList();
    int nSize = varBindList.size();
    // Elements that are not sequences, and sequences that are not OID/value pairs, are skipped
    // here without a log entry.
    for (int i = 0; i < nSize; i++)
    {
        SNMPObject element = varBindList.getSNMPObjectAt(i);
        if (element instanceof SNMPSequence )
        {
            // this is a SNMPSequence
            SNMPSequence varBind = (SNMPSequence)element;
            if ((varBind.size() != 2) || !( varBind.getSNMPObjectAt(0) instanceof SNMPObjectIdentifier ))
                continue;

            // this must be a variable binding
            TrapEventBinding tempTrapBinding = new TrapEventBinding();
            tempTrapBinding.setIdentifier( ( varBind.getSNMPObjectAt(0)).toString() );
            tempTrapBinding.setValue( ( varBind.getSNMPObjectAt(1)).toString() );

            String strTempOIDIdentifier = tempTrapBinding.getIdentifier();
            // checkForValidOID both validates the identifier and stores its reduced key, so
            // getOIDLookupValue on the next line reads the key for this binding. A binding whose
            // OID matches no known prefix is logged and left out of the stored list.
            if (checkForValidOID( strTempOIDIdentifier ))
            {
                strTempOIDIdentifier = getOIDLookupValue();

                String strTempOIDDesc = tempTrapTable.findTrapOIDBindingDesc(strTempOIDIdentifier);
                tempTrapBinding.setTrapBindDesc(strTempOIDDesc);

                tempList.add(tempTrapBinding);
            }
            else
            {
                logFile.writeLogEntry("Invalid Binding OID: " + strTempOIDIdentifier + "\n");
            }
        }
    }

    // add the binding list to the TrapEvent
    tempTrapEvent.setTrapBindings(tempList);

    // add trap and trap bindings to database
    tempTrapTable.addTrapEvent(tempTrapEvent);

  }

  /**
   * Handles a v2 trap in four steps: classify the trap OID, apply the link up/down filter, decode
   * and describe each binding, then store the event and try forwarding. When parseOIDValue does
   * not recognise the trap OID, the method returns after the receipt log line without storing
   * anything. A filtered trap is logged but neither stored nor forwarded.
   */
  @Override
  public void processv2Trap( SNMPv2TrapPDU pdu, String communityName, InetAddress agentIPAddress)
  {
    TrapEvent tempTrapEvent = new TrapEvent();
    TrapTable tempTrapTable = new TrapTable();
    ArrayList<TrapEventBinding> tempList = new ArrayList<TrapEventBinding>();
    int nLoop = 0;
    SNMPSequence results = new SNMPSequence();
    int nModuleId  = -1;
    // Carries the decoded CFM fault text from the value step to the description step of the same
    // binding. It is cleared once used, so later bindings go back to the database description.
    boolean bUseOAMCFMDesc = false;
    String strOAMCFMDesc = new String();

    // output Trap to error log file
    logFile.writeLogEntry("Got v2 trap: " + agentIPAddress.getHostAddress() + ", " + pdu.getSNMPTrapOID().toString() + ", " + communityName + "\n");

    tempTrapEvent.setHostIPAddress(agentIPAddress.getHostAddress());
    tempTrapEvent.setCommunityName(communityName);
    // sysUpTime is formatted from its string form; 8640000 ticks gives 1:0:0:0:0.
    tempTrapEvent.setSystemUpTime( convertSNMP2String("snmp.SNMPTimeTicks", pdu.getSysUptime().toString()) );
    tempTrapEvent.setOIDValue( pdu.getSNMPTrapOID().toString() );

    tempTrapEvent.setSysName( tempTrapTable.findTrapSystemName( tempTrapEvent.getHostIPAddress()) );

    // parseOIDValue must run before checkForTrapFilter and getOIDDescription, because it sets the
    // event type and the description that those two read.
    if (parseOIDValue( tempTrapEvent.getOIDValue() ))
    {
        // Returns false only for link-down or link-up events that TrapEventConfig marks as
        // filtered for this host.
        if (checkForTrapFilter( tempTrapEvent.getHostIPAddress()))
        {
            tempTrapEvent.setOIDDescription( getOIDDescription() );

            // the first two bindings are sysUpTime and snmpTrapOID
            SNMPSequence tempSequence = pdu.getVarBindList();
            int nSize = tempSequence.size();
            // Starting at index 2 keeps sysUpTime and snmpTrapOID out of the stored list. With
            // fewer than three bindings the loop does not run, and the event is stored with an
            // empty list.
            for (nLoop = 2; nLoop < nSize; ++nLoop)
            {
                SNMPObject bindElement = tempSequence.getSNMPObjectAt(nLoop);
                if (!(bindElement instanceof SNMPSequence))
                {
                    logFile.writeLogEntry("Invalid Binding at index: " + nLoop + "\n");
                    continue;
                }
                results = (SNMPSequence)bindElement;
                if ((results.size() != 2) || !(results.getSNMPObjectAt(0) instanceof SNMPObjectIdentifier))
                {
                    logFile.writeLogEntry("Invalid Binding at index: " + nLoop + "\n");
                    continue;
                }

                SNMPObject snmpValue = (results.getSNMPObjectAt(1));
                // The fully qualified class name of the value, for example snmp.SNMPOctetString,
                // selects the formatting branch in convertSNMP2String.
                String typeString = snmpValue.getClass().getName();

                TrapEventBinding tempTrapBinding = new TrapEventBinding();
                // The identifier text comes from the PDU accessor for this index. It drives both
                // the per-OID value decoding below and checkForValidOID.
                tempTrapBinding.setIdentifier( (pdu.getSNMPTrapBindIdentifier(nLoop)).toString());

                String strTempOIDIdentifier = pdu.getSNMPTrapBindIdentifier(nLoop).toString();

                // Each branch matches with indexOf, so an OID that contains the prefix anywhere,
                // including one with instance components appended, takes that branch. The first
                // match in this chain wins.
                if ( strTempOIDIdentifier.indexOf("1.3.6.1.2.1.158.1.6.1.3") != -1)
                {
                    // This value is always shown in hex, even when it would pass as text. If the
                    // hex text contains 01:80:c2, the whole value is replaced by the label "IEEE
                    // 802.3".
                    String strTempResults = new SNMPOctetString(snmpValue.toString()).toHexString();
                    if ( strTempResults.indexOf("01:80:c2") != -1)
                    {
                        strTempResults = "IEEE 802.3";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.6.1.2.1.158.1.6.1.4") != -1)
                {
                    // The numeric event type is replaced by a name; for example 257 becomes "Dying
                    // Gasp Event". Numbers not listed, including 5 through 255, become "Unknown
                    // Event".
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    if (strTempResults.compareToIgnoreCase("1") == 0)
                    {
                        strTempResults = "Errored Symbol Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("2") == 0)
                    {
                        strTempResults = "Errored Frame Period Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("3") == 0)
                    {
                        strTempResults = "Errored Frame Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("4") == 0)
                    {
                        strTempResults = "Errored Frame Seconds Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("256") == 0)
                    {
                        strTempResults = "Link Fault Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("257") == 0)
                    {
                        strTempResults = "Dying Gasp Event";
                    }
                    else if (strTempResults.compareToIgnoreCase("258") == 0)
                    {
                        strTempResults = "Critical Link Event";
                    }
                    else
                    {
                        strTempResults = "Unknown Event";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.6.1.2.1.158.1.6.1.5") != -1)
                {
                    // 1 maps to Local, 2 to Remote, and anything else to Unknown Location.
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    if (strTempResults.compareToIgnoreCase("1") == 0)
                    {
                        strTempResults = "Local";
                    }
                    else if (strTempResults.compareToIgnoreCase("2") == 0)
                    {
                        strTempResults = "Remote";
                    }
                    else
                    {
                        strTempResults = "Unknown Location";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.6.1.4.1.661.6.1.5.1.4") != -1)
                {
                    // A numeric module id is replaced by the description TrapTable finds for it.
                    // When none is found the number stays; a non-numeric value is logged and kept
                    // as formatted.
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    try
                    {
                        nModuleId = Integer.parseInt(strTempResults);

                        // findModuleIdDescription reports whether it found a description and keeps
                        // that text inside TrapTable, so getModuleDescription must be called on
                        // the same TrapTable instance right after.
                        if (tempTrapTable.findModuleIdDescription(nModuleId))
                        {
                            strTempResults = tempTrapTable.getModuleDescription();
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        logFile.writeLogEntry("Invalid Module Id: " + strTempResults + "\n");
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.6.1.4.1.661.6.1.6.1.6") != -1)
                {
                    // Only 3 and 4 are named; every other value becomes "Unknown".
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    if (strTempResults.compareToIgnoreCase("3") == 0)
                    {
                        strTempResults = "Available";
                    }
                    else if (strTempResults.compareToIgnoreCase("4") == 0)
                    {
                        strTempResults = "Not Available";
                    }
                    else
                    {
                        strTempResults = "Unknown";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.13") != -1)
                {
                    // the raw value is kept; the decoded text becomes the binding description
                    bUseOAMCFMDesc = true;
                    // For example, a value of 2 is stored as "2" while the binding description
                    // becomes "Port Status TLV Failure"; values outside 0 to 5 give "Unknown".
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    if (strTempResults.compareToIgnoreCase("0") == 0)
                    {
                        strOAMCFMDesc = "None";
                    }
                    else if (strTempResults.compareToIgnoreCase("1") == 0)
                    {
                        strOAMCFMDesc = "Some RDI CCM Defect";
                    }
                    else if (strTempResults.compareToIgnoreCase("2") == 0)
                    {
                        strOAMCFMDesc = "Port Status TLV Failure";
                    }
                    else if (strTempResults.compareToIgnoreCase("3") == 0)
                    {
                        strOAMCFMDesc = "Remote MEP CCM Defect";
                    }
                    else if (strTempResults.compareToIgnoreCase("4") == 0)
                    {
                        strOAMCFMDesc = "Invalid CCMs From Remote";
                    }
                    else if (strTempResults.compareToIgnoreCase("5") == 0)
                    {
                        strOAMCFMDesc = "Cross Connect CCM Defect";
                    }
                    else
                    {
                        strOAMCFMDesc = "Unknown";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else if ( strTempOIDIdentifier.indexOf("1.3.6.1.4.1.661.6.1.1.0") != -1)
                {
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    // replace the full vendor description with the short company name
                    if (strTempResults.compareToIgnoreCase("IMC Networks, Intelligent Media Converter") == 0 )
                    {
                        strTempResults = "IMC Networks, Inc.";
                    }
                    tempTrapBinding.setValue(strTempResults);
                }
                else
                {
                    // Any other binding is formatted by its value type alone.
                    String strTempResults = convertSNMP2String(typeString, snmpValue);
                    tempTrapBinding.setValue(strTempResults);
                }

                // Validation runs after the value has been set, so a binding with an unknown OID
                // still has its value decoded before it is dropped.
                strTempOIDIdentifier = tempTrapBinding.getIdentifier();
                if (checkForValidOID( strTempOIDIdentifier ))
                {
                    // The CFM description replaces the database lookup only for the binding that
                    // set the flag, because the flag is cleared here.
                    if (bUseOAMCFMDesc)
                    {
                        tempTrapBinding.setTrapBindDesc(strOAMCFMDesc);
                        bUseOAMCFMDesc = false;
                    }
                    else
                    {
                        // This is the key checkForValidOID just stored for this identifier.
                        strTempOIDIdentifier = getOIDLookupValue();

                        String strTempOIDDesc = tempTrapTable.findTrapOIDBindingDesc(strTempOIDIdentifier);
                        tempTrapBinding.setTrapBindDesc(strTempOIDDesc);
                    }
                    tempList.add(tempTrapBinding);
                }
                else
                {
                    logFile.writeLogEntry("Invalid Binding OID: " + strTempOIDIdentifier + "\n");
                }
            }

            // add the binding list to the TrapEvent
            tempTrapEvent.setTrapBindings(tempList);

            // add trap and trap bindings to database
            tempTrapTable.addTrapEvent(tempTrapEvent);

            // The system name found earlier becomes the original-host binding added to the
            // forwarded copy.
            String strOriginalHostName = tempTrapEvent.getSysName();

            // Forwarding runs after the database insert, so a forwarding failure never blocks
            // storage. It appends bindings to this same pdu object, and its boolean result is not
            // used here.
            performTrapForwarding(pdu, agentIPAddress, strOriginalHostName);
        }
        else
        {
             logFile.writeLogEntry("trap was filtered out : " + agentIPAddress.getHostAddress() + ", " + pdu.getSNMPTrapOID().toString() + "\n");
        }
    }

  }

  /**
   * Copies each chunk of receiver error text into the log, with a header before it and a blank
   * line after it. The loop ends when the thread is interrupted between reads, when the pipe
   * reports end of stream, or when a read throws; only the last case writes an exit message.
   */
  @Override
  public void run()
  {
    char[] charArray = new char[256];
    int numChars;
    try
    {
        // Each read takes at most 256 characters, so a longer message arrives in several reads and
        // each one is logged with its own header.
        while (!readerThread.isInterrupted() && (numChars = errorReader.read(charArray, 0, charArray.length)) != -1)
        {
            logFile.writeLogEntry("Problem receiving trap or inform:\n");
            logFile.writeLogEntry(new String(charArray, 0, numChars));
            logFile.writeLogEntry("\n\n");
        }
    }
    catch (IOException e)
    {
        logFile.writeLogEntry("Problem receiving errors; error reporter exiting!");
    }
  }

  /**
   * Returns true (keep the trap) for every event type except TRAP_EVENT_LINK_DOWN and
   * TRAP_EVENT_LINK_UP, which filterTrap decides for the given address. An empty or null type is
   * kept.
   */
  private boolean checkForTrapFilter(String strIPAddress)
  {
      boolean bReturn = true;

      // get the event type being processed
      String strTrapEventType = getEventType();

      if (strTrapEventType != null)
      {
          if (strTrapEventType.length() > 0)
          {
              // is it TRAP_EVENT_LINK_DOWN or TRAP_EVENT_LINK_UP
              if ((strTrapEventType.compareTo("TRAP_EVENT_LINK_DOWN") == 0) ||
                  (strTrapEventType.compareTo("TRAP_EVENT_LINK_UP") == 0))
              {
                  // check if trap should be filtered out
                  bReturn = filterTrap(strIPAddress, strTrapEventType);
              }
          }
      }

      return bReturn;
  }

  /**
   * Creates a new TrapEventConfig on each call and returns its filterTrapEvent answer unchanged.
   */
  private boolean filterTrap(String strIPAddress, String strTrapEventType)
  {
    boolean bReturn = false; // filter = false, don't filter = true

    // Check to see if this trap event should be filtered by the user.

    TrapEventConfig tempTrapEventConfig = new TrapEventConfig();

    bReturn = tempTrapEventConfig.filterTrapEvent(strIPAddress, strTrapEventType);

    return bReturn;
  }

  /**
   * Renders a binding value, choosing by its fully qualified class name. An octet string
   * containing a control character other than \n and \r, or a character above 0xFE, is shown in
   * hex (a NUL anywhere counts). Otherwise it is shown as text. Time ticks become
   * days:hours:minutes:seconds:hundredths, and every other type uses toString.
   */
  private String convertSNMP2String(String typeString, SNMPObject snmpValue)
 {
    String strResults = new String();
    int nullLocation = -1;
    boolean fBinary = false;
    int i = 0;

    // The type is matched by its exact class name, so a subclass of a listed type falls through to
    // the last branch.
    if (typeString.equals("snmp.SNMPOctetString"))
    {
        String snmpString = snmpValue.toString();

        int nMax = snmpString.length();
        for (i = 0;i < nMax; i++)
        {
            char cB = (char)snmpString.charAt(i);
            // The scan runs on the whole value, so a NUL anywhere makes it binary.
            if (((cB < ' ') && (cB != '\n') && (cB != '\r')) || (cB > 0xFE))
            {
                fBinary = true;
                break;
            }
        }

        // truncate the string at the first null character
        nullLocation = snmpString.indexOf(0);
        if (nullLocation >= 0)
        {
            snmpString = snmpString.substring(0, nullLocation);
        }

        if (fBinary)
        {
            // The hex form is built from the full original value, not from the NUL-truncated copy.
            SNMPOctetString strTempOctect = new SNMPOctetString(snmpValue.toString());
            strResults = strTempOctect.toHexString();
        }
        else
        {
            strResults = snmpString;
        }
    }
    else if (typeString.equals("snmp.SNMPTimeTicks"))
    {
        strResults = convertSNMPTimeTicks(snmpValue.toString());
    }
    else if (typeString.equals("snmp.SNMPOPAQUE"))
    {
        // The opaque branch and the final branch give the same toString result.
        strResults = snmpValue.toString();
    }
    else
    {
        strResults = snmpValue.toString();
    }
    return strResults;
}

  /**
   * Applies the same rules as the SNMPObject overload to text that has already been rendered. Both
   * callers in this class pass "snmp.SNMPTimeTicks" with the value as decimal text, so they always
   * reach the time-ticks branch.
   */
  private String convertSNMP2String(String typeString, String snmpValue)
  {
      String strResults = new String();
      int nullLocation = -1;
      boolean fBinary = false;
      int i = 0;

      if (typeString.equals("snmp.SNMPOctetString"))
      {
          String snmpString = snmpValue.toString();

          int nMax = snmpString.length();
          for (i = 0;i < nMax; i++)
          {
              char cB = (char)snmpString.charAt(i);
              if (((cB < ' ') && (cB != '\n') && (cB != '\r')) || (cB > 0xFE))
              {
                  fBinary = true;
                  break;
              }
          }

          // truncate the string at the first null character
          nullLocation = snmpString.indexOf(0);
          if (nullLocation >= 0)
          {
              snmpString = snmpString.substring(0, nullLocation);
          }

          if (fBinary)
          {
              SNMPOctetString strTempOctect = new SNMPOctetString(snmpValue.toString());
              strResults = strTempOctect.toHexString();
          }
          else
          {
              strResults = snmpString;
          }
      }
      else if (typeString.equals("snmp.SNMPTimeTicks"))
      {
          strResults = convertSNMPTimeTicks(snmpValue);
      }
      else if (typeString.equals("snmp.SNMPOPAQUE"))
      {
          strResults = snmpValue;
      }
      else
      {
          strResults = snmpValue;
      }
      return strResults;
  }

  /**
   * Splits a tick count, in hundredths of a second, into days:hours:minutes:seconds:hundredths
   * without zero padding. For 123456789: hundredths 89 and seconds 1234567 give 14 days; the
   * remaining 24967 s give 6 hours, and 3367 s give 56 minutes and 7 seconds, so the result is
   * "14:6:56:7:89". An empty string yields "0:0:0:0:0", and non-numeric text makes Long.parseLong
   * throw NumberFormatException to the caller.
   */
  private String convertSNMPTimeTicks(String strValue)
  {

    String strNewValue = "";   // the value we will return
    long nSNMPTimeTicks = -1;  // the Time Ticks from SNMP Agent

    // define some working values to be used to calculate local version of time
    int nDAY = 86400;          // num of seconds in a day
    int nHOUR = 3600;          // num of seconds in an hour
    int nMINUTE = 60;          // num of seconds in a minute
    int nHUNDRED = 100;        // used to get hundredths from snmp value

    // define some working values that are result of calculations
    int nTempDays = 0;         // number of days
    int nTempHours = 0;        // number of hours
    int nTempMinutes = 0;      // number of minutes
    int nTempSeconds = 0;      // number of seconds (after all other calcs)
    int nTempHundreths = 0;    // number of hundredths

    if (strValue.length() > 0)
    {
      nSNMPTimeTicks = Long.parseLong(strValue);

      nTempHundreths = (int)(nSNMPTimeTicks % nHUNDRED);
      // The division happens on the long before the int cast, so any count up to 2^32 - 1 ticks
      // yields a seconds value that fits in int.
      nTempSeconds = (int)(nSNMPTimeTicks / nHUNDRED);

      // The nested zero checks only skip work: once the remainder reaches zero, the remaining
      // parts keep their initial value of 0.
      if (0 != nTempSeconds)
      {
        // determine number of days
        nTempDays = (nTempSeconds / nDAY);
        nTempSeconds = (nTempSeconds % nDAY);

        if (0 != nTempSeconds)
        {
          // determine number of hours
          nTempHours = (nTempSeconds / nHOUR);
          nTempSeconds = (nTempSeconds % nHOUR);

          if (0 != nTempSeconds)
          {
            // determine number of minutes
            nTempMinutes = (nTempSeconds / nMINUTE);
            nTempSeconds = (nTempSeconds % nMINUTE);
          }
        }
      }
    }


    strNewValue = Integer.toString(nTempDays);
    strNewValue += ":";
    strNewValue += Integer.toString(nTempHours);
    strNewValue += ":";
    strNewValue += Integer.toString(nTempMinutes);
    strNewValue += ":";
    strNewValue += Integer.toString(nTempSeconds);
    strNewValue += ":";
    strNewValue += Integer.toString(nTempHundreths);

    return strNewValue;
  }

  // Checks a binding OID and stores the key used to look up its description.
  private boolean checkForValidOID(String sVar)
  {
      boolean bReturn = false;

      // The check methods cut the OID with fixed offsets and substring calls. An OID with too few
      // components throws StringIndexOutOfBoundsException, which is caught here, logged as
      // malformed and reported as invalid.
      try
      {
          bReturn = checkForValidOIDValue(sVar);
      }
      catch (IndexOutOfBoundsException e)
      {
          logFile.writeLogEntry("Malformed Binding OID: " + sVar + "\n");
          bReturn = false;
      }

      return bReturn;
  }

  private boolean checkForValidOIDValue(String sVar)
  {
      boolean bReturn = false;

      if (sVar.indexOf("1.3.6.1.4.1.661.3") != -1)
      {
          logFile.writeLogEntry("calling checkForValidIntelOID\n");
          bReturn = checkForValidIntelOID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.4.1.661.6.2.63") != -1)
      {
          logFile.writeLogEntry("calling checkForValidT1E1OID\n");
          bReturn = checkForValidT1E1OID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.4.1.661.6") != -1)
      {
          logFile.writeLogEntry("calling checkForValidSNMPOID\n");
          bReturn = checkForValidSNMPOID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.4.1.661.8") != -1)
      {
          logFile.writeLogEntry("calling checkForValidFLINXOID\n");
          bReturn = checkForValidFLINXOID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.2.1.158") != -1)
      {
          logFile.writeLogEntry("calling checkForValidOAMOID\n");
          bReturn = checkForValidOAMOID(sVar);
      }
      else if (sVar.indexOf("1.3.111.2.802") != -1)
      {
          logFile.writeLogEntry("calling checkForValidOAMCFMOID\n");
          bReturn = checkForValidOAMCFMOID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.2.1.2.2") != -1)
      {
          logFile.writeLogEntry("calling checkForValidSystemOID\n");
          bReturn = checkForValidSystemOID(sVar);
      }
      else if (sVar.indexOf("1.3.6.1.4.1.661.1.1.0") != -1) // VALUE IS ORIGINAL HOST NAME
      {
          logFile.writeLogEntry("VALUE IS ORIGINAL HOST NAME\n");
          setOIDLookupValue(sVar);
          bReturn = true;
      }
      else if (sVar.indexOf("1.3.6.1.4.1.661.2.2.0") != -1) // VALUE IS SOURCE IP ADDRESS
      {
          logFile.writeLogEntry("VALUE IS SOURCE IP ADDRESS\n");
          setOIDLookupValue(sVar);
          bReturn = true;
      }

      return bReturn;
  }

  /**
   * Keeps the OID through the component after 661 and its trailing dot, then appends the next
   * component if it is 1 to 12. For 1.3.6.1.4.1.661.3.2.1.0, the cut at 661 plus 6 gives
   * 1.3.6.1.4.1.661.3., the rest is 2.1.0, the index is 2, and the key is 1.3.6.1.4.1.661.3.2. The
   * fixed offset assumes that component is a single digit.
   */
  private boolean checkForValidIntelOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("661");

      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex+6));
          strObjectIndex = sVar.substring((nIndex+6));
          nIndex = strObjectIndex.indexOf(".");

          // A dot must follow the index component. Without one, substring(0, -1) throws and
          // checkForValidOID catches it.
          strIndex = strObjectIndex.substring(0,nIndex);

          // Every accepted value builds the key the same way; only membership in 1 to 12 is
          // checked. Any other index fails and is dumped through outputDebugMessage.
          if (strIndex.compareToIgnoreCase("1") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("2") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("3") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("4") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("5") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("6") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("7") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("8") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("9") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("10") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("11") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("12") == 0)
          {
              strDBLookupValue = strObjectId + strIndex;
              bReturn = true;
          }
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidIntelOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }
      return bReturn;
  }

  /**
   * Writes the intermediate pieces of a failed check between start and end banners, so the log
   * shows where the OID split went wrong. Callers pass whatever they had computed, empty strings
   * included.
   */
  private void outputDebugMessage(String strStatus, String strFunctionName, String sVar, String strObjectId, String strIndex, String strDBLookupValue)
  {
      logFile.writeLogEntry("******************START**********************************\n");
      logFile.writeLogEntry("*************" + strStatus + "***************************\n");
      logFile.writeLogEntry(strFunctionName + " : sVar = " + sVar + "\n\n");
      logFile.writeLogEntry(strFunctionName + " : strObjectId = " + strObjectId + "\n");
      logFile.writeLogEntry(strFunctionName + " : strIndex = " + strIndex + "\n");
      logFile.writeLogEntry(strFunctionName + " : strDBLookupValue = " + strDBLookupValue + "\n");
      logFile.writeLogEntry("*******************END***********************************\n");
  }

  /**
   * Keeps the OID through the first "63." and appends the next three components joined by dots.
   * For 1.3.6.1.4.1.661.6.2.63.1.2.3.4 the prefix is 1.3.6.1.4.1.661.6.2.63., the index becomes
   * 1.2.3, and the key is 1.3.6.1.4.1.661.6.2.63.1.2.3; a fourth or later component is dropped.
   * indexOf uses the first 63 in the string.
   */
  private boolean checkForValidT1E1OID(String sVar)
  {
      boolean bReturn = false;
      boolean bFoundIndex = false;
      int nIndex = -1;
      int nTempIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("63");

      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex+3));
          strObjectIndex = sVar.substring((nIndex+3));
          nIndex = strObjectIndex.indexOf(".");

          if (nIndex != -1)
          {
              strIndex = strObjectIndex.substring(0, (nIndex+1));
              strObjectIndex = strObjectIndex.substring((nIndex+1));
              nIndex = strObjectIndex.indexOf(".");

              if (nIndex != -1)
              {
                  strIndex += strObjectIndex.substring(0,(nIndex+1));
                  strObjectIndex = strObjectIndex.substring(nIndex+1);
                  nIndex = strObjectIndex.indexOf(".");

                  // The third component may end the string. With exactly three components left,
                  // the else branch takes the remainder; with only two, bFoundIndex stays false
                  // and the check fails.
                  if (nIndex != -1)
                  {
                      strIndex += strObjectIndex.substring(0,nIndex);
                      bFoundIndex = true;
                  }
                  else
                  {
                      if (strObjectIndex.length() > 0)
                      {
                          strIndex += strObjectIndex;
                          bFoundIndex = true;
                      }
                  }
              }
              // The key is built even on failure, but it is stored only when bFoundIndex is true.
              strDBLookupValue = strObjectId + strIndex;
              bReturn = bFoundIndex;
          }
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidT1E1OID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Cuts at 661 plus 7, which keeps the component after 661, its dot and the first digit of the
   * next component, then reads the component after that as the index. For 1.3.6.1.4.1.661.6.1.1.0
   * the prefix is 1.3.6.1.4.1.661.6.1, the index is 1, and the key is 1.3.6.1.4.1.661.6.1.1.
   * Indexes 4 to 6 keep one more component. For 1.3.6.1.4.1.661.6.1.5.1.4.3 the index is 5, the
   * walk skips 5 and 1 and keeps 4, and the key is 1.3.6.1.4.1.661.6.1.5.1.4, dropping the
   * instance 3. Any other index fails.
   */
  private boolean checkForValidSNMPOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strTemp = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("661");

      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex + 7));
          strObjectIndex = sVar.substring((nIndex + 7));
          // substring(1) drops the dot that the fixed cut leaves at the front.
          strIndex = strObjectIndex.substring(1);
          nIndex = strIndex.indexOf(".");

          strIndex = strIndex.substring(0,nIndex);

          if (strIndex.compareToIgnoreCase("1") == 0)
          {
              strDBLookupValue = strObjectId + ".1";
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("2") == 0)
          {
              strDBLookupValue = strObjectId + ".2";
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("3") == 0)
          {
              strDBLookupValue = strObjectId + ".3";
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("4") == 0)
          {
              // Two dot hops skip the index and the next component, then the third component is
              // kept. That kept component must be followed by another one, or the final
              // substring(0, -1) throws.
              strTemp = strObjectIndex.substring(1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(0,nIndex);

              strDBLookupValue = strObjectId + ".4.1." + strTemp;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("5") == 0)
          {
              strTemp = strObjectIndex.substring(1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(0,nIndex);

              strDBLookupValue = strObjectId + ".5.1." + strTemp;
              bReturn = true;
          }
          else if (strIndex.compareToIgnoreCase("6") == 0)
          {
              strTemp = strObjectIndex.substring(1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(nIndex + 1);
              nIndex = strTemp.indexOf(".");
              strTemp = strTemp.substring(0,nIndex);

              strDBLookupValue = strObjectId + ".6.1." + strTemp;
              bReturn = true;
          }
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidSNMPOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Splits the part after "661." into object, table, a skipped component, and column. For
   * 1.3.6.1.4.1.661.8.1.1.5.2: object 8, table 1, column 5, giving key 1.3.6.1.4.1.661.8.1.1.5;
   * the key always has 1 in the third position, whatever the OID carries there. Tables 2 to 7 keep
   * only object and table, for example 1.3.6.1.4.1.661.8.2. Table 12 uses the table 1 form. Any
   * other table, or an object other than 8, fails.
   */
  private boolean checkForValidFLINXOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      int nPos = -1;
      String strIMCObjectId = new String();
      String strFlinxObjectId = new String();
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();
      String strFlinxTableId = new String();
      String strFlinxTableColId = new String();

      nIndex = sVar.indexOf("661");

      if (nIndex != -1)
      {
          strIMCObjectId = sVar.substring(0, (nIndex + 4));
          strObjectId = sVar.substring((nIndex + 4));
          nPos = strObjectId.indexOf('.');

          if (nPos != -1)
          {
              strFlinxObjectId = strObjectId.substring(0, nPos);
              nPos++;
              strObjectId = strObjectId.substring(nPos);
              nPos = strObjectId.indexOf('.');
              strFlinxTableId = strObjectId.substring(0, nPos);
              nPos++;
              strObjectId = strObjectId.substring(nPos);
              nPos = strObjectId.indexOf('.');
              nPos++;
              // Column parsing needs one more component after the column; without it indexOf
              // returns -1 and substring(0, -1) throws.
              strFlinxTableColId = strObjectId.substring(nPos);
              nPos = strFlinxTableColId.indexOf('.');
              strFlinxTableColId = strFlinxTableColId.substring(0, nPos);

              if (strFlinxObjectId.compareToIgnoreCase("8") == 0)
              {
                  if (strFlinxTableId.compareToIgnoreCase("1") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId + ".1." + strFlinxTableColId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("2") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("3") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("4") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("5") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("6") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("7") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId;
                    bReturn = true;
                  }
                  else if (strFlinxTableId.compareToIgnoreCase("12") == 0)
                  {
                    strDBLookupValue = strIMCObjectId + strFlinxObjectId + "." + strFlinxTableId + ".1." + strFlinxTableColId;
                    bReturn = true;
                  }
              }
          }
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          // On failure, the dump shows the unparsed remainder in the object-id slot, and strIndex,
          // which this method never sets, stays empty.
          outputDebugMessage("FAILED CHECK","checkForValidFLINXOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Keeps everything up to and including the ten characters that start at 158, then appends the
   * next component. For 1.3.6.1.2.1.158.1.6.1.4.5.1 the prefix is 1.3.6.1.2.1.158.1.6.1. and the
   * key is 1.3.6.1.2.1.158.1.6.1.4. The fixed cut assumes the three components after 158 are
   * single digits.
   */
  private boolean checkForValidOAMOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("158");
      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex + 10));
          strObjectIndex = sVar.substring((nIndex + 10));
          strIndex = strObjectIndex.substring(0);
          nIndex = strIndex.indexOf(".");

          strIndex = strIndex.substring(0,nIndex);

          strDBLookupValue = strObjectId + strIndex;
          bReturn = true;
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidOAMOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Uses the same ten-character cut starting at 802, which covers 802.1.1.8. followed by one more
   * component. For 1.3.111.2.802.1.1.8.1.7.1.1.13.5 the key is 1.3.111.2.802.1.1.8.1, so binding
   * OIDs that differ only after that component share one key.
   */
  private boolean checkForValidOAMCFMOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("802");
      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex + 10));
          strObjectIndex = sVar.substring((nIndex + 10));
          strIndex = strObjectIndex.substring(0);
          nIndex = strIndex.indexOf(".");

          strIndex = strIndex.substring(0,nIndex);

          strDBLookupValue = strObjectId + strIndex;
          bReturn = true;
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidOAMCFMOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Finds the first 2.2.1, keeps it with its trailing dot, and appends the next component. For
   * 1.3.6.1.2.1.2.2.1.8.3 the match starts at index 12, the prefix is 1.3.6.1.2.1.2.2.1., and the
   * key is 1.3.6.1.2.1.2.2.1.8, dropping the instance 3. An OID sent here without 2.2.1, such as
   * one ending at 2.2, fails.
   */
  private boolean checkForValidSystemOID(String sVar)
  {
      boolean bReturn = false;
      int nIndex = -1;
      String strObjectId = new String();
      String strObjectIndex = new String();
      String strDBLookupValue = new String();
      String strIndex = new String();

      nIndex = sVar.indexOf("2.2.1");
      if (nIndex != -1)
      {
          strObjectId = sVar.substring(0, (nIndex + 6));
          strObjectIndex = sVar.substring((nIndex + 6));
          strIndex = strObjectIndex.substring(0);
          nIndex = strIndex.indexOf(".");

          strIndex = strIndex.substring(0,nIndex);

          strDBLookupValue = strObjectId + strIndex;
          bReturn = true;
      }

      if (bReturn)
      {
          setOIDLookupValue(strDBLookupValue);
      }
      else
      {
          outputDebugMessage("FAILED CHECK","checkForValidSystemOID", sVar, strObjectId, strIndex, strDBLookupValue);
      }

      return bReturn;
  }

  /**
   * Matches the five generic trap OIDs exactly; otherwise it checks enterprise and other prefixes,
   * setting the description and, for link down and link up, the event type. A trap OID it cannot
   * place returns false and leaves the stored description unchanged; processv2Trap then drops the
   * trap.
   */
  private boolean parseOIDValue(String sVar)
  {
      boolean bReturn = true;
      boolean bFoundE1MUX = false;
      String sTrap = new String();

      // 1.3.6.1.6.3.1.1.5.1 - Generic:  COLDSTART (0)
      // 1.3.6.1.6.3.1.1.5.2 - Generic:  WARMSTART (1)
      // 1.3.6.1.6.3.1.1.5.3 - Generic:  LINKDOWN (2)
      // 1.3.6.1.6.3.1.1.5.4 - Generic:  LINKUP (3)
      // 1.3.6.1.6.3.1.1.5.5 - Generic:  AUTHFAILURE (4)

      // initialize the event type before processing
      setEventType("");

      // Clearing the event type first keeps a previous trap's type from carrying into this one,
      // because only some branches set it.
      if (sVar.compareTo("1.3.6.1.6.3.1.1.5.1") == 0)
      {
          sTrap = "Generic:  COLDSTART";
          setEventType("TRAP_EVENT_COLD_START");
      }
      else if (sVar.compareTo("1.3.6.1.6.3.1.1.5.2") == 0)
      {
          sTrap = "Generic:  WARMSTART";
          setEventType("TRAP_EVENT_WARM_START");
      }
      else if (sVar.compareTo("1.3.6.1.6.3.1.1.5.3") == 0)
      {
          sTrap = "Generic:  LINKDOWN";
          setEventType("TRAP_EVENT_LINK_DOWN");
      }
      else if (sVar.compareTo("1.3.6.1.6.3.1.1.5.4") == 0)
      {
          sTrap = "Generic:  LINKUP";
          setEventType("TRAP_EVENT_LINK_UP");
      }
      else if (sVar.compareTo("1.3.6.1.6.3.1.1.5.5") == 0)
      {
          sTrap = "Generic:  AUTHFAILURE";
          setEventType("TRAP_EVENT_AUTHENTICATION_FAILURE");
      }
      else
      {
          // 1.3.6.1.4.1.661.x.x.x - enterprise specific traps; the E1 module
          // (1.3.6.1.4.1.661.6.2.63) uses its own descriptions for the trap numbers
          String strTemp = new String();

          // The E1 check needs the OID to be longer than the 22-character prefix, so the bare
          // prefix alone is not marked as E1.
          if (sVar.startsWith("1.3.6.1.4.1.661"))
          {
              // is it an E1 MUX
              if (sVar.length() > 22)
              {
                  strTemp = sVar.substring(0,22);
                  if (strTemp.compareTo("1.3.6.1.4.1.661.6.2.63") == 0)
                  {
                      bFoundE1MUX = true;
                  }
              }

              // get last position of "." in trap specific number
              int nPosEntNum = sVar.lastIndexOf(".");
              String sDesc;

              String sEntNum;

              if (nPosEntNum != -1)
              {
                sEntNum = sVar.substring(nPosEntNum + 1);
              }
              else
              {
                sEntNum = "999999";
              }

              int specificTrap;
              try
              {
                  specificTrap = Integer.parseInt(sEntNum);
              }
              catch (NumberFormatException e)
              {
                  specificTrap = 999999;
              }
              // On non-E1 devices, numbers 1 and 5 also set the link-down and link-up event types,
              // which puts those traps under the user filter. E1 traps with the same numbers do
              // not.
              if (specificTrap == 1)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - E1 Port BER Alarm Set";
                  }
                  else
                  {
                      sDesc = "IMC - Link Down";
                      setEventType("TRAP_EVENT_LINK_DOWN");
                  }
              }
              else if (specificTrap == 2)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - E1 Port BER Alarm Clear";
                  }
                  else
                  {
                      sDesc = "IMC - Unit Lost (MC Slave)";
                  }
              }
              else if (specificTrap == 3)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - E1 Port LOS Alarm Set";
                  }
                  else
                  {
                      sDesc = "IMC - Power Supply Lost";
                  }
              }
              else if (specificTrap == 4)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - E1 Port LOS Alarm Clear";
                  }
                  else
                  {
                      sDesc = "IMC - Power Supply Found";
                  }
              }
              else if (specificTrap == 5)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Fiber Port LOS Alarm Set";
                  }
                  else
                  {
                      sDesc = "IMC - Link Came Up";
                      setEventType("TRAP_EVENT_LINK_UP");
                  }
              }
              else if (specificTrap == 6)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Fiber Port LOS Alarm Clear";
                  }
                  else
                  {
                      sDesc = "IMC - Temperature Limit";
                  }
              }
              else if (specificTrap == 7)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Eth Port Link Down";
                  }
                  else
                  {
                      sDesc = "IMC - Voltage Limit";
                  }
              }
              else if (specificTrap == 8)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Eth Port Link Up";
                  }
                  else
                  {
                      sDesc = "IMC - Remote TX Link Lost";
                  }
              }
              else if (specificTrap == 9)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Fiber Protect Switch";
                  }
                  else
                  {
                      sDesc = "IMC - Remote TX Came Up";
                  }
              }
              else if (specificTrap == 10)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - Service State Change";
                  }
                  else
                  {
                      sDesc = "IMC - Remote Unit Lost";
                  }
              }
              else if (specificTrap == 11)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - SFP Removed";
                  }
                  else
                  {
                      sDesc = "IMC - Remote Unit Found";
                  }
              }
              else if (specificTrap == 12)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - SFP Installed";
                  }
                  else
                  {
                      sDesc = "IMC - RX Power Limit";
                  }
              }
              else if (specificTrap == 13)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - E1 LoopBack Change";
                  }
                  else
                  {
                      sDesc = "IMC - Fan 1 Speed";
                      sDesc = "IMC - Fan A Speed";
                  }
              }
              else if (specificTrap == 14)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Module Unit Down (Last Gasp)";
                  }
                  else
                  {
                      sDesc = "IMC - Fan B Speed";
                  }
              }
              else if (specificTrap == 15)
              {
                  // Numbers 15, 20 and 23 to 35 have one description whether or not the device is
                  // E1.
                  sDesc = "IMC - Chassis Unit Down";
              }
              else if (specificTrap == 16)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port BER Alarm Set";
                  }
                  else
                  {
                      sDesc = "IMC - Remote Unit Cold Start";
                  }
              }
              else if (specificTrap == 17)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port BER Alarm Clear";
                  }
                  else
                  {
                      sDesc = "IMC - Remote Unit Warm Start";
                  }
              }
              else if (specificTrap == 18)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port LOS Alarm Set";
                  }
                  else
                  {
                      sDesc = "IMC - Flinx Unit Down (Last Gasp)";
                  }
              }
              else if (specificTrap == 19)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port LOS Alarm Clear";
                  }
                  else
                  {
                      sDesc = "IMC - Flinx Remote Unit Down (Last Gasp)";
                  }
              }
              else if (specificTrap == 20)
              {
                  sDesc = "IMC - Chassis Module Lost";
              }
              else if (specificTrap == 21)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port Equipped";
                  }
                  else
                  {
                      sDesc = "IMC - Chassis Module Found";
                  }
              }
              else if (specificTrap == 22)
              {
                  if (bFoundE1MUX)
                  {
                      sDesc = "IMC - T1/E1 Port Not-Equipped";
                  }
                  else
                  {
                      sDesc = "IMC - Remote LOSN";
                  }
              }
              else if (specificTrap == 23)
              {
                  sDesc = "IMC - Remote LOSN Clear";
              }
              else if (specificTrap == 24)
              {
                  sDesc = "IMC - VDSL Bandwidth Alarm";
              }
              else if (specificTrap == 25)
              {
                  sDesc = "IMC - Bias Current Alarm";
              }
              else if (specificTrap == 26)
              {
                  sDesc = "IMC - TX Power Alarm";
              }
              else if (specificTrap == 27)
              {
                  sDesc = "IMC - RX Power Alarm";
              }
              else if (specificTrap == 28)
              {
                  sDesc = "IMC - SFP/XFP Out Alarm";
              }
              else if (specificTrap == 29)
              {
                  sDesc = "IMC - SFP/XFP Fault Alarm";
              }
              else if (specificTrap == 30)
              {
                  sDesc = "IMC - TDMLinX BER-L";
              }
              else if (specificTrap == 31)
              {
                  sDesc = "IMC - TDMLinX BER-N";
              }
              else if (specificTrap == 32)
              {
                  sDesc = "IMC - TDMLinX LOS-L";
              }
              else if (specificTrap == 33)
              {
                  sDesc = "IMC - TDMLinX AIS";
              }
              else if (specificTrap == 34)
              {
                  sDesc = "IMC - TDMLinX LOS-N";
              }
              else if (specificTrap == 35)
              {
                  sDesc = "IMC - TDMLinX LOS-E";
              }
              else
              {
                  sDesc = "ENTERSPECIFIC";
              }

              // The result reads "Specific: ", the number, a dash, then the description; 999999
              // appears as the number when the tail was not numeric.
              sTrap = "Specific: " + specificTrap + " - " + sDesc;
          }
          else if (sVar.startsWith("1.3.6.1.2.1.158.0.1"))
          {
              // These prefixes are tested with startsWith, so every trap OID beneath them gets the
              // same fixed description and the event type stays empty.
              sTrap = "Specific: 1 - OAM Threshold Event";
          }
          else if (sVar.startsWith("1.3.6.1.2.1.158.0.2"))
          {
              sTrap = "Specific: 2 - OAM Non-Threshold Event";
          }
          else if (sVar.startsWith("1.3.111.2.802.1.1.8"))
          {
              sTrap = "Specific: 3 - OAM CFM Fault Alarm";
          }
          else
          {
              bReturn = false;
          }
      }

      // The description is stored only on success.
      if (bReturn)
      {
        setOIDDescription(sTrap);
      }
      return bReturn;
  }

  /**
   * Resends the received v2 trap when TrapEventConfig finds a row for the sender's address with
   * forwarding set to 1. The target is either a configured name resolved through DNS, when the DNS
   * flag is 1, or a configured address string. The community comes from the same configuration.
   */
  private boolean performTrapForwarding(SNMPv2TrapPDU pdu, InetAddress originalHostIPAddress, String strOriginalHostName)
  {
     boolean bReturn = false;
     String strForwardHostIPAddress = new String();
     String strForwardCommunity = new String();

     // get all the trap forward information from the TrapEventConfig class
     TrapEventConfig trapEventConfig = new TrapEventConfig();

     try
     {
         String strOrigHostIPAddress = originalHostIPAddress.getHostAddress();
         // check if current Device IP address exist in the trapdevice table
         if (trapEventConfig.getDeviceTrapConfig(strOrigHostIPAddress))
         {
             // determine if we are forwarding the trap
             if (trapEventConfig.getTrapEventForwarding() == 1)
             {
                 // determine if we are using DNS
                 int nTrapEventForwardingUseDNS = trapEventConfig.getTrapEventForwardingUseDNS();
                 if (nTrapEventForwardingUseDNS == 1)
                 {
                    // get the forward DNS address
                    String strTrapEventForwardingDNS = trapEventConfig.getTrapEventForwardingDNS();

                    try
                    {
                        // resolve DNS to IP Address
                        InetAddress tempAddress2 = InetAddress.getByName(strTrapEventForwardingDNS);
                        strForwardHostIPAddress = tempAddress2.getHostAddress();
                        strForwardCommunity = trapEventConfig.getTrapEventForwardingCommunity();
                    }
                    catch (Exception e)
                    {
                        bReturn = false;
                        System.out.println("Exception during DNS Lookup: " + e.getMessage() );
                        return bReturn;
                    }
                 }
                 else
                 {
                     // get the forward IP address
                     strForwardHostIPAddress = trapEventConfig.getTrapEventForwardingIP();
                     strForwardCommunity = trapEventConfig.getTrapEventForwardingCommunity();
                 }

                 int nSize = pdu.getVarBindList().size();
                 // The two extra bindings go onto the received PDU itself before sending; an empty
                 // binding list gets neither. They carry the system name found for the sender and
                 // its address text, under the two OIDs that checkForValidOIDValue accepts as
                 // whole keys.
                 if (nSize > 0)
                 {
                     // append the original host name and IP address to the forwarded trap
                     SNMPObjectIdentifier oid = new SNMPObjectIdentifier( "1.3.6.1.4.1.661.1.1.0" );
                     SNMPOctetString value = new SNMPOctetString( strOriginalHostName );
                     SNMPVariablePair sysIPAddressPair = new SNMPVariablePair( oid, value );
                     pdu.getVarBindList().addSNMPObject(sysIPAddressPair);

                     oid = new SNMPObjectIdentifier( "1.3.6.1.4.1.661.2.2.0" );
                     value = new SNMPOctetString( strOrigHostIPAddress );
                     sysIPAddressPair = new SNMPVariablePair( oid, value );
                     pdu.getVarBindList().addSNMPObject(sysIPAddressPair);
                 }

                 // The configured address string is resolved again here. A value that cannot be
                 // resolved raises UnknownHostException, which is printed to standard output
                 // below.
                 InetAddress agentIPAddress = InetAddress.getByName( strForwardHostIPAddress );

                 logFile.writeLogEntry("performTrapForwarding: " + agentIPAddress.getHostAddress() + "\n");

                 trapSenderInterface.sendTrap( 1, agentIPAddress, strForwardCommunity, pdu );
             }
         }
     }
     catch (UnknownHostException ex)
     {
        System.out.println( ex.toString() );
     }
     catch (IOException ex)
     {
        logFile.writeLogEntry("performTrapForwarding: ERROR sendTrap\n");
        System.out.println( ex.toString() );
     }
     catch (SNMPBadValueException ex)
     {
         logFile.writeLogEntry("performTrapForwarding: ERROR BadValueException" + ex.toString() + "\n");
     }

     return bReturn;
  }

  /**
   * Maps v1 generic trap numbers 0 to 6 to labels; for example, 5 gives "Generic:
   * EGPNEIGHBORLOSS", and a negative or larger code gives the unknown label. Labels 0 to 4 match
   * the text parseOIDValue stores for the v2 generic OIDs, so v1 and v2 forms of the same trap
   * store the same description.
   */
  private String convertGenericTrapCode(int nTrapCode)
  {
      String strReturn = new String();

      // 1.3.6.1.6.3.1.1.5.1 - Generic:  COLDSTART (0)
      // 1.3.6.1.6.3.1.1.5.2 - Generic:  WARMSTART (1)
      // 1.3.6.1.6.3.1.1.5.3 - Generic:  LINKDOWN (2)
      // 1.3.6.1.6.3.1.1.5.4 - Generic:  LINKUP (3)
      // 1.3.6.1.6.3.1.1.5.5 - Generic:  AUTHFAILURE (4)

      switch (nTrapCode)
      {
          case 0: strReturn = "Generic:  COLDSTART";
                  break;
          case 1: strReturn = "Generic:  WARMSTART";
                  break;
          case 2: strReturn = "Generic:  LINKDOWN";
                  break;
          case 3: strReturn = "Generic:  LINKUP";
                  break;
          case 4: strReturn = "Generic:  AUTHFAILURE";
                  break;
          case 5: strReturn = "Generic:  EGPNEIGHBORLOSS";
                  break;
          case 6: strReturn = "Generic:  ENTERPRISESPECIFIC";
                  break;
          default: strReturn = "Generic:  Unknown Trap Code";
                  break;
      }

      return strReturn;
  }

  /**
   * Called only by parseOIDValue, after it recognises a trap OID.
   */
  private void setOIDDescription(String strValue)
  {
      m_strOIDDescription = strValue;
  }

  /**
   * Read by processv2Trap right after parseOIDValue and the filter check succeed.
   */
  private String getOIDDescription()
  {
      return m_strOIDDescription;
  }

  /**
   * Called by each check method on success; processv1Trap and processv2Trap read the value right
   * after checkForValidOID returns true.
   */
  private void setOIDLookupValue(String strValue)
  {
      m_strOIDLookupValue = strValue;
  }

  private String getOIDLookupValue()
  {
      return m_strOIDLookupValue;
  }

  /**
   * Called at the start of parseOIDValue and in its link branches.
   */
  private void setEventType(String strValue)
  {
      m_strEventType = strValue;
  }

  /**
   * Read by checkForTrapFilter; its value reflects the most recent parseOIDValue call.
   */
  private String getEventType()
  {
      return m_strEventType;
  }

}
