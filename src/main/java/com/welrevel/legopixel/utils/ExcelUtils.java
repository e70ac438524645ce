/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.welrevel.legopixel.utils;

public class ExcelUtils {
}
