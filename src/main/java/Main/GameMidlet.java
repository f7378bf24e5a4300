package Main;

/*
 * Entry point of the MIDlet. The constructor registers the instance, creates and starts the shared
 * canvas, replaces the default host and port with a saved "host:port" value when one exists,
 * connects the server connection's listener to the message dispatcher and sets a splash scene;
 * startApp then puts the canvas on screen. Static fields hold the address, client type and the
 * player, his character on the map and his stats, shared across the program.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ServerHelper;

public class GameMidlet extends MIDlet{
	
	public static  String host = "203.0.113.41";
	public static  int port = 19128;
	public static int clientType = 8;

	private static GameCanvas canvas;

	public static GameMidlet instance;

	public static PlayerInfo player;

	public static Player2 myPlayer = new Player2();

	
	public static Layout stats = new Layout();

	
    public GameMidlet() {
		GameMidlet.instance = this;
		GameMidlet.canvas = new GameCanvas();
		canvas.startLoop();
		// saved server address in the form "host:port"
		String ipSaved = ServerHelper.readCachedServerIp();
		if (ipSaved != null){
			try {
				// Without a colon, indexOf gives -1 and substring throws; the empty catch then
				// keeps the default host and port.
				// So does a port that is no number: the host is set only after the port.
				int index = ipSaved.indexOf(":");
				String ip = ipSaved.substring(0,index);
				String sPort = ipSaved.substring(index+1);
				port = Integer.parseInt(sPort);
				host = ip;
				
			} catch (Exception e) {
			}

		}
		ServerConnection.getInstance().setListener(MessageDispatcher.getInstance());
		GameCanvas.currentScene = new SplashScreen();
	}

    public void destroyApp(boolean unconditional){
    	GameMidlet.instance.notifyDestroyed();
	}
	
    protected void pauseApp(){
		
	}

    protected void startApp(){
		Display.getDisplay(this).setCurrent(canvas);
	}
	
	
	
	public static void startThread(String msg, String port, Callback onSuccess, Callback onFail){
		Thread t = new Thread(new SmsSendTask(msg,port,onSuccess,onFail));
		t.start();
	}

}
