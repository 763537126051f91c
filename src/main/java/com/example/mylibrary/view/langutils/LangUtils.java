/*
 * Exposes one mutable static double, 720 divided by 936, about 0.769.
 */
package com.example.mylibrary.view.langutils;

public class LangUtils {
    public static double i = (double) 720 / (double) 936;
}
