package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Chat overlay drawn on top of another screen; keeps one Chat per peer, and index 0 always holds
 * the incoming-messages chat created in the constructor.
 */
public final class ChatScreen extends BaseScreen{
    public Vector chats = new Vector();
    public static int marginX = 20;
    public BaseScreen screen;
    public static int marginY = 20;
    public int selectedIndex;    
    private boolean inputVisible;
    private InputBox inputBox;
    private Chat inputChat;
    
    /**
     * Copies the selected chat's buttons, draft text and input flag into the screen, so it must
     * run after every change of selectedIndex.
     */
    private void loadSelected() {
        this.leftButton = getChat(selectedIndex).leftItem;
        this.centerButton = getChat(selectedIndex).centerItem;
        this.inputBox.setText(getChat(selectedIndex).draft);
        this.inputVisible = getChat(selectedIndex).showInput;
    }

    /**
     * Stores the typed text as the current chat's draft; call before moving selectedIndex or the
     * text lands in the wrong chat.
     */
    private void saveSelected() {
        getChat(selectedIndex).draft = this.inputBox.getText();
    }

    /**
     * Creates a chat for an unknown chatId on the first message, then flags it so its tab blinks
     * until it is viewed.
     */
    public final void receiveMessage(ChatMessage msg) {
        Chat c;
        if ((c = findChat(msg.chatId)) == null) {
            c = new Chat(msg.sender, msg.chatId, new MenuItem("Chat", new ChatOpenAction(this)), this.inputBox.enabled, true);
            this.chats.addElement(c);
        }
        c.hasNew = true;
        c.addMessage(msg.sender + ": " + msg.text);
    }

    /**
     * Empty input sends nothing; the own line is added locally after sending, since only the peer
     * receives it.
     */
    protected final void sendChat() {
        if (this.inputBox.getText().equals(""))
        return;
        Chat c = getChat(selectedIndex);
        String text = this.inputBox.getText();
        MessageSender.getInstance().sendIdText(c.peerId, text);
        this.inputBox.setText("");
        c.addMessage(GameMidlet.player.name + ": " + text);
       }

    /**
     * Linear search by peerId; returns null when no chat matches, and the inbox's -1 id can match
     * a message with chatId -1.
     */
    private Chat findChat(int id) {
        for (int i = 0; i < this.chats.size(); i++) {
            if (((Chat)this.chats.elementAt(i)).peerId == id) {
                return (Chat)this.chats.elementAt(i);
            }
        }
        return null;
    }

    public final Chat getChat(int i) {
        return (Chat)this.chats.elementAt(i);
    }

    /**
     * Chat title tab width is text width plus 10, never below 60.
     */
    public final void paint(Graphics g) {
        this.screen.paint(g);
        int chatW;
        if ((chatW = GameFont.instance.measure(getChat(selectedIndex).title) + 10) < 60) {
            chatW = 60;
        }

        // A chat with new messages blinks on a 20-frame cycle: lit for counter 0..9, dark for
        // 10..19.
        boolean[] blinkFlags = new boolean[chats.size()];
        for (int i = 0; i < blinkFlags.length; i++) {
            Chat c;
            if ((c = getChat(i)).hasNew) {
               c.blinkCounter++;
               if (c.blinkCounter >= 20) {
                    c.blinkCounter = 0;
               }

               if (c.blinkCounter < 10) {
                     blinkFlags[i] = true;
               } else {
                     blinkFlags[i] = false;
               }
            } else {
               blinkFlags[i] = false;
            }
        }

        ChatListPainter.drawChatList(
                g,
                getChat(selectedIndex).title,
                selectedIndex,
                chats.size(),
                marginX,
                marginY,
                GameCanvas.screenWidth - (marginX << 1),
                GameCanvas.screenHeight - (marginY << 1),
                chatW,
                20,
                blinkFlags);
        // The 22 pixels skip the tab row drawn by drawChatList.
        g.translate(marginX, marginY + 22);
        // The clip leaves 49 pixels for the input area, but the inbox (index 0) gets 20 of them
        // back for message text.
        g.setClip(
                0,
                0,
                GameCanvas.screenWidth - (marginX << 1),
                GameCanvas.screenHeight
                        - (marginY << 1)
                        - 49
                        + (this.selectedIndex == 0 ? 20 : 0));
        getChat(selectedIndex).paint(g);
        if (this.inputVisible
                || this.selectedIndex == 0) {
            getChat(selectedIndex).paintInput(g);
        }

        // Resets translation to absolute coordinates, because inputBox holds screen positions.
        if (this.inputVisible) {
            g.translate(
                    -g.getTranslateX(),
                    -g.getTranslateY());
            this.inputBox.paint(g);
        }

        super.paint(g);
    }

