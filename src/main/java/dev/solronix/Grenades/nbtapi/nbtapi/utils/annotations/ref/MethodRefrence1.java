/*
 * Single-argument functional interface; lambdas and method references targeting it become
 * serializable.
 */
package dev.solronix.Grenades.nbtapi.nbtapi.utils.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence1<T> extends Serializable{

	public void callable(T value);
	
}
