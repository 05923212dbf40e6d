/*
 * Handles one accepted socket: it reads a single line, trims it, and if the line is non-empty
 * passes it to BookAddMobpFrame.showFrame. The socket is closed in every case.
 */
package com.calvadex.erb.frame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * 来电盒连接：读取来电号码，打开电话预订窗口
 */
public class ListenerThread extends Thread {
	private Socket socket;

	public ListenerThread(Socket socket, int i){
		super("ListenerThread-" + i);
		this.socket = socket;
	}

	public void run(){
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Only the first line is read; anything the peer sends after it is ignored.
			String line = in.readLine();
			if (line != null && line.trim().length() > 0) {
				final String mobile = line.trim();
				// Swing components must be touched on the event dispatch thread, so the window is
				// opened through invokeLater instead of from this socket thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						BookAddMobpFrame.showFrame(mobile);
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { socket.close(); } catch (IOException e) {}
		}
	}
}
