package dev.solronix.Grenades;

import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;

import host.Console;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in on the stand-in host as the console start does, in a fresh server folder. */
abstract class HostTest {
    @TempDir
    File dir;
    Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out, stderr = System.err;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(out, true));
        console = new Console(dir, "Steve");
    }

    @AfterEach
    void stop() {
        console.server.stop();
        System.setOut(stdout);
        System.setErr(stderr);
    }

    /** Types the lines into the console and returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) console.line(line);
        return out.toString();
    }

    /** Everything printed since the last run. */
    String printed() { return out.toString(); }

    void restart() throws Exception {
        console.server.stop();
        out.reset();
        console = new Console(dir, "Steve");
    }

    ItemStack hand() { return console.player.getInventory().getItemInMainHand(); }
    NBTItem handTags() { return new NBTItem(hand()); }
    File dataFile(String name) { return new File(dir, "plugins/Grenades/" + name); }
}
