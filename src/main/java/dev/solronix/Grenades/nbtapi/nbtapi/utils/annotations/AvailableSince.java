package dev.solronix.Grenades.nbtapi.nbtapi.utils.annotations;

import dev.solronix.Grenades.nbtapi.nbtapi.utils.MinecraftVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tags a method with the game version it first appeared in; it is kept at runtime so reflection
 * can read it.
 */
@Retention(RetentionPolicy.RUNTIME)//stays alive at runtime
@Target(ElementType.METHOD)//Only for methods
public @interface AvailableSince {

    /**
     * @return the version this method was added
     */
    MinecraftVersion version();

}
