// Stand-in for Bukkit 1.8's Material, with the 1.8 ids of the materials the plug-ins use.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), SIGN_POST(63), WALL_SIGN(68), JUKEBOX(84), LEATHER_BOOTS(301),
    PAPER(339), INK_SACK(351), MAGMA_CREAM(378), EYE_OF_ENDER(381), EXP_BOTTLE(384), SKULL_ITEM(397),
    RECORD_4(2259);

    private final int id;

    Material(int id) { this.id = id; }

    public int getId() { return id; }

    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
