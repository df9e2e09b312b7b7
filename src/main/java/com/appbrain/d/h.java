/*
 * A level-list drawable whose only layer is transparent for levels 0 to 2. The constructor selects
 * level 1 and hands s, plus an i built on this drawable, to z.a.
 */
package com.appbrain.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;

import cmn.z;

public final class h extends LevelListDrawable {

    Context a;
    private int d;
    int b;
    Runnable c;

    public h(Context context, String s) {
        this.a = context;
        d = 0;
        addLevel(0, 2, new ColorDrawable(Color.TRANSPARENT));
        b = 1;
        setLevel(1);

        z.a(null, s, new i(this));
    }

    static int access$1700(h drawable) {
        drawable.b = 10;
        return 10;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Any other requested level snaps back to b.
        if (level != b) {
            setLevel(b);
        }
        return super.onLevelChange(b);
    }
}
