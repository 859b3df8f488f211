/*
 * Declares an empty public class with no fields or methods.
 */
package com.free.ads.placeholder;

public class AdStubHolder {

}
