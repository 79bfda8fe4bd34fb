/*
 * Acts as an Observer for SNMP get requests: each update prints start and end markers and, between
 * them, the response's first varbind when the request succeeded.
 */
package com.fenrivio.iview.snmp;

import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.stack.GetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.varbind;

public class ResponseHandler
    implements Observer {

/** snmp handler update method.
 * Prints the first response varbind.
 */

    public void update(Observable obs, Object arg) {
        System.out.println("RESPONSEHANDLER - START Received Response");

        // The Observable is cast to GetPdu, so this handler only works when registered on a
        // GetPdu.
        GetPdu pdu = (GetPdu ) obs;
        // Only error status 0 prints the varbind; any other status prints just the two markers.
        if ( pdu.getErrorStatus() == 0) {
            try {
                varbind[] vars = pdu.getResponseVarbinds();
                varbind var = vars[0];
                System.out.println (var.toString());
            } catch ( PduException pe) { }
        }
        
        System.out.println("RESPONSEHANDLER - END   Received Response");
    }
        
}
