// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

public final class PotionEffectType {
    /**
     * Only blindness, of Bukkit's many types.
     */
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
    private final String name;

    private PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
