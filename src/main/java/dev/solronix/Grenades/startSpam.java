/*
 * Writes an ASCII-art banner to the log, one messaging.log call per line; each doubled backslash
 * in the literals prints as a single one, so the art keeps its shape, and Core.onEnable calls it
 * first.
 */
package dev.solronix.Grenades;

import dev.solronix.Grenades.utils.messaging;

public class startSpam {
    public static void message() {
        messaging.log("                                            ");
        messaging.log(" _____                          _           ");
        messaging.log("|  __ \\                        | |          ");
        messaging.log("| |  \\/_ __ ___ _ __   __ _  __| | ___  ___ ");
        messaging.log("| | __| '__/ _ \\ '_ \\ / _` |/ _` |/ _ \\/ __|");
        messaging.log("| |_\\ \\ | |  __/ | | | (_| | (_| |  __/\\__ \\");
        messaging.log(" \\____/_|  \\___|_| |_|\\__,_|\\__,_|\\___||___/");
        messaging.log("                                            ");
    }
}
