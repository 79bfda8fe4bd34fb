package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.scheduler.LoggerHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.time.Duration;

import org.apache.commons.net.io.FromNetASCIIOutputStream;
import org.apache.commons.net.io.ToNetASCIIInputStream;
import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPPacketException;
import org.apache.commons.net.tftp.TFTPReadRequestPacket;
import org.apache.commons.net.tftp.TFTPWriteRequestPacket;

/**
 * The TFTP server (RFC 1350) that devices load firmware images, configurations and ZTP templates
 * from and push their configuration backups to. The constructor starts it: one thread takes the
 * requests on the given port and runs each transfer in turn from a port of its own, sending the
 * last packet again when no answer comes. A read is answered from the first read folder that
 * holds the file, a write is stored in the write folder, as the mode allows.
 */
public class TFTPServer implements Runnable {
	public enum ServerMode { GET_ONLY, PUT_ONLY, GET_AND_PUT }

	private static final int MAX_TRIES = 5;
	private static LoggerHelper logger = new LoggerHelper(TFTPServer.class.getName());

	private File[] m_readFolders;
	private File m_writeFolder;
	private ServerMode m_mode;
	private TFTP m_tftp = new TFTP();
	private volatile TFTP m_transferTFTP;
	private volatile boolean m_bRunning = true;
	private volatile int m_nTransferPercent;
	private Thread m_serverThread;

	public TFTPServer(File promRead, File configRead, File templateRead, File backupWrite, ServerMode mode, int nPort) throws IOException {
		m_readFolders = new File[] { promRead, configRead, templateRead };
		m_writeFolder = backupWrite;
		m_mode = mode;

		m_tftp.open(nPort);
		m_tftp.setSoTimeout(Duration.ZERO);
		m_serverThread = new Thread(this, "TFTPServer");
		m_serverThread.setDaemon(true);
		m_serverThread.start();
	}

	/**
	 * Share of the current (or last) transfer done, 0 to 100. A write's size is not known
	 * beforehand, so it reports 0 until its last block.
	 */
	public int getTransferPercent() {
		return m_nTransferPercent;
	}

