/*
 * Dialog that sets a layout resource as its content when created, optionally with a theme.
 */
package com.FenbeNix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class Goumai_Dialog extends Dialog {

    Context context;
    int layoutRes;

    public Goumai_Dialog(Context context) {
        super(context);
        this.context = context;
    }

    public Goumai_Dialog(Context context, int resLayout) {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public Goumai_Dialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutRes of 0, as the one-argument constructor leaves it, skips setContentView, so
        // this class gives the dialog no content.
        if (layoutRes != 0) {
            this.setContentView(layoutRes);
        }
    }
}