    /**
     * Clears the pending notice count, since opening the chat shows the messages it counted.
     */
    public final void setScreen(BaseScreen baseScreen) {
        this.screen = baseScreen;
        GameCanvas.overlays.removeElement(GameCanvas.notice);
        GameCanvas.notice.count = 0;
        super.onEnter();
    }

    public final void onEvent(int i) {
        // Key -3 steps left with wrap to the last chat; key -4 steps right with wrap to 0.
        if (i == -3) {
               saveSelected();
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                // out of bounds
                this.selectedIndex = chats.size() - 1;
            }
            loadSelected();
        }
        if (i == -4) {
            saveSelected();
            this.selectedIndex++;
            if (this.selectedIndex >= this.chats.size()) {
                this.selectedIndex = 0;
            }
            loadSelected();
        }
        if (this.inputVisible) {
            this.inputBox.onKey(i);
        }

        super.onEvent(i);
    }
    
    /**
     * Key 2 lowers hp by hpDelta and key 8 raises it; percent and finalPrice follow. Example: hp
     * 50 of maxHp 100 gives percent 50; price 200 with discount 10 gives finalPrice
     * 50*(200-20)/100 = 90.
     */
    public final void handleInput() {
        getChat(selectedIndex).dirty = false;

        if(GameCanvas.keys[2]) {
            Chat c;
            // Only lowers while hp stays above zero, so hp never hits 0 or goes negative here.
            if ((c = getChat(selectedIndex)).hp > c.hpDelta) {
                c.hp -= c.hpDelta;
                c.percent = c.hp * 100 / c.maxHp;
                int totalPrice = c.price;
                c.finalPrice = c.percent * (totalPrice - (totalPrice * c.discount / 100)) / 100;
            }
            c.dirty = true;
        }

        if(GameCanvas.keys[8]) {
            Chat c;
            // maxHp > 0 guards the division; a raise can overshoot maxHp by up to hpDelta-1.
            if ((c = getChat(selectedIndex)).maxHp > 0 && c.hp < c.maxHp) {
                c.hp += c.hpDelta;
                c.percent = c.hp * 100 / c.maxHp;
                c.finalPrice = c.percent * (c.price - (c.price * c.discount / 100)) / 100;
            }
            c.dirty = true;
        }

        super.handleInput();
    }

    /**
     * Viewing a chat clears its new flag, which stops the blink.
     */
    public final void update() {
        getChat(this.selectedIndex).hasNew =
                false;

        if (this.inputVisible) {
            this.inputBox.update();
        }

        this.screen.update();
    }

    public final void appendInput(String s) {
        this.inputChat.addMessage(s);
    }

    /**
     * Clamps selectedIndex into range after removal; with the list empty it becomes -1 and
     * loadSelected will fail.
     */
    public final void removeChat(Chat chat) {
        this.chats.removeElement(chat);
        if (this.selectedIndex < 0)
            this.selectedIndex = 0;
        if (this.selectedIndex >= this.chats.size())
            this.selectedIndex = this.chats.size() - 1;
        this.loadSelected();
    }
    
    /**
     * Reuses an existing chat for the peer, otherwise creates one with a greeting line, then
     * selects it.
     */
    public final void openChat(int peer, String peerName) {
        Chat chat;
        if ((chat = findChat(peer)) == null) {
            chat = new Chat(peerName, peer, new MenuItem("Chat", new ChatOpenAction2(this)), this.inputBox.enabled, true);
            this.chats.addElement(chat);
            chat.addMessage("Bắt đầu chat với " + peerName);
        }

        for (int n = 0; n < this.chats.size(); n++) {
            if (this.chats.elementAt(n) == chat) {
                this.selectedIndex = n;
            }
        }

        this.loadSelected();
    }
    
    /**
     * Builds the inbox chat at index 0 with id -1 and selects it; the input box sits at the bottom
     * inside the margins.
     */
    public ChatScreen() {
        inputVisible = true; 
        this.inputBox = new InputBox();
        this.inputBox.x = (marginX + 5);
        this.inputBox.y = GameCanvas.screenHeight - BaseScreen.ROW_HEIGHT - marginY - 7;
        this.inputBox.width = GameCanvas.screenWidth - (marginX << 1) - 10;
        this.inputBox.height = BaseScreen.ROW_HEIGHT + 2;
        this.inputBox.visible = true;
        this.inputBox.setMaxLength(40);
        int s = 0;
        this.inputChat = new Chat("Tin đến", -1, null, null, false);
        this.inputChat.price = this.inputChat.price + 20;
        this.chats.addElement(this.inputChat);
        this.selectedIndex = s;
        this.rightButton = new MenuItem("Menu", new ChatMenuAction(this)); 
            loadSelected();
    }
}
