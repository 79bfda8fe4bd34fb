/*
 * Holds nine integer settings for a PPP serial link: baud rate, link enable, data bits, parity,
 * stop bits, flow control, address and protocol compression, and an RS-232 trace flag. Values are
 * set all at once through setPPPSettings or copied field by field by the copy constructor. They
 * are read back through individual getters and printed by toString as labelled pairs. No range
 * checks are made, so each int holds whatever value the caller passed.
 */
package com.fenrivio.iview.iconfig;

public class PPPSettings {

        private int nBaudRate;
        private int nPPPLinkEnabled;
        private int nDataBits;
        private int nStopBits;
        private int nParity;
        private int nFlowCtrl;
        private int nAddrCompression;
        private int nProtoCompression;
        private int nRS232Trace;

        /**
         * Everything starts at 0 except nDataBits and nStopBits, which start at 1.
         */
        public PPPSettings()
        {
                super();
                nBaudRate = 0;
                nPPPLinkEnabled = 0;
                nDataBits = 1;
                nParity = 0;
                nStopBits = 1;
                nFlowCtrl = 0;
                nAddrCompression = 0;
                nProtoCompression = 0;
                nRS232Trace = 0;
        }

        /**
         * Copies all nine primitive fields from newPPP, so later changes to newPPP do not reach
         * this object; DeviceSettings.setPPPSettings relies on this. newPPP must not be null.
         */
        public PPPSettings(PPPSettings newPPP)
        {
                super();
                this.nBaudRate = newPPP.nBaudRate;
                this.nPPPLinkEnabled = newPPP.nPPPLinkEnabled;
                this.nDataBits = newPPP.nDataBits;
                this.nStopBits = newPPP.nStopBits;
                this.nParity = newPPP.nParity;
                this.nFlowCtrl = newPPP.nFlowCtrl;
                this.nAddrCompression = newPPP.nAddrCompression;
                this.nProtoCompression = newPPP.nProtoCompression;
                this.nRS232Trace = newPPP.nRS232Trace;
        }

        /**
         * The argument order differs from the field declaration order: parity p comes before stop
         * bits sb, matching the order toString prints them. For example, setPPPSettings(9600, 1,
         * 8, 0, 1, 0, 0, 0, 0) sets parity 0 and stop bits 1.
         */
        public void setPPPSettings(int b, int le, int db, int p, int sb, int fc, int ac, int pc, int rst)
        {
                nBaudRate = b;
                nPPPLinkEnabled = le;
                nDataBits = db;
                nParity = p;
                nStopBits = sb;
                nFlowCtrl = fc;
                nAddrCompression = ac;
                nProtoCompression = pc;
                nRS232Trace = rst;
        }

        @Override
        public String toString() {
                // For a default object the output begins 'BAUD-RATE:0 PPPLINK-ENA:0 DATA-BITS:1
                // PARITY:0 STOP-BITS:1', with single spaces between pairs.
                StringBuffer buff = new StringBuffer("BAUD-RATE:");
                buff.append(nBaudRate);
                buff.append(" PPPLINK-ENA:");
                buff.append(nPPPLinkEnabled);
                buff.append(" DATA-BITS:");
                buff.append(nDataBits);
                buff.append(" PARITY:");
                buff.append(nParity);
                buff.append(" STOP-BITS:");
                buff.append(nStopBits);
                buff.append(" FLOW-CTRL:");
                buff.append(nFlowCtrl);
                buff.append(" ADDR-COMPR:");
                buff.append(nAddrCompression);
                buff.append(" PROTO-COMPR:");
                buff.append(nProtoCompression);
                buff.append(" RS232-TRACE:");
                buff.append(nRS232Trace);

                return buff.toString();
        }

        public int getBaudRate()
        {
                return nBaudRate;
        }

        public int getLinkEnabled()
        {
                return nPPPLinkEnabled;
        }

        public int getDataBits()
        {
                return nDataBits;
        }

        public int getParity()
        {
                return nParity;
        }

        public int getStopBits()
        {
                return nStopBits;
        }

        public int getFlowCtrl()
        {
                return nFlowCtrl;
        }

        public int getAddrCompression()
        {
                return nAddrCompression;
        }

        public int getProtoCompression()
        {
                return nProtoCompression;
        }

        public int getRS232Trace()
        {
                return nRS232Trace;
        }

}
