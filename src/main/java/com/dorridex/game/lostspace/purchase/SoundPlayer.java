/*
 * Keeps all game audio behind static state: a name-keyed cache of sound effects fetched from
 * Assets, one selected music track, and separate mute flags. Music is selected first and started
 * later. musicStarted records whether the track should be playing, so pause, resume and unmute
 * bring back only a track that was actually started. Muting effects does not stop ones already
 * playing; the flag only blocks new plays and resumes.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.LinkedHashMap;

/**
 * Plays the sound effects and the current music track. Both come from {@link Assets}, which loads a
 * file on demand when it was not queued. Music and effects can be muted separately.
 *
 */
public final class SoundPlayer {

	/** Sounds in use by name, so that all of them can be paused, resumed and stopped. */
	private static final LinkedHashMap<String, Sound>	sounds	= new LinkedHashMap<String, Sound>();
	/** The current track, or <b>null</b> if none is selected. */
	private static Music		music;
	private static String		musicName;
	/** Whether the current track was started and not stopped since. */
	private static boolean		musicStarted;
	private static boolean		musicMuted;
	private static boolean		effectsMuted;

	private static Sound getSound(String name) {
		Sound sound = sounds.get(name);
		// Only a sound that Assets returns is cached; a null result is asked for again on every
		// call.
		if (sound == null) {
			sound = Assets.getSound(name);
			if (sound != null) sounds.put(name, sound);
		}
		return sound;
	}

	/** Takes a queued or loaded sound in use, so that playing it does not wait for loading. */
	public static void loadSound(String name) {
		getSound(name);
	}

	/** Plays a sound once, unless effects are muted. */
	public static void play(String name) {
		if (effectsMuted) return;
		Sound sound = getSound(name);
		if (sound != null) sound.play();
	}

	/** Same as {@link #play(String)}. */
	public static void playSound(String name) {
		play(name);
	}

	/** Plays a sound in a loop until it is stopped, unless effects are muted. */
	public static void playEffect(String name) {
		if (effectsMuted) return;
		Sound sound = getSound(name);
		if (sound != null) sound.loop();
	}

	/** Stops every instance of a sound. */
	public static void stop(String name) {
		// Taken out of use, since a stopped sound may be unloaded next.
		Sound sound = sounds.remove(name);
		if (sound != null) sound.stop();
	}

	/**
	 * Selects the current track, looped. A different track playing before is stopped. It is not
	 * started here; see {@link #playGameMusic()}.
	 */
	public static void selectMusic(String name) {
		// Reselecting the current track does nothing, so a playing track keeps going. The name
		// must not be null.
		if (name.equals(musicName)) return;
		if (music != null) music.stop();
		// A newly selected track starts as not started, so neither resumeAll nor unmuting will
		// play it until playGameMusic.
		musicStarted = false;
		musicName = name;
		music = Assets.getMusic(name);
		if (music != null) music.setLooping(true);
	}

	/** Starts or resumes the current track, unless music is muted. */
	public static void playGameMusic() {
		// Set even while muted: after select, mute and playGameMusic, unmuting starts the track at
		// that moment.
		musicStarted = true;
		if (music != null && !musicMuted) music.play();
	}

	public static void stopMusic() {
		musicStarted = false;
		if (music != null) music.stop();
	}

	/** Stops every sound, looped ones included; the music is left to {@link #stopMusic()}. */
	public static void stopAll() {
		// The sounds stay cached, so later plays need no new lookup.
		for (Sound sound : sounds.values()) {
			sound.stop();
		}
	}

	/** Pauses the music and every sound. */
	public static void pauseAll() {
		if (music != null) music.pause();
		for (Sound sound : sounds.values()) {
			sound.pause();
		}
	}

	/** Resumes what {@link #pauseAll()} paused, except what is muted. */
	public static void resumeAll() {
		// Music resumes only if it was started and is not muted. Effects resume unless muted, in
		// which case they stay paused.
		if (musicStarted && music != null && !musicMuted) music.play();
		if (effectsMuted) return;
		for (Sound sound : sounds.values()) {
			sound.resume();
		}
	}

	/** Muting pauses the current track; unmuting resumes it if it was started. */
	public static void setMusicMuted(boolean muted) {
		musicMuted = muted;
		if (music == null) return;
		if (muted) music.pause();
		else if (musicStarted) music.play();
	}

	/** While muted, no sound is started. */
	public static void setEffectsMuted(boolean muted) {
		effectsMuted = muted;
	}
}
