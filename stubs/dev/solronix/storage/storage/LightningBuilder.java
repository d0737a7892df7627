// Stand-in for the plug-in's YAML config library (not served here): builds a Config for name + ".yml".
package dev.solronix.storage.storage;

import dev.solronix.storage.storage.internal.settings.ConfigSettings;
import dev.solronix.storage.storage.internal.settings.DataType;
import dev.solronix.storage.storage.internal.settings.ReloadSettings;
import java.io.File;

public class LightningBuilder {
    private File file;
    private ReloadSettings reload;

    private LightningBuilder(File file) {
        this.file = file;
    }

    public static LightningBuilder fromFile(File file) {
        return new LightningBuilder(file);
    }

    public LightningBuilder setDataType(DataType dataType) {
        return this; // SORTED is the only type: key order is always kept
    }

    public LightningBuilder setReloadSettings(ReloadSettings reload) {
        this.reload = reload;
        return this;
    }

    public LightningBuilder setConfigSettings(ConfigSettings settings) {
        return this; // the files written here carry no comments
    }

    public LightningBuilder setName(String name) {
        file = new File(file.getParentFile(), name);
        return this;
    }

    public Config createConfig() {
        return new Config(new File(file.getPath() + ".yml"), reload == ReloadSettings.AUTOMATICALLY);
    }
}
