/*
 * Holds one static method that takes a Button and leaves it unchanged.
 */
package com.garravia.mobile.about;

import android.widget.Button;

public class CustomActions {

    public static void customButton(Button view) {
    }
}
