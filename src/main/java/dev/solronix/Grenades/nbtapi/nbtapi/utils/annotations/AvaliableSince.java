/*
 * Marks a method with a MinecraftVersion, kept at runtime so reflection can read it.
 */
package dev.solronix.Grenades.nbtapi.nbtapi.utils.annotations;

import dev.solronix.Grenades.nbtapi.nbtapi.utils.MinecraftVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AvaliableSince {

	
	/**
	 * Has no default, so every use must name a version.
	 */
	MinecraftVersion version();
	
}
