/*
 * Declares an empty final class with no members.
 */
package com.jalrenia.thaipbs;

public final class PlaceholderHolder {
}
