/*
 * Single-method contract mapping a context of type M to a result of type T.
 */
package com.galnovex.uap.ma;

public interface GatewayFilter<T,M> {
	public T process(M context);
}
