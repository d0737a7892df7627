/*
 * Sends plugin text to the console or to players, turning & color codes into Minecraft formatting,
 * and looks player texts up in Core.lang by locale, falling back to a default entry.
 */
package dev.solronix.Grenades.utils;

import dev.solronix.Grenades.Core;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class messaging {
    private static String prefix = "Grenades >> ";

    public static void log(String message){
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
    }
    /**
     * Tries the key <locale>.<message> first, then default.<message>; for locale en_us and message
     * hello it reads en_us.hello.
     */
    public static void whisper(String message, Player p){
        String msg = p.getLocale() + "." + message;
        if (Core.lang.get(msg) == null){
            if (Core.lang.get("default." + message) == null){
                if (Core.debugMode) {log("&cTranslation for message 'default." + message + "' not found!");}
                // When both keys are missing, nothing is sent this time; the placeholder is stored
                // under the default key, so later calls send it.
                Core.lang.set("default." + message, "&cERROR 404");
            }
            else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(Core.lang.getString("default." + message))));
            }
        }
        else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(Core.lang.getString(msg))));
        }
    }
    /**
     * Returns the text instead of sending it, with & swapped for §; an empty localized string also
     * falls back to the default.
     */
    public static String whisperback(String message, Player p){
        String msg = p.getLocale()+ "." + message;
        String localized = Core.lang.getString(msg);
        if (localized == null || localized.equals("")){
            return Core.lang.getString("default." + message).replaceAll("&", "§");
        }
        return localized.replaceAll("&", "§");
    }

}
