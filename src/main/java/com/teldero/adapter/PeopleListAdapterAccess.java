/*
 * Declares an empty package-private class with no members.
 */
package com.teldero.adapter;

class PeopleListAdapterAccess {
}
