/*
 * Keeps all game data in one local binary file, written and read as a fixed sequence of sections
 * from GameState, Achievement, Upgrade, PurchaseFlow and ExtraRecord. save always writes every
 * section, while load reads the later ones only when the version from GameState allows it. The two
 * sequences must therefore stay in the same order. PurchaseFlow.grantPurchase calls save after
 * each grant.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.Upgrade;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Handles loading/saving of all game data to the local file 'sg_game_ld2014_0'.
 * Supports multiple save format versions.
 */
public final class SaveManager {

    private static final String SAVE_FILE_NAME = "sg_game_ld2014_0";

    /**
     * Loads all game data from the local save file.
     * Reads data in a version-dependent format with progressive additions.
     */
    public static void load() {
        FileHandle fileHandle = Gdx.files.local(SAVE_FILE_NAME);
        if (!fileHandle.exists()) {
            File localFile = new File(Gdx.files.getLocalStoragePath(), SAVE_FILE_NAME);
            new FileHandle(localFile);
        } else {
            DataInputStream input = new DataInputStream(fileHandle.read());
            try {
                GameState.readState(input);
                Achievement.loadBasic(input);
                Upgrade.loadLevels(input);
                PurchaseFlow.load(input);
                // Version 0 stops after the purchase data, version 1 adds the first ExtraRecord
                // block, and 2 or above reads every section that save writes.
                if (GameState.getSaveVersion() > 0) {
                    ExtraRecord.loadV1(input);
                }
                if (GameState.getSaveVersion() >= 2) {
                    GameState.setPlayerName(input.readUTF());
                    GameState.readExtraState(input);
                    Achievement.loadAdvanced(input);
                    ExtraRecord.loadV2(input);
                    GameState.setYear(input.readByte());
                    GameState.setHardMode(input.readBoolean());
                    ExtraRecord.loadV2Extra(input);
                }
            } catch (IOException e) {
                System.out.println("read record: 0 error !");
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(input);
            }
        }
    }

    /**
     * Saves all game data to the local save file.
     * Writes data in the current save format, first to a temporary file that then replaces the
     * save, so a failed write leaves the last save whole.
     */
    public static void save() {
        // write(false) truncates any leftover temp file rather than appending to it.
        FileHandle fileHandle = Gdx.files.local(SAVE_FILE_NAME + ".tmp");
        DataOutputStream output = new DataOutputStream(fileHandle.write(false));
        try {
            GameState.writeState(output);
            Achievement.saveBasic(output);
            Upgrade.save(output);
            PurchaseFlow.save(output);
            ExtraRecord.saveV1(output);
            output.writeUTF(GameState.getPlayerName());
            GameState.writeExtraState(output);
            Achievement.saveAdvanced(output);
            ExtraRecord.saveV2(output);
            output.writeByte(GameState.getYear());
            output.writeBoolean(GameState.isHardMode());
            ExtraRecord.saveV2Extra(output);
            // The stream is closed before the move so all buffered bytes reach the temp file,
            // which leaves the later closeQuietly with nothing to flush.
            output.close();
            // REPLACE_EXISTING lets the move overwrite the previous save. When any write throws,
            // the move is skipped and the temp file is left behind.
            Files.move(fileHandle.file().toPath(), Gdx.files.local(SAVE_FILE_NAME).file().toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.out.println("write record: 0 error !");
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(output);
        }
    }
}
