// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

public enum ChatColor {
    RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(alt + "") + "([0-9a-fk-orxA-FK-ORX])", "\u00a7$1");
    }
}
