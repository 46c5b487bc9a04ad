/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package com.teldero.adapter;

class UnusedPlaceholderTwo {}
