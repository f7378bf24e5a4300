package Main;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BattleScreen;

/** The "Cờ tướng" door (game type 5): its board plays a game against a socket peer. */
public class BattleTest
{
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("an:mk", "binh:mk");
		Emulator.startInCity(port, "an");
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}

	@Test
	public void theBoardPlaysItsMovesRefusesADrawAndWinsWithFive() throws Exception
	{
		int me = GameMidlet.player.id;
		Emulator.openFirstTable(2, "Phòng cờ tướng");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GameManager));
		Peer binh = Peer.atCasino(port, "binh", 5);
		binh.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("");
		});
		binh.read(8);
		CaroTest.readyAndStart(binh);
		BattleScreen board = BattleScreen.getInstance();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == board));

		CaroTest.refuseDraw(binh);

		// "Đánh" sends the move the board's player picked: it opens in the centre and lines up
		// five while the peer plays along the left edge.
		for (int move = 0; ; move++) {
			Emulator.press(-5);
			DataInputStream sent = binh.read(move < 4 ? 21 : 22);
			sent.readShort();
			assertEquals(me, sent.readInt());
			if (move == 4)
				break;
			sent.readShort();
			assertEquals(binh.id, sent.readInt());
			int y = move;
			binh.send(21, o -> {
				o.writeByte(1);
				o.writeByte(0);
				o.writeByte(0);
				o.writeByte(y);
			});
			binh.read(21);
			Thread.sleep(300);
		}
		assertTrue(Emulator.waitFor(() -> "an đã chiến thắng".equals(Emulator.message())));
		DataInputStream results = binh.read(37);
		assertEquals(1, results.readByte());
		assertEquals(me, results.readInt());
		Emulator.press(-5);
		Emulator.press(-6);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GameManager
				&& GameCanvas.activeOverlay == GameCanvas.resultsScreen));
	}
}
