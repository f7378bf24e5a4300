package Main;

/*
 * Runs the game's single frame loop on its own thread and keeps all shared input and screen state
 * in statics. Key and pointer callbacks write flag arrays indexed by logical button numbers; each
 * frame the loop lets exactly one of the overlay dialog, the ring menu or the current scene
 * consume them, and paint then draws scene, chat, layers, overlay or menu, message queue and
 * floating texts in that order. The constructor must run before start2, since it builds every
 * screen the loop and paint refer to. Dialog helpers always close the overlay before setting up
 * the shared ChoiceDialog again.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ActionBar;
import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class GameCanvas extends Canvas implements Runnable {
   public static GameCanvas instance;
   private static boolean running;
   /**
    * Indexed by logical button: 2 up, 4 left, 6 right, 8 down, 5 fire, 12 for codes -6 and -21, 13
    * for -7 and -22, 10 for the star key and 11 for the pound key; keysHeld is set on press and
    * cleared only by consumers or clearKeys.
    */
   public static boolean[] keysHeld = new boolean[14];
   public static boolean[] keysReleased = new boolean[14];
   /**
    * keysPressed tracks whether a key is down right now, set on press and cleared on release;
    * keysReleased is set on release and never cleared by this class.
    */
   public static boolean[] keysPressed = new boolean[14];
   public static boolean pointerDown;
   public static boolean pointerReleased;
   public static int pointerX;
   public static int pointerY;
   public static int frameCounter;
   public static int screenWidth;
   public static int screenHeight;
   public static int screenCenterX;
   public static int screenCenterY;
   /**
    * True when getKeyCode for game action FIRE (8) returns -20; keys are then first resolved
    * through getGameAction.
    */
   private static boolean hasGameKeys;
   public static BaseScreen currentScene;
   public static ChoiceDialog dialog;
   public static RingMenu menu;
   public static LoginScreen loginScreen;
   public static FriendListScreen friendListScreen;
   public static DialogScreen inputDialog;
   /**
    * While non-null this overlay receives every key and its handleKeys runs instead of the ring
    * menu or scene.
    */
   public static ActionBar activeOverlay;
   public static ResultsScreen resultsScreen;
   /**
    * Widget2 items updated each frame and painted over the scene; an exception from any of them
    * ends that pass silently.
    */
   public static Vector layers;
   public static MessageBadge messageBadge;
   public static ChatPanel2 chatPanel;
   public static DepositScreen depositScreen;
   public static ScrollingBanner banner;
   public static int selection;
   /**
    * Successful logins in this run; ServerHelper.refreshGameState adds one each time.
    */
   public static int loginCount;
   public static ParkScreen parkScreen;
   public static FarmScreen farmScreen;
   public static DataStore dataStore;
   public static ItemDatabase farmData;
   public static GameMap gameMap;
   public static ShopScreen2 shopScreen;
   public static FlowerEffects flowerEffects;
   public static MapScreen playerDetails;
   public static MessageQueue messageQueue;
   /**
    * Frames left before vibration is stopped; the loop calls vibrate(0) on the frame it reaches
    * zero.
    */
   private int vibrateTimer;
   /**
    * Time of the last key press in milliseconds, starting at zero, read by the idle check.
    */
   private long lastInputTime = 0L;
   /**
    * FloatingText entries appended by showText, updated and painted every frame even without a
    * scene.
    */
   public static Vector effects;

   static {
      // The shared dialog, ring menu and lists exist before any canvas is built, so the static
      // helpers work from the start.
      dialog = new ChoiceDialog();
      menu = new RingMenu();
      layers = new Vector();
      effects = new Vector();

      try {
         Image.createImage("/signal.png");
      } catch (IOException e) {
         ;
      }
   }

   public GameCanvas() {
      instance = this;
      // Full-screen mode is set before the size is read, so width, height and centre cover the
      // whole display; e.g. 240 by 320 gives a centre of 120, 160.
      this.setFullScreenMode(true);
      System.gc();
      hasGameKeys = this.getKeyCode(8) == -20;
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      screenCenterX = screenWidth / 2;
      screenCenterY = screenHeight / 2;
      // The lookup tables are built before any screen is created.
      Trigonometry.initTables();
      farmData = new ItemDatabase();
      dataStore = new DataStore();
      parkScreen = new ParkScreen();
      farmScreen = new FarmScreen();
      loginScreen = new LoginScreen();
      friendListScreen = new FriendListScreen();
      inputDialog = new DialogScreen();
      resultsScreen = new ResultsScreen();
      new LevelListScreen();
      messageBadge = new MessageBadge();
      chatPanel = new ChatPanel2();
      depositScreen = new DepositScreen();
      banner = new ScrollingBanner();
      gameMap = new GameMap();
      playerDetails = new MapScreen();
      messageQueue = new MessageQueue();
      MidiPlayer.start();
      SoundSettingsScreen.getInstance().loadSettings();
   }

   public static void connect() {
      // The client type is sent only after connect, so it travels over the new connection.
      ServerConnection.getInstance().connect(GameMidlet.host, GameMidlet.port);
      ServerSender.getInstance().sendClientType();
   }

   /**
    * Starts the frame loop on a new thread with this canvas as its Runnable; running is set inside
    * run.
    */
   public final void start2() {
      (new Thread(this)).start();
   }

   public final void run() {
      // Each frame is wrapped in its own try, so an exception is printed and the next frame still
      // runs.
      running = true;

      while(running) {
         try {
            if(this.vibrateTimer > 0) {
               --this.vibrateTimer;
               if(this.vibrateTimer == 0) {
                  Display.getDisplay(GameMidlet.instance).vibrate(0);
               }
            }

            long frameStart = System.currentTimeMillis();
            ++frameCounter;
            // This check runs once every 10001 frames, about 500 seconds at the 50 ms pace, and
            // needs over 20 seconds since the last key press; with no press ever, lastInputTime is
            // 0 and the time test passes.
            if(frameCounter > 10000) {
               // quit when the login screen has been left without input
               if(System.currentTimeMillis() - this.lastInputTime > 20000L && currentScene == loginScreen) {
                  GameMidlet.instance.notifyDestroyed();
               }

               frameCounter = 0;
            }

            if(currentScene != null) {
               ChatPanel chat;
               // The chat box updates every frame, whatever else holds the input.
               if((chat = ChatPanel.getInstance()).visible) {
                  chat.chatBox.update();
               }

               try {
                  for(int i = 0; i < layers.size(); ++i) {
                     ((Widget2)layers.elementAt(i)).update();
                  }
               } catch (Exception e) {
                  ;
               }

               boolean sceneUpdated = false;
               // Only one of overlay, ring menu or scene handles input per frame, the overlay
               // first; break menuUpdate leaves early when a rotating menu has no items.
               menuUpdate: {
                  if(activeOverlay != null) {
                     activeOverlay.handleKeys();
                  } else if(menu.visible) {
                     RingMenu ring;
                     if((ring = menu).baseY > ring.originY) {
                        int step;
                        // The step is a quarter of the gap, since the subtraction binds before the
                        // shift, and at least 1: a gap of 20 gives 5, a gap of 3 gives 1.
                        if((step = ring.baseY - ring.originY >> 2) < 1) {
                           step = 1;
                        }

                        ring.baseY -= step;
                     }

                     // labelHidden serves as the turn direction, 1 or -1 while turning and 0 when
                     // idle; while spinSpeed is below ringRadius it grows by 5 and forces a turn
                     // of 1, otherwise ringStep is set to 1.
                     if(ring.spinSpeed < ring.ringRadius) {
                        ring.spinSpeed += 5;
                        ring.labelHidden = 1;
                     } else {
                        ring.ringStep = 1;
                     }

                     if(ring.baseY < ring.originY) {
                        ring.baseY = ring.originY;
                     }
                     if(ring.mode == 1 && ring.labelHidden != 0) {
                        for(int slot = 0; slot < ring.slotCount; ++slot) {
                           // Each slot angle moves ringStep times a sixth of the slot spacing per
                           // frame, using integer division; 6 slots give 360 / 6 / 6 = 10 degrees.
                           // Angles leaving 0 to 359 are reset to 0 or 359 rather than wrapped by
                           // remainder.
                           ring.angles[slot] += ring.ringStep * (360 / ring.slotCount / 6) * ring.labelHidden;
                           if(ring.angles[slot] >= 360) {
                              ring.angles[slot] = 0;
                           }

                           if(ring.angles[slot] < 0) {
                              ring.angles[slot] = 359;
                           }
                        }

                        ++ring.animStep;
                        // A turn ends after 6 / ringStep frames: direction 1 moves selected and
                        // focusIndex back one, -1 forward one, each wrapping at its own limit,
                        // then the direction and step counter reset.
                        if(ring.animStep >= 6 / ring.ringStep) {
                           if(ring.labelHidden == 1) {
                              --ring.selected;
                              if(ring.selected < 0) {
                                 ring.selected = ring.items.size() - 1;
                              }

                              --ring.focusIndex;
                              if(ring.focusIndex < 0) {
                                 ring.focusIndex = ring.slotCount - 1;
                              }
                           }

                           if(ring.labelHidden == -1) {
                              ++ring.selected;
                              if(ring.selected > ring.items.size() - 1) {
                                 ring.selected = 0;
                              }

                              ++ring.focusIndex;
                              if(ring.focusIndex > ring.slotCount - 1) {
                                 ring.focusIndex = 0;
                              }
                           }

                           ring.labelHidden = 0;
                           ring.animStep = 0;
                        }
                     }

                     // Mode 0 moves the selection straight from held keys, up or left back and
                     // down or right forward, wrapping at both ends; clearing the flags makes one
                     // press move one item.
                     if((ring = GameCanvas.menu).mode == 0) {
                        if(!keysHeld[2] && !keysHeld[4]) {
                           if(keysHeld[8] || keysHeld[6]) {
                              keysHeld[8] = false;
                              keysHeld[6] = false;
                              ring.selected = ring.selected + 1;
                              if(ring.selected > ring.items.size() - 1) {
                                 ring.selected = 0;
                              }
                           }
                        } else {
                           keysHeld[2] = false;
                           keysHeld[4] = false;
                           --ring.selected;
                           if(ring.selected < 0) {
                              ring.selected = ring.items.size() - 1;
                           }
                        }
                     } else {
                        if(ring.items.size() == 0) {
                           break menuUpdate;
                        }

                        // Mode 1 starts a turn from currently pressed keys only when no turn is
                        // running; tick 0 and tick 1 give the keys opposite directions.
                        if((keysPressed[2] || keysPressed[4]) && ring.labelHidden == 0) {
                           if(ring.tick == 0) {
                              ring.labelHidden = 1;
                           } else if(ring.tick == 1) {
                              ring.labelHidden = -1;
                           }
                        }

                        if((keysPressed[8] || keysPressed[6]) && ring.labelHidden == 0) {
                           if(ring.tick == 0) {
                              ring.labelHidden = -1;
                           } else if(ring.tick == 1) {
                              ring.labelHidden = 1;
                           }
                        }
                     }

                     // Fire or index 12 closes the menu and runs the selected item's action, index
                     // 13 only closes it; the flags are cleared before the action runs so the next
                     // screen does not see the same press.
                     if(!keysHeld[5] && !keysHeld[12]) {
                        if(keysHeld[13]) {
                           ring.visible = false;
                           keysHeld[13] = false;
                        }
                     } else {
                        ring.visible = false;
                        keysHeld[5] = false;
                        keysHeld[12] = false;
                        ((MenuItem)ring.items.elementAt(ring.selected)).action.execute();
                     }
                  } else {
                     // The scene's update runs before its key handling within the frame.
                     currentScene.update();
                     currentScene.handleKeys();
                     sceneUpdated = true;
                  }
               }

               if(!sceneUpdated) {
                  currentScene.getClass();
               }

               // messageQueue.update removes element 0, so it is called only while the queue has
               // messages; paint keeps the same check.
               if(messageQueue.messages.size() > 0) {
                  messageQueue.update();
               }
            }

            for(int i = 0; i < effects.size(); ++i) {
               ((FloatingText)effects.elementAt(i)).update();
            }

            // serviceRepaints makes the paint finish inside this frame before timing it; a frame
            // under 50 ms sleeps the rest, e.g. 30 ms of work sleeps 20, capping the pace near 20
            // frames per second.
            this.repaint();
            this.serviceRepaints();
            long elapsed;
            if((elapsed = System.currentTimeMillis() - frameStart) < 50L) {
               try {
                  Thread.sleep(50L - elapsed);
               } catch (InterruptedException e) {
                  ;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   protected final void keyPressed(int keyCode) {
      this.lastInputTime = System.currentTimeMillis();
      // With game-key mapping, up, down, left, right and fire set their flags and return without
      // reaching overlay, chat or scene; other keys continue, with -21 and -22 turned into -6 and
      // -7.
      if(hasGameKeys) {
         switch(this.getGameAction(keyCode)) {
         case 1:
            keysPressed[2] = true;
            keysHeld[2] = true;
            return;
         case 2:
            keysPressed[4] = true;
            keysHeld[4] = true;
            return;
         case 5:
            keysPressed[6] = true;
            keysHeld[6] = true;
            return;
         case 6:
            keysPressed[8] = true;
            keysHeld[8] = true;
            return;
         case 8:
            keysPressed[5] = true;
            keysHeld[5] = true;
            return;
         default:
            if(keyCode == -21) {
               keyCode = -6;
            } else if(keyCode == -22) {
               keyCode = -7;
            }
            break;
         }
      }

      int key = keyCode;
      // The raw code reaches one receiver at most: the overlay, else the visible chat, else the
      // scene; while the ring menu is open none of them gets it.
      if(activeOverlay != null) {
         activeOverlay.onSelect(key);
      } else if(!menu.visible) {
         if(ChatPanel.getInstance().visible) {
            ChatPanel chat = ChatPanel.getInstance();
            if(chat.visible) {
               chat.chatBox.onKey(key);
            }

            // The chat panel hides itself once a key leaves its text empty.
            if(chat.chatBox.getText().equals("")) {
               chat.visible = false;
            }
         } else {
            currentScene.onKey(key);
         }
      }

      // Flags are set whoever received the key; unknown codes set none, and 42 for example sets
      // index 10.
      switch(key) {
      case -38:
      case -1:
         keysPressed[2] = true;
         keysHeld[2] = true;
         return;
      case -22:
      case -7:
         keysPressed[13] = true;
         keysHeld[13] = true;
         return;
      case -21:
      case -6:
         keysPressed[12] = true;
         keysHeld[12] = true;
         return;
      case -5:
      case 10:
         keysPressed[5] = true;
         keysHeld[5] = true;
         return;
      case -39:
      case -2:
         keysPressed[8] = true;
         keysHeld[8] = true;
         return;
      case -4:
         keysPressed[6] = true;
         keysHeld[6] = true;
         return;
      case -3:
         keysPressed[4] = true;
         keysHeld[4] = true;
         return;
      case 35:
         keysPressed[11] = true;
         keysHeld[11] = true;
         return;
      case 42:
         keysPressed[10] = true;
         keysHeld[10] = true;
         return;
      default:
      }
   }

   protected final void keyReleased(int keyCode) {
      // Game-key releases only clear keysPressed and return without setting keysReleased; keysHeld
      // stays true on any release until a consumer or clearKeys resets it.
      if(hasGameKeys) {
         switch(this.getGameAction(keyCode)) {
         case 1:
            keysPressed[2] = false;
            return;
         case 2:
            keysPressed[4] = false;
            return;
         case 5:
            keysPressed[6] = false;
            return;
         case 6:
            keysPressed[8] = false;
            return;
         case 8:
            keysPressed[5] = false;
            return;
         default:
            if(keyCode == -21) {
               keyCode = -6;
            } else if(keyCode == -22) {
               keyCode = -7;
            }
            break;
         }
      }

      switch(keyCode) {
      case -38:
      case -1:
         keysPressed[2] = false;
         keysReleased[2] = true;
         return;
      case -22:
      case -7:
         keysPressed[13] = false;
         keysReleased[13] = true;
         return;
      case -21:
      case -6:
         keysPressed[12] = false;
         keysReleased[12] = true;
         return;
      case -5:
      case 10:
         keysPressed[5] = false;
         keysReleased[5] = true;
         return;
      case -39:
      case -2:
         keysPressed[8] = false;
         keysReleased[8] = true;
         return;
      case -4:
         keysPressed[6] = false;
         keysReleased[6] = true;
         return;
      case -3:
         keysPressed[4] = false;
         keysReleased[4] = true;
         return;
      case 35:
         keysPressed[11] = false;
         keysReleased[11] = true;
         return;
      case 42:
         keysPressed[10] = false;
         keysReleased[10] = true;
         return;
      default:
      }
   }

   protected final void pointerDragged(int x, int y) {
      pointerX = x;
      pointerY = y;
   }

   /**
    * pointerDown tracks contact, pointerReleased latches until clearKeys, and the coordinates
    * follow every event including drags.
    */
   protected final void pointerPressed(int x, int y) {
      pointerDown = true;
      pointerX = x;
      pointerY = y;
   }

   protected final void pointerReleased(int x, int y) {
      pointerDown = false;
      pointerReleased = true;
      pointerX = x;
      pointerY = y;
   }

   /**
    * Only keysHeld and the pointer release latch are reset; keysPressed and keysReleased keep
    * their values.
    */
   public static void clearKeys() {
      pointerReleased = false;

      for(int i = 0; i < 14; ++i) {
         keysHeld[i] = false;
      }

   }

   public static void showText(String text, int x, int y, int color) {
      effects.addElement(new FloatingText(x, y, text, color));
   }

   protected final void paint(Graphics g) {
      // The clip is reset after the scene and chat so later drawing is not limited by any clip
      // they left.
      if(currentScene != null) {
         currentScene.paint(g);
         ChatPanel.getInstance().paint(g);
         g.setClip(0, 0, screenWidth, screenHeight);
      }

      try {
         for(int i = 0; i < layers.size(); ++i) {
            ((Widget2)layers.elementAt(i)).paint(g);
         }
      } catch (Exception e) {
         ;
      }

      // Undoes any translation left by scene or layers so the overlay, menu, messages and texts
      // draw in screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, screenWidth, screenHeight);
      // Overlay and ring menu are drawn exclusively, matching the order the loop gives them input.
      if(activeOverlay != null) {
         activeOverlay.paintButtons(g);
      } else if(menu.visible) {
         menu.paint(g);
      }

      if(messageQueue.messages.size() > 0) {
         messageQueue.paint(g);
      }

      for(int i = 0; i < effects.size(); ++i) {
         ((FloatingText)effects.elementAt(i)).paint(g);
      }

   }

   public static int abs(int value) {
      // Zero and negative values are negated, positives returned as is; Integer.MIN_VALUE stays
      // negative because its negation overflows.
      return value > 0?value:-value;
   }

   public static void closeDialog() {
      // Removing the overlay hands input back to the ring menu or the current scene on the next
      // key or frame.
      dialog.busy = false;
      activeOverlay = null;
   }

   public static void showMessage(String text) {
      // Closing first clears any busy state left by a wait message before the shared dialog is
      // reused.
      closeDialog();
      dialog.setup(text, null, new MenuItem("OK", new OkAction()), null);
      activeOverlay = dialog;
   }

   public static void showOptions(String text, Vector options) {
      closeDialog();
      // The option list is passed together with a blank-labelled item that runs EmptyOptionAction.
      dialog.setupWithOptions(text, null, new MenuItem("", new EmptyOptionAction()), null, options);
      activeOverlay = dialog;
   }

   public static void showWaitMessage(String text) {
      closeDialog();
      // busy is set after closeDialog has cleared it, and no button item is given.
      dialog.busy = true;
      dialog.setup(text, null, null, null);
      activeOverlay = dialog;
   }

   public static void showCancelMessage(String text) {
      closeDialog();
      dialog.setup(text, null, new MenuItem("Cancel", new CancelAction()), null);
      activeOverlay = dialog;
   }

   public static void showMessageFlagged(String text, boolean flag) {
      // The flag is ignored; the call behaves exactly like showMessage.
      showMessage(text);
   }

   public static void showLoading() {
      showWaitMessage("Xin chờ...");
   }

   /**
    * Asks a yes/no question: "OK" runs yes, "Không" closes the box.
    */
   public static void showConfirm(String text, Callback yes) {
      Vector options = new Vector();
      options.addElement(new MenuItem("OK", yes));
      options.addElement(new MenuItem("Không", new CancelAction()));
      showOptions(text, options);
   }

   /**
    * Closes the dialog and hides the ring menu.
    */
   public static void closeAll() {
      closeDialog();
      menu.visible = false;
   }
}
