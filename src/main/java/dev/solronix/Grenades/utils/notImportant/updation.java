/*
 * Fetches the latest published version line from Spigot's update API and compares it with the
 * installed plugin version, then logs the result. A hyphenated version string carries flag letters
 * after "-ALPHA-". An uppercase C disables the plugin, and lowercase f, t and p are listed as
 * kinds of change.
 */
package dev.solronix.Grenades.utils.notImportant;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.utils.messaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class updation {
    public static void checkUpdate() {
        messaging.log("Checking for updates...");
        String version = Core.plugin.getDescription().getVersion();
        String latest = null;
        String changes = null;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=65786").openConnection();
            connection.setRequestMethod("GET");
            // Only the first line of the response is read.
            String raw = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
            // For example, "2.0-ALPHA-fp" gives latest "2.0" and changes "fp", which later logs
            // "Possible changes: bugfixes,performance boosts."
            if (raw.contains("-")) {
                latest = raw.split("-")[0].trim();
                changes = raw.replace(raw.split("-")[0].trim() + "-ALPHA-", "").trim();
            } else {
                latest = raw;

                // This placeholder contains none of the flag letters, so no critical warning or
                // change list follows.
                changes = "meow";
            }
        } catch (IOException e) {
            messaging.log("Unable to obtain latest version!");
            return;
        }
        // Any mismatch is reported, whether the installed version is older or newer.
        if (!version.equals(latest)) {
            messaging.log("&dPlugin update has been released! Newest version: " + latest + "   Installed: " + version);
            if (changes.contains("C")) {
                messaging.log("&c&lThis build of plugin has been marked as critical, please download newer version!");
                messaging.log("URL: https://www.spigotmc.org/resources/grenades.65786/");
                // The change list below is still built and logged after disabling.
                Core.plugin.getServer().getPluginManager().disablePlugin(Core.plugin);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Possible changes: ");
            if (changes.contains("f")) sb.append("bugfixes,");
            if (changes.contains("t")) sb.append("new mechanisms,");
            if (changes.contains("p")) sb.append("performance boosts,");
            // The text is unchanged only when no flag letter matched, and in that case nothing is
            // logged.
            if (!sb.toString().matches("Possible changes: ")) {
                // replaces the last comma with a period
                messaging.log("&d" + new StringBuilder().append(sb.reverse().toString().replaceFirst(",", ".")).reverse().toString());
            }
        } else {
            messaging.log("This server is running latest version of this plugin: " + version + "!");
        }
    }
}
