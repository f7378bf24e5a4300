package Main;

/*
 * Character creation screen. Worn items are ItemSlot entries on GameMidlet.myPlayer.items, each an
 * index into GameCanvas.dataStore.avatars. loadCategories sorts those parts into hair, shirt,
 * pants and face lists by category, keeping requiredLevel-0 entries of the chosen gender or gender
 * 0. onShow seeds one random pick per category plus one category-40 item. handleKeys moves over five
 * rows and cycles choices with wraparound, and refreshSelection points each slot at the current
 * pick of its own category. paint draws the panel, arrows, preview and the name of the selected
 * item.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class AvatarEditor extends BaseScreen {
	private static AvatarEditor instance;
	/**
	 * Either 1 or 2. It is copied to GameMidlet.myPlayer.gender and used to filter the categories.
	 */
	private byte gender = 1;
	private int animFrame = 0;
	/**
	 * Row 0 is gender, 1 hair, 2 face, 3 shirt and 4 pants, matching the switch cases in
	 * handleKeys and paint.
	 */
	private int selectedRow = 0;
	private int hairIndex = 0;
	private int shirtIndex = 0;
	private int pantsIndex, faceIndex;
	private Vector hairs, shirts, pants, faces;
	private Random random;
	/**
	 * Counts update calls; every 51st call may pick a new pose.
	 */
	private int idleTicks = 0;
	public static AvatarEditor getInstance() {
		if(instance == null) {
			instance = new AvatarEditor();
		}
		return instance;
	}

	// Drops the editor once the character is sent, so a later creation starts from a new one.
	public static void reset() {
		instance = null;
	}
	
	
	/**
	 * Slots are appended, not replaced, so each call adds five entries to GameMidlet.myPlayer.items.
	 * random.nextInt throws on a size of 0, so each of the four categories needs at least one
	 * matching part.
	 */
	public final void onShow() {
		GameMidlet.myPlayer.facing = 0;
		// Categories must be loaded before the random picks below read their sizes.
		loadCategories();
		middleCommand = new MenuItem("Xong", new CreateCharacterAction(this));
		random = new Random();
		
		ItemSlot slot = new ItemSlot();
		int i = random.nextInt(pants.size());
		slot.itemId = ((SeatInfo)pants.elementAt(i)).id;
		GameMidlet.myPlayer.items.addElement(slot);
		
		
		slot = new ItemSlot();
		 i = random.nextInt(shirts.size());
		slot.itemId = ((SeatInfo)shirts.elementAt(i)).id;
		GameMidlet.myPlayer.items.addElement(slot);
		
		
		slot = new ItemSlot();
		i = random.nextInt(faces.size());
		slot.itemId = ((SeatInfo)faces.elementAt(i)).id;
		GameMidlet.myPlayer.items.addElement(slot);
		
		
		// Takes the first part with category 40 and requiredLevel 0. If none matches, itemId keeps its
		// default of 0.
		slot = new ItemSlot();
		for(int ii = 0; ii < GameCanvas.dataStore.avatars.length; ii++) {
			final SeatInfo part;
			if((part = GameCanvas.dataStore.avatars[ii]).category == 40 && part.requiredLevel == 0)
			{
				slot.itemId = part.id;
				break;
			} 
		} 
		GameMidlet.myPlayer.items.addElement(slot);
		slot = new ItemSlot();
		i = random.nextInt(hairs.size());
		slot.itemId = ((SeatInfo)hairs.elementAt(i)).id;
		GameMidlet.myPlayer.items.addElement(slot);
		super.onShow();
	}
	
	/**
	 * Rebuilds the four lists for the current gender and resets all indices to 0. Example: with
	 * gender 2, an item with gender 2 or 0, requiredLevel 0 and category 20 goes to shirts, while an item
	 * with gender 1 is skipped.
	 */
	private void loadCategories() {
		GameMidlet.myPlayer.gender = gender;
		if(hairs != null) {
			hairs.removeAllElements();
			shirts.removeAllElements();
			pants.removeAllElements();
			faces.removeAllElements();
		}
		hairs = new Vector();
		shirts = new Vector();
		pants = new Vector();
		faces = new Vector();
		
		
		for(int i = 0; i < GameCanvas.dataStore.avatars.length;i++) {
			SeatInfo part = GameCanvas.dataStore.avatars[i];
			if(part.gender == gender || part.gender  == 0) {
				if(part.requiredLevel == 0) {
					if(part.category == 50) {
						hairs.addElement(part);
					} else if(part.category == 20) {
						shirts.addElement(part);
					} else if(part.category == 10) {
						pants.addElement(part);
					} else if(part.category == 30) {
						faces.addElement(part);
					}
				} 
			}
		}
		
		shirtIndex = faceIndex = hairIndex = pantsIndex = 0;
		refreshSelection();
		// Any state except 10 is switched to 1 before the jump.
		if(GameMidlet.myPlayer.state != 10)GameMidlet.myPlayer.setState(1);
		GameMidlet.myPlayer.jump();
	}
	
	/**
	 * After 51 calls, if the state is not 10, random 0 picks state 1 and random 1 or 2 picks state
	 * 0, so state 1 comes up about a third of the time.
	 */
	public final void update() {
		idleTicks++;
		if(idleTicks > 50) {
			idleTicks = 0;
			int r = random.nextInt(3);
			if(GameMidlet.myPlayer.state != 10) {
				if(r == 0) {
					GameMidlet.myPlayer.setState(1);
				} else GameMidlet.myPlayer.setState(0);
			} 
		}
		
		GameMidlet.myPlayer.tick();
	}
	/**
	 * Each key flag is cleared once handled, so a held key acts once. Only one key is processed
	 * per call, checked in the order 2, 4, 6, 8.
	 */
	public final void handleKeys() {
		if(GameCanvas.keysHeld[2]) {
			GameCanvas.keysHeld[2] = false;
			selectedRow--;
			if(selectedRow < 0) {
				selectedRow = 4;
			}
		} else if(GameCanvas.keysHeld[4]) {
			GameCanvas.keysHeld[4] =false;
			switch(selectedRow) {
			case 0:
				// Row 0 toggles gender between 1 and 2 and reloads the categories, which also
				// resets every index.
				if(gender == 1) {
					gender = 2;
				} else gender = 1;
				loadCategories();
				break;
			case 1:
				hairIndex--;
				if(hairIndex < 0) {
					// With an empty list this gives -1. refreshSelection and paint both check for
					// an empty list before reading an index.
					hairIndex = hairs.size() - 1;
				}
				break;
			case 2:
				faceIndex--;
				if(faceIndex < 0) {
					faceIndex = faces.size() -1;
				}
				break;
			case 3:
				shirtIndex--;
				if(shirtIndex < 0) {
					shirtIndex = shirts.size() - 1;
				}
				break;
			case 4:
				pantsIndex--;
				if(pantsIndex < 0) {
					pantsIndex = pants.size() - 1;
				}
				break;
			}
			// Slots are rewritten after each change so the preview shows the new choice.
			refreshSelection();
		} else if(GameCanvas.keysHeld[6]) {
			GameCanvas.keysHeld[6] = false;
			switch (selectedRow) {
                 case 0:
                    if (gender == 1)
                        gender = 2;
					else gender = 1;
                    loadCategories();
					break;
                case 1:
					hairIndex++;
                    // Example: with 3 hairs, index 2 becomes 3, which is over 2, so it wraps to 0.
                    if (hairIndex > hairs.size() - 1)
                        hairIndex = 0;
					break;
                case 2:
				faceIndex++;
                    if (faceIndex > faces.size() - 1)
                        faceIndex = 0;
					break;
                case 3:
				shirtIndex++;
                    if (shirtIndex > shirts.size() - 1)
                        shirtIndex = 0;
					break;
                case 4:
				pantsIndex++;
                    if (pantsIndex > pants.size() - 1)
                        pantsIndex = 0;
					break;
				}
			refreshSelection();
		} else if(GameCanvas.keysHeld[8]) {
			selectedRow++;
			if(selectedRow > 4) {
				selectedRow = 0;
			}
			GameCanvas.keysHeld[8] = false;
		}
		super.handleKeys();
	}
	
	/**
	 * Classifies each slot by the category of the part it points to now, then points it at
	 * the current pick of that category. Slots of other kinds, such as category 40, and slots whose
	 * category list is empty keep their value.
	 */
	private void refreshSelection() {
		for(int i = 0; i < GameMidlet.myPlayer.items.size();i++) {
			ItemSlot slot = (ItemSlot)GameMidlet.myPlayer.items.elementAt(i);
			// slot.itemId must be a valid index into dataStore.avatars or this throws.
			final SeatInfo part = GameCanvas.dataStore.avatars[slot.itemId];
			if(part.category == 50 )
			{
					if(hairs.size() == 0){
					} 
				else slot.itemId = ((SeatInfo)hairs.elementAt(hairIndex)).id;
			}
			
			 if( part.category == 20)
			{
					if(shirts.size() == 0)
					{
						
					} else slot.itemId = ((SeatInfo)shirts.elementAt(shirtIndex)).id;
			}
			
			 if( part.category == 10) 
			{
					if(pants.size() == 0)
					{

					} else slot.itemId = ((SeatInfo)pants.elementAt(pantsIndex)).id;
			}
			 if(part.category == 30) 
			{
					 if(faces.size() == 0)
					{

					} else slot.itemId = ((SeatInfo)faces.elementAt(faceIndex)).id;
			} 
		}
	}
	
	public final void paint(Graphics g) {
		GameCanvas.gameMap.paintTerrain(g);
		GameCanvas.gameMap.drawEntities(g);
		GameCanvas.gameMap.drawLoadingIcon(g);
		GridMenu.drawPanel(g, "Tạo nhân vật", 0, 1, GameCanvas.screenCenterX - 55 , GameCanvas.screenCenterY -80, 110, 160, 85, 20);
		String text = "";
		// animFrame runs 0 to 5, so animFrame / 3 is 0 or 1 and the two arrows move one pixel in
		// and out. Each row places the arrows 10 pixels lower.
		animFrame++;
		if(animFrame >= 6) {
			animFrame = 0;
		}
		String genderName;
		if(gender == 1) {
			genderName = "Nam";
		} else genderName= "Nữ";
		FontManager.regular.drawString(g, genderName, GameCanvas.screenCenterX, GameCanvas.screenCenterY - 35, 2);
		GridMenu.arrowUpSprite.drawFrame(0, GameCanvas.screenCenterX - 30 + animFrame / 3,GameCanvas.screenCenterY - 34 + selectedRow * 10, 4, g);
		GridMenu.arrowUpSprite.drawFrame(0, GameCanvas.screenCenterX + 19 - animFrame / 3,GameCanvas.screenCenterY - 33 + selectedRow * 10, 7, g);
		GameMidlet.myPlayer.drawAt(g, GameCanvas.screenCenterX, GameCanvas.screenCenterY + 15);
		
		
		// Row 0 leaves text empty because the gender name is already drawn above.
		switch(selectedRow) {
		case 1:
			if(hairs.size() == 0) {
				
			} else text = "Tóc " + ((SeatInfo)hairs.elementAt(hairIndex)).name;
			break;
		case 2:
			if(faces.size() == 0) {
				
			} else text = "m" + (char)0x1eb7 + "t " + ((SeatInfo)faces.elementAt(faceIndex)).name;
			break;
		case 3:
			if(shirts.size() == 0) {
				
			} else text = (char)0xe1+ "o " + ((SeatInfo)shirts.elementAt(shirtIndex)).name;
			break;
		
	
		case 4:
			if(pants.size() == 0) {} 
			else text = "Qu" + (char) 0x1ea7 + "n " + ((SeatInfo)pants.elementAt(pantsIndex)).name;
			break;
		}
		FontManager.regular.drawString(g,text,GameCanvas.screenCenterX, GameCanvas.screenCenterY + 20,2);
		FontManager.regular.drawString(g, "Tên: " + GameMidlet.myPlayer.label,GameCanvas.screenCenterX, GameCanvas.screenCenterY + 40,2);
		FontManager.regular.drawString(g, "Tiền: " + GameMidlet.player.money + "xu",GameCanvas.screenCenterX, GameCanvas.screenCenterY + 53,2);
		super.paint(g);
	}
}
