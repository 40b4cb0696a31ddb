/*
 * Holds one method, setsharedPreferences, which takes a Context and has an empty body.
 */
package com.NorlaRio;

import android.content.Context;

public class My_Sharedpreference {

	public void setsharedPreferences(Context context) {
	}
}
