/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.teldero.bean;

public class Circle {
}
