package app.ui.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

/**
 * "Re-choose" of the too-large-picture dialog: closes it and opens the gallery picker again
 * (request 1000, the background picker).
 */
public final class RechoiceClickListener implements DialogInterface.OnClickListener {
    public final HumanSegmentFragment fragment;

    public RechoiceClickListener(HumanSegmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first. The picked image comes back to the fragment's
        // onActivityResult with request code 1000.
        dialog.dismiss();
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
    }
}
