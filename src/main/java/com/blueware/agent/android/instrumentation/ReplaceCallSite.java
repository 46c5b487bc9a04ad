package com.blueware.agent.android.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that the agent's build-time rewriter puts in place of the app's calls to the same method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceCallSite {

	/**
	 * Whether the replaced call is static. CLASS retention keeps this for the build-time rewriter,
	 * but it is not visible through reflection at run time.
	 */
	boolean isStatic() default false;

	String scope() default "";
}
