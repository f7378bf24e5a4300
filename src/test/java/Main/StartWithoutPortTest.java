package Main;

import static org.junit.Assert.*;

import org.junit.Test;

/** A saved server address without a colon leaves the default host and port. */
public class StartWithoutPortTest
{
	@Test
	public void savedAddressWithoutAColonKeepsTheDefault() throws Exception
	{
		String host = GameMidlet.host;
		int port = GameMidlet.port;
		Emulator.start("localhost");
		assertNotNull(GameCanvas.currentScene);
		assertEquals(host, GameMidlet.host);
		assertEquals(port, GameMidlet.port);
	}
}
