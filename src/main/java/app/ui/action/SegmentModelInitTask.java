/*
 * Prepares the native photo-segmentation engine as a Callable: license check, create, then init
 * with a model directory, returning the first nonzero status code, or 0 when both steps succeed.
 */
package app.ui.action;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;

import app.util.RegexUtils;

import java.io.File;
import java.util.concurrent.Callable;

public final class SegmentModelInitTask implements Callable {
    public final ImageSegmentFragment fragment;

    public SegmentModelInitTask(ImageSegmentFragment imageSegmentFragment) {
        this.fragment = imageSegmentFragment;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        ImageSegmentFragment imageSegmentFragment = this.fragment;
        String license = R$style.getLicense();
        // The license check's return value is not inspected; creation proceeds regardless.
        imageSegmentFragment.segmentApi.nativeCheckLicense(license);
        StringBuilder builder = new StringBuilder().append("resource/models");
        String separator = File.separator;
        // The model path joins resource/models and photo_seg with the platform separator, then
        // RegexUtils.rootPath roots it.
        String n = RegexUtils.joinPath(builder, separator, "photo_seg");
        String o = RegexUtils.rootPath(new StringBuilder(), separator, n);
        int createResult = imageSegmentFragment.segmentApi.nativeSegmentCreate();
        Integer result;
        if (createResult != 0) {
            result = createResult;
        } else {
            int initResult = imageSegmentFragment.segmentApi.nativeSegmentInit(o);
            if (initResult != 0) {
                result = initResult;
            } else {
                // The fragment's initialized flag is set only when both create and init return 0.
                imageSegmentFragment.initialized.set(true);
                result = initResult;
            }
        }
        return result;
    }
}
