/*
 * Shows the result after a run: it stores the player's rank, then animates the player's card and
 * the card of the next rank into place, with a badge and buttons to play again or go home.
 * initScreen reads the rank from RankScreen and stores it in GameState and lastRank. It then loads
 * two atlases, builds the actors with delayed actions, and finally unlocks rank achievements. If
 * no player name is stored, it asks the platform for one and skips the cards and badge. draw is
 * empty because all motion comes from actions, and dispose unloads the atlases and clears
 * instance.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.FlyingSprite;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.ArcMoveByAction;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.hud.GameScene;

public final class RankUpScreen extends BaseScreen {
   
   public static RankUpScreen instance = null;
   
   /**
    * Holds the rank from the most recent initScreen, or 5000 before any has run.
    */
   public static int lastRank = 5000;
   
   TextureAtlas rankUpAtlas;
   
   TextureAtlas openBgAtlas;
   
   Group scoreGroup;
   
   
   // ---------------------- //
   // Constructors
   // ---------------------- //
   
   public RankUpScreen() {
      super();
      
      instance = this;
   }
   
   // --------------------------------------------------------------------- //
   // Static class methods.
   // --------------------------------------------------------------------- //

   private static void checkAchievements() {
       int[] topRanks = {5000, 4000, 3000, 2000, 1000, 500, 300, 200, 100, 50, 30, 10, 3};

       // achievements 30..42 belong to the rank thresholds above
       for (int i = 0; i < topRanks.length; i++) {
           // Thresholds run from 5000 down to 3, so any rank meets a leading run of them. Rank 250
           // passes 5000 through 300 (indices 0 to 6) and unlocks 30 to 36, rank 3 unlocks all
           // thirteen, and rank 6000 unlocks none. This runs on every visit, so achievements
           // already unlocked are passed to unlock again.
           if (GameState.getWorldRank() <= topRanks[i]) {
               Achievement.unlock(i + 30);
           }
       }
   }

   
   // --------------------------------------------------------------------- //
   // Override instance methods.
   // --------------------------------------------------------------------- //
   
   @Override
   public final void initScreen() {
      // Screen id 9 marks this screen as current.
      LostSpaceGame.screenId = 9;
      
      String playerName = GameState.getPlayerName();
      // The rank is stored with setWorldRank and read back through getWorldRank here, in the
      // thresholds and for the "next" entry.
      GameState.setWorldRank(RankScreen.getPlayerRank());
      // Read back after storing, so lastRank and the cards use the same value.
      lastRank = GameState.getWorldRank();
      
      rankUpAtlas = Assets.getTextureAtlas("ui/rankup.pack");
      openBgAtlas = Assets.getTextureAtlas("ui/openbg.pack");
      
      Group group = new Group();
      group.addActor(new Image(openBgAtlas.findRegion("001")));
      
      Button btn1 = ButtonFactory.createButton(rankUpAtlas.findRegion("009"));
      // Centred on x 240 and placed at the top edge. After 2 seconds it drops 105 in 0.3 seconds,
      // ending level with the home button, which is placed there at once.
      btn1.setPosition(240.0F - btn1.getWidth() / 2.0F, LostSpaceGame.scaledHeight);
      btn1.addAction(Actions.sequence(Actions.delay(2.0F), Actions.moveBy(0.0F, -105.0F, 0.3F)));
      btn1.addListener(new RankUpPlayListener(RankUpScreen.this, btn1));
      
      group.addActor(btn1);
      
      Button btn2 = ButtonFactory.createButton(rankUpAtlas.findRegion("010"));
      btn2.setPosition(408.0F - btn2.getWidth(), LostSpaceGame.scaledHeight - 105);
      btn2.addListener(new RankUpHomeListener(RankUpScreen.this, btn2));
      group.addActor(btn2);
      
      Layers.add(Layer.ui, group);
      
      // Without a stored name the rank cards and badge are never built, but checkAchievements and
      // the HUD still run below.
      if(playerName == null || playerName.equals(""))
         LostSpaceGame.platform.requestPlayerName();
      
      else {
         Group group2 = new Group();
         GuiTools.centerGroup(group2, new Image(rankUpAtlas.findRegion("007")));
         // The badge starts at scale 0. After 2 seconds it plays a sound, runs the particle
         // fly-in, then swings out to full size over 0.5 seconds.
         group2.setScale(0.0F);
         Image image2 = new Image(rankUpAtlas.findRegion("008"));
         image2.setPosition(group2.getWidth() / 2.0F - image2.getWidth() / 2.0F, group2.getHeight() / 2.0F - image2.getHeight() / 2.0F);
         
         Group group3 = new Group();
         AnimationActor animationActor = GameScene.findParticleConfig("ui_rankingup");
         animationActor.play();
         DelegateAction delegateAction = GuiTools.flyInActionScaled(animationActor, group2.getWidth() / 2.0F, group2.getHeight() / 2.0F, group3, 0.0F);
         group2.addActor(group3);

         group2.addActor(image2);
         Action soundAction = GuiTools.soundAction("planebigtosmall.ogg");
         group2.addAction(Actions.sequence(
            Actions.delay(2.0F), soundAction, delegateAction, Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.swingOut)
         ));
         
         Layers.add(Layer.ui, group2);
         
         scoreGroup = new Group();
         Group group4 = new Group();
         
         // own image
         Image img3 = new Image(rankUpAtlas.findRegion("004"));
         img3.setOrigin(img3.getWidth() / 2F, img3.getHeight() / 2F);
         // Mirrored, so the player's card image faces the other way from the unmirrored next-rank
         // card image.
         img3.setScaleX(-1.0F);
         
         GuiTools.centerGroup(group4, img3);
         // The player's card starts 100 above centre and, after 0.5 seconds, runs its own
         // 1.5-second arc move.
         group4.setPosition(group4.getX(), group4.getY() + 100F);
         group4.addActor(img3);
         
         FlyingSprite fsprite2 = new FlyingSprite(rankUpAtlas.findRegion("012"), RankScreen.getPlayerRank(), 0, (byte) 4);
         fsprite2.setPosition(65F, 50F);
         group4.addActor(fsprite2);
         
         Label label2 = GuiTools.createLabel(GameState.getPlayerName(), Color.WHITE, 1.0F);
         label2.setPosition(250F, 75F);
         group4.addActor(label2);
         
         Label label1 = GuiTools.createLabel("Score:" + GameState.getScore(), Color.WHITE, 1.0F);
         label1.setPosition(185F, 95F);
         
         Image img1 = new Image(rankUpAtlas.findRegion("006"));
         img1.setPosition(30F, -60F);
         // Hidden until 1 second has passed, which is half a second into the card's arc.
         img1.setVisible(false);
         img1.addAction(Actions.sequence(Actions.delay(1.0F), Actions.visible(true)));
         
         group4.addActor(img1);
         group4.addActor(label2);
         group4.addActor(label1);
         
         ArcMoveByAction action1 = ArcMoveByAction.arcMoveBy(0.0F, -240F, -40F, -120F, 1.5F, Interpolation.swingIn);
         group4.addAction(Actions.sequence(Actions.delay(0.5F), action1));
         
         Group group6 = new Group();
         Image img4 = new Image(rankUpAtlas.findRegion("004"));
         img4.setOrigin(img4.getWidth() / 2F, img4.getHeight() / 2F);
         
         GuiTools.centerGroup(group6, img4);
         // The next-rank card starts 100 below centre and shows the rank just after the player's,
         // a random name and that rank's score.
         group6.setPosition(group6.getX(), group6.getY() - 100F);
         img4.setScaleX(1.0F);
         
         group6.addActor(img4);
         
         // Shows GameState.getWorldRank() + 1, so 251 for a player ranked 250.
         FlyingSprite fsprite = new FlyingSprite(rankUpAtlas.findRegion("012"), GameState.getWorldRank() + 1, 0, (byte) 4);
         fsprite.setPosition(335F, 50F);
         group6.addActor(fsprite);
         
         Label label4 = GuiTools.createLabel(PlayerNames.randomName(), Color.WHITE, 1.0F);
         label4.setPosition(45F, 75F);
         group6.addActor(label4);
         
         Label label3 = GuiTools.createLabel("Score:" + RankScreen.scoreForRank(GameState.getWorldRank() + 1), Color.WHITE, 1f);
         label3.setPosition(75F, 95F);
         
         Image img2 = new Image(rankUpAtlas.findRegion("005"));
         img2.setPosition(320F, 120F);
         img2.setOrigin(img2.getX() / 2F, img2.getY() / 2F);
         img2.setVisible(false);
         img2.addAction(Actions.sequence(Actions.delay(1.0F), Actions.visible(true)));
         
         group6.addActor(img2);
         group6.addActor(label4);
         group6.addActor(label3);
         
         ArcMoveByAction action2 = ArcMoveByAction.arcMoveBy(0.0F, 200F, 40F, 100F, 1.5F, Interpolation.swingIn);
         group6.addAction(Actions.sequence(Actions.delay(0.5F), action2));
         
         scoreGroup.addActor(group6);
         // group6 is already a child, so this only re-appends it. group4, added next, still
         // draws on top.
         scoreGroup.addActor(group6);
         
         // Added last, so the player's card draws above the next-rank card.
         scoreGroup.addActor(group4);
         Layers.add(Layer.ui, scoreGroup);
      }
      
      // Runs after setWorldRank, so the thresholds use this visit's rank, whether or not a name
      // was stored.
      checkAchievements();
      GuiTools.showHud();
   }
   
   @Override
   public final void draw() {
   }
   
   @Override
   public final void dispose() {
      // Releases the two atlases loaded in initScreen.
      Assets.unloadTextureAtlas("ui/rankup.pack");
      Assets.unloadTextureAtlas("ui/openbg.pack");
      
      instance = null;
   }
   
}
