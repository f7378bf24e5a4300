package Main;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Runs the stand-in game server (stubs/server) on a free loopback port for a test class, its deals seeded so that no run deals an instant win. */
final class StandIn
{
	static Process process;

	static int start() throws Exception
	{
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Dstandin.seed=1", "stubs/server/StandInServer.java", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(new File("target/standin-" + port + ".log")).start();
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return port;
			} catch (java.io.IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("the stand-in server did not start");
	}

	static void stop()
	{
		process.destroy();
	}
}
