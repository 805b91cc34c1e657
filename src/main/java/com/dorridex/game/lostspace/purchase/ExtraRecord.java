package com.dorridex.game.lostspace.purchase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The versioned extra sections of the save file, in the places SaveManager gives them. No state is
 * kept in them yet, so each save writes nothing and its load reads exactly that.
 */
public final class ExtraRecord {

    /**
     * Writes the section that save format 1 added.
     */
    public static void saveV1(DataOutputStream stream) throws IOException {
    }

    /**
     * Reads what saveV1 writes.
     */
    public static void loadV1(DataInputStream stream) throws IOException {
    }

    /**
     * Writes the section that save format 2 added.
     */
    public static void saveV2(DataOutputStream stream) throws IOException {
    }

    /**
     * Reads what saveV2 writes.
     */
    public static void loadV2(DataInputStream stream) throws IOException {
    }

    /**
     * Writes the last section of save format 2.
     */
    public static void saveV2Extra(DataOutputStream stream) throws IOException {
    }

    /**
     * Reads what saveV2Extra writes.
     */
    public static void loadV2Extra(DataInputStream stream) throws IOException {
    }
}
