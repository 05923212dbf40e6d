/*
 * Runs a blocking accept loop on one static server socket and starts a numbered ListenerThread for
 * each connection; close() ends the loop by closing the socket.
 */
package com.calvadex.erb.frame;

import java.io.IOException;
import java.net.ServerSocket;

public class Listener {
    private static boolean running = true;
	private static ServerSocket ss;
	
	public final static void close()
	{
		running = false;
		if (ss != null){
			try{ ss.close();}catch(IOException e){}
			ss = null;
		}
	}
	
	final static void start(Integer port)
	{
		// A null port, or one below 1024 or above 65534, falls back to 5023.
		if (port == null || port < 1024 || port > 65534) {
			port = 5023;
		}
		if (ss != null){
			return;
		}
		try {
			ss = new ServerSocket(port);
		} catch (IOException e) {
			ss = null;
		}
		if (ss == null){
			System.err.println("init error port " + port + " is busy!");
			return;
		}
		try {
			int i = 0;
			while (running) {
				new ListenerThread(ss.accept(), i++).start();
			}
		} catch (IOException e) {
			// close serversocket exception
		}
	}
    
    public static void main(String [] args){
    	start(null);
    }
}
