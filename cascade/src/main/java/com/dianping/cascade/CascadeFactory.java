/*
 * Factory contract with one method that yields a Cascade; how instances are made is left to
 * implementations.
 */
package com.dianping.cascade;

public interface CascadeFactory {

	Cascade create();
}
