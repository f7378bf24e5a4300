/*
 * Runs the sign-in screen over a live map backdrop. Three input fields slide in from the left, the
 * logo drops from above, and the saved account, password and remember flag come back from the
 * record store. mode picks which row has focus and gets keys, and the left, middle and right
 * commands are swapped as the form changes. doLogin and doRegister check the fields before
 * contacting the server. saveCredentials writes the remember choice under the same record names
 * the constructor reads.
 */
package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.SpriteStrip;

public final class LoginScreen extends BaseScreen
{
	public InputField userIdField;     // Trường đầu tiên - tên tài khoản
	public InputField passwordField;     // Trường thứ hai - mật khẩu
	public InputField confirmField;    // Trường thứ ba - xác nhận mật khẩu

	public int mode;             // 0=tên đăng nhập, 1=mật khẩu, 2=ô thứ ba
	private int fieldX;
	private int fieldWidth;
	private int logoY;        // Vị trí Y của logo
	private int logoTargetY;  // Vị trí Y mục tiêu của logo
	private SpriteStrip checkIcon;    // Biểu tượng đánh dấu
	public MenuItem rememberButton;
	public MenuItem loginButton;
	public MenuItem registerButton;
	private MenuItem backButton;
	private MenuItem submitButton;
	public boolean rememberMe;
	public boolean confirmMode = false;

	private int animTick = 0;

	/**
	 * Puts the logo and fields off-screen again so update replays the slide-in. It also empties
	 * the map's actors and objects and loads map 1 as the background that paint draws.
	 */
	public final void onShow()
	{
		logoY = -50;
		resetPositions();
		if (GridMenu.instance != null) {
			GridMenu.closePurchase();
		}
		GameMap.actors.removeAllElements();
		GameMap.mapObjects.removeAllElements();
		super.onShow();
		GameCanvas.gameMap.loadMap(1);
	}

