// Stand-in for the plug-in's YAML config library (not served here): setting accepted by LightningBuilder.
package dev.solronix.storage.storage.internal.settings;

public enum DataType {
    SORTED
}
