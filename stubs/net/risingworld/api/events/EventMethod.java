/*
 * Stand-in for the game's plugin API (not the game's code): the server calls a listener's method
 * with this mark when an event of its parameter's class happens.
 */
package net.risingworld.api.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventMethod {
}
