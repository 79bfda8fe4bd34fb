package com.fenrivio.services.snmp;

/**
 * Starts the trap service. Run it from the folder the web application runs from (the one holding
 * apache-tomcat-6.0.35), so that it reads the same WEB-INF/conf/dbconfig.dat, as
 * scripts/start-trap-service.sh does.
 */
public class CSNMPTrapService
{
  public static void main(String[] args)
  {
    final CSNMPTraps traps = new CSNMPTraps();
    traps.startTrapListening();
    // on exit (Ctrl+C, kill) the receiver's socket is closed and STOP is logged
    Runtime.getRuntime().addShutdownHook(new Thread(() -> { traps.stopTrapListening(); traps.stopReaderThread(); }));
  }
}
