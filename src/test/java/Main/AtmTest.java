/*
 * Drives the park's ATM in the emulator against a local server started by StandIn. The class setup
 * logs in to the city as "binh" and enters the park. Test a opens the deposit screen and checks
 * the packs it holds. Test b sends a pack's SMS first through a recording connection and then
 * through the emulator's own one. The tests run in name order because b works on the deposit
 * screen that a opened.
 */
package Main;

import static Main.Emulator.press;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/** The park's ATM: the packs of the -23 reply, and the top-up SMS, which credits nothing. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AtmTest
{
	/** Address and text of each SMS sent through the recording "sms" connection, and its closing. */
	private static final List<String> sent = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.startInCity(StandIn.start("binh:mk"), "binh");
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}



	/**
	 * Polls until the dialog is the active overlay and its lines, read by reflection from the
	 * private field and joined with spaces, begin with the given text; an access failure counts as
	 * not yet.
	 */
	private static boolean messageStarts(String start) throws Exception
	{
		Field lines = ChoiceDialog.class.getDeclaredField("lines");
		lines.setAccessible(true);
		return Emulator.waitFor(() -> {
			try {
				return GameCanvas.activeOverlay == GameCanvas.dialog
						&& String.join(" ", (String[]) lines.get(GameCanvas.dialog)).startsWith(start);
			} catch (IllegalAccessException e) {
				return false;
			}
		});
	}

	/** A messaging connection that records what it sends, in place of the emulator's. */
	private static Object recording(Class<?> type)
	{
		String[] address = new String[1];
		String[] text = new String[1];
		return Proxy.newProxyInstance(AtmTest.class.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "open": return recording(MessageConnection.class);
			case "newMessage": return recording(TextMessage.class);
			case "setAddress": address[0] = (String) args[0]; return null;
			case "setPayloadText": text[0] = (String) args[0]; return null;
			case "send": sent.add(args[0].toString()); return null;
			case "close": sent.add("closed"); return null;
			case "toString": return address[0] + " " + text[0];
			// Every other method does nothing and returns null.
			default: return null;
			}
		});
	}

	@Test
	public void a_theServersPacksReachTheAtmScreen() throws Exception
	{
		ParkScreen.joinBank();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.depositScreen));
		Field field = DepositScreen.class.getDeclaredField("packs");
		field.setAccessible(true);
		Vector packs = (Vector) field.get(GameCanvas.depositScreen);
		assertEquals(3, packs.size());
		StringTriple second = (StringTriple) packs.elementAt(1);
		assertEquals("25000 xu: 10000đ", second.label);
		assertEquals("NAP ", second.smsPrefix);
		assertEquals("8677", second.smsNumber);
	}

	@Test
	public void b_aPackSendsTheSmsOrSaysItFailedAndCreditsNothing() throws Exception
	{
		int money = GameMidlet.player.money;
		// Registered under the "sms" scheme, this proxy receives the connection the deposit screen
		// opens until it is unregistered.
		ConnectorDelegate sms = (ConnectorDelegate) recording(ConnectorDelegate.class);
		ImplFactory.registerGCF("sms", sms);
		press(-2);
		press(-6);
		assertTrue(messageStarts("Đã gửi tin nhắn nạp 25000 xu: 10000đ."));
		// The messaging connection is closed after the send.
		assertTrue(Emulator.waitFor(() -> sent.toString().equals("[sms://8677 NAP binh, closed]")));
		// The emulator's own connection sends nothing, so the failure action speaks.
		ImplFactory.unregistedGCF("sms", sms);
		GameCanvas.closeDialog();
		press(-6);
		assertTrue(messageStarts("Không thể gởi tin nhắn nạp tiền."));
		// The pause gives any server reply time to arrive, so unchanged money on both player
		// records shows that the SMS credited nothing.
		Thread.sleep(500);
		assertEquals(money, GameMidlet.player.money);
		assertEquals(money, GameMidlet.myPlayer.money);
	}
}
