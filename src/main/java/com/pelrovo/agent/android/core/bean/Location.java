/*
 * Declares no fields, so BeanWrapper serializes it to an empty JSON object.
 */
package com.pelrovo.agent.android.core.bean;

public class Location extends BeanWrapper {
}
