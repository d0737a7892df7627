/*
 * Two-argument functional interface, taking T then Z; targeting lambdas become serializable.
 */
package dev.solronix.Grenades.nbtapi.nbtapi.utils.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence2<T,Z> extends Serializable{

	public void callable(T value1, Z value2);
	
}
