/*
 * A Runnable that sends its one stored message through the application's shared socket client,
 * doing nothing when either is null and printing any exception.
 */
package z.com.systemutils;

import z.com.systemutils.Thread.SocketClient;

public class SocketSendmessage implements Runnable{

	String message=null;
	
	public SocketSendmessage(String m){
		this.message=m;
	}

	@Override
	public void run() {
		SocketClient client=InitMainApplication.getSocketclient();
		try{
			if(message==null||client==null)return;
			client.sendMsgtoServer(message);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	

}
