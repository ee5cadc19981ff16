// Stand-in for Bukkit's Color: an RGB value.
package org.bukkit;

public final class Color {
    public static final Color ORANGE = new Color(0xFFA500);
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    @Override
    public String toString() { return String.format("#%06X", rgb); }
}
