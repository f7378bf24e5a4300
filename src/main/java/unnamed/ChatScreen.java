/*
 * Shows private chats as tabs over another screen, one ScrollPanel per partner with the
 * incoming-message inbox fixed at index 0. A single InputField is shared by all tabs: before
 * selectedIndex changes, saveSelected stores the typed text as the current tab's draft, and
 * loadSelected then brings in the new tab's draft, buttons and input visibility. Incoming messages
 * arrive through receiveMessage and outgoing ones leave through sendChat. setScreen must supply
 * the background screen before paint or update run.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;
import Main.Entry;
import Main.FontManager;
import Main.GridMenu;
import Main.InputField;
import Main.ScrollPanel;
import Main.ServerSender;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends BaseScreen{
    /**
     * Tabs in display order; index 0 is the inbox added by the constructor.
     */
    public Vector chats = new Vector();
    public static int marginX = 20;
    public BaseScreen screen;
    public static int marginY = 20;
    public int selectedIndex;    
    private boolean inputVisible;
    private InputField inputBox;
    private ScrollPanel inboxChat;
    
    private void loadSelected() {
        this.middleCommand = getChat(selectedIndex).leftButton;
        this.rightCommand = getChat(selectedIndex).rightButton;
        this.inputBox.setText(getChat(selectedIndex).draft);
        this.inputVisible = getChat(selectedIndex).hasInput;
    }

    private void saveSelected() {
        getChat(selectedIndex).draft = this.inputBox.getText();
    }

    public final void receiveMessage(Entry msg) {
        ScrollPanel chat;
        // Tabs are keyed by partner id, so further messages from the same sender go to the
        // existing tab and only a new id adds one.
        if ((chat = findChat(msg.id)) == null) {
            chat = new ScrollPanel(msg.name, msg.id, new MenuItem("Chat", new ChatOpenAction(this)), this.inputBox.command, true);
            this.chats.addElement(chat);
        }
        // Makes paint blink the tab until update sees it selected.
        chat.unread = true;
        chat.setText(msg.name + ": " + msg.note);
    }

    protected final void sendChat() {
        if (this.inputBox.getText().equals(""))
        return;
        ScrollPanel chat = getChat(selectedIndex);
        String text = this.inputBox.getText();
        // Goes to the selected tab's partner; the sender's own line is added to that tab after the
        // field is cleared.
        ServerSender.getInstance().sendPrivateMessage(chat.partnerId, text);
        this.inputBox.setText("");
        chat.setText(GameMidlet.player.name + ": " + text);
       }

    private ScrollPanel findChat(int id) {
        for (int i = 0; i < this.chats.size(); i++) {
            if (((ScrollPanel)this.chats.elementAt(i)).partnerId == id) {
                return (ScrollPanel)this.chats.elementAt(i);
            }
        }
        return null;
    }

    public final ScrollPanel getChat(int i) {
        return (ScrollPanel)this.chats.elementAt(i);
    }

    public final void paint(Graphics g) {
        this.screen.paint(g);
        int tabWidth;
        // Tab width is the title width plus 10, at least 60: a 38-pixel title gives 48, raised to
        // 60.
        if ((tabWidth = FontManager.titleFont.stringWidth(getChat(selectedIndex).title) + 10) < 60) {
            tabWidth = 60;
        }

        boolean[] blinkFlags = new boolean[chats.size()];
        for (int i = 0; i < blinkFlags.length; i++) {
            ScrollPanel chat;
            // On each paint an unread tab's blinkTick runs 1 to 19 and back to 0, and the tab is
            // lit for ticks 0 to 9, so it shows for 10 paints out of every 20.
            if ((chat = getChat(i)).unread) {
               chat.blinkTick++;
               if (chat.blinkTick >= 20) {
                    chat.blinkTick = 0;
               }

               if (chat.blinkTick < 10) {
                     blinkFlags[i] = true;
               } else {
                     blinkFlags[i] = false;
               }
            } else {
               blinkFlags[i] = false;
            }
        }

        GridMenu.drawScrollPanel(
                g,
                getChat(selectedIndex).title,
                selectedIndex,
                chats.size(),
                marginX,
                marginY,
                GameCanvas.screenWidth - (marginX << 1),
                GameCanvas.screenHeight - (marginY << 1),
                tabWidth,
                20,
                blinkFlags);
        // The 22 pixels skip the tab row drawn by drawScrollPanel.
        g.translate(marginX, marginY + 22);
        // The text area is the panel height less 49: with screen height 320 that is 231, and the
        // inbox tab gets 20 more, 251, matching the 20 added to its viewHeight in the constructor.
        g.setClip(
                0,
                0,
                GameCanvas.screenWidth - (marginX << 1),
                GameCanvas.screenHeight
                        - (marginY << 1)
                        - 49
                        + (this.selectedIndex == 0 ? 20 : 0));
        getChat(selectedIndex).paintText(g);
        if (this.inputVisible
                || this.selectedIndex == 0) {
            getChat(selectedIndex).paintScrollBar(g);
        }

        if (this.inputVisible) {
            // The input box holds screen coordinates, so the translation is undone before it
            // paints.
            g.translate(
                    -g.getTranslateX(),
                    -g.getTranslateY());
            this.inputBox.paint(g);
        }

        super.paint(g);
    }

    public final void setScreen(BaseScreen baseScreen) {
        this.screen = baseScreen;
        // Showing the chat removes the message badge and clears its unread count.
        GameCanvas.layers.removeElement(GameCanvas.messageBadge);
        GameCanvas.messageBadge.unread = 0;
        super.onShow();
    }

    public final void onKey(int key) {
        if (key == -3) {
               // The draft is saved before the index moves and the new tab loaded after; -3 wraps
               // from the first tab to the last, -4 from the last to the first.
               saveSelected();
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                // out of bounds
                this.selectedIndex = chats.size() - 1;
            }
            loadSelected();
        }
        if (key == -4) {
            saveSelected();
            this.selectedIndex++;
            if (this.selectedIndex >= this.chats.size()) {
                this.selectedIndex = 0;
            }
            loadSelected();
        }
        // Keys reach the input box only while the selected tab shows it.
        if (this.inputVisible) {
            this.inputBox.onKey(key);
        }

        super.onKey(key);
    }
    
    /**
     * Key 2 scrolls the selected chat up a line and key 8 down a line; barScale and barHeight
     * follow. Example: scrollY 50 of contentHeight 100 gives barScale 50; viewHeight 200 with
     * barPercent 10 gives barHeight 50*(200-20)/100 = 90.
     */
    public final void handleKeys() {
        // Cleared every call and set again only while key 2 or 8 is held, even when the panel is
        // already at its limit.
        getChat(selectedIndex).scrolling = false;

        if(GameCanvas.keysPressed[2]) {
            ScrollPanel chat;
            // Only scrolls up while scrollY stays above one line, so it never reaches 0 here.
            if ((chat = getChat(selectedIndex)).scrollY > chat.lineHeight) {
                chat.scrollY -= chat.lineHeight;
                chat.barScale = chat.scrollY * 100 / chat.contentHeight;
                int viewHeight = chat.viewHeight;
                chat.barHeight = chat.barScale * (viewHeight - (viewHeight * chat.barPercent / 100)) / 100;
            }
            chat.scrolling = true;
        }

        if(GameCanvas.keysPressed[8]) {
            ScrollPanel chat;
            // contentHeight > 0 guards the division; scrollY can pass contentHeight by up to a line.
            if ((chat = getChat(selectedIndex)).contentHeight > 0 && chat.scrollY < chat.contentHeight) {
                chat.scrollY += chat.lineHeight;
                chat.barScale = chat.scrollY * 100 / chat.contentHeight;
                chat.barHeight = chat.barScale * (chat.viewHeight - (chat.viewHeight * chat.barPercent / 100)) / 100;
            }
            chat.scrolling = true;
        }

        super.handleKeys();
    }

    public final void update() {
        // Showing a tab counts as reading it, which stops its blinking.
        getChat(this.selectedIndex).unread =
                false;

        if (this.inputVisible) {
            this.inputBox.update();
        }

        this.screen.update();
    }

    public final void appendToInbox(String text) {
        this.inboxChat.setText(text);
    }

    public final void removeChat(ScrollPanel chat) {
        this.chats.removeElement(chat);
        // Pulls the index back into range: with three tabs and the third selected, removing one
        // leaves selectedIndex 1.
        if (this.selectedIndex < 0)
            this.selectedIndex = 0;
        if (this.selectedIndex >= this.chats.size())
            this.selectedIndex = this.chats.size() - 1;
        this.loadSelected();
    }
    
    public final void openChat(int peer, String peerName) {
        ScrollPanel chat;
        // The text typed in the chat shown so far stays its draft.
        this.saveSelected();
        if ((chat = findChat(peer)) == null) {
            chat = new ScrollPanel(peerName, peer, new MenuItem("Chat", new ChatOpenAction2(this)), this.inputBox.command, true);
            this.chats.addElement(chat);
            chat.setText("Bắt đầu chat với " + peerName);
        }

        // The tab is found by reference, which also covers one just appended.
        for (int n = 0; n < this.chats.size(); n++) {
            if (this.chats.elementAt(n) == chat) {
                this.selectedIndex = n;
            }
        }

        this.loadSelected();
    }
    
    public ChatScreen() {
        inputVisible = true; 
        this.inputBox = new InputField();
        // Sits inside the panel margins at the bottom; on a 240-pixel screen its width is 240 - 40
        // - 10 = 190.
        this.inputBox.x = (marginX + 5);
        this.inputBox.y = GameCanvas.screenHeight - BaseScreen.lineHeight - marginY - 7;
        this.inputBox.width = GameCanvas.screenWidth - (marginX << 1) - 10;
        this.inputBox.height = BaseScreen.lineHeight + 2;
        this.inputBox.focused = true;
        this.inputBox.setMaxLength(40);
        // The inbox is built with id -1 and two null arguments, and is added first so it stays at
        // index 0.
        this.inboxChat = new ScrollPanel("Tin đến", -1, null, null, false);
        this.inboxChat.viewHeight = this.inboxChat.viewHeight + 20;
        this.chats.addElement(this.inboxChat);
        this.selectedIndex = 0;
        this.leftCommand = new MenuItem("Menu", new ChatMenuAction(this)); 
            // Takes inputVisible and the buttons from the inbox, replacing the true set above.
            loadSelected();
    }
}
