/*
 * Turns one parsed script line, a command word plus a comma-separated argument string, into a
 * scene2d Action. createAction splits the argument string into the shared static scriptArgs array,
 * and the getInt, getFloat, getBoolean and getInterpolation helpers then read from it by position,
 * so they are valid only after that split and within the same call. Transform, colour, alpha,
 * delay, touchable and visibility commands map to libGDX Actions. Game commands wrap an
 * ActorUpdater in DelegateAction, or a Runnable in Actions.run. An unrecognised command yields
 * null.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.actions.ArcMoveAction;
import com.dorridex.game.lostspace.actions.ArcMoveByAction;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.SetOriginAction;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.StringUtil;
import com.dorridex.game.lostspace.data.ArrayUtils;

public final class ActionFactory {
	
    /**
     * Arguments of the line being built; each createAction call replaces them, so a value read
     * here belongs to the latest call only.
     */
    private static String[] scriptArgs;
    // Index 0 is unused; a negative index in a script means no interpolation.
    public static Interpolation[] interpolations = {
        null, Interpolation.linear, Interpolation.fade, Interpolation.pow2, Interpolation.pow2In, Interpolation.pow2Out, 
        Interpolation.pow3, Interpolation.pow3In, Interpolation.pow3Out, Interpolation.pow4, Interpolation.pow4In, Interpolation.pow4Out, 
        Interpolation.pow5, Interpolation.pow5In, Interpolation.pow5Out, Interpolation.sine, Interpolation.sineIn, Interpolation.sineOut, Interpolation.exp10, Interpolation.exp10In, 
        Interpolation.exp10Out, Interpolation.exp5, Interpolation.exp5In, Interpolation.exp5Out, Interpolation.circle, Interpolation.circleIn, Interpolation.circleOut, 
        Interpolation.elastic, Interpolation.elasticIn, Interpolation.elasticOut, Interpolation.swing, Interpolation.swingIn, Interpolation.swingOut, Interpolation.bounce, 
        Interpolation.bounceIn, Interpolation.bounceOut
    };

    /**
     * Reads the argument as an index into interpolations. For example "5" gives pow2Out, and "-1"
     * gives null. An index past the table's end throws ArrayIndexOutOfBoundsException.
     */
    private static Interpolation getInterpolation(int index) {
        int i = Integer.parseInt(scriptArgs[index]);
        if (i < 0) return null;
        return interpolations[i];
    }
	
    /**
     * parts[0] is the command and parts[1] its arguments, so parts needs at least two elements.
     * Arguments past parts[1] are not read.
     */
    public static Action createAction(String[] parts) {
	Action result = null;
	String cmd = parts[0];
	scriptArgs = StringUtil.split(parts[1], ",");
	if (cmd.equals("sizeTo")) {
            // Example: "sizeTo 200,100,0.5,5" sizes to 200 by 100 over 0.5 seconds with pow2Out.
            result = Actions.sizeTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("sizeBy")) {
            result = Actions.sizeBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("moveTo")) {
            result = Actions.moveTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("moveBy")) {
            result = Actions.moveBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("arcMoveTo")) {
            // arcMoveTo reads five floats, with the interpolation index in the sixth position.
            result = ArcMoveAction.arcMove(getFloat(0), getFloat(1), getFloat(2), getFloat(3), getFloat(4), getInterpolation(5));
	} else if (cmd.equals("arcMoveBy")) {
            // Unlike arcMoveTo, the fifth argument here is parsed as an int, so text like "1.5"
            // throws NumberFormatException.
            result = ArcMoveByAction.arcMoveBy(getFloat(0), getFloat(1), getFloat(2), getFloat(3), getInt(4), getInterpolation(5));
	} else if (cmd.equals("scaleTo")) {
            result = Actions.scaleTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("scaleBy")) {
            result = Actions.scaleBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
	} else if (cmd.equals("rotateTo")) {
            // Rotations take only angle and duration, so the interpolation index sits at position
            // 2 rather than 3.
            result = Actions.rotateTo(getFloat(0), getFloat(1), getInterpolation(2));
	} else if (cmd.equals("rotateBy")) {
            result = Actions.rotateBy(getFloat(0), getFloat(1), getInterpolation(2));
	} else if (cmd.equals("color")) { 
            // The first argument only picks the colour: any negative value gives white, and zero
            // or above gives red. Example: "-1,0.2,0" fades to white over 0.2 seconds, and index 0
            // maps to a null interpolation.
            Color targetColor = Integer.parseInt(scriptArgs[0]) < 0 ? Color.WHITE : Color.RED;
            result = Actions.color(targetColor, getFloat(1), getInterpolation(2));
	} else if (cmd.equals("alpha")) {
            result = Actions.alpha(getFloat(0), getFloat(1), getInterpolation(2));
	} else if (cmd.equals("delay")) {
            result = Actions.delay(getFloat(0));
	} else if (cmd.equals("touchable")) {
            // Index 0 is enabled, 1 disabled and 2 childrenOnly. A negative index falls back to
            // disabled, and 3 or more throws ArrayIndexOutOfBoundsException.
            Touchable[] touchEnables = {Touchable.enabled, Touchable.disabled, Touchable.childrenOnly};
            int index = Integer.parseInt(scriptArgs[0]);
            result = Actions.touchable(index < 0 ? Touchable.disabled : touchEnables[index]);
	} else if (cmd.equals("visible")) {
            result = Actions.visible(getBoolean(0));
	} else if (cmd.equals("originTo")) {
            result = SetOriginAction.setOrigin(getFloat(0), getFloat(1));
	} else if (cmd.equals("originToAnchor")) {
            result = SetOriginAction.setOriginAlignment(getInt(0));
	}else if (cmd.equals("shoot")) {
            int shooterId = getInt(0);
            int[] bulletIds = ArrayUtils.toInts(scriptArgs, 1);
            result = DelegateAction.delegate(new ShootAction(bulletIds));
	} else if (cmd.equals("shootAll")) {
            int[] bulletIds = ArrayUtils.toInts(scriptArgs);
            result = DelegateAction.delegate(new ShootAllAction());
	} else if (cmd.equals("stop")) {
            int shooterId = getInt(0);
            int[] bulletIds = ArrayUtils.toInts(scriptArgs, 1);
            result = DelegateAction.delegate(new StopAction(bulletIds));
	} else if (cmd.equals("stopAll")) {
            int[] bulletIds = ArrayUtils.toInts(scriptArgs);
            result = DelegateAction.delegate(new StopAllAction());
	} else if (cmd.equals("checkHp")) {
            int hp = getInt(0);
            result = DelegateAction.delegate(new HpCheckAction(hp));
	} else if (cmd.equals("changeAnimation")) {
            int slot = getInt(0);
            String animation = scriptArgs[1];
            // The cast keeps only the low eight bits, so values outside -128 to 127 wrap; for
            // example 200 becomes -56.
            byte mode = (byte) getInt(2);
            result = DelegateAction.delegate(new ChangeAnimationAction(animation, mode));
	} else if (cmd.equals("nextAnimation")) {
            int slot = getInt(0);		
            String animation = scriptArgs[1];
            result = DelegateAction.delegate(new NextAnimationAction(animation));
	} else if (cmd.equals("bossAI")) {
            String behaviour = scriptArgs[0];
            result = DelegateAction.delegate(new BossAiAction(behaviour));
	} else if (cmd.equals("changeHit")) {
            int area = getInt(0);
            int[] positions = ArrayUtils.toInts(scriptArgs, 1);
            result = DelegateAction.delegate(new ChangeHitAction());	
	} else if (cmd.equals("addEffect")) {
            String effect = scriptArgs[0];
            int x = getInt(1);
            int y = getInt(2);
            boolean above = getBoolean(3);
            // x and y are offsets added to the target's position when the effect spawns, not
            // absolute coordinates.
            result = DelegateAction.delegate(new AddEffectAction(effect, x, y, above));
	} else if (cmd.equals("addFollowEffect")) {
            String effect = scriptArgs[0];
            int offX = getInt(1);
            int offY = getInt(2);
            // The effect name "Null" makes the resulting action clear the actor's effects instead
            // of adding one.
            result = DelegateAction.delegate(new AddFollowEffectAction(effect, offX, offY));	
	} else if (cmd.equals("fireEffect")) {
            String effect = scriptArgs[0];
            int slot = getInt(1);
            int[] offsets = ArrayUtils.toInts(scriptArgs, 2);
            result = DelegateAction.delegate(new FireEffectAction(effect, offsets));	
	} else if (cmd.equals("userBullet")) {
            boolean allow = getBoolean(0);
            // Runs as a plain Runnable through Actions.run, so it does not depend on the target
            // actor's type.
            result = Actions.run(new UserBulletTask(allow));
	} else if (cmd.equals("moveShooter")) {
            int id = getInt(0);
            int shooterId = getInt(1);
            int x = getInt(2);
            int y = getInt(3);
            result = DelegateAction.delegate(new MoveShooterAction(shooterId, x, y));
        } else if (cmd.equals("finish")) {
            boolean asyncFinish = getBoolean(0);
            result = Actions.run(new FinishTask());
            // With asyncFinish set, the task is preceded by a pooled action in a sequence, so it
            // runs only after that action completes. Otherwise it runs as soon as the action
            // starts.
            if (asyncFinish) result = Actions.sequence(PooledAction.obtainPooled(), result);
        } else if (cmd.equals("sound")) {
            String soundPath = scriptArgs[0];
            result = Actions.run(new PlaySoundTask(soundPath));
        } else if (cmd.equals("music")) {
            String musicPath = scriptArgs[0];
            boolean looping = getBoolean(1);
            boolean stopIfPlaying = getBoolean(2);
            // The Music is looked up once when the action is built, not each time it runs.
            // PlayMusicTask does nothing if it is null.
            Music music = Assets.getMusic(musicPath);
            result = Actions.run(new PlayMusicTask(music, looping, stopIfPlaying));
        }else if (cmd.equals("teach")) {
            int level = getInt(0);
            result = DelegateAction.delegate(new TeachAction(level));
        }
	// Null for an unknown command; EventScript skips null results rather than adding them.
	return result;
    }

    /**
     * Non-numeric text throws NumberFormatException, which is not caught here or in createAction.
     */
    private static int getInt(int index) {
        return Integer.parseInt(scriptArgs[index]);
    }

    // Scripts write true as "0" and false as "1"; other values are parsed as booleans.
    private static boolean getBoolean(int index) {
        // Only "0", "1" and a case-insensitive "true" are distinct; any other text, such as "yes",
        // reads as false.
        return scriptArgs[index].equals("0") ? true : scriptArgs[index].equals("1") ? false : Boolean.parseBoolean(scriptArgs[index]);
    }

    /**
     * Accepts anything Float.parseFloat does, such as "0.5" or "-3"; other text throws
     * NumberFormatException.
     */
    private static float getFloat(int index) {
        return Float.parseFloat(scriptArgs[index]);
    }
}
