package Main;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Runs the stand-in game server (stubs/server) on a free loopback port for a test class, with the
 * accounts ("user:password") the class logs in with, its deals seeded so that no run deals an
 * instant win. The server is compiled once into target/standin (again only when its source is
 * newer), so that a start waits for no compile.
 */
final class StandIn
{
	static Process process;

	static int start(String... accounts) throws Exception
	{
		File source = new File("stubs/server/StandInServer.java");
		File classes = new File("target/standin");
		File compiled = new File(classes, "StandInServer.class");
		if (compiled.lastModified() < source.lastModified()) {
			classes.mkdirs();
			if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-encoding", "UTF-8", "-d", classes.getPath(),
					source.getPath()) != 0)
				throw new IllegalStateException("the stand-in server did not compile");
		}
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dstandin.seed=1", "-cp", classes.getPath(), "StandInServer", String.valueOf(port)));
		command.addAll(Arrays.asList(accounts));
		process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File("target/standin-" + port + ".log")).start();
		// Sixty seconds: a busy machine may be slow to start a JVM.
		for (int i = 0; i < 1200 && process.isAlive(); i++) {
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
