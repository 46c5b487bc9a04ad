/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teldero.adapter;

class ListItemPlaceholder {
}
