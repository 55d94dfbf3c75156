package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.sec.android.app.shealthlite.util.BitmapUtil;

import java.io.File;

/**
 * Shares a picture of the current screen through the system chooser.
 */
public class SHealthLiteShareVia {

    /**
     * Saves the screen's picture and opens the chooser; false when the picture could not be made or
     * saved.
     */
    public static boolean showShareViaDialog(Context context) {
        View root = ((Activity) context).getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        Bitmap bitmap = BitmapUtil.getScreenshot(root, frame.top);
        File file = bitmap == null ? null : BitmapUtil.saveShareImageToSdCard(context, bitmap);
        if (file == null) {
            return false;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));
        return true;
    }
}
