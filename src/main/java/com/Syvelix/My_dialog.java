/*
 * Declares an empty class with no fields or methods.
 */
package com.Syvelix;

public class My_dialog {
}
