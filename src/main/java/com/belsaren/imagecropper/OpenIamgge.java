/*
 * Declares an empty public class with no fields or methods.
 */
package com.belsaren.imagecropper;

public class OpenIamgge {

}
