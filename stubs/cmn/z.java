// Stand-in for the AppBrain SDK: keeps the image fetch call made by com.appbrain.d.h. There is no
// ad server to fetch from, so the drawable is left as it is.
package cmn;

import android.content.Context;

import com.appbrain.d.i;

public final class z {

    private z() {
    }

    public static void a(Context context, String url, i callback) {
    }
}
