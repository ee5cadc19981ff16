// Stand-in for Bukkit's ChatColor: only the colour-code translation that the plug-ins call.
package org.bukkit;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char alt, String text) {
        // A code letter keeps its case here; Bukkit lowers it.
        return text.replaceAll(alt + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }
}