	public LoginScreen()
	{
		checkIcon = new SpriteStrip(Trigonometry.loadImage("/map/check.png"), 12, 12);
		
		try {
			BaseScreen.logoImage = Image.createImage("/logo.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Screens taller than 200 pixels place the logo 80 pixels above centre; shorter ones use
		// 65.
		if (GameCanvas.screenHeight > 200) {
			logoTargetY = GameCanvas.screenCenterY - 80;
		} else {
			logoTargetY = GameCanvas.screenCenterY - 65;
		}

		logoY = -50;
		// Chiều rộng trường động dựa trên màn hình
		fieldWidth = GameCanvas.screenWidth - 30;
		// The width is clamped to 70..99, and the fields sit 29 pixels right of centre to leave
		// room for labels drawn about 60 pixels to their left. A 240-pixel screen gives width 99
		// and fieldX (141>>1)+29 = 99. Screens of 128 pixels or less use width 80 and a 20-pixel
		// shift.
		if (fieldWidth < 70) {
			fieldWidth = 70;
		}
		if (fieldWidth > 99) {
			fieldWidth = 99;
		}
		fieldX = ((GameCanvas.screenWidth - fieldWidth) >> 1) + 29;
		if (GameCanvas.screenWidth <= 128) {
			fieldWidth = 80;
			fieldX = ((GameCanvas.screenWidth - fieldWidth) >> 1) + 20;
		}

		userIdField = new InputField();
		userIdField.y = GameCanvas.screenCenterY - BaseScreen.lineHeight - 10;
		userIdField.width = fieldWidth;
		userIdField.height = BaseScreen.lineHeight + 2;
		userIdField.focused = true;
		userIdField.label = "";
		userIdField.setInputMode(3);

		passwordField = new InputField();
		passwordField.y = GameCanvas.screenCenterY + 4;
		passwordField.width = fieldWidth;
		passwordField.height = BaseScreen.lineHeight + 2;
		passwordField.focused = false;
		passwordField.label = "";
		passwordField.setInputMode(2);

		confirmField = new InputField();
		confirmField.y = GameCanvas.screenCenterY + 36;
		// resetPositions below replaces this x before the first frame.
		confirmField.x = GameCanvas.screenCenterX;
		confirmField.width = fieldWidth;
		confirmField.height = BaseScreen.lineHeight + 2;
		confirmField.focused = false;
		confirmField.label = "";
		confirmField.setInputMode(2);

		userIdField.setText(RecordStoreUtil.readString("caroun"));
		passwordField.setText(RecordStoreUtil.readString("caropass"));
		byte[] recordData = RecordStoreUtil.readRecord("check");
		// A missing record becomes -1 after the cast, so only a stored 0 turns remembering on;
		// saveCredentials writes 0 or 1 to match.
		byte recordByte = (byte) (recordData == null ? 0xFFFFFFFF : recordData[0]);
		if (recordByte == 0) {
			rememberMe = true;
		} else {
			rememberMe = false;
		}
		resetPositions();

		mode = 0;

		loginButton = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng nhập" : "Đ.Nhập", new ResetAction2(this));
		registerButton = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng ký" : "Đ.Ký", new RefreshAction6(this));
		rememberButton = new MenuItem(rememberMe ? "Bỏ" : "Nhớ", new ToggleHideAction(this));
		backButton = new MenuItem("Đóng", new ShowMainTabAction(this));
		submitButton = new MenuItem("Đăng ký", new CloseMenuAction(this));
		// The right soft key starts as the focused field's own command and is switched each time
		// focus moves.
		leftCommand = registerButton;  // Ban đầu đăng ký là chính
		rightCommand = userIdField.command;
	}

	// Phương thức để hiển thị form đăng ký
	public final void showRegisterForm()
	{
		mode = 2;
		userIdField.focused = false;
		passwordField.focused = false;
		confirmField.focused = true;
		rightCommand = confirmField.command;
		confirmMode = true;
		leftCommand = backButton;
		middleCommand = submitButton;

		// Three times fieldX makes update slide the fields back from the right. With fieldX 99
		// they go 297, 198, 148, 123, halving the gap each frame.
		this.userIdField.x = 3 * this.fieldX;
		this.passwordField.x = 3 * this.fieldX;
		this.confirmField.x = 3 * this.fieldX;
	}

	public final void doRegister()
	{
		// The id is lower-cased and trimmed, but the two passwords are compared exactly as typed.
		String userId = userIdField.getText().toLowerCase().trim();
		String password = passwordField.getText();
		String confirm = confirmField.getText();
		if (userId.equals("")) {
			GameCanvas.showMessage("Vui lòng nhập Game ID muốn đăng ký vào ô trên.");
			return;
		}
		if (password.equals("")) {
			// An empty password opens an options dialog with a single OK entry instead of a plain
			// message.
			Vector options;
			(options = new Vector()).addElement(new MenuItem("OK", new ShowStatsTabAction(this)));
			GameCanvas.showOptions("Bạn phải nhập password đăng ký.", options);
			return;
		}
		// A missing or mismatched confirmation moves focus and the right command to the confirm
		// field; a mismatch also clears it.
		if (confirm.equals("")) {
			GameCanvas.showMessage("Hảy nhập lại password. ");
			mode = 2;
			userIdField.focused = false;
			passwordField.focused = false;
			confirmField.focused = true;
			this.rightCommand = confirmField.command;
			return;
		}
		if (!password.equals(confirm)) {
			GameCanvas.showMessage("Password không khớp nhau. ");
			mode = 2;
			userIdField.focused = false;
			passwordField.focused = false;
			confirmField.focused = true;
			rightCommand = confirmField.command;
			confirmField.setText("");
			return;
		}
		// Once all checks pass, the connection is opened and the client type sent before the
		// register request, in that order.
		GameCanvas.showWaitMessage("Đang đăng ký...");
		ServerConnection.getInstance().connect(GameMidlet.host, GameMidlet.port);
		ServerSender.getInstance().sendClientType();
		ServerSender.getInstance().sendRegister(userId);
	}

	public final void doLogin()
	{
		String userId = userIdField.getText().toLowerCase().trim();
		String password = passwordField.getText();
		// An empty id returns without any message, while an empty password moves focus to the
		// password row instead.
		if (userId.equals("")) return;
		if (password.equals("")) {
			mode = 1;
			userIdField.focused = false;
			this.passwordField.focused = true;
			this.rightCommand = this.passwordField.command;
			return;
		}
		GameCanvas.showCancelMessage("Đang đăng nhập...");
		GameCanvas.connect();
		ServerSender.getInstance().sendLogin(userId, passwordField.getText(), "1.2");
	}

	public final void update()
	{
		// The arithmetic shift halves the remaining gap each frame, rounding toward negative
		// infinity, so the fields and logo ease into place.
		if (this.userIdField.x != this.fieldX) {
			this.userIdField.x += this.fieldX - this.userIdField.x >> 1;
		}

		if (this.passwordField.x != this.fieldX) {
			this.passwordField.x += this.fieldX - this.passwordField.x >> 1;
		}

		if (this.confirmField.x != this.fieldX) {
			this.confirmField.x += this.fieldX - this.confirmField.x >> 1;
		}

		this.userIdField.update();
		this.passwordField.update();
		this.confirmField.update();

		if (this.logoTargetY != this.logoY) {
			this.logoY += this.logoTargetY - this.logoY >> 1;
		}

		// Outside register mode, the middle key toggles remembering when row 2 has focus and logs
		// in otherwise. In register mode it keeps the submit command that showRegisterForm set.
		if (!this.confirmMode) {
			if (this.mode == 2) {
				this.middleCommand = this.rememberButton;
				return;
			}
			this.middleCommand = this.loginButton;
		}
	}

	public final void onKey(int keyCode)
	{
		// Keys reach only the field for the current row. Row 2 takes text only in register mode;
		// otherwise it is the checkbox row.
		if (mode == 0) {
			userIdField.onKey(keyCode);
		} else if (mode == 1) {
			passwordField.onKey(keyCode);
		} else if (confirmMode) {
			confirmField.onKey(keyCode);
		}

		super.onKey(keyCode);
	}

	public final void paint(Graphics g)
	{
		GameCanvas.gameMap.paintTerrain(g);
		GameCanvas.gameMap.drawEntities(g);
		GameCanvas.gameMap.drawLoadingIcon(g);

		int offset = 0;
		if (GameCanvas.screenWidth < 200) {
			offset = 10;
		}
		// Anchor 3 is Graphics.HCENTER | VCENTER, so the logo centres on the middle column;
		// screens under 200 pixels wide lift it 10 more pixels.
		g.drawImage(BaseScreen.logoImage, GameCanvas.screenCenterX, logoY - offset, 3);
		// The form is hidden while an overlay is active. The full-screen clip is set again after a
		// field paints, before its labels are drawn.
		if (GameCanvas.activeOverlay == null) {
			GridMenu.drawBox(g, userIdField.x - 70, userIdField.y - 20, userIdField.width + 86, GameCanvas.screenCenterY + 94 - userIdField.y);
			userIdField.paint(g);
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			FontManager.formFont.drawString(g, "Tài khoản:", userIdField.x - 60, userIdField.y + 4, 0);
			FontManager.formFont.drawString(g, "Mật khẩu:", passwordField.x - 57, passwordField.y + 4, 0);
			// The remember checkbox shows only outside register mode; in register mode the confirm
			// field and its two-line label take its place.
			if (!confirmMode) {
				if (GameCanvas.screenWidth > 200) {
					drawRemember(g, passwordField.x - 40, GameCanvas.screenCenterY + 36);
				} else {
					drawRemember(g, passwordField.x - 29, GameCanvas.screenCenterY + 40);
				}
			} else {
				confirmField.paint(g);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				FontManager.formFont.drawString(g, "Nhập lại", confirmField.x - 56, confirmField.y - 2, 0);
				FontManager.formFont.drawString(g, "mật khẩu:", confirmField.x - 56, confirmField.y + 10, 0);
			}
			passwordField.paint(g);
		}
		super.paint(g);
	}

	private void drawRemember(Graphics g, int x, int y)
	{
		// Frame 1 marks the checkbox as focused when row 2 is selected, and frame 2 is drawn over
		// it as the tick when remembering is on.
		int frame = 0;
		if (mode == 2) {
			frame = 1;
		}
		checkIcon.drawFrame(frame, x, y, 0, g);
		if (rememberMe) {
			checkIcon.drawFrame(2, x, y, 0, g);
		}
		FontManager.formFont.drawString(g, "Nhớ mật khẩu", x + 15, y, 0);
	}

	public final void handleKeys()
	{
		// Key 2 moves focus up and key 8 moves it down, each wrapping around rows 0..2.
		if (GameCanvas.keysHeld[2]) {
			animTick++;
			if (animTick >= 52) {
				animTick = 0;
			}
			if (mode > 0) {
				mode--;
			} else {
				mode = 2;
			}
		}

		if (GameCanvas.keysHeld[8]) {
			if (mode < 2) {
				mode++;
			} else {
				mode = 0;
			}
		}

		// After a move, keys are cleared and focus and the right command are rebuilt. Outside
		// register mode, row 2 focuses no field and keeps the password field's command.
		if (GameCanvas.keysHeld[2] || GameCanvas.keysHeld[8]) {
			GameCanvas.clearKeys();
			if (mode == 0) {
				userIdField.focused = true;
				passwordField.focused = false;
				confirmField.focused = false;
				rightCommand = userIdField.command;
			} else if (mode == 1) {
				userIdField.focused = false;
				passwordField.focused = true;
				confirmField.focused = false;
				rightCommand = passwordField.command;
			} else {
				userIdField.focused = false;
				passwordField.focused = false;
				rightCommand = passwordField.command;
				if (confirmMode) {
					confirmField.focused = true;
					rightCommand = confirmField.command;
				}
			}
		}
		super.handleKeys();
	}

	// Đặt lại vị trí trường để hiệu ứng trượt vào từ bên trái
	public final void resetPositions()
	{
		// Each field starts as far left of the screen edge as its target lies right of it, and
		// update slides it in.
		userIdField.x = -fieldX;
		passwordField.x = -fieldX;
		confirmField.x = -fieldX;
	}

	public final void saveCredentials()
	{
		// The fields are read through GameCanvas.loginScreen, not this instance. Turning
		// remembering off blanks both stored strings.
		if (rememberMe) {
			RecordStoreUtil.writeString("caroun", GameCanvas.loginScreen.userIdField.getText());
			RecordStoreUtil.writeString("caropass", GameCanvas.loginScreen.passwordField.getText());
			RecordStoreUtil.writeByte("check", 0);
		} else {
			RecordStoreUtil.writeString("caroun", "");
			RecordStoreUtil.writeString("caropass", "");
			RecordStoreUtil.writeByte("check", 1);
		}
	}
}
