package Main;

/*
 * Singleton screen that lists game rooms grouped by type. setRooms sorts the incoming list by type
 * and inserts a header entry (slot -1) before each type's run, keeping rooms inside a run ordered
 * by number. handleKeys moves the selection while stepping over headers and sets a scroll target.
 * update eases the scroll and slide offsets toward their goals each frame, paint draws the list,
 * and selectRoom sends a join request. The static targetName and amount carry the money-transfer
 * recipient and sum from the input prompts to the confirmation text and then to sendMoney.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender2;

public final class RoomScreen extends BaseScreen {
      /**
       * Created on first getInstance call and shared afterwards.
       */
      private static RoomScreen instance;
      /**
       * Loaded once in the static block; stays null if loading throws IOException.
       */
      private static Image roomImage;
      /**
       * Display list: header entries have slot -1 and a type index in value; room entries have
       * their room number in slot.
       */
      private Vector rooms;
      /**
       * Index into rooms; navigation keeps it on room entries, and 1 is the first room after the
       * first header.
       */
      private int selectedIndex;
      private int scrollTarget;
      /**
       * Offset currently drawn; update moves it toward scrollTarget.
       */
      private int scrollOffset;
      /**
       * Holds the scroll remainder in 1/16 pixel units between frames.
       */
      private int scrollVelocity;
      private int scrollDelta;
      /**
       * Largest allowed scrollTarget; it can be negative for short lists.
       */
      private int maxScroll;
      private String[] roomTypeNames = {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ"};
      public String title;
      /**
       * Horizontal draw shift; update halves it toward 0 to animate the panel in or out.
       */
      private int slideOffset;
      private MenuItem chooseMenu;
      private MenuItem menuCommand = new MenuItem("Menu", new MainMenuAction(this));
      private MenuItem closeMenu;
      /**
       * Recipient and sum shared by the static transfer steps; both must be set before
       * confirmTransfer or sendMoney runs.
       */
      static String targetName;
      static int amount;
      private static Image statImage;
    
      static {
            try {
                  roomImage = Image.createImage("/room.png");
            } catch (IOException ignored) {
            }

            try {
                  statImage = Image.createImage("/stat.png");
            } catch (IOException ignored) {
            }

      }

      public static RoomScreen getInstance() {
            if(instance == null) {
                  instance = new RoomScreen();
            }

            return instance;
      }

      public final void slideOut() {
            // Starts one screen width to the left; update then slides the panel back to 0.
            this.slideOffset = -GameCanvas.screenWidth;
      }

      public final void slideIn() {
            // Starts two screen widths to the right, so the panel slides in from the right.
            this.slideOffset = GameCanvas.screenWidth << 1;
      }

      public final void onShow() {
            super.onShow();
            this.scrollTarget = 0;
            this.scrollOffset = 0;
            // Index 1 is the first room, because setRooms always puts a header at index 0 when the
            // list is not empty.
            this.selectedIndex = 1;
            this.middleCommand = this.chooseMenu;
            this.leftCommand = this.menuCommand;
            this.rightCommand = this.closeMenu;
            // Copies the local player's money from his sprite into his record on each show.
            GameMidlet.player.money = GameMidlet.myPlayer.money;
      }

      public RoomScreen() {
            this.chooseMenu = new MenuItem("Chọn", new ShowSettingsAction(this));
            this.closeMenu = new MenuItem("Đóng", new ResetGameAction(this));
            this.middleCommand = this.chooseMenu;
      }

      public final void openStatsMenu() {
            Vector items = new Vector();
            items.addElement(new MenuItem("Xem thành tích", new StartGameAction(this)));
            items.addElement(new MenuItem("Top cao thủ", new ResetAction3(this)));
            items.addElement(new MenuItem("Top đại gia", new ReloadAction(this)));
            items.addElement(new MenuItem("Bạn bè", new HideAction(this)));
            items.addElement(new MenuItem("Chuyển tiền", new ClearNameAction(this)));
            GameCanvas.menu.open(items, 0);
      }

      protected final void onLeave() {
            GameCanvas.friendListScreen.openFriends();
            this.middleCommand = null;
      }

      /**
       * Reuses the shared text-input tab: sets the prompt and its two callbacks, pre-fills the
       * name, and shows the tab as the active overlay.
       */
      protected static void transferTo(String name) {
            GameCanvas.inputDialog.setMessage("Chuyển cho:", new LoadNameAction(), new NoOpAction(), 3);
            GameCanvas.inputDialog.input.setText(name);
            GameCanvas.activeOverlay = GameCanvas.inputDialog;
      }

      protected static void promptAmount(String text) {
            GameCanvas.inputDialog.setMessage("Số tiền:", new ParseBetAction(), new ReloadRoomAction(), 1);
            GameCanvas.inputDialog.input.setText(text);
            GameCanvas.activeOverlay = GameCanvas.inputDialog;
      }

      protected static void confirmTransfer() {
            Vector options = new Vector();
            options.addElement(new MenuItem("Có", new ResetPanelAction2()));
            options.addElement(new MenuItem("Không", new ShowCodeAction()));
            // With targetName "An" and amount 500, the prompt reads "Chuyển cho: An. Số tiền:
            // 500."
            GameCanvas.showOptions(new StringBuffer("Chuyển cho: ").append(targetName).append(". ").append("Số tiền:").append(" ").append(amount).append(".").toString(), options);
      }

      protected static void sendMoney() {
            // Sends whatever name and amount were stored earlier in the transfer steps.
            ServerSender.getInstance().sendTransfer(targetName, amount);
      }

      /**
       * Does nothing on a header entry. For a room, it sends the join request, resets the table
       * screen's selection and scroll so it opens at the top, and shows the loading view.
       */
      protected final void selectRoom() {
            byte slot;
            if((slot = ((ByteTriple)this.rooms.elementAt(this.selectedIndex)).slot) == -1) {
                  return;
            } else {
                  RequestSender2.getInstance().requestTables(slot);
                  TableSelectScreen.getInstance().selectedIndex = 0;
                  TableSelectScreen tableScreen;
                  (tableScreen = TableSelectScreen.getInstance()).scrollY = tableScreen.scrollTargetY = 0;
                  GameCanvas.showLoading();
            }
      }

      public final void paint(Graphics g) {
            GameCanvas.gameMap.paintTerrain(g);
            // Resets to the absolute origin so that only the slide offset applies, not any
            // translation left by the scene's paint.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.translate(this.slideOffset, 0);
            // The list is hidden while an overlay is up, but super.paint still runs below.
            if(GameCanvas.activeOverlay == null) {
                  GridMenu.drawPanel(g, this.title, 0, 1, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 90, 20);
                  g.translate(0, (BaseScreen.lineHeight + 25));
                  // Clips to the list area under the title; screens narrower than 150 pixels get a
                  // clip 10 pixels taller.
                  g.setClip(25, 1, GameCanvas.screenWidth - 50, GameCanvas.screenHeight - 25 - 28 - BaseScreen.lineHeight + (GameCanvas.screenWidth < 150?10:0));
                  g.translate(0, -this.scrollOffset);
                  int y = 0;

                  for(int i = 0; i < this.rooms.size(); ++i) {
                        if(i == this.selectedIndex) {
                              g.setColor(this.selectionColor);
                              g.fillRect(25, y, GameCanvas.screenWidth - 50, BaseScreen.lineHeight);
                        }

                        ByteTriple room;
                        if((room = (ByteTriple)this.rooms.elementAt(i)).slot == -1) {
                              // header row for a room type
                              FontManager.listFont.drawString(g, this.roomTypeNames[room.value], 40, y + 3, 0);
                              g.setColor(6728277);
                              g.fillRect(23, y + 17, GameCanvas.screenWidth - 40, 1);
                              // A header row is 3 pixels taller than a room row.
                              y += BaseScreen.lineHeight + 3;
                        } else {
                              g.drawImage(roomImage, 30, y + 2, 0);
                              FontManager.listFont.drawString(g, (new StringBuffer("Phòng ")).append(room.slot).toString(), 50, y + 2, 0);
                              // group 0 to 2 picks a 16x16 icon at y = group*16 in statImage; any
                              // other value draws no icon.
                              if(room.group >= 0 && room.group <= 2) {
                                    g.drawRegion(statImage, 0, room.group << 4, 16, 16, 0, GameCanvas.screenWidth - 40, y + 3, 0);
                              }

                              y += BaseScreen.lineHeight;
                        }
                  }
            }

            super.paint(g);
      }

      public final void handleKeys() {
            super.handleKeys();
            boolean moved = false;
            // keysHeld[8] moves forward and keysHeld[2] moves back; each flag is cleared so one
            // press moves one step.
            if(GameCanvas.keysHeld[8]) {
                  GameCanvas.keysHeld[8] = false;
                  ++this.selectedIndex;
                  if(this.selectedIndex >= this.rooms.size()) {
                        // Wraps to 1, not 0, because index 0 is a header.
                        this.selectedIndex = 1;
                  }

                  // One step past a header is enough: setRooms adds a header only before a room of
                  // that type, so two headers are never adjacent. Example: in [H, r1, r2, H, r5],
                  // moving down from index 2 lands on 3, a header, and so ends at 4.
                  if(((ByteTriple)this.rooms.elementAt(this.selectedIndex)).slot == -1) {
                        ++this.selectedIndex;
                  }

                  if(this.selectedIndex >= this.rooms.size()) {
                        this.selectedIndex = 1;
                  }

                  moved = true;
            } else if(GameCanvas.keysHeld[2]) {
                  GameCanvas.keysHeld[2] = false;
                  --this.selectedIndex;
                  // Moving up from index 1 reaches the header at 0, goes to -1, and wraps to the
                  // last entry.
                  if(this.selectedIndex < 0) {
                        this.selectedIndex = this.rooms.size() - 1;
                  }

                  if(((ByteTriple)this.rooms.elementAt(this.selectedIndex)).slot == -1) {
                        --this.selectedIndex;
                  }

                  if(this.selectedIndex < 0) {
                        this.selectedIndex = this.rooms.size() - 1;
                  }

                  moved = true;
            }

            if(moved) {
                  // Keeps the selection about two rows above the centre. Example: selectedIndex 6,
                  // lineHeight 20 and screenCenterY 100 give 120 - 60 = 60.
                  this.scrollTarget = this.selectedIndex * BaseScreen.lineHeight - (GameCanvas.screenCenterY - 2 * BaseScreen.lineHeight);
                  if(this.scrollTarget > this.maxScroll) {
                        this.scrollTarget = this.maxScroll;
                  }

                  // This lower clamp runs last, so a negative maxScroll still leaves the target at
                  // 0.
                  if(this.scrollTarget < 0) {
                        this.scrollTarget = 0;
                  }

                  // At either end the offset jumps to the target, so a wrap-around does not
                  // animate across the whole list.
                  if(this.selectedIndex == this.rooms.size() - 1 || this.selectedIndex == 1) {
                        this.scrollOffset = this.scrollTarget;
                  }
            }

      }

      public final void update() {
            if(this.slideOffset != 0) {
                  // Halves the remaining offset each frame (640, 320, ... 1, 0). A negative offset
                  // stops at -1 because -(-1) >> 1 is 0, which is why the next check snaps it to
                  // 0.
                  this.slideOffset += -this.slideOffset >> 1;
            }

            if(this.slideOffset == -1) {
                  this.slideOffset = 0;
            }

            // eases the scroll offset toward the target in 1/16 steps
            if(this.scrollOffset != this.scrollTarget) {
                  // Adds a quarter of the gap in 1/16 units and keeps the remainder. Example:
                  // target 100, offset 0 gives a delta of 400, a move of 25, and 0 carried; the
                  // next frame's delta of 300 moves 18 and carries 12.
                  this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
                  this.scrollVelocity += this.scrollDelta;
                  this.scrollOffset += this.scrollVelocity >> 4;
                  this.scrollVelocity &= 15;
            }

      }

      public final void setRooms(Vector list) {
            this.rooms = new Vector();
            byte lastType = -1;
            // Sorts the caller's vector in place by room type.
            sortRooms(list, 0, list.size() - 1);

            for(int i = 0; i < list.size(); ++i) {
                  int pos;
                  ByteTriple room;
                  byte type = (room = (ByteTriple)list.elementAt(i)).value;
                  // a header entry starts each new room type
                  if(lastType < type) {
                        this.rooms.addElement(new ByteTriple((byte)-1, (byte)0, (byte)0, type));
                        lastType = type;
                  }

                  // rooms of one type stay ordered by number
                  for(pos = this.rooms.size() - 1; pos > 0; --pos) {
                        ByteTriple other;
                        if((other = (ByteTriple)this.rooms.elementAt(pos)).slot == -1) {
                              break;
                        }

                        if(other.slot <= room.slot) {
                              break;
                        }
                  }

                  this.rooms.insertElementAt(room, pos + 1);
            }

            this.selectedIndex = 1;
            // Example: 12 entries, lineHeight 20 and screenHeight 320 give 240 - 220 = 20.
            this.maxScroll = this.rooms.size() * BaseScreen.lineHeight - (GameCanvas.screenHeight - BaseScreen.lineHeight * 5);
      }

      // quicksort by room type, pivot is the last element
      private static void sortRooms(Vector list, int low, int high) {
            // A range of zero or one element is already sorted.
            if(high - low <= 0) {
                  return;
            }

            byte pivot = ((ByteTriple)list.elementAt(high)).value;
            int left = low - 1;
            int right = high;

            while(true) {
                  ++left;
                  if(((ByteTriple)list.elementAt(left)).value >= pivot) {
                        while(right > 0) {
                              --right;
                              if(((ByteTriple)list.elementAt(right)).value <= pivot) {
                                    break;
                              }
                        }

                        // When the scans cross, the pivot is swapped into the split point and each
                        // side is sorted on its own.
                        if(left >= right) {
                              swapElements(list, left, high);
                              sortRooms(list, low, left - 1);
                              sortRooms(list, left + 1, high);
                              return;
                        }

                        swapElements(list, left, right);
                  }
            }
      }

      private static void swapElements(Vector list, int first, int second) {
            Object tmp = list.elementAt(second);
            list.setElementAt(list.elementAt(first), second);
            list.setElementAt(tmp, first);
      }
}
