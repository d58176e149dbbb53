// Stand-in for xldutils (not published): the steps of BitmapUtils.compressWithRx.
package com.xilada.xldutils.utils.luban;

import java.io.File;

public interface LubanGetFileProgressListener {
    void onStart();

    void onError(Throwable e);

    void onSuccess(File file);
}
