package z.com.systemutils.Thread;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;

	/**
	 * 客户端事件
	 * 
	 */
	public class SocketClient {
		 /**
		  * Opened in blocking mode to connect, then switched to non-blocking mode for use with the
		  * selector.
		  */
		 SocketChannel socketChannel;
		    boolean mFlag = true;
		    /**
		     * Tells the sender loop to send sendtoServermessage again; sendMsg clears it before
		     * writing.
		     */
		    boolean issendofMessage=true;//是否要发送之前设置的消息
		    boolean isSecondconn=false;//是否是重新连接
		    public static Selector selectormain=null;
		    private String hostIp;//服务器IP地址
		    private int hostListenningPort;//监听端口
		    private Selector selector;
		    String sendtoServermessage="";
			Context context=null;
		    /**
		     * 
		     * @param HostIp 要连接的服务器 IP 地址
		     * @param HostListenningPort 端口
		     * @throws IOException
		     */
		   public SocketClient(String HostIp,int HostListenningPort,Context tmpcontext,String messages) throws IOException {
		        this.hostIp = HostIp;
		        this.hostListenningPort = HostListenningPort;
		        if (HelpUtils.isnotNull(messages)) {
		        	sendtoServermessage=messages;
		        }
		        context=tmpcontext;
		        initialize();
		    }

		   
		    public void stop(){
		    	try {
					
		    		if(selector!=null){
					selector.close();
		    		}
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	
		    }
		    /**
		     * 初始化
		     * 
		     * @throws IOException
		     */
		    private void initialize() throws IOException {
		        try {
					// Connect happens in the constructor; any failure just sets mFlag to false,
					// and later sends reconnect.
					socketChannel = SocketChannel.open(new InetSocketAddress(hostIp,
					        hostListenningPort));
					socketChannel.configureBlocking(false);
			    
			       		selector=Selector.open();
			        	socketChannel.register(selector, SelectionKey.OP_READ);
				   
			        	if (selector != null) {
							// The constructor starts its own thread, so the object needs no
							// reference kept.
							new TCPClientReadThread(selector);
						}
					    new Thread() {
					        public void run() {
								try {
									// Polls every 250 ms until mFlag drops; an empty message turns
									// sending off until sendMsgtoServer turns it on again.
									while (mFlag) {
										if(issendofMessage){
											if (HelpUtils.isnotNull(sendtoServermessage)) {
												sendMsg(sendtoServermessage);
												
											}else{
												HelpUtils.p("\u7a7a\u7684\u6570\u636e\u4e0d\u53d1\u9001");
												issendofMessage=false;
											}
										}
										try {
											Thread.sleep(250);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
					            } catch (IOException ex) {
					            	mFlag=false;
					                ex.printStackTrace();
					            } finally {
					            	mFlag=false;
					            }
					            super.run();
					        }
					    }.start();
				} catch (Exception e) {
					mFlag=false;
					e.printStackTrace();
				}
		        
		    }
		    /**
		     * 向服务器发送消息，连接已断开时重新连接
		     * @param message 要发送的消息
		     * 
		     * @throws NumberFormatException
		     * @throws IOException
		     */
		    public void sendMsgtoServer(String message) throws NumberFormatException,
	        IOException {  
		    	issendofMessage=true;//继续发送
		    	sendtoServermessage=message;
		    	HelpUtils.p("\u53d1\u9001\u6570\u636e---------------------------------------------------------------------"+mFlag);
		    	// When the link is down, a new client is built from the "socketip"/"socketport"
		    	// settings and becomes the shared instance; this object stays in place.
		    	if(!mFlag){
		    		   try {
			    	   isSecondconn=true;
			    	HelpUtils.p("\u91cd\u65b0\u8fde\u63a5---------------------------------------------------------------------");
			    	SocketClient socketclientthis = new SocketClient(InitMainApplication.getValbyKey("socketip"), Integer.parseInt(InitMainApplication.getValbyKey("socketport")),   InitMainApplication.getContext(),message);
			    	InitMainApplication.socketclient=socketclientthis;
			    	mFlag=true;
			    	//从数据库读取SOCKETDATAS中的数据
			        Cursor cursor=InitMainApplication.getDB().rawQuery("select * from SOCKETDATAS", null);
			    	// The stored rows are only logged and each one sets the send flag; nothing is
			    	// sent from here.
			    	while (cursor.moveToNext()) {
			    		 	String issendbyhandp=new StringBuilder(String.valueOf(cursor.getInt(0))).toString();
			    			String socketdatatext=cursor.getString(1);
			    			String timetime=cursor.getString(2);
			    		 HelpUtils.p(socketdatatext+"---------------------------------------------------------------------");
			    			 issendofMessage=true;//继续发送
					}
			    	cursor.close();
		    		   } catch (Exception e) {
		    	        mFlag=false;
		    	            e.printStackTrace();
		    	        } 
		    	}
		    	
		     
		    }
		    public void sendMsg(String message) throws IOException {
		    	try {
		    	  issendofMessage=false;//发送完毕
		    	  ByteBuffer writeBuffer=null;
		    	  // The message "-10000" means send the ByteBuffer stored under
		    	  // "Z_SEND_BUFFER_NOW" in its place.
		    	  if(message.trim().equals("-10000")){
		    		  //发送临时存放的缓冲区数据
		    		     writeBuffer = (ByteBuffer) InitMainApplication.getTmpMap("Z_SEND_BUFFER_NOW");
		    	  }else{
		    		  writeBuffer = ByteBuffer.wrap(message.getBytes("UTF-8"));
		    	  }
		    	  if(HelpUtils.isnotNull(writeBuffer)){
		    		  // A single non-blocking write may send only part of the buffer; the rest is
		    		  // not retried.
		    		  socketChannel.write(writeBuffer);
		    	  }
		    		sendtoServermessage="";
		    		
		    	} catch (Exception e) {
		        mFlag=false;
		            e.printStackTrace();
		        }
		    	
		        
		    }
		   public void sendMsgpics(String message) throws IOException {
		      byte[] bytes = message.getBytes("utf-8");
		      // flip() sets the limit to the bytes written, so write sends exactly the encoded
		      // message.
		      ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
		      buffer.put(ByteBuffer.wrap(bytes));
		      buffer.flip();
		      
		     if(socketChannel!=null){
		      socketChannel.write(buffer);
		     }
		      
		      buffer.clear();
		    }
		    /**
		     * 读取服务器传回来的信息
		     * 
		     */
		    public class TCPClientReadThread implements Runnable {
		     
		        private Selector selector;
		 
		        public TCPClientReadThread(Selector selector) {
		            this.selector = selector;
		            new Thread(this).start();
		        }
		 
		        public void run() {
		            try {
		            	
		                // The first select blocks until a key is ready and is used only for
		                // logging.
		                HelpUtils.p(selector.select()+"!!!!");
		                while (true) {
		                	
		                    HelpUtils.p(selector.select()+"####");
		                    
		                    for (SelectionKey sk : selector.selectedKeys()) {
		                    	 HelpUtils.p("\u51c6\u5907\u8bfb\u53d6\u670d\u52a1\u5668\u6570\u636e------------------");
		                        if (sk.isReadable()&&mFlag) {
		                            SocketChannel sc = (SocketChannel) sk.channel();
		                            // A new buffer of about 10 MB is made for each readable event;
		                            // one read fills only part of it.
		                            ByteBuffer buffer = ByteBuffer.allocate(10240000);
		                            int howcounts=sc.read(buffer);
		                            System.out.println("\u63a5\u6536\u6570\u636e\u7684\u957f\u5ea6\uff1a"+howcounts);
		                            buffer.flip();
		                            
		                            
		                           // If "socketgetdata" is "byte", the raw buffer goes into the
		                           // temp map and the broadcast carries the literal string "null".
		                           if(HelpUtils.isnotNull(InitMainApplication.getValbyKey("socketgetdata"))&&
		                        		   	InitMainApplication.getValbyKey("socketgetdata").trim().equals("byte")){ //拿去二进制数据
		                            	 	if (HelpUtils.isnotNull(buffer)) {										
		                            	 			InitMainApplication.setTmpMap("Z_S_G_DFSWITH_BYTE", buffer);
		                            	 			Intent intent = new Intent();
													intent.setAction("z.com.systemutils.socketBoard");
													intent.setPackage(context.getPackageName());
													intent.putExtra("result", "null");
													context.sendBroadcast(intent);
												}
		                           }else{
		                        	    String receivedString = Charset.forName("UTF-8").newDecoder().decode(buffer).toString();
			                            HelpUtils.p("\u63a5\u6536\u5230\u6765\u81ea\u670d\u52a1\u5668"+sc.socket().getRemoteSocketAddress()+"\u7684\u4fe1\u606f:"+receivedString);
			                            if (HelpUtils.isnotNull(receivedString)) {										
		                            	 			Intent intent = new Intent();
													intent.setAction("z.com.systemutils.socketBoard");
													intent.setPackage(context.getPackageName());
													intent.putExtra("result", receivedString);
													context.sendBroadcast(intent);
												}
			                  		}
		                           
		                           
		                            sk.interestOps(SelectionKey.OP_READ);
		                            // A negative count means the peer closed, so the channel is
		                            // closed after the broadcast.
		                            if(howcounts<0)
		                            sc.close();
		                            // Removing the key while a for-each loop runs over the
		                            // selected set can throw ConcurrentModificationException when
		                            // more keys follow.
		                            selector.selectedKeys().remove(sk);
		                            
		                            
		                        } else {
		                            // A key that can't be read, or mFlag being false, ends this
		                            // pass over the keys.
		                            break;
		                        }
		                    }
		                    
		                    try {
								Thread.sleep(250);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
		                }
		            } catch (IOException ex) {
		            	// Only an IOException stops the loop; it also signals the sender thread to
		            	// stop.
		            	mFlag=false;
		                ex.printStackTrace();
		            }
		        }
		    }
		    
		}
