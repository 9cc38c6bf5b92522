/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorritix.piano.activity;

class EmptyPlaceholder {}
