/*
 * Builds a screen with a sliding frame and a header of kill, coin and score counters plus an
 * unlocked-of-total count. Below that sits a clipped, scrollable list with one row per
 * achievement, where unlocked rewards can be claimed. initScreen loads three atlases, creates
 * every actor and starts their slide-in actions. draw then moves the row list by scrollVelocity
 * each frame, damps that speed and refreshes the coin counter. dispose clears the UI layer and
 * unloads the same three atlases. The static instance points at the live screen between
 * construction and dispose, and showDialog builds a separate pop-up message on the UI layer.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;

public final class PlaneSelectScreen extends BaseScreen {
   
   public static PlaneSelectScreen instance = null;
   
   /**
    * Returns at once for null or empty text, so no pop-up appears. Otherwise the group starts at x
    * 480 and slides to x 15 while dropping 300 units in 0.3 seconds. Its dark backdrop reaches
    * well past the group's edges, so it covers what lies behind the message.
    */
   public static void showDialog(String text) {
      if(text == null || text.equals(""))
         return;
      
      Group group = new Group();
      ColorBackground bg = new ColorBackground();
      bg.setArea(-480F, -400F, 1000F, 1500F);
      bg.setColor(0F, 0F, 0F, 0.8F);
      group.addActor(bg);
      group.setPosition(480F, LostSpaceGame.scaledHeight - 300);
      
      Image img2 = new Image(MenuScreen.uiAtlas.findRegion("014"));
      // Setting the origin at the top-right corner makes this image grow out from that corner when
      // it scales from 0 to 1 after a 0.1-second delay.
      img2.setOrigin(img2.getWidth(), img2.getHeight());
      img2.setScale(0F);
      img2.addAction(Actions.sequence(
         Actions.delay(0.1F), Actions.scaleTo(1F, 1F, 0.2F)
      ));
      
      Image img3 = new Image(MenuScreen.uiAtlas.findRegion("001"));
      // Sits 2 units left of img2's right edge, so the two images meet where img2 ends.
      img3.setPosition(img2.getWidth() - 2F, 135F);
      img3.setOrigin(img3.getWidth(), img3.getHeight());
      img3.setScale(0F);
      img3.addAction(Actions.sequence(
         Actions.delay(0.1F), Actions.scaleTo(1F, 1F, 0.2F)
      ));
      
      Image img = new Image(MenuScreen.uiAtlas.findRegion("003-2"));
      img.setPosition(170F, 0F);
      group.addActor(img);
      
      group.addActor(img2);
      
      Label label = GuiTools.createLabel(text, Color.WHITE, 1F);
      label.setPosition(25F, 48F);
      // Alpha starts at 0 and fades in only after 0.3 seconds, once the images have finished
      // scaling (0.1 + 0.2).
      label.setColor(1F, 1F, 1F, 0F);
      label.addAction(Actions.sequence(
         Actions.delay(0.3F), Actions.fadeIn(0.1F)
      ));
      // Add order sets draw order: img, then img2, then the label, with img3 on top.
      group.addActor(label);
      group.addActor(img3);
      
      group.addAction(Actions.sequence(
         Actions.moveTo(15F, LostSpaceGame.scaledHeight - 600, 0.3F)
      ));
      
      Layers.add(Layer.ui, group);
      // The listener receives the group itself, so a tap on the dialog can act on the whole
      // pop-up.
      group.addListener(new CloseDialogListener2(group));
   }

   ClipGroup scrollContainer;
   
   Group bottomGroup;
   
   Group planeGroup;
   
   /**
    * Kept as a field, unlike the other header counters, because draw updates it every frame.
    */
   FlyingSprite coinsSprite;
   
   TextureAtlas planeAtlas;
   
   TextureAtlas menuBgAtlas;
   
   TextureAtlas achievementAtlas;
   
   /**
    * Row spacing used by draw's lower scroll bound. buildRows uses the same 70 as a literal, so
    * both must change together.
    */
   int rowHeight = 70;
   
   int rowCount;
   
   /**
    * Vertical speed of rowGroup in units per second, applied and damped in draw.
    */
   float scrollVelocity;
   
   /**
    * Read once in initScreen for the header's "unlocked/total" text.
    */
   int unlockedCount;
   
   /**
    * One background image per row, indexed like the achievements. It must be sized to rowCount
    * before buildRows runs.
    */
   Image[] rowImages;
   
   Group headerGroup;
   
   Group rowGroup;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   public PlaneSelectScreen() {
      super();
      
      // Set here, before initScreen, so other code can reach the screen while it is live. dispose
      // sets it back to null.
      instance = this;
   }
      
   // --------------------------------------------------------------------- //
   // Instance methods.
   // --------------------------------------------------------------------- //
   
   final void buildRows() {
      // Row i sits at y = i*70 + 6, so row 0 is at 6 and row 2 at 146. The name and reward text
      // sit 8 units above that and the description 33 units above. rowImages must already hold at
      // least rowCount entries.
      for(int i = 0; i < rowCount; i++) {
         rowImages[i] = new Image(achievementAtlas.findRegion("015"));
         rowImages[i].setPosition(0F, i * 70 + 6);
         
         Label l3 = GuiTools.createLabel(Achievement.get(i).getDescription(), Color.WHITE, 0.80F);
         l3.setPosition(70F, i * 70 + 33 + 6);
         
         Label l1 = GuiTools.createLabel(Achievement.get(i).getName(), Color.WHITE, 0.80F);
         l1.setPosition(65F, i * 70 + 8 + 6);
         
         Label l2 = GuiTools.createLabel("(" + Achievement.get(i).getRewardText() + ")", Color.ORANGE, 0.70F);
         l2.setPosition(200F, i * 70 + 8 + 6);
         
         rowGroup.addActor(rowImages[i]);
         
         // Unlocked but unclaimed rows get a claim button tied to index i, unlocked and claimed
         // rows get a static mark, and locked rows get neither.
         if(Achievement.get(i).isUnlocked()) {
            if(!Achievement.get(i).isRewarded()) {
               Button btn1 = ButtonFactory.createButton(achievementAtlas.findRegion("018"));
               btn1.setPosition(275F, i * 70 + 10);
               btn1.addListener(new CrystalButtonListener(PlaneSelectScreen.this, btn1, i));
               
               rowGroup.addActor(btn1);
            }

            else {
               Image img1 = new Image(achievementAtlas.findRegion("017"));
               img1.setPosition(290F, i * 70);
               
               rowGroup.addActor(img1);
            }
         }
         
         rowGroup.addActor(l3);
         rowGroup.addActor(l1);
         rowGroup.addActor(l2);
      }
   }
   
   final void attachScrollListener() {
       rowGroup.addListener(new PanScrollListener(this));
   }


   @Override
   public final void dispose() {
   	// Undoes initScreen: it removes every UI actor, resets the screen id, clears instance and
   	// unloads the three atlases initScreen loaded.
   	Layers.clear(Layer.ui);
   	LostSpaceGame.setCurrentScreenId(-1);

   	instance = null;

   	Assets.unloadTextureAtlas("ui/select_plane.pack");
   	Assets.unloadTextureAtlas("ui/menu_bg.pack");
   	Assets.unloadTextureAtlas("ui/achievement.pack");
   }


   @Override
   public final void draw() {      
   	// The move is scaled by frame time, but the velocity is multiplied by 0.9 once per frame, so
   	// 100 falls to 90 and then 81 regardless of frame length.
   	rowGroup.translate(0f, scrollVelocity * Gdx.graphics.getDeltaTime());
   	scrollVelocity = (scrollVelocity * 9f) / 10f;
      
      // The upper bound is 262, the starting y. The lower bound is 265 - (rowCount - 7) *
      // rowHeight, which for 50 rows is 265 - 43*70 = -2745. Past either bound the velocity is
      // zeroed, and the move already applied this frame stays.
      if(rowGroup.getY() > 262)
         scrollVelocity = 0;
      
      if(rowGroup.getY() < (265 - ((rowCount - 7) * rowHeight)))
         scrollVelocity = 0;
      
   	// Refreshed every frame, so the total of coins earned stays live while this screen is open.
   	coinsSprite.setValue(GameState.getTotalCoinsEarned());
   }


   @Override
   public final void initScreen() {
      // Screen id 0 marks this screen as current until dispose resets it to -1.
      LostSpaceGame.setCurrentScreenId(0);
      
      planeGroup = new Group();
      bottomGroup = new Group();
      scrollContainer = new ClipGroup();
      rowGroup = new Group();
      
      planeAtlas = Assets.getTextureAtlas("ui/select_plane.pack");
      menuBgAtlas = Assets.getTextureAtlas("ui/menu_bg.pack");
      achievementAtlas = Assets.getTextureAtlas("ui/achievement.pack");
      
      // Fixed at 50, so buildRows reads achievements 0 to 49 and the header shows unlockedCount
      // over 50.
      rowCount = 50;
      unlockedCount = Achievement.countUnlocked();
      
      Image bg = new Image(menuBgAtlas.findRegion("001"));
      bg.setPosition(0F, 0F);
      Layers.add(Layer.ui, bg);
      
      // Two copies of the same side image, one mirrored at x 0 and one at x 480, each slide 17
      // units toward the middle over 0.5 seconds.
      Image splane2 = new Image(planeAtlas.findRegion("003"));
      splane2.setScaleX(-1);
      splane2.setPosition(0F, 0F);
      splane2.addAction(Actions.moveBy(17F, 0F, 0.5F));
      Layers.add(Layer.ui, splane2);
      
      Image splane = new Image(planeAtlas.findRegion("003"));
      splane.setPosition(480F, 0F);
      splane.addAction(Actions.moveBy(-17F, 0F, 0.5F));
      Layers.add(Layer.ui, splane);
      
      Image pane = new Image(planeAtlas.findRegion("001"));
      // Starts 168 below its final spot, and planeGroup's 168-unit move up brings it to y 0.
      pane.setPosition(0F, -168F);
      planeGroup.addActor(pane);
      
      Image img3 = new Image(planeAtlas.findRegion("002"));
      // Starts at the top edge and slides down 192, ending at scaledHeight - 192.
      bottomGroup.setPosition(0F, LostSpaceGame.scaledHeight);
      bottomGroup.addActor(img3);
      
      Image img2 = new Image(achievementAtlas.findRegion("001"));
      img2.setPosition(5F, -158F);
      planeGroup.addActor(img2);
      
      planeGroup.addAction(Actions.moveBy(0F, 168F, 0.5F));
      Layers.add(Layer.ui, planeGroup);
      
      bottomGroup.addAction(Actions.moveBy(0F, -192F, 0.5F));
      Layers.add(Layer.ui, bottomGroup);
      
      headerGroup = new Group();
      Image l3 = new Image(achievementAtlas.findRegion("002"));
      l3.setPosition(103F, 110F);
      
      // Shows text such as "12/50" built from unlockedCount and rowCount.
      FlyingSprite sprite = new FlyingSprite(achievementAtlas.findRegion("003"), unlockedCount + "/" + rowCount, "/", -10, 0);
      sprite.setPosition(253F, 135F);
      
      int totalKills = GameState.getKillCount();
      int totalCoins = GameState.getTotalCoinsEarned();
      int score = GameState.getScore();
      
      FlyingSprite killSprite = new FlyingSprite(achievementAtlas.findRegion("003"), totalKills, "/", -10, 0);
      coinsSprite = new FlyingSprite(achievementAtlas.findRegion("003"), totalCoins, "/", -10, 0);
      FlyingSprite scoreSprite = new FlyingSprite(achievementAtlas.findRegion("003"), score, "/", -10, 0);
      
      killSprite.setPosition(135F, 190F);
      coinsSprite.setPosition(135F, 215F);

      scoreSprite.setPosition(135F, 240F);
      headerGroup.addActor(l3);
      
      Image l2 = new Image(achievementAtlas.findRegion("014"));
      l2.setPosition(26F, 186F);
      headerGroup.addActor(sprite);
      headerGroup.addActor(l2);
      headerGroup.addActor(killSprite);
      headerGroup.addActor(coinsSprite);
      headerGroup.addActor(scoreSprite);
      Layers.add(Layer.ui, headerGroup);
      
      // The visible window is 385 by 415, starting at (44, 265). rowGroup starts at (44, 262), the
      // same upper scroll bound draw uses.
      scrollContainer.setClip(44F, 265F, 385F, 415F);
      rowGroup.setPosition(44F, 262F);
      rowGroup.setHeight(550F);
      rowGroup.setWidth(430F);
      // Allocated before buildRows, because buildRows writes into it by index.
      rowImages = new Image[rowCount];
      buildRows();
      scrollContainer.addActor(rowGroup);
      
      attachScrollListener();
      Layers.add(Layer.ui, scrollContainer);
      
      Button btn1 = ButtonFactory.createButton(planeAtlas.findRegion("006"));
      // Starts at scaledHeight + 126 and slides down 192 in 0.5 seconds, ending at scaledHeight -
      // 66 in step with bottomGroup's move.
      btn1.setPosition(15F, LostSpaceGame.scaledHeight - 84 + 210);
      btn1.addListener(new BackTransitionListener(PlaneSelectScreen.this, btn1));
      btn1.addAction(Actions.moveBy(0F, -192F, 0.5F));
      
      Layers.add(Layer.ui, btn1);
      
      GuiTools.showHud();
   }
}
