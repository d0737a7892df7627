/*
 * Checks what starting and stopping the plug-in leaves behind: default files, commands and
 * registered recipes. It also checks the update check, using a local HTTPS server that answers
 * with a single version line. A higher answer reports a release with a change list. A "-C" suffix
 * marks it critical and leaves the /g command unregistered.
 */
package dev.solronix.Grenades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpsServer;

import java.nio.file.Files;

import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

import update.UpdateServer;

class StartTest extends HostTest {
    /**
     * Key under which the first saved recipe, section 0, is registered.
     */
    private final NamespacedKey rid0 = new NamespacedKey("grenades", "rid0");

    @Test
    void startCopiesTheFilesRegistersCommandsAndRecipesAndStopUnregistersThem() throws Exception {
        // printed() still holds the output of the first start, including its banner.
        assertTrue(printed().contains("\\____/_|  \\___|_| |_|"));
        for (String f : new String[] {"config.yml", "lang.yml", "grenades.yml", "recipes.yml"}) assertTrue(dataFile(f).exists(), f);
        assertTrue(run("/g help").contains("/g give <player> <gid>"));
        // A flag appended to config.yml must survive the restart instead of being overwritten by
        // the defaults.
        Files.writeString(dataFile("config.yml").toPath(), "debug: true\n", java.nio.file.StandardOpenOption.APPEND);
        run("/g give", "/g setrecipe", "put 4 GUNPOWDER", "click 26");
        assertNotNull(console.server.getRecipe(rid0));
        restart();
        // The restart registers the saved recipe from recipes.yml and reports the count.
        assertTrue(printed().contains("Registered '1' recipes."));
        assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("debug: true"), "edits are kept");
        assertNotNull(console.server.getRecipe(rid0));
        console.server.stop();
        // Stopping removes the recipe from the server.
        assertNull(console.server.getRecipe(rid0));
        assertTrue(printed().contains("Unregistered '1' recipes."));
    }

    /** Answers the update check with the given line while the plug-in starts. */
    private String startAgainst(String answer) throws Exception {
        HttpsServer api = UpdateServer.start(answer);
        try {
            // The restart runs while the server is answering, so the startup check reaches it.
            restart();
            return printed();
        } finally {
            // In finally, so the server is stopped even when the restart fails.
            api.stop(0);
        }
    }

    @Test
    void updateCheckReportsLatestReleasedOrCritical() throws Exception {
        // The first start had no server to ask.
        assertTrue(printed().contains("Unable to obtain latest version!"), "no API reachable at the first start");
        assertTrue(startAgainst("1.0").contains("running latest version of this plugin: 1.0!"));
        String released = startAgainst("1.2-ALPHA-ftp");
        assertTrue(released.contains("update has been released! Newest version: 1.2"));
        assertTrue(released.contains("Possible changes: bugfixes,new mechanisms,performance boosts."));
        assertFalse(released.contains("critical"));
        // A non-critical release leaves the commands working.
        assertTrue(run("/g isvalid").contains("not a grenade"));
        String critical = startAgainst("1.2-ALPHA-C");
        assertTrue(critical.contains("marked as critical"));
        assertFalse(critical.contains("Possible changes"));
        // After a critical answer, /g is not a known command.
        assertEquals("[Steve] Unknown command.", run("/g help").trim());
    }
}
