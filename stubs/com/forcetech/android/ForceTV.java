package com.forcetech.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ForceTV P2P streaming client library, which can't be had. It is no P2P client:
 * initForceClient starts, once per process, a small HTTP server on 127.0.0.1:9906 that answers
 * the client's control calls (/api?func=query_process_info, start_chan, query_chan_data_info,
 * stop_chan) and relays GET /GUID.FORMAT from http://SERVER/GUID.FORMAT of the started channel,
 * counting what it relays for the channel's figures.
 */
public class ForceTV {

	public static final int PORT = 9906;
	static final int PACKET_SIZE = 1024;

	private static ServerSocket theServer = null;
	private static final Map<String, Channel> theChannels = new HashMap<String, Channel>();

	/** A started channel and the figures of what has been relayed for it. */
	static class Channel {
		String server;
		long startTime = System.currentTimeMillis();
		long received = 0;
		int packets = 0;

		Channel(String server) {
			this.server = server;
		}
	}

	public ForceTV() {
	}

	public void initForceClient() {
		synchronized (ForceTV.class) {
			if (theServer != null) {
				return;
			}
			try {
				theServer = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
			} catch (IOException e) {
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket socket = theServer.accept();
						Thread worker = new Thread(new Runnable() {
							public void run() {
								serve(socket);
							}
						});
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "ForceTV");
		t.setDaemon(true);
		t.start();
	}

	private static void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			String requestLine = readLine(in);
			while (readLine(in).length() > 0) {
				// headers are not needed
			}
			String[] parts = requestLine.split(" ");
			String target = parts.length > 1 ? parts[1] : "/";
			if (target.startsWith("/api")) {
				byte[] body = answer(query(target)).getBytes("UTF-8");
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
				out.write(body);
			} else {
				relay(target.substring(1), out);
			}
			out.flush();
		} catch (IOException e) {
			// the player went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private static Map<String, String> query(String target) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		int q = target.indexOf('?');
		if (q >= 0) {
			for (String pair : target.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String answer(Map<String, String> params) {
		String func = params.get("func");
		String id = params.get("id");
		String result = "<result reason=\"success\"/>";
		synchronized (theChannels) {
			if ("query_process_info".equals(func)) {
				return "<forcetv>" + result + "<process pid=\"" + ProcessHandle.current().pid() + "\"/></forcetv>";
			} else if ("start_chan".equals(func) && id != null && params.get("server") != null
					&& params.get("server").length() > 0) {
				theChannels.put(id, new Channel(params.get("server")));
				return "<forcetv>" + result + "</forcetv>";
			} else if ("query_chan_data_info".equals(func) && theChannels.containsKey(id)) {
				Channel c = theChannels.get(id);
				long seconds = Math.max(1, (System.currentTimeMillis() - c.startTime) / 1000);
				long avg = c.packets == 0 ? 0 : c.received / c.packets;
				// figures in packets of PACKET_SIZE bytes; each relay starts at the file's first packet,
				// where the player's read begins
				long end = (c.received + PACKET_SIZE - 1) / PACKET_SIZE;
				return "<forcetv>" + result + "<channel byterate=\"" + (c.received / seconds) + "\" avg_packet_size=\"" + avg
						+ "\" file_size=\"" + c.received + "\"><datainfo begin=\"0\" end=\"" + end
						+ "\" play=\"0\" cache_time=\"0\"><range begin=\"0\" end=\"" + end + "\"/></datainfo></channel></forcetv>";
			} else if ("stop_chan".equals(func) && theChannels.remove(id) != null) {
				return "<forcetv>" + result + "</forcetv>";
			}
		}
		return "<forcetv><result reason=\"unknown channel or function\"/></forcetv>";
	}

	/**
	 * Fetches GUID.FORMAT from the channel's server and hands the bytes on as they arrive.
	 */
	private static void relay(String file, OutputStream out) throws IOException {
		int dot = file.lastIndexOf('.');
		Channel c;
		synchronized (theChannels) {
			c = dot > 0 ? theChannels.get(file.substring(0, dot)) : null;
		}
		if (c == null) {
			out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
			return;
		}
		URLConnection conn = new URL("http://" + c.server + "/" + file).openConnection();
		InputStream upstream = conn.getInputStream();
		String type = conn.getContentType() == null ? "application/octet-stream" : conn.getContentType();
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type
				+ (conn.getContentLengthLong() >= 0 ? "\r\nContent-Length: " + conn.getContentLengthLong() : "")
				+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
		byte[] buffer = new byte[PACKET_SIZE];
		int n;
		try {
			while ((n = upstream.read(buffer)) != -1) {
				synchronized (theChannels) {
					c.received += n;
					c.packets++;
				}
				out.write(buffer, 0, n);
			}
		} finally {
			upstream.close();
		}
	}
}