	public void shutdown() {
		m_bRunning = false;
		m_tftp.close();
		TFTP transferTFTP = m_transferTFTP;
		if (transferTFTP != null) {
			transferTFTP.close();
		}
		try {
			m_serverThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (m_bRunning) {
			TFTPPacket request = null;
			try {
				request = m_tftp.receive();
				if (request instanceof TFTPReadRequestPacket) {
					if (m_mode == ServerMode.PUT_ONLY) {
						sendError(request, TFTPErrorPacket.ILLEGAL_OPERATION, "Read not allowed");
					} else {
						sendFile((TFTPReadRequestPacket) request);
					}
				} else if (request instanceof TFTPWriteRequestPacket) {
					if (m_mode == ServerMode.GET_ONLY) {
						sendError(request, TFTPErrorPacket.ILLEGAL_OPERATION, "Write not allowed");
					} else {
						receiveFile((TFTPWriteRequestPacket) request);
					}
				}
			} catch (TFTPPacketException e) {
				logger.logWarning("TFTPServer bad packet: " + e.getMessage());
			} catch (Exception e) {
				if (m_bRunning) {
					logger.logError("TFTPServer ERROR = " + e.toString());
					if (request != null) {
						sendError(request, TFTPErrorPacket.UNDEFINED, e.toString());
					}
				}
			}
		}
	}

	private void sendFile(TFTPReadRequestPacket request) throws IOException {
		File file = null;
		for (File folder : m_readFolders) {
			File candidate = resolve(folder, request.getFilename());
			if (candidate == null) {
				sendError(request, TFTPErrorPacket.ACCESS_VIOLATION, "Access violation");
				return;
			}
			if (candidate.isFile()) {
				file = candidate;
				break;
			}
		}
		if (file == null) {
			sendError(request, TFTPErrorPacket.FILE_NOT_FOUND, "File not found");
			return;
		}
		logger.logInfo("TFTPServer sending " + file.getPath() + " to " + request.getAddress().getHostAddress());

		long lLength = file.length();
		long lSent = 0;
		byte[] data = new byte[TFTPDataPacket.MAX_DATA_LENGTH];
		int nLength;
		int nBlock = 0;
		m_nTransferPercent = 0;
		InputStream input = new BufferedInputStream(new FileInputStream(file));
		if (request.getMode() == TFTP.NETASCII_MODE) {
			input = new ToNetASCIIInputStream(input);
		}
		TFTP transfer = openTransfer();
		try {
			do {
				nLength = input.readNBytes(data, 0, data.length);
				nBlock = (nBlock + 1) % 65536;
				TFTPPacket dataPacket = new TFTPDataPacket(request.getAddress(), request.getPort(), nBlock, data, 0, nLength);
				if (exchange(transfer, dataPacket, request, TFTPPacket.ACKNOWLEDGEMENT, nBlock) == null) {
					return;
				}
				lSent += nLength;
				m_nTransferPercent = (lLength == 0) ? 100 : (int) Math.min(100, lSent * 100 / lLength);
			} while (nLength == data.length);
		} finally {
			input.close();
			closeTransfer(transfer);
		}
	}

	private void receiveFile(TFTPWriteRequestPacket request) throws IOException {
		File file = resolve(m_writeFolder, request.getFilename());
		if (file == null) {
			sendError(request, TFTPErrorPacket.ACCESS_VIOLATION, "Access violation");
			return;
		}
		logger.logInfo("TFTPServer receiving " + file.getPath() + " from " + request.getAddress().getHostAddress());

		boolean bDone = false;
		int nBlock = 0;
		m_nTransferPercent = 0;
		OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
		if (request.getMode() == TFTP.NETASCII_MODE) {
			output = new FromNetASCIIOutputStream(output);
		}
		TFTP transfer = openTransfer();
		try {
			TFTPPacket ackPacket = new TFTPAckPacket(request.getAddress(), request.getPort(), 0);
			while (!bDone) {
				nBlock = (nBlock + 1) % 65536;
				TFTPDataPacket dataPacket = (TFTPDataPacket) exchange(transfer, ackPacket, request, TFTPPacket.DATA, nBlock);
				if (dataPacket == null) {
					return;
				}
				output.write(dataPacket.getData(), dataPacket.getDataOffset(), dataPacket.getDataLength());
				ackPacket = new TFTPAckPacket(request.getAddress(), request.getPort(), nBlock);
				if (dataPacket.getDataLength() < TFTPDataPacket.MAX_DATA_LENGTH) {
					output.close();
					transfer.send(ackPacket);
					m_nTransferPercent = 100;
					bDone = true;
				}
			}
		} finally {
			output.close();
			closeTransfer(transfer);
			if (!bDone) {
				file.delete();
			}
		}
	}

	/**
	 * Sends the packet and waits for the client's packet of the given type and block, sending
	 * again on each timeout. Returns null when the client sends an error or never answers.
	 */
	private TFTPPacket exchange(TFTP transfer, TFTPPacket packet, TFTPPacket request, int nType, int nBlock) throws IOException {
		for (int nTry = 0; nTry < MAX_TRIES && m_bRunning; nTry++) {
			transfer.send(packet);
			try {
				while (true) {
					TFTPPacket reply = transfer.receive();
					if (!reply.getAddress().equals(request.getAddress()) || reply.getPort() != request.getPort()) {
						continue;
					}
					if (reply.getType() == TFTPPacket.ERROR) {
						return null;
					}
					int nReplyBlock = (reply instanceof TFTPAckPacket) ? ((TFTPAckPacket) reply).getBlockNumber()
							: (reply instanceof TFTPDataPacket) ? ((TFTPDataPacket) reply).getBlockNumber() : -1;
					if (reply.getType() == nType && nReplyBlock == nBlock) {
						return reply;
					}
				}
			} catch (InterruptedIOException e) {
				// no answer in time: send again
			} catch (TFTPPacketException e) {
				// garbled packet: send again
			}
		}
		logger.logWarning("TFTPServer transfer to " + request.getAddress().getHostAddress() + " timed out");
		return null;
	}

	/** The file for the name inside the folder, or null when the name would leave the folder. */
	private File resolve(File folder, String strFilename) throws IOException {
		File file = new File(folder, strFilename);
		return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator) ? file : null;
	}

	private TFTP openTransfer() throws IOException {
		TFTP transfer = new TFTP();
		transfer.open();
		transfer.setSoTimeout(TFTP.DEFAULT_TIMEOUT_DURATION);
		m_transferTFTP = transfer;
		return transfer;
	}

	private void closeTransfer(TFTP transfer) {
		m_transferTFTP = null;
		transfer.close();
	}

	/** The error goes out from a port of its own, as the answer to a request must (RFC 1350). */
	private void sendError(TFTPPacket request, int nError, String strMessage) {
		TFTP errorTFTP = new TFTP();
		try {
			errorTFTP.open();
			errorTFTP.send(new TFTPErrorPacket(request.getAddress(), request.getPort(), nError, strMessage));
		} catch (Exception e) {
			logger.logError("TFTPServer could not send error: " + e.toString());
		} finally {
			errorTFTP.close();
		}
	}
}
